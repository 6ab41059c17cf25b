/*
 * Binds the activity_master_detail layout: a CoordinatorLayout root with a master container, a
 * progress bar and a detail container. The detail container is the one child allowed to be absent.
 * bind stores whatever its lookup returns, so callers must null-check that field before using it.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class ActivityMasterDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nullable because bind does not require this view. It is null whenever the inflated tree has no
   * view with this id.
   */
  @Nullable
  public final FrameLayout activityMasterDetailDetailContainer;

  @NonNull
  public final FrameLayout activityMasterDetailMasterContainer;

  @NonNull
  public final ProgressBar extendedFieldsProgress;

  private ActivityMasterDetailBinding(@NonNull CoordinatorLayout rootView,
      @Nullable FrameLayout activityMasterDetailDetailContainer,
      @NonNull FrameLayout activityMasterDetailMasterContainer,
      @NonNull ProgressBar extendedFieldsProgress) {
    this.rootView = rootView;
    this.activityMasterDetailDetailContainer = activityMasterDetailDetailContainer;
    this.activityMasterDetailMasterContainer = activityMasterDetailMasterContainer;
    this.extendedFieldsProgress = extendedFieldsProgress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMasterDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMasterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_master_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMasterDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up without setting id and without a break, so its absence never triggers the
      // missing-view exception; a null result flows straight into the binding.
      FrameLayout activityMasterDetailDetailContainer = ViewBindings.findChildViewById(rootView, R.id.activity_master_detail_detail_container);
      // From here id is tracked, because only the master container and the progress bar are
      // required.
      id = R.id.activity_master_detail_master_container;
      FrameLayout activityMasterDetailMasterContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityMasterDetailMasterContainer == null) {
        break missingId;
      }

      id = R.id.extended_fields_progress;
      ProgressBar extendedFieldsProgress = ViewBindings.findChildViewById(rootView, id);
      if (extendedFieldsProgress == null) {
        break missingId;
      }

      // The cast expects the root to be a CoordinatorLayout and throws ClassCastException
      // otherwise.
      return new ActivityMasterDetailBinding((CoordinatorLayout) rootView,
          activityMasterDetailDetailContainer, activityMasterDetailMasterContainer,
          extendedFieldsProgress);
    }
    // Only the two required lookups can reach here. If the progress bar is absent, for example, id
    // is R.id.extended_fields_progress and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
