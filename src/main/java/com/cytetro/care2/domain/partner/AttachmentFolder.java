package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.AttachmentFolderDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Attachment folder. Clients are linked to it through AttachmentFolderMap rows, which the to-many
 * list loads.
 */
public class AttachmentFolder implements IEntity {
    private Long Id;

    private String Name;

    private boolean IsPrivate;

    private List<AttachmentFolderMap> attachmentFolderMapList;

    public AttachmentFolder() {
    }

    public AttachmentFolder(Long Id) {
        this.Id = Id;
    }

    public AttachmentFolder(Long Id, String Name, boolean IsPrivate) {
        this.Id = Id;
        this.Name = Name;
        this.IsPrivate = IsPrivate;
    }

    private transient AttachmentFolderDao myDao;

    private transient DaoSession daoSession;

    /**
     * Used to resolve relations
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the folder. After that, delete, update, refresh and the map-list
        // load throw DaoException.
        myDao = daoSession != null ? daoSession.getAttachmentFolderDao() : null;
    }

    @Override
    public long getEntityId() {
        // An unsaved folder with a null Id reports 0.
        return Id == null ? 0L : Id;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this || (obj instanceof AttachmentFolder && Id != null && Id.equals(((AttachmentFolder) obj).Id));
    }

    @Override
    public int hashCode() {
        return Id == null ? 0 : (int) (Id ^ (Id >>> 32));
    }

    public Long getId() {
        return this.Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public boolean getIsPrivate() {
        return this.IsPrivate;
    }

    public void setIsPrivate(boolean IsPrivate) {
        this.IsPrivate = IsPrivate;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<AttachmentFolderMap> getAttachmentFolderMapList() {
        // Cached after the first load until resetAttachmentFolderMapList is called, so rows added
        // later are not seen.
        if (attachmentFolderMapList == null) {
            __throwIfDetached();
            // Keyed by this folder's Id. The query runs outside the lock.
            List<AttachmentFolderMap> attachmentFolderMapListNew = daoSession.getAttachmentFolderMapDao()
                    ._queryAttachmentFolder_AttachmentFolderMapList(Id);
            synchronized (this) {
                // Another thread may have stored a list meanwhile. That list is kept and this
                // result is dropped, so all callers share one instance.
                if (attachmentFolderMapList == null) {
                    attachmentFolderMapList = attachmentFolderMapListNew;
                }
            }
        }
        return attachmentFolderMapList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetAttachmentFolderMapList() {
        // Synchronized so the reset cannot interleave with the store in the getter.
        attachmentFolderMapList = null;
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

}
