/*
 * Implements the binding for the activity_end_evv_adjustment layout. It locates the views, wires
 * six click listeners to the view model's employee and client signature handlers, and copies the
 * view model's client id and client-signature flag into views. Changes arrive through setViewModel
 * or through the observed ObservableBoolean. Each one ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the lock and refreshes only the
 * views each bit affects. The constructor has to end with invalidateAll so that the first pass
 * installs the listeners and row names.
 */
package com.cytetro.care2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytetro.care2.R;

/**
 * Implementing the Listener interface lets a single method, _internalCallbackOnClick, serve every
 * click listener this class creates. Each listener tells it apart by the source id it was built
 * with.
 */
public class ActivityEndEvvAdjustmentBindingImpl extends ActivityEndEvvAdjustmentBinding implements com.cytetro.care2.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout brings in no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 11 through 48 of the bindings array for views that are found by
        // id alone. Slots 0 to 10 are absent here and hold the views whose tags the constructor
        // later clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_bar_container, 11);
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.activity_evv_confirmation_cancel, 13);
        sViewsWithIds.put(R.id.toolbar_title, 14);
        sViewsWithIds.put(R.id.activity_evv_confirmation_save, 15);
        sViewsWithIds.put(R.id.divider_image_profile, 16);
        sViewsWithIds.put(R.id.location_lognitude_row, 17);
        sViewsWithIds.put(R.id.tv_latitude, 18);
        sViewsWithIds.put(R.id.img_remove_latitude, 19);
        sViewsWithIds.put(R.id.location_row_divider, 20);
        sViewsWithIds.put(R.id.latitude_row, 21);
        sViewsWithIds.put(R.id.tv_longitude, 22);
        sViewsWithIds.put(R.id.img_remove_longitude, 23);
        sViewsWithIds.put(R.id.location_capture, 24);
        sViewsWithIds.put(R.id.img_capture_location, 25);
        sViewsWithIds.put(R.id.tv_capture_location, 26);
        sViewsWithIds.put(R.id.progress_bar_capture_location, 27);
        sViewsWithIds.put(R.id.location_capture_divider, 28);
        sViewsWithIds.put(R.id.location_type_row, 29);
        sViewsWithIds.put(R.id.date_time_row, 30);
        sViewsWithIds.put(R.id.date_time_val, 31);
        sViewsWithIds.put(R.id.btn_date_time_row, 32);
        sViewsWithIds.put(R.id.datetime_divider, 33);
        sViewsWithIds.put(R.id.location, 34);
        sViewsWithIds.put(R.id.location_string, 35);
        sViewsWithIds.put(R.id.divider_location, 36);
        sViewsWithIds.put(R.id.divider_end_time, 37);
        sViewsWithIds.put(R.id.reasonCodePicker, 38);
        sViewsWithIds.put(R.id.reason_row2, 39);
        sViewsWithIds.put(R.id.reason_selected, 40);
        sViewsWithIds.put(R.id.reason_code_required, 41);
        sViewsWithIds.put(R.id.reason_arrow, 42);
        sViewsWithIds.put(R.id.legal_agreement, 43);
        sViewsWithIds.put(R.id.title_employee, 44);
        sViewsWithIds.put(R.id.divider_employee_signature, 45);
        sViewsWithIds.put(R.id.title_client, 46);
        sViewsWithIds.put(R.id.divider_client_signature, 47);
        sViewsWithIds.put(R.id.signature_checkbox, 48);
    }
    // views
    @NonNull
    private final android.widget.ImageView clientSignatureIcon;
    /**
     * Kept private because this class only needs it to attach a click listener; it comes from
     * bindings slot 7. The client icon above comes from slot 10.
     */
    @NonNull
    private final android.widget.ImageView employeeSignatureIcon;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    /**
     * Each of the six listeners forwards to _internalCallbackOnClick with the source id assigned
     * in the constructor. mCallback10, 14 and 16 use ids 1, 2 and 3, which lead to
     * onEmployeeSignatureClick. mCallback12, 17 and 18 use ids 4, 5 and 6, which lead to
     * onClientSignatureClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root view and fills a 49-slot array (slots 0 to 48). It places views
     * both by their tags and by the id map above.
     */
    public ActivityEndEvvAdjustmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed on is the local field count: only one observable, the view model's
     * isClientSignatureNeeded, is ever registered, in slot 0.
     */
    private ActivityEndEvvAdjustmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.ActionBarContainer) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (com.cytetro.care2.view.DateTimeButtonRow) bindings[32]
            , (com.cytetro.care2.view.ClientImageProfile2) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (com.cytetro.care2.view.SignatureRow) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[47]
            , (android.view.View) bindings[45]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[36]
            , (com.cytetro.care2.view.RowView3) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.cytetro.care2.view.SignatureRow) bindings[6]
            , (com.cytetro.care2.view.RowView3) bindings[3]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.TextView) bindings[43]
            , (android.widget.LinearLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.view.View) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.view.View) bindings[20]
            , (android.widget.TextView) bindings[35]
            , (com.cytetro.care2.view.TextInputSpinnerRow) bindings[29]
            , (android.widget.ProgressBar) bindings[27]
            , (android.widget.ImageView) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.SwitchCompat) bindings[48]
            , (com.cytetro.care2.view.RowView3) bindings[2]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[44]
            , (androidx.appcompat.widget.Toolbar) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            );
        // These views were located through their tags. Clearing each tag after lookup leaves the
        // views with no tag set by this binding.
        this.clientImageProfile.setTag(null);
        this.clientRequired.setTag(null);
        this.clientSignature.setTag(null);
        this.elapsedTimeRow.setTag(null);
        this.employeeRequired.setTag(null);
        this.employeeSignature.setTag(null);
        this.endTimeRow.setTag(null);
        this.clientSignatureIcon = (android.widget.ImageView) bindings[10];
        this.clientSignatureIcon.setTag(null);
        this.employeeSignatureIcon = (android.widget.ImageView) bindings[7];
        this.employeeSignatureIcon.setTag(null);
        this.rootView.setTag(null);
        this.startTimeRow.setTag(null);
        // Stores this binding on the root view, so that a later bind call on the same view can
        // find it instead of mapping again.
        setRootTag(root);
        // listeners
        mCallback18 = new com.cytetro.care2.generated.callback.OnClickListener(this, 6);
        mCallback14 = new com.cytetro.care2.generated.callback.OnClickListener(this, 2);
        mCallback10 = new com.cytetro.care2.generated.callback.OnClickListener(this, 1);
        mCallback16 = new com.cytetro.care2.generated.callback.OnClickListener(this, 3);
        mCallback12 = new com.cytetro.care2.generated.callback.OnClickListener(this, 4);
        mCallback17 = new com.cytetro.care2.generated.callback.OnClickListener(this, 5);
        // Runs last, after every listener field is assigned, because the first binding pass reads
        // those fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with exactly 0x8. Because 0x8 falls inside
                // both the 0xd and 0x8 masks, a full pass recomputes the client-signature
                // visibility and reattaches the listeners and row names.
                mDirtyFlags = 0x8L;
        }
        // Schedules executeBindings instead of running it inline, so several changes made in a row
        // collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit remains set, meaning that a change has not yet reached the views.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The ids 9 and 18 are the binding ids of liveData and viewModel. Any other id returns
        // false and leaves both variables unchanged.
        boolean variableSet = true;
        // 9: liveData
        if (9 == variableId) {
            setLiveData((com.cytetro.care2.viewmodels.models.EvvConfirmationModel) variable);
        }
        // 18: viewModel
        else if (18 == variableId) {
            setViewModel((com.cytetro.care2.viewmodels.EvvConfirmationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLiveData(@Nullable com.cytetro.care2.viewmodels.models.EvvConfirmationModel LiveData) {
        // Only stores the model. There is no dirty bit and no rebind, and no expression in
        // executeBindings reads it.
        this.mLiveData = LiveData;
    }

    public void setViewModel(@Nullable com.cytetro.care2.viewmodels.EvvConfirmationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies inside both the 0xc and 0xd masks. As a result, the next pass rereads
            // the client id and re-evaluates the visibility from the new view model.
            mDirtyFlags |= 0x4L;
        }
        // Tells callbacks registered on this binding that variable 18 changed before the rebind is
        // queued.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the ObservableBoolean that executeBindings registers. A change reported
        // for any other slot returns false, so it triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsClientSignatureNeeded((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsClientSignatureNeeded(androidx.databinding.ObservableBoolean ViewModelIsClientSignatureNeeded, int fieldId) {
        // A field id of 0 means the whole observable changed, which is how an ObservableBoolean
        // reports a new value. Returning true makes the base class request a rebind with bit 0x1
        // set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are snapshotted and reset inside the lock. A change that arrives while this
            // pass runs sets fresh bits and causes another pass, instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelIsClientSignatureNeeded = null;
        long viewModelClientId = 0;
        com.cytetro.care2.viewmodels.EvvConfirmationViewModel viewModel = mViewModel;
        boolean viewModelIsClientSignatureNeededGet = false;

        // Mask 0xd combines bits 0x1, 0x4 and 0x8. For example, after setViewModel alone the flags
        // are 0x4, and 0x4 & 0xd = 4, so this block runs; after only the boolean changes the flags
        // are 0x1, which also enters it.
        if ((dirtyFlags & 0xdL) != 0) {


            // Mask 0xc excludes 0x1. A change to the boolean alone therefore does not reread the
            // client id.
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    // read viewModel.clientId
                    viewModelClientId = viewModel.getClientId();
                }
            }


                // Reread whenever the block runs, so that the registration below always tracks the
                // current view model's observable.
                if (viewModel != null) {
                    // read viewModel.isClientSignatureNeeded
                    viewModelIsClientSignatureNeeded = viewModel.getIsClientSignatureNeeded();
                }
            // Moves the slot-0 listener onto the observable just read and drops any earlier one.
            // Passing null only unregisters, so a replaced view model's boolean stops triggering
            // rebinds.
            updateRegistration(0, viewModelIsClientSignatureNeeded);


                // If there is no view model or no observable, the value stays false.
                if (viewModelIsClientSignatureNeeded != null) {
                    // read viewModel.isClientSignatureNeeded.get()
                    viewModelIsClientSignatureNeededGet = viewModelIsClientSignatureNeeded.get();
                }
        }
        // Runs for a new view model or a full invalidate. When the view model is null the profile
        // receives 0.
        if ((dirtyFlags & 0xcL) != 0) {

            this.clientImageProfile.setClientId(viewModelClientId);
        }
        // Only invalidateAll sets 0x8. Listeners and row names are therefore installed on the
        // first pass and again on any later full invalidate, but never for a plain view model
        // change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.clientRequired.setOnClickListener(mCallback12);
            this.clientSignature.setOnClickListener(mCallback17);
            this.elapsedTimeRow.setName(this.elapsedTimeRow.getResources().getString(R.string.elapsed_time));
            this.employeeRequired.setOnClickListener(mCallback10);
            this.employeeSignature.setOnClickListener(mCallback14);
            this.endTimeRow.setName(this.endTimeRow.getResources().getString(R.string.end_time));
            this.clientSignatureIcon.setOnClickListener(mCallback18);
            this.employeeSignatureIcon.setOnClickListener(mCallback16);
            this.startTimeRow.setName(this.startTimeRow.getResources().getString(R.string.start_time));
        }
        // The same mask as the read block above, so the visibility is applied exactly when the
        // boolean was recomputed. With no view model it is converted from false.
        if ((dirtyFlags & 0xdL) != 0) {

            this.clientRequired.setVisibility(com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(viewModelIsClientSignatureNeededGet));
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // The view model is read at click time, not when the listener was attached. A click that
        // comes before any view model is set does nothing.
        com.cytetro.care2.viewmodels.EvvConfirmationViewModel viewModel = mViewModel;



        // Ids 1, 2 and 3 come from employeeRequired, employeeSignature and employeeSignatureIcon.
        // Ids 4, 5 and 6 come from clientRequired, clientSignature and clientSignatureIcon. An id
        // outside 1 to 6 matches no case and has no effect.
        switch(sourceId) {
            case 1: {
                // viewModel.onEmployeeSignatureClick()
                com.cytetro.care2.viewmodels.EvvConfirmationViewModel viewModel1 = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel1.onEmployeeSignatureClick();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onEmployeeSignatureClick();
                }
                break;
            }
            case 3: {
                // viewModel.onEmployeeSignatureClick()
                com.cytetro.care2.viewmodels.EvvConfirmationViewModel viewModel2 = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel2) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel2.onEmployeeSignatureClick();
                }
                break;
            }
            case 4: {
                // viewModel.onClientSignatureClick()
                com.cytetro.care2.viewmodels.EvvConfirmationViewModel viewModel3 = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel3) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel3.onClientSignatureClick();
                }
                break;
            }
            case 5: {
                // viewModel.onClientSignatureClick()
                com.cytetro.care2.viewmodels.EvvConfirmationViewModel viewModel4 = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel4) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel4.onClientSignatureClick();
                }
                break;
            }
            case 6: {
                // viewModel.onClientSignatureClick()
                com.cytetro.care2.viewmodels.EvvConfirmationViewModel viewModel5 = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel5) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel5.onClientSignatureClick();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.isClientSignatureNeeded
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
