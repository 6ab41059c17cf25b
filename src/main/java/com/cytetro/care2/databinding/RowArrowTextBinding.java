/*
 * Binds a row made of a TextRow label, a trailing arrow image and a separator view, all inside a
 * LinearLayout root. inflate creates the row and calls bind, which looks up the arrow, label row
 * and separator by id in that order and builds the holder only when all are present. The root
 * doubles as listItemExtendedFieldContainer, so getRoot and that field return the same
 * LinearLayout.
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

public final class RowArrowTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout listItemExtendedFieldContainer;

  @NonNull
  public final TextRow listItemExtendedFieldLabelRow;

  /**
   * Declared as a plain View, so it accepts whatever view class the layout uses for the separator.
   */
  @NonNull
  public final View listItemExtendedFieldRowSeparator;

  private RowArrowTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull LinearLayout listItemExtendedFieldContainer,
      @NonNull TextRow listItemExtendedFieldLabelRow,
      @NonNull View listItemExtendedFieldRowSeparator) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.listItemExtendedFieldContainer = listItemExtendedFieldContainer;
    this.listItemExtendedFieldLabelRow = listItemExtendedFieldLabelRow;
    this.listItemExtendedFieldRowSeparator = listItemExtendedFieldRowSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArrowTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArrowTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.row_arrow_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArrowTextBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // No lookup: the container is the root, so this cast fails with ClassCastException if the
      // root is not a LinearLayout, before the label row is checked.
      LinearLayout listItemExtendedFieldContainer = (LinearLayout) rootView;

      id = R.id.list_item_extended_field_label_row;
      TextRow listItemExtendedFieldLabelRow = ViewBindings.findChildViewById(rootView, id);
      if (listItemExtendedFieldLabelRow == null) {
        break missingId;
      }

      id = R.id.list_item_extended_field_row_separator;
      View listItemExtendedFieldRowSeparator = ViewBindings.findChildViewById(rootView, id);
      if (listItemExtendedFieldRowSeparator == null) {
        break missingId;
      }

      return new RowArrowTextBinding((LinearLayout) rootView, arrow,
          listItemExtendedFieldContainer, listItemExtendedFieldLabelRow,
          listItemExtendedFieldRowSeparator);
    }
    // Example: if the separator is missing, the message ends with
    // com.cytetro.care2:id/list_item_extended_field_row_separator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
