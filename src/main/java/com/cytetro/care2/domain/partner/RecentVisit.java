/*
 * Tracks the upload state of one visit, linked to exactly one ScheduleItem through scheduleItemId.
 * Relation loading and the update/delete/refresh calls need a DaoSession attached through
 * __setDaoSession first, and otherwise throw DaoException. The static updateStatusFrom helpers
 * find the record from a schedule item id, a schedule item or an incomplete visit, then pass it to
 * updateStatusOf. That method persists the change, marks the schedule item completed on upload and
 * posts a VisitStatusEvent. Comparators sorts lists by last save or by status code.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.RecentVisitDao;
import com.cytetro.care2.domain.partner.dao.ScheduleItemDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.util.FabricUtils;
import com.cytetro.care2.util.event.VisitStatusEvent;
import com.cytetro.care2.view.adapter.data.StringKeyValue;

import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.DaoException;
import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;

public class RecentVisit implements IEntity {

    /**
     * Status codes kept in status. The STATUS comparator sorts by these numbers, so IDLE (1) comes
     * before UPLOADING (5), and isDisposable treats UPLOADED and UPLOADING as not disposable.
     */
    public static final int IDLE = 1;
    public static final int UPLOAD_FAILED = 2;
    public static final int UPLOAD_PENDING = 3;
    public static final int UPLOADED = 4;
    public static final int UPLOADING = 5;

    private Long recentVisitId;
    private int status;
    private org.joda.time.DateTime dateUpdated;
    private org.joda.time.DateTime dateCreated;
    /**
     * Primitive foreign key, so it is never null; setScheduleItem enforces this by rejecting a
     * null item.
     */
    private long scheduleItemId;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RecentVisitDao myDao;

    private ScheduleItem scheduleItem;
    /**
     * Id that the cached scheduleItem was loaded for; null until the first load. Comparing it with
     * scheduleItemId makes a changed id trigger a new load.
     */
    private transient Long scheduleItem__resolvedKey;


    public RecentVisit() {
    }

    public RecentVisit(Long recentVisitId) {
        this.recentVisitId = recentVisitId;
    }

    public RecentVisit(Long recentVisitId, int status, org.joda.time.DateTime dateUpdated, org.joda.time.DateTime dateCreated, long scheduleItemId) {
        this.recentVisitId = recentVisitId;
        this.status = status;
        this.dateUpdated = dateUpdated;
        this.dateCreated = dateCreated;
        this.scheduleItemId = scheduleItemId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so later persistence calls and relation loads throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getRecentVisitDao() : null;
    }

    @Override
    public long getEntityId() {
        // Records not yet inserted have a null id and report 0.
        return recentVisitId == null ? 0 : recentVisitId;
    }

    @Override
    public boolean equals(Object obj) {
        // Records with null ids are equal only to themselves, so two unsaved records never compare
        // equal.
        return obj == this || obj instanceof RecentVisit && recentVisitId != null && recentVisitId.equals(((RecentVisit)obj).recentVisitId);
    }

    @Override
    public int hashCode() {
        // Goes through getEntityId, so a null id hashes as 0 instead of being unboxed; for id 5
        // the result is 5 ^ 0 = 5.
        return (int)(getEntityId() ^ (getEntityId() >>> 32));
    }

    public Long getRecentVisitId() {
        return recentVisitId;
    }

    public void setRecentVisitId(Long recentVisitId) {
        this.recentVisitId = recentVisitId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public org.joda.time.DateTime getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(org.joda.time.DateTime dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public org.joda.time.DateTime getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(org.joda.time.DateTime dateCreated) {
        this.dateCreated = dateCreated;
    }

    public long getScheduleItemId() {
        return scheduleItemId;
    }

    public void setScheduleItemId(long scheduleItemId) {
        this.scheduleItemId = scheduleItemId;
    }

    /** To-one relationship, resolved on first access. */
    public ScheduleItem getScheduleItem() {
        long __key = this.scheduleItemId;
        // Loads when never resolved or when the key changed. For example, with resolved key 7 and
        // scheduleItemId later set to 9, item 9 is loaded. A null load result is cached as well
        // and not queried again until the key changes.
        if (scheduleItem__resolvedKey == null || !scheduleItem__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ScheduleItemDao targetDao = daoSession.getScheduleItemDao();
            ScheduleItem scheduleItemNew = targetDao.load(__key);
            // Item and key are written together under the same lock that setScheduleItem holds, so
            // the two writes stay paired.
            synchronized (this) {
                scheduleItem = scheduleItemNew;
            	scheduleItem__resolvedKey = __key;
            }
        }
        return scheduleItem;
    }

    public void setScheduleItem(ScheduleItem scheduleItem) {
        if (scheduleItem == null) {
            throw new DaoException("To-one property 'scheduleItemId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.scheduleItem = scheduleItem;
            // The key comes from the item's planner id and is marked as resolved, so the next
            // getScheduleItem returns this instance without a query.
            scheduleItemId = scheduleItem.getPlannerId();
            scheduleItem__resolvedKey = scheduleItemId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Creates a new record for a planner id, with both dates set to now; recentVisitId stays null
     * until the record is inserted.
     */
    public RecentVisit(long plannerId, int status) {
        this.scheduleItemId = plannerId;
        this.status = status;
        this.dateCreated = DateTime.now();
        this.dateUpdated = DateTime.now();
    }

    public boolean isDisposable() {
        // Needs an attached session, because this may load the schedule item.
        ScheduleItem scheduleItem = getScheduleItem();

        return scheduleItem != null && status != UPLOADED && status != UPLOADING;
    }

    /**
     * Saves and posts an event every time it is called, even when only the timestamp changes.
     */
    public void updateDateUpdated() {
        dateUpdated = DateTime.now();
        update();
        EventBus.getDefault().post(new VisitStatusEvent());
    }

    /**
     * Setting the same status does nothing and posts no event. Unlike updateStatusOf, this leaves
     * dateUpdated and the schedule item unchanged.
     */
    public void updateStatus(int status) {
        if (this.status != status) {
            this.status = status;
            update();
            EventBus.getDefault().post(new VisitStatusEvent());
        }
    }

    /**
     * Does nothing if the record is null or already has this status. Moving to UPLOADED logs the
     * event and sets the schedule item to COMPLETED unless its visit status is in the canceled
     * list; the item is saved before the record. Example: UPLOADING to UPLOADED completes the
     * item, stamps dateUpdated, saves and posts one event.
     */
    public static void updateStatusOf(RecentVisit recentVisit, int status) {
        if (recentVisit != null && recentVisit.status != status) {
            if (status == RecentVisit.UPLOADED) {
                logEvent(recentVisit);
                ScheduleItem scheduleItem = recentVisit.getScheduleItem();
                if (scheduleItem != null && !EntityUtils.getCanceledStatusList().contains(scheduleItem.getVisitStatus())) {
                    scheduleItem.setVisitStatus("COMPLETED");
                    scheduleItem.update();
                }
            }
            recentVisit.status = status;
            recentVisit.dateUpdated = DateTime.now();
            recentVisit.update();
            EventBus.getDefault().post(new VisitStatusEvent());
        }
    }

    public static void updateStatusFromScheduleItem(long scheduleItemId, int status) {
        // Finds the record by its schedule item id; updateStatusOf ignores a null result.
        updateStatusOf(DBManager.load(RecentVisit.class, RecentVisitDao.Properties.ScheduleItemId.eq(scheduleItemId)), status);
    }

    public static void updateStatusFromScheduleItem(ScheduleItem scheduleItem, int status) {
        if (scheduleItem != null) {
            // The record is reached through the schedule item's own relation.
            updateStatusOf(scheduleItem.getRecentVisit(), status);
        }
    }

    public static void updateStatusFromIncompleteVisit(IncompleteVisit incompleteVisit, int status) {
        // Both null guards are needed, because getScheduleItem is called twice.
        if (incompleteVisit != null && incompleteVisit.getScheduleItem() != null) {
            updateStatusOf(incompleteVisit.getScheduleItem().getRecentVisit(), status);
        }
    }

    public static void updateStatusFromIncompleteVisit(long incompleteVisitId, int status) {
        // Loads the incomplete visit by its own id, then follows the same path as the overload
        // above.
        IncompleteVisit incompleteVisit = DBManager.load(IncompleteVisit.class, incompleteVisitId);
        if (incompleteVisit != null && incompleteVisit.getScheduleItem() != null) {
            updateStatusOf(incompleteVisit.getScheduleItem().getRecentVisit(), status);
        }
    }

    private static void logEvent(RecentVisit recentVisit) {
        // Resolves the schedule item to get the visit type for the log entry.
        FabricUtils.log("Completed_Visit", new StringKeyValue("Type",
                FabricUtils.getVisitType(recentVisit.getScheduleItem())));
    }

    public static class Comparators {
        public static final Comparator<RecentVisit> LAST_SAVED = new Comparator<RecentVisit>() {
            @Override
            public int compare(RecentVisit first, RecentVisit second) {
                // The comparison is negated, so newest comes first: a record saved at 10:00 sorts
                // before one saved at 09:00.
                return DateTimeComparator.getInstance().compare(first.dateUpdated, second.dateUpdated) * -1;
            }
        };
        public static final Comparator<RecentVisit> STATUS = new Comparator<RecentVisit>() {
            @Override
            public int compare(RecentVisit first, RecentVisit second) {
                // Ascending by code; for codes 1 to 5 the difference is between -4 and 4.
                return first.status - second.status;
            }
        };
    }

}
