/*
 * Maps VisitTypeToProgram entities to rows of the VISIT_TYPE_TO_PROGRAM table through greenDAO,
 * with three nullable INTEGER columns: the key, a visit type id and a program id. Writes go
 * through bindValues and reads through readKey/readEntity, all using the same column order. The
 * two underscore-prefixed queries return every row matching one foreign id. The "deep" methods
 * build one SELECT that left-joins the visit type and program tables. They then split each joined
 * row by column offsets, so the session-backed DAOs supply the related entities.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.VisitTypeToProgram;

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
 * DAO for table "VISIT_TYPE_TO_PROGRAM".
*/
public class VisitTypeToProgramDao extends AbstractDao<VisitTypeToProgram, Long> {

    /**
     * Also used as the literal table name in createTable, dropTable and the FROM clause of
     * getSelectDeep, so renaming the table means changing those strings too.
     */
    public static final String TABLENAME = "VISIT_TYPE_TO_PROGRAM";

    /**
     * Properties of entity VisitTypeToProgram.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal: bindValues binds ordinal + 1 (id at
         * 1, visitTypeId at 2, programId at 3) and the readers use offset + ordinal, so reordering
         * these breaks both directions.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VisitTypeId = new Property(1, Long.class, "visitTypeId", false, "VISIT_TYPE_ID");
        public final static Property ProgramId = new Property(2, Long.class, "programId", false, "PROGRAM_ID");
    }

    /**
     * Stays null when the single-argument constructor is used, in which case attachEntity passes
     * null to entities and the deep-loading methods cannot reach the related DAOs.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on first use and then reused; only the bound parameter differs between calls.
     */
    private Query<VisitTypeToProgram> visitType_VisitTypeToProgramListQuery;
    private Query<VisitTypeToProgram> program_VisitTypeToProgramListQuery;

    public VisitTypeToProgramDao(DaoConfig config) {
        super(config);
    }
    
    public VisitTypeToProgramDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "VISIT_TYPE_TO_PROGRAM"
        // (...), which makes repeated creation harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VISIT_TYPE_TO_PROGRAM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VISIT_TYPE_ID\" INTEGER," + // 1: visitTypeId
                "\"PROGRAM_ID\" INTEGER);"); // 2: programId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VISIT_TYPE_TO_PROGRAM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VisitTypeToProgram entity) {
        // Clearing first matters when the statement is reused: a null field skips its bind, so
        // that slot becomes NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long visitTypeId = entity.getVisitTypeId();
        if (visitTypeId != null) {
            stmt.bindLong(2, visitTypeId);
        }
 
        Long programId = entity.getProgramId();
        if (programId != null) {
            stmt.bindLong(3, programId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VisitTypeToProgram entity) {
        // Same binding as the DatabaseStatement overload for the Android SQLiteStatement type; the
        // two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long visitTypeId = entity.getVisitTypeId();
        if (visitTypeId != null) {
            stmt.bindLong(2, visitTypeId);
        }
 
        Long programId = entity.getProgramId();
        if (programId != null) {
            stmt.bindLong(3, programId);
        }
    }

    @Override
    protected final void attachEntity(VisitTypeToProgram entity) {
        super.attachEntity(entity);
        // Runs after the base class has registered the entity, handing it this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from joined rows where this table's columns do not start
        // at index 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VisitTypeToProgram readEntity(Cursor cursor, int offset) {
        // A NULL column yields a null Long rather than 0, so unset foreign ids survive the round
        // trip.
        VisitTypeToProgram entity = new VisitTypeToProgram( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // visitTypeId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // programId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VisitTypeToProgram entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVisitTypeId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setProgramId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VisitTypeToProgram entity, long rowId) {
        // Copies the SQLite row id into the entity, so an entity inserted with a null id gets its
        // key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VisitTypeToProgram entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VisitTypeToProgram entity) {
        // Unlike getKey this has no null check, so the entity must be non-null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "visitTypeToProgramList" to-many relationship of VisitType. */
    public List<VisitTypeToProgram> _queryVisitType_VisitTypeToProgramList(Long visitTypeId) {
        // Locking only guards the lazy build; forCurrentThread then returns a per-thread instance,
        // so setParameter below does not race with other threads using the same cached query.
        synchronized (this) {
            if (visitType_VisitTypeToProgramListQuery == null) {
                QueryBuilder<VisitTypeToProgram> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.VisitTypeId.eq(null));
                visitType_VisitTypeToProgramListQuery = queryBuilder.build();
            }
        }
        Query<VisitTypeToProgram> query = visitType_VisitTypeToProgramListQuery.forCurrentThread();
        // Parameter 0 is the value compared in the where condition; passing null gives a list
        // built from that comparison, not an error.
        query.setParameter(0, visitTypeId);
        return query.list();
    }

    /** Internal query to resolve the "visitTypeToProgramList" to-many relationship of Program. */
    public List<VisitTypeToProgram> _queryProgram_VisitTypeToProgramList(Long programId) {
        synchronized (this) {
            if (program_VisitTypeToProgramListQuery == null) {
                QueryBuilder<VisitTypeToProgram> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ProgramId.eq(null));
                program_VisitTypeToProgramListQuery = queryBuilder.build();
            }
        }
        Query<VisitTypeToProgram> query = program_VisitTypeToProgramListQuery.forCurrentThread();
        query.setParameter(0, programId);
        return query.list();
    }

    /**
     * Cached SQL prefix ending in a space, so callers append a WHERE clause directly.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column order here (this table, then visit type, then program) must match the offsets
            // loadCurrentDeep walks through.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getVisitTypeDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getProgramDao().getAllColumns());
            builder.append(" FROM VISIT_TYPE_TO_PROGRAM T");
            builder.append(" LEFT JOIN VISIT_TYPE T0 ON T.\"VISIT_TYPE_ID\"=T0.\"VISIT_TYPE_ID\"");
            builder.append(" LEFT JOIN PROGRAM T1 ON T.\"PROGRAM_ID\"=T1.\"PROGRAM_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected VisitTypeToProgram loadCurrentDeep(Cursor cursor, boolean lock) {
        VisitTypeToProgram entity = loadCurrent(cursor, 0, lock);
        // This table has 3 columns, so visit type columns start at index 3; if the visit type
        // table had 4 columns, program columns would start at 7.
        int offset = getAllColumns().length;

        entity.setVisitType(loadCurrentOther(daoSession.getVisitTypeDao(), cursor, offset));
        offset += daoSession.getVisitTypeDao().getAllColumns().length;

        entity.setProgram(loadCurrentOther(daoSession.getProgramDao(), cursor, offset));

        return entity;    
    }

    public VisitTypeToProgram loadDeep(Long key) {
        // Deep loading by key only works for a single-column primary key.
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
            // Zero rows returns null and more than one row throws, so the caller gets exactly one
            // entity or none.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new VisitTypeToProgram objects. */
    public List<VisitTypeToProgram> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<VisitTypeToProgram> list = new ArrayList<VisitTypeToProgram>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count entries;
            // that is why loadCurrentDeep is called with lock false.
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
    
    protected List<VisitTypeToProgram> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The finally block closes the cursor even when loading throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<VisitTypeToProgram> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the cached prefix, so it must include its own
        // WHERE keyword; selectionArg values bind to ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
