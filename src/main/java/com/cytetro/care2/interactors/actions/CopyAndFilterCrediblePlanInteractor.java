/*
 * Splits a plan at a new end date. The source plan is ended on that date, and an inactive copy
 * starting the next day is created and stored; the copy keeps only components that are still open
 * after the cut. Copied components, signatures and extended fields get fresh ids from
 * NegativeIdGenerator.getNew(). A map from source component id to new component id links the
 * copied signatures, the extended fields and the children's parent ids to the copied components.
 * All inserts and the final source update run inside one try block: a failure goes to onError, and
 * success emits the stored copy.
 */
package com.cytetro.care2.interactors.actions;

import com.cytetro.care2.base.BiSingleInteractor;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.util.NegativeIdGenerator;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;

import java.util.List;
import java.util.Map;

import java9.util.Objects;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.joda.time.DateTime;

public class CopyAndFilterCrediblePlanInteractor implements BiSingleInteractor.TwoParameters<CrediblePlan, DateTime, CrediblePlan> {
    private NegativeIdGenerator generator;

    public CopyAndFilterCrediblePlanInteractor(NegativeIdGenerator generator) {
        this.generator = generator;
    }

    @Override
    public Single<CrediblePlan> execute(final CrediblePlan sourcePlan, final DateTime sourcePlanNewEndDate) {
        // Subclasses Single directly, so it must call onSubscribe itself before any other signal.
        // Disposables.empty() means disposing does not stop the work.
        return new Single<CrediblePlan>() {
            @Override
            protected void subscribeActual(SingleObserver<? super CrediblePlan> observer) {
                observer.onSubscribe(Disposables.empty());
                final CrediblePlan result;
                try {
                long newCrediblePlanId = NegativeIdGenerator.getNew();

                final long sourceId = sourcePlan.getCrediblePlanId();

                // plusDays keeps the time of day. For example, an end at 17:00 on day D gives the
                // copy a start at 17:00 on day D+1.
                DateTime newStartDate = sourcePlanNewEndDate.plusDays(1);

                List<CrediblePlanComponent> filteredComponents =
                        filterPlanComponents(sourcePlan, sourcePlanNewEndDate);

                CrediblePlan copy = CrediblePlan.from(sourcePlan, newCrediblePlanId);

                List<CrediblePlanComponent> copiedComponents =
                        copyPlanComponents(filteredComponents, newCrediblePlanId, newStartDate);

                // Keys are each copy's getSourceComponentId, and values are its new component id.
                // Signatures, extended fields and parent links below depend on this map.
                Map<Long, Long> sourceToMobile = getSourceIdToMobileId(copiedComponents);

                // A signature whose component id is not a key in the map gets a null component id,
                // because Map.get returns null for a missing key.
                List<CrediblePlanSignature> componentSignatures =
                        copyComponentSignatures(filteredComponents, newCrediblePlanId, sourceToMobile);

                List<CrediblePlanSignature> planSignatures =
                        copyPlanSignatures(sourcePlan, newCrediblePlanId);

                List<CrediblePlanComponentExtendedField> componentExtendedFields =
                        copyComponentExtendedField(filteredComponents, sourceToMobile, newCrediblePlanId);

                // Groups the children by their parent id as it stands before the rewrite below
                // changes it.
                Map<Long, List<CrediblePlanComponent>> groups = StreamSupport.stream(copiedComponents)
                        .filter(c -> c.getParentId() != null)
                        .collect(Collectors.groupingBy(CrediblePlanComponent::getParentId));

                // re-point children from the source parent id to the copied parent's id
                StreamSupport.stream(copiedComponents)
                        .filter(c -> c.getParentId() != null)
                        .forEach(p -> {
                                    // If a parent id is missing from sourceToMobile, for example
                                    // because its component was filtered out, this is null, and
                                    // that group's children are left with no parent.
                                    Long newMobileId = sourceToMobile.get(p.getParentId());

                                    List<CrediblePlanComponent> items = groups.get(p.getParentId());
                                    if (items != null && !items.isEmpty()) {
                                        for (CrediblePlanComponent c : items) {
                                            c.setParentId(newMobileId);
                                        }
                                    }
                                }
                        );

                // This runs after copyPlanSignatures, so the null set there becomes an empty
                // string. Every copied signature ends up blank.
                StreamSupport.stream(planSignatures)
                        .filter(Objects::nonNull)
                        .forEach(p -> p.setSignature(""));

                StreamSupport.stream(componentSignatures)
                        .filter(Objects::nonNull)
                        .forEach(p -> p.setSignature(""));

                StreamSupport.stream(copiedComponents)
                        .filter(c -> c != null && c.getHasEndDate())
                        .forEach(c -> c.setEndDate(null));

                // The source id set here is what CheckCrediblePlansEqualityInteractor later uses
                // to load the original for comparison.
                copy.setEndDate(null);
                copy.setStartDate(newStartDate);
                copy.setIsActive(false);
                copy.setHasDocumentation(false);
                copy.setSourceCrediblePlanId(sourceId);
                copy.setSyncState(CrediblePlan.SyncState.IS_COPY.getIndex());

                // Child rows are inserted before the plan copy. If an insert throws, the inserts
                // already made are not undone here.
                DBManager.insert(CrediblePlanSignature.class, componentSignatures);
                DBManager.insert(CrediblePlanSignature.class, planSignatures);
                DBManager.insert(CrediblePlanComponentExtendedField.class, componentExtendedFields);
                DBManager.insert(CrediblePlanComponent.class, copiedComponents);

                DBManager.insert(copy);

                // The source end date is changed only after every insert succeeds, so a failed
                // insert leaves the source plan untouched.
                sourcePlan.setEndDate(sourcePlanNewEndDate);

                DBManager.update(sourcePlan);

                result = copy;
                } catch (Throwable e) {
                    // Fatal VM-level errors are rethrown instead of being turned into onError.
                    Exceptions.throwIfFatal(e);
                    observer.onError(e);
                    return;
                }
                // onSuccess sits outside the try block, so an exception thrown by the observer is
                // not reported again as onError after a success.
                observer.onSuccess(result);
            }
        };
    }

    /**
     * A component is kept if it has no end date, if its end date is null, or if its end date is
     * strictly after midnight of the new end day. For a cut on day D, a component ending at D
     * 00:00 is dropped, while one ending at D 09:00 is kept.
     */
    private List<CrediblePlanComponent> filterPlanComponents(CrediblePlan plan, final DateTime newEndDate) {
        return StreamSupport.stream(plan.getCrediblePlanComponentList())
                .filter(pc -> !pc.getHasEndDate()
                        || pc.getEndDate() == null
                        || newEndDate.withTimeAtStartOfDay().compareTo(pc.getEndDate()) < 0)
                .collect(Collectors.toList());
    }

    /**
     * Each copy gets a fresh id, the new plan id, the new start date and no end date.
     */
    private List<CrediblePlanComponent> copyPlanComponents(List<CrediblePlanComponent> list,
                                                           long newCrediblePlanId,
                                                           final DateTime newStartDate) {
        return StreamSupport.stream(list)
                .map(pc -> {
                    CrediblePlanComponent copy = CrediblePlanComponent
                            .from(pc, NegativeIdGenerator.getNew(), newCrediblePlanId, false);
                    copy.setStartDate(newStartDate);
                    copy.setEndDate(null);

                    return copy;
                })
                .collect(Collectors.toList());
    }

    private List<CrediblePlanSignature> copyComponentSignatures(
            List<CrediblePlanComponent> list,
            long newCrediblePlanId,
            Map<Long, Long> sourceToMobile) {
        // Flattens the signatures of all kept components and re-points each one through the map,
        // keyed by the signature's getComponentId.
        return StreamSupport.stream(list)
                .flatMap(pc -> StreamSupport.stream(pc.getCrediblePlanSignatureList()))
                .map(ps -> {
                    Long newComponentId = sourceToMobile.get(ps.getComponentId());
                    return CrediblePlanSignature
                            .from(ps, NegativeIdGenerator.getNew(), newComponentId, newCrediblePlanId);
                })
                .collect(Collectors.toList());
    }

    /**
     * Only plan-level signatures, those with a null component id, are copied here. Their component
     * id stays null.
     */
    private List<CrediblePlanSignature> copyPlanSignatures(CrediblePlan sourcePlan, long newCrediblePlanId) {
        return StreamSupport.stream(sourcePlan.getCrediblePlanSignatureList())
                .filter(s -> s.getComponentId() == null)
                .map(ps -> {
                    CrediblePlanSignature copy =
                            CrediblePlanSignature
                                    .from(ps, NegativeIdGenerator.getNew(), null, newCrediblePlanId);

                    copy.setSignature(null);

                    return copy;
                })
                .collect(Collectors.toList());
    }

    private List<CrediblePlanComponentExtendedField> copyComponentExtendedField(
            List<CrediblePlanComponent> list,
            Map<Long, Long> sourceToMobile,
            long newCrediblePlanId) {
        // Extended fields are re-pointed through the map using their getSourceComponentId.
        return StreamSupport.stream(list)
                .flatMap(pc -> StreamSupport.stream(pc.getCrediblePlanComponentExtendedFieldList()))
                .map(pce -> {
                    Long newComponentId = sourceToMobile.get(pce.getSourceComponentId());
                    return CrediblePlanComponentExtendedField
                            .from(pce, NegativeIdGenerator.getNew(), newComponentId, newCrediblePlanId);
                })
                .collect(Collectors.toList());
    }

    /**
     * As in java.util.stream, toMap throws on a duplicate key or a null value. That failure
     * reaches onError through the caller's catch block.
     */
    private Map<Long, Long> getSourceIdToMobileId(List<CrediblePlanComponent> list) {
        return StreamSupport
                .stream(list)
                .collect(
                        Collectors.toMap(
                                CrediblePlanComponent::getSourceComponentId,
                                CrediblePlanComponent::getComponentId
                        )
                );
    }
}
