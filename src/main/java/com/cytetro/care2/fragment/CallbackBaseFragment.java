/*
 * Holds a host callback of type T: the attached context while attached, and the subclass's no-op
 * dummy before attach and after detach, so calls on callbacks need no null check.
 */
package com.cytetro.care2.fragment;

import android.content.Context;

public abstract class CallbackBaseFragment<T> extends BaseFragment {

    protected T callbacks;

    public CallbackBaseFragment() {
        super();
        // getDummyCallbacks runs during construction, before subclass fields are set, so it should
        // return a static object.
        callbacks = getDummyCallbacks();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            try {
                callbacks = (T) context;
            } catch (ClassCastException e) {
                throw new ClassCastException(context.toString() + " must implement Callback");
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = getDummyCallbacks();
    }

    public abstract T getDummyCallbacks();

}
