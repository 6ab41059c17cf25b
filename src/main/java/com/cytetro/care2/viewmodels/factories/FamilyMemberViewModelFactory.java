/*
 * Builds the two family-member view models for Android's ViewModelProvider from one shared set of
 * dependencies. Callers fill those dependencies in through the Lombok builder generated from the
 * package-private constructor. The provider then calls create with the class it wants, and the
 * factory picks a constructor by that class and passes the stored values along. Anything left
 * unset on the builder reaches the view model as zero or null.
 */
package com.cytetro.care2.viewmodels.factories;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.domain.interfaces.PartnerConfigProvider;
import com.cytetro.care2.domain.interfaces.SchedulerProvider;
import com.cytetro.care2.domain.interfaces.SecurityMatrixProvider;
import com.cytetro.care2.interactors.calls.DownloadClientDependentsInteractor;
import com.cytetro.care2.network.service.RxCareService;
import com.cytetro.care2.viewmodels.FamilyMemberDetailViewModel;
import com.cytetro.care2.viewmodels.FamilyMemberListViewModel;

import lombok.Builder;

public class FamilyMemberViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Passed to both view models, so list and detail screens work on the same client.
     */
    private long clientId;
    /**
     * Used only by the detail view model; the list view model ignores it.
     */
    private long dependentId;
    private DownloadClientDependentsInteractor downloadClientDependentsInteractor;
    private SecurityMatrixProvider securityMatrixProvider;
    /**
     * The service and the token below go only to the detail view model.
     */
    private RxCareService careService;
    private SchedulerProvider schedulerProvider;
    /**
     * Used only by the list view model.
     */
    private PartnerConfigProvider partnerConfigProvider;
    private String token;
    private BaseModel model;

    /**
     * Lombok generates a static builder() with one setter per parameter, so call sites name each
     * dependency instead of relying on the order of nine arguments.
     */
    @Builder
    FamilyMemberViewModelFactory(long clientId,
                                 long dependentId,
                                 DownloadClientDependentsInteractor downloadClientDependentsInteractor,
                                 SecurityMatrixProvider securityMatrixProvider,
                                 RxCareService careService,
                                 SchedulerProvider schedulerProvider,
                                 PartnerConfigProvider partnerConfigProvider,
                                 String token,
                                 BaseModel model) {
        this.clientId = clientId;
        this.dependentId = dependentId;
        this.downloadClientDependentsInteractor = downloadClientDependentsInteractor;
        this.securityMatrixProvider = securityMatrixProvider;
        this.careService =careService;
        this.schedulerProvider = schedulerProvider;
        this.partnerConfigProvider = partnerConfigProvider;
        this.token = token;
        this.model = model;
    }

    @NonNull
    @Override
    //Create ViewModel Object based on requested class.
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom is true when the requested class is the view model itself or one of its
        // supertypes. So a request for ViewModel.class matches this first branch and yields a list
        // view model. The unchecked cast holds because the created object is always an instance of
        // the requested type. Any class that matches neither branch ends in the
        // IllegalArgumentException below.
        if(modelClass.isAssignableFrom(FamilyMemberListViewModel.class))
            return (T) new FamilyMemberListViewModel(model,
                    downloadClientDependentsInteractor,
                    schedulerProvider,
                    securityMatrixProvider,
                    partnerConfigProvider,
                    clientId);
        else if(modelClass.isAssignableFrom(FamilyMemberDetailViewModel.class))
            return (T) new FamilyMemberDetailViewModel(dependentId,
                    clientId,
                    model,
                    downloadClientDependentsInteractor,
                    schedulerProvider,
                    securityMatrixProvider,
                    careService,
                    token);
         else
            throw new IllegalArgumentException(modelClass.getSimpleName() + " is not implemented");
    }

}
