/*
 * Deletes a to-do item. An offline-only item is removed locally and the call is reported offline.
 * Otherwise the item is flagged deleted, saved, and a delete keyed by its to-do list id is sent,
 * and the local row is removed on success.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.ToDoItem;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;

import retrofit2.Call;

public final class DeleteToDoItemCall extends AbstractCall<Void> {

    private final ToDoItem toDoItem;

    public DeleteToDoItemCall(final ToDoItem toDoItem) {
        super("Delete_To_Do_Item");
        this.toDoItem = toDoItem;
        if (toDoItem.getIsOffline()) {
            DBManager.delete(toDoItem);
            CALL_MANAGER.notifyOffline(this);
        } else {
            // Both flags are set before the update, so the stored row shows a pending delete and
            // not a pending edit.
            toDoItem.setIsEdited(false);
            toDoItem.setIsDeleted(true);
            DBManager.update(toDoItem);
            execute();
        }
    }

    @Override
    protected Call<Void> getCall() {
        return ServiceManager.getCareService().deleteToDoItem(SessionManager.getInstance().getTokenForWebService(), toDoItem.getToDoListId());
    }

    @Override
    protected void success(final int code, final Void result) {
        // Failure and offline leave the row stored with its deleted flag set.
        DBManager.delete(toDoItem);
    }

    @Override
    protected void failure(final int code, final ErrorBody errorBody) {

    }

    @Override
    protected void offline() {

    }

}
