/*
 * Binds an EvvOptionViewModel to the activity_evv_options views. It pushes the client id into the
 * profile view, shows or hides the photo, token and other validation panels from three
 * ObservableBoolean fields, and routes ten click targets to the model. Each change source sets a
 * bit in mDirtyFlags and asks for a rebind; executeBindings later takes and clears those bits and
 * updates only the views whose masks they hit. Observable changes arrive through onFieldChange,
 * model replacement through setViewModel, and clicks through _internalCallbackOnClick, keyed by
 * the source id each listener was built with.
 */
package com.cytetro.care2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytetro.care2.R;
import com.cytetro.care2.activity.ClientListActivity;

/**
 * Implements the click Listener so each of the ten OnClickListener instances can report back here
 * with its own numeric source id.
 */
public class ActivityEvvOptionsBindingImpl extends ActivityEvvOptionsBinding implements com.cytetro.care2.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id that is located by id to its slot in the bindings array. Slots 12 to
        // 36 come from this map; slots 0 to 11 are the views that carry bindings and are found
        // without it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root_view, 12);
        sViewsWithIds.put(R.id.action_bar_container, 13);
        sViewsWithIds.put(R.id.toolbar, 14);
        sViewsWithIds.put(R.id.activity_evv_options_cancel, 15);
        sViewsWithIds.put(R.id.toolbar_title, 16);
        sViewsWithIds.put(R.id.divider_client_profile, 17);
        sViewsWithIds.put(R.id.lin_gps, 18);
        sViewsWithIds.put(R.id.gps_enable, 19);
        sViewsWithIds.put(R.id.location_type_row, 20);
        sViewsWithIds.put(R.id.location, 21);
        sViewsWithIds.put(R.id.location_string, 22);
        sViewsWithIds.put(R.id.addressLayout, 23);
        sViewsWithIds.put(R.id.locationPicker, 24);
        sViewsWithIds.put(R.id.name, 25);
        sViewsWithIds.put(R.id.value, 26);
        sViewsWithIds.put(R.id.arrow, 27);
        sViewsWithIds.put(R.id.activity_add_evv_address_address_row, 28);
        sViewsWithIds.put(R.id.activity_add_evv_address_address_2_row, 29);
        sViewsWithIds.put(R.id.activity_add_evv_address_city_row, 30);
        sViewsWithIds.put(R.id.activity_add_evv_address_state_row, 31);
        sViewsWithIds.put(R.id.activity_add_evv_address_zip_code_row, 32);
        sViewsWithIds.put(R.id.divider_1, 33);
        sViewsWithIds.put(R.id.divider_2, 34);
        sViewsWithIds.put(R.id.divider_3, 35);
        sViewsWithIds.put(R.id.progress_evv_enable, 36);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Each listener field is built once in the constructor with a source id and then reused. The
     * field suffix does not equal the source id: this one carries 3, mCallback13 carries 1 and
     * mCallback22 carries 10.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    public ActivityEvvOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks the library to collect the layout's views into a 37-slot array (indices 0 to 36)
        // using sViewsWithIds, then hands that array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private ActivityEvvOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields tracked, local field ids 0 to 2 in
        // onFieldChange. Each bindings index is cast to the type the matching parameter expects,
        // so reordering or retyping views in the layout must be mirrored here.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.ActionBarContainer) bindings[13]
            , (com.cytetro.care2.view.TextInputRow) bindings[29]
            , (com.cytetro.care2.view.TextInputRow) bindings[28]
            , (com.cytetro.care2.view.TextInputRow) bindings[30]
            , (com.cytetro.care2.view.SelectorRow2) bindings[31]
            , (com.cytetro.care2.view.TextInputRow) bindings[32]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ImageView) bindings[27]
            , (com.cytetro.care2.view.ClientImageProfile2) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[17]
            , (androidx.appcompat.widget.SwitchCompat) bindings[19]
            , (android.widget.ImageButton) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (com.cytetro.care2.view.TextInputSpinnerRow) bindings[20]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageButton) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.Button) bindings[10]
            , (android.widget.ProgressBar) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ImageButton) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.Button) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[26]
            );
        // Clears the view tags on slots 0 to 11, the views mapBindings found without
        // sViewsWithIds, before the root gets its binding tag from setRootTag.
        this.clientImageProfile.setTag(null);
        this.consAdjustRecord.setTag(null);
        this.imageButton.setTag(null);
        this.imageValidation.setTag(null);
        this.imageValidationButton.setTag(null);
        // The root ScrollView has no public field; it is kept here only so its tag can be cleared.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.otherButton.setTag(null);
        this.otherValidation.setTag(null);
        this.otherValidationButton.setTag(null);
        this.tokenButton.setTag(null);
        this.tokenValidation.setTag(null);
        this.tokenValidationButton.setTag(null);
        // Tags the root so a later lookup on the same view can find this binding.
        setRootTag(root);
        // listeners
        mCallback15 = new com.cytetro.care2.generated.callback.OnClickListener(this, 3);
        mCallback19 = new com.cytetro.care2.generated.callback.OnClickListener(this, 7);
        mCallback16 = new com.cytetro.care2.generated.callback.OnClickListener(this, 4);
        mCallback17 = new com.cytetro.care2.generated.callback.OnClickListener(this, 5);
        mCallback13 = new com.cytetro.care2.generated.callback.OnClickListener(this, 1);
        mCallback21 = new com.cytetro.care2.generated.callback.OnClickListener(this, 9);
        mCallback20 = new com.cytetro.care2.generated.callback.OnClickListener(this, 8);
        mCallback14 = new com.cytetro.care2.generated.callback.OnClickListener(this, 2);
        mCallback22 = new com.cytetro.care2.generated.callback.OnClickListener(this, 10);
        mCallback18 = new com.cytetro.care2.generated.callback.OnClickListener(this, 6);
        // Sets the full-rebind flag so the first executeBindings pass attaches the listeners and
        // reads every model value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        if (18 == variableId) {
            setViewModel((com.cytetro.care2.viewmodels.EvvOptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cytetro.care2.viewmodels.EvvOptionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPhotoValidationAvailable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelIsTokenValidationAvailable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelIsOtherValidationAvailable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsPhotoValidationAvailable(androidx.databinding.ObservableBoolean ViewModelIsPhotoValidationAvailable, int fieldId) {
        // ObservableBoolean reports value changes with field id 0, so any other id is ignored and
        // sets no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsTokenValidationAvailable(androidx.databinding.ObservableBoolean ViewModelIsTokenValidationAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsOtherValidationAvailable(androidx.databinding.ObservableBoolean ViewModelIsOtherValidationAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are used when the model is null or returns a null observable, so a panel
        // is then bound with false and the profile with client id 0.
        boolean viewModelIsPhotoValidationAvailableGet = false;
        boolean viewModelIsTokenValidationAvailableGet = false;
        boolean viewModelIsOtherValidationAvailableGet = false;
        com.cytetro.care2.viewmodels.EvvOptionViewModel viewModel = mViewModel;
        long viewModelClientId = 0;

        // 0x1f covers all five bits, so nothing is read from the model when no bit is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    androidx.databinding.ObservableBoolean viewModelIsPhotoValidationAvailable = null;

                    if (viewModel != null) {
                        // read viewModel.isPhotoValidationAvailable
                        viewModelIsPhotoValidationAvailable = viewModel.getIsPhotoValidationAvailable();
                    }
                    // updateRegistration runs even when the observable is null, so switching
                    // models or losing the field drops the old listener instead of leaving it
                    // attached.
                    updateRegistration(0, viewModelIsPhotoValidationAvailable);
                    if (viewModelIsPhotoValidationAvailable != null) {
                        viewModelIsPhotoValidationAvailableGet = viewModelIsPhotoValidationAvailable.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    androidx.databinding.ObservableBoolean viewModelIsTokenValidationAvailable = null;

                    if (viewModel != null) {
                        // read viewModel.isTokenValidationAvailable
                        viewModelIsTokenValidationAvailable = viewModel.getIsTokenValidationAvailable();
                    }
                    updateRegistration(1, viewModelIsTokenValidationAvailable);
                    if (viewModelIsTokenValidationAvailable != null) {
                        viewModelIsTokenValidationAvailableGet = viewModelIsTokenValidationAvailable.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    androidx.databinding.ObservableBoolean viewModelIsOtherValidationAvailable = null;

                    if (viewModel != null) {
                        // read viewModel.isOtherValidationAvailable
                        viewModelIsOtherValidationAvailable = viewModel.getIsOtherValidationAvailable();
                    }
                    updateRegistration(2, viewModelIsOtherValidationAvailable);
                    if (viewModelIsOtherValidationAvailable != null) {
                        viewModelIsOtherValidationAvailableGet = viewModelIsOtherValidationAvailable.get();
                    }
            }
            // clientId comes from a plain getter, not an observable. It is refreshed only when the
            // model is replaced (0x8) or on a full pass (0x10), never by the three observable
            // bits.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.clientId
                        viewModelClientId = viewModel.getClientId();
                    }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.clientImageProfile.setClientId(viewModelClientId);
        }
        // Listeners are attached only on a full pass. They read mViewModel at click time, so
        // replacing the model does not require attaching them again.
        if ((dirtyFlags & 0x10L) != 0) {

            this.consAdjustRecord.setOnClickListener(mCallback22);
            this.imageButton.setOnClickListener(mCallback14);
            this.imageValidation.setOnClickListener(mCallback13);
            this.imageValidationButton.setOnClickListener(mCallback15);
            this.otherButton.setOnClickListener(mCallback20);
            this.otherValidation.setOnClickListener(mCallback19);
            this.otherValidationButton.setOnClickListener(mCallback21);
            this.tokenButton.setOnClickListener(mCallback17);
            this.tokenValidation.setOnClickListener(mCallback16);
            this.tokenValidationButton.setOnClickListener(mCallback18);
        }
        // Each panel's visibility is updated only when its own observable bit, a model change or a
        // full pass is dirty. ClientListActivity.convertBooleanToVisibility turns the flag into
        // the int that setVisibility takes.
        if ((dirtyFlags & 0x19L) != 0) {

            this.imageValidation.setVisibility(ClientListActivity.convertBooleanToVisibility(viewModelIsPhotoValidationAvailableGet));
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.otherValidation.setVisibility(ClientListActivity.convertBooleanToVisibility(viewModelIsOtherValidationAvailableGet));
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.tokenValidation.setVisibility(ClientListActivity.convertBooleanToVisibility(viewModelIsTokenValidationAvailableGet));
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids 1 to 3 (imageValidation, imageButton, imageValidationButton) call
        // imageValidationClick. Ids 4 to 6 do the same for the token views with
        // tokenValidationClick, and ids 7 to 9 for the other views with otherValidationClick. Id
        // 10 calls adjustValidationClick. A click while no model is set does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.cytetro.care2.viewmodels.EvvOptionViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.imageValidationClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.cytetro.care2.viewmodels.EvvOptionViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.imageValidationClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.cytetro.care2.viewmodels.EvvOptionViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.imageValidationClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.cytetro.care2.viewmodels.EvvOptionViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.tokenValidationClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.cytetro.care2.viewmodels.EvvOptionViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.tokenValidationClick();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.cytetro.care2.viewmodels.EvvOptionViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.tokenValidationClick();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.cytetro.care2.viewmodels.EvvOptionViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.otherValidationClick();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.cytetro.care2.viewmodels.EvvOptionViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.otherValidationClick();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.cytetro.care2.viewmodels.EvvOptionViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.otherValidationClick();
                }
                break;
            }
            // Only consAdjustRecord carries id 10, so it is the single target that reaches
            // adjustValidationClick.
            case 10: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.cytetro.care2.viewmodels.EvvOptionViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.adjustValidationClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isPhotoValidationAvailable
        flag 1 (0x2L): viewModel.isTokenValidationAvailable
        flag 2 (0x4L): viewModel.isOtherValidationAvailable
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
