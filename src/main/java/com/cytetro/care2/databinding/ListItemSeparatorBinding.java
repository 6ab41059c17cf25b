package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytetro.care2.R;

/**
 * A view binding class for the {@code list_item_separator.xml} layout resource.
 */
public final class ListItemSeparatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ListItemSeparatorBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link ListItemSeparatorBinding}.
   *
   * @param inflater the inflater to use to inflate the view
   * @return a new instance of {@link ListItemSeparatorBinding}
   */
  @NonNull
  public static ListItemSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link ListItemSeparatorBinding}.
   *
   * @param inflater the inflater to use to inflate the view
   * @param parent the parent view to attach the view to, if attachToParent is true
   * @param attachToParent whether to attach the view to the parent
   * @return a new instance of {@link ListItemSeparatorBinding}
   */
  @SuppressWarnings("RedundantCast")
  @NonNull
  public static ListItemSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below, so bind gets the item's
    // root rather than the parent.
    View root = inflater.inflate(R.layout.list_item_separator, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the view to a new instance of {@link ListItemSeparatorBinding}.
   *
   * @param rootView the root view of the binding
   * @return a new instance of {@link ListItemSeparatorBinding}
   */
  @NonNull
  public static ListItemSeparatorBinding bind(@NonNull View rootView) {
    // Without this check, a null root would reach the cast and construct a binding that breaks the
    // non-null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child views are bound, so only the root's type is checked. A root that is not a
    // FrameLayout throws ClassCastException.
    return new ListItemSeparatorBinding((FrameLayout) rootView);
  }
}
