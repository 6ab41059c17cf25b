/*
 * Immutable holder for one agenda row: every field is final, set once in the constructor, and read
 * through getters only. compareTo hands both start times to CompareUtils.compare, so items sort by
 * when they begin, whatever their type, title or id.
 */
package com.cytetro.care2.view.adapter.data;

import androidx.annotation.NonNull;

import com.cytetro.care2.util.CompareUtils;

import org.joda.time.DateTime;

/**
 * One row of the day agenda: a schedule item (type 0) or an admin time (type 1). Sorting uses the
 * start time.
 */
public class AgendaItem implements Comparable<AgendaItem> {

    private final long id;
    private final String title;
    private final String subtitle;
    private final DateTime startTime;
    /**
     * Duration arrives as ready text; nothing here works it out from the start time.
     */
    private final String duration;
    private final int color;
    private final int type;
    private final boolean started;
    private final boolean canceled;
    private final boolean locationEnabled;
    private final boolean blocked;
    private final boolean hasUnassignedClients;

    /**
     * Twelve positional values in field order; the last five are booleans, so swapping two of them
     * still compiles and silently changes the row's flags.
     */
    public AgendaItem(long id, String title, String subtitle, DateTime startTime, String duration, int color,
                      int type, boolean started, boolean canceled, boolean locationEnabled, boolean blocked,
                      boolean hasUnassignedClients) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.startTime = startTime;
        this.duration = duration;
        this.color = color;
        this.type = type;
        this.started = started;
        this.canceled = canceled;
        this.locationEnabled = locationEnabled;
        this.blocked = blocked;
        this.hasUnassignedClients = hasUnassignedClients;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public DateTime getStartTime() {
        return startTime;
    }

    public String getDuration() {
        return duration;
    }

    public int getColor() {
        return color;
    }

    public int getType() {
        return type;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isHasUnassignedClients() {
        return hasUnassignedClients;
    }

    @Override
    public int compareTo(@NonNull AgendaItem item) {
        // Only the start time decides the order. When CompareUtils reports two times as equal,
        // nothing else breaks the tie, so a stable sort such as Collections.sort keeps those items
        // in their input order.
        return CompareUtils.compare(startTime, item.startTime);
    }
}
