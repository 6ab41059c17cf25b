/*
 * Binds the diagnosis-codes layout to typed fields. Its LinearLayout root holds a search view, a
 * title, and three parallel groups named Dsm5, Icd10 and Icd9. Each group has a counter text, a
 * no-results text, a ListView, and a RelativeLayout container paired with a text. Both inflate
 * overloads end in bind, which resolves all seventeen children by id in a fixed order and only
 * then constructs the holder. Lookup stops at the first missing id, which is reported by resource
 * name in a NullPointerException, so later ids are not checked in that call. The holder keeps no
 * state beyond these final references.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class FragmentDiagnosisCodesBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Counter and NoResults fields come once per group, in the order Dsm5, Icd10, Icd9, which is
   * the alphabetical order of their ids and the order bind checks them.
   */
  @NonNull
  public final TextView fragmentDiagnosisCodesDsm5Counter;

  @NonNull
  public final TextView fragmentDiagnosisCodesDsm5NoResults;

  @NonNull
  public final TextView fragmentDiagnosisCodesIcd10Counter;

  @NonNull
  public final TextView fragmentDiagnosisCodesIcd10NoResults;

  @NonNull
  public final TextView fragmentDiagnosisCodesIcd9Counter;

  @NonNull
  public final TextView fragmentDiagnosisCodesIcd9NoResults;

  /**
   * One ListView per group. Like the other fields, they follow alphabetical id order, so Icd10
   * comes before Icd9.
   */
  @NonNull
  public final ListView fragmentDiagnosisCodesListDsm5;

  @NonNull
  public final ListView fragmentDiagnosisCodesListIcd10;

  @NonNull
  public final ListView fragmentDiagnosisCodesListIcd9;

  /**
   * This is the AppCompat SearchView imported above, so a platform android.widget.SearchView under
   * this id would fail the cast in bind.
   */
  @NonNull
  public final SearchView fragmentDiagnosisCodesSearch;

  @NonNull
  public final TextView fragmentDiagnosisCodesTitle;

  /**
   * Each mapping group pairs a RelativeLayout container with a TextView. bind looks the two up
   * separately by their own ids and does not check that the text sits inside its container.
   */
  @NonNull
  public final RelativeLayout fragmentDiagnosisMappingDsm5Container;

  @NonNull
  public final TextView fragmentDiagnosisMappingDsm5Text;

  @NonNull
  public final RelativeLayout fragmentDiagnosisMappingIcd10Container;

  @NonNull
  public final TextView fragmentDiagnosisMappingIcd10Text;

  @NonNull
  public final RelativeLayout fragmentDiagnosisMappingIcd9Container;

  @NonNull
  public final TextView fragmentDiagnosisMappingIcd9Text;

  /**
   * Private; bind is the only caller and passes the eighteen values in the order the fields are
   * declared.
   */
  private FragmentDiagnosisCodesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fragmentDiagnosisCodesDsm5Counter,
      @NonNull TextView fragmentDiagnosisCodesDsm5NoResults,
      @NonNull TextView fragmentDiagnosisCodesIcd10Counter,
      @NonNull TextView fragmentDiagnosisCodesIcd10NoResults,
      @NonNull TextView fragmentDiagnosisCodesIcd9Counter,
      @NonNull TextView fragmentDiagnosisCodesIcd9NoResults,
      @NonNull ListView fragmentDiagnosisCodesListDsm5,
      @NonNull ListView fragmentDiagnosisCodesListIcd10,
      @NonNull ListView fragmentDiagnosisCodesListIcd9,
      @NonNull SearchView fragmentDiagnosisCodesSearch,
      @NonNull TextView fragmentDiagnosisCodesTitle,
      @NonNull RelativeLayout fragmentDiagnosisMappingDsm5Container,
      @NonNull TextView fragmentDiagnosisMappingDsm5Text,
      @NonNull RelativeLayout fragmentDiagnosisMappingIcd10Container,
      @NonNull TextView fragmentDiagnosisMappingIcd10Text,
      @NonNull RelativeLayout fragmentDiagnosisMappingIcd9Container,
      @NonNull TextView fragmentDiagnosisMappingIcd9Text) {
    this.rootView = rootView;
    this.fragmentDiagnosisCodesDsm5Counter = fragmentDiagnosisCodesDsm5Counter;
    this.fragmentDiagnosisCodesDsm5NoResults = fragmentDiagnosisCodesDsm5NoResults;
    this.fragmentDiagnosisCodesIcd10Counter = fragmentDiagnosisCodesIcd10Counter;
    this.fragmentDiagnosisCodesIcd10NoResults = fragmentDiagnosisCodesIcd10NoResults;
    this.fragmentDiagnosisCodesIcd9Counter = fragmentDiagnosisCodesIcd9Counter;
    this.fragmentDiagnosisCodesIcd9NoResults = fragmentDiagnosisCodesIcd9NoResults;
    this.fragmentDiagnosisCodesListDsm5 = fragmentDiagnosisCodesListDsm5;
    this.fragmentDiagnosisCodesListIcd10 = fragmentDiagnosisCodesListIcd10;
    this.fragmentDiagnosisCodesListIcd9 = fragmentDiagnosisCodesListIcd9;
    this.fragmentDiagnosisCodesSearch = fragmentDiagnosisCodesSearch;
    this.fragmentDiagnosisCodesTitle = fragmentDiagnosisCodesTitle;
    this.fragmentDiagnosisMappingDsm5Container = fragmentDiagnosisMappingDsm5Container;
    this.fragmentDiagnosisMappingDsm5Text = fragmentDiagnosisMappingDsm5Text;
    this.fragmentDiagnosisMappingIcd10Container = fragmentDiagnosisMappingIcd10Container;
    this.fragmentDiagnosisMappingIcd10Text = fragmentDiagnosisMappingIcd10Text;
    this.fragmentDiagnosisMappingIcd9Container = fragmentDiagnosisMappingIcd9Container;
    this.fragmentDiagnosisMappingIcd9Text = fragmentDiagnosisMappingIcd9Text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiagnosisCodesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiagnosisCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent given but attach false, the inflater returns the layout root itself rather than
    // parent, which is what bind must receive; the attaching happens below.
    View root = inflater.inflate(R.layout.fragment_diagnosis_codes, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiagnosisCodesBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.fragment_diagnosis_codes_dsm5_counter;
      // Each lookup assigns to a typed local, so a view of the wrong class under the id throws
      // ClassCastException here instead of breaking out.
      TextView fragmentDiagnosisCodesDsm5Counter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDiagnosisCodesDsm5Counter == null) {
        break missingId;
      }

      id = R.id.fragment_diagnosis_codes_dsm5_no_results;
      TextView fragmentDiagnosisCodesDsm5NoResults = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDiagnosisCodesDsm5NoResults == null) {
        break missingId;
      }

      // Icd10 is checked before Icd9 here, following the alphabetical order of the ids; the lists
      // and mapping groups below keep the same order.
      id = R.id.fragment_diagnosis_codes_icd10_counter;
      TextView fragmentDiagnosisCodesIcd10Counter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDiagnosisCodesIcd10Counter == null) {
        break missingId;
      }

      id = R.id.fragment_diagnosis_codes_icd10_no_results;
      TextView fragmentDiagnosisCodesIcd10NoResults = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDiagnosisCodesIcd10NoResults == null) {
        break missingId;
      }

      id = R.id.fragment_diagnosis_codes_icd9_counter;
      TextView fragmentDiagnosisCodesIcd9Counter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDiagnosisCodesIcd9Counter == null) {
        break missingId;
      }

      id = R.id.fragment_diagnosis_codes_icd9_no_results;
      TextView fragmentDiagnosisCodesIcd9NoResults = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDiagnosisCodesIcd9NoResults == null) {
        break missingId;
      }

      id = R.id.fragment_diagnosis_codes_list_dsm5;
      ListView fragmentDiagnosisCodesListDsm5 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDiagnosisCodesListDsm5 == null) {
        break missingId;
      }

      id = R.id.fragment_diagnosis_codes_list_icd10;
      ListView fragmentDiagnosisCodesListIcd10 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDiagnosisCodesListIcd10 == null) {
        break missingId;
      }

      id = R.id.fragment_diagnosis_codes_list_icd9;
      ListView fragmentDiagnosisCodesListIcd9 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDiagnosisCodesListIcd9 == null) {
        break missingId;
      }

      id = R.id.fragment_diagnosis_codes_search;
      // The cast target is the AppCompat SearchView, not the platform widget.
      SearchView fragmentDiagnosisCodesSearch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDiagnosisCodesSearch == null) {
        break missingId;
      }

      id = R.id.fragment_diagnosis_codes_title;
      TextView fragmentDiagnosisCodesTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDiagnosisCodesTitle == null) {
        break missingId;
      }

      // The mapping ids sort after every codes id, so the six mapping lookups run last.
      id = R.id.fragment_diagnosis_mapping_dsm5_container;
      RelativeLayout fragmentDiagnosisMappingDsm5Container = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDiagnosisMappingDsm5Container == null) {
        break missingId;
      }

      id = R.id.fragment_diagnosis_mapping_dsm5_text;
      TextView fragmentDiagnosisMappingDsm5Text = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDiagnosisMappingDsm5Text == null) {
        break missingId;
      }

      id = R.id.fragment_diagnosis_mapping_icd10_container;
      RelativeLayout fragmentDiagnosisMappingIcd10Container = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDiagnosisMappingIcd10Container == null) {
        break missingId;
      }

      id = R.id.fragment_diagnosis_mapping_icd10_text;
      TextView fragmentDiagnosisMappingIcd10Text = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDiagnosisMappingIcd10Text == null) {
        break missingId;
      }

      id = R.id.fragment_diagnosis_mapping_icd9_container;
      RelativeLayout fragmentDiagnosisMappingIcd9Container = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDiagnosisMappingIcd9Container == null) {
        break missingId;
      }

      id = R.id.fragment_diagnosis_mapping_icd9_text;
      TextView fragmentDiagnosisMappingIcd9Text = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDiagnosisMappingIcd9Text == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all seventeen lookups pass, so a root of another
      // class still fails, but only at this point.
      return new FragmentDiagnosisCodesBinding((LinearLayout) rootView,
          fragmentDiagnosisCodesDsm5Counter, fragmentDiagnosisCodesDsm5NoResults,
          fragmentDiagnosisCodesIcd10Counter, fragmentDiagnosisCodesIcd10NoResults,
          fragmentDiagnosisCodesIcd9Counter, fragmentDiagnosisCodesIcd9NoResults,
          fragmentDiagnosisCodesListDsm5, fragmentDiagnosisCodesListIcd10,
          fragmentDiagnosisCodesListIcd9, fragmentDiagnosisCodesSearch, fragmentDiagnosisCodesTitle,
          fragmentDiagnosisMappingDsm5Container, fragmentDiagnosisMappingDsm5Text,
          fragmentDiagnosisMappingIcd10Container, fragmentDiagnosisMappingIcd10Text,
          fragmentDiagnosisMappingIcd9Container, fragmentDiagnosisMappingIcd9Text);
    }
    // Example: if the Icd10 list is missing, the checks for the three counters, the three
    // no-results texts and the Dsm5 list pass. The eighth lookup then breaks with id
    // R.id.fragment_diagnosis_codes_list_icd10, the message names that id, and the nine later ids
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
