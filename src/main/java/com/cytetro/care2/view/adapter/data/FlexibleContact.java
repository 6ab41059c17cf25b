/*
 * Binds a contact UI model into the shared three-line contact row, showing the name, the
 * relationship and a colored status line, and passes location pin taps to the callbacks held by
 * FlexibleEntity.
 */
package com.cytetro.care2.view.adapter.data;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.cytetro.care2.domain.partner.Contact;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

public class FlexibleContact extends FlexibleEntity<Contact.UIModel> {

    private Context context;

    public FlexibleContact(Contact.UIModel item,
                           FlexibleEntity.Callbacks callbacks,
                           Context context) {
        super(item, callbacks);
        this.context = context;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter,
                               TripleTextVH_V2 holder,
                               int position,
                               List<Object> payloads) {

        holder.primaryTextView.setText(viewModel.getName());
        holder.secondaryTextView.setText(viewModel.getRelationship());
        holder.tertiaryTextView.getContext().getResources();
        holder.tertiaryTextView.setText(viewModel.getRoiStatus());
        // getTextColor supplies a color resource id, which is resolved through the context given
        // at construction.
        holder.tertiaryTextView.setTextColor(ContextCompat.getColor(context, viewModel.getTextColor()));
        holder.setLocationPinAbility(viewModel.isLocationEnabled());

        if (viewModel.isLocationEnabled()) {
            // The listener is attached only for contacts with location enabled. It reads the weak
            // callbacks at tap time and drops the tap if they have been collected.
            holder.pinOverlay.setOnClickListener(view -> {
                Callbacks callbacks = weakCallbacks.get();
                if (callbacks != null) {
                    callbacks.onLocationPinClick(viewModel.getId());
                }
            });
        }
    }
}
