/*
 * Base for the signature interactors. It holds the employee id and model that the subclasses use
 * and supplies the one shared operation: loading the employee's stored signature as a Bitmap. The
 * Maybe completes empty when there is no row or the text is empty, and signals an error when
 * decoding fails.
 */
package com.cytetro.care2.interactors.actions.impl;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.cytetro.care2.base.BaseModel;
import com.cytetro.care2.domain.partner.EmployeeSignature;
import com.cytetro.care2.domain.partner.dao.EmployeeSignatureDao;
import com.cytetro.care2.interactors.actions.SignatureInteractor;
import com.cytetro.care2.util.BitmapUtils;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposables;

public abstract class SignatureInteractorImpl implements SignatureInteractor {

    protected final long employeeId;
    protected final BaseModel model;

    public SignatureInteractorImpl(final long employeeId,
                                   final BaseModel model) {
        this.employeeId = employeeId;
        this.model = model;
    }

    @Override
    public Maybe<Bitmap> loadEmployeeSignature() {
        return new Maybe<Bitmap>() {
            @Override
            protected void subscribeActual(final MaybeObserver<? super Bitmap> observer) {
                // onSubscribe must come before any other Maybe signal. The empty disposable means
                // the load cannot be cancelled midway.
                observer.onSubscribe(Disposables.empty());
                final EmployeeSignature employeeSignature = model.load(EmployeeSignature.class,
                        EmployeeSignatureDao.Properties.EmployeeId.eq(employeeId));
                if (employeeSignature == null || TextUtils.isEmpty(employeeSignature.getSignature())) {
                    observer.onComplete();
                } else {

                    final Bitmap originalBitmap;
                    // Base64.decode throws IllegalArgumentException on malformed text, which is a
                    // RuntimeException, so it reaches onError here instead of escaping.
                    try {
                        originalBitmap = BitmapUtils.byteArrayToBitmap(
                                Base64.decode(employeeSignature.getSignature(), Base64.DEFAULT), false);
                    } catch (RuntimeException e) {
                        observer.onError(e);
                        return;
                    }
                    observer.onSuccess(originalBitmap);
                }
            }
        };
    }
}
