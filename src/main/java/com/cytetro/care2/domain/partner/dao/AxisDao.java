/*
 * Maps rows of the AXIS table to Axis entities and back for greenDAO's AbstractDao base class. The
 * table has ten columns: an auto-incremented CLIENT_AXIS_DETAIL_ID key, four nullable text fields,
 * three NOT NULL integers, a nullable CLIENT_AXIS_ID and a nullable AXIS_ORDER. bindValues writes
 * them in Properties order, and readEntity reads them back at a cursor offset.
 * _queryDiagnosis_AxisList lists the axes that share a CLIENT_AXIS_ID. The deep methods left-join
 * DIAGNOSIS on that same column and attach the match through setDiagnosis, using the DaoSession
 * from the two-argument constructor.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.Axis;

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
 * DAO for table "AXIS".
 */
public class AxisDao extends AbstractDao<Axis, Long> {

    public static final String TABLENAME = "AXIS";

    /**
     * Properties of entity Axis.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property ClientAxisDetailId = new Property(0, Long.class, "clientAxisDetailId", true, "CLIENT_AXIS_DETAIL_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property AxisCode = new Property(2, String.class, "axisCode", false, "AXIS_CODE");
        public final static Property AxisDescription = new Property(3, String.class, "axisDescription", false, "AXIS_DESCRIPTION");
        public final static Property Icd10Code = new Property(4, String.class, "icd10Code", false, "ICD10_CODE");
        /**
         * AxisLevel, DiagnosisFormat and ProblemListOrder are primitive ints backed by NOT NULL
         * columns. AxisOrder is an Integer and may be null.
         */
        public final static Property AxisLevel = new Property(5, int.class, "axisLevel", false, "AXIS_LEVEL");
        public final static Property DiagnosisFormat = new Property(6, int.class, "diagnosisFormat", false, "DIAGNOSIS_FORMAT");
        public final static Property ProblemListOrder = new Property(7, int.class, "problemListOrder", false, "PROBLEM_LIST_ORDER");
        /**
         * CLIENT_AXIS_ID is not the key; several AXIS rows may hold the same value, and both
         * _queryDiagnosis_AxisList and the deep join select on it.
         */
        public final static Property ClientAxisId = new Property(8, Long.class, "clientAxisId", false, "CLIENT_AXIS_ID");
        public final static Property AxisOrder = new Property(9, Integer.class, "axisOrder", false, "AXIS_ORDER");
    }

    /**
     * Null with the one-argument constructor; getSelectDeep and loadCurrentDeep then throw
     * NullPointerException and attachEntity passes null.
     */
    private DaoSession daoSession;

    /**
     * Created on the first call to _queryDiagnosis_AxisList inside a block synchronized on this
     * DAO, then reused.
     */
    private Query<Axis> diagnosis_AxisListQuery;

    public AxisDao(DaoConfig config) {
        super(config);
    }

    public AxisDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The TEXT columns and CLIENT_AXIS_ID and AXIS_ORDER accept NULL; the three NOT NULL
        // integers match the primitive int fields. AUTOINCREMENT keeps SQLite from reusing keys of
        // deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"AXIS\" (" + //
                "\"CLIENT_AXIS_DETAIL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: clientAxisDetailId
                "\"NAME\" TEXT," + // 1: name
                "\"AXIS_CODE\" TEXT," + // 2: axisCode
                "\"AXIS_DESCRIPTION\" TEXT," + // 3: axisDescription
                "\"ICD10_CODE\" TEXT," + // 4: icd10Code
                "\"AXIS_LEVEL\" INTEGER NOT NULL ," + // 5: axisLevel
                "\"DIAGNOSIS_FORMAT\" INTEGER NOT NULL ," + // 6: diagnosisFormat
                "\"PROBLEM_LIST_ORDER\" INTEGER NOT NULL ," + // 7: problemListOrder
                "\"CLIENT_AXIS_ID\" INTEGER," + // 8: clientAxisId
                "\"AXIS_ORDER\" INTEGER);"); // 9: axisOrder
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AXIS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Axis entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null key is left unbound so SQLite assigns one on insert; updateKeyAfterInsert then
        // copies it back.
        Long clientAxisDetailId = entity.getClientAxisDetailId();
        if (clientAxisDetailId != null) {
            stmt.bindLong(1, clientAxisDetailId);
        }

        // Strings are bound only when non-null; a null name leaves parameter 2 NULL, so the column
        // reads back as null.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String axisCode = entity.getAxisCode();
        if (axisCode != null) {
            stmt.bindString(3, axisCode);
        }

        String axisDescription = entity.getAxisDescription();
        if (axisDescription != null) {
            stmt.bindString(4, axisDescription);
        }

        String icd10Code = entity.getIcd10Code();
        if (icd10Code != null) {
            stmt.bindString(5, icd10Code);
        }
        // The three int fields are always bound, since their columns are NOT NULL and the getters
        // return primitives.
        stmt.bindLong(6, entity.getAxisLevel());
        stmt.bindLong(7, entity.getDiagnosisFormat());
        stmt.bindLong(8, entity.getProblemListOrder());

        Long clientAxisId = entity.getClientAxisId();
        if (clientAxisId != null) {
            stmt.bindLong(9, clientAxisId);
        }

        // axisOrder is unboxed and widened for bindLong, so an order of 4 is stored as integer 4;
        // null leaves the column NULL.
        Integer axisOrder = entity.getAxisOrder();
        if (axisOrder != null) {
            stmt.bindLong(10, axisOrder);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for the platform SQLiteStatement type; both must
     * keep indexes 1 to 10 in Properties order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Axis entity) {
        stmt.clearBindings();

        Long clientAxisDetailId = entity.getClientAxisDetailId();
        if (clientAxisDetailId != null) {
            stmt.bindLong(1, clientAxisDetailId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String axisCode = entity.getAxisCode();
        if (axisCode != null) {
            stmt.bindString(3, axisCode);
        }

        String axisDescription = entity.getAxisDescription();
        if (axisDescription != null) {
            stmt.bindString(4, axisDescription);
        }

        String icd10Code = entity.getIcd10Code();
        if (icd10Code != null) {
            stmt.bindString(5, icd10Code);
        }
        stmt.bindLong(6, entity.getAxisLevel());
        stmt.bindLong(7, entity.getDiagnosisFormat());
        stmt.bindLong(8, entity.getProblemListOrder());

        Long clientAxisId = entity.getClientAxisId();
        if (clientAxisId != null) {
            stmt.bindLong(9, clientAxisId);
        }

        Integer axisOrder = entity.getAxisOrder();
        if (axisOrder != null) {
            stmt.bindLong(10, axisOrder);
        }
    }

    @Override
    protected final void attachEntity(Axis entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session after the base class has attached it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 counted from offset holds the key; offset is non-zero only inside a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Axis readEntity(Cursor cursor, int offset) {
        // Nullable columns are null-checked so NULL becomes a null object. The three NOT NULL ints
        // are read directly. AXIS_ORDER, though an integer, is null-checked because its field is
        // an Integer.
        Axis entity = new Axis( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // clientAxisDetailId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // axisCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // axisDescription
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icd10Code
            cursor.getInt(offset + 5), // axisLevel
            cursor.getInt(offset + 6), // diagnosisFormat
            cursor.getInt(offset + 7), // problemListOrder
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // clientAxisId
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // axisOrder
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Axis entity, int offset) {
        // Refills an existing entity in the same column order as the constructor path; both
        // readEntity versions must change together.
        entity.setClientAxisDetailId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAxisCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAxisDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcd10Code(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAxisLevel(cursor.getInt(offset + 5));
        entity.setDiagnosisFormat(cursor.getInt(offset + 6));
        entity.setProblemListOrder(cursor.getInt(offset + 7));
        entity.setClientAxisId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setAxisOrder(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(Axis entity, long rowId) {
        // Stores the id SQLite assigned in the key field, for example 30 when rowId is 30, and
        // returns it.
        entity.setClientAxisDetailId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Axis entity) {
        // A null entity gives a null key; hasKey below dereferences its argument and throws
        // NullPointerException on null.
        if (entity != null) {
            return entity.getClientAxisDetailId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Axis entity) {
        return entity.getClientAxisDetailId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "axisList" to-many relationship of Diagnosis. */
    public List<Axis> _queryDiagnosis_AxisList(Long clientAxisId) {
        // Synchronizing stops two first-time callers from both building the query.
        // forCurrentThread gives each thread its own copy, so setting parameter 0 to clientAxisId
        // here cannot alter another thread's query.
        synchronized (this) {
            if (diagnosis_AxisListQuery == null) {
                QueryBuilder<Axis> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ClientAxisId.eq(null));
                diagnosis_AxisListQuery = queryBuilder.build();
            }
        }
        Query<Axis> query = diagnosis_AxisListQuery.forCurrentThread();
        query.setParameter(0, clientAxisId);
        return query.list();
    }

    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Selects the AXIS columns under alias T and then the DIAGNOSIS columns under T0;
            // loadCurrentDeep splits each row by these counts, so both methods must keep this
            // order.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getDiagnosisDao().getAllColumns());
            builder.append(" FROM AXIS T");
            // Joins on CLIENT_AXIS_ID in both tables. LEFT JOIN keeps axis rows whose
            // CLIENT_AXIS_ID has no diagnosis, and their T0 columns come back NULL.
            builder.append(" LEFT JOIN DIAGNOSIS T0 ON T.\"CLIENT_AXIS_ID\"=T0.\"CLIENT_AXIS_ID\"");
            // The trailing space lets loadDeep and queryDeep append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected Axis loadCurrentDeep(Cursor cursor, boolean lock) {
        Axis entity = loadCurrent(cursor, 0, lock);
        // AXIS has ten columns, so the DIAGNOSIS columns begin at offset 10 of each joined row.
        int offset = getAllColumns().length;

        entity.setDiagnosis(loadCurrentOther(daoSession.getDiagnosisDao(), cursor, offset));

        return entity;
    }

    public Axis loadDeep(Long key) {
        // The query binds one key value, so a single key column is asserted first; a null key
        // returns null without querying.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // The key is sent as text, for example 30 as "30"; the key column's integer affinity lets
        // it still compare equal.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No row returns null and more than one row throws IllegalStateException with the
            // count. If DIAGNOSIS held two rows with the same CLIENT_AXIS_ID, the join would
            // return one row per match. The finally block closes the cursor in every case.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because, unlike the loop in loadAllDeepFromCursor, no identity-scope
            // lock is held here.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new Axis objects. */
    public List<Axis> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<Axis> list = new ArrayList<Axis>(count);

        if (cursor.moveToFirst()) {
            // The identity scope is locked once for all rows and sized for count entries, so rows
            // load with lock false; finally releases the lock even when a row throws. An empty
            // cursor returns an empty list without locking.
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
     * Closes the cursor whether reading succeeds or fails, since loadAllDeepFromCursor leaves it
     * open.
     */
    protected List<Axis> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Axis> queryDeep(String where, String... selectionArg) {
        // where follows the SELECT's trailing space and must supply its own keyword. For example,
        // queryDeep("WHERE T.\"AXIS_LEVEL\"=?", "1") returns the level-1 axes with their
        // diagnosis. Prefix columns with T or T0, because both tables have a CLIENT_AXIS_ID
        // column.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
