/*
 * Turns a plan into a template. It creates a template row with a negative id that points at the
 * plan, then strips the client, dates, statuses and signature names from the plan and its whole
 * component tree. It saves both through the model and re-reads the template to confirm the insert.
 * The passed plan object is changed in place and is what the Single emits on success. Every
 * subscription repeats the work, calling NegativeIdGenerator.getNew() again for another template.
 */
package com.cytetro.care2.interactors.requests;

import com.cytetro.care2.base.SingleInteractor;
import com.cytetro.care2.contracts.EditCrediblePlanHeaderContract;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanTemplate;
import com.cytetro.care2.util.NegativeIdGenerator;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.util.List;

import java9.util.stream.StreamSupport;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class CreateTemplateFromPlanInteractor implements SingleInteractor.TwoParameters<CrediblePlan, String> {

    /**
     * Supplies update, insert and the lookup used to confirm the new template.
     */
    EditCrediblePlanHeaderContract.Model model;
    public CreateTemplateFromPlanInteractor(EditCrediblePlanHeaderContract.Model model) {
        this.model = model;
    }

    @Override
    public Single<CrediblePlan> execute(CrediblePlan planTemplate, String templateName) {
        return new Single<CrediblePlan>() {
            @Override
            protected void subscribeActual(SingleObserver<? super CrediblePlan> observer) {

                CrediblePlanTemplate template = new CrediblePlanTemplate();
                // The generated id is kept so the template can be looked up after the insert.
                long id = NegativeIdGenerator.getNew();
                template.setPlanTemplateId(id);
                template.setAvailability(1);
                template.setCrediblePlan(planTemplate);
                template.setCrediblePlanType(planTemplate.getPlanTypeSessionless());
                template.setProgram(planTemplate.getProgramSesionless());
                template.setPlanTemplateName(templateName);
                template.setDateCreated(new DateTime(DateTimeZone.UTC));

                // From here the caller's plan is mutated directly; no copy is taken.
                planTemplate.setClient(null);
                planTemplate.setIsTemplate(true);
                planTemplate.setPlanTemplateName(templateName);
                planTemplate.setStartDate(null);
                planTemplate.setTargetDate(null);
                planTemplate.setEndDate(null);
                planTemplate.setHasDocumentation(false);

                // Plan signatures stay in the list but have their print name and signature set to
                // null.
                if (planTemplate.getCrediblePlanSignaturesSessionless() != null
                        && !planTemplate.getCrediblePlanSignaturesSessionless().isEmpty()) {
                    StreamSupport.stream(planTemplate.getCrediblePlanSignaturesSessionless()).forEach(sign -> {
                        sign.setPrintName(null);
                        sign.setSignature(null);
                    });
                }

                if (planTemplate.getCrediblePlanComponentsSessionless() != null
                        && !planTemplate.getCrediblePlanComponentsSessionless().isEmpty()) {
                    removeDatesAndStatusFromComponents(planTemplate.getCrediblePlanComponentsSessionless());
                }

                // The plan is updated before the template is inserted, and the success check below
                // covers only the template.
                model.update(planTemplate);
                model.insert(template);

                // A null lookup for the generated id is treated as a failed insert.
                if (model.findTemplateBy(id) == null) {
                    observer.onError(new Throwable("Something went wrong creating template"));
                } else {
                    observer.onSuccess(planTemplate);
                }

            }
        };
    }

    /**
     * Clears dates, goal, priority and element statuses on each component and, recursively, on its
     * children; signatures are cleared only on components of TYPE_DISCIPLINE.
     */
    private void removeDatesAndStatusFromComponents(List<CrediblePlanComponent> components) {
        for (CrediblePlanComponent component : components) {
            component.setStartDate(null);
            component.setTargetDate(null);
            component.setEndDate(null);

            component.setGoalAchievementDate(null);
            component.setGoalAchievementStatus(null);

            component.setClientPriorityStatus(null);
            component.setEmployeePriorityStatus(null);

            component.setClientPriorityStatus(null);
            component.setElementStatus(null);

            if (component.getComponentType() == CrediblePlanComponent.TYPE_DISCIPLINE
                    && component.getSignaturesSessionless() != null && !component.getSignaturesSessionless().isEmpty()) {
                StreamSupport.stream(component.getSignaturesSessionless()).forEach(sign -> {
                    sign.setPrintName(null);
                    sign.setSignature(null);
                });
            }

            if (component.getChildrenSessionless() != null && !component.getChildrenSessionless().isEmpty()) {
                removeDatesAndStatusFromComponents(component.getChildrenSessionless());
            }
        }
    }
}
