/*
 * Maps BasicTeam objects to the BASIC_TEAM table, with an id, a name and two timestamp columns,
 * for greenDAO's AbstractDao. The timestamps are Joda DateTime values in the entity and INTEGER
 * values in the table. DateTimeConverter translates them in both directions, in bindValues on the
 * way in and in readEntity on the way out. Entities this DAO attaches receive the DaoSession given
 * to the two-argument constructor. Properties ordinals, the CREATE TABLE column order, bind
 * indexes and cursor offsets must stay aligned.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.BasicTeam;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.joda.time.DateTime;

/**
 * DAO for table "BASIC_TEAM".
 */
public class BasicTeamDao extends AbstractDao<BasicTeam, Long> {

    /**
     * Table name used by greenDAO; it must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "BASIC_TEAM";

    /**
     * Properties of entity BasicTeam.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property Id = new Property(0, Long.class, "Id", true, "ID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property DateCreated = new Property(2, Long.class, "DateCreated", false, "DATE_CREATED");
        public final static Property DateUpdated = new Property(3, Long.class, "DateUpdated", false, "DATE_UPDATED");
    }

    /**
     * There is one converter per timestamp column; each turns a DateTime into the long stored in
     * its column and a stored long back into a DateTime.
     */
    private final DateTimeConverter DateCreatedConverter = new DateTimeConverter();
    private final DateTimeConverter DateUpdatedConverter = new DateTimeConverter();

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes that null
     * on to entities.
     */
    private DaoSession daoSession;

    public BasicTeamDao(DaoConfig config) {
        super(config);
    }

    public BasicTeamDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DATE_CREATED and DATE_UPDATED are plain INTEGER columns; how their numbers map to dates
        // is defined only by DateTimeConverter.
        db.execSQL("CREATE TABLE " + constraint + "\"BASIC_TEAM\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"NAME\" TEXT," + // 1: Name
                "\"DATE_CREATED\" INTEGER," + // 2: DateCreated
                "\"DATE_UPDATED\" INTEGER);"); // 3: DateUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASIC_TEAM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BasicTeam entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null Id leaves parameter 1 unbound, so AUTOINCREMENT picks the row id on insert.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }

        // A null DateTime is left unbound so the column stores NULL; the converter is only called
        // for non-null values.
        DateTime DateCreated = entity.getDateCreated();
        if (DateCreated != null) {
            stmt.bindLong(3, DateCreatedConverter.convertToDatabaseValue(DateCreated));
        }

        DateTime DateUpdated = entity.getDateUpdated();
        if (DateUpdated != null) {
            stmt.bindLong(4, DateUpdatedConverter.convertToDatabaseValue(DateUpdated));
        }
    }

    /**
     * Must bind the same four indexes as the DatabaseStatement variant above, with the same null
     * checks and converters.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BasicTeam entity) {
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }

        DateTime DateCreated = entity.getDateCreated();
        if (DateCreated != null) {
            stmt.bindLong(3, DateCreatedConverter.convertToDatabaseValue(DateCreated));
        }

        DateTime DateUpdated = entity.getDateUpdated();
        if (DateUpdated != null) {
            stmt.bindLong(4, DateUpdatedConverter.convertToDatabaseValue(DateUpdated));
        }
    }

    /**
     * Every entity this DAO attaches receives the session stored by the two-argument constructor,
     * after the base class has done its own attach step.
     */
    @Override
    protected final void attachEntity(BasicTeam entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the slice starting at offset; NULL maps to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BasicTeam readEntity(Cursor cursor, int offset) {
        // Each timestamp column is converted only when it is not NULL, so a missing date stays
        // null instead of being converted from a default number.
        BasicTeam entity = new BasicTeam( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : DateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 2)), // DateCreated
            cursor.isNull(offset + 3) ? null : DateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 3)) // DateUpdated
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BasicTeam entity, int offset) {
        // Updates an existing instance in place with the same column offsets and NULL handling as
        // the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDateCreated(cursor.isNull(offset + 2) ? null : DateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 2)));
        entity.setDateUpdated(cursor.isNull(offset + 3) ? null : DateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 3)));
    }

    @Override
    protected final Long updateKeyAfterInsert(BasicTeam entity, long rowId) {
        // Stores the row id SQLite assigned, which for an INTEGER PRIMARY KEY column equals the ID
        // value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BasicTeam entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BasicTeam entity) {
        // An entity with no Id is treated as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao set the new key and refreshed values on existing
        // instances through the setters.
        return true;
    }

}
