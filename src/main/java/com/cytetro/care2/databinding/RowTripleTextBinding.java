/*
 * Binds the row_triple_text layout: a RelativeLayout root holding primary, secondary and tertiary
 * text views. inflate builds the tree, and bind finds the three views in that order before passing
 * them to the private constructor. getRoot returns the root. A binding only exists when all three
 * text views were found; otherwise bind throws, naming the first absent id.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class RowTripleTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView rowTripleTextPrimary;

  @NonNull
  public final AppCompatTextView rowTripleTextSecondary;

  @NonNull
  public final AppCompatTextView rowTripleTextTertiary;

  private RowTripleTextBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView rowTripleTextPrimary,
      @NonNull AppCompatTextView rowTripleTextSecondary,
      @NonNull AppCompatTextView rowTripleTextTertiary) {
    this.rootView = rootView;
    this.rowTripleTextPrimary = rowTripleTextPrimary;
    this.rowTripleTextSecondary = rowTripleTextSecondary;
    this.rowTripleTextTertiary = rowTripleTextTertiary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTripleTextBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTripleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root the parent's layout params without adding it. The
    // add below runs only when asked, so it happens at most once.
    View root = inflater.inflate(R.layout.row_triple_text, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTripleTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Leaving this block by break is the only path to the throw. Finding all three views reaches
    // the return instead.
    missingId: {
      id = R.id.row_triple_text_primary;
      AppCompatTextView rowTripleTextPrimary = ViewBindings.findChildViewById(rootView, id);
      if (rowTripleTextPrimary == null) {
        break missingId;
      }

      id = R.id.row_triple_text_secondary;
      AppCompatTextView rowTripleTextSecondary = ViewBindings.findChildViewById(rootView, id);
      if (rowTripleTextSecondary == null) {
        break missingId;
      }

      id = R.id.row_triple_text_tertiary;
      AppCompatTextView rowTripleTextTertiary = ViewBindings.findChildViewById(rootView, id);
      if (rowTripleTextTertiary == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast raises ClassCastException.
      return new RowTripleTextBinding((RelativeLayout) rootView, rowTripleTextPrimary,
          rowTripleTextSecondary, rowTripleTextTertiary);
    }
    // If only row_triple_text_tertiary is absent, id was last set to it, so the message names the
    // tertiary view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
