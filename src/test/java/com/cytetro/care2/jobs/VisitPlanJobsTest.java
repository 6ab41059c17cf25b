/*
 * Drives visit documentation end to end against a stub server: each test opens a visit by id and
 * taps through its screens as a user would. Most tests then wait until the server's records show
 * the plan, answer or submission fields that the app sent. setUp starts the server before every
 * test and tearDown stops it afterwards. The private helpers act on the latest dialog: up and
 * dragFirstBelowSecond arrange diagnoses, and assertShownWhole checks how a dialog lays out its
 * text. Navigation, signing and submitting are left to JobTestSupport and VisitFormJobsTest.
 */
package com.cytetro.care2.jobs;

import static com.cytetro.care2.jobs.JobTestSupport.tap;
import static com.cytetro.care2.jobs.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.activity.EditCrediblePlanActivity;
import com.cytetro.care2.activity.SignAndSubmitActivity;
import com.cytetro.care2.fragment.EditHtmlTextFragment;
import com.cytetro.care2.view.TextRow;
import com.cytetro.careV2.ui.features.visits.VisitDetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Visit documentation that reads the client's plans and diagnoses: Tx Plus, credible plans, multiple diagnoses, dynamic forms. */
@RunWith(RobolectricTestRunner.class)
public class VisitPlanJobsTest {

    /**
     * Set anew in setUp before each test; the tests read what the app sent through its records.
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

    @Test
    public void txPlusSectionDocumentedInTheGroupVisitReachesTheServer() {
        VisitDetailsActivity visit = JobTestSupport.openVisit(9004);
        JobTestSupport.scrollAndTap(visit, R.id.fragment_visit_details_recycler, "Treatment plan");
        tap(visit, "Walk 10 minutes a day");
        ((EditText) visit.findViewById(R.id.fragment_question_text_field)).setText("Walked to the mailbox");
        tap(visit, "Done");

        // The check runs again until it returns true. The first answer for section 5511 that holds
        // the typed text settles it, and it passes only if that answer's visit belongs to client
        // 501.
        waitFor("the Tx Plus answer on the server", () -> {
            for (JsonObject v : server.records("incompleteVisits")) {
                for (JsonElement a : v.getAsJsonArray("savedTxPlusAnswers")) {
                    JsonObject answer = a.getAsJsonObject();
                    if (answer.get("txPlusSectionId").getAsLong() == 5511
                            && answer.get("answer").getAsString().contains("Walked to the mailbox")) {
                        return v.getAsJsonObject("incompleteVisitData").get("clientId").getAsLong() == 501;
                    }
                }
            }
            return false;
        });
    }

    @Test
    public void planComponentDocumentedFromTheVisitsPlanCategoryReachesTheServer() throws InterruptedException {
        VisitDetailsActivity visit = JobTestSupport.openVisit(9001);
        JobTestSupport.scrollAndTap(visit, R.id.fragment_visit_details_recycler, "Care plan");
        EditCrediblePlanActivity plan = JobTestSupport.launch(EditCrediblePlanActivity.class, JobTestSupport.waitForStartedActivity(visit));
        tap(plan, "Problem - Fall risk");
        tap(plan, "Documentation");
        WebView editor = plan.findViewById(R.id.fragment_edit_current_doc_wv_container);
        // Opening Documentation loads the bundled quill.html page into the editor.
        assertEquals("file:///android_asset/quill.html", shadowOf(editor).getLastLoadedUrl());
        // The editor has room to type in. Robolectric's WebView hands its frame to a stand-in
        // provider, which keeps it 0x0, so the room is the size the layout measures for it.
        assertTrue("the plan documentation editor gets no room", editor.getMeasuredWidth() > 0 && editor.getMeasuredHeight() > 0);

        tap(plan, "Save");
        // Save asks the page for its text by calling persistDocumentation, rather than reading the
        // editor directly.
        assertEquals("javascript:persistDocumentation()", shadowOf(editor).getLastLoadedUrl());
        // Robolectric's WebView runs no script, so the test answers as quill.html does: the typed
        // text comes back through the page's "Android" interface, on a thread of its own.
        EditHtmlTextFragment.JavaScriptInterface page = (EditHtmlTextFragment.JavaScriptInterface) shadowOf(editor).getJavascriptInterface("Android");
        // The page reports the color as rgb(), and the saved text must carry it in hex: rgb(255,
        // 0, 128) becomes #FF0080, since 255 is FF, 0 is 00 and 128 is 80.
        Thread bridge = new Thread(() -> page.update("<p>Walked to the <span style=\"color: rgb(255, 0, 128);\">park</span></p>", true));
        bridge.start();
        // join makes sure update has returned before the server wait starts.
        bridge.join();

        waitFor("the plan documentation on the server", () -> {
            for (JsonObject v : server.records("incompleteVisits")) {
                for (JsonElement d : v.getAsJsonArray("savedCrediblePlanDocumentation")) {
                    JsonObject doc = d.getAsJsonObject();
                    // Only the documentation for component 8812 of plan 8801 decides the result,
                    // and its text must match exactly once the color has been rewritten.
                    if (doc.get("componentId").getAsLong() == 8812 && doc.get("crediblePlanId").getAsLong() == 8801) {
                        return doc.get("text").getAsString().equals("<p>Walked to the <span style=\"color: #FF0080;\">park</span></p>");
                    }
                }
            }
            return false;
        });
    }

    @Test
    public void lookupValuePickedInTheVisitShowsWhenThePlanComponentIsOpenedAgain() {
        // Here component 8812's first field is the Fall severity lookup, Mild (lookup 1) by default.
        server.set("planExtendedFields", "componentExtendedFieldId", 8841, "extendedFieldId", "8833");
        server.set("planExtendedFields", "componentExtendedFieldId", 8841, "extendedFieldValue", "1");
        VisitDetailsActivity visit = JobTestSupport.openVisit(9001);
        JobTestSupport.scrollAndTap(visit, R.id.fragment_visit_details_recycler, "Care plan");
        EditCrediblePlanActivity plan = JobTestSupport.launch(EditCrediblePlanActivity.class, JobTestSupport.waitForStartedActivity(visit));
        tap(plan, "Problem - Fall risk");
        tap(plan, "Fall severity");
        tap(plan, "Severe");
        tap(plan, "Return to service");
        // The wait for the saved value starts only after the plan screen has finished.
        waitFor("the plan screen to close", plan::isFinishing);
        waitFor("Severe (lookup 3) saved for the visit on the server", () -> {
            for (JsonObject v : server.records("incompleteVisits")) {
                for (JsonElement f : v.getAsJsonArray("savedExtendedFieldValues")) {
                    if (f.getAsJsonObject().get("componentExtendedFieldId").getAsLong() == 8841) {
                        // Severe must be stored as lookup 3 for field 8841; the first saved value
                        // for that field settles the check.
                        return f.getAsJsonObject().get("extendedFieldValue").getAsString().equals("3");
                    }
                }
            }
            return false;
        });

        // The category downloads the plan again, with the component's default.
        tap(visit, "Care plan");
        EditCrediblePlanActivity again = JobTestSupport.launch(EditCrediblePlanActivity.class, JobTestSupport.waitForStartedActivity(visit));
        tap(again, "Problem - Fall risk");
        View row = JobTestSupport.waitForText(again, "Fall severity");
        while (!(row instanceof TextRow)) row = (View) row.getParent();
        // The download still carries the default Mild, so seeing Severe shows that the value
        // picked in the visit wins over the downloaded one.
        assertEquals("Severe", ((TextRow) row).getSecondaryTextView().getText().toString());
    }

    /** Taps the up arrow of the diagnosis dialog's toolbar. */
    private static void up() {
        // Every ImageButton among the toolbar's children is touched, the up arrow among them. The
        // wait that follows has a condition that never holds, so it lasts its full 300 ms and lets
        // the dialog settle before the next tap.
        Toolbar bar = ShadowDialog.getLatestDialog().findViewById(R.id.diagnosis_toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                JobTestSupport.touch(bar.getChildAt(i));
            }
        }
        JobTestSupport.idleUntil(() -> false, 300);
    }

    /**
     * Long-presses the first saved diagnosis and drags it below the second, as a finger does. It
     * stays inside the list, so the list does not scroll while it moves.
     */
    private static void dragFirstBelowSecond() {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_saved_diagnostics);
        View first = list.getChildAt(0);
        float x = first.getWidth() / 2f;
        // The touch starts at the centre of the first row, in the list's coordinates.
        float y = first.getTop() + first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding 100 ms past the long-press timeout lets the list start a drag before any move
        // arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int step = 1; step <= 3; step++) {
            // Three steps of (height + 3) / 3 move the finger one row height plus 3 px. With 100
            // px rows, y goes from top + 50 to top + 153, just past the second row's centre when
            // the rows are adjacent.
            y += (first.getHeight() + 3) / 3f;
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            // Idling 50 ms after each move lets the list handle it before the next one arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        JobTestSupport.idleUntil(() -> false, 300);
    }

    /** The dialog shows the text whole: in its view and the window, no word broken over lines, nothing ellipsized. */
    private static void assertShownWhole(android.app.Dialog dialog, String text) {
        TextView view = (TextView) JobTestSupport.findText(dialog.getWindow().getDecorView(), text);
        assertNotNull(text + " not shown", view);
        Layout layout = view.getLayout();
        int last = layout.getLineCount() - 1;
        for (int i = 0; i < last; i++) {
            assertTrue(text + " is broken inside a word after line " + i, Character.isWhitespace(text.charAt(layout.getLineEnd(i) - 1)));
        }
        Rect shown = new Rect();
        // The last line must reach the end of the text with no ellipsis. The laid-out text must
        // fit the view's height inside its padding, and the view's visible rectangle must be its
        // full size, so neither the view nor the window clips it.
        assertTrue(text + " is cut", layout.getLineEnd(last) == text.length() && layout.getEllipsisCount(last) == 0
                && layout.getHeight() <= view.getHeight() - view.getTotalPaddingTop() - view.getTotalPaddingBottom()
                && view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth() && shown.height() == view.getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn: the legacy one counts a pixel a character
    public void visitSignedWithRecipientLocationAndTwoOrderedDiagnosesIsSubmitted() {
        VisitDetailsActivity visit = JobTestSupport.openVisit(9001);
        tap(visit, "Vitals");
        VisitFormJobsTest.answer(visit, "Blood pressure", "120/80");
        visit.onBackPressed();
        SignAndSubmitActivity submit = VisitFormJobsTest.submitScreen(visit);
        // The information blocking info button opens its note, which its button closes.
        JobTestSupport.touch(submit.findViewById(R.id.activity_sign_and_submit_information_blocking_infobutton));
        android.app.Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertShownWhole(info, submit.getString(R.string.information_blocking));
        assertShownWhole(info, submit.getString(R.string.select_information_blocking));
        JobTestSupport.touch(info.findViewById(R.id.activity_sign_and_submit_information_blocking_closebutton));
        assertFalse(info.isShowing());
        // The rows show the visit type's defaults (Medicaid, Client Home); each is picked in its dialog.
        tap(submit, "Medicaid");
        tap(submit, "Medicaid");
        tap(submit, "Client Home");
        tap(submit, "Telephone");
        tap(submit, "Employee signature");
        VisitFormJobsTest.sign(submit, "Casey Caregiver");

        tap(submit, submit.getString(R.string.diagnoses));
        // Each diagnosis is picked from the Select a diagnosis screen, and up returns to the saved
        // list before the next pick.
        tap(submit, "Select a diagnosis");
        tap(submit, "Essential (primary) hypertension");
        up();
        tap(submit, "Select a diagnosis");
        tap(submit, "Type 2 diabetes mellitus without complications");
        up();
        // Hypertension was picked first, so after the drag the submitted order must be E11.9, then
        // I10.
        dragFirstBelowSecond();
        // Dismissing the diagnosis dialog returns to the sign and submit screen.
        ShadowDialog.getLatestDialog().dismiss();

        VisitFormJobsTest.signAndSubmit(submit);
        VisitFormJobsTest.enterPassword(submit, JobTestSupport.PASSWORD);
        waitFor("the completed visit on the server", () -> JobTestSupport.submittedVisits().size() == 1);
        // The _submission part carries the recipient, the location, the signatures and the ordered
        // diagnoses.
        JsonObject submission = JobTestSupport.submittedVisits().get(0).getAsJsonObject("_submission");
        assertEquals(1L, submission.get("recipientId").getAsLong());
        assertEquals(2L, submission.get("locationId").getAsLong());
        assertEquals("Casey Caregiver", submission.getAsJsonArray("base64Signatures").get(0).getAsJsonObject().get("printName").getAsString());
        JsonArray sent = submission.getAsJsonArray("multipleDxDescriptions");
        List<String> codes = new ArrayList<>();
        // Collecting the codes in array order lets one assertEquals check both which diagnoses
        // were sent and their order.
        sent.forEach(d -> codes.add(d.getAsJsonObject().get("icd10Code").getAsString()));
        assertEquals(List.of("E11.9", "I10"), codes);
    }

    @Test
    public void anAnswerThatSplitsTheVisitAddsADynamicFormWhoseAnswerReachesTheServer() {
        VisitDetailsActivity visit = JobTestSupport.openVisit(9003);
        // The dynamic forms section must be shown before the form group control is checked, so the
        // check does not run on a half-loaded screen.
        waitFor("the dynamic forms section", () -> visit.findViewById(R.id.fragment_visit_details_group_dynamic_form).isShown());
        assertFalse("a single visit offers to finish a form group", visit.findViewById(R.id.fragment_visit_details_finish_form_group).isShown());

        tap(visit, "Vitals");
        VisitFormJobsTest.answer(visit, "Blood pressure", "120/80");
        tap(visit, "Care given");
        // Answering Wound care under Care given is the step that should add the Wound dynamic form
        // awaited below.
        tap(visit, "Wound care");
        tap(visit, "Done");
        visit.onBackPressed();

        waitFor("the dynamic form", () -> visit.findViewById(R.id.dynamic_forms_title).isShown());
        tap(visit, "Wound");
        VisitFormJobsTest.answer(visit, "Wound size", "3 cm");
        visit.onBackPressed();
        SignAndSubmitActivity submit = VisitFormJobsTest.submitScreen(visit);
        VisitFormJobsTest.signAndSubmit(submit);
        VisitFormJobsTest.enterPassword(submit, JobTestSupport.PASSWORD);

        // Question 11201 is form 102's. The dynamic visit is saved on the server, or submitted
        // too while the entered password is still kept.
        waitFor("the Wound size answer on the server's visit for form 102", () -> {
            // Saved and submitted answers are pooled into one list, so a match in either passes.
            // Both shapes name the question by questionId and the text by savedAnswer.
            List<JsonElement> answers = new ArrayList<>();
            server.records("incompleteVisits").forEach(v -> v.getAsJsonArray("savedAnswers").forEach(answers::add));
            JobTestSupport.submittedVisits().forEach(v -> v.getAsJsonArray("_answers").forEach(answers::add));
            return answers.stream().map(JsonElement::getAsJsonObject)
                    .anyMatch(a -> a.get("questionId").getAsLong() == 11201 && "3 cm".equals(a.get("savedAnswer").getAsString()));
        });
    }
}
