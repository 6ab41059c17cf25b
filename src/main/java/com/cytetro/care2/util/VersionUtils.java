/*
 * Returns fixed version strings for the app and its API; getAPIVersionAndKey puts "a" in front of
 * the API version, giving "a1.18".
 */
package com.cytetro.care2.util;

public class VersionUtils {
    private static final String ANDROID_KEY = "a";

    public static String getAPIVersionAndKey() {
        return ANDROID_KEY + getAPIVersion();
    }

    public static String getBuildInfo() {
        return String.valueOf(118050);
    }

    public static String getAPIVersion() {
        return "1.18";
    }

    public static String getApiInfo() {
        return "v1.26a";
    }

    public static String getAppVersion() {
        return "1.18.5";
    }
}
