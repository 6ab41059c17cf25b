/*
 * Declares the view, presenter, state and model roles for editing a credible plan as nested
 * interfaces, so each role can be implemented against the others. The Presenter is bound to this
 * View and State through BaseStatefulPresenter. It takes user actions such as adding or deleting
 * components, saving, saving as a template and cancelling. The View's on-prefixed methods are the
 * results it can report back. The Model declares lookups for plans, components, extended fields,
 * signatures and templates, plus deletions and a LiveData holder for a plan.
 */
package com.cytetro.care2.contracts;

import androidx.annotation.StringRes;
import androidx.lifecycle.MutableLiveData;

import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.base.BaseState;
import com.cytetro.care2.base.BaseStatefulPresenter;
import com.cytetro.care2.base.BaseView;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.domain.partner.CrediblePlanTemplate;

import java.util.List;

public interface EditCrediblePlanContract {
    interface View extends BaseView {
        void onComponentDeleted();
        void onSavePlanAbilityChange(boolean changeAbility);
        void onCrediblePlanSaved();
        void onCrediblePlanCanceled(@StringRes int cancelReasonRes);
        void onAskCancelConfirmation();
        /**
         * Gives the menu for one component: its fixed entries, whether it may be edited, its
         * discipline ids and a story header string.
         */
        void onComponentMenuCapabilitiesLoaded(long componentId, List<CrediblePlanComponent.ComponentMenuElement> staticElements, boolean canEdit, int[] componentDisciplineIds, String storyHeader);
        void onShowDeleteComponentWarning(long componentId, String disciplineName);
        /**
         * Three overloads let the template name prompt open with no context, with a program and
         * plan type id pair, or with an already loaded template list.
         */
        void onAskTemplateName();
        void onAskTemplateName(Long programId, Long planTypeId);
        void onAskTemplateName(List<CrediblePlanTemplate> templates);
    }

    interface Presenter extends BaseStatefulPresenter<View, State> {
        void onAddComponent(long componentId, Long componentTypeId);
        void loadComponentMenuCapabilities(long componentId, int[] disciplineIds);
        void onDeleteComponent(long componentId);
        /**
         * Shares its component id with onDeleteComponent and with the View's
         * onShowDeleteComponentWarning, which also names the discipline.
         */
        void onDeleteComponentClick(long componentId);
        void updateDatesValidatorState(CrediblePlan crediblePlan);
        void saveCrediblePlanAsTemplateClick();
        void onTemplateNameSelected(String templateName);
        void saveCrediblePlanClick();
        void crediblePlanCancelClick();
        /**
         * The flag carries the user's answer to the prompt the View shows through
         * onAskCancelConfirmation.
         */
        void cancelCrediblePlan(boolean confirmed);
    }

    interface State extends BaseState {
        String getAction();
    }

    interface Model extends BaseModel {
        List<CrediblePlanComponent> findComponentsBy(Long crediblePlanId);
        /**
         * Has the same signature as findComponentsBy, so the two differ only in which components
         * the implementation returns.
         */
        List<CrediblePlanComponent> findBranchComponentsBy(Long crediblePlanId);
        void deleteComponentBy(long componentId);
        void deleteCrediblePlan(long crediblePlanId);
        CrediblePlan findCrediblePlanBy(Long crediblePlanId);
        CrediblePlanComponent findComponentBy(Long componentId);
        CrediblePlanComponentExtendedField findComponentExtendedFieldBy(long componentExtendedFieldId);
        List<CrediblePlanComponentExtendedField> findComponentExtendedFieldsBy(long componentId);
        CrediblePlanSignature findSignatureBy(long signatureId);
        List<CrediblePlanSignature> findSignaturesBy(Long crediblePlanId, Long componentId);
        List<CrediblePlanSignature> findAllSignatures(Long crediblePlanId);
        CrediblePlanExtendedField findExtendedFieldByComponentExtendedFieldId(long componentExtendedFieldId);
        List<CrediblePlan> findPlansSameProgramByPlanId(Long clientId);
        boolean isComponentDeletable(Long componentId);
        /**
         * A MutableLiveData holder lets observers tied to a lifecycle be notified whenever a new
         * plan value is set.
         */
        MutableLiveData<CrediblePlan> getLiveData();
        List<CrediblePlan> findPlansSameProgramByProgramId(Long clientId);
        CrediblePlanExtendedField findExtendedFieldBy(long extendedFieldId);
        List<CrediblePlanTemplate> findTemplatesBy(Long programId, Long planTypeId);
    }
}
