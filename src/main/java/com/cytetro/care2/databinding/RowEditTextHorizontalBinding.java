/*
 * Exposes the views of the row_edit_text_horizontal layout: a RelativeLayout root with an icon, a
 * plain EditText input and a TextView. It reuses the row_edit_text IDs, but with framework widget
 * types in place of the Material text field classes. inflate creates the tree and passes it to
 * bind; bind finds each child by ID, throws a NullPointerException naming the first one absent,
 * and otherwise returns a binding over all of them.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class RowEditTextHorizontalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView rowEditTextIcon;

  @NonNull
  public final EditText rowEditTextInput;

  /**
   * Despite its name, this field is typed as a plain TextView, not a layout container.
   */
  @NonNull
  public final TextView rowEditTextLayout;

  private RowEditTextHorizontalBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView rowEditTextIcon, @NonNull EditText rowEditTextInput,
      @NonNull TextView rowEditTextLayout) {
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
  public static RowEditTextHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEditTextHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand only when asked, so a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.row_edit_text_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEditTextHorizontalBinding bind(@NonNull View rootView) {
    // Lookups go icon, input, then the TextView; the value left in id after a failed lookup
    // decides the name shown in the exception.
    int id;
    missingId: {
      id = R.id.row_edit_text_icon;
      AppCompatImageView rowEditTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowEditTextIcon == null) {
        break missingId;
      }

      id = R.id.row_edit_text_input;
      EditText rowEditTextInput = ViewBindings.findChildViewById(rootView, id);
      if (rowEditTextInput == null) {
        break missingId;
      }

      id = R.id.row_edit_text_layout;
      TextView rowEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowEditTextLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new RowEditTextHorizontalBinding((RelativeLayout) rootView, rowEditTextIcon,
          rowEditTextInput, rowEditTextLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
