/*
 * Defines the partner-domain SQLite schema on top of greenDAO, acting as its entry point. It
 * creates or drops every entity table by calling each DAO's static createTable or dropTable, and
 * it opens the database through helper classes tied to one schema version number. The constructor
 * registers each DAO class with the greenDAO master, and newSession hands the resulting config map
 * to a DaoSession, through which entities are read and written. The usual order has four steps. An
 * OpenHelper opens the file. The platform calls onCreate on a new file, or onUpgrade when the
 * stored version is lower than SCHEMA_VERSION. A DaoMaster then wraps the open database and
 * produces sessions. The create, drop and register lists must be kept in step by hand whenever a
 * DAO is added.
 */
package com.cytetro.care2.domain.partner.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Holds the open Database and the per-DAO configs inherited from AbstractDaoMaster; one instance
 * can create many sessions, and each of them is given the same config map and the same Database
 * object.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The platform helper stores this number in the database file and compares it on every open.
     * Raising it from 133 to 134, for example, makes each existing install run onUpgrade with
     * oldVersion 133 and newVersion 134, which under DevOpenHelper erases all local data. The same
     * value is passed to AbstractDaoMaster so that the master and the helpers agree.
     */
    public static final int SCHEMA_VERSION = 133;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call issues the CREATE TABLE statement for one entity. With ifNotExists true, an
        // existing table is left as it is; with false, SQLite raises an error if the table is
        // already there. When this runs from onCreate, the platform helper wraps it in a
        // transaction, so a failure part way through rolls back the tables created before it.
        GpsEventLogDao.createTable(db, ifNotExists);
        AdminTimeDao.createTable(db, ifNotExists);
        AdminTimeTypeDao.createTable(db, ifNotExists);
        AllergyDao.createTable(db, ifNotExists);
        AllergyReactionDao.createTable(db, ifNotExists);
        AnswerTrackerDao.createTable(db, ifNotExists);
        AttachmentDao.createTable(db, ifNotExists);
        AttachmentFolderDao.createTable(db, ifNotExists);
        AxisDao.createTable(db, ifNotExists);
        Axis4Dao.createTable(db, ifNotExists);
        Axis5Dao.createTable(db, ifNotExists);
        Base64SignatureDao.createTable(db, ifNotExists);
        BasicEmployeeDao.createTable(db, ifNotExists);
        BasicTeamDao.createTable(db, ifNotExists);
        BasicProviderDao.createTable(db, ifNotExists);
        BasicProviderTypeDao.createTable(db, ifNotExists);
        BillingGroupDao.createTable(db, ifNotExists);
        ClientDao.createTable(db, ifNotExists);
        ClientDependentDao.createTable(db, ifNotExists);
        ClientGroupDao.createTable(db, ifNotExists);
        ClientGroupVisitNotesDao.createTable(db, ifNotExists);
        ClientImageDao.createTable(db, ifNotExists);
        ClientInjectedDataDao.createTable(db, ifNotExists);
        ClientGroupDetailDao.createTable(db, ifNotExists);
        CrediblePlanDao.createTable(db, ifNotExists);
        CrediblePlanComponentDao.createTable(db, ifNotExists);
        CrediblePlanComponentExtendedFieldDao.createTable(db, ifNotExists);
        CrediblePlanCustomListFieldDao.createTable(db, ifNotExists);
        CrediblePlanExtendedFieldDao.createTable(db, ifNotExists);
        CrediblePlanSignatureDao.createTable(db, ifNotExists);
        CrediblePlanPastDocumentationDao.createTable(db, ifNotExists);
        CrediblePlanStatusDao.createTable(db, ifNotExists);
        CrediblePlanTemplateDao.createTable(db, ifNotExists);
        CrediblePlanTypeDao.createTable(db, ifNotExists);
        CrediblePlanSyncDao.createTable(db, ifNotExists);
        CrediblePlanRuleSetDao.createTable(db, ifNotExists);
        CrediblePlanStructureDao.createTable(db, ifNotExists);
        CrediblePlanRuleSetOptionDao.createTable(db, ifNotExists);
        CrediblePlanPdfDao.createTable(db, ifNotExists);
        CrediblePlanTypeDetailDao.createTable(db, ifNotExists);
        CrediblePlanDisciplineCustomElementOrPlanTreeComponentDao.createTable(db, ifNotExists);
        CrediblePlanTreeComponentDao.createTable(db, ifNotExists);
        CrediblePlanTreeComponentExtendedFieldDao.createTable(db, ifNotExists);
        CrediblePlanDisciplineDao.createTable(db, ifNotExists);
        CrediblePlanCustomElementDao.createTable(db, ifNotExists);
        CrediblePlanCustomElementExtendedFieldDao.createTable(db, ifNotExists);
        ContactDao.createTable(db, ifNotExists);
        DataDictionaryDropDownDao.createTable(db, ifNotExists);
        DataDictionaryDropDownOptionDao.createTable(db, ifNotExists);
        DataDictionaryFieldDao.createTable(db, ifNotExists);
        DataDictionaryValueDao.createTable(db, ifNotExists);
        DiagnosisDao.createTable(db, ifNotExists);
        DiseaseClassificationDao.createTable(db, ifNotExists);
        EmployeeDao.createTable(db, ifNotExists);
        EmployeeMessageDao.createTable(db, ifNotExists);
        EmployeeMessagingDao.createTable(db, ifNotExists);
        EmployeeSignatureDao.createTable(db, ifNotExists);
        EmployeeDetailsDao.createTable(db, ifNotExists);
        EmployeeImageDao.createTable(db, ifNotExists);
        EvvTransactionDao.createTable(db, ifNotExists);
        EvvTransactionEnvelopeDao.createTable(db, ifNotExists);
        EvvClientVerificationPayloadDao.createTable(db, ifNotExists);
        EvvAddressDao.createTable(db, ifNotExists);
        EvvSignatureDao.createTable(db, ifNotExists);
        EvvClientPhotoDao.createTable(db, ifNotExists);
        EvvLocationTypeDao.createTable(db, ifNotExists);
        FinishedFormGroupDao.createTable(db, ifNotExists);
        GpsEventDao.createTable(db, ifNotExists);
        FormDao.createTable(db, ifNotExists);
        FormAnswerDao.createTable(db, ifNotExists);
        FormCalculatedQuestionDao.createTable(db, ifNotExists);
        FormCategoryDao.createTable(db, ifNotExists);
        CategoryNotesDao.createTable(db, ifNotExists);
        FormGroupDao.createTable(db, ifNotExists);
        FormQuestionDao.createTable(db, ifNotExists);
        FormSavedAnswerDao.createTable(db, ifNotExists);
        CrediblePlanCurrentDocumentationDao.createTable(db, ifNotExists);
        CrediblePlanExtendedFieldValueDao.createTable(db, ifNotExists);
        IncompleteVisitDao.createTable(db, ifNotExists);
        LocationDao.createTable(db, ifNotExists);
        MedicationDao.createTable(db, ifNotExists);
        ProgramDao.createTable(db, ifNotExists);
        RecipientDao.createTable(db, ifNotExists);
        SavedDiseaseClassificationDao.createTable(db, ifNotExists);
        SignAndSubmitErrorDao.createTable(db, ifNotExists);
        ScheduleItemDao.createTable(db, ifNotExists);
        StressorDao.createTable(db, ifNotExists);
        VisitDao.createTable(db, ifNotExists);
        VisitTypeDao.createTable(db, ifNotExists);
        TxPlanDao.createTable(db, ifNotExists);
        TxPlanViewDataDao.createTable(db, ifNotExists);
        TxPlusDao.createTable(db, ifNotExists);
        TxPlusSectionDao.createTable(db, ifNotExists);
        TxPlusDocumentDao.createTable(db, ifNotExists);
        TxPlusExtendedAnswerDao.createTable(db, ifNotExists);
        TxPlusProblemAxisCodeDao.createTable(db, ifNotExists);
        TxPlusSavedAnswerDao.createTable(db, ifNotExists);
        InfoBlockingExceptionDao.createTable(db, ifNotExists);
        EvvAggregatorsDao.createTable(db, ifNotExists);
        EvvReasonCodeDao.createTable(db, ifNotExists);
        SavedDiagnosisDao.createTable(db, ifNotExists);
        RecentVisitDao.createTable(db, ifNotExists);
        SaveAndSubmitRequestDao.createTable(db, ifNotExists);
        DynamicIncompleteVisitDao.createTable(db, ifNotExists);
        AttachmentDescriptionDao.createTable(db, ifNotExists);
        DataDictionaryDao.createTable(db, ifNotExists);
        EmployeeConfigDao.createTable(db, ifNotExists);
        FileUploadApiDao.createTable(db, ifNotExists);
        HipaaLogDao.createTable(db, ifNotExists);
        NegativeIdDao.createTable(db, ifNotExists);
        PartnerConfigParamDao.createTable(db, ifNotExists);
        LookupDictionaryDao.createTable(db, ifNotExists);
        SecurityRightDao.createTable(db, ifNotExists);
        VisitStatusDao.createTable(db, ifNotExists);
        ToDoItemDao.createTable(db, ifNotExists);
        ToDoPriorityDao.createTable(db, ifNotExists);
        ToDoCategoryDao.createTable(db, ifNotExists);
        ToDoStatusDao.createTable(db, ifNotExists);
        ToDoCurrentDao.createTable(db, ifNotExists);
        ContactTypeDao.createTable(db, ifNotExists);
        RelationshipTypeDao.createTable(db, ifNotExists);
        AgencyDao.createTable(db, ifNotExists);
        StateDao.createTable(db, ifNotExists);
        AttachmentFolderMapDao.createTable(db, ifNotExists);
        ClientToProgramDao.createTable(db, ifNotExists);
        VisitTypeToProgramDao.createTable(db, ifNotExists);
        ClientGroupToProgramDao.createTable(db, ifNotExists);
        ClientGroupToClientDao.createTable(db, ifNotExists);
        ClientToBasicEmployeeDao.createTable(db, ifNotExists);
        ClientToBasicTeamDao.createTable(db, ifNotExists);
        ClientToBasicProviderDao.createTable(db, ifNotExists);
        FormGroupMapDao.createTable(db, ifNotExists);
        // A DAO appended here must also be appended to dropAllTables and to the constructor's
        // register list. If it is missing from dropAllTables, a DevOpenHelper upgrade would keep
        // its table and then fail with a table-already-exists error when onCreate recreates it
        // with ifNotExists false.
        FormAnswerToVisitTypeDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true this issues DROP TABLE IF EXISTS, so a table missing from an older
        // file, such as one whose DAO arrived in a later schema version, is skipped instead of
        // raising an error. Dropping removes the rows as well; nothing here copies data out first.
        GpsEventLogDao.dropTable(db, ifExists);
        AdminTimeDao.dropTable(db, ifExists);
        AdminTimeTypeDao.dropTable(db, ifExists);
        AllergyDao.dropTable(db, ifExists);
        AllergyReactionDao.dropTable(db, ifExists);
        AnswerTrackerDao.dropTable(db, ifExists);
        AttachmentDao.dropTable(db, ifExists);
        AttachmentFolderDao.dropTable(db, ifExists);
        AxisDao.dropTable(db, ifExists);
        Axis4Dao.dropTable(db, ifExists);
        Axis5Dao.dropTable(db, ifExists);
        Base64SignatureDao.dropTable(db, ifExists);
        BasicEmployeeDao.dropTable(db, ifExists);
        BasicTeamDao.dropTable(db, ifExists);
        BasicProviderDao.dropTable(db, ifExists);
        BasicProviderTypeDao.dropTable(db, ifExists);
        BillingGroupDao.dropTable(db, ifExists);
        ClientDao.dropTable(db, ifExists);
        ClientDependentDao.dropTable(db, ifExists);
        ClientGroupDao.dropTable(db, ifExists);
        ClientGroupVisitNotesDao.dropTable(db, ifExists);
        ClientImageDao.dropTable(db, ifExists);
        ClientInjectedDataDao.dropTable(db, ifExists);
        ClientGroupDetailDao.dropTable(db, ifExists);
        CrediblePlanDao.dropTable(db, ifExists);
        CrediblePlanComponentDao.dropTable(db, ifExists);
        CrediblePlanComponentExtendedFieldDao.dropTable(db, ifExists);
        CrediblePlanCustomListFieldDao.dropTable(db, ifExists);
        CrediblePlanExtendedFieldDao.dropTable(db, ifExists);
        CrediblePlanSignatureDao.dropTable(db, ifExists);
        CrediblePlanPastDocumentationDao.dropTable(db, ifExists);
        CrediblePlanStatusDao.dropTable(db, ifExists);
        CrediblePlanTemplateDao.dropTable(db, ifExists);
        CrediblePlanTypeDao.dropTable(db, ifExists);
        CrediblePlanSyncDao.dropTable(db, ifExists);
        CrediblePlanRuleSetDao.dropTable(db, ifExists);
        CrediblePlanStructureDao.dropTable(db, ifExists);
        CrediblePlanRuleSetOptionDao.dropTable(db, ifExists);
        CrediblePlanPdfDao.dropTable(db, ifExists);
        CrediblePlanTypeDetailDao.dropTable(db, ifExists);
        CrediblePlanDisciplineCustomElementOrPlanTreeComponentDao.dropTable(db, ifExists);
        CrediblePlanTreeComponentDao.dropTable(db, ifExists);
        CrediblePlanTreeComponentExtendedFieldDao.dropTable(db, ifExists);
        CrediblePlanDisciplineDao.dropTable(db, ifExists);
        CrediblePlanCustomElementDao.dropTable(db, ifExists);
        CrediblePlanCustomElementExtendedFieldDao.dropTable(db, ifExists);
        ContactDao.dropTable(db, ifExists);
        DataDictionaryDropDownDao.dropTable(db, ifExists);
        DataDictionaryDropDownOptionDao.dropTable(db, ifExists);
        DataDictionaryFieldDao.dropTable(db, ifExists);
        DataDictionaryValueDao.dropTable(db, ifExists);
        DiagnosisDao.dropTable(db, ifExists);
        DiseaseClassificationDao.dropTable(db, ifExists);
        EmployeeDao.dropTable(db, ifExists);
        EmployeeMessageDao.dropTable(db, ifExists);
        EmployeeMessagingDao.dropTable(db, ifExists);
        EmployeeSignatureDao.dropTable(db, ifExists);
        EmployeeDetailsDao.dropTable(db, ifExists);
        EmployeeImageDao.dropTable(db, ifExists);
        EvvTransactionDao.dropTable(db, ifExists);
        EvvTransactionEnvelopeDao.dropTable(db, ifExists);
        EvvClientVerificationPayloadDao.dropTable(db, ifExists);
        EvvAddressDao.dropTable(db, ifExists);
        EvvSignatureDao.dropTable(db, ifExists);
        EvvClientPhotoDao.dropTable(db, ifExists);
        EvvLocationTypeDao.dropTable(db, ifExists);
        FinishedFormGroupDao.dropTable(db, ifExists);
        GpsEventDao.dropTable(db, ifExists);
        FormDao.dropTable(db, ifExists);
        FormAnswerDao.dropTable(db, ifExists);
        FormCalculatedQuestionDao.dropTable(db, ifExists);
        FormCategoryDao.dropTable(db, ifExists);
        CategoryNotesDao.dropTable(db, ifExists);
        FormGroupDao.dropTable(db, ifExists);
        FormQuestionDao.dropTable(db, ifExists);
        FormSavedAnswerDao.dropTable(db, ifExists);
        CrediblePlanCurrentDocumentationDao.dropTable(db, ifExists);
        CrediblePlanExtendedFieldValueDao.dropTable(db, ifExists);
        IncompleteVisitDao.dropTable(db, ifExists);
        LocationDao.dropTable(db, ifExists);
        MedicationDao.dropTable(db, ifExists);
        ProgramDao.dropTable(db, ifExists);
        RecipientDao.dropTable(db, ifExists);
        SavedDiseaseClassificationDao.dropTable(db, ifExists);
        SignAndSubmitErrorDao.dropTable(db, ifExists);
        ScheduleItemDao.dropTable(db, ifExists);
        StressorDao.dropTable(db, ifExists);
        VisitDao.dropTable(db, ifExists);
        VisitTypeDao.dropTable(db, ifExists);
        TxPlanDao.dropTable(db, ifExists);
        TxPlanViewDataDao.dropTable(db, ifExists);
        TxPlusDao.dropTable(db, ifExists);
        TxPlusSectionDao.dropTable(db, ifExists);
        TxPlusDocumentDao.dropTable(db, ifExists);
        TxPlusExtendedAnswerDao.dropTable(db, ifExists);
        TxPlusProblemAxisCodeDao.dropTable(db, ifExists);
        TxPlusSavedAnswerDao.dropTable(db, ifExists);
        InfoBlockingExceptionDao.dropTable(db, ifExists);
        EvvAggregatorsDao.dropTable(db, ifExists);
        EvvReasonCodeDao.dropTable(db, ifExists);
        SavedDiagnosisDao.dropTable(db, ifExists);
        RecentVisitDao.dropTable(db, ifExists);
        SaveAndSubmitRequestDao.dropTable(db, ifExists);
        DynamicIncompleteVisitDao.dropTable(db, ifExists);
        AttachmentDescriptionDao.dropTable(db, ifExists);
        DataDictionaryDao.dropTable(db, ifExists);
        EmployeeConfigDao.dropTable(db, ifExists);
        FileUploadApiDao.dropTable(db, ifExists);
        HipaaLogDao.dropTable(db, ifExists);
        NegativeIdDao.dropTable(db, ifExists);
        PartnerConfigParamDao.dropTable(db, ifExists);
        LookupDictionaryDao.dropTable(db, ifExists);
        SecurityRightDao.dropTable(db, ifExists);
        VisitStatusDao.dropTable(db, ifExists);
        ToDoItemDao.dropTable(db, ifExists);
        ToDoPriorityDao.dropTable(db, ifExists);
        ToDoCategoryDao.dropTable(db, ifExists);
        ToDoStatusDao.dropTable(db, ifExists);
        ToDoCurrentDao.dropTable(db, ifExists);
        ContactTypeDao.dropTable(db, ifExists);
        RelationshipTypeDao.dropTable(db, ifExists);
        AgencyDao.dropTable(db, ifExists);
        StateDao.dropTable(db, ifExists);
        AttachmentFolderMapDao.dropTable(db, ifExists);
        ClientToProgramDao.dropTable(db, ifExists);
        VisitTypeToProgramDao.dropTable(db, ifExists);
        ClientGroupToProgramDao.dropTable(db, ifExists);
        ClientGroupToClientDao.dropTable(db, ifExists);
        ClientToBasicEmployeeDao.dropTable(db, ifExists);
        ClientToBasicTeamDao.dropTable(db, ifExists);
        ClientToBasicProviderDao.dropTable(db, ifExists);
        FormGroupMapDao.dropTable(db, ifExists);
        // Only the tables listed above are dropped, so a table left in an old file whose DAO no
        // longer appears here survives an upgrade untouched.
        FormAnswerToVisitTypeDao.dropTable(db, ifExists);
    }
    
    /**
     * Declared abstract, so callers must use a subclass that decides what onUpgrade does. This
     * class only supplies the fixed SCHEMA_VERSION to the platform helper and creates the tables
     * on a first install.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * name is the database file name in the app's database directory; the platform opens an
         * in-memory database when it is null. The file is not opened until a getWritableDb or
         * getReadableDb call.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        /**
         * factory lets the caller supply its own cursor class for query results; null keeps the
         * platform default.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * The platform helper calls this only when the stored version is 0, which means a freshly
         * created file. The tables therefore cannot already exist, and createAllTables is called
         * with ifNotExists false; a leftover table would make it throw rather than be silently
         * reused.
         */
        @Override
        public void onCreate(Database db) {
            // Logged at info level under the library's tag, so table creation on a fresh install
            // shows up in logcat together with the version number.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Takes the same constructors as OpenHelper; the destructive upgrade below is the only
         * behaviour this subclass adds.
         */
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Runs when the file's stored version is below SCHEMA_VERSION, for example oldVersion 132
         * and newVersion 133. Both numbers are only logged and not otherwise used, so the schema
         * is rebuilt from scratch and every row in every listed table is lost, whatever the size
         * of the version jump.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true is needed because an older file may lack tables that the current code
            // knows about; without it, the first missing table would throw and abort the upgrade
            // transaction.
            dropAllTables(db, true);
            // Reuses onCreate, which calls createAllTables with ifNotExists false. That is safe
            // only because every table listed there was just dropped. The platform writes
            // newVersion into the file after this returns, so the next open skips the upgrade.
            onCreate(db);
        }
    }

    /**
     * Opens the named database with DevOpenHelper, creating or upgrading it as needed, and returns
     * a session with Session identity scope. The helper is not kept, and nothing here closes the
     * database. Each call builds a fresh helper and a fresh DaoMaster, so repeated calls repeat
     * all the DAO registration work.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb is where onCreate or onUpgrade actually run, so a schema change takes
        // effect on this line. It throws an SQLiteException if the storage cannot be opened for
        // writing.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        // Uses the no-argument newSession below, which fixes the identity scope to
        // IdentityScopeType.Session.
        return daoMaster.newSession();
    }
    
    /**
     * Adapter for a raw platform SQLiteDatabase: it wraps the handle in greenDAO's
     * StandardDatabase so that both constructors reach the same registration code.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    /**
     * super stores db and the schema version. Each registerDaoClass call then builds a DaoConfig
     * for one DAO class by reading its table name and column properties, and stores it in
     * daoConfigMap keyed by the class. A DAO class missing from this list has no config, so
     * sessions created from this master cannot provide it.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(GpsEventLogDao.class);
        registerDaoClass(AdminTimeDao.class);
        registerDaoClass(AdminTimeTypeDao.class);
        registerDaoClass(AllergyDao.class);
        registerDaoClass(AllergyReactionDao.class);
        registerDaoClass(AnswerTrackerDao.class);
        registerDaoClass(AttachmentDao.class);
        registerDaoClass(AttachmentFolderDao.class);
        registerDaoClass(AxisDao.class);
        registerDaoClass(Axis4Dao.class);
        registerDaoClass(Axis5Dao.class);
        registerDaoClass(Base64SignatureDao.class);
        registerDaoClass(BasicEmployeeDao.class);
        registerDaoClass(BasicTeamDao.class);
        registerDaoClass(BasicProviderDao.class);
        registerDaoClass(BasicProviderTypeDao.class);
        registerDaoClass(BillingGroupDao.class);
        registerDaoClass(ClientDao.class);
        registerDaoClass(ClientDependentDao.class);
        registerDaoClass(ClientGroupDao.class);
        registerDaoClass(ClientGroupVisitNotesDao.class);
        registerDaoClass(ClientImageDao.class);
        registerDaoClass(ClientInjectedDataDao.class);
        registerDaoClass(ClientGroupDetailDao.class);
        registerDaoClass(CrediblePlanDao.class);
        registerDaoClass(CrediblePlanComponentDao.class);
        registerDaoClass(CrediblePlanComponentExtendedFieldDao.class);
        registerDaoClass(CrediblePlanCustomListFieldDao.class);
        registerDaoClass(CrediblePlanExtendedFieldDao.class);
        registerDaoClass(CrediblePlanSignatureDao.class);
        registerDaoClass(CrediblePlanPastDocumentationDao.class);
        registerDaoClass(CrediblePlanStatusDao.class);
        registerDaoClass(CrediblePlanTemplateDao.class);
        registerDaoClass(CrediblePlanTypeDao.class);
        registerDaoClass(CrediblePlanSyncDao.class);
        registerDaoClass(CrediblePlanRuleSetDao.class);
        registerDaoClass(CrediblePlanStructureDao.class);
        registerDaoClass(CrediblePlanRuleSetOptionDao.class);
        registerDaoClass(CrediblePlanPdfDao.class);
        registerDaoClass(CrediblePlanTypeDetailDao.class);
        registerDaoClass(CrediblePlanDisciplineCustomElementOrPlanTreeComponentDao.class);
        registerDaoClass(CrediblePlanTreeComponentDao.class);
        registerDaoClass(CrediblePlanTreeComponentExtendedFieldDao.class);
        registerDaoClass(CrediblePlanDisciplineDao.class);
        registerDaoClass(CrediblePlanCustomElementDao.class);
        registerDaoClass(CrediblePlanCustomElementExtendedFieldDao.class);
        registerDaoClass(ContactDao.class);
        registerDaoClass(DataDictionaryDropDownDao.class);
        registerDaoClass(DataDictionaryDropDownOptionDao.class);
        registerDaoClass(DataDictionaryFieldDao.class);
        registerDaoClass(DataDictionaryValueDao.class);
        registerDaoClass(DiagnosisDao.class);
        registerDaoClass(DiseaseClassificationDao.class);
        registerDaoClass(EmployeeDao.class);
        registerDaoClass(EmployeeMessageDao.class);
        registerDaoClass(EmployeeMessagingDao.class);
        registerDaoClass(EmployeeSignatureDao.class);
        registerDaoClass(EmployeeDetailsDao.class);
        registerDaoClass(EmployeeImageDao.class);
        registerDaoClass(EvvTransactionDao.class);
        registerDaoClass(EvvTransactionEnvelopeDao.class);
        registerDaoClass(EvvClientVerificationPayloadDao.class);
        registerDaoClass(EvvAddressDao.class);
        registerDaoClass(EvvSignatureDao.class);
        registerDaoClass(EvvClientPhotoDao.class);
        registerDaoClass(EvvLocationTypeDao.class);
        registerDaoClass(FinishedFormGroupDao.class);
        registerDaoClass(GpsEventDao.class);
        registerDaoClass(FormDao.class);
        registerDaoClass(FormAnswerDao.class);
        registerDaoClass(FormCalculatedQuestionDao.class);
        registerDaoClass(FormCategoryDao.class);
        registerDaoClass(CategoryNotesDao.class);
        registerDaoClass(FormGroupDao.class);
        registerDaoClass(FormQuestionDao.class);
        registerDaoClass(FormSavedAnswerDao.class);
        registerDaoClass(CrediblePlanCurrentDocumentationDao.class);
        registerDaoClass(CrediblePlanExtendedFieldValueDao.class);
        registerDaoClass(IncompleteVisitDao.class);
        registerDaoClass(LocationDao.class);
        registerDaoClass(MedicationDao.class);
        registerDaoClass(ProgramDao.class);
        registerDaoClass(RecipientDao.class);
        registerDaoClass(SavedDiseaseClassificationDao.class);
        registerDaoClass(SignAndSubmitErrorDao.class);
        registerDaoClass(ScheduleItemDao.class);
        registerDaoClass(StressorDao.class);
        registerDaoClass(VisitDao.class);
        registerDaoClass(VisitTypeDao.class);
        registerDaoClass(TxPlanDao.class);
        registerDaoClass(TxPlanViewDataDao.class);
        registerDaoClass(TxPlusDao.class);
        registerDaoClass(TxPlusSectionDao.class);
        registerDaoClass(TxPlusDocumentDao.class);
        registerDaoClass(TxPlusExtendedAnswerDao.class);
        registerDaoClass(TxPlusProblemAxisCodeDao.class);
        registerDaoClass(TxPlusSavedAnswerDao.class);
        registerDaoClass(InfoBlockingExceptionDao.class);
        registerDaoClass(EvvAggregatorsDao.class);
        registerDaoClass(EvvReasonCodeDao.class);
        registerDaoClass(SavedDiagnosisDao.class);
        registerDaoClass(RecentVisitDao.class);
        registerDaoClass(SaveAndSubmitRequestDao.class);
        registerDaoClass(DynamicIncompleteVisitDao.class);
        registerDaoClass(AttachmentDescriptionDao.class);
        registerDaoClass(DataDictionaryDao.class);
        registerDaoClass(EmployeeConfigDao.class);
        registerDaoClass(FileUploadApiDao.class);
        registerDaoClass(HipaaLogDao.class);
        registerDaoClass(NegativeIdDao.class);
        registerDaoClass(PartnerConfigParamDao.class);
        registerDaoClass(LookupDictionaryDao.class);
        registerDaoClass(SecurityRightDao.class);
        registerDaoClass(VisitStatusDao.class);
        registerDaoClass(ToDoItemDao.class);
        registerDaoClass(ToDoPriorityDao.class);
        registerDaoClass(ToDoCategoryDao.class);
        registerDaoClass(ToDoStatusDao.class);
        registerDaoClass(ToDoCurrentDao.class);
        registerDaoClass(ContactTypeDao.class);
        registerDaoClass(RelationshipTypeDao.class);
        registerDaoClass(AgencyDao.class);
        registerDaoClass(StateDao.class);
        registerDaoClass(AttachmentFolderMapDao.class);
        registerDaoClass(ClientToProgramDao.class);
        registerDaoClass(VisitTypeToProgramDao.class);
        registerDaoClass(ClientGroupToProgramDao.class);
        registerDaoClass(ClientGroupToClientDao.class);
        registerDaoClass(ClientToBasicEmployeeDao.class);
        registerDaoClass(ClientToBasicTeamDao.class);
        registerDaoClass(ClientToBasicProviderDao.class);
        registerDaoClass(FormGroupMapDao.class);
        // Registration has to finish in the constructor, because newSession passes daoConfigMap as
        // it stands at that moment and adds no DAOs later.
        registerDaoClass(FormAnswerToVisitTypeDao.class);
    }
    
    /**
     * Default scope: within one session, loading the same key twice through a DAO returns the same
     * cached entity object. Changes made to that object are therefore seen by every holder in that
     * session until the cache is cleared.
     */
    @Override
    public DaoSession newSession() {
        // db and daoConfigMap are the fields filled in by the constructor; every session from this
        // master receives the same Database object and the same map.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Lets the caller choose the scope. IdentityScopeType.None gives a session without the entity
     * cache, so each load builds a new object; this suits rows that are read once, since caching
     * them would only grow memory.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
