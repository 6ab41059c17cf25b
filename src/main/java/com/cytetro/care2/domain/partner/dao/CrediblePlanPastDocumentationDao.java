/*
 * Maps CrediblePlanPastDocumentation entities to the CREDIBLE_PLAN_PAST_DOCUMENTATION table
 * through greenDAO's AbstractDao, keyed by the Long id. Besides binding columns and reading
 * cursors, it runs two lazily built parameterised queries that list rows by crediblePlanId or by
 * componentId. It also offers a deep load that LEFT JOINs CREDIBLE_PLAN and
 * CREDIBLE_PLAN_COMPONENT and fills the entity's plan and component from the same result row. The
 * deep path needs the DaoSession from the second constructor to reach the related DAOs, and it
 * relies on the column order built in getSelectDeep matching the offsets walked in
 * loadCurrentDeep.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeUtcConverter;
import com.cytetro.care2.domain.partner.CrediblePlanPastDocumentation;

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
import org.joda.time.DateTime;

/**
 * DAO for table "CREDIBLE_PLAN_PAST_DOCUMENTATION".
 */
public class CrediblePlanPastDocumentationDao extends AbstractDao<CrediblePlanPastDocumentation, Long> {

    /**
     * Table name used by the base class; it must match the quoted name in createTable, dropTable
     * and the FROM clause of getSelectDeep.
     */
    public static final String TABLENAME = "CREDIBLE_PLAN_PAST_DOCUMENTATION";

    /**
     * Properties of entity CrediblePlanPastDocumentation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property SourceId = new Property(1, Long.class, "sourceId", false, "SOURCE_ID");
        public final static Property SourceCrediblePlanId = new Property(2, Long.class, "sourceCrediblePlanId", false, "SOURCE_CREDIBLE_PLAN_ID");
        public final static Property SourceComponentId = new Property(3, Long.class, "sourceComponentId", false, "SOURCE_COMPONENT_ID");
        /**
         * Primitive int, so the column is NOT NULL; the value is always bound and is read with
         * getInt without a null check.
         */
        public final static Property ClientVisitId = new Property(4, int.class, "clientVisitId", false, "CLIENT_VISIT_ID");
        public final static Property DateCreatedUtc = new Property(5, Long.class, "dateCreatedUtc", false, "DATE_CREATED_UTC");
        public final static Property DateUpdatedUtc = new Property(6, Long.class, "dateUpdatedUtc", false, "DATE_UPDATED_UTC");
        public final static Property Text = new Property(7, String.class, "text", false, "TEXT");
        /**
         * Boxed Boolean, unlike clientVisitId: the column allows NULL, and a null value stays null
         * through a write and a read.
         */
        public final static Property IsEdited = new Property(8, Boolean.class, "isEdited", false, "IS_EDITED");
        /**
         * Join column for CREDIBLE_PLAN in getSelectDeep, and the filter column of the per-plan
         * list query.
         */
        public final static Property CrediblePlanId = new Property(9, Long.class, "crediblePlanId", false, "CREDIBLE_PLAN_ID");
        /**
         * Join column for CREDIBLE_PLAN_COMPONENT in getSelectDeep, and the filter column of the
         * per-component list query.
         */
        public final static Property ComponentId = new Property(10, Long.class, "componentId", false, "COMPONENT_ID");
    }

    /**
     * One DateTimeUtcConverter per date column, used both when binding and when reading that
     * column.
     */
    private final DateTimeUtcConverter dateCreatedUtcConverter = new DateTimeUtcConverter();
    private final DateTimeUtcConverter dateUpdatedUtcConverter = new DateTimeUtcConverter();

    /**
     * Used by attachEntity and by every deep-load method, which fetch the CrediblePlan and
     * CrediblePlanComponent DAOs from it; it stays null with the one-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Each query is built on first use and then reused; each holds a single WHERE condition whose
     * value is replaced on every call.
     */
    private Query<CrediblePlanPastDocumentation> crediblePlan_CrediblePlanPastDocumentationListQuery;
    private Query<CrediblePlanPastDocumentation> crediblePlanComponent_CrediblePlanPastDocumentationListQuery;

    public CrediblePlanPastDocumentationDao(DaoConfig config) {
        super(config);
    }

    public CrediblePlanPastDocumentationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must stay in step with the Property ordinals, the bindValues indices, the
        // readEntity offsets and the T columns that getSelectDeep selects.
        db.execSQL("CREATE TABLE " + constraint + "\"CREDIBLE_PLAN_PAST_DOCUMENTATION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SOURCE_ID\" INTEGER," + // 1: sourceId
                "\"SOURCE_CREDIBLE_PLAN_ID\" INTEGER," + // 2: sourceCrediblePlanId
                "\"SOURCE_COMPONENT_ID\" INTEGER," + // 3: sourceComponentId
                "\"CLIENT_VISIT_ID\" INTEGER NOT NULL ," + // 4: clientVisitId
                "\"DATE_CREATED_UTC\" INTEGER," + // 5: dateCreatedUtc
                "\"DATE_UPDATED_UTC\" INTEGER," + // 6: dateUpdatedUtc
                "\"TEXT\" TEXT," + // 7: text
                "\"IS_EDITED\" INTEGER," + // 8: isEdited
                "\"CREDIBLE_PLAN_ID\" INTEGER," + // 9: crediblePlanId
                "\"COMPONENT_ID\" INTEGER);"); // 10: componentId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CREDIBLE_PLAN_PAST_DOCUMENTATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CrediblePlanPastDocumentation entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindLong(2, sourceId);
        }

        Long sourceCrediblePlanId = entity.getSourceCrediblePlanId();
        if (sourceCrediblePlanId != null) {
            stmt.bindLong(3, sourceCrediblePlanId);
        }

        Long sourceComponentId = entity.getSourceComponentId();
        if (sourceComponentId != null) {
            stmt.bindLong(4, sourceComponentId);
        }
        // Always bound: an int field cannot be null, which matches the NOT NULL column.
        stmt.bindLong(5, entity.getClientVisitId());

        DateTime dateCreatedUtc = entity.getDateCreatedUtc();
        if (dateCreatedUtc != null) {
            stmt.bindLong(6, dateCreatedUtcConverter.convertToDatabaseValue(dateCreatedUtc));
        }

        DateTime dateUpdatedUtc = entity.getDateUpdatedUtc();
        if (dateUpdatedUtc != null) {
            stmt.bindLong(7, dateUpdatedUtcConverter.convertToDatabaseValue(dateUpdatedUtc));
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(8, text);
        }

        Boolean isEdited = entity.getIsEdited();
        if (isEdited != null) {
            // true binds 1 and false binds 0; null leaves index 9 unbound, so the column stores
            // NULL and readEntity gives null back.
            stmt.bindLong(9, isEdited ? 1L: 0L);
        }

        Long crediblePlanId = entity.getCrediblePlanId();
        if (crediblePlanId != null) {
            stmt.bindLong(10, crediblePlanId);
        }

        Long componentId = entity.getComponentId();
        if (componentId != null) {
            stmt.bindLong(11, componentId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CrediblePlanPastDocumentation entity) {
        // Same bindings as the DatabaseStatement overload, on Android's SQLiteStatement; both
        // overloads must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long sourceId = entity.getSourceId();
        if (sourceId != null) {
            stmt.bindLong(2, sourceId);
        }

        Long sourceCrediblePlanId = entity.getSourceCrediblePlanId();
        if (sourceCrediblePlanId != null) {
            stmt.bindLong(3, sourceCrediblePlanId);
        }

        Long sourceComponentId = entity.getSourceComponentId();
        if (sourceComponentId != null) {
            stmt.bindLong(4, sourceComponentId);
        }
        stmt.bindLong(5, entity.getClientVisitId());

        DateTime dateCreatedUtc = entity.getDateCreatedUtc();
        if (dateCreatedUtc != null) {
            stmt.bindLong(6, dateCreatedUtcConverter.convertToDatabaseValue(dateCreatedUtc));
        }

        DateTime dateUpdatedUtc = entity.getDateUpdatedUtc();
        if (dateUpdatedUtc != null) {
            stmt.bindLong(7, dateUpdatedUtcConverter.convertToDatabaseValue(dateUpdatedUtc));
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(8, text);
        }

        Boolean isEdited = entity.getIsEdited();
        if (isEdited != null) {
            stmt.bindLong(9, isEdited ? 1L: 0L);
        }

        Long crediblePlanId = entity.getCrediblePlanId();
        if (crediblePlanId != null) {
            stmt.bindLong(10, crediblePlanId);
        }

        Long componentId = entity.getComponentId();
        if (componentId != null) {
            stmt.bindLong(11, componentId);
        }
    }

    /**
     * Runs the base class attachment first, then hands the entity this DAO's session.
     */
    @Override
    protected final void attachEntity(CrediblePlanPastDocumentation entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CrediblePlanPastDocumentation readEntity(Cursor cursor, int offset) {
        // Constructs the entity from columns offset through offset + 10. isEdited is null for a
        // NULL column and otherwise getShort(...) != 0, while clientVisitId is read with getInt
        // without a null check because its column is NOT NULL.
        CrediblePlanPastDocumentation entity = new CrediblePlanPastDocumentation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sourceId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // sourceCrediblePlanId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // sourceComponentId
            cursor.getInt(offset + 4), // clientVisitId
            cursor.isNull(offset + 5) ? null : dateCreatedUtcConverter.convertToEntityProperty(cursor.getLong(offset + 5)), // dateCreatedUtc
            cursor.isNull(offset + 6) ? null : dateUpdatedUtcConverter.convertToEntityProperty(cursor.getLong(offset + 6)), // dateUpdatedUtc
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // text
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isEdited
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // crediblePlanId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // componentId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CrediblePlanPastDocumentation entity, int offset) {
        // Overwrites every field of an existing entity in place with the same offsets as the
        // constructing readEntity; keep the two in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSourceId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSourceCrediblePlanId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSourceComponentId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setClientVisitId(cursor.getInt(offset + 4));
        entity.setDateCreatedUtc(cursor.isNull(offset + 5) ? null : dateCreatedUtcConverter.convertToEntityProperty(cursor.getLong(offset + 5)));
        entity.setDateUpdatedUtc(cursor.isNull(offset + 6) ? null : dateUpdatedUtcConverter.convertToEntityProperty(cursor.getLong(offset + 6)));
        entity.setText(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsEdited(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setCrediblePlanId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setComponentId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(CrediblePlanPastDocumentation entity, long rowId) {
        // The insert row id is the ID column, since ID is the INTEGER PRIMARY KEY, so it becomes
        // the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CrediblePlanPastDocumentation entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CrediblePlanPastDocumentation entity) {
        // Dereferences entity without a check, so it needs a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "crediblePlanPastDocumentationList" to-many relationship of CrediblePlan. */
    public List<CrediblePlanPastDocumentation> _queryCrediblePlan_CrediblePlanPastDocumentationList(Long crediblePlanId) {
        // The check and the build run under this DAO's monitor, so concurrent first calls build
        // the query only once. eq(null) only reserves the placeholder that setParameter fills
        // later.
        synchronized (this) {
            if (crediblePlan_CrediblePlanPastDocumentationListQuery == null) {
                QueryBuilder<CrediblePlanPastDocumentation> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.CrediblePlanId.eq(null));
                crediblePlan_CrediblePlanPastDocumentationListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting parameter
        // 0, the only condition, does not disturb another thread. For example, passing 7 lists the
        // rows whose CREDIBLE_PLAN_ID is 7.
        Query<CrediblePlanPastDocumentation> query = crediblePlan_CrediblePlanPastDocumentationListQuery.forCurrentThread();
        query.setParameter(0, crediblePlanId);
        return query.list();
    }

    /** Internal query to resolve the "crediblePlanPastDocumentationList" to-many relationship of CrediblePlanComponent. */
    public List<CrediblePlanPastDocumentation> _queryCrediblePlanComponent_CrediblePlanPastDocumentationList(Long componentId) {
        // Same lazy, synchronized build as the per-plan query, filtering on COMPONENT_ID instead.
        synchronized (this) {
            if (crediblePlanComponent_CrediblePlanPastDocumentationListQuery == null) {
                QueryBuilder<CrediblePlanPastDocumentation> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ComponentId.eq(null));
                crediblePlanComponent_CrediblePlanPastDocumentationListQuery = queryBuilder.build();
            }
        }
        Query<CrediblePlanPastDocumentation> query = crediblePlanComponent_CrediblePlanPastDocumentationListQuery.forCurrentThread();
        query.setParameter(0, componentId);
        return query.list();
    }

    /**
     * Deep SELECT text, built by the first call to getSelectDeep and reused afterwards.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Columns come in a fixed order: T (this table), then T0 (CrediblePlan), then T1
            // (CrediblePlanComponent). loadCurrentDeep reads the cursor in exactly this order.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getCrediblePlanDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getCrediblePlanComponentDao().getAllColumns());
            builder.append(" FROM CREDIBLE_PLAN_PAST_DOCUMENTATION T");
            // A LEFT JOIN keeps a documentation row even when its plan or component id is NULL or
            // has no match; the joined columns then come back NULL.
            builder.append(" LEFT JOIN CREDIBLE_PLAN T0 ON T.\"CREDIBLE_PLAN_ID\"=T0.\"CREDIBLE_PLAN_ID\"");
            builder.append(" LEFT JOIN CREDIBLE_PLAN_COMPONENT T1 ON T.\"COMPONENT_ID\"=T1.\"COMPONENT_ID\"");
            // The trailing space lets loadDeep and queryDeep append WHERE and further clauses
            // directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected CrediblePlanPastDocumentation loadCurrentDeep(Cursor cursor, boolean lock) {
        // This table's columns start at offset 0 and the related entities follow them. For
        // example, this DAO has 11 columns, so the CrediblePlan columns start at offset 11 and the
        // component columns at 11 plus the CrediblePlan column count.
        CrediblePlanPastDocumentation entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        entity.setCrediblePlan(loadCurrentOther(daoSession.getCrediblePlanDao(), cursor, offset));
        // The offset is advanced past the CrediblePlan block only after that block is read, so the
        // component is read from the block that follows.
        offset += daoSession.getCrediblePlanDao().getAllColumns().length;

        entity.setCrediblePlanComponent(loadCurrentOther(daoSession.getCrediblePlanComponentDao(), cursor, offset));

        return entity;
    }

    public CrediblePlanPastDocumentation loadDeep(Long key) {
        // assertSinglePk guards the single-key WHERE built below. A null key returns null without
        // running a query.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality on T's primary-key column with a ? placeholder, which keyArray fills
        // with the key's decimal string.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No row returns null, and more than one row throws with the count, for example "count
            // was 2". The finally block closes the cursor in every case.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this single load is not wrapped in an identity-scope lock,
            // unlike the bulk load.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new CrediblePlanPastDocumentation objects. */
    public List<CrediblePlanPastDocumentation> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized up front from the cursor count. An empty cursor skips the locking and
        // returns an empty list.
        int count = cursor.getCount();
        List<CrediblePlanPastDocumentation> list = new ArrayList<CrediblePlanPastDocumentation>(count);

        if (cursor.moveToFirst()) {
            // When an identity scope exists, it is locked once for the whole batch and pre-sized,
            // so each row is loaded with lock false. The finally block releases the lock even if a
            // row fails.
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
     * Closes the cursor whether reading succeeds or throws; loadAllDeepFromCursor itself leaves
     * closing to its caller.
     */
    protected List<CrediblePlanPastDocumentation> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<CrediblePlanPastDocumentation> queryDeep(String where, String... selectionArg) {
        // where is appended as-is after the trailing space of the deep SELECT, so it must carry
        // its own keyword, such as WHERE. A shared name such as CREDIBLE_PLAN_ID must be qualified
        // with T, T0 or T1, since the joins reference it in two tables.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
