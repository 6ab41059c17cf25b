/*
 * Holds the plan being edited in memory as a ViewModel with one lazily created LiveData, and
 * answers most lookups by walking that plan's component tree instead of the database. Components
 * nest through their children lists, and the recursive helpers traverse them depth-first in
 * pre-order, so the first match in that order wins. The id arguments of several lookups are
 * ignored because the current LiveData value is the only plan. Storage is queried only for the
 * client's other plans, templates and extended field definitions. Deletions mutate the plan object
 * in place without setting the LiveData value again. The header and signature list models reach
 * the same plan through a reference to this object.
 */
package com.cytetro.care2.models;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cytetro.care2.contracts.EditCrediblePlanContract;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.domain.partner.CrediblePlanTemplate;
import com.cytetro.care2.domain.partner.dao.CrediblePlanDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanTemplateDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java9.util.Objects;
import java9.util.Optional;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.greenrobot.greendao.query.QueryBuilder;

public class TransientCrediblePlanModel extends ViewModel implements EditCrediblePlanContract.Model {

    @Override
    public List<CrediblePlan> findPlansSameProgramByPlanId(Long planId) {
        QueryBuilder<CrediblePlan> queryBuilder = getQueryBuilder(CrediblePlan.class);
        if (queryBuilder == null) return Collections.emptyList();
        CrediblePlan mCrediblePlan = getLiveData().getValue();
        if (mCrediblePlan == null) return Collections.emptyList();
        // Looks for the same client's active, non-snapshot plans that are not marked deleted or
        // inactive. It leaves out the current plan and the plan it was copied from.
        queryBuilder.where(
                CrediblePlanDao.Properties.IsActive.eq(1),
                CrediblePlanDao.Properties.ClientId.eq(mCrediblePlan.getClientSessionless().getClientId()),
                CrediblePlanDao.Properties.IsSnapshot.eq(0),
                CrediblePlanDao.Properties.CrediblePlanId.notIn(mCrediblePlan.getCrediblePlanId(), mCrediblePlan.getSourceCrediblePlanId()),
                CrediblePlanDao.Properties.SyncState.notIn(CrediblePlan.SyncState.IS_DELETE.getIndex(), CrediblePlan.SyncState.IS_INACTIVE.getIndex()));
        // The current plan's program selects the matching program; a null or 0 program matches
        // only plans whose PlanProgramId is NULL.
        if (mCrediblePlan.getPlanProgramId() != null && mCrediblePlan.getPlanProgramId() != 0) {
            queryBuilder.where(CrediblePlanDao.Properties.PlanProgramId.eq(mCrediblePlan.getPlanProgramId()));
        } else {
            queryBuilder.where(CrediblePlanDao.Properties.PlanProgramId.isNull());
        }
        return queryBuilder.list();
    }

    @Override
    public List<CrediblePlan> findPlansSameProgramByProgramId(Long programId) {
        QueryBuilder<CrediblePlan> queryBuilder = getQueryBuilder(CrediblePlan.class);
        if (queryBuilder == null) return Collections.emptyList();
        CrediblePlan crediblePlan = getLiveData().getValue();
        if (crediblePlan == null || crediblePlan.getClientSessionless() == null)
            return Collections.emptyList();
        queryBuilder.where(
                CrediblePlanDao.Properties.IsActive.eq(1),
                CrediblePlanDao.Properties.ClientId.eq(crediblePlan.getClientSessionless().getClientId()),
                CrediblePlanDao.Properties.IsSnapshot.eq(0),
                CrediblePlanDao.Properties.SyncState.notIn(CrediblePlan.SyncState.IS_DELETE.getIndex(), CrediblePlan.SyncState.IS_INACTIVE.getIndex()));
        if (programId != null && programId != 0) {
            queryBuilder.where(CrediblePlanDao.Properties.PlanProgramId.eq(programId));
        } else {
            // Here "no program" covers both NULL and a stored 0, combined with OR and then ANDed
            // with the conditions above.
            queryBuilder.where(queryBuilder.or(CrediblePlanDao.Properties.PlanProgramId.isNull(), CrediblePlanDao.Properties.PlanProgramId.eq(0)));
        }
        return queryBuilder.list();
    }

    @Override
    public List<CrediblePlanComponent> findComponentsBy(Long crediblePlanId) {
        // The crediblePlanId argument is ignored. An empty list, not null, is returned when no
        // plan or no component list is loaded.
        CrediblePlan crediblePlan = getLiveData().getValue();
        if (crediblePlan == null || crediblePlan.getCrediblePlanComponentsSessionless() == null)
            return Collections.emptyList();
        List<CrediblePlanComponent> crediblePlanComponents = new ArrayList<>();
        // The result is the whole tree flattened in pre-order. For example, roots A (children B,
        // C) and D give [A, B, C, D].
        accumulateComponentsRecursive(crediblePlan.getCrediblePlanComponentsSessionless(), crediblePlanComponents);
        return crediblePlanComponents;
    }

    @Override
    public List<CrediblePlanComponent> findBranchComponentsBy(Long selectedComponentId) {
        CrediblePlan crediblePlan = getLiveData().getValue();
        if (crediblePlan == null || crediblePlan.getCrediblePlanComponentsSessionless() == null || selectedComponentId == null)
            return null;
        CrediblePlanComponent crediblePlanComponent = findComponentBy(selectedComponentId);
        if (crediblePlanComponent == null) return null;
        // A top-level component, one with no loaded parent object, returns the plan's top-level
        // list as it stands, not flattened.
        if (crediblePlanComponent.getParentSessionless() == null)
            return crediblePlan.getCrediblePlanComponentsSessionless();
        // A nested component's branch is its top-most ancestor followed by all of that ancestor's
        // descendants. For example, root R with children X (child Y) and Z, selecting Y, gives [R,
        // X, Y, Z].
        CrediblePlanComponent parent = findRoot(crediblePlanComponent);
        if (parent.getChildrenSessionless() == null) return null;
        List<CrediblePlanComponent> crediblePlanComponents = new ArrayList<>();
        crediblePlanComponents.add(parent);
        accumulateComponentsRecursive(parent.getChildrenSessionless(), crediblePlanComponents);
        return crediblePlanComponents;
    }

    /**
     * Climbs parent links until the parent id is null or 0, or the parent object is not loaded;
     * the component reached is treated as the root.
     */
    private CrediblePlanComponent findRoot(CrediblePlanComponent crediblePlanComponent) {
        if (crediblePlanComponent.getParentId() == null || crediblePlanComponent.getParentId() == 0) {
            return crediblePlanComponent;
        }
        if (crediblePlanComponent.getParentSessionless() == null) {
            return crediblePlanComponent;
        } else {
            return findRoot(crediblePlanComponent.getParentSessionless());
        }
    }

    private void accumulateComponentsRecursive(List<CrediblePlanComponent> crediblePlanComponents, List<CrediblePlanComponent> accumulator) {
        for (CrediblePlanComponent c : crediblePlanComponents) {
            // Skips a component already collected, as judged by equals. Each contains check scans
            // the accumulator linearly.
            if (!accumulator.contains(c)) {
                accumulator.add(c);
            }
            // Descends only when the hasChildren flag is set and the children list is loaded.
            if (c.getHasChildren() && c.getChildrenSessionless() != null) {
                accumulateComponentsRecursive(c.getChildrenSessionless(), accumulator);
            }
        }
    }

    @Override
    public CrediblePlanComponent findComponentBy(Long componentId) {
        // The current in-memory plan is the search space; a null plan or id yields null.
        CrediblePlan crediblePlan = findCrediblePlanBy(null);
        if (crediblePlan == null || componentId == null) return null;
        return findComponent(crediblePlan.getCrediblePlanComponentsSessionless(), componentId);
    }

    /**
     * Depth-first search that returns the first component in pre-order whose id matches,
     * descending wherever the hasChildren flag is set.
     */
    private CrediblePlanComponent findComponent(List<CrediblePlanComponent> crediblePlanComponents, long componentId) {
        for (CrediblePlanComponent c : crediblePlanComponents) {
            if (c.getComponentId() == componentId) {
                return c;
            }
            if (c.getHasChildren()) {
                CrediblePlanComponent found = findComponent(c.getChildrenSessionless(), componentId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public CrediblePlan findCrediblePlanBy(Long crediblePlanId) {
        // Always the current LiveData value whatever id is passed; it is null until a plan has
        // been set.
        return getLiveData().getValue();
    }

    @Override
    public List<CrediblePlanComponentExtendedField> findComponentExtendedFieldsBy(long componentId) {
        CrediblePlanComponent crediblePlanComponent = findComponentBy(componentId);
        if (crediblePlanComponent == null) return null;
        return crediblePlanComponent.getComponentExtendedFieldSessionless();
    }

    @Override
    public CrediblePlanComponentExtendedField findComponentExtendedFieldBy(long componentExtendedFieldId) {
        CrediblePlan crediblePlan = findCrediblePlanBy(null);
        if (crediblePlan == null) return null;
        return recursive(crediblePlan.getCrediblePlanComponentsSessionless(), componentExtendedFieldId);
    }

    /**
     * Checks each component's own extended fields before descending into its children, so the
     * first match in pre-order is returned.
     */
    private CrediblePlanComponentExtendedField recursive(List<CrediblePlanComponent> crediblePlanComponentsSessionless, long componentExtendedFieldId) {
        for (CrediblePlanComponent component : crediblePlanComponentsSessionless) {
            if (component.getComponentExtendedFieldSessionless() != null && !component.getComponentExtendedFieldSessionless().isEmpty()) {
                for (CrediblePlanComponentExtendedField field : component.getComponentExtendedFieldSessionless()) {
                    if (Objects.equals(field.getComponentExtendedFieldId(), componentExtendedFieldId)) {
                        return field;
                    }
                }
            }
            if (component.getHasChildren()) {
                CrediblePlanComponentExtendedField field = recursive(component.getChildrenSessionless(), componentExtendedFieldId);
                if (field != null) return field;
            }
        }
        return null;
    }

    @Override
    public CrediblePlanExtendedField findExtendedFieldByComponentExtendedFieldId(long componentExtendedFieldId) {
        // Two steps: the component-level field is found in the in-memory tree, and its
        // extendedFieldId then loads the field definition from storage.
        CrediblePlanComponentExtendedField crediblePlanComponentExtendedField = findComponentExtendedFieldBy(componentExtendedFieldId);
        if (crediblePlanComponentExtendedField == null) return null;
        return findExtendedFieldBy(crediblePlanComponentExtendedField.getExtendedFieldId());
    }

    @Override
    public CrediblePlanExtendedField findExtendedFieldBy(long extendedFieldId) {
        return load(CrediblePlanExtendedField.class, extendedFieldId);
    }

    @Override
    public List<CrediblePlanSignature> findSignaturesBy(Long crediblePlanId, Long componentId) {
        CrediblePlan crediblePlan = findCrediblePlanBy(crediblePlanId);
        if (crediblePlan == null) return null;

        // A null component id selects the plan-level signature list; 0 is treated as a real
        // component id here.
        if (componentId == null) return crediblePlan.getCrediblePlanSignaturesSessionless();

        CrediblePlanComponent component = findComponentBy(componentId);
        if (component == null) return null;
        return component.getSignaturesSessionless();
    }

    @Override
    public List<CrediblePlanSignature> findAllSignatures(Long planId) {
        CrediblePlan crediblePlan = findCrediblePlanBy(planId);
        if (crediblePlan == null || crediblePlan.getCrediblePlanComponentsSessionless() == null) {
            return null;
        }

        // Only the plan's top-level component list is scanned, not nested children. Of those,
        // discipline components that allow signatures and have a loaded list contribute all their
        // signatures.
        List<CrediblePlanSignature> signatures = StreamSupport.stream(crediblePlan.getCrediblePlanComponentsSessionless())
                .filter(e -> e.getComponentType() == CrediblePlanComponent.TYPE_DISCIPLINE && e.getAllowSignatures() && e.getSignaturesSessionless() != null)
                .flatMap(e -> StreamSupport.stream(e.getSignaturesSessionless())).collect(Collectors.toList());

        // Add Plan-level signatures too
        if (crediblePlan.getCrediblePlanSignaturesSessionless() != null) {
            // Plan-level signatures count only when they carry no component id (null or 0). For
            // example, two top-level disciplines with 2 and 1 signatures plus one such plan
            // signature give 4 entries.
            StreamSupport.stream(crediblePlan.getCrediblePlanSignaturesSessionless())
                    .filter(e -> e.getComponentId() == null || e.getComponentId() == 0)
                    .forEach(signatures::add);
        }

        return signatures;
    }

    @Override
    public CrediblePlanSignature findSignatureBy(long signatureId) {
        // Searches the same set that findAllSignatures builds and returns the first signature with
        // the id, or null.
        List<CrediblePlanSignature> signatures = findAllSignatures(null);

        if (signatures == null || signatures.isEmpty()) return null;

        return StreamSupport.stream(signatures)
                .filter(e -> Objects.equals(e.getSignatureId(), signatureId))
                .findFirst().orElse(null);
    }

    @Override
    public List<CrediblePlanTemplate> findTemplatesBy(Long programId, Long planTypeId) {
        QueryBuilder<CrediblePlanTemplate> queryBuilder = getQueryBuilder(CrediblePlanTemplate.class);
        // Returns null when no plan type is given. Unlike the header model's version, this query
        // has no IsDeleted condition.
        if(queryBuilder == null || planTypeId == null || planTypeId == 0) return null;

        if(programId != null && programId != 0) {
            queryBuilder.where(CrediblePlanTemplateDao.Properties.ProgramId.eq(programId));
        } else {
            queryBuilder.where(CrediblePlanTemplateDao.Properties.ProgramId.isNull());
        }

        return queryBuilder.where(CrediblePlanTemplateDao.Properties.PlanTypeId.eq(planTypeId))
                .list();
    }

    @Override
    public void deleteCrediblePlan(long crediblePlanId) {
    }

    @Override
    public void deleteComponentBy(long componentId) {
        // Only components found in the in-memory tree can be removed.
        CrediblePlanComponent component = findComponentBy(componentId);
        if(component == null) return;

        CrediblePlan crediblePlan = getLiveData().getValue();
        if (crediblePlan == null) return;

        // A nested component is removed from its parent's children through the recursive helper. A
        // top-level one is dropped from the plan's list, taking its subtree with it. Observers are
        // not notified by this method.
        if(component.getParentId() != null && component.getParentId() != 0) {
            deleteComponentRecursive(component);
            return;
        }

        List<CrediblePlanComponent> crediblePlanComponents = crediblePlan.getCrediblePlanComponentsSessionless();
        if (crediblePlanComponents == null) return;
        crediblePlanComponents.remove(component);
    }

    private void deleteComponentRecursive(CrediblePlanComponent component) {
        if (component.getHasChildren() || (component.getChildrenSessionless() != null && !component.getChildrenSessionless().isEmpty())) {
            // Children are deleted first, iterating over a copy because each recursive call
            // removes the child from this same list.
            for (CrediblePlanComponent child : new ArrayList<>(component.getChildrenSessionless())) {
                deleteComponentRecursive(child);
            }
        }
        // The parent is looked up again by id in the tree so that its children list and flag can
        // be updated after the removal.
        CrediblePlanComponent parent = findComponentBy(component.getParentId());
        List<CrediblePlanComponent> crediblePlanComponents = parent.getChildrenSessionless();
        if (crediblePlanComponents == null || crediblePlanComponents.isEmpty()) return;

        crediblePlanComponents.remove(component);
        // Keeps the flag consistent with the list. For example, removing A from [A, B] leaves [B]
        // with hasChildren true; removing B afterwards sets the list to null and the flag to
        // false.
        if (crediblePlanComponents.size() == 0) {
            parent.setChildList(null);
            parent.setHasChildren(false);
        } else {
            parent.setChildList(crediblePlanComponents);
            parent.setHasChildren(true);
        }
    }

    @Override
    public boolean isComponentDeletable(Long componentId) {
        CrediblePlan crediblePlan = findCrediblePlanBy(null);
        if(crediblePlan == null || crediblePlan.getCrediblePlanComponentsSessionless() == null) return false;

        List<CrediblePlanComponent> components = findBranchComponentsBy(componentId);
        if(components == null || components.isEmpty()) return false;

        CrediblePlanComponent component = findComponentBy(componentId);
        // Components that still have children are never deletable.
        if(component == null || component.getHasChildren()) return false;

        // The first component of the same type in the branch cannot be deleted
        final Optional<CrediblePlanComponent> rootComponent = StreamSupport.stream(components).filter(e -> Objects.equals(e.getComponentType(), component.getComponentType())).findFirst();

        // Branch order decides which component of a type is protected. For example, in [R, X, Z]
        // where X and Z share a type, X cannot be deleted but Z can.
        if(rootComponent.isEmpty()) return false;

        return !Objects.equals(component.getComponentId(), rootComponent.get().getComponentId());
    }

    /**
     * Lazily created in getLiveData; holds the single plan that all lookups and edits in this file
     * and the sharing models operate on.
     */
    private MutableLiveData<CrediblePlan> liveData;

    @Override
    public MutableLiveData<CrediblePlan> getLiveData() {
        if(liveData == null) {
            liveData = new MutableLiveData<>();
        }
        return liveData;
    }
}
