/*
 * Runs the app's credible-plan screens end to end under Robolectric against a local server, then
 * reads that server's JSON to check what each action stored. The helpers chain in a fixed order.
 * planList signs in and waits for both the sign-in's plan sync and the list. openPlan or newPlan
 * launch the plan screen from that list. select, lastRow, documentFallNotes and signFirst act
 * inside the plan screen, and save waits for it to finish before serverPlans reads the result.
 * Results of activities started from a screen are handed back by hand with receiveResult or
 * returnResult. RecordingPrintManager keeps static state that printAPlan clears before each print.
 */
package com.cytetro.care2.jobs;

import static com.cytetro.care2.jobs.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.activity.ClientListActivity;
import com.cytetro.care2.activity.EditCrediblePlanActivity;
import com.cytetro.care2.activity.LoincSelectorActivity;
import com.cytetro.care2.activity.SelectCrediblePlanComponentsToPrintActivity;
import com.cytetro.care2.activity.SelectCrediblePlanTemplateNameActivity;
import com.cytetro.care2.activity.SignatureActivity;
import com.cytetro.care2.dialog.SelectorDialog;
import com.cytetro.care2.domain.interfaces.HeaderFieldType;
import com.cytetro.care2.domain.partner.CrediblePlanTemplate;
import com.cytetro.care2.domain.partner.CrediblePlanType;
import com.cytetro.care2.domain.partner.dao.CrediblePlanTemplateDao;
import com.cytetro.care2.fragment.EditHtmlTextFragment;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.models.TransientCrediblePlanModel;
import com.cytetro.care2.view.ArrowTextRow;
import com.cytetro.care2.view.adapter.CrediblePlanPdfPrintAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.joda.time.format.DateTimeFormat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The credible plans of a client: browse, create, edit, sign, copy, delete, print. */
@RunWith(RobolectricTestRunner.class)
public class CrediblePlanJobsTest {

    /**
     * Runs before every test, because planList, serverPlans and the sign-in helpers all reach the
     * server, so it must be up before any of them.
     */
    @Before
    public void setUp() {
        JobTestSupport.startServer();
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer();
    }

    /** Signs in, opens the client from the drawer's client list and the client's plan list. */
    private static ClientListActivity planList(long clientId) {
        ClientListActivity clients = JobTestSupport.openClientList();
        // Only clients 501 and 502 are used here. Any id other than 501 taps the second client's
        // name, so a further client id needs its own name added.
        JobTestSupport.tap(clients, clientId == 501 ? "Anderson, Alice" : "Brown, Bob");
        // The summary's plan row must exist before it can be touched; the touch below would
        // otherwise hit a null view.
        waitFor("the client summary", () -> clients.findViewById(R.id.row_client_credible_plan) != null);
        // The sign-in's plan sync ends with the start-up data; the list's own download would race it.
        waitFor("the plan sync of the sign-in", () -> !DBManager.loadAll(CrediblePlanType.class).isEmpty());
        JobTestSupport.touch(clients.findViewById(R.id.row_client_credible_plan));
        // For client 501 the list counts as loaded only once it has items. For any other client an
        // attached adapter is enough, because the create tests expect a single plan on client 502
        // after one save, so its list may start empty.
        waitFor("the plan list", () -> {
            RecyclerView list = clients.findViewById(R.id.fragment_credible_plan_list_recycler);
            return list != null && list.getAdapter() != null && (list.getAdapter().getItemCount() > 0 || clientId != 501);
        });
        return clients;
    }

    /** The row of the list's first plan. */
    private static View planRow(ClientListActivity clients) {
        RecyclerView list = clients.findViewById(R.id.fragment_credible_plan_list_recycler);
        // Scans only the children laid out on screen. Child 0 is a section header
        // (browseAClientsPlansBySection reads its text), so plan rows are told apart by their root
        // view id and the first one found is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getId() == R.id.credible_plan_root_view) return list.getChildAt(i);
        }
        throw new AssertionError("no plan row");
    }

    /** Taps a button of the first plan's row and opens the plan screen it starts. */
    private static EditCrediblePlanActivity openPlan(ClientListActivity clients, int button) {
        JobTestSupport.touch(planRow(clients).findViewById(button));
        // waitForStartedActivity takes the intent the tap fired, and launch builds the plan screen
        // from it. The idle then runs work posted during creation before callers look up its
        // views.
        EditCrediblePlanActivity plan = JobTestSupport.launch(EditCrediblePlanActivity.class, JobTestSupport.waitForStartedActivity(clients));
        shadowOf(Looper.getMainLooper()).idle();
        return plan;
    }

    /** Taps a header field and the item's row in its selector. */
    private static void select(EditCrediblePlanActivity plan, int field, HeaderFieldType type, String item) {
        JobTestSupport.touch(plan.findViewById(field));
        // The selector is a dialog fragment tagged with the field type's key. Asserting on it
        // gives a clear failure when the touch opened nothing, instead of a failure inside
        // pickInDialog.
        SelectorDialog dialog = (SelectorDialog) plan.getSupportFragmentManager().findFragmentByTag(type.getKey());
        assertNotNull("no " + type + " selector", dialog);
        JobTestSupport.pickInDialog(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The add screen from the list's button, with its header open, program 21 and plan type 61 chosen. */
    private static EditCrediblePlanActivity newPlan(ClientListActivity clients) {
        ViewGroup menu = clients.findViewById(R.id.fragment_credible_plan_list_add_cp);
        JobTestSupport.touch(menu.getChildAt(menu.getChildCount() - 1)); // the "+" opens the menu
        JobTestSupport.touch(clients.findViewById(R.id.fragment_credible_plan_list_add_fab));
        EditCrediblePlanActivity plan = JobTestSupport.launch(EditCrediblePlanActivity.class, JobTestSupport.waitForStartedActivity(clients));
        shadowOf(Looper.getMainLooper()).idle();
        // A save before any plan type is chosen must be refused with this toast and leave the
        // screen open; the test checks that guard on every new plan it makes.
        JobTestSupport.touch(plan.findViewById(R.id.action_save));
        assertEquals("A plan type must be selected", ShadowToast.getTextOfLatestToast());
        JobTestSupport.touch(plan.findViewById(R.id.fragment_credible_plan_selector_row_container)); // the header row
        // The program is chosen before the plan type, the same order as the header's rows.
        select(plan, R.id.program, HeaderFieldType.PROGRAM, "Home Care");
        select(plan, R.id.plan_type, HeaderFieldType.PLAN_TYPE, "Care Plan");
        // the plan type's elements are built off the main thread
        TransientCrediblePlanModel model = new ViewModelProvider(plan).get(TransientCrediblePlanModel.class);
        // Polls the plan screen's view model until its component list is filled, so every caller
        // of newPlan can rely on the plan type's elements being present.
        waitFor("the plan type's elements", () -> !model.findComponentsBy(null).isEmpty());
        return plan;
    }

    /** The last row showing text in the plan's component list, scrolled to as a finger swipes there. */
    private static View lastRow(EditCrediblePlanActivity plan, String text) {
        RecyclerView list = plan.findViewById(R.id.fragment_credible_plan_recycler);
        // A one-element array carries the found row out of the lambda, which can only read
        // effectively final locals.
        View[] found = new View[1];
        waitFor("\"" + text + "\" in the plan", () -> {
            // Each poll swipes once while the list can still scroll down, then idles for up to 300
            // ms so the fling settles and the newly shown rows are laid out before they are
            // searched.
            if (list.canScrollVertically(1)) {
                JobTestSupport.swipeUp(list);
                JobTestSupport.idleUntil(() -> false, 300);
            }
            // The result is reset on each pass so a row that scrolled off screen is not kept. A
            // later child overwrites an earlier match, so the last row showing the text wins; that
            // is how the plan's own "Signatures" is picked over the components' ones.
            found[0] = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = JobTestSupport.findText(list.getChildAt(i), text);
                found[0] = row != null ? row : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Presses the save menu item and waits for the plan screen to close. */
    private static void save(EditCrediblePlanActivity plan) {
        JobTestSupport.touch(plan.findViewById(R.id.action_save));
        // isFinishing turns true once the screen finishes after its save. The server reads that
        // follow every save depend on this wait.
        waitFor("the saved plan", plan::isFinishing);
    }

    /** Presses a button (android.R.id.button1 positive) of the dialog on screen. */
    private static void pressDialogButton(int button) {
        // Only the most recently shown dialog is used, so callers press its button right after the
        // touch that opened it. printAPlan also passes android.R.id.button3, the neutral button.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        JobTestSupport.touch(dialog.findViewById(button));
    }

    /** What the server holds for the client's plans: PlanData, PlanElements, PlanSignatures. */
    private static JsonObject serverPlans(long clientId) {
        // Returns the whole plan document the server holds for the client. Tests take its arrays
        // (PlanData, PlanElements, PlanSignatures, PlanExtendedFields) and filter them themselves.
        return JobTestSupport.serverGet("clients/" + clientId + "/credible-plan/get").getAsJsonObject();
    }

    /**
     * Collects one key from each row as a string. A missing key or a JSON null becomes a Java
     * null, so the list keeps the rows' order and length. Tests compare its toString: for example,
     * active values false then true give "[false, true]", and nulls print as "null".
     */
    private static List<String> values(JsonArray rows, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement row : rows) {
            JsonElement v = row.getAsJsonObject().get(key);
            out.add(v == null || v.isJsonNull() ? null : v.getAsString());
        }
        return out;
    }

    @Test
    public void browseAClientsPlansBySection() {
        ClientListActivity clients = planList(501);
        RecyclerView list = clients.findViewById(R.id.fragment_credible_plan_list_recycler);
        // Child 0 of the list is the header of the "Active" section, above the plan rows.
        assertEquals("Active", ((TextView) list.getChildAt(0).findViewById(R.id.expandable_section_text)).getText().toString());
        View row = planRow(clients);
        assertEquals("Home Care", ((TextView) row.findViewById(R.id.plan_program)).getText().toString());
        // The expected start date is computed from today at run time (30 days back, as
        // MM/dd/yyyy), so the check does not depend on the day the test runs.
        assertEquals(DateTimeFormat.forPattern("MM/dd/yyyy").print(org.joda.time.LocalDate.now().minusDays(30)),
                ((TextView) row.findViewById(R.id.start_date_value)).getText().toString());
        // With at least one plan shown, the empty-list message must stay hidden.
        assertEquals(View.GONE, clients.findViewById(R.id.fragment_credible_plan_list_is_empty_message).getVisibility());

        // a tap on the row opens the plan: its dates in the header row, its components below
        JobTestSupport.touch(row);
        EditCrediblePlanActivity plan = JobTestSupport.launch(EditCrediblePlanActivity.class, JobTestSupport.waitForStartedActivity(clients));
        JobTestSupport.waitForText(plan, "Problem - Fall risk");
        String start = DateTimeFormat.forPattern("MM/dd/yyyy").print(org.joda.time.LocalDate.now().minusDays(30));
        // Touching the start date's text in the header row expands the header, which then shows
        // the program row.
        JobTestSupport.touch(JobTestSupport.findText(plan.findViewById(R.id.fragment_credible_plan_start_date), start));
        waitFor("the plan's header", () -> plan.findViewById(R.id.program) != null && plan.findViewById(R.id.program).isShown());
        assertEquals("Home Care", ((ArrowTextRow) plan.findViewById(R.id.program)).getSecondaryTextView().getText().toString());
    }

    @Test
    public void createAPlanFromAPlanType() {
        // Client 502 is used so that its plan list holds only the plan created here, which lets
        // the assertions below expect exactly one row.
        EditCrediblePlanActivity plan = newPlan(planList(502));
        save(plan);
        JsonObject server = serverPlans(502);
        // The plan stores the plan type chosen in newPlan by its id.
        assertEquals("[61]", values(server.getAsJsonArray("PlanData"), "planTypeId").toString());
        assertEquals("[Nursing]", values(server.getAsJsonArray("PlanElements"), "label").toString());
        assertEquals(3, server.getAsJsonArray("PlanSignatures").size()); // two of the plan type, one of the discipline
    }

    @Test
    public void createAPlanFromATemplateAndSaveItAsATemplate() {
        EditCrediblePlanActivity plan = newPlan(planList(502));
        // Picking a template adds its elements to the plan. The save-as-template button is shown
        // only once they are loaded, so the wait uses it as the signal.
        select(plan, R.id.template, HeaderFieldType.TEMPLATE, "Standard care plan");
        waitFor("the template's elements", () -> plan.findViewById(R.id.save_plan_as_template_button).isShown());

        JobTestSupport.touch(plan.findViewById(R.id.save_plan_as_template_button));
        // The intent is kept so the name screen's result can be handed back to the plan screen
        // that asked for it.
        Intent ask = JobTestSupport.waitForStartedActivity(plan);
        SelectCrediblePlanTemplateNameActivity names = JobTestSupport.launch(SelectCrediblePlanTemplateNameActivity.class, ask);
        ((SearchView) names.findViewById(R.id.search_view)).setQuery("Fall prevention", false);
        JobTestSupport.touch(names.findViewById(R.id.credible_plan_template_name));
        // Once the result is handed back, the plan screen saves the template. The wait holds until
        // the local template with that name has an id above zero, which the test treats as the id
        // from the server.
        shadowOf(plan).receiveResult(ask, shadowOf(names).getResultCode(), shadowOf(names).getResultIntent());
        waitFor("the template to get the server's id", () -> DBManager.load(CrediblePlanTemplate.class,
                CrediblePlanTemplateDao.Properties.PlanTemplateName.eq("Fall prevention"),
                CrediblePlanTemplateDao.Properties.PlanTemplateId.gt(0)) != null);

        save(plan);
        JsonObject server = serverPlans(502);
        // The saved plan refers to the template by its id on the server.
        assertEquals("[76]", values(server.getAsJsonArray("PlanData"), "planTemplateId").toString());
        // Element titles in order: the plan type's element first, then the one the template added.
        assertEquals("[Nursing, Medication routine]", values(server.getAsJsonArray("PlanElements"), "title").toString());
    }

    @Test
    public void editAPlanAndSaveMakesANewVersionOnTheServer() {
        EditCrediblePlanActivity plan = openPlan(planList(501), R.id.edit);
        JobTestSupport.touch(plan.findViewById(R.id.fragment_credible_plan_selector_row_container)); // the header row
        // Touching the target date row opens a DatePickerDialog, which the next line fetches as
        // the latest dialog.
        JobTestSupport.touch(plan.findViewById(R.id.target_date));
        LocalDate target = LocalDate.now().plusDays(90);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(target.getYear(), target.getMonthValue() - 1, target.getDayOfMonth());
        pressDialogButton(android.R.id.button1);
        // Saving only after the field shows the new date in MM/dd/yyyy makes sure the dialog's
        // choice reached the plan before it is saved.
        String shown = target.format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        waitFor("the checked target date", () -> JobTestSupport.findText(plan.findViewById(R.id.target_date), shown) != null);
        save(plan);

        JsonArray plans = serverPlans(501).getAsJsonArray("PlanData");
        // An edit keeps the old plan and adds a new one. The old one turns inactive, and the new
        // one points back to it through previousCrediblePlanId.
        assertEquals("[8801, 20001]", values(plans, "crediblePlanId").toString());
        assertEquals("[false, true]", values(plans, "active").toString());
        assertEquals("[null, 8801]", values(plans, "previousCrediblePlanId").toString());
        // The server returns dates as ISO date-times at midnight, so LocalDate's yyyy-MM-dd text
        // gets "T00:00:00" appended.
        assertEquals(target + "T00:00:00", plans.get(1).getAsJsonObject().get("targetDate").getAsString());
    }

    /** Opens "Fall notes" under "Problem - Fall risk", presses the editor's "Save", hands html back as the page does, waits for the editor to close. */
    private static void documentFallNotes(EditCrediblePlanActivity plan, String html) throws InterruptedException {
        JobTestSupport.tap(plan, plan.isTablet() ? "Problem" : "Problem - Fall risk"); // a tablet's list shows labels only
        JobTestSupport.tap(plan, "Fall notes");
        // The editor's WebView is looked up before the close button is pressed, so its JavaScript
        // interface can still be reached afterwards.
        WebView editor = plan.findViewById(R.id.fragment_edit_current_doc_wv_container);
        JobTestSupport.click(plan, R.id.fragment_edit_current_doc_close_button); // the editor's "Save"
        // Robolectric's WebView runs no script: the test answers as quill.html does, on a thread of its own
        EditHtmlTextFragment.JavaScriptInterface page = (EditHtmlTextFragment.JavaScriptInterface) shadowOf(editor).getJavascriptInterface("Android");
        // The interface is called off the main thread, as a page's script call would be. join
        // makes sure update has returned before the wait below starts polling.
        Thread bridge = new Thread(() -> page.update(html, true));
        bridge.start();
        bridge.join();
        // Done only when no EditHtmlTextFragment remains and the component list is back, showing
        // "Fall notes".
        waitFor("the editor to close", () -> plan.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof EditHtmlTextFragment)
                && JobTestSupport.findText(plan, "Fall notes") != null);
    }

    @Test
    public void editAPlansFreeTextAndLoincFieldsAndSave() throws InterruptedException {
        EditCrediblePlanActivity plan = openPlan(planList(501), R.id.edit);
        documentFallNotes(plan, "<p>Slipped on the stairs</p>");

        // Tapping the "Lab test" field starts the LOINC code selector, whose intent is captured
        // for handing the result back.
        JobTestSupport.tap(plan, "Lab test");
        Intent ask = JobTestSupport.waitForStartedActivity(plan);
        LoincSelectorActivity loinc = JobTestSupport.launch(LoincSelectorActivity.class, ask);
        SearchView search = loinc.findViewById(R.id.activity_allergy_selector_search);
        RecyclerView codes = loinc.findViewById(R.id.activity_allergy_selector_recycler);
        // A query that matches nothing must empty the list. The glucose query must then show
        // exactly one code, which is tapped.
        search.setQuery("xyz", false);
        waitFor("no code found", () -> codes.getAdapter().getItemCount() == 0);
        search.setQuery("glucose", false);
        waitFor("the glucose code", () -> codes.getAdapter().getItemCount() == 1);
        JobTestSupport.tap(loinc, "Glucose [Mass/volume] in Serum or Plasma");
        waitFor("the picked code", loinc::isFinishing);
        // The selector's result is delivered to the plan screen by hand, and the idle lets the
        // plan screen apply the picked code.
        shadowOf(plan).receiveResult(ask, shadowOf(loinc).getResultCode(), shadowOf(loinc).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // the plan screen comes back to the front as the selector closes (its component reloads), and is drawn
        JobTestSupport.backToFront(plan);
        JobTestSupport.settle(plan.getWindow().getDecorView());
        // Walks up from the label's text view until the enclosing TextRow, whose secondary text
        // shows the picked code. The loop assumes such an ancestor exists.
        View labTest = JobTestSupport.findText(plan, "Lab test");
        while (!(labTest instanceof com.cytetro.care2.view.TextRow)) labTest = (View) labTest.getParent();
        assertEquals("Glucose [Mass/volume] in Serum or Plasma", ((com.cytetro.care2.view.TextRow) labTest).getSecondaryTextView().getText().toString());
        save(plan);

        // Only the extended fields of the new version 20001 are kept. Their values, in server
        // order, must be the free text and the picked code.
        JsonArray saved = new JsonArray();
        for (JsonElement f : serverPlans(501).getAsJsonArray("PlanExtendedFields")) {
            if (f.getAsJsonObject().get("crediblePlanId").getAsLong() == 20001) saved.add(f);
        }
        assertEquals("[<p>Slipped on the stairs</p>, Glucose [Mass/volume] in Serum or Plasma]", values(saved, "extendedFieldValue").toString());
    }

    /** Signs the first signature of the list on screen on the pad it opens: a stroke and a name, saved. */
    private static void signFirst(EditCrediblePlanActivity plan) {
        RecyclerView signatures = plan.findViewById(R.id.signature_recycler_view);
        // Waits until the signature list has rows, then touches the first one, which opens the
        // signature pad.
        waitFor("the plan's signatures", () -> signatures.getChildCount() > 0);
        JobTestSupport.touch(signatures.getChildAt(0));
        Intent ask = JobTestSupport.waitForStartedActivity(plan);
        SignatureActivity pad = JobTestSupport.launch(SignatureActivity.class, ask);
        View drawing = pad.findViewById(R.id.drawing_view);
        // Gives the pad one drawn stroke as down, move and up events with rising event times, then
        // a printed name, before saving.
        long t = SystemClock.uptimeMillis();
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 20, 0));
        ((EditText) pad.findViewById(R.id.signature_name)).setText("Casey Caregiver");
        JobTestSupport.touch(pad.findViewById(R.id.save));
        waitFor("the signature", pad::isFinishing);
        // The pad's result is handed back to the plan screen, and the idle lets it store the
        // signature before the caller goes on.
        shadowOf(plan).receiveResult(ask, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asserts the server holds the saved plan's (20001) signed employee signature of the plan itself. */
    private static void assertSignedOnServer(long clientId) {
        // Among the saved version's rows with a non-null signature the last one wins. A null
        // componentId marks it as the plan's own signature rather than a component's.
        JsonObject signed = null;
        for (JsonElement s : serverPlans(clientId).getAsJsonArray("PlanSignatures")) {
            if (s.getAsJsonObject().get("crediblePlanId").getAsLong() == 20001 && !s.getAsJsonObject().get("signature").isJsonNull()) {
                signed = s.getAsJsonObject();
            }
        }
        assertNotNull("no signature on the saved plan", signed);
        assertEquals("Employee Signature", signed.get("label").getAsString());
        assertTrue(signed.get("componentId").isJsonNull());
    }

    @Test
    public void signAPlan() {
        EditCrediblePlanActivity plan = openPlan(planList(501), R.id.edit);
        JobTestSupport.touch(lastRow(plan, "Signatures")); // the plan's own, after the components'
        signFirst(plan);
        save(plan);
        assertSignedOnServer(501);
    }

    /** On a tablet the header, a component's documentation and the signatures open beside the component list. */
    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp-port")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a real PNG: the legacy one of a tablet's pad is raw pixels, too big for a database row
    public void documentAndSignAPlanBesideItsComponentsOnATablet() throws InterruptedException {
        // On a tablet, the header shows beside the component list without a tap on the header row.
        EditCrediblePlanActivity plan = openPlan(planList(501), R.id.edit);
        View components = plan.findViewById(R.id.fragment_credible_plan_recycler);
        waitFor("the header beside the components", () -> plan.findViewById(R.id.program) != null && plan.findViewById(R.id.program).isShown());
        // After each step the component list must still be shown, so the header, the editor and
        // the signatures opened beside it rather than in its place.
        assertTrue(components.isShown());
        documentFallNotes(plan, "<p>Slipped on the stairs</p>");
        assertTrue(components.isShown());
        JobTestSupport.touch(lastRow(plan, "Signatures"));
        assertTrue(components.isShown());
        signFirst(plan);
        assertTrue(components.isShown());
        save(plan);
        assertSignedOnServer(501);
        // A contains check, because the list holds the extended fields of every version of the
        // client's plans.
        assertTrue(values(serverPlans(501).getAsJsonArray("PlanExtendedFields"), "extendedFieldValue").contains("<p>Slipped on the stairs</p>"));
    }

    /** On a tablet a new plan's components show beside its header as soon as its plan type is picked: its discipline and the plan are signed there. */
    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land") // held sideways: the list scrolls under its sticky header
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a real PNG for the pad's signature, as above
    public void signANewPlansComponentBesideItOnATablet() {
        EditCrediblePlanActivity plan = newPlan(planList(502));
        JobTestSupport.tap(plan, "Signatures"); // the first: Nursing's own
        signFirst(plan);
        JobTestSupport.touch(lastRow(plan, "Signatures")); // the plan's, swiped to
        signFirst(plan);
        save(plan);
        assertSignedOnServer(502);
        JsonObject server = serverPlans(502);
        JsonArray signed = new JsonArray();
        for (JsonElement s : server.getAsJsonArray("PlanSignatures")) {
            if (!s.getAsJsonObject().get("signature").isJsonNull()) signed.add(s);
        }
        // The expected list is built from the server's first element, so the component's id is not
        // hard-coded. The component's signature comes first, then the plan's own with a null
        // componentId.
        assertEquals("[" + values(server.getAsJsonArray("PlanElements"), "componentId").get(0) + ", null]", values(signed, "componentId").toString());
    }

    @Test
    public void copyThenDeleteAPlan() {
        ClientListActivity clients = planList(501);
        // Copying asks first. The positive button ends the original today and makes the copy.
        JobTestSupport.touch(planRow(clients).findViewById(R.id.copy));
        pressDialogButton(android.R.id.button1); // the original ends today
        waitFor("the copy", () -> "Credible Plan copied successfully".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray plans = serverPlans(501).getAsJsonArray("PlanData");
        // Index 0 is the original: it has no previous plan, and its end date is today. The copy
        // points back to it.
        assertEquals("[null, 8801]", values(plans, "previousCrediblePlanId").toString());
        assertEquals(LocalDate.now() + "T00:00:00", values(plans, "endDate").get(0));

        // The first row is still the original here, as only the copy's id 20001 remains after the
        // deletion.
        JobTestSupport.touch(planRow(clients).findViewById(R.id.delete));
        pressDialogButton(android.R.id.button1);
        waitFor("the deletion", () -> "Credible Plan deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[20001]", values(serverPlans(501).getAsJsonArray("PlanData"), "crediblePlanId").toString());
    }

    /** Records what the app hands to the print framework (on a device, the print service). */
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * Static because Robolectric creates the shadow instance itself. The fields outlive a
         * test, so a test must clear them before it waits on them.
         */
        static String job;
        static PrintDocumentAdapter document;

        /**
         * Replaces PrintManager.print and only records the job name and the adapter; nothing
         * reaches a print service.
         */
        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            job = printJobName;
            document = documentAdapter;
            return null;
        }
    }

    @Test
    @Config(shadows = RecordingPrintManager.class)
    public void printAPlan() throws Exception {
        // Cleared so that a document left from an earlier print cannot satisfy the wait below.
        RecordingPrintManager.document = null;
        ClientListActivity clients = planList(501);
        JobTestSupport.touch(planRow(clients).findViewById(R.id.print));
        pressDialogButton(android.R.id.button1); // "Print": the whole plan
        waitFor("the print job", () -> RecordingPrintManager.document != null);
        assertEquals("Care Document", RecordingPrintManager.job);
        assertTrue(RecordingPrintManager.document instanceof CrediblePlanPdfPrintAdapter);
        // The whole-plan PDF is written under the session folder as credible_plan_pdf/pdf_
        // followed by the plan's id.
        File pdf = new File(SessionManager.getInstance().getFolder(clients), "credible_plan_pdf/pdf_8801");
        byte[] head = new byte[5];
        try (FileInputStream in = new FileInputStream(pdf)) {
            // A PDF file starts with the five bytes "%PDF-", so reading exactly five bytes and
            // comparing them shows a PDF was written.
            assertEquals(5, in.read(head));
        }
        assertEquals("%PDF-", new String(head, StandardCharsets.US_ASCII));

        // "Print Selected": the plan's components to pick from, one ticked, Print
        RecordingPrintManager.document = null;
        JobTestSupport.touch(planRow(clients).findViewById(R.id.print));
        // The neutral button is "Print Selected". It starts the component picker instead of
        // printing at once.
        pressDialogButton(android.R.id.button3);
        Intent pick = JobTestSupport.waitForStartedActivity(clients);
        SelectCrediblePlanComponentsToPrintActivity select = JobTestSupport.launch(SelectCrediblePlanComponentsToPrintActivity.class, pick);
        RecyclerView components = select.findViewById(R.id.recycler_view);
        waitFor("the plan's components", () -> components.getChildCount() > 0);
        // Ticks only the first component, so the PDF of the picked components holds a part of the
        // plan.
        JobTestSupport.touch(components.getChildAt(0).findViewById(R.id.component_check_mark));
        JobTestSupport.touch(select.findViewById(R.id.print));
        waitFor("the picked components", select::isFinishing);
        // The picker's result is delivered back to the client list, which then builds and prints
        // the PDF of the picked components.
        JobTestSupport.returnResult(clients, pick, select);
        waitFor("the print job of the picked components", () -> RecordingPrintManager.document != null);
        // ISO_8859_1 maps each byte to one char, so the binary file turns into a string without
        // loss before its header is checked.
        String selected = new String(java.nio.file.Files.readAllBytes(new File(pdf.getPath() + "_components_selected").toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(selected, selected.startsWith("%PDF-"));
    }

    /** Signs in again (after an online sign-in) through the login screen, its disconnected-mode switch set as given. */
    private static Intent signInAgain(boolean disconnected) {
        // The database is closed before the login screen opens, so the new sign-in works on a
        // database it opens itself.
        DBManager.close();
        com.cytetro.care2.activity.LoginActivity login = JobTestSupport.launchLogin();
        androidx.appcompat.widget.SwitchCompat offline = login.findViewById(R.id.activity_login_disconnected_mode_switch);
        // Touches the switch only when its state differs from the one wanted, since a touch
        // toggles it.
        if (offline.isChecked() != disconnected) JobTestSupport.touch(offline);
        JobTestSupport.signIn(login, JobTestSupport.USER, JobTestSupport.PASSWORD, JobTestSupport.DOMAIN);
        // An online sign-in must answer the location request. For a disconnected one the || skips
        // that call.
        assertTrue(disconnected || JobTestSupport.answerLocationRequest(login, JobTestSupport.TIMEOUT_MS));
        // Returns the intent the login screen started after signing in.
        return JobTestSupport.waitForStartedActivity(login);
    }

    @Test
    public void aPlansFreeTextEditedOfflineReachesTheServerAtTheNextOnlineSignIn() throws InterruptedException {
        JobTestSupport.loginOnline();
        // Both the plan and its extended field must be stored locally before the offline sign-in,
        // or the offline screen would have nothing to edit.
        waitFor("plan 8801", () -> DBManager.load(com.cytetro.care2.domain.partner.CrediblePlan.class, 8801L) != null
                && DBManager.load(com.cytetro.care2.domain.partner.CrediblePlanExtendedField.class, 8832L) != null);
        signInAgain(true);

        // as the plan list's Edit opens it
        long source = DBManager.load(com.cytetro.care2.domain.partner.CrediblePlan.class, 8801L).getSourceCrediblePlanId();
        // The plan screen is built from the same intent the list's Edit would make: plan id, the
        // plan's source plan id, and client id.
        EditCrediblePlanActivity plan = JobTestSupport.launch(EditCrediblePlanActivity.class,
                EditCrediblePlanActivity.editPlanIntent(com.cytetro.care2.App.getContext(), 8801L, source, 501L));
        documentFallNotes(plan, "<p>Tripped on the rug</p>");
        // Saved while disconnected, so the change stays on the device until the online sign-in
        // below.
        JobTestSupport.touch(plan.findViewById(R.id.action_save));
        waitFor("the offline save", plan::isFinishing);

        // The online sign-in sends the offline change. The wait polls the server until the new
        // text shows among the extended fields.
        signInAgain(false);
        waitFor("the text on the server", () -> values(serverPlans(501).getAsJsonArray("PlanExtendedFields"), "extendedFieldValue")
                .contains("<p>Tripped on the rug</p>"));
    }

    /** Back within the second the lab test's code list takes to open: the plan goes back to its list and opens nothing. */
    @Test
    public void backRightAfterTappingALabTestOpensNoCodeList() {
        EditCrediblePlanActivity plan = openPlan(planList(501), R.id.edit);
        JobTestSupport.tap(plan, "Problem - Fall risk");
        JobTestSupport.tap(plan, "Lab test");
        // Back is pressed right after the tap, before the code list would open.
        plan.onBackPressed();
        // Waits 1.5 s, past the second the code list takes to open, so a late start would be
        // recorded before the check.
        JobTestSupport.idleUntil(() -> false, 1500);
        // No activity may have been queued: the pending code list must have been cancelled by
        // going back.
        org.junit.Assert.assertNull(shadowOf(plan).getNextStartedActivity());
    }

    /** After the client signed, a new goal status removes the client's signature as the rule set's goal option says (its status option keeps it). */
    @Test
    public void aGoalStatusChangedAfterTheClientSignedFollowsTheGoalRule() {
        // Reads JobTestSupport's private static server by reflection so its documents can be
        // changed. This must happen before planList signs in and downloads them.
        stubserver.StubServer server = org.robolectric.util.ReflectionHelpers.getStaticField(JobTestSupport.class, "server");
        JsonObject startUp = server.document("crediblePlanStartUpData");
        JsonObject ruleSet = startUp.getAsJsonArray("ruleSetList").get(0).getAsJsonObject();
        ruleSet.addProperty("allowElementGoalEditAfterClientSigOption", 2); // yes, and remove the signature
        ruleSet.addProperty("allowElementStatusEditAfterClientSigOption", 1); // yes, and keep it
        // Adds a goal status named "Met" to the start-up data's lookups, so the goal status
        // selector can offer it.
        JsonObject met = new JsonObject();
        met.addProperty("statusLookupId", 1);
        met.addProperty("lookupType", "GOAL");
        met.addProperty("lookupLabel", "Met");
        met.addProperty("isActive", true);
        startUp.getAsJsonArray("statusLookupsList").add(met);
        // Gives the component a goal achievement status, so the plan screen shows the goal status
        // field touched below.
        server.set("planElements", "componentId", 8812, "hasGoalAchievementStatus", "true");
        // Gives the client's signature row a signature and a printed name, so the plan counts as
        // signed by the client before the edit.
        server.set("planSignatures", "signatureId", 8822, "signature", "iVBORw0KGgo=");
        server.set("planSignatures", "signatureId", 8822, "printName", "Alice Anderson");

        EditCrediblePlanActivity plan = openPlan(planList(501), R.id.edit);
        JobTestSupport.tap(plan, "Problem - Fall risk");
        // Picking "Met" changes the goal status after the client signed; the rule set's goal
        // option then applies on save.
        JobTestSupport.touch(plan.findViewById(R.id.goal_achievement_status));
        JobTestSupport.pickInDialog("Met");
        save(plan);

        JsonArray clientSignatures = new JsonArray();
        for (JsonElement s : serverPlans(501).getAsJsonArray("PlanSignatures")) {
            JsonObject sig = s.getAsJsonObject();
            // Picks the client's signature on the new version 20001 by its sortOrder of 2.
            if (sig.get("crediblePlanId").getAsLong() == 20001 && sig.get("sortOrder").getAsInt() == 2) clientSignatures.add(sig);
        }
        // Exactly one such row, with its signature removed.
        assertEquals("[null]", values(clientSignatures, "signature").toString());
    }
}
