/*
 * Stores the employee's own signature as a new row and drops the previous row for that employee,
 * so a save replaces rather than edits. saveSignature reads the old row, inserts the new one under
 * a fresh id from NegativeIdGenerator.getNew(), then deletes the old one. clearSignature instead
 * nulls the image on the existing row and keeps it. The inherited loadEmployeeSignature reads the
 * same row by employee id, so a save or clear here changes what it returns.
 */
package com.cytetro.care2.interactors.actions.impl;

import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.domain.interfaces.BaseSignature;
import com.cytetro.care2.domain.partner.EmployeeSignature;
import com.cytetro.care2.domain.partner.dao.EmployeeSignatureDao;
import com.cytetro.care2.util.BitmapUtils;
import com.cytetro.care2.util.NegativeIdGenerator;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java9.util.Optional;

import org.joda.time.DateTime;

public class EmployeeSignatureInteractor extends SignatureInteractorImpl {

    public EmployeeSignatureInteractor(final long employeeId,
                                       final BaseModel model) {
        super(employeeId, model);
    }

    @Override
    public Single<Optional<BaseSignature>> saveSignature(final byte[] image, final String name) {
        return new Single<Optional<BaseSignature>>() {
            @Override
            protected void subscribeActual(final SingleObserver<? super Optional<BaseSignature>> observer) {
                final EmployeeSignature employeeSignature = new EmployeeSignature();

                // A fresh id is taken on every save, even when an older row exists, and the
                // returned BaseSignature carries the same id.
                final long employeeSignatureId = NegativeIdGenerator.getNew();
                employeeSignature.setEmployeeSignatureId(employeeSignatureId);

                // This lookup runs before the insert, so it cannot match the new row; run
                // afterwards, it could pick up and delete the row just inserted.
                EmployeeSignature oldSignature =
                        model.load(EmployeeSignature.class, EmployeeSignatureDao.Properties.EmployeeId.eq(employeeId));

                // One instant is shared by the result and both date fields, so they agree exactly.
                final DateTime now = DateTime.now();
                final BaseSignature result = new BaseSignature(employeeSignatureId);
                result.setTimeStamp(now);

                // A null image still inserts a row, with a null signature, which
                // loadEmployeeSignature then reports as no signature. The name argument is neither
                // stored nor returned.
                if (image != null) {
                    final String base64Signature = BitmapUtils.byteArrayToBase64(image);
                    employeeSignature.setSignature(base64Signature);
                    result.setBase64Signature(base64Signature);
                } else {
                    employeeSignature.setSignature(null);
                    result.setBase64Signature(null);
                }
                employeeSignature.setDateCreated(now);
                employeeSignature.setDateUpdated(now);
                employeeSignature.setEmployeeId(employeeId);

                // The insert precedes the delete, so the employee still has a row between the two
                // calls.
                model.insert(employeeSignature);

                // The new signature replaces the employee's previous one
                if (oldSignature != null) {
                    model.delete(oldSignature);
                }

                observer.onSuccess(Optional.of(result));
            }
        };
    }

    @Override
    public Completable clearSignature() {
        return new Completable() {
            @Override
            protected void subscribeActual(final CompletableObserver observer) {
                // This load looks the row up by its employee id. If no row has that employee id,
                // there is nothing to clear.
                final EmployeeSignature signature =
                        model.load(EmployeeSignature.class, EmployeeSignatureDao.Properties.EmployeeId.eq(employeeId));
                if (signature == null) {
                    observer.onComplete();
                    return;
                }
                // Unlike saveSignature, this keeps the row and its id, only nulling the image and
                // bumping dateUpdated.
                signature.setSignature(null);
                signature.setDateUpdated(DateTime.now());
                model.update(signature);
                observer.onComplete();
            }
        };
    }

    @Override
    public boolean isSignatureNameEdited(final CharSequence newName) {
        // No name is kept for employee signatures, so any input counts as unedited.
        return false;
    }
}
