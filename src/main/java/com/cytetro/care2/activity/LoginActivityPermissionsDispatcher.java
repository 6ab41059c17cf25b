package com.cytetro.care2.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

// glue layer between the code that needs the location permission and the handling of
// the permission request; it continues with 'onGpsLogEvent' once the permission is granted.
final class LoginActivityPermissionsDispatcher {
    private static final String[] PERMISSION_ONGPSLOGEVENT = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
    /**
     * Distinct from the code 4 used by the GPS log dispatcher, so results are routed to the right
     * flow.
     */
    private static final int REQUEST_ONGPSLOGEVENT = 5;

    private LoginActivityPermissionsDispatcher() {
    }

    /**
     * No arguments need keeping here, so no pending request is stored; a grant calls the activity
     * directly from the result handler.
     */
    static void onGpsLogEventWithPermissionCheck(LoginActivity target) {
        // first call: it is checked whether the caller has the required permission using hasSelfPermissions.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONGPSLOGEVENT)) {
            target.onGpsLogEvent();
        } else {

            // this is for the 'showRationale' case - it is checked whether the user has already denied the
            // permission before. if he did, we call onShowLocationRationale.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONGPSLOGEVENT)) {
                target.onShowLocationRationale(new LoginActivityOnGpsLogEventPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_ONGPSLOGEVENT, REQUEST_ONGPSLOGEVENT);
            }
        }
    }

    static void onRequestPermissionsResult(LoginActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONGPSLOGEVENT:
                // ok
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onGpsLogEvent();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONGPSLOGEVENT)) {
                    target.onShowNeverAskLocationAgain();
                } else {
                    target.onShowLocationDenied();
                }
                break;
            default:
                break;
        }
    }

    // request passed to the rationale dialog; proceeding asks for the permission again.
    private static final class LoginActivityOnGpsLogEventPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so the rationale dialog does not keep a destroyed activity alive; if it is
         * gone, proceed and cancel do nothing.
         */
        private final WeakReference<LoginActivity> weakTarget;


        private LoginActivityOnGpsLogEventPermissionRequest(LoginActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            LoginActivity target = weakTarget.get();
            if (target == null) return;

            // users can proceed again by requesting the permission.
            ActivityCompat.requestPermissions(target, PERMISSION_ONGPSLOGEVENT, REQUEST_ONGPSLOGEVENT);
        }

        @Override
        public void cancel() {
            LoginActivity target = weakTarget.get();
            if (target == null) return;

            // user has denied the permission, execute the callback.
            target.onShowLocationDenied();
        }
    }
}
