/*
 * Declares the model, view, presenter and state interfaces for a client's list of credible plans.
 * Besides BaseModel's helpers, the Model adds two queries: one for non-expired active plans from a
 * start DateTime, and one for a plan's PDF record. The stateful Presenter reads only the client id
 * from its State. It declares click handlers for adding, printing, editing, deleting and copying
 * plans. The View's callbacks take grouped plan lists, plan ids, date parts, messages or an access
 * URL string.
 */
package com.cytetro.care2.contracts;

import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.base.BaseState;
import com.cytetro.care2.base.BaseStatefulPresenter;
import com.cytetro.care2.base.BaseView;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanPdf;
import com.cytetro.care2.view.adapter.data.ExpandableSectionHeader;
import com.cytetro.care2.view.adapter.data.FlexibleCrediblePlan;

import java.util.List;

import org.joda.time.DateTime;

public interface CrediblePlanListContract {
    interface Model extends BaseModel {

        /**
         * Uses a Joda-Time DateTime for the start and a primitive client id.
         */
        List<CrediblePlan> findNonExpiredActivePlans(DateTime start, long clientId);

        /**
         * Takes a boxed Long, unlike the long ids elsewhere in this contract, so a caller can pass
         * null.
         */
        CrediblePlanPdf findPdfBy(Long crediblePlanId);
    }

    interface View extends BaseView {
        void onCrediblePlansLoaded(List<ExpandableSectionHeader<FlexibleCrediblePlan>> rootGroups);

        void onHideMessage();

        void onCreateCrediblePlanPermissionLoaded(boolean hasPermission);

        void onShowHeaderCrediblePlan(long clientId, long crediblePlanId);

        void onConfirmCrediblePlanDeletion(long crediblePlanId);

        void onAddCrediblePlan();

        void onShowCrediblePlan(long crediblePlanId);

        void onShowPlanPrintOptions(long crediblePlanId, boolean showAsPlan);

        void onShowPlanComponentsSelectionToPrint(long crediblePlanId);

        void onCrediblePlanReadyToBePrinted(String accessUrl);

        void onNoCrediblePlansAvailable();

        void onShowMessage(String message);

        void onShowPlanEndDateLocked(String message, long clientId);

        /**
         * The date arrives as separate year, month and day ints, together with the plan id it
         * applies to.
         */
        void onShowDatePicker(int year, int month, int day, long crediblePlanId);

        void onShowSimpleDialog(String title, String message);

        void onCrediblePlanDeleted();

        void onCrediblePlanCopied();

        void onCrediblePlanEdit(long crediblePlanId);
    }

    /**
     * Refers to State before its declaration below; nested member types are in scope across the
     * whole enclosing interface body.
     */
    interface Presenter extends BaseStatefulPresenter<View, State> {

        void loadSecurityMatrixPermissions();

        void showCrediblePlan(long crediblePlanId);

        /**
         * The listener type is written fully qualified because the nested View interface shadows
         * android.view.View inside this contract.
         */
        void loadCrediblePlans(boolean all, android.view.View.OnClickListener buttonListener);

        void addCrediblePlanClick();

        void printAllActiveCrediblePlansClick(String clientName);

        void printCrediblePlanClick(long crediblePlanId);

        void printFullCrediblePlanClick(long crediblePlanId, String clientName);

        void printSelectedComponentsClick(long crediblePlanId, boolean showAsPlan);

        void componentsToPrintSelected(long crediblePlanId, long[] componentIds, String clientName);

        void editCrediblePlanClick(long crediblePlanId);

        void deleteCrediblePlanClick(long crediblePlanId);

        void deleteCrediblePlan(long crediblePlanId);

        /**
         * Takes the picked date in the same year, month and day int form that onShowDatePicker
         * receives, plus the plan id.
         */
        void originalPlanEndDateSelected(int year, int month, int day, long crediblePlanId);

        void copyCrediblePlanClick(long crediblePlanId);

        void copyLockedCrediblePlan(long crediblePlanId);
    }

    /**
     * Carries only the client id; plan ids are passed as method arguments instead.
     */
    interface State extends BaseState {

        long getClientId();

    }
}
