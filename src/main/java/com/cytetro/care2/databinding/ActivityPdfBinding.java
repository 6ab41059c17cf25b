/*
 * Binds the activity_pdf layout, whose root FrameLayout is the only view it exposes. bind does no
 * child lookups, so no missing id can make it fail.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytetro.care2.R;

import java.util.Objects;

public final class ActivityPdfBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityPdfBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the FrameLayout itself; it is added to parent
    // afterwards when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfBinding bind(@NonNull View rootView) {
    // This is the only check here. A root that is not a FrameLayout fails at the cast below with
    // ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    return new ActivityPdfBinding((FrameLayout) rootView);
  }
}
