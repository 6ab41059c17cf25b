/*
 * Holds one client's profile field values together with that client's id. Both are set once by the
 * constructor, and the getters return the stored list itself.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.domain.partner.DataDictionaryValue;

import java.util.List;

/**
 * Response with the client profile's field values.
 */
public class ClientProfileValuesResponse {
    final private long ClientId;
    final private List<DataDictionaryValue> FieldsValues;

    public ClientProfileValuesResponse(long clientId, List<DataDictionaryValue> fieldsValues) {
        ClientId = clientId;
        FieldsValues = fieldsValues;
    }

    public long getClientId() {
        return ClientId;
    }

    public List<DataDictionaryValue> getFieldsValues() {
        return FieldsValues;
    }
}
