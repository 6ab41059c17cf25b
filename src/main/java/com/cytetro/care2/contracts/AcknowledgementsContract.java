/*
 * Groups the model, view and presenter interfaces for acknowledgements. The model only inherits
 * BaseModel's database helpers. Besides attach and detach, the presenter declares
 * loadAcknowledgements, and the view takes a list of AcknowledgementViewModel.
 */
package com.cytetro.care2.contracts;

import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.base.BasePresenter;
import com.cytetro.care2.base.BaseView;
import com.cytetro.care2.viewmodels.AcknowledgementViewModel;

import java.util.List;

public interface AcknowledgementsContract {

    interface Model extends BaseModel {

    }

    interface View extends BaseView {

        void onAcknowledgmentsLoaded(List<AcknowledgementViewModel> acknowledgementViewModels);
    }

    interface Presenter extends BasePresenter<View> {

        void loadAcknowledgements();
    }

}
