/*
 * Contract for payloads that can serialize themselves to a JSON string.
 */
package com.cytetro.care2.domain.interfaces;

public interface GPSEventPayload {
    String toJson();
}
