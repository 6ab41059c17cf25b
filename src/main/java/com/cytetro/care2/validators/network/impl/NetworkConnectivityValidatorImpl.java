/*
 * Wraps App.isConnected() in a Completable whose check runs again on each subscription, not when
 * hasActiveConnection is called. A caller that keeps the Completable and subscribes later gets the
 * connection state at that later moment.
 */
package com.cytetro.care2.validators.network.impl;

import com.cytetro.care2.App;
import com.cytetro.care2.exceptions.NoConnectivityException;
import com.cytetro.care2.validators.network.NetworkConnectivityValidator;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

public class NetworkConnectivityValidatorImpl implements NetworkConnectivityValidator {
    @Override
    public Completable hasActiveConnection() {
        return new Completable() {
            @Override
            protected void subscribeActual(CompletableObserver observer) {

                // Completes when connected and otherwise signals NoConnectivityException through
                // onError, so work chained after it with andThen does not run when offline.
                if (App.isConnected()) {
                    observer.onComplete();
                } else {
                    observer.onError(new NoConnectivityException());
                }
            }
        };
    }
}
