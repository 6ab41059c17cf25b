/*
 * Handles data access for editing a plan: finding other plans of the same client and program, the
 * plan's components, extended fields, signatures and templates, and deleting a plan together with
 * its rows. The sibling-plan queries keep only active, non-snapshot plans of the client whose sync
 * state is neither delete nor inactive, then narrow the result by program. Deletion removes the
 * signatures, component extended fields and components before the plan itself, all keyed on the
 * plan id. Each method runs its own queries and keeps no state.
 */
package com.cytetro.care2.models;

import androidx.lifecycle.MutableLiveData;

import com.cytetro.care2.contracts.EditCrediblePlanContract;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.domain.partner.CrediblePlanTemplate;
import com.cytetro.care2.domain.partner.dao.CrediblePlanComponentDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanComponentExtendedFieldDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanSignatureDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanTemplateDao;
import com.cytetro.care2.manager.DBManager;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CrediblePlanModel implements EditCrediblePlanContract.Model {

    @Override public List<CrediblePlan> findPlansSameProgramByPlanId(Long crediblePlanId) {

        QueryBuilder<CrediblePlan> crediblePlanQueryBuilder =  getQueryBuilder(CrediblePlan.class);

        // A missing builder or a missing plan both give an empty list here rather than null.
        if (crediblePlanQueryBuilder == null) {
            return Collections.emptyList();
        }

        // The given plan is loaded first, because its client, program and source id feed the
        // filters below.
        CrediblePlan activePlan = load(CrediblePlan.class, crediblePlanId);
        if(activePlan == null){
            return Collections.emptyList();
        }

        // notIn leaves out both the plan itself and the plan named by its source id. Example: for
        // plan 12 with source 8, plans 12 and 8 are excluded.
        crediblePlanQueryBuilder.where(CrediblePlanDao.Properties.IsActive.eq(1),
                        CrediblePlanDao.Properties.ClientId.eq(activePlan.getClient().getClientId()),
                        CrediblePlanDao.Properties.IsSnapshot.eq(0),
                        CrediblePlanDao.Properties.SyncState.notIn(CrediblePlan.SyncState.IS_DELETE.getIndex(),
                                CrediblePlan.SyncState.IS_INACTIVE.getIndex()),
                        CrediblePlanDao.Properties.CrediblePlanId.notIn(crediblePlanId, activePlan.getSourceCrediblePlanId())
                );

        // The program filter uses the plan's own PlanProgramId, with null matched by IS NULL. Here
        // a value of 0 is compared as a normal id.
        if (activePlan.getPlanProgramId() != null) {
            crediblePlanQueryBuilder.where(CrediblePlanDao.Properties.PlanProgramId.eq(activePlan.getPlanProgramId()));
        } else {
            crediblePlanQueryBuilder.where(CrediblePlanDao.Properties.PlanProgramId.isNull());
        }

        return crediblePlanQueryBuilder.list();
    }

    @Override
    public List<CrediblePlan> findPlansSameProgramByProgramId(Long programId) {
        QueryBuilder<CrediblePlan> crediblePlanQueryBuilder =  getQueryBuilder(CrediblePlan.class);

        if (crediblePlanQueryBuilder == null) {
            return Collections.emptyList();
        }

        // The client for the filter comes from the plan held in live data, read through
        // getClientSessionless. With no plan or no client, the result is an empty list.
        CrediblePlan activePlan  = getLiveData().getValue();
        if(activePlan == null || activePlan.getClientSessionless() == null){
            return Collections.emptyList();
        }

        crediblePlanQueryBuilder.where(CrediblePlanDao.Properties.IsActive.eq(1),
                        CrediblePlanDao.Properties.ClientId.eq(activePlan.getClientSessionless().getClientId()),
                        CrediblePlanDao.Properties.IsSnapshot.eq(0),
                        CrediblePlanDao.Properties.SyncState.notIn(CrediblePlan.SyncState.IS_DELETE.getIndex(),
                                CrediblePlan.SyncState.IS_INACTIVE.getIndex())
                );

        // Example: a programId of null or 0 matches plans whose PlanProgramId is either null or 0,
        // grouped by or so that both count as no program. A programId of 3 matches only 3.
        if (programId != null && programId != 0L) {
            crediblePlanQueryBuilder.where(CrediblePlanDao.Properties.PlanProgramId.eq(programId));
        } else {
            crediblePlanQueryBuilder.where(crediblePlanQueryBuilder.or(CrediblePlanDao.Properties.PlanProgramId.isNull(),
                    CrediblePlanDao.Properties.PlanProgramId.eq(0)));
        }

        return crediblePlanQueryBuilder.list();
    }

    @Override public List<CrediblePlanComponent> findComponentsBy(Long crediblePlanId) {
        QueryBuilder<CrediblePlanComponent>
                queryBuilder = getQueryBuilder(CrediblePlanComponent.class);
        if (queryBuilder == null) {
            return Collections.emptyList();
        }

        queryBuilder.where(CrediblePlanComponentDao.Properties.CrediblePlanId.eq(crediblePlanId));

        // Always include all components of the Credible Plan
        List<CrediblePlanComponent> crediblePlanComponents = queryBuilder.list();

        // A null result is turned into an empty list, so callers can iterate without checking.
        return (crediblePlanComponents == null) ? Collections.emptyList() : crediblePlanComponents;
    }


    @Override public CrediblePlanComponent findComponentBy(Long crediblePlanComponentId) {
        if (crediblePlanComponentId == null) {return null;}
        return load(CrediblePlanComponent.class, crediblePlanComponentId);
    }

    @Override
    public CrediblePlan findCrediblePlanBy(Long id) {
        return load(CrediblePlan.class, id);
    }

    @Override
    public List<CrediblePlanComponent> findBranchComponentsBy(Long crediblePlanId) {
        return null;
    }

    @Override
    public List<CrediblePlanComponentExtendedField> findComponentExtendedFieldsBy(long crediblePlanId) {
        // The argument is matched against each row's ComponentId, and no ordering is applied.
        return loadList(CrediblePlanComponentExtendedField.class,
                                      CrediblePlanComponentExtendedFieldDao.Properties.ComponentId.eq(crediblePlanId));
    }

    @Override
    public CrediblePlanComponentExtendedField findComponentExtendedFieldBy(long crendtialPlanComponentExtendedFieldId) {
        return load(CrediblePlanComponentExtendedField.class, crendtialPlanComponentExtendedFieldId);
    }

    @Override public CrediblePlanExtendedField findExtendedFieldByComponentExtendedFieldId(
            long componentExtendedFieldId) {
        // This takes two lookups: the component field first, then its definition through
        // getExtendedFieldId. If the component field is not found, null is returned before the
        // second load.
        CrediblePlanComponentExtendedField crediblePlanComponentExtendedField =
                findComponentExtendedFieldBy(componentExtendedFieldId);
        if (crediblePlanComponentExtendedField == null) {return null;}

        return load(CrediblePlanExtendedField.class, crediblePlanComponentExtendedField.getExtendedFieldId());
    }

    @Override
    public CrediblePlanExtendedField findExtendedFieldBy(long extendedFieldId) {
        return load(CrediblePlanExtendedField.class, extendedFieldId);
    }

    @Override public List<CrediblePlanSignature> findSignaturesBy(Long crediblePlanId, Long componentId) {
        // A null componentId selects the plan-level signatures.
        if (componentId == null) {
            return loadListOrderBy(CrediblePlanSignature.class, true, CrediblePlanSignatureDao.Properties.SortOrder,
                                       CrediblePlanSignatureDao.Properties.CrediblePlanId.eq(crediblePlanId),
                                       CrediblePlanSignatureDao.Properties.ComponentId.isNull());
        } else {
            // A non-null componentId keeps only that component's signatures. Both branches sort by
            // SortOrder.
            return loadListOrderBy(CrediblePlanSignature.class, true, CrediblePlanSignatureDao.Properties.SortOrder,
                                       CrediblePlanSignatureDao.Properties.CrediblePlanId.eq(crediblePlanId),
                                       CrediblePlanSignatureDao.Properties.ComponentId.eq(componentId));
        }
    }

    @Override public List<CrediblePlanSignature> findAllSignatures(Long crediblePlanId) {
        // Unlike findSignaturesBy, there is no ComponentId filter, so plan-level and
        // component-level signatures come back together, sorted by SortOrder.
        return loadListOrderBy(CrediblePlanSignature.class, true,
                               CrediblePlanSignatureDao.Properties.SortOrder,
                               CrediblePlanSignatureDao.Properties.CrediblePlanId.eq(crediblePlanId));
    }

    @Override
    public CrediblePlanSignature findSignatureBy(long crediblePlanSignatureId) {
        return load(CrediblePlanSignature.class, crediblePlanSignatureId);
    }

    @Override
    public List<CrediblePlanTemplate> findTemplatesBy(Long programId, Long planTypeId) {
        QueryBuilder<CrediblePlanTemplate> queryBuilder = getQueryBuilder(CrediblePlanTemplate.class);
        // A null or 0 planTypeId returns null. A null or 0 programId matches templates with no
        // program.
        if ((queryBuilder == null) || (planTypeId == null || planTypeId == 0L)) {
            return null;
        }

        if (programId != null && programId != 0L) {
            queryBuilder.where(CrediblePlanTemplateDao.Properties.ProgramId.eq(programId));
        } else {
            queryBuilder.where(CrediblePlanTemplateDao.Properties.ProgramId.isNull());
        }

        return queryBuilder.where(CrediblePlanTemplateDao.Properties.PlanTypeId.eq(planTypeId)).list();
    }

    @Override public void deleteCrediblePlan(long crediblePlanId) {
        QueryBuilder<CrediblePlan>
                credibleQueryBuilder = getQueryBuilder(CrediblePlan.class);
        QueryBuilder<CrediblePlanComponent>
                crediblePlanComponentQueryBuilder = getQueryBuilder(CrediblePlanComponent.class);
        QueryBuilder<CrediblePlanComponentExtendedField> crediblePlanComponentExtendedFieldQueryBuilder =
                getQueryBuilder(CrediblePlanComponentExtendedField.class);
        QueryBuilder<CrediblePlanSignature> crediblePlanSignatureQueryBuilder =
                getQueryBuilder(CrediblePlanSignature.class);

        // Cascading delete in manual manner (vs. DB's auto cascade)
        delete(crediblePlanSignatureQueryBuilder.where(
                CrediblePlanSignatureDao.Properties.CrediblePlanId.eq(crediblePlanId)).list());

        // Extended fields and signatures are found by their own CrediblePlanId column, so one
        // query per table covers the rows of every component. All child rows go before the plan
        // row itself.
        delete(crediblePlanComponentExtendedFieldQueryBuilder.where(
                CrediblePlanComponentExtendedFieldDao.Properties.CrediblePlanId.eq(crediblePlanId)).list());
        delete(crediblePlanComponentQueryBuilder.where(
                CrediblePlanComponentDao.Properties.CrediblePlanId.eq(crediblePlanId)).list());

        // unique() yields the single plan with this id for the final delete; greenDAO throws if
        // more than one row matches.
        CrediblePlan crediblePlan = credibleQueryBuilder.where(
                CrediblePlanDao.Properties.CrediblePlanId.eq(crediblePlanId)).unique();
        delete(crediblePlan);
    }

    @Override public void deleteComponentBy(long componentId) {
        DBManager.deleteByKey(CrediblePlanComponent.class, componentId);
    }

    @Override
    public boolean isComponentDeletable(Long crediblePlanComponentId) {
        return false;
    }


    @Override
    public MutableLiveData<CrediblePlan> getLiveData() {
        throw new IllegalStateException("Credible Plan must be called from DB");
    }

}
