/*
 * Orders a mixed list of agenda items and section headers. Two items or two headers use their own
 * compareTo. An item and a header are ordered by start time through CompareUtils, so a header
 * sorts among the items by its start time. Any other pairing, including null or other IFlexible
 * types, counts as equal.
 */
package com.cytetro.care2.view.adapter;

import com.cytetro.care2.util.CompareUtils;
import com.cytetro.care2.view.adapter.data.ClientAgendaItem;
import com.cytetro.care2.view.adapter.data.SectionHeader;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.Comparator;

/**
 * Comparator for sorting agenda elements:
 * the element could be an Item or a Header.
 */

public class ClientAgendaComparator implements Comparator<IFlexible> {

    @Override
    public int compare(IFlexible f1, IFlexible f2) {

        if (f1 instanceof ClientAgendaItem && f2 instanceof ClientAgendaItem) {
            return ((ClientAgendaItem) f1).compareTo((ClientAgendaItem) f2);
        } else if (f1 instanceof SectionHeader && f2 instanceof SectionHeader) {
            return ((SectionHeader) f1).compareTo((SectionHeader) f2);
            //Compare single elements with Sections by start time
        } else if (f1 instanceof SectionHeader && f2 instanceof ClientAgendaItem) {
            return CompareUtils.compare(((SectionHeader) f1).getStartTime(), ((ClientAgendaItem) f2).getStartTime());
        } else if (f1 instanceof ClientAgendaItem && f2 instanceof SectionHeader) {
            return CompareUtils.compare(((ClientAgendaItem) f1).getStartTime(), ((SectionHeader) f2).getStartTime());
        }

        // Reached when neither argument is an item or header pair, for example a null or another
        // IFlexible type, since instanceof is false for null.
        return 0;
    }
}
