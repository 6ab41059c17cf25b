package com.cytetro.care2.activity;

import androidx.core.app.ActivityCompat;

import com.cytetro.care2.domain.partner.GpsEventLog;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

// glue layer between the code that needs the location permission and the handling of
// the permission request; it continues with 'onGpsLogEvent' once the permission is granted.
final class GPSLogActivityPermissionsDispatcher {
    private static final String[] PERMISSION_ONGPSLOGEVENT = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
    /**
     * Results are matched on this code; the login dispatcher uses 5 so the two flows do not answer
     * each other's results.
     */
    private static final int REQUEST_ONGPSLOGEVENT = 4;
    /**
     * Static, so only one pending request exists at a time; a newer check replaces an older one.
     */
    private static GrantableRequest PENDING_ONGPSLOGEVENT;

    private GPSLogActivityPermissionsDispatcher() {
    }

    static void onGpsLogEventWithPermissionCheck(GPSLogActivity target, String entityIdName, long entityIdLong, String address, GpsEventLog.EventType eventType) {
        // first call: it is checked whether the caller has the required permission using hasSelfPermissions.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONGPSLOGEVENT)) {
            target.onGpsLogEvent(entityIdName, entityIdLong, address, eventType);
        } else {

            // this is for the 'showRationale' case - it is checked whether the user has already denied the
            // permission before. if he did, we call onShowLocationRationale.
            // the pending request keeps the arguments until the permission is granted.
            PENDING_ONGPSLOGEVENT = new GPSLogActivityOnGpsLogEventPermissionRequest(target, entityIdName, entityIdLong, address, eventType);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONGPSLOGEVENT)) {
                target.onShowLocationRationale(PENDING_ONGPSLOGEVENT);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_ONGPSLOGEVENT, REQUEST_ONGPSLOGEVENT);
            }
        }
    }

    static void onRequestPermissionsResult(GPSLogActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONGPSLOGEVENT:
                // ok
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // Null when no check in this process stored a request, so a stray grant result
                    // does nothing.
                    if (PENDING_ONGPSLOGEVENT != null)
                        PENDING_ONGPSLOGEVENT.grant();
                }
                // notapproved
                else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONGPSLOGEVENT)) {
                    target.onShowNeverAskLocationAgain();
                } else {
                    target.onShowLocationDenied();
                }
                // Cleared after every outcome, so a later grant cannot replay stale arguments.
                PENDING_ONGPSLOGEVENT = null;
                break;
            default:
                break;
        }
    }

    // request created by the permission check; it is passed to the rationale dialog and
    // granted once the permission result arrives.
    private static final class GPSLogActivityOnGpsLogEventPermissionRequest implements GrantableRequest {
        /**
         * Held weakly so a waiting request does not keep a destroyed activity alive. If it is
         * gone, proceed, cancel and grant do nothing.
         */
        private final WeakReference<GPSLogActivity> weakTarget;
        private final String entityIdName;
        private final long entityIdLong;
        private final String entityAddress;
        private final GpsEventLog.EventType eventType;


        /**
         * Captures the event arguments at check time; grant replays exactly these.
         */
        private GPSLogActivityOnGpsLogEventPermissionRequest(GPSLogActivity target, String entityIdName, long entityIdLong, String entityAddress, GpsEventLog.EventType eventType) {
            this.weakTarget = new WeakReference<>(target);
            this.entityIdName = entityIdName;
            this.entityIdLong = entityIdLong;
            this.entityAddress = entityAddress;
            this.eventType = eventType;
        }

        @Override
        public void proceed() {
            GPSLogActivity target = weakTarget.get();
            if (target == null) return;

            // users can proceed again by requesting the permission.
            ActivityCompat.requestPermissions(target, PERMISSION_ONGPSLOGEVENT, REQUEST_ONGPSLOGEVENT);
        }

        @Override
        public void cancel() {
            GPSLogActivity target = weakTarget.get();
            if (target == null) return;

            // user has denied the permission, execute the callback.
            target.onShowLocationDenied();
        }

        @Override
        public void grant() {
            GPSLogActivity target = weakTarget.get();
            if (target == null) return;

            // the permission has been granted, continue with the logic.
            target.onGpsLogEvent(entityIdName, entityIdLong, entityAddress, eventType);
        }
    }
}
