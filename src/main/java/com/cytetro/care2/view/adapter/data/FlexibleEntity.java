/*
 * Base row for UI models shown in the three-line contact layout. It stores the model, creates the
 * shared view holder, and bases equality on the model and hashing on the model's id, leaving
 * binding to subclasses. Callbacks are held through a weak reference, so an item does not keep its
 * listener alive.
 */
package com.cytetro.care2.view.adapter.data;

import android.view.View;

import com.cytetro.care2.R;
import com.cytetro.care2.base.BaseUIModel;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.lang.ref.WeakReference;

import java9.util.Objects;

public abstract class FlexibleEntity<T extends BaseUIModel> extends AbstractFlexibleItem<TripleTextVH_V2> {

    protected final T viewModel;
    final WeakReference<Callbacks> weakCallbacks;

    protected FlexibleEntity(T viewModel, Callbacks callbacks) {
        this.viewModel = viewModel;
        weakCallbacks = new WeakReference<>(callbacks);
    }



    public T get() {
        return viewModel;
    }

    public Long getId() {
        return viewModel.getId();
    }

    @Override
    public TripleTextVH_V2 createViewHolder(View view, FlexibleAdapter adapter) {
        return new TripleTextVH_V2(view, adapter, false);
    }

    @Override
    public boolean equals(final Object inObject) {
        // Instances of any two FlexibleEntity subclasses with equal models compare equal, and two
        // null models count as equal.
        return inObject instanceof FlexibleEntity
                && Objects.equals(viewModel, ((FlexibleEntity<?>) inObject).viewModel);
    }

    @Override
    public int hashCode() {
        // A null model hashes to 0; otherwise the id is folded as Long.hashCode does.
        return viewModel == null ? 0 : (int) (viewModel.getId() ^ (viewModel.getId() >>> 32));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_contact;
    }

    public interface Callbacks {
        void onLocationPinClick(final long id);
    }
}
