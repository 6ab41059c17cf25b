/*
 * Concrete binding for activity_select_component that wires the close and print buttons to the
 * view model. The constructor maps the inflated tree into an array of views indexed through
 * sViewsWithIds and hands them to the base class. It then creates two click callbacks and
 * schedules a first binding pass, in which executeBindings attaches those callbacks. Clicks come
 * back through _internalCallbackOnClick, which reads mViewModel when the click fires, so swapping
 * the model needs no rebinding. mDirtyFlags, guarded by synchronizing on this, records what the
 * next pass must refresh.
 */
package com.cytetro.care2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytetro.care2.R;

public class ActivitySelectComponentBindingImpl extends ActivitySelectComponentBinding implements com.cytetro.care2.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0, 1 and 2 are not in this
        // map; the constructor clears the tags of exactly those views, which mapBindings locates
        // instead of by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_bar_container, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.label_check_mark, 5);
        sViewsWithIds.put(R.id.label_type, 6);
        sViewsWithIds.put(R.id.label_name, 7);
        sViewsWithIds.put(R.id.label_description, 8);
        sViewsWithIds.put(R.id.label_start_date, 9);
        sViewsWithIds.put(R.id.label_end_date, 10);
        sViewsWithIds.put(R.id.recycler_view, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    /**
     * mCallback9 is built with source id 1 for the close button, and mCallback10 with source id 2
     * for the print button.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public ActivitySelectComponentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the length of the bindings array, one slot for each index from 0 to 11 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivitySelectComponentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.ActionBarContainer) bindings[3]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        // Clears the tags that mapBindings used to find the close button, the root and the print
        // button.
        this.closeButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.print.setTag(null);
        // Records this binding on the root view, so the binding can be retrieved from that view
        // later.
        setRootTag(root);
        // listeners
        mCallback10 = new com.cytetro.care2.generated.callback.OnClickListener(this, 2);
        mCallback9 = new com.cytetro.care2.generated.callback.OnClickListener(this, 1);
        // Must run after the callbacks exist, because the pass it requests installs them as click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping the all-ones starting value. Only bit 0x2,
                // which executeBindings uses to set the click listeners, is left.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Same id that setViewModel passes to notifyPropertyChanged. Any other id returns false,
        // so callers can tell this layout has no such variable.
        if (18 == variableId) {
            setViewModel((com.cytetro.care2.viewmodels.SelectCrediblePlanComponentsToPrintViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cytetro.care2.viewmodels.SelectCrediblePlanComponentsToPrintViewModel ViewModel) {
        // The field is written before the flag and the notification, so a rebind or click that
        // follows sees the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is set, but executeBindings acts only on 0x2, so the pass requested here
            // changes no views. Clicks still use the new model because they read mViewModel when
            // they fire.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the base was given 0 local fields, so no field
        // change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock. A setter that runs during the pass then sets fresh
            // bits that schedule another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cytetro.care2.viewmodels.SelectCrediblePlanComponentsToPrintViewModel viewModel = mViewModel;
        // The first pass after invalidateAll sees 0x2 and attaches mCallback9 to closeButton and
        // mCallback10 to print.
        if ((dirtyFlags & 0x2L) != 0) {
            this.closeButton.setOnClickListener(mCallback9);
            this.print.setOnClickListener(mCallback10);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Read when the click fires. A null model makes the tap do nothing, for example a
                // close tap before setViewModel has been called.
                com.cytetro.care2.viewmodels.SelectCrediblePlanComponentsToPrintViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.cancelPrint();
                }
                break;
            }
            case 2: {
                // Tap on print: printSelection runs only once a model has been set; otherwise the
                // click is ignored.
                com.cytetro.care2.viewmodels.SelectCrediblePlanComponentsToPrintViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.printSelection();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
