/*
 * Links one client group to one program through the nullable keys clientGroupId and programId.
 * After __setDaoSession supplies a session, getClientGroup and getProgram lazily load the
 * referenced rows and cache each against the key it was loaded for. The setters write object, key
 * and cache marker together under the instance lock. delete, update and refresh forward to this
 * type's DAO, while equality and hashing follow the (clientGroupId, programId) pair rather than
 * the row id.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.ClientGroupDao;
import com.cytetro.care2.domain.partner.dao.ClientGroupToProgramDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.ProgramDao;

import org.greenrobot.greendao.DaoException;

// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END
public class ClientGroupToProgram implements IEntity{

    private Long id;
    /**
     * Holds ClientGroup.getClientGroupId() of the linked group; ClientGroup queries its program
     * list by this value.
     */
    private Long clientGroupId;
    /**
     * Holds Program.getProgramId() of the linked program, as written by setProgram.
     */
    private Long programId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ClientGroupToProgramDao myDao;

    private ClientGroup clientGroup;
    private transient Long clientGroup__resolvedKey;

    private Program program;
    /**
     * Key the cached program belongs to; when it differs from programId, getProgram reloads.
     */
    private transient Long program__resolvedKey;


    // KEEP FIELDS - put your custom fields here
    
    // KEEP FIELDS END

    public ClientGroupToProgram() {
    }

    public ClientGroupToProgram(Long id) {
        this.id = id;
    }

    public ClientGroupToProgram(Long id, Long clientGroupId, Long programId) {
        this.id = id;
        this.clientGroupId = clientGroupId;
        this.programId = programId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, so the active operations below throw DaoException.
        myDao = daoSession != null ? daoSession.getClientGroupToProgramDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getClientGroupId() {
        return clientGroupId;
    }

    public void setClientGroupId(Long clientGroupId) {
        this.clientGroupId = clientGroupId;
    }

    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    /** To-one relationship, resolved on first access. */
    public ClientGroup getClientGroup() {
        Long __key = this.clientGroupId;
        // Reloads on first access or after clientGroupId changes, e.g. resolved for 3 and the
        // field is now 8; a null key keeps the marker null, so every call with a null key queries
        // again.
        if (clientGroup__resolvedKey == null || !clientGroup__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ClientGroupDao targetDao = daoSession.getClientGroupDao();
            // The query runs unlocked; only storing the result and its key is synchronized.
            ClientGroup clientGroupNew = targetDao.load(__key);
            synchronized (this) {
                clientGroup = clientGroupNew;
            	clientGroup__resolvedKey = __key;
            }
        }
        return clientGroup;
    }

    public void setClientGroup(ClientGroup clientGroup) {
        synchronized (this) {
            this.clientGroup = clientGroup;
            // The key is derived from the group, and marking it resolved means the next
            // getClientGroup returns this object without loading.
            clientGroupId = clientGroup == null ? null : clientGroup.getClientGroupId();
            clientGroup__resolvedKey = clientGroupId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Program getProgram() {
        Long __key = this.programId;
        // Same staleness rule as getClientGroup, applied to programId.
        if (program__resolvedKey == null || !program__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ProgramDao targetDao = daoSession.getProgramDao();
            Program programNew = targetDao.load(__key);
            synchronized (this) {
                program = programNew;
            	program__resolvedKey = __key;
            }
        }
        return program;
    }

    public void setProgram(Program program) {
        synchronized (this) {
            this.program = program;
            // A null program clears programId and the marker together.
            programId = program == null ? null : program.getProgramId();
            program__resolvedKey = programId;
        }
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
    public long getEntityId(){
        // A null id is reported as 0.
        return (this.id != null ? this.id : 0);
    }

    @Override
    public boolean equals(Object o) {
        // Matches on the group and program keys only, so two rows with different ids but the same
        // pair are equal.
        return (o instanceof  ClientGroupToProgram)
                && this.getClientGroupId().equals(((ClientGroupToProgram) o).getClientGroupId())
                && this.getProgramId().equals(((ClientGroupToProgram) o).getProgramId());
    }

    @Override
    public int hashCode() {
        // Hash is 31 * hash(group) + hash(program), with null counting as 0, so equal pairs hash
        // alike; e.g. group 2 and program 5 give 31*2+5 = 67.
        int result = clientGroupId != null ? clientGroupId.hashCode() : 0;
        return 31 * result + (programId != null ? programId.hashCode() : 0);
    }

    // KEEP METHODS END

}
