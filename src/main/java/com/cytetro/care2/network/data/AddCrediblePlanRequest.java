/*
 * Wraps one plan so Gson sends it under the crediblePlanToAdd key; Lombok's @Data also supplies
 * the setter, equals, hashCode and toString.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.network.data.intermediate.CrediblePlanDataSerializable;
import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.Getter;

@Data
public class AddCrediblePlanRequest {

	@Getter
	@SerializedName("crediblePlanToAdd")
	private CrediblePlanDataSerializable crediblePlan;

}
