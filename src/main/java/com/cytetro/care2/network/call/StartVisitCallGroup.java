/*
 * Starts a visit for one schedule item and its clients, either by running server calls or, with no
 * connection, by building incomplete visits in the local database. Online, the group subscribes
 * with the call manager to nine child call classes and tracks two lists: a failure of any required
 * call fails the whole group, while optional calls only need to finish, whether they succeed or
 * fail. Each child success or failure removes that call from its list, and once both lists are
 * empty the group reports success. Both the online success path and the offline path end by
 * setting the schedule item's recent-visit entry to idle.
 */
package com.cytetro.care2.network.call;

import android.util.Log;

import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.ClientGroupToClient;
import com.cytetro.care2.domain.partner.FormGroupMap;
import com.cytetro.care2.domain.partner.IncompleteVisit;
import com.cytetro.care2.domain.partner.RecentVisit;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.TxPlus;
import com.cytetro.care2.domain.partner.TxPlusExtendedAnswer;
import com.cytetro.care2.domain.partner.TxPlusSection;
import com.cytetro.care2.domain.partner.VisitType;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.domain.partner.dao.ClientGroupToClientDao;
import com.cytetro.care2.domain.partner.dao.FormGroupMapDao;
import com.cytetro.care2.domain.partner.dao.TxPlusDao;
import com.cytetro.care2.domain.partner.dao.TxPlusExtendedAnswerDao;
import com.cytetro.care2.domain.partner.dao.TxPlusSectionDao;
import com.cytetro.care2.domain.partner.dao.VisitTypeDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.data.CreateIncompleteVisitRequest;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.util.FabricUtils;
import com.cytetro.care2.util.NegativeIdGenerator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.joda.time.DateTime;

import retrofit2.Call;

/**
 * Acts both as a call reported to the call manager and as a subscriber to its child calls. Child
 * events are matched against the lists with equals, so an event must carry a call that was stored
 * in one of them.
 */
public class StartVisitCallGroup extends AbstractCall<Void> implements
        CallSubscriber {

    private final long scheduleItemId;
    private final long[] clientIdArray;
    /**
     * Loaded once at construction and null when no row has this id. With a null item, the online
     * branch of execute does nothing, and the offline branch creates no visits and writes no
     * recent-visit entry.
     */
    private final ScheduleItem scheduleItem;

    /**
     * Call classes whose events the manager forwards here; filled by initSubscribeToList during
     * execute and passed unchanged to both register and unregister.
     */
    private final List<Class<? extends AbstractCall>> subscribeToList;
    /**
     * Calls that must succeed, guarded by the list's own monitor. A successful
     * GetIncompleteVisitsCall can add follow-up calls, so this list can grow while the group runs.
     */
    private final List<AbstractCall> requiredList;
    /**
     * Calls whose outcome only has to arrive before the group can finish; either success or
     * failure removes them. Guarded by its own monitor.
     */
    private final List<AbstractCall> optionalList;

    public StartVisitCallGroup(long scheduleItemId, long[] clientIdArray) {
        super("Start_Visit");

        this.subscribeToList = new ArrayList<>(9);
        this.requiredList = new ArrayList<>();
        this.optionalList = new ArrayList<>();

        this.scheduleItemId = scheduleItemId;
        this.clientIdArray = clientIdArray;
        this.scheduleItem = DBManager.load(ScheduleItem.class, scheduleItemId);
    }

    public long getScheduleItemId() {
        return scheduleItemId;
    }

    /**
     * The group sends no request of its own; all network work happens through the calls in the two
     * lists.
     */
    @Override
    protected Call<Void> getCall() {
        return null;
    }

    @Override
    public void execute() {
        // offline() writes the local visits before the manager is told that the call went offline.
        if (!isConnected()) {
            offline();
            CALL_MANAGER.notifyOffline(this);

            logCall(false, null);

        } else if (scheduleItem != null) {
            // The group goes on standby and subscribes before any child call is listed. With a
            // null item, nothing is registered or reported.
            CALL_MANAGER.addStandbyCall(this);

            initSubscribeToList();
            CALL_MANAGER.register(this, subscribeToList);

            // Both lists are filled while holding the requiredList lock, and onCallSuccess and
            // onCallFailure take the same lock first, so a child event that arrives now waits
            // until the required calls are listed.
            synchronized (requiredList) {
                // An item known to the server needs its incomplete visits and client details, plus
                // per-client data. Example: two client ids give 2 required calls and 2*3+2 = 8
                // optional calls.
                if (!scheduleItem.getIsLocalOnly()) {
                    requiredList.add(new GetIncompleteVisitsCall(scheduleItemId, true));
                    requiredList.add(new GetClientDetailsCall(clientIdArray));

                    synchronized (optionalList) {
                        for (long clientId : clientIdArray) {
                            optionalList.add(new GetFullTxPlusListCall(clientId));
                            optionalList.add(new GetClientInjectedDataCall(clientId));
                            optionalList.add(new GetCrediblePlanListCall(clientId));
                        }

                        optionalList.add(new GetClientDataDictionaryCall(clientIdArray));
                        optionalList.add(new GetInjectedTxPlanCall(clientIdArray));
                    }

                } else {
                    // For a local-only item, the single required call creates an incomplete visit
                    // from the item's request body. No optional calls are listed, so that call's
                    // success alone completes the group.
                    requiredList.add(new CreateIncompleteVisitCall(scheduleItem.toCreateIncompleteVisitRequestBody()));
                }
            }
        }
    }

    /**
     * Sets the recent-visit entry to idle and notifies listeners, then stops receiving child
     * events and leaves standby.
     */
    @Override
    protected void success(int responseCode, Void result) {
        writeRecentVisitEntry();
        CALL_MANAGER.notifySuccess(this);
        CALL_MANAGER.unregister(this, subscribeToList);
        CALL_MANAGER.removeStandbyCall(this);
    }

    /**
     * Unsubscribes and leaves standby before notifying listeners, then drops every pending child
     * call from both lists.
     */
    @Override
    protected void failure(int responseCode, ErrorBody errorBody) {
        CALL_MANAGER.unregister(this, subscribeToList);
        CALL_MANAGER.removeStandbyCall(this);
        CALL_MANAGER.notifyFailure(this, responseCode, errorBody);

        synchronized (requiredList) {
            requiredList.clear();
        }

        synchronized (optionalList) {
            optionalList.clear();
        }
    }

    /**
     * Visits are built only when the item has no incomplete visits yet, so a repeated offline
     * start does not duplicate them. Each visit gets a negative id, is filled from the schedule
     * item, and takes the cancellation visit type when cancellation forms are enabled and the
     * canceled item has none.
     */
    @Override
    protected void offline() {
        if (scheduleItem != null) {

            if (scheduleItem.getIncompleteVisitList().isEmpty()) {

                final ArrayList<TxPlusExtendedAnswer> extendedAnswerList = new ArrayList<>();
                final List<IncompleteVisit> incompleteVisitList = new ArrayList<>();

                // A form group yields one visit per form-group map row for the item's program; for
                // a group visit, that is repeated for every member of the planner group. Example:
                // 2 map rows and 3 members give 6 visits, each client carrying both forms.
                if (scheduleItem.isFormGroup()) { // Part of visit group.

                    final List<FormGroupMap> formGroupMapList = DBManager.loadList(FormGroupMap.class,
                            FormGroupMapDao.Properties.FormGroupId.eq(scheduleItem.getFormGroupId()),
                            FormGroupMapDao.Properties.ProgramId.eq(scheduleItem.getProgramId()));

                    // A null map list creates no visits; the empty list is still inserted below.
                    if (formGroupMapList != null) {

                        if (scheduleItem.isGroupVisit()) { // Group visit.

                            // Members come from joining clients to the planner group and are
                            // sorted by first then last name, so visits are created in that order.
                            // A null query builder leaves the list empty.
                            final QueryBuilder<Client> queryBuilder = DBManager.getQueryBuilder(Client.class);
                            if (queryBuilder != null) {
                                queryBuilder.join(ClientGroupToClient.class, ClientGroupToClientDao.Properties.ClientId)
                                        .where(ClientGroupToClientDao.Properties.ClientGroupId.eq(scheduleItem.getPlannerGroupId()));
                                queryBuilder.orderAsc(ClientDao.Properties.FirstName, ClientDao.Properties.LastName); // <- Sort by first name, last name

                                final List<Client> clientList = queryBuilder.list();
                                for (Client client : clientList) {
                                    for (FormGroupMap formGroupMap : formGroupMapList) {
                                        IncompleteVisit visit = new IncompleteVisit(NegativeIdGenerator.getNew());
                                        visit.populateFromScheduleItem(scheduleItem);
                                        visit.setClientId(client.getClientId());
                                        visit.setVisitTypeId(formGroupMap.getVisitTypeId());
                                        visit.setFormVersionId(formGroupMap.getFormId());

                                        if (PartnerConfig.USE_CANCELLATION_FORM.getBoolean() && scheduleItem.isCanceled() && !scheduleItem.hasCancellationForm()) {
                                            visit.setVisitType(DBManager.load(VisitType.class, VisitTypeDao.Properties.IsCancellation.eq(true)));
                                        }

                                        incompleteVisitList.add(visit);
                                    }
                                }
                            }

                        } else { // NOT group visit

                            for (FormGroupMap formGroupMap : formGroupMapList) {
                                IncompleteVisit visit = new IncompleteVisit(NegativeIdGenerator.getNew());
                                visit.populateFromScheduleItem(scheduleItem);
                                visit.setVisitTypeId(formGroupMap.getVisitTypeId());
                                visit.setFormVersionId(formGroupMap.getFormId());

                                if (PartnerConfig.USE_CANCELLATION_FORM.getBoolean() && scheduleItem.isCanceled() && !scheduleItem.hasCancellationForm()) {
                                    visit.setVisitType(DBManager.load(VisitType.class, VisitTypeDao.Properties.IsCancellation.eq(true)));
                                }

                                incompleteVisitList.add(visit);
                            }
                        }
                    }

                } else { // Not a form group

                    // Without a form group, a group visit gets one visit per planner-group member,
                    // with visit type and form left as populateFromScheduleItem set them.
                    // Otherwise a single visit is made.
                    if (scheduleItem.isGroupVisit()) { // Group visit.

                        final QueryBuilder<Client> queryBuilder = DBManager.getQueryBuilder(Client.class);
                        if (queryBuilder != null) {
                            queryBuilder.join(ClientGroupToClient.class, ClientGroupToClientDao.Properties.ClientId)
                                    .where(ClientGroupToClientDao.Properties.ClientGroupId.eq(scheduleItem.getPlannerGroupId()));
                            queryBuilder.orderAsc(ClientDao.Properties.FirstName, ClientDao.Properties.LastName); // <- Sort by first name, last name

                            final List<Client> clientList = queryBuilder.list();
                            for (Client client : clientList) {
                                IncompleteVisit visit = new IncompleteVisit(NegativeIdGenerator.getNew());
                                visit.populateFromScheduleItem(scheduleItem);
                                visit.setClientId(client.getClientId());

                                if (PartnerConfig.USE_CANCELLATION_FORM.getBoolean() && scheduleItem.isCanceled() && !scheduleItem.hasCancellationForm()) {
                                    visit.setVisitType(DBManager.load(VisitType.class, VisitTypeDao.Properties.IsCancellation.eq(true)));
                                }

                                incompleteVisitList.add(visit);
                            }
                        }

                    } else { // NOT group visit

                        IncompleteVisit visit = new IncompleteVisit(NegativeIdGenerator.getNew());
                        visit.populateFromScheduleItem(scheduleItem);

                        if (PartnerConfig.USE_CANCELLATION_FORM.getBoolean() && scheduleItem.isCanceled() && !scheduleItem.hasCancellationForm()) {
                            visit.setVisitType(DBManager.load(VisitType.class, VisitTypeDao.Properties.IsCancellation.eq(true)));
                        }

                        incompleteVisitList.add(visit);
                    }
                }

                // The item's incomplete-visit list is reset after the insert, and extended answers
                // are copied only once the visits exist.
                DBManager.insert(incompleteVisitList);
                scheduleItem.resetIncompleteVisitList();

                insertTxPlusExtendedAnswers(extendedAnswerList, scheduleItem, incompleteVisitList);
            }
        }

        writeRecentVisitEntry();
    }

    /**
     * For each new visit, finds the client's current treatment plan and collects the unassigned
     * extended answers of its active sections. Each answer is pointed at the visit's temp id, and
     * all are inserted as new rows. emptyList comes in empty from the caller and ends up holding
     * the inserted answers.
     */
    private static void insertTxPlusExtendedAnswers(List<TxPlusExtendedAnswer> emptyList, ScheduleItem scheduleItem, List<IncompleteVisit> incompleteVisitList) {
        // Plan id used for the section query; set to 0 when no matching plan is found.
        long txPlusId = 0;

        for (IncompleteVisit incompleteVisit : incompleteVisitList) {
            final long incompleteVisitId = incompleteVisit.getVisitTempId(); // <- use INITIAL Id (AKA temp Id)

            QueryBuilder<TxPlus> queryBuilder = DBManager.getQueryBuilder(TxPlus.class);
            if (queryBuilder != null) {
                final long programId = scheduleItem.getProgramId();
                // A visit without a client id is looked up as client 0.
                final long clientId = incompleteVisit.getClientId() != null ? incompleteVisit.getClientId() : 0;

                WhereCondition whereClientIdCondition = TxPlusDao.Properties.ClientId.eq(clientId);
                WhereCondition activeCondition = TxPlusDao.Properties.Active.eq(true);
                // A plan is current when it started at or before now and ends at or after now, or
                // has no end date. The section query below applies the same rule.
                WhereCondition beforeNowCondition = TxPlusDao.Properties.StartDate.le(DateTime.now().getMillis());
                WhereCondition afterNowCondition = queryBuilder.or(TxPlusDao.Properties.EndDate.ge(DateTime.now().getMillis()),
                        TxPlusDao.Properties.EndDate.isNull());
                // A plan for this program qualifies, and so does one with no program.
                WhereCondition whereProgramIdCondition = queryBuilder.or(
                        TxPlusDao.Properties.ProgramId.eq(programId),
                        TxPlusDao.Properties.ProgramId.isNull());

                queryBuilder.where(whereClientIdCondition, activeCondition, whereProgramIdCondition, beforeNowCondition, afterNowCondition);

                // Prefer a plan tied to the program over one without a program
                queryBuilder.orderDesc(TxPlusDao.Properties.ProgramId).limit(1);
                // With limit 1, unique returns the single chosen row, or null when none matches.
                final TxPlus txPlus = queryBuilder.unique();

                txPlusId = txPlus != null ? txPlus.getTxplusId() : 0;
            }

            final QueryBuilder<TxPlusSection> txPlusSectionQueryBuilder = DBManager.getQueryBuilder(TxPlusSection.class);
            if (txPlusSectionQueryBuilder != null) {
                txPlusSectionQueryBuilder.where(
                        TxPlusSectionDao.Properties.TxPlusId.eq(txPlusId),
                        TxPlusSectionDao.Properties.Inactive.eq(false),
                        TxPlusSectionDao.Properties.StartDate.le(DateTime.now().getMillis()),
                        txPlusSectionQueryBuilder.or(TxPlusSectionDao.Properties.EndDate.ge(DateTime.now().getMillis()),
                                TxPlusSectionDao.Properties.EndDate.isNull()));

                final List<TxPlusSection> txPlusSectionList = txPlusSectionQueryBuilder.list();
                // Section ids select the answers to copy; only answers not yet tied to an
                // incomplete visit are taken.
                final List<Long> sectionIdList = EntityUtils.toIdList(txPlusSectionList);

                //noinspection unchecked
                final List<TxPlusExtendedAnswer> extendedAnswerList = DBManager.loadList(TxPlusExtendedAnswer.class,
                        TxPlusExtendedAnswerDao.Properties.ElementId.in(sectionIdList),
                        TxPlusExtendedAnswerDao.Properties.IncompleteVisitId.isNull());

                if (extendedAnswerList != null) {
                    for (TxPlusExtendedAnswer extendedAnswer : extendedAnswerList) {
                        // Each answer is tagged with this visit's temp id before it is collected.
                        extendedAnswer.setIncompleteVisitId(incompleteVisitId);
                        emptyList.add(extendedAnswer);
                    }
                }
            }
        }

        // Drops duplicates and keeps first-seen order; equality is whatever TxPlusExtendedAnswer
        // defines.
        final LinkedHashSet<TxPlusExtendedAnswer> set = new LinkedHashSet<>(emptyList);
        emptyList.clear();
        emptyList.addAll(set);

        // Set all Ids to null so new entries will be added.
        for (TxPlusExtendedAnswer extendedAnswer : emptyList) {
            extendedAnswer.setId(null);
        }

        DBManager.insert(emptyList);
    }

    /**
     * Standby, progress and offline events from child calls are not used; only success and failure
     * move the group forward.
     */
    @Override
    public void onCallStandby(AbstractCall call) {

    }

    @Override
    public void onCallSuccess(AbstractCall call) {
        boolean success = false;

        synchronized (requiredList) {
            // The result of remove shows whether the call was a required one.
            success = requiredList.remove(call);

            // Once the incomplete visits arrive, the item's list is refreshed, and the group may
            // queue follow-up required calls.
            if (success && call instanceof GetIncompleteVisitsCall) {
                if (scheduleItem != null) {
                    scheduleItem.resetIncompleteVisitList();

                    // A canceled item that needs a cancellation form gets cancellation visits
                    // queued instead of using what the server returned.
                    if (PartnerConfig.USE_CANCELLATION_FORM.getBoolean() && scheduleItem.isCanceled() && !scheduleItem.hasCancellationForm()) {
                        createCancellationVisit();
                    } else if (scheduleItem.getIncompleteVisitList().isEmpty()) { // create incomplete visit.
                        // With no visits on the server, a required call to get or create one is
                        // queued. The method returns because the required list is no longer empty
                        // and the group must wait for that call.
                        requiredList.add(new GetOrCreateIncompleteVisitCall(
                                scheduleItem.getPlannerId(), false, false));
                        return;
                    }
                }
            }
        }

        // A call not found in the required list is treated as optional; removing a call that is
        // not listed has no effect.
        if (!success) {
            synchronized (optionalList) {
                optionalList.remove(call);
            }
        }

        // Completion is checked here and after an optional failure; both lists must be empty.
        if (requiredList.isEmpty() && optionalList.isEmpty()) {
            // 200 is a fixed status, because the group has no response code of its own.
            success(200, null);
            Log.e("StartVisitCallGroup", 200 + "");
        }
    }

    @Override
    public void onCallProgress(AbstractCall call, double progress) {

    }

    @Override
    public void onCallOffline(AbstractCall call) {

    }

    @Override
    public void onCallFailure(AbstractCall call, int responseCode,
            ErrorBody errorBody) {
        // A failing required call fails the whole group at once. A failing optional call is only
        // removed, and it completes the group if it was the last pending call.
        synchronized (requiredList) {
            if (requiredList.contains(call)) {
                failure(responseCode, errorBody);
                return;
            }
        }

        synchronized (optionalList) {
            optionalList.remove(call);
        }

        if (requiredList.isEmpty() && optionalList.isEmpty()) {
            success(200, null);
        }
    }

    /**
     * Sets the item's existing recent-visit entry to IDLE, or inserts a new IDLE entry keyed by
     * the schedule item id when none exists.
     */
    private void writeRecentVisitEntry() {
        if (scheduleItem != null) {
            RecentVisit existingRecentVisit = scheduleItem.getRecentVisit();
            if (existingRecentVisit != null) {
                existingRecentVisit.updateStatus(RecentVisit.IDLE);
            } else {
                RecentVisit newRecentVisit = new RecentVisit(scheduleItemId, RecentVisit.IDLE);
                DBManager.insert(newRecentVisit);
            }
        }
    }

    /**
     * Must run before register in execute. The nine classes added here match the capacity given in
     * the constructor.
     */
    private void initSubscribeToList() {
        subscribeToList.add(GetIncompleteVisitsCall.class);
        subscribeToList.add(CreateIncompleteVisitCall.class);
        subscribeToList.add(GetOrCreateIncompleteVisitCall.class);
        subscribeToList.add(GetClientDetailsCall.class);
        subscribeToList.add(GetFullTxPlusListCall.class);
        subscribeToList.add(GetCrediblePlanListCall.class);
        subscribeToList.add(GetClientInjectedDataCall.class);
        subscribeToList.add(GetClientDataDictionaryCall.class);
        subscribeToList.add(GetInjectedTxPlanCall.class);
    }

    /**
     * Connectivity is read again from isConnected instead of taken from the offline argument, and
     * the schedule item's visit type is logged with the result.
     */
    @Override
    protected void logCall(boolean offline, Boolean result) {
        FabricUtils.logCall(eventName, isConnected(), result, FabricUtils.getVisitType(scheduleItem));
    }

    /**
     * Runs under the requiredList lock taken in onCallSuccess. If a cancellation visit type
     * exists, any incomplete visits already on the item go to a DiscardIncompleteVisitsCall and
     * the item is cleaned. Then one required CreateIncompleteVisitCall per client is queued with
     * the cancellation type's visit type and form. Without a cancellation type nothing is queued,
     * so the group can complete on its other calls.
     */
    private void createCancellationVisit() {
        final VisitType cancellationVisitType = DBManager.load(VisitType.class, VisitTypeDao.Properties.IsCancellation.eq(true));
        if (cancellationVisitType != null && scheduleItem != null) {
            final List<IncompleteVisit> incompleteVisits = scheduleItem.getIncompleteVisitList();
            if (!incompleteVisits.isEmpty()) {
                new DiscardIncompleteVisitsCall(incompleteVisits);
                scheduleItem.clean();
            }

            final Long visitTypeId = cancellationVisitType.getVisitTypeId();
            final Long formId = cancellationVisitType.getFormVersionId();
            final boolean isGroupVisit = scheduleItem.isGroupVisit();
            for (long clientId : clientIdArray) {
                final CreateIncompleteVisitRequest requestBody = scheduleItem.toCreateIncompleteVisitRequestBody();
                requestBody.setClientId(clientId);
                requestBody.setVisitTypeId(visitTypeId);
                requestBody.setFormVersionId(formId);
                // Each request drops the form group and asks for single creation in a group when
                // the item is a group visit.
                requestBody.setFormGroupId(null);
                requestBody.setCreateSingleInGroup(isGroupVisit);
                requiredList.add(new CreateIncompleteVisitCall(requestBody));
            }
        }
    }

}
