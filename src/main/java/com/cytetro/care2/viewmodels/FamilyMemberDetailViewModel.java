/*
 * Backs a screen that shows one family member (a ClientDependent) of a client. It reads the record
 * from the local store through BaseModel, turns it into a UI model and publishes that through
 * LiveData. Location, edit and delete clicks fire one-shot SingleLiveEvents. A network refresh
 * runs the download interactor and then re-reads the local record, and connectivity failures fall
 * back to the stored data. Deletion calls the remote service, or marks the record deleted locally
 * when offline. The LiveData and event fields are created lazily by their getters, so the view
 * must fetch them before any method that writes to them runs.
 */
package com.cytetro.care2.viewmodels;

import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.base.SingleLiveEvent;
import com.cytetro.care2.domain.interfaces.LocationModel;
import com.cytetro.care2.domain.interfaces.SchedulerProvider;
import com.cytetro.care2.domain.interfaces.SecurityMatrixProvider;
import com.cytetro.care2.domain.partner.ClientDependent;
import com.cytetro.care2.exceptions.NoConnectivityException;
import com.cytetro.care2.interactors.calls.DownloadClientDependentsInteractor;
import com.cytetro.care2.network.service.RxCareService;
import com.cytetro.care2.util.event.FamilyMemberDeletedEvent;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

/**
 * Holds the ids of one dependent and its owning client: dependentId keys every local lookup, while
 * clientId scopes the download and the delete request.
 */
public class FamilyMemberDetailViewModel extends ViewModel {

    private final long dependentId;
    private final long clientId;
    private final BaseModel model;
    private final DownloadClientDependentsInteractor downloadClientDependentsInteractor;
    private final SecurityMatrixProvider securityMatrixProvider;
    private final SchedulerProvider schedulerProvider;
    private final RxCareService careService;
    /**
     * Passed unchanged as the first argument of the remote delete request.
     */
    private final String token;

    private ObservableBoolean canShowAdditionalFamilyInformation = new ObservableBoolean();
    /**
     * True from subscription until the download succeeds or fails, so the view can show a refresh
     * indicator.
     */
    private ObservableBoolean isRefreshingView = new ObservableBoolean();

    private SingleLiveEvent<Boolean> canAddEditDeleteClientDependent;
    private SingleLiveEvent<Long> showDeleteClientDependentDialog;
    private SingleLiveEvent<ClientDependent> navigateToEditClientDependent;
    private SingleLiveEvent<Void> navigateToClientDependentList;
    private SingleLiveEvent<LocationModel> navigateToLocation;
    private SingleLiveEvent<String> errorMessage;
    /**
     * Stays null until getLiveData is called, and every local load publishes into it, so that
     * getter has to run before any refresh completes.
     */
    private MutableLiveData<ClientDependent.UIModel> liveData;

    public FamilyMemberDetailViewModel(long dependentId,
                                long clientId,
                                BaseModel model,
                                DownloadClientDependentsInteractor interactor,
                                SchedulerProvider schedulerProvider,
                                SecurityMatrixProvider securityMatrixProvider,
                                RxCareService rxCareService,
                                String token) {
        this.dependentId = dependentId;
        this.clientId = clientId;
        this.model = model;
        this.downloadClientDependentsInteractor = interactor;
        this.schedulerProvider = schedulerProvider;
        this.securityMatrixProvider = securityMatrixProvider;
        this.careService = rxCareService;
        this.token = token;
    }

    public long getDependentId() {
        return dependentId;
    }

    public long getClientId() {
        return clientId;
    }

    public ObservableBoolean getCanShowAdditionalFamilyInformation() {
        return canShowAdditionalFamilyInformation;
    }

    public ObservableBoolean getIsRefreshingView() {
        return isRefreshingView;
    }

    /**
     * With isNetworkBound true, downloads all dependents of clientId and then re-reads this one
     * dependent from the local store; the downloaded list itself is not used here. With false,
     * only the local read happens. For example, a NoConnectivityException from the interactor
     * takes the fallback branch, so the stored record is still shown.
     */
    public void loadClientDependentDetails(boolean isNetworkBound) {
        if (isNetworkBound) {
            downloadClientDependentsInteractor.execute(clientId)
                    .subscribeOn(schedulerProvider.getNetworkScheduler())
                    .observeOn(schedulerProvider.getMainScheduler())
                    .subscribe(new SingleObserver<List<ClientDependent>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            isRefreshingView.set(true);
                        }

                        @Override
                        public void onSuccess(List<ClientDependent> dependants) {
                            isRefreshingView.set(false);
                            loadLocalClientDependentDetails();
                        }

                        @Override
                        public void onError(Throwable e) {
                            isRefreshingView.set(false);
                            // An error message is shown only when the failure is not a
                            // NoConnectivityException and App.isConnected() reports a connection.
                            // A server error while online surfaces e.getMessage(), while any
                            // failure with no connection shows the cached record instead.
                            if (!(e instanceof NoConnectivityException) && App.isConnected()) {
                                errorMessage.setValue(e.getMessage());
                            } else {
                                loadLocalClientDependentDetails();
                            }
                        }
                    });
        } else {
            loadLocalClientDependentDetails();
        }
    }

    /**
     * Builds a LocationModel from the stored dependent's entity id, the literal key "contactId"
     * and its comma-joined address. Nothing is emitted when the record is missing.
     */
    public void onLocationClick() {
        ClientDependent dependent = model.load(ClientDependent.class, dependentId);
       if (dependent != null) {
           LocationModel locationModel = new LocationModel(dependent.getEntityId(), "contactId", getClientDependentAddress(dependent));
           navigateToLocation.setValue(locationModel);
       }
    }

    public void editClientDependentClick() {
        ClientDependent clientDependent = model.load(ClientDependent.class, dependentId);
        if (clientDependent != null) {
            navigateToEditClientDependent.setValue(clientDependent);
        }
    }

    /**
     * Only signals the view to show a confirmation dialog; the removal itself is done by
     * deleteClientDependent.
     */
    public void deleteClientDependentClick() {
        showDeleteClientDependentDialog.call();
    }

    /**
     * A guarantor is never sent to the server; the guarantor message is shown instead. Otherwise
     * the dependent's entity id is deleted remotely. On success the view goes back to the list and
     * a FamilyMemberDeletedEvent is posted on the default EventBus.
     */
    public void deleteClientDependent() {
        final ClientDependent clientDependent = model.load(ClientDependent.class, dependentId);
        // With no stored record there is nothing to delete, so no message or navigation happens.
        if (clientDependent == null) {
            return;
        }
        if (clientDependent.getIsGuarantor()) {
            errorMessage.setValue(App.getContext().getResources().getString(R.string.delete_family_member_guarantor_message));
        } else {
            careService.deleteClientDependent(token, clientId, clientDependent.getEntityId())
                    .subscribeOn(schedulerProvider.getNetworkScheduler())
                    .observeOn(schedulerProvider.getMainScheduler())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onComplete() {
                            navigateToClientDependentList.call();
                            EventBus.getDefault().post(new FamilyMemberDeletedEvent());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Uses the same connectivity test as the download. An online failure
                            // reports an error and leaves the record untouched, while a failure
                            // with no connection falls through to the local-only deletion below.
                            if (!(e instanceof NoConnectivityException) && App.isConnected()) {
                                if (e instanceof HttpException) {
                                    // An HTTP 303 response is reported with the same guarantor
                                    // message as the local check above; any other HTTP status
                                    // shows the exception message.
                                    if (((HttpException) e).code() == 303) {
                                        errorMessage.setValue(App.getContext().getResources().getString(R.string.delete_family_member_guarantor_message));
                                    } else {
                                        errorMessage.setValue(e.getMessage());
                                    }
                                } else {
                                    errorMessage.setValue(e.getMessage());
                                }
                            } else {
                                // Offline: mark the dependent deleted locally
                                clientDependent.setIsDeleted(true);
                                // Persisting the deleted flag matters because the list screen's
                                // local query excludes records whose IsDeleted is true, so the
                                // member no longer appears there after this navigation.
                                model.update(clientDependent);
                                navigateToClientDependentList.call();
                                EventBus.getDefault().post(new FamilyMemberDeletedEvent());
                            }
                        }
                    });
        }
    }

    /**
     * Reads the dependent by dependentId and checks the GpsFeature right to decide whether the UI
     * model offers a location button, then publishes the result. A missing record leaves the
     * previous value in place.
     */
    private void loadLocalClientDependentDetails() {
        ClientDependent clientDependent = model.load(ClientDependent.class, dependentId);
        if (clientDependent != null) {
            boolean showGpsLocationButton = securityMatrixProvider.hasSecurityRight("GpsFeature");
            ClientDependent.UIModel uiModel = ClientDependent.toUIModel(
                clientDependent,
                showGpsLocationButton
            );
            liveData.setValue(uiModel);
        }
    }

    /**
     * Joins the non-empty parts in the order address1, address2, zip, city, state, each but state
     * followed by a comma. Example: "12 Oak St", empty address2, "90210", "Springfield", "IL"
     * gives "12 Oak St,90210,Springfield,IL". If every part is empty the result is an empty
     * string.
     */
    private String getClientDependentAddress(ClientDependent dependent) {
        if (dependent == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        String address1 = dependent.getAddress1();
        String address2 = dependent.getAddress2();
        String zip = dependent.getZipCode();
        String city = dependent.getCity();
        String state = dependent.getStateAbbreviation();
        if (!TextUtils.isEmpty(address1)) {
            stringBuilder.append(address1);
            stringBuilder.append(",");
        }
        if (!TextUtils.isEmpty(address2)) {
            stringBuilder.append(address2);
            stringBuilder.append(",");
        }
        if (!TextUtils.isEmpty(zip)) {
            stringBuilder.append(zip);
            stringBuilder.append(",");
        }
        if (!TextUtils.isEmpty(city)) {
            stringBuilder.append(city);
            stringBuilder.append(",");
        }
        if (!TextUtils.isEmpty(state)) {
            stringBuilder.append(state);
        }
        return stringBuilder.toString();
    }

    /**
     * The first call creates the LiveData and fills it from the local store at once, so observers
     * get the cached record before any network refresh.
     */
    public LiveData<ClientDependent.UIModel> getLiveData() {
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            loadLocalClientDependentDetails();
        }
        return liveData;
    }

    /**
     * Created on first access and set once from the ClientUpdateContactsFamily right; later calls
     * return the same event without re-reading the right.
     */
    public SingleLiveEvent<Boolean> getCanAddEditDeleteClientDependent() {
        if (canAddEditDeleteClientDependent == null) {
            canAddEditDeleteClientDependent = new SingleLiveEvent<>();
            canAddEditDeleteClientDependent.setValue(securityMatrixProvider.hasSecurityRight("ClientUpdateContactsFamily"));
        }
        return canAddEditDeleteClientDependent;
    }

    public SingleLiveEvent<Long> getShowDeleteClientDependentDialog() {
        if (showDeleteClientDependentDialog == null) {
            showDeleteClientDependentDialog = new SingleLiveEvent<>();
        }
        return showDeleteClientDependentDialog;
    }

    public SingleLiveEvent<ClientDependent> getNavigateToEditClientDependent() {
        if (navigateToEditClientDependent == null) {
            navigateToEditClientDependent = new SingleLiveEvent<>();
        }
        return navigateToEditClientDependent;
    }

    public SingleLiveEvent<Void> getNavigateToClientDependentList() {
        if (navigateToClientDependentList == null) {
            navigateToClientDependentList = new SingleLiveEvent<>();
        }
        return navigateToClientDependentList;
    }

    public SingleLiveEvent<LocationModel> getNavigateToLocation() {
        if (navigateToLocation == null) {
            navigateToLocation = new SingleLiveEvent<>();
        }
        return navigateToLocation;
    }

    /**
     * Must be fetched before any load or delete can fail, because the error callbacks write to
     * this field directly.
     */
    public SingleLiveEvent<String> getErrorMessage() {
        if (errorMessage == null) {
            errorMessage = new SingleLiveEvent<>();
        }
        return errorMessage;
    }
}
