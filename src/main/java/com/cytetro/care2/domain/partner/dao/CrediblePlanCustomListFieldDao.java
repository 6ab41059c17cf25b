/*
 * Maps CrediblePlanCustomListField entities to a fifteen-column SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, bindValues writes an entity into a
 * statement in column order, and readKey and readEntity read it back by cursor offset. All of
 * these share the column order fixed in Properties, so a column that is added or moved must be
 * changed in each place. Entities can be listed by matching extendedFieldId in display order. The
 * deep methods read each row together with its joined extended-field row, which needs the
 * constructor that takes a session.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.CrediblePlanCustomListField;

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
 * DAO for table "CREDIBLE_PLAN_CUSTOM_LIST_FIELD".
*/
public class CrediblePlanCustomListFieldDao extends AbstractDao<CrediblePlanCustomListField, Long> {

    /**
     * Table name used, quoted, in createTable and dropTable; the deep SELECT text repeats it
     * unquoted, so a rename must be changed there too.
     */
    public static final String TABLENAME = "CREDIBLE_PLAN_CUSTOM_LIST_FIELD";

    /**
     * Properties of entity CrediblePlanCustomListField.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     * */
    public static class Properties {
        /**
         * The first Property argument is the column's 0-based position. readEntity adds it to the
         * cursor offset and bindValues adds one to it for the 1-based bind index. The true flag
         * marks customListId as the primary key.
         */
        public final static Property CustomListId = new Property(0, Long.class, "customListId", true, "CUSTOM_LIST_ID");
        public final static Property FieldLabel = new Property(1, String.class, "fieldLabel", false, "FIELD_LABEL");
        /**
         * Declared as int rather than a boxed type, so the column is NOT NULL and is read with
         * getInt without a null check; the same holds for positionValue and displayOrder.
         */
        public final static Property OutcomeValue = new Property(2, int.class, "outcomeValue", false, "OUTCOME_VALUE");
        public final static Property RatingScaleLabel = new Property(3, String.class, "ratingScaleLabel", false, "RATING_SCALE_LABEL");
        public final static Property PositionValue = new Property(4, int.class, "positionValue", false, "POSITION_VALUE");
        public final static Property SnomedCid = new Property(5, String.class, "snomedCid", false, "SNOMED_CID");
        public final static Property SnomedFsn = new Property(6, String.class, "snomedFsn", false, "SNOMED_FSN");
        public final static Property LoincCode = new Property(7, String.class, "loincCode", false, "LOINC_CODE");
        public final static Property LongCommonName = new Property(8, String.class, "longCommonName", false, "LONG_COMMON_NAME");
        public final static Property ExternalId = new Property(9, String.class, "externalId", false, "EXTERNAL_ID");
        public final static Property ExternalId1 = new Property(10, String.class, "externalId1", false, "EXTERNAL_ID1");
        public final static Property ExternalId2 = new Property(11, String.class, "externalId2", false, "EXTERNAL_ID2");
        public final static Property ExternalId3 = new Property(12, String.class, "externalId3", false, "EXTERNAL_ID3");
        /**
         * Key of the related extended-field row; the to-many query filters on this column and the
         * deep SELECT joins on it.
         */
        public final static Property ExtendedFieldId = new Property(13, Long.class, "extendedFieldId", false, "EXTENDED_FIELD_ID");
        /**
         * Last column, ordinal 14, so the joined extended-field columns start at offset 15 in
         * loadCurrentDeep.
         */
        public final static Property DisplayOrder = new Property(14, int.class, "displayOrder", false, "DISPLAY_ORDER");
    }

    /**
     * Set only by the two-argument constructor and null otherwise. attachEntity hands it to each
     * entity and the deep SELECT asks it for the extended-field DAO, so those paths need the
     * session-taking constructor.
     */
    private DaoSession daoSession;

    /**
     * Built once on first use by the to-many query method and then reused; each call takes a
     * per-thread copy before setting its parameter.
     */
    private Query<CrediblePlanCustomListField> crediblePlanExtendedField_CrediblePlanCustomListFieldListQuery;

    /**
     * Leaves daoSession null, so entities attached by this DAO get a null session and
     * getSelectDeep cannot reach the other DAO.
     */
    public CrediblePlanCustomListFieldDao(DaoConfig config) {
        super(config);
    }
    
    public CrediblePlanCustomListFieldDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals. CUSTOM_LIST_ID is INTEGER PRIMARY
        // KEY AUTOINCREMENT, so SQLite assigns it when it is left NULL on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"CREDIBLE_PLAN_CUSTOM_LIST_FIELD\" (" +
                "\"CUSTOM_LIST_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: customListId
                "\"FIELD_LABEL\" TEXT," + // 1: fieldLabel
                "\"OUTCOME_VALUE\" INTEGER NOT NULL ," + // 2: outcomeValue
                "\"RATING_SCALE_LABEL\" TEXT," + // 3: ratingScaleLabel
                "\"POSITION_VALUE\" INTEGER NOT NULL ," + // 4: positionValue
                "\"SNOMED_CID\" TEXT," + // 5: snomedCid
                "\"SNOMED_FSN\" TEXT," + // 6: snomedFsn
                "\"LOINC_CODE\" TEXT," + // 7: loincCode
                "\"LONG_COMMON_NAME\" TEXT," + // 8: longCommonName
                "\"EXTERNAL_ID\" TEXT," + // 9: externalId
                "\"EXTERNAL_ID1\" TEXT," + // 10: externalId1
                "\"EXTERNAL_ID2\" TEXT," + // 11: externalId2
                "\"EXTERNAL_ID3\" TEXT," + // 12: externalId3
                "\"EXTENDED_FIELD_ID\" INTEGER," + // 13: extendedFieldId
                "\"DISPLAY_ORDER\" INTEGER NOT NULL );"); // 14: displayOrder
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CREDIBLE_PLAN_CUSTOM_LIST_FIELD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CrediblePlanCustomListField entity) {
        // The statement is reused across entities. Clearing resets every parameter to NULL, so a
        // null field skipped below is stored as NULL rather than keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long customListId = entity.getCustomListId();
        if (customListId != null) {
            // Bind indexes are the ordinal plus one. Leaving index 1 unbound when the id is null
            // lets the AUTOINCREMENT column assign a new key on insert.
            stmt.bindLong(1, customListId);
        }
 
        String fieldLabel = entity.getFieldLabel();
        if (fieldLabel != null) {
            stmt.bindString(2, fieldLabel);
        }
        // Primitive ints are always bound, matching the NOT NULL columns.
        stmt.bindLong(3, entity.getOutcomeValue());
 
        String ratingScaleLabel = entity.getRatingScaleLabel();
        if (ratingScaleLabel != null) {
            stmt.bindString(4, ratingScaleLabel);
        }
        stmt.bindLong(5, entity.getPositionValue());
 
        String snomedCid = entity.getSnomedCid();
        if (snomedCid != null) {
            stmt.bindString(6, snomedCid);
        }
 
        String snomedFsn = entity.getSnomedFsn();
        if (snomedFsn != null) {
            stmt.bindString(7, snomedFsn);
        }
 
        String loincCode = entity.getLoincCode();
        if (loincCode != null) {
            stmt.bindString(8, loincCode);
        }
 
        String longCommonName = entity.getLongCommonName();
        if (longCommonName != null) {
            stmt.bindString(9, longCommonName);
        }
 
        String externalId = entity.getExternalId();
        if (externalId != null) {
            stmt.bindString(10, externalId);
        }
 
        String externalId1 = entity.getExternalId1();
        if (externalId1 != null) {
            stmt.bindString(11, externalId1);
        }
 
        String externalId2 = entity.getExternalId2();
        if (externalId2 != null) {
            stmt.bindString(12, externalId2);
        }
 
        String externalId3 = entity.getExternalId3();
        if (externalId3 != null) {
            stmt.bindString(13, externalId3);
        }
 
        Long extendedFieldId = entity.getExtendedFieldId();
        if (extendedFieldId != null) {
            stmt.bindLong(14, extendedFieldId);
        }
        // displayOrder, ordinal 14, goes to index 15, the last placeholder.
        stmt.bindLong(15, entity.getDisplayOrder());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CrediblePlanCustomListField entity) {
        // Same binding as the DatabaseStatement overload but against the Android statement type;
        // the two must stay in step when a column changes.
        stmt.clearBindings();
 
        Long customListId = entity.getCustomListId();
        if (customListId != null) {
            stmt.bindLong(1, customListId);
        }
 
        String fieldLabel = entity.getFieldLabel();
        if (fieldLabel != null) {
            stmt.bindString(2, fieldLabel);
        }
        stmt.bindLong(3, entity.getOutcomeValue());
 
        String ratingScaleLabel = entity.getRatingScaleLabel();
        if (ratingScaleLabel != null) {
            stmt.bindString(4, ratingScaleLabel);
        }
        stmt.bindLong(5, entity.getPositionValue());
 
        String snomedCid = entity.getSnomedCid();
        if (snomedCid != null) {
            stmt.bindString(6, snomedCid);
        }
 
        String snomedFsn = entity.getSnomedFsn();
        if (snomedFsn != null) {
            stmt.bindString(7, snomedFsn);
        }
 
        String loincCode = entity.getLoincCode();
        if (loincCode != null) {
            stmt.bindString(8, loincCode);
        }
 
        String longCommonName = entity.getLongCommonName();
        if (longCommonName != null) {
            stmt.bindString(9, longCommonName);
        }
 
        String externalId = entity.getExternalId();
        if (externalId != null) {
            stmt.bindString(10, externalId);
        }
 
        String externalId1 = entity.getExternalId1();
        if (externalId1 != null) {
            stmt.bindString(11, externalId1);
        }
 
        String externalId2 = entity.getExternalId2();
        if (externalId2 != null) {
            stmt.bindString(12, externalId2);
        }
 
        String externalId3 = entity.getExternalId3();
        if (externalId3 != null) {
            stmt.bindString(13, externalId3);
        }
 
        Long extendedFieldId = entity.getExtendedFieldId();
        if (extendedFieldId != null) {
            stmt.bindLong(14, extendedFieldId);
        }
        stmt.bindLong(15, entity.getDisplayOrder());
    }

    @Override
    protected final void attachEntity(CrediblePlanCustomListField entity) {
        super.attachEntity(entity);
        // Runs after the base-class attach; with the one-argument constructor the session passed
        // here is null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so it is read at offset plus 0; a
        // NULL key comes back as null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CrediblePlanCustomListField readEntity(Cursor cursor, int offset) {
        // Nullable columns check isNull first so a NULL stays null in the entity, while the three
        // int columns are read with getInt directly. The offset lets the same code read this block
        // when it does not start at column 0, as in the deep join.
        CrediblePlanCustomListField entity = new CrediblePlanCustomListField(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // customListId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fieldLabel
            cursor.getInt(offset + 2), // outcomeValue
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ratingScaleLabel
            cursor.getInt(offset + 4), // positionValue
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // snomedCid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // snomedFsn
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // loincCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // longCommonName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // externalId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // externalId1
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // externalId2
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // externalId3
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // extendedFieldId
            cursor.getInt(offset + 14) // displayOrder
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CrediblePlanCustomListField entity, int offset) {
        // Refills an existing entity in place using the same offset rules as the constructor form,
        // overwriting every field including the key.
        entity.setCustomListId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFieldLabel(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOutcomeValue(cursor.getInt(offset + 2));
        entity.setRatingScaleLabel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPositionValue(cursor.getInt(offset + 4));
        entity.setSnomedCid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSnomedFsn(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLoincCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLongCommonName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExternalId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExternalId1(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExternalId2(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExternalId3(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExtendedFieldId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setDisplayOrder(cursor.getInt(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CrediblePlanCustomListField entity, long rowId) {
        // The AUTOINCREMENT INTEGER PRIMARY KEY is SQLite's rowid, so the rowId from the insert is
        // the new customListId; an insert returning 42 leaves the entity's key at 42.
        entity.setCustomListId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CrediblePlanCustomListField entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getCustomListId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CrediblePlanCustomListField entity) {
        // Unlike getKey, this calls the getter directly, so entity must not be null; a null key
        // means the row has not been inserted yet.
        return entity.getCustomListId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows of this entity by key.
        return true;
    }
    
    /** Internal query to resolve the "crediblePlanCustomListFieldList" to-many relationship of CrediblePlanExtendedField. */
    public List<CrediblePlanCustomListField> _queryCrediblePlanExtendedField_CrediblePlanCustomListFieldList(Long extendedFieldId) {
        // Locks on the DAO so that concurrent first calls build the shared query only once.
        synchronized (this) {
            if (crediblePlanExtendedField_CrediblePlanCustomListFieldListQuery == null) {
                QueryBuilder<CrediblePlanCustomListField> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, which is replaced by extendedFieldId
                // on each call.
                queryBuilder.where(Properties.ExtendedFieldId.eq(null));
                // Orders results by DISPLAY_ORDER ascending; T is the alias greenDAO gives the
                // main table.
                queryBuilder.orderRaw("T.'DISPLAY_ORDER' ASC");
                crediblePlanExtendedField_CrediblePlanCustomListFieldListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter does
        // not disturb other threads using the cached query.
        Query<CrediblePlanCustomListField> query = crediblePlanExtendedField_CrediblePlanCustomListFieldListQuery.forCurrentThread();
        query.setParameter(0, extendedFieldId);
        return query.list();
    }

    /**
     * Cached SELECT text for the deep queries, built on the first getSelectDeep call and reused
     * afterwards.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This table's columns come first under alias T, so the joined columns begin right
            // after them.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getCrediblePlanExtendedFieldDao().getAllColumns());
            builder.append(" FROM CREDIBLE_PLAN_CUSTOM_LIST_FIELD T");
            // A LEFT JOIN keeps rows that have no matching extended field; their T0 columns are
            // all NULL.
            builder.append(" LEFT JOIN CREDIBLE_PLAN_EXTENDED_FIELD T0 ON T.\"EXTENDED_FIELD_ID\"=T0.\"EXTENDED_FIELD_ID\"");
            // The trailing space lets callers append WHERE text directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected CrediblePlanCustomListField loadCurrentDeep(Cursor cursor, boolean lock) {
        // The entity block starts at column 0; lock is passed on to loadCurrent for its
        // identity-scope handling.
        CrediblePlanCustomListField entity = loadCurrent(cursor, 0, lock);
        // The joined block starts after this table's 15 columns, so offset is 15.
        int offset = getAllColumns().length;

        entity.setCrediblePlanExtendedField(loadCurrentOther(daoSession.getCrediblePlanExtendedFieldDao(), cursor, offset));

        return entity;    
    }

    public CrediblePlanCustomListField loadDeep(Long key) {
        // Asserts that the table has exactly one key column, which the single-placeholder WHERE
        // built below relies on.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a placeholder for the key column under alias T.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // rawQuery takes string arguments, so the key is passed as its decimal text; key 7 becomes
        // "7".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No matching row gives null, and more than one row throws, because a key lookup must
            // be unique.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closes the cursor on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new CrediblePlanCustomListField objects. */
    public List<CrediblePlanCustomListField> loadAllDeepFromCursor(Cursor cursor) {
        // count sizes the list and the identity-scope reservation up front.
        int count = cursor.getCount();
        List<CrediblePlanCustomListField> list = new ArrayList<CrediblePlanCustomListField>(count);
        
        // An empty cursor skips the loop and returns an empty list without touching the identity
        // scope.
        if (cursor.moveToFirst()) {
            // The scope is locked once for the whole batch, so each row is loaded with lock false;
            // the finally block unlocks it even if a row fails.
            if (identityScope != null) {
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
    
    protected List<CrediblePlanCustomListField> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Closes the cursor whether reading succeeds or throws, so callers must not use it
            // afterwards.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<CrediblePlanCustomListField> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the join, so it must begin with a clause such as
        // WHERE and name columns through T or T0; an empty string returns every row. selectionArg
        // fills its placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
