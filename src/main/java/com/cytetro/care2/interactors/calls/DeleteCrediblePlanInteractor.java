/*
 * Deletes a credible plan both locally and, when needed, on the server. A negative id marks a plan
 * that exists only on the device, so it is deleted locally and the Maybe completes empty, which
 * skips the remote call. For any other id, the local plan is marked for deletion, a sync row is
 * recorded, and the id is passed on to the remote delete. After the remote step completes,
 * cleanData copies the plan's end date onto any pending copies, marks the sync row with HTTP 200
 * and deletes the local plan.
 */
package com.cytetro.care2.interactors.calls;

import com.cytetro.care2.App;
import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.base.CompletableInteractor;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanSync;
import com.cytetro.care2.domain.partner.dao.CrediblePlanDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanSyncDao;
import com.cytetro.care2.network.service.RxCareService;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import java9.util.stream.StreamSupport;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.HttpException;

public class DeleteCrediblePlanInteractor implements CompletableInteractor<Long> {

  private String token;
  private RxCareService careService;
  private BaseModel baseModel;

  public DeleteCrediblePlanInteractor(RxCareService careService, BaseModel baseModel, String token) {
    this.careService = careService;
    this.baseModel = baseModel;
    this.token = token;
  }

  @Override
  public Completable execute(Long crediblePlanId) {
    return Maybe
        .defer(() -> maybeDeleteRemote(crediblePlanId))
        .flatMapCompletable(aLong -> maybeDeletePlans(aLong))
        .andThen(Completable.defer(() -> cleanData(crediblePlanId)));
  }

  private CompletableSource maybeDeletePlans(final Long crediblePlanId) {
    if (!App.isConnected()) {
      return null;
    }
    return careService.deleteCrediblePlan(token, crediblePlanId)
        .onErrorComplete(throwable -> throwable instanceof HttpException && ((HttpException) throwable).code() == HttpsURLConnection.HTTP_NOT_FOUND)
        .doOnError(throwable -> {
          if (throwable instanceof HttpException) {
            updateFailedRequest(crediblePlanId, ((HttpException) throwable));
          }
        });
  }

  /**
   * Stores the failed HTTP code on every sync row whose SourceId is the plan id, which is how the
   * row inserted by maybeDeleteRemote is found.
   */
  private void updateFailedRequest(final Long crediblePlanId, final HttpException throwable) {

    final List<CrediblePlanSync> copyData = baseModel.loadList(
        CrediblePlanSync.class,
        CrediblePlanSyncDao.Properties.SourceId.eq(crediblePlanId));
    if (copyData != null && !copyData.isEmpty()) {
      StreamSupport.stream(copyData).forEach(copy -> copy.setStatusCode(throwable.code()));
      baseModel.update(copyData);
    }
  }

  /**
   * Steps run in order because the plan's end date must be read before the plan row is deleted at
   * the end.
   */
  private Completable cleanData(final Long crediblePlanId) {
    return new Completable() {
      @Override
      protected void subscribeActual(CompletableObserver observer) {
        QueryBuilder<CrediblePlan> pendingPlanCopies = baseModel.getQueryBuilder(CrediblePlan.class);
        // A null query builder is reported as a closed database, and no rows are changed.
        if (pendingPlanCopies == null) {
          observer.onError(new Exception("Database was closed"));
          return;
        }
        // Pending copies are plans in the IS_COPY state whose source is the plan being deleted;
        // each one gets that plan's end date as its temporary end date.
        final List<CrediblePlan> copyData = pendingPlanCopies.where(
            CrediblePlanDao.Properties.SyncState.eq(CrediblePlan.SyncState.IS_COPY.getIndex()),
            CrediblePlanDao.Properties.SourceCrediblePlanId.eq(crediblePlanId))
            .list();
        if (copyData != null && !copyData.isEmpty()) {
          final CrediblePlan secondPlan =
              baseModel.load(CrediblePlan.class, crediblePlanId);
          if (secondPlan != null) {
            StreamSupport.stream(copyData).forEach(copy -> copy.setTempEndDate(secondPlan.getEndDate()));
            baseModel.update(copyData);
          }
        }
        // Only a single sync row is loaded here, and it is marked HTTP 200 to record that the
        // delete went through.
        final CrediblePlanSync crediblePlanSync = baseModel.load(
            CrediblePlanSync.class,
            CrediblePlanSyncDao.Properties.SourceId.eq(crediblePlanId));
        if (crediblePlanSync != null) {
          crediblePlanSync.setStatusCode(HttpsURLConnection.HTTP_OK);
          baseModel.update(crediblePlanSync);
        }
        baseModel.delete(CrediblePlan.class, CrediblePlanDao.Properties.CrediblePlanId.eq(crediblePlanId));
        observer.onComplete();
      }
    };
  }

  private Maybe<Long> maybeDeleteRemote(Long crediblePlanId) {
    return new Maybe<Long>() {
      @Override
      protected void subscribeActual(MaybeObserver<? super Long> observer) {
        // For example, a plan with id -3 is deleted locally and the Maybe completes empty, so no
        // server call is made.
        if (crediblePlanId < 0) {
          baseModel.delete(CrediblePlan.class, CrediblePlanDao.Properties.CrediblePlanId.eq(crediblePlanId));
          observer.onComplete();
          return;
        }
        CrediblePlan plan = baseModel.load(CrediblePlan.class, crediblePlanId);

        if (plan != null) {

          plan.setSyncState(CrediblePlan.SyncState.IS_DELETE.getIndex());

          // The source, offline and final ids all hold the plan id, so later lookups by SourceId
          // find this row.
          CrediblePlanSync sync = new CrediblePlanSync();
          sync.setSourceId(crediblePlanId);
          sync.setOfflineId(crediblePlanId);
          sync.setFinalSourceId(crediblePlanId);
          baseModel.insert(sync);

          baseModel.update(plan);
          observer.onSuccess(crediblePlanId);
        } else {
          // A plan missing from the local database fails the whole chain, so neither the remote
          // delete nor cleanData runs.
          observer.onError(new Exception("Credible Plan does not exist locally"));
        }
      }
    };
  }
}
