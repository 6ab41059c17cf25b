/*
 * Maps VisitType entities to and from the VISIT_TYPE SQLite table through greenDAO's AbstractDao,
 * keyed by the Long VISIT_TYPE_ID column. Writes go through bindValues, which fills 1-based
 * statement slots in the same column order that createTable declares and that the Properties
 * ordinals number from 0. Reads go through readKey and readEntity, which take columns in that same
 * order starting at a cursor offset. Cached queries are built on first use to serve the visit type
 * lists of Form, Location, Recipient and FormAnswer. The deep methods join Form, Location and
 * Recipient into one select, so a single cursor row fills the entity and its three related
 * objects.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.FormAnswerToVisitType;
import com.cytetro.care2.domain.partner.VisitType;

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
 * DAO for table "VISIT_TYPE".
*/
public class VisitTypeDao extends AbstractDao<VisitType, Long> {

    /**
     * The same table name appears as a literal in the createTable, dropTable and getSelectDeep
     * SQL, so a rename must change every copy.
     */
    public static final String TABLENAME = "VISIT_TYPE";

    /**
     * Properties of entity VisitType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the 0-based cursor column that readEntity uses and is one less than the
         * bind slot. For example, Description has ordinal 1, is read at offset + 1 and is bound at
         * slot 2. Only this property is marked as the primary key.
         */
        public final static Property VisitTypeId = new Property(0, Long.class, "visitTypeId", true, "VISIT_TYPE_ID");
        public final static Property Description = new Property(1, String.class, "description", false, "DESCRIPTION");
        public final static Property Label = new Property(2, String.class, "label", false, "LABEL");
        public final static Property DateUpdated = new Property(3, String.class, "dateUpdated", false, "DATE_UPDATED");
        /**
         * Properties typed boolean.class map to NOT NULL columns, and bindValues always writes
         * them as 1 or 0. Boxed Integer, Long and String properties may be null and are left
         * unbound when they are.
         */
        public final static Property ShowAllQuestions = new Property(4, boolean.class, "showAllQuestions", false, "SHOW_ALL_QUESTIONS");
        public final static Property DefaultDuration = new Property(5, Integer.class, "defaultDuration", false, "DEFAULT_DURATION");
        public final static Property VisitType = new Property(6, String.class, "visitType", false, "VISIT_TYPE");
        public final static Property ExternalId = new Property(7, String.class, "externalId", false, "EXTERNAL_ID");
        public final static Property Flex = new Property(8, String.class, "flex", false, "FLEX");
        public final static Property NumberOfVisitSigs = new Property(9, Integer.class, "numberOfVisitSigs", false, "NUMBER_OF_VISIT_SIGS");
        public final static Property NoClientSignature = new Property(10, boolean.class, "noClientSignature", false, "NO_CLIENT_SIGNATURE");
        public final static Property UseEMcode = new Property(11, boolean.class, "useEMcode", false, "USE_EMCODE");
        public final static Property IsCancellation = new Property(12, boolean.class, "IsCancellation", false, "IS_CANCELLATION");
        public final static Property BackgroundColor = new Property(13, String.class, "backgroundColor", false, "BACKGROUND_COLOR");
        public final static Property FormId = new Property(14, Long.class, "formId", false, "FORM_ID");
        public final static Property IsEvv = new Property(15, boolean.class, "isEvv", false, "IS_EVV");
        public final static Property DisableMobileDownload = new Property(16, boolean.class, "disableMobileDownload", false, "DISABLE_MOBILE_DOWNLOAD");
        public final static Property Is24HourVisit = new Property(17, boolean.class, "is24HourVisit", false, "IS24_HOUR_VISIT");
        public final static Property MidnightSplitVisit = new Property(18, boolean.class, "MidnightSplitVisit", false, "MIDNIGHT_SPLIT_VISIT");
        public final static Property FormVersionId = new Property(19, Long.class, "formVersionId", false, "FORM_VERSION_ID");
        public final static Property DefaultLocationId = new Property(20, Long.class, "defaultLocationId", false, "DEFAULT_LOCATION_ID");
        public final static Property DefaultRecipientId = new Property(21, Long.class, "defaultRecipientId", false, "DEFAULT_RECIPIENT_ID");
    }

    /**
     * Set only by the two-argument constructor and stays null after the one-argument one.
     * attachEntity and every deep method read it.
     */
    private DaoSession daoSession;

    /**
     * These four queries are each built once under synchronized(this) on first use. Until then
     * they are null, and after that they are reused with a new parameter on every call.
     */
    private Query<VisitType> form_VisitTypeListQuery;
    private Query<VisitType> location_VisitTypeListQuery;
    private Query<VisitType> recipient_VisitTypeListQuery;
    private Query<VisitType> formAnswer_VisitTypeListQuery;

    public VisitTypeDao(DaoConfig config) {
        super(config);
    }
    
    public VisitTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement can run on a database that already has the table
        // without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key uses AUTOINCREMENT, and the eight boolean columns are INTEGER NOT NULL. Every
        // other column accepts NULL, which matches the null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"VISIT_TYPE\" (" +
                "\"VISIT_TYPE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: visitTypeId
                "\"DESCRIPTION\" TEXT," + // 1: description
                "\"LABEL\" TEXT," + // 2: label
                "\"DATE_UPDATED\" TEXT," + // 3: dateUpdated
                "\"SHOW_ALL_QUESTIONS\" INTEGER NOT NULL ," + // 4: showAllQuestions
                "\"DEFAULT_DURATION\" INTEGER," + // 5: defaultDuration
                "\"VISIT_TYPE\" TEXT," + // 6: visitType
                "\"EXTERNAL_ID\" TEXT," + // 7: externalId
                "\"FLEX\" TEXT," + // 8: flex
                "\"NUMBER_OF_VISIT_SIGS\" INTEGER," + // 9: numberOfVisitSigs
                "\"NO_CLIENT_SIGNATURE\" INTEGER NOT NULL ," + // 10: noClientSignature
                "\"USE_EMCODE\" INTEGER NOT NULL ," + // 11: useEMcode
                "\"IS_CANCELLATION\" INTEGER NOT NULL ," + // 12: IsCancellation
                "\"BACKGROUND_COLOR\" TEXT," + // 13: backgroundColor
                "\"FORM_ID\" INTEGER," + // 14: formId
                "\"IS_EVV\" INTEGER NOT NULL ," + // 15: isEvv
                "\"DISABLE_MOBILE_DOWNLOAD\" INTEGER NOT NULL ," + // 16: disableMobileDownload
                "\"IS24_HOUR_VISIT\" INTEGER NOT NULL ," + // 17: is24HourVisit
                "\"MIDNIGHT_SPLIT_VISIT\" INTEGER NOT NULL ," + // 18: MidnightSplitVisit
                "\"FORM_VERSION_ID\" INTEGER," + // 19: formVersionId
                "\"DEFAULT_LOCATION_ID\" INTEGER," + // 20: defaultLocationId
                "\"DEFAULT_RECIPIENT_ID\" INTEGER);"); // 21: defaultRecipientId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VISIT_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VisitType entity) {
        // The statement is reused across entities, and a null field skips its bind. Without
        // clearing, that slot would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long visitTypeId = entity.getVisitTypeId();
        if (visitTypeId != null) {
            // When the id is null, slot 1 stays NULL. On insert SQLite then assigns a new key,
            // which updateKeyAfterInsert copies back into the entity.
            stmt.bindLong(1, visitTypeId);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(2, description);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(3, label);
        }
 
        String dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindString(4, dateUpdated);
        }
        // Booleans are stored as 1L for true and 0L for false. readEntity turns any nonzero value
        // back into true.
        stmt.bindLong(5, entity.getShowAllQuestions() ? 1L: 0L);
 
        Integer defaultDuration = entity.getDefaultDuration();
        if (defaultDuration != null) {
            // The Integer is unboxed and widened to long, because the statement binds every
            // integer type as a long.
            stmt.bindLong(6, defaultDuration);
        }
 
        String visitType = entity.getVisitType();
        if (visitType != null) {
            stmt.bindString(7, visitType);
        }
 
        String externalId = entity.getExternalId();
        if (externalId != null) {
            stmt.bindString(8, externalId);
        }
 
        String flex = entity.getFlex();
        if (flex != null) {
            stmt.bindString(9, flex);
        }
 
        Integer numberOfVisitSigs = entity.getNumberOfVisitSigs();
        if (numberOfVisitSigs != null) {
            stmt.bindLong(10, numberOfVisitSigs);
        }
        stmt.bindLong(11, entity.getNoClientSignature() ? 1L: 0L);
        stmt.bindLong(12, entity.getUseEMcode() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsCancellation() ? 1L: 0L);
 
        String backgroundColor = entity.getBackgroundColor();
        if (backgroundColor != null) {
            stmt.bindString(14, backgroundColor);
        }
 
        Long formId = entity.getFormId();
        if (formId != null) {
            stmt.bindLong(15, formId);
        }
        stmt.bindLong(16, entity.getIsEvv() ? 1L: 0L);
        stmt.bindLong(17, entity.getDisableMobileDownload() ? 1L: 0L);
        stmt.bindLong(18, entity.getIs24HourVisit() ? 1L: 0L);
        stmt.bindLong(19, entity.getMidnightSplitVisit() ? 1L: 0L);
 
        Long formVersionId = entity.getFormVersionId();
        if (formVersionId != null) {
            stmt.bindLong(20, formVersionId);
        }
 
        Long defaultLocationId = entity.getDefaultLocationId();
        if (defaultLocationId != null) {
            stmt.bindLong(21, defaultLocationId);
        }
 
        Long defaultRecipientId = entity.getDefaultRecipientId();
        if (defaultRecipientId != null) {
            stmt.bindLong(22, defaultRecipientId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VisitType entity) {
        // Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement. Slot numbers
        // and null handling must stay in step between the two overloads.
        stmt.clearBindings();
 
        Long visitTypeId = entity.getVisitTypeId();
        if (visitTypeId != null) {
            stmt.bindLong(1, visitTypeId);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(2, description);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(3, label);
        }
 
        String dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            stmt.bindString(4, dateUpdated);
        }
        stmt.bindLong(5, entity.getShowAllQuestions() ? 1L: 0L);
 
        Integer defaultDuration = entity.getDefaultDuration();
        if (defaultDuration != null) {
            stmt.bindLong(6, defaultDuration);
        }
 
        String visitType = entity.getVisitType();
        if (visitType != null) {
            stmt.bindString(7, visitType);
        }
 
        String externalId = entity.getExternalId();
        if (externalId != null) {
            stmt.bindString(8, externalId);
        }
 
        String flex = entity.getFlex();
        if (flex != null) {
            stmt.bindString(9, flex);
        }
 
        Integer numberOfVisitSigs = entity.getNumberOfVisitSigs();
        if (numberOfVisitSigs != null) {
            stmt.bindLong(10, numberOfVisitSigs);
        }
        stmt.bindLong(11, entity.getNoClientSignature() ? 1L: 0L);
        stmt.bindLong(12, entity.getUseEMcode() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsCancellation() ? 1L: 0L);
 
        String backgroundColor = entity.getBackgroundColor();
        if (backgroundColor != null) {
            stmt.bindString(14, backgroundColor);
        }
 
        Long formId = entity.getFormId();
        if (formId != null) {
            stmt.bindLong(15, formId);
        }
        stmt.bindLong(16, entity.getIsEvv() ? 1L: 0L);
        stmt.bindLong(17, entity.getDisableMobileDownload() ? 1L: 0L);
        stmt.bindLong(18, entity.getIs24HourVisit() ? 1L: 0L);
        stmt.bindLong(19, entity.getMidnightSplitVisit() ? 1L: 0L);
 
        Long formVersionId = entity.getFormVersionId();
        if (formVersionId != null) {
            stmt.bindLong(20, formVersionId);
        }
 
        Long defaultLocationId = entity.getDefaultLocationId();
        if (defaultLocationId != null) {
            stmt.bindLong(21, defaultLocationId);
        }
 
        Long defaultRecipientId = entity.getDefaultRecipientId();
        if (defaultRecipientId != null) {
            stmt.bindLong(22, defaultRecipientId);
        }
    }

    @Override
    protected final void attachEntity(VisitType entity) {
        super.attachEntity(entity);
        // super registers the entity with the DAO first. The entity is then given the session,
        // which is null if the one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first VisitType column. The offset lets the same code read a row in which
        // VisitType's columns do not start at index 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VisitType readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow the column order exactly. Nullable columns are checked
        // with isNull first so that SQL NULL becomes Java null rather than a number, and boolean
        // columns become true for any nonzero short, for example 1 gives true and 0 gives false.
        VisitType entity = new VisitType(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // visitTypeId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // description
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // label
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dateUpdated
            cursor.getShort(offset + 4) != 0, // showAllQuestions
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // defaultDuration
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // visitType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // externalId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // flex
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // numberOfVisitSigs
            cursor.getShort(offset + 10) != 0, // noClientSignature
            cursor.getShort(offset + 11) != 0, // useEMcode
            cursor.getShort(offset + 12) != 0, // IsCancellation
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // backgroundColor
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // formId
            cursor.getShort(offset + 15) != 0, // isEvv
            cursor.getShort(offset + 16) != 0, // disableMobileDownload
            cursor.getShort(offset + 17) != 0, // is24HourVisit
            cursor.getShort(offset + 18) != 0, // MidnightSplitVisit
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // formVersionId
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // defaultLocationId
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21) // defaultRecipientId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VisitType entity, int offset) {
        // Refreshes an existing instance in place, using the same column order and null handling
        // as the constructing overload.
        entity.setVisitTypeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDescription(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDateUpdated(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShowAllQuestions(cursor.getShort(offset + 4) != 0);
        entity.setDefaultDuration(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setVisitType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExternalId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFlex(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNumberOfVisitSigs(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setNoClientSignature(cursor.getShort(offset + 10) != 0);
        entity.setUseEMcode(cursor.getShort(offset + 11) != 0);
        entity.setIsCancellation(cursor.getShort(offset + 12) != 0);
        entity.setBackgroundColor(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFormId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setIsEvv(cursor.getShort(offset + 15) != 0);
        entity.setDisableMobileDownload(cursor.getShort(offset + 16) != 0);
        entity.setIs24HourVisit(cursor.getShort(offset + 17) != 0);
        entity.setMidnightSplitVisit(cursor.getShort(offset + 18) != 0);
        entity.setFormVersionId(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setDefaultLocationId(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setDefaultRecipientId(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VisitType entity, long rowId) {
        // The insert's row id becomes the key. For example, inserting an entity with a null id
        // that SQLite stores as row 42 leaves visitTypeId set to 42, and 42 is returned.
        entity.setVisitTypeId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VisitType entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getVisitTypeId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VisitType entity) {
        // A null id means the entity has not been given a key yet. Unlike getKey, this
        // dereferences the entity without a null check.
        return entity.getVisitTypeId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returns true, so the DAO accepts updates to entities that are already stored.
        return true;
    }
    
    /** Internal query to resolve the "visitTypeList" to-many relationship of Form. */
    public List<VisitType> _queryForm_VisitTypeList(Long formVersionId) {
        // The lock ensures only one thread builds the cached query. The eq(null) value is only a
        // placeholder for parameter 0, which is set on each call.
        synchronized (this) {
            if (form_VisitTypeListQuery == null) {
                QueryBuilder<VisitType> queryBuilder = queryBuilder();
                // Matches on FORM_VERSION_ID, not FORM_ID, so a Form's list is keyed by its
                // version id. getSelectDeep's join uses the same column.
                queryBuilder.where(Properties.FormVersionId.eq(null));
                form_VisitTypeListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own query instance, so setParameter here cannot
        // change a query that another thread is running.
        Query<VisitType> query = form_VisitTypeListQuery.forCurrentThread();
        query.setParameter(0, formVersionId);
        return query.list();
    }

    /** Internal query to resolve the "visitTypeList" to-many relationship of Location. */
    public List<VisitType> _queryLocation_VisitTypeList(Long defaultLocationId) {
        synchronized (this) {
            if (location_VisitTypeListQuery == null) {
                QueryBuilder<VisitType> queryBuilder = queryBuilder();
                // Parameter 0 is the DEFAULT_LOCATION_ID value that the next lines replace on
                // every call.
                queryBuilder.where(Properties.DefaultLocationId.eq(null));
                location_VisitTypeListQuery = queryBuilder.build();
            }
        }
        Query<VisitType> query = location_VisitTypeListQuery.forCurrentThread();
        query.setParameter(0, defaultLocationId);
        return query.list();
    }

    /** Internal query to resolve the "visitTypeList" to-many relationship of Recipient. */
    public List<VisitType> _queryRecipient_VisitTypeList(Long defaultRecipientId) {
        synchronized (this) {
            if (recipient_VisitTypeListQuery == null) {
                QueryBuilder<VisitType> queryBuilder = queryBuilder();
                // Parameter 0 is the DEFAULT_RECIPIENT_ID value that the next lines replace on
                // every call.
                queryBuilder.where(Properties.DefaultRecipientId.eq(null));
                recipient_VisitTypeListQuery = queryBuilder.build();
            }
        }
        Query<VisitType> query = recipient_VisitTypeListQuery.forCurrentThread();
        query.setParameter(0, defaultRecipientId);
        return query.list();
    }

    /** Internal query to resolve the "VisitTypeList" to-many relationship of FormAnswer. */
    public List<VisitType> _queryFormAnswer_VisitTypeList(Long answerId) {
        synchronized (this) {
            if (formAnswer_VisitTypeListQuery == null) {
                QueryBuilder<VisitType> queryBuilder = queryBuilder();
                // Joins FormAnswerToVisitType rows whose VisitTypeId equals this table's key and
                // filters on their AnswerId. The answerId captured here is only the first caller's
                // value, because setParameter(0, ...) below replaces it on every call.
                queryBuilder.join(FormAnswerToVisitType.class, FormAnswerToVisitTypeDao.Properties.VisitTypeId)
                    .where(FormAnswerToVisitTypeDao.Properties.AnswerId.eq(answerId));
                formAnswer_VisitTypeListQuery = queryBuilder.build();
            }
        }
        Query<VisitType> query = formAnswer_VisitTypeListQuery.forCurrentThread();
        query.setParameter(0, answerId);
        return query.list();
    }

    /**
     * Cached text of the joined SELECT, built on first use by getSelectDeep.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Columns are listed as VisitType (alias T), then Form (T0), then Location (T1), then
            // Recipient (T2). loadCurrentDeep computes its offsets from this exact order.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getFormDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getLocationDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getRecipientDao().getAllColumns());
            builder.append(" FROM VISIT_TYPE T");
            // LEFT JOIN keeps a VisitType row even when it has no matching form, location or
            // recipient, and in that case the joined columns come back NULL.
            builder.append(" LEFT JOIN FORM T0 ON T.\"FORM_VERSION_ID\"=T0.\"FORM_VERSION_ID\"");
            builder.append(" LEFT JOIN LOCATION T1 ON T.\"DEFAULT_LOCATION_ID\"=T1.\"LOCATION_ID\"");
            builder.append(" LEFT JOIN RECIPIENT T2 ON T.\"DEFAULT_RECIPIENT_ID\"=T2.\"RECIPIENT_ID\"");
            // The trailing space lets loadDeep and queryDeep append a clause such as "WHERE ..."
            // directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected VisitType loadCurrentDeep(Cursor cursor, boolean lock) {
        // VisitType's own columns start at index 0. lock is true for single loads and false inside
        // loadAllDeepFromCursor, which already holds the identity scope lock.
        VisitType entity = loadCurrent(cursor, 0, lock);
        // The next block starts right after VisitType's 22 columns. For example, Form's columns
        // begin at index 22, and each later block starts after the previous one's column count.
        int offset = getAllColumns().length;

        entity.setForm(loadCurrentOther(daoSession.getFormDao(), cursor, offset));
        offset += daoSession.getFormDao().getAllColumns().length;

        entity.setLocation(loadCurrentOther(daoSession.getLocationDao(), cursor, offset));
        offset += daoSession.getLocationDao().getAllColumns().length;

        entity.setRecipient(loadCurrentOther(daoSession.getRecipientDao(), cursor, offset));

        return entity;    
    }


    public VisitType loadDeep(Long key) {
        // Throws unless the entity has exactly one primary key column, because the WHERE clause
        // below binds a single value.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument for the single "?" in the WHERE clause. For
        // example, key 7 binds "7" to T."VISIT_TYPE_ID".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null, and more than one row throws with the row count. Only a single
            // row goes on to be read.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closing in finally releases the cursor on every path, including the null return and
            // the thrown exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new VisitType objects. */
    public List<VisitType> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the cursor's row count up front, so adding rows does not resize it.
        int count = cursor.getCount();
        List<VisitType> list = new ArrayList<VisitType>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and given room for count
            // entries. The finally block unlocks it even if reading a row throws.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Passes false because this method already holds the scope lock. Every row,
                    // including the first, goes through loadCurrentDeep.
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
     * Closes the cursor after reading, even if loadAllDeepFromCursor throws.
     */
    protected List<VisitType> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<VisitType> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the select's trailing space, so it must begin
        // with WHERE or another clause. It must refer to columns through the aliases T, T0, T1 and
        // T2, and selectionArg fills its "?" placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
