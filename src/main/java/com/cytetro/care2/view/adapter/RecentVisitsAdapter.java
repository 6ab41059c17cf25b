/*
 * Binds RecentVisit rows for an ArrayAdapter-backed list. getView inflates or reuses a
 * recent_visits_item row through a ViewHolder tag and first blanks it. It then fills the title
 * from the schedule item's client or client group name plus the schedule name, and picks the icon
 * and subtitle from the visit's status. isEnabled lets only the four statuses named there be
 * tapped, so rows in the uploading state or any other status are shown but cannot be selected.
 * getItemId exposes the visit's entity id and falls back to 0 for a null item.
 */
package com.cytetro.care2.view.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.ClientGroup;
import com.cytetro.care2.domain.partner.RecentVisit;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.util.DateTimeFormatter;

import java.util.List;

public class RecentVisitsAdapter extends ArrayAdapter<RecentVisit> {

    /**
     * Caches the three child views of one row so a reused row skips findViewById; it is stored as
     * the row's tag when the row is created and read back on reuse.
     */
    private static class ViewHolder{

        TextView title;
        TextView subTitle;
        ImageView image;

    }

    /**
     * Resource id 0 means ArrayAdapter has no default row layout, so every row must come from
     * getView; the list is passed to ArrayAdapter as its data.
     */
    public RecentVisitsAdapter(Context context, List<RecentVisit> visits) {
        super(context, 0, visits);
    }

    @Override
    public long getItemId(int position) {
        RecentVisit recentVisit = getItem(position);
        // A null entry in the list reports id 0 instead of throwing.
        return recentVisit != null ? recentVisit.getEntityId() : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        RecentVisit recentVisit = getItem(position);
        int status;

        if (recentVisit != null) {
            status = recentVisit.getStatus();

        } else {
            // A null entry is never selectable.
            return false;
        }


        // Only visits with status 1 to 4 can be selected
        return status == RecentVisit.IDLE || status == RecentVisit.UPLOAD_FAILED ||
                status == RecentVisit.UPLOAD_PENDING || status == RecentVisit.UPLOADED;

    }

    /**
     * When the visit or its schedule item is null, the row is returned with its title, subtitle and
     * icon left blank.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RecentVisit visit = getItem(position);
        int status;
        ViewHolder holder;
        Context context = getContext();

        // With no row to reuse, the row is inflated without attaching it to the parent, because
        // the list attaches it, and a fresh holder is stored as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.recent_visits_item, parent, false);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.recent_visit_item_title);
            holder.subTitle = convertView.findViewById(R.id.recent_visit_item_subtitle);
            holder.image = convertView.findViewById(R.id.recent_visit_item_image);
            convertView.setTag(holder);
        } else {
            // Every row this adapter creates gets a holder tag above, so a reused row always
            // carries one.
            holder = (ViewHolder) convertView.getTag();
        }

        // Start from a blank row so a recycled row never keeps another visit's content.
        holder.title.setText("");
        holder.subTitle.setText("");
        holder.image.setImageResource(0);
        // Both the image and the background are cleared because the uploading state draws its
        // animation as the background, not as the image.
        holder.image.setBackgroundResource(0);

        if (visit != null) {

            ScheduleItem scheduleItem = visit.getScheduleItem();

            if (scheduleItem != null) {

                // The empty defaults keep null out of the title formatting when the client, group
                // or schedule name is missing.
                String name = "";
                String scheduleName = "";

                //Determine whether the schedule item is for a client or client group
                if (!scheduleItem.isGroupVisit()) {
                    Client client = scheduleItem.getClient();
                    if (client != null) {
                        name = client.getFullName();
                    }
                } else {
                    ClientGroup clientGroup = scheduleItem.getClientGroup();
                    if (clientGroup != null) {
                        name = clientGroup.getClientGroupName();
                    }
                }

                String itemName = scheduleItem.getNameUI();
                if (itemName != null) {
                    scheduleName = itemName;
                }

                // The name and the schedule name fill the two format arguments in that order; with
                // no client or group the first argument is the empty string.
                holder.title.setText(context.getString(R.string.string1_dash_string2, name, scheduleName));

                status = visit.getStatus();

                // Upload failed, pending and uploaded each show a fixed icon, with a subtitle
                // built from the visit's update time as formatted by DateTimeFormatter.DATETIME;
                // uploading shows an animation instead of a time.
                if (status == RecentVisit.UPLOAD_FAILED) {
                    holder.image.setImageResource(R.drawable.ic_warning_red_48px);
                    holder.image.setBackgroundResource(0);
                    holder.subTitle.setText(context.getString(R.string.last_saved_string1,
                            DateTimeFormatter.DATETIME.toString(visit.getDateUpdated())));
                } else if (status == RecentVisit.UPLOAD_PENDING) {
                    holder.image.setImageResource(R.drawable.ic_wifi_gray_48px_3);
                    holder.image.setBackgroundResource(0);
                    holder.subTitle.setText(context.getString(R.string.last_saved_string1,
                            DateTimeFormatter.DATETIME.toString(visit.getDateUpdated())));
                } else if (status == RecentVisit.UPLOADED) {
                    holder.image.setImageResource(R.drawable.ic_done_green_36dp);
                    holder.image.setBackgroundResource(0);
                    holder.subTitle.setText(context.getString(R.string.upload_complete_string1,
                            DateTimeFormatter.DATETIME.toString(visit.getDateUpdated())));
                } else if (status == RecentVisit.UPLOADING) {
                    holder.image.setImageResource(0);
                    holder.image.setBackgroundResource(R.drawable.ic_uploading);
                    // The cast holds only while ic_uploading inflates to an AnimationDrawable, and
                    // the animation has to be started here because setting it as a background does
                    // not run it.
                    AnimationDrawable animation = (AnimationDrawable) holder.image.getBackground();
                    animation.start();
                    holder.subTitle.setText(R.string.uploading);
                } else {
                    // Any other status, IDLE included, ends up here and shows the incomplete-visit
                    // icon with the last-saved time.
                    holder.image.setImageResource(R.drawable.visit_incomplete);
                    holder.image.setBackgroundResource(0);
                    holder.subTitle.setText(context.getString(R.string.last_saved_string1,
                            DateTimeFormatter.DATETIME.toString(visit.getDateUpdated())));
                }
            }
        }
        return convertView;
    }
}
