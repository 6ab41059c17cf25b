/*
 * Makes Retrofit turn Joda DateTime values used in string positions, such as query, path or header
 * parameters, into text through DateTimeFormatter.JSON.
 */
package com.cytetro.care2.network;

import com.cytetro.care2.util.DateTimeFormatter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import org.joda.time.DateTime;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class CustomConverterFactory extends Converter.Factory {

    private static final Converter<DateTime, String> DATETIME_STRING_CONVERTER = DateTimeFormatter.JSON::toString;

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Matches the exact class only; any other type gets the base factory's null answer, which
        // lets Retrofit try its other converters.
        return type == DateTime.class ? DATETIME_STRING_CONVERTER : super.stringConverter(type, annotations, retrofit);
    }
}
