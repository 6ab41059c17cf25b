/*
 * Holds the same three text views as TripleTextVH, plus an optional location pin group and overlay
 * view. setLocationPinAbility shows or hides the pin group. It does nothing when the layout has no
 * pin group, so layouts without a pin can still use this holder.
 */
package com.cytetro.care2.view.adapter.data;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import com.cytetro.care2.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class TripleTextVH_V2 extends FlexibleViewHolder {

    AppCompatTextView primaryTextView;
    AppCompatTextView secondaryTextView;
    AppCompatTextView tertiaryTextView;

    Group locationPinGroup;
    View pinOverlay;

    public TripleTextVH_V2(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
        primaryTextView = view.findViewById(R.id.row_triple_text_primary);
        secondaryTextView = view.findViewById(R.id.row_triple_text_secondary);
        tertiaryTextView = view.findViewById(R.id.row_triple_text_tertiary);

        // Both lookups return null when the layout lacks the id; setLocationPinAbility checks only
        // the group.
        locationPinGroup = view.findViewById(R.id.location_pin_group);
        pinOverlay = view.findViewById(R.id.location_pin_overlay);
    }

    public void setLocationPinAbility(boolean enabled) {

        // Layouts without the pin group make this method a no-op.
        if (locationPinGroup == null) {
            return;
        }

        if (enabled) {
            locationPinGroup.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, keeps the pin's space, so the text views don't shift when the
            // pin is toggled.
            locationPinGroup.setVisibility(View.INVISIBLE);
        }
    }
}
