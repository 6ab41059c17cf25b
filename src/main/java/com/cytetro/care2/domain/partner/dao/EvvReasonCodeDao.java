/*
 * Maps rows of the EVV_REASON_CODE SQLite table to EvvReasonCode objects and back for greenDAO's
 * AbstractDao, which calls the methods here when it inserts, updates, loads and refreshes.
 * createTable and dropTable manage the table. bindValues writes an entity's nine fields into a
 * prepared statement in column order, and the readEntity methods read a cursor row back using the
 * same order. The column order in createTable, the bind indices, the cursor offsets and the
 * Properties ordinals must all match, so a new column has to be added in all four places at the
 * same position.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.EvvReasonCode;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EVV_REASON_CODE".
 */
public class EvvReasonCodeDao extends AbstractDao<EvvReasonCode, Long> {

    /**
     * Table name as it is quoted in the SQL below; the DDL strings write it out again, so renaming
     * the table means editing those strings too.
     */
    public static final String TABLENAME = "EVV_REASON_CODE";

    /**
     * Properties of entity EvvReasonCode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "ID");
        public final static Property ErrorId = new Property(1, Long.class, "ErrorId", false, "ERROR_ID");
        public final static Property AggregatorId = new Property(2, Long.class, "AggregatorId", false, "AGGREGATOR_ID");
        public final static Property Code = new Property(3, String.class, "Code", false, "CODE");
        public final static Property Name = new Property(4, String.class, "Name", false, "NAME");
        public final static Property Description = new Property(5, String.class, "Description", false, "DESCRIPTION");
        /**
         * The three Boolean properties are stored as INTEGER columns, because SQLite has no
         * boolean type.
         */
        public final static Property NoteRequired = new Property(6, Boolean.class, "NoteRequired", false, "NOTE_REQUIRED");
        public final static Property IsDeleted = new Property(7, Boolean.class, "IsDeleted", false, "IS_DELETED");
        public final static Property Disabled = new Property(8, Boolean.class, "Disabled", false, "DISABLED");
    }

    public EvvReasonCodeDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session passed here is handed to the base class; this class does not use it directly.
     */
    public EvvReasonCodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false, SQLite fails if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted row. ERROR_ID and
        // AGGREGATOR_ID are plain INTEGER columns with no foreign-key constraint, so nothing in
        // the database checks that the ids they hold exist.
        db.execSQL("CREATE TABLE " + constraint + "\"EVV_REASON_CODE\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"ERROR_ID\" INTEGER," + // 1: ErrorId
                "\"AGGREGATOR_ID\" INTEGER," + // 2: AggregatorId
                "\"CODE\" TEXT," + // 3: Code
                "\"NAME\" TEXT," + // 4: Name
                "\"DESCRIPTION\" TEXT," + // 5: Description
                "\"NOTE_REQUIRED\" INTEGER," + // 6: NoteRequired
                "\"IS_DELETED\" INTEGER," + // 7: IsDeleted
                "\"DISABLED\" INTEGER);"); // 8: Disabled
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVV_REASON_CODE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EvvReasonCode entity) {
        // The statement is reused, so it is cleared first; a null field then stays NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so it is NULL on insert and SQLite assigns the
        // next id, which updateKeyAfterInsert then copies back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each null field is skipped in the same way, so that column gets NULL rather than 0 or an
        // empty string.
        Long errorId = entity.getErrorId();
        if (errorId != null) {
            stmt.bindLong(2, errorId);
        }

        Long aggregatorId = entity.getAggregatorId();
        if (aggregatorId != null) {
            stmt.bindLong(3, aggregatorId);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }

        Boolean noteRequired = entity.getNoteRequired();
        if (noteRequired != null) {
            // Each Boolean has three states: true is bound as 1, false as 0, and null stays NULL.
            // For example, noteRequired = false stores 0, while an unset noteRequired stores NULL.
            stmt.bindLong(7, noteRequired ? 1L: 0L);
        }

        Boolean isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            stmt.bindLong(8, isDeleted ? 1L: 0L);
        }

        Boolean disabled = entity.getDisabled();
        if (disabled != null) {
            stmt.bindLong(9, disabled ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EvvReasonCode entity) {
        // Binds exactly as the DatabaseStatement variant does, so the two must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long errorId = entity.getErrorId();
        if (errorId != null) {
            stmt.bindLong(2, errorId);
        }

        Long aggregatorId = entity.getAggregatorId();
        if (aggregatorId != null) {
            stmt.bindLong(3, aggregatorId);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }

        Boolean noteRequired = entity.getNoteRequired();
        if (noteRequired != null) {
            stmt.bindLong(7, noteRequired ? 1L: 0L);
        }

        Boolean isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            stmt.bindLong(8, isDeleted ? 1L: 0L);
        }

        Boolean disabled = entity.getDisabled();
        if (disabled != null) {
            stmt.bindLong(9, disabled ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the ID column at the given offset. It returns null when that column is NULL,
        // which is the case for a row with no stored key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public EvvReasonCode readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order, Id through Disabled. Each Boolean is read as
        // getShort != 0, so 1 becomes true, 0 becomes false, any other nonzero value also becomes
        // true, and NULL becomes null.
        EvvReasonCode entity = new EvvReasonCode(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ErrorId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // AggregatorId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Code
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Description
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // NoteRequired
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // IsDeleted
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0 // Disabled
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EvvReasonCode entity, int offset) {
        // Overwrites every field of the existing entity, including setting a field to null when
        // its column is NULL, so nothing from the earlier state is kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setErrorId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAggregatorId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNoteRequired(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setIsDeleted(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setDisabled(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EvvReasonCode entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so the row id SQLite assigned is the new key.
        entity.setId(rowId);
        // Returns the same row id, which becomes this entity's key for the DAO.
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(EvvReasonCode entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EvvReasonCode entity) {
        // Unlike getKey, this calls getId on the entity directly, so it needs a non-null entity.
        // It returns false for an entity that has not been inserted and has no id yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
