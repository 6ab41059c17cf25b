/*
 * Finds the seven views of the row_credible_plan_element layout by id and stores them, with the
 * RelativeLayout root returned by getRoot. Four of the views are plain View fields and two are
 * TextViews. inflate always leads to bind. bind looks the views up one by one and throws at the
 * first missing one, so an instance exists only when every view was found. Apart from these
 * references, nothing is stored.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class RowCrediblePlanElementBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed as RelativeLayout to match the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View rowCrediblePlanElementColorView;

  @NonNull
  public final View rowCrediblePlanElementDisciplineColorView;

  @NonNull
  public final View rowCrediblePlanElementDividerView;

  @NonNull
  public final View rowCrediblePlanElementIndentView;

  @NonNull
  public final TextView rowCrediblePlanElementLabelView;

  @NonNull
  public final View rowCrediblePlanElementSeparatorIndentView;

  @NonNull
  public final TextView rowCrediblePlanElementTitleView;

  /**
   * Reached only from bind, after all seven lookups have succeeded.
   */
  private RowCrediblePlanElementBinding(@NonNull RelativeLayout rootView,
      @NonNull View rowCrediblePlanElementColorView,
      @NonNull View rowCrediblePlanElementDisciplineColorView,
      @NonNull View rowCrediblePlanElementDividerView,
      @NonNull View rowCrediblePlanElementIndentView,
      @NonNull TextView rowCrediblePlanElementLabelView,
      @NonNull View rowCrediblePlanElementSeparatorIndentView,
      @NonNull TextView rowCrediblePlanElementTitleView) {
    this.rootView = rootView;
    this.rowCrediblePlanElementColorView = rowCrediblePlanElementColorView;
    this.rowCrediblePlanElementDisciplineColorView = rowCrediblePlanElementDisciplineColorView;
    this.rowCrediblePlanElementDividerView = rowCrediblePlanElementDividerView;
    this.rowCrediblePlanElementIndentView = rowCrediblePlanElementIndentView;
    this.rowCrediblePlanElementLabelView = rowCrediblePlanElementLabelView;
    this.rowCrediblePlanElementSeparatorIndentView = rowCrediblePlanElementSeparatorIndentView;
    this.rowCrediblePlanElementTitleView = rowCrediblePlanElementTitleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCrediblePlanElementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller is responsible for attaching the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCrediblePlanElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added manually, so bind always receives the row's own root.
    // attachToParent true with a null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.row_credible_plan_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCrediblePlanElementBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Each failed check breaks here with id set to the view that was missing; a successful pass
    // returns from inside the block, so later lookups are skipped after the first miss.
    missingId: {
      id = R.id.row_credible_plan_element_color_view;
      View rowCrediblePlanElementColorView = ViewBindings.findChildViewById(rootView, id);
      if (rowCrediblePlanElementColorView == null) {
        break missingId;
      }

      id = R.id.row_credible_plan_element_discipline_color_view;
      View rowCrediblePlanElementDisciplineColorView = ViewBindings.findChildViewById(rootView, id);
      if (rowCrediblePlanElementDisciplineColorView == null) {
        break missingId;
      }

      id = R.id.row_credible_plan_element_divider_view;
      View rowCrediblePlanElementDividerView = ViewBindings.findChildViewById(rootView, id);
      if (rowCrediblePlanElementDividerView == null) {
        break missingId;
      }

      id = R.id.row_credible_plan_element_indent_view;
      View rowCrediblePlanElementIndentView = ViewBindings.findChildViewById(rootView, id);
      if (rowCrediblePlanElementIndentView == null) {
        break missingId;
      }

      id = R.id.row_credible_plan_element_label_view;
      // The generic lookup casts the found view on assignment, so a view with this id that is not
      // a TextView throws a ClassCastException.
      TextView rowCrediblePlanElementLabelView = ViewBindings.findChildViewById(rootView, id);
      if (rowCrediblePlanElementLabelView == null) {
        break missingId;
      }

      id = R.id.row_credible_plan_element_separator_indent_view;
      View rowCrediblePlanElementSeparatorIndentView = ViewBindings.findChildViewById(rootView, id);
      if (rowCrediblePlanElementSeparatorIndentView == null) {
        break missingId;
      }

      id = R.id.row_credible_plan_element_title_view;
      TextView rowCrediblePlanElementTitleView = ViewBindings.findChildViewById(rootView, id);
      if (rowCrediblePlanElementTitleView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new RowCrediblePlanElementBinding((RelativeLayout) rootView,
          rowCrediblePlanElementColorView, rowCrediblePlanElementDisciplineColorView,
          rowCrediblePlanElementDividerView, rowCrediblePlanElementIndentView,
          rowCrediblePlanElementLabelView, rowCrediblePlanElementSeparatorIndentView,
          rowCrediblePlanElementTitleView);
    }
    // getResourceName gives the package-qualified name, such as
    // "com.cytetro.care2:id/row_credible_plan_element_title_view".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, not as a
    // null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
