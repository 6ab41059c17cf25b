/*
 * Binds the weekly calendar layout: previous, today and next week buttons, a floating add menu
 * with two action buttons, the bottom bar, the WeekView and a date label. Either inflate overload
 * loads the layout and passes its root to bind. bind looks up each child by id in order and throws
 * at the first one absent, naming that id. The root is stored twice, once privately for getRoot
 * and once in the public rootView field, and both hold the same RelativeLayout.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alamkanak.weekview.WeekView;
import com.cytetro.care2.R;
import com.cytetro.care2.view.floatingactionbutton.FloatingActionButton;
import com.cytetro.care2.view.floatingactionbutton.FloatingActionsMenu;

public final class ActivityWeeklyCalendarBinding implements ViewBinding {
  /**
   * Backs getRoot. The trailing underscore keeps it apart from the public rootView field, which
   * bind fills with the same view.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final Button activityCalendarNextWeekButton;

  @NonNull
  public final Button activityCalendarPreviousWeekButton;

  @NonNull
  public final Button activityCalendarTodayButton;

  @NonNull
  public final FloatingActionButton activityWeeklyCalendarAddAdminTimeButton;

  @NonNull
  public final FloatingActionsMenu activityWeeklyCalendarAddItemButton;

  @NonNull
  public final FloatingActionButton activityWeeklyCalendarAddScheduleItemButton;

  @NonNull
  public final RelativeLayout activityWeeklyCalendarBottomBar;

  @NonNull
  public final WeekView activityWeeklyCalendarView;

  @NonNull
  public final TextView fragmentPlannerDateText;

  /**
   * Public alias of the root. bind passes one cast view for both this field and rootView_, so
   * either reference reaches the same layout.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Private; only bind calls it, once all nine child lookups have succeeded. The first and last
   * parameters receive the same view.
   */
  private ActivityWeeklyCalendarBinding(@NonNull RelativeLayout rootView_,
      @NonNull Button activityCalendarNextWeekButton,
      @NonNull Button activityCalendarPreviousWeekButton,
      @NonNull Button activityCalendarTodayButton,
      @NonNull FloatingActionButton activityWeeklyCalendarAddAdminTimeButton,
      @NonNull FloatingActionsMenu activityWeeklyCalendarAddItemButton,
      @NonNull FloatingActionButton activityWeeklyCalendarAddScheduleItemButton,
      @NonNull RelativeLayout activityWeeklyCalendarBottomBar,
      @NonNull WeekView activityWeeklyCalendarView, @NonNull TextView fragmentPlannerDateText,
      @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.activityCalendarNextWeekButton = activityCalendarNextWeekButton;
    this.activityCalendarPreviousWeekButton = activityCalendarPreviousWeekButton;
    this.activityCalendarTodayButton = activityCalendarTodayButton;
    this.activityWeeklyCalendarAddAdminTimeButton = activityWeeklyCalendarAddAdminTimeButton;
    this.activityWeeklyCalendarAddItemButton = activityWeeklyCalendarAddItemButton;
    this.activityWeeklyCalendarAddScheduleItemButton = activityWeeklyCalendarAddScheduleItemButton;
    this.activityWeeklyCalendarBottomBar = activityWeeklyCalendarBottomBar;
    this.activityWeeklyCalendarView = activityWeeklyCalendarView;
    this.fragmentPlannerDateText = fragmentPlannerDateText;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  /**
   * No parent is given, so the root is inflated detached and without parent-derived layout params.
   * The caller attaches getRoot.
   */
  @NonNull
  public static ActivityWeeklyCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only supplies layout params during inflation. Attaching happens afterwards
   * through addView, so bind still receives the layout's own root rather than the parent.
   */
  @NonNull
  public static ActivityWeeklyCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_weekly_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeeklyCalendarBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break, it names the first missing view.
    int id;
    // Every null result breaks out of this block to the throw below; the only normal exit is the
    // return at its end. For example, if both the today button and the WeekView are absent, the
    // today button is checked first and is the one reported.
    missingId: {
      id = R.id.activity_calendar_next_week_button;
      Button activityCalendarNextWeekButton = ViewBindings.findChildViewById(rootView, id);
      if (activityCalendarNextWeekButton == null) {
        break missingId;
      }

      id = R.id.activity_calendar_previous_week_button;
      Button activityCalendarPreviousWeekButton = ViewBindings.findChildViewById(rootView, id);
      if (activityCalendarPreviousWeekButton == null) {
        break missingId;
      }

      id = R.id.activity_calendar_today_button;
      Button activityCalendarTodayButton = ViewBindings.findChildViewById(rootView, id);
      if (activityCalendarTodayButton == null) {
        break missingId;
      }

      id = R.id.activity_weekly_calendar_add_admin_time_button;
      FloatingActionButton activityWeeklyCalendarAddAdminTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (activityWeeklyCalendarAddAdminTimeButton == null) {
        break missingId;
      }

      id = R.id.activity_weekly_calendar_add_item_button;
      FloatingActionsMenu activityWeeklyCalendarAddItemButton = ViewBindings.findChildViewById(rootView, id);
      if (activityWeeklyCalendarAddItemButton == null) {
        break missingId;
      }

      id = R.id.activity_weekly_calendar_add_schedule_item_button;
      FloatingActionButton activityWeeklyCalendarAddScheduleItemButton = ViewBindings.findChildViewById(rootView, id);
      if (activityWeeklyCalendarAddScheduleItemButton == null) {
        break missingId;
      }

      id = R.id.activity_weekly_calendar_bottom_bar;
      RelativeLayout activityWeeklyCalendarBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (activityWeeklyCalendarBottomBar == null) {
        break missingId;
      }

      id = R.id.activity_weekly_calendar_view;
      WeekView activityWeeklyCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (activityWeeklyCalendarView == null) {
        break missingId;
      }

      id = R.id.fragment_planner_date_text;
      TextView fragmentPlannerDateText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlannerDateText == null) {
        break missingId;
      }

      // Cast for the public rootView field; the first constructor argument casts the same view
      // again. A root that is not a RelativeLayout throws ClassCastException here, only after
      // every child lookup has passed.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new ActivityWeeklyCalendarBinding((RelativeLayout) rootView,
          activityCalendarNextWeekButton, activityCalendarPreviousWeekButton,
          activityCalendarTodayButton, activityWeeklyCalendarAddAdminTimeButton,
          activityWeeklyCalendarAddItemButton, activityWeeklyCalendarAddScheduleItemButton,
          activityWeeklyCalendarBottomBar, activityWeeklyCalendarView, fragmentPlannerDateText,
          rootLayout);
    }
    // Converts the numeric id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a binding with null fields, so callers never receive a partly
    // bound layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
