package com.cytetro.care2.interactors.actions;

import android.graphics.Bitmap;

import com.cytetro.care2.domain.interfaces.BaseSignature;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java9.util.Optional;

/**
 * An interactor for loading, saving and clearing a signature.
 */
public interface SignatureInteractor {

    /**
     * Indicate if this interactor is enabled.
     *
     * @return {@code true} if this interactor is enabled otherwise {@code false}. The default value returned is {@code true}
     */
    default boolean isEnabled() {
        // Implementations override this to turn the interactor off. Callers that never check it
        // should treat every implementation as enabled.
        return true;
    }

    /**
     * Loads the employee's signature.
     *
     * @return A {@link Maybe} of the employee's signature image
     */
    Maybe<Bitmap> loadEmployeeSignature();

    /**
     * Method used to determine whether the name of a signature has been edited.
     *
     * @param printName Employee signature name
     */

    boolean isSignatureNameEdited(CharSequence printName);

    /**
     * Saves the signature.
     *
     * @param signature The signature data
     * @param printName The employee's editable name to be persisted
     * @return A {@link Single} with the saved signature, if any
     */
    Single<Optional<BaseSignature>> saveSignature(byte[] signature, String printName);

    /**
     * Clears the signature.
     */
    Completable clearSignature();
}
