/*
 * Maps EmployeeSignature entities to rows of the EMPLOYEE_SIGNATURE table on top of greenDAO's
 * AbstractDao, which calls bindValues to write a row, readKey and readEntity to read one, and
 * updateKeyAfterInsert after an insert. Properties fixes the column order, and createTable, both
 * bindValues overloads and both readEntity methods must keep to it. The deep methods add a LEFT
 * JOIN to EMPLOYEE. getSelectDeep builds and caches that SQL, loadCurrentDeep splits each joined
 * row into a signature and its Employee, and loadDeep, loadAllDeepFromCursor and queryDeep run it.
 * Those deep paths and attachEntity use the DaoSession passed to the second constructor.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.EmployeeSignature;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.joda.time.DateTime;

/**
 * DAO for table "EMPLOYEE_SIGNATURE".
 */
public class EmployeeSignatureDao extends AbstractDao<EmployeeSignature, Long> {

    /**
     * Matches the table name written into createTable, dropTable and the FROM clause of the deep
     * select.
     */
    public static final String TABLENAME = "EMPLOYEE_SIGNATURE";

    /**
     * Properties of entity EmployeeSignature.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property EmployeeSignatureId = new Property(0, Long.class, "EmployeeSignatureId", true, "EMPLOYEE_SIGNATURE_ID");
        public final static Property Signature = new Property(1, String.class, "Signature", false, "SIGNATURE");
        public final static Property DateCreated = new Property(2, Long.class, "DateCreated", false, "DATE_CREATED");
        public final static Property DateUpdated = new Property(3, Long.class, "DateUpdated", false, "DATE_UPDATED");
        public final static Property EmployeeId = new Property(4, Long.class, "employeeId", false, "EMPLOYEE_ID");
    }

    /**
     * Each timestamp column has its own converter instance, which turns a Joda DateTime into the
     * long bound to an INTEGER column and turns that long back into a DateTime.
     */
    private final DateTimeConverter dateCreatedConverter = new DateTimeConverter();
    private final DateTimeConverter dateUpdatedConverter = new DateTimeConverter();

    /**
     * Stays null when the one-argument constructor is used, but getSelectDeep and loadCurrentDeep
     * call methods on it, so deep loading needs the two-argument constructor.
     */
    private DaoSession daoSession;

    public EmployeeSignatureDao(DaoConfig config) {
        super(config);
    }

    public EmployeeSignatureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing if the table already exists; with false
        // SQLite raises an error in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMPLOYEE_SIGNATURE\" (" +
                "\"EMPLOYEE_SIGNATURE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: EmployeeSignatureId
                "\"SIGNATURE\" TEXT," + // 1: Signature
                "\"DATE_CREATED\" INTEGER," + // 2: DateCreated
                "\"DATE_UPDATED\" INTEGER," + // 3: DateUpdated
                "\"EMPLOYEE_ID\" INTEGER);"); // 4: employeeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMPLOYEE_SIGNATURE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EmployeeSignature entity) {
        // The statement is reused, so it is cleared first; a null field then stays NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL after clearBindings, so on insert SQLite assigns a new
        // key for the INTEGER PRIMARY KEY column.
        Long employeeSignatureId = entity.getEmployeeSignatureId();
        if (employeeSignatureId != null) {
            stmt.bindLong(1, employeeSignatureId);
        }

        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(2, signature);
        }

        DateTime dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            // Bind index 3 pairs with cursor offset 2 in readEntity, where convertToEntityProperty
            // reverses this conversion.
            stmt.bindLong(3, dateCreatedConverter.convertToDatabaseValue(dateCreated));
        }

        DateTime dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindLong(4, dateUpdatedConverter.convertToDatabaseValue(dateUpdated));
        }

        Long employeeId = entity.getEmployeeId();
        if (employeeId != null) {
            stmt.bindLong(5, employeeId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EmployeeSignature entity) {
        // Uses the same clearing, bind indices and conversions as the DatabaseStatement overload,
        // so a column change must be made in both.
        stmt.clearBindings();

        Long employeeSignatureId = entity.getEmployeeSignatureId();
        if (employeeSignatureId != null) {
            stmt.bindLong(1, employeeSignatureId);
        }

        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(2, signature);
        }

        DateTime dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindLong(3, dateCreatedConverter.convertToDatabaseValue(dateCreated));
        }

        DateTime dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindLong(4, dateUpdatedConverter.convertToDatabaseValue(dateUpdated));
        }

        Long employeeId = entity.getEmployeeId();
        if (employeeId != null) {
            stmt.bindLong(5, employeeId);
        }
    }

    @Override
    protected final void attachEntity(EmployeeSignature entity) {
        super.attachEntity(entity);
        // The session is handed over after the base class has attached the entity, and it is null
        // if the one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the block that starts at offset; NULL yields null
        // rather than the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public EmployeeSignature readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, because Cursor.getLong returns 0 for NULL; a
        // NULL date therefore stays null instead of being passed through the converter.
        EmployeeSignature entity = new EmployeeSignature(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // EmployeeSignatureId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Signature
            cursor.isNull(offset + 2) ? null : dateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 2)), // DateCreated
            cursor.isNull(offset + 3) ? null : dateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 3)), // DateUpdated
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // employeeId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EmployeeSignature entity, int offset) {
        // Overwrites every field of an existing object in place, the key included, using the same
        // column layout as the constructor path.
        entity.setEmployeeSignatureId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSignature(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDateCreated(cursor.isNull(offset + 2) ? null : dateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 2)));
        entity.setDateUpdated(cursor.isNull(offset + 3) ? null : dateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 3)));
        entity.setEmployeeId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EmployeeSignature entity, long rowId) {
        // EMPLOYEE_SIGNATURE_ID is INTEGER PRIMARY KEY, so the row id SQLite assigned is the new key.
        entity.setEmployeeSignatureId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(EmployeeSignature entity) {
        if (entity != null) {
            return entity.getEmployeeSignatureId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EmployeeSignature entity) {
        return entity.getEmployeeSignatureId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Holds the deep select once getSelectDeep has built it; it is kept for the life of this DAO.
     */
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
            SqlUtils.appendColumns(builder, "T0", daoSession.getEmployeeDao().getAllColumns());
            builder.append(" FROM EMPLOYEE_SIGNATURE T");
            // A LEFT JOIN keeps signature rows whose EMPLOYEE_ID is NULL or matches no employee;
            // for those rows the T0 columns come back NULL.
            builder.append(" LEFT JOIN EMPLOYEE T0 ON T.\"EMPLOYEE_ID\"=T0.\"ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected EmployeeSignature loadCurrentDeep(Cursor cursor, boolean lock) {
        // This table's block starts at column 0 and the employee block follows it; with five
        // columns here, the Employee is read starting at offset 5.
        EmployeeSignature entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // loadCurrentOther reads the joined block through the Employee DAO, and the result is
        // stored on the signature.
        entity.setEmployee(loadCurrentOther(daoSession.getEmployeeDao(), cursor, offset));

        return entity;
    }

    public EmployeeSignature loadDeep(Long key) {
        // Only one bind argument is built below, so the entity must have exactly one primary-key
        // column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the key column of alias T compared with a placeholder, so the single key string
        // binds to it.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // rawQuery takes string arguments, so the Long key is passed as its decimal text; for
        // example, 42 becomes "42".
        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passing lock true lets loadCurrent take the identity-scope lock for this single row.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new EmployeeSignature objects. */
    public List<EmployeeSignature> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<EmployeeSignature> list = new ArrayList<EmployeeSignature>(count);

        // An empty cursor returns the empty list without locking the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole loop and sized for count entries, which
                // is why each row is loaded with lock false below.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even when reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /**
     * The cursor is closed even when loading throws, so callers must not use it afterwards.
     */
    protected List<EmployeeSignature> loadDeepAllAndCloseCursor(Cursor cursor) {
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
    public List<EmployeeSignature> queryDeep(String where, String... selectionArg) {
        // The where string is appended right after the select's trailing space, so it must bring
        // its own keyword; for example, WHERE T."EMPLOYEE_ID"=? with the single selectionArg "7".
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
