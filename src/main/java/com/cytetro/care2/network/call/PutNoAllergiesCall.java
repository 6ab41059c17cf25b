/*
 * Saves the no-allergy flag on the client first and marks it pending with the offline flag, then
 * uploads it. Success clears the pending mark. Failure also clears it and reverts the flag.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.NoAllergiesBody;

import retrofit2.Call;

public class PutNoAllergiesCall extends AbstractCall<Void> {

    private final Client client;
    private final boolean noAllergies;

    public PutNoAllergiesCall(Client client, boolean noAllergies) {
        super("No_Allergies");
        this.client = client;
        this.noAllergies = noAllergies;

        client.setNoAllergy(noAllergies);
        client.setNoAllergyIsOffline(true);
        client.update();

        // A client with a negative entity id is never sent. CALL_MANAGER is told the call is
        // offline instead, and the pending mark stays set.
        if (client.getEntityId() < 0L) {
            CALL_MANAGER.notifyOffline(this);
        } else {
            execute();
        }
    }

    @Override
    protected Call<Void> getCall() {
        return ServiceManager.getCareService().putNoAllergies(SessionManager.getInstance().getTokenForWebService(),
                client.getClientId(), new NoAllergiesBody(noAllergies));
    }

    public Client getClient() {
        return client;
    }

    @Override
    protected void success(int code, Void response) {
        client.setNoAllergyIsOffline(false);
        client.update();
    }

    @Override
    protected void failure(int code, ErrorBody errorBody) {
        // The flag is set to the opposite of the requested value, not to its earlier value.
        // Requesting true and failing leaves it false.
        client.setNoAllergy(!noAllergies);
        client.setNoAllergyIsOffline(false);
        client.update();
    }

    @Override
    protected void offline() {
        // do nothing
    }
}
