/*
 * Binds the row_selector_horizontal_view_2 layout to typed fields. inflate turns the layout
 * resource into a view tree, and bind finds eight child views by id and hands them, with the
 * RelativeLayout root, to the private constructor. Both inflate overloads end in bind, so a
 * binding only exists when every lookup succeeded. Otherwise bind throws, and no partly filled
 * object is ever built.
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

public final class RowSelectorHorizontalView2Binding implements ViewBinding {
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

  @NonNull
  public final AppCompatTextView rowSelector2Background;

  @NonNull
  public final AppCompatImageView rowSelector2Icon;

  @NonNull
  public final AppCompatTextView rowSelector2Label;

  @NonNull
  public final AppCompatTextView rowSelector2Text;

  private RowSelectorHorizontalView2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView listItemArrow, @NonNull AppCompatTextView listItemName,
      @NonNull AppCompatTextView listItemValue, @NonNull RelativeLayout llView,
      @NonNull AppCompatTextView rowSelector2Background,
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
  public static RowSelectorHorizontalView2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent-derived layout params and is not attached;
    // the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSelectorHorizontalView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent build the root's LayoutParams without adding the
    // view yet. The add is left to the check below, so it happens at most once.
    View root = inflater.inflate(R.layout.row_selector_horizontal_view_2, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSelectorHorizontalView2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A failed lookup breaks out of this block, which skips the constructor call and falls through
    // to the throw. Reaching the return means all eight views were found.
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

      // The root of the bound tree must be a RelativeLayout. Any other root type raises
      // ClassCastException here, even after every child was found.
      return new RowSelectorHorizontalView2Binding((RelativeLayout) rootView, listItemArrow,
          listItemName, listItemValue, llView, rowSelector2Background, rowSelector2Icon,
          rowSelector2Label, rowSelector2Text);
    }
    // id still holds the lookup that failed. For example, if list_item_arrow is found but
    // list_item_name is absent, the message names list_item_name. getResourceName turns the int id
    // into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
