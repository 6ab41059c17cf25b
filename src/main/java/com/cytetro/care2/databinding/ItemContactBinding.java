/*
 * Holds typed references to the views of the item_contact layout: a ConstraintLayout root, a
 * location pin image with its Group and overlay, and three stacked text views. The inflate
 * overloads create the layout and pass the root to bind. bind checks the six children in order and
 * throws on the first one it cannot find. The binding only stores references, so callers fill the
 * texts and control the pin through the public fields.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class ItemContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView locationPin;

  /**
   * In ConstraintLayout, a Group applies visibility changes to every view it references, so hiding
   * it can hide several views at once.
   */
  @NonNull
  public final Group locationPinGroup;

  @NonNull
  public final View locationPinOverlay;

  @NonNull
  public final AppCompatTextView rowTripleTextPrimary;

  @NonNull
  public final AppCompatTextView rowTripleTextSecondary;

  @NonNull
  public final AppCompatTextView rowTripleTextTertiary;

  private ItemContactBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView locationPin,
      @NonNull Group locationPinGroup, @NonNull View locationPinOverlay,
      @NonNull AppCompatTextView rowTripleTextPrimary,
      @NonNull AppCompatTextView rowTripleTextSecondary,
      @NonNull AppCompatTextView rowTripleTextTertiary) {
    this.rootView = rootView;
    this.locationPin = locationPin;
    this.locationPinGroup = locationPinGroup;
    this.locationPinOverlay = locationPinOverlay;
    this.rowTripleTextPrimary = rowTripleTextPrimary;
    this.rowTripleTextSecondary = rowTripleTextSecondary;
    this.rowTripleTextTertiary = rowTripleTextTertiary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no parent layout params; the caller must add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the new row, not the parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.item_contact, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the break carries the id of the first missing view, checked
    // from location_pin through row_triple_text_tertiary. For example, if only the secondary text
    // were missing, id would be row_triple_text_secondary.
    missingId: {
      id = R.id.location_pin;
      ImageView locationPin = ViewBindings.findChildViewById(rootView, id);
      if (locationPin == null) {
        break missingId;
      }

      id = R.id.location_pin_group;
      Group locationPinGroup = ViewBindings.findChildViewById(rootView, id);
      if (locationPinGroup == null) {
        break missingId;
      }

      id = R.id.location_pin_overlay;
      View locationPinOverlay = ViewBindings.findChildViewById(rootView, id);
      if (locationPinOverlay == null) {
        break missingId;
      }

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

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new ItemContactBinding((ConstraintLayout) rootView, locationPin, locationPinGroup,
          locationPinOverlay, rowTripleTextPrimary, rowTripleTextSecondary, rowTripleTextTertiary);
    }
    // Resolves the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
