/*
 * Records login-related failures as non-fatal Crashlytics reports. Each method stamps the device
 * time of day (HH:mm:ss, with no date) and attaches it and the endpoint as custom keys. It then
 * records a typed exception carrying the same values. Every method is gated on
 * FabricUtils.isEnabled.
 */
package com.cytetro.care2.util;

import com.cytetro.care2.exceptions.LoginErrorException;
import com.cytetro.care2.exceptions.RequiredDataException;
import com.cytetro.care2.exceptions.RequiredFormsException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.joda.time.DateTime;

public class LoginErrorLogger {

    public static void logRequiredForm(String endPoint) {
        final String TimeNow = DateTime.now().toString("HH:mm:ss");
        if(FabricUtils.isEnabled()) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

            // Stores the time under the key dateTime, whereas the other two methods use
            // deviceTime.
            crashlytics.setCustomKey("endpoint",endPoint);
            crashlytics.setCustomKey("dateTime",TimeNow);

            crashlytics.recordException(new RequiredFormsException(endPoint, TimeNow));
        }
    }

    public static void logRequiredData(String endPoint) {
        final String TimeNow = DateTime.now().toString("HH:mm:ss");
        if(FabricUtils.isEnabled()) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

            crashlytics.setCustomKey("endpoint",endPoint);
            crashlytics.setCustomKey("deviceTime",TimeNow);
            crashlytics.recordException(new RequiredDataException(endPoint, TimeNow));
        }
    }

    public static void logLoginError(String endPoint, int statusCode, String urlCall) {
        final String TimeNow = DateTime.now().toString("HH:mm:ss");
        if(FabricUtils.isEnabled()) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

            crashlytics.setCustomKey("endpoint",endPoint);
            crashlytics.setCustomKey("deviceTime",TimeNow);
            // The urlCall argument is stored under the key message, and statusCode under the key
            // code.
            crashlytics.setCustomKey("message",urlCall);

            crashlytics.setCustomKey("code",statusCode);

            crashlytics.recordException(new LoginErrorException(endPoint, TimeNow, statusCode));
        }
    }
}
