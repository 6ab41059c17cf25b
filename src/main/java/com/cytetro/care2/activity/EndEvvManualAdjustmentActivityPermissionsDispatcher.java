/*
 * Runs the fine-location permission flow for EndEvvManualAdjustmentActivity with the
 * PermissionsDispatcher library. It calls requestCurrentLocation at once when the permission is
 * held; otherwise it shows the activity's rationale or the system prompt, and routes the prompt's
 * outcome to the matching activity callback. The activity must forward its
 * onRequestPermissionsResult here for request code 1 to be handled.
 */
package com.cytetro.care2.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class EndEvvManualAdjustmentActivityPermissionsDispatcher {
    private EndEvvManualAdjustmentActivityPermissionsDispatcher() {
    }

    static void requestCurrentLocationWithPermissionCheck(EndEvvManualAdjustmentActivity target) {
        // Already granted: no prompt, the location work starts straight away.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTCURRENTLOCATION)) {
            target.requestCurrentLocation();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTCURRENTLOCATION)) {
            // When the system calls for an explanation first, the activity gets a request object
            // and decides whether to proceed to the prompt or cancel.
            target.onShowLocationRationale(new EndEvvManualAdjustmentActivityRequestCurrentLocationPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCURRENTLOCATION, REQUEST_REQUESTCURRENTLOCATION);
        }
    }

    private static final String[] PERMISSION_REQUESTCURRENTLOCATION = {"android.permission.ACCESS_FINE_LOCATION"};

    /**
     * Code 1 ties the system's answer to this flow; the other dispatchers in this package use 2
     * and 3, so the codes stay distinct.
     */
    private static final int REQUEST_REQUESTCURRENTLOCATION = 1;

    private static final class EndEvvManualAdjustmentActivityRequestCurrentLocationPermissionRequest implements PermissionRequest {
        /**
         * A weak reference, so a pending rationale does not keep a finished activity alive; once
         * it is collected, proceed and cancel do nothing.
         */
        private final WeakReference<EndEvvManualAdjustmentActivity> weakTarget;

        private EndEvvManualAdjustmentActivityRequestCurrentLocationPermissionRequest(EndEvvManualAdjustmentActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            EndEvvManualAdjustmentActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCURRENTLOCATION, REQUEST_REQUESTCURRENTLOCATION);
            }
        }

        @Override
        public void cancel() {
            EndEvvManualAdjustmentActivity target = this.weakTarget.get();
            if (target != null) {
                target.onShowLocationDenied();
            }
        }
    }

    static void onRequestPermissionsResult(EndEvvManualAdjustmentActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTCURRENTLOCATION:
                // Granted: run the location work that the prompt held back.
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
