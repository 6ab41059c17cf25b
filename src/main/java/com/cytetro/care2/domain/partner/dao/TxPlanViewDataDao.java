/*
 * Maps TxPlanViewData objects to rows of the TX_PLAN_VIEW_DATA table through greenDAO's
 * AbstractDao, which calls the bind and read methods here when it saves and loads. Entity fields
 * bind to statement parameters 1 to 10 in column order, and the same order is read back from a
 * cursor starting at a given offset. DateTime fields are stored as INTEGER columns through
 * DateTimeConverter instances. Lists of rows for a client id or a program id come from lazily
 * built, cached queries. Deep loads join CLIENT and PROGRAM and read one combined row as this
 * table's columns, then the client's, then the program's; they need the session passed to the
 * two-argument constructor.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.TxPlanViewData;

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
 * DAO for table "TX_PLAN_VIEW_DATA".
*/
public class TxPlanViewDataDao extends AbstractDao<TxPlanViewData, Long> {

    /**
     * The SQL strings in createTable, dropTable and getSelectDeep spell this name out literally,
     * so renaming the table means changing them too.
     */
    public static final String TABLENAME = "TX_PLAN_VIEW_DATA";

    /**
     * Properties of entity TxPlanViewData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal must match the column's position in createTable, its bind index minus one
         * in bindValues, and its cursor offset in readEntity; TxId is the only property flagged as
         * primary key.
         */
        public final static Property TxId = new Property(0, Long.class, "TxId", true, "TX_ID");
        public final static Property Description = new Property(1, String.class, "Description", false, "DESCRIPTION");
        public final static Property Type = new Property(2, String.class, "Type", false, "TYPE");
        public final static Property ProgramCode = new Property(3, String.class, "ProgramCode", false, "PROGRAM_CODE");
        public final static Property ProgramDescription = new Property(4, String.class, "ProgramDescription", false, "PROGRAM_DESCRIPTION");
        /**
         * Declared as Long because the column holds the converter's long value, while the entity
         * itself holds a DateTime.
         */
        public final static Property StartDate = new Property(5, Long.class, "StartDate", false, "START_DATE");
        public final static Property TargetDate = new Property(6, Long.class, "TargetDate", false, "TARGET_DATE");
        public final static Property EndDate = new Property(7, Long.class, "EndDate", false, "END_DATE");
        public final static Property ClientId = new Property(8, Long.class, "ClientId", false, "CLIENT_ID");
        public final static Property ProgramId = new Property(9, Long.class, "ProgramId", false, "PROGRAM_ID");
    }

    /**
     * One converter per date column: convertToDatabaseValue produces the long passed to bindLong,
     * and convertToEntityProperty turns the value from getLong back into a DateTime.
     */
    private final DateTimeConverter StartDateConverter = new DateTimeConverter();
    private final DateTimeConverter TargetDateConverter = new DateTimeConverter();
    private final DateTimeConverter EndDateConverter = new DateTimeConverter();

    /**
     * Stays null when the one-argument constructor is used; attachEntity, getSelectDeep and
     * loadCurrentDeep all read it, so deep loading needs the two-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Built on first use inside a synchronized block and then reused, with the id supplied per
     * call through setParameter.
     */
    private Query<TxPlanViewData> client_TxPlanViewDataListQuery;
    private Query<TxPlanViewData> program_TxPlanViewDataListQuery;
    /**
     * The join SQL from getSelectDeep, built once and cached.
     */
    private String selectDeep;

    public TxPlanViewDataDao(DaoConfig config) {
        super(config);
    }
    
    public TxPlanViewDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TX_ID is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns a key when it is left NULL
        // on insert, and updateKeyAfterInsert copies that key into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"TX_PLAN_VIEW_DATA\" (" + //
                "\"TX_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: txId
                "\"DESCRIPTION\" TEXT," + // 1: description
                "\"TYPE\" TEXT," + // 2: type
                "\"PROGRAM_CODE\" TEXT," + // 3: programCode
                "\"PROGRAM_DESCRIPTION\" TEXT," + // 4: programDescription
                "\"START_DATE\" INTEGER," + // 5: startDate
                "\"TARGET_DATE\" INTEGER," + // 6: targetDate
                "\"END_DATE\" INTEGER," + // 7: endDate
                "\"CLIENT_ID\" INTEGER," + // 8: clientId
                "\"PROGRAM_ID\" INTEGER);"); // 9: programId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TX_PLAN_VIEW_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TxPlanViewData entity) {
        // Clears any values left from the previous entity on a reused statement; fields that are
        // null below are then simply not bound, so their columns are stored as NULL.
        stmt.clearBindings();
 
        // A null txId leaves parameter 1 unbound, so the insert gets NULL for TX_ID and SQLite
        // generates the key.
        Long txId = entity.getTxId();
        if (txId != null) {
            stmt.bindLong(1, txId);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(2, description);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String programCode = entity.getProgramCode();
        if (programCode != null) {
            stmt.bindString(4, programCode);
        }
 
        String programDescription = entity.getProgramDescription();
        if (programDescription != null) {
            stmt.bindString(5, programDescription);
        }
 
        // Bind index is the property ordinal plus one: StartDate has ordinal 5 and binds at 6.
        DateTime startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(6, StartDateConverter.convertToDatabaseValue(startDate));
        }
 
        DateTime targetDate = entity.getTargetDate();
        if (targetDate != null) {
            stmt.bindLong(7, TargetDateConverter.convertToDatabaseValue(targetDate));
        }
 
        DateTime endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(8, EndDateConverter.convertToDatabaseValue(endDate));
        }
 
        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(9, clientId);
        }
 
        Long programId = entity.getProgramId();
        if (programId != null) {
            stmt.bindLong(10, programId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TxPlanViewData entity) {
        // Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; the
        // indexes and null checks in the two must stay identical.
        stmt.clearBindings();
 
        Long txId = entity.getTxId();
        if (txId != null) {
            stmt.bindLong(1, txId);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(2, description);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String programCode = entity.getProgramCode();
        if (programCode != null) {
            stmt.bindString(4, programCode);
        }
 
        String programDescription = entity.getProgramDescription();
        if (programDescription != null) {
            stmt.bindString(5, programDescription);
        }
 
        DateTime startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(6, StartDateConverter.convertToDatabaseValue(startDate));
        }
 
        DateTime targetDate = entity.getTargetDate();
        if (targetDate != null) {
            stmt.bindLong(7, TargetDateConverter.convertToDatabaseValue(targetDate));
        }
 
        DateTime endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(8, EndDateConverter.convertToDatabaseValue(endDate));
        }
 
        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(9, clientId);
        }
 
        Long programId = entity.getProgramId();
        if (programId != null) {
            stmt.bindLong(10, programId);
        }
    }

    @Override
    protected final void attachEntity(TxPlanViewData entity) {
        super.attachEntity(entity);
        // After the base class has registered the entity, hands it this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column after offset, so the same reader works both on plain
        // rows (offset 0) and on joined rows where this table's columns start further in.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TxPlanViewData readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL first because getLong and getString return plain values,
        // so a NULL column maps to null rather than to a default such as 0.
        TxPlanViewData entity = new TxPlanViewData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // txId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // description
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // programCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // programDescription
            cursor.isNull(offset + 5) ? null : StartDateConverter.convertToEntityProperty(cursor.getLong(offset + 5)), // startDate
            cursor.isNull(offset + 6) ? null : TargetDateConverter.convertToEntityProperty(cursor.getLong(offset + 6)), // targetDate
            cursor.isNull(offset + 7) ? null : EndDateConverter.convertToEntityProperty(cursor.getLong(offset + 7)), // endDate
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // clientId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // programId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TxPlanViewData entity, int offset) {
        // Overwrites an existing entity in place; every field is set, including those read as
        // null, so no stale value survives from before.
        entity.setTxId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDescription(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProgramCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProgramDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStartDate(cursor.isNull(offset + 5) ? null : StartDateConverter.convertToEntityProperty(cursor.getLong(offset + 5)));
        entity.setTargetDate(cursor.isNull(offset + 6) ? null : TargetDateConverter.convertToEntityProperty(cursor.getLong(offset + 6)));
        entity.setEndDate(cursor.isNull(offset + 7) ? null : EndDateConverter.convertToEntityProperty(cursor.getLong(offset + 7)));
        entity.setClientId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setProgramId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TxPlanViewData entity, long rowId) {
        // The row id returned by the insert is the new TX_ID, since an INTEGER PRIMARY KEY column
        // in SQLite is the rowid.
        entity.setTxId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TxPlanViewData entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getTxId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TxPlanViewData entity) {
        // True only once a TxId is set, either by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getTxId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations on this table.
        return true;
    }
    
    /** Internal query to resolve the "client_TxPlanViewDataList" to-many relationship of Client. */
    public List<TxPlanViewData> _queryClient_TxPlanViewDataList(Long clientId) {
        // The lock only guards the one-time build so two threads cannot both build the query;
        // forCurrentThread then gives each thread its own copy, so setParameter here does not
        // change another thread's query.
        synchronized (this) {
            if (client_TxPlanViewDataListQuery == null) {
                QueryBuilder<TxPlanViewData> queryBuilder = queryBuilder();
                // The null is a placeholder replaced by setParameter(0, ...) on every call; for
                // example, passing 7 lists every row whose CLIENT_ID is 7.
                queryBuilder.where(Properties.ClientId.eq(null));
                client_TxPlanViewDataListQuery = queryBuilder.build();
            }
        }
        Query<TxPlanViewData> query = client_TxPlanViewDataListQuery.forCurrentThread();
        query.setParameter(0, clientId);
        return query.list();
    }

    /** Internal query to resolve the "program_TxPlanViewDataList" to-many relationship of Program. */
    public List<TxPlanViewData> _queryProgram_TxPlanViewDataList(Long programId) {
        // Same pattern as the client query, filtering on PROGRAM_ID instead.
        synchronized (this) {
            if (program_TxPlanViewDataListQuery == null) {
                QueryBuilder<TxPlanViewData> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ProgramId.eq(null));
                program_TxPlanViewDataListQuery = queryBuilder.build();
            }
        }
        Query<TxPlanViewData> query = program_TxPlanViewDataListQuery.forCurrentThread();
        query.setParameter(0, programId);
        return query.list();
    }

    protected String getSelectDeep() {
        // Built on first call and cached in selectDeep for later calls.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column order here (T, then T0, then T1) fixes the offsets that loadCurrentDeep
            // reads; reordering one without the other reads the wrong columns.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getClientDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getProgramDao().getAllColumns());
            builder.append(" FROM TX_PLAN_VIEW_DATA T");
            // LEFT JOIN keeps rows with no matching client or program, leaving the joined columns
            // NULL.
            builder.append(" LEFT JOIN CLIENT T0 ON T.\"CLIENT_ID\"=T0.\"CLIENT_ID\"");
            builder.append(" LEFT JOIN PROGRAM T1 ON T.\"PROGRAM_ID\"=T1.\"PROGRAM_ID\"");
            // Trailing space lets loadDeep and queryDeep append their WHERE text directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected TxPlanViewData loadCurrentDeep(Cursor cursor, boolean lock) {
        // Worked offsets: this table has 10 columns, so client columns start at 10; if Client has
        // N columns, program columns start at 10 + N.
        TxPlanViewData entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        entity.setClient(loadCurrentOther(daoSession.getClientDao(), cursor, offset));
        offset += daoSession.getClientDao().getAllColumns().length;

        entity.setProgram(loadCurrentOther(daoSession.getProgramDao(), cursor, offset));

        return entity;    
    }

    public TxPlanViewData loadDeep(Long key) {
        // Throws unless the table has exactly one primary key column, which the single key
        // argument below depends on.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality on T's primary key column with a ? placeholder, filled from
        // keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument for the placeholder.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; more than one row throws IllegalStateException with the row
            // count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closes the cursor on every exit path, including the early return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new TxPlanViewData objects. */
    public List<TxPlanViewData> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // Presized to the cursor's row count, which is also the room reserved in the identity
        // scope.
        List<TxPlanViewData> list = new ArrayList<TxPlanViewData>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop rather than per row, so each
            // row is loaded with lock=false; the finally block releases it even if a row fails to
            // load.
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
    
    protected List<TxPlanViewData> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Closes the cursor even when reading throws, unlike loadAllDeepFromCursor, which
            // leaves closing to the caller.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<TxPlanViewData> queryDeep(String where, String... selectionArg) {
        // The where text is appended straight after the join, so it must begin with WHERE and
        // qualify columns by alias, for example queryDeep("WHERE T.\"CLIENT_ID\"=?", "7"), because
        // CLIENT_ID and PROGRAM_ID exist in more than one joined table.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
