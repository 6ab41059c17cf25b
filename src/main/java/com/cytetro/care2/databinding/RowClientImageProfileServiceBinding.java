/*
 * Binds the row_client_image_profile_service layout by holding seven view references and one
 * bindable callbacks value. Storing that value and scheduling a rebind are left to the concrete
 * subclass through the abstract setCallbacks. Every static inflate and bind method ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id. The overloads
 * that take no component pass DataBindingUtil.getDefaultComponent() instead. Callers first get a
 * binding from inflate or bind, then hand it callbacks.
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
import com.cytetro.care2.view.ClientImageProfile2;
import com.cytetro.care2.view.ClientImageView;

public abstract class RowClientImageProfileServiceBinding extends ViewDataBinding {
  @NonNull
  public final TextView clientDateProfile;

  @NonNull
  public final ClientImageView clientImageProfile;

  @NonNull
  public final TextView clientNameProfile;

  @NonNull
  public final TextView clientServiceProfile;

  @NonNull
  public final ImageView locationPin;

  @NonNull
  public final Group locationPinGroup;

  @NonNull
  public final View locationPinOverlay;

  /**
   * Holds the last value given to setCallbacks and stays null until one is set. It is protected so
   * the subclass can write it there and read it again whenever a click arrives.
   */
  @Bindable
  protected ClientImageProfile2.Callbacks mCallbacks;

  /**
   * The views arrive already located by the subclass, which pulls them from its mapped binding
   * array; the local field count is passed straight through to ViewDataBinding.
   */
  protected RowClientImageProfileServiceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView clientDateProfile, ClientImageView clientImageProfile,
      TextView clientNameProfile, TextView clientServiceProfile, ImageView locationPin,
      Group locationPinGroup, View locationPinOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clientDateProfile = clientDateProfile;
    this.clientImageProfile = clientImageProfile;
    this.clientNameProfile = clientNameProfile;
    this.clientServiceProfile = clientServiceProfile;
    this.locationPin = locationPin;
    this.locationPinGroup = locationPinGroup;
    this.locationPinOverlay = locationPinOverlay;
  }

  /**
   * Implementations store the value in mCallbacks, mark it dirty and request a rebind.
   */
  public abstract void setCallbacks(@Nullable ClientImageProfile2.Callbacks callbacks);

  /**
   * Returns null until setCallbacks has been called.
   */
  @Nullable
  public ClientImageProfile2.Callbacks getCallbacks() {
    return mCallbacks;
  }

  @NonNull
  public static RowClientImageProfileServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both three-argument forms reach inflateInternal with the same layout id, so the result always
   * has this binding's type.
   */
  @NonNull
  @Deprecated
  public static RowClientImageProfileServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowClientImageProfileServiceBinding>inflateInternal(inflater, R.layout.row_client_image_profile_service, root, attachToRoot, component);
  }

  @NonNull
  public static RowClientImageProfileServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the root view to a hierarchy
   * itself.
   */
  @NonNull
  @Deprecated
  public static RowClientImageProfileServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowClientImageProfileServiceBinding>inflateInternal(inflater, R.layout.row_client_image_profile_service, null, false, component);
  }

  public static RowClientImageProfileServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from this layout; the cast assumes the view came from
   * row_client_image_profile_service.
   */
  @Deprecated
  public static RowClientImageProfileServiceBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (RowClientImageProfileServiceBinding)bind(component, view, R.layout.row_client_image_profile_service);
  }
}
