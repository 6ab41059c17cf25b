/*
 * Concrete binding for the EVV confirmation layout. It locates the views, wires seven click
 * listeners to the view model, and keeps the client image's id and the client-required icon's
 * visibility in step with the view model. State lives in mDirtyFlags, a bit set: 0x1 means the
 * isClientSignatureNeeded observable changed, 0x4 means a new view model was set, and 0x8 means
 * everything must be redrawn. Setters and observable callbacks only set bits and request a rebind.
 * executeBindings later takes and clears the bits and updates only the views those bits touch,
 * while clicks reach _internalCallbackOnClick with a source id and are routed to the view model.
 */
package com.cytetro.care2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytetro.care2.R;

/**
 * Implementing Listener lets each OnClickListener object call back into _internalCallbackOnClick
 * with the source id it was built with.
 */
public class ActivityEvvConfirmationBindingImpl extends ActivityEvvConfirmationBinding implements com.cytetro.care2.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each id-only view its slot in the bindings array (slots 12 to 32); slots 0 to 11
        // hold the views that carry binding expressions, and slot 0 is passed on as rootView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_bar_container, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.activity_evv_confirmation_cancel, 14);
        sViewsWithIds.put(R.id.toolbar_title, 15);
        sViewsWithIds.put(R.id.activity_evv_confirmation_save, 16);
        sViewsWithIds.put(R.id.scroll_end_evv, 17);
        sViewsWithIds.put(R.id.divider_image_profile, 18);
        sViewsWithIds.put(R.id.location_type_row, 19);
        sViewsWithIds.put(R.id.location, 20);
        sViewsWithIds.put(R.id.location_string, 21);
        sViewsWithIds.put(R.id.divider_location, 22);
        sViewsWithIds.put(R.id.divider_start_time, 23);
        sViewsWithIds.put(R.id.divider_end_time, 24);
        sViewsWithIds.put(R.id.divider_elapsed_time, 25);
        sViewsWithIds.put(R.id.legal_agreement, 26);
        sViewsWithIds.put(R.id.divider_license_agreement, 27);
        sViewsWithIds.put(R.id.title_employee, 28);
        sViewsWithIds.put(R.id.divider_employee_signature, 29);
        sViewsWithIds.put(R.id.title_client, 30);
        sViewsWithIds.put(R.id.divider_client_signature, 31);
        sViewsWithIds.put(R.id.signature_checkbox, 32);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView10;
    /**
     * The two ImageViews at slots 10 and 7 have no public field; the binding only attaches click
     * listeners to them.
     */
    @NonNull
    private final android.widget.ImageView mboundView7;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Each callback's source id is one less than the digit in its field name (mCallback6 gets 5);
     * the id, not the field name, picks the case in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ActivityEvvConfirmationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is the size of the bindings array, one slot for each index from 0 to 32 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivityEvvConfirmationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables this binding watches: local field 0, the
        // isClientSignatureNeeded ObservableBoolean.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.ActionBarContainer) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (com.cytetro.care2.view.ClientImageProfile2) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (com.cytetro.care2.view.SignatureRow) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[23]
            , (com.cytetro.care2.view.RowView3) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.cytetro.care2.view.SignatureRow) bindings[6]
            , (com.cytetro.care2.view.RowView3) bindings[3]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (com.cytetro.care2.view.TextInputSpinnerRow) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ScrollView) bindings[17]
            , (androidx.appcompat.widget.SwitchCompat) bindings[32]
            , (com.cytetro.care2.view.RowView3) bindings[2]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[28]
            , (androidx.appcompat.widget.Toolbar) bindings[13]
            , (android.widget.TextView) bindings[15]
            );
        // mapBindings found these expression views by their layout tags; clearing the tags leaves
        // View.getTag() null for other code.
        this.clientImageProfile.setTag(null);
        this.clientRequired.setTag(null);
        this.clientSignature.setTag(null);
        this.consAdjustRecordEndevv.setTag(null);
        this.elapsedTimeRow.setTag(null);
        this.employeeRequired.setTag(null);
        this.employeeSignature.setTag(null);
        this.endTimeRow.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.rootView.setTag(null);
        this.startTimeRow.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can later return the same
        // instance for it.
        setRootTag(root);
        // listeners
        mCallback6 = new com.cytetro.care2.generated.callback.OnClickListener(this, 5);
        mCallback2 = new com.cytetro.care2.generated.callback.OnClickListener(this, 1);
        mCallback5 = new com.cytetro.care2.generated.callback.OnClickListener(this, 4);
        mCallback8 = new com.cytetro.care2.generated.callback.OnClickListener(this, 7);
        mCallback4 = new com.cytetro.care2.generated.callback.OnClickListener(this, 3);
        mCallback7 = new com.cytetro.care2.generated.callback.OnClickListener(this, 6);
        mCallback3 = new com.cytetro.care2.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones starting value of mDirtyFlags with 0x8 and schedules the first
        // full pass, which attaches the listeners and the row names.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because every block in executeBindings also tests
                // 0x8, so any other pending bits would add nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 9 selects the model and 18 the view model; any other id returns false so the caller
        // knows this layout has no such variable.
        if (9 == variableId) {
            setLiveData((com.cytetro.care2.viewmodels.models.EvvConfirmationModel) variable);
        }
        else if (18 == variableId) {
            setViewModel((com.cytetro.care2.viewmodels.EvvConfirmationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLiveData(@Nullable com.cytetro.care2.viewmodels.models.EvvConfirmationModel LiveData) {
        // Only stores the reference; it sets no dirty bit and requests no rebind.
        this.mLiveData = LiveData;
    }
    public void setViewModel(@Nullable com.cytetro.care2.viewmodels.EvvConfirmationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 makes the next pass reread clientId and the observable, and move the
            // registration to the new view model's observable.
            mDirtyFlags |= 0x4L;
        }
        // Uses the same property id, 18, that setVariable maps to the view model.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observable registered, in executeBindings; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsClientSignatureNeeded((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsClientSignatureNeeded(androidx.databinding.ObservableBoolean ViewModelIsClientSignatureNeeded, int fieldId) {
        // ObservableBoolean.set reports field id 0 for the whole value; returning true tells the
        // base class to schedule a rebind.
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
        // Copies and clears the flags under the lock, so a change that lands during this pass sets
        // fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String resourceStringStartTime = null;
        androidx.databinding.ObservableBoolean viewModelIsClientSignatureNeeded = null;
        com.cytetro.care2.viewmodels.EvvConfirmationViewModel viewModel = mViewModel;
        boolean viewModelGetIsClientSignatureNeededGet = false;
        java.lang.String resourceStringElapsedTime = null;
        long viewModelGetClientId = 0;
        java.lang.String resourceStringEndTime = null;

        // Runs for 0x1, 0x4 or 0x8. If the observable fired alone, dirtyFlags is 0x1 and 0x1 & 0xc
        // is 0, so clientId is not reread, but the observable is read again and only the
        // visibility block below runs.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    if ((dirtyFlags & 0xcL) != 0) {
                        // read viewModel.clientId
                        viewModelGetClientId = viewModel.getClientId();
                    }
                    // read viewModel.isClientSignatureNeeded
                    viewModelIsClientSignatureNeeded = viewModel.getIsClientSignatureNeeded();
                }
                // Registering on each pass moves the watch from an old observable to the current
                // one; with a null view model it passes null, so nothing is watched and the flag
                // stays false.
                updateRegistration(0, viewModelIsClientSignatureNeeded);


                if (viewModelIsClientSignatureNeeded != null) {
                    // read viewModel.isClientSignatureNeeded.get()
                    viewModelGetIsClientSignatureNeededGet = viewModelIsClientSignatureNeeded.get();
                }
        }
        // The row titles come from resources and not from the view model, so they are read only on
        // a full pass.
        if ((dirtyFlags & 0x8L) != 0) {



                // read @string/start_time
                resourceStringStartTime = startTimeRow.getResources().getString(R.string.start_time);
                // read @string/elapsed_time
                resourceStringElapsedTime = elapsedTimeRow.getResources().getString(R.string.elapsed_time);
                // read @string/end_time
                resourceStringEndTime = endTimeRow.getResources().getString(R.string.end_time);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // With no view model, viewModelGetClientId keeps its default of 0, and that value is
            // passed.
            this.clientImageProfile.setClientId(viewModelGetClientId);
        }
        // Listeners are attached only on a full pass; a new view model needs no re-attach because
        // the callbacks read mViewModel at click time.
        if ((dirtyFlags & 0x8L) != 0) {

            this.clientRequired.setOnClickListener(mCallback5);
            this.clientSignature.setOnClickListener(mCallback6);
            this.consAdjustRecordEndevv.setOnClickListener(mCallback8);
            this.elapsedTimeRow.setName(resourceStringElapsedTime);
            this.employeeRequired.setOnClickListener(mCallback2);
            this.employeeSignature.setOnClickListener(mCallback3);
            this.endTimeRow.setName(resourceStringEndTime);
            this.mboundView10.setOnClickListener(mCallback7);
            this.mboundView7.setOnClickListener(mCallback4);
            this.startTimeRow.setName(resourceStringStartTime);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With no view model or no observable, the flag stays false before
            // ClientListActivity.convertBooleanToVisibility converts it.
            this.clientRequired.setVisibility(com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(viewModelGetIsClientSignatureNeededGet));
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.cytetro.care2.viewmodels.EvvConfirmationViewModel viewModel = mViewModel;



        // viewModel was read once above, so each case tests and calls the same object even if
        // setViewModel runs meanwhile; with no view model, a click does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onEmployeeSignatureClick();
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
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onEmployeeSignatureClick();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClientSignatureClick();
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClientSignatureClick();
                }
                break;
            }
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClientSignatureClick();
                }
                break;
            }
            case 7: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Only source 7, the consAdjustRecordEndevv layout, reaches this call.
                    viewModel.adjustValidationClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
