/*
 * Gives typed access to the six views of the dialog_pin layout: title and message TextViews, a
 * TextInputLayout, a TextInputEditText, and OK and cancel Buttons. Callers inflate through either
 * inflate method or bind a ready view; all paths reach bind, which fills the final fields only
 * once every id is found under the LinearLayout root.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.dialog_title, the same id DialogPasswordBinding uses; each lookup searches
   * only under its own root, so the two layouts do not clash even when both are on screen.
   */
  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextInputLayout pinActivityInputDialogPassword;

  @NonNull
  public final Button pinCancelButton;

  @NonNull
  public final TextView pinDialogMessage;

  @NonNull
  public final Button pinOkButton;

  @NonNull
  public final TextInputEditText tiPinNumber;

  private DialogPinBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogTitle,
      @NonNull TextInputLayout pinActivityInputDialogPassword, @NonNull Button pinCancelButton,
      @NonNull TextView pinDialogMessage, @NonNull Button pinOkButton,
      @NonNull TextInputEditText tiPinNumber) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.pinActivityInputDialogPassword = pinActivityInputDialogPassword;
    this.pinCancelButton = pinCancelButton;
    this.pinDialogMessage = pinDialogMessage;
    this.pinOkButton = pinOkButton;
    this.tiPinNumber = tiPinNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is detached and gets no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pin, parent, false);
    if (attachToParent) {
      // Adding by hand keeps bind working on the inflated root rather than on parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Order is dialog title, input layout, cancel, message, OK, then the PIN field, alphabetical
    // by field; a layout missing the last two reports pin_ok_button.
    missingId: {
      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.pin_activity_input_dialog_password;
      TextInputLayout pinActivityInputDialogPassword = ViewBindings.findChildViewById(rootView, id);
      if (pinActivityInputDialogPassword == null) {
        break missingId;
      }

      id = R.id.pin_cancel_button;
      Button pinCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (pinCancelButton == null) {
        break missingId;
      }

      id = R.id.pin_dialog_message;
      TextView pinDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (pinDialogMessage == null) {
        break missingId;
      }

      id = R.id.pin_ok_button;
      Button pinOkButton = ViewBindings.findChildViewById(rootView, id);
      if (pinOkButton == null) {
        break missingId;
      }

      id = R.id.ti_pin_number;
      // A view under ti_pin_number that is not a TextInputEditText throws ClassCastException at
      // this cast instead of reaching the null check.
      TextInputEditText tiPinNumber = ViewBindings.findChildViewById(rootView, id);
      if (tiPinNumber == null) {
        break missingId;
      }

      return new DialogPinBinding((LinearLayout) rootView, dialogTitle,
          pinActivityInputDialogPassword, pinCancelButton, pinDialogMessage, pinOkButton,
          tiPinNumber);
    }
    // id is the one the block broke on, turned into its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
