/*
 * Wraps one GPS event under the field gpsEventToLog, and Lombok @Data adds the setter, equals,
 * hashCode and toString around the hand-written getter.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.network.data.intermediate.GpsEventLogSerializable;

import lombok.Data;

@Data
public class GpsEventLogBody {

    GpsEventLogSerializable gpsEventToLog;

    public GpsEventLogBody() {
    }

    public GpsEventLogBody(GpsEventLogSerializable gpsEventToLog) {
        this.gpsEventToLog = gpsEventToLog;
    }

    public GpsEventLogSerializable getGpsEventToLog() {
        return gpsEventToLog;
    }

}
