package com.cytetro.careV2.domain.repository

import com.cytetro.care2.domain.partner.Client

interface ClientRepository {
    /**
     * Returns null for an unknown id.
     */
    suspend fun getClientById(id: Long): Client?
}
