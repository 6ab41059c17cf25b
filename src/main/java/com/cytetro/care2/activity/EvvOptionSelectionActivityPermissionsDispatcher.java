/*
 * Drives the fine-location permission flow for EvvOptionSelectionActivity with the
 * PermissionsDispatcher library. Depending on current state it runs requestCurrentLocation at
 * once, passes the activity a rationale request, or asks the system directly; the outcome,
 * forwarded by the activity under request code 3, is split into granted, denied and
 * never-ask-again callbacks.
 */
package com.cytetro.care2.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class EvvOptionSelectionActivityPermissionsDispatcher {
    private EvvOptionSelectionActivityPermissionsDispatcher() {
    }

    static void requestCurrentLocationWithPermissionCheck(EvvOptionSelectionActivity target) {
        // Permission present: no dialog, go straight to the location request.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTCURRENTLOCATION)) {
            target.requestCurrentLocation();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTCURRENTLOCATION)) {
            // The activity shows its own explanation and later calls proceed or cancel on the
            // request object it is given.
            target.onShowLocationRationale(new EvvOptionSelectionActivityRequestCurrentLocationPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCURRENTLOCATION, REQUEST_REQUESTCURRENTLOCATION);
        }
    }

    private static final String[] PERMISSION_REQUESTCURRENTLOCATION = {"android.permission.ACCESS_FINE_LOCATION"};

    /**
     * Code 3, distinct from the 1 and 2 of the other dispatchers here, so answers are not mixed
     * up.
     */
    private static final int REQUEST_REQUESTCURRENTLOCATION = 3;

    private static final class EvvOptionSelectionActivityRequestCurrentLocationPermissionRequest implements PermissionRequest {
        /**
         * Weak reference so the waiting request does not retain the activity; if it has been
         * collected, neither action does anything.
         */
        private final WeakReference<EvvOptionSelectionActivity> weakTarget;

        private EvvOptionSelectionActivityRequestCurrentLocationPermissionRequest(EvvOptionSelectionActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            EvvOptionSelectionActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCURRENTLOCATION, REQUEST_REQUESTCURRENTLOCATION);
            }
        }

        @Override
        public void cancel() {
            EvvOptionSelectionActivity target = this.weakTarget.get();
            if (target != null) {
                target.onShowLocationDenied();
            }
        }
    }

    static void onRequestPermissionsResult(EvvOptionSelectionActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTCURRENTLOCATION:
                // Granted: the held-back location request now runs.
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
