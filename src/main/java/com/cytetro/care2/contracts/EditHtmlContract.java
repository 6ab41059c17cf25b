/*
 * Declares only the data access for an HTML editor: it reads a component or a component extended
 * field by id and writes either one back. The Model is a public interface nested in a plain class.
 */
package com.cytetro.care2.contracts;

import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.domain.interfaces.StandardFieldType;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;

public class EditHtmlContract {
    public interface Model extends BaseModel {
        CrediblePlanComponent findComponentBy(long componentId);
        /**
         * The StandardFieldType argument picks which standard field of the component is written.
         */
        void updateComponentStandardField(CrediblePlanComponent crediblePlanComponent, StandardFieldType storyHeader);
        CrediblePlanComponentExtendedField findComponentExtendedFieldBy(long componentExtendedFieldId);
        void updateComponentExtendedField(CrediblePlanComponentExtendedField crediblePlanComponentExtendedField);
    }
}
