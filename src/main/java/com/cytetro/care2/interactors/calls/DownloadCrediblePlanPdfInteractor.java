/*
 * Resolves a list of plan ids to their PDFs. It takes each PDF from the remote service when the
 * device is online, or from the local store when offline, and returns them as one list in the
 * order of the ids. execute builds one Single per id through getPlansInteractor and zips them, so
 * a single failure fails the whole result. In the online path each downloaded PDF passes through
 * persistPlanPdf, which writes it to the model before emitting it, so later offline calls can find
 * it through getLocalPlanPdf.
 */
package com.cytetro.care2.interactors.calls;

import com.cytetro.care2.App;
import com.cytetro.care2.base.BiSingleInteractor;
import com.cytetro.care2.contracts.CrediblePlanListContract;
import com.cytetro.care2.domain.interfaces.SchedulerProvider;
import com.cytetro.care2.domain.partner.CrediblePlanPdf;
import com.cytetro.care2.network.data.CrediblePlanPdfRequest;
import com.cytetro.care2.network.service.RxCareService;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import org.joda.time.DateTimeZone;

/**
 * Interactor to acquire plan pdf either trough online, or local database download.
 * The acquiring method is dependent on network status.
 *
 * In case of online pdf acquiring, this interactor will trigger a write operation towards the local database.
 */
public class DownloadCrediblePlanPdfInteractor implements BiSingleInteractor<List<Long>, List<CrediblePlanPdf>> {
    private RxCareService careService;
    private CrediblePlanListContract.Model model;
    private SchedulerProvider schedulerProvider;
    /**
     * Auth token sent with every remote PDF request.
     */
    private String token;

    public DownloadCrediblePlanPdfInteractor(RxCareService careService, CrediblePlanListContract.Model model, SchedulerProvider schedulerProvider, String token) {
        this.careService = careService;
        this.model = model;
        this.schedulerProvider = schedulerProvider;
        this.token = token;
    }

    /**
     * The zipper receives the per-id results as an Object array in the same order as the source
     * list, so entry i is the PDF for param entry i; each entry is cast back to CrediblePlanPdf.
     */
    @Override
    public Single<List<CrediblePlanPdf>> execute(List<Long> param) {
        return Single.zip(
                getPlansInteractor(param),
                objects -> {
                    List<CrediblePlanPdf> result = null;
                    if (objects != null && objects.length != 0) {
                        result = new ArrayList<>(objects.length);
                        for (Object object : objects) {
                            result.add((CrediblePlanPdf) object);
                        }
                    }

                    return result;
                }
        );
    }

    /**
     * Connectivity is read once, when execute builds the list, not when the Single is subscribed,
     * so a connection change between the two is not noticed.
     */
    private List<Single<CrediblePlanPdf>> getPlansInteractor(List<Long> crediblePlanIdList) {
        if (App.isConnected()) {
            // Each online request carries the id of the default time zone, and the server response
            // is written locally before it is emitted. The request runs on the network scheduler
            // and its result is delivered on the main scheduler.
            return StreamSupport.stream(crediblePlanIdList)
                    .map(
                            crediblePlanId -> Single.defer(() -> careService.getCrediblePlanPdf(token, crediblePlanId, new CrediblePlanPdfRequest(DateTimeZone.getDefault().getID(), null)))
                                    .flatMap(crediblePlanPdf -> Single.defer(() -> persistPlanPdf(crediblePlanPdf)))
                                    .subscribeOn(schedulerProvider.getNetworkScheduler())
                                    .observeOn(schedulerProvider.getMainScheduler())
                    )
                    .collect(Collectors.toList());
        } else {
            // The offline path sets no schedulers, so the local lookups run on whatever thread
            // subscribes.
            return StreamSupport.stream(crediblePlanIdList)
                    .map(
                            crediblePlanId -> Single.defer(() -> getLocalPlanPdf(crediblePlanId))
                    )
                    .collect(Collectors.toList());
        }
    }

    private Single<CrediblePlanPdf> getLocalPlanPdf(Long crediblePlanId) {
        return new Single<CrediblePlanPdf>() {
            @Override
            protected void subscribeActual(SingleObserver<? super CrediblePlanPdf> observer) {
                // When no PDF is stored for the id, the observer gets an error, so the zipped
                // list fails.
                CrediblePlanPdf crediblePlanPdf = model.findPdfBy(crediblePlanId);
                if (crediblePlanPdf != null)
                    try {
                        observer.onSuccess(crediblePlanPdf);
                    } catch (NullPointerException e) {
                        //noop
                    }
                else
                    observer.onError(new NoSuchElementException("No stored PDF for plan " + crediblePlanId));
            }
        };
    }

    /**
     * Stores the downloaded PDF through the model's insert-or-replace, so fetching the same plan
     * again overwrites the earlier copy, then emits the same object unchanged.
     */
    private Single<CrediblePlanPdf> persistPlanPdf(CrediblePlanPdf crediblePlanPdf) {
        return new Single<CrediblePlanPdf>() {
            @Override
            protected void subscribeActual(SingleObserver<? super CrediblePlanPdf> observer) {
                model.insertOrReplace(crediblePlanPdf);
                observer.onSuccess(crediblePlanPdf);
            }
        };
    }
}
