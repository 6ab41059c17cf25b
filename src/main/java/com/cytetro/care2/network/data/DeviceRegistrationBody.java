/*
 * Holds a device token, a platform and an application id for registering a device; all three
 * fields are final and have no setters, so they are fixed at construction.
 */
package com.cytetro.care2.network.data;

public class DeviceRegistrationBody {
    private final String DeviceToken;
    private final String Platform;
    private final String CredibleApplicationId;

    public DeviceRegistrationBody(String deviceToken, String platform, String credibleApplicationId) {
        DeviceToken = deviceToken;
        Platform = platform;
        CredibleApplicationId = credibleApplicationId;
    }

    public String getDeviceToken() {
        return DeviceToken;
    }

    public String getPlatform() {
        return Platform;
    }

    public String getCredibleApplicationId() {
        return CredibleApplicationId;
    }
}
