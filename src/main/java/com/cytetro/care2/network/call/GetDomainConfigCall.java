/*
 * Requests the configuration for one domain name and reports the outcome on the default EventBus
 * as a GetDomainConfigResponseEvent. Subscribers get an event on success and on failure, but none
 * when offline() is called, since it does nothing.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.GetDomainConfigResponse;
import com.cytetro.care2.util.event.GetDomainConfigResponseEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public final class GetDomainConfigCall extends AbstractCall<GetDomainConfigResponse> {

    /**
     * Stored before execute() because getCall() sends it with the request.
     */
    private final String domainName;

    public GetDomainConfigCall(final String domainName) {
        this.domainName = domainName;
        execute();
    }

    @Override
    protected Call<GetDomainConfigResponse> getCall() {
        return ServiceManager
                .getCareService()
                .getDomainConfig(SessionManager.getInstance().getTokenForWebService(), domainName);
    }

    @Override
    protected void success(final int code, final GetDomainConfigResponse response) {
        // The response is posted as received, with no null check.
        GetDomainConfigResponseEvent event = new GetDomainConfigResponseEvent(response);
        EventBus.getDefault().post(event);
    }

    @Override
    protected void failure(int code, ErrorBody body) {
        // On failure an empty GetDomainConfigResponse is wrapped in place of the error body, so
        // listeners receive a default-constructed config and no error code.
        GetDomainConfigResponseEvent event = new GetDomainConfigResponseEvent(new GetDomainConfigResponse());
        EventBus.getDefault().post(event);
    }

    @Override
    protected void offline() {

    }
}
