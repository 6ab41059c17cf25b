/*
 * Maps Attachment objects to rows of the ATTACHMENT table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues writes an entity's fields into a
 * statement by column position, and the readEntity methods build or refill an entity from a cursor
 * at the same positions. The Properties ordinals, the column order in createTable, the bind
 * indexes and the cursor offsets must all stay in step. The deep methods run one SELECT that
 * left-joins CLIENT, read the attachment columns first and the client columns after them, then set
 * the client on the entity. The DaoSession from the two-argument constructor is handed to each
 * attached entity and is needed by the deep queries.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.Attachment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.joda.time.DateTime;

/**
 * DAO for table "ATTACHMENT".
 */
public class AttachmentDao extends AbstractDao<Attachment, Long> {

    /**
     * Same table name as used by createTable, dropTable and the deep SELECT.
     */
    public static final String TABLENAME = "ATTACHMENT";

    /**
     * Properties of entity Attachment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property Id = new Property(0, Long.class, "Id", true, "ID");
        public final static Property Guid = new Property(1, String.class, "Guid", false, "GUID");
        public final static Property Description = new Property(2, String.class, "Description", false, "DESCRIPTION");
        /**
         * Primitive long, so the column is NOT NULL and is bound and read without a null check;
         * the boolean properties below follow the same rule and are stored as 0 or 1.
         */
        public final static Property SizeInBytes = new Property(3, long.class, "SizeInBytes", false, "SIZE_IN_BYTES");
        public final static Property Name = new Property(4, String.class, "Name", false, "NAME");
        public final static Property Folder = new Property(5, String.class, "Folder", false, "FOLDER");
        public final static Property Extension = new Property(6, String.class, "Extension", false, "EXTENSION");
        public final static Property IsPublic = new Property(7, boolean.class, "IsPublic", false, "IS_PUBLIC");
        /**
         * Held as a Joda DateTime on the entity but stored as an INTEGER through
         * DateCreatedConverter; a null value stays SQL NULL.
         */
        public final static Property DateCreated = new Property(8, Long.class, "DateCreated", false, "DATE_CREATED");
        public final static Property IsOffline = new Property(9, boolean.class, "IsOffline", false, "IS_OFFLINE");
        public final static Property IsEdited = new Property(10, boolean.class, "IsEdited", false, "IS_EDITED");
        public final static Property IsDeleted = new Property(11, boolean.class, "IsDeleted", false, "IS_DELETED");
        public final static Property IsSavedLocally = new Property(12, boolean.class, "IsSavedLocally", false, "IS_SAVED_LOCALLY");
        /**
         * Nullable reference to the owning client, matched by the deep LEFT JOIN against CLIENT.
         */
        public final static Property ClientId = new Property(13, Long.class, "ClientId", false, "CLIENT_ID");
    }

    /**
     * One converter per DAO, shared by both bindValues variants and both readEntity variants so
     * the write and read conversions match.
     */
    private final DateTimeConverter DateCreatedConverter = new DateTimeConverter();

    /**
     * Set only by the two-argument constructor and null otherwise; getSelectDeep and
     * loadCurrentDeep need it to reach the ClientDao.
     */
    private DaoSession daoSession;

    public AttachmentDao(DaoConfig config) {
        super(config);
    }

    public AttachmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing schema does nothing instead of failing; ID is declared INTEGER PRIMARY KEY
        // AUTOINCREMENT.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ATTACHMENT\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"GUID\" TEXT," + // 1: Guid
                "\"DESCRIPTION\" TEXT," + // 2: Description
                "\"SIZE_IN_BYTES\" INTEGER NOT NULL ," + // 3: SizeInBytes
                "\"NAME\" TEXT," + // 4: Name
                "\"FOLDER\" TEXT," + // 5: Folder
                "\"EXTENSION\" TEXT," + // 6: Extension
                "\"IS_PUBLIC\" INTEGER NOT NULL ," + // 7: IsPublic
                "\"DATE_CREATED\" INTEGER," + // 8: DateCreated
                "\"IS_OFFLINE\" INTEGER NOT NULL ," + // 9: IsOffline
                "\"IS_EDITED\" INTEGER NOT NULL ," + // 10: IsEdited
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 11: IsDeleted
                "\"IS_SAVED_LOCALLY\" INTEGER NOT NULL ," + // 12: IsSavedLocally
                "\"CLIENT_ID\" INTEGER);"); // 13: ClientId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATTACHMENT\"";
        db.execSQL(sql);
    }

    /**
     * The bind index is the property ordinal plus one: Id goes to 1, SizeInBytes to 4, ClientId to
     * 14. Nullable fields bind only when set, while primitive fields always bind, booleans as 1 or
     * 0.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Attachment entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null Id leaves parameter 1 NULL, which lets SQLite assign the next key on insert.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String Guid = entity.getGuid();
        if (Guid != null) {
            stmt.bindString(2, Guid);
        }

        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(3, Description);
        }
        stmt.bindLong(4, entity.getSizeInBytes());

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(5, Name);
        }

        String Folder = entity.getFolder();
        if (Folder != null) {
            stmt.bindString(6, Folder);
        }

        String Extension = entity.getExtension();
        if (Extension != null) {
            stmt.bindString(7, Extension);
        }
        stmt.bindLong(8, entity.getIsPublic() ? 1L: 0L);

        DateTime DateCreated = entity.getDateCreated();
        if (DateCreated != null) {
            // The converter's long value is what readEntity later turns back into a DateTime.
            stmt.bindLong(9, DateCreatedConverter.convertToDatabaseValue(DateCreated));
        }
        stmt.bindLong(10, entity.getIsOffline() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsEdited() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsSavedLocally() ? 1L: 0L);

        Long ClientId = entity.getClientId();
        if (ClientId != null) {
            stmt.bindLong(14, ClientId);
        }
    }

    /**
     * Same bindings as the DatabaseStatement variant, for a raw Android SQLiteStatement; any
     * column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Attachment entity) {
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String Guid = entity.getGuid();
        if (Guid != null) {
            stmt.bindString(2, Guid);
        }

        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(3, Description);
        }
        stmt.bindLong(4, entity.getSizeInBytes());

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(5, Name);
        }

        String Folder = entity.getFolder();
        if (Folder != null) {
            stmt.bindString(6, Folder);
        }

        String Extension = entity.getExtension();
        if (Extension != null) {
            stmt.bindString(7, Extension);
        }
        stmt.bindLong(8, entity.getIsPublic() ? 1L: 0L);

        DateTime DateCreated = entity.getDateCreated();
        if (DateCreated != null) {
            stmt.bindLong(9, DateCreatedConverter.convertToDatabaseValue(DateCreated));
        }
        stmt.bindLong(10, entity.getIsOffline() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsEdited() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsSavedLocally() ? 1L: 0L);

        Long ClientId = entity.getClientId();
        if (ClientId != null) {
            stmt.bindLong(14, ClientId);
        }
    }

    /**
     * Runs the base registration first, then hands the entity this DAO's session, which is null if
     * the one-argument constructor was used.
     */
    @Override
    protected final void attachEntity(Attachment entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * The key is the first column at the given offset; a NULL ID gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Offset is where this entity's columns start in the row, 0 for the deep join as well. NOT
     * NULL columns are read without isNull, and a boolean is true for any nonzero value, so
     * IS_PUBLIC stored as 1 gives true.
     */
    @Override
    public Attachment readEntity(Cursor cursor, int offset) {
        Attachment entity = new Attachment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Guid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Description
            cursor.getLong(offset + 3), // SizeInBytes
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Folder
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Extension
            cursor.getShort(offset + 7) != 0, // IsPublic
            cursor.isNull(offset + 8) ? null : DateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 8)), // DateCreated
            cursor.getShort(offset + 9) != 0, // IsOffline
            cursor.getShort(offset + 10) != 0, // IsEdited
            cursor.getShort(offset + 11) != 0, // IsDeleted
            cursor.getShort(offset + 12) != 0, // IsSavedLocally
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // ClientId
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance from the row, nulls included, instead of
     * creating a new object.
     */
    @Override
    public void readEntity(Cursor cursor, Attachment entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSizeInBytes(cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFolder(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExtension(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsPublic(cursor.getShort(offset + 7) != 0);
        entity.setDateCreated(cursor.isNull(offset + 8) ? null : DateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 8)));
        entity.setIsOffline(cursor.getShort(offset + 9) != 0);
        entity.setIsEdited(cursor.getShort(offset + 10) != 0);
        entity.setIsDeleted(cursor.getShort(offset + 11) != 0);
        entity.setIsSavedLocally(cursor.getShort(offset + 12) != 0);
        entity.setClientId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
    }

    /**
     * ID is an INTEGER PRIMARY KEY, so the rowid returned by the insert is the key; it is written
     * back to the entity and also returned.
     */
    @Override
    protected final Long updateKeyAfterInsert(Attachment entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields a null key rather than an exception.
     */
    @Override
    public Long getKey(Attachment entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, expects a non-null entity; true once an Id is set, either by the caller or by
     * updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(Attachment entity) {
        return entity.getId() != null;
    }

    /**
     * Allows the base class to update existing rows of this table.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Deep SELECT text, built on first use by getSelectDeep and reused afterwards.
     */
    private String selectDeep;

    /**
     * Lists all ATTACHMENT columns under alias T, then all CLIENT columns under T0, so an
     * attachment with no matching client still returns a row with NULL client columns. The
     * trailing space lets callers append a WHERE clause directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getClientDao().getAllColumns());
            builder.append(" FROM ATTACHMENT T");
            builder.append(" LEFT JOIN CLIENT T0 ON T.\"CLIENT_ID\"=T0.\"CLIENT_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    /**
     * The attachment fills the first getAllColumns().length columns, 14 here at positions 0 to 13,
     * so the client is read starting at offset 14.
     */
    protected Attachment loadCurrentDeep(Cursor cursor, boolean lock) {
        Attachment entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        entity.setClient(loadCurrentOther(daoSession.getClientDao(), cursor, offset));

        return entity;
    }

    /**
     * Loads one attachment with its client by primary key, or returns null when the key is null or
     * no row matches.
     */
    public Attachment loadDeep(Long key) {
        // Throws unless the table has exactly one primary-key column, since the WHERE clause binds
        // a single value.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // The key is passed as a string selection argument because rawQuery takes only strings.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // An empty result returns null, and more than one row raises IllegalStateException;
            // the finally block closes the cursor on every path.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because only this one row is read, so the identity scope is locked just
            // for this entity.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new Attachment objects. */
    public List<Attachment> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<Attachment> list = new ArrayList<Attachment>(count);

        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count entries, so
            // each row loads with lock false; the finally block unlocks it even if a row throws.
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

    /**
     * Closes the cursor after reading, also when loading throws.
     */
    protected List<Attachment> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Attachment> queryDeep(String where, String... selectionArg) {
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
