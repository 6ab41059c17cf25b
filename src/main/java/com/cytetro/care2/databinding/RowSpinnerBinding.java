/*
 * Binds the row_spinner layout: a FrameLayout root holding an icon, a primary and a secondary text
 * view, and an AppCompatSpinner. inflate builds the tree and always goes through bind. bind finds
 * the four children by id in that order and passes them to the private constructor, and getRoot
 * returns the FrameLayout. A binding is only created when every child exists, so its public fields
 * are set once and never null.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class RowSpinnerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView rowSpinnerIcon;

  @NonNull
  public final AppCompatTextView rowSpinnerPrimary;

  @NonNull
  public final AppCompatTextView rowSpinnerSecondary;

  @NonNull
  public final AppCompatSpinner rowSpinnerSpinner;

  private RowSpinnerBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView rowSpinnerIcon, @NonNull AppCompatTextView rowSpinnerPrimary,
      @NonNull AppCompatTextView rowSpinnerSecondary,
      @NonNull AppCompatSpinner rowSpinnerSpinner) {
    this.rootView = rootView;
    this.rowSpinnerIcon = rowSpinnerIcon;
    this.rowSpinnerPrimary = rowSpinnerPrimary;
    this.rowSpinnerSecondary = rowSpinnerSecondary;
    this.rowSpinnerSpinner = rowSpinnerSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The root stays detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is attached once, below, when asked.
    View root = inflater.inflate(R.layout.row_spinner, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSpinnerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Falling out of this block by break is the only way to reach the throw. The return inside it
    // is taken only once all four views are found.
    missingId: {
      id = R.id.row_spinner_icon;
      AppCompatImageView rowSpinnerIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowSpinnerIcon == null) {
        break missingId;
      }

      id = R.id.row_spinner_primary;
      AppCompatTextView rowSpinnerPrimary = ViewBindings.findChildViewById(rootView, id);
      if (rowSpinnerPrimary == null) {
        break missingId;
      }

      id = R.id.row_spinner_secondary;
      AppCompatTextView rowSpinnerSecondary = ViewBindings.findChildViewById(rootView, id);
      if (rowSpinnerSecondary == null) {
        break missingId;
      }

      id = R.id.row_spinner_spinner;
      AppCompatSpinner rowSpinnerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (rowSpinnerSpinner == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; any other root type raises ClassCastException.
      return new RowSpinnerBinding((FrameLayout) rootView, rowSpinnerIcon, rowSpinnerPrimary,
          rowSpinnerSecondary, rowSpinnerSpinner);
    }
    // For example, when the icon and primary text are found but row_spinner_secondary is absent,
    // id still equals row_spinner_secondary and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
