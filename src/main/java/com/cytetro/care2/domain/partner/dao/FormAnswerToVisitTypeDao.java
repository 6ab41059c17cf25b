/*
 * Maps FormAnswerToVisitType objects to the FORM_ANSWER_TO_VISIT_TYPE table, where each row holds
 * an autoincrement key and two nullable ids, ANSWER_ID and VISIT_TYPE_ID. Writes bind fields at
 * ordinal plus one and reads take them back by cursor offset, so createTable, both bindValues
 * overloads and both readEntity forms must keep one column order. It keeps no session, declares no
 * relation queries and offers no joined loading, so it reads and writes single rows only.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.FormAnswerToVisitType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FORM_ANSWER_TO_VISIT_TYPE".
 */
public class FormAnswerToVisitTypeDao extends AbstractDao<FormAnswerToVisitType, Long> {

    public static final String TABLENAME = "FORM_ANSWER_TO_VISIT_TYPE";

    /**
     * Properties of entity FormAnswerToVisitType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property AnswerId = new Property(1, Long.class, "answerId", false, "ANSWER_ID");
        public final static Property VisitTypeId = new Property(2, Long.class, "visitTypeId", false, "VISIT_TYPE_ID");
    }

    public FormAnswerToVisitTypeDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes to the superclass only; this DAO keeps no reference of its own and does not
     * override attachEntity.
     */
    public FormAnswerToVisitTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ANSWER_ID and VISIT_TYPE_ID carry no NOT NULL or foreign-key constraint, so either may
        // be NULL or refer to a row that does not exist.
        db.execSQL("CREATE TABLE " + constraint + "\"FORM_ANSWER_TO_VISIT_TYPE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ANSWER_ID\" INTEGER," + // 1: answerId
                "\"VISIT_TYPE_ID\" INTEGER);"); // 2: visitTypeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORM_ANSWER_TO_VISIT_TYPE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FormAnswerToVisitType entity) {
        // Cleared before binding so an id left null below is stored as NULL, not as a value from
        // the previous entity bound to this reused statement.
        stmt.clearBindings();

        // A null id leaves index 1 unbound, letting SQLite assign the AUTOINCREMENT key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long answerId = entity.getAnswerId();
        if (answerId != null) {
            stmt.bindLong(2, answerId);
        }

        Long visitTypeId = entity.getVisitTypeId();
        if (visitTypeId != null) {
            stmt.bindLong(3, visitTypeId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FormAnswerToVisitType entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; the two must bind
        // the same indices.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long answerId = entity.getAnswerId();
        if (answerId != null) {
            stmt.bindLong(2, answerId);
        }

        Long visitTypeId = entity.getVisitTypeId();
        if (visitTypeId != null) {
            stmt.bindLong(3, visitTypeId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public FormAnswerToVisitType readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull so NULL ids come back as Java null instead of 0.
        FormAnswerToVisitType entity = new FormAnswerToVisitType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // answerId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // visitTypeId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FormAnswerToVisitType entity, int offset) {
        // Refreshes an existing object in place from the same three-column layout, key included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAnswerId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setVisitTypeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FormAnswerToVisitType entity, long rowId) {
        // ID is the INTEGER PRIMARY KEY, so the SQLite row id becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(FormAnswerToVisitType entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FormAnswerToVisitType entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
