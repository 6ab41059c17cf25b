/*
 * Stand-in for the two Firebase services the app reaches (see StubServer): the Installations
 * service's create-installation call, which gives FirebaseInstallations its auth token, and the
 * Remote Config service's fetch call, answered with the parameters seeded under "remoteConfig".
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.HttpError;
import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

import java.util.Map;

final class FirebaseRoutes {

    /** Lifetime of an installation auth token, as the service states it. */
    static final String TOKEN_LIFETIME = "604800s";

    private final StubServer server;
    private final Store store;

    FirebaseRoutes(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.open("POST", "v1/projects/{project}/installations", this::createInstallation);
        server.open("POST", "v1/projects/{project}/namespaces/firebase:fetch", this::fetchConfig);
    }

    /** Registers the installation id (fid) the client made and issues its refresh and auth tokens. */
    private Response createInstallation(Request r) {
        JsonObject b = r.jsonObject();
        String fid = Store.str(b, "fid");
        if (fid == null || Store.str(b, "appId") == null) throw new HttpError(400, "fid and appId are required.");
        JsonObject token = new JsonObject();
        token.addProperty("token", Store.randomToken());
        token.addProperty("expiresIn", TOKEN_LIFETIME);
        JsonObject installation = new JsonObject();
        installation.addProperty("name", "projects/" + r.var("project") + "/installations/" + fid);
        installation.addProperty("fid", fid);
        installation.addProperty("refreshToken", Store.randomToken());
        installation.add("authToken", token);
        store.add("installations", installation);
        return Response.json(installation);
    }

    /** The parameters as strings under "entries". */
    private Response fetchConfig(Request r) {
        if (Store.str(r.jsonObject(), "appId") == null) throw new HttpError(400, "appId is required.");
        JsonObject entries = new JsonObject();
        for (Map.Entry<String, JsonElement> e : store.doc("remoteConfig").entrySet()) {
            entries.addProperty(e.getKey(), e.getValue().getAsString());
        }
        JsonObject answer = new JsonObject();
        answer.add("entries", entries);
        answer.addProperty("state", entries.size() == 0 ? "NO_TEMPLATE" : "UPDATE");
        return Response.json(answer);
    }
}
