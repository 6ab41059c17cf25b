/*
 * Maps BasicProvider objects to rows of the BASIC_PROVIDER table for greenDAO's AbstractDao.
 * bindValues writes the seventeen fields into a statement by position, and the readEntity methods
 * rebuild or refill an entity from a cursor row in the same order. Every column except ID and
 * BASIC_PROVIDER_TYPE_ID is TEXT. BASIC_PROVIDER_TYPE_ID links a row to BASIC_PROVIDER_TYPE, and
 * the deep methods run one SELECT joined to that table so each provider comes back with its
 * BasicProviderType object set. The deep methods read the type table's columns through the
 * session's BasicProviderTypeDao, so they need a DAO built with a session.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.partner.BasicProvider;
import com.cytetro.care2.domain.partner.BasicProviderType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "BASIC_PROVIDER".
 */
public class BasicProviderDao extends AbstractDao<BasicProvider, Long> {

    /**
     * The same name is written out again in createTable, dropTable and the FROM clause of
     * getSelectDeep, so a rename must touch all four.
     */
    public static final String TABLENAME = "BASIC_PROVIDER";

    /**
     * Properties of entity BasicProvider.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 16 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "ID");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property FirstName = new Property(2, String.class, "FirstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(3, String.class, "LastName", false, "LAST_NAME");
        public final static Property Company = new Property(4, String.class, "Company", false, "COMPANY");
        public final static Property Agency = new Property(5, String.class, "Agency", false, "AGENCY");
        public final static Property AltId = new Property(6, String.class, "AltId", false, "ALT_ID");
        public final static Property Npi = new Property(7, String.class, "Npi", false, "NPI");
        public final static Property Phone = new Property(8, String.class, "Phone", false, "PHONE");
        public final static Property Mobile = new Property(9, String.class, "Mobile", false, "MOBILE");
        public final static Property Fax = new Property(10, String.class, "Fax", false, "FAX");
        public final static Property Email = new Property(11, String.class, "Email", false, "EMAIL");
        public final static Property Address = new Property(12, String.class, "Address", false, "ADDRESS");
        public final static Property City = new Property(13, String.class, "City", false, "CITY");
        public final static Property State = new Property(14, String.class, "State", false, "STATE");
        public final static Property ZipCode = new Property(15, String.class, "ZipCode", false, "ZIP_CODE");
        /**
         * The only link to another table: getSelectDeep joins this column to the ID column of
         * BASIC_PROVIDER_TYPE.
         */
        public final static Property BasicProviderTypeId = new Property(16, Long.class, "BasicProviderTypeId", false, "BASIC_PROVIDER_TYPE_ID");
    }

    /**
     * Only the two-argument constructor sets this; getSelectDeep and loadCurrentDeep call through
     * it.
     */
    private DaoSession daoSession;

    /**
     * Leaves daoSession null, so attachEntity hands null to entities and the deep methods have no
     * session to call.
     */
    public BasicProviderDao(DaoConfig config) {
        super(config);
    }

    public BasicProviderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of making execSQL
        // fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is AUTOINCREMENT, so a row inserted with ID left NULL gets a new number; every other
        // column allows NULL, which matches the null checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"BASIC_PROVIDER\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"NAME\" TEXT," + // 1: Name
                "\"FIRST_NAME\" TEXT," + // 2: FirstName
                "\"LAST_NAME\" TEXT," + // 3: LastName
                "\"COMPANY\" TEXT," + // 4: Company
                "\"AGENCY\" TEXT," + // 5: Agency
                "\"ALT_ID\" TEXT," + // 6: AltId
                "\"NPI\" TEXT," + // 7: Npi
                "\"PHONE\" TEXT," + // 8: Phone
                "\"MOBILE\" TEXT," + // 9: Mobile
                "\"FAX\" TEXT," + // 10: Fax
                "\"EMAIL\" TEXT," + // 11: Email
                "\"ADDRESS\" TEXT," + // 12: Address
                "\"CITY\" TEXT," + // 13: City
                "\"STATE\" TEXT," + // 14: State
                "\"ZIP_CODE\" TEXT," + // 15: ZipCode
                "\"BASIC_PROVIDER_TYPE_ID\" INTEGER);"); // 16: BasicProviderTypeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASIC_PROVIDER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BasicProvider entity) {
        // Cleared first, so a field that is null on this entity stays NULL instead of keeping a
        // value bound for an earlier entity on the same statement.
        stmt.clearBindings();

        // A null id stays unbound, so SQLite assigns the row id on insert and updateKeyAfterInsert
        // copies it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(3, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(4, lastName);
        }

        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(5, company);
        }

        String agency = entity.getAgency();
        if (agency != null) {
            stmt.bindString(6, agency);
        }

        String altId = entity.getAltId();
        if (altId != null) {
            stmt.bindString(7, altId);
        }

        String npi = entity.getNpi();
        if (npi != null) {
            stmt.bindString(8, npi);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(9, phone);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(10, mobile);
        }

        String fax = entity.getFax();
        if (fax != null) {
            stmt.bindString(11, fax);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(12, email);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(13, address);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(14, city);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(15, state);
        }

        String zipCode = entity.getZipCode();
        if (zipCode != null) {
            stmt.bindString(16, zipCode);
        }

        // Slot 17 is the last column (ordinal 16). A null type id leaves the provider unlinked,
        // and the deep join then returns NULL type columns.
        Long basicProviderTypeId = entity.getBasicProviderTypeId();
        if (basicProviderTypeId != null) {
            stmt.bindLong(17, basicProviderTypeId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BasicProvider entity) {
        // Uses the same slots and null rules as the DatabaseStatement version above; an edit to
        // one must be made to the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(3, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(4, lastName);
        }

        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(5, company);
        }

        String agency = entity.getAgency();
        if (agency != null) {
            stmt.bindString(6, agency);
        }

        String altId = entity.getAltId();
        if (altId != null) {
            stmt.bindString(7, altId);
        }

        String npi = entity.getNpi();
        if (npi != null) {
            stmt.bindString(8, npi);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(9, phone);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(10, mobile);
        }

        String fax = entity.getFax();
        if (fax != null) {
            stmt.bindString(11, fax);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(12, email);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(13, address);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(14, city);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(15, state);
        }

        String zipCode = entity.getZipCode();
        if (zipCode != null) {
            stmt.bindString(16, zipCode);
        }

        Long basicProviderTypeId = entity.getBasicProviderTypeId();
        if (basicProviderTypeId != null) {
            stmt.bindLong(17, basicProviderTypeId);
        }
    }

    @Override
    protected final void attachEntity(BasicProvider entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session, which is null when the one-argument constructor was
        // used.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the ID column at the offset, so it works on a plain row or on the leading
        // columns of a deep row; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public BasicProvider readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its ordinal, so with offset 0 Npi comes from column 7
        // and BasicProviderTypeId from column 16.
        BasicProvider entity = new BasicProvider( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // FirstName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // LastName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Company
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Agency
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // AltId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Npi
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Phone
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Mobile
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Fax
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Email
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Address
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // City
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // State
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // ZipCode
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16) // BasicProviderTypeId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BasicProvider entity, int offset) {
        // Overwrites every field, the id included, so a NULL column clears whatever the entity
        // held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFirstName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCompany(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAgency(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAltId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNpi(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhone(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMobile(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFax(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEmail(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAddress(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCity(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setState(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setZipCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setBasicProviderTypeId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BasicProvider entity, long rowId) {
        // The row id SQLite returned replaces any id the entity had, and is also returned as the
        // key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(BasicProvider entity) {
        // Returns null for a null entity, unlike hasKey below, which needs a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BasicProvider entity) {
        // True once the id is set, either by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Holds the SELECT with the type join and no WHERE, built on first use and reused after that.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Columns come in this order: this table as T, then BASIC_PROVIDER_TYPE as T0;
            // loadCurrentDeep reads them in the same order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getBasicProviderTypeDao().getAllColumns());
            builder.append(" FROM BASIC_PROVIDER T");
            // The LEFT JOIN keeps providers whose type id is NULL or matches no type row; the T0
            // columns are then NULL.
            builder.append(" LEFT JOIN BASIC_PROVIDER_TYPE T0 ON T.\"BASIC_PROVIDER_TYPE_ID\"=T0.\"ID\"");
            // The trailing space lets loadDeep and queryDeep append their clause straight after
            // the join.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected BasicProvider loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads this table's columns at offset 0. loadDeep passes lock as true, and
        // loadAllDeepFromCursor passes false because it already holds the identity scope lock.
        BasicProvider entity = loadCurrent(cursor, 0, lock);
        // Skips this table's 17 columns, so the type's columns are read from column 17 onward.
        int offset = getAllColumns().length;

        // Reads the type with the session's BasicProviderTypeDao at that offset and attaches it to
        // the provider.
        BasicProviderType basicProviderType = loadCurrentOther(daoSession.getBasicProviderTypeDao(), cursor, offset);
        entity.setBasicProviderType(basicProviderType);

        return entity;
    }

    public BasicProvider loadDeep(Long key) {
        // Throws unless the entity has exactly one primary key column.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."ID"=? so that the key, passed as its string form, is the only bound argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[]{key.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // No row gives null, more than one row throws IllegalStateException with the count,
            // and the finally block closes the cursor either way.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }

    /** Reads all available rows from the given cursor and returns a list of new BasicProvider objects. */
    public List<BasicProvider> loadAllDeepFromCursor(Cursor cursor) {
        // The count sizes the list and reserves room in the identity scope before any row is read.
        int count = cursor.getCount();
        List<BasicProvider> list = new ArrayList<BasicProvider>(count);

        // An empty cursor returns an empty list without taking the identity scope lock.
        if (cursor.moveToFirst()) {
            // The lock is held across the whole loop and released in finally, even if a row fails
            // to load.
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
     * Closes the cursor after reading, also when reading fails; loadAllDeepFromCursor leaves it
     * open.
     */
    protected List<BasicProvider> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<BasicProvider> queryDeep(String where, String... selectionArg) {
        // The where text is appended verbatim after the cached SELECT, so it must start with WHERE
        // or another clause and refer to columns through T or T0. For example, queryDeep("WHERE
        // T0.\"ID\"=?", "3") lists the providers of type 3, each with that type attached.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
