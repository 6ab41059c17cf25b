/*
 * Maps Contact entities to and from the CONTACT table through greenDAO's AbstractDao, keyed by the
 * Long clientContactId. Properties fixes each field's column position. createTable and dropTable
 * manage the schema, the two bindValues overloads write an entity's fields into statement
 * parameters in that order, and the two readEntity methods read them back from a cursor at the
 * same positions. The two DateTime fields pass through their own DateTimeConverter as long values,
 * the five boolean flags are stored as 1 or 0, and the key is copied from the insert row id.
 * attachEntity hands each attached entity the DaoSession kept by the second constructor.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.Contact;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.joda.time.DateTime;

/**
 * DAO for table "CONTACT".
 */
public class ContactDao extends AbstractDao<Contact, Long> {

    /**
     * Table name used by the base class; it must match the quoted name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "CONTACT";

    /**
     * Properties of entity Contact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 24 are the column positions in createTable and the cursor offsets in
         * readEntity; bind indices are ordinal plus one.
         */
        public final static Property ClientContactId = new Property(0, Long.class, "clientContactId", true, "CLIENT_CONTACT_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property ContactTypeName = new Property(2, String.class, "contactTypeName", false, "CONTACT_TYPE_NAME");
        public final static Property ContactTypeId = new Property(3, Long.class, "contactTypeId", false, "CONTACT_TYPE_ID");
        public final static Property Relationship = new Property(4, String.class, "relationship", false, "RELATIONSHIP");
        public final static Property AgencyName = new Property(5, String.class, "agencyName", false, "AGENCY_NAME");
        public final static Property AgencyId = new Property(6, Long.class, "agencyId", false, "AGENCY_ID");
        public final static Property Phone = new Property(7, String.class, "phone", false, "PHONE");
        public final static Property PhoneMobile = new Property(8, String.class, "phoneMobile", false, "PHONE_MOBILE");
        public final static Property PhoneAlternative = new Property(9, String.class, "phoneAlternative", false, "PHONE_ALTERNATIVE");
        public final static Property Email = new Property(10, String.class, "email", false, "EMAIL");
        public final static Property Address1 = new Property(11, String.class, "address1", false, "ADDRESS1");
        public final static Property Address2 = new Property(12, String.class, "address2", false, "ADDRESS2");
        public final static Property City = new Property(13, String.class, "city", false, "CITY");
        public final static Property StateAbbreviation = new Property(14, String.class, "stateAbbreviation", false, "STATE_ABBREVIATION");
        public final static Property ZipCode = new Property(15, String.class, "zipCode", false, "ZIP_CODE");
        /**
         * Primitive boolean, so its column is NOT NULL and the flag is bound on every write as 1
         * or 0, never left NULL.
         */
        public final static Property IsAbleToReleaseInformation = new Property(16, boolean.class, "isAbleToReleaseInformation", false, "IS_ABLE_TO_RELEASE_INFORMATION");
        /**
         * Typed Long although the entity field is a DateTime, because the column holds the long
         * that dateReleasedInfoStartsConverter produces.
         */
        public final static Property DateReleasedInfoStarts = new Property(17, Long.class, "dateReleasedInfoStarts", false, "DATE_RELEASED_INFO_STARTS");
        public final static Property DateReleasedInfoExpires = new Property(18, Long.class, "dateReleasedInfoExpires", false, "DATE_RELEASED_INFO_EXPIRES");
        public final static Property Notes = new Property(19, String.class, "notes", false, "NOTES");
        public final static Property IsOffline = new Property(20, boolean.class, "isOffline", false, "IS_OFFLINE");
        public final static Property IsEdited = new Property(21, boolean.class, "isEdited", false, "IS_EDITED");
        public final static Property IsDeleted = new Property(22, boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property IsMobileVisitDestAddress = new Property(23, boolean.class, "isMobileVisitDestAddress", false, "IS_MOBILE_VISIT_DEST_ADDRESS");
        /**
         * Nullable Long, unlike the flags above; its column has no NOT NULL constraint and a null
         * value is left unbound.
         */
        public final static Property ClientId = new Property(24, Long.class, "clientId", false, "CLIENT_ID");
    }

    /**
     * Each DateTime property has its own converter, used both when binding and when reading that
     * column, so one column's values always go through the same instance.
     */
    private final DateTimeConverter dateReleasedInfoStartsConverter = new DateTimeConverter();
    private final DateTimeConverter dateReleasedInfoExpiresConverter = new DateTimeConverter();

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes that null
     * to each entity.
     */
    private DaoSession daoSession;

    public ContactDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes both to the base class and to the local field that attachEntity reads.
     */
    public ContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "CONTACT" (...),
        // so running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Property ordinals, the bind indices in both bindValues
        // overloads and the cursor offsets in both readEntity methods. INTEGER PRIMARY KEY makes
        // CLIENT_CONTACT_ID the SQLite row id, and the five flag columns are NOT NULL because they
        // map to primitive booleans.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT\" (" + //
                "\"CLIENT_CONTACT_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: clientContactId
                "\"NAME\" TEXT," + // 1: name
                "\"CONTACT_TYPE_NAME\" TEXT," + // 2: contactTypeName
                "\"CONTACT_TYPE_ID\" INTEGER," + // 3: contactTypeId
                "\"RELATIONSHIP\" TEXT," + // 4: relationship
                "\"AGENCY_NAME\" TEXT," + // 5: agencyName
                "\"AGENCY_ID\" INTEGER," + // 6: agencyId
                "\"PHONE\" TEXT," + // 7: phone
                "\"PHONE_MOBILE\" TEXT," + // 8: phoneMobile
                "\"PHONE_ALTERNATIVE\" TEXT," + // 9: phoneAlternative
                "\"EMAIL\" TEXT," + // 10: email
                "\"ADDRESS1\" TEXT," + // 11: address1
                "\"ADDRESS2\" TEXT," + // 12: address2
                "\"CITY\" TEXT," + // 13: city
                "\"STATE_ABBREVIATION\" TEXT," + // 14: stateAbbreviation
                "\"ZIP_CODE\" TEXT," + // 15: zipCode
                "\"IS_ABLE_TO_RELEASE_INFORMATION\" INTEGER NOT NULL ," + // 16: isAbleToReleaseInformation
                "\"DATE_RELEASED_INFO_STARTS\" INTEGER," + // 17: dateReleasedInfoStarts
                "\"DATE_RELEASED_INFO_EXPIRES\" INTEGER," + // 18: dateReleasedInfoExpires
                "\"NOTES\" TEXT," + // 19: notes
                "\"IS_OFFLINE\" INTEGER NOT NULL ," + // 20: isOffline
                "\"IS_EDITED\" INTEGER NOT NULL ," + // 21: isEdited
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 22: isDeleted
                "\"IS_MOBILE_VISIT_DEST_ADDRESS\" INTEGER NOT NULL ," + // 23: isMobileVisitDestAddress
                "\"CLIENT_ID\" INTEGER);"); // 24: clientId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error; true
        // makes it do nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Contact entity) {
        // Every parameter is reset before binding, and each nullable field below is bound only
        // when present, so an absent value leaves its parameter unbound and SQLite stores NULL.
        stmt.clearBindings();

        // Index 1 is the key. When it is null, AUTOINCREMENT assigns a new id on insert, and
        // updateKeyAfterInsert copies that id back to the entity.
        Long clientContactId = entity.getClientContactId();
        if (clientContactId != null) {
            stmt.bindLong(1, clientContactId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String contactTypeName = entity.getContactTypeName();
        if (contactTypeName != null) {
            stmt.bindString(3, contactTypeName);
        }

        Long contactTypeId = entity.getContactTypeId();
        if (contactTypeId != null) {
            stmt.bindLong(4, contactTypeId);
        }

        String relationship = entity.getRelationship();
        if (relationship != null) {
            stmt.bindString(5, relationship);
        }

        String agencyName = entity.getAgencyName();
        if (agencyName != null) {
            stmt.bindString(6, agencyName);
        }

        Long agencyId = entity.getAgencyId();
        if (agencyId != null) {
            stmt.bindLong(7, agencyId);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(8, phone);
        }

        String phoneMobile = entity.getPhoneMobile();
        if (phoneMobile != null) {
            stmt.bindString(9, phoneMobile);
        }

        String phoneAlternative = entity.getPhoneAlternative();
        if (phoneAlternative != null) {
            stmt.bindString(10, phoneAlternative);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(11, email);
        }

        String address1 = entity.getAddress1();
        if (address1 != null) {
            stmt.bindString(12, address1);
        }

        String address2 = entity.getAddress2();
        if (address2 != null) {
            stmt.bindString(13, address2);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(14, city);
        }

        String stateAbbreviation = entity.getStateAbbreviation();
        if (stateAbbreviation != null) {
            stmt.bindString(15, stateAbbreviation);
        }

        String zipCode = entity.getZipCode();
        if (zipCode != null) {
            stmt.bindString(16, zipCode);
        }
        // Bound unconditionally: true becomes 1 and false becomes 0, which fits the NOT NULL
        // column.
        stmt.bindLong(17, entity.getIsAbleToReleaseInformation() ? 1L: 0L);

        DateTime dateReleasedInfoStarts = entity.getDateReleasedInfoStarts();
        if (dateReleasedInfoStarts != null) {
            // The converter's result is bound as a long. A null DateTime skips the converter
            // entirely, so the converter is never handed null.
            stmt.bindLong(18, dateReleasedInfoStartsConverter.convertToDatabaseValue(dateReleasedInfoStarts));
        }

        DateTime dateReleasedInfoExpires = entity.getDateReleasedInfoExpires();
        if (dateReleasedInfoExpires != null) {
            stmt.bindLong(19, dateReleasedInfoExpiresConverter.convertToDatabaseValue(dateReleasedInfoExpires));
        }

        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(20, notes);
        }
        // Bind indices 21 to 24 are ordinals 20 to 23 plus one, and like index 17 they are always
        // bound.
        stmt.bindLong(21, entity.getIsOffline() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsEdited() ? 1L: 0L);
        stmt.bindLong(23, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(24, entity.getIsMobileVisitDestAddress() ? 1L: 0L);

        // Last parameter, index 25, matching the last column in createTable.
        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(25, clientId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Contact entity) {
        // Same bindings as the DatabaseStatement overload, but on Android's SQLiteStatement. Any
        // column added, removed or reordered has to change both overloads identically, or the two
        // statement paths write different rows.
        stmt.clearBindings();

        Long clientContactId = entity.getClientContactId();
        if (clientContactId != null) {
            stmt.bindLong(1, clientContactId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String contactTypeName = entity.getContactTypeName();
        if (contactTypeName != null) {
            stmt.bindString(3, contactTypeName);
        }

        Long contactTypeId = entity.getContactTypeId();
        if (contactTypeId != null) {
            stmt.bindLong(4, contactTypeId);
        }

        String relationship = entity.getRelationship();
        if (relationship != null) {
            stmt.bindString(5, relationship);
        }

        String agencyName = entity.getAgencyName();
        if (agencyName != null) {
            stmt.bindString(6, agencyName);
        }

        Long agencyId = entity.getAgencyId();
        if (agencyId != null) {
            stmt.bindLong(7, agencyId);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(8, phone);
        }

        String phoneMobile = entity.getPhoneMobile();
        if (phoneMobile != null) {
            stmt.bindString(9, phoneMobile);
        }

        String phoneAlternative = entity.getPhoneAlternative();
        if (phoneAlternative != null) {
            stmt.bindString(10, phoneAlternative);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(11, email);
        }

        String address1 = entity.getAddress1();
        if (address1 != null) {
            stmt.bindString(12, address1);
        }

        String address2 = entity.getAddress2();
        if (address2 != null) {
            stmt.bindString(13, address2);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(14, city);
        }

        String stateAbbreviation = entity.getStateAbbreviation();
        if (stateAbbreviation != null) {
            stmt.bindString(15, stateAbbreviation);
        }

        String zipCode = entity.getZipCode();
        if (zipCode != null) {
            stmt.bindString(16, zipCode);
        }
        stmt.bindLong(17, entity.getIsAbleToReleaseInformation() ? 1L: 0L);

        DateTime dateReleasedInfoStarts = entity.getDateReleasedInfoStarts();
        if (dateReleasedInfoStarts != null) {
            stmt.bindLong(18, dateReleasedInfoStartsConverter.convertToDatabaseValue(dateReleasedInfoStarts));
        }

        DateTime dateReleasedInfoExpires = entity.getDateReleasedInfoExpires();
        if (dateReleasedInfoExpires != null) {
            stmt.bindLong(19, dateReleasedInfoExpiresConverter.convertToDatabaseValue(dateReleasedInfoExpires));
        }

        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(20, notes);
        }
        stmt.bindLong(21, entity.getIsOffline() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsEdited() ? 1L: 0L);
        stmt.bindLong(23, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(24, entity.getIsMobileVisitDestAddress() ? 1L: 0L);

        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(25, clientId);
        }
    }

    /**
     * Runs the base class attachment first, then gives the entity this DAO's session through
     * __setDaoSession.
     */
    @Override
    protected final void attachEntity(Contact entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset; the isNull check returns null for a NULL
        // key so it stays distinct from a real id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Contact readEntity(Cursor cursor, int offset) {
        // Builds a new Contact from columns offset through offset + 24 in constructor argument
        // order; offset is non-zero when these columns follow others in a wider row. Flag columns
        // use getShort(...) != 0 with no null check, since they are NOT NULL, so a stored 1 gives
        // true and 0 gives false. DateTime columns reach their converter only when not NULL, so a
        // missing date stays null.
        Contact entity = new Contact( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // clientContactId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contactTypeName
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // contactTypeId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // relationship
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // agencyName
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // agencyId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // phone
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // phoneMobile
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // phoneAlternative
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // email
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // address1
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // address2
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // city
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // stateAbbreviation
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // zipCode
            cursor.getShort(offset + 16) != 0, // isAbleToReleaseInformation
            cursor.isNull(offset + 17) ? null : dateReleasedInfoStartsConverter.convertToEntityProperty(cursor.getLong(offset + 17)), // dateReleasedInfoStarts
            cursor.isNull(offset + 18) ? null : dateReleasedInfoExpiresConverter.convertToEntityProperty(cursor.getLong(offset + 18)), // dateReleasedInfoExpires
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // notes
            cursor.getShort(offset + 20) != 0, // isOffline
            cursor.getShort(offset + 21) != 0, // isEdited
            cursor.getShort(offset + 22) != 0, // isDeleted
            cursor.getShort(offset + 23) != 0, // isMobileVisitDestAddress
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24) // clientId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Contact entity, int offset) {
        // Overwrites every field of an existing entity in place, including the key, using the same
        // offsets as the constructor-based readEntity; the two methods must be changed together.
        entity.setClientContactId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContactTypeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContactTypeId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setRelationship(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAgencyName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAgencyId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setPhone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhoneMobile(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPhoneAlternative(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEmail(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAddress1(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAddress2(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCity(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStateAbbreviation(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setZipCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // NOT NULL flag column, so there is no isNull check; any non-zero stored value reads as
        // true.
        entity.setIsAbleToReleaseInformation(cursor.getShort(offset + 16) != 0);
        entity.setDateReleasedInfoStarts(cursor.isNull(offset + 17) ? null : dateReleasedInfoStartsConverter.convertToEntityProperty(cursor.getLong(offset + 17)));
        entity.setDateReleasedInfoExpires(cursor.isNull(offset + 18) ? null : dateReleasedInfoExpiresConverter.convertToEntityProperty(cursor.getLong(offset + 18)));
        entity.setNotes(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIsOffline(cursor.getShort(offset + 20) != 0);
        entity.setIsEdited(cursor.getShort(offset + 21) != 0);
        entity.setIsDeleted(cursor.getShort(offset + 22) != 0);
        entity.setIsMobileVisitDestAddress(cursor.getShort(offset + 23) != 0);
        entity.setClientId(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Contact entity, long rowId) {
        // rowId is the row id SQLite assigned on insert, and CLIENT_CONTACT_ID is that row id. For
        // example, an entity inserted with a null id that lands in row 42 ends up with
        // clientContactId 42.
        entity.setClientContactId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Contact entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getClientContactId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Contact entity) {
        // Unlike getKey, this dereferences entity without a check, so callers must pass a non-null
        // entity. It is true once an id is present, whether the caller set it or
        // updateKeyAfterInsert did.
        return entity.getClientContactId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to the base class that loaded Contact objects can be updated, which the in-place
        // readEntity overload and its setters support.
        return true;
    }

}
