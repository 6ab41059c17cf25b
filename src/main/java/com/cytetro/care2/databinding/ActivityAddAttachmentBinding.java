/*
 * Inflates the add-attachment screen, whose root is a ScrollView, and gathers its client, date,
 * description, file, folder and public-flag rows plus a section label and a divider into final
 * fields. bind checks eight child IDs one after another, then reuses the root itself as the
 * scroll-view field and passes everything to the private constructor. Callers either let inflate
 * run the whole path or hand an existing root to bind; either way, a missing child aborts with a
 * NullPointerException that names its resource.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;
import com.cytetro.care2.view.SwitchRow;
import com.cytetro.care2.view.TextInputSpinnerRow;
import com.cytetro.care2.view.TextRow;

public final class ActivityAddAttachmentBinding implements ViewBinding {
  /**
   * Same object as activityAddAttachmentScrollView, because bind passes the root view for both
   * constructor parameters.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextRow activityAddAttachmentClientRow;

  @NonNull
  public final TextView activityAddAttachmentClientSectionText;

  /**
   * Typed as plain View, so any view class under this ID satisfies the lookup.
   */
  @NonNull
  public final View activityAddAttachmentDateAttachedDivider;

  @NonNull
  public final TextRow activityAddAttachmentDateAttachedRow;

  @NonNull
  public final TextInputSpinnerRow activityAddAttachmentDescriptionRow;

  @NonNull
  public final TextRow activityAddAttachmentFileRow;

  @NonNull
  public final TextInputSpinnerRow activityAddAttachmentFolderRow;

  @NonNull
  public final SwitchRow activityAddAttachmentIsPublicRow;

  /**
   * Not looked up by ID: it is the root cast to ScrollView, so it exists whenever bind gets past
   * the child lookups.
   */
  @NonNull
  public final ScrollView activityAddAttachmentScrollView;

  /**
   * Only bind calls this, and only with non-null arguments, which keeps the NonNull annotations
   * true.
   */
  private ActivityAddAttachmentBinding(@NonNull ScrollView rootView,
      @NonNull TextRow activityAddAttachmentClientRow,
      @NonNull TextView activityAddAttachmentClientSectionText,
      @NonNull View activityAddAttachmentDateAttachedDivider,
      @NonNull TextRow activityAddAttachmentDateAttachedRow,
      @NonNull TextInputSpinnerRow activityAddAttachmentDescriptionRow,
      @NonNull TextRow activityAddAttachmentFileRow,
      @NonNull TextInputSpinnerRow activityAddAttachmentFolderRow,
      @NonNull SwitchRow activityAddAttachmentIsPublicRow,
      @NonNull ScrollView activityAddAttachmentScrollView) {
    this.rootView = rootView;
    this.activityAddAttachmentClientRow = activityAddAttachmentClientRow;
    this.activityAddAttachmentClientSectionText = activityAddAttachmentClientSectionText;
    this.activityAddAttachmentDateAttachedDivider = activityAddAttachmentDateAttachedDivider;
    this.activityAddAttachmentDateAttachedRow = activityAddAttachmentDateAttachedRow;
    this.activityAddAttachmentDescriptionRow = activityAddAttachmentDescriptionRow;
    this.activityAddAttachmentFileRow = activityAddAttachmentFileRow;
    this.activityAddAttachmentFolderRow = activityAddAttachmentFolderRow;
    this.activityAddAttachmentIsPublicRow = activityAddAttachmentIsPublicRow;
    this.activityAddAttachmentScrollView = activityAddAttachmentScrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflated view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the ScrollView itself; a parent, when present,
    // only supplies layout parameters at this step.
    View root = inflater.inflate(R.layout.activity_add_attachment, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true, since addView is called on
      // it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAttachmentBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // Every break leaves id at the ID just tried; if the description row is missing, id holds its
    // ID and that row is reported, even if later rows are also absent.
    missingId: {
      id = R.id.activity_add_attachment_client_row;
      TextRow activityAddAttachmentClientRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddAttachmentClientRow == null) {
        break missingId;
      }

      id = R.id.activity_add_attachment_client_section_text;
      TextView activityAddAttachmentClientSectionText = ViewBindings.findChildViewById(rootView, id);
      if (activityAddAttachmentClientSectionText == null) {
        break missingId;
      }

      id = R.id.activity_add_attachment_date_attached_divider;
      View activityAddAttachmentDateAttachedDivider = ViewBindings.findChildViewById(rootView, id);
      if (activityAddAttachmentDateAttachedDivider == null) {
        break missingId;
      }

      id = R.id.activity_add_attachment_date_attached_row;
      TextRow activityAddAttachmentDateAttachedRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddAttachmentDateAttachedRow == null) {
        break missingId;
      }

      id = R.id.activity_add_attachment_description_row;
      TextInputSpinnerRow activityAddAttachmentDescriptionRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddAttachmentDescriptionRow == null) {
        break missingId;
      }

      id = R.id.activity_add_attachment_file_row;
      TextRow activityAddAttachmentFileRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddAttachmentFileRow == null) {
        break missingId;
      }

      id = R.id.activity_add_attachment_folder_row;
      TextInputSpinnerRow activityAddAttachmentFolderRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddAttachmentFolderRow == null) {
        break missingId;
      }

      id = R.id.activity_add_attachment_is_public_row;
      SwitchRow activityAddAttachmentIsPublicRow = ViewBindings.findChildViewById(rootView, id);
      if (activityAddAttachmentIsPublicRow == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root that is not a ScrollView throws
      // ClassCastException here, after all eight lookups have passed.
      ScrollView activityAddAttachmentScrollView = (ScrollView) rootView;

      return new ActivityAddAttachmentBinding((ScrollView) rootView, activityAddAttachmentClientRow,
          activityAddAttachmentClientSectionText, activityAddAttachmentDateAttachedDivider,
          activityAddAttachmentDateAttachedRow, activityAddAttachmentDescriptionRow,
          activityAddAttachmentFileRow, activityAddAttachmentFolderRow,
          activityAddAttachmentIsPublicRow, activityAddAttachmentScrollView);
    }
    // Reached only through a break, so id always refers to a failed lookup, and getResourceName
    // gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
