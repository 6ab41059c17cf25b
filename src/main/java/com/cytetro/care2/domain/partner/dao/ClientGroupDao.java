/*
 * Maps ClientGroup objects to rows of the CLIENT_GROUP table through greenDAO's AbstractDao, keyed
 * by the Long CLIENT_GROUP_ID column, in the same way as ClientDao but over six columns. The
 * Properties ordinals, createTable's column order, the bindValues parameter indexes (ordinal plus
 * one) and the readEntity cursor offsets (offset plus ordinal) share one order and must be changed
 * together. dateStarted and dateEnded pass through separate DateTimeConverter instances, and the
 * two flags are stored as 1 or 0. After an insert, updateKeyAfterInsert copies the new row id
 * back.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.ClientGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.joda.time.DateTime;

/**
 * DAO for table "CLIENT_GROUP".
*/
public class ClientGroupDao extends AbstractDao<ClientGroup, Long> {

    public static final String TABLENAME = "CLIENT_GROUP";
    /**
     * Converts dateStarted to and from the long kept in DATE_STARTED; dateEndedConverter below
     * does the same for DATE_ENDED.
     */
    private final DateTimeConverter dateStartedConverter = new DateTimeConverter();
    private final DateTimeConverter dateEndedConverter = new DateTimeConverter();

    /**
     * Properties of entity ClientGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key: bindValues binds it at index 1 and readKey reads it at offset + 0.
         * The other properties shift the same way, e.g. IsInactive with ordinal 4 binds at 5 and
         * reads offset + 4.
         */
        public final static Property ClientGroupId = new Property(0, Long.class, "clientGroupId", true, "CLIENT_GROUP_ID");
        public final static Property ClientGroupName = new Property(1, String.class, "clientGroupName", false, "CLIENT_GROUP_NAME");
        public final static Property DateStarted = new Property(2, Long.class, "dateStarted", false, "DATE_STARTED");
        public final static Property DateEnded = new Property(3, Long.class, "dateEnded", false, "DATE_ENDED");
        public final static Property IsInactive = new Property(4, boolean.class, "isInactive", false, "IS_INACTIVE");
        public final static Property IsNotGroup = new Property(5, boolean.class, "isNotGroup", false, "IS_NOT_GROUP");
    }

    /**
     * Null when the one-argument constructor is used, in which case attachEntity gives each
     * ClientGroup a null session.
     */
    private DaoSession daoSession;


    public ClientGroupDao(DaoConfig config) {
        super(config);
    }
    
    public ClientGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Pass true when the table may already exist; without the prefix the statement fails on an
        // existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CLIENT_GROUP\" (" + //
                "\"CLIENT_GROUP_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: clientGroupId
                "\"CLIENT_GROUP_NAME\" TEXT," + // 1: clientGroupName
                "\"DATE_STARTED\" INTEGER," + // 2: dateStarted
                "\"DATE_ENDED\" INTEGER," + // 3: dateEnded
                "\"IS_INACTIVE\" INTEGER NOT NULL ," + // 4: isInactive
                "\"IS_NOT_GROUP\" INTEGER NOT NULL );"); // 5: isNotGroup
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLIENT_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClientGroup entity) {
        // Clears earlier bindings so that a null id, name or date below leaves its parameter NULL,
        // rather than a value from a previously bound entity.
        stmt.clearBindings();
 
        Long clientGroupId = entity.getClientGroupId();
        // A null id leaves parameter 1 NULL, and SQLite assigns the next AUTOINCREMENT id.
        if (clientGroupId != null) {
            stmt.bindLong(1, clientGroupId);
        }
 
        String clientGroupName = entity.getClientGroupName();
        if (clientGroupName != null) {
            stmt.bindString(2, clientGroupName);
        }
 
        DateTime dateStarted = entity.getDateStarted();
        if (dateStarted != null) {
            stmt.bindLong(3, dateStartedConverter.convertToDatabaseValue(dateStarted));
        }
 
        DateTime dateEnded = entity.getDateEnded();
        if (dateEnded != null) {
            stmt.bindLong(4, dateEndedConverter.convertToDatabaseValue(dateEnded));
        }
        // Both flags are always bound, as 1 or 0, because their columns are NOT NULL.
        stmt.bindLong(5, entity.getIsInactive() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsNotGroup() ? 1L: 0L);
    }

    /**
     * Does the same binding for Android's SQLiteStatement; keep the index order identical to the
     * overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClientGroup entity) {
        stmt.clearBindings();
 
        Long clientGroupId = entity.getClientGroupId();
        if (clientGroupId != null) {
            stmt.bindLong(1, clientGroupId);
        }
 
        String clientGroupName = entity.getClientGroupName();
        if (clientGroupName != null) {
            stmt.bindString(2, clientGroupName);
        }
 
        DateTime dateStarted = entity.getDateStarted();
        if (dateStarted != null) {
            stmt.bindLong(3, dateStartedConverter.convertToDatabaseValue(dateStarted));
        }
 
        DateTime dateEnded = entity.getDateEnded();
        if (dateEnded != null) {
            stmt.bindLong(4, dateEndedConverter.convertToDatabaseValue(dateEnded));
        }
        stmt.bindLong(5, entity.getIsInactive() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsNotGroup() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(ClientGroup entity) {
        super.attachEntity(entity);
        // Hands the entity this DAO's session after the base class's attach step; the session is
        // null if the one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, which start at offset within the
        // row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ClientGroup readEntity(Cursor cursor, int offset) {
        // Reads six consecutive columns starting at offset, e.g. offset 2 reads columns 2 to 7.
        // NULL gives null for the id, name and dates, and any nonzero flag value reads as true.
        ClientGroup entity = new ClientGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // clientGroupId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // clientGroupName
            cursor.isNull(offset + 2) ? null : dateStartedConverter.convertToEntityProperty(cursor.getLong(offset + 2)), // dateStarted
            cursor.isNull(offset + 3) ? null : dateEndedConverter.convertToEntityProperty(cursor.getLong(offset + 3)), // dateEnded
            cursor.getShort(offset + 4) != 0, // isInactive
            cursor.getShort(offset + 5) != 0 // isNotGroup
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClientGroup entity, int offset) {
        // Overwrites every field of an existing ClientGroup from the row, id included, so a NULL
        // column clears the matching field.
        entity.setClientGroupId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClientGroupName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDateStarted(cursor.isNull(offset + 2) ? null : dateStartedConverter.convertToEntityProperty(cursor.getLong(offset + 2)));
        entity.setDateEnded(cursor.isNull(offset + 3) ? null : dateEndedConverter.convertToEntityProperty(cursor.getLong(offset + 3)));
        entity.setIsInactive(cursor.getShort(offset + 4) != 0);
        entity.setIsNotGroup(cursor.getShort(offset + 5) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ClientGroup entity, long rowId) {
        // The row id is the CLIENT_GROUP_ID, since an INTEGER PRIMARY KEY column is SQLite's row
        // id.
        entity.setClientGroupId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ClientGroup entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getClientGroupId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ClientGroup entity) {
        // Expects a non-null entity, unlike getKey, which returns null for one.
        return entity.getClientGroupId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class update and refresh ClientGroup rows by their key.
        return true;
    }
    
}
