/*
 * Gson maps one client row of a group detail response. The three ids are non-nullable Long, while
 * status, eligibility, export date, payment and the name fields are nullable, so callers must
 * handle them being absent.
 */
package com.cytetro.care2.network.data

import com.google.gson.annotations.SerializedName

data class RemoteClientGroupDetail(
    @SerializedName("PlanClientId")
    val planClientId: Long,
    @SerializedName("PlanId")
    val planId: Long,
    @SerializedName("ClientId")
    val clientId: Long,
    @SerializedName("VisitStatus")
    val visitStatus: String?,
    @SerializedName("EligibilityId")
    val eligibilityId: Long?,
    @SerializedName("ExportDate")
    val exportDate: String?,
    @SerializedName("PaymentId")
    val paymentId: Long?,
    @SerializedName("FirstName")
    val firstName: String?,
    @SerializedName("LastName")
    val lastName: String?
)
