/*
 * Brings an existing on-device greenDAO SQLite database up to the current schema when its stored
 * version is older than the target. onUpgrade maps the stored version, 90 to 134, to an entry
 * point in a fall-through switch, so every step from there to the newest runs once, in ascending
 * order, on the same Database. Steps add columns with ALTER TABLE, create or drop whole tables
 * through the generated DAO classes, renumber stored values, or rebuild a table as a _TEMP copy
 * that is filled by INSERT ... SELECT, dropped in place of the old table and renamed. Each step
 * assumes the tables and columns that the steps before it leave behind.
 */
package com.cytetro.care2.manager.util;

import android.content.Context;
import android.util.Log;

import com.cytetro.care2.domain.partner.dao.AdminTimeDao;
import com.cytetro.care2.domain.partner.dao.AgencyDao;
import com.cytetro.care2.domain.partner.dao.AllergyDao;
import com.cytetro.care2.domain.partner.dao.AllergyReactionDao;
import com.cytetro.care2.domain.partner.dao.AttachmentDao;
import com.cytetro.care2.domain.partner.dao.AttachmentDescriptionDao;
import com.cytetro.care2.domain.partner.dao.AttachmentFolderDao;
import com.cytetro.care2.domain.partner.dao.AttachmentFolderMapDao;
import com.cytetro.care2.domain.partner.dao.BasicEmployeeDao;
import com.cytetro.care2.domain.partner.dao.BasicProviderDao;
import com.cytetro.care2.domain.partner.dao.BasicProviderTypeDao;
import com.cytetro.care2.domain.partner.dao.BasicTeamDao;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.domain.partner.dao.ClientDependentDao;
import com.cytetro.care2.domain.partner.dao.ClientGroupDao;
import com.cytetro.care2.domain.partner.dao.ClientGroupDetailDao;
import com.cytetro.care2.domain.partner.dao.ClientGroupToClientDao;
import com.cytetro.care2.domain.partner.dao.ClientGroupToProgramDao;
import com.cytetro.care2.domain.partner.dao.ClientGroupVisitNotesDao;
import com.cytetro.care2.domain.partner.dao.ClientToBasicProviderDao;
import com.cytetro.care2.domain.partner.dao.ContactDao;
import com.cytetro.care2.domain.partner.dao.ContactTypeDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanComponentDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanComponentExtendedFieldDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanCurrentDocumentationDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanCustomElementDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanCustomElementExtendedFieldDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanCustomListFieldDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanDisciplineCustomElementOrPlanTreeComponentDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanDisciplineDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanExtendedFieldDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanPastDocumentationDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanPdfDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanRuleSetDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanRuleSetOptionDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanSignatureDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanStatusDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanStructureDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanSyncDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanTemplateDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanTreeComponentDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanTreeComponentExtendedFieldDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanTypeDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanTypeDetailDao;
import com.cytetro.care2.domain.partner.dao.DaoMaster;
import com.cytetro.care2.domain.partner.dao.DataDictionaryDropDownDao;
import com.cytetro.care2.domain.partner.dao.DataDictionaryDropDownOptionDao;
import com.cytetro.care2.domain.partner.dao.DataDictionaryFieldDao;
import com.cytetro.care2.domain.partner.dao.DataDictionaryValueDao;
import com.cytetro.care2.domain.partner.dao.DiseaseClassificationDao;
import com.cytetro.care2.domain.partner.dao.DynamicIncompleteVisitDao;
import com.cytetro.care2.domain.partner.dao.EmployeeDetailsDao;
import com.cytetro.care2.domain.partner.dao.EmployeeImageDao;
import com.cytetro.care2.domain.partner.dao.EmployeeMessageDao;
import com.cytetro.care2.domain.partner.dao.EmployeeMessagingDao;
import com.cytetro.care2.domain.partner.dao.EmployeeSignatureDao;
import com.cytetro.care2.domain.partner.dao.EvvAggregatorsDao;
import com.cytetro.care2.domain.partner.dao.EvvLocationTypeDao;
import com.cytetro.care2.domain.partner.dao.EvvReasonCodeDao;
import com.cytetro.care2.domain.partner.dao.EvvTransactionEnvelopeDao;
import com.cytetro.care2.domain.partner.dao.FileUploadApiDao;
import com.cytetro.care2.domain.partner.dao.FormAnswerToVisitTypeDao;
import com.cytetro.care2.domain.partner.dao.FormCategoryDao;
import com.cytetro.care2.domain.partner.dao.FormGroupDao;
import com.cytetro.care2.domain.partner.dao.FormGroupMapDao;
import com.cytetro.care2.domain.partner.dao.GpsEventDao;
import com.cytetro.care2.domain.partner.dao.GpsEventLogDao;
import com.cytetro.care2.domain.partner.dao.IncompleteVisitDao;
import com.cytetro.care2.domain.partner.dao.InfoBlockingExceptionDao;
import com.cytetro.care2.domain.partner.dao.LookupDictionaryDao;
import com.cytetro.care2.domain.partner.dao.PartnerConfigParamDao;
import com.cytetro.care2.domain.partner.dao.RelationshipTypeDao;
import com.cytetro.care2.domain.partner.dao.SaveAndSubmitRequestDao;
import com.cytetro.care2.domain.partner.dao.SavedDiagnosisDao;
import com.cytetro.care2.domain.partner.dao.SavedDiseaseClassificationDao;
import com.cytetro.care2.domain.partner.dao.ScheduleItemDao;
import com.cytetro.care2.domain.partner.dao.SecurityRightDao;
import com.cytetro.care2.domain.partner.dao.SignAndSubmitErrorDao;
import com.cytetro.care2.domain.partner.dao.StateDao;
import com.cytetro.care2.domain.partner.dao.ToDoCategoryDao;
import com.cytetro.care2.domain.partner.dao.ToDoCurrentDao;
import com.cytetro.care2.domain.partner.dao.ToDoItemDao;
import com.cytetro.care2.domain.partner.dao.ToDoPriorityDao;
import com.cytetro.care2.domain.partner.dao.ToDoStatusDao;
import com.cytetro.care2.domain.partner.dao.TxPlanViewDataDao;
import com.cytetro.care2.domain.partner.dao.TxPlusExtendedAnswerDao;
import com.cytetro.care2.domain.partner.dao.TxPlusSavedAnswerDao;
import com.cytetro.care2.domain.partner.dao.TxPlusSectionDao;
import com.cytetro.care2.domain.partner.dao.VisitDao;
import com.cytetro.care2.domain.partner.dao.VisitStatusDao;
import com.cytetro.care2.domain.partner.dao.VisitTypeDao;

import org.greenrobot.greendao.database.Database;

/**
 * Open helper whose only override is onUpgrade. Creating a brand-new database is left to the
 * inherited DaoMaster.OpenHelper, and Android does not call onUpgrade on first creation, so a
 * fresh install gets the schema straight from the DAOs and none of the step methods run. The
 * private step methods each turn the schema of one stored version into the next, and onUpgrade is
 * their only caller.
 */
public class UserOpenHelper extends DaoMaster.OpenHelper {
    /**
     * Log tag for every Log.w call in the step methods. Those calls log the exception text after a
     * short note naming the table being changed, so one tag collects all swallowed upgrade
     * failures.
     */
    private static final String TAG_LOG = "FirebaseCrashlytics";

    /**
     * Each DATABASE_VERSION_n holds 89 + n, so the forty-five constants name consecutive stored
     * versions from 90 to 134. A step named VxToVy moves the schema from DATABASE_VERSION_x to
     * DATABASE_VERSION_y. For example, upgradeV44To45 turns stored version 133 into 134, and
     * upgradeV7toV9 covers two numbers, 96 to 98.
     */
    private static final int DATABASE_VERSION_1 = 90;
    private static final int DATABASE_VERSION_2 = 91;
    private static final int DATABASE_VERSION_3 = 92;
    private static final int DATABASE_VERSION_4 = 93;
    private static final int DATABASE_VERSION_5 = 94;
    private static final int DATABASE_VERSION_6 = 95;
    private static final int DATABASE_VERSION_7 = 96;
    private static final int DATABASE_VERSION_8 = 97;
    private static final int DATABASE_VERSION_9 = 98;
    private static final int DATABASE_VERSION_10 = 99;
    private static final int DATABASE_VERSION_11 = 100;
    private static final int DATABASE_VERSION_12 = 101;
    private static final int DATABASE_VERSION_13 = 102;
    private static final int DATABASE_VERSION_14 = 103;
    private static final int DATABASE_VERSION_15 = 104;
    private static final int DATABASE_VERSION_16 = 105;
    private static final int DATABASE_VERSION_17 = 106;
    private static final int DATABASE_VERSION_18 = 107;
    private static final int DATABASE_VERSION_19 = 108;
    private static final int DATABASE_VERSION_20 = 109;
    private static final int DATABASE_VERSION_21 = 110;
    private static final int DATABASE_VERSION_22 = 111;
    private static final int DATABASE_VERSION_23 = 112;
    private static final int DATABASE_VERSION_24 = 113;
    private static final int DATABASE_VERSION_25 = 114;
    private static final int DATABASE_VERSION_26 = 115;
    private static final int DATABASE_VERSION_27 = 116;
    private static final int DATABASE_VERSION_28 = 117;
    private static final int DATABASE_VERSION_29 = 118;
    private static final int DATABASE_VERSION_30 = 119;
    private static final int DATABASE_VERSION_31 = 120;
    private static final int DATABASE_VERSION_32 = 121;
    private static final int DATABASE_VERSION_33 = 122;
    private static final int DATABASE_VERSION_34 = 123;
    private static final int DATABASE_VERSION_35 = 124;
    private static final int DATABASE_VERSION_36 = 125;
    private static final int DATABASE_VERSION_37 = 126;
    private static final int DATABASE_VERSION_38 = 127;
    private static final int DATABASE_VERSION_39 = 128;
    private static final int DATABASE_VERSION_40 = 129;
    private static final int DATABASE_VERSION_41 = 130;
    private static final int DATABASE_VERSION_42 = 131;
    private static final int DATABASE_VERSION_43 = 132;
    private static final int DATABASE_VERSION_44 = 133;
    /**
     * Newest stored version handled here. Its case label has no step, so a database already at 134
     * reaches the end of the switch unchanged.
     */
    private static final int DATABASE_VERSION_45 = 134;

    /**
     * Passes the context and database file name straight to the generated DaoMaster.OpenHelper,
     * which sets the target version that Android compares with the stored one before calling
     * onUpgrade. The class keeps no state of its own.
     */
    public UserOpenHelper(Context context, String name){
        super(context, name);
    }

    /**
     * The switch picks its entry step from oldVersion alone. newVersion is only logged and
     * compared, never used to stop early, so once a step is entered the chain always runs through
     * upgradeV44To45. Trace: oldVersion 120 matches DATABASE_VERSION_31 and falls through from
     * upgradeV31To32 to upgradeV44To45, fourteen steps. Android's SQLiteOpenHelper runs onUpgrade
     * inside one transaction. An exception that escapes any unguarded statement therefore rolls
     * back all earlier steps, and the stored version stays at oldVersion.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Logs both versions at error level under a separate tag before any step runs, so the
        // attempt is recorded even if a later step throws.
        Log.e("version_log", ":: "+newVersion+ "  old "+oldVersion);
        // When oldVersion is equal to or above newVersion, the switch is skipped and the database
        // is left untouched.
        if(oldVersion < newVersion) {
            // Cases fall through so every later upgrade step runs in order
            switch (oldVersion) {
                // Stored version 90 enters here and runs all forty-one step methods in turn. Each
                // step is written against the schema left by the step above it. A later schema
                // change therefore belongs in a new constant and a new case after
                // DATABASE_VERSION_44, so the existing order is kept.
                case DATABASE_VERSION_1: upgradeV1toV2(db);
                case DATABASE_VERSION_2: upgradeV2toV3(db);
                case DATABASE_VERSION_3: upgradeV3toV4(db);
                case DATABASE_VERSION_4: upgradeV4toV5(db);
                case DATABASE_VERSION_5: upgradeV5toV6(db);
                case DATABASE_VERSION_6: upgradeV6toV7(db);
                // Stored versions 96 and 97 share one entry. Both run upgradeV7toV9, whose
                // drop-and-recreate and IF NOT EXISTS calls leave the same two message tables
                // whichever of the two numbers the database started at.
                case DATABASE_VERSION_7:
                case DATABASE_VERSION_8: upgradeV7toV9(db);
                case DATABASE_VERSION_9: upgradeV9toV10(db);
                case DATABASE_VERSION_10: upgradeV10toV11(db);
                case DATABASE_VERSION_11: upgradeV11toV12(db);
                case DATABASE_VERSION_12: upgradeV12toV13(db);
                case DATABASE_VERSION_13: upgradeV13toV14(db);
                case DATABASE_VERSION_14: upgradeV14toV15(db);
                case DATABASE_VERSION_15: upgradeV15toV16(db);
                case DATABASE_VERSION_16: upgradeV16toV17(db);
                case DATABASE_VERSION_17: upgradeV17toV18(db);
                case DATABASE_VERSION_18: upgradeV18toV19(db);
                case DATABASE_VERSION_19: upgradeV19toV20(db);
                case DATABASE_VERSION_20: upgradeV20to21(db);
                case DATABASE_VERSION_21: upgradeV21to22(db);
                case DATABASE_VERSION_22: upgradeV22To23(db);
                case DATABASE_VERSION_23: upgradeV23To24(db);
                case DATABASE_VERSION_24: upgradeV24To25(db);
                // Stored versions 114, 115 and 116 all enter upgradeV25To28. That step rebuilds
                // CREDIBLE_PLAN_SIGNATURE from whatever layout it has, provided the table still
                // has the DISPLAY_ORDER column its SELECT reads.
                case DATABASE_VERSION_25:
                case DATABASE_VERSION_26:
                case DATABASE_VERSION_27: upgradeV25To28(db);
                case DATABASE_VERSION_28: upgradeV28To29(db);
                case DATABASE_VERSION_29: upgradeV29To30(db);
                case DATABASE_VERSION_30: upgradeV30To31(db);
                case DATABASE_VERSION_31: upgradeV31To32(db);
                case DATABASE_VERSION_32: upgradeV32To33(db);
                case DATABASE_VERSION_33: upgradeV33To34(db);
                case DATABASE_VERSION_34: upgradeV34To35(db);
                case DATABASE_VERSION_35: upgradeV35To36(db);
                case DATABASE_VERSION_36: upgradeV36To37(db);
                case DATABASE_VERSION_37: upgradeV37To38(db);
                case DATABASE_VERSION_38: upgradeV38To39(db);
                case DATABASE_VERSION_39: upgradeV39To40(db);
                case DATABASE_VERSION_40: upgradeV40To41(db);
                case DATABASE_VERSION_41: upgradeV41To42(db);
                case DATABASE_VERSION_42: upgradeV42To43(db);
                case DATABASE_VERSION_43: upgradeV43To44(db);
                case DATABASE_VERSION_44: upgradeV44To45(db);
                // Version 134 and any value with no case, such as 89 or anything below 90, end
                // here with no statement. Such a database gets no schema change from this helper.
                case DATABASE_VERSION_45:
                default:
            }
        }
    }

    /**
     * Creates five tables with IF NOT EXISTS, adds edit and delete flags to ADMIN_TIME and a text
     * column to SAVE_AND_SUBMIT_REQUEST, then renumbers INCOMPLETE_VISIT status codes. None of
     * these statements is guarded, so each added column must be absent beforehand, or the
     * exception leaves onUpgrade.
     */
    private void upgradeV1toV2(Database db) {
        ClientGroupDao.createTable(db, true);
        ClientGroupVisitNotesDao.createTable(db, true);
        ClientGroupToClientDao.createTable(db, true);
        ClientGroupToProgramDao.createTable(db, true);
        LookupDictionaryDao.createTable(db, true);
        // NOT NULL with DEFAULT 0 lets SQLite add a non-null column to a table that already has
        // rows. Every existing row then reads 0, which a greenDAO boolean property maps to false.
        db.execSQL("ALTER TABLE ADMIN_TIME ADD COLUMN '" + AdminTimeDao.Properties.IsEdited.columnName + "' INTEGER NOT NULL DEFAULT 0;");
        db.execSQL("ALTER TABLE ADMIN_TIME ADD COLUMN '" + AdminTimeDao.Properties.IsDeleted.columnName + "' INTEGER NOT NULL DEFAULT 0;");
        // A nullable TEXT column, so existing requests hold NULL here until a new value is saved.
        db.execSQL("ALTER TABLE SAVE_AND_SUBMIT_REQUEST ADD COLUMN '" + SaveAndSubmitRequestDao.Properties.GroupNotes.columnName + "' TEXT;");
        // The five updates permute status codes, using 6 as a parking value. 1 goes to 6 first, so
        // that the next update, 5 to 1, cannot catch it. Net effect: 1 becomes 2, 2 becomes 4, 4
        // becomes 5, 5 becomes 1, and 3 is unchanged. Trace a row at 2: the first three updates
        // skip it, the fourth sets it to 4, the last skips it. A row that already held 6 ends at
        // 2. Any other order of these statements would merge two codes into one.
        db.execSQL("UPDATE INCOMPLETE_VISIT SET " + IncompleteVisitDao.Properties.Status.columnName + "=6" + " WHERE " + IncompleteVisitDao.Properties.Status.columnName + "=1;");
        db.execSQL("UPDATE INCOMPLETE_VISIT SET " + IncompleteVisitDao.Properties.Status.columnName + "=1" + " WHERE " + IncompleteVisitDao.Properties.Status.columnName + "=5;");
        db.execSQL("UPDATE INCOMPLETE_VISIT SET " + IncompleteVisitDao.Properties.Status.columnName + "=5" + " WHERE " + IncompleteVisitDao.Properties.Status.columnName + "=4;");
        db.execSQL("UPDATE INCOMPLETE_VISIT SET " + IncompleteVisitDao.Properties.Status.columnName + "=4" + " WHERE " + IncompleteVisitDao.Properties.Status.columnName + "=2;");
        db.execSQL("UPDATE INCOMPLETE_VISIT SET " + IncompleteVisitDao.Properties.Status.columnName + "=2" + " WHERE " + IncompleteVisitDao.Properties.Status.columnName + "=6;");
    }

    /**
     * Adds two tables if missing and gives SCHEDULE_ITEM the same pair of NOT NULL DEFAULT 0 edit
     * and delete flags that upgradeV1toV2 gave ADMIN_TIME, so existing schedule items read as
     * neither edited nor deleted.
     */
    private void upgradeV2toV3(Database db) {
        SecurityRightDao.createTable(db, true);
        VisitStatusDao.createTable(db, true);
        db.execSQL("ALTER TABLE SCHEDULE_ITEM ADD COLUMN '" + ScheduleItemDao.Properties.IsEdited.columnName + "' INTEGER NOT NULL DEFAULT 0;");
        db.execSQL("ALTER TABLE SCHEDULE_ITEM ADD COLUMN '" + ScheduleItemDao.Properties.IsDeleted.columnName + "' INTEGER NOT NULL DEFAULT 0;");
    }

    /**
     * One nullable INTEGER column with no default, so every existing request holds NULL for its
     * signature time.
     */
    private void upgradeV3toV4(Database db) {
        db.execSQL("ALTER TABLE SAVE_AND_SUBMIT_REQUEST ADD COLUMN '" + SaveAndSubmitRequestDao.Properties.SignatureDateTime.columnName + "' INTEGER;");
    }

    /**
     * Only creates two tables, both with IF NOT EXISTS, so running it on a database that already
     * has them changes nothing.
     */
    private void upgradeV4toV5(Database db) {
        TxPlanViewDataDao.createTable(db, true);
        EmployeeSignatureDao.createTable(db, true);
    }

    /**
     * Adds fifteen columns to INCOMPLETE_VISIT and one to SAVE_AND_SUBMIT_REQUEST. Nullable
     * columns read NULL in existing rows. The four INCOMPLETE_VISIT flags and SYNCED are NOT NULL
     * DEFAULT 0, so old rows read false. TimeIn and TimeOut are declared NUMERIC here, while the
     * INCOMPLETE_VISIT rebuild in upgradeV31To32 declares both INTEGER.
     */
    private static void upgradeV5toV6(Database db) {
        //Following are the new columns added to Incomplete visit table which needs to be updated the for each existing rows:
        //TimeIn datetime
        db.execSQL("ALTER TABLE INCOMPLETE_VISIT ADD COLUMN '" + IncompleteVisitDao.Properties.TimeIn.columnName + "' NUMERIC");
        //TimeOut datetime
        db.execSQL("ALTER TABLE INCOMPLETE_VISIT ADD COLUMN '" + IncompleteVisitDao.Properties.TimeOut.columnName + "' NUMERIC");
        //EmployeeId integer
        db.execSQL("ALTER TABLE INCOMPLETE_VISIT ADD COLUMN '" + IncompleteVisitDao.Properties.EmployeeId.columnName + "' INTEGER");
        //ByEmployeeId integer
        db.execSQL("ALTER TABLE INCOMPLETE_VISIT ADD COLUMN '" + IncompleteVisitDao.Properties.ByEmployeeId.columnName + "' INTEGER");
        //IsCotherapist boolean
        db.execSQL("ALTER TABLE INCOMPLETE_VISIT ADD COLUMN '" + IncompleteVisitDao.Properties.IsCotherapist.columnName + "' INTEGER NOT NULL DEFAULT 0");
        //RecipientId integer
        db.execSQL("ALTER TABLE INCOMPLETE_VISIT ADD COLUMN '" + IncompleteVisitDao.Properties.RecipientId.columnName + "' INTEGER");
        //BillingGroupId integer
        db.execSQL("ALTER TABLE INCOMPLETE_VISIT ADD COLUMN '" + IncompleteVisitDao.Properties.BillingGroupId.columnName + "' INTEGER");
        //IsNonBillable boolean
        db.execSQL("ALTER TABLE INCOMPLETE_VISIT ADD COLUMN '" + IncompleteVisitDao.Properties.IsNonBillable.columnName + "' INTEGER NOT NULL DEFAULT 0");
        //UseSupervisingDoctorOverride boolean
        db.execSQL("ALTER TABLE INCOMPLETE_VISIT ADD COLUMN '" + IncompleteVisitDao.Properties.UseSupervisingDoctorOverride.columnName + "' INTEGER NOT NULL DEFAULT 0");
        //SupervisingDoctorEmployeeId integer
        db.execSQL("ALTER TABLE INCOMPLETE_VISIT ADD COLUMN '" + IncompleteVisitDao.Properties.SupervisingDoctorEmployeeId.columnName + "' INTEGER");
        //FlexOnUnit real
        db.execSQL("ALTER TABLE INCOMPLETE_VISIT ADD COLUMN '" + IncompleteVisitDao.Properties.FlexOnUnit.columnName + "' REAL");
        //FlexOnRate real
        db.execSQL("ALTER TABLE INCOMPLETE_VISIT ADD COLUMN '" + IncompleteVisitDao.Properties.FlexOnRate.columnName + "' REAL");
        //CreateErxGcode boolean
        db.execSQL("ALTER TABLE INCOMPLETE_VISIT ADD COLUMN '" + IncompleteVisitDao.Properties.CreateErxGcode.columnName + "' INTEGER NOT NULL DEFAULT 0");
        //ClientAxisDetailId integer
        db.execSQL("ALTER TABLE INCOMPLETE_VISIT ADD COLUMN '" + IncompleteVisitDao.Properties.ClientAxisDetailId.columnName + "' INTEGER");
        //LocationId integer
        db.execSQL("ALTER TABLE INCOMPLETE_VISIT ADD COLUMN '" + IncompleteVisitDao.Properties.LocationId.columnName + "' INTEGER");
        //Add a new Synced column to the SaveAndSubmitRequest table:
        db.execSQL("ALTER TABLE SAVE_AND_SUBMIT_REQUEST ADD COLUMN '" + SaveAndSubmitRequestDao.Properties.Synced.columnName + "' INTEGER NOT NULL DEFAULT 0");
    }

    /**
     * DISEASE_CLASSIFICATION is dropped and recreated from its DAO, so all of its rows are gone
     * after this step. The FORM_SAVED_ANSWER column name is a literal, not a DAO property, so
     * renaming that property would not change this statement.
     */
    private void upgradeV6toV7(Database db) {
        DiseaseClassificationDao.dropTable(db,true);
        DiseaseClassificationDao.createTable(db, true);
        db.execSQL("ALTER TABLE FORM_SAVED_ANSWER ADD COLUMN 'DISEASE_CLASSIFICATION_ID' INTEGER");
    }

    /**
     * EMPLOYEE_MESSAGE is emptied by drop and recreate, and EMPLOYEE_MESSAGING is created if
     * missing. Stored versions 96 and 97 both enter here, so either one arrives at 98.
     */
    private void upgradeV7toV9(Database db){
       //dropping table in db version 9
        EmployeeMessageDao.dropTable(db, true);
        EmployeeMessageDao.createTable(db,true);
        EmployeeMessagingDao.createTable(db, true);
    }

    /**
     * A plain CREATE INDEX without IF NOT EXISTS, so the index name must not be taken yet. The
     * index lasts only until upgradeV12toV13 drops VISIT_PDF, because SQLite removes a table's
     * indexes along with the table.
     */
    private void upgradeV9toV10(Database db){
       db.execSQL("CREATE INDEX clientVisitIdIndex ON VISIT_PDF (clientVisitId)");
    }
    /**
     * Creates seven tables with IF NOT EXISTS. EMPLOYEE_DETAILS created here is later dropped with
     * a plain DROP TABLE in upgradeV12toV13, so that step relies on this one having run or on the
     * table already existing.
     */
    private void upgradeV10toV11(Database db){

        DataDictionaryFieldDao.createTable(db, true);
        DataDictionaryValueDao.createTable(db, true);
        DataDictionaryDropDownDao.createTable(db, true);
        DataDictionaryDropDownOptionDao.createTable(db, true);
        EmployeeDetailsDao.createTable(db, true);
        EmployeeImageDao.createTable(db, true);
        SavedDiseaseClassificationDao.createTable(db, true);
    }

    /**
     * A nullable TEXT column, so old schedule items read NULL for the employee name until new data
     * is written.
     */
    private void upgradeV11toV12(Database db){

        db.execSQL("ALTER TABLE SCHEDULE_ITEM ADD COLUMN '" + ScheduleItemDao.Properties.EmployeeFullName.columnName + "' TEXT;");

    }

    //Allergy

    private void upgradeV12toV13(Database db){
        // Adds eleven ALLERGY columns. Flags and concept ids are NOT NULL DEFAULT 0, and names,
        // reason, creator id and date are nullable. The step then adds flags to CLIENT, VISIT and
        // INCOMPLETE_VISIT, one column each to SAVE_AND_SUBMIT_REQUEST and TX_PLUS_SECTION, and a
        // batch of tables. All statements are unguarded, so each target column must be absent.
        db.execSQL("ALTER TABLE ALLERGY ADD COLUMN '" + AllergyDao.Properties.FdbConceptId.columnName + "' INTEGER NOT NULL DEFAULT 0;");
        db.execSQL("ALTER TABLE ALLERGY ADD COLUMN '" + AllergyDao.Properties.FdbConceptTypeId.columnName + "' INTEGER NOT NULL DEFAULT 0;");
        db.execSQL("ALTER TABLE ALLERGY ADD COLUMN '" + AllergyDao.Properties.IsDiscontinued.columnName + "' INTEGER NOT NULL DEFAULT 0;");
        db.execSQL("ALTER TABLE ALLERGY ADD COLUMN '" + AllergyDao.Properties.DiscontinuedReason.columnName + "' TEXT;");
        db.execSQL("ALTER TABLE ALLERGY ADD COLUMN '" + AllergyDao.Properties.CreatedByEmployeeId.columnName + "' INTEGER;");
        db.execSQL("ALTER TABLE ALLERGY ADD COLUMN '" + AllergyDao.Properties.CreatedByEmployeeFirstName.columnName + "' TEXT;");
        db.execSQL("ALTER TABLE ALLERGY ADD COLUMN '" + AllergyDao.Properties.CreatedByEmployeeLastName.columnName + "' TEXT;");
        db.execSQL("ALTER TABLE ALLERGY ADD COLUMN '" + AllergyDao.Properties.DateCreated.columnName + "' INTEGER;");
        db.execSQL("ALTER TABLE ALLERGY ADD COLUMN '" + AllergyDao.Properties.IsOffline.columnName + "' INTEGER NOT NULL DEFAULT 0;");
        db.execSQL("ALTER TABLE ALLERGY ADD COLUMN '" + AllergyDao.Properties.IsEdited.columnName + "' INTEGER NOT NULL DEFAULT 0;");
        db.execSQL("ALTER TABLE ALLERGY ADD COLUMN '" + AllergyDao.Properties.IsDeleted.columnName + "' INTEGER NOT NULL DEFAULT 0;");

        // Both CLIENT flags default to 0, so every existing client starts with the no-allergy mark
        // unset.
        db.execSQL("ALTER TABLE CLIENT ADD COLUMN '" + ClientDao.Properties.NoAllergy.columnName + "' INTEGER NOT NULL DEFAULT 0;");
        db.execSQL("ALTER TABLE CLIENT ADD COLUMN '" + ClientDao.Properties.NoAllergyIsOffline.columnName + "' INTEGER NOT NULL DEFAULT 0;");
        db.execSQL("ALTER TABLE VISIT ADD COLUMN '" + VisitDao.Properties.IsPdfSaved.columnName + "' INTEGER NOT NULL DEFAULT 0;");
        db.execSQL("ALTER TABLE SAVE_AND_SUBMIT_REQUEST ADD COLUMN '" + SaveAndSubmitRequestDao.Properties.FlexRatePerUnit.columnName + "' REAL;");
        db.execSQL("ALTER TABLE INCOMPLETE_VISIT ADD COLUMN '" + IncompleteVisitDao.Properties.IsDeleted.columnName + "' INTEGER NOT NULL DEFAULT 0;");
        db.execSQL("ALTER TABLE TX_PLUS_SECTION ADD COLUMN '" + TxPlusSectionDao.Properties.UserDefinedType.columnName + "' TEXT;");

        // ATTACHMENT and the contact-type, relationship, agency, state and to-do tables are
        // created only if missing. CONTACT and EMPLOYEE_DETAILS use the plain variants:
        // dropTable(db, false) issues DROP TABLE without IF EXISTS, so both tables must exist
        // here, and both come back empty from their DAOs.
        AttachmentDao.createTable(db, true);
        ContactDao.dropTable(db, false);
        ContactDao.createTable(db, false);
        ContactTypeDao.createTable(db, true);
        RelationshipTypeDao.createTable(db, true);
        AgencyDao.createTable(db, true);
        StateDao.createTable(db, true);
        ToDoItemDao.createTable(db, true);
        ToDoPriorityDao.createTable(db, true);
        ToDoCategoryDao.createTable(db, true);
        ToDoStatusDao.createTable(db, true);
        ToDoCurrentDao.createTable(db, true);
        EmployeeDetailsDao.dropTable(db, false);
        EmployeeDetailsDao.createTable(db, false);
        // VISIT_PDF is removed outright, together with the index made in upgradeV9toV10. IF EXISTS
        // keeps this statement from throwing when the table is already gone.
        db.execSQL("DROP TABLE IF EXISTS VISIT_PDF");
    }

    /**
     * SQLite's ALTER TABLE cannot add a UNIQUE constraint to an existing column, so RECENT_VISIT
     * is rebuilt in four steps: create RECENT_VISIT_NEW, copy the rows, drop the old table, and
     * rename the new one. An index on SCHEDULE_ITEM_ID is then created on the renamed table.
     */
    private void upgradeV13toV14(Database db){
        // Recreate RECENT_VISIT with SCHEDULE_ITEM_ID unique
        // RECENT VISIT
        db.execSQL("CREATE TABLE \"RECENT_VISIT_NEW\" " +
                "(\"RECENT_VISIT_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"STATUS\" INTEGER NOT NULL ," +
                "\"DATE_UPDATED\" INTEGER," +
                "\"DATE_CREATED\" INTEGER," +
                "\"SCHEDULE_ITEM_ID\" INTEGER NOT NULL UNIQUE " +
                ");");
        // The copy keeps every RECENT_VISIT_ID, so existing ids do not change. The new column is
        // NOT NULL UNIQUE, so the existing rows must hold distinct, non-null SCHEDULE_ITEM_ID
        // values; otherwise the INSERT throws and the exception leaves this method.
        db.execSQL("INSERT INTO RECENT_VISIT_NEW " +
                "SELECT " +
                "RECENT_VISIT_ID," +
                "STATUS," +
                "DATE_UPDATED," +
                "DATE_CREATED," +
                "SCHEDULE_ITEM_ID " +
                "FROM RECENT_VISIT;");
        // The drop comes after the copy and before the rename, because the name RECENT_VISIT is
        // only free once the old table is gone.
        db.execSQL("DROP TABLE RECENT_VISIT;");
        db.execSQL("ALTER TABLE RECENT_VISIT_NEW RENAME TO RECENT_VISIT;");
        // recentVisit index
        db.execSQL("CREATE INDEX IDX_RECENT_VISIT_SCHEDULE_ITEM_ID ON \"RECENT_VISIT\" (\"SCHEDULE_ITEM_ID\");");

    }

    /**
     * Creates nine credible-plan tables with createTable(db, false), a plain CREATE TABLE, so none
     * of them may exist yet. Several of them are dropped and recreated again in upgradeV19toV20
     * and upgradeV20to21.
     */
    private void upgradeV14toV15(Database db){
        CrediblePlanDao.createTable(db, false);
        CrediblePlanComponentDao.createTable(db, false);
        CrediblePlanComponentExtendedFieldDao.createTable(db, false);
        CrediblePlanCustomListFieldDao.createTable(db, false);
        CrediblePlanExtendedFieldDao.createTable(db, false);
        CrediblePlanSignatureDao.createTable(db, false);
        CrediblePlanStatusDao.createTable(db, false);
        CrediblePlanTypeDao.createTable(db, false);
        CrediblePlanTemplateDao.createTable(db, false);

    }

    /**
     * Seven NOT NULL DEFAULT 0 flags for CLIENT_DEPENDENT. Existing dependents read false for all
     * of them, including the offline, edited and deleted markers.
     */
    private void upgradeV15toV16(Database db){
        db.execSQL("ALTER TABLE CLIENT_DEPENDENT ADD COLUMN '" + ClientDependentDao.Properties.IsWithRightsTerminated.columnName + "' INTEGER NOT NULL DEFAULT 0;");
        db.execSQL("ALTER TABLE CLIENT_DEPENDENT ADD COLUMN '" + ClientDependentDao.Properties.IsEnrolledWithVo.columnName + "' INTEGER NOT NULL DEFAULT 0;");
        db.execSQL("ALTER TABLE CLIENT_DEPENDENT ADD COLUMN '" + ClientDependentDao.Properties.IsLivingAtHome.columnName + "' INTEGER NOT NULL DEFAULT 0;");
        db.execSQL("ALTER TABLE CLIENT_DEPENDENT ADD COLUMN '" + ClientDependentDao.Properties.IsRemovedFromHome.columnName + "' INTEGER NOT NULL DEFAULT 0;");
        db.execSQL("ALTER TABLE CLIENT_DEPENDENT ADD COLUMN '" + ClientDependentDao.Properties.IsOffline.columnName + "' INTEGER NOT NULL DEFAULT 0;");
        db.execSQL("ALTER TABLE CLIENT_DEPENDENT ADD COLUMN '" + ClientDependentDao.Properties.IsEdited.columnName + "' INTEGER NOT NULL DEFAULT 0;");
        db.execSQL("ALTER TABLE CLIENT_DEPENDENT ADD COLUMN '" + ClientDependentDao.Properties.IsDeleted.columnName + "' INTEGER NOT NULL DEFAULT 0;");

        // PARTNER_CONFIG is dropped without IF EXISTS, so it must exist. No rows move from it into
        // the PartnerConfigParamDao table, which starts empty and must not exist yet.
        db.execSQL("DROP TABLE PARTNER_CONFIG");
        PartnerConfigParamDao.createTable(db, false);
    }
    /**
     * Rebuilds HIPAA_LOG and CATEGORY_NOTES through _TEMP tables, adds FORM_GROUP and
     * FORM_GROUP_MAP columns, empties VISIT_TYPE and TX_PLUS_EXTENDED_ANSWER by recreating them,
     * and creates SIGN_AND_SUBMIT_ERROR. Only the columns listed in each rebuild survive; any
     * other column of the old table is lost with it.
     */
    private void upgradeV16toV17(Database db){
        // The new table has exactly seven columns in this order. The copy selects them by name, so
        // the old HIPAA_LOG must have all seven, and the kept ID values mean existing ids do not
        // change.
        db.execSQL("CREATE TABLE \"HIPAA_LOG_TEMP\" (\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"ACTION\" TEXT,\"PAGE_NAME\" TEXT,\"CLIENT_ID\" INTEGER,\"CHANGE_DATE\" INTEGER,\"CHANGE_DATE_UTC\" INTEGER,\"LAST_UPDATE_DATE\" INTEGER);");
        db.execSQL("INSERT INTO HIPAA_LOG_TEMP SELECT ID,ACTION,PAGE_NAME,CLIENT_ID,CHANGE_DATE,CHANGE_DATE_UTC,LAST_UPDATE_DATE FROM HIPAA_LOG;");
        db.execSQL("DROP TABLE HIPAA_LOG;");
        db.execSQL("ALTER TABLE HIPAA_LOG_TEMP RENAME TO HIPAA_LOG;");

        db.execSQL("CREATE TABLE \"CATEGORY_NOTES_TEMP\" (\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"CATEGORY_NOTE\" TEXT,\"INCOMPLETE_VISIT_ID\" INTEGER,\"CATEGORY_ID\" INTEGER);");
        // The copy is positional, and that is how two columns are renamed: NOTES lands in
        // CATEGORY_NOTE, and FORM_CATEGORY_ID lands in CATEGORY_ID. Adding a column to the temp
        // table without adding a value to this SELECT would make SQLite reject the INSERT for
        // supplying too few values.
        db.execSQL("INSERT INTO CATEGORY_NOTES_TEMP SELECT ID,NOTES,INCOMPLETE_VISIT_ID,FORM_CATEGORY_ID FROM CATEGORY_NOTES;");
        db.execSQL("DROP TABLE CATEGORY_NOTES;");
        db.execSQL("ALTER TABLE CATEGORY_NOTES_TEMP RENAME TO CATEGORY_NOTES;");

        // Three nullable INTEGER defaults on FORM_GROUP, so existing form groups have no default
        // duration, location or recipient.
        db.execSQL("ALTER TABLE FORM_GROUP ADD COLUMN '" + FormGroupDao.Properties.DefaultDuration.columnName +"' INTEGER;");
        db.execSQL("ALTER TABLE FORM_GROUP ADD COLUMN '" + FormGroupDao.Properties.DefaultLocationId.columnName +"' INTEGER;");
        db.execSQL("ALTER TABLE FORM_GROUP ADD COLUMN '" + FormGroupDao.Properties.DefaultRecipientId.columnName +"' INTEGER;");

        // The order column is NOT NULL DEFAULT 0, so all existing form-group mappings get the same
        // order value, 0.
        db.execSQL("ALTER TABLE FORM_GROUP_MAP ADD COLUMN '" + FormGroupMapDao.Properties.Order.columnName +"' INTEGER NOT NULL DEFAULT 0;");

        // VISIT_TYPE is dropped only if present but recreated with a plain CREATE TABLE. That
        // cannot clash, because the drop has just freed the name. Its rows are discarded here and
        // again in upgradeV18toV19.
        VisitTypeDao.dropTable(db, true);
        VisitTypeDao.createTable(db, false);
        TxPlusExtendedAnswerDao.dropTable(db, true);
        TxPlusExtendedAnswerDao.createTable(db, true);
        SignAndSubmitErrorDao.createTable(db, false);
    }

    /**
     * Adds a cancellation flag to VISIT_TYPE and two flags to ATTACHMENT, each defaulting to 0. It
     * then creates four attachment and upload tables with plain CREATE TABLE, so none of them may
     * already exist.
     */
    private void upgradeV17toV18(Database db){
        db.execSQL("ALTER TABLE VISIT_TYPE ADD COLUMN '" + VisitTypeDao.Properties.IsCancellation.columnName + "' INTEGER NOT NULL DEFAULT 0;");
        db.execSQL("ALTER TABLE ATTACHMENT ADD COLUMN '" + AttachmentDao.Properties.IsPublic.columnName + "' INTEGER NOT NULL DEFAULT 0;");
        db.execSQL("ALTER TABLE ATTACHMENT ADD COLUMN '" + AttachmentDao.Properties.IsEdited.columnName + "' INTEGER NOT NULL DEFAULT 0;");
        AttachmentFolderDao.createTable(db, false);
        AttachmentFolderMapDao.createTable(db, false);
        AttachmentDescriptionDao.createTable(db, false);
        FileUploadApiDao.createTable(db, false);
    }
    /**
     * Rebuilds ALLERGY so that the old REACTION text becomes REACTION_NOTES and a new REACTION_ID
     * column starts NULL. It also adds FORM_CATEGORY and CLIENT columns and empties several lookup
     * and basic tables by dropping and recreating them.
     */
    private void upgradeV18toV19(Database db){
        db.execSQL("CREATE TABLE \"ALLERGY_TEMP\" " +
                "(\"CLIENT_ALLERGY_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"ALLERGY_NAME\" TEXT," +
                "\"ADDITIONAL_TEXT\" TEXT," +
                "\"SEVERITY\" TEXT," +
                "\"REACTION_NOTES\" TEXT," +
                "\"IS_MED_ALLERGY\" INTEGER NOT NULL ," +
                "\"FDB_CONCEPT_ID\" INTEGER NOT NULL ," +
                "\"FDB_CONCEPT_TYPE_ID\" INTEGER NOT NULL ," +
                "\"IS_DISCONTINUED\" INTEGER NOT NULL ," +
                "\"DISCONTINUED_REASON\" TEXT," +
                "\"CREATED_BY_EMPLOYEE_ID\" INTEGER NOT NULL ," +
                "\"CREATED_BY_EMPLOYEE_FIRST_NAME\" TEXT," +
                "\"CREATED_BY_EMPLOYEE_LAST_NAME\" TEXT," +
                "\"DATE_CREATED\" INTEGER," +
                "\"IS_OFFLINE\" INTEGER NOT NULL ," +
                "\"IS_EDITED\" INTEGER NOT NULL ," +
                "\"IS_DELETED\" INTEGER NOT NULL ," +
                "\"CLIENT_ID\" INTEGER," +
                "\"REACTION_ID\" INTEGER" +
                ");");
        // The INSERT has no column list, so ALLERGY_TEMP is filled by position. REACTION goes into
        // REACTION_NOTES, the fifth column, and the literal NULL into REACTION_ID, the nineteenth
        // and last. The SELECT must keep exactly nineteen values in the same order as the CREATE
        // above.
        db.execSQL("INSERT INTO ALLERGY_TEMP " +
                "SELECT " +
                "CLIENT_ALLERGY_ID,ALLERGY_NAME,ADDITIONAL_TEXT,SEVERITY,REACTION," +
                "IS_MED_ALLERGY,FDB_CONCEPT_ID,FDB_CONCEPT_TYPE_ID,IS_DISCONTINUED," +
                "DISCONTINUED_REASON,CREATED_BY_EMPLOYEE_ID,CREATED_BY_EMPLOYEE_FIRST_NAME," +
                "CREATED_BY_EMPLOYEE_LAST_NAME,DATE_CREATED,IS_OFFLINE,IS_EDITED,IS_DELETED," +
                "CLIENT_ID,NULL " +
                "FROM ALLERGY;");
        db.execSQL("DROP TABLE ALLERGY;");
        db.execSQL("ALTER TABLE ALLERGY_TEMP RENAME TO ALLERGY;");
        // The plan flag defaults to 0 for all form categories. DATE_OF_DEATH is nullable, so
        // existing clients hold NULL.
        db.execSQL("ALTER TABLE FORM_CATEGORY ADD COLUMN '" + FormCategoryDao.Properties.IsCrediblePlan.columnName + "' INTEGER NOT NULL DEFAULT 0;");
        db.execSQL("ALTER TABLE CLIENT ADD COLUMN '" + ClientDao.Properties.DateOfDeath.columnName + "' INTEGER;");

        // The four tables are dropped with plain DROP TABLE, so each must exist, and they come
        // back empty from their DAOs. All drops run before the creates, so no create meets a name
        // still in use. The two documentation tables created after them are new and must not exist
        // yet.
        AllergyReactionDao.dropTable(db, false);
        BasicEmployeeDao.dropTable(db, false);
        BasicTeamDao.dropTable(db, false);
        BasicProviderDao.dropTable(db, false);

        AllergyReactionDao.createTable(db, false);
        BasicEmployeeDao.createTable(db, false);
        BasicTeamDao.createTable(db, false);
        BasicProviderDao.createTable(db, false);
        CrediblePlanPastDocumentationDao.createTable(db, false);
        CrediblePlanCurrentDocumentationDao.createTable(db, false);
        // LOOKUP_DICTIONARY, first made in upgradeV1toV2, is emptied and rebuilt from its DAO.
        // Both calls use their IF variants, so the table's absence does not matter.
        LookupDictionaryDao.dropTable(db, true);
        LookupDictionaryDao.createTable(db, true);

        // A plain DROP TABLE, so VISIT_TYPE must exist here. It comes back empty from its DAO for
        // the second time since upgradeV16toV17.
        VisitTypeDao.dropTable(db, false);
        VisitTypeDao.createTable(db, false);
    }

    private void upgradeV19toV20(Database db){
        // Rebuilds ADMIN_TIME and SCHEDULE_ITEM to add UTC timestamp columns, tries to add
        // source-id columns to two credible-plan tables, and then resets most credible-plan tables
        // from their DAOs.
        db.execSQL("CREATE TABLE \"ADMIN_TIME_TEMP\" " +
                "(\"ADMIN_TIME_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"ADMIN_TIME_TYPE_ID\" INTEGER," +
                "\"ADMIN_TIME_TYPE\" TEXT," +
                "\"NOTES\" TEXT," +
                "\"REVIEWER_COMMENT\" TEXT," +
                "\"TIME_IN_UTC\" INTEGER," +
                "\"TIME_OUT_UTC\" INTEGER," +
                "\"REVISED_TIME_IN_UTC\" INTEGER," +
                "\"REVISED_TIME_OUT_UTC\" INTEGER," +
                "\"APPROVED_DATE_UTC\" INTEGER," +
                "\"REVISED_TIME_IN\" INTEGER," +
                "\"REVISED_TIME_OUT\" INTEGER," +
                "\"TIME_IN\" INTEGER," +
                "\"TIME_OUT\" INTEGER," +
                "\"APPROVED_DATE\" INTEGER," +
                "\"IS_APPROVED\" INTEGER NOT NULL ," +
                "\"APPROVED_BY\" TEXT," +
                "\"IS_EDITED\" INTEGER NOT NULL ," +
                "\"IS_DELETED\" INTEGER NOT NULL " +
                ");");
        // The copy is positional. After REVIEWER_COMMENT, the five NULLs fill TIME_IN_UTC,
        // TIME_OUT_UTC, REVISED_TIME_IN_UTC, REVISED_TIME_OUT_UTC and APPROVED_DATE_UTC, and the
        // local-time columns follow. Existing admin-time rows therefore have no UTC values until
        // something writes them.
        db.execSQL("INSERT INTO ADMIN_TIME_TEMP " +
                "SELECT " +
                "ADMIN_TIME_ID," +
                "ADMIN_TIME_TYPE_ID," +
                "ADMIN_TIME_TYPE," +
                "NOTES," +
                "REVIEWER_COMMENT,NULL,NULL,NULL,NULL,NULL," +
                "REVISED_TIME_IN," +
                "REVISED_TIME_OUT," +
                "TIME_IN," +
                "TIME_OUT,"+
                "APPROVED_DATE," +
                "IS_APPROVED," +
                "APPROVED_BY," +
                "IS_EDITED," +
                "IS_DELETED " +
                "FROM ADMIN_TIME;");
        db.execSQL("DROP TABLE ADMIN_TIME;");
        db.execSQL("ALTER TABLE ADMIN_TIME_TEMP RENAME TO ADMIN_TIME;");

        db.execSQL("CREATE TABLE \"SCHEDULE_ITEM_TEMP\" " +
                "(\"PLANNER_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"EMPLOYEE_ID\" INTEGER NOT NULL ," +
                "\"WEEK_OF_TIME\" TEXT," +
                "\"DATE_AND_TIME_PLANNED\" INTEGER," +
                "\"DURATION\" INTEGER NOT NULL ," +
                "\"VISIT_STATUS\" TEXT," +
                "\"VISIT_TYPE_DESCRIPTION\" TEXT," +
                "\"VISIT_TYPE_LABEL\" TEXT," +
                "\"NOTE\" TEXT," +
                "\"LOCATION_ID\" INTEGER NOT NULL ," +
                "\"LOCATION_DESCRIPTION\" TEXT," +
                "\"LOCATION_CODE\" TEXT," +
                "\"PROGRAM_ID\" INTEGER NOT NULL ," +
                "\"PROGRAM_DESCRIPTION\" TEXT," +
                "\"PROGRAM_CODE\" TEXT," +
                "\"GROUP_ID\" INTEGER," +
                "\"EMPLOYEE_FULL_NAME\" TEXT," +
                "\"VISIT_TYPE_FORM_ID\" INTEGER," +
                "\"DATE_AND_TIME_PLANNED_UTC\" INTEGER," +
                "\"WEEK_OF_TIME_UTC\" INTEGER," +
                "\"IS_LOCAL_ONLY\" INTEGER NOT NULL ," +
                "\"IS_EDITED\" INTEGER NOT NULL ," +
                "\"IS_DELETED\" INTEGER NOT NULL ," +
                "\"CLIENT_ID\" INTEGER," +
                "\"VISIT_TYPE_ID\" INTEGER," +
                "\"FORM_GROUP_ID\" INTEGER," +
                "\"PLANNER_GROUP_ID\" INTEGER" +
                ");");
        // The two NULLs after VISIT_TYPE_FORM_ID fill DATE_AND_TIME_PLANNED_UTC and
        // WEEK_OF_TIME_UTC. The SELECT supplies twenty-seven values for the twenty-seven columns
        // created above, in the same order, and keeps PLANNER_ID so existing planner ids are
        // unchanged.
        db.execSQL("INSERT INTO SCHEDULE_ITEM_TEMP " +
                "SELECT " +
                "PLANNER_ID," +
                "EMPLOYEE_ID," +
                "WEEK_OF_TIME," +
                "DATE_AND_TIME_PLANNED," +
                "DURATION," +
                "VISIT_STATUS," +
                "VISIT_TYPE_DESCRIPTION," +
                "VISIT_TYPE_LABEL," +
                "NOTE," +
                "LOCATION_ID," +
                "LOCATION_DESCRIPTION," +
                "LOCATION_CODE," +
                "PROGRAM_ID," +
                "PROGRAM_DESCRIPTION," +
                "PROGRAM_CODE," +
                "GROUP_ID," +
                "EMPLOYEE_FULL_NAME," +
                "VISIT_TYPE_FORM_ID,NULL,NULL," +
                "IS_LOCAL_ONLY," +
                "IS_EDITED," +
                "IS_DELETED," +
                "CLIENT_ID," +
                "VISIT_TYPE_ID," +
                "FORM_GROUP_ID," +
                "PLANNER_GROUP_ID " +
                "FROM SCHEDULE_ITEM;");
        db.execSQL("DROP TABLE SCHEDULE_ITEM;");
        db.execSQL("ALTER TABLE SCHEDULE_ITEM_TEMP RENAME TO SCHEDULE_ITEM;");

        // Each ADD sits in its own try, because a table just created from the current DAO
        // already has the column.
        try {
            // The catch is empty and takes any Throwable, so the step carries on whatever made the
            // ADD fail, and nothing is logged.
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_PAST_DOCUMENTATION ADD COLUMN '" + CrediblePlanPastDocumentationDao.Properties.SourceId.columnName + "' INTEGER");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_PAST_DOCUMENTATION ADD COLUMN '" + CrediblePlanPastDocumentationDao.Properties.SourceCrediblePlanId.columnName + "' INTEGER");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_PAST_DOCUMENTATION ADD COLUMN '" + CrediblePlanPastDocumentationDao.Properties.SourceComponentId.columnName + "' INTEGER");
        } catch (Throwable t) {
        }

        // The same kind of source-id columns go onto CREDIBLE_PLAN_COMPONENT_EXTENDED_FIELD, a
        // table made in upgradeV14toV15 and not dropped in this step, so its rows survive.
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_COMPONENT_EXTENDED_FIELD ADD COLUMN '" + CrediblePlanComponentExtendedFieldDao.Properties.SourceComponentExtendedFieldId.columnName + "' INTEGER");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_COMPONENT_EXTENDED_FIELD ADD COLUMN '" + CrediblePlanComponentExtendedFieldDao.Properties.SourceComponentId.columnName + "' INTEGER");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_COMPONENT_EXTENDED_FIELD ADD COLUMN '" + CrediblePlanComponentExtendedFieldDao.Properties.SourceCrediblePlanId.columnName + "' INTEGER");
        } catch (Throwable t) {
        }

        // Six credible-plan tables are dropped and recreated from their DAOs, which discards their
        // rows, and eleven more are created only if missing. All drops use IF EXISTS.
        // CREDIBLE_PLAN_SIGNATURE and CREDIBLE_PLAN_TYPE are recreated with a plain CREATE TABLE,
        // which cannot clash because each was just dropped.
        CrediblePlanDao.dropTable(db, true);
        CrediblePlanDao.createTable(db, true);
        CrediblePlanComponentDao.dropTable(db, true);
        CrediblePlanComponentDao.createTable(db, true);
        CrediblePlanCustomElementDao.createTable(db, true);
        CrediblePlanCustomElementExtendedFieldDao.createTable(db, true);
        CrediblePlanCustomListFieldDao.dropTable(db, true);
        CrediblePlanCustomListFieldDao.createTable(db, true);
        CrediblePlanDisciplineDao.createTable(db, true);
        CrediblePlanDisciplineCustomElementOrPlanTreeComponentDao.createTable(db, true);
        CrediblePlanRuleSetDao.createTable(db, true);
        CrediblePlanRuleSetOptionDao.createTable(db, true);
        CrediblePlanSignatureDao.dropTable(db, true);
        CrediblePlanSignatureDao.createTable(db, false);
        CrediblePlanStatusDao.dropTable(db, true);
        CrediblePlanStatusDao.createTable(db, true);
        CrediblePlanStructureDao.createTable(db, true);
        CrediblePlanSyncDao.createTable(db, true);
        CrediblePlanTreeComponentDao.createTable(db, true);
        CrediblePlanTreeComponentExtendedFieldDao.createTable(db, true);
        CrediblePlanTypeDao.dropTable(db, true);
        CrediblePlanTypeDao.createTable(db, false);
        CrediblePlanTypeDetailDao.createTable(db, true);
    }
    private void upgradeV20to21(Database db){
        // Repeats most of upgradeV19toV20's table creation with IF NOT EXISTS. For a database
        // arriving through 108, these calls change nothing; a database stored at 109 gets any
        // table it lacks. CREDIBLE_PLAN_DISCIPLINE and CREDIBLE_PLAN_TYPE are emptied again by
        // drop and recreate.
        CrediblePlanCustomElementExtendedFieldDao.createTable(db, true);
        CrediblePlanCustomListFieldDao.createTable(db, true);
        CrediblePlanDisciplineDao.dropTable(db, true);
        CrediblePlanDisciplineDao.createTable(db, true);
        CrediblePlanDisciplineCustomElementOrPlanTreeComponentDao.createTable(db, true);
        CrediblePlanRuleSetDao.createTable(db, true);
        CrediblePlanRuleSetOptionDao.createTable(db, true);
        CrediblePlanTypeDetailDao.createTable(db, true);
        CrediblePlanTypeDao.dropTable(db, true);
        CrediblePlanTypeDao.createTable(db, true);
        CrediblePlanTreeComponentExtendedFieldDao.createTable(db, true);
        CrediblePlanSyncDao.createTable(db, true);
        CrediblePlanStructureDao.createTable(db, true);
        CrediblePlanTreeComponentDao.createTable(db, true);
        CrediblePlanStatusDao.createTable(db, true);
        CrediblePlanCustomElementDao.createTable(db, true);
        // Order matters here. The guarded ADDs to CREDIBLE_PLAN_COMPONENT run before that table's
        // rebuild, whose unguarded INSERT ... SELECT throws if any column it names is missing from
        // the old table. On a table just recreated from its DAO, an ADD throws on the duplicate
        // name, and the empty catch moves on.
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_PAST_DOCUMENTATION ADD COLUMN '" + CrediblePlanPastDocumentationDao.Properties.SourceCrediblePlanId.columnName + "' INTEGER");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_PAST_DOCUMENTATION ADD COLUMN '" + CrediblePlanPastDocumentationDao.Properties.SourceComponentId.columnName + "' INTEGER");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_COMPONENT_EXTENDED_FIELD ADD COLUMN '" + CrediblePlanComponentExtendedFieldDao.Properties.SourceComponentExtendedFieldId.columnName + "' INTEGER");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_COMPONENT_EXTENDED_FIELD ADD COLUMN '" + CrediblePlanComponentExtendedFieldDao.Properties.SourceComponentId.columnName + "' INTEGER");
        } catch (Throwable t) {
        }
        try {
            // The NOT NULL flags on CREDIBLE_PLAN carry DEFAULT 0, so existing plans read sync
            // state 0 and false for snapshot and documentation. The id and end-date columns are
            // nullable and start NULL.
            db.execSQL("ALTER TABLE CREDIBLE_PLAN ADD COLUMN '" + CrediblePlanDao.Properties.SourceCrediblePlanId.columnName + "' INTEGER");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN ADD COLUMN '" + CrediblePlanDao.Properties.MobileCrediblePlanId.columnName + "' INTEGER");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN ADD COLUMN '" + CrediblePlanDao.Properties.SyncState.columnName + "' INTEGER NOT NULL DEFAULT 0");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN ADD COLUMN '" + CrediblePlanDao.Properties.IsSnapshot.columnName + "' INTEGER NOT NULL DEFAULT 0");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN ADD COLUMN '" + CrediblePlanDao.Properties.HasDocumentation.columnName + "' INTEGER NOT NULL DEFAULT 0");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN ADD COLUMN '" + CrediblePlanDao.Properties.TempEndDate.columnName + "' INTEGER");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_COMPONENT ADD COLUMN '" + CrediblePlanComponentDao.Properties.MobileComponentId.columnName + "' INTEGER");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_COMPONENT ADD COLUMN '" + CrediblePlanComponentDao.Properties.SourceComponentId.columnName + "' INTEGER");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_COMPONENT ADD COLUMN '" + CrediblePlanComponentDao.Properties.SourceCrediblePlanId.columnName + "' INTEGER");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_COMPONENT ADD COLUMN '" + CrediblePlanComponentDao.Properties.TempId.columnName + "' INTEGER");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_COMPONENT ADD COLUMN '" + CrediblePlanComponentDao.Properties.SnomedCid.columnName + "' INTEGER");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_COMPONENT ADD COLUMN '" + CrediblePlanComponentDao.Properties.SnomedFsn.columnName + "' TEXT");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_COMPONENT ADD COLUMN '" + CrediblePlanComponentDao.Properties.WilleyId.columnName + "' TEXT");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_COMPONENT ADD COLUMN '" + CrediblePlanComponentDao.Properties.LoincNum.columnName + "' TEXT");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_COMPONENT ADD COLUMN '" + CrediblePlanComponentDao.Properties.ExternalId1.columnName + "' TEXT");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_COMPONENT ADD COLUMN '" + CrediblePlanComponentDao.Properties.ExternalId2.columnName + "' TEXT");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_COMPONENT ADD COLUMN '" + CrediblePlanComponentDao.Properties.ExternalId3.columnName + "' TEXT");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_COMPONENT ADD COLUMN '" + CrediblePlanComponentDao.Properties.LongCommonName.columnName + "' TEXT");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_COMPONENT ADD COLUMN '" + CrediblePlanComponentDao.Properties.ExternalCode.columnName + "' TEXT");
        } catch (Throwable t) {
        }
        // Gives CREDIBLE_PLAN_COMPONENT an explicit layout of forty-six columns, whatever order
        // the guarded ADDs appended them in. The INSERT has no column list, so the SELECT names
        // the same forty-six columns in the same order. COMPONENT_ID values are kept, so existing
        // component ids do not change.
        db.execSQL("CREATE TABLE  \"CREDIBLE_PLAN_COMPONENT_TEMP\" " +
                "(\"COMPONENT_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"MOBILE_COMPONENT_ID\" INTEGER," +
                "\"SOURCE_COMPONENT_ID\" INTEGER," +
                "\"SOURCE_CREDIBLE_PLAN_ID\" INTEGER," +
                "\"COMPONENT_TYPE\" INTEGER NOT NULL ," +
                "\"TITLE\" TEXT," +
                "\"DESCRIPTION\" TEXT," +
                "\"STATUS\" INTEGER," +
                "\"COLOR\" TEXT," +
                "\"LABEL\" TEXT," +
                "\"TOOLTIP\" TEXT," +
                "\"CHILD_LABEL\" TEXT," +
                "\"ACTIVE\" INTEGER NOT NULL ," +
                "\"HAS_END_DATE\" INTEGER NOT NULL ," +
                "\"HAS_START_DATE\" INTEGER NOT NULL ," +
                "\"HAS_TARGET_DATE\" INTEGER NOT NULL ," +
                "\"FREE_TEXT_DOCUMENTATION\" INTEGER NOT NULL ," +
                "\"ELEMENT_STATUS\" INTEGER," +
                "\"CLIENT_PRIORITY_STATUS\" INTEGER," +
                "\"EMPLOYEE_PRIORITY_STATUS\" INTEGER," +
                "\"GOAL_ACHIEVEMENT_STATUS\" INTEGER," +
                "\"GOAL_ACHIEVEMENT_DATE\" INTEGER," +
                "\"ALLOW_SIGNATURES\" INTEGER NOT NULL ," +
                "\"HAS_CHILDREN\" INTEGER NOT NULL ," +
                "\"HAS_ELEMENT_STATUS\" INTEGER NOT NULL ," +
                "\"HAS_GOAL_ACHIEVEMENT_STATUS\" INTEGER NOT NULL ," +
                "\"START_DATE\" INTEGER," +
                "\"TARGET_DATE\" INTEGER," +
                "\"END_DATE\" INTEGER," +
                "\"DATE_CREATED\" INTEGER," +
                "\"DATE_UPDATED\" INTEGER," +
                "\"TEMP_ID\" INTEGER," +
                "\"SNOMED_CID\" INTEGER," +
                "\"SNOMED_FSN\" TEXT," +
                "\"WILLEY_ID\" INTEGER," +
                "\"LOINC_NUM\" TEXT," +
                "\"EXTERNAL_ID1\" TEXT," +
                "\"EXTERNAL_ID2\" TEXT," +
                "\"EXTERNAL_ID3\" TEXT," +
                "\"LONG_COMMON_NAME\" TEXT," +
                "\"EXTERNAL_CODE\" TEXT," +
                "\"PRIORITY_STATUS\" INTEGER," +
                "\"UPDATED_BY_EMP_ID\" INTEGER," +
                "\"CREDIBLE_PLAN_ID\" INTEGER," +
                "\"PARENT_ID\" INTEGER," +
                "\"DISPLAY_ORDER\" INTEGER NOT NULL " +
                ");");
        db.execSQL("INSERT INTO CREDIBLE_PLAN_COMPONENT_TEMP " +
                "SELECT " +
                "COMPONENT_ID,MOBILE_COMPONENT_ID,SOURCE_COMPONENT_ID,SOURCE_CREDIBLE_PLAN_ID," +
                "COMPONENT_TYPE,TITLE,DESCRIPTION,STATUS,COLOR,LABEL,TOOLTIP,CHILD_LABEL," +
                "ACTIVE,HAS_END_DATE,HAS_START_DATE,HAS_TARGET_DATE,FREE_TEXT_DOCUMENTATION," +
                "ELEMENT_STATUS,CLIENT_PRIORITY_STATUS,EMPLOYEE_PRIORITY_STATUS," +
                "GOAL_ACHIEVEMENT_STATUS,GOAL_ACHIEVEMENT_DATE,ALLOW_SIGNATURES,HAS_CHILDREN," +
                "HAS_ELEMENT_STATUS,HAS_GOAL_ACHIEVEMENT_STATUS," +
                "START_DATE,TARGET_DATE,END_DATE," +
                "DATE_CREATED,DATE_UPDATED,TEMP_ID,SNOMED_CID,SNOMED_FSN,WILLEY_ID,LOINC_NUM,EXTERNAL_ID1," +
                "EXTERNAL_ID2,EXTERNAL_ID3,LONG_COMMON_NAME,EXTERNAL_CODE," +
                "PRIORITY_STATUS,UPDATED_BY_EMP_ID,CREDIBLE_PLAN_ID,PARENT_ID,DISPLAY_ORDER " +
                "FROM CREDIBLE_PLAN_COMPONENT;");
        // The drop follows the copy, and the rename follows the drop, so the table name is free
        // when the temp table takes it.
        db.execSQL("DROP TABLE CREDIBLE_PLAN_COMPONENT;");
        db.execSQL("ALTER TABLE CREDIBLE_PLAN_COMPONENT_TEMP RENAME TO CREDIBLE_PLAN_COMPONENT;");

        // With the component table settled, the guarded ADDs for CREDIBLE_PLAN_PAST_DOCUMENTATION
        // and CREDIBLE_PLAN_COMPONENT_EXTENDED_FIELD run again, now also covering IsEdited, TempId
        // and ExtendedFieldValue. Repeats of earlier ADDs throw on the duplicate name and are
        // ignored. All of them run before the extended-field rebuild, whose SELECT names TEMP_ID
        // and EXTENDED_FIELD_VALUE.
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_PAST_DOCUMENTATION ADD COLUMN '" + CrediblePlanPastDocumentationDao.Properties.SourceId.columnName + "' INTEGER");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_PAST_DOCUMENTATION ADD COLUMN '" + CrediblePlanPastDocumentationDao.Properties.SourceCrediblePlanId.columnName + "' INTEGER");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_PAST_DOCUMENTATION ADD COLUMN '" + CrediblePlanPastDocumentationDao.Properties.SourceComponentId.columnName + "' INTEGER");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_PAST_DOCUMENTATION ADD COLUMN '" + CrediblePlanPastDocumentationDao.Properties.IsEdited.columnName + "' INTEGER");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_COMPONENT_EXTENDED_FIELD ADD COLUMN '" + CrediblePlanComponentExtendedFieldDao.Properties.SourceComponentExtendedFieldId.columnName + "' INTEGER");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_COMPONENT_EXTENDED_FIELD ADD COLUMN '" + CrediblePlanComponentExtendedFieldDao.Properties.SourceComponentId.columnName + "' INTEGER");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_COMPONENT_EXTENDED_FIELD ADD COLUMN '" + CrediblePlanComponentExtendedFieldDao.Properties.SourceCrediblePlanId.columnName + "' INTEGER");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_COMPONENT_EXTENDED_FIELD ADD COLUMN '" + CrediblePlanComponentExtendedFieldDao.Properties.TempId.columnName + "' INTEGER");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_COMPONENT_EXTENDED_FIELD ADD COLUMN '" + CrediblePlanComponentExtendedFieldDao.Properties.ExtendedFieldValue.columnName + "' TEXT");
        } catch (Throwable t) {
        }
        // Ten columns. The SELECT names the same ten in the same order, so any other column of the
        // old extended-field table is lost in the rebuild.
        db.execSQL("CREATE TABLE \"CREDIBLE_PLAN_COMPONENT_EXTENDED_FIELD_TEMP\" " +
                "(\"COMPONENT_EXTENDED_FIELD_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"SOURCE_COMPONENT_EXTENDED_FIELD_ID\" INTEGER," +
                "\"SOURCE_COMPONENT_ID\" INTEGER," +
                "\"SOURCE_CREDIBLE_PLAN_ID\" INTEGER," +
                "\"EXTENDED_FIELD_VALUE\" TEXT," +
                "\"TEMP_ID\" INTEGER," +
                "\"DISPLAY_ORDER\" INTEGER NOT NULL ," +
                "\"CREDIBLE_PLAN_ID\" INTEGER," +
                "\"COMPONENT_ID\" INTEGER," +
                "\"EXTENDED_FIELD_ID\" INTEGER" +
                ");");
        db.execSQL("INSERT INTO CREDIBLE_PLAN_COMPONENT_EXTENDED_FIELD_TEMP " +
                "SELECT " +
                "COMPONENT_EXTENDED_FIELD_ID," +
                "SOURCE_COMPONENT_EXTENDED_FIELD_ID," +
                "SOURCE_COMPONENT_ID," +
                "SOURCE_CREDIBLE_PLAN_ID," +
                "EXTENDED_FIELD_VALUE," +
                "TEMP_ID," +
                "DISPLAY_ORDER," +
                "CREDIBLE_PLAN_ID," +
                "COMPONENT_ID," +
                "EXTENDED_FIELD_ID " +
                "FROM CREDIBLE_PLAN_COMPONENT_EXTENDED_FIELD;");
        db.execSQL("DROP TABLE CREDIBLE_PLAN_COMPONENT_EXTENDED_FIELD;");
        db.execSQL("ALTER TABLE CREDIBLE_PLAN_COMPONENT_EXTENDED_FIELD_TEMP RENAME TO CREDIBLE_PLAN_COMPONENT_EXTENDED_FIELD;");
        // No rebuild follows for CREDIBLE_PLAN_SIGNATURE or CREDIBLE_PLAN_CUSTOM_LIST_FIELD, so
        // their new columns are appended at the end in the order added here. Any single ADD can
        // fail silently without affecting the rest.
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_SIGNATURE ADD COLUMN '" + CrediblePlanSignatureDao.Properties.SourceSignatureId.columnName + "' INTEGER");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_SIGNATURE ADD COLUMN '" + CrediblePlanSignatureDao.Properties.SourceComponentId.columnName + "' INTEGER");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_SIGNATURE ADD COLUMN '" + CrediblePlanSignatureDao.Properties.SourceCrediblePlanId.columnName + "' INTEGER");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_SIGNATURE ADD COLUMN '" + CrediblePlanSignatureDao.Properties.TempId.columnName + "' INTEGER");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_SIGNATURE ADD COLUMN '" + CrediblePlanSignatureDao.Properties.PrintName.columnName + "' TEXT");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_CUSTOM_LIST_FIELD ADD COLUMN '" + CrediblePlanCustomListFieldDao.Properties.SnomedCid.columnName + "' TEXT");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_CUSTOM_LIST_FIELD ADD COLUMN '" + CrediblePlanCustomListFieldDao.Properties.SnomedFsn.columnName + "' TEXT");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_CUSTOM_LIST_FIELD ADD COLUMN '" + CrediblePlanCustomListFieldDao.Properties.LoincCode.columnName + "' TEXT");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_CUSTOM_LIST_FIELD ADD COLUMN '" + CrediblePlanCustomListFieldDao.Properties.LongCommonName.columnName + "' TEXT");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_CUSTOM_LIST_FIELD ADD COLUMN '" + CrediblePlanCustomListFieldDao.Properties.ExternalId.columnName + "' TEXT");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_CUSTOM_LIST_FIELD ADD COLUMN '" + CrediblePlanCustomListFieldDao.Properties.ExternalId1.columnName + "' TEXT");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_CUSTOM_LIST_FIELD ADD COLUMN '" + CrediblePlanCustomListFieldDao.Properties.ExternalId2.columnName + "' TEXT");
        } catch (Throwable t) {
        }
        try {
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_CUSTOM_LIST_FIELD ADD COLUMN '" + CrediblePlanCustomListFieldDao.Properties.ExternalId3.columnName + "' TEXT");
        } catch (Throwable t) {
        }
    }

    private void upgradeV21to22(Database db){
        // Two nullable UTC timestamps for ADMIN_TIME, appended after the columns laid out by
        // upgradeV19toV20's rebuild. Existing rows hold NULL in both. The ALTERs are unguarded, so
        // neither column may exist yet.
        db.execSQL("ALTER TABLE ADMIN_TIME ADD COLUMN '" + AdminTimeDao.Properties.DateCreatedUtc.columnName + "' INTEGER");
        db.execSQL("ALTER TABLE ADMIN_TIME ADD COLUMN '" + AdminTimeDao.Properties.DateUpdatedUtc.columnName + "' INTEGER");
    }

    private void upgradeV22To23(Database db){
        // Rebuilds CREDIBLE_PLAN with IS_ACTIVE, IS_TEMPLATE and PLAN_TEMPLATE_NAME in place of
        // the old ACTIVE column, then resets provider and template tables and adds two
        // TX_PLUS_SAVED_ANSWER columns. None of these statements is guarded.
        db.execSQL("CREATE TABLE CREDIBLE_PLAN_TEMP (\"CREDIBLE_PLAN_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"MOBILE_CREDIBLE_PLAN_ID\" INTEGER NOT NULL ,\"SOURCE_CREDIBLE_PLAN_ID\" INTEGER NOT NULL ,\"IS_ACTIVE\" INTEGER NOT NULL ,\"IS_TEMPLATE\" INTEGER NOT NULL ,\"PLAN_TEMPLATE_NAME\" TEXT,\"PROGRAM_DESCRIPTION\" TEXT,\"START_DATE\" INTEGER,\"TARGET_DATE\" INTEGER,\"END_DATE\" INTEGER,\"TEMP_END_DATE\" INTEGER,\"HAS_DOCUMENTATION\" INTEGER NOT NULL ,\"PREVIOUS_CREDIBLE_PLAN_ID\" INTEGER,\"CLIENT_VISIT_ID\" INTEGER,\"CLIENT_VISIT_TEMP_ID\" INTEGER,\"EMP_ID\" INTEGER,\"PLAN_METHODS_ID\" INTEGER,\"PLAN_WILEY_ID\" INTEGER,\"IS_SNAPSHOT\" INTEGER NOT NULL ,\"SYNC_STATE\" INTEGER NOT NULL ,\"CLIENT_ID\" INTEGER,\"PLAN_PROGRAM_ID\" INTEGER,\"PLAN_TYPE_ID\" INTEGER,\"PLAN_TEMPLATE_ID\" INTEGER,\"PLAN_RULE_SET_ID\" INTEGER,\"PLAN_STRUCTURE_ID\" INTEGER);");
        // Unlike earlier rebuilds, this INSERT lists its target columns. PLAN_TEMPLATE_NAME is not
        // in the list, so every copied plan holds NULL there. The old ACTIVE value lands in
        // IS_ACTIVE, and IS_TEMPLATE gets the literal 0, so every existing plan is marked as not a
        // template.
        db.execSQL("INSERT INTO CREDIBLE_PLAN_TEMP(" +
                "CREDIBLE_PLAN_ID, MOBILE_CREDIBLE_PLAN_ID, SOURCE_CREDIBLE_PLAN_ID, IS_ACTIVE, IS_TEMPLATE, PROGRAM_DESCRIPTION, START_DATE, TARGET_DATE, " +
                "END_DATE, TEMP_END_DATE, HAS_DOCUMENTATION, PREVIOUS_CREDIBLE_PLAN_ID, CLIENT_VISIT_ID, CLIENT_VISIT_TEMP_ID, EMP_ID, PLAN_METHODS_ID, " +
                "PLAN_WILEY_ID, IS_SNAPSHOT, SYNC_STATE, CLIENT_ID, PLAN_PROGRAM_ID, PLAN_TYPE_ID, PLAN_TEMPLATE_ID, PLAN_RULE_SET_ID, PLAN_STRUCTURE_ID) " +
                " SELECT CREDIBLE_PLAN_ID, MOBILE_CREDIBLE_PLAN_ID, SOURCE_CREDIBLE_PLAN_ID, " +
                "ACTIVE, 0, PROGRAM_DESCRIPTION, START_DATE, TARGET_DATE," +
                "END_DATE, TEMP_END_DATE, HAS_DOCUMENTATION, PREVIOUS_CREDIBLE_PLAN_ID, CLIENT_VISIT_ID, CLIENT_VISIT_TEMP_ID, EMP_ID, " +
                "PLAN_METHODS_ID, PLAN_WILEY_ID, IS_SNAPSHOT, SYNC_STATE, CLIENT_ID, PLAN_PROGRAM_ID, " +
                "PLAN_TYPE_ID, PLAN_TEMPLATE_ID, PLAN_RULE_SET_ID, PLAN_STRUCTURE_ID " +
                "FROM CREDIBLE_PLAN;");
        db.execSQL("DROP TABLE CREDIBLE_PLAN");
        db.execSQL("ALTER TABLE CREDIBLE_PLAN_TEMP RENAME TO CREDIBLE_PLAN");

        // Table having new columns
        CrediblePlanPdfDao.createTable(db, true);
        // Template, basic-provider and client-to-provider tables are emptied by drop and recreate.
        // The PDF and provider-type tables are only created if missing, so an existing table of
        // either kind keeps its rows.
        CrediblePlanTemplateDao.dropTable(db, true);
        CrediblePlanTemplateDao.createTable(db, true);
        BasicProviderDao.dropTable(db, true);
        BasicProviderDao.createTable(db, true);
        BasicProviderTypeDao.createTable(db, true);
        ClientToBasicProviderDao.dropTable(db, true);
        ClientToBasicProviderDao.createTable(db, true);

        // New tables
        GpsEventLogDao.createTable(db, true);
        // These two ALTERs insert the column name without quotes, unlike the other ALTERs in this
        // class. They are not guarded, so TX_PLUS_SAVED_ANSWER must not already have either
        // column. Existing answers hold NULL in both.
        db.execSQL("ALTER TABLE TX_PLUS_SAVED_ANSWER ADD COLUMN " + TxPlusSavedAnswerDao.Properties.TxPlusId.columnName +" INTEGER" );
        db.execSQL("ALTER TABLE TX_PLUS_SAVED_ANSWER ADD COLUMN " + TxPlusSavedAnswerDao.Properties.Type.columnName+" TEXT" );
    }

    private void upgradeV23To24(Database db){
        // A single IF NOT EXISTS create, so this step changes nothing when the envelope table is
        // already there.
        EvvTransactionEnvelopeDao.createTable(db, true);
    }

    /**
     * From here on, most steps wrap their SQL in try/catch and log through Log.w instead of
     * letting the exception escape. A failed statement leaves the schema as it was for that
     * statement, and the switch still moves on to the next step.
     */
    private void upgradeV24To25(Database db){
        try {
            db.execSQL("ALTER TABLE FORM_GROUP ADD COLUMN '" + FormGroupDao.Properties.BackgroundColor.columnName +"'TEXT;");
        } catch (Throwable t) {
            Log.w(TAG_LOG, "Altering FORM_GROUP: " + t.getMessage());
        }
    }

    /**
     * Rebuilds CREDIBLE_PLAN_SIGNATURE with SORT_ORDER in place of DISPLAY_ORDER. All four
     * statements share one try. If the INSERT throws, CREDIBLE_PLAN_SIGNATURE_TEMP has already
     * been created and stays behind, while CREDIBLE_PLAN_SIGNATURE keeps its old layout.
     */
    private void upgradeV25To28(Database db){
        try {
            // copies DISPLAY_ORDER into the new SORT_ORDER column
            db.execSQL("CREATE TABLE \"CREDIBLE_PLAN_SIGNATURE_TEMP\" " +
                    "(\"SIGNATURE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "\"SOURCE_SIGNATURE_ID\" INTEGER," +
                    "\"SOURCE_CREDIBLE_PLAN_ID\" INTEGER," +
                    "\"SOURCE_COMPONENT_ID\" INTEGER," +
                    "\"SIGNATURE\" TEXT," +
                    "\"LABEL\" TEXT," +
                    "\"SORT_ORDER\" INTEGER NOT NULL ," +
                    "\"DATE_CREATED\" INTEGER," +
                    "\"DATE_UPDATED\" INTEGER," +
                    "\"TEMP_ID\" INTEGER," +
                    "\"PRINT_NAME\" TEXT," +
                    "\"CREDIBLE_PLAN_ID\" INTEGER," +
                    "\"COMPONENT_ID\" INTEGER" +
                    ");");
            // The listed columns map by position: the seventh source value, DISPLAY_ORDER, feeds
            // the seventh target, SORT_ORDER. All thirteen columns of the new table are listed, so
            // none of them falls back to a default.
            db.execSQL("INSERT INTO CREDIBLE_PLAN_SIGNATURE_TEMP(" +
                    "SIGNATURE_ID, SOURCE_SIGNATURE_ID, SOURCE_CREDIBLE_PLAN_ID, SOURCE_COMPONENT_ID," +
                    " SIGNATURE, LABEL, SORT_ORDER, DATE_CREATED," +
                    " DATE_UPDATED, TEMP_ID, PRINT_NAME, CREDIBLE_PLAN_ID, COMPONENT_ID) " +
                    " SELECT SIGNATURE_ID, SOURCE_SIGNATURE_ID, SOURCE_CREDIBLE_PLAN_ID," +
                    " SOURCE_COMPONENT_ID, SIGNATURE, LABEL, DISPLAY_ORDER, DATE_CREATED," +
                    " DATE_UPDATED, TEMP_ID, PRINT_NAME, CREDIBLE_PLAN_ID, COMPONENT_ID FROM CREDIBLE_PLAN_SIGNATURE;");
            db.execSQL("DROP TABLE CREDIBLE_PLAN_SIGNATURE");
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_SIGNATURE_TEMP RENAME TO CREDIBLE_PLAN_SIGNATURE");
        } catch (Throwable t) {
            Log.w(TAG_LOG, "Altering CREDIBLE_PLAN_SIGNATURE: " + t.getMessage());
        }
    }
    private void upgradeV28To29(Database db){
        // Rebuilds VISIT_TYPE to add DISABLE_MOBILE_DOWNLOAD. That column is missing from the
        // INSERT list, so each copied visit type takes its DEFAULT 0. Any VISIT_TYPE column not
        // named in the copy is lost.
        try {
            db.execSQL("CREATE TABLE \"VISIT_TYPE_TEMP\" " +
                    "(\"VISIT_TYPE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "\"DESCRIPTION\" TEXT," +
                    "\"LABEL\" TEXT," +
                    "\"DATE_UPDATED\" TEXT," +
                    "\"SHOW_ALL_QUESTIONS\" INTEGER NOT NULL ," +
                    "\"DEFAULT_DURATION\" INTEGER," +
                    "\"VISIT_TYPE\" TEXT," +
                    "\"EXTERNAL_ID\" TEXT," +
                    "\"FLEX\" TEXT," +
                    "\"NUMBER_OF_VISIT_SIGS\" INTEGER," +
                    "\"NO_CLIENT_SIGNATURE\" INTEGER NOT NULL ," +
                    "\"USE_EMCODE\" INTEGER NOT NULL ," +
                    "\"IS_CANCELLATION\" INTEGER NOT NULL ," +
                    "\"BACKGROUND_COLOR\" TEXT," +
                    "\"FORM_ID\" INTEGER," +
                    "\"IS_EVV\" INTEGER NOT NULL ," +
                    "\"FORM_VERSION_ID\" INTEGER," +
                    "\"DEFAULT_LOCATION_ID\" INTEGER," +
                    "\"DEFAULT_RECIPIENT_ID\" INTEGER," +
                    "\"DISABLE_MOBILE_DOWNLOAD\" INTEGER NOT NULL DEFAULT 0 " +
                    ");");
            db.execSQL("INSERT INTO VISIT_TYPE_TEMP(" +
                    "VISIT_TYPE_ID, DESCRIPTION, LABEL, DATE_UPDATED, SHOW_ALL_QUESTIONS," +
                    " DEFAULT_DURATION, VISIT_TYPE, EXTERNAL_ID, FLEX, NUMBER_OF_VISIT_SIGS, " +
                    "NO_CLIENT_SIGNATURE, USE_EMCODE, IS_CANCELLATION, BACKGROUND_COLOR, " +
                    "FORM_ID, IS_EVV, FORM_VERSION_ID, DEFAULT_LOCATION_ID, DEFAULT_RECIPIENT_ID) " +
                    " SELECT VISIT_TYPE_ID, DESCRIPTION, LABEL, DATE_UPDATED, SHOW_ALL_QUESTIONS," +
                    " DEFAULT_DURATION, VISIT_TYPE, EXTERNAL_ID, FLEX, NUMBER_OF_VISIT_SIGS, " +
                    "NO_CLIENT_SIGNATURE, USE_EMCODE, IS_CANCELLATION, BACKGROUND_COLOR, " +
                    "FORM_ID, IS_EVV, FORM_VERSION_ID, DEFAULT_LOCATION_ID, DEFAULT_RECIPIENT_ID " +
                    "FROM VISIT_TYPE;");
            db.execSQL("DROP TABLE VISIT_TYPE");
            db.execSQL("ALTER TABLE VISIT_TYPE_TEMP RENAME TO VISIT_TYPE");
        } catch (Throwable t) {
            Log.w(TAG_LOG, "Altering VISIT_TYPE: " + t.getMessage());
        }
    }
    private void upgradeV29To30(Database db){
        // Rebuilds SAVE_AND_SUBMIT_REQUEST to add SIGN_SUB_LU1 to SIGN_SUB_LU4. The four are left
        // out of the INSERT list, so every copied request holds NULL in all of them. The kept ID
        // values mean existing request ids do not change.
        try{
            db.execSQL("CREATE TABLE \"SAVE_AND_SUBMIT_REQUEST_TEMP\" " +
                    "(\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "\"CLIENT_VISIT_TEMP_ID\" INTEGER NOT NULL ," +
                    "\"LOCATION_ID\" INTEGER," +
                    "\"PASSCODE\" TEXT," +
                    "\"TIME_IN\" INTEGER," +
                    "\"TIME_OUT\" INTEGER," +
                    "\"DIAGNOSIS_ID\" INTEGER," +
                    "\"RECIPIENT_ID\" INTEGER," +
                    "\"EM_LEVEL\" INTEGER," +
                    "\"BILLING_GROUP_ID\" INTEGER," +
                    "\"SUPERVISING_PHYSICIAN_ID\" INTEGER," +
                    "\"OVERRIDE_WSUPERVISING\" INTEGER," +
                    "\"COTHERAPIST\" INTEGER," +
                    "\"IS_NON_BILLABLE\" INTEGER," +
                    "\"IS_EMP_OVERRIDE\" INTEGER," +
                    "\"CREATE_ERX_CODE\" INTEGER," +
                    "\"FLEX_ON_RATE\" REAL," +
                    "\"FLEX_ON_UNIT\" REAL," +
                    "\"FLEX_RATE_PER_UNIT\" REAL," +
                    "\"SCHEDULE_ID\" INTEGER," +
                    "\"IS_ORPHAN_VISIT\" INTEGER," +
                    "\"FIRST_NAME\" TEXT," +
                    "\"LAST_NAME\" TEXT," +
                    "\"GROUP_NOTES\" TEXT," +
                    "\"SIGN_SUB_LU1\" INTEGER," +
                    "\"SIGN_SUB_LU2\" INTEGER," +
                    "\"SIGN_SUB_LU3\" INTEGER," +
                    "\"SIGN_SUB_LU4\" INTEGER," +
                    "\"SIGNATURE_DATE_TIME\" INTEGER," +
                    "\"SYNCED\" INTEGER NOT NULL " +
                    ");");
            db.execSQL("INSERT INTO SAVE_AND_SUBMIT_REQUEST_TEMP(" +
                    "ID, CLIENT_VISIT_TEMP_ID, LOCATION_ID, PASSCODE, TIME_IN, " +
                    "TIME_OUT, DIAGNOSIS_ID, RECIPIENT_ID, EM_LEVEL, BILLING_GROUP_ID," +
                    " SUPERVISING_PHYSICIAN_ID, OVERRIDE_WSUPERVISING, COTHERAPIST, " +
                    "IS_NON_BILLABLE, IS_EMP_OVERRIDE, " +
                    "CREATE_ERX_CODE, FLEX_ON_RATE, FLEX_ON_UNIT, FLEX_RATE_PER_UNIT, " +
                    "SCHEDULE_ID, IS_ORPHAN_VISIT, FIRST_NAME, LAST_NAME, GROUP_NOTES, " +
                    "SIGNATURE_DATE_TIME, SYNCED) " +
                    " SELECT " +
                    "ID, CLIENT_VISIT_TEMP_ID, LOCATION_ID, PASSCODE, TIME_IN, " +
                    "TIME_OUT, DIAGNOSIS_ID, RECIPIENT_ID, EM_LEVEL, BILLING_GROUP_ID," +
                    " SUPERVISING_PHYSICIAN_ID, OVERRIDE_WSUPERVISING, COTHERAPIST, " +
                    "IS_NON_BILLABLE, IS_EMP_OVERRIDE, " +
                    "CREATE_ERX_CODE, FLEX_ON_RATE, FLEX_ON_UNIT, FLEX_RATE_PER_UNIT, " +
                    "SCHEDULE_ID, IS_ORPHAN_VISIT, FIRST_NAME, LAST_NAME, GROUP_NOTES, " +
                    "SIGNATURE_DATE_TIME, SYNCED " +
                    "FROM SAVE_AND_SUBMIT_REQUEST;");
            db.execSQL("DROP TABLE SAVE_AND_SUBMIT_REQUEST");
            db.execSQL("ALTER TABLE SAVE_AND_SUBMIT_REQUEST_TEMP RENAME TO SAVE_AND_SUBMIT_REQUEST");
        }catch (Throwable t) {
            Log.w(TAG_LOG, "Altering SAVE_AND_SUBMIT_REQUEST: " + t.getMessage());
        }
    }

    private void upgradeV30To31(Database db){
        // Three separate rebuilds, each in its own try, so a failure on CONTACT does not stop
        // CLIENT_DEPENDENT or CLIENT_TO_BASIC_PROVIDER. Each rebuild adds
        // IS_MOBILE_VISIT_DEST_ADDRESS as NOT NULL DEFAULT 0 and leaves it out of its INSERT list,
        // so every copied row gets 0.
        try{
            db.execSQL("CREATE TABLE \"CONTACT_TEMP\" " +
                    "(\"CLIENT_CONTACT_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "\"NAME\" TEXT," +
                    "\"CONTACT_TYPE_NAME\" TEXT," +
                    "\"CONTACT_TYPE_ID\" INTEGER," +
                    "\"RELATIONSHIP\" TEXT," +
                    "\"AGENCY_NAME\" TEXT," +
                    "\"AGENCY_ID\" INTEGER," +
                    "\"PHONE\" TEXT," +
                    "\"PHONE_MOBILE\" TEXT," +
                    "\"PHONE_ALTERNATIVE\" TEXT," +
                    "\"EMAIL\" TEXT," +
                    "\"ADDRESS1\" TEXT," +
                    "\"ADDRESS2\" TEXT," +
                    "\"CITY\" TEXT," +
                    "\"STATE_ABBREVIATION\" TEXT," +
                    "\"ZIP_CODE\" TEXT," +
                    "\"IS_ABLE_TO_RELEASE_INFORMATION\" INTEGER NOT NULL ," +
                    "\"DATE_RELEASED_INFO_STARTS\" INTEGER," +
                    "\"DATE_RELEASED_INFO_EXPIRES\" INTEGER," +
                    "\"NOTES\" TEXT," +
                    "\"IS_OFFLINE\" INTEGER NOT NULL ," +
                    "\"IS_EDITED\" INTEGER NOT NULL ," +
                    "\"IS_DELETED\" INTEGER NOT NULL ," +
                    "\"IS_MOBILE_VISIT_DEST_ADDRESS\" INTEGER NOT NULL DEFAULT 0 ," +
                    "\"CLIENT_ID\" INTEGER" +
                    ");");
            // Twenty-four columns are copied by name. IS_MOBILE_VISIT_DEST_ADDRESS is the only
            // column of CONTACT_TEMP missing from the list.
            db.execSQL("INSERT INTO CONTACT_TEMP(" +
                    "CLIENT_CONTACT_ID, NAME, CONTACT_TYPE_NAME, CONTACT_TYPE_ID, RELATIONSHIP, " +
                    "AGENCY_NAME, AGENCY_ID, PHONE, PHONE_MOBILE, " +
                    "PHONE_ALTERNATIVE, EMAIL, ADDRESS1, ADDRESS2, CITY, STATE_ABBREVIATION, " +
                    "ZIP_CODE, IS_ABLE_TO_RELEASE_INFORMATION, DATE_RELEASED_INFO_STARTS, " +
                    "DATE_RELEASED_INFO_EXPIRES, NOTES, " +
                    "IS_OFFLINE, IS_EDITED, IS_DELETED, CLIENT_ID) " +
                    " SELECT " +
                    "CLIENT_CONTACT_ID, NAME, CONTACT_TYPE_NAME, CONTACT_TYPE_ID, RELATIONSHIP, " +
                    "AGENCY_NAME, AGENCY_ID, PHONE, PHONE_MOBILE, " +
                    "PHONE_ALTERNATIVE, EMAIL, ADDRESS1, ADDRESS2, CITY, STATE_ABBREVIATION, " +
                    "ZIP_CODE, IS_ABLE_TO_RELEASE_INFORMATION, DATE_RELEASED_INFO_STARTS, " +
                    "DATE_RELEASED_INFO_EXPIRES, NOTES, " +
                    "IS_OFFLINE, IS_EDITED, IS_DELETED, CLIENT_ID " +
                    "FROM CONTACT;");
            db.execSQL("DROP TABLE CONTACT");
            db.execSQL("ALTER TABLE CONTACT_TEMP RENAME TO CONTACT");
        }catch (Throwable t) {
            Log.w(TAG_LOG, "Altering CONTACT: " + t.getMessage());
        }
        try{
            // CLIENT_DEPENDENT keeps the seven flags from upgradeV15toV16 and gains the
            // destination flag. DEPENDENT_ID values are copied as they are, so existing dependent
            // ids stay stable.
            db.execSQL("CREATE TABLE \"CLIENT_DEPENDENT_TEMP\" " +
                    "(\"DEPENDENT_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "\"NAME\" TEXT," +
                    "\"RELATION_TYPE\" TEXT," +
                    "\"DATE_OF_BIRTH\" INTEGER," +
                    "\"DATE_OF_DEATH\" INTEGER," +
                    "\"PHONE\" TEXT," +
                    "\"PHONE2\" TEXT," +
                    "\"ADDRESS1\" TEXT," +
                    "\"ADDRESS2\" TEXT," +
                    "\"CITY\" TEXT," +
                    "\"STATE_ABBREVIATION\" TEXT," +
                    "\"ZIP_CODE\" TEXT," +
                    "\"IS_PRIMARY_CARE_GIVER\" INTEGER NOT NULL ," +
                    "\"IS_DEPENDENT\" INTEGER NOT NULL ," +
                    "\"IS_WITH_RIGHTS_TERMINATED\" INTEGER NOT NULL ," +
                    "\"IS_ENROLLED_WITH_VO\" INTEGER NOT NULL ," +
                    "\"IS_LIVING_AT_HOME\" INTEGER NOT NULL ," +
                    "\"IS_REMOVED_FROM_HOME\" INTEGER NOT NULL ," +
                    "\"IS_ABLE_TO_RELEASE_INFORMATION\" INTEGER NOT NULL ," +
                    "\"DATE_RELEASED_INFO_STARTS\" INTEGER," +
                    "\"DATE_RELEASED_INFO_EXPIRES\" INTEGER," +
                    "\"IS_GUARANTOR\" INTEGER NOT NULL ," +
                    "\"NOTE\" TEXT," +
                    "\"DATE_GUARANTOR_STARTS\" INTEGER," +
                    "\"DATE_GUARANTOR_ENDS\" INTEGER," +
                    "\"IS_OFFLINE\" INTEGER NOT NULL ," +
                    "\"IS_EDITED\" INTEGER NOT NULL ," +
                    "\"IS_DELETED\" INTEGER NOT NULL ," +
                    "\"IS_MOBILE_VISIT_DEST_ADDRESS\" INTEGER NOT NULL DEFAULT 0 ," +
                    "\"CLIENT_ID\" INTEGER," +
                    "\"DEPENDENT_CLIENT_ID\" INTEGER" +
                    ");");
            db.execSQL("INSERT INTO CLIENT_DEPENDENT_TEMP(" +
                    "DEPENDENT_ID, NAME, RELATION_TYPE, " +
                    "DATE_OF_BIRTH, DATE_OF_DEATH, PHONE, PHONE2, ADDRESS1, ADDRESS2, CITY, " +
                    "STATE_ABBREVIATION, ZIP_CODE, IS_PRIMARY_CARE_GIVER, IS_DEPENDENT, " +
                    "IS_WITH_RIGHTS_TERMINATED, IS_ENROLLED_WITH_VO, IS_LIVING_AT_HOME, " +
                    "IS_REMOVED_FROM_HOME, IS_ABLE_TO_RELEASE_INFORMATION, DATE_RELEASED_INFO_STARTS, " +
                    "DATE_RELEASED_INFO_EXPIRES, IS_GUARANTOR, NOTE, DATE_GUARANTOR_STARTS, " +
                    "DATE_GUARANTOR_ENDS, IS_OFFLINE, " +
                    "IS_EDITED, IS_DELETED, CLIENT_ID, DEPENDENT_CLIENT_ID) " +
                    " SELECT " +
                    "DEPENDENT_ID, NAME, RELATION_TYPE, " +
                    "DATE_OF_BIRTH, DATE_OF_DEATH, PHONE, PHONE2, ADDRESS1, ADDRESS2, CITY, " +
                    "STATE_ABBREVIATION, ZIP_CODE, IS_PRIMARY_CARE_GIVER, IS_DEPENDENT, " +
                    "IS_WITH_RIGHTS_TERMINATED, IS_ENROLLED_WITH_VO, IS_LIVING_AT_HOME, " +
                    "IS_REMOVED_FROM_HOME, IS_ABLE_TO_RELEASE_INFORMATION, DATE_RELEASED_INFO_STARTS, " +
                    "DATE_RELEASED_INFO_EXPIRES, IS_GUARANTOR, NOTE, DATE_GUARANTOR_STARTS, " +
                    "DATE_GUARANTOR_ENDS, IS_OFFLINE, " +
                    "IS_EDITED, IS_DELETED, CLIENT_ID, DEPENDENT_CLIENT_ID " +
                    "FROM CLIENT_DEPENDENT;");
            db.execSQL("DROP TABLE CLIENT_DEPENDENT");
            db.execSQL("ALTER TABLE CLIENT_DEPENDENT_TEMP RENAME TO CLIENT_DEPENDENT");

        }catch (Throwable t) {
            Log.w(TAG_LOG, "Altering CLIENT_DEPENDENT: " + t.getMessage());
        }
        try{
            // CLIENT_TO_BASIC_PROVIDER uses _id as a plain INTEGER PRIMARY KEY without
            // AUTOINCREMENT, unlike the other rebuilt tables. Copied _id values are kept
            // unchanged.
            db.execSQL("CREATE TABLE \"CLIENT_TO_BASIC_PROVIDER_TEMP\" " +
                    "(\"_id\" INTEGER PRIMARY KEY ," +
                    "\"CLIENT_ID\" INTEGER," +
                    "\"BASIC_PROVIDER_ID\" INTEGER," +
                    "\"IS_ROI_OBTAINED\" INTEGER NOT NULL ," +
                    "\"IS_PCP\" INTEGER NOT NULL ," +
                    "\"IS_MOBILE_VISIT_DEST_ADDRESS\" INTEGER NOT NULL DEFAULT 0 ," +
                    "\"DATE_ROI_OBTAINED\" INTEGER," +
                    "\"DATE_ROI_EXPIRES\" INTEGER," +
                    "\"START_DATE\" INTEGER," +
                    "\"TERM_DATE\" INTEGER," +
                    "\"NOTES\" TEXT" +
                    ");");
            db.execSQL("INSERT INTO CLIENT_TO_BASIC_PROVIDER_TEMP(" +
                    "_id, CLIENT_ID, BASIC_PROVIDER_ID, " +
                    "IS_ROI_OBTAINED, IS_PCP, DATE_ROI_OBTAINED, DATE_ROI_EXPIRES, START_DATE, " +
                    "TERM_DATE, NOTES) " +
                    " SELECT " +
                    "_id, CLIENT_ID, BASIC_PROVIDER_ID, " +
                    "IS_ROI_OBTAINED, IS_PCP, DATE_ROI_OBTAINED, DATE_ROI_EXPIRES, START_DATE, " +
                    "TERM_DATE, NOTES " +
                    "FROM CLIENT_TO_BASIC_PROVIDER;");
            db.execSQL("DROP TABLE CLIENT_TO_BASIC_PROVIDER");
            db.execSQL("ALTER TABLE CLIENT_TO_BASIC_PROVIDER_TEMP RENAME TO CLIENT_TO_BASIC_PROVIDER");

        }catch (Throwable t) {
            Log.w(TAG_LOG, "Altering CLIENT_TO_BASIC_PROVIDER: " + t.getMessage());
        }
    }

    private void upgradeV31To32(Database db){
        // Rebuilds INCOMPLETE_VISIT to add SIGN_SUB_LU1 to SIGN_SUB_LU4, which the INSERT list
        // omits, so existing visits hold NULL in all four. TIME_IN and TIME_OUT are now declared
        // INTEGER. Every column named in the SELECT must exist in the old table, or the catch logs
        // and the table stays as it was.
        try {
            db.execSQL("CREATE TABLE \"INCOMPLETE_VISIT_TEMP\" " +
                    "(\"VISIT_TEMP_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "\"FORM_VERSION_ID\" INTEGER NOT NULL ," +
                    "\"IS_COMPLETED\" INTEGER NOT NULL ," +
                    "\"TIME_IN\" INTEGER," +
                    "\"TIME_OUT\" INTEGER," +
                    "\"DATE_CREATED\" INTEGER," +
                    "\"DATE_UPDATED\" INTEGER," +
                    "\"EMPLOYEE_ID\" INTEGER," +
                    "\"BY_EMPLOYEE_ID\" INTEGER," +
                    "\"IS_COTHERAPIST\" INTEGER NOT NULL ," +
                    "\"RECIPIENT_ID\" INTEGER," +
                    "\"BILLING_GROUP_ID\" INTEGER," +
                    "\"IS_NON_BILLABLE\" INTEGER NOT NULL ," +
                    "\"USE_SUPERVISING_DOCTOR_OVERRIDE\" INTEGER NOT NULL ," +
                    "\"SUPERVISING_DOCTOR_EMPLOYEE_ID\" INTEGER," +
                    "\"FLEX_ON_UNIT\" REAL," +
                    "\"FLEX_ON_RATE\" REAL," +
                    "\"CREATE_ERX_GCODE\" INTEGER NOT NULL ," +
                    "\"CLIENT_AXIS_DETAIL_ID\" INTEGER," +
                    "\"LOCATION_ID\" INTEGER," +
                    "\"SIGN_SUB_LU1\" INTEGER," +
                    "\"SIGN_SUB_LU2\" INTEGER," +
                    "\"SIGN_SUB_LU3\" INTEGER," +
                    "\"SIGN_SUB_LU4\" INTEGER," +
                    "\"STATUS\" INTEGER NOT NULL ," +
                    "\"IS_DELETED\" INTEGER NOT NULL ," +
                    "\"CLIENT_ID\" INTEGER," +
                    "\"VISIT_TYPE_ID\" INTEGER," +
                    "\"PLAN_ID\" INTEGER," +
                    "\"REQUEST_ID\" INTEGER," +
                    "\"TOP_CATEGORY_ID\" INTEGER" +
                    ");");
            db.execSQL("INSERT INTO INCOMPLETE_VISIT_TEMP(" +
                    "VISIT_TEMP_ID, FORM_VERSION_ID, IS_COMPLETED, TIME_IN, TIME_OUT, " +
                    "DATE_CREATED, DATE_UPDATED, EMPLOYEE_ID, BY_EMPLOYEE_ID, IS_COTHERAPIST, " +
                    "RECIPIENT_ID, BILLING_GROUP_ID, IS_NON_BILLABLE, USE_SUPERVISING_DOCTOR_OVERRIDE, SUPERVISING_DOCTOR_EMPLOYEE_ID, " +
                    "FLEX_ON_UNIT, FLEX_ON_RATE, CREATE_ERX_GCODE, CLIENT_AXIS_DETAIL_ID, LOCATION_ID, " +
                    "STATUS, IS_DELETED, CLIENT_ID, VISIT_TYPE_ID, PLAN_ID, REQUEST_ID, TOP_CATEGORY_ID) "+
                    " SELECT " +
                    "VISIT_TEMP_ID, FORM_VERSION_ID, IS_COMPLETED, TIME_IN, TIME_OUT, " +
                    "DATE_CREATED, DATE_UPDATED, EMPLOYEE_ID, BY_EMPLOYEE_ID, IS_COTHERAPIST, " +
                    "RECIPIENT_ID, BILLING_GROUP_ID, IS_NON_BILLABLE, USE_SUPERVISING_DOCTOR_OVERRIDE, SUPERVISING_DOCTOR_EMPLOYEE_ID, " +
                    "FLEX_ON_UNIT, FLEX_ON_RATE, CREATE_ERX_GCODE, CLIENT_AXIS_DETAIL_ID, LOCATION_ID, " +
                    "STATUS, IS_DELETED, CLIENT_ID, VISIT_TYPE_ID, PLAN_ID, REQUEST_ID, TOP_CATEGORY_ID "+
                    "FROM INCOMPLETE_VISIT;");
            db.execSQL("DROP TABLE INCOMPLETE_VISIT");
            db.execSQL("ALTER TABLE INCOMPLETE_VISIT_TEMP RENAME TO INCOMPLETE_VISIT");
        }catch (Throwable t) {
            Log.w(TAG_LOG, "Altering INCOMPLETE_VISIT: " + t.getMessage());
        }
    }

    private void upgradeV32To33(Database db){
        // Creates INFO_BLOCKING_EXCEPTION with a plain CREATE TABLE outside any try, so an
        // existing table of that name makes the exception leave onUpgrade. After that,
        // INCOMPLETE_VISIT and SAVE_AND_SUBMIT_REQUEST are rebuilt again, each to add
        // INFO_BLOCKING_EXCEPTION_ID. The INSERT lists omit that column, so it starts NULL.
        InfoBlockingExceptionDao.createTable(db, false);

        try {
            // Reuses the name INCOMPLETE_VISIT_TEMP from upgradeV31To32 with a plain CREATE TABLE,
            // so it succeeds only if that step's temp table was renamed away. This copy now also
            // carries the four SIGN_SUB_LU values across.
            db.execSQL("CREATE TABLE \"INCOMPLETE_VISIT_TEMP\" " +
                    "(\"VISIT_TEMP_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "\"FORM_VERSION_ID\" INTEGER NOT NULL ," +
                    "\"IS_COMPLETED\" INTEGER NOT NULL ," +
                    "\"TIME_IN\" INTEGER," +
                    "\"TIME_OUT\" INTEGER," +
                    "\"DATE_CREATED\" INTEGER," +
                    "\"DATE_UPDATED\" INTEGER," +
                    "\"EMPLOYEE_ID\" INTEGER," +
                    "\"BY_EMPLOYEE_ID\" INTEGER," +
                    "\"IS_COTHERAPIST\" INTEGER NOT NULL ," +
                    "\"RECIPIENT_ID\" INTEGER," +
                    "\"BILLING_GROUP_ID\" INTEGER," +
                    "\"IS_NON_BILLABLE\" INTEGER NOT NULL ," +
                    "\"USE_SUPERVISING_DOCTOR_OVERRIDE\" INTEGER NOT NULL ," +
                    "\"SUPERVISING_DOCTOR_EMPLOYEE_ID\" INTEGER," +
                    "\"FLEX_ON_UNIT\" REAL," +
                    "\"FLEX_ON_RATE\" REAL," +
                    "\"CREATE_ERX_GCODE\" INTEGER NOT NULL ," +
                    "\"CLIENT_AXIS_DETAIL_ID\" INTEGER," +
                    "\"LOCATION_ID\" INTEGER," +
                    "\"INFO_BLOCKING_EXCEPTION_ID\" INTEGER," +
                    "\"SIGN_SUB_LU1\" INTEGER," +
                    "\"SIGN_SUB_LU2\" INTEGER," +
                    "\"SIGN_SUB_LU3\" INTEGER," +
                    "\"SIGN_SUB_LU4\" INTEGER," +
                    "\"STATUS\" INTEGER NOT NULL ," +
                    "\"IS_DELETED\" INTEGER NOT NULL ," +
                    "\"CLIENT_ID\" INTEGER," +
                    "\"VISIT_TYPE_ID\" INTEGER," +
                    "\"PLAN_ID\" INTEGER," +
                    "\"REQUEST_ID\" INTEGER," +
                    "\"TOP_CATEGORY_ID\" INTEGER" +
                    ");");
            db.execSQL("INSERT INTO INCOMPLETE_VISIT_TEMP(" +
                    "VISIT_TEMP_ID, FORM_VERSION_ID, IS_COMPLETED, TIME_IN, TIME_OUT, " +
                    "DATE_CREATED, DATE_UPDATED, EMPLOYEE_ID, BY_EMPLOYEE_ID, IS_COTHERAPIST, " +
                    "RECIPIENT_ID, BILLING_GROUP_ID, IS_NON_BILLABLE, USE_SUPERVISING_DOCTOR_OVERRIDE, SUPERVISING_DOCTOR_EMPLOYEE_ID, " +
                    "FLEX_ON_UNIT, FLEX_ON_RATE, CREATE_ERX_GCODE, CLIENT_AXIS_DETAIL_ID, LOCATION_ID, SIGN_SUB_LU1, SIGN_SUB_LU2, SIGN_SUB_LU3, SIGN_SUB_LU4, " +
                    "STATUS, IS_DELETED, CLIENT_ID, VISIT_TYPE_ID, PLAN_ID, REQUEST_ID, TOP_CATEGORY_ID) "+
                    " SELECT " +
                    "VISIT_TEMP_ID, FORM_VERSION_ID, IS_COMPLETED, TIME_IN, TIME_OUT, " +
                    "DATE_CREATED, DATE_UPDATED, EMPLOYEE_ID, BY_EMPLOYEE_ID, IS_COTHERAPIST, " +
                    "RECIPIENT_ID, BILLING_GROUP_ID, IS_NON_BILLABLE, USE_SUPERVISING_DOCTOR_OVERRIDE, SUPERVISING_DOCTOR_EMPLOYEE_ID, " +
                    "FLEX_ON_UNIT, FLEX_ON_RATE, CREATE_ERX_GCODE, CLIENT_AXIS_DETAIL_ID, LOCATION_ID, SIGN_SUB_LU1, SIGN_SUB_LU2, SIGN_SUB_LU3, SIGN_SUB_LU4, " +
                    "STATUS, IS_DELETED, CLIENT_ID, VISIT_TYPE_ID, PLAN_ID, REQUEST_ID, TOP_CATEGORY_ID "+
                    "FROM INCOMPLETE_VISIT;");
            db.execSQL("DROP TABLE INCOMPLETE_VISIT");
            db.execSQL("ALTER TABLE INCOMPLETE_VISIT_TEMP RENAME TO INCOMPLETE_VISIT");
        }catch (Throwable t) {
            Log.w(TAG_LOG, "Altering INCOMPLETE_VISIT: " + t.getMessage());
        }

        try{
            // Reuses the name SAVE_AND_SUBMIT_REQUEST_TEMP from upgradeV29To30 under the same
            // condition. Here the SIGN_SUB_LU values are copied, and only
            // INFO_BLOCKING_EXCEPTION_ID is left NULL.
            db.execSQL("CREATE TABLE \"SAVE_AND_SUBMIT_REQUEST_TEMP\" " +
                    "(\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "\"CLIENT_VISIT_TEMP_ID\" INTEGER NOT NULL ," +
                    "\"LOCATION_ID\" INTEGER," +
                    "\"PASSCODE\" TEXT," +
                    "\"TIME_IN\" INTEGER," +
                    "\"TIME_OUT\" INTEGER," +
                    "\"DIAGNOSIS_ID\" INTEGER," +
                    "\"RECIPIENT_ID\" INTEGER," +
                    "\"EM_LEVEL\" INTEGER," +
                    "\"BILLING_GROUP_ID\" INTEGER," +
                    "\"SUPERVISING_PHYSICIAN_ID\" INTEGER," +
                    "\"OVERRIDE_WSUPERVISING\" INTEGER," +
                    "\"COTHERAPIST\" INTEGER," +
                    "\"IS_NON_BILLABLE\" INTEGER," +
                    "\"IS_EMP_OVERRIDE\" INTEGER," +
                    "\"CREATE_ERX_CODE\" INTEGER," +
                    "\"FLEX_ON_RATE\" REAL," +
                    "\"FLEX_ON_UNIT\" REAL," +
                    "\"FLEX_RATE_PER_UNIT\" REAL," +
                    "\"SCHEDULE_ID\" INTEGER," +
                    "\"IS_ORPHAN_VISIT\" INTEGER," +
                    "\"FIRST_NAME\" TEXT," +
                    "\"LAST_NAME\" TEXT," +
                    "\"GROUP_NOTES\" TEXT," +
                    "\"SIGN_SUB_LU1\" INTEGER," +
                    "\"SIGN_SUB_LU2\" INTEGER," +
                    "\"SIGN_SUB_LU3\" INTEGER," +
                    "\"SIGN_SUB_LU4\" INTEGER," +
                    "\"INFO_BLOCKING_EXCEPTION_ID\" INTEGER," +
                    "\"SIGNATURE_DATE_TIME\" INTEGER," +
                    "\"SYNCED\" INTEGER NOT NULL " +
                    ");");
            db.execSQL("INSERT INTO SAVE_AND_SUBMIT_REQUEST_TEMP(" +
                    "ID, CLIENT_VISIT_TEMP_ID, LOCATION_ID, PASSCODE, TIME_IN, " +
                    "TIME_OUT, DIAGNOSIS_ID, RECIPIENT_ID, EM_LEVEL, BILLING_GROUP_ID," +
                    " SUPERVISING_PHYSICIAN_ID, OVERRIDE_WSUPERVISING, COTHERAPIST, " +
                    "IS_NON_BILLABLE, IS_EMP_OVERRIDE, " +
                    "CREATE_ERX_CODE, FLEX_ON_RATE, FLEX_ON_UNIT, FLEX_RATE_PER_UNIT, " +
                    "SCHEDULE_ID, IS_ORPHAN_VISIT, FIRST_NAME, LAST_NAME, GROUP_NOTES, " +
                    "SIGN_SUB_LU1, SIGN_SUB_LU2, SIGN_SUB_LU3, SIGN_SUB_LU4, " +
                    "SIGNATURE_DATE_TIME, SYNCED) " +
                    " SELECT " +
                    "ID, CLIENT_VISIT_TEMP_ID, LOCATION_ID, PASSCODE, TIME_IN, " +
                    "TIME_OUT, DIAGNOSIS_ID, RECIPIENT_ID, EM_LEVEL, BILLING_GROUP_ID," +
                    " SUPERVISING_PHYSICIAN_ID, OVERRIDE_WSUPERVISING, COTHERAPIST, " +
                    "IS_NON_BILLABLE, IS_EMP_OVERRIDE, " +
                    "CREATE_ERX_CODE, FLEX_ON_RATE, FLEX_ON_UNIT, FLEX_RATE_PER_UNIT, " +
                    "SCHEDULE_ID, IS_ORPHAN_VISIT, FIRST_NAME, LAST_NAME, GROUP_NOTES, " +
                    "SIGN_SUB_LU1, SIGN_SUB_LU2, SIGN_SUB_LU3, SIGN_SUB_LU4, " +
                    "SIGNATURE_DATE_TIME, SYNCED " +
                    "FROM SAVE_AND_SUBMIT_REQUEST;");
            db.execSQL("DROP TABLE SAVE_AND_SUBMIT_REQUEST");
            db.execSQL("ALTER TABLE SAVE_AND_SUBMIT_REQUEST_TEMP RENAME TO SAVE_AND_SUBMIT_REQUEST");
        }catch (Throwable t) {
            Log.w(TAG_LOG, "Altering SAVE_AND_SUBMIT_REQUEST: " + t.getMessage());
        }
    }

    private void upgradeV33To34(Database db){
        // Rebuilds EVV_TRANSACTION to add IS_SAVE_SIGNATURE. The column is not in the INSERT list,
        // so every existing transaction holds NULL there, and upgradeV36To37 later copies that
        // value forward.
        try{
            db.execSQL("CREATE TABLE \"EVV_TRANSACTION_TEMP\" " +
                    "(\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "\"PLANNER_ID\" INTEGER," +
                    "\"IS_SAVE_SIGNATURE\" INTEGER," +
                    "\"START_EVENT_ID\" INTEGER," +
                    "\"END_EVENT_ID\" INTEGER," +
                    "\"EMPLOYEE_SIGNATURE_ID\" INTEGER," +
                    "\"MANUAL_ADDRESS_ID\" INTEGER" +
                    ");");
            db.execSQL("INSERT INTO EVV_TRANSACTION_TEMP(" +
                    "ID, PLANNER_ID, START_EVENT_ID, END_EVENT_ID, " +
                    "EMPLOYEE_SIGNATURE_ID, MANUAL_ADDRESS_ID) " +
                    " SELECT " +
                    "ID, PLANNER_ID, START_EVENT_ID, END_EVENT_ID, " +
                    "EMPLOYEE_SIGNATURE_ID, MANUAL_ADDRESS_ID " +
                    "FROM EVV_TRANSACTION;");
            db.execSQL("DROP TABLE EVV_TRANSACTION");
            db.execSQL("ALTER TABLE EVV_TRANSACTION_TEMP RENAME TO EVV_TRANSACTION");
        }catch (Throwable t) {
            Log.w(TAG_LOG, "Altering EVV_TRANSACTION: " + t.getMessage());
        }
    }

    private void upgradeV34To35(Database db){
        // Creates EVV_LOCATION_TYPE with a plain CREATE TABLE outside the try, so that table must
        // not exist yet. GPS_EVENT is then rebuilt with a nullable LOCATION_TYPE_ID, which copied
        // events leave NULL.
        EvvLocationTypeDao.createTable(db, false);
       try{
           db.execSQL("CREATE TABLE \"GPS_EVENT_TEMP\" " +
                   "(\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                   "\"TIME_STAMP\" INTEGER," +
                   "\"LONGITUDE\" REAL," +
                   "\"LATITUDE\" REAL," +
                   "\"LOCATION_TYPE_ID\" INTEGER" +
                   ");");
           db.execSQL("INSERT INTO GPS_EVENT_TEMP(" +
                   "ID, TIME_STAMP, LONGITUDE, LATITUDE) " +
                   " SELECT " +
                   "ID, TIME_STAMP, LONGITUDE, LATITUDE " +
                   "FROM GPS_EVENT;");
           db.execSQL("DROP TABLE GPS_EVENT");
           db.execSQL("ALTER TABLE GPS_EVENT_TEMP RENAME TO GPS_EVENT");
       }catch (Throwable t) {
           Log.w(TAG_LOG, "Altering GPS_EVENT: " + t.getMessage());
       }

    }

    private void upgradeV35To36(Database db){
        // Rebuilds EVV_ADDRESS to add PLANNER_ID. It is left out of the INSERT list, so existing
        // addresses are linked to no planner item.
        try{
            db.execSQL("CREATE TABLE \"EVV_ADDRESS_TEMP\" " +
                    "(\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "\"ADDRESS_LINE1\" TEXT," +
                    "\"ADDRESS_LINE2\" TEXT," +
                    "\"COUNTY\" TEXT," +
                    "\"CITY\" TEXT," +
                    "\"STATE\" TEXT," +
                    "\"ZIP_CODE\" TEXT," +
                    "\"PLANNER_ID\" INTEGER" +
                    ");");
            db.execSQL("INSERT INTO EVV_ADDRESS_TEMP(" +
                    "ID, ADDRESS_LINE1, ADDRESS_LINE2, COUNTY, CITY," +
                    "STATE,ZIP_CODE) " +
                    " SELECT " +
                    "ID, ADDRESS_LINE1, ADDRESS_LINE2, COUNTY, CITY," +
                    "STATE,ZIP_CODE " +
                    "FROM EVV_ADDRESS;");
            db.execSQL("DROP TABLE EVV_ADDRESS");
            db.execSQL("ALTER TABLE EVV_ADDRESS_TEMP RENAME TO EVV_ADDRESS");
        }catch (Throwable t) {
            Log.w(TAG_LOG, "Altering EVV_ADDRESS: " + t.getMessage());
        }
    }

    private void upgradeV36To37(Database db){
        // Rebuilds EVV_TRANSACTION a second time. It keeps IS_SAVE_SIGNATURE from upgradeV33To34
        // and adds IS_SYNC_DISCONNECT and VERSIONS, both nullable and left NULL for copied rows.
        try{
            db.execSQL("CREATE TABLE \"EVV_TRANSACTION_TEMP\" " +
                    "(\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "\"PLANNER_ID\" INTEGER," +
                    "\"IS_SAVE_SIGNATURE\" INTEGER," +
                    "\"START_EVENT_ID\" INTEGER," +
                    "\"END_EVENT_ID\" INTEGER," +
                    "\"EMPLOYEE_SIGNATURE_ID\" INTEGER," +
                    "\"MANUAL_ADDRESS_ID\" INTEGER," +
                    "\"IS_SYNC_DISCONNECT\" INTEGER," +
                    "\"VERSIONS\" INTEGER" +
                    ");");
            db.execSQL("INSERT INTO EVV_TRANSACTION_TEMP(" +
                    "ID, PLANNER_ID, IS_SAVE_SIGNATURE, START_EVENT_ID, END_EVENT_ID, " +
                    "EMPLOYEE_SIGNATURE_ID, MANUAL_ADDRESS_ID) " +
                    " SELECT " +
                    "ID, PLANNER_ID, IS_SAVE_SIGNATURE, START_EVENT_ID, END_EVENT_ID, " +
                    "EMPLOYEE_SIGNATURE_ID, MANUAL_ADDRESS_ID " +
                    "FROM EVV_TRANSACTION;");
            db.execSQL("DROP TABLE EVV_TRANSACTION");
            db.execSQL("ALTER TABLE EVV_TRANSACTION_TEMP RENAME TO EVV_TRANSACTION");
        }catch (Throwable t) {
            Log.w(TAG_LOG, "Altering EVV_TRANSACTION: " + t.getMessage());
        }
    }

    private void upgradeV37To38(Database db){

        // Creates the aggregator table with a plain CREATE TABLE outside the try, then rebuilds
        // PROGRAM with a nullable AGGREGATOR_ID that every copied program leaves NULL.
        EvvAggregatorsDao.createTable(db, false);
        try{
            db.execSQL("CREATE TABLE \"PROGRAM_TEMP\" " +
                    "(\"PROGRAM_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "\"CODE\" TEXT," +
                    "\"DESCRIPTION\" TEXT," +
                    "\"AGGREGATOR_ID\" INTEGER" +
                    ");");
            db.execSQL("INSERT INTO PROGRAM_TEMP(" +
                    "PROGRAM_ID, CODE, DESCRIPTION) " +
                    " SELECT " +
                    "PROGRAM_ID, CODE, DESCRIPTION " +
                    "FROM PROGRAM;");
            db.execSQL("DROP TABLE PROGRAM");
            db.execSQL("ALTER TABLE PROGRAM_TEMP RENAME TO PROGRAM");
        }catch (Throwable t) {
            Log.w(TAG_LOG, "Altering PROGRAM: " + t.getMessage());
        }

    }

    private void upgradeV38To39(Database db){
        // Creates the reason-code table with a plain CREATE TABLE, then adds a literal reasonCode
        // TEXT column to EVV_TRANSACTION inside a try. upgradeV40To41 removes that column again.
        EvvReasonCodeDao.createTable(db, false);
        try{
            db.execSQL("ALTER TABLE EVV_TRANSACTION ADD COLUMN 'reasonCode' TEXT;");
        }catch (Throwable t) {
            Log.w(TAG_LOG, "Altering EVV_TRANSACTION: " + t.getMessage());
        }

    }
    private void upgradeV39To40(Database db){
        // Two plain CREATE TABLE calls outside the try, then IS_DYNAMIC on INCOMPLETE_VISIT, NOT
        // NULL DEFAULT 0, so existing incomplete visits read as not dynamic.
        FormAnswerToVisitTypeDao.createTable(db, false);
        DynamicIncompleteVisitDao.createTable(db, false);
        try {
            db.execSQL("ALTER TABLE INCOMPLETE_VISIT ADD COLUMN '" + IncompleteVisitDao.Properties.IsDynamic.columnName + "' INTEGER NOT NULL DEFAULT 0;");
        }catch (Throwable t) {
            Log.w(TAG_LOG, "Altering INCOMPLETE_VISIT: " + t.getMessage());
        }
    }
    /**
     * Undoes the column that upgradeV38To39 put on EVV_TRANSACTION and adds a reason-code column
     * to GPS_EVENT instead. No values move from the dropped column to GPS_EVENT, so existing GPS
     * events hold NULL for their reason code.
     */
    private void upgradeV40To41(Database db){

        try {
            // This takes the reasonCode column off EVV_TRANSACTION and adds GpsEventDao's
            // ReasonCode column to GPS_EVENT. Each statement has its own try, and a failure is
            // only logged.
            db.execSQL("ALTER TABLE EVV_TRANSACTION DROP COLUMN 'reasonCode';");
        }catch (Throwable t) {
            Log.w(TAG_LOG, "Altering EVV_TRANSACTION: " + t.getMessage());
        }
        try {
            db.execSQL("ALTER TABLE GPS_EVENT ADD COLUMN '" + GpsEventDao.Properties.ReasonCode.columnName + "' TEXT;");
        }catch (Throwable t) {
            Log.w(TAG_LOG, "Altering GPS_EVENT: " + t.getMessage());
        }

    }

    private void upgradeV41To42(Database db){
        // All three statements share one try. If creating CLIENT_GROUP_DETAIL or the FirstName ADD
        // throws, the statements after it in the block are skipped and only one warning is logged.
        try {
            ClientGroupDetailDao.createTable(db, true);
            db.execSQL("ALTER TABLE CLIENT_GROUP_TO_CLIENT ADD COLUMN '" + ClientGroupToClientDao.Properties.FirstName.columnName + "' TEXT;");
            db.execSQL("ALTER TABLE CLIENT_GROUP_TO_CLIENT ADD COLUMN '" + ClientGroupToClientDao.Properties.LastName.columnName + "' TEXT;");
        }catch (Throwable t) {
            Log.w(TAG_LOG, "Altering CLIENT_GROUP_TO_CLIENT: " + t.getMessage());
        }

    }

    private void upgradeV42To43(Database db){
        try {
            // IsDocReq is NOT NULL DEFAULT 0, so every existing extended field reads as not
            // requiring documentation. A failure only logs a warning.
            db.execSQL("ALTER TABLE CREDIBLE_PLAN_EXTENDED_FIELD ADD COLUMN '" + CrediblePlanExtendedFieldDao.Properties.IsDocReq.columnName + "' INTEGER NOT NULL DEFAULT 0;");
        }catch (Throwable t) {
            Log.w(TAG_LOG, "Altering CREDIBLE_PLAN_EXTENDED_FIELD: " + t.getMessage());
        }

    }

    private void upgradeV43To44(Database db){
        // Both VISIT_TYPE flags default to 0 for existing visit types. If the first ALTER throws,
        // the second ALTER and the create are skipped. createTable(db, true) adds nothing when
        // VISIT_TYPE already exists.
        try {
            db.execSQL("ALTER TABLE VISIT_TYPE ADD COLUMN '" + VisitTypeDao.Properties.MidnightSplitVisit.columnName + "' INTEGER NOT NULL DEFAULT 0;");
            db.execSQL("ALTER TABLE VISIT_TYPE ADD COLUMN '" + VisitTypeDao.Properties.Is24HourVisit.columnName + "' INTEGER NOT NULL DEFAULT 0;");
            VisitTypeDao.createTable(db, true);
        }catch (Throwable t) {
            Log.w(TAG_LOG, "Altering VISIT_TYPE: " + t.getMessage());
        }

    }

    private void upgradeV44To45(Database db){
        // Newest step, bringing the database to 134. SAVED_DIAGNOSIS is created only if missing,
        // and any failure is logged and skipped, so onUpgrade ends normally.
        try {
            SavedDiagnosisDao.createTable(db, true);
        }catch (Throwable t) {
            Log.w(TAG_LOG, "Creating SAVED_DIAGNOSIS: " + t.getMessage());
        }
    }

}
