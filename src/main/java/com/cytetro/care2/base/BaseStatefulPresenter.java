package com.cytetro.care2.base;

/**
 * Extends base presenter instance with state field.
 *
 * @param <V> view
 * @param <S> state
 */
public interface BaseStatefulPresenter<V extends BaseView, S extends BaseState> extends BasePresenter<V> {

    /**
     * Overloads the inherited onAttach(view) so a saved state can be attached as well.
     */
    void onAttach(V view, S state);

    S getState();

}
