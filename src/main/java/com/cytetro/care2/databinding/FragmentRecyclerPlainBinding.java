/*
 * Gives typed access to the floating action button, swipe-refresh container and recycler view of
 * the fragment_recycler_plain layout, whose root is a FrameLayout. The inflate overloads inflate
 * that layout and pass the root to bind. bind looks up the three children in order and builds the
 * binding only when all of them are found.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentRecyclerPlainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fragmentRecyclerFab;

  @NonNull
  public final SwipeRefreshLayout fragmentRecyclerRefresh;

  @NonNull
  public final RecyclerView fragmentRecyclerView;

  private FragmentRecyclerPlainBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fragmentRecyclerFab,
      @NonNull SwipeRefreshLayout fragmentRecyclerRefresh,
      @NonNull RecyclerView fragmentRecyclerView) {
    this.rootView = rootView;
    this.fragmentRecyclerFab = fragmentRecyclerFab;
    this.fragmentRecyclerRefresh = fragmentRecyclerRefresh;
    this.fragmentRecyclerView = fragmentRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerPlainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent to supply layout params, and adds the view to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerPlainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than passed to the inflater, because the
    // inflater would otherwise return the parent; this way bind always receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.fragment_recycler_plain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerPlainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The lookup order decides which id is reported: if both the refresh layout and the recycler
    // view are missing, the break after the second lookup leaves id at fragment_recycler_refresh,
    // and the third lookup never runs.
    missingId: {
      id = R.id.fragment_recycler_fab;
      FloatingActionButton fragmentRecyclerFab = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecyclerFab == null) {
        break missingId;
      }

      id = R.id.fragment_recycler_refresh;
      SwipeRefreshLayout fragmentRecyclerRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecyclerRefresh == null) {
        break missingId;
      }

      id = R.id.fragment_recycler_view;
      RecyclerView fragmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecyclerView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; another root type throws ClassCastException.
      return new FragmentRecyclerPlainBinding((FrameLayout) rootView, fragmentRecyclerFab,
          fragmentRecyclerRefresh, fragmentRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
