/*
 * Maps CrediblePlanPdf entities to the CREDIBLE_PLAN_PDF table through greenDAO's AbstractDao. The
 * base class calls bindValues to write rows, readEntity and readKey to turn cursor rows back into
 * objects, and updateKeyAfterInsert to copy the generated row id onto a new entity. The static
 * createTable and dropTable build and remove the three-column schema, whose order the Properties
 * ordinals mirror. The deep-load methods share one cached SELECT that left-joins CREDIBLE_PLAN.
 * Each PDF they return therefore also carries its related CrediblePlan, read through the session's
 * CrediblePlanDao.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.CrediblePlanPdf;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "CREDIBLE_PLAN_PDF".
 */
public class CrediblePlanPdfDao extends AbstractDao<CrediblePlanPdf, Long> {

    public static final String TABLENAME = "CREDIBLE_PLAN_PDF";

    /**
     * Properties of entity CrediblePlanPdf.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property PdfBase64 = new Property(1, String.class, "pdfBase64", false, "PDF_BASE64");
        /**
         * Holds the related plan's key; getSelectDeep joins on this column to CREDIBLE_PLAN.
         */
        public final static Property CrediblePlanId = new Property(2, Long.class, "crediblePlanId", false, "CREDIBLE_PLAN_ID");
    }

    /**
     * Set only by the two-argument constructor and null otherwise. attachEntity hands it to each
     * entity, and getSelectDeep and loadCurrentDeep use it to reach CrediblePlanDao, so deep loads
     * need a DAO built with a session.
     */
    private DaoSession daoSession;

    public CrediblePlanPdfDao(DaoConfig config) {
        super(config);
    }

    public CrediblePlanPdfDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is an alias of SQLite's rowid, so an insert that leaves ID unbound gets a new value
        // that AUTOINCREMENT never reuses.
        db.execSQL("CREATE TABLE " + constraint + "\"CREDIBLE_PLAN_PDF\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PDF_BASE64\" TEXT," + // 1: pdfBase64
                "\"CREDIBLE_PLAN_ID\" INTEGER);"); // 2: crediblePlanId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CREDIBLE_PLAN_PDF\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CrediblePlanPdf entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When id is null, parameter 1 stays unbound (NULL), which lets SQLite assign the key
            // on insert.
            stmt.bindLong(1, id);
        }

        String pdfBase64 = entity.getPdfBase64();
        if (pdfBase64 != null) {
            stmt.bindString(2, pdfBase64);
        }

        Long crediblePlanId = entity.getCrediblePlanId();
        if (crediblePlanId != null) {
            stmt.bindLong(3, crediblePlanId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CrediblePlanPdf entity) {
        // Same binding as the DatabaseStatement overload, but for the platform statement type; if
        // a column is added, both overloads must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String pdfBase64 = entity.getPdfBase64();
        if (pdfBase64 != null) {
            stmt.bindString(2, pdfBase64);
        }

        Long crediblePlanId = entity.getCrediblePlanId();
        if (crediblePlanId != null) {
            stmt.bindLong(3, crediblePlanId);
        }
    }

    @Override
    protected final void attachEntity(CrediblePlanPdf entity) {
        super.attachEntity(entity);
        // Runs after the base class registers the entity and hands it this DAO's session, which is
        // null if the DAO was built without one.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only column 0, the ID, forms the key; offset lets the same read work when this table's
        // columns sit later in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CrediblePlanPdf readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, and the null checks keep SQL NULL as a
        // Java null rather than whatever getLong or getString return for NULL.
        CrediblePlanPdf entity = new CrediblePlanPdf( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pdfBase64
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // crediblePlanId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CrediblePlanPdf entity, int offset) {
        // Refreshes an existing instance in place, using the same column positions as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPdfBase64(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCrediblePlanId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(CrediblePlanPdf entity, long rowId) {
        // rowId is SQLite's rowid, which equals ID because ID is the INTEGER PRIMARY KEY; for
        // example, an entity inserted with a null id that lands in row 12 now has id 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CrediblePlanPdf entity) {
        // Accepts a null entity, unlike hasKey, which dereferences its argument.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CrediblePlanPdf entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base class run update statements for this entity type.
        return true;
    }

    /**
     * Built once on first use and then reused for every deep query.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This table's columns come first under alias T, at cursor positions 0 to 2;
            // CrediblePlan's columns follow under alias T0.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getCrediblePlanDao().getAllColumns());
            builder.append(" FROM CREDIBLE_PLAN_PDF T");
            // LEFT JOIN keeps a PDF row even when no plan matches; in that case all the T0 columns
            // are NULL.
            builder.append(" LEFT JOIN CREDIBLE_PLAN T0 ON T.\"CREDIBLE_PLAN_ID\"=T0.\"CREDIBLE_PLAN_ID\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected CrediblePlanPdf loadCurrentDeep(Cursor cursor, boolean lock) {
        CrediblePlanPdf entity = loadCurrent(cursor, 0, lock);
        // Skips past this table's three columns, so the joined CrediblePlan columns start at
        // cursor index 3.
        int offset = getAllColumns().length;

        // Reads the joined plan from that offset through the session's CrediblePlanDao and sets it
        // on the PDF.
        entity.setCrediblePlan(loadCurrentOther(daoSession.getCrediblePlanDao(), cursor, offset));

        return entity;
    }

    public CrediblePlanPdf loadDeep(Long key) {
        // Deep loading by key needs exactly one primary key column, which here is ID.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."ID"=?, so the key travels as a bind argument, converted to text below.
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
            // lock is true because this single load does not already hold the identity-scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new CrediblePlanPdf objects. */
    public List<CrediblePlanPdf> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<CrediblePlanPdf> list = new ArrayList<CrediblePlanPdf>(count);

        // An empty cursor skips the locking and returns the empty list.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count entries,
            // which is why each row is loaded with lock false.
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
     * Closes the cursor in every case, including when reading a row throws.
     */
    protected List<CrediblePlanPdf> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<CrediblePlanPdf> queryDeep(String where, String... selectionArg) {
        // where is appended right after the select's trailing space, so it must begin with its own
        // keyword such as WHERE; selectionArg fills its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
