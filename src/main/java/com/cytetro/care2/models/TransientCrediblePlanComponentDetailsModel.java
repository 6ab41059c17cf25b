/*
 * Serves the component details editor from the plan held in memory by a shared
 * TransientCrediblePlanModel rather than from the store. Plan and component look-ups go through
 * that model, and extended fields are picked out of the held plan's component tree. Edits copy new
 * values onto those held objects, and updateComponent then re-sets the model's live data so
 * observers redraw. Status lists and client dependents are the exceptions: they are queried from
 * the store through query builders.
 */
package com.cytetro.care2.models;

import com.cytetro.care2.contracts.EditCrediblePlanComponentDetailsContract;
import com.cytetro.care2.domain.partner.ClientDependent;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanCurrentDocumentation;
import com.cytetro.care2.domain.partner.CrediblePlanStatus;
import com.cytetro.care2.domain.partner.dao.ClientDependentDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanStatusDao;

import java.util.List;

import java9.util.Objects;
import java9.util.Optional;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.greenrobot.greendao.query.QueryBuilder;

public class TransientCrediblePlanComponentDetailsModel implements EditCrediblePlanComponentDetailsContract.Model {

    /**
     * Shared holder of the plan being edited; most methods return null or false while it is null.
     */
    private TransientCrediblePlanModel model;

    public TransientCrediblePlanComponentDetailsModel(TransientCrediblePlanModel model) {
        this.model = model;
    }

    @Override
    public CrediblePlan findCrediblePlanBy(long crediblePlanId) {

        // The id argument is not used; the shared model is always asked with null.
        return model.findCrediblePlanBy(null);
    }

    @Override
    public List<CrediblePlanComponentExtendedField> findExtendedFieldsBy(long componentId, boolean isDocumentationOnly) {

        // Keeps fields that have a definition, belong to componentId, and whose definition's
        // documentation-only flag equals the argument. A component with three fields, one of them
        // documentation-only, gives one field for true and two for false. A missing model,
        // component or field list gives null rather than an empty list.
        if (this.model == null)
            return null;

        CrediblePlanComponent component = this.findComponentBy(componentId);
        if (component == null || component.getComponentExtendedFieldSessionless() == null)
            return null;

        List<CrediblePlanComponentExtendedField> fields = StreamSupport.stream(component.getComponentExtendedFieldSessionless())
                .filter(x -> x.getExtendedFieldSessionless() != null)
                .filter(x -> x.getComponentId() == componentId && x.getExtendedFieldSessionless().getIsDocumentationOnly() == isDocumentationOnly)
                .collect(Collectors.toList());

        return fields;
    }

    @Override
    public List<CrediblePlanComponentExtendedField> findExtendedFieldsBy(long componentId) {

        // Same as the overload above, without the documentation-only filter.
        if (this.model == null)
            return null;

        CrediblePlanComponent component = this.findComponentBy(componentId);
        if (component == null || component.getComponentExtendedFieldSessionless() == null)
            return null;

        List<CrediblePlanComponentExtendedField> fields = StreamSupport.stream(component.getComponentExtendedFieldSessionless())
                .filter(x -> x.getExtendedFieldSessionless() != null)
                .filter(x -> x.getComponentId() == componentId)
                .collect(Collectors.toList());

        return fields;
    }

    @Override
    public CrediblePlanCurrentDocumentation findCurrentDocumentationBy(long crediblePlanId, long crediblePlanComponentId) {
        return null;
    }

    @Override
    public List<CrediblePlanStatus> findStatusBy(String lookupType) {

        // The two conditions given to where are combined with AND: statuses whose IsDeleted is 0
        // and whose lookup type matches. A missing builder yields null.
        QueryBuilder queryBuilder = getQueryBuilder(CrediblePlanStatus.class);
        if (queryBuilder == null)
            return null;

        queryBuilder.where(
                CrediblePlanStatusDao.Properties.IsDeleted.eq(0),
                CrediblePlanStatusDao.Properties.LookupType.eq(lookupType));

        return queryBuilder.list();
    }

    @Override
    public List<ClientDependent> findClientDependentsBy(long clientId) {

        // Returns the client's dependents whose IsDeleted is false, sorted by name ascending; null
        // if no builder is available.
        QueryBuilder queryBuilder = getQueryBuilder(ClientDependent.class);
        if (queryBuilder == null)
            return null;

        return queryBuilder
                .where(ClientDependentDao.Properties.ClientId.eq(clientId),
                        ClientDependentDao.Properties.IsDeleted.eq(false))
                .orderAsc(ClientDependentDao.Properties.Name)
                .list();
    }

    @Override
    public CrediblePlanComponent findComponentBy(Long componentId) {

        if (model == null || componentId == null)
            return null;

        return model.findComponentBy(componentId);
    }

    @Override
    public void updateComponent(CrediblePlanComponent component) {

        // Looks the component up in the held plan and copies the eleven editable fields onto it;
        // no other property is touched. Nothing happens when the component is not found.
        CrediblePlanComponent crediblePlanComponent = this.findComponentBy(component.getComponentId());
        if (crediblePlanComponent == null)
            return;

        crediblePlanComponent.setTitle(component.getTitle());
        crediblePlanComponent.setDescription(component.getDescription());
        crediblePlanComponent.setTooltip(component.getTooltip());
        crediblePlanComponent.setStartDate(component.getStartDate());
        crediblePlanComponent.setTargetDate(component.getTargetDate());
        crediblePlanComponent.setEndDate(component.getEndDate());
        crediblePlanComponent.setElementStatus(component.getElementStatus());
        crediblePlanComponent.setClientPriorityStatus(component.getClientPriorityStatus());
        crediblePlanComponent.setEmployeePriorityStatus(component.getEmployeePriorityStatus());
        crediblePlanComponent.setGoalAchievementStatus(component.getGoalAchievementStatus());
        crediblePlanComponent.setGoalAchievementDate(component.getGoalAchievementDate());

        // The live data is set to its own current value. The plan object is unchanged, but
        // setValue still dispatches to active observers, so views bound to it refresh.
        model.getLiveData().setValue(model.getLiveData().getValue());
    }

    @Override
    public CrediblePlanComponentExtendedField findComponentExtendedFieldBy(long componentExtendedFieldId) {

        if (model == null)
            return null;

        // Searches every level of the held plan's component tree, not only the top-level
        // components.
        CrediblePlan plan = model.findCrediblePlanBy(null);
        if (plan == null || plan.getCrediblePlanComponentsSessionless() == null)
            return null;

        return findComponentExtendedField(plan.getCrediblePlanComponentsSessionless(), componentExtendedFieldId);
    }

    @Override
    public void updateComponentExtendedField(CrediblePlanComponentExtendedField field) {

        // Only the extended-field value is copied, onto the instance found in the held plan.
        CrediblePlanComponentExtendedField componentExtendedField = this.findComponentExtendedFieldBy(field.getComponentExtendedFieldId());
        if (componentExtendedField == null)
            return;

        componentExtendedField.setExtendedFieldValue(field.getExtendedFieldValue());
    }

    // Searches the given components and, recursively, their children.
    private CrediblePlanComponentExtendedField findComponentExtendedField(List<CrediblePlanComponent> components, long componentExtendedFieldId) {

        // Depth first: a component's own fields are checked before its children, and the first
        // match in list order wins. With id 42 on a grandchild, the loop recurses twice before
        // returning it; if no component holds it, null comes back.
        for (CrediblePlanComponent childComponent : components) {
            if (childComponent.getComponentExtendedFieldSessionless() != null && !childComponent.getComponentExtendedFieldSessionless().isEmpty()) {
                for (CrediblePlanComponentExtendedField childField : childComponent.getComponentExtendedFieldSessionless()) {
                    if (Objects.equals(childField.getComponentExtendedFieldId(), componentExtendedFieldId))
                        return childField;
                }
            }

            if (childComponent.getHasChildren()) {
                CrediblePlanComponentExtendedField extendedField = findComponentExtendedField(childComponent.getChildrenSessionless(), componentExtendedFieldId);
                if (extendedField != null)
                    return extendedField;
            }
        }

        return null;
    }

    @Override
    public void saveVolatileCrediblePlan(CrediblePlan crediblePlan) {

        // Replaces the plan held in the live data with the given one.
        model.getLiveData().setValue(crediblePlan);
    }

    /**
     * A component is deletable only when another component of the same type comes before it in the
     * list findBranchComponentsBy returns. With a branch of A (id 1) and B (id 2) of one type,
     * deleting 2 finds A first and returns true. Deleting 1 finds itself and returns false, and
     * any missing piece gives false.
     */
    @Override
    public boolean isDeletable(long componentId) {

        if (this.model == null)
            return false;

        CrediblePlan plan = this.model.findCrediblePlanBy(null);
        if (plan == null || plan.getCrediblePlanComponentsSessionless() == null)
            return false;

        List<CrediblePlanComponent> branchComponents = this.model.findBranchComponentsBy(componentId);
        if (branchComponents == null || branchComponents.isEmpty())
            return false;

        CrediblePlanComponent deletingComponent = this.model.findComponentBy(componentId);
        if (deletingComponent == null)
            return false;

        Optional<CrediblePlanComponent> component = StreamSupport.stream(branchComponents)
                .filter(x -> Objects.equals(x.getComponentType(), deletingComponent.getComponentType()))
                .findFirst();

        if (!component.isPresent())
            return false;

        return !Objects.equals(deletingComponent.getComponentId(), component.get().getComponentId());
    }
}
