/*
 * Maps Diagnosis entities to and from the DIAGNOSIS table, keyed by CLIENT_AXIS_ID and holding a
 * client id and two detail ids. bindValues and readEntity use the same four column positions as
 * Properties. _queryClient_Diagnoses lists the rows for one client id through a cached
 * parameterised query. The deep methods LEFT JOIN CLIENT, AXIS5 and AXIS4 in one SELECT and fill a
 * diagnosis with its client and both axis entities from one row. The deep methods use the
 * DaoSession passed to the two-argument constructor.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.Diagnosis;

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
 * DAO for table "DIAGNOSIS".
 */
public class DiagnosisDao extends AbstractDao<Diagnosis, Long> {

    /**
     * Table name used in the CREATE and DROP statements; the deep SELECT writes it unquoted.
     */
    public static final String TABLENAME = "DIAGNOSIS";

    /**
     * Properties of entity Diagnosis.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property ClientAxisId = new Property(0, Long.class, "clientAxisId", true, "CLIENT_AXIS_ID");
        public final static Property ClientId = new Property(1, Long.class, "clientId", false, "CLIENT_ID");
        public final static Property ClientAxisDetail4Id = new Property(2, Long.class, "clientAxisDetail4Id", false, "CLIENT_AXIS_DETAIL4_ID");
        public final static Property ClientAxisDetail5Id = new Property(3, Long.class, "clientAxisDetail5Id", false, "CLIENT_AXIS_DETAIL5_ID");
    }

    /**
     * Set only by the two-argument constructor; getSelectDeep and loadCurrentDeep reach the client
     * and axis DAOs through it.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryClient_Diagnoses and reused on every later call.
     */
    private Query<Diagnosis> client_DiagnosesQuery;

    public DiagnosisDao(DaoConfig config) {
        super(config);
    }

    public DiagnosisDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is; with false, creating over an
        // existing table fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DIAGNOSIS\" (" + //
                "\"CLIENT_AXIS_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: clientAxisId
                "\"CLIENT_ID\" INTEGER," + // 1: clientId
                "\"CLIENT_AXIS_DETAIL4_ID\" INTEGER," + // 2: clientAxisDetail4Id
                "\"CLIENT_AXIS_DETAIL5_ID\" INTEGER);"); // 3: clientAxisDetail5Id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIAGNOSIS\"";
        db.execSQL(sql);
    }

    /**
     * Binds the four fields at ordinal plus one; each is nullable, so a null field is left unbound
     * and stored as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Diagnosis entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null clientAxisId leaves the INTEGER PRIMARY KEY unbound, so SQLite assigns a new row
        // id on insert.
        Long clientAxisId = entity.getClientAxisId();
        if (clientAxisId != null) {
            stmt.bindLong(1, clientAxisId);
        }

        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(2, clientId);
        }

        Long clientAxisDetail4Id = entity.getClientAxisDetail4Id();
        if (clientAxisDetail4Id != null) {
            stmt.bindLong(3, clientAxisDetail4Id);
        }

        Long clientAxisDetail5Id = entity.getClientAxisDetail5Id();
        if (clientAxisDetail5Id != null) {
            stmt.bindLong(4, clientAxisDetail5Id);
        }
    }

    /**
     * Same bindings, in the same positions, for a plain Android SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Diagnosis entity) {
        stmt.clearBindings();

        Long clientAxisId = entity.getClientAxisId();
        if (clientAxisId != null) {
            stmt.bindLong(1, clientAxisId);
        }

        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(2, clientId);
        }

        Long clientAxisDetail4Id = entity.getClientAxisDetail4Id();
        if (clientAxisDetail4Id != null) {
            stmt.bindLong(3, clientAxisDetail4Id);
        }

        Long clientAxisDetail5Id = entity.getClientAxisDetail5Id();
        if (clientAxisDetail5Id != null) {
            stmt.bindLong(4, clientAxisDetail5Id);
        }
    }

    /**
     * After the base class attaches the entity, hands it this DAO's session, which is null when
     * the one-argument constructor was used.
     */
    @Override
    protected final void attachEntity(Diagnosis entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * The key is CLIENT_AXIS_ID, column 0 of the block that starts at offset; a NULL there gives a
     * null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from the four columns starting at offset, turning each NULL column into
     * a null field.
     */
    @Override
    public Diagnosis readEntity(Cursor cursor, int offset) {
        Diagnosis entity = new Diagnosis( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // clientAxisId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // clientId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // clientAxisDetail4Id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // clientAxisDetail5Id
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity, using the same positions as the overload that
     * constructs one.
     */
    @Override
    public void readEntity(Cursor cursor, Diagnosis entity, int offset) {
        entity.setClientAxisId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClientId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setClientAxisDetail4Id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setClientAxisDetail5Id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    /**
     * The row id is the CLIENT_AXIS_ID value, so an insert returning row 3 sets clientAxisId to 3.
     */
    @Override
    protected final Long updateKeyAfterInsert(Diagnosis entity, long rowId) {
        entity.setClientAxisId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Diagnosis entity) {
        if (entity != null) {
            return entity.getClientAxisId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this expects a non-null entity.
     */
    @Override
    public boolean hasKey(Diagnosis entity) {
        return entity.getClientAxisId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "diagnoses" to-many relationship of Client. */
    public List<Diagnosis> _queryClient_Diagnoses(Long clientId) {
        // The lock lets only one thread build and store the cached query.
        synchronized (this) {
            if (client_DiagnosesQuery == null) {
                QueryBuilder<Diagnosis> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, replaced by clientId on every call.
                queryBuilder.where(Properties.ClientId.eq(null));
                client_DiagnosesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own Query instance, so the parameter set here
        // does not leak into a query on another thread.
        Query<Diagnosis> query = client_DiagnosesQuery.forCurrentThread();
        query.setParameter(0, clientId);
        return query.list();
    }

    /**
     * Deep SELECT text, built on the first call to getSelectDeep and reused afterwards.
     */
    private String selectDeep;

    /**
     * Lists four column blocks, this table under T, then CLIENT under T0, AXIS5 under T1 and AXIS4
     * under T2; loadCurrentDeep reads them in that order.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getClientDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getAxis5Dao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getAxis4Dao().getAllColumns());
            builder.append(" FROM DIAGNOSIS T");
            builder.append(" LEFT JOIN CLIENT T0 ON T.\"CLIENT_ID\"=T0.\"CLIENT_ID\"");
            // CLIENT_AXIS_DETAIL5_ID joins AXIS5 and CLIENT_AXIS_DETAIL4_ID joins AXIS4, both on
            // the axis table's CLIENT_AXIS_ID; with LEFT JOIN a missing match leaves that block
            // NULL.
            builder.append(" LEFT JOIN AXIS5 T1 ON T.\"CLIENT_AXIS_DETAIL5_ID\"=T1.\"CLIENT_AXIS_ID\"");
            builder.append(" LEFT JOIN AXIS4 T2 ON T.\"CLIENT_AXIS_DETAIL4_ID\"=T2.\"CLIENT_AXIS_ID\"");
            // The trailing space lets loadDeep and queryDeep append their clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    /**
     * Reads this entity from column 0, then the client, the AXIS5 entity and the AXIS4 entity from
     * the blocks after it.
     */
    protected Diagnosis loadCurrentDeep(Cursor cursor, boolean lock) {
        Diagnosis entity = loadCurrent(cursor, 0, lock);
        // Here 4, the number of columns in this table, so the client block starts at cursor column
        // 4.
        int offset = getAllColumns().length;

        entity.setClient(loadCurrentOther(daoSession.getClientDao(), cursor, offset));
        offset += daoSession.getClientDao().getAllColumns().length;

        // AXIS5 is read before AXIS4 because T1 precedes T2 in the SELECT; swapping them would
        // read each from the other's columns.
        entity.setAxisV(loadCurrentOther(daoSession.getAxis5Dao(), cursor, offset));
        // With c client columns and a AXIS5 columns, the AXIS4 block starts at column 4 + c + a.
        offset += daoSession.getAxis5Dao().getAllColumns().length;

        entity.setAxisIV(loadCurrentOther(daoSession.getAxis4Dao(), cursor, offset));

        return entity;
    }

    /**
     * Loads one diagnosis with its related entities by key, returning null for a null key or when
     * no row matches.
     */
    public Diagnosis loadDeep(Long key) {
        // Throws unless the entity has exactly one primary key column, because only one key value
        // is bound.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."CLIENT_AXIS_ID"=? for the key column, filled from keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // moveToFirst is false on an empty result, which makes this method return null.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because no identity-scope lock is held on this path.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new Diagnosis objects. */
    public List<Diagnosis> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<Diagnosis> list = new ArrayList<Diagnosis>(count);

        // An empty cursor returns the empty list without locking the identity scope.
        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole loop and pre-sized for count entries; the
            // finally block unlocks it even if a row fails to load.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // lock is false because this method already holds the scope lock, if there is
                    // a scope.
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
     * Closes the cursor after reading, whether or not reading succeeds.
     */
    protected List<Diagnosis> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Diagnosis> queryDeep(String where, String... selectionArg) {
        // The where text follows the SELECT directly, so it supplies the whole clause, such as
        // WHERE T."CLIENT_ID"=?, naming columns through T, T0, T1 or T2; selectionArg fills each ?
        // in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
