/*
 * Gives typed access to the row_datetime_button layout: its FlexboxLayout root plus a date
 * SelectorRow and a time SelectorRow, found by the same IDs the row_datetime binding uses. inflate
 * builds the view tree and hands it to bind, while bind can also wrap a tree inflated elsewhere. A
 * binding is built only once every required child has been found; otherwise bind throws.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.SelectorRow;
import com.google.android.flexbox.FlexboxLayout;

public final class RowDatetimeButtonBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final SelectorRow listItemDatetimeRowDate;

  @NonNull
  public final SelectorRow listItemDatetimeRowTime;

  private RowDatetimeButtonBinding(@NonNull FlexboxLayout rootView,
      @NonNull SelectorRow listItemDatetimeRowDate, @NonNull SelectorRow listItemDatetimeRowTime) {
    this.rootView = rootView;
    this.listItemDatetimeRowDate = listItemDatetimeRowDate;
    this.listItemDatetimeRowTime = listItemDatetimeRowTime;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDatetimeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDatetimeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the inflater never attaches on its own; the parent, if
    // given, only provides layout parameters, and attaching happens at most once, through addView
    // below.
    View root = inflater.inflate(R.layout.row_datetime_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDatetimeButtonBinding bind(@NonNull View rootView) {
    // Holds the ID being searched; a break skips the return, and the code after the block turns
    // this ID into a resource name for the error message, e.g. the time row's name when only the
    // time row is absent.
    int id;
    missingId: {
      id = R.id.list_item_datetime_row_date;
      SelectorRow listItemDatetimeRowDate = ViewBindings.findChildViewById(rootView, id);
      if (listItemDatetimeRowDate == null) {
        break missingId;
      }

      id = R.id.list_item_datetime_row_time;
      SelectorRow listItemDatetimeRowTime = ViewBindings.findChildViewById(rootView, id);
      if (listItemDatetimeRowTime == null) {
        break missingId;
      }

      // Casting to FlexboxLayout ties this binding to a layout whose root is that type, and throws
      // ClassCastException otherwise.
      return new RowDatetimeButtonBinding((FlexboxLayout) rootView, listItemDatetimeRowDate,
          listItemDatetimeRowTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
