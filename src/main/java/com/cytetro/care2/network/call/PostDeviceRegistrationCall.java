/*
 * Registers the device token with the care service and records the result in session values. The
 * constructor executes at once. getCall sends the token, the fixed platform "Android" and a fixed
 * app identifier, authorized with the session's web-service token. Success sets
 * "device_token_synced" to "true", while failure and offline set it to "false", so the flag
 * reflects the last attempt.
 */
package com.cytetro.care2.network.call;

import android.text.TextUtils;

import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.DeviceRegistrationBody;
import com.cytetro.care2.network.data.ErrorBody;

import retrofit2.Call;

public final class PostDeviceRegistrationCall extends AbstractCall<Void> {

    /**
     * Sent as the platform field of every registration body.
     */
    private static final String PLATFORM = "Android";

    private final String deviceToken;

    public PostDeviceRegistrationCall( final String deviceToken ) {
        // Initialize members
        this.deviceToken = deviceToken;

        // Attempt to execute the call
        this.execute();
    }

    @Override
    protected Call <Void> getCall() {
        final SessionManager sessionManager =
            SessionManager.getInstance();

        final String authorization =
            sessionManager.getTokenForWebService();

        final DeviceRegistrationBody body = new DeviceRegistrationBody(
            this.deviceToken, PLATFORM, "com.cytetro.care"
        );

        return ServiceManager
            .getCareService()
                .postDeviceRegistration( authorization, body );
    }

    @Override
    protected void success( final int status, final Void result ) {
        final SessionManager sessionManager =
            SessionManager.getInstance();

        // The flag is set to "true" even when the token is null or empty.
        sessionManager.saveValue( "device_token_synced", "true" );

        // The token is saved only when it is non-empty, so a null or empty token never overwrites
        // a previously saved one.
        if ( ! TextUtils.isEmpty( this.deviceToken ) ) {
            sessionManager.saveValue( "device_token", this.deviceToken );
        }
    }

    @Override
    protected void failure( final int status, final ErrorBody errorBody ) {
        final SessionManager sessionManager =
            SessionManager.getInstance();

        sessionManager.saveValue( "device_token_synced", "false" );
    }

    @Override
    protected void offline() {
        final SessionManager sessionManager =
            SessionManager.getInstance();

        sessionManager.saveValue( "device_token_synced", "false" );
    }

}
