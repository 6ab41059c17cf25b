/*
 * Base RecyclerView adapter that shows the rows of several CursorContracts one after another as a
 * single list. A flat adapter position is mapped to a contract by subtracting the counts of
 * earlier contracts, and the matching cursor is moved to that row, so binding, item ids and
 * getItem all read the cursor's current row. The total item count is cached in size: it is
 * computed in the constructor and recomputed when the filter publishes a new constraint.
 * Subclasses create holders and bind them from the positioned contract.
 */
package com.cytetro.care2.view.adapter;

import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.view.adapter.cursorcontract.CursorContract;

import net.sqlcipher.Cursor;

public abstract class AbstractCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements Filterable {

    private Filter filter =  null;
    /**
     * Cached sum of all contract counts, returned by getItemCount; it changes only in the
     * constructor and in publishResults.
     */
    private int size;

    private final CursorContract[] contractArray;

    AbstractCursorAdapter(CursorContract... contracts) {
        // Stable ids are enabled only with a single contract, since row ids from different cursors
        // could collide.
        setHasStableIds(contracts.length == 1);
        contractArray = contracts;
        size = 0;
        for (CursorContract possibleContract: contracts) {
            size += possibleContract.getCount();
        }
        filter = new SimpleFilter();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // A position that cannot be resolved leaves the holder unbound.
        CursorContract contract = getContract(position);
        if (contract != null) {
            onBindViewHolder(holder, contract);
        }
    }

    public abstract void onBindViewHolder(VH holder, CursorContract contract);

    @Override
    public long getItemId(int position) {
        CursorContract contract = getContract(position);
        if (contract != null) {
            // Reads the id column from the row that getContract has just moved to.
            return contract.getCursor().getLong(contract.getIdColumnIndex());
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public int getItemCount() {
        return size;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * This method returns the adapter position of the cursor with the given identifier.
     * @param identifier The unique identifier of the cursor.
     * @param entityClass The entity class to differentiate between the cursors that have the same identifier.
     * @return The position of the cursor in the adapter.
     */
    public int getPosition(long identifier, Class<? extends IEntity> entityClass) {
        // Identifier 0 is treated as no item and gives NO_POSITION.
        if (identifier != 0) {
            int position = 0;
            for (CursorContract possibleContract: contractArray) {
                // Contracts of another entity class add their full count, and the matching one is
                // scanned from its first row. For example, a first contract of another class with
                // 3 rows, followed by a match on the second row of the next contract, gives
                // position 4.
                if (entityClass.equals(possibleContract.getEntityClass())) {
                    Cursor nextCursor = possibleContract.getCursor();
                    if (nextCursor != null) {
                        // Resets the cursor to before the first row so that moveToNext starts at
                        // row 0.
                        nextCursor.moveToPosition(-1);
                        while (nextCursor.moveToNext()) {
                            if (identifier == nextCursor.getLong(possibleContract.getIdColumnIndex())) {
                                return position;
                            }
                            position++;
                        }
                    }
                } else {
                    position += possibleContract.getCount();
                }
            }
        }
        return RecyclerView.NO_POSITION;
    }

    public IEntity getItem(int position) {
        CursorContract contract = getContract(position);
        if (contract != null) {
            // Loads the entity through DBManager, using the contract's entity class and the id of
            // the current row.
            return DBManager.load(contract.getEntityClass(), contract.getCursor().getLong(contract.getIdColumnIndex()));
        }
        return null;
    }

    @Override
    public abstract VH onCreateViewHolder(ViewGroup parent, int position);

    /**
     * Walks the contracts, summing their counts. With counts 3 and 5, position 4 skips the first
     * contract (4 >= 3), becomes row 1 in the second and moves that cursor to row 1. Returns null
     * when the position is past the total, or when the cursor is null, closed or cannot move.
     * Moving the cursor is a side effect that callers rely on.
     */
    private CursorContract getContract(int position) {
        int previousCursorsCount = 0;
        for (CursorContract possibleContract: contractArray) {
            long cursorPosition = position - previousCursorsCount;
            long currentCount = possibleContract.getCount();
            if (cursorPosition >= currentCount) {
                previousCursorsCount += (int) currentCount;
                continue;
            }
            Cursor nextCursor = possibleContract.getCursor();
            if (nextCursor != null && !nextCursor.isClosed() && nextCursor.moveToPosition((int) cursorPosition)) {
                return possibleContract;
            }
            break;
        }
        return null;
    }


    private final class SimpleFilter extends Filter {

        public SimpleFilter() {
            super();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            filterResults.count = 0;

            // Filter runs this on a worker thread. The contracts take the new constraint and size
            // changes only in publishResults on the main thread, where the list reads them.
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            CursorContract[] contractArray = AbstractCursorAdapter.this.contractArray;
            for (CursorContract possibleContract: contractArray) {
                // Each contract applies the constraint and reports its new count; the sum becomes
                // size before the list is told to reload.
                possibleContract.setConstraint(charSequence);
                filterResults.count += possibleContract.getCount();
            }
            size = filterResults.count;
            notifyDataSetChanged();
        }
    }

}
