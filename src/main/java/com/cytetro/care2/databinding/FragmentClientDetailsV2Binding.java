/*
 * Declares the data-binding holder for the client-details layout: one final field per view,
 * covering section rows, dividers, a header, a client image, a blocker view and a swipe-to-refresh
 * container. It also has two bindable variables, a view model and a callbacks object. Unlike the
 * plain view bindings, it extends ViewDataBinding and is abstract. Its constructor receives views
 * that have already been located, and the setters for the two variables are left abstract for a
 * concrete binding class. Every static factory routes through ViewDataBinding with this layout's
 * id, using either DataBindingUtil's default component or one supplied by the caller.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytetro.care2.R;
import com.cytetro.care2.fragment.ClientDetailsFragmentV2;
import com.cytetro.care2.view.ClientImageProfile;
import com.cytetro.care2.view.RowView2;
import com.cytetro.care2.viewmodels.ClientDetailsViewModel;

public abstract class FragmentClientDetailsV2Binding extends ViewDataBinding {
  @NonNull
  public final TextView clientDiagnosis;

  @NonNull
  public final View dividerAllergies;

  @NonNull
  public final View dividerAttachments;

  @NonNull
  public final View dividerContacts;

  @NonNull
  public final View dividerDiagnosis;

  @NonNull
  public final View dividerExternalProvider;

  @NonNull
  public final View dividerFamily;

  @NonNull
  public final View dividerInfo;

  @NonNull
  public final View dividerMedication;

  @NonNull
  public final View dividerPastVisits;

  @NonNull
  public final View dividerSchedule;

  @NonNull
  public final View dividerTxPlan;

  @NonNull
  public final View dividerTxPlus;

  @NonNull
  public final View fragmentClientDetailsBlocker;

  @NonNull
  public final ClientImageProfile fragmentClientDetailsClientImage;

  @NonNull
  public final TextView fragmentClientDetailsHeader;

  @NonNull
  public final SwipeRefreshLayout fragmentClientDetailsSwipeContainer;

  @NonNull
  public final RowView2 rowClientAllergies;

  @NonNull
  public final RowView2 rowClientAttachments;

  @NonNull
  public final RowView2 rowClientContacts;

  @NonNull
  public final RowView2 rowClientCrediblePlan;

  @NonNull
  public final RowView2 rowClientDiagnosis;

  @NonNull
  public final RowView2 rowClientExternalProvider;

  @NonNull
  public final RowView2 rowClientFamily;

  @NonNull
  public final RowView2 rowClientInfo;

  @NonNull
  public final RowView2 rowClientMedication;

  @NonNull
  public final RowView2 rowClientPastVisits;

  @NonNull
  public final RowView2 rowClientSchedule;

  @NonNull
  public final RowView2 rowClientTxPlan;

  @NonNull
  public final RowView2 rowClientTxPlus;

  @Bindable
  protected ClientDetailsViewModel mViewModel;

  @Bindable
  protected ClientDetailsFragmentV2.Callbacks mCallbacks;

  /**
   * Each view argument is stored unchanged. _bindingComponent and _localFieldCount go to
   * ViewDataBinding, which uses them for binding adapters and for tracking observable fields.
   */
  protected FragmentClientDetailsV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView clientDiagnosis, View dividerAllergies, View dividerAttachments, View dividerContacts,
      View dividerDiagnosis, View dividerExternalProvider, View dividerFamily, View dividerInfo,
      View dividerMedication, View dividerPastVisits, View dividerSchedule, View dividerTxPlan,
      View dividerTxPlus, View fragmentClientDetailsBlocker,
      ClientImageProfile fragmentClientDetailsClientImage, TextView fragmentClientDetailsHeader,
      SwipeRefreshLayout fragmentClientDetailsSwipeContainer, RowView2 rowClientAllergies,
      RowView2 rowClientAttachments, RowView2 rowClientContacts, RowView2 rowClientCrediblePlan,
      RowView2 rowClientDiagnosis, RowView2 rowClientExternalProvider, RowView2 rowClientFamily,
      RowView2 rowClientInfo, RowView2 rowClientMedication, RowView2 rowClientPastVisits,
      RowView2 rowClientSchedule, RowView2 rowClientTxPlan, RowView2 rowClientTxPlus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clientDiagnosis = clientDiagnosis;
    this.dividerAllergies = dividerAllergies;
    this.dividerAttachments = dividerAttachments;
    this.dividerContacts = dividerContacts;
    this.dividerDiagnosis = dividerDiagnosis;
    this.dividerExternalProvider = dividerExternalProvider;
    this.dividerFamily = dividerFamily;
    this.dividerInfo = dividerInfo;
    this.dividerMedication = dividerMedication;
    this.dividerPastVisits = dividerPastVisits;
    this.dividerSchedule = dividerSchedule;
    this.dividerTxPlan = dividerTxPlan;
    this.dividerTxPlus = dividerTxPlus;
    this.fragmentClientDetailsBlocker = fragmentClientDetailsBlocker;
    this.fragmentClientDetailsClientImage = fragmentClientDetailsClientImage;
    this.fragmentClientDetailsHeader = fragmentClientDetailsHeader;
    this.fragmentClientDetailsSwipeContainer = fragmentClientDetailsSwipeContainer;
    this.rowClientAllergies = rowClientAllergies;
    this.rowClientAttachments = rowClientAttachments;
    this.rowClientContacts = rowClientContacts;
    this.rowClientCrediblePlan = rowClientCrediblePlan;
    this.rowClientDiagnosis = rowClientDiagnosis;
    this.rowClientExternalProvider = rowClientExternalProvider;
    this.rowClientFamily = rowClientFamily;
    this.rowClientInfo = rowClientInfo;
    this.rowClientMedication = rowClientMedication;
    this.rowClientPastVisits = rowClientPastVisits;
    this.rowClientSchedule = rowClientSchedule;
    this.rowClientTxPlan = rowClientTxPlan;
    this.rowClientTxPlus = rowClientTxPlus;
  }

  /**
   * Abstract, so the concrete binding decides how storing a model updates mViewModel and the bound
   * views; null is accepted.
   */
  public abstract void setViewModel(@Nullable ClientDetailsViewModel viewModel);

  @Nullable
  public ClientDetailsViewModel getViewModel() {
    // Returns the stored field directly, without copying or validating it, so it can be null.
    return mViewModel;
  }

  /**
   * Abstract like setViewModel; the concrete binding stores the value in mCallbacks.
   */
  public abstract void setCallbacks(@Nullable ClientDetailsFragmentV2.Callbacks callbacks);

  @Nullable
  public ClientDetailsFragmentV2.Callbacks getCallbacks() {
    return mCallbacks;
  }

  @NonNull
  public static FragmentClientDetailsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default binding component, so callers need only the inflater,
    // parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentClientDetailsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding both happen inside ViewDataBinding.inflateInternal, which is keyed by
    // this layout id. The result is then cast to this type through the explicit type argument.
    return ViewDataBinding.<FragmentClientDetailsV2Binding>inflateInternal(inflater, R.layout.fragment_client_details_v2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentClientDetailsV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: it goes through the component overload, which passes a null root and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentClientDetailsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the returned binding's root is not added to any
    // parent.
    return ViewDataBinding.<FragmentClientDetailsV2Binding>inflateInternal(inflater, R.layout.fragment_client_details_v2, null, false, component);
  }

  @NonNull
  public static FragmentClientDetailsV2Binding bind(@NonNull View view) {
    // Binds to a view inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentClientDetailsV2Binding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind is given this layout id, and its result is cast to this binding type,
    // so the view must come from fragment_client_details_v2.
    return (FragmentClientDetailsV2Binding)bind(component, view, R.layout.fragment_client_details_v2);
  }
}
