/*
 * Binds the activity_navless_master_detail layout. inflate creates the tree without attaching it
 * and delegates to bind. bind fetches each required view by id and fails fast, naming the first
 * one that is absent. detail and masterDetailContainer are looked up without any check, so they
 * may be null and callers must test them. The root ConstraintLayout is exposed twice, through
 * getRoot and through the public rootView field, and both hold the same object.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ActionBarContainer;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.floatingactionbutton.FloatingActionsMenu;

public final class ActivityNavlessMasterDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ActionBarContainer actionBarContainer;

  /**
   * Null when the inflated tree has no view with this id; bind does not fail because of it.
   */
  @Nullable
  public final FrameLayout detail;

  @NonNull
  public final FloatingActionsMenu floatingActionButtonContainer;

  @NonNull
  public final FrameLayout master;

  /**
   * Like detail, this may be null, since its lookup is never checked.
   */
  @Nullable
  public final LinearLayout masterDetailContainer;

  @NonNull
  public final View menuOverlay;

  @NonNull
  public final ProgressBar progressBarIndeterminate;

  /**
   * Same object as rootView_, which getRoot returns; both come from casting the root passed to
   * bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCancel;

  /**
   * bind is the only caller. It passes the same ConstraintLayout as rootView_ and as rootView.
   */
  private ActivityNavlessMasterDetailBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ActionBarContainer actionBarContainer, @Nullable FrameLayout detail,
      @NonNull FloatingActionsMenu floatingActionButtonContainer, @NonNull FrameLayout master,
      @Nullable LinearLayout masterDetailContainer, @NonNull View menuOverlay,
      @NonNull ProgressBar progressBarIndeterminate, @NonNull ConstraintLayout rootView,
      @NonNull Toolbar toolbar, @NonNull TextView tvCancel) {
    this.rootView_ = rootView_;
    this.actionBarContainer = actionBarContainer;
    this.detail = detail;
    this.floatingActionButtonContainer = floatingActionButtonContainer;
    this.master = master;
    this.masterDetailContainer = masterDetailContainer;
    this.menuOverlay = menuOverlay;
    this.progressBarIndeterminate = progressBarIndeterminate;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityNavlessMasterDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavlessMasterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind gets the ConstraintLayout itself rather than the parent;
    // it is added to parent afterwards only when asked.
    View root = inflater.inflate(R.layout.activity_navless_master_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavlessMasterDetailBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    // detail and masterDetailContainer are optional and not checked.
    int id;
    missingId: {
      id = R.id.action_bar_container;
      ActionBarContainer actionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContainer == null) {
        break missingId;
      }

      // No id update and no null check here. A missing detail stays null, and id still names
      // action_bar_container, which was found, so a later failure can never be blamed on this
      // lookup.
      FrameLayout detail = ViewBindings.findChildViewById(rootView, R.id.detail);

      id = R.id.floating_action_button_container;
      FloatingActionsMenu floatingActionButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButtonContainer == null) {
        break missingId;
      }

      id = R.id.master;
      FrameLayout master = ViewBindings.findChildViewById(rootView, id);
      if (master == null) {
        break missingId;
      }

      // Optional lookup, the same as detail: a null result is kept and does not end the bind.
      LinearLayout masterDetailContainer = ViewBindings.findChildViewById(rootView,
          R.id.master_detail_container);

      id = R.id.menu_overlay;
      View menuOverlay = ViewBindings.findChildViewById(rootView, id);
      if (menuOverlay == null) {
        break missingId;
      }

      id = R.id.progress_bar_indeterminate;
      ProgressBar progressBarIndeterminate = ViewBindings.findChildViewById(rootView, id);
      if (progressBarIndeterminate == null) {
        break missingId;
      }

      // The cast happens before the toolbar lookup. A root that is not a ConstraintLayout
      // therefore throws ClassCastException even if toolbar or tv_cancel is also missing.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Arguments follow the constructor's order: the cast root fills the first slot, and
      // rootView_ fills the rootView slot, so both fields hold one object.
      return new ActivityNavlessMasterDetailBinding((ConstraintLayout) rootView,
          actionBarContainer, detail, floatingActionButtonContainer, master, masterDetailContainer,
          menuOverlay, progressBarIndeterminate, rootView_, toolbar, tvCancel);
    }
    // The message names only the first missing view found, in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
