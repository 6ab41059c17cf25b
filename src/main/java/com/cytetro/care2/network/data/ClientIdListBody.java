/*
 * Sends client ids as an array under ClientIdList; the constructor stores the caller's array
 * itself.
 */
package com.cytetro.care2.network.data;

import com.google.gson.annotations.SerializedName;

public class ClientIdListBody {

	@SerializedName("ClientIdList")
	private final long[] clientIds;

	public ClientIdListBody(long[] clientIds) {
		this.clientIds = clientIds;
	}


	public long[] getClientIds() {
		return clientIds;
	}

}
