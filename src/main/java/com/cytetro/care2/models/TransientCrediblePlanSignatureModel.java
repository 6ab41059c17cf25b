/*
 * Edits credible-plan signatures held in memory by a shared TransientCrediblePlanModel; only the
 * employee's saved signature lookup goes to the database. Changes are applied to the cached
 * signature and announced by re-posting its plan to the shared live data.
 */
package com.cytetro.care2.models;

import com.cytetro.care2.contracts.CrediblePlanSignatureEditContract;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.domain.partner.EmployeeSignature;
import com.cytetro.care2.domain.partner.dao.EmployeeSignatureDao;
import com.cytetro.care2.manager.DBManager;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TransientCrediblePlanSignatureModel
        implements CrediblePlanSignatureEditContract.Model {

    private TransientCrediblePlanModel model;

    public TransientCrediblePlanSignatureModel(TransientCrediblePlanModel model) {
        this.model = model;
    }

    @Override
    public EmployeeSignature findEmployeeSignatureBy(long employeeId) {
        return DBManager.load(EmployeeSignature.class,
                EmployeeSignatureDao.Properties.EmployeeId.eq(employeeId));
    }

    @Override
    public CrediblePlanSignature findSignatureBy(long signatureId) {
        if (model == null) {
            return null;
        }
        return model.findSignatureBy(signatureId);
    }

    @Override
    public void updateSignature(CrediblePlanSignature signature) {
        if (model == null || signature == null) {
            return;
        }

        // Only a signature already cached in the plan is changed; an unknown id returns without
        // notifying anyone.
        CrediblePlanSignature cachedSignature = findSignatureBy(signature.getSignatureId());

        if (cachedSignature == null) {
            return;
        }

        cachedSignature.setTempSignature(signature.getTempSignature());
        cachedSignature.setPrintName(signature.getPrintName());
        // Only the temporary signature and print name are copied from the argument; the update
        // time is stamped in UTC.
        cachedSignature.setDateUpdated(DateTime.now(DateTimeZone.UTC));

        CrediblePlan crediblePlan = model.findCrediblePlanBy(signature.getCrediblePlanId());

        // Re-posting the plan, found by the argument's plan id, lets observers redraw; nothing is
        // written to the database here.
        model.getLiveData().setValue(crediblePlan);
    }
}
