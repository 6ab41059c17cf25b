/*
 * Wraps the list_item_extended_field_text_row layout, a LinearLayout root holding a check image, a
 * label row of the project type TextRow and a separator view. The inflate overloads inflate the
 * layout and hand the root to bind. bind takes the container from the root itself and then
 * resolves the other three children in order, throwing at the first missing one. The container
 * field and getRoot therefore return the same object, so changes to either act on one view.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.TextRow;

public final class ListItemExtendedFieldTextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout listItemExtendedFieldContainer;

  @NonNull
  public final ImageView listItemExtendedFieldImageCheckRow;

  @NonNull
  public final TextRow listItemExtendedFieldLabelRow;

  @NonNull
  public final View listItemExtendedFieldRowSeparator;

  private ListItemExtendedFieldTextRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout listItemExtendedFieldContainer,
      @NonNull ImageView listItemExtendedFieldImageCheckRow,
      @NonNull TextRow listItemExtendedFieldLabelRow,
      @NonNull View listItemExtendedFieldRowSeparator) {
    this.rootView = rootView;
    this.listItemExtendedFieldContainer = listItemExtendedFieldContainer;
    this.listItemExtendedFieldImageCheckRow = listItemExtendedFieldImageCheckRow;
    this.listItemExtendedFieldLabelRow = listItemExtendedFieldLabelRow;
    this.listItemExtendedFieldRowSeparator = listItemExtendedFieldRowSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemExtendedFieldTextRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemExtendedFieldTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_extended_field_text_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemExtendedFieldTextRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The container is the root itself and is not looked up, so it cannot be reported missing;
      // the cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any missing view is checked.
      LinearLayout listItemExtendedFieldContainer = (LinearLayout) rootView;

      // Lookups run as check image, label row, then separator; that order decides which id the
      // exception names when several are missing.
      id = R.id.list_item_extended_field_image_check_row;
      ImageView listItemExtendedFieldImageCheckRow = ViewBindings.findChildViewById(rootView, id);
      if (listItemExtendedFieldImageCheckRow == null) {
        break missingId;
      }

      id = R.id.list_item_extended_field_label_row;
      TextRow listItemExtendedFieldLabelRow = ViewBindings.findChildViewById(rootView, id);
      if (listItemExtendedFieldLabelRow == null) {
        break missingId;
      }

      id = R.id.list_item_extended_field_row_separator;
      // The separator is kept as a plain View, so any view class with this id is accepted.
      View listItemExtendedFieldRowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (listItemExtendedFieldRowSeparator == null) {
        break missingId;
      }

      return new ListItemExtendedFieldTextRowBinding((LinearLayout) rootView,
          listItemExtendedFieldContainer, listItemExtendedFieldImageCheckRow,
          listItemExtendedFieldLabelRow, listItemExtendedFieldRowSeparator);
    }
    // Example: with the image and label found but no separator, id equals
    // R.id.list_item_extended_field_row_separator and the message ends with
    // package:id/list_item_extended_field_row_separator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
