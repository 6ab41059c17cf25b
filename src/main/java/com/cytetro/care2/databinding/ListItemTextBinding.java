/*
 * View-binding holder for list_item_text, whose root is itself the single AppCompatTextView.
 * Because of that, getRoot and listItemTextView return the same object. inflate always inflates
 * without attaching and adds the view to the parent by hand when asked, and bind only casts the
 * root.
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

public final class ListItemTextBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView listItemTextView;

  private ListItemTextBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView listItemTextView) {
    this.rootView = rootView;
    this.listItemTextView = listItemTextView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent; with
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.list_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed; the cast throws ClassCastException if the root is not an
    // AppCompatTextView.
    AppCompatTextView listItemTextView = (AppCompatTextView) rootView;

    return new ListItemTextBinding((AppCompatTextView) rootView, listItemTextView);
  }
}
