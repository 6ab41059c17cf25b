/*
 * Carries one GPS event to the network. The null-tolerant from factory converts it from a domain
 * GpsEvent, and Lombok's @Data supplies the accessors that from uses.
 */
package com.cytetro.care2.network.data.intermediate;

import androidx.annotation.Nullable;

import com.cytetro.care2.domain.partner.GpsEvent;
import com.cytetro.care2.network.deserializer.DateTimeUtcTypeAdapter;
import com.google.gson.annotations.JsonAdapter;

import org.joda.time.DateTime;

import lombok.Data;

@Data
public class GpsEventSerializable {
    /**
     * DateTimeUtcTypeAdapter decides how Gson writes and reads this timestamp, taking precedence
     * over any adapter registered for DateTime.
     */
    @JsonAdapter(DateTimeUtcTypeAdapter.class)
    private DateTime dateTimeInUtc;

    /**
     * Latitude and longitude are primitive doubles, so an unset value serializes as 0.0, unlike
     * the nullable locationTypeId.
     */
    private double locationLatitude;

    private double locationLongitude;

    private Long locationTypeId;

    private String reasonCode;

    /**
     * Returns null for a null event, so callers can pass optional start or end events straight
     * through.
     */
    public static GpsEventSerializable from(@Nullable GpsEvent gpsEvent){
        if(gpsEvent == null){
            return null;
        }
        GpsEventSerializable gpsEventSerializable = new GpsEventSerializable();
        gpsEventSerializable.setDateTimeInUtc(gpsEvent.getTimeStamp());
        gpsEventSerializable.setLocationLatitude(gpsEvent.getLatitude());
        gpsEventSerializable.setLocationLongitude(gpsEvent.getLongitude());
        gpsEventSerializable.setLocationTypeId(gpsEvent.getLocationTypeId());
        gpsEventSerializable.setReasonCode(gpsEvent.getReasonCode());
        return gpsEventSerializable;
    }
}
