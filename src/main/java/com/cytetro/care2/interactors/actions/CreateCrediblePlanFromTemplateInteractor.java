/*
 * Fills a target plan from a template by looking up the template's source plan through the model
 * and deep-copying its component tree onto the target. Root components are copied first and their
 * children recursively, depth first. Each copy gets a fresh id from NegativeIdGenerator and is
 * linked to its new parent and to the target plan. Discipline components that allow signatures get
 * re-keyed signature copies, and components with extended fields get new field rows loaded from
 * the model. Plan-level settings and the source plan's signatures are then set on the target,
 * which is emitted.
 */
package com.cytetro.care2.interactors.actions;

import com.cytetro.care2.base.BiSingleInteractor;
import com.cytetro.care2.contracts.EditCrediblePlanContract;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.domain.partner.CrediblePlanTemplate;
import com.cytetro.care2.util.NegativeIdGenerator;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.util.ArrayList;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class CreateCrediblePlanFromTemplateInteractor implements BiSingleInteractor.TwoParameters<CrediblePlan, CrediblePlanTemplate, CrediblePlan>
{
    /**
     * Only read from: it supplies the source plan, its plan-level signatures and each source
     * component's extended fields.
     */
    EditCrediblePlanContract.Model model;

    public CreateCrediblePlanFromTemplateInteractor(final EditCrediblePlanContract.Model model)
    {
        this.model = model;
    }

    @Override
    public Single<CrediblePlan> execute(final CrediblePlan crediblePlan, final CrediblePlanTemplate crediblePlanTemplate)
    {
        // The anonymous Single does all the work synchronously on the subscribing thread and
        // repeats it on every subscription, each time rebuilding and overwriting the target plan's
        // lists and fields.
        return new Single<CrediblePlan>()
        {
            @Override
            protected void subscribeActual(SingleObserver<? super CrediblePlan> observer)
            {
                // A null plan or template gets the same error message as a missing source plan, so
                // the message alone cannot tell the two cases apart.
                if (crediblePlan != null && crediblePlanTemplate != null)
                {
                    final CrediblePlan sourceCrediblePlan = model.findCrediblePlanBy(crediblePlanTemplate.getCrediblePlanId());
                    if (sourceCrediblePlan == null)
                    {
                        observer.onError(new Throwable("An error occurred while loading template"));
                        return;
                    }
                    List<CrediblePlanComponent> components = sourceCrediblePlan.getCrediblePlanComponentList();
                    // If the source plan has no components, the target keeps whatever component
                    // list it already had.
                    if (components != null && !components.isEmpty())
                    {
                        // Copying the whole source plan component tree
                        // Starting from the root components (parent id is null or 0)
                        components = copyPlanComponents(StreamSupport.stream(components).filter(c -> (c.getParentId() == null || c.getParentId() == 0)).collect(Collectors.toList()), null, crediblePlan);
                        crediblePlan.setCrediblePlanComponentList(components);
                    }
                    crediblePlan.setCrediblePlanTemplate(crediblePlanTemplate);
                    // Method, rule set and related ids come from the source plan, while the
                    // template id comes from the template itself.
                    crediblePlan.setPlanWileyId(sourceCrediblePlan.getPlanWileyId());
                    crediblePlan.setPlanMethodsId(sourceCrediblePlan.getPlanMethodsId());
                    crediblePlan.setPlanTemplateId(crediblePlanTemplate.getPlanTemplateId());
                    crediblePlan.setCrediblePlanRuleSet(sourceCrediblePlan.getCrediblePlanRuleSet());
                    // These plan-level signatures are set as the model returns them, keeping their
                    // ids, unlike component signatures, which are rebuilt with fresh ids.
                    List<CrediblePlanSignature> signatures = model.findSignaturesBy(sourceCrediblePlan.getCrediblePlanId(), null);
                    crediblePlan.setCrediblePlanSignatureList(signatures);

                    sourceCrediblePlan.getCrediblePlanSignatureList();
                    // The emitted value is the same instance that was passed in, now changed in
                    // place.
                    observer.onSuccess(crediblePlan);
                }
                else
                {
                    observer.onError(new Throwable("An error occurred while loading template"));
                }
            }
        };
    }

    /**
     * Returns copies in the same order as the input, one recursion level per tree depth. Each copy
     * is built before its children so they can take it as their parent.
     */
    private List<CrediblePlanComponent> copyPlanComponents(List<CrediblePlanComponent> components, CrediblePlanComponent parent, CrediblePlan crediblePlan)
    {
        List<CrediblePlanComponent> result = new ArrayList<>();
        for (int i = 0; i < components.size(); i++)
        {
            Long crediblePlanId = crediblePlan.getCrediblePlanId();
            // This id keys the copy and is also captured by the signature mapping below as the
            // owning component id.
            Long newId = NegativeIdGenerator.getNew();
            CrediblePlanComponent copy;
            CrediblePlanComponent current = components.get(i);

            copy = CrediblePlanComponent.from(current, newId, crediblePlan.getCrediblePlanId(), true);
            copy.setParent(parent);
            copy.setCrediblePlan(crediblePlan);

            // Either the flag or a non-empty child list triggers a copy; a source with the flag
            // set but a null child list yields a copy with an empty child list and the flag still
            // true.
            if (current.getHasChildren() || (current.getChildList() != null && !current.getChildList().isEmpty()))
            {
                copy.setChildList(copyPlanComponents(current.getChildList() != null ? current.getChildList() : new ArrayList<>(), copy, crediblePlan));
                copy.setHasChildren(true);
            }

            if (current.getComponentType() == CrediblePlanComponent.TYPE_DISCIPLINE)
            {
                if (current.getAllowSignatures())
                {
                    // Each signature gets its own new id and points at the new component id and
                    // the target plan id.
                    copy.setSignatures(StreamSupport.stream(current.getCrediblePlanSignatureList()).map(s -> CrediblePlanSignature.from(s, NegativeIdGenerator.getNew(), newId, crediblePlanId)).collect(Collectors.toList()));
                }
            }
            // Presence is checked on the source component's in-memory list, but the copied rows
            // are reloaded from the model by component id, so if the model has none the copy
            // receives null.
            if (current.getCrediblePlanComponentExtendedFieldList() != null && !current.getCrediblePlanComponentExtendedFieldList().isEmpty())
            {
                copy.setComponentExtendedFields(copyComponentExtendedFields(current.getComponentId(), newId, crediblePlan.getCrediblePlanId()));
            }
            result.add(copy);
        }
        return result;
    }

    /**
     * Each new row keeps the field definition, value and display order, and records the source
     * plan, source field and source component ids.
     */
    private List<CrediblePlanComponentExtendedField> copyComponentExtendedFields(long currentComponentId, long newComponentId, long newCrediblePlanId)
    {
        List<CrediblePlanComponentExtendedField> currentComponentExtendedFieldList = model.findComponentExtendedFieldsBy(currentComponentId);
        if (currentComponentExtendedFieldList != null && !currentComponentExtendedFieldList.isEmpty())
        {
            List<CrediblePlanComponentExtendedField> result = new ArrayList<>();
            for (CrediblePlanComponentExtendedField current : currentComponentExtendedFieldList)
            {

                long newId = NegativeIdGenerator.getNew();

                CrediblePlanComponentExtendedField copy = new CrediblePlanComponentExtendedField();
                copy.setComponentExtendedFieldId(newId);
                copy.setComponentId(newComponentId);
                copy.setCrediblePlanId(newCrediblePlanId);
                copy.setCrediblePlanExtendedField(current.getCrediblePlanExtendedField());
                copy.setExtendedFieldValue(current.getExtendedFieldValue());
                copy.setDisplayOrder(current.getDisplayOrder());
                copy.setSourceCrediblePlanId(current.getCrediblePlanId());
                copy.setSourceComponentExtendedFieldId(current.getComponentExtendedFieldId());
                copy.setSourceComponentId(currentComponentId);

                result.add(copy);
            }
            return result;
        }
        return null;
    }
}
