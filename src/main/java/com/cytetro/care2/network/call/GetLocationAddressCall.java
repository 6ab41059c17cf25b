/*
 * Looks up an address for a latitude and longitude through the care web service and reports it on
 * the default EventBus. Success, failure and offline each post one LocationAddressResponseEvent,
 * so a subscriber hears back on every outcome. Success carries the server reply, while the other
 * two carry an empty GetLocationAddressResponse.
 */
package com.cytetro.care2.network.call;

import android.util.Log;

import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.GetLocationAddressResponse;
import com.cytetro.care2.util.event.LocationAddressResponseEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public final class GetLocationAddressCall extends AbstractCall<GetLocationAddressResponse> {
    private final double latitude;
    private final double longitude;

    public GetLocationAddressCall(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        execute();
    }

    @Override
    protected Call<GetLocationAddressResponse> getCall() {
        return ServiceManager.getCareService()
                .getSearchedLocationAddress(SessionManager.getInstance().getTokenForWebService(),
                        latitude, longitude);
    }

    @Override
    protected void success(int code, GetLocationAddressResponse response) {
        // Appending "" lets a null reply be logged as the text "null".
        Log.d("Responsesuccess", response + "");
        // A null body is forwarded in the event as is.
        EventBus.getDefault().post(new LocationAddressResponseEvent(response));
    }

    @Override
    protected void failure(int code, ErrorBody errorBody) {
        Log.d("failure", errorBody + " " + code);
        // A fresh empty response stands in for the error body, so subscribers get the same event
        // type on failure as on success.
        EventBus.getDefault().post(new LocationAddressResponseEvent(new GetLocationAddressResponse()));
    }

    @Override
    protected void offline() {
        EventBus.getDefault().post(new LocationAddressResponseEvent(new GetLocationAddressResponse()));
    }
}
