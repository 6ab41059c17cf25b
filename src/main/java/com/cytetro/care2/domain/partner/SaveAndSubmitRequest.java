/*
 * Holds the data for one visit submission: location, passcode and times, diagnosis and billing
 * fields, supervision and override flags, flex rate values, four signature lookup values,
 * signature data and a synced flag. A request is built either by the full constructor or by the
 * no-arg constructor followed by setters. Identity for equals and hashCode comes only from the
 * database id, and getEntityId exposes that id as a primitive long for IEntity. copyWith builds a
 * fresh unsaved request from an existing one under a caller-supplied temp id.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.careV2.data.models.MultipleDiagnosis;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Mutable holder with no validation; every setter stores its argument as given, so range or null
 * rules must be enforced by whoever fills it.
 */
public class SaveAndSubmitRequest implements IEntity {

    /**
     * Database ID.
     */
    private Long id;

    /**
     * Primitive long, so it reads 0 when never set and can never be null, unlike the boxed id
     * fields below.
     */
    private long clientVisitTempId;
    private Long locationId;
    private String passcode;
    private DateTime timeIn;
    private DateTime timeOut;

    private Long diagnosisId;
    private Long recipientId;
    private Integer emLevel;
    private Long billingGroupId;

    private Long supervisingPhysicianId;

    private Boolean overrideWSupervising;
    private Boolean cotherapist;
    private Boolean isNonBillable;
    private Boolean isEmpOverride;

    private Boolean createERxGCode;

    private Double flexOnRate;
    private Double flexOnUnit;
    private Double flexRatePerUnit;

    private Long scheduleId;

    private Boolean isOrphanVisit;

    private String lastName;
    private String firstName;
    private String groupNotes;

    private Integer signSubLu1;
    private Integer signSubLu2;
    private Integer signSubLu3;
    private Integer signSubLu4;

    private Long infoBlockingExceptionId;

    /**
     * Assigned only through setBase64Signatures; neither constructor takes it, so it stays null
     * until set.
     */
    private List<Base64Signature> base64Signatures;

    /**
     * Like the signatures list, only its setter assigns it, and the setter's parameter name
     * differs from the field name.
     */
    private List<MultipleDiagnosis> multipleDxDescriptions;

    /**
     * Capitalised field name; only setAppVersion assigns it, no constructor does.
     */
    private String AppVersion;

    /**
     * Capitalised field; getSignatureDateTime and setSignatureDateTime are its accessors, and the
     * full constructor fills it.
     */
    private DateTime SignatureDateTime;

    /**
     * Marked transient, so Java serialization skips it; it starts false, is set by the full
     * constructor's synced argument, and copyWith resets it.
     */
    private transient boolean mSynced;


    /**
     * Leaves every reference field null, clientVisitTempId at 0 and mSynced false.
     */
    public SaveAndSubmitRequest() {
    }

    public SaveAndSubmitRequest(Long id) {
        this.id = id;
    }

    /**
     * Arguments bind by position, and firstName comes before lastName here although the fields are
     * declared the other way round, so callers must follow this parameter order. Signatures,
     * multiple diagnoses and app version are not parameters and must be set afterwards.
     */
    public SaveAndSubmitRequest(
            Long id,

            long clientVisitTempId,
            Long locationId,
            String passcode,
            DateTime timeIn,
            DateTime timeOut,

            Long diagnosisId,
            Long recipientId,
            Integer emLevel,
            Long billingGroupId,

            Long supervisingPhysicianId,

            Boolean overrideWSupervising,
            Boolean cotherapist,
            Boolean isNonBillable,
            Boolean isEmpOverride,

            Boolean createERxGCode,

            Double flexOnRate,
            Double flexOnUnit,
            Double flexRatePerUnit,

            Long scheduleId,

            Boolean isOrphanVisit,

            String firstName,
            String lastName,
            String groupNotes,

            Integer signSubLu1,
            Integer signSubLu2,
            Integer signSubLu3,
            Integer signSubLu4,

            Long infoBlockingExceptionId,

            DateTime SignatureDateTime,
            boolean synced
    ) {
        this.id = id;
        this.clientVisitTempId = clientVisitTempId;
        this.locationId = locationId;
        this.passcode = passcode;
        this.timeIn = timeIn;
        this.timeOut = timeOut;
        this.diagnosisId = diagnosisId;
        this.recipientId = recipientId;
        this.emLevel = emLevel;
        this.billingGroupId = billingGroupId;
        this.supervisingPhysicianId = supervisingPhysicianId;
        this.overrideWSupervising = overrideWSupervising;
        this.cotherapist = cotherapist;
        this.isNonBillable = isNonBillable;
        this.isEmpOverride = isEmpOverride;
        this.createERxGCode = createERxGCode;
        this.flexOnRate = flexOnRate;
        this.flexOnUnit = flexOnUnit;
        this.flexRatePerUnit = flexRatePerUnit;
        this.scheduleId = scheduleId;
        this.isOrphanVisit = isOrphanVisit;
        this.firstName = firstName;
        this.lastName = lastName;
        this.groupNotes = groupNotes;
        this.signSubLu1 = signSubLu1;
        this.signSubLu2 = signSubLu2;
        this.signSubLu3 = signSubLu3;
        this.signSubLu4 = signSubLu4;
        this.infoBlockingExceptionId = infoBlockingExceptionId;
        this.SignatureDateTime = SignatureDateTime;
        this.mSynced = synced;
    }

    /**
     * Maps a null id to 0, so an unsaved request reports 0; otherwise returns the unboxed id, e.g.
     * id 42 gives 42.
     */
    @Override
    public long getEntityId() {
        if (this.id == null) {
            return 0;
        }
        return this.id;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SaveAndSubmitRequest) {
            // Two requests with the same id are equal no matter how their other fields differ.
            return (this.id.equals(((SaveAndSubmitRequest) o).id));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high half into its low half, the same
        // scheme as Long.hashCode: id 0x100000002 gives 0x100000002 ^ 1 = 0x100000003, cast to int
        // is 3.
        return (int) (id ^ (id >>> 32));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getClientVisitTempId() {
        return clientVisitTempId;
    }

    public void setClientVisitTempId(long clientVisitTempId) {
        this.clientVisitTempId = clientVisitTempId;
    }

    public Long getLocationId() {
        return locationId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public String getPasscode() {
        return passcode;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public DateTime getTimeIn() {
        return timeIn;
    }

    public void setTimeIn(DateTime timeIn) {
        this.timeIn = timeIn;
    }

    public DateTime getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(DateTime timeOut) {
        this.timeOut = timeOut;
    }

    public Long getDiagnosisId() {
        return diagnosisId;
    }

    public void setDiagnosisId(Long diagnosisId) {
        this.diagnosisId = diagnosisId;
    }

    public Long getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(Long recipientId) {
        this.recipientId = recipientId;
    }

    public Integer getEmLevel() {
        return emLevel;
    }

    public void setEmLevel(Integer emLevel) {
        this.emLevel = emLevel;
    }

    public Long getBillingGroupId() {
        return billingGroupId;
    }

    public void setBillingGroupId(Long billingGroupId) {
        this.billingGroupId = billingGroupId;
    }

    public Long getSupervisingPhysicianId() {
        return supervisingPhysicianId;
    }

    public void setSupervisingPhysicianId(Long supervisingPhysicianId) {
        this.supervisingPhysicianId = supervisingPhysicianId;
    }

    public Boolean getOverrideWSupervising() {
        return overrideWSupervising;
    }

    public void setOverrideWSupervising(Boolean overrideWSupervising) {
        this.overrideWSupervising = overrideWSupervising;
    }

    public Boolean getCotherapist() {
        return cotherapist;
    }

    public void setCotherapist(Boolean cotherapist) {
        this.cotherapist = cotherapist;
    }

    public Boolean getIsNonBillable() {
        return isNonBillable;
    }

    public void setIsNonBillable(Boolean isNonBillable) {
        this.isNonBillable = isNonBillable;
    }

    public Boolean getIsEmpOverride() {
        return isEmpOverride;
    }

    public void setIsEmpOverride(Boolean isEmpOverride) {
        this.isEmpOverride = isEmpOverride;
    }

    public Boolean getCreateERxGCode() {
        return createERxGCode;
    }

    public void setCreateERxGCode(Boolean createERxGCode) {
        this.createERxGCode = createERxGCode;
    }

    public Double getFlexOnRate() {
        return flexOnRate;
    }

    public void setFlexOnRate(Double flexOnRate) {
        this.flexOnRate = flexOnRate;
    }

    public Double getFlexOnUnit() {
        return flexOnUnit;
    }

    public void setFlexOnUnit(Double flexOnUnit) {
        this.flexOnUnit = flexOnUnit;
    }

    public Double getFlexRatePerUnit() {
        return flexRatePerUnit;
    }

    public void setFlexRatePerUnit(Double flexRatePerUnit) {
        this.flexRatePerUnit = flexRatePerUnit;
    }

    public Long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(Long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public Boolean getIsOrphanVisit() {
        return isOrphanVisit;
    }

    public void setIsOrphanVisit(Boolean orphanVisit) {
        isOrphanVisit = orphanVisit;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getGroupNotes() {
        return groupNotes;
    }

    public void setGroupNotes(String groupNotes) {
        this.groupNotes = groupNotes;
    }

    public Integer getSignSubLu1() {
        return signSubLu1;
    }

    public void setSignSubLu1(Integer signSubLu1) {
        this.signSubLu1 = signSubLu1;
    }

    public Integer getSignSubLu2() {
        return signSubLu2;
    }

    public void setSignSubLu2(Integer signSubLu2) {
        this.signSubLu2 = signSubLu2;
    }

    public Integer getSignSubLu3() {
        return signSubLu3;
    }

    public void setSignSubLu3(Integer signSubLu3) {
        this.signSubLu3 = signSubLu3;
    }

    public Integer getSignSubLu4() {
        return signSubLu4;
    }

    public void setSignSubLu4(Integer signSubLu4) {
        this.signSubLu4 = signSubLu4;
    }

    public Long getInfoBlockingExceptionId() {
        return infoBlockingExceptionId;
    }

    public void setInfoBlockingExceptionId(Long infoBlockingExceptionId) {
        this.infoBlockingExceptionId = infoBlockingExceptionId;
    }

    public DateTime getSignatureDateTime() {
        return SignatureDateTime;
    }

    public void setSignatureDateTime(DateTime signatureDateTime) {
        SignatureDateTime = signatureDateTime;
    }

    /**
     * Returns the primitive flag, so it is false whenever nothing has set it.
     */
    public boolean getSynced() {
        return mSynced;
    }

    public void setSynced(boolean synced) {
        this.mSynced = synced;
    }

    public List<Base64Signature> getBase64Signatures() {
        return base64Signatures;
    }

    public void setBase64Signatures(List<Base64Signature> base64Signatures) {
        this.base64Signatures = base64Signatures;
    }

    public List<MultipleDiagnosis> getMultipleDxDescriptions() {
        return multipleDxDescriptions;
    }

    public void setMultipleDxDescriptions(List<MultipleDiagnosis> multipleDiagnosis) {
        this.multipleDxDescriptions = multipleDiagnosis;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String AppVersion) {
        this.AppVersion = AppVersion;
    }

    /**
     * Returns a new object without an id and with a new clientVisitTempId.
     * Recipient, flex unit values, signatures, diagnoses and app version are not copied.
     **/
    public SaveAndSubmitRequest copyWith(Long newClientVisitTempId) {
        // Starting from the no-arg constructor means every field not set below stays at its
        // default (null, or false for synced).
        SaveAndSubmitRequest copy = new SaveAndSubmitRequest();
        // The copy carries no database id, so its getEntityId returns 0 until one is assigned.
        copy.setId(null);
        // The Long argument is unboxed into a primitive long setter, so it must be non-null;
        // auto-unboxing a null throws NullPointerException.
        copy.setClientVisitTempId(newClientVisitTempId);
        copy.setLocationId(this.locationId);
        copy.setPasscode(this.passcode);
        // Time values are shared by reference, not cloned; Joda DateTime is immutable, so neither
        // request can change them through the other.
        copy.setTimeIn(this.timeIn);
        copy.setTimeOut(this.timeOut);
        copy.setDiagnosisId(this.diagnosisId);
        copy.setEmLevel(this.emLevel);
        copy.setBillingGroupId(this.billingGroupId);
        copy.setSupervisingPhysicianId(this.supervisingPhysicianId);
        copy.setOverrideWSupervising(this.overrideWSupervising);
        copy.setCotherapist(this.cotherapist);
        copy.setIsNonBillable(this.isNonBillable);
        copy.setIsEmpOverride(this.isEmpOverride);
        copy.setCreateERxGCode(this.createERxGCode);
        copy.setFlexOnRate(this.flexOnRate);
        copy.setScheduleId(this.scheduleId);
        copy.setIsOrphanVisit(this.isOrphanVisit);
        copy.setFirstName(this.firstName);
        copy.setLastName(this.lastName);
        copy.setGroupNotes(this.groupNotes);
        // The four signature lookup values are carried over unchanged.
        copy.setSignSubLu1(this.signSubLu1);
        copy.setSignSubLu2(this.signSubLu2);
        copy.setSignSubLu3(this.signSubLu3);
        copy.setSignSubLu4(this.signSubLu4);
        copy.setInfoBlockingExceptionId(this.infoBlockingExceptionId);
        copy.setSignatureDateTime(this.SignatureDateTime);
        // The copy is a new, unsubmitted request, so the synced flag starts at false.
        copy.setSynced(false);
        return copy;
    }

}
