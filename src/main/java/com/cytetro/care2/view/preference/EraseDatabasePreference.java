/*
 * Lets the user erase the local user database from a preference screen after confirming. Tapping
 * opens an OK/Cancel dialog; OK deletes the database through DBManager, clears the session data,
 * and then notifies an optional Callbacks listener supplied by the host, while Cancel does
 * nothing.
 */
package com.cytetro.care2.view.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.cytetro.care2.R;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SessionManager;

public class EraseDatabasePreference extends Preference {

    /**
     * Stays null until setCallbacks is called; a null value simply skips the notification after
     * erasing.
     */
    private Callbacks callbacks;

    public EraseDatabasePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EraseDatabasePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onClick() {
        Context context = getContext();
        new AlertDialog.Builder(context)
                .setTitle(R.string.erase_database)
                .setMessage(context.getString(R.string.erase_database_message, PartnerConfig.EMPLOYEE.getString().toLowerCase()))
                .setPositiveButton(android.R.string.ok, (dialog, i) -> {
                    SessionManager sessionManager = SessionManager.getInstance();
                    // The application context is passed for the deletion, and the steps run in
                    // order: database first, then session data, then the listener, so the listener
                    // runs only after both are gone.
                    DBManager.deleteUserDatabase(context.getApplicationContext());
                    sessionManager.deleteSessionData();
                    if (callbacks != null) {
                        callbacks.onDatabaseDeleted();
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, i) -> {})
                .create()
                .show();
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Implemented by the host to react after the database and session data have been cleared.
     */
    public interface Callbacks {
        void onDatabaseDeleted();
    }
}
