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
 * A view binding class for the {@code list_item_signature.xml} layout resource.
 */
public final class ListItemSignatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView listItemArrow;

  @NonNull
  public final ImageView rowSignatureImage;

  @NonNull
  public final TextView rowSignatureText;

  private ListItemSignatureBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView listItemArrow, @NonNull ImageView rowSignatureImage,
      @NonNull TextView rowSignatureText) {
    this.rootView = rootView;
    this.listItemArrow = listItemArrow;
    this.rowSignatureImage = rowSignatureImage;
    this.rowSignatureText = rowSignatureText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link ListItemSignatureBinding}.
   *
   * @param inflater the inflater to use to inflate the view
   * @return a new instance of {@link ListItemSignatureBinding}
   */
  @NonNull
  public static ListItemSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link ListItemSignatureBinding}.
   *
   * @param inflater the inflater to use to inflate the view
   * @param parent the parent view to attach the view to, if attachToParent is true
   * @param attachToParent whether to attach the view to the parent
   * @return a new instance of {@link ListItemSignatureBinding}
   */
  @SuppressWarnings("RedundantCast")
  @NonNull
  public static ListItemSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching is done below, so bind receives the
    // item's own root and not the parent.
    View root = inflater.inflate(R.layout.list_item_signature, parent, false);
    if (attachToParent) {
      // When attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the view to a new instance of {@link ListItemSignatureBinding}.
   *
   * @param rootView the root view of the binding
   * @return a new instance of {@link ListItemSignatureBinding}
   */
  @NonNull
  public static ListItemSignatureBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so a missing view leaves its own ID here for the message
    // below. The order is arrow, signature image, signature text, and only the first missing one
    // is reported.
    int id;
    missingId: {
      id = R.id.list_item_arrow;
      ImageView listItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (listItemArrow == null) {
        break missingId;
      }

      id = R.id.row_signature_image;
      ImageView rowSignatureImage = ViewBindings.findChildViewById(rootView, id);
      if (rowSignatureImage == null) {
        break missingId;
      }

      id = R.id.row_signature_text;
      TextView rowSignatureText = ViewBindings.findChildViewById(rootView, id);
      if (rowSignatureText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ListItemSignatureBinding((LinearLayout) rootView, listItemArrow, rowSignatureImage,
          rowSignatureText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
