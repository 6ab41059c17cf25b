/*
 * Holds one client visit row keyed by ClientVisitId, with time in and out, transfer date, a
 * PDF-saved flag and foreign keys to a schedule item, visit type, location and client. After
 * __setDaoSession attaches a session, four to-one relations and two to-many lists load on first
 * access and stay cached, and delete, update and refresh go through the attached VisitDao. Lists
 * show a visit by time-in and visit type name; compareTo orders visits by TimeOut, and getPathname
 * and getFile map the visit to a path under the session folder.
 */
package com.cytetro.care2.domain.partner;

import android.content.Context;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.Listable;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.LocationDao;
import com.cytetro.care2.domain.partner.dao.ScheduleItemDao;
import com.cytetro.care2.domain.partner.dao.TxPlanDao;
import com.cytetro.care2.domain.partner.dao.TxPlusDocumentDao;
import com.cytetro.care2.domain.partner.dao.VisitDao;
import com.cytetro.care2.domain.partner.dao.VisitTypeDao;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.util.AppDateUtils;
import com.cytetro.care2.util.CompareUtils;
import com.cytetro.care2.view.adapter.data.ItemData;

import java.io.File;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.joda.time.DateTime;

public class Visit implements IEntity, Listable, Comparable<Visit> {

    /**
     * Primary key; equality, hashing, the entity id, both child queries and the file name all
     * derive from it.
     */
    private Long ClientVisitId;
    private DateTime TimeOut;
    private DateTime TransferDate;
    private boolean IsPdfSaved;
    /**
     * Foreign key used by getScheduleItem; setScheduleItem fills it from the item's getPlannerId.
     */
    private Long PlanId;
    private Long VisitTypeId;
    private Long LocationId;
    private Long ClientId;
    private DateTime TimeIn;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient VisitDao myDao;

    private ScheduleItem scheduleItem;
    /**
     * Each resolved-key field records the foreign key its cached object was loaded or set under; a
     * mismatch with the current key forces a reload.
     */
    private transient Long scheduleItem__resolvedKey;

    private VisitType visitType;
    private transient Long visitType__resolvedKey;

    private Location location;
    private transient Long location__resolvedKey;

    private Client client;
    private transient Long client__resolvedKey;

    private List<TxPlusDocument> txPlusDocumentList;
    private List<TxPlan> txPlanList;

    public Visit() {
    }

    public Visit(Long clientVisitId) {
        ClientVisitId = clientVisitId;
    }

    public Visit(Long clientVisitId, DateTime timeOut, DateTime transferDate, boolean isPdfSaved, Long planId, Long visitTypeId, Long locationId, Long clientId, DateTime timeIn) {
        ClientVisitId = clientVisitId;
        TimeOut = timeOut;
        TransferDate = transferDate;
        IsPdfSaved = isPdfSaved;
        PlanId = planId;
        VisitTypeId = visitTypeId;
        LocationId = locationId;
        ClientId = clientId;
        TimeIn = timeIn;
    }

    /**
     * Passing null detaches the visit, so relation loads and DAO calls then throw DaoException.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getVisitDao() : null;
    }

    @Override
    public long getEntityId() {
        // An unsaved visit with a null key reports 0.
        return ClientVisitId == null ? 0L : ClientVisitId;
    }

    @Override
    public boolean equals(Object other) {
        // Identity rests only on ClientVisitId.
        return other instanceof Visit && ClientVisitId.equals(((Visit) other).ClientVisitId);
    }

    @Override
    public int hashCode() {
        // XOR of the key's high and low 32 bits, the same formula as Long.hashCode, so it agrees
        // with the key-only equals.
        return (int) (ClientVisitId ^ (ClientVisitId >>> 32));
    }

    public Long getClientVisitId() {
        return ClientVisitId;
    }

    public void setClientVisitId(Long clientVisitId) {
        ClientVisitId = clientVisitId;
    }

    public DateTime getTimeOut() {
        return TimeOut;
    }

    public void setTimeOut(DateTime timeOut) {
        TimeOut = timeOut;
    }

    public DateTime getTransferDate() {
        return TransferDate;
    }

    public void setTransferDate(DateTime transferDate) {
        TransferDate = transferDate;
    }

    public boolean getIsPdfSaved() {
        return IsPdfSaved;
    }

    public void setIsPdfSaved(boolean isPdfSaved) {
        IsPdfSaved = isPdfSaved;
    }

    public Long getPlanId() {
        return PlanId;
    }

    public void setPlanId(Long planId) {
        PlanId = planId;
    }

    public Long getVisitTypeId() {
        return VisitTypeId;
    }

    public void setVisitTypeId(Long visitTypeId) {
        VisitTypeId = visitTypeId;
    }

    public Long getLocationId() {
        return LocationId;
    }

    public void setLocationId(Long locationId) {
        LocationId = locationId;
    }

    public Long getClientId() {
        return ClientId;
    }

    public void setClientId(Long clientId) {
        ClientId = clientId;
    }

    public DateTime getTimeIn() {
        return TimeIn;
    }

    public void setTimeIn(DateTime timeIn) {
        TimeIn = timeIn;
    }

    /** To-one relationship, resolved on first access. */
    public ScheduleItem getScheduleItem() {
        Long __key = this.PlanId;
        // Reloads when nothing is cached or PlanId has changed since the last load; only the
        // assignment of object and key is locked, so the two stay paired.
        if (scheduleItem__resolvedKey == null || !scheduleItem__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ScheduleItemDao targetDao = daoSession.getScheduleItemDao();
            ScheduleItem scheduleItemNew = targetDao.load(__key);
            synchronized (this) {
                scheduleItem = scheduleItemNew;
            	scheduleItem__resolvedKey = __key;
            }
        }
        return scheduleItem;
    }

    public void setScheduleItem(ScheduleItem scheduleItem) {
        synchronized (this) {
            this.scheduleItem = scheduleItem;
            // Keeps PlanId and the cache key matched to the given item, so the next
            // getScheduleItem returns it without a query.
            PlanId = scheduleItem == null ? null : scheduleItem.getPlannerId();
            scheduleItem__resolvedKey = PlanId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public VisitType getVisitType() {
        Long __key = this.VisitTypeId;
        // Same caching rule keyed on VisitTypeId; getNameUI relies on it to avoid a second query.
        if (visitType__resolvedKey == null || !visitType__resolvedKey.equals(__key)) {
            __throwIfDetached();
            VisitTypeDao targetDao = daoSession.getVisitTypeDao();
            VisitType visitTypeNew = targetDao.load(__key);
            synchronized (this) {
                visitType = visitTypeNew;
            	visitType__resolvedKey = __key;
            }
        }
        return visitType;
    }

    public void setVisitType(VisitType visitType) {
        synchronized (this) {
            this.visitType = visitType;
            VisitTypeId = visitType == null ? null : visitType.getVisitTypeId();
            visitType__resolvedKey = VisitTypeId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Location getLocation() {
        Long __key = this.LocationId;
        // Same caching rule keyed on LocationId.
        if (location__resolvedKey == null || !location__resolvedKey.equals(__key)) {
            __throwIfDetached();
            LocationDao targetDao = daoSession.getLocationDao();
            Location locationNew = targetDao.load(__key);
            synchronized (this) {
                location = locationNew;
            	location__resolvedKey = __key;
            }
        }
        return location;
    }

    public void setLocation(Location location) {
        synchronized (this) {
            this.location = location;
            LocationId = location == null ? null : location.getLocationId();
            location__resolvedKey = LocationId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Client getClient() {
        Long __key = this.ClientId;
        // Same caching rule keyed on ClientId.
        if (client__resolvedKey == null || !client__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ClientDao targetDao = daoSession.getClientDao();
            Client clientNew = targetDao.load(__key);
            synchronized (this) {
                client = clientNew;
            	client__resolvedKey = __key;
            }
        }
        return client;
    }

    public void setClient(Client client) {
        synchronized (this) {
            this.client = client;
            ClientId = client == null ? null : client.getClientId();
            client__resolvedKey = ClientId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<TxPlusDocument> getTxPlusDocumentList() {
        if (txPlusDocumentList == null) {
            __throwIfDetached();
            TxPlusDocumentDao targetDao = daoSession.getTxPlusDocumentDao();
            // Documents selected by this visit's key; the list is cached until
            // resetTxPlusDocumentList, and the second null check inside the lock keeps the first
            // list stored if threads race.
            List<TxPlusDocument> txPlusDocumentListNew = targetDao._queryVisit_TxPlusDocumentList(ClientVisitId);
            synchronized (this) {
                if(txPlusDocumentList == null) {
                    txPlusDocumentList = txPlusDocumentListNew;
                }
            }
        }
        return txPlusDocumentList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTxPlusDocumentList() {
        txPlusDocumentList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<TxPlan> getTxPlanList() {
        if (txPlanList == null) {
            __throwIfDetached();
            TxPlanDao targetDao = daoSession.getTxPlanDao();
            // Plans selected by this visit's key and cached the same way until resetTxPlanList.
            List<TxPlan> txPlanListNew = targetDao._queryVisit_TxPlanList(ClientVisitId);
            synchronized (this) {
                if(txPlanList == null) {
                    txPlanList = txPlanListNew;
                }
            }
        }
        return txPlanList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTxPlanList() {
        txPlanList = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public ItemData toListItem() {
        // Checks the session rather than myDao because getNameUI resolves the visit type through
        // the session; __setDaoSession sets both together.
        if(daoSession == null){
            throw new DaoException("Entity is detached from DAO context");
        }
        return ItemData.newSimpleHeaderlessInstanceVisit(getNameUI(), IsPdfSaved);
    }
    @Override
    public String getListTitle(){
        return PartnerConfig.VISIT.getStringPlural();
    }

    @Override
    public String getNameUI(){
        // The second getVisitType call hits the cache because VisitTypeId is unchanged; a visit
        // with no type still gets the time-in part followed by " - " and an empty name.
        String s = getVisitType()!=null? getVisitType().getVisitType() : "";
        return AppDateUtils.toString(getTimeIn()) + " - " + s;
    }

    @Override
    public String toString() {
        return "Visit{" +
                "ClientVisitId=" + ClientVisitId +
                ", TimeOut=" + TimeOut +
                '}';
    }

    @Override
    public int compareTo(Visit visit) {
        // The arguments go in as (other, this), which reverses the order CompareUtils.compare
        // gives on TimeOut, so a sort puts visits in the opposite of that natural order.
        return CompareUtils.compare(visit.TimeOut, this.TimeOut);
    }

    public String getPathname( Context context ){
        // Builds the session folder, then "visits", then "visit_" plus the key; for example a key
        // of 42 gives folder/visits/visit_42.
        String folder = SessionManager.getInstance().getFolder(context.getApplicationContext());
        return folder + File.separator + "visits" + File.separator + "visit_" + ClientVisitId;
    }

    public File getFile( Context context ){
        // Only wraps the path in a File object; nothing is created or checked on disk.
        return new File(getPathname(context));
    }

}
