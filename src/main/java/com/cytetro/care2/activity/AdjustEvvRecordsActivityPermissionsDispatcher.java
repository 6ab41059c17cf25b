/*
 * Wraps AdjustEvvRecordsActivity's location request in a fine-location permission check. If the
 * permission is held, requestCurrentLocation runs at once. Otherwise the activity is either shown
 * a rationale, with a request object that can continue or cancel, or the system permission dialog
 * is opened. onRequestPermissionsResult must be forwarded from the activity so that the result
 * reaches requestCurrentLocation or one of the denial callbacks.
 */
package com.cytetro.care2.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AdjustEvvRecordsActivityPermissionsDispatcher {
  /**
   * The same request code is used when asking and in the result switch, which ties the system's
   * answer back to this flow.
   */
  private static final int REQUEST_REQUESTCURRENTLOCATION = 0;

  private static final String[] PERMISSION_REQUESTCURRENTLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private AdjustEvvRecordsActivityPermissionsDispatcher() {
  }

  static void requestCurrentLocationWithPermissionCheck(AdjustEvvRecordsActivity target) {
    String[] PERMISSIONS = PERMISSION_REQUESTCURRENTLOCATION;
    if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
      target.requestCurrentLocation();
    } else {
      // A rationale is shown only when the system says the user should be told why, before the
      // permission is asked for again.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
        target.onShowLocationRationale(new AdjustEvvRecordsActivityRequestCurrentLocationPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_REQUESTCURRENTLOCATION);
      }
    }
  }

  static void onRequestPermissionsResult(AdjustEvvRecordsActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTCURRENTLOCATION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestCurrentLocation();
      } else {
        // A denial with no rationale to show is treated as "never ask again"; otherwise it is a
        // plain denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTCURRENTLOCATION)) {
          target.onShowNeverAskLocationAgain();
        } else {
          target.onShowLocationDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  /**
   * Holds the activity weakly so a pending rationale does not keep it alive; proceed and cancel do
   * nothing if it has already been collected.
   */
  private static final class AdjustEvvRecordsActivityRequestCurrentLocationPermissionRequest implements PermissionRequest {
    private final WeakReference<AdjustEvvRecordsActivity> weakTarget;

    private AdjustEvvRecordsActivityRequestCurrentLocationPermissionRequest(AdjustEvvRecordsActivity target) {
      this.weakTarget = new WeakReference<AdjustEvvRecordsActivity>(target);
    }

    @Override
    public void proceed() {
      AdjustEvvRecordsActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCURRENTLOCATION, REQUEST_REQUESTCURRENTLOCATION);
    }

    @Override
    public void cancel() {
      AdjustEvvRecordsActivity target = weakTarget.get();
      if (target == null) return;
      target.onShowLocationDenied();
    }
  }
}
