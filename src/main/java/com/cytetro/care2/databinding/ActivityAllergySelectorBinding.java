/*
 * Binds the allergy selector layout, a LinearLayout root with a close button, a search field and a
 * recycler list. Either inflate overload creates the tree and passes it to bind, which finds the
 * three children in declaration order and throws NullPointerException naming the first missing
 * one. Otherwise bind returns a binding whose final fields stay fixed for its lifetime.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class ActivityAllergySelectorBinding implements ViewBinding {
  /**
   * Filled from the root passed to bind and cast to LinearLayout; no other field refers to the
   * root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton activityAllergySelectorCloseButton;

  @NonNull
  public final RecyclerView activityAllergySelectorRecycler;

  @NonNull
  public final SearchView activityAllergySelectorSearch;

  private ActivityAllergySelectorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton activityAllergySelectorCloseButton,
      @NonNull RecyclerView activityAllergySelectorRecycler,
      @NonNull SearchView activityAllergySelectorSearch) {
    this.rootView = rootView;
    this.activityAllergySelectorCloseButton = activityAllergySelectorCloseButton;
    this.activityAllergySelectorRecycler = activityAllergySelectorRecycler;
    this.activityAllergySelectorSearch = activityAllergySelectorSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllergySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllergySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is never told to attach, so it returns the layout root and the parent only supplies
    // layout params; attachment happens below through addView.
    View root = inflater.inflate(R.layout.activity_allergy_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllergySelectorBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error path below can name the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.activity_allergy_selector_close_button;
      ImageButton activityAllergySelectorCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (activityAllergySelectorCloseButton == null) {
        break missingId;
      }

      id = R.id.activity_allergy_selector_recycler;
      RecyclerView activityAllergySelectorRecycler = ViewBindings.findChildViewById(rootView, id);
      if (activityAllergySelectorRecycler == null) {
        break missingId;
      }

      // The search view is checked last, so it is reported only when the close button and the
      // recycler were both found.
      id = R.id.activity_allergy_selector_search;
      SearchView activityAllergySelectorSearch = ViewBindings.findChildViewById(rootView, id);
      if (activityAllergySelectorSearch == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new ActivityAllergySelectorBinding((LinearLayout) rootView,
          activityAllergySelectorCloseButton, activityAllergySelectorRecycler,
          activityAllergySelectorSearch);
    }
    // Turns the numeric id into its resource name so the message can identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
