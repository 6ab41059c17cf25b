/*
 * Gives typed access to an allergy row: a FrameLayout root with primary and secondary AppCompat
 * text views. inflate creates the row and calls bind, and bind can also wrap a row inflated
 * earlier. bind looks up both texts and throws NullPointerException naming the first absent one,
 * so both fields are set on success.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class RowAllergyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView rowTextPrimary;

  @NonNull
  public final AppCompatTextView rowTextSecondary;

  private RowAllergyBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView rowTextPrimary, @NonNull AppCompatTextView rowTextSecondary) {
    this.rootView = rootView;
    this.rowTextPrimary = rowTextPrimary;
    this.rowTextSecondary = rowTextSecondary;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAllergyBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row is inflated detached and with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAllergyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_allergy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAllergyBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.row_text_primary;
      AppCompatTextView rowTextPrimary = ViewBindings.findChildViewById(rootView, id);
      if (rowTextPrimary == null) {
        break missingId;
      }

      id = R.id.row_text_secondary;
      // The secondary text is required too; a row lacking it is rejected even though the primary
      // was found.
      AppCompatTextView rowTextSecondary = ViewBindings.findChildViewById(rootView, id);
      if (rowTextSecondary == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a different root type throws ClassCastException.
      return new RowAllergyBinding((FrameLayout) rootView, rowTextPrimary, rowTextSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
