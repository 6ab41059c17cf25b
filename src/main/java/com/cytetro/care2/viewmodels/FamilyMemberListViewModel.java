/*
 * Backs a screen listing the non-deleted family members of one client, sorted by name. The list is
 * read from the local store and wrapped as FlexibleDependant items, which report location-pin
 * clicks back to this class. getLiveData is the entry point: it creates the observables, reads the
 * partner config and the edit right, and does the first cached load, and the other observable
 * getters return null until it has run. A network-bound reload downloads dependents through the
 * interactor and then re-queries the local store. Add and link clicks emit the client id through
 * one-shot events.
 */
package com.cytetro.care2.viewmodels;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.base.SingleLiveEvent;
import com.cytetro.care2.domain.interfaces.LocationModel;
import com.cytetro.care2.domain.interfaces.PartnerConfigProvider;
import com.cytetro.care2.domain.interfaces.SchedulerProvider;
import com.cytetro.care2.domain.interfaces.SecurityMatrixProvider;
import com.cytetro.care2.domain.partner.ClientDependent;
import com.cytetro.care2.domain.partner.dao.ClientDependentDao;
import com.cytetro.care2.interactors.calls.DownloadClientDependentsInteractor;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.view.adapter.data.FlexibleDependant;
import com.cytetro.care2.view.adapter.data.FlexibleEntity;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class FamilyMemberListViewModel extends ViewModel implements FlexibleEntity.Callbacks {

    private final long clientId;
    private final BaseModel model;
    private final DownloadClientDependentsInteractor downloadClientDependentsInteractor;
    private final SecurityMatrixProvider securityMatrixProvider;
    private final PartnerConfigProvider partnerConfigProvider;
    private final SchedulerProvider schedulerProvider;

    /**
     * These observables and the LiveData fields below are created only in getLiveData.
     */
    private ObservableBoolean isRefreshingView;
    private ObservableBoolean hasNoDependents;
    private ObservableBoolean canAddEditDeleteClientDependents;
    private ObservableField<String> clientPartnerConfig;

    private SingleLiveEvent<Long> navigateToAddClientDependent;
    private SingleLiveEvent<Long> navigateToLinkClientDependent;

    private MutableLiveData<List<FlexibleDependant>> liveData;
    private MutableLiveData<String> errorMessage;
    private MutableLiveData<LocationModel> locationLiveData;
    /**
     * Set by init and handed to every FlexibleDependant, so init needs to run before getLiveData
     * builds the first list.
     */
    private Context context;

    public FamilyMemberListViewModel(BaseModel model,
                              DownloadClientDependentsInteractor interactor,
                              SchedulerProvider schedulerProvider,
                              SecurityMatrixProvider securityMatrixProvider,
                              PartnerConfigProvider partnerConfigProvider,
                              long clientId) {
        this.model = model;
        this.downloadClientDependentsInteractor = interactor;
        this.schedulerProvider = schedulerProvider;
        this.securityMatrixProvider = securityMatrixProvider;
        this.partnerConfigProvider = partnerConfigProvider;
        this.clientId = clientId;
    }

    public long getClientId() {
        return clientId;
    }

    public ObservableBoolean getIsRefreshingView() {
        return isRefreshingView;
    }

    public ObservableBoolean getHasNoDependents() {
        return hasNoDependents;
    }

    public ObservableBoolean getCanAddEditDeleteClientDependents() {
        return canAddEditDeleteClientDependents;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public MutableLiveData<LocationModel> getLocationLiveData() {
        return locationLiveData;
    }

    public ObservableField<String> getClientPartnerConfig() {
        return clientPartnerConfig;
    }

    public void init(Context context) {
        this.context = context;
    }

    public LiveData<List<FlexibleDependant>> getLiveData() {
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            isRefreshingView = new ObservableBoolean();
            canAddEditDeleteClientDependents = new ObservableBoolean();
            hasNoDependents = new ObservableBoolean();
            errorMessage = new MutableLiveData<>();
            locationLiveData = new MutableLiveData<>();
            clientPartnerConfig = new ObservableField<>();
            clientPartnerConfig.set(partnerConfigProvider.getPartnerConfig(PartnerConfig.CLIENT, false));
            // The ClientUpdateContactsFamily right is read once here; a reload does not refresh
            // it.
            canAddEditDeleteClientDependents.set(securityMatrixProvider.hasSecurityRight("ClientUpdateContactsFamily"));
            List<FlexibleDependant> list = fromLocalCache();
            // A null or empty cache leaves liveData without a value and only sets hasNoDependents.
            // loadDependentsList, by contrast, also publishes the null or empty list.
            if (list != null && list.size() > 0) {
                liveData.setValue(list);
            } else {
                hasNoDependents.set(true);
            }
        }
        return liveData;
    }

    public SingleLiveEvent<Long> getNavigateToAddClientDependent() {
        if (navigateToAddClientDependent == null) {
            navigateToAddClientDependent = new SingleLiveEvent<>();
        }
        return navigateToAddClientDependent;
    }

    public SingleLiveEvent<Long> getNavigateToLinkClientDependent() {
        if (navigateToLinkClientDependent == null) {
            navigateToLinkClientDependent = new SingleLiveEvent<>();
        }
        return navigateToLinkClientDependent;
    }

    /**
     * With isNetworkBound false, clears the refresh flag, republishes the cached list and sets
     * hasNoDependents from it. For example, a query that yields zero members publishes an empty
     * list and sets hasNoDependents to true.
     */
    public void loadDependentsList(boolean isNetworkBound) {
        if (isNetworkBound) {
            updateClientDependentCache();
        } else {
            isRefreshingView.set(false);
            List<FlexibleDependant> list = fromLocalCache();
            boolean hasDependents = list != null && list.size() > 0;
            liveData.setValue(list);
            hasNoDependents.set(!hasDependents);
        }
    }

    /**
     * On success, rebuilds the list through loadDependentsList(false) from the local store instead
     * of using the returned list. Every error, including a connectivity failure, goes to
     * errorMessage and leaves the list as it was.
     */
    private void updateClientDependentCache() {
        downloadClientDependentsInteractor.execute(clientId)
                .subscribeOn(schedulerProvider.getNetworkScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe(new SingleObserver<List<ClientDependent>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        isRefreshingView.set(true);
                    }

                    @Override
                    public void onSuccess(List<ClientDependent> clientDependents) {
                        isRefreshingView.set(false);
                        loadDependentsList(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isRefreshingView.set(false);
                        errorMessage.setValue(e.getMessage());
                    }
                });
    }

    /**
     * Returns null when the model has no query builder for ClientDependent, and the callers treat
     * that the same as an empty list.
     */
    private List<FlexibleDependant> fromLocalCache() {
        QueryBuilder<ClientDependent> queryBuilder = model.getQueryBuilder(ClientDependent.class);
        if (queryBuilder == null) {
            return null;
        }
        // Keeps only this client's records whose IsDeleted flag is false, so a member marked
        // deleted offline drops out on the next reload.
        queryBuilder.where(ClientDependentDao.Properties.ClientId.eq(clientId), ClientDependentDao.Properties.IsDeleted.eq(false));
        queryBuilder.orderAsc(ClientDependentDao.Properties.Name);
        return mapDependentsToFlexibles(queryBuilder.list());
    }

    private List<FlexibleDependant> mapDependentsToFlexibles(List<ClientDependent> list) {
        if (list == null) {
            return null;
        }
        List<FlexibleDependant> flexibleDependants = new ArrayList<>();
        for (ClientDependent clientDependent : list) {
            // The GpsFeature right is re-read for each item, so every item reflects the right as
            // it stands while this list is built.
            boolean showGpsLocationButton = securityMatrixProvider.hasSecurityRight("GpsFeature");
            ClientDependent.UIModel uiModel = ClientDependent.toUIModel(clientDependent, showGpsLocationButton);
            // Passing this as the callbacks routes each item's pin click to onLocationPinClick.
            flexibleDependants.add(new FlexibleDependant(uiModel, this, context));
        }
        return flexibleDependants;
    }

    /**
     * Requires getNavigateToAddClientDependent to have been called first, since that getter
     * creates the event; the same holds for the link click below.
     */
    public void addClientDependentClick() {
       navigateToAddClientDependent.setValue(clientId);
    }

    public void linkClientDependentClick() {
        navigateToLinkClientDependent.setValue(clientId);
    }

    /**
     * Looks up the dependent by id for its address; the key string here is "dependentId", while
     * the detail screen uses "contactId".
     */
    @Override
    public void onLocationPinClick(long dependentId) {
        LocationModel locationModel = new LocationModel(dependentId, "dependentId", getClientDependentAddress(dependentId));
        locationLiveData.setValue(locationModel);
    }

    /**
     * Uses the same joining as the detail screen: non-empty address1, address2, zip and city each
     * followed by a comma, then state. For example, only "Springfield" and "IL" gives
     * "Springfield,IL". Returns null when the id has no stored record.
     */
    private String getClientDependentAddress(long id) {
        ClientDependent clientDependent = model.load(ClientDependent.class, id);
        if (clientDependent == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        String address1 = clientDependent.getAddress1();
        String address2 = clientDependent.getAddress2();
        String zip = clientDependent.getZipCode();
        String city = clientDependent.getCity();
        String state = clientDependent.getStateAbbreviation();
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
}
