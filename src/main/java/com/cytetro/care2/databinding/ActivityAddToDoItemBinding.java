/*
 * Ties the activity_add_to_do_item layout to typed fields: inflate loads the layout, bind resolves
 * each child by id, and the private constructor stores them. The root LinearLayout is exposed
 * twice, as the private rootView behind getRoot and as the public activityAddToDoItemRoot field,
 * and both refer to the same object. A missing child stops bind with a NullPointerException naming
 * its id, so no partial binding is ever returned.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.SelectorRow;
import com.cytetro.care2.view.SwitchRow;
import com.cytetro.care2.view.TextInputRow;

public final class ActivityAddToDoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the appcompat Toolbar; the layout element with this id must be that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar activityAddToDoItemActionBar;

  /**
   * This screen uses SelectorRow, not the SelectorRow2 of the family-member binding, for its begin
   * date, category color, priority, status and target date rows.
   */
  @NonNull
  public final SelectorRow activityAddToDoItemBeginDate;

  @NonNull
  public final SelectorRow activityAddToDoItemCategoryColor;

  @NonNull
  public final ImageButton activityAddToDoItemClose;

  @NonNull
  public final TextInputRow activityAddToDoItemDescription;

  @NonNull
  public final SwitchRow activityAddToDoItemIsPrivate;

  /**
   * Held as a TextInputRow, so the binding imposes no numeric range; parsing or bounding its text
   * is not done in this class.
   */
  @NonNull
  public final TextInputRow activityAddToDoItemPercentComplete;

  @NonNull
  public final SelectorRow activityAddToDoItemPriority;

  /**
   * Set in bind from the root itself, so this field and getRoot return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout activityAddToDoItemRoot;

  @NonNull
  public final SelectorRow activityAddToDoItemStatus;

  @NonNull
  public final TextInputRow activityAddToDoItemSummary;

  @NonNull
  public final SelectorRow activityAddToDoItemTargetDate;

  /**
   * Reached only through bind; parameter order must match the call at the end of bind, including
   * the root passed twice.
   */
  private ActivityAddToDoItemBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar activityAddToDoItemActionBar,
      @NonNull SelectorRow activityAddToDoItemBeginDate,
      @NonNull SelectorRow activityAddToDoItemCategoryColor,
      @NonNull ImageButton activityAddToDoItemClose,
      @NonNull TextInputRow activityAddToDoItemDescription,
      @NonNull SwitchRow activityAddToDoItemIsPrivate,
      @NonNull TextInputRow activityAddToDoItemPercentComplete,
      @NonNull SelectorRow activityAddToDoItemPriority, @NonNull LinearLayout activityAddToDoItemRoot,
      @NonNull SelectorRow activityAddToDoItemStatus,
      @NonNull TextInputRow activityAddToDoItemSummary,
      @NonNull SelectorRow activityAddToDoItemTargetDate) {
    this.rootView = rootView;
    this.activityAddToDoItemActionBar = activityAddToDoItemActionBar;
    this.activityAddToDoItemBeginDate = activityAddToDoItemBeginDate;
    this.activityAddToDoItemCategoryColor = activityAddToDoItemCategoryColor;
    this.activityAddToDoItemClose = activityAddToDoItemClose;
    this.activityAddToDoItemDescription = activityAddToDoItemDescription;
    this.activityAddToDoItemIsPrivate = activityAddToDoItemIsPrivate;
    this.activityAddToDoItemPercentComplete = activityAddToDoItemPercentComplete;
    this.activityAddToDoItemPriority = activityAddToDoItemPriority;
    this.activityAddToDoItemRoot = activityAddToDoItemRoot;
    this.activityAddToDoItemStatus = activityAddToDoItemStatus;
    this.activityAddToDoItemSummary = activityAddToDoItemSummary;
    this.activityAddToDoItemTargetDate = activityAddToDoItemTargetDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddToDoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with a null parent, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddToDoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would otherwise return the parent, while
    // bind needs the inflated root.
    View root = inflater.inflate(R.layout.activity_add_to_do_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddToDoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Failed lookups break out of this labeled block; only a full run reaches the return inside
    // it, so code after the block is the error path.
    missingId: {
      id = R.id.activity_add_to_do_item_action_bar;
      Toolbar activityAddToDoItemActionBar = ViewBindings.findChildViewById(rootView, id);
      if (activityAddToDoItemActionBar == null) {
        break missingId;
      }

      id = R.id.activity_add_to_do_item_begin_date;
      SelectorRow activityAddToDoItemBeginDate = ViewBindings.findChildViewById(rootView, id);
      if (activityAddToDoItemBeginDate == null) {
        break missingId;
      }

      id = R.id.activity_add_to_do_item_category_color;
      SelectorRow activityAddToDoItemCategoryColor = ViewBindings.findChildViewById(rootView, id);
      if (activityAddToDoItemCategoryColor == null) {
        break missingId;
      }

      id = R.id.activity_add_to_do_item_close;
      ImageButton activityAddToDoItemClose = ViewBindings.findChildViewById(rootView, id);
      if (activityAddToDoItemClose == null) {
        break missingId;
      }

      id = R.id.activity_add_to_do_item_description;
      TextInputRow activityAddToDoItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (activityAddToDoItemDescription == null) {
        break missingId;
      }

      id = R.id.activity_add_to_do_item_is_private;
      SwitchRow activityAddToDoItemIsPrivate = ViewBindings.findChildViewById(rootView, id);
      if (activityAddToDoItemIsPrivate == null) {
        break missingId;
      }

      id = R.id.activity_add_to_do_item_percent_complete;
      TextInputRow activityAddToDoItemPercentComplete = ViewBindings.findChildViewById(rootView, id);
      if (activityAddToDoItemPercentComplete == null) {
        break missingId;
      }

      id = R.id.activity_add_to_do_item_priority;
      SelectorRow activityAddToDoItemPriority = ViewBindings.findChildViewById(rootView, id);
      if (activityAddToDoItemPriority == null) {
        break missingId;
      }

      // No lookup and no id assignment: the root is taken by cast, so this step never breaks to
      // the error path. If the root is not a LinearLayout, the cast throws ClassCastException
      // here, before the status, summary and target date lookups run.
      LinearLayout activityAddToDoItemRoot = (LinearLayout) rootView;

      id = R.id.activity_add_to_do_item_status;
      SelectorRow activityAddToDoItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (activityAddToDoItemStatus == null) {
        break missingId;
      }

      id = R.id.activity_add_to_do_item_summary;
      TextInputRow activityAddToDoItemSummary = ViewBindings.findChildViewById(rootView, id);
      if (activityAddToDoItemSummary == null) {
        break missingId;
      }

      id = R.id.activity_add_to_do_item_target_date;
      SelectorRow activityAddToDoItemTargetDate = ViewBindings.findChildViewById(rootView, id);
      if (activityAddToDoItemTargetDate == null) {
        break missingId;
      }

      // Reached only after all eleven id lookups succeed; the root is cast again for the private
      // rootView, yielding the same object as activityAddToDoItemRoot.
      return new ActivityAddToDoItemBinding((LinearLayout) rootView, activityAddToDoItemActionBar,
          activityAddToDoItemBeginDate, activityAddToDoItemCategoryColor, activityAddToDoItemClose,
          activityAddToDoItemDescription, activityAddToDoItemIsPrivate,
          activityAddToDoItemPercentComplete, activityAddToDoItemPriority, activityAddToDoItemRoot,
          activityAddToDoItemStatus, activityAddToDoItemSummary, activityAddToDoItemTargetDate);
    }
    // For example, a missing summary row gives "Missing required view with ID:
    // com.cytetro.care2:id/activity_add_to_do_item_summary".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never see a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
