/*
 * View callbacks for loading, errors and messages; onMessage defaults to doing nothing.
 */
package com.cytetro.care2.base;

public interface BaseView {

    void onShowLoading();

    void onHideLoading();

    void onError(String message);

    default void onMessage(String message) {
    }

    default void onMessage(int message) {
    }
}
