/*
 * Supplies SignatureViewModel to Android's ViewModelProvider, handing it the interactor and UI
 * model given through the Lombok builder. Any other requested class is rejected.
 */
package com.cytetro.care2.viewmodels.factories;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.cytetro.care2.interactors.actions.SignatureInteractor;
import com.cytetro.care2.viewmodels.SignatureViewModel;
import com.cytetro.care2.viewmodels.SignatureViewModel.UIModel;

import lombok.Builder;

public class SignatureViewModelFactory implements ViewModelProvider.Factory {

    private UIModel uiModel;
    private SignatureInteractor signatureInteractor;

    @Builder
    SignatureViewModelFactory(UIModel uiModel, SignatureInteractor signatureInteractor) {
        this.uiModel = uiModel;
        this.signatureInteractor = signatureInteractor;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Matches the view model class or any of its supertypes; the exception names both the
        // requested class and this factory.
        if (modelClass.isAssignableFrom(SignatureViewModel.class))
            return (T) new SignatureViewModel(signatureInteractor, uiModel);
        else
            throw new IllegalArgumentException(modelClass.getSimpleName() + " is not implemented in " + getClass().getSimpleName());
    }
}
