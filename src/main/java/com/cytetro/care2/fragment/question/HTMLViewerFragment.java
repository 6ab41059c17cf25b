/*
 * Shows a read-only question whose body is HTML stored for the visit's client. onCreateView finds
 * the client through the incomplete visit, picks the HTML column that matches the question's
 * format, and renders it with a tag handler that turns table markup into line breaks and spacing.
 * Nothing is stored as an answer, and moving on only reports the question as answered to the
 * listener.
 */
package com.cytetro.care2.fragment.question;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.ClientInjectedData;
import com.cytetro.care2.domain.partner.IncompleteVisit;
import com.cytetro.care2.domain.partner.dao.ClientInjectedDataDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.util.CommonUtils;
import com.cytetro.care2.util.QuestionType;

import org.xml.sax.XMLReader;

public class HTMLViewerFragment extends QuestionFragment {

    /**
     * Appends text only on closing tags: a newline after table and tr, two spaces after th and td,
     * so each table row reads as spaced cells on its own line. Example: a row with cells A and B
     * becomes "A  B  " followed by a newline.
     */
    private static final Html.TagHandler TAG_HANDLER = new Html.TagHandler() {
        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            // Lowercasing makes the match work for tags written in any case; other tags are
            // ignored here.
            switch (tag.toLowerCase()) {
                case "table":
                    if (!opening) output.append('\n');
                    break;
                case "tr":
                    if (!opening) output.append('\n');
                    break;
                case "th":
                    if (!opening) output.append("  ");
                    break;
                case "td":
                    if (!opening) output.append("  ");
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View createdView = super.onCreateView(inflater, container, savedInstanceState);

        if (createdView != null) {
            ViewGroup questionContainer = createdView.findViewById(R.id.fragment_question_container);
            View htmlViewer = inflater.inflate(R.layout.fragment_html_viewer, questionContainer, false);

            TextView questionTitle = htmlViewer.findViewById(R.id.fragment_html_viewer_title);
            TextView contentHtm = htmlViewer.findViewById(R.id.fragment_html_viewer_text);

            questionTitle.setText(selectedQuestion.getQuestionText());
            // Yields "" when there is no client data or no matching column, which leaves the text
            // view blank.
            String htmlText = getClientInjectedDataText();
            contentHtm.setText(CommonUtils.toSpanned(htmlText, TAG_HANDLER));

            questionContainer.addView(htmlViewer);
        }

        return createdView;
    }

    private String getClientInjectedDataText() {
        // Each listed question type reads its own HTML column; any format not listed leaves the
        // text as "".
        QuestionType questionType = QuestionType.from(selectedQuestion.getQuestionFormat());
        ClientInjectedData data = getClientInjectedData();
        String text = "";
        // A null column is skipped, so the method returns "" rather than null.
        if (data != null) {
            switch (questionType) {
                case IAL:
                    if (data.getIALhtml() != null) {
                        text = data.getIALhtml();
                    }
                    break;
                case IAX:
                    if (data.getIAXhtml() != null) {
                        text = data.getIAXhtml();
                    }
                    break;
                case ICT:
                    if (data.getICThtml() != null) {
                        text = data.getICThtml();
                    }
                    break;
                case IDX:
                    if (data.getIDXhtml() != null) {
                        text = data.getIDXhtml();
                    }
                    break;
                case IEP:
                    if (data.getIEPhtml() != null) {
                        text = data.getIEPhtml();
                    }
                    break;
                case IFM:
                    if (data.getIFMhtml() != null) {
                        text = data.getIFMhtml();
                    }
                    break;
                case ILR:
                    if (data.getILRhtml() != null) {
                        text = data.getILRhtml();
                    }
                    break;
                case IMP:
                    if (data.getIMPhtml() != null) {
                        text = data.getIMPhtml();
                    }
                    break;
                case IPD:
                    if (data.getIPDhtml() != null) {
                        text = data.getIPDhtml();
                    }

                    break;
                case IRF:
                    if (data.getIRFhtml() != null) {
                        text = data.getIRFhtml();
                    }
                    break;
                case IRX:
                    if (data.getIRXhtml() != null) {
                        text = data.getIRXhtml();
                    }
                    break;
                case IRZ:
                    if (data.getIRZhtml() != null) {
                        text = data.getIRZhtml();
                    }
                    break;
            }
        }

        return text;
    }

    private ClientInjectedData getClientInjectedData() {
        // Looks up the client data row whose ClientId matches the visit's client.
        return DBManager.load(
                ClientInjectedData.class,
                ClientInjectedDataDao.Properties.ClientId.eq(getClientId())
        );
    }

    /**
     * Falls back to 0 when the visit or its client id is missing, and the lookup above then runs
     * with 0 as the client id.
     */
    private long getClientId() {
        IncompleteVisit visit = DBManager.load(IncompleteVisit.class, incompleteVisitId);
        long clientId = 0;

        if (visit != null && visit.getClientId() != null) {
            clientId = visit.getClientId();
        }

        return clientId;
    }

    /**
     * The viewer collects no input, so there is nothing to store.
     */
    @Override
    protected void saveAnswers() {
        // Nothing to do here
    }

    @Override
    protected void questionAnswered() {
        // Reports this question as answered for its category and visit.
        listener.onQuestionAnswered(selectedQuestionId, selectedQuestion.getCategoryId(), incompleteVisitId);
    }

    @Override
    protected void additionalSetup(Bundle savedInstanceState) {
        // Nothing to do here
    }

}
