/*
 * Deletes a client allergy. An offline-only record is removed locally and the call is reported
 * offline. Otherwise the record is flagged deleted and a delete request keyed by client id and
 * client allergy id is sent, and the local record is removed on success.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.Allergy;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;

import retrofit2.Call;

public final class DeleteAllergyCall extends AbstractCall<Void> {

    private final Allergy allergy;

    public DeleteAllergyCall(final Allergy allergy) {
        super("Delete_Allergy");
        this.allergy = allergy;
        if (allergy.getIsOffline()) {
            allergy.delete();
            CALL_MANAGER.notifyOffline(this);
        } else {
            // The edited flag is cleared and the deleted flag set before update(), so the stored
            // record is marked only as a pending delete while the request runs.
            allergy.setIsEdited(false);
            allergy.setIsDeleted(true);
            allergy.update();
            execute();
        }
    }

    @Override
    protected Call<Void> getCall() {
        return ServiceManager.getCareService().deleteAllergy(SessionManager.getInstance().getTokenForWebService(), allergy.getClientId(), allergy.getClientAllergyId());
    }

    @Override
    protected void success(final int code, final Void result) {
        // Failure and offline keep the flagged record in the database.
        allergy.delete();
    }

    @Override
    protected void failure(final int code, final ErrorBody errorBody) {

    }

    @Override
    protected void offline() {

    }

}
