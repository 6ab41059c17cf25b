/*
 * Lists received employee messages with an unread marker, sender, text and a date or time stamp,
 * and reports taps through RecyclerItemClickListener with the row's position and message id. The
 * adapter keeps the list object it is given, so pushMessages inserts into that same list.
 */
package com.cytetro.care2.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.EmployeeMessage;

import java.util.List;

import org.joda.time.DateTime;

public class ReceivedMessagesAdapter
        extends RecyclerView.Adapter<ReceivedMessagesAdapter.MessageViewHolder>
{
    private final RecyclerItemClickListener callbacks;
    private final LayoutInflater            inflater;

    /**
     * The caller's list, not a copy; pushMessages adds to it, so it must be mutable.
     */
    private List<EmployeeMessage> messageList;

    public ReceivedMessagesAdapter(
            Context context,
            RecyclerItemClickListener callbacks,
            List<EmployeeMessage> messageList)
    {
        this.inflater = LayoutInflater.from(context);
        this.callbacks = callbacks;
        this.messageList = messageList;

        // Stable ids come from message ids through getItemId.
        setHasStableIds(true);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new MessageViewHolder(
                inflater.inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position)
    {
        final EmployeeMessage employeeMessage = messageList.get(position);

        // INVISIBLE rather than GONE keeps the marker's space, so read and unread rows keep the
        // same layout.
        holder.readIcon.setVisibility(employeeMessage.getIsNew() ? View.VISIBLE : View.INVISIBLE);
        holder.fromView.setText(employeeMessage.getFromEmployeeName());
        holder.messageView.setText(employeeMessage.getMessage());

        final DateTime messageDate = employeeMessage.getDateCreated();
        // A message created before today's midnight shows its date, such as 03/14/2024; one from
        // today shows only its time, such as 3:05 PM.
        if(messageDate == null) {
            holder.dateCreatedView.setText(null);

        } else if(messageDate.isBefore(DateTime.now().withTimeAtStartOfDay())) {
            holder.dateCreatedView.setText(messageDate.toString("MM/dd/yyyy"));

        } else {
            holder.dateCreatedView.setText(messageDate.toString("h:mm a"));
        }
    }

    @Override
    public int getItemCount()
    {
        return messageList.size();
    }

    @Override
    public long getItemId(int position)
    {
        return messageList.get(position).getId();
    }

    public void pushMessages(List<EmployeeMessage> messages) {
        // New messages go to the top, and only the inserted range is announced, so existing rows
        // shift down without a full redraw.
        messageList.addAll(0, messages);
        notifyItemRangeInserted(0, messages.size());
    }

    public void setMessageList(List<EmployeeMessage> messageList)
    {
        // Swaps in another list object and redraws every row.
        this.messageList = messageList;
        notifyDataSetChanged();
    }

    class MessageViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener
    {
        private View     readIcon;
        private TextView fromView;
        private TextView dateCreatedView;
        private TextView messageView;

        MessageViewHolder(View itemView)
        {
            super(itemView);
            readIcon = itemView.findViewById(R.id.item_message_unread_icon_view);
            fromView = itemView.findViewById(R.id.item_message_from_view);
            dateCreatedView = itemView.findViewById(R.id.item_message_date_created_view);
            messageView = itemView.findViewById(R.id.item_message_text_view);

            // The unread indicator drawable is set once per holder; binding only changes its
            // visibility.
            readIcon.setBackgroundResource(R.drawable.unread_message_indicator);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // Items with id 0 don't propagate the click
            if(getItemId() != 0) {
                // Passes the current adapter position together with the message id.
                callbacks.onItemClick(getBindingAdapterPosition(), getItemId());
            }
        }
    }
}
