/*
 * Decides whether a plan may be deleted, loading it through DBManager each time the returned
 * Completable is subscribed and signalling the outcome straight to the observer.
 */
package com.cytetro.care2.validators.delete.impl;

import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.exceptions.InvalidDateException;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.validators.delete.DeletePlanValidator;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

public class DeletePlanValidatorImpl implements DeletePlanValidator {

    @Override
    public Completable validateDeletion(final Long planId) {
        return new Completable() {
            @Override
            protected void subscribeActual(final CompletableObserver observer) {
                // The load runs synchronously on the subscribing thread, once on every
                // subscription.
                final CrediblePlan plan = DBManager.load(CrediblePlan.class, planId.longValue());
                if (plan == null) {
                    observer.onError(new Exception("Plan is not saved locally"));
                    return;
                }
                // A documented plan fails with an InvalidDateException, while a plan that cannot
                // be found fails with a plain Exception, so callers can tell the two failures
                // apart by type.
                if (plan.getHasDocumentation()) {
                    observer.onError(new InvalidDateException("This %1$s has been documented against or is linked to an Incomplete %2$s, it cannot be deleted ", true, PartnerConfig.CREDIBLE_PLAN, PartnerConfig.VISIT));
                    return;
                }
                observer.onComplete();
            }
        };
    }
}
