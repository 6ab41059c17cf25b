package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

/**
 * A view binding class for the {@code list_item_image.xml} layout resource.
 */
public final class ListItemImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView listItemArrow;

  @NonNull
  public final ImageView listItemImage;

  @NonNull
  public final TextView listItemName;

  private ListItemImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView listItemArrow,
      @NonNull ImageView listItemImage, @NonNull TextView listItemName) {
    this.rootView = rootView;
    this.listItemArrow = listItemArrow;
    this.listItemImage = listItemImage;
    this.listItemName = listItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link ListItemImageBinding}.
   *
   * @param inflater the inflater to use to inflate the view
   * @return a new instance of {@link ListItemImageBinding}
   */
  @NonNull
  public static ListItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link ListItemImageBinding}.
   *
   * @param inflater the inflater to use to inflate the view
   * @param parent the parent view to attach the view to, if attachToParent is true
   * @param attachToParent whether to attach the view to the parent
   * @return a new instance of {@link ListItemImageBinding}
   */
  @SuppressWarnings("RedundantCast")
  @NonNull
  public static ListItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching stays false here
    // and happens below, so bind always receives the item's own root and not the parent.
    View root = inflater.inflate(R.layout.list_item_image, parent, false);
    if (attachToParent) {
      // When attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the view to a new instance of {@link ListItemImageBinding}.
   *
   * @param rootView the root view of the binding
   * @return a new instance of {@link ListItemImageBinding}
   */
  @NonNull
  public static ListItemImageBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so when a lookup fails the exception below names
    // that view. Lookups run in this order, so only the first missing view is reported.
    int id;
    missingId: {
      id = R.id.list_item_arrow;
      ImageView listItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (listItemArrow == null) {
        break missingId;
      }

      id = R.id.list_item_image;
      ImageView listItemImage = ViewBindings.findChildViewById(rootView, id);
      if (listItemImage == null) {
        break missingId;
      }

      id = R.id.list_item_name;
      TextView listItemName = ViewBindings.findChildViewById(rootView, id);
      if (listItemName == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ListItemImageBinding((LinearLayout) rootView, listItemArrow, listItemImage,
          listItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
