/*
 * Maps rows of the AXIS4 table to Axis4 entities and back for greenDAO's AbstractDao base class.
 * The table has an auto-incremented CLIENT_AXIS_ID key and a nullable DIAGNOSIS_ID. bindValues
 * fills statement parameters in Properties order, readKey and readEntity read them back at a
 * cursor offset, and updateKeyAfterInsert copies the new row id into the entity. The deep methods
 * left-join DIAGNOSIS onto each row and attach the matching diagnosis through setDiagnosis, using
 * the DaoSession from the two-argument constructor.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.Axis4;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "AXIS4".
 */
public class Axis4Dao extends AbstractDao<Axis4, Long> {

    public static final String TABLENAME = "AXIS4";

    /**
     * Properties of entity Axis4.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property ClientAxisId = new Property(0, Long.class, "clientAxisId", true, "CLIENT_AXIS_ID");
        public final static Property DiagnosisId = new Property(1, Long.class, "diagnosisId", false, "DIAGNOSIS_ID");
    }

    /**
     * Stays null with the one-argument constructor; the deep methods then throw
     * NullPointerException, and attachEntity passes null to the entity.
     */
    private DaoSession daoSession;

    public Axis4Dao(DaoConfig config) {
        super(config);
    }

    public Axis4Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite never reuse the key of a deleted row, so new keys are always
        // larger than any used before.
        db.execSQL("CREATE TABLE " + constraint + "\"AXIS4\" (" + //
                "\"CLIENT_AXIS_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: clientAxisId
                "\"DIAGNOSIS_ID\" INTEGER);"); // 1: diagnosisId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AXIS4\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Axis4 entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null clientAxisId on insert lets SQLite assign the key. A null diagnosisId is stored
        // as NULL, and the deep join then finds no diagnosis.
        Long clientAxisId = entity.getClientAxisId();
        if (clientAxisId != null) {
            stmt.bindLong(1, clientAxisId);
        }

        Long diagnosisId = entity.getDiagnosisId();
        if (diagnosisId != null) {
            stmt.bindLong(2, diagnosisId);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for the platform SQLiteStatement type; both
     * overloads must bind column n - 1 at index n.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Axis4 entity) {
        stmt.clearBindings();

        Long clientAxisId = entity.getClientAxisId();
        if (clientAxisId != null) {
            stmt.bindLong(1, clientAxisId);
        }

        Long diagnosisId = entity.getDiagnosisId();
        if (diagnosisId != null) {
            stmt.bindLong(2, diagnosisId);
        }
    }

    @Override
    protected final void attachEntity(Axis4 entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session after the base class has attached it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 counted from offset is the key; the offset is non-zero only when AXIS4 columns
        // sit after others in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Axis4 readEntity(Cursor cursor, int offset) {
        // Both columns are nullable Longs, so each is null-checked before getLong.
        Axis4 entity = new Axis4( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // clientAxisId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // diagnosisId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Axis4 entity, int offset) {
        // Refills an existing entity in the same order as the constructor path above; the two
        // versions must stay aligned.
        entity.setClientAxisId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDiagnosisId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(Axis4 entity, long rowId) {
        // Copies the id SQLite assigned, so an Axis4 inserted without a key holds it afterwards,
        // for example 8 when rowId is 8.
        entity.setClientAxisId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Axis4 entity) {
        // Returns null for a null entity; hasKey below throws NullPointerException on one.
        if (entity != null) {
            return entity.getClientAxisId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Axis4 entity) {
        return entity.getClientAxisId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Selects the AXIS4 columns under alias T and then the DIAGNOSIS columns under T0, the
            // order loadCurrentDeep relies on when it splits a row.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getDiagnosisDao().getAllColumns());
            builder.append(" FROM AXIS4 T");
            // Matches AXIS4.DIAGNOSIS_ID against DIAGNOSIS.CLIENT_AXIS_ID. Because the join is
            // LEFT, an axis row without a match is still returned, with NULL diagnosis columns.
            builder.append(" LEFT JOIN DIAGNOSIS T0 ON T.\"DIAGNOSIS_ID\"=T0.\"CLIENT_AXIS_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected Axis4 loadCurrentDeep(Cursor cursor, boolean lock) {
        Axis4 entity = loadCurrent(cursor, 0, lock);
        // DIAGNOSIS columns start right after the two AXIS4 columns, at offset 2.
        int offset = getAllColumns().length;

        entity.setDiagnosis(loadCurrentOther(daoSession.getDiagnosisDao(), cursor, offset));

        return entity;
    }

    public Axis4 loadDeep(Long key) {
        // One key value is bound below, so the entity must have a single key column; a null key
        // returns null without a query.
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
            // No row gives null and more than one row throws IllegalStateException. The single row
            // is loaded with lock true because no outer lock is held, and the finally block always
            // closes the cursor.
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

    /** Reads all available rows from the given cursor and returns a list of new Axis4 objects. */
    public List<Axis4> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<Axis4> list = new ArrayList<Axis4>(count);

        if (cursor.moveToFirst()) {
            // One identity-scope lock covers the whole loop, so rows are loaded with lock false,
            // and it is released in finally even on failure. An empty cursor returns an empty list
            // without locking.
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
     * Owns the cursor: closes it after reading, including when reading throws.
     */
    protected List<Axis4> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Axis4> queryDeep(String where, String... selectionArg) {
        // where must begin with its own keyword, since it is appended right after the SELECT's
        // trailing space. For example, queryDeep("WHERE T.\"DIAGNOSIS_ID\"=?", "3") returns the
        // AXIS4 rows of diagnosis 3 with the diagnosis attached.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
