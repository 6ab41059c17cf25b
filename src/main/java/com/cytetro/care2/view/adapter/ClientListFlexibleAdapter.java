/*
 * Adapts a list of client rows and letter headers for FlexibleAdapter. It supplies the letter
 * shown in the scrolling bubble for each position, and it can select a client row by its id.
 */
package com.cytetro.care2.view.adapter;

import com.cytetro.care2.view.adapter.data.CharHeader;
import com.cytetro.care2.view.adapter.data.FlexibleKeyValue;
import com.cytetro.care2.view.adapter.data.SectionableKeyValue;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

/**
 * List Adapter for clients
 * {@link ClientListFlexibleAdapter#onCreateBubbleText(int)} supplies the section letter shown while scrolling
 */

public class ClientListFlexibleAdapter extends FlexibleAdapter<IFlexible> {

    public ClientListFlexibleAdapter(List<IFlexible> list, Object activity, boolean stableIds) {
        super(list, activity, stableIds);
    }

    @Override
    public String onCreateBubbleText(int position) {
        IFlexible item = getItem(position);
        if (item instanceof SectionableKeyValue) {
            // Shows the first character of the row's value, upper-cased, so a value starting
            // "anna" gives "A".
            return String.valueOf(Character.toUpperCase(((SectionableKeyValue) item).getValue().charAt(0)));
        } else if (item instanceof CharHeader) {
            return String.valueOf(Character.toUpperCase(((CharHeader) item).getHeaderChar()));
        } else {
            // Rows that are neither value rows nor letter headers get no bubble text.
            return null;
        }
    }

    /**
     * Clears the selection and selects the first item whose id matches the given client id.
     **/
    public void setSelectionThroughClientId(long clientId) {
        // Clearing first leaves at most one row selected after the call, and none when no row has
        // the id.
        clearSelection();
        int i = 0;
        for (final int size = getItemCount(); i < size; i++) {
            IFlexible item = getItem(i);
            // Only FlexibleKeyValue rows are checked, so headers are skipped, and the break keeps
            // the first match when ids repeat.
            if (item instanceof FlexibleKeyValue && ((FlexibleKeyValue) item).getId() == clientId) {
                addSelection(i);
                break;
            }
        }
    }
}
