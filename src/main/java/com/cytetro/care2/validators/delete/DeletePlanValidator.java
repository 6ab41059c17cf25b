/*
 * Declares a Completable check of whether the plan with a given id may be deleted.
 */
package com.cytetro.care2.validators.delete;

import io.reactivex.Completable;

public interface DeletePlanValidator {

    Completable validateDeletion(final Long id);
}
