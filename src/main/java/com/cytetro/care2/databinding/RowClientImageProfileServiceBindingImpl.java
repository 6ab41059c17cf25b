/*
 * Concrete binding for the service row: it maps eight views into slots, attaches two click
 * listeners in the first binding pass, and routes each click to the current callbacks. mDirtyFlags
 * records pending work under a lock on this object, with bit 0x1 set by setCallbacks and bit 0x2
 * set by invalidateAll. executeBindings takes and clears all flags but only acts on 0x2. Clicks
 * read mCallbacks at click time, so a new callbacks value takes effect without reattaching
 * listeners.
 */
package com.cytetro.care2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytetro.care2.R;

public class RowClientImageProfileServiceBindingImpl extends RowClientImageProfileServiceBinding implements com.cytetro.care2.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives slots 3 to 7 to views found by id; slots 0 to 2 (root, profile image, pin overlay) are
     * the views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.client_name_profile, 3);
        sViewsWithIds.put(R.id.client_date_profile, 4);
        sViewsWithIds.put(R.id.client_service_profile, 5);
        sViewsWithIds.put(R.id.location_pin, 6);
        sViewsWithIds.put(R.id.location_pin_group, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Reports clicks to _internalCallbackOnClick with source id 1; mCallback26 does the same with
     * source id 2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;

    public RowClientImageProfileServiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RowClientImageProfileServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: slot 4 (date) is passed first and slot 2
        // (overlay) last, matching the positions set in sViewsWithIds.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.cytetro.care2.view.ClientImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (android.view.View) bindings[2]
            );
        // Clears the tags on the three tagged views once mapping has used them.
        this.clientImageProfile.setTag(null);
        this.locationPinOverlay.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The ids 1 and 2 given here are the cases _internalCallbackOnClick switches on.
        mCallback25 = new com.cytetro.care2.generated.callback.OnClickListener(this, 1);
        mCallback26 = new com.cytetro.care2.generated.callback.OnClickListener(this, 2);
        // Sets flag 0x2 so the first executeBindings attaches both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every pending bit with 0x2, the only bit executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so a pending 0x1 from setCallbacks reports true even though
            // executeBindings changes no view for it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setCallbacks((com.cytetro.care2.view.ClientImageProfile2.Callbacks) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallbacks(@Nullable com.cytetro.care2.view.ClientImageProfile2.Callbacks Callbacks) {
        this.mCallbacks = Callbacks;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 2 matches the id setVariable accepts, so observers of this binding learn of
        // the new callbacks.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change made while views are being
        // bound sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cytetro.care2.view.ClientImageProfile2.Callbacks callbacks = mCallbacks;
        // Only the invalidate bit attaches listeners; after setCallbacks alone dirtyFlags is 0x1,
        // and 0x1 & 0x2 is 0, so nothing is reattached.
        if ((dirtyFlags & 0x2L) != 0) {

            this.clientImageProfile.setOnClickListener(mCallback25);
            this.locationPinOverlay.setOnClickListener(mCallback26);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // callbacks != null
        boolean callbacksJavaLangObjectNull = false;
        com.cytetro.care2.view.ClientImageProfile2.Callbacks callbacks = mCallbacks;



        switch(sourceId) {
            case 1: {
                // callbacks != null
                callbacksJavaLangObjectNull = (callbacks) != (null);
                if (callbacksJavaLangObjectNull) {



                    callbacks.onImageProfileClick();
                }
                break;
            }
            case 2: {
                // callbacks != null
                callbacksJavaLangObjectNull = (callbacks) != (null);
                if (callbacksJavaLangObjectNull) {



                    callbacks.onLocationPinClick();
                }
                break;
            }
        }
    }
    /**
     * Starts with all bits set, so hasPendingBindings is true from construction; the constructor's
     * invalidateAll then narrows the flags to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callbacks
        flag 1 (0x2L): null
    flag mapping end*/
}
