/*
 * Wraps the inflated agenda action layout: the inflate methods build the view tree from the layout
 * resource and hand its root to bind, which looks up each child by id and keeps typed references
 * to them. bind either returns a binding with every view found or throws, so callers can use the
 * public fields without null checks. getRoot gives the top-level LinearLayout to add to a parent
 * or to set as an action view.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

/**
 * Binding for the agenda's calendar toggle and today actions, used as a menu action view and as
 * an included layout.
 */
public final class ViewAgendaCustomActionBinding implements ViewBinding {
  /**
   * The layout's top-level view; bind casts the given root to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout viewTodayAction;

  @NonNull
  public final TextView viewTodayActionText;

  @NonNull
  public final LinearLayout viewToggleCalendarAction;

  @NonNull
  public final ImageView viewToggleCalendarActionIcon;

  @NonNull
  public final TextView viewToggleCalendarActionText;

  private ViewAgendaCustomActionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout viewTodayAction, @NonNull TextView viewTodayActionText,
      @NonNull LinearLayout viewToggleCalendarAction,
      @NonNull ImageView viewToggleCalendarActionIcon,
      @NonNull TextView viewToggleCalendarActionText) {
    this.rootView = rootView;
    this.viewTodayAction = viewTodayAction;
    this.viewTodayActionText = viewTodayActionText;
    this.viewToggleCalendarAction = viewToggleCalendarAction;
    this.viewToggleCalendarActionIcon = viewToggleCalendarActionIcon;
    this.viewToggleCalendarActionText = viewToggleCalendarActionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAgendaCustomActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAgendaCustomActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root by hand when asked; parent must be non-null
    // when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.view_agenda_custom_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAgendaCustomActionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before its check, so a break leaves id at the first view that was not
    // found, and the lookups after it are skipped.
    missingId: {
      id = R.id.view_today_action;
      FrameLayout viewTodayAction = ViewBindings.findChildViewById(rootView, id);
      if (viewTodayAction == null) {
        break missingId;
      }

      id = R.id.view_today_action_text;
      TextView viewTodayActionText = ViewBindings.findChildViewById(rootView, id);
      if (viewTodayActionText == null) {
        break missingId;
      }

      id = R.id.view_toggle_calendar_action;
      LinearLayout viewToggleCalendarAction = ViewBindings.findChildViewById(rootView, id);
      if (viewToggleCalendarAction == null) {
        break missingId;
      }

      id = R.id.view_toggle_calendar_action_icon;
      ImageView viewToggleCalendarActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewToggleCalendarActionIcon == null) {
        break missingId;
      }

      id = R.id.view_toggle_calendar_action_text;
      TextView viewToggleCalendarActionText = ViewBindings.findChildViewById(rootView, id);
      if (viewToggleCalendarActionText == null) {
        break missingId;
      }

      // The root passed in must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewAgendaCustomActionBinding((LinearLayout) rootView, viewTodayAction,
          viewTodayActionText, viewToggleCalendarAction, viewToggleCalendarActionIcon,
          viewToggleCalendarActionText);
    }
    // Turns the numeric id into its resource name, so the message names the missing view rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
