/*
 * Binds the row_text layout: a RelativeLayout root with an icon, a primary text view, a second
 * text view with the mandatory-asterisk id, and a secondary text view. inflate creates the tree
 * and passes it to bind. bind resolves the four ids in order and passes the views to the private
 * constructor. If any id is absent, bind throws instead of returning, so every public field of a
 * binding refers to a real view.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class RowTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView rowTextIcon;

  @NonNull
  public final AppCompatTextView rowTextPrimary;

  @NonNull
  public final AppCompatTextView rowTextPrimaryMandatoryAsterisk;

  @NonNull
  public final AppCompatTextView rowTextSecondary;

  private RowTextBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView rowTextIcon,
      @NonNull AppCompatTextView rowTextPrimary,
      @NonNull AppCompatTextView rowTextPrimaryMandatoryAsterisk,
      @NonNull AppCompatTextView rowTextSecondary) {
    this.rootView = rootView;
    this.rowTextIcon = rowTextIcon;
    this.rowTextPrimary = rowTextPrimary;
    this.rowTextPrimaryMandatoryAsterisk = rowTextPrimaryMandatoryAsterisk;
    this.rowTextSecondary = rowTextSecondary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTextBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left unattached, with no parent layout params; the caller places getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false applies the parent's layout params without adding the
    // view. The conditional add below does the attaching, once.
    View root = inflater.inflate(R.layout.row_text, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each null lookup breaks straight to the throw after this block. Views checked later are not
    // looked up at all.
    missingId: {
      id = R.id.row_text_icon;
      AppCompatImageView rowTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowTextIcon == null) {
        break missingId;
      }

      id = R.id.row_text_primary;
      AppCompatTextView rowTextPrimary = ViewBindings.findChildViewById(rootView, id);
      if (rowTextPrimary == null) {
        break missingId;
      }

      id = R.id.row_text_primary_mandatory_asterisk;
      // Unlike the other three, this text view is looked up under the
      // row_text_primary_mandatory_asterisk id. It is required like the rest, so a layout without
      // it cannot be bound.
      AppCompatTextView rowTextPrimaryMandatoryAsterisk = ViewBindings.findChildViewById(rootView, id);
      if (rowTextPrimaryMandatoryAsterisk == null) {
        break missingId;
      }

      id = R.id.row_text_secondary;
      AppCompatTextView rowTextSecondary = ViewBindings.findChildViewById(rootView, id);
      if (rowTextSecondary == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; otherwise it raises ClassCastException.
      return new RowTextBinding((RelativeLayout) rootView, rowTextIcon, rowTextPrimary,
          rowTextPrimaryMandatoryAsterisk, rowTextSecondary);
    }
    // For example, if icon and primary are found but the asterisk view is missing, id holds
    // row_text_primary_mandatory_asterisk and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
