/*
 * Interactors returning a Single of the argument's own type; with two arguments, the first
 * argument's type.
 */
package com.cytetro.care2.base;

import io.reactivex.Single;

public interface SingleInteractor<Param> {
    Single<Param> execute(Param param);

    interface TwoParameters<Param1, Param2> {
        Single<Param1> execute(Param1 param1, Param2 param2);
    }
}
