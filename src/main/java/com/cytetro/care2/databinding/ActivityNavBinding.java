/*
 * Binds the activity_nav layout: a DrawerLayout root holding a toolbar, a main content frame, a
 * NavBar drawer and an included timezone-and-status block. Required children are found by id in
 * order. The included block is found as a plain View and then bound with
 * ActivityTimezoneAndAppStatusBinding.bind, so it is exposed as a nested binding rather than as a
 * view.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.NavBar;

public final class ActivityNavBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Toolbar activityNavActionBar;

  /**
   * Same DrawerLayout as rootView; bind takes it from the root by cast, not by lookup.
   */
  @NonNull
  public final DrawerLayout activityNavDrawerLayout;

  @NonNull
  public final FrameLayout activityNavMainContent;

  @NonNull
  public final NavBar navigationDrawer;

  /**
   * A nested binding for the included layout. Its views are reached through this object, and
   * timeZoneLayout.getRoot() gives the included root.
   */
  @NonNull
  public final ActivityTimezoneAndAppStatusBinding timeZoneLayout;

  private ActivityNavBinding(@NonNull DrawerLayout rootView, @NonNull Toolbar activityNavActionBar,
      @NonNull DrawerLayout activityNavDrawerLayout, @NonNull FrameLayout activityNavMainContent,
      @NonNull NavBar navigationDrawer,
      @NonNull ActivityTimezoneAndAppStatusBinding timeZoneLayout) {
    this.rootView = rootView;
    this.activityNavActionBar = activityNavActionBar;
    this.activityNavDrawerLayout = activityNavDrawerLayout;
    this.activityNavMainContent = activityNavMainContent;
    this.navigationDrawer = navigationDrawer;
    this.timeZoneLayout = timeZoneLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_nav_action_bar;
      Toolbar activityNavActionBar = ViewBindings.findChildViewById(rootView, id);
      if (activityNavActionBar == null) {
        break missingId;
      }

      // The cast runs only after the action bar has been found. From then on, a root of another
      // type throws ClassCastException before the remaining children are checked.
      DrawerLayout activityNavDrawerLayout = (DrawerLayout) rootView;

      id = R.id.activity_nav_main_content;
      FrameLayout activityNavMainContent = ViewBindings.findChildViewById(rootView, id);
      if (activityNavMainContent == null) {
        break missingId;
      }

      id = R.id.navigation_drawer;
      NavBar navigationDrawer = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawer == null) {
        break missingId;
      }

      id = R.id.time_zone_layout;
      // Typed as View because only the include's root is needed here; the nested bind resolves the
      // views inside it.
      View timeZoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneLayout == null) {
        break missingId;
      }
      // A missing view inside the included layout is reported by the nested bind's own exception,
      // not by this method's missingId path.
      ActivityTimezoneAndAppStatusBinding binding = ActivityTimezoneAndAppStatusBinding.bind(timeZoneLayout);

      return new ActivityNavBinding((DrawerLayout) rootView, activityNavActionBar,
          activityNavDrawerLayout, activityNavMainContent, navigationDrawer, binding);
    }
    // Converts the failed id, for example R.id.navigation_drawer, into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
