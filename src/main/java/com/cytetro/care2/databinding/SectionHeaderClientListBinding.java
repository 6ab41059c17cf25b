/*
 * Holds the section_header_client_list layout, whose root is an AppCompatTextView with no child
 * fields, so getRoot is the only accessor. inflate builds the view without attaching it, adds it
 * to parent on request, and bind checks for null before casting.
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

public final class SectionHeaderClientListBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private SectionHeaderClientListBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionHeaderClientListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionHeaderClientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment goes through addView rather than the inflater, so a null parent with
    // attachToParent true fails with NullPointerException.
    View root = inflater.inflate(R.layout.section_header_client_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionHeaderClientListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A different root type throws ClassCastException.
    return new SectionHeaderClientListBinding((AppCompatTextView) rootView);
  }
}
