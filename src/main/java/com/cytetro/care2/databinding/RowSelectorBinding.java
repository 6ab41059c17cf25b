/*
 * Binds row_selector, whose root view is a SelectorRow with no child views exposed, so the binding
 * only holds and returns that root. inflate creates the view and passes it to bind, which checks
 * for null and casts.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytetro.care2.R;
import com.cytetro.care2.view.SelectorRow;

public final class RowSelectorBinding implements ViewBinding {
  @NonNull
  private final SelectorRow rootView;

  private RowSelectorBinding(@NonNull SelectorRow rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SelectorRow getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSelectorBinding bind(@NonNull View rootView) {
    // A run-time check, because @NonNull does not stop a null argument from reaching this method.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a SelectorRow.
    return new RowSelectorBinding((SelectorRow) rootView);
  }
}
