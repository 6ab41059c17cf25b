/*
 * Stand-in for the app's back end (the tenant REST API, the login service, the SSO sign-in page and
 * the file-upload host), which cannot be had here. One HTTPS server answers for every host name the
 * app calls; requests are routed by path. What is posted is kept in memory and comes back on the
 * reads; reference data and the test account are seeded from stubserver/seed.json.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public final class StubServer {

    public static final String TENANT_HOST = "tenant.service.example";
    public static final String UPLOAD_HOST = "upload.service.example";
    public static final String SSO_HOST = "sso.service.example";
    static final String API_VERSION_PATH = "/v1.26a";
    static final String UPLOAD_PATH = "/files/";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpsServer server;
    private final int port;
    final Store store;
    private final List<Route> routes = new ArrayList<>();

    private StubServer(int port, Store store) throws Exception {
        this.port = port;
        this.store = store;
        // Listens on the address the app's login host resolves to (the hosts file given to the JVM).
        this.server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("services.health-app.example"), port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        new AuthRoutes(this).register();
        new CareRoutes(this).register();
        new FirebaseRoutes(this).register();
    }

    /** Starts the server on the given port (443 in tests). */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port, Store.load());
            s.server.start();
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start on port " + port + ": " + e, e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return port;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        start(port);
        System.out.println("stub server listening on https://*:" + port);
        Thread.currentThread().join();
    }

    /** The records of a collection (e.g. "gpsEvents", "devices"), for a test to read what the app sent. */
    public List<JsonObject> records(String collection) {
        synchronized (store) {
            return new ArrayList<>(store.list(collection));
        }
    }

    /** A document of the store (e.g. "remoteConfig"), live: a test changes what the server answers through it. */
    public JsonObject document(String name) {
        return store.doc(name);
    }

    /** "https://host" plus ":port" unless the port is 443. */
    String origin(String host) {
        return "https://" + host + (port == 443 ? "" : ":" + port);
    }

    String serviceUrl() {
        return origin(TENANT_HOST) + API_VERSION_PATH;
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("stubserver.keystore");
        if (path == null) {
            throw new IllegalStateException("system property stubserver.keystore is not set");
        }
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance(path.endsWith(".p12") ? "PKCS12" : KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Response handle(Request req) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final boolean open;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, boolean open, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.open = open;
            this.handler = handler;
        }
    }

    /** Registers a route that needs a Bearer token issued by care/login or SsoAuthentication. */
    void on(String method, String path, Handler handler) {
        add(method, path, false, handler);
    }

    /** Registers a route that needs no token. */
    void open(String method, String path, Handler handler) {
        add(method, path, true, handler);
    }

    private void add(String method, String path, boolean open, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start())));
            regex.append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, open, handler));
    }

    private void handle(HttpExchange ex) throws IOException {
        Response resp;
        try {
            Request req = new Request(ex);
            resp = dispatch(req);
        } catch (HttpError e) {
            resp = Response.error(e.status, e.getMessage(), e.errorCode);
        } catch (Exception e) {
            e.printStackTrace();
            resp = Response.error(500, "stub server error: " + e, 0);
        }
        try {
            Headers h = ex.getResponseHeaders();
            for (Map.Entry<String, String> e : resp.headers.entrySet()) {
                h.set(e.getKey(), e.getValue());
            }
            if (resp.body == null || resp.body.length == 0) {
                ex.sendResponseHeaders(resp.status, -1);
            } else {
                h.set("Content-Type", resp.contentType);
                ex.sendResponseHeaders(resp.status, resp.body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(resp.body);
                }
            }
        } finally {
            ex.close();
        }
    }

    private Response dispatch(Request req) throws Exception {
        String raw = req.rawPath;
        String rel;
        int api = raw.indexOf("/api/");
        if (api >= 0) {
            rel = raw.substring(api + "/api/".length());
        } else if (raw.equals(UPLOAD_PATH) || raw.equals(UPLOAD_PATH.substring(0, UPLOAD_PATH.length() - 1))) {
            rel = "@upload";
        } else if (raw.equals("/signin")) {
            rel = "@signin";
        } else if (raw.startsWith("/v1/projects/")) {
            rel = raw.substring(1); // the Firebase services
        } else {
            throw new HttpError(404, "no such resource: " + raw);
        }
        req.path = rel;
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(rel);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.method.equals(req.method)) continue;
            for (int i = 0; i < r.names.size(); i++) {
                req.pathVars.put(r.names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
            }
            if (!r.open) {
                req.session = store.session(bearer(req));
                if (req.session == null) {
                    throw new HttpError(401, "Authorization has been denied for this request.");
                }
            }
            // one request at a time: the handlers share the in-memory store
            synchronized (store) {
                return r.handler.handle(req);
            }
        }
        throw new HttpError(pathKnown ? 405 : 404, (pathKnown ? "method not allowed: " : "no such resource: ")
                + req.method + " " + rel);
    }

    static String bearer(Request req) {
        String auth = req.header("Authorization");
        if (auth == null) return null;
        auth = auth.trim();
        return auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : auth;
    }

    // ---------------------------------------------------------------- request / response

    static final class Request {
        final String method;
        final String rawPath;
        String path;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final Map<String, String> pathVars = new LinkedHashMap<>();
        final Headers headers;
        final byte[] body;
        final String host;
        Store.Session session;

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            rawPath = ex.getRequestURI().getRawPath() == null ? "" : decodePath(ex.getRequestURI().getRawPath());
            headers = ex.getRequestHeaders();
            String h = headers.getFirst("Host");
            host = h == null ? "" : h.replaceAll(":\\d+$", "");
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) parseForm(q, query);
            // Firebase's clients send their bodies gzip-compressed
            try (InputStream in = "gzip".equalsIgnoreCase(headers.getFirst("Content-Encoding"))
                    ? new GZIPInputStream(ex.getRequestBody()) : ex.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                body = out.toByteArray();
            }
        }

        private static String decodePath(String raw) {
            // %22 (the quote in "schedules/getClientGroup\"") and friends; '+' stays as is in paths
            try {
                return URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8");
            } catch (Exception e) {
                return raw;
            }
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        String param(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> params(String name) {
            List<String> v = query.get(name);
            return v == null ? new ArrayList<>() : v;
        }

        String var(String name) {
            return pathVars.get(name);
        }

        long longVar(String name) {
            try {
                return Long.parseLong(pathVars.get(name));
            } catch (NumberFormatException e) {
                throw new HttpError(400, "The value '" + pathVars.get(name) + "' is not valid for " + name + ".");
            }
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonElement json() {
            String t = text().trim();
            if (t.isEmpty()) return JsonNull.INSTANCE;
            try {
                return new JsonParser().parse(t);
            } catch (Exception e) {
                throw new HttpError(400, "The request body is not valid JSON: " + e.getMessage());
            }
        }

        JsonObject jsonObject() {
            JsonElement e = json();
            if (!e.isJsonObject()) throw new HttpError(400, "A JSON object body is required.");
            return e.getAsJsonObject();
        }

        long employeeId() {
            return session.employeeId;
        }
    }

    static void parseForm(String q, Map<String, List<String>> into) {
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                k = URLDecoder.decode(k, "UTF-8");
                v = URLDecoder.decode(v, "UTF-8");
            } catch (Exception ignored) {
                // keep raw text
            }
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    static final class Response {
        final int status;
        final byte[] body;
        final String contentType;
        final Map<String, String> headers = new LinkedHashMap<>();

        Response(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        static Response json(Object o) {
            return json(200, o);
        }

        static Response json(int status, Object o) {
            JsonElement e = o instanceof JsonElement ? (JsonElement) o : GSON.toJsonTree(o);
            return new Response(status, GSON.toJson(Store.strip(e)).getBytes(StandardCharsets.UTF_8),
                    "application/json; charset=utf-8");
        }

        static Response noContent() {
            return new Response(204, null, null);
        }

        static Response bytes(byte[] b, String type) {
            return new Response(200, b, type);
        }

        static Response html(String html) {
            return new Response(200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        }

        static Response error(int status, String message, int errorCode) {
            JsonObject o = new JsonObject();
            o.addProperty("Message", message);
            o.addProperty("Description", message);
            o.add("ValidationErrors", new JsonObject());
            o.addProperty("ErrorCode", errorCode);
            return json(status, o);
        }
    }

    static final class HttpError extends RuntimeException {
        final int status;
        final int errorCode;

        HttpError(int status, String message) {
            this(status, message, 0);
        }

        HttpError(int status, String message, int errorCode) {
            super(message);
            this.status = status;
            this.errorCode = errorCode;
        }
    }
}
