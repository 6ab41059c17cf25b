/*
 * Serves the signature edit screen: it loads a plan signature by key, finds an employee's
 * signature by matching the EmployeeId column rather than a key, and saves an edited signature
 * through the inherited update call.
 */
package com.cytetro.care2.models;

import com.cytetro.care2.contracts.CrediblePlanSignatureEditContract;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.domain.partner.EmployeeSignature;
import com.cytetro.care2.domain.partner.dao.EmployeeSignatureDao;

public class CrediblePlanSignatureModel implements CrediblePlanSignatureEditContract.Model {

    @Override
    public EmployeeSignature findEmployeeSignatureBy(long employeeId) {

        return load(EmployeeSignature.class, EmployeeSignatureDao.Properties.EmployeeId.eq(employeeId));
    }

    @Override
    public CrediblePlanSignature findSignatureBy(long signatureId) {

        return load(CrediblePlanSignature.class, signatureId);
    }

    @Override
    public void updateSignature(CrediblePlanSignature signature) {

        update(signature);
    }
}
