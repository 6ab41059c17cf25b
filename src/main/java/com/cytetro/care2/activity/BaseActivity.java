package com.cytetro.care2.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.cytetro.care2.R;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.LogoutTimer;
import com.cytetro.care2.receiver.LogoutReceiver;
import com.cytetro.care2.util.ActivityUtils;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.util.NotificationUtils;

/**
 * Base for all activities. It runs subclass setup only when the DB is initialised, and enforces
 * the inactivity logout timer while the activity is in the foreground.
 */
public abstract class BaseActivity extends AppCompatActivity implements LogoutReceiver.Callbacks {

    public static final String ARG_FROM_GOOGLE_MAPS = "ARG_FROM_GOOGLE_MAPS";
    public static final String ARG_IS_NOTIFICATION = "ARG_IS_NOTIFICATION";

    private LogoutReceiver logoutReceiver;
    private LogoutTimer logoutTimer;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Here onCreateAfter never runs, so subclass fields set there stay null during the rest of
        // the lifecycle.
        if(!DBManager.isInit()){
            logout();
        }else {
            onCreateAfter(savedInstanceState);
        }
    }

    /**
     * Child activities put the code of their onCreate() here; it only runs once the DB is established,
     * otherwise the user is logged out.
     * @param savedInstanceState The saved values, if applicable, from our last call to onSaveInstanceState()
     */
    protected abstract void onCreateAfter(@Nullable Bundle savedInstanceState);

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This keeps getIntent in onResume pointing at the newest intent.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Register the receiver that handles when the app needs to logout
        logoutReceiver = new LogoutReceiver();
        // Registered in onResume and unregistered in onPause, so logout broadcasts are handled
        // only while this activity is in the foreground.
        registerReceiver(logoutReceiver, new IntentFilter("LogoutTimer.ACTION_LOGOUT"));

        // Start the timer, or logout if the timer has already timed out.
        logoutTimer = LogoutTimer.get();
        Log.getInstance().d("timed out? " + logoutTimer.isTimedOut());
        if (logoutTimer.isTimedOut()) {
            // The flag is added before beforeLogout, so subclasses see it during cleanup.
            Intent intent = getIntent();
            if (intent != null) {
                intent.putExtra(ARG_FROM_GOOGLE_MAPS, true);
                setIntent(intent);
            }

            // beforeLogout runs only on a timeout, not on the uninitialised-DB logout in onCreate.
            beforeLogout();
            logout();
        } else {
            logoutTimer.reset(getApplicationContext());
        }
    }

    @Override
    protected void onPause() {
        unregisterReceiver(logoutReceiver);
        logoutReceiver = null;
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Clearing the timer stops onUserInteraction from resetting it once the activity is no
        // longer visible.
        logoutTimer = null;
        super.onStop();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Проверьте, не умерла ли активность и попытайтесь сбросить таймер, если она еще не умерла
        if (logoutTimer != null) { logoutTimer.reset(getApplicationContext()); }
    }

    @Override
    public void logout() {
        // Post notification. Intent opens login activity with ACTION_MAIN to act like a standard sign-in action
        NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
        Intent notificationIntent = new Intent(getApplicationContext(), LoginActivity.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER); // Setting the category makes it act like the app was just launched
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // A fixed id means repeated logouts replace a single notification instead of stacking.
        int notificationId = 101;
        notificationUtils.notify(notificationId,
                notificationUtils.getSystemNotification(getString(R.string.app_name), getString(R.string.logout_message))
                .setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE))
                .setLargeIcon(bitmap).build());

        ActivityUtils.logout(this);
    }

    public boolean isTablet() {
        return getResources().getBoolean(R.bool.is_tablet);
    }

    /**
     * Overridable method that allows children to do cleanup before {@code logout()} is called.
     */
    protected void beforeLogout() {}
}
