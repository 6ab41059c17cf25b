/*
 * Maps SaveAndSubmitRequest entities to and from the rows of one SQLite table for the greenDAO
 * framework. The static createTable and dropTable create and remove the table. The base
 * AbstractDao then calls bindValues to copy an entity's 31 fields into an insert or update
 * statement, readEntity and readKey to rebuild entities from cursor rows, and updateKeyAfterInsert
 * to store the generated row id back into the entity. Column order is the shared contract: the
 * Properties ordinals, the CREATE TABLE column list, the 1-based bind positions and the cursor
 * offsets must all agree, so adding or moving a field means editing every one of them together.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.SaveAndSubmitRequest;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.joda.time.DateTime;

/**
 * Entities are keyed by their nullable Long id, which stays null until an insert fills it in
 * through updateKeyAfterInsert.
 */
public class SaveAndSubmitRequestDao extends AbstractDao<SaveAndSubmitRequest, Long> {

    /**
     * Must match the quoted table name spelled out in createTable and dropTable, since those
     * statements write the name literally instead of using this constant.
     */
    public static final String TABLENAME = "SAVE_AND_SUBMIT_REQUEST";

    /**
     * Properties of entity SaveAndSubmitRequest.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal. Reads use column offset plus ordinal, and
         * writes use ordinal plus one as the bind position. For example, TimeIn has ordinal 4, so
         * it is read at offset + 4 and bound at position 5. Only Id carries the primary-key flag
         * true.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Declared with primitive long, unlike the wrapper types around it, to match the NOT NULL
         * column; bindValues binds it unconditionally and readEntity reads it without an isNull
         * check.
         */
        public final static Property ClientVisitTempId = new Property(1, long.class, "clientVisitTempId", false, "CLIENT_VISIT_TEMP_ID");
        public final static Property LocationId = new Property(2, Long.class, "locationId", false, "LOCATION_ID");
        public final static Property Passcode = new Property(3, String.class, "passcode", false, "PASSCODE");
        /**
         * TimeIn, TimeOut and SignatureDateTime are typed Long here because the column holds the
         * converted value; the entity exposes DateTime, and the converter fields bridge the two in
         * both directions.
         */
        public final static Property TimeIn = new Property(4, Long.class, "timeIn", false, "TIME_IN");
        public final static Property TimeOut = new Property(5, Long.class, "timeOut", false, "TIME_OUT");
        public final static Property DiagnosisId = new Property(6, Long.class, "diagnosisId", false, "DIAGNOSIS_ID");
        public final static Property RecipientId = new Property(7, Long.class, "recipientId", false, "RECIPIENT_ID");
        public final static Property EmLevel = new Property(8, Integer.class, "emLevel", false, "EM_LEVEL");
        public final static Property BillingGroupId = new Property(9, Long.class, "billingGroupId", false, "BILLING_GROUP_ID");
        public final static Property SupervisingPhysicianId = new Property(10, Long.class, "supervisingPhysicianId", false, "SUPERVISING_PHYSICIAN_ID");
        /**
         * Boolean properties live in INTEGER columns as 1 or 0, with NULL kept for a missing
         * value, so each of these flags has three possible states after a round trip.
         */
        public final static Property OverrideWSupervising = new Property(11, Boolean.class, "overrideWSupervising", false, "OVERRIDE_WSUPERVISING");
        public final static Property Cotherapist = new Property(12, Boolean.class, "cotherapist", false, "COTHERAPIST");
        public final static Property IsNonBillable = new Property(13, Boolean.class, "isNonBillable", false, "IS_NON_BILLABLE");
        public final static Property IsEmpOverride = new Property(14, Boolean.class, "isEmpOverride", false, "IS_EMP_OVERRIDE");
        public final static Property CreateERxGCode = new Property(15, Boolean.class, "createERxGCode", false, "CREATE_ERX_CODE");
        /**
         * The three Double properties map to REAL columns and are written with bindDouble and read
         * with getDouble.
         */
        public final static Property FlexOnRate = new Property(16, Double.class, "flexOnRate", false, "FLEX_ON_RATE");
        public final static Property FlexOnUnit = new Property(17, Double.class, "flexOnUnit", false, "FLEX_ON_UNIT");
        public final static Property FlexRatePerUnit = new Property(18, Double.class, "flexRatePerUnit", false, "FLEX_RATE_PER_UNIT");
        public final static Property ScheduleId = new Property(19, Long.class, "scheduleId", false, "SCHEDULE_ID");
        public final static Property IsOrphanVisit = new Property(20, Boolean.class, "isOrphanVisit", false, "IS_ORPHAN_VISIT");
        public final static Property FirstName = new Property(21, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(22, String.class, "lastName", false, "LAST_NAME");
        public final static Property GroupNotes = new Property(23, String.class, "groupNotes", false, "GROUP_NOTES");
        public final static Property SignSubLu1 = new Property(24, Integer.class, "signSubLu1", false, "SIGN_SUB_LU1");
        public final static Property SignSubLu2 = new Property(25, Integer.class, "signSubLu2", false, "SIGN_SUB_LU2");
        public final static Property SignSubLu3 = new Property(26, Integer.class, "signSubLu3", false, "SIGN_SUB_LU3");
        public final static Property SignSubLu4 = new Property(27, Integer.class, "signSubLu4", false, "SIGN_SUB_LU4");
        public final static Property InfoBlockingExceptionId = new Property(28, Long.class, "infoBlockingExceptionId", false, "INFO_BLOCKING_EXCEPTION_ID");
        public final static Property SignatureDateTime = new Property(29, Long.class, "SignatureDateTime", false, "SIGNATURE_DATE_TIME");
        /**
         * Primitive boolean and NOT NULL, like ClientVisitTempId, so every row carries 1 or 0 here
         * and never NULL.
         */
        public final static Property Synced = new Property(30, boolean.class, "synced", false, "SYNCED");
    }

    /**
     * There is one converter per DateTime column, and each is used only for its own column in both
     * bindValues overloads and both readEntity overloads.
     */
    private final DateTimeConverter timeInConverter = new DateTimeConverter();
    private final DateTimeConverter timeOutConverter = new DateTimeConverter();
    private final DateTimeConverter SignatureDateTimeConverter = new DateTimeConverter();

    /**
     * Hands the configuration to AbstractDao without a session.
     */
    public SaveAndSubmitRequestDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also passes the DaoSession through to the base class along with the configuration.
     */
    public SaveAndSubmitRequestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement starts CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing. With false, an existing table makes execSQL
        // fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns follow the Properties ordinals. Only CLIENT_VISIT_TEMP_ID and SYNCED are NOT
        // NULL, which is why the read methods skip the isNull test for those two. INTEGER PRIMARY
        // KEY AUTOINCREMENT lets SQLite assign the key whenever position 1 is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"SAVE_AND_SUBMIT_REQUEST\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLIENT_VISIT_TEMP_ID\" INTEGER NOT NULL ," + // 1: clientVisitTempId
                "\"LOCATION_ID\" INTEGER," + // 2: locationId
                "\"PASSCODE\" TEXT," + // 3: passcode
                "\"TIME_IN\" INTEGER," + // 4: timeIn
                "\"TIME_OUT\" INTEGER," + // 5: timeOut
                "\"DIAGNOSIS_ID\" INTEGER," + // 6: diagnosisId
                "\"RECIPIENT_ID\" INTEGER," + // 7: recipientId
                "\"EM_LEVEL\" INTEGER," + // 8: emLevel
                "\"BILLING_GROUP_ID\" INTEGER," + // 9: billingGroupId
                "\"SUPERVISING_PHYSICIAN_ID\" INTEGER," + // 10: supervisingPhysicianId
                "\"OVERRIDE_WSUPERVISING\" INTEGER," + // 11: overrideWSupervising
                "\"COTHERAPIST\" INTEGER," + // 12: cotherapist
                "\"IS_NON_BILLABLE\" INTEGER," + // 13: isNonBillable
                "\"IS_EMP_OVERRIDE\" INTEGER," + // 14: isEmpOverride
                "\"CREATE_ERX_CODE\" INTEGER," + // 15: createERxGCode
                "\"FLEX_ON_RATE\" REAL," + // 16: flexOnRate
                "\"FLEX_ON_UNIT\" REAL," + // 17: flexOnUnit
                "\"FLEX_RATE_PER_UNIT\" REAL," + // 18: flexRatePerUnit
                "\"SCHEDULE_ID\" INTEGER," + // 19: scheduleId
                "\"IS_ORPHAN_VISIT\" INTEGER," + // 20: isOrphanVisit
                "\"FIRST_NAME\" TEXT," + // 21: firstName
                "\"LAST_NAME\" TEXT," + // 22: lastName
                "\"GROUP_NOTES\" TEXT," + // 23: groupNotes
                "\"SIGN_SUB_LU1\" INTEGER," + // 24: signSubLu1
                "\"SIGN_SUB_LU2\" INTEGER," + // 25: signSubLu2
                "\"SIGN_SUB_LU3\" INTEGER," + // 26: signSubLu3
                "\"SIGN_SUB_LU4\" INTEGER," + // 27: signSubLu4
                "\"INFO_BLOCKING_EXCEPTION_ID\" INTEGER," + // 28: infoBlockingExceptionId
                "\"SIGNATURE_DATE_TIME\" INTEGER," + // 29: SignatureDateTime
                "\"SYNCED\" INTEGER NOT NULL );"); // 30: synced
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, the statement becomes DROP TABLE IF EXISTS "SAVE_AND_SUBMIT_REQUEST"
        // and tolerates a missing table; with false, dropping a table that is not there is an
        // SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAVE_AND_SUBMIT_REQUEST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SaveAndSubmitRequest entity) {
        // The same statement is reused for many entities, and every nullable field below is
        // skipped rather than bound when it is null. Clearing first resets all positions to NULL,
        // so a value bound for the previous entity cannot leak into this row.
        stmt.clearBindings();

        // A null id leaves position 1 as NULL, so on insert the AUTOINCREMENT column generates the
        // key, which the base class then passes to updateKeyAfterInsert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a check because the getter returns a primitive long and the column is NOT
        // NULL.
        stmt.bindLong(2, entity.getClientVisitTempId());

        Long LocationId = entity.getLocationId();
        if (LocationId != null) {
            stmt.bindLong(3, LocationId);
        }

        // Only null is skipped; an empty string is bound as-is and comes back as an empty string,
        // not as null.
        String passcode = entity.getPasscode();
        if (passcode != null) {
            stmt.bindString(4, passcode);
        }

        // The DateTime is turned into a long by its own converter before binding, and the
        // conversion runs only for a non-null value, so the converter never receives null here.
        DateTime timeIn = entity.getTimeIn();
        if (timeIn != null) {
            stmt.bindLong(5, timeInConverter.convertToDatabaseValue(timeIn));
        }

        DateTime timeOut = entity.getTimeOut();
        if (timeOut != null) {
            stmt.bindLong(6, timeOutConverter.convertToDatabaseValue(timeOut));
        }

        Long DiagnosisId = entity.getDiagnosisId();
        if (DiagnosisId != null) {
            stmt.bindLong(7, DiagnosisId);
        }

        Long RecipientId = entity.getRecipientId();
        if (RecipientId != null) {
            stmt.bindLong(8, RecipientId);
        }

        // Integer values are widened to long for bindLong; readEntity narrows them back with
        // getInt.
        Integer EmLevel = entity.getEmLevel();
        if (EmLevel != null) {
            stmt.bindLong(9, EmLevel);
        }

        Long BillingGroupId = entity.getBillingGroupId();
        if (BillingGroupId != null) {
            stmt.bindLong(10, BillingGroupId);
        }

        Long SupervisingPhysicianId = entity.getSupervisingPhysicianId();
        if (SupervisingPhysicianId != null) {
            stmt.bindLong(11, SupervisingPhysicianId);
        }

        // Booleans are bound as 1L or 0L. readEntity turns any nonzero short back into true, so a
        // stored 1 reads as true, a stored 0 reads as false, and a NULL stays null.
        Boolean OverrideWSupervising = entity.getOverrideWSupervising();
        if (OverrideWSupervising != null) {
            stmt.bindLong(12, OverrideWSupervising ? 1L: 0L);
        }
 
        Boolean CoTherapist = entity.getCotherapist();
        if (CoTherapist != null) {
            stmt.bindLong(13, CoTherapist ? 1L: 0L);
        }

        Boolean IsNonBillable = entity.getIsNonBillable();
        if (IsNonBillable != null) {
            stmt.bindLong(14, IsNonBillable ? 1L: 0L);
        }
 
        Boolean IsEmpOverride = entity.getIsEmpOverride();
        if (IsEmpOverride != null) {
            stmt.bindLong(15, IsEmpOverride ? 1L: 0L);
        }
 
        Boolean CreateERxGCode = entity.getCreateERxGCode();
        if (CreateERxGCode != null) {
            stmt.bindLong(16, CreateERxGCode ? 1L: 0L);
        }

        // Doubles go through bindDouble into the REAL column; a null leaves the position NULL
        // rather than 0.0.
        Double FlexOnRate = entity.getFlexOnRate();
        if (FlexOnRate != null) {
            stmt.bindDouble(17, FlexOnRate);
        }

        Double FlexOnUnit = entity.getFlexOnUnit();
        if (FlexOnUnit != null) {
            stmt.bindDouble(18, FlexOnUnit);
        }

        Double FlexRatePerUnit = entity.getFlexRatePerUnit();
        if (FlexRatePerUnit != null) {
            stmt.bindDouble(19, FlexRatePerUnit);
        }

        Long ScheduleId = entity.getScheduleId();
        if (ScheduleId != null) {
            stmt.bindLong(20, ScheduleId);
        }

        Boolean IsOrphanVisit = entity.getIsOrphanVisit();
        if (IsOrphanVisit != null) {
            stmt.bindLong(21, IsOrphanVisit ? 1L: 0L);
        }

        String FirstName = entity.getFirstName();
        if (FirstName != null) {
            stmt.bindString(22, FirstName);
        }
 
        String LastName = entity.getLastName();
        if (LastName != null) {
            stmt.bindString(23, LastName);
        }
 
        String GroupNotes = entity.getGroupNotes();
        if (GroupNotes != null) {
            stmt.bindString(24, GroupNotes);
        }
 
        Integer SignSubLu1 = entity.getSignSubLu1();
        if (SignSubLu1 != null) {
            stmt.bindLong(25, SignSubLu1);
        }

        Integer SignSubLu2 = entity.getSignSubLu2();
        if (SignSubLu2 != null) {
            stmt.bindLong(26, SignSubLu2);
        }

        Integer SignSubLu3 = entity.getSignSubLu3();
        if (SignSubLu3 != null) {
            stmt.bindLong(27, SignSubLu3);
        }

        Integer SignSubLu4 = entity.getSignSubLu4();
        if (SignSubLu4 != null) {
            stmt.bindLong(28, SignSubLu4);
        }

        Long InfoBlockingExceptionId = entity.getInfoBlockingExceptionId();
        if (InfoBlockingExceptionId != null) {
            stmt.bindLong(29, InfoBlockingExceptionId);
        }

        // Uses the same conversion as timeIn and timeOut, but through its own converter instance.
        DateTime SignatureDateTime = entity.getSignatureDateTime();
        if (SignatureDateTime != null) {
            stmt.bindLong(30, SignatureDateTimeConverter.convertToDatabaseValue(SignatureDateTime));
        }

        // getSynced returns a primitive boolean, so unlike the other flags it is always bound,
        // matching the NOT NULL SYNCED column; position 31 is the last, equal to ordinal 30 plus
        // one.
        stmt.bindLong(31, entity.getSynced() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SaveAndSubmitRequest entity) {
        // Makes the same bindings as the DatabaseStatement overload, position for position, but on
        // Android's SQLiteStatement. Both overloads must change together, or rows written through
        // one path will differ from rows written through the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClientVisitTempId());

        Long LocationId = entity.getLocationId();
        if (LocationId != null) {
            stmt.bindLong(3, LocationId);
        }

        String passcode = entity.getPasscode();
        if (passcode != null) {
            stmt.bindString(4, passcode);
        }

        DateTime timeIn = entity.getTimeIn();
        if (timeIn != null) {
            stmt.bindLong(5, timeInConverter.convertToDatabaseValue(timeIn));
        }

        DateTime timeOut = entity.getTimeOut();
        if (timeOut != null) {
            stmt.bindLong(6, timeOutConverter.convertToDatabaseValue(timeOut));
        }

        Long DiagnosisId = entity.getDiagnosisId();
        if (DiagnosisId != null) {
            stmt.bindLong(7, DiagnosisId);
        }

        Long RecipientId = entity.getRecipientId();
        if (RecipientId != null) {
            stmt.bindLong(8, RecipientId);
        }

        Integer EmLevel = entity.getEmLevel();
        if (EmLevel != null) {
            stmt.bindLong(9, EmLevel);
        }

        Long BillingGroupId = entity.getBillingGroupId();
        if (BillingGroupId != null) {
            stmt.bindLong(10, BillingGroupId);
        }

        Long SupervisingPhysicianId = entity.getSupervisingPhysicianId();
        if (SupervisingPhysicianId != null) {
            stmt.bindLong(11, SupervisingPhysicianId);
        }

        Boolean OverrideWSupervising = entity.getOverrideWSupervising();
        if (OverrideWSupervising != null) {
            stmt.bindLong(12, OverrideWSupervising ? 1L: 0L);
        }
 
        Boolean CoTherapist = entity.getCotherapist();
        if (CoTherapist != null) {
            stmt.bindLong(13, CoTherapist ? 1L: 0L);
        }

        Boolean IsNonBillable = entity.getIsNonBillable();
        if (IsNonBillable != null) {
            stmt.bindLong(14, IsNonBillable ? 1L: 0L);
        }
 
        Boolean IsEmpOverride = entity.getIsEmpOverride();
        if (IsEmpOverride != null) {
            stmt.bindLong(15, IsEmpOverride ? 1L: 0L);
        }
 
        Boolean CreateERxGCode = entity.getCreateERxGCode();
        if (CreateERxGCode != null) {
            stmt.bindLong(16, CreateERxGCode ? 1L: 0L);
        }

        Double FlexOnRate = entity.getFlexOnRate();
        if (FlexOnRate != null) {
            stmt.bindDouble(17, FlexOnRate);
        }

        Double FlexOnUnit = entity.getFlexOnUnit();
        if (FlexOnUnit != null) {
            stmt.bindDouble(18, FlexOnUnit);
        }

        Double FlexRatePerUnit = entity.getFlexRatePerUnit();
        if (FlexRatePerUnit != null) {
            stmt.bindDouble(19, FlexRatePerUnit);
        }

        Long ScheduleId = entity.getScheduleId();
        if (ScheduleId != null) {
            stmt.bindLong(20, ScheduleId);
        }

        Boolean IsOrphanVisit = entity.getIsOrphanVisit();
        if (IsOrphanVisit != null) {
            stmt.bindLong(21, IsOrphanVisit ? 1L: 0L);
        }

        String FirstName = entity.getFirstName();
        if (FirstName != null) {
            stmt.bindString(22, FirstName);
        }
 
        String LastName = entity.getLastName();
        if (LastName != null) {
            stmt.bindString(23, LastName);
        }
 
        String GroupNotes = entity.getGroupNotes();
        if (GroupNotes != null) {
            stmt.bindString(24, GroupNotes);
        }
 
        Integer SignSubLu1 = entity.getSignSubLu1();
        if (SignSubLu1 != null) {
            stmt.bindLong(25, SignSubLu1);
        }

        Integer SignSubLu2 = entity.getSignSubLu2();
        if (SignSubLu2 != null) {
            stmt.bindLong(26, SignSubLu2);
        }

        Integer SignSubLu3 = entity.getSignSubLu3();
        if (SignSubLu3 != null) {
            stmt.bindLong(27, SignSubLu3);
        }

        Integer SignSubLu4 = entity.getSignSubLu4();
        if (SignSubLu4 != null) {
            stmt.bindLong(28, SignSubLu4);
        }

        Long InfoBlockingExceptionId = entity.getInfoBlockingExceptionId();
        if (InfoBlockingExceptionId != null) {
            stmt.bindLong(29, InfoBlockingExceptionId);
        }

        DateTime SignatureDateTime = entity.getSignatureDateTime();
        if (SignatureDateTime != null) {
            stmt.bindLong(30, SignatureDateTimeConverter.convertToDatabaseValue(SignatureDateTime));
        }

        stmt.bindLong(31, entity.getSynced() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at the row's offset. Testing isNull first returns null for a
        // NULL id instead of relying on whatever getLong yields for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SaveAndSubmitRequest readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-fields constructor, whose argument order must match
        // the ordinals. Offset is where this entity's columns start in the cursor row, so with
        // offset 5 the id comes from column 5 and synced from column 35. Each nullable column is
        // tested with isNull so NULL becomes null instead of a default number.
        SaveAndSubmitRequest entity = new SaveAndSubmitRequest(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // clientVisitTempId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // locationId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // passcode
            cursor.isNull(offset + 4) ? null : timeInConverter.convertToEntityProperty(cursor.getLong(offset + 4)), // timeIn
            cursor.isNull(offset + 5) ? null : timeOutConverter.convertToEntityProperty(cursor.getLong(offset + 5)), // timeOut
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // diagnosisId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // recipientId
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // emLevel
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // billingGroupId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // supervisingPhysicianId
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // overrideWSupervising
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // cotherapist
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isNonBillable
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // isEmpOverride
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // createERxGCode
            cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // flexOnRate
            cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17), // flexOnUnit
            cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18), // flexRatePerUnit
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // scheduleId
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // isOrphanVisit
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // firstName
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // lastName
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // groupNotes
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // signSubLu1
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // signSubLu2
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // signSubLu3
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // signSubLu4
            cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28), // infoBlockingExceptionId
            cursor.isNull(offset + 29) ? null : SignatureDateTimeConverter.convertToEntityProperty(cursor.getLong(offset + 29)), // signatureDateTime
            cursor.getShort(offset + 30) != 0 // synced
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SaveAndSubmitRequest entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same offsets and
        // conversions as the constructing overload. It sets a field to null where the column is
        // NULL, so no earlier value survives a refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClientVisitTempId(cursor.getLong(offset + 1));
        entity.setLocationId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPasscode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimeIn(cursor.isNull(offset + 4) ? null : timeInConverter.convertToEntityProperty(cursor.getLong(offset + 4)));
        entity.setTimeOut(cursor.isNull(offset + 5) ? null : timeOutConverter.convertToEntityProperty(cursor.getLong(offset + 5)));
        entity.setDiagnosisId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setRecipientId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setEmLevel(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setBillingGroupId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setSupervisingPhysicianId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        // getShort != 0 maps 0 to false and any other stored number to true, while the isNull test
        // keeps a NULL flag as null.
        entity.setOverrideWSupervising(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setCotherapist(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setIsNonBillable(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setIsEmpOverride(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setCreateERxGCode(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setFlexOnRate(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setFlexOnUnit(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        entity.setFlexRatePerUnit(cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18));
        entity.setScheduleId(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setIsOrphanVisit(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setFirstName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLastName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setGroupNotes(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSignSubLu1(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setSignSubLu2(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setSignSubLu3(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setSignSubLu4(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setInfoBlockingExceptionId(cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28));
        entity.setSignatureDateTime(cursor.isNull(offset + 29) ? null : SignatureDateTimeConverter.convertToEntityProperty(cursor.getLong(offset + 29)));
        // No isNull test here: SYNCED is NOT NULL, and setSynced takes the primitive value.
        entity.setSynced(cursor.getShort(offset + 30) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SaveAndSubmitRequest entity, long rowId) {
        // The base class calls this after an insert with SQLite's row id. Because ID is the
        // INTEGER PRIMARY KEY, that row id is the key, so writing it back lets getKey and hasKey
        // see it. For example, the first insert into an empty table gets rowId 1, and the entity's
        // id becomes 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SaveAndSubmitRequest entity) {
        // Returns null both for a null entity and for an entity that has not been inserted yet, so
        // a null result does not tell those two cases apart.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SaveAndSubmitRequest entity) {
        // Unlike getKey, this dereferences entity directly, so a null argument throws
        // NullPointerException. It returns true once an id is present, for example after
        // updateKeyAfterInsert has run.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns a constant true for every entity; the base class reads this value as the DAO's
        // updateable setting.
        return true;
    }
    
}
