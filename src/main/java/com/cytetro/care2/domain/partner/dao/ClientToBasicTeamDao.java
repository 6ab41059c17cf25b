/*
 * Maps rows of a link table that pairs a client id with a basic-team id onto ClientToBasicTeam
 * objects through greenDAO's AbstractDao with a Long key. Writes go through the two bindValues
 * overloads and reads through readKey and the readEntity pair, all using the column positions
 * given by Properties. A lazily cached query lists the links of one basic team, and the deep-load
 * methods use one cached SELECT joining the client and basic-team tables, cutting each row into
 * three objects by column counts. attachEntity and every deep load read the DaoSession, which only
 * the two-argument constructor sets.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.ClientToBasicTeam;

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
 * DAO for table "CLIENT_TO_BASIC_TEAM".
 */
public class ClientToBasicTeamDao extends AbstractDao<ClientToBasicTeam, Long> {

    public static final String TABLENAME = "CLIENT_TO_BASIC_TEAM";

    /**
     * Properties of entity ClientToBasicTeam.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Both foreign keys are nullable, so a link may lack a client or a basic team.
         */
        public final static Property ClientId = new Property(1, Long.class, "clientId", false, "CLIENT_ID");
        public final static Property BasicTeamId = new Property(2, Long.class, "basicTeamId", false, "BASIC_TEAM_ID");
    }

    /**
     * Null after the one-argument constructor, so attachEntity and the deep loads need the
     * two-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Created once on first use of _queryBasicTeam_ClientToBasicTeamList and shared by later
     * calls.
     */
    private Query<ClientToBasicTeam> basicTeam_ClientToBasicTeamListQuery;

    public ClientToBasicTeamDao(DaoConfig config) {
        super(config);
    }

    public ClientToBasicTeamDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The _id column is SQLite's rowid alias, so a null id on insert is filled by SQLite and
        // reported back through updateKeyAfterInsert.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CLIENT_TO_BASIC_TEAM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLIENT_ID\" INTEGER," + // 1: clientId
                "\"BASIC_TEAM_ID\" INTEGER);"); // 2: basicTeamId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLIENT_TO_BASIC_TEAM\"";
        db.execSQL(sql);
    }

    /**
     * Parameters 1, 2 and 3 match ordinals 0, 1 and 2; null fields stay unbound and so are stored
     * as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ClientToBasicTeam entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(2, clientId);
        }

        Long basicTeamId = entity.getBasicTeamId();
        if (basicTeamId != null) {
            stmt.bindLong(3, basicTeamId);
        }
    }

    /**
     * Mirrors the overload above for Android's SQLiteStatement; any column change has to be made
     * in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClientToBasicTeam entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(2, clientId);
        }

        Long basicTeamId = entity.getBasicTeamId();
        if (basicTeamId != null) {
            stmt.bindLong(3, basicTeamId);
        }
    }

    @Override
    protected final void attachEntity(ClientToBasicTeam entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id at offset, giving null for a NULL column rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ClientToBasicTeam readEntity(Cursor cursor, int offset) {
        // Positions are relative to offset, so the same code reads a row on its own or the first
        // block of a joined row.
        ClientToBasicTeam entity = new ClientToBasicTeam( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // clientId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // basicTeamId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClientToBasicTeam entity, int offset) {
        // Refreshes an existing object in place from the cursor, id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClientId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBasicTeamId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(ClientToBasicTeam entity, long rowId) {
        // Stores the rowid from the insert as the id, so later updates and deletes can find this
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClientToBasicTeam entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClientToBasicTeam entity) {
        // Expects a non-null entity; getKey above is the null-tolerant one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "clientToBasicTeamList" to-many relationship of BasicTeam. */
    public List<ClientToBasicTeam> _queryBasicTeam_ClientToBasicTeamList(Long basicTeamId) {
        // Only creating the shared query is synchronized; each call then sets its parameter on a
        // per-thread copy, so callers on different threads do not overwrite each other's value.
        synchronized (this) {
            if (basicTeam_ClientToBasicTeamListQuery == null) {
                QueryBuilder<ClientToBasicTeam> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.BasicTeamId.eq(null));
                basicTeam_ClientToBasicTeamListQuery = queryBuilder.build();
            }
        }
        Query<ClientToBasicTeam> query = basicTeam_ClientToBasicTeamListQuery.forCurrentThread();
        // A null basicTeamId is compared with NULL in SQL, which no row satisfies, so the result
        // is an empty list.
        query.setParameter(0, basicTeamId);
        return query.list();
    }

    /**
     * Holds the joined SELECT once built; it is never rebuilt.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // T, T0 and T1 columns appear in this order, which loadCurrentDeep relies on when it
            // adds up column counts.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getClientDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getBasicTeamDao().getAllColumns());
            builder.append(" FROM CLIENT_TO_BASIC_TEAM T");
            // With LEFT JOIN a link lacking a matching client or basic team is still returned,
            // with NULLs in the joined columns.
            builder.append(" LEFT JOIN CLIENT T0 ON T.\"CLIENT_ID\"=T0.\"CLIENT_ID\"");
            builder.append(" LEFT JOIN BASIC_TEAM T1 ON T.\"BASIC_TEAM_ID\"=T1.\"ID\"");
            // The trailing space separates the select from whatever clause is appended.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected ClientToBasicTeam loadCurrentDeep(Cursor cursor, boolean lock) {
        // lock says whether loadCurrent must take the identity-scope lock; batch loads pass false
        // because they already hold it.
        ClientToBasicTeam entity = loadCurrent(cursor, 0, lock);
        // Example: 3 link columns put the client at offset 3, and the basic team follows after the
        // client DAO's column count.
        int offset = getAllColumns().length;

        entity.setClient(loadCurrentOther(daoSession.getClientDao(), cursor, offset));
        offset += daoSession.getClientDao().getAllColumns().length;

        entity.setBasicTeam(loadCurrentOther(daoSession.getBasicTeamDao(), cursor, offset));

        return entity;
    }

    public ClientToBasicTeam loadDeep(Long key) {
        // Only one key value is bound below, so the entity must have exactly one primary-key
        // column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[] { key.toString() };
        // The key goes in as a string bound to the primary-key placeholder written by
        // appendColumnsEqValue.
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // A key matching more than one row throws; the cursor is closed in finally either
                // way.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new ClientToBasicTeam objects. */
    public List<ClientToBasicTeam> loadAllDeepFromCursor(Cursor cursor) {
        // Does not close the cursor; that belongs to the caller or to loadDeepAllAndCloseCursor.
        int count = cursor.getCount();
        List<ClientToBasicTeam> list = new ArrayList<ClientToBasicTeam>(count);

        if (cursor.moveToFirst()) {
            // One lock for all rows, with room reserved for count entries; without an identity
            // scope no locking happens, and an empty cursor skips it too.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Released in finally so an exception from a row cannot leave the scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    protected List<ClientToBasicTeam> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ClientToBasicTeam> queryDeep(String where, String... selectionArg) {
        // where is appended right after the select, so it must start with its own keyword, e.g.
        // "WHERE T.\"BASIC_TEAM_ID\"=?" with the team id as the one argument.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
