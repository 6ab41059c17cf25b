/*
 * Holds typed references to the views of the item_agenda layout: a LinearLayout root, a colour
 * separator view, and text views for duration, start time, subtitle and title. The inflate
 * overloads build the layout and pass its root to bind. bind looks up each child by id and either
 * returns a filled binding or throws, naming the first id it could not find. Callers then write
 * into the public fields and use getRoot to place the row.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class ItemAgendaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  private ItemAgendaBinding(@NonNull LinearLayout rootView,
      @NonNull View itemAgendaColorSeparator, @NonNull TextView itemAgendaDuration,
      @NonNull TextView itemAgendaStartTime, @NonNull TextView itemAgendaSubtitle,
      @NonNull TextView itemAgendaTitle) {
    this.rootView = rootView;
    this.itemAgendaColorSeparator = itemAgendaColorSeparator;
    this.itemAgendaDuration = itemAgendaDuration;
    this.itemAgendaStartTime = itemAgendaStartTime;
    this.itemAgendaSubtitle = itemAgendaSubtitle;
    this.itemAgendaTitle = itemAgendaTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAgendaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so parent layout params are not applied and the row is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because LayoutInflater would otherwise return the parent
    // instead of the new row, and bind needs the row itself.
    View root = inflater.inflate(R.layout.item_agenda, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgendaBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out on the first null leaves id naming
    // that view, and later ids are not checked. For example, if the duration view is absent, id
    // still holds item_agenda_duration when the throw below runs.
    missingId: {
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

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new ItemAgendaBinding((LinearLayout) rootView, itemAgendaColorSeparator,
          itemAgendaDuration, itemAgendaStartTime, itemAgendaSubtitle, itemAgendaTitle);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
