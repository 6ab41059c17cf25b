/*
 * Holds direct references to the views of the credible-plan fragment layout, with no data-binding
 * logic. The static inflate methods create the layout and hand its root to bind. bind looks up
 * each required child by id and builds the instance. Each field is final and set from a lookup
 * that bind has checked for null, because bind throws rather than return an instance with a
 * missing view.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.ClientImageProfile;
import com.cytetro.care2.view.SelectorRow2;
import com.cytetro.care2.view.TextRow;

public final class FragmentCrediblePlanBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot. bind casts the view it receives to LinearLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fragmentCrediblePlanClientHeader;

  @NonNull
  public final ClientImageProfile fragmentCrediblePlanClientImageView;

  @NonNull
  public final TextRow fragmentCrediblePlanEndDate;

  @NonNull
  public final RecyclerView fragmentCrediblePlanRecycler;

  @NonNull
  public final SelectorRow2 fragmentCrediblePlanSelectorRow;

  @NonNull
  public final LinearLayout fragmentCrediblePlanSelectorRowContainer;

  @NonNull
  public final TextRow fragmentCrediblePlanStartDate;

  @NonNull
  public final TextRow fragmentCrediblePlanTargetDate;

  @NonNull
  public final RelativeLayout instructionsContainer;

  private FragmentCrediblePlanBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fragmentCrediblePlanClientHeader,
      @NonNull ClientImageProfile fragmentCrediblePlanClientImageView,
      @NonNull TextRow fragmentCrediblePlanEndDate,
      @NonNull RecyclerView fragmentCrediblePlanRecycler,
      @NonNull SelectorRow2 fragmentCrediblePlanSelectorRow,
      @NonNull LinearLayout fragmentCrediblePlanSelectorRowContainer,
      @NonNull TextRow fragmentCrediblePlanStartDate,
      @NonNull TextRow fragmentCrediblePlanTargetDate,
      @NonNull RelativeLayout instructionsContainer) {
    this.rootView = rootView;
    this.fragmentCrediblePlanClientHeader = fragmentCrediblePlanClientHeader;
    this.fragmentCrediblePlanClientImageView = fragmentCrediblePlanClientImageView;
    this.fragmentCrediblePlanEndDate = fragmentCrediblePlanEndDate;
    this.fragmentCrediblePlanRecycler = fragmentCrediblePlanRecycler;
    this.fragmentCrediblePlanSelectorRow = fragmentCrediblePlanSelectorRow;
    this.fragmentCrediblePlanSelectorRowContainer = fragmentCrediblePlanSelectorRowContainer;
    this.fragmentCrediblePlanStartDate = fragmentCrediblePlanStartDate;
    this.fragmentCrediblePlanTargetDate = fragmentCrediblePlanTargetDate;
    this.instructionsContainer = instructionsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrediblePlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached layout; with no parent given, the inflater has no parent to derive layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrediblePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false lets the inflater build layout params suited to
    // that parent without adding the view; adding happens below only on request. With
    // attachToParent true, parent must be non-null or the addView call throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_credible_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root of the result is the inflated view, whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentCrediblePlanBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Lookups run in a fixed order and stop at the first view that is missing, so the error names
    // only that one even if several are absent.
    missingId: {
      id = R.id.fragment_credible_plan_client_header;
      TextView fragmentCrediblePlanClientHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCrediblePlanClientHeader == null) {
        break missingId;
      }

      id = R.id.fragment_credible_plan_client_image_view;
      ClientImageProfile fragmentCrediblePlanClientImageView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCrediblePlanClientImageView == null) {
        break missingId;
      }

      id = R.id.fragment_credible_plan_end_date;
      TextRow fragmentCrediblePlanEndDate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCrediblePlanEndDate == null) {
        break missingId;
      }

      id = R.id.fragment_credible_plan_recycler;
      RecyclerView fragmentCrediblePlanRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCrediblePlanRecycler == null) {
        break missingId;
      }

      id = R.id.fragment_credible_plan_selector_row;
      SelectorRow2 fragmentCrediblePlanSelectorRow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCrediblePlanSelectorRow == null) {
        break missingId;
      }

      id = R.id.fragment_credible_plan_selector_row_container;
      LinearLayout fragmentCrediblePlanSelectorRowContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCrediblePlanSelectorRowContainer == null) {
        break missingId;
      }

      id = R.id.fragment_credible_plan_start_date;
      TextRow fragmentCrediblePlanStartDate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCrediblePlanStartDate == null) {
        break missingId;
      }

      id = R.id.fragment_credible_plan_target_date;
      TextRow fragmentCrediblePlanTargetDate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCrediblePlanTargetDate == null) {
        break missingId;
      }

      id = R.id.instructions_container;
      RelativeLayout instructionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructionsContainer == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new FragmentCrediblePlanBinding((LinearLayout) rootView,
          fragmentCrediblePlanClientHeader, fragmentCrediblePlanClientImageView,
          fragmentCrediblePlanEndDate, fragmentCrediblePlanRecycler, fragmentCrediblePlanSelectorRow,
          fragmentCrediblePlanSelectorRowContainer, fragmentCrediblePlanStartDate,
          fragmentCrediblePlanTargetDate, instructionsContainer);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. For
    // example, if the instructions container is absent, the message names instructions_container
    // with its type and package.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, not a null binding, when the layout lacks any of the
    // nine required views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
