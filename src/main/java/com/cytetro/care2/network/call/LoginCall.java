/*
 * Sends the login request to the login service, without the session token used by other calls, and
 * keeps the response for the caller to read. Connectivity is checked through App.isConnected().
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.App;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.LoginRequest;
import com.cytetro.care2.network.data.LoginResponse;

import retrofit2.Call;

public final class LoginCall extends AbstractCall<LoginResponse> {

    /**
     * Stays null until a successful response arrives; it then holds the body, which may itself be
     * null.
     */
    private LoginResponse response;

    private final LoginRequest body;

    public LoginCall(LoginRequest body) {
        response = null;
        this.body = body;

        execute();
    }

    @Override
    protected Call<LoginResponse> getCall() {
        return ServiceManager.getLoginService().login(body);
    }

    public LoginResponse getResponse() {
        return response;
    }

    @Override
    protected boolean isConnected() {
        return App.isConnected();
    }

    @Override
    protected void success(int responseCode, LoginResponse response) {
        this.response = response;
    }

    @Override
    protected void failure(int responseCode, ErrorBody errorBody) {

    }

    @Override
    protected void offline() {

    }
}
