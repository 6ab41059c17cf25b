/*
 * Stand-in for Play services location's FusedLocationProviderClient (play-services-location), a
 * device service with no Play services on the host. Answers from the platform's LocationManager: the
 * last location is the newer of the GPS and network providers' last known fixes, and updates are the
 * fixes those providers report (the last known one first), delivered on the given looper. Results are
 * Tasks from the served play-services-tasks. Without the location permission the tasks fail with the
 * SecurityException the platform throws.
 */
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("MissingPermission")
public class FusedLocationProviderClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    /** Listeners by callback, shared by all clients: the app removes through another client than it requested with. */
    private static final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        try {
            return Tasks.forResult(lastKnown());
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    /** A null looper means the calling thread's. */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        Looper target = looper != null ? looper : Looper.myLooper();
        if (target == null) {
            throw new IllegalStateException("requestLocationUpdates needs a looper on this thread");
        }
        removeLocationUpdates(callback);
        LocationListener listener = location -> callback.onLocationResult(
                LocationResult.create(Collections.singletonList(location)));
        try {
            for (String provider : PROVIDERS) {
                if (manager.getAllProviders().contains(provider)) {
                    manager.requestLocationUpdates(provider, request.getMinUpdateIntervalMillis(), 0f, listener, target);
                }
            }
            Location last = lastKnown();
            if (last != null) {
                new Handler(target).post(() -> {
                    synchronized (listeners) {
                        if (listeners.get(callback) != listener) {
                            return;
                        }
                    }
                    listener.onLocationChanged(last);
                });
            }
        } catch (SecurityException e) {
            manager.removeUpdates(listener);
            return Tasks.forException(e);
        }
        synchronized (listeners) {
            listeners.put(callback, listener);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (listeners) {
            listener = listeners.remove(callback);
        }
        if (listener != null) {
            manager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }

    private Location lastKnown() {
        Location best = null;
        for (String provider : PROVIDERS) {
            Location fix = manager.getAllProviders().contains(provider) ? manager.getLastKnownLocation(provider) : null;
            if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                best = fix;
            }
        }
        return best;
    }
}
