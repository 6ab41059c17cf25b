/*
 * Binds the adjust-EVV-records layout to an EvvOptionViewModel, and the only value it binds is the
 * model's client id, written into clientImageProfile. The constructor collects the layout's views
 * into a 44-slot array through mapBindings, keyed by sViewsWithIds. It hands those views to the
 * superclass constructor by index and then marks itself dirty. setViewModel and invalidateAll set
 * bits in mDirtyFlags under the instance lock and request a rebind. executeBindings then takes and
 * clears those bits, and when any relevant bit is set it copies the client id into the profile
 * view. The lock on this instance guards mDirtyFlags, which both the setters and executeBindings
 * share.
 */
package com.cytetro.care2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytetro.care2.R;

/**
 * Observes no observable fields, and has exactly one variable, the view model, so a single dirty
 * bit per source is enough.
 */
public class ActivityAdjustEvvRecordsBindingImpl extends ActivityAdjustEvvRecordsBinding  {

    /**
     * Null because the layout is mapped without any included sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slots 0 and 1 are not listed here, yet
     * the constructor reads and untags both of them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 2 to 43, which together with slots 0 and 1 fill exactly the 44-element
        // array that mapBindings creates.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_view, 2);
        sViewsWithIds.put(R.id.action_bar_container, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.activity_evv_options_cancel, 5);
        sViewsWithIds.put(R.id.toolbar_title, 6);
        sViewsWithIds.put(R.id.divider_client_profile, 7);
        sViewsWithIds.put(R.id.location_lognitude_row, 8);
        sViewsWithIds.put(R.id.tv_latitude, 9);
        sViewsWithIds.put(R.id.img_remove_latitude, 10);
        sViewsWithIds.put(R.id.location_row_divider, 11);
        sViewsWithIds.put(R.id.latitude_row, 12);
        sViewsWithIds.put(R.id.tv_longitude, 13);
        sViewsWithIds.put(R.id.img_remove_longitude, 14);
        sViewsWithIds.put(R.id.location_capture, 15);
        sViewsWithIds.put(R.id.img_capture_location, 16);
        sViewsWithIds.put(R.id.tv_capture_location, 17);
        sViewsWithIds.put(R.id.progress_bar_capture_location, 18);
        sViewsWithIds.put(R.id.location_capture_divider, 19);
        sViewsWithIds.put(R.id.date_time_row, 20);
        sViewsWithIds.put(R.id.date_time_val, 21);
        sViewsWithIds.put(R.id.btn_date_time_row, 22);
        sViewsWithIds.put(R.id.reasonCodePicker, 23);
        sViewsWithIds.put(R.id.reason_row2, 24);
        sViewsWithIds.put(R.id.reason_selected, 25);
        sViewsWithIds.put(R.id.reason_code_required, 26);
        sViewsWithIds.put(R.id.reason_arrow, 27);
        sViewsWithIds.put(R.id.cons_location_type_row, 28);
        sViewsWithIds.put(R.id.location_type_row, 29);
        sViewsWithIds.put(R.id.location_row_divider1, 30);
        sViewsWithIds.put(R.id.locationPicker, 31);
        sViewsWithIds.put(R.id.location_type_row2, 32);
        sViewsWithIds.put(R.id.arrow, 33);
        sViewsWithIds.put(R.id.location_row_divider2, 34);
        sViewsWithIds.put(R.id.addressLayout, 35);
        sViewsWithIds.put(R.id.activity_add_evv_address_address_row, 36);
        sViewsWithIds.put(R.id.activity_add_evv_address_address_2_row, 37);
        sViewsWithIds.put(R.id.activity_add_evv_address_city_row, 38);
        sViewsWithIds.put(R.id.activity_add_evv_address_state_row, 39);
        sViewsWithIds.put(R.id.activity_add_evv_address_zip_code_row, 40);
        sViewsWithIds.put(R.id.address_capture, 41);
        sViewsWithIds.put(R.id.img_capture_address, 42);
        sViewsWithIds.put(R.id.tv_capture_address, 43);
    }
    /**
     * Slot 0, the layout's root ScrollView, which is kept here only so its tag can be cleared.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ActivityAdjustEvvRecordsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 44 is the array length, one more than the highest slot, 43, registered in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast turns a positional entry into the type of the matching superclass parameter. If
     * the layout put a different widget type at a slot, construction would fail with a
     * ClassCastException. The 0 passed as the local field count agrees with onFieldChange always
     * returning false.
     */
    private ActivityAdjustEvvRecordsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.ActionBarContainer) bindings[3]
            , (com.cytetro.care2.view.TextInputRowHorizontal) bindings[37]
            , (com.cytetro.care2.view.TextInputRowHorizontal) bindings[36]
            , (com.cytetro.care2.view.TextInputRowHorizontal) bindings[38]
            , (com.cytetro.care2.view.SelectorRow2HorizontalView) bindings[39]
            , (com.cytetro.care2.view.TextInputRowHorizontal) bindings[40]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.ImageView) bindings[33]
            , (com.cytetro.care2.view.DateTimeButtonRow) bindings[22]
            , (com.cytetro.care2.view.ClientImageProfile2) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.view.View) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[34]
            , (com.cytetro.care2.view.TextInputSpinnerRow) bindings[29]
            , (android.widget.TextView) bindings[32]
            , (android.widget.ProgressBar) bindings[18]
            , (android.widget.ImageView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the tag that was used to find this view while mapping, so the view's tag is free
        // for other use.
        this.clientImageProfile.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view, which lets a later bind or getBinding call on
        // the same root return it.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pushes the client id even if
        // setViewModel is never called.
        invalidateAll();
    }

    /**
     * Assigns 0x2 rather than ORing it in. That bit alone still passes the 0x3 test in
     * executeBindings, since 0x2 & 0x3 = 2, which is non-zero.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, including the all-ones start value before the first
     * execution.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 18; any other id leaves the binding unchanged and returns false, so
     * a caller can detect an unknown variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (18 == variableId) {
            setViewModel((com.cytetro.care2.viewmodels.EvvOptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The order of the steps matters: the value is stored and flagged first, so the rebind
     * requested last sees the new model.
     */
    @Override
    public void setViewModel(@Nullable com.cytetro.care2.viewmodels.EvvOptionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners registered on this binding, using the same id that
        // setVariable accepts.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * Returns false because no observable fields are registered, so field changes never trigger a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs on the rebind that setViewModel or invalidateAll requested, and copies the current view
     * model's client id into the profile view.
     */
    @Override
    protected void executeBindings() {
        // The flags are read and zeroed in one locked step, so a setViewModel call during this
        // pass sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cytetro.care2.viewmodels.EvvOptionViewModel viewModel = mViewModel;

        // Stays 0 when the view model is null, so clearing the model sets client id 0 on the
        // profile view rather than leaving the previous one.
        long longJavaLangLong1 = 0L;
        // The mask 0x3 covers both the view-model bit and the invalidate-all bit; for example,
        // flags 0x1 after setViewModel give 0x1 & 0x3 = 1, so the read runs.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.clientId
                    longJavaLangLong1 = viewModel.getClientId();
                }


        }
        // Uses the same test as the read above, so the profile view is written exactly when a
        // fresh value has been computed.
        if ((dirtyFlags & 0x3L) != 0) {

            this.clientImageProfile.setClientId(longJavaLangLong1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
