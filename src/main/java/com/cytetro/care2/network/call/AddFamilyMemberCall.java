/*
 * Adds a family member as a ClientDependent. Online, the dependent the server returns is stored
 * and any negative-id local copy is deleted; offline, it gets a fresh negative id, is flagged
 * offline and stored. No event is posted on either path.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.ClientDependent;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.FamilyMemberBody;
import com.cytetro.care2.util.NegativeIdGenerator;

import retrofit2.Call;

public final class AddFamilyMemberCall extends AbstractCall<ClientDependent> {

    private final ClientDependent familyMember;

    public AddFamilyMemberCall(ClientDependent iFamilyMember) {
        super("Add_Family_Member");
        this.familyMember = iFamilyMember;
        execute();
    }

    @Override
    protected Call<ClientDependent> getCall() {
        return ServiceManager.getCareService().addFamilyMember(SessionManager.getInstance().getTokenForWebService(), familyMember.getClientId(), new FamilyMemberBody(familyMember));
    }

    @Override
    protected void success(int code, ClientDependent body) {
        // Inserts the server copy first, then removes the placeholder; a non-negative local id
        // leaves any local row in place.
        DBManager.insert(body);
        long tempId = familyMember.getEntityId();
        if (tempId < 0L) {
            DBManager.deleteByKey(ClientDependent.class, tempId);
        }
    }

    @Override
    protected void offline() {
        // Always replaces the dependent id with a new negative one before storing.
        familyMember.setDependentId(NegativeIdGenerator.getNew());
        familyMember.setIsOffline(true);
        DBManager.insert(familyMember);
    }

    @Override
    protected void failure(int code, ErrorBody errorBody) {
    }

}
