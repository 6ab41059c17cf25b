/*
 * View-binding holder for list_item_tx_plan: a LinearLayout root with a description TextView and
 * three SelectorRow2 date rows for start, target and end. inflate inflates the layout, adds it to
 * the parent only on request, and passes the root to bind. bind looks up each child by id and
 * builds the holder only if all four are found. Otherwise it throws a NullPointerException that
 * names the first absent id.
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
import com.cytetro.care2.view.SelectorRow2;

public final class ListItemTxPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listItemTxPlanDescription;

  @NonNull
  public final SelectorRow2 listItemTxPlanEndDate;

  @NonNull
  public final SelectorRow2 listItemTxPlanStartDate;

  @NonNull
  public final SelectorRow2 listItemTxPlanTargetDate;

  private ListItemTxPlanBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listItemTxPlanDescription, @NonNull SelectorRow2 listItemTxPlanEndDate,
      @NonNull SelectorRow2 listItemTxPlanStartDate,
      @NonNull SelectorRow2 listItemTxPlanTargetDate) {
    this.rootView = rootView;
    this.listItemTxPlanDescription = listItemTxPlanDescription;
    this.listItemTxPlanEndDate = listItemTxPlanEndDate;
    this.listItemTxPlanStartDate = listItemTxPlanStartDate;
    this.listItemTxPlanTargetDate = listItemTxPlanTargetDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTxPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTxPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, and parent only supplies
    // layout params; addView below does the attaching.
    View root = inflater.inflate(R.layout.list_item_tx_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTxPlanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step assigns id before its lookup, so on a break id names the view that failed; if
      // the end date row is absent, the start and target lookups never run.
      id = R.id.list_item_tx_plan_description;
      TextView listItemTxPlanDescription = ViewBindings.findChildViewById(rootView, id);
      if (listItemTxPlanDescription == null) {
        break missingId;
      }

      id = R.id.list_item_tx_plan_end_date;
      SelectorRow2 listItemTxPlanEndDate = ViewBindings.findChildViewById(rootView, id);
      if (listItemTxPlanEndDate == null) {
        break missingId;
      }

      id = R.id.list_item_tx_plan_start_date;
      SelectorRow2 listItemTxPlanStartDate = ViewBindings.findChildViewById(rootView, id);
      if (listItemTxPlanStartDate == null) {
        break missingId;
      }

      id = R.id.list_item_tx_plan_target_date;
      SelectorRow2 listItemTxPlanTargetDate = ViewBindings.findChildViewById(rootView, id);
      if (listItemTxPlanTargetDate == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ListItemTxPlanBinding((LinearLayout) rootView, listItemTxPlanDescription,
          listItemTxPlanEndDate, listItemTxPlanStartDate, listItemTxPlanTargetDate);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
