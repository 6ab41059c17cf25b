/*
 * Sends one AdminTime entry through the care UTC service, starting the request from the
 * constructor. On success the local row is re-keyed to the server's id; offline, an entry without
 * an id gets a negative placeholder id and is stored.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.AdminTime;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.AddAdminTimeRequest;
import com.cytetro.care2.network.data.AddAdminTimeResponse;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.NegativeIdGenerator;

import retrofit2.Call;

public final class AddAdminTimeCall extends AbstractCall<AddAdminTimeResponse> {

    private final AdminTime adminTime;
    /**
     * Captured before execute(), so it still holds the caller's id, possibly null, after offline()
     * assigns a negative one.
     */
    private final Long oldId;

    public AddAdminTimeCall(AdminTime iAdminTime) {
        super("Add_Admin_Time");
        this.adminTime = iAdminTime;
        oldId = iAdminTime.getAdminTimeId();
        execute();
    }

    public AdminTime getAdminTime() {
        return adminTime;
    }

    public Long getOldId() {
        return oldId;
    }


    @Override
    protected Call<AddAdminTimeResponse> getCall() {
        AddAdminTimeRequest request = AddAdminTimeRequest.builder()
                .employeeId(SessionManager.getInstance().getEmployeeId())
                .dateCreated(adminTime.getDateCreatedUtc())
                .adminTimeTypeId(adminTime.getAdminTimeTypeId())
                .timeIn(adminTime.getTimeInUtc())
                .timeOut(adminTime.getTimeOutUtc())
                .notes(adminTime.getNotes())
                .build();
        // Pairs careUtcService, whose Gson uses DateTimeTypeAdapter(true), with the entity's Utc
        // getters; getCareUtcService is null until initCareService has run.
        return ServiceManager.getCareUtcService().addAdminTime(SessionManager.getInstance().getTokenForWebService(), request);
    }

    @Override
    protected void success(int code, AddAdminTimeResponse body) {
        Long tempId = adminTime.getAdminTimeId();
        // A negative id marks a row stored offline: for example, -3 is deleted and the entry is
        // re-inserted under the id the server returned.
        if (tempId != null && tempId < 0L) {
            DBManager.deleteByKey(AdminTime.class, tempId);
        }
        adminTime.setAdminTimeId(body.getAdminTimeId());

        DBManager.insert(adminTime);
    }

    @Override
    protected void offline() {
        //If not generated locally then generate here
        if (adminTime.getAdminTimeId() == null) {
            // An entry that already has an id, negative or not, is left unchanged and nothing is
            // stored.
            adminTime.setAdminTimeId(NegativeIdGenerator.getNew());
            DBManager.insert(adminTime);
        }
    }

    @Override
    protected void failure(int code, ErrorBody errorBody) {
    }
}
