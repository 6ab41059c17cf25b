/*
 * Wraps the navigation drawer base layout so callers get its drawer, content frame and list as
 * typed fields instead of repeated lookups. Callers either inflate, which creates the layout and
 * hands the new root to bind, or call bind on a view already inflated; bind resolves each required
 * child by id and builds the holder. The root is itself the DrawerLayout, so getRoot and
 * navigationDrawerLayout return the same object.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class NavigationDrawerBaseLayoutBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout navigationDrawerContentFrame;

  @NonNull
  public final DrawerLayout navigationDrawerLayout;

  @NonNull
  public final ListView navigationDrawerList;

  private NavigationDrawerBaseLayoutBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout navigationDrawerContentFrame,
      @NonNull DrawerLayout navigationDrawerLayout, @NonNull ListView navigationDrawerList) {
    this.rootView = rootView;
    this.navigationDrawerContentFrame = navigationDrawerContentFrame;
    this.navigationDrawerLayout = navigationDrawerLayout;
    this.navigationDrawerList = navigationDrawerList;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDrawerBaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationDrawerBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.navigation_drawer_base_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationDrawerBaseLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.navigation_drawer_content_frame;
      FrameLayout navigationDrawerContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerContentFrame == null) {
        break missingId;
      }

      // No lookup is needed here because the layout's root is the drawer; a root of any other type
      // fails this cast with ClassCastException.
      DrawerLayout navigationDrawerLayout = (DrawerLayout) rootView;

      id = R.id.navigation_drawer_list;
      ListView navigationDrawerList = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerList == null) {
        break missingId;
      }

      return new NavigationDrawerBaseLayoutBinding((DrawerLayout) rootView,
          navigationDrawerContentFrame, navigationDrawerLayout, navigationDrawerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the list is absent, the message ends with a full resource name such as
    // com.cytetro.care2:id/navigation_drawer_list.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
