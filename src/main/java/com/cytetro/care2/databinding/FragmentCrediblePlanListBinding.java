/*
 * Binds the plan-list layout, rooted at a FrameLayout, to typed references for its floating action
 * menu and button, empty-state message, recycler, refresh layout and title. Both inflate overloads
 * funnel into bind, which resolves the six required children by id in declaration order. It builds
 * the holder only when none of them is missing. The first missing id stops the lookup and is
 * reported by its resource name in a NullPointerException, so later ids are never checked in that
 * call. Instances expose the same views for their lifetime and keep no other state.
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
import com.cytetro.care2.view.floatingactionbutton.FloatingActionButton;
import com.cytetro.care2.view.floatingactionbutton.FloatingActionsMenu;

public final class FragmentCrediblePlanListBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as FrameLayout, narrower than the ViewBinding interface
   * declares.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionsMenu fragmentCrediblePlanListAddCp;

  @NonNull
  public final FloatingActionButton fragmentCrediblePlanListAddFab;

  @NonNull
  public final TextView fragmentCrediblePlanListIsEmptyMessage;

  @NonNull
  public final RecyclerView fragmentCrediblePlanListRecycler;

  @NonNull
  public final SwipeRefreshLayout fragmentCrediblePlanListRefreshLayout;

  @NonNull
  public final TextView fragmentCrediblePlanListTitle;

  /**
   * Reachable only from bind, after each view has been found non-null.
   */
  private FragmentCrediblePlanListBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionsMenu fragmentCrediblePlanListAddCp,
      @NonNull FloatingActionButton fragmentCrediblePlanListAddFab,
      @NonNull TextView fragmentCrediblePlanListIsEmptyMessage,
      @NonNull RecyclerView fragmentCrediblePlanListRecycler,
      @NonNull SwipeRefreshLayout fragmentCrediblePlanListRefreshLayout,
      @NonNull TextView fragmentCrediblePlanListTitle) {
    this.rootView = rootView;
    this.fragmentCrediblePlanListAddCp = fragmentCrediblePlanListAddCp;
    this.fragmentCrediblePlanListAddFab = fragmentCrediblePlanListAddFab;
    this.fragmentCrediblePlanListIsEmptyMessage = fragmentCrediblePlanListIsEmptyMessage;
    this.fragmentCrediblePlanListRecycler = fragmentCrediblePlanListRecycler;
    this.fragmentCrediblePlanListRefreshLayout = fragmentCrediblePlanListRefreshLayout;
    this.fragmentCrediblePlanListTitle = fragmentCrediblePlanListTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrediblePlanListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment, so the root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrediblePlanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params only. Attaching is left to the explicit addView so that
    // the inflater returns the inflated root itself, not parent, and bind always receives that
    // root.
    View root = inflater.inflate(R.layout.fragment_credible_plan_list, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrediblePlanListBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.fragment_credible_plan_list_add_cp;
      // The assignment casts the result to FloatingActionsMenu, so a differently typed view under
      // this id throws ClassCastException instead of taking the break.
      FloatingActionsMenu fragmentCrediblePlanListAddCp = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCrediblePlanListAddCp == null) {
        break missingId;
      }

      id = R.id.fragment_credible_plan_list_add_fab;
      FloatingActionButton fragmentCrediblePlanListAddFab = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCrediblePlanListAddFab == null) {
        break missingId;
      }

      id = R.id.fragment_credible_plan_list_is_empty_message;
      TextView fragmentCrediblePlanListIsEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCrediblePlanListIsEmptyMessage == null) {
        break missingId;
      }

      id = R.id.fragment_credible_plan_list_recycler;
      RecyclerView fragmentCrediblePlanListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCrediblePlanListRecycler == null) {
        break missingId;
      }

      id = R.id.fragment_credible_plan_list_refresh_layout;
      SwipeRefreshLayout fragmentCrediblePlanListRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCrediblePlanListRefreshLayout == null) {
        break missingId;
      }

      id = R.id.fragment_credible_plan_list_title;
      TextView fragmentCrediblePlanListTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCrediblePlanListTitle == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout means a root of another class fails here, after all six
      // lookups have succeeded.
      return new FragmentCrediblePlanListBinding((FrameLayout) rootView,
          fragmentCrediblePlanListAddCp, fragmentCrediblePlanListAddFab,
          fragmentCrediblePlanListIsEmptyMessage, fragmentCrediblePlanListRecycler,
          fragmentCrediblePlanListRefreshLayout, fragmentCrediblePlanListTitle);
    }
    // Example: with every view present except the refresh layout, the fifth check breaks with id
    // set to R.id.fragment_credible_plan_list_refresh_layout, and that resource name appears in
    // the message; the title lookup after it never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
