/*
 * Saves and clears the employee's signature on the EVV transaction found by schedule item id and
 * version. Here the signature id sits directly on the transaction row. saveSignature reuses that
 * id or takes a fresh one, writes the EvvSignature with a UTC timestamp, and stores the id back on
 * the transaction. clearSignature deletes the signature row, and both methods cast the model back
 * to EvvRepository.
 */
package com.cytetro.care2.interactors.actions.impl;

import com.cytetro.care2.domain.interfaces.BaseSignature;
import com.cytetro.care2.domain.partner.EvvSignature;
import com.cytetro.care2.domain.partner.EvvTransaction;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.models.EvvRepository;
import com.cytetro.care2.util.BitmapUtils;
import com.cytetro.care2.util.NegativeIdGenerator;

import io.reactivex.Completable;
import io.reactivex.Single;

import java9.util.Optional;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class EvvEmployeeSignatureInteractor extends SignatureInteractorImpl {


    private long scheduleItemId;
    private int versions;



    public EvvEmployeeSignatureInteractor(long employeeId , long scheduleItemId , EvvRepository model , int versions) {
        super( employeeId ,  model );
        this.scheduleItemId = scheduleItemId;
        this.versions = versions;

    }

    @Override
    public Single<Optional<BaseSignature>> saveSignature(byte[] image ,  String name) {
        return Single.create(subscriber -> {
            EvvRepository evvRepository = (EvvRepository) this.model;
            EvvTransaction currentEventRow = evvRepository.findTransactionEVVByPos(scheduleItemId , this.versions);
            long employeeSignatureId;
           // Reusing the transaction's id makes repeated saves overwrite one EvvSignature row
           // through insertOrReplace.
           if(currentEventRow.getEmployeeSignatureId() == null){
               employeeSignatureId = NegativeIdGenerator.getNew();
           }else{
               employeeSignatureId = currentEventRow.getEmployeeSignatureId() ;
           }
            BaseSignature result = new BaseSignature(employeeSignatureId);

            EvvSignature evvSignature  = evvRepository.findSignatureBy( employeeSignatureId);
            DateTime now = DateTime.now(DateTimeZone.UTC);

            // A null image deletes the signature row but keeps the id on the transaction, so a
            // later save reuses it; the result then holds only the id.
            if(image == null){
                evvRepository.delete( evvSignature);
            }else {

                String base64 = BitmapUtils.byteArrayToBase64(image);
                evvSignature.setSignature(base64);

                evvSignature.setTimeStamp(now);

                evvRepository.insertOrReplace(evvSignature);

                result.setBase64Signature(base64);
                result.setTimeStamp(now);
                result.setPrintName(name);

                // This runs only on the image branch, so a newly drawn id reaches the transaction
                // only once an image is saved.
                currentEventRow.setEmployeeSignatureId(employeeSignatureId);


                DBManager.insertOrReplace(currentEventRow);
            }

            subscriber.onSuccess(Optional.of(result));

        });
    }

    @Override
    public Completable clearSignature() {
        return Completable.create(subscriber -> {
            EvvRepository evvRepository = (EvvRepository) this.model;
            // Clearing uses the interactor's version of the schedule item. It deletes the signature row but
            // leaves its id on the transaction.
            EvvTransaction currentEventRow = evvRepository.findTransactionEVVByPos(scheduleItemId , this.versions);
            // Without an id there is no row to delete, and the method just completes.
            if(currentEventRow.getEmployeeSignatureId() != null){
                evvRepository.delete(evvRepository.findSignatureBy(currentEventRow.getEmployeeSignatureId()));
            }
            subscriber.onComplete();
        });
    }

    @Override
    public boolean isSignatureNameEdited(CharSequence newName) {
        return false;
    }


}
