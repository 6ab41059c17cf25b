/*
 * Gives typed access to the four views of the dialog_error_alert layout: one FrameLayout and three
 * TextViews under a LinearLayout root. Inflation and lookup follow the same path as the other
 * dialog bindings, inflate then bind, with bind stopping at the first absent view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class DialogErrorAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as FrameLayout, so the view under this id must be that class or a subclass, or bind
   * fails at the cast.
   */
  @NonNull
  public final FrameLayout alertErrorBackgroundColor;

  @NonNull
  public final TextView alertErrorBtn;

  @NonNull
  public final TextView alertErrorMessage;

  @NonNull
  public final TextView alertErrorTitle;

  private DialogErrorAlertBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout alertErrorBackgroundColor, @NonNull TextView alertErrorBtn,
      @NonNull TextView alertErrorMessage, @NonNull TextView alertErrorTitle) {
    this.rootView = rootView;
    this.alertErrorBackgroundColor = alertErrorBackgroundColor;
    this.alertErrorBtn = alertErrorBtn;
    this.alertErrorMessage = alertErrorMessage;
    this.alertErrorTitle = alertErrorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogErrorAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_error_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogErrorAlertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Four lookups run in field order; if the button and the title are both absent, the id
    // reported is alert_error_btn, as it is checked first.
    missingId: {
      id = R.id.alert_error_background_color;
      FrameLayout alertErrorBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (alertErrorBackgroundColor == null) {
        break missingId;
      }

      id = R.id.alert_error_btn;
      TextView alertErrorBtn = ViewBindings.findChildViewById(rootView, id);
      if (alertErrorBtn == null) {
        break missingId;
      }

      id = R.id.alert_error_message;
      TextView alertErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertErrorMessage == null) {
        break missingId;
      }

      id = R.id.alert_error_title;
      TextView alertErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertErrorTitle == null) {
        break missingId;
      }

      // Reached only after all four views were found, so the constructor never receives null.
      return new DialogErrorAlertBinding((LinearLayout) rootView, alertErrorBackgroundColor,
          alertErrorBtn, alertErrorMessage, alertErrorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException, not Resources.NotFoundException, with the
    // full resource name appended to the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
