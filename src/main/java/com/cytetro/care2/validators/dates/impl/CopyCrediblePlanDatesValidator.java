/*
 * Checks a copied plan's new end date against the start date of the plan held in its state.
 * setState must run before validateEndDate, which fails its Completable with InvalidDateException
 * when the date is earlier than that start.
 */
package com.cytetro.care2.validators.dates.impl;

import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.exceptions.InvalidDateException;
import com.cytetro.care2.validators.dates.CrediblePlanDatesValidator;
import com.cytetro.care2.validators.dates.state.CopyCrediblePlanDatesValidatorState;

import io.reactivex.Completable;

import java.util.List;

import org.joda.time.DateTime;

public class CopyCrediblePlanDatesValidator implements CrediblePlanDatesValidator<CopyCrediblePlanDatesValidatorState> {


    private List<CrediblePlan> otherPlans;
    private CrediblePlan currentPlan;

    @Override
    public Completable validateStartDate(DateTime date) {
        throw new IllegalStateException("NOT IMPLEMENTED");
    }

    @Override
    public Completable validateEndDate(DateTime date) {
        // Deferred so the check reads currentPlan at subscription time, and a thrown
        // InvalidDateException reaches the subscriber as an error rather than escaping this call.
        return Completable.defer(() -> {
           if(!isEndDateValidAgainstCurrentStartDate(date)){
              throw new InvalidDateException("Please select an End Date greater than or equal to Start Date for this element", false);
           }
           return Completable.complete();
        });
    }

    @Override
    public Completable validateTargetDate(DateTime date) {
        throw new IllegalStateException("NOT IMPLEMENTED");
    }

    @Override
    public Completable validateGoalDate(DateTime date) {
        throw new IllegalStateException("NOT IMPLEMENTED");
    }

    @Override
    public Completable validateDates(DateTime start, DateTime end) {
        throw new IllegalStateException("NOT IMPLEMENTED");
    }

    @Override
    public void setState(CopyCrediblePlanDatesValidatorState state) {
        // A null state is ignored, leaving any earlier plans in place.
        if (state != null) {
            this.otherPlans = state.getOtherPlans();
            this.currentPlan = state.getCurrentPlan();
        }
    }

    private boolean isEndDateValidAgainstCurrentStartDate(DateTime date) {
        // currentPlan has no null check, so a plan must have been set first; an unset plan start
        // lets any date pass, and an equal date passes.
        return currentPlan.getStartDate() == null || date.compareTo(currentPlan.getStartDate()) >= 0;
    }
}
