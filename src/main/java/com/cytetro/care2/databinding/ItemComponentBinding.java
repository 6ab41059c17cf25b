/*
 * Declares the data-binding contract for the item_component layout: six child views plus two
 * bindable variables, a plan component and a print-selection view model. The concrete subclass
 * implements the setters and decides how variable changes reach the views; this class stores the
 * variables and gives read access to them. The inflate and bind factories route through
 * ViewDataBinding with the default binding component, so callers get a ready binding. A caller
 * then assigns variables through the setters.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytetro.care2.R;
import com.cytetro.care2.viewmodels.CrediblePlanComponentUI;
import com.cytetro.care2.viewmodels.SelectCrediblePlanComponentsToPrintViewModel;

public abstract class ItemComponentBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox componentCheckMark;

  @NonNull
  public final TextView componentDescription;

  @NonNull
  public final TextView componentEndDate;

  @NonNull
  public final TextView componentStartDate;

  @NonNull
  public final TextView componentTitle;

  @NonNull
  public final TextView componentType;

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Read by getComponent and by the subclass when it refreshes the views; it changes only through
   * setComponent.
   */
  @Bindable
  protected CrediblePlanComponentUI mComponent;

  @Bindable
  protected SelectCrediblePlanComponentsToPrintViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the base class tracks for this binding; the
   * subclass passes 1.
   */
  protected ItemComponentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox componentCheckMark, TextView componentDescription, TextView componentEndDate,
      TextView componentStartDate, TextView componentTitle, TextView componentType,
      ConstraintLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.componentCheckMark = componentCheckMark;
    this.componentDescription = componentDescription;
    this.componentEndDate = componentEndDate;
    this.componentStartDate = componentStartDate;
    this.componentTitle = componentTitle;
    this.componentType = componentType;
    this.rootView = rootView;
  }

  /**
   * Implementations decide whether setting the component schedules a rebind of the views.
   */
  public abstract void setComponent(@Nullable CrediblePlanComponentUI component);

  @Nullable
  public CrediblePlanComponentUI getComponent() {
    return mComponent;
  }

  public abstract void setViewModel(
      @Nullable SelectCrediblePlanComponentsToPrintViewModel viewModel);

  @Nullable
  public SelectCrediblePlanComponentsToPrintViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_component and builds the matching binding class for that
    // layout; attachToRoot follows LayoutInflater semantics.
    return ViewDataBinding.<ItemComponentBinding>inflateInternal(inflater, R.layout.item_component, root, attachToRoot, component);
  }

  @NonNull
  public static ItemComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned binding's root is detached and carries
    // no parent layout params.
    return ViewDataBinding.<ItemComponentBinding>inflateInternal(inflater, R.layout.item_component, null, false, component);
  }

  @NonNull
  public static ItemComponentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemComponentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already-inflated view; the cast assumes the view was inflated from item_component,
    // so its binding is of this type.
    return (ItemComponentBinding)bind(component, view, R.layout.item_component);
  }
}
