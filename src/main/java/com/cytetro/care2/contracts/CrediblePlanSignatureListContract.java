/*
 * Declares the model, view, state and presenter interfaces for listing the signatures of a
 * credible plan or of one of its components. The Model fetches a component, a plan, one signature
 * or a list of signatures, and updates a signature. The stateful Presenter reads the component id,
 * the plan id and an action string from its State. It passes CrediblePlanSignatureUIModel lists
 * and a clicked signature to the View.
 */
package com.cytetro.care2.contracts;

import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.base.BaseState;
import com.cytetro.care2.base.BaseStatefulPresenter;
import com.cytetro.care2.base.BaseView;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.viewmodels.CrediblePlanSignatureUIModel;

import java.util.List;

public interface CrediblePlanSignatureListContract {

    interface Model extends BaseModel {

        CrediblePlanComponent findComponentBy(long crediblePlanComponentId);

        CrediblePlan findCrediblePlanBy(Long crediblePlanId);

        CrediblePlanSignature findSignatureBy(long signatureId);

        /**
         * Both ids are boxed Long, so either may be passed as null.
         */
        List<CrediblePlanSignature> findSignaturesBy(Long crediblePlanComponentId, Long crediblePlanId);

        void updateSignature(CrediblePlanSignature signature);

    }

    interface View extends BaseView {

        void onSignaturesLoaded(List<CrediblePlanSignatureUIModel> signatureUIModels);

        void onTitleLoaded(String title);

        void onSignatureClicked(CrediblePlanSignature planSignature);
    }

    interface State extends BaseState {

        long getComponentId();

        long getCrediblePlanId();

        String getAction();

    }

    interface Presenter extends BaseStatefulPresenter<View, State> {

        void loadSignatures();

        void loadTitle();

        /**
         * The clicked position is passed as a long, not an int.
         */
        void onSignatureClick(long position);

        void updateSignature(long signatureId, String signedAction, String fromContractName);
    }

}
