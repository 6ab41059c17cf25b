/*
 * Converts a stored plan signature into what the signature view shows: a label, the print name,
 * timestamp text and a decoded bitmap.
 */
package com.cytetro.care2.viewmodels;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.cytetro.care2.domain.partner.CrediblePlanSignature;
import com.cytetro.care2.util.DateTimeFormatter;

import org.joda.time.DateTimeZone;

import lombok.Data;

@Data
public class CrediblePlanSignatureUIModel {
    private long signatureId;
    private String label;
    private String printName;
    private String dateUpdated;
    private Bitmap signatureBitmap;
    private boolean isEnabled;

    public static CrediblePlanSignatureUIModel from(CrediblePlanSignature signature, int index, boolean isEnabled) {

        CrediblePlanSignatureUIModel model = new CrediblePlanSignatureUIModel();

        StringBuilder signDetailsBuilder = new StringBuilder();
        // Timestamp text appears only for a signed record that has an update time: local time, a
        // space, then the default zone's short name at that instant. Otherwise the timestamp is an
        // empty string.
        if (!TextUtils.isEmpty(signature.getSignature()) && signature.getDateUpdated() != null) {
            signDetailsBuilder.append(DateTimeFormatter.DATETIME.toLocalTime(signature.getDateUpdated()));
            signDetailsBuilder.append(" ");
            signDetailsBuilder.append(DateTimeZone.getDefault().getShortName(signature.getDateUpdated().getMillis()));
        }

        String label = signature.getLabel();
        // A missing label, or the literal text "null", is replaced by a numbered one; for example,
        // index 2 gives "Signature 2".
        if (TextUtils.isEmpty(label) || label.equalsIgnoreCase("null"))
            label = "Signature " + index;

        String base64String;
        // A pending temporary signature takes precedence over the saved one.
        if (TextUtils.isEmpty(signature.getTempSignature()))
            base64String = signature.getSignature();
        else base64String = signature.getTempSignature();

        Bitmap signBitmap = null;
        // Malformed Base64 throws IllegalArgumentException, which is caught and leaves the bitmap
        // null; decodeByteArray also returns null for bytes that are not an image.
        try {
            if (!TextUtils.isEmpty(base64String)) {
                byte[] decodedString = Base64.decode(base64String, Base64.DEFAULT);
                signBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            }
        } catch (IllegalArgumentException ignored) {
        }

        model.setPrintName(signature.getPrintName());
        model.setDateUpdated(signDetailsBuilder.toString());
        model.setLabel(label);
        model.setSignatureBitmap(signBitmap);
        model.setSignatureId(signature.getSignatureId());
        model.setEnabled(isEnabled);
        return model;
    }
}
