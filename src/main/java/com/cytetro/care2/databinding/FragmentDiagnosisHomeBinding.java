/*
 * Binds the diagnosis-home layout, a FrameLayout root wrapping one FragmentContainerView, to a
 * typed holder. Both inflate overloads funnel into bind, which throws a NullPointerException
 * naming the container id if it is absent.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class FragmentDiagnosisHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only required child. The holder stores this view and nothing about what it hosts.
   */
  @NonNull
  public final FragmentContainerView navHostFragmentContainer;

  private FragmentDiagnosisHomeBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView navHostFragmentContainer) {
    this.rootView = rootView;
    this.navHostFragmentContainer = navHostFragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiagnosisHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiagnosisHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; inflating unattached keeps the return value the layout
    // root for bind.
    View root = inflater.inflate(R.layout.fragment_diagnosis_home, parent, false);
    // parent must be non-null when this is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiagnosisHomeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.nav_host_fragment_container;
      FragmentContainerView navHostFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragmentContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, even though the container was
      // found.
      return new FragmentDiagnosisHomeBinding((FrameLayout) rootView, navHostFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
