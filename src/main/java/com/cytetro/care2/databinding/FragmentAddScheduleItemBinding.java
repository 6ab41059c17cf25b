/*
 * Gives typed access to the views of the add-schedule-item layout, so callers reach its buttons,
 * toolbar, note text and row widgets without their own id lookups. Callers either inflate the
 * layout through one of the two inflate methods or pass an already inflated root to bind. Both
 * paths end in bind, which finds each required child by id and passes them to the private
 * constructor. A missing child ends binding with a NullPointerException that names its id, so a
 * built instance always holds the root plus all fourteen child views. Instances share nothing;
 * each holds only its own final references.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.DateTimeRow;
import com.cytetro.care2.view.EditTextRow;
import com.cytetro.care2.view.SelectorRow;

public final class FragmentAddScheduleItemBinding implements ViewBinding {
  /**
   * The layout's top-level view, narrowed to LinearLayout by the cast in bind; a root of any other
   * class makes bind fail with ClassCastException instead of returning.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and set once by the constructor, and bind reaches the
   * constructor only after each lookup returned non-null, so none of these fields is ever null.
   */
  @NonNull
  public final Button buttonAddAndStartService;

  @NonNull
  public final Button buttonAddService;

  @NonNull
  public final TextView disabledServiceNote;

  @NonNull
  public final Toolbar fragmentAddScheduleItemActionBar;

  @NonNull
  public final ImageButton fragmentAddScheduleItemAddClientButton;

  @NonNull
  public final SelectorRow fragmentAddScheduleItemClientRow;

  @NonNull
  public final ImageButton fragmentAddScheduleItemCloseButton;

  @NonNull
  public final SelectorRow fragmentAddScheduleItemDurationRow;

  @NonNull
  public final SelectorRow fragmentAddScheduleItemLocationRow;

  @NonNull
  public final EditTextRow fragmentAddScheduleItemNoteRow;

  @NonNull
  public final SelectorRow fragmentAddScheduleItemProgramRow;

  @NonNull
  public final DateTimeRow fragmentAddScheduleItemStartDateTimeRow;

  @NonNull
  public final TextView fragmentAddScheduleItemVisitDetailsHeader;

  @NonNull
  public final SelectorRow fragmentAddScheduleItemVisitTypeRow;

  /**
   * Private so instances come only from bind, which supplies views already checked for null; the
   * constructor stores them as given without checks of its own.
   */
  private FragmentAddScheduleItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonAddAndStartService, @NonNull Button buttonAddService,
      @NonNull TextView disabledServiceNote, @NonNull Toolbar fragmentAddScheduleItemActionBar,
      @NonNull ImageButton fragmentAddScheduleItemAddClientButton,
      @NonNull SelectorRow fragmentAddScheduleItemClientRow,
      @NonNull ImageButton fragmentAddScheduleItemCloseButton,
      @NonNull SelectorRow fragmentAddScheduleItemDurationRow,
      @NonNull SelectorRow fragmentAddScheduleItemLocationRow,
      @NonNull EditTextRow fragmentAddScheduleItemNoteRow,
      @NonNull SelectorRow fragmentAddScheduleItemProgramRow,
      @NonNull DateTimeRow fragmentAddScheduleItemStartDateTimeRow,
      @NonNull TextView fragmentAddScheduleItemVisitDetailsHeader,
      @NonNull SelectorRow fragmentAddScheduleItemVisitTypeRow) {
    this.rootView = rootView;
    this.buttonAddAndStartService = buttonAddAndStartService;
    this.buttonAddService = buttonAddService;
    this.disabledServiceNote = disabledServiceNote;
    this.fragmentAddScheduleItemActionBar = fragmentAddScheduleItemActionBar;
    this.fragmentAddScheduleItemAddClientButton = fragmentAddScheduleItemAddClientButton;
    this.fragmentAddScheduleItemClientRow = fragmentAddScheduleItemClientRow;
    this.fragmentAddScheduleItemCloseButton = fragmentAddScheduleItemCloseButton;
    this.fragmentAddScheduleItemDurationRow = fragmentAddScheduleItemDurationRow;
    this.fragmentAddScheduleItemLocationRow = fragmentAddScheduleItemLocationRow;
    this.fragmentAddScheduleItemNoteRow = fragmentAddScheduleItemNoteRow;
    this.fragmentAddScheduleItemProgramRow = fragmentAddScheduleItemProgramRow;
    this.fragmentAddScheduleItemStartDateTimeRow = fragmentAddScheduleItemStartDateTimeRow;
    this.fragmentAddScheduleItemVisitDetailsHeader = fragmentAddScheduleItemVisitDetailsHeader;
    this.fragmentAddScheduleItemVisitTypeRow = fragmentAddScheduleItemVisitTypeRow;
  }

  /**
   * Returns the root passed to bind with the narrower LinearLayout type, which the ViewBinding
   * getRoot contract allows as a covariant return.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller must add it to a view hierarchy itself.
   */
  @NonNull
  public static FragmentAddScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root instead of
    // the parent; a non-null parent still lets it build matching layout params for that root.
    View root = inflater.inflate(R.layout.fragment_add_schedule_item, parent, false);
    // Attaching is done by hand after inflation, so attachToParent true with a null parent throws
    // NullPointerException on this call; the two arguments must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the fourteen children in a fixed order inside the labeled block; the success path
   * returns from inside the block, so the lines after it run only when a lookup broke out.
   */
  @NonNull
  public static FragmentAddScheduleItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before every lookup, so at any break it still holds the id that was just
    // not found.
    missingId: {
      id = R.id.button_add_and_start_service;
      Button buttonAddAndStartService = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddAndStartService == null) {
        break missingId;
      }

      id = R.id.button_add_service;
      Button buttonAddService = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddService == null) {
        break missingId;
      }

      id = R.id.disabled_service_note;
      TextView disabledServiceNote = ViewBindings.findChildViewById(rootView, id);
      if (disabledServiceNote == null) {
        break missingId;
      }

      id = R.id.fragment_add_schedule_item_action_bar;
      Toolbar fragmentAddScheduleItemActionBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddScheduleItemActionBar == null) {
        break missingId;
      }

      id = R.id.fragment_add_schedule_item_add_client_button;
      ImageButton fragmentAddScheduleItemAddClientButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddScheduleItemAddClientButton == null) {
        break missingId;
      }

      id = R.id.fragment_add_schedule_item_client_row;
      // findChildViewById returns whatever view type the assignment asks for, so a view of another
      // class under this id fails here with ClassCastException rather than later at use.
      SelectorRow fragmentAddScheduleItemClientRow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddScheduleItemClientRow == null) {
        break missingId;
      }

      id = R.id.fragment_add_schedule_item_close_button;
      ImageButton fragmentAddScheduleItemCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddScheduleItemCloseButton == null) {
        break missingId;
      }

      id = R.id.fragment_add_schedule_item_duration_row;
      SelectorRow fragmentAddScheduleItemDurationRow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddScheduleItemDurationRow == null) {
        break missingId;
      }

      id = R.id.fragment_add_schedule_item_location_row;
      SelectorRow fragmentAddScheduleItemLocationRow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddScheduleItemLocationRow == null) {
        break missingId;
      }

      id = R.id.fragment_add_schedule_item_note_row;
      EditTextRow fragmentAddScheduleItemNoteRow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddScheduleItemNoteRow == null) {
        break missingId;
      }

      id = R.id.fragment_add_schedule_item_program_row;
      SelectorRow fragmentAddScheduleItemProgramRow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddScheduleItemProgramRow == null) {
        break missingId;
      }

      id = R.id.fragment_add_schedule_item_start_date_time_row;
      DateTimeRow fragmentAddScheduleItemStartDateTimeRow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddScheduleItemStartDateTimeRow == null) {
        break missingId;
      }

      id = R.id.fragment_add_schedule_item_visit_details_header;
      TextView fragmentAddScheduleItemVisitDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddScheduleItemVisitDetailsHeader == null) {
        break missingId;
      }

      id = R.id.fragment_add_schedule_item_visit_type_row;
      SelectorRow fragmentAddScheduleItemVisitTypeRow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddScheduleItemVisitTypeRow == null) {
        break missingId;
      }

      // The root cast runs only after all children are found, so a layout missing a child reports
      // the missing id even if its root type is also wrong.
      return new FragmentAddScheduleItemBinding((LinearLayout) rootView, buttonAddAndStartService,
          buttonAddService, disabledServiceNote, fragmentAddScheduleItemActionBar,
          fragmentAddScheduleItemAddClientButton, fragmentAddScheduleItemClientRow,
          fragmentAddScheduleItemCloseButton, fragmentAddScheduleItemDurationRow,
          fragmentAddScheduleItemLocationRow, fragmentAddScheduleItemNoteRow,
          fragmentAddScheduleItemProgramRow, fragmentAddScheduleItemStartDateTimeRow,
          fragmentAddScheduleItemVisitDetailsHeader, fragmentAddScheduleItemVisitTypeRow);
    }
    // Example: with button_add_and_start_service present and button_add_service absent, the second
    // lookup breaks with id equal to R.id.button_add_service, so the message ends with that
    // entry's full resource name in package:id/button_add_service form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
