/*
 * Declares the public binding type for the external-provider list layout. It holds the four views
 * the layout exposes and the view model, while a subclass supplies setViewModel and the binding
 * logic. The static inflate and bind methods create or attach an instance for
 * R.layout.fragment_external_provider_list, and the forms without a component use the default
 * DataBindingComponent.
 */
package com.cytetro.care2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cytetro.care2.R;

public abstract class FragmentExternalProviderListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView externalProviderRecycler;
  @NonNull
  public final android.widget.TextView noProvidersMessage;
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
  /**
   * Nullable, unlike the other three views, so callers must check it before use.
   */
  @Nullable
  public final android.widget.TextView title;
  @Bindable
  protected com.cytetro.care2.viewmodels.ExternalProviderListViewModel mViewModel;

  /**
   * localFieldCount is the number of observable slots the subclass will register; the view
   * references are stored exactly as passed.
   */
  protected FragmentExternalProviderListBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount, @NonNull androidx.recyclerview.widget.RecyclerView externalProviderRecycler,
      @NonNull android.widget.TextView noProvidersMessage,
      @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh,
      @Nullable android.widget.TextView title) {
    super(bindingComponent, root, localFieldCount);
    this.externalProviderRecycler = externalProviderRecycler;
    this.noProvidersMessage = noProvidersMessage;
    this.swipeRefresh = swipeRefresh;
    this.title = title;
  }

  @Nullable
  public com.cytetro.care2.viewmodels.ExternalProviderListViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.cytetro.care2.viewmodels.ExternalProviderListViewModel ViewModel);

  @NonNull
  public static FragmentExternalProviderListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * root supplies layout params and, when attachToRoot is true, becomes the parent of the inflated
   * view.
   */
  @NonNull
  @Deprecated
  public static FragmentExternalProviderListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentExternalProviderListBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_external_provider_list, root, attachToRoot, component);
  }
  @NonNull
  public static FragmentExternalProviderListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentExternalProviderListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return (FragmentExternalProviderListBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_external_provider_list, null, false, component);
  }
  public static FragmentExternalProviderListBinding bind(@NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static FragmentExternalProviderListBinding bind(@NonNull android.view.View view, @Nullable Object component) {
    // Binds an already-inflated view; the cast assumes the view came from
    // fragment_external_provider_list.
    return (FragmentExternalProviderListBinding)bind(component, view, R.layout.fragment_external_provider_list);
  }
}
