/*
 * Builds an in-memory duplicate of one plan component found through the edit model, attaches it
 * under a given parent or at the plan's top level, and emits it; nothing here inserts it into
 * storage. The duplicate takes one fresh id as both its own id and its source id. It copies type,
 * flags, codes and display fields, and sits one display place after the source. It gets a start
 * date only when the source uses one. Each of the source's extended fields is recreated with fresh
 * ids and linked to the duplicate and to its extended-field definition found through the model.
 */
package com.cytetro.care2.interactors.actions;

import com.cytetro.care2.base.BiSingleInteractor;
import com.cytetro.care2.contracts.EditCrediblePlanContract;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedField;
import com.cytetro.care2.util.NegativeIdGenerator;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class CopyComponentInteractor implements BiSingleInteractor.ThreeParameters<Long, Long, CrediblePlan, CrediblePlanComponent> {
    EditCrediblePlanContract.Model model;

    public CopyComponentInteractor(EditCrediblePlanContract.Model model) {
        this.model = model;
    }

    @Override
    public Single<CrediblePlanComponent> execute(final Long componentIdToCopy, final Long parentComponentId, final CrediblePlan crediblePlan) {
        return new Single<CrediblePlanComponent>() {
            @Override
            protected void subscribeActual(SingleObserver<? super CrediblePlanComponent> observer) {
                final CrediblePlanComponent sourceComponent = model.findComponentBy(componentIdToCopy);

                // A missing source component is reported as an error, not as an empty result.
                if (sourceComponent == null) {
                    observer.onError(new Exception("Cannot find component"));
                    return;
                }


                long id = NegativeIdGenerator.getNew();

                CrediblePlanComponent copy = new CrediblePlanComponent();

                // Using the same fresh id for both fields makes the copy its own source. The
                // extended fields below refer to it by this id.
                copy.setComponentId(id);
                copy.setSourceComponentId(id);
                copy.setCrediblePlan(crediblePlan);
                copy.setSourceCrediblePlanId(crediblePlan.getCrediblePlanId());

                // The copy goes right after the source, but siblings are not renumbered here, so
                // two components can end up with the same display order.
                copy.setDisplayOrder(sourceComponent.getDisplayOrder() + 1);
                // The source's child components are not copied, so the duplicate starts with no
                // children.
                copy.setHasChildren(false);
                copy.setHasElementStatus(sourceComponent.getHasElementStatus());
                copy.setHasGoalAchievementStatus(sourceComponent.getHasGoalAchievementStatus());
                copy.setHasStartDate(sourceComponent.getHasStartDate());
                copy.setHasTargetDate(sourceComponent.getHasTargetDate());
                copy.setHasEndDate(sourceComponent.getHasEndDate());
                copy.setComponentType(sourceComponent.getComponentType());
                copy.setPriorityStatus(sourceComponent.getPriorityStatus());

                copy.setExternalId1(sourceComponent.getExternalId1());
                copy.setExternalId2(sourceComponent.getExternalId2());
                copy.setExternalId3(sourceComponent.getExternalId3());

                copy.setLoincNum(sourceComponent.getLoincNum());
                copy.setSnomedCid(sourceComponent.getSnomedCid());
                copy.setExternalCode(sourceComponent.getExternalCode());

                copy.setActive(sourceComponent.getActive());

                copy.setFreeTextDocumentation(sourceComponent.getFreeTextDocumentation());
                copy.setWilleyId(sourceComponent.getWilleyId());
                copy.setLongCommonName(sourceComponent.getLongCommonName());
                copy.setLabel(sourceComponent.getLabel());

                copy.setColor(sourceComponent.getColor());
                copy.setStatus(sourceComponent.getStatus());
                copy.setTooltip(sourceComponent.getTooltip());

                // The start date is set only when the source uses one, and then it comes from the
                // plan start through getComponentStartDate, not from the source component.
                if (sourceComponent.getHasStartDate()) {
                    copy.setStartDate(getComponentStartDate(crediblePlan.getStartDate()));
                }

                // The extended fields are found by the source component's own id, not by its
                // source id.
                List<CrediblePlanComponentExtendedField> crediblePlanComponentExtendedFieldList =
                        model.findComponentExtendedFieldsBy(sourceComponent.getComponentId());

                if (crediblePlanComponentExtendedFieldList != null && !crediblePlanComponentExtendedFieldList.isEmpty()) {
                    List<CrediblePlanComponentExtendedField> componentExtendedFieldList = new ArrayList<>();

                    for (CrediblePlanComponentExtendedField field :
                            crediblePlanComponentExtendedFieldList) {
                        long idField = NegativeIdGenerator.getNew();
                        CrediblePlanComponentExtendedField copyField = new CrediblePlanComponentExtendedField();

                        copyField.setComponentExtendedFieldId(idField);
                        copyField.setSourceComponentExtendedFieldId(idField);
                        copyField.setCrediblePlanComponent(copy);
                        copyField.setSourceComponentId(id);
                        copyField.setCrediblePlan(crediblePlan);
                        copyField.setSourceCrediblePlanId(crediblePlan.getCrediblePlanId());

                        // The returned definition must not be null, because its id is read on the
                        // next line but one.
                        CrediblePlanExtendedField foundExtendedField = model.findExtendedFieldByComponentExtendedFieldId(field.getComponentExtendedFieldId());

                        copyField.setExtendedField(foundExtendedField);
                        copyField.setExtendedFieldId(foundExtendedField.getExtendedFieldId());

                        copyField.setDisplayOrder(field.getDisplayOrder());

                        componentExtendedFieldList.add(copyField);
                    }

                    copy.setComponentExtendedFields(componentExtendedFieldList);
                }

                // A null or zero parent id means the copy goes at the plan's top level.
                if (parentComponentId != null && parentComponentId != 0) {
                    CrediblePlanComponent sourceParentComponent = model.findComponentBy(parentComponentId);

                    // A null child list is replaced with a new one, so the parent always ends up
                    // with a list containing the copy and hasChildren set.
                    List<CrediblePlanComponent> sourceParentComponentChildList = sourceParentComponent.getChildrenSessionless();

                    if (sourceParentComponentChildList == null) {
                        sourceParentComponentChildList = new ArrayList<>();
                    }

                    sourceParentComponentChildList.add(copy);

                    sourceParentComponent.setHasChildren(true);
                    sourceParentComponent.setChildList(sourceParentComponentChildList);

                    copy.setParent(sourceParentComponent);
                } else {
                    // If the plan's component list is null, the copy is not added to it, and null
                    // is written back to the plan.
                    List<CrediblePlanComponent> sourceCrediblePlanComponentList = crediblePlan.getCrediblePlanComponentsSessionless();

                    if (sourceCrediblePlanComponentList != null) {
                        sourceCrediblePlanComponentList.add(copy);
                    }

                    crediblePlan.setCrediblePlanComponentList(sourceCrediblePlanComponentList);
                }

                observer.onSuccess(copy);

            }
        };
    }

    // today, if the plan starts no later than the end of today; otherwise no start date
    private DateTime getComponentStartDate(DateTime crediblePlanStartDate) {
        DateTime startDate = null;

        // This bound is 23:59 today in the default zone. A plan start on or before it yields today
        // at midnight. A start inside the last minute, such as 23:59:30, or any later day yields
        // null.
        DateTime beforeTomorrow = DateTime.now().withTimeAtStartOfDay().plusDays(1).minusMinutes(1);
        DateTime today = DateTime.now().withTimeAtStartOfDay();

        if (crediblePlanStartDate.compareTo(beforeTomorrow) <= 0) {
            startDate = today;
        }

        return startDate;
    }
}
