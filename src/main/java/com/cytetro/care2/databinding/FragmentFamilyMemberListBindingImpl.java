/*
 * Keeps a family-member list screen in step with a FamilyMemberListViewModel through a long
 * bitmask of dirty flags. Setting the view model sets bit 4. A change in one of its four
 * observable fields sets one of bits 0 to 3 through onFieldChange, and invalidateAll sets bit 5;
 * each of these asks for a rebind. executeBindings takes and clears the mask under the object
 * lock, re-reads only the values whose bits are set, re-registers observers on those fields and
 * pushes the results into the views. Two click listeners built once in the constructor call back
 * into _internalCallbackOnClick with source ids 1 and 2, which forward to the view model's add and
 * link actions.
 */
package com.cytetro.care2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytetro.care2.R;

public class FragmentFamilyMemberListBindingImpl extends FragmentFamilyMemberListBinding implements com.cytetro.care2.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings is given null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings puts the title in slot 6 and the recycler in slot 7 of the bindings array,
        // found by these ids; slots 0 to 5 hold the other views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_family_member_list_title, 6);
        sViewsWithIds.put(R.id.fragment_family_member_list_recycler, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Listener for the link FAB with source id 2; it is created once and attached in
     * executeBindings when bit 5 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback41;
    /**
     * Listener for the add FAB with source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback40;

    public FragmentFamilyMemberListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, slots 0 to 7, matching the highest index used in
        // the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentFamilyMemberListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observable fields this binding watches. They use local field ids 0 to
        // 3, the same ids handled in onFieldChange and passed to updateRegistration.
        super(bindingComponent, root, 4
            , (com.cytetro.care2.view.floatingactionbutton.FloatingActionButton) bindings[4]
            , (com.cytetro.care2.view.floatingactionbutton.FloatingActionsMenu) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.cytetro.care2.view.floatingactionbutton.FloatingActionButton) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        // mapBindings has already used these views' tags to fill the array, so the tags are
        // cleared and left free for other code.
        this.fragmentFamilyMemberListAddFab.setTag(null);
        this.fragmentFamilyMemberListAddFam.setTag(null);
        this.fragmentFamilyMemberListIsEmptyMessage.setTag(null);
        this.fragmentFamilyMemberListLinkFab.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.swipeRefresh.setTag(null);
        // Stores this binding on the root view so it can be fetched from that view later.
        setRootTag(root);
        // listeners
        mCallback41 = new com.cytetro.care2.generated.callback.OnClickListener(this, 2);
        mCallback40 = new com.cytetro.care2.generated.callback.OnClickListener(this, 1);
        // Runs last, after every field and listener exists, so the first executeBindings can
        // attach the listeners and read every view-model value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops other pending bits. Nothing is lost, because bit 5 (0x20)
                // is part of every mask checked in executeBindings: 0x20 & 0x31, 0x32, 0x34 and
                // 0x38 are all non-zero, so one pass refreshes every view.
                mDirtyFlags = 0x20L;
        }
        // requestRebind schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change is still waiting for executeBindings. The read uses the
            // same lock as the writers.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18 is the id of the viewModel variable, the same id sent to notifyPropertyChanged in
        // setViewModel. For any other id nothing is stored, and false tells the caller that this
        // layout has no such variable.
        if (18 == variableId) {
            setViewModel((com.cytetro.care2.viewmodels.FamilyMemberListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cytetro.care2.viewmodels.FamilyMemberListViewModel ViewModel) {
        // The model is stored before the flag is set, so the next pass sees the new model. Bit 4
        // (0x10) is in all four field masks, so each field is re-read from the new model and its
        // observer is moved over. With a null model, every view gets the false or null defaults.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that its viewModel variable changed.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 isRefreshingView, 1
        // clientPartnerConfig, 2 HasNoDependents, 3 CanAddEditDeleteClientDependents. An unknown
        // slot returns false and marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsRefreshingView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelClientPartnerConfig((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelHasNoDependents((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelCanAddEditDeleteClientDependents((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * This handler and the three below it mark their bit only when fieldId is 0, the id an
     * observable sends when its whole value changed. Returning true makes the base class request a
     * rebind.
     */
    private boolean onChangeViewModelIsRefreshingView(androidx.databinding.ObservableBoolean ViewModelIsRefreshingView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelClientPartnerConfig(androidx.databinding.ObservableField<java.lang.String> ViewModelClientPartnerConfig, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasNoDependents(androidx.databinding.ObservableBoolean ViewModelHasNoDependents, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanAddEditDeleteClientDependents(androidx.databinding.ObservableBoolean ViewModelCanAddEditDeleteClientDependents, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so a change that lands during this
            // pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the view model or one of its fields is
        // null: false for the flags and null for the partner text.
        java.lang.String clientPartnerConfigGet = null;
        boolean ViewModelCanAddEditDeleteClientDependentsGet = false;
        com.cytetro.care2.viewmodels.FamilyMemberListViewModel viewModel = mViewModel;
        boolean viewModelIsRefreshingViewGet = false;
        boolean viewModelHasNoDependentsGet = false;
        java.lang.String fragmentFamilyMemberListLinkFabTitle = null;
        androidx.databinding.ObservableBoolean viewModelIsRefreshingView = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelClientPartnerConfig = null;
        androidx.databinding.ObservableBoolean viewModelHasNoDependents = null;
        androidx.databinding.ObservableBoolean viewModelCanAddEditDeleteClientDependents = null;

        // 0x3f covers bits 0 to 5, so the reads below run only when at least one bit is set.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 means bit 0 (this field changed), bit 4 (new view model) or bit 5 (full
            // invalidate). Combining bits 4 and 5 with bit 1, 2 or 3 instead gives 0x32, 0x34 and
            // 0x38 below.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRefreshingView
                        viewModelIsRefreshingView = viewModel.getIsRefreshingView();
                    }
                    // Registration runs even when the value is null, which drops the observer on
                    // slot 0. With a new observable it swaps the observer, so later changes to
                    // that observable reach onFieldChange.
                    updateRegistration(0, viewModelIsRefreshingView);


                    if (viewModelIsRefreshingView != null) {
                        // read viewModel.isRefreshingView.get()
                        viewModelIsRefreshingViewGet = viewModelIsRefreshingView.get();
                    }
            }
            // Besides reading the field, this block builds the link FAB title by formatting
            // R.string.link_to_string1 with the value, so the title is recomputed whenever
            // clientPartnerConfig changes.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.clientPartnerConfig
                        viewModelClientPartnerConfig = viewModel.getClientPartnerConfig();
                    }
                    updateRegistration(1, viewModelClientPartnerConfig);


                    if (viewModelClientPartnerConfig != null) {
                        // read viewModel.clientPartnerConfig.get()
                        clientPartnerConfigGet = viewModelClientPartnerConfig.get();
                    }


                    // read @string/link_to_string1 formatted with viewModel.clientPartnerConfig.get()
                    fragmentFamilyMemberListLinkFabTitle = this.fragmentFamilyMemberListLinkFab.getResources().getString(R.string.link_to_string1, clientPartnerConfigGet);
            }
            // HasNoDependents drives only the empty-list message below.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.HasNoDependents
                        viewModelHasNoDependents = viewModel.getHasNoDependents();
                    }
                    updateRegistration(2, viewModelHasNoDependents);


                    if (viewModelHasNoDependents != null) {
                        // read viewModel.HasNoDependents.get()
                        viewModelHasNoDependentsGet = viewModelHasNoDependents.get();
                    }
            }
            // This one flag feeds both the enabled state and the visibility of the add menu.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.CanAddEditDeleteClientDependents
                        viewModelCanAddEditDeleteClientDependents = viewModel.getCanAddEditDeleteClientDependents();
                    }
                    updateRegistration(3, viewModelCanAddEditDeleteClientDependents);


                    if (viewModelCanAddEditDeleteClientDependents != null) {
                        // read viewModel.CanAddEditDeleteClientDependents.get()
                        ViewModelCanAddEditDeleteClientDependentsGet = viewModelCanAddEditDeleteClientDependents.get();
                    }
            }
        }
        // The listeners never change, so they are attached only on a full invalidate and not on
        // each field change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.fragmentFamilyMemberListAddFab.setOnClickListener(mCallback40);
            this.fragmentFamilyMemberListLinkFab.setOnClickListener(mCallback41);
        }
        // Uses the flag read in the 0x38 block, which stays false when the view model or the field
        // is null.
        if ((dirtyFlags & 0x38L) != 0) {

            this.fragmentFamilyMemberListAddFam.setEnabled(ViewModelCanAddEditDeleteClientDependentsGet);
            this.fragmentFamilyMemberListAddFam.setVisibility(com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(ViewModelCanAddEditDeleteClientDependentsGet));
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Visibility comes from ClientListActivity.convertBooleanToVisibility applied to
            // HasNoDependents.
            this.fragmentFamilyMemberListIsEmptyMessage.setVisibility(com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(viewModelHasNoDependentsGet));
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Applies the title computed in the 0x32 block.
            this.fragmentFamilyMemberListLinkFab.setTitle(fragmentFamilyMemberListLinkFabTitle);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Shows or hides the pull-to-refresh spinner to match isRefreshingView.
            this.swipeRefresh.setRefreshing(viewModelIsRefreshingViewGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 comes from the add FAB listener mCallback40 and 2 from the link FAB listener
        // mCallback41; other ids do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.cytetro.care2.viewmodels.FamilyMemberListViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // mViewModel is read once into a local, so the null check and the call use the
                // same object even if setViewModel runs in between. With no view model, the click
                // is ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.addClientDependentClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.cytetro.care2.viewmodels.FamilyMemberListViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Uses the same single read and null check as case 1, then forwards to
                // linkClientDependentClick.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.linkClientDependentClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isRefreshingView
        flag 1 (0x2L): viewModel.clientPartnerConfig
        flag 2 (0x4L): viewModel.HasNoDependents
        flag 3 (0x8L): viewModel.CanAddEditDeleteClientDependents
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
