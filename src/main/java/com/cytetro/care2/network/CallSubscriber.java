/*
 * Callback contract driven by CallManager: each method matches one of its notify paths, with
 * onCallStandby fired for parked calls.
 */
package com.cytetro.care2.network;

import com.cytetro.care2.network.call.AbstractCall;
import com.cytetro.care2.network.data.ErrorBody;

public interface CallSubscriber {

    void onCallStandby(AbstractCall abstractCall);

    void onCallSuccess(AbstractCall abstractCall);

    void onCallOffline(AbstractCall abstractCall);

    void onCallProgress(AbstractCall abstractCall, double percent);

    void onCallFailure(AbstractCall abstractCall, int statusCode, ErrorBody errorBody);
}
