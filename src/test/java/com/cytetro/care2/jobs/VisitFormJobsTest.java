package com.cytetro.care2.jobs;

import static com.cytetro.care2.jobs.JobTestSupport.tap;
import static com.cytetro.care2.jobs.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.cytetro.care2.R;
import com.cytetro.careV2.ui.features.visits.VisitDetailsActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.TreeMap;

import stubserver.StubServer;

/** Visit documentation from the agenda's "Start Visit": form answers, signatures, notes, submit. */
@RunWith(RobolectricTestRunner.class)
public class VisitFormJobsTest {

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
            if (v.get("_planId").getAsLong() == plannerId) {
                for (JsonElement e : v.getAsJsonArray("savedAnswers")) {
                    JsonObject a = e.getAsJsonObject();
                    out.merge(a.get("questionId").getAsLong(), a.get("savedAnswer").getAsString(), (x, y) -> x + "," + y);
                }
            }
        }
        return out;
    }

    /** Opens a text or number question, types the answer and presses Done. */
    private static void answer(Activity visit, String question, String text) {
        tap(visit, question);
        ((EditText) visit.findViewById(R.id.fragment_question_text_field)).setText(text);
        tap(visit, "Done");
    }

    @Test
    public void requiredQuestionIsEnforcedAndTextRadioCheckboxNumberAnswersReachTheServer() {
        VisitDetailsActivity visit = JobTestSupport.openVisit(9001);

        tap(visit, "Sign and submit");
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

        Map<Long, String> expected = new TreeMap<>(Map.of(11001L, "120/80", 11002L, "110021", 11004L, "110041", 11005L, "72"));
        waitFor("the answers on the server", () -> expected.equals(answersOnServer(9001)));
    }
}
