/*
 * Pairs a plan copy with the end date of its source plan. SerializedName sets the Gson keys, so
 * the Java field names can change without changing the JSON.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.network.data.intermediate.CrediblePlanDataSerializable;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

import lombok.Data;
import lombok.Getter;
import lombok.ToString;

@Data
@ToString
public class CopyCrediblePlanRequest {

  @Getter
  @SerializedName("sourceCrediblePlanEndDate")
  DateTime endDate;

  @Getter
  @SerializedName("crediblePlanCopy")
  CrediblePlanDataSerializable crediblePlan;

}
