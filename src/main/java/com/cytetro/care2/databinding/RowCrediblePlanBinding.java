/*
 * Looks up the views of the row_credible_plan layout by id and keeps them in final fields, with
 * the LinearLayout root returned by getRoot. Both inflate methods end in bind. bind checks six
 * views in a fixed order and throws on the first one it cannot find, so a returned binding never
 * holds a null view. No state exists beyond these references.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.TextRow;

public final class RowCrediblePlanBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rowCrediblePlanCheckMarkView;

  @NonNull
  public final TextRow rowCrediblePlanEndDateView;

  @NonNull
  public final TextRow rowCrediblePlanProgramView;

  @NonNull
  public final TextRow rowCrediblePlanStartDateView;

  @NonNull
  public final TextRow rowCrediblePlanStatusView;

  @NonNull
  public final TextRow rowCrediblePlanTargetDateView;

  /**
   * Private, so bind is the only way to build one, and only after every view is found.
   */
  private RowCrediblePlanBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView rowCrediblePlanCheckMarkView,
      @NonNull TextRow rowCrediblePlanEndDateView, @NonNull TextRow rowCrediblePlanProgramView,
      @NonNull TextRow rowCrediblePlanStartDateView, @NonNull TextRow rowCrediblePlanStatusView,
      @NonNull TextRow rowCrediblePlanTargetDateView) {
    this.rootView = rootView;
    this.rowCrediblePlanCheckMarkView = rowCrediblePlanCheckMarkView;
    this.rowCrediblePlanEndDateView = rowCrediblePlanEndDateView;
    this.rowCrediblePlanProgramView = rowCrediblePlanProgramView;
    this.rowCrediblePlanStartDateView = rowCrediblePlanStartDateView;
    this.rowCrediblePlanStatusView = rowCrediblePlanStatusView;
    this.rowCrediblePlanTargetDateView = rowCrediblePlanTargetDateView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCrediblePlanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller adds the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCrediblePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and adds the view by hand, so root is the row itself
    // rather than the parent an attaching inflate would return. Passing attachToParent true with a
    // null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.row_credible_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCrediblePlanBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id still naming that view; on success the
    // return inside the block is taken, so the code after it runs only for a missing view.
    missingId: {
      id = R.id.row_credible_plan_check_mark_view;
      // findChildViewById searches the children of rootView and their descendants for the id.
      ImageView rowCrediblePlanCheckMarkView = ViewBindings.findChildViewById(rootView, id);
      if (rowCrediblePlanCheckMarkView == null) {
        break missingId;
      }

      id = R.id.row_credible_plan_end_date_view;
      TextRow rowCrediblePlanEndDateView = ViewBindings.findChildViewById(rootView, id);
      if (rowCrediblePlanEndDateView == null) {
        break missingId;
      }

      id = R.id.row_credible_plan_program_view;
      TextRow rowCrediblePlanProgramView = ViewBindings.findChildViewById(rootView, id);
      if (rowCrediblePlanProgramView == null) {
        break missingId;
      }

      id = R.id.row_credible_plan_start_date_view;
      TextRow rowCrediblePlanStartDateView = ViewBindings.findChildViewById(rootView, id);
      if (rowCrediblePlanStartDateView == null) {
        break missingId;
      }

      id = R.id.row_credible_plan_status_view;
      TextRow rowCrediblePlanStatusView = ViewBindings.findChildViewById(rootView, id);
      if (rowCrediblePlanStatusView == null) {
        break missingId;
      }

      id = R.id.row_credible_plan_target_date_view;
      TextRow rowCrediblePlanTargetDateView = ViewBindings.findChildViewById(rootView, id);
      if (rowCrediblePlanTargetDateView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with a
      // ClassCastException.
      return new RowCrediblePlanBinding((LinearLayout) rootView, rowCrediblePlanCheckMarkView,
          rowCrediblePlanEndDateView, rowCrediblePlanProgramView, rowCrediblePlanStartDateView,
          rowCrediblePlanStatusView, rowCrediblePlanTargetDateView);
    }
    // Converts the numeric id of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as a NullPointerException. The message uses the full resource name,
    // for example "Missing required view with ID:
    // com.cytetro.care2:id/row_credible_plan_status_view".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
