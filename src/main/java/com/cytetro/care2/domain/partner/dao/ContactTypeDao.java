/*
 * Maps ContactType entities to the CONTACT_TYPE SQLite table for greenDAO, which calls these hooks
 * during inserts, updates and loads. Column order is fixed by the Properties ordinals. bindValues
 * writes fields to 1-based statement slots in that order, and readEntity reads them back from a
 * cursor at the offset plus the same 0-based ordinal. The DateUpdated field is carried across as a
 * long by one shared DateTimeConverter. A null id on insert lets SQLite assign one, which
 * updateKeyAfterInsert copies back into the entity.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.ContactType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.joda.time.DateTime;

public class ContactTypeDao extends AbstractDao<ContactType, Long> {

    public static final String TABLENAME = "CONTACT_TYPE";
    /**
     * Shared by both bindValues overloads and both readEntity methods, so the stored long and the
     * DateTime read back always pass through the same converter instance.
     */
    private final DateTimeConverter DateUpdatedConverter = new DateTimeConverter();

    /**
     * Properties of entity ContactType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are the positions readEntity adds to its cursor offset, and the bind
         * slots are these ordinals plus one.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "ID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property DateUpdated = new Property(2, Long.class, "DateUpdated", false, "DATE_UPDATED");
        public final static Property UpdatedBy = new Property(3, Long.class, "UpdatedBy", false, "UPDATED_BY");
        public final static Property Source = new Property(4, String.class, "Source", false, "SOURCE");
    }


    public ContactTypeDao(DaoConfig config) {
        super(config);
    }

    public ContactTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the Properties ordinals, because reads and binds go by
        // position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_TYPE\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"NAME\" TEXT," + // 1: Name
                "\"DATE_UPDATED\" INTEGER," + // 2: DateUpdated
                "\"UPDATED_BY\" INTEGER," + // 3: UpdatedBy
                "\"SOURCE\" TEXT);"); // 4: Source
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_TYPE\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactType entity) {
        // The statement is reused, and a null field below skips its bind. Without this clear, that
        // slot would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }

        DateTime DateUpdated = entity.getDateUpdated();
        if (DateUpdated != null) {
            // Example: an entity whose date is null leaves slot 3 unbound, so DATE_UPDATED is
            // stored as NULL and readEntity later maps it back to null.
            stmt.bindLong(3, DateUpdatedConverter.convertToDatabaseValue(DateUpdated));
        }

        Long UpdatedBy = entity.getUpdatedBy();
        if (UpdatedBy != null) {
            stmt.bindLong(4, UpdatedBy);
        }

        String Source = entity.getSource();
        if (Source != null) {
            stmt.bindString(5, Source);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactType entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement type; a
        // column change has to be made in both.
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }

        DateTime DateUpdated = entity.getDateUpdated();
        if (DateUpdated != null) {
            stmt.bindLong(3, DateUpdatedConverter.convertToDatabaseValue(DateUpdated));
        }

        Long UpdatedBy = entity.getUpdatedBy();
        if (UpdatedBy != null) {
            stmt.bindLong(4, UpdatedBy);
        }

        String Source = entity.getSource();
        if (Source != null) {
            stmt.bindString(5, Source);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0, so for a joined row the caller's offset points at the start of this
        // table's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ContactType readEntity(Cursor cursor, int offset) {
        ContactType entity = new ContactType( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
                cursor.isNull(offset + 2) ? null : DateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 2)), // DateUpdated
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // UpdatedBy
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // Source
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ContactType entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Only a non-null column goes through the converter; a NULL column is set as null without
        // calling it.
        entity.setDateUpdated(cursor.isNull(offset + 2) ? null : DateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 2)));
        entity.setUpdatedBy(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSource(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));

    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ContactType entity, long rowId) {
        // Called after an insert with the row id SQLite assigned, so an entity inserted with a
        // null id comes back holding its key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ContactType entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ContactType entity) {
        // Unlike getKey, this dereferences the entity without a null check, so callers must pass a
        // non-null entity.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }


}
