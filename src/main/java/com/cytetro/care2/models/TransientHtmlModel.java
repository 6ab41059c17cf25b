/*
 * Edits the HTML parts of a credible plan. Lookups are forwarded to a shared
 * TransientCrediblePlanModel, and extended-field values are copied onto its cached objects in
 * memory. Standard-field edits are written to the database through DBManager. A standard-field
 * edit is only accepted for a component id the shared model already knows.
 */
package com.cytetro.care2.models;

import com.cytetro.care2.contracts.EditHtmlContract;
import com.cytetro.care2.domain.interfaces.StandardFieldType;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.manager.DBManager;

public class TransientHtmlModel implements EditHtmlContract.Model {

    private TransientCrediblePlanModel model;

    public TransientHtmlModel(TransientCrediblePlanModel model) {
        this.model = model;
    }

    @Override
    public CrediblePlanComponentExtendedField findComponentExtendedFieldBy(long componentExtendedFieldId) {
        if (model == null) {
            return null;
        }
        return model.findComponentExtendedFieldBy(componentExtendedFieldId);
    }

    @Override
    public CrediblePlanComponent findComponentBy(long componentId) {
        if (model == null) {
            return null;
        }
        return model.findComponentBy(componentId);
    }

    @Override
    public void updateComponentStandardField(CrediblePlanComponent newComponent, StandardFieldType field) {
        // A component unknown to the shared model, or a missing shared model, makes this a no-op;
        // the argument object itself, not the cached one, is what gets saved.
        if (findComponentBy(newComponent.getComponentId()) == null) {
            return;
        }

        switch (field) {
            case TOOLTIP_TEXT: {
                // A tooltip edit saves the description for custom components and the title for
                // every other component type.
                if (newComponent.getComponentType() == CrediblePlanComponent.TYPE_CUSTOM) {
                    newComponent.setDescription(newComponent.getDescription());
                }
                else {
                    newComponent.setTitle(newComponent.getTitle());
                }
                DBManager.update(newComponent);
                break;
            }
            case DESCRIPTION_TEXT: {
                newComponent.setDescription(newComponent.getDescription());
                DBManager.update(newComponent);
                break;
            }
            // Any other standard field type is rejected with an IllegalStateException naming its
            // lookup type.
            default: {
                throw new IllegalStateException("Field " + field.getLookUpType() + " not implemented");
            }
        }
    }

    @Override
    public void updateComponentExtendedField(CrediblePlanComponentExtendedField componentExtendedField) {
        CrediblePlanComponentExtendedField cachedComponentExtendedField =
                findComponentExtendedFieldBy(componentExtendedField.getComponentExtendedFieldId());

        // Only the value is copied, in memory; an unknown id is ignored.
        if (cachedComponentExtendedField != null) {
            cachedComponentExtendedField.setExtendedFieldValue(componentExtendedField.getExtendedFieldValue());
        }
    }
}
