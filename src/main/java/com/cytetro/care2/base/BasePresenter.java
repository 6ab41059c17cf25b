package com.cytetro.care2.base;

/**
 * Base interface that contains the functions which every Presenter must have.
 *
 * @param <V> View class extends BaseView interface
 */
public interface BasePresenter<V extends BaseView> {

    /**
     * Defines view value that this Presenter Controls.
     *
     * @param view attached {@link V} model
     */
    void onAttach(V view);

    /**
     * Removes View from correspond Presenter.
     */
    void onDetach();

}
