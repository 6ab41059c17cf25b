/*
 * Robolectric tests that drive the login screen against a stub server, which is started before
 * each test and stopped after it, so every test starts from a fresh server. The first test signs
 * in online and checks the started intent, the session's employee id, the opened database and
 * today's clients. The second signs in online once, closes the database, then signs in again with
 * the disconnected-mode switch on: first with a wrong password, then with the right one. The third
 * checks the text each refused login shows. todaysClients reads stored schedule items, error reads
 * a field's error text, and dialogMessageAfter reads the progress dialog's final message and
 * dismisses the dialog.
 */
package com.cytetro.care2.jobs;

import static com.cytetro.care2.jobs.JobTestSupport.DOMAIN;
import static com.cytetro.care2.jobs.JobTestSupport.PASSWORD;
import static com.cytetro.care2.jobs.JobTestSupport.TIMEOUT_MS;
import static com.cytetro.care2.jobs.JobTestSupport.USER;
import static com.cytetro.care2.jobs.JobTestSupport.idleUntil;
import static com.cytetro.care2.jobs.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cytetro.care2.R;
import com.cytetro.care2.activity.DashboardActivity;
import com.cytetro.care2.activity.LoginActivity;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.google.android.material.textfield.TextInputLayout;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** Password sign-in (connected and disconnected) from the launcher screen to the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void setUp() {
        // The returned server is not kept, because these tests never read its records.
        JobTestSupport.startServer();
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer();
    }

    /** Clients of the single-client schedule items stored for today. */
    private static Set<Long> todaysClients() {
        // A TreeSet makes the comparison with {501, 502} independent of load order, and collapses
        // a client who has several single visits today into one entry.
        Set<Long> clients = new TreeSet<>();
        List<ScheduleItem> items = DBManager.loadAll(ScheduleItem.class);
        for (ScheduleItem item : items) {
            // Group visits are skipped, and only items whose planned local date is today count, so
            // an item planned tomorrow adds nothing.
            if (!item.isGroupVisit() && item.getDateAndTimePlanned().toLocalDate().equals(LocalDate.now())) {
                clients.add(item.getClientId());
            }
        }
        return clients;
    }

    private static CharSequence error(LoginActivity login, int layoutId) {
        // Null while the layout has no error set; the waits below poll for that null to change.
        return ((TextInputLayout) login.findViewById(layoutId)).getError();
    }

    @Test
    public void passwordLoginDownloadsTheScheduleAndOpensTheDashboard() {
        // loginOnline hands back the intent the login screen started, which is not launched yet.
        Intent next = JobTestSupport.loginOnline();

        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1001L, SessionManager.getInstance().getEmployeeId());
        assertTrue(DBManager.isInit());
        assertEquals(new TreeSet<>(List.of(501L, 502L)), todaysClients());

        // Launching that intent is what creates the dashboard; isFinishing staying false shows it
        // did not close itself right away.
        DashboardActivity dashboard = JobTestSupport.launch(DashboardActivity.class, next);
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void disconnectedLoginUsesTheSavedSecretAndRefusesAWrongPassword() {
        JobTestSupport.loginOnline();
        DBManager.close();

        LoginActivity login = JobTestSupport.launchLogin();
        // the switch LoginActivity offers turns on the app-wide disconnected mode
        JobTestSupport.touch(login.findViewById(R.id.activity_login_disconnected_mode_switch));
        // Confirms the touch really toggled the switch before the rest of the test relies on
        // disconnected mode.
        assertTrue(login.<androidx.appcompat.widget.SwitchCompat>findViewById(R.id.activity_login_disconnected_mode_switch).isChecked());

        JobTestSupport.signIn(login, USER, "Wrong-password", DOMAIN);
        waitFor("the offline refusal", () -> error(login, R.id.inputLayoutPassword) != null);
        assertEquals("Incorrect user or password", error(login, R.id.inputLayoutPassword).toString());
        // A refused offline login must leave the database closed.
        assertFalse(DBManager.isInit());

        JobTestSupport.signIn(login, USER, PASSWORD, DOMAIN);
        // Idles for up to 3000 ms in case an error appears late; the null check that follows only
        // passes if no error was set in that time.
        idleUntil(() -> error(login, R.id.inputLayoutPassword) != null, 3000);
        assertNull(error(login, R.id.inputLayoutPassword));
        Intent next = JobTestSupport.waitForStartedActivity(login);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(DBManager.isInit());
        assertEquals(new TreeSet<>(List.of(501L, 502L)), todaysClients());

        // the dashboard's connection strip tells the user so, at the connectivity broadcast a device
        // hands its receiver when registered
        DashboardActivity dashboard = JobTestSupport.launch(DashboardActivity.class, next);
        // The drawer is closed before the final check, which requires the disconnect text to lie
        // inside the window.
        JobTestSupport.closeDrawer(dashboard);
        // Reports a lost connection to the dashboard through the helper in BackgroundJobsTest.
        BackgroundJobsTest.deliverConnectivity(dashboard, false);
        // Waits for the disconnect string, then asserts that an eye could see it.
        ScheduleJobsTest.shownInTheWindow(JobTestSupport.waitForText(dashboard, dashboard.getString(R.string.disconnect)));
    }

    /** Failures that stay on the login screen: the text each one shows, and no next screen. */
    @Test
    public void failedLoginsShowTheirMessage() {
        LoginActivity login = JobTestSupport.launchLogin();

        // empty field: checked before any call
        JobTestSupport.signIn(login, "", PASSWORD, DOMAIN);
        // Asserted at once without waiting, since this refusal happens before any server call.
        assertEquals(login.getString(R.string.error_field_required), error(login, R.id.inputLayoutUsername).toString());

        // status 4: wrong password, shown on the password field
        JobTestSupport.signIn(login, USER, "Wrong-password", DOMAIN);
        // The server's answer arrives asynchronously, so the error is polled for before its text
        // is read.
        waitFor("the password error", () -> error(login, R.id.inputLayoutPassword) != null);
        assertEquals("Invalid user name or password.", error(login, R.id.inputLayoutPassword).toString());

        // status 2: unknown domain, shown on the domain field
        JobTestSupport.signIn(login, USER, PASSWORD, "nosuch");
        waitFor("the domain error", () -> error(login, R.id.inputLayoutDomain) != null);
        // The message repeats the domain the user typed.
        assertEquals("The domain 'nosuch' is not recognised.", error(login, R.id.inputLayoutDomain).toString());

        // statuses -1 (inactive employee) and 7 (login disabled): shown in the progress dialog
        assertEquals("This employee account is inactive.", dialogMessageAfter(login, "former", PASSWORD, DOMAIN));
        assertEquals("Login is disabled for this domain.", dialogMessageAfter(login, USER, PASSWORD, "closed"));

        // None of the four failures started another screen.
        assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
    }

    private static String dialogMessageAfter(LoginActivity login, String user, String password, String domain) {
        JobTestSupport.signIn(login, user, password, domain);
        // A one-element array lets the lambda hand back the view it found, since a lambda may only
        // capture effectively final locals.
        TextView[] message = new TextView[1];
        // The dialog first shows the authenticating text, so the poll waits until the message
        // differs from it; otherwise it would return the progress text instead of the error.
        String waiting = login.getString(R.string.authenticating_ellipsis);
        assertTrue(idleUntil(() -> {
            DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("dialog");
            // Either the fragment or its view may not exist yet; null keeps the poll going.
            message[0] = dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(R.id.message);
            return message[0] != null && !waiting.contentEquals(message[0].getText());
        }, TIMEOUT_MS));
        assertNotNull(message[0]);
        String text = message[0].getText().toString();
        // The message's root view is the dialog's window root, so the title, progress bar, step
        // counter and dismiss button are looked up inside the dialog only.
        View shown = message[0].getRootView();
        // Layout must have run for the getTop and getBottom comparisons below to mean anything.
        JobTestSupport.settle(shown);
        // title, message, progress, then OK
        assertTrue(shown.findViewById(R.id.title).getBottom() <= message[0].getTop()
                && message[0].getBottom() <= shown.findViewById(R.id.progress_bar_determinate).getTop()
                && shown.findViewById(R.id.step_counter).getBottom() <= shown.findViewById(R.id.dismiss).getTop());
        // the dismiss button the error shows closes the dialog for the next attempt
        JobTestSupport.touch(((DialogFragment) login.getSupportFragmentManager().findFragmentByTag("dialog")).getView()
                .findViewById(R.id.dismiss));
        // The text was copied before the dismiss touch, so it survives the dialog closing.
        return text;
    }
}
