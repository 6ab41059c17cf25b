/*
 * Wraps the inflated client-list layout in an object with one typed final field per view, all
 * under a RelativeLayout root. The views are a fast scroller, a recycler, a SearchView, a
 * swipe-to-refresh container, a title and a RelativeLayout toolbar. The inflate overloads produce
 * a detached root, optionally add it to a parent, and then hand it to bind. bind resolves the six
 * views in a fixed order and either builds the binding or throws a NullPointerException naming the
 * first view it could not find.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

import eu.davidea.fastscroller.FastScroller;

public final class FragmentClientListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FastScroller fragmentClientListFastScroller;

  @NonNull
  public final RecyclerView fragmentClientListRecyclerView;

  @NonNull
  public final SearchView fragmentClientListSearchView;

  @NonNull
  public final SwipeRefreshLayout fragmentClientListSwipeContainer;

  @NonNull
  public final TextView fragmentClientListTitle;

  @NonNull
  public final RelativeLayout fragmentClientListToolbar;

  /**
   * Private, so instances exist only after bind has confirmed that all six child views are
   * present.
   */
  private FragmentClientListBinding(@NonNull RelativeLayout rootView,
      @NonNull FastScroller fragmentClientListFastScroller,
      @NonNull RecyclerView fragmentClientListRecyclerView,
      @NonNull SearchView fragmentClientListSearchView,
      @NonNull SwipeRefreshLayout fragmentClientListSwipeContainer,
      @NonNull TextView fragmentClientListTitle, @NonNull RelativeLayout fragmentClientListToolbar) {
    this.rootView = rootView;
    this.fragmentClientListFastScroller = fragmentClientListFastScroller;
    this.fragmentClientListRecyclerView = fragmentClientListRecyclerView;
    this.fragmentClientListSearchView = fragmentClientListSearchView;
    this.fragmentClientListSwipeContainer = fragmentClientListSwipeContainer;
    this.fragmentClientListTitle = fragmentClientListTitle;
    this.fragmentClientListToolbar = fragmentClientListToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClientListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's root and not parent. Any
    // attaching happens on the next lines instead.
    View root = inflater.inflate(R.layout.fragment_client_list, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClientListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null check breaks out of this block, jumping to the error path with id naming the
    // failed lookup.
    missingId: {
      id = R.id.fragment_client_list_fast_scroller;
      FastScroller fragmentClientListFastScroller = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientListFastScroller == null) {
        break missingId;
      }

      id = R.id.fragment_client_list_recycler_view;
      RecyclerView fragmentClientListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientListRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_client_list_search_view;
      SearchView fragmentClientListSearchView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientListSearchView == null) {
        break missingId;
      }

      id = R.id.fragment_client_list_swipe_container;
      SwipeRefreshLayout fragmentClientListSwipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientListSwipeContainer == null) {
        break missingId;
      }

      id = R.id.fragment_client_list_title;
      TextView fragmentClientListTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientListTitle == null) {
        break missingId;
      }

      id = R.id.fragment_client_list_toolbar;
      RelativeLayout fragmentClientListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentClientListToolbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException even when every
      // child view was found.
      return new FragmentClientListBinding((RelativeLayout) rootView,
          fragmentClientListFastScroller, fragmentClientListRecyclerView,
          fragmentClientListSearchView, fragmentClientListSwipeContainer, fragmentClientListTitle,
          fragmentClientListToolbar);
    }
    // For example, if the search view is missing, the fast scroller and recycler have already
    // passed, the last three lookups are skipped, and the message carries the search view's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
