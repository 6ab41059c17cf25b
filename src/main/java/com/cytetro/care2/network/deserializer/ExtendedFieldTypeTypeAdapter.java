/*
 * Gson adapter that writes an ExtendedFieldType's key and reads a key back through
 * ExtendedFieldType.from, so the key-to-constant mapping lives in the enum.
 */
package com.cytetro.care2.network.deserializer;

import com.cytetro.care2.domain.interfaces.ExtendedFieldType;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * ExtendedFieldType as its two-letter key ("dd" for DROPDOWN). An unknown key reads as null.
 */
public class ExtendedFieldTypeTypeAdapter extends TypeAdapter<ExtendedFieldType> {

    @Override
    public void write(JsonWriter out, ExtendedFieldType value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(value.getKey());
    }

    @Override
    public ExtendedFieldType read(JsonReader in) throws IOException {
        // A JSON null is consumed with nextNull, so the reader moves past it before returning.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // nextString throws on an object, array or boolean, so such a value fails the read instead
        // of becoming null.
        return ExtendedFieldType.from(in.nextString());
    }
}
