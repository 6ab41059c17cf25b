/*
 * Binds the client list layout, a LinearLayout root holding a logo image and two FrameLayout
 * panels named master and detail, to typed fields. The inflate overloads create the tree and pass
 * it to bind, which finds the three children in order and throws NullPointerException naming the
 * first one missing. The root appears twice: getRoot returns the private root field, and the
 * public rootView field refers to the same LinearLayout.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class ActivityClientListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView activityClientListCredibleLogo;

  /**
   * The detail and master panels are plain FrameLayouts found by id, and this binding places
   * nothing in them.
   */
  @NonNull
  public final FrameLayout activityClientListDetailPanel;

  @NonNull
  public final FrameLayout activityClientListMasterPanel;

  /**
   * Filled from the cast root rather than by a lookup, so it is the same view getRoot returns, and
   * code using either reaches the same LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  private ActivityClientListBinding(@NonNull LinearLayout root,
      @NonNull ImageView activityClientListCredibleLogo,
      @NonNull FrameLayout activityClientListDetailPanel,
      @NonNull FrameLayout activityClientListMasterPanel, @NonNull LinearLayout rootView) {
    this.root = root;
    this.activityClientListCredibleLogo = activityClientListCredibleLogo;
    this.activityClientListDetailPanel = activityClientListDetailPanel;
    this.activityClientListMasterPanel = activityClientListMasterPanel;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityClientListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not the parent, goes to bind; when
    // attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_client_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClientListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_client_list_credible_logo;
      ImageView activityClientListCredibleLogo = ViewBindings.findChildViewById(rootView, id);
      if (activityClientListCredibleLogo == null) {
        break missingId;
      }

      id = R.id.activity_client_list_detail_panel;
      FrameLayout activityClientListDetailPanel = ViewBindings.findChildViewById(rootView, id);
      if (activityClientListDetailPanel == null) {
        break missingId;
      }

      id = R.id.activity_client_list_master_panel;
      FrameLayout activityClientListMasterPanel = ViewBindings.findChildViewById(rootView, id);
      if (activityClientListMasterPanel == null) {
        break missingId;
      }

      // The local is named rootView_ because the parameter already uses rootView; it is only the
      // cast root, passed as the last constructor argument.
      LinearLayout rootView_ = (LinearLayout) rootView;

      return new ActivityClientListBinding((LinearLayout) rootView,
          activityClientListCredibleLogo, activityClientListDetailPanel,
          activityClientListMasterPanel, rootView_);
    }
    // Reached only through a break, with id still set to the lookup that failed, so the message
    // names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
