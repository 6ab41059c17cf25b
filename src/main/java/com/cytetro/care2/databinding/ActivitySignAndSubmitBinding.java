/*
 * Binds the sign-and-submit screen's inflated layout to typed fields, so callers reach each of its
 * 27 child views without doing their own lookups. A caller either inflates the layout through one
 * of the two inflate methods or passes an already inflated root to bind, and both paths end in
 * bind. bind looks up every child by ID in a fixed order and builds the object only when all of
 * them are found. The first view that cannot be found aborts the whole bind with a
 * NullPointerException carrying its resource name. The root must also be a LinearLayout, because
 * bind casts it just before constructing.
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
import com.cytetro.care2.view.DateTimeRow;
import com.cytetro.care2.view.SelectorRow2;
import com.cytetro.care2.view.SwitchRow;
import com.cytetro.care2.view.TextInputRow;
import com.cytetro.care2.view.TextInputSpinnerRow;
import com.cytetro.care2.view.TextRow;

/**
 * Holds one final reference per required child view plus the root. Instances come only from bind,
 * so every field is set exactly once and is never reassigned afterwards.
 */
public final class ActivitySignAndSubmitBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view object that bind received, cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, it is found by ID beneath the root and is non-null once bind has
   * returned.
   */
  @NonNull
  public final Toolbar activitySignAndSubmitActionbar;

  @NonNull
  public final SelectorRow2 activitySignAndSubmitBillingGroupRow;

  @NonNull
  public final ImageButton activitySignAndSubmitCloseButton;

  @NonNull
  public final SwitchRow activitySignAndSubmitCreateErxGcodeSwitch;

  @NonNull
  public final SelectorRow2 activitySignAndSubmitDiagnosisRow;

  @NonNull
  public final SelectorRow2 activitySignAndSubmitEmLevelRow;

  @NonNull
  public final DateTimeRow activitySignAndSubmitEndDateTimeRow;

  @NonNull
  public final TextInputRow activitySignAndSubmitFlex1Row;

  @NonNull
  public final TextInputRow activitySignAndSubmitFlex2Row;

  @NonNull
  public final TextInputRow activitySignAndSubmitFlex3Row;

  /**
   * Found by searching beneath the root, so this LinearLayout is a separate view from rootView
   * even though both share the type.
   */
  @NonNull
  public final LinearLayout activitySignAndSubmitFormContainer;

  @NonNull
  public final TextInputRow activitySignAndSubmitGroupNotesRow;

  @NonNull
  public final ImageButton activitySignAndSubmitInformationBlockingInfobutton;

  @NonNull
  public final SelectorRow2 activitySignAndSubmitInformationBlockingRow;

  @NonNull
  public final SwitchRow activitySignAndSubmitIsCotherapySwitch;

  @NonNull
  public final SwitchRow activitySignAndSubmitIsNonBillingSwitch;

  @NonNull
  public final SelectorRow2 activitySignAndSubmitLocationRow;

  @NonNull
  public final SwitchRow activitySignAndSubmitOverrideWithSupervisingSwitch;

  @NonNull
  public final SelectorRow2 activitySignAndSubmitRecipientRow;

  @NonNull
  public final DateTimeRow activitySignAndSubmitStartDateTimeRow;

  @NonNull
  public final SelectorRow2 activitySignAndSubmitSupervisingPhysicianRow;

  @NonNull
  public final TextView activitySignAndSubmitVisitDetailsHeader;

  @NonNull
  public final TextInputSpinnerRow appointmentTypeRow;

  @NonNull
  public final TextInputSpinnerRow crisisEmergencyRow;

  @NonNull
  public final TextInputSpinnerRow encounterTypeModeRow;

  @NonNull
  public final TextRow multipleDiagnosisRow;

  @NonNull
  public final TextInputSpinnerRow visitClassificationRow;

  /**
   * Private, so bind is the only way to build a binding. It stores its arguments as given and
   * checks nothing, relying on bind to pass only views it has already null-checked.
   */
  private ActivitySignAndSubmitBinding(@NonNull LinearLayout rootView,
                                       @NonNull Toolbar activitySignAndSubmitActionbar,
                                       @NonNull SelectorRow2 activitySignAndSubmitBillingGroupRow,
      @NonNull ImageButton activitySignAndSubmitCloseButton,
      @NonNull SwitchRow activitySignAndSubmitCreateErxGcodeSwitch,
      @NonNull SelectorRow2 activitySignAndSubmitDiagnosisRow,
      @NonNull SelectorRow2 activitySignAndSubmitEmLevelRow,
      @NonNull DateTimeRow activitySignAndSubmitEndDateTimeRow,
      @NonNull TextInputRow activitySignAndSubmitFlex1Row,
      @NonNull TextInputRow activitySignAndSubmitFlex2Row,
      @NonNull TextInputRow activitySignAndSubmitFlex3Row,
      @NonNull LinearLayout activitySignAndSubmitFormContainer,
      @NonNull TextInputRow activitySignAndSubmitGroupNotesRow,
      @NonNull ImageButton activitySignAndSubmitInformationBlockingInfobutton,
      @NonNull SelectorRow2 activitySignAndSubmitInformationBlockingRow,
      @NonNull SwitchRow activitySignAndSubmitIsCotherapySwitch,
      @NonNull SwitchRow activitySignAndSubmitIsNonBillingSwitch,
      @NonNull SelectorRow2 activitySignAndSubmitLocationRow,
      @NonNull SwitchRow activitySignAndSubmitOverrideWithSupervisingSwitch,
      @NonNull SelectorRow2 activitySignAndSubmitRecipientRow,
      @NonNull DateTimeRow activitySignAndSubmitStartDateTimeRow,
      @NonNull SelectorRow2 activitySignAndSubmitSupervisingPhysicianRow,
      @NonNull TextView activitySignAndSubmitVisitDetailsHeader,
      @NonNull TextInputSpinnerRow appointmentTypeRow,
      @NonNull TextInputSpinnerRow crisisEmergencyRow,
      @NonNull TextInputSpinnerRow encounterTypeModeRow,
      @NonNull TextRow multipleDiagnosisRow,
      @NonNull TextInputSpinnerRow visitClassificationRow) {
    this.rootView = rootView;
    this.activitySignAndSubmitActionbar = activitySignAndSubmitActionbar;
    this.activitySignAndSubmitBillingGroupRow = activitySignAndSubmitBillingGroupRow;
    this.activitySignAndSubmitCloseButton = activitySignAndSubmitCloseButton;
    this.activitySignAndSubmitCreateErxGcodeSwitch = activitySignAndSubmitCreateErxGcodeSwitch;
    this.activitySignAndSubmitDiagnosisRow = activitySignAndSubmitDiagnosisRow;
    this.activitySignAndSubmitEmLevelRow = activitySignAndSubmitEmLevelRow;
    this.activitySignAndSubmitEndDateTimeRow = activitySignAndSubmitEndDateTimeRow;
    this.activitySignAndSubmitFlex1Row = activitySignAndSubmitFlex1Row;
    this.activitySignAndSubmitFlex2Row = activitySignAndSubmitFlex2Row;
    this.activitySignAndSubmitFlex3Row = activitySignAndSubmitFlex3Row;
    this.activitySignAndSubmitFormContainer = activitySignAndSubmitFormContainer;
    this.activitySignAndSubmitGroupNotesRow = activitySignAndSubmitGroupNotesRow;
    this.activitySignAndSubmitInformationBlockingInfobutton = activitySignAndSubmitInformationBlockingInfobutton;
    this.activitySignAndSubmitInformationBlockingRow = activitySignAndSubmitInformationBlockingRow;
    this.activitySignAndSubmitIsCotherapySwitch = activitySignAndSubmitIsCotherapySwitch;
    this.activitySignAndSubmitIsNonBillingSwitch = activitySignAndSubmitIsNonBillingSwitch;
    this.activitySignAndSubmitLocationRow = activitySignAndSubmitLocationRow;
    this.activitySignAndSubmitOverrideWithSupervisingSwitch = activitySignAndSubmitOverrideWithSupervisingSwitch;
    this.activitySignAndSubmitRecipientRow = activitySignAndSubmitRecipientRow;
    this.activitySignAndSubmitStartDateTimeRow = activitySignAndSubmitStartDateTimeRow;
    this.activitySignAndSubmitSupervisingPhysicianRow = activitySignAndSubmitSupervisingPhysicianRow;
    this.activitySignAndSubmitVisitDetailsHeader = activitySignAndSubmitVisitDetailsHeader;
    this.appointmentTypeRow = appointmentTypeRow;
    this.crisisEmergencyRow = crisisEmergencyRow;
    this.encounterTypeModeRow = encounterTypeModeRow;
    this.multipleDiagnosisRow = multipleDiagnosisRow;
    this.visitClassificationRow = visitClassificationRow;
  }

  /**
   * Returns the exact view bind received, typed as LinearLayout rather than plain View through the
   * covariant return.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignAndSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container from which to build layout params, so the
    // root's own layout attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignAndSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout params, and attach is always false
    // here. As a result inflate returns the layout's own root rather than the parent, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.activity_sign_and_submit, parent, false);
    // Precondition: attachToParent set to true needs a non-null parent, otherwise addView is
    // invoked on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required view is missing the exception is thrown after
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any inflated copy of this layout. The root must be a LinearLayout and must contain all
   * 27 IDs, otherwise the call throws instead of returning.
   */
  @NonNull
  public static ActivitySignAndSubmitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup breaks out of this labeled block on null, skipping the constructor and falling
    // through to the error code after the block. Reaching the return statement therefore means
    // every view was found.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the ID of the
      // lookup that failed.
      id = R.id.activity_sign_and_submit_actionbar;
      Toolbar activitySignAndSubmitActionbar = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in this fixed order and stop at the first null. For example, if both the close
      // button and the location row were missing, only the close button's ID would be reported.
      if (activitySignAndSubmitActionbar == null) {
        break missingId;
      }

      id = R.id.activity_sign_and_submit_billing_group_row;
      // findChildViewById is generic, so the cast to each declared type happens at this
      // assignment. A view that has the right ID but a different class throws ClassCastException
      // here instead of being reported as missing.
      SelectorRow2 activitySignAndSubmitBillingGroupRow = ViewBindings.findChildViewById(rootView, id);
      if (activitySignAndSubmitBillingGroupRow == null) {
        break missingId;
      }

      id = R.id.activity_sign_and_submit_close_button;
      ImageButton activitySignAndSubmitCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (activitySignAndSubmitCloseButton == null) {
        break missingId;
      }

      id = R.id.activity_sign_and_submit_create_erx_gcode_switch;
      SwitchRow activitySignAndSubmitCreateErxGcodeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (activitySignAndSubmitCreateErxGcodeSwitch == null) {
        break missingId;
      }

      id = R.id.activity_sign_and_submit_diagnosis_row;
      SelectorRow2 activitySignAndSubmitDiagnosisRow = ViewBindings.findChildViewById(rootView, id);
      if (activitySignAndSubmitDiagnosisRow == null) {
        break missingId;
      }

      id = R.id.activity_sign_and_submit_em_level_row;
      SelectorRow2 activitySignAndSubmitEmLevelRow = ViewBindings.findChildViewById(rootView, id);
      if (activitySignAndSubmitEmLevelRow == null) {
        break missingId;
      }

      id = R.id.activity_sign_and_submit_end_date_time_row;
      DateTimeRow activitySignAndSubmitEndDateTimeRow = ViewBindings.findChildViewById(rootView, id);
      if (activitySignAndSubmitEndDateTimeRow == null) {
        break missingId;
      }

      id = R.id.activity_sign_and_submit_flex_1_row;
      TextInputRow activitySignAndSubmitFlex1Row = ViewBindings.findChildViewById(rootView, id);
      if (activitySignAndSubmitFlex1Row == null) {
        break missingId;
      }

      id = R.id.activity_sign_and_submit_flex_2_row;
      TextInputRow activitySignAndSubmitFlex2Row = ViewBindings.findChildViewById(rootView, id);
      if (activitySignAndSubmitFlex2Row == null) {
        break missingId;
      }

      id = R.id.activity_sign_and_submit_flex_3_row;
      TextInputRow activitySignAndSubmitFlex3Row = ViewBindings.findChildViewById(rootView, id);
      if (activitySignAndSubmitFlex3Row == null) {
        break missingId;
      }

      id = R.id.activity_sign_and_submit_form_container;
      LinearLayout activitySignAndSubmitFormContainer = ViewBindings.findChildViewById(rootView, id);
      if (activitySignAndSubmitFormContainer == null) {
        break missingId;
      }

      id = R.id.activity_sign_and_submit_group_notes_row;
      TextInputRow activitySignAndSubmitGroupNotesRow = ViewBindings.findChildViewById(rootView, id);
      if (activitySignAndSubmitGroupNotesRow == null) {
        break missingId;
      }

      id = R.id.activity_sign_and_submit_information_blocking_infobutton;
      ImageButton activitySignAndSubmitInformationBlockingInfobutton = ViewBindings.findChildViewById(rootView, id);
      if (activitySignAndSubmitInformationBlockingInfobutton == null) {
        break missingId;
      }

      id = R.id.activity_sign_and_submit_information_blocking_row;
      SelectorRow2 activitySignAndSubmitInformationBlockingRow = ViewBindings.findChildViewById(rootView, id);
      if (activitySignAndSubmitInformationBlockingRow == null) {
        break missingId;
      }

      id = R.id.activity_sign_and_submit_is_cotherapy_switch;
      SwitchRow activitySignAndSubmitIsCotherapySwitch = ViewBindings.findChildViewById(rootView, id);
      if (activitySignAndSubmitIsCotherapySwitch == null) {
        break missingId;
      }

      id = R.id.activity_sign_and_submit_is_non_billing_switch;
      SwitchRow activitySignAndSubmitIsNonBillingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (activitySignAndSubmitIsNonBillingSwitch == null) {
        break missingId;
      }

      id = R.id.activity_sign_and_submit_location_row;
      SelectorRow2 activitySignAndSubmitLocationRow = ViewBindings.findChildViewById(rootView, id);
      if (activitySignAndSubmitLocationRow == null) {
        break missingId;
      }

      id = R.id.activity_sign_and_submit_override_with_supervising_switch;
      SwitchRow activitySignAndSubmitOverrideWithSupervisingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (activitySignAndSubmitOverrideWithSupervisingSwitch == null) {
        break missingId;
      }

      id = R.id.activity_sign_and_submit_recipient_row;
      SelectorRow2 activitySignAndSubmitRecipientRow = ViewBindings.findChildViewById(rootView, id);
      if (activitySignAndSubmitRecipientRow == null) {
        break missingId;
      }

      id = R.id.activity_sign_and_submit_start_date_time_row;
      DateTimeRow activitySignAndSubmitStartDateTimeRow = ViewBindings.findChildViewById(rootView, id);
      if (activitySignAndSubmitStartDateTimeRow == null) {
        break missingId;
      }

      id = R.id.activity_sign_and_submit_supervising_physician_row;
      SelectorRow2 activitySignAndSubmitSupervisingPhysicianRow = ViewBindings.findChildViewById(rootView, id);
      if (activitySignAndSubmitSupervisingPhysicianRow == null) {
        break missingId;
      }

      id = R.id.activity_sign_and_submit_visit_details_header;
      TextView activitySignAndSubmitVisitDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (activitySignAndSubmitVisitDetailsHeader == null) {
        break missingId;
      }

      id = R.id.appointment_type_row;
      TextInputSpinnerRow appointmentTypeRow = ViewBindings.findChildViewById(rootView, id);
      if (appointmentTypeRow == null) {
        break missingId;
      }

      id = R.id.crisis_emergency_row;
      TextInputSpinnerRow crisisEmergencyRow = ViewBindings.findChildViewById(rootView, id);
      if (crisisEmergencyRow == null) {
        break missingId;
      }

      id = R.id.encounter_type_mode_row;
      TextInputSpinnerRow encounterTypeModeRow = ViewBindings.findChildViewById(rootView, id);
      if (encounterTypeModeRow == null) {
        break missingId;
      }

      id = R.id.multiple_diagnosis_row;
      TextRow multipleDiagnosisRow = ViewBindings.findChildViewById(rootView, id);
      if (multipleDiagnosisRow == null) {
        break missingId;
      }

      // The last required lookup; if it succeeds, control reaches the constructor call with all 27
      // views in hand.
      id = R.id.visit_classification_row;
      TextInputSpinnerRow visitClassificationRow = ViewBindings.findChildViewById(rootView, id);
      if (visitClassificationRow == null) {
        break missingId;
      }

      // This cast runs only after all 27 lookups succeed. A root of another type that still
      // contains every ID therefore fails here with ClassCastException, not with the
      // NullPointerException below.
      return new ActivitySignAndSubmitBinding((LinearLayout) rootView,
          activitySignAndSubmitActionbar, activitySignAndSubmitBillingGroupRow,
          activitySignAndSubmitCloseButton, activitySignAndSubmitCreateErxGcodeSwitch,
          activitySignAndSubmitDiagnosisRow, activitySignAndSubmitEmLevelRow,
          activitySignAndSubmitEndDateTimeRow, activitySignAndSubmitFlex1Row,
          activitySignAndSubmitFlex2Row, activitySignAndSubmitFlex3Row,
          activitySignAndSubmitFormContainer, activitySignAndSubmitGroupNotesRow,
          activitySignAndSubmitInformationBlockingInfobutton,
          activitySignAndSubmitInformationBlockingRow, activitySignAndSubmitIsCotherapySwitch,
          activitySignAndSubmitIsNonBillingSwitch, activitySignAndSubmitLocationRow,
          activitySignAndSubmitOverrideWithSupervisingSwitch, activitySignAndSubmitRecipientRow,
          activitySignAndSubmitStartDateTimeRow, activitySignAndSubmitSupervisingPhysicianRow,
          activitySignAndSubmitVisitDetailsHeader, appointmentTypeRow, crisisEmergencyRow,
          encounterTypeModeRow, multipleDiagnosisRow, visitClassificationRow);
    }
    // getResourceName gives the full package:type/entry name. For example, if the location row is
    // the first missing view, the result is
    // com.cytetro.care2:id/activity_sign_and_submit_location_row.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked NullPointerException that carries the resource name,
    // never as a null field. This keeps the non-null annotations true for any binding that bind
    // returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
