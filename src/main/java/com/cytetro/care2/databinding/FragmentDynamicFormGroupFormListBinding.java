/*
 * Wraps the dynamic-form group list layout: a back button, a recycler, a separator view and an
 * arrow image under a RelativeLayout root. inflate builds the view tree and hands it to bind,
 * which resolves the four children once; callers may also pass an already inflated root straight
 * to bind. The result holds only final references, so a new view tree needs a new binding.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class FragmentDynamicFormGroupFormListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button fragmentDynamicFormGroupListBackButton;

  @NonNull
  public final RecyclerView fragmentDynamicFormGroupRecycler;

  /**
   * Declared as a plain View, so any view class with this id satisfies bind; only its presence is
   * checked.
   */
  @NonNull
  public final View fragmentVisitDetailsSeparatorTop;

  @NonNull
  public final ImageView listItemArrow;

  /**
   * Private, so instances come only from bind after every child was found, which keeps each field
   * non-null.
   */
  private FragmentDynamicFormGroupFormListBinding(@NonNull RelativeLayout rootView,
      @NonNull Button fragmentDynamicFormGroupListBackButton,
      @NonNull RecyclerView fragmentDynamicFormGroupRecycler,
      @NonNull View fragmentVisitDetailsSeparatorTop, @NonNull ImageView listItemArrow) {
    this.rootView = rootView;
    this.fragmentDynamicFormGroupListBackButton = fragmentDynamicFormGroupListBackButton;
    this.fragmentDynamicFormGroupRecycler = fragmentDynamicFormGroupRecycler;
    this.fragmentVisitDetailsSeparatorTop = fragmentVisitDetailsSeparatorTop;
    this.listItemArrow = listItemArrow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDynamicFormGroupFormListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDynamicFormGroupFormListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dynamic_form_group_form_list, parent, false);
    // With attachToParent true and a null parent, the addView call below throws, so callers must
    // pass both or neither.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDynamicFormGroupFormListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.fragment_dynamic_form_group_list_back_button;
      // The local's declared type adds a cast to Button, so a view with this id but another class
      // throws ClassCastException instead of the missing-view error.
      Button fragmentDynamicFormGroupListBackButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDynamicFormGroupListBackButton == null) {
        break missingId;
      }

      id = R.id.fragment_dynamic_form_group_recycler;
      RecyclerView fragmentDynamicFormGroupRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDynamicFormGroupRecycler == null) {
        break missingId;
      }

      id = R.id.fragment_visit_details_separator_top;
      View fragmentVisitDetailsSeparatorTop = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVisitDetailsSeparatorTop == null) {
        break missingId;
      }

      id = R.id.list_item_arrow;
      ImageView listItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (listItemArrow == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout; the cast fails otherwise.
      return new FragmentDynamicFormGroupFormListBinding((RelativeLayout) rootView,
          fragmentDynamicFormGroupListBackButton, fragmentDynamicFormGroupRecycler,
          fragmentVisitDetailsSeparatorTop, listItemArrow);
    }
    // id still holds the lookup that failed, e.g. list_item_arrow when only the arrow is absent,
    // and getResourceName turns it into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
