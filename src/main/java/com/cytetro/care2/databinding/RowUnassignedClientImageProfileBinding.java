/*
 * Binds the row_unassigned_client_image_profile layout: a ConstraintLayout root with a date
 * TextView, a ClientImageView, a name TextView and an ImageView under iv_alert. inflate creates
 * the tree and passes it to bind. bind locates the four children in that order and hands them to
 * the private constructor. If any child is missing, bind throws instead of building a partial
 * binding, so each public field is a real view.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.ClientImageView;

public final class RowUnassignedClientImageProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clientDateProfile;

  @NonNull
  public final ClientImageView clientImageProfile;

  @NonNull
  public final TextView clientNameProfile;

  @NonNull
  public final ImageView ivAlert;

  private RowUnassignedClientImageProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView clientDateProfile, @NonNull ClientImageView clientImageProfile,
      @NonNull TextView clientNameProfile, @NonNull ImageView ivAlert) {
    this.rootView = rootView;
    this.clientDateProfile = clientDateProfile;
    this.clientImageProfile = clientImageProfile;
    this.clientNameProfile = clientNameProfile;
    this.ivAlert = ivAlert;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowUnassignedClientImageProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUnassignedClientImageProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params. The add below is the single attach, done when
    // requested.
    View root = inflater.inflate(R.layout.row_unassigned_client_image_profile, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUnassignedClientImageProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any null lookup breaks to the throw after this block and skips the rest. The return is
    // reached only when all four views exist.
    missingId: {
      id = R.id.client_date_profile;
      TextView clientDateProfile = ViewBindings.findChildViewById(rootView, id);
      if (clientDateProfile == null) {
        break missingId;
      }

      id = R.id.client_image_profile;
      // The result is cast to ClientImageView on assignment. A view of another class under this id
      // throws ClassCastException instead of reporting a missing id.
      ClientImageView clientImageProfile = ViewBindings.findChildViewById(rootView, id);
      if (clientImageProfile == null) {
        break missingId;
      }

      id = R.id.client_name_profile;
      TextView clientNameProfile = ViewBindings.findChildViewById(rootView, id);
      if (clientNameProfile == null) {
        break missingId;
      }

      id = R.id.iv_alert;
      ImageView ivAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivAlert == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; any other root type raises
      // ClassCastException.
      return new RowUnassignedClientImageProfileBinding((ConstraintLayout) rootView,
          clientDateProfile, clientImageProfile, clientNameProfile, ivAlert);
    }
    // For example, if the date, image and name views are found but iv_alert is absent, id holds
    // iv_alert and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
