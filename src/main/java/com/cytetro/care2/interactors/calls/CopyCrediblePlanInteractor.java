/*
 * Sends a copy-plan request to the server and then replaces the local rows of the copied plan with
 * the rows the server returns. execute makes the remote call and then runs local steps in a fixed
 * order: signatures, extended fields, components, the plan itself, and finally two passes over
 * CrediblePlanSync rows. The copyPlanId field is instance state that the success callback writes
 * and every later step reads, so those steps depend on the call having succeeded first. On an HTTP
 * failure, the status code is stored on the matching sync rows and the error still reaches the
 * subscriber, so none of the local steps run.
 */
package com.cytetro.care2.interactors.calls;

import com.cytetro.care2.base.BiSingleInteractor;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanComponentExtendedField;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.domain.partner.CrediblePlanSync;
import com.cytetro.care2.domain.partner.dao.CrediblePlanComponentDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanComponentExtendedFieldDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanSignatureDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanSyncDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.network.data.CopyCrediblePlanRequest;
import com.cytetro.care2.network.data.SaveCrediblePlanResponse;
import com.cytetro.care2.network.service.RxCareService;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposables;

import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import java9.util.stream.StreamSupport;

import retrofit2.HttpException;

public class CopyCrediblePlanInteractor implements BiSingleInteractor<CopyCrediblePlanRequest, SaveCrediblePlanResponse> {

  private final RxCareService careService;
  private final String token;
  /**
   * Local id of the plan being copied, taken from the request after the server accepts the copy;
   * it stays 0 until a call on this instance succeeds.
   */
  private long copyPlanId;

  public CopyCrediblePlanInteractor(RxCareService service, String token) {
    this.careService = service;
    this.token = token;
  }

  @Override
  public Single<SaveCrediblePlanResponse> execute(CopyCrediblePlanRequest copyCrediblePlanRequest) {
    // Deferring reads the request's plan ids and builds the service call at subscribe time, not
    // when execute is called.
    return Single
        .defer(() -> careService.copyCrediblePlan(
            token,
            copyCrediblePlanRequest.getCrediblePlan().getSourceCrediblePlanId(),
            copyCrediblePlanRequest
        )
            .doOnSuccess(saveCrediblePlanResponse ->
                copyPlanId = copyCrediblePlanRequest.getCrediblePlan().getCrediblePlanId())
            .doOnError(throwable -> {
              // Only HTTP errors record a status code; other failures, such as I/O errors,
              // propagate without touching sync rows, and doOnError does not swallow either kind.
              if (throwable instanceof HttpException) {
                updateFailedRequest(copyCrediblePlanRequest, ((HttpException) throwable));
              }
            }))
        .flatMap(saveCrediblePlanResponse -> Single.defer(() -> deletePlanSignatures(saveCrediblePlanResponse)))
        .flatMap(saveCrediblePlanResponse -> Single.defer(() -> deletePlanExtendedFields(saveCrediblePlanResponse)))
        .flatMap(saveCrediblePlanResponse -> Single.defer(() -> deletePlanComponents(saveCrediblePlanResponse)))
        .flatMap(saveCrediblePlanResponse -> Single.defer(() -> deletePlan(saveCrediblePlanResponse)))
        .flatMap(saveCrediblePlanResponse -> Single.defer(() -> updateSyncStates(saveCrediblePlanResponse)))
        .flatMap(saveCrediblePlanResponse -> Single.defer(() -> finalizeSyncStates(saveCrediblePlanResponse)));
  }

  /**
   * Finds sync rows whose OfflineId equals the request's mobile plan id and stores the HTTP code
   * on each of them, for example 500 for a server error; if no row matches, nothing is written.
   */
  private void updateFailedRequest(final CopyCrediblePlanRequest copyCrediblePlanRequest, final HttpException throwable) {

    List<CrediblePlanSync> copyData = DBManager.loadList(
        CrediblePlanSync.class,
        CrediblePlanSyncDao.Properties.OfflineId.eq(copyCrediblePlanRequest.getCrediblePlan().getMobileCrediblePlanId()));
    if (copyData != null && !copyData.isEmpty()) {
      StreamSupport.stream(copyData).forEach(copy -> copy.setStatusCode(throwable.code()));
      DBManager.update(copyData);
    }
  }


  /**
   * Points the sync rows whose SourceId equals copyPlanId at the server's plan id. For example, if
   * copyPlanId is -5 and the first returned plan has id 1234, each matching row gets finalSourceId
   * 1234.
   */
  private Single<SaveCrediblePlanResponse> updateSyncStates(SaveCrediblePlanResponse successful) {
    return new Single<SaveCrediblePlanResponse>() {
      @Override
      protected void subscribeActual(SingleObserver<? super SaveCrediblePlanResponse> observer) {
        // The work is synchronous and cannot be cancelled, so an empty disposable is handed to the
        // observer before anything runs.
        observer.onSubscribe(Disposables.empty());
        try {

        // Only the first returned plan is used; an empty or missing planData list throws here, and
        // the catch below reports that as an error.
        long finalSourceId = successful.getPlanData().get(0).getCrediblePlanId();

        List<CrediblePlanSync> copyData = DBManager.loadList(
            CrediblePlanSync.class,
            CrediblePlanSyncDao.Properties.SourceId.eq(copyPlanId));

        if (copyData != null && !copyData.isEmpty()) {
          StreamSupport.stream(copyData).forEach(copy ->
              copy.setFinalSourceId(finalSourceId));
          DBManager.update(copyData);
        }
        observer.onSuccess(successful);
        } catch (Throwable t) {
          observer.onError(t);
        }
      }
    };
  }

  /**
   * Does the same as updateSyncStates but matches rows by OfflineId and also marks them with HTTP
   * 200, recording that the copy reached the server.
   */
  private Single<SaveCrediblePlanResponse> finalizeSyncStates(SaveCrediblePlanResponse successful) {
    return new Single<SaveCrediblePlanResponse>() {
      @Override
      protected void subscribeActual(SingleObserver<? super SaveCrediblePlanResponse> observer) {
        observer.onSubscribe(Disposables.empty());
        try {

        long finalSourceId = successful.getPlanData().get(0).getCrediblePlanId();

        List<CrediblePlanSync> data = DBManager.loadList(
            CrediblePlanSync.class,
            CrediblePlanSyncDao.Properties.OfflineId.eq(copyPlanId));

        if (data != null && !data.isEmpty()) {
          StreamSupport.stream(data).forEach(copy -> {
            copy.setFinalSourceId(finalSourceId);
            copy.setStatusCode(HttpsURLConnection.HTTP_OK);
          });
          DBManager.update(data);
        }
        observer.onSuccess(successful);

        } catch (Throwable t) {
          observer.onError(t);
        }
      }
    };
  }

  /**
   * Removes the local plan keyed by copyPlanId and inserts the plans from the response in its
   * place. Each inserted plan's source id is set to its own server id, so the copy becomes a plan
   * that refers to itself.
   */
  private Single<SaveCrediblePlanResponse> deletePlan(SaveCrediblePlanResponse successful) {
    return new Single<SaveCrediblePlanResponse>() {
      @Override
      protected void subscribeActual(SingleObserver<? super SaveCrediblePlanResponse> observer) {
        observer.onSubscribe(Disposables.empty());
        try {
        DBManager.deleteByKey(CrediblePlan.class, copyPlanId);

        List<CrediblePlan> response = successful.getPlanData();
        StreamSupport.stream(response).forEach(copy -> copy.setSourceCrediblePlanId(copy.getCrediblePlanId()));
        DBManager.insert(response);
        observer.onSuccess(successful);
        } catch (Throwable t) {
          observer.onError(t);
        }
      }
    };
  }

  /**
   * Replaces the local components of the copied plan with the returned ones, setting each
   * component's source ids to its own component and plan ids.
   */
  private Single<SaveCrediblePlanResponse> deletePlanComponents(SaveCrediblePlanResponse successful) {
    return new Single<SaveCrediblePlanResponse>() {
      @Override
      protected void subscribeActual(SingleObserver<? super SaveCrediblePlanResponse> observer) {
        observer.onSubscribe(Disposables.empty());
        try {

        DBManager.delete(
            CrediblePlanComponent.class,
            CrediblePlanComponentDao.Properties.CrediblePlanId.eq(copyPlanId));

        List<CrediblePlanComponent> response = successful.getPlanComponents();
        StreamSupport.stream(response).forEach(copy -> {
          copy.setSourceComponentId(copy.getComponentId());
          copy.setSourceCrediblePlanId(copy.getCrediblePlanId());
        });
        DBManager.insert(response);
        observer.onSuccess(successful);
        } catch (Throwable t) {
          observer.onError(t);
        }
      }
    };
  }

  /**
   * Runs first in the chain. It deletes the local signatures of the copied plan and inserts the
   * returned ones, with each signature's source signature, component and plan ids set to its own
   * ids.
   */
  private Single<SaveCrediblePlanResponse> deletePlanSignatures(SaveCrediblePlanResponse successful) {
    return new Single<SaveCrediblePlanResponse>() {
      @Override
      protected void subscribeActual(SingleObserver<? super SaveCrediblePlanResponse> observer) {
        observer.onSubscribe(Disposables.empty());
        try {

        DBManager.delete(
            CrediblePlanSignature.class,
            CrediblePlanSignatureDao.Properties.CrediblePlanId.eq(copyPlanId));

        List<CrediblePlanSignature> response = successful.getPlanSignatures();
        StreamSupport.stream(response).forEach(copy -> {
          copy.setSourceSignatureId(copy.getSignatureId());
          copy.setSourceComponentId(copy.getComponentId());
          copy.setSourceCrediblePlanId(copy.getCrediblePlanId());
        });
        DBManager.insert(response);
        observer.onSuccess(successful);
        } catch (Throwable t) {
          observer.onError(t);
        }
      }
    };
  }


  /**
   * Replaces the local extended fields of the copied plan with the returned ones, copying each
   * field's own extended-field, component and plan ids into its source id fields.
   */
  private Single<SaveCrediblePlanResponse> deletePlanExtendedFields(SaveCrediblePlanResponse successful) {
    return new Single<SaveCrediblePlanResponse>() {
      @Override
      protected void subscribeActual(SingleObserver<? super SaveCrediblePlanResponse> observer) {
        observer.onSubscribe(Disposables.empty());
        try {

        DBManager.delete(
            CrediblePlanComponentExtendedField.class,
            CrediblePlanComponentExtendedFieldDao.Properties.CrediblePlanId.eq(copyPlanId));

        List<CrediblePlanComponentExtendedField> response = successful.getPlanExtendedFields();
        StreamSupport.stream(response).forEach(copy -> {
          copy.setSourceComponentExtendedFieldId(copy.getComponentExtendedFieldId());
          copy.setSourceComponentId(copy.getComponentId());
          copy.setSourceCrediblePlanId(copy.getCrediblePlanId());
        });
        DBManager.insert(response);
        observer.onSuccess(successful);
        } catch (Throwable t) {
          observer.onError(t);
        }
      }
    };
  }

}
