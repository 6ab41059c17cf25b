/*
 * Stand-in for Play services location's LocationRequest and its Builder (play-services-location):
 * a request for location updates. The stand-in client listens to both the GPS and the network
 * provider whatever the priority, and uses the shortest interval between updates.
 */
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /** create()'s default, as the real request's: one hour. */
    private long intervalMillis = 60 * 60 * 1000L;
    /** Unset (-1): as often as intervalMillis. */
    private long minUpdateIntervalMillis = -1;

    private LocationRequest() {
    }

    @Deprecated
    public static LocationRequest create() {
        return new LocationRequest();
    }

    @Deprecated
    public LocationRequest setInterval(long millis) {
        intervalMillis = millis;
        return this;
    }

    @Deprecated
    public LocationRequest setFastestInterval(long millis) {
        minUpdateIntervalMillis = millis;
        return this;
    }

    @Deprecated
    public LocationRequest setPriority(int priority) {
        return this;
    }

    public long getMinUpdateIntervalMillis() {
        return minUpdateIntervalMillis >= 0 ? minUpdateIntervalMillis : intervalMillis;
    }

    public static final class Builder {
        private final LocationRequest request = new LocationRequest();

        public Builder(int priority, long intervalMillis) {
            request.intervalMillis = intervalMillis;
        }

        public Builder setMinUpdateIntervalMillis(long millis) {
            request.minUpdateIntervalMillis = millis;
            return this;
        }

        public LocationRequest build() {
            return request;
        }
    }
}
