/*
 * Binds the change-employee-PIN layout, whose ConstraintLayout root holds a card, cancel and
 * change buttons, two text inputs each inside a TextInputLayout, their labels, a signature label
 * and a toolbar. Either inflate overload creates the tree and hands it to bind. bind finds the
 * eleven children by id one after another and throws NullPointerException naming the first absent
 * one. The returned binding keeps only final references into that one tree.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityChangeEmployeePinBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so the layout's root must be one; bind casts it only after every
   * child has been found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView activityLoginCardView;

  @NonNull
  public final AppCompatButton cancel;

  @NonNull
  public final AppCompatButton change;

  /**
   * Editing fields; their TextInputLayout wrappers are bound separately as ilNew and ilVerify, so
   * typed text is read from these fields while wrapper-level state such as an error message goes
   * through the il fields.
   */
  @NonNull
  public final TextInputEditText etNewPin;

  @NonNull
  public final TextInputEditText etVerify;

  @NonNull
  public final TextInputLayout ilNew;

  @NonNull
  public final TextInputLayout ilVerify;

  @NonNull
  public final TextView signatureLabel;

  /**
   * Found under the short id toolbar; findChildViewById returns the first match below the root, so
   * a second view with the same id inside this tree could be returned instead.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvVerify;

  private ActivityChangeEmployeePinBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView activityLoginCardView, @NonNull AppCompatButton cancel,
      @NonNull AppCompatButton change, @NonNull TextInputEditText etNewPin,
      @NonNull TextInputEditText etVerify, @NonNull TextInputLayout ilNew,
      @NonNull TextInputLayout ilVerify, @NonNull TextView signatureLabel, @NonNull Toolbar toolbar,
      @NonNull TextView tvNew, @NonNull TextView tvVerify) {
    this.rootView = rootView;
    this.activityLoginCardView = activityLoginCardView;
    this.cancel = cancel;
    this.change = change;
    this.etNewPin = etNewPin;
    this.etVerify = etVerify;
    this.ilNew = ilNew;
    this.ilVerify = ilVerify;
    this.signatureLabel = signatureLabel;
    this.toolbar = toolbar;
    this.tvNew = tvNew;
    this.tvVerify = tvVerify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeEmployeePinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeEmployeePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not the parent, reaches bind; the parent only
    // shapes layout params, and addView attaches by hand when asked.
    View root = inflater.inflate(R.layout.activity_change_employee_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeEmployeePinBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.activity_login_card_view;
      CardView activityLoginCardView = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginCardView == null) {
        break missingId;
      }

      // cancel and change use short ids, but the search is scoped to this root, so the same ids in
      // other layouts do not interfere.
      id = R.id.cancel;
      AppCompatButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.change;
      AppCompatButton change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.et_new_pin;
      TextInputEditText etNewPin = ViewBindings.findChildViewById(rootView, id);
      if (etNewPin == null) {
        break missingId;
      }

      id = R.id.et_verify;
      TextInputEditText etVerify = ViewBindings.findChildViewById(rootView, id);
      if (etVerify == null) {
        break missingId;
      }

      id = R.id.il_new;
      TextInputLayout ilNew = ViewBindings.findChildViewById(rootView, id);
      if (ilNew == null) {
        break missingId;
      }

      id = R.id.il_verify;
      TextInputLayout ilVerify = ViewBindings.findChildViewById(rootView, id);
      if (ilVerify == null) {
        break missingId;
      }

      id = R.id.signature_label;
      TextView signatureLabel = ViewBindings.findChildViewById(rootView, id);
      if (signatureLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_verify;
      TextView tvVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvVerify == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; several parameters share a
      // type, so swapping them would compile and bind the wrong views.
      return new ActivityChangeEmployeePinBinding((ConstraintLayout) rootView,
          activityLoginCardView, cancel, change, etNewPin, etVerify, ilNew, ilVerify, signatureLabel,
          toolbar, tvNew, tvVerify);
    }
    // Builds the message from the resource name of the first id that failed, for example one
    // ending in id/et_verify when only that field is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
