/*
 * Pairs a Client with a flag marking whether it is unassigned.
 */
package com.cytetro.careV2.domain.model

import com.cytetro.care2.domain.partner.Client

data class UnassignedClient (
    val client: Client,
    val isUnassigned: Boolean
)
