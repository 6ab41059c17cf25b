/*
 * Maps ClientDependent objects to and from the CLIENT_DEPENDENT SQLite table through greenDAO's
 * AbstractDao, which calls the bind methods when writing and the read methods when turning cursor
 * rows into objects. Every mapping depends on one shared column order. Properties ordinal n is SQL
 * parameter n+1 when binding and cursor column offset+n when reading, and createTable declares the
 * columns in that same order. Six DateTime fields pass through their own DateTimeConverter
 * instances on the way in and out. Besides plain row access, the class fetches a client's
 * dependents with a cached parameterised query, and runs "deep" loads that join CLIENT twice so a
 * dependent comes back with both linked clients filled in.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.ClientDependent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;

/** 
 * DAO for table "CLIENT_DEPENDENT".
*/
public class ClientDependentDao extends AbstractDao<ClientDependent, Long> {

    /**
     * Table name as used by greenDAO; the CREATE, DROP and deep SELECT statements below spell the
     * name out themselves, so changing it here alone would not rename the table in them.
     */
    public static final String TABLENAME = "CLIENT_DEPENDENT";

    /**
     * Properties of entity ClientDependent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in every row and in the bind order. Only
         * DependentId is flagged as the primary key, and it is a nullable Long so a new row can be
         * inserted without one.
         */
        public final static Property DependentId = new Property(0, Long.class, "dependentId", true, "DEPENDENT_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property RelationType = new Property(2, String.class, "relationType", false, "RELATION_TYPE");
        /**
         * Date properties are declared as Long because their DateTime values are stored, through a
         * converter, in INTEGER columns.
         */
        public final static Property DateOfBirth = new Property(3, Long.class, "dateOfBirth", false, "DATE_OF_BIRTH");
        public final static Property DateOfDeath = new Property(4, Long.class, "dateOfDeath", false, "DATE_OF_DEATH");
        public final static Property Phone = new Property(5, String.class, "phone", false, "PHONE");
        public final static Property Phone2 = new Property(6, String.class, "phone2", false, "PHONE2");
        public final static Property Address1 = new Property(7, String.class, "address1", false, "ADDRESS1");
        public final static Property Address2 = new Property(8, String.class, "address2", false, "ADDRESS2");
        public final static Property City = new Property(9, String.class, "city", false, "CITY");
        public final static Property StateAbbreviation = new Property(10, String.class, "stateAbbreviation", false, "STATE_ABBREVIATION");
        public final static Property ZipCode = new Property(11, String.class, "zipCode", false, "ZIP_CODE");
        /**
         * Boolean properties use the primitive type, so they are never null and are always stored
         * as 0 or 1 in NOT NULL columns.
         */
        public final static Property IsPrimaryCareGiver = new Property(12, boolean.class, "isPrimaryCareGiver", false, "IS_PRIMARY_CARE_GIVER");
        public final static Property IsDependent = new Property(13, boolean.class, "isDependent", false, "IS_DEPENDENT");
        public final static Property IsWithRightsTerminated = new Property(14, boolean.class, "isWithRightsTerminated", false, "IS_WITH_RIGHTS_TERMINATED");
        public final static Property IsEnrolledWithVo = new Property(15, boolean.class, "isEnrolledWithVo", false, "IS_ENROLLED_WITH_VO");
        public final static Property IsLivingAtHome = new Property(16, boolean.class, "isLivingAtHome", false, "IS_LIVING_AT_HOME");
        public final static Property IsRemovedFromHome = new Property(17, boolean.class, "isRemovedFromHome", false, "IS_REMOVED_FROM_HOME");
        public final static Property IsAbleToReleaseInformation = new Property(18, boolean.class, "isAbleToReleaseInformation", false, "IS_ABLE_TO_RELEASE_INFORMATION");
        public final static Property DateReleasedInfoStarts = new Property(19, Long.class, "dateReleasedInfoStarts", false, "DATE_RELEASED_INFO_STARTS");
        public final static Property DateReleasedInfoExpires = new Property(20, Long.class, "dateReleasedInfoExpires", false, "DATE_RELEASED_INFO_EXPIRES");
        public final static Property IsGuarantor = new Property(21, boolean.class, "isGuarantor", false, "IS_GUARANTOR");
        public final static Property Note = new Property(22, String.class, "note", false, "NOTE");
        public final static Property DateGuarantorStarts = new Property(23, Long.class, "dateGuarantorStarts", false, "DATE_GUARANTOR_STARTS");
        public final static Property DateGuarantorEnds = new Property(24, Long.class, "dateGuarantorEnds", false, "DATE_GUARANTOR_ENDS");
        public final static Property IsOffline = new Property(25, boolean.class, "IsOffline", false, "IS_OFFLINE");
        public final static Property IsEdited = new Property(26, boolean.class, "IsEdited", false, "IS_EDITED");
        public final static Property IsDeleted = new Property(27, boolean.class, "IsDeleted", false, "IS_DELETED");
        public final static Property IsMobileVisitDestAddress = new Property(28, boolean.class, "isMobileVisitDestAddress", false, "IS_MOBILE_VISIT_DEST_ADDRESS");
        /**
         * ClientId and DependentClientId are the two columns the deep select joins against
         * CLIENT.CLIENT_ID; ClientId is also the filter for the family-member query.
         */
        public final static Property ClientId = new Property(29, Long.class, "clientId", false, "CLIENT_ID");
        public final static Property DependentClientId = new Property(30, Long.class, "dependentClientId", false, "DEPENDENT_CLIENT_ID");
    }

    /**
     * There is one converter per DateTime column, used in both directions: convertToDatabaseValue
     * when binding and convertToEntityProperty when reading. A date only reaches its converter
     * when its value is non-null, so these converters never receive null from this class.
     */
    private final DateTimeConverter dateOfBirthConverter = new DateTimeConverter();
    private final DateTimeConverter dateOfDeathConverter = new DateTimeConverter();
    private final DateTimeConverter dateReleasedInfoStartsConverter = new DateTimeConverter();
    private final DateTimeConverter dateReleasedInfoExpiresConverter = new DateTimeConverter();
    private final DateTimeConverter dateGuarantorStartsConverter = new DateTimeConverter();
    private final DateTimeConverter dateGuarantorEndsConverter = new DateTimeConverter();

    /**
     * Stays null when the config-only constructor is used; attachEntity, getSelectDeep and
     * loadCurrentDeep all read it, so deep loading needs the two-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call of _queryClient_FamilyMembers and reused afterwards; its creation is
     * guarded by this DAO's monitor.
     */
    private Query<ClientDependent> client_FamilyMembersQuery;

    public ClientDependentDao(DaoConfig config) {
        super(config);
    }
    
    public ClientDependentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Keeping the session lets this DAO reach ClientDao for the deep joins and hand the
        // session to the entities it attaches.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so it can
        // run against a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column list must stay in the exact order of the Properties ordinals, because the
        // bind and read methods address columns by position, not by name. AUTOINCREMENT on
        // DEPENDENT_ID lets SQLite assign the key when it is bound as null.
        db.execSQL("CREATE TABLE " + constraint + "\"CLIENT_DEPENDENT\" (" + //
                "\"DEPENDENT_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dependentId
                "\"NAME\" TEXT," + // 1: name
                "\"RELATION_TYPE\" TEXT," + // 2: relationType
                "\"DATE_OF_BIRTH\" INTEGER," + // 3: dateOfBirth
                "\"DATE_OF_DEATH\" INTEGER," + // 4: dateOfDeath
                "\"PHONE\" TEXT," + // 5: phone
                "\"PHONE2\" TEXT," + // 6: phone2
                "\"ADDRESS1\" TEXT," + // 7: address1
                "\"ADDRESS2\" TEXT," + // 8: address2
                "\"CITY\" TEXT," + // 9: city
                "\"STATE_ABBREVIATION\" TEXT," + // 10: stateAbbreviation
                "\"ZIP_CODE\" TEXT," + // 11: zipCode
                "\"IS_PRIMARY_CARE_GIVER\" INTEGER NOT NULL ," + // 12: isPrimaryCareGiver
                "\"IS_DEPENDENT\" INTEGER NOT NULL ," + // 13: isDependent
                "\"IS_WITH_RIGHTS_TERMINATED\" INTEGER NOT NULL ," + // 14: isWithRightsTerminated
                "\"IS_ENROLLED_WITH_VO\" INTEGER NOT NULL ," + // 15: isEnrolledWithVo
                "\"IS_LIVING_AT_HOME\" INTEGER NOT NULL ," + // 16: isLivingAtHome
                "\"IS_REMOVED_FROM_HOME\" INTEGER NOT NULL ," + // 17: isRemovedFromHome
                "\"IS_ABLE_TO_RELEASE_INFORMATION\" INTEGER NOT NULL ," + // 18: isAbleToReleaseInformation
                "\"DATE_RELEASED_INFO_STARTS\" INTEGER," + // 19: dateReleasedInfoStarts
                "\"DATE_RELEASED_INFO_EXPIRES\" INTEGER," + // 20: dateReleasedInfoExpires
                "\"IS_GUARANTOR\" INTEGER NOT NULL ," + // 21: isGuarantor
                "\"NOTE\" TEXT," + // 22: note
                "\"DATE_GUARANTOR_STARTS\" INTEGER," + // 23: dateGuarantorStarts
                "\"DATE_GUARANTOR_ENDS\" INTEGER," + // 24: dateGuarantorEnds
                "\"IS_OFFLINE\" INTEGER NOT NULL ," + // 25: IsOffline
                "\"IS_EDITED\" INTEGER NOT NULL ," + // 26: IsEdited
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 27: IsDeleted
                "\"IS_MOBILE_VISIT_DEST_ADDRESS\" INTEGER NOT NULL ," + // 28: isMobileVisitDestAddress
                "\"CLIENT_ID\" INTEGER," + // 29: clientId
                "\"DEPENDENT_CLIENT_ID\" INTEGER);"); // 30: dependentClientId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLIENT_DEPENDENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClientDependent entity) {
        // Clearing first matters because the statement is reused between rows. A null field is
        // simply not bound below, so without this step it would keep the previous entity's value
        // instead of becoming SQL NULL.
        stmt.clearBindings();
 
        Long dependentId = entity.getDependentId();
        if (dependentId != null) {
            // A null id stays unbound, so the insert writes NULL into the AUTOINCREMENT key and
            // SQLite picks the next row id.
            stmt.bindLong(1, dependentId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String relationType = entity.getRelationType();
        if (relationType != null) {
            stmt.bindString(3, relationType);
        }
 
        DateTime dateOfBirth = entity.getDateOfBirth();
        if (dateOfBirth != null) {
            // Only non-null dates reach the converter; a null date leaves parameter 4 unbound, and
            // DATE_OF_BIRTH is therefore NULL.
            stmt.bindLong(4, dateOfBirthConverter.convertToDatabaseValue(dateOfBirth));
        }
 
        DateTime dateOfDeath = entity.getDateOfDeath();
        if (dateOfDeath != null) {
            stmt.bindLong(5, dateOfDeathConverter.convertToDatabaseValue(dateOfDeath));
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
 
        String phone2 = entity.getPhone2();
        if (phone2 != null) {
            stmt.bindString(7, phone2);
        }
 
        String address1 = entity.getAddress1();
        if (address1 != null) {
            stmt.bindString(8, address1);
        }
 
        String address2 = entity.getAddress2();
        if (address2 != null) {
            stmt.bindString(9, address2);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(10, city);
        }
 
        String stateAbbreviation = entity.getStateAbbreviation();
        if (stateAbbreviation != null) {
            stmt.bindString(11, stateAbbreviation);
        }
 
        String zipCode = entity.getZipCode();
        if (zipCode != null) {
            stmt.bindString(12, zipCode);
        }
        // Booleans are always bound, as 1 for true and 0 for false, which satisfies the NOT NULL
        // constraint on these columns; for example, isPrimaryCareGiver true binds 1 at parameter
        // 13.
        stmt.bindLong(13, entity.getIsPrimaryCareGiver() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsDependent() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsWithRightsTerminated() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsEnrolledWithVo() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsLivingAtHome() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsRemovedFromHome() ? 1L: 0L);
        stmt.bindLong(19, entity.getIsAbleToReleaseInformation() ? 1L: 0L);
 
        DateTime dateReleasedInfoStarts = entity.getDateReleasedInfoStarts();
        if (dateReleasedInfoStarts != null) {
            stmt.bindLong(20, dateReleasedInfoStartsConverter.convertToDatabaseValue(dateReleasedInfoStarts));
        }
 
        DateTime dateReleasedInfoExpires = entity.getDateReleasedInfoExpires();
        if (dateReleasedInfoExpires != null) {
            stmt.bindLong(21, dateReleasedInfoExpiresConverter.convertToDatabaseValue(dateReleasedInfoExpires));
        }
        stmt.bindLong(22, entity.getIsGuarantor() ? 1L: 0L);
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(23, note);
        }
 
        DateTime dateGuarantorStarts = entity.getDateGuarantorStarts();
        if (dateGuarantorStarts != null) {
            stmt.bindLong(24, dateGuarantorStartsConverter.convertToDatabaseValue(dateGuarantorStarts));
        }
 
        DateTime dateGuarantorEnds = entity.getDateGuarantorEnds();
        if (dateGuarantorEnds != null) {
            stmt.bindLong(25, dateGuarantorEndsConverter.convertToDatabaseValue(dateGuarantorEnds));
        }
        stmt.bindLong(26, entity.getIsOffline() ? 1L: 0L);
        stmt.bindLong(27, entity.getIsEdited() ? 1L: 0L);
        stmt.bindLong(28, entity.getIsDeleted() ? 1L: 0L);
        // Parameters follow ordinal plus one, so IsMobileVisitDestAddress, with ordinal 28, is
        // parameter 29.
        stmt.bindLong(29, entity.getIsMobileVisitDestAddress() ? 1L: 0L);
 
        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(30, clientId);
        }
 
        Long dependentClientId = entity.getDependentClientId();
        if (dependentClientId != null) {
            // Parameter 31 is the last of the 31 columns. Adding a property means adding a bind
            // here, in the other overload, in both readEntity methods and in createTable, all at
            // the same position.
            stmt.bindLong(31, dependentClientId);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but against the Android SQLiteStatement
     * type. The two must bind identical indexes and values, or rows written through the two paths
     * would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClientDependent entity) {
        stmt.clearBindings();
 
        Long dependentId = entity.getDependentId();
        if (dependentId != null) {
            stmt.bindLong(1, dependentId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String relationType = entity.getRelationType();
        if (relationType != null) {
            stmt.bindString(3, relationType);
        }
 
        DateTime dateOfBirth = entity.getDateOfBirth();
        if (dateOfBirth != null) {
            stmt.bindLong(4, dateOfBirthConverter.convertToDatabaseValue(dateOfBirth));
        }
 
        DateTime dateOfDeath = entity.getDateOfDeath();
        if (dateOfDeath != null) {
            stmt.bindLong(5, dateOfDeathConverter.convertToDatabaseValue(dateOfDeath));
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
 
        String phone2 = entity.getPhone2();
        if (phone2 != null) {
            stmt.bindString(7, phone2);
        }
 
        String address1 = entity.getAddress1();
        if (address1 != null) {
            stmt.bindString(8, address1);
        }
 
        String address2 = entity.getAddress2();
        if (address2 != null) {
            stmt.bindString(9, address2);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(10, city);
        }
 
        String stateAbbreviation = entity.getStateAbbreviation();
        if (stateAbbreviation != null) {
            stmt.bindString(11, stateAbbreviation);
        }
 
        String zipCode = entity.getZipCode();
        if (zipCode != null) {
            stmt.bindString(12, zipCode);
        }
        stmt.bindLong(13, entity.getIsPrimaryCareGiver() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsDependent() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsWithRightsTerminated() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsEnrolledWithVo() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsLivingAtHome() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsRemovedFromHome() ? 1L: 0L);
        stmt.bindLong(19, entity.getIsAbleToReleaseInformation() ? 1L: 0L);
 
        DateTime dateReleasedInfoStarts = entity.getDateReleasedInfoStarts();
        if (dateReleasedInfoStarts != null) {
            stmt.bindLong(20, dateReleasedInfoStartsConverter.convertToDatabaseValue(dateReleasedInfoStarts));
        }
 
        DateTime dateReleasedInfoExpires = entity.getDateReleasedInfoExpires();
        if (dateReleasedInfoExpires != null) {
            stmt.bindLong(21, dateReleasedInfoExpiresConverter.convertToDatabaseValue(dateReleasedInfoExpires));
        }
        stmt.bindLong(22, entity.getIsGuarantor() ? 1L: 0L);
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(23, note);
        }
 
        DateTime dateGuarantorStarts = entity.getDateGuarantorStarts();
        if (dateGuarantorStarts != null) {
            stmt.bindLong(24, dateGuarantorStartsConverter.convertToDatabaseValue(dateGuarantorStarts));
        }
 
        DateTime dateGuarantorEnds = entity.getDateGuarantorEnds();
        if (dateGuarantorEnds != null) {
            stmt.bindLong(25, dateGuarantorEndsConverter.convertToDatabaseValue(dateGuarantorEnds));
        }
        stmt.bindLong(26, entity.getIsOffline() ? 1L: 0L);
        stmt.bindLong(27, entity.getIsEdited() ? 1L: 0L);
        stmt.bindLong(28, entity.getIsDeleted() ? 1L: 0L);
        stmt.bindLong(29, entity.getIsMobileVisitDestAddress() ? 1L: 0L);
 
        Long clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindLong(30, clientId);
        }
 
        Long dependentClientId = entity.getDependentClientId();
        if (dependentClientId != null) {
            stmt.bindLong(31, dependentClientId);
        }
    }

    @Override
    protected final void attachEntity(ClientDependent entity) {
        // After the base class registers the entity, it is given this DAO's session, which is null
        // when the config-only constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset, so the same method works for a plain row and for
        // a joined row where this table's columns start later.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ClientDependent readEntity(Cursor cursor, int offset) {
        // Arguments must follow the ClientDependent constructor's parameter order, which here
        // mirrors the column order. A NULL date or id becomes a Java null, while a NOT NULL
        // boolean column is read as a short and any non-zero value means true.
        ClientDependent entity = new ClientDependent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dependentId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // relationType
            cursor.isNull(offset + 3) ? null : dateOfBirthConverter.convertToEntityProperty(cursor.getLong(offset + 3)), // dateOfBirth
            cursor.isNull(offset + 4) ? null : dateOfDeathConverter.convertToEntityProperty(cursor.getLong(offset + 4)), // dateOfDeath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // phone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // phone2
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // address1
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // address2
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // city
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // stateAbbreviation
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // zipCode
            cursor.getShort(offset + 12) != 0, // isPrimaryCareGiver
            cursor.getShort(offset + 13) != 0, // isDependent
            cursor.getShort(offset + 14) != 0, // isWithRightsTerminated
            cursor.getShort(offset + 15) != 0, // isEnrolledWithVo
            cursor.getShort(offset + 16) != 0, // isLivingAtHome
            cursor.getShort(offset + 17) != 0, // isRemovedFromHome
            cursor.getShort(offset + 18) != 0, // isAbleToReleaseInformation
            cursor.isNull(offset + 19) ? null : dateReleasedInfoStartsConverter.convertToEntityProperty(cursor.getLong(offset + 19)), // dateReleasedInfoStarts
            cursor.isNull(offset + 20) ? null : dateReleasedInfoExpiresConverter.convertToEntityProperty(cursor.getLong(offset + 20)), // dateReleasedInfoExpires
            cursor.getShort(offset + 21) != 0, // isGuarantor
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // note
            cursor.isNull(offset + 23) ? null : dateGuarantorStartsConverter.convertToEntityProperty(cursor.getLong(offset + 23)), // dateGuarantorStarts
            cursor.isNull(offset + 24) ? null : dateGuarantorEndsConverter.convertToEntityProperty(cursor.getLong(offset + 24)), // dateGuarantorEnds
            cursor.getShort(offset + 25) != 0, // IsOffline
            cursor.getShort(offset + 26) != 0, // IsEdited
            cursor.getShort(offset + 27) != 0, // IsDeleted
            cursor.getShort(offset + 28) != 0, // isMobileVisitDestAddress
            cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29), // clientId
            cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30) // dependentClientId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClientDependent entity, int offset) {
        // Refreshes an existing object in place instead of creating a new one, so every field,
        // including the key, is overwritten with the row's values.
        entity.setDependentId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRelationType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDateOfBirth(cursor.isNull(offset + 3) ? null : dateOfBirthConverter.convertToEntityProperty(cursor.getLong(offset + 3)));
        entity.setDateOfDeath(cursor.isNull(offset + 4) ? null : dateOfDeathConverter.convertToEntityProperty(cursor.getLong(offset + 4)));
        entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhone2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAddress1(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddress2(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCity(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStateAbbreviation(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setZipCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsPrimaryCareGiver(cursor.getShort(offset + 12) != 0);
        entity.setIsDependent(cursor.getShort(offset + 13) != 0);
        entity.setIsWithRightsTerminated(cursor.getShort(offset + 14) != 0);
        entity.setIsEnrolledWithVo(cursor.getShort(offset + 15) != 0);
        entity.setIsLivingAtHome(cursor.getShort(offset + 16) != 0);
        entity.setIsRemovedFromHome(cursor.getShort(offset + 17) != 0);
        entity.setIsAbleToReleaseInformation(cursor.getShort(offset + 18) != 0);
        entity.setDateReleasedInfoStarts(cursor.isNull(offset + 19) ? null : dateReleasedInfoStartsConverter.convertToEntityProperty(cursor.getLong(offset + 19)));
        entity.setDateReleasedInfoExpires(cursor.isNull(offset + 20) ? null : dateReleasedInfoExpiresConverter.convertToEntityProperty(cursor.getLong(offset + 20)));
        entity.setIsGuarantor(cursor.getShort(offset + 21) != 0);
        entity.setNote(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setDateGuarantorStarts(cursor.isNull(offset + 23) ? null : dateGuarantorStartsConverter.convertToEntityProperty(cursor.getLong(offset + 23)));
        entity.setDateGuarantorEnds(cursor.isNull(offset + 24) ? null : dateGuarantorEndsConverter.convertToEntityProperty(cursor.getLong(offset + 24)));
        entity.setIsOffline(cursor.getShort(offset + 25) != 0);
        entity.setIsEdited(cursor.getShort(offset + 26) != 0);
        entity.setIsDeleted(cursor.getShort(offset + 27) != 0);
        entity.setIsMobileVisitDestAddress(cursor.getShort(offset + 28) != 0);
        entity.setClientId(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setDependentClientId(cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ClientDependent entity, long rowId) {
        // Runs after an insert: if SQLite assigned row id 42, the entity's dependentId becomes 42
        // and 42 is returned as the key. This holds because DEPENDENT_ID is an INTEGER PRIMARY
        // KEY, which SQLite treats as the rowid itself.
        entity.setDependentId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ClientDependent entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getDependentId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(ClientDependent entity) {
        // An entity has a key only when dependentId is set; a fresh entity with a null id reports
        // false.
        return entity.getDependentId() != null;
    }

    /** @inheritdoc */    
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update operations on this entity type.
        return true;
    }
    
    /** Internal query to resolve the "familyMembers" to-many relationship of Client. */
    public List<ClientDependent> _queryClient_FamilyMembers(Long clientId) {
        // The query is built once under the DAO's lock, so two threads racing on the first call do
        // not both build it.
        synchronized (this) {
            if (client_FamilyMembersQuery == null) {
                QueryBuilder<ClientDependent> queryBuilder = queryBuilder();
                // The null here is only a placeholder; the real clientId is set as parameter 0 on
                // each call below.
                queryBuilder.where(Properties.ClientId.eq(null));
                client_FamilyMembersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance owned by the calling thread, so setting the
        // parameter does not disturb callers on other threads.
        Query<ClientDependent> query = client_FamilyMembersQuery.forCurrentThread();
        query.setParameter(0, clientId);
        // Returns the dependents whose CLIENT_ID equals the given id; no ORDER BY is added, so
        // their order is whatever SQLite yields.
        return query.list();
    }

    /**
     * Cached SQL prefix for deep queries, built on first use.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Column groups come in a fixed order: this table's columns under alias T, then the
            // CLIENT columns for the primary client under T0, then those for the dependent client
            // under T1. loadCurrentDeep reads them back in that same order.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getClientDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getClientDao().getAllColumns());
            builder.append(" FROM CLIENT_DEPENDENT T");
            // LEFT JOINs keep dependents whose CLIENT_ID or DEPENDENT_CLIENT_ID is null or matches
            // no client; in that case the joined columns come back as NULLs.
            builder.append(" LEFT JOIN CLIENT T0 ON T.\"CLIENT_ID\"=T0.\"CLIENT_ID\"");
            builder.append(" LEFT JOIN CLIENT T1 ON T.\"DEPENDENT_CLIENT_ID\"=T1.\"CLIENT_ID\"");
            // The trailing space lets callers append "WHERE ..." or another clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected ClientDependent loadCurrentDeep(Cursor cursor, boolean lock) {
        // The base row is read from column 0, then the offset moves past each column group. For
        // example, this table has 31 columns, so the first client's columns start at index 31 and
        // the second client's at 31 plus the CLIENT column count.
        ClientDependent entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // Reads the client joined as T0 from the current offset, using ClientDao's own column
        // mapping.
        entity.setClient(loadCurrentOther(daoSession.getClientDao(), cursor, offset));
        offset += daoSession.getClientDao().getAllColumns().length;

        // Reads the client joined as T1 from the advanced offset.
        entity.setDependentClient(loadCurrentOther(daoSession.getClientDao(), cursor, offset));

        return entity;    
    }

    public ClientDependent loadDeep(Long key) {
        // Loading by key this way needs exactly one primary-key column, which DependentId
        // provides.
        assertSinglePk();
        // A null key returns null without touching the database.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the equality test on T's primary-key column with a ? placeholder, which keyArray
        // fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument; SQLite converts it to a number when comparing it
        // with the INTEGER key column.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null, and more than one row throws with the row count, e.g. "Expected
            // unique result, but count was 2". A primary-key match should give zero or one row.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this single read is not already inside an identity-scope
            // lock, unlike the list loader below.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    

    /** Reads all available rows from the given cursor and returns a list of new ClientDependent objects. */
    public List<ClientDependent> loadAllDeepFromCursor(Cursor cursor) {
        // The list is presized to the row count; an empty cursor skips the loop and returns an
        // empty list without taking any lock.
        int count = cursor.getCount();
        List<ClientDependent> list = new ArrayList<ClientDependent>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and sized for every row up
            // front, which is why loadCurrentDeep is called with lock false inside it. The finally
            // block releases the lock even when a row fails to load.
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
     * Owns the cursor: it is closed after reading, whether reading succeeds or throws.
     */
    protected List<ClientDependent> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ClientDependent> queryDeep(String where, String... selectionArg) {
        // The where text is appended directly after the deep SELECT, so it must start with its own
        // keyword, e.g. "WHERE T.\"CLIENT_ID\"=?" with the id in selectionArg. Columns should be
        // qualified with T, T0 or T1, since both CLIENT joins share column names.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
