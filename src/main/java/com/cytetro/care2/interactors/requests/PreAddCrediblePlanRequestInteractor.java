/*
 * Stores a new plan offline and records its sync state, as one chain that execute runs on a
 * scheduler from the injected SchedulerProvider. persistNewCrediblePlan writes the plan's
 * components, signatures and extended fields, marks the plan IS_ADD and saves it. updateSignatures
 * then copies each stored signature's temp value into its signature. manageSyncState finally
 * upserts the CrediblePlanSync row and updates the plan. The order matters: signatures are read
 * back from the database by plan id, so they must be inserted first, and the sync row copies the
 * IS_ADD state set in the first step.
 */
package com.cytetro.care2.interactors.requests;

import com.cytetro.care2.domain.interfaces.SchedulerProvider;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanComponent;
import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.domain.partner.CrediblePlanSync;
import com.cytetro.care2.domain.partner.dao.CrediblePlanSignatureDao;
import com.cytetro.care2.domain.partner.dao.CrediblePlanSyncDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.util.Log;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.util.List;

import java9.util.stream.StreamSupport;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class PreAddCrediblePlanRequestInteractor extends PreWorkCrediblePlanRequestInteractor {

  private Log log;
  /**
   * Supplies the scheduler that the whole chain subscribes on.
   */
  private SchedulerProvider schedulerProvider;


  @SuppressWarnings("WeakerAccess")
  public PreAddCrediblePlanRequestInteractor(Log log, SchedulerProvider schedulerProvider) {
    this.log = log;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public Single<CrediblePlan> execute(final CrediblePlan crediblePlan) {
    // subscribeOn comes after the first step but controls where subscription starts, so the
    // persist step runs on the new scheduler. The flatMap steps continue on that same thread
    // because each inner Single signals synchronously. Defer builds each step only at subscription
    // time.
    return Single.defer(() -> persistNewCrediblePlan(crediblePlan))
        .subscribeOn(schedulerProvider.getNewScheduler())
        .flatMap(response -> Single.defer(() -> updateSignatures(response)))
        .flatMap(response -> Single.defer(() -> manageSyncState(response)));
  }

  private Single<CrediblePlan> updateSignatures(final CrediblePlan crediblePlan) {
    return new Single<CrediblePlan>() {
      @Override
      protected void subscribeActual(SingleObserver<? super CrediblePlan> observer) {
        if (crediblePlan == null) {
          observer.onError(new Throwable("Something went wrong"));
          return;
        }

        // Signatures are read from the database, not from the plan object, so this step sees the
        // rows written by persistNewCrediblePlan under the same plan id.
        List<CrediblePlanSignature> signatureList = DBManager
            .loadList(CrediblePlanSignature.class, CrediblePlanSignatureDao.Properties.CrediblePlanId.eq(crediblePlan.getCrediblePlanId()));

        if (signatureList != null && !signatureList.isEmpty()) {
          // One UTC timestamp is taken before the loop, so every signature updated in this pass
          // gets the same dateUpdated.
          final DateTime now = DateTime.now(DateTimeZone.UTC);
          StreamSupport.stream(signatureList).forEach(crediblePlanSignature -> {
            crediblePlanSignature.setSignature(crediblePlanSignature.getTempSignature());
            crediblePlanSignature.setDateUpdated(now);
            DBManager.update(crediblePlanSignature);
          });
          observer.onSuccess(crediblePlan);
        } else {
          observer.onSuccess(crediblePlan);
        }
      }
    };
  }

  private Single<CrediblePlan> manageSyncState(final CrediblePlan crediblePlan) {
    return new Single<CrediblePlan>() {
      @Override
      protected void subscribeActual(SingleObserver<? super CrediblePlan> observer) {
        if (crediblePlan == null) {
          observer.onError(new Throwable("Something went wrong"));
          return;
        }

        // The sync row is looked up by mobile plan id, and a new one is created when none exists.
        CrediblePlanSync planSync = DBManager.load(CrediblePlanSync.class, CrediblePlanSyncDao.Properties.OfflineId.eq(crediblePlan.getMobileCrediblePlanId()));
        if (planSync == null) {
          planSync = new CrediblePlanSync();
        }
        planSync.setOfflineId(crediblePlan.getMobileCrediblePlanId());
        planSync.setSourceId(crediblePlan.getSourceCrediblePlanId());
        planSync.setSyncState(crediblePlan.getSyncState());
        // The final source id is set only once the plan has a positive source id; otherwise a
        // reused row keeps whatever final source id it already had.
        if (crediblePlan.getSourceCrediblePlanId() > 0) {
          planSync.setFinalSourceId(crediblePlan.getSourceCrediblePlanId());
        }
        DBManager.insertOrReplace(planSync);

        // The plan already has the IS_ADD sync state, so this update just writes the plan as it
        // now stands.
        DBManager.update(crediblePlan);

        observer.onSuccess(crediblePlan);
      }
    };
  }

  private Single<CrediblePlan> persistNewCrediblePlan(final CrediblePlan crediblePlan) {
    return new Single<CrediblePlan>() {
      @Override
      protected void subscribeActual(SingleObserver<? super CrediblePlan> observer) {
        if (crediblePlan.getCrediblePlanComponentsSessionless() != null) {
          saveComponents(crediblePlan.getCrediblePlanComponentsSessionless());
        }

        if (crediblePlan.getCrediblePlanSignaturesSessionless() != null) {
          DBManager.insertOrReplace(crediblePlan.getCrediblePlanSignaturesSessionless());
        }

        if (crediblePlan.getCrediblePlanComponentExtendedFieldSessionless() != null) {
          DBManager.insertOrReplace(crediblePlan.getCrediblePlanComponentExtendedFieldSessionless());
        }

        // The IS_ADD state set here is what manageSyncState later copies into the sync row.
        crediblePlan.setSyncState(CrediblePlan.SyncState.IS_ADD.getIndex());
        DBManager.insertOrReplace(crediblePlan);

        observer.onSuccess(crediblePlan);
      }
    };
  }

  /**
   * Walks the component tree depth first, saving each component followed by its non-empty extended
   * fields and signatures. Children are visited only when the component's hasChildren flag is
   * true, so a child list on a component whose flag is false is not saved.
   */
  private void saveComponents(List<CrediblePlanComponent> componentList) {
    for (CrediblePlanComponent component : componentList) {
      DBManager.insertOrReplace(component);
      if (component.getComponentExtendedFieldSessionless() != null && !component.getComponentExtendedFieldSessionless().isEmpty()) {
        DBManager.insertOrReplace(component.getComponentExtendedFieldSessionless());
      }
      if (component.getSignaturesSessionless() != null && !component.getSignaturesSessionless().isEmpty()) {
        DBManager.insertOrReplace(component.getSignaturesSessionless());
      }
      if (component.getHasChildren()) {
        saveComponents(component.getChildrenSessionless());
      }
    }
  }

}
