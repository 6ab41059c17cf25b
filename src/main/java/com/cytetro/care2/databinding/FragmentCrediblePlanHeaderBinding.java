/*
 * Binds the plan-header layout, rooted at a ScrollView, to typed references for its date and type
 * rows, footer, title, save button and toolbar. Callers either inflate the layout through one of
 * the two inflate overloads, both of which end in bind, or pass an already inflated root straight
 * to bind. bind looks up the eleven required children by id in a fixed order and builds the holder
 * only after every one has been found. Otherwise it throws a NullPointerException naming the first
 * absent id. The holder keeps no other state, so its fields refer to the same views for its whole
 * life.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.ArrowTextRow;

public final class FragmentCrediblePlanHeaderBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ArrowTextRow endDate;

  @NonNull
  public final TextView footer;

  @NonNull
  public final ArrowTextRow planType;

  @NonNull
  public final ArrowTextRow program;

  @NonNull
  public final Button savePlanAsTemplateButton;

  @NonNull
  public final ArrowTextRow startDate;

  @NonNull
  public final ArrowTextRow status;

  @NonNull
  public final ArrowTextRow targetDate;

  @NonNull
  public final ArrowTextRow template;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private FragmentCrediblePlanHeaderBinding(@NonNull ScrollView rootView,
      @NonNull ArrowTextRow endDate, @NonNull TextView footer, @NonNull ArrowTextRow planType,
      @NonNull ArrowTextRow program, @NonNull Button savePlanAsTemplateButton,
      @NonNull ArrowTextRow startDate, @NonNull ArrowTextRow status,
      @NonNull ArrowTextRow targetDate, @NonNull ArrowTextRow template, @NonNull TextView title,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.endDate = endDate;
    this.footer = footer;
    this.planType = planType;
    this.program = program;
    this.savePlanAsTemplateButton = savePlanAsTemplateButton;
    this.startDate = startDate;
    this.status = status;
    this.targetDate = targetDate;
    this.template = template;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrediblePlanHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrediblePlanHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params for the
    // root from parent, and it makes the returned view the layout root rather than parent, which
    // is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_credible_plan_header, parent, false);
    // When this flag is true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrediblePlanHeaderBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.end_date;
      // The result is cast to ArrowTextRow on assignment, so a view of another class under this id
      // throws ClassCastException instead of reaching the break.
      ArrowTextRow endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.plan_type;
      ArrowTextRow planType = ViewBindings.findChildViewById(rootView, id);
      if (planType == null) {
        break missingId;
      }

      id = R.id.program;
      ArrowTextRow program = ViewBindings.findChildViewById(rootView, id);
      if (program == null) {
        break missingId;
      }

      id = R.id.save_plan_as_template_button;
      Button savePlanAsTemplateButton = ViewBindings.findChildViewById(rootView, id);
      if (savePlanAsTemplateButton == null) {
        break missingId;
      }

      id = R.id.start_date;
      ArrowTextRow startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.status;
      ArrowTextRow status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.target_date;
      ArrowTextRow targetDate = ViewBindings.findChildViewById(rootView, id);
      if (targetDate == null) {
        break missingId;
      }

      id = R.id.template;
      ArrowTextRow template = ViewBindings.findChildViewById(rootView, id);
      if (template == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ScrollView here, so a root of another class throws ClassCastException
      // even when every child was found.
      return new FragmentCrediblePlanHeaderBinding((ScrollView) rootView, endDate, footer, planType,
          program, savePlanAsTemplateButton, startDate, status, targetDate, template, title,
          toolbar);
    }
    // Example: if end_date is found but footer is not, id still holds R.id.footer at the break, so
    // the message ends with the full resource name whose entry part is id/footer, and the nine
    // later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
