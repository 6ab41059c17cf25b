/*
 * Holds the id of a newly added admin-time entry; it stays 0 until set.
 */
package com.cytetro.care2.network.data;

public class AddAdminTimeResponse {

	private long AdminTimeId;

	public long getAdminTimeId() {
		return AdminTimeId;
	}

	public void setAdminTimeId(long adminTimeId) {
		AdminTimeId = adminTimeId;
	}

}
