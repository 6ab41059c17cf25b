/*
 * Shows a question's answer choices as a list and saves the choices picked for one incomplete
 * visit. The base class calls additionalSetup once the ids and the question are restored; it
 * collects earlier saved answer values into selectedAnswers and decides single or multiple choice.
 * onCreateView then builds the rows with getDisplayAnswers and hands the rows, both id sets and
 * savedAnswerList to FormFieldListRecycledAdapter. The adapter reports back through onItemClicked
 * and onNoteEdited. saveAnswers writes savedAnswerList with the last edited note, either through
 * the dynamic-forms helper or by deleting and rewriting this question's answers.
 */
package com.cytetro.care2.fragment.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.FormAnswer;
import com.cytetro.care2.domain.partner.FormSavedAnswer;
import com.cytetro.care2.domain.partner.IncompleteVisit;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.dao.FormAnswerDao;
import com.cytetro.care2.domain.partner.dao.FormSavedAnswerDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.util.CompareUtils;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.util.QuestionType;
import com.cytetro.care2.view.adapter.FormFieldListRecycledAdapter;
import com.cytetro.care2.view.adapter.data.FormFieldsListItem;
import com.cytetro.care2.view.adapter.data.StringKeyValue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuestionDropDownFragment extends QuestionFragment implements FormFieldListRecycledAdapter.Callbacks {

    private static final String ARG_SAVED_ANSWER_LIST = "QuestionDropDownFragment.ARG_SAVED_ANSWER_LIST";
    /**
     * Answer ids, as strings, whose FormAnswer has getIsNotes set. It is filled only by
     * getDisplayAnswers for non-lookup questions, so it stays empty until onCreateView has built
     * the rows, and the same set is handed to the adapter.
     */
    private final Set<String> answersThatNeedNotes = new HashSet<>();
    /**
     * Saved answer values for this question and visit, compared against each row id to mark it
     * selected; for example, a saved value "42" marks the row built from answer id 42.
     */
    private final Set<String> selectedAnswers = new HashSet<>();

    private FormFieldListRecycledAdapter mAdapter;
    FormFieldListRecycledAdapter.Callbacks callbacks;
    /**
     * Latest note text from the adapter. It stays null until onNoteEdited runs, and saveAnswers
     * copies it, null included, onto every saved answer.
     */
    private String notesEditText;
    /**
     * True when the question format equals CB or NLC; passed to the adapter on creation and again
     * on each click.
     */
    private boolean isMultiSelect;
    /**
     * The answers that saveAnswers writes. For a loaded question it is never null after
     * additionalSetup, because a null load is replaced by an empty list.
     */
    private List<FormSavedAnswer> savedAnswerList;

    @Override
    protected void additionalSetup(Bundle savedStateData) {
        if (selectedQuestion != null) {
            // A bundle carrying a serialized list under this key takes precedence; otherwise the
            // answers already stored for this question and visit are read from the database.
            if (savedStateData.containsKey(ARG_SAVED_ANSWER_LIST)) {
                this.savedAnswerList = (List<FormSavedAnswer>) savedStateData.getSerializable(ARG_SAVED_ANSWER_LIST);
            } else {
                this.savedAnswerList = DBManager.loadList(FormSavedAnswer.class,
                        FormSavedAnswerDao.Properties.QuestionId.eq(selectedQuestionId),
                        FormSavedAnswerDao.Properties.IncompleteVisitId.eq(incompleteVisitId));
            }

            if (savedAnswerList == null)
                savedAnswerList = new ArrayList<>();

            for (FormSavedAnswer aSavedAnswerList : savedAnswerList) {
                this.selectedAnswers.add(aSavedAnswerList.getSavedAnswer());
            }

            isMultiSelect = selectedQuestion.getQuestionFormat().equals(QuestionType.CB.name())
                    || selectedQuestion.getQuestionFormat().equals(QuestionType.NLC.name());
        }
    }

    @Override
    protected void questionAnswered() {
        // Skips the callback when the question id loaded no row, since the category id comes from
        // the question.
        if (selectedQuestion != null)
            this.listener.onQuestionAnswered(selectedQuestionId, selectedQuestion.getCategoryId(), incompleteVisitId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        if (fragmentView != null) {

            FrameLayout containerView = fragmentView.findViewById(R.id.fragment_question_container);
            // Inflate inner fragment
            View innerFragment = inflater.inflate(R.layout.fragment_question_dropdown, containerView, false);
            TextView titleView = innerFragment.findViewById(R.id.fragment_question_dropdown_title);
            RecyclerView answersDropDownList = innerFragment.findViewById(R.id.fragment_question_dropdown_list);

            if (selectedQuestion != null)
                titleView.setText(selectedQuestion.getQuestionText());

            if (selectedQuestion != null) {
                // getDisplayAnswers must run before the adapter is created because it also fills
                // answersThatNeedNotes, which the adapter receives in the same call.
                List<FormFieldsListItem> displayAnswers = getDisplayAnswers();
                mAdapter = new FormFieldListRecycledAdapter(this, displayAnswers
                        , answersThatNeedNotes, selectedAnswers, savedAnswerList);
                mAdapter.setValues(isMultiSelect, incompleteVisitId, selectedQuestionId, selectedQuestion.getCategoryId());
                answersDropDownList.setLayoutManager(new LinearLayoutManager(getContext()));
                answersDropDownList.setAdapter(mAdapter);
            }
            // The inner layout is added even without a question, leaving an untitled, empty list.
            containerView.addView(innerFragment);
        }

        return fragmentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void saveAnswers() {

        ScheduleItem scheduleItem = DBManager.load(ScheduleItem.class, scheduleItemId);
        IncompleteVisit incompleteVisit = DBManager.load(IncompleteVisit.class, incompleteVisitId);

        // Single, non-group, non-dynamic visits are saved together with their dynamic forms
        if (scheduleItem != null && !scheduleItem.isFormGroup() && !scheduleItem.isGroupVisit() && incompleteVisit != null && !incompleteVisit.getIsDynamic()) {
            for (FormSavedAnswer savedAnswer : savedAnswerList) {
                savedAnswer.setNote(notesEditText);
            }

            boolean run = EntityUtils.saveAnswerListWithDynamicForms(scheduleItemId, incompleteVisitId,
                    selectedQuestionId, savedAnswerList);

            // The listener hears about dynamic forms only when the save helper returns true.
            if (run) {
                this.listener.onDynamicInserted();
            }
        } else {
            for (FormSavedAnswer savedAnswer : savedAnswerList) {
                savedAnswer.setNote(notesEditText);
            }

            boolean isShared = isSharedForm();
            // Existing answers for this visit and question are deleted before the current list is
            // written, and both calls use the same shared-form flag taken from the host activity.
            EntityUtils.deleteAnswer(incompleteVisitId, selectedQuestionId, isShared);
            EntityUtils.saveAnswerList(savedAnswerList, isShared);
        }
    }

    private List<FormFieldsListItem> getDisplayAnswers() {
        List<FormFieldsListItem> displayAnswers = new ArrayList<>();

        // Check if the question uses a lookup table.
        if (!selectedQuestion.getIsLookup()) {
            // Answers are loaded sorted by their Ord column, so row order follows that column.
            List<FormAnswer> answerList = DBManager.loadListOrderBy(FormAnswer.class, true, FormAnswerDao.Properties.Ord,
                    FormAnswerDao.Properties.QuestionId.eq(selectedQuestionId));
            // Populate the entities into objects that can be displayed to the user.
            if (answerList != null) {
                for (FormAnswer answer : answerList) {
                    String answerId = String.valueOf(answer.getAnswerId());
                    String answerText;
                    // PB questions show only the first character of each answer text, so "Yes"
                    // becomes "Y"; the row id stays the full answer id.
                    if (selectedQuestion.getQuestionFormat().equals(QuestionType.PB.name())) {
                        answerText = String.valueOf(answer.getAnswerText().charAt(0));
                    } else {
                        answerText = answer.getAnswerText();
                    }
                    displayAnswers.add(
                            new FormFieldsListItem(
                                    answerId,
                                    answerText,
                                    selectedAnswers.contains(answerId))
                    );
                    if (answer.getIsNotes()) {
                        answersThatNeedNotes.add(String.valueOf(answer.getAnswerId()));
                    }
                }
            }
        } else {
            // Only the LookupDict table is handled; a lookup question naming any other table gets
            // an empty list.
            if (CompareUtils.equals(selectedQuestion.getLookUpTableName(), "LookupDict")) {
                List<StringKeyValue> lookupAnswers = EntityUtils.getLookupAnswers(selectedQuestion);
                for (StringKeyValue stringKeyValue : lookupAnswers) {
                    displayAnswers.add(new FormFieldsListItem(stringKeyValue.getId(),
                            stringKeyValue.getName(),
                            selectedAnswers.contains(stringKeyValue.getId())));
                }
            }

        }

        return displayAnswers;
    }

    @Override
    public void onItemClicked(FormFieldsListItem item) {
        // Re-sends the same settings to the adapter, then redraws every row rather than only the
        // clicked one.
        mAdapter.setValues(isMultiSelect, incompleteVisitId, selectedQuestionId, selectedQuestion.getCategoryId());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNoteEdited(String noteText) {
        // The note is only stored here; it reaches the database when saveAnswers copies it onto
        // each saved answer.
        notesEditText = noteText;
    }
}
