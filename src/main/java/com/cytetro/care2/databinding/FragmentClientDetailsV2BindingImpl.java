/*
 * Binds fragment_client_details_v2's thirteen client rows, their twelve dividers, the header, top
 * diagnosis, blocker, swipe spinner and client image to a ClientDetailsViewModel, and routes row
 * clicks to ClientDetailsFragmentV2.Callbacks. A new view model, a full invalidation, or a change
 * reported by one of 19 registered observables sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings takes and clears those bits under the lock, re-reads and re-registers each
 * observable whose own bit, bit 19 (model) or bit 21 (everything) is set, and writes values only
 * to the matching views. Click listeners are attached once and read mCallbacks at click time.
 */
package com.cytetro.care2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytetro.care2.R;

/**
 * Concrete binding for fragment_client_details_v2: each client row follows its ObservableRow in the
 * view model (name, value, colours, arrow, enabled, visibility, shared by the row's divider), the
 * header, top diagnosis, blocker and refresh spinner follow their observables, and a click on a row
 * goes to the matching Callbacks method. mDirtyFlags records which inputs changed, using the mapping
 * listed at the bottom of the class.
 */
public class FragmentClientDetailsV2BindingImpl extends FragmentClientDetailsV2Binding implements com.cytetro.care2.generated.callback.OnClickListener.Listener {

    /**
     * No include tags in this layout, so mapBindings gets nothing to bind from includes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array; the private constructor casts each slot to
     * its field.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every mapped view is found by its id; the root (index 0) by its layout tag.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 13 hold the rows in alphabetical order; that order also gives dirty bits 0 to
        // 12, registration slots 0 to 12 and click ids 1 to 13.
        sViewsWithIds.put(R.id.row_client_allergies, 1);
        sViewsWithIds.put(R.id.row_client_attachments, 2);
        sViewsWithIds.put(R.id.row_client_contacts, 3);
        // Slot 4, credible plan, is the one row without a divider among slots 14 to 25.
        sViewsWithIds.put(R.id.row_client_credible_plan, 4);
        sViewsWithIds.put(R.id.row_client_diagnosis, 5);
        sViewsWithIds.put(R.id.row_client_external_provider, 6);
        sViewsWithIds.put(R.id.row_client_family, 7);
        sViewsWithIds.put(R.id.row_client_info, 8);
        sViewsWithIds.put(R.id.row_client_medication, 9);
        sViewsWithIds.put(R.id.row_client_past_visits, 10);
        sViewsWithIds.put(R.id.row_client_schedule, 11);
        sViewsWithIds.put(R.id.row_client_tx_plan, 12);
        sViewsWithIds.put(R.id.row_client_tx_plus, 13);
        // Slots 14 to 25 are the twelve dividers in the same alphabetical order.
        sViewsWithIds.put(R.id.divider_allergies, 14);
        sViewsWithIds.put(R.id.divider_attachments, 15);
        sViewsWithIds.put(R.id.divider_contacts, 16);
        sViewsWithIds.put(R.id.divider_diagnosis, 17);
        sViewsWithIds.put(R.id.divider_external_provider, 18);
        sViewsWithIds.put(R.id.divider_family, 19);
        sViewsWithIds.put(R.id.divider_info, 20);
        sViewsWithIds.put(R.id.divider_medication, 21);
        sViewsWithIds.put(R.id.divider_past_visits, 22);
        sViewsWithIds.put(R.id.divider_schedule, 23);
        sViewsWithIds.put(R.id.divider_tx_plan, 24);
        sViewsWithIds.put(R.id.divider_tx_plus, 25);
        // The remaining slots are 26 the top diagnosis text, 27 the header, 28 the swipe
        // container, 29 the blocker and 30 the client image.
        sViewsWithIds.put(R.id.client_diagnosis, 26);
        sViewsWithIds.put(R.id.fragment_client_details_header, 27);
        sViewsWithIds.put(R.id.fragment_client_details_swipe_container, 28);
        sViewsWithIds.put(R.id.fragment_client_details_blocker, 29);
        sViewsWithIds.put(R.id.fragment_client_details_client_image, 30);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * mCallbackN serves row N in the slot order above, and N is also the id it reports on a click.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;

    /**
     * mapBindings walks root and fills a 31-slot array, placing each view listed in sViewsWithIds
     * at its slot.
     */
    public FragmentClientDetailsV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the total number of mapped views, indices 0..30.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array; its slots are handed to the base class fields in the order that
     * constructor lists them.
     */
    private FragmentClientDetailsV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 19 observable slots: 0..12 are the rows, then topDiagnosis, header, isBlockingView,
        // isRefreshingView, canAddClientImageObservable and isLocationAvailable. They match the cases
        // in onFieldChange.
        super(bindingComponent, root, 19
            , (android.widget.TextView) bindings[26]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[29]
            , (com.cytetro.care2.view.ClientImageProfile) bindings[30]
            , (android.widget.TextView) bindings[27]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[28]
            , (com.cytetro.care2.view.RowView2) bindings[1]
            , (com.cytetro.care2.view.RowView2) bindings[2]
            , (com.cytetro.care2.view.RowView2) bindings[3]
            , (com.cytetro.care2.view.RowView2) bindings[4]
            , (com.cytetro.care2.view.RowView2) bindings[5]
            , (com.cytetro.care2.view.RowView2) bindings[6]
            , (com.cytetro.care2.view.RowView2) bindings[7]
            , (com.cytetro.care2.view.RowView2) bindings[8]
            , (com.cytetro.care2.view.RowView2) bindings[9]
            , (com.cytetro.care2.view.RowView2) bindings[10]
            , (com.cytetro.care2.view.RowView2) bindings[11]
            , (com.cytetro.care2.view.RowView2) bindings[12]
            , (com.cytetro.care2.view.RowView2) bindings[13]
            );
        // Slot 0 is the root view; its tag, which mapBindings used to find it, is cleared once it
        // is bound.
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on root so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback1 = new com.cytetro.care2.generated.callback.OnClickListener(this, 1);
        // Ids 2 to 13 continue the row slot order; each is the sourceId that
        // _internalCallbackOnClick switches on.
        mCallback2 = new com.cytetro.care2.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.cytetro.care2.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.cytetro.care2.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.cytetro.care2.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.cytetro.care2.generated.callback.OnClickListener(this, 6);
        mCallback7 = new com.cytetro.care2.generated.callback.OnClickListener(this, 7);
        mCallback8 = new com.cytetro.care2.generated.callback.OnClickListener(this, 8);
        mCallback9 = new com.cytetro.care2.generated.callback.OnClickListener(this, 9);
        mCallback10 = new com.cytetro.care2.generated.callback.OnClickListener(this, 10);
        mCallback11 = new com.cytetro.care2.generated.callback.OnClickListener(this, 11);
        mCallback12 = new com.cytetro.care2.generated.callback.OnClickListener(this, 12);
        mCallback13 = new com.cytetro.care2.generated.callback.OnClickListener(this, 13);
        // Marks a full rebind, so the first executeBindings sets every view, click listeners
        // included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed: bit 21 is part of every mask executeBindings tests,
                // so on its own it rebinds everything.
                mDirtyFlags = 0x200000L;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This layout has no included bindings, so only its own dirty bits decide the answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stays true only for ids 18 and 2; any other id returns false, telling the caller this
        // layout has no such variable.
        boolean variableSet = true;
        // 18: viewModel
        if (18 == variableId) {
            setViewModel((com.cytetro.care2.viewmodels.ClientDetailsViewModel) variable);
        }
        // 2: callbacks
        else if (2 == variableId) {
            setCallbacks((com.cytetro.care2.fragment.ClientDetailsFragmentV2.Callbacks) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 19 is in every model-driven mask (0x28xxxx), so a new model re-reads all nineteen
     * observables and the client id.
     */
    public void setViewModel(@Nullable com.cytetro.care2.viewmodels.ClientDetailsViewModel ViewModel) {
        // Assigned before the bit is set, so the pass that follows reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        // Notifies listeners on this binding that viewModel, BR id 18, changed.
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setCallbacks(@Nullable com.cytetro.care2.fragment.ClientDetailsFragmentV2.Callbacks Callbacks) {
        // Clicks read mCallbacks when they happen, so no rebind is needed.
        this.mCallbacks = Callbacks;
        synchronized(this) {
            // Bit 20 records the change; executeBindings clears it with the other bits on its next
            // pass.
            mDirtyFlags |= 0x100000L;
        }
        // Notifies listeners that callbacks, BR id 2, changed.
        notifyPropertyChanged(2);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot executeBindings gave to updateRegistration: 0 to 12 are rows,
        // 13 to 18 the single-value observables. Each case passes its own bit, 1 shifted left by
        // the slot, e.g. slot 5 gives 0x20. Returning true makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRow(fieldId, 0x1L);
            case 1 :
                return onChangeViewModelRow(fieldId, 0x2L);
            case 2 :
                return onChangeViewModelRow(fieldId, 0x4L);
            case 3 :
                return onChangeViewModelRow(fieldId, 0x8L);
            case 4 :
                return onChangeViewModelRow(fieldId, 0x10L);
            case 5 :
                return onChangeViewModelRow(fieldId, 0x20L);
            case 6 :
                return onChangeViewModelRow(fieldId, 0x40L);
            case 7 :
                return onChangeViewModelRow(fieldId, 0x80L);
            case 8 :
                return onChangeViewModelRow(fieldId, 0x100L);
            case 9 :
                return onChangeViewModelRow(fieldId, 0x200L);
            case 10 :
                return onChangeViewModelRow(fieldId, 0x400L);
            case 11 :
                return onChangeViewModelRow(fieldId, 0x800L);
            case 12 :
                return onChangeViewModelRow(fieldId, 0x1000L);
            case 13 :
                return onChangeViewModelObservable(fieldId, 0x2000L);
            case 14 :
                return onChangeViewModelObservable(fieldId, 0x4000L);
            case 15 :
                return onChangeViewModelObservable(fieldId, 0x8000L);
            case 16 :
                return onChangeViewModelObservable(fieldId, 0x10000L);
            case 17 :
                return onChangeViewModelObservable(fieldId, 0x20000L);
            case 18 :
                return onChangeViewModelObservable(fieldId, 0x40000L);
        }
        // An unknown slot reports no change, so nothing is rebound.
        return false;
    }
    /**
     * A row notifies one property at a time (BR ids 1, 6, 10, 11, 15, 16, 17, 19) or all of them (0);
     * any of these rebinds the whole row.
     */
    private boolean onChangeViewModelRow(int fieldId, long flag) {
        // fieldId is the BR id of the changed property; any other id, for example 4 (data), is
        // ignored and causes no rebind.
        switch (fieldId) {
            case 0:
            case 1:
            case 6:
            case 10:
            case 11:
            case 15:
            case 16:
            case 17:
            case 19:
                synchronized(this) {
                        // ORed under the lock, so a bit set while executeBindings takes and clears
                        // the flags ends up in this pass or the next and is not lost.
                        mDirtyFlags |= flag;
                }
                return true;
        }
        return false;
    }
    /**
     * ObservableField and ObservableBoolean report each change with id 0, so only 0 marks the slot
     * dirty.
     */
    private boolean onChangeViewModelObservable(int fieldId, long flag) {
        // 0: any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together means a change that arrives while views are being
        // set marks fresh bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one model even if setViewModel runs
        // meanwhile.
        com.cytetro.care2.viewmodels.ClientDetailsViewModel viewModel = mViewModel;
        // Each row's locals start at null text, 0 for ints and false; they keep these values when
        // the row observable or the model is null.
        com.cytetro.care2.viewmodels.ClientDetailsViewModel.ObservableRow viewModelAllergies = null;
        java.lang.String viewModelAllergiesName = null;
        java.lang.String viewModelAllergiesValue = null;
        int viewModelAllergiesValueRes = 0;
        int viewModelAllergiesValueColor = 0;
        int viewModelAllergiesNameColor = 0;
        int viewModelAllergiesArrowVisibility = 0;
        boolean viewModelAllergiesEnabled = false;
        int viewModelAllergiesVisibility = 0;
        com.cytetro.care2.viewmodels.ClientDetailsViewModel.ObservableRow viewModelAttachments = null;
        java.lang.String viewModelAttachmentsName = null;
        java.lang.String viewModelAttachmentsValue = null;
        int viewModelAttachmentsValueRes = 0;
        int viewModelAttachmentsValueColor = 0;
        int viewModelAttachmentsNameColor = 0;
        int viewModelAttachmentsArrowVisibility = 0;
        boolean viewModelAttachmentsEnabled = false;
        int viewModelAttachmentsVisibility = 0;
        com.cytetro.care2.viewmodels.ClientDetailsViewModel.ObservableRow viewModelContacts = null;
        java.lang.String viewModelContactsName = null;
        java.lang.String viewModelContactsValue = null;
        int viewModelContactsValueRes = 0;
        int viewModelContactsValueColor = 0;
        int viewModelContactsNameColor = 0;
        int viewModelContactsArrowVisibility = 0;
        boolean viewModelContactsEnabled = false;
        int viewModelContactsVisibility = 0;
        com.cytetro.care2.viewmodels.ClientDetailsViewModel.ObservableRow viewModelCrediblePlan = null;
        java.lang.String viewModelCrediblePlanName = null;
        java.lang.String viewModelCrediblePlanValue = null;
        int viewModelCrediblePlanValueRes = 0;
        int viewModelCrediblePlanValueColor = 0;
        int viewModelCrediblePlanNameColor = 0;
        int viewModelCrediblePlanArrowVisibility = 0;
        boolean viewModelCrediblePlanEnabled = false;
        int viewModelCrediblePlanVisibility = 0;
        com.cytetro.care2.viewmodels.ClientDetailsViewModel.ObservableRow viewModelDiagnosis = null;
        java.lang.String viewModelDiagnosisName = null;
        java.lang.String viewModelDiagnosisValue = null;
        int viewModelDiagnosisValueRes = 0;
        int viewModelDiagnosisValueColor = 0;
        int viewModelDiagnosisNameColor = 0;
        int viewModelDiagnosisArrowVisibility = 0;
        boolean viewModelDiagnosisEnabled = false;
        int viewModelDiagnosisVisibility = 0;
        com.cytetro.care2.viewmodels.ClientDetailsViewModel.ObservableRow viewModelExternalProvider = null;
        java.lang.String viewModelExternalProviderName = null;
        java.lang.String viewModelExternalProviderValue = null;
        int viewModelExternalProviderValueRes = 0;
        int viewModelExternalProviderValueColor = 0;
        int viewModelExternalProviderNameColor = 0;
        int viewModelExternalProviderArrowVisibility = 0;
        boolean viewModelExternalProviderEnabled = false;
        int viewModelExternalProviderVisibility = 0;
        com.cytetro.care2.viewmodels.ClientDetailsViewModel.ObservableRow viewModelFamily = null;
        java.lang.String viewModelFamilyName = null;
        java.lang.String viewModelFamilyValue = null;
        int viewModelFamilyValueRes = 0;
        int viewModelFamilyValueColor = 0;
        int viewModelFamilyNameColor = 0;
        int viewModelFamilyArrowVisibility = 0;
        boolean viewModelFamilyEnabled = false;
        int viewModelFamilyVisibility = 0;
        com.cytetro.care2.viewmodels.ClientDetailsViewModel.ObservableRow viewModelInfo = null;
        java.lang.String viewModelInfoName = null;
        java.lang.String viewModelInfoValue = null;
        int viewModelInfoValueRes = 0;
        int viewModelInfoValueColor = 0;
        int viewModelInfoNameColor = 0;
        int viewModelInfoArrowVisibility = 0;
        boolean viewModelInfoEnabled = false;
        int viewModelInfoVisibility = 0;
        com.cytetro.care2.viewmodels.ClientDetailsViewModel.ObservableRow viewModelMedication = null;
        java.lang.String viewModelMedicationName = null;
        java.lang.String viewModelMedicationValue = null;
        int viewModelMedicationValueRes = 0;
        int viewModelMedicationValueColor = 0;
        int viewModelMedicationNameColor = 0;
        int viewModelMedicationArrowVisibility = 0;
        boolean viewModelMedicationEnabled = false;
        int viewModelMedicationVisibility = 0;
        com.cytetro.care2.viewmodels.ClientDetailsViewModel.ObservableRow viewModelPastVisits = null;
        java.lang.String viewModelPastVisitsName = null;
        java.lang.String viewModelPastVisitsValue = null;
        int viewModelPastVisitsValueRes = 0;
        int viewModelPastVisitsValueColor = 0;
        int viewModelPastVisitsNameColor = 0;
        int viewModelPastVisitsArrowVisibility = 0;
        boolean viewModelPastVisitsEnabled = false;
        int viewModelPastVisitsVisibility = 0;
        com.cytetro.care2.viewmodels.ClientDetailsViewModel.ObservableRow viewModelSchedule = null;
        java.lang.String viewModelScheduleName = null;
        java.lang.String viewModelScheduleValue = null;
        int viewModelScheduleValueRes = 0;
        int viewModelScheduleValueColor = 0;
        int viewModelScheduleNameColor = 0;
        int viewModelScheduleArrowVisibility = 0;
        boolean viewModelScheduleEnabled = false;
        int viewModelScheduleVisibility = 0;
        com.cytetro.care2.viewmodels.ClientDetailsViewModel.ObservableRow viewModelTxPlan = null;
        java.lang.String viewModelTxPlanName = null;
        java.lang.String viewModelTxPlanValue = null;
        int viewModelTxPlanValueRes = 0;
        int viewModelTxPlanValueColor = 0;
        int viewModelTxPlanNameColor = 0;
        int viewModelTxPlanArrowVisibility = 0;
        boolean viewModelTxPlanEnabled = false;
        int viewModelTxPlanVisibility = 0;
        com.cytetro.care2.viewmodels.ClientDetailsViewModel.ObservableRow viewModelTxPlus = null;
        java.lang.String viewModelTxPlusName = null;
        java.lang.String viewModelTxPlusValue = null;
        int viewModelTxPlusValueRes = 0;
        int viewModelTxPlusValueColor = 0;
        int viewModelTxPlusNameColor = 0;
        int viewModelTxPlusArrowVisibility = 0;
        boolean viewModelTxPlusEnabled = false;
        int viewModelTxPlusVisibility = 0;
        // The single-value observables and the client id start from the same kind of defaults.
        androidx.databinding.ObservableField<java.lang.String> viewModelTopDiagnosis = null;
        java.lang.String viewModelTopDiagnosisGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelHeader = null;
        java.lang.String viewModelHeaderGet = null;
        androidx.databinding.ObservableBoolean viewModelIsBlockingView = null;
        int viewModelIsBlockingViewVisibility = 0;
        androidx.databinding.ObservableBoolean viewModelIsRefreshingView = null;
        boolean viewModelIsRefreshingViewGet = false;
        androidx.databinding.ObservableBoolean viewModelCanAddClientImageObservable = null;
        boolean viewModelCanAddClientImageObservableGet = false;
        androidx.databinding.ObservableBoolean viewModelIsLocationAvailable = null;
        boolean viewModelIsLocationAvailableGet = false;
        long viewModelClientId = 0;

        // 0x280001 is bit 21 (full rebind), bit 19 (model) and bit 0 (allergies row); any one of
        // them re-reads this row.
        if ((dirtyFlags & 0x280001L) != 0) {
            if (viewModel != null) {
                // read viewModel.allergiesObservable
                viewModelAllergies = viewModel.getAllergiesObservable();
            }
            // Moves slot 0's listener to the row the model returns now, or removes it when that is
            // null, so later changes of that row arrive in onFieldChange as slot 0.
            updateRegistration(0, viewModelAllergies);
            // Every property is read from the same row object, so the row is set from one
            // consistent read.
            if (viewModelAllergies != null) {
                viewModelAllergiesName = viewModelAllergies.getName();
                viewModelAllergiesValue = viewModelAllergies.getValue();
                viewModelAllergiesValueRes = viewModelAllergies.getValueRes();
                viewModelAllergiesValueColor = viewModelAllergies.getValueColor();
                viewModelAllergiesNameColor = viewModelAllergies.getNameColor();
                viewModelAllergiesArrowVisibility = viewModelAllergies.getArrowVisibility();
                viewModelAllergiesEnabled = viewModelAllergies.isEnabled();
                // Visibility comes from ClientListActivity.convertBooleanToVisibility; the same
                // value is later given to the divider.
                viewModelAllergiesVisibility = com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(viewModelAllergies.isVisible());
            } else {
                // With no row, visibility is whatever the helper returns for false and the other
                // values keep their defaults.
                viewModelAllergiesVisibility = com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(false);
            }
        }
        // 0x280002 is bits 21 and 19 plus bit 1, the attachments row.
        if ((dirtyFlags & 0x280002L) != 0) {
            if (viewModel != null) {
                // read viewModel.attachmentsObservable
                viewModelAttachments = viewModel.getAttachmentsObservable();
            }
            // Slot 1 follows the attachments row.
            updateRegistration(1, viewModelAttachments);
            if (viewModelAttachments != null) {
                viewModelAttachmentsName = viewModelAttachments.getName();
                viewModelAttachmentsValue = viewModelAttachments.getValue();
                viewModelAttachmentsValueRes = viewModelAttachments.getValueRes();
                viewModelAttachmentsValueColor = viewModelAttachments.getValueColor();
                viewModelAttachmentsNameColor = viewModelAttachments.getNameColor();
                viewModelAttachmentsArrowVisibility = viewModelAttachments.getArrowVisibility();
                viewModelAttachmentsEnabled = viewModelAttachments.isEnabled();
                viewModelAttachmentsVisibility = com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(viewModelAttachments.isVisible());
            } else {
                viewModelAttachmentsVisibility = com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(false);
            }
        }
        // 0x280004 adds bit 2, the contacts row, registered at slot 2.
        if ((dirtyFlags & 0x280004L) != 0) {
            if (viewModel != null) {
                // read viewModel.contactsObservable
                viewModelContacts = viewModel.getContactsObservable();
            }
            updateRegistration(2, viewModelContacts);
            if (viewModelContacts != null) {
                viewModelContactsName = viewModelContacts.getName();
                viewModelContactsValue = viewModelContacts.getValue();
                viewModelContactsValueRes = viewModelContacts.getValueRes();
                viewModelContactsValueColor = viewModelContacts.getValueColor();
                viewModelContactsNameColor = viewModelContacts.getNameColor();
                viewModelContactsArrowVisibility = viewModelContacts.getArrowVisibility();
                viewModelContactsEnabled = viewModelContacts.isEnabled();
                viewModelContactsVisibility = com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(viewModelContacts.isVisible());
            } else {
                viewModelContactsVisibility = com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(false);
            }
        }
        // 0x280008 adds bit 3, the credible-plan row, registered at slot 3; its name is later
        // taken from here rather than from a string resource.
        if ((dirtyFlags & 0x280008L) != 0) {
            if (viewModel != null) {
                // read viewModel.crediblePlanObservable
                viewModelCrediblePlan = viewModel.getCrediblePlanObservable();
            }
            updateRegistration(3, viewModelCrediblePlan);
            if (viewModelCrediblePlan != null) {
                viewModelCrediblePlanName = viewModelCrediblePlan.getName();
                viewModelCrediblePlanValue = viewModelCrediblePlan.getValue();
                viewModelCrediblePlanValueRes = viewModelCrediblePlan.getValueRes();
                viewModelCrediblePlanValueColor = viewModelCrediblePlan.getValueColor();
                viewModelCrediblePlanNameColor = viewModelCrediblePlan.getNameColor();
                viewModelCrediblePlanArrowVisibility = viewModelCrediblePlan.getArrowVisibility();
                viewModelCrediblePlanEnabled = viewModelCrediblePlan.isEnabled();
                viewModelCrediblePlanVisibility = com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(viewModelCrediblePlan.isVisible());
            } else {
                viewModelCrediblePlanVisibility = com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(false);
            }
        }
        // 0x280010 adds bit 4, the diagnosis row, registered at slot 4.
        if ((dirtyFlags & 0x280010L) != 0) {
            if (viewModel != null) {
                // read viewModel.diagnosisObservable
                viewModelDiagnosis = viewModel.getDiagnosisObservable();
            }
            updateRegistration(4, viewModelDiagnosis);
            if (viewModelDiagnosis != null) {
                viewModelDiagnosisName = viewModelDiagnosis.getName();
                viewModelDiagnosisValue = viewModelDiagnosis.getValue();
                viewModelDiagnosisValueRes = viewModelDiagnosis.getValueRes();
                viewModelDiagnosisValueColor = viewModelDiagnosis.getValueColor();
                viewModelDiagnosisNameColor = viewModelDiagnosis.getNameColor();
                viewModelDiagnosisArrowVisibility = viewModelDiagnosis.getArrowVisibility();
                viewModelDiagnosisEnabled = viewModelDiagnosis.isEnabled();
                viewModelDiagnosisVisibility = com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(viewModelDiagnosis.isVisible());
            } else {
                viewModelDiagnosisVisibility = com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(false);
            }
        }
        // 0x280020 adds bit 5, the external-provider row, registered at slot 5.
        if ((dirtyFlags & 0x280020L) != 0) {
            if (viewModel != null) {
                // read viewModel.externalProviderObservable
                viewModelExternalProvider = viewModel.getExternalProviderObservable();
            }
            updateRegistration(5, viewModelExternalProvider);
            if (viewModelExternalProvider != null) {
                viewModelExternalProviderName = viewModelExternalProvider.getName();
                viewModelExternalProviderValue = viewModelExternalProvider.getValue();
                viewModelExternalProviderValueRes = viewModelExternalProvider.getValueRes();
                viewModelExternalProviderValueColor = viewModelExternalProvider.getValueColor();
                viewModelExternalProviderNameColor = viewModelExternalProvider.getNameColor();
                viewModelExternalProviderArrowVisibility = viewModelExternalProvider.getArrowVisibility();
                viewModelExternalProviderEnabled = viewModelExternalProvider.isEnabled();
                viewModelExternalProviderVisibility = com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(viewModelExternalProvider.isVisible());
            } else {
                viewModelExternalProviderVisibility = com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(false);
            }
        }
        // 0x280040 adds bit 6, the family row, registered at slot 6.
        if ((dirtyFlags & 0x280040L) != 0) {
            if (viewModel != null) {
                // read viewModel.familyObservable
                viewModelFamily = viewModel.getFamilyObservable();
            }
            updateRegistration(6, viewModelFamily);
            if (viewModelFamily != null) {
                viewModelFamilyName = viewModelFamily.getName();
                viewModelFamilyValue = viewModelFamily.getValue();
                viewModelFamilyValueRes = viewModelFamily.getValueRes();
                viewModelFamilyValueColor = viewModelFamily.getValueColor();
                viewModelFamilyNameColor = viewModelFamily.getNameColor();
                viewModelFamilyArrowVisibility = viewModelFamily.getArrowVisibility();
                viewModelFamilyEnabled = viewModelFamily.isEnabled();
                viewModelFamilyVisibility = com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(viewModelFamily.isVisible());
            } else {
                viewModelFamilyVisibility = com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(false);
            }
        }
        // 0x280080 adds bit 7, the info row, registered at slot 7; its name is taken from the
        // model.
        if ((dirtyFlags & 0x280080L) != 0) {
            if (viewModel != null) {
                // read viewModel.infoObservable
                viewModelInfo = viewModel.getInfoObservable();
            }
            updateRegistration(7, viewModelInfo);
            if (viewModelInfo != null) {
                viewModelInfoName = viewModelInfo.getName();
                viewModelInfoValue = viewModelInfo.getValue();
                viewModelInfoValueRes = viewModelInfo.getValueRes();
                viewModelInfoValueColor = viewModelInfo.getValueColor();
                viewModelInfoNameColor = viewModelInfo.getNameColor();
                viewModelInfoArrowVisibility = viewModelInfo.getArrowVisibility();
                viewModelInfoEnabled = viewModelInfo.isEnabled();
                viewModelInfoVisibility = com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(viewModelInfo.isVisible());
            } else {
                viewModelInfoVisibility = com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(false);
            }
        }
        // 0x280100 adds bit 8, the medication row, registered at slot 8.
        if ((dirtyFlags & 0x280100L) != 0) {
            if (viewModel != null) {
                // read viewModel.medicationObservable
                viewModelMedication = viewModel.getMedicationObservable();
            }
            updateRegistration(8, viewModelMedication);
            if (viewModelMedication != null) {
                viewModelMedicationName = viewModelMedication.getName();
                viewModelMedicationValue = viewModelMedication.getValue();
                viewModelMedicationValueRes = viewModelMedication.getValueRes();
                viewModelMedicationValueColor = viewModelMedication.getValueColor();
                viewModelMedicationNameColor = viewModelMedication.getNameColor();
                viewModelMedicationArrowVisibility = viewModelMedication.getArrowVisibility();
                viewModelMedicationEnabled = viewModelMedication.isEnabled();
                viewModelMedicationVisibility = com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(viewModelMedication.isVisible());
            } else {
                viewModelMedicationVisibility = com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(false);
            }
        }
        // 0x280200 adds bit 9, the past-visits row, registered at slot 9; its name is taken from
        // the model.
        if ((dirtyFlags & 0x280200L) != 0) {
            if (viewModel != null) {
                // read viewModel.pastVisitsObservable
                viewModelPastVisits = viewModel.getPastVisitsObservable();
            }
            updateRegistration(9, viewModelPastVisits);
            if (viewModelPastVisits != null) {
                viewModelPastVisitsName = viewModelPastVisits.getName();
                viewModelPastVisitsValue = viewModelPastVisits.getValue();
                viewModelPastVisitsValueRes = viewModelPastVisits.getValueRes();
                viewModelPastVisitsValueColor = viewModelPastVisits.getValueColor();
                viewModelPastVisitsNameColor = viewModelPastVisits.getNameColor();
                viewModelPastVisitsArrowVisibility = viewModelPastVisits.getArrowVisibility();
                viewModelPastVisitsEnabled = viewModelPastVisits.isEnabled();
                viewModelPastVisitsVisibility = com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(viewModelPastVisits.isVisible());
            } else {
                viewModelPastVisitsVisibility = com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(false);
            }
        }
        // 0x280400 adds bit 10, the schedule row, registered at slot 10; its name is taken from
        // the model.
        if ((dirtyFlags & 0x280400L) != 0) {
            if (viewModel != null) {
                // read viewModel.scheduleObservable
                viewModelSchedule = viewModel.getScheduleObservable();
            }
            updateRegistration(10, viewModelSchedule);
            if (viewModelSchedule != null) {
                viewModelScheduleName = viewModelSchedule.getName();
                viewModelScheduleValue = viewModelSchedule.getValue();
                viewModelScheduleValueRes = viewModelSchedule.getValueRes();
                viewModelScheduleValueColor = viewModelSchedule.getValueColor();
                viewModelScheduleNameColor = viewModelSchedule.getNameColor();
                viewModelScheduleArrowVisibility = viewModelSchedule.getArrowVisibility();
                viewModelScheduleEnabled = viewModelSchedule.isEnabled();
                viewModelScheduleVisibility = com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(viewModelSchedule.isVisible());
            } else {
                viewModelScheduleVisibility = com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(false);
            }
        }
        // 0x280800 adds bit 11, the treatment-plan row, registered at slot 11.
        if ((dirtyFlags & 0x280800L) != 0) {
            if (viewModel != null) {
                // read viewModel.txPlanObservable
                viewModelTxPlan = viewModel.getTxPlanObservable();
            }
            updateRegistration(11, viewModelTxPlan);
            if (viewModelTxPlan != null) {
                viewModelTxPlanName = viewModelTxPlan.getName();
                viewModelTxPlanValue = viewModelTxPlan.getValue();
                viewModelTxPlanValueRes = viewModelTxPlan.getValueRes();
                viewModelTxPlanValueColor = viewModelTxPlan.getValueColor();
                viewModelTxPlanNameColor = viewModelTxPlan.getNameColor();
                viewModelTxPlanArrowVisibility = viewModelTxPlan.getArrowVisibility();
                viewModelTxPlanEnabled = viewModelTxPlan.isEnabled();
                viewModelTxPlanVisibility = com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(viewModelTxPlan.isVisible());
            } else {
                viewModelTxPlanVisibility = com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(false);
            }
        }
        // 0x281000 adds bit 12, the last row, registered at slot 12.
        if ((dirtyFlags & 0x281000L) != 0) {
            if (viewModel != null) {
                // read viewModel.txPlusObservable
                viewModelTxPlus = viewModel.getTxPlusObservable();
            }
            updateRegistration(12, viewModelTxPlus);
            if (viewModelTxPlus != null) {
                viewModelTxPlusName = viewModelTxPlus.getName();
                viewModelTxPlusValue = viewModelTxPlus.getValue();
                viewModelTxPlusValueRes = viewModelTxPlus.getValueRes();
                viewModelTxPlusValueColor = viewModelTxPlus.getValueColor();
                viewModelTxPlusNameColor = viewModelTxPlus.getNameColor();
                viewModelTxPlusArrowVisibility = viewModelTxPlus.getArrowVisibility();
                viewModelTxPlusEnabled = viewModelTxPlus.isEnabled();
                viewModelTxPlusVisibility = com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(viewModelTxPlus.isVisible());
            } else {
                viewModelTxPlusVisibility = com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(false);
            }
        }
        // 0x282000 adds bit 13, the top-diagnosis field; a null field leaves the text null.
        if ((dirtyFlags & 0x282000L) != 0) {
            if (viewModel != null) {
                viewModelTopDiagnosis = viewModel.getTopDiagnosis();
            }
            updateRegistration(13, viewModelTopDiagnosis);
            if (viewModelTopDiagnosis != null) {
                viewModelTopDiagnosisGet = viewModelTopDiagnosis.get();
            }
        }
        // 0x284000 adds bit 14, the header field at slot 14.
        if ((dirtyFlags & 0x284000L) != 0) {
            if (viewModel != null) {
                viewModelHeader = viewModel.getHeader();
            }
            updateRegistration(14, viewModelHeader);
            if (viewModelHeader != null) {
                viewModelHeaderGet = viewModelHeader.get();
            }
        }
        // 0x288000 adds bit 15, the blocking flag at slot 15.
        if ((dirtyFlags & 0x288000L) != 0) {
            if (viewModel != null) {
                viewModelIsBlockingView = viewModel.getIsBlockingView();
            }
            updateRegistration(15, viewModelIsBlockingView);
            // Starts false, so a missing observable gives the helper false, the same as a false
            // value.
            boolean viewModelIsBlockingViewGet = false;
            if (viewModelIsBlockingView != null) {
                viewModelIsBlockingViewGet = viewModelIsBlockingView.get();
            }
            viewModelIsBlockingViewVisibility = com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(viewModelIsBlockingViewGet);
        }
        // 0x290000 adds bit 16, the refreshing flag at slot 16.
        if ((dirtyFlags & 0x290000L) != 0) {
            if (viewModel != null) {
                viewModelIsRefreshingView = viewModel.getIsRefreshingView();
            }
            updateRegistration(16, viewModelIsRefreshingView);
            if (viewModelIsRefreshingView != null) {
                viewModelIsRefreshingViewGet = viewModelIsRefreshingView.get();
            }
        }
        // 0x2a0000 adds bit 17, the can-add-image flag at slot 17.
        if ((dirtyFlags & 0x2a0000L) != 0) {
            if (viewModel != null) {
                viewModelCanAddClientImageObservable = viewModel.getCanAddClientImageObservable();
            }
            updateRegistration(17, viewModelCanAddClientImageObservable);
            if (viewModelCanAddClientImageObservable != null) {
                viewModelCanAddClientImageObservableGet = viewModelCanAddClientImageObservable.get();
            }
        }
        // 0x2c0000 adds bit 18, the location flag at slot 18.
        if ((dirtyFlags & 0x2c0000L) != 0) {
            if (viewModel != null) {
                viewModelIsLocationAvailable = viewModel.getIsLocationAvailable();
            }
            updateRegistration(18, viewModelIsLocationAvailable);
            if (viewModelIsLocationAvailable != null) {
                viewModelIsLocationAvailableGet = viewModelIsLocationAvailable.get();
            }
        }
        // Only bits 21 and 19: the client id is a plain getter with no registration, so it is
        // re-read only when the model is set or everything is invalidated.
        if ((dirtyFlags & 0x280000L) != 0) {
            if (viewModel != null) {
                // read viewModel.clientId
                viewModelClientId = viewModel.getClientId();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x280001L) != 0) {
            // read @string/allergies
            this.rowClientAllergies.setName(this.rowClientAllergies.getResources().getString(R.string.allergies));
            // The name above comes from a string resource, so colour, value, arrow, enabled and
            // visibility are what this row takes from the model.
            this.rowClientAllergies.setNameColor(viewModelAllergiesNameColor);
            this.rowClientAllergies.setValue(viewModelAllergiesValue);
            // A value resource, when set, replaces the text; 0 leaves the text (setValueRes swallows
            // the lookup failure).
            this.rowClientAllergies.setValueRes(viewModelAllergiesValueRes);
            this.rowClientAllergies.setValueColor(viewModelAllergiesValueColor);
            this.rowClientAllergies.setArrowVisibility(viewModelAllergiesArrowVisibility);
            this.rowClientAllergies.setEnabled(viewModelAllergiesEnabled);
            this.rowClientAllergies.setVisibility(viewModelAllergiesVisibility);
            // The divider takes the row's visibility value, so both change together.
            this.dividerAllergies.setVisibility(viewModelAllergiesVisibility);
        }
        // Uses the same mask as the read block above, so these are the values just read.
        if ((dirtyFlags & 0x280002L) != 0) {
            // read @string/attachments
            this.rowClientAttachments.setName(this.rowClientAttachments.getResources().getString(R.string.attachments));
            this.rowClientAttachments.setNameColor(viewModelAttachmentsNameColor);
            this.rowClientAttachments.setValue(viewModelAttachmentsValue);
            // A value resource, when set, replaces the text; 0 leaves the text (setValueRes swallows
            // the lookup failure).
            this.rowClientAttachments.setValueRes(viewModelAttachmentsValueRes);
            this.rowClientAttachments.setValueColor(viewModelAttachmentsValueColor);
            this.rowClientAttachments.setArrowVisibility(viewModelAttachmentsArrowVisibility);
            this.rowClientAttachments.setEnabled(viewModelAttachmentsEnabled);
            this.rowClientAttachments.setVisibility(viewModelAttachmentsVisibility);
            this.dividerAttachments.setVisibility(viewModelAttachmentsVisibility);
        }
        if ((dirtyFlags & 0x280004L) != 0) {
            // read @string/contacts
            this.rowClientContacts.setName(this.rowClientContacts.getResources().getString(R.string.contacts));
            this.rowClientContacts.setNameColor(viewModelContactsNameColor);
            this.rowClientContacts.setValue(viewModelContactsValue);
            // A value resource, when set, replaces the text; 0 leaves the text (setValueRes swallows
            // the lookup failure).
            this.rowClientContacts.setValueRes(viewModelContactsValueRes);
            this.rowClientContacts.setValueColor(viewModelContactsValueColor);
            this.rowClientContacts.setArrowVisibility(viewModelContactsArrowVisibility);
            this.rowClientContacts.setEnabled(viewModelContactsEnabled);
            this.rowClientContacts.setVisibility(viewModelContactsVisibility);
            this.dividerContacts.setVisibility(viewModelContactsVisibility);
        }
        if ((dirtyFlags & 0x280008L) != 0) {
            // This row's name comes from the model, and with no divider only the row itself is
            // updated.
            this.rowClientCrediblePlan.setName(viewModelCrediblePlanName);
            this.rowClientCrediblePlan.setNameColor(viewModelCrediblePlanNameColor);
            this.rowClientCrediblePlan.setValue(viewModelCrediblePlanValue);
            // A value resource, when set, replaces the text; 0 leaves the text (setValueRes swallows
            // the lookup failure).
            this.rowClientCrediblePlan.setValueRes(viewModelCrediblePlanValueRes);
            this.rowClientCrediblePlan.setValueColor(viewModelCrediblePlanValueColor);
            this.rowClientCrediblePlan.setArrowVisibility(viewModelCrediblePlanArrowVisibility);
            this.rowClientCrediblePlan.setEnabled(viewModelCrediblePlanEnabled);
            // Nothing else follows: slots 14 to 25 hold no credible-plan divider.
            this.rowClientCrediblePlan.setVisibility(viewModelCrediblePlanVisibility);
        }
        if ((dirtyFlags & 0x280010L) != 0) {
            // read @string/diagnosis
            this.rowClientDiagnosis.setName(this.rowClientDiagnosis.getResources().getString(R.string.diagnosis));
            this.rowClientDiagnosis.setNameColor(viewModelDiagnosisNameColor);
            this.rowClientDiagnosis.setValue(viewModelDiagnosisValue);
            // A value resource, when set, replaces the text; 0 leaves the text (setValueRes swallows
            // the lookup failure).
            this.rowClientDiagnosis.setValueRes(viewModelDiagnosisValueRes);
            this.rowClientDiagnosis.setValueColor(viewModelDiagnosisValueColor);
            this.rowClientDiagnosis.setArrowVisibility(viewModelDiagnosisArrowVisibility);
            this.rowClientDiagnosis.setEnabled(viewModelDiagnosisEnabled);
            this.rowClientDiagnosis.setVisibility(viewModelDiagnosisVisibility);
            this.dividerDiagnosis.setVisibility(viewModelDiagnosisVisibility);
        }
        if ((dirtyFlags & 0x280020L) != 0) {
            // read @string/external_providers
            this.rowClientExternalProvider.setName(this.rowClientExternalProvider.getResources().getString(R.string.external_providers));
            this.rowClientExternalProvider.setNameColor(viewModelExternalProviderNameColor);
            this.rowClientExternalProvider.setValue(viewModelExternalProviderValue);
            // A value resource, when set, replaces the text; 0 leaves the text (setValueRes swallows
            // the lookup failure).
            this.rowClientExternalProvider.setValueRes(viewModelExternalProviderValueRes);
            this.rowClientExternalProvider.setValueColor(viewModelExternalProviderValueColor);
            this.rowClientExternalProvider.setArrowVisibility(viewModelExternalProviderArrowVisibility);
            this.rowClientExternalProvider.setEnabled(viewModelExternalProviderEnabled);
            this.rowClientExternalProvider.setVisibility(viewModelExternalProviderVisibility);
            this.dividerExternalProvider.setVisibility(viewModelExternalProviderVisibility);
        }
        if ((dirtyFlags & 0x280040L) != 0) {
            // read @string/family
            this.rowClientFamily.setName(this.rowClientFamily.getResources().getString(R.string.family));
            this.rowClientFamily.setNameColor(viewModelFamilyNameColor);
            this.rowClientFamily.setValue(viewModelFamilyValue);
            // A value resource, when set, replaces the text; 0 leaves the text (setValueRes swallows
            // the lookup failure).
            this.rowClientFamily.setValueRes(viewModelFamilyValueRes);
            this.rowClientFamily.setValueColor(viewModelFamilyValueColor);
            this.rowClientFamily.setArrowVisibility(viewModelFamilyArrowVisibility);
            this.rowClientFamily.setEnabled(viewModelFamilyEnabled);
            this.rowClientFamily.setVisibility(viewModelFamilyVisibility);
            this.dividerFamily.setVisibility(viewModelFamilyVisibility);
        }
        if ((dirtyFlags & 0x280080L) != 0) {
            // The info row's name comes from the model, like the credible-plan row.
            this.rowClientInfo.setName(viewModelInfoName);
            this.rowClientInfo.setNameColor(viewModelInfoNameColor);
            this.rowClientInfo.setValue(viewModelInfoValue);
            // A value resource, when set, replaces the text; 0 leaves the text (setValueRes swallows
            // the lookup failure).
            this.rowClientInfo.setValueRes(viewModelInfoValueRes);
            this.rowClientInfo.setValueColor(viewModelInfoValueColor);
            this.rowClientInfo.setArrowVisibility(viewModelInfoArrowVisibility);
            this.rowClientInfo.setEnabled(viewModelInfoEnabled);
            this.rowClientInfo.setVisibility(viewModelInfoVisibility);
            this.dividerInfo.setVisibility(viewModelInfoVisibility);
        }
        if ((dirtyFlags & 0x280100L) != 0) {
            // read @string/medication
            this.rowClientMedication.setName(this.rowClientMedication.getResources().getString(R.string.medication));
            this.rowClientMedication.setNameColor(viewModelMedicationNameColor);
            this.rowClientMedication.setValue(viewModelMedicationValue);
            // A value resource, when set, replaces the text; 0 leaves the text (setValueRes swallows
            // the lookup failure).
            this.rowClientMedication.setValueRes(viewModelMedicationValueRes);
            this.rowClientMedication.setValueColor(viewModelMedicationValueColor);
            this.rowClientMedication.setArrowVisibility(viewModelMedicationArrowVisibility);
            this.rowClientMedication.setEnabled(viewModelMedicationEnabled);
            this.rowClientMedication.setVisibility(viewModelMedicationVisibility);
            this.dividerMedication.setVisibility(viewModelMedicationVisibility);
        }
        if ((dirtyFlags & 0x280200L) != 0) {
            // The past-visits row's name comes from the model.
            this.rowClientPastVisits.setName(viewModelPastVisitsName);
            this.rowClientPastVisits.setNameColor(viewModelPastVisitsNameColor);
            this.rowClientPastVisits.setValue(viewModelPastVisitsValue);
            // A value resource, when set, replaces the text; 0 leaves the text (setValueRes swallows
            // the lookup failure).
            this.rowClientPastVisits.setValueRes(viewModelPastVisitsValueRes);
            this.rowClientPastVisits.setValueColor(viewModelPastVisitsValueColor);
            this.rowClientPastVisits.setArrowVisibility(viewModelPastVisitsArrowVisibility);
            this.rowClientPastVisits.setEnabled(viewModelPastVisitsEnabled);
            this.rowClientPastVisits.setVisibility(viewModelPastVisitsVisibility);
            this.dividerPastVisits.setVisibility(viewModelPastVisitsVisibility);
        }
        if ((dirtyFlags & 0x280400L) != 0) {
            // The schedule row's name comes from the model.
            this.rowClientSchedule.setName(viewModelScheduleName);
            this.rowClientSchedule.setNameColor(viewModelScheduleNameColor);
            this.rowClientSchedule.setValue(viewModelScheduleValue);
            // A value resource, when set, replaces the text; 0 leaves the text (setValueRes swallows
            // the lookup failure).
            this.rowClientSchedule.setValueRes(viewModelScheduleValueRes);
            this.rowClientSchedule.setValueColor(viewModelScheduleValueColor);
            this.rowClientSchedule.setArrowVisibility(viewModelScheduleArrowVisibility);
            this.rowClientSchedule.setEnabled(viewModelScheduleEnabled);
            this.rowClientSchedule.setVisibility(viewModelScheduleVisibility);
            this.dividerSchedule.setVisibility(viewModelScheduleVisibility);
        }
        if ((dirtyFlags & 0x280800L) != 0) {
            // read @string/tx_plan
            this.rowClientTxPlan.setName(this.rowClientTxPlan.getResources().getString(R.string.tx_plan));
            this.rowClientTxPlan.setNameColor(viewModelTxPlanNameColor);
            this.rowClientTxPlan.setValue(viewModelTxPlanValue);
            // A value resource, when set, replaces the text; 0 leaves the text (setValueRes swallows
            // the lookup failure).
            this.rowClientTxPlan.setValueRes(viewModelTxPlanValueRes);
            this.rowClientTxPlan.setValueColor(viewModelTxPlanValueColor);
            this.rowClientTxPlan.setArrowVisibility(viewModelTxPlanArrowVisibility);
            this.rowClientTxPlan.setEnabled(viewModelTxPlanEnabled);
            this.rowClientTxPlan.setVisibility(viewModelTxPlanVisibility);
            this.dividerTxPlan.setVisibility(viewModelTxPlanVisibility);
        }
        if ((dirtyFlags & 0x281000L) != 0) {
            // read @string/tx_plus
            this.rowClientTxPlus.setName(this.rowClientTxPlus.getResources().getString(R.string.tx_plus));
            this.rowClientTxPlus.setNameColor(viewModelTxPlusNameColor);
            this.rowClientTxPlus.setValue(viewModelTxPlusValue);
            // A value resource, when set, replaces the text; 0 leaves the text (setValueRes swallows
            // the lookup failure).
            this.rowClientTxPlus.setValueRes(viewModelTxPlusValueRes);
            this.rowClientTxPlus.setValueColor(viewModelTxPlusValueColor);
            this.rowClientTxPlus.setArrowVisibility(viewModelTxPlusArrowVisibility);
            this.rowClientTxPlus.setEnabled(viewModelTxPlusEnabled);
            this.rowClientTxPlus.setVisibility(viewModelTxPlusVisibility);
            this.dividerTxPlus.setVisibility(viewModelTxPlusVisibility);
        }
        // Only a full invalidation attaches listeners; the listener objects are fixed in the
        // constructor, so once after its invalidateAll is enough.
        if ((dirtyFlags & 0x200000L) != 0) {
            this.rowClientAllergies.setOnClickListener(mCallback1);
            this.rowClientAttachments.setOnClickListener(mCallback2);
            this.rowClientContacts.setOnClickListener(mCallback3);
            this.rowClientCrediblePlan.setOnClickListener(mCallback4);
            this.rowClientDiagnosis.setOnClickListener(mCallback5);
            // Row 6, external provider, uses id 6, which calls onBasicProviderSelected.
            this.rowClientExternalProvider.setOnClickListener(mCallback6);
            this.rowClientFamily.setOnClickListener(mCallback7);
            this.rowClientInfo.setOnClickListener(mCallback8);
            this.rowClientMedication.setOnClickListener(mCallback9);
            this.rowClientPastVisits.setOnClickListener(mCallback10);
            this.rowClientSchedule.setOnClickListener(mCallback11);
            this.rowClientTxPlan.setOnClickListener(mCallback12);
            this.rowClientTxPlus.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0x282000L) != 0) {
            // A null field or value sets null text.
            this.clientDiagnosis.setText(viewModelTopDiagnosisGet);
        }
        if ((dirtyFlags & 0x284000L) != 0) {
            // Same rule for the header: null when the field is missing.
            this.fragmentClientDetailsHeader.setText(viewModelHeaderGet);
        }
        if ((dirtyFlags & 0x288000L) != 0) {
            // Visibility from the helper computed in the read block.
            this.fragmentClientDetailsBlocker.setVisibility(viewModelIsBlockingViewVisibility);
        }
        if ((dirtyFlags & 0x290000L) != 0) {
            // Starts or stops the swipe spinner; a missing observable gives false.
            this.fragmentClientDetailsSwipeContainer.setRefreshing(viewModelIsRefreshingViewGet);
        }
        if ((dirtyFlags & 0x2a0000L) != 0) {
            // The client image is enabled only while the can-add flag is true.
            this.fragmentClientDetailsClientImage.setEnabled(viewModelCanAddClientImageObservableGet);
        }
        if ((dirtyFlags & 0x2c0000L) != 0) {
            // Shows or hides the location pin from the location flag.
            this.fragmentClientDetailsClientImage.setLocationPinAbility(viewModelIsLocationAvailableGet);
        }
        // Bits 21 and 19 only, matching the client-id read above.
        if ((dirtyFlags & 0x280000L) != 0) {
            // The view model is the profile's callbacks (image and location pin clicks).
            this.fragmentClientDetailsClientImage.setCallbacks(viewModel);
            // Gets 0 when there is no model.
            this.fragmentClientDetailsClientImage.setClientId(viewModelClientId);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.cytetro.care2.fragment.ClientDetailsFragmentV2.Callbacks callbacks = mCallbacks;
        // With no callbacks the click is ignored.
        if (callbacks == null) {
            // Taken from the local copy, so a callbacks change during the click cannot make this
            // null.
            return;
        }
        // sourceId is the id given to the listener in the constructor: 1 for allergies through 13
        // for the last row, in row slot order; any other id does nothing.
        switch(sourceId) {
            case 1: {
                // callbacks.onAllergiesSelected()
                callbacks.onAllergiesSelected();
                break;
            }
            case 2: {
                // callbacks.onAttachmentsSelected()
                callbacks.onAttachmentsSelected();
                break;
            }
            case 3: {
                // callbacks.onContactsSelected()
                callbacks.onContactsSelected();
                break;
            }
            case 4: {
                // callbacks.onCrediblePlanSelected()
                callbacks.onCrediblePlanSelected();
                break;
            }
            case 5: {
                // callbacks.onDiagnosisSelected()
                callbacks.onDiagnosisSelected();
                break;
            }
            // Id 6 belongs to the external-provider row.
            case 6: {
                // callbacks.onBasicProviderSelected()
                callbacks.onBasicProviderSelected();
                break;
            }
            case 7: {
                // callbacks.onFamilySelected()
                callbacks.onFamilySelected();
                break;
            }
            // Id 8 belongs to the info row.
            case 8: {
                // callbacks.onClientInfoSelected()
                callbacks.onClientInfoSelected();
                break;
            }
            case 9: {
                // callbacks.onMedicationSelected()
                callbacks.onMedicationSelected();
                break;
            }
            case 10: {
                // callbacks.onPastVisitsSelected()
                callbacks.onPastVisitsSelected();
                break;
            }
            case 11: {
                // callbacks.onScheduleSelected()
                callbacks.onScheduleSelected();
                break;
            }
            case 12: {
                // callbacks.onTxPlanSelected()
                callbacks.onTxPlanSelected();
                break;
            }
            // Id 13 is the last row in slot order, bound to slot 13.
            case 13: {
                // callbacks.onTxPlusSelected()
                callbacks.onTxPlusSelected();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.allergiesObservable
        flag 1 (0x2L): viewModel.attachmentsObservable
        flag 2 (0x4L): viewModel.contactsObservable
        flag 3 (0x8L): viewModel.crediblePlanObservable
        flag 4 (0x10L): viewModel.diagnosisObservable
        flag 5 (0x20L): viewModel.externalProviderObservable
        flag 6 (0x40L): viewModel.familyObservable
        flag 7 (0x80L): viewModel.infoObservable
        flag 8 (0x100L): viewModel.medicationObservable
        flag 9 (0x200L): viewModel.pastVisitsObservable
        flag 10 (0x400L): viewModel.scheduleObservable
        flag 11 (0x800L): viewModel.txPlanObservable
        flag 12 (0x1000L): viewModel.txPlusObservable
        flag 13 (0x2000L): viewModel.topDiagnosis
        flag 14 (0x4000L): viewModel.header
        flag 15 (0x8000L): viewModel.isBlockingView
        flag 16 (0x10000L): viewModel.isRefreshingView
        flag 17 (0x20000L): viewModel.canAddClientImageObservable
        flag 18 (0x40000L): viewModel.isLocationAvailable
        flag 19 (0x80000L): viewModel
        flag 20 (0x100000L): callbacks
        flag 21 (0x200000L): null
    flag mapping end*/
}
