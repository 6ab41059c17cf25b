/*
 * Stand-in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config), which no registry
 * here serves. Values are the remote ones last activated, else the in-app defaults set through
 * setDefaultsAsync(int). fetch() reads the parameters from the Remote Config service's fetch call
 * (POST https://firebaseremoteconfig.googleapis.com/v1/projects/<project id>/namespaces/firebase:fetch,
 * answered by the stub server from its seed) with the default FirebaseApp's project, app id and API
 * key; activate() makes the fetched values the ones get* answers. Every fetch reads the service (the
 * minimum fetch interval is not kept), and no real-time update is ever delivered to a
 * ConfigUpdateListener.
 */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {

    private static final String FETCH_URL =
            "https://firebaseremoteconfig.googleapis.com/v1/projects/%s/namespaces/firebase:fetch";

    /** Fetches run off the calling thread, as the real client's do. */
    private static final Executor NETWORK = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "remote-config");
        thread.setDaemon(true);
        return thread;
    });

    private static FirebaseRemoteConfig instance;

    /** Values from the defaults resource, by key. */
    private final Map<String, String> defaults = new HashMap<>();

    /** Remote values: the last fetched (null once activated) and the activated ones. */
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Accepted and completed; the fetch interval is not kept (every fetch reads the service). */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /**
     * Reads an XML resource of the form
     * {@code <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>}.
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> parsed = new HashMap<>();
        try (XmlResourceParser parser = appContext().getResources().getXml(resourceId)) {
            String element = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    element = parser.getName();
                    if ("entry".equals(element)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(element)) {
                        key = parser.getText().trim();
                    } else if ("value".equals(element)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        parsed.put(key, value != null ? value : "");
                    }
                    element = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (defaults) {
            defaults.clear();
            defaults.putAll(parsed);
        }
        return Tasks.forResult(null);
    }

    /** Reads the remote parameters; they take effect on activate(). */
    public Task<Void> fetch() {
        return Tasks.call(NETWORK, () -> {
            Map<String, String> values = download();
            synchronized (this) {
                fetched = values;
            }
            return null;
        });
    }

    /** True when fetched values were activated, false when there were none since the last activation. */
    public synchronized Task<Boolean> activate() {
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        active = fetched;
        fetched = null;
        return Tasks.forResult(true);
    }

    public Task<Boolean> fetchAndActivate() {
        return fetch().onSuccessTask(NETWORK, ignored -> activate());
    }

    /** The fetch call: the parameters' values by key from the answer's "entries". */
    private static Map<String, String> download() throws IOException {
        FirebaseOptions options = FirebaseApp.getInstance().getOptions();
        HttpURLConnection connection = (HttpURLConnection) new URL(
                String.format(FETCH_URL, options.getProjectId())).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("X-Goog-Api-Key", options.getApiKey());
            JSONObject body = new JSONObject();
            body.put("appId", options.getApplicationId());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Remote Config fetch failed: HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    text.write(buffer, 0, n);
                }
            }
            JSONObject entries = new JSONObject(text.toString("UTF-8")).optJSONObject("entries");
            Map<String, String> values = new HashMap<>();
            if (entries != null) {
                for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, entries.getString(key));
                }
            }
            return values;
        } catch (JSONException e) {
            throw new IOException("Remote Config fetch answer is not valid: " + e.getMessage(), e);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The activated remote value, else the default: "true", "1", "yes", "y" and "on" (any case) read
     * as true; anything else, or a key with neither, reads as false.
     */
    public boolean getBoolean(String key) {
        String value;
        synchronized (this) {
            value = active.get(key);
        }
        if (value == null) {
            synchronized (defaults) {
                value = defaults.get(key);
            }
        }
        if (value == null) {
            return false;
        }
        switch (value.trim().toLowerCase(java.util.Locale.ROOT)) {
            case "true":
            case "1":
            case "yes":
            case "y":
            case "on":
                return true;
            default:
                return false;
        }
    }

    /** With no backend, no update or error is ever reported to the listener. */
    public void addOnConfigUpdateListener(ConfigUpdateListener listener) {
    }

    /** The default Firebase app's context when one is initialised, otherwise the application's. */
    private static Context appContext() {
        try {
            return FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException notInitialised) {
            return com.cytetro.care2.App.getContext();
        }
    }
}
