/*
 * Looks up a single client through ClientRepository on the IO dispatcher.
 */
package com.cytetro.careV2.domain.usecase.client

import com.cytetro.care2.domain.partner.Client
import com.cytetro.careV2.domain.repository.ClientRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetClientByIdUseCase(
    private val clientRepository: ClientRepository
) {
    /**
     * Returns null when the repository has no client for the id, so callers must handle that case.
     */
    suspend operator fun invoke(clientId: Long): Client? = withContext(Dispatchers.IO) {
        clientRepository.getClientById(clientId)
    }
}
