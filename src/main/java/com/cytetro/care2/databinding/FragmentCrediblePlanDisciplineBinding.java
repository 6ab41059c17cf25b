/*
 * Binds the five required views of the fragment_credible_plan_discipline layout, whose root is a
 * ScrollView, to public final fields. The inflate overloads build the tree from that layout and
 * pass its root to bind. bind looks up each child by id in a labeled block and throws a
 * NullPointerException naming the first missing one; otherwise it constructs the binding.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class FragmentCrediblePlanDisciplineBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to ScrollView; a layout with another root type
   * fails that cast.
   */
  private final ScrollView rootView;

  public final View colorView;

  /**
   * Bound from R.id.constraintLayout, a camelCase id unlike the snake_case ids of the other
   * fields; the layout must use that exact name.
   */
  public final ConstraintLayout constraintLayout;

  public final RecyclerView signatureRecyclerView;

  public final Toolbar toolbar;

  public final TextView toolbarTitle;

  private FragmentCrediblePlanDisciplineBinding(ScrollView rootView,
      View colorView, ConstraintLayout constraintLayout,
      RecyclerView signatureRecyclerView, Toolbar toolbar,
      TextView toolbarTitle) {
    this.rootView = rootView;
    this.colorView = colorView;
    this.constraintLayout = constraintLayout;
    this.signatureRecyclerView = signatureRecyclerView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static FragmentCrediblePlanDisciplineBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCrediblePlanDisciplineBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attachment, if requested, is done by addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_credible_plan_discipline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCrediblePlanDisciplineBinding bind(View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // On a break, id holds the id whose lookup returned null. For example, if only toolbar_title
    // is absent, the four earlier lookups succeed and the message names toolbar_title.
    missingId: {
      id = R.id.color_view;
      View colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.signature_recycler_view;
      RecyclerView signatureRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (signatureRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed, so the new binding has no null fields.
      return new FragmentCrediblePlanDisciplineBinding((ScrollView) rootView, colorView,
          constraintLayout, signatureRecyclerView, toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
