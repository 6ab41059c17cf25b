/*
 * Wraps the row_single_line layout, whose root is itself one AppCompatTextView. The binding
 * therefore holds only that root and exposes no child fields. inflate builds the view and bind
 * casts it; there are no id lookups that could fail.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.cytetro.care2.R;

import java.util.Objects;

public final class RowSingleLineBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private RowSingleLineBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSingleLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSingleLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_single_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSingleLineBinding bind(@NonNull View rootView) {
    // A null rootView fails here with a NullPointerException whose message is "rootView", before
    // the cast is reached.
    Objects.requireNonNull(rootView, "rootView");

    // A root that is not an AppCompatTextView raises ClassCastException here.
    return new RowSingleLineBinding((AppCompatTextView) rootView);
  }
}
