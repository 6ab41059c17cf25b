/*
 * Binds a web-view screen's layout to typed fields: a toolbar, a progress bar and a WebView, plus
 * the CoordinatorLayout root. Callers inflate through either inflate method or pass an existing
 * root to bind. bind finds each child by ID and throws a NullPointerException naming the first one
 * missing.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class ActivitySsoWebviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final Toolbar activityLoginToolbar;

  @NonNull
  public final ProgressBar progress;

  /**
   * Holds the same CoordinatorLayout as the private rootView_, so this public field and getRoot
   * return one and the same object.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final WebView web;

  private ActivitySsoWebviewBinding(@NonNull CoordinatorLayout rootView_,
                                    @NonNull Toolbar activityLoginToolbar,
                                    @NonNull ProgressBar progress,
                                    @NonNull CoordinatorLayout rootView,
                                    @NonNull WebView web) {
    this.rootView_ = rootView_;
    this.activityLoginToolbar = activityLoginToolbar;
    this.progress = progress;
    this.rootView = rootView;
    this.web = web;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivitySsoWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySsoWebviewBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and attaching happens separately below, so bind always
    // receives the inflated root itself.
    View root = inflater.inflate(R.layout.activity_sso_webview, parent, false);
    // Precondition: attachToParent set to true needs a non-null parent, otherwise addView is
    // invoked on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySsoWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.activity_login_toolbar;
      Toolbar activityLoginToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginToolbar == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast before the WebView lookup. A root that is not a CoordinatorLayout
      // therefore throws ClassCastException even when the WebView is also missing, so a missing
      // WebView is reported only for a root of the right type.
      CoordinatorLayout rootView_ = (CoordinatorLayout) rootView;

      id = R.id.web;
      WebView web = ViewBindings.findChildViewById(rootView, id);
      if (web == null) {
        break missingId;
      }

      // rootView_ is passed twice, filling both the private root and the public rootView field.
      return new ActivitySsoWebviewBinding(rootView_, activityLoginToolbar,
          progress, rootView_, web);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
