/*
 * Inflates the add-allergy layout and exposes its eight child views through final fields: the
 * app's own text-input, switch and selector rows plus a close button and a save button. Both
 * inflate overloads call bind on the new root, and bind looks each view up by ID in a fixed order
 * before handing them all to the private constructor. If any lookup returns null, bind throws a
 * NullPointerException carrying that view's resource name instead of returning a partial binding.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.SelectorRow2;
import com.cytetro.care2.view.SwitchRow;
import com.cytetro.care2.view.TextInputRow;

public final class ActivityAddAllergyBinding implements ViewBinding {
  /**
   * Root view of the layout, reachable only through getRoot; the cast in bind requires it to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field type must match the class the layout declares for its ID, because the generic
   * result of findChildViewById is assigned to the field type in bind and a mismatch there throws
   * a ClassCastException.
   */
  @NonNull
  public final TextInputRow activityAddAllergyAdditionalText;

  @NonNull
  public final ImageButton activityAddAllergyCloseButton;

  @NonNull
  public final SwitchRow activityAddAllergyMedAllergySwitch;

  @NonNull
  public final TextInputRow activityAddAllergyReactionNoteRow;

  @NonNull
  public final SelectorRow2 activityAddAllergyReactionRow;

  @NonNull
  public final SelectorRow2 activityAddAllergyRow;

  @NonNull
  public final Button activityAddAllergySaveButton;

  @NonNull
  public final SelectorRow2 activityAddAllergySeverityRow;

  /**
   * Receives only references that bind has already checked, which is why every field can carry
   * NonNull.
   */
  private ActivityAddAllergyBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputRow activityAddAllergyAdditionalText,
      @NonNull ImageButton activityAddAllergyCloseButton,
      @NonNull SwitchRow activityAddAllergyMedAllergySwitch,
      @NonNull TextInputRow activityAddAllergyReactionNoteRow,
      @NonNull SelectorRow2 activityAddAllergyReactionRow, @NonNull SelectorRow2 activityAddAllergyRow,
      @NonNull Button activityAddAllergySaveButton, @NonNull SelectorRow2 activityAddAllergySeverityRow) {
    this.rootView = rootView;
    this.activityAddAllergyAdditionalText = activityAddAllergyAdditionalText;
    this.activityAddAllergyCloseButton = activityAddAllergyCloseButton;
    this.activityAddAllergyMedAllergySwitch = activityAddAllergyMedAllergySwitch;
    this.activityAddAllergyReactionNoteRow = activityAddAllergyReactionNoteRow;
    this.activityAddAllergyReactionRow = activityAddAllergyReactionRow;
    this.activityAddAllergyRow = activityAddAllergyRow;
    this.activityAddAllergySaveButton = activityAddAllergySaveButton;
    this.activityAddAllergySeverityRow = activityAddAllergySeverityRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAllergyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the root gets no layout parameters from a container
    // and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAllergyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout's own root, which bind needs; a
    // given parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_add_allergy, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAllergyBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // Lookups run in the order shown, so only the first missing view is reported; if both the
    // reaction row and the save button were absent, id would stop at the reaction row's ID.
    missingId: {
      id = R.id.activity_add_allergy_additional_text;
      TextInputRow activityAddAllergyAdditionalText = ViewBindings.findChildViewById(rootView, id);
      if (activityAddAllergyAdditionalText == null) {
        break missingId;
      }

      id = R.id.activity_add_allergy_close_button;
      ImageButton activityAddAllergyCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (activityAddAllergyCloseButton == null) {
        break missingId;
      }

      id = R.id.activity_add_allergy_med_allergy_switch;
      SwitchRow activityAddAllergyMedAllergySwitch = ViewBindings.findChildViewById(rootView, id);
      if (activityAddAllergyMedAllergySwitch == null) {
        break missingId;
      }

      id = R.id.activity_add_allergy_reaction_note_row;
      TextInputRow activityAddAllergyReactionNoteRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddAllergyReactionNoteRow == null) {
        break missingId;
      }

      id = R.id.activity_add_allergy_reaction_row;
      SelectorRow2 activityAddAllergyReactionRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddAllergyReactionRow == null) {
        break missingId;
      }

      id = R.id.activity_add_allergy_row;
      SelectorRow2 activityAddAllergyRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddAllergyRow == null) {
        break missingId;
      }

      id = R.id.activity_add_allergy_save_button;
      Button activityAddAllergySaveButton = ViewBindings.findChildViewById(rootView, id);
      if (activityAddAllergySaveButton == null) {
        break missingId;
      }

      id = R.id.activity_add_allergy_severity_row;
      SelectorRow2 activityAddAllergySeverityRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddAllergySeverityRow == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root is cast to LinearLayout here, after
      // its children have been found.
      return new ActivityAddAllergyBinding((LinearLayout) rootView, activityAddAllergyAdditionalText,
          activityAddAllergyCloseButton, activityAddAllergyMedAllergySwitch,
          activityAddAllergyReactionNoteRow, activityAddAllergyReactionRow, activityAddAllergyRow,
          activityAddAllergySaveButton, activityAddAllergySeverityRow);
    }
    // id still holds the ID of the failed lookup, since each break leaves the block right after
    // its assignment and null check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
