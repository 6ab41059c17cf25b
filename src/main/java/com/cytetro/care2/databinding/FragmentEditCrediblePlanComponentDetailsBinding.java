/*
 * Wraps the plan-component details screen: a FrameLayout root holding rows for priorities, dates,
 * status, description, tooltip and documentation, plus two recyclers, a progress bar and a
 * toolbar. Callers get an instance from bind, either directly on an inflated root or through one
 * of the two inflate methods that call it. bind walks the ids in a fixed order and stops at the
 * first absent one, so a layout missing any single child yields no binding at all. Every field is
 * final and set only in the constructor, so the binding stays tied to the one view tree it was
 * built from.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.ArrowTextRow;
import com.cytetro.care2.view.SelectorRow2;
import com.cytetro.care2.view.TextRow;

public final class FragmentEditCrediblePlanComponentDetailsBinding implements ViewBinding {
  /**
   * Same object bind received, narrowed to FrameLayout by the cast in bind; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The view under client_priority must be an ArrowTextRow, or the typed assignment in bind throws
   * ClassCastException; the same holds for every field typed ArrowTextRow below.
   */
  @NonNull
  public final ArrowTextRow clientPriority;

  @NonNull
  public final ImageView clientPriorityArrow;

  @NonNull
  public final View clientPriorityDivider;

  /**
   * Plain View type: any view class carrying the color_view id passes, so only its presence is
   * checked.
   */
  @NonNull
  public final View colorView;

  @NonNull
  public final LinearLayout componentContainer;

  /**
   * Shares the LinearLayout type with componentContainer and pastDocumentationContainer, so mixing
   * up their ids would compile and run yet bind the containers the wrong way round.
   */
  @NonNull
  public final LinearLayout componentLinearLayout;

  /**
   * Typed SelectorRow2, unlike the ArrowTextRow rows around it, so the view under
   * current_documentation must be that class.
   */
  @NonNull
  public final SelectorRow2 currentDocumentation;

  @NonNull
  public final ImageView currentDocumentationArrow;

  @NonNull
  public final ArrowTextRow description;

  @NonNull
  public final ImageView descriptionArrow;

  @NonNull
  public final View descriptionDivider;

  @NonNull
  public final View documentationDivider;

  @NonNull
  public final ArrowTextRow employeePriority;

  @NonNull
  public final ImageView employeePriorityArrow;

  @NonNull
  public final View employeePriorityDivider;

  @NonNull
  public final ArrowTextRow endDate;

  @NonNull
  public final ImageView endDateArrow;

  @NonNull
  public final View endDateDivider;

  @NonNull
  public final RecyclerView extendedFieldsContainerList;

  /**
   * Shares the TextRow type with pastDocumentationHeader; both views must be TextRow instances in
   * the layout.
   */
  @NonNull
  public final TextRow extendedFieldsHeader;

  @NonNull
  public final ArrowTextRow goalAchievementStatus;

  @NonNull
  public final ImageView goalAchievementStatusArrow;

  @NonNull
  public final ArrowTextRow goalAchievementStatusDate;

  @NonNull
  public final ImageView goalAchievementStatusDateArrow;

  /**
   * Bound from the camelCase id goalStatusDivider rather than a snake_case one, so a rename in the
   * layout has to be matched in bind.
   */
  @NonNull
  public final View goalStatusDivider;

  @NonNull
  public final View labelDivider;

  @NonNull
  public final LinearLayout pastDocumentationContainer;

  @NonNull
  public final TextRow pastDocumentationHeader;

  @NonNull
  public final RecyclerView pastDocumentationList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ArrowTextRow startDate;

  @NonNull
  public final ImageView startDateArrow;

  @NonNull
  public final View startDateDivider;

  @NonNull
  public final ArrowTextRow status;

  @NonNull
  public final ImageView statusArrow;

  @NonNull
  public final View statusDivider;

  @NonNull
  public final ArrowTextRow targetDate;

  @NonNull
  public final ImageView targetDateArrow;

  @NonNull
  public final View targetDateDivider;

  @NonNull
  public final TextView title;

  /**
   * The androidx.appcompat Toolbar, so the layout must declare that class rather than the platform
   * Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ArrowTextRow tooltip;

  @NonNull
  public final ImageView tooltipArrow;

  /**
   * Private and called only from bind after each lookup succeeded, so every argument is non-null.
   * Many parameters share a type (View, ImageView, ArrowTextRow), so swapping two arguments in
   * bind's call would still compile but store the wrong view in a field.
   */
  private FragmentEditCrediblePlanComponentDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull ArrowTextRow clientPriority, @NonNull ImageView clientPriorityArrow,
      @NonNull View clientPriorityDivider, @NonNull View colorView,
      @NonNull LinearLayout componentContainer, @NonNull LinearLayout componentLinearLayout,
      @NonNull SelectorRow2 currentDocumentation, @NonNull ImageView currentDocumentationArrow,
      @NonNull ArrowTextRow description, @NonNull ImageView descriptionArrow,
      @NonNull View descriptionDivider, @NonNull View documentationDivider,
      @NonNull ArrowTextRow employeePriority, @NonNull ImageView employeePriorityArrow,
      @NonNull View employeePriorityDivider, @NonNull ArrowTextRow endDate,
      @NonNull ImageView endDateArrow, @NonNull View endDateDivider,
      @NonNull RecyclerView extendedFieldsContainerList, @NonNull TextRow extendedFieldsHeader,
      @NonNull ArrowTextRow goalAchievementStatus,
      @NonNull ImageView goalAchievementStatusArrow,
      @NonNull ArrowTextRow goalAchievementStatusDate,
      @NonNull ImageView goalAchievementStatusDateArrow, @NonNull View goalStatusDivider,
      @NonNull View labelDivider, @NonNull LinearLayout pastDocumentationContainer,
      @NonNull TextRow pastDocumentationHeader, @NonNull RecyclerView pastDocumentationList,
      @NonNull ProgressBar progressBar, @NonNull ArrowTextRow startDate,
      @NonNull ImageView startDateArrow, @NonNull View startDateDivider,
      @NonNull ArrowTextRow status, @NonNull ImageView statusArrow,
      @NonNull View statusDivider, @NonNull ArrowTextRow targetDate,
      @NonNull ImageView targetDateArrow, @NonNull View targetDateDivider,
      @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull ArrowTextRow tooltip,
      @NonNull ImageView tooltipArrow) {
    // Plain assignments with no checks; non-null comes from the lookups in bind, not from anything
    // here.
    this.rootView = rootView;
    this.clientPriority = clientPriority;
    this.clientPriorityArrow = clientPriorityArrow;
    this.clientPriorityDivider = clientPriorityDivider;
    this.colorView = colorView;
    this.componentContainer = componentContainer;
    this.componentLinearLayout = componentLinearLayout;
    this.currentDocumentation = currentDocumentation;
    this.currentDocumentationArrow = currentDocumentationArrow;
    this.description = description;
    this.descriptionArrow = descriptionArrow;
    this.descriptionDivider = descriptionDivider;
    this.documentationDivider = documentationDivider;
    this.employeePriority = employeePriority;
    this.employeePriorityArrow = employeePriorityArrow;
    this.employeePriorityDivider = employeePriorityDivider;
    this.endDate = endDate;
    this.endDateArrow = endDateArrow;
    this.endDateDivider = endDateDivider;
    this.extendedFieldsContainerList = extendedFieldsContainerList;
    this.extendedFieldsHeader = extendedFieldsHeader;
    this.goalAchievementStatus = goalAchievementStatus;
    this.goalAchievementStatusArrow = goalAchievementStatusArrow;
    this.goalAchievementStatusDate = goalAchievementStatusDate;
    this.goalAchievementStatusDateArrow = goalAchievementStatusDateArrow;
    this.goalStatusDivider = goalStatusDivider;
    this.labelDivider = labelDivider;
    this.pastDocumentationContainer = pastDocumentationContainer;
    this.pastDocumentationHeader = pastDocumentationHeader;
    this.pastDocumentationList = pastDocumentationList;
    this.progressBar = progressBar;
    this.startDate = startDate;
    this.startDateArrow = startDateArrow;
    this.startDateDivider = startDateDivider;
    this.status = status;
    this.statusArrow = statusArrow;
    this.statusDivider = statusDivider;
    this.targetDate = targetDate;
    this.targetDateArrow = targetDateArrow;
    this.targetDateDivider = targetDateDivider;
    this.title = title;
    this.toolbar = toolbar;
    this.tooltip = tooltip;
    this.tooltipArrow = tooltipArrow;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCrediblePlanComponentDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditCrediblePlanComponentDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; when attachToParent is true the root is added by hand below,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_edit_credible_plan_component_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCrediblePlanComponentDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups run in the order written, roughly alphabetical by field name; with several
      // children absent, the earliest in this order is the one reported, e.g. client_priority
      // before tooltip.
      id = R.id.client_priority;
      ArrowTextRow clientPriority = ViewBindings.findChildViewById(rootView, id);
      if (clientPriority == null) {
        break missingId;
      }

      id = R.id.client_priority_arrow;
      ImageView clientPriorityArrow = ViewBindings.findChildViewById(rootView, id);
      if (clientPriorityArrow == null) {
        break missingId;
      }

      id = R.id.client_priority_divider;
      View clientPriorityDivider = ViewBindings.findChildViewById(rootView, id);
      if (clientPriorityDivider == null) {
        break missingId;
      }

      id = R.id.color_view;
      View colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.component_container;
      LinearLayout componentContainer = ViewBindings.findChildViewById(rootView, id);
      if (componentContainer == null) {
        break missingId;
      }

      id = R.id.component_linear_layout;
      LinearLayout componentLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (componentLinearLayout == null) {
        break missingId;
      }

      id = R.id.current_documentation;
      // The declared SelectorRow2 type adds a checked cast, so a view with this id but of another
      // class throws ClassCastException here, not the missing-view exception.
      SelectorRow2 currentDocumentation = ViewBindings.findChildViewById(rootView, id);
      if (currentDocumentation == null) {
        break missingId;
      }

      id = R.id.current_documentation_arrow;
      ImageView currentDocumentationArrow = ViewBindings.findChildViewById(rootView, id);
      if (currentDocumentationArrow == null) {
        break missingId;
      }

      id = R.id.description;
      ArrowTextRow description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_arrow;
      ImageView descriptionArrow = ViewBindings.findChildViewById(rootView, id);
      if (descriptionArrow == null) {
        break missingId;
      }

      id = R.id.description_divider;
      View descriptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDivider == null) {
        break missingId;
      }

      id = R.id.documentation_divider;
      View documentationDivider = ViewBindings.findChildViewById(rootView, id);
      if (documentationDivider == null) {
        break missingId;
      }

      id = R.id.employee_priority;
      ArrowTextRow employeePriority = ViewBindings.findChildViewById(rootView, id);
      if (employeePriority == null) {
        break missingId;
      }

      id = R.id.employee_priority_arrow;
      ImageView employeePriorityArrow = ViewBindings.findChildViewById(rootView, id);
      if (employeePriorityArrow == null) {
        break missingId;
      }

      id = R.id.employee_priority_divider;
      View employeePriorityDivider = ViewBindings.findChildViewById(rootView, id);
      if (employeePriorityDivider == null) {
        break missingId;
      }

      id = R.id.end_date;
      ArrowTextRow endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.end_date_arrow;
      ImageView endDateArrow = ViewBindings.findChildViewById(rootView, id);
      if (endDateArrow == null) {
        break missingId;
      }

      id = R.id.end_date_divider;
      View endDateDivider = ViewBindings.findChildViewById(rootView, id);
      if (endDateDivider == null) {
        break missingId;
      }

      // Both RecyclerViews, this one and past_documentation_list, are required; lacking either
      // aborts the whole binding even if the other is present.
      id = R.id.extended_fields_container_list;
      RecyclerView extendedFieldsContainerList = ViewBindings.findChildViewById(rootView, id);
      if (extendedFieldsContainerList == null) {
        break missingId;
      }

      id = R.id.extended_fields_header;
      TextRow extendedFieldsHeader = ViewBindings.findChildViewById(rootView, id);
      if (extendedFieldsHeader == null) {
        break missingId;
      }

      id = R.id.goal_achievement_status;
      ArrowTextRow goalAchievementStatus = ViewBindings.findChildViewById(rootView, id);
      if (goalAchievementStatus == null) {
        break missingId;
      }

      id = R.id.goal_achievement_status_arrow;
      ImageView goalAchievementStatusArrow = ViewBindings.findChildViewById(rootView, id);
      if (goalAchievementStatusArrow == null) {
        break missingId;
      }

      id = R.id.goal_achievement_status_date;
      ArrowTextRow goalAchievementStatusDate = ViewBindings.findChildViewById(rootView, id);
      if (goalAchievementStatusDate == null) {
        break missingId;
      }

      id = R.id.goal_achievement_status_date_arrow;
      ImageView goalAchievementStatusDateArrow = ViewBindings.findChildViewById(rootView, id);
      if (goalAchievementStatusDateArrow == null) {
        break missingId;
      }

      id = R.id.goalStatusDivider;
      View goalStatusDivider = ViewBindings.findChildViewById(rootView, id);
      if (goalStatusDivider == null) {
        break missingId;
      }

      // Like goalStatusDivider above, labelDivider uses a camelCase id; the lookup only needs that
      // id to exist somewhere under rootView.
      id = R.id.labelDivider;
      View labelDivider = ViewBindings.findChildViewById(rootView, id);
      if (labelDivider == null) {
        break missingId;
      }

      id = R.id.past_documentation_container;
      LinearLayout pastDocumentationContainer = ViewBindings.findChildViewById(rootView, id);
      if (pastDocumentationContainer == null) {
        break missingId;
      }

      id = R.id.past_documentation_header;
      TextRow pastDocumentationHeader = ViewBindings.findChildViewById(rootView, id);
      if (pastDocumentationHeader == null) {
        break missingId;
      }

      id = R.id.past_documentation_list;
      RecyclerView pastDocumentationList = ViewBindings.findChildViewById(rootView, id);
      if (pastDocumentationList == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.start_date;
      ArrowTextRow startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      // The id is spelled start_Date_arrow, with a capital D that the field name startDateArrow
      // drops; the two must be kept in step if either changes.
      id = R.id.start_Date_arrow;
      ImageView startDateArrow = ViewBindings.findChildViewById(rootView, id);
      if (startDateArrow == null) {
        break missingId;
      }

      id = R.id.start_date_divider;
      View startDateDivider = ViewBindings.findChildViewById(rootView, id);
      if (startDateDivider == null) {
        break missingId;
      }

      id = R.id.status;
      ArrowTextRow status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_arrow;
      ImageView statusArrow = ViewBindings.findChildViewById(rootView, id);
      if (statusArrow == null) {
        break missingId;
      }

      id = R.id.status_divider;
      View statusDivider = ViewBindings.findChildViewById(rootView, id);
      if (statusDivider == null) {
        break missingId;
      }

      id = R.id.target_date;
      ArrowTextRow targetDate = ViewBindings.findChildViewById(rootView, id);
      if (targetDate == null) {
        break missingId;
      }

      id = R.id.target_date_arrow;
      ImageView targetDateArrow = ViewBindings.findChildViewById(rootView, id);
      if (targetDateArrow == null) {
        break missingId;
      }

      id = R.id.target_date_divider;
      View targetDateDivider = ViewBindings.findChildViewById(rootView, id);
      if (targetDateDivider == null) {
        break missingId;
      }

      // title is a generic id; findChildViewById returns the first match beneath rootView, so
      // another view using this id earlier in the tree would be bound instead.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Checked before tooltip, so a layout lacking both throws with a message ending in
      // id/toolbar, and tooltip is only reported once toolbar is restored.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tooltip;
      ArrowTextRow tooltip = ViewBindings.findChildViewById(rootView, id);
      if (tooltip == null) {
        break missingId;
      }

      id = R.id.tooltip_arrow;
      ImageView tooltipArrow = ViewBindings.findChildViewById(rootView, id);
      if (tooltipArrow == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the arguments follow the constructor's parameter
      // order, and the root cast throws ClassCastException if the layout root is not a
      // FrameLayout.
      return new FragmentEditCrediblePlanComponentDetailsBinding((FrameLayout) rootView,
          clientPriority, clientPriorityArrow, clientPriorityDivider, colorView,
          componentContainer, componentLinearLayout, currentDocumentation,
          currentDocumentationArrow, description, descriptionArrow, descriptionDivider,
          documentationDivider, employeePriority, employeePriorityArrow, employeePriorityDivider,
          endDate, endDateArrow, endDateDivider, extendedFieldsContainerList, extendedFieldsHeader,
          goalAchievementStatus, goalAchievementStatusArrow, goalAchievementStatusDate,
          goalAchievementStatusDateArrow, goalStatusDivider, labelDivider,
          pastDocumentationContainer, pastDocumentationHeader, pastDocumentationList, progressBar,
          startDate, startDateArrow, startDateDivider, status, statusArrow, statusDivider,
          targetDate, targetDateArrow, targetDateDivider, title, toolbar, tooltip, tooltipArrow);
    }
    // Reached through any break, with id left at the failed lookup; getResourceName gives its
    // package:type/entry name, and the NullPointerException carries it so the absent view can be
    // traced in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
