package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.partner.dao.ClientGroupDao;
import com.cytetro.care2.domain.partner.dao.ClientGroupToClientDao;
import com.cytetro.care2.domain.partner.dao.ClientGroupToProgramDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.util.CompareUtils;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.joda.time.DateTime;

// KEEP INCLUDES - put your custom includes here

// KEEP INCLUDES END

public class ClientGroup implements IEntity, Comparable<ClientGroup>, ISelectable {

    /**
     * Primary key. equals and hashCode dereference it, so both need a non-null id.
     */
    private Long clientGroupId;
    private String clientGroupName;
    private DateTime dateStarted;
    private DateTime dateEnded;
    private boolean isInactive;
    private boolean isNotGroup;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ClientGroupDao myDao;

    /**
     * Both lists stay null until first requested and after a reset. Once loaded, a list is
     * returned as is, so rows written later are not seen until the matching reset.
     */
    private List<ClientGroupToProgram> clientGroupToProgramList;
    private List<ClientGroupToClient> clientGroupToClientList;


    // KEEP FIELDS - put your custom fields here
    
    // KEEP FIELDS END

    public ClientGroup() {
    }

    public ClientGroup(Long clientGroupId) {
        this.clientGroupId = clientGroupId;
    }

    public ClientGroup(Long clientGroupId, String clientGroupName, DateTime dateStarted, DateTime dateEnded, boolean isInactive, boolean isNotGroup) {
        this.clientGroupId = clientGroupId;
        this.clientGroupName = clientGroupName;
        this.dateStarted = dateStarted;
        this.dateEnded = dateEnded;
        this.isInactive = isInactive;
        this.isNotGroup = isNotGroup;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getClientGroupDao() : null;
    }

    @Override
    public long getEntityId(){
        // A group with no id yet reports 0.
        return this.clientGroupId == null ? 0 : this.clientGroupId;
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by clientGroupId only. This group's id must be non-null; a null id on the
        // other side gives false.
        return (o instanceof  ClientGroup) && this.clientGroupId.equals(((ClientGroup) o).clientGroupId);
    }

    @Override
    public int hashCode() {
        // Long-style fold. For example, id 8589934595 (0x200000003) XORs with 2 to give
        // 0x200000001, which truncates to 1.
        return (int)(this.clientGroupId ^ (this.clientGroupId >>> 32));
    }

    public Long getClientGroupId() {
        return clientGroupId;
    }

    public void setClientGroupId(Long clientGroupId) {
        this.clientGroupId = clientGroupId;
    }

    public String getClientGroupName() {
        return clientGroupName;
    }

    public void setClientGroupName(String clientGroupName) {
        this.clientGroupName = clientGroupName;
    }

    public DateTime getDateStarted() {
        return dateStarted;
    }

    public void setDateStarted(DateTime dateStarted) {
        this.dateStarted = dateStarted;
    }

    public DateTime getDateEnded() {
        return dateEnded;
    }

    public void setDateEnded(DateTime dateEnded) {
        this.dateEnded = dateEnded;
    }

    public boolean getIsInactive() {
        return isInactive;
    }

    public void setIsInactive(boolean isInactive) {
        this.isInactive = isInactive;
    }

    public boolean getIsNotGroup() {
        return isNotGroup;
    }

    public void setIsNotGroup(boolean isNotGroup) {
        this.isNotGroup = isNotGroup;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ClientGroupToProgram> getClientGroupToProgramList() {
        // Double-checked. The query runs outside the lock, and the re-check inside means that when
        // two threads race, the first stored list wins and the other result is dropped.
        if (clientGroupToProgramList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ClientGroupToProgramDao targetDao = daoSession.getClientGroupToProgramDao();
            // The query uses this group's clientGroupId; a detached group has already thrown
            // above.
            List<ClientGroupToProgram> clientGroupToProgramListNew = targetDao._queryClientGroup_ClientGroupToProgramList(clientGroupId);
            synchronized (this) {
                if(clientGroupToProgramList == null) {
                    clientGroupToProgramList = clientGroupToProgramListNew;
                }
            }
        }
        return clientGroupToProgramList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetClientGroupToProgramList() {
        // Only drops the cache; the next get runs the query again.
        clientGroupToProgramList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ClientGroupToClient> getClientGroupToClientList() {
        if (clientGroupToClientList == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ClientGroupToClientDao targetDao = daoSession.getClientGroupToClientDao();
            List<ClientGroupToClient> clientGroupToClientListNew = targetDao._queryClientGroup_ClientGroupToClientList(clientGroupId);
            synchronized (this) {
                if(clientGroupToClientList == null) {
                    clientGroupToClientList = clientGroupToClientListNew;
                }
            }
        }
        return clientGroupToClientList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetClientGroupToClientList() {
        clientGroupToClientList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    // KEEP METHODS - put your custom methods here

    @Override
    public int compareTo(ClientGroup other) {
        // Ordering looks only at the names, never at clientGroupId.
        return CompareUtils.compareIgnoreCase(this.clientGroupName, other.clientGroupName);
    }

    public int getClientGroupSize() {
        // Loads the member list on first call, so this throws on a detached group. Afterwards it
        // reports the cached count until resetClientGroupToClientList.
        return this.getClientGroupToClientList().size();
    }

    @Override
    public String getTextUI() {
        // A group named Teens shows as "Teens (Group)"; a null name shows as "null (Group)".
        return this.clientGroupName + " (Group)";
    }

    @Override
    public int getIcon() {
        return 0;
    }

    @Override
    public int getIconColorRes() {
        return 0;
    }

    // KEEP METHODS END

}
