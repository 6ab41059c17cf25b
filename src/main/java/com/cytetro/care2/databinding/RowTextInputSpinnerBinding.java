/*
 * Binds the row_text_input_spinner layout: a FrameLayout root holding an ImageButton, an
 * AppCompatSpinner, a TextInputRow and a TextView with the tvInvisibleError id. inflate builds the
 * tree and hands it to bind. bind finds the four children in that order and stores them through
 * the private constructor. A missing child makes bind throw with that child's resource name, so a
 * binding never holds a null field.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.TextInputRow;

public final class RowTextInputSpinnerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton rowTextInputSpinnerButton;

  @NonNull
  public final AppCompatSpinner rowTextInputSpinnerSpinner;

  @NonNull
  public final TextInputRow rowTextInputSpinnerTextInputRow;

  @NonNull
  public final TextView tvInvisibleError;

  private RowTextInputSpinnerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton rowTextInputSpinnerButton,
      @NonNull AppCompatSpinner rowTextInputSpinnerSpinner,
      @NonNull TextInputRow rowTextInputSpinnerTextInputRow,
      @NonNull TextView tvInvisibleError) {
    this.rootView = rootView;
    this.rowTextInputSpinnerButton = rowTextInputSpinnerButton;
    this.rowTextInputSpinnerSpinner = rowTextInputSpinnerSpinner;
    this.rowTextInputSpinnerTextInputRow = rowTextInputSpinnerTextInputRow;
    this.tvInvisibleError = tvInvisibleError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTextInputSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor sized by parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTextInputSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. Attaching is done once, below, when requested.
    View root = inflater.inflate(R.layout.row_text_input_spinner, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTextInputSpinnerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break from any lookup skips the return and lands on the throw. The return runs only when
    // all four views exist.
    missingId: {
      id = R.id.row_text_input_spinner_button;
      ImageButton rowTextInputSpinnerButton = ViewBindings.findChildViewById(rootView, id);
      if (rowTextInputSpinnerButton == null) {
        break missingId;
      }

      id = R.id.row_text_input_spinner_spinner;
      AppCompatSpinner rowTextInputSpinnerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (rowTextInputSpinnerSpinner == null) {
        break missingId;
      }

      id = R.id.row_text_input_spinner_text_input_row;
      // The found view is cast to TextInputRow on assignment. A view of another class under this
      // id throws ClassCastException instead of taking the missing-id path.
      TextInputRow rowTextInputSpinnerTextInputRow = ViewBindings.findChildViewById(rootView, id);
      if (rowTextInputSpinnerTextInputRow == null) {
        break missingId;
      }

      // This id is looked up last, so it is reported only when the button, spinner and
      // TextInputRow were all found.
      id = R.id.tvInvisibleError;
      TextView tvInvisibleError = ViewBindings.findChildViewById(rootView, id);
      if (tvInvisibleError == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast; any other type raises ClassCastException.
      return new RowTextInputSpinnerBinding((FrameLayout) rootView, rowTextInputSpinnerButton,
          rowTextInputSpinnerSpinner, rowTextInputSpinnerTextInputRow, tvInvisibleError);
    }
    // id holds the first id that was not found. For example, if row_text_input_spinner_spinner is
    // missing, the message names it, and the TextInputRow is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
