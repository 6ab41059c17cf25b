/*
 * Saves and clears the client's signature for one EVV transaction, picked through EvvRepository by
 * schedule item id and version. The signature hangs off the transaction's first client
 * verification payload. saveSignature reuses or creates that payload and reuses its client
 * signature id or takes a fresh one. It then writes the EvvSignature row, copies the client id
 * from the start event's payload, and stores payload and transaction. clearSignature deletes the
 * linked signature row and unsets the id, and both methods cast the model back to EvvRepository.
 */
package com.cytetro.care2.interactors.actions.impl;

import com.cytetro.care2.domain.interfaces.BaseSignature;
import com.cytetro.care2.domain.partner.EvvClientVerificationPayload;
import com.cytetro.care2.domain.partner.EvvSignature;
import com.cytetro.care2.domain.partner.EvvTransaction;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.models.EvvRepository;
import com.cytetro.care2.util.BitmapUtils;
import com.cytetro.care2.util.NegativeIdGenerator;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import java9.util.Optional;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class EvvClientSignatureInteractor extends SignatureInteractorImpl {


    /**
     * Together with versions, this selects the transaction through findTransactionEVVByPos in both
     * save and clear.
     */
    private long scheduleItemId;



    private int versions;

    public EvvClientSignatureInteractor(long employeeId , long scheduleItemId , EvvRepository model , int versions) {
        super( employeeId ,  model );
        this.scheduleItemId = scheduleItemId;

        this.versions = versions;

    }

    @Override
    public Single<Optional<BaseSignature>> saveSignature(byte[] image , String name) {
        // Single.create runs the repository work on each subscription; nothing is read or written
        // until something subscribes.
        return Single.create(subscriber -> {
            EvvRepository evvRepository = (EvvRepository) this.model;
            EvvTransaction evvTransaction = evvRepository.findTransactionEVVByPos(scheduleItemId , versions);
            List<EvvClientVerificationPayload> EvvClientVerificationPayloads = evvRepository.findClientVerificationPayloadBy(evvTransaction.getId());
            // A null list is treated like an empty one, so the next check alone decides between
            // reuse and creation.
            if(EvvClientVerificationPayloads == null){
                EvvClientVerificationPayloads = new ArrayList<>();
            }
            EvvClientVerificationPayload evvClientVerificationPayload;
            // Only the first payload is used. A newly built one is persisted only on the non-null
            // image branch.
            if(EvvClientVerificationPayloads.isEmpty()){
                evvClientVerificationPayload = new EvvClientVerificationPayload();
            }else{
                evvClientVerificationPayload = EvvClientVerificationPayloads.get(0);
            }
            evvClientVerificationPayload.setEvvTransactionId(evvTransaction.getId());

            long clientSignatureId;
            // Reusing the stored id makes a repeat save overwrite the same EvvSignature row
            // through insertOrReplace instead of adding one.
            if(evvClientVerificationPayload.getClientSignatureId() == null){
                clientSignatureId = NegativeIdGenerator.getNew();
            }else{
                clientSignatureId = evvClientVerificationPayload.getClientSignatureId();
            }



            BaseSignature result = new BaseSignature(clientSignatureId);

            EvvSignature evvSignature = evvRepository.findSignatureBy(clientSignatureId);
            DateTime now = DateTime.now(DateTimeZone.UTC);

            // A null image deletes the stored signature but leaves the payload's client signature
            // id untouched. The result then carries only the id, with no image, time or name.
            if(image == null){
                evvRepository.delete( evvSignature);
            }else {

                String base64 = BitmapUtils.byteArrayToBase64(image);
                evvSignature.setSignature(base64);

                // The same UTC instant goes to the stored signature and to the result.
                evvSignature.setTimeStamp(now);

                evvClientVerificationPayload.setClientSignature(evvSignature);

                evvRepository.insertOrReplace(evvSignature);

                result.setBase64Signature(base64);
                result.setTimeStamp(now);
                result.setPrintName(name);

                evvClientVerificationPayload.setClientSignatureId(clientSignatureId);
                // The client id is taken from the payload of the visit's start event
                EvvClientVerificationPayload startEventPayload = evvRepository.findClientVerificationPayloadBy(evvRepository.startEventRows(scheduleItemId).get(0).getId()).get(0);
                evvClientVerificationPayload.setClientId(startEventPayload.getClientId());
                // The payload is stored before the transaction that refers to it.
                DBManager.insertOrReplace(evvClientVerificationPayload);

                evvTransaction.setEvvClientVerificationPayloadList(evvClientVerificationPayload);
                DBManager.insertOrReplace(evvTransaction);
            }

            subscriber.onSuccess(Optional.of(result));

        });

    }
    @Override
    public Completable clearSignature() {
        return Completable.create(subscriber -> {
            EvvRepository evvRepository = (EvvRepository ) this.model;
            // Clearing works on the same transaction as saving, found with
            // findTransactionEVVByPos.
            EvvTransaction evvTransaction = evvRepository.findTransactionEVVByPos(scheduleItemId , versions);
            List<EvvClientVerificationPayload> EvvClientVerificationPayloads = evvRepository.findClientVerificationPayloadBy(evvTransaction.getId());
            // With no payload there is no client signature id to clear, so it completes without
            // touching the store.
            if(EvvClientVerificationPayloads == null || EvvClientVerificationPayloads.isEmpty()){
                subscriber.onComplete();
                return;
            }
            EvvClientVerificationPayload evvClientVerificationPayload = EvvClientVerificationPayloads.get(0);

            evvClientVerificationPayload.getClientSignature();
            // After the delete, the id is nulled and the payload updated, so the next save draws a
            // fresh id.
            evvRepository.delete(evvClientVerificationPayload.getClientSignature());

            evvClientVerificationPayload.setClientSignatureId(null);
            evvRepository.update(evvClientVerificationPayload);
            subscriber.onComplete();
        });
    }

    @Override
    public boolean isSignatureNameEdited(CharSequence newName) {
        return false;
    }



}
