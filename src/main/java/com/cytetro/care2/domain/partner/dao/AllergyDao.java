/*
 * Maps Allergy entities to and from rows of the SQLite table ALLERGY through greenDAO's
 * AbstractDao, keyed by the nullable Long CLIENT_ALLERGY_ID. Writes go through the two bindValues
 * overloads, which bind fields to 1-based statement parameters in column order. Reads go through
 * readKey and readEntity, which take 0-based cursor columns from an offset the caller gives. The
 * deep methods build one SELECT that left-joins CLIENT and ALLERGY_REACTION and split each joined
 * row by column counts, so they need the DaoSession from the two-argument constructor. Two lazily
 * built, cached queries list allergies by CLIENT_ID or by REACTION_ID.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.Allergy;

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
 * DAO for table "ALLERGY".
 */
public class AllergyDao extends AbstractDao<Allergy, Long> {

    /**
     * Must stay equal to the quoted table name that createTable, dropTable and getSelectDeep write
     * out literally.
     */
    public static final String TABLENAME = "ALLERGY";

    /**
     * Properties of entity Allergy.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal (0 to 18) is the cursor column that readEntity adds to its offset, and one
         * less than the parameter index that bindValues uses. Reordering a property means changing
         * createTable, bindValues and both readEntity methods together. Only this property is
         * flagged as the primary key.
         */
        public final static Property ClientAllergyId = new Property(0, Long.class, "clientAllergyId", true, "CLIENT_ALLERGY_ID");
        public final static Property AllergyName = new Property(1, String.class, "allergyName", false, "ALLERGY_NAME");
        public final static Property AdditionalText = new Property(2, String.class, "additionalText", false, "ADDITIONAL_TEXT");
        public final static Property Severity = new Property(3, String.class, "severity", false, "SEVERITY");
        public final static Property ReactionNotes = new Property(4, String.class, "reactionNotes", false, "REACTION_NOTES");
        /**
         * Boolean properties are stored as INTEGER 0 or 1 and read back as true for any non-zero
         * value.
         */
        public final static Property IsMedAllergy = new Property(5, boolean.class, "isMedAllergy", false, "IS_MED_ALLERGY");
        /**
         * Primitive-typed properties map to NOT NULL columns and are bound without a null check;
         * boxed types may be NULL.
         */
        public final static Property FdbConceptId = new Property(6, long.class, "fdbConceptId", false, "FDB_CONCEPT_ID");
        public final static Property FdbConceptTypeId = new Property(7, int.class, "fdbConceptTypeId", false, "FDB_CONCEPT_TYPE_ID");
        public final static Property IsDiscontinued = new Property(8, boolean.class, "isDiscontinued", false, "IS_DISCONTINUED");
        public final static Property DiscontinuedReason = new Property(9, String.class, "discontinuedReason", false, "DISCONTINUED_REASON");
        public final static Property CreatedByEmployeeId = new Property(10, long.class, "createdByEmployeeId", false, "CREATED_BY_EMPLOYEE_ID");
        public final static Property CreatedByEmployeeFirstName = new Property(11, String.class, "createdByEmployeeFirstName", false, "CREATED_BY_EMPLOYEE_FIRST_NAME");
        public final static Property CreatedByEmployeeLastName = new Property(12, String.class, "createdByEmployeeLastName", false, "CREATED_BY_EMPLOYEE_LAST_NAME");
        /**
         * Declared as Long because the entity's DateTime is stored as the long that
         * dateCreatedConverter produces.
         */
        public final static Property DateCreated = new Property(13, Long.class, "dateCreated", false, "DATE_CREATED");
        public final static Property IsOffline = new Property(14, boolean.class, "isOffline", false, "IS_OFFLINE");
        public final static Property IsEdited = new Property(15, boolean.class, "isEdited", false, "IS_EDITED");
        public final static Property IsDeleted = new Property(16, boolean.class, "isDeleted", false, "IS_DELETED");
        /**
         * ClientId and ReactionId are the foreign keys that getSelectDeep joins on and that the
         * two _query methods filter by.
         */
        public final static Property ClientId = new Property(17, Long.class, "clientId", false, "CLIENT_ID");
        public final static Property ReactionId = new Property(18, Long.class, "reactionId", false, "REACTION_ID");
    }

    /**
     * The same converter turns DATE_CREATED into a long when binding and back into a DateTime when
     * reading.
     */
    private final DateTimeConverter dateCreatedConverter = new DateTimeConverter();
    /**
     * Stays null with the one-argument constructor; getSelectDeep and loadCurrentDeep dereference
     * it, so deep loading needs the two-argument constructor.
     */
    private DaoSession daoSession;
    /**
     * Built once on first use inside a synchronized block, then reused for every later lookup.
     */
    private Query<Allergy> client_AllergiesQuery;
    private Query<Allergy> allergyReaction_AllergyListQuery;

    /**
     * Cached SQL prefix for deep loads, built on the first call to getSelectDeep.
     */
    private String selectDeep;

    /**
     * Lists every ALLERGY column under alias T, then CLIENT's columns as T0, then
     * ALLERGY_REACTION's as T1. loadCurrentDeep relies on that exact order to find each entity's
     * columns.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getClientDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getAllergyReactionDao().getAllColumns());
            builder.append(" FROM ALLERGY T");
            // LEFT JOIN keeps an allergy row even when CLIENT_ID or REACTION_ID is null or matches
            // nothing.
            builder.append(" LEFT JOIN CLIENT T0 ON T.\"CLIENT_ID\"=T0.\"CLIENT_ID\"");
            builder.append(" LEFT JOIN ALLERGY_REACTION T1 ON T.\"REACTION_ID\"=T1.\"ID\"");
            // The trailing space lets loadDeep append "WHERE " and queryDeep append its clause
            // directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    /**
     * Reads one joined row as three entities laid side by side. Allergy's 19 columns take
     * positions 0 to 18, so Client starts at offset 19. If Client had 5 columns, AllergyReaction
     * would start at 24.
     */
    protected Allergy loadCurrentDeep(Cursor cursor, boolean lock) {
        // loadAllDeepFromCursor passes false here because it already holds the identity scope lock
        // around its whole loop; loadDeep passes true.
        Allergy entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        entity.setClient(loadCurrentOther(daoSession.getClientDao(), cursor, offset));
        // Advances by Client's column count so the reaction columns are read from the right place.
        offset += daoSession.getClientDao().getAllColumns().length;

        entity.setAllergyReaction(loadCurrentOther(daoSession.getAllergyReactionDao(), cursor, offset));

        return entity;
    }

    /**
     * Loads one allergy with its client and reaction. Returns null for a null key or when no row
     * matches, and throws when more than one row matches.
     */
    public Allergy loadDeep(Long key) {
        // Checks that the key is a single column, since only one key string is bound to the WHERE
        // clause below.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."CLIENT_ALLERGY_ID"=? so the key is matched against the allergy table's alias,
        // not a joined table's.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // The key travels as a string selection argument bound to the single placeholder.
        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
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

    /** Reads all available rows from the given cursor and returns a list of new Allergy objects. */
    public List<Allergy> loadAllDeepFromCursor(Cursor cursor) {
        // The row count presizes the list and reserves room in the identity scope before any
        // entity is read.
        int count = cursor.getCount();
        List<Allergy> list = new ArrayList<Allergy>(count);

        // An empty cursor returns an empty list without taking the lock.
        if (cursor.moveToFirst()) {
            // identityScope is null when identity tracking is disabled, so locking is skipped.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps the identity scope usable even if reading a row
                // throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /**
     * Closes the cursor even when reading throws, so callers only pass in a freshly opened cursor.
     */
    protected List<Allergy> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }


    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Allergy> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the prefix, so the caller must include the WHERE
        // keyword and refer to columns through the aliases T, T0 and T1. Any ? placeholders are
        // filled from selectionArg in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

    /**
     * Leaves daoSession null, so deep loads and attachEntity get no session.
     */
    public AllergyDao(DaoConfig config) {
        super(config);
    }

    public AllergyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the CREATE statement does nothing when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match the Properties ordinals. AUTOINCREMENT lets SQLite assign
        // CLIENT_ALLERGY_ID when it is bound as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ALLERGY\" (" +
                "\"CLIENT_ALLERGY_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: clientAllergyId
                "\"ALLERGY_NAME\" TEXT," + // 1: allergyName
                "\"ADDITIONAL_TEXT\" TEXT," + // 2: additionalText
                "\"SEVERITY\" TEXT," + // 3: severity
                "\"REACTION_NOTES\" TEXT," + // 4: reactionNotes
                "\"IS_MED_ALLERGY\" INTEGER NOT NULL ," + // 5: isMedAllergy
                "\"FDB_CONCEPT_ID\" INTEGER NOT NULL ," + // 6: fdbConceptId
                "\"FDB_CONCEPT_TYPE_ID\" INTEGER NOT NULL ," + // 7: fdbConceptTypeId
                "\"IS_DISCONTINUED\" INTEGER NOT NULL ," + // 8: isDiscontinued
                "\"DISCONTINUED_REASON\" TEXT," + // 9: discontinuedReason
                "\"CREATED_BY_EMPLOYEE_ID\" INTEGER NOT NULL ," + // 10: createdByEmployeeId
                "\"CREATED_BY_EMPLOYEE_FIRST_NAME\" TEXT," + // 11: createdByEmployeeFirstName
                "\"CREATED_BY_EMPLOYEE_LAST_NAME\" TEXT," + // 12: createdByEmployeeLastName
                "\"DATE_CREATED\" INTEGER," + // 13: dateCreated
                "\"IS_OFFLINE\" INTEGER NOT NULL ," + // 14: isOffline
                "\"IS_EDITED\" INTEGER NOT NULL ," + // 15: isEdited
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 16: isDeleted
                "\"CLIENT_ID\" INTEGER," + // 17: clientId
                "\"REACTION_ID\" INTEGER);"); // 18: reactionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALLERGY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Allergy entity) {
        // Statements are reused across entities. Clearing first makes every parameter skipped
        // below for a null field bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long clientAllergyId = entity.getClientAllergyId();
        if (clientAllergyId != null) {
            // Parameter index is ordinal + 1. Leaving it unbound for a null id inserts NULL, so
            // SQLite generates the key.
            stmt.bindLong(1, clientAllergyId);
        }

        String allergyName = entity.getAllergyName();
        if (allergyName != null) {
            stmt.bindString(2, allergyName);
        }

        String additionalText = entity.getAdditionalText();
        if (additionalText != null) {
            stmt.bindString(3, additionalText);
        }

        String severity = entity.getSeverity();
        if (severity != null) {
            stmt.bindString(4, severity);
        }

        String reactionNotes = entity.getReactionNotes();
        if (reactionNotes != null) {
            stmt.bindString(5, reactionNotes);
        }
        // Booleans are written as 1L or 0L to match the INTEGER NOT NULL columns.
        stmt.bindLong(6, entity.getIsMedAllergy() ? 1L: 0L);
        stmt.bindLong(7, entity.getFdbConceptId());
        stmt.bindLong(8, entity.getFdbConceptTypeId());
        stmt.bindLong(9, entity.getIsDiscontinued() ? 1L: 0L);

        String discontinuedReason = entity.getDiscontinuedReason();
        if (discontinuedReason != null) {
            stmt.bindString(10, discontinuedReason);
        }
        stmt.bindLong(11, entity.getCreatedByEmployeeId());

        String createdByEmployeeFirstName = entity.getCreatedByEmployeeFirstName();
        if (createdByEmployeeFirstName != null) {
            stmt.bindString(12, createdByEmployeeFirstName);
        }

        String createdByEmployeeLastName = entity.getCreatedByEmployeeLastName();
        if (createdByEmployeeLastName != null) {
            stmt.bindString(13, createdByEmployeeLastName);
        }

        DateTime dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            // A null DateTime leaves DATE_CREATED NULL; otherwise the converter's long is stored.
            stmt.bindLong(14, dateCreatedConverter.convertToDatabaseValue(dateCreated));
        }
        stmt.bindLong(15, entity.getIsOffline() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsEdited() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsDeleted() ? 1L: 0L);

        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(18, clientId);
        }

        Long reactionId = entity.getReactionId();
        if (reactionId != null) {
            stmt.bindLong(19, reactionId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Allergy entity) {
        // Same mapping as the DatabaseStatement overload, for Android's SQLiteStatement; the two
        // must be kept identical.
        stmt.clearBindings();

        Long clientAllergyId = entity.getClientAllergyId();
        if (clientAllergyId != null) {
            stmt.bindLong(1, clientAllergyId);
        }

        String allergyName = entity.getAllergyName();
        if (allergyName != null) {
            stmt.bindString(2, allergyName);
        }

        String additionalText = entity.getAdditionalText();
        if (additionalText != null) {
            stmt.bindString(3, additionalText);
        }

        String severity = entity.getSeverity();
        if (severity != null) {
            stmt.bindString(4, severity);
        }

        String reactionNotes = entity.getReactionNotes();
        if (reactionNotes != null) {
            stmt.bindString(5, reactionNotes);
        }
        stmt.bindLong(6, entity.getIsMedAllergy() ? 1L: 0L);
        stmt.bindLong(7, entity.getFdbConceptId());
        stmt.bindLong(8, entity.getFdbConceptTypeId());
        stmt.bindLong(9, entity.getIsDiscontinued() ? 1L: 0L);

        String discontinuedReason = entity.getDiscontinuedReason();
        if (discontinuedReason != null) {
            stmt.bindString(10, discontinuedReason);
        }
        stmt.bindLong(11, entity.getCreatedByEmployeeId());

        String createdByEmployeeFirstName = entity.getCreatedByEmployeeFirstName();
        if (createdByEmployeeFirstName != null) {
            stmt.bindString(12, createdByEmployeeFirstName);
        }

        String createdByEmployeeLastName = entity.getCreatedByEmployeeLastName();
        if (createdByEmployeeLastName != null) {
            stmt.bindString(13, createdByEmployeeLastName);
        }

        DateTime dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindLong(14, dateCreatedConverter.convertToDatabaseValue(dateCreated));
        }
        stmt.bindLong(15, entity.getIsOffline() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsEdited() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsDeleted() ? 1L: 0L);

        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(18, clientId);
        }

        Long reactionId = entity.getReactionId();
        if (reactionId != null) {
            stmt.bindLong(19, reactionId);
        }
    }

    @Override
    protected final void attachEntity(Allergy entity) {
        super.attachEntity(entity);
        // After the base class attaches the entity, gives it this DAO's session, which is null
        // with the one-argument constructor.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at the offset; SQL NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Allergy readEntity(Cursor cursor, int offset) {
        // Boxed fields are read only after an isNull check. Primitive fields come straight from
        // NOT NULL columns, and booleans come from getShort != 0. DATE_CREATED goes through the
        // converter only when it is not NULL.
        Allergy entity = new Allergy(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // clientAllergyId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // allergyName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // additionalText
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // severity
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // reactionNotes
            cursor.getShort(offset + 5) != 0, // isMedAllergy
            cursor.getLong(offset + 6), // fdbConceptId
            cursor.getInt(offset + 7), // fdbConceptTypeId
            cursor.getShort(offset + 8) != 0, // isDiscontinued
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // discontinuedReason
            cursor.getLong(offset + 10), // createdByEmployeeId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // createdByEmployeeFirstName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // createdByEmployeeLastName
            cursor.isNull(offset + 13) ? null : dateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 13)), // dateCreated
            cursor.getShort(offset + 14) != 0, // isOffline
            cursor.getShort(offset + 15) != 0, // isEdited
            cursor.getShort(offset + 16) != 0, // isDeleted
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // clientId
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18) // reactionId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Allergy entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping as the
        // constructor-based readEntity.
        entity.setClientAllergyId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAllergyName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAdditionalText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSeverity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReactionNotes(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsMedAllergy(cursor.getShort(offset + 5) != 0);
        entity.setFdbConceptId(cursor.getLong(offset + 6));
        entity.setFdbConceptTypeId(cursor.getInt(offset + 7));
        entity.setIsDiscontinued(cursor.getShort(offset + 8) != 0);
        entity.setDiscontinuedReason(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreatedByEmployeeId(cursor.getLong(offset + 10));
        entity.setCreatedByEmployeeFirstName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreatedByEmployeeLastName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDateCreated(cursor.isNull(offset + 13) ? null : dateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 13)));
        entity.setIsOffline(cursor.getShort(offset + 14) != 0);
        entity.setIsEdited(cursor.getShort(offset + 15) != 0);
        entity.setIsDeleted(cursor.getShort(offset + 16) != 0);
        entity.setClientId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setReactionId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Allergy entity, long rowId) {
        // Writes the SQLite row id back into the entity after an insert, so an entity inserted
        // with a null key now carries its generated id.
        entity.setClientAllergyId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Allergy entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getClientAllergyId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Allergy entity) {
        // Unlike getKey, this dereferences entity directly, so a null entity throws
        // NullPointerException.
        return entity.getClientAllergyId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class update existing rows for this entity.
        return true;
    }
    
    /**
     * Internal query to resolve the "allergies" to-many relationship of Client.
     */
    public List<Allergy> _queryClient_Allergies(Long clientId) {
        // eq(null) only reserves placeholder 0. The query is built once under the DAO's lock so
        // concurrent first calls do not both build it.
        synchronized (this) {
            if (client_AllergiesQuery == null) {
                QueryBuilder<Allergy> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ClientId.eq(null));
                client_AllergiesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own query instance, so setting the parameter here
        // does not race with other threads.
        Query<Allergy> query = client_AllergiesQuery.forCurrentThread();
        // Fills placeholder 0 with the client id. A null id is passed through as the parameter
        // value.
        query.setParameter(0, clientId);
        return query.list();
    }

    /**
     * Internal query to resolve the "allergyList" to-many relationship of AllergyReaction.
     */
    public List<Allergy> _queryAllergyReaction_AllergyList(Long reactionId) {
        // Same lazy, synchronized build as the client lookup, with a placeholder for REACTION_ID.
        synchronized (this) {
            if (allergyReaction_AllergyListQuery == null) {
                QueryBuilder<Allergy> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ReactionId.eq(null));
                allergyReaction_AllergyListQuery = queryBuilder.build();
            }
        }
        // A per-thread copy keeps the parameter set here separate from calls on other threads.
        Query<Allergy> query = allergyReaction_AllergyListQuery.forCurrentThread();
        query.setParameter(0, reactionId);
        return query.list();
    }

}
