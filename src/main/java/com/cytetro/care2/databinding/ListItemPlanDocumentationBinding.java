package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

/**
 * A view binding class for the {@code list_item_plan_documentation.xml} layout resource.
 */
public final class ListItemPlanDocumentationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listItemName;

  @NonNull
  public final TextView listItemSubName;

  private ListItemPlanDocumentationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listItemName, @NonNull TextView listItemSubName) {
    this.rootView = rootView;
    this.listItemName = listItemName;
    this.listItemSubName = listItemSubName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link ListItemPlanDocumentationBinding}.
   *
   * @param inflater the inflater to use to inflate the view
   * @return a new instance of {@link ListItemPlanDocumentationBinding}
   */
  @NonNull
  public static ListItemPlanDocumentationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link ListItemPlanDocumentationBinding}.
   *
   * @param inflater the inflater to use to inflate the view
   * @param parent the parent view to attach the view to, if attachToParent is true
   * @param attachToParent whether to attach the view to the parent
   * @return a new instance of {@link ListItemPlanDocumentationBinding}
   */
  @SuppressWarnings("RedundantCast")
  @NonNull
  public static ListItemPlanDocumentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Attaching is done below, so bind receives the item's
    // own root instead of the parent.
    View root = inflater.inflate(R.layout.list_item_plan_documentation, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the view to a new instance of {@link ListItemPlanDocumentationBinding}.
   *
   * @param rootView the root view of the binding
   * @return a new instance of {@link ListItemPlanDocumentationBinding}
   */
  @NonNull
  public static ListItemPlanDocumentationBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a failed lookup leaves the missing view's ID in it for the
    // message below. The name is checked before the sub name, so if both are absent only the name
    // is reported.
    int id;
    missingId: {
      id = R.id.list_item_name;
      TextView listItemName = ViewBindings.findChildViewById(rootView, id);
      if (listItemName == null) {
        break missingId;
      }

      id = R.id.list_item_sub_name;
      TextView listItemSubName = ViewBindings.findChildViewById(rootView, id);
      if (listItemSubName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ListItemPlanDocumentationBinding((LinearLayout) rootView, listItemName,
          listItemSubName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
