/*
 * Wraps the list_item_header layout, whose root is itself a TextView, so the binding has no
 * children to look up. inflate inflates the layout and passes the root to bind, which casts it and
 * stores it twice.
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

public final class ListItemHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView listItemName;

  private ListItemHeaderBinding(@NonNull TextView rootView, @NonNull TextView listItemName) {
    this.rootView = rootView;
    this.listItemName = listItemName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHeaderBinding bind(@NonNull View rootView) {
    // bind makes no lookups that would dereference rootView, and casting null gives null, so this
    // explicit check is what rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // listItemName and getRoot are the same TextView; a root of any other class fails this cast
    // with ClassCastException.
    TextView listItemName = (TextView) rootView;
    return new ListItemHeaderBinding((TextView) rootView, listItemName);
  }
}
