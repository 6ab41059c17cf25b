/*
 * Wraps a SignatureRow view as a FlexibleAdapter holder and keeps a typed reference to it, so
 * binding code reaches the row without casting the item view. The two constructors differ only in
 * whether a sticky flag is passed to the base class.
 */
package com.cytetro.care2.view.adapter.data;

import com.cytetro.care2.view.SignatureRow;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class SignatureRowVH extends FlexibleViewHolder {

    SignatureRow signatureRow;

    public SignatureRowVH(SignatureRow signatureRow, FlexibleAdapter adapter) {
        super(signatureRow, adapter);
        this.signatureRow = signatureRow;
    }

    public SignatureRowVH(SignatureRow signatureRow, FlexibleAdapter adapter, boolean sticky) {
        super(signatureRow, adapter, sticky);
        this. signatureRow = signatureRow;
    }

}
