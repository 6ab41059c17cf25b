/*
 * Declares the roles for editing a credible plan's header fields: dates, status, program, plan
 * type and template. The Presenter gets a header field click and answers either with a selectable
 * list through onHeaderListLoaded or with a date picker through onShowHeaderFieldDatePicker. The
 * user's pick then returns through one of the two updateHeaderField overloads. The View also gets
 * show and hide calls and change-ability flags for each field, plus a rule set footer. The Model
 * finds plans, templates, plan types, structures and programs, and can store a volatile copy of
 * the plan.
 */
package com.cytetro.care2.contracts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.base.BaseState;
import com.cytetro.care2.base.BaseStatefulPresenter;
import com.cytetro.care2.base.BaseView;
import com.cytetro.care2.domain.interfaces.HeaderFieldType;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanStructure;
import com.cytetro.care2.domain.partner.CrediblePlanTemplate;
import com.cytetro.care2.domain.partner.CrediblePlanType;
import com.cytetro.care2.domain.partner.Program;

import java.util.List;

public interface EditCrediblePlanHeaderContract {
    interface View extends BaseView {
        void onCategoryTitleLoaded(String category);
        void onHideStartDate();
        void onHideEndDate();
        void onHideTargetDate();
        void onHideStatus();
        void onHideTemplate();
        void onHideProgram();

        void onHidePlanType();

        void onHideRuleSetFooter();
        void onShowRuleSetFooter(String legalCategoryRuleSetDescription);

        void onShowPlanTypeName(String name);

        void onShowStartDate(String startDate);
        void onShowEndDate(String endDate);
        void onShowTargetDate(String targetDate);
        void onShowStatusLabel(String status);
        void onShowTemplateName(String templateName);
        void onShowProgramName(String programName);
        /**
         * The list may not be null, but the selected item may be null when nothing is chosen yet.
         * The wildcard lets any ISelectable subtype list be passed.
         */
        void onHeaderListLoaded(HeaderFieldType headerFieldType, @NonNull List<? extends ISelectable> list, @Nullable ISelectable selected);
        /**
         * Gives the picker its starting date as separate year, month and day ints, matching the
         * int overload of updateHeaderField.
         */
        void onShowHeaderFieldDatePicker(HeaderFieldType headerFieldType, int year, int month, int day);

        /**
         * Each ability method toggles whether one header field can be changed, independently of
         * whether it is shown.
         */
        void onChangeStartDateAbility(boolean canChange);

        void onChangeEndDateAbility(boolean canChange);

        void onChangeTargetDateAbility(boolean canChange);

        void onChangeStatusAbility(boolean canChange);

        void onChangePlanTypeAbility(boolean canChange);

        void onChangeProgramAbility(boolean canChange);

        void onChangeTemplateAbility(boolean canSelectTemplate);

        void onChangeSaveAsTemplateButtonVisibility(boolean canSaveAsTemplate);
    }

    interface Presenter extends BaseStatefulPresenter<View, State> {
        void headerFieldClick(HeaderFieldType headerFieldType);
        /**
         * The two overloads match the two pickers: one takes a chosen ISelectable, the other takes
         * a date as ints.
         */
        void updateHeaderField(HeaderFieldType headerFieldType, ISelectable selected);
        void updateHeaderField(HeaderFieldType headerFieldType, int year, int month, int dayOfMonth);
        /**
         * Resets one field, chosen by its HeaderFieldType, without going through a picker.
         */
        void clearHeaderField(HeaderFieldType headerFieldType);
        void toggleActive();
        void loadRuleSetFooter();
        void loadCrediblePlanHeader();
        /**
         * Takes the whole plan, so validity can be worked out across several header fields at
         * once.
         */
        void updateValidators(CrediblePlan crediblePlan);
    }

    interface State extends BaseState {
        String getAction();
        long getCrediblePlanId();
        long getClientId();
        /**
         * Program and plan type ids are boxed Longs, unlike the primitive ids above, so they may
         * be null when not yet chosen.
         */
        Long getProgramId();
        Long getPlanTypeId();
    }

    interface Model extends BaseModel {
        CrediblePlan findCrediblePlanBy(Long clientId);
        List<CrediblePlanComponent> findCrediblePlanComponentsBy(Long crediblePlanId);
        List<CrediblePlanTemplate> findAllTemplates();
        CrediblePlanTemplate findTemplateBy(long templateId);
        List<CrediblePlanTemplate> findTemplatesBy(Long programId, Long planTypeId);
        List<CrediblePlanType> findPlanTypesByProgramId(Long planTypeId);
        /**
         * One overload resolves a structure from a legal category and program pair, the other from
         * a plan id alone.
         */
        CrediblePlanStructure findCrediblePlanStructureBy(Long legalCategoryId, long programId);
        CrediblePlanStructure findCrediblePlanStructureBy(Long crediblePlanId);
        List<Program> findProgramsBy(long clientId);
        void saveVolatileCrediblePlan(CrediblePlan crediblePlan);
    }
}
