/*
 * Keeps the external-provider list screen in step with an ExternalProviderListViewModel by driving
 * two views: the SwipeRefreshLayout spinner from isRefreshingView, and the empty-list message's
 * visibility from hasNoProviders. setViewModel and the two ObservableBoolean callbacks set bits in
 * mDirtyFlags under the lock and request a rebind. executeBindings then takes and clears the bits
 * and re-reads only the inputs those bits cover. The recycler and title are found by id but never
 * updated here.
 */
package com.cytetro.care2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytetro.care2.BR;
import com.cytetro.care2.R;

public class FragmentExternalProviderListBindingImpl extends FragmentExternalProviderListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The title and recycler carry ids but no binding expressions, so they take slots 3 and 4
        // of the five-slot bindings array.
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.external_provider_recycler, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentExternalProviderListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentExternalProviderListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots: 0 for isRefreshingView, 1 for hasNoProviders.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noProvidersMessage.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone forces a full pass, since both masks in executeBindings, 0xd and 0xe,
                // include it.
                mDirtyFlags = 0x8L;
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
        // Id 18 is the variable routed to setViewModel; other ids return false.
        if (18 == variableId) {
            setViewModel((com.cytetro.care2.viewmodels.ExternalProviderListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cytetro.care2.viewmodels.ExternalProviderListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both 0xd and 0xe, so a new view model re-reads and re-registers both
            // flags.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsRefreshingView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelHasNoProviders((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsRefreshingView(androidx.databinding.ObservableBoolean ViewModelIsRefreshingView, int fieldId) {
        // ObservableBoolean.set reports changes as BR._all, so it passes this check; a
        // single-property notification does not.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewModelHasNoProviders(androidx.databinding.ObservableBoolean ViewModelHasNoProviders, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            // Bit 0x2 reaches only the message: 0x2 & 0xd is 0, so the spinner is untouched.
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean viewModelIsRefreshingViewGet = false;
        boolean viewModelHasNoProvidersGet = false;
        com.cytetro.care2.viewmodels.ExternalProviderListViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelIsRefreshingView = null;
        androidx.databinding.ObservableBoolean viewModelHasNoProviders = null;

        // Snapshot and clear under the lock, so changes made during the pass set bits for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1, 0x4 and 0x8; a hasNoProviders-only change (0x2) skips the refresh read.
            if (((dirtyFlags & 0xdL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.isRefreshingView
                        viewModelIsRefreshingView = viewModel.getIsRefreshingView();
                    }
                    // With a null viewModel the registration is removed, the value stays false and
                    // the spinner is stopped.
                    updateRegistration(0, viewModelIsRefreshingView);


                    if (viewModelIsRefreshingView != null) {
                        // read viewModel.isRefreshingView.get()
                        viewModelIsRefreshingViewGet = viewModelIsRefreshingView.get();
                    }
            }

            // 0xe is 0x2, 0x4 and 0x8. For example, flags 0x1 give 0x1 & 0xe = 0, so the message
            // is left alone.
            if (((dirtyFlags & 0xeL) != 0)) {



                    if (viewModel != null) {
                        // read viewModel.hasNoProviders
                        viewModelHasNoProviders = viewModel.getHasNoProviders();
                    }
                    updateRegistration(1, viewModelHasNoProviders);


                    if (viewModelHasNoProviders != null) {
                        // read viewModel.hasNoProviders.get()
                        viewModelHasNoProvidersGet = viewModelHasNoProviders.get();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // With no view model or flag, the boolean stays false and the message's visibility
            // comes from false.
            this.noProvidersMessage.setVisibility(com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(viewModelHasNoProvidersGet));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.swipeRefresh.setRefreshing(viewModelIsRefreshingViewGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isRefreshingView
        flag 1 (0x2L): viewModel.hasNoProviders
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
