/*
 * Maps VisitStatus entities to the VISIT_STATUS SQLite table through greenDAO. It creates and
 * drops the table, binds fields for inserts and updates, and rebuilds entities from cursor rows.
 * The two text columns and DateUpdated may be null, while the two boolean flags are stored as NOT
 * NULL 1 or 0 integers. DateUpdated goes through a DateTimeConverter to and from an INTEGER
 * column, and the column order in createTable, Properties, bindValues and readEntity must match.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.VisitStatus;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.joda.time.DateTime;

/**
 * DAO for table "VISIT_STATUS".
*/
public class VisitStatusDao extends AbstractDao<VisitStatus, Long> {

    public static final String TABLENAME = "VISIT_STATUS";

    /**
     * Properties of entity VisitStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give column positions: reads use offset plus ordinal, and binds use ordinal
         * plus one.
         */
        public final static Property VisitStatusId = new Property(0, Long.class, "VisitStatusId", true, "VISIT_STATUS_ID");
        public final static Property ExternalId = new Property(1, String.class, "ExternalId", false, "EXTERNAL_ID");
        public final static Property StatusText = new Property(2, String.class, "StatusText", false, "STATUS_TEXT");
        public final static Property IsCancelStatus = new Property(3, boolean.class, "IsCancelStatus", false, "IS_CANCEL_STATUS");
        public final static Property ShowInPlanner = new Property(4, boolean.class, "ShowInPlanner", false, "SHOW_IN_PLANNER");
        public final static Property DateUpdated = new Property(5, Long.class, "DateUpdated", false, "DATE_UPDATED");
    }


    /**
     * Converts DateUpdated between DateTime and the long stored in its INTEGER column, both when
     * binding and when reading.
     */
    private final DateTimeConverter DateUpdatedConverter = new DateTimeConverter();

    public VisitStatusDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the base class; this DAO keeps no reference to it.
     */
    public VisitStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite assigns VISIT_STATUS_ID on insert when it is left unbound; the flag columns are
        // NOT NULL because the entity holds them as primitive booleans.
        db.execSQL("CREATE TABLE " + constraint + "\"VISIT_STATUS\" (" + //
                "\"VISIT_STATUS_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: VisitStatusId
                "\"EXTERNAL_ID\" TEXT," + // 1: ExternalId
                "\"STATUS_TEXT\" TEXT," + // 2: StatusText
                "\"IS_CANCEL_STATUS\" INTEGER NOT NULL ," + // 3: IsCancelStatus
                "\"SHOW_IN_PLANNER\" INTEGER NOT NULL ," + // 4: ShowInPlanner
                "\"DATE_UPDATED\" INTEGER);"); // 5: DateUpdated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VISIT_STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VisitStatus entity) {
        // Clearing the reused statement first makes each unbound null field go in as NULL rather
        // than a value left from an earlier entity.
        stmt.clearBindings();
 
        Long VisitStatusId = entity.getVisitStatusId();
        if (VisitStatusId != null) {
            stmt.bindLong(1, VisitStatusId);
        }
 
        String ExternalId = entity.getExternalId();
        if (ExternalId != null) {
            stmt.bindString(2, ExternalId);
        }
 
        String StatusText = entity.getStatusText();
        if (StatusText != null) {
            stmt.bindString(3, StatusText);
        }
        // Flags bind as 1 for true and 0 for false; readEntity treats any non-zero value as true.
        stmt.bindLong(4, entity.getIsCancelStatus() ? 1L: 0L);
        stmt.bindLong(5, entity.getShowInPlanner() ? 1L: 0L);
 
        DateTime DateUpdated = entity.getDateUpdated();
        if (DateUpdated != null) {
            stmt.bindLong(6, DateUpdatedConverter.convertToDatabaseValue(DateUpdated));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VisitStatus entity) {
        // Same bindings as the DatabaseStatement overload; keep the two in step.
        stmt.clearBindings();
 
        Long VisitStatusId = entity.getVisitStatusId();
        if (VisitStatusId != null) {
            stmt.bindLong(1, VisitStatusId);
        }
 
        String ExternalId = entity.getExternalId();
        if (ExternalId != null) {
            stmt.bindString(2, ExternalId);
        }
 
        String StatusText = entity.getStatusText();
        if (StatusText != null) {
            stmt.bindString(3, StatusText);
        }
        stmt.bindLong(4, entity.getIsCancelStatus() ? 1L: 0L);
        stmt.bindLong(5, entity.getShowInPlanner() ? 1L: 0L);
 
        DateTime DateUpdated = entity.getDateUpdated();
        if (DateUpdated != null) {
            stmt.bindLong(6, DateUpdatedConverter.convertToDatabaseValue(DateUpdated));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VisitStatus readEntity(Cursor cursor, int offset) {
        // Text and date columns are null-checked so that NULL stays null; the NOT NULL flag
        // columns are read without a check.
        VisitStatus entity = new VisitStatus( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // VisitStatusId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ExternalId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // StatusText
            cursor.getShort(offset + 3) != 0, // IsCancelStatus
            cursor.getShort(offset + 4) != 0, // ShowInPlanner
            cursor.isNull(offset + 5) ? null : DateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 5)) // DateUpdated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VisitStatus entity, int offset) {
        entity.setVisitStatusId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExternalId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatusText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsCancelStatus(cursor.getShort(offset + 3) != 0);
        entity.setShowInPlanner(cursor.getShort(offset + 4) != 0);
        entity.setDateUpdated(cursor.isNull(offset + 5) ? null : DateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 5)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VisitStatus entity, long rowId) {
        // The rowId SQLite returns is the new VISIT_STATUS_ID, because an INTEGER PRIMARY KEY
        // serves as the rowid, so the inserted entity gets its generated key.
        entity.setVisitStatusId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VisitStatus entity) {
        // A null entity gives null.
        if(entity != null) {
            return entity.getVisitStatusId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VisitStatus entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getVisitStatusId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO write the generated key back after insert.
        return true;
    }
    
}
