/*
 * Shows a question's answer choices as single-choice buttons and saves the one picked for an
 * incomplete visit. additionalSetup collects earlier saved answer values. onCreateView turns
 * getDisplayAnswers into one NumericFieldButton per choice, in dataList order, and checks the
 * previously saved one. saveAnswers maps the checked button position back into dataList to build a
 * single FormSavedAnswer. Plain single visits save through the dynamic-forms helpers; other visits
 * delete this question's answers before writing the new one.
 */
package com.cytetro.care2.fragment.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import com.cytetro.care2.view.adapter.data.FormFieldsListItem;
import com.cytetro.care2.view.adapter.data.StringKeyValue;
import com.cytetro.care2.view.grid_buttons.CustomRadioGroup;
import com.cytetro.care2.view.grid_buttons.NumericFieldButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuestionRadioGroupFragment extends QuestionFragment {

    /**
     * Same key text as the dropdown fragment uses.
     */
    private static final String ARG_SAVED_ANSWER_LIST = "QuestionDropDownFragment.ARG_SAVED_ANSWER_LIST";
    /**
     * Saved answer values used to mark display rows selected, compared as strings with each row
     * id.
     */
    private final Set<String> selectedAnswers = new HashSet<>();

    /**
     * Kept in the same order as the buttons added to radioGroup, so a checked position indexes
     * straight into this list.
     */
    private List<FormFieldsListItem> dataList;
    private CustomRadioGroup radioGroup;

    @Override
    protected void additionalSetup(Bundle savedStateData) {
        if (selectedQuestion != null) {
            // Only the values are kept from this list; saveAnswers builds a fresh answer from the
            // checked button instead of reusing these entities.
            List<FormSavedAnswer> savedAnswerList;
            if (savedStateData.containsKey(ARG_SAVED_ANSWER_LIST)) {
                savedAnswerList = (List<FormSavedAnswer>) savedStateData.getSerializable(ARG_SAVED_ANSWER_LIST);
            } else {
                savedAnswerList = DBManager.loadList(FormSavedAnswer.class,
                        FormSavedAnswerDao.Properties.QuestionId.eq(selectedQuestionId),
                        FormSavedAnswerDao.Properties.IncompleteVisitId.eq(incompleteVisitId));
            }

            // A null load becomes an empty list, so the loop below simply adds nothing.
            if (savedAnswerList == null)
                savedAnswerList = new ArrayList<>();

            for (FormSavedAnswer aSavedAnswerList : savedAnswerList) {
                this.selectedAnswers.add(aSavedAnswerList.getSavedAnswer());
            }
        }
    }

    @Override
    protected void questionAnswered() {
        if (selectedQuestion != null)
            this.listener.onQuestionAnswered(selectedQuestionId, selectedQuestion.getCategoryId(), incompleteVisitId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        if (fragmentView != null) {

            FrameLayout containerView = fragmentView.findViewById(R.id.fragment_question_container);
            // Inflate inner fragment
            View innerFragment = inflater.inflate(R.layout.fragment_question_radiogroup, containerView, false);
            TextView titleView = innerFragment.findViewById(R.id.fragment_question_dropdown_title);
            radioGroup = innerFragment.findViewById(R.id.fragment_question_radiogroup_list);

            if (selectedQuestion != null)
                titleView.setText(selectedQuestion.getQuestionText());

            // Without a question, no buttons are built and the group stays empty.
            dataList = selectedQuestion != null ? getDisplayAnswers() : new ArrayList<>();
            // -1 means nothing is selected. If several rows are marked selected the last one wins:
            // rows A, B, C with B and C saved gives 2.
            Integer selectedRadio = -1;
            for (int i = 0; i < dataList.size(); i++) {
                FormFieldsListItem item = dataList.get(i);
                NumericFieldButton nfb = new NumericFieldButton(this.requireContext());
                nfb.setTitle(item.getDisplayText());
                // Each button goes in at index i, so button positions stay equal to dataList
                // indexes.
                radioGroup.addView(nfb, i);
                if (item.isSelected()) {
                    selectedRadio = i;
                }
            }

            // When no row was saved, the group is left with nothing checked.
            if (selectedRadio != -1) {
                radioGroup.setSelected(selectedRadio);
            }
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
        boolean isSaved = false;
        // Single, non-group, non-dynamic visits are saved together with their dynamic forms
        if (scheduleItem != null && !scheduleItem.isFormGroup() && !scheduleItem.isGroupVisit() && incompleteVisit != null && !incompleteVisit.getIsDynamic()) {
            Integer selectedRadioPosition = radioGroup.getCheckedRadioPosition();
            // A null or -1 position means no button is checked.
            if (selectedRadioPosition != null && selectedRadioPosition != -1) {

                FormFieldsListItem selectedItem = dataList.get(selectedRadioPosition);
                FormSavedAnswer answer = new FormSavedAnswer(incompleteVisitId, selectedQuestion.getCategoryId(), selectedQuestionId);
                // The stored value is the row id, meaning the answer id as a string or the lookup
                // key, not the shown text. A PB answer shown as "Y" is therefore saved by its id.
                answer.setSavedAnswer(selectedItem.getValue());
                isSaved = EntityUtils.saveAnswerSingleWithDynamicForms(scheduleItemId, incompleteVisitId, answer.getQuestionId(), answer);

            } else {

                // With nothing checked, an empty list is passed, so the dynamic-forms helper still
                // runs for this question.
                isSaved = EntityUtils.saveAnswerListWithDynamicForms(scheduleItemId, incompleteVisitId,
                        selectedQuestionId, new ArrayList<>());
            }
            if (isSaved) {
                this.listener.onDynamicInserted();
            }
        } else {
            // delete any answers that may have been previously answered for this set of questions.
            boolean isShared = isSharedForm();
            // Deletion runs whether or not a button is checked. Clearing the choice therefore
            // leaves the question with no stored answer.
            EntityUtils.deleteAnswer(incompleteVisitId, selectedQuestionId, isShared);

            Integer selectedRadioPosition = radioGroup.getCheckedRadioPosition();
            if (selectedRadioPosition != null && selectedRadioPosition != -1) {

                FormFieldsListItem selectedItem = dataList.get(selectedRadioPosition);
                FormSavedAnswer answer = new FormSavedAnswer(incompleteVisitId, selectedQuestion.getCategoryId(), selectedQuestionId);
                answer.setSavedAnswer(selectedItem.getValue());
                EntityUtils.saveAnswerSingle(answer, isShared);
            }
        }
    }

    /**
     * Builds rows the same way as the dropdown fragment but without collecting note-required
     * answers. It uses FormAnswer rows ordered by Ord, shows PB answers by their first character,
     * and uses LookupDict entries for lookup questions.
     */
    private List<FormFieldsListItem> getDisplayAnswers() {
        List<FormFieldsListItem> displayAnswers = new ArrayList<>();

        // Check if the question uses a lookup table.
        if (!selectedQuestion.getIsLookup()) {
            List<FormAnswer> answerList = DBManager.loadListOrderBy(FormAnswer.class, true, FormAnswerDao.Properties.Ord,
                    FormAnswerDao.Properties.QuestionId.eq(selectedQuestionId));
            // Populate the entities into objects that can be displayed to the user.
            if (answerList != null) {
                for (FormAnswer answer : answerList) {
                    String answerId = String.valueOf(answer.getAnswerId());

                    String answerText;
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
                }
            }
        } else {
            // Only the LookupDict table is read: each entry's id becomes the row value and its
            // name the shown text, and any other lookup table yields an empty list.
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
}
