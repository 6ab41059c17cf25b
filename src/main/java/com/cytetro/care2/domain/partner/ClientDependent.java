/*
 * Stores one family member of a client as a greenDAO entity and turns it into a screen model. The
 * entity holds two foreign keys, clientId and dependentClientId. Each is resolved lazily into a
 * Client through the session attached by __setDaoSession, and looked up again whenever the key
 * changes. Setting a Client object writes its id back into the matching key. delete, update,
 * refresh and both lookups throw DaoException while detached. toUIModel is static and reads only
 * getters, with no DAO access. It copies, formats and derives display strings into the nested
 * UIModel, which exposes them through getters alone.
 */
package com.cytetro.care2.domain.partner;

import android.text.TextUtils;

import com.cytetro.care2.base.BaseUIModel;
import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.partner.dao.ClientDependentDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.util.DateTimeFormatter;

import org.greenrobot.greendao.DaoException;
import org.joda.time.DateTime;
import org.joda.time.Years;

/**
 * A family member of a client (clientId), as clients/detailList sends it. dependentClientId
 * links a family member who is a client too. IsOffline marks one added while offline (negative
 * id), IsEdited and IsDeleted changes not yet sent; SyncManager replays them.
 */
public class ClientDependent implements IEntity, ISelectable {

    /**
     * Primary key; a null value reads as 0 in getEntityId and makes equals return false.
     */
    private Long dependentId;
    private String name;
    private String relationType;
    private DateTime dateOfBirth;
    private DateTime dateOfDeath;
    private String phone;
    private String phone2;
    private String address1;
    private String address2;
    private String city;
    private String stateAbbreviation;
    private String zipCode;
    /**
     * These flags reach the screen as "Yes"/"No" text through yesNo in toUIModel.
     */
    private boolean isPrimaryCareGiver;
    private boolean isDependent;
    private boolean isWithRightsTerminated;
    private boolean isEnrolledWithVo;
    private boolean isLivingAtHome;
    private boolean isRemovedFromHome;
    /**
     * Together with dateReleasedInfoExpires and the current time, this decides the ROI status text
     * in toUIModel.
     */
    private boolean isAbleToReleaseInformation;
    private DateTime dateReleasedInfoStarts;
    private DateTime dateReleasedInfoExpires;
    private boolean isGuarantor;
    private String note;
    private DateTime dateGuarantorStarts;
    private DateTime dateGuarantorEnds;
    /**
     * These three keep their capitalised names as they stand; within this class only their
     * accessors and the full constructor touch them.
     */
    private boolean IsOffline;
    private boolean IsEdited;
    private boolean IsDeleted;
    private boolean isMobileVisitDestAddress;
    /**
     * Foreign key to the owning client, resolved by getClient.
     */
    private Long clientId;
    /**
     * Second foreign key into the client table, resolved by getDependentClient.
     */
    private Long dependentClientId;

    private transient DaoSession daoSession;
    private transient ClientDependentDao myDao;

    private transient Client client;
    /**
     * Key value that the cached client was loaded or set for; getClient reloads whenever clientId
     * differs from it.
     */
    private transient Long client__resolvedKey;

    private transient Client dependentClient;
    /**
     * Same role as client__resolvedKey, for dependentClientId.
     */
    private transient Long dependentClient__resolvedKey;

    public ClientDependent() {
    }

    public ClientDependent(Long dependentId) {
        this.dependentId = dependentId;
    }

    public ClientDependent(Long dependentId, String name, String relationType, DateTime dateOfBirth, DateTime dateOfDeath, String phone, String phone2, String address1, String address2, String city, String stateAbbreviation, String zipCode, boolean isPrimaryCareGiver, boolean isDependent, boolean isWithRightsTerminated, boolean isEnrolledWithVo, boolean isLivingAtHome, boolean isRemovedFromHome, boolean isAbleToReleaseInformation, DateTime dateReleasedInfoStarts, DateTime dateReleasedInfoExpires, boolean isGuarantor, String note, DateTime dateGuarantorStarts, DateTime dateGuarantorEnds, boolean IsOffline, boolean IsEdited, boolean IsDeleted, boolean isMobileVisitDestAddress, Long clientId, Long dependentClientId) {
        this.dependentId = dependentId;
        this.name = name;
        this.relationType = relationType;
        this.dateOfBirth = dateOfBirth;
        this.dateOfDeath = dateOfDeath;
        this.phone = phone;
        this.phone2 = phone2;
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.stateAbbreviation = stateAbbreviation;
        this.zipCode = zipCode;
        this.isPrimaryCareGiver = isPrimaryCareGiver;
        this.isDependent = isDependent;
        this.isWithRightsTerminated = isWithRightsTerminated;
        this.isEnrolledWithVo = isEnrolledWithVo;
        this.isLivingAtHome = isLivingAtHome;
        this.isRemovedFromHome = isRemovedFromHome;
        this.isAbleToReleaseInformation = isAbleToReleaseInformation;
        this.dateReleasedInfoStarts = dateReleasedInfoStarts;
        this.dateReleasedInfoExpires = dateReleasedInfoExpires;
        this.isGuarantor = isGuarantor;
        this.note = note;
        this.dateGuarantorStarts = dateGuarantorStarts;
        this.dateGuarantorEnds = dateGuarantorEnds;
        this.IsOffline = IsOffline;
        this.IsEdited = IsEdited;
        this.IsDeleted = IsDeleted;
        this.isMobileVisitDestAddress = isMobileVisitDestAddress;
        this.clientId = clientId;
        this.dependentClientId = dependentClientId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, which marks the entity as detached for
        // __throwIfDetached.
        myDao = daoSession != null ? daoSession.getClientDependentDao() : null;
    }

    @Override
    public long getEntityId() {
        // A null key maps to 0 instead of failing on unboxing.
        return dependentId == null ? 0L : dependentId;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only dependentId, so separately loaded copies of one row are equal.
        return o instanceof ClientDependent && dependentId != null && dependentId.equals(((ClientDependent) o).dependentId);
    }

    @Override
    public int hashCode() {
        // Long-style folding of the 64-bit key; a null key hashes to 0.
        return dependentId == null ? 0 : (int) (dependentId ^ (dependentId >>> 32));
    }

    public Long getDependentId() {
        return dependentId;
    }

    public void setDependentId(Long dependentId) {
        this.dependentId = dependentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public DateTime getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(DateTime dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public DateTime getDateOfDeath() {
        return dateOfDeath;
    }

    public void setDateOfDeath(DateTime dateOfDeath) {
        this.dateOfDeath = dateOfDeath;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStateAbbreviation() {
        return stateAbbreviation;
    }

    public void setStateAbbreviation(String stateAbbreviation) {
        this.stateAbbreviation = stateAbbreviation;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public boolean getIsPrimaryCareGiver() {
        return isPrimaryCareGiver;
    }

    public void setIsPrimaryCareGiver(boolean isPrimaryCareGiver) {
        this.isPrimaryCareGiver = isPrimaryCareGiver;
    }

    public boolean getIsDependent() {
        return isDependent;
    }

    public void setIsDependent(boolean isDependent) {
        this.isDependent = isDependent;
    }

    public boolean getIsWithRightsTerminated() {
        return isWithRightsTerminated;
    }

    public void setIsWithRightsTerminated(boolean isWithRightsTerminated) {
        this.isWithRightsTerminated = isWithRightsTerminated;
    }

    public boolean getIsEnrolledWithVo() {
        return isEnrolledWithVo;
    }

    public void setIsEnrolledWithVo(boolean isEnrolledWithVo) {
        this.isEnrolledWithVo = isEnrolledWithVo;
    }

    public boolean getIsLivingAtHome() {
        return isLivingAtHome;
    }

    public void setIsLivingAtHome(boolean isLivingAtHome) {
        this.isLivingAtHome = isLivingAtHome;
    }

    public boolean getIsRemovedFromHome() {
        return isRemovedFromHome;
    }

    public void setIsRemovedFromHome(boolean isRemovedFromHome) {
        this.isRemovedFromHome = isRemovedFromHome;
    }

    public boolean getIsAbleToReleaseInformation() {
        return isAbleToReleaseInformation;
    }

    public void setIsAbleToReleaseInformation(boolean isAbleToReleaseInformation) {
        this.isAbleToReleaseInformation = isAbleToReleaseInformation;
    }

    public DateTime getDateReleasedInfoStarts() {
        return dateReleasedInfoStarts;
    }

    public void setDateReleasedInfoStarts(DateTime dateReleasedInfoStarts) {
        this.dateReleasedInfoStarts = dateReleasedInfoStarts;
    }

    public DateTime getDateReleasedInfoExpires() {
        return dateReleasedInfoExpires;
    }

    public void setDateReleasedInfoExpires(DateTime dateReleasedInfoExpires) {
        this.dateReleasedInfoExpires = dateReleasedInfoExpires;
    }

    public boolean getIsGuarantor() {
        return isGuarantor;
    }

    public void setIsGuarantor(boolean isGuarantor) {
        this.isGuarantor = isGuarantor;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public DateTime getDateGuarantorStarts() {
        return dateGuarantorStarts;
    }

    public void setDateGuarantorStarts(DateTime dateGuarantorStarts) {
        this.dateGuarantorStarts = dateGuarantorStarts;
    }

    public DateTime getDateGuarantorEnds() {
        return dateGuarantorEnds;
    }

    public void setDateGuarantorEnds(DateTime dateGuarantorEnds) {
        this.dateGuarantorEnds = dateGuarantorEnds;
    }

    public boolean getIsOffline() {
        return IsOffline;
    }

    public void setIsOffline(boolean IsOffline) {
        this.IsOffline = IsOffline;
    }

    public boolean getIsEdited() {
        return IsEdited;
    }

    public void setIsEdited(boolean IsEdited) {
        this.IsEdited = IsEdited;
    }

    public boolean getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public boolean getIsMobileVisitDestAddress() {
        return isMobileVisitDestAddress;
    }

    public void setIsMobileVisitDestAddress(boolean isMobileVisitDestAddress) {
        this.isMobileVisitDestAddress = isMobileVisitDestAddress;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public Long getDependentClientId() {
        return dependentClientId;
    }

    public void setDependentClientId(Long dependentClientId) {
        this.dependentClientId = dependentClientId;
    }

    /** To-one relationship, resolved on first access. */
    public Client getClient() {
        // The key is read once, so the comparison, the load and the stored resolved key all use
        // the same value even if clientId is changed meanwhile.
        Long __key = this.clientId;
        // Loads on first use and again whenever setClientId changed the key since the last load.
        // For example, resolved key 7 with clientId 9 loads client 9. A null key never counts as
        // resolved, so a null clientId goes to the DAO on every call.
        if (client__resolvedKey == null || !client__resolvedKey.equals(__key)) {
            // Only the load path needs the session; when the key matches, the cached client is
            // returned even on a detached entity.
            __throwIfDetached();
            Client clientNew = daoSession.getClientDao().load(__key);
            // Object and resolved key are written together under the same monitor that setClient
            // uses.
            synchronized (this) {
                client = clientNew;
                client__resolvedKey = __key;
            }
        }
        return client;
    }

    public void setClient(Client client) {
        synchronized (this) {
            this.client = client;
            // Keeps the foreign key in step with the object, so a later update() persists the new
            // link; passing null clears both.
            clientId = client == null ? null : client.getClientId();
            // Marks the given object as already resolved, so the next getClient returns it without
            // a query.
            client__resolvedKey = clientId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Client getDependentClient() {
        // Same resolution rules as getClient, keyed on dependentClientId instead.
        Long __key = this.dependentClientId;
        if (dependentClient__resolvedKey == null || !dependentClient__resolvedKey.equals(__key)) {
            __throwIfDetached();
            Client dependentClientNew = daoSession.getClientDao().load(__key);
            synchronized (this) {
                dependentClient = dependentClientNew;
                dependentClient__resolvedKey = __key;
            }
        }
        return dependentClient;
    }

    public void setDependentClient(Client dependentClient) {
        synchronized (this) {
            this.dependentClient = dependentClient;
            // Keeps dependentClientId in step with the object; passing null clears the link.
            dependentClientId = dependentClient == null ? null : dependentClient.getClientId();
            dependentClient__resolvedKey = dependentClientId;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        // Refresh can change clientId or dependentClientId; the to-one getters then see a key that
        // differs from the resolved one and reload.
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    // KEEP METHODS - put your custom methods here

    @Override
    public int getIcon() {
        return 0;
    }

    @Override
    public int getIconColorRes() {
        return 0;
    }

    @Override
    public String getTextUI() {
        // List text is the stored name unchanged, which may be null.
        return name;
    }

    private static String yesNo(boolean value) {
        return value ? "Yes" : "No";
    }

    /**
     * Builds the display model. The age runs to the date of death when there is one. The location
     * pin is enabled when the GPS feature is on and the family member has any address part.
     */
    public static UIModel toUIModel(ClientDependent dependent, boolean showGpsLocationButton) {
        // The model id is the dependentId, so row identity follows the entity key.
        UIModel model = new UIModel(dependent.getDependentId());
        model.name = dependent.getName();
        model.relationship = dependent.getRelationType();
        model.dependent = yesNo(dependent.getIsDependent());
        // Dates are shown through DateTimeFormatter.DATE, while the age below is computed from the
        // raw DateTime values.
        model.dateOfBirth = DateTimeFormatter.DATE.toString(dependent.getDateOfBirth());
        model.dateOfDeath = DateTimeFormatter.DATE.toString(dependent.getDateOfDeath());
        // Without a birth date, age stays null.
        if (dependent.getDateOfBirth() != null) {
            // Counting up to the date of death freezes a deceased member's age; otherwise the
            // current time is used.
            DateTime end = dependent.getDateOfDeath() != null ? dependent.getDateOfDeath() : DateTime.now();
            // yearsBetween counts only whole years, e.g. a span one day short of 20 years gives
            // 19.
            model.age = String.valueOf(Years.yearsBetween(dependent.getDateOfBirth(), end).getYears());
        }
        model.phone2 = dependent.getPhone2();
        model.address = dependent.getAddress1();
        model.address2 = dependent.getAddress2();
        model.city = dependent.getCity();
        model.state = dependent.getStateAbbreviation();
        model.zipCode = dependent.getZipCode();
        model.primaryCareGiver = yesNo(dependent.getIsPrimaryCareGiver());
        model.rightsTerminated = yesNo(dependent.getIsWithRightsTerminated());
        model.enrolled = yesNo(dependent.getIsEnrolledWithVo());
        model.livingAtHome = yesNo(dependent.getIsLivingAtHome());
        model.removedFromHome = yesNo(dependent.getIsRemovedFromHome());
        // The status depends on the release flag, the expiry date and the current time. textColor
        // is then picked from that status text, so the status must be set first.
        model.roiStatus = Contact.roiStatus(dependent.getIsAbleToReleaseInformation(), dependent.getDateReleasedInfoExpires(), DateTime.now());
        model.textColor = Contact.roiStatusColor(model.roiStatus);
        model.roiStartDate = DateTimeFormatter.DATE.toString(dependent.getDateReleasedInfoStarts());
        model.roiExpireDate = DateTimeFormatter.DATE.toString(dependent.getDateReleasedInfoExpires());
        model.guarantor = yesNo(dependent.getIsGuarantor());
        model.guarantorStartDate = DateTimeFormatter.DATE.toString(dependent.getDateGuarantorStarts());
        model.guarantorEndDate = DateTimeFormatter.DATE.toString(dependent.getDateGuarantorEnds());
        model.notes = dependent.getNote();
        // TextUtils.isEmpty treats null and "" alike. With GPS on and only a zip code, the result
        // is true. With GPS off, or with all five parts empty, it is false.
        model.isLocationEnabled = showGpsLocationButton && !(TextUtils.isEmpty(model.address)
                && TextUtils.isEmpty(model.address2) && TextUtils.isEmpty(model.city)
                && TextUtils.isEmpty(model.state) && TextUtils.isEmpty(model.zipCode));
        return model;
    }

    /** What the family member list rows and the family member detail screen show. */
    public static class UIModel extends BaseUIModel {
        /**
         * Entity key handed out through getId; fixed at construction.
         */
        private final Long id;
        private String name;
        private String relationship;
        private String dependent;
        private String dateOfBirth;
        private String dateOfDeath;
        /**
         * Whole years as text, or null when there is no birth date.
         */
        private String age;
        private String phone2;
        private String address;
        private String address2;
        private String city;
        private String state;
        private String zipCode;
        private String primaryCareGiver;
        private String rightsTerminated;
        private String enrolled;
        private String livingAtHome;
        private String removedFromHome;
        /**
         * Text from Contact.roiStatus, and also the input that textColor is derived from.
         */
        private String roiStatus;
        private String roiStartDate;
        private String roiExpireDate;
        private String guarantor;
        private String guarantorStartDate;
        private String guarantorEndDate;
        private String notes;
        private int textColor;
        private boolean isLocationEnabled;

        /**
         * Package-private, so instances are built by toUIModel, which as the enclosing class fills
         * the private fields directly.
         */
        UIModel(Long id) {
            this.id = id;
        }

        @Override
        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRelationship() {
            return relationship;
        }

        public String getDependent() {
            return dependent;
        }

        public String getDateOfBirth() {
            return dateOfBirth;
        }

        public String getDateOfDeath() {
            return dateOfDeath;
        }

        public String getAge() {
            return age;
        }

        public String getPhone2() {
            return phone2;
        }

        public String getAddress() {
            return address;
        }

        public String getAddress2() {
            return address2;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getZipCode() {
            return zipCode;
        }

        public String getPrimaryCareGiver() {
            return primaryCareGiver;
        }

        public String getRightsTerminated() {
            return rightsTerminated;
        }

        public String getEnrolled() {
            return enrolled;
        }

        public String getLivingAtHome() {
            return livingAtHome;
        }

        public String getRemovedFromHome() {
            return removedFromHome;
        }

        public String getRoiStatus() {
            // The same status text that textColor was derived from.
            return roiStatus;
        }

        public String getRoiStartDate() {
            return roiStartDate;
        }

        public String getRoiExpireDate() {
            return roiExpireDate;
        }

        public String getGuarantor() {
            return guarantor;
        }

        public String getGuarantorStartDate() {
            return guarantorStartDate;
        }

        public String getGuarantorEndDate() {
            return guarantorEndDate;
        }

        public String getNotes() {
            return notes;
        }

        /** Colour resource of the ROI status. */
        public int getTextColor() {
            return textColor;
        }

        public boolean isLocationEnabled() {
            // Value fixed when toUIModel ran; the model has no setters to change it.
            return isLocationEnabled;
        }
    }
    // KEEP METHODS END

}
