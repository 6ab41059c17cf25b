/*
 * Binds a single TextView, reason_name, inside the FrameLayout root of the evv_reason_code_item
 * layout; inflate creates the layout and bind checks that the one child exists before building the
 * binding.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class EvvReasonCodeItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView reasonName;

  private EvvReasonCodeItemBinding(@NonNull FrameLayout rootView, @NonNull TextView reasonName) {
    this.rootView = rootView;
    this.reasonName = reasonName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvvReasonCodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvvReasonCodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the item's own root; parent, when given, supplies
    // layout parameters and receives the view only if attachToParent is true.
    View root = inflater.inflate(R.layout.evv_reason_code_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvvReasonCodeItemBinding bind(@NonNull View rootView) {
    int id;
    // If reason_name is missing, the break skips construction and the exception names
    // id/reason_name; a root that is not a FrameLayout fails instead at the cast below.
    missingId: {
      id = R.id.reason_name;
      TextView reasonName = ViewBindings.findChildViewById(rootView, id);
      if (reasonName == null) {
        break missingId;
      }

      return new EvvReasonCodeItemBinding((FrameLayout) rootView, reasonName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
