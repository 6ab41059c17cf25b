/*
 * Shows one form category of a visit as a scrolling list: question rows first, then, when the
 * category has signature slots, a header row followed by one row per signature. fetchData loads
 * the category's questions in Ord order and turns each into a QuestionData through the
 * QuestionViewFactory. It keeps two lists, every question and only the visible ones, and
 * invertHiddenState keeps them in step whenever saved answers toggle a question's hidden state.
 * Item ids double as row keys: questions use their own ids, while the notes row, header and
 * signatures use fixed or negative ids that the click handlers decode back into targets.
 */
package com.cytetro.care2.view.adapter;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.Base64Signature;
import com.cytetro.care2.domain.partner.FormAnswer;
import com.cytetro.care2.domain.partner.FormCategory;
import com.cytetro.care2.domain.partner.FormQuestion;
import com.cytetro.care2.domain.partner.FormSavedAnswer;
import com.cytetro.care2.domain.partner.dao.FormAnswerDao;
import com.cytetro.care2.domain.partner.dao.FormQuestionDao;
import com.cytetro.care2.domain.partner.dao.FormSavedAnswerDao;
import com.cytetro.care2.fragment.CategoryDetailsFragment;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.QuestionViewFactory;
import com.cytetro.care2.util.CommonUtils;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.util.QuestionType;
import com.cytetro.care2.view.adapter.data.QuestionData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;

public class QuestionsRecyclerAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Item id of the added Category Notes row; the signature header uses the next value up,
     * Long.MIN_VALUE + 1, so the two stay distinct under stable ids.
     */
    public static final long CATEGORY_NOTES_ID = Long.MIN_VALUE;

    private final CategoryDetailsFragment.CategoryDetailsListener categoryDetailsListener;

    private final long   categoryId;
    /**
     * Not final because setIncompleteVisitId can rebind the adapter to another visit after
     * construction.
     */
    private       long   incompleteVisitId;
    /**
     * Every question of the category in Ord order, hidden or not; an index here is the key used in
     * calculatedQuestions.
     */
    private final List<QuestionData>            questionFullList;
    /**
     * Visible questions in the same relative order as questionFullList, plus the notes row at the
     * end when the category has one; positions below its size are question rows.
     */
    private final List<QuestionData>            questionList;
    private final QuestionViewFactory           questionFactory;
    /**
     * CLC-format questions keyed by their index in questionFullList, so refreshQuestionData can
     * write each formula result straight into the matching entry.
     */
    private final SparseArray<FormQuestion>     calculatedQuestions     = new SparseArray<>();
    /**
     * Question ids named by saved answers at the last load or refresh; null until fetchData finds
     * questions, and refreshHiddenQuestions compares against it to toggle only ids that changed.
     */
    private       Set<Long>                     hiddenQuestionIdSet;
    /**
     * Signature slots of the category; null when it has none or cannot be loaded, which also drops
     * the header row from getItemCount.
     */
    private       List<Base64Signature>         signatureList;

    public QuestionsRecyclerAdapter(
            final CategoryDetailsFragment.CategoryDetailsListener listener,
            final long incompleteVisitId,
            final long categoryId,
            final boolean autoSave
    )
    {
        this.categoryDetailsListener = listener;
        this.incompleteVisitId = incompleteVisitId;
        this.categoryId = categoryId;
        this.questionFullList = new ArrayList<>();
        this.questionList = new ArrayList<>();
        this.questionFactory = QuestionViewFactory.newFactory(incompleteVisitId);
        // The factory must be bound to the visit and category before fetchData runs, because
        // fetchData builds every row through it.
        this.questionFactory.initCategory(categoryId, autoSave);
        this.hiddenQuestionIdSet = null;

        // Stable ids matter here: the click handlers read getItemId to tell notes, question and
        // signature rows apart.
        setHasStableIds(true);

        fetchData();
    }

    public void refreshData()
    {
        // All three collections are cleared first because fetchData only appends; stale entries in
        // calculatedQuestions would otherwise point at the wrong indexes.
        questionFullList.clear();
        questionList.clear();
        calculatedQuestions.clear();
        fetchData();
        notifyDataSetChanged();
    }


    public void fetchData()
    {
        // Loads questions of this category ordered by Ord; a null result skips all question work
        // but the notes row and signatures are still set up.
        List<FormQuestion> models = DBManager.loadListOrderBy(
                FormQuestion.class,
                true,
                FormQuestionDao.Properties.Ord,
                FormQuestionDao.Properties.CategoryId.eq(categoryId));

        if(models != null)
        {
            for(int t = 0; t < models.size(); t++)
            {
                QuestionData pData = questionFactory.getQuestionData(models.get(t));
                questionFullList.add(pData);
                // Questions the factory marks hidden stay only in questionFullList until a saved
                // answer toggles them.
                if(!pData.isHidden()) {
                    questionList.add(pData);
                }

                // The loop index t is also this question's index in questionFullList, which is why
                // it serves as the key.
                if(models.get(t).getQuestionFormat().equals(QuestionType.CLC.name())) {
                    calculatedQuestions.append(t, models.get(t));
                }
            }

            // Toggling runs after the visible list is built, so removals and insertions use
            // positions in questionList.
            hiddenQuestionIdSet = getHiddenQuestionIdSet(incompleteVisitId, categoryId);
            invertHiddenState(hiddenQuestionIdSet);
        }

        // The notes row is added after toggling so it is the last entry of questionList, which
        // updateCategoryNotes relies on.
        FormCategory formCategory = DBManager.load(FormCategory.class, categoryId);
        if(formCategory != null) {
            if(formCategory.getIsNotes()) {
                QuestionData questionData = new QuestionData();
                questionData.setId(CATEGORY_NOTES_ID);
                questionData.setTitle("Category Notes");
                questionData.setAnswer(EntityUtils.getCategoryNotes(incompleteVisitId, categoryId));
                questionData.setType(QuestionData.Type.ROW);
                questionList.add(questionData);
            }

            // A positive count loads that many signature slots for the visit and category; zero or
            // less leaves no signature section.
            int numOfSignatures = formCategory.getNumberOfSignatures();
            if(numOfSignatures > 0) {
                signatureList = EntityUtils.getSignatureList(numOfSignatures, incompleteVisitId, categoryId);
            } else {
                signatureList = null;
            }
        } else {
            signatureList = null;
        }
    }

    /**
     * View types by position: questions, then one header at questionList.size(), then signatures
     * after it.
     */
    private static final int QUESTION_DATA = 1;
    private static final int SIGNATURE     = QUESTION_DATA + 1;
    private static final int HEADER        = SIGNATURE + 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        final RecyclerView.ViewHolder holder;
        if(viewType == QUESTION_DATA) {
            holder = new QuestionDataViewHolder(inflater.inflate(R.layout.list_item_question_row, parent, false));

        } else if(viewType == SIGNATURE) {
            holder = new SignatureViewHolder(inflater.inflate(R.layout.list_item_image, parent, false));

        } else {
            holder = new HeaderViewHolder(inflater.inflate(R.layout.section_header, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final int viewType = getItemViewType(position);

        if(viewType == QUESTION_DATA) {
            final QuestionData questionData = questionList.get(position);
            final QuestionDataViewHolder viewHolder = (QuestionDataViewHolder) holder;

            viewHolder.titleView.setText(questionData.getTitle());
            // Injected rows pass their answer through CommonUtils.toSpanned; other types show it
            // as plain text, with null shown as empty.
            if(questionData.getType() != QuestionData.Type.INJECTED && questionData.getType() != QuestionData.Type.INJECTED_ROW) {
                viewHolder.answerView.setText(questionData.getAnswer() != null ? questionData.getAnswer() : "");
            } else {
                viewHolder.answerView.setText(CommonUtils.toSpanned(questionData.getAnswer()));
            }

            viewHolder.separatorView.setVisibility(
                    questionData.hasBottomSeparator() ? View.VISIBLE : View.GONE);

            viewHolder.requiredView.setVisibility(
                    questionData.isRequired() ? View.VISIBLE : View.GONE);

            // ROW and INJECTED_ROW show the arrow, INJECTED and CALCULATED hide it; both injected
            // kinds get a gray2 answer background, LABEL hides the answer, and any other type is
            // drawn in gray3.
            switch (questionData.getType()) {
                case ROW:
                    viewHolder.arrowView.setVisibility(View.VISIBLE);
                    viewHolder.answerView.setVisibility(View.VISIBLE);
                    viewHolder.answerView.setBackgroundResource(android.R.color.transparent);
                    viewHolder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.black));
                    viewHolder.answerView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray5));
                    break;

                case INJECTED_ROW:
                    viewHolder.arrowView.setVisibility(View.VISIBLE);
                    viewHolder.answerView.setVisibility(View.VISIBLE);
                    viewHolder.answerView.setBackgroundResource(R.color.gray2);
                    viewHolder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.black));
                    viewHolder.answerView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray5));
                    break;

                case INJECTED:
                    viewHolder.arrowView.setVisibility(View.GONE);
                    viewHolder.answerView.setVisibility(View.VISIBLE);
                    viewHolder.answerView.setBackgroundResource(R.color.gray2);
                    viewHolder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.black));
                    viewHolder.answerView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray5));
                    break;

                case CALCULATED:
                    viewHolder.arrowView.setVisibility(View.GONE);
                    viewHolder.answerView.setVisibility(View.VISIBLE);
                    viewHolder.answerView.setBackgroundResource(android.R.color.transparent);
                    viewHolder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.black));
                    viewHolder.answerView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray5));
                    break;

                case LABEL:
                    viewHolder.arrowView.setVisibility(View.GONE);
                    viewHolder.answerView.setVisibility(View.GONE);
                    viewHolder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.black));
                    break;

                default:
                    viewHolder.arrowView.setVisibility(View.GONE);
                    viewHolder.answerView.setVisibility(View.VISIBLE);
                    viewHolder.answerView.setBackgroundResource(android.R.color.transparent);
                    viewHolder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray3));
                    viewHolder.answerView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray3));
                    break;
            }
        } else if(viewType == SIGNATURE) {
            final SignatureViewHolder signatureHolder = (SignatureViewHolder) holder;

            // Signature rows start one past the header; with 4 question rows, position 5 gives
            // index 5 - 4 - 1 = 0 and the label number 1.
            final int sigListPosition = position - questionList.size() - 1;
            final Base64Signature sigData = signatureList.get(sigListPosition);

            signatureHolder.labelView.setText(
                    holder.itemView.getContext().getString(R.string.signature_string1,
                            String.valueOf(sigListPosition + 1))
            );
            // 0 stands for a slot that has no stored id yet; it is handed on to the listener on
            // click.
            signatureHolder.signatureId = sigData.getId() != null ? sigData.getId() : 0L;

            // An empty slot clears the image so a recycled holder does not keep a previous bitmap.
            if(sigData.getSignature() == null) {
                signatureHolder.imageView.setImageBitmap(null);

            } else {
                final byte[] decodedString = Base64.decode(sigData.getSignature(), Base64.DEFAULT);
                signatureHolder.imageView.setImageBitmap(
                        BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length)
                );
            }
        } else if(viewType == HEADER) {
            final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.textView.setText(
                    holder.itemView.getContext().getString(R.string.signatures)
            );
        }
    }

    @Override
    public long getItemId(int position)
    {
        // Ids must stay unique across all three row kinds because stable ids are on.
        if(position < questionList.size()) {
            return questionList.get(position).getId();

        } else if(position == questionList.size()) { // signature header
            // With 4 question rows, position 4 gives Long.MIN_VALUE + 1.
            return Long.MIN_VALUE + position - questionList.size() + 1;

        } else { // signature
            // Signatures get -1, -2, and so on: with 4 question rows, position 5 gives -1 and
            // position 6 gives -2; onSignatureSelectedAux turns these back into list indexes.
            return questionList.size() - position;
        }
    }

    @Override
    public int getItemCount()
    {
        // The extra 1 is the signature header, which exists only together with a signature list.
        return signatureList != null ?
                (questionList.size() + signatureList.size() + 1) :
                questionList.size()
        ;
    }

    @Override
    public int getItemViewType(int position)
    {
        if(position < questionList.size()) {
            return QUESTION_DATA;
        } else if(position == questionList.size()) {
            return HEADER;
        }
        return SIGNATURE;
    }

    /**
     * Rebinds only the question rows so answers are read for the new visit; the lists themselves
     * and the signatures are not reloaded here.
     */
    public void setIncompleteVisitId(long incompleteVisitId)
    {
        this.incompleteVisitId = incompleteVisitId;
        questionFactory.setIncompleteVisitId(incompleteVisitId);
        notifyItemRangeChanged(0, questionList.size());
    }

    /**
     * Joins each FormAnswer to saved answers through AnswerId = SavedAnswer, limited to this visit
     * and category and to answers with ShowQuestionIds set, and collects every id they list; an
     * empty set comes back when no query builder is available.
     */
    private static Set<Long> getHiddenQuestionIdSet(long incompleteVisitId, long categoryId)
    {
        Set<Long> set = new HashSet<>();
        QueryBuilder<FormAnswer> qb = DBManager.getQueryBuilder(FormAnswer.class);

        if(qb != null) {
            Join<FormAnswer, FormSavedAnswer> savedAnswerJoin =
                    qb.join(FormAnswerDao.Properties.AnswerId, FormSavedAnswer.class, FormSavedAnswerDao.Properties.SavedAnswer);

            qb.where(FormAnswerDao.Properties.ShowQuestionIds.isNotNull());
            savedAnswerJoin.where(
                    FormSavedAnswerDao.Properties.IncompleteVisitId.eq(incompleteVisitId),
                    FormSavedAnswerDao.Properties.CategoryId.eq(categoryId)
            );

            for(FormAnswer model : qb.list()) {
                // Each entry is a comma-separated id list: "12, 15" adds 12 and 15, and a token
                // that is not a number is logged and skipped.
                for(final String str : model.getShowQuestionIds().split(",")) {
                    try {
                        set.add(Long.parseLong(str.trim()));
                    } catch(NumberFormatException e) {
                        Log.e(TAG, "NumberFormatException on getHiddenQuestionIdSet(), str = \""+str+"\"");
                    }
                }
            }
        }

        return set;
    }

    /**
     * Toggles only ids that entered or left the set since the last load. With an old set {5, 7}
     * and a new set {7, 9}, the difference is {5, 9}: 5 flips back and 9 flips, while 7 keeps its
     * current state.
     */
    public void refreshHiddenQuestions()
    {
        final Set<Long> newHiddenQuestionIdSet =
                getHiddenQuestionIdSet(this.incompleteVisitId, this.categoryId);

        /* Get the difference between old hiddenQuestionIdSet and newHiddenQuestionIdSet.
        If an id appears in both sets, then it shouldn't be added to diffSet, otherwise it should. */
        Set<Long> diffSet = new HashSet<>();
        if(this.hiddenQuestionIdSet != null) {
            for(Long id : this.hiddenQuestionIdSet) {
                if(!newHiddenQuestionIdSet.contains(id)) {
                    diffSet.add(id);
                }
            }

            for(Long id : newHiddenQuestionIdSet) {
                if(!this.hiddenQuestionIdSet.contains(id)) {
                    diffSet.add(id);
                }
            }

        } else {
            // With no earlier set, every new id is toggled once, as on the first load.
            diffSet = newHiddenQuestionIdSet;
        }

        this.hiddenQuestionIdSet = newHiddenQuestionIdSet;
        invertHiddenState(diffSet);
    }

    /**
     * Only acts when the question is currently visible; after updating its answer, every
     * calculated question is re-evaluated, since any formula may depend on it.
     */
    public void refreshQuestionData(long questionId, boolean autoSave)
    {
        for(int t = 0; t < questionList.size(); t++) {
            final QuestionData q = questionList.get(t);
            if(q.getId() == questionId) {
                final String answer = questionFactory.getTextAnswer(questionId);

                q.setAnswer(answer);
                notifyItemChanged(t);

                final int calcQuestionsCount = calculatedQuestions.size();

                if(calcQuestionsCount > 0) {
                    for(int v = 0; v < calcQuestionsCount; v++) {
                        String result = questionFactory.evalFormulaOf(
                                calculatedQuestions.valueAt(v), autoSave);

                        // An empty formula result is shown as "0".
                        if(TextUtils.isEmpty(result)) {
                            result = "0";
                        }
                        // Writing into questionFullList also updates hidden calculated questions;
                        // visible ones are the same objects as in questionList, so the full redraw
                        // below shows them.
                        questionFullList.get(calculatedQuestions.keyAt(v)).setAnswer(result);
                    }
                    notifyDataSetChanged();
                }
                // Question ids are treated as unique, so the search stops at the first match.
                return;
            }
        }
    }

    public void updateCategoryNotes(String notes)
    {
        // Assumes the notes row is the last entry of questionList, as fetchData appends it after
        // all questions.
        int itemIndex = questionList.size() - 1;
        questionList.get(itemIndex).setAnswer(notes);
        notifyItemChanged(itemIndex);
    }

    /**
     * Flips the hidden flag of each listed question and keeps questionList in step. offset counts
     * hidden entries before t, so t + offset is the visible position: with full [A, B, C] and B
     * hidden, hiding C removes position 2 - 1 = 1, leaving [A].
     */
    private void invertHiddenState(Set<Long> hiddenSet)
    {
        int offset = 0;
        for(int t = 0; t < questionFullList.size(); t++) {
            final QuestionData q = questionFullList.get(t);

            if(hiddenSet.contains(q.getId())) {
                final boolean hiddenState = !q.isHidden();
                q.setHidden(hiddenState);

                if(hiddenState) { // User selected an option that hides this question
                    questionList.remove(t + offset);
                    notifyItemRemoved(t + offset);
                    // After a removal, later entries sit one place earlier in questionList; a
                    // shown question takes its place and leaves offset unchanged.
                    offset--;
                } else { // User un-selected an option that hides this question
                    questionList.add(t + offset, q);
                    notifyItemInserted(t + offset);
                }
            } else if(q.isHidden()) { // Make sure the list offset is accounted for hidden questions
                offset--;
            }
        }
    }

    private void onSignatureSelectedAux(final long signatureId, final long itemLongPosition)
    {
        if(signatureList != null) {
            // itemLongPosition is the signature row's item id: -1 becomes index 0 and -2 becomes
            // index 1.
            final int itemIntPosition = ((int) itemLongPosition + 1) * - 1;
            final Base64Signature sigData = signatureList.get(itemIntPosition);

            // Bytes are null for an empty slot, so the listener can tell a new signature from an
            // existing one.
            final byte[] decodedString = sigData.getSignature() != null ?
                    Base64.decode(sigData.getSignature(), Base64.DEFAULT) :
                    null
            ;

            categoryDetailsListener.onSignatureSelected(
                    itemIntPosition,
                    decodedString,
                    sigData.getPrintName(),
                    signatureId,
                    categoryId,
                    incompleteVisitId
            );
        }
    }

    /**
     * Updates the signature slot at index: an empty signature clears it and removes any stored
     * row, otherwise it is stamped with the current time and saved.
     */
    public void updateSignature(int index, String signature, String printName)
    {
        final Base64Signature dbSignature = signatureList.get(index);

        if(TextUtils.isEmpty(signature)) {
            if(dbSignature.getId() != null) { // if the signature was already saved, delete it
                DBManager.delete(dbSignature);
            }

            // The in-memory slot is cleared as well, so the row redraws as empty.
            dbSignature.setSignature(null);
            dbSignature.setPrintName(null);
            dbSignature.setDateTime(null);

        } else {
            dbSignature.setSignature(signature);
            dbSignature.setPrintName(printName);
            dbSignature.setDateTime(DateTime.now());
            DBManager.insertOrReplace(dbSignature);
        }

        // Adds one for the header row: index 0 with 4 question rows refreshes position 5.
        notifyItemChanged(questionList.size() + index  + 1);
    }

    /**
     * Holder for question rows and the notes row; clicks are routed by item id rather than by
     * position.
     */
    private class QuestionDataViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener
    {
        private TextView  titleView;
        private TextView  answerView;
        private TextView  requiredView;
        private View      separatorView;
        private ImageView arrowView;

        public QuestionDataViewHolder(View view)
        {
            super(view);
            this.titleView      = view.findViewById(R.id.list_item_question_row_title);
            this.answerView     = view.findViewById(R.id.list_item_question_row_answer);
            this.requiredView   = view.findViewById(R.id.list_item_question_row_required);
            this.separatorView  = view.findViewById(R.id.list_item_question_row_separator);
            this.arrowView      = view.findViewById(R.id.list_item_question_row_arrow);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // The stable id of the bound row, so the notes row is recognized by CATEGORY_NOTES_ID
            // and any other id is passed on as a question id.
            final long itemId = getItemId();
            if(itemId == CATEGORY_NOTES_ID) {
                categoryDetailsListener.onCategoryNotesSelected(
                        categoryId,
                        incompleteVisitId
                );
            } else {
                categoryDetailsListener.onQuestionSelected(
                        itemId,
                        categoryId,
                        incompleteVisitId
                );
            }
        }

        @Override
        public boolean onLongClick(View v)
        {
            // The listener's return value decides whether the long click is consumed.
            return categoryDetailsListener.onQuestionLongClick(getItemId(), categoryId, incompleteVisitId);
        }
    }

    private class SignatureViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener
    {
        private TextView  labelView;
        private ImageView imageView;

        /**
         * Set on every bind from the slot's stored id, or 0 when the slot is not stored.
         */
        private long signatureId;

        SignatureViewHolder(View view)
        {
            super(view);
            labelView = view.findViewById(R.id.list_item_name);
            imageView = view.findViewById(R.id.list_item_image);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            // getItemId is the negative signature row id, which onSignatureSelectedAux converts
            // into a list index.
            onSignatureSelectedAux(this.signatureId, getItemId());
        }
    }

    private class HeaderViewHolder
            extends RecyclerView.ViewHolder
    {
        private TextView textView;

        public HeaderViewHolder(View view)
        {
            super(view);
            // The root of the section_header layout must itself be a TextView for this cast.
            this.textView = (TextView) view;
        }
    }

    private static final String TAG = "QuestionsRecyclerAdapter";
}
