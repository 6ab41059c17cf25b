/*
 * Robolectric tests that sign in against a stub server, which is started before each test and
 * stopped after it, and then check what the sign-in left on that server or in the app. The first
 * test checks the GPS event posted at sign-in and its position. The second checks that feature
 * flags read through RemoteFeatureManager2 follow the server's remote config, including after a
 * change to it. The third checks that the installation token is stored in the session and posted
 * as the only device record.
 */
package com.cytetro.care2.jobs;

import static com.cytetro.care2.jobs.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cytetro.care2.activity.DashboardActivity;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.manager.remote_feature.Feature;
import com.cytetro.care2.manager.remote_feature.RemoteFeatureManager2;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import kotlin.Unit;
import stubserver.StubServer;

/** The jobs that rest on device services at sign-in: the GPS event log, feature flags, push device registration. */
@RunWith(RobolectricTestRunner.class)
public class DeviceServicesJobsTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = JobTestSupport.startServer();
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer();
    }

    @Test
    public void signInWithThePositionLogsTheLoginEventThere() {
        JobTestSupport.grantLocationPermission();
        JobTestSupport.setPosition(39.7990, -89.6440);
        Intent next = JobTestSupport.loginOnline();

        // The sign-in must have produced exactly one GPS event, and it must carry the position set
        // just before.
        List<JsonObject> events = server.records("gpsEvents");
        assertEquals(1, events.size());
        assertEquals("LOGIN", events.get(0).get("eventType").getAsString());
        // Both coordinates are compared with a 1e-9 tolerance, so the values set with setPosition
        // must reach the server unchanged.
        assertEquals(39.7990, events.get(0).get("eventLocationLatitude").getAsDouble(), 1e-9);
        assertEquals(-89.6440, events.get(0).get("eventLocationLongitude").getAsDouble(), 1e-9);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // Launching the dashboard with the intent the sign-in returned also runs its start-up with
        // the extras the sign-in passed.
        JobTestSupport.launch(DashboardActivity.class, next);
    }

    @Test
    public void featureFlagsFollowTheServersValues() {
        JobTestSupport.loginOnline();
        for (Feature feature : Feature.values()) {
            // The feature's key is the failure message, so a failing assertion names the flag that
            // was not on.
            assertEquals(feature.getKey(), Boolean.TRUE, flag(feature));
        }
        // The server's document is changed after sign-in, and flag() fetches and activates again,
        // so the new value must win. The value is the string "false", which the app has to read as
        // Boolean false.
        server.document("remoteConfig").addProperty(Feature.MULTIPLE_DIAGNOSIS.getKey(), "false");
        assertEquals(Boolean.FALSE, flag(Feature.MULTIPLE_DIAGNOSIS));
    }

    /** The flag as the app reads it (fetched and activated first). */
    private static Boolean flag(Feature feature) {
        // One-element arrays let the callback, a lambda that can only capture effectively final
        // locals, hand its value out. The flag may come back null if the callback passes null.
        Boolean[] value = new Boolean[1];
        boolean[] done = new boolean[1];
        RemoteFeatureManager2.INSTANCE.isFeatureEnabled(feature, enabled -> {
            value[0] = enabled;
            done[0] = true;
            return Unit.INSTANCE;
        });
        waitFor("the flag " + feature.getKey(), () -> done[0]);
        return value[0];
    }

    @Test
    public void signInRegistersTheInstallationTokenAsDeviceToken() {
        JobTestSupport.loginOnline();
        SessionManager session = SessionManager.getInstance();
        // Registration runs in the background, so the test waits for the session's
        // "device_token_synced" to read "true" before it compares any tokens.
        waitFor("the device registration", () -> "true".equals(session.loadValue("device_token_synced")));

        // The expected token is the one in the first installation record's authToken. Both the
        // session value and the single device record must hold it.
        String token = server.records("installations").get(0).getAsJsonObject("authToken").get("token").getAsString();
        assertEquals(token, session.loadValue("device_token"));
        List<JsonObject> devices = server.records("devices");
        assertEquals(1, devices.size());
        assertEquals(token, devices.get(0).get("DeviceToken").getAsString());
    }
}
