/*
 * Runs the data download that follows login as a singleton, which registers with CallManager for
 * the call classes in callClassList and reacts to their results. start creates the instance and
 * queues a security matrix call. Each success in onCallSuccess queues the next calls: the caseload
 * leads to the schedule list, which leads to per-client calls, and the visit type list leads to
 * batched form downloads. Required calls are kept in callQueue, and when the last one succeeds a
 * success event is posted and the manager unregisters and clears the singleton. A failed required
 * call posts an error event and cancels everything, while form download progress and errors are
 * reported through RequiredFormsFlowEvent.
 */
package com.cytetro.care2.manager;

import android.database.Cursor;

import com.cytetro.care2.App;
import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.partner.AdminTime;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.DataDictionary;
import com.cytetro.care2.domain.partner.DataDictionaryValue;
import com.cytetro.care2.domain.partner.EmployeeMessage;
import com.cytetro.care2.domain.partner.EmployeeSignature;
import com.cytetro.care2.domain.partner.IncompleteVisit;
import com.cytetro.care2.domain.partner.LookupDictionary;
import com.cytetro.care2.domain.partner.RecentVisit;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.Visit;
import com.cytetro.care2.domain.partner.dao.AdminTimeDao;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.domain.partner.dao.EmployeeMessageDao;
import com.cytetro.care2.domain.partner.dao.EmployeeSignatureDao;
import com.cytetro.care2.domain.partner.dao.LookupDictionaryDao;
import com.cytetro.care2.domain.partner.dao.RecentVisitDao;
import com.cytetro.care2.domain.partner.dao.ScheduleItemDao;
import com.cytetro.care2.domain.partner.dao.VisitDao;
import com.cytetro.care2.network.CallManager;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.call.AbstractCall;
import com.cytetro.care2.network.call.GetAdminTimeTypesCall;
import com.cytetro.care2.network.call.GetAdminTimesCall;
import com.cytetro.care2.network.call.GetCaseloadCall;
import com.cytetro.care2.network.call.GetClientAttachmentListCall;
import com.cytetro.care2.network.call.GetClientDataDictionaryCall;
import com.cytetro.care2.network.call.GetClientDetailsCall;
import com.cytetro.care2.network.call.GetClientDropdownDataCall;
import com.cytetro.care2.network.call.GetClientGroupDetailCall;
import com.cytetro.care2.network.call.GetClientGroupListCall;
import com.cytetro.care2.network.call.GetClientImageCall;
import com.cytetro.care2.network.call.GetClientInjectedDataCall;
import com.cytetro.care2.network.call.GetClientProfileFieldsCall;
import com.cytetro.care2.network.call.GetClientProfileValuesCall;
import com.cytetro.care2.network.call.GetCrediblePlanListCall;
import com.cytetro.care2.network.call.GetDiseaseClassificationListCall;
import com.cytetro.care2.network.call.GetEmployeeConfigListCall;
import com.cytetro.care2.network.call.GetEmployeeDetails;
import com.cytetro.care2.network.call.GetEmployeeImageCall;
import com.cytetro.care2.network.call.GetEmployeeMessagesCall;
import com.cytetro.care2.network.call.GetEmployeeSignatureCall;
import com.cytetro.care2.network.call.GetEmployeesWithMessagingCall;
import com.cytetro.care2.network.call.GetFormGroupListCall;
import com.cytetro.care2.network.call.GetFullFormListCall;
import com.cytetro.care2.network.call.GetFullTxPlusListCall;
import com.cytetro.care2.network.call.GetIncompleteVisitsCall;
import com.cytetro.care2.network.call.GetInjectedTxPlanCall;
import com.cytetro.care2.network.call.GetLookupDictionaryCall;
import com.cytetro.care2.network.call.GetPartnerConfigListCall;
import com.cytetro.care2.network.call.GetScheduleItemListCall;
import com.cytetro.care2.network.call.GetScheduleItemStatusListCall;
import com.cytetro.care2.network.call.GetSecurityMatrixCall;
import com.cytetro.care2.network.call.GetSignAndSubmitDropdownDataCall;
import com.cytetro.care2.network.call.GetStartupDataCall;
import com.cytetro.care2.network.call.GetToDoItemsCall;
import com.cytetro.care2.network.call.GetTxPlanListCall;
import com.cytetro.care2.network.call.GetVisitListCall;
import com.cytetro.care2.network.call.GetVisitPdfListCall;
import com.cytetro.care2.network.call.GetVisitTypeListCall;
import com.cytetro.care2.network.call.PostDeviceRegistrationCall;
import com.cytetro.care2.network.data.AdminTimeRequest;
import com.cytetro.care2.network.data.ClientStartUpDataBody;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.VisitsResponse;
import com.cytetro.care2.util.CommonUtils;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.util.LoginErrorLogger;
import com.cytetro.care2.util.event.RequiredDataFlowEvent;
import com.cytetro.care2.util.event.RequiredFormsFlowEvent;
import com.google.firebase.installations.FirebaseInstallations;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import java9.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

/**
 * CallManager notifies it only for the call classes passed at registration, which are those in
 * callClassList.
 */
public class LoginManager implements CallSubscriber {
    private static final String TAG = "LoginManager";

    /**
     * Each GetVisitListCall carries at most this many client ids.
     */
    private static final int MAX_VISITS_BATCH_SIZE = 20;
    /**
     * Each GetFullFormListCall carries at most this many form ids, so form progress advances once
     * per batch and not once per form.
     */
    private static final int MAX_FORMS_BATCH_SIZE = 20;
    /**
     * Batch size used for the client profile values requests.
     */
    private static final int DEFAULT_BATCH_SIZE = 20;

    /**
     * Data Dictionaries request batch size
     */
    public static final int MAX_DATA_DICTIONARIES_BATCH_SIZE = 2;
    /**
     * Non-null only between start and close, so getInstance doubles as a check for whether a
     * download is running.
     */
    private static LoginManager instance;

    /**
     * Required calls still outstanding. The flow completes when this list becomes empty. Every
     * access synchronizes on the list, because queuing, removal and cancellation all go through
     * it.
     */
    private final List<AbstractCall<?>> callQueue = new ArrayList<>();
    /**
     * Optional calls are cancelled by stop, but they never hold back completion, which only looks
     * at callQueue.
     */
    public final List<AbstractCall<?>> optionalCallQueue = new ArrayList<>();
    /**
     * Set by the first requestData and never reset on this instance, so requestData runs its body
     * at most once per instance.
     */
    private boolean inProcess;
    /**
     * Once true, required and optional drop any new call and onCallFailure ignores failures.
     */
    private boolean canceled;
    /**
     * Filled lazily by getClientIds and stays null until then. The profile values branch reads
     * this field directly, and batcher does nothing for a null array.
     */
    private long[] clientIds = null;

    /**
     * The same list is passed to register and to unregister, so both cover identical classes. The
     * initial capacity of 21 matches the 21 entries added in the constructor.
     */
    private final List<Class<? extends AbstractCall>> callClassList = new ArrayList<>(21);

    /**
     * Number of modified form ids reported by the visit type list. It is the divisor of the form
     * progress share.
     */
    private int totalFormCount;
    /**
     * Counts successful GetFullFormListCall batches, not single forms.
     */
    private int formDownloadedCounter;
    /**
     * Form progress in percent, from 0 up to 99.
     */
    private float percentageCompleted;




    /**
     * Client ids whose per-client schedule list call must succeed before the client group detail
     * call is queued.
     */
    private List<Long> scheduleClientIds = new ArrayList<>();
    /**
     * Client ids whose per-client schedule list call has already succeeded. A set, so a repeated
     * success for a client is counted once.
     */
    private HashSet<Long> completedScheduleClientIds = new HashSet<>();

    /**
     * Private, so the only way to build an instance is start.
     */
    private LoginManager() {
        callClassList.add(GetSecurityMatrixCall.class);
        callClassList.add(GetCaseloadCall.class);
        callClassList.add(GetVisitTypeListCall.class);
        callClassList.add(GetDiseaseClassificationListCall.class);
        callClassList.add(GetFormGroupListCall.class);
        callClassList.add(GetSignAndSubmitDropdownDataCall.class);
        callClassList.add(GetPartnerConfigListCall.class);
        callClassList.add(GetEmployeeConfigListCall.class);
        callClassList.add(GetClientDropdownDataCall.class);
        callClassList.add(GetLookupDictionaryCall.class);
        callClassList.add(GetScheduleItemStatusListCall.class);
        callClassList.add(GetScheduleItemListCall.class);
        callClassList.add(GetClientDetailsCall.class);
        callClassList.add(GetClientProfileFieldsCall.class);
        callClassList.add(GetFullTxPlusListCall.class);
        callClassList.add(GetVisitListCall.class);
        callClassList.add(GetClientGroupListCall.class);
        callClassList.add(GetFullFormListCall.class);

        callClassList.add(GetTxPlanListCall.class);
        callClassList.add(GetStartupDataCall.class);
        callClassList.add(GetClientGroupDetailCall.class);
    }

    /**
     * @return instance of the {@link LoginManager} or null if process is not running
     */
    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * Loads all required data from the server
     */
    public static void start() {
        // A second start while an instance exists does nothing. The running flow continues
        // unchanged.
        Log.getInstance().d("LoginManager start");
        if (instance == null) {
            instance = new LoginManager();
            // Registration comes before requestData so the manager is already subscribed when the
            // first call reports back.
            CallManager.get().register(instance, instance.callClassList);
            instance.requestData();
        }
    }

    /**
     * Cancels all server calls and closes LoginManager
     */
    public static void cancel() {
        // stop cancels the queued calls first, then close unregisters and clears the singleton.
        if (instance != null) {
            instance.stop();
            close();
        }
    }

    /**
     * Must run while instance is still set, because it unregisters that object before nulling the
     * field.
     */
    private static void close() {
        CallManager.get().unregister(instance, instance.callClassList);
        instance = null;
    }

    /**
     * Resets the counters and client sets, posts the init event, and queues the security matrix
     * call. Every other call is chained from that call's success.
     */
    private void requestData() {
        if (!inProcess) {
            inProcess = true;
            canceled = false;
            totalFormCount = 0;
            formDownloadedCounter = 0;
            percentageCompleted = 0;


            scheduleClientIds.clear();
            completedScheduleClientIds.clear();

            // Post an INIT event
            EventBus.getDefault().post(RequiredDataFlowEvent.getInitInstance());
            required(new GetSecurityMatrixCall());


            // Runs asynchronously: the installation token is requested only after the installation
            // id is available. The registration call is queued as optional, so it never holds back
            // or fails the login flow.
            FirebaseInstallations.getInstance().getId().addOnSuccessListener(s -> {
                FirebaseInstallations.getInstance().getToken(false)
                        .addOnSuccessListener(installationTokenResult -> {

                            String deviceIDTokenPreference = SessionManager.getInstance().loadValue("device_token");

                            // Register the device only when its token differs from the stored one
                            if (!Objects.equals(installationTokenResult.getToken(), deviceIDTokenPreference)) {
                                optional(new PostDeviceRegistrationCall(installationTokenResult.getToken()));
                            }
                        });
            });

        }
    }

    /**
     * The flag is set before the queues are emptied so that required and optional ignore any call
     * queued afterwards.
     */
    private void stop() {
        canceled = true;

        synchronized (callQueue) {
            for (AbstractCall<?> call : callQueue) {
                call.cancel();
            }
            callQueue.clear();
        }

        synchronized (optionalCallQueue) {
            for (AbstractCall<?> call : optionalCallQueue) {
                call.cancel();
            }
            optionalCallQueue.clear();
        }
    }

    /**
     * Requests admin times for an eight-week window that starts on the Sunday of the week two
     * weeks back. Joda numbers Monday as 1 and Sunday as 7. On a Wednesday (3), it goes back 3
     * days to Sunday, then two weeks more, to the start of that day. On a Sunday it subtracts
     * nothing. The end is start plus 8 weeks minus one second, which is the last second of a
     * Saturday.
     */
    private void requestAdminTimes() {
        DateTime now = DateTime.now();

        // get start date of the last completed week 2 weeks ago
        int dayOfWeek = now.getDayOfWeek();
        DateTime startDate = now.minusDays(dayOfWeek == DateTimeConstants.SUNDAY ? 0 : dayOfWeek)
                .minusWeeks(2)
                .withTimeAtStartOfDay();
        DateTime endDate = startDate.plusWeeks(8).minusSeconds(1);

        // remove older data
        DBManager.delete(AdminTime.class, AdminTimeDao.Properties.TimeIn.lt(startDate.getMillis()));

        AdminTimeRequest adminTimeRequest = new AdminTimeRequest();
        adminTimeRequest.setEmployeeId(SessionManager.getInstance().getEmployeeId());
        adminTimeRequest.setStartDate(startDate);
        adminTimeRequest.setEndDate(endDate);

        optional(new GetAdminTimesCall(adminTimeRequest));
    }


    /**
     * Sends get incomplete visits optional calls for schedule items that are not completed and either have a
     * recent visit or are planned between the start of the past day and the start of the next day.
     **/
    private void requestIncompleteVisits() {

        //Calculate the start time of the interval to be retrieved
        final long startDateTime = DateTime.now().minusDays(1).withTimeAtStartOfDay().getMillis();

        //Calculate the end time of the interval to be retrieved
        final long endDateTime = DateTime.now().plusDays(1).withTimeAtStartOfDay().getMillis();

        //Raw SQL query to retrieve the necessary data
        final String sql = "LEFT JOIN RECENT_VISIT R ON T." + ScheduleItemDao.Properties.PlannerId.columnName
                + " = R." + RecentVisitDao.Properties.ScheduleItemId.columnName
                + " WHERE T." + ScheduleItemDao.Properties.PlannerId.columnName + " > 0 "
                + " AND T." + ScheduleItemDao.Properties.VisitStatus.columnName + " <> 'COMPLETED'"
                + " AND (R." + RecentVisitDao.Properties.RecentVisitId.columnName + " IS NOT NULL OR ( "
                + "T." + ScheduleItemDao.Properties.DateAndTimePlanned.columnName + " >= " + startDateTime
                + " AND "
                + "T." + ScheduleItemDao.Properties.DateAndTimePlanned.columnName + " < " + endDateTime + ")) ";

        // The SQL fragment refers to schedule items as T and is used as the tail of the query
        // DBManager.queryRaw runs. It keeps items with a positive planner id whose status is not
        // COMPLETED and that either have a recent visit or are planned from the start of yesterday
        // up to, but not including, the start of tomorrow.
        final List<ScheduleItem> incompleteSchedules = DBManager.queryRaw(ScheduleItem.class, sql);
        if (incompleteSchedules != null) {
            for (ScheduleItem scheduleItem : incompleteSchedules) {
                // The incomplete visit list is reset before it is read, so that the check below
                // reads the current rows instead of a cached list.
                scheduleItem.resetIncompleteVisitList();
                boolean locallyFinishedSchedule = false;
                for (IncompleteVisit incompleteVisit : scheduleItem.getIncompleteVisitList()) {
                    // Any incomplete visit with a negative temp id skips the server request for
                    // that schedule item. For example, temp ids 12 and -1 stop the loop at -1, and
                    // no call is queued.
                    if (incompleteVisit.getVisitTempId() < 0) {
                        locallyFinishedSchedule = true;
                        break;
                    }
                }
                if (!locallyFinishedSchedule) {
                    optional(new GetIncompleteVisitsCall(scheduleItem.getPlannerId(), true));
                }
            }
        }
    }

    /**
     * Uses the same Sunday-based start as the admin time window as a retention limit and as a
     * fallback for an empty message table.
     */
    private void requestEmployeeMessages() {
        long employeeId = SessionManager.getInstance().getEmployeeId();
        int dayOfWeek = DateTime.now().getDayOfWeek();
        DateTime startDate = DateTime.now().minusDays(dayOfWeek == DateTimeConstants.SUNDAY ? 0 : dayOfWeek)
                .minusWeeks(2)
                .withTimeAtStartOfDay();

        // Get the dates of the most recent messages
        DateTime latestIncomingMessageDate = DBManager.loadDateTime(EmployeeMessage.class,
                EmployeeMessageDao.Properties.DateCreated, EmployeeMessageDao.Properties.DateCreated,
                false, EmployeeMessageDao.Properties.ToEmployeeId.eq(employeeId));

        DateTime latestOutgoingMessageDate = DBManager.loadDateTime(EmployeeMessage.class,
                EmployeeMessageDao.Properties.DateCreated, EmployeeMessageDao.Properties.DateCreated,
                false, EmployeeMessageDao.Properties.FromEmployeeId.eq(employeeId));

        // Each direction resumes one second after its newest stored message. A latest incoming
        // message created at 10:15:30 gives a start of 10:15:31, so that message itself is not
        // asked for again.
        DateTime incomingStartDate = latestIncomingMessageDate != null
                ? latestIncomingMessageDate.plusSeconds(1) : startDate;
        DateTime outgoingStartDate = latestOutgoingMessageDate != null
                ? latestOutgoingMessageDate.plusSeconds(1) : startDate;

        // Delete the oldest messages, except those with status 3
        DBManager.delete(EmployeeMessage.class, EmployeeMessageDao.Properties.Status.notEq(EmployeeMessage.STATUS_OFFLINE),
                EmployeeMessageDao.Properties.DateCreated.lt(startDate.getMillis()));

        // Request incoming messages
        optional(new GetEmployeeMessagesCall(null, employeeId, incomingStartDate));

        // Request outgoing messages
        optional(new GetEmployeeMessagesCall(employeeId, null, outgoingStartDate));

        optional(new GetEmployeesWithMessagingCall());
    }

    /**
     * Splits clients into batches of MAX_VISITS_BATCH_SIZE and requests visits from three months
     * ago up to now. For 45 ids the batches are [0,20), [20,40) and [40,45), which is three
     * required calls. A null or empty array queues nothing.
     */
    private void requestVisits(long[] clientIds) {
        if (clientIds != null && clientIds.length > 0) {
            int from = 0;
            int to = MAX_VISITS_BATCH_SIZE;

            DateTime minDate = DateTime.now();
            DateTime startDate = minDate.minusMonths(3);

            do {
                to = Math.min(to, clientIds.length);

                required(new GetVisitListCall(Arrays.copyOfRange(clientIds, from, to), startDate, minDate));

                from = to;
                to += MAX_VISITS_BATCH_SIZE;
            } while (from < clientIds.length);
        }
    }

    /**
     * Creates one call per batch through the class's constructor that takes a long[]. The cast to
     * Object makes newInstance pass the array as one argument instead of spreading it as varargs.
     * With batch size 2 and 5 ids, calls get 2, 2 and 1 ids. If the constructor is missing or
     * throws, the error is logged, the remaining batches are skipped, and calls made earlier stay
     * queued.
     */
    private void batcher(boolean required, Class<? extends AbstractCall> callClass, long[] data, int batchSize) {
        if (data != null && data.length > 0) {
            int from = 0;
            int to = batchSize;
            AbstractCall call;
            try {
                do {
                    to = Math.min(to, data.length);
                    call = callClass.getConstructor(long[].class).newInstance((Object) Arrays.copyOfRange(data, from, to));
                    if (required) required(call);
                    else optional(call);

                    from = to;
                    to += batchSize;
                } while (from < data.length);

            } catch (Exception e) {
                android.util.Log.e(TAG, "Exception when batching " + callClass.getSimpleName() + "calls:\nException message: " + e.getMessage());
            }
        }
    }

    /**
     * For each client, only the five visits with the latest TimeOut are checked. A PDF list call
     * is queued as optional for each of those whose PDF is not yet saved.
     */
    private void requestVisitPdfs(long[] clientIds) {
        for (long clientId : clientIds) {
            QueryBuilder<Visit> queryBuilder = DBManager.getQueryBuilder(Visit.class);
            if (queryBuilder != null) {
                queryBuilder.where(VisitDao.Properties.ClientId.eq(clientId))
                        .orderDesc(VisitDao.Properties.TimeOut).limit(5);

                List<Visit> visits = queryBuilder.list();

                for (Visit visit : visits) {
                    if (!visit.getIsPdfSaved()) {
                        optional(new GetVisitPdfListCall(App.getContext(), visit.getClientVisitId()));
                    }
                }
            }
        }
    }

    /**
     * Drops the call when the flow is canceled. The lock matters because stop and the success and
     * failure callbacks also touch callQueue.
     */
    private void required(AbstractCall call) {
        if (!canceled) {
            synchronized (callQueue) {
                callQueue.add(call);
            }
        }
    }

    /**
     * Same as required, but for calls whose failure must not stop the login.
     */
    private void optional(AbstractCall call) {
        if (!canceled) {
            synchronized (optionalCallQueue) {
                optionalCallQueue.add(call);
            }
        }
    }

    /**
     * Builds the id list once: distinct clients with a positive id that appear in at least one
     * schedule item, through the join. The id column is read by the property's ordinal. If no
     * query builder is available, an empty array is cached instead, so callers never get null from
     * here.
     */
    private long[] getClientIds() {
        if (clientIds == null) {
            QueryBuilder<Client> queryBuilder = DBManager.getQueryBuilder(Client.class);
            if (queryBuilder != null) {
                queryBuilder.where(ClientDao.Properties.ClientId.gt(0));
                queryBuilder.join(ScheduleItem.class, ScheduleItemDao.Properties.ClientId);
                Cursor c = queryBuilder.distinct().buildCursor().query();
                clientIds = new long[c.getCount()];

                int i = 0;
                while (c.moveToNext()) {
                    clientIds[i] = c.getLong(ClientDao.Properties.ClientId.ordinal);
                    Log.getInstance().d("ClientId to download: " + clientIds[i]);
                    i++;
                }
                c.close();
            } else {
                clientIds = new long[]{};
            }
        }
        return clientIds;
    }


    /**
     * Dispatches on the call type, and the order of the checks matters. The
     * GetScheduleItemListCall with no client id must be tested before the per-client one, which
     * falls through to the later branch.
     */
    @Override
    public void onCallSuccess(AbstractCall call) {

        // If the successful call is a GetSecurityMatrixCall
        if (call instanceof GetSecurityMatrixCall) {
            //Required calls
            required(new GetCaseloadCall());
            required(new GetVisitTypeListCall());
            required(new GetDiseaseClassificationListCall());
            required(new GetFormGroupListCall());
            required(new GetSignAndSubmitDropdownDataCall());
            required(new GetPartnerConfigListCall());
            required(new GetEmployeeConfigListCall());
            required(new GetClientDropdownDataCall(new ClientStartUpDataBody()));

            // Passes the newest stored DateUpdated of the lookup dictionary, or whatever
            // getLastDateTime returns when nothing is stored.
            required(new GetLookupDictionaryCall(getLastDateTime(LookupDictionary.class, LookupDictionaryDao.Properties.DateUpdated)));

            required(new GetScheduleItemStatusListCall(null));
            required(new GetStartupDataCall()); // for client startup data

            // Deletes stale admin times and queues their request as optional, before the other
            // optional calls.
            requestAdminTimes();

            //Optional calls
            optional(new GetAdminTimeTypesCall());
            optional(new GetToDoItemsCall(true));

            long employeeId = SessionManager.getInstance().getEmployeeId();
            optional(new GetEmployeeDetails(employeeId));
            optional(new GetEmployeeImageCall(employeeId));

            optional(new GetEmployeeSignatureCall(employeeId, getLastDateTime(EmployeeSignature.class, EmployeeSignatureDao.Properties.DateUpdated)));

        }
            // Messages are requested once the employee config that enables them is stored
         else if (call instanceof GetEmployeeConfigListCall) {
            // Messaging data is fetched only when the employee config just stored enables
            // messaging.
            if (EmployeeConfigManager.getInstance().isEmployeeMessaging()) {
                requestEmployeeMessages();
            }
        }
            // If the successful call is a GetCaseloadCall
         else if (call instanceof GetCaseloadCall) {
            required(new GetScheduleItemListCall());

        }
            // If the successful call is a GetVisitTypeListCall
         else if (call instanceof GetVisitTypeListCall) {
            // totalFormCount counts forms, but batcher makes one call per 20 ids. For example, 45
            // ids give 3 required calls carrying 20, 20 and 5 ids.
            final Set<Long> formIds = ((GetVisitTypeListCall) call).getModifiedFormIds();
            totalFormCount = formIds.size();
            //Split the formIds request into batches, always queued as required
            batcher(true, GetFullFormListCall.class, CommonUtils.toLongArray(formIds), MAX_FORMS_BATCH_SIZE);
        }
            //If the successful call is a GetScheduleItemList call
         else if (call instanceof GetScheduleItemListCall && ((GetScheduleItemListCall) call).getClientId() == null) {
            // The first use here fills the clientIds field that the profile values branch later
            // reads.
            long[] clientIds = getClientIds();
            if (clientIds.length > 0) {
                required(new GetClientDetailsCall(clientIds));
                requestVisits(clientIds);
                // Stored data dictionaries are wiped before they are downloaded again in optional
                // batches of MAX_DATA_DICTIONARIES_BATCH_SIZE.
                DBManager.deleteAll(DataDictionary.class);
                batcher(false, GetClientDataDictionaryCall.class, clientIds, MAX_DATA_DICTIONARIES_BATCH_SIZE);
            }

            // These two are queued even when there are no clients.
            required(new GetClientProfileFieldsCall());
            required(new GetClientGroupListCall());

            // Runs after the schedule list is stored, since its query reads schedule items.
            requestIncompleteVisits();

            // The expected set is filled before any per-client call is queued, so the completion
            // check in the per-client branch compares against all clients.
            for (long clientId : clientIds) {
                scheduleClientIds.add(clientId);
            }

            for (long clientId : clientIds) {
                // Per-client schedule calls are required and are handled by the last
                // GetScheduleItemListCall branch. The other per-client data is optional.
                required(new GetScheduleItemListCall(clientId));

                optional(new GetFullTxPlusListCall(clientId));
                optional(new GetClientInjectedDataCall(clientId));
                optional(new GetCrediblePlanListCall(clientId));
                optional(new GetClientImageCall(clientId));
                optional(new GetClientAttachmentListCall(clientId));
                optional(new GetInjectedTxPlanCall(new long[]{clientId}));
                optional(new GetTxPlanListCall(clientId));
            }

        }
        //If the successful call is a GetFullFormListCall call
         else if (call instanceof GetFullFormListCall) {
            // Each successful batch adds 2000 / totalFormCount percent. With 45 forms the share is
            // about 44.4, so progress goes 44.4, 88.9, then 133.3, which is capped to 99. The 100
            // branch only applies once the batch count reaches the form count, and even 100 is
            // then capped to 99. With no forms, no batch exists, so this never divides by zero.
            float statusShare = 2000.0f / totalFormCount;


            Log.getInstance().d("percentageCompleted: " + percentageCompleted);
            formDownloadedCounter++;
            // The forms init event is posted once, on the first batch, while progress is still 0.
            if (percentageCompleted <= 0) {
                EventBus.getDefault().post(RequiredFormsFlowEvent.getInitInstance());
            }

            if (formDownloadedCounter >= totalFormCount) {
                percentageCompleted = 100;
            } else {
                percentageCompleted = percentageCompleted + statusShare;
            }

            if (percentageCompleted > 99) {
                percentageCompleted = 99;
            }

            EventBus.getDefault().post(RequiredFormsFlowEvent.getProgressInstance(percentageCompleted));

        }
        //If the successful call is a GetClientProfileFields call
         else if (call instanceof GetClientProfileFieldsCall) {
            // Stored profile values are cleared, then re-requested with the client ids cached by
            // the schedule branch. That branch queued this call after filling the cache.
            DBManager.deleteAll(DataDictionaryValue.class);
            batcher(false, GetClientProfileValuesCall.class, clientIds, DEFAULT_BATCH_SIZE);
        }
        //If the successful call is a GetVisitList call
         else if (call instanceof GetVisitListCall) {
            // Visits in the downloaded batch mark the recent visit of any finished schedule item
            // linked through the visit's PlanId as UPLOADED. After that, PDFs are requested for
            // the batch's clients.
            GetVisitListCall getVisitListCall = (GetVisitListCall) call;

            List<VisitsResponse> responseList = getVisitListCall.getResponse();

            if (responseList != null) {
                List<Long> visitIdList = new ArrayList<>();
                // Collect the ids of all downloaded visits
                for (VisitsResponse response : responseList) {
                    for (Visit v : response.getVisitList()) {
                        visitIdList.add(v.getClientVisitId());
                    }
                }
                QueryBuilder<ScheduleItem> queryBuilder = DBManager.getQueryBuilder(ScheduleItem.class);
                if (queryBuilder != null) {
                    queryBuilder
                            .distinct()
                            .join(Visit.class, VisitDao.Properties.PlanId)
                            .where(VisitDao.Properties.ClientVisitId.in(visitIdList));
                    List<ScheduleItem> list = queryBuilder.list();

                    // Update the recent visit status of those schedule items if they are finished
                    for (ScheduleItem scheduleItem : list) {
                        RecentVisit recentVisit = scheduleItem.getRecentVisit();
                        if (recentVisit != null && scheduleItem.isFinished()) {
                            recentVisit.setStatus(RecentVisit.UPLOADED);
                        }
                    }
                }
            }

            requestVisitPdfs(getVisitListCall.getClientIds());
        }//If the successful call is a GetScheduleItemList call for a specific client
         else if (call instanceof GetScheduleItemListCall) {
            // Once every expected client has reported, one GetClientGroupDetailCall is queued.
            // With expected ids 7 and 9, the success for 7 leaves containsAll false, and the
            // success for 9 makes it true. With no clients no per-client call exists, so this call
            // is not queued.
            Long clientid = ((GetScheduleItemListCall) call).getClientId();
            completedScheduleClientIds.add(clientid);

            if (completedScheduleClientIds.containsAll(scheduleClientIds)) {
                android.util.Log.d("LoginManager", "Calling Get Client Group");
                required(new GetClientGroupDetailCall());
            }
        }

        //Remove the successful call from the queue, and check if the queue is empty
        synchronized (callQueue) {
            // Removal happens after the branches above have queued their follow-up calls, so the
            // queue only turns empty when no successor is pending. Emptying it posts success and
            // unregisters the manager.
            callQueue.remove(call);
            if (callQueue.isEmpty()) {
                EventBus.getDefault().post(RequiredFormsFlowEvent.getSuccessInstance());
                close(); // close login manager
            }
        }

    }

    /**
     * Offline results neither complete nor fail the flow.
     */
    @Override
    public void onCallOffline(AbstractCall call) {
    }

    @Override
    public void onCallFailure(AbstractCall call, int statusCode, ErrorBody result) {
        // Failures after cancellation are ignored. A form batch failure posts a form error but
        // does not cancel the manager.
        Log.getInstance().i(LoginManager.class,"onCallFailure");
        Log.getInstance().d("call failed: " + call.getClass() + " canceled: " + canceled);
        //If the call has not been cancelled
        if (!canceled) {
            //If the failed call is a GetFullFormListCall
            if (call instanceof GetFullFormListCall) {

                LoginErrorLogger.logRequiredForm(call.getEndpoint());
                EventBus.getDefault().post(RequiredFormsFlowEvent.getErrorInstance("Something went wrong, Care was unable to download required forms"));
            }else{

                synchronized (callQueue) {
                    //If the call was in the required call queue
                    if (callQueue.contains(call)) {
                        Log.getInstance().d("callQueue contains " + call.getClass().getSimpleName() + " " + call.getEndpoint());
                        LoginErrorLogger.logRequiredData(call.getEndpoint());

                        EventBus.getDefault().post(RequiredDataFlowEvent.getErrorInstance("Something went wrong, Care was unable to download required data"));
                        // cancel runs stop while this thread already holds the callQueue lock.
                        // Java locks are reentrant, so stop can take the lock again.
                        cancel();
                    }
                }

            }
        }
    }

    /**
     * Standby and progress callbacks carry no state for this flow.
     */
    @Override
    public void onCallStandby(AbstractCall call) {
    }

    @Override
    public void onCallProgress(AbstractCall call, double progress) {
    }


    /**
     * The same property is passed both as the value to load and as the ordering property, with no
     * filter condition. Its result seeds the lookup dictionary and signature requests.
     */
    private static org.joda.time.DateTime getLastDateTime(Class<? extends IEntity> entityClass, Property lastDateUpdatedProperty) {
        return DBManager.loadDateTime(entityClass, lastDateUpdatedProperty, lastDateUpdatedProperty, false, null);
    }
}
