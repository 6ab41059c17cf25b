/*
 * Maps EvvClientVerificationPayload objects to rows of EVV_CLIENT_VERIFICATION_PAYLOAD and can
 * also load each one together with the rows it references. Plain reads and writes go through the
 * bindValues and readEntity pairs, which share the column order of the Properties ordinals. The
 * deep methods build one cached SELECT that left-joins four referenced tables; loadCurrentDeep
 * then walks each result row block by block and hands each block to the matching DAO taken from
 * the shared DaoSession. The session field is set only by the two-argument constructor, and
 * attachEntity and every deep method reach through it, so those paths need that constructor.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.EvvClientVerificationPayload;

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
 * DAO for table "EVV_CLIENT_VERIFICATION_PAYLOAD".
 */
public class EvvClientVerificationPayloadDao extends AbstractDao<EvvClientVerificationPayload, Long> {

    /**
     * The SQL in createTable, dropTable and getSelectDeep spells this name out rather than using
     * the constant.
     */
    public static final String TABLENAME = "EVV_CLIENT_VERIFICATION_PAYLOAD";

    /**
     * Properties of entity EvvClientVerificationPayload.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * CLIENT_TOKEN and OTHER_REASON are plain text; the three Long ids after them may be null
         * and are the join columns to EVV_TRANSACTION, EVV_CLIENT_PHOTO and EVV_SIGNATURE in
         * getSelectDeep.
         */
        public final static Property ClientToken = new Property(1, String.class, "clientToken", false, "CLIENT_TOKEN");
        public final static Property OtherReason = new Property(2, String.class, "otherReason", false, "OTHER_REASON");
        public final static Property EvvTransactionId = new Property(3, Long.class, "evvTransactionId", false, "EVV_TRANSACTION_ID");
        public final static Property ClientPhotoId = new Property(4, Long.class, "clientPhotoId", false, "CLIENT_PHOTO_ID");
        public final static Property ClientSignatureId = new Property(5, Long.class, "clientSignatureId", false, "CLIENT_SIGNATURE_ID");
        /**
         * The only non-nullable property (type long.class), mapped to CLIENT_ID INTEGER NOT NULL,
         * so it is bound and read with no null check; the deep select joins it to CLIENT.CLIENT_ID
         * rather than to an ID column.
         */
        public final static Property ClientId = new Property(6, long.class, "clientId", false, "CLIENT_ID");
    }

    /**
     * Stays null after the single-argument constructor, in which case getSelectDeep and
     * loadCurrentDeep fail on first use.
     */
    private DaoSession daoSession;

    /**
     * Built on the first relationship lookup and then reused; each call takes a per-thread
     * instance before setting its parameter.
     */
    private Query<EvvClientVerificationPayload> evvTransaction_EvvClientVerificationPayloadListQuery;

    public EvvClientVerificationPayloadDao(DaoConfig config) {
        super(config);
    }

    public EvvClientVerificationPayloadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CLIENT_ID is NOT NULL, so an insert with no client id bound would fail; both bindValues
        // variants therefore always bind index 7.
        db.execSQL("CREATE TABLE " + constraint + "\"EVV_CLIENT_VERIFICATION_PAYLOAD\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLIENT_TOKEN\" TEXT," + // 1: clientToken
                "\"OTHER_REASON\" TEXT," + // 2: otherReason
                "\"EVV_TRANSACTION_ID\" INTEGER," + // 3: evvTransactionId
                "\"CLIENT_PHOTO_ID\" INTEGER," + // 4: clientPhotoId
                "\"CLIENT_SIGNATURE_ID\" INTEGER," + // 5: clientSignatureId
                "\"CLIENT_ID\" INTEGER NOT NULL );"); // 6: clientId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only this table is dropped; createTable declares no foreign-key clauses, so the tables
        // it joins to are unaffected.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVV_CLIENT_VERIFICATION_PAYLOAD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EvvClientVerificationPayload entity) {
        // The statement is reused, so it is cleared first; a null field then stays NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        // A null id leaves index 1 unbound, so SQLite assigns the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String clientToken = entity.getClientToken();
        if (clientToken != null) {
            stmt.bindString(2, clientToken);
        }

        String otherReason = entity.getOtherReason();
        if (otherReason != null) {
            stmt.bindString(3, otherReason);
        }

        Long evvTransactionId = entity.getEvvTransactionId();
        if (evvTransactionId != null) {
            stmt.bindLong(4, evvTransactionId);
        }

        Long clientPhotoId = entity.getClientPhotoId();
        if (clientPhotoId != null) {
            stmt.bindLong(5, clientPhotoId);
        }

        Long clientSignatureId = entity.getClientSignatureId();
        if (clientSignatureId != null) {
            stmt.bindLong(6, clientSignatureId);
        }
        // Bound with no null check because clientId has no null form; a value of 0 is stored as 0,
        // not as NULL.
        stmt.bindLong(7, entity.getClientId());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EvvClientVerificationPayload entity) {
        // Binds exactly as the DatabaseStatement variant does, so the two must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String clientToken = entity.getClientToken();
        if (clientToken != null) {
            stmt.bindString(2, clientToken);
        }

        String otherReason = entity.getOtherReason();
        if (otherReason != null) {
            stmt.bindString(3, otherReason);
        }

        Long evvTransactionId = entity.getEvvTransactionId();
        if (evvTransactionId != null) {
            stmt.bindLong(4, evvTransactionId);
        }

        Long clientPhotoId = entity.getClientPhotoId();
        if (clientPhotoId != null) {
            stmt.bindLong(5, clientPhotoId);
        }

        Long clientSignatureId = entity.getClientSignatureId();
        if (clientSignatureId != null) {
            stmt.bindLong(6, clientSignatureId);
        }
        // Index 7 is CLIENT_ID, ordinal 6 plus one, the same as in the DatabaseStatement variant.
        stmt.bindLong(7, entity.getClientId());
    }

    @Override
    protected final void attachEntity(EvvClientVerificationPayload entity) {
        // The superclass registers the entity first; the entity then receives this DAO's session,
        // which is null when the single-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public EvvClientVerificationPayload readEntity(Cursor cursor, int offset) {
        // Columns 3 to 5 are nullable foreign ids and come back as null Long when empty; column 6
        // is read directly with getLong because CLIENT_ID cannot be NULL.
        EvvClientVerificationPayload entity = new EvvClientVerificationPayload(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // clientToken
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // otherReason
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // evvTransactionId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // clientPhotoId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // clientSignatureId
            cursor.getLong(offset + 6) // clientId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EvvClientVerificationPayload entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClientToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOtherReason(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEvvTransactionId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setClientPhotoId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setClientSignatureId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        // Mirrors the constructor path column for column, so a change to one needs the same change
        // in the other.
        entity.setClientId(cursor.getLong(offset + 6));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EvvClientVerificationPayload entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so the row id SQLite assigned is the new key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(EvvClientVerificationPayload entity) {
        // A null entity yields a null key here, whereas hasKey below dereferences its argument and
        // so needs a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EvvClientVerificationPayload entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Internal query to resolve the "evvClientVerificationPayloadList" to-many relationship of EvvTransaction.
     */
    public List<EvvClientVerificationPayload> _queryEvvTransaction_EvvClientVerificationPayloadList(Long evvTransactionId) {
        // Only the one-time build is locked, so two threads racing on the first call cannot both
        // build and assign the query; the list call below runs outside the lock.
        synchronized (this) {
            if (evvTransaction_EvvClientVerificationPayloadListQuery == null) {
                QueryBuilder<EvvClientVerificationPayload> queryBuilder = queryBuilder();
                // The eq(null) condition only creates parameter slot 0; the real id is set on
                // every call by setParameter below, so evvTransactionId 42 selects the rows whose
                // EVV_TRANSACTION_ID is 42.
                queryBuilder.where(Properties.EvvTransactionId.eq(null));
                evvTransaction_EvvClientVerificationPayloadListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting parameter 0
        // does not change a query another thread is running.
        Query<EvvClientVerificationPayload> query = evvTransaction_EvvClientVerificationPayloadListQuery.forCurrentThread();
        query.setParameter(0, evvTransactionId);
        return query.list();
    }

    private String selectDeep;

    /**
     * Built once and cached. The column blocks T, T0, ... must stay in the order that
     * loadCurrentDeep reads them, and the trailing space lets callers append a clause.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getEvvTransactionDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getEvvClientPhotoDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getEvvSignatureDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getClientDao().getAllColumns());
            // LEFT JOINs keep payload rows whose referenced row is missing or whose id is null;
            // that row's block of columns is then all NULL.
            builder.append(" FROM EVV_CLIENT_VERIFICATION_PAYLOAD T");
            builder.append(" LEFT JOIN EVV_TRANSACTION T0 ON T.\"EVV_TRANSACTION_ID\"=T0.\"ID\"");
            builder.append(" LEFT JOIN EVV_CLIENT_PHOTO T1 ON T.\"CLIENT_PHOTO_ID\"=T1.\"ID\"");
            builder.append(" LEFT JOIN EVV_SIGNATURE T2 ON T.\"CLIENT_SIGNATURE_ID\"=T2.\"ID\"");
            // CLIENT is joined on its CLIENT_ID column, whereas the other three tables are joined
            // on ID.
            builder.append(" LEFT JOIN CLIENT T3 ON T.\"CLIENT_ID\"=T3.\"CLIENT_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected EvvClientVerificationPayload loadCurrentDeep(Cursor cursor, boolean lock) {
        EvvClientVerificationPayload entity = loadCurrent(cursor, 0, lock);
        // Offsets step past each block in SELECT order: this table's 7 columns put the
        // EvvTransaction block at offset 7, and each later block starts after the previous DAO's
        // column count.
        int offset = getAllColumns().length;

        entity.setEvvTransaction(loadCurrentOther(daoSession.getEvvTransactionDao(), cursor, offset));
        offset += daoSession.getEvvTransactionDao().getAllColumns().length;

        entity.setEvvClientPhoto(loadCurrentOther(daoSession.getEvvClientPhotoDao(), cursor, offset));
        offset += daoSession.getEvvClientPhotoDao().getAllColumns().length;

        entity.setClientSignature(loadCurrentOther(daoSession.getEvvSignatureDao(), cursor, offset));
        offset += daoSession.getEvvSignatureDao().getAllColumns().length;

        // clientId is a primitive long; the setter throws on null, so a missing target is skipped.
        Client client = loadCurrentOther(daoSession.getClientDao(), cursor, offset);
        if (client != null) {
            entity.setClient(client);
        }

        return entity;
    }

    /**
     * Returns null for a null key or when no row matches, and throws if the key matches more than
     * one row.
     */
    public EvvClientVerificationPayload loadDeep(Long key) {
        // assertSinglePk runs before the null check, so it applies even when the key is null.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // The key is passed as its decimal string, so 42 becomes "42", and is bound to the
        // primary-key condition appended after WHERE.
        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // After moveToFirst, isLast being false means at least a second row matched; the
                // count in the message comes from the cursor.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true, whereas loadAllDeepFromCursor passes false because it already
            // holds the identity-scope lock for its whole loop.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closed in finally, so the cursor is released on the null return, on the exception
            // and on the normal return.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new EvvClientVerificationPayload objects. */
    public List<EvvClientVerificationPayload> loadAllDeepFromCursor(Cursor cursor) {
        // The count sizes the list up front and, when an identity scope exists, tells it how many
        // entities to make room for.
        int count = cursor.getCount();
        List<EvvClientVerificationPayload> list = new ArrayList<EvvClientVerificationPayload>(count);

        // An empty cursor skips both the lock and the loop, and the method returns an empty list.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope lock is held across the whole loop, which is why each row is loaded
                // with lock false; the finally block releases it even if a row fails to load.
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

    protected List<EvvClientVerificationPayload> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            // Closes the cursor even when loading throws; loadAllDeepFromCursor itself leaves
            // closing to its caller.
            cursor.close();
        }
    }

    /**
     * A raw-style query where you can pass any WHERE clause and arguments. The clause is appended
     * after the deep select and reaches this table's columns through alias T.
     */
    public List<EvvClientVerificationPayload> queryDeep(String where, String... selectionArg) {
        // where must supply its own keyword, for example "WHERE T.\"CLIENT_ID\"=?" with
        // selectionArg "5"; the number of placeholders and arguments must match.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
