/*
 * Backs the start-of-visit EVV option screen. The view offers photo, token, other and adjust
 * validation, and this model stores the chosen evidence for the schedule item through
 * EvvRepository: a start GPS event, a client photo, the client's or an adjusted address, or an
 * other-reason text. Button clicks become SingleLiveEvent emissions, and ObservableBoolean fields
 * set once from PartnerConfig flags tell the layout which options to show. The sync methods send
 * stored transactions through EvvTransactionInteractor on the network scheduler and report back on
 * the main scheduler; success and the failures accepted by onSyncError emit finishStartValidation,
 * and any other failure emits errorCallback.
 */
package com.cytetro.care2.viewmodels;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModel;

import com.cytetro.care2.App;
import com.cytetro.care2.base.SingleLiveEvent;
import com.cytetro.care2.domain.interfaces.SchedulerProvider;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.EvvAddress;
import com.cytetro.care2.domain.partner.EvvClientPhoto;
import com.cytetro.care2.domain.partner.EvvTransaction;
import com.cytetro.care2.domain.partner.GpsEvent;
import com.cytetro.care2.exceptions.NoConnectivityException;
import com.cytetro.care2.interactors.calls.EvvTransactionInteractor;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.models.EvvRepository;
import com.cytetro.care2.network.data.intermediate.EvvTransactionEnvelopeSerializable;
import com.google.gson.JsonSyntaxException;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class EvvOptionViewModel extends ViewModel {

    private final SingleLiveEvent<Void> photoValidationCallback;
    private final SingleLiveEvent<Void> tokenValidationCallback;
    private final SingleLiveEvent<Void> otherValidationCallback;
    private final SingleLiveEvent<Void> adjustValidationCallback;
    private final SingleLiveEvent<Long> finishStartValidation;
    private final SingleLiveEvent<String> errorCallback;
    private final SingleLiveEvent<Boolean> loadingCallback;

    /**
     * Set from the EVV_PHOTO_CONFIRMATION flag at construction.
     */
    private final ObservableBoolean isPhotoValidationAvailable;
    /**
     * Always starts false; nothing in this class sets it true.
     */
    private final ObservableBoolean isTokenValidationAvailable;
    /**
     * Inverted flag: the other option is offered only when EVV_MANUAL_CONFIRMATION is false.
     */
    private final ObservableBoolean isOtherValidationAvailable;

    private final EvvRepository repository;
    private final EvvTransactionInteractor transactionInteractor;
    private final SchedulerProvider schedulerProvider;

    private final long scheduleItemId;
    private final long clientId;


    public EvvOptionViewModel(long scheduleItemId, long clientId, EvvRepository repository, EvvTransactionInteractor transactionInteractor, SchedulerProvider schedulerProvider) {
        this.scheduleItemId = scheduleItemId;
        this.clientId = clientId;
        this.repository = repository;
        this.transactionInteractor = transactionInteractor;
        this.schedulerProvider = schedulerProvider;
        photoValidationCallback = new SingleLiveEvent<>();
        tokenValidationCallback = new SingleLiveEvent<>();
        otherValidationCallback = new SingleLiveEvent<>();
        adjustValidationCallback = new SingleLiveEvent<>();
        finishStartValidation = new SingleLiveEvent<>();
        errorCallback = new SingleLiveEvent<>();
        loadingCallback = new SingleLiveEvent<>();

        isPhotoValidationAvailable = new ObservableBoolean(PartnerConfig.EVV_PHOTO_CONFIRMATION.getBoolean());
        isTokenValidationAvailable = new ObservableBoolean(false);
        isOtherValidationAvailable = new ObservableBoolean(!PartnerConfig.EVV_MANUAL_CONFIRMATION.getBoolean());
    }


    public long getScheduleItemId() {
        return scheduleItemId;
    }

    public long getClientId() {
        return clientId;
    }

    public SingleLiveEvent<Void> getPhotoValidationCallback() {
        return photoValidationCallback;
    }

    public SingleLiveEvent<Void> getTokenValidationCallback() {
        return tokenValidationCallback;
    }

    public SingleLiveEvent<Void> getOtherValidationCallback() {
        return otherValidationCallback;
    }

    public SingleLiveEvent<Void> getAdjustValidationCallback() {
        return adjustValidationCallback;
    }

    public SingleLiveEvent<Long> getFinishStartValidation() {
        return finishStartValidation;
    }

    public SingleLiveEvent<String> getErrorCallback() {
        return errorCallback;
    }

    public SingleLiveEvent<Boolean> getLoadingCallback() {
        return loadingCallback;
    }

    public ObservableBoolean getIsPhotoValidationAvailable() {
        return isPhotoValidationAvailable;
    }

    public ObservableBoolean getIsTokenValidationAvailable() {
        return isTokenValidationAvailable;
    }

    public ObservableBoolean getIsOtherValidationAvailable() {
        return isOtherValidationAvailable;
    }

    public void imageValidationClick() {
        photoValidationCallback.call();
    }

    public void tokenValidationClick() {
        tokenValidationCallback.call();
    }

    public void otherValidationClick() {
        otherValidationCallback.call();
    }

    public void adjustValidationClick() {
        adjustValidationCallback.call();
    }

    /**
     * Takes the id as an argument rather than using the scheduleItemId field, so it can check any
     * schedule item.
     */
    public boolean transactionStarted(long scheduleItemId) {
        return repository.transactionStarted(scheduleItemId);
    }

    public boolean transactionStartedByList(long scheduleItemId) {
        return repository.transactionStartedList(scheduleItemId);
    }

    /**
     * Inserts a GPS event stamped with the current UTC time and stores its id as the transaction's
     * startEventId. Unlike the adjusted variant it leaves isSyncDisconnect and versions unchanged.
     */
    public void locationValidated(double latitude, double longitude, Long locationType) {
        EvvTransaction transaction = repository.findTransactionBy(scheduleItemId);
        GpsEvent gpsEvent = new GpsEvent();
        gpsEvent.setLatitude(latitude);
        gpsEvent.setLongitude(longitude);
        gpsEvent.setTimeStamp(DateTime.now(DateTimeZone.UTC));
        gpsEvent.setLocationTypeId(locationType);
        transaction.setStartEventId(repository.insert(gpsEvent));
        repository.update(transaction);

    }

    //adjusted Method
    public void locationValidatedAdjustedData(double latitude, double longitude, Long locationType, DateTime dateTime, int position, String reason) {
        // Uses findTransactionByPos, while the confirmation model's end-event methods use
        // findTransactionEVVByPos.
        EvvTransaction transaction = repository.findTransactionByPos(scheduleItemId, position);

        GpsEvent gpsEvent = new GpsEvent();
        gpsEvent.setLatitude(latitude);
        gpsEvent.setLongitude(longitude);
        gpsEvent.setTimeStamp(dateTime);
        gpsEvent.setLocationTypeId(locationType);
        gpsEvent.setReasonCode(reason);

        transaction.setStartEventId(repository.insert(gpsEvent));
        transaction.setIsSyncDisconnect(0);
        // Position 0 maps to version 1 and every other position to 2; for example position 3 still
        // gets version 2.
        if (position == 0) {
            transaction.setVersions(1);
        } else {
            transaction.setVersions(2);
        }
        repository.update(transaction);

    }

    /**
     * The photo is stamped in UTC; the repository receives both ids to link it to the visit and
     * client.
     */
    public void clientPhotoValidated(String clientPhotoBase64) {
        EvvClientPhoto evvClientPhoto = new EvvClientPhoto();
        evvClientPhoto.setClientPhoto(clientPhotoBase64);
        evvClientPhoto.setTimeStamp(DateTime.now(DateTimeZone.UTC));
        repository.persistClientPhoto(evvClientPhoto, scheduleItemId, clientId);
    }

    public void addressValidated() {
        // The loaded client is dereferenced without a null check, so a Client row must exist for
        // clientId.
        Client client = DBManager.load(Client.class, clientId);
        EvvAddress evvAddress = new EvvAddress();
        evvAddress.setAddressLine1(client.getAddress1());
        evvAddress.setAddressLine2(client.getAddress2());
        evvAddress.setCity(client.getCity());
        evvAddress.setState(client.getStateAbbreviation());
        evvAddress.setZipCode(client.getZipCode());
        // plannerId is an int, so scheduleItemId keeps its value only within int range.
        evvAddress.setPlannerId((int) scheduleItemId);
        repository.persistEvvAddress(evvAddress, scheduleItemId, clientId);
    }

    public void addressValidatedAdjustedData(EvvAddress adjustedAddress) {
        repository.persistAdjustedEvvAddress(adjustedAddress, scheduleItemId, clientId);
    }

    public void otherReasonValidated(String reason) {
        repository.persistOtherReason(reason, scheduleItemId, clientId);
    }

    /**
     * On success the view is told the start validation finished; failures are routed through
     * onSyncError.
     */
    public void syncEvvTransaction() {
        EvvTransaction evvTransaction = repository.findTransactionBy(scheduleItemId);
        transactionInteractor.execute(evvTransaction)
                .subscribeOn(schedulerProvider.getNetworkScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe(new SingleObserver<EvvTransaction>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loadingCallback.setValue(true);
                    }

                    @Override
                    public void onSuccess(EvvTransaction evvTransaction) {
                        loadingCallback.setValue(false);
                        finishStartValidation.setValue(scheduleItemId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onSyncError(e);
                    }
                });
    }

    /**
     * Builds the envelope synchronously on the caller's thread for the given position; no
     * scheduler is involved.
     */
    public EvvTransactionEnvelopeSerializable syncEvvTransactionRecords(int position) {
        EvvTransaction transaction = repository.findTransactionByPos(scheduleItemId, position);
        return transactionInteractor.executeRecords(transaction);
    }

    /**
     * Shares onSyncError with syncEvvTransaction, so offline or unparseable failures here also
     * finish the start validation.
     */
    public void syncEvvTransactionAdjustedEvv(List<EvvTransactionEnvelopeSerializable> evvTransactionEnvelopeSerializables) {
        transactionInteractor.executeAdjustedRecords(evvTransactionEnvelopeSerializables)
                .subscribeOn(schedulerProvider.getNetworkScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe(new SingleObserver<EvvTransaction>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loadingCallback.setValue(true);
                    }

                    @Override
                    public void onSuccess(EvvTransaction evvTransaction) {
                        loadingCallback.setValue(false);
                        finishStartValidation.setValue(scheduleItemId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onSyncError(e);
                    }
                });
    }

    /**
     * Shared error path for both syncs: it clears the spinner, then either finishes the start
     * validation or shows the exception message.
     */
    private void onSyncError(Throwable e) {
        loadingCallback.setValue(false);

        // offline or unparseable responses still finish the validation
        if (e instanceof JsonSyntaxException || e instanceof NoConnectivityException
                || !App.isConnected()) {
            finishStartValidation.setValue(scheduleItemId);
        } else {

            // Any other failure keeps the view on the options and shows the exception message.
            errorCallback.setValue(e.getMessage());
        }
    }

}
