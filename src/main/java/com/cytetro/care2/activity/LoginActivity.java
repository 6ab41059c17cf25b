/*
 * Runs the username/password/domain login screen and decides whether each attempt signs in online
 * or in disconnected mode. attemptLogin validates the fields and calls login or loginOffline,
 * which both call LoginViewModel.signIn; loginObserver, registered once in onCreate, routes each
 * LiveData result. An online success goes to onLoginSuccess, which points the services at the
 * returned address and starts the location permission flow; the GPS event log outcomes and the
 * permission denial callbacks call LoginManager.start. Dashboard launch happens through
 * launchDashboard, either directly for offline results or via the progress dialog's onSuccess
 * callback. The inProcess and wasDashboardLaunched flags are shared by all of these paths and by
 * the connectivity and lifecycle callbacks.
 */
package com.cytetro.care2.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.impl.SchedulerProviderImpl;
import com.cytetro.care2.domain.partner.GpsEventLog;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.dao.ScheduleItemDao;
import com.cytetro.care2.interactors.calls.LogGpsEventInteractor;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.DensityManager;
import com.cytetro.care2.manager.EmployeeConfigManager;
import com.cytetro.care2.manager.Hipaa;
import com.cytetro.care2.manager.LoginManager;
import com.cytetro.care2.manager.LogoutTimer;
import com.cytetro.care2.manager.SecurityMatrix;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.manager.util.RxSyncManager;
import com.cytetro.care2.manager.util.SyncManager;
import com.cytetro.care2.network.CallManager;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.call.AbstractCall;
import com.cytetro.care2.network.call.LoginCall;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.receiver.ConnectionStateReceiver;
import com.cytetro.care2.service.ReminderService;
import com.cytetro.care2.util.ActivityUtils;
import com.cytetro.care2.util.FabricUtils;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.util.LoginErrorLogger;
import com.cytetro.care2.util.NegativeIdGenerator;
import com.cytetro.care2.util.SecurityUtils;
import com.cytetro.care2.util.VersionUtils;
import com.cytetro.care2.util.event.RequiredDataFlowEvent;
import com.cytetro.care2.view.LoginProgressDialog;
import com.cytetro.care2.view.adapter.data.StringKeyValue;
import com.cytetro.careV2.data.common.datasource.remote.Result;
import com.cytetro.careV2.domain.model.Auth;
import com.cytetro.careV2.domain.model.error.AuthErrors;
import com.cytetro.careV2.ui.features.login.LoginViewModel;
import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.koin.java.KoinJavaComponent;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * A login screen that offers login via username/password.
 */
@RuntimePermissions
public class LoginActivity extends AppCompatActivity implements
        View.OnClickListener,
        TextView.OnEditorActionListener,
        CompoundButton.OnCheckedChangeListener,
        ConnectionStateReceiver.Callbacks, LoginProgressDialog.Callbacks, CallSubscriber {


    /**
     * Keys for the saved instance state bundle, written in onSaveInstanceState and read back by
     * restoreFromBundle, except ARG_LOG_TO_INTENT, which is an intent extra read in
     * launchDashboard.
     */
    private static final String ARG_USERNAME = "ARG_USERNAME";
    private static final String ARG_PASSWORD = "ARG_PASSWORD";
    private static final String ARG_DOMAIN = "ARG_DOMAIN";
    private static final String ARG_LOG_TO_INTENT = "ARG_LOG_TO_INTENT";
    private static final String ARG_DISCONNECTED_MODE_STATE = "ARG_DISCONNECTED_MODE_STATE";
    private static final String ARG_LOGIN_BUTTON_TEXT = "ARG_LOGIN_BUTTON_TEXT";
    private static final String ARG_IN_PROCESS = "ARG_IN_PROCESS";
    private static final String ARG_EVENT_TYPE = "ARG_EVENT_TYPE";
    /**
     * PAGE_NAME doubles as the Hipaa log page and the FabricUtils event name; the EVENT_ARG keys
     * below label the values sent by logEvent.
     */
    private static final String PAGE_NAME = "Login";
    private static final String EVENT_ARG_TIME_IN_SECONDS = "Time_In_Seconds";
    private static final String EVENT_ARG_DURATION = "Duration";
    private static final String EVENT_ARG_TYPE = "Type";
    private static final String EVENT_ARG_DOMAIN = "Domain";
    /**
     * Only the presence of this extra is tested in onCreate, not its value.
     */
    private static final String ARG_IS_FROM_SSO_LOGIN = "ARG_IS_FROM_SSO_LOGIN";


    // Constants for Connection State
    private static final String ARG_NON_SSO_DISCONNECTED_STATUS = "ARG_NON_SSO_DISCONNECTED_STATUS";
    /**
     * Static, so every instance of this screen can reuse one decoded logo; once the bitmap is
     * collected, getLogo decodes it again.
     */
    private static WeakReference<Bitmap> weakLogo; // cached logo bitmap

    // UI references.
    private ImageView logoTop;
    private ImageView logoSide;
    private TextInputLayout inputUsername;
    private TextInputLayout inputPassword;
    private TextInputLayout inputDomain;
    private TextInputEditText mUsernameView;
    private TextInputEditText mPasswordView;
    private TextInputEditText mDomainView;
    private TextView loginWithSSO;
    private SwitchCompat disconnectedModeSwitch;
    private ActionProcessButton loginButton;
    private TextView versionView;
    private TextView privacyPolicyLink;
    private DialogFragment progressDialog;
    /**
     * Restored from state when recreating, otherwise set to the short sign-in string in onCreate.
     */
    private CharSequence loginButtonText;
    private View rootView;
    private FirebaseAnalytics mFirebaseAnalytics;
    private LoginViewModel loginViewModel;

    /**
     * Created in onCreate and read by maybeCurrentLocation once location permission is granted.
     */
    protected FusedLocationProviderClient fusedLocationProviderClient;



    private ConnectionStateReceiver connectionStateReceiver;
    /**
     * Action text written to the Hipaa log both by the offline result branch and by the progress
     * dialog's onSuccess.
     */
    private String ACTION = "NON-SSO USER LOGGED IN";
    /**
     * Set from elapsedRealtime when an attempt passes validation; logEvent subtracts it to get the
     * attempt duration.
     */
    private long startTime = 0;
    /**
     * True from a validated attempt (or a standby LoginCall) until resetUI, launchDashboard or the
     * dialog's onError clears it; it blocks new attempts, the options menu and editor submit
     * actions, and is saved across recreation.
     */
    private boolean inProcess = false;
    /**
     * Set once the next activity has been started, so launchDashboard never starts it twice and
     * onStop leaves the finished login in place instead of cancelling it.
     */
    private boolean wasDashboardLaunched = false;
    // values to be saved in state
    private String username, password, domain, eventType;

    /**
     * Plain launch with no follow-up target; launchDashboard then opens DashboardActivity.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    /**
     * Carries an intent to open after login instead of the dashboard; launchDashboard only honours
     * it when it resolves to an activity in this package.
     */
    public static Intent newIntent(Context context, Intent logActivity) {
        Intent intent = newIntent(context);
        intent.putExtra(ARG_LOG_TO_INTENT, logActivity);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden when the screen first appears, even though the password
        // field may take focus below.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The view model comes from Koin; its sign-in LiveData is observed in loginObserver.
        loginViewModel = KoinJavaComponent.get(LoginViewModel.class);



        // Finish when brought to front from an existing task
        if (getIntent() != null)
            if (((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)
                    && !getIntent().getBooleanExtra("ARG_FROM_GOOGLE_MAPS", false)) {
                // A launch that only brought an existing task forward finishes this copy before
                // any UI is built, unless the ARG_FROM_GOOGLE_MAPS extra is true.
                Log.getInstance().d("finishing!");
                finish();
                return;
            }

        // SSO Mode
        boolean isSSOModeOnFlag = SessionManager.getInstance().getKeyIsSSOModeOn();
        // When SSO mode is stored as on and the user did not arrive from the SSO screen, the SSO
        // screen is opened and this activity finishes.
        boolean isFromSSOLoginFlag = getIntent().hasExtra(ARG_IS_FROM_SSO_LOGIN);
        if(isSSOModeOnFlag && !isFromSSOLoginFlag){
            startActivity(SsoLoginActivity.newIntent(this));
            finish();
        }

        // The window feature must be requested before setContentView installs the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_login);

        // Retrieve values with savedInstance
        if (savedInstanceState != null) {
            // Restored values land in the username, password and domain fields, so the null checks
            // below skip the stored last-login values and the restored text wins.
            restoreFromBundle(savedInstanceState);
        } else {

            // First creation: default button text and a reset of employee configuration left from
            // a previous session.
            loginButtonText = getString(R.string.action_sign_in_short);
            // reset data
            EmployeeConfigManager.reset();
        }

        Toolbar toolbar = findViewById(R.id.activity_login_toolbar);
        rootView = findViewById(R.id.root_view);
        logoTop = findViewById(R.id.activity_login_logo_top);
        logoSide = findViewById(R.id.activity_login_logo_side);
        inputUsername = findViewById(R.id.inputLayoutUsername);
        inputPassword = findViewById(R.id.inputLayoutPassword);
        inputDomain = findViewById(R.id.inputLayoutDomain);
        mUsernameView = findViewById(R.id.activity_login_username_text);
        mPasswordView = findViewById(R.id.activity_login_password_text);
        mDomainView = findViewById(R.id.activity_login_domain_text);
        disconnectedModeSwitch = findViewById(R.id.activity_login_disconnected_mode_switch);
        loginButton = findViewById(R.id.activity_login_button);
        versionView = findViewById(R.id.activity_login_version_text);
        privacyPolicyLink = findViewById(R.id.activity_login_privacy_policy_link);
        loginWithSSO = findViewById(R.id.activity_login_with_sso);
        // The SSO link is shown on every launch regardless of layout defaults.
        loginWithSSO.setVisibility(View.VISIBLE);

        // setup UI
        ActivityUtils.setActionBar(this, toolbar);

        // The same cached bitmap goes into both logo views; updateLogoPosition then shows only one
        // of them.
        Bitmap bitmap = getLogo(this);
        logoTop.setImageBitmap(bitmap);
        logoSide.setImageBitmap(bitmap);
        updateLogoPosition();

        versionView.setText(getString(R.string.version_string1, VersionUtils.getAppVersion()));
        // Makes links inside the privacy policy text respond to taps.
        privacyPolicyLink.setMovementMethod(LinkMovementMethod.getInstance());

        loginButton.setText(loginButtonText);

        // The listener is attached before setChecked, so restoring the stored switch state also
        // runs onCheckedChanged and applies forced disconnected mode and the matching button
        // colour.
        disconnectedModeSwitch.setOnCheckedChangeListener(this);
        disconnectedModeSwitch.setChecked(
                SessionManager.getInstance().loadBoolean(ARG_NON_SSO_DISCONNECTED_STATUS, false));

        // disable views if the action is already processing
        if (inProcess) {
            // A restored in-progress attempt keeps the inputs locked.
            disableFields();
        }

        // Security Checks goes here
        if (SecurityUtils.isDeviceRooted() & !App.isEmulator()) {
            // On a rooted device outside an emulator the form is locked, the blocking dialog is
            // shown and the rest of setup is skipped, so no click listeners or login observer are
            // attached.
            disableFields();
            launchBlocker();
            return;
        }

        // Initialise values that might have been RESTORED
        if (username == null) {
            // username is still null only when nothing was restored; SessionManager is initialised
            // before its last login user is read.
            SessionManager.initInstance(getApplication());
            username = SessionManager.getInstance().getLastLoginUser();
        }

        // With a known user the cursor goes to the end of the name and focus moves to the
        // password, unless an attempt is underway.
        if (!TextUtils.isEmpty(username)) {
            mUsernameView.setText(username);
            mUsernameView.setSelection(username.length());
            if (!inProcess)
                mPasswordView.requestFocus();
        }

        if (password != null) {
            mPasswordView.setText(password);
            mPasswordView.setSelection(password.length());
        }

        if (domain == null) {
            // The stored domain is only prefilled when SSO mode is off.
            if(!isSSOModeOnFlag) {
                domain = SessionManager.getInstance().getLastLoginDomain();
            }
        }

        if (!TextUtils.isEmpty(domain)) {
            // Shown in upper case although attemptLogin lowercases it; the selection length is the
            // same either way.
            mDomainView.setText(domain.toUpperCase());
            mDomainView.setSelection(domain.length());
            // Replaces the password field's IME options with no extract UI, so the landscape
            // keyboard does not cover the form with a full-screen editor.
            mPasswordView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }

        loginButton.setOnClickListener(this);

        // Keyboard submit on the password and domain fields is handled in onEditorAction.
        mPasswordView.setOnEditorActionListener(this);

        mDomainView.setOnEditorActionListener(this);

        loginWithSSO.setOnClickListener(this);

        // Keyboard show/hide events call updateAppInfo to hide or show the version and privacy
        // text.
        KeyboardVisibilityEvent.setEventListener(this, this::updateAppInfo);

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);


        // Registered against this activity's lifecycle before any sign-in can start, so every
        // result from login or loginOffline reaches it.
        loginObserver();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as the ARG_LOG_TO_INTENT lookup in
        // launchDashboard, read the new extras.
        setIntent(intent);

        // A new intent abandons any running attempt: fields unlocked, dialog closed, employee
        // config reset and the LoginManager cancelled.
        resetUI(false);
        dismissProgressDialog();
        EmployeeConfigManager.reset();
        LoginManager.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher, which calls onGpsLogEvent or one of the
        // denial callbacks below.
        LoginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // After a rotation the keyboard is treated as hidden, so only landscape or portrait
        // decides the footer visibility.
        updateAppInfo(false);
        updateLogoPosition();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The current field texts are saved rather than the username, password and domain fields,
        // so edits made since the last attempt survive recreation.
        Editable username = mUsernameView.getText();
        // store
        outState.putString(ARG_USERNAME, username != null ? username.toString() : null);
        Editable password = mPasswordView.getText();
        outState.putString(ARG_PASSWORD, password != null ? password.toString() : null);
        Editable domain = mDomainView.getText();
        outState.putString(ARG_DOMAIN, domain != null ? domain.toString() : null);
        outState.putBoolean(ARG_DISCONNECTED_MODE_STATE, disconnectedModeSwitch.isChecked());
        outState.putBoolean(ARG_IN_PROCESS, inProcess);
        outState.putCharSequence(ARG_LOGIN_BUTTON_TEXT, loginButton.getText());
        outState.putString(ARG_EVENT_TYPE, eventType);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Subscribes to LoginCall callbacks only while started; onStop unregisters the same pair.
        CallManager.get().register(this, LoginCall.class);

        // A fresh receiver per start listens for connectivity changes and reports them through
        // onConnected and onDisconnected.
        connectionStateReceiver = new ConnectionStateReceiver();
        registerReceiver(connectionStateReceiver, new
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStop() {

        CallManager.get().unregister(this, LoginCall.class);
        unregisterReceiver(connectionStateReceiver);
        connectionStateReceiver = null;

        // Leaving the screen before the dashboard opened cancels the pending login and returns the
        // form to idle, so a returning user is not stuck behind a stale dialog.
        if (!wasDashboardLaunched) {
            LoginManager.cancel();
            resetUI(false);
            dismissProgressDialog();
        }

        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The logout timer does not run while the login screen is in front.
        LogoutTimer.get().stop(getApplicationContext());
    }

    /**
     * Back leaves the whole task by finishing every activity in it.
     */
    @Override
    public void onBackPressed() {
        // we escape from the login whatsoever
        finishAffinity();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int key = buttonView.getId();
        // The switch sets forced disconnected mode app-wide and colours the button: light
        // secondary for disconnected, lighter primary for connected, matching resetUI.
        if (key == R.id.activity_login_disconnected_mode_switch) {
            App.setForcedDisconnectedMode(isChecked);
            loginButton.setBackgroundColor(ContextCompat.getColor(this, isChecked ? R.color.secondary_color_1_light : R.color.primary_color_lighter));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false while an attempt runs keeps the menu from showing.
        return !inProcess && super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClick(View view) {
        int key = view.getId();
        if (key == R.id.activity_login_button) {
            // Taps during an attempt are ignored; inProcess is the only guard because
            // disableFields leaves the button enabled.
            if (!inProcess) attemptLogin();
        }
        if(key == R.id.activity_login_with_sso){
            // Stores the current switch state under the non-SSO key before opening the SSO screen.
            App.setDisconnectedModeStatus(ARG_NON_SSO_DISCONNECTED_STATUS, disconnectedModeSwitch.isChecked());
            startActivity(SsoLoginActivity.newIntent(LoginActivity.this));
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        int key = textView.getId();
        // Done on the domain submits; done on the password moves to an empty domain first or
        // submits otherwise. Returning false while busy lets the editor apply its default
        // handling.
        if (key == R.id.activity_login_domain_text) {
            if (!inProcess) {
                attemptLogin();
                return true;
            }
            return false;
        }
        if (key == R.id.activity_login_password_text) {
            if (!inProcess) {
                if (TextUtils.isEmpty(mDomainView.getText()))
                    mDomainView.requestFocus();
                else
                    attemptLogin();
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Missing keys fall back to null strings, not busy, and the short sign-in text.
     */
    private void restoreFromBundle(Bundle bundle) {
        username = bundle.getString(ARG_USERNAME);
        password = bundle.getString(ARG_PASSWORD);
        domain = bundle.getString(ARG_DOMAIN);
        inProcess = bundle.getBoolean(ARG_IN_PROCESS, false);
        loginButtonText = bundle.getCharSequence(ARG_LOGIN_BUTTON_TEXT, getString(R.string.action_sign_in_short));
        eventType = bundle.getString(ARG_EVENT_TYPE);
    }

    private void updateLogoPosition() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Widths above 600 dp put the logo beside the form; e.g. a converted width of 720 shows
        // the side logo, while exactly 600 keeps the top logo.
        int dips = DensityManager.getInstance(this).pixelsToDIP(metrics.widthPixels);
        if (dips > 600) {
            logoTop.setVisibility(View.GONE);
            logoSide.setVisibility(View.VISIBLE);
        } else {
            logoTop.setVisibility(View.VISIBLE);
            logoSide.setVisibility(View.GONE);
        }
    }

    /**
     * Tablets keep their footer unchanged; on phones the version and privacy link hide whenever
     * the keyboard is visible or the screen is in landscape.
     */
    private void updateAppInfo(boolean isKeyboardVisible) {
        boolean isInLandscape = getResources().getBoolean(R.bool.is_landscape);
        boolean isTablet = getResources().getBoolean(R.bool.is_tablet);

        if (isTablet)
            return;

        if (!isKeyboardVisible) {
            if (isInLandscape) {
                versionView.setVisibility(View.GONE);
                privacyPolicyLink.setVisibility(View.GONE);
            } else {
                versionView.setVisibility(View.VISIBLE);
                privacyPolicyLink.setVisibility(View.VISIBLE);
            }
        } else {
            versionView.setVisibility(View.GONE);
            privacyPolicyLink.setVisibility(View.GONE);
        }

    }

    /**
     * Only inputs and the switch are locked; the button stays clickable and relies on inProcess.
     */
    private void disableFields() {
        mUsernameView.setEnabled(false);
        mPasswordView.setEnabled(false);
        mDomainView.setEnabled(false);
        disconnectedModeSwitch.setEnabled(false);
    }

    /**
     * With a connection the switch is re-enabled and the colour follows it. Offline, the switch is
     * enabled only when enableSwitchWhenOffline is true, as after a failed login, and the button
     * always shows the disconnected colour.
     */
    private void resetUI(boolean enableSwitchWhenOffline) {
        mUsernameView.setEnabled(true);
        mPasswordView.setEnabled(true);
        mDomainView.setEnabled(true);

        // Sets the full sign-in label, not the short label used on a fresh start.
        loginButton.setText(getString(R.string.activity_login_sign_in));

        inProcess = false;

        if (App.isConnected()) {
            disconnectedModeSwitch.setEnabled(true);
            if (!disconnectedModeSwitch.isChecked())
                loginButton.setBackgroundColor(ContextCompat.getColor(this, R.color.primary_color_lighter));
            else
                loginButton.setBackgroundColor(ContextCompat.getColor(this, R.color.secondary_color_1_light));
        } else {
            // while offline the switch is only enabled on request
            disconnectedModeSwitch.setEnabled(enableSwitchWhenOffline);
            loginButton.setBackgroundColor(ContextCompat.getColor(this, R.color.secondary_color_1_light));
        }
    }

    private void dismissProgressDialog() {
        // getShowsDialog skips fragments not shown as dialogs; dismissAllowingStateLoss lets this
        // run from onStop after state has been saved.
        if (progressDialog != null && progressDialog.getShowsDialog())
            progressDialog.dismissAllowingStateLoss();
    }

    private void attemptLogin() {
        // Service configuration is reset before each attempt; the chosen path initialises it
        // again.
        ServiceManager.reset();

        // Reset errors.
        inputUsername.setError(null);
        inputPassword.setError(null);
        inputDomain.setError(null);

        // Store values at the time of the login attempt.
        username = mUsernameView.getText() == null ? "" : mUsernameView.getText().toString().toLowerCase().trim();
        domain = mDomainView.getText() == null ? "" : mDomainView.getText().toString().toLowerCase().trim();
        password = mPasswordView.getText() != null ? mPasswordView.getText().toString().trim() : "";

        // Each failed check overwrites focusView, so focus goes to the lowest empty field (domain,
        // then password, then username) while every empty field still shows its error.
        View focusView = null;

        // Check for a valid username.
        if (TextUtils.isEmpty(username)) {
            inputUsername.setError(getString(R.string.error_field_required));
            focusView = mUsernameView;
        }

        // Check for a valid password.
        if (TextUtils.isEmpty(password)) {
            inputPassword.setError(getString(R.string.error_field_required));
            focusView = mPasswordView;
        }

        if (TextUtils.isEmpty(domain)) {
            inputDomain.setError(getString(R.string.error_field_required));
            focusView = mDomainView;
        }

        if (focusView != null) {
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            inProcess = true;
            // Start of the timing that logEvent reports.
            startTime = SystemClock.elapsedRealtime();
            // The online path needs both a connection and the switch off; any other combination
            // signs in offline.
            if (App.isConnected() && !disconnectedModeSwitch.isChecked()) {
                login(username, password, domain);
            } else {
                loginOffline(username, password, domain);
            }
            // The keyboard is hidden after the attempt starts so it does not cover the progress
            // dialog.
            hideKeyboard();
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        View view = getCurrentFocus();
        // With nothing focused a throwaway view stands in so there is a view to ask for a window
        // token.
        if (view == null)
            view = new View(this);

        if (inputManager != null)
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The offline path unlocks the form at once, shows the progress dialog, initialises both
     * services against the fixed base address and posts signIn to the main thread 500 ms later;
     * the result still arrives through loginObserver.
     */
    private void loginOffline(String username, String password, String domain) {
        Log.getInstance().i(LoginActivity.class, "loginOffline");
        eventType = "Disconnected";
        // Launch Dashboard
        resetUI(false);
        FragmentManager fm = getSupportFragmentManager();
        progressDialog = new LoginProgressDialog();
        progressDialog.show(fm, "dialog");

        ServiceManager.initCareService("https://services.health-app.example/v1.26a/api/");
        ServiceManager.initRxCareService("https://services.health-app.example/v1.26a/api/", getApplicationContext());

        new Handler().postDelayed(() -> {
            loginViewModel.signIn(username, password, domain, disconnectedModeSwitch.isChecked(), "https://services.health-app.example/v1.26a/api/");
        }, 500);

    }

    /**
     * The online path locks the inputs and calls signIn immediately with the same fixed address;
     * onLoginSuccess later switches the services to the address returned in Auth.
     */
    private void login(String username, String password, String domain) {
        disableFields();
        FragmentManager fm = getSupportFragmentManager();
        progressDialog = new LoginProgressDialog();
        progressDialog.show(fm, "dialog");
        eventType = "Connected";
        loginViewModel.signIn(username, password, domain, disconnectedModeSwitch.isChecked(), "https://services.health-app.example/v1.26a/api/");
    }
    private void loginObserver() {
        loginViewModel.getSignInLiveData().observe(this, new Observer<Result<Auth, AuthErrors>>() {
            @Override
            public void onChanged(Result<Auth, AuthErrors> authResult) {
                // A success with a non-offline Auth continues in onLoginSuccess; a success whose
                // Auth is null or offline completes locally; any failure goes to onLoginFailure
                // with the error object.
                if (authResult.isSuccess()) {
                    Auth auth = authResult.getOrNull();
                    if (auth != null && !auth.isOffline()){
                        onLoginSuccess(auth);
                    } else {
                        // Offline completion: log the Hipaa action, post the success event,
                        // persist the switch state, clear the SSO flags, initialise the security
                        // matrix and open the dashboard without waiting for the progress dialog.
                        Hipaa.addLog(PAGE_NAME, SessionManager.getInstance().getEmployeeId(), ACTION);
                        EventBus.getDefault().post(RequiredDataFlowEvent.getSuccessInstance());
                        App.setForcedDisconnectedMode(disconnectedModeSwitch.isChecked());
                        SessionManager.getInstance().saveBoolean(ARG_NON_SSO_DISCONNECTED_STATUS, disconnectedModeSwitch.isChecked());
                        SecurityMatrix.init();
                        // Set SSO Mode Flag
                        SessionManager.getInstance().setIsSSOModeOn(false);
                        SessionManager.getInstance().saveBoolean("ARG_IS_SSO_CONNECTED_LOGGED_IN", false);
                        SessionManager.getInstance().saveBoolean("ARG_SSO_DISCONNECTED_STATUS", false);
                        launchDashboard();
                    }
                } else {
                    AuthErrors authError = authResult.errorOrNull();
                    onLoginFailure(authError);
                }
            }
        });
    }

    /**
     * Regaining a connection only re-enables the switch; it does not uncheck it.
     */
    private void onConnectedEvent() {
        // the button acts alone in this case.
        if (!inProcess) disconnectedModeSwitch.setEnabled(true);
    }

    /**
     * Losing the connection forces the switch on and locks it, so the next attempt goes offline;
     * setChecked also runs onCheckedChanged. A running attempt is cancelled and reported, and
     * resetUI(true) in that failure path then unlocks the switch again while offline.
     */
    private void onDisconnectedEvent() {
        loginButton.setBackgroundColor(ContextCompat.getColor(this, R.color.secondary_color_1_light));
        disconnectedModeSwitch.setChecked(true);
        disconnectedModeSwitch.setEnabled(false);

        if (inProcess) {
            LoginManager.cancel();
            customLoginFailure("Lost connection while retrieving data. Please try again");
        }
    }

    //region Registration
    private void onLoginSuccess(Auth auth) {
        // Clears the SSO flags, records the switch state, and points both services at the returned
        // address plus "/api/"; e.g. a service URL "X" becomes "X/api/".
        Log.getInstance().i(LoginActivity.class, "onLoginSuccess");
        SessionManager.getInstance().saveBoolean("ARG_IS_SSO_CONNECTED_LOGGED_IN", false);
        SessionManager.getInstance().saveBoolean("ARG_SSO_DISCONNECTED_STATUS", false);
        App.setDisconnectedModeStatus(ARG_NON_SSO_DISCONNECTED_STATUS, disconnectedModeSwitch.isChecked());
        ServiceManager.initCareService(auth.getServiceUrl().concat("/api/"));
        ServiceManager.initRxCareService(auth.getServiceUrl().concat("/api/"), getApplicationContext());

        // Starts the location permission check; whatever the outcome, the GPS log or denial
        // callbacks go on to call LoginManager.start. The dashboard is opened later, when the
        // progress dialog reports onSuccess.
        LoginActivityPermissionsDispatcher.onGpsLogEventWithPermissionCheck(this);

        // Tags analytics with the domain and username from this attempt, the device model, OS
        // release and app version.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SessionManager.getInstance().getContext());
        mFirebaseAnalytics.setUserProperty("domain", domain);
        mFirebaseAnalytics.setUserProperty("device", Build.MODEL);
        mFirebaseAnalytics.setUserProperty("platform", Build.VERSION.RELEASE);
        mFirebaseAnalytics.setUserProperty("user", username);
        mFirebaseAnalytics.setUserProperty("appVersion", VersionUtils.getAppVersion());
    }

    private void onLoginFailure(AuthErrors error) {

        // Passing true keeps the switch usable even while offline, so the user can retry in
        // disconnected mode; the failed attempt is logged with its duration.
        resetUI(true);
        eventType = "Failed";
        logEvent();

        if (error instanceof AuthErrors.InactiveEmployee) {

            SessionManager sessionManager = SessionManager.getInstance();

            // Session values are keyed by user and domain; e.g. "alice" and "clinic" look up
            // "alice_clinic_employee.id". When an id is stored, the session is set for that
            // employee and then its database and session data are deleted.
            String logedInKey = username + "_" + domain;
            String employeeId = sessionManager.loadValue(logedInKey + "_employee.id");
            if(!TextUtils.isEmpty(employeeId)){
                sessionManager.setSessionData(
                        this, username, domain, password, Long.parseLong(employeeId),
                        null, null, false);
                DBManager.deleteUserDatabase(this);
                sessionManager.deleteSessionData();
            }
            // These error kinds are posted on the EventBus and leave the progress dialog open;
            // field errors, Custom, RequireUpdate and NotProfileSaved dismiss it here instead. An
            // error matching no branch, or null, only resets the form.
            EventBus.getDefault().post(RequiredDataFlowEvent.getErrorInstance(((AuthErrors.InactiveEmployee) error).getErrorMessage()));

        }else if (error instanceof AuthErrors.UnauthorizedDomain) {
            inputDomain.setError(((AuthErrors.UnauthorizedDomain) error).getErrorMessage());
            mDomainView.requestFocus();
            dismissProgressDialog();

        }else if (error instanceof AuthErrors.InvalidPassword) {
            inputPassword.setError(((AuthErrors.InvalidPassword) error).getErrorMessage());
            dismissProgressDialog();

        }else if (error instanceof AuthErrors.AdministrativeError) {
            EventBus.getDefault().post(RequiredDataFlowEvent.getErrorInstance(((AuthErrors.AdministrativeError) error).getErrorMessage()));

        }else if (error instanceof AuthErrors.LoginDisabled) {
            EventBus.getDefault().post(RequiredDataFlowEvent.getErrorInstance(((AuthErrors.LoginDisabled) error).getErrorMessage()));

        }else if (error instanceof AuthErrors.Custom) {
            Toast.makeText(this, ((AuthErrors.Custom) error).getErrorMessage(), Toast.LENGTH_LONG).show();
            dismissProgressDialog();

        }else if (error instanceof AuthErrors.RequireUpdate) {
            dismissProgressDialog();
            showUpdateAlert(((AuthErrors.RequireUpdate) error).getErrorMessage());

        }else if (error instanceof AuthErrors.UnexpectedError) {
            EventBus.getDefault().post(RequiredDataFlowEvent.getErrorInstance(((AuthErrors.UnexpectedError) error).getErrorMessage()));

        }else if (error instanceof AuthErrors.DatabaseError) {
            EventBus.getDefault().post(RequiredDataFlowEvent.getErrorInstance(((AuthErrors.DatabaseError) error).getErrorMessage()));

        }else if (error instanceof AuthErrors.NotProfileSaved) {
            inputPassword.setError(((AuthErrors.NotProfileSaved) error).getErrorMessage());
            dismissProgressDialog();

        }
    }

    /**
     * Wraps plain text as a Custom error, so it appears as a long toast and closes the dialog.
     */
    private void customLoginFailure(String error) {
        onLoginFailure(new AuthErrors.Custom(error));
    }

    private void showUpdateAlert(String message) {
        // Update opens the store listing for this app; Cancel just closes the alert.
        new AlertDialog.Builder(this)
                .setTitle("Required update")
                .setMessage(message)
                .setPositiveButton(R.string.update, (dialogInterface, i) -> openStore(getApplicationContext()))
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                })
                .show();
    }

    private static void openStore(Context context) {
        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
        boolean marketFound = false;
        // find all applications able to handle our rateIntent
        final Intent otherApps = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        // Looks through every activity able to open the market link and picks the Play Store one,
        // pinning the intent to that component in a new task; if none exists, the web listing
        // opens in a browser.
        final List<ResolveInfo> otherAppsList = context.getPackageManager().queryIntentActivities(otherApps, 0);
        for (ResolveInfo otherApp : otherAppsList) {
            // look for Google Play application
            if (otherApp.activityInfo.applicationInfo.packageName
                    .equals("com.android.vending")) {
                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );
                // make sure it does NOT open in the stack of your activity,
                // task reparenting if needed
                otherApps.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // this make sure only the Google Play app is allowed to
                // intercept the intent
                otherApps.setComponent(componentName);
                context.startActivity(otherApps);
                marketFound = true;
                break;

            }
        }

        // if GP not present on device, open web browser
        if (!marketFound) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            context.startActivity(webIntent);
        }
    }


    //endregion

    private void launchDashboard() {

        Log.getInstance().i(LoginActivity.class, "launchDashboard");

        // Clears the busy flag and logs the event every call, but the navigation block below runs
        // only once per activity.
        inProcess = false;

        logEvent();

        FabricUtils.setUserIdentifier(getUserIdentifier());

        if (!wasDashboardLaunched) {

            wasDashboardLaunched = true;

            if (App.isConnected()) {
                // Pending data is pushed by both sync managers only when connected.
                SyncManager.syncPendingData();
                RxSyncManager.getInstance().syncPendingData();
            }

            // refresh reminders
            ReminderService.clearReminders(this);
            // Reminders are cleared and rebuilt for at most 400 schedule items planned more than
            // 15 minutes from now, earliest first; a null query builder skips the rebuild.
            QueryBuilder<ScheduleItem> itemBuilder = DBManager.getQueryBuilder(ScheduleItem.class);
            if (itemBuilder != null) {
                List<ScheduleItem> reminderItems = itemBuilder
                        .where(ScheduleItemDao.Properties.DateAndTimePlanned.gt(DateTime.now().plusMinutes(15).getMillis()))
                        .orderAsc(ScheduleItemDao.Properties.DateAndTimePlanned)
                        .limit(400)
                        .list();

                for (ScheduleItem item : reminderItems)
                    ReminderService.setReminder(this, item);
            }

            // A follow-up intent from ARG_LOG_TO_INTENT is used only if it resolves inside this
            // package; otherwise DashboardActivity opens. CLEAR_TOP then finish removes this
            // screen from the back stack.
            Intent newIntent = null;
            if (getIntent().getExtras() != null)
                newIntent = getIntent().getExtras().getParcelable(ARG_LOG_TO_INTENT);
            if (newIntent != null && !isOwnActivity(newIntent))
                newIntent = null;
            if (newIntent == null)
                newIntent = new Intent(this, DashboardActivity.class);


            newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(newIntent);
            finish();
        }
    }

    private boolean isOwnActivity(Intent intent) {
        // Clearing the selector makes resolveActivity use the intent itself; note this changes the
        // caller's intent object.
        intent.setSelector(null);
        ComponentName component = intent.resolveActivity(getPackageManager());
        return component != null && getPackageName().equals(component.getPackageName());
    }

    private void logEvent() {
        // Whole seconds by integer division; e.g. 47,500 ms gives 47, reported as "30 - 60
        // Seconds".
        final int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        FabricUtils.log(PAGE_NAME,
                new StringKeyValue(EVENT_ARG_TIME_IN_SECONDS, String.valueOf(seconds)),
                new StringKeyValue(EVENT_ARG_DURATION, getStringDuration(seconds)),
                new StringKeyValue(EVENT_ARG_TYPE, eventType),
                new StringKeyValue(EVENT_ARG_DOMAIN, domain)
        );
    }

    //region Root Security
    private void launchBlocker() {
        // Every way out of this dialog (OK, back, dismiss) finishes the task; the key listener
        // consumes all keys so nothing else reaches the screen.
        new AlertDialog.Builder(this)
                .setTitle("Root Detected")
                .setMessage("We have detected that you are using a device that does not meet the minimum security requirements for Example Health.  Please contact your system administrator.")
                .setPositiveButton("OK", (dialogInterface, i) -> finishAffinity())
                .setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        finishAffinity();
                    }
                    return true;
                })
                .setOnDismissListener(dialogInterface -> finishAffinity())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    //endregion

    private String getUserIdentifier() {
        // Builds the crash-report id from the employee id plus the upper-cased domain when
        // present; e.g. 42 and "clinic" give "42_CLINIC".
        StringBuilder builder = new StringBuilder();
        builder.append(SessionManager.getInstance().getEmployeeId());
        if (SessionManager.getInstance().getDomain() != null) {
            builder.append("_");
            builder.append(SessionManager.getInstance().getDomain().toUpperCase());
        }
        return builder.toString();
    }

    /**
     * Returns the cached bitmap while the weak reference still holds it, otherwise decodes the
     * drawable and caches the new one.
     */
    private static Bitmap getLogo(Context context) {
        Bitmap bitmap;

        if (weakLogo != null) {
            bitmap = weakLogo.get();
            if (bitmap != null)
                return bitmap;
        }

        bitmap = BitmapFactory.decodeResource(
                context.getResources(),
                R.drawable.credible_logo_nobackground);

        weakLogo = new WeakReference<>(bitmap);

        return bitmap;
    }

    @Override
    public void onCallSuccess(@NotNull AbstractCall call) {
        Log.getInstance().d("LoginActivity onCallSuccess");

        if (call instanceof LoginCall) {
            ((LoginCall) call).getResponse();
        }
    }


     @Override
    public void onCallFailure(@NotNull AbstractCall call, int code, ErrorBody error) {

        // With an error body the endpoint, error code and message are logged; without one the
        // status code and empty text are logged. Either way the user sees a generic failure
        // through onLoginFailure.
        if (call instanceof LoginCall) {
            if (error != null) {
                LoginErrorLogger.logLoginError(call.getEndpoint(), error.getErrorCode(), error.getMessage());
            } else {
                LoginErrorLogger.logLoginError(call.getEndpoint(), code, "");
            }
            customLoginFailure("Your login request could not be completed at this time. Please try again later.");
        }
    }

    @Override
    public void onCallStandby(@NotNull AbstractCall call) {
        // A queued LoginCall counts as an attempt in progress and locks the inputs.
        if (call instanceof LoginCall) {
            inProcess = true;
            disableFields();
        }
    }

    @Override
    public void onCallProgress(@NotNull AbstractCall call, double progress) {
        // Progress of login calls is not shown here
    }

    @Override
    public void onCallOffline(@NotNull AbstractCall call) {
        // For the Login activity extra call don't care if offline or not
    }

    @Override
    public void onConnected() {
        onConnectedEvent();
    }

    @Override
    public void onDisconnected() {
        onDisconnectedEvent();
    }


    //region Login Progress Dialog callbacks
    @Override
    public void onSuccess() {
        // Progress dialog success path: record the Hipaa action and open the dashboard.
        Hipaa.addLog(PAGE_NAME, SessionManager.getInstance().getEmployeeId(), ACTION);
        inProcess = false;
        launchDashboard();
    }

    @Override
    public void onError() {
        // Only the flag is cleared here; the form is unlocked by resetUI in the failure paths.
        inProcess = false;
    }
    //endregion

    private String getStringDuration(int seconds) {
        // Lower bounds are inclusive; e.g. 15 seconds gives "15 - 30 Seconds" and 120 gives "> 120
        // Seconds".
        if (seconds < 15) {
            return "< 15 Seconds";
        } else if (seconds < 30)
            return "15 - 30 Seconds";
        else if (seconds < 60)
            return "30 - 60 Seconds";
        else if (seconds < 120)
            return "60 - 120 Seconds";
        else
            return "> 120 Seconds";
    }

    // Permissions dispatchers
    @SuppressLint("CheckResult")
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION})
    protected void onGpsLogEvent() {
        // Reads the last location on the io scheduler, builds the event on the main thread and
        // sends it through LogGpsEventInteractor on io; success or error both call
        // LoginManager.start, so a failed GPS log does not stop the login.
        maybeCurrentLocation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapSingle(location -> Single.defer(() -> buildEventLog(location)))
                .flatMapCompletable(gpsEventLog -> Completable.defer(
                        () -> new LogGpsEventInteractor(
                                ServiceManager.getRxCareService(),
                                SchedulerProviderImpl.getInstance(),
                                SessionManager.getInstance().getTokenForWebService()
                        ).execute(gpsEventLog)
                ).subscribeOn(Schedulers.io()))
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        LoginManager.start();
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        LoginManager.start();
                    }
                });

    }

    /**
     * The lint check is silenced because this is only called from onGpsLogEvent, which runs after
     * ACCESS_FINE_LOCATION is granted. The listeners are not bound to this activity, so the Maybe
     * still ends if the activity stops first.
     */
    @SuppressLint("MissingPermission")
    protected Maybe<Location> maybeCurrentLocation() {
        // Each subscription asks the fused client again and forwards the task's success or failure
        // to the observer.
        return new Maybe<Location>() {
            @Override
            protected void subscribeActual(@NotNull MaybeObserver<? super Location> observer) {
                fusedLocationProviderClient.getLastLocation()
                        .addOnSuccessListener(observer::onSuccess)
                        .addOnFailureListener(observer::onError);
            }
        };
    }

    /**
     * Builds a LOGIN event with a negative id, the current UTC time and the location's
     * coordinates.
     */
    protected Single<GpsEventLog> buildEventLog(Location currentLocation) {
        return new Single<GpsEventLog>() {
            @Override
            protected void subscribeActual(@NotNull SingleObserver<? super GpsEventLog> observer) {

                double latitude = currentLocation.getLatitude();
                double longitude = currentLocation.getLongitude();

                observer.onSuccess(
                        GpsEventLog.builder()
                                .eventId(NegativeIdGenerator.getNew())
                                .eventDateTime(DateTime.now(DateTimeZone.UTC))
                                .eventType(GpsEventLog.EventType.LOGIN)
                                .eventLocationLatitude(latitude)
                                .eventLocationLongitude(longitude)
                                .build()
                );

            }
        };
    }

    /**
     * The rationale dialog cannot be cancelled by tapping outside; Allow proceeds with the request
     * and Deny cancels it.
     */
    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION})
    void onShowLocationRationale(final PermissionRequest request) {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setPositiveButton(R.string.allow, (dialog, button) -> request.proceed())
                .setNegativeButton(R.string.deny, (dialog, button) -> request.cancel())
                .setCancelable(false)
                .setTitle("Requesting Location permission")
                .setMessage("Example Health requires Location permission")
                .show();
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION})
    void onShowLocationDenied() {

        // Denial still calls LoginManager.start, so the login continues without the GPS event.
        Snackbar.make(rootView, "You denied location permission. Some features might not work", Snackbar.LENGTH_LONG).show();
        LoginManager.start();
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION})
    void onShowNeverAskLocationAgain() {

        // Same as a plain denial: inform the user and continue the login without the GPS event.
        Snackbar.make(rootView, "You selected never ask location again. Some features might not work", Snackbar.LENGTH_LONG).show();
        LoginManager.start();
    }


}
