/*
 * Maps FileUploadApi entities to the FILE_UPLOAD_API table, with an integer key and three text
 * columns. bindValues writes the fields into a reused statement by position, and readEntity reads
 * them back from the same column positions. The session is passed to the base class but not kept,
 * and there is no attachEntity override and no deep query.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.FileUploadApi;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FILE_UPLOAD_API".
 */
public class FileUploadApiDao extends AbstractDao<FileUploadApi, Long> {

    /**
     * The name is also written as a literal in createTable and dropTable.
     */
    public static final String TABLENAME = "FILE_UPLOAD_API";

    /**
     * Properties of entity FileUploadApi.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * ApiUrl, UploadKey and UploadToken are Strings stored in TEXT columns; null is stored as
         * NULL.
         */
        public final static Property ApiUrl = new Property(1, String.class, "apiUrl", false, "API_URL");
        public final static Property UploadKey = new Property(2, String.class, "uploadKey", false, "UPLOAD_KEY");
        public final static Property UploadToken = new Property(3, String.class, "uploadToken", false, "UPLOAD_TOKEN");
    }

    public FileUploadApiDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the base class; no field keeps it.
     */
    public FileUploadApiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on ID means a key from a deleted row is not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_UPLOAD_API\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"API_URL\" TEXT," + // 1: apiUrl
                "\"UPLOAD_KEY\" TEXT," + // 2: uploadKey
                "\"UPLOAD_TOKEN\" TEXT);"); // 3: uploadToken
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_UPLOAD_API\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FileUploadApi entity) {
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, so an insert gets a new key, which
        // updateKeyAfterInsert copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Strings are bound with bindString. Because bindings are cleared first, a null field
        // stays NULL and does not keep a previous entity's value.
        String apiUrl = entity.getApiUrl();
        if (apiUrl != null) {
            stmt.bindString(2, apiUrl);
        }

        String uploadKey = entity.getUploadKey();
        if (uploadKey != null) {
            stmt.bindString(3, uploadKey);
        }

        String uploadToken = entity.getUploadToken();
        if (uploadToken != null) {
            stmt.bindString(4, uploadToken);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileUploadApi entity) {
        // Same bindings as the DatabaseStatement variant; the two must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String apiUrl = entity.getApiUrl();
        if (apiUrl != null) {
            stmt.bindString(2, apiUrl);
        }

        String uploadKey = entity.getUploadKey();
        if (uploadKey != null) {
            stmt.bindString(3, uploadKey);
        }

        String uploadToken = entity.getUploadToken();
        if (uploadToken != null) {
            stmt.bindString(4, uploadToken);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read from a block that starts partway into a row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public FileUploadApi readEntity(Cursor cursor, int offset) {
        // Column positions 0 to 3 match the property ordinals, and a NULL column gives a null
        // field.
        FileUploadApi entity = new FileUploadApi( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // apiUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uploadKey
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // uploadToken
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FileUploadApi entity, int offset) {
        // Refreshes every field of an existing instance in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setApiUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUploadKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUploadToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FileUploadApi entity, long rowId) {
        // SQLite's row id is the new ID because ID is INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(FileUploadApi entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FileUploadApi entity) {
        // Expects a non-null entity. A null id marks a row not yet inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be changed after
        // loading.
        return true;
    }

}
