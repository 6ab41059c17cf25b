/*
 * Turns the dynamic incomplete visits stored for one schedule item into server-created visits. The
 * constructor subscribes to CreateIncompleteVisitCall results and builds one create request per
 * dynamic visit from the schedule item's plan, client, times and location, queuing each call. Each
 * success reloads the plan's visits with non-negative temp ids and pairs them with the
 * still-pending dynamic visits by form version and client. Paired visits are migrated and
 * submitted, pending GPS event payloads are rewritten with the new ids, and the old-to-new id
 * mapping is posted. The subscription ends when the queue empties, or on a failure or offline
 * result, which also cancels every queued call.
 */
package com.cytetro.care2.network.call;

import androidx.core.util.Pair;

import com.cytetro.care2.domain.interfaces.impl.NavigationVisitPayloadImpl;
import com.cytetro.care2.domain.partner.GpsEventLog;
import com.cytetro.care2.domain.partner.IncompleteVisit;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.dao.GpsEventLogDao;
import com.cytetro.care2.domain.partner.dao.IncompleteVisitDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.util.SyncManager;
import com.cytetro.care2.network.CallManager;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.data.CreateIncompleteVisitRequest;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.CompareUtils;
import com.cytetro.care2.util.event.GetOrCreateIncompleteVisitCallSuccess;

import java.util.ArrayList;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.greenrobot.eventbus.EventBus;

public class DynamicIncompleteVisitSync implements CallSubscriber {

    private final ScheduleItem scheduleItem;
    /**
     * Access is guarded by synchronizing on the list itself. It holds the create calls not yet
     * finished, and emptying it ends the subscription.
     */
    private final List<AbstractCall<?>> callQueue = new ArrayList<>();
    /**
     * Starts as the plan's dynamic visits. Entries are removed as they are matched, so later
     * successes can only match what is left.
     */
    private List<IncompleteVisit> incompleteVisitList;

    public DynamicIncompleteVisitSync(ScheduleItem scheduleItem) {
        // Registering first means the subscriber is in place before the first create call is
        // built.
        CallManager.get().register(this, CreateIncompleteVisitCall.class);
        this.scheduleItem = scheduleItem;
        incompleteVisitList = DBManager.loadList(IncompleteVisit.class, IncompleteVisitDao.Properties.PlanId.eq(scheduleItem.getPlannerId()), IncompleteVisitDao.Properties.IsDynamic.eq(true));

        for (final IncompleteVisit ivDynamic : incompleteVisitList) {
            final CreateIncompleteVisitRequest request = new CreateIncompleteVisitRequest();
            // For a local-only schedule item the request is marked orphan, and the planner and
            // client ids go into the local-only fields instead of the plan and client fields.
            if (!scheduleItem.getIsLocalOnly()) {
                request.setPlanId(scheduleItem.getPlannerId());
                request.setClientId(scheduleItem.getClientId());
            } else {
                request.setIsOrphan(true);
                request.setLocalOnlyPlanId(scheduleItem.getPlannerId());
                request.setLocalOnlyClientId(scheduleItem.getClientId());
            }
            request.setProgramId(scheduleItem.getProgramId());
            request.setTimeIn(scheduleItem.getDateAndTimePlannedUtc());
            // Time out is the planned start plus the duration in minutes. For example, 09:00 with
            // a duration of 45 gives 09:45.
            request.setTimeOut(scheduleItem.getDateAndTimePlannedUtc().plusMinutes(scheduleItem.getDuration()));
            request.setVisitTypeId(ivDynamic.getVisitTypeId());
            request.setFormVersionId(ivDynamic.getFormVersionId());
            request.setLocationId(scheduleItem.getLocationId());
            addCall(new CreateIncompleteVisitCall(request, true));
        }
        // With no dynamic visits no call is created, so the subscriber is removed at once.
        if (incompleteVisitList.isEmpty()) {
            CallManager.get().unregister(this, CreateIncompleteVisitCall.class);
        }
    }

    @Override
    public void onCallSuccess(final AbstractCall call) {
        if (call instanceof CreateIncompleteVisitCall) {
            // The ge(0) filter keeps only visits with a non-negative temp id, the same sign used
            // elsewhere to mark a server-side visit.
            final List<IncompleteVisit> incompleteVisitListNew = DBManager.loadList(IncompleteVisit.class, IncompleteVisitDao.Properties.VisitTempId.ge(0), IncompleteVisitDao.Properties.PlanId.eq(scheduleItem.getPlannerId()));
            final List<Pair<Long, Long>> syncResults = new ArrayList<>(incompleteVisitList.size());
            if (incompleteVisitListNew != null) {
                for (final IncompleteVisit incompleteVisitNew : incompleteVisitListNew) {
                    for (final IncompleteVisit incompleteVisitDynamic : incompleteVisitList) {
                        // A dynamic visit matches a new one when the form version ids are equal
                        // and the client ids are equal according to CompareUtils.
                        if (incompleteVisitDynamic.getFormVersionId() == incompleteVisitNew.getFormVersionId() && CompareUtils.equals(incompleteVisitDynamic.getClientId(), incompleteVisitNew.getClientId())) {
                            syncResults.add(Pair.create(incompleteVisitDynamic.getVisitTempId(), incompleteVisitNew.getVisitTempId()));     // map old visit id to the new one
                            SyncManager.migrateIncompleteVisit(incompleteVisitDynamic, incompleteVisitNew);
                            // The break right after this removal stops the inner for-each before
                            // its iterator advances over the changed list. Each new visit
                            // therefore takes at most one dynamic visit.
                            incompleteVisitList.remove(incompleteVisitDynamic);
                            SyncManager.syncSaveSignAndSubmit(incompleteVisitNew, false);
                            break;
                        }
                    }
                }
            }
            // replace visit ids in pending GPS event payloads
            final List<GpsEventLog> gpsEventLogList = DBManager.loadList(GpsEventLog.class, GpsEventLogDao.Properties.PayloadId.eq(scheduleItem.getPlannerId()), GpsEventLogDao.Properties.EventId.lt(0));
            // Payloads are rewritten only when there are both pending GPS logs for this plan,
            // meaning those with a negative event id, and newly loaded visits.
            if (gpsEventLogList != null && !gpsEventLogList.isEmpty() && incompleteVisitListNew != null && !incompleteVisitListNew.isEmpty()) {
                final List<Long> clientVisitIds = StreamSupport.stream(incompleteVisitListNew)
                        .map(IncompleteVisit::getVisitTempId)
                        .collect(Collectors.toList());
                // A single payload listing every new visit temp id, plus the group flag, is
                // written into every matching log.
                final String payload = NavigationVisitPayloadImpl.builder()
                        .clientVisitIds(clientVisitIds)
                        .isGroupVisit(scheduleItem.isGroupVisit())
                        .build()
                        .toJson();
                StreamSupport.stream(gpsEventLogList).forEach(gpsEventLog -> {
                    gpsEventLog.setEventPayload(payload);
                });
                DBManager.update(gpsEventLogList);
            }
            // The mapping is posted even when it is empty, for example when nothing matched.
            EventBus.getDefault().post(new GetOrCreateIncompleteVisitCallSuccess(syncResults));
        }
        // This step runs for every call this subscriber is notified about. It uses the same lock
        // as addCall and stop, so the queue is not changed while they run.
        synchronized (callQueue) {
            callQueue.remove(call);
            if (callQueue.isEmpty()) {
                CallManager.get().unregister(this, CreateIncompleteVisitCall.class);
            }
        }
    }

    private void addCall(final AbstractCall call) {
        synchronized (callQueue) {
            callQueue.add(call);
        }
    }

    private void stop() {
        synchronized (callQueue) {
            // Cancelling while holding the lock keeps addCall and onCallSuccess from changing the
            // queue during the loop.
            for (AbstractCall<?> abstractCall : callQueue) {
                abstractCall.cancel();
            }
            callQueue.clear();
        }
    }

    @Override
    public void onCallOffline(final AbstractCall call) {
        // One failed or offline create call ends the whole sync and cancels the calls still
        // queued.
        CallManager.get().unregister(this, CreateIncompleteVisitCall.class);
        stop();
    }

    @Override
    public void onCallFailure(final AbstractCall call, final int code, final ErrorBody errorBody) {
        CallManager.get().unregister(this, CreateIncompleteVisitCall.class);
        stop();
    }

    @Override
    public void onCallStandby(final AbstractCall call) {

    }

    @Override
    public void onCallProgress(final AbstractCall call, final double progress) {

    }

}
