/*
 * Downloads the employee's caseload of clients, replaces all synced clients in the local database
 * and reports the download to Firebase Analytics. The constructor records the start time and
 * starts the request. success measures the elapsed time and logs a ClientsDownloaded event with
 * device, user, domain and client-count details. It then deletes every client not flagged
 * local-only and inserts the returned ones.
 */
package com.cytetro.care2.network.call;

import android.os.Build;
import android.os.Bundle;

import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import retrofit2.Call;

public final class GetCaseloadCall extends AbstractCall<List<Client>> {
    private FirebaseAnalytics mFirebaseAnalytics;
    private long startTime;
    private long endTime;

    /* CONSTRUCTORS */
    public GetCaseloadCall() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SessionManager.getInstance().getContext());
        // The logged duration runs from construction to the success callback, so it covers request
        // setup as well as the network round trip.
        startTime = System.currentTimeMillis();

        execute();
    }

    @Override
    protected Call<List<Client>> getCall() {
        return ServiceManager.getCareService().getCaseload(SessionManager.getInstance().getTokenForWebService());
    }

    @Override
    protected void success(final int code, final List<Client> value) {
        endTime = System.currentTimeMillis();
        Bundle bundle = new Bundle();
        bundle.putString("Platform", Build.VERSION.RELEASE);
        bundle.putString("Device", Build.MODEL);
        bundle.putString("User", SessionManager.getInstance().getUserName());
        bundle.putString("Domain", SessionManager.getInstance().getUpperCaseDomain());
        bundle.putInt("Number_of_Clients", value.size());
        bundle.putLong("Duration_of_Time", endTime - startTime);
        mFirebaseAnalytics.logEvent("ClientsDownloaded", bundle);

        // Local-only clients are kept, and every other client is replaced by the server's list.
        DBManager.delete(Client.class, ClientDao.Properties.IsLocalOnly.eq(false));
        DBManager.insert(value);
    }

    @Override
    protected void failure(final int code, final ErrorBody errorBody) {
    }

    @Override
    protected void offline() {
    }
}
