package com.cytetro.care2.network.call;

import android.util.Log;

import com.cytetro.care2.domain.partner.HipaaLog;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.PostHipaaLogsRequest;

import java.util.List;

import retrofit2.Call;

/**
 * Sends the given HIPAA logs in one request and deletes those logs only on status 204.
 */
public final class PostHipaaLogsCall extends AbstractCall<Void> {

    private static final String TAG =
        "PostHipaaLogsCall";

    private final List<HipaaLog> hipaaLogs;

    public PostHipaaLogsCall( final List<HipaaLog> hipaaLogs ) {
        // Initialize members
        this.hipaaLogs = hipaaLogs;

        // Attempt to execute the call
        this.execute();
    }

    @Override
    protected Call<Void> getCall() {

        final SessionManager sessionManager =
            SessionManager.getInstance();

        final String authorization =
            sessionManager.getTokenForWebService();

        final PostHipaaLogsRequest request =
            new PostHipaaLogsRequest( this.hipaaLogs );

        return ServiceManager
            .getCareService()
                .postHipaaLogs( authorization, request );
    }

    @Override
    protected void success( final int statusCode, final Void result ) {
        // Only 204 (No Content) counts as saved
        if ( statusCode == 204 ) {
            Log.i( TAG, "HIPAA logging successful" );

            // Delete the sent logs; ones stored since stay for the next call
            DBManager.delete( HipaaLog.class, this.hipaaLogs );
        } else {
            // Any other success code keeps the stored logs.
            Log.i( TAG, "HIPAA logging returned code " + statusCode );
        }
    }

    @Override
    protected void failure( final int statusCode, final ErrorBody error ) {
        Log.e( TAG, "HIPAA logging failed" );
    }

    @Override
    protected void offline() {
        // Nothing is written or deleted here, so the stored logs stay as they are. The same holds
        // on failure.
        Log.i( TAG, "Offline Mode: writing logs to database" );
    }

}
