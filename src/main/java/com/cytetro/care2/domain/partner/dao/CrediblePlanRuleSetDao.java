/*
 * Maps CrediblePlanRuleSet objects to rows of the CREDIBLE_PLAN_RULE_SET SQLite table through
 * greenDAO's AbstractDao, with RULE_SET_ID as a Long key. createTable fixes the order of 53
 * columns. That same order gives the Properties ordinals, the 1-based parameter indexes in both
 * bindValues overloads and the 0-based cursor offsets in both readEntity methods, so all four must
 * change together. On writes, nullable object fields are bound only when non-null, booleans become
 * 1 or 0, and DateTime and signature-option fields pass through converter objects held in fields;
 * reads undo each step. After an insert, updateKeyAfterInsert copies the new row id back into the
 * entity, which ties it to its row for later updates.
 */
package com.cytetro.care2.domain.partner.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cytetro.care2.domain.interfaces.DateTimeConverter;
import com.cytetro.care2.domain.partner.CrediblePlanRuleSet;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.joda.time.DateTime;

/** 
 * DAO for table "CREDIBLE_PLAN_RULE_SET".
*/
public class CrediblePlanRuleSetDao extends AbstractDao<CrediblePlanRuleSet, Long> {

    /**
     * Table name exposed for code that builds SQL itself; createTable and dropTable spell the same
     * name inline rather than using this constant, so renaming the table means changing all three
     * places.
     */
    public static final String TABLENAME = "CREDIBLE_PLAN_RULE_SET";

    /**
     * Properties of entity CrediblePlanRuleSet.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, a primary-key flag and the
         * column name. The ordinal equals the column's position in createTable and its offset in
         * readEntity. RuleSetId is the only property whose key flag is true, which matches
         * RULE_SET_ID being the table's primary key.
         */
        public final static Property RuleSetId = new Property(0, Long.class, "ruleSetId", true, "RULE_SET_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property MaximumPlanDurationInDays = new Property(2, Integer.class, "maximumPlanDurationInDays", false, "MAXIMUM_PLAN_DURATION_IN_DAYS");
        /**
         * Properties typed boolean.class are stored in INTEGER NOT NULL columns holding 1 or 0.
         * Integer.class properties, such as the neighbours at ordinals 2 and 4, map to nullable
         * INTEGER columns instead, so they can load as null.
         */
        public final static Property IsClientSignatureRequiredForApproval = new Property(3, boolean.class, "isClientSignatureRequiredForApproval", false, "IS_CLIENT_SIGNATURE_REQUIRED_FOR_APPROVAL");
        public final static Property AllowEditAfterClientSignature = new Property(4, Integer.class, "allowEditAfterClientSignature", false, "ALLOW_EDIT_AFTER_CLIENT_SIGNATURE");
        public final static Property ShowSavedSignaturesWhenDocumenting = new Property(5, boolean.class, "showSavedSignaturesWhenDocumenting", false, "SHOW_SAVED_SIGNATURES_WHEN_DOCUMENTING");
        public final static Property PlanChangesRequireApproval = new Property(6, boolean.class, "planChangesRequireApproval", false, "PLAN_CHANGES_REQUIRE_APPROVAL");
        /**
         * String properties map to nullable TEXT columns; an empty string and null stay distinct,
         * because a null string is left unbound and stored as SQL NULL, while an empty one is
         * bound as text.
         */
        public final static Property ReviewCycle = new Property(7, String.class, "reviewCycle", false, "REVIEW_CYCLE");
        public final static Property ReviewCycleLabel = new Property(8, String.class, "reviewCycleLabel", false, "REVIEW_CYCLE_LABEL");
        public final static Property MaximumDurationDateOption = new Property(9, Integer.class, "maximumDurationDateOption", false, "MAXIMUM_DURATION_DATE_OPTION");
        public final static Property FirstReviewDateOption = new Property(10, Integer.class, "firstReviewDateOption", false, "FIRST_REVIEW_DATE_OPTION");
        public final static Property NextReviewDateOption = new Property(11, Integer.class, "nextReviewDateOption", false, "NEXT_REVIEW_DATE_OPTION");
        public final static Property NumberOfVisitsBeforeNextReview = new Property(12, Integer.class, "numberOfVisitsBeforeNextReview", false, "NUMBER_OF_VISITS_BEFORE_NEXT_REVIEW");
        public final static Property IsPlanApprovedOnVisitApproval = new Property(13, boolean.class, "isPlanApprovedOnVisitApproval", false, "IS_PLAN_APPROVED_ON_VISIT_APPROVAL");
        public final static Property RequireNewApprovalOnPlanChanges = new Property(14, boolean.class, "requireNewApprovalOnPlanChanges", false, "REQUIRE_NEW_APPROVAL_ON_PLAN_CHANGES");
        public final static Property ReviewVisitRequired = new Property(15, String.class, "reviewVisitRequired", false, "REVIEW_VISIT_REQUIRED");
        /**
         * REVIEW_VISIT_TYPE_ID is held as a String and stored as TEXT, so in queries and in
         * sorting its values compare as text, not as numbers.
         */
        public final static Property ReviewVisitTypeId = new Property(16, String.class, "reviewVisitTypeId", false, "REVIEW_VISIT_TYPE_ID");
        public final static Property BuildMethodOption = new Property(17, Integer.class, "buildMethodOption", false, "BUILD_METHOD_OPTION");
        public final static Property EditMethodOption = new Property(18, Integer.class, "editMethodOption", false, "EDIT_METHOD_OPTION");
        public final static Property PlanChangeWhenPlanTargetDateChanges = new Property(19, boolean.class, "planChangeWhenPlanTargetDateChanges", false, "PLAN_CHANGE_WHEN_PLAN_TARGET_DATE_CHANGES");
        public final static Property PlanChangeWhenPlanExpirationDateChanges = new Property(20, boolean.class, "planChangeWhenPlanExpirationDateChanges", false, "PLAN_CHANGE_WHEN_PLAN_EXPIRATION_DATE_CHANGES");
        public final static Property PlanChangeWhenElementTitleChanges = new Property(21, boolean.class, "planChangeWhenElementTitleChanges", false, "PLAN_CHANGE_WHEN_ELEMENT_TITLE_CHANGES");
        public final static Property PlanChangeWhenElementDescriptionChanges = new Property(22, boolean.class, "planChangeWhenElementDescriptionChanges", false, "PLAN_CHANGE_WHEN_ELEMENT_DESCRIPTION_CHANGES");
        public final static Property PlanChangeWhenElementStartDateChanges = new Property(23, boolean.class, "planChangeWhenElementStartDateChanges", false, "PLAN_CHANGE_WHEN_ELEMENT_START_DATE_CHANGES");
        public final static Property PlanChangeWhenElementTargetDateChanges = new Property(24, boolean.class, "planChangeWhenElementTargetDateChanges", false, "PLAN_CHANGE_WHEN_ELEMENT_TARGET_DATE_CHANGES");
        public final static Property PlanChangeWhenElementEndDateChanges = new Property(25, boolean.class, "planChangeWhenElementEndDateChanges", false, "PLAN_CHANGE_WHEN_ELEMENT_END_DATE_CHANGES");
        public final static Property PlanChangeWhenElementStatusChanges = new Property(26, boolean.class, "planChangeWhenElementStatusChanges", false, "PLAN_CHANGE_WHEN_ELEMENT_STATUS_CHANGES");
        public final static Property PlanChangeWhenElementExtendedFieldChanges = new Property(27, boolean.class, "planChangeWhenElementExtendedFieldChanges", false, "PLAN_CHANGE_WHEN_ELEMENT_EXTENDED_FIELD_CHANGES");
        public final static Property PlanChangeWhenDiagnosisCodesChange = new Property(28, boolean.class, "planChangeWhenDiagnosisCodesChange", false, "PLAN_CHANGE_WHEN_DIAGNOSIS_CODES_CHANGE");
        public final static Property ApprovalRequiredForVisitDocumentation = new Property(29, boolean.class, "approvalRequiredForVisitDocumentation", false, "APPROVAL_REQUIRED_FOR_VISIT_DOCUMENTATION");
        /**
         * ExpirationDaysWarning is an Integer, unlike the boolean flags around it, so its column
         * accepts NULL and the field can come back as null after a load.
         */
        public final static Property ExpirationDaysWarning = new Property(30, Integer.class, "expirationDaysWarning", false, "EXPIRATION_DAYS_WARNING");
        public final static Property InactivateElementByElementStatus = new Property(31, boolean.class, "inactivateElementByElementStatus", false, "INACTIVATE_ELEMENT_BY_ELEMENT_STATUS");
        public final static Property AllowEditOnExpiredPlans = new Property(32, boolean.class, "allowEditOnExpiredPlans", false, "ALLOW_EDIT_ON_EXPIRED_PLANS");
        public final static Property AllowChangesToPlanDatesToExcludeServices = new Property(33, boolean.class, "allowChangesToPlanDatesToExcludeServices", false, "ALLOW_CHANGES_TO_PLAN_DATES_TO_EXCLUDE_SERVICES");
        /**
         * IsDeleted is an ordinary NOT NULL flag column; nothing in this DAO filters rows on it,
         * so rows flagged this way are still returned by plain loads and queries unless a
         * condition on this Property is added.
         */
        public final static Property IsDeleted = new Property(34, boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property UpdatedByEmployeeId = new Property(35, Long.class, "updatedByEmployeeId", false, "UPDATED_BY_EMPLOYEE_ID");
        /**
         * Typed Long.class because the column holds the long produced by dateUpdatedConverter,
         * although the entity field itself is a DateTime; a value compared through this Property
         * in a query has to be in that stored long form, not a DateTime.
         */
        public final static Property DateUpdated = new Property(36, Long.class, "dateUpdated", false, "DATE_UPDATED");
        public final static Property CreatedByEmployeeId = new Property(37, Long.class, "createdByEmployeeId", false, "CREATED_BY_EMPLOYEE_ID");
        public final static Property DateCreated = new Property(38, Long.class, "dateCreated", false, "DATE_CREATED");
        /**
         * HasReviewCycleRepetition sits at ordinal 39, after the audit columns and before the
         * option block; its place in this list, not its name, decides which column it is written
         * to and read from.
         */
        public final static Property HasReviewCycleRepetition = new Property(39, boolean.class, "hasReviewCycleRepetition", false, "HAS_REVIEW_CYCLE_REPETITION");
        /**
         * The properties from ordinal 40 to 52 are typed int.class, matching their NOT NULL
         * columns; the entity's values for them pass through a YesNoSignatureOptionConverter to
         * become the stored number and back.
         */
        public final static Property AllowPlanTargetDateEditAfterClientSigOption = new Property(40, int.class, "allowPlanTargetDateEditAfterClientSigOption", false, "ALLOW_PLAN_TARGET_DATE_EDIT_AFTER_CLIENT_SIG_OPTION");
        public final static Property AllowPlanExpirationDateEditAfterClientSigOption = new Property(41, int.class, "allowPlanExpirationDateEditAfterClientSigOption", false, "ALLOW_PLAN_EXPIRATION_DATE_EDIT_AFTER_CLIENT_SIG_OPTION");
        public final static Property AllowElementTitleEditAfterClientSigOption = new Property(42, int.class, "allowElementTitleEditAfterClientSigOption", false, "ALLOW_ELEMENT_TITLE_EDIT_AFTER_CLIENT_SIG_OPTION");
        public final static Property AllowElementDescriptionEditAfterClientSigOption = new Property(43, int.class, "allowElementDescriptionEditAfterClientSigOption", false, "ALLOW_ELEMENT_DESCRIPTION_EDIT_AFTER_CLIENT_SIG_OPTION");
        public final static Property AllowElementStartDateEditAfterClientSigOption = new Property(44, int.class, "allowElementStartDateEditAfterClientSigOption", false, "ALLOW_ELEMENT_START_DATE_EDIT_AFTER_CLIENT_SIG_OPTION");
        public final static Property AllowElementTargetDateEditAfterClientSigOption = new Property(45, int.class, "allowElementTargetDateEditAfterClientSigOption", false, "ALLOW_ELEMENT_TARGET_DATE_EDIT_AFTER_CLIENT_SIG_OPTION");
        public final static Property AllowElementEndDateEditAfterClientSigOption = new Property(46, int.class, "allowElementEndDateEditAfterClientSigOption", false, "ALLOW_ELEMENT_END_DATE_EDIT_AFTER_CLIENT_SIG_OPTION");
        public final static Property AllowElementStatusEditAfterClientSigOption = new Property(47, int.class, "allowElementStatusEditAfterClientSigOption", false, "ALLOW_ELEMENT_STATUS_EDIT_AFTER_CLIENT_SIG_OPTION");
        public final static Property AllowElementGoalEditAfterClientSigOption = new Property(48, int.class, "allowElementGoalEditAfterClientSigOption", false, "ALLOW_ELEMENT_GOAL_EDIT_AFTER_CLIENT_SIG_OPTION");
        public final static Property AllowClientPriorityLvlEditAfterClientSigOption = new Property(49, int.class, "allowClientPriorityLvlEditAfterClientSigOption", false, "ALLOW_CLIENT_PRIORITY_LVL_EDIT_AFTER_CLIENT_SIG_OPTION");
        public final static Property AllowEmployeePriorityLvlEditAfterClientSigOption = new Property(50, int.class, "allowEmployeePriorityLvlEditAfterClientSigOption", false, "ALLOW_EMPLOYEE_PRIORITY_LVL_EDIT_AFTER_CLIENT_SIG_OPTION");
        public final static Property AllowElementExtendedFieldEditAfterClientSigOption = new Property(51, int.class, "allowElementExtendedFieldEditAfterClientSigOption", false, "ALLOW_ELEMENT_EXTENDED_FIELD_EDIT_AFTER_CLIENT_SIG_OPTION");
        /**
         * Highest ordinal, 52, so the table has 53 columns and the last bind index used in
         * bindValues is 53.
         */
        public final static Property AllowAddingElementsAfterClientSigOption = new Property(52, int.class, "allowAddingElementsAfterClientSigOption", false, "ALLOW_ADDING_ELEMENTS_AFTER_CLIENT_SIG_OPTION");
    }

    /**
     * Converts between the DateTime held in the entity's dateUpdated and the long kept in
     * DATE_UPDATED. It is created once with the DAO and reused for every row bound or read, and it
     * is a separate object from dateCreatedConverter.
     */
    private final DateTimeConverter dateUpdatedConverter = new DateTimeConverter();
    /**
     * Handles DATE_CREATED the same way; keeping it apart from dateUpdatedConverter means each
     * date column has its own converter object.
     */
    private final DateTimeConverter dateCreatedConverter = new DateTimeConverter();
    /**
     * One YesNoSignatureOptionConverter per option column, 13 in all, each used only for its own
     * column in bindValues and readEntity; adding an option column means adding a matching field
     * here and using it in all four methods.
     */
    private final CrediblePlanRuleSet.YesNoSignatureOptionConverter allowPlanTargetDateEditAfterClientSigOptionConverter = new CrediblePlanRuleSet.YesNoSignatureOptionConverter();
    private final CrediblePlanRuleSet.YesNoSignatureOptionConverter allowPlanExpirationDateEditAfterClientSigOptionConverter = new CrediblePlanRuleSet.YesNoSignatureOptionConverter();
    private final CrediblePlanRuleSet.YesNoSignatureOptionConverter allowElementTitleEditAfterClientSigOptionConverter = new CrediblePlanRuleSet.YesNoSignatureOptionConverter();
    private final CrediblePlanRuleSet.YesNoSignatureOptionConverter allowElementDescriptionEditAfterClientSigOptionConverter = new CrediblePlanRuleSet.YesNoSignatureOptionConverter();
    private final CrediblePlanRuleSet.YesNoSignatureOptionConverter allowElementStartDateEditAfterClientSigOptionConverter = new CrediblePlanRuleSet.YesNoSignatureOptionConverter();
    private final CrediblePlanRuleSet.YesNoSignatureOptionConverter allowElementTargetDateEditAfterClientSigOptionConverter = new CrediblePlanRuleSet.YesNoSignatureOptionConverter();
    private final CrediblePlanRuleSet.YesNoSignatureOptionConverter allowElementEndDateEditAfterClientSigOptionConverter = new CrediblePlanRuleSet.YesNoSignatureOptionConverter();
    private final CrediblePlanRuleSet.YesNoSignatureOptionConverter allowElementStatusEditAfterClientSigOptionConverter = new CrediblePlanRuleSet.YesNoSignatureOptionConverter();
    private final CrediblePlanRuleSet.YesNoSignatureOptionConverter allowElementGoalEditAfterClientSigOptionConverter = new CrediblePlanRuleSet.YesNoSignatureOptionConverter();
    private final CrediblePlanRuleSet.YesNoSignatureOptionConverter allowClientPriorityLvlEditAfterClientSigOptionConverter = new CrediblePlanRuleSet.YesNoSignatureOptionConverter();
    private final CrediblePlanRuleSet.YesNoSignatureOptionConverter allowEmployeePriorityLvlEditAfterClientSigOptionConverter = new CrediblePlanRuleSet.YesNoSignatureOptionConverter();
    private final CrediblePlanRuleSet.YesNoSignatureOptionConverter allowElementExtendedFieldEditAfterClientSigOptionConverter = new CrediblePlanRuleSet.YesNoSignatureOptionConverter();
    private final CrediblePlanRuleSet.YesNoSignatureOptionConverter allowAddingElementsAfterClientSigOptionConverter = new CrediblePlanRuleSet.YesNoSignatureOptionConverter();

    /**
     * Hands config, which carries the table's name, columns and statements, to AbstractDao; this
     * form is built without a session.
     */
    public CrediblePlanRuleSetDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same setup as the single-argument constructor, also passing daoSession up to AbstractDao.
     */
    public CrediblePlanRuleSetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so calling it on a
        // database that already has the table does nothing instead of raising an SQLite error; an
        // existing table's columns are then not compared with the list below.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here is the rule for the whole class: position n is Property ordinal n,
        // bind index n+1 and cursor offset n. RULE_SET_ID as INTEGER PRIMARY KEY AUTOINCREMENT
        // receives a fresh id when a row is inserted with a NULL id, and AUTOINCREMENT stops
        // SQLite from reusing ids of deleted rows. The boolean and option columns are NOT NULL,
        // which lets the readers below read them without an isNull check.
        db.execSQL("CREATE TABLE " + constraint + "\"CREDIBLE_PLAN_RULE_SET\" (" + //
                "\"RULE_SET_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ruleSetId
                "\"NAME\" TEXT," + // 1: name
                "\"MAXIMUM_PLAN_DURATION_IN_DAYS\" INTEGER," + // 2: maximumPlanDurationInDays
                "\"IS_CLIENT_SIGNATURE_REQUIRED_FOR_APPROVAL\" INTEGER NOT NULL ," + // 3: isClientSignatureRequiredForApproval
                "\"ALLOW_EDIT_AFTER_CLIENT_SIGNATURE\" INTEGER," + // 4: allowEditAfterClientSignature
                "\"SHOW_SAVED_SIGNATURES_WHEN_DOCUMENTING\" INTEGER NOT NULL ," + // 5: showSavedSignaturesWhenDocumenting
                "\"PLAN_CHANGES_REQUIRE_APPROVAL\" INTEGER NOT NULL ," + // 6: planChangesRequireApproval
                "\"REVIEW_CYCLE\" TEXT," + // 7: reviewCycle
                "\"REVIEW_CYCLE_LABEL\" TEXT," + // 8: reviewCycleLabel
                "\"MAXIMUM_DURATION_DATE_OPTION\" INTEGER," + // 9: maximumDurationDateOption
                "\"FIRST_REVIEW_DATE_OPTION\" INTEGER," + // 10: firstReviewDateOption
                "\"NEXT_REVIEW_DATE_OPTION\" INTEGER," + // 11: nextReviewDateOption
                "\"NUMBER_OF_VISITS_BEFORE_NEXT_REVIEW\" INTEGER," + // 12: numberOfVisitsBeforeNextReview
                "\"IS_PLAN_APPROVED_ON_VISIT_APPROVAL\" INTEGER NOT NULL ," + // 13: isPlanApprovedOnVisitApproval
                "\"REQUIRE_NEW_APPROVAL_ON_PLAN_CHANGES\" INTEGER NOT NULL ," + // 14: requireNewApprovalOnPlanChanges
                "\"REVIEW_VISIT_REQUIRED\" TEXT," + // 15: reviewVisitRequired
                "\"REVIEW_VISIT_TYPE_ID\" TEXT," + // 16: reviewVisitTypeId
                "\"BUILD_METHOD_OPTION\" INTEGER," + // 17: buildMethodOption
                "\"EDIT_METHOD_OPTION\" INTEGER," + // 18: editMethodOption
                "\"PLAN_CHANGE_WHEN_PLAN_TARGET_DATE_CHANGES\" INTEGER NOT NULL ," + // 19: planChangeWhenPlanTargetDateChanges
                "\"PLAN_CHANGE_WHEN_PLAN_EXPIRATION_DATE_CHANGES\" INTEGER NOT NULL ," + // 20: planChangeWhenPlanExpirationDateChanges
                "\"PLAN_CHANGE_WHEN_ELEMENT_TITLE_CHANGES\" INTEGER NOT NULL ," + // 21: planChangeWhenElementTitleChanges
                "\"PLAN_CHANGE_WHEN_ELEMENT_DESCRIPTION_CHANGES\" INTEGER NOT NULL ," + // 22: planChangeWhenElementDescriptionChanges
                "\"PLAN_CHANGE_WHEN_ELEMENT_START_DATE_CHANGES\" INTEGER NOT NULL ," + // 23: planChangeWhenElementStartDateChanges
                "\"PLAN_CHANGE_WHEN_ELEMENT_TARGET_DATE_CHANGES\" INTEGER NOT NULL ," + // 24: planChangeWhenElementTargetDateChanges
                "\"PLAN_CHANGE_WHEN_ELEMENT_END_DATE_CHANGES\" INTEGER NOT NULL ," + // 25: planChangeWhenElementEndDateChanges
                "\"PLAN_CHANGE_WHEN_ELEMENT_STATUS_CHANGES\" INTEGER NOT NULL ," + // 26: planChangeWhenElementStatusChanges
                "\"PLAN_CHANGE_WHEN_ELEMENT_EXTENDED_FIELD_CHANGES\" INTEGER NOT NULL ," + // 27: planChangeWhenElementExtendedFieldChanges
                "\"PLAN_CHANGE_WHEN_DIAGNOSIS_CODES_CHANGE\" INTEGER NOT NULL ," + // 28: planChangeWhenDiagnosisCodesChange
                "\"APPROVAL_REQUIRED_FOR_VISIT_DOCUMENTATION\" INTEGER NOT NULL ," + // 29: approvalRequiredForVisitDocumentation
                "\"EXPIRATION_DAYS_WARNING\" INTEGER," + // 30: expirationDaysWarning
                "\"INACTIVATE_ELEMENT_BY_ELEMENT_STATUS\" INTEGER NOT NULL ," + // 31: inactivateElementByElementStatus
                "\"ALLOW_EDIT_ON_EXPIRED_PLANS\" INTEGER NOT NULL ," + // 32: allowEditOnExpiredPlans
                "\"ALLOW_CHANGES_TO_PLAN_DATES_TO_EXCLUDE_SERVICES\" INTEGER NOT NULL ," + // 33: allowChangesToPlanDatesToExcludeServices
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 34: isDeleted
                "\"UPDATED_BY_EMPLOYEE_ID\" INTEGER," + // 35: updatedByEmployeeId
                "\"DATE_UPDATED\" INTEGER," + // 36: dateUpdated
                "\"CREATED_BY_EMPLOYEE_ID\" INTEGER," + // 37: createdByEmployeeId
                "\"DATE_CREATED\" INTEGER," + // 38: dateCreated
                "\"HAS_REVIEW_CYCLE_REPETITION\" INTEGER NOT NULL ," + // 39: hasReviewCycleRepetition
                "\"ALLOW_PLAN_TARGET_DATE_EDIT_AFTER_CLIENT_SIG_OPTION\" INTEGER NOT NULL ," + // 40: allowPlanTargetDateEditAfterClientSigOption
                "\"ALLOW_PLAN_EXPIRATION_DATE_EDIT_AFTER_CLIENT_SIG_OPTION\" INTEGER NOT NULL ," + // 41: allowPlanExpirationDateEditAfterClientSigOption
                "\"ALLOW_ELEMENT_TITLE_EDIT_AFTER_CLIENT_SIG_OPTION\" INTEGER NOT NULL ," + // 42: allowElementTitleEditAfterClientSigOption
                "\"ALLOW_ELEMENT_DESCRIPTION_EDIT_AFTER_CLIENT_SIG_OPTION\" INTEGER NOT NULL ," + // 43: allowElementDescriptionEditAfterClientSigOption
                "\"ALLOW_ELEMENT_START_DATE_EDIT_AFTER_CLIENT_SIG_OPTION\" INTEGER NOT NULL ," + // 44: allowElementStartDateEditAfterClientSigOption
                "\"ALLOW_ELEMENT_TARGET_DATE_EDIT_AFTER_CLIENT_SIG_OPTION\" INTEGER NOT NULL ," + // 45: allowElementTargetDateEditAfterClientSigOption
                "\"ALLOW_ELEMENT_END_DATE_EDIT_AFTER_CLIENT_SIG_OPTION\" INTEGER NOT NULL ," + // 46: allowElementEndDateEditAfterClientSigOption
                "\"ALLOW_ELEMENT_STATUS_EDIT_AFTER_CLIENT_SIG_OPTION\" INTEGER NOT NULL ," + // 47: allowElementStatusEditAfterClientSigOption
                "\"ALLOW_ELEMENT_GOAL_EDIT_AFTER_CLIENT_SIG_OPTION\" INTEGER NOT NULL ," + // 48: allowElementGoalEditAfterClientSigOption
                "\"ALLOW_CLIENT_PRIORITY_LVL_EDIT_AFTER_CLIENT_SIG_OPTION\" INTEGER NOT NULL ," + // 49: allowClientPriorityLvlEditAfterClientSigOption
                "\"ALLOW_EMPLOYEE_PRIORITY_LVL_EDIT_AFTER_CLIENT_SIG_OPTION\" INTEGER NOT NULL ," + // 50: allowEmployeePriorityLvlEditAfterClientSigOption
                "\"ALLOW_ELEMENT_EXTENDED_FIELD_EDIT_AFTER_CLIENT_SIG_OPTION\" INTEGER NOT NULL ," + // 51: allowElementExtendedFieldEditAfterClientSigOption
                "\"ALLOW_ADDING_ELEMENTS_AFTER_CLIENT_SIG_OPTION\" INTEGER NOT NULL );"); // 52: allowAddingElementsAfterClientSigOption
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS, which succeeds when the table is absent; with
        // false SQLite reports an error for a missing table. Either way every stored rule set is
        // lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CREDIBLE_PLAN_RULE_SET\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared statement from entity, one parameter per column in table order, binding
     * column n at index n+1 because statement parameters are 1-based; for example IS_DELETED,
     * ordinal 34, goes to index 35. This overload works on greenDAO's DatabaseStatement wrapper
     * and the next one on Android's SQLiteStatement, so the two bodies have to stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CrediblePlanRuleSet entity) {
        // Statements are reused from one entity to the next, so old bindings are cleared first;
        // without this, a null field would keep the previous entity's value instead of being
        // stored as NULL.
        stmt.clearBindings();
 
        Long ruleSetId = entity.getRuleSetId();
        // A null id is left unbound and so stored as NULL, which the INTEGER PRIMARY KEY column
        // replaces with a newly assigned row id; a non-null id writes the row under exactly that
        // id.
        if (ruleSetId != null) {
            stmt.bindLong(1, ruleSetId);
        }
 
        String name = entity.getName();
        if (name != null) {
            // A non-null name binds as text; a null one stays unbound and reads back as null
            // rather than as an empty string.
            stmt.bindString(2, name);
        }
 
        Integer maximumPlanDurationInDays = entity.getMaximumPlanDurationInDays();
        if (maximumPlanDurationInDays != null) {
            // Integer wrappers are widened to long for bindLong, so a value of 30 is bound as 30L;
            // null is skipped so the nullable column holds NULL rather than 0.
            stmt.bindLong(3, maximumPlanDurationInDays);
        }
        // Primitive boolean getters have no null case; true binds as 1 and false as 0, which
        // always satisfies the NOT NULL column.
        stmt.bindLong(4, entity.getIsClientSignatureRequiredForApproval() ? 1L: 0L);
 
        Integer allowEditAfterClientSignature = entity.getAllowEditAfterClientSignature();
        if (allowEditAfterClientSignature != null) {
            // allowEditAfterClientSignature is an Integer, not a flag, so it follows the
            // skip-if-null rule even though its name reads like a yes or no setting.
            stmt.bindLong(5, allowEditAfterClientSignature);
        }
        stmt.bindLong(6, entity.getShowSavedSignaturesWhenDocumenting() ? 1L: 0L);
        stmt.bindLong(7, entity.getPlanChangesRequireApproval() ? 1L: 0L);
 
        String reviewCycle = entity.getReviewCycle();
        if (reviewCycle != null) {
            // Review cycle text and its label at indexes 8 and 9 are bound independently; one may
            // be null while the other is set.
            stmt.bindString(8, reviewCycle);
        }
 
        String reviewCycleLabel = entity.getReviewCycleLabel();
        if (reviewCycleLabel != null) {
            stmt.bindString(9, reviewCycleLabel);
        }
 
        Integer maximumDurationDateOption = entity.getMaximumDurationDateOption();
        if (maximumDurationDateOption != null) {
            // The date-option and review-count values at indexes 10 to 13 follow the same
            // skip-if-null rule, so a stored 0 and an absent value stay distinct.
            stmt.bindLong(10, maximumDurationDateOption);
        }
 
        Integer firstReviewDateOption = entity.getFirstReviewDateOption();
        if (firstReviewDateOption != null) {
            stmt.bindLong(11, firstReviewDateOption);
        }
 
        Integer nextReviewDateOption = entity.getNextReviewDateOption();
        if (nextReviewDateOption != null) {
            stmt.bindLong(12, nextReviewDateOption);
        }
 
        Integer numberOfVisitsBeforeNextReview = entity.getNumberOfVisitsBeforeNextReview();
        if (numberOfVisitsBeforeNextReview != null) {
            stmt.bindLong(13, numberOfVisitsBeforeNextReview);
        }
        // Indexes 14 and 15 break the run of nullable Integers with two flags; an index shifted by
        // one here would put a 1 or 0 into a neighbouring option column without any error.
        stmt.bindLong(14, entity.getIsPlanApprovedOnVisitApproval() ? 1L: 0L);
        stmt.bindLong(15, entity.getRequireNewApprovalOnPlanChanges() ? 1L: 0L);
 
        String reviewVisitRequired = entity.getReviewVisitRequired();
        if (reviewVisitRequired != null) {
            stmt.bindString(16, reviewVisitRequired);
        }
 
        String reviewVisitTypeId = entity.getReviewVisitTypeId();
        if (reviewVisitTypeId != null) {
            // reviewVisitTypeId binds with bindString to match its TEXT column, even though the
            // value is an id.
            stmt.bindString(17, reviewVisitTypeId);
        }
 
        Integer buildMethodOption = entity.getBuildMethodOption();
        if (buildMethodOption != null) {
            stmt.bindLong(18, buildMethodOption);
        }
 
        Integer editMethodOption = entity.getEditMethodOption();
        if (editMethodOption != null) {
            stmt.bindLong(19, editMethodOption);
        }
        // Indexes 20 to 30 hold ten plan-change flags and the visit-documentation approval flag,
        // each written as 1 or 0 in the order of ordinals 19 to 29.
        stmt.bindLong(20, entity.getPlanChangeWhenPlanTargetDateChanges() ? 1L: 0L);
        stmt.bindLong(21, entity.getPlanChangeWhenPlanExpirationDateChanges() ? 1L: 0L);
        stmt.bindLong(22, entity.getPlanChangeWhenElementTitleChanges() ? 1L: 0L);
        stmt.bindLong(23, entity.getPlanChangeWhenElementDescriptionChanges() ? 1L: 0L);
        stmt.bindLong(24, entity.getPlanChangeWhenElementStartDateChanges() ? 1L: 0L);
        stmt.bindLong(25, entity.getPlanChangeWhenElementTargetDateChanges() ? 1L: 0L);
        stmt.bindLong(26, entity.getPlanChangeWhenElementEndDateChanges() ? 1L: 0L);
        stmt.bindLong(27, entity.getPlanChangeWhenElementStatusChanges() ? 1L: 0L);
        stmt.bindLong(28, entity.getPlanChangeWhenElementExtendedFieldChanges() ? 1L: 0L);
        stmt.bindLong(29, entity.getPlanChangeWhenDiagnosisCodesChange() ? 1L: 0L);
        stmt.bindLong(30, entity.getApprovalRequiredForVisitDocumentation() ? 1L: 0L);
 
        Integer expirationDaysWarning = entity.getExpirationDaysWarning();
        if (expirationDaysWarning != null) {
            // EXPIRATION_DAYS_WARNING is nullable like the other Integer settings, so a warning of
            // 0 days and no warning at all are stored differently.
            stmt.bindLong(31, expirationDaysWarning);
        }
        stmt.bindLong(32, entity.getInactivateElementByElementStatus() ? 1L: 0L);
        stmt.bindLong(33, entity.getAllowEditOnExpiredPlans() ? 1L: 0L);
        stmt.bindLong(34, entity.getAllowChangesToPlanDatesToExcludeServices() ? 1L: 0L);
        // isDeleted is just another 1 or 0 value here; saving an entity with it set keeps the row
        // in the table.
        stmt.bindLong(35, entity.getIsDeleted() ? 1L: 0L);
 
        Long updatedByEmployeeId = entity.getUpdatedByEmployeeId();
        if (updatedByEmployeeId != null) {
            // Employee ids are Long and may be null; they bind without any conversion.
            stmt.bindLong(36, updatedByEmployeeId);
        }
 
        DateTime dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            // The DateTime passes through dateUpdatedConverter only when non-null, so this
            // converter is never handed null here, and a missing date is stored as NULL.
            stmt.bindLong(37, dateUpdatedConverter.convertToDatabaseValue(dateUpdated));
        }
 
        Long createdByEmployeeId = entity.getCreatedByEmployeeId();
        if (createdByEmployeeId != null) {
            stmt.bindLong(38, createdByEmployeeId);
        }
 
        DateTime dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            // DATE_CREATED is handled like DATE_UPDATED, with its own converter, at index 39.
            stmt.bindLong(39, dateCreatedConverter.convertToDatabaseValue(dateCreated));
        }
        stmt.bindLong(40, entity.getHasReviewCycleRepetition() ? 1L: 0L);
        // The thirteen option values at indexes 41 to 53 are bound without a null check, because
        // their columns are NOT NULL; whatever each getter returns goes straight to its converter,
        // and the converter's result is bound as a long.
        stmt.bindLong(41, allowPlanTargetDateEditAfterClientSigOptionConverter.convertToDatabaseValue(entity.getAllowPlanTargetDateEditAfterClientSigOption()));
        stmt.bindLong(42, allowPlanExpirationDateEditAfterClientSigOptionConverter.convertToDatabaseValue(entity.getAllowPlanExpirationDateEditAfterClientSigOption()));
        stmt.bindLong(43, allowElementTitleEditAfterClientSigOptionConverter.convertToDatabaseValue(entity.getAllowElementTitleEditAfterClientSigOption()));
        stmt.bindLong(44, allowElementDescriptionEditAfterClientSigOptionConverter.convertToDatabaseValue(entity.getAllowElementDescriptionEditAfterClientSigOption()));
        stmt.bindLong(45, allowElementStartDateEditAfterClientSigOptionConverter.convertToDatabaseValue(entity.getAllowElementStartDateEditAfterClientSigOption()));
        stmt.bindLong(46, allowElementTargetDateEditAfterClientSigOptionConverter.convertToDatabaseValue(entity.getAllowElementTargetDateEditAfterClientSigOption()));
        stmt.bindLong(47, allowElementEndDateEditAfterClientSigOptionConverter.convertToDatabaseValue(entity.getAllowElementEndDateEditAfterClientSigOption()));
        stmt.bindLong(48, allowElementStatusEditAfterClientSigOptionConverter.convertToDatabaseValue(entity.getAllowElementStatusEditAfterClientSigOption()));
        stmt.bindLong(49, allowElementGoalEditAfterClientSigOptionConverter.convertToDatabaseValue(entity.getAllowElementGoalEditAfterClientSigOption()));
        stmt.bindLong(50, allowClientPriorityLvlEditAfterClientSigOptionConverter.convertToDatabaseValue(entity.getAllowClientPriorityLvlEditAfterClientSigOption()));
        stmt.bindLong(51, allowEmployeePriorityLvlEditAfterClientSigOptionConverter.convertToDatabaseValue(entity.getAllowEmployeePriorityLvlEditAfterClientSigOption()));
        stmt.bindLong(52, allowElementExtendedFieldEditAfterClientSigOptionConverter.convertToDatabaseValue(entity.getAllowElementExtendedFieldEditAfterClientSigOption()));
        // Index 53 is the last parameter and matches the 53rd column,
        // ALLOW_ADDING_ELEMENTS_AFTER_CLIENT_SIG_OPTION.
        stmt.bindLong(53, allowAddingElementsAfterClientSigOptionConverter.convertToDatabaseValue(entity.getAllowAddingElementsAfterClientSigOption()));
    }

    /**
     * Same binding as the DatabaseStatement overload above, for Android's SQLiteStatement;
     * indexes, null rules and converters match it line for line, so any change to one has to be
     * made in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CrediblePlanRuleSet entity) {
        // Clearing first sets every parameter back to NULL, so only the non-null values bound
        // below reach the row.
        stmt.clearBindings();
 
        Long ruleSetId = entity.getRuleSetId();
        if (ruleSetId != null) {
            // Index 1 is RULE_SET_ID; leaving it unbound lets SQLite choose the id on insert.
            stmt.bindLong(1, ruleSetId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer maximumPlanDurationInDays = entity.getMaximumPlanDurationInDays();
        if (maximumPlanDurationInDays != null) {
            stmt.bindLong(3, maximumPlanDurationInDays);
        }
        // Flags here are written unconditionally, so every insert sets all NOT NULL flag columns
        // and none is left to a column default.
        stmt.bindLong(4, entity.getIsClientSignatureRequiredForApproval() ? 1L: 0L);
 
        Integer allowEditAfterClientSignature = entity.getAllowEditAfterClientSignature();
        if (allowEditAfterClientSignature != null) {
            stmt.bindLong(5, allowEditAfterClientSignature);
        }
        stmt.bindLong(6, entity.getShowSavedSignaturesWhenDocumenting() ? 1L: 0L);
        stmt.bindLong(7, entity.getPlanChangesRequireApproval() ? 1L: 0L);
 
        String reviewCycle = entity.getReviewCycle();
        if (reviewCycle != null) {
            stmt.bindString(8, reviewCycle);
        }
 
        String reviewCycleLabel = entity.getReviewCycleLabel();
        if (reviewCycleLabel != null) {
            stmt.bindString(9, reviewCycleLabel);
        }
 
        Integer maximumDurationDateOption = entity.getMaximumDurationDateOption();
        if (maximumDurationDateOption != null) {
            // Same nullable Integer handling as in the other overload: bound as long when present,
            // left as NULL when absent.
            stmt.bindLong(10, maximumDurationDateOption);
        }
 
        Integer firstReviewDateOption = entity.getFirstReviewDateOption();
        if (firstReviewDateOption != null) {
            stmt.bindLong(11, firstReviewDateOption);
        }
 
        Integer nextReviewDateOption = entity.getNextReviewDateOption();
        if (nextReviewDateOption != null) {
            stmt.bindLong(12, nextReviewDateOption);
        }
 
        Integer numberOfVisitsBeforeNextReview = entity.getNumberOfVisitsBeforeNextReview();
        if (numberOfVisitsBeforeNextReview != null) {
            stmt.bindLong(13, numberOfVisitsBeforeNextReview);
        }
        stmt.bindLong(14, entity.getIsPlanApprovedOnVisitApproval() ? 1L: 0L);
        stmt.bindLong(15, entity.getRequireNewApprovalOnPlanChanges() ? 1L: 0L);
 
        String reviewVisitRequired = entity.getReviewVisitRequired();
        if (reviewVisitRequired != null) {
            stmt.bindString(16, reviewVisitRequired);
        }
 
        String reviewVisitTypeId = entity.getReviewVisitTypeId();
        if (reviewVisitTypeId != null) {
            stmt.bindString(17, reviewVisitTypeId);
        }
 
        Integer buildMethodOption = entity.getBuildMethodOption();
        if (buildMethodOption != null) {
            stmt.bindLong(18, buildMethodOption);
        }
 
        Integer editMethodOption = entity.getEditMethodOption();
        if (editMethodOption != null) {
            stmt.bindLong(19, editMethodOption);
        }
        // The same eleven flags at indexes 20 to 30; their order must track ordinals 19 to 29 in
        // Properties exactly.
        stmt.bindLong(20, entity.getPlanChangeWhenPlanTargetDateChanges() ? 1L: 0L);
        stmt.bindLong(21, entity.getPlanChangeWhenPlanExpirationDateChanges() ? 1L: 0L);
        stmt.bindLong(22, entity.getPlanChangeWhenElementTitleChanges() ? 1L: 0L);
        stmt.bindLong(23, entity.getPlanChangeWhenElementDescriptionChanges() ? 1L: 0L);
        stmt.bindLong(24, entity.getPlanChangeWhenElementStartDateChanges() ? 1L: 0L);
        stmt.bindLong(25, entity.getPlanChangeWhenElementTargetDateChanges() ? 1L: 0L);
        stmt.bindLong(26, entity.getPlanChangeWhenElementEndDateChanges() ? 1L: 0L);
        stmt.bindLong(27, entity.getPlanChangeWhenElementStatusChanges() ? 1L: 0L);
        stmt.bindLong(28, entity.getPlanChangeWhenElementExtendedFieldChanges() ? 1L: 0L);
        stmt.bindLong(29, entity.getPlanChangeWhenDiagnosisCodesChange() ? 1L: 0L);
        stmt.bindLong(30, entity.getApprovalRequiredForVisitDocumentation() ? 1L: 0L);
 
        Integer expirationDaysWarning = entity.getExpirationDaysWarning();
        if (expirationDaysWarning != null) {
            stmt.bindLong(31, expirationDaysWarning);
        }
        stmt.bindLong(32, entity.getInactivateElementByElementStatus() ? 1L: 0L);
        stmt.bindLong(33, entity.getAllowEditOnExpiredPlans() ? 1L: 0L);
        stmt.bindLong(34, entity.getAllowChangesToPlanDatesToExcludeServices() ? 1L: 0L);
        // isDeleted at index 35, ordinal 34, written as 1 or 0 like the flags before it.
        stmt.bindLong(35, entity.getIsDeleted() ? 1L: 0L);
 
        Long updatedByEmployeeId = entity.getUpdatedByEmployeeId();
        if (updatedByEmployeeId != null) {
            stmt.bindLong(36, updatedByEmployeeId);
        }
 
        DateTime dateUpdated = entity.getDateUpdated();
        if (dateUpdated != null) {
            // Converter called only on non-null dates, mirroring the DatabaseStatement overload.
            stmt.bindLong(37, dateUpdatedConverter.convertToDatabaseValue(dateUpdated));
        }
 
        Long createdByEmployeeId = entity.getCreatedByEmployeeId();
        if (createdByEmployeeId != null) {
            stmt.bindLong(38, createdByEmployeeId);
        }
 
        DateTime dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            stmt.bindLong(39, dateCreatedConverter.convertToDatabaseValue(dateCreated));
        }
        stmt.bindLong(40, entity.getHasReviewCycleRepetition() ? 1L: 0L);
        // Option values again go through their converters with no null check, since their columns
        // reject NULL.
        stmt.bindLong(41, allowPlanTargetDateEditAfterClientSigOptionConverter.convertToDatabaseValue(entity.getAllowPlanTargetDateEditAfterClientSigOption()));
        stmt.bindLong(42, allowPlanExpirationDateEditAfterClientSigOptionConverter.convertToDatabaseValue(entity.getAllowPlanExpirationDateEditAfterClientSigOption()));
        stmt.bindLong(43, allowElementTitleEditAfterClientSigOptionConverter.convertToDatabaseValue(entity.getAllowElementTitleEditAfterClientSigOption()));
        stmt.bindLong(44, allowElementDescriptionEditAfterClientSigOptionConverter.convertToDatabaseValue(entity.getAllowElementDescriptionEditAfterClientSigOption()));
        stmt.bindLong(45, allowElementStartDateEditAfterClientSigOptionConverter.convertToDatabaseValue(entity.getAllowElementStartDateEditAfterClientSigOption()));
        stmt.bindLong(46, allowElementTargetDateEditAfterClientSigOptionConverter.convertToDatabaseValue(entity.getAllowElementTargetDateEditAfterClientSigOption()));
        stmt.bindLong(47, allowElementEndDateEditAfterClientSigOptionConverter.convertToDatabaseValue(entity.getAllowElementEndDateEditAfterClientSigOption()));
        stmt.bindLong(48, allowElementStatusEditAfterClientSigOptionConverter.convertToDatabaseValue(entity.getAllowElementStatusEditAfterClientSigOption()));
        stmt.bindLong(49, allowElementGoalEditAfterClientSigOptionConverter.convertToDatabaseValue(entity.getAllowElementGoalEditAfterClientSigOption()));
        stmt.bindLong(50, allowClientPriorityLvlEditAfterClientSigOptionConverter.convertToDatabaseValue(entity.getAllowClientPriorityLvlEditAfterClientSigOption()));
        stmt.bindLong(51, allowEmployeePriorityLvlEditAfterClientSigOptionConverter.convertToDatabaseValue(entity.getAllowEmployeePriorityLvlEditAfterClientSigOption()));
        stmt.bindLong(52, allowElementExtendedFieldEditAfterClientSigOptionConverter.convertToDatabaseValue(entity.getAllowElementExtendedFieldEditAfterClientSigOption()));
        // Final parameter, index 53; a 54th column would need a new bind line in both overloads.
        stmt.bindLong(53, allowAddingElementsAfterClientSigOptionConverter.convertToDatabaseValue(entity.getAllowAddingElementsAfterClientSigOption()));
    }


    /**
     * Reads the key from the row's first column, returning null for a NULL id. offset lets callers
     * read this entity's columns from a wider cursor, such as a join, where they start at offset
     * instead of 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    public CrediblePlanRuleSet readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-arguments constructor; argument k reads cursor
        // column offset + k. Nullable columns are tested with isNull first, so NULL becomes Java
        // null rather than 0. Flags read as a short compared with 0, so a stored 1 gives true.
        // Dates convert only when non-NULL. Option columns use getInt with no null test, as the
        // schema forbids NULL there. Arguments match constructor parameters only by position, and
        // runs of same-typed neighbours such as offsets 19 to 29 would still compile if swapped,
        // crossing values silently.
        CrediblePlanRuleSet entity = new CrediblePlanRuleSet( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ruleSetId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // maximumPlanDurationInDays
            cursor.getShort(offset + 3) != 0, // isClientSignatureRequiredForApproval
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // allowEditAfterClientSignature
            cursor.getShort(offset + 5) != 0, // showSavedSignaturesWhenDocumenting
            cursor.getShort(offset + 6) != 0, // planChangesRequireApproval
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // reviewCycle
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // reviewCycleLabel
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // maximumDurationDateOption
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // firstReviewDateOption
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // nextReviewDateOption
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // numberOfVisitsBeforeNextReview
            cursor.getShort(offset + 13) != 0, // isPlanApprovedOnVisitApproval
            cursor.getShort(offset + 14) != 0, // requireNewApprovalOnPlanChanges
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // reviewVisitRequired
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // reviewVisitTypeId
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // buildMethodOption
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // editMethodOption
            cursor.getShort(offset + 19) != 0, // planChangeWhenPlanTargetDateChanges
            cursor.getShort(offset + 20) != 0, // planChangeWhenPlanExpirationDateChanges
            cursor.getShort(offset + 21) != 0, // planChangeWhenElementTitleChanges
            cursor.getShort(offset + 22) != 0, // planChangeWhenElementDescriptionChanges
            cursor.getShort(offset + 23) != 0, // planChangeWhenElementStartDateChanges
            cursor.getShort(offset + 24) != 0, // planChangeWhenElementTargetDateChanges
            cursor.getShort(offset + 25) != 0, // planChangeWhenElementEndDateChanges
            cursor.getShort(offset + 26) != 0, // planChangeWhenElementStatusChanges
            cursor.getShort(offset + 27) != 0, // planChangeWhenElementExtendedFieldChanges
            cursor.getShort(offset + 28) != 0, // planChangeWhenDiagnosisCodesChange
            cursor.getShort(offset + 29) != 0, // approvalRequiredForVisitDocumentation
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // expirationDaysWarning
            cursor.getShort(offset + 31) != 0, // inactivateElementByElementStatus
            cursor.getShort(offset + 32) != 0, // allowEditOnExpiredPlans
            cursor.getShort(offset + 33) != 0, // allowChangesToPlanDatesToExcludeServices
            cursor.getShort(offset + 34) != 0, // isDeleted
            cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35), // updatedByEmployeeId
            cursor.isNull(offset + 36) ? null : dateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 36)), // dateUpdated
            cursor.isNull(offset + 37) ? null : cursor.getLong(offset + 37), // createdByEmployeeId
            cursor.isNull(offset + 38) ? null : dateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 38)), // dateCreated
            cursor.getShort(offset + 39) != 0, // hasReviewCycleRepetition
            allowPlanTargetDateEditAfterClientSigOptionConverter.convertToEntityProperty(cursor.getInt(offset + 40)), // allowPlanTargetDateEditAfterClientSigOption
            allowPlanExpirationDateEditAfterClientSigOptionConverter.convertToEntityProperty(cursor.getInt(offset + 41)), // allowPlanExpirationDateEditAfterClientSigOption
            allowElementTitleEditAfterClientSigOptionConverter.convertToEntityProperty(cursor.getInt(offset + 42)), // allowElementTitleEditAfterClientSigOption
            allowElementDescriptionEditAfterClientSigOptionConverter.convertToEntityProperty(cursor.getInt(offset + 43)), // allowElementDescriptionEditAfterClientSigOption
            allowElementStartDateEditAfterClientSigOptionConverter.convertToEntityProperty(cursor.getInt(offset + 44)), // allowElementStartDateEditAfterClientSigOption
            allowElementTargetDateEditAfterClientSigOptionConverter.convertToEntityProperty(cursor.getInt(offset + 45)), // allowElementTargetDateEditAfterClientSigOption
            allowElementEndDateEditAfterClientSigOptionConverter.convertToEntityProperty(cursor.getInt(offset + 46)), // allowElementEndDateEditAfterClientSigOption
            allowElementStatusEditAfterClientSigOptionConverter.convertToEntityProperty(cursor.getInt(offset + 47)), // allowElementStatusEditAfterClientSigOption
            allowElementGoalEditAfterClientSigOptionConverter.convertToEntityProperty(cursor.getInt(offset + 48)), // allowElementGoalEditAfterClientSigOption
            allowClientPriorityLvlEditAfterClientSigOptionConverter.convertToEntityProperty(cursor.getInt(offset + 49)), // allowClientPriorityLvlEditAfterClientSigOption
            allowEmployeePriorityLvlEditAfterClientSigOptionConverter.convertToEntityProperty(cursor.getInt(offset + 50)), // allowEmployeePriorityLvlEditAfterClientSigOption
            allowElementExtendedFieldEditAfterClientSigOptionConverter.convertToEntityProperty(cursor.getInt(offset + 51)), // allowElementExtendedFieldEditAfterClientSigOption
            allowAddingElementsAfterClientSigOptionConverter.convertToEntityProperty(cursor.getInt(offset + 52)) // allowAddingElementsAfterClientSigOption
        );
        // A new object is returned on every call; to refresh an object already in memory, the
        // three-argument readEntity below writes into it instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CrediblePlanRuleSet entity, int offset) {
        // Overwrites every field of an existing entity from the row at offset, using the same
        // column positions and conversions as the constructor form; each field is set even when
        // its column is NULL, so no stale value survives a reload.
        entity.setRuleSetId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMaximumPlanDurationInDays(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        // getShort(...) != 0 treats any nonzero stored value as true, not only 1; for example a
        // stored 2 also loads as true.
        entity.setIsClientSignatureRequiredForApproval(cursor.getShort(offset + 3) != 0);
        entity.setAllowEditAfterClientSignature(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setShowSavedSignaturesWhenDocumenting(cursor.getShort(offset + 5) != 0);
        entity.setPlanChangesRequireApproval(cursor.getShort(offset + 6) != 0);
        // A NULL REVIEW_CYCLE sets the field to null rather than leaving the old text in place.
        entity.setReviewCycle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReviewCycleLabel(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMaximumDurationDateOption(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setFirstReviewDateOption(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setNextReviewDateOption(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setNumberOfVisitsBeforeNextReview(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setIsPlanApprovedOnVisitApproval(cursor.getShort(offset + 13) != 0);
        entity.setRequireNewApprovalOnPlanChanges(cursor.getShort(offset + 14) != 0);
        entity.setReviewVisitRequired(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setReviewVisitTypeId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBuildMethodOption(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        // Offsets 17 and 18 are the build and edit method options, nullable Integers read with
        // getInt only after the isNull test.
        entity.setEditMethodOption(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setPlanChangeWhenPlanTargetDateChanges(cursor.getShort(offset + 19) != 0);
        entity.setPlanChangeWhenPlanExpirationDateChanges(cursor.getShort(offset + 20) != 0);
        entity.setPlanChangeWhenElementTitleChanges(cursor.getShort(offset + 21) != 0);
        entity.setPlanChangeWhenElementDescriptionChanges(cursor.getShort(offset + 22) != 0);
        entity.setPlanChangeWhenElementStartDateChanges(cursor.getShort(offset + 23) != 0);
        entity.setPlanChangeWhenElementTargetDateChanges(cursor.getShort(offset + 24) != 0);
        entity.setPlanChangeWhenElementEndDateChanges(cursor.getShort(offset + 25) != 0);
        entity.setPlanChangeWhenElementStatusChanges(cursor.getShort(offset + 26) != 0);
        entity.setPlanChangeWhenElementExtendedFieldChanges(cursor.getShort(offset + 27) != 0);
        entity.setPlanChangeWhenDiagnosisCodesChange(cursor.getShort(offset + 28) != 0);
        entity.setApprovalRequiredForVisitDocumentation(cursor.getShort(offset + 29) != 0);
        // A NULL EXPIRATION_DAYS_WARNING loads as null; a stored 0 loads as 0.
        entity.setExpirationDaysWarning(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setInactivateElementByElementStatus(cursor.getShort(offset + 31) != 0);
        entity.setAllowEditOnExpiredPlans(cursor.getShort(offset + 32) != 0);
        entity.setAllowChangesToPlanDatesToExcludeServices(cursor.getShort(offset + 33) != 0);
        // A row whose IS_DELETED is 1 loads like any other; the flag simply comes through as true.
        entity.setIsDeleted(cursor.getShort(offset + 34) != 0);
        entity.setUpdatedByEmployeeId(cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35));
        // NULL in DATE_UPDATED skips the converter and sets null; otherwise the stored long is
        // turned back into a DateTime.
        entity.setDateUpdated(cursor.isNull(offset + 36) ? null : dateUpdatedConverter.convertToEntityProperty(cursor.getLong(offset + 36)));
        entity.setCreatedByEmployeeId(cursor.isNull(offset + 37) ? null : cursor.getLong(offset + 37));
        // DATE_CREATED at offset 38 is read the same way with its own converter.
        entity.setDateCreated(cursor.isNull(offset + 38) ? null : dateCreatedConverter.convertToEntityProperty(cursor.getLong(offset + 38)));
        entity.setHasReviewCycleRepetition(cursor.getShort(offset + 39) != 0);
        // Option columns are read as int and converted straight to entity values; since they are
        // NOT NULL in the table built by createTable, getInt does not meet NULL here.
        entity.setAllowPlanTargetDateEditAfterClientSigOption(allowPlanTargetDateEditAfterClientSigOptionConverter.convertToEntityProperty(cursor.getInt(offset + 40)));
        entity.setAllowPlanExpirationDateEditAfterClientSigOption(allowPlanExpirationDateEditAfterClientSigOptionConverter.convertToEntityProperty(cursor.getInt(offset + 41)));
        entity.setAllowElementTitleEditAfterClientSigOption(allowElementTitleEditAfterClientSigOptionConverter.convertToEntityProperty(cursor.getInt(offset + 42)));
        entity.setAllowElementDescriptionEditAfterClientSigOption(allowElementDescriptionEditAfterClientSigOptionConverter.convertToEntityProperty(cursor.getInt(offset + 43)));
        entity.setAllowElementStartDateEditAfterClientSigOption(allowElementStartDateEditAfterClientSigOptionConverter.convertToEntityProperty(cursor.getInt(offset + 44)));
        entity.setAllowElementTargetDateEditAfterClientSigOption(allowElementTargetDateEditAfterClientSigOptionConverter.convertToEntityProperty(cursor.getInt(offset + 45)));
        entity.setAllowElementEndDateEditAfterClientSigOption(allowElementEndDateEditAfterClientSigOptionConverter.convertToEntityProperty(cursor.getInt(offset + 46)));
        entity.setAllowElementStatusEditAfterClientSigOption(allowElementStatusEditAfterClientSigOptionConverter.convertToEntityProperty(cursor.getInt(offset + 47)));
        entity.setAllowElementGoalEditAfterClientSigOption(allowElementGoalEditAfterClientSigOptionConverter.convertToEntityProperty(cursor.getInt(offset + 48)));
        entity.setAllowClientPriorityLvlEditAfterClientSigOption(allowClientPriorityLvlEditAfterClientSigOptionConverter.convertToEntityProperty(cursor.getInt(offset + 49)));
        entity.setAllowEmployeePriorityLvlEditAfterClientSigOption(allowEmployeePriorityLvlEditAfterClientSigOptionConverter.convertToEntityProperty(cursor.getInt(offset + 50)));
        entity.setAllowElementExtendedFieldEditAfterClientSigOption(allowElementExtendedFieldEditAfterClientSigOptionConverter.convertToEntityProperty(cursor.getInt(offset + 51)));
        // Offset 52 is the last column; the setters here must cover the same 53 columns as the
        // constructor form.
        entity.setAllowAddingElementsAfterClientSigOption(allowAddingElementsAfterClientSigOptionConverter.convertToEntityProperty(cursor.getInt(offset + 52)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CrediblePlanRuleSet entity, long rowId) {
        // Receives the row id SQLite assigned to an insert and stores it in ruleSetId, so getKey
        // and hasKey now see the saved entity and a later save updates this row rather than adding
        // another. For example, inserting with a null id into a new table gives rowId 1, which
        // becomes ruleSetId 1.
        entity.setRuleSetId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CrediblePlanRuleSet entity) {
        // A null entity yields a null key instead of an exception; otherwise the id is returned as
        // is, and it is still null for an entity that has not been inserted.
        if(entity != null) {
            return entity.getRuleSetId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CrediblePlanRuleSet entity) {
        // True once ruleSetId is set, whether by an insert, a load or the caller. Unlike getKey,
        // entity is read without a null test, so callers must pass a non-null entity.
        return entity.getRuleSetId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports CrediblePlanRuleSet entities to AbstractDao as changeable after they are stored;
        // the RULE_SET_ID key, set by a load or by updateKeyAfterInsert, is what ties an entity to
        // its row.
        return true;
    }
    
}
