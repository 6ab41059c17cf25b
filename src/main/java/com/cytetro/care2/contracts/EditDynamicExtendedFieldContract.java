/*
 * Declares only the data access for editing one dynamic extended field: it reads a component-level
 * field and its plan-level definition by id, and writes the component field back.
 */
package com.cytetro.care2.contracts;

import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedField;

public interface EditDynamicExtendedFieldContract {
    interface Model extends BaseModel {
        CrediblePlanComponentExtendedField findComponentExtendedFieldBy(long crediblePlanComponentExtendedId);
        CrediblePlanExtendedField findExtendedFieldBy(long extendedFieldId);
        /**
         * The update takes the whole component extended field object rather than a single changed
         * value.
         */
        void updateComponentExtendedField(CrediblePlanComponentExtendedField crediblePlanComponentExtendedField);
    }
}
