package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.partner.dao.AllergyReactionDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * A selectable reaction type identified by Id, with a lazily loaded list of allergies.
 */
public class AllergyReaction implements IEntity, Comparable<AllergyReaction>, ISelectable {

    private Long Id;
    private String Name;
    private String Description;

    private transient DaoSession daoSession;
    private transient AllergyReactionDao myDao;

    private List<Allergy> allergyList;

    public AllergyReaction() {
    }

    public AllergyReaction(Long Id) {
        this.Id = Id;
    }

    public AllergyReaction(Long Id, String Name, String Description) {
        this.Id = Id;
        this.Name = Name;
        this.Description = Description;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, so delete, update, refresh and a list cache miss throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getAllergyReactionDao() : null;
    }

    @Override
    public long getEntityId() {
        return Id == null ? 0L : Id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AllergyReaction && Id.equals(((AllergyReaction) o).Id);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit Id into 32 bits by XOR of its high and low halves. Id 4294967298 hashes
        // to 3.
        return (int) (Id ^ (Id >>> 32));
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Allergy> getAllergyList() {
        // The query runs outside the lock. The inner check keeps the first stored list if another
        // thread filled it meanwhile. The list then stays cached until resetAllergyList is called.
        if (allergyList == null) {
            __throwIfDetached();
            List<Allergy> allergyListNew = daoSession.getAllergyDao()._queryAllergyReaction_AllergyList(Id);
            synchronized (this) {
                if (allergyList == null) {
                    allergyList = allergyListNew;
                }
            }
        }
        return allergyList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetAllergyList() {
        allergyList = null;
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

    // KEEP METHODS - put your custom methods here

    @Override
    public int getIcon() {
        return 0;
    }

    @Override
    public int getIconColorRes() {
        return 0;
    }

    @Override
    public String getTextUI() {
        // The UI text is Description, not Name.
        return Description;
    }

    // KEEP METHODS END

    @Override
    public int compareTo(AllergyReaction o) {
        // Every reaction compares equal, so a stable sort keeps the incoming order.
        return 0;
    }
}
