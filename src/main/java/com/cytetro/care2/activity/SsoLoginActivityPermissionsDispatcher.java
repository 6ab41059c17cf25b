/*
 * Gates the GPS log action of SsoLoginActivity behind the fine-location permission. The check
 * method runs the action at once if the permission is held. Otherwise it hands the activity a
 * request object to show a rationale with, or asks the system directly. The activity has to pass
 * its permission results on to onRequestPermissionsResult. That method matches the request code
 * and calls one of three handlers: the action, the never-ask handler or the denied handler.
 */
package com.cytetro.care2.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SsoLoginActivityPermissionsDispatcher {

  /**
   * The same code is used by both request paths and by the rationale object's proceed, so results
   * from either route reach the same case.
   */
  private static final int REQUEST_ONGPSLOGEVENT = 6;

  private static final String[] PERMISSION_ONGPSLOGEVENT = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private SsoLoginActivityPermissionsDispatcher() {
  }

  static void onGpsLogEventWithPermissionCheck(SsoLoginActivity ssoLoginActivity) {
    if (PermissionUtils.hasSelfPermissions(ssoLoginActivity, PERMISSION_ONGPSLOGEVENT)) {
      ssoLoginActivity.onGpsLogEvent();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(ssoLoginActivity, PERMISSION_ONGPSLOGEVENT)) {
      ssoLoginActivity.onShowLocationRationale(new SsoLoginActivityOnGpsLogEventPermissionRequest(ssoLoginActivity));
    } else {
      ActivityCompat.requestPermissions(ssoLoginActivity, PERMISSION_ONGPSLOGEVENT, REQUEST_ONGPSLOGEVENT);
    }
  }

  static void onRequestPermissionsResult(SsoLoginActivity ssoLoginActivity, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONGPSLOGEVENT:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        ssoLoginActivity.onGpsLogEvent();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(ssoLoginActivity, PERMISSION_ONGPSLOGEVENT)) {
        ssoLoginActivity.onShowNeverAskLocationAgain();
      } else {
        ssoLoginActivity.onShowLocationDenied();
      }
      break;
      default:
      break;
    }
  }

  private static final class SsoLoginActivityOnGpsLogEventPermissionRequest implements PermissionRequest {

    /**
     * Held weakly so a pending rationale dialog does not keep the activity alive; proceed and
     * cancel do nothing once it has been collected.
     */
    private final WeakReference<SsoLoginActivity> weakTarget;

    private SsoLoginActivityOnGpsLogEventPermissionRequest(SsoLoginActivity ssoLoginActivity) {
      this.weakTarget = new WeakReference<SsoLoginActivity>(ssoLoginActivity);
    }

    @Override
    public void proceed() {
      SsoLoginActivity ssoLoginActivity = weakTarget.get();
      if (ssoLoginActivity == null) return;
      ActivityCompat.requestPermissions(ssoLoginActivity, PERMISSION_ONGPSLOGEVENT, REQUEST_ONGPSLOGEVENT);
    }

    @Override
    public void cancel() {
      SsoLoginActivity ssoLoginActivity = weakTarget.get();
      if (ssoLoginActivity == null) return;
      ssoLoginActivity.onShowLocationDenied();
    }
  }
}
