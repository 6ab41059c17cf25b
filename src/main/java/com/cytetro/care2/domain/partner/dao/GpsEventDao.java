/*
 * Maps GpsEvent objects to the GPS_EVENT table through greenDAO. The bind and read methods convert
 * six columns in a fixed order, and the DateTime time stamp is stored as a long through a
 * DateTimeConverter. Loaded entities are handed the DAO session. The deep-load methods join
 * EVV_LOCATION_TYPE on LOCATION_TYPE_ID, so one query also fills each event's location type. Those
 * methods and attachEntity rely on the daoSession set by the two-argument constructor, and
 * getSelectDeep caches its SQL after the first call.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.GpsEvent;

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
 * DAO for table "GPS_EVENT".
 */
public class GpsEventDao extends AbstractDao<GpsEvent, Long> {

    public static final String TABLENAME = "GPS_EVENT";

    /**
     * Properties of entity GpsEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Declared as Long because the column holds the converter's long value, while the entity
         * itself holds a DateTime.
         */
        public final static Property TimeStamp = new Property(1, Long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property Longitude = new Property(2, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(3, Double.class, "latitude", false, "LATITUDE");
        public final static Property ReasonCode = new Property(4, String.class, "reasonCode", false, "REASON_CODE");
        /**
         * This is the column that getSelectDeep matches against EVV_LOCATION_TYPE.ID in its join.
         */
        public final static Property LocationTypeId = new Property(5, Long.class, "locationTypeId", false, "LOCATION_TYPE_ID");
    }

    /**
     * A single converter serves both bindValues and both readEntity methods, so writes and reads
     * use the same mapping.
     */
    private final DateTimeConverter timeStampConverter = new DateTimeConverter();

    /**
     * Only the two-argument constructor sets this; attachEntity and all the deep-load methods read
     * it.
     */
    private DaoSession daoSession;

    public GpsEventDao(DaoConfig config) {
        super(config);
    }

    public GpsEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GPS_EVENT\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME_STAMP\" INTEGER," + // 1: timeStamp
                "\"LONGITUDE\" REAL," + // 2: longitude
                "\"LATITUDE\" REAL," + // 3: latitude
                "\"REASON_CODE\" TEXT," + // 4: reasonCode
                "\"LOCATION_TYPE_ID\" INTEGER);"); // 5: locationTypeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GPS_EVENT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GpsEvent entity) {
        // The statement is reused, so it is cleared first; a null field then stays NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        // When the id is null, column 1 stays NULL, so on insert SQLite assigns the next
        // AUTOINCREMENT key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // The converter turns the DateTime into the long kept in TIME_STAMP; a null time stamp is
        // stored as NULL.
        DateTime timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(2, timeStampConverter.convertToDatabaseValue(timeStamp));
        }

        // Coordinates are bound only when present, so a missing value stays NULL rather than
        // becoming 0.0.
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(3, longitude);
        }

        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(4, latitude);
        }

        String reasonCode = entity.getReasonCode();
        if (reasonCode != null) {
            stmt.bindString(5, reasonCode);
        }

        Long locationTypeId = entity.getLocationTypeId();
        if (locationTypeId != null) {
            stmt.bindLong(6, locationTypeId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GpsEvent entity) {
        // This overload mirrors the DatabaseStatement version and must bind the same indices 1 to
        // 6 in the same way.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        DateTime timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(2, timeStampConverter.convertToDatabaseValue(timeStamp));
        }

        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(3, longitude);
        }

        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(4, latitude);
        }

        String reasonCode = entity.getReasonCode();
        if (reasonCode != null) {
            stmt.bindString(5, reasonCode);
        }

        Long locationTypeId = entity.getLocationTypeId();
        if (locationTypeId != null) {
            stmt.bindLong(6, locationTypeId);
        }
    }

    @Override
    protected final void attachEntity(GpsEvent entity) {
        super.attachEntity(entity);
        // The entity receives this DAO's session, which is null if the one-argument constructor
        // built the DAO.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public GpsEvent readEntity(Cursor cursor, int offset) {
        // The arguments follow the GpsEvent constructor order, which matches the column ordinals 0
        // to 5.
        GpsEvent entity = new GpsEvent(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : timeStampConverter.convertToEntityProperty(cursor.getLong(offset + 1)), // timeStamp
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // longitude
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // latitude
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // reasonCode
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // locationTypeId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GpsEvent entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // A NULL TIME_STAMP gives a null DateTime; any other value goes back through the same
        // converter used when binding.
        entity.setTimeStamp(cursor.isNull(offset + 1) ? null : timeStampConverter.convertToEntityProperty(cursor.getLong(offset + 1)));
        entity.setLongitude(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setLatitude(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setReasonCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocationTypeId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GpsEvent entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so the row id SQLite assigned is the new key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(GpsEvent entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GpsEvent entity) {
        // Expects a non-null entity; getKey is the one that accepts null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Null until the first getSelectDeep call, then reused for every later deep query.
     */
    private String selectDeep;

    /**
     * Built once and cached. The column blocks T, T0, ... must stay in the order that
     * loadCurrentDeep reads them, and the trailing space lets callers append a clause.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The GPS_EVENT columns come first, at cursor offsets 0 to 5; the location type
            // columns start at offset 6.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getEvvLocationTypeDao().getAllColumns());
            builder.append(" FROM GPS_EVENT T");
            // A LEFT JOIN keeps events that have no matching location type; their T0 columns are
            // then NULL.
            builder.append(" LEFT JOIN EVV_LOCATION_TYPE T0 ON T.\"LOCATION_TYPE_ID\"=T0.\"ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected GpsEvent loadCurrentDeep(Cursor cursor, boolean lock) {
        GpsEvent entity = loadCurrent(cursor, 0, lock);
        // With six GpsEvent columns the offset is 6, which is exactly where the T0 block begins.
        int offset = getAllColumns().length;

        entity.setEvvLocationType(loadCurrentOther(daoSession.getEvvLocationTypeDao(), cursor, offset));

        return entity;
    }

    public GpsEvent loadDeep(Long key) {
        // The WHERE clause binds only one argument, so the key has to be a single column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test with a placeholder on T's primary key column, which keyArray
        // fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No row gives null. More than one row throws, reporting the count; for example, two
            // rows give "count was 2".
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock as true because no identity-scope lock is held outside this call.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the early return and the exception.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new GpsEvent objects. */
    public List<GpsEvent> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // Sized to the row count, so an empty cursor yields an empty list without ever entering
        // the loop.
        List<GpsEvent> list = new ArrayList<GpsEvent>(count);

        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope stays locked across the whole loop and room is reserved for every row,
                // so each row is read under one lock.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Passes false because the identity-scope lock is already held for the whole
                    // loop.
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
     * Takes ownership of the cursor and closes it even if reading a row throws.
     */
    protected List<GpsEvent> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * A raw-style query where you can pass any WHERE clause and arguments. The clause is appended
     * after the deep select and reaches this table's columns through alias T.
     */
    public List<GpsEvent> queryDeep(String where, String... selectionArg) {
        // The clause is appended directly after the trailing space of the deep select. For
        // example, "WHERE T.\"REASON_CODE\"=?" together with one selection argument filters on
        // reason code.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
