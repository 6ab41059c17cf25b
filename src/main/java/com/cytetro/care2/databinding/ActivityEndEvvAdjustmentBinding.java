/*
 * Gives typed access to the views of the activity_end_evv_adjustment layout and holds two bindable
 * variables, a view model and a model. The static inflate methods build the layout through
 * ViewDataBinding.inflateInternal, and the bind methods wrap a view that is already inflated. Both
 * return an instance of a concrete subclass, because this class leaves setViewModel and
 * setLiveData abstract. Callers obtain a binding first and then set the variables. The getters
 * just return whatever the subclass last stored.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytetro.care2.R;
import com.cytetro.care2.view.ClientImageProfile2;
import com.cytetro.care2.view.DateTimeButtonRow;
import com.cytetro.care2.view.RowView3;
import com.cytetro.care2.view.SignatureRow;
import com.cytetro.care2.view.TextInputSpinnerRow;
import com.cytetro.care2.viewmodels.EvvConfirmationViewModel;
import com.cytetro.care2.viewmodels.models.EvvConfirmationModel;

/**
 * Each public view field is final and assigned once in the constructor, so these references stay
 * fixed for the life of the binding even when the bound variables are replaced.
 */
public abstract class ActivityEndEvvAdjustmentBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarContainer actionBarContainer;

  @NonNull
  public final TextView activityEvvConfirmationCancel;

  @NonNull
  public final TextView activityEvvConfirmationSave;

  @NonNull
  public final DateTimeButtonRow btnDateTimeRow;

  /**
   * The subclass copies the view model's client id into this view whenever the view model is set
   * or everything is invalidated. With no view model the id passed is 0.
   */
  @NonNull
  public final ClientImageProfile2 clientImageProfile;

  /**
   * The subclass sets both this view's click handler and its visibility while binding. The
   * visibility follows the view model's isClientSignatureNeeded value and is re-applied each time
   * that observable changes.
   */
  @NonNull
  public final ImageView clientRequired;

  @NonNull
  public final SignatureRow clientSignature;

  @NonNull
  public final ConstraintLayout dateTimeRow;

  @NonNull
  public final TextView dateTimeVal;

  @NonNull
  public final View datetimeDivider;

  @NonNull
  public final View dividerClientSignature;

  @NonNull
  public final View dividerEmployeeSignature;

  @NonNull
  public final View dividerEndTime;

  @NonNull
  public final View dividerImageProfile;

  @NonNull
  public final View dividerLocation;

  @NonNull
  public final RowView3 elapsedTimeRow;

  @NonNull
  public final ImageView employeeRequired;

  @NonNull
  public final SignatureRow employeeSignature;

  @NonNull
  public final RowView3 endTimeRow;

  @NonNull
  public final ImageView imgCaptureLocation;

  @NonNull
  public final ImageView imgRemoveLatitude;

  @NonNull
  public final ImageView imgRemoveLongitude;

  @NonNull
  public final ConstraintLayout latitudeRow;

  @NonNull
  public final TextView legalAgreement;

  @NonNull
  public final LinearLayout location;

  @NonNull
  public final ConstraintLayout locationCapture;

  @NonNull
  public final View locationCaptureDivider;

  @NonNull
  public final ConstraintLayout locationLognitudeRow;

  @NonNull
  public final View locationRowDivider;

  @NonNull
  public final TextView locationString;

  @NonNull
  public final TextInputSpinnerRow locationTypeRow;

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

  /**
   * The top-level layout of the screen. The subclass clears its tag after locating it, along with
   * the tags of the other views it binds.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat signatureCheckbox;

  @NonNull
  public final RowView3 startTimeRow;

  @NonNull
  public final TextView titleClient;

  @NonNull
  public final TextView titleEmployee;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvCaptureLocation;

  @NonNull
  public final TextView tvLatitude;

  @NonNull
  public final TextView tvLongitude;

  /**
   * Written by the subclass setter, which also marks the binding dirty and requests a rebind. It
   * stays null until the first set, and the click handlers check for that before calling into it.
   */
  @Bindable
  protected EvvConfirmationViewModel mViewModel;

  /**
   * Written by the subclass setter without marking anything dirty. Setting it does not by itself
   * refresh any view, because nothing in the binding pass reads it.
   */
  @Bindable
  protected EvvConfirmationModel mLiveData;

  /**
   * Called only by subclasses, with views already located in the inflated tree. The argument order
   * must match the order in which the subclass casts them out of its bindings array: a swap would
   * put a view into the wrong field or fail the cast. _localFieldCount sizes the base class's
   * table of observed fields; the subclass passes 1.
   */
  protected ActivityEndEvvAdjustmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActionBarContainer actionBarContainer,
      TextView activityEvvConfirmationCancel, TextView activityEvvConfirmationSave,
      DateTimeButtonRow btnDateTimeRow, ClientImageProfile2 clientImageProfile,
      ImageView clientRequired, SignatureRow clientSignature, ConstraintLayout dateTimeRow,
      TextView dateTimeVal, View datetimeDivider, View dividerClientSignature,
      View dividerEmployeeSignature, View dividerEndTime, View dividerImageProfile,
      View dividerLocation, RowView3 elapsedTimeRow, ImageView employeeRequired,
      SignatureRow employeeSignature, RowView3 endTimeRow, ImageView imgCaptureLocation,
      ImageView imgRemoveLatitude, ImageView imgRemoveLongitude, ConstraintLayout latitudeRow,
      TextView legalAgreement, LinearLayout location, ConstraintLayout locationCapture,
      View locationCaptureDivider, ConstraintLayout locationLognitudeRow, View locationRowDivider,
      TextView locationString, TextInputSpinnerRow locationTypeRow,
      ProgressBar progressBarCaptureLocation, ImageView reasonArrow,
      ConstraintLayout reasonCodePicker, ImageView reasonCodeRequired, TextView reasonRow2,
      TextView reasonSelected, ConstraintLayout rootView, SwitchCompat signatureCheckbox,
      RowView3 startTimeRow, TextView titleClient, TextView titleEmployee, Toolbar toolbar,
      TextView toolbarTitle, TextView tvCaptureLocation, TextView tvLatitude, TextView tvLongitude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBarContainer = actionBarContainer;
    this.activityEvvConfirmationCancel = activityEvvConfirmationCancel;
    this.activityEvvConfirmationSave = activityEvvConfirmationSave;
    this.btnDateTimeRow = btnDateTimeRow;
    this.clientImageProfile = clientImageProfile;
    this.clientRequired = clientRequired;
    this.clientSignature = clientSignature;
    this.dateTimeRow = dateTimeRow;
    this.dateTimeVal = dateTimeVal;
    this.datetimeDivider = datetimeDivider;
    this.dividerClientSignature = dividerClientSignature;
    this.dividerEmployeeSignature = dividerEmployeeSignature;
    this.dividerEndTime = dividerEndTime;
    this.dividerImageProfile = dividerImageProfile;
    this.dividerLocation = dividerLocation;
    this.elapsedTimeRow = elapsedTimeRow;
    this.employeeRequired = employeeRequired;
    this.employeeSignature = employeeSignature;
    this.endTimeRow = endTimeRow;
    this.imgCaptureLocation = imgCaptureLocation;
    this.imgRemoveLatitude = imgRemoveLatitude;
    this.imgRemoveLongitude = imgRemoveLongitude;
    this.latitudeRow = latitudeRow;
    this.legalAgreement = legalAgreement;
    this.location = location;
    this.locationCapture = locationCapture;
    this.locationCaptureDivider = locationCaptureDivider;
    this.locationLognitudeRow = locationLognitudeRow;
    this.locationRowDivider = locationRowDivider;
    this.locationString = locationString;
    this.locationTypeRow = locationTypeRow;
    this.progressBarCaptureLocation = progressBarCaptureLocation;
    this.reasonArrow = reasonArrow;
    this.reasonCodePicker = reasonCodePicker;
    this.reasonCodeRequired = reasonCodeRequired;
    this.reasonRow2 = reasonRow2;
    this.reasonSelected = reasonSelected;
    this.rootView = rootView;
    this.signatureCheckbox = signatureCheckbox;
    this.startTimeRow = startTimeRow;
    this.titleClient = titleClient;
    this.titleEmployee = titleEmployee;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvCaptureLocation = tvCaptureLocation;
    this.tvLatitude = tvLatitude;
    this.tvLongitude = tvLongitude;
  }

  /**
   * The shown implementation stores the view model, sets its dirty bit, notifies property
   * listeners and schedules a rebind so that dependent views refresh.
   */
  public abstract void setViewModel(@Nullable EvvConfirmationViewModel viewModel);

  @Nullable
  public EvvConfirmationViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The shown implementation only stores the model. It neither sets a dirty bit nor schedules a
   * rebind.
   */
  public abstract void setLiveData(@Nullable EvvConfirmationModel liveData);

  @Nullable
  public EvvConfirmationModel getLiveData() {
    return mLiveData;
  }

  /**
   * Uses the process-wide default binding component. With attachToRoot true the new tree is added
   * to root; with false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivityEndEvvAdjustmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant that lets the caller pass an explicit component. Every inflate overload
   * ends either here or in the two-argument form, and both inflate the same layout resource.
   */
  @NonNull
  @Deprecated
  public static ActivityEndEvvAdjustmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEndEvvAdjustmentBinding>inflateInternal(inflater, R.layout.activity_end_evv_adjustment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is not attached and gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static ActivityEndEvvAdjustmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant of the single-argument form that takes a caller-supplied component. The
   * parent is fixed to null and attaching to false.
   */
  @NonNull
  @Deprecated
  public static ActivityEndEvvAdjustmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEndEvvAdjustmentBinding>inflateInternal(inflater, R.layout.activity_end_evv_adjustment, null, false, component);
  }

  /**
   * Wraps a view that was inflated elsewhere from this layout, using the default component.
   */
  public static ActivityEndEvvAdjustmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEndEvvAdjustmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up or creates the binding for the given layout id. The cast assumes the
    // view really came from activity_end_evv_adjustment.
    return (ActivityEndEvvAdjustmentBinding)bind(component, view, R.layout.activity_end_evv_adjustment);
  }
}
