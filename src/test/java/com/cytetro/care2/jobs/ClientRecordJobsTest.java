/*
 * Walks the client record in Robolectric against a stub server started before each test and
 * stopped after it. It covers the searchable client list, a client's summary, and the screens
 * opened from the summary's rows: allergies, contacts, family members, external providers,
 * attachments and the two plan screens. Each test opens the list through JobTestSupport, drives
 * views with simulated touches and clicks, and launches every activity the app starts by hand from
 * the started intent, because Robolectric records started activities instead of running them.
 * Results go back to the starting screen through returnResult. Outcomes are checked in the local
 * database or on the stub server, polling with waitFor until the app's background work lands.
 */
package com.cytetro.care2.jobs;

import static com.cytetro.care2.jobs.JobTestSupport.click;
import static com.cytetro.care2.jobs.JobTestSupport.clickItem;
import static com.cytetro.care2.jobs.JobTestSupport.findText;
import static com.cytetro.care2.jobs.JobTestSupport.findView;
import static com.cytetro.care2.jobs.JobTestSupport.touch;
import static com.cytetro.care2.jobs.JobTestSupport.waitFor;
import static com.cytetro.care2.jobs.JobTestSupport.waitForStartedActivity;
import static com.cytetro.care2.jobs.JobTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytetro.care2.R;
import com.cytetro.care2.activity.AddAllergyActivity;
import com.cytetro.care2.activity.AddAttachmentActivity;
import com.cytetro.care2.activity.AddContactActivity;
import com.cytetro.care2.activity.AddFamilyMemberActivity;
import com.cytetro.care2.activity.AllergySelectorActivity;
import com.cytetro.care2.activity.AttachmentActivity;
import com.cytetro.care2.activity.ClientListActivity;
import com.cytetro.care2.activity.TxPlanActivity;
import com.cytetro.care2.activity.TxPlusActivity;
import com.cytetro.care2.activity.VisitPdfActivity;
import com.cytetro.care2.domain.partner.Allergy;
import com.cytetro.care2.domain.partner.Attachment;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.ClientDependent;
import com.cytetro.care2.domain.partner.ClientImage;
import com.cytetro.care2.domain.partner.Contact;
import com.cytetro.care2.domain.partner.dao.AllergyDao;
import com.cytetro.care2.domain.partner.dao.AttachmentDao;
import com.cytetro.care2.domain.partner.dao.ClientDependentDao;
import com.cytetro.care2.domain.partner.dao.ContactDao;
import com.cytetro.care2.fragment.ClientListFragment;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.view.TextInputRow;
import com.cytetro.care2.view.TextInputSpinnerRow;
import com.cytetro.care2.view.floatingactionbutton.FloatingActionsMenu;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The client record from the drawer's "Clients" row: list, summary and the screens behind it. */
@RunWith(RobolectricTestRunner.class)
public class ClientRecordJobsTest {

    /**
     * Kept so a test can stop the server partway through.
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

    /** Opens the client list and the summary of the seeded client in the row shown as row. */
    private static ClientListActivity openClient(String row, String summaryName) {
        // Waits for the list row, taps it, and returns once the summary's title text is found.
        ClientListActivity activity = JobTestSupport.openClientList();
        clickItem(waitForText(activity, row));
        waitForText(activity, summaryName);
        return activity;
    }

    private static ClientListActivity openAlice() {
        // The seeded client whose summary title ends in "(501)", the id later tests load from the
        // database.
        return openClient("Anderson, Alice", "Alice Anderson (501)");
    }

    /** Opens the + menu by finger on its round + button (at the bottom, the menu's last child). */
    private static void openMenu(Activity activity, int menuId) {
        // The menu may appear only after the screen loads, so the test waits for it to be shown
        // before touching its last child, the + button.
        waitFor("the + menu", () -> activity.findViewById(menuId) != null && activity.findViewById(menuId).isShown());
        FloatingActionsMenu menu = activity.findViewById(menuId);
        touch(menu.getChildAt(menu.getChildCount() - 1));
        assertTrue(menu.isExpanded());
    }

    /** Picks the item shown as text in a spinner row by finger: its opener, then the row in the list. */
    private static void pickInSpinner(TextInputSpinnerRow row, String text) {
        // The opener shows a popup list. After the row is tapped there, the spinner row must
        // report the chosen text.
        touch(row.findViewById(R.id.row_text_input_spinner_button));
        JobTestSupport.tapInPopup(text);
        assertEquals(text, row.getText());
    }

    /** Asserts that an eye meets view, named what: scrolled into the window and not squeezed to nothing. */
    private static void assertShows(View view, String what) {
        assertNotNull("no " + what, view);
        // With immediate set to true, scrolling parents move the view into sight. Idling the main
        // looper applies the resulting scroll and layout.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        View root = view.getRootView();
        Rect shown = new Rect();
        // The view must be shown, be taller than zero, and have a visible rect that still has
        // height after being clipped to the root's bounds. intersect clips the rect in place and
        // is false when nothing overlaps, so a view laid out entirely below a 1280-pixel window
        // fails.
        assertTrue(what + " is not in the window", view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(shown)
                && shown.intersect(0, 0, root.getWidth(), root.getHeight()) && shown.height() > 0);
    }

    /** The same for the view showing text. */
    private static void assertShows(Activity activity, String text) {
        // Finds the view by its text, waiting for it, and quotes the text in the failure message.
        assertShows(waitForText(activity, text), "\"" + text + "\"");
    }

    @Test
    public void clientListShowsAtoZSearchesRefreshesAndOpensTheSummary() {
        ClientListActivity activity = JobTestSupport.openClientList();
        View list = activity.findViewById(R.id.fragment_client_list_recycler_view);
        waitForText(activity, "Anderson, Alice");
        // The bare "A" is the list's letter heading, found alongside the client rows.
        assertNotNull(findText(list, "A"));
        assertNotNull(findText(list, "Brown, Bob"));

        SearchView search = activity.findViewById(R.id.fragment_client_list_search_view);
        // A lower-case query must still find its row, so the search is expected to ignore case. An
        // empty query must bring every row back.
        search.setQuery("brown", false);
        waitFor("the search to narrow", () -> findText(list, "Anderson, Alice") == null);
        assertNotNull(findText(list, "Brown, Bob"));
        search.setQuery("zzz", false);
        waitFor("no rows", () -> findText(list, "Brown, Bob") == null);
        search.setQuery("", false);
        waitForText(activity, "Brown, Bob");

        SwipeRefreshLayout swipe = activity.findViewById(R.id.fragment_client_list_swipe_container);
        // Setting refreshing in code does not notify the refresh listener, so the fragment's
        // onRefresh is called directly. The test then waits for the fragment to clear the spinner.
        swipe.setRefreshing(true);
        ((ClientListFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG_CLIENT_LIST_FRAGMENT")).onRefresh();
        waitFor("the caseload to reload", () -> !swipe.isRefreshing());

        clickItem(waitForText(activity, "Anderson, Alice"));
        waitForText(activity, "Alice Anderson (501)");
    }

    @Test
    public void summaryShowsTheRecordAndTheClientPhotoReachesTheServer() throws Exception {
        ClientListActivity activity = openAlice();
        // The attachments row must show a count of 3 and the external-provider row a count of 1.
        assertNotNull(findText(activity.findViewById(R.id.row_client_attachments), "3"));
        assertNotNull(findText(activity.findViewById(R.id.row_client_external_provider), "1"));

        JobTestSupport.takePhoto(activity, () -> touch(activity.findViewById(R.id.client_image_profile)));
        waitFor("the photo on the server", () -> {
            try {
                // Asks the server through the app's own service for client 501's 100 by 100 image.
                // The IOException is rethrown unchecked because the polling lambda cannot throw
                // checked exceptions.
                ClientImage image = ServiceManager.getCareService().getClientProfileImage(
                        SessionManager.getInstance().getTokenForWebService(), 501, 100, 100, true).execute().body();
                return image != null && image.getImageData() != null;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Opens the summary of the client in the row shown as row and waits until it no longer loads. */
    private static void openAndWaitForTheSummary(ClientListActivity activity, String row, String summaryName) {
        clickItem(waitForText(activity, row));
        waitForText(activity, summaryName);
        // Loading counts as over only when both the pull-to-refresh spinner has stopped and the
        // blocker view is hidden.
        waitFor("the summary to stop loading", () -> !((SwipeRefreshLayout) activity.findViewById(
                R.id.fragment_client_details_swipe_container)).isRefreshing()
                && !activity.findViewById(R.id.fragment_client_details_blocker).isShown());
    }

    /**
     * The server goes down while the device stays online: the details download that opening a
     * summary starts fails, and the summary stops loading, also when the client is opened again.
     */
    @Test
    public void summaryStopsLoadingWhenTheServerFailsTheClientDetails() {
        ClientListActivity activity = JobTestSupport.openClientList();
        // Stopped after the list has loaded, so only the summary's details download meets the
        // failure, while the device still counts as online.
        server.stop();
        openAndWaitForTheSummary(activity, "Davis, Dora", "Dora Davis (503)");
        // Going back and opening the same client again checks that a second failed download also
        // ends the loading state.
        activity.onBackPressed();
        openAndWaitForTheSummary(activity, "Davis, Dora", "Dora Davis (503)");
    }

    @Test
    public void informationDiagnosesMedicationsAndAPastVisitsPdf() {
        ClientListActivity activity = openAlice();
        click(activity, R.id.row_client_info);
        waitForText(activity, "C-501");
        activity.onBackPressed();
        click(activity, R.id.row_client_diagnosis);
        waitForText(activity, "Problem List");
        assertNotNull(findText(activity.getWindow().getDecorView(), "Essential (primary) hypertension"));
        activity.onBackPressed();
        click(activity, R.id.row_client_medication);
        clickItem(waitForText(activity, "Metformin"));
        waitForText(activity, "Twice daily with meals");
        activity.onBackPressed();
        // Two backs: one leaves the medication detail and one leaves the medication list,
        // returning to the summary.
        activity.onBackPressed();

        click(activity, R.id.row_client_past_visits);
        // Past visits are labelled with the visit date in MM/dd/yyyy form followed by " - HOME".
        // The seeded visit is seven days old.
        clickItem(waitForText(activity, LocalDate.now().minusDays(7).toString("MM/dd/yyyy") + " - HOME"));
        // The row starts the viewer, so it is launched by hand from the recorded intent before
        // waiting for its PDFView.
        VisitPdfActivity pdf = JobTestSupport.launch(VisitPdfActivity.class, waitForStartedActivity(activity));
        waitFor("the visit PDF", () -> findView(pdf.getWindow().getDecorView(), PDFView.class) != null);
    }

    @Test
    public void clientScheduleShowsTodaysVisit() {
        ClientListActivity activity = openAlice();
        click(activity, R.id.row_client_schedule);
        waitForText(activity, "Home Visit (Form Group)");
        // today's second visit is below the fold at this size: scroll to it, as a user would
        RecyclerView visits = activity.findViewById(R.id.fragment_client_schedule_recycler);
        visits.scrollToPosition(visits.getAdapter().getItemCount() - 1);
        waitForText(activity, "9:00 AM");
    }

    @Test
    public void allergiesDiscontinueDeleteAndNoKnownAllergies() {
        ClientListActivity activity = openAlice();
        click(activity, R.id.row_client_allergies);
        View penicillin = waitForText(activity, "Penicillin");
        // While the client has allergies, the no-known-allergies switch must stay hidden.
        assertFalse("the no-known-allergies switch over the list",
                activity.findViewById(R.id.fragment_allergy_list_no_known_allergies_switch).isShown());
        clickItem(penicillin);
        waitFor("the allergy actions", () -> activity.findViewById(R.id.fragment_allergy_details_toolbar) != null);
        assertShows(activity, "Hives");
        assertShows(activity.findViewById(R.id.fragment_allergy_details_reaction_row), "the reaction row");
        assertShows(activity.findViewById(R.id.fragment_allergy_details_severity_row), "the severity row");
        Toolbar toolbar = activity.findViewById(R.id.fragment_allergy_details_toolbar);
        JobTestSupport.tapOverflowItem(toolbar, "Discontinue");
        waitFor("the reason box", () -> ShadowDialog.getLatestDialog() != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_content_text_input_view)).setText("Resolved");
        JobTestSupport.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Removal from the local table signals that the discontinue has completed.
        waitFor("Penicillin to go", () -> DBManager.load(Allergy.class, 801L) == null);

        clickItem(waitForText(activity, "Latex"));
        click(activity, R.id.action_delete);
        JobTestSupport.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // After the last listed allergy is deleted, the switch becomes reachable. Turning it on
        // must set the client's noAllergy flag and leave allergy 802 absent.
        click(activity, R.id.fragment_allergy_list_no_known_allergies_switch);
        waitFor("no known allergies", () -> DBManager.load(Client.class, 501L).getNoAllergy());
        assertNull(DBManager.load(Allergy.class, 802L));
    }

    /** In the add-allergy screen: opens the selector, types query and takes the row shown as row. */
    private static void pickAllergy(AddAllergyActivity add, String query, String row) {
        // The selector is launched by hand from the started intent, and its choice goes back to
        // the add screen through returnResult.
        click(add, R.id.activity_add_allergy_row);
        Intent started = waitForStartedActivity(add);
        AllergySelectorActivity selector = JobTestSupport.launch(AllergySelectorActivity.class, started);
        ((androidx.appcompat.widget.SearchView) selector.findViewById(R.id.activity_allergy_selector_search)).setQuery(query, false);
        // The selector lists the typed query itself as a quoted row, which is how a free-text
        // entry is taken.
        waitForText(selector, "\"" + query + "\"");
        clickItem(waitForText(selector, row));
        JobTestSupport.returnResult(add, started, selector);
    }

    /** Saves the add-allergy screen past the no-reaction warning and waits for the client's allergy. */
    private static void saveAllergy(AddAllergyActivity add, String name) {
        click(add, R.id.activity_add_allergy_save_button);
        // Confirms the warning dialog. The screen must already be finishing straight after the
        // confirmation.
        JobTestSupport.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(add.isFinishing());
        // Exactly one stored allergy with this name and IsOffline false means it was saved once
        // and uploaded, not kept as an offline copy.
        waitFor(name + " stored", () -> DBManager.loadList(Allergy.class, AllergyDao.Properties.AllergyName.eq(name),
                AllergyDao.Properties.IsOffline.eq(false)).size() == 1);
    }

    @Test
    public void allergyAddRefusesEmptyTakesSearchAndManualEntriesAndEdits() {
        ClientListActivity activity = openAlice();
        click(activity, R.id.row_client_allergies);
        click(activity, R.id.fragment_allergy_list_add_button);
        AddAllergyActivity add = JobTestSupport.launch(AddAllergyActivity.class, waitForStartedActivity(activity));
        assertEquals(add.getString(R.string.save), ((Button) add.findViewById(R.id.activity_add_allergy_save_button)).getText().toString());
        assertShows(add, "Allergy *");
        // Saving with nothing chosen must keep the screen open and show "Required" on the selector
        // row's background view.
        click(add, R.id.activity_add_allergy_save_button);
        assertFalse(add.isFinishing());
        assertEquals("Required", ((TextView) add.findViewById(R.id.activity_add_allergy_row).findViewById(R.id.row_selector_2_background)).getError().toString());
        pickAllergy(add, "sulf", "Sulfa Drugs");
        saveAllergy(add, "Sulfa Drugs");

        click(activity, R.id.fragment_allergy_list_add_button);
        add = JobTestSupport.launch(AddAllergyActivity.class, waitForStartedActivity(activity));
        // Picking the quoted row enters the typed text as the allergy instead of a search result.
        pickAllergy(add, "Pollen", "\"Pollen\"");
        saveAllergy(add, "Pollen");

        // the fourth allergy is below the fold at this size: scroll to it, as a user would
        RecyclerView allergies = activity.findViewById(R.id.fragment_allergy_list_recycler);
        waitFor("four allergies", () -> allergies.getAdapter().getItemCount() == 4);
        allergies.scrollToPosition(3);
        clickItem(waitForText(activity, "Sulfa Drugs"));
        click(activity, R.id.action_edit);
        AddAllergyActivity edit = JobTestSupport.launch(AddAllergyActivity.class, waitForStartedActivity(activity));
        ((TextInputRow) edit.findViewById(R.id.activity_add_allergy_reaction_note_row)).setText("Swelling");
        click(edit, R.id.activity_add_allergy_save_button);
        JobTestSupport.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The edited notes with IsEdited false show that the edit has been uploaded and the
        // pending flag cleared.
        waitFor("the edit on the server", () -> DBManager.loadList(Allergy.class, AllergyDao.Properties.ReactionNotes.eq("Swelling"),
                AllergyDao.Properties.IsEdited.eq(false)).size() == 1);
    }

    /** A coded allergy picked before the device turns keeps its concept coding on the server. */
    @Test
    public void allergyPickedFromTheSearchKeepsItsCodingAfterRotation() {
        ClientListActivity activity = openAlice();
        click(activity, R.id.row_client_allergies);
        click(activity, R.id.fragment_allergy_list_add_button);
        // An ActivityController is used instead of launch so the screen can be recreated later.
        ActivityController<AddAllergyActivity> screen = Robolectric.buildActivity(AddAllergyActivity.class,
                waitForStartedActivity(activity)).setup();
        pickAllergy(screen.get(), "sulf", "Sulfa Drugs");
        // the device turns: the screen is made again from its saved state
        saveAllergy(screen.recreate().get(), "Sulfa Drugs");

        JsonObject sent = null;
        // Reads the client back from the stub server's detail list, then finds the allergy by name
        // among the first client's allergies.
        for (JsonElement a : JobTestSupport.serverPost("clients/detailList", "{\"ClientIdList\":[501]}")
                .getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("allergies")) {
            if ("Sulfa Drugs".equals(a.getAsJsonObject().get("allergyName").getAsString())) {
                sent = a.getAsJsonObject();
            }
        }
        assertNotNull("Sulfa Drugs on the server", sent);
        // The coding must arrive on the server as concept id 1002 and type 1.
        assertEquals(1002L, sent.get("fdbConceptId").getAsLong());
        assertEquals(1, sent.get("fdbConceptTypeId").getAsInt());
    }

    /** Taps into the row's field, types text and leaves the field (the forms keep text on focus loss). */
    private static void type(Activity activity, int rowId, String text) {
        EditText input = ((TextInputRow) activity.findViewById(rowId)).getTextInputView();
        // Focus has to be taken first, since the form only keeps text when the field loses focus,
        // which clearFocus then causes.
        assertTrue(input.requestFocus());
        input.setText(text);
        input.clearFocus();
    }

    @Test
    public void contactAddRefusesAnEmptyNameThenEditsAndDeletes() {
        ClientListActivity activity = openAlice();
        click(activity, R.id.row_client_contacts);
        click(activity, R.id.fragment_contact_list_add_button);
        AddContactActivity add = JobTestSupport.launch(AddContactActivity.class, waitForStartedActivity(activity));
        // Each label must be visible while its field is still empty.
        for (String field : new String[] {"Name", "Type", "Phone", "Email", "ROI obtained"}) assertShows(add, field); // named while empty
        click(add, R.id.action_save);
        // Saving without a name must put the "required" error on the name row's input.
        assertEquals(add.getString(R.string.required),
                ((TextInputRow) add.findViewById(R.id.activity_add_contact_name_row)).getTextInputView().getError().toString());
        type(add, R.id.activity_add_contact_name_row, "Frank Foster");
        click(add, R.id.activity_add_contact_type_row);
        JobTestSupport.pickInDialog("Emergency");
        type(add, R.id.activity_add_contact_zip_code_row, "62702");
        click(add, R.id.action_save);
        waitFor("the contact saved", add::isFinishing);

        clickItem(waitForText(activity, "Frank Foster"));
        assertShows(activity, "Emergency");
        assertShows(activity, "62702");
        click(activity, R.id.action_edit);
        AddContactActivity edit = JobTestSupport.launch(AddContactActivity.class, waitForStartedActivity(activity));
        type(edit, R.id.activity_add_contact_phone_row, "555-0188");
        click(edit, R.id.action_save);
        waitFor("the edit saved", () -> DBManager.loadList(Contact.class, ContactDao.Properties.Phone.eq("555-0188")).size() == 1);

        click(activity, R.id.action_delete);
        JobTestSupport.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Only rows not flagged as deleted are counted, so a deleted contact may stay stored with
        // its flag set.
        waitFor("the contact deleted", () -> DBManager.loadList(Contact.class, ContactDao.Properties.Name.eq("Frank Foster"),
                ContactDao.Properties.IsDeleted.eq(false)).isEmpty());
    }

    @Test
    public void familyMemberAddEditAndDelete() {
        ClientListActivity activity = openAlice();
        click(activity, R.id.row_client_family);
        openMenu(activity, R.id.fragment_family_member_list_add_fam);
        click(activity, R.id.fragment_family_member_list_add_fab);
        Intent started = waitForStartedActivity(activity);
        AddFamilyMemberActivity add = JobTestSupport.launch(AddFamilyMemberActivity.class, started);
        type(add, R.id.activity_add_family_member_name_row, "Eve Anderson");
        click(add, R.id.activity_add_family_member_relation_row);
        JobTestSupport.pickInDialog("Spouse");
        type(add, R.id.activity_add_family_member_zip_code_row, "62702");
        click(add, R.id.action_save);
        waitFor("the family member saved", add::isFinishing);
        // Hands the add screen's result back to the list so the list can react to the new member.
        JobTestSupport.returnResult(activity, started, add);

        clickItem(waitForText(activity, "Eve Anderson"));
        assertShows(activity, "Spouse");
        assertShows(activity, "62702");
        click(activity, R.id.action_edit);
        AddFamilyMemberActivity edit = JobTestSupport.launch(AddFamilyMemberActivity.class, waitForStartedActivity(activity));
        type(edit, R.id.activity_add_family_member_phone_row, "555-0199");
        click(edit, R.id.action_save);
        waitFor("the edit saved", () -> DBManager.loadList(ClientDependent.class, ClientDependentDao.Properties.Phone.eq("555-0199")).size() == 1);

        click(activity, R.id.action_delete);
        JobTestSupport.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Unlike the contact check, no row with this name may remain at all.
        waitFor("the family member deleted", () -> DBManager.loadList(ClientDependent.class,
                ClientDependentDao.Properties.Name.eq("Eve Anderson")).isEmpty());
    }

    @Test
    public void externalProvidersListAndDetail() {
        ClientListActivity activity = openAlice();
        click(activity, R.id.row_client_external_provider);
        clickItem(waitForText(activity, "Dr. Lin Lee"));
        assertShows(activity, "1234567890");
        assertShows(activity, "Primary care");
    }

    /** Opens the attachment shown as description and waits for its viewer to show a view of type. */
    private static AttachmentActivity view(ClientListActivity activity, String description, Class<? extends View> type) {
        // The viewer is launched by hand from the started intent. The test then polls until a view
        // of the requested class appears in it.
        clickItem(waitForText(activity, description));
        Intent started = waitForStartedActivity(activity);
        AttachmentActivity viewer = JobTestSupport.launch(AttachmentActivity.class, started);
        waitFor(description + " shown", () -> findView(viewer.getWindow().getDecorView(), type) != null);
        return viewer;
    }

    @Test
    public void attachmentsViewImageTextAndPdfThenEditAndDelete() {
        ClientListActivity activity = openAlice();
        click(activity, R.id.row_client_attachments);
        view(activity, "Front door", PhotoView.class);
        AttachmentActivity text = view(activity, "Access notes", TextView.class);
        // The text viewer must show the file's full content, including its trailing newline.
        waitForText(text, "Gate code 4321. Dog is friendly.\n");
        AttachmentActivity pdf = view(activity, "Care plan", PDFView.class);

        click(pdf, R.id.action_edit);
        // The viewer's result goes back to the list, which then starts the edit screen awaited
        // next.
        JobTestSupport.returnResult(activity, pdf.getIntent(), pdf);
        AddAttachmentActivity edit = JobTestSupport.launch(AddAttachmentActivity.class, waitForStartedActivity(activity));
        ((TextInputSpinnerRow) edit.findViewById(R.id.activity_add_attachment_description_row)).setText("Care plan 2026");
        click(edit, R.id.action_upload);
        // Attachment 1303 must carry the new description with IsEdited false, showing that the
        // edit has been uploaded.
        waitFor("the edit on the server", () -> "Care plan 2026".equals(DBManager.load(Attachment.class, 1303L).getDescription())
                && !DBManager.load(Attachment.class, 1303L).getIsEdited());
        JobTestSupport.returnResult(activity, edit.getIntent(), edit);

        AttachmentActivity viewer = view(activity, "Care plan 2026", PDFView.class);
        click(viewer, R.id.action_delete);
        JobTestSupport.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        JobTestSupport.returnResult(activity, viewer.getIntent(), viewer);
        waitFor("the attachment deleted", () -> DBManager.load(Attachment.class, 1303L) == null);
        // The row must leave the list as well as the database, while the other attachments remain.
        waitFor("the row gone", () -> findText(activity.getWindow().getDecorView(), "Care plan 2026") == null);
        assertNotNull(findText(activity.getWindow().getDecorView(), "Access notes"));
    }

    /** Fills the add-attachment screen that the list started, uploads, and waits for the file on the server. */
    private static void upload(ClientListActivity activity, String name) {
        AddAttachmentActivity add = JobTestSupport.launch(AddAttachmentActivity.class, waitForStartedActivity(activity));
        ((TextInputSpinnerRow) add.findViewById(R.id.activity_add_attachment_description_row)).setText("Upload " + name);
        pickInSpinner(add.findViewById(R.id.activity_add_attachment_folder_row), "Consents");
        click(add, R.id.action_upload);
        // Exactly one row with this description, the Consents folder and IsOffline false means one
        // uploaded copy.
        waitFor(name + " uploaded", () -> DBManager.loadList(Attachment.class, AttachmentDao.Properties.Description.eq("Upload " + name),
                AttachmentDao.Properties.Folder.eq("Consents"), AttachmentDao.Properties.IsOffline.eq(false)).size() == 1);
    }

    @Test
    public void attachmentUploadFromThePickerAndTheCamera() throws Exception {
        ClientListActivity activity = openAlice();
        click(activity, R.id.row_client_attachments);
        // The picker's document: a file the app's FileProvider serves, as a documents app would.
        File file = new File(activity.getExternalFilesDir("tmp"), "visit-notes.txt");
        Files.write(file.toPath(), "Walked to the mailbox.".getBytes(StandardCharsets.UTF_8));
        openMenu(activity, R.id.fragment_attachment_list_add_button);
        click(activity, R.id.fragment_attachment_list_add_file_button);
        // The list must ask for a document with ACTION_OPEN_DOCUMENT. The test answers that
        // request with RESULT_OK and the file's content URI.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(activity, "com.cytetro.care2.fileprovider", file)));
        upload(activity, "visit-notes.txt");

        openMenu(activity, R.id.fragment_attachment_list_add_button);
        JobTestSupport.takePhoto(activity, () -> click(activity, R.id.fragment_attachment_list_take_photo_button));
        upload(activity, "photo");
    }

    /** Opens Bob's Tx plan and its goal, then his Tx Plus and its falls-risk section; returns both screens. */
    private static Activity[] txPlanAndTxPlus(ClientListActivity activity) {
        click(activity, R.id.row_client_tx_plan);
        TxPlanActivity plan = JobTestSupport.launch(TxPlanActivity.class, waitForStartedActivity(activity));
        clickItem(waitForText(plan, "Goal"));
        waitForText(plan, "Walk 10 minutes daily");
        // The Tx Plus screen is started from the same summary row list as the plan screen, not
        // from the plan screen.
        click(activity, R.id.row_client_tx_plus);
        TxPlusActivity plus = JobTestSupport.launch(TxPlusActivity.class, waitForStartedActivity(activity));
        clickItem(waitForText(plus, "Falls risk"));
        // The section has opened once the common title view exists and reads "Problem";
        // contentEquals compares against the view's CharSequence text.
        waitFor("the problem section", () -> plus.findViewById(R.id.common_title) != null
                && "Problem".contentEquals(((TextView) plus.findViewById(R.id.common_title)).getText()));
        return new Activity[] {plan, plus};
    }

    @Test
    public void txPlanAndTxPlusShowTheSeededPlans() {
        // Opens the seeded client whose summary title ends in "(502)" and walks both plan screens.
        txPlanAndTxPlus(openClient("Brown, Bob", "Bob Brown (502)"));
    }

    /** On a tablet the plans' sections open beside their lists, and the client list stays beside the open client. */
    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp-port")
    public void tabletTxPlanTxPlusAndSwitchingClient() {
        ClientListActivity activity = openClient("Brown, Bob", "Bob Brown (502)");
        Activity[] plans = txPlanAndTxPlus(activity);
        assertShows(plans[0], "Goal");
        assertShows(plans[1], "Falls risk");

        // Tapping another client in the list that stays beside the open summary must replace that
        // summary, so the first client's title disappears while its list row stays shown.
        clickItem(waitForText(activity, "Anderson, Alice"));
        waitForText(activity, "Alice Anderson (501)");
        assertNull(findText(activity.getWindow().getDecorView(), "Bob Brown (502)"));
        assertShows(activity, "Brown, Bob");
    }
}
