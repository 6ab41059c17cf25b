package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

/**
 * A view binding class for the {@code list_item_long_text.xml} layout resource.
 */
public final class ListItemLongTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView listItemArrow;

  @NonNull
  public final TextView listItemName;

  @NonNull
  public final TextView listItemSubName;

  private ListItemLongTextBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView listItemArrow, @NonNull TextView listItemName,
      @NonNull TextView listItemSubName) {
    this.rootView = rootView;
    this.listItemArrow = listItemArrow;
    this.listItemName = listItemName;
    this.listItemSubName = listItemSubName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link ListItemLongTextBinding}.
   *
   * @param inflater the inflater to use to inflate the view
   * @return a new instance of {@link ListItemLongTextBinding}
   */
  @NonNull
  public static ListItemLongTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link ListItemLongTextBinding}.
   *
   * @param inflater the inflater to use to inflate the view
   * @param parent the parent view to attach the view to, if attachToParent is true
   * @param attachToParent whether to attach the view to the parent
   * @return a new instance of {@link ListItemLongTextBinding}
   */
  @SuppressWarnings("RedundantCast")
  @NonNull
  public static ListItemLongTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below, so bind gets the item's
    // root and not the parent, which inflate would return if it attached.
    View root = inflater.inflate(R.layout.list_item_long_text, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the view to a new instance of {@link ListItemLongTextBinding}.
   *
   * @param rootView the root view of the binding
   * @return a new instance of {@link ListItemLongTextBinding}
   */
  @NonNull
  public static ListItemLongTextBinding bind(@NonNull View rootView) {
    // id tracks the view currently being looked up. A failed lookup breaks out with it still set,
    // so the message names that ID. Checks stop at the first missing view in this order: arrow,
    // name, sub name.
    int id;
    missingId: {
      id = R.id.list_item_arrow;
      ImageView listItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (listItemArrow == null) {
        break missingId;
      }

      id = R.id.list_item_name;
      TextView listItemName = ViewBindings.findChildViewById(rootView, id);
      if (listItemName == null) {
        break missingId;
      }

      id = R.id.list_item_sub_name;
      TextView listItemSubName = ViewBindings.findChildViewById(rootView, id);
      if (listItemSubName == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new ListItemLongTextBinding((RelativeLayout) rootView, listItemArrow, listItemName,
          listItemSubName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
