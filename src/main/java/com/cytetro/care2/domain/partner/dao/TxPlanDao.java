/*
 * Maps TxPlan entities to and from the TX_PLAN SQLite table through greenDAO's AbstractDao, keyed
 * by the nullable Long TX_ID. Writes go through the two bindValues methods, which bind fields to
 * statement slots numbered one above each Properties ordinal. Reads go through readKey and
 * readEntity, which use the ordinal itself as a cursor offset, so the schema, Properties, binding
 * and reading must all keep the same column order. The five date columns pass through their own
 * DateTimeConverter and are stored as INTEGER. Three cached queries fetch the plans linked to a
 * client, program or visit, and the deep-load methods join CLIENT, PROGRAM and VISIT in one
 * SELECT, relying on the DaoSession given to the two-argument constructor.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.TxPlan;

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
 * DAO for table "TX_PLAN".
*/
public class TxPlanDao extends AbstractDao<TxPlan, Long> {

    public static final String TABLENAME = "TX_PLAN";

    /**
     * Properties of entity TxPlan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is both the cursor offset read by readKey and the first bind slot. The true
         * flag marks it as the primary key, and its boxed Long type lets it be null before insert.
         */
        public final static Property TxId = new Property(0, Long.class, "TxId", true, "TX_ID");
        public final static Property ItcHtml = new Property(1, String.class, "ItcHtml", false, "ITC_HTML");
        public final static Property Goals = new Property(2, String.class, "Goals", false, "GOALS");
        public final static Property ExternalId = new Property(3, String.class, "ExternalId", false, "EXTERNAL_ID");
        /**
         * Ordinals 4 to 6 use primitive long, matching NOT NULL columns: binding writes them
         * unconditionally and reading takes cursor.getLong without a null check.
         */
        public final static Property TxCategoryId = new Property(4, long.class, "TxCategoryId", false, "TX_CATEGORY_ID");
        public final static Property CreatedByEmployeeId = new Property(5, long.class, "CreatedByEmployeeId", false, "CREATED_BY_EMPLOYEE_ID");
        public final static Property UpdatedByEmployeeId = new Property(6, long.class, "UpdatedByEmployeeId", false, "UPDATED_BY_EMPLOYEE_ID");
        /**
         * Date properties are declared with Long column types even though the entity holds
         * DateTime; the converter fields below do the translation.
         */
        public final static Property DateStarted = new Property(7, Long.class, "DateStarted", false, "DATE_STARTED");
        public final static Property DateEnded = new Property(8, Long.class, "DateEnded", false, "DATE_ENDED");
        public final static Property DateTargeted = new Property(9, Long.class, "DateTargeted", false, "DATE_TARGETED");
        public final static Property DateCreated = new Property(10, Long.class, "DateCreated", false, "DATE_CREATED");
        public final static Property DateUpdated = new Property(11, Long.class, "DateUpdated", false, "DATE_UPDATED");
        public final static Property ClientId = new Property(12, Long.class, "ClientId", false, "CLIENT_ID");
        public final static Property ProgramId = new Property(13, Long.class, "ProgramId", false, "PROGRAM_ID");
        public final static Property ClientVisitId = new Property(14, Long.class, "ClientVisitId", false, "CLIENT_VISIT_ID");
    }

    /**
     * One converter per date column; bindValues and both readEntity methods use the matching one
     * for ordinals 7 to 11.
     */
    private final DateTimeConverter DateStartedConverter = new DateTimeConverter();
    private final DateTimeConverter DateEndedConverter = new DateTimeConverter();
    private final DateTimeConverter DateTargetedConverter = new DateTimeConverter();
    private final DateTimeConverter DateCreatedConverter = new DateTimeConverter();
    private final DateTimeConverter DateUpdatedConverter = new DateTimeConverter();

    /**
     * Stays null when the one-argument constructor is used; attachEntity then hands null to each
     * entity, and getSelectDeep and loadCurrentDeep would fail on their daoSession lookups.
     */
    private DaoSession daoSession;

    /**
     * Relation queries are built once on first use under the DAO's lock and then reused with a new
     * parameter on each call.
     */
    private Query<TxPlan> client_TxPlanListQuery;
    private Query<TxPlan> program_TxPlanListQuery;
    private Query<TxPlan> visit_TxPlanListQuery;

    public TxPlanDao(DaoConfig config) {
        super(config);
    }

    public TxPlanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "TX_PLAN" (...),
        // so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals. AUTOINCREMENT on TX_ID lets SQLite
        // assign the key when TxId is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"TX_PLAN\" (" + //
                "\"TX_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: TxId
                "\"ITC_HTML\" TEXT," + // 1: ItcHtml
                "\"GOALS\" TEXT," + // 2: Goals
                "\"EXTERNAL_ID\" TEXT," + // 3: ExternalId
                "\"TX_CATEGORY_ID\" INTEGER NOT NULL ," + // 4: TxCategoryId
                "\"CREATED_BY_EMPLOYEE_ID\" INTEGER NOT NULL ," + // 5: CreatedByEmployeeId
                "\"UPDATED_BY_EMPLOYEE_ID\" INTEGER NOT NULL ," + // 6: UpdatedByEmployeeId
                "\"DATE_STARTED\" INTEGER," + // 7: DateStarted
                "\"DATE_ENDED\" INTEGER," + // 8: DateEnded
                "\"DATE_TARGETED\" INTEGER," + // 9: DateTargeted
                "\"DATE_CREATED\" INTEGER," + // 10: DateCreated
                "\"DATE_UPDATED\" INTEGER," + // 11: DateUpdated
                "\"CLIENT_ID\" INTEGER," + // 12: ClientId
                "\"PROGRAM_ID\" INTEGER," + // 13: ProgramId
                "\"CLIENT_VISIT_ID\" INTEGER);"); // 14: ClientVisitId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TX_PLAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TxPlan entity) {
        // Statements are reused across entities, so clearing first makes every null field skipped
        // below bind as SQL NULL rather than keep the previous entity's value.
        stmt.clearBindings();

        // Slot numbers are the Properties ordinal plus one because SQLite parameters are 1-based;
        // for example, ClientId has ordinal 12 and binds at slot 13. A null TxId leaves slot 1
        // NULL so the insert gets a new key.
        Long TxId = entity.getTxId();
        if (TxId != null) {
            stmt.bindLong(1, TxId);
        }

        String ItcHtml = entity.getItcHtml();
        if (ItcHtml != null) {
            stmt.bindString(2, ItcHtml);
        }

        String Goals = entity.getGoals();
        if (Goals != null) {
            stmt.bindString(3, Goals);
        }

        String ExternalId = entity.getExternalId();
        if (ExternalId != null) {
            stmt.bindString(4, ExternalId);
        }
        // These three are primitives and can never be null, so they are always bound, matching
        // their NOT NULL columns.
        stmt.bindLong(5, entity.getTxCategoryId());
        stmt.bindLong(6, entity.getCreatedByEmployeeId());
        stmt.bindLong(7, entity.getUpdatedByEmployeeId());

        // Only non-null dates reach the converter; a null date leaves its cleared slot in place
        // and is stored as NULL.
        DateTime DateStarted = entity.getDateStarted();
        if (DateStarted != null) {
            stmt.bindLong(8, DateStartedConverter.convertToDatabaseValue(DateStarted));
        }

        DateTime DateEnded = entity.getDateEnded();
        if (DateEnded != null) {
            stmt.bindLong(9, DateEndedConverter.convertToDatabaseValue(DateEnded));
        }

        DateTime DateTargeted = entity.getDateTargeted();
        if (DateTargeted != null) {
            stmt.bindLong(10, DateTargetedConverter.convertToDatabaseValue(DateTargeted));
        }

        DateTime DateCreated = entity.getDateCreated();
        if (DateCreated != null) {
            stmt.bindLong(11, DateCreatedConverter.convertToDatabaseValue(DateCreated));
        }

        DateTime DateUpdated = entity.getDateUpdated();
        if (DateUpdated != null) {
            stmt.bindLong(12, DateUpdatedConverter.convertToDatabaseValue(DateUpdated));
        }

        Long ClientId = entity.getClientId();
        if (ClientId != null) {
            stmt.bindLong(13, ClientId);
        }

        Long ProgramId = entity.getProgramId();
        if (ProgramId != null) {
            stmt.bindLong(14, ProgramId);
        }

        Long ClientVisitId = entity.getClientVisitId();
        if (ClientVisitId != null) {
            stmt.bindLong(15, ClientVisitId);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload but on a raw Android
     * SQLiteStatement; any change to columns or slots has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TxPlan entity) {
        stmt.clearBindings();

        Long TxId = entity.getTxId();
        if (TxId != null) {
            stmt.bindLong(1, TxId);
        }

        String ItcHtml = entity.getItcHtml();
        if (ItcHtml != null) {
            stmt.bindString(2, ItcHtml);
        }

        String Goals = entity.getGoals();
        if (Goals != null) {
            stmt.bindString(3, Goals);
        }

        String ExternalId = entity.getExternalId();
        if (ExternalId != null) {
            stmt.bindString(4, ExternalId);
        }
        stmt.bindLong(5, entity.getTxCategoryId());
        stmt.bindLong(6, entity.getCreatedByEmployeeId());
        stmt.bindLong(7, entity.getUpdatedByEmployeeId());

        DateTime DateStarted = entity.getDateStarted();
        if (DateStarted != null) {
            stmt.bindLong(8, DateStartedConverter.convertToDatabaseValue(DateStarted));
        }

        DateTime DateEnded = entity.getDateEnded();
        if (DateEnded != null) {
            stmt.bindLong(9, DateEndedConverter.convertToDatabaseValue(DateEnded));
        }

        DateTime DateTargeted = entity.getDateTargeted();
        if (DateTargeted != null) {
            stmt.bindLong(10, DateTargetedConverter.convertToDatabaseValue(DateTargeted));
        }

        DateTime DateCreated = entity.getDateCreated();
        if (DateCreated != null) {
            stmt.bindLong(11, DateCreatedConverter.convertToDatabaseValue(DateCreated));
        }

        DateTime DateUpdated = entity.getDateUpdated();
        if (DateUpdated != null) {
            stmt.bindLong(12, DateUpdatedConverter.convertToDatabaseValue(DateUpdated));
        }

        Long ClientId = entity.getClientId();
        if (ClientId != null) {
            stmt.bindLong(13, ClientId);
        }

        Long ProgramId = entity.getProgramId();
        if (ProgramId != null) {
            stmt.bindLong(14, ProgramId);
        }

        Long ClientVisitId = entity.getClientVisitId();
        if (ClientVisitId != null) {
            stmt.bindLong(15, ClientVisitId);
        }
    }

    @Override
    protected final void attachEntity(TxPlan entity) {
        super.attachEntity(entity);
        // Hands the entity this DAO's session so it can reach other DAOs; the value is null if the
        // session-less constructor built this DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset, so a joined cursor can read it from a later
        // position; SQL NULL becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public TxPlan readEntity(Cursor cursor, int offset) {
        // Each constructor argument reads the column at offset plus its ordinal. With offset 0 and
        // a row whose DATE_ENDED is NULL, position 8 yields null rather than a converted 0.
        // Columns 4 to 6 skip the null check because the schema forbids NULL there.
        TxPlan entity = new TxPlan( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // TxId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ItcHtml
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Goals
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ExternalId
                cursor.getLong(offset + 4), // TxCategoryId
                cursor.getLong(offset + 5), // CreatedByEmployeeId
                cursor.getLong(offset + 6), // UpdatedByEmployeeId
                cursor.isNull(offset + 7) ? null : DateStartedConverter.convertToEntityProperty(cursor.getLong(offset + 7)), // DateStarted
                cursor.isNull(offset + 8) ? null : DateEndedConverter.convertToEntityProperty(cursor.getLong(offset + 8)), // DateEnded
                cursor.isNull(offset + 9) ? null : DateTargetedConverter.convertToEntityProperty(cursor.getLong(offset + 9)), // DateTargeted
                cursor.isNull(offset + 10) ? null : DateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 10)), // DateCreated
                cursor.isNull(offset + 11) ? null : DateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 11)), // DateUpdated
                cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // ClientId
                cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // ProgramId
                cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14) // ClientVisitId
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, TxPlan entity, int offset) {
        // Refills an existing instance in place with the same column mapping as the constructing
        // readEntity, so the two must change together.
        entity.setTxId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItcHtml(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGoals(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExternalId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTxCategoryId(cursor.getLong(offset + 4));
        entity.setCreatedByEmployeeId(cursor.getLong(offset + 5));
        entity.setUpdatedByEmployeeId(cursor.getLong(offset + 6));
        entity.setDateStarted(cursor.isNull(offset + 7) ? null : DateStartedConverter.convertToEntityProperty(cursor.getLong(offset + 7)));
        entity.setDateEnded(cursor.isNull(offset + 8) ? null : DateEndedConverter.convertToEntityProperty(cursor.getLong(offset + 8)));
        entity.setDateTargeted(cursor.isNull(offset + 9) ? null : DateTargetedConverter.convertToEntityProperty(cursor.getLong(offset + 9)));
        entity.setDateCreated(cursor.isNull(offset + 10) ? null : DateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 10)));
        entity.setDateUpdated(cursor.isNull(offset + 11) ? null : DateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 11)));
        entity.setClientId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setProgramId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setClientVisitId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(TxPlan entity, long rowId) {
        // Receives the SQLite row id after an insert. Because TX_ID is an INTEGER PRIMARY KEY it
        // is that row id, so copying it back gives the entity its new key.
        entity.setTxId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(TxPlan entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getTxId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(TxPlan entity) {
        return entity.getTxId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true declares that entities can be refilled in place, which is what the
        // three-argument readEntity does.
        return true;
    }

    /**
     * Internal query to resolve the "Client_TxPlanList" to-many relationship of Client.
     */
    public List<TxPlan> _queryClient_TxPlanList(Long clientId) {
        // The lock only guards the one-time build, so two threads cannot both create and store the
        // query; running the built query happens outside the lock.
        synchronized (this) {
            if (client_TxPlanListQuery == null) {
                QueryBuilder<TxPlan> queryBuilder = queryBuilder();
                // eq(null) only creates the CLIENT_ID = ? placeholder; the real id is supplied on
                // each call as parameter index 0.
                queryBuilder.where(Properties.ClientId.eq(null));
                client_TxPlanListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance owned by this thread, so setting the parameter
        // here cannot change the value another thread sees while running the same query.
        Query<TxPlan> query = client_TxPlanListQuery.forCurrentThread();
        query.setParameter(0, clientId);
        return query.list();
    }

    /**
     * Internal query to resolve the "program_TxPlanList" to-many relationship of Program.
     */
    public List<TxPlan> _queryProgram_TxPlanList(Long programId) {
        // Uses the same lazy build and per-thread parameter pattern as the client query, filtering
        // on PROGRAM_ID.
        synchronized (this) {
            if (program_TxPlanListQuery == null) {
                QueryBuilder<TxPlan> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ProgramId.eq(null));
                program_TxPlanListQuery = queryBuilder.build();
            }
        }
        Query<TxPlan> query = program_TxPlanListQuery.forCurrentThread();
        query.setParameter(0, programId);
        return query.list();
    }

    /**
     * Internal query to resolve the "visit_TxPlanList" to-many relationship of Visit.
     */
    public List<TxPlan> _queryVisit_TxPlanList(Long clientVisitId) {
        // Uses the same pattern, filtering on CLIENT_VISIT_ID with the visit key as the parameter.
        synchronized (this) {
            if (visit_TxPlanListQuery == null) {
                QueryBuilder<TxPlan> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ClientVisitId.eq(null));
                visit_TxPlanListQuery = queryBuilder.build();
            }
        }
        Query<TxPlan> query = visit_TxPlanListQuery.forCurrentThread();
        query.setParameter(0, clientVisitId);
        return query.list();
    }

    /**
     * Holds the cached deep SELECT text, built on first call and reused by loadDeep and queryDeep.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Column blocks are appended in the order TX_PLAN, CLIENT, PROGRAM, VISIT, and
            // loadCurrentDeep walks the cursor in exactly that order; reordering one side without
            // the other would misread every row.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getClientDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getProgramDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getVisitDao().getAllColumns());
            // LEFT JOINs keep a plan whose client, program or visit id is null or has no matching
            // row; the joined columns then come back NULL.
            builder.append(" FROM TX_PLAN T");
            builder.append(" LEFT JOIN CLIENT T0 ON T.\"CLIENT_ID\"=T0.\"CLIENT_ID\"");
            builder.append(" LEFT JOIN PROGRAM T1 ON T.\"PROGRAM_ID\"=T1.\"PROGRAM_ID\"");
            builder.append(" LEFT JOIN VISIT T2 ON T.\"CLIENT_VISIT_ID\"=T2.\"CLIENT_VISIT_ID\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    /**
     * lock is forwarded to loadCurrent for the identity scope. loadDeep passes true, while
     * loadAllDeepFromCursor passes false because it already holds the scope lock.
     */
    protected TxPlan loadCurrentDeep(Cursor cursor, boolean lock) {
        TxPlan entity = loadCurrent(cursor, 0, lock);
        // Offsets accumulate: TX_PLAN has 15 columns, so client data starts at cursor column 15;
        // if CLIENT had 10 columns, program data would start at 25.
        int offset = getAllColumns().length;

        // Each related object is read from its own block of the same cursor row and attached to
        // the plan.
        entity.setClient(loadCurrentOther(daoSession.getClientDao(), cursor, offset));
        offset += daoSession.getClientDao().getAllColumns().length;

        entity.setProgram(loadCurrentOther(daoSession.getProgramDao(), cursor, offset));
        offset += daoSession.getProgramDao().getAllColumns().length;

        entity.setVisit(loadCurrentOther(daoSession.getVisitDao(), cursor, offset));

        return entity;
    }

    public TxPlan loadDeep(Long key) {
        // Deep loading by key assumes a single-column primary key; TX_ID is the only key column
        // here.
        assertSinglePk();
        // A null key returns null without querying.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."TX_ID"=? so the key is bound as the single string argument below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);
        try {
            // An empty result gives null. More than one row means the key is not unique, and that
            // is reported instead of silently using the first row.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closes the cursor on every path, including the exception above.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new TxPlan objects. */
    public List<TxPlan> loadAllDeepFromCursor(Cursor cursor) {
        // Sizes the list to the row count up front.
        int count = cursor.getCount();
        List<TxPlan> list = new ArrayList<TxPlan>(count);

        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and room is reserved for count
            // entries, so each row is loaded with lock false. An empty cursor returns an empty
            // list without locking.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps an exception while reading a row from leaving the
                // scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /**
     * Closes the cursor even when reading throws, so callers must not use it afterwards.
     */
    protected List<TxPlan> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }


    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<TxPlan> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the JOIN clauses, so it must begin with WHERE or
        // another clause and use ? placeholders for selectionArg, e.g. queryDeep("WHERE
        // T.\"CLIENT_ID\"=?", "42").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
