/*
 * Declares the data binding class for the client image profile row: a client image view plus name
 * and date texts, reached through final typed fields. Every inflate and bind variant ends in a
 * ViewDataBinding helper given this row's layout id. The variants without a component argument
 * fetch DataBindingUtil's default component first. Being abstract, the class gets its instances
 * through those helpers or through subclasses.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cytetro.care2.R;
import com.cytetro.care2.view.ClientImageView;

public abstract class RowClientImageProfileBinding extends ViewDataBinding {
  @NonNull
  public final TextView clientDateProfile;

  @NonNull
  public final ClientImageView clientImageProfile;

  @NonNull
  public final TextView clientNameProfile;

  /**
   * Subclasses pass the views already resolved from the layout; the argument order is date, image,
   * name, which differs from the field order above.
   */
  protected RowClientImageProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView clientDateProfile, ClientImageView clientImageProfile, TextView clientNameProfile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clientDateProfile = clientDateProfile;
    this.clientImageProfile = clientImageProfile;
    this.clientNameProfile = clientNameProfile;
  }

  @NonNull
  public static RowClientImageProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default component, so both three-argument and four-argument forms share
    // one path to inflateInternal.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as Object.
   */
  @NonNull
  @Deprecated
  public static RowClientImageProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<RowClientImageProfileBinding>inflateInternal(inflater, R.layout.row_client_image_profile, parent, attachToParent, component);
  }

  @NonNull
  public static RowClientImageProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as Object.
   */
  @NonNull
  @Deprecated
  public static RowClientImageProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, matching the one-argument form.
    return ViewDataBinding.<RowClientImageProfileBinding>inflateInternal(inflater, R.layout.row_client_image_profile, null, false, component);
  }

  @NonNull
  public static RowClientImageProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the binding component as Object.
   */
  @Deprecated
  public static RowClientImageProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this row's layout id to the static ViewDataBinding.bind and casts its result to this
    // type.
    return (RowClientImageProfileBinding)bind(component, view, R.layout.row_client_image_profile);
  }
}
