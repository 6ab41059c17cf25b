/*
 * Records a GPS-related event with its time, a payload and two coordinate pairs. Lombok supplies
 * the constructors, builder and accessors. Identity rests on eventId alone. The nested converter
 * stores the event type as its integer index and maps it back through EventType.from.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.joda.time.DateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Lombok generates the no-args and all-args constructors, a builder and every getter and setter;
 * the id-only constructor is written by hand.
 */
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Getter
@Setter
public class GpsEventLog implements IEntity {

    private Long eventId;

    private EventType eventType;

    private DateTime eventDateTime;

    private Long payloadId;

    private String eventPayload;

    /**
     * The coordinates are primitive doubles, so an unset location reads as 0.0 rather than null.
     */
    private double eventLocationLatitude;

    private double eventLocationLongitude;

    private double eventDestinationLatitude;

    private double eventDestinationLongitude;

    public GpsEventLog(Long eventId) {
        this.eventId = eventId;
    }

    @Override
    public long getEntityId() {
        return eventId == null ? 0L : eventId;
    }

    @Override
    public boolean equals(final Object obj) {
        return obj == this || (obj instanceof GpsEventLog && eventId != null
                && eventId.equals(((GpsEventLog) obj).eventId));
    }

    @Override
    public int hashCode() {
        // Hashes through getEntityId, so an entry with no id hashes to 0, and entries that equals
        // treats as equal hash alike.
        return (int) (getEntityId() ^ (getEntityId() >>> 32));
    }

    /**
     * Stores the event type as its index from 1 to 5.
     */
    public static class EventTypeConverter implements PropertyConverter<EventType, Integer> {

        @Override
        public EventType convertToEntityProperty(Integer value) {
            return EventType.from(value);
        }

        @Override
        public Integer convertToDatabaseValue(EventType value) {
            if (value == null) {
                // A null type is never written as null; the conversion throws instead.
                throw new IllegalStateException("GPS Event time cannot be null");
            }
            return value.getIndex();
        }
    }

    public enum EventType {
        //@formatter:off
        LOGIN(1),
        LOGOUT(2),
        START_VISIT(3),
        COMPLETE_VISIT(4),
        NAVIGATION(5);
        //@formatter:on

        @Getter
        private Integer index;

        private EventType(int i) {
            this.index = i;
        }

        /**
         * Maps a stored index back to its type, for example 3 to START_VISIT; null, 0 and any
         * value outside 1 to 5 all give null.
         */
        public static EventType from(Integer i) {
            if (i == null || i == 0) {
                return null;
            }
            switch (i) {
                case 1:
                    return LOGIN;
                case 2:
                    return LOGOUT;
                case 3:
                    return START_VISIT;
                case 4:
                    return COMPLETE_VISIT;
                case 5:
                    return NAVIGATION;
                default:
                    return null;
            }
        }
    }
}
