/*
 * Lombok generates getters, setters, equals, hashCode and toString over every field; ids and flags
 * are primitives defaulting to 0 and false, while dates and notes default to null.
 */
package com.cytetro.care2.network.data.intermediate;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.joda.time.DateTime;

@EqualsAndHashCode
@Data
@ToString
public class ClientToBasicProviderSerializable {
    private long clientId;
    private long providerId;
    private DateTime startDate;
    private DateTime termDate;
    private boolean isRoiObtained;
    private DateTime dateRoiObtained;
    private DateTime dateRoiExpires;
    private boolean isPcp;
    private boolean isMobileVisitDestAddress;
    private String notes;

    public ClientToBasicProviderSerializable() {
    }
}
