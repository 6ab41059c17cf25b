/*
 * Holds one medication record: the drug name, dosage, quantity, instructions, pharmacy, refills,
 * prescriber and comments. It links to a Client through clientId. Once __setDaoSession attaches a
 * DaoSession, the record can load its Client lazily and delete, update or refresh itself through
 * its own DAO. Without a session, those calls throw DaoException. It also renders itself as a
 * single list row and as a fixed sequence of ItemData rows for a detail view.
 */
package com.cytetro.care2.domain.partner;

import android.content.Context;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.Listable;
import com.cytetro.care2.domain.interfaces.Viewable;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.MedicationDao;
import com.cytetro.care2.view.adapter.data.ItemData;

import org.greenrobot.greendao.DaoException;

public class Medication implements IEntity, Listable, Viewable {

    public Medication() {
    }

    public Medication(Long medicationId) {
        this.medicationId = medicationId;
    }

    /**
     * Sets every stored field but leaves the Client unresolved, so the first getClient call loads
     * it from clientId.
     */
    public Medication(Long medicationId, String medication, String dosageDescription, String quantity, String instructions, String rationale, String pharmacy, int refills, boolean isPrescription, String providerName, String addtlComments, Long clientId) {
        this.medicationId = medicationId;
        this.medication = medication;
        this.dosageDescription = dosageDescription;
        this.quantity = quantity;
        this.instructions = instructions;
        this.rationale = rationale;
        this.pharmacy = pharmacy;
        this.refills = refills;
        this.isPrescription = isPrescription;
        this.providerName = providerName;
        this.addtlComments = addtlComments;
        this.clientId = clientId;
    }

    private Long medicationId;
    private String medication;
    private String dosageDescription;
    private String quantity;
    private String instructions;
    private String rationale;
    private String pharmacy;
    private int refills;
    private boolean isPrescription;
    private String providerName;
    private String addtlComments;
    private Long clientId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MedicationDao myDao;

    /**
     * Cached Client. It is valid only while client__resolvedKey equals clientId.
     */
    private Client client;
    /**
     * The clientId the cached Client was loaded for. It is transient, so a serialized copy loses
     * it and reloads the Client on first access.
     */
    private transient Long client__resolvedKey;


    /**
     * Must be called before getClient, delete, update or refresh. Passing null detaches the entity
     * and clears myDao, so those calls throw afterwards.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMedicationDao() : null;
    }

    @Override
    public long getEntityId() {
        // A null medicationId is reported as 0 rather than unboxed, which would throw.
        return medicationId == null ? 0L : medicationId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Medication && this.medicationId.equals(((Medication)o).medicationId);
    }

    @Override
    public int hashCode() {
        // Same fold as Long.hashCode. For example, id 5 gives 5 ^ 0 = 5.
        return (int)(this.medicationId ^ (this.medicationId >>> 32));
    }

    public Long getMedicationId() {
        return medicationId;
    }

    public void setMedicationId(Long medicationId) {
        this.medicationId = medicationId;
    }

    public String getMedication() {
        return medication;
    }

    public void setMedication(String medication) {
        this.medication = medication;
    }

    public String getDosageDescription() {
        return dosageDescription;
    }

    public void setDosageDescription(String dosageDescription) {
        this.dosageDescription = dosageDescription;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getRationale() {
        return rationale;
    }

    public void setRationale(String rationale) {
        this.rationale = rationale;
    }

    public String getPharmacy() {
        return pharmacy;
    }

    public void setPharmacy(String pharmacy) {
        this.pharmacy = pharmacy;
    }

    public int getRefills() {
        return refills;
    }

    public void setRefills(int refills) {
        this.refills = refills;
    }

    public boolean getIsPrescription() {
        return isPrescription;
    }

    public void setIsPrescription(boolean isPrescription) {
        this.isPrescription = isPrescription;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getAddtlComments() {
        return addtlComments;
    }

    public void setAddtlComments(String addtlComments) {
        this.addtlComments = addtlComments;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    /** To-one relationship, resolved on first access. */
    public Client getClient() {
        Long __key = this.clientId;
        // Reloads when nothing has been resolved yet or when clientId has changed since the last
        // load. For example, after setClientId(7) with a cached key of 5, the next call loads
        // client 7.
        if (client__resolvedKey == null || !client__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ClientDao targetDao = daoSession.getClientDao();
            Client clientNew = targetDao.load(__key);
            // The load runs outside the lock, and only the two fields are set together. This keeps
            // client and its resolved key consistent for other threads.
            synchronized (this) {
                client = clientNew;
            	client__resolvedKey = __key;
            }
        }
        return client;
    }

    public void setClient(Client client) {
        // Keeps client, clientId and the resolved key in step. For a client with a non-null id,
        // the next getClient returns this object without a query. Passing null clears all three.
        synchronized (this) {
            this.client = client;
            clientId = client == null ? null : client.getClientId();
            client__resolvedKey = clientId;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * Detachment is judged by myDao, which __setDaoSession sets together with daoSession.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public ItemData toListItem() {
        // A list row shows the drug name with its dosage description as the secondary text.
        return ItemData.newLongTextHeaderlessInstance(medication, dosageDescription);
    }

    @Override
    public String getNameUI() {
        return medication;
    }

    @Override
    public ItemData[] toItemDataArray(Context context) {
        // Array order is display order. The separator splits the drug's directions from its
        // dispensing and prescriber details, and the free-text comments follow under their own
        // header.
        ItemData[] itemDataArray = {
                ItemData.newHeaderInstance(medication),
                ItemData.newLongTextHeaderlessInstance("Dosage / Frequency", dosageDescription),
                ItemData.newSimpleHeaderlessInstance("Quantity", quantity),
                ItemData.newLongTextHeaderlessInstance("Instructions", instructions),
                ItemData.newLongTextHeaderlessInstance("Rationale", rationale),
                ItemData.newSeparatorInstance(),
                ItemData.newSimpleHeaderlessInstance("Pharmacy", pharmacy),
                ItemData.newSimpleHeaderlessInstance("Refills", refills),
                ItemData.newSimpleHeaderlessInstanceMedication("Prescription", isPrescription),
                ItemData.newSimpleHeaderlessInstance("Provider", providerName),
                ItemData.newHeaderInstance("Comments"),
                ItemData.newParagraphInstance(addtlComments)
        };
        return itemDataArray;
    }

    @Override
    public String getInfoTitle() {
        return getMedication();
    }

    @Override
    public String getHipaaLogTitle() {
        // A fixed title, independent of the medication name, unlike getInfoTitle.
        return "Medication Details";
    }

    @Override
    public String getListTitle() {
        return "Medications";
    }

}
