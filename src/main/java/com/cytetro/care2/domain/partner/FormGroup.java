/*
 * Represents a form group row: a name, an optional default duration, a background colour, and
 * optional default recipient and location ids. getTextUI exposes it as a selectable item. Once a
 * DaoSession is attached through __setDaoSession, the recipient and location load lazily by their
 * id fields, and the FormGroupMap rows load lazily by formGroupId. Each cache is compared against
 * its id or reset on request, so later reads can follow changed data. Without a session, delete,
 * update, refresh and any uncached lookup throw DaoException.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.FormGroupDao;
import com.cytetro.care2.domain.partner.dao.FormGroupMapDao;
import com.cytetro.care2.domain.partner.dao.LocationDao;
import com.cytetro.care2.domain.partner.dao.RecipientDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class FormGroup implements IEntity, ISelectable {

    private Long formGroupId;
    private String name;
    /**
     * Boxed so that a group can have no default duration at all.
     */
    private Integer defaultDuration;
    private String backgroundColor;
    private Long defaultRecipientId;
    private Long defaultLocationId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FormGroupDao myDao;

    /**
     * Cached recipient and the defaultRecipientId it was loaded for; getRecipient compares the two
     * to decide whether to load again.
     */
    private Recipient recipient;
    private transient Long recipient__resolvedKey;

    /**
     * Cached location and the defaultLocationId it was loaded for, used the same way by
     * getLocation.
     */
    private Location location;
    private transient Long location__resolvedKey;

    public FormGroup() {
    }

    public FormGroup(Long formGroupId) {
        this.formGroupId = formGroupId;
    }

    public FormGroup(Long formGroupId, String name, Integer defaultDuration, String backgroundColor, Long defaultRecipientId, Long defaultLocationId) {
        this.formGroupId = formGroupId;
        this.name = name;
        this.defaultDuration = defaultDuration;
        this.backgroundColor = backgroundColor;
        this.defaultRecipientId = defaultRecipientId;
        this.defaultLocationId = defaultLocationId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao, which makes __throwIfDetached fail for every later
        // DAO-backed call.
        myDao = daoSession != null ? daoSession.getFormGroupDao() : null;
    }

    @Override
    public long getEntityId() {
        // A null id is reported as 0, so an unsaved group has entity id 0.
        return formGroupId == null ? 0 : formGroupId;
    }


    @Override
    public boolean equals(Object o) {
        // Only formGroupId takes part, matching hashCode below.
        return o instanceof FormGroup && formGroupId.equals(((FormGroup)o).formGroupId);
    }

    @Override
    public int hashCode() {
        // XOR-folds the 64-bit id into an int: id 7 gives 7.
        return (int)(formGroupId ^ (formGroupId >>> 32));
    }

    public Long getFormGroupId() {
        return formGroupId;
    }

    public void setFormGroupId(Long formGroupId) {
        this.formGroupId = formGroupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getDefaultDuration() {
        return defaultDuration;
    }

    public void setDefaultDuration(Integer defaultDuration) {
        this.defaultDuration = defaultDuration;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Long getDefaultRecipientId() {
        return defaultRecipientId;
    }

    public void setDefaultRecipientId(Long defaultRecipientId) {
        this.defaultRecipientId = defaultRecipientId;
    }

    public Long getDefaultLocationId() {
        return defaultLocationId;
    }

    public void setDefaultLocationId(Long defaultLocationId) {
        this.defaultLocationId = defaultLocationId;
    }

    /** To-one relationship, resolved on first access. */
    public Recipient getRecipient() {
        Long __key = this.defaultRecipientId;
        // A changed defaultRecipientId, for example 3 after a load for 2, no longer matches the
        // cached key 2, so the recipient is loaded again.
        if (recipient__resolvedKey == null || !recipient__resolvedKey.equals(__key)) {
            __throwIfDetached();
            RecipientDao targetDao = daoSession.getRecipientDao();
            // The load happens outside the lock; only the assignment of the object and its key is
            // synchronized.
            Recipient recipientNew = targetDao.load(__key);
            synchronized (this) {
                recipient = recipientNew;
            	recipient__resolvedKey = __key;
            }
        }
        return recipient;
    }

    public void setRecipient(Recipient recipient) {
        synchronized (this) {
            this.recipient = recipient;
            // Setting a recipient rewrites the foreign key from it, and null clears it; marking
            // the key as resolved skips the next query.
            defaultRecipientId = recipient == null ? null : recipient.getRecipientId();
            recipient__resolvedKey = defaultRecipientId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Location getLocation() {
        Long __key = this.defaultLocationId;
        // Same rule as for the recipient, keyed by defaultLocationId.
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
            // Keeps defaultLocationId in step with the given location, so getLocation returns it
            // without a database read.
            defaultLocationId = location == null ? null : location.getLocationId();
            location__resolvedKey = defaultLocationId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<FormGroupMap> getFormGroupMapList() {
        // Unlike the to-one links, this cache does not follow formGroupId; it is refreshed only
        // after resetFormGroupMapList sets it back to null.
        if (formGroupMapList == null) {
            __throwIfDetached();
            FormGroupMapDao targetDao = daoSession.getFormGroupMapDao();
            List<FormGroupMap> formGroupMapListNew = targetDao._queryFormGroup_FormGroupMapList(formGroupId);
            synchronized (this) {
                // Checked again under the lock, so if two threads query at once, the first stored
                // list is kept and later callers all see that one.
                if(formGroupMapList == null) {
                    formGroupMapList = formGroupMapListNew;
                }
            }
        }
        return formGroupMapList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFormGroupMapList() {
        // Synchronized so that clearing the list cannot interleave with the locked store in
        // getFormGroupMapList.
        formGroupMapList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        __throwIfDetached();
        // The detached check comes first, so a group without a session fails with DaoException
        // before myDao is touched.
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

    // KEEP METHODS - put your custom methods here
    private List<FormGroupMap> formGroupMapList;

    @Override
    public String getTextUI() {
        // Appends a fixed suffix to the name: "Intake" becomes "Intake (Form Group)", and a null
        // name gives "null (Form Group)" through string concatenation.
        return name + " (Form Group)";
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
