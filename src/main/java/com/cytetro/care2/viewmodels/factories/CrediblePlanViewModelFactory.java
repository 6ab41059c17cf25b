/*
 * Creates the view model for choosing which parts of a credible plan to print, handing it the plan
 * id and the contract model supplied through the Lombok builder.
 */
package com.cytetro.care2.viewmodels.factories;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.cytetro.care2.contracts.SelectCrediblePlanComponentsToPrintContract;
import com.cytetro.care2.viewmodels.SelectCrediblePlanComponentsToPrintViewModel;

import lombok.Builder;

public class CrediblePlanViewModelFactory implements ViewModelProvider.Factory {

    private SelectCrediblePlanComponentsToPrintContract.Model selectCrediblePlanComponentsToPrintModel;
    private long crediblePlanId;

    /**
     * Package-private, so instances come from the generated builder. A plan id left unset there is
     * 0.
     */
    @Builder
    CrediblePlanViewModelFactory(SelectCrediblePlanComponentsToPrintContract.Model selectCrediblePlanComponentsToPrintModel,
                                 long crediblePlanId) {
        this.selectCrediblePlanComponentsToPrintModel = selectCrediblePlanComponentsToPrintModel;
        this.crediblePlanId = crediblePlanId;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Matches SelectCrediblePlanComponentsToPrintViewModel or any supertype of it. The view
        // model takes the id first, then the model.
        if (modelClass.isAssignableFrom(SelectCrediblePlanComponentsToPrintViewModel.class)) {
            return (T) new SelectCrediblePlanComponentsToPrintViewModel(crediblePlanId, selectCrediblePlanComponentsToPrintModel);
        } else {
            throw new IllegalArgumentException("Class: " + modelClass.getSimpleName() + " not implemented in " + getClass().getSimpleName());
        }
    }
}
