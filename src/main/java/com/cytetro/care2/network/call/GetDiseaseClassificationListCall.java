/*
 * Downloads the disease classification list, gives each entry a combined display label, and
 * replaces the stored list with it. A null body returns before anything is deleted, and failure()
 * and offline() keep the old list.
 */
package com.cytetro.care2.network.call;

import android.text.TextUtils;

import com.cytetro.care2.domain.partner.DiseaseClassification;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.Log;

import java.util.List;

import retrofit2.Call;

public final class GetDiseaseClassificationListCall extends AbstractCall<List<DiseaseClassification>> {

    public GetDiseaseClassificationListCall() {
        execute();
    }

    @Override
    protected Call<List<DiseaseClassification>> getCall() {
        return ServiceManager
                .getCareService()
                .getDiagnosisClassifications(
                        SessionManager.getInstance().getTokenForWebService()
                );
    }

    @Override
    protected void success(final int code, final List<DiseaseClassification> response) {
        Log.getInstance().i(GetDiseaseClassificationListCall.class, "success");
        if (response == null) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        for (final DiseaseClassification classification : response) {
            sb.append("(")
                    .append(classification.getIcd9Code());
            // TextUtils.isEmpty skips both null and empty ICD-10 codes. Codes 250.00 and E11.9
            // with description Diabetes give "(250.00 / E11.9) Diabetes"; with no ICD-10 code the
            // label is "(250.00) Diabetes".
            if (!TextUtils.isEmpty(classification.getIcd10Code())) {
                sb.append(" / ").append(classification.getIcd10Code());
            }
            sb.append(") ").append(classification.getDxDescription());

            classification.setFullDescription(sb.toString());
            // One builder is reused for the whole loop, so it must be reset after each label, or
            // the next label would start with the previous text.
            sb.setLength(0);
        }

        // Labels are set before insertion, so the stored rows already carry them.
        DBManager.deleteAll(DiseaseClassification.class);
        DBManager.insert(response);
    }

    @Override
    protected void failure(final int code, final ErrorBody error) {

    }

    @Override
    protected void offline() {
    }
}
