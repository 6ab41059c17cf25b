/*
 * Maps EmployeeMessage entities to rows of the EMPLOYEE_MESSAGE table for greenDAO: createTable
 * and dropTable manage the schema, the bindValues pair writes the fourteen fields into statement
 * slots 1 to 14, and the readEntity pair reads them back from cursor offsets 0 to 13, passing the
 * two DateTime fields through DateTimeConverter so they are stored as INTEGER. Deep loading adds a
 * second path: getSelectDeep builds and caches a SELECT that left-joins EMPLOYEE_MESSAGING twice,
 * and loadCurrentDeep reads the message block and then the two joined blocks in that same order to
 * fill the from and to employees. The session given to the two-argument constructor is needed by
 * attachEntity and by every deep-loading method.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.EmployeeMessage;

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
 * DAO for table "EMPLOYEE_MESSAGE".
 */
public class EmployeeMessageDao extends AbstractDao<EmployeeMessage, Long> {

    /**
     * The same table name is written out, quoted, in createTable and dropTable, and unquoted in
     * the FROM clause of getSelectDeep, so a rename has to touch all of them.
     */
    public static final String TABLENAME = "EMPLOYEE_MESSAGE";

    /**
     * Properties of entity EmployeeMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 13 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "ID");
        public final static Property NewEmployeeMessageId = new Property(1, Long.class, "NewEmployeeMessageId", false, "NEW_EMPLOYEE_MESSAGE_ID");
        public final static Property ReadEmployeeMessageId = new Property(2, Long.class, "ReadEmployeeMessageId", false, "READ_EMPLOYEE_MESSAGE_ID");
        public final static Property FromEmployeeFirstName = new Property(3, String.class, "FromEmployeeFirstName", false, "FROM_EMPLOYEE_FIRST_NAME");
        public final static Property FromEmployeeLastName = new Property(4, String.class, "FromEmployeeLastName", false, "FROM_EMPLOYEE_LAST_NAME");
        public final static Property ToEmployeeFirstName = new Property(5, String.class, "ToEmployeeFirstName", false, "TO_EMPLOYEE_FIRST_NAME");
        public final static Property ToEmployeeLastName = new Property(6, String.class, "ToEmployeeLastName", false, "TO_EMPLOYEE_LAST_NAME");
        public final static Property Message = new Property(7, String.class, "Message", false, "MESSAGE");
        /**
         * IsNew and Status are primitives that match the NOT NULL columns IS_NEW and STATUS, so
         * they are always bound and are read without a null check.
         */
        public final static Property IsNew = new Property(8, boolean.class, "IsNew", false, "IS_NEW");
        public final static Property Status = new Property(9, int.class, "Status", false, "STATUS");
        /**
         * DateCreated and DateRead are typed Long here because the column holds the converter's
         * long value, while the entity itself holds a DateTime.
         */
        public final static Property DateCreated = new Property(10, Long.class, "DateCreated", false, "DATE_CREATED");
        public final static Property DateRead = new Property(11, Long.class, "DateRead", false, "DATE_READ");
        /**
         * FromEmployeeId and ToEmployeeId are the join keys that getSelectDeep matches against
         * EMPLOYEE_MESSAGING.EMPLOYEE_ID.
         */
        public final static Property FromEmployeeId = new Property(12, Long.class, "FromEmployeeId", false, "FROM_EMPLOYEE_ID");
        public final static Property ToEmployeeId = new Property(13, Long.class, "ToEmployeeId", false, "TO_EMPLOYEE_ID");
    }

    /**
     * There is one converter per date column, and each is used both when binding and when reading
     * that column.
     */
    private final DateTimeConverter dateCreatedConverter = new DateTimeConverter();
    private final DateTimeConverter dateReadConverter = new DateTimeConverter();

    /**
     * Set only by the two-argument constructor; getSelectDeep and loadCurrentDeep dereference it,
     * so deep queries need a DAO built with a session.
     */
    private DaoSession daoSession;

    /**
     * Leaves daoSession null, so attachEntity hands entities a null session and the deep-loading
     * methods cannot be used on this instance.
     */
    public EmployeeMessageDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session is also kept in this class's own field, because attachEntity and the
     * deep-loading code read it from there.
     */
    public EmployeeMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With the prefix, running createTable against a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here sets the cursor offsets that readEntity uses, and each bind index
        // is that position plus one.
        db.execSQL("CREATE TABLE " + constraint + "\"EMPLOYEE_MESSAGE\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"NEW_EMPLOYEE_MESSAGE_ID\" INTEGER," + // 1: NewEmployeeMessageId
                "\"READ_EMPLOYEE_MESSAGE_ID\" INTEGER," + // 2: ReadEmployeeMessageId
                "\"FROM_EMPLOYEE_FIRST_NAME\" TEXT," + // 3: FromEmployeeFirstName
                "\"FROM_EMPLOYEE_LAST_NAME\" TEXT," + // 4: FromEmployeeLastName
                "\"TO_EMPLOYEE_FIRST_NAME\" TEXT," + // 5: ToEmployeeFirstName
                "\"TO_EMPLOYEE_LAST_NAME\" TEXT," + // 6: ToEmployeeLastName
                "\"MESSAGE\" TEXT," + // 7: Message
                "\"IS_NEW\" INTEGER NOT NULL ," + // 8: IsNew
                "\"STATUS\" INTEGER NOT NULL ," + // 9: Status
                "\"DATE_CREATED\" INTEGER," + // 10: DateCreated
                "\"DATE_READ\" INTEGER," + // 11: DateRead
                "\"FROM_EMPLOYEE_ID\" INTEGER," + // 12: FromEmployeeId
                "\"TO_EMPLOYEE_ID\" INTEGER);"); // 13: ToEmployeeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite rejects a DROP of a table that is not there, so pass true when
        // the table may be missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMPLOYEE_MESSAGE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EmployeeMessage entity) {
        // The statement is reused, so it is cleared first; a null field then stays NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        // A null id leaves slot 1 NULL, so on insert the INTEGER PRIMARY KEY takes a new rowid,
        // which updateKeyAfterInsert then copies back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long newEmployeeMessageId = entity.getNewEmployeeMessageId();
        if (newEmployeeMessageId != null) {
            stmt.bindLong(2, newEmployeeMessageId);
        }

        Long readEmployeeMessageId = entity.getReadEmployeeMessageId();
        if (readEmployeeMessageId != null) {
            stmt.bindLong(3, readEmployeeMessageId);
        }

        String fromEmployeeFirstName = entity.getFromEmployeeFirstName();
        if (fromEmployeeFirstName != null) {
            stmt.bindString(4, fromEmployeeFirstName);
        }

        String fromEmployeeLastName = entity.getFromEmployeeLastName();
        if (fromEmployeeLastName != null) {
            stmt.bindString(5, fromEmployeeLastName);
        }

        String toEmployeeFirstName = entity.getToEmployeeFirstName();
        if (toEmployeeFirstName != null) {
            stmt.bindString(6, toEmployeeFirstName);
        }

        String toEmployeeLastName = entity.getToEmployeeLastName();
        if (toEmployeeLastName != null) {
            stmt.bindString(7, toEmployeeLastName);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(8, message);
        }
        // The boolean is stored as 1 or 0 (true becomes 1), and readEntity turns it back with
        // getShort != 0.
        stmt.bindLong(9, entity.getIsNew() ? 1L: 0L);
        // The int status widens to long for bindLong, and readEntity reads it back with getInt.
        stmt.bindLong(10, entity.getStatus());

        DateTime dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            // The converter turns the DateTime into the long stored in DATE_CREATED; readEntity
            // reverses this with convertToEntityProperty on the same instance.
            stmt.bindLong(11, dateCreatedConverter.convertToDatabaseValue(dateCreated));
        }

        DateTime dateRead = entity.getDateRead();
        if (dateRead != null) {
            stmt.bindLong(12, dateReadConverter.convertToDatabaseValue(dateRead));
        }

        Long fromEmployeeId = entity.getFromEmployeeId();
        if (fromEmployeeId != null) {
            // When the id is null the column stays NULL, so the deep left join on FROM_EMPLOYEE_ID
            // matches no EMPLOYEE_MESSAGING row.
            stmt.bindLong(13, fromEmployeeId);
        }

        Long toEmployeeId = entity.getToEmployeeId();
        if (toEmployeeId != null) {
            stmt.bindLong(14, toEmployeeId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EmployeeMessage entity) {
        // Binds exactly as the DatabaseStatement variant does, so the two must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long newEmployeeMessageId = entity.getNewEmployeeMessageId();
        if (newEmployeeMessageId != null) {
            stmt.bindLong(2, newEmployeeMessageId);
        }

        Long readEmployeeMessageId = entity.getReadEmployeeMessageId();
        if (readEmployeeMessageId != null) {
            stmt.bindLong(3, readEmployeeMessageId);
        }

        String fromEmployeeFirstName = entity.getFromEmployeeFirstName();
        if (fromEmployeeFirstName != null) {
            stmt.bindString(4, fromEmployeeFirstName);
        }

        String fromEmployeeLastName = entity.getFromEmployeeLastName();
        if (fromEmployeeLastName != null) {
            stmt.bindString(5, fromEmployeeLastName);
        }

        String toEmployeeFirstName = entity.getToEmployeeFirstName();
        if (toEmployeeFirstName != null) {
            stmt.bindString(6, toEmployeeFirstName);
        }

        String toEmployeeLastName = entity.getToEmployeeLastName();
        if (toEmployeeLastName != null) {
            stmt.bindString(7, toEmployeeLastName);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(8, message);
        }
        stmt.bindLong(9, entity.getIsNew() ? 1L: 0L);
        stmt.bindLong(10, entity.getStatus());

        DateTime dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindLong(11, dateCreatedConverter.convertToDatabaseValue(dateCreated));
        }

        DateTime dateRead = entity.getDateRead();
        if (dateRead != null) {
            stmt.bindLong(12, dateReadConverter.convertToDatabaseValue(dateRead));
        }

        Long fromEmployeeId = entity.getFromEmployeeId();
        if (fromEmployeeId != null) {
            stmt.bindLong(13, fromEmployeeId);
        }

        Long toEmployeeId = entity.getToEmployeeId();
        if (toEmployeeId != null) {
            stmt.bindLong(14, toEmployeeId);
        }
    }

    /**
     * The base attach step runs first, then the entity receives this DAO's session through
     * __setDaoSession.
     */
    @Override
    protected final void attachEntity(EmployeeMessage entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the block that starts at offset; a NULL there gives a
        // null key instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public EmployeeMessage readEntity(Cursor cursor, int offset) {
        // Arguments must follow the entity constructor's order; each nullable column is checked
        // with isNull first so that SQL NULL becomes Java null rather than a number.
        EmployeeMessage entity = new EmployeeMessage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // NewEmployeeMessageId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // ReadEmployeeMessageId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // FromEmployeeFirstName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // FromEmployeeLastName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ToEmployeeFirstName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ToEmployeeLastName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Message
            cursor.getShort(offset + 8) != 0, // IsNew
            cursor.getInt(offset + 9), // Status
            cursor.isNull(offset + 10) ? null : dateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 10)), // DateCreated
            cursor.isNull(offset + 11) ? null : dateReadConverter.convertToEntityProperty(cursor.getLong(offset + 11)), // DateRead
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // FromEmployeeId
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // ToEmployeeId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EmployeeMessage entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets and null handling as the
        // constructing variant above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNewEmployeeMessageId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setReadEmployeeMessageId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFromEmployeeFirstName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFromEmployeeLastName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setToEmployeeFirstName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToEmployeeLastName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMessage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsNew(cursor.getShort(offset + 8) != 0);
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setDateCreated(cursor.isNull(offset + 10) ? null : dateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 10)));
        entity.setDateRead(cursor.isNull(offset + 11) ? null : dateReadConverter.convertToEntityProperty(cursor.getLong(offset + 11)));
        entity.setFromEmployeeId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setToEmployeeId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EmployeeMessage entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so the row id SQLite assigned is the new key.
        entity.setId(rowId);
        // The returned rowId is the key that the base class records for the newly inserted entity.
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(EmployeeMessage entity) {
        // A null entity gives a null key here, whereas hasKey dereferences its argument without a
        // check.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EmployeeMessage entity) {
        // False for an entity that has not been inserted yet and has no id assigned.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Holds the deep SELECT text; it is null until the first getSelectDeep call and is reused
     * after that.
     */
    private String selectDeep;

    /**
     * Built once and cached. The column blocks T, T0, ... must stay in the order that
     * loadCurrentDeep reads them, and the trailing space lets callers append a clause.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Alias T holds this table's getAllColumns().length columns, and loadCurrentDeep uses
            // that count as the offset where the T0 block starts.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // T0 and T1 both take all EMPLOYEE_MESSAGING columns, read through the session's DAO,
            // so daoSession must be set here.
            SqlUtils.appendColumns(builder, "T0", daoSession.getEmployeeMessagingDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getEmployeeMessagingDao().getAllColumns());
            builder.append(" FROM EMPLOYEE_MESSAGE T");
            // LEFT JOIN keeps a message row even when there is no matching employee row; the T0 or
            // T1 columns are then all NULL.
            builder.append(" LEFT JOIN EMPLOYEE_MESSAGING T0 ON T.\"FROM_EMPLOYEE_ID\"=T0.\"EMPLOYEE_ID\"");
            builder.append(" LEFT JOIN EMPLOYEE_MESSAGING T1 ON T.\"TO_EMPLOYEE_ID\"=T1.\"EMPLOYEE_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    /**
     * Reads one joined row as three consecutive column blocks; the message block comes first at
     * offset 0, and loadCurrent receives the lock flag that the caller decides.
     */
    protected EmployeeMessage loadCurrentDeep(Cursor cursor, boolean lock) {
        EmployeeMessage entity = loadCurrent(cursor, 0, lock);
        // For example, with 14 message columns and 2 EMPLOYEE_MESSAGING columns, the from-employee
        // block sits at offsets 14 and 15 and the to-employee block at 16 and 17.
        int offset = getAllColumns().length;

        entity.setFromEmployee(loadCurrentOther(daoSession.getEmployeeMessagingDao(), cursor, offset));
        offset += daoSession.getEmployeeMessagingDao().getAllColumns().length;

        entity.setToEmployee(loadCurrentOther(daoSession.getEmployeeMessagingDao(), cursor, offset));

        return entity;
    }

    /**
     * Returns null for a null key or when no row matches, and throws if the key matches more than
     * one row.
     */
    public EmployeeMessage loadDeep(Long key) {
        // The WHERE clause built below binds a single key value, so this DAO is checked for having
        // exactly one primary-key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a placeholder for the key column under alias T; the key is
        // passed as its decimal string (42 becomes "42"), which SQLite compares against the
        // INTEGER column.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // moveToFirst returns false on an empty result, which becomes a null return.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // If the first row is not also the last one, there are at least two rows, and the
                // count goes into the exception message.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load is not wrapped in the identity-scope lock that
            // loadAllDeepFromCursor takes.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the thrown
            // exception.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new EmployeeMessage objects. */
    public List<EmployeeMessage> loadAllDeepFromCursor(Cursor cursor) {
        // The row count presizes the list and tells the identity scope how many entries to
        // reserve.
        int count = cursor.getCount();
        List<EmployeeMessage> list = new ArrayList<EmployeeMessage>(count);

        if (cursor.moveToFirst()) {
            // The scope is locked once around the whole loop, which is why each row is then read
            // with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally means an exception while reading a row does not leave the
                // identity scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // A cursor with no rows gives an empty list, and the identity scope is never touched.
        return list;
    }

    /**
     * Takes ownership of the cursor and closes it whether or not reading succeeds.
     */
    protected List<EmployeeMessage> loadDeepAllAndCloseCursor(Cursor cursor) {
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
    public List<EmployeeMessage> queryDeep(String where, String... selectionArg) {
        // where is appended to the cached SELECT text exactly as given and values go through the ?
        // placeholders, for example "WHERE T.\"TO_EMPLOYEE_ID\"=?" with "7"; an empty where
        // returns every joined row.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
