/*
 * Agenda row for one client appointment: it holds the appointment data, formats the start time by
 * whether the appointment falls today, and styles the row by status. Theme colors and the default
 * text paint flags are read from the Context once in the constructor, so binding needs no Context.
 * The adapter identifies items by id, while compareTo sorts by start time, so two items can be
 * unequal yet compare as zero. ClientAgendaViewHolder caches the views that bindViewHolder writes.
 */
package com.cytetro.care2.view.adapter.data;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cytetro.care2.R;
import com.cytetro.care2.util.CompareUtils;
import com.cytetro.care2.util.DateTimeFormatter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import org.joda.time.DateTime;

public class ClientAgendaItem extends AbstractFlexibleItem<ClientAgendaItem.ClientAgendaViewHolder> implements Comparable<ClientAgendaItem> {

    /**
     * Status codes are chosen in bindViewHolder, and setStatus accepts any int.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_STARTED = 1;
    public static final int STATUS_CANCELED = 2;

    private long id;
    private String title;
    private String subtitle;
    private DateTime startTime;
    private String duration;
    private int color;
    private int status;

    private int blackColor; // Default color
    private int subtitleColor;
    private int disabledColor;
    /**
     * Paint flags of a plain TextView, used to clear strike-through left on a recycled holder.
     */
    private int defaultPaintFlags;

    public ClientAgendaItem(Context context, long id, String title, String subtitle, DateTime startTime, String duration, int color) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.startTime = startTime;
        this.duration = duration;
        this.color = color;
        this.status = STATUS_NORMAL;
        this.blackColor = context.getColor(R.color.black);
        this.subtitleColor = context.getColor(R.color.gray5);
        this.disabledColor = context.getColor(R.color.gray4);
        // A throwaway TextView is created only to read its default paint flags.
        this.defaultPaintFlags = new TextView(context).getPaintFlags();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public DateTime getStartTime() {
        return startTime;
    }

    public void setStartTime(DateTime startTime) {
        this.startTime = startTime;
    }

    public String getDuration(){
        return duration;
    }

    public void setDuration(String duration){
        this.duration = duration;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * True when the start time lies in [start of today, start of tomorrow) in the default time
     * zone, compared in whole seconds. For example, 23:59:59 today gives true and 00:00 tomorrow
     * gives false.
     */
    public boolean isToday() {
        DateTime todayStart = DateTime.now().withTimeAtStartOfDay();
        DateTime tomorrowStart = DateTime.now().withTimeAtStartOfDay().plusDays(1);

        long todayStartSeconds = todayStart.getMillis() / 1000;
        long tomorrowStartSeconds = tomorrowStart.getMillis() / 1000;
        long startTimeSeconds = startTime.getMillis() / 1000;

        return startTimeSeconds >= todayStartSeconds && startTimeSeconds < tomorrowStartSeconds;
    }

    @Override
    public ClientAgendaViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ClientAgendaViewHolder(view, adapter);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ClientAgendaViewHolder holder, int position, List payloads) {
        holder.titleView.setText(title);
        holder.subtitleView.setText(subtitle);
        // Today's rows show the time plus the duration text. Rows on other days show the date in
        // the start field and the time in the duration field, so the duration string is not shown.
        if (isToday()) {
            holder.startTimeView.setText(DateTimeFormatter.TIME.toString(startTime));
            holder.durationView.setText(duration);
        } else {
            holder.startTimeView.setText(DateTimeFormatter.DATE.toString(startTime));
            holder.durationView.setText(DateTimeFormatter.TIME.toString(startTime));
        }
        holder.separatorView.setBackgroundColor(color);

        // Each case sets every color and both paint flags explicitly, because the holder may be
        // recycled from a row with another status. A value outside the three constants matches no
        // case and leaves the previous styling.
        switch (getStatus()) {

            case STATUS_NORMAL:
                holder.titleView.setTextColor(blackColor);
                holder.titleView.setPaintFlags(defaultPaintFlags);
                holder.subtitleView.setTextColor(subtitleColor);
                holder.subtitleView.setPaintFlags(defaultPaintFlags);
                holder.startTimeView.setTextColor(blackColor);
                // Started rows are grayed out but not struck through.
                holder.durationView.setTextColor(subtitleColor);
                break;
            case STATUS_STARTED:
                holder.titleView.setTextColor(disabledColor);
                holder.titleView.setPaintFlags(defaultPaintFlags);
                holder.subtitleView.setTextColor(disabledColor);
                holder.subtitleView.setPaintFlags(defaultPaintFlags);
                holder.startTimeView.setTextColor(disabledColor);
                holder.durationView.setTextColor(disabledColor);
                break;
            case STATUS_CANCELED:
                holder.titleView.setTextColor(disabledColor);
                // Canceled rows keep the default flags and add strike-through by OR-ing in the
                // bit.
                holder.titleView.setPaintFlags(defaultPaintFlags | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.subtitleView.setTextColor(disabledColor);
                holder.subtitleView.setPaintFlags(defaultPaintFlags | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.startTimeView.setTextColor(disabledColor);
                holder.durationView.setTextColor(disabledColor);
                break;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClientAgendaItem && this.id == ((ClientAgendaItem) o).id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way as Long.hashCode, so id 5 gives 5, and
        // equal ids give equal hashes as equals requires.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int compareTo(@NonNull ClientAgendaItem item) {
        // Orders by start time only, through CompareUtils.
        return CompareUtils.compare(startTime, item.startTime);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_agenda;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to the item instance that created
     * it.
     */
    final class ClientAgendaViewHolder extends FlexibleViewHolder {

        final TextView titleView;
        final TextView subtitleView;
        final TextView startTimeView;
        final TextView durationView;
        final View  separatorView;

        ClientAgendaViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            titleView = (TextView) view.findViewById(R.id.item_agenda_title);
            subtitleView = (TextView) view.findViewById(R.id.item_agenda_subtitle);
            startTimeView = (TextView) view.findViewById(R.id.item_agenda_start_time);
            durationView = (TextView) view.findViewById(R.id.item_agenda_duration);
            separatorView = view.findViewById(R.id.item_agenda_color_separator);
        }
    }
}
