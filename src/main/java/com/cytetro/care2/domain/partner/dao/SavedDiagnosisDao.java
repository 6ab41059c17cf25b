package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.IncompleteVisit;
import com.cytetro.care2.domain.partner.SavedDiagnosis;
import com.cytetro.care2.domain.partner.ScheduleItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "SAVED_DIAGNOSIS".
 */
public class SavedDiagnosisDao extends AbstractDao<SavedDiagnosis, Long> {

    public static final String TABLENAME = "SAVED_DIAGNOSIS";

    /**
     * Properties of entity SavedDiagnosis.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Order = new Property(1, Integer.class, "order", false, "ORDER");
        public final static Property PlannerId = new Property(2, long.class, "plannerId", false, "PLANNER_ID");
        public final static Property VisitTempId = new Property(3, long.class, "visitTempId", false, "VISIT_TEMP_ID");
        public final static Property ClientId = new Property(4, long.class, "clientId", false, "CLIENT_ID");
        public final static Property ClientAxisDetailId = new Property(5, Long.class, "clientAxisDetailId", false, "CLIENT_AXIS_DETAIL_ID");
    }

    private DaoSession daoSession;

    public SavedDiagnosisDao(DaoConfig config) {
        super(config);
    }

    public SavedDiagnosisDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SAVED_DIAGNOSIS\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORDER\" INTEGER," + // 1: order
                "\"PLANNER_ID\" INTEGER NOT NULL ," + // 2: plannerId
                "\"VISIT_TEMP_ID\" INTEGER NOT NULL ," + // 3: visitTempId
                "\"CLIENT_ID\" INTEGER NOT NULL ," + // 4: clientId
                "\"CLIENT_AXIS_DETAIL_ID\" INTEGER);"); // 5: clientAxisDetailId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAVED_DIAGNOSIS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SavedDiagnosis entity) {
        // The statement is reused, so it is cleared first; a null field then stays NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(2, order);
        }
        stmt.bindLong(3, entity.getPlannerId());
        stmt.bindLong(4, entity.getVisitTempId());
        stmt.bindLong(5, entity.getClientId());

        Long clientAxisDetailId = entity.getClientAxisDetailId();
        if (clientAxisDetailId != null) {
            stmt.bindLong(6, clientAxisDetailId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SavedDiagnosis entity) {
        // Binds exactly as the DatabaseStatement variant does, so the two must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(2, order);
        }
        stmt.bindLong(3, entity.getPlannerId());
        stmt.bindLong(4, entity.getVisitTempId());
        stmt.bindLong(5, entity.getClientId());

        Long clientAxisDetailId = entity.getClientAxisDetailId();
        if (clientAxisDetailId != null) {
            stmt.bindLong(6, clientAxisDetailId);
        }
    }

    @Override
    protected final void attachEntity(SavedDiagnosis entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SavedDiagnosis readEntity(Cursor cursor, int offset) {
        SavedDiagnosis entity = new SavedDiagnosis(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // order
            cursor.getLong(offset + 2), // plannerId
            cursor.getLong(offset + 3), // visitTempId
            cursor.getLong(offset + 4), // clientId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // clientAxisDetailId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SavedDiagnosis entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrder(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setPlannerId(cursor.getLong(offset + 2));
        entity.setVisitTempId(cursor.getLong(offset + 3));
        entity.setClientId(cursor.getLong(offset + 4));
        entity.setClientAxisDetailId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SavedDiagnosis entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so the row id SQLite assigned is the new key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(SavedDiagnosis entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SavedDiagnosis entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    private String selectDeep;

    /**
     * Built once and cached. The column blocks T, T0, ... must stay in the order that
     * loadCurrentDeep reads them, and the trailing space lets callers append a clause.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getScheduleItemDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getIncompleteVisitDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getClientDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getAxisDao().getAllColumns());
            builder.append(" FROM SAVED_DIAGNOSIS T");
            builder.append(" LEFT JOIN SCHEDULE_ITEM T0 ON T.\"PLANNER_ID\"=T0.\"PLANNER_ID\"");
            builder.append(" LEFT JOIN INCOMPLETE_VISIT T1 ON T.\"VISIT_TEMP_ID\"=T1.\"VISIT_TEMP_ID\"");
            builder.append(" LEFT JOIN CLIENT T2 ON T.\"CLIENT_ID\"=T2.\"CLIENT_ID\"");
            builder.append(" LEFT JOIN AXIS T3 ON T.\"CLIENT_AXIS_DETAIL_ID\"=T3.\"CLIENT_AXIS_DETAIL_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected SavedDiagnosis loadCurrentDeep(Cursor cursor, boolean lock) {
        SavedDiagnosis entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // plannerId is a primitive long; the setter throws on null, so a missing target is skipped.
        ScheduleItem scheduleItem = loadCurrentOther(daoSession.getScheduleItemDao(), cursor, offset);
        if (scheduleItem != null) {
            entity.setScheduleItem(scheduleItem);
        }
        offset += daoSession.getScheduleItemDao().getAllColumns().length;

        // visitTempId is a primitive long; the setter throws on null, so a missing target is skipped.
        IncompleteVisit incompleteVisit = loadCurrentOther(daoSession.getIncompleteVisitDao(), cursor, offset);
        if (incompleteVisit != null) {
            entity.setIncompleteVisit(incompleteVisit);
        }
        offset += daoSession.getIncompleteVisitDao().getAllColumns().length;

        // clientId is a primitive long; the setter throws on null, so a missing target is skipped.
        Client client = loadCurrentOther(daoSession.getClientDao(), cursor, offset);
        if (client != null) {
            entity.setClient(client);
        }
        offset += daoSession.getClientDao().getAllColumns().length;

        entity.setAxis(loadCurrentOther(daoSession.getAxisDao(), cursor, offset));

        return entity;
    }

    /**
     * Returns null for a null key or when no row matches, and throws if the key matches more than
     * one row.
     */
    public SavedDiagnosis loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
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

    /** Reads all available rows from the given cursor and returns a list of new SavedDiagnosis objects. */
    public List<SavedDiagnosis> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<SavedDiagnosis> list = new ArrayList<SavedDiagnosis>(count);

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

    protected List<SavedDiagnosis> loadDeepAllAndCloseCursor(Cursor cursor) {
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
    public List<SavedDiagnosis> queryDeep(String where, String... selectionArg) {
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
