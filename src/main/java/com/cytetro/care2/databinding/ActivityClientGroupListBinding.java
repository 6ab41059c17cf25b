/*
 * Binds the client group list layout, a LinearLayout root with a title text and a RecyclerView of
 * details, to typed fields. The inflate overloads create the tree and hand it to bind, which looks
 * up the recycler and then the title and throws NullPointerException naming whichever is missing
 * first.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class ActivityClientGroupListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under activity_client_list_details; the view with that id must be a RecyclerView, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerView activityClientListDetails;

  @NonNull
  public final TextView activityClientListTitle;

  private ActivityClientGroupListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView activityClientListDetails, @NonNull TextView activityClientListTitle) {
    this.rootView = rootView;
    this.activityClientListDetails = activityClientListDetails;
    this.activityClientListTitle = activityClientListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClientGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClientGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the layout root; the parent only supplies layout params,
    // and attachment is done by hand below.
    View root = inflater.inflate(R.layout.activity_client_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClientGroupListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_client_list_details;
      RecyclerView activityClientListDetails = ViewBindings.findChildViewById(rootView, id);
      if (activityClientListDetails == null) {
        break missingId;
      }

      // This lookup uses activity_client_list__title exactly as declared, double underscore
      // included, while the field name drops it, so a search by field name will not find this id.
      id = R.id.activity_client_list__title;
      TextView activityClientListTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityClientListTitle == null) {
        break missingId;
      }

      return new ActivityClientGroupListBinding((LinearLayout) rootView,
          activityClientListDetails, activityClientListTitle);
    }
    // Turns the failing id into its resource name for the message, so the report names the view
    // instead of giving an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
