/*
 * Converts images between Bitmap, encoded byte arrays and Base64 text, and builds circular profile
 * drawables from images stored in the database. Several conversions return null for null input.
 * jpegifySignatureList re-encodes Base64 signature images as JPEG drawn over a white background.
 * scaleToTargetSize lowers JPEG quality step by step until the image fits a byte budget. The
 * profile helpers decode a stored Base64 image, fall back to a bundled default picture, and wrap
 * the result in a circular drawable.
 */
package com.cytetro.care2.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.Base64Signature;
import com.cytetro.care2.domain.partner.ClientImage;
import com.cytetro.care2.domain.partner.EmployeeImage;
import com.cytetro.care2.domain.partner.dao.ClientImageDao;
import com.cytetro.care2.domain.partner.dao.EmployeeImageDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class BitmapUtils {

    public static byte[] bitmapToPngByteArray(@Nullable final Bitmap bitmap) {

        if (bitmap == null) {
            return null;
        }

        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so compress ignores the quality value of 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }

    public static byte[] bitmapToJpgByteArray(@NonNull final Bitmap image) {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        final byte[] arr = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.reset();
        return arr;
    }

    public static String byteArrayToBase64(@Nullable final byte[] data) {
        if (data == null) {
            return null;
        }
        // NO_WRAP keeps the output on one line with no line breaks.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static Bitmap byteArrayToBitmap(final byte[] data) {
        return byteArrayToBitmap(data, false);
    }


    public static byte[] byteArrayToPngByteArray(byte[] imageArray) {
        // Any format BitmapFactory can decode is re-encoded as PNG. Null or undecodable input
        // gives null.
        Bitmap imageBitmap = byteArrayToBitmap(imageArray);
        return bitmapToPngByteArray(imageBitmap);
    }


    public static Bitmap base64ToBitmap(@Nullable final String encodedData) {
        if (TextUtils.isEmpty(encodedData)) {
            return null;
        }
        // Null or empty text returns null before decoding. Malformed Base64 makes Base64.decode
        // throw IllegalArgumentException.
        final byte[] decoded = Base64.decode(encodedData, Base64.DEFAULT);
        return decoded == null || decoded.length == 0 ? null : byteArrayToBitmap(decoded);
    }

    public static Bitmap byteArrayToBitmap(final byte[] data, final boolean mutable) {
        Bitmap bitmap = null;
        if (data != null) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // inMutable asks for a bitmap that can be drawn into later. decodeByteArray returns
            // null when the bytes are not an image.
            options.inMutable = mutable;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
        return bitmap;
    }

    public static List<Base64Signature> jpegifySignatureList(final List<Base64Signature> original) {
        if (original == null) {
            return null;
        }

        // Builds a new list in input order. Entries whose signature is null or does not decode are
        // dropped, so the result can be shorter. Date, print name and order are copied onto each
        // new entry.
        final List<Base64Signature> jpegified = new ArrayList<>(original.size());
        for (final Base64Signature originalImage : original) {
            final String base64 = originalImage.getSignature();
            if (base64 != null) {
                final String jpegifiedSignature = jpegifyBase64(base64);
                if (jpegifiedSignature != null) {
                    final Base64Signature jpegifiedImage = new Base64Signature();
                    jpegifiedImage.setDateTime(originalImage.getDateTime());
                    jpegifiedImage.setSignature(jpegifiedSignature);
                    jpegifiedImage.setPrintName(originalImage.getPrintName());
                    jpegifiedImage.setOrder(originalImage.getOrder());
                    jpegified.add(jpegifiedImage);
                }
            }
        }

        return jpegified;
    }

    private static String jpegifyBase64(final String base64ImageIn) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = false;

        final byte[] decodedString = Base64.decode(base64ImageIn, Base64.NO_WRAP);
        final Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);

        if (decodedByte != null) {
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // JPEG has no alpha, so the signature is drawn onto an opaque RGB_565 canvas that is
            // first painted white. Transparent areas therefore come out white in the encoded
            // image.
            final Bitmap jpegifiedBitmap = Bitmap.createBitmap(decodedByte.getWidth(), decodedByte.getHeight(), Bitmap.Config.RGB_565);
            final Paint paint = new Paint(Paint.DITHER_FLAG);
            final Canvas canvas = new Canvas(jpegifiedBitmap);
            paint.setColor(Color.BLACK);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(decodedByte, 0, 0, paint);
            // Encodes as a quality-95 JPEG, which is then turned back into Base64 without line
            // breaks.
            jpegifiedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, byteArrayOutputStream);

            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);
        }
        return null;
    }

    public static RoundedBitmapDrawable getClientImage(final Resources resources, final long clientId) {
        // Falls back to the bundled default picture when no row exists, the row has no image data,
        // or the data does not decode. The result is then cropped to a centred square so the
        // circular drawable is round.
        final ClientImage image = DBManager.load(ClientImage.class, ClientImageDao.Properties.ClientId.eq(clientId));
        Bitmap bitmap;
        if (image == null || image.getImageData() == null) {
            bitmap = BitmapFactory.decodeResource(resources, R.drawable.default_profile_square);
        } else {
            final byte[] data = Base64.decode(image.getImageData(), Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(resources, R.drawable.default_profile_square);
            }
        }
        RoundedBitmapDrawable circularBitmap = RoundedBitmapDrawableFactory.create(resources, createSquaredBitmap(bitmap));
        circularBitmap.setCircular(true);
        return circularBitmap;
    }

    public static RoundedBitmapDrawable getEmployeeImage(final Resources resources) {
        // Looks up the signed-in employee's image by the session's employee id. The default
        // picture is used only when no row or no data exists, and the bitmap is not cropped to a
        // square.
        final EmployeeImage image = DBManager.load(EmployeeImage.class, EmployeeImageDao.Properties.EmployeeId.eq(SessionManager.getInstance().getEmployeeId()));
        Bitmap bitmap;
        if (image == null || image.getImageData() == null) {
            bitmap = BitmapFactory.decodeResource(resources, R.drawable.default_profile_square);
        } else {
            final byte[] data = Base64.decode(image.getImageData(), Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        RoundedBitmapDrawable circularBitmap = RoundedBitmapDrawableFactory.create(resources, bitmap);
        circularBitmap.setCircular(true);
        return circularBitmap;
    }

    /**
     * @param bitmap      source
     * @param maxBytesize max filesize, bytes
     * @return byte[] of maxBytesize if possible
     */
    public static byte[] scaleToTargetSize(final Bitmap bitmap, final long maxBytesize) {
        // Tries quality 95, then 90, and so on down to 5, and stops at the first result within
        // maxBytesize. For example, with a 50000-byte limit, 80000 bytes at 95 and 48000 at 90
        // returns the result at 90. If even quality 5 is too large, that last result is returned
        // anyway.
        final int stepDown = 5;
        int quality = 95;
        final ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] temp;
        do {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
            temp = outStream.toByteArray();
            outStream.reset();
            quality = quality - stepDown;
        } while (temp.length > maxBytesize && quality > 0);

        return temp;
    }

    private static Bitmap createSquaredBitmap(Bitmap srcBmp) {
        // Keeps the centre square. For a 400x300 image, dim is 300 and leftDelta is -50, so
        // drawing shifts the image left by 50 and trims 50 columns on each side.
        int dim = Math.min(srcBmp.getWidth(), srcBmp.getHeight());
        Bitmap dst = Bitmap.createBitmap(dim, dim, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dst);

        int leftDelta = (dim - srcBmp.getWidth()) / 2;
        int topDelta = (dim - srcBmp.getHeight()) / 2;

        canvas.drawBitmap(srcBmp, leftDelta, topDelta, null);

        return dst;
    }
}
