/*
 * Gson adapter that writes a YesNoSignatureOption through getValue and reads it back through
 * YesNoSignatureOption.from, so the enum keeps the number-to-constant mapping.
 */
package com.cytetro.care2.network.deserializer;

import com.cytetro.care2.domain.partner.CrediblePlanRuleSet;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * YesNoSignatureOption as its number (-1..2); see YesNoSignatureOption.from for other numbers.
 */
public class YesNoSignatureOptionAdapter extends TypeAdapter<CrediblePlanRuleSet.YesNoSignatureOption> {

    @Override
    public void write(JsonWriter out, CrediblePlanRuleSet.YesNoSignatureOption value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(value.getValue());
    }

    @Override
    public CrediblePlanRuleSet.YesNoSignatureOption read(JsonReader in) throws IOException {
        // The null check comes first because nextInt would throw on a JSON null; nextNull consumes
        // that token so the next field is read from the right place.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return CrediblePlanRuleSet.YesNoSignatureOption.from(in.nextInt());
    }
}
