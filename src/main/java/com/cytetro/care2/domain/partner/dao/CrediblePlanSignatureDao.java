/*
 * Maps CrediblePlanSignature objects to rows of the CREDIBLE_PLAN_SIGNATURE SQLite table through
 * greenDAO's AbstractDao, which calls the hooks defined here. Writes go through bindValues, which
 * fills 1-based statement parameters in column order, and reads go through readEntity, which reads
 * 0-based cursor columns from a given offset; both convert DateTime columns with
 * DateTimeUtcConverter. Two cached queries fetch the signatures of a plan or of a component. The
 * deep loads join CREDIBLE_PLAN and CREDIBLE_PLAN_COMPONENT, so one cursor row yields a signature
 * plus its two related objects, and they need the DaoSession passed to the two-argument
 * constructor.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeUtcConverter;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;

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
 * DAO for table "CREDIBLE_PLAN_SIGNATURE".
 */
public class CrediblePlanSignatureDao extends AbstractDao<CrediblePlanSignature, Long> {

    /**
     * Must match the table name written literally in createTable, dropTable and the deep select.
     */
    public static final String TABLENAME = "CREDIBLE_PLAN_SIGNATURE";

    /**
     * Turns a DateTime into the long stored in DATE_CREATED and back again; DATE_UPDATED gets its
     * own instance of the same class.
     */
    private final DateTimeUtcConverter dateCreatedConverter = new DateTimeUtcConverter();
    private final DateTimeUtcConverter dateUpdatedConverter = new DateTimeUtcConverter();

    /**
     * Properties of entity CrediblePlanSignature.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable and its cursor offset in
         * readEntity, so reordering one without the others misreads columns; only SignatureId is
         * flagged as the primary key.
         */
        public final static Property SignatureId = new Property(0, Long.class, "signatureId", true, "SIGNATURE_ID");
        public final static Property SourceSignatureId = new Property(1, Long.class, "sourceSignatureId", false, "SOURCE_SIGNATURE_ID");
        public final static Property SourceCrediblePlanId = new Property(2, Long.class, "sourceCrediblePlanId", false, "SOURCE_CREDIBLE_PLAN_ID");
        public final static Property SourceComponentId = new Property(3, Long.class, "sourceComponentId", false, "SOURCE_COMPONENT_ID");
        public final static Property Signature = new Property(4, String.class, "signature", false, "SIGNATURE");
        public final static Property Label = new Property(5, String.class, "label", false, "LABEL");
        /**
         * The only primitive property, which is why its column is NOT NULL and it is bound without
         * a null check.
         */
        public final static Property SortOrder = new Property(6, int.class, "sortOrder", false, "SORT_ORDER");
        public final static Property DateCreated = new Property(7, Long.class, "dateCreated", false, "DATE_CREATED");
        public final static Property DateUpdated = new Property(8, Long.class, "dateUpdated", false, "DATE_UPDATED");
        public final static Property TempId = new Property(9, Long.class, "tempId", false, "TEMP_ID");
        public final static Property PrintName = new Property(10, String.class, "printName", false, "PRINT_NAME");
        public final static Property CrediblePlanId = new Property(11, Long.class, "crediblePlanId", false, "CREDIBLE_PLAN_ID");
        public final static Property ComponentId = new Property(12, Long.class, "componentId", false, "COMPONENT_ID");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity and every deep-load
     * method read it.
     */
    private DaoSession daoSession;

    /**
     * Built lazily under synchronized(this) and then shared by all threads; each caller takes a
     * thread-local copy before setting the parameter.
     */
    private Query<CrediblePlanSignature> crediblePlan_CrediblePlanSignatureListQuery;
    private Query<CrediblePlanSignature> crediblePlanComponent_CrediblePlanSignatureListQuery;

    /**
     * Leaves daoSession unset, so the deep-load methods, which dereference it, need the other
     * constructor.
     */
    public CrediblePlanSignatureDao(DaoConfig config) {
        super(config);
    }

    public CrediblePlanSignatureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS, running the creation again on an existing database does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SIGNATURE_ID is an INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it NULL
        // makes SQLite assign the key, which updateKeyAfterInsert writes back.
        db.execSQL("CREATE TABLE " + constraint + "\"CREDIBLE_PLAN_SIGNATURE\" (" + //
                "\"SIGNATURE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: signatureId
                "\"SOURCE_SIGNATURE_ID\" INTEGER," + // 1: sourceSignatureId
                "\"SOURCE_CREDIBLE_PLAN_ID\" INTEGER," + // 2: sourceCrediblePlanId
                "\"SOURCE_COMPONENT_ID\" INTEGER," + // 3: sourceComponentId
                "\"SIGNATURE\" TEXT," + // 4: signature
                "\"LABEL\" TEXT," + // 5: label
                "\"SORT_ORDER\" INTEGER NOT NULL ," + // 6: sortOrder
                "\"DATE_CREATED\" INTEGER," + // 7: dateCreated
                "\"DATE_UPDATED\" INTEGER," + // 8: dateUpdated
                "\"TEMP_ID\" INTEGER," + // 9: tempId
                "\"PRINT_NAME\" TEXT," + // 10: printName
                "\"CREDIBLE_PLAN_ID\" INTEGER," + // 11: crediblePlanId
                "\"COMPONENT_ID\" INTEGER);"); // 12: componentId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CREDIBLE_PLAN_SIGNATURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CrediblePlanSignature entity) {
        // Prepared statements are reused across entities, so without clearing, a field that is
        // null now would keep the previous entity's value instead of becoming SQL NULL.
        stmt.clearBindings();

        Long signatureId = entity.getSignatureId();
        if (signatureId != null) {
            // A null id leaves parameter 1 unbound, which is NULL, letting SQLite generate the key
            // on insert.
            stmt.bindLong(1, signatureId);
        }

        Long sourceSignatureId = entity.getSourceSignatureId();
        if (sourceSignatureId != null) {
            stmt.bindLong(2, sourceSignatureId);
        }

        Long sourceCrediblePlanId = entity.getSourceCrediblePlanId();
        if (sourceCrediblePlanId != null) {
            stmt.bindLong(3, sourceCrediblePlanId);
        }

        Long sourceComponentId = entity.getSourceComponentId();
        if (sourceComponentId != null) {
            stmt.bindLong(4, sourceComponentId);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(5, signature);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(6, label);
        }
        // Always bound, since a primitive int can never be null.
        stmt.bindLong(7, entity.getSortOrder());
 
        DateTime dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            // The DateTime is stored as the long the converter returns; reading goes back through
            // convertToEntityProperty.
            stmt.bindLong(8, dateCreatedConverter.convertToDatabaseValue(dateCreated));
        }
 
        DateTime dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindLong(9, dateUpdatedConverter.convertToDatabaseValue(dateUpdated));
        }
 
        Long tempId = entity.getTempId();
        if (tempId != null) {
            stmt.bindLong(10, tempId);
        }
 
        String printName = entity.getPrintName();
        if (printName != null) {
            stmt.bindString(11, printName);
        }
 
        Long crediblePlanId = entity.getCrediblePlanId();
        if (crediblePlanId != null) {
            stmt.bindLong(12, crediblePlanId);
        }
 
        Long componentId = entity.getComponentId();
        if (componentId != null) {
            stmt.bindLong(13, componentId);
        }
    }

    /**
     * Same parameter order and null handling as the DatabaseStatement overload, for a raw Android
     * SQLiteStatement; a change to one must be made to both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CrediblePlanSignature entity) {
        stmt.clearBindings();

        Long signatureId = entity.getSignatureId();
        if (signatureId != null) {
            stmt.bindLong(1, signatureId);
        }

        Long sourceSignatureId = entity.getSourceSignatureId();
        if (sourceSignatureId != null) {
            stmt.bindLong(2, sourceSignatureId);
        }

        Long sourceCrediblePlanId = entity.getSourceCrediblePlanId();
        if (sourceCrediblePlanId != null) {
            stmt.bindLong(3, sourceCrediblePlanId);
        }

        Long sourceComponentId = entity.getSourceComponentId();
        if (sourceComponentId != null) {
            stmt.bindLong(4, sourceComponentId);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(5, signature);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(6, label);
        }
        stmt.bindLong(7, entity.getSortOrder());
 
        DateTime dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindLong(8, dateCreatedConverter.convertToDatabaseValue(dateCreated));
        }
 
        DateTime dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindLong(9, dateUpdatedConverter.convertToDatabaseValue(dateUpdated));
        }
 
        Long tempId = entity.getTempId();
        if (tempId != null) {
            stmt.bindLong(10, tempId);
        }
 
        String printName = entity.getPrintName();
        if (printName != null) {
            stmt.bindString(11, printName);
        }
 
        Long crediblePlanId = entity.getCrediblePlanId();
        if (crediblePlanId != null) {
            stmt.bindLong(12, crediblePlanId);
        }
 
        Long componentId = entity.getComponentId();
        if (componentId != null) {
            stmt.bindLong(13, componentId);
        }
    }

    @Override
    protected final void attachEntity(CrediblePlanSignature entity) {
        super.attachEntity(entity);
        // Gives the entity the session it needs to resolve its related objects on demand.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so offset lets the same code read a
        // block that starts further along a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CrediblePlanSignature readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow the Properties ordinals exactly; each nullable column
        // becomes null when the cursor holds SQL NULL.
        CrediblePlanSignature entity = new CrediblePlanSignature( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // signatureId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sourceSignatureId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // sourceCrediblePlanId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // sourceComponentId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // signature
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // label
            cursor.getInt(offset + 6), // sortOrder
            cursor.isNull(offset + 7) ? null : dateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 7)), // dateCreated
            cursor.isNull(offset + 8) ? null : dateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 8)), // dateUpdated
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // tempId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // printName
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // crediblePlanId
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // componentId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CrediblePlanSignature entity, int offset) {
        // Refreshes an existing instance in place, using the same column order and null handling
        // as the constructor form above.
        entity.setSignatureId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSourceSignatureId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSourceCrediblePlanId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSourceComponentId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSignature(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLabel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSortOrder(cursor.getInt(offset + 6));
        entity.setDateCreated(cursor.isNull(offset + 7) ? null : dateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 7)));
        entity.setDateUpdated(cursor.isNull(offset + 8) ? null : dateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 8)));
        entity.setTempId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setPrintName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCrediblePlanId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setComponentId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CrediblePlanSignature entity, long rowId) {
        // After an insert with a null id, SQLite's row id is the generated key; for example, if it
        // returns 42, the entity's signatureId becomes 42 and 42 is returned.
        entity.setSignatureId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CrediblePlanSignature entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getSignatureId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CrediblePlanSignature entity) {
        // Unlike getKey, this dereferences the entity without a null check.
        return entity.getSignatureId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities of this type may be updated as well as inserted.
        return true;
    }
    
    /** Internal query to resolve the "crediblePlanSignatureList" to-many relationship of CrediblePlan. */
    public List<CrediblePlanSignature> _queryCrediblePlan_CrediblePlanSignatureList(Long crediblePlanId) {
        synchronized (this) {
            // The query is compiled once with a null placeholder for CREDIBLE_PLAN_ID; the real
            // value is set per call.
            if (crediblePlan_CrediblePlanSignatureListQuery == null) {
                QueryBuilder<CrediblePlanSignature> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.CrediblePlanId.eq((Long) null));
                crediblePlan_CrediblePlanSignatureListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a per-thread instance, so setParameter here cannot change the
        // parameter another thread is using.
        Query<CrediblePlanSignature> query = crediblePlan_CrediblePlanSignatureListQuery.forCurrentThread();
        // Index 0 is the single where condition built above; a null id compares with = NULL in
        // SQL, which matches no row.
        query.setParameter(0, crediblePlanId);
        return query.list();
    }

    /** Internal query to resolve the "crediblePlanSignatureList" to-many relationship of CrediblePlanComponent. */
    public List<CrediblePlanSignature> _queryCrediblePlanComponent_CrediblePlanSignatureList(Long componentId) {
        synchronized (this) {
            if (crediblePlanComponent_CrediblePlanSignatureListQuery == null) {
                QueryBuilder<CrediblePlanSignature> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ComponentId.eq((Long) null));
                crediblePlanComponent_CrediblePlanSignatureListQuery = queryBuilder.build();
            }
        }
        // Works like the plan lookup above, but filters on COMPONENT_ID, using a copy for this
        // thread.
        Query<CrediblePlanSignature> query = crediblePlanComponent_CrediblePlanSignatureListQuery.forCurrentThread();
        query.setParameter(0, componentId);
        return query.list();
    }

    /**
     * Caches the joined SELECT text; it is built without locking, but every build produces the
     * same string.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This entity's own columns come first under alias T, at cursor offset 0.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Plan columns follow under T0, then component columns under T1; loadCurrentDeep
            // computes its offsets in this same order.
            SqlUtils.appendColumns(builder, "T0", daoSession.getCrediblePlanDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getCrediblePlanComponentDao().getAllColumns());
            builder.append(" FROM CREDIBLE_PLAN_SIGNATURE T");
            // LEFT JOINs keep signatures with no matching plan or component, leaving those joined
            // columns NULL.
            builder.append(" LEFT JOIN CREDIBLE_PLAN T0 ON T.\"CREDIBLE_PLAN_ID\"=T0.\"CREDIBLE_PLAN_ID\"");
            builder.append(" LEFT JOIN CREDIBLE_PLAN_COMPONENT T1 ON T.\"COMPONENT_ID\"=T1.\"COMPONENT_ID\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected CrediblePlanSignature loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the signature from offset 0; lock is passed to the base class, which uses it when
        // it consults the identity scope.
        CrediblePlanSignature entity = loadCurrent(cursor, 0, lock);
        // The signature has 13 columns, so plan columns start at offset 13; if the plan has N
        // columns, component columns start at 13 + N.
        int offset = getAllColumns().length;

        entity.setCrediblePlan(loadCurrentOther(daoSession.getCrediblePlanDao(), cursor, offset));
        offset += daoSession.getCrediblePlanDao().getAllColumns().length;

        entity.setCrediblePlanComponent(loadCurrentOther(daoSession.getCrediblePlanComponentDao(), cursor, offset));

        return entity;    
    }

    public CrediblePlanSignature loadDeep(Long key) {
        // Fails unless the entity has exactly one primary-key column, since the WHERE below binds
        // a single value.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        // Appends "WHERE" plus a T.SIGNATURE_ID equality with a placeholder to the cached select.
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as its decimal string, the form rawQuery takes for arguments.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row yields null; more than one row is an error, since the primary key should
            // match at most one.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Loads with lock true because no batch lock is held here.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the early null return and the
            // exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new CrediblePlanSignature objects. */
    public List<CrediblePlanSignature> loadAllDeepFromCursor(Cursor cursor) {
        // Pre-sizes the list with the row count; an empty cursor returns an empty list without
        // touching the identity scope.
        int count = cursor.getCount();
        List<CrediblePlanSignature> list = new ArrayList<CrediblePlanSignature>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // Takes the identity-scope lock once for the whole batch and reserves space for
                // count entries, and the finally block releases it even if a row fails to load.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Passes lock false because the batch lock is already held.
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
     * Closes the cursor whether or not loading throws, so callers never keep it open.
     */
    protected List<CrediblePlanSignature> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<CrediblePlanSignature> queryDeep(String where, String... selectionArg) {
        // The where text is appended straight after the trailing space of the deep select, so
        // callers must supply the WHERE keyword themselves, using T, T0 or T1 column prefixes,
        // with ? placeholders filled in order from selectionArg.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
