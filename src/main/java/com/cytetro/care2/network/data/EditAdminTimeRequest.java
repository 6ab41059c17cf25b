/*
 * Request body for editing an admin time entry. It is created through the builder Lombok
 * generates, and each field carries its Gson key. adminTimeId is a primitive, so it reads 0 when
 * never set, while the boxed ids may stay null.
 */
package com.cytetro.care2.network.data;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class EditAdminTimeRequest {

    @SerializedName("AdminTimeId")
    private long adminTimeId;

    @SerializedName("AdminTimeTypeId")
    private Long adminTimeTypeId;

    @SerializedName("EmployeeId")
    private Long employeeId;

    @SerializedName("RevisedTimeIn")
    private DateTime revisedTimeIn;

    @SerializedName("RevisedTimeOut")
    private DateTime revisedTimeOut;

    @SerializedName("Notes")
    private String notes;

    @SerializedName("ReviewerComment")
    private String reviewerComment;

    /**
     * The Java name drops the suffix, but the JSON key stays DateUpdatedUtc.
     */
    @SerializedName("DateUpdatedUtc")
    private DateTime dateUpdated;
}
