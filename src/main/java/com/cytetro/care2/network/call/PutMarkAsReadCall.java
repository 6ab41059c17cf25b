/*
 * Sends read receipts as soon as the call is built. On success, each returned pair is matched to a
 * local EmployeeMessage by its new-message id. That message then takes the read id and loses its
 * isNew flag. Failure and offline change nothing.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.EmployeeMessage;
import com.cytetro.care2.domain.partner.dao.EmployeeMessageDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.CreateMessageResponse;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.MarkAsReadData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public final class PutMarkAsReadCall extends AbstractCall<List<CreateMessageResponse>> {

    private final List<MarkAsReadData> body;

    public PutMarkAsReadCall(List<MarkAsReadData> body) {
        this.body = body;
        execute();
    }

    @Override
    protected Call<List<CreateMessageResponse>> getCall() {
        return ServiceManager.getCareService().putMarkAsRead(SessionManager.getInstance().getTokenForWebService(),body);
    }

    @Override
    protected void success(int code, List<CreateMessageResponse> response) {
        // A null response leaves the database unchanged.
        if (response != null) {
            final List<EmployeeMessage> list = new ArrayList<>(response.size());
            for (CreateMessageResponse data : response) {
                // Responses whose new-message id has no local row are skipped.
                final EmployeeMessage employeeMessage = DBManager.load(EmployeeMessage.class, EmployeeMessageDao.Properties.NewEmployeeMessageId.eq(data.getNewEmployeeMessageId()));
                if (employeeMessage != null) {
                    // The new-message id is cleared, so a repeated response no longer matches this
                    // row.
                    employeeMessage.setNewEmployeeMessageId(null);
                    employeeMessage.setReadEmployeeMessageId(data.getReadEmployeeMessageId());
                    employeeMessage.setIsNew(false);
                    list.add(employeeMessage);
                }
            }
            // All matched messages are saved in one batch; the list may be empty.
            DBManager.update(list);
        }
    }

    @Override
    protected void failure(int code, ErrorBody errorBody) {

    }

    @Override
    protected void offline() {

    }
}
