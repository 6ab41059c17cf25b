/*
 * Creates a to-do item: stores it locally as offline, giving it a negative id when it has none,
 * then posts it. On success the local row is replaced by the server's copy.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.ToDoItem;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.NegativeIdGenerator;

import retrofit2.Call;

public final class AddToDoItemCall extends AbstractCall<ToDoItem> {
    private final ToDoItem toDoItem;

    public AddToDoItemCall(ToDoItem toDoItem) {
        super("Add_To_Do_Item");
        this.toDoItem = toDoItem;
        // A temporary negative id lets the item be stored and found before the server assigns a
        // real one.
        if (toDoItem.getToDoListId() == null) {
            toDoItem.setToDoListId(NegativeIdGenerator.getNew());
        }
        toDoItem.setIsOffline(true);
        DBManager.insertOrReplace(toDoItem);
        execute();
    }

    @Override
    protected Call<ToDoItem> getCall() {
        return ServiceManager.getCareService().addToDoItem(SessionManager.getInstance().getTokenForWebService(), SessionManager.getInstance().getEmployeeId(), toDoItem);
    }

    @Override
    protected void success(int status, ToDoItem response) {
        // The local row is deleted and the server response inserted, since the server's copy may
        // carry a different id.
        DBManager.delete(this.toDoItem);
        DBManager.insert(response);
    }

    @Override
    protected void failure(int status, ErrorBody errorBody) {
    }

    @Override
    protected void offline() {
    }
}
