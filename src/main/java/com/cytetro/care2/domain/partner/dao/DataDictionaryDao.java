/*
 * Maps DataDictionary objects to and from rows of DATA_DICTIONARY through greenDAO's AbstractDao.
 * Each row has an auto-assigned ID that is separate from the DATA_DICTIONARY_ID value. It also has
 * three required long ids, which are always written and read directly, and an optional IDD_HTML
 * text column. bindValues fills parameters 1 to 5, and the readers take columns offset+0 to
 * offset+4, in the same order as createTable and the Properties ordinals.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.DataDictionary;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DataDictionaryDao extends AbstractDao<DataDictionary, Long> {

    public static final String TABLENAME = "DATA_DICTIONARY";

    public DataDictionaryDao(DaoConfig config) {
        super(config);
    }

    public DataDictionaryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is the INTEGER PRIMARY KEY and so SQLite's row id, assigned on insert when it is
        // bound as NULL. DATA_DICTIONARY_ID is an ordinary NOT NULL column with no uniqueness
        // constraint, so the same value can appear in many rows.
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_DICTIONARY\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATA_DICTIONARY_ID\" INTEGER NOT NULL ," + // 1: DataDictionaryId
                "\"CLIENT_ID\" INTEGER NOT NULL ," + // 2: ClientId
                "\"PROGRAM_ID\" INTEGER NOT NULL ," + // 3: ProgramId
                "\"IDD_HTML\" TEXT);"); // 4: IddHtml
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_DICTIONARY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DataDictionary entity) {
        // Clears the previous bindings so that a null id or IddHtml is written as NULL instead of
        // a value left from an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The three ids are declared as primitive longs and are bound unconditionally to their NOT
        // NULL columns.
        stmt.bindLong(2, entity.getDataDictionaryId());
        stmt.bindLong(3, entity.getClientId());
        stmt.bindLong(4, entity.getProgramId());

        String IddHtml = entity.getIddHtml();
        if (IddHtml != null) {
            stmt.bindString(5, IddHtml);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DataDictionary entity) {
        // Makes the same bindings as the DatabaseStatement overload, for the platform
        // SQLiteStatement; keep the two in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDataDictionaryId());
        stmt.bindLong(3, entity.getClientId());
        stmt.bindLong(4, entity.getProgramId());

        String IddHtml = entity.getIddHtml();
        if (IddHtml != null) {
            stmt.bindString(5, IddHtml);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key comes from the first of this entity's columns; a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DataDictionary readEntity(Cursor cursor, int offset) {
        // Only ID and IddHtml are null-checked, and the three NOT NULL id columns are read
        // straight as longs. With offset 0, for example, ClientId comes from cursor column 2.
        DataDictionary entity = new DataDictionary(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // DataDictionaryId
                cursor.getLong(offset + 2), // ClientId
                cursor.getLong(offset + 3), // ProgramId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // IddHtml
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DataDictionary entity, int offset) {
        // Refills every field of an existing instance, the key included, using the same column
        // rules.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDataDictionaryId(cursor.getLong(offset + 1));
        entity.setClientId(cursor.getLong(offset + 2));
        entity.setProgramId(cursor.getLong(offset + 3));
        entity.setIddHtml(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(DataDictionary entity, long rowId) {
        // The row id from the insert equals the ID column, so it becomes the entity's id;
        // DataDictionaryId is left unchanged.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DataDictionary entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DataDictionary entity) {
        // Reads from entity directly, so entity must not be null. It stays false until id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class refresh existing instances in place through the three-argument
        // readEntity.
        return true;
    }

    /**
     * Properties of entity DataDictionary.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property marked as the primary key. DataDictionaryId is a plain column,
         * and the ordinals follow the createTable column order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property DataDictionaryId = new Property(1, long.class, "DataDictionaryId", false, "DATA_DICTIONARY_ID");
        public final static Property ClientId = new Property(2, long.class, "ClientId", false, "CLIENT_ID");
        public final static Property ProgramId = new Property(3, long.class, "ProgramId", false, "PROGRAM_ID");
        public final static Property IddHtml = new Property(4, String.class, "IddHtml", false, "IDD_HTML");
    }

}
