/*
 * Downloads the lists returned by the sign-and-submit endpoint and replaces seven local tables
 * with them: billing groups, info-blocking exceptions, EVV location types, recipients, employees,
 * EVV aggregators and EVV reason codes. Every table is cleared before any insert, so each
 * afterwards holds only what this response returned.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.BillingGroup;
import com.cytetro.care2.domain.partner.Employee;
import com.cytetro.care2.domain.partner.EvvAggregators;
import com.cytetro.care2.domain.partner.EvvLocationType;
import com.cytetro.care2.domain.partner.EvvReasonCode;
import com.cytetro.care2.domain.partner.InfoBlockingException;
import com.cytetro.care2.domain.partner.Recipient;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.EvvReasonCodesResponse;
import com.cytetro.care2.network.data.GetSignAndSubmitDropdownDataResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public final class GetSignAndSubmitDropdownDataCall extends AbstractCall<GetSignAndSubmitDropdownDataResponse> {

    public GetSignAndSubmitDropdownDataCall() {
        execute();
    }

    @Override
    protected Call<GetSignAndSubmitDropdownDataResponse> getCall() {
        return ServiceManager.getCareService()
                .getListsForSignAndSubmit(SessionManager.getInstance().getTokenForWebService());
    }

    @Override
    protected void success(int code, GetSignAndSubmitDropdownDataResponse response) {
        DBManager.deleteAll(BillingGroup.class);
        DBManager.deleteAll(InfoBlockingException.class);

        DBManager.deleteAll(EvvLocationType.class);
        DBManager.deleteAll(Recipient.class);
        DBManager.deleteAll(Employee.class);
        DBManager.deleteAll(EvvAggregators.class);
        DBManager.deleteAll(EvvReasonCode.class);

        DBManager.insert(response.getBillingGroups());
        DBManager.insert(response.getInfoBlockingExceptions());

        DBManager.insert(response.getEvvLocationTypes());
        DBManager.insert(response.getRecipients());
        // The Employee table is filled from the supervising physicians list.
        DBManager.insert(response.getSupervisingPhysicians());
        DBManager.insert(response.getEvvAggregators());

        // Reason codes arrive grouped per response entry and are flattened into one list; two
        // entries with 2 and 3 codes insert 5 rows. If the grouped list is null, an empty list is
        // inserted and the table stays empty after the delete above.
        List<EvvReasonCode> evvReasonCodeList = new ArrayList<>();
        if (response.getEvvReasonCode() != null) {
            for (EvvReasonCodesResponse mResponse : response.getEvvReasonCode()) {
                evvReasonCodeList.addAll(mResponse.getReasonCodes());
            }
        }

        DBManager.insert(evvReasonCodeList);
    }

    @Override
    protected void failure(int code, ErrorBody body) {
    }

    @Override
    protected void offline() {
    }

}
