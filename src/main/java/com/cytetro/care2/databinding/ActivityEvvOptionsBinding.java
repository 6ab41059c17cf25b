/*
 * Gives typed access to every view of the activity_evv_options layout and holds the
 * EvvOptionViewModel that the layout binds to, on top of the data-binding library's
 * ViewDataBinding. Callers get an instance through one of the static inflate or bind methods, each
 * of which passes this layout id to the library. The library builds the concrete subclass, and
 * that subclass fills the public view fields through the protected constructor. The model is read
 * back with getViewModel. setViewModel is left abstract so the subclass can mark its bindings
 * dirty and schedule a rebind when the model changes.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ActionBarContainer;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytetro.care2.R;
import com.cytetro.care2.view.ClientImageProfile2;
import com.cytetro.care2.view.SelectorRow2;
import com.cytetro.care2.view.TextInputRow;
import com.cytetro.care2.view.TextInputSpinnerRow;
import com.cytetro.care2.viewmodels.EvvOptionViewModel;

/**
 * Abstract because view lookup and binding logic live in the subclass; this type fixes only the
 * view fields and the factory methods that callers use.
 */
public abstract class ActivityEvvOptionsBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarContainer actionBarContainer;

  @NonNull
  public final TextInputRow activityAddEvvAddressAddress2Row;

  @NonNull
  public final TextInputRow activityAddEvvAddressAddressRow;

  @NonNull
  public final TextInputRow activityAddEvvAddressCityRow;

  @NonNull
  public final SelectorRow2 activityAddEvvAddressStateRow;

  @NonNull
  public final TextInputRow activityAddEvvAddressZipCodeRow;

  @NonNull
  public final TextView activityEvvOptionsCancel;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ClientImageProfile2 clientImageProfile;

  @NonNull
  public final ConstraintLayout consAdjustRecord;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View dividerClientProfile;

  @NonNull
  public final SwitchCompat gpsEnable;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ConstraintLayout imageValidation;

  @NonNull
  public final Button imageValidationButton;

  @NonNull
  public final LinearLayout linGps;

  @NonNull
  public final LinearLayout location;

  @NonNull
  public final ConstraintLayout locationPicker;

  @NonNull
  public final TextView locationString;

  @NonNull
  public final TextInputSpinnerRow locationTypeRow;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageButton otherButton;

  @NonNull
  public final ConstraintLayout otherValidation;

  @NonNull
  public final Button otherValidationButton;

  @NonNull
  public final ProgressBar progressEvvEnable;

  /**
   * Despite the name, this is not the binding's outermost view. The implementation binds it from
   * slot 12, while the root ScrollView sits at slot 0 and is the root passed to the constructor.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton tokenButton;

  @NonNull
  public final ConstraintLayout tokenValidation;

  @NonNull
  public final Button tokenValidationButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView value;

  /**
   * Holds the last model passed to setViewModel and is null until one is set. The subclass reads
   * it when rebinding and again inside each click callback, so replacing it sends later clicks to
   * the new model.
   */
  @Bindable
  protected EvvOptionViewModel mViewModel;

  /**
   * Only the library's binding code calls this, with views it has already located. Each view is
   * stored once in a final field, so the fields never change for the life of the binding.
   * _localFieldCount tells the base class how many observable fields the subclass may register
   * listeners on.
   */
  protected ActivityEvvOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarContainer actionBarContainer, TextInputRow activityAddEvvAddressAddress2Row,
      TextInputRow activityAddEvvAddressAddressRow, TextInputRow activityAddEvvAddressCityRow,
      SelectorRow2 activityAddEvvAddressStateRow, TextInputRow activityAddEvvAddressZipCodeRow,
      TextView activityEvvOptionsCancel, LinearLayout addressLayout, ImageView arrow,
      ClientImageProfile2 clientImageProfile, ConstraintLayout consAdjustRecord, View divider1,
      View divider2, View divider3, View dividerClientProfile, SwitchCompat gpsEnable,
      ImageButton imageButton, ConstraintLayout imageValidation, Button imageValidationButton,
      LinearLayout linGps, LinearLayout location, ConstraintLayout locationPicker,
      TextView locationString, TextInputSpinnerRow locationTypeRow, TextView name,
      ImageButton otherButton, ConstraintLayout otherValidation, Button otherValidationButton,
      ProgressBar progressEvvEnable, ConstraintLayout rootView, ImageButton tokenButton,
      ConstraintLayout tokenValidation, Button tokenValidationButton, Toolbar toolbar,
      TextView toolbarTitle, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBarContainer = actionBarContainer;
    this.activityAddEvvAddressAddress2Row = activityAddEvvAddressAddress2Row;
    this.activityAddEvvAddressAddressRow = activityAddEvvAddressAddressRow;
    this.activityAddEvvAddressCityRow = activityAddEvvAddressCityRow;
    this.activityAddEvvAddressStateRow = activityAddEvvAddressStateRow;
    this.activityAddEvvAddressZipCodeRow = activityAddEvvAddressZipCodeRow;
    this.activityEvvOptionsCancel = activityEvvOptionsCancel;
    this.addressLayout = addressLayout;
    this.arrow = arrow;
    this.clientImageProfile = clientImageProfile;
    this.consAdjustRecord = consAdjustRecord;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.dividerClientProfile = dividerClientProfile;
    this.gpsEnable = gpsEnable;
    this.imageButton = imageButton;
    this.imageValidation = imageValidation;
    this.imageValidationButton = imageValidationButton;
    this.linGps = linGps;
    this.location = location;
    this.locationPicker = locationPicker;
    this.locationString = locationString;
    this.locationTypeRow = locationTypeRow;
    this.name = name;
    this.otherButton = otherButton;
    this.otherValidation = otherValidation;
    this.otherValidationButton = otherValidationButton;
    this.progressEvvEnable = progressEvvEnable;
    this.rootView = rootView;
    this.tokenButton = tokenButton;
    this.tokenValidation = tokenValidation;
    this.tokenValidationButton = tokenValidationButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.value = value;
  }

  /**
   * Implementations must store the model and request a rebind. Passing null makes the next pass
   * bind the views from default values instead of model values.
   */
  public abstract void setViewModel(@Nullable EvvOptionViewModel viewModel);

  @Nullable
  public EvvOptionViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the app-wide default binding component. With attachToRoot true the inflated tree is added
   * under root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ActivityEvvOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that lets the caller choose the binding component. Every inflate variant
   * ends here or at the two-argument form below, and both pass R.layout.activity_evv_options so
   * the library creates the matching subclass.
   */
  @Deprecated
  @NonNull
  public static ActivityEvvOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEvvOptionsBinding>inflateInternal(inflater, R.layout.activity_evv_options, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the result is detached and has no parent layout parameters until
   * the caller adds it somewhere.
   */
  @NonNull
  public static ActivityEvvOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEvvOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEvvOptionsBinding>inflateInternal(inflater, R.layout.activity_evv_options, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated from activity_evv_options, such as one set by
   * setContentView, using the default component.
   */
  @NonNull
  public static ActivityEvvOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view came from this layout; the library picks the subclass by the layout
   * id passed here.
   */
  @Deprecated
  @NonNull
  public static ActivityEvvOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEvvOptionsBinding)bind(component, view, R.layout.activity_evv_options);
  }
}
