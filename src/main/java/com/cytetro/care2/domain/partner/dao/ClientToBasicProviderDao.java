/*
 * Maps ClientToBasicProvider entities to the CLIENT_TO_BASIC_PROVIDER SQLite table through
 * greenDAO. Each row links a client id to a basic provider id and carries three flags, four dates
 * and notes. Writes bind entity fields to statement slots in column order, and reads rebuild
 * entities from cursor columns starting at an offset, with DateTimeConverter translating the dates
 * both ways. Deep loads fetch the linked CLIENT and BASIC_PROVIDER rows in one joined SELECT and
 * split each cursor row by column counts. The deep methods and attachEntity rely on daoSession,
 * which only the two-argument constructor sets.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.ClientToBasicProvider;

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
 * DAO for table "CLIENT_TO_BASIC_PROVIDER".
*/
public class ClientToBasicProviderDao extends AbstractDao<ClientToBasicProvider, Long> {

    /**
     * Same table name as the literals in createTable, dropTable and the FROM clause of
     * getSelectDeep, so a rename has to touch all of them.
     */
    public static final String TABLENAME = "CLIENT_TO_BASIC_PROVIDER";

    /**
     * Properties of entity ClientToBasicProvider.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property ordinal equals the cursor column index used by readEntity and is one less
         * than the bind slot in bindValues; for example, Notes has ordinal 10, is read at offset +
         * 10 and is bound at slot 11.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClientId = new Property(1, Long.class, "clientId", false, "CLIENT_ID");
        public final static Property BasicProviderId = new Property(2, Long.class, "basicProviderId", false, "BASIC_PROVIDER_ID");
        /**
         * The three boolean columns are declared INTEGER NOT NULL and hold 1 or 0, so they can
         * never read back as null.
         */
        public final static Property IsRoiObtained = new Property(3, boolean.class, "isRoiObtained", false, "IS_ROI_OBTAINED");
        public final static Property IsPcp = new Property(4, boolean.class, "isPcp", false, "IS_PCP");
        public final static Property IsMobileVisitDestAddress = new Property(5, boolean.class, "isMobileVisitDestAddress", false, "IS_MOBILE_VISIT_DEST_ADDRESS");
        /**
         * The four dates are nullable INTEGER columns that hold whatever the matching
         * DateTimeConverter produces.
         */
        public final static Property DateRoiObtained = new Property(6, Long.class, "dateRoiObtained", false, "DATE_ROI_OBTAINED");
        public final static Property DateRoiExpires = new Property(7, Long.class, "dateRoiExpires", false, "DATE_ROI_EXPIRES");
        public final static Property StartDate = new Property(8, Long.class, "startDate", false, "START_DATE");
        public final static Property TermDate = new Property(9, Long.class, "termDate", false, "TERM_DATE");
        public final static Property Notes = new Property(10, String.class, "notes", false, "NOTES");
    }

    /**
     * There is one converter per date column, and each one is used only by that column in
     * bindValues and readEntity.
     */
    private final DateTimeConverter dateRoiObtainedConverter = new DateTimeConverter();
    private final DateTimeConverter dateRoiExpiresConverter = new DateTimeConverter();
    private final DateTimeConverter startDateConverter = new DateTimeConverter();
    private final DateTimeConverter termDateConverter = new DateTimeConverter();
    /**
     * Stays null under the one-argument constructor, and then getSelectDeep, loadCurrentDeep and
     * attachEntity would use a null session.
     */
    private DaoSession daoSession;

    /**
     * Built once, lazily, under synchronized(this) by the matching _query method, then reused with
     * a new parameter on each call.
     */
    private Query<ClientToBasicProvider> client_ClientToBasicProviderListQuery;
    private Query<ClientToBasicProvider> basicProvider_ClientToBasicProviderListQuery;
    /**
     * Cached SQL prefix, built on the first deep call and reused after that.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The column order T, T0, T1 is what lets loadCurrentDeep find each table's columns by
            // offset, so this order and those offsets must stay in step.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getClientDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getBasicProviderDao().getAllColumns());
            builder.append(" FROM CLIENT_TO_BASIC_PROVIDER T");
            // A LEFT JOIN keeps link rows whose CLIENT_ID is null or has no match, and for those
            // rows the client columns come back null.
            builder.append(" LEFT JOIN CLIENT T0 ON T.\"CLIENT_ID\"=T0.\"CLIENT_ID\"");
            builder.append(" LEFT JOIN BASIC_PROVIDER T1 ON T.\"BASIC_PROVIDER_ID\"=T1.\"ID\"");
            // The trailing space lets callers append "WHERE …" or their own clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ClientToBasicProvider loadCurrentDeep(Cursor cursor, boolean lock) {
        ClientToBasicProvider entity = loadCurrent(cursor, 0, lock);
        // The own columns take indices 0–10, so with 11 columns the client's columns start at
        // index 11 and the provider's start at 11 plus the client column count.
        int offset = getAllColumns().length;

        entity.setClient(loadCurrentOther(daoSession.getClientDao(), cursor, offset));
        offset += daoSession.getClientDao().getAllColumns().length;

        entity.setBasicProvider(loadCurrentOther(daoSession.getBasicProviderDao(), cursor, offset));

        return entity;    
    }

    public ClientToBasicProvider loadDeep(Long key) {
        // Throws unless the entity has exactly one primary key column, because the WHERE clause
        // below binds a single value.
        assertSinglePk();
        // A null key returns null without running any query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."_id"=?, and the key is bound as its decimal string in keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null, and more than one row throws with the actual count. Only a single
            // row reaches loadCurrentDeep.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because no identity-scope lock is held, unlike the bulk loader
            // below.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ClientToBasicProvider objects. */
    public List<ClientToBasicProvider> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // The list is presized to the row count, and an empty cursor skips the loop and returns
        // this empty list.
        List<ClientToBasicProvider> list = new ArrayList<ClientToBasicProvider>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // Locks the identity scope once for the whole loop and reserves room for count
                // entries, which is why each row is loaded with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocks even if a row fails to load, so the scope is not left locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<ClientToBasicProvider> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // Closes the cursor whether loading succeeds or throws, so callers of queryDeep never
            // see it.
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ClientToBasicProvider> queryDeep(String where, String... selectionArg) {
        // where is concatenated as is after the joined SELECT, so it must start with a clause
        // keyword such as WHERE and refer to tables by their T, T0 or T1 aliases, with values
        // passed through selectionArg placeholders.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
    /**
     * Leaves daoSession null, which leaves only the non-deep operations usable.
     */
    public ClientToBasicProviderDao(DaoConfig config) {
        super(config);
    }
    
    public ClientToBasicProviderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is a no-op instead of an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals, because reads and binds go by
        // position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "\"CLIENT_TO_BASIC_PROVIDER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLIENT_ID\" INTEGER," + // 1: clientId
                "\"BASIC_PROVIDER_ID\" INTEGER," + // 2: basicProviderId
                "\"IS_ROI_OBTAINED\" INTEGER NOT NULL ," + // 3: isRoiObtained
                "\"IS_PCP\" INTEGER NOT NULL ," + // 4: isPcp
                "\"IS_MOBILE_VISIT_DEST_ADDRESS\" INTEGER NOT NULL ," + // 5: isMobileVisitDestAddress
                "\"DATE_ROI_OBTAINED\" INTEGER," + // 6: dateRoiObtained
                "\"DATE_ROI_EXPIRES\" INTEGER," + // 7: dateRoiExpires
                "\"START_DATE\" INTEGER," + // 8: startDate
                "\"TERM_DATE\" INTEGER," + // 9: termDate
                "\"NOTES\" TEXT);"); // 10: notes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLIENT_TO_BASIC_PROVIDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClientToBasicProvider entity) {
        // Clearing first leaves every null field unbound, so it is written as NULL instead of
        // carrying over a value from the previous entity bound to a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 unbound, so on insert SQLite assigns the INTEGER PRIMARY KEY
            // itself.
            stmt.bindLong(1, id);
        }
 
        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(2, clientId);
        }
 
        Long basicProviderId = entity.getBasicProviderId();
        if (basicProviderId != null) {
            stmt.bindLong(3, basicProviderId);
        }
        // true binds 1 and false binds 0, matching the NOT NULL integer flag columns.
        stmt.bindLong(4, entity.getIsRoiObtained() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsPcp() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsMobileVisitDestAddress() ? 1L: 0L);
 
        DateTime dateRoiObtained = entity.getDateRoiObtained();
        if (dateRoiObtained != null) {
            // The converter turns the DateTime into the long stored in the column, and readEntity
            // reverses it with convertToEntityProperty.
            stmt.bindLong(7, dateRoiObtainedConverter.convertToDatabaseValue(dateRoiObtained));
        }
 
        DateTime dateRoiExpires = entity.getDateRoiExpires();
        if (dateRoiExpires != null) {
            stmt.bindLong(8, dateRoiExpiresConverter.convertToDatabaseValue(dateRoiExpires));
        }
 
        DateTime startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(9, startDateConverter.convertToDatabaseValue(startDate));
        }
 
        DateTime termDate = entity.getTermDate();
        if (termDate != null) {
            stmt.bindLong(10, termDateConverter.convertToDatabaseValue(termDate));
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(11, notes);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClientToBasicProvider entity) {
        // Same slot mapping as the DatabaseStatement overload above, so any column change must be
        // made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(2, clientId);
        }
 
        Long basicProviderId = entity.getBasicProviderId();
        if (basicProviderId != null) {
            stmt.bindLong(3, basicProviderId);
        }
        stmt.bindLong(4, entity.getIsRoiObtained() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsPcp() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsMobileVisitDestAddress() ? 1L: 0L);
 
        DateTime dateRoiObtained = entity.getDateRoiObtained();
        if (dateRoiObtained != null) {
            stmt.bindLong(7, dateRoiObtainedConverter.convertToDatabaseValue(dateRoiObtained));
        }
 
        DateTime dateRoiExpires = entity.getDateRoiExpires();
        if (dateRoiExpires != null) {
            stmt.bindLong(8, dateRoiExpiresConverter.convertToDatabaseValue(dateRoiExpires));
        }
 
        DateTime startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(9, startDateConverter.convertToDatabaseValue(startDate));
        }
 
        DateTime termDate = entity.getTermDate();
        if (termDate != null) {
            stmt.bindLong(10, termDateConverter.convertToDatabaseValue(termDate));
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(11, notes);
        }
    }

    @Override
    protected final void attachEntity(ClientToBasicProvider entity) {
        super.attachEntity(entity);
        // After the base class registers the entity, this hands it the session this DAO was built
        // with.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset + 0, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ClientToBasicProvider readEntity(Cursor cursor, int offset) {
        // Constructor arguments are positional in table column order, so a reordered column would
        // silently land in the wrong field.
        ClientToBasicProvider entity = new ClientToBasicProvider(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // clientId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // basicProviderId
            cursor.getShort(offset + 3) != 0, // isRoiObtained
            cursor.getShort(offset + 4) != 0, // isPcp
            cursor.getShort(offset + 5) != 0, // isMobileVisitDestAddress
            cursor.isNull(offset + 6) ? null : dateRoiObtainedConverter.convertToEntityProperty(cursor.getLong(offset + 6)), // dateRoiObtained
            cursor.isNull(offset + 7) ? null : dateRoiExpiresConverter.convertToEntityProperty(cursor.getLong(offset + 7)), // dateRoiExpires
            cursor.isNull(offset + 8) ? null : startDateConverter.convertToEntityProperty(cursor.getLong(offset + 8)), // startDate
            cursor.isNull(offset + 9) ? null : termDateConverter.convertToEntityProperty(cursor.getLong(offset + 9)), // termDate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // notes
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClientToBasicProvider entity, int offset) {
        // Refreshes an existing instance in place by overwriting every field, including setting to
        // null the fields whose columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClientId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBasicProviderId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIsRoiObtained(cursor.getShort(offset + 3) != 0);
        entity.setIsPcp(cursor.getShort(offset + 4) != 0);
        entity.setIsMobileVisitDestAddress(cursor.getShort(offset + 5) != 0);
        entity.setDateRoiObtained(cursor.isNull(offset + 6) ? null : dateRoiObtainedConverter.convertToEntityProperty(cursor.getLong(offset + 6)));
        entity.setDateRoiExpires(cursor.isNull(offset + 7) ? null : dateRoiExpiresConverter.convertToEntityProperty(cursor.getLong(offset + 7)));
        entity.setStartDate(cursor.isNull(offset + 8) ? null : startDateConverter.convertToEntityProperty(cursor.getLong(offset + 8)));
        entity.setTermDate(cursor.isNull(offset + 9) ? null : termDateConverter.convertToEntityProperty(cursor.getLong(offset + 9)));
        entity.setNotes(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ClientToBasicProvider entity, long rowId) {
        // The returned rowId becomes the entity's id, since _id is declared INTEGER PRIMARY KEY in
        // createTable.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ClientToBasicProvider entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClientToBasicProvider entity) {
        // Unlike getKey, this dereferences entity directly, so it expects a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Lets the base class run updates for this entity.
        return true;
    }
    
    /** Internal query to resolve the "clientToBasicProviderList" to-many relationship of Client. */
    public List<ClientToBasicProvider> _queryClient_ClientToBasicProviderList(Long clientId) {
        // The lock makes sure only one thread builds and stores the shared query, while execution
        // below runs outside the lock.
        synchronized (this) {
            if (client_ClientToBasicProviderListQuery == null) {
                QueryBuilder<ClientToBasicProvider> queryBuilder = queryBuilder();
                // The null here is only a placeholder parameter, and setParameter(0, …) replaces
                // it on every call.
                queryBuilder.where(Properties.ClientId.eq(null));
                client_ClientToBasicProviderListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a per-thread instance, so setting the parameter here does not
        // disturb other threads using the same query.
        Query<ClientToBasicProvider> query = client_ClientToBasicProviderListQuery.forCurrentThread();
        query.setParameter(0, clientId);
        return query.list();
    }

    /** Internal query to resolve the "clientToBasicProviderList" to-many relationship of BasicProvider. */
    public List<ClientToBasicProvider> _queryBasicProvider_ClientToBasicProviderList(Long basicProviderId) {
        synchronized (this) {
            // Same lazy, lock-guarded construction as the client query, keyed instead on
            // BASIC_PROVIDER_ID.
            if (basicProvider_ClientToBasicProviderListQuery == null) {
                QueryBuilder<ClientToBasicProvider> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.BasicProviderId.eq(null));
                basicProvider_ClientToBasicProviderListQuery = queryBuilder.build();
            }
        }
        Query<ClientToBasicProvider> query = basicProvider_ClientToBasicProviderListQuery.forCurrentThread();
        // Binds the provider id into the placeholder, and the list holds every link row for that
        // provider.
        query.setParameter(0, basicProviderId);
        return query.list();
    }

}
