/*
 * Wraps the item_form_list layout, a RelativeLayout root with a required image and text. Both
 * inflate overloads inflate that layout and pass its root to bind, which resolves the two children
 * and builds the binding. A root lacking either child makes bind throw rather than return a partly
 * filled binding.
 */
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

public final class ItemFormListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemFormListImage;

  @NonNull
  public final TextView itemFormListText;

  private ItemFormListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemFormListImage, @NonNull TextView itemFormListText) {
    this.rootView = rootView;
    this.itemFormListImage = itemFormListImage;
    this.itemFormListText = itemFormListText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_form_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A successful path returns from inside the labeled block, and each failed lookup breaks out
    // of it with id set to the view that was missing, so the code after the block runs only on
    // failure.
    missingId: {
      id = R.id.item_form_list_image;
      ImageView itemFormListImage = ViewBindings.findChildViewById(rootView, id);
      if (itemFormListImage == null) {
        break missingId;
      }

      id = R.id.item_form_list_text;
      TextView itemFormListText = ViewBindings.findChildViewById(rootView, id);
      if (itemFormListText == null) {
        break missingId;
      }

      // The root is cast without a check, so bind fails with ClassCastException if it is given a
      // root that is not a RelativeLayout.
      return new ItemFormListBinding((RelativeLayout) rootView, itemFormListImage, itemFormListText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
