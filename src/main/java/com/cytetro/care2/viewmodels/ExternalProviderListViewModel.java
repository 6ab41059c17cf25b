/*
 * Builds a sectioned list of a client's external providers for a FlexibleAdapter and reports
 * map-pin clicks as location requests. Providers are found through a join on the
 * client-to-provider link table, grouped by provider type and converted into a section header
 * followed by one item per provider. A forced load downloads the client's providers first and then
 * rereads the database. The LiveData and flags are created lazily by their getters, so
 * getBasicProviders, getErrorMessage and getLocationLiveData must be called before loads, download
 * errors or pin clicks use those fields.
 */
package com.cytetro.care2.viewmodels;

import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.domain.interfaces.LocationModel;
import com.cytetro.care2.domain.interfaces.SchedulerProvider;
import com.cytetro.care2.domain.interfaces.SecurityMatrixProvider;
import com.cytetro.care2.domain.partner.BasicProvider;
import com.cytetro.care2.domain.partner.BasicProviderType;
import com.cytetro.care2.domain.partner.ClientToBasicProvider;
import com.cytetro.care2.domain.partner.dao.ClientToBasicProviderDao;
import com.cytetro.care2.interactors.calls.DownloadBasicProvidersInteractor;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.view.adapter.data.FlexibleEntity;
import com.cytetro.care2.view.adapter.data.FlexibleExternalProvider;
import com.cytetro.care2.view.adapter.data.FlexibleSectionHeader;

import eu.davidea.flexibleadapter.items.IFlexible;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;

/**
 * Passes itself to every list item as its callbacks, so a pin click in any row comes back to
 * onLocationPinClick.
 */
public class ExternalProviderListViewModel extends ViewModel implements FlexibleEntity.Callbacks {

    private final BaseModel model;
    private final DownloadBasicProvidersInteractor basicProvidersInteractor;
    private final SecurityMatrixProvider securityMatrixProvider;
    private final SchedulerProvider schedulerProvider;
    private final long clientId;

    /**
     * Created together with both flags in getBasicProviders; until then these three fields are
     * null.
     */
    private MutableLiveData<List<IFlexible>> externalProviders;
    private ObservableBoolean isRefreshingView;
    private ObservableBoolean hasNoProviders;
    private MutableLiveData<String> errorMessage;
    private MutableLiveData<LocationModel> locationLiveData;

    public ExternalProviderListViewModel(final BaseModel model,
                                         final DownloadBasicProvidersInteractor basicProvidersInteractor,
                                         final SecurityMatrixProvider securityMatrixProvider,
                                         final SchedulerProvider schedulerProvider,
                                         long clientId) {
        this.model = model;
        this.basicProvidersInteractor = basicProvidersInteractor;
        this.securityMatrixProvider = securityMatrixProvider;
        this.schedulerProvider = schedulerProvider;
        this.clientId = clientId;
    }

    public MutableLiveData<List<IFlexible>> getExternalProviders() {
        return externalProviders;
    }

    public ObservableBoolean getIsRefreshingView() {
        return isRefreshingView;
    }

    public ObservableBoolean getHasNoProviders() {
        return hasNoProviders;
    }

    public BaseModel getModel() {
        return model;
    }

    public DownloadBasicProvidersInteractor getBasicProvidersInteractor() {
        return basicProvidersInteractor;
    }

    public SecurityMatrixProvider getSecurityMatrixProvider() {
        return securityMatrixProvider;
    }

    public SchedulerProvider getSchedulerProvider() {
        return schedulerProvider;
    }

    public long getClientId() {
        return clientId;
    }

    /**
     * The first call creates the list LiveData and flags, and fills the list only if the database
     * already links providers to this client; it never downloads. Later calls return the same
     * instance untouched.
     */
    public LiveData<List<IFlexible>> getBasicProviders() {

        if (externalProviders == null) {

            externalProviders = new MutableLiveData<>();
            isRefreshingView = new ObservableBoolean();
            hasNoProviders = new ObservableBoolean();

            if (this.hasLocalProviders()) {

                // local data only, no download
                loadBasicProviders(false);

            } else {

                hasNoProviders.set(false);
            }
        }

        return externalProviders;
    }

    public LiveData<String> getErrorMessage() {

        if (errorMessage == null) {
            errorMessage = new MutableLiveData<>();
        }

        return errorMessage;
    }

    public LiveData<LocationModel> getLocationLiveData() {

        if (locationLiveData == null) {
            locationLiveData = new MutableLiveData<>();
        }

        return locationLiveData;
    }

    /**
     * A forced load only starts the download; the list changes later, when the download ends,
     * through loadLocalBasicProviders.
     */
    public void loadBasicProviders(boolean forceUpdate) {

        if (forceUpdate) {

            // load in background
            updateLocalCache();

        } else {
            loadLocalBasicProviders();
        }
    }

    /**
     * A null or empty result clears the list to null and raises hasNoProviders, so the view can
     * show its empty state instead of an empty list.
     */
    private void loadLocalBasicProviders() {

        final List<BasicProvider> providers = basicProvidersFromLocal();

        if (providers != null && !providers.isEmpty()) {

            // setValue requires the main thread; this runs from getBasicProviders or from the
            // observer on the main scheduler.
            this.externalProviders.setValue(fromBasicProvidersToFlexibles(providers));

            this.hasNoProviders.set(false);

        } else {

            this.externalProviders.setValue(null);

            this.hasNoProviders.set(true);
        }
    }

    /**
     * Unlike the details view, any failure here, including lack of connectivity, only reports the
     * exception message and leaves the current list as it was.
     */
    private void updateLocalCache() {
        basicProvidersInteractor.execute(this.clientId)
                .subscribeOn(schedulerProvider.getNetworkScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe(new SingleObserver<List<BasicProvider>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        isRefreshingView.set(true);
                    }

                    @Override
                    public void onSuccess(List<BasicProvider> basicProviders) {

                        isRefreshingView.set(false);
                        // The downloaded list is not used directly; the database is reread so the
                        // list reflects what was stored.
                        loadLocalBasicProviders();
                    }

                    @Override
                    public void onError(Throwable e) {

                        isRefreshingView.set(false);
                        // errorMessage exists only after getErrorMessage has been called.
                        errorMessage.postValue(e.getMessage());
                    }
                });
    }

    /**
     * Counts providers linked to this client through the join without loading them; returns false
     * when no query builder is available.
     */
    private boolean hasLocalProviders() {

        QueryBuilder<BasicProvider> builder = DBManager.getQueryBuilder(BasicProvider.class);

        if (builder != null) {

            builder.join(ClientToBasicProvider.class, ClientToBasicProviderDao.Properties.BasicProviderId)
                    .where(ClientToBasicProviderDao.Properties.ClientId.eq(this.clientId));

            long count = builder.count();

            return count > 0;
        }

        return false;
    }

    /**
     * Uses the same join as hasLocalProviders but loads the rows; returns null when no query
     * builder is available.
     */
    private List<BasicProvider> basicProvidersFromLocal() {

        QueryBuilder<BasicProvider> builder = DBManager.getQueryBuilder(BasicProvider.class);

        if (builder != null) {

            builder.join(ClientToBasicProvider.class, ClientToBasicProviderDao.Properties.BasicProviderId)
                    .where(ClientToBasicProviderDao.Properties.ClientId.eq(this.clientId));

            return builder.list();
        }

        return null;
    }

    /**
     * Groups providers by BasicProviderType and returns a section header
     * followed by the provider items for each group.
     */
    private List<IFlexible> fromBasicProvidersToFlexibles(List<BasicProvider> externalProviders) {

        final List<IFlexible> flexibleList = new ArrayList<>();

        // A HashMap, so the order of sections follows its iteration order, not the order of the
        // input list.
        final Map<BasicProviderType, List<BasicProvider>> groupedProviders = new HashMap<>();

        StreamSupport.stream(externalProviders).forEach(provider -> {

            BasicProviderType type = provider.getBasicProviderType();

            List<BasicProvider> providers;

            // The same list is put back under its type, so each provider ends up in exactly one
            // group and every provider of a type shares one list.
            if (groupedProviders.containsKey(type)) {
                providers = groupedProviders.get(type);

                if (providers == null) {

                    providers = new ArrayList<>();
                }

            } else {
                providers = new ArrayList<>();
            }

            providers.add(provider);

            groupedProviders.put(provider.getBasicProviderType(), providers);
        });

        // For each group a header with the type's description comes first, then that group's
        // items, so headers and items alternate by section.
        StreamSupport.stream(groupedProviders.entrySet())
                .forEach(e -> {

                    // add section header for each group
                    flexibleList.add(new FlexibleSectionHeader(e.getKey().getDescription()));

                    List<BasicProvider> list = e.getValue();

                    if (list != null) {

                        // convert each provider into a flexible item, passing ourselves as FlexibleEntity.Callbacks
                        flexibleList.addAll(
                                StreamSupport.stream(list)
                                        .map(prov -> BasicProvider.toUIModel(
                                                prov,
                                                model.load(ClientToBasicProvider.class, ClientToBasicProviderDao.Properties.ClientId.eq(this.clientId), ClientToBasicProviderDao.Properties.BasicProviderId.eq(prov.getId())),
                                                securityMatrixProvider.hasSecurityRight("GpsFeature"),
                                                DateTime.now()))
                                        .map(model -> new FlexibleExternalProvider(model, this))
                                        .collect(Collectors.toList()));
                    }
                });

        return flexibleList;
    }

    /**
     * The location key "externalProviderId" is the same one the details view uses; an unknown id
     * still posts a request, with a null address.
     */
    @Override
    public void onLocationPinClick(long id) {

        LocationModel model = new LocationModel(
                id,
                "externalProviderId",
                getAddress(id));

        // locationLiveData exists only after getLocationLiveData has been called.
        locationLiveData.postValue(model);
    }

    /**
     * Joins street, zip, city and state with commas, skipping empty parts, exactly as the details
     * view does; for example zip "123" and city "Town" alone give "123,Town,".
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
}
