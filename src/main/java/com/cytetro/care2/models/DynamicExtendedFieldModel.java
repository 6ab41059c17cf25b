/*
 * Reads and saves the extended fields edited on a dynamic field screen. Both look-ups match an id
 * column through a property condition rather than loading by key, and a changed component field
 * goes straight to DBManager.
 */
package com.cytetro.care2.models;

import com.cytetro.care2.contracts.EditDynamicExtendedFieldContract;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedField;
import com.cytetro.care2.domain.partner.dao.CrediblePlanComponentExtendedFieldDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanExtendedFieldDao;
import com.cytetro.care2.manager.DBManager;

public class DynamicExtendedFieldModel implements EditDynamicExtendedFieldContract.Model {


    @Override
    public CrediblePlanComponentExtendedField findComponentExtendedFieldBy(long componentExtendedFieldId) {

        return load(CrediblePlanComponentExtendedField.class, CrediblePlanComponentExtendedFieldDao.Properties.ComponentExtendedFieldId.eq(componentExtendedFieldId));
    }

    @Override
    public CrediblePlanExtendedField findExtendedFieldBy(long extendedFieldId) {

        return load(CrediblePlanExtendedField.class, CrediblePlanExtendedFieldDao.Properties.ExtendedFieldId.eq(extendedFieldId));
    }

    @Override
    public void updateComponentExtendedField(CrediblePlanComponentExtendedField field) {

        // The field passed in is handed over as is, with no reload or merge against a stored copy
        // first.
        DBManager.update(field);
    }
}
