/*
 * Declares the suspend lookup of one client by id from local storage, with a nullable result.
 */
package com.cytetro.careV2.data.datasource.local.client

import com.cytetro.care2.domain.partner.Client

interface ClientLocalDataSource {
    suspend fun getClientById(id: Long): Client?
}
