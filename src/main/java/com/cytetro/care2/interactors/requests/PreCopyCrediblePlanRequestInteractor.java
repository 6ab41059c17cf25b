/*
 * Records sync bookkeeping for a plan that exists only locally. A plan with a positive plan id
 * fails with an error. Otherwise the CrediblePlanSync row keyed by the mobile plan id is loaded or
 * created, takes the plan's source id and sync state, and is saved. The plan is emitted unchanged.
 * Unlike the add flow, the final source id is left as it was.
 */
package com.cytetro.care2.interactors.requests;

import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanSync;
import com.cytetro.care2.domain.partner.dao.CrediblePlanSyncDao;
import com.cytetro.care2.manager.DBManager;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

public class PreCopyCrediblePlanRequestInteractor extends PreWorkCrediblePlanRequestInteractor {

  @Override
  public Single<CrediblePlan> execute(final CrediblePlan parameter) {
    return new Single<CrediblePlan>() {
      @Override
      protected void subscribeActual(SingleObserver<? super CrediblePlan> observer) {
        // A positive plan id marks a plan that already has a server-side id, so it is rejected;
        // zero and negative ids pass.
        if (parameter.getCrediblePlanId() > 0) {
          observer.onError(new Throwable("Cannot sync an already sync'd plan"));
        } else {
          CrediblePlanSync planSync = DBManager.load(CrediblePlanSync.class, CrediblePlanSyncDao.Properties.OfflineId.eq(parameter.getMobileCrediblePlanId()));
          if (planSync == null) {
            planSync = new CrediblePlanSync();
          }
          planSync.setOfflineId(parameter.getMobileCrediblePlanId());
          planSync.setSourceId(parameter.getSourceCrediblePlanId());
          planSync.setSyncState(parameter.getSyncState());
          DBManager.insertOrReplace(planSync);
          observer.onSuccess(parameter);
        }
      }
    };
  }
}
