/*
 * Serves one client's contact list to the UI as rows grouped by contact type, read from the local
 * greenDAO store and optionally refreshed from the network first. getContacts creates the
 * observable state lazily and loads once. loadContactList either rebuilds the rows from the local
 * query or, when a refresh is asked for while connected, starts updateLocalCache, whose success
 * path calls loadContactList(false) again. fromLocal feeds mapContactsToFlexible, which adds a
 * header whenever the contact type changes. Pin taps on a row come back through
 * onLocationPinClick, which builds a comma-joined address and posts it on locationLiveData.
 */
package com.cytetro.care2.viewmodels;

import android.content.Context;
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
import com.cytetro.care2.domain.partner.Contact;
import com.cytetro.care2.domain.partner.dao.ContactDao;
import com.cytetro.care2.interactors.calls.DownloadContactsInteractor;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.util.CompareUtils;
import com.cytetro.care2.view.adapter.data.FlexibleContact;
import com.cytetro.care2.view.adapter.data.FlexibleEntity;
import com.cytetro.care2.view.adapter.data.FlexibleSectionHeader;

import eu.davidea.flexibleadapter.items.IFlexible;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ContactListViewModel extends ViewModel
        implements FlexibleEntity.Callbacks {
    private final long clientId;
    private final BaseModel baseModel;
    private final DownloadContactsInteractor downloadContactsInteractor;
    private final SecurityMatrixProvider securityMatrixProvider;
    private final SchedulerProvider schedulerProvider;
    /**
     * This field and the observable fields below stay null until the first getContacts call
     * creates them, and every method that sets them relies on that call having happened.
     */
    private MutableLiveData<List<IFlexible>> liveData;
    private Context context;
    private ObservableBoolean isRefreshingView;
    private ObservableBoolean hasNoContacts;
    private ObservableBoolean isAbleToAddContacts;
    private MutableLiveData<String> errorMessage;
    private MutableLiveData<LocationModel> locationLiveData;

    public ContactListViewModel(long clientId, BaseModel baseModel,
                                DownloadContactsInteractor downloadContactsInteractor,
                                SecurityMatrixProvider securityMatrixProvider,
                                SchedulerProvider schedulerProvider) {
        this.clientId = clientId;
        this.baseModel = baseModel;
        this.downloadContactsInteractor = downloadContactsInteractor;
        this.securityMatrixProvider = securityMatrixProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public long getClientId() {
        return clientId;
    }

    public ObservableBoolean getIsRefreshingView() {
        return isRefreshingView;
    }

    public ObservableBoolean getHasNoContacts() {
        return hasNoContacts;
    }

    public ObservableBoolean getIsAbleToAddContacts() {
        return isAbleToAddContacts;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public MutableLiveData<LocationModel> getLocationLiveData() {
        return locationLiveData;
    }

    /**
     * The context is passed to every FlexibleContact built in mapContactsToFlexible, so rows built
     * before this call receive null.
     */
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Only the first call builds the state and loads rows; later calls return the same live data
     * without reloading.
     */
    public LiveData<List<IFlexible>> getContacts() {
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            isRefreshingView = new ObservableBoolean();
            hasNoContacts = new ObservableBoolean();
            isAbleToAddContacts = new ObservableBoolean();
            errorMessage = new MutableLiveData<>();
            locationLiveData = new MutableLiveData<>();

            if (hasContacts())
                hasNoContacts.set(false);
            else
                hasNoContacts.set(true);

            // The first load here is always local; a network refresh happens only through
            // loadContactList(true).
            loadContactList(false);
            isAbleToAddContacts.set(securityMatrixProvider.hasSecurityRight("ClientUpdateContactsFamily"));
        }
        return liveData;
    }

    /**
     * Precondition: getContacts has run, because this method writes liveData and the observables
     * that getContacts creates. With shouldDoRefresh true but no connection, the else branch
     * reloads from the local store instead.
     */
    public void loadContactList(boolean shouldDoRefresh) {
        if (shouldDoRefresh && App.isConnected()) updateLocalCache();
        else {
            isRefreshingView.set(true);
            List<IFlexible> contacts = fromLocal();
            // fromLocal returns null rather than an empty list when nothing matches, so both cases
            // set the empty state.
            if (contacts != null && !contacts.isEmpty()) hasNoContacts.set(false);
            else hasNoContacts.set(true);
            liveData.setValue(contacts);
            isRefreshingView.set(false);
        }
    }

    /**
     * Counts this client's contacts that are not deleted; a missing query builder counts as none.
     */
    private boolean hasContacts() {
        QueryBuilder<Contact> queryBuilder = baseModel.getQueryBuilder(Contact.class);
        if (queryBuilder == null) return false;

        return queryBuilder.where(ContactDao.Properties.ClientId.eq(clientId),
                ContactDao.Properties.IsDeleted.eq(false))
                .orderAsc(ContactDao.Properties.ContactTypeName, ContactDao.Properties.Name)
                .count() > 0;
    }

    private List<IFlexible> fromLocal() {
        QueryBuilder<Contact> queryBuilder = baseModel.getQueryBuilder(Contact.class);
        if (queryBuilder == null) return null;

        // Ordering by contact type and then by name keeps contacts of the same type next to each
        // other, and the header grouping in mapContactsToFlexible depends on that.
        List<Contact> contacts = queryBuilder
                .where(ContactDao.Properties.ClientId.eq(clientId),
                        ContactDao.Properties.IsDeleted.eq(false))
                .orderAsc(ContactDao.Properties.ContactTypeName, ContactDao.Properties.Name)
                .list();

        // Empty results map to null, so mapContactsToFlexible is never given an empty list.
        return (contacts == null || contacts.isEmpty()) ? null : mapContactsToFlexible(contacts);
    }

    /**
     * The refresh indicator is raised on subscribe and lowered on either outcome; an error shows
     * up as the exception message on errorMessage.
     */
    private void updateLocalCache() {
        downloadContactsInteractor
                .execute(clientId)
                .subscribeOn(schedulerProvider.getNetworkScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe(new SingleObserver<List<Contact>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        isRefreshingView.set(true);
                    }

                    @Override
                    public void onSuccess(List<Contact> contacts) {
                        isRefreshingView.set(false);
                        loadContactList(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isRefreshingView.set(false);
                        errorMessage.setValue(e.getMessage());
                    }
                });
    }

    /**
     * Precondition: contacts is non-empty, because the first element is read without a check.
     * Example: types A, A, B give header A, contact, contact, header B, contact.
     */
    private List<IFlexible> mapContactsToFlexible(List<Contact> contacts) {
        List<IFlexible> result = new ArrayList<>();
        Contact contact = contacts.get(0);

        String contactTypeName = contact.getContactTypeName();
        result.add(new FlexibleSectionHeader(contactTypeName));
        // The GpsFeature right is queried once per contact, and the result goes into that row's UI
        // model.
        result.add(new FlexibleContact(Contact.toUIModel(contact, securityMatrixProvider.hasSecurityRight("GpsFeature")), this, context));

        for (int i = 1; i < contacts.size(); i++) {
            contact = contacts.get(i);
            if (!CompareUtils.equals(contact.getContactTypeName(), contactTypeName)) {
                contactTypeName = contact.getContactTypeName();
                result.add(new FlexibleSectionHeader(contactTypeName));
            }
            result.add(new FlexibleContact(Contact.toUIModel(contact, securityMatrixProvider.hasSecurityRight("GpsFeature")), this, context));
        }

        return result;
    }

    @Override
    public void onLocationPinClick(long contactId) {
        // When the contact is not found, the address passed on is null.
        LocationModel locationModel = new LocationModel(contactId, "contactId", getAddress(contactId));
        locationLiveData.setValue(locationModel);
    }

    /**
     * Joins the non-empty parts in the order address1, address2, zip, city, state, with a comma
     * after each part except state. Example: parts A1, Z, C, S with address2 empty give
     * "A1,Z,C,S"; if state is also empty the result is "A1,Z,C,". When every part is empty the
     * result is an empty string, and an unknown contact id gives null.
     */
    private String getAddress(long contactId) {
        Contact contact = DBManager.load(Contact.class, contactId);
        if (contact == null) return null;

        StringBuilder stringBuilder = new StringBuilder();
        String addressLine1 = contact.getAddress1();
        String addressLine2 = contact.getAddress2();
        String zipCode = contact.getZipCode();
        String city = contact.getCity();
        String state = contact.getStateAbbreviation();

        if (!TextUtils.isEmpty(addressLine1)) {
            stringBuilder.append(addressLine1);
            stringBuilder.append(",");
        }

        if (!TextUtils.isEmpty(addressLine2)) {
            stringBuilder.append(addressLine2);
            stringBuilder.append(",");
        }

        if (!TextUtils.isEmpty(zipCode)) {
            stringBuilder.append(zipCode);
            stringBuilder.append(",");
        }

        if (!TextUtils.isEmpty(city)) {
            stringBuilder.append(city);
            stringBuilder.append(",");
        }

        if (!TextUtils.isEmpty(state)) stringBuilder.append(state);

        return stringBuilder.toString();
    }
}
