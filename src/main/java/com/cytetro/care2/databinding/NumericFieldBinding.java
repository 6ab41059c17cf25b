/*
 * Gives typed access to the single title TextView of the numeric field layout, with the
 * ConstraintLayout root returned by getRoot. inflate builds the layout and delegates to bind,
 * which finds the title by id and throws if it is absent, so a returned binding never holds a null
 * view.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class NumericFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView radioButtonOneFieldTitle;

  private NumericFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView radioButtonOneFieldTitle) {
    this.rootView = rootView;
    this.radioButtonOneFieldTitle = radioButtonOneFieldTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumericFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout params from a
    // container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumericFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.numeric_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumericFieldBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.radio_button_one_field_title;
      TextView radioButtonOneFieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonOneFieldTitle == null) {
        break missingId;
      }

      // Only the title is looked up; the root is taken as is and must be a ConstraintLayout or the
      // cast fails.
      return new NumericFieldBinding((ConstraintLayout) rootView, radioButtonOneFieldTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
