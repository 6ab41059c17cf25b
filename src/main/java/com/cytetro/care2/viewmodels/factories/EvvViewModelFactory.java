/*
 * Creates the two EVV view models, option and confirmation, for ViewModelProvider. Both receive
 * the same schedule item id, client id, repository, transaction interactor and scheduler, so both
 * are built for the same schedule item.
 */
package com.cytetro.care2.viewmodels.factories;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.cytetro.care2.domain.interfaces.SchedulerProvider;
import com.cytetro.care2.interactors.calls.EvvTransactionInteractor;
import com.cytetro.care2.models.EvvRepository;
import com.cytetro.care2.viewmodels.EvvConfirmationViewModel;
import com.cytetro.care2.viewmodels.EvvOptionViewModel;

import lombok.Builder;

/**
 * A simple factory for the EVV viewmodel so the constructor parameters can be supplied via the Builder.
 */
public class EvvViewModelFactory implements ViewModelProvider.Factory {

    private long scheduleItemId;
    private long clientId;
    private EvvRepository repository;
    private EvvTransactionInteractor transactionInteractor;
    private SchedulerProvider schedulerProvider;

    /**
     * Lombok generates the builder from this package-private constructor. Ids left unset on the
     * builder arrive as 0 and references as null.
     */
    @Builder()
    EvvViewModelFactory(long scheduleItemId, long clientId, EvvRepository repository, EvvTransactionInteractor transactionInteractor, SchedulerProvider schedulerProvider) {
        this.scheduleItemId = scheduleItemId;
        this.clientId = clientId;
        this.repository = repository;
        this.transactionInteractor = transactionInteractor;
        this.schedulerProvider = schedulerProvider;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Checked before the confirmation branch, so a request for a shared supertype such as
        // ViewModel.class produces an EvvOptionViewModel.
        if (modelClass.isAssignableFrom(EvvOptionViewModel.class)) {
                return (T) new EvvOptionViewModel(scheduleItemId, clientId, repository, transactionInteractor, schedulerProvider);
        } else if (modelClass.isAssignableFrom(EvvConfirmationViewModel.class)) {
            return (T) new EvvConfirmationViewModel(scheduleItemId, clientId, repository, transactionInteractor, schedulerProvider);
        }
        // Reached when no branch returned. getCanonicalName gives null for anonymous or local
        // classes, and that null then prints as "null" in the message.
        throw new IllegalArgumentException(modelClass.getCanonicalName() + " is not implemented in "+ getClass().getCanonicalName());
    }

}
