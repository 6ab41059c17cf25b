/*
 * One- and two-argument interactors returning a Completable, which signals completion or error but
 * no value.
 */
package com.cytetro.care2.base;

import io.reactivex.Completable;

public interface CompletableInteractor<Param> {
    Completable execute(Param param);

    interface TwoParameters<Param1, Param2> {
        Completable execute(Param1 param1, Param2 param2);
    }
}
