/*
 * Concrete binding for the v2 row: it maps eight views into slots, attaches two click listeners on
 * the first binding pass, and sends clicks to whatever callbacks is current. mDirtyFlags, guarded
 * by this object's lock, gets 0x1 from setCallbacks and 0x2 from invalidateAll. executeBindings
 * clears every bit but only responds to 0x2. Because mCallbacks is read when a click happens,
 * swapping callbacks needs no listener changes.
 */
package com.cytetro.care2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytetro.care2.R;

public class RowClientImageProfileV2BindingImpl extends RowClientImageProfileV2Binding implements com.cytetro.care2.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 3 to 7 go to views found by id, with location_pin at 5 and iv_alert at 6; slots 0 to 2
     * are the tagged root, image and overlay.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.client_name_profile, 3);
        sViewsWithIds.put(R.id.client_date_profile, 4);
        sViewsWithIds.put(R.id.location_pin, 5);
        sViewsWithIds.put(R.id.iv_alert, 6);
        sViewsWithIds.put(R.id.location_pin_group, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Forwards clicks with source id 1; mCallback24 forwards with source id 2.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;

    public RowClientImageProfileV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RowClientImageProfileV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the constructor's order, not slot order: ivAlert comes from slot 6
        // before locationPin from slot 5.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.cytetro.care2.view.ClientImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (android.view.View) bindings[2]
            );
        // Tags on the three tagged views are cleared after mapping has read them.
        this.clientImageProfile.setTag(null);
        this.locationPinOverlay.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 here are the cases handled in _internalCallbackOnClick.
        mCallback23 = new com.cytetro.care2.generated.callback.OnClickListener(this, 1);
        mCallback24 = new com.cytetro.care2.generated.callback.OnClickListener(this, 2);
        // Sets 0x2 so the first executeBindings attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x2, the one bit executeBindings checks.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any set bit, including a lone 0x1 left by setCallbacks.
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
            setCallbacks((com.cytetro.care2.view.ClientImageProfile.Callbacks) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallbacks(@Nullable com.cytetro.care2.view.ClientImageProfile.Callbacks Callbacks) {
        this.mCallbacks = Callbacks;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 2 is the same id setVariable accepts for callbacks.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observed fields, so this always reports no
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the lock, so bits set during binding survive for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cytetro.care2.view.ClientImageProfile.Callbacks callbacks = mCallbacks;
        // A callbacks-only change leaves dirtyFlags at 0x1, and 0x1 & 0x2 is 0, so listeners are
        // attached only on an invalidate pass.
        if ((dirtyFlags & 0x2L) != 0) {

            this.clientImageProfile.setOnClickListener(mCallback23);
            this.locationPinOverlay.setOnClickListener(mCallback24);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // callbacks != null
        boolean callbacksJavaLangObjectNull = false;
        com.cytetro.care2.view.ClientImageProfile.Callbacks callbacks = mCallbacks;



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
     * All bits start set; invalidateAll in the constructor narrows them to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callbacks
        flag 1 (0x2L): null
    flag mapping end*/
}
