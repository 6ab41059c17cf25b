/*
 * Maps CrediblePlanCurrentDocumentation entities to rows of one SQLite table through greenDAO's
 * AbstractDao. The bindValues methods write an entity's ten fields into an insert or update
 * statement, and the readEntity methods build or refill an entity from a cursor row; both depend
 * on the same column order that Properties declares. Three lazily built queries list the rows that
 * share a plan, component or visit id. The deep-load methods run one SELECT that left-joins three
 * related tables, then split each wide cursor row back into the main entity and its three related
 * objects by column offset.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeUtcConverter;
import com.cytetro.care2.domain.partner.CrediblePlanCurrentDocumentation;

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

public class CrediblePlanCurrentDocumentationDao extends AbstractDao<CrediblePlanCurrentDocumentation, Long> {

    public static final String TABLENAME = "CREDIBLE_PLAN_CURRENT_DOCUMENTATION";

    /**
     * Properties of entity CrediblePlanCurrentDocumentation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal (0 to 9) is the column's position in createTable and its cursor offset in
         * readEntity, while the bind index in bindValues is ordinal plus one; adding or reordering
         * a column means keeping all three places in step.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property DateCreatedUtc = new Property(1, Long.class, "dateCreatedUtc", false, "DATE_CREATED_UTC");
        public final static Property DateUpdatedUtc = new Property(2, Long.class, "dateUpdatedUtc", false, "DATE_UPDATED_UTC");
        public final static Property Text = new Property(3, String.class, "text", false, "TEXT");
        public final static Property IsOffline = new Property(4, boolean.class, "isOffline", false, "IS_OFFLINE");
        public final static Property IsEdited = new Property(5, boolean.class, "isEdited", false, "IS_EDITED");
        public final static Property IsDeleted = new Property(6, boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property CrediblePlanId = new Property(7, Long.class, "crediblePlanId", false, "CREDIBLE_PLAN_ID");
        public final static Property ComponentId = new Property(8, Long.class, "componentId", false, "COMPONENT_ID");
        public final static Property ClientVisitId = new Property(9, Long.class, "clientVisitId", false, "CLIENT_VISIT_ID");
    }

    /**
     * Only the two-argument constructor sets this field. attachEntity, getSelectDeep and
     * loadCurrentDeep all use it, so a DAO built with config alone has no session for deep loading
     * or for entities it attaches.
     */
    private DaoSession daoSession;

    /**
     * The two date columns each use their own converter instance, and the converters always run in
     * pairs: convertToDatabaseValue when binding and convertToEntityProperty when reading, so a
     * DateTime is stored as an INTEGER and read back from it.
     */
    private final DateTimeUtcConverter dateCreatedUtcConverter = new DateTimeUtcConverter();
    private final DateTimeUtcConverter dateUpdatedUtcConverter = new DateTimeUtcConverter();

    /**
     * Each query is built once, on first use, by its _query method under a lock on this DAO, and
     * stays null until then.
     */
    private Query<CrediblePlanCurrentDocumentation> crediblePlanComponent_CrediblePlanCurrentDocumentationListQuery;
    private Query<CrediblePlanCurrentDocumentation> crediblePlan_CrediblePlanCurrentDocumentationListQuery;
    private Query<CrediblePlanCurrentDocumentation> incompleteVisit_CrediblePlanCurrentDocumentationListQuery;


    public CrediblePlanCurrentDocumentationDao(DaoConfig config) {
        super(config);
    }

    public CrediblePlanCurrentDocumentationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The three boolean columns are NOT NULL because bindValues always binds 1 or 0 for them,
        // while every other column may stay NULL when the matching entity field is null.
        db.execSQL("CREATE TABLE " + constraint + "\"CREDIBLE_PLAN_CURRENT_DOCUMENTATION\" (" + //
            "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
            "\"DATE_CREATED_UTC\" INTEGER," + // 1: dateCreatedUtc
            "\"DATE_UPDATED_UTC\" INTEGER," + // 2: dateUpdatedUtc
            "\"TEXT\" TEXT," + // 3: text
            "\"IS_OFFLINE\" INTEGER NOT NULL ," + // 4: isOffline
            "\"IS_EDITED\" INTEGER NOT NULL ," + // 5: isEdited
            "\"IS_DELETED\" INTEGER NOT NULL ," + // 6: isDeleted
            "\"CREDIBLE_PLAN_ID\" INTEGER," + // 7: crediblePlanId
            "\"COMPONENT_ID\" INTEGER," + // 8: componentId
            "\"CLIENT_VISIT_ID\" INTEGER);"); // 9: clientVisitId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CREDIBLE_PLAN_CURRENT_DOCUMENTATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CrediblePlanCurrentDocumentation entity) {
        // Statements are reused between entities, so the old bindings are cleared first; a null
        // field is then simply not bound and is written as NULL instead of the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        DateTime dateCreatedUtc = entity.getDateCreatedUtc();
        if (dateCreatedUtc != null) {
            stmt.bindLong(2, dateCreatedUtcConverter.convertToDatabaseValue(dateCreatedUtc));
        }

        DateTime dateUpdatedUtc = entity.getDateUpdatedUtc();
        if (dateUpdatedUtc != null) {
            stmt.bindLong(3, dateUpdatedUtcConverter.convertToDatabaseValue(dateUpdatedUtc));
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
        // Booleans are stored as 1 or 0, which readEntity turns back into true only for a non-zero
        // value.
        stmt.bindLong(5, entity.getIsOffline() ? 1L : 0L);
        stmt.bindLong(6, entity.getIsEdited() ? 1L : 0L);
        stmt.bindLong(7, entity.getIsDeleted() ? 1L : 0L);

        Long crediblePlanId = entity.getCrediblePlanId();
        if (crediblePlanId != null) {
            stmt.bindLong(8, crediblePlanId);
        }

        Long componentId = entity.getComponentId();
        if (componentId != null) {
            stmt.bindLong(9, componentId);
        }

        Long clientVisitId = entity.getClientVisitId();
        if (clientVisitId != null) {
            stmt.bindLong(10, clientVisitId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CrediblePlanCurrentDocumentation entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; any
        // change to the column layout has to be made in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        DateTime dateCreatedUtc = entity.getDateCreatedUtc();
        if (dateCreatedUtc != null) {
            stmt.bindLong(2, dateCreatedUtcConverter.convertToDatabaseValue(dateCreatedUtc));
        }

        DateTime dateUpdatedUtc = entity.getDateUpdatedUtc();
        if (dateUpdatedUtc != null) {
            stmt.bindLong(3, dateUpdatedUtcConverter.convertToDatabaseValue(dateUpdatedUtc));
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
        stmt.bindLong(5, entity.getIsOffline() ? 1L : 0L);
        stmt.bindLong(6, entity.getIsEdited() ? 1L : 0L);
        stmt.bindLong(7, entity.getIsDeleted() ? 1L : 0L);

        Long crediblePlanId = entity.getCrediblePlanId();
        if (crediblePlanId != null) {
            stmt.bindLong(8, crediblePlanId);
        }

        Long componentId = entity.getComponentId();
        if (componentId != null) {
            stmt.bindLong(9, componentId);
        }

        Long clientVisitId = entity.getClientVisitId();
        if (clientVisitId != null) {
            stmt.bindLong(10, clientVisitId);
        }
    }

    @Override
    protected final void attachEntity(CrediblePlanCurrentDocumentation entity) {
        super.attachEntity(entity);
        // Hands the session to the entity after the base class has registered it, so the entity
        // can reach other DAOs.
        entity.__setDaoSession(daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The primary key is the first column of the row window starting at offset, and an SQL
        // NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public CrediblePlanCurrentDocumentation readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order 0 to 9. The nullable columns are checked with
        // isNull before reading, because a primitive getter would turn NULL into 0; the three NOT
        // NULL boolean columns are read directly.
        CrediblePlanCurrentDocumentation entity = new CrediblePlanCurrentDocumentation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : dateCreatedUtcConverter.convertToEntityProperty(cursor.getLong(offset + 1)), // dateCreatedUtc
            cursor.isNull(offset + 2) ? null : dateUpdatedUtcConverter.convertToEntityProperty(cursor.getLong(offset + 2)), // dateUpdatedUtc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // text
            cursor.getShort(offset + 4) != 0, // isOffline
            cursor.getShort(offset + 5) != 0, // isEdited
            cursor.getShort(offset + 6) != 0, // isDeleted
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // crediblePlanId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // componentId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // clientVisitId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CrediblePlanCurrentDocumentation entity, int offset) {
        // Refills an existing entity in place with the same column-to-field mapping as the
        // constructor form above, which lets an object already held in memory be refreshed from a
        // row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDateCreatedUtc(cursor.isNull(offset + 1) ? null : dateCreatedUtcConverter.convertToEntityProperty(cursor.getLong(offset + 1)));
        entity.setDateUpdatedUtc(cursor.isNull(offset + 2) ? null : dateUpdatedUtcConverter.convertToEntityProperty(cursor.getLong(offset + 2)));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsOffline(cursor.getShort(offset + 4) != 0);
        entity.setIsEdited(cursor.getShort(offset + 5) != 0);
        entity.setIsDeleted(cursor.getShort(offset + 6) != 0);
        entity.setCrediblePlanId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setComponentId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setClientVisitId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CrediblePlanCurrentDocumentation entity, long rowId) {
        // ID is an INTEGER PRIMARY KEY, which SQLite makes an alias of the rowid, so the rowId
        // returned by the insert is the new id; writing it back lets later updates and deletes
        // address the row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(CrediblePlanCurrentDocumentation entity) {
        // A null entity gives a null key here, unlike hasKey, which expects a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CrediblePlanCurrentDocumentation entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates for this entity type, binding its fields
        // through bindValues.
        return true;
    }

    /** Internal query to resolve the "crediblePlanCurrentDocumentationList" to-many relationship of CrediblePlan. */
    public List<CrediblePlanCurrentDocumentation> _queryCrediblePlan_CrediblePlanCurrentDocumentationList(Long crediblePlanId) {
        // Only building the shared query is guarded by the lock; running it happens outside the
        // lock on a per-thread copy.
        synchronized (this) {
            if (crediblePlan_CrediblePlanCurrentDocumentationListQuery == null) {
                QueryBuilder<CrediblePlanCurrentDocumentation> queryBuilder = queryBuilder();
                // The null in eq is a placeholder for parameter 0, which each call fills with
                // setParameter below, so one built query serves every plan id.
                queryBuilder.where(Properties.CrediblePlanId.eq(null));
                crediblePlan_CrediblePlanCurrentDocumentationListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // does not change a query running on another thread.
        Query<CrediblePlanCurrentDocumentation> query = crediblePlan_CrediblePlanCurrentDocumentationListQuery.forCurrentThread();
        query.setParameter(0, crediblePlanId);
        return query.list();
    }

    /** Internal query to resolve the "crediblePlanCurrentDocumentationList" to-many relationship of CrediblePlanComponent. */
    public List<CrediblePlanCurrentDocumentation> _queryCrediblePlanComponent_CrediblePlanCurrentDocumentationList(Long componentId) {
        synchronized (this) {
            if (crediblePlanComponent_CrediblePlanCurrentDocumentationListQuery == null) {
                QueryBuilder<CrediblePlanCurrentDocumentation> queryBuilder = queryBuilder();
                // Same lazy build and per-call parameter as the plan query, matching on
                // COMPONENT_ID.
                queryBuilder.where(Properties.ComponentId.eq(null));
                crediblePlanComponent_CrediblePlanCurrentDocumentationListQuery = queryBuilder.build();
            }
        }
        Query<CrediblePlanCurrentDocumentation> query = crediblePlanComponent_CrediblePlanCurrentDocumentationListQuery.forCurrentThread();
        query.setParameter(0, componentId);
        return query.list();
    }

    /** Internal query to resolve the "crediblePlanCurrentDocumentationList" to-many relationship of IncompleteVisit. */
    public List<CrediblePlanCurrentDocumentation> _queryIncompleteVisit_CrediblePlanCurrentDocumentationList(Long clientVisitId) {
        synchronized (this) {
            if (incompleteVisit_CrediblePlanCurrentDocumentationListQuery == null) {
                QueryBuilder<CrediblePlanCurrentDocumentation> queryBuilder = queryBuilder();
                // Same lazy build and per-call parameter, matching on CLIENT_VISIT_ID.
                queryBuilder.where(Properties.ClientVisitId.eq(null));
                incompleteVisit_CrediblePlanCurrentDocumentationListQuery = queryBuilder.build();
            }
        }
        Query<CrediblePlanCurrentDocumentation> query = incompleteVisit_CrediblePlanCurrentDocumentationListQuery.forCurrentThread();
        query.setParameter(0, clientVisitId);
        return query.list();
    }

    /**
     * Built once by getSelectDeep and then reused for every deep load.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Columns are listed in a fixed order: this table under alias T, then plan (T0),
            // component (T1) and visit (T2). loadCurrentDeep reads them back at offsets that
            // depend on exactly this order.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getCrediblePlanDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getCrediblePlanComponentDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getIncompleteVisitDao().getAllColumns());
            builder.append(" FROM CREDIBLE_PLAN_CURRENT_DOCUMENTATION T");
            // LEFT JOINs keep a documentation row even when no related row matches, in which case
            // all of that table's columns come back NULL.
            builder.append(" LEFT JOIN CREDIBLE_PLAN T0 ON T.\"CREDIBLE_PLAN_ID\"=T0.\"CREDIBLE_PLAN_ID\"");
            builder.append(" LEFT JOIN CREDIBLE_PLAN_COMPONENT T1 ON T.\"COMPONENT_ID\"=T1.\"COMPONENT_ID\"");
            builder.append(" LEFT JOIN INCOMPLETE_VISIT T2 ON T.\"CLIENT_VISIT_ID\"=T2.\"VISIT_TEMP_ID\"");
            // The trailing space lets callers append a clause directly, as loadDeep does with
            // "WHERE ".
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected CrediblePlanCurrentDocumentation loadCurrentDeep(Cursor cursor, boolean lock) {
        // The main entity occupies the first getAllColumns().length columns, 10 here. The plan
        // columns therefore start at offset 10; if the plan table had n columns, the component
        // columns would start at 10 + n.
        CrediblePlanCurrentDocumentation entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // Each offset must move forward by the previous table's full column count, in the same
        // order getSelectDeep listed them, or the later objects would be read from the wrong
        // columns.
        entity.setCrediblePlan(loadCurrentOther(daoSession.getCrediblePlanDao(), cursor, offset));
        offset += daoSession.getCrediblePlanDao().getAllColumns().length;

        entity.setCrediblePlanComponent(loadCurrentOther(daoSession.getCrediblePlanComponentDao(), cursor, offset));
        offset += daoSession.getCrediblePlanComponentDao().getAllColumns().length;

        entity.setIncompleteVisit(loadCurrentOther(daoSession.getIncompleteVisitDao(), cursor, offset));

        return entity;
    }

    public CrediblePlanCurrentDocumentation loadDeep(Long key) {
        // The WHERE clause built below compares only the primary-key columns, so this call
        // requires a single-column key; a null key returns null without querying.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the equality test on T's primary-key column with a placeholder, and the key is
        // passed as its string argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Loads with locking on, since this single row is read outside any batch lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the early null return and the
            // exception.
            cursor.close();
        }
    }


    /** Reads all available rows from the given cursor and returns a list of new CrediblePlanCurrentDocumentation objects. */
    public List<CrediblePlanCurrentDocumentation> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // The list is sized to the cursor's row count up front, and an empty cursor returns it
        // empty.
        List<CrediblePlanCurrentDocumentation> list = new ArrayList<CrediblePlanCurrentDocumentation>(count);

        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The identity scope is locked once for the whole batch, with room reserved for
                // count entries, so each row is then loaded with lock false instead of locking per
                // row.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // The unlock sits in finally so that a failing row still releases the scope.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    protected List<CrediblePlanCurrentDocumentation> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Unlike loadAllDeepFromCursor, this method takes ownership of the cursor and closes
            // it even when loading throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }


    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<CrediblePlanCurrentDocumentation> queryDeep(String where, String... selectionArg) {
        // The where text is appended directly after the joins, so it must start with its own
        // keyword and qualify columns by alias. For example, queryDeep("WHERE T.IS_DELETED=?",
        // "0") lists only rows not marked deleted, with their related objects.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
