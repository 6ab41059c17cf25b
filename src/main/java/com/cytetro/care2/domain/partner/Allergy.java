/*
 * Holds one client allergy record as a greenDAO entity, linked one-to-one to a Client through
 * clientId and to an AllergyReaction through reactionId. A DAO session is attached through
 * __setDaoSession; until then, or after it is cleared, lazy relation loads and delete, update and
 * refresh throw DaoException. Each relation getter caches the loaded object together with the key
 * it was loaded for, and reloads when the id field changes. Each setter updates the object, the id
 * and the cached key together. The to...Body methods build request bodies for adding, updating and
 * discontinuing an allergy, and compareTo orders by severity level, then by name.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.Severity;
import com.cytetro.care2.domain.partner.dao.AllergyDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.network.data.AddAllergyBody;
import com.cytetro.care2.network.data.DiscontinueAllergyBody;
import com.cytetro.care2.network.data.UpdateAllergyBody;
import com.cytetro.care2.util.CompareUtils;

import org.greenrobot.greendao.DaoException;
import org.joda.time.DateTime;

public class Allergy implements IEntity, Comparable<Allergy> {

    /**
     * Fixed severity identifier strings, kept as strings like the severity field; being static,
     * they belong to the class and are not part of an instance's serialized state.
     */
    public final static transient String SEVERE_ID = "24484000";
    public final static transient String MODERATE_TO_SEVERE_ID = "371924009";
    public final static transient String MODERATE_ID = "6736007";
    public final static transient String MILD_TO_MODERATE_ID = "371923003";
    public final static transient String MILD_ID = "255604002";
    public final static transient String FATAL_ID = "399166001";

    /**
     * Primary key; equals and hashCode depend on it, so it must be set before an instance is
     * compared or put in a hash-based collection.
     */
    private Long clientAllergyId;
    private String allergyName;
    private String additionalText;
    private String severity;
    private String reactionNotes;
    private boolean isMedAllergy;
    private long fdbConceptId;
    private int fdbConceptTypeId;
    private boolean isDiscontinued;
    private String discontinuedReason;
    private long createdByEmployeeId;
    private String createdByEmployeeFirstName;
    private String createdByEmployeeLastName;
    private DateTime dateCreated;
    private boolean isOffline;
    private boolean isEdited;
    private boolean isDeleted;
    /**
     * Foreign keys behind getClient and getAllergyReaction; changing either id makes the next
     * getter call load the related row again.
     */
    private Long clientId;
    private Long reactionId;

    /**
     * Transient, so Java serialization skips the session and DAO; a deserialized copy has a null
     * myDao and stays detached until __setDaoSession runs again.
     */
    private transient DaoSession daoSession;
    private transient AllergyDao myDao;

    private Client client;
    /**
     * Id the cached client was loaded or set for; null means nothing is cached yet, so getClient
     * will query.
     */
    private transient Long client__resolvedKey;

    private AllergyReaction allergyReaction;

    /**
     * Id the cached reaction was loaded or set for, checked against reactionId on each
     * getAllergyReaction call.
     */
    private transient Long allergyReaction__resolvedKey;

    public Allergy() {
    }

    public Allergy(Long clientAllergyId) {
        this.clientAllergyId = clientAllergyId;
    }

    /**
     * Sets every persistent field in one call without touching the relation caches, so the related
     * objects load on first access.
     */
    public Allergy(Long clientAllergyId, String allergyName, String additionalText, String severity, String reactionNotes, boolean isMedAllergy, long fdbConceptId, int fdbConceptTypeId, boolean isDiscontinued, String discontinuedReason, long createdByEmployeeId, String createdByEmployeeFirstName, String createdByEmployeeLastName, DateTime dateCreated, boolean isOffline, boolean isEdited, boolean isDeleted, Long clientId, Long reactionId) {
        this.clientAllergyId = clientAllergyId;
        this.allergyName = allergyName;
        this.additionalText = additionalText;
        this.severity = severity;
        this.reactionNotes = reactionNotes;
        this.isMedAllergy = isMedAllergy;
        this.fdbConceptId = fdbConceptId;
        this.fdbConceptTypeId = fdbConceptTypeId;
        this.isDiscontinued = isDiscontinued;
        this.discontinuedReason = discontinuedReason;
        this.createdByEmployeeId = createdByEmployeeId;
        this.createdByEmployeeFirstName = createdByEmployeeFirstName;
        this.createdByEmployeeLastName = createdByEmployeeLastName;
        this.dateCreated = dateCreated;
        this.isOffline = isOffline;
        this.isEdited = isEdited;
        this.isDeleted = isDeleted;
        this.clientId = clientId;
        this.reactionId = reactionId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which is the value __throwIfDetached checks.
        myDao = daoSession != null ? daoSession.getAllergyDao() : null;
    }

    @Override
    public long getEntityId() {
        // Example: an unsaved allergy with a null clientAllergyId reports 0, while id 42 reports
        // 42.
        return clientAllergyId == null ? 0L : clientAllergyId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Allergy && clientAllergyId.equals(((Allergy)o).clientAllergyId);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves, the same way Long
        // hashes; for example, id 5 gives 5.
        return (int) (clientAllergyId ^ (clientAllergyId >>> 32));
    }

    public Long getClientAllergyId() {
        return clientAllergyId;
    }

    public void setClientAllergyId(Long clientAllergyId) {
        this.clientAllergyId = clientAllergyId;
    }

    public String getAllergyName() {
        return allergyName;
    }

    public void setAllergyName(String allergyName) {
        this.allergyName = allergyName;
    }

    public String getAdditionalText() {
        return additionalText;
    }

    public void setAdditionalText(String additionalText) {
        this.additionalText = additionalText;
    }

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public String getReactionNotes() {
        return reactionNotes;
    }

    public void setReactionNotes(String reactionNotes) {
        this.reactionNotes = reactionNotes;
    }

    public boolean getIsMedAllergy() {
        return isMedAllergy;
    }

    public void setIsMedAllergy(boolean isMedAllergy) {
        this.isMedAllergy = isMedAllergy;
    }

    public long getFdbConceptId() {
        return fdbConceptId;
    }

    public void setFdbConceptId(long fdbConceptId) {
        this.fdbConceptId = fdbConceptId;
    }

    public int getFdbConceptTypeId() {
        return fdbConceptTypeId;
    }

    public void setFdbConceptTypeId(int fdbConceptTypeId) {
        this.fdbConceptTypeId = fdbConceptTypeId;
    }

    public boolean getIsDiscontinued() {
        return isDiscontinued;
    }

    public void setIsDiscontinued(boolean isDiscontinued) {
        this.isDiscontinued = isDiscontinued;
    }

    public String getDiscontinuedReason() {
        return discontinuedReason;
    }

    public void setDiscontinuedReason(String discontinuedReason) {
        this.discontinuedReason = discontinuedReason;
    }

    public long getCreatedByEmployeeId() {
        return createdByEmployeeId;
    }

    public void setCreatedByEmployeeId(long createdByEmployeeId) {
        this.createdByEmployeeId = createdByEmployeeId;
    }

    public String getCreatedByEmployeeFirstName() {
        return createdByEmployeeFirstName;
    }

    public void setCreatedByEmployeeFirstName(String createdByEmployeeFirstName) {
        this.createdByEmployeeFirstName = createdByEmployeeFirstName;
    }

    public String getCreatedByEmployeeLastName() {
        return createdByEmployeeLastName;
    }

    public void setCreatedByEmployeeLastName(String createdByEmployeeLastName) {
        this.createdByEmployeeLastName = createdByEmployeeLastName;
    }

    public DateTime getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(DateTime dateCreated) {
        this.dateCreated = dateCreated;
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

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public Long getReactionId() {
        return reactionId;
    }

    public void setReactionId(Long reactionId) {
        this.reactionId = reactionId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Client getClient() {
        Long __key = this.clientId;
        // Reloads when nothing is cached or clientId has changed since the last load; for example,
        // after a load for 3 followed by setClientId(7), the keys differ and the client is read
        // again.
        if (client__resolvedKey == null || !client__resolvedKey.equals(__key)) {
            __throwIfDetached();
            // The query runs outside the lock, so two threads can both load; only the pair of
            // assignments below is guarded, so the cached object and its key always match.
            Client clientNew = daoSession.getClientDao().load(__key);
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
            // Takes the id from the object itself and marks it resolved, so getClient returns this
            // object without a query; a null client clears clientId.
            clientId = client == null ? null : client.getClientId();
            client__resolvedKey = clientId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public AllergyReaction getAllergyReaction() {
        Long __key = this.reactionId;
        // Same cache check as getClient, keyed by reactionId.
        if (allergyReaction__resolvedKey == null || !allergyReaction__resolvedKey.equals(__key)) {
            __throwIfDetached();
            AllergyReaction allergyReactionNew = daoSession.getAllergyReactionDao().load(__key);
            synchronized (this) {
                allergyReaction = allergyReactionNew;
            	allergyReaction__resolvedKey = __key;
            }
        }
        return allergyReaction;
    }

    public void setAllergyReaction(AllergyReaction allergyReaction) {
        synchronized (this) {
            this.allergyReaction = allergyReaction;
            // AllergyReaction is keyed by getId; passing null clears reactionId.
            reactionId = allergyReaction == null ? null : allergyReaction.getId();
            allergyReaction__resolvedKey = reactionId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Fails with DaoException before touching the database when no session is attached.
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    // KEEP METHODS - put your custom methods here

    public AddAllergyBody toAddAllergyBody() {
        // Carries no clientAllergyId, unlike toUpdateAllergyBody; neither body sends creator,
        // discontinue or offline, edited and deleted flags.
        return new AddAllergyBody(allergyName, additionalText, severity, reactionId, reactionNotes, fdbConceptId, fdbConceptTypeId, isMedAllergy);
    }

    public UpdateAllergyBody toUpdateAllergyBody() {
        return new UpdateAllergyBody(clientAllergyId, allergyName, additionalText, severity, reactionId, reactionNotes, fdbConceptId, fdbConceptTypeId, isMedAllergy);
    }

    public DiscontinueAllergyBody toDiscontinueAllergyBody() {
        // Sends only the id and discontinuedReason; isDiscontinued itself is not part of the body.
        return new DiscontinueAllergyBody(clientAllergyId, discontinuedReason);
    }

    @Override
    public int compareTo(Allergy other) {
        // Subtracts the levels returned by Severity.severityOf, so a lower level sorts first; for
        // example, levels 1 and 3 give -2. Ties fall through to a case-insensitive name comparison
        // in CompareUtils.
        int comp = Severity.severityOf(severity).getSeverityLevel() - Severity.severityOf(other.getSeverity()).getSeverityLevel();
        if (comp != 0) return comp;
        return CompareUtils.compareIgnoreCase(allergyName, other.allergyName);
    }

    /**
     * Overwrites this instance field by field with other's values, primary key included, so
     * afterwards this equals other; client, the DAO session and the cached resolved keys are not
     * copied.
     */
    public void fillWith(Allergy other) {
        clientAllergyId = other.clientAllergyId;
        allergyName = other.allergyName;
        additionalText = other.additionalText;
        severity = other.severity;
        // Copies the reaction through other's getter, which may query the database and throws
        // DaoException if other is detached and its reaction is not already cached for its
        // reactionId.
        allergyReaction = other.getAllergyReaction();
        reactionNotes = other.reactionNotes;
        isMedAllergy = other.isMedAllergy;
        fdbConceptId = other.fdbConceptId;
        fdbConceptTypeId = other.fdbConceptTypeId;
        isDiscontinued = other.isDiscontinued;
        discontinuedReason = other.discontinuedReason;
        createdByEmployeeId = other.createdByEmployeeId;
        createdByEmployeeFirstName = other.createdByEmployeeFirstName;
        createdByEmployeeLastName = other.createdByEmployeeLastName;
        dateCreated = other.dateCreated;
        isOffline = other.isOffline;
        isEdited = other.isEdited;
        isDeleted = other.isDeleted;
        // clientId is copied but the cached client is not, so getClient reloads when the new id
        // differs from the one last loaded here.
        clientId = other.clientId;
        reactionId = other.reactionId;
    }

    // KEEP METHODS END

}
