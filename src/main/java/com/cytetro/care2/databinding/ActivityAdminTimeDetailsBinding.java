/*
 * Wraps the admin time details layout so callers reach its views through typed fields instead of
 * repeated lookups. Either inflate overload creates the view tree and hands it to bind, which
 * finds every required child by id in a fixed order and stops at the first one that is missing.
 * bind can also be called directly on a view tree inflated elsewhere. Once built, every field is
 * final and points into the single tree that getRoot returns, so the binding holds no other state.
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
import com.cytetro.care2.view.TextRow;

/**
 * Instances come only from bind because the constructor is private, so every field has passed its
 * null check before the object exists.
 */
public final class ActivityAdminTimeDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextRow activityAdminTimeDetailsApprovedByRow;

  @NonNull
  public final TextRow activityAdminTimeDetailsApprovedDateRow;

  @NonNull
  public final TextRow activityAdminTimeDetailsApprovedRow;

  @NonNull
  public final ImageButton activityAdminTimeDetailsCloseButton;

  @NonNull
  public final TextRow activityAdminTimeDetailsIdRow;

  @NonNull
  public final TextRow activityAdminTimeDetailsNotesRow;

  @NonNull
  public final TextRow activityAdminTimeDetailsReviewerCommentsRow;

  @NonNull
  public final TextRow activityAdminTimeDetailsRevisedTimeInRow;

  @NonNull
  public final TextRow activityAdminTimeDetailsRevisedTimeOutRow;

  @NonNull
  public final TextRow activityAdminTimeDetailsTimeInRow;

  @NonNull
  public final TextRow activityAdminTimeDetailsTimeOutRow;

  @NonNull
  public final Toolbar activityAdminTimeDetailsToolbar;

  @NonNull
  public final TextRow activityAdminTimeDetailsTypeRow;

  /**
   * Not a separate child: bind assigns it the root cast to LinearLayout, so it is the same object
   * as rootView, and anything done to it applies to the root itself.
   */
  @NonNull
  public final LinearLayout activityScheduleItemContainer;

  private ActivityAdminTimeDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextRow activityAdminTimeDetailsApprovedByRow,
      @NonNull TextRow activityAdminTimeDetailsApprovedDateRow,
      @NonNull TextRow activityAdminTimeDetailsApprovedRow,
      @NonNull ImageButton activityAdminTimeDetailsCloseButton,
      @NonNull TextRow activityAdminTimeDetailsIdRow,
      @NonNull TextRow activityAdminTimeDetailsNotesRow,
      @NonNull TextRow activityAdminTimeDetailsReviewerCommentsRow,
      @NonNull TextRow activityAdminTimeDetailsRevisedTimeInRow,
      @NonNull TextRow activityAdminTimeDetailsRevisedTimeOutRow,
      @NonNull TextRow activityAdminTimeDetailsTimeInRow,
      @NonNull TextRow activityAdminTimeDetailsTimeOutRow,
      @NonNull Toolbar activityAdminTimeDetailsToolbar,
      @NonNull TextRow activityAdminTimeDetailsTypeRow,
      @NonNull LinearLayout activityScheduleItemContainer) {
    // Stores the views exactly as bind found them; no checks happen here, so bind is the only
    // place that validates them.
    this.rootView = rootView;
    this.activityAdminTimeDetailsApprovedByRow = activityAdminTimeDetailsApprovedByRow;
    this.activityAdminTimeDetailsApprovedDateRow = activityAdminTimeDetailsApprovedDateRow;
    this.activityAdminTimeDetailsApprovedRow = activityAdminTimeDetailsApprovedRow;
    this.activityAdminTimeDetailsCloseButton = activityAdminTimeDetailsCloseButton;
    this.activityAdminTimeDetailsIdRow = activityAdminTimeDetailsIdRow;
    this.activityAdminTimeDetailsNotesRow = activityAdminTimeDetailsNotesRow;
    this.activityAdminTimeDetailsReviewerCommentsRow =
        activityAdminTimeDetailsReviewerCommentsRow;
    this.activityAdminTimeDetailsRevisedTimeInRow = activityAdminTimeDetailsRevisedTimeInRow;
    this.activityAdminTimeDetailsRevisedTimeOutRow = activityAdminTimeDetailsRevisedTimeOutRow;
    this.activityAdminTimeDetailsTimeInRow = activityAdminTimeDetailsTimeInRow;
    this.activityAdminTimeDetailsTimeOutRow = activityAdminTimeDetailsTimeOutRow;
    this.activityAdminTimeDetailsToolbar = activityAdminTimeDetailsToolbar;
    this.activityAdminTimeDetailsTypeRow = activityAdminTimeDetailsTypeRow;
    this.activityScheduleItemContainer = activityScheduleItemContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdminTimeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must attach it or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdminTimeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to inflate, even when the caller asked for attachment: with true,
    // inflate would return the parent instead of the layout root, and bind would then search and
    // cast the wrong view. The parent is still passed so the root's layout params are made for
    // that container type.
    View root = inflater.inflate(R.layout.activity_admin_time_details, parent, false);
    // Attachment is done by hand here instead; calling with attachToParent true and a null parent
    // throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdminTimeDetailsBinding bind(@NonNull View rootView) {
    // Each step writes the id it is about to look up into id before searching, so when a lookup
    // fails and the block is left, id still holds exactly the view that was absent.
    int id;
    // Labelled block used as a forward jump: any break skips the constructor call and falls
    // through to the error path below, while a normal finish returns from inside the block.
    missingId: {
      // Lookups run in this fixed order, so only the first missing view is reported; if
      // approved_by_row exists but approved_date_row does not, the search stops at the second step
      // and the exception names approved_date_row even when later views are also missing.
      id = R.id.activity_admin_time_details_approved_by_row;
      // The result is assigned to a typed local, so a view with this id but an unrelated class
      // fails here with ClassCastException rather than taking the missing-view path.
      TextRow activityAdminTimeDetailsApprovedByRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAdminTimeDetailsApprovedByRow == null) {
        break missingId;
      }

      id = R.id.activity_admin_time_details_approved_date_row;
      TextRow activityAdminTimeDetailsApprovedDateRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAdminTimeDetailsApprovedDateRow == null) {
        break missingId;
      }

      id = R.id.activity_admin_time_details_approved_row;
      TextRow activityAdminTimeDetailsApprovedRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAdminTimeDetailsApprovedRow == null) {
        break missingId;
      }

      id = R.id.activity_admin_time_details_close_button;
      ImageButton activityAdminTimeDetailsCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (activityAdminTimeDetailsCloseButton == null) {
        break missingId;
      }

      id = R.id.activity_admin_time_details_id_row;
      TextRow activityAdminTimeDetailsIdRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAdminTimeDetailsIdRow == null) {
        break missingId;
      }

      id = R.id.activity_admin_time_details_notes_row;
      TextRow activityAdminTimeDetailsNotesRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAdminTimeDetailsNotesRow == null) {
        break missingId;
      }

      id = R.id.activity_admin_time_details_reviewer_comments_row;
      TextRow activityAdminTimeDetailsReviewerCommentsRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAdminTimeDetailsReviewerCommentsRow == null) {
        break missingId;
      }

      id = R.id.activity_admin_time_details_revised_time_in_row;
      TextRow activityAdminTimeDetailsRevisedTimeInRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAdminTimeDetailsRevisedTimeInRow == null) {
        break missingId;
      }

      id = R.id.activity_admin_time_details_revised_time_out_row;
      TextRow activityAdminTimeDetailsRevisedTimeOutRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAdminTimeDetailsRevisedTimeOutRow == null) {
        break missingId;
      }

      id = R.id.activity_admin_time_details_time_in_row;
      TextRow activityAdminTimeDetailsTimeInRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAdminTimeDetailsTimeInRow == null) {
        break missingId;
      }

      id = R.id.activity_admin_time_details_time_out_row;
      TextRow activityAdminTimeDetailsTimeOutRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAdminTimeDetailsTimeOutRow == null) {
        break missingId;
      }

      id = R.id.activity_admin_time_details_toolbar;
      Toolbar activityAdminTimeDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityAdminTimeDetailsToolbar == null) {
        break missingId;
      }

      id = R.id.activity_admin_time_details_type_row;
      TextRow activityAdminTimeDetailsTypeRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAdminTimeDetailsTypeRow == null) {
        break missingId;
      }

      // The container id belongs to the root, and findChildViewById searches only below the root,
      // so the root is cast here instead of looked up.
      LinearLayout activityScheduleItemContainer = (LinearLayout) rootView;

      return new ActivityAdminTimeDetailsBinding((LinearLayout) rootView,
          activityAdminTimeDetailsApprovedByRow, activityAdminTimeDetailsApprovedDateRow,
          activityAdminTimeDetailsApprovedRow, activityAdminTimeDetailsCloseButton,
          activityAdminTimeDetailsIdRow, activityAdminTimeDetailsNotesRow,
          activityAdminTimeDetailsReviewerCommentsRow, activityAdminTimeDetailsRevisedTimeInRow,
          activityAdminTimeDetailsRevisedTimeOutRow, activityAdminTimeDetailsTimeInRow,
          activityAdminTimeDetailsTimeOutRow, activityAdminTimeDetailsToolbar,
          activityAdminTimeDetailsTypeRow, activityScheduleItemContainer);
    }
    // getResourceName turns the numeric id into a package:id/name string so the message names the
    // view rather than printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, not as an IllegalStateException, so callers that want to
    // catch a missing layout view must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
