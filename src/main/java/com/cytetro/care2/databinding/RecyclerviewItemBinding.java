/*
 * Wraps the recycler view item layout, a LinearLayout root holding an image and a title, in a
 * holder with final typed fields. inflate produces the layout and passes it to bind; bind resolves
 * both children and refuses to build a binding if either is missing.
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

public final class RecyclerviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView recyclerViewImage;

  @NonNull
  public final TextView recyclerViewTitle;

  private RecyclerviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView recyclerViewImage, @NonNull TextView recyclerViewTitle) {
    this.rootView = rootView;
    this.recyclerViewImage = recyclerViewImage;
    this.recyclerViewTitle = recyclerViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the item take layout params from the list container;
    // attachToParent true adds it at once and needs a non-null parent.
    View root = inflater.inflate(R.layout.recyclerview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.recycler_view_image;
      ImageView recyclerViewImage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewImage == null) {
        break missingId;
      }

      // Reached only when the image was found; a missing title ends the block with id naming the
      // title.
      id = R.id.recycler_view_title;
      TextView recyclerViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; nothing checks its type before this cast.
      return new RecyclerviewItemBinding((LinearLayout) rootView, recyclerViewImage,
          recyclerViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
