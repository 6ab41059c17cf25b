/*
 * Logs each OkHttp exchange at info level. Before sending, it logs the method, the URL and any
 * JSON request body. After the chain returns, it logs the status code, the URL, the elapsed
 * milliseconds and up to 10240 bytes of JSON response body. Bodies of other media types are logged
 * as empty text, and read failures are logged as errors without disturbing the call. The response
 * is passed back untouched, since its body is only peeked.
 */
package com.cytetro.care2.network;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * Log every request and response to Logcat.
 */
class LoggerInterceptor implements Interceptor {

    /**
     * The maximum number of bytes to peek for logging in the response.
     */
    private static final int PEEK_BODY_BYTES = 10240;

    /**
     * Log lines appear under the OkHttpClient tag, not this class's name.
     */
    private static final String TAG = OkHttpClient.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Start timer.
        final long startTime = System.nanoTime();
        // Log outgoing request.
        final Request request = chain.request();
        final String url = request.url().toString();
        final String body = bodyToString(request);
        Log.i(TAG, String.format("--> %s: %s\n%s", request.method(), url, body));

        // Process the request and get the response.
        final Response response = chain.proceed(request);

        // Stop timer.
        final long duration = System.nanoTime() - startTime;

        // Log incoming response.
        final String responseBody = bodyToString(response);
        // The duration is in nanoseconds, so dividing by 1e6 gives milliseconds: 12,345,678 ns
        // prints as 12.3ms.
        Log.i(TAG, String.format("<-- %d: %s in %.1fms\n%s", response.code(), url, duration / 1e6d, responseBody));

        return response;
    }

    private static String bodyToString(Request request) {
        try {
            final Request copy = request.newBuilder().build();
            final RequestBody requestBody = copy.body();
            if (requestBody != null) {
                final MediaType mediaType = requestBody.contentType();

                if (mediaType != null) {
                    final String subtype = mediaType.subtype();

                    // Only an exact json subtype is printed: application/json with a charset
                    // parameter qualifies, while a subtype such as vnd.api+json does not.
                    if (subtype != null && subtype.equals("json")) {
                        final Buffer buffer = new Buffer();
                        // Writes the body into a scratch buffer so it can be read back as UTF-8
                        // text.
                        requestBody.writeTo(buffer);
                        return buffer.readUtf8();
                    }
                }
            }
            return "";
        }
        catch (final IOException e) {
            Log.e(TAG, "IOException while logging the body of the request");
            return "";
        }
    }

    private static String bodyToString(final Response response) {
        try {
            // peekBody copies at most PEEK_BODY_BYTES without consuming the real body, so the
            // caller can still read it; longer bodies appear cut off in the log.
            final ResponseBody responseBody = response.peekBody(PEEK_BODY_BYTES);
            final MediaType mediaType = responseBody.contentType();

            if (mediaType != null) {
                final String subtype = mediaType.subtype();

                if (subtype != null && subtype.equals("json")) {
                    return responseBody.string();
                }
            }
            return "";
        }
        catch (final IOException e) {
            Log.e(TAG, "IOException while logging the body of the response");
            return "";
        }
    }

    /**
     * Logs the string in chunks of 3000 chars so that each fits on the Logcat.
     */
    private static void logLargeString(String str) {
        // Splits recursively: a 7000-char string is logged as pieces of 3000, 3000 and 1000 chars,
        // and an empty string is logged once as empty.
        if (str.length() > 3000) {
            Log.i(TAG, str.substring(0, 3000));
            logLargeString(str.substring(3000));
        }
        else {
            Log.i(TAG, str);
        }
    }
}
