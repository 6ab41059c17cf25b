/*
 * Binds a basic provider UI model into the shared three-line row, showing the name and a colored
 * status line, and passes pin taps to the weakly held callbacks.
 */
package com.cytetro.care2.view.adapter.data;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.cytetro.care2.domain.partner.BasicProvider;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

public class FlexibleExternalProvider extends FlexibleEntity<BasicProvider.UIModel> {

    public FlexibleExternalProvider(final BasicProvider.UIModel item,
                                    final Callbacks callbacks) {
        super(item, callbacks);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter<IFlexible> adapter,
                               final TripleTextVH_V2 holder,
                               final int position,
                               final List<Object> payloads) {

        // A null model leaves the holder as it was, with no text or listener set.
        if (viewModel != null) {
            holder.primaryTextView.setText(viewModel.getName());
            holder.tertiaryTextView.getContext().getResources();
            holder.tertiaryTextView.setText(viewModel.getRoiStatus());
            // The color resource is resolved through the row view's own context, since this item
            // stores none.
            holder.tertiaryTextView.setTextColor(ContextCompat.getColor(
                    holder.tertiaryTextView.getContext(), viewModel.getRoiStatusColor()));

            holder.setLocationPinAbility(viewModel.isLocationEnabled());

            // Unlike the contact and dependant rows, this listener is attached whether or not
            // location is enabled; the flag is only passed to setLocationPinAbility.
            holder.pinOverlay.setOnClickListener(v -> {
                FlexibleEntity.Callbacks callbacks = weakCallbacks.get();
                if (callbacks != null) {
                    callbacks.onLocationPinClick(viewModel.getId());
                }
            });
        }
    }
}
