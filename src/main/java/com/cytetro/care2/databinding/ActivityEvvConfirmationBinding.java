/*
 * Declares the typed view holder for the EVV confirmation layout. Each public final field is one
 * view from that layout, and the subclass constructor hands each one in exactly once. The two
 * bindable fields hold the view model and the model that the layout's expressions can read.
 * Callers get an instance from one of the static inflate methods, which build a new tree from
 * R.layout.activity_evv_confirmation, or from bind, which wraps a tree that already exists. The
 * concrete subclass implements setViewModel and setLiveData and decides when a change redraws the
 * views; the getters here only return what was last stored.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.cytetro.care2.view.RowView3;
import com.cytetro.care2.view.SignatureRow;
import com.cytetro.care2.view.TextInputSpinnerRow;
import com.cytetro.care2.viewmodels.EvvConfirmationViewModel;
import com.cytetro.care2.viewmodels.models.EvvConfirmationModel;

public abstract class ActivityEvvConfirmationBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarContainer actionBarContainer;

  @NonNull
  public final TextView activityEvvConfirmationCancel;

  @NonNull
  public final TextView activityEvvConfirmationSave;

  @NonNull
  public final ClientImageProfile2 clientImageProfile;

  @NonNull
  public final ImageView clientRequired;

  @NonNull
  public final SignatureRow clientSignature;

  @NonNull
  public final LinearLayout consAdjustRecordEndevv;

  @NonNull
  public final View dividerClientSignature;

  @NonNull
  public final View dividerElapsedTime;

  @NonNull
  public final View dividerEmployeeSignature;

  @NonNull
  public final View dividerEndTime;

  @NonNull
  public final View dividerImageProfile;

  @NonNull
  public final View dividerLicenseAgreement;

  @NonNull
  public final View dividerLocation;

  @NonNull
  public final View dividerStartTime;

  @NonNull
  public final RowView3 elapsedTimeRow;

  @NonNull
  public final ImageView employeeRequired;

  @NonNull
  public final SignatureRow employeeSignature;

  @NonNull
  public final RowView3 endTimeRow;

  @NonNull
  public final TextView legalAgreement;

  @NonNull
  public final LinearLayout location;

  @NonNull
  public final TextView locationString;

  @NonNull
  public final TextInputSpinnerRow locationTypeRow;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ScrollView scrollEndEvv;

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

  /**
   * The subclass's binding pass and click routing read this field; it stays null until
   * setViewModel is called, and every click handled in the subclass does nothing while it is null.
   */
  @Bindable
  protected EvvConfirmationViewModel mViewModel;

  /**
   * Stored by setLiveData, but the subclass's binding pass never reads it, so setting it changes
   * no view on its own.
   */
  @Bindable
  protected EvvConfirmationModel mLiveData;

  /**
   * The subclass passes in each view it has already located in the inflated tree; _localFieldCount
   * sizes the base class's table of watched observables, and the subclass passes 1.
   */
  protected ActivityEvvConfirmationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarContainer actionBarContainer, TextView activityEvvConfirmationCancel,
      TextView activityEvvConfirmationSave, ClientImageProfile2 clientImageProfile,
      ImageView clientRequired, SignatureRow clientSignature, LinearLayout consAdjustRecordEndevv,
      View dividerClientSignature, View dividerElapsedTime, View dividerEmployeeSignature,
      View dividerEndTime, View dividerImageProfile, View dividerLicenseAgreement,
      View dividerLocation, View dividerStartTime, RowView3 elapsedTimeRow,
      ImageView employeeRequired, SignatureRow employeeSignature, RowView3 endTimeRow,
      TextView legalAgreement, LinearLayout location, TextView locationString,
      TextInputSpinnerRow locationTypeRow, ConstraintLayout rootView, ScrollView scrollEndEvv,
      SwitchCompat signatureCheckbox, RowView3 startTimeRow, TextView titleClient,
      TextView titleEmployee, Toolbar toolbar, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBarContainer = actionBarContainer;
    this.activityEvvConfirmationCancel = activityEvvConfirmationCancel;
    this.activityEvvConfirmationSave = activityEvvConfirmationSave;
    this.clientImageProfile = clientImageProfile;
    this.clientRequired = clientRequired;
    this.clientSignature = clientSignature;
    this.consAdjustRecordEndevv = consAdjustRecordEndevv;
    this.dividerClientSignature = dividerClientSignature;
    this.dividerElapsedTime = dividerElapsedTime;
    this.dividerEmployeeSignature = dividerEmployeeSignature;
    this.dividerEndTime = dividerEndTime;
    this.dividerImageProfile = dividerImageProfile;
    this.dividerLicenseAgreement = dividerLicenseAgreement;
    this.dividerLocation = dividerLocation;
    this.dividerStartTime = dividerStartTime;
    this.elapsedTimeRow = elapsedTimeRow;
    this.employeeRequired = employeeRequired;
    this.employeeSignature = employeeSignature;
    this.endTimeRow = endTimeRow;
    this.legalAgreement = legalAgreement;
    this.location = location;
    this.locationString = locationString;
    this.locationTypeRow = locationTypeRow;
    this.rootView = rootView;
    this.scrollEndEvv = scrollEndEvv;
    this.signatureCheckbox = signatureCheckbox;
    this.startTimeRow = startTimeRow;
    this.titleClient = titleClient;
    this.titleEmployee = titleEmployee;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * The subclass stores the model, marks its bindings dirty and schedules a rebind; null is
   * accepted and unbinds the view model.
   */
  public abstract void setViewModel(@Nullable EvvConfirmationViewModel viewModel);

  @Nullable
  public EvvConfirmationViewModel getViewModel() {
    // Returns the last value passed to setViewModel, or null before the first call.
    return mViewModel;
  }

  public abstract void setLiveData(@Nullable EvvConfirmationModel liveData);

  @Nullable
  public EvvConfirmationModel getLiveData() {
    return mLiveData;
  }

  @NonNull
  public static ActivityEvvConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component from DataBindingUtil; root also supplies layout
    // params to the new root view, and attachToRoot decides whether the tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEvvConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it, typed by the
    // explicit type argument.
    return ViewDataBinding.<ActivityEvvConfirmationBinding>inflateInternal(inflater, R.layout.activity_evv_confirmation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEvvConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEvvConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<ActivityEvvConfirmationBinding>inflateInternal(inflater, R.layout.activity_evv_confirmation, null, false, component);
  }

  public static ActivityEvvConfirmationBinding bind(@NonNull View view) {
    // Wraps a view tree that was already inflated from activity_evv_confirmation instead of
    // inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEvvConfirmationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view came from this layout, because the base bind resolves the binding
    // class from the layout id passed here.
    return (ActivityEvvConfirmationBinding)bind(component, view, R.layout.activity_evv_confirmation);
  }
}
