/*
 * Holds drop-down lists in two groups, numeric and text. It has getters only, so the lists can be
 * filled only by code that sets fields directly, such as a reflection-based JSON reader.
 */
package com.cytetro.care2.network.data.intermediate;

import com.cytetro.care2.domain.partner.DataDictionaryDropDown;

import java.util.List;

public class DataDictionaryDropDownResponse {
    private List<DataDictionaryDropDown> NumericDropDowns;
    private List<DataDictionaryDropDown> TextDropDowns;

    public List<DataDictionaryDropDown> getNumericDropDowns() {
        return NumericDropDowns;
    }

    public List<DataDictionaryDropDown> getTextDropDowns() {
        return TextDropDowns;
    }
}
