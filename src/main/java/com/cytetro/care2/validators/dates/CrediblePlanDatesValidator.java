/*
 * Declares reactive date checks for a plan-like item; each returns a Completable, and setState
 * supplies the context the checks compare against.
 */
package com.cytetro.care2.validators.dates;

import io.reactivex.Completable;

import org.joda.time.DateTime;

public interface CrediblePlanDatesValidator<T> {
    Completable validateStartDate(DateTime date);
    Completable validateEndDate(DateTime date);
    Completable validateTargetDate(DateTime date);
    Completable validateGoalDate(DateTime date);
    Completable validateDates(DateTime start, DateTime end);
    void setState(T state);
}
