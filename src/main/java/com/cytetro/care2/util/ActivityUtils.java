/*
 * Static helpers for activities and fragments: set a toolbar as the support action bar, empty a
 * fragment back stack, and log out. setActionBar hides the title and shows an up arrow only when a
 * nonzero icon id is given; the fragment overload goes through its host activity. logout first
 * writes an audit entry through Hipaa. It then starts the login screen that matches the session's
 * SSO mode and finishes the calling activity.
 */
package com.cytetro.care2.util;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cytetro.care2.App;
import com.cytetro.care2.activity.LoginActivity;
import com.cytetro.care2.activity.SsoLoginActivity;
import com.cytetro.care2.fragment.BaseFragment;
import com.cytetro.care2.manager.Hipaa;
import com.cytetro.care2.manager.SessionManager;

public class ActivityUtils {

    /**
     * The page name and messages passed to the audit log on logout. The message records only
     * whether the session was in SSO mode.
     */
    private static final String PAGE_NAME = "Logout";
    private static String SSO_USER = "SSO USER LOGGED OUT";
    private static String NON_SSO_USER = "NON-SSO USER LOGGED OUT";

    public static <T extends AppCompatActivity> void setActionBar(T activity, Toolbar toolbar) {
        setActionBar(activity, toolbar, 0);
    }

    /**
     * A navIconId of 0 leaves home and up hidden. Any other id becomes the up indicator, and both
     * home and up are shown.
     */
    public static <T extends AppCompatActivity> void setActionBar(T activity, Toolbar toolbar, int navIconId) {
        activity.setSupportActionBar(toolbar);
        final ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(navIconId);
            if (navIconId != 0) {
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            } else {
                actionBar.setDisplayShowHomeEnabled(false);
            }
        }
    }

    public static void setActionBar(Fragment fragment, Toolbar toolbar) {
        final FragmentActivity activity = fragment.getActivity();
        if(activity != null) {
            // The cast throws ClassCastException if the host is not an AppCompatActivity. A
            // fragment with no activity is skipped.
            setActionBar((AppCompatActivity) activity, toolbar);
        }
    }

    public static void clearFragmentBackStack(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0) {
            // The shared flag is raised only around the pop; popBackStackImmediate runs
            // synchronously, so the flag is set while the transactions are reversed. Popping the
            // first entry's id inclusively removes it and every entry above it, which leaves the
            // stack empty. An empty stack is left alone.
            BaseFragment.sDisableFragmentAnimations = true;
            fm.popBackStackImmediate(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            BaseFragment.sDisableFragmentAnimations = false;
        }
    }

    public static void logout(Activity activity) {
        boolean isSSO = SessionManager.getInstance().getKeyIsSSOModeOn();

        // A connected device uses Hipaa.log and an offline one uses Hipaa.addLog. Both get the
        // same page, employee id and message.
        if (App.isConnected()) {
            if (isSSO) {
                Hipaa.log(PAGE_NAME, SessionManager.getInstance().getEmployeeId(), SSO_USER);
            } else {
                Hipaa.log(PAGE_NAME, SessionManager.getInstance().getEmployeeId(), NON_SSO_USER);
            }
        } else {
            if (isSSO) {
                Hipaa.addLog(PAGE_NAME, SessionManager.getInstance().getEmployeeId(), SSO_USER);
            } else {
                Hipaa.addLog(PAGE_NAME, SessionManager.getInstance().getEmployeeId(), NON_SSO_USER);
            }
        }

        Intent intent = null;
        boolean isOpenedByNotification = false;

        if (activity.getIntent() != null) {
            if (activity.getIntent().getBooleanExtra("ARG_IS_NOTIFICATION", false) || activity.getIntent().getBooleanExtra("ARG_FROM_GOOGLE_MAPS", false)) {
                isOpenedByNotification = true;
            }
        }

        // SSO mode wins over a notification launch. Only the non-SSO notification path forwards
        // the launching intent, and it sets ARG_FROM_GOOGLE_MAPS to true whichever of the two
        // extras was set.
        if (isSSO) {
            intent = SsoLoginActivity.newIntent(activity);
        } else if (isOpenedByNotification) {
            intent = LoginActivity.newIntent(activity, activity.getIntent());
            intent.putExtra("ARG_FROM_GOOGLE_MAPS", true);
        } else {
            intent = LoginActivity.newIntent(activity);
        }
        activity.startActivity(intent);
        // Finishing after starting the login screen removes the current activity from the back
        // stack.
        activity.finish();
    }
}
