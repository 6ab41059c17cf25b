/*
 * Wraps the diagnosis-selector layout so callers reach its toolbar and recycler through typed
 * fields instead of repeated lookups. Both inflate methods end in bind, which can also be called
 * on a root inflated elsewhere. bind resolves each child once, and the object keeps only final
 * references to that one view tree.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class FragmentDiagnosisSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the androidx.appcompat Toolbar, so the view under diagnosis_toolbar must be that
   * class; a platform Toolbar would fail the cast in bind.
   */
  @NonNull
  public final Toolbar diagnosisToolbar;

  @NonNull
  public final RecyclerView rvDiagnosis;

  private FragmentDiagnosisSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar diagnosisToolbar, @NonNull RecyclerView rvDiagnosis) {
    this.rootView = rootView;
    this.diagnosisToolbar = diagnosisToolbar;
    this.rvDiagnosis = rvDiagnosis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiagnosisSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiagnosisSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; attaching happens below and
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_diagnosis_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiagnosisSelectorBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.diagnosis_toolbar;
      Toolbar diagnosisToolbar = ViewBindings.findChildViewById(rootView, id);
      if (diagnosisToolbar == null) {
        break missingId;
      }

      id = R.id.rv_diagnosis;
      RecyclerView rvDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (rvDiagnosis == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentDiagnosisSelectorBinding((LinearLayout) rootView, diagnosisToolbar,
          rvDiagnosis);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
