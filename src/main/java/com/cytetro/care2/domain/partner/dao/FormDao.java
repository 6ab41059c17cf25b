/*
 * Maps Form objects to rows of the FORM table in SQLite through the greenDAO AbstractDao base
 * class, keyed by the Long form version id. The Properties ordinals, the column order in
 * createTable, the bind indexes in bindValues and the cursor offsets in readEntity all follow the
 * same thirteen-column order, so a column added or moved must change every one of them together.
 * On insert, the row id that SQLite assigns is written back into the entity as its key. Loaded
 * entities are handed the DaoSession given to the two-argument constructor.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.Form;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FORM".
*/
public class FormDao extends AbstractDao<Form, Long> {

    /**
     * The same name is also written literally into the SQL of createTable and dropTable, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "FORM";

    /**
     * Properties of entity Form.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Each ordinal is the column's position in createTable and its offset in readEntity, and
         * its bind index in bindValues is the ordinal plus one. FormVersionId is the only property
         * whose primary-key flag is true.
         */
        public final static Property FormVersionId = new Property(0, Long.class, "formVersionId", true, "FORM_VERSION_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property NoteSize = new Property(2, int.class, "noteSize", false, "NOTE_SIZE");
        public final static Property IsActive = new Property(3, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property IsLocked = new Property(4, boolean.class, "isLocked", false, "IS_LOCKED");
        public final static Property IsEmpform = new Property(5, boolean.class, "isEmpform", false, "IS_EMPFORM");
        public final static Property IsShowingOrders = new Property(6, boolean.class, "isShowingOrders", false, "IS_SHOWING_ORDERS");
        public final static Property IsShowingIntake = new Property(7, boolean.class, "isShowingIntake", false, "IS_SHOWING_INTAKE");
        public final static Property IsIncidentForm = new Property(8, boolean.class, "isIncidentForm", false, "IS_INCIDENT_FORM");
        public final static Property UpdatedByEmpId = new Property(9, int.class, "updatedByEmpId", false, "UPDATED_BY_EMP_ID");
        public final static Property IsNoCopy = new Property(10, boolean.class, "isNoCopy", false, "IS_NO_COPY");
        public final static Property IsShowingGain = new Property(11, boolean.class, "isShowingGain", false, "IS_SHOWING_GAIN");
        public final static Property VersionNo = new Property(12, int.class, "versionNo", false, "VERSION_NO");
    }

    /**
     * Passed to every entity in attachEntity. It stays null when the one-argument constructor is
     * used, so those entities get a null session.
     */
    private DaoSession daoSession;


    public FormDao(DaoConfig config) {
        super(config);
    }
    
    public FormDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With an empty prefix, CREATE TABLE fails if FORM already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except the key and NAME is NOT NULL, which matches bindValues binding them
        // on every call from primitive getters.
        db.execSQL("CREATE TABLE " + constraint + "\"FORM\" (" +
                "\"FORM_VERSION_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: formVersionId
                "\"NAME\" TEXT," + // 1: name
                "\"NOTE_SIZE\" INTEGER NOT NULL ," + // 2: noteSize
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 3: isActive
                "\"IS_LOCKED\" INTEGER NOT NULL ," + // 4: isLocked
                "\"IS_EMPFORM\" INTEGER NOT NULL ," + // 5: isEmpform
                "\"IS_SHOWING_ORDERS\" INTEGER NOT NULL ," + // 6: isShowingOrders
                "\"IS_SHOWING_INTAKE\" INTEGER NOT NULL ," + // 7: isShowingIntake
                "\"IS_INCIDENT_FORM\" INTEGER NOT NULL ," + // 8: isIncidentForm
                "\"UPDATED_BY_EMP_ID\" INTEGER NOT NULL ," + // 9: updatedByEmpId
                "\"IS_NO_COPY\" INTEGER NOT NULL ," + // 10: isNoCopy
                "\"IS_SHOWING_GAIN\" INTEGER NOT NULL ," + // 11: isShowingGain
                "\"VERSION_NO\" INTEGER NOT NULL );"); // 12: versionNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Form entity) {
        // The statement may be reused, so old values are cleared first. A field that is null and
        // skipped below then goes in as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long formVersionId = entity.getFormVersionId();
        if (formVersionId != null) {
            // A null key leaves parameter 1 unbound, and so NULL, which lets the AUTOINCREMENT
            // primary key pick the id on insert.
            stmt.bindLong(1, formVersionId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getNoteSize());
        // Booleans are stored as 1 or 0 in INTEGER columns, and readEntity turns any nonzero value
        // back into true.
        stmt.bindLong(4, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsLocked() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsEmpform() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsShowingOrders() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsShowingIntake() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsIncidentForm() ? 1L: 0L);
        stmt.bindLong(10, entity.getUpdatedByEmpId());
        stmt.bindLong(11, entity.getIsNoCopy() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsShowingGain() ? 1L: 0L);
        stmt.bindLong(13, entity.getVersionNo());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Form entity) {
        // This overload does the same for the platform SQLiteStatement. Its index order must stay
        // the same as the DatabaseStatement version above.
        stmt.clearBindings();
 
        Long formVersionId = entity.getFormVersionId();
        if (formVersionId != null) {
            stmt.bindLong(1, formVersionId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getNoteSize());
        stmt.bindLong(4, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsLocked() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsEmpform() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsShowingOrders() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsShowingIntake() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsIncidentForm() ? 1L: 0L);
        stmt.bindLong(10, entity.getUpdatedByEmpId());
        stmt.bindLong(11, entity.getIsNoCopy() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsShowingGain() ? 1L: 0L);
        stmt.bindLong(13, entity.getVersionNo());
    }

    @Override
    protected final void attachEntity(Form entity) {
        super.attachEntity(entity);
        // Lets the entity reach other DAOs through this DAO's session once the base class has
        // attached it.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, counted from offset, and a NULL cell gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Form readEntity(Cursor cursor, int offset) {
        // The offset lets the row start partway through a wider cursor, and the constructor
        // arguments must stay in ordinal order.
        Form entity = new Form(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // formVersionId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // noteSize
            cursor.getShort(offset + 3) != 0, // isActive
            cursor.getShort(offset + 4) != 0, // isLocked
            cursor.getShort(offset + 5) != 0, // isEmpform
            cursor.getShort(offset + 6) != 0, // isShowingOrders
            cursor.getShort(offset + 7) != 0, // isShowingIntake
            cursor.getShort(offset + 8) != 0, // isIncidentForm
            cursor.getInt(offset + 9), // updatedByEmpId
            cursor.getShort(offset + 10) != 0, // isNoCopy
            cursor.getShort(offset + 11) != 0, // isShowingGain
            cursor.getInt(offset + 12) // versionNo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Form entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets and
        // conversions as the constructor path above.
        entity.setFormVersionId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNoteSize(cursor.getInt(offset + 2));
        entity.setIsActive(cursor.getShort(offset + 3) != 0);
        entity.setIsLocked(cursor.getShort(offset + 4) != 0);
        entity.setIsEmpform(cursor.getShort(offset + 5) != 0);
        entity.setIsShowingOrders(cursor.getShort(offset + 6) != 0);
        entity.setIsShowingIntake(cursor.getShort(offset + 7) != 0);
        entity.setIsIncidentForm(cursor.getShort(offset + 8) != 0);
        entity.setUpdatedByEmpId(cursor.getInt(offset + 9));
        entity.setIsNoCopy(cursor.getShort(offset + 10) != 0);
        entity.setIsShowingGain(cursor.getShort(offset + 11) != 0);
        entity.setVersionNo(cursor.getInt(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Form entity, long rowId) {
        // For example, if the insert returns row id 42, formVersionId becomes 42 and 42 is
        // returned as the key.
        entity.setFormVersionId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Form entity) {
        // A null entity gives a null key rather than throwing.
        if(entity != null) {
            return entity.getFormVersionId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Form entity) {
        // A null id marks the entity as not yet stored.
        return entity.getFormVersionId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
