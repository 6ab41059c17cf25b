package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class ItemAcknowldegmentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView copyrightNotice;

  @NonNull
  public final TextView libraryName;

  @NonNull
  public final TextView licenseLink;

  @NonNull
  public final TextView licenseMessageFirstPart;

  @NonNull
  public final TextView licenseMessageSecondPart;

  @NonNull
  public final TextView repositoryLink;

  /**
   * All six parameters are TextViews, so a reordered call would still compile and bind texts to
   * the wrong fields; bind passes them in field order.
   */
  private ItemAcknowldegmentBinding(@NonNull CardView rootView,
      @NonNull TextView copyrightNotice, @NonNull TextView libraryName,
      @NonNull TextView licenseLink, @NonNull TextView licenseMessageFirstPart,
      @NonNull TextView licenseMessageSecondPart, @NonNull TextView repositoryLink) {
    this.rootView = rootView;
    this.copyrightNotice = copyrightNotice;
    this.libraryName = libraryName;
    this.licenseLink = licenseLink;
    this.licenseMessageFirstPart = licenseMessageFirstPart;
    this.licenseMessageSecondPart = licenseMessageSecondPart;
    this.repositoryLink = repositoryLink;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAcknowldegmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); the card is returned detached and without a parent's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAcknowldegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the CardView itself comes back. If attachToParent is
    // true it is added by hand afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_acknowldegment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAcknowldegmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.copyright_notice;
      TextView copyrightNotice = ViewBindings.findChildViewById(rootView, id);
      if (copyrightNotice == null) {
        break missingId;
      }

      id = R.id.library_name;
      TextView libraryName = ViewBindings.findChildViewById(rootView, id);
      if (libraryName == null) {
        break missingId;
      }

      id = R.id.license_link;
      TextView licenseLink = ViewBindings.findChildViewById(rootView, id);
      if (licenseLink == null) {
        break missingId;
      }

      id = R.id.license_message_first_part;
      TextView licenseMessageFirstPart = ViewBindings.findChildViewById(rootView, id);
      if (licenseMessageFirstPart == null) {
        break missingId;
      }

      id = R.id.license_message_second_part;
      TextView licenseMessageSecondPart = ViewBindings.findChildViewById(rootView, id);
      if (licenseMessageSecondPart == null) {
        break missingId;
      }

      id = R.id.repository_link;
      TextView repositoryLink = ViewBindings.findChildViewById(rootView, id);
      if (repositoryLink == null) {
        break missingId;
      }

      // The root must be a CardView; any other root type makes this cast throw even though all six
      // children were found.
      return new ItemAcknowldegmentBinding((CardView) rootView, copyrightNotice, libraryName,
          licenseLink, licenseMessageFirstPart, licenseMessageSecondPart, repositoryLink);
    }
    // For example, if only license_message_second_part is absent, five lookups pass, the fifth
    // breaks, and the message names R.id.license_message_second_part; repository_link is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
