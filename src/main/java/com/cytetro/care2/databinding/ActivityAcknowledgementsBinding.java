/*
 * Inflates the acknowledgements layout and keeps typed references to its list, toolbar, close
 * button, toolbar container and title, so callers skip repeated view lookups. Both inflate
 * overloads end in bind, which finds every child by ID and builds the instance through the private
 * constructor; bind can also be called directly on a view inflated elsewhere. A missing child
 * stops construction with an exception naming the absent ID, so a finished binding never holds a
 * null field.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ActionBarContainer;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class ActivityAcknowledgementsBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind casts the view it receives to
   * LinearLayout, so any other root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton toolbarCloseButton;

  @NonNull
  public final ActionBarContainer toolbarContainer;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private so that instances come only from bind, after every reference has been checked
   * non-null.
   */
  private ActivityAcknowledgementsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar,
      @NonNull ImageButton toolbarCloseButton, @NonNull ActionBarContainer toolbarContainer,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.toolbarCloseButton = toolbarCloseButton;
    this.toolbarContainer = toolbarContainer;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAcknowledgementsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the view is inflated without layout parameters from a
    // container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcknowledgementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root rather than the
    // parent, which is the view bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_acknowledgements, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAcknowledgementsBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the ID just tried,
    // so the code after the block knows which view was missing; the return inside is reached only
    // when all five lookups succeed.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_close_button;
      ImageButton toolbarCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCloseButton == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      ActionBarContainer toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityAcknowledgementsBinding((LinearLayout) rootView, recyclerView, toolbar,
          toolbarCloseButton, toolbarContainer, toolbarTitle);
    }
    // getResourceName turns the numeric ID into its readable resource name; for example, a missing
    // toolbar leaves id at R.id.toolbar, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
