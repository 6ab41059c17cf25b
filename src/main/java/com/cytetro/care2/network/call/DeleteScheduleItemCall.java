/*
 * Deletes a schedule item. The constructor cancels its reminder and calls clean(), then either
 * saves the item as deleted and sends a delete by planner id, or removes it locally right away.
 * After a successful response the local record is removed.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.App;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.service.ReminderService;

import retrofit2.Call;

public class DeleteScheduleItemCall extends AbstractCall<Void> {

    private final ScheduleItem scheduleItem;

    public DeleteScheduleItemCall(final ScheduleItem scheduleItem) {
        super("Delete_Schedule_Item");
        this.scheduleItem = scheduleItem;
        // The reminder is cancelled before either branch, so it goes away even when the item is
        // only removed locally.
        ReminderService.cancelReminder(App.getContext(), scheduleItem.getPlannerId());
        scheduleItem.clean();
        // The server path needs both a positive entity id and an item that is not local-only. An
        // entity id of 0, or a local-only item, is deleted at once and no offline notification is
        // sent.
        if (scheduleItem.getEntityId() > 0 && !scheduleItem.getIsLocalOnly()) {
            scheduleItem.setIsDeleted(true);
            scheduleItem.update();
            execute();
        } else {
            scheduleItem.delete(); //not saved yet
        }
    }

    @Override
    protected Call<Void> getCall() {
        return ServiceManager.getCareService().deleteScheduleItem(SessionManager.getInstance().getTokenForWebService(), scheduleItem.getPlannerId());
    }

    @Override
    protected void success(final int code, final Void result) {
        scheduleItem.delete();
    }

    @Override
    protected void failure(final int code, final ErrorBody errorBody) {

    }

    @Override
    protected void offline() {

    }

    /**
     * Returns the entity id, not the planner id used in the request.
     */
    public long getScheduleItemId() {
        return scheduleItem.getEntityId();
    }

}
