/*
 * Builds a GPS event payload holding a single id under a caller-chosen JSON key; Lombok generates
 * the builder, accessors, equals and hashCode.
 */
package com.cytetro.care2.domain.interfaces.impl;

import com.cytetro.care2.domain.interfaces.GPSEventPayload;
import com.google.gson.JsonObject;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class NavigationEntityPayload implements GPSEventPayload {

    private String entityIdName;
    private long entityId;

    @Override
    public String toJson() {
        JsonObject json = new JsonObject();

        // The key comes from entityIdName at call time, so a name "visitId" with id 42 serializes
        // as {"visitId":42}.
        json.addProperty(entityIdName, entityId);

        return json.toString();
    }
}
