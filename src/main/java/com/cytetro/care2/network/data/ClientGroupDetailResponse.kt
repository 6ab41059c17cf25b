/*
 * Gson maps this response body to one PlanId plus a list of RemoteClientGroupDetail rows.
 */
package com.cytetro.care2.network.data

import com.google.gson.annotations.SerializedName

data class ClientGroupDetailResponse(
    @SerializedName("PlanId")
    val planId: Long,
    @SerializedName("Clients")
    val clients: List<RemoteClientGroupDetail>
)
