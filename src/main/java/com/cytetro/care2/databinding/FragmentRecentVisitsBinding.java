/*
 * Gives typed access to the four child views of the recent-visits fragment layout: a list, a
 * no-visits text, a title text and a view-all button. Both inflate overloads inflate that layout
 * and pass the result to bind, and a caller that already holds an inflated view may call bind
 * directly. bind looks up each child by id in a fixed order and either builds the binding or
 * throws, so no instance exists with a child missing.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class FragmentRecentVisitsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView fragmentRecentVisitsList;

  @NonNull
  public final TextView fragmentRecentVisitsNoVisits;

  @NonNull
  public final TextView fragmentRecentVisitsTitle;

  @NonNull
  public final Button fragmentRecentVisitsViewAll;

  /**
   * Private, so an instance can only come from bind, and only after all four lookups succeed.
   */
  private FragmentRecentVisitsBinding(@NonNull LinearLayout rootView,
      @NonNull ListView fragmentRecentVisitsList, @NonNull TextView fragmentRecentVisitsNoVisits,
      @NonNull TextView fragmentRecentVisitsTitle, @NonNull Button fragmentRecentVisitsViewAll) {
    this.rootView = rootView;
    this.fragmentRecentVisitsList = fragmentRecentVisitsList;
    this.fragmentRecentVisitsNoVisits = fragmentRecentVisitsNoVisits;
    this.fragmentRecentVisitsTitle = fragmentRecentVisitsTitle;
    this.fragmentRecentVisitsViewAll = fragmentRecentVisitsViewAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentVisitsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root is built without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentVisitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can create layout params for
    // that parent, while adding the view is left to the step below.
    View root = inflater.inflate(R.layout.fragment_recent_visits, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and that case needs a non-null parent because a
      // null one makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentVisitsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.fragment_recent_visits_list;
      ListView fragmentRecentVisitsList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecentVisitsList == null) {
        break missingId;
      }

      id = R.id.fragment_recent_visits_no_visits;
      TextView fragmentRecentVisitsNoVisits = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecentVisitsNoVisits == null) {
        break missingId;
      }

      id = R.id.fragment_recent_visits_title;
      TextView fragmentRecentVisitsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecentVisitsTitle == null) {
        break missingId;
      }

      id = R.id.fragment_recent_visits_view_all;
      Button fragmentRecentVisitsViewAll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecentVisitsViewAll == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentRecentVisitsBinding((LinearLayout) rootView, fragmentRecentVisitsList,
          fragmentRecentVisitsNoVisits, fragmentRecentVisitsTitle, fragmentRecentVisitsViewAll);
    }
    // The break leaves id set to the first lookup that failed, so the message names it, e.g.
    // "com.cytetro.care2:id/fragment_recent_visits_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
