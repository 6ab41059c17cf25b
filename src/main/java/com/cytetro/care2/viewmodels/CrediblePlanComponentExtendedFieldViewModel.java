/*
 * Builds the display state for one extended field of a plan component during a client visit. The
 * from factory copies the ids from the component field and prefers a value saved for the visit
 * over the component's own value. It takes the type and label from the field definition, and for
 * lookup fields it replaces a numeric id with text from the lookup dictionary. The remaining
 * setters and getters only store and return these values.
 */
package com.cytetro.care2.viewmodels;

import android.text.TextUtils;

import com.cytetro.care2.domain.interfaces.ExtendedFieldType;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedFieldValue;
import com.cytetro.care2.domain.partner.LookupDictionary;
import com.cytetro.care2.domain.partner.dao.CrediblePlanExtendedFieldValueDao;
import com.cytetro.care2.domain.partner.dao.LookupDictionaryDao;
import com.cytetro.care2.manager.DBManager;

/**
 * For lookup fields, currentValue may hold the resolved label rather than the stored id.
 */
public class CrediblePlanComponentExtendedFieldViewModel {
    private CrediblePlanComponentExtendedField componentExtendedField;
    private long componentExtendedFieldId;
    private long extendedFieldId;
    private String currentValue;
    private boolean isEnabled;
    private ExtendedFieldType extendedFieldType;
    private String fieldLabel;

    public CrediblePlanComponentExtendedFieldViewModel() {
        super();
    }

    public void setComponentExtendedField(CrediblePlanComponentExtendedField componentExtendedField) {
        this.componentExtendedField = componentExtendedField;
    }

    public void setComponentExtendedFieldId(long componentExtendedFieldId) {
        this.componentExtendedFieldId = componentExtendedFieldId;
    }

    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setExtendedFieldId(long extendedFieldId) {
        this.extendedFieldId = extendedFieldId;
    }

    public void setExtendedFieldType(ExtendedFieldType extendedFieldType) {
        this.extendedFieldType = extendedFieldType;
    }

    public void setFieldLabel(String fieldLabel) {
        this.fieldLabel = fieldLabel;
    }

    public CrediblePlanComponentExtendedField getComponentExtendedField() {
        return componentExtendedField;
    }

    public long getComponentExtendedFieldId() {
        return componentExtendedFieldId;
    }

    public long getExtendedFieldId() {
        return extendedFieldId;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public ExtendedFieldType getExtendedFieldType() {
        return extendedFieldType;
    }

    public String getFieldLabel() {
        return fieldLabel;
    }

    /**
     * isEnabled is copied through unchanged, and extendedField must be non-null because its type,
     * label and lookup flag are read directly.
     */
    public static CrediblePlanComponentExtendedFieldViewModel from(CrediblePlanComponentExtendedField componentExtendedField,
                                                                   CrediblePlanExtendedField extendedField,
                                                                   long clientVisitId,
                                                                   boolean isEnabled) {
        // Lookup resolution below uses the visit value when one is saved, else this component
        // value. A resolved label replaces currentValue either way.
        String value = componentExtendedField.getExtendedFieldValue();
        // A saved visit value is matched on both the extended field id and the client visit id.
        CrediblePlanExtendedFieldValue fieldValue = DBManager.load(CrediblePlanExtendedFieldValue.class,
                CrediblePlanExtendedFieldValueDao.Properties.ExtendedFieldId.eq(componentExtendedField.getExtendedFieldId()),
                CrediblePlanExtendedFieldValueDao.Properties.ClientVisitId.eq(clientVisitId));

        CrediblePlanComponentExtendedFieldViewModel viewModel = new CrediblePlanComponentExtendedFieldViewModel();
        viewModel.isEnabled = isEnabled;
        viewModel.componentExtendedField = componentExtendedField;
        viewModel.componentExtendedFieldId = componentExtendedField.getComponentExtendedFieldId();
        viewModel.extendedFieldId = componentExtendedField.getExtendedFieldId();
        if (fieldValue != null) viewModel.currentValue = fieldValue.getExtendedFieldValue();
        else viewModel.currentValue = componentExtendedField.getExtendedFieldValue();
        value = viewModel.currentValue;
        viewModel.extendedFieldType = extendedField.getFieldType();
        viewModel.fieldLabel = extendedField.getFieldLabel();

        if (extendedField.getIsLookup()) {
            // Only non-empty values made of digits alone are treated as lookup ids; any other
            // value is shown as stored. Example: "42" is looked up, while "4a" and "" are not.
            if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                LookupDictionary lookupDictionary = DBManager.load(LookupDictionary.class,
                        LookupDictionaryDao.Properties.LookUpId.eq(value));
                String lookupText = null;
                // Without a lookup label field no text is resolved. Otherwise the text for the
                // named label is used, falling back to the dictionary description when that text
                // is null.
                if (lookupDictionary != null && extendedField.getLookupLabelField() != null) {
                    lookupText = lookupDictionary.getText(extendedField.getLookupLabelField());
                    if (lookupText == null)
                        lookupText = lookupDictionary.getDescription();
                }

                // When the resolved text is empty or missing, currentValue keeps the raw id.
                if (!TextUtils.isEmpty(lookupText)) viewModel.currentValue = lookupText;
            }
        }

        return viewModel;
    }
}
