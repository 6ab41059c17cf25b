/*
 * Links one visit type to one program by their ids. Each side can be loaded lazily as a to-one
 * reference through the greenDAO session. Equality and hashing use the pair (visitTypeId,
 * programId), not id, so two rows with different ids that link the same pair are equal. Relation
 * getters and delete, update or refresh need __setDaoSession to have attached a session first.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.VisitTypeToProgramDao;

import org.greenrobot.greendao.DaoException;

public class VisitTypeToProgram implements IEntity {

    private Long id;
    private Long visitTypeId;
    private Long programId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VisitTypeToProgramDao myDao;

    private VisitType visitType;
    private transient Long visitType__resolvedKey;

    private Program program;
    private transient Long program__resolvedKey;

    public VisitTypeToProgram() {
    }

    public VisitTypeToProgram(Long id) {
        this.id = id;
    }

    public VisitTypeToProgram(Long id, Long visitTypeId, Long programId) {
        this.id = id;
        this.visitTypeId = visitTypeId;
        this.programId = programId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, which makes the entity count as detached.
        myDao = daoSession != null ? daoSession.getVisitTypeToProgramDao() : null;
    }

    @Override
    public long getEntityId() {
        // A null id is reported as 0 for an unsaved link.
        return id == null ? 0 : id;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof VisitTypeToProgram) {
            VisitTypeToProgram item = (VisitTypeToProgram) obj;
            // Compares both ids null-safely, and id plays no part. For example, (3, null) equals
            // (3, null), while (3, 4) does not equal (3, 5).
            return ((getVisitTypeId() == null ? item.getVisitTypeId() == null : getVisitTypeId().equals(item.getVisitTypeId()))
                    && (getProgramId() == null ? item.getProgramId() == null : getProgramId().equals(item.getProgramId())));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the pair of ids to match equals. For example, visitTypeId 3 and programId 4
        // give 31 * 3 + 4 = 97, and null ids count as 0.
        return 31 * (visitTypeId == null ? 0 : visitTypeId.hashCode()) + (programId == null ? 0 : programId.hashCode());
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getVisitTypeId() {
        return visitTypeId;
    }

    public void setVisitTypeId(Long visitTypeId) {
        this.visitTypeId = visitTypeId;
    }

    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    /** To-one relationship, resolved on first access. */
    public VisitType getVisitType() {
        Long __key = this.visitTypeId;
        // Reloads when nothing has been resolved yet or visitTypeId has changed since the last
        // load. The load runs outside the lock, and the value and key are written together under
        // it.
        if (visitType__resolvedKey == null || !visitType__resolvedKey.equals(__key)) {
            __throwIfDetached();
            VisitType visitTypeNew = daoSession.getVisitTypeDao().load(__key);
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
            // Copies the visit type's id into the foreign key and marks it resolved, so the next
            // getVisitType skips the DAO. A null visit type clears the key.
            visitTypeId = visitType == null ? null : visitType.getVisitTypeId();
            visitType__resolvedKey = visitTypeId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Program getProgram() {
        Long __key = this.programId;
        // Same staleness rule, keyed by programId.
        if (program__resolvedKey == null || !program__resolvedKey.equals(__key)) {
            __throwIfDetached();
            Program programNew = daoSession.getProgramDao().load(__key);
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
            // Keeps programId in step with the program given; null clears it.
            programId = program == null ? null : program.getProgramId();
            program__resolvedKey = programId;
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
        // Attachment is judged only by myDao, which is set only through __setDaoSession.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
