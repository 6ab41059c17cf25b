/*
 * Maps AttachmentDescription objects, an Id and a Name, to the ATTACHMENT_DESCRIPTION table
 * through greenDAO's AbstractDao. bindValues writes the two fields at bind indexes 1 and 2, and
 * the readEntity methods read them back from cursor offsets 0 and 1, matching the column order in
 * createTable and the Properties ordinals. Both columns are nullable, so every bind and read
 * checks for null first.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.AttachmentDescription;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ATTACHMENT_DESCRIPTION".
 */
public class AttachmentDescriptionDao extends AbstractDao<AttachmentDescription, Long> {

    /**
     * Same table name as used by createTable and dropTable.
     */
    public static final String TABLENAME = "ATTACHMENT_DESCRIPTION";

    /**
     * Properties of entity AttachmentDescription.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property Id = new Property(0, Long.class, "Id", true, "ID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
    }

    public AttachmentDescriptionDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the base class; unlike the other two DAOs here, it is not kept or
     * handed to entities.
     */
    public AttachmentDescriptionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true the statement adds IF NOT EXISTS, so running it against an
        // existing table does nothing instead of failing.
        db.execSQL("CREATE TABLE " + constraint + "\"ATTACHMENT_DESCRIPTION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"NAME\" TEXT);"); // 1: Name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATTACHMENT_DESCRIPTION\"";
        db.execSQL(sql);
    }

    /**
     * Id binds to 1 and Name to 2; a null Id leaves parameter 1 NULL, so SQLite assigns the key on
     * insert.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AttachmentDescription entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
    }

    /**
     * Mirror of the DatabaseStatement variant for a raw SQLiteStatement; keep the two in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AttachmentDescription entity) {
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Both columns may be NULL, so each is checked before reading; the Id is at the offset itself
     * and the Name one after it.
     */
    @Override
    public AttachmentDescription readEntity(Cursor cursor, int offset) {
        AttachmentDescription entity = new AttachmentDescription( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // Name
        );
        return entity;
    }

    /**
     * Refills an existing instance, overwriting both fields, nulls included.
     */
    @Override
    public void readEntity(Cursor cursor, AttachmentDescription entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /**
     * The rowid from the insert equals the INTEGER PRIMARY KEY value, so it becomes the entity's
     * Id.
     */
    @Override
    protected final Long updateKeyAfterInsert(AttachmentDescription entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields a null key rather than an exception.
     */
    @Override
    public Long getKey(AttachmentDescription entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity; true once an Id is set by the caller or after insert.
     */
    @Override
    public boolean hasKey(AttachmentDescription entity) {
        return entity.getId() != null;
    }

    /**
     * Allows the base class to update existing rows of this table.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
