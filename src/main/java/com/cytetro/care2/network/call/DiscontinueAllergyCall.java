/*
 * Marks a client allergy discontinued and saves it before anything else. It then reports the call
 * offline for an offline-only allergy, or sends a discontinue request built from the allergy. A
 * successful response deletes the local record, and the analytics log labels the call by whether
 * the allergy was entered by hand.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.Allergy;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.FabricUtils;

import retrofit2.Call;

public final class DiscontinueAllergyCall extends AbstractCall<Void> {

    private final Allergy allergy;

    public DiscontinueAllergyCall(final Allergy allergy) {
        super("Discontinue_Allergy");
        this.allergy = allergy;
        allergy.setIsDiscontinued(true);
        allergy.setIsEdited(false);
        allergy.update();
        // Unlike the delete call, the offline branch keeps the record, stored with its
        // discontinued flag.
        if (allergy.getIsOffline()) {
            CALL_MANAGER.notifyOffline(this);
        } else {
            execute();
        }
    }

    @Override
    protected Call<Void> getCall() {
        return ServiceManager.getCareService().discontinueAllergy(SessionManager.getInstance().getTokenForWebService(), allergy.getClientId(), allergy.toDiscontinueAllergyBody());
    }

    public Allergy getAllergy() {
        return allergy;
    }

    @Override
    protected void success(final int code, final Void result) {
        // Failure and offline leave the record stored as discontinued.
        allergy.delete();
    }

    @Override
    protected void failure(final int code, final ErrorBody errorBody) {

    }

    @Override
    protected void offline() {

    }

    @Override
    protected void logCall(boolean isOffline, Boolean additionalBooleanFlag) {
        // An allergy counts as manually added only when both the concept id and the concept type
        // id are 0. For example, ids 0 and 5 log "Matching result".
        final boolean isManuallyAdded = allergy.getFdbConceptId() == 0 && allergy.getFdbConceptTypeId() == 0;
        // Nothing is logged when no event name was set.
        if (eventName != null) {
            FabricUtils.logCall(eventName, isOffline, additionalBooleanFlag, isManuallyAdded ? "Manual allergy" : "Matching result");
        }
    }
}
