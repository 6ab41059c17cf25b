/*
 * Maps the entity to and from its SQLite table through greenDAO's AbstractDao, keyed by a nullable
 * Long ID. Writes go through bindValues, which fills statement slots 1 to 13 in the column order
 * that createTable declares and readEntity reads back, so all three must change together. After an
 * insert, updateKeyAfterInsert copies the new row id into the entity, and attachEntity hands it
 * the DaoSession so it can resolve its relations later. Deep loads LEFT JOIN each row with its
 * IncompleteVisit and read both entities from one cursor, with the visit's columns starting right
 * after this table's.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.CrediblePlanExtendedFieldValue;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class CrediblePlanExtendedFieldValueDao extends AbstractDao<CrediblePlanExtendedFieldValue, Long> {

    /**
     * Must match the quoted table name that createTable, dropTable and the deep SELECT spell out
     * directly instead of using this constant.
     */
    public static final String TABLENAME = "CREDIBLE_PLAN_EXTENDED_FIELD_VALUE";
    /**
     * Built once, on the first call of the relation query below, then reused; only that build step
     * is synchronized on this DAO.
     */
    private Query<CrediblePlanExtendedFieldValue> incompleteVisit_CrediblePlanExtendedFieldValueListQuery;
    /**
     * Properties of entity CrediblePlanExtendedFieldValue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index in readEntity and is one less than the bind slot
         * in bindValues; Id is the only property marked as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ExtendedFieldValue = new Property(1, String.class, "extendedFieldValue", false, "EXTENDED_FIELD_VALUE");
        public final static Property ClientId = new Property(2, Long.class, "clientId", false, "CLIENT_ID");
        public final static Property CrediblePlanId = new Property(3, Long.class, "crediblePlanId", false, "CREDIBLE_PLAN_ID");
        public final static Property ComponentId = new Property(4, Long.class, "componentId", false, "COMPONENT_ID");
        public final static Property ComponentExtendedFieldId = new Property(5, Long.class, "componentExtendedFieldId", false, "COMPONENT_EXTENDED_FIELD_ID");
        public final static Property VisitTempId = new Property(6, Long.class, "visitTempId", false, "VISIT_TEMP_ID");
        public final static Property ExtendedFieldId = new Property(7, Long.class, "extendedFieldId", false, "EXTENDED_FIELD_ID");
        /**
         * The three flags are primitive booleans, so their columns are NOT NULL and are always
         * bound, as 1 or 0.
         */
        public final static Property IsOffline = new Property(8, boolean.class, "isOffline", false, "IS_OFFLINE");
        public final static Property IsEdited = new Property(9, boolean.class, "isEdited", false, "IS_EDITED");
        public final static Property IsDeleted = new Property(10, boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property DisplayOrder = new Property(11, Integer.class, "displayOrder", false, "DISPLAY_ORDER");
        public final static Property ClientVisitId = new Property(12, Long.class, "clientVisitId", false, "CLIENT_VISIT_ID");
    }

    /**
     * Stays null when the one-argument constructor is used, yet attachEntity passes it on and the
     * deep-load methods call it, so deep loads need the two-argument constructor.
     */
    private DaoSession daoSession;


    public CrediblePlanExtendedFieldValueDao(DaoConfig config) {
        super(config);
    }
    
    public CrediblePlanExtendedFieldValueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows; the column order here
        // is the index order that bindValues and readEntity depend on.
        db.execSQL("CREATE TABLE " + constraint + "\"CREDIBLE_PLAN_EXTENDED_FIELD_VALUE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EXTENDED_FIELD_VALUE\" TEXT," + // 1: extendedFieldValue
                "\"CLIENT_ID\" INTEGER," + // 2: clientId
                "\"CREDIBLE_PLAN_ID\" INTEGER," + // 3: crediblePlanId
                "\"COMPONENT_ID\" INTEGER," + // 4: componentId
                "\"COMPONENT_EXTENDED_FIELD_ID\" INTEGER," + // 5: componentExtendedFieldId
                "\"VISIT_TEMP_ID\" INTEGER," + // 6: visitTempId
                "\"EXTENDED_FIELD_ID\" INTEGER," + // 7: extendedFieldId
                "\"IS_OFFLINE\" INTEGER NOT NULL ," + // 8: isOffline
                "\"IS_EDITED\" INTEGER NOT NULL ," + // 9: isEdited
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 10: isDeleted
                "\"DISPLAY_ORDER\" INTEGER," + // 11: displayOrder
                "\"CLIENT_VISIT_ID\" INTEGER);"); // 12: clientVisitId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that isn't there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CREDIBLE_PLAN_EXTENDED_FIELD_VALUE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CrediblePlanExtendedFieldValue entity) {
        // The statement is reused, and a null field skips its bind, so without this clear the
        // previous entity's value would stay in that slot; once cleared, skipped slots bind as SQL
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, so SQLite assigns the next row id on insert.
            stmt.bindLong(1, id);
        }
 
        String extendedFieldValue = entity.getExtendedFieldValue();
        if (extendedFieldValue != null) {
            stmt.bindString(2, extendedFieldValue);
        }
 
        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(3, clientId);
        }
 
        Long crediblePlanId = entity.getCrediblePlanId();
        if (crediblePlanId != null) {
            stmt.bindLong(4, crediblePlanId);
        }
 
        Long componentId = entity.getComponentId();
        if (componentId != null) {
            stmt.bindLong(5, componentId);
        }
 
        Long componentExtendedFieldId = entity.getComponentExtendedFieldId();
        if (componentExtendedFieldId != null) {
            stmt.bindLong(6, componentExtendedFieldId);
        }
 
        Long visitTempId = entity.getVisitTempId();
        if (visitTempId != null) {
            stmt.bindLong(7, visitTempId);
        }
 
        Long extendedFieldId = entity.getExtendedFieldId();
        if (extendedFieldId != null) {
            stmt.bindLong(8, extendedFieldId);
        }
        // Example: isOffline true and isEdited false bind slot 9 to 1 and slot 10 to 0.
        stmt.bindLong(9, entity.getIsOffline() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsEdited() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsDeleted() ? 1L: 0L);
 
        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            // The Integer is widened to long for binding; readEntity narrows it back with getInt.
            stmt.bindLong(12, displayOrder);
        }
 
        Long clientVisitId = entity.getClientVisitId();
        if (clientVisitId != null) {
            stmt.bindLong(13, clientVisitId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CrediblePlanExtendedFieldValue entity) {
        // Same binding as the DatabaseStatement overload but for the Android statement type; the
        // two must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String extendedFieldValue = entity.getExtendedFieldValue();
        if (extendedFieldValue != null) {
            stmt.bindString(2, extendedFieldValue);
        }
 
        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(3, clientId);
        }
 
        Long crediblePlanId = entity.getCrediblePlanId();
        if (crediblePlanId != null) {
            stmt.bindLong(4, crediblePlanId);
        }
 
        Long componentId = entity.getComponentId();
        if (componentId != null) {
            stmt.bindLong(5, componentId);
        }
 
        Long componentExtendedFieldId = entity.getComponentExtendedFieldId();
        if (componentExtendedFieldId != null) {
            stmt.bindLong(6, componentExtendedFieldId);
        }
 
        Long visitTempId = entity.getVisitTempId();
        if (visitTempId != null) {
            stmt.bindLong(7, visitTempId);
        }
 
        Long extendedFieldId = entity.getExtendedFieldId();
        if (extendedFieldId != null) {
            stmt.bindLong(8, extendedFieldId);
        }
        stmt.bindLong(9, entity.getIsOffline() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsEdited() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsDeleted() ? 1L: 0L);
 
        Integer displayOrder = entity.getDisplayOrder();
        if (displayOrder != null) {
            stmt.bindLong(12, displayOrder);
        }
 
        Long clientVisitId = entity.getClientVisitId();
        if (clientVisitId != null) {
            stmt.bindLong(13, clientVisitId);
        }
    }

    @Override
    protected final void attachEntity(CrediblePlanExtendedFieldValue entity) {
        super.attachEntity(entity);
        // Gives the entity the session it needs to load related objects on demand.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at the given offset, which is nonzero when this entity's
        // columns follow another's in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CrediblePlanExtendedFieldValue readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match column indices 0 to
        // 12; a NULL column becomes null for each wrapper type.
        CrediblePlanExtendedFieldValue entity = new CrediblePlanExtendedFieldValue( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // extendedFieldValue
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // clientId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // crediblePlanId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // componentId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // componentExtendedFieldId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // visitTempId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // extendedFieldId
            cursor.getShort(offset + 8) != 0, // isOffline
            cursor.getShort(offset + 9) != 0, // isEdited
            cursor.getShort(offset + 10) != 0, // isDeleted
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // displayOrder
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // clientVisitId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CrediblePlanExtendedFieldValue entity, int offset) {
        // Overwrites every field of an existing instance in place, so a refreshed entity keeps no
        // stale values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExtendedFieldValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClientId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCrediblePlanId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setComponentId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setComponentExtendedFieldId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setVisitTempId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setExtendedFieldId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        // Any nonzero stored value reads as true, which matches the 1 or 0 that bindValues writes.
        entity.setIsOffline(cursor.getShort(offset + 8) != 0);
        entity.setIsEdited(cursor.getShort(offset + 9) != 0);
        entity.setIsDeleted(cursor.getShort(offset + 10) != 0);
        entity.setDisplayOrder(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setClientVisitId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CrediblePlanExtendedFieldValue entity, long rowId) {
        // Stores the SQLite row id as the primary key so the entity can be found and updated after
        // the insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CrediblePlanExtendedFieldValue entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CrediblePlanExtendedFieldValue entity) {
        // Unlike getKey, this dereferences the entity directly, so it expects a non-null argument.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that UPDATE and refresh are allowed for this entity.
        return true;
    }
    
    /** Internal query to resolve the to-many relationship of IncompleteVisit. */
    public List<CrediblePlanExtendedFieldValue> _queryIncompleteVisit_CrediblePlanExtendedFieldValueList(Long clientVisitId) {
        // Only the one-time build is synchronized; later calls skip the block because the field is
        // already set.
        synchronized (this) {
            if (incompleteVisit_CrediblePlanExtendedFieldValueListQuery == null) {
                QueryBuilder<CrediblePlanExtendedFieldValue> queryBuilder = queryBuilder();
                // eq(null) only creates placeholder parameter 0, which setParameter fills on each
                // call.
                queryBuilder.where(Properties.ClientVisitId.eq(null));
                incompleteVisit_CrediblePlanExtendedFieldValueListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a per-thread instance, so setting the parameter here doesn't
        // race with other threads sharing the cached query.
        Query<CrediblePlanExtendedFieldValue> query = incompleteVisit_CrediblePlanExtendedFieldValueListQuery.forCurrentThread();
        query.setParameter(0, clientVisitId);
        // Example: clientVisitId 7 returns every row whose CLIENT_VISIT_ID is 7, or an empty list
        // if none match.
        return query.list();
    }

    /**
     * Cached SQL prefix for the deep loads, built lazily on first use.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This table's columns come first under alias T, so in each joined row they occupy
            // indices 0 to 12 and the visit's columns start at 13.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getIncompleteVisitDao().getAllColumns());
            builder.append(" FROM CREDIBLE_PLAN_EXTENDED_FIELD_VALUE T");
            // The LEFT JOIN keeps rows with no matching visit; for those rows every T0 column is
            // NULL.
            builder.append(" LEFT JOIN INCOMPLETE_VISIT T0 ON T.\"CLIENT_VISIT_ID\"=T0.\"VISIT_TEMP_ID\"");
            // The trailing space lets callers append WHERE or another clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected CrediblePlanExtendedFieldValue loadCurrentDeep(Cursor cursor, boolean lock) {
        // Loads this entity from column 0, then the visit from the column right after this table's
        // 13 columns.
        CrediblePlanExtendedFieldValue entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        entity.setIncompleteVisit(loadCurrentOther(daoSession.getIncompleteVisitDao(), cursor, offset));

        return entity;    
    }

    public CrediblePlanExtendedFieldValue loadDeep(Long key) {
        // A deep load by key requires a single-column primary key.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a bound string argument for the ? placeholder that
        // appendColumnsEqValue adds.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this is a single load, outside the batch lock that
            // loadAllDeepFromCursor holds.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new CrediblePlanExtendedFieldValue objects. */
    public List<CrediblePlanExtendedFieldValue> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<CrediblePlanExtendedFieldValue> list = new ArrayList<CrediblePlanExtendedFieldValue>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and sized for count entries,
            // so each row below loads with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // An empty cursor yields an empty list; the cursor stays open for the caller to close.
        return list;
    }
    
    /**
     * Closes the cursor even when loading throws.
     */
    protected List<CrediblePlanExtendedFieldValue> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<CrediblePlanExtendedFieldValue> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the prefix's trailing space, so it must begin with
        // WHERE or another clause keyword; selectionArg fills its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
}
