/*
 * A persisted planned visit, or schedule entry, bound to a greenDAO session. It holds the planned
 * times, duration, status and copied program, location and visit-type text, plus foreign keys to a
 * client, visit type, form group and client group. Once __setDaoSession attaches an instance, its
 * getters lazily load those relations, and the visit and incomplete-visit lists keyed by
 * plannerId. isFinished, hasCancellationForm and the cleanup methods reset the cached lists first,
 * so they count what is currently stored. The to...Request methods turn the entry into network
 * request bodies, and finishGroup marks a form group finished and copies the highest
 * incomplete-visit status onto the matching recent visit.
 */
package com.cytetro.care2.domain.partner;

import android.text.TextUtils;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.domain.partner.dao.ClientGroupDao;
import com.cytetro.care2.domain.partner.dao.DaoSession;
import com.cytetro.care2.domain.partner.dao.FinishedFormGroupDao;
import com.cytetro.care2.domain.partner.dao.FormGroupDao;
import com.cytetro.care2.domain.partner.dao.FormGroupMapDao;
import com.cytetro.care2.domain.partner.dao.IncompleteVisitDao;
import com.cytetro.care2.domain.partner.dao.RecentVisitDao;
import com.cytetro.care2.domain.partner.dao.ScheduleItemDao;
import com.cytetro.care2.domain.partner.dao.VisitDao;
import com.cytetro.care2.domain.partner.dao.VisitTypeDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.network.data.AddScheduleRequest;
import com.cytetro.care2.network.data.CreateIncompleteVisitRequest;
import com.cytetro.care2.network.data.EditScheduleItemRequest;
import com.cytetro.care2.util.EntityUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.joda.time.DateTime;

/**
 * Identity is the plannerId key alone; equals, hashCode and getEntityId all read only that field.
 */
public class ScheduleItem implements IEntity {

    private long employeeId;
    /**
     * Local and UTC forms of the week start are kept side by side; the constructor and clone pass
     * them in separate positions, so both must be supplied.
     */
    private org.joda.time.DateTime WeekOfTime;
    private org.joda.time.DateTime WeekOfTimeUtc;
    /**
     * Local planned start; the UTC twin below is the one every request body and the
     * incomplete-visit time window are built from.
     */
    private org.joda.time.DateTime DateAndTimePlanned;
    private org.joda.time.DateTime DateAndTimePlannedUtc;
    /**
     * Length of the visit in minutes, since toCreateIncompleteVisitRequestBody adds it to the
     * start with plusMinutes.
     */
    private int Duration;
    /**
     * Compared against the literal "COMPLETED" in isFinished and isCompleted, and against
     * EntityUtils' canceled list in isCanceled.
     */
    private String VisitStatus;
    /**
     * Copied text of the visit type, refreshed by setVisitTypeProperties and used by getNameUI
     * when the related row cannot be loaded.
     */
    private String VisitTypeDescription;
    private String VisitTypeLabel;
    private String Note;
    private long LocationId;
    private String LocationDescription;
    private String LocationCode;
    private long ProgramId;
    private String ProgramDescription;
    private String ProgramCode;
    /**
     * Sent as the group id in toPutRequestBody; it is separate from plannerGroupId, which is what
     * isGroupVisit and the client-group relation use.
     */
    private Long GroupId;
    private String EmployeeFullName;
    private Long VisitTypeFormId;

    private boolean isEdited;
    private boolean isDeleted;
    /**
     * Decides whether toCreateIncompleteVisitRequestBody sends the plan and client ids as server
     * ids or as local-only ids of an orphan.
     */
    private boolean isLocalOnly;

    /**
     * Resolved relations
     */
    private VisitType visitType;
    /**
     * Key value the cached visitType was loaded for; getVisitType reloads whenever it differs from
     * visitTypeId, so changing the id directly still yields the right object.
     */
    private transient Long visitType__resolvedKey;

    private Client client;
    private transient Long client__resolvedKey;

    private FormGroup formGroup;
    private transient Long formGroup__resolvedKey;

    private ClientGroup clientGroup;
    private transient Long clientGroup__resolvedKey;


    /**
     * Null until __setDaoSession runs; every relation getter and database helper below reads
     * through it.
     */
    private transient DaoSession daoSession;
    /**
     * To-many relationship, resolved on first use (i.e. load)
     */
    private List<IncompleteVisit> incompleteVisitList;
    /**
     * To-many relationship, resolved on first use (i.e. load)
     */
    private List<Visit> visitList;
    /**
     * Foreign key of the visit type; setting it alone leaves VisitTypeLabel and
     * VisitTypeDescription unchanged.
     */
    private Long visitTypeId;
    /**
     * Used to resolve relations
     */
    private Long plannerId;
    /**
     * Foreign key read by getClient and sent in the add and incomplete-visit requests.
     */
    private Long clientId;
    private Long formGroupId;
    /**
     * Key of the related ClientGroup; a positive value makes this a group visit, and EntityUtils
     * turns it into the client list that isFinished counts.
     */
    private Long plannerGroupId;
    /**
     * Derived from daoSession; a null value is what __throwIfDetached treats as detached.
     */
    private transient ScheduleItemDao myDao;


    public ScheduleItem() {
    }

    /**
     * Key-only instance, still detached until a session is attached.
     */
    public ScheduleItem(Long plannerId) {
        this.plannerId = plannerId;
    }

    /**
     * Parameter order differs from field order: the UTC times and the three flags come after
     * VisitTypeFormId, and clone relies on this exact order. The result has no session.
     */
    public ScheduleItem(Long plannerId,
                        long employeeId,
                        DateTime WeekOfTime,
                        DateTime DateAndTimePlanned,
                        int Duration,
                        String VisitStatus,
                        String VisitTypeDescription,
                        String VisitTypeLabel,
                        String Note,
                        long LocationId,
                        String LocationDescription,
                        String LocationCode,
                        long ProgramId,
                        String ProgramDescription,
                        String ProgramCode,
                        Long GroupId,
                        String EmployeeFullName,
                        Long VisitTypeFormId,
                        DateTime DateAndTimePlannedUtc,
                        DateTime WeekOfTimeUtc,
                        boolean isLocalOnly,
                        boolean isEdited,
                        boolean isDeleted,
                        Long clientId,
                        Long visitTypeId,
                        Long formGroupId,
                        Long plannerGroupId) {
        this.plannerId = plannerId;
        this.employeeId = employeeId;
        this.WeekOfTime = WeekOfTime;
        this.DateAndTimePlanned = DateAndTimePlanned;
        this.Duration = Duration;
        this.VisitStatus = VisitStatus;
        this.VisitTypeDescription = VisitTypeDescription;
        this.VisitTypeLabel = VisitTypeLabel;
        this.Note = Note;
        this.LocationId = LocationId;
        this.LocationDescription = LocationDescription;
        this.LocationCode = LocationCode;
        this.ProgramId = ProgramId;
        this.ProgramDescription = ProgramDescription;
        this.ProgramCode = ProgramCode;
        this.GroupId = GroupId;
        this.EmployeeFullName = EmployeeFullName;
        this.VisitTypeFormId = VisitTypeFormId;
        this.DateAndTimePlannedUtc = DateAndTimePlannedUtc;
        this.WeekOfTimeUtc = WeekOfTimeUtc;
        this.isLocalOnly = isLocalOnly;
        this.isEdited = isEdited;
        this.isDeleted = isDeleted;
        this.clientId = clientId;
        this.visitTypeId = visitTypeId;
        this.formGroupId = formGroupId;
        this.plannerGroupId = plannerGroupId;

    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity again, because myDao is cleared along with the session.
        myDao = daoSession != null ? daoSession.getScheduleItemDao() : null;
    }

    @Override
    public long getEntityId() {
        // A null key is reported as 0.
        return plannerId == null ? 0 : plannerId;
    }


    @Override
    public boolean equals(Object o) {
        return o instanceof ScheduleItem && plannerId.equals(((ScheduleItem) o).plannerId);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit key into 32 bits the same way Long.hashCode does, so equal plannerIds
        // give equal hashes.
        return (int) (plannerId ^ (plannerId >>> 32));
    }

    public Long getPlannerId() {
        return plannerId;
    }

    public void setPlannerId(Long plannerId) {
        this.plannerId = plannerId;
    }

    public long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(long employeeId) {
        this.employeeId = employeeId;
    }

    public org.joda.time.DateTime getWeekOfTime() {
        return WeekOfTime;
    }

    public void setWeekOfTime(org.joda.time.DateTime weekOfTime) {
        WeekOfTime = weekOfTime;
    }

    public org.joda.time.DateTime getDateAndTimePlanned() {
        return DateAndTimePlanned;
    }

    public void setDateAndTimePlanned(org.joda.time.DateTime dateAndTimePlanned) {
        this.DateAndTimePlanned = dateAndTimePlanned;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    public String getVisitStatus() {
        return VisitStatus;
    }

    public void setVisitStatus(String visitStatus) {
        VisitStatus = visitStatus;
    }

    public String getVisitTypeDescription() {
        return VisitTypeDescription;
    }

    public void setVisitTypeDescription(String visitTypeDescription) {
        VisitTypeDescription = visitTypeDescription;
    }

    public String getVisitTypeLabel() {
        return VisitTypeLabel;
    }

    public void setVisitTypeLabel(String visitTypeLabel) {
        VisitTypeLabel = visitTypeLabel;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public long getLocationId() {
        return LocationId;
    }

    public void setLocationId(long locationId) {
        LocationId = locationId;
    }

    public String getLocationDescription() {
        return LocationDescription;
    }

    public void setLocationDescription(String locationDescription) {
        LocationDescription = locationDescription;
    }

    public String getLocationCode() {
        return LocationCode;
    }

    public void setLocationCode(String locationCode) {
        LocationCode = locationCode;
    }

    public long getProgramId() {
        return ProgramId;
    }

    public void setProgramId(long programId) {
        ProgramId = programId;
    }

    public String getProgramDescription() {
        return ProgramDescription;
    }

    public void setProgramDescription(String programDescription) {
        ProgramDescription = programDescription;
    }

    public String getProgramCode() {
        return ProgramCode;
    }

    public void setProgramCode(String programCode) {
        ProgramCode = programCode;
    }

    public Long getGroupId() {
        return GroupId;
    }

    public void setGroupId(Long groupId) {
        GroupId = groupId;
    }

    public String getEmployeeFullName() {
        return EmployeeFullName;
    }

    public void setEmployeeFullName(String employeeFullName) {
        EmployeeFullName = employeeFullName;
    }

    public Long getVisitTypeFormId() {
        return VisitTypeFormId;
    }

    public void setVisitTypeFormId(Long visitTypeFormId) {
        VisitTypeFormId = visitTypeFormId;
    }

    public org.joda.time.DateTime getDateAndTimePlannedUtc() {
        return DateAndTimePlannedUtc;
    }

    public void setDateAndTimePlannedUtc(org.joda.time.DateTime dateAndTimePlannedUtc) {
        this.DateAndTimePlannedUtc = dateAndTimePlannedUtc;
    }

    public org.joda.time.DateTime getWeekOfTimeUtc() {
        return WeekOfTimeUtc;
    }

    public void setWeekOfTimeUtc(org.joda.time.DateTime weekOfTimeUtc) {
        this.WeekOfTimeUtc = weekOfTimeUtc;
    }

    public boolean getIsLocalOnly() {
        return isLocalOnly;
    }

    public void setIsLocalOnly(boolean isLocalOnly) {
        this.isLocalOnly = isLocalOnly;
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
        // Changing the id makes the next getClient call reload, because the stored resolved key no
        // longer matches.
        this.clientId = clientId;
    }

    public Long getVisitTypeId() {
        return visitTypeId;
    }

    public void setVisitTypeId(Long visitTypeId) {
        // Only the key changes; call setVisitTypeProperties to refresh the copied label and
        // description as well.
        this.visitTypeId = visitTypeId;
    }

    public Long getFormGroupId() {
        return formGroupId;
    }

    public void setFormGroupId(Long formGroupId) {
        this.formGroupId = formGroupId;
    }

    public Long getPlannerGroupId() {
        return plannerGroupId;
    }

    public void setPlannerGroupId(Long plannerGroupId) {
        this.plannerGroupId = plannerGroupId;
    }

    /**
     * To-one relationship, resolved on first use (i.e. load)
     */
    public Client getClient() {
        // The key is read once, so the load and the stored resolved key agree even if clientId
        // changes meanwhile. For example, after client 5 is loaded and setClientId(7) is called,
        // the next call loads client 7. A null clientId keeps the resolved key null, so each call
        // goes back through the detach check and the DAO.
        Long __key = this.clientId;
        if (client__resolvedKey == null || !client__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ClientDao targetDao = daoSession.getClientDao();
            Client clientNew = targetDao.load(__key);
            // Only the two assignments are locked, so the cached object and its key are always
            // updated as a pair while the database load runs unlocked.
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
            // The key comes from the object itself and is stored as already resolved, so getClient
            // returns this object without a database load.
            this.clientId = client == null ? null : client.getClientId();
            this.client__resolvedKey = clientId;
        }
    }

    /**
     * To-one relationship, resolved on first use (i.e. load)
     */
    public VisitType getVisitType() {
        // Same lazy scheme as getClient, keyed by visitTypeId; getNameUI and
        // toCreateIncompleteVisitRequestBody reach the visit type through here.
        Long __key = this.visitTypeId;
        if (visitType__resolvedKey == null || !visitType__resolvedKey.equals(__key)) {
            __throwIfDetached();
            VisitTypeDao targetDao = daoSession.getVisitTypeDao();
            VisitType visitTypeNew = targetDao.load(__key);
            synchronized (this) {
                visitType = visitTypeNew;
                visitType__resolvedKey = __key;
            }
        }
        return visitType;
    }

    public void setVisitType(VisitType visitType) {
        synchronized (this) {
            this.visitType = visitType;
            // Stores the key as resolved, so the next getVisitType returns this object without
            // loading.
            this.visitTypeId = visitType == null ? null : visitType.getVisitTypeId();
            this.visitType__resolvedKey = visitTypeId;
        }
    }

    /**
     * To-one relationship, resolved on first use (i.e. load)
     */
    public FormGroup getFormGroup() {
        // Lazy load keyed by formGroupId; getNameUI loads the group itself instead of using this
        // cache.
        Long __key = this.formGroupId;
        if (formGroup__resolvedKey == null || !formGroup__resolvedKey.equals(__key)) {
            __throwIfDetached();
            FormGroupDao targetDao = daoSession.getFormGroupDao();
            FormGroup formGroupNew = targetDao.load(__key);
            synchronized (this) {
                formGroup = formGroupNew;
                formGroup__resolvedKey = __key;
            }
        }
        return formGroup;
    }

    public void setFormGroup(FormGroup formGroup) {
        synchronized (this) {
            this.formGroup = formGroup;
            this.formGroupId = formGroup == null ? null : formGroup.getFormGroupId();
            this.formGroup__resolvedKey = formGroupId;
        }
    }

    /**
     * To-one relationship, resolved on first use (i.e. load)
     */
    public ClientGroup getClientGroup() {
        // The client group is keyed by plannerGroupId, not by GroupId.
        Long __key = this.plannerGroupId;
        if (clientGroup__resolvedKey == null || !clientGroup__resolvedKey.equals(__key)) {
            __throwIfDetached();
            ClientGroupDao targetDao = daoSession.getClientGroupDao();
            ClientGroup clientGroupNew = targetDao.load(__key);
            synchronized (this) {
                clientGroup = clientGroupNew;
                clientGroup__resolvedKey = __key;
            }
        }
        return clientGroup;
    }

    public void setClientGroup(ClientGroup clientGroup) {
        synchronized (this) {
            this.clientGroup = clientGroup;
            this.plannerGroupId = clientGroup == null ? null : clientGroup.getClientGroupId();
            this.clientGroup__resolvedKey = plannerGroupId;
        }
    }

    /**
     * To-many relationship, resolved on first use (i.e. load)
     */
    public List<IncompleteVisit> getIncompleteVisitList() {
        // Loaded once and cached until a reset; the null check is repeated under the lock so a
        // list already installed by another thread is kept.
        if (incompleteVisitList == null) {
            __throwIfDetached();
            IncompleteVisitDao targetDao = daoSession.getIncompleteVisitDao();
            // Selects incomplete visits linked to this entry's plannerId.
            List<IncompleteVisit> incompleteVisitListNew = targetDao._queryScheduleItem_IncompleteVisitList(plannerId);
            synchronized (this) {
                if (incompleteVisitList == null) {
                    incompleteVisitList = incompleteVisitListNew;
                }
            }
        }
        return incompleteVisitList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetIncompleteVisitList() {
        incompleteVisitList = null;
    }

    /**
     * To-many relationship, resolved on first use (i.e. load)
     */
    public List<Visit> getVisitList() {
        if (visitList == null) {
            __throwIfDetached();
            VisitDao targetDao = daoSession.getVisitDao();
            // Selects visits linked to this entry's plannerId; isFinished compares the size of
            // this list with the visits it needs.
            List<Visit> visitListNew = targetDao._queryScheduleItem_VisitList(plannerId);
            synchronized (this) {
                if (visitList == null) {
                    visitList = visitListNew;
                }
            }
        }
        return visitList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetVisitList() {
        visitList = null;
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

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Shown name: a form group's own text, else the visit type's text, else the copied
     * VisitTypeDescription, which may be null.
     */
    public String getNameUI() {

        if (this.daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }

        if (isFormGroup()) {
            // Loaded straight from the DAO on each call, bypassing the cached formGroup relation.
            FormGroup formGroup = this.daoSession.getFormGroupDao().load(formGroupId);
            if (formGroup != null) {
                return formGroup.getTextUI();
            } else {
                // If the form group row is missing, a suffix is added so the entry still reads as
                // a form group.
                return VisitTypeDescription + " (Form Group)";
            }
        } else {
            // Normal Visit Type
            VisitType visitType = getVisitType();
            if (visitType != null) {
                return getVisitType().getTextUI();
            } else {
                return VisitTypeDescription;
            }
        }
    }

    /**
     * Only positive ids count, so both null and 0 mean an ordinary visit type.
     */
    public boolean isFormGroup() {

        return formGroupId != null && formGroupId > 0;
    }

    /**
     * Only positive ids count; for example, plannerGroupId 0 is a single-client visit.
     */
    public boolean isGroupVisit() {

        return plannerGroupId != null && plannerGroupId > 0;
    }

    /**
     * Looks up the recent visit linked to this plannerId and returns null when there is none.
     */
    public RecentVisit getRecentVisit() {
        if (this.daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }

        if (this.daoSession.getRecentVisitDao() == null) {
            throw new DaoException("RecentVisitDao is null");
        }

        return this.daoSession.getRecentVisitDao().queryBuilder()
                .where(RecentVisitDao.Properties.ScheduleItemId.eq(this.plannerId))
                .unique();
    }

    /**
     * Same query as getRecentVisit, reduced to whether a match exists.
     */
    public boolean isRecentVisit() {
        if (this.daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }

        return this.daoSession.getRecentVisitDao().queryBuilder()
                .where(RecentVisitDao.Properties.ScheduleItemId.eq(this.plannerId))
                .unique() != null;
    }

    /**
     * Body for creating a plan on the server. A null visitTypeId is sent as 0, while clientId,
     * plannerGroupId and formGroupId are passed on even when null.
     */
    public AddScheduleRequest toRequestBody(boolean isForced) {
        AddScheduleRequest request = new AddScheduleRequest();
        request.setClientId(clientId);
        request.setPlannerGroupId(plannerGroupId);
        request.setPlanDateTime(DateAndTimePlannedUtc);
        request.setDuration(Duration);
        request.setVisitTypeId(visitTypeId != null ? visitTypeId : 0);
        request.setFormGroupId(formGroupId);
        request.setLocationId(LocationId);
        request.setProgramId(ProgramId);
        request.setNote(Note);
        request.setIsForced(isForced);
        return request;
    }

    public CreateIncompleteVisitRequest toCreateIncompleteVisitRequestBody() {

        CreateIncompleteVisitRequest request = new CreateIncompleteVisitRequest();

        // Local-only entries have no server plan yet, so their ids go in the local-only fields and
        // the request is marked as an orphan.
        if (!isLocalOnly) {
            request.setPlanId(plannerId);
            request.setClientId(clientId);
        } else {
            request.setIsOrphan(true);
            request.setLocalOnlyPlanId(plannerId);
            request.setLocalOnlyClientId(clientId);
        }
        request.setProgramId(ProgramId);
        request.setTimeIn(DateAndTimePlannedUtc);
        // The end time is the UTC start plus Duration minutes; for example, 09:00 with 45 gives
        // 09:45. DateAndTimePlannedUtc must be set.
        request.setTimeOut(DateAndTimePlannedUtc.plusMinutes(Duration));

        // A form group sends only its group id. Otherwise the visit type id and the form version
        // of the loaded visit type are sent, which needs an attached entity with an existing visit
        // type.
        if (isFormGroup()) {
            request.setFormGroupId(formGroupId);
        } else {
            request.setVisitTypeId(visitTypeId);
            request.setFormVersionId(getVisitType().getFormVersionId());
        }

        if (isGroupVisit()) {
            request.setPlannerGroupId(plannerGroupId);
        }

        request.setLocationId(LocationId);

        return request;
    }


    public String getNoteUI() {
        // Null or empty notes are shown as "N/A".
        if (!TextUtils.isEmpty(Note)) {
            return Note;
        } else {
            return "N/A";
        }
    }

    /**
     * True once finishGroup has stored a FinishedFormGroup row for this plannerId.
     */
    public boolean isFinishedFormGroup() {
        __throwIfDetached();
        return daoSession.getFinishedFormGroupDao().queryBuilder()
                .where(FinishedFormGroupDao.Properties.ScheduleItemId.eq(plannerId))
                .count() > 0;
    }

    /**
     * A COMPLETED status or a finished form group ends the check at once. Otherwise the number of
     * visits needed starts at 1, is multiplied by the group's client count and by the form group's
     * form count, and is compared with the stored visit list. For example, 3 clients with 2 forms
     * need 6 visits. A canceled entry with the cancellation-form setting on skips the form count,
     * so 3 would do.
     */
    public boolean isFinished() {

        if (TextUtils.equals(VisitStatus, "COMPLETED") || isFinishedFormGroup()) {
            return true;
        }

        long visitsNeeded = 1;

        if (isGroupVisit()) {
            int clientCount = EntityUtils.getClientIdArray(plannerGroupId).length;
            visitsNeeded = visitsNeeded * clientCount;

            // A group with no clients can never be finished.
            if (visitsNeeded == 0) {
                return false;
            }
        }

        if (isFormGroup()) {

            // Forms are counted unless the entry is canceled and cancellation forms are enabled.
            if (!isCanceled() || !PartnerConfig.USE_CANCELLATION_FORM.getBoolean()) {
                visitsNeeded = visitsNeeded * daoSession.getFormGroupMapDao().queryBuilder().where(FormGroupMapDao.Properties.FormGroupId.eq(formGroupId)).count();
            }

            // A form group with no mapped forms (or no clients) counts as unfinished.
            if (visitsNeeded == 0) {
                return false;
            }
        }

        // Cleared first so the count reflects visits saved since the list was last loaded.
        resetVisitList();
        return getVisitList().size() >= visitsNeeded;
    }

    public boolean isCanceled() {
        return EntityUtils.getCanceledStatusList().contains(VisitStatus);
    }

    /**
     * True when any stored incomplete visit uses the form version of the first visit type flagged
     * as a cancellation type. If no such visit type exists, the answer is false.
     */
    public boolean hasCancellationForm() {

        // Reset so incomplete visits written since the last load are included.
        resetIncompleteVisitList();

        VisitType cancellationVisitType = daoSession.getVisitTypeDao().queryBuilder()
                .where(VisitTypeDao.Properties.IsCancellation.eq(true))
                .limit(1).unique();

        if (cancellationVisitType != null) {
            long cancellationFormVersionId = cancellationVisitType.getFormVersionId();

            for (IncompleteVisit incompleteVisit : getIncompleteVisitList()) {
                if (incompleteVisit.getFormVersionId() == cancellationFormVersionId) {
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Looks only at the status string, unlike isFinished, which also counts visits and finished
     * form groups.
     */
    public boolean isCompleted() {
        return TextUtils.equals(getVisitStatus(),
                "COMPLETED");
    }

    /**
     * True when at least one incomplete visit is not disposable; an empty list gives false.
     */
    public boolean isPartiallyDisposable() {

        resetIncompleteVisitList();
        List<IncompleteVisit> incompleteVisitList = getIncompleteVisitList();
        for (IncompleteVisit v : incompleteVisitList) {
            if (!v.isDisposable()) {
                return true;
            }
        }

        return false;
    }


    /**
     * Removes every incomplete visit of this entry, disposable or not, through DBManager, and
     * deletes the linked recent visit.
     */
    public void clean() {

        resetIncompleteVisitList();

        DBManager.cleanIncompleteVisitList(getIncompleteVisitList());

        RecentVisit recentVisit = getRecentVisit();
        if (recentVisit != null) {
            recentVisit.delete();
        }
    }

    /**
     * Only disposable incomplete visits are removed. A form group or group visit is then marked
     * finished through finishGroup, while a single visit just loses its recent-visit row.
     */
    public void disposeOfIncompleteVisits() {

        DBManager.cleanIncompleteVisitList(getDisposableIncompleteVisitIds());

        if (isFormGroup() || isGroupVisit()) {
            finishGroup();
        } else {

            RecentVisit recentVisit = getRecentVisit();
            if (recentVisit != null) {
                recentVisit.delete();
            }
        }
    }

    /**
     * Builds a new list from a freshly reloaded relation, keeping only the incomplete visits whose
     * isDisposable is true.
     */
    private List<IncompleteVisit> getDisposableIncompleteVisitIds() {

        List<IncompleteVisit> idList = new ArrayList<>();

        resetIncompleteVisitList();
        List<IncompleteVisit> incompleteVisitList = getIncompleteVisitList();
        for (IncompleteVisit v : incompleteVisitList) {
            if (v.isDisposable()) {
                idList.add(v);
            }
        }

        return idList;
    }

    /**
     * Inserting the FinishedFormGroup row is what makes isFinishedFormGroup, and so isFinished,
     * return true for this plannerId.
     */
    public void finishGroup() {
        __throwIfDetached();

        FinishedFormGroup group = new FinishedFormGroup();
        group.setScheduleItemId(plannerId);
        daoSession.getFinishedFormGroupDao().insert(group);

        RecentVisit recentVisit = getRecentVisit();
        if (recentVisit != null) {

            // Ordering by Status descending with a limit of 1 picks the incomplete visit with the
            // highest status for this plan.
            IncompleteVisit lastIncompleteVisit = daoSession.getIncompleteVisitDao().queryBuilder()
                    .where(IncompleteVisitDao.Properties.PlanId.eq(plannerId))
                    .orderDesc(IncompleteVisitDao.Properties.Status)
                    .limit(1)
                    .unique();

            // -1 stands for no incomplete visit found, since getStatus is only read when a row
            // exists.
            int maxStatus = -1;
            if (lastIncompleteVisit != null) {
                maxStatus = lastIncompleteVisit.getStatus();
            }

            // Map the highest incomplete visit status to the recent visit status
            if (maxStatus != -1) {
                // Failed and pending carry over directly; any other status becomes UPLOADING if it
                // equals that value and UPLOADED otherwise.
                switch (maxStatus) {
                    case IncompleteVisit.UPLOAD_FAILED:
                        recentVisit.updateStatus(RecentVisit.UPLOAD_FAILED);
                        break;

                    case IncompleteVisit.UPLOAD_PENDING:
                        recentVisit.updateStatus(RecentVisit.UPLOAD_PENDING);
                        break;

                    default:
                        if (maxStatus == IncompleteVisit.UPLOADING) {
                            recentVisit.updateStatus(RecentVisit.UPLOADING);
                        } else {
                            recentVisit.updateStatus(RecentVisit.UPLOADED);
                        }
                        break;
                }
            } else {
                // No Incomplete Visit is related to this Recent Visit
                recentVisit.delete();
                recentVisit.updateStatus(RecentVisit.UPLOAD_FAILED);
            }
        }
    }

    /**
     * The id is stored even if no Program row matches; in that case the code and description are
     * cleared and false is returned.
     */
    public boolean setProgramProperties(long programId) {
        if (this.daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }

        Program prog;

        this.ProgramId = programId;
        prog = this.daoSession.getProgramDao().load(programId);

        if (prog != null) {
            ProgramCode = prog.getCode();
            ProgramDescription = prog.getDescription();
        } else {
            ProgramCode = null;
            ProgramDescription = null;
        }

        return prog != null;
    }

    /**
     * Checks that the program exists without changing any field.
     */
    public boolean hasProgram(long programId) {
        if (this.daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        return this.daoSession.getProgramDao().load(programId) != null;
    }

    /**
     * A null id clears the cached object and both texts and returns without a load. An unknown id
     * also clears the texts but keeps the id.
     */
    public void setVisitTypeProperties(Long visitTypeId) {

        if (this.daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }

        VisitType vt;
        this.visitTypeId = visitTypeId;
        if (visitTypeId == null) {
            visitType = null;
            VisitTypeLabel = null;
            VisitTypeDescription = null;
            return;
        } else {
            vt = this.daoSession.getVisitTypeDao().load(visitTypeId);
        }

        // Only the object is cached here; getVisitType still compares its own resolved key with
        // visitTypeId before using it.
        visitType = vt;

        if (vt != null) {
            VisitTypeLabel = vt.getLabel();
            VisitTypeDescription = vt.getDescription();
        } else {
            VisitTypeLabel = null;
            VisitTypeDescription = null;
        }
    }

    /**
     * Like setProgramProperties: the id is always stored, and the code and description are cleared
     * when the location is not found.
     */
    public void setLocationProperties(long locationId) {
        if (this.daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }

        Location loc;

        this.LocationId = locationId;
        loc = this.daoSession.getLocationDao().load(locationId);

        if (loc != null) {
            LocationCode = loc.getCode();
            LocationDescription = loc.getDescription();
        } else {
            LocationCode = null;
            LocationDescription = null;
        }
    }

    /**
     * Checks that the location exists without changing any field.
     */
    public boolean hasLocation(long locationId) {
        if (this.daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        return this.daoSession.getLocationDao().load(locationId) != null;
    }

    /**
     * Body for editing an existing plan. It always marks the plan as planned and forced, and sends
     * the status, the UTC start and GroupId.
     */
    public EditScheduleItemRequest toPutRequestBody() {

        EditScheduleItemRequest request = new EditScheduleItemRequest();

        request.setPlanId(plannerId);
        request.setProgramId(ProgramId);
        request.setVisitTypeId(visitTypeId);
        request.setLocationId(LocationId);

        request.setPlanDateTime(DateAndTimePlannedUtc);
        request.setDuration(Duration);
        request.setStatus(VisitStatus);
        request.setFormGroupId(formGroupId);
        request.setGroupId(GroupId);
        request.setNote(Note);

        request.setPlanned(true);
        request.setForced(true);

        return request;
    }

    /**
     * Builds a copy under newPlanId through the full constructor and attaches the same session.
     * Cached relation objects and lists are not carried over, so they load again on first use.
     */
    public ScheduleItem clone(long newPlanId) {
        ScheduleItem si = new ScheduleItem(newPlanId,
                this.employeeId,
                this.WeekOfTime,
                this.DateAndTimePlanned,
                this.Duration,
                this.VisitStatus,
                this.VisitTypeDescription,
                this.VisitTypeLabel,
                this.Note,
                this.LocationId,
                this.LocationDescription,
                this.LocationCode,
                this.ProgramId,
                this.ProgramDescription,
                this.ProgramCode,
                this.GroupId,
                this.EmployeeFullName,
                this.VisitTypeFormId,
                this.DateAndTimePlannedUtc,
                this.WeekOfTimeUtc,
                this.isLocalOnly,
                this.isEdited,
                this.isDeleted,
                this.clientId,
                this.visitTypeId,
                this.formGroupId,
                this.plannerGroupId);

        si.__setDaoSession(daoSession);

        return si;
    }
}
