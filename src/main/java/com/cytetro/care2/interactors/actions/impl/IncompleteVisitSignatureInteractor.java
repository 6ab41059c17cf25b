/*
 * Edits an existing Base64Signature row in place, addressed by the id given at construction.
 * saveSignature loads the row and fails the Single if it is missing. It then sets or clears image,
 * print name and time and writes the row back with insertOrReplace. The name check re-reads the
 * same row, so it compares against the latest stored name.
 */
package com.cytetro.care2.interactors.actions.impl;

import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.domain.interfaces.BaseSignature;
import com.cytetro.care2.domain.partner.Base64Signature;
import com.cytetro.care2.util.AppDateUtils;
import com.cytetro.care2.util.BitmapUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java9.util.Objects;
import java9.util.Optional;

import org.joda.time.DateTime;

public class IncompleteVisitSignatureInteractor extends SignatureInteractorImpl {

    private final long base64SignatureId;

    public IncompleteVisitSignatureInteractor(final long base64SignatureId,
                                              final long employeeId,
                                              final BaseModel model) {
        super(employeeId, model);
        this.base64SignatureId = base64SignatureId;
    }

    @Override
    public Single<Optional<BaseSignature>> saveSignature(final byte[] image, final String name) {
        return new Single<Optional<BaseSignature>>() {
            @Override
            protected void subscribeActual(final SingleObserver<? super Optional<BaseSignature>> observer) {
                Base64Signature signature =
                        model.load(Base64Signature.class, base64SignatureId);
                if (signature == null) {
                    // A missing row is reported as an error rather than inserted, so the id must
                    // already exist.
                    observer.onError(new Throwable("Something went wrong"));
                    return;
                }

                BaseSignature crediblePlanSignature = new BaseSignature(base64SignatureId);
                // The time is converted with AppDateUtils.localToEST and used for both the stored
                // row and the result.
                final DateTime now = AppDateUtils.localToEST(DateTime.now());

                // A null image clears image, name and time on the row, and the returned
                // BaseSignature then has only the id.
                if (image == null) {
                    signature.setSignature(null);
                    signature.setPrintName(null);
                    signature.setDateTime(null);
                } else {
                    final String base64Image = BitmapUtils.byteArrayToBase64(image);
                    signature.setSignature(base64Image);
                    signature.setPrintName(name);
                    signature.setDateTime(now);

                    crediblePlanSignature.setBase64Signature(base64Image);
                    crediblePlanSignature.setTimeStamp(now);
                    crediblePlanSignature.setPrintName(name);
                }

                // The write happens on both branches, so a cleared signature is persisted too.
                model.insertOrReplace(signature);

                observer.onSuccess(Optional.of(crediblePlanSignature));
            }
        };
    }

    @Override
    public Completable clearSignature() {
        return null;
    }

    @Override
    public boolean isSignatureNameEdited(final CharSequence newName) {
        // The row is loaded on every call. A missing row counts as a null name: input "Bo" then
        // reports edited, while null reports unedited.
        Base64Signature signature = model.load(Base64Signature.class, base64SignatureId);
        final String oldName = signature != null ? signature.getPrintName() : null;
        return !Objects.equals(newName != null ? newName.toString() : null, oldName);
    }
}
