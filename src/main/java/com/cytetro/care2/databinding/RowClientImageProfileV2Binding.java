/*
 * Binds the row_client_image_profile_v2 layout through seven view references, including an alert
 * icon, and one bindable ClientImageProfile.Callbacks value. Storing that value and requesting a
 * rebind are left to the concrete subclass through the abstract setCallbacks. Each static inflate
 * and bind method resolves to ViewDataBinding.inflateInternal or ViewDataBinding.bind with this
 * layout id. The overloads without a component supply DataBindingUtil.getDefaultComponent().
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytetro.care2.R;
import com.cytetro.care2.view.ClientImageProfile;
import com.cytetro.care2.view.ClientImageView;

public abstract class RowClientImageProfileV2Binding extends ViewDataBinding {
  @NonNull
  public final TextView clientDateProfile;

  @NonNull
  public final ClientImageView clientImageProfile;

  @NonNull
  public final TextView clientNameProfile;

  @NonNull
  public final ImageView ivAlert;

  @NonNull
  public final ImageView locationPin;

  @NonNull
  public final Group locationPinGroup;

  @NonNull
  public final View locationPinOverlay;

  /**
   * Set through setCallbacks and null until then; the subclass reads it again each time a click is
   * dispatched.
   */
  @Bindable
  protected ClientImageProfile.Callbacks mCallbacks;

  /**
   * Receives views the subclass has already pulled from its binding array, in this parameter
   * order.
   */
  protected RowClientImageProfileV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView clientDateProfile, ClientImageView clientImageProfile,
      TextView clientNameProfile, ImageView ivAlert, ImageView locationPin, Group locationPinGroup,
      View locationPinOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clientDateProfile = clientDateProfile;
    this.clientImageProfile = clientImageProfile;
    this.clientNameProfile = clientNameProfile;
    this.ivAlert = ivAlert;
    this.locationPin = locationPin;
    this.locationPinGroup = locationPinGroup;
    this.locationPinOverlay = locationPinOverlay;
  }

  /**
   * Implementations assign mCallbacks, set a dirty bit and request a rebind.
   */
  public abstract void setCallbacks(@Nullable ClientImageProfile.Callbacks callbacks);

  /**
   * Returns null until setCallbacks has been called.
   */
  @Nullable
  public ClientImageProfile.Callbacks getCallbacks() {
    return mCallbacks;
  }

  @NonNull
  public static RowClientImageProfileV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates row_client_image_profile_v2 under root; the three-argument form calls this with the
   * default component.
   */
  @NonNull
  @Deprecated
  public static RowClientImageProfileV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowClientImageProfileV2Binding>inflateInternal(inflater, R.layout.row_client_image_profile_v2, root, attachToRoot, component);
  }

  @NonNull
  public static RowClientImageProfileV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses no parent and no attachment, so the caller places the root view itself.
   */
  @NonNull
  @Deprecated
  public static RowClientImageProfileV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowClientImageProfileV2Binding>inflateInternal(inflater, R.layout.row_client_image_profile_v2, null, false, component);
  }

  public static RowClientImageProfileV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from row_client_image_profile_v2.
   */
  @Deprecated
  public static RowClientImageProfileV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (RowClientImageProfileV2Binding)bind(component, view, R.layout.row_client_image_profile_v2);
  }
}
