/*
 * Thin wrapper over java.util.logging, used as a lazily created singleton. Every write goes
 * through canLog, which returns false, so none of these calls emits anything.
 */
package com.cytetro.care2.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * CareLogger
 *
 */
public class Log {
    private static final String COMMON_TAG = "CareLog";
    private static Log instance;

    public static Log getInstance() {
        if (instance == null) {
            instance = new Log();
        }
        return instance;
    }

    /**
     * Logs at INFO under the given tag; the d and i methods differ only in tag and message prefix,
     * while w logs at WARNING under the class's simple name.
     */
    private void log(String TAG, String message) {
        if (canLog()) {
            Logger.getLogger(TAG).info(message);
        }
    }

    public void d(String message) {
        log(COMMON_TAG, "----- " + message);
    }

    public void d(String TAG, String message) {
        log(TAG, message);
    }

    public void i(Class<?> aClass) {

        log(COMMON_TAG, aClass.getSimpleName());
    }

    public void i(Class<?> aClass, String message) {

        log(COMMON_TAG, aClass.getSimpleName() + " " + message);
    }

    public void i(String TAG, Class<?> aClass, String message) {
        log(TAG, aClass.getSimpleName() + " " + message);
    }

    public void w(Class<?> aClass, String message) {
        if (canLog()) {
            Logger.getLogger(aClass.getSimpleName()).log(Level.WARNING, message);
        }
    }

    private boolean canLog() {
        return false;
    }
}
