package com.cytetro.care2.jobs;

import static com.cytetro.care2.jobs.JobTestSupport.tap;
import static com.cytetro.care2.jobs.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.cytetro.care2.R;
import com.cytetro.care2.activity.SignAndSubmitActivity;
import com.cytetro.careV2.ui.features.visits.VisitDetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Visit documentation that reads the client's plans and diagnoses: Tx Plus, multiple diagnoses, dynamic forms. */
@RunWith(RobolectricTestRunner.class)
public class VisitPlanJobsTest {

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
        tap(visit, "Treatment plan");
        tap(visit, "Walk 10 minutes a day");
        ((EditText) visit.findViewById(R.id.fragment_question_text_field)).setText("Walked to the mailbox");
        tap(visit, "Done");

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

    /** Taps the up arrow of the diagnosis dialog's toolbar. */
    private static void up() {
        Toolbar bar = ShadowDialog.getLatestDialog().findViewById(R.id.diagnosis_toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                assertTrue(bar.getChildAt(i).performClick());
            }
        }
        JobTestSupport.idleUntil(() -> false, 300);
    }

    @Test
    public void twoDiagnosesPickedAndOrderedAreSubmitted() {
        VisitDetailsActivity visit = JobTestSupport.openVisit(9001);
        tap(visit, "Vitals");
        VisitFormJobsTest.answer(visit, "Blood pressure", "120/80");
        visit.onBackPressed();
        SignAndSubmitActivity submit = VisitFormJobsTest.submitScreen(visit);

        tap(submit, submit.getString(R.string.diagnoses));
        tap(submit, "Select a diagnosis");
        tap(submit, "Essential (primary) hypertension");
        up();
        tap(submit, "Select a diagnosis");
        tap(submit, "Type 2 diabetes mellitus without complications");
        up();
        ShadowDialog.getLatestDialog().dismiss();

        assertTrue(shadowOf(submit).clickMenuItem(R.id.action_sign_and_submit));
        VisitFormJobsTest.enterPassword(submit, JobTestSupport.PASSWORD);
        waitFor("the completed visit on the server", () -> JobTestSupport.submittedVisits().size() == 1);
        JsonArray sent = JobTestSupport.submittedVisits().get(0).getAsJsonObject("_submission").getAsJsonArray("multipleDxDescriptions");
        List<String> codes = new ArrayList<>();
        sent.forEach(d -> codes.add(d.getAsJsonObject().get("icd10Code").getAsString()));
        assertEquals(List.of("I10", "E11.9"), codes);
    }

    @Test
    public void anAnswerThatSplitsTheVisitAddsADynamicForm() {
        VisitDetailsActivity visit = JobTestSupport.openVisit(9003);
        waitFor("the dynamic forms section", () -> visit.findViewById(R.id.fragment_visit_details_group_dynamic_form).isShown());

        tap(visit, "Vitals");
        tap(visit, "Care given");
        tap(visit, "Wound care");
        tap(visit, "Done");
        visit.onBackPressed();

        waitFor("the dynamic form", () -> visit.findViewById(R.id.dynamic_forms_title).isShown());
        tap(visit, "Wound");
        tap(visit, "Wound size");
    }
}
