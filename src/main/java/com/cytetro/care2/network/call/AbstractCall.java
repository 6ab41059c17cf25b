/*
 * Base for one-shot backend calls: a subclass supplies the Retrofit Call and the success, offline
 * and failure hooks, and this class routes each outcome, reports it to the shared CallManager and
 * logs it under eventName. execute() takes the offline path when there is no connection or no
 * session token. Otherwise it registers the call as standby with CallManager and enqueues it with
 * itself as callback. Every response or transport error first removes the standby entry, then goes
 * to notifySuccess or through failure() to notifyFailure.
 */
package com.cytetro.care2.network.call;

import android.util.Log;

import com.cytetro.care2.App;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.CallManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.FabricUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import java.io.Reader;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class AbstractCall<T> implements Callback<T> {
    private static final String TAG = "AbstractCall";

    /**
     * Null, via the no-argument constructor, turns logging off in logCall.
     */
    final String eventName;

    final static CallManager CALL_MANAGER = CallManager.get();

    /**
     * Set on an online execute and kept after the response, so later execute() calls do nothing
     * until cancel() clears it; the offline path leaves it null, so execute() can run again.
     */
    private Call<T> call = null;

    AbstractCall() {
        this(null);
    }

    AbstractCall(String iEventName) {
        this.eventName = iEventName;
    }

    /**
     * Needs both a network connection and a session token; a missing token sends the call down the
     * offline path even with a connection.
     */
    protected boolean isConnected(){
        return App.isConnected() && SessionManager.getInstance().getToken() != null;
    }

    public void execute() {
        if(call == null) {
            if (!isConnected()) {
                //Adding negative Ids to offline insertions
                offline();
                // offline() has already run, so the subclass's local changes are in place when
                // listeners are told.
                CALL_MANAGER.notifyOffline(this);
                logCall(false, null);
            } else if ((call = getCall()) != null) {
                CALL_MANAGER.addStandbyCall(this);
                call.enqueue(this);
            } else {
                Log.e(TAG,  getClass().getSimpleName() + ".executeCopy() finished with a null call");
            }
        }
    }

    public void cancel() {
        if(call != null) {
            call.cancel();
            call = null;
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        CALL_MANAGER.removeStandbyCall(this);
        boolean successful = response.isSuccessful();
        if(successful) {
            try {
                // If success() throws, the outcome becomes a failure with the HTTP code; for
                // example, a 200 whose handling throws lies outside 4xx and 500, so it reaches
                // failure() with errorBody null.
                success(response.code(), response.body());
            }catch (Exception e) {
                e.printStackTrace();
                successful = false;
            }
        }
        if(successful) {
            CALL_MANAGER.notifySuccess(this);
            logCall(true, true);
        }else {
            onFailure(response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        CALL_MANAGER.removeStandbyCall(this);
        HttpUrl request = call.request().url();
        if (request != null) {
            Log.e(TAG, "Failure: " + request);
        }
        Log.e(TAG, String.valueOf(t.getMessage()));
        t.printStackTrace();
        ErrorBody errorBody = new ErrorBody();
        errorBody.setMessage(t.getMessage());
        errorBody.setErrorCode(-1);
        onFailure(-1, errorBody);
    }

    /**
     * Maps an HTTP failure to a code and ErrorBody: 4xx bodies are parsed as ErrorBody JSON, so a
     * 404 gives code 404 with the server's message; 500 gets a built ErrorBody with
     * INTERNAL_SERVER_ERROR; any other code, such as 502, passes errorBody as null.
     */
    void onFailure(Response<T> response) {
        ErrorBody errorBody = null;
        int errorCode = -1;

        if (response != null) {
            //http code
            errorCode = response.code();

            //Client error responses
            if(errorCode >= 400 && errorCode < 500) {
                try {
                    ResponseBody responseBody = response.errorBody();
                    if(responseBody != null) {
                        Reader charStream = responseBody.charStream();
                        if(charStream != null) {
                            Gson gson = new GsonBuilder().create();
                            JsonReader jsonReader = new JsonReader(charStream);
                            errorBody = gson.fromJson(jsonReader, ErrorBody.class);
                        }
                    }
                } catch (Exception e) {
                    // A body that is not ErrorBody JSON leaves errorBody null; the failure is
                    // still reported with the HTTP code.
                    Log.e(TAG,  e.getMessage());
                    e.printStackTrace();
                }

            } else if (errorCode == 500) {
                errorBody = new ErrorBody();
                errorBody.setErrorCode(ErrorBody.INTERNAL_SERVER_ERROR);
                errorBody.setMessage(response.message());
            }

        }
        onFailure(errorCode, errorBody);
    }

    void onFailure(int errorCode, ErrorBody errorBody) {
        // The subclass's failure() runs before CallManager is notified.
        failure(errorCode, errorBody);
        CALL_MANAGER.notifyFailure(this, errorCode, errorBody);
        logCall(true, false);
    }

    /**
     * result is null for offline calls and true or false once the server answered.
     */
    protected void logCall(boolean online, Boolean result){
        if(eventName != null){
            FabricUtils.logCall(eventName, online, result);
        }
    }

    /**
     * Returns the URL after "/api/", so a URL ending in /api/clients/5 gives clients/5; returns an
     * empty string when no call is held or when "/api/" is absent or appears more than once.
     */
    public String getEndpoint(){
        String endpoint = "";
        if(call != null){
            String[] split = call.request().url().toString().split("/api/");
            if(split.length == 2){
                endpoint = split[1];
            }
        }
        return endpoint;
    }

    protected abstract void success(int code, T body);

    protected abstract void offline();

    protected abstract void failure(int code, ErrorBody errorBody);

    /**
     * Returning null skips the request; execute() then only logs an error.
     */
    protected abstract Call<T> getCall();

}
