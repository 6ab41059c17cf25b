/*
 * Requests the SSO authentication for a domain using a bearer token and the app version, and
 * reports the outcome by posting a GetSsoAuthenticationResponseEvent on the default EventBus.
 * Success posts the server response, while a failure posts an empty GetSsoAuthenticationResponse
 * instead, so subscribers get an event in both cases. Offline posts nothing.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.GetSsoAuthenticationResponse;
import com.cytetro.care2.util.event.GetSsoAuthenticationResponseEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public final class GetSsoAuthenticationCall extends AbstractCall<GetSsoAuthenticationResponse> {

    private final String domainName;

    private final String token;

    private final String appVersion;

    /**
     * All three fields are assigned before execute() so that getCall, which reads them, never sees
     * them unset.
     */
    public GetSsoAuthenticationCall(String domainName, String token, String appVersion) {
        this.domainName = domainName;
        this.token = token;
        this.appVersion = appVersion;

        execute();
    }

    @Override
    protected Call<GetSsoAuthenticationResponse> getCall() {
        // The token is sent as "Bearer " followed by the token, and the platform argument is fixed
        // to "Android".
        return ServiceManager.getCareService()
                .getSsoAuthentication("Bearer " + token, appVersion, "Android", this.domainName);
    }

    @Override
    protected void success(int responseCode, GetSsoAuthenticationResponse getSsoAuthenticationResponse) {
        EventBus.getDefault().post(new GetSsoAuthenticationResponseEvent(getSsoAuthenticationResponse));
    }

    @Override
    protected void failure(int responseCode, ErrorBody errorBody) {
        EventBus.getDefault().post(new GetSsoAuthenticationResponseEvent(new GetSsoAuthenticationResponse()));
    }

    @Override
    protected void offline() {

    }
}
