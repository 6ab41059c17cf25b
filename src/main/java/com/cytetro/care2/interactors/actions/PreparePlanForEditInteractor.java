/*
 * Builds an editable local copy of a plan as an RxJava Single, producing new plan, component,
 * extended-field and signature objects that are linked to the new plan instead of the source. Each
 * object keeps its id when that id is already negative and otherwise receives one from
 * NegativeIdGenerator. Root components are selected first and copied depth-first through recursive
 * and copyComponent, which attach each copy to the new plan and to its copied parent. Plan-level
 * signatures are copied by copyPlanSignatures and discipline-component signatures by
 * copyComponentSignatures. The work runs on each subscription, so subscribing twice builds two
 * separate sets of objects.
 */
package com.cytetro.care2.interactors.actions;

import com.cytetro.care2.base.SingleInteractor;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.util.NegativeIdGenerator;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;

import java.util.ArrayList;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * An interactor for generating an editable copy of a {@link CrediblePlan}, including its components, extended fields
 * and signatures. Copies keep an existing negative (local) id, otherwise a new negative id is generated.
 */
public class PreparePlanForEditInteractor
implements SingleInteractor<CrediblePlan> {

    /**
     * @param parameter The plan to copy
     * @return A new copy of the plan with a local (negative) id
     */
    @Override
    public Single<CrediblePlan> execute(final CrediblePlan parameter) {
        // The copy is built inside subscribeActual on the subscribing thread, and any exception in
        // the try block ends the Single with onError instead of escaping to the caller.
        return new Single<CrediblePlan>() {
            @Override
            protected void subscribeActual(SingleObserver<? super CrediblePlan> singleObserver) {
                // The observer must receive onSubscribe before any other signal; with the empty
                // disposable, disposing has no effect and a started copy runs to its end.
                singleObserver.onSubscribe(Disposables.empty());
                // Declared outside the try so that onSuccess at the end can deliver it.
                CrediblePlan mCrediblePlan = new CrediblePlan();
                try {
                // Negative ids mark objects that exist only locally and are kept; zero or positive
                // ids get a fresh negative id. For example, a plan with id 1234 is copied with a
                // new negative id, while a plan with id -7 stays at -7.
                long crediblePlanId = parameter.getCrediblePlanId() < 0 ? parameter.getCrediblePlanId() : NegativeIdGenerator.getNew();

                // Must be set before the components are copied, because copyComponent and the
                // signature copies read the source plan id from the new plan.
                mCrediblePlan.setSourceCrediblePlanId(parameter.getSourceCrediblePlanId());
                mCrediblePlan.setCrediblePlanId(crediblePlanId);
                // The plan id and the mobile plan id hold the same value on the copy.
                mCrediblePlan.setMobileCrediblePlanId(crediblePlanId);

                // Only top-level components, whose parent id is null or 0, start the copy; deeper
                // components are reached through each parent's child list, so passing them here as
                // well would copy them twice and place them at the top level.
                List<CrediblePlanComponent> componentList = StreamSupport.stream(parameter.getCrediblePlanComponentList())
                                                                 .filter(crediblePlanComponent -> crediblePlanComponent.getParentId() == null || crediblePlanComponent.getParentId() == 0)
                                                                 .collect(Collectors.toList());
                List<CrediblePlanComponent> out = new ArrayList<>();
                // The null parent makes the root copies top-level; recursive appends into out and
                // returns that same list.
                out = recursive(componentList, out, mCrediblePlan, null);
                mCrediblePlan.setCrediblePlanComponentList(out);

                // The remaining plan fields are passed over from the source unchanged.
                mCrediblePlan.setIsActive(parameter.getIsActive());
                mCrediblePlan.setStartDate(parameter.getStartDate());
                mCrediblePlan.setTargetDate(parameter.getTargetDate());
                mCrediblePlan.setEndDate(parameter.getEndDate());
                mCrediblePlan.setProgram(parameter.getProgram());
                mCrediblePlan.setProgramDescription(parameter.getProgramDescription());
                mCrediblePlan.setPreviousCrediblePlanId(parameter.getPreviousCrediblePlanId());
                mCrediblePlan.setPlanTemplateId(parameter.getPlanTemplateId());
                mCrediblePlan.setClientVisitId(parameter.getClientVisitId());
                mCrediblePlan.setEmpId(parameter.getEmpId());
                mCrediblePlan.setCrediblePlanRuleSet(parameter.getCrediblePlanRuleSet());
                mCrediblePlan.setPlanMethodsId(parameter.getPlanMethodsId());
                mCrediblePlan.setCrediblePlanStructure(parameter.getCrediblePlanStructure());
                mCrediblePlan.setPlanWileyId(parameter.getPlanWileyId());
                mCrediblePlan.setIsSnapshot(parameter.getIsSnapshot());
                mCrediblePlan.setCrediblePlanType(parameter.getCrediblePlanType());
                mCrediblePlan.setHasDocumentation(parameter.getHasDocumentation());
                // Past documentation is carried over only when the plan has documentation and the
                // source list is non-null; otherwise the copy keeps whatever a new plan holds for
                // it.
                if (mCrediblePlan.getHasDocumentation() && parameter.getCrediblePlanPastDocumentationList() != null) {
                    mCrediblePlan.setCrediblePlanPastDocumentationList(parameter.getCrediblePlanPastDocumentationList());
                }

                // The client is reloaded from the database by id rather than taken from the source
                // plan, and stays unset when the id is null or 0.
                if (parameter.getClientId() != null && parameter.getClientId() != 0) {
                    mCrediblePlan.setClient(DBManager.load(Client.class, parameter.getClientId()));
                }

                // Receives null when the source has no plan-level signatures.
                mCrediblePlan.setCrediblePlanSignatureList(copyPlanSignatures(parameter, mCrediblePlan));
                } catch (Throwable e) {
                    // Fatal errors are rethrown by RxJava rather than delivered; all others end
                    // the Single with onError, and the return stops onSuccess from also being
                    // called.
                    Exceptions.throwIfFatal(e);
                    singleObserver.onError(e);
                    return;
                }

                // Called outside the try, so an exception thrown by the observer's onSuccess is
                // not turned into a second, onError, terminal signal.
                singleObserver.onSuccess(mCrediblePlan);
            }
        };
    }

    // recursive way to copy all of the plan components including the sub child list
    private List<CrediblePlanComponent> recursive(List<CrediblePlanComponent> in, List<CrediblePlanComponent> out, CrediblePlan crediblePlan, CrediblePlanComponent parent) {
        // Copies the components of one level in order; each copy is appended to out and its
        // children are copied into its own child list, so the depth-first walk rebuilds the same
        // tree shape.
        for (CrediblePlanComponent component : in) {
            CrediblePlanComponent copy = copyComponent(component, crediblePlan, parent);
            // A component counts as a parent when its flag is set or when it has a non-empty child
            // list, and the copy is marked as a parent in either case.
            if (component.getHasChildren() || (component.getChildList() != null && !component.getChildList().isEmpty())) {
                copy.setHasChildren(true);
                // The fresh copy may have no child list yet, in which case a new list is used.
                List<CrediblePlanComponent> children = copy.getChildrenSessionless();
                if (children == null) {
                    children = new ArrayList<>();
                }
                // Passing the copy as parent links the copied children to the copied parent, not
                // to the original.
                children = recursive(component.getChildList(), children, crediblePlan, copy);
                copy.setChildList(children);
            }
            out.add(copy);
        }
        return out;
    }

    /**
     * Builds one component copy whose id follows the same negative-id rule as the plan, links it
     * to the new plan and parent, carries over the source's fields and, where they apply, adds
     * copies of its signatures and extended fields. Children are not copied here; recursive
     * handles them.
     */
    private CrediblePlanComponent copyComponent(CrediblePlanComponent component, CrediblePlan plan, CrediblePlanComponent parent) {
        long componentId = component.getComponentId() < 0 ? component.getComponentId() : NegativeIdGenerator.getNew();
        CrediblePlanComponent newComponent = new CrediblePlanComponent();
        newComponent.setComponentId(componentId);
        newComponent.setMobileComponentId(componentId);
        newComponent.setSourceComponentId(component.getSourceComponentId());
        newComponent.setCrediblePlan(plan);
        // Reads the source plan id that execute set on the new plan before copying components.
        newComponent.setSourceCrediblePlanId(plan.getSourceCrediblePlanId());
        newComponent.setParent(parent);
        // The creation date is kept while the update date is set to the current time.
        newComponent.setDateCreated(component.getDateCreated());
        // withZoneRetainFields keeps the local wall-clock fields and relabels them as UTC, so
        // 14:30 local time in a UTC-5 zone becomes 14:30 UTC, not 19:30 UTC.
        newComponent.setDateUpdated(DateTime.now().withZoneRetainFields(DateTimeZone.UTC));
        newComponent.setAllowSignatures(component.getAllowSignatures());
        newComponent.setDisplayOrder(component.getDisplayOrder());
        newComponent.setHasChildren(component.getHasChildren());
        newComponent.setHasElementStatus(component.getHasElementStatus());
        newComponent.setHasGoalAchievementStatus(component.getHasGoalAchievementStatus());
        newComponent.setHasStartDate(component.getHasStartDate());
        newComponent.setHasTargetDate(component.getHasTargetDate());
        newComponent.setHasEndDate(component.getHasEndDate());
        newComponent.setComponentType(component.getComponentType());
        newComponent.setPriorityStatus(component.getPriorityStatus());
        newComponent.setExternalId1(component.getExternalId1());
        newComponent.setExternalId2(component.getExternalId2());
        newComponent.setExternalId3(component.getExternalId3());
        newComponent.setLoincNum(component.getLoincNum());
        newComponent.setSnomedCid(component.getSnomedCid());
        newComponent.setExternalCode(component.getExternalCode());
        newComponent.setActive(component.getActive());
        newComponent.setFreeTextDocumentation(component.getFreeTextDocumentation());
        newComponent.setWilleyId(component.getWilleyId());
        newComponent.setLongCommonName(component.getLongCommonName());
        newComponent.setLabel(component.getLabel());
        newComponent.setColor(component.getColor());
        newComponent.setStatus(component.getStatus());
        newComponent.setTooltip(component.getTooltip());
        newComponent.setTitle(component.getTitle());
        newComponent.setDescription(component.getDescription());
        newComponent.setStartDate(component.getStartDate());
        newComponent.setTargetDate(component.getTargetDate());
        newComponent.setEndDate(component.getEndDate());
        newComponent.setEmployeePriorityStatus(component.getEmployeePriorityStatus());
        newComponent.setClientPriorityStatus(component.getClientPriorityStatus());
        newComponent.setGoalAchievementDate(component.getGoalAchievementDate());
        newComponent.setGoalAchievementStatus(component.getGoalAchievementStatus());

        // Signatures are copied only for discipline components that allow signatures; other copies
        // get no signature list set here.
        if (component.getComponentType() == CrediblePlanComponent.TYPE_DISCIPLINE && component.getAllowSignatures()) {
            // This call comes after the source component id is set on newComponent, because
            // copyComponentSignatures reads that id from the copy.
            newComponent.setSignatures(copyComponentSignatures(component, newComponent, plan));
        }

        // Each extended field is rebuilt with the negative-id rule and linked to the new component
        // and plan; a null or empty list leaves the copy without extended fields.
        List<CrediblePlanComponentExtendedField> fields = component.getCrediblePlanComponentExtendedFieldList();
        if (fields != null && !fields.isEmpty()) {
            List<CrediblePlanComponentExtendedField> fieldList = new ArrayList<>();
            for (CrediblePlanComponentExtendedField field : fields) {
                long fieldId = field.getComponentExtendedFieldId() < 0 ? field.getComponentExtendedFieldId() : NegativeIdGenerator.getNew();
                CrediblePlanComponentExtendedField extendedField = new CrediblePlanComponentExtendedField();
                extendedField.setComponentExtendedFieldId(fieldId);
                extendedField.setSourceComponentExtendedFieldId(field.getSourceComponentExtendedFieldId());
                extendedField.setCrediblePlanComponent(newComponent);
                extendedField.setSourceComponentId(field.getSourceComponentId());
                extendedField.setCrediblePlan(plan);
                extendedField.setSourceCrediblePlanId(plan.getSourceCrediblePlanId());
                // The plan-level field definition is passed by reference rather than rebuilt, and
                // it must be non-null because its id is read next; a null here throws and the
                // Single fails with that error.
                CrediblePlanExtendedField planExtendedField = field.getCrediblePlanExtendedField();
                extendedField.setCrediblePlanExtendedField(planExtendedField);
                extendedField.setExtendedFieldId(planExtendedField.getExtendedFieldId());
                extendedField.setDisplayOrder(field.getDisplayOrder());
                fieldList.add(extendedField);
                // Setting the value after adding still takes effect, since the list holds the same
                // object.
                extendedField.setExtendedFieldValue(field.getExtendedFieldValue());
            }
            newComponent.setComponentExtendedFields(fieldList);
        }

        return newComponent;
    }

    // copies the signatures of a component onto its copy, with dates converted to UTC
    private List<CrediblePlanSignature> copyComponentSignatures(CrediblePlanComponent component, CrediblePlanComponent copiedComp, CrediblePlan crediblePlan) {
        // Builds a copy of every signature of the component, keeping negative ids and giving the
        // others new negative ids, and links each to the copied component and the new plan.
        List<CrediblePlanSignature> list = new ArrayList<>();
        for (CrediblePlanSignature crediblePlanSignature : component.getCrediblePlanSignatureList()) {
            Long signatureId = crediblePlanSignature.getSignatureId() < 0 ? crediblePlanSignature.getSignatureId() : NegativeIdGenerator.getNew();
            CrediblePlanSignature newSignature = new CrediblePlanSignature();
            newSignature.setSignatureId(signatureId);
            newSignature.setSourceSignatureId(crediblePlanSignature.getSourceSignatureId());
            // withZone keeps the same instant and only changes the zone, so 09:00 at UTC-5 becomes
            // 14:00 UTC; null dates stay null.
            newSignature.setDateCreated(crediblePlanSignature.getDateCreated() != null ? crediblePlanSignature.getDateCreated().withZone(DateTimeZone.UTC) : null);
            newSignature.setDateUpdated(crediblePlanSignature.getDateUpdated() != null ? crediblePlanSignature.getDateUpdated().withZone(DateTimeZone.UTC) : null);
            newSignature.setCrediblePlanComponent(copiedComp);
            // Taken from the copy, which already holds the original component's source id.
            newSignature.setSourceComponentId(copiedComp.getSourceComponentId());
            newSignature.setCrediblePlan(crediblePlan);
            newSignature.setSourceCrediblePlanId(crediblePlan.getSourceCrediblePlanId());
            newSignature.setSignature(crediblePlanSignature.getSignature());
            // The temporary signature starts out equal to the copied signature data.
            newSignature.setTempSignature(crediblePlanSignature.getSignature());
            newSignature.setLabel(crediblePlanSignature.getLabel());
            newSignature.setSortOrder(crediblePlanSignature.getSortOrder());
            newSignature.setTempId(crediblePlanSignature.getTempId());
            newSignature.setPrintName(crediblePlanSignature.getPrintName());
            list.add(newSignature);
        }
        return list;
    }

    /**
     * Copies the plan's own signatures, those with no component id, giving each a new negative id
     * unless it already has one, and links each to the new plan with no component.
     */
    private List<CrediblePlanSignature> copyPlanSignatures(CrediblePlan planToCopy, CrediblePlan newPlan) {
        // only plan-level signatures (not attached to a component) are copied
        List<CrediblePlanSignature> signatures = StreamSupport.stream(planToCopy.getCrediblePlanSignatureList())
                                                         .filter(plan -> plan.getComponentId() == null)
                                                         .collect(Collectors.toList());
        if (signatures != null && !signatures.isEmpty()) {
            List<CrediblePlanSignature> list = new ArrayList<>();
            for (CrediblePlanSignature crediblePlanSignature : signatures) {
                Long signatureId = crediblePlanSignature.getSignatureId() < 0 ? crediblePlanSignature.getSignatureId() : NegativeIdGenerator.getNew();
                CrediblePlanSignature newSignature = new CrediblePlanSignature();
                newSignature.setSignatureId(signatureId);
                newSignature.setSourceSignatureId(crediblePlanSignature.getSourceSignatureId());
                newSignature.setCrediblePlanComponent(null);
                newSignature.setSourceComponentId(null);
                newSignature.setCrediblePlan(newPlan);
                newSignature.setSourceCrediblePlanId(newPlan.getSourceCrediblePlanId());
                newSignature.setSignature(crediblePlanSignature.getSignature());
                newSignature.setLabel(crediblePlanSignature.getLabel());
                newSignature.setSortOrder(crediblePlanSignature.getSortOrder());
                // Unlike component signatures, these dates are copied without a zone conversion.
                newSignature.setDateCreated(crediblePlanSignature.getDateCreated());
                newSignature.setDateUpdated(crediblePlanSignature.getDateUpdated());
                newSignature.setTempId(crediblePlanSignature.getTempId());
                newSignature.setPrintName(crediblePlanSignature.getPrintName());
                list.add(newSignature);
            }
            return list;
        }
        // With no plan-level signatures the result is null, not an empty list, and execute stores
        // that null on the new plan.
        return null;
    }
}
