package com.cytetro.care2.base;

import androidx.databinding.BaseObservable;

/**
 * UI Model class which help to manage data flow between
 * model and view component.
 */
public abstract class BaseUIModel extends BaseObservable {

    /**
     * Returns arbitrary id value to identify model.
     *
     * @return identifier value {@link Long}
     */
    public abstract Long getId();
}
