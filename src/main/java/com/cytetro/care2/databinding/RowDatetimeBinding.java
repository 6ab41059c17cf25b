/*
 * Turns the row_datetime layout into a typed handle holding its FlexboxLayout root and two
 * SelectorRow children, a date row and a time row. Callers either inflate, which builds the views
 * and then runs bind, or call bind on a view that is already inflated. bind looks the children up
 * by ID and throws a NullPointerException naming the first ID it cannot find, so a returned
 * binding always holds non-null views.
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

public final class RowDatetimeBinding implements ViewBinding {
  @NonNull
  private final FlexboxLayout rootView;

  @NonNull
  public final SelectorRow listItemDatetimeRowDate;

  @NonNull
  public final SelectorRow listItemDatetimeRowTime;

  private RowDatetimeBinding(@NonNull FlexboxLayout rootView,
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
  public static RowDatetimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDatetimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while a non-null parent still
    // supplies layout parameters; attaching is done by hand below, so a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.row_datetime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDatetimeBinding bind(@NonNull View rootView) {
    // id keeps the last ID looked up, so after a break it names the missing view; the date row is
    // checked before the time row, so if both are absent the date ID is reported.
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

      // The cast throws ClassCastException if the root of the view is not a FlexboxLayout.
      return new RowDatetimeBinding((FlexboxLayout) rootView, listItemDatetimeRowDate,
          listItemDatetimeRowTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
