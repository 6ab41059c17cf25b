/*
 * Connects the views of a family-member detail screen to a FamilyMemberDetailViewModel, turning
 * view-model changes into view updates and location-pin taps into view-model calls. setViewModel
 * and the four observer handlers only set bits in mDirtyFlags under a lock and ask for a rebind.
 * executeBindings later takes and clears those bits, reads only the view-model parts whose bits
 * are set, re-registers observers on whatever it read, and pushes the values into the rows, the
 * pin, the refresh spinner and the row visibilities. The constructor must finish mapping views and
 * call invalidateAll before any binding pass can run. A tap on the pin goes through mCallback11 to
 * _internalCallbackOnClick, which calls onLocationClick on the current view model.
 */
package com.cytetro.care2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytetro.care2.R;

/**
 * Also acts as the click-listener target, so the single pin listener can call back into this
 * binding with its source id.
 */
public class FragmentFamilyMemberDetailsV2BindingImpl extends FragmentFamilyMemberDetailsV2Binding implements com.cytetro.care2.generated.callback.OnClickListener.Listener {

    /**
     * Always null, because the layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds views that have an id but no binding expression, each mapped to the bindings-array
     * slot where mapBindings should place it.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 27 to 34 come after the bound views (0 to 26), so plain views such as headers,
        // dividers, the toolbar and the phone row still end up in the array passed to the
        // superclass constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_family_member_details_toolbar, 27);
        sViewsWithIds.put(R.id.section_header_1, 28);
        sViewsWithIds.put(R.id.fragment_family_member_details_phone_row, 29);
        sViewsWithIds.put(R.id.section_divider_1, 30);
        sViewsWithIds.put(R.id.section_header_2, 31);
        sViewsWithIds.put(R.id.section_divider_2, 32);
        sViewsWithIds.put(R.id.section_header_3, 33);
        sViewsWithIds.put(R.id.section_divider_3, 34);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    public FragmentFamilyMemberDetailsV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 is the size of the bindings array, one slot for each index 0 to 34 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private FragmentFamilyMemberDetailsV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots this binding watches, matching the four cases 0
        // to 3 in onFieldChange and the ids passed to updateRegistration and
        // updateLiveDataRegistration.
        super(bindingComponent, root, 4
            , (com.cytetro.care2.view.TextRow) bindings[9]
            , (com.cytetro.care2.view.TextRow) bindings[10]
            , (com.cytetro.care2.view.TextRow) bindings[6]
            , (com.cytetro.care2.view.TextRow) bindings[11]
            , (com.cytetro.care2.view.TextRow) bindings[5]
            , (com.cytetro.care2.view.TextRow) bindings[7]
            , (com.cytetro.care2.view.TextRow) bindings[14]
            , (com.cytetro.care2.view.TextRow) bindings[17]
            , (com.cytetro.care2.view.TextRow) bindings[25]
            , (com.cytetro.care2.view.TextRow) bindings[23]
            , (com.cytetro.care2.view.TextRow) bindings[24]
            , (com.cytetro.care2.view.TextRow) bindings[18]
            , (com.cytetro.care2.view.TextRow) bindings[3]
            , (com.cytetro.care2.view.TextRow) bindings[26]
            , (com.cytetro.care2.view.TextRow) bindings[8]
            , (com.cytetro.care2.view.TextRow) bindings[29]
            , (com.cytetro.care2.view.TextRow) bindings[15]
            , (com.cytetro.care2.view.TextRow) bindings[4]
            , (com.cytetro.care2.view.TextRow) bindings[19]
            , (com.cytetro.care2.view.TextRow) bindings[16]
            , (com.cytetro.care2.view.TextRow) bindings[22]
            , (com.cytetro.care2.view.TextRow) bindings[21]
            , (com.cytetro.care2.view.TextRow) bindings[20]
            , (com.cytetro.care2.view.TextRow) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[27]
            , (com.cytetro.care2.view.TextRow) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[34]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[33]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        // Clears each bound view's tag once mapBindings has found it through that tag, so the
        // views carry no leftover markers.
        this.fragmentFamilyMemberDetailsAddress1Row.setTag(null);
        this.fragmentFamilyMemberDetailsAddress2Row.setTag(null);
        this.fragmentFamilyMemberDetailsAgeRow.setTag(null);
        this.fragmentFamilyMemberDetailsCityRow.setTag(null);
        this.fragmentFamilyMemberDetailsDateOfBirthRow.setTag(null);
        this.fragmentFamilyMemberDetailsDateOfDeathRow.setTag(null);
        this.fragmentFamilyMemberDetailsDependantRow.setTag(null);
        this.fragmentFamilyMemberDetailsEnrolledRow.setTag(null);
        this.fragmentFamilyMemberDetailsGuarantorEndDateRow.setTag(null);
        this.fragmentFamilyMemberDetailsGuarantorRow.setTag(null);
        this.fragmentFamilyMemberDetailsGuarantorStartDateRow.setTag(null);
        this.fragmentFamilyMemberDetailsLivingAtHomeRow.setTag(null);
        this.fragmentFamilyMemberDetailsNameRow.setTag(null);
        this.fragmentFamilyMemberDetailsNotesRow.setTag(null);
        this.fragmentFamilyMemberDetailsPhone2Row.setTag(null);
        this.fragmentFamilyMemberDetailsPrimaryCareGiverRow.setTag(null);
        this.fragmentFamilyMemberDetailsRelationTypeRow.setTag(null);
        this.fragmentFamilyMemberDetailsRemovedFromHomeRow.setTag(null);
        this.fragmentFamilyMemberDetailsRightsTerminatedRow.setTag(null);
        this.fragmentFamilyMemberDetailsRoiExpiresDateRow.setTag(null);
        this.fragmentFamilyMemberDetailsRoiStartDateRow.setTag(null);
        this.fragmentFamilyMemberDetailsRoiStatusRow.setTag(null);
        this.fragmentFamilyMemberDetailsStateRow.setTag(null);
        this.fragmentFamilyMemberDetailsZipCodeRow.setTag(null);
        this.locationPin.setTag(null);
        // The root ConstraintLayout is not a superclass field, so it is kept here only to clear
        // its tag.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.swipeRefresh.setTag(null);
        // Tags the root view with this binding, which lets a later bind call on the same view find
        // it.
        setRootTag(root);
        // listeners
        mCallback11 = new com.cytetro.care2.generated.callback.OnClickListener(this, 1);
        // Forces a first full binding pass, and it has to come after mCallback11 is assigned
        // because that pass attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with flag 5 (0x20) alone. Every block mask
                // in executeBindings (0x31, 0x36, 0x38, 0x20) contains 0x20, so the next pass
                // re-reads everything and attaches the click listener.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means any dirty bit is still set. No child bindings exist, so nothing else
            // has to be checked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 18 is accepted. Any other id leaves the binding unchanged and returns
        // false. A value of the wrong type fails the cast with ClassCastException.
        if (18 == variableId) {
            setViewModel((com.cytetro.care2.viewmodels.FamilyMemberDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.cytetro.care2.viewmodels.FamilyMemberDetailViewModel ViewModel) {
        // The field is written outside the lock, and executeBindings and the click callback read
        // it into a local once.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 4 (0x10) is in all three read masks, so a new view model makes the next pass
            // drop the old view model's observers and register on the new one's fields.
            mDirtyFlags |= 0x10L;
        }
        // Tells listeners on this binding's own bindable property that the view model was
        // replaced, using the same id that setVariable accepts.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number used when the object was registered in executeBindings:
        // 0 isRefreshingView, 1 the current UIModel, 2 the LiveData, 3
        // canShowAdditionalFamilyInformation. An unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsRefreshingView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelLiveDataGetValue((com.cytetro.care2.domain.partner.ClientDependent.UIModel) object, fieldId);
            case 2 :
                return onChangeViewModelLiveData((androidx.lifecycle.LiveData<com.cytetro.care2.domain.partner.ClientDependent.UIModel>) object, fieldId);
            case 3 :
                return onChangeViewModelCanShowAdditionalFamilyInformation((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsRefreshingView(androidx.databinding.ObservableBoolean ViewModelIsRefreshingView, int fieldId) {
        // Only fieldId 0 counts as a change here, and any other property id on the object is
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveDataGetValue(com.cytetro.care2.domain.partner.ClientDependent.UIModel ViewModelLiveDataGetValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 is covered only by mask 0x36, so a change inside the current UIModel
                    // rebinds the detail rows and the pin but not the spinner or the visibility
                    // rows.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveData(androidx.lifecycle.LiveData<com.cytetro.care2.domain.partner.ClientDependent.UIModel> ViewModelLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // A new value in the LiveData sets 0x4, which also falls under 0x36, so the
                    // next pass reads getValue() again and re-registers slot 1 on the new UIModel.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanShowAdditionalFamilyInformation(androidx.databinding.ObservableBoolean ViewModelCanShowAdditionalFamilyInformation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x8 is covered only by mask 0x38, so only the four optional rows change
                    // visibility.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the same lock the setters use. A change that
        // arrives during the pass sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the view model, its LiveData or its value
        // is null. For example, every row gets null secondary text and the status colour gets 0.
        java.lang.String viewModelLiveDataGetValueDependent = null;
        androidx.databinding.ObservableBoolean viewModelIsRefreshingView = null;
        java.lang.String viewModelLiveDataGetValueDateOfDeath = null;
        java.lang.String viewModelLiveDataGetValueRightsTerminated = null;
        boolean viewModelCanShowAdditionalFamilyInformationGet = false;
        java.lang.String viewModelLiveDataGetValuePrimaryCareGiver = null;
        com.cytetro.care2.viewmodels.FamilyMemberDetailViewModel viewModel = mViewModel;
        java.lang.String viewModelLiveDataGetValueName = null;
        java.lang.String viewModelLiveDataGetValueDateOfBirth = null;
        java.lang.String viewModelLiveDataGetValueGuarantor = null;
        boolean viewModelLiveDataGetValueIsLocationEnabled = false;
        java.lang.String viewModelLiveDataGetValueGuarantorStartDate = null;
        java.lang.String viewModelLiveDataGetValueAddress2 = null;
        androidx.lifecycle.LiveData<com.cytetro.care2.domain.partner.ClientDependent.UIModel> viewModelLiveData = null;
        boolean viewModelIsRefreshingViewGet = false;
        java.lang.String viewModelLiveDataGetValueState = null;
        java.lang.String viewModelLiveDataGetValueAddress = null;
        com.cytetro.care2.domain.partner.ClientDependent.UIModel viewModelLiveDataGetValue = null;
        java.lang.String viewModelLiveDataGetValueRoiExpireDate = null;
        int viewModelLiveDataGetValueTextColor = 0;
        java.lang.String viewModelLiveDataGetValueRemovedFromHome = null;
        java.lang.String viewModelLiveDataGetValueNotes = null;
        java.lang.String viewModelLiveDataGetValuePhone2 = null;
        java.lang.String viewModelLiveDataGetValueZipCode = null;
        java.lang.String viewModelLiveDataGetValueRoiStartDate = null;
        java.lang.String viewModelLiveDataGetValueGuarantorEndDate = null;
        java.lang.String viewModelLiveDataGetValueLivingAtHome = null;
        java.lang.String viewModelLiveDataGetValueRoiStatus = null;
        java.lang.String viewModelLiveDataGetValueEnrolled = null;
        java.lang.String viewModelLiveDataGetValueCity = null;
        androidx.databinding.ObservableBoolean viewModelCanShowAdditionalFamilyInformation = null;
        java.lang.String viewModelLiveDataGetValueAge = null;
        java.lang.String viewModelLiveDataGetValueRelationship = null;

        // Mask 0x31 covers flag 0, flag 4 and flag 5. If only isRefreshingView changed, dirtyFlags
        // is 0x1: 0x1 & 0x31 is non-zero, but 0x1 & 0x36 and 0x1 & 0x38 are zero, so only the
        // spinner updates.
        if ((dirtyFlags & 0x31L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isRefreshingView
                    viewModelIsRefreshingView = viewModel.getIsRefreshingView();
                }
                // Registration runs even when the value is null, so moving to a null or different
                // ObservableBoolean drops the observer on the old one.
                updateRegistration(0, viewModelIsRefreshingView);


                if (viewModelIsRefreshingView != null) {
                    // read viewModel.isRefreshingView.get()
                    viewModelIsRefreshingViewGet = viewModelIsRefreshingView.get();
                }
        }
        // Mask 0x36 covers the LiveData (0x4), its value (0x2), the view model (0x10) and the full
        // rebind (0x20).
        if ((dirtyFlags & 0x36L) != 0) {



                if (viewModel != null) {
                    // read viewModel.liveData
                    viewModelLiveData = viewModel.getLiveData();
                }
                // Watches the LiveData in slot 2, so posting a new UIModel sets flag 0x4 through
                // onChangeViewModelLiveData.
                updateLiveDataRegistration(2, viewModelLiveData);


                if (viewModelLiveData != null) {
                    // read viewModel.liveData.getValue()
                    viewModelLiveDataGetValue = viewModelLiveData.getValue();
                }
                // Also watches the UIModel object itself in slot 1, so property changes on the
                // current value set 0x2. A null value clears the old registration.
                updateRegistration(1, viewModelLiveDataGetValue);


                // Every field read is guarded by this one null check, so a null value leaves all
                // locals at their defaults instead of throwing.
                if (viewModelLiveDataGetValue != null) {
                    // read viewModel.liveData.getValue().dependent
                    viewModelLiveDataGetValueDependent = viewModelLiveDataGetValue.getDependent();
                    // read viewModel.liveData.getValue().dateOfDeath
                    viewModelLiveDataGetValueDateOfDeath = viewModelLiveDataGetValue.getDateOfDeath();
                    // read viewModel.liveData.getValue().rightsTerminated
                    viewModelLiveDataGetValueRightsTerminated = viewModelLiveDataGetValue.getRightsTerminated();
                    // read viewModel.liveData.getValue().primaryCareGiver
                    viewModelLiveDataGetValuePrimaryCareGiver = viewModelLiveDataGetValue.getPrimaryCareGiver();
                    // read viewModel.liveData.getValue().name
                    viewModelLiveDataGetValueName = viewModelLiveDataGetValue.getName();
                    // read viewModel.liveData.getValue().dateOfBirth
                    viewModelLiveDataGetValueDateOfBirth = viewModelLiveDataGetValue.getDateOfBirth();
                    // read viewModel.liveData.getValue().guarantor
                    viewModelLiveDataGetValueGuarantor = viewModelLiveDataGetValue.getGuarantor();
                    // read viewModel.liveData.getValue().guarantorStartDate
                    viewModelLiveDataGetValueGuarantorStartDate = viewModelLiveDataGetValue.getGuarantorStartDate();
                    // read viewModel.liveData.getValue().address2
                    viewModelLiveDataGetValueAddress2 = viewModelLiveDataGetValue.getAddress2();
                    // read viewModel.liveData.getValue().state
                    viewModelLiveDataGetValueState = viewModelLiveDataGetValue.getState();
                    // read viewModel.liveData.getValue().address
                    viewModelLiveDataGetValueAddress = viewModelLiveDataGetValue.getAddress();
                    // read viewModel.liveData.getValue().roiExpireDate
                    viewModelLiveDataGetValueRoiExpireDate = viewModelLiveDataGetValue.getRoiExpireDate();
                    // read viewModel.liveData.getValue().notes
                    viewModelLiveDataGetValueNotes = viewModelLiveDataGetValue.getNotes();
                    // read viewModel.liveData.getValue().removedFromHome
                    viewModelLiveDataGetValueRemovedFromHome = viewModelLiveDataGetValue.getRemovedFromHome();
                    // read viewModel.liveData.getValue().isLocationEnabled
                    viewModelLiveDataGetValueIsLocationEnabled = viewModelLiveDataGetValue.isLocationEnabled();
                    // read viewModel.liveData.getValue().phone2
                    viewModelLiveDataGetValuePhone2 = viewModelLiveDataGetValue.getPhone2();
                    // read viewModel.liveData.getValue().zipCode
                    viewModelLiveDataGetValueZipCode = viewModelLiveDataGetValue.getZipCode();
                    // read viewModel.liveData.getValue().roiStartDate
                    viewModelLiveDataGetValueRoiStartDate = viewModelLiveDataGetValue.getRoiStartDate();
                    // read viewModel.liveData.getValue().guarantorEndDate
                    viewModelLiveDataGetValueGuarantorEndDate = viewModelLiveDataGetValue.getGuarantorEndDate();
                    // read viewModel.liveData.getValue().livingAtHome
                    viewModelLiveDataGetValueLivingAtHome = viewModelLiveDataGetValue.getLivingAtHome();
                    // read viewModel.liveData.getValue().roiStatus
                    viewModelLiveDataGetValueRoiStatus = viewModelLiveDataGetValue.getRoiStatus();
                    // read viewModel.liveData.getValue().enrolled
                    viewModelLiveDataGetValueEnrolled = viewModelLiveDataGetValue.getEnrolled();
                    // read viewModel.liveData.getValue().city
                    viewModelLiveDataGetValueCity = viewModelLiveDataGetValue.getCity();
                    // read viewModel.liveData.getValue().textColor
                    viewModelLiveDataGetValueTextColor = viewModelLiveDataGetValue.getTextColor();
                    // read viewModel.liveData.getValue().age
                    viewModelLiveDataGetValueAge = viewModelLiveDataGetValue.getAge();
                    // read viewModel.liveData.getValue().relationship
                    viewModelLiveDataGetValueRelationship = viewModelLiveDataGetValue.getRelationship();
                }
        }
        // Mask 0x38 covers canShowAdditionalFamilyInformation (0x8), the view model and the full
        // rebind.
        if ((dirtyFlags & 0x38L) != 0) {



                if (viewModel != null) {
                    // read viewModel.canShowAdditionalFamilyInformation
                    viewModelCanShowAdditionalFamilyInformation = viewModel.getCanShowAdditionalFamilyInformation();
                }
                updateRegistration(3, viewModelCanShowAdditionalFamilyInformation);


                if (viewModelCanShowAdditionalFamilyInformation != null) {
                    // read viewModel.canShowAdditionalFamilyInformation.get()
                    viewModelCanShowAdditionalFamilyInformationGet = viewModelCanShowAdditionalFamilyInformation.get();
                }
        }
        // This uses the same mask as the read block above, so the views only get values that were
        // freshly read in this pass.
        if ((dirtyFlags & 0x36L) != 0) {

            this.fragmentFamilyMemberDetailsAddress1Row.setSecondaryText(viewModelLiveDataGetValueAddress);
            this.fragmentFamilyMemberDetailsAddress2Row.setSecondaryText(viewModelLiveDataGetValueAddress2);
            this.fragmentFamilyMemberDetailsAgeRow.setSecondaryText(viewModelLiveDataGetValueAge);
            this.fragmentFamilyMemberDetailsCityRow.setSecondaryText(viewModelLiveDataGetValueCity);
            this.fragmentFamilyMemberDetailsDateOfBirthRow.setSecondaryText(viewModelLiveDataGetValueDateOfBirth);
            this.fragmentFamilyMemberDetailsDateOfDeathRow.setSecondaryText(viewModelLiveDataGetValueDateOfDeath);
            this.fragmentFamilyMemberDetailsDependantRow.setSecondaryText(viewModelLiveDataGetValueDependent);
            this.fragmentFamilyMemberDetailsEnrolledRow.setSecondaryText(viewModelLiveDataGetValueEnrolled);
            this.fragmentFamilyMemberDetailsGuarantorEndDateRow.setSecondaryText(viewModelLiveDataGetValueGuarantorEndDate);
            this.fragmentFamilyMemberDetailsGuarantorRow.setSecondaryText(viewModelLiveDataGetValueGuarantor);
            this.fragmentFamilyMemberDetailsGuarantorStartDateRow.setSecondaryText(viewModelLiveDataGetValueGuarantorStartDate);
            this.fragmentFamilyMemberDetailsLivingAtHomeRow.setSecondaryText(viewModelLiveDataGetValueLivingAtHome);
            this.fragmentFamilyMemberDetailsNameRow.setSecondaryText(viewModelLiveDataGetValueName);
            this.fragmentFamilyMemberDetailsNotesRow.setSecondaryText(viewModelLiveDataGetValueNotes);
            this.fragmentFamilyMemberDetailsPhone2Row.setSecondaryText(viewModelLiveDataGetValuePhone2);
            this.fragmentFamilyMemberDetailsPrimaryCareGiverRow.setSecondaryText(viewModelLiveDataGetValuePrimaryCareGiver);
            this.fragmentFamilyMemberDetailsRelationTypeRow.setSecondaryText(viewModelLiveDataGetValueRelationship);
            this.fragmentFamilyMemberDetailsRemovedFromHomeRow.setSecondaryText(viewModelLiveDataGetValueRemovedFromHome);
            this.fragmentFamilyMemberDetailsRightsTerminatedRow.setSecondaryText(viewModelLiveDataGetValueRightsTerminated);
            this.fragmentFamilyMemberDetailsRoiExpiresDateRow.setSecondaryText(viewModelLiveDataGetValueRoiExpireDate);
            this.fragmentFamilyMemberDetailsRoiStartDateRow.setSecondaryText(viewModelLiveDataGetValueRoiStartDate);
            this.fragmentFamilyMemberDetailsRoiStatusRow.setSecondaryText(viewModelLiveDataGetValueRoiStatus);
            // The ROI status row is the only row that also gets a text colour taken from the
            // model.
            this.fragmentFamilyMemberDetailsRoiStatusRow.setSecondaryTextColor(viewModelLiveDataGetValueTextColor);
            this.fragmentFamilyMemberDetailsStateRow.setSecondaryText(viewModelLiveDataGetValueState);
            this.fragmentFamilyMemberDetailsZipCodeRow.setSecondaryText(viewModelLiveDataGetValueZipCode);
            // The pin's visibility follows the model's isLocationEnabled value, converted by the
            // shared helper on ClientListActivity.
            this.locationPin.setVisibility(com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(viewModelLiveDataGetValueIsLocationEnabled));
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // One boolean drives four rows (enrolled, living at home, removed from home, rights
            // terminated), so they are always shown or hidden together.
            this.fragmentFamilyMemberDetailsEnrolledRow.setVisibility(com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(viewModelCanShowAdditionalFamilyInformationGet));
            this.fragmentFamilyMemberDetailsLivingAtHomeRow.setVisibility(com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(viewModelCanShowAdditionalFamilyInformationGet));
            this.fragmentFamilyMemberDetailsRemovedFromHomeRow.setVisibility(com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(viewModelCanShowAdditionalFamilyInformationGet));
            this.fragmentFamilyMemberDetailsRightsTerminatedRow.setVisibility(com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(viewModelCanShowAdditionalFamilyInformationGet));
        }
        // Only invalidateAll sets 0x20, and nothing clears it except a pass, so the listener is
        // attached during the first pass and not again when the view model changes.
        if ((dirtyFlags & 0x20L) != 0) {

            this.locationPin.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The spinner state is pushed only when the refreshing flag, the view model or a full
            // rebind is dirty.
            this.swipeRefresh.setRefreshing(viewModelIsRefreshingViewGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.cytetro.care2.viewmodels.FamilyMemberDetailViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel was read once into a local, so a concurrent setViewModel(null) cannot slip in
        // between the null check and the call. sourceId is not checked because mCallback11, with
        // id 1, is the only callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // With no view model bound, a tap on the pin does nothing.
            viewModel.onLocationClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isRefreshingView
        flag 1 (0x2L): viewModel.liveData.getValue()
        flag 2 (0x4L): viewModel.liveData
        flag 3 (0x8L): viewModel.canShowAdditionalFamilyInformation
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
