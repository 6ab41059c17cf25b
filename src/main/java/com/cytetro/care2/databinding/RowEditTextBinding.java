/*
 * Binds the row_edit_text layout, giving callers its RelativeLayout root, the leading icon, the
 * TextInputEditText that takes text and its enclosing TextInputLayout. It uses the same three IDs
 * as the row_edit_text2 binding. Views come either from inflate, which inflates and then calls
 * bind, or from a caller passing a ready view straight to bind. bind either returns a binding with
 * every view found or throws, naming the first missing ID.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class RowEditTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView rowEditTextIcon;

  @NonNull
  public final TextInputEditText rowEditTextInput;

  @NonNull
  public final TextInputLayout rowEditTextLayout;

  private RowEditTextBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView rowEditTextIcon, @NonNull TextInputEditText rowEditTextInput,
      @NonNull TextInputLayout rowEditTextLayout) {
    this.rootView = rootView;
    this.rowEditTextIcon = rowEditTextIcon;
    this.rowEditTextInput = rowEditTextInput;
    this.rowEditTextLayout = rowEditTextLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the parent only shapes layout parameters, and
    // the root is added to it below only when the flag is set.
    View root = inflater.inflate(R.layout.row_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEditTextBinding bind(@NonNull View rootView) {
    // The labeled block lets any failed lookup jump to one shared error path, with id still set to
    // the lookup that failed.
    int id;
    missingId: {
      id = R.id.row_edit_text_icon;
      AppCompatImageView rowEditTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowEditTextIcon == null) {
        break missingId;
      }

      id = R.id.row_edit_text_input;
      TextInputEditText rowEditTextInput = ViewBindings.findChildViewById(rootView, id);
      if (rowEditTextInput == null) {
        break missingId;
      }

      id = R.id.row_edit_text_layout;
      TextInputLayout rowEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowEditTextLayout == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a RelativeLayout.
      return new RowEditTextBinding((RelativeLayout) rootView, rowEditTextIcon, rowEditTextInput,
          rowEditTextLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
