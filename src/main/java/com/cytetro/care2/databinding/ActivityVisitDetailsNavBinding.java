/*
 * Binds a FrameLayout-rooted layout that holds a progress bar and up to three fragment containers.
 * Both inflate methods end in bind. bind collects the containers without checking them and throws
 * a NullPointerException naming the progress bar's ID only when the progress bar is absent.
 * Callers must null-check the container fields before using them.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class ActivityVisitDetailsNavBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Null whenever the bound layout has no view with this ID, because bind never rejects its
   * absence.
   */
  @Nullable
  public final FragmentContainerView detailNavHostFragment;

  @Nullable
  public final FragmentContainerView mainFrameLayout;

  @Nullable
  public final FragmentContainerView mainHavHostFragment;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so bind is its only caller; it accepts null for the three containers but expects a
   * found progress bar.
   */
  private ActivityVisitDetailsNavBinding(@NonNull FrameLayout rootView,
      @Nullable FragmentContainerView detailNavHostFragment,
      @Nullable FragmentContainerView mainFrameLayout,
      @Nullable FragmentContainerView mainHavHostFragment, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.detailNavHostFragment = detailNavHostFragment;
    this.mainFrameLayout = mainFrameLayout;
    this.mainHavHostFragment = mainHavHostFragment;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisitDetailsNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisitDetailsNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, so bind receives the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_visit_details_nav, parent, false);
    // Precondition: attachToParent set to true needs a non-null parent, otherwise addView is
    // invoked on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisitDetailsNavBinding bind(@NonNull View rootView) {
    // The fragment containers are optional; only the progress bar is required.
    FragmentContainerView detailNavHostFragment = ViewBindings.findChildViewById(rootView,
        R.id.detail_nav_host_fragment);

    FragmentContainerView mainFrameLayout = ViewBindings.findChildViewById(rootView,
        R.id.main_frame_layout);

    FragmentContainerView mainHavHostFragment = ViewBindings.findChildViewById(rootView,
        R.id.main_hav_host_fragment);

    // id is declared only here because the container lookups above never feed the error message;
    // the progress bar is the single lookup that can reach the throw.
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only once the progress bar is found, so a root of another
      // type fails here with ClassCastException.
      return new ActivityVisitDetailsNavBinding((FrameLayout) rootView, detailNavHostFragment,
          mainFrameLayout, mainHavHostFragment, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
