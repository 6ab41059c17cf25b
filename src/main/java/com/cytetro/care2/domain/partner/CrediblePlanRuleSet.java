/*
 * A plan rule set record that holds plan and plan-element settings, with nested enums for option
 * codes. Most settings are stored as booleans, boxed Integers or Strings; thirteen per-item
 * edit-after-client-signature settings use YesNoSignatureOption instead.
 * YesNoSignatureOptionConverter is a greenDAO PropertyConverter that maps those enums to and from
 * an integer column: from() decodes the integer and the private value field encodes it. Equality,
 * hashing and the IEntity id all depend on ruleSetId alone, so that id acts as the object's
 * identity in hashed collections. Gson's SerializedName fixes one field's JSON key.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.joda.time.DateTime;

/**
 * Apart from the three constructors, every member is a nested type, a field, an identity method or
 * a plain accessor; no setting is checked against another when it is assigned.
 */
public class CrediblePlanRuleSet implements IEntity {
    /**
     * Names plan-level targets (target and end date), component-level targets (title, dates,
     * status, goal, description, both priority levels, extended field value) and adding or
     * removing a component, with NONE as a constant that names no field. The constants carry no
     * data, so ordinal() and name() are their only built-in identity.
     */
    public enum Field {
        PLAN_TARGET_DATE,
        PLAN_END_DATE,
        COMPONENT_TITLE,
        COMPONENT_START_DATE,
        COMPONENT_TARGET_DATE,
        COMPONENT_END_DATE,
        COMPONENT_STATUS,
        COMPONENT_GOAL,
        COMPONENT_DESCRIPTION,
        COMPONENT_EMPLOYEE_PRIORITY,
        COMPONENT_CLIENT_PRIORITY,
        EXTENDED_FIELD_VALUE,
        ADD_REMOVE_COMPONENT,
        NONE
    }

    /**
     * Each constant pairs an integer code with a compact key and a display label, and
     * NOT_IMPLEMENTED takes -1 below the codes 0 to 2. Unlike YesNoSignatureOption, this enum has
     * no lookup from an integer.
     */
    public enum DatesOption {
        NOT_IMPLEMENTED(-1, "NotImplemented", "Not Implemented"),
        START_DATE(0, "StartDate", "Start Date"),
        APPROVAL_DATE(1, "ApprovalDate", "Approval Date"),
        CLIENT_SIGNATURE_DATE(2, "ClientSignatureDate", "Client Signature Date");

        /**
         * The name field is separate from Enum.name(): for START_DATE, getName() gives the compact
         * key "StartDate", while name() gives the constant identifier "START_DATE".
         */
        private int value;
        private String name;
        private String text;

        /**
         * Enum constructors run once per constant, when the enum class is initialised, and the
         * fields are not reassigned after that.
         */
        DatesOption(int value, String name, String text) {
            this.value = value;
            this.name = name;
            this.text = text;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returns the compact key from the constant's declaration, not the Java identifier that
         * Enum.name() returns.
         */
        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Uses the same three-part layout as DatesOption: integer code, compact key and display label,
     * with -1 for NOT_IMPLEMENTED and 0 to 2 for the real choices.
     */
    public enum BuildMethodsOption {
        NOT_IMPLEMENTED(-1, "NotImplemented", "Not Implemented"),
        NAV_BAR(0, "Navbar", "Navbar"),
        FORM(1, "Form", "Form"),
        BOTH(2, "Both", "Both");

        private int value;
        private String name;
        private String text;

        BuildMethodsOption(int value, String name, String text) {
            this.value = value;
            this.name = name;
            this.text = text;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Gives the integer codes stored for each per-item edit-after-client-signature setting. The
     * codes are read through from() and written through the converter's access to value. The Java
     * declaration order is not used for persistence, so the codes survive reordering, but changing
     * a code changes what stored rows decode to.
     */
    public enum YesNoSignatureOption {
        /**
         * Holds -1, the code for a setting that is not implemented, and is also the result from()
         * gives for any integer it does not recognise.
         */
        NOT_IMPLEMENTED(-1, "NotImplemented", "Not Implemented"),
        NO(0, "No", "No"),
        YES_KEEP_SIGNATURE(1, "YesAndKeepSignature", "Yes & keep signature"),
        YES_REMOVE_SIGNATURE(2, "YesAndRemoveSignature", "Yes & remove signature");

        private int value;
        private String name;
        private String text;

        YesNoSignatureOption(int value, String name, String text) {
            this.value = value;
            this.name = name;
            this.text = text;
        }

        /**
         * Gives the same integer that YesNoSignatureOptionConverter writes to the database column.
         */
        public int getValue() { return value; }

        /**
         * Like the other enums, this returns the compact key, such as "YesAndKeepSignature",
         * rather than the identifier "YES_KEEP_SIGNATURE".
         */
        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }

        /**
         * Decodes a stored integer code with a switch, so it does not depend on ordinal(). Only 0,
         * 1 and 2 map to real choices; for example, from(7) and from(-5) both return
         * NOT_IMPLEMENTED.
         */
        public static YesNoSignatureOption from(int i) {
            switch (i) {
                case 0:
                    return NO;
                case 1:
                    return YES_KEEP_SIGNATURE;
                case 2:
                    return YES_REMOVE_SIGNATURE;
                // Listing -1 next to default documents its meaning; the result is the same as for
                // any unknown code.
                case -1:
                default:
                    return NOT_IMPLEMENTED;
            }
        }
    }

    /**
     * greenDAO calls this converter to move YesNoSignatureOption properties between entity objects
     * and an Integer column. The mapping loses information for unknown codes: a stored 7 is read
     * as NOT_IMPLEMENTED, and saving it again writes -1.
     */
    public static class YesNoSignatureOptionConverter implements PropertyConverter<YesNoSignatureOption, Integer> {
        @Override
        public YesNoSignatureOption convertToEntityProperty(Integer databaseValue) {
            // The boxed databaseValue is unboxed to fit from()'s int parameter, so a null column
            // value would throw NullPointerException at this point rather than map to
            // NOT_IMPLEMENTED.
            return YesNoSignatureOption.from(databaseValue);
        }

        @Override
        public Integer convertToDatabaseValue(YesNoSignatureOption entityProperty) {
            // Reads the enum's private value field directly, which Java permits because both types
            // are nested in the same top-level class. The result is the same as getValue(). A null
            // entityProperty would throw NullPointerException here.
            return entityProperty.value;
        }
    }

    /**
     * Holds the identity used by equals, hashCode and getEntityId. While it is null, the instance
     * equals only itself and hashes to 0.
     */
    private Long ruleSetId;

    private String name;
    /**
     * Boxed Integer settings such as this one stay null until they are assigned, unlike the
     * primitive booleans, which default to false. Code that unboxes one of them must handle null.
     */
    private Integer maximumPlanDurationInDays;
    private boolean isClientSignatureRequiredForApproval;
    /**
     * Stored as a raw Integer, while the thirteen per-item edit-after-signature fields below use
     * YesNoSignatureOption. This class does not convert between the two forms.
     */
    private Integer allowEditAfterClientSignature;
    private boolean showSavedSignaturesWhenDocumenting;
    private boolean planChangesRequireApproval;
    /**
     * The review cycle and its label are kept as free Strings, and nothing in this class parses or
     * validates them.
     */
    private String reviewCycle;
    private String reviewCycleLabel;
    /**
     * These three date options are stored as raw Integers, not DatesOption constants. Because
     * DatesOption has no from(), any mapping from these numbers has to compare against getValue().
     */
    private Integer maximumDurationDateOption;
    private Integer firstReviewDateOption;
    private Integer nextReviewDateOption;
    private Integer numberOfVisitsBeforeNextReview;
    private boolean isPlanApprovedOnVisitApproval;
    private boolean requireNewApprovalOnPlanChanges;
    private String reviewVisitRequired;
    private String reviewVisitTypeId;
    /**
     * The build and edit method options are raw Integers; their numbers line up with
     * BuildMethodsOption.getValue() only if callers keep them in step, since no conversion is done
     * here.
     */
    private Integer buildMethodOption;
    private Integer editMethodOption;
    /**
     * These ten booleans cover plan-level dates, per-element fields and diagnosis codes, and each
     * one defaults to false when not assigned.
     */
    private boolean planChangeWhenPlanTargetDateChanges;
    private boolean planChangeWhenPlanExpirationDateChanges;
    private boolean planChangeWhenElementTitleChanges;
    private boolean planChangeWhenElementDescriptionChanges;
    private boolean planChangeWhenElementStartDateChanges;
    private boolean planChangeWhenElementTargetDateChanges;
    private boolean planChangeWhenElementEndDateChanges;
    private boolean planChangeWhenElementStatusChanges;
    private boolean planChangeWhenElementExtendedFieldChanges;
    private boolean planChangeWhenDiagnosisCodesChange;
    private boolean approvalRequiredForVisitDocumentation;
    private Integer expirationDaysWarning;
    private boolean inactivateElementByElementStatus;
    private boolean allowEditOnExpiredPlans;

    /**
     * Gson reads and writes this field under the key with a lowercase "to". Renaming the Java
     * field leaves the JSON key unchanged, while editing the annotation changes which incoming key
     * fills the field.
     */
    @SerializedName("allowChangestoPlanDatesToExcludeServices")
    private boolean allowChangesToPlanDatesToExcludeServices;

    /**
     * The deletion flag is a plain field and has no effect on equals, hashCode or getEntityId, so
     * a rule set marked deleted still matches another instance that has the same ruleSetId.
     */
    private boolean isDeleted;
    /**
     * The audit fields keep employee ids and Joda DateTime stamps as given; this class never fills
     * or updates them itself.
     */
    private Long updatedByEmployeeId;
    private DateTime dateUpdated;
    private Long createdByEmployeeId;
    private DateTime dateCreated;
    private boolean hasReviewCycleRepetition;

    /**
     * Each of these thirteen fields is null until it is assigned; none starts as NOT_IMPLEMENTED.
     * The converter expects non-null values when writing.
     */
    private YesNoSignatureOption allowPlanTargetDateEditAfterClientSigOption;

    private YesNoSignatureOption allowPlanExpirationDateEditAfterClientSigOption;

    private YesNoSignatureOption allowElementTitleEditAfterClientSigOption;

    private YesNoSignatureOption allowElementDescriptionEditAfterClientSigOption;

    private YesNoSignatureOption allowElementStartDateEditAfterClientSigOption;

    private YesNoSignatureOption allowElementTargetDateEditAfterClientSigOption;

    private YesNoSignatureOption allowElementEndDateEditAfterClientSigOption;

    private YesNoSignatureOption allowElementStatusEditAfterClientSigOption;

    private YesNoSignatureOption allowElementGoalEditAfterClientSigOption;

    private YesNoSignatureOption allowClientPriorityLvlEditAfterClientSigOption;

    private YesNoSignatureOption allowEmployeePriorityLvlEditAfterClientSigOption;

    private YesNoSignatureOption allowElementExtendedFieldEditAfterClientSigOption;

    private YesNoSignatureOption allowAddingElementsAfterClientSigOption;

    /**
     * Leaves every reference-typed field null and every boolean false, so getEntityId returns 0
     * and equals falls back to identity until an id is set.
     */
    public CrediblePlanRuleSet() {
    }

    /**
     * Gives an instance whose equality and hash depend only on this id, which makes it usable as a
     * lookup key for a stored rule set with the same id. Every other setting stays at its default.
     */
    public CrediblePlanRuleSet(Long ruleSetId) {
        this.ruleSetId = ruleSetId;
    }

    /**
     * The parameters follow the field declaration order exactly. Many neighbouring parameters
     * share a type (runs of booleans, Integers and YesNoSignatureOption values), so swapping two
     * still compiles; any field added or reordered has to be changed here, in the assignments and
     * at every call site in step.
     */
    public CrediblePlanRuleSet(
            Long ruleSetId, String name, Integer maximumPlanDurationInDays,
            boolean isClientSignatureRequiredForApproval, Integer allowEditAfterClientSignature,
            boolean showSavedSignaturesWhenDocumenting, boolean planChangesRequireApproval,
               String reviewCycle, String reviewCycleLabel, Integer maximumDurationDateOption,
               Integer firstReviewDateOption, Integer nextReviewDateOption,
               Integer numberOfVisitsBeforeNextReview, boolean isPlanApprovedOnVisitApproval,
               boolean requireNewApprovalOnPlanChanges, String reviewVisitRequired,
               String reviewVisitTypeId, Integer buildMethodOption, Integer editMethodOption,
               boolean planChangeWhenPlanTargetDateChanges,
               boolean planChangeWhenPlanExpirationDateChanges,
               boolean planChangeWhenElementTitleChanges,
               boolean planChangeWhenElementDescriptionChanges,
               boolean planChangeWhenElementStartDateChanges,
               boolean planChangeWhenElementTargetDateChanges,
               boolean planChangeWhenElementEndDateChanges,
               boolean planChangeWhenElementStatusChanges,
               boolean planChangeWhenElementExtendedFieldChanges,
               boolean planChangeWhenDiagnosisCodesChange, boolean approvalRequiredForVisitDocumentation,
               Integer expirationDaysWarning, boolean inactivateElementByElementStatus,
               boolean allowEditOnExpiredPlans,
               boolean allowChangesToPlanDatesToExcludeServices,
               boolean isDeleted,
               Long updatedByEmployeeId, DateTime dateUpdated, Long createdByEmployeeId,
               DateTime dateCreated, boolean hasReviewCycleRepetition,
               YesNoSignatureOption allowPlanTargetDateEditAfterClientSigOption,
               YesNoSignatureOption allowPlanExpirationDateEditAfterClientSigOption,
               YesNoSignatureOption allowElementTitleEditAfterClientSigOption,
               YesNoSignatureOption allowElementDescriptionEditAfterClientSigOption,
               YesNoSignatureOption allowElementStartDateEditAfterClientSigOption,
               YesNoSignatureOption allowElementTargetDateEditAfterClientSigOption,
               YesNoSignatureOption allowElementEndDateEditAfterClientSigOption,
               YesNoSignatureOption allowElementStatusEditAfterClientSigOption,
               YesNoSignatureOption allowElementGoalEditAfterClientSigOption,
               YesNoSignatureOption allowClientPriorityLvlEditAfterClientSigOption,
               YesNoSignatureOption allowEmployeePriorityLvlEditAfterClientSigOption,
               YesNoSignatureOption allowElementExtendedFieldEditAfterClientSigOption,
               YesNoSignatureOption allowAddingElementsAfterClientSigOption) {
        // The values are assigned as given, with no null checks or range checks, so a null Integer
        // or option passes straight through into the field.
        this.ruleSetId = ruleSetId;
        this.name = name;
        this.maximumPlanDurationInDays = maximumPlanDurationInDays;
        this.isClientSignatureRequiredForApproval = isClientSignatureRequiredForApproval;
        this.allowEditAfterClientSignature = allowEditAfterClientSignature;
        this.showSavedSignaturesWhenDocumenting = showSavedSignaturesWhenDocumenting;
        this.planChangesRequireApproval = planChangesRequireApproval;
        this.reviewCycle = reviewCycle;
        this.reviewCycleLabel = reviewCycleLabel;
        this.maximumDurationDateOption = maximumDurationDateOption;
        this.firstReviewDateOption = firstReviewDateOption;
        this.nextReviewDateOption = nextReviewDateOption;
        this.numberOfVisitsBeforeNextReview = numberOfVisitsBeforeNextReview;
        this.isPlanApprovedOnVisitApproval = isPlanApprovedOnVisitApproval;
        this.requireNewApprovalOnPlanChanges = requireNewApprovalOnPlanChanges;
        this.reviewVisitRequired = reviewVisitRequired;
        this.reviewVisitTypeId = reviewVisitTypeId;
        this.buildMethodOption = buildMethodOption;
        this.editMethodOption = editMethodOption;
        this.planChangeWhenPlanTargetDateChanges = planChangeWhenPlanTargetDateChanges;
        this.planChangeWhenPlanExpirationDateChanges = planChangeWhenPlanExpirationDateChanges;
        this.planChangeWhenElementTitleChanges = planChangeWhenElementTitleChanges;
        this.planChangeWhenElementDescriptionChanges = planChangeWhenElementDescriptionChanges;
        this.planChangeWhenElementStartDateChanges = planChangeWhenElementStartDateChanges;
        this.planChangeWhenElementTargetDateChanges = planChangeWhenElementTargetDateChanges;
        this.planChangeWhenElementEndDateChanges = planChangeWhenElementEndDateChanges;
        this.planChangeWhenElementStatusChanges = planChangeWhenElementStatusChanges;
        this.planChangeWhenElementExtendedFieldChanges = planChangeWhenElementExtendedFieldChanges;
        this.planChangeWhenDiagnosisCodesChange = planChangeWhenDiagnosisCodesChange;
        this.approvalRequiredForVisitDocumentation = approvalRequiredForVisitDocumentation;
        this.expirationDaysWarning = expirationDaysWarning;
        this.inactivateElementByElementStatus = inactivateElementByElementStatus;
        this.allowEditOnExpiredPlans = allowEditOnExpiredPlans;
        this.allowChangesToPlanDatesToExcludeServices = allowChangesToPlanDatesToExcludeServices;
        this.isDeleted = isDeleted;
        this.updatedByEmployeeId = updatedByEmployeeId;
        this.dateUpdated = dateUpdated;
        this.createdByEmployeeId = createdByEmployeeId;
        this.dateCreated = dateCreated;
        this.hasReviewCycleRepetition = hasReviewCycleRepetition;
        this.allowPlanTargetDateEditAfterClientSigOption = allowPlanTargetDateEditAfterClientSigOption;
        this.allowPlanExpirationDateEditAfterClientSigOption = allowPlanExpirationDateEditAfterClientSigOption;
        this.allowElementTitleEditAfterClientSigOption = allowElementTitleEditAfterClientSigOption;
        this.allowElementDescriptionEditAfterClientSigOption = allowElementDescriptionEditAfterClientSigOption;
        this.allowElementStartDateEditAfterClientSigOption = allowElementStartDateEditAfterClientSigOption;
        this.allowElementTargetDateEditAfterClientSigOption = allowElementTargetDateEditAfterClientSigOption;
        this.allowElementEndDateEditAfterClientSigOption = allowElementEndDateEditAfterClientSigOption;
        this.allowElementStatusEditAfterClientSigOption = allowElementStatusEditAfterClientSigOption;
        this.allowElementGoalEditAfterClientSigOption = allowElementGoalEditAfterClientSigOption;
        this.allowClientPriorityLvlEditAfterClientSigOption = allowClientPriorityLvlEditAfterClientSigOption;
        this.allowEmployeePriorityLvlEditAfterClientSigOption = allowEmployeePriorityLvlEditAfterClientSigOption;
        this.allowElementExtendedFieldEditAfterClientSigOption = allowElementExtendedFieldEditAfterClientSigOption;
        this.allowAddingElementsAfterClientSigOption = allowAddingElementsAfterClientSigOption;
    }

    /**
     * IEntity interface implementation ---------------------
     */
    @Override
    public long getEntityId() {
        // Maps a missing id to 0, so an unsaved rule set and one stored with id 0 both report 0
        // here, while equals still tells them apart: a null id matches only itself.
        return ruleSetId == null ? 0 : ruleSetId;
    }

    /**
     * Because equality follows only ruleSetId, changing that id on an instance already held in a
     * HashSet or used as a HashMap key leaves it filed under its old hash, so lookups then miss
     * it.
     */
    @Override
    public boolean equals(Object other) {
        // Two rule sets are equal when they share a non-null ruleSetId; one without an id equals
        // only itself. Every other setting is
        // ignored, so an edited copy still matches the stored instance in sets and maps.
        return this == other || (ruleSetId != null && other instanceof CrediblePlanRuleSet
                && ruleSetId.equals(((CrediblePlanRuleSet)other).ruleSetId));
    }

    @Override
    public int hashCode() {
        // Returning 0 for a null id fits equals, because an instance without an id equals only
        // itself, so any constant hash is valid.
        if (ruleSetId == null) {
            return 0;
        }
        // Folds the 64-bit id into 32 bits by XORing its high half into its low half, the same
        // formula as Long.hashCode. For example, 42 gives 42, and 4294967296 (2^32) gives 1
        // because only its high half is set. An id of -1 gives 0, the same hash as a null id.
        return (int)(ruleSetId ^ (ruleSetId >>> 32));
    }

    //region Getter and Setters
    public Long getRuleSetId() { return this.ruleSetId;    }

    /**
     * Changing the id changes both equality and hash code; see the note on equals about instances
     * already stored in hashed collections.
     */
    public void setRuleSetId(Long ruleSetId) { this.ruleSetId = ruleSetId;    }

    public String getName() { return this.name;    }

    public void setName(String name) { this.name = name;    }

    /**
     * Returns the boxed value, which may be null; unboxing it to int without a check would throw
     * NullPointerException.
     */
    public Integer getMaximumPlanDurationInDays() { return this.maximumPlanDurationInDays;    }

    public void setMaximumPlanDurationInDays(Integer maximumPlanDurationInDays) { this.maximumPlanDurationInDays = maximumPlanDurationInDays;    }

    /**
     * Boolean accessors keep the field's "is" prefix after "get", such as
     * getIsClientSignatureRequiredForApproval, and their setters keep the same pattern.
     */
    public boolean getIsClientSignatureRequiredForApproval() {
        return this.isClientSignatureRequiredForApproval;
    }

    public void setIsClientSignatureRequiredForApproval(boolean isClientSignatureRequiredForApproval) {
        this.isClientSignatureRequiredForApproval = isClientSignatureRequiredForApproval;
    }

    /**
     * Returns the raw Integer code, which may be null; it is not converted to
     * YesNoSignatureOption.
     */
    public Integer getAllowEditAfterClientSignature() { return this.allowEditAfterClientSignature;    }

    public void setAllowEditAfterClientSignature(Integer allowEditAfterClientSignature) { this.allowEditAfterClientSignature = allowEditAfterClientSignature;    }

    public boolean getShowSavedSignaturesWhenDocumenting() {
        return this.showSavedSignaturesWhenDocumenting;
    }

    public void setShowSavedSignaturesWhenDocumenting(boolean showSavedSignaturesWhenDocumenting) {
        this.showSavedSignaturesWhenDocumenting = showSavedSignaturesWhenDocumenting;
    }

    public boolean getPlanChangesRequireApproval() {
        return this.planChangesRequireApproval;
    }

    public void setPlanChangesRequireApproval(boolean planChangesRequireApproval) {
        this.planChangesRequireApproval = planChangesRequireApproval;
    }

    public String getReviewCycle() { return this.reviewCycle;    }

    public void setReviewCycle(String reviewCycle) { this.reviewCycle = reviewCycle;    }

    public String getReviewCycleLabel() { return this.reviewCycleLabel;    }

    public void setReviewCycleLabel(String reviewCycleLabel) { this.reviewCycleLabel = reviewCycleLabel;    }

    /**
     * The three date-option getters return the stored Integers as they are; turning one into a
     * DatesOption means comparing it with each constant's getValue().
     */
    public Integer getMaximumDurationDateOption() { return this.maximumDurationDateOption;    }

    public void setMaximumDurationDateOption(Integer maximumDurationDateOption) { this.maximumDurationDateOption = maximumDurationDateOption;    }

    public Integer getFirstReviewDateOption() { return this.firstReviewDateOption;    }

    public void setFirstReviewDateOption(Integer firstReviewDateOption) { this.firstReviewDateOption = firstReviewDateOption;    }

    public Integer getNextReviewDateOption() { return this.nextReviewDateOption;    }

    public void setNextReviewDateOption(Integer nextReviewDateOption) { this.nextReviewDateOption = nextReviewDateOption;    }

    public Integer getNumberOfVisitsBeforeNextReview() { return this.numberOfVisitsBeforeNextReview;    }

    /**
     * Accepts null and negative values alike; no minimum visit count is enforced here.
     */
    public void setNumberOfVisitsBeforeNextReview(Integer numberOfVisitsBeforeNextReview) {
        this.numberOfVisitsBeforeNextReview = numberOfVisitsBeforeNextReview;
    }

    public boolean getIsPlanApprovedOnVisitApproval() { return this.isPlanApprovedOnVisitApproval;    }

    public void setIsPlanApprovedOnVisitApproval(boolean isPlanApprovedOnVisitApproval) {
        this.isPlanApprovedOnVisitApproval = isPlanApprovedOnVisitApproval;
    }

    public boolean getRequireNewApprovalOnPlanChanges() {
        return this.requireNewApprovalOnPlanChanges;
    }

    public void setRequireNewApprovalOnPlanChanges(boolean requireNewApprovalOnPlanChanges) {
        this.requireNewApprovalOnPlanChanges = requireNewApprovalOnPlanChanges;
    }

    public String getReviewVisitRequired() { return this.reviewVisitRequired;    }

    public void setReviewVisitRequired(String reviewVisitRequired) { this.reviewVisitRequired = reviewVisitRequired;    }

    public String getReviewVisitTypeId() { return this.reviewVisitTypeId;    }

    public void setReviewVisitTypeId(String reviewVisitTypeId) { this.reviewVisitTypeId = reviewVisitTypeId;    }

    /**
     * Returns the raw code; it is not decoded into BuildMethodsOption.
     */
    public Integer getBuildMethodOption() { return this.buildMethodOption;    }

    public void setBuildMethodOption(Integer buildMethodOption) { this.buildMethodOption = buildMethodOption;    }

    public Integer getEditMethodOption() { return this.editMethodOption;    }

    public void setEditMethodOption(Integer editMethodOption) { this.editMethodOption = editMethodOption;    }

    /**
     * Each of the ten plan-change flags has its own getter and setter pair; none of them reads or
     * changes any other flag.
     */
    public boolean getPlanChangeWhenPlanTargetDateChanges() {
        return this.planChangeWhenPlanTargetDateChanges;
    }

    public void setPlanChangeWhenPlanTargetDateChanges(boolean planChangeWhenPlanTargetDateChanges) {
        this.planChangeWhenPlanTargetDateChanges = planChangeWhenPlanTargetDateChanges;
    }

    public boolean getPlanChangeWhenPlanExpirationDateChanges() {
        return this.planChangeWhenPlanExpirationDateChanges;
    }

    public void setPlanChangeWhenPlanExpirationDateChanges(boolean planChangeWhenPlanExpirationDateChanges) {
        this.planChangeWhenPlanExpirationDateChanges = planChangeWhenPlanExpirationDateChanges;
    }

    public boolean getPlanChangeWhenElementTitleChanges() {
        return this.planChangeWhenElementTitleChanges;
    }

    public void setPlanChangeWhenElementTitleChanges(boolean planChangeWhenElementTitleChanges) {
        this.planChangeWhenElementTitleChanges = planChangeWhenElementTitleChanges;
    }

    public boolean getPlanChangeWhenElementDescriptionChanges() {
        return this.planChangeWhenElementDescriptionChanges;
    }

    public void setPlanChangeWhenElementDescriptionChanges(
            boolean planChangeWhenElementDescriptionChanges) {
        this.planChangeWhenElementDescriptionChanges = planChangeWhenElementDescriptionChanges;
    }

    public boolean getPlanChangeWhenElementStartDateChanges() {
        return this.planChangeWhenElementStartDateChanges;
    }

    public void setPlanChangeWhenElementStartDateChanges(boolean planChangeWhenElementStartDateChanges) {
        this.planChangeWhenElementStartDateChanges = planChangeWhenElementStartDateChanges;
    }

    public boolean getPlanChangeWhenElementTargetDateChanges() {
        return this.planChangeWhenElementTargetDateChanges;
    }

    public void setPlanChangeWhenElementTargetDateChanges(
            boolean planChangeWhenElementTargetDateChanges) {
        this.planChangeWhenElementTargetDateChanges = planChangeWhenElementTargetDateChanges;
    }

    public boolean getPlanChangeWhenElementEndDateChanges() {
        return this.planChangeWhenElementEndDateChanges;
    }

    public void setPlanChangeWhenElementEndDateChanges(boolean planChangeWhenElementEndDateChanges) {
        this.planChangeWhenElementEndDateChanges = planChangeWhenElementEndDateChanges;
    }

    public boolean getPlanChangeWhenElementStatusChanges() {
        return this.planChangeWhenElementStatusChanges;
    }

    public void setPlanChangeWhenElementStatusChanges(boolean planChangeWhenElementStatusChanges) {
        this.planChangeWhenElementStatusChanges = planChangeWhenElementStatusChanges;
    }

    public boolean getPlanChangeWhenElementExtendedFieldChanges() {
        return this.planChangeWhenElementExtendedFieldChanges;
    }

    public void setPlanChangeWhenElementExtendedFieldChanges(
            boolean planChangeWhenElementExtendedFieldChanges) {
        this.planChangeWhenElementExtendedFieldChanges = planChangeWhenElementExtendedFieldChanges;
    }

    public boolean getPlanChangeWhenDiagnosisCodesChange() {
        return this.planChangeWhenDiagnosisCodesChange;
    }

    public void setPlanChangeWhenDiagnosisCodesChange(boolean planChangeWhenDiagnosisCodesChange) {
        this.planChangeWhenDiagnosisCodesChange = planChangeWhenDiagnosisCodesChange;
    }

    public boolean getApprovalRequiredForVisitDocumentation() {
        return this.approvalRequiredForVisitDocumentation;
    }

    public void setApprovalRequiredForVisitDocumentation(
            boolean approvalRequiredForVisitDocumentation) {
        this.approvalRequiredForVisitDocumentation = approvalRequiredForVisitDocumentation;
    }

    public Integer getExpirationDaysWarning() { return this.expirationDaysWarning;    }

    public void setExpirationDaysWarning(Integer expirationDaysWarning) { this.expirationDaysWarning = expirationDaysWarning;    }

    public boolean getInactivateElementByElementStatus() {
        return this.inactivateElementByElementStatus;
    }

    public void setInactivateElementByElementStatus(boolean inactivateElementByElementStatus) {
        this.inactivateElementByElementStatus = inactivateElementByElementStatus;
    }

    public boolean getAllowEditOnExpiredPlans() {
        return this.allowEditOnExpiredPlans;
    }

    public void setAllowEditOnExpiredPlans(boolean allowEditOnExpiredPlans) {
        this.allowEditOnExpiredPlans = allowEditOnExpiredPlans;
    }

    public boolean getAllowChangesToPlanDatesToExcludeServices() {
        return this.allowChangesToPlanDatesToExcludeServices;
    }

    public void setAllowChangesToPlanDatesToExcludeServices(
            boolean allowChangesToPlanDatesToExcludeServices) {
        this.allowChangesToPlanDatesToExcludeServices = allowChangesToPlanDatesToExcludeServices;
    }

    /**
     * Reports only the stored flag; nothing in this class filters deleted rule sets or changes
     * identity because of it.
     */
    public boolean getIsDeleted() {
        return this.isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Long getUpdatedByEmployeeId() { return this.updatedByEmployeeId;    }

    public void setUpdatedByEmployeeId(Long updatedByEmployeeId) { this.updatedByEmployeeId = updatedByEmployeeId;    }

    /**
     * Joda DateTime objects are immutable, so handing out this reference does not let a caller
     * change the stored timestamp.
     */
    public DateTime getDateUpdated() { return this.dateUpdated;    }

    public void setDateUpdated(DateTime dateUpdated) { this.dateUpdated = dateUpdated;    }

    public Long getCreatedByEmployeeId() { return this.createdByEmployeeId;    }

    public void setCreatedByEmployeeId(Long createdByEmployeeId) { this.createdByEmployeeId = createdByEmployeeId;    }

    public DateTime getDateCreated() { return this.dateCreated;    }

    public void setDateCreated(DateTime dateCreated) { this.dateCreated = dateCreated;    }

    public boolean getHasReviewCycleRepetition() { return this.hasReviewCycleRepetition;    }

    public void setHasReviewCycleRepetition(boolean hasReviewCycleRepetition) {
        this.hasReviewCycleRepetition = hasReviewCycleRepetition;
    }

    /**
     * The thirteen option getters may return null when the field was never set, which is a
     * different state from NOT_IMPLEMENTED.
     */
    public YesNoSignatureOption getAllowPlanTargetDateEditAfterClientSigOption() { return this.allowPlanTargetDateEditAfterClientSigOption;    }

    public void setAllowPlanTargetDateEditAfterClientSigOption(
            YesNoSignatureOption allowPlanTargetDateEditAfterClientSigOption) {
        this.allowPlanTargetDateEditAfterClientSigOption = allowPlanTargetDateEditAfterClientSigOption;
    }

    /**
     * Returns the option exactly as stored; any code that was unknown in the database has already
     * become NOT_IMPLEMENTED when the converter read it.
     */
    public YesNoSignatureOption getAllowPlanExpirationDateEditAfterClientSigOption() {
        return this.allowPlanExpirationDateEditAfterClientSigOption;
    }

    public void setAllowPlanExpirationDateEditAfterClientSigOption(
            YesNoSignatureOption allowPlanExpirationDateEditAfterClientSigOption) {
        this.allowPlanExpirationDateEditAfterClientSigOption = allowPlanExpirationDateEditAfterClientSigOption;
    }

    public YesNoSignatureOption getAllowElementTitleEditAfterClientSigOption() { return this.allowElementTitleEditAfterClientSigOption;    }

    public void setAllowElementTitleEditAfterClientSigOption(
            YesNoSignatureOption allowElementTitleEditAfterClientSigOption) {
        this.allowElementTitleEditAfterClientSigOption = allowElementTitleEditAfterClientSigOption;
    }

    public YesNoSignatureOption getAllowElementDescriptionEditAfterClientSigOption() {
        return this.allowElementDescriptionEditAfterClientSigOption;
    }

    public void setAllowElementDescriptionEditAfterClientSigOption(
            YesNoSignatureOption allowElementDescriptionEditAfterClientSigOption) {
        this.allowElementDescriptionEditAfterClientSigOption = allowElementDescriptionEditAfterClientSigOption;
    }

    public YesNoSignatureOption getAllowElementStartDateEditAfterClientSigOption() {
        return this.allowElementStartDateEditAfterClientSigOption;
    }

    public void setAllowElementStartDateEditAfterClientSigOption(
            YesNoSignatureOption allowElementStartDateEditAfterClientSigOption) {
        this.allowElementStartDateEditAfterClientSigOption = allowElementStartDateEditAfterClientSigOption;
    }

    public YesNoSignatureOption getAllowElementTargetDateEditAfterClientSigOption() {
        return this.allowElementTargetDateEditAfterClientSigOption;
    }

    public void setAllowElementTargetDateEditAfterClientSigOption(
            YesNoSignatureOption allowElementTargetDateEditAfterClientSigOption) {
        this.allowElementTargetDateEditAfterClientSigOption = allowElementTargetDateEditAfterClientSigOption;
    }

    public YesNoSignatureOption getAllowElementEndDateEditAfterClientSigOption() { return this.allowElementEndDateEditAfterClientSigOption;    }

    public void setAllowElementEndDateEditAfterClientSigOption(
            YesNoSignatureOption allowElementEndDateEditAfterClientSigOption) {
        this.allowElementEndDateEditAfterClientSigOption = allowElementEndDateEditAfterClientSigOption;
    }

    public YesNoSignatureOption getAllowElementStatusEditAfterClientSigOption() {
        return this.allowElementStatusEditAfterClientSigOption;
    }

    public void setAllowElementStatusEditAfterClientSigOption(
            YesNoSignatureOption allowElementStatusEditAfterClientSigOption) {
        this.allowElementStatusEditAfterClientSigOption = allowElementStatusEditAfterClientSigOption;
    }

    public YesNoSignatureOption getAllowElementGoalEditAfterClientSigOption() { return this.allowElementGoalEditAfterClientSigOption;    }

    public void setAllowElementGoalEditAfterClientSigOption(
            YesNoSignatureOption allowElementGoalEditAfterClientSigOption) {
        this.allowElementGoalEditAfterClientSigOption = allowElementGoalEditAfterClientSigOption;
    }

    public YesNoSignatureOption getAllowClientPriorityLvlEditAfterClientSigOption() {
        return this.allowClientPriorityLvlEditAfterClientSigOption;
    }

    public void setAllowClientPriorityLvlEditAfterClientSigOption(
            YesNoSignatureOption allowClientPriorityLvlEditAfterClientSigOption) {
        this.allowClientPriorityLvlEditAfterClientSigOption = allowClientPriorityLvlEditAfterClientSigOption;
    }

    public YesNoSignatureOption getAllowEmployeePriorityLvlEditAfterClientSigOption() {
        return this.allowEmployeePriorityLvlEditAfterClientSigOption;
    }

    public void setAllowEmployeePriorityLvlEditAfterClientSigOption(
            YesNoSignatureOption allowEmployeePriorityLvlEditAfterClientSigOption) {
        this.allowEmployeePriorityLvlEditAfterClientSigOption = allowEmployeePriorityLvlEditAfterClientSigOption;
    }

    public YesNoSignatureOption getAllowElementExtendedFieldEditAfterClientSigOption() {
        return this.allowElementExtendedFieldEditAfterClientSigOption;
    }

    public void setAllowElementExtendedFieldEditAfterClientSigOption(
            YesNoSignatureOption allowElementExtendedFieldEditAfterClientSigOption) {
        this.allowElementExtendedFieldEditAfterClientSigOption = allowElementExtendedFieldEditAfterClientSigOption;
    }

    /**
     * Like the other option getters, this can return null.
     */
    public YesNoSignatureOption getAllowAddingElementsAfterClientSigOption() { return this.allowAddingElementsAfterClientSigOption;    }

    /**
     * Accepts null. A null value stays in the field until it is replaced, and the converter cannot
     * write it to the database.
     */
    public void setAllowAddingElementsAfterClientSigOption(
            YesNoSignatureOption allowAddingElementsAfterClientSigOption) {
        this.allowAddingElementsAfterClientSigOption = allowAddingElementsAfterClientSigOption;
    }
    //endregion
}
