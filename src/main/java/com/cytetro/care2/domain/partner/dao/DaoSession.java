/*
 * Builds and holds one DAO object per stored entity type for a single database session, using the
 * greenDAO library. The constructor works in three passes: it copies each DAO's DaoConfig out of
 * the supplied map and gives the copy an identity scope of the requested type. It then constructs
 * every DAO from its copy and from this session. Finally it registers each DAO under its entity
 * class, so the inherited session-wide methods can find the right DAO from an entity's class. The
 * getters return the instances made in the constructor, and clear() empties every identity scope
 * so later loads build fresh objects from the rows.
 */
package com.cytetro.care2.domain.partner.dao;

import com.cytetro.care2.domain.partner.AdminTime;
import com.cytetro.care2.domain.partner.AdminTimeType;
import com.cytetro.care2.domain.partner.Agency;
import com.cytetro.care2.domain.partner.Allergy;
import com.cytetro.care2.domain.partner.AllergyReaction;
import com.cytetro.care2.domain.partner.AnswerTracker;
import com.cytetro.care2.domain.partner.Attachment;
import com.cytetro.care2.domain.partner.AttachmentDescription;
import com.cytetro.care2.domain.partner.AttachmentFolder;
import com.cytetro.care2.domain.partner.AttachmentFolderMap;
import com.cytetro.care2.domain.partner.Axis;
import com.cytetro.care2.domain.partner.Axis4;
import com.cytetro.care2.domain.partner.Axis5;
import com.cytetro.care2.domain.partner.Base64Signature;
import com.cytetro.care2.domain.partner.BasicEmployee;
import com.cytetro.care2.domain.partner.BasicProvider;
import com.cytetro.care2.domain.partner.BasicProviderType;
import com.cytetro.care2.domain.partner.BasicTeam;
import com.cytetro.care2.domain.partner.BillingGroup;
import com.cytetro.care2.domain.partner.CategoryNotes;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.ClientDependent;
import com.cytetro.care2.domain.partner.ClientGroup;
import com.cytetro.care2.domain.partner.ClientGroupDetail;
import com.cytetro.care2.domain.partner.ClientGroupToClient;
import com.cytetro.care2.domain.partner.ClientGroupToProgram;
import com.cytetro.care2.domain.partner.ClientGroupVisitNotes;
import com.cytetro.care2.domain.partner.ClientImage;
import com.cytetro.care2.domain.partner.ClientInjectedData;
import com.cytetro.care2.domain.partner.ClientToBasicEmployee;
import com.cytetro.care2.domain.partner.ClientToBasicProvider;
import com.cytetro.care2.domain.partner.ClientToBasicTeam;
import com.cytetro.care2.domain.partner.ClientToProgram;
import com.cytetro.care2.domain.partner.Contact;
import com.cytetro.care2.domain.partner.ContactType;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanCurrentDocumentation;
import com.cytetro.care2.domain.partner.CrediblePlanCustomElement;
import com.cytetro.care2.domain.partner.CrediblePlanCustomElementExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanCustomListField;
import com.cytetro.care2.domain.partner.CrediblePlanDiscipline;
import com.cytetro.care2.domain.partner.CrediblePlanDisciplineCustomElementOrPlanTreeComponent;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedFieldValue;
import com.cytetro.care2.domain.partner.CrediblePlanPastDocumentation;
import com.cytetro.care2.domain.partner.CrediblePlanPdf;
import com.cytetro.care2.domain.partner.CrediblePlanRuleSet;
import com.cytetro.care2.domain.partner.CrediblePlanRuleSetOption;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.domain.partner.CrediblePlanStatus;
import com.cytetro.care2.domain.partner.CrediblePlanStructure;
import com.cytetro.care2.domain.partner.CrediblePlanSync;
import com.cytetro.care2.domain.partner.CrediblePlanTemplate;
import com.cytetro.care2.domain.partner.CrediblePlanTreeComponent;
import com.cytetro.care2.domain.partner.CrediblePlanTreeComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanType;
import com.cytetro.care2.domain.partner.CrediblePlanTypeDetail;
import com.cytetro.care2.domain.partner.DataDictionary;
import com.cytetro.care2.domain.partner.DataDictionaryDropDown;
import com.cytetro.care2.domain.partner.DataDictionaryDropDownOption;
import com.cytetro.care2.domain.partner.DataDictionaryField;
import com.cytetro.care2.domain.partner.DataDictionaryValue;
import com.cytetro.care2.domain.partner.Diagnosis;
import com.cytetro.care2.domain.partner.DiseaseClassification;
import com.cytetro.care2.domain.partner.DynamicIncompleteVisit;
import com.cytetro.care2.domain.partner.Employee;
import com.cytetro.care2.domain.partner.EmployeeConfig;
import com.cytetro.care2.domain.partner.EmployeeDetails;
import com.cytetro.care2.domain.partner.EmployeeImage;
import com.cytetro.care2.domain.partner.EmployeeMessage;
import com.cytetro.care2.domain.partner.EmployeeMessaging;
import com.cytetro.care2.domain.partner.EmployeeSignature;
import com.cytetro.care2.domain.partner.EvvAddress;
import com.cytetro.care2.domain.partner.EvvAggregators;
import com.cytetro.care2.domain.partner.EvvClientPhoto;
import com.cytetro.care2.domain.partner.EvvClientVerificationPayload;
import com.cytetro.care2.domain.partner.EvvLocationType;
import com.cytetro.care2.domain.partner.EvvReasonCode;
import com.cytetro.care2.domain.partner.EvvSignature;
import com.cytetro.care2.domain.partner.EvvTransaction;
import com.cytetro.care2.domain.partner.EvvTransactionEnvelope;
import com.cytetro.care2.domain.partner.FileUploadApi;
import com.cytetro.care2.domain.partner.FinishedFormGroup;
import com.cytetro.care2.domain.partner.Form;
import com.cytetro.care2.domain.partner.FormAnswer;
import com.cytetro.care2.domain.partner.FormAnswerToVisitType;
import com.cytetro.care2.domain.partner.FormCalculatedQuestion;
import com.cytetro.care2.domain.partner.FormCategory;
import com.cytetro.care2.domain.partner.FormGroup;
import com.cytetro.care2.domain.partner.FormGroupMap;
import com.cytetro.care2.domain.partner.FormQuestion;
import com.cytetro.care2.domain.partner.FormSavedAnswer;
import com.cytetro.care2.domain.partner.GpsEvent;
import com.cytetro.care2.domain.partner.GpsEventLog;
import com.cytetro.care2.domain.partner.HipaaLog;
import com.cytetro.care2.domain.partner.IncompleteVisit;
import com.cytetro.care2.domain.partner.InfoBlockingException;
import com.cytetro.care2.domain.partner.Location;
import com.cytetro.care2.domain.partner.LookupDictionary;
import com.cytetro.care2.domain.partner.Medication;
import com.cytetro.care2.domain.partner.NegativeId;
import com.cytetro.care2.domain.partner.PartnerConfigParam;
import com.cytetro.care2.domain.partner.Program;
import com.cytetro.care2.domain.partner.RecentVisit;
import com.cytetro.care2.domain.partner.Recipient;
import com.cytetro.care2.domain.partner.RelationshipType;
import com.cytetro.care2.domain.partner.SaveAndSubmitRequest;
import com.cytetro.care2.domain.partner.SavedDiagnosis;
import com.cytetro.care2.domain.partner.SavedDiseaseClassification;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.SecurityRight;
import com.cytetro.care2.domain.partner.SignAndSubmitError;
import com.cytetro.care2.domain.partner.State;
import com.cytetro.care2.domain.partner.Stressor;
import com.cytetro.care2.domain.partner.ToDoCategory;
import com.cytetro.care2.domain.partner.ToDoCurrent;
import com.cytetro.care2.domain.partner.ToDoItem;
import com.cytetro.care2.domain.partner.ToDoPriority;
import com.cytetro.care2.domain.partner.ToDoStatus;
import com.cytetro.care2.domain.partner.TxPlan;
import com.cytetro.care2.domain.partner.TxPlanViewData;
import com.cytetro.care2.domain.partner.TxPlus;
import com.cytetro.care2.domain.partner.TxPlusDocument;
import com.cytetro.care2.domain.partner.TxPlusExtendedAnswer;
import com.cytetro.care2.domain.partner.TxPlusProblemAxisCode;
import com.cytetro.care2.domain.partner.TxPlusSavedAnswer;
import com.cytetro.care2.domain.partner.TxPlusSection;
import com.cytetro.care2.domain.partner.Visit;
import com.cytetro.care2.domain.partner.VisitStatus;
import com.cytetro.care2.domain.partner.VisitType;
import com.cytetro.care2.domain.partner.VisitTypeToProgram;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of each DAO's configuration, 133 in all, one for each DAO field below.
     * Each copy owns the identity scope of its entity type for this session only, which is why the
     * constructor clones the map's entries instead of storing them directly. The fields are final,
     * so the constructor must assign every one before it returns or the class does not compile.
     */
    private final DaoConfig gpsEventLogDaoConfig;
    private final DaoConfig adminTimeDaoConfig;
    private final DaoConfig adminTimeTypeDaoConfig;
    private final DaoConfig allergyDaoConfig;
    private final DaoConfig allergyReactionDaoConfig;
    private final DaoConfig answerTrackerDaoConfig;
    private final DaoConfig attachmentDaoConfig;
    private final DaoConfig attachmentFolderDaoConfig;
    private final DaoConfig axisDaoConfig;
    private final DaoConfig axis4DaoConfig;
    private final DaoConfig axis5DaoConfig;
    private final DaoConfig base64SignatureDaoConfig;
    private final DaoConfig basicEmployeeDaoConfig;
    private final DaoConfig basicTeamDaoConfig;
    private final DaoConfig basicProviderDaoConfig;
    private final DaoConfig basicProviderTypeDaoConfig;
    private final DaoConfig billingGroupDaoConfig;
    /**
     * Config for the Client DAO. Because each entity type has its own config, its identity scope
     * caches only Client objects, keyed by their primary key. A Client and a ClientDependent with
     * the same key value therefore never collide in memory.
     */
    private final DaoConfig clientDaoConfig;
    private final DaoConfig clientDependentDaoConfig;
    private final DaoConfig clientGroupDaoConfig;
    private final DaoConfig clientGroupVisitNotesDaoConfig;
    private final DaoConfig clientImageDaoConfig;
    private final DaoConfig clientInjectedDataDaoConfig;
    private final DaoConfig clientGroupDetailDaoConfig;
    /**
     * The run of CrediblePlan-prefixed configs from here down, plus the two declared further on,
     * are independent entries. The shared prefix gives them no common state: each one gets its own
     * cloned config and its own identity scope in the constructor.
     */
    private final DaoConfig crediblePlanDaoConfig;
    private final DaoConfig crediblePlanComponentDaoConfig;
    private final DaoConfig crediblePlanComponentExtendedFieldDaoConfig;
    private final DaoConfig crediblePlanCustomListFieldDaoConfig;
    private final DaoConfig crediblePlanExtendedFieldDaoConfig;
    private final DaoConfig crediblePlanSignatureDaoConfig;
    private final DaoConfig crediblePlanPastDocumentationDaoConfig;
    private final DaoConfig crediblePlanStatusDaoConfig;
    private final DaoConfig crediblePlanTemplateDaoConfig;
    private final DaoConfig crediblePlanTypeDaoConfig;
    private final DaoConfig crediblePlanSyncDaoConfig;
    private final DaoConfig crediblePlanRuleSetDaoConfig;
    private final DaoConfig crediblePlanStructureDaoConfig;
    private final DaoConfig crediblePlanRuleSetOptionDaoConfig;
    private final DaoConfig crediblePlanPdfDaoConfig;
    private final DaoConfig crediblePlanTypeDetailDaoConfig;
    /**
     * The longest config name is treated exactly like the others. When renaming it, the field, its
     * constructor lines, the matching DAO, the registration and the clear() call must all change
     * together to keep the five parallel lists in step.
     */
    private final DaoConfig crediblePlanDisciplineCustomElementOrPlanTreeComponentDaoConfig;
    private final DaoConfig crediblePlanTreeComponentDaoConfig;
    private final DaoConfig crediblePlanTreeComponentExtendedFieldDaoConfig;
    private final DaoConfig crediblePlanDisciplineDaoConfig;
    private final DaoConfig crediblePlanCustomElementDaoConfig;
    private final DaoConfig crediblePlanCustomElementExtendedFieldDaoConfig;
    private final DaoConfig contactDaoConfig;
    private final DaoConfig dataDictionaryDropDownDaoConfig;
    private final DaoConfig dataDictionaryDropDownOptionDaoConfig;
    private final DaoConfig dataDictionaryFieldDaoConfig;
    private final DaoConfig dataDictionaryValueDaoConfig;
    private final DaoConfig diagnosisDaoConfig;
    private final DaoConfig diseaseClassificationDaoConfig;
    private final DaoConfig employeeDaoConfig;
    private final DaoConfig employeeMessageDaoConfig;
    private final DaoConfig employeeMessagingDaoConfig;
    private final DaoConfig employeeSignatureDaoConfig;
    private final DaoConfig employeeDetailsDaoConfig;
    private final DaoConfig employeeImageDaoConfig;
    /**
     * The Evv-prefixed configs, like every other entry, are cloned and scoped separately. Clearing
     * or caching one of them has no effect on the others or on any non-Evv type.
     */
    private final DaoConfig evvTransactionDaoConfig;
    private final DaoConfig evvTransactionEnvelopeDaoConfig;
    private final DaoConfig evvClientVerificationPayloadDaoConfig;
    private final DaoConfig evvAddressDaoConfig;
    private final DaoConfig evvSignatureDaoConfig;
    private final DaoConfig evvClientPhotoDaoConfig;
    private final DaoConfig evvLocationTypeDaoConfig;
    private final DaoConfig finishedFormGroupDaoConfig;
    private final DaoConfig gpsEventDaoConfig;
    private final DaoConfig formDaoConfig;
    private final DaoConfig formAnswerDaoConfig;
    private final DaoConfig formCalculatedQuestionDaoConfig;
    private final DaoConfig formCategoryDaoConfig;
    private final DaoConfig categoryNotesDaoConfig;
    private final DaoConfig formGroupDaoConfig;
    private final DaoConfig formQuestionDaoConfig;
    private final DaoConfig formSavedAnswerDaoConfig;
    /**
     * This config is declared apart from the other CrediblePlan ones. Declaration order has no
     * runtime effect here, because the constructor assigns every final field explicitly and never
     * relies on field order.
     */
    private final DaoConfig crediblePlanCurrentDocumentationDaoConfig;
    private final DaoConfig crediblePlanExtendedFieldValueDaoConfig;
    private final DaoConfig incompleteVisitDaoConfig;
    private final DaoConfig locationDaoConfig;
    private final DaoConfig medicationDaoConfig;
    private final DaoConfig programDaoConfig;
    private final DaoConfig recipientDaoConfig;
    private final DaoConfig savedDiseaseClassificationDaoConfig;
    private final DaoConfig signAndSubmitErrorDaoConfig;
    private final DaoConfig scheduleItemDaoConfig;
    private final DaoConfig stressorDaoConfig;
    private final DaoConfig visitDaoConfig;
    private final DaoConfig visitTypeDaoConfig;
    private final DaoConfig txPlanDaoConfig;
    private final DaoConfig txPlanViewDataDaoConfig;
    private final DaoConfig txPlusDaoConfig;
    private final DaoConfig txPlusSectionDaoConfig;
    private final DaoConfig txPlusDocumentDaoConfig;
    private final DaoConfig txPlusExtendedAnswerDaoConfig;
    private final DaoConfig txPlusProblemAxisCodeDaoConfig;
    private final DaoConfig txPlusSavedAnswerDaoConfig;
    private final DaoConfig infoBlockingExceptionDaoConfig;
    private final DaoConfig evvAggregatorsDaoConfig;
    private final DaoConfig evvReasonCodeDaoConfig;
    private final DaoConfig savedDiagnosisDaoConfig;
    private final DaoConfig recentVisitDaoConfig;
    private final DaoConfig saveAndSubmitRequestDaoConfig;
    private final DaoConfig dynamicIncompleteVisitDaoConfig;
    private final DaoConfig attachmentDescriptionDaoConfig;
    private final DaoConfig dataDictionaryDaoConfig;
    private final DaoConfig employeeConfigDaoConfig;
    private final DaoConfig fileUploadApiDaoConfig;
    private final DaoConfig hipaaLogDaoConfig;
    /**
     * Config for the NegativeId DAO. It gets the same treatment as every other entry: it is cloned
     * from the map, given the session's identity scope type, and cleared in clear().
     */
    private final DaoConfig negativeIdDaoConfig;
    private final DaoConfig partnerConfigParamDaoConfig;
    private final DaoConfig lookupDictionaryDaoConfig;
    private final DaoConfig securityRightDaoConfig;
    private final DaoConfig visitStatusDaoConfig;
    private final DaoConfig toDoItemDaoConfig;
    private final DaoConfig toDoPriorityDaoConfig;
    private final DaoConfig toDoCategoryDaoConfig;
    private final DaoConfig toDoStatusDaoConfig;
    private final DaoConfig toDoCurrentDaoConfig;
    private final DaoConfig contactTypeDaoConfig;
    private final DaoConfig relationshipTypeDaoConfig;
    private final DaoConfig agencyDaoConfig;
    private final DaoConfig stateDaoConfig;
    private final DaoConfig attachmentFolderMapDaoConfig;
    /**
     * The names from here to the end of the list join two entity names with "To". The session
     * handles each of them as an ordinary entity type with its own config, DAO, registration and
     * identity scope.
     */
    private final DaoConfig clientToProgramDaoConfig;
    private final DaoConfig visitTypeToProgramDaoConfig;
    private final DaoConfig clientGroupToProgramDaoConfig;
    private final DaoConfig clientGroupToClientDaoConfig;
    private final DaoConfig clientToBasicEmployeeDaoConfig;
    private final DaoConfig clientToBasicTeamDaoConfig;
    private final DaoConfig clientToBasicProviderDaoConfig;
    private final DaoConfig formGroupMapDaoConfig;
    /**
     * The last config field. Any new entity type added after it needs a matching DAO field, a
     * clone-and-scope pair in the constructor, a DAO construction line, a registerDao call, a
     * clearIdentityScope call and a getter. Otherwise it either fails to compile (an unassigned
     * final field) or is silently skipped by clear() or by the session-wide lookups.
     */
    private final DaoConfig formAnswerToVisitTypeDaoConfig;

    /**
     * The DAO objects themselves, one per config above. Each is created once in the constructor
     * and never replaced, so every caller of a getter on this session shares the same DAO instance
     * and, through it, the same identity scope.
     */
    private final GpsEventLogDao gpsEventLogDao;
    private final AdminTimeDao adminTimeDao;
    private final AdminTimeTypeDao adminTimeTypeDao;
    private final AllergyDao allergyDao;
    private final AllergyReactionDao allergyReactionDao;
    private final AnswerTrackerDao answerTrackerDao;
    private final AttachmentDao attachmentDao;
    private final AttachmentFolderDao attachmentFolderDao;
    private final AxisDao axisDao;
    private final Axis4Dao axis4Dao;
    private final Axis5Dao axis5Dao;
    private final Base64SignatureDao base64SignatureDao;
    private final BasicEmployeeDao basicEmployeeDao;
    private final BasicTeamDao basicTeamDao;
    private final BasicProviderDao basicProviderDao;
    private final BasicProviderTypeDao basicProviderTypeDao;
    private final BillingGroupDao billingGroupDao;
    private final ClientDao clientDao;
    private final ClientDependentDao clientDependentDao;
    private final ClientGroupDao clientGroupDao;
    private final ClientGroupVisitNotesDao clientGroupVisitNotesDao;
    private final ClientImageDao clientImageDao;
    private final ClientInjectedDataDao clientInjectedDataDao;
    private final ClientGroupDetailDao clientGroupDetailDao;
    private final CrediblePlanDao crediblePlanDao;
    private final CrediblePlanComponentDao crediblePlanComponentDao;
    private final CrediblePlanComponentExtendedFieldDao crediblePlanComponentExtendedFieldDao;
    private final CrediblePlanCustomListFieldDao crediblePlanCustomListFieldDao;
    private final CrediblePlanExtendedFieldDao crediblePlanExtendedFieldDao;
    private final CrediblePlanSignatureDao crediblePlanSignatureDao;
    private final CrediblePlanPastDocumentationDao crediblePlanPastDocumentationDao;
    private final CrediblePlanStatusDao crediblePlanStatusDao;
    private final CrediblePlanTemplateDao crediblePlanTemplateDao;
    private final CrediblePlanTypeDao crediblePlanTypeDao;
    private final CrediblePlanSyncDao crediblePlanSyncDao;
    private final CrediblePlanRuleSetDao crediblePlanRuleSetDao;
    private final CrediblePlanStructureDao crediblePlanStructureDao;
    private final CrediblePlanRuleSetOptionDao crediblePlanRuleSetOptionDao;
    private final CrediblePlanPdfDao crediblePlanPdfDao;
    private final CrediblePlanTypeDetailDao crediblePlanTypeDetailDao;
    /**
     * DAO for the type with the longest name. Its getter and registration key follow the same
     * pattern as the others, so code can reach it through either the getter or the session's
     * class-based lookup.
     */
    private final CrediblePlanDisciplineCustomElementOrPlanTreeComponentDao crediblePlanDisciplineCustomElementOrPlanTreeComponentDao;
    private final CrediblePlanTreeComponentDao crediblePlanTreeComponentDao;
    private final CrediblePlanTreeComponentExtendedFieldDao crediblePlanTreeComponentExtendedFieldDao;
    private final CrediblePlanDisciplineDao crediblePlanDisciplineDao;
    private final CrediblePlanCustomElementDao crediblePlanCustomElementDao;
    private final CrediblePlanCustomElementExtendedFieldDao crediblePlanCustomElementExtendedFieldDao;
    private final ContactDao contactDao;
    private final DataDictionaryDropDownDao dataDictionaryDropDownDao;
    private final DataDictionaryDropDownOptionDao dataDictionaryDropDownOptionDao;
    private final DataDictionaryFieldDao dataDictionaryFieldDao;
    private final DataDictionaryValueDao dataDictionaryValueDao;
    private final DiagnosisDao diagnosisDao;
    private final DiseaseClassificationDao diseaseClassificationDao;
    private final EmployeeDao employeeDao;
    private final EmployeeMessageDao employeeMessageDao;
    private final EmployeeMessagingDao employeeMessagingDao;
    private final EmployeeSignatureDao employeeSignatureDao;
    private final EmployeeDetailsDao employeeDetailsDao;
    private final EmployeeImageDao employeeImageDao;
    private final EvvTransactionDao evvTransactionDao;
    private final EvvTransactionEnvelopeDao evvTransactionEnvelopeDao;
    private final EvvClientVerificationPayloadDao evvClientVerificationPayloadDao;
    private final EvvAddressDao evvAddressDao;
    private final EvvSignatureDao evvSignatureDao;
    private final EvvClientPhotoDao evvClientPhotoDao;
    private final EvvLocationTypeDao evvLocationTypeDao;
    private final FinishedFormGroupDao finishedFormGroupDao;
    /**
     * GpsEventDao is a separate DAO from GpsEventLogDao above, with a separate config and cache.
     * Objects loaded through one are never returned by the other, even if their keys match.
     */
    private final GpsEventDao gpsEventDao;
    private final FormDao formDao;
    private final FormAnswerDao formAnswerDao;
    private final FormCalculatedQuestionDao formCalculatedQuestionDao;
    private final FormCategoryDao formCategoryDao;
    private final CategoryNotesDao categoryNotesDao;
    private final FormGroupDao formGroupDao;
    private final FormQuestionDao formQuestionDao;
    private final FormSavedAnswerDao formSavedAnswerDao;
    private final CrediblePlanCurrentDocumentationDao crediblePlanCurrentDocumentationDao;
    private final CrediblePlanExtendedFieldValueDao crediblePlanExtendedFieldValueDao;
    private final IncompleteVisitDao incompleteVisitDao;
    private final LocationDao locationDao;
    private final MedicationDao medicationDao;
    private final ProgramDao programDao;
    private final RecipientDao recipientDao;
    private final SavedDiseaseClassificationDao savedDiseaseClassificationDao;
    private final SignAndSubmitErrorDao signAndSubmitErrorDao;
    private final ScheduleItemDao scheduleItemDao;
    private final StressorDao stressorDao;
    private final VisitDao visitDao;
    private final VisitTypeDao visitTypeDao;
    private final TxPlanDao txPlanDao;
    private final TxPlanViewDataDao txPlanViewDataDao;
    private final TxPlusDao txPlusDao;
    private final TxPlusSectionDao txPlusSectionDao;
    private final TxPlusDocumentDao txPlusDocumentDao;
    private final TxPlusExtendedAnswerDao txPlusExtendedAnswerDao;
    private final TxPlusProblemAxisCodeDao txPlusProblemAxisCodeDao;
    private final TxPlusSavedAnswerDao txPlusSavedAnswerDao;
    private final InfoBlockingExceptionDao infoBlockingExceptionDao;
    private final EvvAggregatorsDao evvAggregatorsDao;
    private final EvvReasonCodeDao evvReasonCodeDao;
    private final SavedDiagnosisDao savedDiagnosisDao;
    private final RecentVisitDao recentVisitDao;
    private final SaveAndSubmitRequestDao saveAndSubmitRequestDao;
    private final DynamicIncompleteVisitDao dynamicIncompleteVisitDao;
    private final AttachmentDescriptionDao attachmentDescriptionDao;
    private final DataDictionaryDao dataDictionaryDao;
    private final EmployeeConfigDao employeeConfigDao;
    private final FileUploadApiDao fileUploadApiDao;
    private final HipaaLogDao hipaaLogDao;
    private final NegativeIdDao negativeIdDao;
    private final PartnerConfigParamDao partnerConfigParamDao;
    private final LookupDictionaryDao lookupDictionaryDao;
    private final SecurityRightDao securityRightDao;
    /**
     * DAO for VisitStatus rows. Like the other small lookup-style types near it, it has its own
     * identity scope. Under a session-type scope, repeated loads of the same status key return one
     * shared object until clear() runs.
     */
    private final VisitStatusDao visitStatusDao;
    private final ToDoItemDao toDoItemDao;
    private final ToDoPriorityDao toDoPriorityDao;
    private final ToDoCategoryDao toDoCategoryDao;
    private final ToDoStatusDao toDoStatusDao;
    private final ToDoCurrentDao toDoCurrentDao;
    private final ContactTypeDao contactTypeDao;
    private final RelationshipTypeDao relationshipTypeDao;
    private final AgencyDao agencyDao;
    private final StateDao stateDao;
    private final AttachmentFolderMapDao attachmentFolderMapDao;
    private final ClientToProgramDao clientToProgramDao;
    private final VisitTypeToProgramDao visitTypeToProgramDao;
    private final ClientGroupToProgramDao clientGroupToProgramDao;
    private final ClientGroupToClientDao clientGroupToClientDao;
    private final ClientToBasicEmployeeDao clientToBasicEmployeeDao;
    private final ClientToBasicTeamDao clientToBasicTeamDao;
    private final ClientToBasicProviderDao clientToBasicProviderDao;
    private final FormGroupMapDao formGroupMapDao;
    /**
     * The last DAO field. It is assigned in the constructor and registered under
     * FormAnswerToVisitType.class, so both getFormAnswerToVisitTypeDao() and class-based session
     * calls on that entity reach this one instance.
     */
    private final FormAnswerToVisitTypeDao formAnswerToVisitTypeDao;

    /**
     * The map must hold a DaoConfig for every DAO class used below, keyed by the DAO's class (not
     * the entity's). A missing entry makes get return null, and the following clone() call throws
     * NullPointerException, aborting construction. The type argument picks the caching mode for
     * every entity at once: IdentityScopeType.Session caches loaded objects by key,
     * IdentityScopeType.None keeps no cache.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to the greenDAO base session, which keeps it for session-wide work
        // such as running a block inside one transaction. It must come first because Java requires
        // the superclass constructor before any use of this.
        super(db);

        // Clones the map's config so this session owns a separate DaoConfig object. Without the
        // clone, two sessions built from the same map would attach their identity scopes to one
        // shared config. The second session's initIdentityScope would then replace the first one's
        // cache.
        gpsEventLogDaoConfig = daoConfigMap.get(GpsEventLogDao.class).clone();
        // Creates the identity scope on this session's copy. With IdentityScopeType.Session,
        // loading the GpsEventLog row with key 3 twice yields the same object. With
        // IdentityScopeType.None, each load builds a new object. This must run before the DAO is
        // constructed below, because a greenDAO DAO reads its config's scope when it is created.
        gpsEventLogDaoConfig.initIdentityScope(type);

        // Same clone-then-scope pair as above, repeated for every entity type. The two lines of
        // each pair must stay together and in this order: scoping the map's original instead of
        // the clone would leak this session's cache into every other session made from the same
        // map.
        adminTimeDaoConfig = daoConfigMap.get(AdminTimeDao.class).clone();
        adminTimeDaoConfig.initIdentityScope(type);

        adminTimeTypeDaoConfig = daoConfigMap.get(AdminTimeTypeDao.class).clone();
        adminTimeTypeDaoConfig.initIdentityScope(type);

        allergyDaoConfig = daoConfigMap.get(AllergyDao.class).clone();
        allergyDaoConfig.initIdentityScope(type);

        allergyReactionDaoConfig = daoConfigMap.get(AllergyReactionDao.class).clone();
        allergyReactionDaoConfig.initIdentityScope(type);

        answerTrackerDaoConfig = daoConfigMap.get(AnswerTrackerDao.class).clone();
        answerTrackerDaoConfig.initIdentityScope(type);

        attachmentDaoConfig = daoConfigMap.get(AttachmentDao.class).clone();
        attachmentDaoConfig.initIdentityScope(type);

        attachmentFolderDaoConfig = daoConfigMap.get(AttachmentFolderDao.class).clone();
        attachmentFolderDaoConfig.initIdentityScope(type);

        axisDaoConfig = daoConfigMap.get(AxisDao.class).clone();
        axisDaoConfig.initIdentityScope(type);

        axis4DaoConfig = daoConfigMap.get(Axis4Dao.class).clone();
        axis4DaoConfig.initIdentityScope(type);

        axis5DaoConfig = daoConfigMap.get(Axis5Dao.class).clone();
        axis5DaoConfig.initIdentityScope(type);

        base64SignatureDaoConfig = daoConfigMap.get(Base64SignatureDao.class).clone();
        base64SignatureDaoConfig.initIdentityScope(type);

        basicEmployeeDaoConfig = daoConfigMap.get(BasicEmployeeDao.class).clone();
        basicEmployeeDaoConfig.initIdentityScope(type);

        basicTeamDaoConfig = daoConfigMap.get(BasicTeamDao.class).clone();
        basicTeamDaoConfig.initIdentityScope(type);

        basicProviderDaoConfig = daoConfigMap.get(BasicProviderDao.class).clone();
        basicProviderDaoConfig.initIdentityScope(type);

        basicProviderTypeDaoConfig = daoConfigMap.get(BasicProviderTypeDao.class).clone();
        basicProviderTypeDaoConfig.initIdentityScope(type);

        billingGroupDaoConfig = daoConfigMap.get(BillingGroupDao.class).clone();
        billingGroupDaoConfig.initIdentityScope(type);

        // Client's config copy. With a session-type scope, if two screens each load Client key 7
        // through this session, they receive the same object, so a change one makes in memory is
        // visible to the other before anything is written back.
        clientDaoConfig = daoConfigMap.get(ClientDao.class).clone();
        // The same type argument is used for every entity, so the whole session shares one caching
        // mode. To cache only some types, a different type would have to be passed to the
        // individual initIdentityScope calls.
        clientDaoConfig.initIdentityScope(type);

        clientDependentDaoConfig = daoConfigMap.get(ClientDependentDao.class).clone();
        clientDependentDaoConfig.initIdentityScope(type);

        clientGroupDaoConfig = daoConfigMap.get(ClientGroupDao.class).clone();
        clientGroupDaoConfig.initIdentityScope(type);

        clientGroupVisitNotesDaoConfig = daoConfigMap.get(ClientGroupVisitNotesDao.class).clone();
        clientGroupVisitNotesDaoConfig.initIdentityScope(type);

        clientImageDaoConfig = daoConfigMap.get(ClientImageDao.class).clone();
        clientImageDaoConfig.initIdentityScope(type);

        clientInjectedDataDaoConfig = daoConfigMap.get(ClientInjectedDataDao.class).clone();
        clientInjectedDataDaoConfig.initIdentityScope(type);

        clientGroupDetailDaoConfig = daoConfigMap.get(ClientGroupDetailDao.class).clone();
        clientGroupDetailDaoConfig.initIdentityScope(type);

        // The CrediblePlan config is cloned from the entry keyed by CrediblePlanDao.class. The
        // map's key is the DAO class throughout, while the registration further down uses the
        // entity class, so the two lookups must not be confused.
        crediblePlanDaoConfig = daoConfigMap.get(CrediblePlanDao.class).clone();
        crediblePlanDaoConfig.initIdentityScope(type);

        crediblePlanComponentDaoConfig = daoConfigMap.get(CrediblePlanComponentDao.class).clone();
        crediblePlanComponentDaoConfig.initIdentityScope(type);

        crediblePlanComponentExtendedFieldDaoConfig = daoConfigMap.get(CrediblePlanComponentExtendedFieldDao.class).clone();
        crediblePlanComponentExtendedFieldDaoConfig.initIdentityScope(type);

        crediblePlanCustomListFieldDaoConfig = daoConfigMap.get(CrediblePlanCustomListFieldDao.class).clone();
        crediblePlanCustomListFieldDaoConfig.initIdentityScope(type);

        crediblePlanExtendedFieldDaoConfig = daoConfigMap.get(CrediblePlanExtendedFieldDao.class).clone();
        crediblePlanExtendedFieldDaoConfig.initIdentityScope(type);

        crediblePlanSignatureDaoConfig = daoConfigMap.get(CrediblePlanSignatureDao.class).clone();
        crediblePlanSignatureDaoConfig.initIdentityScope(type);

        crediblePlanPastDocumentationDaoConfig = daoConfigMap.get(CrediblePlanPastDocumentationDao.class).clone();
        crediblePlanPastDocumentationDaoConfig.initIdentityScope(type);

        crediblePlanStatusDaoConfig = daoConfigMap.get(CrediblePlanStatusDao.class).clone();
        crediblePlanStatusDaoConfig.initIdentityScope(type);

        crediblePlanTemplateDaoConfig = daoConfigMap.get(CrediblePlanTemplateDao.class).clone();
        crediblePlanTemplateDaoConfig.initIdentityScope(type);

        crediblePlanTypeDaoConfig = daoConfigMap.get(CrediblePlanTypeDao.class).clone();
        crediblePlanTypeDaoConfig.initIdentityScope(type);

        crediblePlanSyncDaoConfig = daoConfigMap.get(CrediblePlanSyncDao.class).clone();
        crediblePlanSyncDaoConfig.initIdentityScope(type);

        crediblePlanRuleSetDaoConfig = daoConfigMap.get(CrediblePlanRuleSetDao.class).clone();
        crediblePlanRuleSetDaoConfig.initIdentityScope(type);

        crediblePlanStructureDaoConfig = daoConfigMap.get(CrediblePlanStructureDao.class).clone();
        crediblePlanStructureDaoConfig.initIdentityScope(type);

        crediblePlanRuleSetOptionDaoConfig = daoConfigMap.get(CrediblePlanRuleSetOptionDao.class).clone();
        crediblePlanRuleSetOptionDaoConfig.initIdentityScope(type);

        crediblePlanPdfDaoConfig = daoConfigMap.get(CrediblePlanPdfDao.class).clone();
        crediblePlanPdfDaoConfig.initIdentityScope(type);

        crediblePlanTypeDetailDaoConfig = daoConfigMap.get(CrediblePlanTypeDetailDao.class).clone();
        crediblePlanTypeDetailDaoConfig.initIdentityScope(type);

        // The long-named entry follows the same rule: its map key is the DAO class with that exact
        // name, and a missing key fails on clone() just as for the shorter names.
        crediblePlanDisciplineCustomElementOrPlanTreeComponentDaoConfig = daoConfigMap.get(CrediblePlanDisciplineCustomElementOrPlanTreeComponentDao.class).clone();
        crediblePlanDisciplineCustomElementOrPlanTreeComponentDaoConfig.initIdentityScope(type);

        crediblePlanTreeComponentDaoConfig = daoConfigMap.get(CrediblePlanTreeComponentDao.class).clone();
        crediblePlanTreeComponentDaoConfig.initIdentityScope(type);

        crediblePlanTreeComponentExtendedFieldDaoConfig = daoConfigMap.get(CrediblePlanTreeComponentExtendedFieldDao.class).clone();
        crediblePlanTreeComponentExtendedFieldDaoConfig.initIdentityScope(type);

        crediblePlanDisciplineDaoConfig = daoConfigMap.get(CrediblePlanDisciplineDao.class).clone();
        crediblePlanDisciplineDaoConfig.initIdentityScope(type);

        crediblePlanCustomElementDaoConfig = daoConfigMap.get(CrediblePlanCustomElementDao.class).clone();
        crediblePlanCustomElementDaoConfig.initIdentityScope(type);

        crediblePlanCustomElementExtendedFieldDaoConfig = daoConfigMap.get(CrediblePlanCustomElementExtendedFieldDao.class).clone();
        crediblePlanCustomElementExtendedFieldDaoConfig.initIdentityScope(type);

        contactDaoConfig = daoConfigMap.get(ContactDao.class).clone();
        contactDaoConfig.initIdentityScope(type);

        dataDictionaryDropDownDaoConfig = daoConfigMap.get(DataDictionaryDropDownDao.class).clone();
        dataDictionaryDropDownDaoConfig.initIdentityScope(type);

        dataDictionaryDropDownOptionDaoConfig = daoConfigMap.get(DataDictionaryDropDownOptionDao.class).clone();
        dataDictionaryDropDownOptionDaoConfig.initIdentityScope(type);

        dataDictionaryFieldDaoConfig = daoConfigMap.get(DataDictionaryFieldDao.class).clone();
        dataDictionaryFieldDaoConfig.initIdentityScope(type);

        dataDictionaryValueDaoConfig = daoConfigMap.get(DataDictionaryValueDao.class).clone();
        dataDictionaryValueDaoConfig.initIdentityScope(type);

        diagnosisDaoConfig = daoConfigMap.get(DiagnosisDao.class).clone();
        diagnosisDaoConfig.initIdentityScope(type);

        diseaseClassificationDaoConfig = daoConfigMap.get(DiseaseClassificationDao.class).clone();
        diseaseClassificationDaoConfig.initIdentityScope(type);

        employeeDaoConfig = daoConfigMap.get(EmployeeDao.class).clone();
        employeeDaoConfig.initIdentityScope(type);

        employeeMessageDaoConfig = daoConfigMap.get(EmployeeMessageDao.class).clone();
        employeeMessageDaoConfig.initIdentityScope(type);

        employeeMessagingDaoConfig = daoConfigMap.get(EmployeeMessagingDao.class).clone();
        employeeMessagingDaoConfig.initIdentityScope(type);

        employeeSignatureDaoConfig = daoConfigMap.get(EmployeeSignatureDao.class).clone();
        employeeSignatureDaoConfig.initIdentityScope(type);

        employeeDetailsDaoConfig = daoConfigMap.get(EmployeeDetailsDao.class).clone();
        employeeDetailsDaoConfig.initIdentityScope(type);

        employeeImageDaoConfig = daoConfigMap.get(EmployeeImageDao.class).clone();
        employeeImageDaoConfig.initIdentityScope(type);

        // EvvTransaction's config. Like all the others, its scope starts empty, so the first load
        // of each key reads the row and later loads within this session reuse the cached object
        // while the scope type is Session.
        evvTransactionDaoConfig = daoConfigMap.get(EvvTransactionDao.class).clone();
        evvTransactionDaoConfig.initIdentityScope(type);

        evvTransactionEnvelopeDaoConfig = daoConfigMap.get(EvvTransactionEnvelopeDao.class).clone();
        evvTransactionEnvelopeDaoConfig.initIdentityScope(type);

        evvClientVerificationPayloadDaoConfig = daoConfigMap.get(EvvClientVerificationPayloadDao.class).clone();
        evvClientVerificationPayloadDaoConfig.initIdentityScope(type);

        evvAddressDaoConfig = daoConfigMap.get(EvvAddressDao.class).clone();
        evvAddressDaoConfig.initIdentityScope(type);

        evvSignatureDaoConfig = daoConfigMap.get(EvvSignatureDao.class).clone();
        evvSignatureDaoConfig.initIdentityScope(type);

        evvClientPhotoDaoConfig = daoConfigMap.get(EvvClientPhotoDao.class).clone();
        evvClientPhotoDaoConfig.initIdentityScope(type);

        evvLocationTypeDaoConfig = daoConfigMap.get(EvvLocationTypeDao.class).clone();
        evvLocationTypeDaoConfig.initIdentityScope(type);

        finishedFormGroupDaoConfig = daoConfigMap.get(FinishedFormGroupDao.class).clone();
        finishedFormGroupDaoConfig.initIdentityScope(type);

        gpsEventDaoConfig = daoConfigMap.get(GpsEventDao.class).clone();
        gpsEventDaoConfig.initIdentityScope(type);

        formDaoConfig = daoConfigMap.get(FormDao.class).clone();
        formDaoConfig.initIdentityScope(type);

        formAnswerDaoConfig = daoConfigMap.get(FormAnswerDao.class).clone();
        formAnswerDaoConfig.initIdentityScope(type);

        formCalculatedQuestionDaoConfig = daoConfigMap.get(FormCalculatedQuestionDao.class).clone();
        formCalculatedQuestionDaoConfig.initIdentityScope(type);

        formCategoryDaoConfig = daoConfigMap.get(FormCategoryDao.class).clone();
        formCategoryDaoConfig.initIdentityScope(type);

        categoryNotesDaoConfig = daoConfigMap.get(CategoryNotesDao.class).clone();
        categoryNotesDaoConfig.initIdentityScope(type);

        formGroupDaoConfig = daoConfigMap.get(FormGroupDao.class).clone();
        formGroupDaoConfig.initIdentityScope(type);

        formQuestionDaoConfig = daoConfigMap.get(FormQuestionDao.class).clone();
        formQuestionDaoConfig.initIdentityScope(type);

        formSavedAnswerDaoConfig = daoConfigMap.get(FormSavedAnswerDao.class).clone();
        formSavedAnswerDaoConfig.initIdentityScope(type);

        // This config is set up here, next to the form types, not with the other CrediblePlan
        // entries. The order of these pairs does not matter, because each pair touches only its
        // own config.
        crediblePlanCurrentDocumentationDaoConfig = daoConfigMap.get(CrediblePlanCurrentDocumentationDao.class).clone();
        crediblePlanCurrentDocumentationDaoConfig.initIdentityScope(type);

        crediblePlanExtendedFieldValueDaoConfig = daoConfigMap.get(CrediblePlanExtendedFieldValueDao.class).clone();
        crediblePlanExtendedFieldValueDaoConfig.initIdentityScope(type);

        incompleteVisitDaoConfig = daoConfigMap.get(IncompleteVisitDao.class).clone();
        incompleteVisitDaoConfig.initIdentityScope(type);

        locationDaoConfig = daoConfigMap.get(LocationDao.class).clone();
        locationDaoConfig.initIdentityScope(type);

        medicationDaoConfig = daoConfigMap.get(MedicationDao.class).clone();
        medicationDaoConfig.initIdentityScope(type);

        programDaoConfig = daoConfigMap.get(ProgramDao.class).clone();
        programDaoConfig.initIdentityScope(type);

        recipientDaoConfig = daoConfigMap.get(RecipientDao.class).clone();
        recipientDaoConfig.initIdentityScope(type);

        savedDiseaseClassificationDaoConfig = daoConfigMap.get(SavedDiseaseClassificationDao.class).clone();
        savedDiseaseClassificationDaoConfig.initIdentityScope(type);

        signAndSubmitErrorDaoConfig = daoConfigMap.get(SignAndSubmitErrorDao.class).clone();
        signAndSubmitErrorDaoConfig.initIdentityScope(type);

        scheduleItemDaoConfig = daoConfigMap.get(ScheduleItemDao.class).clone();
        scheduleItemDaoConfig.initIdentityScope(type);

        stressorDaoConfig = daoConfigMap.get(StressorDao.class).clone();
        stressorDaoConfig.initIdentityScope(type);

        visitDaoConfig = daoConfigMap.get(VisitDao.class).clone();
        visitDaoConfig.initIdentityScope(type);

        visitTypeDaoConfig = daoConfigMap.get(VisitTypeDao.class).clone();
        visitTypeDaoConfig.initIdentityScope(type);

        // TxPlan's config pair. If daoConfigMap held a config built for a different table under
        // TxPlanDao.class, the DAO made from this copy would use that table. The map's contents
        // must match its keys.
        txPlanDaoConfig = daoConfigMap.get(TxPlanDao.class).clone();
        txPlanDaoConfig.initIdentityScope(type);

        txPlanViewDataDaoConfig = daoConfigMap.get(TxPlanViewDataDao.class).clone();
        txPlanViewDataDaoConfig.initIdentityScope(type);

        txPlusDaoConfig = daoConfigMap.get(TxPlusDao.class).clone();
        txPlusDaoConfig.initIdentityScope(type);

        txPlusSectionDaoConfig = daoConfigMap.get(TxPlusSectionDao.class).clone();
        txPlusSectionDaoConfig.initIdentityScope(type);

        txPlusDocumentDaoConfig = daoConfigMap.get(TxPlusDocumentDao.class).clone();
        txPlusDocumentDaoConfig.initIdentityScope(type);

        txPlusExtendedAnswerDaoConfig = daoConfigMap.get(TxPlusExtendedAnswerDao.class).clone();
        txPlusExtendedAnswerDaoConfig.initIdentityScope(type);

        txPlusProblemAxisCodeDaoConfig = daoConfigMap.get(TxPlusProblemAxisCodeDao.class).clone();
        txPlusProblemAxisCodeDaoConfig.initIdentityScope(type);

        txPlusSavedAnswerDaoConfig = daoConfigMap.get(TxPlusSavedAnswerDao.class).clone();
        txPlusSavedAnswerDaoConfig.initIdentityScope(type);

        infoBlockingExceptionDaoConfig = daoConfigMap.get(InfoBlockingExceptionDao.class).clone();
        infoBlockingExceptionDaoConfig.initIdentityScope(type);

        evvAggregatorsDaoConfig = daoConfigMap.get(EvvAggregatorsDao.class).clone();
        evvAggregatorsDaoConfig.initIdentityScope(type);

        evvReasonCodeDaoConfig = daoConfigMap.get(EvvReasonCodeDao.class).clone();
        evvReasonCodeDaoConfig.initIdentityScope(type);

        savedDiagnosisDaoConfig = daoConfigMap.get(SavedDiagnosisDao.class).clone();
        savedDiagnosisDaoConfig.initIdentityScope(type);

        recentVisitDaoConfig = daoConfigMap.get(RecentVisitDao.class).clone();
        recentVisitDaoConfig.initIdentityScope(type);

        saveAndSubmitRequestDaoConfig = daoConfigMap.get(SaveAndSubmitRequestDao.class).clone();
        saveAndSubmitRequestDaoConfig.initIdentityScope(type);

        dynamicIncompleteVisitDaoConfig = daoConfigMap.get(DynamicIncompleteVisitDao.class).clone();
        dynamicIncompleteVisitDaoConfig.initIdentityScope(type);

        attachmentDescriptionDaoConfig = daoConfigMap.get(AttachmentDescriptionDao.class).clone();
        attachmentDescriptionDaoConfig.initIdentityScope(type);

        dataDictionaryDaoConfig = daoConfigMap.get(DataDictionaryDao.class).clone();
        dataDictionaryDaoConfig.initIdentityScope(type);

        employeeConfigDaoConfig = daoConfigMap.get(EmployeeConfigDao.class).clone();
        employeeConfigDaoConfig.initIdentityScope(type);

        fileUploadApiDaoConfig = daoConfigMap.get(FileUploadApiDao.class).clone();
        fileUploadApiDaoConfig.initIdentityScope(type);

        hipaaLogDaoConfig = daoConfigMap.get(HipaaLogDao.class).clone();
        hipaaLogDaoConfig.initIdentityScope(type);

        // NegativeId's config gets the same scope as the rest. With IdentityScopeType.None this
        // call leaves the copy without a cache, and clear() later has nothing to empty for it.
        negativeIdDaoConfig = daoConfigMap.get(NegativeIdDao.class).clone();
        negativeIdDaoConfig.initIdentityScope(type);

        partnerConfigParamDaoConfig = daoConfigMap.get(PartnerConfigParamDao.class).clone();
        partnerConfigParamDaoConfig.initIdentityScope(type);

        lookupDictionaryDaoConfig = daoConfigMap.get(LookupDictionaryDao.class).clone();
        lookupDictionaryDaoConfig.initIdentityScope(type);

        securityRightDaoConfig = daoConfigMap.get(SecurityRightDao.class).clone();
        securityRightDaoConfig.initIdentityScope(type);

        visitStatusDaoConfig = daoConfigMap.get(VisitStatusDao.class).clone();
        visitStatusDaoConfig.initIdentityScope(type);

        toDoItemDaoConfig = daoConfigMap.get(ToDoItemDao.class).clone();
        toDoItemDaoConfig.initIdentityScope(type);

        toDoPriorityDaoConfig = daoConfigMap.get(ToDoPriorityDao.class).clone();
        toDoPriorityDaoConfig.initIdentityScope(type);

        toDoCategoryDaoConfig = daoConfigMap.get(ToDoCategoryDao.class).clone();
        toDoCategoryDaoConfig.initIdentityScope(type);

        toDoStatusDaoConfig = daoConfigMap.get(ToDoStatusDao.class).clone();
        toDoStatusDaoConfig.initIdentityScope(type);

        toDoCurrentDaoConfig = daoConfigMap.get(ToDoCurrentDao.class).clone();
        toDoCurrentDaoConfig.initIdentityScope(type);

        contactTypeDaoConfig = daoConfigMap.get(ContactTypeDao.class).clone();
        contactTypeDaoConfig.initIdentityScope(type);

        relationshipTypeDaoConfig = daoConfigMap.get(RelationshipTypeDao.class).clone();
        relationshipTypeDaoConfig.initIdentityScope(type);

        agencyDaoConfig = daoConfigMap.get(AgencyDao.class).clone();
        agencyDaoConfig.initIdentityScope(type);

        stateDaoConfig = daoConfigMap.get(StateDao.class).clone();
        stateDaoConfig.initIdentityScope(type);

        attachmentFolderMapDaoConfig = daoConfigMap.get(AttachmentFolderMapDao.class).clone();
        attachmentFolderMapDaoConfig.initIdentityScope(type);

        // The first of the "To"-named pairs. It is cloned and scoped like any entity type, so its
        // rows are cached by their own primary key, independent of the Client or Program caches.
        clientToProgramDaoConfig = daoConfigMap.get(ClientToProgramDao.class).clone();
        clientToProgramDaoConfig.initIdentityScope(type);

        visitTypeToProgramDaoConfig = daoConfigMap.get(VisitTypeToProgramDao.class).clone();
        visitTypeToProgramDaoConfig.initIdentityScope(type);

        clientGroupToProgramDaoConfig = daoConfigMap.get(ClientGroupToProgramDao.class).clone();
        clientGroupToProgramDaoConfig.initIdentityScope(type);

        clientGroupToClientDaoConfig = daoConfigMap.get(ClientGroupToClientDao.class).clone();
        clientGroupToClientDaoConfig.initIdentityScope(type);

        clientToBasicEmployeeDaoConfig = daoConfigMap.get(ClientToBasicEmployeeDao.class).clone();
        clientToBasicEmployeeDaoConfig.initIdentityScope(type);

        clientToBasicTeamDaoConfig = daoConfigMap.get(ClientToBasicTeamDao.class).clone();
        clientToBasicTeamDaoConfig.initIdentityScope(type);

        clientToBasicProviderDaoConfig = daoConfigMap.get(ClientToBasicProviderDao.class).clone();
        clientToBasicProviderDaoConfig.initIdentityScope(type);

        formGroupMapDaoConfig = daoConfigMap.get(FormGroupMapDao.class).clone();
        formGroupMapDaoConfig.initIdentityScope(type);

        // The final config lookup. By the end of this block all 133 copies exist and carry scopes,
        // which the DAO constructors below depend on.
        formAnswerToVisitTypeDaoConfig = daoConfigMap.get(FormAnswerToVisitTypeDao.class).clone();
        // After this call every config is ready. Moving any DAO construction above its matching
        // initIdentityScope would leave that DAO without the session's cache even though clear()
        // still targets the config.
        formAnswerToVisitTypeDaoConfig.initIdentityScope(type);

        // Second pass: each DAO is built from its scoped config copy and from this session.
        // Passing this gives each DAO a handle back to the session, so code working from a DAO or
        // its entities can reach the other DAOs through the getters. Since this runs inside the
        // constructor, the session is only partly built at this point; the DAOs should not call
        // back into it here.
        gpsEventLogDao = new GpsEventLogDao(gpsEventLogDaoConfig, this);
        adminTimeDao = new AdminTimeDao(adminTimeDaoConfig, this);
        adminTimeTypeDao = new AdminTimeTypeDao(adminTimeTypeDaoConfig, this);
        allergyDao = new AllergyDao(allergyDaoConfig, this);
        allergyReactionDao = new AllergyReactionDao(allergyReactionDaoConfig, this);
        answerTrackerDao = new AnswerTrackerDao(answerTrackerDaoConfig, this);
        attachmentDao = new AttachmentDao(attachmentDaoConfig, this);
        attachmentFolderDao = new AttachmentFolderDao(attachmentFolderDaoConfig, this);
        axisDao = new AxisDao(axisDaoConfig, this);
        axis4Dao = new Axis4Dao(axis4DaoConfig, this);
        axis5Dao = new Axis5Dao(axis5DaoConfig, this);
        base64SignatureDao = new Base64SignatureDao(base64SignatureDaoConfig, this);
        basicEmployeeDao = new BasicEmployeeDao(basicEmployeeDaoConfig, this);
        basicTeamDao = new BasicTeamDao(basicTeamDaoConfig, this);
        basicProviderDao = new BasicProviderDao(basicProviderDaoConfig, this);
        basicProviderTypeDao = new BasicProviderTypeDao(basicProviderTypeDaoConfig, this);
        billingGroupDao = new BillingGroupDao(billingGroupDaoConfig, this);
        // ClientDao takes the Client config copy prepared above, so ClientDao and clientDaoConfig
        // share one identity scope. That shared scope is why clear() can work on configs instead
        // of DAOs.
        clientDao = new ClientDao(clientDaoConfig, this);
        clientDependentDao = new ClientDependentDao(clientDependentDaoConfig, this);
        clientGroupDao = new ClientGroupDao(clientGroupDaoConfig, this);
        clientGroupVisitNotesDao = new ClientGroupVisitNotesDao(clientGroupVisitNotesDaoConfig, this);
        clientImageDao = new ClientImageDao(clientImageDaoConfig, this);
        clientInjectedDataDao = new ClientInjectedDataDao(clientInjectedDataDaoConfig, this);
        clientGroupDetailDao = new ClientGroupDetailDao(clientGroupDetailDaoConfig, this);
        // CrediblePlanDao is built from its own copy. Each DAO line pairs a DAO class with the
        // config cloned from the map under that same class, and mixing them up would point a DAO
        // at another table's metadata.
        crediblePlanDao = new CrediblePlanDao(crediblePlanDaoConfig, this);
        crediblePlanComponentDao = new CrediblePlanComponentDao(crediblePlanComponentDaoConfig, this);
        crediblePlanComponentExtendedFieldDao = new CrediblePlanComponentExtendedFieldDao(crediblePlanComponentExtendedFieldDaoConfig, this);
        crediblePlanCustomListFieldDao = new CrediblePlanCustomListFieldDao(crediblePlanCustomListFieldDaoConfig, this);
        crediblePlanExtendedFieldDao = new CrediblePlanExtendedFieldDao(crediblePlanExtendedFieldDaoConfig, this);
        crediblePlanSignatureDao = new CrediblePlanSignatureDao(crediblePlanSignatureDaoConfig, this);
        crediblePlanPastDocumentationDao = new CrediblePlanPastDocumentationDao(crediblePlanPastDocumentationDaoConfig, this);
        crediblePlanStatusDao = new CrediblePlanStatusDao(crediblePlanStatusDaoConfig, this);
        crediblePlanTemplateDao = new CrediblePlanTemplateDao(crediblePlanTemplateDaoConfig, this);
        crediblePlanTypeDao = new CrediblePlanTypeDao(crediblePlanTypeDaoConfig, this);
        crediblePlanSyncDao = new CrediblePlanSyncDao(crediblePlanSyncDaoConfig, this);
        crediblePlanRuleSetDao = new CrediblePlanRuleSetDao(crediblePlanRuleSetDaoConfig, this);
        crediblePlanStructureDao = new CrediblePlanStructureDao(crediblePlanStructureDaoConfig, this);
        crediblePlanRuleSetOptionDao = new CrediblePlanRuleSetOptionDao(crediblePlanRuleSetOptionDaoConfig, this);
        crediblePlanPdfDao = new CrediblePlanPdfDao(crediblePlanPdfDaoConfig, this);
        crediblePlanTypeDetailDao = new CrediblePlanTypeDetailDao(crediblePlanTypeDetailDaoConfig, this);
        // The long-named DAO is constructed the same way. Because its field is final, this is the
        // only place it can be assigned.
        crediblePlanDisciplineCustomElementOrPlanTreeComponentDao = new CrediblePlanDisciplineCustomElementOrPlanTreeComponentDao(crediblePlanDisciplineCustomElementOrPlanTreeComponentDaoConfig, this);
        crediblePlanTreeComponentDao = new CrediblePlanTreeComponentDao(crediblePlanTreeComponentDaoConfig, this);
        crediblePlanTreeComponentExtendedFieldDao = new CrediblePlanTreeComponentExtendedFieldDao(crediblePlanTreeComponentExtendedFieldDaoConfig, this);
        crediblePlanDisciplineDao = new CrediblePlanDisciplineDao(crediblePlanDisciplineDaoConfig, this);
        crediblePlanCustomElementDao = new CrediblePlanCustomElementDao(crediblePlanCustomElementDaoConfig, this);
        crediblePlanCustomElementExtendedFieldDao = new CrediblePlanCustomElementExtendedFieldDao(crediblePlanCustomElementExtendedFieldDaoConfig, this);
        contactDao = new ContactDao(contactDaoConfig, this);
        dataDictionaryDropDownDao = new DataDictionaryDropDownDao(dataDictionaryDropDownDaoConfig, this);
        dataDictionaryDropDownOptionDao = new DataDictionaryDropDownOptionDao(dataDictionaryDropDownOptionDaoConfig, this);
        dataDictionaryFieldDao = new DataDictionaryFieldDao(dataDictionaryFieldDaoConfig, this);
        dataDictionaryValueDao = new DataDictionaryValueDao(dataDictionaryValueDaoConfig, this);
        diagnosisDao = new DiagnosisDao(diagnosisDaoConfig, this);
        diseaseClassificationDao = new DiseaseClassificationDao(diseaseClassificationDaoConfig, this);
        employeeDao = new EmployeeDao(employeeDaoConfig, this);
        employeeMessageDao = new EmployeeMessageDao(employeeMessageDaoConfig, this);
        employeeMessagingDao = new EmployeeMessagingDao(employeeMessagingDaoConfig, this);
        employeeSignatureDao = new EmployeeSignatureDao(employeeSignatureDaoConfig, this);
        employeeDetailsDao = new EmployeeDetailsDao(employeeDetailsDaoConfig, this);
        employeeImageDao = new EmployeeImageDao(employeeImageDaoConfig, this);
        evvTransactionDao = new EvvTransactionDao(evvTransactionDaoConfig, this);
        evvTransactionEnvelopeDao = new EvvTransactionEnvelopeDao(evvTransactionEnvelopeDaoConfig, this);
        evvClientVerificationPayloadDao = new EvvClientVerificationPayloadDao(evvClientVerificationPayloadDaoConfig, this);
        evvAddressDao = new EvvAddressDao(evvAddressDaoConfig, this);
        evvSignatureDao = new EvvSignatureDao(evvSignatureDaoConfig, this);
        evvClientPhotoDao = new EvvClientPhotoDao(evvClientPhotoDaoConfig, this);
        evvLocationTypeDao = new EvvLocationTypeDao(evvLocationTypeDaoConfig, this);
        finishedFormGroupDao = new FinishedFormGroupDao(finishedFormGroupDaoConfig, this);
        gpsEventDao = new GpsEventDao(gpsEventDaoConfig, this);
        formDao = new FormDao(formDaoConfig, this);
        formAnswerDao = new FormAnswerDao(formAnswerDaoConfig, this);
        formCalculatedQuestionDao = new FormCalculatedQuestionDao(formCalculatedQuestionDaoConfig, this);
        formCategoryDao = new FormCategoryDao(formCategoryDaoConfig, this);
        categoryNotesDao = new CategoryNotesDao(categoryNotesDaoConfig, this);
        formGroupDao = new FormGroupDao(formGroupDaoConfig, this);
        formQuestionDao = new FormQuestionDao(formQuestionDaoConfig, this);
        formSavedAnswerDao = new FormSavedAnswerDao(formSavedAnswerDaoConfig, this);
        crediblePlanCurrentDocumentationDao = new CrediblePlanCurrentDocumentationDao(crediblePlanCurrentDocumentationDaoConfig, this);
        crediblePlanExtendedFieldValueDao = new CrediblePlanExtendedFieldValueDao(crediblePlanExtendedFieldValueDaoConfig, this);
        incompleteVisitDao = new IncompleteVisitDao(incompleteVisitDaoConfig, this);
        locationDao = new LocationDao(locationDaoConfig, this);
        medicationDao = new MedicationDao(medicationDaoConfig, this);
        programDao = new ProgramDao(programDaoConfig, this);
        recipientDao = new RecipientDao(recipientDaoConfig, this);
        savedDiseaseClassificationDao = new SavedDiseaseClassificationDao(savedDiseaseClassificationDaoConfig, this);
        signAndSubmitErrorDao = new SignAndSubmitErrorDao(signAndSubmitErrorDaoConfig, this);
        scheduleItemDao = new ScheduleItemDao(scheduleItemDaoConfig, this);
        stressorDao = new StressorDao(stressorDaoConfig, this);
        // VisitDao gets the visit config copy. Under a session-type scope, any Visit loaded
        // through it stays cached until clear() or until the object is removed from the scope by
        // the DAO's own operations.
        visitDao = new VisitDao(visitDaoConfig, this);
        visitTypeDao = new VisitTypeDao(visitTypeDaoConfig, this);
        txPlanDao = new TxPlanDao(txPlanDaoConfig, this);
        txPlanViewDataDao = new TxPlanViewDataDao(txPlanViewDataDaoConfig, this);
        txPlusDao = new TxPlusDao(txPlusDaoConfig, this);
        txPlusSectionDao = new TxPlusSectionDao(txPlusSectionDaoConfig, this);
        txPlusDocumentDao = new TxPlusDocumentDao(txPlusDocumentDaoConfig, this);
        txPlusExtendedAnswerDao = new TxPlusExtendedAnswerDao(txPlusExtendedAnswerDaoConfig, this);
        txPlusProblemAxisCodeDao = new TxPlusProblemAxisCodeDao(txPlusProblemAxisCodeDaoConfig, this);
        txPlusSavedAnswerDao = new TxPlusSavedAnswerDao(txPlusSavedAnswerDaoConfig, this);
        infoBlockingExceptionDao = new InfoBlockingExceptionDao(infoBlockingExceptionDaoConfig, this);
        evvAggregatorsDao = new EvvAggregatorsDao(evvAggregatorsDaoConfig, this);
        evvReasonCodeDao = new EvvReasonCodeDao(evvReasonCodeDaoConfig, this);
        savedDiagnosisDao = new SavedDiagnosisDao(savedDiagnosisDaoConfig, this);
        recentVisitDao = new RecentVisitDao(recentVisitDaoConfig, this);
        saveAndSubmitRequestDao = new SaveAndSubmitRequestDao(saveAndSubmitRequestDaoConfig, this);
        dynamicIncompleteVisitDao = new DynamicIncompleteVisitDao(dynamicIncompleteVisitDaoConfig, this);
        attachmentDescriptionDao = new AttachmentDescriptionDao(attachmentDescriptionDaoConfig, this);
        dataDictionaryDao = new DataDictionaryDao(dataDictionaryDaoConfig, this);
        employeeConfigDao = new EmployeeConfigDao(employeeConfigDaoConfig, this);
        fileUploadApiDao = new FileUploadApiDao(fileUploadApiDaoConfig, this);
        // HipaaLogDao is built like the rest. The session's clear() later empties its cache but
        // never deletes HipaaLog rows; only DAO or session delete calls change the table.
        hipaaLogDao = new HipaaLogDao(hipaaLogDaoConfig, this);
        negativeIdDao = new NegativeIdDao(negativeIdDaoConfig, this);
        partnerConfigParamDao = new PartnerConfigParamDao(partnerConfigParamDaoConfig, this);
        lookupDictionaryDao = new LookupDictionaryDao(lookupDictionaryDaoConfig, this);
        securityRightDao = new SecurityRightDao(securityRightDaoConfig, this);
        visitStatusDao = new VisitStatusDao(visitStatusDaoConfig, this);
        toDoItemDao = new ToDoItemDao(toDoItemDaoConfig, this);
        toDoPriorityDao = new ToDoPriorityDao(toDoPriorityDaoConfig, this);
        toDoCategoryDao = new ToDoCategoryDao(toDoCategoryDaoConfig, this);
        toDoStatusDao = new ToDoStatusDao(toDoStatusDaoConfig, this);
        toDoCurrentDao = new ToDoCurrentDao(toDoCurrentDaoConfig, this);
        contactTypeDao = new ContactTypeDao(contactTypeDaoConfig, this);
        relationshipTypeDao = new RelationshipTypeDao(relationshipTypeDaoConfig, this);
        agencyDao = new AgencyDao(agencyDaoConfig, this);
        stateDao = new StateDao(stateDaoConfig, this);
        attachmentFolderMapDao = new AttachmentFolderMapDao(attachmentFolderMapDaoConfig, this);
        clientToProgramDao = new ClientToProgramDao(clientToProgramDaoConfig, this);
        visitTypeToProgramDao = new VisitTypeToProgramDao(visitTypeToProgramDaoConfig, this);
        clientGroupToProgramDao = new ClientGroupToProgramDao(clientGroupToProgramDaoConfig, this);
        clientGroupToClientDao = new ClientGroupToClientDao(clientGroupToClientDaoConfig, this);
        clientToBasicEmployeeDao = new ClientToBasicEmployeeDao(clientToBasicEmployeeDaoConfig, this);
        clientToBasicTeamDao = new ClientToBasicTeamDao(clientToBasicTeamDaoConfig, this);
        clientToBasicProviderDao = new ClientToBasicProviderDao(clientToBasicProviderDaoConfig, this);
        formGroupMapDao = new FormGroupMapDao(formGroupMapDaoConfig, this);
        // The last DAO construction. All DAO fields are now non-null and stay so for the session's
        // lifetime, so getters never return null after construction succeeds.
        formAnswerToVisitTypeDao = new FormAnswerToVisitTypeDao(formAnswerToVisitTypeDaoConfig, this);

        // Third pass: records each DAO under its entity class in the base session's class-to-DAO
        // map. Session-wide calls such as insert, update, delete or load that receive an entity or
        // entity class use this map. A class with no registration fails that lookup with a
        // DaoException, so a DAO that is built but not registered is usable only through its
        // getter.
        registerDao(GpsEventLog.class, gpsEventLogDao);
        registerDao(AdminTime.class, adminTimeDao);
        registerDao(AdminTimeType.class, adminTimeTypeDao);
        registerDao(Allergy.class, allergyDao);
        registerDao(AllergyReaction.class, allergyReactionDao);
        registerDao(AnswerTracker.class, answerTrackerDao);
        registerDao(Attachment.class, attachmentDao);
        registerDao(AttachmentFolder.class, attachmentFolderDao);
        registerDao(Axis.class, axisDao);
        registerDao(Axis4.class, axis4Dao);
        registerDao(Axis5.class, axis5Dao);
        registerDao(Base64Signature.class, base64SignatureDao);
        registerDao(BasicEmployee.class, basicEmployeeDao);
        registerDao(BasicTeam.class, basicTeamDao);
        registerDao(BasicProvider.class, basicProviderDao);
        registerDao(BasicProviderType.class, basicProviderTypeDao);
        registerDao(BillingGroup.class, billingGroupDao);
        // Registers ClientDao for Client.class. A call like session.insert(client) looks up
        // client.getClass(), finds this DAO and inserts through it, so the inserted row also lands
        // in ClientDao's identity scope.
        registerDao(Client.class, clientDao);
        registerDao(ClientDependent.class, clientDependentDao);
        registerDao(ClientGroup.class, clientGroupDao);
        registerDao(ClientGroupVisitNotes.class, clientGroupVisitNotesDao);
        registerDao(ClientImage.class, clientImageDao);
        registerDao(ClientInjectedData.class, clientInjectedDataDao);
        registerDao(ClientGroupDetail.class, clientGroupDetailDao);
        registerDao(CrediblePlan.class, crediblePlanDao);
        registerDao(CrediblePlanComponent.class, crediblePlanComponentDao);
        registerDao(CrediblePlanComponentExtendedField.class, crediblePlanComponentExtendedFieldDao);
        registerDao(CrediblePlanCustomListField.class, crediblePlanCustomListFieldDao);
        registerDao(CrediblePlanExtendedField.class, crediblePlanExtendedFieldDao);
        registerDao(CrediblePlanSignature.class, crediblePlanSignatureDao);
        registerDao(CrediblePlanPastDocumentation.class, crediblePlanPastDocumentationDao);
        registerDao(CrediblePlanStatus.class, crediblePlanStatusDao);
        registerDao(CrediblePlanTemplate.class, crediblePlanTemplateDao);
        registerDao(CrediblePlanType.class, crediblePlanTypeDao);
        registerDao(CrediblePlanSync.class, crediblePlanSyncDao);
        registerDao(CrediblePlanRuleSet.class, crediblePlanRuleSetDao);
        registerDao(CrediblePlanStructure.class, crediblePlanStructureDao);
        registerDao(CrediblePlanRuleSetOption.class, crediblePlanRuleSetOptionDao);
        registerDao(CrediblePlanPdf.class, crediblePlanPdfDao);
        registerDao(CrediblePlanTypeDetail.class, crediblePlanTypeDetailDao);
        // The long-named entity class is keyed here. If the same entity class were registered
        // twice, the later registerDao would replace the earlier DAO in the base session's map, so
        // each class should appear once.
        registerDao(CrediblePlanDisciplineCustomElementOrPlanTreeComponent.class, crediblePlanDisciplineCustomElementOrPlanTreeComponentDao);
        registerDao(CrediblePlanTreeComponent.class, crediblePlanTreeComponentDao);
        registerDao(CrediblePlanTreeComponentExtendedField.class, crediblePlanTreeComponentExtendedFieldDao);
        registerDao(CrediblePlanDiscipline.class, crediblePlanDisciplineDao);
        registerDao(CrediblePlanCustomElement.class, crediblePlanCustomElementDao);
        registerDao(CrediblePlanCustomElementExtendedField.class, crediblePlanCustomElementExtendedFieldDao);
        registerDao(Contact.class, contactDao);
        registerDao(DataDictionaryDropDown.class, dataDictionaryDropDownDao);
        registerDao(DataDictionaryDropDownOption.class, dataDictionaryDropDownOptionDao);
        registerDao(DataDictionaryField.class, dataDictionaryFieldDao);
        registerDao(DataDictionaryValue.class, dataDictionaryValueDao);
        registerDao(Diagnosis.class, diagnosisDao);
        registerDao(DiseaseClassification.class, diseaseClassificationDao);
        registerDao(Employee.class, employeeDao);
        registerDao(EmployeeMessage.class, employeeMessageDao);
        registerDao(EmployeeMessaging.class, employeeMessagingDao);
        registerDao(EmployeeSignature.class, employeeSignatureDao);
        registerDao(EmployeeDetails.class, employeeDetailsDao);
        registerDao(EmployeeImage.class, employeeImageDao);
        registerDao(EvvTransaction.class, evvTransactionDao);
        registerDao(EvvTransactionEnvelope.class, evvTransactionEnvelopeDao);
        registerDao(EvvClientVerificationPayload.class, evvClientVerificationPayloadDao);
        registerDao(EvvAddress.class, evvAddressDao);
        registerDao(EvvSignature.class, evvSignatureDao);
        registerDao(EvvClientPhoto.class, evvClientPhotoDao);
        registerDao(EvvLocationType.class, evvLocationTypeDao);
        registerDao(FinishedFormGroup.class, finishedFormGroupDao);
        // GpsEvent and GpsEventLog are registered separately, so passing a GpsEvent to a
        // session-wide method always reaches gpsEventDao and never gpsEventLogDao.
        registerDao(GpsEvent.class, gpsEventDao);
        registerDao(Form.class, formDao);
        registerDao(FormAnswer.class, formAnswerDao);
        registerDao(FormCalculatedQuestion.class, formCalculatedQuestionDao);
        registerDao(FormCategory.class, formCategoryDao);
        registerDao(CategoryNotes.class, categoryNotesDao);
        registerDao(FormGroup.class, formGroupDao);
        registerDao(FormQuestion.class, formQuestionDao);
        registerDao(FormSavedAnswer.class, formSavedAnswerDao);
        registerDao(CrediblePlanCurrentDocumentation.class, crediblePlanCurrentDocumentationDao);
        registerDao(CrediblePlanExtendedFieldValue.class, crediblePlanExtendedFieldValueDao);
        registerDao(IncompleteVisit.class, incompleteVisitDao);
        registerDao(Location.class, locationDao);
        registerDao(Medication.class, medicationDao);
        registerDao(Program.class, programDao);
        registerDao(Recipient.class, recipientDao);
        registerDao(SavedDiseaseClassification.class, savedDiseaseClassificationDao);
        registerDao(SignAndSubmitError.class, signAndSubmitErrorDao);
        registerDao(ScheduleItem.class, scheduleItemDao);
        registerDao(Stressor.class, stressorDao);
        // Visit.class maps to visitDao. Session-wide loads by class, such as a load of Visit.class
        // with key 12, go through this DAO and its scope, exactly like calling
        // getVisitDao().load(12L).
        registerDao(Visit.class, visitDao);
        registerDao(VisitType.class, visitTypeDao);
        registerDao(TxPlan.class, txPlanDao);
        registerDao(TxPlanViewData.class, txPlanViewDataDao);
        registerDao(TxPlus.class, txPlusDao);
        registerDao(TxPlusSection.class, txPlusSectionDao);
        registerDao(TxPlusDocument.class, txPlusDocumentDao);
        registerDao(TxPlusExtendedAnswer.class, txPlusExtendedAnswerDao);
        registerDao(TxPlusProblemAxisCode.class, txPlusProblemAxisCodeDao);
        registerDao(TxPlusSavedAnswer.class, txPlusSavedAnswerDao);
        registerDao(InfoBlockingException.class, infoBlockingExceptionDao);
        registerDao(EvvAggregators.class, evvAggregatorsDao);
        registerDao(EvvReasonCode.class, evvReasonCodeDao);
        registerDao(SavedDiagnosis.class, savedDiagnosisDao);
        registerDao(RecentVisit.class, recentVisitDao);
        registerDao(SaveAndSubmitRequest.class, saveAndSubmitRequestDao);
        registerDao(DynamicIncompleteVisit.class, dynamicIncompleteVisitDao);
        registerDao(AttachmentDescription.class, attachmentDescriptionDao);
        registerDao(DataDictionary.class, dataDictionaryDao);
        registerDao(EmployeeConfig.class, employeeConfigDao);
        registerDao(FileUploadApi.class, fileUploadApiDao);
        registerDao(HipaaLog.class, hipaaLogDao);
        // NegativeId.class is registered like every other entity, so the class-based session
        // methods work for it as well.
        registerDao(NegativeId.class, negativeIdDao);
        registerDao(PartnerConfigParam.class, partnerConfigParamDao);
        registerDao(LookupDictionary.class, lookupDictionaryDao);
        registerDao(SecurityRight.class, securityRightDao);
        registerDao(VisitStatus.class, visitStatusDao);
        registerDao(ToDoItem.class, toDoItemDao);
        registerDao(ToDoPriority.class, toDoPriorityDao);
        registerDao(ToDoCategory.class, toDoCategoryDao);
        registerDao(ToDoStatus.class, toDoStatusDao);
        registerDao(ToDoCurrent.class, toDoCurrentDao);
        registerDao(ContactType.class, contactTypeDao);
        registerDao(RelationshipType.class, relationshipTypeDao);
        registerDao(Agency.class, agencyDao);
        registerDao(State.class, stateDao);
        registerDao(AttachmentFolderMap.class, attachmentFolderMapDao);
        registerDao(ClientToProgram.class, clientToProgramDao);
        registerDao(VisitTypeToProgram.class, visitTypeToProgramDao);
        registerDao(ClientGroupToProgram.class, clientGroupToProgramDao);
        registerDao(ClientGroupToClient.class, clientGroupToClientDao);
        registerDao(ClientToBasicEmployee.class, clientToBasicEmployeeDao);
        registerDao(ClientToBasicTeam.class, clientToBasicTeamDao);
        registerDao(ClientToBasicProvider.class, clientToBasicProviderDao);
        registerDao(FormGroupMap.class, formGroupMapDao);
        // The final registration. After this line the constructor returns, and the getters and the
        // class-based lookup reach the same 133 DAOs.
        registerDao(FormAnswerToVisitType.class, formAnswerToVisitTypeDao);
    }

    /**
     * Empties the in-memory identity scope of every entity type in this session without touching
     * the database. With a session-type scope: load Client 7, call clear(), load Client 7 again,
     * and the second load builds a new object from the row, while the first object stays with its
     * holders but is no longer tracked. With IdentityScopeType.None the configs have no scope and
     * the calls have nothing to clear.
     */
    public void clear() {
        // Clears on the config, not on the DAO. This works because each DAO was built from this
        // same config object and uses the scope it holds. The order of these calls does not
        // matter, since no scope depends on another.
        gpsEventLogDaoConfig.clearIdentityScope();
        adminTimeDaoConfig.clearIdentityScope();
        adminTimeTypeDaoConfig.clearIdentityScope();
        allergyDaoConfig.clearIdentityScope();
        allergyReactionDaoConfig.clearIdentityScope();
        answerTrackerDaoConfig.clearIdentityScope();
        attachmentDaoConfig.clearIdentityScope();
        attachmentFolderDaoConfig.clearIdentityScope();
        axisDaoConfig.clearIdentityScope();
        axis4DaoConfig.clearIdentityScope();
        axis5DaoConfig.clearIdentityScope();
        base64SignatureDaoConfig.clearIdentityScope();
        basicEmployeeDaoConfig.clearIdentityScope();
        basicTeamDaoConfig.clearIdentityScope();
        basicProviderDaoConfig.clearIdentityScope();
        basicProviderTypeDaoConfig.clearIdentityScope();
        billingGroupDaoConfig.clearIdentityScope();
        // Drops all cached Client objects. Code that kept references from before clear() now holds
        // objects that later loads will not return, so edits made on them are not seen by fresh
        // loads until they are written back.
        clientDaoConfig.clearIdentityScope();
        clientDependentDaoConfig.clearIdentityScope();
        clientGroupDaoConfig.clearIdentityScope();
        clientGroupVisitNotesDaoConfig.clearIdentityScope();
        clientImageDaoConfig.clearIdentityScope();
        clientInjectedDataDaoConfig.clearIdentityScope();
        clientGroupDetailDaoConfig.clearIdentityScope();
        crediblePlanDaoConfig.clearIdentityScope();
        crediblePlanComponentDaoConfig.clearIdentityScope();
        crediblePlanComponentExtendedFieldDaoConfig.clearIdentityScope();
        crediblePlanCustomListFieldDaoConfig.clearIdentityScope();
        crediblePlanExtendedFieldDaoConfig.clearIdentityScope();
        crediblePlanSignatureDaoConfig.clearIdentityScope();
        crediblePlanPastDocumentationDaoConfig.clearIdentityScope();
        crediblePlanStatusDaoConfig.clearIdentityScope();
        crediblePlanTemplateDaoConfig.clearIdentityScope();
        crediblePlanTypeDaoConfig.clearIdentityScope();
        crediblePlanSyncDaoConfig.clearIdentityScope();
        crediblePlanRuleSetDaoConfig.clearIdentityScope();
        crediblePlanStructureDaoConfig.clearIdentityScope();
        crediblePlanRuleSetOptionDaoConfig.clearIdentityScope();
        crediblePlanPdfDaoConfig.clearIdentityScope();
        crediblePlanTypeDetailDaoConfig.clearIdentityScope();
        crediblePlanDisciplineCustomElementOrPlanTreeComponentDaoConfig.clearIdentityScope();
        crediblePlanTreeComponentDaoConfig.clearIdentityScope();
        crediblePlanTreeComponentExtendedFieldDaoConfig.clearIdentityScope();
        crediblePlanDisciplineDaoConfig.clearIdentityScope();
        crediblePlanCustomElementDaoConfig.clearIdentityScope();
        crediblePlanCustomElementExtendedFieldDaoConfig.clearIdentityScope();
        contactDaoConfig.clearIdentityScope();
        dataDictionaryDropDownDaoConfig.clearIdentityScope();
        dataDictionaryDropDownOptionDaoConfig.clearIdentityScope();
        dataDictionaryFieldDaoConfig.clearIdentityScope();
        dataDictionaryValueDaoConfig.clearIdentityScope();
        diagnosisDaoConfig.clearIdentityScope();
        diseaseClassificationDaoConfig.clearIdentityScope();
        employeeDaoConfig.clearIdentityScope();
        employeeMessageDaoConfig.clearIdentityScope();
        employeeMessagingDaoConfig.clearIdentityScope();
        employeeSignatureDaoConfig.clearIdentityScope();
        employeeDetailsDaoConfig.clearIdentityScope();
        employeeImageDaoConfig.clearIdentityScope();
        evvTransactionDaoConfig.clearIdentityScope();
        evvTransactionEnvelopeDaoConfig.clearIdentityScope();
        evvClientVerificationPayloadDaoConfig.clearIdentityScope();
        evvAddressDaoConfig.clearIdentityScope();
        evvSignatureDaoConfig.clearIdentityScope();
        evvClientPhotoDaoConfig.clearIdentityScope();
        evvLocationTypeDaoConfig.clearIdentityScope();
        finishedFormGroupDaoConfig.clearIdentityScope();
        gpsEventDaoConfig.clearIdentityScope();
        formDaoConfig.clearIdentityScope();
        formAnswerDaoConfig.clearIdentityScope();
        formCalculatedQuestionDaoConfig.clearIdentityScope();
        formCategoryDaoConfig.clearIdentityScope();
        categoryNotesDaoConfig.clearIdentityScope();
        formGroupDaoConfig.clearIdentityScope();
        formQuestionDaoConfig.clearIdentityScope();
        formSavedAnswerDaoConfig.clearIdentityScope();
        crediblePlanCurrentDocumentationDaoConfig.clearIdentityScope();
        crediblePlanExtendedFieldValueDaoConfig.clearIdentityScope();
        incompleteVisitDaoConfig.clearIdentityScope();
        locationDaoConfig.clearIdentityScope();
        medicationDaoConfig.clearIdentityScope();
        programDaoConfig.clearIdentityScope();
        recipientDaoConfig.clearIdentityScope();
        savedDiseaseClassificationDaoConfig.clearIdentityScope();
        signAndSubmitErrorDaoConfig.clearIdentityScope();
        scheduleItemDaoConfig.clearIdentityScope();
        stressorDaoConfig.clearIdentityScope();
        // Clears the Visit cache. Because caches are per type, clearing here and in the lines
        // around it is the only session-wide way to reset everything; clearing one DAO's scope
        // alone would leave the other 132 untouched.
        visitDaoConfig.clearIdentityScope();
        visitTypeDaoConfig.clearIdentityScope();
        txPlanDaoConfig.clearIdentityScope();
        txPlanViewDataDaoConfig.clearIdentityScope();
        txPlusDaoConfig.clearIdentityScope();
        txPlusSectionDaoConfig.clearIdentityScope();
        txPlusDocumentDaoConfig.clearIdentityScope();
        txPlusExtendedAnswerDaoConfig.clearIdentityScope();
        txPlusProblemAxisCodeDaoConfig.clearIdentityScope();
        txPlusSavedAnswerDaoConfig.clearIdentityScope();
        infoBlockingExceptionDaoConfig.clearIdentityScope();
        evvAggregatorsDaoConfig.clearIdentityScope();
        evvReasonCodeDaoConfig.clearIdentityScope();
        savedDiagnosisDaoConfig.clearIdentityScope();
        recentVisitDaoConfig.clearIdentityScope();
        saveAndSubmitRequestDaoConfig.clearIdentityScope();
        dynamicIncompleteVisitDaoConfig.clearIdentityScope();
        attachmentDescriptionDaoConfig.clearIdentityScope();
        dataDictionaryDaoConfig.clearIdentityScope();
        employeeConfigDaoConfig.clearIdentityScope();
        fileUploadApiDaoConfig.clearIdentityScope();
        // Clears HipaaLog objects from memory only; existing HipaaLog rows in the table are
        // unaffected.
        hipaaLogDaoConfig.clearIdentityScope();
        negativeIdDaoConfig.clearIdentityScope();
        partnerConfigParamDaoConfig.clearIdentityScope();
        lookupDictionaryDaoConfig.clearIdentityScope();
        securityRightDaoConfig.clearIdentityScope();
        visitStatusDaoConfig.clearIdentityScope();
        toDoItemDaoConfig.clearIdentityScope();
        toDoPriorityDaoConfig.clearIdentityScope();
        toDoCategoryDaoConfig.clearIdentityScope();
        toDoStatusDaoConfig.clearIdentityScope();
        toDoCurrentDaoConfig.clearIdentityScope();
        contactTypeDaoConfig.clearIdentityScope();
        relationshipTypeDaoConfig.clearIdentityScope();
        agencyDaoConfig.clearIdentityScope();
        stateDaoConfig.clearIdentityScope();
        attachmentFolderMapDaoConfig.clearIdentityScope();
        clientToProgramDaoConfig.clearIdentityScope();
        visitTypeToProgramDaoConfig.clearIdentityScope();
        clientGroupToProgramDaoConfig.clearIdentityScope();
        clientGroupToClientDaoConfig.clearIdentityScope();
        clientToBasicEmployeeDaoConfig.clearIdentityScope();
        clientToBasicTeamDaoConfig.clearIdentityScope();
        clientToBasicProviderDaoConfig.clearIdentityScope();
        formGroupMapDaoConfig.clearIdentityScope();
        // The last clear call. A new entity type must be added to this list too, or its cached
        // objects would survive clear() and keep being returned for keys whose rows have since
        // changed.
        formAnswerToVisitTypeDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the final field set in the constructor, so repeated calls on one session
     * give the same DAO and the same cache. Getters from two different sessions give different
     * DAOs with separate caches.
     */
    public GpsEventLogDao getGpsEventLogDao() {
        return gpsEventLogDao;
    }

    /**
     * Returns the AdminTime DAO created from this session's scoped config; objects loaded through
     * it share the AdminTime cache that clear() empties.
     */
    public AdminTimeDao getAdminTimeDao() {
        return adminTimeDao;
    }

    public AdminTimeTypeDao getAdminTimeTypeDao() {
        return adminTimeTypeDao;
    }

    public AllergyDao getAllergyDao() {
        return allergyDao;
    }

    public AllergyReactionDao getAllergyReactionDao() {
        return allergyReactionDao;
    }

    public AnswerTrackerDao getAnswerTrackerDao() {
        return answerTrackerDao;
    }

    public AttachmentDao getAttachmentDao() {
        return attachmentDao;
    }

    public AttachmentFolderDao getAttachmentFolderDao() {
        return attachmentFolderDao;
    }

    public AxisDao getAxisDao() {
        return axisDao;
    }

    /**
     * Axis4Dao is separate from AxisDao and Axis5Dao: three configs, three DAOs, three caches,
     * each registered under its own entity class.
     */
    public Axis4Dao getAxis4Dao() {
        return axis4Dao;
    }

    public Axis5Dao getAxis5Dao() {
        return axis5Dao;
    }

    public Base64SignatureDao getBase64SignatureDao() {
        return base64SignatureDao;
    }

    public BasicEmployeeDao getBasicEmployeeDao() {
        return basicEmployeeDao;
    }

    public BasicTeamDao getBasicTeamDao() {
        return basicTeamDao;
    }

    public BasicProviderDao getBasicProviderDao() {
        return basicProviderDao;
    }

    public BasicProviderTypeDao getBasicProviderTypeDao() {
        return basicProviderTypeDao;
    }

    public BillingGroupDao getBillingGroupDao() {
        return billingGroupDao;
    }

    /**
     * Returns the ClientDao whose cache also serves session-wide Client calls, so mixing
     * getClientDao().load and session.load on Client.class yields the same objects under a
     * session-type scope.
     */
    public ClientDao getClientDao() {
        return clientDao;
    }

    public ClientDependentDao getClientDependentDao() {
        return clientDependentDao;
    }

    public ClientGroupDao getClientGroupDao() {
        return clientGroupDao;
    }

    public ClientGroupVisitNotesDao getClientGroupVisitNotesDao() {
        return clientGroupVisitNotesDao;
    }

    public ClientImageDao getClientImageDao() {
        return clientImageDao;
    }

    public ClientInjectedDataDao getClientInjectedDataDao() {
        return clientInjectedDataDao;
    }

    public ClientGroupDetailDao getClientGroupDetailDao() {
        return clientGroupDetailDao;
    }

    /**
     * Returns the CrediblePlan DAO. Its cache holds only CrediblePlan objects; the related
     * CrediblePlan-prefixed types are loaded and cached by their own DAOs.
     */
    public CrediblePlanDao getCrediblePlanDao() {
        return crediblePlanDao;
    }

    public CrediblePlanComponentDao getCrediblePlanComponentDao() {
        return crediblePlanComponentDao;
    }

    public CrediblePlanComponentExtendedFieldDao getCrediblePlanComponentExtendedFieldDao() {
        return crediblePlanComponentExtendedFieldDao;
    }

    public CrediblePlanCustomListFieldDao getCrediblePlanCustomListFieldDao() {
        return crediblePlanCustomListFieldDao;
    }

    public CrediblePlanExtendedFieldDao getCrediblePlanExtendedFieldDao() {
        return crediblePlanExtendedFieldDao;
    }

    public CrediblePlanSignatureDao getCrediblePlanSignatureDao() {
        return crediblePlanSignatureDao;
    }

    public CrediblePlanPastDocumentationDao getCrediblePlanPastDocumentationDao() {
        return crediblePlanPastDocumentationDao;
    }

    public CrediblePlanStatusDao getCrediblePlanStatusDao() {
        return crediblePlanStatusDao;
    }

    public CrediblePlanTemplateDao getCrediblePlanTemplateDao() {
        return crediblePlanTemplateDao;
    }

    public CrediblePlanTypeDao getCrediblePlanTypeDao() {
        return crediblePlanTypeDao;
    }

    public CrediblePlanSyncDao getCrediblePlanSyncDao() {
        return crediblePlanSyncDao;
    }

    public CrediblePlanRuleSetDao getCrediblePlanRuleSetDao() {
        return crediblePlanRuleSetDao;
    }

    public CrediblePlanStructureDao getCrediblePlanStructureDao() {
        return crediblePlanStructureDao;
    }

    public CrediblePlanRuleSetOptionDao getCrediblePlanRuleSetOptionDao() {
        return crediblePlanRuleSetOptionDao;
    }

    public CrediblePlanPdfDao getCrediblePlanPdfDao() {
        return crediblePlanPdfDao;
    }

    public CrediblePlanTypeDetailDao getCrediblePlanTypeDetailDao() {
        return crediblePlanTypeDetailDao;
    }

    /**
     * Returns the long-named DAO. The getter name mirrors the field and class name exactly.
     */
    public CrediblePlanDisciplineCustomElementOrPlanTreeComponentDao getCrediblePlanDisciplineCustomElementOrPlanTreeComponentDao() {
        return crediblePlanDisciplineCustomElementOrPlanTreeComponentDao;
    }

    public CrediblePlanTreeComponentDao getCrediblePlanTreeComponentDao() {
        return crediblePlanTreeComponentDao;
    }

    public CrediblePlanTreeComponentExtendedFieldDao getCrediblePlanTreeComponentExtendedFieldDao() {
        return crediblePlanTreeComponentExtendedFieldDao;
    }

    public CrediblePlanDisciplineDao getCrediblePlanDisciplineDao() {
        return crediblePlanDisciplineDao;
    }

    public CrediblePlanCustomElementDao getCrediblePlanCustomElementDao() {
        return crediblePlanCustomElementDao;
    }

    public CrediblePlanCustomElementExtendedFieldDao getCrediblePlanCustomElementExtendedFieldDao() {
        return crediblePlanCustomElementExtendedFieldDao;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public DataDictionaryDropDownDao getDataDictionaryDropDownDao() {
        return dataDictionaryDropDownDao;
    }

    public DataDictionaryDropDownOptionDao getDataDictionaryDropDownOptionDao() {
        return dataDictionaryDropDownOptionDao;
    }

    public DataDictionaryFieldDao getDataDictionaryFieldDao() {
        return dataDictionaryFieldDao;
    }

    public DataDictionaryValueDao getDataDictionaryValueDao() {
        return dataDictionaryValueDao;
    }

    public DiagnosisDao getDiagnosisDao() {
        return diagnosisDao;
    }

    public DiseaseClassificationDao getDiseaseClassificationDao() {
        return diseaseClassificationDao;
    }

    /**
     * Returns EmployeeDao. BasicEmployee, EmployeeDetails and the other Employee-prefixed types
     * each have separate DAOs and are not reached through this one.
     */
    public EmployeeDao getEmployeeDao() {
        return employeeDao;
    }

    public EmployeeMessageDao getEmployeeMessageDao() {
        return employeeMessageDao;
    }

    public EmployeeMessagingDao getEmployeeMessagingDao() {
        return employeeMessagingDao;
    }

    public EmployeeSignatureDao getEmployeeSignatureDao() {
        return employeeSignatureDao;
    }

    public EmployeeDetailsDao getEmployeeDetailsDao() {
        return employeeDetailsDao;
    }

    public EmployeeImageDao getEmployeeImageDao() {
        return employeeImageDao;
    }

    /**
     * Returns the EvvTransaction DAO; its cache lasts until clear() or until the session is
     * dropped.
     */
    public EvvTransactionDao getEvvTransactionDao() {
        return evvTransactionDao;
    }

    public EvvTransactionEnvelopeDao getEvvTransactionEnvelopeDao() {
        return evvTransactionEnvelopeDao;
    }

    public EvvClientVerificationPayloadDao getEvvClientVerificationPayloadDao() {
        return evvClientVerificationPayloadDao;
    }

    public EvvAddressDao getEvvAddressDao() {
        return evvAddressDao;
    }

    public EvvSignatureDao getEvvSignatureDao() {
        return evvSignatureDao;
    }

    public EvvClientPhotoDao getEvvClientPhotoDao() {
        return evvClientPhotoDao;
    }

    public EvvLocationTypeDao getEvvLocationTypeDao() {
        return evvLocationTypeDao;
    }

    public FinishedFormGroupDao getFinishedFormGroupDao() {
        return finishedFormGroupDao;
    }

    /**
     * Returns GpsEventDao, distinct from getGpsEventLogDao(); the two never share objects or
     * caches.
     */
    public GpsEventDao getGpsEventDao() {
        return gpsEventDao;
    }

    public FormDao getFormDao() {
        return formDao;
    }

    public FormAnswerDao getFormAnswerDao() {
        return formAnswerDao;
    }

    public FormCalculatedQuestionDao getFormCalculatedQuestionDao() {
        return formCalculatedQuestionDao;
    }

    public FormCategoryDao getFormCategoryDao() {
        return formCategoryDao;
    }

    public CategoryNotesDao getCategoryNotesDao() {
        return categoryNotesDao;
    }

    public FormGroupDao getFormGroupDao() {
        return formGroupDao;
    }

    public FormQuestionDao getFormQuestionDao() {
        return formQuestionDao;
    }

    public FormSavedAnswerDao getFormSavedAnswerDao() {
        return formSavedAnswerDao;
    }

    public CrediblePlanCurrentDocumentationDao getCrediblePlanCurrentDocumentationDao() {
        return crediblePlanCurrentDocumentationDao;
    }

    public CrediblePlanExtendedFieldValueDao getCrediblePlanExtendedFieldValueDao() {
        return crediblePlanExtendedFieldValueDao;
    }

    /**
     * Returns the IncompleteVisit DAO. DynamicIncompleteVisit has its own DAO further down, so the
     * two types are stored and cached apart.
     */
    public IncompleteVisitDao getIncompleteVisitDao() {
        return incompleteVisitDao;
    }

    public LocationDao getLocationDao() {
        return locationDao;
    }

    public MedicationDao getMedicationDao() {
        return medicationDao;
    }

    public ProgramDao getProgramDao() {
        return programDao;
    }

    public RecipientDao getRecipientDao() {
        return recipientDao;
    }

    public SavedDiseaseClassificationDao getSavedDiseaseClassificationDao() {
        return savedDiseaseClassificationDao;
    }

    public SignAndSubmitErrorDao getSignAndSubmitErrorDao() {
        return signAndSubmitErrorDao;
    }

    public ScheduleItemDao getScheduleItemDao() {
        return scheduleItemDao;
    }

    public StressorDao getStressorDao() {
        return stressorDao;
    }

    /**
     * Returns visitDao, the same instance that the registration maps to Visit.class.
     */
    public VisitDao getVisitDao() {
        return visitDao;
    }

    public VisitTypeDao getVisitTypeDao() {
        return visitTypeDao;
    }

    public TxPlanDao getTxPlanDao() {
        return txPlanDao;
    }

    public TxPlanViewDataDao getTxPlanViewDataDao() {
        return txPlanViewDataDao;
    }

    /**
     * Returns the TxPlus DAO. Its section, document, answer and code types each come from their
     * own getters below.
     */
    public TxPlusDao getTxPlusDao() {
        return txPlusDao;
    }

    public TxPlusSectionDao getTxPlusSectionDao() {
        return txPlusSectionDao;
    }

    public TxPlusDocumentDao getTxPlusDocumentDao() {
        return txPlusDocumentDao;
    }

    public TxPlusExtendedAnswerDao getTxPlusExtendedAnswerDao() {
        return txPlusExtendedAnswerDao;
    }

    public TxPlusProblemAxisCodeDao getTxPlusProblemAxisCodeDao() {
        return txPlusProblemAxisCodeDao;
    }

    public TxPlusSavedAnswerDao getTxPlusSavedAnswerDao() {
        return txPlusSavedAnswerDao;
    }

    public InfoBlockingExceptionDao getInfoBlockingExceptionDao() {
        return infoBlockingExceptionDao;
    }

    public EvvAggregatorsDao getEvvAggregatorsDao() {
        return evvAggregatorsDao;
    }

    public EvvReasonCodeDao getEvvReasonCodeDao() {
        return evvReasonCodeDao;
    }

    /**
     * Returns SavedDiagnosisDao, separate from DiagnosisDao, with its own config and cache.
     */
    public SavedDiagnosisDao getSavedDiagnosisDao() {
        return savedDiagnosisDao;
    }

    public RecentVisitDao getRecentVisitDao() {
        return recentVisitDao;
    }

    public SaveAndSubmitRequestDao getSaveAndSubmitRequestDao() {
        return saveAndSubmitRequestDao;
    }

    public DynamicIncompleteVisitDao getDynamicIncompleteVisitDao() {
        return dynamicIncompleteVisitDao;
    }

    public AttachmentDescriptionDao getAttachmentDescriptionDao() {
        return attachmentDescriptionDao;
    }

    public DataDictionaryDao getDataDictionaryDao() {
        return dataDictionaryDao;
    }

    public EmployeeConfigDao getEmployeeConfigDao() {
        return employeeConfigDao;
    }

    public FileUploadApiDao getFileUploadApiDao() {
        return fileUploadApiDao;
    }

    /**
     * Returns HipaaLogDao; calling clear() on the session does not remove what it has written.
     */
    public HipaaLogDao getHipaaLogDao() {
        return hipaaLogDao;
    }

    /**
     * Returns NegativeIdDao, built and registered like the other DAOs.
     */
    public NegativeIdDao getNegativeIdDao() {
        return negativeIdDao;
    }

    public PartnerConfigParamDao getPartnerConfigParamDao() {
        return partnerConfigParamDao;
    }

    public LookupDictionaryDao getLookupDictionaryDao() {
        return lookupDictionaryDao;
    }

    public SecurityRightDao getSecurityRightDao() {
        return securityRightDao;
    }

    public VisitStatusDao getVisitStatusDao() {
        return visitStatusDao;
    }

    public ToDoItemDao getToDoItemDao() {
        return toDoItemDao;
    }

    public ToDoPriorityDao getToDoPriorityDao() {
        return toDoPriorityDao;
    }

    public ToDoCategoryDao getToDoCategoryDao() {
        return toDoCategoryDao;
    }

    public ToDoStatusDao getToDoStatusDao() {
        return toDoStatusDao;
    }

    public ToDoCurrentDao getToDoCurrentDao() {
        return toDoCurrentDao;
    }

    public ContactTypeDao getContactTypeDao() {
        return contactTypeDao;
    }

    public RelationshipTypeDao getRelationshipTypeDao() {
        return relationshipTypeDao;
    }

    public AgencyDao getAgencyDao() {
        return agencyDao;
    }

    public StateDao getStateDao() {
        return stateDao;
    }

    public AttachmentFolderMapDao getAttachmentFolderMapDao() {
        return attachmentFolderMapDao;
    }

    /**
     * Returns the DAO for ClientToProgram, an entity type with its own table config and cache,
     * separate from ClientDao and ProgramDao.
     */
    public ClientToProgramDao getClientToProgramDao() {
        return clientToProgramDao;
    }

    public VisitTypeToProgramDao getVisitTypeToProgramDao() {
        return visitTypeToProgramDao;
    }

    public ClientGroupToProgramDao getClientGroupToProgramDao() {
        return clientGroupToProgramDao;
    }

    public ClientGroupToClientDao getClientGroupToClientDao() {
        return clientGroupToClientDao;
    }

    public ClientToBasicEmployeeDao getClientToBasicEmployeeDao() {
        return clientToBasicEmployeeDao;
    }

    public ClientToBasicTeamDao getClientToBasicTeamDao() {
        return clientToBasicTeamDao;
    }

    public ClientToBasicProviderDao getClientToBasicProviderDao() {
        return clientToBasicProviderDao;
    }

    public FormGroupMapDao getFormGroupMapDao() {
        return formGroupMapDao;
    }

    /**
     * Returns the last DAO built and registered in the constructor; like every getter it never
     * returns null once construction has finished.
     */
    public FormAnswerToVisitTypeDao getFormAnswerToVisitTypeDao() {
        return formAnswerToVisitTypeDao;
    }

}
