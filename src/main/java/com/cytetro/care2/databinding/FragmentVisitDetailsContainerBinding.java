/*
 * Gives typed access to the three required views of the fragment_visit_details_container layout: a
 * header TextView, a RecyclerView list and the noCrediblePlanText TextView. inflate creates the
 * tree with its LinearLayout root and passes it to bind. bind checks the three ids in order and
 * throws a NullPointerException naming the first one missing; otherwise it builds the holder.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class FragmentVisitDetailsContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field and its id use the fragment_categories_container prefix rather than this layout's
   * own name. bind looks up R.id.fragment_categories_container_header exactly as written, so the
   * XML must carry that id.
   */
  @NonNull
  public final TextView fragmentCategoriesContainerHeader;

  @NonNull
  public final RecyclerView fragmentCategoriesContainerList;

  @NonNull
  public final TextView noCrediblePlanText;

  /**
   * Private; reached only from bind after all three lookups returned non-null views.
   */
  private FragmentVisitDetailsContainerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fragmentCategoriesContainerHeader,
      @NonNull RecyclerView fragmentCategoriesContainerList,
      @NonNull TextView noCrediblePlanText) {
    this.rootView = rootView;
    this.fragmentCategoriesContainerHeader = fragmentCategoriesContainerHeader;
    this.fragmentCategoriesContainerList = fragmentCategoriesContainerList;
    this.noCrediblePlanText = noCrediblePlanText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitDetailsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent for layout params, and the root is left
    // for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitDetailsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the LinearLayout root. Attaching
    // afterwards requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_visit_details_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitDetailsContainerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.fragment_categories_container_header;
      TextView fragmentCategoriesContainerHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCategoriesContainerHeader == null) {
        break missingId;
      }

      id = R.id.fragment_categories_container_list;
      RecyclerView fragmentCategoriesContainerList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCategoriesContainerList == null) {
        break missingId;
      }

      id = R.id.no_credible_plan_text;
      TextView noCrediblePlanText = ViewBindings.findChildViewById(rootView, id);
      if (noCrediblePlanText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException here.
      return new FragmentVisitDetailsContainerBinding((LinearLayout) rootView,
          fragmentCategoriesContainerHeader, fragmentCategoriesContainerList, noCrediblePlanText);
    }
    // For example, if the header and list are found but no_credible_plan_text is absent, id holds
    // R.id.no_credible_plan_text and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
