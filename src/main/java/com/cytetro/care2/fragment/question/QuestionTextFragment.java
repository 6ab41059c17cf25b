/*
 * Shows one free-text question and stores its answer, in one of two modes chosen by the isTxPlus
 * flag. In one mode the answer is a Tx Plus section answer kept as a TxPlusSavedAnswer, keyed by
 * section and visit. In the other it is a form answer kept as a FormSavedAnswer and handled
 * through EntityUtils. additionalSetup reads the flags and any stored answer into fields,
 * onCreateView builds the prompt and prefills the field from them, and onResume focuses the field
 * and shows the keyboard once. Pressing Done, or Enter on a numeric field, calls the inherited
 * finish(); saveAnswers writes the typed text, or deletes the stored answer when the field is
 * empty.
 */
package com.cytetro.care2.fragment.question;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.FormSavedAnswer;
import com.cytetro.care2.domain.partner.TxPlusSavedAnswer;
import com.cytetro.care2.domain.partner.TxPlusSection;
import com.cytetro.care2.domain.partner.dao.TxPlusSavedAnswerDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.util.QuestionType;

/**
 * <p>
 * A {@link QuestionFragment} subclass that handles text style responses
 */
public class QuestionTextFragment extends QuestionFragment {

    /**
     * The same key is written by newInstance as an argument and by onSaveInstanceState, so
     * additionalSetup finds the mode in either bundle.
     */
    public final static String ARG_IS_TX_PLUS = "QuestionTextFragment.ARG_IS_TX_PLUS";
    private static final String ARG_REQUEST_FOCUS = "QuestionTextFragment.ARG_REQUEST_FOCUS";

    /**
     * isNumeric stays false until additionalSetup finds a NUM-format question; isTxPlus decides
     * whether savedAnswer or txPlusSavedAnswer is used.
     */
    private boolean isNumeric = false, isTxPlus;
    private FormSavedAnswer savedAnswer;
    private TxPlusSavedAnswer txPlusSavedAnswer;
    /**
     * Stored answer text loaded in additionalSetup, used to prefill the field; it is null when
     * nothing has been saved.
     */
    private String originalAnswer;
    private EditText editText;
    /**
     * True until the first onResume has focused the field; it is kept across state saves so the
     * keyboard pops up only once.
     */
    private boolean requestFocus = true;

    public QuestionTextFragment() {
        // Required empty public constructor
    }

    public static QuestionTextFragment newInstance(boolean isTxPlus) {
        QuestionTextFragment fragment = new QuestionTextFragment();

        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_TX_PLUS, isTxPlus);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        TextView questionTextView;
        if (view != null) {
            // instantiate the QuestionTextFragment layout
            FrameLayout questionFrameLayout = view.findViewById(R.id.fragment_question_container);

            View questionText = inflater.inflate(R.layout.fragment_question_text, questionFrameLayout, false);
            questionTextView = questionText.findViewById(R.id.fragment_question_text_title);
            editText = questionText.findViewById(R.id.fragment_question_text_field);
            editText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    // Done always finishes. A hardware Enter finishes only for numeric fields, and
                    // keyEvent is null-checked because Android passes null when the action did not
                    // come from a key event.
                    if (actionId == EditorInfo.IME_ACTION_DONE || (isNumeric && keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        finish();
                        return true;
                    }
                    return false;
                }
            });

            // In Tx Plus mode selectedQuestionId is a TxPlusSection id, so the title is the
            // section name, and no numeric input type is applied in this branch.
            if (isTxPlus) {
                TxPlusSection txPlusSection = DBManager.load(TxPlusSection.class, selectedQuestionId);

                if (txPlusSection != null) {
                    questionTextView.setText(txPlusSection.getName());
                }
            } else if (selectedQuestion != null) {
                questionTextView.setText(selectedQuestion.getQuestionText());

                if (isNumeric) {
                    editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    // Number keyboard that also accepts a decimal point and a sign, so values such
                    // as -2.5 can be typed.
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                }
            }

            // Relies on additionalSetup having set originalAnswer; a null value leaves the field
            // empty.
            editText.setText(originalAnswer);

            questionFrameLayout.addView(questionText);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (requestFocus) {
            editText.requestFocusFromTouch();
            App.showKeyboard(this.getContext(), editText);
            requestFocus = false;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(ARG_IS_TX_PLUS, isTxPlus);
        outState.putBoolean(ARG_REQUEST_FOCUS, requestFocus);
    }

    @Override
    protected void additionalSetup(@NonNull Bundle savedInstanceState) {
        isTxPlus = savedInstanceState.getBoolean(ARG_IS_TX_PLUS, false);

        if (isTxPlus) {
            txPlusSavedAnswer = DBManager.load(TxPlusSavedAnswer.class,
                    TxPlusSavedAnswerDao.Properties.TxPlusSectionId.eq(selectedQuestionId),
                    TxPlusSavedAnswerDao.Properties.ClientVisitId.eq(incompleteVisitId)
            );
            if (txPlusSavedAnswer != null) {
                originalAnswer = txPlusSavedAnswer.getAnswer();
            }
        } else {
            savedAnswer = EntityUtils.getSingleSavedAnswer(incompleteVisitId, selectedQuestionId);
            if (savedAnswer != null) {
                originalAnswer = savedAnswer.getSavedAnswer();
            }
        }

        // A question counts as numeric only when its format string equals the NUM constant's name;
        // with no selectedQuestion it stays false.
        isNumeric = selectedQuestion != null && selectedQuestion.getQuestionFormat().equals(QuestionType.NUM.name());

        // Defaults to true, so a new fragment grabs focus, while a restored one keeps the value
        // onSaveInstanceState wrote.
        requestFocus = savedInstanceState.getBoolean(ARG_REQUEST_FOCUS, true);
    }

    @Override
    protected void questionAnswered() {
        // Reads the category id from selectedQuestion, so selectedQuestion must be non-null when
        // this runs.
        listener.onQuestionAnswered(selectedQuestionId, selectedQuestion.getCategoryId(), incompleteVisitId);
    }

    @Override
    protected void saveAnswers() {

        if (isTxPlus) {
            // Non-empty text creates the record on first save, keyed by visit and section, then
            // inserts or replaces it. Empty text deletes only a record that has an id, that is,
            // one already stored.
            if (!TextUtils.isEmpty(editText.getText())) {
                if (txPlusSavedAnswer == null) {
                    txPlusSavedAnswer = new TxPlusSavedAnswer();
                    txPlusSavedAnswer.setClientVisitId(incompleteVisitId);
                    txPlusSavedAnswer.setTxPlusSectionId(selectedQuestionId);
                }

                txPlusSavedAnswer.setAnswer(String.valueOf(editText.getText()));
                DBManager.insertOrReplace(txPlusSavedAnswer);
            } else if (txPlusSavedAnswer != null && txPlusSavedAnswer.getId() != null) {
                DBManager.delete(txPlusSavedAnswer);
            }
        } else {
            if (!TextUtils.isEmpty(editText.getText())) {
                if (savedAnswer == null) {
                    savedAnswer = new FormSavedAnswer(incompleteVisitId, selectedQuestion.getCategoryId(), selectedQuestionId);
                }
                savedAnswer.setSavedAnswer(String.valueOf(editText.getText()));
                EntityUtils.saveAnswerSingle(savedAnswer, isSharedForm());
            } else if (savedAnswer != null) {
                EntityUtils.deleteAnswer(savedAnswer, isSharedForm());
            }
        }
    }
}
