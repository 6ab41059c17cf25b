/*
 * Binds one attachment row: a leading icon, primary and secondary texts, a status icon and an
 * overlay view, all in a RelativeLayout root. inflate builds the row and passes it to bind, which
 * resolves the five children by id in a fixed order and builds the holder only if every one is
 * present. Each field is final, so a binding always points at the views of the row it was built
 * from.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class RowAttachmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Kept as a plain View, so any view class in the layout can serve as the overlay.
   */
  @NonNull
  public final View rowAttachmentDisabledOverlay;

  @NonNull
  public final AppCompatImageView rowAttachmentIcon;

  @NonNull
  public final AppCompatTextView rowAttachmentPrimaryText;

  @NonNull
  public final AppCompatTextView rowAttachmentSecondaryText;

  @NonNull
  public final AppCompatImageView rowAttachmentStatusIcon;

  private RowAttachmentBinding(@NonNull RelativeLayout rootView,
      @NonNull View rowAttachmentDisabledOverlay, @NonNull AppCompatImageView rowAttachmentIcon,
      @NonNull AppCompatTextView rowAttachmentPrimaryText,
      @NonNull AppCompatTextView rowAttachmentSecondaryText,
      @NonNull AppCompatImageView rowAttachmentStatusIcon) {
    this.rootView = rootView;
    this.rowAttachmentDisabledOverlay = rowAttachmentDisabledOverlay;
    this.rowAttachmentIcon = rowAttachmentIcon;
    this.rowAttachmentPrimaryText = rowAttachmentPrimaryText;
    this.rowAttachmentSecondaryText = rowAttachmentSecondaryText;
    this.rowAttachmentStatusIcon = rowAttachmentStatusIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the row itself; parent, when given, only
    // shapes its layout params unless attachToParent asks for the addView below.
    View root = inflater.inflate(R.layout.row_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAttachmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // Checks run overlay, icon, primary text, secondary text, status icon; the first null stops
      // the sequence and leaves id on that view.
      id = R.id.row_attachment_disabled_overlay;
      View rowAttachmentDisabledOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rowAttachmentDisabledOverlay == null) {
        break missingId;
      }

      id = R.id.row_attachment_icon;
      AppCompatImageView rowAttachmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowAttachmentIcon == null) {
        break missingId;
      }

      id = R.id.row_attachment_primary_text;
      AppCompatTextView rowAttachmentPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (rowAttachmentPrimaryText == null) {
        break missingId;
      }

      id = R.id.row_attachment_secondary_text;
      AppCompatTextView rowAttachmentSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (rowAttachmentSecondaryText == null) {
        break missingId;
      }

      id = R.id.row_attachment_status_icon;
      AppCompatImageView rowAttachmentStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowAttachmentStatusIcon == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast assumes a RelativeLayout root.
      return new RowAttachmentBinding((RelativeLayout) rootView, rowAttachmentDisabledOverlay,
          rowAttachmentIcon, rowAttachmentPrimaryText, rowAttachmentSecondaryText,
          rowAttachmentStatusIcon);
    }
    // getResourceName turns the int id into a name such as
    // com.cytetro.care2:id/row_attachment_status_icon for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
