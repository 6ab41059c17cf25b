/*
 * Deletes a client family member. An offline-only record is removed locally and the call is
 * reported offline. Otherwise the record is flagged deleted, saved, and a delete keyed by client
 * id and dependent id is sent. The local record is removed on success.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.ClientDependent;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;

import retrofit2.Call;

public final class DeleteFamilyMemberCall extends AbstractCall<Void> {

    private final ClientDependent familyMember;

    public DeleteFamilyMemberCall(final ClientDependent familyMember) {
        super("Delete_Family_Member");
        this.familyMember = familyMember;
        if (familyMember.getIsOffline()) {
            familyMember.delete();
            CALL_MANAGER.notifyOffline(this);
        } else {
            // Both flags are set before update(), so the stored record shows a pending delete and
            // not a pending edit while the request runs.
            familyMember.setIsEdited(false);
            familyMember.setIsDeleted(true);
            familyMember.update();
            execute();
        }
    }

    @Override
    protected Call<Void> getCall() {
        return ServiceManager.getCareService().deleteFamilyMember(SessionManager.getInstance().getTokenForWebService(), familyMember.getClientId(), familyMember.getDependentId());
    }

    /**
     * Returns the same instance the constructor flagged or deleted.
     */
    public ClientDependent getFamilyMember() {
        return familyMember;
    }

    @Override
    protected void success(final int code, final Void result) {
        // Failure and offline keep the flagged record stored.
        familyMember.delete();
    }

    @Override
    protected void failure(final int code, final ErrorBody errorBody) {

    }

    @Override
    protected void offline() {

    }

}
