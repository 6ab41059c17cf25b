/*
 * Posts EVV (visit verification) transactions to the remote care service and then brings the
 * matching local records up to date. In execute, the transaction is turned into an envelope, which
 * is also kept in a shared field. The envelope is sent with the token on the network scheduler.
 * The stored transaction with the same planner id is then reloaded and written back.
 * executeAdjustedRecords sends a whole list of envelopes, then marks each local row for the last
 * envelope's planner id as sync-disconnected. Because the steps pass the envelope through the
 * field, calls running at the same time on one instance share it.
 */
package com.cytetro.care2.interactors.calls;

import com.cytetro.care2.base.SingleInteractor;
import com.cytetro.care2.domain.interfaces.SchedulerProvider;
import com.cytetro.care2.domain.partner.EvvClientVerificationPayload;
import com.cytetro.care2.domain.partner.EvvTransaction;
import com.cytetro.care2.domain.partner.dao.EvvTransactionDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.models.EvvRepository;
import com.cytetro.care2.network.data.intermediate.EvvAddressSerializable;
import com.cytetro.care2.network.data.intermediate.EvvClientVerificationPayloadSerializable;
import com.cytetro.care2.network.data.intermediate.EvvSignatureSerializable;
import com.cytetro.care2.network.data.intermediate.EvvTransactionEnvelopeSerializable;
import com.cytetro.care2.network.data.intermediate.EvvTransactionSerializable;
import com.cytetro.care2.network.data.intermediate.GpsEventSerializable;
import com.cytetro.care2.network.service.RxCareService;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class EvvTransactionInteractor implements SingleInteractor<EvvTransaction> {

    private final EvvRepository repository;
    private final RxCareService service;
    private final SchedulerProvider schedulerProvider;
    private final String token;
    /**
     * Written by mapToSerializable and executeAdjustedRecords, and read by mapToEntity and by the
     * follow-up step in executeAdjustedRecords, so it links steps that run at different times.
     */
    private EvvTransactionEnvelopeSerializable serializable;

    public EvvTransactionInteractor(RxCareService service,
                                    SchedulerProvider schedulerProvider,
                                    EvvRepository evvRepository,
                                    String token) {
        this.service = service;
        this.schedulerProvider = schedulerProvider;
        this.repository = evvRepository;
        this.token = token;
    }

    @Override
    public Single<EvvTransaction> execute(EvvTransaction evvTransaction) {

        // Deferring delays the mapping, and its write to the field, until subscription. Only the
        // service call is moved to the network scheduler. The final lookup runs on whatever thread
        // delivers the service result, and the response value is passed on but not used for the
        // lookup.
        return Single.defer(() -> mapToSerializable(evvTransaction))
                .flatMap(serializable -> Single.defer(() -> service.saveEvvTransaction(token, serializable))
                        .subscribeOn(schedulerProvider.getNetworkScheduler()))
                .flatMap(serializable -> Single.defer(() -> mapToEntity(serializable)));
    }

    /**
     * Builds an envelope synchronously, with no network call and no write to the shared field.
     */
    public EvvTransactionEnvelopeSerializable executeRecords(EvvTransaction evvTransaction) {

        EvvTransactionSerializable evvTransactionSerializable =
                new EvvTransactionSerializable(evvTransaction.getPlannerId());
        evvTransactionSerializable.startEvent =
                GpsEventSerializable.from(evvTransaction.getStartEvent());
        evvTransactionSerializable.endEvent =
                GpsEventSerializable.from(evvTransaction.getEndEvent());

        List<EvvClientVerificationPayload> evvClientVerificationPayloadList =
                evvTransaction.getEvvClientVerificationPayloadList();

        if (evvClientVerificationPayloadList != null && !evvClientVerificationPayloadList.isEmpty()) {
            List<EvvClientVerificationPayloadSerializable> evvClientVerificationPayloadSerializables =
                    new ArrayList<>(evvClientVerificationPayloadList.size());

            for (EvvClientVerificationPayload payload : evvClientVerificationPayloadList) {
                evvClientVerificationPayloadSerializables.add(EvvClientVerificationPayloadSerializable.from(payload));
            }

            evvTransactionSerializable.clientVerificationPayloadList = evvClientVerificationPayloadSerializables;
        }

        evvTransactionSerializable.manualAddress =
                EvvAddressSerializable.from(evvTransaction.getManualAddress());
        evvTransactionSerializable.employeeSignature =
                EvvSignatureSerializable.from(evvTransaction.getEmployeeSignature());

        EvvTransactionEnvelopeSerializable evvTransactionEnvelopeSerializable =
                new EvvTransactionEnvelopeSerializable();

        // The returned envelope's transaction comes from EvvTransactionSerializable.from applied
        // to the whole entity.
        evvTransactionEnvelopeSerializable.evvTransaction =
                EvvTransactionSerializable.from(evvTransaction);

        return evvTransactionEnvelopeSerializable;
    }


    /**
     * A null transaction fails the Single with a plain Throwable before
     * EvvTransactionEnvelopeSerializable.from is reached. Otherwise the envelope is stored in the
     * field as it is emitted, which mapToEntity relies on later.
     */
    public Single<EvvTransactionEnvelopeSerializable> mapToSerializable(EvvTransaction evvTransaction) {
        return Single.create(emitter -> {
            if (evvTransaction == null) {
                emitter.onError(new Throwable("Transaction is null"));
            } else
                emitter.onSuccess(this.serializable = EvvTransactionEnvelopeSerializable.from(evvTransaction));
        });
    }

    /**
     * Emits the repository's stored row, not the object passed to execute, after writing that row
     * back through the repository.
     */
    private Single<EvvTransaction> mapToEntity(EvvTransactionEnvelopeSerializable serializable) {
        return Single.create(emitter -> {
            long plannerId = this.serializable.getEvvTransactionSerializable().getPlannerId();
            EvvTransaction dbTransaction = repository.findTransactionBy(plannerId);
            repository.update(dbTransaction);
            emitter.onSuccess(dbTransaction);
        });
    }

    /**
     * For each stored transaction whose planner id matches the envelope, sets the sync-disconnect
     * flag to 1 and saves it through the repository. A null or empty query result ends in a
     * "Transaction not found" error.
     */
    private Single<EvvTransaction> mapToEntityEvvRecords(EvvTransactionEnvelopeSerializable serializable) {
        return Single.create(emitter -> {
            long plannerId = serializable.getEvvTransactionSerializable().getPlannerId();

            List<EvvTransaction> dbTransaction = DBManager.loadListOrderBy(EvvTransaction.class,
                    true, EvvTransactionDao.Properties.PlannerId, EvvTransactionDao.Properties.PlannerId.eq(plannerId));

            if (dbTransaction != null) {
                for (EvvTransaction rec : dbTransaction) {
                    rec.setIsSyncDisconnect(1);
                    repository.update(rec);
                    emitter.onSuccess(rec);
                }
            }

            if (dbTransaction == null || dbTransaction.isEmpty()) {
                emitter.onError(new Throwable("Transaction not found"));
            }
        });
    }

    /**
     * Sends all envelopes in one request on the network scheduler. Local rows are then handled
     * only for the planner id of the last envelope, and the service response is not used.
     */
    public Single<EvvTransaction> executeAdjustedRecords(List<EvvTransactionEnvelopeSerializable> evvTransactionWrapper) {
        // keeps the last envelope of the list
        for (EvvTransactionEnvelopeSerializable serializable : evvTransactionWrapper) {
            // Runs when the method is called, not on subscription. With an empty list, the field
            // keeps whatever an earlier call left in it.
            this.serializable = serializable;
        }
        return service.saveAdjustedEvvTransaction(token, evvTransactionWrapper)
                .subscribeOn(schedulerProvider.getNetworkScheduler())
                .flatMap(serializable -> Single.defer(() -> mapToEntityEvvRecords(this.serializable)));
    }


}
