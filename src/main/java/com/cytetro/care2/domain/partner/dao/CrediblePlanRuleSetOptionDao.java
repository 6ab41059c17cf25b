/*
 * Maps CrediblePlanRuleSetOption entities to the CREDIBLE_PLAN_RULE_SET_OPTION table for greenDAO.
 * bindValues writes an entity's four fields as statement parameters, the readEntity overloads
 * build or refresh an entity from a cursor row, and updateKeyAfterInsert stores the generated ID
 * back on the entity. Column order is fixed by createTable and must match the Properties ordinals,
 * the bind indices and the cursor positions. This DAO keeps no session of its own and loads no
 * related entities.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.CrediblePlanRuleSetOption;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CREDIBLE_PLAN_RULE_SET_OPTION".
 */
public class CrediblePlanRuleSetOptionDao extends AbstractDao<CrediblePlanRuleSetOption, Long> {

    public static final String TABLENAME = "CREDIBLE_PLAN_RULE_SET_OPTION";

    /**
     * Properties of entity CrediblePlanRuleSetOption.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * A primitive int, so the column is NOT NULL and is always written and read without a null
         * check.
         */
        public final static Property Value = new Property(1, int.class, "value", false, "VALUE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Text = new Property(3, String.class, "text", false, "TEXT");
    }

    public CrediblePlanRuleSetOptionDao(DaoConfig config) {
        super(config);
    }

    public CrediblePlanRuleSetOptionDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the base class; this DAO keeps no reference to it and does not
        // override attachEntity.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CREDIBLE_PLAN_RULE_SET_OPTION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VALUE\" INTEGER NOT NULL ," + // 1: value
                "\"NAME\" TEXT," + // 2: name
                "\"TEXT\" TEXT);"); // 3: text
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CREDIBLE_PLAN_RULE_SET_OPTION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CrediblePlanRuleSetOption entity) {
        // Cleared first, so an unbound id, name or text binds as NULL rather than a value left
        // over from the previous row.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so SQLite picks the next AUTOINCREMENT key on
            // insert.
            stmt.bindLong(1, id);
        }
        // Always bound because value cannot be null; a value of 0 is stored as 0.
        stmt.bindLong(2, entity.getValue());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CrediblePlanRuleSetOption entity) {
        // Mirrors the DatabaseStatement overload for the platform statement type; both overloads
        // must keep the same indices.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getValue());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public CrediblePlanRuleSetOption readEntity(Cursor cursor, int offset) {
        CrediblePlanRuleSetOption entity = new CrediblePlanRuleSetOption( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // value
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // text
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CrediblePlanRuleSetOption entity, int offset) {
        // Uses the same positions as the constructing overload but overwrites the fields of the
        // given instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValue(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CrediblePlanRuleSetOption entity, long rowId) {
        // ID is an alias of SQLite's rowid, so the returned rowId is the new primary key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(CrediblePlanRuleSetOption entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CrediblePlanRuleSetOption entity) {
        // Needs a non-null entity; getKey is the variant that accepts null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to update existing rows of this type.
        return true;
    }

}
