package com.cytetro.care2.util;

import android.os.Build;

import java.io.File;

/**
 * Device integrity checks done before sign-in.
 */
public final class SecurityUtils {

    /**
     * Where su binaries and root manager apps are installed on rooted devices.
     */
    private static final String[] ROOT_PATHS = {
            "/system/app/Superuser.apk",
            "/system/app/SuperSU.apk",
            "/system/app/Magisk.apk",
            "/sbin/su",
            "/sbin/.magisk",
            "/system/bin/su",
            "/system/xbin/su",
            "/system/xbin/daemonsu",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/data/local/bin/su",
            "/data/local/xbin/su",
            "/su/bin/su",
    };

    private SecurityUtils() {
    }

    /**
     * True when the device looks rooted: its system was signed with the public test keys, or an
     * su binary or root manager app is present.
     */
    public static boolean isDeviceRooted() {
        return isBuiltWithTestKeys() || hasRootFiles();
    }

    private static boolean isBuiltWithTestKeys() {
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }

    private static boolean hasRootFiles() {
        for (String path : ROOT_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
