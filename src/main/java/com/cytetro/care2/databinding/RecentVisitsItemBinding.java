/*
 * Binds one recent-visit list item: an image plus title and subtitle texts inside a RelativeLayout
 * root. A binding comes from inflate, which inflates the item layout and calls bind, or straight
 * from bind for a view inflated elsewhere. bind checks every child before building the object, so
 * callers may use all three public fields without null checks.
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

public final class RecentVisitsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView recentVisitItemImage;

  @NonNull
  public final TextView recentVisitItemSubtitle;

  @NonNull
  public final TextView recentVisitItemTitle;

  private RecentVisitsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView recentVisitItemImage, @NonNull TextView recentVisitItemSubtitle,
      @NonNull TextView recentVisitItemTitle) {
    this.rootView = rootView;
    this.recentVisitItemImage = recentVisitItemImage;
    this.recentVisitItemSubtitle = recentVisitItemSubtitle;
    this.recentVisitItemTitle = recentVisitItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentVisitsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentVisitsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the item itself rather than the
    // parent; adding it to parent is a separate step.
    View root = inflater.inflate(R.layout.recent_visits_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentVisitsItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // Checks run image, subtitle, title; the value left in id on exit tells which one was
      // missing.
      id = R.id.recent_visit_item_image;
      ImageView recentVisitItemImage = ViewBindings.findChildViewById(rootView, id);
      if (recentVisitItemImage == null) {
        break missingId;
      }

      id = R.id.recent_visit_item_subtitle;
      TextView recentVisitItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (recentVisitItemSubtitle == null) {
        break missingId;
      }

      id = R.id.recent_visit_item_title;
      TextView recentVisitItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (recentVisitItemTitle == null) {
        break missingId;
      }

      return new RecentVisitsItemBinding((RelativeLayout) rootView, recentVisitItemImage,
          recentVisitItemSubtitle, recentVisitItemTitle);
    }
    // The numeric id is turned into its resource name, so the error reads like
    // com.cytetro.care2:id/recent_visit_item_title rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
