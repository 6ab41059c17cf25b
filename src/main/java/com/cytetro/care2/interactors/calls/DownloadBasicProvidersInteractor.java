/*
 * Downloads the providers linked to one client and stores both the providers and the
 * client-to-provider links. Two requests are zipped: startup data limited to providers, and the
 * client's details. The combiner pairs each startup provider whose id appears among the client's
 * provider links with the first link that carries that id. persist then deletes the client's
 * existing links, upserts the providers, inserts new links built from the paired details, and
 * emits the providers.
 */
package com.cytetro.care2.interactors.calls;

import android.util.Pair;

import com.cytetro.care2.base.BiSingleInteractor;
import com.cytetro.care2.domain.partner.BasicProvider;
import com.cytetro.care2.domain.partner.ClientToBasicProvider;
import com.cytetro.care2.domain.partner.dao.ClientToBasicProviderDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.network.data.ClientIdListBody;
import com.cytetro.care2.network.data.GetStartupDataRequest;
import com.cytetro.care2.network.data.intermediate.ClientToBasicProviderSerializable;
import com.cytetro.care2.network.service.RxCareService;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.util.ArrayList;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class DownloadBasicProvidersInteractor implements BiSingleInteractor<Long, List<BasicProvider>> {

  private final RxCareService service;
  private final String token;
  /**
   * Set by execute and read later by persist, so the links are written for the client id of the
   * most recent call.
   */
  private long clientId;

  public DownloadBasicProvidersInteractor(RxCareService service, String token) {
    this.service = service;
    this.token = token;
  }

  @Override
  public Single<List<BasicProvider>> execute(Long clientId) {
    this.clientId = clientId;
    GetStartupDataRequest request = GetStartupDataRequest.builder()
        .getProviders(true)
        .getAllergyReactions(false)
        .getEmployees(false)
        .getTeams(false)
        .build();
    ClientIdListBody clientIdListBody = new ClientIdListBody(new long[]{clientId});
    return service.getStartupData(token, request)
        .zipWith(service.getClientDetails(token, clientIdListBody), (response, clientDetails) -> {
          if (response == null || clientDetails == null) {
            throw new Exception("Data could not be retrieve");
          }
          List<Pair<BasicProvider, ClientToBasicProviderSerializable>> list = new ArrayList<>();
          // Only the first client-details entry is read, which matches the single client id that
          // was sent; an empty list throws here and becomes an error.
          List<Long> ids = StreamSupport.stream(clientDetails.get(0).getProviders()).map(ClientToBasicProviderSerializable::getProviderId).collect(Collectors.toList());
          // Providers that are missing from the client's links are dropped, and the output keeps
          // the order of the startup provider list.
          for (BasicProvider provider : StreamSupport.stream(response.getProviders()).filter(basicProvider -> ids.contains(basicProvider.getId())).collect(Collectors.toList())) {
            for (ClientToBasicProviderSerializable providerSerializable : clientDetails.get(0).getProviders()) {
              if (providerSerializable.getProviderId() == provider.getId()) {
                list.add(new Pair<>(provider, providerSerializable));
                // Stops at the first matching link, so a duplicate link for the same provider does
                // not create a second pair.
                break;
              }
            }
          }
          return list;
        })
        .flatMap(pairs -> Single.defer(() -> persist(pairs)));
  }

  private Single<List<BasicProvider>> persist(List<Pair<BasicProvider, ClientToBasicProviderSerializable>> pairs) {
    return new Single<List<BasicProvider>>() {
      @Override
      protected void subscribeActual(SingleObserver<? super List<BasicProvider>> observer) {
        if (pairs == null) {
          observer.onError(new Exception("Data could not be retrieve"));
          return;
        }
        // Existing links for this client are removed first, so the inserted set replaces them
        // instead of adding to them.
        DBManager.delete(
            ClientToBasicProvider.class,
            ClientToBasicProviderDao.Properties.ClientId.eq(clientId));
        List<ClientToBasicProvider> ids = new ArrayList<>();
        List<BasicProvider> basicProviders = new ArrayList<>();
        for (Pair<BasicProvider, ClientToBasicProviderSerializable> providerPair : pairs) {
          BasicProvider provider = providerPair.first;
          ClientToBasicProviderSerializable providerSerializable = providerPair.second;
          ClientToBasicProvider link = new ClientToBasicProvider();
          link.setClientId(clientId);
          link.setBasicProviderId(provider.getId());
          // A pair without details still gets a link that holds only the client and provider ids.
          if (providerSerializable != null) {
            link.setIsRoiObtained(providerSerializable.isRoiObtained());
            link.setDateRoiExpires(providerSerializable.getDateRoiExpires());
            link.setDateRoiObtained(providerSerializable.getDateRoiObtained());
            link.setIsPcp(providerSerializable.isPcp());
            link.setStartDate(providerSerializable.getStartDate());
            link.setTermDate(providerSerializable.getTermDate());
            link.setNotes(providerSerializable.getNotes());
            link.setIsMobileVisitDestAddress(providerSerializable.isMobileVisitDestAddress());
          }
          ids.add(link);
          basicProviders.add(provider);
        }
        // Providers are inserted or replaced because they may already exist from other clients,
        // while the links are new rows after the delete.
        DBManager.insertOrReplace(basicProviders);
        DBManager.insert(ids);
        observer.onSuccess(basicProviders);
      }
    };
  }
}
