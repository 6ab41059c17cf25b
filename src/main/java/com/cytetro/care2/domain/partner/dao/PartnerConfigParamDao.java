/*
 * Maps PartnerConfigParam objects to rows of a three-column SQLite table for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, the two bindValues overloads write an
 * entity into a reused statement, and readKey and both readEntity methods rebuild fields from a
 * cursor row. After an insert, updateKeyAfterInsert stores the assigned row id in the entity, so
 * getKey and hasKey see it. Column position, bind index and cursor offset must stay in step across
 * all of these.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.PartnerConfigParam;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PARTNER_CONFIG_PARAM".
 */
public class PartnerConfigParamDao extends AbstractDao<PartnerConfigParam, Long> {

    /**
     * Matches the quoted table name written out in createTable and dropTable, so a rename must
     * touch all three.
     */
    public static final String TABLENAME = "PARTNER_CONFIG_PARAM";

    /**
     * Properties of entity PartnerConfigParam.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * createTable gives PARAMETER_NAME no UNIQUE or NOT NULL constraint, so duplicate or null
         * names can be stored.
         */
        public final static Property ParameterName = new Property(1, String.class, "parameterName", false, "PARAMETER_NAME");
        public final static Property ParameterValue = new Property(2, String.class, "parameterValue", false, "PARAMETER_VALUE");
    }

    public PartnerConfigParamDao(DaoConfig config) {
        super(config);
    }

    public PartnerConfigParamDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeat call leaves an existing table alone instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PARTNER_CONFIG_PARAM\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PARAMETER_NAME\" TEXT," + // 1: parameterName
                "\"PARAMETER_VALUE\" TEXT);"); // 2: parameterValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PARTNER_CONFIG_PARAM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PartnerConfigParam entity) {
        // Clearing first makes any field skipped below SQL NULL rather than a value left from the
        // previous entity.
        stmt.clearBindings();

        // A null id leaves index 1 unbound, so on insert SQLite assigns the next row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String parameterName = entity.getParameterName();
        if (parameterName != null) {
            stmt.bindString(2, parameterName);
        }

        String parameterValue = entity.getParameterValue();
        if (parameterValue != null) {
            stmt.bindString(3, parameterValue);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PartnerConfigParam entity) {
        // Binds index for index like the DatabaseStatement overload; change both together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String parameterName = entity.getParameterName();
        if (parameterName != null) {
            stmt.bindString(2, parameterName);
        }

        String parameterValue = entity.getParameterValue();
        if (parameterValue != null) {
            stmt.bindString(3, parameterValue);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads relative to offset, so it also works when this entity's columns start partway
        // through a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public PartnerConfigParam readEntity(Cursor cursor, int offset) {
        // A row (7, NULL, "x") yields id 7, a null parameterName and parameterValue "x".
        PartnerConfigParam entity = new PartnerConfigParam( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // parameterName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // parameterValue
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PartnerConfigParam entity, int offset) {
        // Overwrites every field of the given entity, setting it to null wherever the column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParameterName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParameterValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PartnerConfigParam entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so the row id is the new key; once stored, hasKey returns
        // true.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(PartnerConfigParam entity) {
        // A null entity yields null here, whereas hasKey dereferences its argument directly.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PartnerConfigParam entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
