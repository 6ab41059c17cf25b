/*
 * Saves a GPS event log locally and then uploads it. In execute, the log is inserted through
 * DBManager and wrapped in a request body. The body is sent with the token on the network
 * scheduler, and completion is reported on the main scheduler. The server's reply is dropped. The
 * insert always comes before the upload, so the local row exists even if the upload fails.
 */
package com.cytetro.care2.interactors.calls;

import com.cytetro.care2.base.CompletableInteractor;
import com.cytetro.care2.domain.interfaces.SchedulerProvider;
import com.cytetro.care2.domain.partner.GpsEventLog;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.network.data.GpsEventLogBody;
import com.cytetro.care2.network.data.intermediate.GpsEventLogSerializable;
import com.cytetro.care2.network.service.RxCareService;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

public class LogGpsEventInteractor implements CompletableInteractor<GpsEventLog> {

    private RxCareService careService;
    private SchedulerProvider schedulerProvider;
    private String token;

    public LogGpsEventInteractor(RxCareService careService, SchedulerProvider schedulerProvider, String token) {
        this.careService = careService;
        this.schedulerProvider = schedulerProvider;
        this.token = token;
    }

    @Override
    public Completable execute(GpsEventLog gpsEventLog) {

        // The insert and the mapping run on the subscribing thread. Only the upload is switched to
        // the network scheduler, with the result delivered on the main scheduler.
        return Single.defer(()->persistEventLog(gpsEventLog))
                .flatMap(gpsEventLog1 -> Single.defer(() ->map(gpsEventLog1)))
                .flatMapCompletable(data->Completable.defer(() -> careService.addGpsLogEvent(token, data)
                .subscribeOn(schedulerProvider.getNetworkScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .ignoreElement()));


    }

    /**
     * Builds the body synchronously on subscribe, from the log's serializable form.
     */
    private Single<GpsEventLogBody> map(GpsEventLog eventLog){
        return new Single<GpsEventLogBody>() {
            @Override
            protected void subscribeActual(SingleObserver<? super GpsEventLogBody> observer) {
               GpsEventLogSerializable gpsEventLogSerializable= GpsEventLogSerializable.from(eventLog);
                GpsEventLogBody gpsEventLogBody= new GpsEventLogBody(gpsEventLogSerializable);
                observer.onSuccess(gpsEventLogBody);
            }
        };
    }

    /**
     * fromCallable turns an exception from the insert into an error signal, so no upload is
     * attempted when the local write fails.
     */
    private Single<GpsEventLog> persistEventLog(GpsEventLog eventLog){
        return Single.fromCallable(() -> {
            DBManager.insert(eventLog);
            return eventLog;
        });
    }
}
