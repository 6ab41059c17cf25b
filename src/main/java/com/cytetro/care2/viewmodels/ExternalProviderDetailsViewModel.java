/*
 * Shows one external provider for one client and turns its address into a location request for the
 * view. loadBasicProvider either reads the provider straight from the local database or first
 * downloads the client's providers on the network scheduler and then rereads the database on the
 * main scheduler. The provider view state, the refresh flag and error messages all go to
 * observable fields the view watches. getLiveData creates the provider LiveData and fills it, so
 * it must run before loadBasicProvider or onLocationClick's sibling path through
 * loadLocalBasicProvider writes to it.
 */
package com.cytetro.care2.viewmodels;

import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cytetro.care2.App;
import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.domain.interfaces.LocationModel;
import com.cytetro.care2.domain.interfaces.SchedulerProvider;
import com.cytetro.care2.domain.interfaces.SecurityMatrixProvider;
import com.cytetro.care2.domain.partner.BasicProvider;
import com.cytetro.care2.domain.partner.ClientToBasicProvider;
import com.cytetro.care2.domain.partner.dao.ClientToBasicProviderDao;
import com.cytetro.care2.exceptions.NoConnectivityException;
import com.cytetro.care2.interactors.calls.DownloadBasicProvidersInteractor;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.util.Log;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.joda.time.DateTime;

public class ExternalProviderDetailsViewModel extends ViewModel {

    private final long basicProviderId;
    private final long clientId;
    private final DownloadBasicProvidersInteractor downloadBasicProvidersInteractor;
    private final BaseModel model;
    private final SchedulerProvider schedulerProvider;
    private final SecurityMatrixProvider securityMatrixProvider;

    private MutableLiveData<String> errorMessageLiveData = new MutableLiveData<>();
    private MutableLiveData<LocationModel> locationLiveData = new MutableLiveData<>();
    /**
     * Created lazily in getLiveData; loadLocalBasicProvider writes to it, so it must not run
     * before that getter.
     */
    private MutableLiveData<BasicProvider.UIModel> liveData;
    /**
     * Bound to the view's refresh indicator: true from subscription until the download ends,
     * whether it succeeds or fails.
     */
    private ObservableBoolean isRefreshingView = new ObservableBoolean();

    public ExternalProviderDetailsViewModel(long basicProviderId,
                                            long clientId,
                                            BaseModel model,
                                            final DownloadBasicProvidersInteractor downloadBasicProvidersInteractor,
                                            final SchedulerProvider schedulerProvider,
                                            SecurityMatrixProvider securityMatrixProvider) {
        this.basicProviderId = basicProviderId;
        this.clientId = clientId;
        this.model = model;
        this.downloadBasicProvidersInteractor = downloadBasicProvidersInteractor;
        this.schedulerProvider = schedulerProvider;
        this.securityMatrixProvider = securityMatrixProvider;
    }

    public long getBasicProviderId() {
        return basicProviderId;
    }

    public long getClientId() {
        return clientId;
    }

    public ObservableBoolean getIsRefreshingView() {
        return isRefreshingView;
    }

    /**
     * With forceUpdate the download runs first and the local read follows only after it ends;
     * without it the database is read at once. Either way the view gets its value from the
     * database, never from the downloaded list.
     */
    public void loadBasicProvider(boolean forceUpdate) {

        if (forceUpdate) {

            downloadBasicProvidersInteractor.execute(this.clientId)
                    .subscribeOn(schedulerProvider.getNetworkScheduler())
                    .observeOn(schedulerProvider.getMainScheduler())
                    .subscribe(new SingleObserver<List<BasicProvider>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Set on subscription, before any network work starts, so the
                            // indicator shows for the whole download.
                            isRefreshingView.set(true);
                        }

                        @Override
                        public void onSuccess(List<BasicProvider> basicProviders) {
                            isRefreshingView.set(false);
                            // The downloaded list is ignored here; the interactor's result is
                            // expected to be in the database, which is reread for this one
                            // provider.
                            loadLocalBasicProvider();
                        }

                        @Override
                        public void onError(Throwable e) {
                            isRefreshingView.set(false);

                            // Both a NoConnectivityException and a failed connectivity check count
                            // as offline, so stored data is shown instead of an error; any other
                            // failure reports the exception message.
                            if (e instanceof NoConnectivityException || !App.isConnected()) {

                                // offline: fall back to the locally stored provider
                                loadLocalBasicProvider();
                            } else {
                                errorMessageLiveData.setValue(e.getMessage());
                            }
                        }
                    });
        } else {
            loadLocalBasicProvider();
        }
    }

    /**
     * Builds the view state from four parts: the stored provider, its link row for this client,
     * whether the user holds the "GpsFeature" right, and the current time. A missing provider
     * yields a generic error message and leaves the provider LiveData unchanged.
     */
    private void loadLocalBasicProvider() {

        BasicProvider prov = model.load(BasicProvider.class, basicProviderId);

        if (prov != null) {

            BasicProvider.UIModel uiModel = BasicProvider.toUIModel(prov,
                    DBManager.load(ClientToBasicProvider.class, ClientToBasicProviderDao.Properties.ClientId.eq(clientId), ClientToBasicProviderDao.Properties.BasicProviderId.eq(basicProviderId)),
                    securityMatrixProvider.hasSecurityRight("GpsFeature"),
                    DateTime.now());

            // setValue needs the main thread; callers reach this from the main scheduler or from
            // getLiveData.
            liveData.setValue(uiModel);
        } else {
            errorMessageLiveData.postValue("Something went wrong");
        }
    }

    /**
     * Reloads the provider only to confirm it still exists; getAddress then loads it a second time
     * to build the text.
     */
    public void onLocationClick() {

        Log.getInstance().i(ExternalProviderDetailsViewModel.class, "onLocationClick");

        // get external provider
        BasicProvider basicProvider = DBManager.load(BasicProvider.class, basicProviderId);

        if (basicProvider != null) {
            LocationModel model = new LocationModel(
                    basicProviderId,
                    "externalProviderId",
                    getAddress(basicProviderId));

            locationLiveData.postValue(model);

        } else {

            errorMessageLiveData.postValue("Something went wrong");
        }
    }

    /**
     * Joins the non-empty parts in the order street, zip, city, state, each but state followed by
     * a comma with no space. Example: street "1 Road", zip "123", city "Town", state empty gives
     * "1 Road,123,Town,". An unknown id gives null, and a provider with every part empty gives "".
     */
    private String getAddress(long basicProviderId) {

        BasicProvider basicProvider = DBManager.load(BasicProvider.class, basicProviderId);

        if (basicProvider == null) {
            return null;
        }

        StringBuilder address = new StringBuilder();

        String streetLookup = basicProvider.getAddress();
        String zipCodeLookup = basicProvider.getZipCode();
        String cityLookup = basicProvider.getCity();
        String stateLookup = basicProvider.getState();

        if (!TextUtils.isEmpty(streetLookup)) {
            address.append(streetLookup);
            address.append(",");
        }

        if (!TextUtils.isEmpty(zipCodeLookup)) {
            address.append(zipCodeLookup);
            address.append(",");
        }

        if (!TextUtils.isEmpty(cityLookup)) {
            address.append(cityLookup);
            address.append(",");
        }

        if (!TextUtils.isEmpty(stateLookup)) {
            address.append(stateLookup);
        }

        return address.toString();
    }

    public LiveData<String> getErrorMessageLiveData() {
        return errorMessageLiveData;
    }

    public LiveData<LocationModel> getLocationLiveData() {
        return locationLiveData;
    }

    /**
     * The first call creates the LiveData and fills it from the local database; later calls return
     * the same instance without reloading.
     */
    public LiveData<BasicProvider.UIModel> getLiveData() {

        if (liveData == null) {

            liveData = new MutableLiveData<>();

            this.loadLocalBasicProvider();
        }

        return liveData;
    }

}
