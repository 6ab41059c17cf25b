package com.cytetro.care2;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.util.FabricUtils;
import com.cytetro.careV2.core.JavaAppKoinKt;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

import net.danlew.android.joda.JodaTimeAndroid;

import org.joda.time.DateTimeZone;

/**
 * The application. Sets up the session, Koin, analytics and the libraries at process start, and
 * gives the rest of the code its context, the connection state (which the user's "disconnected
 * mode" switch overrides) and keyboard helpers. The user database is not opened here: it needs the
 * per-user key from login.
 */
public class App extends Application {

    /**
     * The application context, set in onCreate. Kotlin reads it as App.context, Java through
     * getContext().
     */
    public static Context context;

    private static ConnectivityManager connectivityManager;

    /**
     * Set by the disconnected-mode switch on the login screens. While true, isConnected() reports
     * false whatever the network state.
     */
    private static volatile boolean forcedDisconnectedMode;

    @Override
    public void onCreate() {
        super.onCreate();
        // First: ServiceManager copies SessionManager.getInstance() at class load, Koin hands it
        // out, and LoginActivity uses it before anything else.
        SessionManager.initInstance(this);
        context = getApplicationContext();

        JavaAppKoinKt.start(this);
        FabricUtils.init(this);

        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        JodaTimeAndroid.init(this);
        PDFBoxResourceLoader.init(getApplicationContext());
    }

    public static Context getContext() {
        return context;
    }

    /**
     * @return true when the device has a connected network and disconnected mode is not forced on
     */
    public static boolean isConnected() {
        if (forcedDisconnectedMode || connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void setForcedDisconnectedMode(boolean forced) {
        forcedDisconnectedMode = forced;
    }

    /**
     * Stores the state of a login screen's disconnected-mode switch under key, where that screen
     * reads it back with SessionManager.loadBoolean.
     */
    public static void setDisconnectedModeStatus(String key, boolean disconnected) {
        SessionManager.getInstance().saveBoolean(key, disconnected);
    }

    public static DateTimeZone getPartnerTimeZone() {
        return PartnerConfig.getPartnerTimeZone();
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * @return true when the build properties are those of an emulator image
     */
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }
}
