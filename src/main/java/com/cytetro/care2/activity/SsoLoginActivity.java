/*
 * Runs the single sign-on login screen. It checks the entered domain, sends connected users
 * through a web sign-in and then an authentication call, and lets users who have signed in before
 * log in offline with their stored email and a PIN. The connected path runs attemptLogin,
 * GetDomainConfigCall, onDomainCheck via EventBus, then SsoWebviewActivity for a result. From
 * there it goes to onActivityResult, onSsoResponse and the permission-checked GPS log, and ends
 * with LoginManager.start, whose outcome comes back through the LoginProgressDialog callbacks. The
 * offline path runs attemptLogin, the field checks and loginOffline, and both paths end in
 * launchDashboard. Persistent values in SessionManager, keyed by the public ARG_ constants, carry
 * the disconnected-mode choice, the verified email and whether a connected SSO login has happened,
 * from one launch to the next.
 */
package com.cytetro.care2.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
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
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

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
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.call.GetDomainConfigCall;
import com.cytetro.care2.network.call.GetSsoAuthenticationCall;
import com.cytetro.care2.network.data.GetSsoAuthenticationResponse;
import com.cytetro.care2.network.data.LoginResponse;
import com.cytetro.care2.receiver.ConnectionStateReceiver;
import com.cytetro.care2.service.ReminderService;
import com.cytetro.care2.util.ActivityUtils;
import com.cytetro.care2.util.FabricUtils;
import com.cytetro.care2.util.Log;
import com.cytetro.care2.util.NegativeIdGenerator;
import com.cytetro.care2.util.SecretManager;
import com.cytetro.care2.util.SecurityUtils;
import com.cytetro.care2.util.SnackbarUtils;
import com.cytetro.care2.util.VersionUtils;
import com.cytetro.care2.util.event.GetDomainConfigResponseEvent;
import com.cytetro.care2.util.event.GetSsoAuthenticationResponseEvent;
import com.cytetro.care2.util.event.RequiredDataFlowEvent;
import com.cytetro.care2.view.LoginProgressDialog;
import com.cytetro.care2.view.adapter.data.StringKeyValue;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permissions library generates SsoLoginActivityPermissionsDispatcher from these annotations.
 * onSsoResponse calls it so that onGpsLogEvent runs only once the location permissions are
 * settled, and onRequestPermissionsResult forwards the system's answer to it.
 */
@RuntimePermissions
public class SsoLoginActivity extends AppCompatActivity implements View.OnClickListener,
        TextView.OnEditorActionListener,
        CompoundButton.OnCheckedChangeListener,
        ConnectionStateReceiver.Callbacks,
        LoginProgressDialog.Callbacks {

    /**
     * Keys for the saved-instance bundle. ARG_WEB_URL instead names the extra read from the web
     * sign-in's result intent in onActivityResult.
     */
    private static final String ARG_WEB_URL = "ARG_WEB_URL";
    private static final String ARG_DOMAIN = "ARG_DOMAIN";
    private static final String ARG_DISCONNECTED_MODE_STATE = "ARG_DISCONNECTED_MODE_STATE";
    private static final String ARG_LOGIN_BUTTON_TEXT = "ARG_LOGIN_BUTTON_TEXT";
    private static final String ARG_IN_PROCESS = "ARG_IN_PROCESS";
    private static final String ARG_LOG_TO_INTENT = "ARG_LOG_TO_INTENT";
    /**
     * Public keys for values kept through SessionManager across launches: the disconnected switch
     * state, the email returned by SSO, whether an offline login matched that email, and whether a
     * connected SSO login has completed.
     */
    public static final String ARG_SSO_DISCONNECTED_STATUS = "ARG_SSO_DISCONNECTED_STATUS";
    public static final String ARG_SSO_EMAIL = "ARG_SSO_EMAIL";
    public static final String ARG_EMAIL_VERIFIED = "ARG_EMAIL_VERIFIED";
    public static final String ARG_IS_SSO_CONNECTED_LOGGED_IN = "ARG_IS_SSO_CONNECTED_LOGGED_IN";
    /**
     * Extra put on each intent to LoginActivity that this screen starts.
     */
    private static final String ARG_IS_FROM_SSO_LOGIN = "ARG_IS_FROM_SSO_LOGIN";
    /**
     * Saved from the authentication response in onSsoResponse.
     */
    public static final String ARG_IS_PIN_SET = "ARG_IS_PIN_SET";
    private static final String ARG_EVENT_TYPE = "ARG_EVENT_TYPE";
    /**
     * Event name and argument keys that logEvent passes to FabricUtils.log.
     */
    private static final String PAGE_NAME = "Login";
    private static final String EVENT_ARG_TYPE = "Type";
    private static final String EVENT_ARG_DOMAIN = "Domain";
    private static final String EVENT_ARG_DURATION = "Duration";
    private static final String EVENT_ARG_TIME_IN_SECONDS = "Time_In_Seconds";
    /**
     * Package name that openStore compares against to pick the store activity that handles the
     * market URI.
     */
    private static final String VENDING = "com.android.vending";

    /**
     * Process-wide weak cache of the decoded logo. Recreated screens reuse the bitmap while
     * something still holds it, and it is decoded again once it has been collected.
     */
    private static WeakReference<Bitmap> weakLogo;
    /**
     * Request code for the web sign-in; onActivityResult ignores results with any other code.
     */
    private static final int REQUEST_CODE_TOKEN = 100;
    /**
     * Joined around the upper-cased domain by getIdpUrl.
     */
    private static String URL_PREFIX = "signin?domain=";
    private static String URL_SUFFIX = "&isMobile=1";

    private ActionProcessButton loginWithSsoButton;
    private TextView loginWithoutSso;
    private TextInputLayout inputDomain;

    /**
     * Created in onCreate only on the non-blocked path; maybeCurrentLocation reads the last known
     * location from it.
     */
    protected FusedLocationProviderClient fusedLocationProviderClient;
    private TextInputEditText mDomainView;
    private ImageView logoTop;
    private ImageView logoSide;
    private SwitchCompat disconnectedModeSwitch;
    private TextView versionView;
    private TextView privacyPolicyLink;
    private ConnectionStateReceiver connectionStateReceiver;
    /**
     * Progress dialog shown during both connected and offline logins; dismissProgressDialog acts
     * on it only while it still shows as a dialog.
     */
    private DialogFragment progressDialog;
    private CharSequence loginButtonText;
    private FirebaseAnalytics mFirebaseAnalytics;

    private SessionManager sessionManager;
    /**
     * True while a login is treated as running. It is restored from the bundle, blocks the editor
     * action and the switch re-enable, and is cleared by resetUI, launchDashboard and the dialog
     * callbacks.
     */
    private boolean inProcess;
    /**
     * Label sent as the Type argument in logEvent: the connected string, Disconnected or Failed,
     * depending on which path ran last.
     */
    private String eventType;
    /**
     * User property keys that onSsoResponse sets on Firebase Analytics.
     */
    private final String DOMAIN = "domain";
    private final String DEVICE = "device";
    private final String PLATFORM = "platform";
    private final String USER = "user";
    private final String APP_VERSION = "appVersion";
    /**
     * Base for the elapsed-time figure in logEvent, compared against SystemClock.elapsedRealtime.
     */
    private long startTime;
    private ProgressBar progressDomainStatus;

    /**
     * Guards launchDashboard so that the dashboard start, the sync and the reminder rebuild happen
     * once per instance, even if both success paths reach it.
     */
    private boolean wasDashboardLaunched;
    /**
     * Lower-cased, trimmed domain taken in attemptLogin, or seeded from the bundle or the last
     * login domain. Used for session data, analytics and the per-domain cleanup key.
     */
    private String domain;
    private TextInputEditText mPinView;
    private TextInputLayout inputPinView;
    private View rootView;
    private String pin;
    private TextInputEditText mEmailView;
    private TextInputLayout inputEmailView;
    private String email;
    /**
     * Action text written to the Hipaa log on both successful login paths.
     */
    private String ACTION="SSO USER LOGGED IN";

    public static Intent newIntent(Context context) {
        return new Intent(context, SsoLoginActivity.class);
    }

    /**
     * The wrapped intent is read back in launchDashboard and started instead of the dashboard, so
     * a caller can send the user to a chosen screen after login.
     */
    public static Intent newIntent(Context context, Intent logToIntent) {
        Intent intent = new Intent(context, SsoLoginActivity.class);
        intent.putExtra(ARG_LOG_TO_INTENT, logToIntent);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sso_activity_login);

        // A restore keeps the earlier domain, progress flag, button text and event type; a fresh
        // start clears employee config left from an earlier session.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        } else {
            loginButtonText = getString(R.string.login_with_sso);
            EmployeeConfigManager.reset();
        }

        Toolbar actionBarToolbar = findViewById(R.id.activity_login_toolbar);
        rootView = findViewById(R.id.root_view);
        logoTop = findViewById(R.id.activity_login_logo_top);
        logoSide = findViewById(R.id.activity_login_logo_side);
        inputDomain = findViewById(R.id.inputLayoutDomain);
        mDomainView = findViewById(R.id.activity_login_domain_text);
        disconnectedModeSwitch = findViewById(R.id.activity_login_disconnected_mode_switch);
        loginWithSsoButton = findViewById(R.id.activity_login_with_sso);
        versionView = findViewById(R.id.activity_login_version_text);
        privacyPolicyLink = findViewById(R.id.activity_login_privacy_policy_link);
        loginWithoutSso = findViewById(R.id.activity_redirect_to_login);
        progressDomainStatus = findViewById(R.id.progress_domain_status);
        inputPinView = findViewById(R.id.inputLayoutPin);
        mPinView = findViewById(R.id.activity_login_pin_text);
        inputEmailView = findViewById(R.id.inputLayout_email);
        mEmailView = findViewById(R.id.activity_login_email_text);

        // Each watcher clears the PIN and email error displays before any edit to any of the three
        // fields.
        mPinView.addTextChangedListener(new ValidationTextWatcher(mPinView));
        mEmailView.addTextChangedListener(new ValidationTextWatcher(mEmailView));
        mDomainView.addTextChangedListener(new ValidationTextWatcher(mDomainView));

        sessionManager = SessionManager.getInstance();

        // Read before the views are wired; below, it decides whether the last login domain is
        // prefilled.
        boolean keyIsSsoModeOn = sessionManager.getKeyIsSSOModeOn();

        loginWithSsoButton.setEnabled(true);

        ActivityUtils.setActionBar(this, actionBarToolbar);
        Bitmap logoBitmap = getLogo(this);
        logoTop.setImageBitmap(logoBitmap);
        logoSide.setImageBitmap(logoBitmap);
        updateLogoPosition();
        versionView.setText(getString(R.string.version_string1, VersionUtils.getAppVersion()));
        privacyPolicyLink.setMovementMethod(LinkMovementMethod.getInstance());
        loginWithSsoButton.setText(loginButtonText);
        loginWithSsoButton.setText(getString(R.string.login_with_sso));
        disconnectedModeSwitch.setOnCheckedChangeListener(this);
        // The saved switch state goes to App before the switch is set. The listener is already
        // attached, so setChecked fires onCheckedChanged whenever it changes the state, and that
        // shows or hides the PIN and email fields to match.
        App.setForcedDisconnectedMode(SessionManager.getInstance().loadBoolean(ARG_SSO_DISCONNECTED_STATUS, false));
        disconnectedModeSwitch.setChecked(SessionManager.getInstance().loadBoolean(ARG_SSO_DISCONNECTED_STATUS, false));

        // A login that was running before recreation keeps the domain field and the switch locked.
        if (inProcess) {
            disableFields();
        }

        boolean isDeviceRooted = SecurityUtils.isDeviceRooted();
        boolean isDeviceEmulator = App.isEmulator();

        // A rooted physical device gets the blocking dialog, which closes the app; emulators are
        // exempt from this check.
        if (isDeviceRooted & !isDeviceEmulator) {
            disableFields();
            launchBlocker();
        } else {
            // A restored domain takes priority; otherwise the last login domain is used only when
            // SSO mode was on.
            if (domain == null) {
                if (keyIsSsoModeOn) {
                    domain = SessionManager.getInstance().getLastLoginDomain();
                }
            }

            if (!TextUtils.isEmpty(domain)) {
                // Shown upper-cased while the stored value keeps its case, with the cursor placed
                // at the end.
                mDomainView.setText(domain.toUpperCase());
                mDomainView.setSelection(domain.length());
            }

            loginWithSsoButton.setOnClickListener(this);
            mDomainView.setOnEditorActionListener(this);
            loginWithoutSso.setOnClickListener(this);
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

            // Until a connected SSO login has succeeded once, the switch is greyed and not
            // clickable, so offline login cannot be chosen. After such a login, a verified email
            // is prefilled into the offline form.
            if (!sessionManager.loadBoolean(ARG_IS_SSO_CONNECTED_LOGGED_IN, false)) {
                disconnectedModeSwitch.setClickable(false);
                disconnectedModeSwitch.setThumbTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray2)));
                disconnectedModeSwitch.setTrackTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray4)));
            } else {
                if (SessionManager.getInstance().loadBoolean(ARG_EMAIL_VERIFIED, false)) {
                    email = SessionManager.getInstance().loadValue(ARG_SSO_EMAIL);
                    if (!TextUtils.isEmpty(email)) {
                        mEmailView.setText(email);
                    }
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        resetUI(false);
        dismissProgressDialog();
        EmployeeConfigManager.reset();
        LoginManager.cancel();
    }

    @Override
    public void onBackPressed() {
        App.setDisconnectedModeStatus(ARG_SSO_DISCONNECTED_STATUS, disconnectedModeSwitch.isChecked());
        Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
        loginIntent.putExtra(ARG_IS_FROM_SSO_LOGIN, true);
        startActivity(loginIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher, which calls onGpsLogEvent or one of the
        // refusal handlers below.
        SsoLoginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        Editable domainText = mDomainView.getText();
        outState.putString(ARG_DOMAIN, domainText != null ? domainText.toString() : null);
        outState.putBoolean(ARG_DISCONNECTED_MODE_STATE, disconnectedModeSwitch.isChecked());
        outState.putBoolean(ARG_IN_PROCESS, inProcess);
        outState.putCharSequence(ARG_LOGIN_BUTTON_TEXT, loginWithSsoButton.getText());
        outState.putString(ARG_EVENT_TYPE, eventType);
    }

    @Override
    protected void onStart() {
        super.onStart();
        connectionStateReceiver = new ConnectionStateReceiver();
        registerReceiver(connectionStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        rootView.setVisibility(View.VISIBLE);
        LogoutTimer.get().stop(getApplicationContext());
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (connectionStateReceiver != null) {
            unregisterReceiver(connectionStateReceiver);
            connectionStateReceiver = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.getId() == R.id.activity_login_disconnected_mode_switch) {
            App.setForcedDisconnectedMode(isChecked);
            loginWithSsoButton.setBackgroundColor(ContextCompat.getColor(this, isChecked ? R.color.secondary_color_1_light : R.color.primary_color_lighter));
            inputPinView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            mPinView.setText(isChecked ? mPinView.getText().toString() : "");
            inputEmailView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            mEmailView.setText(isChecked ? mEmailView.getText().toString() : "");
            App.hideKeyboard(this, mPinView);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.activity_login_with_sso) {
            attemptLogin();
        }

        if (view.getId() == R.id.activity_redirect_to_login) {
            App.setDisconnectedModeStatus(ARG_SSO_DISCONNECTED_STATUS, disconnectedModeSwitch.isChecked());
            Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
            loginIntent.putExtra(ARG_IS_FROM_SSO_LOGIN, true);
            startActivity(loginIntent);
            finish();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        switch (textView.getId()) {
            case R.id.activity_login_domain_text:
                if (!inProcess) {
                    attemptLogin();
                    return true;
                }
                break;
            case R.id.activity_login_password_text:
                if (!inProcess) {
                    if (TextUtils.isEmpty(mDomainView.getText())) {
                        mDomainView.requestFocus();
                    } else {
                        attemptLogin();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void restoreFromBundle(Bundle savedInstanceState) {
        domain = savedInstanceState.getString(ARG_DOMAIN);
        inProcess = savedInstanceState.getBoolean(ARG_IN_PROCESS, false);
        loginButtonText = savedInstanceState.getCharSequence(ARG_LOGIN_BUTTON_TEXT, getString(R.string.login_with_sso));
        eventType = savedInstanceState.getString(ARG_EVENT_TYPE);
    }

    /**
     * Side logo when the width, converted by DensityManager, is above 600, top logo otherwise; a
     * value of exactly 600 still gets the top logo.
     */
    private void updateLogoPosition() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = DensityManager.getInstance(this).pixelsToDIP(metrics.widthPixels);
        if (width > 600){
            logoTop.setVisibility(View.GONE);
            logoSide.setVisibility(View.VISIBLE);
        } else {
            logoTop.setVisibility(View.VISIBLE);
            logoSide.setVisibility(View.GONE);
        }
    }

    /**
     * Locks the domain field and the switch; the login button stays enabled.
     */
    private void disableFields() {
        mDomainView.setEnabled(false);
        disconnectedModeSwitch.setEnabled(false);
    }

    /**
     * Re-enables input and clears inProcess. When connected, the switch is enabled and the button
     * colour follows it. When offline, the button takes the disconnected colour and the switch is
     * enabled only if the caller passes true, as the failure handlers do.
     */
    private void resetUI(boolean enableSwitchWhenOffline) {
        mDomainView.setEnabled(true);
        loginWithSsoButton.setText(getString(R.string.login_with_sso));
        inProcess = false;
        if(App.isConnected()) {
            disconnectedModeSwitch.setEnabled(true);
            if(!disconnectedModeSwitch.isChecked()) {
                loginWithSsoButton.setBackgroundColor(ContextCompat.getColor(this, R.color.primary_color_lighter));
            } else {
                loginWithSsoButton.setBackgroundColor(ContextCompat.getColor(this, R.color.secondary_color_1_light));
            }
        } else {
            disconnectedModeSwitch.setEnabled(enableSwitchWhenOffline);
            loginWithSsoButton.setBackgroundColor(ContextCompat.getColor(this, R.color.secondary_color_1_light));

        }
    }

    /**
     * Uses the state-loss variant so that it can run after onSaveInstanceState, as it may from
     * delayed callbacks and events.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.getShowsDialog()) {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Reads the PIN and email first, then resets and re-creates both network services against the
     * fixed base address before any check. If the address is rejected, it shows a snackbar and
     * returns.
     */
    private void attemptLogin() {
        progressDomainStatus.setVisibility(View.VISIBLE);
        pin = mPinView.getText().toString();
        email = mEmailView.getText().toString();
        ServiceManager.reset();
        try {
            ServiceManager.initCareService("https://api.service.example/v1.26a/api/");
            ServiceManager.initRxCareService("https://api.service.example/v1.26a/api/",getApplicationContext());
        } catch (IllegalArgumentException mue) {
            SnackbarUtils.show(findViewById(R.id.activity_login_coordinator_layout), getResources().getString(R.string.malformed_url), Snackbar.LENGTH_SHORT);
            return;
        }

        inputDomain.setError(null);
        View focusView = null;
        boolean cancel = false;
        // The domain is lower-cased and trimmed; an empty result shows a required-field error,
        // hides the spinner and stops here.
        domain = mDomainView.getText().toString().toLowerCase().trim();
        if (TextUtils.isEmpty(domain)) {
            inputDomain.setError(getString(R.string.error_field_required));
            progressDomainStatus.setVisibility(View.GONE);
            focusView = mDomainView;
            cancel = true;
        }


        if (cancel) {
            focusView.requestFocus();
        } else {

            // When online with the switch off, only the domain is checked now and the answer
            // arrives in onDomainCheck. Otherwise the offline form is checked in this order: email
            // present, email format, PIN present; only the first field that fails gets an error.
            if (App.isConnected()&&!disconnectedModeSwitch.isChecked()) {
                new GetDomainConfigCall(domain).execute();
            } else {
                boolean isValid = false;
                if (TextUtils.isEmpty(email)) {
                    this.inputEmailView.setError(getString(R.string.enter_email));
                    requestFocus(mEmailView);
                    progressDomainStatus.setVisibility(View.GONE);
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    this.inputEmailView.setError(getString(R.string.error_invalid_email));
                    requestFocus(mEmailView);
                    progressDomainStatus.setVisibility(View.GONE);
                } else if (TextUtils.isEmpty(pin)) {
                    this.inputPinView.setError(getString(R.string.pin_required));
                    requestFocus(mPinView);
                    progressDomainStatus.setVisibility(View.GONE);
                } else {
                    isValid = true;
                }

                if (isValid) {
                    Log.getInstance().i(SsoLoginActivity.class, domain);
                    // Offline login passes an empty token.
                    loginOffline("", email, pin, domain);
                }

            }
            // Runs on both branches once the domain is present.
            hideKeyboard();
        }
    }
    /**
     * Watches a field only to clear errors. Before any change to a watched field, including the
     * domain, the PIN and email error displays are switched off; domain errors are left to
     * attemptLogin.
     */
    private class ValidationTextWatcher implements TextWatcher {

        private View view;

        private ValidationTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            inputPinView.setErrorEnabled(false);
            inputPinView.setErrorEnabled(false);
            inputEmailView.setErrorEnabled(false);
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        public void afterTextChanged(Editable editable) {
            view.getId();
        }
    }

    @Subscribe
    public void onDomainCheck(GetDomainConfigResponseEvent getDomainConfigResponse) {
        if (getDomainConfigResponse.getGetDomainConfigResponse().getisSsoEnabled().equals("true")) {
            progressDomainStatus.setVisibility(View.GONE);
            rootView.setVisibility(View.GONE);
            startActivityForResult(SsoWebviewActivity.newIntent(getApplicationContext(), getIdpUrl(mDomainView.getText().toString())), REQUEST_CODE_TOKEN);
        } else {
            App.setDisconnectedModeStatus(ARG_SSO_DISCONNECTED_STATUS, disconnectedModeSwitch.isChecked());
            Toast toast = Toast.makeText(this, getString(R.string.domain_check_message), Toast.LENGTH_LONG);
            toast.show();
            Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
            loginIntent.putExtra(ARG_IS_FROM_SSO_LOGIN, true);
            startActivity(loginIntent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the token request continues.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TOKEN:
                    rootView.setVisibility(View.VISIBLE);
                    // The call and the progress dialog run 50 ms later on this thread's looper,
                    // after this callback has returned; the call is built with the domain, the
                    // ARG_WEB_URL extra and the API version.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new GetSsoAuthenticationCall(domain, data.getStringExtra(ARG_WEB_URL), VersionUtils.getAPIVersion());
                            getLoginProgressDialog();
                        }
                    }, 50);

                    break;
            }
        }
    }

    /**
     * Shows the progress dialog and marks the attempt as connected for logEvent.
     */
    private void getLoginProgressDialog() {
        FragmentManager fm = getSupportFragmentManager();
        progressDialog = new LoginProgressDialog();
        progressDialog.show(fm, getResources().getString(R.string.dialog));
        eventType = getResources().getString(R.string.connected);
    }

    @Subscribe
    public void onSsoResponse(GetSsoAuthenticationResponseEvent getSsoAuthenticationResponseEvent) {
        // An employee id of the string 0 marks a failed authentication and goes to onLoginFailure.
        if (!getSsoAuthenticationResponseEvent.getGetSsoAuthenticationResponse().getEmployeeId().equals("0")) {
            // Long.parseLong and DateTime.parse throw on a malformed id or expiry time.
            long employeeId = Long.parseLong(getSsoAuthenticationResponseEvent.getGetSsoAuthenticationResponse().getEmployeeId());
            DateTime securityTokenExpireTime = DateTime.parse(getSsoAuthenticationResponseEvent.getGetSsoAuthenticationResponse().getTokenExpirationUtcTime());
            // Stores the domain, PIN hash, employee id, token and expiry as the session, then
            // saves the SSO email and the PIN-set flag for later offline logins.
            SessionManager.getInstance().setSessionData(this, "", domain, getSsoAuthenticationResponseEvent.getGetSsoAuthenticationResponse().getPinHash(), employeeId,
                    getSsoAuthenticationResponseEvent.getGetSsoAuthenticationResponse().getSecurityToken(), securityTokenExpireTime, true);
            SessionManager.getInstance().saveValue(ARG_SSO_EMAIL, getSsoAuthenticationResponseEvent.getGetSsoAuthenticationResponse().getEmailAddress());
            SessionManager.getInstance().saveBoolean(ARG_IS_PIN_SET, getSsoAuthenticationResponseEvent.getGetSsoAuthenticationResponse().isPinSet());
            App.setDisconnectedModeStatus(ARG_SSO_DISCONNECTED_STATUS, disconnectedModeSwitch.isChecked());
            // From here on, both services point at the service URL returned for this user, with
            // /api/ appended.
            ServiceManager.initCareService(getSsoAuthenticationResponseEvent.getGetSsoAuthenticationResponse().getServiceUrl() + "/api/");
            ServiceManager.initRxCareService(getSsoAuthenticationResponseEvent.getGetSsoAuthenticationResponse().getServiceUrl()+ "/api/",getApplicationContext());
            // The user database must open before the GPS log and the login start; otherwise the
            // failure path runs with status -100.
            if (DBManager.init(getApplicationContext())) {
                SsoLoginActivityPermissionsDispatcher.onGpsLogEventWithPermissionCheck(this);
            } else {
                customLoginFailure(getResources().getString(R.string.internal_database_error));
            }

            // User properties are set even when the database failed to open, and the user property
            // is left blank.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(SessionManager.getInstance().getContext());
            mFirebaseAnalytics.setUserProperty(DOMAIN, domain);
            mFirebaseAnalytics.setUserProperty(DEVICE, Build.MODEL);
            mFirebaseAnalytics.setUserProperty(PLATFORM, Build.VERSION.RELEASE);
            mFirebaseAnalytics.setUserProperty(USER, "");
            mFirebaseAnalytics.setUserProperty(APP_VERSION, VersionUtils.getAppVersion());
        } else {
            onLoginFailure(getSsoAuthenticationResponseEvent.getGetSsoAuthenticationResponse());
        }
    }

    private void hideKeyboard() {
        // Hides the soft keyboard from whichever view has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        if (currentFocus == null) {
            // Create a view if none created yet so the keyboard can be hidden.
            currentFocus = new View(this);
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * Regaining connectivity re-enables the switch only when no login is running; the button
     * colour is left as it is.
     */
    private void onConnectedEvent() {
        if (!inProcess) {
            disconnectedModeSwitch.setEnabled(true);
        }
    }

    /**
     * Losing connectivity forces disconnected mode on and locks the switch. A running login is
     * cancelled and reported as a lost-connection failure.
     */
    private void onDisconnectedEvent() {
        loginWithSsoButton.setBackgroundColor(ContextCompat.getColor(this, R.color.secondary_color_1_light));
        disconnectedModeSwitch.setChecked(true);
        disconnectedModeSwitch.setEnabled(false);
        if (inProcess) {
            LoginManager.cancel();
            customLoginFailure(getResources().getString(R.string.lost_connection_while_retrieving_data));
        }
    }

    /**
     * Resets the UI with the switch usable even offline, logs a Failed event and then branches on
     * the login status.
     */
    private void onLoginFailure(GetSsoAuthenticationResponse getSsoAuthenticationResponse) {
        resetUI(true);

        eventType = getResources().getString(R.string.failed);
        logEvent();
        // A null response counts as 0 and reaches the default toast with a generic message.
        // Statuses 6, 7 and 100 post an error event; 2 marks the domain field; 8 offers an update;
        // -1 clears stored data for the domain; any other status, such as -100 from
        // customLoginFailure, shows a toast.
        switch (getSsoAuthenticationResponse == null ? 0 : getSsoAuthenticationResponse.getLoginStatus()) {
            case 6:
            case 7:
            case 100:
                EventBus.getDefault().post(RequiredDataFlowEvent.getErrorInstance(getSsoAuthenticationResponse.getErrorMessage()));
                break;
            case 2:
                inputDomain.setError(getSsoAuthenticationResponse.getErrorMessage());
                mDomainView.requestFocus();
                dismissProgressDialog();
                break;
            case 8:
                dismissProgressDialog();
                showUpdateAlert(getSsoAuthenticationResponse.getErrorMessage());
                break;
            case -1:
                // Remove the stored session and user database for this domain, if any.
                final SessionManager sessionManager = SessionManager.getInstance();
                // Per-domain key: for the domain acme, the employee id is read from
                // _acme_employee.id.
                final String domainKey = "_" + domain;
                String domainEmpId = sessionManager.loadValue(domainKey + "_employee.id");

                // Only when an id is stored: setSessionData is called for that employee before the
                // user database and the session data are deleted.
                if (!TextUtils.isEmpty(domainEmpId)) {
                    sessionManager.setSessionData(this, "",
                            domain, "", Long.parseLong(domainEmpId),
                            null, null, true);
                    DBManager.deleteUserDatabase(this);
                    sessionManager.deleteSessionData();
                }
                EventBus.getDefault().post(RequiredDataFlowEvent.getErrorInstance(getSsoAuthenticationResponse.getErrorMessage()));
                break;
            default:
                Toast.makeText(
                    this, getSsoAuthenticationResponse != null ? getSsoAuthenticationResponse.getErrorMessage() :
                    (getResources().getString(R.string.error_occurred) +
                    ". " + getResources().getString(R.string.please_try_again)),
                    Toast.LENGTH_LONG).show();
                dismissProgressDialog();
        }
    }

    /**
     * Wraps a message in a response with status -100, which falls to the default branch.
     */
    private void customLoginFailure(String message) {
        onLoginFailure(new GetSsoAuthenticationResponse(-100, message));
    }

    /**
     * Update opens the store; cancel only closes the alert.
     */
    private void showUpdateAlert(String message) {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.require_update))
                .setMessage(message)
                .setPositiveButton(R.string.update, (dialogInterface, i) -> openStore(getApplicationContext()))
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                    // No action
                })
                .show();
    }

    /**
     * Looks among the activities that handle the market URI for one from the VENDING package and
     * starts the first match directly, with new-task and reset flags. If none matches, the web
     * store page for this package is opened instead.
     */
    private static void openStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));

        final PackageManager packageManager = context.getPackageManager();
        final List<ResolveInfo> infoList = packageManager.queryIntentActivities(intent, 0);

        boolean storeFound = false;
        for (ResolveInfo info : infoList) {
            if (info.activityInfo.applicationInfo.packageName.equals(VENDING)) {
                ActivityInfo activity = info.activityInfo;
                final ComponentName componentName = new ComponentName(activity.applicationInfo.packageName, activity.name);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.setComponent(componentName);
                context.startActivity(intent);
                storeFound = true;
                break;
            }
        }

        if (!storeFound) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            context.startActivity(intent);
        }
    }

    /**
     * Resets the UI first, so inProcess stays false during the offline attempt. It then shows the
     * dialog and re-creates the services against the fixed base address.
     */
    private void loginOffline(String token, String email, String pin, String domain) {
        eventType = "Disconnected";
        resetUI(false);
        FragmentManager fm = getSupportFragmentManager();
        progressDialog = new LoginProgressDialog();
        progressDialog.show(fm, "dialog");
        ServiceManager.initCareService("https://api.service.example/v1.26a/api/");
        ServiceManager.initRxCareService("https://api.service.example/v1.26a/api/",getApplicationContext());
        progressDomainStatus.setVisibility(View.GONE);

        // Offline login requires the entered email to equal, case included, the email saved from
        // the last SSO response.
        if (SessionManager.getInstance().loadValue(ARG_SSO_EMAIL).equals(email)) {
            SessionManager.getInstance().saveBoolean(ARG_EMAIL_VERIFIED,true);
            // The PIN is hashed before the offline session is built; a non-null return is an error
            // message.
            String error = SessionManager.getInstance().setSessionDataOffline(this, token, domain, SecretManager.encryptToMd5(pin));
            // Runs 500 ms later. The error path passes status 0, so onOfflineLoginFailure puts the
            // message under the PIN field.
            new Handler().postDelayed(() -> {
                if(error!=null) {
                    resetUI(false);
                    if (progressDialog!=null) {
                        progressDialog.dismiss();
                    }
                    onOfflineLoginFailure(LoginResponse.builder()
                            .ErrorMessage(error)
                            .LoginStatus(0)
                            .build());
                }
                else if (DBManager.init(getApplicationContext())){
                    Hipaa.addLog("Login",SessionManager.getInstance().getEmployeeId(), ACTION);
                    EventBus.getDefault().post(RequiredDataFlowEvent.getSuccessInstance());
                    App.setForcedDisconnectedMode(disconnectedModeSwitch.isChecked());
                    SessionManager.getInstance().saveBoolean(ARG_SSO_DISCONNECTED_STATUS,disconnectedModeSwitch.isChecked());
                    SecurityMatrix.init();
                    SessionManager.getInstance().setIsSSOModeOn(true);
                    launchDashboard();
                } else {
                    customLoginFailure("Internal Database Error");
                }
            }, 500);
        } else {
            // On a mismatch, both fields get the same error, and the second requestFocus leaves
            // focus on the PIN field.
            dismissProgressDialog();
            this.inputEmailView.setError(getString(R.string.error_incorrect_cred));
            this.inputPinView.setError(getString(R.string.error_incorrect_cred));
            requestFocus(mEmailView);
            requestFocus(mPinView);
        }
    }

    /**
     * Only status 0 shows anything, the message under the PIN field; any other status just resets
     * and logs the failure.
     */
    private void onOfflineLoginFailure(LoginResponse loginResponse) {
        resetUI(true);
        eventType = "Failed";
        logEvent();
        switch (loginResponse == null ? 0 : loginResponse.getLoginStatus()) {
            case 0:
                this.inputPinView.setError(loginResponse.getErrorMessage());
                dismissProgressDialog();
                break;
            default:
                // no action
                break;
        }
    }

    @Override
    public void onConnected() {
        onConnectedEvent();
    }

    @Override
    public void onDisconnected() {
        onDisconnectedEvent();
    }

    @Override
    public void onSuccess() {
        Hipaa.addLog("Login", SessionManager.getInstance().getEmployeeId(), ACTION);
        inProcess = false;
        SessionManager.getInstance().saveBoolean(ARG_IS_SSO_CONNECTED_LOGGED_IN,true);
        launchDashboard();
    }

    @Override
    public void onError() {
        inProcess = false;
    }

    /**
     * Logs the event and sets the crash-report user identifier on every call; the rest runs once
     * per instance.
     */
    private void launchDashboard() {
        Log.getInstance().i(SsoLoginActivity.class, "launchDashboard");
        inProcess = false;
        logEvent();

        FabricUtils.setUserIdentifier(getUserIdentifier());

        if (!wasDashboardLaunched) {
            wasDashboardLaunched = true;
            // Pending data is synced through both sync managers only while connected.
            if (App.isConnected()) {
                SyncManager.syncPendingData();
                RxSyncManager.getInstance().syncPendingData();
            }

            // Reminders are rebuilt from local schedule items planned more than 15 minutes ahead,
            // earliest first, capped at 400. At 10:00, an item at 10:20 gets a reminder and one at
            // 10:10 does not.
            ReminderService.clearReminders(this);
            QueryBuilder<ScheduleItem> scheduleQueryBuilder = DBManager.getQueryBuilder(ScheduleItem.class);
            if (scheduleQueryBuilder != null) {
                List<ScheduleItem> scheduleItems = scheduleQueryBuilder
                        .where(ScheduleItemDao.Properties.DateAndTimePlanned.gt(DateTime.now().plusMinutes(15).getMillis()))
                        .orderAsc(ScheduleItemDao.Properties.DateAndTimePlanned)
                        .limit(400)
                        .list();

                for (ScheduleItem s : scheduleItems) {
                    ReminderService.setReminder(this, s);
                }
            }

            // A target wrapped by newIntent takes priority over the dashboard; CLEAR_TOP followed
            // by finish removes this screen.
            Intent dashboardIntent = null;
            if (getIntent().getExtras() != null) {
                dashboardIntent = getIntent().getExtras().getParcelable(ARG_LOG_TO_INTENT);
            }
            if (dashboardIntent == null) {
                dashboardIntent = new Intent(this, DashboardActivity.class);
            }

            dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(dashboardIntent);
            finish();
        }
    }

    /**
     * For the domain acme, the SSO address ends in signin?domain=ACME&isMobile=1.
     */
    public String getIdpUrl(String domain) {
        return "https://sso.service.example/" + URL_PREFIX + domain.toUpperCase() + URL_SUFFIX;
    }

    /**
     * The soft keyboard is forced visible for the window only when the view accepts focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Each upper bound is exclusive: 14 gives < 15, 15 gives 15 - 30, 59 gives 30 - 60, and 120
     * gives > 120.
     */
    private String getStringDuration(int timeInSeconds) {
        if (timeInSeconds < 15) {
            return "< 15 Seconds";
        } else if (timeInSeconds < 30) {
            return "15 - 30 Seconds";
        } else if (timeInSeconds < 60) {
            return "30 - 60 Seconds";
        } else if (timeInSeconds < 120) {
            return "60 - 120 Seconds";
        } else {
            return "> 120 Seconds";
        }
    }

    /**
     * Whole seconds since startTime, truncated: 47,900 ms becomes 47 and falls in the 30 - 60
     * bucket. The domain argument is the field's current value and may be null.
     */
    private void logEvent() {
        int timeInSeconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000L);
        FabricUtils.log(PAGE_NAME,
                new StringKeyValue(EVENT_ARG_TIME_IN_SECONDS, String.valueOf(timeInSeconds)),
                new StringKeyValue(EVENT_ARG_DURATION, getStringDuration(timeInSeconds)),
                new StringKeyValue(EVENT_ARG_TYPE, eventType),
                new StringKeyValue(EVENT_ARG_DOMAIN, domain));
    }

    /**
     * Every way out closes the whole task: OK, back and dismissal each call finishAffinity, and
     * the key listener consumes every key, so no other key reaches the dialog.
     */
    private void launchBlocker() {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.root_detected))
                .setMessage(getResources().getString(R.string.security_message))
                .setPositiveButton(getResources().getString(R.string.ok), (dialog1, which) -> finishAffinity())

                .setOnKeyListener((arg0, keyCode, event) -> {
                    // Close the app on back key press.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        finishAffinity();
                    }
                    return true;
                })

                .setOnDismissListener((dialogInterface) -> finishAffinity())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Employee id, then an underscore and the upper-cased domain when one is set: 42 and acme give
     * 42_ACME.
     */
    private String getUserIdentifier() {
        StringBuilder uid = new StringBuilder();
        uid.append(SessionManager.getInstance().getEmployeeId());
        if (SessionManager.getInstance().getDomain() != null) {
            uid.append("_");
            uid.append(SessionManager.getInstance().getDomain().toUpperCase());
        }
        return uid.toString();
    }

    /**
     * Returns the cached bitmap while it is still reachable; otherwise decodes the resource and
     * caches it again.
     */
    private static Bitmap getLogo(Context context) {
        if (weakLogo != null) {
            Bitmap bitmap = weakLogo.get();
            if (bitmap != null) {
                return bitmap;
            }
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.credible_logo_nobackground);
        weakLogo = new WeakReference<>(bitmap);
        return bitmap;
    }

    /**
     * Reached through the dispatcher once location permission is granted. The last location is
     * fetched on an io thread, turned into a LOGIN event log on the main thread, and sent by
     * LogGpsEventInteractor on io with the web-service token. LoginManager starts whether the send
     * completes or fails, so a failed GPS log does not stop the login.
     */
    @NeedsPermission({
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION
    })
    protected void onGpsLogEvent() {
        maybeCurrentLocation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapSingle(location -> Single.defer(() -> buildEventLog(location)))
                .flatMapCompletable(gpsEventLog -> Completable.defer(() ->

                        new LogGpsEventInteractor(
                                ServiceManager.getRxCareService(),
                                SchedulerProviderImpl.getInstance(),
                                SessionManager.getInstance().getTokenForWebService()).execute(gpsEventLog))
                        .subscribeOn(Schedulers.io())
                )
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        LoginManager.start();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoginManager.start();
                    }
                });
    }

    /**
     * Bridges the location Task into a Maybe: success emits the location and failure emits the
     * error. It is subscribed from onGpsLogEvent, which runs after the permission check.
     */
    @SuppressWarnings("MissingPermission")
    protected Maybe<Location> maybeCurrentLocation() {
        return new Maybe<Location>() {
            @Override
            protected void subscribeActual(MaybeObserver<? super Location> observer) {
                fusedLocationProviderClient
                        .getLastLocation()
                        .addOnSuccessListener(observer::onSuccess)
                        .addOnFailureListener(observer::onError);
            }
        };
    }

    /**
     * Reads the location only on subscription and builds the log with a negative id from
     * NegativeIdGenerator, the current UTC time and the location's coordinates.
     */
    protected Single<GpsEventLog> buildEventLog(final Location current) {
        return new io.reactivex.Single<GpsEventLog>() {
            @Override
            protected void subscribeActual(SingleObserver<? super GpsEventLog> observer) {
                double latitude = current.getLatitude();
                double longitude = current.getLongitude();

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
     * Permanently refused: a snackbar explains the refusal, and the login starts without a GPS
     * log.
     */
    @OnNeverAskAgain({
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION
    })
    void onShowNeverAskLocationAgain() {
        Snackbar.make(rootView, getResources().getString(R.string.you_selected_never_ask_permission), Snackbar.LENGTH_LONG).show();
        LoginManager.start();
    }

    /**
     * The rationale dialog cannot be dismissed without a choice. Allow proceeds with the request
     * and Deny cancels it.
     */
    @OnShowRationale({
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION
    })
    void onShowLocationRationale(final PermissionRequest request) {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setPositiveButton(R.string.allow, (dialog, button) -> request.proceed())
                .setNegativeButton(R.string.deny, (dialog, button) -> request.cancel())
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.requesting_location_permission))
                .setMessage(getResources().getString(R.string.credible_care_requires_location_permission))
                .show();
    }

    /**
     * Denied: the login still starts, after a snackbar.
     */
    @OnPermissionDenied({
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION
    })
    void onShowLocationDenied() {
        Snackbar.make(rootView, getResources().getString(R.string.you_denied_location_permission), Snackbar.LENGTH_LONG).show();
        LoginManager.start();
    }
}
