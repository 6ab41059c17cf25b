/*
 * Gives typed access to the arrow image and the name and value text views of the
 * list_item_simple_v2 layout through the data binding library. The class is abstract, so callers
 * get their instance from the static inflate and bind factories. Each overload without a component
 * fetches DataBindingUtil's default component and forwards to its deprecated sibling, which does
 * the work with the layout ID.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytetro.care2.R;

public abstract class ListItemSimpleV2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView value;

  /**
   * _localFieldCount goes straight to the superclass; the view fields are assigned once and are
   * final.
   */
  protected ListItemSimpleV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, TextView name, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.name = name;
    this.value = value;
  }

  @NonNull
  public static ListItemSimpleV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSimpleV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Parent and attachToRoot are passed through unchanged, so attaching is left to
    // inflateInternal.
    return ViewDataBinding.<ListItemSimpleV2Binding>inflateInternal(inflater, R.layout.list_item_simple_v2, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemSimpleV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSimpleV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the new view is not attached anywhere.
    return ViewDataBinding.<ListItemSimpleV2Binding>inflateInternal(inflater, R.layout.list_item_simple_v2, null, false, component);
  }

  public static ListItemSimpleV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemSimpleV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind returns a ViewDataBinding, so the result is cast to this type.
    return (ListItemSimpleV2Binding)bind(component, view, R.layout.list_item_simple_v2);
  }
}
