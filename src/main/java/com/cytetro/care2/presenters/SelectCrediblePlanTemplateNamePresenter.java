/*
 * Lets the user pick a name for a new credible plan template. It loads the templates whose
 * IsDeleted is 0, ordered by name, for display, and accepts a typed name only when it is non-empty
 * and no stored template already has that name. The view is set only in onAttach, so onAttach must
 * run before either loading or selecting a name.
 */
package com.cytetro.care2.presenters;

import android.text.TextUtils;

import com.cytetro.care2.contracts.SelectCrediblePlanTemplateNameContract;
import com.cytetro.care2.domain.partner.CrediblePlanTemplate;
import com.cytetro.care2.domain.partner.dao.CrediblePlanTemplateDao;

import java.util.List;

public class SelectCrediblePlanTemplateNamePresenter implements SelectCrediblePlanTemplateNameContract.Presenter {

    private SelectCrediblePlanTemplateNameContract.Model model;
    private SelectCrediblePlanTemplateNameContract.View view;

    public SelectCrediblePlanTemplateNamePresenter(SelectCrediblePlanTemplateNameContract.Model model) {
        this.model = model;
    }

    @Override
    public void loadTemplateNames() {
        if (model == null) {
            return;
        }

        List<CrediblePlanTemplate> crediblePlanTemplates = model.loadListOrderBy(CrediblePlanTemplate.class, true,
                CrediblePlanTemplateDao.Properties.PlanTemplateName, CrediblePlanTemplateDao.Properties.IsDeleted.eq(0));

        view.onTemplatesLoaded(crediblePlanTemplates);
    }

    @Override
    public void onTemplateNameSelected(CharSequence charSequence) {
        // The emptiness check runs on the raw text, before trimming.
        if (TextUtils.isEmpty(charSequence)) {
            view.onError("Name must not be empty");
            return;
        }

        String templateName = charSequence.toString().trim();

        // The lookup matches the trimmed name exactly and has no IsDeleted filter, so a deleted
        // template's name also counts as taken; for example, " Care " is checked as "Care".
        List<CrediblePlanTemplate> crediblePlanTemplates = model.loadList(CrediblePlanTemplate.class,
                CrediblePlanTemplateDao.Properties.PlanTemplateName.eq(templateName));

        if (crediblePlanTemplates != null && !crediblePlanTemplates.isEmpty()) {
            view.onError("Please select a different template name");
            return;
        }

        view.onTemplateNameSelected(templateName);
    }

    @Override
    public void onAttach(SelectCrediblePlanTemplateNameContract.View view) {
        this.view = view;
    }

    @Override
    public void onDetach() {
    }
}
