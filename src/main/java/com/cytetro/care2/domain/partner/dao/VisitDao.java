/*
 * Maps Visit entities to the VISIT SQLite table through greenDAO. It creates and drops the table,
 * binds entity fields to statement parameters for inserts and updates, and rebuilds entities from
 * cursor rows. DateTime fields pass through per-column DateTimeConverter instances so they are
 * stored in INTEGER columns. Four lazily built queries fetch the visits sharing a plan, visit
 * type, location or client id. The deep-load methods join VISIT to four related tables in one
 * SELECT, then slice each row by column offsets into a Visit and its related objects, so the
 * column order in createTable, Properties, bindValues and readEntity must stay aligned.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.Visit;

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
 * DAO for table "VISIT".
*/
public class VisitDao extends AbstractDao<Visit, Long> {

    public static final String TABLENAME = "VISIT";

    /**
     * Properties of entity Visit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 give each column's position in a row: readEntity reads at offset plus
         * ordinal and bindValues binds at ordinal plus one, because statement parameters are
         * 1-based. Only ClientVisitId is flagged as the primary key.
         */
        public final static Property ClientVisitId = new Property(0, Long.class, "ClientVisitId", true, "CLIENT_VISIT_ID");
        public final static Property TimeOut = new Property(1, Long.class, "TimeOut", false, "TIME_OUT");
        public final static Property TransferDate = new Property(2, Long.class, "TransferDate", false, "TRANSFER_DATE");
        /**
         * Declared as a primitive boolean, so it is never null; it is stored as 1 or 0 in a NOT
         * NULL column.
         */
        public final static Property IsPdfSaved = new Property(3, boolean.class, "IsPdfSaved", false, "IS_PDF_SAVED");
        public final static Property PlanId = new Property(4, Long.class, "PlanId", false, "PLAN_ID");
        public final static Property VisitTypeId = new Property(5, Long.class, "VisitTypeId", false, "VISIT_TYPE_ID");
        public final static Property LocationId = new Property(6, Long.class, "LocationId", false, "LOCATION_ID");
        public final static Property ClientId = new Property(7, Long.class, "ClientId", false, "CLIENT_ID");
        public final static Property TimeIn = new Property(8, Long.class, "TimeIn", false, "TIME_IN");
    }

    /**
     * Set only by the two-argument constructor; attachEntity stores it on each attached Visit, and
     * the deep-load SQL and offsets get the related DAOs from it.
     */
    private DaoSession daoSession;

    /**
     * Each relationship query is built once on first use and then reused; the null check and build
     * are guarded by synchronized(this).
     */
    private Query<Visit> client_VisitListQuery;
    private Query<Visit> location_VisitListQuery;
    private Query<Visit> scheduleItem_VisitListQuery;
    private Query<Visit> visitType_VisitListQuery;

    /**
     * One converter per DateTime column turns a DateTime into the long bound to its INTEGER
     * column, and turns the stored long back into a DateTime when reading.
     */
    private final DateTimeConverter TimeOutConverter = new DateTimeConverter();
    private final DateTimeConverter TransferDateConverter = new DateTimeConverter();
    private final DateTimeConverter TimeInConverter = new DateTimeConverter();

    public VisitDao(DaoConfig config) {
        super(config);
    }
    
    public VisitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the INTEGER PRIMARY KEY lets SQLite assign the id when CLIENT_VISIT_ID
        // is left unbound; passing ifNotExists as true makes a call on an existing table do
        // nothing.
        db.execSQL("CREATE TABLE " + constraint + "\"VISIT\" (" + //
                "\"CLIENT_VISIT_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ClientVisitId
                "\"TIME_OUT\" INTEGER," + // 1: TimeOut
                "\"TRANSFER_DATE\" INTEGER," + // 2: TransferDate
                "\"IS_PDF_SAVED\" INTEGER NOT NULL ," + // 3: IsPdfSaved
                "\"PLAN_ID\" INTEGER," + // 4: PlanId
                "\"VISIT_TYPE_ID\" INTEGER," + // 5: VisitTypeId
                "\"LOCATION_ID\" INTEGER," + // 6: LocationId
                "\"CLIENT_ID\" INTEGER," + // 7: ClientId
                "\"TIME_IN\" INTEGER);"); // 8: TimeIn
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VISIT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Visit entity) {
        // Clearing matters because greenDAO reuses statements: a null field is simply not bound,
        // so after clearing it goes in as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long ClientVisitId = entity.getClientVisitId();
        if (ClientVisitId != null) {
            // Leaving the id unbound lets SQLite generate the key on insert; a set id is written
            // as given.
            stmt.bindLong(1, ClientVisitId);
        }
 
        DateTime TimeOut = entity.getTimeOut();
        if (TimeOut != null) {
            stmt.bindLong(2, TimeOutConverter.convertToDatabaseValue(TimeOut));
        }
 
        DateTime TransferDate = entity.getTransferDate();
        if (TransferDate != null) {
            stmt.bindLong(3, TransferDateConverter.convertToDatabaseValue(TransferDate));
        }
        // A saved PDF binds 1, otherwise 0, matching the getShort(...) != 0 test in readEntity.
        stmt.bindLong(4, entity.getIsPdfSaved() ? 1L: 0L);
 
        Long PlanId = entity.getPlanId();
        if (PlanId != null) {
            stmt.bindLong(5, PlanId);
        }
 
        Long VisitTypeId = entity.getVisitTypeId();
        if (VisitTypeId != null) {
            stmt.bindLong(6, VisitTypeId);
        }
 
        Long LocationId = entity.getLocationId();
        if (LocationId != null) {
            stmt.bindLong(7, LocationId);
        }
 
        Long ClientId = entity.getClientId();
        if (ClientId != null) {
            stmt.bindLong(8, ClientId);
        }
 
        DateTime TimeIn = entity.getTimeIn();
        if (TimeIn != null) {
            stmt.bindLong(9, TimeInConverter.convertToDatabaseValue(TimeIn));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Visit entity) {
        // Same bindings as the DatabaseStatement overload, for a raw Android SQLiteStatement; any
        // column change must be made in both.
        stmt.clearBindings();
 
        Long ClientVisitId = entity.getClientVisitId();
        if (ClientVisitId != null) {
            stmt.bindLong(1, ClientVisitId);
        }
 
        DateTime TimeOut = entity.getTimeOut();
        if (TimeOut != null) {
            stmt.bindLong(2, TimeOutConverter.convertToDatabaseValue(TimeOut));
        }
 
        DateTime TransferDate = entity.getTransferDate();
        if (TransferDate != null) {
            stmt.bindLong(3, TransferDateConverter.convertToDatabaseValue(TransferDate));
        }
        stmt.bindLong(4, entity.getIsPdfSaved() ? 1L: 0L);
 
        Long PlanId = entity.getPlanId();
        if (PlanId != null) {
            stmt.bindLong(5, PlanId);
        }
 
        Long VisitTypeId = entity.getVisitTypeId();
        if (VisitTypeId != null) {
            stmt.bindLong(6, VisitTypeId);
        }
 
        Long LocationId = entity.getLocationId();
        if (LocationId != null) {
            stmt.bindLong(7, LocationId);
        }
 
        Long ClientId = entity.getClientId();
        if (ClientId != null) {
            stmt.bindLong(8, ClientId);
        }
 
        DateTime TimeIn = entity.getTimeIn();
        if (TimeIn != null) {
            stmt.bindLong(9, TimeInConverter.convertToDatabaseValue(TimeIn));
        }
    }

    @Override
    protected final void attachEntity(Visit entity) {
        // After the base class attaches the entity, this DAO's session is stored on it as well.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the row, so it is read at offset +
        // 0 even when the slice starts later in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Visit readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, so a NULL becomes a null field rather
        // than whatever getLong returns for it.
        Visit entity = new Visit( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ClientVisitId
            cursor.isNull(offset + 1) ? null : TimeOutConverter.convertToEntityProperty(cursor.getLong(offset + 1)), // TimeOut
            cursor.isNull(offset + 2) ? null : TransferDateConverter.convertToEntityProperty(cursor.getLong(offset + 2)), // TransferDate
            cursor.getShort(offset + 3) != 0, // IsPdfSaved
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // PlanId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // VisitTypeId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // LocationId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // ClientId
            cursor.isNull(offset + 8) ? null : TimeInConverter.convertToEntityProperty(cursor.getLong(offset + 8)) // TimeIn
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Visit entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping as the
        // constructor-based readEntity, including the id.
        entity.setClientVisitId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimeOut(cursor.isNull(offset + 1) ? null : TimeOutConverter.convertToEntityProperty(cursor.getLong(offset + 1)));
        entity.setTransferDate(cursor.isNull(offset + 2) ? null : TransferDateConverter.convertToEntityProperty(cursor.getLong(offset + 2)));
        entity.setIsPdfSaved(cursor.getShort(offset + 3) != 0);
        entity.setPlanId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setVisitTypeId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setLocationId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setClientId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setTimeIn(cursor.isNull(offset + 8) ? null : TimeInConverter.convertToEntityProperty(cursor.getLong(offset + 8)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Visit entity, long rowId) {
        // CLIENT_VISIT_ID is an INTEGER PRIMARY KEY, which SQLite uses as the rowid, so the
        // insert's rowId is the new key: inserting a Visit with a null id that SQLite numbers 42
        // leaves getClientVisitId() returning 42.
        entity.setClientVisitId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Visit entity) {
        // A null entity yields null rather than an exception.
        if(entity != null) {
            return entity.getClientVisitId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Visit entity) {
        // A null id is read as an entity that has not been inserted yet.
        return entity.getClientVisitId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write generated keys back through updateKeyAfterInsert.
        return true;
    }
    
    /** Internal query to resolve the "scheduleItem_VisitList" to-many relationship of ScheduleItem. */
    public List<Visit> _queryScheduleItem_VisitList(Long planId) {
        // The lock only covers the one-time build; eq(null) creates the placeholder for parameter
        // 0, which is replaced on every call.
        synchronized (this) {
            if (scheduleItem_VisitListQuery == null) {
                QueryBuilder<Visit> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.PlanId.eq(null));
                scheduleItem_VisitListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own copy, so setting the parameter does
        // not disturb the same query in use on another thread.
        Query<Visit> query = scheduleItem_VisitListQuery.forCurrentThread();
        query.setParameter(0, planId);
        // Returns the visits whose PLAN_ID equals planId, or an empty list when none match.
        return query.list();
    }

    /** Internal query to resolve the "visitType_VisitList" to-many relationship of VisitType. */
    public List<Visit> _queryVisitType_VisitList(Long visitTypeId) {
        // Same one-time build and per-thread copy as _queryScheduleItem_VisitList, filtering on
        // VISIT_TYPE_ID.
        synchronized (this) {
            if (visitType_VisitListQuery == null) {
                QueryBuilder<Visit> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.VisitTypeId.eq(null));
                visitType_VisitListQuery = queryBuilder.build();
            }
        }
        Query<Visit> query = visitType_VisitListQuery.forCurrentThread();
        query.setParameter(0, visitTypeId);
        return query.list();
    }

    /** Internal query to resolve the "location_VisitList" to-many relationship of Location. */
    public List<Visit> _queryLocation_VisitList(Long locationId) {
        // Same pattern again, filtering on LOCATION_ID.
        synchronized (this) {
            if (location_VisitListQuery == null) {
                QueryBuilder<Visit> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.LocationId.eq(null));
                location_VisitListQuery = queryBuilder.build();
            }
        }
        Query<Visit> query = location_VisitListQuery.forCurrentThread();
        query.setParameter(0, locationId);
        return query.list();
    }

    /** Internal query to resolve the "client_VisitList" to-many relationship of Client. */
    public List<Visit> _queryClient_VisitList(Long clientId) {
        synchronized (this) {
            if (client_VisitListQuery == null) {
                QueryBuilder<Visit> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ClientId.eq(null));
                // The raw clause uses T, the same alias the generated SELECT gives VISIT, so a
                // client's visits come back with the latest TIME_IN first.
                queryBuilder.orderRaw("T.'TIME_IN' DESC");
                client_VisitListQuery = queryBuilder.build();
            }
        }
        Query<Visit> query = client_VisitListQuery.forCurrentThread();
        query.setParameter(0, clientId);
        return query.list();
    }

    /**
     * Built once by getSelectDeep and reused as the prefix of every deep query.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Column lists are emitted in a fixed order: VISIT as T, then schedule item, visit
            // type, location and client. loadCurrentDeep walks each row in the same order, so both
            // must change together.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getScheduleItemDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getVisitTypeDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getLocationDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getClientDao().getAllColumns());
            builder.append(" FROM VISIT T");
            // LEFT JOINs keep a visit even when a related row is missing; that part of the row
            // then holds NULLs. Schedule items are matched on their PLANNER_ID column.
            builder.append(" LEFT JOIN SCHEDULE_ITEM T0 ON T.\"PLAN_ID\"=T0.\"PLANNER_ID\"");
            builder.append(" LEFT JOIN VISIT_TYPE T1 ON T.\"VISIT_TYPE_ID\"=T1.\"VISIT_TYPE_ID\"");
            builder.append(" LEFT JOIN LOCATION T2 ON T.\"LOCATION_ID\"=T2.\"LOCATION_ID\"");
            builder.append(" LEFT JOIN CLIENT T3 ON T.\"CLIENT_ID\"=T3.\"CLIENT_ID\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Visit loadCurrentDeep(Cursor cursor, boolean lock) {
        Visit entity = loadCurrent(cursor, 0, lock);
        // The nine Visit columns occupy positions 0 to 8, so the schedule item starts at 9, and
        // each later entity starts after the previous DAO's column count.
        int offset = getAllColumns().length;

        entity.setScheduleItem(loadCurrentOther(daoSession.getScheduleItemDao(), cursor, offset));
        offset += daoSession.getScheduleItemDao().getAllColumns().length;

        entity.setVisitType(loadCurrentOther(daoSession.getVisitTypeDao(), cursor, offset));
        offset += daoSession.getVisitTypeDao().getAllColumns().length;

        entity.setLocation(loadCurrentOther(daoSession.getLocationDao(), cursor, offset));
        offset += daoSession.getLocationDao().getAllColumns().length;

        entity.setClient(loadCurrentOther(daoSession.getClientDao(), cursor, offset));

        return entity;    
    }

    public Visit loadDeep(Long key) {
        // assertSinglePk requires a single key column; the key is passed as a string argument for
        // the single ? placeholder that appendColumnsEqValue writes.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null; a second row raises IllegalStateException with the row count.
            // The finally block closes the cursor in every case.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load does not run inside an identity-scope lock
            // taken elsewhere.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Visit objects. */
    public List<Visit> loadAllDeepFromCursor(Cursor cursor) {
        // count sizes the list and the identity scope up front; an empty cursor returns an empty
        // list without taking the lock.
        int count = cursor.getCount();
        List<Visit> list = new ArrayList<Visit>(count);
        
        if (cursor.moveToFirst()) {
            // The scope is locked once around the whole loop, which is why each row is loaded with
            // lock set to false; the finally block unlocks even if a row fails.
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
     * Closes the cursor even when loading throws, so the cursor cannot be used again after this
     * call.
     */
    protected List<Visit> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Visit> queryDeep(String where, String... selectionArg) {
        // where is appended unchanged after the prefix's trailing space, so it must bring its own
        // keyword, such as WHERE, with ? placeholders filled from selectionArg in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
