/*
 * Backs a contact detail screen for one contact of one client. The view reads state through lazily
 * created getters: LiveData for the contact's UI model, SingleLiveEvent objects for one-off
 * navigation, dialog and error signals, and an ObservableBoolean refresh flag. User actions reload
 * the Contact from the local BaseModel by contactId and then fire an event; deleting calls the
 * remote service and, on success or when offline, flags the contact deleted locally. Event fields
 * exist only after their getters have run, so the view must call those getters before it triggers
 * any action.
 */
package com.cytetro.care2.viewmodels;

import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cytetro.care2.App;
import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.base.SingleLiveEvent;
import com.cytetro.care2.domain.interfaces.LocationModel;
import com.cytetro.care2.domain.interfaces.SchedulerProvider;
import com.cytetro.care2.domain.interfaces.SecurityMatrixProvider;
import com.cytetro.care2.domain.partner.Contact;
import com.cytetro.care2.exceptions.NoConnectivityException;
import com.cytetro.care2.interactors.calls.DownloadContactsInteractor;
import com.cytetro.care2.network.service.RxCareService;
import com.cytetro.care2.util.event.ContactDeletedEvent;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContactDetailsViewModel extends ViewModel {

    private final SecurityMatrixProvider securityMatrixProvider;
    private final BaseModel model;
    /**
     * Local key passed to model.load; the server call uses contact.getEntityId() and clientId
     * instead.
     */
    private final long contactId;
    private final long clientId;
    private SingleLiveEvent<Boolean> canAddEditDeleteContact;
    private final SchedulerProvider schedulerProvider;
    private final DownloadContactsInteractor downloadContactsInteractor;
    private final RxCareService careService;
    private final String token;
    private SingleLiveEvent<Void> showDeleteContactDialog;
    private SingleLiveEvent<Contact> navigateToEditContact;
    private SingleLiveEvent<Void> navigateToContactList;
    private SingleLiveEvent<LocationModel> navigateToLocation;
    private ObservableBoolean isRefreshingView;
    private SingleLiveEvent<String> errorMessage;
    private MutableLiveData<Contact.UIModel> liveData;

    public ContactDetailsViewModel(long contactId, long clientId, BaseModel model, DownloadContactsInteractor downloadContactsInteractor, SecurityMatrixProvider securityMatrixProvider, SchedulerProvider schedulerProvider, RxCareService careService, String token) {
        this.contactId = contactId;
        this.clientId = clientId;
        this.model = model;
        this.downloadContactsInteractor = downloadContactsInteractor;
        this.securityMatrixProvider = securityMatrixProvider;
        this.schedulerProvider = schedulerProvider;
        this.careService = careService;
        this.token = token;
    }

    public SingleLiveEvent<Boolean> getCanAddEditDeleteContact() {
        // Computed once, from the ClientUpdateContactsFamily right, when first requested; later
        // calls return the same event and do not recheck the right.
        if (canAddEditDeleteContact == null) {
            canAddEditDeleteContact = new SingleLiveEvent<>();
            canAddEditDeleteContact.setValue(securityMatrixProvider.hasSecurityRight("ClientUpdateContactsFamily"));
        }
        return canAddEditDeleteContact;
    }

    public SingleLiveEvent<Void> getShowDeleteContactDialog() {
        if (showDeleteContactDialog == null) {
            showDeleteContactDialog = new SingleLiveEvent<>();
        }
        return showDeleteContactDialog;
    }

    public SingleLiveEvent<Contact> getNavigateToEditContact() {
        if (navigateToEditContact == null) {
            navigateToEditContact = new SingleLiveEvent<>();
        }
        return navigateToEditContact;
    }

    public SingleLiveEvent<Void> getNavigateToContactList() {
        if (navigateToContactList == null) {
            navigateToContactList = new SingleLiveEvent<>();
        }
        return navigateToContactList;
    }

    public SingleLiveEvent<LocationModel> getNavigateToLocation() {
        if (navigateToLocation == null) {
            navigateToLocation = new SingleLiveEvent<>();
        }
        return navigateToLocation;
    }

    public ObservableBoolean getIsRefreshingView() {
        if (isRefreshingView == null) {
            isRefreshingView = new ObservableBoolean();
        }
        return isRefreshingView;
    }

    public SingleLiveEvent<String> getErrorMessage() {
        if (errorMessage == null) {
            errorMessage = new SingleLiveEvent<>();
        }
        return errorMessage;
    }

    public LiveData<Contact.UIModel> getLiveData() {
        // The first call creates the LiveData and fills it from the local database;
        // loadLocalContactDetails writes into liveData, so it can only run after this getter.
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            loadLocalContactDetails();
        }
        return liveData;
    }

    public void onLocationClick() {
        // Reloads from the model on each click so the location reflects the stored contact; if the
        // contact is gone nothing happens. navigateToLocation must already exist through
        // getNavigateToLocation.
        Contact contact = model.load(Contact.class, contactId);
        if (contact != null) {
            // The literal "contactId" goes in as the second argument, alongside the server entity
            // id and the joined address string.
            LocationModel locationModel = new LocationModel(contact.getEntityId(), "contactId", getContactAddress(contact));
            navigateToLocation.setValue(locationModel);
        }
    }

    public void editContactClick() {
        Contact contact = model.load(Contact.class, contactId);
        if (contact != null) {
            navigateToEditContact.setValue(contact);
        }
    }

    public void deleteContactClick() {
        // Only asks the view to show a confirmation; the actual removal is deleteContact, called
        // separately.
        showDeleteContactDialog.call();
    }

    public void deleteContact() {
        Contact contact = model.load(Contact.class, contactId);
        // nothing to delete if the contact can no longer be found
        if (contact == null) {
            return;
        }
        // The request runs on the network scheduler and its results are delivered on the main
        // scheduler before anything is written with setValue.
        careService.deleteContact(token, clientId, contact.getEntityId())
                .subscribeOn(schedulerProvider.getNetworkScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        // The local row is kept but flagged deleted, and the flag is persisted
                        // before navigating back to the list.
                        contact.setIsDeleted(true);
                        model.update(contact);
                        navigateToContactList.call();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Offline failures, either a NoConnectivityException or App.isConnected()
                        // returning false, are handled as a deletion: a ContactDeletedEvent is
                        // posted on the default EventBus and the contact is flagged locally just
                        // as on success. Any other error leaves the contact untouched and shows
                        // the message.
                        if (e instanceof NoConnectivityException || !App.isConnected()) {
                            EventBus.getDefault().post(new ContactDeletedEvent());
                            contact.setIsDeleted(true);
                            model.update(contact);
                            navigateToContactList.call();
                        } else {
                            errorMessage.setValue(e.getMessage());
                        }
                    }
                });
    }

    /**
     * With refreshView false only the local record is reread; with true the client's contacts are
     * downloaded first and the local record is reread on success. isRefreshingView is raised on
     * subscribe and lowered on both outcomes.
     */
    public void loadContactDetails(boolean refreshView) {
        if (refreshView) {
            downloadContactsInteractor.execute(clientId)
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
                            // The downloaded list is not read here; the screen updates from the
                            // model's stored copy of this contact.
                            loadLocalContactDetails();
                        }

                        @Override
                        public void onError(Throwable e) {
                            isRefreshingView.set(false);
                            errorMessage.setValue(e.getMessage());
                        }
                    });
        } else {
            loadLocalContactDetails();
        }
    }

    private void loadLocalContactDetails() {
        Contact contact = model.load(Contact.class, contactId);
        if (contact != null) {
            // The UI model is told whether the GpsFeature right is held; when the contact is
            // missing, liveData keeps whatever value it had.
            final Contact.UIModel uiModel = Contact.toUIModel(contact, securityMatrixProvider.hasSecurityRight("GpsFeature"));
            liveData.setValue(uiModel);
        }
    }

    /**
     * Joins the non-empty parts with commas in the order address1, address2, zip, city, state;
     * e.g. "1 Main St", empty, "12345", "Springfield", "IL" gives "1 Main
     * St,12345,Springfield,IL". All parts empty give an empty string, and a null contact gives
     * null.
     */
    private String getContactAddress(Contact contact) {
        if (contact == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();

        String address1 = contact.getAddress1();
        String address2 = contact.getAddress2();
        String zipCode = contact.getZipCode();
        String city = contact.getCity();
        String state = contact.getStateAbbreviation();

        if (!TextUtils.isEmpty(address1)) {
            builder.append(address1);
            builder.append(",");
        }
        if (!TextUtils.isEmpty(address2)) {
            builder.append(address2);
            builder.append(",");
        }
        if (!TextUtils.isEmpty(zipCode)) {
            builder.append(zipCode);
            builder.append(",");
        }
        if (!TextUtils.isEmpty(city)) {
            builder.append(city);
            builder.append(",");
        }
        if (!TextUtils.isEmpty(state)) {
            builder.append(state);
        }
        return builder.toString();
    }
}
