/*
 * Wraps the item_image layout, a LinearLayout root holding an image and a caption text. Callers
 * inflate through one of the two overloads, both of which end in bind, or bind a root they already
 * have. Each required child is resolved once, and a missing one makes bind throw with its resource
 * name.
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

public final class ItemImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemImageImage;

  @NonNull
  public final TextView itemImageText;

  private ItemImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemImageImage,
      @NonNull TextView itemImageText) {
    this.rootView = rootView;
    this.itemImageImage = itemImageImage;
    this.itemImageText = itemImageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root from a parent, so they
    // are set when the view is later added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.item_image_image;
      ImageView itemImageImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImageImage == null) {
        break missingId;
      }

      id = R.id.item_image_text;
      TextView itemImageText = ViewBindings.findChildViewById(rootView, id);
      if (itemImageText == null) {
        break missingId;
      }

      return new ItemImageBinding((LinearLayout) rootView, itemImageImage, itemImageText);
    }
    // id holds the id of the lookup that returned null: item_image_image if the image was missing,
    // otherwise item_image_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
