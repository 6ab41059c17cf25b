/*
 * Binds the fragment_file layout, whose root is a SwipeRefreshLayout holding a progress bar and a
 * frame. inflate builds the tree without attaching it, adds it to the parent only when asked, and
 * hands it to bind. bind looks up each required child by id and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class FragmentFileBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ProgressBar fragmentFileProgressBar;

  @NonNull
  public final FrameLayout fragmentFileRoot;

  @NonNull
  public final SwipeRefreshLayout fragmentSwipeFile;

  private FragmentFileBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ProgressBar fragmentFileProgressBar, @NonNull FrameLayout fragmentFileRoot,
      @NonNull SwipeRefreshLayout fragmentSwipeFile) {
    this.rootView = rootView;
    this.fragmentFileProgressBar = fragmentFileProgressBar;
    this.fragmentFileRoot = fragmentFileRoot;
    this.fragmentSwipeFile = fragmentSwipeFile;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the inflater is told not to attach, so it returns the
    // layout's own root, which bind needs. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_file, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileBinding bind(@NonNull View rootView) {
    // The first required child view that is missing breaks out and is reported by its ID.
    int id;
    missingId: {
      id = R.id.fragment_file_progress_bar;
      // Lookups run in a fixed order, progress bar then frame, and only the first missing one is
      // reported.
      ProgressBar fragmentFileProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFileProgressBar == null) {
        break missingId;
      }

      id = R.id.fragment_file_root;
      FrameLayout fragmentFileRoot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFileRoot == null) {
        break missingId;
      }

      // The root itself is this field, so fragmentSwipeFile and getRoot() return the same object.
      // A root of another type fails this cast with a ClassCastException.
      SwipeRefreshLayout fragmentSwipeFile = (SwipeRefreshLayout) rootView;

      return new FragmentFileBinding((SwipeRefreshLayout) rootView, fragmentFileProgressBar,
          fragmentFileRoot, fragmentSwipeFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
