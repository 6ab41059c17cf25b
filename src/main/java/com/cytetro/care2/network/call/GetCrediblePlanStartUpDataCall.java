/*
 * Downloads the plan reference data (plan types, templates, statuses, extended and custom fields,
 * disciplines, elements, tree components, structures and rule sets) and rebuilds those local
 * tables from it. The constructor calls execute() immediately, and the request passes the session
 * token and a true flag. success() first empties every reference table, then inserts each list
 * from the response, then removes the stored template plans and writes the templates delivered
 * inside the response. A null response, failure() or offline() leaves the existing tables
 * untouched.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanCustomElement;
import com.cytetro.care2.domain.partner.CrediblePlanCustomElementExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanCustomListField;
import com.cytetro.care2.domain.partner.CrediblePlanDiscipline;
import com.cytetro.care2.domain.partner.CrediblePlanDisciplineCustomElementOrPlanTreeComponent;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanRuleSet;
import com.cytetro.care2.domain.partner.CrediblePlanRuleSetOption;
import com.cytetro.care2.domain.partner.CrediblePlanStatus;
import com.cytetro.care2.domain.partner.CrediblePlanStructure;
import com.cytetro.care2.domain.partner.CrediblePlanTemplate;
import com.cytetro.care2.domain.partner.CrediblePlanTreeComponent;
import com.cytetro.care2.domain.partner.CrediblePlanTreeComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanType;
import com.cytetro.care2.domain.partner.CrediblePlanTypeDetail;
import com.cytetro.care2.domain.partner.dao.CrediblePlanDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.CrediblePlanListResponse;
import com.cytetro.care2.network.data.CrediblePlanStartUpDataResponse;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.Log;

import retrofit2.Call;

public final class GetCrediblePlanStartUpDataCall extends AbstractCall<CrediblePlanStartUpDataResponse> {

    public GetCrediblePlanStartUpDataCall() {
        execute();
    }

    @Override
    protected Call<CrediblePlanStartUpDataResponse> getCall() {
        return ServiceManager
            .getCareService()
            .getCrediblePlanStartUpData(SessionManager.getInstance().getTokenForWebService(), true);
    }

    @Override
    protected void success(final int code, final CrediblePlanStartUpDataResponse response) {
        Log.getInstance().i(GetCrediblePlanStartUpDataCall.class, "success");
        // The null check comes before any delete, so a null body never wipes the stored reference
        // data.
        if (response == null) {
            return;
        }
        // Every table is cleared before the inserts below, so rows removed on the server do not
        // linger and the plain inserts write into empty tables.
        DBManager.deleteAll(CrediblePlanType.class);
        DBManager.deleteAll(CrediblePlanTemplate.class);
        DBManager.deleteAll(CrediblePlanStatus.class);
        DBManager.deleteAll(CrediblePlanExtendedField.class);
        DBManager.deleteAll(CrediblePlanCustomListField.class);
        DBManager.deleteAll(CrediblePlanTypeDetail.class);
        DBManager.deleteAll(CrediblePlanDisciplineCustomElementOrPlanTreeComponent.class);
        DBManager.deleteAll(CrediblePlanCustomElementExtendedField.class);
        DBManager.deleteAll(CrediblePlanDiscipline.class);
        DBManager.deleteAll(CrediblePlanCustomElement.class);
        DBManager.deleteAll(CrediblePlanTreeComponent.class);
        DBManager.deleteAll(CrediblePlanTreeComponentExtendedField.class);
        DBManager.deleteAll(CrediblePlanStructure.class);
        DBManager.deleteAll(CrediblePlanRuleSet.class);
        DBManager.deleteAll(CrediblePlanRuleSetOption.class);

        DBManager.insert(response.getPlanTypesList());
        DBManager.insert(response.getTemplateList());
        DBManager.insert(response.getStatusLookupsList());
        DBManager.insert(response.getExtendedFieldsList());
        DBManager.insert(response.getCustomList());
        DBManager.insert(response.getPlanTypeDetailList());
        DBManager.insert(response.getDisciplineCustomElementOrPlanTreeComponentList());
        DBManager.insert(response.getCustomElementExtendedFieldList());
        DBManager.insert(response.getDisciplineList());
        DBManager.insert(response.getCustomElementList());
        DBManager.insert(response.getPlanTreeComponentList());
        DBManager.insert(response.getPlanTreeComponentExtendedFieldList());
        DBManager.insert(response.getStructureList());

        // Rule set options arrive as three separate response lists: yes/no-signature, dates and
        // build-method options. They are inserted here, before the rule sets themselves.
        DBManager.insert(response.getYesNoSignatureOptionListForRuleSet());
        DBManager.insert(response.getDatesOptionListForRuleSet());
        DBManager.insert(response.getBuildMethodsOptionListForRuleSet());
        DBManager.insert(response.getRuleSetList());

        // Template plans share the CrediblePlan table with client plans and are flagged by
        // isTemplate = 1. Only those rows are deleted, so client plans survive this refresh. This
        // delete runs even when the response carries no templates.
        DBManager.delete(CrediblePlan.class, CrediblePlanDao.Properties.IsTemplate.eq(1));

        final CrediblePlanListResponse planTemplates = response.getPlanTemplates();
        if (planTemplates != null) {
            // Templates arrive in the same shape as a client plan list. Signatures, extended
            // fields, elements and then plan data are written with insertOrReplace, without
            // clearing those child tables first. Past documentation from this response is not
            // written.
            DBManager.insertOrReplace(planTemplates.getPlanSignatures());
            DBManager.insertOrReplace(planTemplates.getPlanExtendedFields());
            DBManager.insertOrReplace(planTemplates.getPlanElements());
            DBManager.insertOrReplace(planTemplates.getPlanData());
        }
    }

    @Override
    protected void failure(final int code, final ErrorBody error) {

    }

    @Override
    protected void offline() {
    }
}
