package com.cytetro.care2.network.deserializer;

import com.cytetro.care2.util.AppDateUtils;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.joda.time.DateTime;

import java.io.IOException;

/**
 * For the fields that hold UTC times (used through @JsonAdapter). The value is written as its UTC
 * wall time without an offset ("yyyy-MM-dd'T'HH:mm:ss") and read back as UTC wall time, so a
 * written value reads back as the same instant. Null stays null.
 */
public class DateTimeUtcTypeAdapter extends TypeAdapter<DateTime> {

    @Override
    public void write(JsonWriter out, DateTime value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(AppDateUtils.serializeToJson(AppDateUtils.localToUtc(value)));
    }

    @Override
    public DateTime read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String json = in.nextString();
        return AppDateUtils.toUtc(json);
    }
}
