/*
 * View-binding holder for nav_view_main, whose root is a NavigationView with eight SelectorRow
 * entries. The entries are dashboard, log out, messages, my clients, recent visits, settings,
 * to-do list and week schedule. inflate creates the layout and hands the root to bind. bind
 * resolves the rows by id in alphabetical order of their names and stops at the first one that is
 * missing. The holder lets callers wire each row directly without repeated findViewById calls.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.SelectorRow;
import com.google.android.material.navigation.NavigationView;

public final class NavViewMainBinding implements ViewBinding {
  @NonNull
  private final NavigationView rootView;

  @NonNull
  public final SelectorRow navViewMainDashboardSelector;

  @NonNull
  public final SelectorRow navViewMainLogOutSelector;

  @NonNull
  public final SelectorRow navViewMainMessagesSelector;

  @NonNull
  public final SelectorRow navViewMainMyClientsSelector;

  @NonNull
  public final SelectorRow navViewMainRecentVisitsSelector;

  @NonNull
  public final SelectorRow navViewMainSettingsSelector;

  @NonNull
  public final SelectorRow navViewMainToDoListSelector;

  @NonNull
  public final SelectorRow navViewMainWeekScheduleSelector;

  /**
   * Private, so instances come only from bind, which supplies all eight rows after checking each
   * for null.
   */
  private NavViewMainBinding(@NonNull NavigationView rootView,
      @NonNull SelectorRow navViewMainDashboardSelector,
      @NonNull SelectorRow navViewMainLogOutSelector,
      @NonNull SelectorRow navViewMainMessagesSelector,
      @NonNull SelectorRow navViewMainMyClientsSelector,
      @NonNull SelectorRow navViewMainRecentVisitsSelector,
      @NonNull SelectorRow navViewMainSettingsSelector,
      @NonNull SelectorRow navViewMainToDoListSelector,
      @NonNull SelectorRow navViewMainWeekScheduleSelector) {
    this.rootView = rootView;
    this.navViewMainDashboardSelector = navViewMainDashboardSelector;
    this.navViewMainLogOutSelector = navViewMainLogOutSelector;
    this.navViewMainMessagesSelector = navViewMainMessagesSelector;
    this.navViewMainMyClientsSelector = navViewMainMyClientsSelector;
    this.navViewMainRecentVisitsSelector = navViewMainRecentVisitsSelector;
    this.navViewMainSettingsSelector = navViewMainSettingsSelector;
    this.navViewMainToDoListSelector = navViewMainToDoListSelector;
    this.navViewMainWeekScheduleSelector = navViewMainWeekScheduleSelector;
  }

  @Override
  @NonNull
  public NavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavViewMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavViewMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the NavigationView itself is returned, and parent only supplies
    // layout params for it.
    View root = inflater.inflate(R.layout.nav_view_main, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavViewMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is set before its lookup; if only the messages row is missing, the third lookup
      // breaks with id set to R.id.nav_view_main_messages_selector and the five later rows are
      // never looked up.
      id = R.id.nav_view_main_dashboard_selector;
      SelectorRow navViewMainDashboardSelector = ViewBindings.findChildViewById(rootView, id);
      if (navViewMainDashboardSelector == null) {
        break missingId;
      }

      id = R.id.nav_view_main_log_out_selector;
      SelectorRow navViewMainLogOutSelector = ViewBindings.findChildViewById(rootView, id);
      if (navViewMainLogOutSelector == null) {
        break missingId;
      }

      id = R.id.nav_view_main_messages_selector;
      SelectorRow navViewMainMessagesSelector = ViewBindings.findChildViewById(rootView, id);
      if (navViewMainMessagesSelector == null) {
        break missingId;
      }

      id = R.id.nav_view_main_my_clients_selector;
      SelectorRow navViewMainMyClientsSelector = ViewBindings.findChildViewById(rootView, id);
      if (navViewMainMyClientsSelector == null) {
        break missingId;
      }

      id = R.id.nav_view_main_recent_visits_selector;
      SelectorRow navViewMainRecentVisitsSelector = ViewBindings.findChildViewById(rootView, id);
      if (navViewMainRecentVisitsSelector == null) {
        break missingId;
      }

      id = R.id.nav_view_main_settings_selector;
      SelectorRow navViewMainSettingsSelector = ViewBindings.findChildViewById(rootView, id);
      if (navViewMainSettingsSelector == null) {
        break missingId;
      }

      id = R.id.nav_view_main_to_do_list_selector;
      SelectorRow navViewMainToDoListSelector = ViewBindings.findChildViewById(rootView, id);
      if (navViewMainToDoListSelector == null) {
        break missingId;
      }

      // The last lookup; getting past it means all eight rows exist, so the constructor receives
      // no null.
      id = R.id.nav_view_main_week_schedule_selector;
      SelectorRow navViewMainWeekScheduleSelector = ViewBindings.findChildViewById(rootView, id);
      if (navViewMainWeekScheduleSelector == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a NavigationView; another root type throws
      // ClassCastException.
      return new NavViewMainBinding((NavigationView) rootView, navViewMainDashboardSelector,
          navViewMainLogOutSelector, navViewMainMessagesSelector, navViewMainMyClientsSelector,
          navViewMainRecentVisitsSelector, navViewMainSettingsSelector, navViewMainToDoListSelector,
          navViewMainWeekScheduleSelector);
    }
    // The failed id is turned into its resource name, so the exception message names the missing
    // row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
