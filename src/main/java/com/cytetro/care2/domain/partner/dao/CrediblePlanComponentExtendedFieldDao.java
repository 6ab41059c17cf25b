/*
 * Maps CrediblePlanComponentExtendedField entities to their SQLite table through greenDAO hooks.
 * It also adds deep loading, which pulls each row together with its linked CrediblePlan,
 * CrediblePlanComponent and CrediblePlanExtendedField rows in one joined query. Plain reads and
 * writes go by the Properties ordinals, with 1-based bind slots and cursor positions at the offset
 * plus the ordinal. The deep path builds a cached SELECT with three LEFT JOINs, then
 * loadCurrentDeep walks the cursor in the order the columns were appended, handing each joined
 * block to its own DAO. Two cached relation queries serve the to-many lists on the plan and
 * component sides, and the deep methods and attachEntity rely on the DaoSession given to the
 * two-argument constructor.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;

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

/**
 * DAO for table "CREDIBLE_PLAN_COMPONENT_EXTENDED_FIELD".
 */
public class CrediblePlanComponentExtendedFieldDao extends AbstractDao<CrediblePlanComponentExtendedField, Long> {

    public static final String TABLENAME = "CREDIBLE_PLAN_COMPONENT_EXTENDED_FIELD";

    /**
     * Properties of entity CrediblePlanComponentExtendedField.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. DisplayOrder at 6 is the only primitive int and maps to
         * the only NOT NULL column.
         */
        public final static Property ComponentExtendedFieldId = new Property(0, Long.class, "componentExtendedFieldId", true, "COMPONENT_EXTENDED_FIELD_ID");
        public final static Property SourceComponentExtendedFieldId = new Property(1, Long.class, "sourceComponentExtendedFieldId", false, "SOURCE_COMPONENT_EXTENDED_FIELD_ID");
        public final static Property SourceComponentId = new Property(2, Long.class, "sourceComponentId", false, "SOURCE_COMPONENT_ID");
        public final static Property SourceCrediblePlanId = new Property(3, Long.class, "sourceCrediblePlanId", false, "SOURCE_CREDIBLE_PLAN_ID");
        public final static Property ExtendedFieldValue = new Property(4, String.class, "extendedFieldValue", false, "EXTENDED_FIELD_VALUE");
        public final static Property TempId = new Property(5, Long.class, "tempId", false, "TEMP_ID");
        public final static Property DisplayOrder = new Property(6, int.class, "displayOrder", false, "DISPLAY_ORDER");
        public final static Property CrediblePlanId = new Property(7, Long.class, "crediblePlanId", false, "CREDIBLE_PLAN_ID");
        public final static Property ComponentId = new Property(8, Long.class, "componentId", false, "COMPONENT_ID");
        public final static Property ExtendedFieldId = new Property(9, Long.class, "extendedFieldId", false, "EXTENDED_FIELD_ID");
    }

    /**
     * Null when built with the one-argument constructor; attachEntity, getSelectDeep and
     * loadCurrentDeep all read it.
     */
    private DaoSession daoSession;

    /**
     * Both relation queries are built lazily under the DAO's lock on first use and then reused.
     * Each call takes a per-thread copy before setting its parameter.
     */
    private Query<CrediblePlanComponentExtendedField> crediblePlan_CrediblePlanComponentExtendedFieldListQuery;
    private Query<CrediblePlanComponentExtendedField> crediblePlanComponent_CrediblePlanComponentExtendedFieldListQuery;

    public CrediblePlanComponentExtendedFieldDao(DaoConfig config) {
        super(config);
    }

    public CrediblePlanComponentExtendedFieldDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // readEntity and loadCurrentDeep read by position, so the order and count of these ten
        // columns must match Properties.
        db.execSQL("CREATE TABLE " + constraint + "\"CREDIBLE_PLAN_COMPONENT_EXTENDED_FIELD\" (" +
                "\"COMPONENT_EXTENDED_FIELD_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: componentExtendedFieldId
                "\"SOURCE_COMPONENT_EXTENDED_FIELD_ID\" INTEGER," + // 1: sourceComponentExtendedFieldId
                "\"SOURCE_COMPONENT_ID\" INTEGER," + // 2: sourceComponentId
                "\"SOURCE_CREDIBLE_PLAN_ID\" INTEGER," + // 3: sourceCrediblePlanId
                "\"EXTENDED_FIELD_VALUE\" TEXT," + // 4: extendedFieldValue
                "\"TEMP_ID\" INTEGER," + // 5: tempId
                "\"DISPLAY_ORDER\" INTEGER NOT NULL ," + // 6: displayOrder
                "\"CREDIBLE_PLAN_ID\" INTEGER," + // 7: crediblePlanId
                "\"COMPONENT_ID\" INTEGER," + // 8: componentId
                "\"EXTENDED_FIELD_ID\" INTEGER);"); // 9: extendedFieldId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CREDIBLE_PLAN_COMPONENT_EXTENDED_FIELD\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CrediblePlanComponentExtendedField entity) {
        // The statement is reused, and null fields below leave their slot unbound. Clearing first
        // makes such a slot NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long componentExtendedFieldId = entity.getComponentExtendedFieldId();
        if (componentExtendedFieldId != null) {
            stmt.bindLong(1, componentExtendedFieldId);
        }

        Long sourceComponentExtendedFieldId = entity.getSourceComponentExtendedFieldId();
        if (sourceComponentExtendedFieldId != null) {
            stmt.bindLong(2, sourceComponentExtendedFieldId);
        }

        Long sourceComponentId = entity.getSourceComponentId();
        if (sourceComponentId != null) {
            stmt.bindLong(3, sourceComponentId);
        }

        Long sourceCrediblePlanId = entity.getSourceCrediblePlanId();
        if (sourceCrediblePlanId != null) {
            stmt.bindLong(4, sourceCrediblePlanId);
        }

        String extendedFieldValue = entity.getExtendedFieldValue();
        if (extendedFieldValue != null) {
            stmt.bindString(5, extendedFieldValue);
        }

        Long tempId = entity.getTempId();
        if (tempId != null) {
            stmt.bindLong(6, tempId);
        }
        // displayOrder is a primitive int, so it is always bound with no null check, matching the
        // NOT NULL column.
        stmt.bindLong(7, entity.getDisplayOrder());

        Long crediblePlanId = entity.getCrediblePlanId();
        if (crediblePlanId != null) {
            stmt.bindLong(8, crediblePlanId);
        }

        Long componentId = entity.getComponentId();
        if (componentId != null) {
            stmt.bindLong(9, componentId);
        }

        Long extendedFieldId = entity.getExtendedFieldId();
        if (extendedFieldId != null) {
            stmt.bindLong(10, extendedFieldId);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CrediblePlanComponentExtendedField entity) {
        // Mirrors the DatabaseStatement overload for the platform statement type; keep both in
        // step when columns change.
        stmt.clearBindings();

        Long componentExtendedFieldId = entity.getComponentExtendedFieldId();
        if (componentExtendedFieldId != null) {
            stmt.bindLong(1, componentExtendedFieldId);
        }

        Long sourceComponentExtendedFieldId = entity.getSourceComponentExtendedFieldId();
        if (sourceComponentExtendedFieldId != null) {
            stmt.bindLong(2, sourceComponentExtendedFieldId);
        }

        Long sourceComponentId = entity.getSourceComponentId();
        if (sourceComponentId != null) {
            stmt.bindLong(3, sourceComponentId);
        }

        Long sourceCrediblePlanId = entity.getSourceCrediblePlanId();
        if (sourceCrediblePlanId != null) {
            stmt.bindLong(4, sourceCrediblePlanId);
        }

        String extendedFieldValue = entity.getExtendedFieldValue();
        if (extendedFieldValue != null) {
            stmt.bindString(5, extendedFieldValue);
        }

        Long tempId = entity.getTempId();
        if (tempId != null) {
            stmt.bindLong(6, tempId);
        }
        stmt.bindLong(7, entity.getDisplayOrder());

        Long crediblePlanId = entity.getCrediblePlanId();
        if (crediblePlanId != null) {
            stmt.bindLong(8, crediblePlanId);
        }

        Long componentId = entity.getComponentId();
        if (componentId != null) {
            stmt.bindLong(9, componentId);
        }

        Long extendedFieldId = entity.getExtendedFieldId();
        if (extendedFieldId != null) {
            stmt.bindLong(10, extendedFieldId);
        }
    }

    @Override
    protected final void attachEntity(CrediblePlanComponentExtendedField entity) {
        super.attachEntity(entity);
        // Gives each entity this DAO's session after the base attach step. With the one-argument
        // constructor, the value passed is null.
        entity.__setDaoSession(daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public CrediblePlanComponentExtendedField readEntity(Cursor cursor, int offset) {
        // Column 6 is read with getInt and no null check, unlike the nullable Long and String
        // columns around it.
        CrediblePlanComponentExtendedField entity = new CrediblePlanComponentExtendedField( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // componentExtendedFieldId
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sourceComponentExtendedFieldId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // sourceComponentId
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // sourceCrediblePlanId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // extendedFieldValue
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // tempId
                cursor.getInt(offset + 6), // displayOrder
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // crediblePlanId
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // componentId
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // extendedFieldId
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, CrediblePlanComponentExtendedField entity, int offset) {
        entity.setComponentExtendedFieldId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSourceComponentExtendedFieldId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSourceComponentId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSourceCrediblePlanId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setExtendedFieldValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTempId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setDisplayOrder(cursor.getInt(offset + 6));
        entity.setCrediblePlanId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setComponentId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setExtendedFieldId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(CrediblePlanComponentExtendedField entity, long rowId) {
        // Writes the row id SQLite assigned back into the key field, so an entity inserted with a
        // null key comes back with one.
        entity.setComponentExtendedFieldId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(CrediblePlanComponentExtendedField entity) {
        if (entity != null) {
            return entity.getComponentExtendedFieldId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(CrediblePlanComponentExtendedField entity) {
        // No null check here, unlike getKey, so the entity must be non-null.
        return entity.getComponentExtendedFieldId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "crediblePlanComponentExtendedFieldList" to-many relationship of CrediblePlan. */
    public List<CrediblePlanComponentExtendedField> _queryCrediblePlan_CrediblePlanComponentExtendedFieldList(Long crediblePlanId) {
        // Locking on the DAO lets only one thread build and store the shared query; the per-thread
        // copy below is then used outside the lock.
        synchronized (this) {
            if (crediblePlan_CrediblePlanComponentExtendedFieldListQuery == null) {
                QueryBuilder<CrediblePlanComponentExtendedField> queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder at parameter 0, which is filled with the plan id
                // on each call.
                queryBuilder.where(Properties.CrediblePlanId.eq(null));
                crediblePlan_CrediblePlanComponentExtendedFieldListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by this thread, so setParameter does not change a
        // parameter another thread is using. Example: a call with crediblePlanId 7 lists every row
        // whose CREDIBLE_PLAN_ID is 7.
        Query<CrediblePlanComponentExtendedField> query = crediblePlan_CrediblePlanComponentExtendedFieldListQuery.forCurrentThread();
        query.setParameter(0, crediblePlanId);
        return query.list();
    }

    /** Internal query to resolve the "crediblePlanComponentExtendedFieldList" to-many relationship of CrediblePlanComponent. */
    public List<CrediblePlanComponentExtendedField> _queryCrediblePlanComponent_CrediblePlanComponentExtendedFieldList(Long componentId) {
        synchronized (this) {
            if (crediblePlanComponent_CrediblePlanComponentExtendedFieldListQuery == null) {
                QueryBuilder<CrediblePlanComponentExtendedField> queryBuilder = queryBuilder();
                // Same pattern as the plan query, keyed on COMPONENT_ID, with the component id
                // going into parameter 0.
                queryBuilder.where(Properties.ComponentId.eq(null));
                crediblePlanComponent_CrediblePlanComponentExtendedFieldListQuery = queryBuilder.build();
            }
        }
        Query<CrediblePlanComponentExtendedField> query = crediblePlanComponent_CrediblePlanComponentExtendedFieldListQuery.forCurrentThread();
        query.setParameter(0, componentId);
        return query.list();
    }

    /**
     * Cached SELECT text for deep loads, built once on first use and not rebuilt afterwards.
     */
    private String selectDeep;

    /**
     * Column blocks are appended in a fixed order: this table as T, then the plan as T0, the
     * component as T1 and the extended field as T2. loadCurrentDeep must consume them in the same
     * order.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getCrediblePlanDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getCrediblePlanComponentDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getCrediblePlanExtendedFieldDao().getAllColumns());
            builder.append(" FROM CREDIBLE_PLAN_COMPONENT_EXTENDED_FIELD T");
            // LEFT JOINs keep a row even when its plan, component or extended-field id has no
            // match; the joined columns are then NULL.
            builder.append(" LEFT JOIN CREDIBLE_PLAN T0 ON T.\"CREDIBLE_PLAN_ID\"=T0.\"CREDIBLE_PLAN_ID\"");
            builder.append(" LEFT JOIN CREDIBLE_PLAN_COMPONENT T1 ON T.\"COMPONENT_ID\"=T1.\"COMPONENT_ID\"");
            builder.append(" LEFT JOIN CREDIBLE_PLAN_EXTENDED_FIELD T2 ON T.\"EXTENDED_FIELD_ID\"=T2.\"EXTENDED_FIELD_ID\"");
            // The trailing space lets callers append a clause such as WHERE directly, as loadDeep
            // and queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected CrediblePlanComponentExtendedField loadCurrentDeep(Cursor cursor, boolean lock) {
        CrediblePlanComponentExtendedField entity = loadCurrent(cursor, 0, lock);
        // Each joined block starts where the previous one ended. Example: this table has ten
        // columns, so the plan's columns start at cursor position 10, and the component's start at
        // 10 plus the plan DAO's column count.
        int offset = getAllColumns().length;

        entity.setCrediblePlan(loadCurrentOther(daoSession.getCrediblePlanDao(), cursor, offset));
        offset += daoSession.getCrediblePlanDao().getAllColumns().length;

        entity.setCrediblePlanComponent(loadCurrentOther(daoSession.getCrediblePlanComponentDao(), cursor, offset));
        offset += daoSession.getCrediblePlanComponentDao().getAllColumns().length;

        // The last block needs no further offset step because nothing follows it.
        entity.setCrediblePlanExtendedField(loadCurrentOther(daoSession.getCrediblePlanExtendedFieldDao(), cursor, offset));

        return entity;
    }

    public CrediblePlanComponentExtendedField loadDeep(Long key) {
        // Deep lookup by key works only for a single-column primary key, which this table has.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        // Example: key 42 gives the cached SELECT followed by WHERE on T's key column, with the
        // argument array holding the text 42.
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No row returns null, exactly one row is loaded, and two or more rows throw.
            // moveToFirst followed by isLast tells these cases apart.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load is not inside a batch that already holds the
            // identity scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
  
    /** Reads all available rows from the given cursor and returns a list of new CrediblePlanComponentExtendedField objects. */
    public List<CrediblePlanComponentExtendedField> loadAllDeepFromCursor(Cursor cursor) {
        // The count sizes the list and, below, reserves room in the identity scope for that many
        // entities.
        int count = cursor.getCount();
        List<CrediblePlanComponentExtendedField> list = new ArrayList<CrediblePlanComponentExtendedField>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch, which is why each row is
            // loaded with lock false. The finally block releases the lock even if a row fails. An
            // empty cursor skips all of this and returns an empty list.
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
        return list;
    }
    
    /**
     * Closes the cursor even when loading throws, so callers hand over ownership of it.
     */
    protected List<CrediblePlanComponentExtendedField> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<CrediblePlanComponentExtendedField> queryDeep(String where, String... selectionArg) {
        // The caller's text is appended right after the cached SELECT, so it must be a complete
        // clause such as WHERE T."DISPLAY_ORDER" > ? and may refer to the T, T0, T1 and T2
        // aliases. selectionArg fills its placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
     }
 
}
