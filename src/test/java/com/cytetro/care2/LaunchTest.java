/*
 * Starts the app the way the launcher does: it resolves the manifest's launch intent, drives that
 * activity through Robolectric, then checks what LoginActivity shows or forwards to. SSO mode is
 * read from the process-wide SessionManager, so setUp and tearDown both reset it. The controller
 * of the last launch is kept in a field so tearDown can take the activity down even when an
 * assertion fails.
 */
package com.cytetro.care2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytetro.care2.activity.LoginActivity;
import com.cytetro.care2.activity.SsoLoginActivity;
import com.cytetro.care2.manager.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The process start: App, then the manifest's launcher activity, LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The application Robolectric created for this test; launcherOpensTheLoginForm checks that it
     * is the app's App class.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * launch overwrites this field, so a test that launches twice must destroy the first activity
     * itself, as the SSO test does.
     */
    private ActivityController<? extends Activity> controller;

    @Before
    public void setUp() {
        // SessionManager is a process-wide singleton; start each test with SSO mode off
        SessionManager.getInstance().setIsSSOModeOn(false);
    }

    @After
    public void tearDown() {
        // Still null when the test failed before any launch.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SessionManager.getInstance().setIsSSOModeOn(false);
    }

    /** Launches what the launcher would: the activity the manifest gives MAIN + LAUNCHER. */
    private Activity launch() throws ClassNotFoundException {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(intent);
        return launch(intent);
    }

    /**
     * Builds the activity class named in the intent and runs it through create, start and resume
     * with that intent. It then drains the main looper, so any posted work, such as a forward to
     * another screen, has happened before the caller looks.
     */
    private Activity launch(Intent intent) throws ClassNotFoundException {
        ComponentName component = intent.getComponent();
        controller = Robolectric.buildActivity(
                Class.forName(component.getClassName()).asSubclass(Activity.class), intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void launcherOpensTheLoginForm() throws Exception {
        assertTrue(app instanceof App);
        assertSame(app, App.getContext());

        Activity activity = launch();

        assertTrue(activity instanceof LoginActivity);
        assertFalse(activity.isFinishing());
        for (int id : new int[]{R.id.activity_login_username_text, R.id.activity_login_password_text,
                R.id.activity_login_domain_text}) {
            View field = activity.findViewById(id);
            assertTrue(field instanceof EditText);
            assertTrue(field.isShown() && field.isEnabled());
        }
        View signIn = activity.findViewById(R.id.activity_login_button);
        assertTrue(signIn.isShown());
        assertEquals(app.getString(R.string.action_sign_in_short), ((TextView) signIn).getText().toString());
        // No other activity was started, so the form itself is the screen and no forward is
        // pending.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void ssoModeForwardsToSsoLoginUnlessComingBackFromIt() throws Exception {
        // set by SsoLoginActivity after an SSO sign-in
        SessionManager.getInstance().setIsSSOModeOn(true);

        Activity activity = launch();

        // With SSO mode on, LoginActivity finishes itself and starts SsoLoginActivity.
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SsoLoginActivity.class.getName(), next.getComponent().getClassName());

        // SsoLoginActivity's own link back to the password form carries ARG_IS_FROM_SSO_LOGIN
        controller.pause().stop().destroy();
        // The extra's key is written here as a literal, so it must match the key LoginActivity
        // reads.
        Intent fromSso = new Intent(app, LoginActivity.class).putExtra("ARG_IS_FROM_SSO_LOGIN", true);
        Activity back = launch(fromSso);

        // Coming back from SSO, the form stays open and nothing is forwarded, although SSO mode is
        // still on.
        assertFalse(back.isFinishing());
        assertNull(shadowOf(back).getNextStartedActivity());
    }
}
