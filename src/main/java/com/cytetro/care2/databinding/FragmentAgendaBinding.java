/*
 * Gives typed access to the agenda screen's views: toolbar, app bar layout, a
 * MaterialCalendarView, a recycler with its empty-list text, a container frame, floating action
 * controls and a nested binding for a custom action layout. Both inflate methods end in bind,
 * which finds each required child by id in a fixed order and hands them to the private
 * constructor. The first missing id ends binding with a NullPointerException naming it.
 * agendaViewLayout differs from the other fields: it holds the result of
 * ViewAgendaCustomActionBinding.bind on the found child, so that layout's own lookups run during
 * this bind.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.floatingactionbutton.FloatingActionButton;
import com.cytetro.care2.view.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.appbar.AppBarLayout;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public final class FragmentAgendaBinding implements ViewBinding {
  /**
   * Narrowed to RelativeLayout by the cast in bind, so the layout's root element must be a
   * RelativeLayout for binding to succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A binding object, not a View: it wraps the child found under agenda_view_layout, and that
   * child's views are reached through it.
   */
  @NonNull
  public final ViewAgendaCustomActionBinding agendaViewLayout;

  @NonNull
  public final FloatingActionButton fragmentAgendaAddAdminTimeButton;

  @NonNull
  public final FloatingActionsMenu fragmentAgendaAddItemButton;

  @NonNull
  public final FloatingActionButton fragmentAgendaAddScheduleItemButton;

  @NonNull
  public final RecyclerView fragmentAgendaAgendaRecycler;

  @NonNull
  public final AppBarLayout fragmentAgendaAppBarLayout;

  @NonNull
  public final MaterialCalendarView fragmentAgendaCalendar;

  @NonNull
  public final FrameLayout fragmentAgendaContainer;

  @NonNull
  public final TextView fragmentAgendaEmptyAgendaText;

  @NonNull
  public final Toolbar fragmentAgendaToolbar;

  /**
   * Private so instances come only from bind, whose null checks ensure every argument is present;
   * the nested binding is built before this call.
   */
  private FragmentAgendaBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewAgendaCustomActionBinding agendaViewLayout,
      @NonNull FloatingActionButton fragmentAgendaAddAdminTimeButton,
      @NonNull FloatingActionsMenu fragmentAgendaAddItemButton,
      @NonNull FloatingActionButton fragmentAgendaAddScheduleItemButton,
      @NonNull RecyclerView fragmentAgendaAgendaRecycler,
      @NonNull AppBarLayout fragmentAgendaAppBarLayout,
      @NonNull MaterialCalendarView fragmentAgendaCalendar, @NonNull FrameLayout fragmentAgendaContainer,
      @NonNull TextView fragmentAgendaEmptyAgendaText, @NonNull Toolbar fragmentAgendaToolbar) {
    this.rootView = rootView;
    this.agendaViewLayout = agendaViewLayout;
    this.fragmentAgendaAddAdminTimeButton = fragmentAgendaAddAdminTimeButton;
    this.fragmentAgendaAddItemButton = fragmentAgendaAddItemButton;
    this.fragmentAgendaAddScheduleItemButton = fragmentAgendaAddScheduleItemButton;
    this.fragmentAgendaAgendaRecycler = fragmentAgendaAgendaRecycler;
    this.fragmentAgendaAppBarLayout = fragmentAgendaAppBarLayout;
    this.fragmentAgendaCalendar = fragmentAgendaCalendar;
    this.fragmentAgendaContainer = fragmentAgendaContainer;
    this.fragmentAgendaEmptyAgendaText = fragmentAgendaEmptyAgendaText;
    this.fragmentAgendaToolbar = fragmentAgendaToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and the caller must place it in a
   * hierarchy.
   */
  @NonNull
  public static FragmentAgendaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so bind gets the layout's root rather than the
    // parent; the parent, when given, only informs the root's layout params.
    View root = inflater.inflate(R.layout.fragment_agenda, parent, false);
    // A true attachToParent needs a non-null parent, since parent.addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns from inside the labeled block once all ten lookups succeed; the lines after the block
   * run only after a break.
   */
  @NonNull
  public static FragmentAgendaBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.agenda_view_layout;
      View agendaViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (agendaViewLayout == null) {
        break missingId;
      }
      // Reached only when the child was found, so the nested bind always receives a non-null view;
      // whatever that bind does with a bad child happens inside ViewAgendaCustomActionBinding, not
      // through this block's break.
      ViewAgendaCustomActionBinding binding_agendaViewLayout = ViewAgendaCustomActionBinding.bind(agendaViewLayout);

      id = R.id.fragment_agenda_add_admin_time_button;
      FloatingActionButton fragmentAgendaAddAdminTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAgendaAddAdminTimeButton == null) {
        break missingId;
      }

      id = R.id.fragment_agenda_add_item_button;
      // The add-item control is bound as a FloatingActionsMenu while its neighbours are
      // FloatingActionButton, so each id must match the class its assignment expects or the
      // assignment throws ClassCastException.
      FloatingActionsMenu fragmentAgendaAddItemButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAgendaAddItemButton == null) {
        break missingId;
      }

      id = R.id.fragment_agenda_add_schedule_item_button;
      FloatingActionButton fragmentAgendaAddScheduleItemButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAgendaAddScheduleItemButton == null) {
        break missingId;
      }

      id = R.id.fragment_agenda_agenda_recycler;
      RecyclerView fragmentAgendaAgendaRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAgendaAgendaRecycler == null) {
        break missingId;
      }

      id = R.id.fragment_agenda_app_bar_layout;
      AppBarLayout fragmentAgendaAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAgendaAppBarLayout == null) {
        break missingId;
      }

      id = R.id.fragment_agenda_calendar;
      MaterialCalendarView fragmentAgendaCalendar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAgendaCalendar == null) {
        break missingId;
      }

      id = R.id.fragment_agenda_container;
      FrameLayout fragmentAgendaContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAgendaContainer == null) {
        break missingId;
      }

      id = R.id.fragment_agenda_empty_agenda_text;
      TextView fragmentAgendaEmptyAgendaText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAgendaEmptyAgendaText == null) {
        break missingId;
      }

      id = R.id.fragment_agenda_toolbar;
      Toolbar fragmentAgendaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAgendaToolbar == null) {
        break missingId;
      }

      // The root cast comes last, after every child lookup, so missing children are reported
      // before a wrong root type would be.
      return new FragmentAgendaBinding((RelativeLayout) rootView, binding_agendaViewLayout,
          fragmentAgendaAddAdminTimeButton, fragmentAgendaAddItemButton,
          fragmentAgendaAddScheduleItemButton, fragmentAgendaAgendaRecycler,
          fragmentAgendaAppBarLayout, fragmentAgendaCalendar, fragmentAgendaContainer,
          fragmentAgendaEmptyAgendaText, fragmentAgendaToolbar);
    }
    // Example: if agenda_view_layout is found but fragment_agenda_add_admin_time_button is not, id
    // holds the second id here and the message names that resource in
    // package:id/fragment_agenda_add_admin_time_button form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
