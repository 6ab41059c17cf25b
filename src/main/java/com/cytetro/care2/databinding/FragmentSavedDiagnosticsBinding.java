/*
 * Gives typed access to the toolbar, saved-diagnostics recycler view and client text view of the
 * fragment_saved_diagnostics layout. A caller either inflates that layout through an inflate
 * overload, which ends in bind, or passes an existing root to bind. bind finds all three children
 * or throws a NullPointerException that names the first one missing.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class FragmentSavedDiagnosticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar diagnosisToolbar;

  @NonNull
  public final RecyclerView rvSavedDiagnostics;

  @NonNull
  public final TextView tvClient;

  private FragmentSavedDiagnosticsBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar diagnosisToolbar, @NonNull RecyclerView rvSavedDiagnostics,
      @NonNull TextView tvClient) {
    this.rootView = rootView;
    this.diagnosisToolbar = diagnosisToolbar;
    this.rvSavedDiagnostics = rvSavedDiagnostics;
    this.tvClient = tvClient;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedDiagnosticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavedDiagnosticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_saved_diagnostics, parent, false);
    // When attachToParent is true, parent must not be null, or the addView call below throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedDiagnosticsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The toolbar is checked first, so when it is among several missing children, the message
      // names diagnosis_toolbar.
      id = R.id.diagnosis_toolbar;
      Toolbar diagnosisToolbar = ViewBindings.findChildViewById(rootView, id);
      if (diagnosisToolbar == null) {
        break missingId;
      }

      id = R.id.rv_saved_diagnostics;
      RecyclerView rvSavedDiagnostics = ViewBindings.findChildViewById(rootView, id);
      if (rvSavedDiagnostics == null) {
        break missingId;
      }

      id = R.id.tv_client;
      TextView tvClient = ViewBindings.findChildViewById(rootView, id);
      if (tvClient == null) {
        break missingId;
      }

      // Reached only after all three lookups returned non-null; the cast needs the root to be a
      // LinearLayout, or it throws ClassCastException.
      return new FragmentSavedDiagnosticsBinding((LinearLayout) rootView, diagnosisToolbar,
          rvSavedDiagnostics, tvClient);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
