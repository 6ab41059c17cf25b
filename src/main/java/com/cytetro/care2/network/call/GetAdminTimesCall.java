/*
 * Fetches the admin time entries matching the given request and merges them into the local table.
 * The request body is stored before execute, which starts the call from the constructor. success
 * logs, removes the synced rows and inserts the server's list.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.AdminTime;
import com.cytetro.care2.domain.partner.dao.AdminTimeDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.AdminTimeRequest;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.Log;

import java.util.List;

import retrofit2.Call;

public final class GetAdminTimesCall extends AbstractCall<List<AdminTime>> {

	/* CONSTRUCTORS */
	public GetAdminTimesCall(final AdminTimeRequest requestBody) {
		// Assigned before execute so that the field is set whenever getCall reads it.
		this.requestBody = requestBody;
		execute();
	}
	
	/* DATA MEMBERS */
	private final AdminTimeRequest requestBody;
	
	/* REST SERVICE CALL */
	@Override
	protected Call<List<AdminTime>> getCall() {
		return ServiceManager.getCareService().getAdminTimes(SessionManager.getInstance().getTokenForWebService(), requestBody);
	}

	/* HELPER METHODS */
	@Override
	protected void success(final int code, final List<AdminTime> value) {
		Log.getInstance().i(GetAdminTimesCall.class,
			"success");
		
		// Delete all synced items, keeping local-only, edited and deleted ones.
		DBManager.delete(
			AdminTime.class,
			AdminTimeDao.Properties.AdminTimeId.gt(0),
			AdminTimeDao.Properties.IsEdited.eq(false),
			AdminTimeDao.Properties.IsDeleted.eq(false));
		
		// With insert-or-ignore, a returned entry that collides with a row kept by the delete,
		// such as an edited or deleted one, does not overwrite that local row.
		DBManager.insertOrIgnore(AdminTime.class, value);
	}

	@Override
	protected void failure(final int code, final ErrorBody errorBody) {
	}

	@Override
	protected void offline() {
	}

}
