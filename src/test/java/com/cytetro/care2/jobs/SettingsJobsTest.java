/*
 * Robolectric tests that drive the Settings screen end to end against a test server that is
 * started before each test and stopped after it. Each test signs in online and opens Settings from
 * the dashboard through settings(). It then taps preference rows by their titles through tap().
 * One test saves a drawn signature and a faked camera photo and checks that both reach the server.
 * Another checks the layout of an acknowledgements card, and the last reads the database
 * information dialog, then erases the database and expects the sign-in screen.
 */
package com.cytetro.care2.jobs;

import static com.cytetro.care2.jobs.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.activity.AcknowledgementsActivity;
import com.cytetro.care2.activity.DashboardActivity;
import com.cytetro.care2.activity.LoginActivity;
import com.cytetro.care2.activity.SettingsActivity;
import com.cytetro.care2.activity.SignatureActivity;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.EmployeeSignature;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.fragment.SettingsFragment;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.view.TextRow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Settings: own signature and photo, database information, erasing the database. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Before
    public void setUp() {
        JobTestSupport.startServer();
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer();
    }

    /** Signs in and opens Settings from the drawer a new user's dashboard opens with. */
    private static SettingsActivity settings() {
        // The dashboard is launched with the intent that the online sign-in returns. It is settled
        // so that its layout is done before the "Settings" drawer entry is looked up by its text.
        DashboardActivity dashboard = JobTestSupport.launch(DashboardActivity.class, JobTestSupport.loginOnline());
        JobTestSupport.settle(dashboard.getWindow().getDecorView());
        JobTestSupport.tap(dashboard, "Settings");
        // The dashboard only records the intent it starts, so the test launches SettingsActivity
        // from that intent itself.
        SettingsActivity settings = JobTestSupport.launch(SettingsActivity.class, JobTestSupport.waitForStartedActivity(dashboard));
        // The drawer is closed so that it does not lie over the preference rows that tap() looks
        // for.
        JobTestSupport.closeDrawer(settings);
        return settings;
    }

    private static SettingsFragment fragment(SettingsActivity settings) {
        return (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container);
    }

    /** Taps the row of the preference with this key. */
    private static void tap(SettingsActivity settings, String key) {
        fragment(settings).scrollToPreference(key); // a swipe brings the row into sight
        // Settling after the scroll lays the row out at its new place before it is looked up by
        // its title.
        JobTestSupport.settle(settings.getWindow().getDecorView());
        // The preference is found by its key and tapped by its visible title, so a key with no
        // preference fails here with a NullPointerException.
        JobTestSupport.tap(settings, String.valueOf(fragment(settings).findPreference(key).getTitle()));
        // Idling the main looper runs the click handling that the tap posted before the caller
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's stroke across the pad, through the window. */
    private static void sign(View pad) {
        // The events go to the root view in window coordinates, so they reach the pad through
        // normal touch dispatch. The stroke runs from (10,10) through (80,50) to (120,30) relative
        // to the pad's top-left corner, 10 ms apart.
        int[] at = new int[2];
        pad.getLocationInWindow(at);
        View root = pad.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, at[0] + 80, at[1] + 50, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, at[0] + 120, at[1] + 30, 0));
    }

    @Test
    public void ownSignatureAndPhotoReachTheServer() throws Exception {
        SettingsActivity settings = settings();
        tap(settings, "employee_signature");
        Intent ask = JobTestSupport.waitForStartedActivity(settings);
        SignatureActivity pad = JobTestSupport.launch(SignatureActivity.class, ask);
        View drawing = pad.findViewById(R.id.drawing_view);
        // A pad under 100 pixels high could miss the stroke's points, which reach 50 pixels down.
        assertTrue("the pad is " + drawing.getHeight() + " high", drawing.getHeight() >= 100);
        sign(drawing);
        // a stroke cleared (after the readable Yes), then signed again
        JobTestSupport.tap(pad, pad.getString(R.string.clear_signature));
        ScheduleJobsTest.confirm();
        // This checks that the clear was recorded before the second stroke is drawn.
        assertTrue(((com.cytetro.care2.view.DrawingView) drawing).isSignatureRecentlyCleared());
        sign(drawing);
        // The name field and the load button are only checked when the pad shows them.
        for (int id : new int[]{R.id.signature_name, R.id.load_employee_signature_button}) {
            if (pad.findViewById(id).getVisibility() == View.VISIBLE) {
                ScheduleJobsTest.shownInTheWindow(pad.findViewById(id));
            }
        }
        JobTestSupport.touch(pad.findViewById(R.id.save));
        // Saving finishes the pad, so the test waits for that before it reads the pad's result.
        waitFor("the signature", pad::isFinishing);
        // Robolectric does not deliver activity results by itself, so the pad's result code and
        // intent are handed to Settings as the answer to the request that opened the pad.
        shadowOf(settings).receiveResult(ask, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        waitFor("the signature on the server", () -> JobTestSupport.serverGet("employees/1001/activesignature").isJsonObject());
        // The server's copy must equal the first signature stored locally.
        assertEquals(DBManager.loadAll(EmployeeSignature.class).get(0).getSignature(),
                JobTestSupport.serverGet("employees/1001/activesignature").getAsJsonObject().get("Signature").getAsString());

        // The device's camera: an app that takes a picture into the file the intent names.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // Registering an activity for the capture action lets the intent resolve, so the app
        // starts the capture.
        shadowOf(App.getContext().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        tap(settings, "employee_profile_image");
        Intent capture = shadowOf(settings).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Before the capture is started, the app has created exactly one file in its external
        // "tmp" folder; the test writes the picture into that file.
        File[] files = App.getContext().getExternalFilesDir("tmp").listFiles();
        assertEquals(1, files.length);
        try (FileOutputStream out = new FileOutputStream(files[0])) {
            // The test writes a 320 x 240 JPEG at quality 90 as the camera's picture.
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries an empty intent, so the app has to read the photo from the file and
        // not from the result data.
        shadowOf(settings).receiveResult(capture, android.app.Activity.RESULT_OK, new Intent());
        waitFor("the photo on the server", () -> JobTestSupport.serverGet("employees/1001/profileImage").isJsonObject());
        byte[] jpeg = Base64.decode(JobTestSupport.serverGet("employees/1001/profileImage").getAsJsonObject().get("imageData").getAsString(), Base64.DEFAULT);
        Bitmap photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // A 320-pixel-wide source that arrives 200 wide shows that the app rescaled the photo
        // before it sent it.
        assertEquals(200, photo.getWidth()); // the app's 200 x 200 upload size
    }

    @Test
    public void acknowledgementsShowEachLibrarysTextsOneUnderAnother() {
        SettingsActivity settings = settings();
        tap(settings, "app_attributes");
        AcknowledgementsActivity acknowledgements = JobTestSupport.launch(AcknowledgementsActivity.class,
                JobTestSupport.waitForStartedActivity(settings));
        androidx.recyclerview.widget.RecyclerView list = acknowledgements.findViewById(R.id.recycler_view);
        // The test waits until the adapter has bound at least one card.
        waitFor("the libraries", () -> list.getChildCount() > 0);
        // the first card's texts, each below the one before: none drawn over another
        android.view.ViewGroup card = (android.view.ViewGroup) list.getChildAt(0);
        // Starting at Integer.MIN_VALUE lets the first visible text pass the check.
        int bottom = Integer.MIN_VALUE;
        int texts = 0;
        for (int id : new int[]{R.id.library_name, R.id.copyright_notice, R.id.license_message_first_part, R.id.license_link,
                R.id.license_message_second_part, R.id.repository_link}) {
            android.widget.TextView text = card.findViewById(id);
            // Hidden or empty texts take no part in the order check.
            if (text.isShown() && text.length() > 0) {
                int[] at = new int[2];
                text.getLocationInWindow(at);
                assertTrue(text.getText() + " overlaps the text above it", at[1] >= bottom);
                bottom = at[1] + text.getHeight();
                texts++;
            }
        }
        // With fewer than two texts compared, the overlap check would prove nothing.
        assertTrue(texts >= 2);
        JobTestSupport.touch(acknowledgements.findViewById(R.id.toolbar_close_button));
        assertTrue(acknowledgements.isFinishing());
    }

    @Test
    public void databaseInformationThenEraseReturnsToSignIn() {
        SettingsActivity settings = settings();
        tap(settings, "database_info");
        // The dialog taken here is the one that the database_info tap opened.
        Dialog info = ShadowDialog.getLatestDialog();
        assertNotNull(info);
        StringBuilder rows = new StringBuilder();
        for (int id : new int[]{R.id.dialog_database_info_name_row, R.id.dialog_database_info_encrypted_row, R.id.dialog_database_info_version_row,
                R.id.dialog_database_info_caseload_row, R.id.dialog_database_info_schedule_row, R.id.dialog_database_info_recent_visits_row}) {
            TextRow row = info.findViewById(id);
            // Each row is reduced to "title = value" so that all six rows can be checked in one
            // comparison.
            rows.append(row.getPrimaryTextView().getText()).append(" = ").append(row.getSecondaryTextView().getText()).append('\n');
        }
        // the rows the sign-in stored: the caregiver's caseload and schedule items
        assertEquals("Database name = 1001_demo.db\nEncrypted = No\nVersion = 133\nCaseload rows = " + DBManager.loadAll(Client.class).size()
                + "\nSchedule rows = " + DBManager.loadAll(ScheduleItem.class).size() + "\nRecent visit rows = 0\n", rows.toString());
        // The size and the table count vary from run to run, so these rows are only checked for
        // having text.
        for (int id : new int[]{R.id.dialog_database_info_size_row, R.id.dialog_database_info_table_count_row}) {
            TextRow row = info.findViewById(id);
            assertFalse(row.getPrimaryTextView().getText().toString().isEmpty());
            assertFalse(row.getSecondaryTextView().getText().toString().isEmpty());
        }
        // The information dialog is closed with its positive button before the erase row is
        // tapped.
        ScheduleJobsTest.pressReadable(info.findViewById(android.R.id.button1));

        tap(settings, "database_erase");
        // Confirming with the erase dialog's positive button starts the erase.
        ScheduleJobsTest.pressReadable(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        // Idling runs the erase work that was posted to the main looper, so the following activity
        // start is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = JobTestSupport.waitForStartedActivity(settings);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // After the erase, DBManager must no longer report an initialised database.
        assertFalse(DBManager.isInit());
    }
}
