package com.cytetro.care2.domain.interfaces;

public interface GPSNavigation {
    /**
     * @param entityType type of the entity
     * @param entityId entity ID
     * @param address destination address
     */
    public void onRequestGpsNavigation(String entityType, long entityId, String address);
}
