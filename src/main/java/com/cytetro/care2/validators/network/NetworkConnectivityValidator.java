/*
 * Declares a connectivity check that reports its result through an RxJava Completable.
 */
package com.cytetro.care2.validators.network;

import io.reactivex.Completable;

public interface NetworkConnectivityValidator {
    Completable hasActiveConnection();
}
