package com.cytetro.care2.jobs;

import static com.cytetro.care2.jobs.JobTestSupport.click;
import static com.cytetro.care2.jobs.JobTestSupport.clickItem;
import static com.cytetro.care2.jobs.JobTestSupport.findText;
import static com.cytetro.care2.jobs.JobTestSupport.findView;
import static com.cytetro.care2.jobs.JobTestSupport.waitFor;
import static com.cytetro.care2.jobs.JobTestSupport.waitForStartedActivity;
import static com.cytetro.care2.jobs.JobTestSupport.waitForText;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.SearchView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytetro.care2.R;
import com.cytetro.care2.activity.ClientListActivity;
import com.cytetro.care2.activity.VisitPdfActivity;
import com.cytetro.care2.domain.partner.ClientImage;
import com.cytetro.care2.fragment.ClientListFragment;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.IOException;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The client record from the drawer's "Clients" row: list, summary and the screens behind it. */
@RunWith(RobolectricTestRunner.class)
public class ClientRecordJobsTest {

    @Before
    public void setUp() {
        JobTestSupport.startServer();
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer();
    }

    /** Opens the client list and the summary of the seeded client Alice Anderson. */
    private static ClientListActivity openAlice() {
        ClientListActivity activity = JobTestSupport.openClientList();
        clickItem(waitForText(activity, "Anderson, Alice"));
        waitForText(activity, "Alice Anderson (501)");
        return activity;
    }

    @Test
    public void clientListShowsAtoZSearchesRefreshesAndOpensTheSummary() {
        ClientListActivity activity = JobTestSupport.openClientList();
        View list = activity.findViewById(R.id.fragment_client_list_recycler_view);
        waitForText(activity, "Anderson, Alice");
        assertNotNull(findText(list, "A"));
        assertNotNull(findText(list, "Brown, Bob"));

        SearchView search = activity.findViewById(R.id.fragment_client_list_search_view);
        search.setQuery("brown", false);
        waitFor("the search to narrow", () -> findText(list, "Anderson, Alice") == null);
        assertNotNull(findText(list, "Brown, Bob"));
        search.setQuery("zzz", false);
        waitFor("no rows", () -> findText(list, "Brown, Bob") == null);
        search.setQuery("", false);
        waitForText(activity, "Brown, Bob");

        SwipeRefreshLayout swipe = activity.findViewById(R.id.fragment_client_list_swipe_container);
        swipe.setRefreshing(true);
        ((ClientListFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG_CLIENT_LIST_FRAGMENT")).onRefresh();
        waitFor("the caseload to reload", () -> !swipe.isRefreshing());

        clickItem(waitForText(activity, "Anderson, Alice"));
        waitForText(activity, "Alice Anderson (501)");
    }

    @Test
    public void summaryShowsTheRecordAndTheClientPhotoReachesTheServer() throws Exception {
        ClientListActivity activity = openAlice();
        assertNotNull(findText(activity.findViewById(R.id.row_client_attachments), "3"));
        assertNotNull(findText(activity.findViewById(R.id.row_client_external_provider), "1"));

        JobTestSupport.takePhoto(activity, () -> activity.findViewById(R.id.client_image_profile).performClick());
        waitFor("the photo on the server", () -> {
            try {
                ClientImage image = ServiceManager.getCareService().getClientProfileImage(
                        SessionManager.getInstance().getTokenForWebService(), 501, 100, 100, true).execute().body();
                return image != null && image.getImageData() != null;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void informationDiagnosesMedicationsAndAPastVisitsPdf() {
        ClientListActivity activity = openAlice();
        click(activity, R.id.row_client_info);
        waitForText(activity, "C-501");
        activity.onBackPressed();
        click(activity, R.id.row_client_diagnosis);
        waitForText(activity, "E11.9 - Type 2 diabetes mellitus without complications");
        activity.onBackPressed();
        click(activity, R.id.row_client_medication);
        clickItem(waitForText(activity, "Metformin"));
        waitForText(activity, "Twice daily with meals");
        activity.onBackPressed();
        activity.onBackPressed();

        click(activity, R.id.row_client_past_visits);
        clickItem(waitForText(activity, LocalDate.now().minusDays(7).toString("MM/dd/yyyy") + " - HOME"));
        VisitPdfActivity pdf = JobTestSupport.launch(VisitPdfActivity.class, waitForStartedActivity(activity));
        waitFor("the visit PDF", () -> findView(pdf.getWindow().getDecorView(), PDFView.class) != null);
    }

    static void dump(View v, String ind) {
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " shown=" + v.isShown() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
