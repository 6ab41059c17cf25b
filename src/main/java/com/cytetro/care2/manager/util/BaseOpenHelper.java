package com.cytetro.care2.manager.util;

import android.content.Context;
import android.util.Log;

import com.cytetro.care2.domain.base.dao.DaoMaster;
import com.cytetro.care2.manager.SessionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.greenrobot.greendao.database.Database;

/**
 * Open helper that copies the base database from the assets
 * when it does not exist yet or its saved version is older.
 */
public class BaseOpenHelper extends DaoMaster.OpenHelper {

    private static final String NAME = "Base.db";

    private static final String KEY_BASE_SCHEMA_VERSION = "base_database_version";
    private static final String TAG = "BaseOpenHelper";

    public BaseOpenHelper(Context context) {
        super(context, NAME);

        // context.getDatabasePath is the easiest way we have for knowing where
        // db files are located. Creating and deleting a fake database to query this information.
        String databaseFolder = context.getDatabasePath("temp").getParent();
        context.deleteDatabase("temp");
        // Database file we want to create.
        File databaseFile = new File(databaseFolder, NAME);

        SessionManager sessionManager = SessionManager.getInstance();
        int previousVersion = sessionManager.loadInt(KEY_BASE_SCHEMA_VERSION, 0);
        // saving as copy if not yet done
        boolean needsCopy = !databaseFile.exists() || 2 > previousVersion;
        if (needsCopy && copyFromAssets(context, databaseFile)) {
            sessionManager.saveInt(KEY_BASE_SCHEMA_VERSION, 2);
        }
    }

    /**
     * Copies the delivered database file to
     * the target directory
     *
     * @param context      Context
     * @param databaseFile File to be written to
     * @return True for success
     */
    private static boolean copyFromAssets(Context context, File databaseFile) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = context.getAssets().open(NAME);
            // Copy the database into the destination
            outputStream = new FileOutputStream(databaseFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "Failed to copy Base database from assets!");
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "Failed to close streams.");
            }
        }
        return false;
    }

    @Override
    public void onCreate(Database db) {
        // ignore, do not let it create the db. NEVER
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // ignore
    }
}
