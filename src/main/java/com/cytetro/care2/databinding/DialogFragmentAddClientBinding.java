/*
 * Gives typed access to the six views of the dialog_fragment_add_client layout: two EditTexts,
 * three TextViews and an ActionProcessButton. Callers inflate through either inflate method or
 * bind a ready view; every path ends in bind, which must find all six ids under the root before
 * the private constructor runs. The fields are final, so each binding stays tied to the tree it
 * was built from.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.dd.processbutton.iml.ActionProcessButton;

public final class DialogFragmentAddClientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dialogFragmentAddClientLastName;

  @NonNull
  public final TextView dialogFragmentAddClientMessage;

  @NonNull
  public final EditText dialogFragmentAddClientName;

  /**
   * ActionProcessButton is a library class from com.dd.processbutton; the binding only holds the
   * reference and sets nothing on it.
   */
  @NonNull
  public final ActionProcessButton dialogFragmentAddClientSubmitButton;

  @NonNull
  public final TextView dialogFragmentAddClientSubtitle;

  @NonNull
  public final TextView dialogFragmentAddClientTitle;

  private DialogFragmentAddClientBinding(@NonNull LinearLayout rootView,
      @NonNull EditText dialogFragmentAddClientLastName,
      @NonNull TextView dialogFragmentAddClientMessage,
      @NonNull EditText dialogFragmentAddClientName,
      @NonNull ActionProcessButton dialogFragmentAddClientSubmitButton,
      @NonNull TextView dialogFragmentAddClientSubtitle,
      @NonNull TextView dialogFragmentAddClientTitle) {
    this.rootView = rootView;
    this.dialogFragmentAddClientLastName = dialogFragmentAddClientLastName;
    this.dialogFragmentAddClientMessage = dialogFragmentAddClientMessage;
    this.dialogFragmentAddClientName = dialogFragmentAddClientName;
    this.dialogFragmentAddClientSubmitButton = dialogFragmentAddClientSubmitButton;
    this.dialogFragmentAddClientSubtitle = dialogFragmentAddClientSubtitle;
    this.dialogFragmentAddClientTitle = dialogFragmentAddClientTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentAddClientBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); the returned root carries no LayoutParams from a
    // parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentAddClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_add_client, parent, false);
    if (attachToParent) {
      // With attachToParent true the root becomes the parent's last child; bind still runs on the
      // root, not on parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentAddClientBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookup order is last name, message, name, submit button, subtitle, title, alphabetical by
    // field; a layout missing both name fields reports only dialog_fragment_add_client_last_name.
    missingId: {
      id = R.id.dialog_fragment_add_client_last_name;
      EditText dialogFragmentAddClientLastName = ViewBindings.findChildViewById(rootView, id);
      if (dialogFragmentAddClientLastName == null) {
        break missingId;
      }

      id = R.id.dialog_fragment_add_client_message;
      TextView dialogFragmentAddClientMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogFragmentAddClientMessage == null) {
        break missingId;
      }

      id = R.id.dialog_fragment_add_client_name;
      EditText dialogFragmentAddClientName = ViewBindings.findChildViewById(rootView, id);
      if (dialogFragmentAddClientName == null) {
        break missingId;
      }

      id = R.id.dialog_fragment_add_client_submit_button;
      // The generic result is cast to ActionProcessButton, so a plain Button under this id throws
      // ClassCastException here instead of reaching the null check.
      ActionProcessButton dialogFragmentAddClientSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogFragmentAddClientSubmitButton == null) {
        break missingId;
      }

      id = R.id.dialog_fragment_add_client_subtitle;
      TextView dialogFragmentAddClientSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogFragmentAddClientSubtitle == null) {
        break missingId;
      }

      id = R.id.dialog_fragment_add_client_title;
      TextView dialogFragmentAddClientTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogFragmentAddClientTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which matches the lookup order above.
      return new DialogFragmentAddClientBinding((LinearLayout) rootView,
          dialogFragmentAddClientLastName, dialogFragmentAddClientMessage,
          dialogFragmentAddClientName, dialogFragmentAddClientSubmitButton,
          dialogFragmentAddClientSubtitle, dialogFragmentAddClientTitle);
    }
    // id still holds the failed lookup's id, because each step sets it before the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
