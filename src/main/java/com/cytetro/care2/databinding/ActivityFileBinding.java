/*
 * Wraps the activity_file layout, whose root FrameLayout contains a progress container with a bar
 * and a label, and gives callers typed handles to them. inflate creates the tree, optionally adds
 * it to a parent, then defers to bind. bind finds the three children by id in order and fails on
 * the first one that is missing.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class ActivityFileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar activityFileProgressBar;

  @NonNull
  public final TextView activityFileProgressBarLabel;

  @NonNull
  public final LinearLayout activityFileProgressContainer;

  /**
   * Holds the same FrameLayout as the private rootView; bind fills both from the one root view
   * passed in.
   */
  @NonNull
  public final FrameLayout activityFileRoot;

  private ActivityFileBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar activityFileProgressBar, @NonNull TextView activityFileProgressBarLabel,
      @NonNull LinearLayout activityFileProgressContainer, @NonNull FrameLayout activityFileRoot) {
    this.rootView = rootView;
    this.activityFileProgressBar = activityFileProgressBar;
    this.activityFileProgressBarLabel = activityFileProgressBarLabel;
    this.activityFileProgressContainer = activityFileProgressContainer;
    this.activityFileRoot = activityFileRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attachment, when asked for, happens through
    // addView, so the returned binding's root is the inflated view and not the parent.
    View root = inflater.inflate(R.layout.activity_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that after a break it names the missing view, which
    // is what the exception message below reports.
    missingId: {
      id = R.id.activity_file_progress_bar;
      ProgressBar activityFileProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (activityFileProgressBar == null) {
        break missingId;
      }

      id = R.id.activity_file_progress_bar_label;
      TextView activityFileProgressBarLabel = ViewBindings.findChildViewById(rootView, id);
      if (activityFileProgressBarLabel == null) {
        break missingId;
      }

      id = R.id.activity_file_progress_container;
      LinearLayout activityFileProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityFileProgressContainer == null) {
        break missingId;
      }

      // This field needs no lookup because it is the root itself. The cast throws
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout activityFileRoot = (FrameLayout) rootView;

      return new ActivityFileBinding((FrameLayout) rootView, activityFileProgressBar,
          activityFileProgressBarLabel, activityFileProgressContainer, activityFileRoot);
    }
    // Converts the failed id to its resource name, for example
    // package:id/activity_file_progress_bar_label, before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
