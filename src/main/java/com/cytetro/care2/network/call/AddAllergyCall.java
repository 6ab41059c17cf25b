/*
 * Stores a new client allergy locally before sending it. The constructor gives it a negative id if
 * it has none, flags it offline, stamps the creator from the session and the current time, writes
 * it with insertOrReplace and then executes. Because the row already exists, offline() has nothing
 * left to do. On success the placeholder row is swapped for one under the server's id, with the
 * offline flag cleared.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.Allergy;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.AddAllergyResponse;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.FabricUtils;
import com.cytetro.care2.util.NegativeIdGenerator;

import org.joda.time.DateTime;

import retrofit2.Call;

public final class AddAllergyCall extends AbstractCall<AddAllergyResponse> {

    private final Allergy allergy;

    @SuppressWarnings("ConstantConditions")
    public AddAllergyCall(Allergy iAllergy) {
        super("Add_Allergy");
        this.allergy = iAllergy;
        if (allergy.getClientAllergyId() == null) {
            allergy.setClientAllergyId(NegativeIdGenerator.getNew());
        }
        allergy.setIsOffline(true);
        SessionManager session = SessionManager.getInstance();
        long employeeId = session.getEmployeeId();
        String[] employeeName = session.getEmployeeNameArray();
        String employeeFirstName = null;
        String employeeLastName = null;
        // The name array is read as first and last name, so a non-null array needs at least two
        // entries.
        if (employeeName != null) {
            employeeFirstName = employeeName[0];
            employeeLastName = employeeName[1];
        }
        allergy.setCreatedByEmployeeId(employeeId);
        allergy.setCreatedByEmployeeFirstName(employeeFirstName);
        allergy.setCreatedByEmployeeLastName(employeeLastName);
        allergy.setDateCreated(DateTime.now());
        DBManager.insertOrReplace(allergy);
        execute();
    }

    @Override
    protected Call<AddAllergyResponse> getCall() {
        return ServiceManager.getCareService().addAllergy(SessionManager.getInstance().getTokenForWebService(), allergy.getClientId(), allergy.toAddAllergyBody());
    }

    @Override
    protected void success(int code, AddAllergyResponse body) {
        // A negative entity id, e.g. -7, marks the placeholder row, which is deleted before the
        // allergy is inserted again under the response's id.
        long tempId = allergy.getEntityId();
        if (tempId < 0L) {
            DBManager.deleteByKey(Allergy.class, tempId);
        }
        allergy.setClientAllergyId(body.getClientAllergyId());
        allergy.setIsOffline(false);
        DBManager.insert(allergy);
    }

    @Override
    protected void offline() {
        //Nothing to do here
    }

    @Override
    protected void logCall(boolean online, Boolean result){
        // Counts an allergy as manual when getFdbConceptId and getFdbConceptTypeId are both 0;
        // anything else is logged as a matching result.
        boolean isManualAllergy = (allergy.getFdbConceptId() == 0) && (allergy.getFdbConceptTypeId() == 0);
        if(eventName != null){
            FabricUtils.logCall(eventName, online, result, isManualAllergy? "Manual allergy":"Matching result");
        }
    }

    @Override
    protected void failure(int code, ErrorBody body) {
    }

}
