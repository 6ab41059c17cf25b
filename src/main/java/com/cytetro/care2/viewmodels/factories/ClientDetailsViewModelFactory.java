/*
 * Builds ClientDetailsViewModel instances for ViewModelProvider, passing in the client id and the
 * model, security matrix and partner config dependencies captured at build time.
 */
package com.cytetro.care2.viewmodels.factories;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.domain.interfaces.PartnerConfigProvider;
import com.cytetro.care2.domain.interfaces.SecurityMatrixProvider;
import com.cytetro.care2.viewmodels.ClientDetailsViewModel;

import lombok.Builder;

public class ClientDetailsViewModelFactory implements ViewModelProvider.Factory {
    private long clientId;
    private BaseModel model;
    private SecurityMatrixProvider securityMatrixProvider;
    private PartnerConfigProvider partnerConfigProvider;

    /**
     * Lombok generates a builder that calls this constructor. Fields left unset on the builder
     * arrive as 0 or null.
     */
    @Builder
    ClientDetailsViewModelFactory(long clientId, BaseModel model, SecurityMatrixProvider securityMatrixProvider, PartnerConfigProvider partnerConfigProvider) {
        this.clientId = clientId;
        this.model = model;
        this.securityMatrixProvider = securityMatrixProvider;
        this.partnerConfigProvider = partnerConfigProvider;
    }


    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts supertypes, so asking for ViewModel.class yields a
        // ClientDetailsViewModel as well.
        if (modelClass.isAssignableFrom(ClientDetailsViewModel.class)) {
            // The view model constructor takes the partner config before the security matrix,
            // which is the reverse of the field order here.
            return (T) new ClientDetailsViewModel(clientId,
                    model,
                    partnerConfigProvider,
                    securityMatrixProvider);
        } else {
            throw new IllegalArgumentException("Class: " + modelClass.getSimpleName() + " not implemented in " + getClass().getSimpleName());
        }
    }
}
