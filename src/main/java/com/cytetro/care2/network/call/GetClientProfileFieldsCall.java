/*
 * Downloads the client profile field definitions and their drop-down choices, then replaces the
 * locally stored copies. The constructor calls execute() at once, and getCall() builds the request
 * from the session's web-service token. success() joins the numeric and text drop-down lists into
 * one list, tags every option with its drop-down's field id, and then clears and refills the
 * field, drop-down and option tables. failure() and offline() do nothing, so the stored tables
 * keep their previous contents.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.DataDictionaryDropDown;
import com.cytetro.care2.domain.partner.DataDictionaryDropDownOption;
import com.cytetro.care2.domain.partner.DataDictionaryField;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ClientProfileFieldsResponse;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.network.data.intermediate.DataDictionaryDropDownResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public final class GetClientProfileFieldsCall extends AbstractCall<ClientProfileFieldsResponse> {

    public GetClientProfileFieldsCall() {
        execute();
    }

    @Override
    protected Call<ClientProfileFieldsResponse> getCall() {
        return ServiceManager
                .getCareService()
                .getClientProfileFields(SessionManager.getInstance().getTokenForWebService());

    }

    @Override
    protected void success(final int code, final ClientProfileFieldsResponse response) {
        // Options are gathered into one flat list across all drop-downs so they can be inserted as
        // one batch.
        final List<DataDictionaryDropDownOption> options = new ArrayList<>();
        List<DataDictionaryDropDown> dropDowns = null;
        DataDictionaryDropDownResponse intermediate = response.getDataDictionaryDropDowns();
        if (intermediate != null) {
            dropDowns = intermediate.getNumericDropDowns();
            if (dropDowns != null) {
                // Text drop-downs are appended onto the numeric list object taken from the
                // response, so dropDowns ends up holding both kinds. If only one kind is present,
                // that list is used alone.
                if (intermediate.getTextDropDowns() != null) {
                    dropDowns.addAll(intermediate.getTextDropDowns());
                }
            } else {
                dropDowns = intermediate.getTextDropDowns();
            }

            if (dropDowns != null) {
                for (final DataDictionaryDropDown dropDown : dropDowns) {
                    final long id = dropDown.getDataDictionaryFieldId();
                    // Copying the parent's field id onto each option links it back to its
                    // drop-down once the options sit in their own table. For example, a drop-down
                    // with field id 12 and three options yields three options tagged 12.
                    for (final DataDictionaryDropDownOption option : dropDown.getItemsInMemory()) {
                        option.setDataDictionaryFieldId(id);
                        options.add(option);
                    }
                }
            }
        }

        // All three tables are emptied before inserting, so the result is a full replacement
        // rather than a merge, and rows absent from the response disappear.
        DBManager.deleteAll(DataDictionaryField.class);
        DBManager.deleteAll(DataDictionaryDropDown.class);
        DBManager.deleteAll(DataDictionaryDropDownOption.class);

        DBManager.insert(response.getDataDictionaryFields());
        DBManager.insert(dropDowns);
        DBManager.insert(options);
    }

    @Override
    protected void failure(final int code, final ErrorBody error) {

    }

    @Override
    protected void offline() {

    }

}
