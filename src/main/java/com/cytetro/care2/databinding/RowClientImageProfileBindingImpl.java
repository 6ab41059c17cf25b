/*
 * Concrete binding for the client image profile row that maps the inflated views into the base
 * class fields and tracks whether a rebind is pending. sViewsWithIds gives each view id a slot in
 * the array filled by mapBindings. The constructor reads the slots, then invalidateAll marks the
 * binding dirty and requests a rebind. The binding has no variables or observed fields, so
 * executeBindings only clears the dirty flags.
 */
package com.cytetro.care2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytetro.care2.R;

public class RowClientImageProfileBindingImpl extends RowClientImageProfileBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers are positions in the bindings array: 0 is the root, 1 the image, 2 the
        // name, 3 the date, so 4 slots are requested below.
        sViewsWithIds.put(R.id.client_image_profile, 1);
        sViewsWithIds.put(R.id.client_name_profile, 2);
        sViewsWithIds.put(R.id.client_date_profile, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RowClientImageProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RowClientImageProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because no observable fields are tracked; slots 3, 1, 2 are passed
        // to match the superclass order date, image, name.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.cytetro.care2.view.ClientImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every access to mDirtyFlags is made under this object's lock.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
