/*
 * Wraps the section_header layout, whose root AppCompatTextView is both getRoot and sectionText.
 * inflate(inflater) means no parent and no attachment. The three-argument form inflates, adds the
 * view to parent on request, then calls bind.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.cytetro.care2.R;

public final class SectionHeaderBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * Refers to the root itself, so setting its text changes the layout's only view.
   */
  @NonNull
  public final AppCompatTextView sectionText;

  private SectionHeaderBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView sectionText) {
    this.rootView = rootView;
    this.sectionText = sectionText;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not an AppCompatTextView.
    AppCompatTextView sectionText = (AppCompatTextView) rootView;

    return new SectionHeaderBinding((AppCompatTextView) rootView, sectionText);
  }
}
