/*
 * View-binding holder for login_progress_dialog, a ConstraintLayout holding a toolbar, title and
 * message texts, a step counter, a dismiss button and two progress bars, one determinate and one
 * indeterminate. inflate builds the layout, optionally adds it to the parent, and passes the root
 * to bind. bind looks up the seven children by id in a fixed order and fails with a
 * NullPointerException that names the first one absent. Callers then reach every view through
 * these public final fields without further lookups.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class LoginProgressDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button dismiss;

  @NonNull
  public final TextView message;

  /**
   * Both bars are required by bind, so a layout variant that keeps only one of them fails to bind.
   */
  @NonNull
  public final ProgressBar progressBarDeterminate;

  @NonNull
  public final ProgressBar progressBarIndeterminate;

  @NonNull
  public final TextView stepCounter;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private LoginProgressDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button dismiss,
      @NonNull TextView message, @NonNull ProgressBar progressBarDeterminate,
      @NonNull ProgressBar progressBarIndeterminate, @NonNull TextView stepCounter,
      @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.dismiss = dismiss;
    this.message = message;
    this.progressBarDeterminate = progressBarDeterminate;
    this.progressBarIndeterminate = progressBarIndeterminate;
    this.stepCounter = stepCounter;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the dialog's own root, and parent only supplies layout params; addView
    // attaches it when requested.
    View root = inflater.inflate(R.layout.login_progress_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginProgressDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it naming the missing view; if only
      // message is absent, id is R.id.message and the five later lookups are skipped.
      id = R.id.dismiss;
      Button dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress_bar_determinate;
      ProgressBar progressBarDeterminate = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDeterminate == null) {
        break missingId;
      }

      id = R.id.progress_bar_indeterminate;
      ProgressBar progressBarIndeterminate = ViewBindings.findChildViewById(rootView, id);
      if (progressBarIndeterminate == null) {
        break missingId;
      }

      id = R.id.step_counter;
      TextView stepCounter = ViewBindings.findChildViewById(rootView, id);
      if (stepCounter == null) {
        break missingId;
      }

      // The short ids title and message are resolved only beneath rootView, so views with the same
      // ids elsewhere in the window are not matched.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new LoginProgressDialogBinding((ConstraintLayout) rootView, dismiss, message,
          progressBarDeterminate, progressBarIndeterminate, stepCounter, title, toolbar);
    }
    // Converts the failed id to its resource name, so the exception text names the layout entry
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
