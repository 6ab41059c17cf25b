/*
 * Launches a camera app to capture a photo into a temporary file exposed through a FileProvider,
 * then reads that file back as a small Base64 JPEG. The temp file's path is held in a static field
 * shared by all instances, so a capture started through one instance can be read through another.
 * Each dispatch deletes the previous file before creating a new one. After the camera result
 * arrives, getCompressedBase64 reads the file, scales it and deletes it.
 */
package com.cytetro.care2.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.joda.time.DateTime;

public class CameraUtils {

    private final Context context;
    /**
     * The absolute path of the latest temp file. It is set by createImageFile and cleared only
     * when deleteCurrentImageFile succeeds.
     */
    private static String mCurrentTempPhotoPath;

    public CameraUtils(final Context context) {
        this.context = context;
    }

    public void dispatchTakePictureIntent(final Activity activity, final int requestCode) {
        deleteCurrentImageFile();
        final Intent intent = getTakePictureIntent();
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void dispatchTakePictureIntent(final Fragment fragment, final int requestCode) {
        deleteCurrentImageFile();
        final Intent intent = getTakePictureIntent();
        if (intent != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    public void dispatchTakePictureIntent(final android.app.Fragment fragment, final int requestCode) {
        deleteCurrentImageFile();
        final Intent intent = getTakePictureIntent();
        if (intent != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    @SuppressLint("InlinedApi")
    private Intent getTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app handles image capture. In that case no file is
        // created and the dispatch methods start nothing.
        ComponentName componentName = takePictureIntent.resolveActivity(context.getPackageManager());
        if (componentName != null) {
            File photoFile = createImageFile();
            // The authority string must match the app's FileProvider declaration. The camera app
            // gets write access both by an explicit grant to its package and by the intent flag.
            Uri imageUri = FileProvider.getUriForFile(context, "com.cytetro.care2.fileprovider", photoFile);
            context.grantUriPermission(componentName.getPackageName(), imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            return takePictureIntent;
        }
        return null;
    }

    public File getPhotoFile() {
        return mCurrentTempPhotoPath != null ? new File(mCurrentTempPhotoPath) : null;
    }

    public String getCompressedBase64() {
        final File file = getPhotoFile();
        String result = null;
        if (file != null) {
            Bitmap decodedByte = BitmapFactory.decodeFile(file.getAbsolutePath());
            // Scales to exactly 200x200 without keeping the aspect ratio, then encodes as a
            // quality-95 JPEG. The temp file is deleted once it has been read.
            decodedByte = Bitmap.createScaledBitmap(decodedByte, 200, 200, false);
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            decodedByte.compress(Bitmap.CompressFormat.JPEG, 95, byteArrayOutputStream);
            final byte[] byteArray = byteArrayOutputStream.toByteArray();
            file.delete();
            result = Base64.encodeToString(byteArray, Base64.NO_WRAP);
        }
        return result;
    }

    private File createImageFile() {
        // The file goes in the app's external files tmp folder, under a name built from the
        // current time to the second in the form JPEG_yyyyMMdd_HHmmss.jpg.
        final File file = new File(context.getExternalFilesDir("tmp"), DateTime.now().toString("'JPEG'_yyyyMMdd_HHmmss.'jpg'"));
        FileUtils.createEmptyFile(file);
        mCurrentTempPhotoPath = file.getAbsolutePath();
        return file;
    }

    public void deleteCurrentImageFile() {
        final File file = getPhotoFile();
        // The stored path is cleared only if the file existed and was deleted.
        if (file != null && file.delete()) {
            mCurrentTempPhotoPath = null;
        }
    }

}
