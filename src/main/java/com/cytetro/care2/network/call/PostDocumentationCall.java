/*
 * Sends one documentation answer for a visit to the care service and tracks on an AnswerTracker
 * whether that visit's form category is saved. The constructor loads the tracker for the visit and
 * category pair, or creates one. A negative visit id skips the request and marks the tracker
 * unsaved. Otherwise the constructor builds a CurrentDocumentationRequest holding one of three
 * things: a component text entry, a single extended-field value, or every stored extended value
 * for componentExtendedFieldId. It records the local row ids it included and executes. Success
 * marks those rows online and the tracker saved; failure and offline mark the tracker unsaved.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.AnswerTracker;
import com.cytetro.care2.domain.partner.CrediblePlanCurrentDocumentation;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedFieldValue;
import com.cytetro.care2.domain.partner.dao.AnswerTrackerDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanCurrentDocumentationDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanExtendedFieldValueDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.CurrentDocumentationRequest;
import com.cytetro.care2.network.data.ErrorBody;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PostDocumentationCall extends AbstractCall<Void> {


    private final long incompleteVisitId;
    private AnswerTracker answerTracker;
    private CurrentDocumentationRequest body;
    /**
     * Ids handed to DBManager.loadList for CrediblePlanCurrentDocumentation rows in success;
     * filled only in the component-only case.
     */
    private List<Long> currentDocumentationIds = new ArrayList<>();
    /**
     * Ids handed to DBManager.loadList for CrediblePlanExtendedFieldValue rows in success; filled
     * either with extendedFieldValueId or with each stored value's componentExtendedFieldId.
     */
    private List<Long> componentExtendedFieldIds = new ArrayList<>();

    public PostDocumentationCall(long incompleteVisitId, long formCategoryId, long componentExtendedFieldId,
                                 long componentId, String text, boolean isComponentOnly, long extenedFieldId, long extendedFieldValueId) {

        this.incompleteVisitId = incompleteVisitId;

        // A newly created tracker is not stored here; it is written only when a hook calls
        // insertOrReplace.
        this.answerTracker = DBManager.load(AnswerTracker.class, AnswerTrackerDao.Properties.IncompleteVisitId.eq(incompleteVisitId), AnswerTrackerDao.Properties.FormCategoryId.eq(formCategoryId));
        if (this.answerTracker == null) {
            this.answerTracker = new AnswerTracker(incompleteVisitId, formCategoryId);
        }

        // For a negative visit id, body stays null and execute is never called; offline runs
        // directly, so the tracker is stored with isSaved false.
        if (incompleteVisitId < 0){
            offline();
        }
        else {
            List<CurrentDocumentationRequest.Documentation> documentations = new ArrayList<>();
            List<CurrentDocumentationRequest.DocumentationOnlyExtendedFields> extendedFields = new ArrayList<>();

            // The component-only entry is built only when both extended ids are zero, and a null
            // text is sent as "".
            if (isComponentOnly && extenedFieldId == 0 && extendedFieldValueId == 0) {
                String textDoc = "";
                if (text != null){
                    textDoc = text;
                }
                // With no component id, the component and text come from the current documentation
                // stored for this visit, replacing the passed text. If none is stored, componentId
                // stays 0 and the passed text is kept.
                if (componentId == 0L) {
                    CrediblePlanCurrentDocumentation currentDoc = getCurrentDocumentation(incompleteVisitId);
                    if (currentDoc != null){
                        componentId = currentDoc.getComponentId();
                        String textCurrentDoc = currentDoc.getText();
                        textDoc = "";
                        if (textCurrentDoc != null){
                            textDoc = textCurrentDoc;
                        }
                    }
                }

                CurrentDocumentationRequest.Documentation documentation = new CurrentDocumentationRequest.Documentation(componentId, textDoc);
                // The id recorded is componentExtendedFieldId, not componentId.
                currentDocumentationIds.add(componentExtendedFieldId);
                documentations.add(documentation);
            }
            // A single extended value needs all three ids non-zero. For example, componentId 5,
            // extenedFieldId 7 and extendedFieldValueId 9 send one entry and record 9 for success.
            if (!isComponentOnly && componentId != 0L && extenedFieldId != 0L && extendedFieldValueId != 0L) {
                CurrentDocumentationRequest.DocumentationOnlyExtendedFields documentationOnlyExtendedFields = new CurrentDocumentationRequest.DocumentationOnlyExtendedFields(extenedFieldId, text, componentId, extendedFieldValueId);
                extendedFields.add(documentationOnlyExtendedFields);
                componentExtendedFieldIds.add(extendedFieldValueId);
            }
            else if (!isComponentOnly && componentId == 0L) {
                extendedFields.addAll(getComponentExtendedField(componentExtendedFieldId));
            }

            // componentExtendedFieldId is the request's first argument in every case, and either
            // list may be empty.
            this.body = new CurrentDocumentationRequest(componentExtendedFieldId, documentations, extendedFields);

            this.execute();
        }
    }

    /**
     * Loads every CrediblePlanExtendedFieldValue whose CrediblePlanId equals the given id and also
     * appends each one's componentExtendedFieldId to componentExtendedFieldIds. Null entries are
     * skipped, and a null list yields an empty result.
     */
    private List<CurrentDocumentationRequest.DocumentationOnlyExtendedFields> getComponentExtendedField(long componentExtendedId) {
        List<CurrentDocumentationRequest.DocumentationOnlyExtendedFields> extendedFields = new ArrayList<>();
        List<CrediblePlanExtendedFieldValue> crediblePlanExtendedFieldValues = DBManager.loadList(CrediblePlanExtendedFieldValue.class, CrediblePlanExtendedFieldValueDao.Properties.CrediblePlanId.eq(componentExtendedId));
        if (crediblePlanExtendedFieldValues != null){
            for (CrediblePlanExtendedFieldValue value : crediblePlanExtendedFieldValues) {
                if (value != null){
                    componentExtendedFieldIds.add(value.getComponentExtendedFieldId());
                    CurrentDocumentationRequest.DocumentationOnlyExtendedFields extendedFieldsValue = new CurrentDocumentationRequest.DocumentationOnlyExtendedFields(
                            value.getExtendedFieldId(), value.getExtendedFieldValue(), value.getComponentId(), value.getComponentExtendedFieldId());
                    extendedFields.add(extendedFieldsValue);
                }
            }
        }
        return extendedFields;
    }

    @Override
    protected Call<Void> getCall() {
        String token = SessionManager.getInstance().getTokenForWebService();
        return ServiceManager.getCareService().addCrediblePlanCurrentDocumentation(token, this.incompleteVisitId, this.body);
    }

    private CrediblePlanCurrentDocumentation getCurrentDocumentation(long componentExtendedFieldId){
        // The query filters ClientVisitId by whatever value is passed; the constructor passes
        // incompleteVisitId.
        return DBManager.load(CrediblePlanCurrentDocumentation.class, CrediblePlanCurrentDocumentationDao.Properties.ClientVisitId.eq(componentExtendedFieldId));
    }


    public long getIncompleteVisitId() {
        return this.incompleteVisitId;
    }

    @Override
    protected void offline() {
        // The tracker is stored whether or not it existed before, using insertOrReplace.
        this.answerTracker.setIsSaved(false);
        DBManager.insertOrReplace(this.answerTracker);
    }

    private void changeComponentExtendedToOnline(){
        if (componentExtendedFieldIds != null){
            // Each loaded row gets isOffline false and is written back one at a time.
            List<CrediblePlanExtendedFieldValue> extendedFieldValues = DBManager.loadList(CrediblePlanExtendedFieldValue.class, this.componentExtendedFieldIds);
            if (extendedFieldValues != null){
                for (CrediblePlanExtendedFieldValue value:
                        extendedFieldValues) {
                    value.setIsOffline(false);
                    DBManager.insertOrReplace(value);
                }
            }
        }
    }

    private void changeCurrentDocumentationToOnline(){
        if (currentDocumentationIds != null){
            // Works the same way as the extended-field update above, but for the ids recorded in
            // the component-only case.
            List<CrediblePlanCurrentDocumentation> currentDocumentationList = DBManager.loadList(CrediblePlanCurrentDocumentation.class, this.currentDocumentationIds);
            if (currentDocumentationList != null){
                for (CrediblePlanCurrentDocumentation value:
                        currentDocumentationList) {
                    value.setIsOffline(false);
                    DBManager.insertOrReplace(value);
                }
            }
        }
    }

    @Override
    protected void success(int statusCode, Void result) {
        // The rows are switched online before the tracker is stored as saved.
        changeComponentExtendedToOnline();
        changeCurrentDocumentationToOnline();
        this.answerTracker.setIsSaved(true);
        DBManager.insertOrReplace(this.answerTracker);
    }


    @Override
    protected void failure(int status, ErrorBody error) {
        this.answerTracker.setIsSaved(false);
        DBManager.insertOrReplace(this.answerTracker);
    }
}
