/*
 * Shows a Tx Plus section's documentation prompt with a free-text field, followed by read-only
 * lists: this visit's extended answers for the section and earlier documents for the section.
 * additionalSetup reads the section, Tx Plus, category and position values and the stored answer
 * from a bundle. onCreateView then loads the section, its extended answers and its documents
 * through DBManager, and appends header and row views after the text field. On Done or Enter the
 * inherited finish() runs. saveAnswers hides the keyboard and inserts, replaces or deletes the
 * TxPlusSavedAnswer, and questionAnswered reports the ids to the host activity, which onAttach
 * requires to implement the listener.
 */
package com.cytetro.care2.fragment.question;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.TxPlusDocument;
import com.cytetro.care2.domain.partner.TxPlusExtendedAnswer;
import com.cytetro.care2.domain.partner.TxPlusSavedAnswer;
import com.cytetro.care2.domain.partner.TxPlusSection;
import com.cytetro.care2.domain.partner.dao.TxPlusDocumentDao;
import com.cytetro.care2.domain.partner.dao.TxPlusExtendedAnswerDao;
import com.cytetro.care2.domain.partner.dao.TxPlusSavedAnswerDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.DensityManager;
import com.cytetro.care2.util.DateTimeFormatter;
import com.cytetro.careV2.ui.features.visits.navigation.NavArgs;

import java.util.List;

import org.jsoup.Jsoup;

/**
 * <p>
 * A QuestionFragment subclass that handles documentation for Tx Plus
 * Use the {@link QuestionTxPlusDocumentationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class QuestionTxPlusDocumentationFragment extends QuestionFragment {

    /**
     * Saved-state key for requestFocus, so the one-shot focus survives a restore as already used.
     */
    private static final String ARG_REQUEST_FOCUS = "ARG_REQUEST_FOCUS";

    /**
     * All four are read from the bundle in additionalSetup. position arrives as a long and is
     * narrowed to int.
     */
    private long txPlusSectionId, txPlusId, categoryId;
    private int position;
    private TxPlusSavedAnswer txPlusSavedAnswer;
    /**
     * Text of the stored answer with any HTML tags stripped; it is null when no answer exists.
     */
    private String originalAnswer;
    private EditText editText;
    private boolean requestFocus = true;

    /**
     * Host activity captured in onAttach; questionAnswered reports through it.
     */
    private QuestionTxPlusDocumentationListener questionTxPlusDocumentationListener;

    public QuestionTxPlusDocumentationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment QuestionTxPlusDocumentationFragment.
     */
    public static QuestionTxPlusDocumentationFragment newInstance(long txPlusSectionId, long txPlusId, long position) {
        QuestionTxPlusDocumentationFragment fragment = new QuestionTxPlusDocumentationFragment();

        Bundle args = new Bundle();
        // No category id is written here, so categoryId is 0 unless the bundle read in
        // additionalSetup carries one, as saved state does.
        args.putLong(NavArgs.TxPlusSectionId.getKey(), txPlusSectionId);
        args.putLong(NavArgs.TxPlusId.getKey(), txPlusId);
        args.putLong(NavArgs.Position.getKey(), position);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host must implement the listener; any other host throws at attach time instead of
        // failing later in questionAnswered.
        if (context instanceof QuestionTxPlusDocumentationListener) {
            questionTxPlusDocumentationListener = (QuestionTxPlusDocumentationListener) context;
        } else {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            // instantiate the QuestionTxPlusDocumentationFragment layout
            FrameLayout questionFrameLayout = view.findViewById(R.id.fragment_question_container);

            //  setup main container
            ScrollView scrollView = (ScrollView) inflater.inflate(R.layout.fragment_question_text, questionFrameLayout, false);
            // The layout root must be a ScrollView. Its LinearLayout holds the title and field,
            // and the headers and rows built below are appended after its existing children.
            LinearLayout linearLayout = scrollView.findViewById(R.id.fragment_question_text_linear_layout);

            //  setup text and text field
            TextView questionTextView = linearLayout.findViewById(R.id.fragment_question_text_title);
            editText = linearLayout.findViewById(R.id.fragment_question_text_field);
            editText.setOnEditorActionListener((textView, actionId, keyEvent) -> {
                // Either the Done action or an Enter key event finishes the question.
                if (actionId == EditorInfo.IME_ACTION_DONE || (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    finish();
                    return true;
                }
                return false;
            });

            // The scroll view is attached before the rows are built; they still show because they
            // are added to its inner LinearLayout.
            questionFrameLayout.addView(scrollView);

            //  populate fields and view-specific data
            android.content.Context context = getContext();
            DensityManager densityManager = DensityManager.getInstance(context);
            // Header padding is 8 dp top and bottom and 16 dp at start and end, converted to
            // pixels for this screen.
            int paddingVertical = densityManager.DIPToPixels(8), paddingHorizontal = densityManager.DIPToPixels(16);

            TxPlusSection txPlusSection = DBManager.load(TxPlusSection.class, txPlusSectionId);
            // Without a section or a context nothing is built here: no title and no lists. The
            // field is still prefilled below.
            if (txPlusSection != null && context != null) {
                questionTextView.setText(txPlusSection.getName());

                //  extended fields
                List<TxPlusExtendedAnswer> extendedAnswers = DBManager.loadListOrderBy(TxPlusExtendedAnswer.class, true,
                        TxPlusExtendedAnswerDao.Properties.ExtendedFieldDisplayOrder,
                        TxPlusExtendedAnswerDao.Properties.IncompleteVisitId.eq(incompleteVisitId),
                        TxPlusExtendedAnswerDao.Properties.ElementId.eq(txPlusSectionId)
                );
                // Extended answers are those of this visit whose ElementId is this section,
                // ordered by ExtendedFieldDisplayOrder; the header is added only when at least one
                // exists.
                if (extendedAnswers != null && !extendedAnswers.isEmpty()) {
                    AppCompatTextView headerLabel = new AppCompatTextView(context);
                    headerLabel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    headerLabel.setPaddingRelative(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                    headerLabel.setTextAppearance(context, R.style.SectionHeaderText);
                    headerLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    headerLabel.setTextColor(ContextCompat.getColor(context, R.color.gray5));
                    headerLabel.setBackgroundColor(ContextCompat.getColor(context, R.color.gray3));
                    headerLabel.setText("EXTENDED ANSWERS");
                    linearLayout.addView(headerLabel);
                    // Each answer becomes a label and value row followed by a divider; the arrow
                    // is hidden because the rows lead nowhere.
                    for (TxPlusExtendedAnswer txPlusExtendedAnswer : extendedAnswers) {
                        View cardView = inflater.inflate(R.layout.list_item_long_text, questionFrameLayout, false);
                        TextView listItemNameTextView = cardView.findViewById(R.id.list_item_name);
                        TextView listItemSubNameTextView = cardView.findViewById(R.id.list_item_sub_name);
                        ImageView arrowImageView = cardView.findViewById(R.id.list_item_arrow);

                        listItemNameTextView.setText(txPlusExtendedAnswer.getExtendedFieldLabel());
                        listItemNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

                        listItemSubNameTextView.setText(txPlusExtendedAnswer.getAnswerText());
                        listItemSubNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

                        arrowImageView.setVisibility(View.GONE);

                        linearLayout.addView(cardView);
                        linearLayout.addView(newDividerView(context));
                    }
                }

                //  previous documentation
                List<TxPlusDocument> txPlusDocuments = DBManager.loadListOrderBy(TxPlusDocument.class, false,
                        TxPlusDocumentDao.Properties.Date, TxPlusDocumentDao.Properties.TxPlusSectionId.eq(txPlusSectionId));
                // Documents are filtered by section alone and ordered by Date, so they can come
                // from any visit, which is why each row shows its visit id.
                if (txPlusDocuments != null && !txPlusDocuments.isEmpty()) {
                    AppCompatTextView headerLabel = new AppCompatTextView(context);
                    headerLabel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    headerLabel.setPaddingRelative(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                    headerLabel.setTextAppearance(context, R.style.SectionHeaderText);
                    headerLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    headerLabel.setTextColor(ContextCompat.getColor(context, R.color.gray5));
                    headerLabel.setBackgroundColor(ContextCompat.getColor(context, R.color.gray3));
                    headerLabel.setText("PREVIOUS DOCUMENTATION");
                    linearLayout.addView(headerLabel);

                    for (TxPlusDocument txPlusDocument : txPlusDocuments) {
                        View cardView = inflater.inflate(R.layout.list_item_plan_documentation, questionFrameLayout, false);

                        TextView listItemNameTextView = cardView.findViewById(R.id.list_item_name);
                        TextView listItemSubNameTextView = cardView.findViewById(R.id.list_item_sub_name);

                        listItemNameTextView.setText(txPlusDocument.getAnswer());
                        listItemNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

                        // Two-line subtitle: the formatted date, then the visit id, for example a
                        // date line followed by "Visit: 42".
                        listItemSubNameTextView.setText(DateTimeFormatter.DATE.toString(txPlusDocument.getDate()) + "\nVisit: " + txPlusDocument.getClientvisitId());
                        listItemSubNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

                        linearLayout.addView(cardView);
                        linearLayout.addView(newDividerView(context));
                    }
                }
            }
            // Set after all rows are built; the text is the tag-stripped answer prepared in
            // additionalSetup.
            editText.setText(originalAnswer);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once: the flag is cleared right after, and a restored fragment reads it back as
        // false.
        if (requestFocus) {
            editText.requestFocusFromTouch();
            App.showKeyboard(this.getContext(), editText);
            requestFocus = false;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Writes the same keys additionalSetup reads, including CategoryId, so a restored fragment
        // gets the same ids; position is widened back to long.
        outState.putLong(NavArgs.TxPlusSectionId.getKey(), txPlusSectionId);
        outState.putLong(NavArgs.TxPlusId.getKey(), txPlusId);
        outState.putLong(NavArgs.CategoryId.getKey(), categoryId);
        outState.putLong(NavArgs.Position.getKey(), position);
        outState.putBoolean(ARG_REQUEST_FOCUS, requestFocus);
    }

    @Override
    protected void additionalSetup(@NonNull Bundle savedInstanceState) {

        txPlusSectionId = savedInstanceState.getLong(NavArgs.TxPlusSectionId.getKey(), 0L);
        txPlusId = savedInstanceState.getLong(NavArgs.TxPlusId.getKey(), 0L);
        categoryId = savedInstanceState.getLong(NavArgs.CategoryId.getKey(), 0L);
        position = (int) savedInstanceState.getLong(NavArgs.Position.getKey(), 0L);

        txPlusSavedAnswer = DBManager.load(TxPlusSavedAnswer.class,
                TxPlusSavedAnswerDao.Properties.TxPlusSectionId.eq(txPlusSectionId),
                TxPlusSavedAnswerDao.Properties.ClientVisitId.eq(incompleteVisitId)
        );
        if (txPlusSavedAnswer != null && txPlusSavedAnswer.getAnswer() != null) {
            // Stored answers may hold HTML, and Jsoup keeps only the text, so "<p>Knee
            // <b>stable</b></p>" becomes "Knee stable". Saving then writes this plain text back
            // over the markup.
            originalAnswer = Jsoup.parse(txPlusSavedAnswer.getAnswer()).text();
        }

        // Defaults to true for a new fragment; after a restore it holds whatever
        // onSaveInstanceState stored.
        requestFocus = savedInstanceState.getBoolean(ARG_REQUEST_FOCUS, true);
    }

    @Override
    protected void questionAnswered() {
        // The visit, category, ids and position are passed to the host.
        questionTxPlusDocumentationListener.onQuestionTxAnswered(incompleteVisitId, categoryId, txPlusId, txPlusSectionId, position);
    }

    @Override
    protected void saveAnswers() {
        // The keyboard is hidden before saving, whether or not anything ends up written.
        App.hideKeyboard(getContext(), editText);
        // Non-empty text creates the record on first save, keyed by this visit and section, then
        // inserts or replaces it.
        if (!TextUtils.isEmpty(editText.getText())) {
            if (txPlusSavedAnswer == null) {
                txPlusSavedAnswer = new TxPlusSavedAnswer();
                txPlusSavedAnswer.setClientVisitId(incompleteVisitId);
                txPlusSavedAnswer.setTxPlusSectionId(txPlusSectionId);
            }

            txPlusSavedAnswer.setAnswer(String.valueOf(editText.getText()));
            DBManager.insertOrReplace(txPlusSavedAnswer);
        } else if (txPlusSavedAnswer != null && txPlusSavedAnswer.getId() != null) {
            // Reached when the field is empty. A record without an id was never stored, so only
            // one with an id is deleted.
            DBManager.delete(txPlusSavedAnswer);
        }
    }

    /**
     * Builds a 1 dp high, full-width line indented 16 dp at the start, in the same gray as the
     * section headers; one is added after each row.
     */
    private static View newDividerView(Context context) {
        View dividerView = new View(context);

        DensityManager densityManager = DensityManager.getInstance(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, densityManager.DIPToPixels(1));
        layoutParams.setMarginStart(densityManager.DIPToPixels(16));
        dividerView.setLayoutParams(layoutParams);
        dividerView.setBackgroundColor(ContextCompat.getColor(context, R.color.gray3));

        return dividerView;
    }

    /**
     * A simple callback should implement to occur when the question is answered.
     */
    public interface QuestionTxPlusDocumentationListener {
        //Called when the question is answered.
        void onQuestionTxAnswered(long incompleteVisitId, long selectedCategoryId, long back_txPlusId, long txPlusSectionId, int position);
    }
}
