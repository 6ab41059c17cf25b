/*
 * Creates the external provider list and detail view models from one dependency set gathered by a
 * Lombok builder. The detail view model is keyed by basicProviderId and clientId, while the list
 * needs only clientId. Both share the model, the download interactor, the scheduler and the
 * security matrix.
 */
package com.cytetro.care2.viewmodels.factories;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.domain.interfaces.SchedulerProvider;
import com.cytetro.care2.domain.interfaces.SecurityMatrixProvider;
import com.cytetro.care2.interactors.calls.DownloadBasicProvidersInteractor;
import com.cytetro.care2.viewmodels.ExternalProviderDetailsViewModel;
import com.cytetro.care2.viewmodels.ExternalProviderListViewModel;

import lombok.Builder;

public class ExternalProviderViewModelFactory implements ViewModelProvider.Factory {
    /**
     * The ids and the model are final and fixed at construction. The other three references are
     * plain fields that this class sets only in the constructor.
     */
    private final long basicProviderId;
    private final long clientId;
    private final BaseModel model;
    private DownloadBasicProvidersInteractor downloadBasicProvidersInteractor;
    private SchedulerProvider schedulerProvider;
    private SecurityMatrixProvider securityMatrixProvider;

    @Builder
    ExternalProviderViewModelFactory(long basicProviderId, long clientId,
                                     BaseModel model,
                                     DownloadBasicProvidersInteractor downloadBasicProvidersInteractor,
                                     SchedulerProvider schedulerProvider, SecurityMatrixProvider securityMatrixProvider) {
        this.basicProviderId = basicProviderId;
        this.clientId = clientId;
        this.model = model;
        this.downloadBasicProvidersInteractor = downloadBasicProvidersInteractor;
        this.schedulerProvider = schedulerProvider;
        this.securityMatrixProvider = securityMatrixProvider;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The details check comes first, so a request for ViewModel.class gets an
        // ExternalProviderDetailsViewModel rather than the list.
        if (modelClass.isAssignableFrom(ExternalProviderDetailsViewModel.class)) {
            return (T) new ExternalProviderDetailsViewModel(basicProviderId, clientId, model, downloadBasicProvidersInteractor, schedulerProvider, securityMatrixProvider);
        } else if (modelClass.isAssignableFrom(ExternalProviderListViewModel.class)) {
            // The list constructor takes clientId last and the security matrix before the
            // scheduler, unlike the detail constructor.
            return (T) new ExternalProviderListViewModel(model, downloadBasicProvidersInteractor, securityMatrixProvider, schedulerProvider, clientId);
        } else {
            throw new IllegalArgumentException(modelClass.getSimpleName() + " is not implemented");
        }
    }
}
