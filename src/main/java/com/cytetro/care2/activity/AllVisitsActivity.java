/*
 * Lists recent visits in a two-tab pager and routes a tapped visit by its status. Depending on the
 * status, it returns an id to the caller, forces a sync, offers a dialog, or opens past visit
 * data. For group visits and form groups, the adapter's page count is set before the pager moves
 * to a later page, which gets its data through sticky EventBus events. Discarding runs either
 * locally, disposing incomplete visits and clearing EVV signatures, or remotely through a discard
 * call, and other activities can reach both paths through the static _onRecentVisitDiscard.
 */
package com.cytetro.care2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.ClientGroup;
import com.cytetro.care2.domain.partner.ClientGroupToClient;
import com.cytetro.care2.domain.partner.EvvClientVerificationPayload;
import com.cytetro.care2.domain.partner.EvvTransaction;
import com.cytetro.care2.domain.partner.RecentVisit;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.Visit;
import com.cytetro.care2.domain.partner.dao.EvvTransactionDao;
import com.cytetro.care2.domain.partner.dao.VisitDao;
import com.cytetro.care2.fragment.AllVisitsFragment;
import com.cytetro.care2.fragment.ClientSelectorFragment;
import com.cytetro.care2.fragment.VisitPdfFSelectorFragment;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.Hipaa;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.util.SyncManager;
import com.cytetro.care2.network.call.DiscardIncompleteVisitsCall;
import com.cytetro.care2.util.DialogUtils;
import com.cytetro.care2.util.event.RecentVisitSelectedClientEvent;
import com.cytetro.care2.util.event.RecentVisitSelectedGroupEvent;
import com.cytetro.care2.util.event.VisitSortEvent;
import com.cytetro.care2.util.event.VisitStatusEvent;
import com.cytetro.care2.view.SlidingTabLayout;
import com.cytetro.care2.view.adapter.RecentVisitsPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllVisitsActivity extends NavActivity implements AllVisitsFragment.Callbacks,
        ClientSelectorFragment.Callbacks, VisitPdfFSelectorFragment.Callbacks,
        SlidingTabLayout.Callbacks {

    private static final String TAG = AllVisitsActivity.class.getSimpleName();

    public static final String RECENT_VISIT_ID = "AllVisitsActivity.RECENT_VISIT_ID";
    public static final String GROUP_VISIT = "AllVisitsActivity.GROUP_VISIT";
    public static final String FORM_GROUP = "AllVisitsActivity.FORM_GROUP";

    /**
     * This is the extra key under which launchVisitDetails returns the selected id to the caller.
     */
    public static String RESULT_ID = "AllVisitsActivity.RESULT_MILLIS";

    private RecentVisitsPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    private static final String PAGE_NAME = "Recent Visits";

    /**
     * Does nothing for an unknown or non-disposable visit. A partially disposable schedule item
     * gets a dialog offering only the local discard. Otherwise the dialog offers local and remote
     * discard and is given the current connectivity.
     */
    public static void _onRecentVisitDiscard(final BaseActivity activity, long recentVisitId) {
        final RecentVisit recentVisit = DBManager.load(RecentVisit.class, recentVisitId);

        if (recentVisit == null || !recentVisit.isDisposable()) {
            return;
        }

        if (recentVisit.getScheduleItem().isPartiallyDisposable()) {
            DialogUtils.showDiscardAlreadySubmittedFormDialog(activity, (dialog, which) -> discardVisitsLocally(recentVisit));
        } else {
            DialogUtils.showDiscardVisitDialog(activity, (dialog, which) -> discardVisitsLocally(recentVisit), (dialog, which) -> discardVisitsRemote(recentVisit), App.isConnected());
        }
    }

    /**
     * The VisitStatusEvent is posted last, so subscribers refresh only after both the disposal and
     * the signature clearing are stored.
     */
    private static void discardVisitsLocally(RecentVisit recentVisit) {
        recentVisit.getScheduleItem().disposeOfIncompleteVisits();

        // Can't forget to delete local signatures if possible
        deleteEvvSignatures(recentVisit);

        EventBus.getDefault().post(new VisitStatusEvent());
    }

    /**
     * Finds the EVV transactions whose planner id matches the visit's schedule item. It clears
     * their employee signature, end event and planner id, then stores them, which also detaches
     * them from later lookups by that planner id. Only the first client verification payload of
     * each transaction has its client signature cleared, and a null list from the loader is
     * skipped.
     */
    private static void deleteEvvSignatures(RecentVisit visit) {
        List<EvvTransaction> evvTransactions = DBManager
                .loadListOrderBy(EvvTransaction.class, true,
                        EvvTransactionDao.Properties.PlannerId,
                        EvvTransactionDao.Properties.PlannerId.eq(visit.getScheduleItem().getPlannerId()));
        if (evvTransactions != null) {
            for (EvvTransaction evvTransaction : evvTransactions) {
                evvTransaction.setEmployeeSignatureId(null);
                evvTransaction.setEmployeeSignature(null);
                evvTransaction.setEndEvent(null);
                evvTransaction.setPlannerId(null);
                DBManager.insertOrReplace(evvTransaction);

                EvvClientVerificationPayload payload = evvTransaction.getEvvClientVerificationPayloadList().isEmpty()
                        ? null : evvTransaction.getEvvClientVerificationPayloadList().get(0);
                if (payload != null) {
                    payload.setClientSignatureId(null);
                    payload.setClientSignature(null);
                    DBManager.insertOrReplace(payload);
                }
            }
        }
    }

    /**
     * Unlike the local path, this returns quietly when the visit or its schedule item is missing.
     * It leaves the incomplete visits to the discard call instead of disposing of them itself.
     */
    private static void discardVisitsRemote(RecentVisit recentVisit) {
        if (recentVisit == null) {
            return;
        }

        ScheduleItem scheduleItem = recentVisit.getScheduleItem();

        if (scheduleItem == null) {
            return;
        }

        // Can't forget to delete local signatures if possible
        deleteEvvSignatures(recentVisit);

        // Following greenDAO's reset convention, the cached to-many list is dropped so that the
        // getter below re-queries it for the call.
        scheduleItem.resetIncompleteVisitList();

        //noinspection ResultOfObjectAllocationIgnored
        new DiscardIncompleteVisitsCall(scheduleItem.getIncompleteVisitList());
    }

    @Override
    protected void onCreateAfter(Bundle savedInstanceState, FrameLayout contentLayout) {

        // Logging runs only on first creation, not when the activity is recreated from saved
        // state.
        if (savedInstanceState == null) {
            Hipaa.log(PAGE_NAME);
        }

        SlidingTabLayout slidingTabLayout = findViewById(R.id.sliding_tab);
        slidingTabLayout.setDistributeEvenly(true);
        slidingTabLayout.setSelectedIndicatorColors(getApplicationContext().getColor(R.color.theme_main));
        slidingTabLayout.setTabOptions(new String[]{
                getString(R.string.last_updated),
                getString(R.string.string1_status, PartnerConfig.VISIT.getString())
        });
        slidingTabLayout.setCallbacks(this);

        pagerAdapter = new RecentVisitsPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);

        // RECENT_VISIT_ID reads as 0 when absent, and GROUP_VISIT takes precedence over
        // FORM_GROUP. A form group first gets two fragment instances so the client page exists
        // before launchFormGroup moves to it.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            long recentVisitId = extras.getLong(RECENT_VISIT_ID);
            if (extras.containsKey(GROUP_VISIT)) {
                launchGroupVisit(recentVisitId);
            } else if (extras.containsKey(FORM_GROUP)) {
                pagerAdapter.setCurrentFragmentInstances(2);
                pagerAdapter.notifyDataSetChanged();
                launchFormGroup(recentVisitId);
            }
        }
    }

    /**
     * IDLE returns the schedule item's entity id and finishes. UPLOAD_PENDING forces a sync only
     * when a schedule item exists and the device is connected. UPLOAD_FAILED shows a dialog whose
     * two actions both return the schedule item id. Any other status does nothing.
     */
    @Override
    public void onRecentVisitSelected(long recentVisitId) {
        RecentVisit recentVisit = DBManager.load(RecentVisit.class, recentVisitId);

        if (recentVisit == null) {
            return;
        }

        switch (recentVisit.getStatus()) {
            case RecentVisit.IDLE:
                launchVisitDetails(recentVisit.getScheduleItem().getEntityId());
                break;
            case RecentVisit.UPLOAD_PENDING:
                if (recentVisit.getScheduleItem() != null && App.isConnected()) {
                    SyncManager.forceSyncScheduleItem(recentVisit.getScheduleItem());
                }
                break;
            case RecentVisit.UPLOAD_FAILED:
                DialogUtils.showUploadFailed(this, recentVisit, (dialog, which) -> launchVisitDetails(recentVisit.getScheduleItemId()),
                        (dialog, which) -> launchVisitDetails(recentVisit.getScheduleItemId()));
                break;
            case RecentVisit.UPLOADED:
                // An uploaded visit opens, in order of preference: the group pages with three
                // instances, the form-group pages with two, the PDF of the first linked visit, or
                // the PDF of a visit found by plan id. A null schedule item does nothing.
                ScheduleItem scheduleItem = recentVisit.getScheduleItem();

                if (scheduleItem != null) {
                    if (scheduleItem.isGroupVisit()) {
                        pagerAdapter.setCurrentFragmentInstances(3);
                        pagerAdapter.notifyDataSetChanged();
                        launchGroupVisit(recentVisitId);
                    } else if (scheduleItem.isFormGroup()) {
                        pagerAdapter.setCurrentFragmentInstances(2);
                        pagerAdapter.notifyDataSetChanged();
                        launchFormGroup(recentVisitId);
                    } else if (scheduleItem.getVisitList().size() != 0) {
                        launchPastVisitPdf(scheduleItem.getVisitList().get(0).getClientVisitId());
                    } else {
                        // We couldn't find any associated visits with the recent visit
                        // Let's make one final attempt to locate a visit using the planId
                        Visit visit = DBManager.load(Visit.class, VisitDao.Properties.PlanId.eq(recentVisit.getScheduleItemId()));
                        if (visit != null) {
                            launchPastVisitPdf(visit.getClientVisitId());
                        } else { // We tried everything but failed to find a visit
                            // Moving the visit to UPLOAD_PENDING means the next tap takes the
                            // forced-sync path.
                            recentVisit.setStatus(RecentVisit.UPLOAD_PENDING);
                            DBManager.update(recentVisit);
                            SyncManager.forceSyncScheduleItem(recentVisit.getScheduleItem());
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onRecentVisitDiscard(long recentVisitId) {
        _onRecentVisitDiscard(this, recentVisitId);
    }

    private void launchVisitDetails(long visitId) {
        Log.d(TAG, "Visit Selected");
        Intent result = new Intent();
        result.putExtra(RESULT_ID, visitId);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Returns an empty list when the schedule item has no client group, so the group event never
     * gets null.
     */
    private List<Long> getClientsIds(RecentVisit recentVisit) {
        ClientGroup scheduleItemClientGroup = recentVisit.getScheduleItem().getClientGroup();
        List<Long> clientIdList = new ArrayList<>();
        if (scheduleItemClientGroup != null) {
            for (ClientGroupToClient clientGroupToClient : scheduleItemClientGroup.getClientGroupToClientList()) {
                clientIdList.add(clientGroupToClient.getClientId());
            }
        }
        return clientIdList;
    }

    /**
     * The sticky post keeps the event on the bus, so the page-1 fragment still receives it if it
     * subscribes later. The pager moves to page 1 even when the recent visit cannot be loaded.
     */
    private void launchGroupVisit(long recentVisitId) {
        RecentVisit recentVisit = DBManager.load(RecentVisit.class, recentVisitId);

        if (recentVisit != null) {
            EventBus.getDefault().postSticky(new RecentVisitSelectedGroupEvent(getClientsIds(recentVisit), recentVisitId));
        }

        viewPager.setCurrentItem(1);
    }

    /**
     * Passes the recent visit id as the second argument, which onClientSelected loads as a
     * RecentVisit id.
     */
    private void launchFormGroup(long recentVisitId) {
        RecentVisit recentVisit = DBManager.load(RecentVisit.class, recentVisitId);

        if (recentVisit != null) {
            onClientSelected(recentVisit.getScheduleItem().getClientId(), recentVisitId);
        }
    }

    private void launchPastVisitPdf(long clientVisitId) {
        Intent intent = VisitPdfActivity.newIntent(this, clientVisitId);
        startActivity(intent);
    }

    /**
     * Back steps the pager one page toward the start, for example from page 2 to page 1. Only page
     * 0 leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            int nextPage = viewPager.getCurrentItem() - 1;
            viewPager.setCurrentItem(nextPage);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_all_visits;
    }

    /**
     * Loads the ids of this client's visits whose plan id is the recent visit's schedule item. It
     * posts them sticky and then shows the last page, which is page 1 with two instances and page
     * 2 with three. Nothing happens if the recent visit is missing.
     */
    @Override
    public void onClientSelected(long clientId, long scheduleItemId) {
        RecentVisit recentVisit = DBManager.load(RecentVisit.class, scheduleItemId);

        if (recentVisit != null) {
            List<Long> visitIds = DBManager.loadIdList(Visit.class, VisitDao.Properties.PlanId.eq(recentVisit.getScheduleItemId()), VisitDao.Properties.ClientId.eq(clientId));
            if (visitIds != null) {
                EventBus.getDefault().postSticky(new RecentVisitSelectedClientEvent(visitIds));
            }
            viewPager.setCurrentItem(pagerAdapter.getCurrentFragmentInstances() - 1);
        }
    }

    @Override
    public void onVisitSelected(long clientVisitId) {
        launchPastVisitPdf(clientVisitId);
    }

    /**
     * Tab 0 sorts by saved date, and any other position sorts by status.
     */
    @Override
    public void onTabSelected(int position) {
        if (position == 0) {
            EventBus.getDefault().post(new VisitSortEvent(AllVisitsFragment.VisitSortType.SAVED_DATE));
        } else {
            EventBus.getDefault().post(new VisitSortEvent(AllVisitsFragment.VisitSortType.STATUS));
        }
    }
}
