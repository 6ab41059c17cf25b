/*
 * Copies the six address fields from an EvvAddress into a Lombok @Data object for serialization.
 * Lombok generates the accessors that from uses.
 */
package com.cytetro.care2.network.data.intermediate;

import com.cytetro.care2.domain.partner.EvvAddress;

import lombok.Data;

@Data
public class EvvAddressSerializable {
    private String addressLine1;
    private String addressLine2;

    private String county;
    private String city;
    private String state;

    private String zipCode;

    /**
     * A null input does not give null back: it gives a new instance with every field still null.
     * EvvClientPhotoSerializable.from returns null instead.
     */
    public static EvvAddressSerializable from(EvvAddress evvAddress){
        EvvAddressSerializable evvAddressSerializable = new EvvAddressSerializable();
        if(evvAddress != null){
            evvAddressSerializable.setAddressLine1(evvAddress.getAddressLine1());
            evvAddressSerializable.setAddressLine2(evvAddress.getAddressLine2());
            evvAddressSerializable.setCounty(evvAddress.getCounty());
            evvAddressSerializable.setCity(evvAddress.getCity());
            evvAddressSerializable.setState(evvAddress.getState());
            evvAddressSerializable.setZipCode(evvAddress.getZipCode());
        }
        return evvAddressSerializable;
    }
}
