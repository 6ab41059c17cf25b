/*
 * Wraps the item_diagnosis_mapping_list layout, whose root is a RelativeLayout holding one image
 * and one text. Inflation goes through inflate, which finishes in bind, and bind can also adopt a
 * root inflated elsewhere. Both children are required, and bind checks them in a fixed order and
 * stops at the first one it cannot find.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class ItemDiagnosisMappingListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemDiagnosisMappingListImage;

  @NonNull
  public final TextView itemDiagnosisMappingListText;

  private ItemDiagnosisMappingListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemDiagnosisMappingListImage,
      @NonNull TextView itemDiagnosisMappingListText) {
    this.rootView = rootView;
    this.itemDiagnosisMappingListImage = itemDiagnosisMappingListImage;
    this.itemDiagnosisMappingListText = itemDiagnosisMappingListText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiagnosisMappingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiagnosisMappingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view itself; a given parent only contributes
    // layout params here, and addView below does the attaching.
    View root = inflater.inflate(R.layout.item_diagnosis_mapping_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiagnosisMappingListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.item_diagnosis_mapping_list_image;
      ImageView itemDiagnosisMappingListImage = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagnosisMappingListImage == null) {
        break missingId;
      }

      id = R.id.item_diagnosis_mapping_list_text;
      TextView itemDiagnosisMappingListText = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagnosisMappingListText == null) {
        break missingId;
      }

      return new ItemDiagnosisMappingListBinding((RelativeLayout) rootView,
          itemDiagnosisMappingListImage, itemDiagnosisMappingListText);
    }
    // id names the lookup that failed: if the image is found but the text is not, id equals
    // R.id.item_diagnosis_mapping_list_text and the message ends with
    // package:id/item_diagnosis_mapping_list_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
