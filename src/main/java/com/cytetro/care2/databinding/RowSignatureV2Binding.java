/*
 * Binds the row_signature_v2 layout, which uses the same three child ids as row_signature but sits
 * under a ConstraintLayout root. inflate creates the tree, and bind finds signature_image,
 * signature_label and signature_print_name and passes them with the root to the private
 * constructor. getRoot hands back that root. Any absent id stops binding with an exception rather
 * than producing a partial object.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class RowSignatureV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView signatureImage;

  @NonNull
  public final TextView signatureLabel;

  @NonNull
  public final TextView signaturePrintName;

  private RowSignatureV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView signatureImage, @NonNull TextView signatureLabel,
      @NonNull TextView signaturePrintName) {
    this.rootView = rootView;
    this.signatureImage = signatureImage;
    this.signatureLabel = signatureLabel;
    this.signaturePrintName = signaturePrintName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSignatureV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached; the caller must add getRoot() to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSignatureV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching happens once, below, and only when
    // requested.
    View root = inflater.inflate(R.layout.row_signature_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSignatureV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Only a break from this block reaches the throw. The return is taken only when all three
    // views are found.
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

      // The root must be a ConstraintLayout, or this cast raises ClassCastException.
      return new RowSignatureV2Binding((ConstraintLayout) rootView, signatureImage, signatureLabel,
          signaturePrintName);
    }
    // For example, if signature_label is the first id not found, the message names
    // signature_label, and print_name is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
