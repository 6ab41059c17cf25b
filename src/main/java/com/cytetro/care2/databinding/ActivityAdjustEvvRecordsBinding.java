/*
 * Holds typed references to the views of the activity_adjust_evv_records layout, plus a bindable
 * EvvOptionViewModel slot, behind static inflate and bind entry points. Each inflate overload ends
 * in ViewDataBinding.inflateInternal with this layout id, and each bind overload ends in
 * ViewDataBinding.bind. Either way, the library returns a binding whose constructor chain reaches
 * the constructor here, which stores every view once in a public final field. Storing the view
 * model and refreshing views from it are left to a subclass through the abstract setViewModel.
 * getViewModel reads back whatever that subclass stored.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ActionBarContainer;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytetro.care2.R;
import com.cytetro.care2.view.ClientImageProfile2;
import com.cytetro.care2.view.DateTimeButtonRow;
import com.cytetro.care2.view.SelectorRow2HorizontalView;
import com.cytetro.care2.view.TextInputRowHorizontal;
import com.cytetro.care2.view.TextInputSpinnerRow;
import com.cytetro.care2.viewmodels.EvvOptionViewModel;

/**
 * Every view field is final and assigned exactly once in the constructor, so callers can hold
 * these references for the life of the binding without null checks.
 */
public abstract class ActivityAdjustEvvRecordsBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarContainer actionBarContainer;

  @NonNull
  public final TextInputRowHorizontal activityAddEvvAddressAddress2Row;

  @NonNull
  public final TextInputRowHorizontal activityAddEvvAddressAddressRow;

  @NonNull
  public final TextInputRowHorizontal activityAddEvvAddressCityRow;

  @NonNull
  public final SelectorRow2HorizontalView activityAddEvvAddressStateRow;

  @NonNull
  public final TextInputRowHorizontal activityAddEvvAddressZipCodeRow;

  @NonNull
  public final TextView activityEvvOptionsCancel;

  @NonNull
  public final ConstraintLayout addressCapture;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final DateTimeButtonRow btnDateTimeRow;

  @NonNull
  public final ClientImageProfile2 clientImageProfile;

  @NonNull
  public final ConstraintLayout consLocationTypeRow;

  @NonNull
  public final ConstraintLayout dateTimeRow;

  @NonNull
  public final TextView dateTimeVal;

  @NonNull
  public final View dividerClientProfile;

  @NonNull
  public final ImageView imgCaptureAddress;

  @NonNull
  public final ImageView imgCaptureLocation;

  @NonNull
  public final ImageView imgRemoveLatitude;

  @NonNull
  public final ImageView imgRemoveLongitude;

  @NonNull
  public final ConstraintLayout latitudeRow;

  @NonNull
  public final ConstraintLayout locationCapture;

  @NonNull
  public final View locationCaptureDivider;

  @NonNull
  public final ConstraintLayout locationLognitudeRow;

  @NonNull
  public final ConstraintLayout locationPicker;

  @NonNull
  public final View locationRowDivider;

  @NonNull
  public final View locationRowDivider1;

  @NonNull
  public final View locationRowDivider2;

  @NonNull
  public final TextInputSpinnerRow locationTypeRow;

  @NonNull
  public final TextView locationTypeRow2;

  @NonNull
  public final ProgressBar progressBarCaptureLocation;

  @NonNull
  public final ImageView reasonArrow;

  @NonNull
  public final ConstraintLayout reasonCodePicker;

  @NonNull
  public final ImageView reasonCodeRequired;

  @NonNull
  public final TextView reasonRow2;

  @NonNull
  public final TextView reasonSelected;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvCaptureAddress;

  @NonNull
  public final TextView tvCaptureLocation;

  @NonNull
  public final TextView tvLatitude;

  @NonNull
  public final TextView tvLongitude;

  /**
   * Holds the current view model, which getViewModel returns; nothing in this class writes it, so
   * it stays null until a subclass's setViewModel stores a value.
   */
  @Bindable
  protected EvvOptionViewModel mViewModel;

  /**
   * Each view argument is copied into the field of the same name, and _localFieldCount goes to
   * ViewDataBinding unchanged. The parameter order is a contract with the subclass, which passes
   * views positionally after casting them. Swapping two parameters of the same type, such as the
   * three TextInputRowHorizontal rows, would compile yet wire the wrong view to a field.
   */
  protected ActivityAdjustEvvRecordsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarContainer actionBarContainer, TextInputRowHorizontal activityAddEvvAddressAddress2Row,
      TextInputRowHorizontal activityAddEvvAddressAddressRow,
      TextInputRowHorizontal activityAddEvvAddressCityRow,
      SelectorRow2HorizontalView activityAddEvvAddressStateRow,
      TextInputRowHorizontal activityAddEvvAddressZipCodeRow, TextView activityEvvOptionsCancel,
      ConstraintLayout addressCapture, LinearLayout addressLayout, ImageView arrow,
      DateTimeButtonRow btnDateTimeRow, ClientImageProfile2 clientImageProfile,
      ConstraintLayout consLocationTypeRow, ConstraintLayout dateTimeRow, TextView dateTimeVal,
      View dividerClientProfile, ImageView imgCaptureAddress, ImageView imgCaptureLocation,
      ImageView imgRemoveLatitude, ImageView imgRemoveLongitude, ConstraintLayout latitudeRow,
      ConstraintLayout locationCapture, View locationCaptureDivider,
      ConstraintLayout locationLognitudeRow, ConstraintLayout locationPicker, View locationRowDivider,
      View locationRowDivider1, View locationRowDivider2, TextInputSpinnerRow locationTypeRow,
      TextView locationTypeRow2, ProgressBar progressBarCaptureLocation, ImageView reasonArrow,
      ConstraintLayout reasonCodePicker, ImageView reasonCodeRequired, TextView reasonRow2,
      TextView reasonSelected, LinearLayout rootView, Toolbar toolbar, TextView toolbarTitle,
      TextView tvCaptureAddress, TextView tvCaptureLocation, TextView tvLatitude,
      TextView tvLongitude) {
    // Java requires the superclass constructor to run before any field assignment.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBarContainer = actionBarContainer;
    this.activityAddEvvAddressAddress2Row = activityAddEvvAddressAddress2Row;
    this.activityAddEvvAddressAddressRow = activityAddEvvAddressAddressRow;
    this.activityAddEvvAddressCityRow = activityAddEvvAddressCityRow;
    this.activityAddEvvAddressStateRow = activityAddEvvAddressStateRow;
    this.activityAddEvvAddressZipCodeRow = activityAddEvvAddressZipCodeRow;
    this.activityEvvOptionsCancel = activityEvvOptionsCancel;
    this.addressCapture = addressCapture;
    this.addressLayout = addressLayout;
    this.arrow = arrow;
    this.btnDateTimeRow = btnDateTimeRow;
    this.clientImageProfile = clientImageProfile;
    this.consLocationTypeRow = consLocationTypeRow;
    this.dateTimeRow = dateTimeRow;
    this.dateTimeVal = dateTimeVal;
    this.dividerClientProfile = dividerClientProfile;
    this.imgCaptureAddress = imgCaptureAddress;
    this.imgCaptureLocation = imgCaptureLocation;
    this.imgRemoveLatitude = imgRemoveLatitude;
    this.imgRemoveLongitude = imgRemoveLongitude;
    this.latitudeRow = latitudeRow;
    this.locationCapture = locationCapture;
    this.locationCaptureDivider = locationCaptureDivider;
    this.locationLognitudeRow = locationLognitudeRow;
    this.locationPicker = locationPicker;
    this.locationRowDivider = locationRowDivider;
    this.locationRowDivider1 = locationRowDivider1;
    this.locationRowDivider2 = locationRowDivider2;
    this.locationTypeRow = locationTypeRow;
    this.locationTypeRow2 = locationTypeRow2;
    this.progressBarCaptureLocation = progressBarCaptureLocation;
    this.reasonArrow = reasonArrow;
    this.reasonCodePicker = reasonCodePicker;
    this.reasonCodeRequired = reasonCodeRequired;
    this.reasonRow2 = reasonRow2;
    this.reasonSelected = reasonSelected;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvCaptureAddress = tvCaptureAddress;
    this.tvCaptureLocation = tvCaptureLocation;
    this.tvLatitude = tvLatitude;
    this.tvLongitude = tvLongitude;
  }

  /**
   * Implementations must store the value in mViewModel so getViewModel reflects it, and must
   * schedule a rebind so the views pick up the new model. A null argument is allowed.
   */
  public abstract void setViewModel(@Nullable EvvOptionViewModel viewModel);

  /**
   * Returns null when no view model has been set yet or when null was last set.
   */
  @Nullable
  public EvvOptionViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Convenience overload that supplies the library's default binding component. As with
   * LayoutInflater, attachToRoot decides whether the inflated layout is added to root or only uses
   * root for its layout parameters.
   */
  @NonNull
  public static ActivityAdjustEvvRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload so that inflation goes through a single call to
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the overload above, but with the binding component chosen by the caller; a null
   * component is accepted.
   */
  @NonNull
  @Deprecated
  public static ActivityAdjustEvvRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument fixes the return type, so the caller needs no cast.
    return ViewDataBinding.<ActivityAdjustEvvRecordsBinding>inflateInternal(inflater, R.layout.activity_adjust_evv_records, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the result is never attached to a view group, and the caller
   * must add binding.getRoot() to a hierarchy itself, for example via setContentView.
   */
  @NonNull
  public static ActivityAdjustEvvRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with the default component, which passes a null root
    // and false to inflateInternal.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached from any parent, with the binding component supplied by the caller.
   */
  @NonNull
  @Deprecated
  public static ActivityAdjustEvvRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAdjustEvvRecordsBinding>inflateInternal(inflater, R.layout.activity_adjust_evv_records, null, false, component);
  }

  /**
   * For a view that already holds this layout, for example one inflated without data binding. The
   * default component is used.
   */
  public static ActivityAdjustEvvRecordsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAdjustEvvRecordsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id is passed so the library can match the view against this layout. The result is
    // cast because ViewDataBinding.bind returns the base type.
    return (ActivityAdjustEvvRecordsBinding)bind(component, view, R.layout.activity_adjust_evv_records);
  }
}
