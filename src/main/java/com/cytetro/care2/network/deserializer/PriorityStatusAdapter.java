/*
 * Gson adapter that writes a PriorityStatus through getValue and reads it back through
 * PriorityStatus.from, so the mapping between numbers and constants lives in the enum.
 */
package com.cytetro.care2.network.deserializer;

import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * PriorityStatus as its number (0..3); null stays null.
 */
public class PriorityStatusAdapter extends TypeAdapter<CrediblePlanComponent.PriorityStatus> {

    @Override
    public void write(JsonWriter out, CrediblePlanComponent.PriorityStatus value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(value.getValue());
    }

    @Override
    public CrediblePlanComponent.PriorityStatus read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // nextInt also accepts a numeric string such as "2", but throws NumberFormatException on a
        // fraction such as 1.5 or on text.
        return CrediblePlanComponent.PriorityStatus.from(in.nextInt());
    }
}
