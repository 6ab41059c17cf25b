/*
 * Declares one- and two-argument interactors returning an RxJava Observable, which may emit many
 * results.
 */
package com.cytetro.care2.base;

import io.reactivex.Observable;

public interface BiObservableInteractor<Param, Result> {
    Observable<Result> execute(Param param);

    interface TwoParameters<Param1, Param2, Result> {
        Observable<Result> execute(Param1 param1, Param2 param2);
    }
}
