/*
 * Declares one-, two- and three-argument interactors returning an RxJava Single, which ends with
 * exactly one result or an error.
 */
package com.cytetro.care2.base;

import io.reactivex.Single;

public interface BiSingleInteractor<Param, Result> {
    Single<Result> execute(Param param);

    interface ThreeParameters<Param1, Param2, Param3, Result> {
        Single<Result> execute(Param1 param1, Param2 param2, Param3 param3);
    }

    interface TwoParameters<Param1, Param2, Result> {
        Single<Result> execute(Param1 param1, Param2 param2);
    }
}
