/*
 * Builds a save-and-submit request for one visit from locally stored signatures and diagnoses,
 * then sends it as a PUT from the constructor. The constructor loads the visit's signatures
 * ordered by their order property and drops a leading placeholder that has no time. It sets the
 * request's diagnosis list to name and ICD-10 pairs, removes signatures with no data, and only
 * then calls execute(). The result handlers save the request's synced flag, and success also
 * copies the four sign-sub values into the matching incomplete visit.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.Axis;
import com.cytetro.care2.domain.partner.Base64Signature;
import com.cytetro.care2.domain.partner.IncompleteVisit;
import com.cytetro.care2.domain.partner.SaveAndSubmitRequest;
import com.cytetro.care2.domain.partner.SavedDiagnosis;
import com.cytetro.care2.domain.partner.dao.Base64SignatureDao;
import com.cytetro.care2.domain.partner.dao.IncompleteVisitDao;
import com.cytetro.care2.domain.partner.dao.SavedDiagnosisDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.careV2.data.models.MultipleDiagnosis;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import retrofit2.Call;

/**
 * PUT.
 * <p>
 * Submit signatures and diagnoses to the back-end.
 */
public class PutSignAndSubmitCall extends AbstractCall<Void> {

    /**
     * The same request object is filled in the constructor, sent by getCall and saved back in each
     * result handler.
     */
    private final SaveAndSubmitRequest request;

    public PutSignAndSubmitCall(SaveAndSubmitRequest request) {
        this.request = request;


        List<Base64Signature> base64Signature =
                DBManager.loadListOrderBy(Base64Signature.class,true, Base64SignatureDao.Properties.Order,Base64SignatureDao.Properties.IncompleteVisitId.eq(request.getClientVisitTempId()));

        // Only the first signature is checked: if it has order 1 and no date-time it is removed,
        // so orders [1 (no time), 2, 3] leave [2, 3], while a later entry without a time stays.
        if(base64Signature != null && !base64Signature.isEmpty() && base64Signature.get(0).getOrder() == 1 && base64Signature.get(0).getDateTime() == null)
            base64Signature.remove(0);

        // Objects.requireNonNull makes the constructor throw NullPointerException if the query
        // returns null; only diagnoses for this visit and planner with a non-null axis detail id
        // are kept.
        request.setMultipleDxDescriptions(Objects.requireNonNull(DBManager
                .loadListOrderBy(SavedDiagnosis.class, true, SavedDiagnosisDao.Properties.Order,
                        SavedDiagnosisDao.Properties.VisitTempId.eq(request.getClientVisitTempId()),
                        SavedDiagnosisDao.Properties.PlannerId.eq(request.getScheduleId()),
                        SavedDiagnosisDao.Properties.ClientAxisDetailId.isNotNull()))
                .stream()
                .map(savedDiagnosis -> {
                    // Each saved diagnosis is reduced to its axis name and ICD-10 code.
                    Axis axisV2 = savedDiagnosis.getAxis();
                    return new MultipleDiagnosis(axisV2.getName(), axisV2.getIcd10Code());
                })
                .collect(Collectors.toList()));

        // The signatures are assigned before the loop below, because that loop reads them back
        // through request.getBase64Signatures().
        request.setBase64Signatures(base64Signature);


        // Drop signatures that have no signature data.
        Iterator<Base64Signature> iterator = request.getBase64Signatures().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getSignature() == null) {
                iterator.remove();
            }
        }

        // execute runs last, so getCall sends the fully populated request.
        execute();
    }

    @Override
    protected Call<Void> getCall() {
        return ServiceManager.getCareService().putSignAndSubmitData(
                SessionManager.getInstance().getTokenForWebService(), request);
    }

    @Override
    protected void success(int code, Void body) {
        // Marking the request synced and saving it records that this submission reached the
        // back-end.
        request.setSynced(true);
        DBManager.update(request);

        IncompleteVisit incompleteVisit = DBManager.load(IncompleteVisit.class, IncompleteVisitDao.Properties.VisitTempId.eq(request.getClientVisitTempId()));

        if(incompleteVisit != null){
            // Each sign-sub value goes through its string form into Long.parseLong, so text that
            // is not a whole number throws NumberFormatException; a null value leaves the visit's
            // field unchanged.
            if(request.getSignSubLu1() != null)
                incompleteVisit.setSignSubLU1(Long.parseLong(request.getSignSubLu1().toString()));
            if(request.getSignSubLu2() != null)
                incompleteVisit.setSignSubLU2(Long.parseLong(request.getSignSubLu2().toString()));
            if(request.getSignSubLu3() != null)
                incompleteVisit.setSignSubLU3(Long.parseLong(request.getSignSubLu3().toString()));
            if (request.getSignSubLu4() != null)
                incompleteVisit.setSignSubLU4(Long.parseLong(request.getSignSubLu4().toString()));

            // The visit is updated only if one was found by the temp id; the request's synced flag
            // is saved either way.
            DBManager.update(incompleteVisit);
        }

    }

    @Override
    protected void failure(int code, ErrorBody body) {
        // Failure and offline both store synced as false, so the request stays marked as unsent.
        request.setSynced(false);
          DBManager.update(request);
    }

    @Override
    protected void offline() {
        request.setSynced(false);
        DBManager.update(request);
    }
}
