/*
 * Checks a plan header's start, end and target dates against the header's own dates, its
 * components' dates and the other plans, and reports a failure as an InvalidDateException error.
 * setState must be called first: it copies the plan, the other plans and the child components into
 * fields that every check reads. Each validate method wraps its checks in Completable.defer, so
 * the checks run only when the result is subscribed, and an exception thrown inside the deferred
 * supplier reaches the subscriber as onError rather than escaping the call. Each private helper
 * passes the date when the bound or list it compares against is null or empty.
 */
package com.cytetro.care2.validators.dates.impl;

import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.exceptions.InvalidDateException;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.validators.dates.CrediblePlanDatesValidator;
import com.cytetro.care2.validators.dates.state.CrediblePlanHeaderDatesValidatorState;

import io.reactivex.Completable;

import java.util.List;

import java9.util.stream.StreamSupport;

import org.joda.time.DateTime;

/**
 * Implementation of the CrediblePlanDatesValidator interface to be used to
 * validate the dates for a plan header.
 */
public class CrediblePlanHeaderDatesValidator implements CrediblePlanDatesValidator<CrediblePlanHeaderDatesValidatorState> {

    /**
     * The plan whose dates are checked; while it is null, the start, end and target checks
     * complete at once.
     */
    private CrediblePlan crediblePlan;

    /**
     * Plans that validateDates checks for overlap; a null or empty list lets any range pass.
     */
    private List<CrediblePlan> otherPlans;

    /**
     * Components of the plan whose own start and end dates bound the plan's start and end.
     */
    private List<CrediblePlanComponent> children;

    @Override
    public Completable validateStartDate(final DateTime selectedStartDate) {
        // Because of the deferral, the checks use whatever setState stored at subscription time,
        // not at the time of this call.
        return Completable.defer(() -> {
            if (crediblePlan == null) {
                // No plan to validate against.
                return Completable.complete();
            }
            // The start is compared with the plan's stored end date, not a pending new one, and a
            // null end date lets any start pass.
            final DateTime endDate = crediblePlan.getEndDate();
            if (!isStartDateValidAgainstCurrentEndDate(endDate, selectedStartDate)) {
                throw new InvalidDateException("Please select a Start Date before or equal to End Date", false);
            }
            // The start must not be after any component's start: components starting on day 5 and
            // day 10 allow a plan start up to day 5.
            if (!isStartDateValidAgainstComponents(selectedStartDate, children)) {
                throw new InvalidDateException("Please enter a valid Start Date. %1$s's cannot start later than the earliest element", true, PartnerConfig.CREDIBLE_PLAN);
            }
            return Completable.complete();
        });
    }

    @Override
    public Completable validateEndDate(final DateTime endDate) {
        return Completable.defer(() -> {
            if (crediblePlan == null) {
                // No plan to validate against.
                return Completable.complete();
            }
            // The end is compared with the stored start date: an end equal to the start passes and
            // an earlier one fails, while a null end passes both checks and leaves the plan
            // open-ended.
            final DateTime startDate = crediblePlan.getStartDate();
            if (!isEndDateValidAgainstCurrentStartDate(startDate, endDate)) {
                throw new InvalidDateException("Please select an End Date greater than or equal to Start Date for this element", false);
            }
            // The end must not precede any component's end: components ending on day 20 and day 30
            // need a plan end of day 30 or later.
            if (!isEndDateValidAgainstComponents(endDate, children)) {
                throw new InvalidDateException("Please enter a valid end date. %1$s's cannot end before any element has ended", true, PartnerConfig.CREDIBLE_PLAN);
            }
            return Completable.complete();
        });
    }

    @Override
    public Completable validateTargetDate(final DateTime targetDate) {
        return Completable.defer(() -> {
            if (crediblePlan == null) {
                // No plan to validate against.
                return Completable.complete();
            }
            // Both bounds are inclusive, and each is skipped when the plan lacks it, so with a
            // start of day 1 and an end of day 10, a target of day 10 passes and day 11 fails.
            if (!isTargetDateValidAgainstCurrentStartDate(targetDate, crediblePlan)) {
                throw new InvalidDateException("Please select a Target Date greater than or equal than Start Date", false);
            }
            if (!isTargetDateValidAgainstCurrentEndDate(targetDate, crediblePlan)) {
                throw new InvalidDateException("Please select a Target Date before than or equal than End Date", false);
            }
            return Completable.complete();
        });
    }

    @Override
    public Completable validateGoalDate(final DateTime targetDate) {
        throw new IllegalStateException("NOT IMPLEMENTED");
    }

    @Override
    public Completable validateDates(final DateTime newStartDate, final DateTime newEndDate) {
        return Completable.defer(() -> {
            // The active flag is read before the start date is required, so an inactive plan
            // passes even with no start date.
            if (!crediblePlan.getIsActive()) {
                // Dates can be overlapped if the plan is deactivated
                return Completable.complete();
            }
            if (newStartDate == null) {
                throw new InvalidDateException("Please select a Start Date before saving this %1$s", true, PartnerConfig.CREDIBLE_PLAN);
            }
            // An open-ended plan is treated as ending 100 years from today
            final boolean datesValid = isDatesValidAgainstOtherPlans(
                    newStartDate,
                    newEndDate == null ? DateTime.now().withTimeAtStartOfDay().plusYears(100) : newEndDate);
            if (!datesValid) {
                throw new InvalidDateException("This %1$s already has a %2$s for this Program for this time frame. " +
                        "Please change the dates or choose a different Program", true, PartnerConfig.CLIENT, PartnerConfig.CREDIBLE_PLAN);
            }
            return Completable.complete();
        });
    }

    @Override
    public void setState(final CrediblePlanHeaderDatesValidatorState state) {
        // A null state is ignored and leaves the earlier fields in place; otherwise all three
        // fields are replaced, with nulls if the state holds them.
        if (state != null) {
            crediblePlan = state.getCrediblePlan();
            otherPlans = state.getOtherPlans();
            children = state.getChildren();
        }
    }

    /**
     * Returns true when the range from startDate to endDate overlaps no other plan; a range that
     * only touches another plan at a boundary day counts as no overlap.
     */
    private boolean isDatesValidAgainstOtherPlans(final DateTime startDate, final DateTime endDate) {
        if (otherPlans == null || otherPlans.isEmpty()) {
            return true;
        }
        // Every other plan must lie entirely after or entirely before the given range
        return StreamSupport.stream(otherPlans)
                .allMatch(otherPlan -> {
                    // An open-ended other plan is stretched to 200 years from today, further than
                    // the 100 years used for an open-ended range in validateDates, so it reaches
                    // past such a range.
                    final DateTime otherEnd = otherPlan.getEndDate() != null
                            ? otherPlan.getEndDate()
                            : DateTime.now().withTimeAtStartOfDay().plusYears(200);
                    // && binds tighter than ||, which gives two alternatives: with a range from
                    // day 10 to day 20, another plan from day 20 to day 30 passes by the first,
                    // one ending on day 10 passes by the second, and one from day 15 to day 25
                    // fails both.
                    return otherPlan.getStartDate().compareTo(endDate) >= 0
                            && otherPlan.getStartDate().compareTo(startDate) >= 0

                            || otherEnd.compareTo(endDate) <= 0
                            && otherEnd.compareTo(startDate) <= 0;
                });
    }

    private boolean isStartDateValidAgainstCurrentEndDate(final DateTime endDate, final DateTime selectedStartDate) {
        if (endDate == null) {
            return true;
        }
        // Equal start and end dates pass; only a start strictly after the end fails.
        return selectedStartDate.compareTo(endDate) > 0 ? false : true;
    }

    private boolean isStartDateValidAgainstComponents(final DateTime startDate, final List<CrediblePlanComponent> children) {
        if (children == null || children.isEmpty()) {
            return true;
        }
        // Components that are null, flagged as having no start date, or holding a null start date
        // take no part in the check.
        return StreamSupport.stream(children)
                .filter(component -> component != null
                        && component.getHasStartDate()
                        && component.getStartDate() != null)
                .map(CrediblePlanComponent::getStartDate)
                .noneMatch(time -> startDate.compareTo(time) > 0);
    }

    private boolean isEndDateValidAgainstCurrentStartDate(final DateTime startDate, final DateTime endDate) {
        if (startDate == null || endDate == null) {
            return true;
        }
        return endDate.compareTo(startDate) < 0 ? false : true;
    }

    private boolean isEndDateValidAgainstComponents(final DateTime endDate, final List<CrediblePlanComponent> children) {
        if (endDate == null || children == null || children.isEmpty()) {
            return true;
        }
        // Only components flagged as having an end date and holding a non-null one take part in
        // the check.
        return StreamSupport.stream(children)
                .filter(component -> component.getHasEndDate()
                        && component.getEndDate() != null)
                .map(CrediblePlanComponent::getEndDate)
                .noneMatch(time -> endDate.compareTo(time) < 0);
    }

    private boolean isTargetDateValidAgainstCurrentStartDate(final DateTime targetDate, final CrediblePlan header) {
        if (header.getStartDate() == null) {
            return true;
        }
        return targetDate.compareTo(header.getStartDate()) < 0 ? false : true;
    }

    private boolean isTargetDateValidAgainstCurrentEndDate(final DateTime targetDate, final CrediblePlan header) {
        if (header.getEndDate() == null) {
            return true;
        }
        return targetDate.compareTo(header.getEndDate()) > 0 ? false : true;
    }
}
