/*
 * Binds a dialog content layout made of a FrameLayout root that holds one EditText. inflate loads
 * the layout and passes the root to bind. bind finds the EditText by id and builds the holder, or
 * throws naming that id when it is missing.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class DialogAlertContentTextInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText dialogAlertContentTextInputView;

  private DialogAlertContentTextInputBinding(@NonNull FrameLayout rootView,
      @NonNull EditText dialogAlertContentTextInputView) {
    this.rootView = rootView;
    this.dialogAlertContentTextInputView = dialogAlertContentTextInputView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertContentTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by addView after inflation, so bind always receives the FrameLayout root
   * rather than the parent. The parent, if given, only shapes the layout params.
   */
  @NonNull
  public static DialogAlertContentTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_alert_content_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertContentTextInputBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a break here always means the EditText's id was not found under
    // the root.
    missingId: {
      id = R.id.dialog_alert_content_text_input_view;
      EditText dialogAlertContentTextInputView = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlertContentTextInputView == null) {
        break missingId;
      }

      // The cast happens after the lookup succeeds. A root that is not a FrameLayout throws
      // ClassCastException instead of the missing-id error.
      return new DialogAlertContentTextInputBinding((FrameLayout) rootView,
          dialogAlertContentTextInputView);
    }
    // Turns the integer id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
