/*
 * Holds the title, edit text and save and cancel buttons of the dialog_text_input layout, whose
 * root is a RelativeLayout. The inflate overloads create the view tree, and bind resolves the four
 * children by ID, throwing if any is missing. A caller that gets an instance can therefore use
 * every field without null checks.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class DialogTextInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogTextInputCancelButton;

  @NonNull
  public final EditText dialogTextInputEditText;

  @NonNull
  public final Button dialogTextInputSaveButton;

  @NonNull
  public final TextView dialogTextInputTitle;

  /**
   * Reached only from bind, once all four views have been found.
   */
  private DialogTextInputBinding(@NonNull RelativeLayout rootView,
      @NonNull Button dialogTextInputCancelButton, @NonNull EditText dialogTextInputEditText,
      @NonNull Button dialogTextInputSaveButton, @NonNull TextView dialogTextInputTitle) {
    this.rootView = rootView;
    this.dialogTextInputCancelButton = dialogTextInputCancelButton;
    this.dialogTextInputEditText = dialogTextInputEditText;
    this.dialogTextInputSaveButton = dialogTextInputSaveButton;
    this.dialogTextInputTitle = dialogTextInputTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout's own root, which bind needs; with
    // true, LayoutInflater would return the parent instead. attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTextInputBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cancel button, edit text, save button, title; the first that returns null breaks
    // out with id set to that ID, and the code after the block turns it into the exception
    // message.
    missingId: {
      id = R.id.dialog_text_input_cancel_button;
      Button dialogTextInputCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogTextInputCancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_text_input_edit_text;
      EditText dialogTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (dialogTextInputEditText == null) {
        break missingId;
      }

      id = R.id.dialog_text_input_save_button;
      Button dialogTextInputSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogTextInputSaveButton == null) {
        break missingId;
      }

      id = R.id.dialog_text_input_title;
      TextView dialogTextInputTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTextInputTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, e.g. when bind is
      // called on a view from another layout.
      return new DialogTextInputBinding((RelativeLayout) rootView, dialogTextInputCancelButton,
          dialogTextInputEditText, dialogTextInputSaveButton, dialogTextInputTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
