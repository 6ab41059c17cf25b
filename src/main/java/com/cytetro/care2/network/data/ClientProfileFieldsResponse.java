package com.cytetro.care2.network.data;

import com.cytetro.care2.domain.partner.DataDictionaryField;
import com.cytetro.care2.network.data.intermediate.DataDictionaryDropDownResponse;

import java.util.List;

/**
 * Response with the client profile's data dictionary fields.
 */
public class ClientProfileFieldsResponse {

    /**
     * There is no constructor or setter, so both fields are set only by deserialization and stay
     * null if the response omits them.
     */
    private List<DataDictionaryField> DataDictionaryFields;
    private DataDictionaryDropDownResponse DataDictionaryDropDowns;

    /**
     * List of data dictionary's fields.
     */
    public List<DataDictionaryField> getDataDictionaryFields() {
        return DataDictionaryFields;
    }
    /**
     * List of data dictionary's drop down fields.
     */
    public DataDictionaryDropDownResponse getDataDictionaryDropDowns() {
        return DataDictionaryDropDowns;
    }
}
