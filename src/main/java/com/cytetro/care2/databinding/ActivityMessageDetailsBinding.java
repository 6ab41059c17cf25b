/*
 * Binds the activity_message_details layout, giving typed access to a back-button label, a header
 * toolbar and a FrameLayout container, all under a LinearLayout root. inflate builds the tree and
 * optionally adds it to a parent before delegating to bind. bind resolves the three children in
 * order and throws, naming the first missing id.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class ActivityMessageDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityMessageDetailsBackButton;

  /**
   * The container and header ids carry an activity_view_container prefix rather than this layout's
   * own name, and bind expects those exact ids inside this layout.
   */
  @NonNull
  public final FrameLayout activityViewContainerContainer;

  @NonNull
  public final Toolbar activityViewContainerHeader;

  private ActivityMessageDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityMessageDetailsBackButton,
      @NonNull FrameLayout activityViewContainerContainer,
      @NonNull Toolbar activityViewContainerHeader) {
    this.rootView = rootView;
    this.activityMessageDetailsBackButton = activityMessageDetailsBackButton;
    this.activityViewContainerContainer = activityViewContainerContainer;
    this.activityViewContainerHeader = activityViewContainerHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachment, if requested, is done by addView so the binding always wraps
    // the inflated root.
    View root = inflater.inflate(R.layout.activity_message_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so a break leaves it naming the absent view.
    missingId: {
      id = R.id.activity_message_details_back_button;
      TextView activityMessageDetailsBackButton = ViewBindings.findChildViewById(rootView, id);
      if (activityMessageDetailsBackButton == null) {
        break missingId;
      }

      id = R.id.activity_view_container_container;
      FrameLayout activityViewContainerContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityViewContainerContainer == null) {
        break missingId;
      }

      id = R.id.activity_view_container_header;
      Toolbar activityViewContainerHeader = ViewBindings.findChildViewById(rootView, id);
      if (activityViewContainerHeader == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root and throws ClassCastException for any other type.
      return new ActivityMessageDetailsBinding((LinearLayout) rootView,
          activityMessageDetailsBackButton, activityViewContainerContainer,
          activityViewContainerHeader);
    }
    // For example, without the header toolbar, id is R.id.activity_view_container_header and the
    // message reads "Missing required view with ID:" followed by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
