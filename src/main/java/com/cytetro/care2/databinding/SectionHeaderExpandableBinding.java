/*
 * Binds the section_header_expandable layout: a ConstraintLayout root with an arrow ImageView, a
 * text view and a printAll button as children. bind looks up the three children in order and
 * builds the binding only when all are found. Otherwise it reports the first missing id, by
 * resource name, in a NullPointerException. Both inflate methods end in bind.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class SectionHeaderExpandableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved from R.id.expandable_section_arrow; non-null once construction succeeds, since bind
   * never passes a null child.
   */
  @NonNull
  public final ImageView expandableSectionArrow;

  @NonNull
  public final AppCompatTextView expandableSectionText;

  @NonNull
  public final Button printAll;

  private SectionHeaderExpandableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView expandableSectionArrow,
      @NonNull AppCompatTextView expandableSectionText, @NonNull Button printAll) {
    this.rootView = rootView;
    this.expandableSectionArrow = expandableSectionArrow;
    this.expandableSectionText = expandableSectionText;
    this.printAll = printAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionHeaderExpandableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionHeaderExpandableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.section_header_expandable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionHeaderExpandableBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Labelled block: any failed lookup breaks out, which skips the constructor and leaves id at
    // the failing resource.
    missingId: {
      id = R.id.expandable_section_arrow;
      ImageView expandableSectionArrow = ViewBindings.findChildViewById(rootView, id);
      if (expandableSectionArrow == null) {
        break missingId;
      }

      id = R.id.expandable_section_text;
      AppCompatTextView expandableSectionText = ViewBindings.findChildViewById(rootView, id);
      if (expandableSectionText == null) {
        break missingId;
      }

      // Example: if the arrow and text exist but print_all does not, id holds R.id.print_all at
      // the break and the exception names that resource.
      id = R.id.print_all;
      Button printAll = ViewBindings.findChildViewById(rootView, id);
      if (printAll == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new SectionHeaderExpandableBinding((ConstraintLayout) rootView, expandableSectionArrow,
          expandableSectionText, printAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
