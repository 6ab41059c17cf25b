/*
 * Carries the Long id of a client, with no other data.
 */
package com.cytetro.care2.util.event

class ClientAddedEvent(
    val clientId: Long
)
