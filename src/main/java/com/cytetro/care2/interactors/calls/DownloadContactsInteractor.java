/*
 * Refreshes one client's stored contacts from the server's client details. The contacts in the
 * first response entry replace the local rows that have no pending local change, which means rows
 * that are not offline, edited or deleted. The new rows are added with insertOrIgnore, so locally
 * changed rows are kept. The server's list is emitted as the result.
 */
package com.cytetro.care2.interactors.calls;

import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.base.BiSingleInteractor;
import com.cytetro.care2.domain.partner.Contact;
import com.cytetro.care2.domain.partner.dao.ContactDao;
import com.cytetro.care2.network.data.ClientDetailsResponse;
import com.cytetro.care2.network.data.ClientIdListBody;
import com.cytetro.care2.network.service.RxCareService;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.util.List;

public class DownloadContactsInteractor implements BiSingleInteractor<Long, List<Contact>> {

  private final RxCareService service;
  private final String token;
  private final BaseModel model;
  private long clientId;

  public DownloadContactsInteractor(RxCareService service, BaseModel model, String token) {
    this.service = service;
    this.model = model;
    this.token = token;
  }

  @Override
  public Single<List<Contact>> execute(Long clientId) {
    // Stored so persistContacts can limit the delete to this client's contacts.
    this.clientId = clientId;
    ClientIdListBody request = new ClientIdListBody(new long[]{clientId});
    return service.getClientDetails(token, request)
        .map(clientDetailsResponse -> {
          // A missing or empty response fails the Single before anything is deleted.
          if (clientDetailsResponse == null || clientDetailsResponse.isEmpty()) {
            throw new Exception("No response");
          }
          return clientDetailsResponse.get(0);
        })
        .flatMap(response -> Single.defer(() -> persistContacts(response)));
  }

  private Single<List<Contact>> persistContacts(ClientDetailsResponse response) {
    return new Single<List<Contact>>() {
      @Override
      protected void subscribeActual(SingleObserver<? super List<Contact>> observer) {
        // Only contacts with no local change are removed; rows flagged as offline, edited or
        // deleted stay.
        model.delete(Contact.class,
            ContactDao.Properties.ClientId.eq(clientId),
            ContactDao.Properties.IsOffline.eq(false),
            ContactDao.Properties.IsEdited.eq(false),
            ContactDao.Properties.IsDeleted.eq(false));
        List<Contact> contacts = response.getContacts();
        if (contacts != null && !contacts.isEmpty()) {
          // Conflicting server rows are skipped, so surviving local edits are not overwritten.
          model.insertOrIgnore(Contact.class, contacts);
        }
        observer.onSuccess(contacts);
      }
    };
  }
}
