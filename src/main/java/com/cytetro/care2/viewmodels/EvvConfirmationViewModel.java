/*
 * Backs the end-of-visit EVV confirmation screen. It records end GPS events and employee and
 * client signatures on a schedule item's EVV transaction through EvvRepository, then sends
 * transactions through EvvTransactionInteractor. Clicks and sync outcomes reach the view as
 * SingleLiveEvent emissions (signature, adjust, loading, finish and error events), so the view
 * observes them instead of being called back. The sync methods re-read the transaction from the
 * repository, so edits made by the validate methods must be persisted first to be sent. Sync work
 * subscribes on the network scheduler and delivers on the main scheduler, where LiveData setValue
 * is allowed.
 */
package com.cytetro.care2.viewmodels;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cytetro.care2.App;
import com.cytetro.care2.base.SingleLiveEvent;
import com.cytetro.care2.domain.interfaces.BaseSignature;
import com.cytetro.care2.domain.interfaces.SchedulerProvider;
import com.cytetro.care2.domain.partner.EvvClientVerificationPayload;
import com.cytetro.care2.domain.partner.EvvSignature;
import com.cytetro.care2.domain.partner.EvvTransaction;
import com.cytetro.care2.domain.partner.GpsEvent;
import com.cytetro.care2.exceptions.NoConnectivityException;
import com.cytetro.care2.interactors.calls.EvvTransactionInteractor;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.models.EvvRepository;
import com.cytetro.care2.network.data.intermediate.EvvTransactionEnvelopeSerializable;
import com.cytetro.care2.util.NegativeIdGenerator;
import com.cytetro.care2.viewmodels.models.EvvConfirmationModel;
import com.google.gson.JsonSyntaxException;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import java9.util.Optional;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class EvvConfirmationViewModel extends ViewModel {

    /**
     * Key for every repository lookup in this class, and the value emitted by the signature and
     * finish events.
     */
    private final long scheduleItemId;
    private final long clientId;
    private final SingleLiveEvent<Long> employeeSignatureCallback;
    private final SingleLiveEvent<Long> clientSignatureCallback;
    private final SingleLiveEvent<Long> finishEndValidation;
    private final SingleLiveEvent<String> errorCallback;
    private final SingleLiveEvent<Boolean> loadingCallback;

    /**
     * Starts as an empty MutableLiveData and can be replaced by setEvvUIState; observers attached
     * before a replacement keep watching the old instance.
     */
    private LiveData<EvvConfirmationModel> evvUIState;
    /**
     * Read from the EVV_SIGNATURE_CONFIRMATION partner flag once, at construction, so later flag
     * changes are not reflected here.
     */
    public ObservableBoolean isClientSignatureNeeded;

    private final SingleLiveEvent<Void> adjustValidationCallback;
    private final EvvRepository repository;
    private final EvvTransactionInteractor transactionInteractor;
    private final SchedulerProvider schedulerProvider;
    private SingleLiveEvent<Optional<BaseSignature>> finishSigningCallback;


    /**
     * Every event starts empty, so observers receive nothing until a click or a sync result emits.
     */
    public EvvConfirmationViewModel(long scheduleItemId, long clientId, EvvRepository repository, EvvTransactionInteractor transactionInteractor, SchedulerProvider schedulerProvider) {
        this.scheduleItemId = scheduleItemId;
        this.clientId = clientId;
        this.repository = repository;
        this.transactionInteractor = transactionInteractor;
        this.schedulerProvider = schedulerProvider;

        employeeSignatureCallback = new SingleLiveEvent<>();
        clientSignatureCallback = new SingleLiveEvent<>();
        finishEndValidation = new SingleLiveEvent<>();
        errorCallback = new SingleLiveEvent<>();
        evvUIState = new MutableLiveData<>();
        loadingCallback = new SingleLiveEvent<>();
        isClientSignatureNeeded = new ObservableBoolean(PartnerConfig.EVV_SIGNATURE_CONFIRMATION.getBoolean());
        adjustValidationCallback = new SingleLiveEvent<>();
        finishSigningCallback = new SingleLiveEvent<>();

    }

    public long getScheduleItemId() {
        return scheduleItemId;
    }

    public long getClientId() {
        return clientId;
    }

    public SingleLiveEvent<Long> getEmployeeSignatureCallback() {
        return employeeSignatureCallback;
    }

    public SingleLiveEvent<Long> getClientSignatureCallback() {
        return clientSignatureCallback;
    }

    public LiveData<EvvConfirmationModel> getEvvUIState() {
        return evvUIState;
    }

    public SingleLiveEvent<Long> getFinishEndValidation() {
        return finishEndValidation;
    }

    public SingleLiveEvent<String> getErrorCallback() {
        return errorCallback;
    }

    public SingleLiveEvent<Boolean> getLoadingCallback() {
        return loadingCallback;
    }

    public ObservableBoolean getIsClientSignatureNeeded() {
        return isClientSignatureNeeded;
    }

    public SingleLiveEvent<Void> getAdjustValidationCallback() {
        return adjustValidationCallback;
    }

    /**
     * Emits the schedule item id so the observer knows which visit to collect a signature for;
     * SingleLiveEvent delivers it once.
     */
    public void onEmployeeSignatureClick() {
        employeeSignatureCallback.setValue(scheduleItemId);
    }

    public void onClientSignatureClick() {
        clientSignatureCallback.setValue(scheduleItemId);
    }

    public void setEvvUIState(LiveData<EvvConfirmationModel> evvUIState) {
        this.evvUIState = evvUIState;
    }

    /**
     * Looks up the single transaction for the schedule item; getTransactionFromList instead picks
     * one by position.
     */
    public EvvTransaction getTransaction() {
        return repository.findTransactionBy(scheduleItemId);
    }

    public EvvTransaction getTransactionFromList(int position) {
        return repository.findTransactionByPos(scheduleItemId, position);
    }

    /**
     * Sends the stored transaction and tells the view to finish on success or on the offline and
     * parse failures below.
     */
    private void syncEvvTransaction() {
        EvvTransaction evvTransaction = repository.findTransactionBy(scheduleItemId);
        transactionInteractor.execute(evvTransaction)
                .subscribeOn(schedulerProvider.getNetworkScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe(new SingleObserver<EvvTransaction>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Raised when the subscription starts, before the request runs, so the
                        // spinner covers the whole call.
                        loadingCallback.setValue(true);
                    }

                    @Override
                    public void onSuccess(EvvTransaction evvTransaction) {
                        loadingCallback.setValue(false);
                        finishEndValidation.setValue(scheduleItemId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Cleared first so the spinner stops on both error branches.
                        loadingCallback.setValue(false);
                        // offline or unparseable responses still finish the validation
                        if (e instanceof JsonSyntaxException || e instanceof NoConnectivityException
                                || !App.isConnected()) {
                            // Same emission as on success, so for the view these failures end the
                            // validation exactly like a completed send.
                            finishEndValidation.setValue(scheduleItemId);
                        } else {

                            // Any other failure keeps the user on the screen and passes the
                            // exception message to the view.
                            errorCallback.setValue(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends the same request as syncEvvTransaction but only toggles loadingCallback; neither
     * outcome emits finishEndValidation or errorCallback.
     */
    public void syncEvvSignatureTransaction() {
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

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingCallback.setValue(false);
                    }
                });
    }

    public void adjustValidationClick() {
        adjustValidationCallback.call();

    }

    /**
     * Creates a new end GPS event stamped with the current UTC time, keeps the reason code of any
     * previous end event, and stores the inserted id as endEventId. It resets isSyncDisconnect to
     * 0 and copies the start event and manual address ids from startEventRows: with rows [A, B] or
     * [A, B, C] it uses B, with [A] it uses A. An empty row list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    public void locationValidatedEndEvv(double latitude, double longitude, Long locationType, int position) {
        EvvTransaction transaction = repository.findTransactionEVVByPos(scheduleItemId, position);
        GpsEvent endEvent = transaction.getEndEvent();
        GpsEvent gpsEvent = new GpsEvent();
        gpsEvent.setLatitude(latitude);
        gpsEvent.setLongitude(longitude);
        gpsEvent.setTimeStamp(DateTime.now(DateTimeZone.UTC));
        gpsEvent.setLocationTypeId(locationType);
        if (endEvent != null)
            gpsEvent.setReasonCode(endEvent.getReasonCode());
        transaction.setEndEventId(repository.insert(gpsEvent));
        transaction.setIsSyncDisconnect(0);
        // Index 1 is used whenever there are two or more rows, not the last row.
        if (repository.startEventRows(scheduleItemId).size() > 1) {
            transaction.setStartEventId(repository.startEventRows(scheduleItemId).get(1).getStartEventId());
            transaction.setManualAddressId(repository.startEventRows(scheduleItemId).get(1).getManualAddressId());
        } else {
            transaction.setStartEventId(repository.startEventRows(scheduleItemId).get(0).getStartEventId());
            transaction.setManualAddressId(repository.startEventRows(scheduleItemId).get(0).getManualAddressId());
        }
        repository.update(transaction);

    }

    //adjusted Method
    public void locationValidatedEndEvvWithReason(double latitude, double longitude, DateTime dateTime, Long locationType, int position, String reason) {
        // Same steps as locationValidatedEndEvv, but the timestamp and reason code come from the
        // caller instead of now and the previous end event.
        EvvTransaction transaction = repository.findTransactionEVVByPos(scheduleItemId, position);
        GpsEvent gpsEvent = new GpsEvent();
        gpsEvent.setLatitude(latitude);
        gpsEvent.setLongitude(longitude);
        gpsEvent.setTimeStamp(dateTime);
        gpsEvent.setLocationTypeId(locationType);
        gpsEvent.setReasonCode(reason);


        transaction.setEndEventId(repository.insert(gpsEvent));
        transaction.setIsSyncDisconnect(0);

        if (repository.startEventRows(scheduleItemId).size() > 1) {
            transaction.setStartEventId(repository.startEventRows(scheduleItemId).get(1).getStartEventId());
            transaction.setManualAddressId(repository.startEventRows(scheduleItemId).get(1).getManualAddressId());
        } else {
            transaction.setStartEventId(repository.startEventRows(scheduleItemId).get(0).getStartEventId());
            transaction.setManualAddressId(repository.startEventRows(scheduleItemId).get(0).getManualAddressId());
        }
        repository.update(transaction);

    }

    //adjusted sign
    public void AdjustedemployeeSignatureValidate(String base64Signature, String printName, int position) {
        // Reuses the transaction's employee signature id, or takes a new one from
        // NegativeIdGenerator when none is set. The signature row for that id is loaded, given the
        // image and a UTC timestamp, and saved with insertOrReplace; then the id is linked on the
        // transaction.
        EvvTransaction evvTransaction = repository.findTransactionEVVByPos(scheduleItemId, position);
        long employeeSignatureId;
        if (evvTransaction.getEmployeeSignatureId() != null) {
            employeeSignatureId = evvTransaction.getEmployeeSignatureId();
        } else {
            employeeSignatureId = NegativeIdGenerator.getNew();
        }
        BaseSignature baseSignature = new BaseSignature(employeeSignatureId);
        // Dereferenced without a null check, so findSignatureBy must return an object even for a
        // freshly generated id.
        EvvSignature evvSignature = repository.findSignatureBy(employeeSignatureId);
        evvSignature.setSignature(base64Signature);
        evvSignature.setTimeStamp(DateTime.now(DateTimeZone.UTC));
        repository.insertOrReplace(evvSignature);
        baseSignature.setBase64Signature(base64Signature);
        baseSignature.setTimeStamp(DateTime.now(DateTimeZone.UTC));
        baseSignature.setPrintName(printName);
        evvTransaction.setEmployeeSignatureId(employeeSignatureId);
        repository.update(evvTransaction);
    }

    //adjusted
    public void AdjustedClientSignatureValidate(String base64Signature, String printName, int position) {
        // Reuses the first client verification payload of the transaction, or a new one when the
        // lookup returns null or an empty list.
        EvvTransaction evvTransaction = repository.findTransactionEVVByPos(scheduleItemId, position);
        List<EvvClientVerificationPayload> evvClientVerificationPayloadList = repository.findClientVerificationPayloadBy(evvTransaction.getId());
        if (evvClientVerificationPayloadList == null) {
            evvClientVerificationPayloadList = new ArrayList<EvvClientVerificationPayload>();
        }

        EvvClientVerificationPayload clientVerificationPayload;
        if (evvClientVerificationPayloadList.isEmpty()) {
            clientVerificationPayload = new EvvClientVerificationPayload();
        } else {
            clientVerificationPayload = evvClientVerificationPayloadList.get(0);
        }
        clientVerificationPayload.setEvvTransactionId(evvTransaction.getId());
        long clientSignatureId;
        // A payload without a signature id gets a new id from NegativeIdGenerator; an existing id
        // is reused so insertOrReplace overwrites the same signature row.
        if (clientVerificationPayload.getClientSignatureId() != null) {
            clientSignatureId = clientVerificationPayload.getClientSignatureId();
        } else {
            clientSignatureId = NegativeIdGenerator.getNew();
        }
        BaseSignature baseSignature = new BaseSignature(clientSignatureId);
        // Dereferenced without a null check, so a signature object must come back even for a new
        // id.
        EvvSignature evvSignature = repository.findSignatureBy(clientSignatureId);
        evvSignature.setSignature(base64Signature);
        evvSignature.setTimeStamp(DateTime.now(DateTimeZone.UTC));
        clientVerificationPayload.setClientSignature(evvSignature);
        repository.insertOrReplace(evvSignature);
        baseSignature.setBase64Signature(base64Signature);
        baseSignature.setTimeStamp(DateTime.now(DateTimeZone.UTC));
        baseSignature.setPrintName(printName);
        clientVerificationPayload.setClientSignatureId(clientSignatureId);
        // The client id is taken from the first payload of the first start-event row, which
        // requires at least one row with at least one payload.
        clientVerificationPayload.setClientId(repository.findClientVerificationPayloadBy(repository.startEventRows(scheduleItemId).get(0).getId()).get(0).getClientId());
        // The payload and the transaction are saved through DBManager directly rather than through
        // the repository.
        DBManager.insertOrReplace(clientVerificationPayload);
        evvTransaction.setEvvClientVerificationPayloadList(clientVerificationPayload);

        DBManager.insertOrReplace(evvTransaction);
    }

    /**
     * Builds the envelope synchronously on the caller's thread; no scheduler is applied here.
     */
    public EvvTransactionEnvelopeSerializable syncEvvTransactionRecords(int position) {
        EvvTransaction transaction = repository.findTransactionEVVByPos(scheduleItemId, position);
        return transactionInteractor.executeRecords(transaction);
    }

    /**
     * Sends a batch of envelopes. Unlike syncEvvTransaction, every failure, offline included, goes
     * to errorCallback and the validation does not finish.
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
                        finishEndValidation.setValue(scheduleItemId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingCallback.setValue(false);
                        errorCallback.setValue(e.getMessage());
                    }
                });
    }

    /**
     * Only looks up the transaction for the given schedule with versionNumber as the position; it
     * writes nothing.
     */
    public EvvTransaction createTransactions(long schedule, int versionNumber) {
        return repository.findTransactionEVVByPos(schedule, versionNumber);
    }
}
