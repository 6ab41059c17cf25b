/*
 * Binds a plan item row: the program text, three date label and value pairs, and copy, delete,
 * edit and print buttons. Either inflate overload loads the layout and passes its root to bind.
 * bind resolves each child by id in declaration order and throws at the first one missing, naming
 * it. The crediblePlanRootView field is the root itself rather than a looked-up child, so it and
 * getRoot refer to the same ConstraintLayout.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class CrediblePlanItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it with the same view as crediblePlanRootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button copy;

  /**
   * Not found by id but assigned from the root cast, so it is always present when bind succeeds.
   */
  @NonNull
  public final ConstraintLayout crediblePlanRootView;

  @NonNull
  public final Button delete;

  @NonNull
  public final Button edit;

  /**
   * The labels are plain TextViews, while the matching value fields are AppCompatTextViews. Each
   * field's type must match the view class the layout creates, or the assignment from the lookup
   * throws ClassCastException.
   */
  @NonNull
  public final TextView endDateLabel;

  @NonNull
  public final AppCompatTextView endDateValue;

  @NonNull
  public final AppCompatTextView planProgram;

  @NonNull
  public final Button print;

  @NonNull
  public final TextView startDateLabel;

  @NonNull
  public final AppCompatTextView startDateValue;

  @NonNull
  public final TextView targetDateLabel;

  @NonNull
  public final AppCompatTextView targetDateValue;

  /**
   * Private; only bind calls it, after all eleven child lookups and the root cast have succeeded.
   * It stores the arguments unchanged.
   */
  private CrediblePlanItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button copy,
      @NonNull ConstraintLayout crediblePlanRootView, @NonNull Button delete, @NonNull Button edit,
      @NonNull TextView endDateLabel, @NonNull AppCompatTextView endDateValue,
      @NonNull AppCompatTextView planProgram, @NonNull Button print,
      @NonNull TextView startDateLabel, @NonNull AppCompatTextView startDateValue,
      @NonNull TextView targetDateLabel, @NonNull AppCompatTextView targetDateValue) {
    this.rootView = rootView;
    this.copy = copy;
    this.crediblePlanRootView = crediblePlanRootView;
    this.delete = delete;
    this.edit = edit;
    this.endDateLabel = endDateLabel;
    this.endDateValue = endDateValue;
    this.planProgram = planProgram;
    this.print = print;
    this.startDateLabel = startDateLabel;
    this.startDateValue = startDateValue;
    this.targetDateLabel = targetDateLabel;
    this.targetDateValue = targetDateValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the root detached for the caller to attach.
   */
  @NonNull
  public static CrediblePlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when present, only supplies layout params during inflation. Attachment is an
   * explicit addView afterwards, so bind always receives the row root.
   */
  @NonNull
  public static CrediblePlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.credible_plan_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrediblePlanItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the message after a break names the right view.
    int id;
    // Each null result breaks here. For example, if copy is present but delete is missing, id
    // holds R.id.delete when the break runs, and that name goes into the message.
    missingId: {
      id = R.id.copy;
      Button copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      // Cast rather than searched, and done between the copy and delete lookups. A root that is
      // not a ConstraintLayout throws ClassCastException before delete is checked.
      ConstraintLayout crediblePlanRootView = (ConstraintLayout) rootView;

      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit;
      Button edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.end_date_label;
      TextView endDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (endDateLabel == null) {
        break missingId;
      }

      id = R.id.end_date_value;
      AppCompatTextView endDateValue = ViewBindings.findChildViewById(rootView, id);
      if (endDateValue == null) {
        break missingId;
      }

      id = R.id.plan_program;
      AppCompatTextView planProgram = ViewBindings.findChildViewById(rootView, id);
      if (planProgram == null) {
        break missingId;
      }

      id = R.id.print;
      Button print = ViewBindings.findChildViewById(rootView, id);
      if (print == null) {
        break missingId;
      }

      id = R.id.start_date_label;
      TextView startDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (startDateLabel == null) {
        break missingId;
      }

      id = R.id.start_date_value;
      AppCompatTextView startDateValue = ViewBindings.findChildViewById(rootView, id);
      if (startDateValue == null) {
        break missingId;
      }

      id = R.id.target_date_label;
      TextView targetDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (targetDateLabel == null) {
        break missingId;
      }

      id = R.id.target_date_value;
      AppCompatTextView targetDateValue = ViewBindings.findChildViewById(rootView, id);
      if (targetDateValue == null) {
        break missingId;
      }

      return new CrediblePlanItemBinding((ConstraintLayout) rootView, copy, crediblePlanRootView,
          delete, edit, endDateLabel, endDateValue, planProgram, print, startDateLabel,
          startDateValue, targetDateLabel, targetDateValue);
    }
    // Resolves the integer id to its package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with a NullPointerException rather than building a binding that lacks one of its
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
