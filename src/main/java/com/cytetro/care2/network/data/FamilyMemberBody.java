/*
 * Request body describing a family member, copied field by field from a ClientDependent when
 * constructed and then fixed, since every field is final and there are no setters. The employee id
 * is read from the SessionManager singleton at that same moment, so the body records whatever id
 * the session holds when it is built. Several values are renamed on the way in, so the getters
 * here do not mirror the ClientDependent names.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.domain.partner.ClientDependent;
import com.cytetro.care2.manager.SessionManager;

import org.joda.time.DateTime;

public class FamilyMemberBody {

    /**
     * Field initialisers run before the constructor body, so SessionManager.getInstance() must
     * already return a usable instance whenever this body is created. The id is not refreshed
     * afterwards.
     */
    private final long ByEmployeeId = SessionManager.getInstance().getEmployeeId();
    private final Long DependentClientId;
    private final String Name;
    private final String RelationshipTypeName;
    private final DateTime DateOfBirth;
    private final DateTime DateOfDeath;
    private final String Phone;
    private final String Phone2;
    private final String Address1;
    private final String Address2;
    private final String City;
    private final String StateAbbreviation;
    private final String ZipCode;
    private final boolean IsDependent;
    private final boolean IsPrimaryCareGiver;
    private final boolean Enrolled;
    private final boolean LivingAtHome;
    private final boolean RemovedFromHome;
    private final boolean RightsTerminated;
    private final boolean RoiObtained;
    private final DateTime RoiStart;
    private final DateTime RoiExpire;
    private final boolean IsGuarantor;
    private final DateTime GuarantorStart;
    private final DateTime GuarantorEnd;
    private final String Note;

    /**
     * A null dependent throws NullPointerException at the first getter call, before any field is
     * set. Every field holds a primitive or an immutable value (String, Long, Joda DateTime), so
     * later changes to the dependent do not alter this body.
     */
    public FamilyMemberBody(ClientDependent dependent) {
        DependentClientId = dependent.getDependentClientId();
        Name = dependent.getName();
        // RelationType from the dependent becomes RelationshipTypeName here.
        RelationshipTypeName = dependent.getRelationType();
        DateOfBirth = dependent.getDateOfBirth();
        DateOfDeath = dependent.getDateOfDeath();
        Phone = dependent.getPhone();
        Phone2 = dependent.getPhone2();
        Address1 = dependent.getAddress1();
        Address2 = dependent.getAddress2();
        City = dependent.getCity();
        StateAbbreviation = dependent.getStateAbbreviation();
        ZipCode = dependent.getZipCode();
        IsDependent = dependent.getIsDependent();
        IsPrimaryCareGiver = dependent.getIsPrimaryCareGiver();
        // Enrolled takes getIsEnrolledWithVo(). LivingAtHome, RemovedFromHome and RightsTerminated
        // likewise drop the Is prefix, and RightsTerminated also drops the With wording.
        Enrolled = dependent.getIsEnrolledWithVo();
        LivingAtHome = dependent.getIsLivingAtHome();
        RemovedFromHome = dependent.getIsRemovedFromHome();
        RightsTerminated = dependent.getIsWithRightsTerminated();
        // The release-of-information values map onto the Roi names:
        // getIsAbleToReleaseInformation() to RoiObtained, and the start and expiry dates to
        // RoiStart and RoiExpire.
        RoiObtained = dependent.getIsAbleToReleaseInformation();
        RoiStart = dependent.getDateReleasedInfoStarts();
        RoiExpire = dependent.getDateReleasedInfoExpires();
        IsGuarantor = dependent.getIsGuarantor();
        // The guarantor dates are renamed from DateGuarantorStarts and DateGuarantorEnds to
        // GuarantorStart and GuarantorEnd.
        GuarantorStart = dependent.getDateGuarantorStarts();
        GuarantorEnd = dependent.getDateGuarantorEnds();
        Note = dependent.getNote();
    }

    public long getByEmployeeId() {
        return ByEmployeeId;
    }

    public Long getDependentClientId() {
        return DependentClientId;
    }

    public String getName() {
        return Name;
    }

    public String getRelationshipTypeName() {
        return RelationshipTypeName;
    }

    public DateTime getDateOfBirth() {
        return DateOfBirth;
    }

    public DateTime getDateOfDeath() {
        return DateOfDeath;
    }

    public String getPhone() {
        return Phone;
    }

    public String getPhone2() {
        return Phone2;
    }

    public String getAddress1() {
        return Address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public String getCity() {
        return City;
    }

    public String getStateAbbreviation() {
        return StateAbbreviation;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public boolean isDependent() {
        return IsDependent;
    }

    public boolean isPrimaryCareGiver() {
        return IsPrimaryCareGiver;
    }

    public boolean isEnrolled() {
        return Enrolled;
    }

    public boolean isLivingAtHome() {
        return LivingAtHome;
    }

    public boolean isRemovedFromHome() {
        return RemovedFromHome;
    }

    public boolean isRightsTerminated() {
        return RightsTerminated;
    }

    public boolean isRoiObtained() {
        return RoiObtained;
    }

    public DateTime getRoiStart() {
        return RoiStart;
    }

    public DateTime getRoiExpire() {
        return RoiExpire;
    }

    public boolean isGuarantor() {
        return IsGuarantor;
    }

    public DateTime getGuarantorStart() {
        return GuarantorStart;
    }

    public DateTime getGuarantorEnd() {
        return GuarantorEnd;
    }

    public String getNote() {
        return Note;
    }
}
