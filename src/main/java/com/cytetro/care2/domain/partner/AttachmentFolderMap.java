/*
 * Join row linking a Client to an AttachmentFolder, stored through greenDAO with its own id plus
 * the two foreign keys. Equality and hashing use the clientId and attachmentFolderId pair rather
 * than id, so the same link counts once in a set even if stored as two rows. getClient and
 * getAttachmentFolder load each side lazily through the attached DaoSession and load again when
 * the matching foreign key changes. The setters for the related objects copy their keys back into
 * the foreign key fields.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.AttachmentFolderMapDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;

import org.greenrobot.greendao.DaoException;

public class AttachmentFolderMap implements IEntity {
    private Long id;

    private Long clientId;

    private Long attachmentFolderId;

    private Client client;

    private AttachmentFolder attachmentFolder;


    @Override
    public long getEntityId() {
        // A null id, as on a row not yet inserted, reports 0.
        return id == null ? 0L : id;
    }

    @Override
    public boolean equals(Object obj) {
        // Anything that is not an AttachmentFolderMap, null included, is unequal.
        if (!(obj instanceof AttachmentFolderMap)) {
            return false;
        }
        AttachmentFolderMap other = (AttachmentFolderMap) obj;
        // The row id is ignored: rows with ids 1 and 2 that both link client 7 to folder 3 compare
        // equal.
        return getClientId().equals(other.getClientId())
                && getAttachmentFolderId().equals(other.getAttachmentFolderId());
    }

    @Override
    public int hashCode() {
        // Uses the same two keys as equals, so equal rows hash alike.
        int result = clientId == null ? 0 : clientId.hashCode();
        return 31 * result + (attachmentFolderId == null ? 0 : attachmentFolderId.hashCode());
    }

    public AttachmentFolderMap() {
    }

    public AttachmentFolderMap(Long Id) {
        this.id = Id;
    }

    public AttachmentFolderMap(Long id, Long clientId, Long attachmentFolderId) {
        this.id = id;
        this.clientId = clientId;
        this.attachmentFolderId = attachmentFolderId;
    }

    private transient AttachmentFolderMapDao myDao;

    private transient DaoSession daoSession;

    /**
     * Used to resolve relations
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, so later calls that pass through __throwIfDetached
        // fail with DaoException.
        myDao = daoSession != null ? daoSession.getAttachmentFolderMapDao() : null;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long Id) {
        this.id = Id;
    }

    public Long getClientId() {
        return this.clientId;
    }

    public void setClientId(Long ClientId) {
        this.clientId = ClientId;
    }

    public Long getAttachmentFolderId() {
        return this.attachmentFolderId;
    }

    public void setAttachmentFolderId(Long AttachmentFolderId) {
        this.attachmentFolderId = AttachmentFolderId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Client getClient() {
        Long __key = this.clientId;
        // Loads again when no key has been resolved or clientId changed since the last load; a
        // null clientId never counts as resolved, so each call queries.
        if (client__resolvedKey == null || !client__resolvedKey.equals(__key)) {
            __throwIfDetached();
            Client clientNew = daoSession.getClientDao().load(__key);
            synchronized (this) {
                client = clientNew;
                client__resolvedKey = __key;
            }
        }
        return client;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setClient(Client client) {
        synchronized (this) {
            this.client = client;
            // Takes the key from client.getClientId() and marks it resolved, so getClient returns
            // this object without a query.
            clientId = client == null ? null : client.getClientId();
            client__resolvedKey = clientId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public AttachmentFolder getAttachmentFolder() {
        Long __key = this.attachmentFolderId;
        // Same scheme as getClient, keyed on attachmentFolderId.
        if (attachmentFolder__resolvedKey == null || !attachmentFolder__resolvedKey.equals(__key)) {
            __throwIfDetached();
            AttachmentFolder attachmentFolderNew = daoSession.getAttachmentFolderDao().load(__key);
            synchronized (this) {
                attachmentFolder = attachmentFolderNew;
                attachmentFolder__resolvedKey = __key;
            }
        }
        return attachmentFolder;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setAttachmentFolder(AttachmentFolder attachmentFolder) {
        synchronized (this) {
            this.attachmentFolder = attachmentFolder;
            // Uses the folder's getId as the foreign key; a null folder clears it and the resolved
            // key together.
            attachmentFolderId = attachmentFolder == null ? null : attachmentFolder.getId();
            attachmentFolder__resolvedKey = attachmentFolderId;
        }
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

    /**
     * Keys that client and attachmentFolder were last loaded for, compared against the foreign
     * keys to tell when a cached object is stale.
     */
    private transient Long client__resolvedKey;

    private transient Long attachmentFolder__resolvedKey;

}
