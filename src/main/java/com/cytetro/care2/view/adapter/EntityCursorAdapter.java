/*
 * Shows cursor-backed entities as SelectorRow rows through AbstractCursorAdapter, overriding the
 * bind hook that receives each row's CursorContract. Each row shows the contract's text and is
 * marked selected when the contract reports a match for selectedId and selectedClass. A tap
 * reports the holder's binding position and the item fetched for that position to Callbacks.
 */
package com.cytetro.care2.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.view.SelectorRow;
import com.cytetro.care2.view.adapter.cursorcontract.CursorContract;

public class EntityCursorAdapter extends AbstractCursorAdapter<EntityCursorAdapter.ISelectableVH> {
    public interface Callbacks {
        void onItemSelected(int position, IEntity item);
    }

    private final Context context;
    private final Callbacks callbacks;
    /**
     * The selection is fixed at construction, so showing a different selected entity needs a new
     * adapter.
     */
    private final long selectedId;
    private final Class<? extends IEntity> selectedClass;

    public EntityCursorAdapter(Context context, Callbacks callbacks, CursorContract[] cursorContracts, long selectedId, Class<? extends IEntity> selectedClass) {
        super(cursorContracts);
        this.context = context;
        this.callbacks = callbacks;
        this.selectedId = selectedId;
        this.selectedClass = selectedClass;
    }

    @Override
    public ISelectableVH onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // The row_selector layout's root must be a SelectorRow, or this cast throws
        // ClassCastException.
        SelectorRow selectorRow = (SelectorRow) inflater.inflate(R.layout.row_selector, parent, false);
        return new ISelectableVH(selectorRow);
    }

    @Override
    public void onBindViewHolder(final ISelectableVH holder, CursorContract cursorContract) {
        holder.selectorRow.setText(cursorContract.getText());
        holder.selectorRow.setSelected(cursorContract.isSelected(selectedId, selectedClass));
    }

    final class ISelectableVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final SelectorRow selectorRow;

        /**
         * The click listener is attached once per holder and reads its position at tap time, so a
         * rebind needs no new listener.
         */
        private ISelectableVH(SelectorRow selectorRow) {
            super(selectorRow);
            this.selectorRow = selectorRow;
            selectorRow.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The binding position can be RecyclerView.NO_POSITION while an update is pending; it
            // is passed to getItem and the callback unchanged.
            int position = getBindingAdapterPosition();
            callbacks.onItemSelected(position, getItem(position));
        }
    }



}
