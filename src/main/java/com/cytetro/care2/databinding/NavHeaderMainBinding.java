/*
 * View-binding holder for nav_header_main: a RelativeLayout with a domain text, a username text
 * and an EmployeeImageView. inflate creates the layout without attaching, adds it to the parent
 * only when asked, and then calls bind. bind finds the three children by id. If one is missing it
 * throws a NullPointerException with that id's name instead of returning a partial holder.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.EmployeeImageView;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView navHeaderMainDomain;

  @NonNull
  public final EmployeeImageView navHeaderMainUserImage;

  @NonNull
  public final TextView navHeaderMainUsername;

  /**
   * Private, so instances come only from bind, which passes in views already checked for null.
   */
  private NavHeaderMainBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView navHeaderMainDomain, @NonNull EmployeeImageView navHeaderMainUserImage,
      @NonNull TextView navHeaderMainUsername) {
    this.rootView = rootView;
    this.navHeaderMainDomain = navHeaderMainDomain;
    this.navHeaderMainUserImage = navHeaderMainUserImage;
    this.navHeaderMainUsername = navHeaderMainUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the header's own root is returned; a true attachToParent with a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup; if the domain text is missing, id stays
      // R.id.nav_header_main_domain and the image and username lookups never run.
      id = R.id.nav_header_main_domain;
      TextView navHeaderMainDomain = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderMainDomain == null) {
        break missingId;
      }

      id = R.id.nav_header_main_user_image;
      // findChildViewById returns the found view as EmployeeImageView; a view of another class
      // under this id would throw ClassCastException here.
      EmployeeImageView navHeaderMainUserImage = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderMainUserImage == null) {
        break missingId;
      }

      id = R.id.nav_header_main_username;
      TextView navHeaderMainUsername = ViewBindings.findChildViewById(rootView, id);
      if (navHeaderMainUsername == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new NavHeaderMainBinding((RelativeLayout) rootView, navHeaderMainDomain,
          navHeaderMainUserImage, navHeaderMainUsername);
    }
    // Turns the failed numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
