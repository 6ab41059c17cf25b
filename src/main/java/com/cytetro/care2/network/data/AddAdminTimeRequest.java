/*
 * Lombok-built request body for adding admin time; Gson writes each field under its
 * @SerializedName key rather than its Java name.
 */
package com.cytetro.care2.network.data;

import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.Data;
import lombok.NonNull;

import org.joda.time.DateTime;

@Data
@Builder
public class AddAdminTimeRequest {

	@SerializedName("EmployeeId")
	private long employeeId;

	@SerializedName("AdminTimeTypeId")
	private Long adminTimeTypeId;

	@SerializedName("TimeIn")
	private @NonNull DateTime timeIn;

	@SerializedName("TimeOut")
	private @NonNull DateTime timeOut;

	@SerializedName("DateCreatedtUtc")
	private @NonNull DateTime dateCreated;

	@SerializedName("Notes")
	private String notes;

}
