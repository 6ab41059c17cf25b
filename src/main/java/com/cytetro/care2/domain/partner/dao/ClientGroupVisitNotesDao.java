/*
 * Maps ClientGroupVisitNotes objects to and from the three-column CLIENT_GROUP_VISIT_NOTES table
 * through greenDAO's AbstractDao. Writes go through bindValues, which fills statement parameters
 * in column order, and reads go through readKey and the two readEntity methods, which pull the
 * same columns back by cursor position; Properties, createTable and these methods must agree on
 * that order. The deep methods build one cached SELECT that LEFT JOINs SCHEDULE_ITEM on
 * SCHEDULE_ITEM_ID and split each joined row into the notes entity and its schedule item. Those
 * deep methods, like attachEntity, use the DaoSession given to the two-argument constructor.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.ClientGroupVisitNotes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "CLIENT_GROUP_VISIT_NOTES".
 */
public class ClientGroupVisitNotesDao extends AbstractDao<ClientGroupVisitNotes, Long> {

    /**
     * Must match the table name written out in createTable, dropTable and the deep SELECT, which
     * repeat it as literals instead of using this constant.
     */
    public static final String TABLENAME = "CLIENT_GROUP_VISIT_NOTES";

    /**
     * Properties of entity ClientGroupVisitNotes.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Only Id passes true as the fourth argument, marking it as the primary key; the other
         * properties are plain columns.
         */
        public final static Property GroupNotes = new Property(1, String.class, "groupNotes", false, "GROUP_NOTES");
        /**
         * This column is what the deep select matches against SCHEDULE_ITEM's PLANNER_ID.
         */
        public final static Property ScheduleItemId = new Property(2, Long.class, "scheduleItemId", false, "SCHEDULE_ITEM_ID");
    }

    /**
     * Set only by the two-argument constructor, so the deep queries and attachEntity need that
     * constructor to have a session to work with.
     */
    private DaoSession daoSession;

    public ClientGroupVisitNotesDao(DaoConfig config) {
        super(config);
    }

    public ClientGroupVisitNotesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves parameter 1 unbound
        // gets a fresh rowid from SQLite as its id.
        db.execSQL("CREATE TABLE " + constraint + "\"CLIENT_GROUP_VISIT_NOTES\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_NOTES\" TEXT," + // 1: groupNotes
                "\"SCHEDULE_ITEM_ID\" INTEGER);"); // 2: scheduleItemId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLIENT_GROUP_VISIT_NOTES\"";
        db.execSQL(sql);
    }

    /**
     * Writes the fields into parameters 1 to 3; for a new note with id null, notes "x" and
     * schedule item 7, only parameters 2 and 3 are bound and SQLite picks the id.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ClientGroupVisitNotes entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupNotes = entity.getGroupNotes();
        if (groupNotes != null) {
            stmt.bindString(2, groupNotes);
        }

        Long scheduleItemId = entity.getScheduleItemId();
        if (scheduleItemId != null) {
            stmt.bindLong(3, scheduleItemId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; both must
     * change together whenever a column is added or reordered.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClientGroupVisitNotes entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupNotes = entity.getGroupNotes();
        if (groupNotes != null) {
            stmt.bindString(2, groupNotes);
        }

        Long scheduleItemId = entity.getScheduleItemId();
        if (scheduleItemId != null) {
            stmt.bindLong(3, scheduleItemId);
        }
    }

    @Override
    protected final void attachEntity(ClientGroupVisitNotes entity) {
        // The base class runs first, then the entity receives this DAO's session, which is null if
        // the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the same code read the key from a wider joined row where this table's
        // columns do not start at position 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ClientGroupVisitNotes readEntity(Cursor cursor, int offset) {
        // Reads three consecutive columns from offset, turning SQL NULL into null rather than 0 or
        // an empty string.
        ClientGroupVisitNotes entity = new ClientGroupVisitNotes( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupNotes
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // scheduleItemId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClientGroupVisitNotes entity, int offset) {
        // Refills an existing entity in place from the same three columns, so references to that
        // object see the stored values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupNotes(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setScheduleItemId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(ClientGroupVisitNotes entity, long rowId) {
        // Because ID is declared INTEGER PRIMARY KEY, SQLite's rowid is the id itself, so rowId 42
        // makes getId() return 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClientGroupVisitNotes entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClientGroupVisitNotes entity) {
        // A null id marks an entity that has not been given a row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    private String selectDeep;

    protected String getSelectDeep() {
        // Built once and cached; T's three columns come first and the joined SCHEDULE_ITEM columns
        // follow, the layout loadCurrentDeep depends on, and the trailing space lets callers
        // append a clause directly.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getScheduleItemDao().getAllColumns());
            builder.append(" FROM CLIENT_GROUP_VISIT_NOTES T");
            builder.append(" LEFT JOIN SCHEDULE_ITEM T0 ON T.\"SCHEDULE_ITEM_ID\"=T0.\"PLANNER_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected ClientGroupVisitNotes loadCurrentDeep(Cursor cursor, boolean lock) {
        ClientGroupVisitNotes entity = loadCurrent(cursor, 0, lock);
        // The joined columns start right after this table's three, so offset is 3 here.
        int offset = getAllColumns().length;

        entity.setScheduleItem(loadCurrentOther(daoSession.getScheduleItemDao(), cursor, offset));

        return entity;
    }

    public ClientGroupVisitNotes loadDeep(Long key) {
        // Returns null for a null key or no match, and throws when the query gives more than one
        // row, which the LEFT JOIN produces if several SCHEDULE_ITEM rows share one PLANNER_ID.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds the primary-key equality with a ? placeholder, which keyArray below fills with the
        // key as text.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load runs outside any batch lock on the identity
            // scope.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new ClientGroupVisitNotes objects. */
    public List<ClientGroupVisitNotes> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<ClientGroupVisitNotes> list = new ArrayList<ClientGroupVisitNotes>(count);

        // An empty cursor returns an empty list without touching the identity scope; otherwise the
        // scope is locked once for the whole batch with room reserved for count entries, so each
        // row loads with lock false, and the finally block unlocks even if a row fails.
        if (cursor.moveToFirst()) {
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

    protected List<ClientGroupVisitNotes> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed whether reading succeeds or throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ClientGroupVisitNotes> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the cached SELECT, so it must begin with a clause such
        // as WHERE and name columns through T or T0, e.g. queryDeep("WHERE
        // T.\"SCHEDULE_ITEM_ID\"=?", "7").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
