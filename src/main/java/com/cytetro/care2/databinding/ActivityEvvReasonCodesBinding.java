/*
 * Inflates the activity_evv_reason_codes layout and looks up its cancel label, toolbar, toolbar
 * title and recycler, so callers get typed references instead of repeated findViewById calls.
 * Callers either inflate a fresh tree, optionally adding it to a parent, or bind a tree that
 * already exists. Both routes end in bind, which resolves each child by id and builds the
 * immutable holder only when all four are present.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

/**
 * Holds the root LinearLayout plus four required children. Every field is final and set once in
 * the private constructor, so an instance can only come from inflate or bind.
 */
public final class ActivityEvvReasonCodesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityEvvReasonCodesCancel;

  @NonNull
  public final Toolbar activityEvvReasonCodesToolbar;

  @NonNull
  public final RecyclerView reasonCodeRecycler;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityEvvReasonCodesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityEvvReasonCodesCancel, @NonNull Toolbar activityEvvReasonCodesToolbar,
      @NonNull RecyclerView reasonCodeRecycler, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.activityEvvReasonCodesCancel = activityEvvReasonCodesCancel;
    this.activityEvvReasonCodesToolbar = activityEvvReasonCodesToolbar;
    this.reasonCodeRecycler = reasonCodeRecycler;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvvReasonCodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvvReasonCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here (false). The parent is passed only so layout params are
    // computed from it; attaching happens through the explicit addView below when it is requested.
    View root = inflater.inflate(R.layout.activity_evv_reason_codes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvvReasonCodesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so a break out of this labeled block leaves id
    // pointing at the first child that was not found. The checks run in a fixed order and stop at
    // the first missing view.
    missingId: {
      id = R.id.activity_evv_reason_codes_cancel;
      TextView activityEvvReasonCodesCancel = ViewBindings.findChildViewById(rootView, id);
      if (activityEvvReasonCodesCancel == null) {
        break missingId;
      }

      id = R.id.activity_evv_reason_codes_toolbar;
      Toolbar activityEvvReasonCodesToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityEvvReasonCodesToolbar == null) {
        break missingId;
      }

      id = R.id.reason_code_recycler;
      RecyclerView reasonCodeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (reasonCodeRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout. A different root type fails here
      // with ClassCastException, not with the missing-id error.
      return new ActivityEvvReasonCodesBinding((LinearLayout) rootView,
          activityEvvReasonCodesCancel, activityEvvReasonCodesToolbar, reasonCodeRecycler,
          toolbarTitle);
    }
    // Reached only through a break. The numeric id is turned into its resource name, of the form
    // package:id/toolbar_title, so the NullPointerException message names the view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
