/*
 * Maps EmployeeDetails entities to the eleven-column EMPLOYEE_DETAILS table. It also adds a deep
 * load that fetches each row together with its EMPLOYEE_IMAGE row in one query. Plain reads and
 * writes go through bindValues, readEntity and the key methods as AbstractDao drives them. The
 * deep path builds a cached SELECT that joins both tables, then splits each cursor row at the end
 * of this table's columns so the image DAO can read the rest. The stored DaoSession supplies the
 * image DAO for that join, and attachEntity hands it to entities.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.EmployeeDetails;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "EMPLOYEE_DETAILS".
 */
public class EmployeeDetailsDao extends AbstractDao<EmployeeDetails, Long> {

    /**
     * Must match the quoted name in createTable and dropTable and the FROM clause in
     * getSelectDeep.
     */
    public static final String TABLENAME = "EMPLOYEE_DETAILS";

    /**
     * Properties of entity EmployeeDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        // The ordinal is the column position in createTable and the cursor offset in readEntity;
        // the bind index is ordinal + 1.
        public final static Property EmployeeId = new Property(0, Long.class, "EmployeeId", true, "EMPLOYEE_ID");
        public final static Property OfficePhone = new Property(1, String.class, "OfficePhone", false, "OFFICE_PHONE");
        public final static Property EmergencyPhone = new Property(2, String.class, "EmergencyPhone", false, "EMERGENCY_PHONE");
        public final static Property AddressLine1 = new Property(3, String.class, "AddressLine1", false, "ADDRESS_LINE1");
        public final static Property AddressLine2 = new Property(4, String.class, "AddressLine2", false, "ADDRESS_LINE2");
        public final static Property City = new Property(5, String.class, "City", false, "CITY");
        public final static Property State = new Property(6, String.class, "State", false, "STATE");
        public final static Property Zip = new Property(7, String.class, "Zip", false, "ZIP");
        public final static Property Title = new Property(8, String.class, "Title", false, "TITLE");
        public final static Property Name = new Property(9, String.class, "Name", false, "NAME");
        /**
         * Holds the id of the image row; getSelectDeep joins this column against
         * EMPLOYEE_IMAGE.ID.
         */
        public final static Property EmployeeImageId = new Property(10, Long.class, "employeeImageId", false, "EMPLOYEE_IMAGE_ID");
    }

    /**
     * Set only by the two-argument constructor; attachEntity, getSelectDeep and loadCurrentDeep
     * all read it.
     */
    private DaoSession daoSession;

    public EmployeeDetailsDao(DaoConfig config) {
        super(config);
    }

    public EmployeeDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // EMPLOYEE_IMAGE_ID has no foreign key constraint, so the table accepts ids with no
        // matching image; the LEFT JOIN in getSelectDeep still returns such rows.
        db.execSQL("CREATE TABLE " + constraint + "\"EMPLOYEE_DETAILS\" (" + //
                "\"EMPLOYEE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: EmployeeId
                "\"OFFICE_PHONE\" TEXT," + // 1: OfficePhone
                "\"EMERGENCY_PHONE\" TEXT," + // 2: EmergencyPhone
                "\"ADDRESS_LINE1\" TEXT," + // 3: AddressLine1
                "\"ADDRESS_LINE2\" TEXT," + // 4: AddressLine2
                "\"CITY\" TEXT," + // 5: City
                "\"STATE\" TEXT," + // 6: State
                "\"ZIP\" TEXT," + // 7: Zip
                "\"TITLE\" TEXT," + // 8: Title
                "\"NAME\" TEXT," + // 9: Name
                "\"EMPLOYEE_IMAGE_ID\" INTEGER);"); // 10: employeeImageId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMPLOYEE_DETAILS\"";
        db.execSQL(sql);
    }

    /**
     * Binds the key at index 1, the nine strings at indices 2 to 10 and employeeImageId at index
     * 11; each null field is left unbound and stored as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EmployeeDetails entity) {
        // Cleared first, so a null field stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long EmployeeId = entity.getEmployeeId();
        // A null EmployeeId is left NULL so SQLite assigns the key on insert.
        if (EmployeeId != null) {
            stmt.bindLong(1, EmployeeId);
        }

        String OfficePhone = entity.getOfficePhone();
        if (OfficePhone != null) {
            stmt.bindString(2, OfficePhone);
        }

        String EmergencyPhone = entity.getEmergencyPhone();
        if (EmergencyPhone != null) {
            stmt.bindString(3, EmergencyPhone);
        }

        String AddressLine1 = entity.getAddressLine1();
        if (AddressLine1 != null) {
            stmt.bindString(4, AddressLine1);
        }

        String AddressLine2 = entity.getAddressLine2();
        if (AddressLine2 != null) {
            stmt.bindString(5, AddressLine2);
        }

        String City = entity.getCity();
        if (City != null) {
            stmt.bindString(6, City);
        }

        String State = entity.getState();
        if (State != null) {
            stmt.bindString(7, State);
        }

        String Zip = entity.getZip();
        if (Zip != null) {
            stmt.bindString(8, Zip);
        }

        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(9, Title);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(10, Name);
        }

        Long employeeImageId = entity.getEmployeeImageId();
        // A null image id stores NULL, so the row matches no image in the deep query's join.
        if (employeeImageId != null) {
            stmt.bindLong(11, employeeImageId);
        }
    }

    /**
     * SQLiteStatement twin of the overload above; both must bind the same indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EmployeeDetails entity) {
        stmt.clearBindings();

        Long EmployeeId = entity.getEmployeeId();
        if (EmployeeId != null) {
            stmt.bindLong(1, EmployeeId);
        }

        String OfficePhone = entity.getOfficePhone();
        if (OfficePhone != null) {
            stmt.bindString(2, OfficePhone);
        }

        String EmergencyPhone = entity.getEmergencyPhone();
        if (EmergencyPhone != null) {
            stmt.bindString(3, EmergencyPhone);
        }

        String AddressLine1 = entity.getAddressLine1();
        if (AddressLine1 != null) {
            stmt.bindString(4, AddressLine1);
        }

        String AddressLine2 = entity.getAddressLine2();
        if (AddressLine2 != null) {
            stmt.bindString(5, AddressLine2);
        }

        String City = entity.getCity();
        if (City != null) {
            stmt.bindString(6, City);
        }

        String State = entity.getState();
        if (State != null) {
            stmt.bindString(7, State);
        }

        String Zip = entity.getZip();
        if (Zip != null) {
            stmt.bindString(8, Zip);
        }

        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(9, Title);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(10, Name);
        }

        Long employeeImageId = entity.getEmployeeImageId();
        if (employeeImageId != null) {
            stmt.bindLong(11, employeeImageId);
        }
    }

    /**
     * After the base class has done its own handling of the entity, passes this DAO's stored
     * session to it.
     */
    @Override
    protected final void attachEntity(EmployeeDetails entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Reads eleven columns from offset to offset+10, null-checking each; the last is the image id,
     * read as a Long.
     */
    @Override
    public EmployeeDetails readEntity(Cursor cursor, int offset) {
        EmployeeDetails entity = new EmployeeDetails( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // EmployeeId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // OfficePhone
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // EmergencyPhone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // AddressLine1
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // AddressLine2
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // City
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // State
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Zip
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Title
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Name
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // employeeImageId
        );
        return entity;
    }

    /**
     * Overwrites all eleven fields in place, nulls included, using the same positions as the
     * constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, EmployeeDetails entity, int offset) {
        entity.setEmployeeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOfficePhone(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmergencyPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddressLine1(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddressLine2(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setState(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setZip(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEmployeeImageId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
    }

    /**
     * Copies the inserted rowid into EmployeeId, so rowid 4 makes getEmployeeId() return 4.
     */
    @Override
    protected final Long updateKeyAfterInsert(EmployeeDetails entity, long rowId) {
        entity.setEmployeeId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EmployeeDetails entity) {
        if (entity != null) {
            return entity.getEmployeeId();
        } else {
            return null;
        }
    }

    /**
     * Calls getEmployeeId() without a null check, so it needs a non-null entity.
     */
    @Override
    public boolean hasKey(EmployeeDetails entity) {
        return entity.getEmployeeId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Cached SQL for the joined select, built on first use and then reused, since the column lists
     * do not change for an instance.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Alias T is this table and T0 the image table; T's columns come first, so the image
            // columns start at index getAllColumns().length, which is 11 here.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getEmployeeImageDao().getAllColumns());
            builder.append(" FROM EMPLOYEE_DETAILS T");
            // LEFT JOIN keeps a details row even when its image id is NULL or has no match; in
            // that case the T0 columns come back NULL.
            builder.append(" LEFT JOIN EMPLOYEE_IMAGE T0 ON T.\"EMPLOYEE_IMAGE_ID\"=T0.\"ID\"");
            // The trailing space lets callers append WHERE directly, as loadDeep and queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    /**
     * Reads this entity from columns 0 to 10 and the image from column 11 onward of the same row;
     * lock tells loadCurrent whether to take the identity scope lock itself.
     */
    protected EmployeeDetails loadCurrentDeep(Cursor cursor, boolean lock) {
        EmployeeDetails entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        entity.setEmployeeImage(loadCurrentOther(daoSession.getEmployeeImageDao(), cursor, offset));

        return entity;
    }

    /**
     * Loads one entity with its image by key in a single query; a null key returns null before any
     * SQL runs.
     */
    public EmployeeDetails loadDeep(Long key) {
        // Throws unless the entity has exactly one key column, because the WHERE clause binds a
        // single value.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on T's key column with a placeholder, so the key travels as a
        // bound argument; key 7 becomes the argument "7".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No row gives null; more than one row raises IllegalStateException carrying the row
            // count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock as true because this single load does not already hold the identity
            // scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closed in finally so the cursor is released on the null, exception and success paths
            // alike.
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new EmployeeDetails objects. */
    public List<EmployeeDetails> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<EmployeeDetails> list = new ArrayList<EmployeeDetails>(count);

        // An empty cursor returns the empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // Locks the identity scope once for the whole batch and reserves room for count
                // entries, which is why each row below loads with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocked in finally so a failing row does not leave the scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /**
     * Closes the cursor even when loading throws, so callers must not use it afterwards.
     */
    protected List<EmployeeDetails> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<EmployeeDetails> queryDeep(String where, String... selectionArg) {
        // The where text is appended as-is after the select's trailing space, so it must start
        // with a keyword such as WHERE and name columns through aliases T and T0; values go in
        // selectionArg.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
