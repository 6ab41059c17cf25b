/*
 * Maps BasicEmployee objects to rows of the BASIC_EMPLOYEE table for greenDAO's AbstractDao.
 * bindValues writes an entity's eight fields into a statement, and the two readEntity methods
 * rebuild or refill an entity from a cursor row, both in the column order set by Properties and
 * createTable. The two date fields are stored as INTEGER through DateTimeConverter instances. The
 * key is the AUTOINCREMENT ID column, which is copied back into the entity after an insert. There
 * are no relation queries or joined loads.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.BasicEmployee;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.joda.time.DateTime;

/**
 * DAO for table "BASIC_EMPLOYEE".
 */
public class BasicEmployeeDao extends AbstractDao<BasicEmployee, Long> {

    /**
     * The same name is written out again in createTable and dropTable, so a rename must touch all
     * three.
     */
    public static final String TABLENAME = "BASIC_EMPLOYEE";

    /**
     * Properties of entity BasicEmployee.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property Id = new Property(0, Long.class, "Id", true, "ID");
        public final static Property Status = new Property(1, String.class, "Status", false, "STATUS");
        public final static Property FirstName = new Property(2, String.class, "FirstName", false, "FIRST_NAME");
        public final static Property MiddleName = new Property(3, String.class, "MiddleName", false, "MIDDLE_NAME");
        public final static Property LastName = new Property(4, String.class, "LastName", false, "LAST_NAME");
        public final static Property Email = new Property(5, String.class, "Email", false, "EMAIL");
        public final static Property DateCreated = new Property(6, Long.class, "DateCreated", false, "DATE_CREATED");
        /**
         * DateCreated and DateUpdated are stored as Long in their columns but held as DateTime on
         * the entity; the converters below translate between the two.
         */
        public final static Property DateUpdated = new Property(7, Long.class, "DateUpdated", false, "DATE_UPDATED");
    }

    /**
     * There is one converter per date column, and each is used both to write and to read its own
     * column.
     */
    private final DateTimeConverter DateCreatedConverter = new DateTimeConverter();
    private final DateTimeConverter DateUpdatedConverter = new DateTimeConverter();

    /**
     * Only the two-argument constructor sets this; attachEntity passes it to each entity.
     */
    private DaoSession daoSession;

    /**
     * Leaves daoSession null, so attachEntity hands null to every entity.
     */
    public BasicEmployeeDao(DaoConfig config) {
        super(config);
    }

    public BasicEmployeeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of making execSQL
        // fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Apart from the ID primary key, every column allows NULL, which matches the null checks
        // in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"BASIC_EMPLOYEE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"STATUS\" TEXT," + // 1: Status
                "\"FIRST_NAME\" TEXT," + // 2: FirstName
                "\"MIDDLE_NAME\" TEXT," + // 3: MiddleName
                "\"LAST_NAME\" TEXT," + // 4: LastName
                "\"EMAIL\" TEXT," + // 5: Email
                "\"DATE_CREATED\" INTEGER," + // 6: DateCreated
                "\"DATE_UPDATED\" INTEGER);"); // 7: DateUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASIC_EMPLOYEE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BasicEmployee entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null Id stays unbound, so SQLite assigns the row id on insert and updateKeyAfterInsert
        // copies it back.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String Status = entity.getStatus();
        if (Status != null) {
            stmt.bindString(2, Status);
        }

        String FirstName = entity.getFirstName();
        if (FirstName != null) {
            stmt.bindString(3, FirstName);
        }

        String MiddleName = entity.getMiddleName();
        if (MiddleName != null) {
            stmt.bindString(4, MiddleName);
        }

        String LastName = entity.getLastName();
        if (LastName != null) {
            stmt.bindString(5, LastName);
        }

        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(6, Email);
        }

        // A non-null DateCreated goes to slot 7 (ordinal 6) as the long its converter returns; a
        // null one leaves the column NULL.
        DateTime DateCreated = entity.getDateCreated();
        if (DateCreated != null) {
            stmt.bindLong(7, DateCreatedConverter.convertToDatabaseValue(DateCreated));
        }

        DateTime DateUpdated = entity.getDateUpdated();
        if (DateUpdated != null) {
            stmt.bindLong(8, DateUpdatedConverter.convertToDatabaseValue(DateUpdated));
        }
    }

    /**
     * Uses the same slots and null rules as the DatabaseStatement version above; a change to one
     * must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BasicEmployee entity) {
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String Status = entity.getStatus();
        if (Status != null) {
            stmt.bindString(2, Status);
        }

        String FirstName = entity.getFirstName();
        if (FirstName != null) {
            stmt.bindString(3, FirstName);
        }

        String MiddleName = entity.getMiddleName();
        if (MiddleName != null) {
            stmt.bindString(4, MiddleName);
        }

        String LastName = entity.getLastName();
        if (LastName != null) {
            stmt.bindString(5, LastName);
        }

        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(6, Email);
        }

        DateTime DateCreated = entity.getDateCreated();
        if (DateCreated != null) {
            stmt.bindLong(7, DateCreatedConverter.convertToDatabaseValue(DateCreated));
        }

        DateTime DateUpdated = entity.getDateUpdated();
        if (DateUpdated != null) {
            stmt.bindLong(8, DateUpdatedConverter.convertToDatabaseValue(DateUpdated));
        }
    }

    @Override
    protected final void attachEntity(BasicEmployee entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session, which is null when the one-argument constructor was
        // used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the ID column at the offset; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BasicEmployee readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its ordinal, so with offset 0 Email comes from column
        // 5 and DateUpdated from column 7.
        BasicEmployee entity = new BasicEmployee( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Status
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // FirstName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // MiddleName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // LastName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Email
            cursor.isNull(offset + 6) ? null : DateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 6)), // DateCreated
            cursor.isNull(offset + 7) ? null : DateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 7)) // DateUpdated
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BasicEmployee entity, int offset) {
        // Overwrites every field, Id included, so a NULL column clears the entity's old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatus(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFirstName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMiddleName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Each date column is decoded by its own converter, the same one bindValues used to store
        // it.
        entity.setDateCreated(cursor.isNull(offset + 6) ? null : DateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 6)));
        entity.setDateUpdated(cursor.isNull(offset + 7) ? null : DateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 7)));
    }

    @Override
    protected final Long updateKeyAfterInsert(BasicEmployee entity, long rowId) {
        // The insert's row id replaces any Id the entity had and is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BasicEmployee entity) {
        // Returns null for a null entity, unlike hasKey below, which needs a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BasicEmployee entity) {
        // True once the entity has an Id, either set by the caller or by updateKeyAfterInsert
        // after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
