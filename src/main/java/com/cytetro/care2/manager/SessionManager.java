/*
 * Keeps one signed-in user's session on the device: plain values go to default shared preferences,
 * while the per-user database key, login secret and token go through SecretManager. Every per-user
 * entry is named by the local session key "username_domain" plus a suffix. setSessionData or
 * setSSOSessionData stores a session after an online login, and setSessionDataOffline checks a
 * password against the stored secret before reloading that session. The getters cache values in
 * fields and refill them from storage when empty, and deleteSessionData clears both. One shared
 * instance is reached through initInstance and getInstance.
 */
package com.cytetro.care2.manager;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.cytetro.care2.App;
import com.cytetro.care2.domain.partner.EmployeeDetails;
import com.cytetro.care2.util.DateTimeFormatter;
import com.cytetro.care2.util.SecretManager;

import java.io.File;
import java.math.BigInteger;
import java.security.SecureRandom;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import se.simbio.encryption.Encryption;

public class SessionManager {

    public static final String KEY_DEVICE_TOKEN = "device_token";
    public static final String KEY_DEVICE_TOKEN_SYNCED = "device_token_synced";

    /**
     * Suffix for the keystore alias that holds the login secret built by makeUserSecret.
     */
    public static final String _ALIAS_USER_KEY = "a_p";

    private static final String KEY_IS_SSO_MODE_ON = "is_sso_mode_on";
    private static final String KEY_LAST_LOGIN_USER = "last_login_user";
    private static final String KEY_LAST_LOGIN_DOMAIN = "last_login_domain";

    public static final String TEMP_CARE_URL = "TEMP_CARE_URL";

    private static final String _ALIAS_TOKEN = "_token";
    private static final String _ALIAS_DB_KEY = "a_k";
    private static final String _KEY_EMPLOYEE_ID = "_employee.id";
    private static final String _KEY_USER_NAME = "_user.name";
    private static final String _KEY_DOMAIN = "_domain.name";
    private static final String _KEY_TOKEN_EXPIRATION_DATE = "_token_expiration_date";

    private static final SecureRandom SECURE_RANDOM = new SecureRandom();

    /**
     * Static so getInstance can build the instance later; every constructor call overwrites it.
     */
    private static Application application;

    private final SharedPreferences sharedPreferences;

    /**
     * Prefix of every per-user preference key and keystore alias, e.g. user "u1" and domain "d1"
     * give "u1_d1", so the employee id is stored under "u1_d1_employee.id".
     */
    private String localSessionKey;

    /**
     * Set only by the two online setters, so getContext returns null after an offline login or a
     * fresh start.
     */
    private Context context;

    /**
     * These fields are caches; each getter reloads its field from storage when it is empty, or 0
     * for the id.
     */
    private long employeeId;
    private String token;
    private String username;
    private String domain;
    private DateTime tokenExpirationDate;

    private String lastLoginUser;
    private String lastLoginDomain;
    private boolean isSSOModeOn;

    private static SessionManager instance;

    public SessionManager(Application application) {
        SessionManager.application = application;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
    }

    public static void initInstance(Application application) {
        if (instance == null) {
            instance = new SessionManager(application);
        }
    }

    public static SessionManager getInstance() {
        // Creates the instance lazily once an Application has been seen; returns null if none ever
        // has.
        if (instance == null && application != null) {
            instance = new SessionManager(application);
        }
        return instance;
    }

    public void setSessionData(Context context, String username, String domain, String password,
                               long employeeId, String token, DateTime tokenExpirationDate, boolean isSSOModeOn) {

        // Must be set before saveUserValue and getDatabaseKey run, because both prefix their keys
        // with it.
        localSessionKey = username + "_" + domain;

        // A new database key is created only for an unmarked profile or when the stored key can't
        // be read, so a returning user keeps the same key and the existing user database.
        if (!isSessionSaved(localSessionKey) || getDatabaseKey() == null) {
            SecretManager.saveAndEncrypt(context, localSessionKey + _ALIAS_DB_KEY, nextSessionId());
            saveValue(localSessionKey, "saved");
        }

        this.context = context;
        this.token = token;
        this.employeeId = employeeId;
        this.domain = domain;
        this.tokenExpirationDate = tokenExpirationDate;
        this.username = username;

        lastLoginUser = username;
        lastLoginDomain = domain;
        this.isSSOModeOn = isSSOModeOn;

        saveUserValue(_KEY_EMPLOYEE_ID, String.valueOf(employeeId));
        saveUserValue(_KEY_DOMAIN, domain);
        saveUserValue(_KEY_TOKEN_EXPIRATION_DATE, tokenExpirationDate != null ? String.valueOf(tokenExpirationDate.getMillis()) : null);
        saveUserValue(_KEY_USER_NAME, username);

        saveBoolean(KEY_IS_SSO_MODE_ON, isSSOModeOn);

        saveValue(KEY_LAST_LOGIN_USER, lastLoginUser);
        saveValue(KEY_LAST_LOGIN_DOMAIN, lastLoginDomain);

        // Stores the derived secret, not the password, so setSessionDataOffline can later rebuild
        // it and compare.
        SecretManager.saveAndEncrypt(context, localSessionKey + _ALIAS_USER_KEY, makeUserSecret(username, domain, password));
        SecretManager.saveAndEncryptLargerSecret(context, localSessionKey + _ALIAS_TOKEN, token);
    }

    public void setSSOSessionData(Context context, String username, String domain, long employeeId, String token, DateTime tokenExpirationDate, boolean isSSOModeOn) {

        // Same steps as setSessionData, except no user secret is written, so an offline check for
        // this key compares against whatever an earlier password login stored.
        localSessionKey = username + "_" + domain;

        if (!isSessionSaved(localSessionKey) || getDatabaseKey() == null) {
            SecretManager.saveAndEncrypt(context, localSessionKey + _ALIAS_DB_KEY, nextSessionId());
            saveValue(localSessionKey, "saved");
        }

        this.context = context;
        this.token = token;
        this.employeeId = employeeId;
        this.domain = domain;
        this.tokenExpirationDate = tokenExpirationDate;
        this.username = username;

        lastLoginUser = username;
        lastLoginDomain = domain;
        this.isSSOModeOn = isSSOModeOn;

        saveUserValue(_KEY_EMPLOYEE_ID, String.valueOf(employeeId));
        saveUserValue(_KEY_DOMAIN, domain);
        saveUserValue(_KEY_TOKEN_EXPIRATION_DATE, tokenExpirationDate != null ? String.valueOf(tokenExpirationDate.getMillis()) : null);
        saveUserValue(_KEY_USER_NAME, username);

        saveBoolean(KEY_IS_SSO_MODE_ON, isSSOModeOn);

        saveValue(KEY_LAST_LOGIN_USER, lastLoginUser);
        saveValue(KEY_LAST_LOGIN_DOMAIN, lastLoginDomain);

        SecretManager.saveAndEncryptLargerSecret(context, localSessionKey + _ALIAS_TOKEN, token);
    }

    /**
     * @return null if success else error message
     */
    public String setSessionDataOffline(Context context, String username, String domain, String password) {

        // Kept in a local until the profile marker is confirmed, so an unknown profile doesn't
        // leave a half-set key.
        final String testSessionKey = username + "_" + domain;
        if (!isSessionSaved(testSessionKey)) {
            localSessionKey = null;

            // Clears cached credentials but leaves username and domain; the session key stays null
            // until getLocalSessionKey rebuilds it from the last-login values.
            employeeId = 0;
            token = null;
            tokenExpirationDate = null;
            return "Not a valid saved profile";
        }
        localSessionKey = testSessionKey;

        final String savedUserSecret = makeUserSecret(username, domain, password);
        final String currentSecret =  SecretManager.loadAndDecrypt(context, localSessionKey + _ALIAS_USER_KEY);

        // Usernames and domains are lowercased inside makeUserSecret, but the profile key above is
        // not, so "U1" and "u1" are separate profiles.
        if (savedUserSecret != null && savedUserSecret.equals(currentSecret)) {
            this.username = username;
            this.domain = domain;

            lastLoginUser = username;
            lastLoginDomain = domain;

            saveUserValue(_KEY_USER_NAME, username);
            saveUserValue(_KEY_DOMAIN, domain);

            saveValue(KEY_LAST_LOGIN_USER, lastLoginUser);
            saveValue(KEY_LAST_LOGIN_DOMAIN, lastLoginDomain);

            try {
                // A missing entry loads as "" and fails to parse, giving 0.
                employeeId = Long.parseLong(loadUserValue(_KEY_EMPLOYEE_ID));
            } catch (Exception ex) {
                 employeeId = 0;
            }
            token = SecretManager.loadAndDecryptLargerSecret(context, localSessionKey + _ALIAS_TOKEN);
            try {
                tokenExpirationDate = new DateTime(Long.parseLong(loadUserValue(_KEY_TOKEN_EXPIRATION_DATE)), DateTimeZone.UTC);
            } catch (Exception ex) {
                tokenExpirationDate = null;
            }
        } else {
            return "Incorrect user or password";
        }

        return null;
    }

    public void deleteSessionData() {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // getLocalSessionKey is called first so an empty key is rebuilt from the last-login values
        // before the lines below use the field.
        editor.remove(getLocalSessionKey());
        editor.remove(localSessionKey + _KEY_EMPLOYEE_ID);
        editor.remove(localSessionKey + _KEY_USER_NAME);
        editor.remove(localSessionKey + _KEY_DOMAIN);
        editor.remove(localSessionKey + _KEY_TOKEN_EXPIRATION_DATE);

        editor.remove(KEY_LAST_LOGIN_USER);
        editor.remove(KEY_LAST_LOGIN_DOMAIN);

        editor.remove(KEY_IS_SSO_MODE_ON);
        editor.remove(TEMP_CARE_URL);

        // All removals commit together here; the keystore entries are deleted separately
        // afterwards.
        editor.apply();

        SecretManager.deleteFromKeyStore(localSessionKey + _ALIAS_TOKEN);
        SecretManager.deleteFromKeyStore(localSessionKey + _ALIAS_USER_KEY);
        SecretManager.deleteFromKeyStore(localSessionKey + _ALIAS_DB_KEY);

        employeeId = 0;
        token = null;
        tokenExpirationDate = null;
        username = null;
        domain = null;

        localSessionKey = null;

        lastLoginUser = null;
        lastLoginDomain = null;
        isSSOModeOn = false;
    }

    public long getEmployeeId() {
        // 0 means "not loaded", so an id that really is 0 is looked up again on every call.
        if (employeeId == 0) {
            try {
                employeeId = Long.parseLong(loadUserValue(_KEY_EMPLOYEE_ID));
            } catch (Exception ex) {
                employeeId = 0;
            }
        }
        return employeeId;
    }

    public String getEmployeeNameFirstLast() {
        final EmployeeDetails ed = DBManager.load(EmployeeDetails.class, getEmployeeId());
        return ed != null ? ed.getName() : null;
    }

    public String[] getEmployeeNameArray() {
        final EmployeeDetails ed = DBManager.load(EmployeeDetails.class, getEmployeeId());
        if (ed != null) {
            final String name = ed.getName();
            String[] nameArray = name.split(" ");
            // Returns the parts only when the name splits into exactly two, e.g. "First Last"
            // gives both parts, while "First Middle Last" gives null.
            return nameArray.length == 2 ? nameArray : null;
        }
        return null;
    }

    public String getUserName() {
        if (isEmpty(username)) {
            username = loadUserValue(_KEY_USER_NAME);
        }

        return username;
    }

    public String getDomain() {
        if (isEmpty(domain)) {
            domain = loadUserValue(_KEY_DOMAIN);
        }

        return domain;
    }

    public String getUpperCaseDomain() {
        if (isEmpty(domain)) {
            domain = loadUserValue(_KEY_DOMAIN);
        }
        return domain.toUpperCase();
    }

    public String getToken() {
        if (isEmpty(token)) {
            // Uses the application context, not the field, so it works after a restart before any
            // setter ran.
            token = SecretManager.loadAndDecryptLargerSecret(App.getContext(), getLocalSessionKey() + _ALIAS_TOKEN);
        }
        return token;
    }

    public String getTokenForWebService() {
        return "Bearer " + getToken();
    }

    public DateTime getTokenExpirationDate() {
        if (tokenExpirationDate == null) {
            final String dateString = loadUserValue(_KEY_TOKEN_EXPIRATION_DATE);
            try {
                // Stored as epoch milliseconds; a missing or unparsable entry leaves the value
                // null, so the next call tries again.
                tokenExpirationDate = new DateTime(Long.parseLong(dateString), DateTimeZone.UTC);
            } catch (Exception ex) {
                tokenExpirationDate = null;
            }
        }
        return tokenExpirationDate;
    }

    public String getLastLoginUser() {
        if (isEmpty(lastLoginUser)) {
            lastLoginUser = loadValue(KEY_LAST_LOGIN_USER);
        }

        return lastLoginUser;
    }

    public String getLastLoginDomain() {
        if (isEmpty(lastLoginDomain)) {
            lastLoginDomain = loadValue(KEY_LAST_LOGIN_DOMAIN);
        }
        return lastLoginDomain;
    }

    public boolean getKeyIsSSOModeOn() {
        // Always rereads the preference, so a change made through setIsSSOModeOn, which doesn't
        // update the field, is seen here.
        isSSOModeOn = loadBoolean(KEY_IS_SSO_MODE_ON, false);
        return isSSOModeOn;
    }

    public void setIsSSOModeOn(boolean isSSOModeOn) {
        saveBoolean(KEY_IS_SSO_MODE_ON, isSSOModeOn);
    }

    public String getUserDatabaseName() {
        return getUserDatabaseName(String.valueOf(getEmployeeId()), getDomain());
    }

    public String getUserDatabaseName(String employeeId, String domain) {
        // E.g. employee 42 in domain "d1" gives "42_d1.db".
        return employeeId + "_" + domain + ".db";
    }

    public String getDatabaseKey() {
        return SecretManager.loadAndDecrypt(App.getContext(), getLocalSessionKey() + _ALIAS_DB_KEY);
    }

    public String getLocalSessionKey() {
        if (isEmpty(localSessionKey)) {
            // Rebuilt from the last-login preferences, so it matches the key used at the last
            // login until deleteSessionData removes them.
            localSessionKey = getLastLoginUser() + "_" + getLastLoginDomain();
        }
        return localSessionKey;
    }

    public Context getContext() {
        return context;
    }

    private String loadUserValue(String key) {
        return loadValue(getLocalSessionKey() + key);
    }

    private void saveUserValue(String key, String value) {
        saveValue(getLocalSessionKey() + key, value);
    }

    public String loadValue(String key) {
        // Absent keys come back as "" rather than null, so isEmpty treats missing and empty values
        // the same.
        return sharedPreferences.getString(key, "");
    }

    public int loadInt(String key, int defaultVal) {
        return sharedPreferences.getInt(key, defaultVal);
    }

    public boolean loadBoolean(String key, boolean defaultVal) {
        return sharedPreferences.getBoolean(key, defaultVal);
    }

    public void saveValue(String key, String value) {
        // Android's putString with a null value removes the key, which is how a null expiration
        // date gets cleared.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void saveInt(String key, int val) {
        sharedPreferences.edit().putInt(key, val).apply();
    }

    public void saveBoolean(String key, boolean val) {
        sharedPreferences.edit().putBoolean(key, val).apply();
    }

    private boolean isSessionSaved(String key) {
        // A profile counts as saved when the marker string "saved" (or any non-empty value) is
        // stored under its bare session key.
        return !isEmpty(key) && !isEmpty(loadValue(key));
    }

    private static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    private static String nextSessionId() {
        // 130 random bits written in base 32, 5 bits per digit, give at most 26 characters, fewer
        // when the leading digits are zero.
        return new BigInteger(130, SECURE_RANDOM).toString(32);
    }

    private static String makeUserSecret(String username, String domain, String password) {
        // Encrypts the hashed password using the lowercased username and domain; the offline check
        // relies on equal inputs giving an equal string, and encryptOrNull yields null on failure,
        // which never matches.
        final String secret = Encryption.getDefault(username.toLowerCase(), domain.toLowerCase(),
                new byte[16]).encryptOrNull(SecretManager.getHashedPassword(password));
        return secret != null ? secret.trim() : null;
    }

    public String getFolder(Context context) {
        // E.g. files dir plus "/42_d1", the same id and domain pair used in the database name.
        return context.getFilesDir() + File.separator + getEmployeeId() + "_" + getDomain();
    }
}
