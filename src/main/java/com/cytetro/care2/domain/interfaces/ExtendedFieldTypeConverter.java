/*
 * Lets greenDAO store an ExtendedFieldType as its two-letter key and restore it through from, so
 * an unknown stored key loads as null.
 */
package com.cytetro.care2.domain.interfaces;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ExtendedFieldTypeConverter implements PropertyConverter<ExtendedFieldType, String> {

    @Override
    public ExtendedFieldType convertToEntityProperty(String databaseValue) {
        return ExtendedFieldType.from(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(ExtendedFieldType entityProperty) {
        return entityProperty.getKey();
    }
}
