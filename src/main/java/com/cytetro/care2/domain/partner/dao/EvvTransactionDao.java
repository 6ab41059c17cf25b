/*
 * Maps EvvTransaction entities to rows of the EVV_TRANSACTION table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, bindValues writes an entity's nine
 * fields into a reused statement by position, and readKey and readEntity rebuild entities from
 * cursor columns at the same positions. The session given to the second constructor is kept so
 * that attachEntity can hand it to each entity and so that the deep queries can join the start and
 * end GPS events, the employee signature and the manual address in one SELECT. getSelectDeep and
 * loadCurrentDeep must agree on the order of the column blocks. loadDeep fetches one row by key,
 * and queryDeep runs a caller's WHERE clause over the same join.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.EvvTransaction;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "EVV_TRANSACTION".
 */
public class EvvTransactionDao extends AbstractDao<EvvTransaction, Long> {

    /**
     * The same name is also written as a literal in createTable, dropTable and getSelectDeep, so a
     * rename has to change all of them.
     */
    public static final String TABLENAME = "EVV_TRANSACTION";

    /**
     * Properties of entity EvvTransaction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Every field uses a wrapper type, so any column may hold NULL and read back as null.
         */
        public final static Property PlannerId = new Property(1, Long.class, "plannerId", false, "PLANNER_ID");
        /**
         * The Integer columns are stored through bindLong and read back with getInt.
         */
        public final static Property IsSaveSignature = new Property(2, Integer.class, "isSaveSignature", false, "IS_SAVE_SIGNATURE");
        public final static Property IsSyncDisconnect = new Property(3, Integer.class, "isSyncDisconnect", false, "IS_SYNC_DISCONNECT");
        public final static Property Versions = new Property(4, Integer.class, "versions", false, "VERSIONS");
        /**
         * StartEventId and EndEventId both hold GPS_EVENT ids; getSelectDeep joins them as T0 and
         * T1.
         */
        public final static Property StartEventId = new Property(5, Long.class, "startEventId", false, "START_EVENT_ID");
        public final static Property EndEventId = new Property(6, Long.class, "endEventId", false, "END_EVENT_ID");
        /**
         * EmployeeSignatureId joins EVV_SIGNATURE as T2, and ManualAddressId joins EVV_ADDRESS as
         * T3.
         */
        public final static Property EmployeeSignatureId = new Property(7, Long.class, "employeeSignatureId", false, "EMPLOYEE_SIGNATURE_ID");
        public final static Property ManualAddressId = new Property(8, Long.class, "manualAddressId", false, "MANUAL_ADDRESS_ID");
    }

    /**
     * Set only by the session constructor. attachEntity and every deep-query method read it to
     * reach the GPS event, signature and address DAOs.
     */
    private DaoSession daoSession;

    /**
     * Leaves daoSession null, so attachEntity passes null to the entity and the deep queries
     * cannot reach the joined DAOs.
     */
    public EvvTransactionDao(DaoConfig config) {
        super(config);
    }

    public EvvTransactionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // None of the link columns has a REFERENCES constraint, so SQLite does not check that the
        // ids they hold exist in the other tables.
        db.execSQL("CREATE TABLE " + constraint + "\"EVV_TRANSACTION\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PLANNER_ID\" INTEGER," + // 1: plannerId
                "\"IS_SAVE_SIGNATURE\" INTEGER," + // 2: isSaveSignature
                "\"IS_SYNC_DISCONNECT\" INTEGER," + // 3: isSyncDisconnect
                "\"VERSIONS\" INTEGER," + // 4: versions
                "\"START_EVENT_ID\" INTEGER," + // 5: startEventId
                "\"END_EVENT_ID\" INTEGER," + // 6: endEventId
                "\"EMPLOYEE_SIGNATURE_ID\" INTEGER," + // 7: employeeSignatureId
                "\"MANUAL_ADDRESS_ID\" INTEGER);"); // 8: manualAddressId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVV_TRANSACTION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EvvTransaction entity) {
        // The statement is reused, so it is cleared first; a null field then stays NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, so SQLite assigns the next key on insert, and
        // updateKeyAfterInsert copies it back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long plannerId = entity.getPlannerId();
        if (plannerId != null) {
            stmt.bindLong(2, plannerId);
        }

        // The Integer is widened to long for binding. readEntity narrows it back with getInt, so
        // values stay within int range.
        Integer isSaveSignature = entity.getIsSaveSignature();
        if (isSaveSignature != null) {
            stmt.bindLong(3, isSaveSignature);
        }

        Integer isSyncDisconnect = entity.getIsSyncDisconnect();
        if (isSyncDisconnect != null) {
            stmt.bindLong(4, isSyncDisconnect);
        }

        Integer versions = entity.getVersions();
        if (versions != null) {
            stmt.bindLong(5, versions);
        }

        Long startEventId = entity.getStartEventId();
        if (startEventId != null) {
            stmt.bindLong(6, startEventId);
        }

        Long endEventId = entity.getEndEventId();
        if (endEventId != null) {
            stmt.bindLong(7, endEventId);
        }

        Long employeeSignatureId = entity.getEmployeeSignatureId();
        if (employeeSignatureId != null) {
            stmt.bindLong(8, employeeSignatureId);
        }

        Long manualAddressId = entity.getManualAddressId();
        if (manualAddressId != null) {
            stmt.bindLong(9, manualAddressId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EvvTransaction entity) {
        // Binds exactly as the DatabaseStatement variant does, so the two must change together.
        stmt.clearBindings();

        // Parameter indices 1 to 9 follow the property ordinals 0 to 8 and the column order in
        // createTable.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long plannerId = entity.getPlannerId();
        if (plannerId != null) {
            stmt.bindLong(2, plannerId);
        }

        Integer isSaveSignature = entity.getIsSaveSignature();
        if (isSaveSignature != null) {
            stmt.bindLong(3, isSaveSignature);
        }

        Integer isSyncDisconnect = entity.getIsSyncDisconnect();
        if (isSyncDisconnect != null) {
            stmt.bindLong(4, isSyncDisconnect);
        }

        Integer versions = entity.getVersions();
        if (versions != null) {
            stmt.bindLong(5, versions);
        }

        Long startEventId = entity.getStartEventId();
        if (startEventId != null) {
            stmt.bindLong(6, startEventId);
        }

        Long endEventId = entity.getEndEventId();
        if (endEventId != null) {
            stmt.bindLong(7, endEventId);
        }

        Long employeeSignatureId = entity.getEmployeeSignatureId();
        if (employeeSignatureId != null) {
            stmt.bindLong(8, employeeSignatureId);
        }

        Long manualAddressId = entity.getManualAddressId();
        if (manualAddressId != null) {
            stmt.bindLong(9, manualAddressId);
        }
    }

    @Override
    protected final void attachEntity(EvvTransaction entity) {
        super.attachEntity(entity);
        // Hands the entity this DAO's session after the base attach step. With the one-argument
        // constructor, the session passed here is null.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a block inside a joined row, not only from column
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public EvvTransaction readEntity(Cursor cursor, int offset) {
        // EVV_TRANSACTION has no reason code column: UserOpenHelper.upgradeV40To41 moved it to
        // GPS_EVENT, so reasonCode always reads back as null.
        EvvTransaction entity = new EvvTransaction(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // plannerId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // isSaveSignature
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // isSyncDisconnect
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // versions
            null, // reasonCode has no column
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // startEventId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // endEventId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // employeeSignatureId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // manualAddressId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EvvTransaction entity, int offset) {
        // Refreshes an existing instance in place. reasonCode is not touched here, so any value
        // the instance already holds is kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlannerId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIsSaveSignature(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setIsSyncDisconnect(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setVersions(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setStartEventId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setEndEventId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setEmployeeSignatureId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setManualAddressId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EvvTransaction entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so the row id SQLite assigned is the new key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(EvvTransaction entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EvvTransaction entity) {
        // Unlike getKey, this does not check the entity for null. An entity whose id is still null
        // counts as not yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that instances of this entity may be changed after
        // loading.
        return true;
    }

    /**
     * Holds the deep SELECT text. It is null until the first getSelectDeep call and then reused
     * for every later deep query.
     */
    private String selectDeep;

    /**
     * Built once and cached. The column blocks T, T0, ... must stay in the order that
     * loadCurrentDeep reads them, and the trailing space lets callers append a clause.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Each appendColumns call writes every column of one table under its alias. The result
            // columns run: the nine EVV_TRANSACTION columns, then the GPS_EVENT columns twice,
            // then EVV_SIGNATURE, then EVV_ADDRESS.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getGpsEventDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getGpsEventDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getEvvSignatureDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getEvvAddressDao().getAllColumns());
            // LEFT JOINs keep a transaction row even when a link id is null or matches no row;
            // that joined block then comes back as NULLs.
            builder.append(" FROM EVV_TRANSACTION T");
            builder.append(" LEFT JOIN GPS_EVENT T0 ON T.\"START_EVENT_ID\"=T0.\"ID\"");
            builder.append(" LEFT JOIN GPS_EVENT T1 ON T.\"END_EVENT_ID\"=T1.\"ID\"");
            builder.append(" LEFT JOIN EVV_SIGNATURE T2 ON T.\"EMPLOYEE_SIGNATURE_ID\"=T2.\"ID\"");
            builder.append(" LEFT JOIN EVV_ADDRESS T3 ON T.\"MANUAL_ADDRESS_ID\"=T3.\"ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected EvvTransaction loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the transaction's own columns at offset 0. lock is passed on: loadDeep passes
        // true, and loadAllDeepFromCursor passes false because it already holds the identity-scope
        // lock.
        EvvTransaction entity = loadCurrent(cursor, 0, lock);
        // Offsets, worked: the own block has 9 columns, so the start event begins at 9. If
        // GPS_EVENT has g columns and EVV_SIGNATURE has s, the end event begins at 9+g, the
        // signature at 9+2g and the address at 9+2g+s.
        int offset = getAllColumns().length;

        entity.setStartEvent(loadCurrentOther(daoSession.getGpsEventDao(), cursor, offset));
        offset += daoSession.getGpsEventDao().getAllColumns().length;

        // The same GPS event DAO reads both the T0 and the T1 block, only at different offsets.
        entity.setEndEvent(loadCurrentOther(daoSession.getGpsEventDao(), cursor, offset));
        offset += daoSession.getGpsEventDao().getAllColumns().length;

        entity.setEmployeeSignature(loadCurrentOther(daoSession.getEvvSignatureDao(), cursor, offset));
        offset += daoSession.getEvvSignatureDao().getAllColumns().length;

        // The offset is not advanced after this block because no block follows it.
        entity.setManualAddress(loadCurrentOther(daoSession.getEvvAddressDao(), cursor, offset));

        return entity;
    }

    /**
     * Returns null for a null key or when no row matches, and throws if the key matches more than
     * one row.
     */
    public EvvTransaction loadDeep(Long key) {
        // Checks that the table has a single key column, which the one-element argument array
        // below relies on.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the key column under alias T with a ? placeholder, which the key string fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // rawQuery takes only string arguments. Because ID is an INTEGER column, SQLite compares
        // the text argument as a number.
        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No row returns null; more than one row throws with the count; exactly one row is
            // deep-loaded under the lock.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Runs on every path, including the exception above, so the cursor is always closed.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new EvvTransaction objects. */
    public List<EvvTransaction> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // The list is presized to the row count. An empty cursor returns the empty list without
        // touching the identity scope.
        List<EvvTransaction> list = new ArrayList<EvvTransaction>(count);

        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and sized for count entries,
            // which is why each row is loaded with lock false. The unlock in finally releases the
            // lock even if a row fails to load.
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
     * Closes the cursor after reading, even when reading throws, so the caller must not use it
     * afterwards.
     */
    protected List<EvvTransaction> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * A raw-style query where you can pass any WHERE clause and arguments. The clause is appended
     * after the deep select and reaches this table's columns through alias T.
     */
    public List<EvvTransaction> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the deep select's trailing space, so it must begin with
        // its own keyword. For example, "WHERE T0.\"ID\"=?" with "5" loads transactions whose
        // start event has id 5, and an empty string returns every row.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
