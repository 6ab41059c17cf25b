/*
 * Binds the employee-view screen: a LinearLayout root with a toolbar, a close button and a
 * FrameLayout container. The inflate overloads create the tree and delegate to bind, which checks
 * the three children in order and only then builds the immutable binding.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class ActivityEmployeeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar activityEmployeeViewActionBar;

  @NonNull
  public final ImageButton activityEmployeeViewCloseButton;

  /**
   * Only the container itself is bound. Whatever it later holds is not tracked by this binding.
   */
  @NonNull
  public final FrameLayout activityEmployeeViewContainer;

  private ActivityEmployeeViewBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar activityEmployeeViewActionBar,
      @NonNull ImageButton activityEmployeeViewCloseButton,
      @NonNull FrameLayout activityEmployeeViewContainer) {
    this.rootView = rootView;
    this.activityEmployeeViewActionBar = activityEmployeeViewActionBar;
    this.activityEmployeeViewCloseButton = activityEmployeeViewCloseButton;
    this.activityEmployeeViewContainer = activityEmployeeViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmployeeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent, so the root is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmployeeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is added to parent afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_employee_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmployeeViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id left on the missing view. For example,
    // if only the container is absent, id ends as activity_employee_view_container and that name
    // appears in the exception.
    missingId: {
      id = R.id.activity_employee_view_action_bar;
      Toolbar activityEmployeeViewActionBar = ViewBindings.findChildViewById(rootView, id);
      if (activityEmployeeViewActionBar == null) {
        break missingId;
      }

      id = R.id.activity_employee_view_close_button;
      ImageButton activityEmployeeViewCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (activityEmployeeViewCloseButton == null) {
        break missingId;
      }

      id = R.id.activity_employee_view_container;
      FrameLayout activityEmployeeViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityEmployeeViewContainer == null) {
        break missingId;
      }

      return new ActivityEmployeeViewBinding((LinearLayout) rootView,
          activityEmployeeViewActionBar, activityEmployeeViewCloseButton,
          activityEmployeeViewContainer);
    }
    // Resolves the numeric id to its resource name for the message rather than printing the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
