/*
 * Uses the same millisecond round trip as DateTimeConverter, but rebuilds values in UTC, so the
 * instant is unchanged while fields such as the hour can differ.
 */
package com.cytetro.care2.domain.interfaces;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class DateTimeUtcConverter implements PropertyConverter<DateTime, Long> {
    @Override
    public DateTime convertToEntityProperty(Long databaseValue) {
        return new DateTime(databaseValue, DateTimeZone.UTC);
    }

    @Override
    public Long convertToDatabaseValue(DateTime entityProperty) {
        return entityProperty.getMillis();
    }
}
