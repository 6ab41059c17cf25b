/*
 * Keeps the external-provider details screen in step with an ExternalProviderDetailsViewModel. The
 * view model's refresh flag drives the SwipeRefreshLayout spinner, and the UIModel held in its
 * LiveData fills 23 TextRow fields, the ROI status colour and the location pin's visibility.
 * Setters and change callbacks only OR bits into mDirtyFlags under the object's lock and request a
 * rebind. executeBindings later takes and clears those bits and writes just the views whose inputs
 * changed, re-registering observers on each pass that reads them. A tap on the location pin goes
 * through mCallback12 to _internalCallbackOnClick, which forwards it to the view model.
 */
package com.cytetro.care2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytetro.care2.BR;
import com.cytetro.care2.R;

/**
 * Implements the click Listener interface so the pin's callback, built with source id 1, lands in
 * _internalCallbackOnClick on this instance.
 */
public class FragmentExternalProviderDetailsBindingImpl extends FragmentExternalProviderDetailsBinding implements com.cytetro.care2.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that carry an id but no binding
     * expression. Slots 26 to 28 hold the toolbar and the two section headers, which are passed to
     * the superclass and never updated afterwards.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 26);
        sViewsWithIds.put(R.id.section_header, 27);
        sViewsWithIds.put(R.id.section_header_roi, 28);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Built once in the constructor with source id 1, and attached to the location pin only on a
     * full invalidation pass (bit 0x10).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback12;

    /**
     * mapBindings walks the inflated tree under root and fills a 29-slot array (indexes 0 to 28).
     * Tagged views are found by their layout tag and the three id-only views through
     * sViewsWithIds.
     */
    public FragmentExternalProviderDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * The literal 3 passed on is the number of observable slots this binding registers (0 refresh
     * flag, 1 UIModel, 2 LiveData), matching the cases in onFieldChange.
     */
    private FragmentExternalProviderDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[2]
            , (com.cytetro.care2.view.TextRow) bindings[13]
            , (com.cytetro.care2.view.TextRow) bindings[17]
            , (com.cytetro.care2.view.TextRow) bindings[20]
            , (com.cytetro.care2.view.TextRow) bindings[14]
            , (com.cytetro.care2.view.TextRow) bindings[18]
            , (com.cytetro.care2.view.TextRow) bindings[9]
            , (com.cytetro.care2.view.TextRow) bindings[8]
            , (com.cytetro.care2.view.TextRow) bindings[4]
            , (com.cytetro.care2.view.TextRow) bindings[24]
            , (com.cytetro.care2.view.TextRow) bindings[5]
            , (com.cytetro.care2.view.TextRow) bindings[7]
            , (com.cytetro.care2.view.TextRow) bindings[3]
            , (com.cytetro.care2.view.TextRow) bindings[19]
            , (com.cytetro.care2.view.TextRow) bindings[6]
            , (com.cytetro.care2.view.TextRow) bindings[23]
            , (com.cytetro.care2.view.TextRow) bindings[25]
            , (com.cytetro.care2.view.TextRow) bindings[22]
            , (com.cytetro.care2.view.TextRow) bindings[21]
            , (com.cytetro.care2.view.TextRow) bindings[10]
            , (com.cytetro.care2.view.TextRow) bindings[15]
            , (com.cytetro.care2.view.TextRow) bindings[11]
            , (com.cytetro.care2.view.TextRow) bindings[12]
            , (com.cytetro.care2.view.TextRow) bindings[16]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[26]
            );
        // Clears the tags mapBindings used to locate each bound view, leaving View.getTag free for
        // other use; the id-only views in slots 26 to 28 are not touched.
        this.locationPin.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.providerAddress.setTag(null);
        this.providerAgency.setTag(null);
        this.providerAltId.setTag(null);
        this.providerCity.setTag(null);
        this.providerCompany.setTag(null);
        this.providerEmail.setTag(null);
        this.providerFax.setTag(null);
        this.providerFirstName.setTag(null);
        this.providerIsPcp.setTag(null);
        this.providerLastName.setTag(null);
        this.providerMobile.setTag(null);
        this.providerName.setTag(null);
        this.providerNpi.setTag(null);
        this.providerPhone.setTag(null);
        this.providerRoiExpiresDate.setTag(null);
        this.providerRoiNotes.setTag(null);
        this.providerRoiStartDate.setTag(null);
        this.providerRoiStatus.setTag(null);
        this.providerStartDate.setTag(null);
        this.providerState.setTag(null);
        this.providerTermDate.setTag(null);
        this.providerType.setTag(null);
        this.providerZipCode.setTag(null);
        this.swipeRefresh.setTag(null);
        // Stores this binding on the root, so a later lookup of the binding for the same view
        // returns this instance instead of mapping again.
        setRootTag(root);
        // listeners
        mCallback12 = new com.cytetro.care2.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x10 so the first executeBindings reads every input and attaches the click
        // listener; this replaces the all-ones starting value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone is enough, because each mask in
                // executeBindings (0x1f, 0x19, 0x1e, 0x10) includes it, so a full invalidation
                // re-reads all inputs and rewrites all views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True from a setter or change callback until the executeBindings pass that clears
     * mDirtyFlags; the read takes the same lock the writers use.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 18 is the variable this binding routes to setViewModel, the same id it passes to
        // notifyPropertyChanged. Any other id returns false so callers can tell the variable is
        // not part of this layout; a value of the wrong type throws ClassCastException.
        if (18 == variableId) {
            setViewModel((com.cytetro.care2.viewmodels.ExternalProviderDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cytetro.care2.viewmodels.ExternalProviderDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 alone makes executeBindings re-read both the refresh flag and the LiveData
            // (0x8 is in both 0x19 and 0x1e), which moves the observers off the old view model's
            // objects.
            mDirtyFlags |= 0x8L;
        }
        // Lets anything observing this binding's viewModel property hear the change; the rebind
        // request then schedules executeBindings.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration in
        // executeBindings. The return value tells the caller whether a rebind is needed, and
        // unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsRefreshingView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelLiveDataGetValue((com.cytetro.care2.domain.partner.BasicProvider.UIModel) object, fieldId);
            case 2 :
                return onChangeViewModelLiveData((androidx.lifecycle.LiveData<com.cytetro.care2.domain.partner.BasicProvider.UIModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsRefreshingView(androidx.databinding.ObservableBoolean ViewModelIsRefreshingView, int fieldId) {
        // Only a whole-object change (BR._all) marks the binding dirty; a notification for a
        // single property id returns false and leaves the views as they are.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            // Bit 0x1 reaches only the spinner: 0x1 & 0x1e is 0, so the provider rows are not
            // rewritten.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewModelLiveDataGetValue(com.cytetro.care2.domain.partner.BasicProvider.UIModel ViewModelLiveDataGetValue, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            // Bit 0x2 reaches only the provider rows: 0x2 & 0x19 is 0, so the spinner is left
            // alone.
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeViewModelLiveData(androidx.lifecycle.LiveData<com.cytetro.care2.domain.partner.BasicProvider.UIModel> ViewModelLiveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            // A new LiveData value sets 0x4, which, like 0x2, makes executeBindings call
            // getValue() again and rewrite every row.
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean viewModelIsRefreshingViewGet = false;
        boolean viewModelLiveDataGetValueIsLocationEnabled = false;
        com.cytetro.care2.viewmodels.ExternalProviderDetailsViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.cytetro.care2.domain.partner.BasicProvider.UIModel> viewModelLiveData = null;
        java.lang.String viewModelLiveDataGetValueAddress = null;
        androidx.databinding.ObservableBoolean viewModelIsRefreshingView = null;
        int viewModelLiveDataGetValueRoiStatusColor = 0;
        java.lang.String viewModelLiveDataGetValueAgency = null;
        java.lang.String viewModelLiveDataGetValueAltId = null;
        java.lang.String viewModelLiveDataGetValueZipCode = null;
        java.lang.String viewModelLiveDataGetValuePhone = null;
        java.lang.String viewModelLiveDataGetValueType = null;
        java.lang.String viewModelLiveDataGetValueEmail = null;
        java.lang.String viewModelLiveDataGetValueLastName = null;
        java.lang.String viewModelLiveDataGetValueName = null;
        com.cytetro.care2.domain.partner.BasicProvider.UIModel viewModelLiveDataGetValue = null;
        java.lang.String viewModelLiveDataGetValueNotes = null;
        boolean viewModelLiveDataGetValueIsPcp = false;
        java.lang.String viewModelLiveDataGetValueState = null;
        java.lang.String viewModelLiveDataGetValueCompany = null;
        java.lang.String viewModelLiveDataGetValueFax = null;
        java.lang.String viewModelLiveDataGetValueCity = null;
        java.lang.String viewModelLiveDataGetValueMobile = null;
        java.lang.String viewModelLiveDataGetValueDateRoiExpired = null;
        java.lang.String viewModelLiveDataGetValueFirstName = null;
        java.lang.String viewModelLiveDataGetValueStartDate = null;
        java.lang.String viewModelLiveDataGetValueTermDate = null;
        java.lang.String viewModelLiveDataGetValueRoiStatus = null;
        java.lang.String viewModelLiveDataGetValueNpi = null;
        java.lang.String viewModelLiveDataGetValueDateRoiObtained = null;

        // Taking and zeroing the flags under the lock means a change that arrives while views are
        // being written sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x1f is the union of all five bits; with none set, nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is the refresh flag (0x1) plus the view model (0x8) plus full invalidation
            // (0x10), so a UIModel-only change skips this block.
            if (((dirtyFlags & 0x19L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.isRefreshingView
                        viewModelIsRefreshingView = viewModel.getIsRefreshingView();
                    }
                    // Slot 0 now observes the current ObservableBoolean, or nothing when viewModel
                    // is null. With no flag object, viewModelIsRefreshingViewGet stays false and
                    // the spinner is stopped.
                    updateRegistration(0, viewModelIsRefreshingView);


                    if (viewModelIsRefreshingView != null) {
                        // read viewModel.isRefreshingView.get()
                        viewModelIsRefreshingViewGet = viewModelIsRefreshingView.get();
                    }
            }

            // 0x1e is UIModel (0x2), LiveData (0x4), view model (0x8) and invalidation (0x10). For
            // example, flags 0x1 give 0x1 & 0x1e = 0, so a refresh-only change never reaches here.
            if (((dirtyFlags & 0x1eL) != 0)) {



                    if (viewModel != null) {
                        // read viewModel.liveData
                        viewModelLiveData = viewModel.getLiveData();
                    }
                    // The LiveData is watched in slot 2; its new values reach onFieldChange only
                    // while the binding has a lifecycle owner to observe with.
                    updateLiveDataRegistration(2, viewModelLiveData);


                    if (viewModelLiveData != null) {
                        // read viewModel.liveData.getValue()
                        viewModelLiveDataGetValue = viewModelLiveData.getValue();
                    }
                    // The current UIModel itself is observed in slot 1, so a change notified on
                    // the model object, not just a new LiveData value, also refreshes the rows.
                    updateRegistration(1, viewModelLiveDataGetValue);


                    // When the view model, its LiveData or the value is null, every local keeps
                    // its default: all rows get null text, isPcp is false, the colour is 0, and
                    // the pin visibility comes from false.
                    if (viewModelLiveDataGetValue != null) {
                        // read viewModel.liveData.getValue().address
                        viewModelLiveDataGetValueAddress = viewModelLiveDataGetValue.getAddress();
                        // read viewModel.liveData.getValue().isPcp
                        viewModelLiveDataGetValueIsPcp = viewModelLiveDataGetValue.isPcp();
                        // read viewModel.liveData.getValue().name
                        viewModelLiveDataGetValueName = viewModelLiveDataGetValue.getName();
                        // read viewModel.liveData.getValue().state
                        viewModelLiveDataGetValueState = viewModelLiveDataGetValue.getState();
                        // read viewModel.liveData.getValue().phone
                        viewModelLiveDataGetValuePhone = viewModelLiveDataGetValue.getPhone();
                        // read viewModel.liveData.getValue().agency
                        viewModelLiveDataGetValueAgency = viewModelLiveDataGetValue.getAgency();
                        // read viewModel.liveData.getValue().altId
                        viewModelLiveDataGetValueAltId = viewModelLiveDataGetValue.getAltId();
                        // read viewModel.liveData.getValue().locationEnabled
                        viewModelLiveDataGetValueIsLocationEnabled = viewModelLiveDataGetValue.isLocationEnabled();
                        // read viewModel.liveData.getValue().termDate
                        viewModelLiveDataGetValueTermDate = viewModelLiveDataGetValue.getTermDate();
                        // read viewModel.liveData.getValue().city
                        viewModelLiveDataGetValueCity = viewModelLiveDataGetValue.getCity();
                        // read viewModel.liveData.getValue().company
                        viewModelLiveDataGetValueCompany = viewModelLiveDataGetValue.getCompany();
                        // read viewModel.liveData.getValue().mobile
                        viewModelLiveDataGetValueMobile = viewModelLiveDataGetValue.getMobile();
                        // read viewModel.liveData.getValue().type
                        viewModelLiveDataGetValueType = viewModelLiveDataGetValue.getType();
                        // read viewModel.liveData.getValue().zipCode
                        viewModelLiveDataGetValueZipCode = viewModelLiveDataGetValue.getZipCode();
                        // read viewModel.liveData.getValue().email
                        viewModelLiveDataGetValueEmail = viewModelLiveDataGetValue.getEmail();
                        // read viewModel.liveData.getValue().lastName
                        viewModelLiveDataGetValueLastName = viewModelLiveDataGetValue.getLastName();
                        // read viewModel.liveData.getValue().fax
                        viewModelLiveDataGetValueFax = viewModelLiveDataGetValue.getFax();
                        // read viewModel.liveData.getValue().firstName
                        viewModelLiveDataGetValueFirstName = viewModelLiveDataGetValue.getFirstName();
                        // read viewModel.liveData.getValue().roiStatus
                        viewModelLiveDataGetValueRoiStatus = viewModelLiveDataGetValue.getRoiStatus();
                        // read viewModel.liveData.getValue().roiStatusColor
                        viewModelLiveDataGetValueRoiStatusColor = viewModelLiveDataGetValue.getRoiStatusColor();
                        // read viewModel.liveData.getValue().notes
                        viewModelLiveDataGetValueNotes = viewModelLiveDataGetValue.getNotes();
                        // read viewModel.liveData.getValue().dateRoiExpired
                        viewModelLiveDataGetValueDateRoiExpired = viewModelLiveDataGetValue.getDateRoiExpired();
                        // read viewModel.liveData.getValue().startDate
                        viewModelLiveDataGetValueStartDate = viewModelLiveDataGetValue.getStartDate();
                        // read viewModel.liveData.getValue().npi
                        viewModelLiveDataGetValueNpi = viewModelLiveDataGetValue.getNpi();
                        // read viewModel.liveData.getValue().dateRoiObtained
                        viewModelLiveDataGetValueDateRoiObtained = viewModelLiveDataGetValue.getDateRoiObtained();
                    }
            }
        }
        // The click listener depends on no data, so it is attached only on a full invalidation
        // (0x10) and not re-set for data changes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.locationPin.setOnClickListener(mCallback12);
        }
        // Uses the same 0x1e mask as the read block, so only values read in this pass are written;
        // each row's secondary text is replaced wholesale, null included.
        if ((dirtyFlags & 0x1eL) != 0) {

            this.locationPin.setVisibility(com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(viewModelLiveDataGetValueIsLocationEnabled));
            this.providerAddress.setSecondaryText(viewModelLiveDataGetValueAddress);
            this.providerAgency.setSecondaryText(viewModelLiveDataGetValueAgency);
            this.providerAltId.setSecondaryText(viewModelLiveDataGetValueAltId);
            this.providerCity.setSecondaryText(viewModelLiveDataGetValueCity);
            this.providerCompany.setSecondaryText(viewModelLiveDataGetValueCompany);
            this.providerEmail.setSecondaryText(viewModelLiveDataGetValueEmail);
            this.providerFax.setSecondaryText(viewModelLiveDataGetValueFax);
            this.providerFirstName.setSecondaryText(viewModelLiveDataGetValueFirstName);
            // isPcp is a boolean, so this call uses a TextRow setSecondaryText overload taking
            // boolean.
            this.providerIsPcp.setSecondaryText(viewModelLiveDataGetValueIsPcp);
            this.providerLastName.setSecondaryText(viewModelLiveDataGetValueLastName);
            this.providerMobile.setSecondaryText(viewModelLiveDataGetValueMobile);
            this.providerName.setSecondaryText(viewModelLiveDataGetValueName);
            this.providerNpi.setSecondaryText(viewModelLiveDataGetValueNpi);
            this.providerPhone.setSecondaryText(viewModelLiveDataGetValuePhone);
            this.providerRoiExpiresDate.setSecondaryText(viewModelLiveDataGetValueDateRoiExpired);
            this.providerRoiNotes.setSecondaryText(viewModelLiveDataGetValueNotes);
            // providerRoiStartDate shows the model's dateRoiObtained, while providerRoiExpiresDate
            // shows dateRoiExpired.
            this.providerRoiStartDate.setSecondaryText(viewModelLiveDataGetValueDateRoiObtained);
            this.providerRoiStatus.setSecondaryText(viewModelLiveDataGetValueRoiStatus);
            this.providerStartDate.setSecondaryText(viewModelLiveDataGetValueStartDate);
            this.providerState.setSecondaryText(viewModelLiveDataGetValueState);
            this.providerTermDate.setSecondaryText(viewModelLiveDataGetValueTermDate);
            this.providerType.setSecondaryText(viewModelLiveDataGetValueType);
            this.providerZipCode.setSecondaryText(viewModelLiveDataGetValueZipCode);
            // The ROI status row is the only one whose text colour is bound; it takes the int from
            // getRoiStatusColor, or 0 when there is no model.
            this.providerRoiStatus.setSecondaryTextColor(viewModelLiveDataGetValueRoiStatusColor);
        }
        // Same 0x19 mask as the refresh read block, so the spinner is written exactly when its
        // value was read.
        if ((dirtyFlags & 0x19L) != 0) {

            this.swipeRefresh.setRefreshing(viewModelIsRefreshingViewGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.cytetro.care2.viewmodels.ExternalProviderDetailsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is copied into a local once so a concurrent setViewModel(null) cannot null it
        // between the check and the call. sourceId is not checked because mCallback12 is the only
        // click callback here.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onLocationClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isRefreshingView
        flag 1 (0x2L): viewModel.liveData.getValue()
        flag 2 (0x4L): viewModel.liveData
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
