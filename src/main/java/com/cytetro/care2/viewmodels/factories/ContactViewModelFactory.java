/*
 * Supplies the contact list and contact detail view models from one set of dependencies captured
 * through a Lombok builder. ViewModelProvider calls create with the requested class, and the
 * factory builds the first view model type that the class can hold.
 */
package com.cytetro.care2.viewmodels.factories;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.domain.interfaces.SchedulerProvider;
import com.cytetro.care2.domain.interfaces.SecurityMatrixProvider;
import com.cytetro.care2.interactors.calls.DownloadContactsInteractor;
import com.cytetro.care2.network.service.RxCareService;
import com.cytetro.care2.viewmodels.ContactDetailsViewModel;
import com.cytetro.care2.viewmodels.ContactListViewModel;

import lombok.Builder;

public class ContactViewModelFactory implements ViewModelProvider.Factory {
    private long clientId;
    private long contactId;
    private BaseModel model;
    private DownloadContactsInteractor downloadContactsInteractor;
    private SecurityMatrixProvider securityMatrixProvider;
    private SchedulerProvider schedulerProvider;
    private String token;
    private RxCareService rxCareService;

    /**
     * This constructor is reached only through the builder. contactId, token and rxCareService
     * matter only for the details view model, and values left unset on the builder come in as 0 or
     * null.
     */
    @Builder
    ContactViewModelFactory(long clientId,
                            long contactId,
                            BaseModel model,
                            DownloadContactsInteractor downloadContactsInteractor,
                            SecurityMatrixProvider securityMatrixProvider,
                            SchedulerProvider schedulerProvider, String token, RxCareService rxCareService) {
        this.clientId = clientId;
        this.contactId = contactId;
        this.model = model;
        this.downloadContactsInteractor = downloadContactsInteractor;
        this.securityMatrixProvider = securityMatrixProvider;
        this.schedulerProvider = schedulerProvider;
        this.token = token;
        this.rxCareService = rxCareService;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Order matters here: because isAssignableFrom matches supertypes, a request for
        // ViewModel.class stops at this branch and gets a ContactListViewModel.
        if (modelClass.isAssignableFrom(ContactListViewModel.class)) {
            return (T) new ContactListViewModel(clientId, model, downloadContactsInteractor, securityMatrixProvider
                    , schedulerProvider);
        } else if (modelClass.isAssignableFrom(ContactDetailsViewModel.class)) {
            // The details view model takes contactId first, then clientId, then the shared
            // dependencies, and finally the service and the token.
            return (T) new ContactDetailsViewModel(contactId,
                    clientId, model, downloadContactsInteractor, securityMatrixProvider, schedulerProvider, rxCareService, token);
        } else {
            // Any other class fails at once instead of returning null.
            throw new IllegalArgumentException("Unknown UIModel class");
        }
    }
}
