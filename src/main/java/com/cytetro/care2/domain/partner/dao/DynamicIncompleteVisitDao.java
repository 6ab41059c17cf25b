/*
 * Maps DynamicIncompleteVisit entities to a five-column table with a nullable, auto-assigned ID
 * and four required long ids. AbstractDao writes through the bindValues methods, reads through
 * readKey and readEntity, and after an insert stores the new rowid via updateKeyAfterInsert. The
 * four non-key columns use primitive longs. Unlike a nullable field, each of them is always bound
 * and is read without a null check.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.DynamicIncompleteVisit;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DYNAMIC_INCOMPLETE_VISIT".
 */
public class DynamicIncompleteVisitDao extends AbstractDao<DynamicIncompleteVisit, Long> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "DYNAMIC_INCOMPLETE_VISIT";

    /**
     * Properties of entity DynamicIncompleteVisit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * long.class (primitive) rather than Long.class marks the field as non-nullable, matching
         * the NOT NULL columns in createTable.
         */
        public final static Property PlannerId = new Property(1, long.class, "plannerId", false, "PLANNER_ID");
        public final static Property IncompleteVisitId = new Property(2, long.class, "incompleteVisitId", false, "INCOMPLETE_VISIT_ID");
        public final static Property QuestionId = new Property(3, long.class, "questionId", false, "QUESTION_ID");
        public final static Property AnswerId = new Property(4, long.class, "answerId", false, "ANSWER_ID");
    }

    public DynamicIncompleteVisitDao(DaoConfig config) {
        super(config);
    }

    public DynamicIncompleteVisitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NOT NULL on the four id columns matches the primitive fields; bindValues binds them on
        // every call, so inserts from this DAO never send NULL for them.
        db.execSQL("CREATE TABLE " + constraint + "\"DYNAMIC_INCOMPLETE_VISIT\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PLANNER_ID\" INTEGER NOT NULL ," + // 1: plannerId
                "\"INCOMPLETE_VISIT_ID\" INTEGER NOT NULL ," + // 2: incompleteVisitId
                "\"QUESTION_ID\" INTEGER NOT NULL ," + // 3: questionId
                "\"ANSWER_ID\" INTEGER NOT NULL);"); // 4: answerId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DYNAMIC_INCOMPLETE_VISIT\"";
        db.execSQL(sql);
    }

    /**
     * Only the key is optional: a null id leaves parameter 1 NULL so SQLite assigns it, while
     * parameters 2 to 5 are bound on every call. A plannerId of 0 is stored as 0, since a
     * primitive has no null state.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DynamicIncompleteVisit entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPlannerId());
        stmt.bindLong(3, entity.getIncompleteVisitId());
        stmt.bindLong(4, entity.getQuestionId());
        stmt.bindLong(5, entity.getAnswerId());
    }

    /**
     * Mirror of the DatabaseStatement overload for SQLiteStatement; both must bind the same
     * indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DynamicIncompleteVisit entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPlannerId());
        stmt.bindLong(3, entity.getIncompleteVisitId());
        stmt.bindLong(4, entity.getQuestionId());
        stmt.bindLong(5, entity.getAnswerId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Only column offset+0 is null-checked; columns offset+1 to offset+4 are read straight with
     * getLong because the schema forbids NULL there.
     */
    @Override
    public DynamicIncompleteVisit readEntity(Cursor cursor, int offset) {
        DynamicIncompleteVisit entity = new DynamicIncompleteVisit( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // plannerId
            cursor.getLong(offset + 2), // incompleteVisitId
            cursor.getLong(offset + 3), // questionId
            cursor.getLong(offset + 4) // answerId
        );
        return entity;
    }

    /**
     * Refreshes an existing instance in place, using the same positions as the constructor path
     * above.
     */
    @Override
    public void readEntity(Cursor cursor, DynamicIncompleteVisit entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlannerId(cursor.getLong(offset + 1));
        entity.setIncompleteVisitId(cursor.getLong(offset + 2));
        entity.setQuestionId(cursor.getLong(offset + 3));
        entity.setAnswerId(cursor.getLong(offset + 4));
    }

    /**
     * Copies the insert's rowid into id, so rowid 3 makes getId() return 3 and a later update or
     * delete can address that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(DynamicIncompleteVisit entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DynamicIncompleteVisit entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Calls getId() without a null check, unlike getKey; true means the entity already has an id.
     */
    @Override
    public boolean hasKey(DynamicIncompleteVisit entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
