/*
 * Holds an employee's contact and address fields keyed by EmployeeId, plus a to-one link to an
 * EmployeeImage through employeeImageId. The image is loaded lazily through the attached
 * DaoSession and cached with the key it was loaded for, so it is fetched again only after
 * employeeImageId changes. __setDaoSession must attach a session before getEmployeeImage, delete,
 * update or refresh, or they throw DaoException. Equality and hashing use EmployeeId alone.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.EmployeeDetailsDao;

import org.greenrobot.greendao.DaoException;

public class EmployeeDetails implements IEntity {

    /**
     * Primary key; the fields keep their capitalized names, as do the getters and setters.
     */
    private Long EmployeeId;
    private String OfficePhone;
    private String EmergencyPhone;
    private String AddressLine1;
    private String AddressLine2;
    private String City;
    private String State;
    private String Zip;
    private String Title;
    private String Name;
    /**
     * Foreign key for getEmployeeImage; setting it directly makes the next getEmployeeImage call
     * load the matching image.
     */
    private Long employeeImageId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EmployeeDetailsDao myDao;

    private EmployeeImage employeeImage;
    /**
     * Key that the cached employeeImage was loaded or set for; compared with employeeImageId to
     * decide whether to reload.
     */
    private transient Long employeeImage__resolvedKey;


    /**
     * Reports 0 while EmployeeId is null.
     */
    @Override
    public long getEntityId() {
        return EmployeeId == null ? 0 : EmployeeId;
    }


    /**
     * Equality rests on EmployeeId only, so edited copies of the same row still compare equal.
     */
    @Override
    public boolean equals(Object o) {
        return (o instanceof EmployeeDetails) && EmployeeId.equals(((EmployeeDetails)o).EmployeeId);
    }


    /**
     * XORs the upper 32 bits of EmployeeId into the lower 32, so EmployeeId 3 hashes to 3.
     */
    @Override
    public int hashCode() {
        return (int)(EmployeeId ^ (EmployeeId >>> 32));
    }


    public EmployeeDetails() {
    }

    public EmployeeDetails(Long EmployeeId) {
        this.EmployeeId = EmployeeId;
    }

    public EmployeeDetails(Long EmployeeId, String OfficePhone, String EmergencyPhone, String AddressLine1, String AddressLine2, String City, String State, String Zip, String Title, String Name, Long employeeImageId) {
        this.EmployeeId = EmployeeId;
        this.OfficePhone = OfficePhone;
        this.EmergencyPhone = EmergencyPhone;
        this.AddressLine1 = AddressLine1;
        this.AddressLine2 = AddressLine2;
        this.City = City;
        this.State = State;
        this.Zip = Zip;
        this.Title = Title;
        this.Name = Name;
        this.employeeImageId = employeeImageId;
    }


    /**
     * A null session detaches the entity: myDao becomes null and the DAO-backed methods throw.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEmployeeDetailsDao() : null;
    }


    public Long getEmployeeId() {
        return EmployeeId;
    }


    public void setEmployeeId(Long EmployeeId) {
        this.EmployeeId = EmployeeId;
    }


    public String getOfficePhone() {
        return OfficePhone;
    }


    public void setOfficePhone(String OfficePhone) {
        this.OfficePhone = OfficePhone;
    }


    public String getEmergencyPhone() {
        return EmergencyPhone;
    }


    public void setEmergencyPhone(String EmergencyPhone) {
        this.EmergencyPhone = EmergencyPhone;
    }


    public String getAddressLine1() {
        return AddressLine1;
    }


    public void setAddressLine1(String AddressLine1) {
        this.AddressLine1 = AddressLine1;
    }


    public String getAddressLine2() {
        return AddressLine2;
    }


    public void setAddressLine2(String AddressLine2) {
        this.AddressLine2 = AddressLine2;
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


    public String getZip() {
        return Zip;
    }


    public void setZip(String Zip) {
        this.Zip = Zip;
    }


    public String getTitle() {
        return Title;
    }


    public void setTitle(String Title) {
        this.Title = Title;
    }


    public String getName() {
        return Name;
    }


    public void setName(String Name) {
        this.Name = Name;
    }


    public Long getEmployeeImageId() {
        return employeeImageId;
    }


    /**
     * Changing only the id leaves the cached image in place, but getEmployeeImage sees the key
     * mismatch and reloads.
     */
    public void setEmployeeImageId(Long employeeImageId) {
        this.employeeImageId = employeeImageId;
    }

    /** To-one relationship, resolved on first access. */
    public EmployeeImage getEmployeeImage() {
        Long _key = this.employeeImageId;
        // Reload when no key has been resolved yet or the key differs; the load runs unlocked,
        // then cache and key are assigned together under the lock.
        if (employeeImage__resolvedKey == null || !employeeImage__resolvedKey.equals(_key)) {
            __throwIfDetached();
            EmployeeImage employeeImageNew = daoSession.getEmployeeImageDao()
                    .load(_key);
            synchronized (this) {
                employeeImage = employeeImageNew;
                employeeImage__resolvedKey = _key;
            }
        }
        return employeeImage;
    }


    public void setEmployeeImage(EmployeeImage employeeImage) {
        synchronized (this) {
            this.employeeImage = employeeImage;
            // Takes the foreign key from the image's getId and marks it resolved, so the next get
            // returns this image without a query; a null image clears the key.
            employeeImageId = employeeImage == null ? null : employeeImage.getId();
            employeeImage__resolvedKey = employeeImageId;
        }
    }


    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }


    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }


    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }


    /**
     * Only myDao is checked, which __setDaoSession sets together with daoSession.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
