/*
 * Maps TxPlus entities to rows of the TX_PLUS SQLite table and back, on top of greenDAO's
 * AbstractDao. Writes go through bindValues, which fills 17 statement parameters in the column
 * order declared by Properties and createTable. Reads go through readKey and readEntity, which use
 * the same order as cursor offsets. The three DateTime fields are turned into INTEGER column
 * values and back by DateTimeConverter instances. Relations are resolved in two ways: cached
 * parameterised queries that list rows by client or program id, and "deep" loads that LEFT JOIN
 * CLIENT and PROGRAM and fill in the linked objects from one cursor row; both deep loading and
 * attachEntity use the DaoSession given to the two-argument constructor.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.TxPlus;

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
 * DAO for table "TX_PLUS".
 */
public class TxPlusDao extends AbstractDao<TxPlus, Long> {

    /**
     * The same quoted table name is written out again in createTable, dropTable and the FROM
     * clause of getSelectDeep, so a rename must change all four places.
     */
    public static final String TABLENAME = "TX_PLUS";

    /**
     * Properties of entity TxPlus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column position: bindValues binds it at that
         * number plus one (parameters are 1-based), and both readEntity methods read it at offset
         * plus that number. Only TxplusId is marked as the primary key.
         */
        public final static Property TxplusId = new Property(0, Long.class, "TxplusId", true, "TXPLUS_ID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property ProgramDesc = new Property(2, String.class, "ProgramDesc", false, "PROGRAM_DESC");
        /**
         * Active is a primitive boolean, so it has no null state; it is always stored as 0 or 1 in
         * a NOT NULL column.
         */
        public final static Property Active = new Property(3, boolean.class, "Active", false, "ACTIVE");
        /**
         * The three date properties are typed Long because the column holds the converter's long
         * value, so a query built from these properties must compare against stored longs, not
         * DateTime objects.
         */
        public final static Property StartDate = new Property(4, Long.class, "StartDate", false, "START_DATE");
        public final static Property EndDate = new Property(5, Long.class, "EndDate", false, "END_DATE");
        public final static Property TargetDate = new Property(6, Long.class, "TargetDate", false, "TARGET_DATE");
        public final static Property ColorProblem = new Property(7, String.class, "ColorProblem", false, "COLOR_PROBLEM");
        public final static Property ColorGoal = new Property(8, String.class, "ColorGoal", false, "COLOR_GOAL");
        public final static Property ColorObjective = new Property(9, String.class, "ColorObjective", false, "COLOR_OBJECTIVE");
        public final static Property ColorIntervention = new Property(10, String.class, "ColorIntervention", false, "COLOR_INTERVENTION");
        public final static Property LabelProblem = new Property(11, String.class, "LabelProblem", false, "LABEL_PROBLEM");
        public final static Property LabelGoal = new Property(12, String.class, "LabelGoal", false, "LABEL_GOAL");
        public final static Property LabelObjective = new Property(13, String.class, "LabelObjective", false, "LABEL_OBJECTIVE");
        public final static Property LabelIntervention = new Property(14, String.class, "LabelIntervention", false, "LABEL_INTERVENTION");
        /**
         * ClientId and ProgramId are the keys used by the two relation queries below and by the
         * LEFT JOIN conditions in getSelectDeep.
         */
        public final static Property ClientId = new Property(15, Long.class, "ClientId", false, "CLIENT_ID");
        public final static Property ProgramId = new Property(16, Long.class, "ProgramId", false, "PROGRAM_ID");
    }

    /**
     * One converter per date column; each one is used by both bindValues overloads and both
     * readEntity methods.
     */
    private final DateTimeConverter StartDateConverter = new DateTimeConverter();
    private final DateTimeConverter EndDateConverter = new DateTimeConverter();
    private final DateTimeConverter TargetDateConverter = new DateTimeConverter();

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then hands null to
     * each entity, and getSelectDeep and loadCurrentDeep need this field to be set.
     */
    private DaoSession daoSession;

    /**
     * Built lazily under this DAO's monitor on the first relation lookup and then reused for every
     * later call.
     */
    private Query<TxPlus> client_TxPlusListQuery;
    private Query<TxPlus> program_TxPlusListQuery;
    /**
     * Cached SQL prefix for deep loads, built on the first call to getSelectDeep.
     */
    private String selectDeep;

    public TxPlusDao(DaoConfig config) {
        super(config);
    }
    
    public TxPlusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept so that attached entities and the deep-load methods can reach the Client and
        // Program DAOs through the session.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run
        // against a database that already has the table without raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property positions. TXPLUS_ID is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so a row inserted with a NULL id gets its id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"TX_PLUS\" (" + //
                "\"TXPLUS_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: TxplusId
                "\"NAME\" TEXT," + // 1: Name
                "\"PROGRAM_DESC\" TEXT," + // 2: ProgramDesc
                "\"ACTIVE\" INTEGER NOT NULL ," + // 3: Active
                "\"START_DATE\" INTEGER," + // 4: StartDate
                "\"END_DATE\" INTEGER," + // 5: EndDate
                "\"TARGET_DATE\" INTEGER," + // 6: TargetDate
                "\"COLOR_PROBLEM\" TEXT," + // 7: ColorProblem
                "\"COLOR_GOAL\" TEXT," + // 8: ColorGoal
                "\"COLOR_OBJECTIVE\" TEXT," + // 9: ColorObjective
                "\"COLOR_INTERVENTION\" TEXT," + // 10: ColorIntervention
                "\"LABEL_PROBLEM\" TEXT," + // 11: LabelProblem
                "\"LABEL_GOAL\" TEXT," + // 12: LabelGoal
                "\"LABEL_OBJECTIVE\" TEXT," + // 13: LabelObjective
                "\"LABEL_INTERVENTION\" TEXT," + // 14: LabelIntervention
                "\"CLIENT_ID\" INTEGER," + // 15: ClientId
                "\"PROGRAM_ID\" INTEGER);"); // 16: ProgramId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TX_PLUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TxPlus entity) {
        // Bindings are cleared first because the statement is reused across entities and null
        // fields are skipped rather than bound; without clearing, a null field would silently keep
        // the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so it is stored as NULL and SQLite assigns the next row id on
        // insert.
        Long TxplusId = entity.getTxplusId();
        if (TxplusId != null) {
            stmt.bindLong(1, TxplusId);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        String ProgramDesc = entity.getProgramDesc();
        if (ProgramDesc != null) {
            stmt.bindString(3, ProgramDesc);
        }
        // Active is always bound: true becomes 1 and false becomes 0.
        stmt.bindLong(4, entity.getActive() ? 1L: 0L);
 
        org.joda.time.DateTime StartDate = entity.getStartDate();
        if (StartDate != null) {
            // The converter's database value is bound as a long into the INTEGER column; a null
            // date is left as NULL.
            stmt.bindLong(5, StartDateConverter.convertToDatabaseValue(StartDate));
        }
 
        org.joda.time.DateTime EndDate = entity.getEndDate();
        if (EndDate != null) {
            stmt.bindLong(6, EndDateConverter.convertToDatabaseValue(EndDate));
        }
 
        org.joda.time.DateTime TargetDate = entity.getTargetDate();
        if (TargetDate != null) {
            stmt.bindLong(7, TargetDateConverter.convertToDatabaseValue(TargetDate));
        }
 
        String ColorProblem = entity.getColorProblem();
        if (ColorProblem != null) {
            stmt.bindString(8, ColorProblem);
        }
 
        String ColorGoal = entity.getColorGoal();
        if (ColorGoal != null) {
            stmt.bindString(9, ColorGoal);
        }
 
        String ColorObjective = entity.getColorObjective();
        if (ColorObjective != null) {
            stmt.bindString(10, ColorObjective);
        }
 
        String ColorIntervention = entity.getColorIntervention();
        if (ColorIntervention != null) {
            stmt.bindString(11, ColorIntervention);
        }
 
        String LabelProblem = entity.getLabelProblem();
        if (LabelProblem != null) {
            stmt.bindString(12, LabelProblem);
        }
 
        String LabelGoal = entity.getLabelGoal();
        if (LabelGoal != null) {
            stmt.bindString(13, LabelGoal);
        }
 
        String LabelObjective = entity.getLabelObjective();
        if (LabelObjective != null) {
            stmt.bindString(14, LabelObjective);
        }
 
        String LabelIntervention = entity.getLabelIntervention();
        if (LabelIntervention != null) {
            stmt.bindString(15, LabelIntervention);
        }
 
        Long ClientId = entity.getClientId();
        if (ClientId != null) {
            stmt.bindLong(16, ClientId);
        }
 
        Long ProgramId = entity.getProgramId();
        if (ProgramId != null) {
            stmt.bindLong(17, ProgramId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TxPlus entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; both
        // overloads must keep identical parameter numbers or one write path would put values into
        // the wrong columns.
        stmt.clearBindings();
 
        Long TxplusId = entity.getTxplusId();
        if (TxplusId != null) {
            stmt.bindLong(1, TxplusId);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        String ProgramDesc = entity.getProgramDesc();
        if (ProgramDesc != null) {
            stmt.bindString(3, ProgramDesc);
        }
        stmt.bindLong(4, entity.getActive() ? 1L: 0L);
 
        org.joda.time.DateTime StartDate = entity.getStartDate();
        if (StartDate != null) {
            stmt.bindLong(5, StartDateConverter.convertToDatabaseValue(StartDate));
        }
 
        org.joda.time.DateTime EndDate = entity.getEndDate();
        if (EndDate != null) {
            stmt.bindLong(6, EndDateConverter.convertToDatabaseValue(EndDate));
        }
 
        org.joda.time.DateTime TargetDate = entity.getTargetDate();
        if (TargetDate != null) {
            stmt.bindLong(7, TargetDateConverter.convertToDatabaseValue(TargetDate));
        }
 
        String ColorProblem = entity.getColorProblem();
        if (ColorProblem != null) {
            stmt.bindString(8, ColorProblem);
        }
 
        String ColorGoal = entity.getColorGoal();
        if (ColorGoal != null) {
            stmt.bindString(9, ColorGoal);
        }
 
        String ColorObjective = entity.getColorObjective();
        if (ColorObjective != null) {
            stmt.bindString(10, ColorObjective);
        }
 
        String ColorIntervention = entity.getColorIntervention();
        if (ColorIntervention != null) {
            stmt.bindString(11, ColorIntervention);
        }
 
        String LabelProblem = entity.getLabelProblem();
        if (LabelProblem != null) {
            stmt.bindString(12, LabelProblem);
        }
 
        String LabelGoal = entity.getLabelGoal();
        if (LabelGoal != null) {
            stmt.bindString(13, LabelGoal);
        }
 
        String LabelObjective = entity.getLabelObjective();
        if (LabelObjective != null) {
            stmt.bindString(14, LabelObjective);
        }
 
        String LabelIntervention = entity.getLabelIntervention();
        if (LabelIntervention != null) {
            stmt.bindString(15, LabelIntervention);
        }
 
        Long ClientId = entity.getClientId();
        if (ClientId != null) {
            stmt.bindLong(16, ClientId);
        }
 
        Long ProgramId = entity.getProgramId();
        if (ProgramId != null) {
            stmt.bindLong(17, ProgramId);
        }
    }

    @Override
    protected final void attachEntity(TxPlus entity) {
        super.attachEntity(entity);
        // Gives the entity the session reference, which is null when this DAO was built without
        // one.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, read at offset plus zero; a NULL column
        // yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TxPlus readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the Property positions, each read at offset plus its
        // position, with NULL columns turned into null. The offset lets the same mapping read from
        // a wider joined row. Active uses getShort != 0, so any nonzero stored value reads as
        // true.
        TxPlus entity = new TxPlus( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // TxplusId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ProgramDesc
            cursor.getShort(offset + 3) != 0, // Active
            cursor.isNull(offset + 4) ? null : StartDateConverter.convertToEntityProperty(cursor.getLong(offset + 4)), // StartDate
            cursor.isNull(offset + 5) ? null : EndDateConverter.convertToEntityProperty(cursor.getLong(offset + 5)), // EndDate
            cursor.isNull(offset + 6) ? null : TargetDateConverter.convertToEntityProperty(cursor.getLong(offset + 6)), // TargetDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ColorProblem
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ColorGoal
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ColorObjective
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ColorIntervention
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // LabelProblem
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // LabelGoal
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // LabelObjective
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // LabelIntervention
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // ClientId
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16) // ProgramId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TxPlus entity, int offset) {
        // Refills an existing instance in place, using the same offsets, null handling and date
        // conversion as the constructor path above.
        entity.setTxplusId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProgramDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setActive(cursor.getShort(offset + 3) != 0);
 
        entity.setStartDate(cursor.isNull(offset + 4) ? null : StartDateConverter.convertToEntityProperty(cursor.getLong(offset + 4)));
        entity.setEndDate(cursor.isNull(offset + 5) ? null : EndDateConverter.convertToEntityProperty(cursor.getLong(offset + 5)));
        entity.setTargetDate(cursor.isNull(offset + 6) ? null : TargetDateConverter.convertToEntityProperty(cursor.getLong(offset + 6)));
        entity.setColorProblem(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setColorGoal(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setColorObjective(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setColorIntervention(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLabelProblem(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLabelGoal(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLabelObjective(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLabelIntervention(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setClientId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setProgramId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TxPlus entity, long rowId) {
        // After an insert, the new row id becomes the entity's id, because TXPLUS_ID is the
        // table's INTEGER PRIMARY KEY; for example, a new row with rowId 42 leaves getTxplusId()
        // returning 42.
        entity.setTxplusId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TxPlus entity) {
        // A null entity yields a null key instead of an exception, whereas hasKey dereferences its
        // argument directly.
        if(entity != null) {
            return entity.getTxplusId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TxPlus entity) {
        // True once an id is present, whether set by the caller or by updateKeyAfterInsert.
        return entity.getTxplusId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates and refreshes for this entity type.
        return true;
    }
    
    /** Internal query to resolve the "txPlusList" to-many relationship of Client. */
    public List<TxPlus> _queryClient_TxPlusList(Long clientId) {
        // The synchronized block ensures the shared query is built only once. It is built with a
        // null placeholder, and the real id is supplied on each call through setParameter(0, ...).
        // For example, clientId 5 lists the rows whose CLIENT_ID is 5.
        synchronized (this) {
            if (client_TxPlusListQuery == null) {
                QueryBuilder<TxPlus> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ClientId.eq(null));
                client_TxPlusListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting the
        // parameter here does not touch the instance another thread is using.
        Query<TxPlus> query = client_TxPlusListQuery.forCurrentThread();
        query.setParameter(0, clientId);
        return query.list();
    }

    /** Internal query to resolve the "txPlusList" to-many relationship of Program. */
    public List<TxPlus> _queryProgram_TxPlusList(Long programId) {
        // Same lazy, once-only build as the client query, here matching on PROGRAM_ID.
        synchronized (this) {
            if (program_TxPlusListQuery == null) {
                QueryBuilder<TxPlus> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ProgramId.eq(null));
                program_TxPlusListQuery = queryBuilder.build();
            }
        }
        Query<TxPlus> query = program_TxPlusListQuery.forCurrentThread();
        query.setParameter(0, programId);
        return query.list();
    }

    /**
     * Column order is TX_PLUS columns as T, then Client columns as T0, then Program columns as T1;
     * loadCurrentDeep reads the cursor by that exact order. LEFT JOIN keeps TxPlus rows whose
     * client or program id is null or unmatched, with the joined columns NULL. The trailing space
     * lets callers append a WHERE clause directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getClientDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getProgramDao().getAllColumns());
            builder.append(" FROM TX_PLUS T");
            builder.append(" LEFT JOIN CLIENT T0 ON T.\"CLIENT_ID\"=T0.\"CLIENT_ID\"");
            builder.append(" LEFT JOIN PROGRAM T1 ON T.\"PROGRAM_ID\"=T1.\"PROGRAM_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected TxPlus loadCurrentDeep(Cursor cursor, boolean lock) {
        // TxPlus columns start at cursor position 0, and the next offset is the count of this
        // DAO's columns (17). For example, if the Client DAO has n columns, the Program columns
        // start at 17 + n.
        TxPlus entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // The Client object is read from the joined T0 columns through the Client DAO, starting
        // right after the TX_PLUS columns.
        entity.setClient(loadCurrentOther(daoSession.getClientDao(), cursor, offset));
        offset += daoSession.getClientDao().getAllColumns().length;

        entity.setProgram(loadCurrentOther(daoSession.getProgramDao(), cursor, offset));

        return entity;    
    }

    public TxPlus loadDeep(Long key) {
        // Checks through the base class that the entity has a single primary key, because the key
        // below is passed as the only bind argument.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality test with a placeholder for the primary key column, qualified by the
        // alias T, since the joined tables share column names.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as text; it fills the single placeholder added above.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // Zero rows return null, and more than one row throws IllegalStateException with the
            // row count; only exactly one row is loaded.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this single load holds no lock on the identity scope; the
            // batch loader locks once and passes false instead.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new TxPlus objects. */
    public List<TxPlus> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // The list is pre-sized to the cursor's row count.
        List<TxPlus> list = new ArrayList<TxPlus>(count);
        
        if (cursor.moveToFirst()) {
            // identityScope is null when the DAO runs without one. When it is present, it is
            // locked once for the whole loop, and room is reserved for every row, instead of
            // locking for each entity.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps the scope usable even if reading a row throws partway
                // through.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // An empty cursor gives an empty list, and the identity scope is never locked. The cursor
        // stays open for the caller to close.
        return list;
    }
    
    protected List<TxPlus> loadDeepAllAndCloseCursor(Cursor cursor) {
        // Unlike loadAllDeepFromCursor, this method owns the cursor and closes it even when
        // reading fails.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<TxPlus> queryDeep(String where, String... selectionArg) {
        // The where text is appended straight after the joined SELECT, so it must begin with its
        // own keyword, e.g. "WHERE T.\"ACTIVE\"=?" with argument "1". Columns shared by the joined
        // tables need the T, T0 or T1 alias, and selectionArg fills the placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
