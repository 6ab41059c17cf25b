/*
 * Supports the HTML field editor: it loads a component by key and a component field by matching
 * its ComponentExtendedFieldId, and saves either one back whole through the inherited update call.
 */
package com.cytetro.care2.models;

import com.cytetro.care2.contracts.EditHtmlContract;
import com.cytetro.care2.domain.interfaces.StandardFieldType;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.dao.CrediblePlanComponentExtendedFieldDao;

public class HtmlModel implements EditHtmlContract.Model {
    @Override
    public CrediblePlanComponentExtendedField findComponentExtendedFieldBy(long componentExtendedFieldId) {

        return load(CrediblePlanComponentExtendedField.class, CrediblePlanComponentExtendedFieldDao.Properties.ComponentExtendedFieldId.eq(componentExtendedFieldId));
    }

    @Override
    public CrediblePlanComponent findComponentBy(long componentId) {

        return load(CrediblePlanComponent.class, componentId);
    }

    @Override
    public void updateComponentStandardField(CrediblePlanComponent component, StandardFieldType standardFieldType) {

        // The standardFieldType argument is not used; the whole component is saved whichever field
        // changed.
        update(component);
    }

    @Override
    public void updateComponentExtendedField(CrediblePlanComponentExtendedField field) {

        update(field);
    }
}
