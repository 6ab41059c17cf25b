/*
 * Holds one GPS event log entry in the shape sent over the network. Each coordinate is a nullable
 * Double, so an absent value can stay null instead of becoming 0.0. Lombok generates the getters,
 * setters and toString. The static from factory fills a fresh object through the no-argument
 * constructor and the setters, while the full constructor sets every field at once.
 */
package com.cytetro.care2.network.data.intermediate;

import com.cytetro.care2.domain.partner.GpsEventLog;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class GpsEventLogSerializable {
    /**
     * from never sets this field, so objects it builds keep the default 0; only the full
     * constructor or the setter assigns it.
     */
    private int eventId;

    private int eventType;

    /**
     * Gson reads and writes this field under the name EventDateTimeInUtc instead of the Java field
     * name.
     */
    @SerializedName(value = "EventDateTimeInUtc")
    private DateTime eventDateTime;

    private String eventPayload;

    private Double eventLocationLongitude;

    private Double eventLocationLatitude;

    private Double eventDestinationLongitude;

    private Double eventDestinationLatitude;

    public GpsEventLogSerializable() {
    }

    public GpsEventLogSerializable(int eventId, int eventType, DateTime eventDateTime, String eventPayload, Double eventLocationLongitude, Double eventLocationLatitude, Double eventDestinationLongitude, Double eventDestinationLatitude) {
        this.eventId = eventId;
        this.eventType = eventType;
        this.eventDateTime = eventDateTime;
        this.eventPayload = eventPayload;
        this.eventLocationLongitude = eventLocationLongitude;
        this.eventLocationLatitude = eventLocationLatitude;
        this.eventDestinationLongitude = eventDestinationLongitude;
        this.eventDestinationLatitude = eventDestinationLatitude;
    }

    /**
     * Copies a domain GpsEventLog field by field; a null gpsEventLog, or a null event type, throws
     * NullPointerException.
     */
    public static GpsEventLogSerializable from(GpsEventLog gpsEventLog){
        GpsEventLogSerializable gpsEventLogSerializable = new GpsEventLogSerializable();
        // Stores the event type's index, so the serialized value is a plain int rather than the
        // type object.
        gpsEventLogSerializable.setEventType(gpsEventLog.getEventType().getIndex());
        gpsEventLogSerializable.setEventDateTime(gpsEventLog.getEventDateTime());
        gpsEventLogSerializable.setEventPayload(gpsEventLog.getEventPayload());
        gpsEventLogSerializable.setEventLocationLatitude(gpsEventLog.getEventLocationLatitude());
        gpsEventLogSerializable.setEventLocationLongitude(gpsEventLog.getEventLocationLongitude());
        gpsEventLogSerializable.setEventDestinationLatitude(gpsEventLog.getEventDestinationLatitude());
        gpsEventLogSerializable.setEventDestinationLongitude(gpsEventLog.getEventDestinationLongitude());
        return  gpsEventLogSerializable;
    }
}
