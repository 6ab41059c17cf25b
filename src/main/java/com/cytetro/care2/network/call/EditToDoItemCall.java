/*
 * Sends an edited to-do item to the server under its to-do list id, passing the entity itself as
 * the request body. The constructor saves the item and reports offline for offline-flagged items.
 * Otherwise it marks the item edited, saves and executes, and success clears the edited flag and
 * saves.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.ToDoItem;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;

import retrofit2.Call;

public final class EditToDoItemCall extends AbstractCall<Void> {

	/* DATA MEMBERS */
	private final ToDoItem toDoItem;
	
	/* CONSTRUCTORS */
	public EditToDoItemCall(final ToDoItem item) {
		super("Edit_To_Do_Item");
		toDoItem = item;
		if (toDoItem.getIsOffline())
		{
			DBManager.update(toDoItem);
			CALL_MANAGER.notifyOffline(this);
		}
		else{
			// The flag is saved before the request, so an edit that never reaches the server stays
			// marked.
			toDoItem.setIsEdited(true);
			DBManager.update(toDoItem);
			execute();
		}
	}
	
	/* REST SERVICE CALL */
	@Override
	protected Call<Void> getCall() {
		return ServiceManager.getCareService().updateToDoItem(SessionManager.getInstance().getTokenForWebService(), toDoItem.getToDoListId(), toDoItem);
	}
	
	/* HELPER METHODS */
	public ToDoItem getToDoItem() {
		return toDoItem;
	}
	
	@Override
	protected void success(final int code, final Void value) {
		toDoItem.setIsEdited(false);
		DBManager.update(toDoItem);
	}
	
	@Override
	protected void failure(final int code, final ErrorBody errorBody) {
	}
	
	@Override
	protected void offline() {
	}

}
