/*
 * Implements ClientRepository by handing client lookups by id to ClientLocalDataSource and
 * returning its result, which may be null, unchanged.
 */
package com.cytetro.careV2.data.repository

import com.cytetro.care2.domain.partner.Client
import com.cytetro.careV2.data.datasource.local.client.ClientLocalDataSource
import com.cytetro.careV2.domain.repository.ClientRepository

class ClientRepositoryImpl (
    private val clientLocalDataSource: ClientLocalDataSource
    ): ClientRepository{
    override suspend fun getClientById(id: Long): Client? {
        return clientLocalDataSource.getClientById(id)
    }

}
