/*
 * Binds the activity_select_credible_template_name layout. bind looks up eight required views by
 * id in a fixed order. It stops at the first one missing and throws an exception naming it;
 * otherwise it builds a binding whose fields never change. The root ConstraintLayout is held
 * twice, as the rootView_ that getRoot returns and as the public rootView field. inflate only
 * creates the tree without attaching it and passes the root to bind.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ActionBarContainer;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class ActivitySelectCredibleTemplateNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ActionBarContainer actionBarContainer;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView createLabel;

  @NonNull
  public final TextView crediblePlanTemplateName;

  @NonNull
  public final TextView matchingLabel;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView_; both come from casting the root view passed to bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, and bind is its only caller. bind passes the cast root for both rootView_ and
   * rootView, after each lookup has proved non-null.
   */
  private ActivitySelectCredibleTemplateNameBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ActionBarContainer actionBarContainer, @NonNull ImageButton closeButton,
      @NonNull TextView createLabel, @NonNull TextView crediblePlanTemplateName,
      @NonNull TextView matchingLabel, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout rootView, @NonNull SearchView searchView,
      @NonNull Toolbar toolbar) {
    this.rootView_ = rootView_;
    this.actionBarContainer = actionBarContainer;
    this.closeButton = closeButton;
    this.createLabel = createLabel;
    this.crediblePlanTemplateName = crediblePlanTemplateName;
    this.matchingLabel = matchingLabel;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivitySelectCredibleTemplateNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCredibleTemplateNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so bind gets the layout's ConstraintLayout and not the
    // parent; the view is added to parent afterwards only when asked.
    View root = inflater.inflate(R.layout.activity_select_credible_template_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCredibleTemplateNameBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.action_bar_container;
      ActionBarContainer actionBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBarContainer == null) {
        // If create_label were absent, id would hold R.id.create_label at its break, and the
        // message would name it. matching_label and every later view would never be looked up.
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.create_label;
      TextView createLabel = ViewBindings.findChildViewById(rootView, id);
      if (createLabel == null) {
        break missingId;
      }

      id = R.id.credible_plan_template_name;
      TextView crediblePlanTemplateName = ViewBindings.findChildViewById(rootView, id);
      if (crediblePlanTemplateName == null) {
        break missingId;
      }

      id = R.id.matching_label;
      TextView matchingLabel = ViewBindings.findChildViewById(rootView, id);
      if (matchingLabel == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast runs before the search_view lookup. A root that is not a ConstraintLayout throws
      // ClassCastException before a missing search_view or toolbar can be reported.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. The cast root goes first, and rootView_ fills
      // the rootView slot, so both fields hold the same object.
      return new ActivitySelectCredibleTemplateNameBinding((ConstraintLayout) rootView,
          actionBarContainer, closeButton, createLabel, crediblePlanTemplateName, matchingLabel,
          recyclerView, rootView_, searchView, toolbar);
    }
    // getResourceName turns the failing numeric id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
