/*
 * Binds a signature row: a label, a print name, an update date, a signature image and an arrow
 * image. The inflate overloads load the layout and pass its root to bind. bind looks up the five
 * children by id in a fixed order, then either builds the holder through the private constructor
 * or throws, naming the first id it could not find.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class CrediblePlanRowSignatureBinding implements ViewBinding {
  /**
   * Root of the row, cast to ConstraintLayout in bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView dateUpdated;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView printName;

  @NonNull
  public final ImageView rowSignatureImage;

  /**
   * Private, so a binding exists only after bind has found all five children.
   */
  private CrediblePlanRowSignatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull TextView dateUpdated, @NonNull TextView label,
      @NonNull TextView printName, @NonNull ImageView rowSignatureImage) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.dateUpdated = dateUpdated;
    this.label = label;
    this.printName = printName;
    this.rowSignatureImage = rowSignatureImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrediblePlanRowSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent lets the inflater build matching layout params, while keeping attach false
   * ensures bind gets the row root. addView then attaches it when asked.
   */
  @NonNull
  public static CrediblePlanRowSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.credible_plan_row_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrediblePlanRowSignatureBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so a break leaves the missing view's id in place for the
    // message.
    int id;
    // Lookups run arrow, date, label, print name, then image. A row missing both the arrow and the
    // label reports the arrow, because it is checked first.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.date_updated;
      TextView dateUpdated = ViewBindings.findChildViewById(rootView, id);
      if (dateUpdated == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.print_name;
      TextView printName = ViewBindings.findChildViewById(rootView, id);
      if (printName == null) {
        break missingId;
      }

      id = R.id.row_signature_image;
      ImageView rowSignatureImage = ViewBindings.findChildViewById(rootView, id);
      if (rowSignatureImage == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed. A wrong root type therefore surfaces
      // as ClassCastException rather than as the missing-id error.
      return new CrediblePlanRowSignatureBinding((ConstraintLayout) rootView, arrow, dateUpdated,
          label, printName, rowSignatureImage);
    }
    // Converts the numeric id to its package:type/entry name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
