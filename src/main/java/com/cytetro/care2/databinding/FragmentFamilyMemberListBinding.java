/*
 * Declares the view references and the view-model slot for the family-member list layout, plus
 * static factories that inflate or bind that layout. Each two- or three-argument factory fills in
 * DataBindingUtil's default component and passes it to the deprecated overload, which calls
 * ViewDataBinding.inflateInternal or bind with the fragment_family_member_list layout and casts
 * the result. Subclasses must implement setViewModel, and getViewModel simply returns the stored
 * field.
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

import com.cytetro.care2.view.floatingactionbutton.FloatingActionButton;
import com.cytetro.care2.view.floatingactionbutton.FloatingActionsMenu;
import com.cytetro.care2.viewmodels.FamilyMemberListViewModel;

/**
 * Abstract because the concrete binding for the layout supplies setViewModel and the
 * change-tracking logic.
 */
public abstract class FragmentFamilyMemberListBinding extends ViewDataBinding {

    /**
     * These view references are assigned once in the constructor and never change afterward.
     */
    public final FloatingActionButton fragmentFamilyMemberListAddFab;
    public final FloatingActionsMenu fragmentFamilyMemberListAddFam;
    public final TextView fragmentFamilyMemberListIsEmptyMessage;
    public final FloatingActionButton fragmentFamilyMemberListLinkFab;
    public final RecyclerView fragmentFamilyMemberListRecycler;
    public final TextView fragmentFamilyMemberListTitle;
    public final SwipeRefreshLayout swipeRefresh;
    @Bindable
    protected FamilyMemberListViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable slots the concrete subclass will
     * register.
     */
    protected FragmentFamilyMemberListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              FloatingActionButton fragmentFamilyMemberListAddFab, FloatingActionsMenu fragmentFamilyMemberListAddFam, TextView fragmentFamilyMemberListIsEmptyMessage,
                                              FloatingActionButton fragmentFamilyMemberListLinkFab, RecyclerView fragmentFamilyMemberListRecycler, TextView fragmentFamilyMemberListTitle,
                                              SwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentFamilyMemberListAddFab = fragmentFamilyMemberListAddFab;
        this.fragmentFamilyMemberListAddFam = fragmentFamilyMemberListAddFam;
        this.fragmentFamilyMemberListIsEmptyMessage = fragmentFamilyMemberListIsEmptyMessage;
        this.fragmentFamilyMemberListLinkFab = fragmentFamilyMemberListLinkFab;
        this.fragmentFamilyMemberListRecycler = fragmentFamilyMemberListRecycler;
        this.fragmentFamilyMemberListTitle = fragmentFamilyMemberListTitle;
        this.swipeRefresh = swipeRefresh;
    }

    /**
     * Implementations store the model and schedule a rebind. Null is allowed.
     */
    public abstract void setViewModel(@Nullable FamilyMemberListViewModel viewModel);

    @Nullable
    public FamilyMemberListViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentFamilyMemberListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so a component set through DataBindingUtil applies here too.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFamilyMemberListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, root is only used for layout parameters and the view is not
        // added to it.
        return (FragmentFamilyMemberListBinding)ViewDataBinding.inflateInternal(inflater, com.cytetro.care2.R.layout.fragment_family_member_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentFamilyMemberListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFamilyMemberListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and attachToRoot false, so the inflated tree is detached and its
        // caller must add binding.getRoot() to a parent.
        return (FragmentFamilyMemberListBinding)ViewDataBinding.inflateInternal(inflater, com.cytetro.care2.R.layout.fragment_family_member_list, null, false, bindingComponent);
    }
    public static FragmentFamilyMemberListBinding bind(@NonNull View view) {
        // For a view that was already inflated from this layout, which bind expects.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentFamilyMemberListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast fails if the view does not come from fragment_family_member_list.
        return (FragmentFamilyMemberListBinding)bind(bindingComponent, view, com.cytetro.care2.R.layout.fragment_family_member_list);
    }
}
