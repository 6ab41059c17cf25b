/*
 * Builds a typed holder for the add-family-member screen. inflate loads the
 * activity_add_family_member layout and hands its root to bind. bind looks up each required child
 * by its R.id and, only when all are found, passes them with the root to the private constructor.
 * The resulting object keeps final references to those views, so callers read fields directly
 * instead of repeating findViewById. A missing child aborts bind with a NullPointerException
 * naming that id, a root that is not a LinearLayout fails the cast, and each bind call performs
 * fresh lookups with nothing shared between instances.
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

/**
 * Holds one final reference per required view of the layout plus the root, with no setters, so a
 * binding describes exactly one inflated view tree for its whole life.
 */
public final class ActivityAddFamilyMemberBinding implements ViewBinding {
  /**
   * The inflated root, kept private and handed out through getRoot; bind casts it to LinearLayout,
   * so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Text rows typed TextInputRow, such as this one and the address, city, name, notes, phone and
   * zip fields, are public final so a caller works with them directly; each is non-null because
   * bind refuses to build a binding when any lookup returns null.
   */
  @NonNull
  public final TextInputRow activityAddFamilyMemberAddress2Row;

  @NonNull
  public final TextInputRow activityAddFamilyMemberAddressRow;

  @NonNull
  public final TextInputRow activityAddFamilyMemberCityRow;

  /**
   * Rows typed SelectorRow2 cover client, the dates, guarantor start and end, relation, the ROI
   * dates and state; this class only stores them and sets up no listeners on them.
   */
  @NonNull
  public final SelectorRow2 activityAddFamilyMemberClientRow;

  /**
   * A plain ImageButton; this class registers no click handling for it.
   */
  @NonNull
  public final ImageButton activityAddFamilyMemberCloseButton;

  @NonNull
  public final SelectorRow2 activityAddFamilyMemberDateOfBirthRow;

  @NonNull
  public final SelectorRow2 activityAddFamilyMemberDateOfDeathRow;

  /**
   * Rows typed SwitchRow sit among the selector and text rows because fields follow the
   * alphabetical order of their id names rather than any grouping by type.
   */
  @NonNull
  public final SwitchRow activityAddFamilyMemberDependentRow;

  @NonNull
  public final SwitchRow activityAddFamilyMemberEnrolledRow;

  @NonNull
  public final SelectorRow2 activityAddFamilyMemberGuarantorEndRow;

  @NonNull
  public final SwitchRow activityAddFamilyMemberGuarantorRow;

  @NonNull
  public final SelectorRow2 activityAddFamilyMemberGuarantorStartRow;

  @NonNull
  public final SwitchRow activityAddFamilyMemberLivingAtHomeRow;

  @NonNull
  public final TextInputRow activityAddFamilyMemberNameRow;

  @NonNull
  public final TextInputRow activityAddFamilyMemberNotesRow;

  @NonNull
  public final TextInputRow activityAddFamilyMemberPhone2Row;

  @NonNull
  public final TextInputRow activityAddFamilyMemberPhoneRow;

  @NonNull
  public final SwitchRow activityAddFamilyMemberPrimaryCareGiverRow;

  @NonNull
  public final SelectorRow2 activityAddFamilyMemberRelationRow;

  @NonNull
  public final SwitchRow activityAddFamilyMemberRemovedFromHomeRow;

  @NonNull
  public final SwitchRow activityAddFamilyMemberRightsTerminatedRow;

  @NonNull
  public final SelectorRow2 activityAddFamilyMemberRoiEndDateRow;

  @NonNull
  public final SelectorRow2 activityAddFamilyMemberRoiStartDateRow;

  @NonNull
  public final SwitchRow activityAddFamilyMemberRoiStatusRow;

  @NonNull
  public final SelectorRow2 activityAddFamilyMemberStateRow;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar, so the layout element with
   * this id must be the appcompat class or bind fails on the cast.
   */
  @NonNull
  public final Toolbar activityAddFamilyMemberToolbar;

  @NonNull
  public final TextInputRow activityAddFamilyMemberZipCodeRow;

  /**
   * Private, so an instance can only come from bind, directly or through inflate, which guarantees
   * every argument is non-null and found under the same root. Parameter order must match the call
   * at the end of bind; adding a view means changing the field, this signature and that call
   * together.
   */
  private ActivityAddFamilyMemberBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputRow activityAddFamilyMemberAddress2Row,
      @NonNull TextInputRow activityAddFamilyMemberAddressRow,
      @NonNull TextInputRow activityAddFamilyMemberCityRow,
      @NonNull SelectorRow2 activityAddFamilyMemberClientRow,
      @NonNull ImageButton activityAddFamilyMemberCloseButton,
      @NonNull SelectorRow2 activityAddFamilyMemberDateOfBirthRow,
      @NonNull SelectorRow2 activityAddFamilyMemberDateOfDeathRow,
      @NonNull SwitchRow activityAddFamilyMemberDependentRow,
      @NonNull SwitchRow activityAddFamilyMemberEnrolledRow,
      @NonNull SelectorRow2 activityAddFamilyMemberGuarantorEndRow,
      @NonNull SwitchRow activityAddFamilyMemberGuarantorRow,
      @NonNull SelectorRow2 activityAddFamilyMemberGuarantorStartRow,
      @NonNull SwitchRow activityAddFamilyMemberLivingAtHomeRow,
      @NonNull TextInputRow activityAddFamilyMemberNameRow,
      @NonNull TextInputRow activityAddFamilyMemberNotesRow,
      @NonNull TextInputRow activityAddFamilyMemberPhone2Row,
      @NonNull TextInputRow activityAddFamilyMemberPhoneRow,
      @NonNull SwitchRow activityAddFamilyMemberPrimaryCareGiverRow,
      @NonNull SelectorRow2 activityAddFamilyMemberRelationRow,
      @NonNull SwitchRow activityAddFamilyMemberRemovedFromHomeRow,
      @NonNull SwitchRow activityAddFamilyMemberRightsTerminatedRow,
      @NonNull SelectorRow2 activityAddFamilyMemberRoiEndDateRow,
      @NonNull SelectorRow2 activityAddFamilyMemberRoiStartDateRow,
      @NonNull SwitchRow activityAddFamilyMemberRoiStatusRow,
      @NonNull SelectorRow2 activityAddFamilyMemberStateRow, @NonNull Toolbar activityAddFamilyMemberToolbar,
      @NonNull TextInputRow activityAddFamilyMemberZipCodeRow) {
    // bind passes the same View it searched, so getRoot and all child fields refer to one tree.
    this.rootView = rootView;
    this.activityAddFamilyMemberAddress2Row = activityAddFamilyMemberAddress2Row;
    this.activityAddFamilyMemberAddressRow = activityAddFamilyMemberAddressRow;
    this.activityAddFamilyMemberCityRow = activityAddFamilyMemberCityRow;
    this.activityAddFamilyMemberClientRow = activityAddFamilyMemberClientRow;
    this.activityAddFamilyMemberCloseButton = activityAddFamilyMemberCloseButton;
    this.activityAddFamilyMemberDateOfBirthRow = activityAddFamilyMemberDateOfBirthRow;
    this.activityAddFamilyMemberDateOfDeathRow = activityAddFamilyMemberDateOfDeathRow;
    this.activityAddFamilyMemberDependentRow = activityAddFamilyMemberDependentRow;
    this.activityAddFamilyMemberEnrolledRow = activityAddFamilyMemberEnrolledRow;
    this.activityAddFamilyMemberGuarantorEndRow = activityAddFamilyMemberGuarantorEndRow;
    this.activityAddFamilyMemberGuarantorRow = activityAddFamilyMemberGuarantorRow;
    this.activityAddFamilyMemberGuarantorStartRow = activityAddFamilyMemberGuarantorStartRow;
    this.activityAddFamilyMemberLivingAtHomeRow = activityAddFamilyMemberLivingAtHomeRow;
    this.activityAddFamilyMemberNameRow = activityAddFamilyMemberNameRow;
    this.activityAddFamilyMemberNotesRow = activityAddFamilyMemberNotesRow;
    this.activityAddFamilyMemberPhone2Row = activityAddFamilyMemberPhone2Row;
    this.activityAddFamilyMemberPhoneRow = activityAddFamilyMemberPhoneRow;
    this.activityAddFamilyMemberPrimaryCareGiverRow = activityAddFamilyMemberPrimaryCareGiverRow;
    this.activityAddFamilyMemberRelationRow = activityAddFamilyMemberRelationRow;
    this.activityAddFamilyMemberRemovedFromHomeRow = activityAddFamilyMemberRemovedFromHomeRow;
    this.activityAddFamilyMemberRightsTerminatedRow = activityAddFamilyMemberRightsTerminatedRow;
    this.activityAddFamilyMemberRoiEndDateRow = activityAddFamilyMemberRoiEndDateRow;
    this.activityAddFamilyMemberRoiStartDateRow = activityAddFamilyMemberRoiStartDateRow;
    this.activityAddFamilyMemberRoiStatusRow = activityAddFamilyMemberRoiStatusRow;
    this.activityAddFamilyMemberStateRow = activityAddFamilyMemberStateRow;
    this.activityAddFamilyMemberToolbar = activityAddFamilyMemberToolbar;
    this.activityAddFamilyMemberZipCodeRow = activityAddFamilyMemberZipCodeRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddFamilyMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the three-argument overload gets null and false, so no parent-derived
    // LayoutParams are made for the root and the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to LayoutInflater only so the root's layout_ attributes become LayoutParams
    // suited to it. attachToRoot stays false because with true LayoutInflater returns the parent
    // instead of the inflated view, and bind needs the inflated root.
    View root = inflater.inflate(R.layout.activity_add_family_member, parent, false);
    if (attachToParent) {
      // Attaching is done by hand; when attachToParent is true, parent must be non-null because
      // addView is called on it directly.
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing the root has already been added to parent
    // when the exception propagates.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a LinearLayout containing all the ids below.
   * ViewBindings.findChildViewById searches within rootView's children, not rootView itself.
   */
  @NonNull
  public static ActivityAddFamilyMemberBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Every failed lookup breaks out of this labeled block to the error path after it, while full
    // success returns from inside it. The code past the block therefore runs only when a view was
    // missing.
    missingId: {
      // Lookups go in alphabetical order of id name, which decides which id is reported when
      // several are absent. Example: with both the city row and the zip code row missing, bind
      // stops at city, skips all later lookups and reports only
      // activity_add_family_member_city_row.
      id = R.id.activity_add_family_member_address_2_row;
      // findChildViewById is generic, so its result is cast to TextInputRow at this assignment. A
      // view with this id but of another class throws ClassCastException here, not the descriptive
      // NullPointerException below; the same holds for every lookup.
      TextInputRow activityAddFamilyMemberAddress2Row = ViewBindings.findChildViewById(rootView, id);
      if (activityAddFamilyMemberAddress2Row == null) {
        break missingId;
      }

      id = R.id.activity_add_family_member_address_row;
      TextInputRow activityAddFamilyMemberAddressRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddFamilyMemberAddressRow == null) {
        break missingId;
      }

      id = R.id.activity_add_family_member_city_row;
      TextInputRow activityAddFamilyMemberCityRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddFamilyMemberCityRow == null) {
        break missingId;
      }

      id = R.id.activity_add_family_member_client_row;
      SelectorRow2 activityAddFamilyMemberClientRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddFamilyMemberClientRow == null) {
        break missingId;
      }

      id = R.id.activity_add_family_member_close_button;
      // Nothing marks any view optional, so widgets such as this button must exist just like the
      // rows.
      ImageButton activityAddFamilyMemberCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (activityAddFamilyMemberCloseButton == null) {
        break missingId;
      }

      id = R.id.activity_add_family_member_date_of_birth_row;
      SelectorRow2 activityAddFamilyMemberDateOfBirthRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddFamilyMemberDateOfBirthRow == null) {
        break missingId;
      }

      id = R.id.activity_add_family_member_date_of_death_row;
      SelectorRow2 activityAddFamilyMemberDateOfDeathRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddFamilyMemberDateOfDeathRow == null) {
        break missingId;
      }

      id = R.id.activity_add_family_member_dependent_row;
      SwitchRow activityAddFamilyMemberDependentRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddFamilyMemberDependentRow == null) {
        break missingId;
      }

      id = R.id.activity_add_family_member_enrolled_row;
      SwitchRow activityAddFamilyMemberEnrolledRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddFamilyMemberEnrolledRow == null) {
        break missingId;
      }

      id = R.id.activity_add_family_member_guarantor_end_row;
      SelectorRow2 activityAddFamilyMemberGuarantorEndRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddFamilyMemberGuarantorEndRow == null) {
        break missingId;
      }

      id = R.id.activity_add_family_member_guarantor_row;
      SwitchRow activityAddFamilyMemberGuarantorRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddFamilyMemberGuarantorRow == null) {
        break missingId;
      }

      id = R.id.activity_add_family_member_guarantor_start_row;
      SelectorRow2 activityAddFamilyMemberGuarantorStartRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddFamilyMemberGuarantorStartRow == null) {
        break missingId;
      }

      id = R.id.activity_add_family_member_living_at_home_row;
      SwitchRow activityAddFamilyMemberLivingAtHomeRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddFamilyMemberLivingAtHomeRow == null) {
        break missingId;
      }

      id = R.id.activity_add_family_member_name_row;
      TextInputRow activityAddFamilyMemberNameRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddFamilyMemberNameRow == null) {
        break missingId;
      }

      id = R.id.activity_add_family_member_notes_row;
      TextInputRow activityAddFamilyMemberNotesRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddFamilyMemberNotesRow == null) {
        break missingId;
      }

      id = R.id.activity_add_family_member_phone_2_row;
      TextInputRow activityAddFamilyMemberPhone2Row = ViewBindings.findChildViewById(rootView, id);
      if (activityAddFamilyMemberPhone2Row == null) {
        break missingId;
      }

      id = R.id.activity_add_family_member_phone_row;
      TextInputRow activityAddFamilyMemberPhoneRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddFamilyMemberPhoneRow == null) {
        break missingId;
      }

      id = R.id.activity_add_family_member_primary_care_giver_row;
      SwitchRow activityAddFamilyMemberPrimaryCareGiverRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddFamilyMemberPrimaryCareGiverRow == null) {
        break missingId;
      }

      id = R.id.activity_add_family_member_relation_row;
      SelectorRow2 activityAddFamilyMemberRelationRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddFamilyMemberRelationRow == null) {
        break missingId;
      }

      id = R.id.activity_add_family_member_removed_from_home_row;
      SwitchRow activityAddFamilyMemberRemovedFromHomeRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddFamilyMemberRemovedFromHomeRow == null) {
        break missingId;
      }

      id = R.id.activity_add_family_member_rights_terminated_row;
      SwitchRow activityAddFamilyMemberRightsTerminatedRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddFamilyMemberRightsTerminatedRow == null) {
        break missingId;
      }

      id = R.id.activity_add_family_member_roi_end_date_row;
      SelectorRow2 activityAddFamilyMemberRoiEndDateRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddFamilyMemberRoiEndDateRow == null) {
        break missingId;
      }

      id = R.id.activity_add_family_member_roi_start_date_row;
      SelectorRow2 activityAddFamilyMemberRoiStartDateRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddFamilyMemberRoiStartDateRow == null) {
        break missingId;
      }

      id = R.id.activity_add_family_member_roi_status_row;
      SwitchRow activityAddFamilyMemberRoiStatusRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddFamilyMemberRoiStatusRow == null) {
        break missingId;
      }

      id = R.id.activity_add_family_member_state_row;
      SelectorRow2 activityAddFamilyMemberStateRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddFamilyMemberStateRow == null) {
        break missingId;
      }

      id = R.id.activity_add_family_member_toolbar;
      // If several descendants shared this id, findChildViewById would return the first match its
      // search reaches.
      Toolbar activityAddFamilyMemberToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityAddFamilyMemberToolbar == null) {
        break missingId;
      }

      id = R.id.activity_add_family_member_zip_code_row;
      TextInputRow activityAddFamilyMemberZipCodeRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddFamilyMemberZipCodeRow == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout happens only here, after all lookups succeed, so a
      // root of the wrong type is reported only when every child is present.
      return new ActivityAddFamilyMemberBinding((LinearLayout) rootView,
          activityAddFamilyMemberAddress2Row, activityAddFamilyMemberAddressRow,
          activityAddFamilyMemberCityRow, activityAddFamilyMemberClientRow,
          activityAddFamilyMemberCloseButton, activityAddFamilyMemberDateOfBirthRow,
          activityAddFamilyMemberDateOfDeathRow, activityAddFamilyMemberDependentRow,
          activityAddFamilyMemberEnrolledRow, activityAddFamilyMemberGuarantorEndRow,
          activityAddFamilyMemberGuarantorRow, activityAddFamilyMemberGuarantorStartRow,
          activityAddFamilyMemberLivingAtHomeRow, activityAddFamilyMemberNameRow,
          activityAddFamilyMemberNotesRow, activityAddFamilyMemberPhone2Row,
          activityAddFamilyMemberPhoneRow, activityAddFamilyMemberPrimaryCareGiverRow,
          activityAddFamilyMemberRelationRow, activityAddFamilyMemberRemovedFromHomeRow,
          activityAddFamilyMemberRightsTerminatedRow, activityAddFamilyMemberRoiEndDateRow,
          activityAddFamilyMemberRoiStartDateRow, activityAddFamilyMemberRoiStatusRow,
          activityAddFamilyMemberStateRow, activityAddFamilyMemberToolbar,
          activityAddFamilyMemberZipCodeRow);
    }
    // getResourceName gives the full "package:type/entry" form. For example, a missing toolbar
    // yields "Missing required view with ID:
    // com.cytetro.care2:id/activity_add_family_member_toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding;
    // getResourceName resolves the id that was recorded just before the break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
