/*
 * Maps ClientGroupToClient rows to a five-column SQLite table through greenDAO's AbstractDao. Each
 * row holds a client group id, a client id and first and last name strings. Besides the per-row
 * hooks, the class offers a cached, thread-local query that lists the rows of one client group,
 * and deep loads that join CLIENT_GROUP and CLIENT in a single SELECT and set both related
 * objects. The deep path needs the DaoSession from the two-argument constructor: getSelectDeep
 * builds the cached SQL from the session's other DAOs, and loadCurrentDeep walks the cursor
 * columns in the same order, this table first, then the client group, then the client.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.ClientGroupToClient;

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
 * DAO for table "CLIENT_GROUP_TO_CLIENT".
 */
public class ClientGroupToClientDao extends AbstractDao<ClientGroupToClient, Long> {

    public static final String TABLENAME = "CLIENT_GROUP_TO_CLIENT";

    /**
     * Properties of entity ClientGroupToClient.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClientGroupId = new Property(1, Long.class, "clientGroupId", false, "CLIENT_GROUP_ID");
        public final static Property ClientId = new Property(2, Long.class, "clientId", false, "CLIENT_ID");
        public final static Property FirstName = new Property(3, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(4, String.class, "lastName", false, "LAST_NAME");
    }

    /**
     * Set only by the two-argument constructor; getSelectDeep and loadCurrentDeep dereference it,
     * so after the one-argument constructor those methods throw NullPointerException.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryClientGroup_ClientGroupToClientList and reused for every
     * group id after that.
     */
    private Query<ClientGroupToClient> clientGroup_ClientGroupToClientListQuery;

    public ClientGroupToClientDao(DaoConfig config) {
        super(config);
    }

    public ClientGroupToClientDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Without AUTOINCREMENT, SQLite may reuse the id of the highest deleted row; the two id
        // columns carry no foreign-key or NOT NULL constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"CLIENT_GROUP_TO_CLIENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLIENT_GROUP_ID\" INTEGER," + // 1: clientGroupId
                "\"CLIENT_ID\" INTEGER," + // 2: clientId
                "\"FIRST_NAME\" TEXT," + // 3: firstName
                "\"LAST_NAME\" TEXT);"); // 4: lastName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLIENT_GROUP_TO_CLIENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClientGroupToClient entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // Every field here is a wrapper or String, so each null field leaves its position NULL; a
        // null id lets SQLite assign _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long clientGroupId = entity.getClientGroupId();
        if (clientGroupId != null) {
            stmt.bindLong(2, clientGroupId);
        }

        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(3, clientId);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(4, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(5, lastName);
        }
    }

    /**
     * Must bind exactly as the DatabaseStatement overload does, position for position.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClientGroupToClient entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long clientGroupId = entity.getClientGroupId();
        if (clientGroupId != null) {
            stmt.bindLong(2, clientGroupId);
        }

        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(3, clientId);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(4, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(5, lastName);
        }
    }

    /**
     * Runs after the base class has attached the object, and hands it this DAO's session; with the
     * one-argument constructor that session is null.
     */
    @Override
    protected final void attachEntity(ClientGroupToClient entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * All five columns are nullable, so each one is tested with isNull before it is read.
     */
    @Override
    public ClientGroupToClient readEntity(Cursor cursor, int offset) {
        ClientGroupToClient entity = new ClientGroupToClient( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // clientGroupId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // clientId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // firstName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // lastName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClientGroupToClient entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClientGroupId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setClientId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFirstName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * Stores the SQLite row id of the insert in the entity and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(ClientGroupToClient entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClientGroupToClient entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences the entity, so null throws; an object whose id is still null gives false.
     */
    @Override
    public boolean hasKey(ClientGroupToClient entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "clientGroupToClientList" to-many relationship of ClientGroup. */
    public List<ClientGroupToClient> _queryClientGroup_ClientGroupToClientList(Long clientGroupId) {
        // The DAO's monitor ensures that threads racing on first use build the query only once;
        // the lock is released before the query runs.
        synchronized (this) {
            if (clientGroup_ClientGroupToClientListQuery == null) {
                QueryBuilder<ClientGroupToClient> queryBuilder = queryBuilder();
                // eq(null) only creates the single placeholder parameter; each call puts the real
                // group id into it below.
                queryBuilder.where(Properties.ClientGroupId.eq(null));
                clientGroup_ClientGroupToClientListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so setting its parameter
        // does not disturb another thread using the shared query.
        Query<ClientGroupToClient> query = clientGroup_ClientGroupToClientListQuery.forCurrentThread();
        query.setParameter(0, clientGroupId);
        // Returns every row whose CLIENT_GROUP_ID equals the given id; a group with no rows gives
        // an empty list.
        return query.list();
    }

    /**
     * Cached deep SELECT text; the check-then-set in getSelectDeep takes no lock, so two threads
     * may each build it, and both produce the same string.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Each column list is prefixed with its table alias, T, T0 or T1, so that same-named
            // columns such as CLIENT_ID in T and T1 stay distinct.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getClientGroupDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getClientDao().getAllColumns());
            builder.append(" FROM CLIENT_GROUP_TO_CLIENT T");
            // LEFT JOIN keeps a row even when its client group or client row is missing; the
            // joined columns then come back NULL.
            builder.append(" LEFT JOIN CLIENT_GROUP T0 ON T.\"CLIENT_GROUP_ID\"=T0.\"CLIENT_GROUP_ID\"");
            builder.append(" LEFT JOIN CLIENT T1 ON T.\"CLIENT_ID\"=T1.\"CLIENT_ID\"");
            // The trailing space lets loadDeep append its WHERE and lets queryDeep append a
            // caller's clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    /**
     * With this table's 5 columns first, the client group is read starting at offset 5, and the
     * client at 5 plus the client group's column count, for example 5 + n if that table has n
     * columns; this arithmetic must follow the column order of getSelectDeep.
     */
    protected ClientGroupToClient loadCurrentDeep(Cursor cursor, boolean lock) {
        ClientGroupToClient entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        entity.setClientGroup(loadCurrentOther(daoSession.getClientGroupDao(), cursor, offset));
        offset += daoSession.getClientGroupDao().getAllColumns().length;

        entity.setClient(loadCurrentOther(daoSession.getClientDao(), cursor, offset));

        return entity;
    }

    public ClientGroupToClient loadDeep(Long key) {
        // Throws unless the entity has exactly one primary-key column, which here is _id.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a placeholder for the key column; the key is then passed
        // as its decimal string, for example 42 as "42".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            boolean available = cursor.moveToFirst();
            // No row gives null; a second row for one key throws IllegalStateException carrying
            // the row count.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load has no outer identity-scope lock around it.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closing in finally releases the cursor on every path, including the exception above.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new ClientGroupToClient objects. */
    public List<ClientGroupToClient> loadAllDeepFromCursor(Cursor cursor) {
        // The caller keeps ownership of the cursor, which is not closed here; an empty cursor
        // gives an empty list without touching the identity scope.
        int count = cursor.getCount();
        List<ClientGroupToClient> list = new ArrayList<ClientGroupToClient>(count);

        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole loop and sized for count entries, which
                // is why each row is loaded with lock false; unlocking in finally frees the scope
                // even if a row throws.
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
     * Closes the cursor after loading, even when loading throws.
     */
    protected List<ClientGroupToClient> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ClientGroupToClient> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the joined SELECT, so it must supply its own keyword
        // and use the aliases, for example "WHERE T.CLIENT_ID=?" with one selection argument.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
