package com.cytetro.careV2.domain.repository

import com.cytetro.care2.domain.partner.Client

interface ClientRepository {
    /**
     * Declared non-null, so an implementation cannot return null for an unknown id.
     */
    suspend fun getClientById(id: Long): Client
}
