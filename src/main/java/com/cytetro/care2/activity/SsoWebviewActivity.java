/*
 * Hosts a web login page and returns the ID token it yields to the calling activity as a result.
 * The start URL comes from saved state or the launch intent. It loads with JavaScript, DOM storage
 * and a bridge object registered as androidNativeSend. When a page on the same scheme, host and
 * port as the start URL finishes, injected script polls local storage and hands the token to the
 * bridge. The bridge checks the origin again, strips quotes, tears down the web view and cookies,
 * and finishes with RESULT_OK. The back key instead clears cookies and returns to
 * SsoLoginActivity.
 */
package com.cytetro.care2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cytetro.care2.R;
import com.cytetro.care2.util.ActivityUtils;

public class SsoWebviewActivity extends AppCompatActivity {

    /**
     * One key serves twice: it carries the start URL in the launch intent and the token in the
     * result intent.
     */
    private static final String ARG_WEB_URL = "ARG_WEB_URL";
    String webUrl;
    private WebView webView;
    private ProgressBar progress;
    /**
     * Volatile because the page callbacks write it on the UI thread, while the JavascriptInterface
     * method reads it on the WebView's background thread.
     */
    private volatile String currentPageUrl;

    public static Intent newIntent(Context packageContext, String ssoWebViewUrl ) {
        Intent intent = new Intent(packageContext, SsoWebviewActivity.class);
        intent.putExtra(ARG_WEB_URL, ssoWebViewUrl);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sso_webview);
        Toolbar toolbar = findViewById(R.id.activity_login_toolbar);
        webView = findViewById(R.id.web);
        progress = findViewById(R.id.progress);

        // Saved state wins over the intent, so the URL survives recreation; with neither, webUrl
        // stays null.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        } else if (getIntent().getExtras() != null) {
            restoreFromBundle(getIntent().getExtras());
        }
        ActivityUtils.setActionBar(this, toolbar);
        initWebView(webUrl);

    }

    private void initWebView(String webUrl) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new JsWebViewBridge(webView), "androidNativeSend");
        webView.loadUrl(webUrl);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                currentPageUrl = url;
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                progress.setVisibility(View.GONE);
                currentPageUrl = url;
                // Poll the page's local storage until the login token appears, then hand it to the native bridge
                if (isSameOrigin(url)) {
                    // The token is wrapped in single quotes before it is sent, and sendData strips
                    // them. The timer is cleared only once a token is found, so every finished
                    // same-origin page starts its own 500 ms poll.
                    view.loadUrl("javascript:(function f() { let mobileAuthCheckTimerId = setInterval( () => { let o = JSON.parse(localStorage.getItem('@@STATE')); if (o.appState.cognitoIdToken != null) { androidNativeSend.sendData(\"'\"+o.appState.cognitoIdToken+\"'\"); clearInterval(mobileAuthCheckTimerId);}}, 500);})()");
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progress.setVisibility(View.GONE);
            }

            // This older overload reports errors with a toast, while the request-based overload
            // above only hides the progress bar.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(SsoWebviewActivity.this, "Error:" + description, Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void restoreFromBundle(@NonNull Bundle savedInstanceState) {
        webUrl = savedInstanceState.getString(ARG_WEB_URL);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_WEB_URL, webUrl);
    }

    private boolean isSameOrigin(String url) {
        if (url == null || webUrl == null) return false;
        Uri expected = Uri.parse(webUrl);
        Uri actual = Uri.parse(url);
        return expected.getScheme() != null && expected.getScheme().equalsIgnoreCase(actual.getScheme())
            && expected.getHost() != null && expected.getHost().equalsIgnoreCase(actual.getHost())
            && expected.getPort() == actual.getPort();
    }

    private void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // removeAllCookies with a null callback is the API 21+ call; older devices use the
        // deprecated synchronous variant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            cookieManager.removeAllCookies(null);
        else
            cookieManager.removeAllCookie();
    }

    public class JsWebViewBridge {
        protected WebView mWebView;

        public JsWebViewBridge(WebView ws) {
            mWebView = ws;
        }

        @JavascriptInterface
        public void sendData(String str) {
            // Uses the last URL seen by the page callbacks, so a token sent while a page from
            // another origin is loaded is dropped.
            if (str == null || !isSameOrigin(currentPageUrl)) {
                return;
            }

            // Removes every single quote, so "'abc'" becomes "abc".
            String modifiedStr = str.replaceAll("'","");
            destroyWebView();

            sendTokenToSSOLoginActivity(modifiedStr);

        }

        private void destroyWebView() {
            // Posted because bridge calls arrive off the UI thread, and WebView methods must run
            // on it.
            mWebView.post(new Runnable() {
                @Override
                public void run() {

                    mWebView.clearCache(true);
                    mWebView.clearHistory();
                    mWebView.destroy();
                    clearCookies();
                }
            });
        }
    }

    private void sendTokenToSSOLoginActivity(String stToken) {
        Intent intent = new Intent();
        // The token goes out under ARG_WEB_URL, so the caller reads that key from the result data.
        intent.putExtra(SsoWebviewActivity.ARG_WEB_URL, stToken);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                // Back clears the session cookies and starts a new login screen before finishing,
                // so the next attempt does not reuse the web session.
                case KeyEvent.KEYCODE_BACK:
                    clearCookies();
                    startActivity(new Intent(getApplicationContext(), SsoLoginActivity.class));
                    finish();

                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
