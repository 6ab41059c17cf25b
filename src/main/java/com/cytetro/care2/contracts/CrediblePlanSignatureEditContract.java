/*
 * Declares the model, view, state and presenter interfaces for editing one credible plan
 * signature. The Model looks up an employee's stored signature and a plan signature by id, and
 * writes a plan signature back. The stateful Presenter reads the signature id, the employee id,
 * edit and drawn flags, and an action string from its State. View callbacks enable or disable the
 * signature box, the save control and the load-employee-signature control. Other callbacks show or
 * hide the label, the print name and the clear button.
 */
package com.cytetro.care2.contracts;

import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.base.BaseState;
import com.cytetro.care2.base.BaseStatefulPresenter;
import com.cytetro.care2.base.BaseView;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.domain.partner.EmployeeSignature;

public interface CrediblePlanSignatureEditContract {

    interface Model extends BaseModel {

        /**
         * Keyed by a primitive employee id, so it cannot be called with null.
         */
        EmployeeSignature findEmployeeSignatureBy(long employeeId);

        CrediblePlanSignature findSignatureBy(long crediblePlanComponentSignatureId);

        void updateSignature(CrediblePlanSignature planSignature);

    }

    interface View extends BaseView {

        void onHideSignatureLabel();

        void onShowClearSignatureWarning();

        void onShowCancelSignatureWarning();

        void onShowPrintName(String printName);

        void onCurrentSignatureLoaded(CrediblePlanSignature planSignature);

        void onChangeLoadEmployeeSignatureAbility(boolean isEnabled);

        void onChangeSignatureBoxAbility(boolean isEnabled);

        void onHidePrintName();

        void onSignatureCleared();

        void onSignatureSaved();

        void onDone(CrediblePlanSignature signature);

        void onEmployeeSignatureLoaded(String signaturePath);

        void onShowSignatureLabel(String label);

        void onHideClearButton();

        void onShowClearButton();

        void onChangeSaveButtonAbility(boolean isEnabled);
    }

    /**
     * Edits to the drawn signature and to the printed name are tracked as separate flags;
     * getAction is a plain String.
     */
    interface State extends BaseState {

        long getSignatureId();

        boolean isSignatureEdited();

        boolean isNameEdited();

        boolean isSignatureDrawn();

        long getEmployeeId();

        boolean isShowLoadEmployeeSignature();

        String getAction();
    }

    interface Presenter extends BaseStatefulPresenter<View, State> {

        void loadCapabilities();

        void loadCurrentSignature();

        void onNameChanged(CharSequence name);

        void onBackClick(boolean isShowToast);

        void loadEmployeeSignature();

        /**
         * Takes the same signature bytes and name as sign, plus the load-employee-signature flag.
         */
        void signSilently(byte[] data, String name, boolean isShowLoadEmployeeSignature);

        void sign(byte[] data, String name);

        void clearSignature();

        void clearSignatureClick();

    }

}
