/*
 * Binds the diagnosis-clients layout, a LinearLayout root holding a toolbar, a recycler and a
 * group label, to typed fields. Both inflate overloads reach bind, which looks up the three
 * children by id in order and throws a NullPointerException naming the first one that is absent.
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

public final class FragmentDiagnosisClientsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar diagnosisToolbar;

  @NonNull
  public final RecyclerView rvSelectedDiagnosis;

  @NonNull
  public final TextView tvGroup;

  private FragmentDiagnosisClientsBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar diagnosisToolbar, @NonNull RecyclerView rvSelectedDiagnosis,
      @NonNull TextView tvGroup) {
    this.rootView = rootView;
    this.diagnosisToolbar = diagnosisToolbar;
    this.rvSelectedDiagnosis = rvSelectedDiagnosis;
    this.tvGroup = tvGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiagnosisClientsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiagnosisClientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view the layout root, which
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_diagnosis_clients, parent, false);
    // When this is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiagnosisClientsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.diagnosis_toolbar;
      // A view found under this id that is not a Toolbar makes this assignment throw
      // ClassCastException.
      Toolbar diagnosisToolbar = ViewBindings.findChildViewById(rootView, id);
      if (diagnosisToolbar == null) {
        break missingId;
      }

      id = R.id.rv_selected_diagnosis;
      RecyclerView rvSelectedDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedDiagnosis == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout, whatever its children are.
      return new FragmentDiagnosisClientsBinding((LinearLayout) rootView, diagnosisToolbar,
          rvSelectedDiagnosis, tvGroup);
    }
    // Example: if the toolbar and recycler exist but tv_group does not, id is R.id.tv_group here,
    // and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
