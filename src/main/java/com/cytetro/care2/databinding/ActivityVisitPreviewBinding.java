/*
 * Binds the visit preview layout to typed fields, so a screen can reach its client header, detail
 * rows, note and details text, scroll area, progress bar, start button and alert text without its
 * own lookups. Either inflate overload loads the layout and hands the root to bind. bind resolves
 * each child by id in a fixed order and builds the holder through the private constructor. It
 * stops at the first view it cannot find and throws, naming that view's id, so a returned binding
 * never carries a null field.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.ClientImageProfile;
import com.cytetro.care2.view.TextRow;

public final class ActivityVisitPreviewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind fills it with the same cast view that it
   * assigns to activityVisitPreviewContainer, so the two fields refer to one object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClientImageProfile activityVisitPreviewClientRow;

  /**
   * Not looked up by id. bind assigns the root view itself here, so this field is set whenever
   * bind succeeds, with no search.
   */
  @NonNull
  public final RelativeLayout activityVisitPreviewContainer;

  @NonNull
  public final RelativeLayout activityVisitPreviewFooterLayout;

  @NonNull
  public final TextRow activityVisitPreviewLocationRow;

  @NonNull
  public final TextView activityVisitPreviewNote;

  @NonNull
  public final TextRow activityVisitPreviewNotesRow;

  @NonNull
  public final TextRow activityVisitPreviewProgramRow;

  @NonNull
  public final ProgressBar activityVisitPreviewProgressBar;

  @NonNull
  public final ScrollView activityVisitPreviewScrollview;

  @NonNull
  public final Button activityVisitPreviewStartButton;

  @NonNull
  public final TextRow activityVisitPreviewStatusRow;

  @NonNull
  public final TextRow activityVisitPreviewTimeRow;

  @NonNull
  public final TextView activityVisitPreviewVisitDetails;

  @NonNull
  public final TextRow activityVisitPreviewVisitTypeRow;

  @NonNull
  public final TextView tvAlert;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded. The arguments are
   * stored as given, with no further checks.
   */
  private ActivityVisitPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ClientImageProfile activityVisitPreviewClientRow,
      @NonNull RelativeLayout activityVisitPreviewContainer,
      @NonNull RelativeLayout activityVisitPreviewFooterLayout,
      @NonNull TextRow activityVisitPreviewLocationRow, @NonNull TextView activityVisitPreviewNote,
      @NonNull TextRow activityVisitPreviewNotesRow,
      @NonNull TextRow activityVisitPreviewProgramRow,
      @NonNull ProgressBar activityVisitPreviewProgressBar,
      @NonNull ScrollView activityVisitPreviewScrollview,
      @NonNull Button activityVisitPreviewStartButton,
      @NonNull TextRow activityVisitPreviewStatusRow, @NonNull TextRow activityVisitPreviewTimeRow,
      @NonNull TextView activityVisitPreviewVisitDetails,
      @NonNull TextRow activityVisitPreviewVisitTypeRow, @NonNull TextView tvAlert) {
    this.rootView = rootView;
    this.activityVisitPreviewClientRow = activityVisitPreviewClientRow;
    this.activityVisitPreviewContainer = activityVisitPreviewContainer;
    this.activityVisitPreviewFooterLayout = activityVisitPreviewFooterLayout;
    this.activityVisitPreviewLocationRow = activityVisitPreviewLocationRow;
    this.activityVisitPreviewNote = activityVisitPreviewNote;
    this.activityVisitPreviewNotesRow = activityVisitPreviewNotesRow;
    this.activityVisitPreviewProgramRow = activityVisitPreviewProgramRow;
    this.activityVisitPreviewProgressBar = activityVisitPreviewProgressBar;
    this.activityVisitPreviewScrollview = activityVisitPreviewScrollview;
    this.activityVisitPreviewStartButton = activityVisitPreviewStartButton;
    this.activityVisitPreviewStatusRow = activityVisitPreviewStatusRow;
    this.activityVisitPreviewTimeRow = activityVisitPreviewTimeRow;
    this.activityVisitPreviewVisitDetails = activityVisitPreviewVisitDetails;
    this.activityVisitPreviewVisitTypeRow = activityVisitPreviewVisitTypeRow;
    this.tvAlert = tvAlert;
  }

  /**
   * Returns the RelativeLayout that the layout was inflated into, or that was passed to bind. This
   * is the view a caller hands to setContentView or adds to a hierarchy.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root attributes get no layout params from a
   * container, and the view stays detached. The caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static ActivityVisitPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is passed with attach kept false, the inflater builds layout params of the
   * parent's type from the root's attributes. Attaching is then done by an explicit addView, so
   * bind always receives the layout root; with attach true, the inflater would have returned the
   * parent instead.
   */
  @NonNull
  public static ActivityVisitPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_visit_preview, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. The parent must then be non-null for addView to
      // run.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisitPreviewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break, it tells the error message exactly
    // which view was missing.
    int id;
    // Each null result breaks out of this labeled block to the throw below. The block's last
    // statement returns the binding, so a break is the only way to reach the throw. Checks run in
    // the listed order: if both the client row and the footer are absent, id still holds the
    // client row's id when the break runs, and that is the name reported.
    missingId: {
      id = R.id.activity_visit_preview_client_row;
      ClientImageProfile activityVisitPreviewClientRow = ViewBindings.findChildViewById(rootView, id);
      if (activityVisitPreviewClientRow == null) {
        break missingId;
      }

      // The container is the root itself, cast rather than searched. A root that is not a
      // RelativeLayout fails here with ClassCastException, before the footer and later lookups
      // run.
      RelativeLayout activityVisitPreviewContainer = (RelativeLayout) rootView;

      id = R.id.activity_visit_preview_footer_layout;
      RelativeLayout activityVisitPreviewFooterLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityVisitPreviewFooterLayout == null) {
        break missingId;
      }

      id = R.id.activity_visit_preview_location_row;
      TextRow activityVisitPreviewLocationRow = ViewBindings.findChildViewById(rootView, id);
      if (activityVisitPreviewLocationRow == null) {
        break missingId;
      }

      id = R.id.activity_visit_preview_note;
      TextView activityVisitPreviewNote = ViewBindings.findChildViewById(rootView, id);
      if (activityVisitPreviewNote == null) {
        break missingId;
      }

      id = R.id.activity_visit_preview_notes_row;
      TextRow activityVisitPreviewNotesRow = ViewBindings.findChildViewById(rootView, id);
      if (activityVisitPreviewNotesRow == null) {
        break missingId;
      }

      id = R.id.activity_visit_preview_program_row;
      TextRow activityVisitPreviewProgramRow = ViewBindings.findChildViewById(rootView, id);
      if (activityVisitPreviewProgramRow == null) {
        break missingId;
      }

      id = R.id.activity_visit_preview_progress_bar;
      ProgressBar activityVisitPreviewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (activityVisitPreviewProgressBar == null) {
        break missingId;
      }

      id = R.id.activity_visit_preview_scrollview;
      ScrollView activityVisitPreviewScrollview = ViewBindings.findChildViewById(rootView, id);
      if (activityVisitPreviewScrollview == null) {
        break missingId;
      }

      id = R.id.activity_visit_preview_start_button;
      Button activityVisitPreviewStartButton = ViewBindings.findChildViewById(rootView, id);
      if (activityVisitPreviewStartButton == null) {
        break missingId;
      }

      id = R.id.activity_visit_preview_status_row;
      TextRow activityVisitPreviewStatusRow = ViewBindings.findChildViewById(rootView, id);
      if (activityVisitPreviewStatusRow == null) {
        break missingId;
      }

      id = R.id.activity_visit_preview_time_row;
      TextRow activityVisitPreviewTimeRow = ViewBindings.findChildViewById(rootView, id);
      if (activityVisitPreviewTimeRow == null) {
        break missingId;
      }

      id = R.id.activity_visit_preview_visit_details;
      TextView activityVisitPreviewVisitDetails = ViewBindings.findChildViewById(rootView, id);
      if (activityVisitPreviewVisitDetails == null) {
        break missingId;
      }

      id = R.id.activity_visit_preview_visit_type_row;
      TextRow activityVisitPreviewVisitTypeRow = ViewBindings.findChildViewById(rootView, id);
      if (activityVisitPreviewVisitTypeRow == null) {
        break missingId;
      }

      id = R.id.tv_alert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, so getRoot and
      // activityVisitPreviewContainer return the same object.
      return new ActivityVisitPreviewBinding((RelativeLayout) rootView,
          activityVisitPreviewClientRow, activityVisitPreviewContainer,
          activityVisitPreviewFooterLayout, activityVisitPreviewLocationRow,
          activityVisitPreviewNote, activityVisitPreviewNotesRow,
          activityVisitPreviewProgramRow, activityVisitPreviewProgressBar,
          activityVisitPreviewScrollview, activityVisitPreviewStartButton,
          activityVisitPreviewStatusRow, activityVisitPreviewTimeRow,
          activityVisitPreviewVisitDetails, activityVisitPreviewVisitTypeRow, tvAlert);
    }
    // getResourceName turns the stored integer id into its package:type/entry name, which makes
    // the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException instead of a binding with some fields
    // left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
