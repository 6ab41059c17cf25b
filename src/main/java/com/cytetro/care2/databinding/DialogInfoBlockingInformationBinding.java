/*
 * Gives typed access to the two ImageButtons of the dialog_info_blocking_information layout, whose
 * ids carry the activity_sign_and_submit prefix as they stand. As in the other dialog bindings,
 * both inflate methods funnel into bind, which needs both buttons present under a LinearLayout
 * root.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class DialogInfoBlockingInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton activitySignAndSubmitInformationBlockingClosebutton;

  @NonNull
  public final ImageButton activitySignAndSubmitInformationBlockingInfobutton;

  private DialogInfoBlockingInformationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton activitySignAndSubmitInformationBlockingClosebutton,
      @NonNull ImageButton activitySignAndSubmitInformationBlockingInfobutton) {
    this.rootView = rootView;
    this.activitySignAndSubmitInformationBlockingClosebutton = activitySignAndSubmitInformationBlockingClosebutton;
    this.activitySignAndSubmitInformationBlockingInfobutton = activitySignAndSubmitInformationBlockingInfobutton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoBlockingInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and its layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoBlockingInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false even when a parent is given, so the inflater returns this layout's root,
    // which bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.dialog_info_blocking_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoBlockingInformationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The close button is checked before the info button; if neither exists, the message names
    // only the close button's id.
    missingId: {
      id = R.id.activity_sign_and_submit_information_blocking_closebutton;
      ImageButton activitySignAndSubmitInformationBlockingClosebutton = ViewBindings.findChildViewById(rootView, id);
      if (activitySignAndSubmitInformationBlockingClosebutton == null) {
        break missingId;
      }

      id = R.id.activity_sign_and_submit_information_blocking_infobutton;
      ImageButton activitySignAndSubmitInformationBlockingInfobutton = ViewBindings.findChildViewById(rootView, id);
      if (activitySignAndSubmitInformationBlockingInfobutton == null) {
        break missingId;
      }

      return new DialogInfoBlockingInformationBinding((LinearLayout) rootView,
          activitySignAndSubmitInformationBlockingClosebutton,
          activitySignAndSubmitInformationBlockingInfobutton);
    }
    // getResourceName converts the stored int id into its readable package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
