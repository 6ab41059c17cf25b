/*
 * Exercises visit documentation against the stub server. Each test opens a visit by schedule item
 * id, answers, signs or writes notes through taps, and then waits until the server's stored
 * records show the result. Server state is read through the StubServer kept from setUp, with
 * answersOnServer for saved answers and the records and submittedVisits helpers for the rest. The
 * static helpers answer, sign, checkIn, submitScreen, signAndSubmit and enterPassword combine into
 * the path from the check-in to a completed submission. The recent-visits tests move through
 * AllVisitsActivity with pick, row, longPress and position, and pass each activity's result back
 * to the dashboard by hand.
 */
package com.cytetro.care2.jobs;

import static com.cytetro.care2.jobs.JobTestSupport.tap;
import static com.cytetro.care2.jobs.JobTestSupport.waitFor;
import static com.cytetro.care2.jobs.JobTestSupport.launch;
import static com.cytetro.care2.jobs.JobTestSupport.waitForStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.activity.AllVisitsActivity;
import com.cytetro.care2.activity.DashboardActivity;
import com.cytetro.care2.activity.VisitPdfActivity;
import com.cytetro.care2.domain.partner.RecentVisit;
import com.cytetro.care2.fragment.AllVisitsFragment;
import com.cytetro.care2.fragment.VisitPdfFSelectorFragment;
import com.cytetro.care2.domain.partner.Visit;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.activity.SignAndSubmitActivity;
import com.cytetro.care2.activity.SignatureActivity;
import com.cytetro.care2.view.DateTimeRow;
import com.cytetro.care2.view.TextInputSpinnerRow;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.textfield.TextInputLayout;
import com.cytetro.careV2.ui.features.visits.VisitDetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.time.LocalTime;
import java.util.Map;
import java.util.TreeMap;

import stubserver.StubServer;

/** Visit documentation from the agenda's "Start Visit": form answers, signatures, notes, submit. */
@RunWith(RobolectricTestRunner.class)
public class VisitFormJobsTest {

    /**
     * Kept from startServer so the tests can read and edit the stub's records and documents, and
     * in one test stop it.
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

    /** questionId to saved answer(s) of the server's incomplete visit for a schedule item. */
    private Map<Long, String> answersOnServer(long plannerId) {
        Map<Long, String> out = new TreeMap<>();
        for (JsonObject v : server.records("incompleteVisits")) {
            // Only incomplete visits whose _planId equals the schedule item's id count. If several
            // match, all their answers merge into one map.
            if (v.get("_planId").getAsLong() == plannerId) {
                for (JsonElement e : v.getAsJsonArray("savedAnswers")) {
                    JsonObject a = e.getAsJsonObject();
                    // Several answers to one question are joined with commas. For example, saved
                    // answers "a" then "b" for question 7 give 7 -> "a,b".
                    out.merge(a.get("questionId").getAsLong(), a.get("savedAnswer").getAsString(), (x, y) -> x + "," + y);
                }
            }
        }
        return out;
    }

    /** Opens a text or number question, types the answer and presses Done. */
    static void answer(Activity visit, String question, String text) {
        tap(visit, question);
        EditText field = visit.findViewById(R.id.fragment_question_text_field);
        int[] titleAt = new int[2], fieldAt = new int[2];
        visit.findViewById(R.id.fragment_question_text_title).getLocationInWindow(titleAt);
        field.getLocationInWindow(fieldAt);
        // Passes only when the title's y in the window is smaller than the field's, that is, when
        // the title sits higher on the screen.
        assertTrue("the question's title sits under its field", titleAt[1] < fieldAt[1]);
        field.setText(text);
        tap(visit, "Done");
    }

    @Test
    public void requiredQuestionIsEnforcedAndTextRadioCheckboxNumberAnswersReachTheServer() {
        VisitDetailsActivity visit = JobTestSupport.openVisit(9001);

        tap(visit, "Sign and submit");
        // Submitting before the required questions are answered only shows this warning toast.
        assertEquals(visit.getString(R.string.required_questions_warning), ShadowToast.getTextOfLatestToast());

        tap(visit, "Vitals");
        answer(visit, "Blood pressure", "120/80");
        tap(visit, "Client is in pain");
        tap(visit, "Yes");
        tap(visit, "Done");
        tap(visit, "Care given");
        tap(visit, "Bathing");
        tap(visit, "Done");
        answer(visit, "Pulse", "72");

        // Expected answers keyed by question id. The radio and checkbox answers are compared as
        // the stored strings, not as the labels that were tapped.
        Map<Long, String> expected = new TreeMap<>(Map.of(11001L, "120/80", 11002L, "110021", 11004L, "110041", 11005L, "72"));
        // Saving is asynchronous, so the test polls until the server's answers equal this map
        // exactly. An extra or a missing answer keeps it waiting.
        waitFor("the answers on the server", () -> expected.equals(answersOnServer(9001)));
    }

    /** A soft keyboard's Next on a number question (an editor action with no key event) leaves the form working. */
    @Test
    public void nextKeyOnANumberQuestionKeepsTheFormAndTheAnswerIsSaved() {
        VisitDetailsActivity visit = JobTestSupport.openVisit(9001);
        tap(visit, "Vitals");
        tap(visit, "Pulse");
        EditText field = visit.findViewById(R.id.fragment_question_text_field);
        field.setText("72");
        // Calls onEditorAction with IME_ACTION_NEXT, the keyboard's Next delivered without any
        // KeyEvent.
        field.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        tap(visit, "Done");

        // The form must still accept Done, and the typed pulse must reach the server under
        // question 11005.
        waitFor("the pulse on the server", () -> "72".equals(answersOnServer(9001).get(11005L)));
    }

    /**
     * In the group visit's form list, opens each client's row and picks the client's form; the
     * visit then shows that client's form.
     */
    private static void switchToEachClientOfTheGroupVisit() {
        VisitDetailsActivity visit = JobTestSupport.openVisit(9004);
        // The visit opens on this client's form. Each loop step starts from the label shown by the
        // step before it.
        String current = "Alice Anderson / HOME";
        // The order ends back on Alice Anderson, so every client is both left and entered.
        for (String client : new String[] {"Bob Brown", "Dora Davis", "Alice Anderson"}) {
            tap(visit, current);
            tap(visit, client);
            View list = visit.findViewById(R.id.fragment_form_group_recycler);
            // The form list fills asynchronously after a client is picked, so the test waits for
            // the HOME entry before touching it.
            waitFor(client + "'s form in the list", () -> JobTestSupport.findText(list, "HOME") != null);
            JobTestSupport.touch(JobTestSupport.findText(list, "HOME"));
            current = client + " / HOME";
            JobTestSupport.waitForText(visit, current);
        }
    }

    @Test
    public void groupVisitSwitchesToEachClient() {
        // Runs under the default configuration; the next test repeats the same steps with the
        // tablet qualifiers.
        switchToEachClientOfTheGroupVisit();
    }

    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp-port")
    public void groupVisitSwitchesToEachClientOnTheTablet() {
        switchToEachClientOfTheGroupVisit();
    }

    /** Draws a stroke on the signature screen the caller started, prints a name, saves, and hands the result back. */
    static void sign(Activity caller, String name) {
        // Takes the intent that the caller recorded for the signature screen; the same intent is
        // needed again to return the result.
        Intent intent = waitForStartedActivity(caller);
        SignatureActivity signature = launch(SignatureActivity.class, intent);
        View pad = signature.findViewById(R.id.drawing_view);
        int[] at = new int[2];
        pad.getLocationInWindow(at);
        // The stroke below runs from (10,10) to (60,40) relative to the pad. The pad must be wider
        // than 60 and taller than 40 for the stroke to stay inside it.
        assertTrue("the signature pad has no room", pad.getWidth() > 60 && pad.getHeight() > 40);
        View root = pad.getRootView();
        long t = SystemClock.uptimeMillis();
        // Down, move and up go to the root view in window coordinates, so they reach the pad
        // through normal dispatch. All three share the down time t.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, at[0] + 60, at[1] + 40, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, at[0] + 60, at[1] + 40, 0));
        ((EditText) signature.findViewById(R.id.signature_name)).setText(name);
        tap(signature, signature.getString(R.string.save));
        waitFor("the signature to be saved", signature::isFinishing);
        // Robolectric does not deliver the result on its own, so the signature screen's code and
        // intent are handed to the caller under the original intent.
        shadowOf(caller).receiveResult(intent, shadowOf(signature).getResultCode(), shadowOf(signature).getResultIntent());
    }

    @Test
    public void categorySignatureAndNotesReachTheServer() {
        VisitDetailsActivity visit = JobTestSupport.openVisit(9001);
        // Observations is scrolled into view first, because it can lie off screen in the visit's
        // list.
        JobTestSupport.scrollAndTap(visit, R.id.fragment_visit_details_recycler, "Observations");

        tap(visit, "Category Notes");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text_input_edit_text)).setText("Client was cheerful");
        tap(visit, visit.getString(R.string.save));

        // The signature button's label is signature_string1 formatted with "1".
        tap(visit, visit.getString(R.string.signature_string1, "1"));
        sign(visit, "Alice Anderson");

        // Waits until the 9001 visit on the server holds exactly one note and one signature. It
        // then checks the note text, the printed name and CategoryId 1102.
        waitFor("the notes and signature on the server", () -> {
            for (JsonObject v : server.records("incompleteVisits")) {
                if (v.get("_planId").getAsLong() == 9001 && v.getAsJsonArray("categoryNotes").size() == 1
                        && v.getAsJsonArray("savedEmbeddedSignatures").size() == 1) {
                    JsonObject sig = v.getAsJsonArray("savedEmbeddedSignatures").get(0).getAsJsonObject();
                    return "Client was cheerful".equals(v.getAsJsonArray("categoryNotes").get(0).getAsJsonObject().get("categoryNote").getAsString())
                            && "Alice Anderson".equals(sig.get("PrintName").getAsString()) && sig.get("CategoryId").getAsLong() == 1102;
                }
            }
            return false;
        });
    }

    /** Opens the phone check-in visit, answers its required question and goes back to the visit. */
    private static VisitDetailsActivity checkIn(DashboardActivity dashboard) {
        VisitDetailsActivity visit = JobTestSupport.openVisit(dashboard, 9002);
        tap(visit, "Check-in");
        answer(visit, "How is the client feeling today?", "Comfortable");
        // Back leaves the question and returns to the visit's main view, where "Sign and submit"
        // is tapped next.
        visit.onBackPressed();
        return visit;
    }

    /** Answers the phone check-in's required question and opens Sign & submit with a billing group chosen. */
    static SignAndSubmitActivity checkInToSubmit(DashboardActivity dashboard) {
        // The required question is answered before "Sign and submit" is tapped; otherwise only the
        // warning toast would show.
        SignAndSubmitActivity submit = submitScreen(checkIn(dashboard));
        // Leaves the password dialog open for the caller to fill in.
        signAndSubmit(submit);
        return submit;
    }

    /** Opens Sign & submit from the visit and chooses the billing group. */
    static SignAndSubmitActivity submitScreen(VisitDetailsActivity visit) {
        tap(visit, "Sign and submit");
        // The visit only records the start, so the test launches SignAndSubmitActivity itself from
        // that intent.
        SignAndSubmitActivity submit = launch(SignAndSubmitActivity.class, waitForStartedActivity(visit));
        tap(submit, submit.getString(R.string.select_billing_group));
        tap(submit, "Standard");
        return submit;
    }

    /** Taps the toolbar's "Sign and submit", which asks for the password. */
    static void signAndSubmit(SignAndSubmitActivity submit) {
        JobTestSupport.click(submit, R.id.action_sign_and_submit);
    }

    /** Types the password into the sign & submit dialog and presses OK; returns the dialog's field. */
    static TextInputLayout enterPassword(SignAndSubmitActivity submit, String password) {
        // Reads the most recent dialog, so this must be called while the password dialog is the
        // latest one shown.
        TextInputLayout layout = ShadowDialog.getLatestDialog().findViewById(R.id.activity_input_dialog_password);
        ((EditText) layout.findViewById(R.id.dialog_password)).setText(password);
        tap(submit, submit.getString(R.string.ok));
        return layout;
    }

    @Test
    public void signAndSubmitRefusesAWrongPasswordAndCompletesTheVisitWithTheRightOne() {
        SignAndSubmitActivity submit = checkInToSubmit(JobTestSupport.dashboard());

        TextInputLayout layout = enterPassword(submit, "wrong");
        // A wrong password puts an error on the field and leaves the screen open.
        assertEquals(submit.getString(R.string.incorrect_password), String.valueOf(layout.getError()));
        assertFalse(submit.isFinishing());

        enterPassword(submit, JobTestSupport.PASSWORD);
        // Completion is asynchronous, so the test waits until the server holds exactly one
        // submitted visit.
        waitFor("the completed visit on the server", () -> JobTestSupport.submittedVisits().size() == 1);
        assertEquals(9002L, JobTestSupport.submittedVisits().get(0).get("PlanId").getAsLong());
        // The server's schedule entry for 9002 must also be marked COMPLETED.
        assertEquals("COMPLETED", server.records("schedules").stream()
                .filter(o -> o.get("plannerId").getAsLong() == 9002).findFirst().get().get("VisitStatus").getAsString());
    }

    @Test
    public void signAndSubmitLeftAndReturnedToStillSendsTheVisitTimes() {
        SignAndSubmitActivity submit = checkInToSubmit(JobTestSupport.dashboard());
        // The screen is left and returned to before the password is entered. The submission must
        // still carry non-null timeIn and timeOut.
        JobTestSupport.leaveAndReturn(submit);

        enterPassword(submit, JobTestSupport.PASSWORD);
        waitFor("the completed visit on the server", () -> JobTestSupport.submittedVisits().size() == 1);
        JsonObject sent = JobTestSupport.submittedVisits().get(0).getAsJsonObject("_submission");
        assertTrue("no start time sent", sent.has("timeIn") && !sent.get("timeIn").isJsonNull());
        assertTrue("no end time sent", sent.has("timeOut") && !sent.get("timeOut").isJsonNull());
    }

    @Test
    public void signAndSubmitOpensWithTheMultipleDiagnosisRowHiddenWhenTheFeatureFlagsCannotBeFetched() {
        VisitDetailsActivity visit = checkIn(JobTestSupport.dashboard());
        // Stopped before the screen opens, so every request the screen makes fails.
        server.stop(); // the network is gone: the flags' fetch fails
        SignAndSubmitActivity submit = submitScreen(visit);
        // Idles 1500 ms with a condition that is never true, only to let delayed work run; the
        // result is ignored.
        JobTestSupport.idleUntil(() -> false, 1500);
        assertEquals(View.GONE, submit.findViewById(R.id.multiple_diagnosis_row).getVisibility());
    }

    @Test
    public void signAndSubmitTurnedKeepsTheStartTimeThatWasSet() {
        VisitDetailsActivity visit = checkIn(JobTestSupport.dashboard());
        SignAndSubmitActivity submit = submitScreen(visit);
        DateTimeRow start = submit.findViewById(R.id.activity_sign_and_submit_start_date_time_row);
        JobTestSupport.touch(start.getTimeRow());
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Adding 12 and taking the result modulo 24 picks an hour far from now. For example, at 9
        // the start becomes 21:05, and at 15 it becomes 3:05.
        int hour = (LocalTime.now().getHour() + 12) % 24; // far from the check-in time
        time.updateTime(hour, 5);
        ScheduleJobsTest.pressReadable(time.getButton(DialogInterface.BUTTON_POSITIVE));

        // turn recreates the screen as a rotation does and returns the new instance. The start
        // shown there must still be the picked time.
        submit = JobTestSupport.turn(submit);
        DateTime shown = ((DateTimeRow) submit.findViewById(R.id.activity_sign_and_submit_start_date_time_row)).getDateTime();
        assertEquals(hour, shown.getHourOfDay());
        assertEquals(5, shown.getMinuteOfHour());
    }

    @Test
    public void signAndSubmitSendsTheLookupPickedInItsFirstLookupRow() {
        // Edits the stub's data before the visit opens, so the screen sees a ClientVisit field
        // mapped to SignSubLU1 and labelled "Encounter mode".
        JsonObject field = server.document("clientProfileFields").getAsJsonArray("DataDictionaryFields").get(0).getAsJsonObject();
        field.addProperty("TableName", "ClientVisit"); // shows the first lookup row, "SignSubLU1"
        field.addProperty("ColumnName", "SignSubLU1");
        field.addProperty("LabelInView", "Encounter mode");
        server.set("lookupDictionary", "LookUpId", 1, "Category", "SignSubLu1"); // its options: Mild (1), Moderate (2)
        server.set("lookupDictionary", "LookUpId", 2, "Category", "SignSubLu1");
        // the check-in also holds a lookup question for that row, left unanswered
        JsonArray questions = server.document("formStructures").getAsJsonObject("101").getAsJsonArray("questions");
        // The new question copies the form's first question and replaces its id, text, order and
        // lookup settings. It is made optional so the check-in can still be submitted.
        JsonObject lookup = questions.get(0).getAsJsonObject().deepCopy();
        lookup.addProperty("questionId", 11102);
        lookup.addProperty("questionText", "Encounter mode");
        lookup.addProperty("ord", 2);
        lookup.addProperty("isRequired", false);
        lookup.addProperty("isFormRequired", false);
        lookup.addProperty("isLookup", true);
        lookup.addProperty("lookUpWhereCondition", "Category = 'SignSubLu1'");
        questions.add(lookup);

        VisitDetailsActivity visit = checkIn(JobTestSupport.dashboard());
        SignAndSubmitActivity submit = submitScreen(visit);
        TextInputSpinnerRow row = submit.findViewById(R.id.encounter_type_mode_row);
        // the screen takes over the row's picks half a second after it shows
        waitFor("the screen's listener on the row", () -> row.getSpinner().getOnItemSelectedListener() != row);
        JobTestSupport.touch(row.findViewById(R.id.row_text_input_spinner_button));
        // The spinner's popup list is read by reflection from its private mPopup field.
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(row.getSpinner(), "mPopup")).getListView();
        View[] option = new View[1];
        // The popup's list fills after the touch, so the test waits for the Moderate entry and
        // keeps its view to touch.
        waitFor("\"Moderate\" in the list", () -> list != null && (option[0] = JobTestSupport.findText(list, "Moderate")) != null);
        JobTestSupport.touch(option[0]);
        assertEquals("Moderate", row.getText());

        signAndSubmit(submit);
        enterPassword(submit, JobTestSupport.PASSWORD);
        waitFor("the completed visit on the server", () -> JobTestSupport.submittedVisits().size() == 1);
        // The submission carries the lookup's id rather than its label. Moderate was given
        // LookUpId 2 in the data set above.
        assertEquals("2", String.valueOf(JobTestSupport.submittedVisits().get(0).getAsJsonObject("_submission").get("signSubLu1")));
    }

    /** Whether a password dialog of this Sign & submit screen shows. */
    private static boolean passwordDialogShown(SignAndSubmitActivity submit) {
        // A dialog counts only if it is still showing, holds the password field, and has a context
        // wrapping this exact activity instance. A dialog from the instance before a turn
        // therefore does not count.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.dialog_password) != null
                && ((ContextWrapper) d.getContext()).getBaseContext() == submit);
    }

    @Test
    public void turningSignAndSubmitOpensThePasswordDialogOnlyWhenItWasOpen() {
        SignAndSubmitActivity submit = checkInToSubmit(JobTestSupport.dashboard());
        // Cancel closes the password dialog, so the first turn must not bring it back.
        tap(submit, submit.getString(R.string.cancel));
        submit = JobTestSupport.turn(submit);
        assertFalse(passwordDialogShown(submit));

        // Once the dialog is opened again, the second turn must show it again.
        signAndSubmit(submit);
        submit = JobTestSupport.turn(submit);
        assertTrue(passwordDialogShown(submit));
    }

    /** Taps "view all" of the tablet dashboard's recent visits (AllVisitsActivity, for a result). */
    private static AllVisitsActivity allVisits(DashboardActivity dashboard) {
        JobTestSupport.click(dashboard, R.id.fragment_recent_visits_view_all);
        return launch(AllVisitsActivity.class, waitForStartedActivity(dashboard));
    }

    /** Taps (or long-taps) the recent visit of a schedule item in the list. */
    private static void pick(AllVisitsActivity all, long plannerId, boolean longClick) {
        // Takes the first AllVisitsFragment among the activity's fragments and finds its list.
        ListView list = all.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AllVisitsFragment)
                .findFirst().get().requireView().findViewById(R.id.fragment_recent_visits_list);
        // The list fills asynchronously, so the test waits for the visit before computing its
        // position.
        waitFor("the recent visit of " + plannerId, () -> position(list, plannerId) >= 0);
        int i = position(list, plannerId);
        View row = row(list, i);
        if (longClick) {
            longPress(row);
        } else {
            JobTestSupport.touch(row);
        }
    }

    /** The shown row of a list item, scrolled into the list. */
    private static View row(ListView list, int position) {
        // setSelection scrolls to the item. The child index is the position minus the first
        // visible position; for example, position 12 with 10 first visible is child 2.
        list.setSelection(position);
        JobTestSupport.waitFor("row " + position + " laid out", () -> list.getChildAt(position - list.getFirstVisiblePosition()) != null);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Holds a finger on the middle of view past the long-press time, through its window. */
    private static void longPress(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Runs the main looper past the tap timeout plus the long-press timeout plus 100 ms, so
        // the long-press callback posted on down fires before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Idles 200 ms so that work posted by the long press can run.
        JobTestSupport.idleUntil(() -> false, 200);
    }

    private static int position(ListView list, long plannerId) {
        // Linear search by schedule item id, returning -1 when the item is absent. Every item must
        // be a RecentVisit, or the cast throws.
        for (int i = 0; i < list.getCount(); i++) {
            if (((RecentVisit) list.getItemAtPosition(i)).getScheduleItemId() == plannerId) {
                return i;
            }
        }
        return -1;
    }

    @Test
    @Config(qualifiers = "sw720dp-w1280dp-h720dp-land") // the tablet dashboard, whose recent visits have "view all"
    public void recentVisitsSyncAVisitSavedOfflineContinueOneAndDiscardIt() {
        DashboardActivity dashboard = JobTestSupport.dashboard();
        SignAndSubmitActivity submit = checkInToSubmit(dashboard);
        // Disconnected while submitting, so the visit is saved only on the device. Back online
        // afterwards for the sync that starts from the list.
        App.setForcedDisconnectedMode(true);
        enterPassword(submit, JobTestSupport.PASSWORD);
        waitFor("the visit saved offline", submit::isFinishing);
        App.setForcedDisconnectedMode(false);
        VisitDetailsActivity other = JobTestSupport.openVisit(dashboard, 9001);
        tap(other, "Vitals");
        answer(other, "Blood pressure", "118/76");
        // Nothing has been submitted yet, because the offline-saved visit has not reached the
        // server.
        assertTrue(JobTestSupport.submittedVisits().isEmpty());

        AllVisitsActivity all = allVisits(dashboard);
        // Picking the offline-saved visit 9002 sends it to the server.
        pick(all, 9002, false);
        waitFor("the synced visit on the server", () -> JobTestSupport.submittedVisits().size() == 1);

        // Picking the incomplete visit 9001 finishes the list with a result, which the test hands
        // to the dashboard by hand.
        pick(all, 9001, false);
        assertTrue(all.isFinishing());
        // The result goes back under the intent with which the dashboard started AllVisitsActivity
        // for a result.
        shadowOf(dashboard).receiveResult(shadowOf(dashboard).getNextStartedActivityForResult().intent,
                shadowOf(all).getResultCode(), shadowOf(all).getResultIntent());
        Intent continued = waitForStartedActivity(dashboard);
        assertEquals(9001L, continued.getLongExtra(VisitDetailsActivity.ARG_SCHEDULE_ITEM_ID, 0));

        AllVisitsActivity again = allVisits(dashboard);
        // A long press on the 9001 row offers discard. After discard, the server's incomplete
        // record for 9001 must disappear.
        pick(again, 9001, true);
        tap(again, again.getString(R.string.discard_device_web));
        waitFor("the discarded visit gone from the server", () -> server.records("incompleteVisits").stream()
                .noneMatch(v -> v.get("_planId").getAsLong() == 9001));
    }

    @Test
    public void recentVisitContinuedFromThePhonesDrawer() {
        DashboardActivity dashboard = JobTestSupport.dashboard();
        VisitDetailsActivity visit = JobTestSupport.openVisit(dashboard, 9001);
        tap(visit, "Vitals");
        answer(visit, "Blood pressure", "118/76");

        ((DrawerLayout) dashboard.findViewById(R.id.activity_nav_drawer_layout)).openDrawer(GravityCompat.START, false);
        JobTestSupport.settle(dashboard.getWindow().getDecorView());
        JobTestSupport.touch(dashboard.findViewById(R.id.nav_view_main_recent_visits_selector));
        Intent started = waitForStartedActivity(dashboard);
        AllVisitsActivity all = launch(AllVisitsActivity.class, started);
        pick(all, 9001, false);
        // Hands AllVisitsActivity's result back to the dashboard under the intent the dashboard
        // started it with.
        JobTestSupport.returnResult(dashboard, started, all);
        VisitDetailsActivity continued = launch(VisitDetailsActivity.class, waitForStartedActivity(dashboard));
        assertEquals(9001L, continued.getIntent().getLongExtra(VisitDetailsActivity.ARG_SCHEDULE_ITEM_ID, 0));
        JobTestSupport.closeDrawer(continued);
        tap(continued, "Vitals");
        // The answer given before leaving must still show in the continued visit.
        JobTestSupport.waitForText(continued, "118/76");
    }

    @Test
    @Config(qualifiers = "sw720dp-w1280dp-h720dp-land") // the tablet dashboard, whose recent visits have "view all"
    public void completedVisitPdfOpensFromRecentVisits() {
        DashboardActivity dashboard = JobTestSupport.dashboard();
        // Submits the check-in visit online with the right password, so a completed visit exists
        // to open.
        enterPassword(checkInToSubmit(dashboard), JobTestSupport.PASSWORD);
        waitFor("the completed visit on the server", () -> JobTestSupport.submittedVisits().size() == 1);

        AllVisitsActivity all = allVisits(dashboard);
        pick(all, 9002, false);
        // After the pick, the activity shows a second fragment listing the form group's visits;
        // its list is found the same way as the first.
        ListView visits = all.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof VisitPdfFSelectorFragment)
                .findFirst().get().requireView().findViewById(R.id.fragment_recent_visits_list);
        waitFor("the form group's visits", () -> visits.getCount() == 1);
        // Touching row 0 opens the PDF screen, which the test launches from the intent the list
        // activity recorded.
        JobTestSupport.settle(all.getWindow().getDecorView()); // the pager slides to the form group's visits
        JobTestSupport.touch(row(visits, 0));
        VisitPdfActivity pdf = launch(VisitPdfActivity.class, shadowOf(all).getNextStartedActivity());
        waitFor("the PDF shown", () -> hasPdfView(pdf.getWindow().getDecorView()));
        long clientVisitId = JobTestSupport.submittedVisits().get(0).get("ClientVisitId").getAsLong();
        // The PDF stored for the submitted visit's ClientVisitId must be a non-empty file.
        assertTrue(new File(DBManager.load(Visit.class, clientVisitId).getPathname(pdf)).length() > 0);
    }

    private static boolean hasPdfView(View view) {
        if (view instanceof PDFView) {
            return true;
        }
        // Depth-first search of the view tree. The loop condition ends at once for views that are
        // not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasPdfView(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }
}
