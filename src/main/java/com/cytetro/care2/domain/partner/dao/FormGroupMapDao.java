/*
 * Maps FormGroupMap entities to the FORM_GROUP_MAP SQLite table on top of greenDAO's AbstractDao:
 * it creates and drops the table, binds entity fields to statement parameters by position, and
 * rebuilds entities from cursor rows starting at a caller-given column offset. Four lazily built,
 * cached queries fetch the rows sharing one foreign key value, each reused per thread with a fresh
 * parameter. Deep loading runs one SELECT that left-joins four related tables and reads each
 * related entity from consecutive column ranges of the same row, so the column order in
 * getSelectDeep and the offsets in loadCurrentDeep must stay in step. The session given to the
 * two-argument constructor supplies the related DAOs and is handed to entities in attachEntity.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.FormGroupMap;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "FORM_GROUP_MAP".
*/
public class FormGroupMapDao extends AbstractDao<FormGroupMap, Long> {

    public static final String TABLENAME = "FORM_GROUP_MAP";

    /**
     * Properties of entity FormGroupMap.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each property's ordinal equals its bind index minus one and its cursor offset, so
         * reordering these means changing bindValues, readEntity and createTable together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FormGroupId = new Property(1, Long.class, "formGroupId", false, "FORM_GROUP_ID");
        public final static Property FormId = new Property(2, Long.class, "formId", false, "FORM_ID");
        public final static Property ProgramId = new Property(3, Long.class, "programId", false, "PROGRAM_ID");
        public final static Property VisitTypeId = new Property(4, Long.class, "visitTypeId", false, "VISIT_TYPE_ID");
        /**
         * ORDER is an SQL keyword, which is why createTable quotes every column name.
         */
        public final static Property Order = new Property(5, int.class, "order", false, "ORDER");
    }

    /**
     * Only the two-argument constructor sets this; attachEntity and every deep-loading method read
     * it.
     */
    private DaoSession daoSession;

    /**
     * Each cached query stays null until its method first runs, then is built once and reused.
     */
    private Query<FormGroupMap> formGroup_FormGroupMapListQuery;
    private Query<FormGroupMap> form_FormGroupMapListQuery;
    private Query<FormGroupMap> program_FormGroupMapListQuery;
    private Query<FormGroupMap> visitType_FormGroupMapListQuery;

    public FormGroupMapDao(DaoConfig config) {
        super(config);
    }
    
    public FormGroupMapDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "FORM_GROUP_MAP",
        // so calling it on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ORDER is NOT NULL because the entity holds it as a primitive int; the Long columns
        // accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FORM_GROUP_MAP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FORM_GROUP_ID\" INTEGER," + // 1: formGroupId
                "\"FORM_ID\" INTEGER," + // 2: formId
                "\"PROGRAM_ID\" INTEGER," + // 3: programId
                "\"VISIT_TYPE_ID\" INTEGER," + // 4: visitTypeId
                "\"ORDER\" INTEGER NOT NULL );"); // 5: order
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORM_GROUP_MAP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FormGroupMap entity) {
        // Clearing is needed because null fields skip their bind call; without it a reused
        // statement would keep the previous entity's value for that parameter instead of leaving
        // it NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // An unbound id goes in as NULL, letting SQLite pick the INTEGER PRIMARY KEY value,
            // which updateKeyAfterInsert then copies back.
            stmt.bindLong(1, id);
        }
 
        Long formGroupId = entity.getFormGroupId();
        if (formGroupId != null) {
            stmt.bindLong(2, formGroupId);
        }
 
        Long formId = entity.getFormId();
        if (formId != null) {
            stmt.bindLong(3, formId);
        }
 
        Long programId = entity.getProgramId();
        if (programId != null) {
            stmt.bindLong(4, programId);
        }
 
        Long visitTypeId = entity.getVisitTypeId();
        if (visitTypeId != null) {
            stmt.bindLong(5, visitTypeId);
        }
        // Order is always bound since a primitive int cannot be null.
        stmt.bindLong(6, entity.getOrder());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FormGroupMap entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; the two
        // must be kept identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long formGroupId = entity.getFormGroupId();
        if (formGroupId != null) {
            stmt.bindLong(2, formGroupId);
        }
 
        Long formId = entity.getFormId();
        if (formId != null) {
            stmt.bindLong(3, formId);
        }
 
        Long programId = entity.getProgramId();
        if (programId != null) {
            stmt.bindLong(4, programId);
        }
 
        Long visitTypeId = entity.getVisitTypeId();
        if (visitTypeId != null) {
            stmt.bindLong(5, visitTypeId);
        }
        stmt.bindLong(6, entity.getOrder());
    }

    @Override
    protected final void attachEntity(FormGroupMap entity) {
        super.attachEntity(entity);
        // Passing the session lets the entity reach the other DAOs after it leaves this one.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset 0 relative to the given start is the _id column, so the key can be read from
        // inside a wider joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FormGroupMap readEntity(Cursor cursor, int offset) {
        // The isNull checks keep a NULL column as null rather than a number; order is read with
        // getInt directly since the column is NOT NULL.
        FormGroupMap entity = new FormGroupMap( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // formGroupId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // formId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // programId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // visitTypeId
            cursor.getInt(offset + 5) // order
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FormGroupMap entity, int offset) {
        // Refreshes an existing instance in place, using the same column order as the constructor
        // call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFormGroupId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFormId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setProgramId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setVisitTypeId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setOrder(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FormGroupMap entity, long rowId) {
        // The insert's rowId becomes the id because _id is the INTEGER PRIMARY KEY, which is the
        // row id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FormGroupMap entity) {
        // Returns null for a null entity, whereas hasKey requires a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FormGroupMap entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the to-many relationship of FormGroup. */
    public List<FormGroupMap> _queryFormGroup_FormGroupMapList(Long formGroupId) {
        // The lock makes sure only one thread builds and stores the query; eq(null) reserves
        // parameter 0, which setParameter fills on each call.
        synchronized (this) {
            if (formGroup_FormGroupMapListQuery == null) {
                QueryBuilder<FormGroupMap> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.FormGroupId.eq(null));
                formGroup_FormGroupMapListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter does
        // not race with other threads using the shared query.
        Query<FormGroupMap> query = formGroup_FormGroupMapListQuery.forCurrentThread();
        query.setParameter(0, formGroupId);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of Form. */
    public List<FormGroupMap> _queryForm_FormGroupMapList(Long formId) {
        // Same pattern as the form-group lookup, filtering on FORM_ID.
        synchronized (this) {
            if (form_FormGroupMapListQuery == null) {
                QueryBuilder<FormGroupMap> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.FormId.eq(null));
                form_FormGroupMapListQuery = queryBuilder.build();
            }
        }
        Query<FormGroupMap> query = form_FormGroupMapListQuery.forCurrentThread();
        query.setParameter(0, formId);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of Program. */
    public List<FormGroupMap> _queryProgram_FormGroupMapList(Long programId) {
        // Same pattern, filtering on PROGRAM_ID.
        synchronized (this) {
            if (program_FormGroupMapListQuery == null) {
                QueryBuilder<FormGroupMap> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ProgramId.eq(null));
                program_FormGroupMapListQuery = queryBuilder.build();
            }
        }
        Query<FormGroupMap> query = program_FormGroupMapListQuery.forCurrentThread();
        query.setParameter(0, programId);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of VisitType. */
    public List<FormGroupMap> _queryVisitType_FormGroupMapList(Long visitTypeId) {
        // Same pattern, filtering on VISIT_TYPE_ID.
        synchronized (this) {
            if (visitType_FormGroupMapListQuery == null) {
                QueryBuilder<FormGroupMap> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.VisitTypeId.eq(null));
                visitType_FormGroupMapListQuery = queryBuilder.build();
            }
        }
        Query<FormGroupMap> query = visitType_FormGroupMapListQuery.forCurrentThread();
        query.setParameter(0, visitTypeId);
        return query.list();
    }

    /**
     * Cached deep SELECT text, built on first use by getSelectDeep.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Columns are listed as this table (T) first, then T0 to T3 in the same order
            // loadCurrentDeep reads them; changing one order without the other misreads every
            // related entity.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getFormGroupDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getFormDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getProgramDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getVisitTypeDao().getAllColumns());
            builder.append(" FROM FORM_GROUP_MAP T");
            // LEFT JOIN keeps map rows whose foreign key has no match; that table's columns then
            // come back NULL.
            builder.append(" LEFT JOIN FORM_GROUP T0 ON T.\"FORM_GROUP_ID\"=T0.\"FORM_GROUP_ID\"");
            // The form row is matched on its FORM_VERSION_ID column, not on a FORM_ID column.
            builder.append(" LEFT JOIN FORM T1 ON T.\"FORM_ID\"=T1.\"FORM_VERSION_ID\"");
            builder.append(" LEFT JOIN PROGRAM T2 ON T.\"PROGRAM_ID\"=T2.\"PROGRAM_ID\"");
            builder.append(" LEFT JOIN VISIT_TYPE T3 ON T.\"VISIT_TYPE_ID\"=T3.\"VISIT_TYPE_ID\"");
            // The trailing space lets loadDeep and queryDeep append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected FormGroupMap loadCurrentDeep(Cursor cursor, boolean lock) {
        // The map entity starts at column 0 and the first related entity right after this table's
        // columns.
        FormGroupMap entity = loadCurrent(cursor, 0, lock);

        // This table has six columns, so FormGroup starts at offset 6; if FormGroup had n columns,
        // Form would start at 6 + n, and so on.
        int offset = getAllColumns().length;
        entity.setFormGroup(loadCurrentOther(daoSession.getFormGroupDao(), cursor, offset));
        offset += daoSession.getFormGroupDao().getAllColumns().length;

        entity.setForm(loadCurrentOther(daoSession.getFormDao(), cursor, offset));
        offset += daoSession.getFormDao().getAllColumns().length;

        entity.setProgram(loadCurrentOther(daoSession.getProgramDao(), cursor, offset));
        offset += daoSession.getProgramDao().getAllColumns().length;

        // No offset increase is needed after the last joined entity.
        entity.setVisitType(loadCurrentOther(daoSession.getVisitTypeDao(), cursor, offset));

        return entity;    
    }

    public FormGroupMap loadDeep(Long key) {
        // Deep load by key requires a single primary key column; a null key returns null without
        // querying.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality test with a ? placeholder for the primary key, qualified with alias T
        // so it does not clash with the joined tables.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // Zero rows gives null, more than one throws with the row count, and the finally block
            // closes the cursor in every case.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passing true makes loadCurrent take the identity-scope lock itself, since nothing
            // here holds it.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new FormGroupMap objects. */
    public List<FormGroupMap> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // The list is pre-sized to the row count; an empty cursor returns it empty without
        // touching the identity scope.
        List<FormGroupMap> list = new ArrayList<FormGroupMap>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The lock is held for the whole loop and room reserved for all rows, so
                // loadCurrentDeep is called with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps the scope from staying locked if reading a row
                // throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<FormGroupMap> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed whether reading succeeds or throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<FormGroupMap> queryDeep(String where, String... selectionArg) {
        // The caller's where is appended after the deep SELECT, so it should start with WHERE and
        // prefix this table's columns with T, because joined tables share names such as
        // FORM_GROUP_ID.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 

}
