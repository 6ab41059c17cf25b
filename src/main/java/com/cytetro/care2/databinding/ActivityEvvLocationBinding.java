/*
 * Holds the views of the EVV location screen: a LinearLayout root with a toolbar, cancel and title
 * text views, and a RecyclerView of addresses. inflate builds the tree from
 * R.layout.activity_evv_location and passes it to bind. bind looks up each view by id and throws
 * an exception naming the first id it can't find.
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

public final class ActivityEvvLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityEvvLocationCancel;

  @NonNull
  public final Toolbar activityEvvLocationToolbar;

  @NonNull
  public final RecyclerView addressesRecycler;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so bind is the only place that builds an instance, and it does so only after all four
   * lookups succeed.
   */
  private ActivityEvvLocationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityEvvLocationCancel, @NonNull Toolbar activityEvvLocationToolbar,
      @NonNull RecyclerView addressesRecycler, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.activityEvvLocationCancel = activityEvvLocationCancel;
    this.activityEvvLocationToolbar = activityEvvLocationToolbar;
    this.addressesRecycler = addressesRecycler;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvvLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvvLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind checks the detached tree, then adds it; parent must be
    // non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_evv_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvvLocationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this labeled block
    // leaves id holding the view that was missing.
    missingId: {
      id = R.id.activity_evv_location_cancel;
      TextView activityEvvLocationCancel = ViewBindings.findChildViewById(rootView, id);
      if (activityEvvLocationCancel == null) {
        break missingId;
      }

      id = R.id.activity_evv_location_toolbar;
      Toolbar activityEvvLocationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityEvvLocationToolbar == null) {
        break missingId;
      }

      id = R.id.addresses_recycler;
      RecyclerView addressesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (addressesRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityEvvLocationBinding((LinearLayout) rootView, activityEvvLocationCancel,
          activityEvvLocationToolbar, addressesRecycler, toolbarTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
