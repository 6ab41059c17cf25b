/*
 * Exposes the allergy details layout as nine TextRow views and a Toolbar beneath a LinearLayout
 * root, each kept in a final public field. Both inflate methods inflate the layout without letting
 * the inflater attach it and then call bind. bind finds each child by id in a fixed order and
 * passes them to the private constructor. The first id not found ends binding with a
 * NullPointerException that names it, so a returned binding never holds a null view.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.TextRow;

public final class FragmentAllergyDetailsBinding implements ViewBinding {
  /**
   * Cast to LinearLayout in bind, so the layout's root element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All nine row fields share the TextRow type, so the type system cannot catch two ids swapped
   * between fields; only the id used for each lookup in bind ties a field to its row.
   */
  @NonNull
  public final TextRow fragmentAllergyDetailsAdditionalTextRow;

  @NonNull
  public final TextRow fragmentAllergyDetailsCreatedByRow;

  @NonNull
  public final TextRow fragmentAllergyDetailsCreatedDateRow;

  @NonNull
  public final TextRow fragmentAllergyDetailsErxCompliantRow;

  @NonNull
  public final TextRow fragmentAllergyDetailsMedAllergyRow;

  @NonNull
  public final TextRow fragmentAllergyDetailsNameRow;

  @NonNull
  public final TextRow fragmentAllergyDetailsReactionNoteRow;

  @NonNull
  public final TextRow fragmentAllergyDetailsReactionRow;

  @NonNull
  public final TextRow fragmentAllergyDetailsSeverityRow;

  @NonNull
  public final Toolbar fragmentAllergyDetailsToolbar;

  /**
   * Private so instances come only from bind; it stores the views as given, relying on bind's null
   * checks.
   */
  private FragmentAllergyDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextRow fragmentAllergyDetailsAdditionalTextRow,
      @NonNull TextRow fragmentAllergyDetailsCreatedByRow,
      @NonNull TextRow fragmentAllergyDetailsCreatedDateRow,
      @NonNull TextRow fragmentAllergyDetailsErxCompliantRow,
      @NonNull TextRow fragmentAllergyDetailsMedAllergyRow,
      @NonNull TextRow fragmentAllergyDetailsNameRow,
      @NonNull TextRow fragmentAllergyDetailsReactionNoteRow,
      @NonNull TextRow fragmentAllergyDetailsReactionRow,
      @NonNull TextRow fragmentAllergyDetailsSeverityRow, @NonNull Toolbar fragmentAllergyDetailsToolbar) {
    this.rootView = rootView;
    this.fragmentAllergyDetailsAdditionalTextRow = fragmentAllergyDetailsAdditionalTextRow;
    this.fragmentAllergyDetailsCreatedByRow = fragmentAllergyDetailsCreatedByRow;
    this.fragmentAllergyDetailsCreatedDateRow = fragmentAllergyDetailsCreatedDateRow;
    this.fragmentAllergyDetailsErxCompliantRow = fragmentAllergyDetailsErxCompliantRow;
    this.fragmentAllergyDetailsMedAllergyRow = fragmentAllergyDetailsMedAllergyRow;
    this.fragmentAllergyDetailsNameRow = fragmentAllergyDetailsNameRow;
    this.fragmentAllergyDetailsReactionNoteRow = fragmentAllergyDetailsReactionNoteRow;
    this.fragmentAllergyDetailsReactionRow = fragmentAllergyDetailsReactionRow;
    this.fragmentAllergyDetailsSeverityRow = fragmentAllergyDetailsSeverityRow;
    this.fragmentAllergyDetailsToolbar = fragmentAllergyDetailsToolbar;
  }

  /**
   * Returns the root passed to bind, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root itself.
   */
  @NonNull
  public static FragmentAllergyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllergyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's root that bind
    // expects; the parent, if any, is used only to shape its layout params.
    View root = inflater.inflate(R.layout.fragment_allergy_details, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs ten lookups in a fixed order; returning from inside the labeled block is the only
   * success path, so reaching the lines after it means a lookup failed.
   */
  @NonNull
  public static FragmentAllergyDetailsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so after a break it holds exactly the id that returned null.
    missingId: {
      id = R.id.fragment_allergy_details_additional_text_row;
      TextRow fragmentAllergyDetailsAdditionalTextRow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAllergyDetailsAdditionalTextRow == null) {
        break missingId;
      }

      id = R.id.fragment_allergy_details_created_by_row;
      TextRow fragmentAllergyDetailsCreatedByRow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAllergyDetailsCreatedByRow == null) {
        break missingId;
      }

      id = R.id.fragment_allergy_details_created_date_row;
      TextRow fragmentAllergyDetailsCreatedDateRow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAllergyDetailsCreatedDateRow == null) {
        break missingId;
      }

      id = R.id.fragment_allergy_details_erx_compliant_row;
      TextRow fragmentAllergyDetailsErxCompliantRow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAllergyDetailsErxCompliantRow == null) {
        break missingId;
      }

      id = R.id.fragment_allergy_details_med_allergy_row;
      TextRow fragmentAllergyDetailsMedAllergyRow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAllergyDetailsMedAllergyRow == null) {
        break missingId;
      }

      id = R.id.fragment_allergy_details_name_row;
      TextRow fragmentAllergyDetailsNameRow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAllergyDetailsNameRow == null) {
        break missingId;
      }

      id = R.id.fragment_allergy_details_reaction_note_row;
      TextRow fragmentAllergyDetailsReactionNoteRow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAllergyDetailsReactionNoteRow == null) {
        break missingId;
      }

      id = R.id.fragment_allergy_details_reaction_row;
      TextRow fragmentAllergyDetailsReactionRow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAllergyDetailsReactionRow == null) {
        break missingId;
      }

      id = R.id.fragment_allergy_details_severity_row;
      TextRow fragmentAllergyDetailsSeverityRow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAllergyDetailsSeverityRow == null) {
        break missingId;
      }

      id = R.id.fragment_allergy_details_toolbar;
      Toolbar fragmentAllergyDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAllergyDetailsToolbar == null) {
        break missingId;
      }

      // The root is cast only after all ten children are found, so a missing child is reported
      // before any root type mismatch.
      return new FragmentAllergyDetailsBinding((LinearLayout) rootView,
          fragmentAllergyDetailsAdditionalTextRow, fragmentAllergyDetailsCreatedByRow,
          fragmentAllergyDetailsCreatedDateRow, fragmentAllergyDetailsErxCompliantRow,
          fragmentAllergyDetailsMedAllergyRow, fragmentAllergyDetailsNameRow,
          fragmentAllergyDetailsReactionNoteRow, fragmentAllergyDetailsReactionRow,
          fragmentAllergyDetailsSeverityRow, fragmentAllergyDetailsToolbar);
    }
    // Example: if every row through reaction_row is found but
    // fragment_allergy_details_severity_row is not, id holds the severity row's id and the message
    // ends with its resource name in package:id/fragment_allergy_details_severity_row form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
