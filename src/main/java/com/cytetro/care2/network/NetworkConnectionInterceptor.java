/*
 * Fails a request early with NoConnectivityException when the device reports no connected active
 * network. It also turns a SocketException raised further down the chain into the same exception,
 * so callers handle both cases as offline.
 */
package com.cytetro.care2.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cytetro.care2.exceptions.NoConnectivityException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkConnectionInterceptor implements Interceptor {

    /**
     * Held weakly so the interceptor does not keep the Context alive; once the Context is
     * collected, the connectivity check is skipped.
     */
    private WeakReference<Context> mContext;

    public NetworkConnectionInterceptor(Context context) {
        mContext = new WeakReference<>(context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!isOnline()) {
            throw new NoConnectivityException();
        }

        Request original = chain.request();
        Request.Builder builder = original.newBuilder();

        try {
            // Only SocketException is translated; any other IOException from the chain passes
            // through unchanged.
            return chain.proceed(builder.build());
        } catch (SocketException ex) {
            throw new NoConnectivityException();
        }
    }

    private boolean isOnline() {
        // assumed online when the context is no longer available
        boolean online = true;

        final Context context = mContext.get();

        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

            // Having no active network at all counts as offline, as does having one that exists
            // but is not connected.
            if (networkInfo == null || !networkInfo.isConnected()) {

                online = false;
            }
        }

        return online;
    }
}
