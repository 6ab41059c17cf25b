/*
 * Maps Program objects to rows of the PROGRAM table for greenDAO's AbstractDao, which calls these
 * hooks when it inserts, updates, loads and refreshes. createTable and dropTable manage the
 * schema; the bindValues overloads copy an entity's four fields into statement parameters in
 * column order; readKey and the two readEntity methods turn a cursor row back into a key or an
 * entity. Object fields that are null are written as SQL NULL and read back as null. After an
 * insert the generated row id is written back into the entity, and the session given to the
 * two-argument constructor is handed to each entity the base class attaches.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.Program;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PROGRAM".
 */
public class ProgramDao extends AbstractDao<Program, Long> {

    public static final String TABLENAME = "PROGRAM";

    /**
     * Properties of entity Program.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property ProgramId = new Property(0, Long.class, "ProgramId", true, "PROGRAM_ID");
        public final static Property Code = new Property(1, String.class, "Code", false, "CODE");
        public final static Property Description = new Property(2, String.class, "Description", false, "DESCRIPTION");
        /**
         * AggregatorId is an Integer stored in an INTEGER column and read back with getInt.
         */
        public final static Property AggregatorId = new Property(3, Integer.class, "AggregatorId", false, "AGGREGATOR_ID");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * each entity.
     */
    private DaoSession daoSession;

    public ProgramDao(DaoConfig config) {
        super(config);
    }

    public ProgramDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PROGRAM\" (" +
                "\"PROGRAM_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ProgramId
                "\"CODE\" TEXT," + // 1: Code
                "\"DESCRIPTION\" TEXT," + // 2: Description
                "\"AGGREGATOR_ID\" INTEGER);"); // 3: AggregatorId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROGRAM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Program entity) {
        // The statement is reused, so it is cleared first; a null field then stays NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        Long programId = entity.getProgramId();
        // A null key leaves parameter 1 NULL, so on insert SQLite picks the next key itself.
        if (programId != null) {
            stmt.bindLong(1, programId);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        Integer aggregatorId = entity.getAggregatorId();
        if (aggregatorId != null) {
            // The Integer is unboxed and widened to long because statements only bind long values.
            stmt.bindLong(4, aggregatorId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Program entity) {
        // Same binding as the DatabaseStatement overload, for the platform statement type, so the
        // two must change together.
        stmt.clearBindings();

        Long programId = entity.getProgramId();
        if (programId != null) {
            stmt.bindLong(1, programId);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        Integer aggregatorId = entity.getAggregatorId();
        if (aggregatorId != null) {
            stmt.bindLong(4, aggregatorId);
        }
    }

    @Override
    protected final void attachEntity(Program entity) {
        super.attachEntity(entity);
        // The base class registers the entity first; the session is handed over afterwards.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only column offset + 0 is read; the offset lets this work on a joined row where this
        // table's columns do not start at index 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Program readEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull first so that a NULL comes back as null instead of a
        // number such as 0.
        Program entity = new Program(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ProgramId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Description
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // AggregatorId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Program entity, int offset) {
        // Overwrites all four fields of an existing instance in place instead of building a new
        // one.
        entity.setProgramId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAggregatorId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Program entity, long rowId) {
        // PROGRAM_ID is INTEGER PRIMARY KEY, so the row id SQLite assigned is the new key.
        entity.setProgramId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Program entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getProgramId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Program entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getProgramId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be updated and
        // refreshed in place.
        return true;
    }
}
