/*
 * Builds signature results for the signature id given at construction and writes nothing to
 * storage. saveSignature wraps the image as Base64 in a BaseSignature. clearSignature completes at
 * once, and the rename check compares against the name given to the constructor. Loading the
 * employee's stored signature is inherited from SignatureInteractorImpl.
 */
package com.cytetro.care2.interactors.actions.impl;

import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.domain.interfaces.BaseSignature;
import com.cytetro.care2.domain.interfaces.SecurityMatrixProvider;
import com.cytetro.care2.util.BitmapUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java9.util.Objects;
import java9.util.Optional;

public class CrediblePlanSignatureInteractor extends SignatureInteractorImpl {

    private final long crediblePlanSignatureId;
    /**
     * Set once in the constructor, and saveSignature never changes it, so the rename check keeps
     * comparing against this original name.
     */
    private final String signatureName;
    private final SecurityMatrixProvider securityMatrixProvider;
    private final String action;

    public CrediblePlanSignatureInteractor(final long crediblePlanSignatureId,
                                           final long employeeId,
                                           final String signatureName,
                                           final SecurityMatrixProvider securityMatrixProvider,
                                           final String action,
                                           final BaseModel model) {
        super(employeeId, model);
        this.crediblePlanSignatureId = crediblePlanSignatureId;
        this.signatureName = signatureName;
        this.securityMatrixProvider = securityMatrixProvider;
        this.action = action;
    }

    @Override
    public Single<Optional<BaseSignature>> saveSignature(final byte[] image, final String name) {
        // The body runs on each subscription, so every subscriber gets its own new BaseSignature;
        // the caller decides what to do with it.
        return new Single<Optional<BaseSignature>>() {
            @Override
            protected void subscribeActual(final SingleObserver<? super Optional<BaseSignature>> observer) {
                BaseSignature baseSignature = new BaseSignature(crediblePlanSignatureId);
                // A null image means a cleared signature: the image and print name both become
                // null and the name argument is ignored.
                if (image == null) {
                    baseSignature.setBase64Signature(null);
                    baseSignature.setPrintName(null);
                } else {
                    final String base64Signature = BitmapUtils.byteArrayToBase64(image);
                    baseSignature.setBase64Signature(base64Signature);
                    baseSignature.setPrintName(name);
                }
                // The Optional is never empty here, even for a cleared signature.
                observer.onSuccess(Optional.of(baseSignature));
            }
        };
    }

    @Override
    public Completable clearSignature() {
        // Nothing was stored by this interactor, so there is nothing to remove.
        return Completable.complete();
    }

    @Override
    public boolean isSignatureNameEdited(final CharSequence newName) {
        // The input is turned into a String first, because a non-String CharSequence would never
        // equal the stored String. Null against null counts as unedited; for example, with "Ann"
        // stored, "Ann " returns true.
        return !Objects.equals(
                newName != null ? newName.toString() : null,
                signatureName);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
