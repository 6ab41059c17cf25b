/*
 * Declares the roles of a screen that shows a credible plan's details and its components. The
 * Presenter loads the plan and handles taps on components, taps on the header and long presses on
 * components. The View receives display data as plain strings, ids and expandable section lists.
 * The start, end and target dates each have a show method that takes a string and a hide method
 * with no argument.
 */
package com.cytetro.care2.contracts;

import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.base.BaseState;
import com.cytetro.care2.base.BaseStatefulPresenter;
import com.cytetro.care2.base.BaseView;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.view.adapter.data.ExpandableCrediblePlanElement;
import com.cytetro.care2.view.adapter.data.ExpandableSectionHeader;

import java.util.List;

public interface EditCrediblePlanDetailsContract {
    interface View extends BaseView {
        /**
         * Each ExpandableSectionHeader groups ExpandableCrediblePlanElement items, giving the view
         * its nested, collapsible list.
         */
        void onCrediblePlanComponentsLoaded(List<ExpandableSectionHeader<ExpandableCrediblePlanElement>> crediblePlanComponents);
        void onCrediblePlanDetailsLoaded(String clientName, String episodeType, String planType);
        void onCrediblePlanComponentsRemoved();
        void onCrediblePlanLabelsLoaded(String startDate, String endDate, String targetDate);
        void onClientDetailsLoaded(String clientName, long clientId);
        void onShowPlanMenuInstructions();
        void onHidePlanMenuInstructions();
        void onShowComponentMenu(long componentId, int[] componentDisciplineIds);
        void onShowCrediblePlanHeader();
        void onShowCrediblePlanSignatureList();
        void onShowCrediblePlanComponent(long componentId);
        void onShowDisciplineSignatureList(long componentId);
        void onShowStartDate(String startDate);
        void onHideStartDate();
        void onShowEndDate(String endDate);
        void onHideEndDate();

        void onShowTargetDate(String targetDate);

        void onHideTargetDate();
    }

    interface Presenter extends BaseStatefulPresenter<View, State> {
        /**
         * The silentLoading flag lets a caller ask for a reload that is quieter than a normal
         * load.
         */
        void loadCrediblePlanDetails(boolean silentLoading);
        void crediblePlanComponentClick(ExpandableCrediblePlanElement crediblePlanComponent);
        void crediblePlanHeaderClick();
        /**
         * Carries the same id and discipline array that onShowComponentMenu takes, so the press
         * can be passed on to the View unchanged.
         */
        void crediblePlanComponentLongClick(long crediblePlanComponentId, int[] componentDisciplineIds);
    }

    /**
     * Every id here is a primitive long, so the state always holds a value rather than null.
     */
    interface State extends BaseState {
        String getAction();
        long getCrediblePlanId();
        long getClientId();
        long getIncompleteVisitId();
    }

    interface Model extends BaseModel {
        /**
         * Takes a client id as well as a plan id, unlike the plan lookup below, which takes only a
         * client id.
         */
        List<CrediblePlanComponent> findComponentsBy(Long clientId, Long crediblePlanId);
        CrediblePlan findCrediblePlanBy(Long clientId);
        CrediblePlanComponent findComponentBy(Long crediblePlanId);
        boolean hasPlanLevelSignatures(Long crediblePlanId);
    }
}
