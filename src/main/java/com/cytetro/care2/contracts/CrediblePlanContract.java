/*
 * Declares the model, view, state and presenter interfaces for a credible plan and its components.
 * The presenter is stateful: it is attached through BaseStatefulPresenter with a View and a State.
 * The State supplies the client, plan and incomplete-visit identifiers and a selection flag. View
 * callbacks take formatted strings, plan ids, or components grouped under expandable section
 * headers. The Model adds nothing to BaseModel's database helpers.
 */
package com.cytetro.care2.contracts;

import android.content.Context;

import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.base.BaseState;
import com.cytetro.care2.base.BaseStatefulPresenter;
import com.cytetro.care2.base.BaseView;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.view.adapter.data.ExpandableCrediblePlanElement;
import com.cytetro.care2.view.adapter.data.ExpandableSectionHeader;

import java.util.ArrayList;
import java.util.List;

public interface CrediblePlanContract {

    interface Model extends BaseModel {

    }

    interface View extends BaseView {

        /**
         * Takes the components as a list of ExpandableSectionHeader typed by
         * ExpandableCrediblePlanElement, the same shape onCrediblePlanComponents receives.
         */
        void onCrediblePlanComponentsChanged(List<ExpandableSectionHeader<ExpandableCrediblePlanElement>> rootGroups);

        /**
         * Declared with a concrete ArrayList rather than List, so callers must pass that type,
         * with the current plan id as a primitive long.
         */
        void onShowFlexibleSelectorDialog(ArrayList<CrediblePlan> plans, long currentPlanId);

        void onClientDetailsLoaded(String clientName, long clientCaseId);

        void onCrediblePlanLabels(String startLabel, String endLabel, String statusLabel);

        void onCrediblePlanComponents(List<ExpandableSectionHeader<ExpandableCrediblePlanElement>> rootGroups);

        void onShowCrediblePlanComponent(long planId, CrediblePlanComponent crediblePlanComponent);

        void onCrediblePlanDetailsLoaded(String startFormatted, String endFormatted, String status);

        void onHideCrediblePlanDates();

        void onShowCrediblePlanHeader(long crediblePlanId);

    }

    /**
     * Read-only inputs handed to the presenter through onAttach(view, state); every id here is a
     * primitive long, so none can be null.
     */
    interface State extends BaseState {

        long getClientId();

        long getCrediblePlanId();

        long getIncompleteVisitId();

        boolean isCrediblePlanSelected();
    }

    /**
     * Attach with onAttach(view, state) and read the State back through getState().
     */
    interface Presenter extends BaseStatefulPresenter<View, State> {

        /**
         * Loads the credible plan components.
         */
        void loadCrediblePlanComponents(Context context);

        /**
         * Handles selection of the specified plan.
         *
         * @param crediblePlanId selected plan identifier
         */
        void crediblePlanSelected(long crediblePlanId, Context context);

        void loadClientDetails();

        void loadCrediblePlanHeader();

        void loadCrediblePlanDates();

        void loadCrediblePlanLabels();

        /**
         * Receives the selected element object itself rather than an id.
         */
        void crediblePlanComponentSelected(ExpandableCrediblePlanElement element);


    }

}
