/*
 * Stores one hand-entered address as an entity that has only fields and no DAO methods of its own.
 * Identity, equality and hashing rest on the local id alone. plannerId ties the row to its
 * schedule item.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

/**
 * Address entered by hand for an EVV transaction of one schedule item (plannerId). EvvTransaction
 * points to it through manualAddressId.
 */
public class EvvAddress implements IEntity {

    /**
     * Local key; null until assigned. equals, hashCode and getEntityId read only this field.
     */
    private Long id;
    private String addressLine1;
    private String addressLine2;
    private String county;
    private String city;
    private String state;
    private String zipCode;
    /**
     * Integer, unlike the Long ids, and nullable, so an address need not name a schedule item.
     */
    private Integer plannerId;

    public EvvAddress() {
    }

    public EvvAddress(Long id) {
        this.id = id;
    }

    public EvvAddress(Long id, String addressLine1, String addressLine2, String county, String city, String state, String zipCode, Integer plannerId) {
        this.id = id;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.county = county;
        this.city = city;
        this.state = state;
        this.zipCode = zipCode;
        this.plannerId = plannerId;
    }

    @Override
    public long getEntityId() {
        // A row without a key reports entity id 0.
        return id == null ? 0L : id;
    }

    @Override
    public boolean equals(Object o) {
        // Key-only equality: rows with the same id are equal whatever their address text, and a
        // row with a null id equals no object.
        return o instanceof EvvAddress && id != null && id.equals(((EvvAddress) o).id);
    }

    @Override
    public int hashCode() {
        // Same fold as Long.hashCode, giving 0 for a null id and matching equals for equal keys.
        return id == null ? 0 : (int) (id ^ (id >>> 32));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public Integer getPlannerId() {
        return plannerId;
    }

    public void setPlannerId(Integer plannerId) {
        this.plannerId = plannerId;
    }

}
