/*
 * Computes an eight-week window on construction and requests the schedule items in it, optionally
 * for a single client, then reconciles them with the local ScheduleItem table. success first
 * compares each returned item with its stored counterpart, then deletes the server-sourced rows in
 * scope and inserts the response. It then marks matching recent visits as uploaded and finally
 * runs EntityUtils.addUtcValuesToScheduleItems. Rows that are local-only, edited, deleted or
 * without a positive planner id are not deleted.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.RecentVisit;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.dao.RecentVisitDao;
import com.cytetro.care2.domain.partner.dao.ScheduleItemDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.CompareUtils;
import com.cytetro.care2.util.EntityUtils;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

import retrofit2.Call;

/**
 * Call used to get scheduled visits list for period (started from the Sunday 2 weeks before the
 * current week and lasting 8 weeks).
 * This call used in two cases: when we get all schedule items (without any filter) and when
 * make a synchronization for concrete recipient.
 */
public final class GetScheduleItemListCall extends AbstractCall<List<ScheduleItem>> {

    private final DateTime startDate;
    private final DateTime endDate;

    /**
     * Null means all schedule items; a value restricts both the request and the delete in success
     * to that client.
     */
    private final Long clientId;

    public GetScheduleItemListCall() {
        this(null);
    }

    public GetScheduleItemListCall(Long clientId) {
        this.clientId = clientId;
        DateTime now = DateTime.now();
        int dayOfWeek = now.getDayOfWeek();
        // Joda numbers Monday 1 through Sunday 7, so this is the number of days back to the most
        // recent Sunday. On a Wednesday (3) it goes back 3 days to Sunday and then 2 more weeks;
        // on a Sunday it goes back 0 days.
        int daysFromMonday = dayOfWeek == DateTimeConstants.SUNDAY ? 0 : dayOfWeek;
        startDate = now.minusDays(daysFromMonday).minusWeeks(2).withTimeAtStartOfDay(); // Sunday 2 weeks before this week
        // The window ends at 23:59:59 on the last Saturday of the eighth week.
        endDate = startDate.plusWeeks(8).minusSeconds(1); // start + 8 weeks - 1 second
        execute();
    }

    @Override
    protected Call<List<ScheduleItem>> getCall() {
        return ServiceManager.getCareService()
                .getSchedule(SessionManager.getInstance().getTokenForWebService(), startDate, endDate, clientId);
    }

    @Override
    protected void success(int code, List<ScheduleItem> response) {
        final List<Long> ids = EntityUtils.toIdList(response);

        // Loads the stored rows with the same ids so changes can be detected before the delete
        // below.
        List<ScheduleItem> existedItems = DBManager.loadList(ScheduleItem.class, ids);
        final List<String> canceledStatusList = EntityUtils.getCanceledStatusList();
        if (existedItems != null) {
            for (ScheduleItem item : response) {
                for (Iterator<ScheduleItem> iterator = existedItems.iterator(); iterator.hasNext(); ) {
                    ScheduleItem existedItem = iterator.next();
                    // Each stored row is matched at most once: it is removed from existedItems on
                    // its first match and the inner loop stops.
                    if (item.equals(existedItem)) {
                        final boolean oldCanceled = canceledStatusList.contains(item.getVisitStatus());
                        final boolean newCanceled = canceledStatusList.contains(existedItem.getVisitStatus());
                        // The XOR is true when exactly one of the two statuses is in the canceled
                        // list, that is, the item moved into or out of a canceled status. clean()
                        // is then called on the stored entity, as it also is when the form group
                        // id differs.
                        if (oldCanceled ^ newCanceled) {
                            existedItem.clean();
                        }

                        if (!CompareUtils.equals(item.getFormGroupId(), existedItem.getFormGroupId())) {
                            existedItem.clean();
                        }

                        iterator.remove();
                        break;
                    }
                }
            }
        }

        // Only rows that are not local-only, not edited, not deleted and have a planner id above 0
        // are deleted.
        if (clientId != null) {
            DBManager.delete(ScheduleItem.class,
                    ScheduleItemDao.Properties.ClientId.eq(clientId),
                    ScheduleItemDao.Properties.IsLocalOnly.eq(false),
                    ScheduleItemDao.Properties.IsEdited.eq(false),
                    ScheduleItemDao.Properties.IsDeleted.eq(false),
                    ScheduleItemDao.Properties.PlannerId.gt(0));
        } else {
            DBManager.delete(ScheduleItem.class,
                    ScheduleItemDao.Properties.IsLocalOnly.eq(false),
                    ScheduleItemDao.Properties.IsEdited.eq(false),
                    ScheduleItemDao.Properties.IsDeleted.eq(false),
                    ScheduleItemDao.Properties.PlannerId.gt(0));
        }

        // The rows kept by the delete above remain alongside the inserted response.
        DBManager.insertOrIgnore(ScheduleItem.class, response);

        final QueryBuilder<RecentVisit> queryBuilder = DBManager.getQueryBuilder(RecentVisit.class);
        if (queryBuilder != null) {
            // 4 = completed recent visit status
            queryBuilder.where(RecentVisitDao.Properties.Status.notEq(RecentVisit.UPLOADED));
            // Joins each non-uploaded recent visit to the schedule item whose planner id equals
            // its ScheduleItemId. Only items with status COMPLETED and a null or 0 form group id
            // qualify, and each matching visit is set to UPLOADED.
            final Join<RecentVisit, ScheduleItem> scheduleItemJoin = queryBuilder.join(
                    RecentVisitDao.Properties.ScheduleItemId, ScheduleItem.class,
                    ScheduleItemDao.Properties.PlannerId);
            scheduleItemJoin.where(ScheduleItemDao.Properties.VisitStatus.eq("COMPLETED"),
                    scheduleItemJoin.or(ScheduleItemDao.Properties.FormGroupId.isNull(),
                            ScheduleItemDao.Properties.FormGroupId.eq(0)));

            final List<RecentVisit> recentVisits = queryBuilder.list();
            for (RecentVisit recentVisit : recentVisits) {
                recentVisit.updateStatus(RecentVisit.UPLOADED);
            }
        }
        EntityUtils.addUtcValuesToScheduleItems();
    }

    @Override
    protected void failure(int code, ErrorBody body) {

    }

    @Override
    protected void offline() {

    }

    public Long getClientId() {
        return clientId;
    }

}
