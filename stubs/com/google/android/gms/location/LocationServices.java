/*
 * Stand-in for Play services location's LocationServices (play-services-location), a device service
 * with no Play services on the host: hands out FusedLocationProviderClient stand-ins that answer from
 * the platform's android.location.LocationManager.
 */
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;

public class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
