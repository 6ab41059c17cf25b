/*
 * Binds the activity_navless layout to typed fields. inflate builds the view tree and passes its
 * root to bind. bind looks up the toolbar, the main content frame, the close button and the title
 * text by id, and hands them to the private constructor. The resulting object never changes:
 * callers reach the views through its public fields and the root through getRoot.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class ActivityNavlessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar activityNavActionBar;

  @NonNull
  public final FrameLayout activityNavMainContent;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView toolbarTitleMain;

  /**
   * Private, so every instance comes from bind, which has already checked each of these views for
   * null.
   */
  private ActivityNavlessBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar activityNavActionBar, @NonNull FrameLayout activityNavMainContent,
      @NonNull ImageButton closeButton, @NonNull TextView toolbarTitleMain) {
    this.rootView = rootView;
    this.activityNavActionBar = activityNavActionBar;
    this.activityNavMainContent = activityNavMainContent;
    this.closeButton = closeButton;
    this.toolbarTitleMain = toolbarTitleMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavlessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params from a parent, and the view is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavlessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, and false keeps it from
    // attaching. Attaching happens below instead, so bind always receives the layout's own root.
    // With true, the inflater would return the parent.
    View root = inflater.inflate(R.layout.activity_navless, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavlessBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.activity_nav_action_bar;
      Toolbar activityNavActionBar = ViewBindings.findChildViewById(rootView, id);
      if (activityNavActionBar == null) {
        // The labeled break jumps to the throw while id still holds the id that failed. Later
        // lookups are never tried, so only the first missing view is named.
        break missingId;
      }

      id = R.id.activity_nav_main_content;
      FrameLayout activityNavMainContent = ViewBindings.findChildViewById(rootView, id);
      if (activityNavMainContent == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.toolbar_title_main;
      TextView toolbarTitleMain = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleMain == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root view throws
      // ClassCastException here.
      return new ActivityNavlessBinding((LinearLayout) rootView, activityNavActionBar,
          activityNavMainContent, closeButton, toolbarTitleMain);
    }
    // getResourceName turns the numeric id into its full name, in the form package:id/entry, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
