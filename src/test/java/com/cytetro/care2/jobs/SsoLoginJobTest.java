package com.cytetro.care2.jobs;

import static com.cytetro.care2.jobs.JobTestSupport.TIMEOUT_MS;
import static com.cytetro.care2.jobs.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.cytetro.care2.R;
import com.cytetro.care2.activity.ChangeEmployeePinActivity;
import com.cytetro.care2.activity.DashboardActivity;
import com.cytetro.care2.activity.LoginActivity;
import com.cytetro.care2.activity.SsoLoginActivity;
import com.cytetro.care2.activity.SsoWebviewActivity;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sign-in through SSO: domain check, the IdP page in the web view, the token exchange, the
 * download, the PIN the dashboard asks for, and the disconnected sign-in with that PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class SsoLoginJobTest {

    private static final String SSO_DOMAIN = "ssodemo";
    private static final String IDP_USER = "nurse";
    private static final String IDP_PASSWORD = "Password1!";
    private static final String EMAIL = "jordan.nurse@ssodemo.example";
    private static final String IDP_PAGE = "https://sso.service.example/signin?domain=SSODEMO&isMobile=1";

    @Before
    public void setUp() {
        JobTestSupport.startServer();
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer();
    }

    @Test
    public void ssoLoginAsksForAPinThatThenSignsInDisconnected() throws IOException {
        // launcher screen → "Login with SSO"
        LoginActivity login = JobTestSupport.launchLogin();
        JobTestSupport.touch(login.findViewById(R.id.activity_login_with_sso));
        SsoLoginActivity sso = JobTestSupport.launch(SsoLoginActivity.class, waitForStarted(SsoLoginActivity.class));

        SsoWebviewActivity web = openIdpPage(sso, SSO_DOMAIN);
        handTokenOver(web, "'" + idpToken(IDP_USER, IDP_PASSWORD) + "'");
        shadowOf(sso).receiveResult(webRequest, Activity.RESULT_OK, shadowOf(web).getResultIntent());
        advance(100); // the token call is posted with a delay

        assertTrue("no location request", JobTestSupport.answerLocationRequest(sso, TIMEOUT_MS));
        Intent next = waitForStarted(DashboardActivity.class);
        assertEquals(2001L, SessionManager.getInstance().getEmployeeId());
        assertTrue(SessionManager.getInstance().getKeyIsSSOModeOn());
        assertEquals(EMAIL, SessionManager.getInstance().loadValue(SsoLoginActivity.ARG_SSO_EMAIL));
        assertTrue(DBManager.isInit());
        // the nurse's visit today (11:00 with client 501) came down with the download
        assertTrue(DBManager.loadAll(ScheduleItem.class).stream().anyMatch(item -> item.getClientId() == 501L
                && item.getDateAndTimePlanned().toLocalDate().equals(org.joda.time.LocalDate.now())));

        // no PIN yet: the dashboard asks for one
        JobTestSupport.launch(DashboardActivity.class, next);
        AlertDialog pinAlert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(pinAlert);
        ScheduleJobsTest.pressReadable(pinAlert.getButton(DialogInterface.BUTTON_POSITIVE));
        ChangeEmployeePinActivity pinScreen =
                JobTestSupport.launch(ChangeEmployeePinActivity.class, waitForStarted(ChangeEmployeePinActivity.class));
        assertEquals("New PIN", String.valueOf(((TextInputLayout) pinScreen.findViewById(R.id.il_new)).getHint()));
        assertEquals("Re-enter PIN", String.valueOf(((TextInputLayout) pinScreen.findViewById(R.id.il_verify)).getHint()));
        ((EditText) pinScreen.findViewById(R.id.et_new_pin)).setText("1357");
        ((EditText) pinScreen.findViewById(R.id.et_verify)).setText("1357");
        JobTestSupport.tap(pinScreen, "Change");
        waitFor("set-pin", pinScreen::isFinishing);
        assertTrue(SessionManager.getInstance().loadBoolean(SsoLoginActivity.ARG_IS_PIN_SET, false));

        // later, disconnected: e-mail and PIN
        DBManager.close();
        SsoLoginActivity offline = JobTestSupport.launch(SsoLoginActivity.class, SsoLoginActivity.newIntent(sso));
        JobTestSupport.touch(offline.findViewById(R.id.activity_login_disconnected_mode_switch));
        assertTrue(offline.<SwitchCompat>findViewById(R.id.activity_login_disconnected_mode_switch).isChecked());
        ((EditText) offline.findViewById(R.id.activity_login_email_text)).setText(EMAIL);

        ((EditText) offline.findViewById(R.id.activity_login_pin_text)).setText("2468");
        JobTestSupport.touch(offline.findViewById(R.id.activity_login_with_sso));
        advance(600);
        assertEquals("Incorrect user or password",
                String.valueOf(((TextInputLayout) offline.findViewById(R.id.inputLayoutPin)).getError()));
        assertFalse(DBManager.isInit());

        ((EditText) offline.findViewById(R.id.activity_login_pin_text)).setText("1357");
        JobTestSupport.touch(offline.findViewById(R.id.activity_login_with_sso));
        advance(600);
        waitForStarted(DashboardActivity.class);
        assertTrue(DBManager.isInit());
        assertEquals(2001L, SessionManager.getInstance().getEmployeeId());
    }

    /** The domain check before the IdP page: an empty field, and a domain without SSO. */
    @Test
    public void domainWithoutSsoGoesBackToPasswordLogin() {
        SsoLoginActivity sso = JobTestSupport.launch(SsoLoginActivity.class, SsoLoginActivity.newIntent(
                RuntimeEnvironment.getApplication()));

        JobTestSupport.touch(sso.findViewById(R.id.activity_login_with_sso));
        assertEquals(sso.getString(R.string.error_field_required),
                String.valueOf(((TextInputLayout) sso.findViewById(R.id.inputLayoutDomain)).getError()));

        ((EditText) sso.findViewById(R.id.activity_login_domain_text)).setText("demo");
        JobTestSupport.touch(sso.findViewById(R.id.activity_login_with_sso));
        Intent next = waitForStarted(LoginActivity.class);
        assertTrue(next.hasExtra("ARG_IS_FROM_SSO_LOGIN"));
        assertEquals(sso.getString(R.string.domain_check_message), ShadowToast.getTextOfLatestToast());

        // the button under "Login with SSO" goes to the password sign-in without a domain check
        SsoLoginActivity again = JobTestSupport.launch(SsoLoginActivity.class, SsoLoginActivity.newIntent(
                RuntimeEnvironment.getApplication()));
        JobTestSupport.tap(again, "Login without SSO");
        assertTrue(waitForStarted(LoginActivity.class).hasExtra("ARG_IS_FROM_SSO_LOGIN"));
    }

    /**
     * Tokens that do not sign in: one sent while the web view shows another origin is ignored; one
     * the IdP never issued is refused by SsoAuthentication and its message is shown.
     */
    @Test
    public void tokenFromElsewhereOrNotIssuedDoesNotSignIn() {
        SsoLoginActivity sso = JobTestSupport.launch(SsoLoginActivity.class, SsoLoginActivity.newIntent(
                RuntimeEnvironment.getApplication()));
        SsoWebviewActivity web = openIdpPage(sso, SSO_DOMAIN);

        WebView webView = web.findViewById(R.id.web);
        ShadowWebView shadowWeb = shadowOf(webView);
        shadowWeb.getWebViewClient().onPageFinished(webView, "https://elsewhere.example/signin");
        ((SsoWebviewActivity.JsWebViewBridge) shadowWeb.getJavascriptInterface("androidNativeSend")).sendData("'idp.x'");
        assertFalse(web.isFinishing());

        handTokenOver(web, "'idp.forged'");
        shadowOf(sso).receiveResult(webRequest, Activity.RESULT_OK, shadowOf(web).getResultIntent());
        advance(100);
        waitFor("the refusal", () -> "The sign-in could not be verified.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(DBManager.isInit());
        assertNull(shadowOf(sso).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- steps

    /** The intent SsoLoginActivity started the web view with, for its result. */
    private Intent webRequest;

    /** Types the domain, presses "Login with SSO" and opens the web view the app asks for. */
    private SsoWebviewActivity openIdpPage(SsoLoginActivity sso, String domain) {
        ((EditText) sso.findViewById(R.id.activity_login_domain_text)).setText(domain);
        JobTestSupport.touch(sso.findViewById(R.id.activity_login_with_sso));
        ShadowActivity.IntentForResult[] forResult = new ShadowActivity.IntentForResult[1];
        waitFor("the IdP page", () -> {
            while ((forResult[0] = shadowOf(sso).getNextStartedActivityForResult()) != null) {
                if (forResult[0].intent.getComponent().getClassName().equals(SsoWebviewActivity.class.getName())) {
                    return true;
                }
            }
            return false;
        });
        assertEquals(100, forResult[0].requestCode);
        assertEquals(IDP_PAGE, forResult[0].intent.getStringExtra("ARG_WEB_URL"));
        webRequest = forResult[0].intent;
        waitForStarted(SsoWebviewActivity.class);
        SsoWebviewActivity web = JobTestSupport.launch(SsoWebviewActivity.class, forResult[0].intent);
        assertEquals(IDP_PAGE, shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
        return web;
    }

    /**
     * What the IdP page does once signed in, the web view running no script here: the page finishes
     * loading on the start origin and its script hands the quoted token to the bridge; the web view
     * finishes with its result.
     */
    private static void handTokenOver(SsoWebviewActivity web, String quotedToken) {
        WebView webView = web.findViewById(R.id.web);
        ShadowWebView shadowWeb = shadowOf(webView);
        shadowWeb.getWebViewClient().onPageFinished(webView, "https://sso.service.example/signin");
        ((SsoWebviewActivity.JsWebViewBridge) shadowWeb.getJavascriptInterface("androidNativeSend")).sendData(quotedToken);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
    }

    /** Signs in on the stub IdP's page as a user would, and reads the token it leaves in local storage. */
    private static String idpToken(String user, String password) throws IOException {
        OkHttpClient client = new OkHttpClient();
        try (Response page = client.newCall(new Request.Builder().url(IDP_PAGE).build()).execute()) {
            assertTrue(page.body().string().contains("name=\"password\""));
        }
        FormBody form = new FormBody.Builder()
                .add("domain", "SSODEMO").add("username", user).add("password", password).build();
        try (Response signedIn = client.newCall(
                new Request.Builder().url("https://sso.service.example/signin").post(form).build()).execute()) {
            Matcher m = Pattern.compile("\"cognitoIdToken\":\"([^\"]+)\"").matcher(signedIn.body().string());
            assertTrue("no token on the signed-in page", m.find());
            return m.group(1);
        }
    }

    /** Waits for the next started activity of the given class, skipping the others recorded. */
    private static Intent waitForStarted(Class<? extends Activity> type) {
        ShadowApplication shadow = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName() + " to start", () -> {
            for (Intent i; (i = shadow.getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Runs the main looper's tasks due within the next millis (the activities post with delays). */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
