/*
 * Binds the contact-list fragment's views to a ContactListViewModel and a Callbacks object through
 * a dirty-bit scheme. Setters and observable change handlers set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits and updates only the views whose
 * inputs changed. The view model's three ObservableBoolean fields occupy registration slots 0, 1
 * and 2, so a change in any of them comes back through onFieldChange. Clicks on the add button
 * pass through one generated listener to _internalCallbackOnClick, which reads the current
 * callbacks and view model at click time.
 */
package com.cytetro.care2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cytetro.care2.R;

public class FragmentContactListBindingImpl extends FragmentContactListBinding implements com.cytetro.care2.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id rather than by binding tag; they land at indexes 4 and 5 of the
        // bindings array built in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_contact_list_title, 4);
        sViewsWithIds.put(R.id.fragment_contact_list_recycler, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout containerView;
    @NonNull
    private final android.view.View.OnClickListener addButtonClickListener;
    /**
     * Bit layout: 0x1 isRefreshingView, 0x2 isAbleToAddContacts, 0x4 hasNoContacts, 0x8 callbacks,
     * 0x10 viewModel, 0x20 full invalidation. Every read and write of this field in the class is
     * inside synchronized(this).
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentContactListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: indexes 0 to 3 hold the views tagged for binding in the layout, and 4 and 5
        // hold the id-only views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentContactListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching localFieldId 0 to 2 in onFieldChange
        // and in the updateRegistration calls.
        super(bindingComponent, root, 3
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        // Clearing the tags that the layout processing left on bound views; the root gets its own
        // tag from setRootTag.
        this.fragmentContactListAddButton.setTag(null);
        this.fragmentContactListIsEmptyMessage.setTag(null);
        this.containerView = (android.widget.FrameLayout) bindings[0];
        this.containerView.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // listeners
        this.addButtonClickListener = new com.cytetro.care2.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial value with 0x20, which passes every mask in
        // executeBindings, so the first pass fills every view and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR drops any pending bits, but 0x20 alone already selects
                // every view update.
                mDirtyFlags = 0x20L;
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
        // Returns false for any id other than callbacks (2) and viewModel (18), telling the caller
        // this layout does not use that variable.
        boolean variableSet = true;
        // 2 is the callbacks variable id, 18 the viewModel variable id
        if (2 == variableId) {
            setCallbacks((com.cytetro.care2.fragment.ContactListFragmentV2.Callbacks) variable);
        }
        else if (18 == variableId) {
            setViewModel((com.cytetro.care2.viewmodels.ContactListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallbacks(@Nullable com.cytetro.care2.fragment.ContactListFragmentV2.Callbacks Callbacks) {
        this.mCallbacks = Callbacks;
        synchronized(this) {
            // Bit 0x8 is in none of the masks in executeBindings, so a new callbacks object
            // changes no view; it only matters when the button is clicked.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.cytetro.care2.viewmodels.ContactListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in every view mask, so a new view model, or null, re-reads and re-registers
            // all three observables.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings; returning true asks
        // for a rebind, while false leaves the event ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsRefreshingView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelIsAbleToAddContacts((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelHasNoContacts((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsRefreshingView(androidx.databinding.ObservableBoolean ViewModelIsRefreshingView, int fieldId) {
        // 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsAbleToAddContacts(androidx.databinding.ObservableBoolean ViewModelIsAbleToAddContacts, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasNoContacts(androidx.databinding.ObservableBoolean ViewModelHasNoContacts, int fieldId) {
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
            // Taking and zeroing the flags under the lock means a change that arrives during this
            // pass sets fresh bits and gets a pass of its own.
            mDirtyFlags = 0;
        }
        com.cytetro.care2.fragment.ContactListFragmentV2.Callbacks callbacks = mCallbacks;
        com.cytetro.care2.viewmodels.ContactListViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelIsRefreshingView = null;
        androidx.databinding.ObservableBoolean viewModelIsAbleToAddContacts = null;
        androidx.databinding.ObservableBoolean viewModelHasNoContacts = null;
        // With no view model, or a null observable, these false defaults are what the views
        // receive.
        boolean viewModelIsRefreshingViewAndroidDatabindingObservableBooleanGet = false;
        boolean viewModelIsAbleToAddContactsAndroidDatabindingObservableBooleanGet = false;
        boolean viewModelHasNoContactsAndroidDatabindingObservableBooleanGet = false;

        // 0x37 is every bit except the callbacks one. Each inner mask combines one observable bit
        // with 0x10 and 0x20. For example, when only isAbleToAddContacts fires, dirtyFlags is 0x2,
        // so only the 0x32 blocks run: that value is re-read and the button's visibility and
        // enabled state are updated, while the refresh spinner and empty message are left alone.
        if ((dirtyFlags & 0x37L) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isRefreshingView
                    viewModelIsRefreshingView = viewModel.getIsRefreshingView();
                }
                // Registering even with a null value drops the listener on whatever observable
                // held slot 0 before, so an old view model's field stops triggering rebinds.
                updateRegistration(0, viewModelIsRefreshingView);
                if (viewModelIsRefreshingView != null) {
                    // read viewModel.isRefreshingView.get()
                    viewModelIsRefreshingViewAndroidDatabindingObservableBooleanGet = viewModelIsRefreshingView.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isAbleToAddContacts
                    viewModelIsAbleToAddContacts = viewModel.getIsAbleToAddContacts();
                }
                updateRegistration(1, viewModelIsAbleToAddContacts);
                if (viewModelIsAbleToAddContacts != null) {
                    // read viewModel.isAbleToAddContacts.get()
                    viewModelIsAbleToAddContactsAndroidDatabindingObservableBooleanGet = viewModelIsAbleToAddContacts.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.hasNoContacts
                    viewModelHasNoContacts = viewModel.getHasNoContacts();
                }
                updateRegistration(2, viewModelHasNoContacts);
                if (viewModelHasNoContacts != null) {
                    // read viewModel.hasNoContacts.get()
                    viewModelHasNoContactsAndroidDatabindingObservableBooleanGet = viewModelHasNoContacts.get();
                }
            }
        }
        // The click listener object never changes after construction, so it is set only on full
        // invalidation.
        if ((dirtyFlags & 0x20L) != 0) {
            this.fragmentContactListAddButton.setOnClickListener(addButtonClickListener);
        }
        // Visibility and enabled state both come from the same isAbleToAddContacts value.
        if ((dirtyFlags & 0x32L) != 0) {
            this.fragmentContactListAddButton.setVisibility(com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(viewModelIsAbleToAddContactsAndroidDatabindingObservableBooleanGet));
            this.fragmentContactListAddButton.setEnabled(viewModelIsAbleToAddContactsAndroidDatabindingObservableBooleanGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.fragmentContactListIsEmptyMessage.setVisibility(com.cytetro.care2.activity.ClientListActivity.convertBooleanToVisibility(viewModelHasNoContactsAndroidDatabindingObservableBooleanGet));
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.swipeRefresh.setRefreshing(viewModelIsRefreshingViewAndroidDatabindingObservableBooleanGet);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.cytetro.care2.viewmodels.ContactListViewModel viewModel = mViewModel;
        // callbacks
        com.cytetro.care2.fragment.ContactListFragmentV2.Callbacks callbacks = mCallbacks;
        // callbacks != null
        boolean callbacksJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Both references are read once into locals, and the click does nothing unless both are
        // non-null. The client id is read from the view model when the click happens, not cached
        // from the last bind.
        callbacksJavaLangObjectNull = (callbacks) != (null);
        if (callbacksJavaLangObjectNull) {
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                callbacks.onAddContactSelected(viewModel.getClientId());
            }
        }
    }
}
