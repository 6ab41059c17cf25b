/*
 * Discards a batch of incomplete visits. The constructor first finds the schedule items linked to
 * those visits through plan id. It then splits the list: visits with a negative temp id are
 * cleaned locally at once, and the rest are flagged deleted, saved and sent to the server by id.
 * After a successful response, or when nothing was left to send, each linked schedule item's
 * recent visit is reset and a VisitStatusEvent is posted.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.IncompleteVisit;
import com.cytetro.care2.domain.partner.RecentVisit;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.dao.IncompleteVisitDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.DiscardIncompleteVisitsRequest;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.util.event.VisitStatusEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;

public class DiscardIncompleteVisitsCall extends AbstractCall<Void> {

    /**
     * This is the caller's own list. The constructor removes offline visits from it, so afterwards
     * it holds only the visits sent in the request, and the caller sees the list shrink.
     */
    private final List<IncompleteVisit> incompleteVisitList;
    /**
     * Null when no query builder was available, in which case cleanRecentVisits does nothing.
     */
    private final List<ScheduleItem> scheduleItemList;

    public DiscardIncompleteVisitsCall(final List<IncompleteVisit> incompleteVisitList) {
        super();
        this.incompleteVisitList = incompleteVisitList;
        // Ids are taken before the list is filtered, so schedule items linked to offline visits
        // are found too.
        final List<Long> ivList = EntityUtils.toIdList(incompleteVisitList);
        final QueryBuilder<ScheduleItem> queryBuilder = DBManager.getQueryBuilder(ScheduleItem.class);
        if (queryBuilder != null) {
            // The query keeps schedule items joined by plan id to any of the given visit temp ids.
            // distinct() drops duplicates when several visits share one plan.
            queryBuilder.join(IncompleteVisit.class, IncompleteVisitDao.Properties.PlanId)
                    .where(IncompleteVisitDao.Properties.VisitTempId.in(ivList));
            scheduleItemList = queryBuilder.distinct().list();
        } else {
            scheduleItemList = null;
        }
        final List<IncompleteVisit> ivOfflineList = new ArrayList<>();
        Iterator<IncompleteVisit> iterator = incompleteVisitList.iterator();
        while (iterator.hasNext()) {
            IncompleteVisit incompleteVisit = iterator.next();
            // For example, temp ids -3 and 12 put -3 in the offline list and remove it from the
            // list, while 12 is flagged deleted and kept for the request. A temp id of 0 stays in
            // the request list.
            if (incompleteVisit.getVisitTempId() < 0) {
                ivOfflineList.add(incompleteVisit);
                iterator.remove();
            } else {
                incompleteVisit.setIsDeleted(true);
            }
        }
        DBManager.cleanIncompleteVisitList(ivOfflineList);
        DBManager.update(incompleteVisitList);
        // When every visit was offline no request is sent. offline() runs the recent-visit cleanup
        // directly before the call is reported offline.
        if (incompleteVisitList.isEmpty()) {
            offline();
            CALL_MANAGER.notifyOffline(this);
        } else {
            execute();
        }
    }

    @Override
    protected Call<Void> getCall() {
        return ServiceManager.getCareService().discardIncompleteVisits(SessionManager.getInstance().getTokenForWebService(), new DiscardIncompleteVisitsRequest(EntityUtils.toIdList(incompleteVisitList)));
    }

    @Override
    protected void success(final int code, final Void result) {
        // The sent visits are cleaned from the database only after the server accepts the discard.
        DBManager.cleanIncompleteVisitList(incompleteVisitList);
        cleanRecentVisits();
    }

    @Override
    protected void offline() {
        cleanRecentVisits();
    }

    private void cleanRecentVisits() {
        if (scheduleItemList != null) {
            for (final ScheduleItem scheduleItem : scheduleItemList) {
                final RecentVisit recentVisit = scheduleItem.getRecentVisit();
                if (recentVisit != null) {
                    // The list is reset before the emptiness check so the check sees the visits
                    // left after the discard. An empty list deletes the recent visit, group and
                    // form-group items finish the group, and all others go back to IDLE.
                    scheduleItem.resetIncompleteVisitList();
                    if (scheduleItem.getIncompleteVisitList().isEmpty()) {
                        recentVisit.delete();
                    } else if (scheduleItem.isFormGroup() || scheduleItem.isGroupVisit()) {
                        scheduleItem.finishGroup();
                    } else {
                        recentVisit.updateStatus(RecentVisit.IDLE);
                    }
                }
            }
            // The event is posted once per cleanup, even if no schedule item had a recent visit.
            EventBus.getDefault().post(new VisitStatusEvent());
        }
    }

    /**
     * On failure the sent visits stay flagged deleted and recent visits are left as they were.
     */
    @Override
    protected void failure(final int code, final ErrorBody errorBody) {

    }

}
