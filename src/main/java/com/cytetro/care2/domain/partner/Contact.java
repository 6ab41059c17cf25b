/*
 * Keeps one contact of a client as a greenDAO entity, identified only by clientContactId. It also
 * turns the stored release-of-information (ROI) fields into display values. The entity must be
 * attached through __setDaoSession before delete, update or refresh, because those calls go
 * through the myDao that attaching sets. toUIModel reads the stored fields through their getters
 * and formats both ROI dates. It then derives a status string with roiStatus and passes that
 * string to roiStatusColor, so the colour always follows the status. The result is a UIModel that
 * holds its own copies of the values for the list rows and the detail screen.
 */
package com.cytetro.care2.domain.partner;

import android.text.TextUtils;

import com.cytetro.care2.R;
import com.cytetro.care2.base.BaseUIModel;
import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.partner.dao.ContactDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.util.DateTimeFormatter;

import org.greenrobot.greendao.DaoException;
import org.joda.time.DateTime;

/**
 * A contact of a client, as clients/detailList sends it. isOffline marks a contact added while
 * offline (negative id), isEdited and isDeleted changes not yet sent; SyncManager replays them.
 */
public class Contact implements IEntity, ISelectable {

    /**
     * These three strings are both the label the screens show and the keys roiStatusColor matches,
     * so editing one changes the text and which colour it gets.
     */
    static final String ROI_OBTAINED = "ROI Obtained";
    static final String ROI_EXPIRED = "ROI Expired";
    static final String ROI_NOT_OBTAINED = "ROI Not Obtained";

    /**
     * Primary key, and the only field equals, hashCode and getEntityId look at; it is null until a
     * key is assigned.
     */
    private Long clientContactId;
    private String name;
    private String contactTypeName;
    private Long contactTypeId;
    private String relationship;
    private String agencyName;
    private Long agencyId;
    private String phone;
    private String phoneMobile;
    private String phoneAlternative;
    private String email;
    private String address1;
    private String address2;
    private String city;
    private String stateAbbreviation;
    private String zipCode;
    /**
     * Whether release was obtained; roiStatus checks this before dateReleasedInfoExpires, so a
     * false here hides any expiry date.
     */
    private boolean isAbleToReleaseInformation;
    private DateTime dateReleasedInfoStarts;
    private DateTime dateReleasedInfoExpires;
    private String notes;
    private boolean isOffline;
    private boolean isEdited;
    private boolean isDeleted;
    private boolean isMobileVisitDestAddress;
    private Long clientId;

    /**
     * Both are transient, so Java serialization skips them; they stay null until __setDaoSession
     * attaches a session.
     */
    private transient DaoSession daoSession;
    private transient ContactDao myDao;

    public Contact() {
    }

    public Contact(Long clientContactId) {
        this.clientContactId = clientContactId;
    }

    /**
     * Positional constructor taking all 25 stored fields in declaration order; swapping two
     * adjacent String or boolean arguments still compiles, so keep the order exact.
     */
    public Contact(Long clientContactId, String name, String contactTypeName, Long contactTypeId, String relationship, String agencyName, Long agencyId, String phone, String phoneMobile, String phoneAlternative, String email, String address1, String address2, String city, String stateAbbreviation, String zipCode, boolean isAbleToReleaseInformation, DateTime dateReleasedInfoStarts, DateTime dateReleasedInfoExpires, String notes, boolean isOffline, boolean isEdited, boolean isDeleted, boolean isMobileVisitDestAddress, Long clientId) {
        this.clientContactId = clientContactId;
        this.name = name;
        this.contactTypeName = contactTypeName;
        this.contactTypeId = contactTypeId;
        this.relationship = relationship;
        this.agencyName = agencyName;
        this.agencyId = agencyId;
        this.phone = phone;
        this.phoneMobile = phoneMobile;
        this.phoneAlternative = phoneAlternative;
        this.email = email;
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.stateAbbreviation = stateAbbreviation;
        this.zipCode = zipCode;
        this.isAbleToReleaseInformation = isAbleToReleaseInformation;
        this.dateReleasedInfoStarts = dateReleasedInfoStarts;
        this.dateReleasedInfoExpires = dateReleasedInfoExpires;
        this.notes = notes;
        this.isOffline = isOffline;
        this.isEdited = isEdited;
        this.isDeleted = isDeleted;
        this.isMobileVisitDestAddress = isMobileVisitDestAddress;
        this.clientId = clientId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing a null session detaches the entity: myDao becomes null and delete, update and
        // refresh then throw DaoException.
        myDao = daoSession != null ? daoSession.getContactDao() : null;
    }

    @Override
    public long getEntityId() {
        // A contact without a key reports entity id 0, so every unsaved contact shares that id.
        return clientContactId == null ? 0L : clientContactId;
    }

    @Override
    public boolean equals(Object o) {
        // Compares keys only, so two copies with the same clientContactId are equal even if other
        // fields differ, and a contact with a null key equals no object, not even itself.
        return o instanceof Contact && clientContactId != null && clientContactId.equals(((Contact) o).clientContactId);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit key into 32 bits as Long.hashCode does: key 5 gives 5, and key
        // 4294967296 gives 4294967296 ^ 1 cast to int, which is 1. Equal contacts share a non-null
        // key, so their hashes match.
        return clientContactId == null ? 0 : (int) (clientContactId ^ (clientContactId >>> 32));
    }

    public Long getClientContactId() {
        return clientContactId;
    }

    public void setClientContactId(Long clientContactId) {
        this.clientContactId = clientContactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContactTypeName() {
        return contactTypeName;
    }

    public void setContactTypeName(String contactTypeName) {
        this.contactTypeName = contactTypeName;
    }

    public Long getContactTypeId() {
        return contactTypeId;
    }

    public void setContactTypeId(Long contactTypeId) {
        this.contactTypeId = contactTypeId;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public Long getAgencyId() {
        return agencyId;
    }

    public void setAgencyId(Long agencyId) {
        this.agencyId = agencyId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneMobile() {
        return phoneMobile;
    }

    public void setPhoneMobile(String phoneMobile) {
        this.phoneMobile = phoneMobile;
    }

    public String getPhoneAlternative() {
        return phoneAlternative;
    }

    public void setPhoneAlternative(String phoneAlternative) {
        this.phoneAlternative = phoneAlternative;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public boolean getIsOffline() {
        return isOffline;
    }

    public void setIsOffline(boolean isOffline) {
        this.isOffline = isOffline;
    }

    public boolean getIsEdited() {
        return isEdited;
    }

    public void setIsEdited(boolean isEdited) {
        this.isEdited = isEdited;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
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

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // The guard runs first so a detached contact fails with DaoException rather than a
        // NullPointerException on myDao.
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
        myDao.refresh(this);
    }

    /**
     * Shared precondition of delete, update and refresh: the entity must be attached through
     * __setDaoSession.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    // KEEP METHODS - put your custom methods here

    @Override
    public int getIcon() {
        // Returns 0 in place of a resource id, so selectors get no icon for a contact.
        return 0;
    }

    @Override
    public int getIconColorRes() {
        return 0;
    }

    @Override
    public String getTextUI() {
        // Selectors show the contact by name, which may be null.
        return name;
    }

    /** Copies every stored field of other into this contact. */
    public void fillWith(Contact other) {
        // The copy includes the key and the isOffline, isEdited and isDeleted flags, so afterwards
        // this contact counts as equal to other. The DateTime values are shared, not cloned, which
        // is harmless because Joda DateTime is immutable. daoSession and myDao are not copied, so
        // this object keeps its own attachment. A null other throws NullPointerException.
        clientContactId = other.clientContactId;
        name = other.name;
        contactTypeName = other.contactTypeName;
        contactTypeId = other.contactTypeId;
        relationship = other.relationship;
        agencyName = other.agencyName;
        agencyId = other.agencyId;
        phone = other.phone;
        phoneMobile = other.phoneMobile;
        phoneAlternative = other.phoneAlternative;
        email = other.email;
        address1 = other.address1;
        address2 = other.address2;
        city = other.city;
        stateAbbreviation = other.stateAbbreviation;
        zipCode = other.zipCode;
        isAbleToReleaseInformation = other.isAbleToReleaseInformation;
        dateReleasedInfoStarts = other.dateReleasedInfoStarts;
        dateReleasedInfoExpires = other.dateReleasedInfoExpires;
        notes = other.notes;
        isOffline = other.isOffline;
        isEdited = other.isEdited;
        isDeleted = other.isDeleted;
        isMobileVisitDestAddress = other.isMobileVisitDestAddress;
        clientId = other.clientId;
    }

    /**
     * Release-of-information status shown on the detail and list rows: obtained, expired (the
     * expiry date is before now) or not obtained, with the colour resource for it.
     */
    static String roiStatus(boolean isObtained, DateTime expires, DateTime now) {
        // "Not obtained" wins over any dates: isObtained false gives ROI_NOT_OBTAINED even when
        // expires lies in the future.
        if (!isObtained) {
            return ROI_NOT_OBTAINED;
        }
        // Only a non-null expiry strictly before now counts as expired: an expiry one minute
        // before now gives ROI_EXPIRED, an expiry equal to now or a null expiry gives
        // ROI_OBTAINED.
        return expires != null && expires.isBefore(now) ? ROI_EXPIRED : ROI_OBTAINED;
    }

    static int roiStatusColor(String roiStatus) {
        // The constant sits on the left of equals, so a null status falls through without an
        // exception.
        if (ROI_OBTAINED.equals(roiStatus)) {
            return R.color.success;
        }
        // Expired maps to R.color.error; not obtained, null or any unknown string map to
        // R.color.gray5.
        return ROI_EXPIRED.equals(roiStatus) ? R.color.error : R.color.gray5;
    }

    /**
     * Builds the display model. The location pin is enabled when the GPS feature is on and the
     * contact has any address part.
     */
    public static UIModel toUIModel(Contact contact, boolean showGpsLocationButton) {
        // The model keeps the contact key as its id, so a contact with a null key yields a model
        // whose getId is null.
        UIModel model = new UIModel(contact.getClientContactId());
        model.name = contact.getName();
        model.contactTypeName = contact.getContactTypeName();
        model.relationship = contact.getRelationship();
        model.agencyName = contact.getAgencyName();
        model.phone = contact.getPhone();
        model.phoneMobile = contact.getPhoneMobile();
        model.phoneAlternative = contact.getPhoneAlternative();
        model.email = contact.getEmail();
        model.address1 = contact.getAddress1();
        model.address2 = contact.getAddress2();
        model.city = contact.getCity();
        model.stateAbbreviation = contact.getStateAbbreviation();
        model.zipCode = contact.getZipCode();
        model.notes = contact.getNotes();
        model.roiStartDate = DateTimeFormatter.DATE.toString(contact.getDateReleasedInfoStarts());
        model.roiEndDate = DateTimeFormatter.DATE.toString(contact.getDateReleasedInfoExpires());
        // now is read once when the model is built, so a contact that expires while the screen is
        // open keeps its old status until the model is rebuilt.
        model.roiStatus = roiStatus(contact.getIsAbleToReleaseInformation(), contact.getDateReleasedInfoExpires(), DateTime.now());
        // Must run after roiStatus is set, because the colour is looked up from the status string
        // and not from the dates.
        model.textColor = roiStatusColor(model.roiStatus);
        // TextUtils.isEmpty is true for null or "". With the GPS flag on and only zipCode filled
        // in, the negated conjunction is true and the pin is enabled. With the flag off, the
        // result is false whatever the address.
        model.isLocationEnabled = showGpsLocationButton && !(TextUtils.isEmpty(model.address1)
                && TextUtils.isEmpty(model.address2) && TextUtils.isEmpty(model.city)
                && TextUtils.isEmpty(model.stateAbbreviation) && TextUtils.isEmpty(model.zipCode));
        return model;
    }

    /** What the contact list rows and the contact detail screen show. */
    public static class UIModel extends BaseUIModel {
        /**
         * Only id is final; toUIModel fills the other private fields directly, which the enclosing
         * class may do, and the model has no setters.
         */
        private final Long id;
        private String name;
        private String contactTypeName;
        private String relationship;
        private String agencyName;
        private String phone;
        private String phoneMobile;
        private String phoneAlternative;
        private String email;
        private String address1;
        private String address2;
        private String city;
        private String stateAbbreviation;
        private String zipCode;
        private String notes;
        private String roiStartDate;
        private String roiEndDate;
        private String roiStatus;
        private int textColor;
        private boolean isLocationEnabled;

        /**
         * Package-private, so code outside this package gets a model only through toUIModel.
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

        public String getContactTypeName() {
            return contactTypeName;
        }

        public String getRelationship() {
            return relationship;
        }

        public String getAgencyName() {
            return agencyName;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhoneMobile() {
            return phoneMobile;
        }

        public String getPhoneAlternative() {
            return phoneAlternative;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress1() {
            return address1;
        }

        public String getAddress2() {
            return address2;
        }

        public String getCity() {
            return city;
        }

        public String getStateAbbreviation() {
            return stateAbbreviation;
        }

        public String getZipCode() {
            return zipCode;
        }

        public String getNotes() {
            return notes;
        }

        public String getRoiStartDate() {
            return roiStartDate;
        }

        public String getRoiEndDate() {
            return roiEndDate;
        }

        public String getRoiStatus() {
            return roiStatus;
        }

        /** Colour resource of the ROI status. */
        public int getTextColor() {
            return textColor;
        }

        /**
         * True only when toUIModel saw the GPS flag on and at least one non-empty address part.
         */
        public boolean isLocationEnabled() {
            return isLocationEnabled;
        }
    }
    // KEEP METHODS END

}
