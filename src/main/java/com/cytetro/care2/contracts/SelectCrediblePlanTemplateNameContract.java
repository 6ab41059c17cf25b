/*
 * Declares the roles for picking a template name from loaded templates. The Presenter extends
 * BasePresenter rather than the stateful base, and the Model adds nothing to BaseModel.
 */
package com.cytetro.care2.contracts;

import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.base.BasePresenter;
import com.cytetro.care2.base.BaseView;
import com.cytetro.care2.domain.partner.CrediblePlanTemplate;

import java.util.List;

public interface SelectCrediblePlanTemplateNameContract {
    interface View extends BaseView {
        void onTemplatesLoaded(List<CrediblePlanTemplate> crediblePlanTemplates);

        void onTemplateNameSelected(String templateName);
    }

    interface Presenter extends BasePresenter<View> {
        void loadTemplateNames();

        /**
         * Takes a CharSequence, such as text straight from an input widget, while the View's
         * matching callback receives a String.
         */
        void onTemplateNameSelected(CharSequence templateName);
    }

    interface Model extends BaseModel {

    }
}
