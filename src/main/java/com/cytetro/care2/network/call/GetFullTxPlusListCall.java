/*
 * Downloads every TxPlus record for one client, with its sections, documents, extended answers and
 * problem axis codes, and replaces the client's stored copy. success works in two phases. First it
 * walks the response, stamping each child with its parent's id and flattening everything into five
 * lists. Then it loads the client's old TxPlus rows and their sections, deletes those along with
 * every child keyed to the old section ids, and inserts the new lists. Nothing is deleted when the
 * response is null.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.TxPlus;
import com.cytetro.care2.domain.partner.TxPlusDocument;
import com.cytetro.care2.domain.partner.TxPlusExtendedAnswer;
import com.cytetro.care2.domain.partner.TxPlusProblemAxisCode;
import com.cytetro.care2.domain.partner.TxPlusSection;
import com.cytetro.care2.domain.partner.dao.TxPlusDao;
import com.cytetro.care2.domain.partner.dao.TxPlusDocumentDao;
import com.cytetro.care2.domain.partner.dao.TxPlusExtendedAnswerDao;
import com.cytetro.care2.domain.partner.dao.TxPlusProblemAxisCodeDao;
import com.cytetro.care2.domain.partner.dao.TxPlusSectionDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.TxPlusExtendedAnswerTemp;
import com.cytetro.care2.network.data.TxPlusResponse;
import com.cytetro.care2.network.data.intermediate.TxPlusColor;
import com.cytetro.care2.network.data.intermediate.TxPlusProgramLabel;
import com.cytetro.care2.network.data.intermediate.TxPlusSectionData;
import com.cytetro.care2.util.EntityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

public final class GetFullTxPlusListCall extends AbstractCall<List<TxPlusResponse>> {
    private final long clientId;

    public GetFullTxPlusListCall(long clientId) {
        this.clientId = clientId;

        // getCall reads clientId, so it is assigned before execute().
        execute();
    }

    @Override
    protected Call<List<TxPlusResponse>> getCall() {
        return ServiceManager.getCareService().getTxPlus(SessionManager.getInstance().getTokenForWebService(), clientId);
    }

    public long getClientId() {
        return clientId;
    }

    @Override
    protected void success(int code, List<TxPlusResponse> response) {
        if (response != null) {
            TxPlus txPlus;

            List<TxPlus> txPlusList = new ArrayList<>();
            List<TxPlusSection> txPlusSectionList = new ArrayList<>();
            List<TxPlusDocument> txPlusDocumentList = new ArrayList<>();
            List<TxPlusExtendedAnswer> txPlusExtendedAnswerList = new ArrayList<>();
            List<TxPlusProblemAxisCode> txPlusProblemAxisCodeList = new ArrayList<>();

            for (TxPlusResponse txPlusResponse : response) {
                // ADD TX PLUS
                txPlus = txPlusResponse.getTxPlusInfo();
                // Stamped with the client id so that the delete phase of a later run finds these
                // rows by ClientId.
                txPlus.setClientId(clientId);

                // COLORS & LABELS
                TxPlusColor color = txPlusResponse.getTxPlusColor();
                // Colours and labels arrive beside the record and are copied onto its columns. A
                // missing block leaves those columns as the server sent them.
                if (color != null) {
                    txPlus.setColorProblem(color.getProblem());
                    txPlus.setColorGoal(color.getGoal());
                    txPlus.setColorObjective(color.getObjective());
                    txPlus.setColorIntervention(color.getIntervention());
                }
                TxPlusProgramLabel label = txPlusResponse.getProgramLabel();
                if (label != null) {
                    txPlus.setLabelProblem(label.getTxplusProblem());
                    txPlus.setLabelGoal(label.getTxplusGoal());
                    txPlus.setLabelObjective(label.getTxplusObjective());
                    txPlus.setLabelIntervention(label.getTxplusIntervention());
                }

                txPlusList.add(txPlus);

                // ADD TX PLUS SECTIONS
                for (TxPlusSectionData sd : txPlusResponse.getSections()) {
                    // Links the section to its TxPlus. The section id read below then keys all of
                    // the section's children.
                    sd.getSectionDetail().setTxPlusId(txPlus.getTxplusId());
                    TxPlusSection section = sd.getSectionDetail();
                    txPlusSectionList.add(section);

                    long sectionId = section.getId();

                    // ADD DOCUMENTS
                    for (TxPlusDocument document : sd.getDocuments()) {
                        // The document id is derived from the section id and the client visit id,
                        // so the same pair always gives the same id and insertOrReplace overwrites
                        // rather than adds. The section id fills the high 32 bits and the client
                        // visit id the low 32 bits: for {1, 2} it is 4294967298.
                        document.setId((sectionId << 32) | (document.getClientvisitId() & 0xFFFFFFFFL));
                        // Tying the document to its section lets the delete-by-section step of the
                        // next refresh remove it.
                        document.setTxPlusSectionId(sectionId);
                        txPlusDocumentList.add(document);
                    }

                    // ADD EXTENDED FIELDS
                    TxPlusExtendedAnswer txPlusExtendedAnswer;
                    // Each extended answer is built fresh from the temporary response type. Both
                    // the answer and the answer text receive the same value, and the element id
                    // comes straight from the response.
                    for (TxPlusExtendedAnswerTemp ta : sd.getExtendedAnswers()) {
                        txPlusExtendedAnswer = new TxPlusExtendedAnswer();

                        // ANSWER
                        txPlusExtendedAnswer.setAnswerId(ta.getAnswerId());
                        txPlusExtendedAnswer.setAnswer(ta.getAnswer());
                        txPlusExtendedAnswer.setAnswerText(ta.getAnswer());

                        // QUESTION
                        txPlusExtendedAnswer.setTxPlusType(ta.getType());
                        txPlusExtendedAnswer.setExtendedFieldLabel(ta.getLabel());
                        txPlusExtendedAnswer.setExtendedFieldDisplayOrder(ta.getDisplayOrder());
                        txPlusExtendedAnswer.setExtendedFieldIsDocumentationOnly(ta.isDocumentationOnly());

                        // TX PLUS ELEMENT ID
                        txPlusExtendedAnswer.setElementId(ta.getElementId());

                        //// ADD
                        txPlusExtendedAnswerList.add(txPlusExtendedAnswer);
                    }

                    // ADD PROBLEM AXIS CODE
                    for (TxPlusProblemAxisCode c : sd.getProblemAxisCodes()) {
                        // Axis codes are keyed to the section, like documents, so that the
                        // section-based delete removes them.
                        c.setTxPlusSectionId(sectionId);
                        txPlusProblemAxisCodeList.add(c);
                    }
                }
            }

            Class<TxPlus> t = TxPlus.class;
            Class<TxPlusSection> s = TxPlusSection.class;

            // DELETE
            List<TxPlus> oldPlusList = DBManager.loadList(t, TxPlusDao.Properties.ClientId.eq(clientId));
            // Old sections are found through the old TxPlus ids rather than the new ones, so
            // sections of plans the server no longer returns are removed too.
            List<TxPlusSection> oldSectionList = DBManager.loadList(s, TxPlusSectionDao.Properties.TxPlusId.in(EntityUtils.toIdList(oldPlusList)));
            List<Long> selectedSectionIds = EntityUtils.toIdList(oldSectionList);

            // CASCADE DELETE
            DBManager.delete(oldPlusList);
            DBManager.delete(oldSectionList);

            // INDEPENDENT THINGS DELETE
            DBManager.delete(TxPlusDocument.class, TxPlusDocumentDao.Properties.TxPlusSectionId.in(selectedSectionIds));
            // Extended answers are matched on ElementId against the old section ids, and only
            // those with no IncompleteVisitId are deleted. Answers attached to an incomplete visit
            // therefore survive the refresh.
            DBManager.delete(TxPlusExtendedAnswer.class, TxPlusExtendedAnswerDao.Properties.ElementId.in(selectedSectionIds), TxPlusExtendedAnswerDao.Properties.IncompleteVisitId.isNull()
            );
            DBManager.delete(TxPlusProblemAxisCode.class, TxPlusProblemAxisCodeDao.Properties.TxPlusSectionId.in(selectedSectionIds));

            // INSERT TX PLUSES
            DBManager.insert(txPlusList);

            // INSERT SECTIONS
            DBManager.insertOrReplace(txPlusSectionList);
            DBManager.insertOrReplace(txPlusDocumentList);
            DBManager.insert(txPlusExtendedAnswerList);
            DBManager.insertOrReplace(txPlusProblemAxisCodeList);
        }
    }

    @Override
    protected void failure(int code, ErrorBody errorBody) {

    }

    @Override
    protected void offline() {

    }
}
