/*
 * Fetches the profile field values for a set of clients and replaces those clients' stored values.
 * getCall() sends the ids in a ClientIdListBody with the session token, and the constructor calls
 * execute() right after storing the ids. success() links each value to a locally stored field
 * definition by matching table and column names, so values only get a field id when a matching
 * definition is already in the database. Only clients present in the response have their old
 * values deleted.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.DataDictionaryField;
import com.cytetro.care2.domain.partner.DataDictionaryValue;
import com.cytetro.care2.domain.partner.dao.DataDictionaryValueDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ClientIdListBody;
import com.cytetro.care2.network.data.ClientProfileValuesResponse;
import com.cytetro.care2.network.data.ErrorBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public final class GetClientProfileValuesCall extends AbstractCall<List<ClientProfileValuesResponse>> {

    /**
     * Stored before execute() runs because getCall() reads it to build the request body.
     */
    private final long[] clientIds;

    public GetClientProfileValuesCall(final long[] clientIds) {
        this.clientIds = clientIds;
        execute();
    }

    @Override
    protected Call<List<ClientProfileValuesResponse>> getCall() {
        return ServiceManager
                .getCareService()
                .getClientProfileValues(SessionManager.getInstance().getTokenForWebService(), new ClientIdListBody(clientIds));

    }

    public long[] getClientIds() {
        return clientIds;
    }

    @Override
    protected void success(final int code, final List<ClientProfileValuesResponse> response) {
        // We need to delete each client's fields, then insert the retrieved values
        if (response != null) {
            final int size = response.size();
            final List<Object> clientIdsList = new ArrayList<>(size);
            // The initial capacity of 100 values per client is only a sizing hint; the list grows
            // past it as needed.
            final List<DataDictionaryValue> values = new ArrayList<>(size * 100);
            final List<DataDictionaryField> fields = DBManager.loadAll(DataDictionaryField.class);
            if (fields != null) {
                final Map<String, Long> fieldMap = new HashMap<>(fields.size());
                for (final DataDictionaryField field : fields) {
                    // Keys take the form table/column, so a field with table Client and column
                    // Gender becomes Client/Gender, which matches the sourceName/fieldName key
                    // built for each value below.
                    fieldMap.put(field.getTableName() + "/" + field.getColumnName(), field.getDataDictionaryFieldId());
                }

                long clientId;
                for (final ClientProfileValuesResponse clientValues : response) {
                    clientId = clientValues.getClientId();
                    // Only ids that come back in the response are collected, so a requested client
                    // missing from the response keeps its old values.
                    clientIdsList.add(clientId);
                    for (final DataDictionaryValue value : clientValues.getFieldsValues()) {
                        value.setClientId(clientId);
                        value.setDataDictionaryFieldId(fieldMap.get(value.getSourceName() + "/" + value.getFieldName()));
                        values.add(value);
                    }
                }
            }
            // Perform a bulk delete.
            DBManager.delete(DataDictionaryValue.class, DataDictionaryValueDao.Properties.ClientId.in(clientIdsList));
            // The insert follows the delete so the fresh values are not removed by it. When
            // loadAll returned null, both lists are empty.
            DBManager.insert(values);
        }
    }

    @Override
    protected void failure(final int code, final ErrorBody error) {

    }

    @Override
    protected void offline() {

    }

}
