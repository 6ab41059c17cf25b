/*
 * Binds row_extended_field_text, whose root is itself a TextView, so no children are looked up.
 * bind checks for null, casts the root and stores the same object both as the root and as
 * ratingScaleIntervalText.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytetro.care2.R;

public final class RowExtendedFieldTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView ratingScaleIntervalText;

  private RowExtendedFieldTextBinding(@NonNull TextView rootView,
      @NonNull TextView ratingScaleIntervalText) {
    this.rootView = rootView;
    this.ratingScaleIntervalText = ratingScaleIntervalText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowExtendedFieldTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowExtendedFieldTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_extended_field_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowExtendedFieldTextBinding bind(@NonNull View rootView) {
    // An explicit check, because the @NonNull annotation does not stop a null argument at run
    // time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the root is not a TextView; no ID lookup happens,
    // and this reference is the same object as the root.
    TextView ratingScaleIntervalText = (TextView) rootView;

    return new RowExtendedFieldTextBinding((TextView) rootView, ratingScaleIntervalText);
  }
}
