/*
 * Models one row that links a form group, a form, a program and a visit type, with an integer
 * order, as a greenDAO-style active entity. Once __setDaoSession attaches a session, the getters
 * for the four linked objects load them through that session's DAOs and cache them against the
 * foreign key they were loaded for. Each setter for a linked object writes its key back into the
 * matching id field. delete, update and refresh pass the entity to its own DAO. Every call that
 * reaches the database first checks that a session is attached.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.FormDao;
import com.cytetro.care2.domain.partner.dao.FormGroupDao;
import com.cytetro.care2.domain.partner.dao.FormGroupMapDao;
import com.cytetro.care2.domain.partner.dao.ProgramDao;
import com.cytetro.care2.domain.partner.dao.VisitTypeDao;

import org.greenrobot.greendao.DaoException;

public class FormGroupMap implements IEntity {

    @Override
    public long getEntityId() {
        // A row not yet given a primary key reports 0 rather than null, so callers of IEntity
        // always get a primitive value.
        return this.id != null? this.id : 0;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof FormGroupMap)) return false;
        FormGroupMap map = (FormGroupMap) o;
        return getFormGroupId().equals(map.getFormGroupId())
                && getFormId().equals(map.getFormId())
                && getProgramId().equals(map.getProgramId())
                && getVisitTypeId().equals(map.getVisitTypeId());
    }

    @Override
    public int hashCode() {
        // Uses the same four foreign keys as equals.
        int result = formGroupId != null ? formGroupId.hashCode() : 0;
        // The running value is multiplied by 31 before each key is added. Small Long values hash
        // to themselves, so keys 1, 2, 3 and 4 give 1*31+2=33, 33*31+3=1026, and 1026*31+4=31810.
        result = 31 * result + (formId != null ? formId.hashCode() : 0);
        result = 31 * result + (programId != null ? programId.hashCode() : 0);
        result = 31 * result + (visitTypeId != null ? visitTypeId.hashCode() : 0);
        return result;
    }

    private Long id;
    private Long formGroupId;
    private Long formId;
    private Long programId;
    private Long visitTypeId;
    /**
     * Primitive int, so a row built without a value keeps order 0.
     */
    private int order;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FormGroupMapDao myDao;

    private FormGroup formGroup;
    /**
     * Holds the formGroupId that the cached formGroup was loaded or set for. While it is null or
     * differs from the current id, getFormGroup loads again. The other three *__resolvedKey fields
     * work the same way for their relations.
     */
    private transient Long formGroup__resolvedKey;

    private Form form;
    private transient Long form__resolvedKey;

    private Program program;
    private transient Long program__resolvedKey;

    private VisitType visitType;
    private transient Long visitType__resolvedKey;

    public FormGroupMap() {
    }

    public FormGroupMap(Long id) {
        this.id = id;
    }

    /**
     * None of the constructors attach a DaoSession. Relation getters and delete/update/refresh
     * throw until __setDaoSession has been called with a non-null session.
     */
    public FormGroupMap(Long id, Long formGroupId, Long formId, Long programId, Long visitTypeId, int order) {
        this.id = id;
        this.formGroupId = formGroupId;
        this.formId = formId;
        this.programId = programId;
        this.visitTypeId = visitTypeId;
        this.order = order;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao is set only when daoSession is non-null, so a non-null myDao also means a non-null
        // daoSession for the relation getters.
        myDao = daoSession != null ? daoSession.getFormGroupMapDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFormGroupId() {
        return formGroupId;
    }

    public void setFormGroupId(Long formGroupId) {
        this.formGroupId = formGroupId;
    }

    public Long getFormId() {
        return formId;
    }

    public void setFormId(Long formId) {
        this.formId = formId;
    }

    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public Long getVisitTypeId() {
        return visitTypeId;
    }

    public void setVisitTypeId(Long visitTypeId) {
        this.visitTypeId = visitTypeId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /** To-one relationship, resolved on first access. */
    public FormGroup getFormGroup() {
        Long __key = this.formGroupId;
        // A reload happens on first access and whenever the id has changed since the last load or
        // set. For example, after setFormGroupId(8) replaces id 7, the cached key 7 no longer
        // matches and the group is loaded again.
        if (formGroup__resolvedKey == null || !formGroup__resolvedKey.equals(__key)) {
            __throwIfDetached();
            FormGroupDao targetDao = daoSession.getFormGroupDao();
            // The DAO load runs outside the lock, so concurrent callers may each load. Only the
            // write of the object together with its key is synchronized, which keeps those two
            // fields consistent with each other.
            FormGroup formGroupNew = targetDao.load(__key);
            synchronized (this) {
                formGroup = formGroupNew;
            	formGroup__resolvedKey = __key;
            }
        }
        return formGroup;
    }

    public void setFormGroup(FormGroup formGroup) {
        synchronized (this) {
            this.formGroup = formGroup;
            // The object, its id and the resolved key are written together. A following
            // getFormGroup then finds the keys equal and returns this object without a database
            // load. Passing null clears the id.
            formGroupId = formGroup == null ? null : formGroup.getFormGroupId();
            formGroup__resolvedKey = formGroupId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Form getForm() {
        Long __key = this.formId;
        if (form__resolvedKey == null || !form__resolvedKey.equals(__key)) {
            __throwIfDetached();
            FormDao targetDao = daoSession.getFormDao();
            Form formNew = targetDao.load(__key);
            synchronized (this) {
                form = formNew;
            	form__resolvedKey = __key;
            }
        }
        return form;
    }

    public void setForm(Form form) {
        synchronized (this) {
            this.form = form;
            // The key stored in formId is the form's version id, so getForm later loads the Form
            // by that value.
            formId = form == null ? null : form.getFormVersionId();
            form__resolvedKey = formId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Program getProgram() {
        Long __key = this.programId;
        if (program__resolvedKey == null || !program__resolvedKey.equals(__key)) {
            __throwIfDetached();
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
            programId = program == null ? null : program.getProgramId();
            program__resolvedKey = programId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public VisitType getVisitType() {
        Long __key = this.visitTypeId;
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
            visitTypeId = visitType == null ? null : visitType.getVisitTypeId();
            visitType__resolvedKey = visitTypeId;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Throws DaoException when detached; otherwise the row is removed through this entity's
        // own DAO.
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /** Throws DaoException if the entity is not attached to a DAO. */
    private void __throwIfDetached() {
        // myDao is null until __setDaoSession receives a non-null session, and again after it is
        // passed null.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
