/*
 * Reloads the client group details of one schedule item. Construction starts the request at once,
 * and getCall sends the single scheduleItemId with the session token. success then replaces the
 * stored rows whose PlanId equals that id with the clients returned.
 */
package com.cytetro.care2.network.call

import android.util.Log

import com.cytetro.care2.domain.partner.ClientGroupDetail
import com.cytetro.care2.domain.partner.dao.ClientGroupDetailDao
import com.cytetro.care2.manager.DBManager
import com.cytetro.care2.manager.SessionManager
import com.cytetro.care2.network.ServiceManager
import com.cytetro.care2.network.data.ClientGroupDetailRequest
import com.cytetro.care2.network.data.ClientGroupDetailResponse
import com.cytetro.care2.network.data.ErrorBody

import retrofit2.Call

class GetScheduleClientGroupDetailCall(val scheduleItemId: Long) : AbstractCall<List<ClientGroupDetailResponse>>() {

    init {
        // scheduleItemId is a constructor property, so it is already set when execute() runs and
        // getCall reads it.
        execute()
    }

    override fun getCall(): Call<List<ClientGroupDetailResponse>> = ServiceManager.getCareService().getClientGroupDetail(SessionManager.getInstance().tokenForWebService, ClientGroupDetailRequest(listOf(scheduleItemId)))

    override fun success(code: Int, response: List<ClientGroupDetailResponse>?) {
        // Flattens the clients of every response into one list. A null response gives an empty
        // one.
        val clientGroupsDetails: List<ClientGroupDetail> = response?.flatMap { groupDetailResponse ->
            groupDetailResponse.clients.map { remoteClientGroupDetail ->
                ClientGroupDetail().apply {
                    planClientId = remoteClientGroupDetail.planClientId
                    planId = remoteClientGroupDetail.planId
                    clientId = remoteClientGroupDetail.clientId
                    visitStatus = remoteClientGroupDetail.visitStatus
                    eligibilityId = remoteClientGroupDetail.eligibilityId
                    exportDate = remoteClientGroupDetail.exportDate
                    paymentId = remoteClientGroupDetail.paymentId
                    firstName = remoteClientGroupDetail.firstName
                    lastName = remoteClientGroupDetail.lastName
                }
            }
        } ?: emptyList()

        // Runs even when the list is empty, so a null or empty reply still clears this id's rows.
        // For example, with scheduleItemId 15 it clears every row with PlanId 15.
        DBManager.delete(ClientGroupDetail::class.java, ClientGroupDetailDao.Properties.PlanId.eq(scheduleItemId))
        if (clientGroupsDetails.isNotEmpty()) {
            DBManager.insertOrReplace(ClientGroupDetail::class.java, clientGroupsDetails)
        }
    }

    /**
     * Only logs. Stored rows stay unchanged, because the delete happens only in success.
     */
    override fun failure(code: Int, errorBody: ErrorBody?) {
        Log.d("GetClientGroupDetailCall", "Error: ${errorBody?.message ?: ""}")
    }

    /**
     * Offline leaves the table untouched.
     */
    override fun offline() {
    }
}
