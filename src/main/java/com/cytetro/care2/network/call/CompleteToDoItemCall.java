package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.ToDoItem;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;

import retrofit2.Call;

/**
 * Marks a to-do item as completed (status 5) locally, then tells the server if it has the item.
 */
public final class CompleteToDoItemCall extends AbstractCall<Void> {
    private final ToDoItem toDoItem;

    public CompleteToDoItemCall(ToDoItem toDoItem) {
        super("Complete_To_Do_Item");
        this.toDoItem = toDoItem;
        toDoItem.setStatus(5);
        // Both branches store the new status. Only items that already exist on the server are
        // sent; an offline item goes up with its status when it is added.
        if (toDoItem.getIsOffline()) {
            DBManager.update(toDoItem);
            CALL_MANAGER.notifyOffline(this);
        } else {
            // Only items that already exist on the server are flagged as edited.
            toDoItem.setIsEdited(true);
            DBManager.update(toDoItem);
            execute();
        }
    }

    @Override
    protected Call<Void> getCall() {
        return ServiceManager.getCareService().completeToDoItem(SessionManager.getInstance().getTokenForWebService(), toDoItem.getToDoListId());
    }

    @Override
    protected void success(int status, Void response) {
        // Completed items are removed locally once the server confirms.
        DBManager.delete(toDoItem);
    }

    @Override
    protected void failure(int status, ErrorBody errorBody) {
    }

    @Override
    protected void offline() {
    }
}
