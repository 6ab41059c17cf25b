/*
 * Copies one contact's fields from the view model's LiveData into the layout rows, mirrors the
 * view model's refreshing flag onto the SwipeRefreshLayout, and forwards location-pin clicks to
 * the view model. Change tracking runs through the bit mask mDirtyFlags, which starts with all
 * bits set. setViewModel, invalidateAll and the three onChange handlers set bits in it.
 * executeBindings takes and clears the mask under the object lock, re-reads only the sources whose
 * bits are set and pushes the values to the views. Each read re-registers its observable in a
 * numbered slot, so a later change to that object reaches onFieldChange with the same slot number.
 */
package com.cytetro.care2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytetro.care2.R;

public class FragmentContactDetailsBindingImpl extends FragmentContactDetailsBinding implements com.cytetro.care2.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout has no included layouts to bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array, for views that carry an id but no bound
     * expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 20 to 24 follow the 20 slots (0 to 19) used by the views that take bound values.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_contact_details_toolbar, 20);
        sViewsWithIds.put(R.id.section_header, 21);
        sViewsWithIds.put(R.id.section_divider_1, 22);
        sViewsWithIds.put(R.id.section_header_2, 23);
        sViewsWithIds.put(R.id.section_divider_2, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentContactDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the total slot count, 0 through 24, so it must grow if another view is mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type in the parameter order of the superclass constructor; for
     * example slot 12 becomes the second address row and slot 1 the swipe layout. The 3 matches
     * the slots 0 to 2 handled in onFieldChange.
     */
    private FragmentContactDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (com.cytetro.care2.view.TextRow) bindings[12]
            , (com.cytetro.care2.view.TextRow) bindings[11]
            , (com.cytetro.care2.view.TextRow) bindings[6]
            , (com.cytetro.care2.view.TextRow) bindings[9]
            , (com.cytetro.care2.view.TextRow) bindings[13]
            , (com.cytetro.care2.view.TextRow) bindings[10]
            , (com.cytetro.care2.view.TextRow) bindings[8]
            , (com.cytetro.care2.view.TextRow) bindings[3]
            , (com.cytetro.care2.view.TextRow) bindings[19]
            , (com.cytetro.care2.view.TextRow) bindings[7]
            , (com.cytetro.care2.view.TextRow) bindings[5]
            , (com.cytetro.care2.view.TextRow) bindings[18]
            , (com.cytetro.care2.view.TextRow) bindings[17]
            , (com.cytetro.care2.view.TextRow) bindings[16]
            , (com.cytetro.care2.view.TextRow) bindings[14]
            , (androidx.appcompat.widget.Toolbar) bindings[20]
            , (com.cytetro.care2.view.TextRow) bindings[4]
            , (com.cytetro.care2.view.TextRow) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[24]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        // Clears the tags that mapBindings used to find the bound views, so none are left on the
        // views once they have been located.
        this.fragmentContactDetailsAddress2Row.setTag(null);
        this.fragmentContactDetailsAddressRow.setTag(null);
        this.fragmentContactDetailsAgencyRow.setTag(null);
        this.fragmentContactDetailsAltPhoneRow.setTag(null);
        this.fragmentContactDetailsCityRow.setTag(null);
        this.fragmentContactDetailsEmailRow.setTag(null);
        this.fragmentContactDetailsMobilePhoneRow.setTag(null);
        this.fragmentContactDetailsNameRow.setTag(null);
        this.fragmentContactDetailsNotesRow.setTag(null);
        this.fragmentContactDetailsPhoneRow.setTag(null);
        this.fragmentContactDetailsRelationshipRow.setTag(null);
        this.fragmentContactDetailsRoiEndDateRow.setTag(null);
        this.fragmentContactDetailsRoiStartDateRow.setTag(null);
        this.fragmentContactDetailsRoiStatusRow.setTag(null);
        this.fragmentContactDetailsStateRow.setTag(null);
        this.fragmentContactDetailsTypeRow.setTag(null);
        this.fragmentContactDetailsZipCodeRow.setTag(null);
        this.locationPin.setTag(null);
        // Slot 0 is the layout's root ConstraintLayout, which is kept only here and not exposed as
        // a public field.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.swipeRefresh.setTag(null);
        // Tags the root view with this binding so a later bind call on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback1 = new com.cytetro.care2.generated.callback.OnClickListener(this, 1);
        // Schedules the first binding pass so the views show the model and the click listener is
        // attached.
        invalidateAll();
    }

    /**
     * Replaces the whole mask with bit 4 (0x10) rather than OR-ing into it. That one bit is still
     * enough for every update block to run, because each of the checks 0x19, 0x1e and 0x10
     * includes it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Returns true between any change that sets a bit and the next executeBindings, which resets
     * the mask to 0.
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
     * 18 is the variable id of viewModel; any other id leaves the binding unchanged and returns
     * false so the caller knows it was not accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18: viewModel
        if (18 == variableId) {
            setViewModel((com.cytetro.care2.viewmodels.ContactDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 3 (0x8), which falls in both 0x19 and 0x1e. A new model therefore has its
     * refreshing flag and contact data re-read, while the click listener, gated only by 0x10, is
     * left alone.
     */
    public void setViewModel(@Nullable com.cytetro.care2.viewmodels.ContactDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies listeners on the binding itself that property 18 changed, before the rebind is
        // requested.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration; each case casts the object to the type
     * registered in that slot. Unknown slots return false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsRefreshingView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelLiveDataGetValue((com.cytetro.care2.domain.partner.Contact.UIModel) object, fieldId);
            case 2 :
                return onChangeViewModelLiveData((androidx.lifecycle.LiveData<com.cytetro.care2.domain.partner.Contact.UIModel>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks bit 0; returning true tells the superclass a rebind is needed.
     */
    private boolean onChangeViewModelIsRefreshingView(androidx.databinding.ObservableBoolean ViewModelIsRefreshingView, int fieldId) {
        // 0: any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * The current contact value sits in slot 1, so any change on it sets 0x2, which lies inside
     * 0x1e and causes every row to be re-read.
     */
    private boolean onChangeViewModelLiveDataGetValue(com.cytetro.care2.domain.partner.Contact.UIModel ViewModelLiveDataGetValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * A new value posted to the LiveData sets 0x4, which also lies inside 0x1e.
     */
    private boolean onChangeViewModelLiveData(androidx.lifecycle.LiveData<com.cytetro.care2.domain.partner.Contact.UIModel> ViewModelLiveData, int fieldId) {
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
        // Copying and zeroing under the lock means a change that arrives during this pass sets
        // fresh bits and gets its own pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model or its data is null: rows receive null text, the
        // colour is 0 and the refresh indicator is turned off.
        boolean viewModelIsRefreshingViewGet = false;
        java.lang.String viewModelLiveDataGetValueAddress2 = null;
        com.cytetro.care2.domain.partner.Contact.UIModel viewModelLiveDataValue = null;
        java.lang.String viewModelLiveDataGetValueAddress1 = null;
        java.lang.String viewModelLiveDataGetValuePhone = null;
        java.lang.String viewModelLiveDataGetValueContactTypeName = null;
        int viewModelLiveDataGetValueLocationEnabledVisibility = 0;
        java.lang.String viewModelLiveDataGetValueName = null;
        androidx.databinding.ObservableBoolean viewModelIsRefreshingView = null;
        java.lang.String viewModelLiveDataGetValueRelationship = null;
        // One read of mViewModel keeps the whole pass on the same model even if setViewModel runs
        // meanwhile.
        com.cytetro.care2.viewmodels.ContactDetailsViewModel viewModel = mViewModel;
        java.lang.String viewModelLiveDataGetValuePhoneMobile = null;
        java.lang.String viewModelLiveDataGetValueNotes = null;
        java.lang.String viewModelLiveDataGetValuePhoneAlternative = null;
        java.lang.String viewModelLiveDataGetValueCity = null;
        java.lang.String viewModelLiveDataGetValueRoiEndDate = null;
        java.lang.String viewModelLiveDataGetValueRoiStartDate = null;
        java.lang.String viewModelLiveDataGetValueStateAbbreviation = null;
        int viewModelLiveDataGetValueTextColor = 0;
        java.lang.String viewModelLiveDataGetValueAgencyName = null;
        androidx.lifecycle.LiveData<com.cytetro.care2.domain.partner.Contact.UIModel> viewModelLiveData = null;
        java.lang.String viewModelLiveDataGetValueEmail = null;
        boolean viewModelLiveDataGetValueLocationEnabled = false;
        java.lang.String viewModelLiveDataGetValueZipCode = null;
        java.lang.String viewModelLiveDataGetValueRoiStatus = null;

        // 0x1f covers all five flags, so the reading section is skipped only when nothing is
        // dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is bits 0, 3 and 4: the refreshing flag changed, the model changed, or
            // everything was invalidated.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRefreshingView
                        viewModelIsRefreshingView = viewModel.getIsRefreshingView();
                    }
                    // Re-registers slot 0 each pass, so it tracks whatever object the current
                    // model returns, or nothing when that is null.
                    updateRegistration(0, viewModelIsRefreshingView);


                    if (viewModelIsRefreshingView != null) {
                        // read viewModel.isRefreshingView.get()
                        viewModelIsRefreshingViewGet = viewModelIsRefreshingView.get();
                    }
            }
            // 0x1e is bits 1 to 4, so a change to the refreshing flag alone (0x1) does not re-read
            // the contact.
            if ((dirtyFlags & 0x1eL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.liveData
                        viewModelLiveData = viewModel.getLiveData();
                    }
                    // LiveData in slot 2 is only observed while a lifecycle owner is set on the
                    // binding.
                    updateLiveDataRegistration(2, viewModelLiveData);


                    if (viewModelLiveData != null) {
                        // read viewModel.liveData.getValue()
                        viewModelLiveDataValue = viewModelLiveData.getValue();
                    }
                    // Registering the value itself lets property changes inside the contact
                    // trigger a rebind, not only new LiveData values.
                    updateRegistration(1, viewModelLiveDataValue);


                    // When the LiveData holds no value, every string stays null and the location
                    // flag stays false, so the rows clear and the pin takes the visibility derived
                    // from false.
                    if (viewModelLiveDataValue != null) {
                        // read viewModel.liveData.getValue().phone
                        viewModelLiveDataGetValuePhone = viewModelLiveDataValue.getPhone();
                        // read viewModel.liveData.getValue().contactTypeName
                        viewModelLiveDataGetValueContactTypeName = viewModelLiveDataValue.getContactTypeName();
                        // read viewModel.liveData.getValue().name
                        viewModelLiveDataGetValueName = viewModelLiveDataValue.getName();
                        // read viewModel.liveData.getValue().address2
                        viewModelLiveDataGetValueAddress2 = viewModelLiveDataValue.getAddress2();
                        // read viewModel.liveData.getValue().phoneMobile
                        viewModelLiveDataGetValuePhoneMobile = viewModelLiveDataValue.getPhoneMobile();
                        // read viewModel.liveData.getValue().notes
                        viewModelLiveDataGetValueNotes = viewModelLiveDataValue.getNotes();
                        // read viewModel.liveData.getValue().isLocationEnabled
                        viewModelLiveDataGetValueLocationEnabled = viewModelLiveDataValue.isLocationEnabled();
                        // read viewModel.liveData.getValue().phoneAlternative
                        viewModelLiveDataGetValuePhoneAlternative = viewModelLiveDataValue.getPhoneAlternative();
                        // read viewModel.liveData.getValue().agencyName
                        viewModelLiveDataGetValueAgencyName = viewModelLiveDataValue.getAgencyName();
                        // read viewModel.liveData.getValue().email
                        viewModelLiveDataGetValueEmail = viewModelLiveDataValue.getEmail();
                        // read viewModel.liveData.getValue().zipCode
                        viewModelLiveDataGetValueZipCode = viewModelLiveDataValue.getZipCode();
                        // read viewModel.liveData.getValue().roiStartDate
                        viewModelLiveDataGetValueRoiStartDate = viewModelLiveDataValue.getRoiStartDate();
                        // read viewModel.liveData.getValue().roiStatus
                        viewModelLiveDataGetValueRoiStatus = viewModelLiveDataValue.getRoiStatus();
                        // read viewModel.liveData.getValue().address1
                        viewModelLiveDataGetValueAddress1 = viewModelLiveDataValue.getAddress1();
                        // read viewModel.liveData.getValue().city
                        viewModelLiveDataGetValueCity = viewModelLiveDataValue.getCity();
                        // read viewModel.liveData.getValue().getTextColor()
                        viewModelLiveDataGetValueTextColor = viewModelLiveDataValue.getTextColor();
                        // read viewModel.liveData.getValue().stateAbbreviation
                        viewModelLiveDataGetValueStateAbbreviation = viewModelLiveDataValue.getStateAbbreviation();
                        // read viewModel.liveData.getValue().roiEndDate
                        viewModelLiveDataGetValueRoiEndDate = viewModelLiveDataValue.getRoiEndDate();
                        // read viewModel.liveData.getValue().relationship
                        viewModelLiveDataGetValueRelationship = viewModelLiveDataValue.getRelationship();
                    }


                    // read com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(viewModelLiveDataGetValueLocationEnabled)
                    viewModelLiveDataGetValueLocationEnabledVisibility = com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(viewModelLiveDataGetValueLocationEnabled);
            }
        }
        // Uses the same 0x1e test as the reading block, so rows are written only with freshly read
        // values. For example, after setViewModel the mask holds 0x8, and 0x8 & 0x1e is nonzero.
        if ((dirtyFlags & 0x1eL) != 0) {

            this.fragmentContactDetailsAddress2Row.setSecondaryText(viewModelLiveDataGetValueAddress2);
            this.fragmentContactDetailsAddressRow.setSecondaryText(viewModelLiveDataGetValueAddress1);
            this.fragmentContactDetailsAgencyRow.setSecondaryText(viewModelLiveDataGetValueAgencyName);
            this.fragmentContactDetailsAltPhoneRow.setSecondaryText(viewModelLiveDataGetValuePhoneAlternative);
            this.fragmentContactDetailsCityRow.setSecondaryText(viewModelLiveDataGetValueCity);
            this.fragmentContactDetailsEmailRow.setSecondaryText(viewModelLiveDataGetValueEmail);
            this.fragmentContactDetailsMobilePhoneRow.setSecondaryText(viewModelLiveDataGetValuePhoneMobile);
            this.fragmentContactDetailsNameRow.setSecondaryText(viewModelLiveDataGetValueName);
            this.fragmentContactDetailsNotesRow.setSecondaryText(viewModelLiveDataGetValueNotes);
            this.fragmentContactDetailsPhoneRow.setSecondaryText(viewModelLiveDataGetValuePhone);
            this.fragmentContactDetailsRelationshipRow.setSecondaryText(viewModelLiveDataGetValueRelationship);
            this.fragmentContactDetailsRoiEndDateRow.setSecondaryText(viewModelLiveDataGetValueRoiEndDate);
            this.fragmentContactDetailsRoiStartDateRow.setSecondaryText(viewModelLiveDataGetValueRoiStartDate);
            this.fragmentContactDetailsRoiStatusRow.setSecondaryText(viewModelLiveDataGetValueRoiStatus);
            // The ROI status row is the only row whose text colour is also bound.
            this.fragmentContactDetailsRoiStatusRow.setSecondaryTextColor(viewModelLiveDataGetValueTextColor);
            this.fragmentContactDetailsStateRow.setSecondaryText(viewModelLiveDataGetValueStateAbbreviation);
            this.fragmentContactDetailsTypeRow.setSecondaryText(viewModelLiveDataGetValueContactTypeName);
            this.fragmentContactDetailsZipCodeRow.setSecondaryText(viewModelLiveDataGetValueZipCode);
            // Visibility comes from convertBooleanToVisibility on the location flag, computed even
            // when the data is null.
            this.locationPin.setVisibility(viewModelLiveDataGetValueLocationEnabledVisibility);
        }
        // The listener object never changes, so it is attached only on a full invalidation (0x10).
        if ((dirtyFlags & 0x10L) != 0) {

            this.locationPin.setOnClickListener(mCallback1);
        }
        // Shares the 0x19 test with the block that read viewModelIsRefreshingViewGet.
        if ((dirtyFlags & 0x19L) != 0) {

            this.swipeRefresh.setRefreshing(viewModelIsRefreshingViewGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel.onLocationClick()
        com.cytetro.care2.viewmodels.ContactDetailsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked because this binding creates only one callback, with id 1. A
        // click with no model set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // The click is handled by the model that is current when the click happens, not the
            // one present at binding time.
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
