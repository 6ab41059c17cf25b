/*
 * Shows the questions of one TxPlus as list_item_tx_plus_row items with a title, an answer, dates,
 * a description and a section colour strip. Taps and long taps are forwarded with the ids the
 * caller needs to act on a question. The question list is loaded once, in the constructor, from
 * QuestionViewFactory using the TxPlus id and the incomplete visit id. After that, only
 * updatePosition changes it, by writing a new answer into one item and redrawing that row.
 */
package com.cytetro.care2.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.manager.QuestionViewFactory;
import com.cytetro.care2.view.adapter.data.TxPlusQuestionData;

import java.util.List;

public class TxPlusQuestionsRecyclerAdapter extends RecyclerView.Adapter<TxPlusQuestionsRecyclerAdapter.TxPlusViewHolder> {

    private final Callback callback;
    private final List<TxPlusQuestionData> txPlusQuestionDataList;
    /**
     * These three ids are fixed for each adapter and passed unchanged to every callback;
     * categoryId is used for nothing else.
     */
    private final long txPlusId;
    private final long incompleteVisitId;
    private final long categoryId;

    public TxPlusQuestionsRecyclerAdapter(Callback callback, long incompleteVisitId, long categoryId, long txPlusId) {
        this.callback = callback;
        this.txPlusId = txPlusId;
        this.incompleteVisitId = incompleteVisitId;
        this.categoryId = categoryId;
        // The rows are fetched here, once, and the adapter never reloads them; later changes come
        // only through updatePosition.
        this.txPlusQuestionDataList = QuestionViewFactory.getTxPlusQuestionDataList(txPlusId, incompleteVisitId);
        // Stable ids are the question data ids, which the holder's getItemId later passes to the
        // callbacks as questionId.
        setHasStableIds(true);
    }

    @Override
    public TxPlusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new TxPlusViewHolder(layoutInflater.inflate(R.layout.list_item_tx_plus_row, parent, false));
    }

    @Override
    public void onBindViewHolder(TxPlusViewHolder holder, int position) {
        TxPlusQuestionData txPlusQuestionData = txPlusQuestionDataList.get(position);
        String answerText = txPlusQuestionData.getAnswer();

        // Unanswered questions show the dash_click_to_answer_dash string in place of an answer.
        if (answerText == null) {
            answerText = holder.itemView.getContext().getString(R.string.dash_click_to_answer_dash);
        }

        holder.titleView.setText(txPlusQuestionData.getTitle());
        holder.answerView.setText(answerText);
        holder.startView.setText(txPlusQuestionData.getStartDate());
        holder.targetView.setText(txPlusQuestionData.getTargetDate());
        holder.endView.setText(txPlusQuestionData.getEndDate());
        holder.descriptionView.setText(txPlusQuestionData.getDescription());
        holder.sectionColorView.setBackgroundColor(txPlusQuestionData.getColor());
    }

    @Override
    public long getItemId(int position) {
        return txPlusQuestionDataList.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return txPlusQuestionDataList.size();
    }

    /**
     * Changes the answer on the stored item itself, so the new text survives rebinding and
     * recycling; only that one row is redrawn.
     */
    public void updatePosition(int position, String answer) {
        TxPlusQuestionData txPlusQuestionData = txPlusQuestionDataList.get(position);
        txPlusQuestionData.setAnswer(answer);
        notifyItemChanged(position);
    }

    public interface Callback {
        void onTxPlusRowClick(int position, long questionId, long txPlusId, long incompleteVisitId, long categoryId);

        /**
         * The returned value goes back to the long-click listener, where true marks the long press
         * as consumed.
         */
        boolean onTxPlusRowLongClick(int position, long questionId, long txPlusId, long incompleteVisitId, long categoryId);
    }

    protected class TxPlusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView titleView;
        private TextView answerView;
        private TextView startView;
        private TextView targetView;
        private TextView endView;
        private TextView descriptionView;
        private View sectionColorView;

        public TxPlusViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.list_item_question_row_title);
            answerView = (TextView) itemView.findViewById(R.id.list_item_question_row_answer);
            startView = (TextView) itemView.findViewById(R.id.list_item_tx_plus_row_start_date);
            targetView = (TextView) itemView.findViewById(R.id.list_item_tx_plus_row_target_date);
            endView = (TextView) itemView.findViewById(R.id.list_item_tx_plus_row_end_date);
            descriptionView = (TextView) itemView.findViewById(R.id.list_item_tx_plus_row_description);
            sectionColorView = itemView.findViewById(R.id.list_item_tx_plus_row_section_color);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getItemId returns the stable id bound to this holder, which is the question's id
            // from getItemId(int).
            callback.onTxPlusRowClick(getBindingAdapterPosition(), getItemId(), txPlusId, incompleteVisitId, categoryId);
        }

        @Override
        public boolean onLongClick(View view) {
            return callback.onTxPlusRowLongClick(getBindingAdapterPosition(), getItemId(), txPlusId, incompleteVisitId, categoryId);
        }
    }
}
