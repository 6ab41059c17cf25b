/*
 * Binds the row_extended_field_rating_scale layout, holding its RelativeLayout root, a SeekBar and
 * a nested RelativeLayout for intervals. inflate creates the views from the layout and passes the
 * root to bind, which can also wrap views inflated elsewhere. bind looks up the SeekBar first and
 * the intervals container second, and throws a NullPointerException naming whichever it fails to
 * find first, so a returned binding holds both.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytetro.care2.R;

public final class RowExtendedFieldRatingScaleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SeekBar extendedFieldsDropdownSeekBar;

  /**
   * A RelativeLayout found below the root, distinct from the root layout itself.
   */
  @NonNull
  public final RelativeLayout extendedFieldsIntervals;

  private RowExtendedFieldRatingScaleBinding(@NonNull RelativeLayout rootView,
      @NonNull SeekBar extendedFieldsDropdownSeekBar,
      @NonNull RelativeLayout extendedFieldsIntervals) {
    this.rootView = rootView;
    this.extendedFieldsDropdownSeekBar = extendedFieldsDropdownSeekBar;
    this.extendedFieldsIntervals = extendedFieldsIntervals;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowExtendedFieldRatingScaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowExtendedFieldRatingScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent, if any, only sets layout parameters, and
    // addView below runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.row_extended_field_rating_scale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowExtendedFieldRatingScaleBinding bind(@NonNull View rootView) {
    // id records the lookup in progress, so if the SeekBar is found but the intervals container is
    // not, the message carries the intervals ID's resource name.
    int id;
    missingId: {
      id = R.id.extended_fields_dropdown_seek_bar;
      SeekBar extendedFieldsDropdownSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (extendedFieldsDropdownSeekBar == null) {
        break missingId;
      }

      id = R.id.extended_fields_intervals;
      RelativeLayout extendedFieldsIntervals = ViewBindings.findChildViewById(rootView, id);
      if (extendedFieldsIntervals == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's root has
      // another type.
      return new RowExtendedFieldRatingScaleBinding((RelativeLayout) rootView,
          extendedFieldsDropdownSeekBar, extendedFieldsIntervals);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
