/*
 * Maps GpsEventLog entities to and from rows of the GPS_EVENT_LOG table for greenDAO's
 * AbstractDao. AbstractDao calls bindValues to fill insert and update statements, readEntity to
 * build or refresh entities from a cursor, and updateKeyAfterInsert to copy the generated EVENT_ID
 * back. The Properties ordinals, the column order in createTable, the bind indices and the cursor
 * offsets all describe one nine-column layout, so a column that is added or moved must change in
 * every one of them. Event type and event date-time pass through converter fields on both the
 * write and the read path. The four coordinates are primitive doubles kept in NOT NULL columns.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.GpsEventLog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.joda.time.DateTime;

/**
 * DAO for table "GPS_EVENT_LOG".
 */
public class GpsEventLogDao extends AbstractDao<GpsEventLog, Long> {

    /**
     * Same name as the literal in createTable and dropTable, which build their SQL from their own
     * strings, so a rename must touch all three.
     */
    public static final String TABLENAME = "GPS_EVENT_LOG";

    /**
     * Properties of entity GpsEventLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property EventId = new Property(0, Long.class, "eventId", true, "EVENT_ID");
        /**
         * The column holds eventTypeConverter's result for the enum: bindValues stores it with
         * bindLong, and readEntity reads it with getInt before converting it back.
         */
        public final static Property EventType = new Property(1, Integer.class, "eventType", false, "EVENT_TYPE");
        /**
         * Declared Long because the column holds the long from eventDateTimeConverter; readEntity
         * turns it back into a DateTime.
         */
        public final static Property EventDateTime = new Property(2, Long.class, "eventDateTime", false, "EVENT_DATE_TIME");
        public final static Property PayloadId = new Property(3, Long.class, "payloadId", false, "PAYLOAD_ID");
        public final static Property EventPayload = new Property(4, String.class, "eventPayload", false, "EVENT_PAYLOAD");
        /**
         * The four coordinate properties use primitive double to match their NOT NULL columns, so
         * a row can never leave a coordinate out.
         */
        public final static Property EventLocationLatitude = new Property(5, double.class, "eventLocationLatitude", false, "EVENT_LOCATION_LATITUDE");
        public final static Property EventLocationLongitude = new Property(6, double.class, "eventLocationLongitude", false, "EVENT_LOCATION_LONGITUDE");
        public final static Property EventDestinationLatitude = new Property(7, double.class, "eventDestinationLatitude", false, "EVENT_DESTINATION_LATITUDE");
        public final static Property EventDestinationLongitude = new Property(8, double.class, "eventDestinationLongitude", false, "EVENT_DESTINATION_LONGITUDE");
    }

    /**
     * One converter instance per converted column, shared by both bindValues overloads and both
     * readEntity overloads so that writes and reads go through the same mapping.
     */
    private final GpsEventLog.EventTypeConverter eventTypeConverter = new GpsEventLog.EventTypeConverter();
    private final DateTimeConverter eventDateTimeConverter = new DateTimeConverter();

    public GpsEventLogDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to AbstractDao; no field keeps it, because no method here attaches it
     * to entities.
     */
    public GpsEventLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite raises an error if GPS_EVENT_LOG already exists; with
        // true, an existing table is left unchanged.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // When EVENT_ID is bound as NULL, AUTOINCREMENT makes SQLite pick a key larger than any it
        // has used before, so ids of deleted rows are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"GPS_EVENT_LOG\" (" +
                "\"EVENT_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: eventId
                "\"EVENT_TYPE\" INTEGER," + // 1: eventType
                "\"EVENT_DATE_TIME\" INTEGER," + // 2: eventDateTime
                "\"PAYLOAD_ID\" INTEGER," + // 3: payloadId
                "\"EVENT_PAYLOAD\" TEXT," + // 4: eventPayload
                "\"EVENT_LOCATION_LATITUDE\" REAL NOT NULL ," + // 5: eventLocationLatitude
                "\"EVENT_LOCATION_LONGITUDE\" REAL NOT NULL ," + // 6: eventLocationLongitude
                "\"EVENT_DESTINATION_LATITUDE\" REAL NOT NULL ," + // 7: eventDestinationLatitude
                "\"EVENT_DESTINATION_LONGITUDE\" REAL NOT NULL );"); // 8: eventDestinationLongitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GPS_EVENT_LOG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GpsEventLog entity) {
        // The statement is reused, so it is cleared first; a null field then stays NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        // A null eventId leaves parameter 1 NULL, so on insert SQLite assigns the key that
        // updateKeyAfterInsert then stores on the entity.
        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(1, eventId);
        }

        // A null event type stays unbound and is stored as NULL; otherwise the converter's number
        // is stored.
        GpsEventLog.EventType eventType = entity.getEventType();
        if (eventType != null) {
            stmt.bindLong(2, eventTypeConverter.convertToDatabaseValue(eventType));
        }

        DateTime eventDateTime = entity.getEventDateTime();
        if (eventDateTime != null) {
            stmt.bindLong(3, eventDateTimeConverter.convertToDatabaseValue(eventDateTime));
        }

        Long payloadId = entity.getPayloadId();
        if (payloadId != null) {
            stmt.bindLong(4, payloadId);
        }

        String eventPayload = entity.getEventPayload();
        if (eventPayload != null) {
            stmt.bindString(5, eventPayload);
        }
        // The bind index is the ordinal plus one, so latitude, ordinal 5, lands on parameter 6.
        // Primitives cannot be null, so all four coordinates are bound on every row without a
        // check.
        stmt.bindDouble(6, entity.getEventLocationLatitude());
        stmt.bindDouble(7, entity.getEventLocationLongitude());
        stmt.bindDouble(8, entity.getEventDestinationLatitude());
        stmt.bindDouble(9, entity.getEventDestinationLongitude());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GpsEventLog entity) {
        // Binds exactly as the DatabaseStatement variant does, so the two must change together.
        stmt.clearBindings();

        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(1, eventId);
        }

        GpsEventLog.EventType eventType = entity.getEventType();
        if (eventType != null) {
            stmt.bindLong(2, eventTypeConverter.convertToDatabaseValue(eventType));
        }

        DateTime eventDateTime = entity.getEventDateTime();
        if (eventDateTime != null) {
            stmt.bindLong(3, eventDateTimeConverter.convertToDatabaseValue(eventDateTime));
        }

        Long payloadId = entity.getPayloadId();
        if (payloadId != null) {
            stmt.bindLong(4, payloadId);
        }

        String eventPayload = entity.getEventPayload();
        if (eventPayload != null) {
            stmt.bindString(5, eventPayload);
        }
        stmt.bindDouble(6, entity.getEventLocationLatitude());
        stmt.bindDouble(7, entity.getEventLocationLongitude());
        stmt.bindDouble(8, entity.getEventDestinationLatitude());
        stmt.bindDouble(9, entity.getEventDestinationLongitude());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public GpsEventLog readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor. With offset 0, EVENT_PAYLOAD
        // comes from column 4 and the destination longitude from column 8.
        GpsEventLog entity = new GpsEventLog(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // eventId
            cursor.isNull(offset + 1) ? null : eventTypeConverter.convertToEntityProperty(cursor.getInt(offset + 1)), // eventType
            cursor.isNull(offset + 2) ? null : eventDateTimeConverter.convertToEntityProperty(cursor.getLong(offset + 2)), // eventDateTime
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // payloadId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // eventPayload
            cursor.getDouble(offset + 5), // eventLocationLatitude
            cursor.getDouble(offset + 6), // eventLocationLongitude
            cursor.getDouble(offset + 7), // eventDestinationLatitude
            cursor.getDouble(offset + 8) // eventDestinationLongitude
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GpsEventLog entity, int offset) {
        // Overwrites every field of an existing instance in the constructor path's column order,
        // so a refreshed entity matches one that was newly read.
        entity.setEventId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventType(cursor.isNull(offset + 1) ? null : eventTypeConverter.convertToEntityProperty(cursor.getInt(offset + 1)));
        entity.setEventDateTime(cursor.isNull(offset + 2) ? null : eventDateTimeConverter.convertToEntityProperty(cursor.getLong(offset + 2)));
        entity.setPayloadId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setEventPayload(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEventLocationLatitude(cursor.getDouble(offset + 5));
        entity.setEventLocationLongitude(cursor.getDouble(offset + 6));
        entity.setEventDestinationLatitude(cursor.getDouble(offset + 7));
        entity.setEventDestinationLongitude(cursor.getDouble(offset + 8));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GpsEventLog entity, long rowId) {
        // EVENT_ID is INTEGER PRIMARY KEY, so the row id SQLite assigned is the new key.
        entity.setEventId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(GpsEventLog entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getEventId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GpsEventLog entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity. False means no EVENT_ID has been set.
        return entity.getEventId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True because GpsEventLog has a setter for every column, which the in-place readEntity
        // relies on.
        return true;
    }
}
