/*
 * Parses JSON text into a requested GPSEventPayload subtype using an injected Gson instance.
 */
package com.cytetro.care2.domain.interfaces;

import com.google.gson.Gson;

public class PayloadDeserializer<T extends GPSEventPayload> {
    private final Gson gson;

    public PayloadDeserializer(Gson gson) {
        this.gson = gson;
    }

    /**
     * Any parse exception is printed and swallowed and null is returned, so callers must check for
     * null before using the result.
     */
    public T deserialize(Class<T> c, String json) {
        T result;
        try {
            result = gson.fromJson(json, c);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
