/*
 * Handles the fine-location permission. One method requests it, and another classifies the outcome
 * for each permission; when the system will no longer prompt, it shows a dialog pointing to the
 * app's settings page. The callback passed to the classifying method is kept in a static field.
 * That lets the dialog's Deny button report PERMISSION_NEVER_ASK after the method has returned,
 * and isSelected is set at that same moment. The string constants are the values that are returned
 * or reported.
 */
package com.cytetro.care2.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.DialogCallback;
import com.google.android.material.snackbar.Snackbar;

public class LocationUtils {
    public static DialogCallback dialogCallback;
    public static String PERMISSION_NEVER_ASK = "never_ask";
    public static String PERMISSION_ALLOWED = "allow";
    public static String PERMISSION_DENIED = "denied";

    /**
     * Requests only ACCESS_FINE_LOCATION with request code 4; the activity's permission-result
     * callback receives the answer with that code.
     */
    public static void onRequestPermissionsResult(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 4);
    }


    /**
     * Returns the status of the last permission that was either refused with rationale or granted,
     * and "" when none was. A permission in neither state shows the never-ask dialog and leaves
     * the return value unchanged. So for a single such permission the method returns "" while the
     * dialog is still open.
     */
    public static String onRequestPermissionsResult(Activity activity, String[] permissions, DialogCallback dialogCallback) {
        LocationUtils.dialogCallback = dialogCallback;
        String permissionType = "";
        for (String permission : permissions) {
            // Rationale true means the user refused, but the system may still prompt again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                permissionType = PERMISSION_DENIED;
            } else if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                permissionType = PERMISSION_ALLOWED;
            } else {
                neverAskDialog(activity);
                Log.getInstance().d("location_log", permission);
            }
        }
        return permissionType;
    }

    /**
     * Not cancelable, so it stays until a button is pressed. Settings opens this app's details
     * screen as a new task. Deny records the choice in isSelected and notifies the stored callback
     * if one is set.
     */
    private static void neverAskDialog(final Activity target) {
        new AlertDialog.Builder(target)
                .setTitle(target.getString(R.string.location_header_dialog))
                .setMessage(target.getString(R.string.location_dialog))
                .setPositiveButton(target.getString(R.string.settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", target.getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        target.startActivity(intent);
                    }
                })
                .setNegativeButton(target.getString(R.string.deny), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isSelected = true;
                        if (dialogCallback != null) {
                            dialogCallback.DialogButtonClick(PERMISSION_NEVER_ASK);
                        }
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    public static boolean isSelected;

    /**
     * When any grant failed, logs each permission's state and shows a Snackbar on the container
     * for permissions the system will no longer ask about. Returns early when no permissions are
     * given.
     */
    private void restrictedLocationPermission(Activity activity, int requestCode, int[] grantResults, String[] permissions, View container) {
        if (permissions.length == 0) {
            return;
        }
        boolean allAllowed = true;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                allAllowed = false;
                break;
            }
        }
        if (!allAllowed) {
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    Log.getInstance().d("denied", permission);
                } else if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    Log.getInstance().d("allowed", permission);
                } else {
                    Log.getInstance().d("set to never ask again", permission);
                    Snackbar.make(container, "You denied location permission. Some features might not work", Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }
}
