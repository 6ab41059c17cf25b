/*
 * Maps HipaaLog entities to rows of the HIPAA_LOG table for greenDAO's AbstractDao. bindValues
 * fills the statements used for insert and update, the two readEntity overloads build a new entity
 * or overwrite an existing one from a cursor, and updateKeyAfterInsert writes the generated ID
 * back. Every column is nullable, and each field is bound only when it is non-null. The three date
 * fields go through their own converter instances: CHANGE_DATE_UTC uses DateTimeUtcConverter and
 * the other two use DateTimeConverter, and each column must use the same converter when it is
 * written and when it is read.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.interfaces.DateTimeUtcConverter;
import com.cytetro.care2.domain.partner.HipaaLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.joda.time.DateTime;

/**
 * DAO for table "HIPAA_LOG".
 */
public class HipaaLogDao extends AbstractDao<HipaaLog, Long> {

    /**
     * Matches the literal hard-coded in createTable and dropTable, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "HIPAA_LOG";

    /**
     * Properties of entity HipaaLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Action and page name are free-text columns bound with bindString; nothing here restricts
         * their values.
         */
        public final static Property Action = new Property(1, String.class, "action", false, "ACTION");
        public final static Property PageName = new Property(2, String.class, "pageName", false, "PAGE_NAME");
        /**
         * CLIENT_ID is a plain INTEGER column: createTable declares no foreign key for it, and
         * this DAO does no join on it.
         */
        public final static Property ClientId = new Property(3, Long.class, "clientId", false, "CLIENT_ID");
        /**
         * The three date properties are declared Long because the table stores converted long
         * values, while the entity fields are DateTime.
         */
        public final static Property ChangeDate = new Property(4, Long.class, "changeDate", false, "CHANGE_DATE");
        public final static Property ChangeDateUtc = new Property(5, Long.class, "changeDateUtc", false, "CHANGE_DATE_UTC");
        public final static Property LastUpdateDate = new Property(6, Long.class, "lastUpdateDate", false, "LAST_UPDATE_DATE");
    }

    /**
     * One instance per column, even for the two columns that share a converter type; every bind
     * and read path uses the instance named after its column.
     */
    private final DateTimeConverter changeDateConverter = new DateTimeConverter();
    /**
     * The only field of type DateTimeUtcConverter. Swapping it with a DateTimeConverter field
     * would route CHANGE_DATE_UTC through DateTimeConverter instead.
     */
    private final DateTimeUtcConverter changeDateUtcConverter = new DateTimeUtcConverter();
    private final DateTimeConverter lastUpdateDateConverter = new DateTimeConverter();

    public HipaaLogDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to AbstractDao; no field keeps it, because no method here uses it.
     */
    public HipaaLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite raises an error if HIPAA_LOG already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is NOT NULL, so any field may be stored as NULL. A NULL ID gets an
        // AUTOINCREMENT key that is never reused after a delete.
        db.execSQL("CREATE TABLE " + constraint + "\"HIPAA_LOG\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACTION\" TEXT," + // 1: action
                "\"PAGE_NAME\" TEXT," + // 2: pageName
                "\"CLIENT_ID\" INTEGER," + // 3: clientId
                "\"CHANGE_DATE\" INTEGER," + // 4: changeDate
                "\"CHANGE_DATE_UTC\" INTEGER," + // 5: changeDateUtc
                "\"LAST_UPDATE_DATE\" INTEGER);"); // 6: lastUpdateDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HIPAA_LOG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HipaaLog entity) {
        // The statement is reused, so it is cleared first; a null field then stays NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the key that
        // updateKeyAfterInsert copies onto the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(2, action);
        }

        String pageName = entity.getPageName();
        if (pageName != null) {
            stmt.bindString(3, pageName);
        }

        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(4, clientId);
        }

        DateTime changeDate = entity.getChangeDate();
        if (changeDate != null) {
            stmt.bindLong(5, changeDateConverter.convertToDatabaseValue(changeDate));
        }

        DateTime changeDateUtc = entity.getChangeDateUtc();
        if (changeDateUtc != null) {
            // CHANGE_DATE_UTC has ordinal 5, so it binds to parameter 6. readEntity reads it back
            // from offset + 5 through the same changeDateUtcConverter.
            stmt.bindLong(6, changeDateUtcConverter.convertToDatabaseValue(changeDateUtc));
        }

        DateTime lastUpdateDate = entity.getLastUpdateDate();
        if (lastUpdateDate != null) {
            // Parameter 7 is the last of the seven columns; the statement's placeholders must
            // follow the Properties order from ID to LAST_UPDATE_DATE.
            stmt.bindLong(7, lastUpdateDateConverter.convertToDatabaseValue(lastUpdateDate));
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HipaaLog entity) {
        // Binds exactly as the DatabaseStatement variant does, so the two must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(2, action);
        }

        String pageName = entity.getPageName();
        if (pageName != null) {
            stmt.bindString(3, pageName);
        }

        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(4, clientId);
        }

        DateTime changeDate = entity.getChangeDate();
        if (changeDate != null) {
            stmt.bindLong(5, changeDateConverter.convertToDatabaseValue(changeDate));
        }

        DateTime changeDateUtc = entity.getChangeDateUtc();
        if (changeDateUtc != null) {
            stmt.bindLong(6, changeDateUtcConverter.convertToDatabaseValue(changeDateUtc));
        }

        DateTime lastUpdateDate = entity.getLastUpdateDate();
        if (lastUpdateDate != null) {
            stmt.bindLong(7, lastUpdateDateConverter.convertToDatabaseValue(lastUpdateDate));
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so it is read at offset + 0; a NULL
        // ID gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public HipaaLog readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start. With offset 0, PAGE_NAME is column 2 and
        // LAST_UPDATE_DATE is column 6. Every read checks isNull because no column is NOT NULL.
        HipaaLog entity = new HipaaLog(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // action
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pageName
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // clientId
            cursor.isNull(offset + 4) ? null : changeDateConverter.convertToEntityProperty(cursor.getLong(offset + 4)), // changeDate
            cursor.isNull(offset + 5) ? null : changeDateUtcConverter.convertToEntityProperty(cursor.getLong(offset + 5)), // changeDateUtc
            cursor.isNull(offset + 6) ? null : lastUpdateDateConverter.convertToEntityProperty(cursor.getLong(offset + 6)) // lastUpdateDate
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HipaaLog entity, int offset) {
        // Overwrites every field of an existing instance in the same column order as the
        // constructor path, so a refreshed entity matches one that was newly read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAction(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPageName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClientId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setChangeDate(cursor.isNull(offset + 4) ? null : changeDateConverter.convertToEntityProperty(cursor.getLong(offset + 4)));
        entity.setChangeDateUtc(cursor.isNull(offset + 5) ? null : changeDateUtcConverter.convertToEntityProperty(cursor.getLong(offset + 5)));
        entity.setLastUpdateDate(cursor.isNull(offset + 6) ? null : lastUpdateDateConverter.convertToEntityProperty(cursor.getLong(offset + 6)));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HipaaLog entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so the row id SQLite assigned is the new key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(HipaaLog entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(HipaaLog entity) {
        // Dereferences entity directly, so callers must pass a non-null entity. False means the
        // entity has no ID yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True because HipaaLog has a setter for every column, which the in-place readEntity
        // relies on.
        return true;
    }
}
