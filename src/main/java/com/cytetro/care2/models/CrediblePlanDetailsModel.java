/*
 * Loads what a plan's details view needs: the plan, single components, the direct children of one
 * node in the component tree, and whether the plan has plan-level signatures. Tree navigation goes
 * one level at a time, because findComponentsBy returns only the children of the given parent,
 * ordered by DisplayOrder.
 */
package com.cytetro.care2.models;

import com.cytetro.care2.contracts.EditCrediblePlanDetailsContract;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.domain.partner.dao.CrediblePlanComponentDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanSignatureDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CrediblePlanDetailsModel implements EditCrediblePlanDetailsContract.Model {

    @Override
    public List<CrediblePlanComponent> findComponentsBy(Long crediblePlanId, Long parentId) {
        QueryBuilder<CrediblePlanComponent>
                queryBuilder = getQueryBuilder(CrediblePlanComponent.class);
        if (queryBuilder != null) {
            queryBuilder.where(CrediblePlanComponentDao.Properties.CrediblePlanId.eq(crediblePlanId));

            // If null root or fake root, then lookup components whose parent ID is null.
            if ((parentId != null) && (parentId != 0L)) {
                // Example: a parentId of 0 or null lists the plan's top-level components, while a
                // parentId of 7 lists only the components whose ParentId is 7.
                queryBuilder.where(CrediblePlanComponentDao.Properties.ParentId.eq(parentId));
            } else {
                queryBuilder.where(CrediblePlanComponentDao.Properties.ParentId.isNull());
            }

            queryBuilder.orderAsc(CrediblePlanComponentDao.Properties.DisplayOrder);
            return queryBuilder.list();
        }
        return null;
    }

    @Override public CrediblePlan findCrediblePlanBy(Long crediblePlanId) {
        return load(CrediblePlan.class, crediblePlanId);
    }


    @Override public CrediblePlanComponent findComponentBy(Long crediblePlanComponentId) {
        if (crediblePlanComponentId == null) {return null;}
        return load(CrediblePlanComponent.class, crediblePlanComponentId);
    }

    @Override public boolean hasPlanLevelSignatures(Long crediblePlanId) {
        // Plan-level signatures are the ones with no ComponentId. Any count above zero, even one,
        // gives true.
        long count = count(CrediblePlanSignature.class,
                           CrediblePlanSignatureDao.Properties.CrediblePlanId.eq(crediblePlanId),
                           CrediblePlanSignatureDao.Properties.ComponentId.isNull());
        return (count > 0L);
    }

}
