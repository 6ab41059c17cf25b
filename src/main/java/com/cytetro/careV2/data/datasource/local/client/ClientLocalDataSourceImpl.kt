/*
 * Loads a client by primary key through DBManager.load inside suspendCall and passes on its
 * nullable result unchanged.
 */
package com.cytetro.careV2.data.datasource.local.client

import com.cytetro.care2.domain.partner.Client
import com.cytetro.care2.manager.DBManager
import com.cytetro.careV2.core.suspendCall

class ClientLocalDataSourceImpl : ClientLocalDataSource {
    override suspend fun getClientById(id: Long): Client? = suspendCall {
        DBManager.load(Client::class.java, id)
    }
}
