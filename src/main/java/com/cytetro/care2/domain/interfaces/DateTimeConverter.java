/*
 * Converts Joda DateTime values to and from epoch milliseconds for greenDAO storage, and rebuilds
 * stored values in the device's default time zone.
 */
package com.cytetro.care2.domain.interfaces;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.joda.time.DateTime;

public class DateTimeConverter implements PropertyConverter<DateTime, Long> {
    @Override
    public DateTime convertToEntityProperty(Long databaseValue) {
        return new DateTime(databaseValue);
    }

    @Override
    public Long convertToDatabaseValue(DateTime entityProperty) {
        return entityProperty.getMillis();
    }
}
