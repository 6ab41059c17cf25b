/*
 * Handles the fine-location permission flow for EvvConfirmationActivity with the
 * PermissionsDispatcher library: it either calls requestCurrentLocation directly, shows the
 * activity's rationale, or raises the system prompt. The answer comes back through
 * onRequestPermissionsResult, which the activity must forward here for request code 2, and it is
 * mapped to granted, denied or never-ask-again callbacks.
 */
package com.cytetro.care2.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class EvvConfirmationActivityPermissionsDispatcher {
    private EvvConfirmationActivityPermissionsDispatcher() {
    }

    static void requestCurrentLocationWithPermissionCheck(EvvConfirmationActivity target) {
        // With the permission already held, the location request runs without any prompt.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTCURRENTLOCATION)) {
            target.requestCurrentLocation();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTCURRENTLOCATION)) {
            // The rationale callback receives a request object; its proceed raises the system
            // prompt and its cancel reports a denial.
            target.onShowLocationRationale(new EvvConfirmationActivityRequestCurrentLocationPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCURRENTLOCATION, REQUEST_REQUESTCURRENTLOCATION);
        }
    }

    private static final String[] PERMISSION_REQUESTCURRENTLOCATION = {"android.permission.ACCESS_FINE_LOCATION"};

    /**
     * Code 2 keeps this flow apart from codes 1 and 3 used by the sibling dispatchers.
     */
    private static final int REQUEST_REQUESTCURRENTLOCATION = 2;

    private static final class EvvConfirmationActivityRequestCurrentLocationPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so an unanswered rationale does not pin a destroyed activity; a cleared
         * reference makes both actions no-ops.
         */
        private final WeakReference<EvvConfirmationActivity> weakTarget;

        private EvvConfirmationActivityRequestCurrentLocationPermissionRequest(EvvConfirmationActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            EvvConfirmationActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCURRENTLOCATION, REQUEST_REQUESTCURRENTLOCATION);
            }
        }

        @Override
        public void cancel() {
            EvvConfirmationActivity target = this.weakTarget.get();
            if (target != null) {
                target.onShowLocationDenied();
            }
        }
    }

    static void onRequestPermissionsResult(EvvConfirmationActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTCURRENTLOCATION:
                // Every requested permission granted: continue with the location request.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestCurrentLocation();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTCURRENTLOCATION)) {
                    target.onShowNeverAskLocationAgain();
                } else {
                    target.onShowLocationDenied();
                }
                break;
        }
    }
}
