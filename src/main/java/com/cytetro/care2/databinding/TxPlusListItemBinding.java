/*
 * Binds the tx_plus_list_item layout: a LinearLayout root with four TextViews with ids
 * tx_plus_list_item_active, _end_date, _name and _start_date. bind looks them up in that order and
 * constructs the binding only when all four are found; otherwise it throws a NullPointerException
 * naming the first missing id. The inflate overloads create the view, attach it on request, then
 * bind.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class TxPlusListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All four text fields refer directly to views in the row; callers set their text, and the
   * binding holds no data of its own.
   */
  @NonNull
  public final TextView txPlusListItemActive;

  @NonNull
  public final TextView txPlusListItemEndDate;

  @NonNull
  public final TextView txPlusListItemName;

  @NonNull
  public final TextView txPlusListItemStartDate;

  private TxPlusListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txPlusListItemActive, @NonNull TextView txPlusListItemEndDate,
      @NonNull TextView txPlusListItemName, @NonNull TextView txPlusListItemStartDate) {
    this.rootView = rootView;
    this.txPlusListItemActive = txPlusListItemActive;
    this.txPlusListItemEndDate = txPlusListItemEndDate;
    this.txPlusListItemName = txPlusListItemName;
    this.txPlusListItemStartDate = txPlusListItemStartDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TxPlusListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TxPlusListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tx_plus_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TxPlusListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run active, end date, name, start date; when several children are missing, the
    // earliest in this order is the one reported.
    missingId: {
      id = R.id.tx_plus_list_item_active;
      TextView txPlusListItemActive = ViewBindings.findChildViewById(rootView, id);
      if (txPlusListItemActive == null) {
        break missingId;
      }

      id = R.id.tx_plus_list_item_end_date;
      TextView txPlusListItemEndDate = ViewBindings.findChildViewById(rootView, id);
      if (txPlusListItemEndDate == null) {
        break missingId;
      }

      id = R.id.tx_plus_list_item_name;
      TextView txPlusListItemName = ViewBindings.findChildViewById(rootView, id);
      if (txPlusListItemName == null) {
        break missingId;
      }

      // Example: a layout lacking both name and start date breaks at the name lookup, so the
      // message names tx_plus_list_item_name and this lookup never runs.
      id = R.id.tx_plus_list_item_start_date;
      TextView txPlusListItemStartDate = ViewBindings.findChildViewById(rootView, id);
      if (txPlusListItemStartDate == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a missing child is reported before a wrong root type
      // would raise ClassCastException.
      return new TxPlusListItemBinding((LinearLayout) rootView, txPlusListItemActive,
          txPlusListItemEndDate, txPlusListItemName, txPlusListItemStartDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
