/*
 * Holds one transaction row with scalar fields and four to-one links by id: a start GPS event, an
 * end GPS event, an employee signature and a manual address. It also has a to-many list of client
 * verification payloads that point back at it. Every link loads on demand through the attached
 * DaoSession, and each to-one caches its object with the key it was loaded for, so a changed id
 * causes a reload. The payload list is queried once by this transaction's id and kept until
 * resetEvvClientVerificationPayloadList clears it. __setDaoSession must run before any lazy getter
 * or before delete, update or refresh, which throw DaoException otherwise.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.EvvAddressDao;
import com.cytetro.care2.domain.partner.dao.EvvClientVerificationPayloadDao;
import com.cytetro.care2.domain.partner.dao.EvvSignatureDao;
import com.cytetro.care2.domain.partner.dao.EvvTransactionDao;
import com.cytetro.care2.domain.partner.dao.GpsEventDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class EvvTransaction  implements IEntity {

    private Long id;
    private Long plannerId;
    /**
     * Integer, not int, so this and the next two values can be null.
     */
    private Integer isSaveSignature;
    private Integer isSyncDisconnect;
    private Integer versions;
    /**
     * Plain string; nothing in this class resolves it to an EvvReasonCode.
     */
    private String reasonCode;
    private Long startEventId;
    private Long endEventId;
    private Long employeeSignatureId;
    private Long manualAddressId;

    /**
     * Not persisted; attached by __setDaoSession and used by every lazy getter.
     */
    private transient DaoSession daoSession;
    private transient EvvTransactionDao myDao;

    /**
     * startEvent and endEvent are the same type and both load through GpsEventDao, but each has
     * its own id and its own cached key.
     */
    private GpsEvent startEvent;

    private transient Long startEvent__resolvedKey;

    private GpsEvent endEvent;

    private transient Long endEvent__resolvedKey;

    private EvvSignature employeeSignature;

    private transient Long employeeSignature__resolvedKey;

    private EvvAddress manualAddress;

    private transient Long manualAddress__resolvedKey;

    /**
     * Null means not loaded yet; the getter fills it on first access and the reset method sets it
     * back to null.
     */
    private List<EvvClientVerificationPayload> evvClientVerificationPayloadList;

    /**
     * Despite its name, it takes a single payload and puts it in slot 0 of the current list: an
     * empty list [] becomes [P], and [A, B] becomes [P, B]. It reads the list through the getter,
     * so if nothing is loaded yet it first queries the DAO and needs an attached session. The
     * change stays in memory, is not persisted, and is dropped by a reset.
     */
    public void setEvvClientVerificationPayloadList(EvvClientVerificationPayload clientVerificationPayload) {
        synchronized (this){

                List<EvvClientVerificationPayload> temp = getEvvClientVerificationPayloadList();

                if(temp.size() == 0) {
                    temp.add(clientVerificationPayload);
                }else{
                    temp.set(0, clientVerificationPayload);
                }

                // Reassigns the same list the getter returned, so the field is non-null after this
                // call.
                evvClientVerificationPayloadList = temp;
        }
    }

    public EvvTransaction() {
    }

    public EvvTransaction(Long id) {
        this.id = id;
    }

    public EvvTransaction(Long id, Long plannerId, Integer isSaveSignature, Integer isSyncDisconnect, Integer versions, String reasonCode, Long startEventId, Long endEventId, Long employeeSignatureId, Long manualAddressId) {
        this.id = id;
        this.plannerId = plannerId;
        this.isSaveSignature = isSaveSignature;
        this.isSyncDisconnect = isSyncDisconnect;
        this.versions = versions;
        this.reasonCode = reasonCode;
        this.startEventId = startEventId;
        this.endEventId = endEventId;
        this.employeeSignatureId = employeeSignatureId;
        this.manualAddressId = manualAddressId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity, after which myDao is null and the guarded calls
        // throw.
        myDao = daoSession != null ? daoSession.getEvvTransactionDao() : null;
    }

    @Override
    public long getEntityId() {
        // 0 for a transaction with no key yet.
        return id == null ? 0 : id;
    }

    @Override
    public boolean equals(Object other) {
        // Identity by primary key only.
        return other instanceof EvvTransaction && id.equals(((EvvTransaction)other).id);
    }

    @Override
    public int hashCode() {
        // XOR of the key's high and low 32 bits; id 4294967298 gives 4294967298 ^ 1 = 4294967299,
        // which casts to 3.
        return (int)(id ^ (id >>> 32));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPlannerId() {
        return plannerId;
    }

    public void setPlannerId(Long plannerId) {
        this.plannerId = plannerId;
    }

    public Integer getIsSaveSignature() {
        return isSaveSignature;
    }

    public void setIsSaveSignature(Integer isSaveSignature) {
        this.isSaveSignature = isSaveSignature;
    }

    public Integer getIsSyncDisconnect() {
        return isSyncDisconnect;
    }

    public void setIsSyncDisconnect(Integer isSyncDisconnect) {
        this.isSyncDisconnect = isSyncDisconnect;
    }

    public Integer getVersions() {
        return versions;
    }

    public void setVersions(Integer versions) {
        this.versions = versions;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public Long getStartEventId() {
        return startEventId;
    }

    public void setStartEventId(Long startEventId) {
        this.startEventId = startEventId;
    }

    public Long getEndEventId() {
        return endEventId;
    }

    public void setEndEventId(Long endEventId) {
        this.endEventId = endEventId;
    }

    public Long getEmployeeSignatureId() {
        return employeeSignatureId;
    }

    public void setEmployeeSignatureId(Long employeeSignatureId) {
        this.employeeSignatureId = employeeSignatureId;
    }

    public Long getManualAddressId() {
        return manualAddressId;
    }

    public void setManualAddressId(Long manualAddressId) {
        this.manualAddressId = manualAddressId;
    }

    /** To-one relationship, resolved on first access. */
    public GpsEvent getStartEvent() {
        Long __key = this.startEventId;
        // Loads when nothing is cached or startEventId differs from the key last loaded; a null id
        // never sticks in the cache, so each call then queries again.
        if (startEvent__resolvedKey == null || !startEvent__resolvedKey.equals(__key)) {
            __throwIfDetached();
            GpsEventDao targetDao = daoSession.getGpsEventDao();
            // The query runs outside the lock; only the object and its key are written together
            // under it.
            GpsEvent startEventNew = targetDao.load(__key);
            synchronized (this) {
                startEvent = startEventNew;
            	startEvent__resolvedKey = __key;
            }
        }
        return startEvent;
    }

    public void setStartEvent(GpsEvent startEvent) {
        synchronized (this) {
            this.startEvent = startEvent;
            // An object with a null id leaves startEventId and the cached key null, so the next
            // getStartEvent call queries again rather than returning this object.
            startEventId = startEvent == null ? null : startEvent.getId();
            startEvent__resolvedKey = startEventId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public GpsEvent getEndEvent() {
        Long __key = this.endEventId;
        if (endEvent__resolvedKey == null || !endEvent__resolvedKey.equals(__key)) {
            __throwIfDetached();
            GpsEventDao targetDao = daoSession.getGpsEventDao();
            GpsEvent endEventNew = targetDao.load(__key);
            synchronized (this) {
                endEvent = endEventNew;
            	endEvent__resolvedKey = __key;
            }
        }
        return endEvent;
    }

    public void setEndEvent(GpsEvent endEvent) {
        synchronized (this) {
            this.endEvent = endEvent;
            endEventId = endEvent == null ? null : endEvent.getId();
            endEvent__resolvedKey = endEventId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public EvvSignature getEmployeeSignature() {
        Long __key = this.employeeSignatureId;
        if (employeeSignature__resolvedKey == null || !employeeSignature__resolvedKey.equals(__key)) {
            __throwIfDetached();
            EvvSignatureDao targetDao = daoSession.getEvvSignatureDao();
            EvvSignature employeeSignatureNew = targetDao.load(__key);
            synchronized (this) {
                employeeSignature = employeeSignatureNew;
            	employeeSignature__resolvedKey = __key;
            }
        }
        return employeeSignature;
    }

    public void setEmployeeSignature(EvvSignature employeeSignature) {
        synchronized (this) {
            this.employeeSignature = employeeSignature;
            employeeSignatureId = employeeSignature == null ? null : employeeSignature.getId();
            employeeSignature__resolvedKey = employeeSignatureId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public EvvAddress getManualAddress() {
        Long __key = this.manualAddressId;
        if (manualAddress__resolvedKey == null || !manualAddress__resolvedKey.equals(__key)) {
            __throwIfDetached();
            // The manual address comes from EvvAddressDao, keyed by manualAddressId.
            EvvAddressDao targetDao = daoSession.getEvvAddressDao();
            EvvAddress manualAddressNew = targetDao.load(__key);
            synchronized (this) {
                manualAddress = manualAddressNew;
            	manualAddress__resolvedKey = __key;
            }
        }
        return manualAddress;
    }

    public void setManualAddress(EvvAddress manualAddress) {
        synchronized (this) {
            this.manualAddress = manualAddress;
            manualAddressId = manualAddress == null ? null : manualAddress.getId();
            manualAddress__resolvedKey = manualAddressId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EvvClientVerificationPayload> getEvvClientVerificationPayloadList() {
        // Only a null field triggers the query; an empty list that is already loaded is kept and
        // not queried again.
        if (evvClientVerificationPayloadList == null) {
            __throwIfDetached();
            EvvClientVerificationPayloadDao targetDao = daoSession.getEvvClientVerificationPayloadDao();
            // Selects the payloads whose transaction link equals this entity's id.
            List<EvvClientVerificationPayload> evvClientVerificationPayloadListNew = targetDao._queryEvvTransaction_EvvClientVerificationPayloadList(id);
            synchronized (this) {
                // Rechecked under the lock so that, if two threads load at once, the first list
                // stored wins and the later result is dropped.
                if(evvClientVerificationPayloadList == null) {
                    evvClientVerificationPayloadList = evvClientVerificationPayloadListNew;
                }
            }
        }
        return evvClientVerificationPayloadList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetEvvClientVerificationPayloadList() {
        // Also discards any payload placed through setEvvClientVerificationPayloadList, since that
        // change was never persisted.
        evvClientVerificationPayloadList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // delete, update and refresh act through this entity's own DAO and throw DaoException when
        // it is detached.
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
        // myDao, not daoSession, is the attachment test; __setDaoSession sets both together.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
