/*
 * Binds the views of the fragment_credible_plan_component_details layout to typed public fields,
 * so callers reach them without repeated findViewById calls. Either inflate overload builds the
 * view tree from that layout and hands its root to bind. bind can also be called directly on a
 * tree that is already inflated. It looks up each required child by id, stops at the first one
 * that is missing and throws a NullPointerException naming it. Otherwise it passes every found
 * view to the private constructor, which stores them in final fields; getRoot returns the
 * FrameLayout at the top of the tree.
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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.SelectorRow2;
import com.cytetro.care2.view.TextRow;

/**
 * Holds one reference per bound view. Instances come only from bind after every lookup has
 * succeeded, so every field is non-null once an instance exists.
 */
public final class FragmentCrediblePlanComponentDetailsBinding implements ViewBinding {
  /**
   * The same view object that was passed to bind. bind casts it to FrameLayout, so a layout whose
   * root is another type fails there with ClassCastException.
   */
  private final FrameLayout rootView;

  /**
   * Each public field below holds the view found under the resource id of the matching snake_case
   * name, for example clientPriority from R.id.client_priority. The one exception is
   * startDateArrow, which is read from R.id.start_Date_arrow. The fields are final and are not
   * reassigned after construction.
   */
  public final TextRow clientPriority;

  public final ImageView clientPriorityArrow;

  public final View clientPriorityDivider;

  public final View colorView;

  public final LinearLayout componentContainer;

  public final LinearLayout componentLinearLayout;

  /**
   * The only SelectorRow2 in this binding; the other row fields are TextRow, and the layout must
   * declare the matching view type for each id.
   */
  public final SelectorRow2 currentDocumentation;

  public final ImageView currentDocumentationArrow;

  public final TextRow description;

  public final ImageView descriptionArrow;

  public final View descriptionDivider;

  public final View documentationDivider;

  public final TextRow employeePriority;

  public final ImageView employeePriorityArrow;

  public final View employeePriorityDivider;

  public final TextRow endDate;

  public final ImageView endDateArrow;

  public final View endDateDivider;

  /**
   * extendedFieldsContainerList and pastDocumentationList are the two RecyclerViews here. The
   * binding only hands them out and sets no adapter or layout manager on them.
   */
  public final RecyclerView extendedFieldsContainerList;

  public final TextRow extendedFieldsHeader;

  public final ProgressBar extendedFieldsProgress;

  public final TextRow goalAchievementStatus;

  public final ImageView goalAchievementStatusArrow;

  public final TextRow goalAchievementStatusDate;

  public final ImageView goalAchievementStatusDateArrow;

  public final View goalDivider;

  public final LinearLayout pastDocumentationContainer;

  public final TextRow pastDocumentationHeader;

  public final RecyclerView pastDocumentationList;

  public final TextRow startDate;

  public final ImageView startDateArrow;

  public final View startDateDivider;

  public final TextRow status;

  public final ImageView statusArrow;

  public final View statusDivider;

  public final TextRow targetDate;

  public final ImageView targetDateArrow;

  public final View targetDateDivider;

  public final TextView title;

  public final Toolbar toolbar;

  public final TextRow tooltip;

  public final ImageView tooltipArrow;

  public final View tooltipDivider;

  /**
   * Private, so only bind can create an instance, after it has checked every lookup. The
   * constructor stores the arguments in the order received and performs no checks of its own.
   */
  private FragmentCrediblePlanComponentDetailsBinding(FrameLayout rootView,
      TextRow clientPriority, ImageView clientPriorityArrow,
      View clientPriorityDivider, View colorView,
      LinearLayout componentContainer, LinearLayout componentLinearLayout,
      SelectorRow2 currentDocumentation,
      ImageView currentDocumentationArrow, TextRow description,
      ImageView descriptionArrow, View descriptionDivider,
      View documentationDivider, TextRow employeePriority,
      ImageView employeePriorityArrow, View employeePriorityDivider,
      TextRow endDate, ImageView endDateArrow, View endDateDivider,
      RecyclerView extendedFieldsContainerList, TextRow extendedFieldsHeader,
      ProgressBar extendedFieldsProgress, TextRow goalAchievementStatus,
      ImageView goalAchievementStatusArrow, TextRow goalAchievementStatusDate,
      ImageView goalAchievementStatusDateArrow, View goalDivider,
      LinearLayout pastDocumentationContainer, TextRow pastDocumentationHeader,
      RecyclerView pastDocumentationList, TextRow startDate,
      ImageView startDateArrow, View startDateDivider, TextRow status,
      ImageView statusArrow, View statusDivider, TextRow targetDate,
      ImageView targetDateArrow, View targetDateDivider,
      TextView title, Toolbar toolbar, TextRow tooltip,
      ImageView tooltipArrow, View tooltipDivider) {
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
    this.extendedFieldsProgress = extendedFieldsProgress;
    this.goalAchievementStatus = goalAchievementStatus;
    this.goalAchievementStatusArrow = goalAchievementStatusArrow;
    this.goalAchievementStatusDate = goalAchievementStatusDate;
    this.goalAchievementStatusDateArrow = goalAchievementStatusDateArrow;
    this.goalDivider = goalDivider;
    this.pastDocumentationContainer = pastDocumentationContainer;
    this.pastDocumentationHeader = pastDocumentationHeader;
    this.pastDocumentationList = pastDocumentationList;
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
    this.tooltipDivider = tooltipDivider;
  }

  /**
   * Covariant override of ViewBinding.getRoot that returns the FrameLayout type, so callers need
   * no cast.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent the inflater has no ViewGroup to
   * build layout params from, so the root's own layout_* attributes in the XML are dropped.
   */
  public static FragmentCrediblePlanComponentDetailsBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCrediblePlanComponentDetailsBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, even when attachToParent is true, so the returned View
    // is the layout's own root rather than the parent. Passing parent still lets the inflater
    // create layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_credible_plan_component_details, parent, false);
    // Attaching is done by hand after inflation. If attachToParent is true, parent must be
    // non-null, because a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child surfaces here as the NullPointerException from bind, possibly after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Works on a tree inflated elsewhere as well as on one from inflate. It never returns null:
   * callers get either a complete binding or an exception.
   */
  public static FragmentCrediblePlanComponentDetailsBinding bind(View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // id is set before each lookup, so when a break leaves this block it still holds the id that
    // failed. The block ends in a return, so the code after it is reached only through a break.
    missingId: {
      id = R.id.client_priority;
      // findChildViewById searches the views below rootView, not rootView itself. Its generic
      // return type makes this assignment a cast to TextRow, so a view with this id but of another
      // type throws ClassCastException instead of breaking out.
      TextRow clientPriority = ViewBindings.findChildViewById(rootView, id);
      if (clientPriority == null) {
        break missingId;
      }

      id = R.id.client_priority_arrow;
      ImageView clientPriorityArrow = ViewBindings.findChildViewById(rootView, id);
      // Example: if client_priority is found but client_priority_arrow is not, the break leaves id
      // equal to R.id.client_priority_arrow. The error message then ends with that id's full
      // package:type/entry resource name.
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
      TextRow description = ViewBindings.findChildViewById(rootView, id);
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
      TextRow employeePriority = ViewBindings.findChildViewById(rootView, id);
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
      TextRow endDate = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.extended_fields_progress;
      ProgressBar extendedFieldsProgress = ViewBindings.findChildViewById(rootView, id);
      if (extendedFieldsProgress == null) {
        break missingId;
      }

      id = R.id.goal_achievement_status;
      TextRow goalAchievementStatus = ViewBindings.findChildViewById(rootView, id);
      if (goalAchievementStatus == null) {
        break missingId;
      }

      id = R.id.goal_achievement_status_arrow;
      ImageView goalAchievementStatusArrow = ViewBindings.findChildViewById(rootView, id);
      if (goalAchievementStatusArrow == null) {
        break missingId;
      }

      id = R.id.goal_achievement_status_date;
      TextRow goalAchievementStatusDate = ViewBindings.findChildViewById(rootView, id);
      if (goalAchievementStatusDate == null) {
        break missingId;
      }

      id = R.id.goal_achievement_status_date_arrow;
      ImageView goalAchievementStatusDateArrow = ViewBindings.findChildViewById(rootView, id);
      if (goalAchievementStatusDateArrow == null) {
        break missingId;
      }

      id = R.id.goal_divider;
      View goalDivider = ViewBindings.findChildViewById(rootView, id);
      if (goalDivider == null) {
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

      id = R.id.start_date;
      TextRow startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      // This id is start_Date_arrow with a capital D, unlike every other id looked up in this
      // method. The layout must use exactly that name for the lookup to succeed.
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
      TextRow status = ViewBindings.findChildViewById(rootView, id);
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
      TextRow targetDate = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tooltip;
      TextRow tooltip = ViewBindings.findChildViewById(rootView, id);
      if (tooltip == null) {
        break missingId;
      }

      id = R.id.tooltip_arrow;
      ImageView tooltipArrow = ViewBindings.findChildViewById(rootView, id);
      if (tooltipArrow == null) {
        break missingId;
      }

      id = R.id.tooltip_divider;
      View tooltipDivider = ViewBindings.findChildViewById(rootView, id);
      if (tooltipDivider == null) {
        break missingId;
      }

      // Arguments are positional and must follow the constructor's parameter order. Many share a
      // type (View dividers, ImageView arrows, TextRow rows), so swapping two of them still
      // compiles but binds a field to the wrong view.
      return new FragmentCrediblePlanComponentDetailsBinding((FrameLayout) rootView, clientPriority,
          clientPriorityArrow, clientPriorityDivider, colorView, componentContainer,
          componentLinearLayout, currentDocumentation, currentDocumentationArrow, description,
          descriptionArrow, descriptionDivider, documentationDivider, employeePriority,
          employeePriorityArrow, employeePriorityDivider, endDate, endDateArrow, endDateDivider,
          extendedFieldsContainerList, extendedFieldsHeader, extendedFieldsProgress,
          goalAchievementStatus, goalAchievementStatusArrow, goalAchievementStatusDate,
          goalAchievementStatusDateArrow, goalDivider, pastDocumentationContainer,
          pastDocumentationHeader, pastDocumentationList, startDate, startDateArrow,
          startDateDivider, status, statusArrow, statusDivider, targetDate, targetDateArrow,
          targetDateDivider, title, toolbar, tooltip, tooltipArrow, tooltipDivider);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException itself if the id is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers that want to handle layout
    // mismatches must catch that type rather than a resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
