/*
 * Backs a signature capture screen: four observable flags track whether the drawing or the printed
 * name changed, confirmations and the result travel as one-off events, and a LiveData carries a
 * UIModel with visibility switches, a label, the canvas bitmap and the printed name. The LiveData
 * is seeded from the constructor's base model on the first getLiveData call; before that,
 * clearSignature and onLoadEmployeeSignatureClick leave the model untouched. Saving goes through
 * the interactor, and on success both edit flags drop and the finish event carries the saved
 * result, while backing out with no changes finishes with an empty Optional.
 */
package com.cytetro.care2.viewmodels;

import android.graphics.Bitmap;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.cytetro.care2.base.SingleLiveEvent;
import com.cytetro.care2.domain.interfaces.BaseSignature;
import com.cytetro.care2.interactors.actions.SignatureInteractor;

import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java9.util.Optional;

import lombok.Builder;
import lombok.Data;

public class SignatureViewModel extends ViewModel {

    /**
     * Event fields are created eagerly, so the null checks on them later in this class always
     * pass.
     */
    private SingleLiveEvent<Void> cancelConfirmationCallback = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> clearSignatureConfirmationCallback = new SingleLiveEvent<>();
    private SingleLiveEvent<Void> clearSignatureCallback = new SingleLiveEvent<>();
    private SingleLiveEvent<Optional<BaseSignature>> finishSigningCallback = new SingleLiveEvent<>();

    /**
     * The flags are ObservableBoolean for data binding; the setters swap in a new instance, so a
     * binding made against the earlier instance no longer sees later updates.
     */
    private ObservableBoolean isSignatureEdited = new ObservableBoolean();
    private ObservableBoolean isSignatureDrawn = new ObservableBoolean();
    private ObservableBoolean isSignatureRecentlyCleared = new ObservableBoolean();
    private ObservableBoolean isNameEdited = new ObservableBoolean();

    private final SignatureInteractor signatureInteractor;
    private final UIModel baseUIModel;

    private MutableLiveData<UIModel> liveData;

    public SignatureViewModel(SignatureInteractor signatureInteractor, UIModel baseUIModel) {
        this.signatureInteractor = signatureInteractor;
        this.baseUIModel = baseUIModel;
    }

    public ObservableBoolean getIsSignatureEdited() {
        return isSignatureEdited;
    }

    public void setIsSignatureEdited(ObservableBoolean isSignatureEdited) {
        this.isSignatureEdited = isSignatureEdited;
    }

    public ObservableBoolean getIsSignatureDrawn() {
        return isSignatureDrawn;
    }

    public void setIsSignatureDrawn(ObservableBoolean isSignatureDrawn) {
        this.isSignatureDrawn = isSignatureDrawn;
    }

    public ObservableBoolean getIsSignatureRecentlyCleared() {
        return isSignatureRecentlyCleared;
    }

    public void setIsSignatureRecentlyCleared(ObservableBoolean isSignatureRecentlyCleared) {
        this.isSignatureRecentlyCleared = isSignatureRecentlyCleared;
    }

    public ObservableBoolean getIsNameEdited() {
        return isNameEdited;
    }

    /**
     * On error nothing changes: both edit flags stay set and no finish event fires.
     */
    public void onSaveSignatureClick(byte[] imageBytes, String printName) {
        signatureInteractor.saveSignature(imageBytes, printName).subscribe(new SingleObserver<Optional<BaseSignature>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Optional<BaseSignature> action) {
                // Clearing both flags before emitting means a later onBackClick finishes directly
                // instead of asking for confirmation.
                isSignatureEdited.set(false);
                isNameEdited.set(false);
                finishSigningCallback.setValue(action);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    public void onNameChanged(CharSequence printName) {
        // The interactor's verdict on the text is stored as is and feeds the unsaved-changes check
        // in onBackClick.
        isNameEdited.set(signatureInteractor.isSignatureNameEdited(printName));
    }

    public void clearSignature() {
        // First signals the view to wipe the drawing, then blanks the printed name in the current
        // UIModel.
        if (clearSignatureCallback != null) {
            clearSignatureCallback.call();
        }
        if (liveData != null) {
            UIModel uiModel = liveData.getValue();
            if (uiModel != null) {
                uiModel.setPrintName(null);
                // The UIModel is changed in place, so setValue re-posts the same object to make
                // observers rebind.
                liveData.setValue(uiModel);
            }
        }
    }

    public void onBackClick() {
        // Ask for confirmation only when there are unsaved changes
        if (isSignatureEdited.get() || isNameEdited.get()) {
            cancelConfirmationCallback.call();
        } else {
            // Finishes with an empty Optional, unlike the save path, which carries the
            // interactor's result.
            finishSigningCallback.setValue(Optional.empty());
        }

    }

    public void onLoadEmployeeSignatureClick() {
        if (liveData != null) {
            UIModel uiModel = liveData.getValue();

            if (uiModel != null) {

                // Only onSuccess changes state; if the Maybe completes empty or fails, the canvas
                // stays as it was.
                signatureInteractor.loadEmployeeSignature().subscribe(new MaybeObserver<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Bitmap canvas) {
                        // uiModel is the instance read when the click happened; storing the bitmap
                        // in it and setting it again publishes the employee signature as the
                        // canvas.
                        uiModel.setCanvas(canvas);
                        liveData.setValue(uiModel);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }
    }

    public void onClearSignatureClick() {
        // With nothing drawn there is nothing to clear, so no confirmation is requested.
        if (isSignatureDrawn.get() && clearSignatureConfirmationCallback != null) {
            clearSignatureConfirmationCallback.call();
        }
    }

    public LiveData<Void> onCancelConfirmationCallback() {
        return cancelConfirmationCallback;
    }

    public LiveData<Void> onClearSignatureConfirmationCallback() {
        return clearSignatureConfirmationCallback;
    }

    public LiveData<Void> onClearSignatureCallback() {
        return clearSignatureCallback;
    }

    public SingleLiveEvent<Optional<BaseSignature>> onFinishSigningCallback() {
        return finishSigningCallback;
    }

    public LiveData<UIModel> getLiveData() {
        // The first call publishes the constructor's base model; every later call returns the same
        // LiveData, whose UIModel may have been changed in place since then.
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            liveData.setValue(baseUIModel);
        }

        return liveData;
    }

    /**
     * Lombok generates accessors and a builder; printName becomes null after clearSignature, and
     * canvas is replaced by the loaded employee signature.
     */
    @Data
    @Builder
    public static class UIModel {

        private boolean isLoadEmployeeSignatureVisible;
        private boolean isNameFieldVisible;
        private boolean isSignatureMessageVisible;
        private String signatureLabel;
        private Bitmap canvas;
        private String printName;
    }
}
