/*
 * Declares one-, two- and three-argument interactors returning an RxJava Maybe, which ends with
 * one result, empty, or an error.
 */
package com.cytetro.care2.base;

import io.reactivex.Maybe;

public interface BiMaybeInteractor<Param, Result> {
    Maybe<Result> execute(Param param);

    interface ThreeParameters<Param1, Param2, Param3, Result> {
        Maybe<Result> execute(Param1 param1, Param2 param2, Param3 param3);
    }

    interface TwoParameters<Param1, Param2, Result> {
        Maybe<Result> execute(Param1 param1, Param2 param2);
    }
}
