/*
 * Binds the row_signature layout. inflate builds the view tree from the resource, and bind finds
 * the signature image, label and print-name views under the FrameLayout root and passes all three
 * to the private constructor. A binding is only created when all three are present; otherwise bind
 * throws, naming the first missing id.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class RowSignatureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView signatureImage;

  @NonNull
  public final TextView signatureLabel;

  @NonNull
  public final TextView signaturePrintName;

  private RowSignatureBinding(@NonNull FrameLayout rootView, @NonNull ImageView signatureImage,
      @NonNull TextView signatureLabel, @NonNull TextView signaturePrintName) {
    this.rootView = rootView;
    this.signatureImage = signatureImage;
    this.signatureLabel = signatureLabel;
    this.signaturePrintName = signaturePrintName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Attaching is left to the check below, so the view
    // is added at most once.
    View root = inflater.inflate(R.layout.row_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSignatureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The lookups run in the order image, label, print name. A break from any of them skips the
    // return.
    missingId: {
      id = R.id.signature_image;
      ImageView signatureImage = ViewBindings.findChildViewById(rootView, id);
      if (signatureImage == null) {
        break missingId;
      }

      id = R.id.signature_label;
      TextView signatureLabel = ViewBindings.findChildViewById(rootView, id);
      if (signatureLabel == null) {
        break missingId;
      }

      id = R.id.signature_print_name;
      TextView signaturePrintName = ViewBindings.findChildViewById(rootView, id);
      if (signaturePrintName == null) {
        break missingId;
      }

      // The bound root must be a FrameLayout; any other root type raises ClassCastException.
      return new RowSignatureBinding((FrameLayout) rootView, signatureImage, signatureLabel,
          signaturePrintName);
    }
    // If image and label are found but signature_print_name is absent, id holds that resource and
    // the message reports it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
