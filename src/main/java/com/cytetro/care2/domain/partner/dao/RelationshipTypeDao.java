/*
 * Maps RelationshipType objects to rows of the RELATIONSHIP_TYPE table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. The Properties ordinals fix the column
 * order that bindValues writes and that readKey and readEntity read back from a cursor. On insert,
 * updateKeyAfterInsert copies SQLite's new row id into the entity. The session-taking constructor
 * only passes the session to the base class and does not keep it, and no attachEntity override is
 * present.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.RelationshipType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RELATIONSHIP_TYPE".
 */
public class RelationshipTypeDao extends AbstractDao<RelationshipType, Long> {

    public static final String TABLENAME = "RELATIONSHIP_TYPE";

    /**
     * Properties of entity RelationshipType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "ID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        /**
         * ShowOnFamily and ShowOnContacts use the primitive boolean type, which matches their NOT
         * NULL INTEGER columns in createTable.
         */
        public final static Property ShowOnFamily = new Property(2, boolean.class, "ShowOnFamily", false, "SHOW_ON_FAMILY");
        public final static Property ShowOnContacts = new Property(3, boolean.class, "ShowOnContacts", false, "SHOW_ON_CONTACTS");
        public final static Property ExportCode = new Property(4, String.class, "ExportCode", false, "EXPORT_CODE");
        public final static Property ExternalId = new Property(5, String.class, "ExternalId", false, "EXTERNAL_ID");
    }

    public RelationshipTypeDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the superclass; this DAO keeps no field for it.
     */
    public RelationshipTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so running this against a schema that already has the
        // table does not throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RELATIONSHIP_TYPE\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"NAME\" TEXT," + // 1: Name
                "\"SHOW_ON_FAMILY\" INTEGER NOT NULL ," + // 2: ShowOnFamily
                "\"SHOW_ON_CONTACTS\" INTEGER NOT NULL ," + // 3: ShowOnContacts
                "\"EXPORT_CODE\" TEXT," + // 4: ExportCode
                "\"EXTERNAL_ID\" TEXT);"); // 5: ExternalId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Passing true adds IF EXISTS, so dropping a table that is already gone does not throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RELATIONSHIP_TYPE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RelationshipType entity) {
        // The statement is reused, so it is cleared first; a null field then stays NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        // A null id leaves slot 1 unbound and NULL, so on insert SQLite assigns the key through
        // the INTEGER PRIMARY KEY AUTOINCREMENT column.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // The flags are always bound and never skipped, because their columns are NOT NULL. true
        // is stored as 1L and false as 0L.
        stmt.bindLong(3, entity.getShowOnFamily() ? 1L: 0L);
        stmt.bindLong(4, entity.getShowOnContacts() ? 1L: 0L);

        // A null exportCode or externalId leaves its slot NULL, which the TEXT columns allow.
        String exportCode = entity.getExportCode();
        if (exportCode != null) {
            stmt.bindString(5, exportCode);
        }

        String externalId = entity.getExternalId();
        if (externalId != null) {
            stmt.bindString(6, externalId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RelationshipType entity) {
        // Binds exactly as the DatabaseStatement variant does, so the two must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Slots 3 and 4 must keep the same 1/0 encoding as the DatabaseStatement overload.
        stmt.bindLong(3, entity.getShowOnFamily() ? 1L: 0L);
        stmt.bindLong(4, entity.getShowOnContacts() ? 1L: 0L);

        String exportCode = entity.getExportCode();
        if (exportCode != null) {
            stmt.bindString(5, exportCode);
        }

        String externalId = entity.getExternalId();
        if (externalId != null) {
            stmt.bindString(6, externalId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the first column of this entity's block. A NULL there yields null, not
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public RelationshipType readEntity(Cursor cursor, int offset) {
        // The offset shifts every column read when this table's columns follow others in a row.
        // For example, with offset 6 the Name is read from cursor column 7. A flag column is true
        // for any nonzero short, so 1 gives true and 0 gives false.
        RelationshipType entity = new RelationshipType(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.getShort(offset + 2) != 0, // ShowOnFamily
            cursor.getShort(offset + 3) != 0, // ShowOnContacts
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ExportCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // ExternalId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RelationshipType entity, int offset) {
        // Overwrites every field of the existing object in place, including its id, using the same
        // offsets as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShowOnFamily(cursor.getShort(offset + 2) != 0);
        entity.setShowOnContacts(cursor.getShort(offset + 3) != 0);
        entity.setExportCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExternalId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RelationshipType entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so the row id SQLite assigned is the new key.
        entity.setId(rowId);
        // The returned value becomes the key that the base class uses for this entity after the
        // insert.
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(RelationshipType entity) {
        // Accepts a null entity and returns null for it.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RelationshipType entity) {
        // Unlike getKey, this reads the entity directly, so the entity must not be null. It is
        // true once an id is set, for example after updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class issue UPDATE statements for entities of this type.
        return true;
    }
}
