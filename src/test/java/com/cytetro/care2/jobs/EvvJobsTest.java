/*
 * Robolectric tests that drive the app's EVV screens against a stub server: clock-in, clock-out
 * with signatures, and manual adjustment of a visit's start or end. Each test signs in, sometimes
 * after changing a server record with server.set. It then walks the chain of activities: next
 * starts each screen from the intent its parent fired, and returnResult hands the finished child's
 * result back by hand. Finally it reads the server's EVV transaction for the visit through
 * evvRecord and recordValue. The helpers are chained in order: a sign-in, startEvvVisit, a
 * clock-in, then endEvvAndSign or an adjustment helper. The GPS provider is switched on the
 * LocationManager shadow, and the position is set through JobTestSupport before the screens read
 * it.
 */
package com.cytetro.care2.jobs;

import static com.cytetro.care2.jobs.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.activity.AdjustEvvRecordsActivity;
import com.cytetro.care2.activity.AllVisitsActivity;
import com.cytetro.care2.activity.DashboardActivity;
import com.cytetro.care2.activity.EndEvvManualAdjustmentActivity;
import com.cytetro.care2.activity.EvvConfirmationActivity;
import com.cytetro.care2.activity.EvvOptionSelectionActivity;
import com.cytetro.care2.activity.EvvOtherActivity;
import com.cytetro.care2.activity.EvvReasonCodeActivity;
import com.cytetro.care2.activity.SignAndSubmitActivity;
import com.cytetro.care2.activity.SignatureActivity;
import com.cytetro.care2.activity.VisitPreviewActivity;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.view.DateTimeButtonRow;
import com.cytetro.care2.view.SignatureRow;
import com.cytetro.care2.view.TextInputRow;
import com.cytetro.care2.view.TextInputRow2;
import com.cytetro.care2.view.TextInputSpinnerRow;
import com.cytetro.careV2.ui.features.visits.VisitDetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** EVV: clock-in and clock-out of the seeded EVV visits, and the manual adjustments of past ones. */
@RunWith(RobolectricTestRunner.class)
public class EvvJobsTest {

    /** Seeded EVV visits of the caregiver with client 501: today 08:00 and yesterday 10:00. */
    private static final long TODAY_EVV = 9171L;
    private static final long YESTERDAY_EVV = 9172L;

    /**
     * Set anew in setUp for each test; the tests read what the app sent through its records and
     * change seeded records through set.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = JobTestSupport.startServer();
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer();
    }

    /** Hands a finished child's result back to the activity that started it. */
    private static void returnResult(Activity parent, Intent started, Activity child) {
        // Robolectric does not pass a child's result to its parent by itself. Waiting until the
        // child is finishing makes its result code and intent final before they are fed to the
        // parent's onActivityResult; handing them over earlier could pass an unset result.
        waitFor(child.getClass().getSimpleName() + " to finish", child::isFinishing);
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Starts the next screen that activity opened, asserting its class. */
    private static <T extends Activity> T next(Activity activity, Class<T> type) {
        // The intent the app fired is reused for the launch, so the new screen gets the same
        // extras the app gave it.
        Intent intent = JobTestSupport.waitForStartedActivity(activity);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return JobTestSupport.launch(type, intent);
    }

    /** The position of 48 Maple Rd, Springfield (a seeded place, away from client 501's 12 Elm St). */
    private static final double LATITUDE = 39.77;
    private static final double LONGITUDE = -89.68;

    /** Connected sign-in with the location permission granted and the device at LATITUDE, LONGITUDE. */
    private static DashboardActivity signInWithGps() {
        // The permission and the position are set before the dashboard opens, so the sign-in and
        // the screens after it can read a fix.
        JobTestSupport.grantLocationPermission();
        JobTestSupport.setPosition(LATITUDE, LONGITUDE);
        return JobTestSupport.dashboard();
    }

    /** Connected sign-in with the device at client 501's address, 12 Elm St (a seeded place). */
    private static DashboardActivity signInAtTheClientsAddress() {
        JobTestSupport.grantLocationPermission();
        // These are the coordinates waitForTheLookup looks for ("39.799" in the location text), so
        // that helper only works after this sign-in.
        JobTestSupport.setPosition(39.799, -89.644);
        return JobTestSupport.dashboard();
    }

    /** Waits for the fix on the option screen and for the end of its address lookup (the progress shows meanwhile). */
    private static void waitForTheLookup(EvvOptionSelectionActivity options) {
        TextView location = options.findViewById(R.id.location_string);
        // The fix is awaited first, so that a progress view that is not yet showing is not taken
        // for the end of a lookup that has not begun.
        waitFor("the fix", () -> location.getText().toString().contains("39.799"));
        waitFor("the address of the position", () -> options.findViewById(R.id.progress_evv_enable).getVisibility() == View.GONE);
    }

    /** Sign-in, then the visit's preview "Start" from the dashboard: the EVV option screen opens. */
    private static EvvOptionSelectionActivity startEvvVisit(DashboardActivity dashboard, long plannerId) {
        // The preview is a child of the dashboard, and its "Start" result sends the dashboard on
        // to the option screen. The option screen's own result is later returned to the dashboard
        // by the clock-in helpers.
        dashboard.onStartVisitSelected(plannerId);
        VisitPreviewActivity preview = next(dashboard, VisitPreviewActivity.class);
        JobTestSupport.touch(preview.findViewById(R.id.activity_visit_preview_start_button));
        returnResult(dashboard, preview.getIntent(), preview);
        return next(dashboard, EvvOptionSelectionActivity.class);
    }

    /** Presses the negative button of the dialog on top ("No" to the GPS question). */
    private static void answerNo() {
        // The latest dialog must be an androidx AlertDialog, and the assertion fails if no dialog
        // has been shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        JobTestSupport.touch(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
    }

    /** Touches the toolbar's SAVE. */
    private static void save(Activity screen) {
        JobTestSupport.touch(screen.findViewById(R.id.action_save));
    }

    private static void setGpsEnabled(boolean enabled) {
        LocationManager manager = (LocationManager) App.getContext().getSystemService(Context.LOCATION_SERVICE);
        // The change lasts for the rest of the test: after clockInWithoutGps the provider stays
        // off, which the end-capture test relies on.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
    }

    /** Clocks in without GPS (Save, "No" to going on without coordinates): visit details open. */
    private static VisitDetailsActivity clockInWithoutGps(DashboardActivity dashboard, EvvOptionSelectionActivity options) {
        // With GPS off, Save asks whether to go on without coordinates. Once that is answered, the
        // option screen finishes and its result makes the dashboard open the visit details.
        setGpsEnabled(false);
        save(options);
        answerNo();
        returnResult(dashboard, options.getIntent(), options);
        return next(dashboard, VisitDetailsActivity.class);
    }

    /** Opens the location type row's list with its button and touches the type's row. */
    private static void pickLocationType(Activity screen, String name) {
        TextInputSpinnerRow row = screen.findViewById(R.id.location_type_row);
        JobTestSupport.touch(row.findViewById(R.id.row_text_input_spinner_button));
        // The spinner's list has no public getter, so the private mPopup field is read as a
        // ListPopupWindow. Its list view may be null until the popup shows, which is why the wait
        // checks for null. The assignment inside the condition keeps the found row for the touch
        // that follows.
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(row.getSpinner(), "mPopup")).getListView();
        View[] type = new View[1];
        waitFor("\"" + name + "\" in the list", () -> list != null && (type[0] = JobTestSupport.findText(list, name)) != null);
        JobTestSupport.touch(type[0]);
        // Touching the row must close the list with the type's name as the row's text.
        assertEquals(name, row.getText());
    }

    /** Waits for the fix's address (looked up on the server) in the option screen's address row. */
    private static TextInputRow addressRowAfterLookup(EvvOptionSelectionActivity options) {
        TextInputRow address = options.findViewById(R.id.activity_add_evv_address_address_row);
        // The address row fills from the server's lookup of the fix even when the row is hidden;
        // the first test asserts that it is not shown.
        waitFor("the address of the position", () -> "48 Maple Rd".equals(address.getTextString()));
        return address;
    }

    /** Save on the option screen once the fix's address is in: the visit details open. */
    private static VisitDetailsActivity clockInWithGps(DashboardActivity dashboard, EvvOptionSelectionActivity options) {
        // Waiting for the looked-up address first means Save runs only after the lookup has ended.
        addressRowAfterLookup(options);
        save(options);
        returnResult(dashboard, options.getIntent(), options);
        return next(dashboard, VisitDetailsActivity.class);
    }

    /** Opens the reason-code picker of an adjustment screen and takes the first code (by name). */
    private static void pickReasonCode(Activity screen) {
        View picker = screen.findViewById(R.id.reasonCodePicker);
        JobTestSupport.touch(picker);
        // The code list is a child of the adjustment screen, so its result goes back to that
        // screen and not to the dashboard.
        EvvReasonCodeActivity codes = next(screen, EvvReasonCodeActivity.class);
        RecyclerView list = codes.findViewById(R.id.reason_code_recycler);
        // getChildAt(0) is the first row the RecyclerView has laid out, so the list must already
        // hold its codes when next returns. The tests expect "RC02" from that row.
        JobTestSupport.touch(list.getChildAt(0));
        returnResult(screen, codes.getIntent(), codes);
    }

    /**
     * Opens "Adjust record" for yesterday's EVV visit at the client's address, picks yesterday 10:05
     * in the row's date and time dialogs and captures the device's fix (48 Maple Rd).
     */
    private static AdjustEvvRecordsActivity adjustYesterdaysStartWithTheCapturedFix() {
        DashboardActivity dashboard = signInAtTheClientsAddress();
        // The position is the one at the client's address, so waitForTheLookup can match the fix
        // before the screen is used.
        EvvOptionSelectionActivity options = startEvvVisit(dashboard, YESTERDAY_EVV);
        waitForTheLookup(options);
        // offered for a past visit only
        assertTrue(options.findViewById(R.id.cons_adjust_record).isShown());
        JobTestSupport.touch(options.findViewById(R.id.cons_adjust_record));
        AdjustEvvRecordsActivity adjust = next(options, AdjustEvvRecordsActivity.class);
        DateTimeButtonRow when = adjust.findViewById(R.id.btn_date_time_row);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        JobTestSupport.touch(when.findViewById(R.id.list_item_datetime_row_date));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The dialog counts months from 0 and Joda counts them from 1, so March (3) is passed as
        // 2.
        date.updateDate(yesterday.getYear(), yesterday.getMonthOfYear() - 1, yesterday.getDayOfMonth());
        JobTestSupport.touch(date.getButton(DialogInterface.BUTTON_POSITIVE));
        JobTestSupport.touch(when.findViewById(R.id.list_item_datetime_row_time));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The time dialog gets 10:05, the start the adjustment tests later expect on the server.
        time.updateTime(10, 5);
        JobTestSupport.touch(time.getButton(DialogInterface.BUTTON_POSITIVE));
        // where it was: the device has moved on to 48 Maple Rd, and "Capture GPS" takes that fix
        JobTestSupport.setPosition(LATITUDE, LONGITUDE);
        JobTestSupport.tap(adjust, adjust.getString(R.string.evv_capture_gps));
        TextView latitude = adjust.findViewById(R.id.tv_latitude);
        // String.valueOf(39.77) is "39.77", so the wait ends once the latitude view shows the new
        // fix rather than the one from sign-in.
        waitFor("the captured fix", () -> latitude.getText().toString().contains(String.valueOf(LATITUDE)));
        return adjust;
    }

    /** Clocks in to yesterday's EVV visit without GPS, ends it with both signatures and opens the end adjustment. */
    private static EndEvvManualAdjustmentActivity adjustYesterdaysEnd() {
        // This sign-in sets no position. clockInWithoutGps then turns GPS off, and it stays off
        // for everything done on the returned screen.
        DashboardActivity dashboard = JobTestSupport.dashboard();
        VisitDetailsActivity details = clockInWithoutGps(dashboard, startEvvVisit(dashboard, YESTERDAY_EVV));
        EvvConfirmationActivity confirmation = endEvvAndSign(details);
        // The adjustment screen opens from the confirmation, so both signatures made there already
        // exist when it starts.
        JobTestSupport.touch(confirmation.findViewById(R.id.cons_adjust_record_endevv));
        EndEvvManualAdjustmentActivity adjust = next(confirmation, EndEvvManualAdjustmentActivity.class);
        // As with the start adjustment, the picker only shows once the reason-code flag has been
        // fetched.
        waitFor("the reason-code picker", adjust.findViewById(R.id.reasonCodePicker)::isShown);
        return adjust;
    }

    /** "End EVV" on the visit details, both signatures on the confirmation screen. */
    private static EvvConfirmationActivity endEvvAndSign(VisitDetailsActivity details) {
        // For a visit that holds an EVV record, this button opens the confirmation screen rather
        // than Sign & submit.
        JobTestSupport.touch(details.findViewById(R.id.fragment_visit_details_submit_button));
        EvvConfirmationActivity confirmation = next(details, EvvConfirmationActivity.class);
        sign(confirmation, confirmation.findViewById(R.id.employee_signature), "Casey Caregiver");
        sign(confirmation, confirmation.findViewById(R.id.client_signature), "Alice Anderson");
        return confirmation;
    }

    /** Draws a stroke on the signature screen the row opened, types the name and saves. */
    private static void sign(Activity parent, View row, String name) {
        JobTestSupport.touch(row);
        SignatureActivity signature = next(parent, SignatureActivity.class);
        View pad = signature.findViewById(R.id.drawing_view);
        // One stroke is drawn: down at (10,10), a move to (60,40), and up, 10 ms apart on the
        // uptime clock. This leaves a drawing on the pad before the name is typed and Save is
        // touched.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 40, 0));
        ((EditText) signature.findViewById(R.id.signature_name)).setText(name);
        JobTestSupport.touch(signature.findViewById(R.id.save));
        // Each signature screen is a child of the screen that holds the row, so the signature
        // returns to that row's screen.
        returnResult(parent, signature.getIntent(), signature);
    }

    /** A value of the server's EVV record of a visit ("startEvent.locationLatitude"), or null. */
    private String recordValue(long plannerId, String path) {
        // Each dotted step either indexes an array or takes an object member. For example,
        // "clientVerificationPayloadList.0.otherReason" takes the list, then its element 0, then
        // otherReason. A missing or JSON-null step yields null.
        JsonElement e = evvRecord(plannerId);
        for (String key : path.split("\\.")) {
            if (e == null || e.isJsonNull()) {
                return null;
            }
            e = e.isJsonArray() ? e.getAsJsonArray().get(Integer.parseInt(key)) : e.getAsJsonObject().get(key);
        }
        // getAsString turns a JSON number into text, so a type id comes back as "2" and the
        // latitudes must be parsed back with Double.parseDouble.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The EVV record the server holds for a visit, or null. */
    private JsonObject evvRecord(long plannerId) {
        List<JsonObject> records = server.records("evvTransactions");
        // The first record whose _plannerId matches wins; the transaction itself sits under
        // "evvTransaction" in that record.
        for (JsonObject r : records) {
            if (r.get("_plannerId").getAsLong() == plannerId) {
                return r.getAsJsonObject("evvTransaction");
            }
        }
        return null;
    }

    @Test
    public void clockInWithGpsSendsTheStartRecordWithThePositionAndOpensTheVisit() {
        DashboardActivity dashboard = signInWithGps();
        EvvOptionSelectionActivity options = startEvvVisit(dashboard, TODAY_EVV);
        // the option screen as configured: "Other" offered; token, address entry and adjustment not
        assertTrue(options.findViewById(R.id.other_validation_button).isShown());
        assertFalse(options.findViewById(R.id.token_validation_button).isShown());
        assertFalse(options.findViewById(R.id.activity_add_evv_address_address_row).isShown());
        assertFalse(options.findViewById(R.id.cons_adjust_record).isShown());

        // The type must be picked before Save for it to be sent; the server must then receive "2"
        // as the id for the "Community" row.
        pickLocationType(options, "Community");
        clockInWithGps(dashboard, options);
        // The start record is sent in the background, so the test waits for its latitude before
        // reading the other fields.
        waitFor("the start record", () -> recordValue(TODAY_EVV, "startEvent.locationLatitude") != null);
        assertEquals("2", recordValue(TODAY_EVV, "startEvent.locationTypeId"));
        assertEquals(LATITUDE, Double.parseDouble(recordValue(TODAY_EVV, "startEvent.locationLatitude")), 1e-9);
        assertEquals(LONGITUDE, Double.parseDouble(recordValue(TODAY_EVV, "startEvent.locationLongitude")), 1e-9);
    }

    @Test
    public void clockInAtTheClientsAddressSendsItsState() {
        DashboardActivity dashboard = signInAtTheClientsAddress();
        EvvOptionSelectionActivity options = startEvvVisit(dashboard, TODAY_EVV);
        // No location type is picked here, and Save runs only after the fix's address lookup has
        // ended, so the record carries the looked-up state.
        waitForTheLookup(options);
        save(options);
        returnResult(dashboard, options.getIntent(), options);
        next(dashboard, VisitDetailsActivity.class);
        waitFor("the start record", () -> recordValue(TODAY_EVV, "startEvent.dateTimeInUtc") != null);
        assertEquals("IL", recordValue(TODAY_EVV, "manualAddress.state"));
    }

    @Test
    public void clockInWithOtherStoresTheTypedReason() {
        DashboardActivity dashboard = signInWithGps();
        EvvOptionSelectionActivity options = startEvvVisit(dashboard, TODAY_EVV);
        // The Other screen is a child of the option screen, so its result goes to the options
        // first. Only then does the option screen's result go to the dashboard, and this order
        // keeps the typed reason in what the options send.
        JobTestSupport.touch(options.findViewById(R.id.other_validation_button));
        EvvOtherActivity other = next(options, EvvOtherActivity.class);
        ((TextInputRow2) other.findViewById(R.id.activity_evv_other_reason_row)).setText("Met the client at the pharmacy");
        save(other);
        returnResult(options, other.getIntent(), other);

        returnResult(dashboard, options.getIntent(), options);
        next(dashboard, VisitDetailsActivity.class);
        // The reason is read without waiting, so the record must already be on the server once the
        // visit details have opened.
        assertEquals("Met the client at the pharmacy",
                recordValue(TODAY_EVV, "clientVerificationPayloadList.0.otherReason"));
        assertEquals(LATITUDE, Double.parseDouble(recordValue(TODAY_EVV, "startEvent.locationLatitude")), 1e-9);
    }

    @Test
    public void clockInWithAManualAddressRefusesAnEmptyOneAndSavesATypedOne() {
        // Changed before sign-in so the app loads the value with the partner configuration; with
        // it, the option screen shows the address row.
        server.set("partnerConfig", "parameterName", "enable_other_manual_address_entry", "parameterValue", "1");
        DashboardActivity dashboard = signInWithGps();
        EvvOptionSelectionActivity options = startEvvVisit(dashboard, TODAY_EVV);
        TextInputRow address = addressRowAfterLookup(options);
        assertTrue(address.isShown());

        // An empty address must set an error on the input and keep the screen open rather than
        // finish it.
        address.setText("");
        save(options);
        assertEquals(options.getString(R.string.enter_address), address.getTextInputView().getError().toString());
        assertFalse(options.isFinishing());

        // The second Save, with a typed address, finishes the screen, and that address must
        // replace the looked-up one in the record.
        address.setText("77 Oak Ave");
        save(options);
        returnResult(dashboard, options.getIntent(), options);
        next(dashboard, VisitDetailsActivity.class);
        waitFor("the start record", () -> recordValue(TODAY_EVV, "startEvent.dateTimeInUtc") != null);
        assertEquals("77 Oak Ave", recordValue(TODAY_EVV, "manualAddress.addressLine1"));
    }

    @Test
    public void clockOutWithSignaturesSendsTheEndRecordAndOpensSignAndSubmit() {
        DashboardActivity dashboard = signInWithGps();
        VisitDetailsActivity details = clockInWithGps(dashboard, startEvvVisit(dashboard, TODAY_EVV));

        EvvConfirmationActivity confirmation = endEvvAndSign(details);
        assertEquals(confirmation.getString(R.string.evv_use_signatures),
                ((TextView) confirmation.findViewById(R.id.signature_checkbox)).getText().toString());
        // Touching the checkbox chooses to use the confirmation's signatures for the visit; Save
        // then opens Sign & submit.
        JobTestSupport.touch(confirmation.findViewById(R.id.signature_checkbox));
        JobTestSupport.touch(confirmation.findViewById(R.id.activity_evv_confirmation_save));

        SignAndSubmitActivity submit = next(confirmation, SignAndSubmitActivity.class);
        waitFor("the end record on the server", () -> recordValue(TODAY_EVV, "endEvent.locationLatitude") != null);
        assertEquals(LATITUDE, Double.parseDouble(recordValue(TODAY_EVV, "endEvent.locationLatitude")), 1e-9);
        // The signatures are only checked for presence, since their Base64 content depends on the
        // drawn stroke.
        assertNotNull(recordValue(TODAY_EVV, "employeeSignature.signatureInBase64"));
        assertNotNull(recordValue(TODAY_EVV, "clientVerificationPayloadList.0.clientSignature.signatureInBase64"));

        // the confirmation's signatures fill the visit's employee and client rows, and the visit is signed with them
        List<String> names = signedRowNames(submit);
        assertEquals(List.of("Casey Caregiver", "Alice Anderson"), names);
        // A billing group is chosen before signing, the visit is signed and submitted with the
        // session password, and the wait ends when the stub holds one submitted visit.
        JobTestSupport.tap(submit, submit.getString(R.string.select_billing_group));
        JobTestSupport.tap(submit, "Standard");
        VisitFormJobsTest.signAndSubmit(submit);
        VisitFormJobsTest.enterPassword(submit, JobTestSupport.PASSWORD);
        waitFor("the signed visit on the server", () -> JobTestSupport.submittedVisits().size() == 1);
        JsonArray sent = JobTestSupport.submittedVisits().get(0).getAsJsonObject("_submission").getAsJsonArray("base64Signatures");
        // The list of names is reused: it is cleared, then refilled from the submission's
        // signatures in the order they were sent, which must match the rows' order.
        names.clear();
        sent.forEach(s -> names.add(s.getAsJsonObject().get("printName").getAsString()));
        assertEquals(List.of("Casey Caregiver", "Alice Anderson"), names);
        sent.forEach(s -> assertFalse(s.getAsJsonObject().get("signature").getAsString().isEmpty()));
    }

    @Test
    public void clockOutWithSignaturesOnAOneSignatureVisitTypeOpensSignAndSubmitWithTheEmployeesSignature() {
        // Before sign-in, the visitTypes record with visitTypeId 17 is set to "1" signature; only
        // the employee's row must then reach Sign & submit.
        server.set("visitTypes", "visitTypeId", 17, "numberOfVisitSigs", "1");
        DashboardActivity dashboard = signInWithGps();
        EvvConfirmationActivity confirmation = endEvvAndSign(clockInWithGps(dashboard, startEvvVisit(dashboard, TODAY_EVV)));
        JobTestSupport.touch(confirmation.findViewById(R.id.signature_checkbox));
        JobTestSupport.touch(confirmation.findViewById(R.id.activity_evv_confirmation_save));

        SignAndSubmitActivity submit = next(confirmation, SignAndSubmitActivity.class);
        assertEquals(List.of("Casey Caregiver"), signedRowNames(submit));
    }

    @Test
    public void anEvvVisitWhoseClockInWasCancelledOpensSignAndSubmitFromRecentVisits() {
        DashboardActivity dashboard = signInWithGps();
        EvvOptionSelectionActivity options = startEvvVisit(dashboard, TODAY_EVV);
        // the visit is started, but the caregiver cancels the EVV screen: no EVV record is stored
        JobTestSupport.touch(options.findViewById(R.id.activity_evv_options_cancel));
        waitFor("the EVV screen to close", options::isFinishing);

        // continued from the drawer's recent visits, which open the visit without the EVV screen
        ((DrawerLayout) dashboard.findViewById(R.id.activity_nav_drawer_layout)).openDrawer(GravityCompat.START, false);
        // The drawer is opened without animation, and settling lays out its menu so the
        // recent-visits selector can be touched.
        JobTestSupport.settle(dashboard.getWindow().getDecorView());
        JobTestSupport.touch(dashboard.findViewById(R.id.nav_view_main_recent_visits_selector));
        AllVisitsActivity all = next(dashboard, AllVisitsActivity.class);
        JobTestSupport.tap(all, "Alice Anderson - Home Visit (Form Group)"); // the row of visit 9171, named by its form group
        // The visit list is a child of the dashboard, so its result goes there, and the dashboard
        // then opens the visit details.
        returnResult(dashboard, all.getIntent(), all);
        VisitDetailsActivity details = next(dashboard, VisitDetailsActivity.class);
        // The drawer is closed so the touches that follow reach the visit's screen.
        JobTestSupport.closeDrawer(details);

        JobTestSupport.tap(details, "Vitals");
        VisitFormJobsTest.answer(details, "Blood pressure", "118/76"); // the form's required question
        // Going back leaves the Vitals form so the "Sign and submit" button can be tapped.
        details.onBackPressed();
        // with no EVV record to end, the button opens Sign & submit, which shows its form
        JobTestSupport.tap(details, "Sign and submit");
        SignAndSubmitActivity submit = next(details, SignAndSubmitActivity.class);
        assertFalse(submit.isFinishing());
        assertTrue(submit.findViewById(R.id.activity_sign_and_submit_form_container).isShown());
    }

    @Test
    public void aSecondVisitClockedInInTheSameSessionSendsItsOwnStartRecord() {
        DashboardActivity dashboard = signInWithGps();
        clockInWithGps(dashboard, startEvvVisit(dashboard, TODAY_EVV));
        // Each clock-in starts from the dashboard again, so the second visit goes through its own
        // preview and option screen in the same session.
        clockInWithGps(dashboard, startEvvVisit(dashboard, YESTERDAY_EVV));
        // Waiting on the second visit's latitude shows that the first clock-in did not take its
        // place.
        waitFor("the second visit's start record", () -> recordValue(YESTERDAY_EVV, "startEvent.locationLatitude") != null);
    }

    @Test
    public void anEndConfirmationSendsNoClientSignatureFromAnEarlierOneThatWasCancelled() {
        // With the flag at "0", set before sign-in, the client's signature becomes optional, as
        // the later comment notes.
        server.set("partnerConfig", "parameterName", "enable_evv_client_attendant_signature", "parameterValue", "0");
        DashboardActivity dashboard = signInWithGps();
        VisitDetailsActivity details = clockInWithGps(dashboard, startEvvVisit(dashboard, TODAY_EVV));
        EvvConfirmationActivity cancelled = endEvvAndSign(details);
        // The first confirmation holds both signatures when it is cancelled.
        JobTestSupport.touch(cancelled.findViewById(R.id.activity_evv_confirmation_cancel));

        // "End EVV" again: this time the caregiver alone signs (the client's signature is optional)
        JobTestSupport.touch(details.findViewById(R.id.fragment_visit_details_submit_button));
        EvvConfirmationActivity confirmation = next(details, EvvConfirmationActivity.class);
        sign(confirmation, confirmation.findViewById(R.id.employee_signature), "Casey Caregiver");
        // The new confirmation must start with an empty client row: the cancelled screen's
        // signature is not carried over.
        assertNull(((SignatureRow) confirmation.findViewById(R.id.client_signature)).getSignature());
        JobTestSupport.touch(confirmation.findViewById(R.id.activity_evv_confirmation_save));
        next(confirmation, SignAndSubmitActivity.class);
        waitFor("the end record on the server", () -> recordValue(TODAY_EVV, "endEvent.locationLatitude") != null);
        assertNotNull(recordValue(TODAY_EVV, "employeeSignature.signatureInBase64"));
        // The client signature path must read null on the server, since only the employee signed
        // the saved confirmation.
        assertTrue("the cancelled screen's client signature was sent",
                recordValue(TODAY_EVV, "clientVerificationPayloadList.0.clientSignature.signatureInBase64") == null);
    }

    @Test
    public void adjustingYesterdaysStartAtTheClientsAddressSendsTheAdjustedRecord() {
        // the start as it should have been: yesterday 10:05, where the device is now
        AdjustEvvRecordsActivity adjust = adjustYesterdaysStartWithTheCapturedFix();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // the picker shows once the android_reason_codes flag is fetched (on in the seed)
        waitFor("the reason-code picker", adjust.findViewById(R.id.reasonCodePicker)::isShown);
        // Without a reason code, Save must show the "reason code is required" toast and leave the
        // screen open.
        save(adjust);
        assertEquals(adjust.getString(R.string.reason_code_is_required), ShadowToast.getTextOfLatestToast());
        assertFalse(adjust.isFinishing());

        pickReasonCode(adjust);
        save(adjust);

        // The adjustment screen opens the visit details itself, so no result is handed back here.
        next(adjust, VisitDetailsActivity.class);
        // Yesterday at 10:05 in the default zone, turned to UTC. With a zone of UTC-5, for
        // example, the prefix ends in "T15:05". Only the minutes are compared, whatever follows
        // them in the server's string.
        DateTime expected = yesterday.toDateTime(new LocalTime(10, 5)).withZone(DateTimeZone.UTC);
        // String.valueOf turns a missing value into "null", so the wait keeps polling instead of
        // throwing.
        waitFor("the adjusted start on the server", () -> String.valueOf(recordValue(YESTERDAY_EVV, "startEvent.dateTimeInUtc"))
                .startsWith(expected.toString("yyyy-MM-dd'T'HH:mm")));
        // the first code by name: "Device problem"
        assertEquals("RC02", recordValue(YESTERDAY_EVV, "startEvent.reasonCode"));
        // The latitude is the fix captured on the adjustment screen, not the position at sign-in.
        assertEquals(LATITUDE, Double.parseDouble(recordValue(YESTERDAY_EVV, "startEvent.locationLatitude")), 1e-9);
    }

    @Test
    public void anEndAdjustmentMadeOfflineIsSentAtTheNextOnlineSignIn() {
        EndEvvManualAdjustmentActivity adjust = adjustYesterdaysEnd();
        pickReasonCode(adjust);
        sign(adjust, adjust.findViewById(R.id.client_signature), "Alice Anderson"); // signed again for the adjusted end
        assertEquals(adjust.getString(R.string.evv_use_signatures),
                ((TextView) adjust.findViewById(R.id.signature_checkbox)).getText().toString());
        // Forced disconnected mode is turned on before Save, so the adjustment cannot be sent
        // right away. The "No" after Save declines turning GPS on, since GPS is still off.
        App.setForcedDisconnectedMode(true);
        JobTestSupport.touch(adjust.findViewById(R.id.activity_evv_confirmation_save));
        answerNo();
        next(adjust, SignAndSubmitActivity.class);
        // The app is given time to send, and then no record may have reached the server while it
        // was offline.
        JobTestSupport.idleUntil(() -> evvRecord(YESTERDAY_EVV) != null, 2000);
        assertNull(evvRecord(YESTERDAY_EVV));

        App.setForcedDisconnectedMode(false);
        // The database is closed before the new sign-in, so the stored adjustment must be read
        // back from it and sent by the sign-in.
        DBManager.close();
        JobTestSupport.loginOnline();
        // The wait ends only when the record carries the picked code "RC02", and both signatures
        // must be sent with it.
        waitFor("the end record sent at sign-in", () -> "RC02".equals(recordValue(YESTERDAY_EVV, "endEvent.reasonCode")));
        assertNotNull(recordValue(YESTERDAY_EVV, "employeeSignature.signatureInBase64"));
        assertNotNull(recordValue(YESTERDAY_EVV, "clientVerificationPayloadList.0.clientSignature.signatureInBase64"));
    }

    /** The print names of Sign & submit's signature rows, each of which must hold a signature. */
    private static List<String> signedRowNames(SignAndSubmitActivity submit) {
        // Only direct children of the form container that are SignatureRows are counted, in layout
        // order. A row without a signature fails the test, with the row's label as the message.
        List<String> names = new ArrayList<>();
        ViewGroup form = submit.findViewById(R.id.activity_sign_and_submit_form_container);
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof SignatureRow) {
                SignatureRow row = (SignatureRow) form.getChildAt(i);
                assertNotNull(row.getLabel(), row.getSignature());
                names.add(row.getPrintName());
            }
        }
        return names;
    }

    @Test
    public void anEndAdjustmentSignedNoMoreHandsTheConfirmationsSignaturesToSignAndSubmit() {
        EndEvvManualAdjustmentActivity adjust = adjustYesterdaysEnd();
        pickReasonCode(adjust);
        // Touching the checkbox keeps the confirmation's signatures instead of signing again, and
        // the "No" after Save declines turning GPS on.
        JobTestSupport.touch(adjust.findViewById(R.id.signature_checkbox));
        JobTestSupport.touch(adjust.findViewById(R.id.activity_evv_confirmation_save));
        answerNo();
        SignAndSubmitActivity submit = next(adjust, SignAndSubmitActivity.class);

        List<String> names = signedRowNames(submit);
        // Both print names from the earlier confirmation must reach Sign & submit, each row
        // holding its signature.
        assertEquals(List.of("Casey Caregiver", "Alice Anderson"), names);
    }

    @Test
    public void adjustingYesterdaysStartWithTheLatitudeRemovedSendsNoLocation() {
        AdjustEvvRecordsActivity adjust = adjustYesterdaysStartWithTheCapturedFix();
        // the user drops the latitude with its remove icon
        JobTestSupport.touch(adjust.findViewById(R.id.img_remove_latitude));
        waitFor("the reason-code picker", adjust.findViewById(R.id.reasonCodePicker)::isShown);
        pickReasonCode(adjust);
        save(adjust);

        next(adjust, VisitDetailsActivity.class);
        // The wait is on the reason code because the latitude field is present even when no
        // location is sent.
        waitFor("the adjusted start on the server", () -> "RC02".equals(recordValue(YESTERDAY_EVV, "startEvent.reasonCode")));
        // sent as no location
        assertEquals(0.0, Double.parseDouble(recordValue(YESTERDAY_EVV, "startEvent.locationLatitude")), 1e-9);
    }

    @Test
    public void capturingTheEndLocationWithGpsOffAndNoSubmitsNothing() {
        EndEvvManualAdjustmentActivity adjust = adjustYesterdaysEnd();

        // GPS is still off: "capture location", then "No" to turning it on; no reason code picked
        JobTestSupport.touch(adjust.findViewById(R.id.location_capture));
        answerNo();
        // The app is given time to send, and then there must be no end time on the server.
        JobTestSupport.idleUntil(() -> evvRecord(YESTERDAY_EVV) != null, 2000);
        assertNull("end record sent", recordValue(YESTERDAY_EVV, "endEvent.dateTimeInUtc"));
        // Each getNextStartedActivity call removes an intent from the shadow's queue, so the loop
        // checks every screen this one started and stops at null.
        for (Intent started; (started = shadowOf(adjust).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(adjust, SignAndSubmitActivity.class), started.getComponent());
        }
        // The adjustment screen must still be open after the refused capture.
        assertFalse(adjust.isFinishing());
    }
}
