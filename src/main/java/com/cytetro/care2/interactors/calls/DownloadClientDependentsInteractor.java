/*
 * Fetches one client's details from the server and refreshes that client's stored dependents from
 * the families list in the response. Only local rows that are neither offline, edited nor deleted
 * are cleared first, so rows with local changes survive the refresh. The server rows are then
 * added with insertOrIgnore, and the server's list is emitted.
 */
package com.cytetro.care2.interactors.calls;

import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.base.BiSingleInteractor;
import com.cytetro.care2.domain.partner.ClientDependent;
import com.cytetro.care2.domain.partner.dao.ClientDependentDao;
import com.cytetro.care2.network.data.ClientDetailsResponse;
import com.cytetro.care2.network.data.ClientIdListBody;
import com.cytetro.care2.network.service.RxCareService;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.util.List;

public class DownloadClientDependentsInteractor implements BiSingleInteractor<Long, List<ClientDependent>> {

  private final RxCareService service;
  private final String token;
  private final BaseModel model;
  private long clientId;

  public DownloadClientDependentsInteractor(RxCareService service, BaseModel model, String token) {
    this.service = service;
    this.model = model;
    this.token = token;
  }

  @Override
  public Single<List<ClientDependent>> execute(Long clientId) {
    // Kept on the instance for persistClientDependent, which filters the delete by this client.
    this.clientId = clientId;
    ClientIdListBody request = new ClientIdListBody(new long[]{clientId});
    return service.getClientDetails(token, request)
        .map(clientDetailsResponse -> {
          // A null or empty response becomes an error, so no local rows are deleted.
          if (clientDetailsResponse == null || clientDetailsResponse.isEmpty()) {
            throw new Exception("No response");
          }
          return clientDetailsResponse.get(0);
        })
        .flatMap(response -> Single.defer(() -> persistClientDependent(response)));
  }

  private Single<List<ClientDependent>> persistClientDependent(ClientDetailsResponse response) {
    return new Single<List<ClientDependent>>() {
      @Override
      protected void subscribeActual(SingleObserver<? super List<ClientDependent>> observer) {
        // Deletes only rows that match all four conditions, which keeps dependents that were
        // created offline, edited or marked deleted on the device.
        model.delete(ClientDependent.class,
            ClientDependentDao.Properties.ClientId.in(clientId),
            ClientDependentDao.Properties.IsOffline.eq(false),
            ClientDependentDao.Properties.IsEdited.eq(false),
            ClientDependentDao.Properties.IsDeleted.eq(false));
        List<ClientDependent> dependentList = response.getFamilies();
        if (dependentList != null && !dependentList.isEmpty()) {
          // Ignoring conflicts keeps the locally changed rows that survived the delete, rather
          // than letting server copies replace them.
          model.insertOrIgnore(ClientDependent.class, dependentList);
        }
        observer.onSuccess(dependentList);
      }
    };
  }
}
