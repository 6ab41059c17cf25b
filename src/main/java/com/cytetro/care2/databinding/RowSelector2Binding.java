/*
 * Wraps the row_selector_2 layout in a typed handle: a RelativeLayout root and eight child views,
 * namely an arrow ImageView, name and value text views, an inner RelativeLayout, a text view used
 * as a background, an icon, a label and a text view. inflate builds the tree and calls bind, which
 * looks up each child by ID in a fixed order, stops at the first one absent and throws a
 * NullPointerException carrying its resource name. When all eight are found, it passes them with
 * the root cast to RelativeLayout to the private constructor, so no field of a returned binding is
 * null.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class RowSelector2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView listItemArrow;

  @NonNull
  public final AppCompatTextView listItemName;

  @NonNull
  public final AppCompatTextView listItemValue;

  @NonNull
  public final RelativeLayout llView;

  /**
   * Although used as the background, this is an AppCompatTextView, not a plain View or drawable
   * holder.
   */
  @NonNull
  public final AppCompatTextView rowSelector2Background;

  @NonNull
  public final AppCompatImageView rowSelector2Icon;

  @NonNull
  public final AppCompatTextView rowSelector2Label;

  @NonNull
  public final AppCompatTextView rowSelector2Text;

  private RowSelector2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView listItemArrow,
      @NonNull AppCompatTextView listItemName, @NonNull AppCompatTextView listItemValue,
      @NonNull RelativeLayout llView, @NonNull AppCompatTextView rowSelector2Background,
      @NonNull AppCompatImageView rowSelector2Icon, @NonNull AppCompatTextView rowSelector2Label,
      @NonNull AppCompatTextView rowSelector2Text) {
    this.rootView = rootView;
    this.listItemArrow = listItemArrow;
    this.listItemName = listItemName;
    this.listItemValue = listItemValue;
    this.llView = llView;
    this.rowSelector2Background = rowSelector2Background;
    this.rowSelector2Icon = rowSelector2Icon;
    this.rowSelector2Label = rowSelector2Label;
    this.rowSelector2Text = rowSelector2Text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSelector2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSelector2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here; attachment happens below, and only when
    // attachToParent is true and the parent is non-null.
    View root = inflater.inflate(R.layout.row_selector_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSelector2Binding bind(@NonNull View rootView) {
    // id tracks the current lookup; e.g. if the arrow, name and value are found but ll_view is
    // not, the break leaves id as R.id.ll_view, the remaining four lookups are skipped, and
    // getResourceName turns that ID into the name in the message.
    int id;
    missingId: {
      id = R.id.list_item_arrow;
      ImageView listItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (listItemArrow == null) {
        break missingId;
      }

      id = R.id.list_item_name;
      AppCompatTextView listItemName = ViewBindings.findChildViewById(rootView, id);
      if (listItemName == null) {
        break missingId;
      }

      id = R.id.list_item_value;
      AppCompatTextView listItemValue = ViewBindings.findChildViewById(rootView, id);
      if (listItemValue == null) {
        break missingId;
      }

      id = R.id.ll_view;
      RelativeLayout llView = ViewBindings.findChildViewById(rootView, id);
      if (llView == null) {
        break missingId;
      }

      id = R.id.row_selector_2_background;
      AppCompatTextView rowSelector2Background = ViewBindings.findChildViewById(rootView, id);
      if (rowSelector2Background == null) {
        break missingId;
      }

      id = R.id.row_selector_2_icon;
      AppCompatImageView rowSelector2Icon = ViewBindings.findChildViewById(rootView, id);
      if (rowSelector2Icon == null) {
        break missingId;
      }

      id = R.id.row_selector_2_label;
      AppCompatTextView rowSelector2Label = ViewBindings.findChildViewById(rootView, id);
      if (rowSelector2Label == null) {
        break missingId;
      }

      id = R.id.row_selector_2_text;
      AppCompatTextView rowSelector2Text = ViewBindings.findChildViewById(rootView, id);
      if (rowSelector2Text == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order; the root cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new RowSelector2Binding((RelativeLayout) rootView, listItemArrow, listItemName,
          listItemValue, llView, rowSelector2Background, rowSelector2Icon, rowSelector2Label,
          rowSelector2Text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
