/*
 * Stand-in for the back end's sign-in side (see StubServer): password login, the SSO domain check
 * and token exchange, the plain SSO sign-in page that leaves an IdP token in the page's local
 * storage, and the employee PIN.
 */
package stubserver;

import com.google.gson.JsonObject;
import stubserver.StubServer.HttpError;
import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the sign-in routes from records in the shared Store, with no identity provider behind
 * the SSO page.
 */
final class AuthRoutes {

    /** LoginStatus values the app tells apart (LoginActivity / SsoLoginActivity). */
    static final int OK = 1;
    static final int INACTIVE = -1;
    static final int BAD_DOMAIN = 2;
    static final int BAD_PASSWORD = 4;
    static final int LOGIN_DISABLED = 7;
    static final int UPDATE_REQUIRED = 8;

    /** Key and shape read by SsoWebviewActivity's injected script: localStorage['@@STATE'].appState.cognitoIdToken. */
    static final String STATE_KEY = "@@STATE";

    private final StubServer server;
    private final Store store;

    AuthRoutes(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.open("POST", "care/login", this::login);
        server.open("GET", "care/login/IsSsoEnabled", this::isSsoEnabled);
        server.open("GET", "care/login/SsoAuthentication", this::ssoAuthentication);
        server.on("PUT", "employees/{employeeId}/set-pin", this::setPin);
        server.open("GET", "@signin", this::signInPage);
        server.open("POST", "@signin", this::signInSubmit);
    }

    private JsonObject domain(String name) {
        if (name == null) return null;
        return store.find("domains", "domain", name.trim());
    }

    /** Version strings compared part by part as numbers ("1.18" > "1.9"). */
    static int compareVersions(String a, String b) {
        // Missing parts count as 0, so "2" equals "2.0". In "1.18" against "1.9", the first parts
        // tie and 18 > 9, so the result is positive.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            // Everything from the first non-digit is dropped, so "3-beta" reads as 3. A part such
            // as "rc1" leaves "", which throws and reads as 0.
            return Integer.parseInt(s.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Response login(Request req) {
        JsonObject body = req.jsonObject();
        String domainName = Store.str(body, "domain");
        String userName = Store.str(body, "userName");
        String password = Store.str(body, "password");
        String appVersion = Store.str(body, "appVersion");

        JsonObject out = new JsonObject();
        JsonObject domain = domain(domainName);
        // The checks run in a fixed order: domain, disabled login, app version, password, then
        // active. An inactive account is therefore reported only after a correct password.
        if (domain == null) {
            return loginResult(out, BAD_DOMAIN, "The domain '" + domainName + "' is not recognised.");
        }
        if (Store.bool(domain, "loginDisabled")) {
            return loginResult(out, LOGIN_DISABLED, "Login is disabled for this domain.");
        }
        String min = Store.str(domain, "minAppVersion");
        if (min != null && (appVersion == null || compareVersions(appVersion, min) < 0)) {
            return loginResult(out, UPDATE_REQUIRED, "Please update the application to version " + min + " or newer.");
        }
        JsonObject account = null;
        for (JsonObject a : store.where("accounts", "domain", Store.str(domain, "domain"))) {
            if (userName != null && userName.trim().equalsIgnoreCase(Store.str(a, "userName"))) account = a;
        }
        // the app cuts the password to 32 characters before sending it
        String stored = Store.str(account, "password");
        if (account == null || stored == null || password == null
                || !password.equals(stored.length() > 32 ? stored.substring(0, 32) : stored)) {
            return loginResult(out, BAD_PASSWORD, "Invalid user name or password.");
        }
        if (!Store.bool(account, "active")) {
            return loginResult(out, INACTIVE, "This employee account is inactive.");
        }
        long employeeId = Store.lng(account, "employeeId");
        Store.Session s = store.issue(employeeId, Store.str(domain, "domain"));
        out.addProperty("LoginStatus", OK);
        out.addProperty("EmployeeId", employeeId);
        out.addProperty("SecurityToken", s.token);
        out.addProperty("TokenExpirationUtcTime", s.expiresUtc.format(Store.NAIVE));
        out.add("ErrorMessage", null);
        out.addProperty("ServiceUrl", server.serviceUrl());
        return Response.json(out);
    }

    private static Response loginResult(JsonObject out, int status, String message) {
        out.addProperty("LoginStatus", status);
        out.addProperty("EmployeeId", 0);
        out.add("SecurityToken", null);
        out.add("TokenExpirationUtcTime", null);
        out.addProperty("ErrorMessage", message);
        out.add("ServiceUrl", null);
        return Response.json(out);
    }

    private Response isSsoEnabled(Request req) {
        JsonObject domain = domain(req.param("domainName"));
        JsonObject out = new JsonObject();
        // GetDomainConfigResponse.isSsoEnabled is a String; the app compares it with "true"
        out.addProperty("isSsoEnabled", String.valueOf(domain != null && Store.bool(domain, "ssoEnabled")));
        return Response.json(out);
    }

    private Response ssoAuthentication(Request req) {
        String appVersion = req.header("x-app-version");
        String platform = req.header("x-device-platform");
        if (appVersion == null || platform == null) {
            throw new HttpError(400, "x-app-version and x-device-platform headers are required.");
        }
        String domainName = req.param("domainName");
        String idpToken = StubServer.bearer(req);
        JsonObject out = new JsonObject();
        JsonObject domain = domain(domainName);
        if (domain == null || !Store.bool(domain, "ssoEnabled")) {
            return ssoRejected(out, BAD_DOMAIN, "The domain '" + domainName + "' is not configured for single sign-on.");
        }
        String min = Store.str(domain, "minAppVersion");
        if (min != null && compareVersions(appVersion, min) < 0) {
            return ssoRejected(out, UPDATE_REQUIRED, "Please update the application to version " + min + " or newer.");
        }
        JsonObject idp = idpToken == null ? null : store.find("idpTokens", "token", idpToken);
        JsonObject account = idp == null ? null : store.find("accounts", "employeeId", Store.lng(idp, "employeeId"));
        // The IdP token must belong to an account in the requested domain, compared without regard
        // to case.
        if (account == null || !Store.str(domain, "domain").equalsIgnoreCase(Store.str(account, "domain"))) {
            return ssoRejected(out, BAD_PASSWORD, "The sign-in could not be verified.");
        }
        if (!Store.bool(account, "active")) {
            return ssoRejected(out, INACTIVE, "This employee account is inactive.");
        }
        long employeeId = Store.lng(account, "employeeId");
        Store.Session s = store.issue(employeeId, Store.str(domain, "domain"));
        String pin = Store.str(account, "pin");
        out.addProperty("EmployeeId", String.valueOf(employeeId));
        out.add("ErrorMessage", null);
        out.addProperty("LoginStatus", OK);
        out.addProperty("SecurityToken", s.token);
        out.addProperty("ServiceUrl", server.serviceUrl());
        out.addProperty("TokenExpirationUtcTime", s.expiresUtc.format(Store.NAIVE));
        out.addProperty("EmailAddress", Store.str(account, "email"));
        out.addProperty("IsPinSet", pin != null);
        out.addProperty("PinHash", pin == null ? "" : md5(pin)); // the app saves it as the offline secret: never null
        return Response.json(out);
    }

    private static Response ssoRejected(JsonObject out, int status, String message) {
        out.addProperty("EmployeeId", "0");
        out.addProperty("ErrorMessage", message);
        out.addProperty("LoginStatus", status);
        out.add("SecurityToken", null);
        out.add("ServiceUrl", null);
        out.add("TokenExpirationUtcTime", null);
        out.add("EmailAddress", null);
        out.addProperty("IsPinSet", false);
        out.add("PinHash", null);
        return Response.json(out);
    }

    /** Lower-case hex MD5 of the ISO-8859-1 bytes, as the app hashes a PIN to compare offline. */
    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.ISO_8859_1));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Response setPin(Request req) {
        long employeeId = req.longVar("employeeId");
        if (employeeId != req.employeeId()) {
            throw new HttpError(403, "The PIN can only be set for the signed-in employee.");
        }
        String header = req.header("x-sec-pin");
        if (header == null) throw new HttpError(400, "The x-sec-pin header is required.");
        String pin;
        try {
            // The header carries the PIN in Base64. For example, the encoding of "1234" passes the
            // 4-to-8-digit check below.
            pin = new String(Base64.getDecoder().decode(header.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new HttpError(400, "The x-sec-pin header is not valid base64.");
        }
        if (!pin.matches("\\d{4,8}")) {
            throw new HttpError(400, "The PIN must be 4 to 8 digits.");
        }
        JsonObject account = store.find("accounts", "employeeId", employeeId);
        if (account == null) throw new HttpError(404, "Employee " + employeeId + " not found.");
        synchronized (store) {
            account.addProperty("pin", pin);
        }
        return Response.json(new JsonObject());
    }

    // ---------------------------------------------------------------- SSO sign-in page

    private Response signInPage(Request req) {
        return Response.html(page(req.param("domain"), null, null));
    }

    private Response signInSubmit(Request req) {
        Map<String, List<String>> form = new LinkedHashMap<>();
        StubServer.parseForm(req.text(), form);
        String domainName = first(form, "domain");
        String user = first(form, "username");
        String password = first(form, "password");
        JsonObject domain = domain(domainName);
        JsonObject account = null;
        if (domain != null && Store.bool(domain, "ssoEnabled") && user != null) {
            for (JsonObject a : store.where("accounts", "domain", Store.str(domain, "domain"))) {
                if (user.trim().equalsIgnoreCase(Store.str(a, "email"))
                        || user.trim().equalsIgnoreCase(Store.str(a, "userName"))) {
                    account = a;
                }
            }
        }
        if (account == null || password == null || !password.equals(Store.str(account, "password"))) {
            return Response.html(page(domainName, "Incorrect user name or password.", null));
        }
        String token = "idp." + Store.randomToken();
        JsonObject rec = new JsonObject();
        rec.addProperty("token", token);
        rec.addProperty("employeeId", Store.lng(account, "employeeId"));
        rec.addProperty("issuedUtc", Store.nowUtcNaive());
        store.add("idpTokens", rec);
        return Response.html(page(domainName, null, token));
    }

    private static String first(Map<String, List<String>> form, String key) {
        List<String> v = form.get(key);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    private static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String page(String domain, String error, String token) {
        StringBuilder h = new StringBuilder();
        h.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Sign in</title>")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>");
        // When the token is null, the state is written with cognitoIdToken null. This sets the key
        // the app's script reads even before sign-in.
        String state = "{\"appState\":{\"cognitoIdToken\":" + (token == null ? "null" : "\"" + token + "\"") + "}}";
        h.append("<script>localStorage.setItem('").append(STATE_KEY).append("', '").append(state).append("');</script>");
        if (token != null) {
            h.append("<p id=\"done\">Signed in.</p>");
        } else {
            h.append("<h1>Sign in</h1>");
            if (error != null) h.append("<p id=\"error\">").append(esc(error)).append("</p>");
            h.append("<form method=\"post\" action=\"/signin\">")
                    .append("<input type=\"hidden\" name=\"domain\" value=\"").append(esc(domain)).append("\">")
                    .append("<label>User name <input type=\"text\" name=\"username\"></label><br>")
                    .append("<label>Password <input type=\"password\" name=\"password\"></label><br>")
                    .append("<button type=\"submit\">Sign in</button></form>");
        }
        h.append("</body></html>");
        return h.toString();
    }
}
