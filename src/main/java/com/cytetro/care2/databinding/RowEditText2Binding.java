/*
 * Wraps the row_edit_text2 layout in a typed object: a RelativeLayout root holding an icon, a
 * Material text input field and the TextInputLayout around it. The two inflate overloads create
 * the view tree from that layout and pass it to bind, which fetches the three children by ID and
 * builds the binding only when all of them are present. A missing child ends bind with a
 * NullPointerException naming it, so every field of a returned binding refers to a real view.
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

public final class RowEditText2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView rowEditTextIcon;

  @NonNull
  public final TextInputEditText rowEditTextInput;

  @NonNull
  public final TextInputLayout rowEditTextLayout;

  private RowEditText2Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView rowEditTextIcon,
      @NonNull TextInputEditText rowEditTextInput,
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
  public static RowEditText2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowEditText2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so attachToParent true needs a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.row_edit_text2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEditText2Binding bind(@NonNull View rootView) {
    // Lookups run icon, input, layout; id stops at the first one not found, e.g. the input ID when
    // the icon exists but the input does not, and that ID's resource name goes into the exception.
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

      return new RowEditText2Binding((RelativeLayout) rootView, rowEditTextIcon, rowEditTextInput,
          rowEditTextLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
