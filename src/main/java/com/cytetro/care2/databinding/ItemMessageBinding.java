/*
 * Wraps the item_message layout, a LinearLayout root with three texts and an unread icon. Both
 * inflate overloads inflate the layout and pass its root to bind, which resolves the four children
 * in a fixed order. The binding is built only when all four are found; otherwise bind throws a
 * NullPointerException naming the first one missing.
 */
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

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemMessageDateCreatedView;

  @NonNull
  public final TextView itemMessageFromView;

  @NonNull
  public final TextView itemMessageTextView;

  @NonNull
  public final ImageView itemMessageUnreadIconView;

  private ItemMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemMessageDateCreatedView, @NonNull TextView itemMessageFromView,
      @NonNull TextView itemMessageTextView, @NonNull ImageView itemMessageUnreadIconView) {
    this.rootView = rootView;
    this.itemMessageDateCreatedView = itemMessageDateCreatedView;
    this.itemMessageFromView = itemMessageFromView;
    this.itemMessageTextView = itemMessageTextView;
    this.itemMessageUnreadIconView = itemMessageUnreadIconView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is date created, from, text, then unread icon; this order decides which id is
    // reported when several views are missing.
    missingId: {
      id = R.id.item_message_date_created_view;
      TextView itemMessageDateCreatedView = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageDateCreatedView == null) {
        break missingId;
      }

      id = R.id.item_message_from_view;
      TextView itemMessageFromView = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageFromView == null) {
        break missingId;
      }

      id = R.id.item_message_text_view;
      TextView itemMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageTextView == null) {
        break missingId;
      }

      id = R.id.item_message_unread_icon_view;
      ImageView itemMessageUnreadIconView = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageUnreadIconView == null) {
        break missingId;
      }

      // The four lookups succeeded, so every field is non-null; the cast still throws
      // ClassCastException for a root other than LinearLayout.
      return new ItemMessageBinding((LinearLayout) rootView, itemMessageDateCreatedView,
          itemMessageFromView, itemMessageTextView, itemMessageUnreadIconView);
    }
    // Example: if the date and from views are found but the text view is not, id equals
    // R.id.item_message_text_view, the message ends with package:id/item_message_text_view, and
    // the unread icon is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
