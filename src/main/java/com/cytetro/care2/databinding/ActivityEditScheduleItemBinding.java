/*
 * Binds the schedule-item edit screen, exposing eleven child views of its LinearLayout root: a
 * toolbar, a close button, a client image, a visit-details header, and selector, date-time and
 * text rows for program, visit type, status, start time, duration, location and notes. Creation
 * always flows through bind, either directly on an existing view or through the inflate overloads.
 * bind resolves the children one by one and constructs the binding only when every lookup
 * succeeds, so every public field is non-null for the binding's lifetime.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.ClientImageProfile;
import com.cytetro.care2.view.DateTimeRow;
import com.cytetro.care2.view.SelectorRow;
import com.cytetro.care2.view.TextInputRow;

public final class ActivityEditScheduleItemBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, typed as LinearLayout so callers get the concrete
   * class without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar activityEditScheduleItemActionBar;

  @NonNull
  public final ImageButton activityEditScheduleItemCloseButton;

  @NonNull
  public final SelectorRow activityEditScheduleItemDurationRow;

  @NonNull
  public final SelectorRow activityEditScheduleItemLocationRow;

  @NonNull
  public final TextInputRow activityEditScheduleItemNotesRow;

  @NonNull
  public final SelectorRow activityEditScheduleItemProgramRow;

  @NonNull
  public final DateTimeRow activityEditScheduleItemStartDateTimeRow;

  @NonNull
  public final SelectorRow activityEditScheduleItemStatusRow;

  @NonNull
  public final TextView activityEditScheduleItemVisitDetailsHeader;

  @NonNull
  public final SelectorRow activityEditScheduleItemVisitTypeRow;

  /**
   * Looked up by item_client_card_client_image rather than an activity_edit_schedule_item id, so
   * the layout must contain a view with that exact id.
   */
  @NonNull
  public final ClientImageProfile itemClientCardClientImage;

  /**
   * Private because instances come only from bind, which ensures each argument was found in the
   * same view tree.
   */
  private ActivityEditScheduleItemBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar activityEditScheduleItemActionBar,
      @NonNull ImageButton activityEditScheduleItemCloseButton,
      @NonNull SelectorRow activityEditScheduleItemDurationRow,
      @NonNull SelectorRow activityEditScheduleItemLocationRow,
      @NonNull TextInputRow activityEditScheduleItemNotesRow,
      @NonNull SelectorRow activityEditScheduleItemProgramRow,
      @NonNull DateTimeRow activityEditScheduleItemStartDateTimeRow,
      @NonNull SelectorRow activityEditScheduleItemStatusRow,
      @NonNull TextView activityEditScheduleItemVisitDetailsHeader,
      @NonNull SelectorRow activityEditScheduleItemVisitTypeRow,
      @NonNull ClientImageProfile itemClientCardClientImage) {
    this.rootView = rootView;
    this.activityEditScheduleItemActionBar = activityEditScheduleItemActionBar;
    this.activityEditScheduleItemCloseButton = activityEditScheduleItemCloseButton;
    this.activityEditScheduleItemDurationRow = activityEditScheduleItemDurationRow;
    this.activityEditScheduleItemLocationRow = activityEditScheduleItemLocationRow;
    this.activityEditScheduleItemNotesRow = activityEditScheduleItemNotesRow;
    this.activityEditScheduleItemProgramRow = activityEditScheduleItemProgramRow;
    this.activityEditScheduleItemStartDateTimeRow = activityEditScheduleItemStartDateTimeRow;
    this.activityEditScheduleItemStatusRow = activityEditScheduleItemStatusRow;
    this.activityEditScheduleItemVisitDetailsHeader = activityEditScheduleItemVisitDetailsHeader;
    this.activityEditScheduleItemVisitTypeRow = activityEditScheduleItemVisitTypeRow;
    this.itemClientCardClientImage = itemClientCardClientImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a standalone view: no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. When attachToParent is true the root is added to parent
    // afterwards, so parent must then be non-null. Either way the returned binding wraps the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_edit_schedule_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditScheduleItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below assigns id before searching, so a break leaves id naming the view that was
    // missing.
    missingId: {
      // Lookups run in the same order as the constructor arguments. The first absent view ends the
      // search, so later ones are never checked.
      id = R.id.activity_edit_schedule_item_action_bar;
      Toolbar activityEditScheduleItemActionBar = ViewBindings.findChildViewById(rootView, id);
      if (activityEditScheduleItemActionBar == null) {
        break missingId;
      }

      id = R.id.activity_edit_schedule_item_close_button;
      ImageButton activityEditScheduleItemCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (activityEditScheduleItemCloseButton == null) {
        break missingId;
      }

      id = R.id.activity_edit_schedule_item_duration_row;
      SelectorRow activityEditScheduleItemDurationRow = ViewBindings.findChildViewById(rootView, id);
      if (activityEditScheduleItemDurationRow == null) {
        break missingId;
      }

      id = R.id.activity_edit_schedule_item_location_row;
      SelectorRow activityEditScheduleItemLocationRow = ViewBindings.findChildViewById(rootView, id);
      if (activityEditScheduleItemLocationRow == null) {
        break missingId;
      }

      id = R.id.activity_edit_schedule_item_notes_row;
      TextInputRow activityEditScheduleItemNotesRow = ViewBindings.findChildViewById(rootView, id);
      if (activityEditScheduleItemNotesRow == null) {
        break missingId;
      }

      id = R.id.activity_edit_schedule_item_program_row;
      SelectorRow activityEditScheduleItemProgramRow = ViewBindings.findChildViewById(rootView, id);
      if (activityEditScheduleItemProgramRow == null) {
        break missingId;
      }

      id = R.id.activity_edit_schedule_item_start_date_time_row;
      DateTimeRow activityEditScheduleItemStartDateTimeRow = ViewBindings.findChildViewById(rootView, id);
      if (activityEditScheduleItemStartDateTimeRow == null) {
        break missingId;
      }

      id = R.id.activity_edit_schedule_item_status_row;
      SelectorRow activityEditScheduleItemStatusRow = ViewBindings.findChildViewById(rootView, id);
      if (activityEditScheduleItemStatusRow == null) {
        break missingId;
      }

      // The header is a plain TextView. A view with this id that is not a TextView fails at the
      // assignment with ClassCastException.
      id = R.id.activity_edit_schedule_item_visit_details_header;
      TextView activityEditScheduleItemVisitDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (activityEditScheduleItemVisitDetailsHeader == null) {
        break missingId;
      }

      id = R.id.activity_edit_schedule_item_visit_type_row;
      SelectorRow activityEditScheduleItemVisitTypeRow = ViewBindings.findChildViewById(rootView, id);
      if (activityEditScheduleItemVisitTypeRow == null) {
        break missingId;
      }

      // Example: with the ten earlier views present and this one missing, the break here skips
      // construction and the thrown message names item_client_card_client_image.
      id = R.id.item_client_card_client_image;
      ClientImageProfile itemClientCardClientImage = ViewBindings.findChildViewById(rootView, id);
      if (itemClientCardClientImage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found. A root of a different
      // type throws ClassCastException here.
      return new ActivityEditScheduleItemBinding((LinearLayout) rootView,
          activityEditScheduleItemActionBar, activityEditScheduleItemCloseButton,
          activityEditScheduleItemDurationRow, activityEditScheduleItemLocationRow,
          activityEditScheduleItemNotesRow, activityEditScheduleItemProgramRow,
          activityEditScheduleItemStartDateTimeRow, activityEditScheduleItemStatusRow,
          activityEditScheduleItemVisitDetailsHeader, activityEditScheduleItemVisitTypeRow,
          itemClientCardClientImage);
    }
    // getResourceName turns the int id into its package:type/entry name so the message is
    // readable. It throws NotFoundException if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
