/*
 * Maps AttachmentFolder objects to the ATTACHMENT_FOLDER table through greenDAO's AbstractDao,
 * using the same column positions in createTable, the Properties ordinals, bindValues (ordinal
 * plus one) and readEntity (offset plus ordinal). IsPrivate is a primitive boolean stored as a NOT
 * NULL INTEGER of 0 or 1, while Id and Name are nullable. The DaoSession from the two-argument
 * constructor is kept and handed to each entity as it is attached.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.AttachmentFolder;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ATTACHMENT_FOLDER".
 */
public class AttachmentFolderDao extends AbstractDao<AttachmentFolder, Long> {

    public static final String TABLENAME = "ATTACHMENT_FOLDER";

    /**
     * Properties of entity AttachmentFolder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property Id = new Property(0, Long.class, "Id", true, "ID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        /**
         * Primitive boolean, so the column is NOT NULL and is bound and read without a null check.
         */
        public final static Property IsPrivate = new Property(2, boolean.class, "IsPrivate", false, "IS_PRIVATE");
    }

    /**
     * Set only by the two-argument constructor; stays null when the one-argument constructor is
     * used.
     */
    private DaoSession daoSession;

    public AttachmentFolderDao(DaoConfig config) {
        super(config);
    }

    public AttachmentFolderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true the statement adds IF NOT EXISTS, so an existing table is left as
        // it is; ID is an autoincrementing INTEGER PRIMARY KEY.
        db.execSQL("CREATE TABLE " + constraint + "\"ATTACHMENT_FOLDER\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"NAME\" TEXT," + // 1: Name
                "\"IS_PRIVATE\" INTEGER NOT NULL);"); // 2: IsPrivate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATTACHMENT_FOLDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AttachmentFolder entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null Id leaves parameter 1 NULL, so SQLite assigns the key on insert.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
        // Always bound, as 1 for true and 0 for false, since the column is NOT NULL.
        stmt.bindLong(3, entity.getIsPrivate() ? 1L: 0L);
    }

    /**
     * Mirror of the DatabaseStatement variant for a raw SQLiteStatement; any column change must be
     * made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AttachmentFolder entity) {
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
        stmt.bindLong(3, entity.getIsPrivate() ? 1L: 0L);
    }

    /**
     * Runs the base registration first, then hands the entity this DAO's session, which is null if
     * the one-argument constructor was used.
     */
    @Override
    protected final void attachEntity(AttachmentFolder entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Id and Name are checked for NULL; IS_PRIVATE is read as a short and is true for any nonzero
     * value, so a stored 1 gives true.
     */
    @Override
    public AttachmentFolder readEntity(Cursor cursor, int offset) {
        AttachmentFolder entity = new AttachmentFolder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.getShort(offset + 2) != 0 // IsPrivate
        );
        return entity;
    }

    /**
     * Refills an existing instance, overwriting all three fields from the row.
     */
    @Override
    public void readEntity(Cursor cursor, AttachmentFolder entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsPrivate(cursor.getShort(offset + 2) != 0);
    }

    /**
     * The insert's rowid equals the INTEGER PRIMARY KEY value, so it is written back as the
     * entity's Id and returned.
     */
    @Override
    protected final Long updateKeyAfterInsert(AttachmentFolder entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields a null key rather than an exception.
     */
    @Override
    public Long getKey(AttachmentFolder entity) {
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
    public boolean hasKey(AttachmentFolder entity) {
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
