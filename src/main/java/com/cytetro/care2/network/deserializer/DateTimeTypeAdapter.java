package com.cytetro.care2.network.deserializer;

import com.cytetro.care2.util.AppDateUtils;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.joda.time.DateTime;

import java.io.IOException;

/**
 * Joda DateTime in the formats of AppDateUtils. Plain: written as "yyyy-MM-dd'T'HH:mm:ss" in the
 * value's own zone and read into the device zone. UTC: written with its offset
 * ("yyyy-MM-dd'T'HH:mm:ssZ") and read as UTC wall time (AppDateUtils.toUtc). Null stays null.
 */
public class DateTimeTypeAdapter extends TypeAdapter<DateTime> {

    private final boolean isUtc;

    public DateTimeTypeAdapter(boolean isUtc) {
        this.isUtc = isUtc;
    }

    @Override
    public void write(JsonWriter out, DateTime value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(isUtc ? AppDateUtils.serializeToJsonUtc(value) : AppDateUtils.serializeToJson(value));
    }

    @Override
    public DateTime read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String json = in.nextString();
        return isUtc ? AppDateUtils.toUtc(json) : AppDateUtils.deserializeFromJson(json);
    }
}
