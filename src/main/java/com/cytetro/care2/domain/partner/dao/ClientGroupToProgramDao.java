/*
 * Maps ClientGroupToProgram rows, each holding a client group id and a program id, to a
 * three-column SQLite table through greenDAO's AbstractDao. Two lazily built, thread-local queries
 * list the rows for one client group or for one program. Deep loads join CLIENT_GROUP and PROGRAM
 * into one SELECT and set both related objects on each result. The DaoSession from the
 * two-argument constructor is required for the deep path, because getSelectDeep and
 * loadCurrentDeep read the column lists of the session's other DAOs in the same fixed order.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.ClientGroupToProgram;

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
 * DAO for table "CLIENT_GROUP_TO_PROGRAM".
 */
public class ClientGroupToProgramDao extends AbstractDao<ClientGroupToProgram, Long> {

    public static final String TABLENAME = "CLIENT_GROUP_TO_PROGRAM";

    /**
     * Properties of entity ClientGroupToProgram.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClientGroupId = new Property(1, Long.class, "clientGroupId", false, "CLIENT_GROUP_ID");
        public final static Property ProgramId = new Property(2, Long.class, "programId", false, "PROGRAM_ID");
    }

    /**
     * Only the two-argument constructor sets this; the deep methods dereference it and throw
     * NullPointerException if it is null.
     */
    private DaoSession daoSession;

    /**
     * Each relationship query is built once on first use and then shared, one for lookups by group
     * and one for lookups by program.
     */
    private Query<ClientGroupToProgram> clientGroup_ClientGroupToProgramListQuery;
    private Query<ClientGroupToProgram> program_ClientGroupToProgramListQuery;

    public ClientGroupToProgramDao(DaoConfig config) {
        super(config);
    }

    public ClientGroupToProgramDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is a plain INTEGER PRIMARY KEY, so SQLite may reuse the highest deleted id; both
        // link columns may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CLIENT_GROUP_TO_PROGRAM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLIENT_GROUP_ID\" INTEGER," + // 1: clientGroupId
                "\"PROGRAM_ID\" INTEGER);"); // 2: programId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLIENT_GROUP_TO_PROGRAM\"";
        db.execSQL(sql);
    }

    /**
     * Positions 1 to 3 follow the Properties ordinals 0 to 2 plus one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ClientGroupToProgram entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves position 1 NULL, so SQLite assigns _id on insert; null link ids are
        // stored as NULL.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long clientGroupId = entity.getClientGroupId();
        if (clientGroupId != null) {
            stmt.bindLong(2, clientGroupId);
        }

        Long programId = entity.getProgramId();
        if (programId != null) {
            stmt.bindLong(3, programId);
        }
    }

    /**
     * Must bind the same three positions in the same way as the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClientGroupToProgram entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long clientGroupId = entity.getClientGroupId();
        if (clientGroupId != null) {
            stmt.bindLong(2, clientGroupId);
        }

        Long programId = entity.getProgramId();
        if (programId != null) {
            stmt.bindLong(3, programId);
        }
    }

    /**
     * Gives the attached object this DAO's session once the base class has attached it; the
     * session is null after the one-argument constructor.
     */
    @Override
    protected final void attachEntity(ClientGroupToProgram entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Each of the three columns is nullable and is tested with isNull, so a NULL link id becomes a
     * null field.
     */
    @Override
    public ClientGroupToProgram readEntity(Cursor cursor, int offset) {
        ClientGroupToProgram entity = new ClientGroupToProgram( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // clientGroupId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // programId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClientGroupToProgram entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClientGroupId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setProgramId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    /**
     * Writes the row id SQLite assigned on insert into the entity and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(ClientGroupToProgram entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClientGroupToProgram entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Throws NullPointerException for a null entity, unlike getKey; gives false while the id is
     * unset.
     */
    @Override
    public boolean hasKey(ClientGroupToProgram entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "clientGroupToProgramList" to-many relationship of ClientGroup. */
    public List<ClientGroupToProgram> _queryClientGroup_ClientGroupToProgramList(Long clientGroupId) {
        // Synchronizing on the DAO makes concurrent first callers build this query only once.
        synchronized (this) {
            if (clientGroup_ClientGroupToProgramListQuery == null) {
                QueryBuilder<ClientGroupToProgram> queryBuilder = queryBuilder();
                // The null argument only reserves the placeholder, which setParameter fills on
                // each call.
                queryBuilder.where(Properties.ClientGroupId.eq(null));
                clientGroup_ClientGroupToProgramListQuery = queryBuilder.build();
            }
        }
        // The per-thread copy means that setting the group id here cannot race with another
        // thread's parameter.
        Query<ClientGroupToProgram> query = clientGroup_ClientGroupToProgramListQuery.forCurrentThread();
        query.setParameter(0, clientGroupId);
        return query.list();
    }

    /** Internal query to resolve the "clientGroupToProgramList" to-many relationship of Program. */
    public List<ClientGroupToProgram> _queryProgram_ClientGroupToProgramList(Long programId) {
        // Same lazy build as the group query, but it guards its own field, so the two queries are
        // built independently.
        synchronized (this) {
            if (program_ClientGroupToProgramListQuery == null) {
                QueryBuilder<ClientGroupToProgram> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ProgramId.eq(null));
                program_ClientGroupToProgramListQuery = queryBuilder.build();
            }
        }
        Query<ClientGroupToProgram> query = program_ClientGroupToProgramListQuery.forCurrentThread();
        // Index 0 is the only parameter, the PROGRAM_ID placeholder; a program with no rows yields
        // an empty list.
        query.setParameter(0, programId);
        return query.list();
    }

    /**
     * Holds the joined SELECT after the first getSelectDeep call; a race there only builds the
     * same string twice.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The aliases T, T0 and T1 keep PROGRAM_ID and CLIENT_GROUP_ID distinct between this
            // table and the joined ones.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getClientGroupDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getProgramDao().getAllColumns());
            builder.append(" FROM CLIENT_GROUP_TO_PROGRAM T");
            // LEFT JOIN keeps a row whose client group or program row is missing, with NULLs in
            // the joined columns.
            builder.append(" LEFT JOIN CLIENT_GROUP T0 ON T.\"CLIENT_GROUP_ID\"=T0.\"CLIENT_GROUP_ID\"");
            builder.append(" LEFT JOIN PROGRAM T1 ON T.\"PROGRAM_ID\"=T1.\"PROGRAM_ID\"");
            // Ends with a space so that a WHERE clause can be appended directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    /**
     * Columns 0 to 2 hold this entity, the client group starts at offset 3, and the program starts
     * at 3 plus the client group's column count; this order must match getSelectDeep.
     */
    protected ClientGroupToProgram loadCurrentDeep(Cursor cursor, boolean lock) {
        ClientGroupToProgram entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        entity.setClientGroup(loadCurrentOther(daoSession.getClientGroupDao(), cursor, offset));
        offset += daoSession.getClientGroupDao().getAllColumns().length;

        entity.setProgram(loadCurrentOther(daoSession.getProgramDao(), cursor, offset));

        return entity;
    }

    public ClientGroupToProgram loadDeep(Long key) {
        // Requires exactly one primary-key column, here _id.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality test against a placeholder for _id, which is then bound with the key's
        // decimal string.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            boolean available = cursor.moveToFirst();
            // An unknown key gives null, and more than one row for a key throws
            // IllegalStateException.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Locks the identity scope itself, since no outer lock is held on this single-row
            // path.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new ClientGroupToProgram objects. */
    public List<ClientGroupToProgram> loadAllDeepFromCursor(Cursor cursor) {
        // The cursor is left open for the caller; an empty cursor returns an empty list and takes
        // no lock.
        int count = cursor.getCount();
        List<ClientGroupToProgram> list = new ArrayList<ClientGroupToProgram>(count);

        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // One lock around the whole loop, with room reserved for count entries, replaces a
                // lock per row; finally always unlocks.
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
     * Guarantees the cursor is closed, whether loading succeeds or throws.
     */
    protected List<ClientGroupToProgram> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ClientGroupToProgram> queryDeep(String where, String... selectionArg) {
        // The caller's where text follows the joined SELECT unchanged, so it must start with its
        // own keyword and refer to columns through T, T0 or T1.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
