/*
 * Downloads the list of employees available for messaging and replaces the local EmployeeMessaging
 * table with it. The no-argument constructor starts the request at once. success converts each
 * EmployeeData into an EmployeeMessaging, then clears the table and inserts the new rows.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.EmployeeMessaging;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.EmployeeData;
import com.cytetro.care2.network.data.ErrorBody;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public final class GetEmployeesWithMessagingCall extends AbstractCall<List<EmployeeData>> {

    public GetEmployeesWithMessagingCall() {
        execute();
    }

    @Override
    protected Call<List<EmployeeData>> getCall() {
        return ServiceManager.getCareService().getEmployeesWithMessaging(SessionManager.getInstance().getTokenForWebService());
    }

    @Override
    protected void success(int code, List<EmployeeData> response) {
        if (response != null) {
            final int size = response.size();
            List<EmployeeMessaging> list = new ArrayList<>(size);

            for (EmployeeData e : response) {
                // Only the employee id and name are carried over from each response item.
                list.add(new EmployeeMessaging(e.getEmployeeId(), e.getEmployeeName()));
            }

            // The table is cleared only after the whole list is built, and only for a non-null
            // body. A null body keeps the old rows, while an empty list empties the table.
            DBManager.deleteAll(EmployeeMessaging.class);

            DBManager.insert(list);
        }
    }

    @Override
    protected void failure(int code, ErrorBody errorBody) {

    }

    @Override
    protected void offline() {

    }
}
