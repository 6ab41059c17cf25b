/*
 * Gives typed access to the six views of the dialog_password layout: a TextInputLayout, a
 * TextInputEditText, title and message TextViews, and OK and cancel Buttons. Both inflate methods
 * end in bind, which requires every id under the LinearLayout root; the resulting fields never
 * change after construction.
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

public final class DialogPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * TextInputLayout and TextInputEditText are separate fields under separate ids; the binding
   * keeps no link between them.
   */
  @NonNull
  public final TextInputLayout activityInputDialogPassword;

  @NonNull
  public final Button dialogCancelButton;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final Button dialogOkButton;

  @NonNull
  public final TextInputEditText dialogPassword;

  @NonNull
  public final TextView dialogTitle;

  private DialogPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout activityInputDialogPassword, @NonNull Button dialogCancelButton,
      @NonNull TextView dialogMessage, @NonNull Button dialogOkButton,
      @NonNull TextInputEditText dialogPassword, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.activityInputDialogPassword = activityInputDialogPassword;
    this.dialogCancelButton = dialogCancelButton;
    this.dialogMessage = dialogMessage;
    this.dialogOkButton = dialogOkButton;
    this.dialogPassword = dialogPassword;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attach false lets its LayoutParams shape the root without the
    // inflater returning the parent.
    View root = inflater.inflate(R.layout.dialog_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in alphabetical field order, so the TextInputLayout comes first; with only
    // dialog_password missing, the first four succeed and the fifth breaks out with that id.
    missingId: {
      id = R.id.activity_input_dialog_password;
      TextInputLayout activityInputDialogPassword = ViewBindings.findChildViewById(rootView, id);
      if (activityInputDialogPassword == null) {
        break missingId;
      }

      id = R.id.dialog_cancel_button;
      Button dialogCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_ok_button;
      Button dialogOkButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogOkButton == null) {
        break missingId;
      }

      // dialog_password is also this layout's name, but R.id and R.layout hold separate constants,
      // so this lookup finds a view, not the layout.
      id = R.id.dialog_password;
      TextInputEditText dialogPassword = ViewBindings.findChildViewById(rootView, id);
      if (dialogPassword == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      return new DialogPasswordBinding((LinearLayout) rootView, activityInputDialogPassword,
          dialogCancelButton, dialogMessage, dialogOkButton, dialogPassword, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For the case traced above, the message is Missing required view with ID: followed by the
    // package name and :id/dialog_password.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
