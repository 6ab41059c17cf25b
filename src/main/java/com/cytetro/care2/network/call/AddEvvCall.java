package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.EvvTransaction;
import com.cytetro.care2.domain.partner.dao.EvvTransactionDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.intermediate.EvvTransactionEnvelopeSerializable;

import java.util.List;

import retrofit2.Call;

public final class AddEvvCall extends AbstractCall<EvvTransactionEnvelopeSerializable> {

    private final List<EvvTransactionEnvelopeSerializable> evvList;

    private final List<EvvTransaction> unsyncedAtStart;

    public AddEvvCall(List<EvvTransactionEnvelopeSerializable> iEvvList) {
        super("ADD_Evv");
        this.evvList = iEvvList;
        this.unsyncedAtStart = DBManager.loadList(EvvTransaction.class, EvvTransactionDao.Properties.IsSyncDisconnect.eq(0));
        execute();
    }

    @Override
    protected Call<EvvTransactionEnvelopeSerializable> getCall() {
        return ServiceManager.getCareService().saveAdjustedEvvTransaction(SessionManager.getInstance().getTokenForWebService(), evvList);
    }

    @Override
    protected void success(int code, EvvTransactionEnvelopeSerializable body) {
        // Marks every stored transaction whose IsSyncDisconnect was 0 when the call was created, not only those in evvList.
        // The response body is not read. Offline stores nothing, so the list is not kept for a
        // retry.
        for(EvvTransaction evvTransaction : unsyncedAtStart){
            evvTransaction.setIsSyncDisconnect(1);
            DBManager.update(evvTransaction);
        }
    }

    @Override
    protected void offline() {

    }

    @Override
    protected void failure(int code, ErrorBody errorBody) {
    }

}
