/*
 * Base for screens that sit inside the app's navigation shell. Its final onCreateAfter picks a
 * layout and sets up the toolbar, timezone label and drawer. It then inflates the subclass's
 * getLayoutResId into the main content frame and hands that frame to the abstract onCreateAfter
 * overload, where subclasses do their setup. Drawer item callbacks go to other screens through a
 * private startActivity helper that closes the drawer first. A client id stored by NavigationClick
 * turns the next back press into a return to the client list for that client.
 */
package com.cytetro.care2.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.NavigationCallback;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.util.ActivityUtils;
import com.cytetro.care2.view.NavBar;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class NavActivity extends BaseActivity implements NavBar.Callbacks , NavigationCallback {

    /**
     * Preference key for the one-shot client id: written by NavigationClick and removed by
     * onBackPressed once used.
     */
    public static String KEY_CLIENT_ID = "key_client_id";

    /**
     * Built from the session's user name when the instance is created, so each user gets a
     * separate learned-drawer flag.
     */
    private final String PREF_USER_LEARNED_DRAWER = SessionManager.getInstance().getUserName() + "_navigation_drawer_learned";
    private boolean mUserLearnedDrawer;
    /**
     * Set when the activity is recreated, so the drawer is not auto-opened again, for example
     * after a rotation.
     */
    private boolean mFromSavedInstanceState;
    private DrawerLayout mDrawerLayout;
    private NavBar mDrawerView;
    private ActionBarDrawerToggle mDrawerToggle;

    @Override
    protected final void onCreateAfter(Bundle savedInstanceState) {

        int navIconResId;

        View timeZoneLayout = null;
        try {
            ActivityInfo activityInfo = getPackageManager().getActivityInfo( getComponentName(), 0 );

            // Tablets showing a Modal-themed activity get the navless layout with a close button
            // and no nav icon (0); everything else gets the drawer layout and the timezone label.
            if((isTablet() && activityInfo.theme == R.style.Modal)){
                setContentView(R.layout.activity_navless);
                navIconResId = 0;
                findViewById(R.id.close_button).setOnClickListener((View v) -> onBackPressed());
            }else{
                setContentView(R.layout.activity_nav);
                navIconResId = R.drawable.ic_menu_white_24dp;
                timeZoneLayout = findViewById(R.id.time_zone_layout);
                TextView tvTimeZone =(TextView) timeZoneLayout.findViewById(R.id.tv_timezone);
                String timezone;
               // With daylight saving disabled in partner config, the partner zone's standard
               // short name is used. Otherwise the daylight name is shown only if the device's
               // default zone is in daylight time now and has the same ID as the partner zone. A
               // device in the partner zone in summer shows the daylight name, while a device in
               // another zone shows the standard name even in summer.
               if(PartnerConfig.NO_DAY_LIGHT_SAVING.getBoolean())
               {
                  timezone = App.getPartnerTimeZone().toTimeZone().getDisplayName(false, TimeZone.SHORT,Locale.US);

               }
               else if(TimeZone.getDefault().inDaylightTime(new Date()) && TimeZone.getDefault().getID().equals(App.getPartnerTimeZone().toTimeZone().getID()))
               {
                   timezone = App.getPartnerTimeZone().toTimeZone().getDisplayName(true, TimeZone.SHORT,Locale.US);
               }
               else
               {
                   timezone = App.getPartnerTimeZone().toTimeZone().getDisplayName(false, TimeZone.SHORT,Locale.US);

               }
               tvTimeZone.setText(String.format(
                       getApplicationContext().getString(R.string.timezone), timezone));


            }

        } catch (PackageManager.NameNotFoundException e) {
            // Without activity info the layout cannot be chosen, so the activity closes and skips
            // the rest of setup.
            e.printStackTrace();
            finish();
            return;
        }

        ClientListActivity.registerBackPressClick(this);

        // Read before the drawer is built so the first-run auto-open below can check it.
        mUserLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(PREF_USER_LEARNED_DRAWER, false);
        if (savedInstanceState != null) {
            mFromSavedInstanceState = true;
        }
        mDrawerLayout = (DrawerLayout) findViewById(R.id.activity_nav_drawer_layout);

         Toolbar toolbar = findViewById(R.id.activity_nav_action_bar);
         ActivityUtils.setActionBar(this, toolbar,navIconResId);

        mDrawerView = (NavBar) findViewById(R.id.navigation_drawer);
        if (mDrawerView != null) {
            mDrawerView.setSelectedItem(this);
            // The learned flag is saved the first time the user opens, closes or starts dragging
            // the drawer; opening and closing also refresh the options menu.
            mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_open) {
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    if (!mUserLearnedDrawer) {
                        mUserLearnedDrawer = true;
                        PreferenceManager.getDefaultSharedPreferences(NavActivity.this).edit()
                                .putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
                    }
                    invalidateOptionsMenu();
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                    if (newState == DrawerLayout.STATE_DRAGGING && !mUserLearnedDrawer) {
                        mUserLearnedDrawer = true;
                        PreferenceManager.getDefaultSharedPreferences(NavActivity.this).edit()
                                .putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
                    }
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    if (!mUserLearnedDrawer) {
                        mUserLearnedDrawer = true;
                        PreferenceManager.getDefaultSharedPreferences(NavActivity.this).edit()
                                .putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
                    }
                    invalidateOptionsMenu();
                }
            };

            // If the user hasn't 'learned' about the drawer, open it to introduce them to the drawer
            if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
                mDrawerLayout.openDrawer(mDrawerView);
            }

            // syncState is posted so it runs after the current creation work completes, letting
            // the toggle icon match the drawer's restored state.
            mDrawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    mDrawerToggle.syncState();
                }
            });
            mDrawerLayout.addDrawerListener(mDrawerToggle);
            mDrawerView.setCallbacks(this);
        }

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.activity_nav_main_content);
        // The timezone bar is made visible only for the dashboard layout; it stays hidden for
        // other subclasses.
        if(getLayoutResId() == R.layout.activity_dashboard)timeZoneLayout.setVisibility(View.VISIBLE);
        // Subclass content is attached to the frame before the subclass hook runs, so its views
        // can be found in onCreateAfter.
        getLayoutInflater().inflate(getLayoutResId(), frameLayout, true);
        onCreateAfter(savedInstanceState, frameLayout);
    }

    protected abstract int getLayoutResId();

    protected abstract void onCreateAfter(Bundle savedInstanceState, FrameLayout frameLayout);

    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerView != null && mDrawerLayout.isDrawerOpen(mDrawerView);
    }


    public void setTitle(String title){
        TextView textView = (TextView) findViewById(R.id.toolbar_title_main);

        if(textView != null){
            textView.setText(title);
        }
    }

    public void setConnectivityStatus(boolean isConnected) {

        TextView textView = (TextView) findViewById(R.id.tv_network_status);
        ImageView imageView = (ImageView) findViewById(R.id.iv_network_status);

        if(textView == null || imageView == null)return;

        // Connected is shown only when the caller reports a connection and App.isConnected also
        // returns true; if either is false, disconnected is shown.
        if (isConnected==true && App.isConnected()) {
            textView.setText(getApplicationContext().getString(R.string.connected));
            imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.connected_circle));
        } else {
            textView.setText(getApplicationContext().getString(R.string.disconnect));
            imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.disconnected_circle));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // With a drawer present, up toggles it and returns false; in the navless layout, up acts
        // as back and returns true.
        if(mDrawerLayout != null && mDrawerView!= null) {
            if (mDrawerLayout.isDrawerOpen(mDrawerView)) {
                mDrawerLayout.closeDrawer(mDrawerView);
            } else {
                mDrawerLayout.openDrawer(mDrawerView);
            }
            return false;
        }else{
            onBackPressed();
        }
        return true;
    }



    @Override
    public void onBackPressed() {
        // An open drawer is closed first. Otherwise a stored nonzero client id reopens the client
        // list for that client, clears the id and finishes. Only when neither applies does the
        // default back handling run.
        if(isDrawerOpen()) {
            mDrawerLayout.closeDrawer(mDrawerView);
        }else if(PreferenceManager.getDefaultSharedPreferences(this).getLong(KEY_CLIENT_ID, 0L) != 0L){
            startActivity(ClientListActivity.newIntent(this,true, PreferenceManager.getDefaultSharedPreferences(this).getLong(KEY_CLIENT_ID, 0L)));
            PreferenceManager.getDefaultSharedPreferences(this).edit().remove(KEY_CLIENT_ID).apply();
            finish();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }

    @Override
    public void onDashboardSelected() {
        startActivity(DashboardActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    public void onWeekScheduleSelected() {
        startActivity(WeeklyCalendarActivity.class);
    }


    @Override
    public void onMyClientsSelected() {
        startActivity(ClientListActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    public void onRecentVisitsSelected() {
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
        // Started for a result with the dashboard's request code, unlike the other drawer targets.
        startActivityForResult(new Intent(this, AllVisitsActivity.class), DashboardActivity.REQUEST_OPEN_ALL_VISITS_DETAILS_CODE);
    }

    @Override
    public void onMessagesSelected() {
        startActivity(EmployeeMessagesActivity.class);
    }

    @Override
    public void onToDoListSelected() {
        startActivity(ToDoListActivity.class);
    }

    @Override
    public void onSettingsSelected() {
        startActivity(SettingsActivity.class);
    }

    private void startActivity(Class activityClass) {
        startActivity(activityClass, 0);
    }

    private void startActivity(Class activityClass, int flag) {
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }

        // A different target is launched, with the flag added only when nonzero; choosing the
        // current screen finishes it and starts a fresh instance, ignoring the flag.
        if (getClass() != activityClass) {
            Intent intent = new Intent(this, activityClass);
            if(flag!= 0)intent.addFlags(flag);
            startActivity(intent);
        }else{
            finish();
            startActivity(new Intent(this, activityClass));
        }
    }

    @Override
    public void onLogOutSelected() {
        logout();
    }

    @Override
    public void NavigationClick(long  id) {
        // Only stores the id; it takes effect at the next onBackPressed.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putLong(KEY_CLIENT_ID, id).apply();
    }
}
