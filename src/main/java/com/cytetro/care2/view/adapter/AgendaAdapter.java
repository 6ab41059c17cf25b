/*
 * RecyclerView adapter for AgendaItem entries, each bound to an item_agenda_v2 row that shows the
 * title, subtitle, local start time, duration and flags. Colors are resolved once in the
 * constructor, and binding picks them by item state in a fixed order: started items are grayed,
 * blocked items then override the title color, background and separator, and canceled items are
 * struck through. Row taps go through onItemClick and location pin taps go straight to
 * onLocationSelected; both reach Callbacks through a weak reference.
 */
package com.cytetro.care2.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.util.AppDateUtils;
import com.cytetro.care2.view.adapter.data.AgendaItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AgendaAdapter extends RecyclerView.Adapter<AgendaAdapter.AgendaViewHolder> {

    /**
     * Item type that opens a schedule item; every other type is handled as admin time.
     */
    private static final int TYPE_SCHEDULE_ITEM = 0;

    private final LayoutInflater inflater;
    /**
     * Held weakly so the adapter does not keep its listener alive; each click checks whether the
     * listener is still there.
     */
    private final WeakReference<Callbacks> weakCallbacks;
    private List<AgendaItem> data;
    @ColorInt
    private final int blackColor;
    @ColorInt
    private final int subtitleColor;
    @ColorInt
    private final int disabledColor;
    @ColorInt
    private final int blockedBackground;
    @ColorInt
    private final int blockedTextColor;
    @ColorInt
    private final int whiteBackgroundColor;
    @ColorInt
    private final int separatorColor;

    /**
     * Paint flags of a fresh TextView, used as the base so that strike-through can be added and
     * removed on recycled views.
     */
    private final int defaultPaintFlags;

    public interface Callbacks {
        void onScheduleItemSelected(long id, boolean hasUnassignedClients);
        void onAdminTimeSelected(long id);
        void onLocationSelected(long id);
    }

    public AgendaAdapter(Context context, List<AgendaItem> data, Callbacks callbacks) {
        this.inflater = LayoutInflater.from(context);
        this.weakCallbacks = new WeakReference<>(callbacks);
        this.blackColor = context.getColor(R.color.black);
        this.subtitleColor = context.getColor(R.color.gray5);
        this.disabledColor = context.getColor(R.color.gray4);
        this.blockedBackground = context.getColor(R.color.color_blocked);
        this.blockedTextColor = context.getColor(R.color.text_color_blocked);
        this.whiteBackgroundColor = context.getColor(R.color.white);
        this.separatorColor = context.getColor(R.color.theme_main);

        defaultPaintFlags = new TextView(context).getPaintFlags();

        if (data != null) {
            this.data = data;
        } else {
            // Null data becomes an empty list.
            this.data = new ArrayList<>();
        }
    }

    @Override
    public AgendaViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new AgendaViewHolder(inflater.inflate(R.layout.item_agenda_v2, parent, false));
    }

    @Override
    public void onBindViewHolder(AgendaViewHolder holder, int position)
    {
        AgendaItem item = data.get(position);

        holder.titleView.setText(item.getTitle());
        holder.subtitleView.setText(item.getSubtitle());
        // The start time is converted from UTC to local time; a null result leaves the view's
        // current text in place.
        String utcToLocal = AppDateUtils.utcTimeToLocal(item.getStartTime());
        if (utcToLocal != null) {
            holder.startTimeView.setText(utcToLocal);
        }
        holder.durationView.setText(item.getDuration());
        holder.separatorView.setBackgroundColor(item.getColor());

        // Show started events with gray color.
        if (item.isStarted()) {
            holder.titleView.setTextColor(disabledColor);
            holder.subtitleView.setTextColor(disabledColor);
            holder.startTimeView.setTextColor(disabledColor);
            holder.durationView.setTextColor(disabledColor);
        } else {
            holder.titleView.setTextColor(blackColor);
            holder.subtitleView.setTextColor(subtitleColor);
            holder.startTimeView.setTextColor(blackColor);
            holder.durationView.setTextColor(subtitleColor);
        }

        // Distinguish blocked events by changing the background.
        if (item.isBlocked()) {
            // Runs after the started branch, so for blocked items the title color is overridden
            // here, while subtitle, time and duration keep their started or not-started colors.
            holder.titleView.setTextColor(blockedTextColor);
            holder.itemView.setBackgroundColor(blockedBackground);
            // The separator is recolored in both branches: subtitle gray when blocked, the theme
            // color otherwise.
            holder.separatorView.setBackgroundColor(subtitleColor);
            holder.blocksSeparatorView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setTextColor(item.isStarted() ? disabledColor : blackColor);
            holder.itemView.setBackgroundColor(whiteBackgroundColor);
            holder.separatorView.setBackgroundColor(separatorColor);
            holder.blocksSeparatorView.setVisibility(View.GONE);
        }

        // Strike-through the canceled items
        if (item.isCanceled()) {
            // ORs the flag onto the saved defaults, so only strike-through is added.
            holder.titleView.setPaintFlags(defaultPaintFlags | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.subtitleView.setPaintFlags(defaultPaintFlags | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Remove the strike-through for the other items.
            holder.titleView.setPaintFlags(defaultPaintFlags);
            holder.subtitleView.setPaintFlags(defaultPaintFlags);
        }

        if (item.isLocationEnabled()) {
            // The listener is replaced on each bind and captures this item, so the pin reports the
            // id of the item currently shown.
            holder.locationPinOverlay.setOnClickListener(view -> {
                WeakReference<Callbacks> weakCallbacks =  this.weakCallbacks;
                if (weakCallbacks != null) {
                    Callbacks callbacks = weakCallbacks.get();
                    if (callbacks == null) {
                        // The callbacks have been collected, so the tap is ignored.
                        return;
                    }

                    callbacks.onLocationSelected(item.getId());
                }
            });
            holder.locationPinGroup.setVisibility(View.VISIBLE);
        } else {
            holder.locationPinGroup.setVisibility(View.GONE);
            }

        // The alert icon marks items with unassigned clients; the same flag is passed on when a
        // schedule item is tapped.
        if (item.isHasUnassignedClients()) {
            holder.ivAlert.setVisibility(View.VISIBLE);
        } else {
            holder.ivAlert.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Zero for null, since setItems accepts null.
        return data == null ? 0 : data.size();
    }

    /**
     * Replaces the list by reference and reloads every row.
     */
    public void setItems(List<AgendaItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<AgendaItem> getItems() {
        return data;
    }

    /**
     * Taps on blocked items, or after the callbacks are collected, do nothing. Type 0 goes to
     * onScheduleItemSelected along with the unassigned-clients flag; any other type, for example
     * 1, goes to onAdminTimeSelected.
     */
    private void onItemClick(int position) {
        AgendaItem item = data.get(position);
        Callbacks callbacks = weakCallbacks.get();

        if (callbacks != null && !item.isBlocked()) {
            int type = item.getType();

            if (type == TYPE_SCHEDULE_ITEM) {
                callbacks.onScheduleItemSelected(item.getId(), item.isHasUnassignedClients());
            }
            else {
                callbacks.onAdminTimeSelected(item.getId());
            }
        }
    }

    final class AgendaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView;
        TextView subtitleView;
        TextView startTimeView;
        TextView durationView;
        View separatorView;
        Group locationPinGroup;
        View locationPinOverlay;
        View blocksSeparatorView;
        ImageView ivAlert;

        AgendaViewHolder(View view) {
            super(view);

            titleView = itemView.findViewById(R.id.item_agenda_title);
            subtitleView = itemView.findViewById(R.id.item_agenda_subtitle);
            startTimeView = itemView.findViewById(R.id.item_agenda_start_time);
            durationView = itemView.findViewById(R.id.item_agenda_duration);
            separatorView = itemView.findViewById(R.id.item_agenda_color_separator);
            locationPinGroup = itemView.findViewById(R.id.location_pin_group);
            locationPinOverlay = itemView.findViewById(R.id.location_pin_overlay);
            blocksSeparatorView = itemView.findViewById(R.id.blocked_separator);
            ivAlert = itemView.findViewById(R.id.iv_alert);

            // The whole row is clickable; the location overlay gets its own listener during
            // binding.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Uses the layout position to index data, so it reads the item currently shown in that
            // row.
            AgendaAdapter.this.onItemClick(getLayoutPosition());
        }

    }

}
