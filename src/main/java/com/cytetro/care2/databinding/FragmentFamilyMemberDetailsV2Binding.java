/*
 * Holds typed references to the views of the family member details screen, plus the
 * FamilyMemberDetailViewModel bound to it, for use by a fragment that shows one family member's
 * record. Callers get an instance either by inflating the layout through one of the inflate
 * factories or by wrapping an already inflated view with bind; both routes go through
 * ViewDataBinding with the same layout id. After that, the caller hands the view model to
 * setViewModel, and getViewModel reads it back from the shared mViewModel field.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytetro.care2.R;
import com.cytetro.care2.view.TextRow;
import com.cytetro.care2.viewmodels.FamilyMemberDetailViewModel;

/**
 * Abstract because setViewModel has no body here, so a concrete subclass must supply it; the
 * static factories below return that subclass typed as this class.
 */
public abstract class FragmentFamilyMemberDetailsV2Binding extends ViewDataBinding {
  /**
   * Each view field is final and assigned exactly once in the constructor, so the same view
   * instances stay in place for the whole life of the binding.
   */
  @NonNull
  public final TextRow fragmentFamilyMemberDetailsAddress1Row;

  @NonNull
  public final TextRow fragmentFamilyMemberDetailsAddress2Row;

  @NonNull
  public final TextRow fragmentFamilyMemberDetailsAgeRow;

  @NonNull
  public final TextRow fragmentFamilyMemberDetailsCityRow;

  @NonNull
  public final TextRow fragmentFamilyMemberDetailsDateOfBirthRow;

  @NonNull
  public final TextRow fragmentFamilyMemberDetailsDateOfDeathRow;

  @NonNull
  public final TextRow fragmentFamilyMemberDetailsDependantRow;

  @NonNull
  public final TextRow fragmentFamilyMemberDetailsEnrolledRow;

  @NonNull
  public final TextRow fragmentFamilyMemberDetailsGuarantorEndDateRow;

  @NonNull
  public final TextRow fragmentFamilyMemberDetailsGuarantorRow;

  @NonNull
  public final TextRow fragmentFamilyMemberDetailsGuarantorStartDateRow;

  @NonNull
  public final TextRow fragmentFamilyMemberDetailsLivingAtHomeRow;

  @NonNull
  public final TextRow fragmentFamilyMemberDetailsNameRow;

  @NonNull
  public final TextRow fragmentFamilyMemberDetailsNotesRow;

  @NonNull
  public final TextRow fragmentFamilyMemberDetailsPhone2Row;

  @NonNull
  public final TextRow fragmentFamilyMemberDetailsPhoneRow;

  @NonNull
  public final TextRow fragmentFamilyMemberDetailsPrimaryCareGiverRow;

  @NonNull
  public final TextRow fragmentFamilyMemberDetailsRelationTypeRow;

  @NonNull
  public final TextRow fragmentFamilyMemberDetailsRemovedFromHomeRow;

  @NonNull
  public final TextRow fragmentFamilyMemberDetailsRightsTerminatedRow;

  @NonNull
  public final TextRow fragmentFamilyMemberDetailsRoiExpiresDateRow;

  @NonNull
  public final TextRow fragmentFamilyMemberDetailsRoiStartDateRow;

  @NonNull
  public final TextRow fragmentFamilyMemberDetailsRoiStatusRow;

  @NonNull
  public final TextRow fragmentFamilyMemberDetailsStateRow;

  /**
   * The only Toolbar in the binding, held separately from the TextRow fields so a caller can
   * configure navigation or a title on it directly.
   */
  @NonNull
  public final Toolbar fragmentFamilyMemberDetailsToolbar;

  @NonNull
  public final TextRow fragmentFamilyMemberDetailsZipCodeRow;

  /**
   * The image, three dividers and three headers are plain Android views rather than TextRow, so
   * callers work with them through the standard View and TextView APIs.
   */
  @NonNull
  public final ImageView locationPin;

  @NonNull
  public final View sectionDivider1;

  @NonNull
  public final View sectionDivider2;

  @NonNull
  public final View sectionDivider3;

  @NonNull
  public final TextView sectionHeader1;

  @NonNull
  public final TextView sectionHeader2;

  @NonNull
  public final TextView sectionHeader3;

  /**
   * The refresh container, kept as a field so the owning code can attach a refresh listener and
   * turn the spinner off when loading finishes.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @Bindable
  protected FamilyMemberDetailViewModel mViewModel;

  /**
   * Views arrive in a fixed positional order that must match the field list; swapping two TextRow
   * arguments compiles fine but wires the wrong rows.
   */
  protected FragmentFamilyMemberDetailsV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, TextRow fragmentFamilyMemberDetailsAddress1Row,
      TextRow fragmentFamilyMemberDetailsAddress2Row, TextRow fragmentFamilyMemberDetailsAgeRow,
      TextRow fragmentFamilyMemberDetailsCityRow, TextRow fragmentFamilyMemberDetailsDateOfBirthRow,
      TextRow fragmentFamilyMemberDetailsDateOfDeathRow,
      TextRow fragmentFamilyMemberDetailsDependantRow,
      TextRow fragmentFamilyMemberDetailsEnrolledRow,
      TextRow fragmentFamilyMemberDetailsGuarantorEndDateRow,
      TextRow fragmentFamilyMemberDetailsGuarantorRow,
      TextRow fragmentFamilyMemberDetailsGuarantorStartDateRow,
      TextRow fragmentFamilyMemberDetailsLivingAtHomeRow,
      TextRow fragmentFamilyMemberDetailsNameRow, TextRow fragmentFamilyMemberDetailsNotesRow,
      TextRow fragmentFamilyMemberDetailsPhone2Row, TextRow fragmentFamilyMemberDetailsPhoneRow,
      TextRow fragmentFamilyMemberDetailsPrimaryCareGiverRow,
      TextRow fragmentFamilyMemberDetailsRelationTypeRow,
      TextRow fragmentFamilyMemberDetailsRemovedFromHomeRow,
      TextRow fragmentFamilyMemberDetailsRightsTerminatedRow,
      TextRow fragmentFamilyMemberDetailsRoiExpiresDateRow,
      TextRow fragmentFamilyMemberDetailsRoiStartDateRow,
      TextRow fragmentFamilyMemberDetailsRoiStatusRow, TextRow fragmentFamilyMemberDetailsStateRow,
      Toolbar fragmentFamilyMemberDetailsToolbar, TextRow fragmentFamilyMemberDetailsZipCodeRow,
      ImageView locationPin, View sectionDivider1, View sectionDivider2, View sectionDivider3,
      TextView sectionHeader1, TextView sectionHeader2, TextView sectionHeader3,
      SwipeRefreshLayout swipeRefresh) {
    // The superclass call must come first in the constructor; _localFieldCount tells
    // ViewDataBinding how many observable fields it tracks for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentFamilyMemberDetailsAddress1Row = fragmentFamilyMemberDetailsAddress1Row;
    this.fragmentFamilyMemberDetailsAddress2Row = fragmentFamilyMemberDetailsAddress2Row;
    this.fragmentFamilyMemberDetailsAgeRow = fragmentFamilyMemberDetailsAgeRow;
    this.fragmentFamilyMemberDetailsCityRow = fragmentFamilyMemberDetailsCityRow;
    this.fragmentFamilyMemberDetailsDateOfBirthRow = fragmentFamilyMemberDetailsDateOfBirthRow;
    this.fragmentFamilyMemberDetailsDateOfDeathRow = fragmentFamilyMemberDetailsDateOfDeathRow;
    this.fragmentFamilyMemberDetailsDependantRow = fragmentFamilyMemberDetailsDependantRow;
    this.fragmentFamilyMemberDetailsEnrolledRow = fragmentFamilyMemberDetailsEnrolledRow;
    this.fragmentFamilyMemberDetailsGuarantorEndDateRow = fragmentFamilyMemberDetailsGuarantorEndDateRow;
    this.fragmentFamilyMemberDetailsGuarantorRow = fragmentFamilyMemberDetailsGuarantorRow;
    this.fragmentFamilyMemberDetailsGuarantorStartDateRow = fragmentFamilyMemberDetailsGuarantorStartDateRow;
    this.fragmentFamilyMemberDetailsLivingAtHomeRow = fragmentFamilyMemberDetailsLivingAtHomeRow;
    this.fragmentFamilyMemberDetailsNameRow = fragmentFamilyMemberDetailsNameRow;
    this.fragmentFamilyMemberDetailsNotesRow = fragmentFamilyMemberDetailsNotesRow;
    this.fragmentFamilyMemberDetailsPhone2Row = fragmentFamilyMemberDetailsPhone2Row;
    this.fragmentFamilyMemberDetailsPhoneRow = fragmentFamilyMemberDetailsPhoneRow;
    this.fragmentFamilyMemberDetailsPrimaryCareGiverRow = fragmentFamilyMemberDetailsPrimaryCareGiverRow;
    this.fragmentFamilyMemberDetailsRelationTypeRow = fragmentFamilyMemberDetailsRelationTypeRow;
    this.fragmentFamilyMemberDetailsRemovedFromHomeRow = fragmentFamilyMemberDetailsRemovedFromHomeRow;
    this.fragmentFamilyMemberDetailsRightsTerminatedRow = fragmentFamilyMemberDetailsRightsTerminatedRow;
    this.fragmentFamilyMemberDetailsRoiExpiresDateRow = fragmentFamilyMemberDetailsRoiExpiresDateRow;
    this.fragmentFamilyMemberDetailsRoiStartDateRow = fragmentFamilyMemberDetailsRoiStartDateRow;
    this.fragmentFamilyMemberDetailsRoiStatusRow = fragmentFamilyMemberDetailsRoiStatusRow;
    this.fragmentFamilyMemberDetailsStateRow = fragmentFamilyMemberDetailsStateRow;
    this.fragmentFamilyMemberDetailsToolbar = fragmentFamilyMemberDetailsToolbar;
    this.fragmentFamilyMemberDetailsZipCodeRow = fragmentFamilyMemberDetailsZipCodeRow;
    this.locationPin = locationPin;
    this.sectionDivider1 = sectionDivider1;
    this.sectionDivider2 = sectionDivider2;
    this.sectionDivider3 = sectionDivider3;
    this.sectionHeader1 = sectionHeader1;
    this.sectionHeader2 = sectionHeader2;
    this.sectionHeader3 = sectionHeader3;
    this.swipeRefresh = swipeRefresh;
  }

  /**
   * Accepts null, which lets a caller clear the bound model, for example when the view is
   * destroyed.
   */
  public abstract void setViewModel(@Nullable FamilyMemberDetailViewModel viewModel);

  @Nullable
  public FamilyMemberDetailViewModel getViewModel() {
    // Returns whatever setViewModel last stored, or null if it has never been called.
    return mViewModel;
  }

  @NonNull
  public static FragmentFamilyMemberDetailsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, which is null unless the app set one
    // through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFamilyMemberDetailsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout; when root is null, LayoutInflater ignores attachToRoot and the
    // root's XML layout params are not applied.
    return ViewDataBinding.<FragmentFamilyMemberDetailsV2Binding>inflateInternal(inflater, R.layout.fragment_family_member_details_v2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFamilyMemberDetailsV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for when no parent is known; it forwards the default component in the same
    // way as the three-argument version.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFamilyMemberDetailsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view is never attached and the caller must
    // add it to a container itself.
    return ViewDataBinding.<FragmentFamilyMemberDetailsV2Binding>inflateInternal(inflater, R.layout.fragment_family_member_details_v2, null, false, component);
  }

  public static FragmentFamilyMemberDetailsV2Binding bind(@NonNull View view) {
    // For a view already inflated from this layout elsewhere, such as by a fragment's own
    // inflater; it uses the same default component as inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFamilyMemberDetailsV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The superclass bind returns the general ViewDataBinding type, so the cast relies on the
    // layout id mapping to this binding class.
    return (FragmentFamilyMemberDetailsV2Binding)bind(component, view, R.layout.fragment_family_member_details_v2);
  }
}
