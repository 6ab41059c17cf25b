/*
 * Inflates the add-contact form and collects its nineteen child views: a toolbar and close button,
 * ten text-input rows for name, address, phone, email, notes and similar entries, six selector
 * rows such as agency, relationship, state, type and the Roi dates, and one switch row. Both
 * inflate overloads lead into bind, which resolves the IDs in the order shown and only then calls
 * the private constructor. A binding therefore exists only when every view was found; otherwise
 * bind throws a NullPointerException naming the first missing ID.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.SelectorRow2;
import com.cytetro.care2.view.SwitchRow;
import com.cytetro.care2.view.TextInputRow;

public final class ActivityAddContactBinding implements ViewBinding {
  /**
   * The form's top-level view, returned by getRoot; bind casts whatever root it gets to
   * LinearLayout, so another root type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ten TextInputRow fields are assigned from findChildViewById's generic result, so the
   * layout must declare TextInputRow or a subclass under each of these IDs, or bind throws a
   * ClassCastException.
   */
  @NonNull
  public final TextInputRow activityAddContactAddress1Row;

  @NonNull
  public final TextInputRow activityAddContactAddress2Row;

  /**
   * The six SelectorRow2 fields follow the same rule: the view under each ID must be a
   * SelectorRow2 for the assignment in bind to succeed.
   */
  @NonNull
  public final SelectorRow2 activityAddContactAgencyRow;

  @NonNull
  public final TextInputRow activityAddContactAltPhoneRow;

  @NonNull
  public final TextInputRow activityAddContactCityRow;

  /**
   * Looked up from the root like every other field, not through the toolbar field, so it is found
   * anywhere below the root.
   */
  @NonNull
  public final ImageButton activityAddContactCloseButton;

  @NonNull
  public final TextInputRow activityAddContactEmailRow;

  @NonNull
  public final TextInputRow activityAddContactMobilePhoneRow;

  @NonNull
  public final TextInputRow activityAddContactNameRow;

  @NonNull
  public final TextInputRow activityAddContactNotesRow;

  @NonNull
  public final TextInputRow activityAddContactPhoneRow;

  @NonNull
  public final SelectorRow2 activityAddContactRelationshipRow;

  @NonNull
  public final SelectorRow2 activityAddContactRoiEndDateRow;

  @NonNull
  public final SelectorRow2 activityAddContactRoiStartDateRow;

  /**
   * The only SwitchRow in this layout.
   */
  @NonNull
  public final SwitchRow activityAddContactRoiStatusRow;

  @NonNull
  public final SelectorRow2 activityAddContactStateRow;

  /**
   * This is the androidx appcompat Toolbar, so the view under this ID must be that class or a
   * subclass of it.
   */
  @NonNull
  public final Toolbar activityAddContactToolbar;

  @NonNull
  public final SelectorRow2 activityAddContactTypeRow;

  @NonNull
  public final TextInputRow activityAddContactZipCodeRow;

  /**
   * Parameters come in the same order as the fields, and bind must pass them in that order;
   * several neighbours share a type, for example the Roi end and start dates are both
   * SelectorRow2, so swapping them would still compile but wire the wrong views.
   */
  private ActivityAddContactBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputRow activityAddContactAddress1Row,
      @NonNull TextInputRow activityAddContactAddress2Row,
      @NonNull SelectorRow2 activityAddContactAgencyRow,
      @NonNull TextInputRow activityAddContactAltPhoneRow,
      @NonNull TextInputRow activityAddContactCityRow,
      @NonNull ImageButton activityAddContactCloseButton,
      @NonNull TextInputRow activityAddContactEmailRow,
      @NonNull TextInputRow activityAddContactMobilePhoneRow,
      @NonNull TextInputRow activityAddContactNameRow,
      @NonNull TextInputRow activityAddContactNotesRow,
      @NonNull TextInputRow activityAddContactPhoneRow,
      @NonNull SelectorRow2 activityAddContactRelationshipRow,
      @NonNull SelectorRow2 activityAddContactRoiEndDateRow,
      @NonNull SelectorRow2 activityAddContactRoiStartDateRow,
      @NonNull SwitchRow activityAddContactRoiStatusRow,
      @NonNull SelectorRow2 activityAddContactStateRow,
      @NonNull Toolbar activityAddContactToolbar,
      @NonNull SelectorRow2 activityAddContactTypeRow,
      @NonNull TextInputRow activityAddContactZipCodeRow) {
    this.rootView = rootView;
    this.activityAddContactAddress1Row = activityAddContactAddress1Row;
    this.activityAddContactAddress2Row = activityAddContactAddress2Row;
    this.activityAddContactAgencyRow = activityAddContactAgencyRow;
    this.activityAddContactAltPhoneRow = activityAddContactAltPhoneRow;
    this.activityAddContactCityRow = activityAddContactCityRow;
    this.activityAddContactCloseButton = activityAddContactCloseButton;
    this.activityAddContactEmailRow = activityAddContactEmailRow;
    this.activityAddContactMobilePhoneRow = activityAddContactMobilePhoneRow;
    this.activityAddContactNameRow = activityAddContactNameRow;
    this.activityAddContactNotesRow = activityAddContactNotesRow;
    this.activityAddContactPhoneRow = activityAddContactPhoneRow;
    this.activityAddContactRelationshipRow = activityAddContactRelationshipRow;
    this.activityAddContactRoiEndDateRow = activityAddContactRoiEndDateRow;
    this.activityAddContactRoiStartDateRow = activityAddContactRoiStartDateRow;
    this.activityAddContactRoiStatusRow = activityAddContactRoiStatusRow;
    this.activityAddContactStateRow = activityAddContactStateRow;
    this.activityAddContactToolbar = activityAddContactToolbar;
    this.activityAddContactTypeRow = activityAddContactTypeRow;
    this.activityAddContactZipCodeRow = activityAddContactZipCodeRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root carries no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the LinearLayout root itself rather than the
    // parent, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_add_contact, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddContactBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // With nineteen lookups, each break leaves id at the ID just tried; if both the city row and
    // the email row were missing, id would stop at the city row and only that one would be
    // reported.
    missingId: {
      id = R.id.activity_add_contact_address_1_row;
      TextInputRow activityAddContactAddress1Row = ViewBindings.findChildViewById(rootView, id);
      if (activityAddContactAddress1Row == null) {
        break missingId;
      }

      id = R.id.activity_add_contact_address_2_row;
      TextInputRow activityAddContactAddress2Row = ViewBindings.findChildViewById(rootView, id);
      if (activityAddContactAddress2Row == null) {
        break missingId;
      }

      id = R.id.activity_add_contact_agency_row;
      SelectorRow2 activityAddContactAgencyRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddContactAgencyRow == null) {
        break missingId;
      }

      id = R.id.activity_add_contact_alt_phone_row;
      TextInputRow activityAddContactAltPhoneRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddContactAltPhoneRow == null) {
        break missingId;
      }

      id = R.id.activity_add_contact_city_row;
      TextInputRow activityAddContactCityRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddContactCityRow == null) {
        break missingId;
      }

      // The lookups follow the alphabetical order of the ID names, not the order of the views on
      // screen, so the close button is checked between the city and email rows.
      id = R.id.activity_add_contact_close_button;
      ImageButton activityAddContactCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (activityAddContactCloseButton == null) {
        break missingId;
      }

      id = R.id.activity_add_contact_email_row;
      TextInputRow activityAddContactEmailRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddContactEmailRow == null) {
        break missingId;
      }

      id = R.id.activity_add_contact_mobile_phone_row;
      TextInputRow activityAddContactMobilePhoneRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddContactMobilePhoneRow == null) {
        break missingId;
      }

      id = R.id.activity_add_contact_name_row;
      TextInputRow activityAddContactNameRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddContactNameRow == null) {
        break missingId;
      }

      id = R.id.activity_add_contact_notes_row;
      TextInputRow activityAddContactNotesRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddContactNotesRow == null) {
        break missingId;
      }

      id = R.id.activity_add_contact_phone_row;
      TextInputRow activityAddContactPhoneRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddContactPhoneRow == null) {
        break missingId;
      }

      id = R.id.activity_add_contact_relationship_row;
      SelectorRow2 activityAddContactRelationshipRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddContactRelationshipRow == null) {
        break missingId;
      }

      id = R.id.activity_add_contact_roi_end_date_row;
      SelectorRow2 activityAddContactRoiEndDateRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddContactRoiEndDateRow == null) {
        break missingId;
      }

      id = R.id.activity_add_contact_roi_start_date_row;
      SelectorRow2 activityAddContactRoiStartDateRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddContactRoiStartDateRow == null) {
        break missingId;
      }

      id = R.id.activity_add_contact_roi_status_row;
      SwitchRow activityAddContactRoiStatusRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddContactRoiStatusRow == null) {
        break missingId;
      }

      id = R.id.activity_add_contact_state_row;
      SelectorRow2 activityAddContactStateRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddContactStateRow == null) {
        break missingId;
      }

      // The toolbar is checked late in the sequence; if it is missing, all the rows before it have
      // already been found, but the binding is still not built.
      id = R.id.activity_add_contact_toolbar;
      Toolbar activityAddContactToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityAddContactToolbar == null) {
        break missingId;
      }

      id = R.id.activity_add_contact_type_row;
      SelectorRow2 activityAddContactTypeRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddContactTypeRow == null) {
        break missingId;
      }

      id = R.id.activity_add_contact_zip_code_row;
      TextInputRow activityAddContactZipCodeRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddContactZipCodeRow == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups return non-null; the root cast happens here, after
      // its children were found.
      return new ActivityAddContactBinding((LinearLayout) rootView, activityAddContactAddress1Row,
          activityAddContactAddress2Row, activityAddContactAgencyRow, activityAddContactAltPhoneRow,
          activityAddContactCityRow, activityAddContactCloseButton, activityAddContactEmailRow,
          activityAddContactMobilePhoneRow, activityAddContactNameRow, activityAddContactNotesRow,
          activityAddContactPhoneRow, activityAddContactRelationshipRow,
          activityAddContactRoiEndDateRow, activityAddContactRoiStartDateRow,
          activityAddContactRoiStatusRow, activityAddContactStateRow, activityAddContactToolbar,
          activityAddContactTypeRow, activityAddContactZipCodeRow);
    }
    // id names the failed lookup, because nothing reassigns it after the break; getResourceName
    // turns it into the readable name placed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
