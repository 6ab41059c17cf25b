/*
 * Sends an encoded PIN for the session's employee to the care service and reports the outcome
 * through a callback. The constructor stores the PIN and callback and executes at once. Success
 * and failure map to OnSuccess and OnFailed, while offline does nothing, so the callback is not
 * called in that case.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.interfaces.ResponseCallback;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.SetPinResponse;

import retrofit2.Call;

/**
 * Sets the employee's PIN.
 */
public final class SetPinCall extends AbstractCall<SetPinResponse> {
    String encodedPin;
    ResponseCallback responseCallback;

    public SetPinCall(String encodedPin,ResponseCallback responseCallback) {
        this.encodedPin = encodedPin;
        this.responseCallback = responseCallback;
        // Both fields are set before execute because getCall reads encodedPin.
        execute();
    }

    @Override
    protected Call<SetPinResponse> getCall() {
        // The token and employee id are read from SessionManager when the call is built, and the
        // PIN is sent already encoded.
        return ServiceManager.getCareService().setPin(
                SessionManager.getInstance().getTokenForWebService(), encodedPin,SessionManager.getInstance().getEmployeeId());
    }

    @Override
    protected void offline() {
    }

    @Override
    protected void success(int code, SetPinResponse body) {
        // The SetPinResponse body is not read; only the success signal is passed on.
        responseCallback.OnSuccess();
    }

    @Override
     protected void failure(int code, ErrorBody errorBody) {
        responseCallback.OnFailed();
    }
}
