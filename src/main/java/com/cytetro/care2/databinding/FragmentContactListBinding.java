/*
 * Holds typed references to the views of the contact-list layout and two bindable variables, the
 * list view model and a callbacks object. The add button, empty-list message, recycler, title and
 * swipe layout are stored by the constructor from views a subclass supplies. The static inflate
 * and bind overloads follow the same pattern: each variant without a component passes
 * DataBindingUtil's default component to a deprecated twin. That twin uses
 * R.layout.fragment_contact_list. Both setters are abstract, so a subclass controls how setting a
 * variable triggers rebinding.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytetro.care2.R;
import com.cytetro.care2.fragment.ContactListFragmentV2;
import com.cytetro.care2.viewmodels.ContactListViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FragmentContactListBinding extends ViewDataBinding {

    @NonNull
    public final FloatingActionButton fragmentContactListAddButton;

    @NonNull
    public final TextView fragmentContactListIsEmptyMessage;

    @NonNull
    public final RecyclerView fragmentContactListRecycler;

    @NonNull
    public final TextView fragmentContactListTitle;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Null until setViewModel runs; returned as is by getViewModel.
     */
    @Bindable
    protected ContactListViewModel mViewModel;

    /**
     * A separate bindable variable, so the callbacks can be set independently of the view model.
     */
    @Bindable
    protected ContactListFragmentV2.Callbacks mCallbacks;

    /**
     * _localFieldCount tells the superclass how many observable slots the subclass will register.
     */
    protected FragmentContactListBinding(Object _bindingComponent, View _root,
        int _localFieldCount, FloatingActionButton fragmentContactListAddButton,
        TextView fragmentContactListIsEmptyMessage, RecyclerView fragmentContactListRecycler,
        TextView fragmentContactListTitle, SwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContactListAddButton = fragmentContactListAddButton;
        this.fragmentContactListIsEmptyMessage = fragmentContactListIsEmptyMessage;
        this.fragmentContactListRecycler = fragmentContactListRecycler;
        this.fragmentContactListTitle = fragmentContactListTitle;
        this.swipeRefresh = swipeRefresh;
    }

    public abstract void setViewModel(@Nullable ContactListViewModel viewModel);

    @Nullable
    public ContactListViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implementations must store the callbacks and mark dependent views for rebinding.
     */
    public abstract void setCallbacks(@Nullable ContactListFragmentV2.Callbacks callbacks);

    @Nullable
    public ContactListFragmentV2.Callbacks getCallbacks() {
        return mCallbacks;
    }

    /**
     * Inflates fragment_contact_list under root, attaching only when attachToRoot is true.
     */
    @NonNull
    public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentContactListBinding>inflateInternal(inflater, R.layout.fragment_contact_list, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Uses no parent and no attachment, like the single-argument inflate.
        return ViewDataBinding.<FragmentContactListBinding>inflateInternal(inflater, R.layout.fragment_contact_list, null, false, component);
    }

    @NonNull
    public static FragmentContactListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentContactListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from fragment_contact_list.
        return (FragmentContactListBinding)bind(component, view, R.layout.fragment_contact_list);
    }
}
