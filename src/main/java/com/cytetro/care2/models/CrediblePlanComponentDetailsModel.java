/*
 * Reads and updates the data behind one plan component's detail view: the plan, the component, its
 * extended fields in display order, the current documentation for a visit, status lookups and the
 * client's dependents. Each method runs its own query through the query-builder or load helpers,
 * so the methods share no state and can be called in any order. Lookups that start from
 * getQueryBuilder return null when no builder is available, rather than an empty list.
 */
package com.cytetro.care2.models;

import com.cytetro.care2.contracts.EditCrediblePlanComponentDetailsContract;
import com.cytetro.care2.domain.partner.ClientDependent;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanCurrentDocumentation;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanStatus;
import com.cytetro.care2.domain.partner.dao.ClientDependentDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanComponentExtendedFieldDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanCurrentDocumentationDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanExtendedFieldDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanStatusDao;
import com.cytetro.care2.manager.DBManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Model implementation
 */
public class CrediblePlanComponentDetailsModel implements EditCrediblePlanComponentDetailsContract.Model {

    @Override public CrediblePlan findCrediblePlanBy(long crediblePlanId) {
        return load(CrediblePlan.class, crediblePlanId);
    }

    /**
     * Find the extended fields specific to a documentation section.
     * @param crediblePlanComponentId The docu component id
     * @param isDocumentationOnly - T: specific to documentation, F: specific to the component,
     * @return The list of extended fields for selected docu entry
     */
    @Override public List<CrediblePlanComponentExtendedField> findExtendedFieldsBy(long crediblePlanComponentId,
                                                                                    boolean isDocumentationOnly) {
        QueryBuilder<CrediblePlanComponentExtendedField> crediblePlanComponentExtendedFieldQueryBuilder =
                getQueryBuilder(CrediblePlanComponentExtendedField.class);

        // Filter to the docu component
        crediblePlanComponentExtendedFieldQueryBuilder
                .where(CrediblePlanComponentExtendedFieldDao.Properties.ComponentId.eq(crediblePlanComponentId));

        // The join links each component field to its extended-field definition through
        // ExtendedFieldId, because the IsDocumentationOnly flag lives on the definition. A
        // component field with no matching definition drops out of the result.
        crediblePlanComponentExtendedFieldQueryBuilder.join(
                CrediblePlanComponentExtendedFieldDao.Properties.ExtendedFieldId,
                CrediblePlanExtendedField.class)
                .where(CrediblePlanExtendedFieldDao.Properties.IsDocumentationOnly.eq(isDocumentationOnly));
        // orderRaw takes raw SQL, so the column is qualified with T, greenDAO's alias for the main
        // table. This keeps the sort bound to the component-field table once the join brings in a
        // second table.
        crediblePlanComponentExtendedFieldQueryBuilder.orderRaw("T." + CrediblePlanComponentExtendedFieldDao.Properties.DisplayOrder.columnName + " ASC");

        return crediblePlanComponentExtendedFieldQueryBuilder.list();

    }

    /**
     * Unlike the two-argument overload, this applies no join and no documentation-only filter, so
     * every extended field of the component comes back, sorted by DisplayOrder.
     */
    @Override public List<CrediblePlanComponentExtendedField> findExtendedFieldsBy(long componentId) {
        return loadListOrderBy(CrediblePlanComponentExtendedField.class, true,
                               CrediblePlanComponentExtendedFieldDao.Properties.DisplayOrder,
                               CrediblePlanComponentExtendedFieldDao.Properties.ComponentId.eq(componentId));
    }


    /**
     * Find current docu for component.
     *
     * @param clientVisitId The current visit
     * @param crediblePlanComponentId The docu entry to find current docu for
     * @return The current docu
     */
    @Override public CrediblePlanCurrentDocumentation findCurrentDocumentationBy(long clientVisitId,
                                                                                 long crediblePlanComponentId) {
        // Both conditions must match, so the result is the one documentation entry for this visit
        // and component pair, returned as a single entity rather than a list.
        return DBManager.load(CrediblePlanCurrentDocumentation.class,
                                                                CrediblePlanCurrentDocumentationDao.Properties.ClientVisitId.eq(clientVisitId),
                                                                CrediblePlanCurrentDocumentationDao.Properties.ComponentId.eq(crediblePlanComponentId));
    }

    @Override public List<CrediblePlanStatus> findStatusBy(String lookupType) {
        QueryBuilder<CrediblePlanStatus> statusQueryBuilder = getQueryBuilder(CrediblePlanStatus.class);
        if (statusQueryBuilder != null) {
            // Conditions passed to one where call are combined with AND, so only non-deleted
            // statuses of the requested lookup type remain. No ordering is set, so they come back
            // in database order.
            statusQueryBuilder.where(CrediblePlanStatusDao.Properties.IsDeleted.eq(0),
                                     CrediblePlanStatusDao.Properties.LookupType.eq(lookupType));
            return statusQueryBuilder.list();
        }
        return null;
    }

    @Override public List<ClientDependent> findClientDependentsBy(long clientId) {
        QueryBuilder<ClientDependent> clientDependentQueryBuilder = getQueryBuilder(ClientDependent.class);

        if (clientDependentQueryBuilder != null) {
            // Keeps the client's non-deleted dependents, sorted by Name in ascending order.
            return clientDependentQueryBuilder.where(ClientDependentDao.Properties.ClientId.eq(clientId),
                                                            ClientDependentDao.Properties.IsDeleted.eq(false))
                    .orderAsc(ClientDependentDao.Properties.Name).list();
        }
        return null;
    }

    @Override public CrediblePlanComponent findComponentBy(Long componentId) {
        // A null id returns null at once, so load is only ever called with a real key.
        if (componentId == null) {return null;}
        return load(CrediblePlanComponent.class, componentId);
    }

    @Override public CrediblePlanComponentExtendedField findComponentExtendedFieldBy(long componentExtendedFieldId) {
        return load(CrediblePlanComponentExtendedField.class, componentExtendedFieldId);
    }

    @Override public void updateComponent(CrediblePlanComponent crediblePlanComponent) {
        update(crediblePlanComponent);
    }

    @Override public void updateComponentExtendedField(CrediblePlanComponentExtendedField crediblePlanComponentExtendedField) {
        update(crediblePlanComponentExtendedField);
    }

    @Override public boolean isDeletable(long componentId) {
        return false;
    }

    @Override public void saveVolatileCrediblePlan(CrediblePlan crediblePlan) {

    }

}
