/*
 * Binds a client dependent UI model into the shared three-line row, with the name, the
 * relationship and a status line colored from the model, and passes location pin taps through the
 * weak callbacks in FlexibleEntity.
 */
package com.cytetro.care2.view.adapter.data;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cytetro.care2.domain.partner.ClientDependent;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

public class FlexibleDependant extends FlexibleEntity<ClientDependent.UIModel> {
    /**
     * Used only to resolve the status text color resource.
     */
    Context mContext;

    public FlexibleDependant(final ClientDependent.UIModel item,
                             final FlexibleEntity.Callbacks callbacks,
                             final Context context) {
        super(item, callbacks);
        mContext = context;
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter<IFlexible> adapter,
                               final TripleTextVH_V2 holder,
                               final int position,
                               final List<Object> payloads) {

        holder.primaryTextView.setText(viewModel.getName());
        holder.secondaryTextView.setText(viewModel.getRelationship());
        holder.tertiaryTextView.getContext().getResources();
        holder.tertiaryTextView.setText(viewModel.getRoiStatus());
        holder.tertiaryTextView.setTextColor(ContextCompat.getColor(mContext, viewModel.getTextColor()));
        holder.setLocationPinAbility(viewModel.isLocationEnabled());
        // The pin listener is set only when location is enabled. The callbacks are looked up at
        // tap time, so if they have been collected the tap does nothing.
        if (viewModel.isLocationEnabled()) {
            holder.pinOverlay.setOnClickListener(v -> {
                FlexibleEntity.Callbacks callbacks = weakCallbacks.get();
                if (callbacks != null) {
                    callbacks.onLocationPinClick(viewModel.getId());
                }
            });
        }
    }
}
