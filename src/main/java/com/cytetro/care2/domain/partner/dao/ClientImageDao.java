/*
 * Maps ClientImage objects to and from the three-column CLIENT_IMAGE table through greenDAO's
 * AbstractDao. bindValues writes fields into statement parameters in column order, while readKey
 * and both readEntity methods read them back by cursor position, so Properties, createTable and
 * these methods share one column order. The deep methods build a cached SELECT that LEFT JOINs
 * CLIENT on CLIENT_ID and turn each joined row into an image plus its client, using the DaoSession
 * passed to the two-argument constructor.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.ClientImage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "CLIENT_IMAGE".
 */
public class ClientImageDao extends AbstractDao<ClientImage, Long> {

    /**
     * The same table name is also written out as literals in createTable, dropTable and the deep
     * SELECT, so all four must stay equal.
     */
    public static final String TABLENAME = "CLIENT_IMAGE";

    /**
     * Properties of entity ClientImage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property ClientImageId = new Property(0, Long.class, "clientImageId", true, "CLIENT_IMAGE_ID");
        /**
         * IMAGE_DATA is a TEXT column and is bound with bindString, so whatever the entity holds
         * here is stored as text.
         */
        public final static Property ImageData = new Property(1, String.class, "imageData", false, "IMAGE_DATA");
        /**
         * The deep select joins this column to CLIENT's own CLIENT_ID.
         */
        public final static Property ClientId = new Property(2, Long.class, "clientId", false, "CLIENT_ID");
    }

    /**
     * Stays null unless the two-argument constructor ran; getSelectDeep, loadCurrentDeep and
     * attachEntity all read it.
     */
    private DaoSession daoSession;

    public ClientImageDao(DaoConfig config) {
        super(config);
    }

    public ClientImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Choosing IF NOT EXISTS lets table creation run again on an existing database without an
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CLIENT_IMAGE_ID is INTEGER PRIMARY KEY AUTOINCREMENT, so leaving it unbound on insert
        // lets SQLite assign the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"CLIENT_IMAGE\" (" + //
                "\"CLIENT_IMAGE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: clientImageId
                "\"IMAGE_DATA\" TEXT," + // 1: imageData
                "\"CLIENT_ID\" INTEGER);"); // 2: clientId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLIENT_IMAGE\"";
        db.execSQL(sql);
    }

    /**
     * Fills parameters 1 to 3; an image with id null, some data and client 5 binds only parameters
     * 2 and 3, and the id column is filled by SQLite.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ClientImage entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long clientImageId = entity.getClientImageId();
        if (clientImageId != null) {
            stmt.bindLong(1, clientImageId);
        }

        String imageData = entity.getImageData();
        if (imageData != null) {
            stmt.bindString(2, imageData);
        }

        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(3, clientId);
        }
    }

    /**
     * Duplicates the DatabaseStatement overload for Android's SQLiteStatement; a change in one
     * must be made in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClientImage entity) {
        stmt.clearBindings();

        Long clientImageId = entity.getClientImageId();
        if (clientImageId != null) {
            stmt.bindLong(1, clientImageId);
        }

        String imageData = entity.getImageData();
        if (imageData != null) {
            stmt.bindString(2, imageData);
        }

        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(3, clientId);
        }
    }

    @Override
    protected final void attachEntity(ClientImage entity) {
        // After the base class attaches the entity, it receives this DAO's session, null when
        // built with the one-argument constructor.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reading at offset rather than 0 lets this DAO pick its key out of a joined row built by
        // another DAO.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ClientImage readEntity(Cursor cursor, int offset) {
        // Each nullable column maps SQL NULL to a Java null rather than 0 or an empty string.
        ClientImage entity = new ClientImage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // clientImageId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imageData
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // clientId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClientImage entity, int offset) {
        // Overwrites every field of an existing object from the cursor instead of creating a new
        // one.
        entity.setClientImageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImageData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClientId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(ClientImage entity, long rowId) {
        // The returned rowid equals CLIENT_IMAGE_ID because that column is the INTEGER PRIMARY
        // KEY, so rowId 8 gives the entity id 8.
        entity.setClientImageId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClientImage entity) {
        // Null in, null out, so callers need no separate null check.
        if (entity != null) {
            return entity.getClientImageId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClientImage entity) {
        // A null id means the image has no row yet.
        return entity.getClientImageId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    private String selectDeep;

    protected String getSelectDeep() {
        // Built on first use and reused; T's three columns precede CLIENT's, matching the offset
        // in loadCurrentDeep, and the trailing space separates the select from any appended
        // clause.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getClientDao().getAllColumns());
            builder.append(" FROM CLIENT_IMAGE T");
            builder.append(" LEFT JOIN CLIENT T0 ON T.\"CLIENT_ID\"=T0.\"CLIENT_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected ClientImage loadCurrentDeep(Cursor cursor, boolean lock) {
        ClientImage entity = loadCurrent(cursor, 0, lock);
        // CLIENT's columns begin after this table's three, at cursor index 3.
        int offset = getAllColumns().length;

        entity.setClient(loadCurrentOther(daoSession.getClientDao(), cursor, offset));

        return entity;
    }

    public ClientImage loadDeep(Long key) {
        // A null key or no row gives null; more than one row, possible if the LEFT JOIN matches
        // several CLIENT rows with the same CLIENT_ID, throws.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the key column equality with a placeholder bound to key.toString() below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Locks the identity scope itself because no batch lock is held here.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new ClientImage objects. */
    public List<ClientImage> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<ClientImage> list = new ArrayList<ClientImage>(count);

        // Empty cursors return an empty list with no locking; otherwise one identity-scope lock
        // covers the whole loop and loadCurrentDeep is told not to lock again, and the finally
        // block releases it even when a row throws.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    protected List<ClientImage> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Closes the cursor in every case, including when a row fails to load.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ClientImage> queryDeep(String where, String... selectionArg) {
        // The caller's text follows the cached SELECT unchanged and must use the T and T0 aliases,
        // e.g. queryDeep("WHERE T.\"CLIENT_ID\"=?", "5").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
