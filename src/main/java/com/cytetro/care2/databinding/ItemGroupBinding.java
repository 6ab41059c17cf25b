/*
 * Wraps the item_group layout, a LinearLayout root holding an arrow image and a text. The inflate
 * overloads inflate it and hand the root to bind, which can also take a root that was inflated
 * elsewhere. bind checks the arrow first and the text second, and it throws at the first required
 * view it cannot find.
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

public final class ItemGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemGroupArrow;

  @NonNull
  public final TextView itemGroupText;

  private ItemGroupBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemGroupArrow,
      @NonNull TextView itemGroupText) {
    this.rootView = rootView;
    this.itemGroupArrow = itemGroupArrow;
    this.itemGroupText = itemGroupText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Because the arrow is looked up first, a layout missing both children reports
      // item_group_arrow and never reaches the text lookup.
      id = R.id.item_group_arrow;
      ImageView itemGroupArrow = ViewBindings.findChildViewById(rootView, id);
      if (itemGroupArrow == null) {
        break missingId;
      }

      id = R.id.item_group_text;
      TextView itemGroupText = ViewBindings.findChildViewById(rootView, id);
      if (itemGroupText == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded, so both fields are non-null; the cast still
      // requires a LinearLayout root.
      return new ItemGroupBinding((LinearLayout) rootView, itemGroupArrow, itemGroupText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
