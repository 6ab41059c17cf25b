/*
 * Builds a GPS event payload that serializes the client visit ids as a JSON array. The
 * isGroupVisit flag travels with the object through the Lombok builder and accessors, but toJson
 * writes only the id list.
 */
package com.cytetro.care2.domain.interfaces.impl;

import com.cytetro.care2.domain.interfaces.GPSEventPayload;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class NavigationVisitPayloadImpl implements GPSEventPayload {

    private List<Long> clientVisitIds;
    private boolean isGroupVisit;

    @Override
    public String toJson() {

        JsonObject jsonData = new JsonObject();
        JsonArray clientVisitIds = new JsonArray();

        // A null or empty list still yields the key with an empty array, {"clientVisitIds":[]}, so
        // readers always find the field.
        if (this.clientVisitIds != null && !this.clientVisitIds.isEmpty()) {
            for (Long clientVisitId : this.clientVisitIds) {
                // Ids are appended in list order, so [3, 7] becomes [3,7].
                clientVisitIds.add(clientVisitId);
            }
        }
        jsonData.add("clientVisitIds", clientVisitIds);
        return jsonData.toString();
    }
}
