/*
 * Validates a plan component's dates against its own dates, its parent, its children and the
 * enclosing plan, all taken from a state object given to setState. Start and end checks run inside
 * Completable.defer in a fixed order (own range, parent, children, plan), and the first failing
 * group decides which InvalidDateException message the subscriber receives. Each comparison helper
 * treats a missing reference object or missing date as no constraint, except the plan itself,
 * which must be set. Goal dates follow the end-date rules, and target dates must fall inside the
 * current component's own range.
 */
package com.cytetro.care2.validators.dates.impl;

import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.exceptions.InvalidDateException;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.validators.dates.CrediblePlanDatesValidator;
import com.cytetro.care2.validators.dates.state.CrediblePlanComponentDatesValidatorState;

import io.reactivex.Completable;

import java.util.List;

import java9.util.stream.StreamSupport;

import lombok.Data;

import org.joda.time.DateTime;

/**
 * Lombok generates accessors for all four fields, so they can also be set one by one without
 * setState.
 */
@Data
public class CrediblePlanComponentDatesValidator implements CrediblePlanDatesValidator<CrediblePlanComponentDatesValidatorState> {
    private List<CrediblePlanComponent> children;
    private CrediblePlanComponent parent;
    private CrediblePlanComponent current;
    private CrediblePlan crediblePlan;

    public CrediblePlanComponentDatesValidator(){}


    @Override
    public Completable validateStartDate(DateTime date) {
        // The new start must not be after the current end, must lie within the parent's range,
        // must not be after any child's start or end, and must lie within the plan's range; bounds
        // equal to the date pass.
        return Completable.defer(() -> {
            if (!isNewStartDateValidAgainstEndDate(date)) {
                throw new InvalidDateException("Please select a Start Date before or equal to End Date", false);
            }
            if (!isNewStartDateValidAgainstParentEndDate(date) || !isNewStartDateValidAgainstParentStartDate(date)) {
                throw new InvalidDateException("Selected Date has a conflict with parent's dates", false);
            }
            if (!isNewStartDateValidAgainstChildrenStartDate(date) || !isNewStartDateValidAgainstChildrenEndDate(date)) {
                throw new InvalidDateException("Selected Date has a conflict with children's dates", false);
            }
            if (!isNewStartDateValidAgainstCrediblePlanStartDate(date) || !isNewStartDateValidAgainstCrediblePlanEndDate(date)) {
                // The plan-conflict message carries a %1$s placeholder and is given
                // PartnerConfig.CREDIBLE_PLAN, unlike the other messages.
                throw new InvalidDateException("Selected Date has a conflict with %1$s's dates", true, PartnerConfig.CREDIBLE_PLAN);
            }
            return Completable.complete();
        });
    }

    @Override
    public Completable validateEndDate(DateTime date) {
        // Mirror of the start check: the new end must not precede the current start, must lie
        // within the parent's range, must not be before any child's start or end, and must lie
        // within the plan's range.
        return Completable.defer(() -> {
           if(!isNewEndDateValidAgainstStartDate(date)){
               throw new InvalidDateException("Please select an End Date greater than or equal to Start Date", false);
           }
            if (!isNewEndDateValidAgainstParentEndDate(date) || !isNewEndDateValidAgainstParentStartDate(date)) {
                throw new InvalidDateException("Selected Date has a conflict with parent's dates", false);
            }
            if (!isNewEndDateValidAgainstChildrenStartDate(date) || !isNewEndDateValidAgainstChildrenEndDate(date)) {
                throw new InvalidDateException("Selected Date has a conflict with children's dates", false);
            }
            if (!isNewEndDateValidAgainstCrediblePlanStartDate(date) || !isNewEndDateValidAgainstCrediblePlanEndDate(date)) {
                throw new InvalidDateException("Selected Date has a conflict with %1$s's dates", true, PartnerConfig.CREDIBLE_PLAN);
            }
            return Completable.complete();
        });
    }

    @Override
    public Completable validateTargetDate(DateTime date) {
        return Completable.defer(() -> {
            // With no current component or neither bound set, any target date passes.
            if(current == null || (current.getStartDate() == null && current.getEndDate() == null)){
                return Completable.complete();
            }
            // A missing bound is replaced by midnight today minus or plus 100 years, so with only
            // a start set, a target before that start fails and one after it passes unless more
            // than a century ahead.
            DateTime startDate = current.getStartDate() != null ? current.getStartDate() : DateTime.now().withTimeAtStartOfDay().minusYears(100);
            DateTime endDate = current.getEndDate() != null ? current.getEndDate() : DateTime.now().withTimeAtStartOfDay().plusYears(100);
            if(date.compareTo(startDate) < 0 || date.compareTo(endDate) > 0){
                throw new InvalidDateException("Selected Date has a conflict with %1$s's dates", true, PartnerConfig.CREDIBLE_PLAN);
            }else{
                return Completable.complete();
            }
        });
    }

    @Override
    public Completable validateGoalDate(DateTime date) {
        // Goal dates reuse the end-date rules, including the children and plan checks.
        return Completable.defer(() -> validateEndDate(date));
    }

    @Override
    public Completable validateDates(DateTime start, DateTime end) {
        throw new IllegalStateException("NOT IMPLEMENTED");
    }

    @Override
    public void setState(CrediblePlanComponentDatesValidatorState state) {
        // A null state is ignored and the previous context stays.
        if(state != null) {
            this.children = state.getChildren();
            this.parent = state.getParent();
            this.current = state.getCurrent();
            this.crediblePlan = state.getCrediblePlan();
        }
    }

    private boolean isNewStartDateValidAgainstEndDate(DateTime date){
        return current == null || current.getEndDate() == null || date.compareTo(current.getEndDate()) <= 0;
    }

    private boolean isNewStartDateValidAgainstChildrenStartDate(DateTime date){
        // Null children and children without the compared date are skipped; an empty or null list
        // imposes nothing. Example: children starting on days 5 and 8 allow a new start on day 5
        // but reject day 6.
        if(children == null || children.isEmpty()) return true;
        return StreamSupport.stream(children)
                .filter(f -> f != null && f.getStartDate() != null)
                .map(CrediblePlanComponent::getStartDate)
                .noneMatch(m -> date.compareTo(m) > 0);
    }

    private boolean isNewStartDateValidAgainstChildrenEndDate(DateTime date){
        if(children == null || children.isEmpty()) return true;
        return StreamSupport.stream(children)
                .filter(f -> f != null && f.getEndDate() != null)
                .map(CrediblePlanComponent::getEndDate)
                .noneMatch(m -> date.compareTo(m) > 0);
    }

    private boolean isNewStartDateValidAgainstParentStartDate(DateTime date){
        // Parent bounds are inclusive on both sides; the start and end checks against the parent
        // use identical comparisons.
        return parent == null || parent.getStartDate() == null || date.compareTo(parent.getStartDate()) >= 0;
    }

    private boolean isNewStartDateValidAgainstParentEndDate(DateTime date){
        return parent == null || parent.getEndDate() == null || date.compareTo(parent.getEndDate()) <= 0;
    }

    private boolean isNewStartDateValidAgainstCrediblePlanStartDate(DateTime date){
        // crediblePlan is dereferenced without a null check, so validateStartDate and
        // validateEndDate need a plan in the state.
        return crediblePlan.getStartDate() == null || date.compareTo(crediblePlan.getStartDate()) >= 0;
    }

    private boolean isNewStartDateValidAgainstCrediblePlanEndDate(DateTime date){
        return crediblePlan.getEndDate() == null || date.compareTo(crediblePlan.getEndDate()) <= 0;
    }

    private boolean isNewEndDateValidAgainstStartDate(DateTime date){
        return current == null || current.getStartDate() == null || date.compareTo(current.getStartDate()) >= 0;
    }

    private boolean isNewEndDateValidAgainstChildrenStartDate(DateTime date){
        if(children == null || children.isEmpty()) return true;
        // Here the new end must be on or after every child's start; a child start later than the
        // end fails the check.
        return StreamSupport.stream(children)
                .filter(f -> f != null && f.getStartDate() != null)
                .map(CrediblePlanComponent::getStartDate)
                .noneMatch(m -> date.compareTo(m) < 0);
    }

    private boolean isNewEndDateValidAgainstChildrenEndDate(DateTime date){
        if(children == null || children.isEmpty()) return true;
        return StreamSupport.stream(children)
                .filter(f -> f != null && f.getEndDate() != null)
                .map(CrediblePlanComponent::getEndDate)
                .noneMatch(m -> date.compareTo(m) < 0);
    }

    private boolean isNewEndDateValidAgainstParentStartDate(DateTime date){
        return parent == null || parent.getStartDate() == null || date.compareTo(parent.getStartDate()) >= 0;
    }

    private boolean isNewEndDateValidAgainstParentEndDate(DateTime date){
        return parent == null || parent.getEndDate() == null || date.compareTo(parent.getEndDate()) <= 0;
    }

    private boolean isNewEndDateValidAgainstCrediblePlanStartDate(DateTime date){
        return crediblePlan.getStartDate() == null || date.compareTo(crediblePlan.getStartDate()) >= 0;
    }

    private boolean isNewEndDateValidAgainstCrediblePlanEndDate(DateTime date){
        return crediblePlan.getEndDate() == null || date.compareTo(crediblePlan.getEndDate()) <= 0;
    }
}
