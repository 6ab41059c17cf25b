package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytetro.care2.R;

/**
 * A view binding class for the {@code list_item_paragraph.xml} layout resource.
 */
public final class ListItemParagraphBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView listItemName;

  private ListItemParagraphBinding(@NonNull TextView rootView, @NonNull TextView listItemName) {
    this.rootView = rootView;
    this.listItemName = listItemName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link ListItemParagraphBinding}.
   *
   * @param inflater the inflater to use to inflate the view
   * @return a new instance of {@link ListItemParagraphBinding}
   */
  @NonNull
  public static ListItemParagraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link ListItemParagraphBinding}.
   *
   * @param inflater the inflater to use to inflate the view
   * @param parent the parent view to attach the view to, if attachToParent is true
   * @param attachToParent whether to attach the view to the parent
   * @return a new instance of {@link ListItemParagraphBinding}
   */
  @SuppressWarnings("RedundantCast")
  @NonNull
  public static ListItemParagraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching is done below, so bind sees the item
    // root and not the parent.
    View root = inflater.inflate(R.layout.list_item_paragraph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the view to a new instance of {@link ListItemParagraphBinding}.
   *
   * @param rootView the root view of the binding
   * @return a new instance of {@link ListItemParagraphBinding}
   */
  @NonNull
  public static ListItemParagraphBinding bind(@NonNull View rootView) {
    // This is the only null check in this method because there are no child lookups.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The whole layout is one TextView, so listItemName and the root are the same object. There is
    // no ID lookup and no missing-view error.
    TextView listItemName = (TextView) rootView;

    // A root that is not a TextView throws ClassCastException.
    return new ListItemParagraphBinding((TextView) rootView, listItemName);
  }
}
