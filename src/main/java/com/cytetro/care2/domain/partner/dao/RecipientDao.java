/*
 * Maps Recipient objects to rows of the RECIPIENT table for greenDAO's AbstractDao, which calls
 * these hooks for inserts, updates, loads and refreshes. Each entity has a key and two text
 * fields: bindValues copies them into statement parameters 1 to 3, and readKey and readEntity read
 * them back from a cursor starting at a given offset. Null fields are written as SQL NULL and read
 * back as null. After an insert the generated row id becomes the entity's key, and the session
 * given to the two-argument constructor is handed to each attached entity.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.Recipient;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RECIPIENT".
 */
public class RecipientDao extends AbstractDao<Recipient, Long> {

    public static final String TABLENAME = "RECIPIENT";

    /**
     * Properties of entity Recipient.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property RecipientId = new Property(0, Long.class, "recipientId", true, "RECIPIENT_ID");
        public final static Property RecipientCode = new Property(1, String.class, "recipientCode", false, "RECIPIENT_CODE");
        public final static Property RecipientDescription = new Property(2, String.class, "recipientDescription", false, "RECIPIENT_DESCRIPTION");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * each entity.
     */
    private DaoSession daoSession;

    public RecipientDao(DaoConfig config) {
        super(config);
    }

    public RecipientDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a table that already exists is left as it is instead of causing
        // an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECIPIENT\" (" +
                "\"RECIPIENT_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: recipientId
                "\"RECIPIENT_CODE\" TEXT," + // 1: recipientCode
                "\"RECIPIENT_DESCRIPTION\" TEXT);"); // 2: recipientDescription
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECIPIENT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Recipient entity) {
        // The statement is reused, so it is cleared first; a null field then stays NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        Long recipientId = entity.getRecipientId();
        // A null key leaves parameter 1 NULL, so on insert SQLite picks the next key itself.
        if (recipientId != null) {
            stmt.bindLong(1, recipientId);
        }

        String recipientCode = entity.getRecipientCode();
        if (recipientCode != null) {
            // A null code or description is simply not bound, and the earlier clearBindings leaves
            // it NULL.
            stmt.bindString(2, recipientCode);
        }

        String recipientDescription = entity.getRecipientDescription();
        if (recipientDescription != null) {
            stmt.bindString(3, recipientDescription);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Recipient entity) {
        // Mirrors the DatabaseStatement overload for the platform statement type, so the two must
        // change together.
        stmt.clearBindings();

        Long recipientId = entity.getRecipientId();
        if (recipientId != null) {
            stmt.bindLong(1, recipientId);
        }

        String recipientCode = entity.getRecipientCode();
        if (recipientCode != null) {
            stmt.bindString(2, recipientCode);
        }

        String recipientDescription = entity.getRecipientDescription();
        if (recipientDescription != null) {
            stmt.bindString(3, recipientDescription);
        }
    }

    @Override
    protected final void attachEntity(Recipient entity) {
        super.attachEntity(entity);
        // The base class registers the entity first; the session is handed over afterwards.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column offset + 0, which lets the key be read from a row where this table's
        // columns start later.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Recipient readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so NULL text and keys come back as null.
        Recipient entity = new Recipient(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // recipientId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // recipientCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // recipientDescription
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Recipient entity, int offset) {
        // Overwrites the three fields of an existing instance in place instead of building a new
        // one.
        entity.setRecipientId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecipientCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRecipientDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Recipient entity, long rowId) {
        // RECIPIENT_ID is INTEGER PRIMARY KEY, so the row id SQLite assigned is the new key.
        entity.setRecipientId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Recipient entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getRecipientId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Recipient entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getRecipientId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that Recipient instances may be updated and
        // refreshed in place.
        return true;
    }
}
