/*
 * Declares the data-binding contract for activity_select_component: the views it exposes, plus a
 * bindable view model that a concrete subclass stores and reacts to. Each inflate and bind
 * overload routes to ViewDataBinding's static helpers with this layout's id. They pass
 * DataBindingUtil's default component unless the caller supplies one. The concrete binding these
 * helpers return receives the already resolved views through the protected constructor.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ActionBarContainer;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.viewmodels.SelectCrediblePlanComponentsToPrintViewModel;

public abstract class ActivitySelectComponentBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarContainer actionBarContainer;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final CheckBox labelCheckMark;

  @NonNull
  public final TextView labelDescription;

  @NonNull
  public final TextView labelEndDate;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final TextView labelStartDate;

  @NonNull
  public final TextView labelType;

  @NonNull
  public final Button print;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Written through setViewModel in the subclass and read by getViewModel; it stays null until a
   * model is set.
   */
  @Bindable
  protected SelectCrediblePlanComponentsToPrintViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields the subclass
   * tracks. The views arrive already resolved from the inflated layout.
   */
  protected ActivitySelectComponentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarContainer actionBarContainer, ImageButton closeButton, CheckBox labelCheckMark,
      TextView labelDescription, TextView labelEndDate, TextView labelName, TextView labelStartDate,
      TextView labelType, Button print, RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBarContainer = actionBarContainer;
    this.closeButton = closeButton;
    this.labelCheckMark = labelCheckMark;
    this.labelDescription = labelDescription;
    this.labelEndDate = labelEndDate;
    this.labelName = labelName;
    this.labelStartDate = labelStartDate;
    this.labelType = labelType;
    this.print = print;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  /**
   * Left abstract so the implementation can store the model and also mark itself dirty and request
   * a rebind.
   */
  public abstract void setViewModel(@Nullable SelectCrediblePlanComponentsToPrintViewModel viewModel);

  @Nullable
  public SelectCrediblePlanComponentsToPrintViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySelectComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this call matches the four-argument overload when that
    // component is passed explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout under root and returns the binding created for it. When
    // attachToRoot is true the view is also added to root.
    return ViewDataBinding.<ActivitySelectComponentBinding>inflateInternal(inflater, R.layout.activity_select_component, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectComponentBinding>inflateInternal(inflater, R.layout.activity_select_component, null, false, component);
  }

  public static ActivitySelectComponentBinding bind(@NonNull View view) {
    // The view passed in must be the root of an activity_select_component tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectComponentBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind with this layout's id and casts the returned
    // binding to this type.
    return (ActivitySelectComponentBinding)bind(component, view, R.layout.activity_select_component);
  }
}
