/*
 * Maps Client objects to rows of the CLIENT SQLite table through greenDAO's AbstractDao, keyed by
 * the Long CLIENT_ID column. Four places share one column order: the Properties ordinals, the
 * column order in createTable, the 1-based parameter indexes in the two bindValues methods, and
 * the 0-based cursor offsets in readKey and readEntity. A column that is added or moved must be
 * changed in all four together. Writes go from the entity through bindValues into a prepared
 * statement; reads go from a cursor through readEntity, and attachEntity then hands the entity the
 * DaoSession. After an insert, updateKeyAfterInsert copies the new row id back. The two DateTime
 * fields pass through their own DateTimeConverter, and the booleans are stored as 1 or 0.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.Client;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.joda.time.DateTime;

/**
 * DAO for table "CLIENT".
*/
public class ClientDao extends AbstractDao<Client, Long> {

    /**
     * Must match the table name quoted in the createTable and dropTable SQL below; change them
     * together.
     */
    public static final String TABLENAME = "CLIENT";
    /**
     * Converts dateOfBirth between the entity's DateTime and the long held in the INTEGER column
     * DATE_OF_BIRTH, in both bindValues and both readEntity methods.
     */
    private final DateTimeConverter dateOfBirthConverter = new DateTimeConverter();
    /**
     * Same role for dateOfDeath and DATE_OF_DEATH; each date field has its own converter instance.
     */
    private final DateTimeConverter dateOfDeathConverter = new DateTimeConverter();

    /**
     * Properties of entity Client.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor offset readKey uses, and ordinal plus one is the parameter index
         * in bindValues; the true flag marks the primary key. Every Property below follows the
         * same rule, e.g. ExternalId with ordinal 1 binds at index 2 and reads from offset + 1.
         */
        public final static Property ClientId = new Property(0, Long.class, "clientId", true, "CLIENT_ID");
        public final static Property ExternalId = new Property(1, String.class, "externalId", false, "EXTERNAL_ID");
        public final static Property FirstName = new Property(2, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(3, String.class, "lastName", false, "LAST_NAME");
        public final static Property MiddleInitial = new Property(4, String.class, "middleInitial", false, "MIDDLE_INITIAL");
        public final static Property DateOfBirth = new Property(5, Long.class, "dateOfBirth", false, "DATE_OF_BIRTH");
        public final static Property DateOfDeath = new Property(6, Long.class, "dateOfDeath", false, "DATE_OF_DEATH");
        public final static Property Sex = new Property(7, String.class, "sex", false, "SEX");
        public final static Property Address1 = new Property(8, String.class, "address1", false, "ADDRESS1");
        public final static Property Address2 = new Property(9, String.class, "address2", false, "ADDRESS2");
        public final static Property City = new Property(10, String.class, "city", false, "CITY");
        public final static Property StateAbbreviation = new Property(11, String.class, "stateAbbreviation", false, "STATE_ABBREVIATION");
        public final static Property ZipCode = new Property(12, String.class, "zipCode", false, "ZIP_CODE");
        public final static Property HomePhone = new Property(13, String.class, "homePhone", false, "HOME_PHONE");
        /**
         * The flags use primitive boolean.class because their columns are NOT NULL and bindValues
         * always binds them, never leaving them NULL.
         */
        public final static Property NoAllergy = new Property(14, boolean.class, "noAllergy", false, "NO_ALLERGY");
        public final static Property NoAllergyIsOffline = new Property(15, boolean.class, "noAllergyIsOffline", false, "NO_ALLERGY_IS_OFFLINE");
        public final static Property IsLocalOnly = new Property(16, boolean.class, "isLocalOnly", false, "IS_LOCAL_ONLY");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity then hands null to each entity.
     */
    private DaoSession daoSession;


    public ClientDao(DaoConfig config) {
        super(config);
    }
    
    public ClientDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With an empty prefix, CREATE TABLE fails when the table already exists, so pass true
        // when it may be there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CLIENT\" (" + //
                "\"CLIENT_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: clientId
                "\"EXTERNAL_ID\" TEXT," + // 1: externalId
                "\"FIRST_NAME\" TEXT," + // 2: firstName
                "\"LAST_NAME\" TEXT," + // 3: lastName
                "\"MIDDLE_INITIAL\" TEXT," + // 4: middleInitial
                "\"DATE_OF_BIRTH\" INTEGER," + // 5: dateOfBirth
                "\"DATE_OF_DEATH\" INTEGER," + // 6: dateOfDeath
                "\"SEX\" TEXT," + // 7: sex
                "\"ADDRESS1\" TEXT," + // 8: address1
                "\"ADDRESS2\" TEXT," + // 9: address2
                "\"CITY\" TEXT," + // 10: city
                "\"STATE_ABBREVIATION\" TEXT," + // 11: stateAbbreviation
                "\"ZIP_CODE\" TEXT," + // 12: zipCode
                "\"HOME_PHONE\" TEXT," + // 13: homePhone
                "\"NO_ALLERGY\" INTEGER NOT NULL ," + // 14: noAllergy
                "\"NO_ALLERGY_IS_OFFLINE\" INTEGER NOT NULL ," + // 15: noAllergyIsOffline
                "\"IS_LOCAL_ONLY\" INTEGER NOT NULL );"); // 16: isLocalOnly
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, the statement fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLIENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Client entity) {
        // A statement can be bound for several entities in turn. Clearing first means any
        // parameter skipped below for a null value is NULL, instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long clientId = entity.getClientId();
        // A null id leaves parameter 1 NULL, so the INTEGER PRIMARY KEY AUTOINCREMENT column gets
        // a new id from SQLite, which updateKeyAfterInsert then writes back to the entity.
        if (clientId != null) {
            stmt.bindLong(1, clientId);
        }
 
        String externalId = entity.getExternalId();
        if (externalId != null) {
            stmt.bindString(2, externalId);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(3, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(4, lastName);
        }
 
        String middleInitial = entity.getMiddleInitial();
        if (middleInitial != null) {
            stmt.bindString(5, middleInitial);
        }
 
        DateTime dateOfBirth = entity.getDateOfBirth();
        if (dateOfBirth != null) {
            // The converter's result is bound as a long to match the INTEGER column; a null date
            // is not bound at all and so is stored as NULL.
            stmt.bindLong(6, dateOfBirthConverter.convertToDatabaseValue(dateOfBirth));
        }
 
        DateTime dateOfDeath = entity.getDateOfDeath();
        if (dateOfDeath != null) {
            stmt.bindLong(7, dateOfDeathConverter.convertToDatabaseValue(dateOfDeath));
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(8, sex);
        }
 
        String address1 = entity.getAddress1();
        if (address1 != null) {
            stmt.bindString(9, address1);
        }
 
        String address2 = entity.getAddress2();
        if (address2 != null) {
            stmt.bindString(10, address2);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(11, city);
        }
 
        String stateAbbreviation = entity.getStateAbbreviation();
        if (stateAbbreviation != null) {
            stmt.bindString(12, stateAbbreviation);
        }
 
        String zipCode = entity.getZipCode();
        if (zipCode != null) {
            stmt.bindString(13, zipCode);
        }
 
        String homePhone = entity.getHomePhone();
        if (homePhone != null) {
            stmt.bindString(14, homePhone);
        }
        // The three flags are bound unconditionally as 1 or 0 because their columns are NOT NULL.
        stmt.bindLong(15, entity.getNoAllergy() ? 1L: 0L);
        stmt.bindLong(16, entity.getNoAllergyIsOffline() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsLocalOnly() ? 1L: 0L);
    }

    /**
     * Does the same binding for Android's SQLiteStatement; both overloads must keep identical
     * index order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Client entity) {
        stmt.clearBindings();
 
        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(1, clientId);
        }
 
        String externalId = entity.getExternalId();
        if (externalId != null) {
            stmt.bindString(2, externalId);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(3, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(4, lastName);
        }
 
        String middleInitial = entity.getMiddleInitial();
        if (middleInitial != null) {
            stmt.bindString(5, middleInitial);
        }
 
        DateTime dateOfBirth = entity.getDateOfBirth();
        if (dateOfBirth != null) {
            stmt.bindLong(6, dateOfBirthConverter.convertToDatabaseValue(dateOfBirth));
        }
 
        DateTime dateOfDeath = entity.getDateOfDeath();
        if (dateOfDeath != null) {
            stmt.bindLong(7, dateOfDeathConverter.convertToDatabaseValue(dateOfDeath));
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(8, sex);
        }
 
        String address1 = entity.getAddress1();
        if (address1 != null) {
            stmt.bindString(9, address1);
        }
 
        String address2 = entity.getAddress2();
        if (address2 != null) {
            stmt.bindString(10, address2);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(11, city);
        }
 
        String stateAbbreviation = entity.getStateAbbreviation();
        if (stateAbbreviation != null) {
            stmt.bindString(12, stateAbbreviation);
        }
 
        String zipCode = entity.getZipCode();
        if (zipCode != null) {
            stmt.bindString(13, zipCode);
        }
 
        String homePhone = entity.getHomePhone();
        if (homePhone != null) {
            stmt.bindString(14, homePhone);
        }
        stmt.bindLong(15, entity.getNoAllergy() ? 1L: 0L);
        stmt.bindLong(16, entity.getNoAllergyIsOffline() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsLocalOnly() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(Client entity) {
        // Runs the base class's attach step, then passes the session into the entity; the session
        // is null when the one-argument constructor built this DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset. Offset is nonzero when the entity's
        // columns start later in a wider row, e.g. offset 3 reads CLIENT_ID from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Client readEntity(Cursor cursor, int offset) {
        // Builds a new Client from 17 consecutive columns starting at offset, e.g. offset 0 reads
        // columns 0 to 16 and offset 5 reads 5 to 21. Nullable columns map SQL NULL to Java null,
        // dates go through their converters, and a flag is true for any nonzero stored value.
        Client entity = new Client( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // clientId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // externalId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // firstName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // middleInitial
            cursor.isNull(offset + 5) ? null : dateOfBirthConverter.convertToEntityProperty(cursor.getLong(offset + 5)), // dateOfBirth
            cursor.isNull(offset + 6) ? null : dateOfDeathConverter.convertToEntityProperty(cursor.getLong(offset + 6)), // dateOfDeath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sex
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // address1
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // address2
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // city
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // stateAbbreviation
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // zipCode
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // homePhone
            cursor.getShort(offset + 14) != 0, // noAllergy
            cursor.getShort(offset + 15) != 0, // noAllergyIsOffline
            cursor.getShort(offset + 16) != 0 // isLocalOnly
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Client entity, int offset) {
        // Refreshes an existing Client in place, using the same column layout as the
        // constructor-based readEntity above. It overwrites every field including the id, so a
        // field that is NULL in the row becomes null on the entity.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExternalId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFirstName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMiddleInitial(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDateOfBirth(cursor.isNull(offset + 5) ? null : dateOfBirthConverter.convertToEntityProperty(cursor.getLong(offset + 5)));
        entity.setDateOfDeath(cursor.isNull(offset + 6) ? null : dateOfDeathConverter.convertToEntityProperty(cursor.getLong(offset + 6)));
        entity.setSex(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddress1(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAddress2(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCity(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStateAbbreviation(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setZipCode(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setHomePhone(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNoAllergy(cursor.getShort(offset + 14) != 0);
        entity.setNoAllergyIsOffline(cursor.getShort(offset + 15) != 0);
        entity.setIsLocalOnly(cursor.getShort(offset + 16) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Client entity, long rowId) {
        // Receives SQLite's row id, which for an INTEGER PRIMARY KEY column is the new CLIENT_ID.
        // For example, inserting with a null id and getting row id 42 leaves getClientId() equal
        // to 42.
        entity.setClientId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Client entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getClientId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Client entity) {
        // Unlike getKey, this expects a non-null entity; a Client whose id is null counts as
        // having no key.
        return entity.getClientId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class run updates and refreshes on Client rows, which locate the row
        // by its primary key.
        return true;
    }

}
