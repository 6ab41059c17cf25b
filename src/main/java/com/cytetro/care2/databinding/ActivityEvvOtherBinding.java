/*
 * Gives typed access to the activity_evv_other layout: a cancel text, a reason input row, a
 * toolbar and its title, all under a LinearLayout root. inflate builds the view tree and passes it
 * to bind, which looks up each required child by id and throws if any one is absent.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.TextInputRow2;

/**
 * Holds no view model; it only keeps the view references found once in bind.
 */
public final class ActivityEvvOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityEvvOtherCancel;

  @NonNull
  public final TextInputRow2 activityEvvOtherReasonRow;

  @NonNull
  public final Toolbar activityEvvOtherToolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityEvvOtherBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityEvvOtherCancel,
      @NonNull TextInputRow2 activityEvvOtherReasonRow,
      @NonNull Toolbar activityEvvOtherToolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.activityEvvOtherCancel = activityEvvOtherCancel;
    this.activityEvvOtherReasonRow = activityEvvOtherReasonRow;
    this.activityEvvOtherToolbar = activityEvvOtherToolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvvOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached and adds the root afterwards. parent must therefore be non-null
   * whenever attachToParent is true, or the addView call throws NullPointerException.
   */
  @NonNull
  public static ActivityEvvOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_evv_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvvOtherBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that, when a lookup breaks out, it still holds
    // the id that was not found and the message can name it.
    int id;
    missingId: {
      id = R.id.activity_evv_other_cancel;
      TextView activityEvvOtherCancel = ViewBindings.findChildViewById(rootView, id);
      if (activityEvvOtherCancel == null) {
        break missingId;
      }

      id = R.id.activity_evv_other_reason_row;
      TextInputRow2 activityEvvOtherReasonRow = ViewBindings.findChildViewById(rootView, id);
      if (activityEvvOtherReasonRow == null) {
        break missingId;
      }

      id = R.id.activity_evv_other_toolbar;
      Toolbar activityEvvOtherToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityEvvOtherToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityEvvOtherBinding((LinearLayout) rootView, activityEvvOtherCancel,
          activityEvvOtherReasonRow, activityEvvOtherToolbar, toolbarTitle);
    }
    // Turns the numeric id into its resource name for the message, so a missing title is reported
    // by the toolbar_title name rather than by an int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
