/*
 * Maps Loinc entities to a two-column SQLite table whose text primary key LOINC_NUM is set by the
 * caller. Column 0 is the key and column 1 the name. That order links the schema string, the
 * Properties ordinals, bind parameters 1 and 2, and the cursor reads at offset and offset + 1, so
 * all of them must change together.
 */
package com.cytetro.care2.domain.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.base.Loinc;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LoincDao extends AbstractDao<Loinc, String> {

    public static final String TABLENAME = "Loinc";

    /**
     * Properties of entity Loinc.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Field name and column name are identical here, so query conditions built from these
         * Properties use the uppercase column names exactly as written.
         */
        public final static Property LOINC_NUM = new Property(0, String.class, "LOINC_NUM", true, "LOINC_NUM");
        public final static Property LONG_COMMON_NAME = new Property(1, String.class, "LONG_COMMON_NAME", false, "LONG_COMMON_NAME");
    }


    public LoincDao(DaoConfig config) {
        super(config);
    }
    
    public LoincDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LOINC_NUM is TEXT PRIMARY KEY NOT NULL, so a second insert with the same number is
        // rejected, and so is a null number.
        db.execSQL("CREATE TABLE " + constraint + "\"Loinc\" (" + //
                "\"LOINC_NUM\" TEXT PRIMARY KEY NOT NULL ," + // 0: LOINC_NUM
                "\"LONG_COMMON_NAME\" TEXT);"); // 1: LONG_COMMON_NAME
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Loinc\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Loinc entity) {
        // Clearing first makes a null LONG_COMMON_NAME store NULL rather than a value left on the
        // statement by an earlier entity.
        stmt.clearBindings();
 
        String LOINC_NUM = entity.getLOINC_NUM();
        if (LOINC_NUM != null) {
            stmt.bindString(1, LOINC_NUM);
        }
 
        String LONG_COMMON_NAME = entity.getLONG_COMMON_NAME();
        if (LONG_COMMON_NAME != null) {
            stmt.bindString(2, LONG_COMMON_NAME);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Loinc entity) {
        // Mirrors the DatabaseStatement overload for a native SQLiteStatement, with the same
        // indexes.
        stmt.clearBindings();
 
        String LOINC_NUM = entity.getLOINC_NUM();
        if (LOINC_NUM != null) {
            stmt.bindString(1, LOINC_NUM);
        }
 
        String LONG_COMMON_NAME = entity.getLONG_COMMON_NAME();
        if (LONG_COMMON_NAME != null) {
            stmt.bindString(2, LONG_COMMON_NAME);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Loinc readEntity(Cursor cursor, int offset) {
        // Creates the entity via its two-argument constructor, turning SQL NULL into Java null for
        // each column.
        Loinc entity = new Loinc( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // LOINC_NUM
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // LONG_COMMON_NAME
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Loinc entity, int offset) {
        // Overwrites both fields of the given entity, setting the key itself to null if that
        // column is NULL.
        entity.setLOINC_NUM(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLONG_COMMON_NAME(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Loinc entity, long rowId) {
        // rowId is unused: the text key was already in the entity before insert and is returned as
        // is.
        return entity.getLOINC_NUM();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Loinc entity) {
        if(entity != null) {
            return entity.getLOINC_NUM();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Loinc entity) {
        return entity.getLOINC_NUM() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
