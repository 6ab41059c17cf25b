/*
 * Exposes the views of the edit_credible_plan_component_fragment layout under a FrameLayout root:
 * a toolbar, a category title, a plain View, a LinearLayout container, a TextRow header and a
 * RecyclerView. Both inflate overloads pass their result to bind. Bind finds all six children by
 * ID and constructs the binding only when none is missing; otherwise it throws, naming the absent
 * ID.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.TextRow;

public final class EditCrediblePlanComponentFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView categoryTitle;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View colorView;

  @NonNull
  public final LinearLayout crediblePlanComponentContainer;

  @NonNull
  public final TextRow extendedFieldsHeader;

  @NonNull
  public final RecyclerView extendedFieldsRecycler;

  @NonNull
  public final Toolbar toolbar;

  private EditCrediblePlanComponentFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView categoryTitle, @NonNull View colorView,
      @NonNull LinearLayout crediblePlanComponentContainer,
      @NonNull TextRow extendedFieldsHeader, @NonNull RecyclerView extendedFieldsRecycler,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.categoryTitle = categoryTitle;
    this.colorView = colorView;
    this.crediblePlanComponentContainer = crediblePlanComponentContainer;
    this.extendedFieldsHeader = extendedFieldsHeader;
    this.extendedFieldsRecycler = extendedFieldsRecycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditCrediblePlanComponentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent for layout parameters and nothing
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditCrediblePlanComponentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root for bind; when
    // attachToParent is set, the root is added to parent afterwards, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.edit_credible_plan_component_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditCrediblePlanComponentFragmentBinding bind(@NonNull View rootView) {
    int id;
    // IDs are checked alphabetically by field, from category_title to toolbar. E.g. a layout
    // lacking both color_view and toolbar reports only color_view, because the first null breaks
    // out of the block with id still set to it.
    missingId: {
      id = R.id.category_title;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.color_view;
      View colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.credible_plan_component_container;
      LinearLayout crediblePlanComponentContainer = ViewBindings.findChildViewById(rootView, id);
      if (crediblePlanComponentContainer == null) {
        break missingId;
      }

      id = R.id.extended_fields_header;
      TextRow extendedFieldsHeader = ViewBindings.findChildViewById(rootView, id);
      if (extendedFieldsHeader == null) {
        break missingId;
      }

      id = R.id.extended_fields_recycler;
      RecyclerView extendedFieldsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (extendedFieldsRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the root is not a FrameLayout.
      return new EditCrediblePlanComponentFragmentBinding((FrameLayout) rootView, categoryTitle,
          colorView, crediblePlanComponentContainer, extendedFieldsHeader, extendedFieldsRecycler,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
