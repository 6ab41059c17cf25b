/*
 * Represents a diagnosis record stored through greenDAO, keyed by clientAxisId, that ties a client
 * to Axis rows and to Axis4 and Axis5 records and turns them into list items for display. Related
 * objects are fetched lazily through the attached DaoSession and cached in fields. To-one getters
 * reload when the foreign key differs from the key they last resolved, and setters write the
 * foreign key and that key together. Each list cache stays until its reset method clears it.
 * __setDaoSession must attach a session before any relation getter, custom query, delete, update
 * or refresh, or a DaoException is thrown; toItemDataArray chooses between a single problem list
 * and per-axis sections according to isICD10.
 */
package com.cytetro.care2.domain.partner;

import android.content.Context;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.Viewable;
import com.cytetro.care2.domain.partner.dao.AxisDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.DiagnosisDao;
import com.cytetro.care2.network.data.DiagnosisData;
import com.cytetro.care2.view.adapter.data.ItemData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

public class Diagnosis implements IEntity, Viewable {

    /**
     * Primary key; also the value every Axis query in this class filters on.
     */
    private Long clientAxisId;
    /**
     * Foreign key behind getClient; changing it directly makes the next getClient call load again,
     * since it no longer matches client__resolvedKey.
     */
    private Long clientId;
    /**
     * Foreign keys behind getAxisIV and getAxisV; the DiagnosisData constructor leaves both null.
     */
    private Long clientAxisDetail4Id;
    private Long clientAxisDetail5Id;

    private transient DaoSession daoSession;
    private transient DiagnosisDao myDao;
    private Client client;
    /**
     * Each __resolvedKey records the foreign key value its cached object was loaded or set for; a
     * mismatch with the current key triggers a reload.
     */
    private transient Long client__resolvedKey;
    private Axis5 axisV;
    private transient Long axisV__resolvedKey;
    private Axis4 axisIV;
    private transient Long axisIV__resolvedKey;

    public Diagnosis() {
    }

    public Diagnosis(Long clientAxisId) {
        this.clientAxisId = clientAxisId;
    }

    public Diagnosis(Long clientAxisId, Long clientId, Long clientAxisDetail4Id, Long clientAxisDetail5Id) {
        this.clientAxisId = clientAxisId;
        this.clientId = clientId;
        this.clientAxisDetail4Id = clientAxisDetail4Id;
        this.clientAxisDetail5Id = clientAxisDetail5Id;
    }

    /**
     * Attaches this entity to a session; passing null detaches it and clears myDao, so the
     * DAO-backed methods throw. The custom query methods check daoSession instead.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDiagnosisDao() : null;
    }

    /**
     * Returns 0 instead of failing when the key has not been assigned yet.
     */
    @Override
    public long getEntityId() {
        return clientAxisId == null ? 0 : clientAxisId;
    }

    /**
     * Identity is the primary key alone, so two instances loaded separately for the same row are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        return (o instanceof Diagnosis) && clientAxisId.equals(((Diagnosis)o).clientAxisId);
    }

    /**
     * Folds the 64-bit key into an int the way Long.hashCode does: key 4294967298 (high half 1,
     * low half 2) hashes to 1 XOR 2 = 3.
     */
    @Override
    public int hashCode() {
        return (int)(clientAxisId ^ (clientAxisId >>> 32));
    }

    public Long getClientAxisId() {
        return clientAxisId;
    }

    public void setClientAxisId(Long clientAxisId) {
        this.clientAxisId = clientAxisId;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public Long getClientAxisDetail4Id() {
        return clientAxisDetail4Id;
    }

    public void setClientAxisDetail4Id(Long clientAxisDetail4Id) {
        this.clientAxisDetail4Id = clientAxisDetail4Id;
    }

    public Long getClientAxisDetail5Id() {
        return clientAxisDetail5Id;
    }

    public void setClientAxisDetail5Id(Long clientAxisDetail5Id) {
        this.clientAxisDetail5Id = clientAxisDetail5Id;
    }

    /** To-one relationship, resolved on first access. */
    public Client getClient() {
        Long _key = this.clientId;
        // Reload only when nothing has been resolved yet or clientId changed since the last load;
        // the lookup runs outside the lock, and only the cache and key assignment is synchronized
        // so both change together.
        if (client__resolvedKey == null || !client__resolvedKey.equals(_key)) {
            __throwIfDetached();
            Client clientNew = daoSession.getClientDao().load(_key);
            synchronized (this) {
                client = clientNew;
            	client__resolvedKey = _key;
            }
        }
        return client;
    }

    public void setClient(Client client) {
        synchronized (this) {
            this.client = client;
            // The foreign key is taken from the given client and recorded as resolved, so the next
            // getClient returns this object without a database lookup; a null client clears the
            // key.
            clientId = client == null ? null : client.getClientId();
            client__resolvedKey = clientId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Axis4 getAxisIV() {
        Long _key = this.clientAxisDetail4Id;
        // Same resolve-and-cache scheme as getClient, keyed on clientAxisDetail4Id and loaded
        // through the Axis4 DAO.
        if (axisIV__resolvedKey == null || !axisIV__resolvedKey.equals(_key)) {
            __throwIfDetached();
            Axis4 axisIVNew = daoSession.getAxis4Dao().load(_key);
            synchronized (this) {
                axisIV = axisIVNew;
            	axisIV__resolvedKey = _key;
            }
        }
        return axisIV;
    }

    public void setAxisIV(Axis4 axisIV) {
        synchronized (this) {
            this.axisIV = axisIV;
            // The key copied here is the Axis4's clientAxisId, so the foreign key follows that
            // record's id.
            clientAxisDetail4Id = axisIV == null ? null : axisIV.getClientAxisId();
            axisIV__resolvedKey = clientAxisDetail4Id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Axis5 getAxisV() {
        Long _key = this.clientAxisDetail5Id;
        // Same scheme keyed on clientAxisDetail5Id and loaded through the Axis5 DAO.
        if (axisV__resolvedKey == null || !axisV__resolvedKey.equals(_key)) {
            __throwIfDetached();
            Axis5 axisVNew = daoSession.getAxis5Dao().load(_key);
            synchronized (this) {
                axisV = axisVNew;
            	axisV__resolvedKey = _key;
            }
        }
        return axisV;
    }

    public void setAxisV(Axis5 axisV) {
        synchronized (this) {
            this.axisV = axisV;
            clientAxisDetail5Id = axisV == null ? null : axisV.getClientAxisId();
            axisV__resolvedKey = clientAxisDetail5Id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Axis> getAxisList() {
        // The query runs outside the lock; the second null check inside keeps the first stored
        // list if two threads race, and the field is what gets returned.
        if (axisList == null) {
            __throwIfDetached();
            // Rows come from the Axis DAO's _queryDiagnosis_AxisList for this clientAxisId.
            List<Axis> axisListNew = daoSession.getAxisDao()._queryDiagnosis_AxisList(clientAxisId);
            synchronized (this) {
                if(axisList == null) {
                    axisList = axisListNew;
                }
            }
        }
        return axisList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAxisList() {
        axisList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must be attached to an entity context. */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must be attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must be attached to an entity context. */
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

    private List<Axis> axis1List = null;
    private List<Axis> axis2List = null;
    private List<Axis> axis3List = null;

    /**
     * Cache for getAxisList; null means not yet loaded or reset.
     */
    private List<Axis> axisList;


    public Diagnosis (DiagnosisData diagnosisData) {
        this.clientAxisId = diagnosisData.getClientAxisId();
        this.clientId = diagnosisData.getClientId();
    }

    /**
     * Loads the level-1 Axis rows for this diagnosis, ordered by AxisOrder, and caches them in
     * axis1List until resetAxisI; unlike getAxisList this cache is read and written without
     * synchronization. getAxisII and getAxisIII do the same for levels 2 and 3.
     */
    public List<Axis> getAxisI () {
        if (axis1List == null) {
            DaoSession session = this.daoSession;
            // Checks the session rather than myDao because the query is built from daoSession.
            if (session == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QueryBuilder queryBuilder = session.getAxisDao().queryBuilder()
                    .where(AxisDao.Properties.ClientAxisId.eq(clientAxisId),
                            AxisDao.Properties.AxisLevel.eq(1))
                    .orderAsc(AxisDao.Properties.AxisOrder);
            axis1List = queryBuilder.list();
        }
        return axis1List;
    }


    /**
     * Clearing the cache makes the next getAxisI query the database again.
     */
    public void resetAxisI() {
        axis1List = null;
    }


    public List<Axis> getAxisII () {
        if (axis2List == null) {
            DaoSession session = this.daoSession;
            if (session == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QueryBuilder queryBuilder = session.getAxisDao().queryBuilder()
                    .where(AxisDao.Properties.ClientAxisId.eq(clientAxisId),
                            AxisDao.Properties.AxisLevel.eq(2))
                    .orderAsc(AxisDao.Properties.AxisOrder);
            axis2List = queryBuilder.list();
        }
        return axis2List;
    }

    public void resetAxisII() {
        axis2List = null;
    }


    public List<Axis> getAxisIII () {
        if (axis3List == null) {
            DaoSession session = this.daoSession;
            if (session == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QueryBuilder queryBuilder = session.getAxisDao().queryBuilder()
                    .where(AxisDao.Properties.ClientAxisId.eq(clientAxisId),
                            AxisDao.Properties.AxisLevel.eq(3))
                    .orderAsc(AxisDao.Properties.AxisOrder);
            axis3List = queryBuilder.list();
        }
        return axis3List;
    }


    public void resetAxisIII() {
        axis3List = null;
    }



    /**
     * Returns the display name of the first Axis row for this diagnosis, or null when there are
     * none.
     */
    public String getTopLevelDiagnosis () {

        DaoSession session = this.daoSession;
        if (session == null) {
            throw new DaoException("Entity is detached from DAO context");
        }

        QueryBuilder<Axis> queryBuilder = session.getAxisDao().queryBuilder()
                .where(AxisDao.Properties.ClientAxisId.eq(clientAxisId))
                .limit(1);
        // When isICD10 holds, rows rank by ProblemListOrder; otherwise by AxisLevel first and
        // AxisOrder within a level, so a level-1 row with order 5 comes before a level-2 row with
        // order 1. isICD10 runs its own count query first.
        if(isICD10()) {
            queryBuilder.orderAsc(AxisDao.Properties.ProblemListOrder);
        } else {
            queryBuilder.orderAsc(AxisDao.Properties.AxisLevel, AxisDao.Properties.AxisOrder);
        }
        // limit(1) caps the result at one row, so unique() returns that row or null.
        Axis axis = queryBuilder.unique();
        return axis == null ? null :axis.getNameUI();
    }


    /**
     * True when at least one Axis row of this diagnosis has DiagnosisFormat 1; the answer is
     * queried on each call, not cached.
     */
    public boolean isICD10() {

        DaoSession session = this.daoSession;
        if (session == null) {
            throw new DaoException("Entity is detached from DAO context");
        }

        QueryBuilder queryBuilder = session.getAxisDao().queryBuilder()
                .where(AxisDao.Properties.ClientAxisId.eq(clientAxisId),
                        AxisDao.Properties.DiagnosisFormat.eq(1));

        return queryBuilder.count() > 0;
    }


    /**
     * Builds the display rows; in both branches the caches are reset first so the rows reflect the
     * database at call time.
     */
    @Override
    public ItemData[] toItemDataArray(Context context) {
        ItemData itemsArray[];

        if(isICD10()) {

            // A fresh Axis list is sorted in place by Axis's natural ordering, which also reorders
            // the list cached for getAxisList; slot 0 holds the header, so 3 rows give an array of
            // 4.
            resetAxisList();
            List<Axis> axisList = getAxisList();
            Collections.sort(axisList);

            itemsArray = new ItemData[axisList.size() + 1];
            itemsArray[0] = ItemData.newHeaderInstance("Problem List");
            for (int i = 0; i < axisList.size(); i++) {
                itemsArray[i + 1] = axisList.get(i).toListItem();
            }

        } else {


            // Each axis section gets a header only if it has entries, so an empty Axis II produces
            // neither header nor rows.
            List<ItemData> items = new ArrayList<>();

            resetAxisI();
            if (!getAxisI().isEmpty()) {
                items.add(ItemData.newHeaderInstance("Axis I"));
                // Iterates the field that getAxisI just filled.
                for (Axis axis : axis1List) {
                    items.add(axis.toListItem());
                }
            }

            resetAxisII();
            if (!getAxisII().isEmpty()) {
                items.add(ItemData.newHeaderInstance("Axis II"));
                for (Axis axis : axis2List) {
                    items.add(axis.toListItem());
                }
            }

            resetAxisIII();
            if (!getAxisIII().isEmpty()) {
                items.add(ItemData.newHeaderInstance("Axis III"));
                for (Axis axis : axis3List) {
                    items.add(axis.toListItem());
                }
            }


            // getAxisIV fills the axisIV field used below; its stressor list is reset so it is
            // reloaded, and the header appears only when stressors exist.
            if (getAxisIV() != null) {
                axisIV.resetStressorList();
                if (!axisIV.getStressorList().isEmpty()) {
                    items.add(ItemData.newHeaderInstance("Axis IV"));
                    for (Stressor stressor : axisIV.getStressorList()) {
                        items.add(stressor.toListItem());
                    }
                }
            }

            // Axis V gets a header whenever the record exists, followed by whatever items it
            // supplies for the given context.
            if (getAxisV() != null) {
                items.add(ItemData.newHeaderInstance("Axis V"));
                Collections.addAll(items, axisV.toItemDataArray(context));
            }

            // Copies the collected rows into an array sized exactly to them.
            itemsArray = new ItemData[items.size()];
            items.toArray(itemsArray);
        }


        return itemsArray;
    }


    /**
     * Fixed label returned for logging; getInfoTitle returns the same text.
     */
    @Override
    public String getHipaaLogTitle() {
        return "Diagnosis";
    }


    @Override
    public String getInfoTitle() {
        return "Diagnosis";
    }

}
