/*
 * Downloads the admin time types for the signed-in employee as an id-to-name map and replaces the
 * local table with them. The request starts in the constructor. success turns each map entry into
 * an AdminTimeType, then deletes every stored type and inserts the new list.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.AdminTimeType;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public final class GetAdminTimeTypesCall extends AbstractCall<Map<Long, String>> {
	
	/* CONSTRUCTORS */
	public GetAdminTimeTypesCall() {
		execute();
	}
	
	/* REST SERVICE CALL */
	@Override
	protected Call<Map<Long, String>> getCall() {
		return ServiceManager
				.getCareService()
				.getAdminTimeTypes(
						SessionManager.getInstance().getTokenForWebService(),
						SessionManager.getInstance().getEmployeeId());
	}

	/* HELPER METHODS */
	@Override
	protected void success(int code, Map<Long, String> typeIdNamePair) {
		// Convert the id/name pairs to entities
		List<AdminTimeType> types = new ArrayList<>(typeIdNamePair.size());
		for (Map.Entry<Long, String> entry : typeIdNamePair.entrySet()) {
			types.add(new AdminTimeType(entry.getKey(), entry.getValue()));
		}
		// Replace the whole admin time type table
		DBManager.deleteAll(AdminTimeType.class);
		DBManager.insert(types);
	}
	
	@Override
	protected void failure(int code, ErrorBody errorBody) {

	}
	@Override
	protected void offline() {

	}
}
