/*
 * Binds EmployeeMessage objects to item_message rows, showing the recipient, the text, a status
 * icon and a date or time, and reports row taps with the row's stable id through
 * RecyclerItemClickListener. The adapter keeps and changes the list it is given. add and
 * pushMessages insert into that list and fire the matching insert notifications, while
 * setMessageList replaces it wholesale and redraws everything.
 */
package com.cytetro.care2.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.EmployeeMessage;
import com.cytetro.care2.manager.DensityManager;

import java.util.List;

import org.joda.time.DateTime;

public class SentMessagesAdapter extends RecyclerView.Adapter<SentMessagesAdapter.MessageViewHolder> {
    private final RecyclerItemClickListener callbacks;
    private List<EmployeeMessage> messageList;
    private final LayoutInflater inflater;
    /**
     * One LayoutParams object, 16dp converted to pixels and centred, is shared by the status icon
     * of every holder.
     */
    private final FrameLayout.LayoutParams iconLayoutParams;

    public SentMessagesAdapter(Context context, RecyclerItemClickListener callbacks, List<EmployeeMessage> messageList) {
        this.inflater = LayoutInflater.from(context);
        this.callbacks = callbacks;
        this.messageList = messageList;
        int iconSizeInPixels = DensityManager.getInstance(context).DIPToPixels(16);
        this.iconLayoutParams = new FrameLayout.LayoutParams(iconSizeInPixels, iconSizeInPixels, Gravity.CENTER);
        // Stable ids come from getItemId, which uses each message's id.
        setHasStableIds(true);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(inflater.inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(final MessageViewHolder holder, int position) {
        EmployeeMessage message = messageList.get(position);

        // Any status other than the three handled leaves the icon INVISIBLE, which keeps its space
        // in the layout.
        switch (message.getStatus()) {
            case EmployeeMessage.STATUS_OK:
                holder.readIcon.setVisibility(View.VISIBLE);
                holder.readIcon.setBackgroundResource(R.drawable.ic_done_green_36dp);
                break;
            case EmployeeMessage.STATUS_FAILED:
                holder.readIcon.setVisibility(View.VISIBLE);
                holder.readIcon.setBackgroundResource(R.drawable.ic_warning_red_48px);
                break;
            case EmployeeMessage.STATUS_OFFLINE:
                holder.readIcon.setVisibility(View.VISIBLE);
                holder.readIcon.setBackgroundResource(R.drawable.ic_wifi_gray_48px_3);
                break;
            default:
                holder.readIcon.setVisibility(View.INVISIBLE);
        }

        holder.toEmployeeView.setText(message.getToEmployeeName());
        holder.messageView.setText(message.getMessage());
        DateTime messageDate = message.getDateCreated();

        // Messages from before the start of today show a date, and today's show only a time. With
        // today's midnight as the cut-off, a message from yesterday at 15:00 uses the MM/dd/yyyy
        // form, while one from today at 15:05 uses h:mm a, giving 3:05 and a PM marker.
        if (messageDate == null)
            holder.dateCreatedView.setText(null);
        else if (messageDate.isBefore(DateTime.now().withTimeAtStartOfDay()))
            holder.dateCreatedView.setText(messageDate.toString("MM/dd/yyyy"));
        else
            holder.dateCreatedView.setText(messageDate.toString("h:mm a"));
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    @Override
    public long getItemId(int position) {
        return messageList.get(position).getId();
    }

    /**
     * The stored list is the same object the caller passed in, so the caller's list changes too.
     */
    public void add(int i, EmployeeMessage message) {
        messageList.add(i, message);
        notifyItemInserted(i);
    }

    /**
     * Matches by id equality rather than object identity, so a different instance of the same
     * message is found; returns -1 when nothing matches.
     */
    public int indexOf(EmployeeMessage message) {
        for (int i = 0; i < messageList.size(); i++) {
            if (messageList.get(i).getId().equals(message.getId()))
                return i;
        }
        return -1;
    }

    /**
     * The new messages go above the current ones, in the order given, and only that range is
     * announced as inserted.
     */
    public void pushMessages(List<EmployeeMessage> messages) {
        messageList.addAll(0, messages);
        notifyItemRangeInserted(0, messages.size());
    }

    public void setMessageList(List<EmployeeMessage> messageList) {
        this.messageList = messageList;
        notifyDataSetChanged();
    }

    class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView toEmployeeView;
        private TextView messageView;
        private TextView dateCreatedView;
        private View readIcon;

        MessageViewHolder(View itemView) {
            super(itemView);
            readIcon = itemView.findViewById(R.id.item_message_unread_icon_view);
            toEmployeeView = (TextView)itemView.findViewById(R.id.item_message_from_view);
            dateCreatedView = (TextView)itemView.findViewById(R.id.item_message_date_created_view);
            messageView = (TextView)itemView.findViewById(R.id.item_message_text_view);
            readIcon.setLayoutParams(iconLayoutParams);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getItemId here is the holder's bound stable id; rows whose message id is 0 ignore
            // taps.
            if (getItemId() != 0)
                callbacks.onItemClick(getBindingAdapterPosition(), getItemId());
        }
    }

}
