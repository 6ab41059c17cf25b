/*
 * Wraps the inflated dashboard layout, whose root is a RelativeLayout, and exposes its
 * visit-status progress bar as a typed field. Both inflate overloads end in bind, and bind can
 * also be called on a view that is already inflated. bind looks up the child by id and stops with
 * an exception when it is absent.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class ActivityDashboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ProgressBar progressVisitStatus;

  /**
   * Holds the same RelativeLayout object as rootView_, because bind passes the one cast root for
   * both arguments.
   */
  @NonNull
  public final RelativeLayout rootView;

  private ActivityDashboardBinding(@NonNull RelativeLayout rootView_,
      @NonNull ProgressBar progressVisitStatus, @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.progressVisitStatus = progressVisitStatus;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, so root is always the
    // layout's own root rather than the parent. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_visit_status;
      ProgressBar progressVisitStatus = ViewBindings.findChildViewById(rootView, id);
      if (progressVisitStatus == null) {
        break missingId;
      }

      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new ActivityDashboardBinding((RelativeLayout) rootView, progressVisitStatus,
          rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
