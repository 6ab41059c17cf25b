/*
 * Declares the data-binding class for the external provider details layout. It holds typed
 * references to a location pin image, a set of TextRow fields for the provider's identity,
 * contact, address, dates and Roi details, two section headers, a SwipeRefreshLayout and a
 * toolbar, plus a bindable ExternalProviderDetailsViewModel. Unlike a plain view binding, it
 * extends ViewDataBinding and is abstract, so concrete instances and the setViewModel body come
 * from a subclass. Every inflate overload ends in ViewDataBinding.inflateInternal with this
 * layout's id, and both bind overloads end in ViewDataBinding's bind. The non-deprecated forms
 * fill in DataBindingUtil's default component.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytetro.care2.R;
import com.cytetro.care2.view.TextRow;
import com.cytetro.care2.viewmodels.ExternalProviderDetailsViewModel;

public abstract class FragmentExternalProviderDetailsBinding extends ViewDataBinding {
  @Bindable
  protected ExternalProviderDetailsViewModel mViewModel;

  @NonNull
  public final ImageView locationPin;

  @NonNull
  public final TextRow providerAddress;

  @NonNull
  public final TextRow providerAgency;

  @NonNull
  public final TextRow providerAltId;

  @NonNull
  public final TextRow providerCity;

  @NonNull
  public final TextRow providerCompany;

  @NonNull
  public final TextRow providerEmail;

  @NonNull
  public final TextRow providerFax;

  @NonNull
  public final TextRow providerFirstName;

  @NonNull
  public final TextRow providerIsPcp;

  @NonNull
  public final TextRow providerLastName;

  @NonNull
  public final TextRow providerMobile;

  @NonNull
  public final TextRow providerName;

  @NonNull
  public final TextRow providerNpi;

  @NonNull
  public final TextRow providerPhone;

  @NonNull
  public final TextRow providerRoiExpiresDate;

  @NonNull
  public final TextRow providerRoiNotes;

  @NonNull
  public final TextRow providerRoiStartDate;

  @NonNull
  public final TextRow providerRoiStatus;

  @NonNull
  public final TextRow providerStartDate;

  @NonNull
  public final TextRow providerState;

  @NonNull
  public final TextRow providerTermDate;

  @NonNull
  public final TextRow providerType;

  @NonNull
  public final TextRow providerZipCode;

  @NonNull
  public final TextView sectionHeader;

  @NonNull
  public final TextView sectionHeaderRoi;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The component, root and _localFieldCount are passed unchanged to ViewDataBinding's
   * constructor; every remaining argument is stored as is in the matching final field.
   */
  protected FragmentExternalProviderDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView locationPin, TextRow providerAddress, TextRow providerAgency,
      TextRow providerAltId, TextRow providerCity, TextRow providerCompany, TextRow providerEmail,
      TextRow providerFax, TextRow providerFirstName, TextRow providerIsPcp,
      TextRow providerLastName, TextRow providerMobile, TextRow providerName, TextRow providerNpi,
      TextRow providerPhone, TextRow providerRoiExpiresDate, TextRow providerRoiNotes,
      TextRow providerRoiStartDate, TextRow providerRoiStatus, TextRow providerStartDate,
      TextRow providerState, TextRow providerTermDate, TextRow providerType,
      TextRow providerZipCode, TextView sectionHeader, TextView sectionHeaderRoi,
      SwipeRefreshLayout swipeRefresh, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locationPin = locationPin;
    this.providerAddress = providerAddress;
    this.providerAgency = providerAgency;
    this.providerAltId = providerAltId;
    this.providerCity = providerCity;
    this.providerCompany = providerCompany;
    this.providerEmail = providerEmail;
    this.providerFax = providerFax;
    this.providerFirstName = providerFirstName;
    this.providerIsPcp = providerIsPcp;
    this.providerLastName = providerLastName;
    this.providerMobile = providerMobile;
    this.providerName = providerName;
    this.providerNpi = providerNpi;
    this.providerPhone = providerPhone;
    this.providerRoiExpiresDate = providerRoiExpiresDate;
    this.providerRoiNotes = providerRoiNotes;
    this.providerRoiStartDate = providerRoiStartDate;
    this.providerRoiStatus = providerRoiStatus;
    this.providerStartDate = providerStartDate;
    this.providerState = providerState;
    this.providerTermDate = providerTermDate;
    this.providerType = providerType;
    this.providerZipCode = providerZipCode;
    this.sectionHeader = sectionHeader;
    this.sectionHeaderRoi = sectionHeaderRoi;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  /**
   * Abstract, so each concrete binding decides how a new model reaches mViewModel and the bound
   * views; null is an accepted argument per its annotation.
   */
  public abstract void setViewModel(@Nullable ExternalProviderDetailsViewModel viewModel);

  @Nullable
  public ExternalProviderDetailsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentExternalProviderDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Routes through the deprecated component overload with the default component, which inflates
    // with no parent and leaves the root unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentExternalProviderDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the three-argument form below it, with DataBindingUtil's default component supplied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExternalProviderDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates this layout under root, attaching it only if attachToRoot is true,
    // and binds it; the explicit type argument fixes the return type, so no cast is needed here.
    return ViewDataBinding.<FragmentExternalProviderDetailsBinding>inflateInternal(inflater, R.layout.fragment_external_provider_details, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentExternalProviderDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the overload above with no parent and no attach, so the returned root has no
    // container layout params.
    return ViewDataBinding.<FragmentExternalProviderDetailsBinding>inflateInternal(inflater, R.layout.fragment_external_provider_details, null, false, component);
  }

  @NonNull
  public static FragmentExternalProviderDetailsBinding bind(@NonNull View view) {
    // Supplies the default component so callers binding an existing view need not pass one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExternalProviderDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding's bind returns the base type, hence the cast. It is given this layout's id
    // so the view is bound as fragment_external_provider_details.
    return (FragmentExternalProviderDetailsBinding)bind(component, view, R.layout.fragment_external_provider_details);
  }
}
