/*
 * Maps BasicProviderType objects to the two-column BASIC_PROVIDER_TYPE table for greenDAO's
 * AbstractDao, which decides when each method is called. createTable and dropTable manage the
 * schema, and bindValues writes an entity's fields into a prepared statement by position.
 * readEntity and readKey rebuild objects from a cursor row, and updateKeyAfterInsert copies the
 * new row id back into the entity. The column order in Properties, the CREATE TABLE text, the bind
 * indexes and the cursor offsets must all agree, so adding a column means changing all four
 * together.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.BasicProviderType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BASIC_PROVIDER_TYPE".
 */
public class BasicProviderTypeDao extends AbstractDao<BasicProviderType, Long> {

    /**
     * Table name used by greenDAO; it must match the quoted name written into createTable and
     * dropTable.
     */
    public static final String TABLENAME = "BASIC_PROVIDER_TYPE";

    /**
     * Properties of entity BasicProviderType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Description = new Property(1, String.class, "description", false, "DESCRIPTION");
    }

    public BasicProviderTypeDao(DaoConfig config) {
        super(config);
    }

    public BasicProviderTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "BASIC_PROVIDER_TYPE" (...), so running it again on an existing schema does nothing
        // instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BASIC_PROVIDER_TYPE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DESCRIPTION\" TEXT);"); // 1: description
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASIC_PROVIDER_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BasicProviderType entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so it is NULL, and the AUTOINCREMENT primary key
        // then assigns a fresh row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(2, description);
        }
    }

    /**
     * Same bindings as the DatabaseStatement variant above, for the plain Android statement type;
     * both must use the same index for each column.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BasicProviderType entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(2, description);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the row slice that starts at offset; a NULL id
        // yields null rather than whatever getLong returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BasicProviderType readEntity(Cursor cursor, int offset) {
        BasicProviderType entity = new BasicProviderType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // description
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BasicProviderType entity, int offset) {
        // Refills an existing instance column by column instead of allocating a new one, using the
        // same offsets as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDescription(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(BasicProviderType entity, long rowId) {
        // rowId is the id SQLite assigned on insert, and for an INTEGER PRIMARY KEY column it is
        // the ID value itself, so storing it keeps the object keyed like its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BasicProviderType entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BasicProviderType entity) {
        // An entity with no id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write the inserted key and refreshed column values into
        // existing instances through the setters used above.
        return true;
    }

}
