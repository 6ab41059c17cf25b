/*
 * Fetches the client group details for a single id and stores them locally. The id given to the
 * constructor becomes the only entry of the request list, and getCall sends it with the session
 * token. success turns every returned client into a ClientGroupDetail row. Nothing is deleted in
 * this class, so stored rows are only added or replaced by insertOrReplace.
 */
package com.cytetro.care2.network.call

import android.util.Log

import com.cytetro.care2.domain.partner.ClientGroupDetail
import com.cytetro.care2.manager.DBManager
import com.cytetro.care2.manager.SessionManager
import com.cytetro.care2.network.ServiceManager
import com.cytetro.care2.network.data.ClientGroupDetailRequest
import com.cytetro.care2.network.data.ClientGroupDetailResponse
import com.cytetro.care2.network.data.ErrorBody

import retrofit2.Call

class GetClientGroupIdDetailCall(private var groupId: Long) : AbstractCall<List<ClientGroupDetailResponse>>() {
    /**
     * Holds exactly one id once init has run.
     */
    private var schedulesIdsWithGroupVisits: MutableList<Long> = listOf<Long>().toMutableList()

    init {
        // Added before execute() because getCall builds the request from this list. For example, a
        // groupId of 42 sends the list [42].
        schedulesIdsWithGroupVisits.add(groupId)
        execute()
    }

    override fun getCall(): Call<List<ClientGroupDetailResponse>> = ServiceManager.getCareService().getClientGroupDetail(SessionManager.getInstance().tokenForWebService, ClientGroupDetailRequest(schedulesIdsWithGroupVisits))

    override fun success(code: Int, response: List<ClientGroupDetailResponse>?) {
        // Flattens the clients of every response into one list. A null response maps to an empty
        // list, which skips the database write below.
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
        if (clientGroupsDetails.isNotEmpty()) {
            DBManager.insertOrReplace(ClientGroupDetail::class.java, clientGroupsDetails)
        }
    }

    override fun failure(code: Int, errorBody: ErrorBody?) {
        // Only logs, and stored rows are left as they were. A null error body or message logs just
        // "Error: ".
        Log.d("GetClientGroupIdDetailCall", "Error: ${errorBody?.message ?: ""}")
    }

    /**
     * Offline leaves the table untouched.
     */
    override fun offline() {
    }
}
