/*
 * Holds typed references to the icon, badge text and label of one navigation drawer row, so the
 * row can be filled without per-view lookups. inflate creates the row layout and passes it to
 * bind; bind also works on a row inflated earlier. It looks the three children up in a fixed order
 * and throws if any is absent. The fields are final, so a binding always points at the views of
 * the row it was built from.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class NavigationDrawerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView navigationDrawerIcon;

  @NonNull
  public final TextView navigationDrawerMessageBadge;

  @NonNull
  public final TextView navigationDrawerText;

  private NavigationDrawerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView navigationDrawerIcon, @NonNull TextView navigationDrawerMessageBadge,
      @NonNull TextView navigationDrawerText) {
    this.rootView = rootView;
    this.navigationDrawerIcon = navigationDrawerIcon;
    this.navigationDrawerMessageBadge = navigationDrawerMessageBadge;
    this.navigationDrawerText = navigationDrawerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationDrawerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but a real parent gives the row its parent's layout
    // params; the row is added only when attachToParent is true, which then requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.navigation_drawer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationDrawerItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // Lookups run icon, badge, text; when several are missing, the exception names only the
      // first in this order.
      id = R.id.navigation_drawer_icon;
      ImageView navigationDrawerIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerIcon == null) {
        break missingId;
      }

      id = R.id.navigation_drawer_message_badge;
      TextView navigationDrawerMessageBadge = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerMessageBadge == null) {
        break missingId;
      }

      id = R.id.navigation_drawer_text;
      TextView navigationDrawerText = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root throws
      // ClassCastException here.
      return new NavigationDrawerItemBinding((RelativeLayout) rootView, navigationDrawerIcon,
          navigationDrawerMessageBadge, navigationDrawerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
