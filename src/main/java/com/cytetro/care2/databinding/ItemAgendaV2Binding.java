/*
 * Holds typed references to the views of the item_agenda_v2 layout, whose root is a
 * ConstraintLayout. Besides the agenda separator and text views, it exposes a second separator, a
 * guideline, an alert image and a location pin with its group and overlay. The inflate overloads
 * create the layout and hand its root to bind. bind resolves all eleven children by id in a fixed
 * order and fails fast on the first one absent. The resulting object only stores references; all
 * content and visibility changes are made by callers through the public fields.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class ItemAgendaV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View blockedSeparator;

  /**
   * A ConstraintLayout Guideline only positions other views and draws nothing, but it is still
   * required: bind throws if it is absent.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View itemAgendaColorSeparator;

  @NonNull
  public final TextView itemAgendaDuration;

  @NonNull
  public final TextView itemAgendaStartTime;

  @NonNull
  public final TextView itemAgendaSubtitle;

  @NonNull
  public final TextView itemAgendaTitle;

  @NonNull
  public final ImageView ivAlert;

  @NonNull
  public final ImageView locationPin;

  /**
   * In ConstraintLayout, a Group applies visibility and elevation changes to the views it
   * references, so toggling this one can affect several views together.
   */
  @NonNull
  public final Group locationPinGroup;

  @NonNull
  public final View locationPinOverlay;

  private ItemAgendaV2Binding(@NonNull ConstraintLayout rootView, @NonNull View blockedSeparator,
      @NonNull Guideline guideline, @NonNull View itemAgendaColorSeparator,
      @NonNull TextView itemAgendaDuration, @NonNull TextView itemAgendaStartTime,
      @NonNull TextView itemAgendaSubtitle, @NonNull TextView itemAgendaTitle,
      @NonNull ImageView ivAlert, @NonNull ImageView locationPin, @NonNull Group locationPinGroup,
      @NonNull View locationPinOverlay) {
    this.rootView = rootView;
    this.blockedSeparator = blockedSeparator;
    this.guideline = guideline;
    this.itemAgendaColorSeparator = itemAgendaColorSeparator;
    this.itemAgendaDuration = itemAgendaDuration;
    this.itemAgendaStartTime = itemAgendaStartTime;
    this.itemAgendaSubtitle = itemAgendaSubtitle;
    this.itemAgendaTitle = itemAgendaTitle;
    this.ivAlert = ivAlert;
    this.locationPin = locationPin;
    this.locationPinGroup = locationPinGroup;
    this.locationPinOverlay = locationPinOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAgendaV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so parent layout params are not applied and the caller must add
    // getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgendaV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the new root rather than the parent;
    // attaching, if requested, is done by hand below.
    View root = inflater.inflate(R.layout.item_agenda_v2, parent, false);
    // attachToParent true with a null parent throws from addView, so callers that attach must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgendaV2Binding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported when several are missing:
    // blocked_separator is checked first and location_pin_overlay last. Because id is assigned
    // before each search, the break carries the failing id out of the block.
    missingId: {
      id = R.id.blocked_separator;
      View blockedSeparator = ViewBindings.findChildViewById(rootView, id);
      if (blockedSeparator == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.item_agenda_color_separator;
      View itemAgendaColorSeparator = ViewBindings.findChildViewById(rootView, id);
      if (itemAgendaColorSeparator == null) {
        break missingId;
      }

      id = R.id.item_agenda_duration;
      TextView itemAgendaDuration = ViewBindings.findChildViewById(rootView, id);
      if (itemAgendaDuration == null) {
        break missingId;
      }

      id = R.id.item_agenda_start_time;
      TextView itemAgendaStartTime = ViewBindings.findChildViewById(rootView, id);
      if (itemAgendaStartTime == null) {
        break missingId;
      }

      id = R.id.item_agenda_subtitle;
      TextView itemAgendaSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemAgendaSubtitle == null) {
        break missingId;
      }

      id = R.id.item_agenda_title;
      TextView itemAgendaTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemAgendaTitle == null) {
        break missingId;
      }

      id = R.id.iv_alert;
      ImageView ivAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivAlert == null) {
        break missingId;
      }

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

      // Every child was found non-null, so all public fields are set. The cast requires the root
      // to be a ConstraintLayout, otherwise a ClassCastException is thrown.
      return new ItemAgendaV2Binding((ConstraintLayout) rootView, blockedSeparator, guideline,
          itemAgendaColorSeparator, itemAgendaDuration, itemAgendaStartTime, itemAgendaSubtitle,
          itemAgendaTitle, ivAlert, locationPin, locationPinGroup, locationPinOverlay);
    }
    // Converts the remembered id to its resource name for the exception text, for example the name
    // of iv_alert if only the alert image were missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
