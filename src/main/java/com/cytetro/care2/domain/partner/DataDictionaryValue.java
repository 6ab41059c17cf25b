/*
 * Stores one recorded value with its source and field names, tied by id to a DataDictionaryField
 * and a Client, and follows the greenDAO active-entity pattern. __setDaoSession attaches the
 * instance to a DaoSession. Only after that can the to-one getters load related rows and delete,
 * update and refresh run; otherwise they throw DaoException. Each relation caches the loaded
 * object together with the key it was loaded for, and reloads when the foreign-key id no longer
 * matches that key.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.DataDictionaryValueDao;

import org.greenrobot.greendao.DaoException;

public class DataDictionaryValue implements IEntity {

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DataDictionaryValueDao myDao;

    /**
     * Primary key; equals, hashCode and getEntityId all use it, and getEntityId turns null into 0.
     */
    private Long Id;
    private String SourceName;
    private String FieldName;
    private String FieldValue;
    private Long DataDictionaryFieldId;
    private Long ClientId;
    private Client Client;
    /**
     * Key that the cached Client was loaded for. Being transient, it is null after Java
     * deserialization, so the next getClient goes back to the session, which needs the instance
     * attached again.
     */
    private transient Long Client__resolvedKey;

    private DataDictionaryField DataDictionaryField;
    private transient Long DataDictionaryField__resolvedKey;


    public DataDictionaryValue() {
    }

    public DataDictionaryValue(Long id) {
        this.Id = id;
    }

    /**
     * Takes only ids for the relations, so the related objects stay unloaded until a getter
     * resolves them.
     */
    public DataDictionaryValue(Long id, String sourceName, String fieldName, String fieldValue, Long dataDictionaryFieldId, Long clientId) {
        this.Id = id;
        this.SourceName = sourceName;
        this.FieldName = fieldName;
        this.FieldValue = fieldValue;
        this.DataDictionaryFieldId = dataDictionaryFieldId;
        this.ClientId = clientId;
    }

    @Override
    public long getEntityId() {
        return Id == null ? 0 : Id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the instance, so active operations and
        // relation loads then throw.
        myDao = daoSession != null ? daoSession.getDataDictionaryValueDao() : null;
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof DataDictionaryValue && Id.equals(((DataDictionaryValue) object).Id);
    }

    @Override
    public int hashCode() {
        return (int) (Id ^ (Id >>> 32));
    }

    public Long getId() {
        return this.Id;
    }

    public void setId(Long id) {
        this.Id = id;
    }

    public String getSourceName() {
        return this.SourceName;
    }

    public void setSourceName(String sourceName) {
        this.SourceName = sourceName;
    }

    public String getFieldName() {
        return this.FieldName;
    }

    public void setFieldName(String fieldName) {
        this.FieldName = fieldName;
    }

    public String getFieldValue() {
        return this.FieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.FieldValue = fieldValue;
    }

    public Long getDataDictionaryFieldId() {
        return this.DataDictionaryFieldId;
    }

    public void setDataDictionaryFieldId(Long dataDictionaryFieldId) {
        this.DataDictionaryFieldId = dataDictionaryFieldId;
    }

    public Long getClientId() {
        return this.ClientId;
    }

    public void setClientId(Long clientId) {
        this.ClientId = clientId;
    }

    /** To-one relationship, resolved on first access. */
    public DataDictionaryField getDataDictionaryField() {
        Long __key = this.DataDictionaryFieldId;
        // Reloads only when nothing has been resolved yet or the id has changed, for example after
        // setDataDictionaryFieldId(7) on a value resolved for 3. A load that returns null for a
        // missing row is still cached under its key and is not retried.
        if (DataDictionaryField__resolvedKey == null || !DataDictionaryField__resolvedKey.equals(__key)) {
            __throwIfDetached();
            // The load runs outside the lock, and only the write of the object and its key is
            // synchronized, so the two always change together.
            DataDictionaryField DataDictionaryFieldNew = daoSession.getDataDictionaryFieldDao().load(__key);
            synchronized (this) {
                DataDictionaryField = DataDictionaryFieldNew;
                DataDictionaryField__resolvedKey = __key;
            }
        }
        return DataDictionaryField;
    }

    public void setDataDictionaryField(DataDictionaryField DataDictionaryField) {
        synchronized (this) {
            this.DataDictionaryField = DataDictionaryField;
            // Keeps the id and the cached object in step and marks them resolved, so the next get
            // returns this object without a load. Passing null leaves the resolved key null, so
            // the next get goes back to the session.
            this.DataDictionaryFieldId = DataDictionaryField == null ? null : DataDictionaryField.getDataDictionaryFieldId();
            DataDictionaryField__resolvedKey = DataDictionaryFieldId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Client getClient() {
        Long __key = this.ClientId;
        if (Client__resolvedKey == null || !Client__resolvedKey.equals(__key)) {
            __throwIfDetached();
            Client ClientNew = daoSession.getClientDao().load(__key);
            synchronized (this) {
                Client = ClientNew;
                Client__resolvedKey = __key;
            }
        }
        return Client;
    }

    public void setClient(Client Client) {
        synchronized (this) {
            this.Client = Client;
            this.ClientId = Client == null ? null : Client.getClientId();
            Client__resolvedKey = this.ClientId;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Each active operation checks attachment first, so a detached instance fails with
        // DaoException before myDao is used.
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
