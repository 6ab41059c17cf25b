/*
 * Binds a RelativeLayout-rooted layout that shows a network status icon, a network status label
 * and a timezone label. Both inflate methods end in bind. bind looks up the three children in
 * order and either returns a binding holding all of them or throws a NullPointerException naming
 * the first missing ID.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class ActivityTimezoneAndAppStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNetworkStatus;

  @NonNull
  public final TextView tvNetworkStatus;

  @NonNull
  public final TextView tvTimezone;

  /**
   * Private, and bind is its only caller, so all three fields are non-null in any instance.
   */
  private ActivityTimezoneAndAppStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivNetworkStatus, @NonNull TextView tvNetworkStatus,
      @NonNull TextView tvTimezone) {
    this.rootView = rootView;
    this.ivNetworkStatus = ivNetworkStatus;
    this.tvNetworkStatus = tvNetworkStatus;
    this.tvTimezone = tvTimezone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimezoneAndAppStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimezoneAndAppStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params; attach stays false, so the returned view is the
    // layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_timezone_and_app_status, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, otherwise addView
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimezoneAndAppStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The return is reached only when all three lookups succeed. A null at any step breaks out
    // with id holding that step's ID, so if the icon and the timezone text are both missing, only
    // the icon's ID is reported.
    missingId: {
      id = R.id.iv_network_status;
      ImageView ivNetworkStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkStatus == null) {
        break missingId;
      }

      id = R.id.tv_network_status;
      TextView tvNetworkStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkStatus == null) {
        break missingId;
      }

      id = R.id.tv_timezone;
      TextView tvTimezone = ViewBindings.findChildViewById(rootView, id);
      if (tvTimezone == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after every child is found, so a root of another type
      // fails here with ClassCastException.
      return new ActivityTimezoneAndAppStatusBinding((RelativeLayout) rootView, ivNetworkStatus,
          tvNetworkStatus, tvTimezone);
    }
    // For example, com.cytetro.care2:id/tv_timezone when only the timezone text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
