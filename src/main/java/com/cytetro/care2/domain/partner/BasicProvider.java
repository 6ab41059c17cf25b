/*
 * Holds one external provider as a greenDAO entity: plain fields mirror the table columns, and a
 * DaoSession attached through __setDaoSession lets the entity load its provider type and delete,
 * update or refresh itself. The type is loaded lazily and cached against the key it was loaded
 * for, so changing BasicProviderTypeId makes the next read fetch it again. For display, toUIModel
 * copies the provider, its type description and the client's link into a UIModel, working out the
 * ROI status, its colour and whether the location button is usable.
 */
package com.cytetro.care2.domain.partner;

import android.text.TextUtils;

import com.cytetro.care2.base.BaseUIModel;
import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.partner.dao.BasicProviderDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.util.DateTimeFormatter;

import org.greenrobot.greendao.DaoException;
import org.joda.time.DateTime;

/**
 * An external provider, from the Providers list of care/startup/get-startup-data. Clients are
 * linked to providers through ClientToBasicProvider, which also holds the ROI and PCP data.
 */
public class BasicProvider implements IEntity, ISelectable {

    /**
     * Database key; null until the provider is stored or given an id, and equals, hashCode and
     * getEntityId all depend on it.
     */
    private Long Id;
    private String Name;
    private String FirstName;
    private String LastName;
    private String Company;
    private String Agency;
    private String AltId;
    private String Npi;
    private String Phone;
    private String Mobile;
    private String Fax;
    private String Email;
    private String Address;
    private String City;
    private String State;
    private String ZipCode;
    /**
     * Foreign key of the provider type; getBasicProviderType compares it with the cached key to
     * decide whether to reload.
     */
    private Long BasicProviderTypeId;

    /**
     * Transient so they stay out of serialization; both are null while the entity is detached,
     * which __throwIfDetached checks through myDao.
     */
    private transient DaoSession daoSession;
    private transient BasicProviderDao myDao;

    private transient BasicProviderType basicProviderType;
    /**
     * Key that basicProviderType was loaded for; null means nothing has been resolved yet.
     */
    private transient Long basicProviderType__resolvedKey;

    public BasicProvider() {
    }

    public BasicProvider(Long Id) {
        this.Id = Id;
    }

    /**
     * Sets every column at once; the type relation is not resolved here and loads on first access.
     */
    public BasicProvider(Long Id, String Name, String FirstName, String LastName, String Company, String Agency, String AltId, String Npi, String Phone, String Mobile, String Fax, String Email, String Address, String City, String State, String ZipCode, Long BasicProviderTypeId) {
        this.Id = Id;
        this.Name = Name;
        this.FirstName = FirstName;
        this.LastName = LastName;
        this.Company = Company;
        this.Agency = Agency;
        this.AltId = AltId;
        this.Npi = Npi;
        this.Phone = Phone;
        this.Mobile = Mobile;
        this.Fax = Fax;
        this.Email = Email;
        this.Address = Address;
        this.City = City;
        this.State = State;
        this.ZipCode = ZipCode;
        this.BasicProviderTypeId = BasicProviderTypeId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which delete, update, refresh and any reload of
        // the type throw DaoException.
        myDao = daoSession != null ? daoSession.getBasicProviderDao() : null;
    }

    @Override
    public long getEntityId() {
        // An unsaved provider (null Id) reports 0 instead of failing on unboxing.
        return Id == null ? 0L : Id;
    }

    @Override
    public boolean equals(Object o) {
        // Compares by Id only; when Id is null the result is false for any argument, the same
        // object included, so unsaved providers never match one another in collections.
        return o instanceof BasicProvider && Id != null && Id.equals(((BasicProvider) o).Id);
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, as Long.hashCode does: Id 5 gives 5, and Id
        // 4294967296 (2^32) gives 2^32 ^ 1 cast to int, which is 1. A null Id gives 0.
        return Id == null ? 0 : (int) (Id ^ (Id >>> 32));
    }

    public Long getId() {
        return Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String Company) {
        this.Company = Company;
    }

    public String getAgency() {
        return Agency;
    }

    public void setAgency(String Agency) {
        this.Agency = Agency;
    }

    public String getAltId() {
        return AltId;
    }

    public void setAltId(String AltId) {
        this.AltId = AltId;
    }

    public String getNpi() {
        return Npi;
    }

    public void setNpi(String Npi) {
        this.Npi = Npi;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getFax() {
        return Fax;
    }

    public void setFax(String Fax) {
        this.Fax = Fax;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String ZipCode) {
        this.ZipCode = ZipCode;
    }

    public Long getBasicProviderTypeId() {
        return BasicProviderTypeId;
    }

    public void setBasicProviderTypeId(Long BasicProviderTypeId) {
        this.BasicProviderTypeId = BasicProviderTypeId;
    }

    /** To-one relationship, resolved on first access. */
    public BasicProviderType getBasicProviderType() {
        Long __key = this.BasicProviderTypeId;
        // Reloads only when nothing is cached or the foreign key changed since the last load: with
        // key 3 cached, setting the id to 7 makes this call load 7. A null key leaves the resolved
        // key null, so the load runs again on each call. A cached value is returned even when the
        // entity is detached.
        if (basicProviderType__resolvedKey == null || !basicProviderType__resolvedKey.equals(__key)) {
            __throwIfDetached();
            // The load runs outside the lock; only storing the value together with its key is
            // synchronized, so both are written as one step.
            BasicProviderType basicProviderTypeNew = daoSession.getBasicProviderTypeDao().load(__key);
            synchronized (this) {
                basicProviderType = basicProviderTypeNew;
                basicProviderType__resolvedKey = __key;
            }
        }
        return basicProviderType;
    }

    public void setBasicProviderType(BasicProviderType basicProviderType) {
        synchronized (this) {
            this.basicProviderType = basicProviderType;
            // Keeps the foreign key in line with the object and marks it resolved, so the next get
            // returns this object without a database load; passing null clears the key.
            BasicProviderTypeId = basicProviderType == null ? null : basicProviderType.getId();
            basicProviderType__resolvedKey = BasicProviderTypeId;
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
        myDao.refresh(this);
    }

    /**
     * myDao is null until a session is attached, or after __setDaoSession(null).
     */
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
        // Selector lists show Name only, not FirstName or LastName; it may be null.
        return Name;
    }

    /**
     * Builds the display model from the provider and the client's link to it (may be null). The
     * ROI status is judged against now. The location pin is enabled when the GPS feature is on and
     * the provider has any address part.
     */
    public static UIModel toUIModel(BasicProvider provider, ClientToBasicProvider link, boolean showGpsLocationButton, DateTime now) {
        UIModel model = new UIModel(provider.getId());
        model.name = provider.getName();
        model.firstName = provider.getFirstName();
        model.lastName = provider.getLastName();
        model.company = provider.getCompany();
        model.agency = provider.getAgency();
        model.altId = provider.getAltId();
        model.npi = provider.getNpi();
        // May go to the database, and throws DaoException when the provider is detached and its
        // type is not yet cached.
        BasicProviderType type = provider.getBasicProviderType();
        model.type = type != null ? type.getDescription() : null;
        model.phone = provider.getPhone();
        model.mobile = provider.getMobile();
        model.fax = provider.getFax();
        model.email = provider.getEmail();
        model.address = provider.getAddress();
        model.city = provider.getCity();
        model.state = provider.getState();
        model.zipCode = provider.getZipCode();
        // Defaults for a provider with no link: ROI counts as not obtained with no expiry date,
        // while isPcp stays false and the dates and notes stay null.
        boolean isRoiObtained = false;
        DateTime dateRoiExpires = null;
        if (link != null) {
            isRoiObtained = link.getIsRoiObtained();
            dateRoiExpires = link.getDateRoiExpires();
            model.isPcp = link.getIsPcp();
            model.startDate = DateTimeFormatter.DATE.toString(link.getStartDate());
            model.termDate = DateTimeFormatter.DATE.toString(link.getTermDate());
            model.dateRoiObtained = DateTimeFormatter.DATE.toString(link.getDateRoiObtained());
            model.dateRoiExpired = DateTimeFormatter.DATE.toString(dateRoiExpires);
            model.notes = link.getNotes();
        }
        // Runs with or without a link, so every model gets a ROI status judged against now; the
        // colour is then derived from that status.
        model.roiStatus = Contact.roiStatus(isRoiObtained, dateRoiExpires, now);
        model.roiStatusColor = Contact.roiStatusColor(model.roiStatus);
        // Enabled when GPS is on and at least one address part is non-empty: address empty, city
        // null, state "CA", zip null gives true; all four empty or null gives false, and GPS off
        // gives false whatever the address.
        model.isLocationEnabled = showGpsLocationButton && !(TextUtils.isEmpty(model.address)
                && TextUtils.isEmpty(model.city) && TextUtils.isEmpty(model.state)
                && TextUtils.isEmpty(model.zipCode));
        return model;
    }

    /** What the external provider list rows and the provider detail screen show. */
    public static class UIModel extends BaseUIModel {
        private final Long id;
        private String name;
        private String firstName;
        private String lastName;
        private String company;
        private String agency;
        private String altId;
        private String npi;
        private String type;
        private String phone;
        private String mobile;
        private String fax;
        private String email;
        private String address;
        private String city;
        private String state;
        private String zipCode;
        private String startDate;
        private String termDate;
        private String roiStatus;
        private String dateRoiObtained;
        private String dateRoiExpired;
        private String notes;
        /**
         * Colour resource that Contact.roiStatusColor returns for roiStatus.
         */
        private int roiStatusColor;
        private boolean isPcp;
        private boolean isLocationEnabled;

        /**
         * Package-private, so only code in this package, such as toUIModel, can create models.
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

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getCompany() {
            return company;
        }

        public String getAgency() {
            return agency;
        }

        public String getAltId() {
            return altId;
        }

        public String getNpi() {
            return npi;
        }

        public String getType() {
            return type;
        }

        public String getPhone() {
            return phone;
        }

        public String getMobile() {
            return mobile;
        }

        public String getFax() {
            return fax;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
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

        public String getStartDate() {
            return startDate;
        }

        public String getTermDate() {
            return termDate;
        }

        public String getRoiStatus() {
            return roiStatus;
        }

        public String getDateRoiObtained() {
            return dateRoiObtained;
        }

        public String getDateRoiExpired() {
            return dateRoiExpired;
        }

        public String getNotes() {
            return notes;
        }

        /** Colour resource of the ROI status. */
        public int getRoiStatusColor() {
            return roiStatusColor;
        }

        public boolean isPcp() {
            return isPcp;
        }

        public boolean isLocationEnabled() {
            return isLocationEnabled;
        }
    }
    // KEEP METHODS END

}
