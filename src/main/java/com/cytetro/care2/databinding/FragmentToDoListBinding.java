/*
 * Wraps the to-do list layout so callers get typed references to its add button, empty message,
 * list and refresh layout instead of looking each one up by id. Both inflate overloads end in
 * bind, which finds every required child and stops at the first absent one. Only when all four are
 * found does it build the holder. getRoot then hands back the layout's FrameLayout root.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentToDoListBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root only through getRoot, where it is typed as FrameLayout
   * because bind casts to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fragmentToDoListAddButton;

  @NonNull
  public final TextView fragmentToDoListEmptyMessage;

  @NonNull
  public final RecyclerView fragmentToDoListRecyclerView;

  @NonNull
  public final SwipeRefreshLayout fragmentToDoListRefreshLayout;

  /**
   * Private so that every instance comes from bind, which has already checked all four child
   * references for null before they are stored.
   */
  private FragmentToDoListBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fragmentToDoListAddButton,
      @NonNull TextView fragmentToDoListEmptyMessage,
      @NonNull RecyclerView fragmentToDoListRecyclerView,
      @NonNull SwipeRefreshLayout fragmentToDoListRefreshLayout) {
    this.rootView = rootView;
    this.fragmentToDoListAddButton = fragmentToDoListAddButton;
    this.fragmentToDoListEmptyMessage = fragmentToDoListEmptyMessage;
    this.fragmentToDoListRecyclerView = fragmentToDoListRecyclerView;
    this.fragmentToDoListRefreshLayout = fragmentToDoListRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToDoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToDoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so the inflater returns the layout's own root
    // rather than the parent. A non-null parent still supplies the root's layout params. Attaching
    // happens by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_to_do_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToDoListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.fragment_to_do_list_add_button;
      FloatingActionButton fragmentToDoListAddButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentToDoListAddButton == null) {
        break missingId;
      }

      id = R.id.fragment_to_do_list_empty_message;
      TextView fragmentToDoListEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentToDoListEmptyMessage == null) {
        break missingId;
      }

      id = R.id.fragment_to_do_list_recycler_view;
      RecyclerView fragmentToDoListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentToDoListRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_to_do_list_refresh_layout;
      SwipeRefreshLayout fragmentToDoListRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentToDoListRefreshLayout == null) {
        break missingId;
      }

      // The cast requires the root itself to be a FrameLayout; any other root type throws
      // ClassCastException here even though all children were found.
      return new FragmentToDoListBinding((FrameLayout) rootView, fragmentToDoListAddButton,
          fragmentToDoListEmptyMessage, fragmentToDoListRecyclerView, fragmentToDoListRefreshLayout);
    }
    // Reached only through a break. For example, if the add button and empty message are found but
    // the RecyclerView is absent, id still holds R.id.fragment_to_do_list_recycler_view. The
    // message names that id and never the later refresh layout, even if it is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
