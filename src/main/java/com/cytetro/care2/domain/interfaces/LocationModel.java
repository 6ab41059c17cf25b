package com.cytetro.care2.domain.interfaces;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;

/**
 * Location info container: an entity and its address
 */

@AllArgsConstructor
@Getter
@Data
public class LocationModel {
    /**
     * The constructor takes entityId, entityIdName, then address; only address has a setter.
     */
    private final long entityId;
    private final String entityIdName;
    private String address;
}
