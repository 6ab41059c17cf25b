/*
 * Wraps the item_dashboard_client layout: a LinearLayout root holding a name text view and a
 * ClientImageView. The inflate overloads create the row and pass it to bind. bind finds both
 * children by id, checking the name first, and throws with the first missing id's resource name.
 * The public fields let callers set the name and image directly.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.ClientImageView;

public final class ItemDashboardClientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView myClientName;

  @NonNull
  public final ClientImageView myClientProfileImage;

  private ItemDashboardClientBinding(@NonNull LinearLayout rootView,
      @NonNull TextView myClientName, @NonNull ClientImageView myClientProfileImage) {
    this.rootView = rootView;
    this.myClientName = myClientName;
    this.myClientProfileImage = myClientProfileImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardClientBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row without parent layout params; the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the result is the row, not the parent; manual attachment
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dashboard_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardClientBinding bind(@NonNull View rootView) {
    int id;
    // The name is checked before the profile image, so if both are missing the exception names
    // my_client_name.
    missingId: {
      id = R.id.my_client_name;
      TextView myClientName = ViewBindings.findChildViewById(rootView, id);
      if (myClientName == null) {
        break missingId;
      }

      id = R.id.my_client_profile_image;
      ClientImageView myClientProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (myClientProfileImage == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemDashboardClientBinding((LinearLayout) rootView, myClientName,
          myClientProfileImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
