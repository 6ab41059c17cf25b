/*
 * Sends the given startup body to the care service and refreshes five lookup tables from the
 * reply: contact types, relationship types, agencies, states and attachment descriptions. The
 * request starts in the constructor. The failure and offline hooks are empty, so those outcomes
 * leave the tables as they were.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.Agency;
import com.cytetro.care2.domain.partner.AttachmentDescription;
import com.cytetro.care2.domain.partner.ContactType;
import com.cytetro.care2.domain.partner.RelationshipType;
import com.cytetro.care2.domain.partner.State;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ClientStartUpDataBody;
import com.cytetro.care2.network.data.ClientStartUpDataResponse;
import com.cytetro.care2.network.data.ErrorBody;

import retrofit2.Call;

public final class GetClientDropdownDataCall extends AbstractCall<ClientStartUpDataResponse> {

    /**
     * Passed unchanged as the request body; set before execute() because getCall reads it.
     */
    private final ClientStartUpDataBody body;

    // constructor
    public GetClientDropdownDataCall(final ClientStartUpDataBody body) {
        this.body = body;

        execute();
    }

    @Override
    protected Call<ClientStartUpDataResponse> getCall() {
        return ServiceManager
                .getCareService()
                .getStartUpData(
                        SessionManager.getInstance().getTokenForWebService(),
                        body
                );
    }

    @Override
    protected void success(final int statusCode, final ClientStartUpDataResponse data) {
        // Each table is emptied completely before inserting, so an entry the server drops is gone
        // afterwards and no stale rows mix with the new set.
        DBManager.deleteAll(ContactType.class);
        DBManager.deleteAll(RelationshipType.class);
        DBManager.deleteAll(Agency.class);
        DBManager.deleteAll(State.class);
        DBManager.deleteAll(AttachmentDescription.class);

        DBManager.insert(data.getContactTypes());
        DBManager.insert(data.getRelationshipTypes());
        DBManager.insert(data.getAgencies());
        DBManager.insert(data.getStates());
        // The response's file names fill the AttachmentDescription table.
        DBManager.insert(data.getFileNames());
    }

    @Override
    protected void failure(int statusCode, ErrorBody data) {
        // empty implementation
    }

    @Override
    protected void offline() {
        // empty implementation
    }
}
