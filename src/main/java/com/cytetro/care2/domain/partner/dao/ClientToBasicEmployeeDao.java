/*
 * Maps rows of a link table that pairs a client id with a basic-employee id onto
 * ClientToBasicEmployee objects, on top of greenDAO's AbstractDao with a Long key. The bindValues
 * overloads turn an entity into statement parameters for inserts and updates, while readKey and
 * both readEntity methods turn cursor columns back into objects, all following the column order
 * fixed by Properties. Deep loads build one cached SELECT that joins the client and basic-employee
 * tables, then split each cursor row by column counts into the link entity and its two related
 * objects. The DaoSession kept by the two-argument constructor is shared by attachEntity and every
 * deep load.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.ClientToBasicEmployee;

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
 * DAO for table "CLIENT_TO_BASIC_EMPLOYEE".
 */
public class ClientToBasicEmployeeDao extends AbstractDao<ClientToBasicEmployee, Long> {

    public static final String TABLENAME = "CLIENT_TO_BASIC_EMPLOYEE";

    /**
     * Properties of entity ClientToBasicEmployee.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Both foreign-key columns are nullable Long values, so a link row may hold no client id
         * or no basic-employee id.
         */
        public final static Property ClientId = new Property(1, Long.class, "clientId", false, "CLIENT_ID");
        public final static Property BasicEmployeeId = new Property(2, Long.class, "basicEmployeeId", false, "BASIC_EMPLOYEE_ID");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity and all deep-load methods
     * read it, so those need the two-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryBasicEmployee_ClientToBasicEmployeeList and reused
     * afterwards; creation is guarded by the lock on this DAO.
     */
    private Query<ClientToBasicEmployee> basicEmployee_ClientToBasicEmployeeListQuery;

    public ClientToBasicEmployeeDao(DaoConfig config) {
        super(config);
    }

    public ClientToBasicEmployeeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid, so an insert with a null
        // id gets a value chosen by SQLite, which updateKeyAfterInsert copies back.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CLIENT_TO_BASIC_EMPLOYEE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLIENT_ID\" INTEGER," + // 1: clientId
                "\"BASIC_EMPLOYEE_ID\" INTEGER);"); // 2: basicEmployeeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLIENT_TO_BASIC_EMPLOYEE\"";
        db.execSQL(sql);
    }

    /**
     * Bind positions 1 to 3 are the Properties ordinals plus one; a null field is left unbound and
     * is written as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ClientToBasicEmployee entity) {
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

        Long basicEmployeeId = entity.getBasicEmployeeId();
        if (basicEmployeeId != null) {
            stmt.bindLong(3, basicEmployeeId);
        }
    }

    /**
     * Same binding for a raw Android SQLiteStatement instead of greenDAO's wrapper; both overloads
     * must change together when a column is added or moved.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClientToBasicEmployee entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(2, clientId);
        }

        Long basicEmployeeId = entity.getBasicEmployeeId();
        if (basicEmployeeId != null) {
            stmt.bindLong(3, basicEmployeeId);
        }
    }

    /**
     * After the base class registers the entity, it gets the same session this DAO holds.
     */
    @Override
    protected final void attachEntity(ClientToBasicEmployee entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 counted from offset; a NULL id is returned as null instead of the 0
        // that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ClientToBasicEmployee readEntity(Cursor cursor, int offset) {
        // offset lets this reader start partway into a wider row, as the deep loads do; each NULL
        // column becomes a null Long.
        ClientToBasicEmployee entity = new ClientToBasicEmployee( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // clientId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // basicEmployeeId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClientToBasicEmployee entity, int offset) {
        // Overwrites every field of an existing instance in place, id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClientId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBasicEmployeeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(ClientToBasicEmployee entity, long rowId) {
        // rowId is the value SQLite stored in _id; once set, hasKey returns true for this entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClientToBasicEmployee entity) {
        // Accepts a null entity, while hasKey below expects a non-null one.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClientToBasicEmployee entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "clientToBasicEmployeeList" to-many relationship of BasicEmployee. */
    public List<ClientToBasicEmployee> _queryBasicEmployee_ClientToBasicEmployeeList(Long basicEmployeeId) {
        // The lock only covers building the shared query once; eq(null) leaves a placeholder that
        // each call fills on its own thread-local copy from forCurrentThread.
        synchronized (this) {
            if (basicEmployee_ClientToBasicEmployeeListQuery == null) {
                QueryBuilder<ClientToBasicEmployee> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.BasicEmployeeId.eq(null));
                basicEmployee_ClientToBasicEmployeeListQuery = queryBuilder.build();
            }
        }
        Query<ClientToBasicEmployee> query = basicEmployee_ClientToBasicEmployeeListQuery.forCurrentThread();
        // Parameter 0 is the single placeholder; a null basicEmployeeId becomes a comparison with
        // NULL in SQL, which matches no row, so the list is empty.
        query.setParameter(0, basicEmployeeId);
        return query.list();
    }

    /**
     * SQL text built lazily by getSelectDeep and kept for the life of this DAO.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Columns come in the order T, T0, T1, and loadCurrentDeep reads them back by the same
            // order and counts, so both must change together.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getClientDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getBasicEmployeeDao().getAllColumns());
            builder.append(" FROM CLIENT_TO_BASIC_EMPLOYEE T");
            // LEFT JOIN keeps a link row even when no client or basic employee matches, leaving
            // those joined columns NULL.
            builder.append(" LEFT JOIN CLIENT T0 ON T.\"CLIENT_ID\"=T0.\"CLIENT_ID\"");
            builder.append(" LEFT JOIN BASIC_EMPLOYEE T1 ON T.\"BASIC_EMPLOYEE_ID\"=T1.\"ID\"");
            // The trailing space lets callers append a clause such as WHERE directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected ClientToBasicEmployee loadCurrentDeep(Cursor cursor, boolean lock) {
        // The link entity starts at cursor index 0; lock tells loadCurrent whether to take the
        // identity-scope lock itself.
        ClientToBasicEmployee entity = loadCurrent(cursor, 0, lock);
        // Example: with 3 link columns the client starts at offset 3; if the client DAO has c
        // columns, the basic employee starts at 3 + c.
        int offset = getAllColumns().length;

        entity.setClient(loadCurrentOther(daoSession.getClientDao(), cursor, offset));
        offset += daoSession.getClientDao().getAllColumns().length;

        entity.setBasicEmployee(loadCurrentOther(daoSession.getBasicEmployeeDao(), cursor, offset));

        return entity;
    }

    public ClientToBasicEmployee loadDeep(Long key) {
        // appendColumnsEqValue writes one condition per primary-key column, and only one key value
        // is bound, so a single key column is required.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // The key is passed as a string argument bound to the placeholder.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load does not already hold the identity-scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new ClientToBasicEmployee objects. */
    public List<ClientToBasicEmployee> loadAllDeepFromCursor(Cursor cursor) {
        // The cursor is read but not closed here; loadDeepAllAndCloseCursor is the variant that
        // closes it.
        int count = cursor.getCount();
        List<ClientToBasicEmployee> list = new ArrayList<ClientToBasicEmployee>(count);

        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole batch and sized for count entries, so each
            // row is loaded with lock false; an empty cursor returns an empty list without
            // locking.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps a failing row from leaving the scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    protected List<ClientToBasicEmployee> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ClientToBasicEmployee> queryDeep(String where, String... selectionArg) {
        // where follows the select's trailing space, so it must carry its own keyword, e.g.
        // queryDeep("WHERE T.\"CLIENT_ID\"=?", "5") returns the links of client 5 with both
        // relations filled.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
