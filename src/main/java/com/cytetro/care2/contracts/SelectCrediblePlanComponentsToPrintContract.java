/*
 * Declares the roles for choosing which components of a plan to print. The Presenter loads the
 * components, toggles one per click and either returns the chosen ids through
 * onComponentsSelectedToPrint or ends through onCanceled. The Model keeps the current selection as
 * a set of ids.
 */
package com.cytetro.care2.contracts;

import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.base.BaseState;
import com.cytetro.care2.base.BaseStatefulPresenter;
import com.cytetro.care2.base.BaseView;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.viewmodels.CrediblePlanComponentUI;

import java.util.List;
import java.util.Set;

public interface SelectCrediblePlanComponentsToPrintContract {
    interface View extends BaseView {
        void onCanceled();
        /**
         * The plan id is sent along with the chosen component ids, so the receiver needs no state
         * of its own.
         */
        void onComponentsSelectedToPrint(long crediblePlanId, long[] componentIds);
        void onCrediblePlanComponentsLoaded(List<CrediblePlanComponentUI> crediblePlanComponents);
        void onChangeCrediblePlanComponentSelection(long componentId, boolean selected);
    }

    interface Presenter extends BaseStatefulPresenter<View, State> {
        void loadCrediblePlanComponents(long crediblePlanId);
        void onCrediblePlanComponentClick(long componentId);
        void onPrintSelectedCrediblePlanComponents();
        void onCancel();
    }

    interface State extends BaseState {
        long getCrediblePlanId();
    }

    interface Model extends BaseModel {
        /**
         * Returns a boolean for the toggled component, which
         * onChangeCrediblePlanComponentSelection can then receive as its selected flag.
         */
        boolean updateSelectedComponents(long componentId);
        List<CrediblePlanComponent> findComponentsBy(long crediblePlanId);
        /**
         * Being a Set, the result holds each component id at most once.
         */
        Set<Long> findSelectedComponentIds();
    }
}
