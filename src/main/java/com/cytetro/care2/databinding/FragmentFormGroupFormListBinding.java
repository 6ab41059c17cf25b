/*
 * Binds the fragment_form_group_form_list layout, a RelativeLayout holding a back button, a
 * recycler, a separator view and an arrow image. inflate creates the tree detached, adds it to the
 * parent only when asked, and then calls bind. bind finds each child by id in a fixed order and
 * throws a NullPointerException with the resource name of the first missing one. On success all
 * four fields are non-null.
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

public final class FragmentFormGroupFormListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button fragmentFormGroupListBackButton;

  @NonNull
  public final RecyclerView fragmentFormGroupRecycler;

  @NonNull
  public final View fragmentVisitDetailsSeparatorTop;

  @NonNull
  public final ImageView listItemArrow;

  private FragmentFormGroupFormListBinding(@NonNull RelativeLayout rootView,
      @NonNull Button fragmentFormGroupListBackButton,
      @NonNull RecyclerView fragmentFormGroupRecycler,
      @NonNull View fragmentVisitDetailsSeparatorTop, @NonNull ImageView listItemArrow) {
    this.rootView = rootView;
    this.fragmentFormGroupListBackButton = fragmentFormGroupListBackButton;
    this.fragmentFormGroupRecycler = fragmentFormGroupRecycler;
    this.fragmentVisitDetailsSeparatorTop = fragmentVisitDetailsSeparatorTop;
    this.listItemArrow = listItemArrow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormGroupFormListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormGroupFormListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false keeps the return value as the layout root rather than the
    // parent, so bind can cast it. The parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_form_group_form_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormGroupFormListBinding bind(@NonNull View rootView) {
    // The first required child view that is missing breaks out and is reported by its ID.
    int id;
    // Lookups run back button, recycler, separator, then arrow. If several are missing, only the
    // first in this order is reported.
    missingId: {
      id = R.id.fragment_form_group_list_back_button;
      Button fragmentFormGroupListBackButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFormGroupListBackButton == null) {
        break missingId;
      }

      id = R.id.fragment_form_group_recycler;
      RecyclerView fragmentFormGroupRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFormGroupRecycler == null) {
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

      // The root is cast, not searched for, so a root that is not a RelativeLayout throws a
      // ClassCastException here.
      return new FragmentFormGroupFormListBinding((RelativeLayout) rootView,
          fragmentFormGroupListBackButton, fragmentFormGroupRecycler,
          fragmentVisitDetailsSeparatorTop, listItemArrow);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
