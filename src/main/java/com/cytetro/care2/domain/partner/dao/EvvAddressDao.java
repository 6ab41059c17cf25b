/*
 * Maps EvvAddress objects to rows of the EVV_ADDRESS table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. The bindValues pair writes an entity's eight fields
 * into an insert or update statement, and the readEntity pair builds or refills an entity from a
 * cursor row. Both directions rely on the column order set by the Properties ordinals, so adding
 * or moving a column means changing createTable, both bindValues, both readEntity methods and
 * Properties together. This class keeps no DaoSession and loads no related rows, so it reads and
 * writes only its own table.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.EvvAddress;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EVV_ADDRESS".
 */
public class EvvAddressDao extends AbstractDao<EvvAddress, Long> {

    /**
     * The SQL in createTable and dropTable spells the table name out rather than using this
     * constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "EVV_ADDRESS";

    /**
     * Properties of entity EvvAddress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property AddressLine1 = new Property(1, String.class, "addressLine1", false, "ADDRESS_LINE1");
        public final static Property AddressLine2 = new Property(2, String.class, "addressLine2", false, "ADDRESS_LINE2");
        public final static Property County = new Property(3, String.class, "county", false, "COUNTY");
        public final static Property City = new Property(4, String.class, "city", false, "CITY");
        public final static Property State = new Property(5, String.class, "state", false, "STATE");
        public final static Property ZipCode = new Property(6, String.class, "zipCode", false, "ZIP_CODE");
        /**
         * PLANNER_ID holds an Integer, unlike the Long key: it is widened for bindLong on write
         * and read back with getInt.
         */
        public final static Property PlannerId = new Property(7, Integer.class, "plannerId", false, "PLANNER_ID");
    }

    /**
     * This class keeps nothing from a session, so the two constructors differ only in what they
     * hand to the superclass.
     */
    public EvvAddressDao(DaoConfig config) {
        super(config);
    }

    public EvvAddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "EVV_ADDRESS"
        // (...), so running it against an existing schema does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with no id bound gets a fresh
        // rowid, which updateKeyAfterInsert copies back into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"EVV_ADDRESS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ADDRESS_LINE1\" TEXT," + // 1: addressLine1
                "\"ADDRESS_LINE2\" TEXT," + // 2: addressLine2
                "\"COUNTY\" TEXT," + // 3: county
                "\"CITY\" TEXT," + // 4: city
                "\"STATE\" TEXT," + // 5: state
                "\"ZIP_CODE\" TEXT," + // 6: zipCode
                "\"PLANNER_ID\" INTEGER);"); // 7: plannerId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVV_ADDRESS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EvvAddress entity) {
        // The statement is reused from entity to entity, so its bindings are cleared first; a null
        // field then goes in as NULL rather than carrying over the previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so on insert SQLite picks the key; a set id writes
        // to that exact row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String addressLine1 = entity.getAddressLine1();
        if (addressLine1 != null) {
            stmt.bindString(2, addressLine1);
        }

        String addressLine2 = entity.getAddressLine2();
        if (addressLine2 != null) {
            stmt.bindString(3, addressLine2);
        }

        String county = entity.getCounty();
        if (county != null) {
            stmt.bindString(4, county);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(5, city);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(6, state);
        }

        String zipCode = entity.getZipCode();
        if (zipCode != null) {
            stmt.bindString(7, zipCode);
        }

        Integer plannerId = entity.getPlannerId();
        if (plannerId != null) {
            // Bind index 8 is ordinal 7 plus one; the Integer is widened to long here and read
            // back with getInt, so only int-range values round-trip.
            stmt.bindLong(8, plannerId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EvvAddress entity) {
        // Must use the same indices and conversions as the DatabaseStatement variant above; the
        // two differ only in the statement type they receive.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String addressLine1 = entity.getAddressLine1();
        if (addressLine1 != null) {
            stmt.bindString(2, addressLine1);
        }

        String addressLine2 = entity.getAddressLine2();
        if (addressLine2 != null) {
            stmt.bindString(3, addressLine2);
        }

        String county = entity.getCounty();
        if (county != null) {
            stmt.bindString(4, county);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(5, city);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(6, state);
        }

        String zipCode = entity.getZipCode();
        if (zipCode != null) {
            stmt.bindString(7, zipCode);
        }

        Integer plannerId = entity.getPlannerId();
        if (plannerId != null) {
            stmt.bindLong(8, plannerId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public EvvAddress readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order, offset + 0 through offset + 7; offset
        // lets this row's columns start further along a wider cursor row, as in a joined query.
        EvvAddress entity = new EvvAddress( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // addressLine1
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // addressLine2
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // county
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // city
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // state
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // zipCode
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // plannerId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EvvAddress entity, int offset) {
        // Refills an existing entity in place with the same column-to-field mapping as the
        // constructor path above, so a change to one needs the same change in the other.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddressLine1(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddressLine2(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCounty(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCity(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setState(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setZipCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPlannerId(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EvvAddress entity, long rowId) {
        // Copies the rowid returned by the insert into the entity; because ID is the INTEGER
        // PRIMARY KEY, that rowid is the key, so rowId 12 makes getId() return 12.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(EvvAddress entity) {
        // A null entity yields a null key rather than an exception; hasKey below has no such guard
        // and needs a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EvvAddress entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets rows of this table be changed through the superclass update path,
        // with rows matched by the ID key.
        return true;
    }

}
