/*
 * Wraps the item_credible_plan_template layout, a ConstraintLayout root holding one text view for
 * the template name. inflate builds the row and bind looks up that single child, throwing with its
 * resource name if it is absent.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class ItemCrediblePlanTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView crediblePlanTemplateName;

  private ItemCrediblePlanTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView crediblePlanTemplateName) {
    this.rootView = rootView;
    this.crediblePlanTemplateName = crediblePlanTemplateName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCrediblePlanTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCrediblePlanTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the row itself; an attached row is
    // added to parent below, which must then be non-null.
    View root = inflater.inflate(R.layout.item_credible_plan_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCrediblePlanTemplateBinding bind(@NonNull View rootView) {
    int id;
    // With one required child, a failed lookup always reports credible_plan_template_name.
    missingId: {
      id = R.id.credible_plan_template_name;
      TextView crediblePlanTemplateName = ViewBindings.findChildViewById(rootView, id);
      if (crediblePlanTemplateName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws a ClassCastException otherwise.
      return new ItemCrediblePlanTemplateBinding((ConstraintLayout) rootView,
          crediblePlanTemplateName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
