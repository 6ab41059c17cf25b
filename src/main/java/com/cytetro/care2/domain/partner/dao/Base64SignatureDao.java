/*
 * Maps Base64Signature objects to rows of the BASE64_SIGNATURE table for greenDAO's AbstractDao.
 * The base class calls bindValues to write an entity into an insert or update statement, and
 * readEntity to rebuild an entity from a cursor row. Both directions use the same column order, so
 * Properties, createTable, bindValues and both readEntity methods must change together. DateTime
 * values pass through a DateTimeConverter and are stored as INTEGER. Two cached queries list the
 * signatures that point at one incomplete visit or one form category. The deep methods run a
 * single SELECT joined to FORM_CATEGORY and INCOMPLETE_VISIT, so each signature comes back with
 * both related objects set.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.Base64Signature;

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
import org.joda.time.DateTime;

/**
 * DAO for table "BASE64_SIGNATURE".
 */
public class Base64SignatureDao extends AbstractDao<Base64Signature, Long> {

    /**
     * The same name is written out again in createTable, dropTable and the FROM clause of
     * getSelectDeep, so a rename must touch all four.
     */
    public static final String TABLENAME = "BASE64_SIGNATURE";

    /**
     * Properties of entity Base64Signature.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Signature = new Property(1, String.class, "signature", false, "SIGNATURE");
        public final static Property DateTime = new Property(2, Long.class, "dateTime", false, "DATE_TIME");
        public final static Property PrintName = new Property(3, String.class, "printName", false, "PRINT_NAME");
        public final static Property FormCategoryId = new Property(4, Long.class, "formCategoryId", false, "FORM_CATEGORY_ID");
        public final static Property IncompleteVisitId = new Property(5, Long.class, "incompleteVisitId", false, "INCOMPLETE_VISIT_ID");
        /**
         * This is the only primitive property: its column is NOT NULL, bindValues binds it without
         * a null check, and both readers take it with getInt.
         */
        public final static Property Order = new Property(6, int.class, "order", false, "ORDER");
    }

    /**
     * One converter serves both writing and reading, so a DateTime that bindValues stores as a
     * long is turned back into a DateTime by the same instance in readEntity.
     */
    private final DateTimeConverter dateTimeConverter = new DateTimeConverter();

    /**
     * Only the two-argument constructor sets this; getSelectDeep and loadCurrentDeep call through
     * it, so deep loading needs a DAO built with a session.
     */
    private DaoSession daoSession;

    /**
     * Each query is built on first use inside a synchronized block and reused after that; every
     * call takes a per-thread copy before setting its parameter.
     */
    private Query<Base64Signature> incompleteVisit_Base64SignatureListQuery;
    private Query<Base64Signature> formCategory_Base64SignatureListQuery;

    /**
     * Leaves daoSession null, so attachEntity hands null to entities and the deep methods have no
     * session to call.
     */
    public Base64SignatureDao(DaoConfig config) {
        super(config);
    }

    public Base64SignatureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "BASE64_SIGNATURE"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is AUTOINCREMENT, so a row inserted with ID left NULL gets a new number that is not
        // reused; FORM_CATEGORY_ID and INCOMPLETE_VISIT_ID hold the keys that getSelectDeep joins
        // on.
        db.execSQL("CREATE TABLE " + constraint + "\"BASE64_SIGNATURE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SIGNATURE\" TEXT," + // 1: signature
                "\"DATE_TIME\" INTEGER," + // 2: dateTime
                "\"PRINT_NAME\" TEXT," + // 3: printName
                "\"FORM_CATEGORY_ID\" INTEGER," + // 4: formCategoryId
                "\"INCOMPLETE_VISIT_ID\" INTEGER," + // 5: incompleteVisitId
                "\"ORDER\" INTEGER NOT NULL);"); // 6: order
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE64_SIGNATURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Base64Signature entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null id stays unbound, so the insert stores NULL in the AUTOINCREMENT column and
        // SQLite assigns the row id, which updateKeyAfterInsert then copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(2, signature);
        }

        DateTime dateTime = entity.getDateTime();
        if (dateTime != null) {
            // A non-null DateTime goes to slot 3 (DATE_TIME, ordinal 2) as the long the converter
            // returns; a null one leaves the column NULL.
            stmt.bindLong(3, dateTimeConverter.convertToDatabaseValue(dateTime));
        }

        String printName = entity.getPrintName();
        if (printName != null) {
            stmt.bindString(4, printName);
        }

        Long formCategoryId = entity.getFormCategoryId();
        if (formCategoryId != null) {
            stmt.bindLong(5, formCategoryId);
        }

        Long incompleteVisitId = entity.getIncompleteVisitId();
        if (incompleteVisitId != null) {
            stmt.bindLong(6, incompleteVisitId);
        }
        // Always bound, because the column is NOT NULL and the getter returns a primitive.
        stmt.bindLong(7, entity.getOrder());
    }

    /**
     * Uses the same slots and null rules as the DatabaseStatement version above; an edit to one
     * must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Base64Signature entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(2, signature);
        }

        DateTime dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindLong(3, dateTimeConverter.convertToDatabaseValue(dateTime));
        }

        String printName = entity.getPrintName();
        if (printName != null) {
            stmt.bindString(4, printName);
        }

        Long formCategoryId = entity.getFormCategoryId();
        if (formCategoryId != null) {
            stmt.bindLong(5, formCategoryId);
        }

        Long incompleteVisitId = entity.getIncompleteVisitId();
        if (incompleteVisitId != null) {
            stmt.bindLong(6, incompleteVisitId);
        }
        stmt.bindLong(7, entity.getOrder());
    }

    @Override
    protected final void attachEntity(Base64Signature entity) {
        super.attachEntity(entity);
        // Gives the entity the session this DAO was built with, which is null when the
        // one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the ID column at the given offset, so it works on a row of the plain table or
        // on the leading columns of a deep row; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Base64Signature readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its ordinal; in a deep row this table's columns come
        // first, so loadCurrentDeep reads them at offset 0.
        Base64Signature entity = new Base64Signature( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // signature
            cursor.isNull(offset + 2) ? null : dateTimeConverter.convertToEntityProperty(cursor.getLong(offset + 2)), // dateTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // printName
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // formCategoryId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // incompleteVisitId
            cursor.getInt(offset + 6) // order
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Base64Signature entity, int offset) {
        // Overwrites every field, the id included, so a NULL column clears whatever the entity
        // held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSignature(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDateTime(cursor.isNull(offset + 2) ? null : dateTimeConverter.convertToEntityProperty(cursor.getLong(offset + 2)));
        entity.setPrintName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFormCategoryId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setIncompleteVisitId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setOrder(cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(Base64Signature entity, long rowId) {
        // The row id SQLite returned for the insert replaces any id the entity had, and is also
        // returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Base64Signature entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Base64Signature entity) {
        // Needs a non-null entity; unlike getKey, it does no null check.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "base64SignatureList" to-many relationship of IncompleteVisit. */
    public List<Base64Signature> _queryIncompleteVisit_Base64SignatureList(Long incompleteVisitId) {
        // Locks this DAO so that two threads cannot both build the shared query at the same
        // moment.
        synchronized (this) {
            if (incompleteVisit_Base64SignatureListQuery == null) {
                QueryBuilder<Base64Signature> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0 in the WHERE clause; the real id is set on each
                // call just before listing.
                queryBuilder.where(Properties.IncompleteVisitId.eq(null));
                incompleteVisit_Base64SignatureListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy for the calling thread, so setting the parameter here
        // cannot change a query running on another thread.
        Query<Base64Signature> query = incompleteVisit_Base64SignatureListQuery.forCurrentThread();
        query.setParameter(0, incompleteVisitId);
        return query.list();
    }

    /** Internal query to resolve the "base64SignatureList" to-many relationship of FormCategory. */
    public List<Base64Signature> _queryFormCategory_Base64SignatureList(Long formCategoryId) {
        synchronized (this) {
            if (formCategory_Base64SignatureListQuery == null) {
                QueryBuilder<Base64Signature> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.FormCategoryId.eq(null));
                formCategory_Base64SignatureListQuery = queryBuilder.build();
            }
        }
        Query<Base64Signature> query = formCategory_Base64SignatureListQuery.forCurrentThread();
        query.setParameter(0, formCategoryId);
        return query.list();
    }

    /**
     * Holds the SELECT with both joins and no WHERE, built once on first use; it ends in a space
     * so callers can append a clause directly.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Columns come in this order: this table as T, then FORM_CATEGORY as T0, then
            // INCOMPLETE_VISIT as T1; loadCurrentDeep reads the row in the same order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getFormCategoryDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getIncompleteVisitDao().getAllColumns());
            builder.append(" FROM BASE64_SIGNATURE T");
            // The LEFT JOIN keeps a signature whose category or visit id matches no row; the
            // joined columns then come back NULL.
            builder.append(" LEFT JOIN FORM_CATEGORY T0 ON T.\"FORM_CATEGORY_ID\"=T0.\"CATEGORY_ID\"");
            builder.append(" LEFT JOIN INCOMPLETE_VISIT T1 ON T.\"INCOMPLETE_VISIT_ID\"=T1.\"VISIT_TEMP_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected Base64Signature loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads this table's columns at offset 0. loadDeep passes lock as true, and
        // loadAllDeepFromCursor passes false because it already holds the identity scope lock.
        Base64Signature entity = loadCurrent(cursor, 0, lock);
        // Skips past this table's 7 columns. With a FORM_CATEGORY table of n columns, the category
        // starts at column 7 and the incomplete visit at column 7 + n.
        int offset = getAllColumns().length;

        entity.setFormCategory(loadCurrentOther(daoSession.getFormCategoryDao(), cursor, offset));
        offset += daoSession.getFormCategoryDao().getAllColumns().length;

        entity.setIncompleteVisit(loadCurrentOther(daoSession.getIncompleteVisitDao(), cursor, offset));

        return entity;
    }

    public Base64Signature loadDeep(Long key) {
        // Throws unless the entity has exactly one primary key column.
        assertSinglePk();
        // A null key returns null without running any query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."ID"=? so that the key, passed as its string form, is bound as the only
        // argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No row gives null, more than one row throws IllegalStateException with the count,
            // and the finally block closes the cursor in every case.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new Base64Signature objects. */
    public List<Base64Signature> loadAllDeepFromCursor(Cursor cursor) {
        // The count sizes the list and reserves room in the identity scope before the loop starts.
        int count = cursor.getCount();
        List<Base64Signature> list = new ArrayList<Base64Signature>(count);

        // An empty cursor returns an empty list without locking the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The lock is held across the whole loop and released in finally, even when
                // reading a row throws.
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

    /**
     * Unlike loadAllDeepFromCursor, this closes the cursor, and it does so even when reading
     * fails.
     */
    protected List<Base64Signature> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Base64Signature> queryDeep(String where, String... selectionArg) {
        // The where text is appended verbatim after the cached SELECT, so it must start with WHERE
        // or another clause and use the aliases T, T0 and T1. For example, queryDeep("WHERE
        // T.\"ORDER\"=?", "2") lists the signatures whose order is 2, each with its category and
        // visit.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
