/*
 * Refreshes the stored client group details for every scheduled visit that belongs to a planner
 * group. Construction collects the ids, clears the ClientGroupDetail table and starts the request.
 * getCall sends those ids with the session token, and success turns the returned clients into rows
 * and stores them.
 */
package com.cytetro.care2.network.call

import android.util.Log

import com.cytetro.care2.domain.partner.ClientGroupDetail
import com.cytetro.care2.domain.partner.ScheduleItem
import com.cytetro.care2.domain.partner.dao.ScheduleItemDao
import com.cytetro.care2.manager.DBManager
import com.cytetro.care2.manager.SessionManager
import com.cytetro.care2.network.ServiceManager
import com.cytetro.care2.network.data.ClientGroupDetailRequest
import com.cytetro.care2.network.data.ClientGroupDetailResponse
import com.cytetro.care2.network.data.ErrorBody

import retrofit2.Call

class GetClientGroupDetailCall : AbstractCall<List<ClientGroupDetailResponse>>() {
    /**
     * Filled in init before execute() runs, because getCall reads it to build the request body.
     */
    private var schedulesIdsWithGroupVisits: List<Long> = listOf()

    init {
        // Keeps only schedule items whose PlannerGroupId is non-null and above zero, and sends
        // their plannerId values. For example, items with PlannerGroupId null, 0 and 7 yield only
        // the plannerId of the third.
        schedulesIdsWithGroupVisits = DBManager.loadList(ScheduleItem::class.java, ScheduleItemDao.Properties.PlannerGroupId.isNotNull(), ScheduleItemDao.Properties.PlannerGroupId.gt(0)).map { it.plannerId }
        // The table is wiped before the request is sent. After a failure, an offline result or an
        // empty reply, it therefore stays empty.
        DBManager.deleteAll(ClientGroupDetail::class.java)
        execute()
    }

    override fun getCall(): Call<List<ClientGroupDetailResponse>> = ServiceManager.getCareService().getClientGroupDetail(SessionManager.getInstance().tokenForWebService, ClientGroupDetailRequest(schedulesIdsWithGroupVisits))

    override fun success(code: Int, response: List<ClientGroupDetailResponse>?) {
        // Every response contributes all its clients, so responses holding 3 and 2 clients give 5
        // rows. A null response gives an empty list.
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
        // Only logs. When the error body or its message is null, the text is just "Error: ".
        Log.d("GetClientGroupDetailCall", "Error: ${errorBody?.message ?: ""}")
    }

    /**
     * Nothing is stored, so the table cleared in init stays empty.
     */
    override fun offline() {
    }
}
