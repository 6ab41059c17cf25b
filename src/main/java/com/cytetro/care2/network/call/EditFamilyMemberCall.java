/*
 * Sends an edited family member, stored as a client dependent, to the server, addressed by client
 * id and dependent id. The constructor persists the entity first. An offline-flagged dependent is
 * only saved and the call is reported offline; otherwise the edited flag is set and saved before
 * the request runs. success clears the flag and saves again, while failure and offline leave it
 * set.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.ClientDependent;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.FamilyMemberBody;

import retrofit2.Call;

public final class EditFamilyMemberCall extends AbstractCall<Void> {

    /* DATA MEMBERS */
    private final ClientDependent familyMember;

    /* CONSTRUCTORS */
    public EditFamilyMemberCall(final ClientDependent fm) {
        super("Edit_Family_Member");
        familyMember = fm;

        if (familyMember.getIsOffline()) {
            DBManager.update(familyMember);
            CALL_MANAGER.notifyOffline(this);
        } else {
            // The flag is set before execute, which keeps the pending edit visible locally until
            // success clears it.
            familyMember.setIsEdited(true);
            DBManager.update(familyMember);
            execute();
        }
    }

    /* REST CALL */
    @Override
    protected Call<Void> getCall() {
        return ServiceManager.getCareService()
                .editFamilyMember(
                        SessionManager.getInstance().getTokenForWebService(),
                        familyMember.getClientId(),
                        familyMember.getDependentId(),
                        new FamilyMemberBody(familyMember));
    }

    /* HELPER METHODS - INHERITED (REST CALL) */
    @Override
    protected void success(final int code, final Void value) {
        familyMember.setIsEdited(false);
        DBManager.update(familyMember);
    }

    @Override
    protected void failure(final int code, final ErrorBody errorBody) {
    }

    @Override
    protected void offline() {
    }

}
