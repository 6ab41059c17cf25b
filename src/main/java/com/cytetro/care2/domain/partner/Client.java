/*
 * Keeps one client record as a greenDAO entity and shows it on list and detail screens. Once the
 * session attaches itself through __setDaoSession, the allergy, diagnosis and TxPlus lists load
 * lazily from their DAOs and stay cached until reset. delete, update, refresh and getImageBitmap
 * go straight to the database. All of these throw DaoException on a detached instance. Identity,
 * equality and hashing rest on clientId alone. The display side builds the full name for list text
 * and titles, and turns the fields into labelled rows under two headers for the detail view.
 */
package com.cytetro.care2.domain.partner;

import android.content.Context;
import android.graphics.Bitmap;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.interfaces.Viewable;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.domain.partner.dao.ClientImageDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.DiagnosisDao;
import com.cytetro.care2.util.AppDateUtils;
import com.cytetro.care2.view.adapter.data.ItemData;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.joda.time.DateTime;

/**
 * A client of the caseload (care/clients), or one created on the device only (isLocalOnly,
 * negative id). noAllergyIsOffline marks a "no known allergies" change not yet sent.
 */
public class Client implements IEntity, ISelectable, Viewable {

    /**
     * Primary key; while it is still null getEntityId reads it as 0 and equals returns false.
     */
    private Long clientId;
    private String externalId;
    private String firstName;
    private String lastName;
    private String middleInitial;
    private DateTime dateOfBirth;
    private DateTime dateOfDeath;
    private String sex;
    private String address1;
    private String address2;
    private String city;
    private String stateAbbreviation;
    private String zipCode;
    private String homePhone;
    private boolean noAllergy;
    private boolean noAllergyIsOffline;
    private boolean isLocalOnly;

    /**
     * Set only through __setDaoSession; transient, so neither the session nor the DAO is
     * serialized with the entity.
     */
    private transient DaoSession daoSession;
    private transient ClientDao myDao;

    /**
     * Relation caches: null means not loaded yet, so the getter queries; a loaded empty list is
     * non-null and stays cached.
     */
    private transient List<Allergy> allergies;

    private transient List<Diagnosis> diagnoses;

    private transient List<TxPlus> txPlusList;

    public Client() {
    }

    public Client(Long clientId) {
        this.clientId = clientId;
    }

    public Client(Long clientId, String externalId, String firstName, String lastName, String middleInitial, DateTime dateOfBirth, DateTime dateOfDeath, String sex, String address1, String address2, String city, String stateAbbreviation, String zipCode, String homePhone, boolean noAllergy, boolean noAllergyIsOffline, boolean isLocalOnly) {
        this.clientId = clientId;
        this.externalId = externalId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.middleInitial = middleInitial;
        this.dateOfBirth = dateOfBirth;
        this.dateOfDeath = dateOfDeath;
        this.sex = sex;
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.stateAbbreviation = stateAbbreviation;
        this.zipCode = zipCode;
        this.homePhone = homePhone;
        this.noAllergy = noAllergy;
        this.noAllergyIsOffline = noAllergyIsOffline;
        this.isLocalOnly = isLocalOnly;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, which is what __throwIfDetached checks to tell the
        // entity is detached.
        myDao = daoSession != null ? daoSession.getClientDao() : null;
    }

    @Override
    public long getEntityId() {
        // A null id maps to 0 instead of failing on unboxing.
        return clientId == null ? 0L : clientId;
    }

    @Override
    public boolean equals(Object o) {
        // Only the id is compared, so two instances loaded separately for the same client are
        // equal; when this id is null the result is false for every argument.
        return o instanceof Client && clientId != null && clientId.equals(((Client) o).clientId);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id the same way as Long.hashCode, e.g. id 5 gives 5; a null id hashes
        // to 0.
        return clientId == null ? 0 : (int) (clientId ^ (clientId >>> 32));
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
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

    public String getMiddleInitial() {
        return middleInitial;
    }

    public void setMiddleInitial(String middleInitial) {
        this.middleInitial = middleInitial;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public boolean getNoAllergy() {
        return noAllergy;
    }

    public void setNoAllergy(boolean noAllergy) {
        this.noAllergy = noAllergy;
    }

    public boolean getNoAllergyIsOffline() {
        return noAllergyIsOffline;
    }

    public void setNoAllergyIsOffline(boolean noAllergyIsOffline) {
        this.noAllergyIsOffline = noAllergyIsOffline;
    }

    public boolean getIsLocalOnly() {
        return isLocalOnly;
    }

    public void setIsLocalOnly(boolean isLocalOnly) {
        this.isLocalOnly = isLocalOnly;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Allergy> getAllergies() {
        if (allergies == null) {
            // Checked before the query because daoSession is null on a detached entity, which
            // would otherwise fail with a NullPointerException.
            __throwIfDetached();
            // The query runs outside the lock so the database call does not hold the monitor; two
            // threads may both query here.
            List<Allergy> allergiesNew = daoSession.getAllergyDao()._queryClient_Allergies(clientId);
            synchronized (this) {
                // Second check under the lock keeps a list another thread already stored, so later
                // callers share one list instance.
                if (allergies == null) {
                    allergies = allergiesNew;
                }
            }
        }
        return allergies;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAllergies() {
        // Synchronized on the same monitor the getter uses when it stores its result.
        allergies = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Diagnosis> getDiagnoses() {
        if (diagnoses == null) {
            __throwIfDetached();
            // Unlike the other two relations, this list comes from a query builder filtering
            // DiagnosisDao on ClientId; the caching works the same way.
            List<Diagnosis> diagnosesNew = daoSession.getDiagnosisDao().queryBuilder()
                    .where(DiagnosisDao.Properties.ClientId.eq(clientId)).list();
            synchronized (this) {
                if (diagnoses == null) {
                    diagnoses = diagnosesNew;
                }
            }
        }
        return diagnoses;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<TxPlus> getTxPlusList() {
        if (txPlusList == null) {
            __throwIfDetached();
            // Same lazy, double-checked caching as getAllergies, using the TxPlus DAO's client
            // query.
            List<TxPlus> txPlusListNew = daoSession.getTxPlusDao()._queryClient_TxPlusList(clientId);
            synchronized (this) {
                if (txPlusList == null) {
                    txPlusList = txPlusListNew;
                }
            }
        }
        return txPlusList;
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
        // Reloads the columns from the database into this instance, overwriting field changes that
        // were not saved.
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
        // List text is the full name, so a client with neither name shows an empty string.
        return getFullName();
    }

    /** First and last name joined by a space; a missing part is left out. */
    public String getFullName() {
        // Worked cases: first "Ann" and last "Lee" give "Ann Lee". Only a last name gives "Lee"
        // with no leading space, because the separator is added only after existing text. Both
        // null give "".
        StringBuilder builder = new StringBuilder();
        if (firstName != null) {
            builder.append(firstName);
        }
        if (lastName != null) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(lastName);
        }
        return builder.toString();
    }

    /** The client's stored profile picture, or null when there is none. */
    public Bitmap getImageBitmap() {
        // Needs an attached entity, because the lookup goes through daoSession.
        __throwIfDetached();
        ClientImage image = daoSession.getClientImageDao().queryBuilder()
                .where(ClientImageDao.Properties.ClientId.eq(clientId)).limit(1).unique();
        // Turning the stored image into a Bitmap is left to ClientImage.toImageBitmap.
        return image != null ? image.toImageBitmap() : null;
    }

    @Override
    public String getInfoTitle() {
        return getFullName();
    }

    @Override
    public String getHipaaLogTitle() {
        return "Client Information";
    }

    @Override
    public ItemData[] toItemDataArray(Context context) {
        return new ItemData[]{
                ItemData.newHeaderInstance("Information"),
                ItemData.newSimpleHeaderlessInstance("ID", externalId),
                ItemData.newSimpleHeaderlessInstance("First Name", firstName),
                ItemData.newSimpleHeaderlessInstance("Middle Initial", middleInitial),
                ItemData.newSimpleHeaderlessInstance("Last Name", lastName),
                ItemData.newSimpleHeaderlessInstance("Date of Birth", AppDateUtils.toDobString(dateOfBirth)),
                ItemData.newSimpleHeaderlessInstance("Date of Death", dateOfDeath),
                ItemData.newSimpleHeaderlessInstance("Sex", sex),
                ItemData.newHeaderInstance("Address"),
                ItemData.newSimpleHeaderlessInstance("Address 1", address1),
                ItemData.newSimpleHeaderlessInstance("Address 2", address2),
                ItemData.newSimpleHeaderlessInstance("City", city),
                ItemData.newSimpleHeaderlessInstance("State", stateAbbreviation),
                ItemData.newSimpleHeaderlessInstance("Zip Code", zipCode),
                ItemData.newSimpleHeaderlessInstance("Home Phone", homePhone)
        };
    }
    // KEEP METHODS END

}
