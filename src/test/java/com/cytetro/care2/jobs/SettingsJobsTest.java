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

    /** Signs in and opens Settings from the drawer. */
    private static SettingsActivity settings() {
        DashboardActivity dashboard = JobTestSupport.launch(DashboardActivity.class, JobTestSupport.loginOnline());
        assertTrue(dashboard.findViewById(R.id.nav_view_main_settings_selector).performClick());
        return JobTestSupport.launch(SettingsActivity.class, JobTestSupport.waitForStartedActivity(dashboard));
    }

    private static SettingsFragment fragment(SettingsActivity settings) {
        return (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container);
    }

    /** Taps the preference with this key. */
    private static void tap(SettingsActivity settings, String key) {
        fragment(settings).findPreference(key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ownSignatureAndPhotoReachTheServer() throws Exception {
        SettingsActivity settings = settings();
        tap(settings, "employee_signature");
        Intent ask = JobTestSupport.waitForStartedActivity(settings);
        SignatureActivity pad = JobTestSupport.launch(SignatureActivity.class, ask);
        View drawing = pad.findViewById(R.id.drawing_view);
        long t = SystemClock.uptimeMillis();
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 50, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 30, 0));
        assertTrue(pad.findViewById(R.id.save).performClick());
        waitFor("the signature", pad::isFinishing);
        shadowOf(settings).receiveResult(ask, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        waitFor("the signature on the server", () -> JobTestSupport.serverGet("employees/1001/activesignature").isJsonObject());
        assertEquals(DBManager.loadAll(EmployeeSignature.class).get(0).getSignature(),
                JobTestSupport.serverGet("employees/1001/activesignature").getAsJsonObject().get("Signature").getAsString());

        // The device's camera: an app that takes a picture into the file the intent names.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(App.getContext().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        tap(settings, "employee_profile_image");
        Intent capture = shadowOf(settings).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File[] files = App.getContext().getExternalFilesDir("tmp").listFiles();
        assertEquals(1, files.length);
        try (FileOutputStream out = new FileOutputStream(files[0])) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(settings).receiveResult(capture, android.app.Activity.RESULT_OK, new Intent());
        waitFor("the photo on the server", () -> JobTestSupport.serverGet("employees/1001/profileImage").isJsonObject());
        byte[] jpeg = Base64.decode(JobTestSupport.serverGet("employees/1001/profileImage").getAsJsonObject().get("imageData").getAsString(), Base64.DEFAULT);
        Bitmap photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(200, photo.getWidth()); // the app's 200 x 200 upload size
    }

    @Test
    public void databaseInformationThenEraseReturnsToSignIn() {
        SettingsActivity settings = settings();
        tap(settings, "database_info");
        Dialog info = ShadowDialog.getLatestDialog();
        assertNotNull(info);
        StringBuilder rows = new StringBuilder();
        for (int id : new int[]{R.id.dialog_database_info_name_row, R.id.dialog_database_info_encrypted_row, R.id.dialog_database_info_version_row,
                R.id.dialog_database_info_caseload_row, R.id.dialog_database_info_schedule_row, R.id.dialog_database_info_recent_visits_row}) {
            TextRow row = info.findViewById(id);
            rows.append(row.getPrimaryTextView().getText()).append(" = ").append(row.getSecondaryTextView().getText()).append('\n');
        }
        // the rows the sign-in stored: the caregiver's caseload and schedule items
        assertEquals("Database name = 1001_demo.db\nEncrypted = No\nVersion = 133\nCaseload rows = " + DBManager.loadAll(Client.class).size()
                + "\nSchedule rows = " + DBManager.loadAll(ScheduleItem.class).size() + "\nRecent visit rows = 0\n", rows.toString());
        for (int id : new int[]{R.id.dialog_database_info_size_row, R.id.dialog_database_info_table_count_row}) {
            TextRow row = info.findViewById(id);
            assertFalse(row.getPrimaryTextView().getText().toString().isEmpty());
            assertFalse(row.getSecondaryTextView().getText().toString().isEmpty());
        }
        assertTrue(info.findViewById(android.R.id.button1).performClick());

        tap(settings, "database_erase");
        assertTrue(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = JobTestSupport.waitForStartedActivity(settings);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(DBManager.isInit());
    }
}
