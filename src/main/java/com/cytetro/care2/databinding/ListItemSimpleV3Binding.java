/*
 * Abstract data-binding holder for the list_item_simple_v3 layout that exposes its two TextViews,
 * name and value, as public final fields. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and the bind overloads wrap a view that is
 * already inflated. The overloads without a component argument fill it in with DataBindingUtil's
 * default component. Concrete instances come from a subclass that locates the views and passes
 * them to the protected constructor.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytetro.care2.R;

public abstract class ListItemSimpleV3Binding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  @NonNull
  public final TextView value;

  /**
   * Called by a subclass with views it has already found; _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected ListItemSimpleV3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.value = value;
  }

  @NonNull
  public static ListItemSimpleV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSimpleV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemSimpleV3Binding>inflateInternal(inflater, R.layout.list_item_simple_v3, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemSimpleV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSimpleV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and attachToRoot false, so the caller must add getRoot() to a hierarchy
    // itself.
    return ViewDataBinding.<ListItemSimpleV3Binding>inflateInternal(inflater, R.layout.list_item_simple_v3, null, false, component);
  }

  public static ListItemSimpleV3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemSimpleV3Binding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's three-argument bind with this layout id and casts the result
    // to this type.
    return (ListItemSimpleV3Binding)bind(component, view, R.layout.list_item_simple_v3);
  }
}
