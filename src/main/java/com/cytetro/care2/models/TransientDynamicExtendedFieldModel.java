/*
 * Reads and edits the extended fields of a credible plan through a shared
 * TransientCrediblePlanModel, so edits change the cached objects in memory rather than the
 * database.
 */
package com.cytetro.care2.models;

import com.cytetro.care2.contracts.EditDynamicExtendedFieldContract;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedField;

public class TransientDynamicExtendedFieldModel
        implements EditDynamicExtendedFieldContract.Model {

    private TransientCrediblePlanModel model;

    public TransientDynamicExtendedFieldModel(TransientCrediblePlanModel model) {
        this.model = model;
    }

    @Override
    public CrediblePlanComponentExtendedField findComponentExtendedFieldBy(long componentExtendedFieldId) {
        // Without a shared model every lookup yields null, which the update below treats as not
        // found.
        if (model == null) {
            return null;
        }
        return model.findComponentExtendedFieldBy(componentExtendedFieldId);
    }

    @Override
    public CrediblePlanExtendedField findExtendedFieldBy(long extendedFieldId) {
        if (model == null) {
            return null;
        }
        return model.findExtendedFieldBy(extendedFieldId);
    }

    @Override
    public void updateComponentExtendedField(CrediblePlanComponentExtendedField componentExtendedField) {
        CrediblePlanComponentExtendedField cachedComponentExtendedField =
                findComponentExtendedFieldBy(componentExtendedField.getComponentExtendedFieldId());

        // Only the value is copied onto the cached field; an id absent from the plan is silently
        // ignored and nothing is saved.
        if (cachedComponentExtendedField != null) {
            cachedComponentExtendedField.setExtendedFieldValue(componentExtendedField.getExtendedFieldValue());
        }
    }
}
