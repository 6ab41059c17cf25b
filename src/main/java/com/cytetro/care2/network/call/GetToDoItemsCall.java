/*
 * Fetches the current employee's to-do items, and optionally the drop-down lists used with them,
 * and syncs them into the local database. The employee id and token come from the session when the
 * request is built. success refreshes server-side items without touching items that carry local
 * changes. It replaces the drop-down tables only when they were requested.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.ToDoCategory;
import com.cytetro.care2.domain.partner.ToDoCurrent;
import com.cytetro.care2.domain.partner.ToDoItem;
import com.cytetro.care2.domain.partner.ToDoPriority;
import com.cytetro.care2.domain.partner.ToDoStatus;
import com.cytetro.care2.domain.partner.dao.ToDoItemDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.GetToDoItemsResponse;

import retrofit2.Call;

public final class GetToDoItemsCall extends AbstractCall<GetToDoItemsResponse> {

    private final boolean getDropDowns;

    public GetToDoItemsCall(boolean getDropDowns) {
        this.getDropDowns = getDropDowns;
        execute();
    }

    @Override
    protected Call<GetToDoItemsResponse> getCall() {
        String tokenForWebService = SessionManager.getInstance().getTokenForWebService();
        long employeeId = SessionManager.getInstance().getEmployeeId();
        return ServiceManager.getCareService().getToDoItems(tokenForWebService, employeeId, getDropDowns);
    }

    @Override
    protected void success(int responseCode, GetToDoItemsResponse response) {
        if (response == null) {
            return;
        }
        // Only rows that are not marked offline, edited or deleted are removed, so rows with
        // pending local changes stay.
        DBManager.delete(ToDoItem.class,
                ToDoItemDao.Properties.IsOffline.eq(false),
                ToDoItemDao.Properties.IsEdited.eq(false),
                ToDoItemDao.Properties.IsDeleted.eq(false));
        // insertOrIgnore keeps those remaining local rows when the server sends an item with the
        // same key, so a local edit is not overwritten by the server copy.
        DBManager.insertOrIgnore(ToDoItem.class, response.getItems());

        // When getDropDowns is false, the response's drop-down lists are not read at all and the
        // stored ones stay as they are.
        if (getDropDowns) {
            DBManager.deleteAll(ToDoPriority.class);
            DBManager.deleteAll(ToDoCategory.class);
            DBManager.deleteAll(ToDoStatus.class);
            DBManager.deleteAll(ToDoCurrent.class);
            DBManager.insert(response.getDdPriorities());
            DBManager.insert(response.getDdCategories());
            DBManager.insert(response.getDdStatuses());
            DBManager.insert(response.getDdCurrent());
        }
    }

    @Override
    protected void failure(int responseCode, ErrorBody errorBody) {
    }

    @Override
    protected void offline() {
    }
}
