// Stand-in for the shop's API gateway (see StandInServer), Firebase side: the Firebase
// Installations and Remote Config endpoints that the app's Firebase SDK calls at start, reached
// through GoogleApisRedirect. An installation gets a refresh token and an auth token; a Remote
// Config fetch with a known auth token gets the app's entries, computed from the data: the gateway
// hosts of each environment on this server, the services of each environment, maintenance mode.
package valnodor.standin;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import valnodor.standin.StandInServer.Answer;
import valnodor.standin.StandInServer.Request;

final class FirebaseApi {

    private static final String INSTALLATIONS = "firebaseinstallations.googleapis.com";
    private static final String REMOTE_CONFIG = "firebaseremoteconfig.googleapis.com";
    private static final long TOKEN_SECONDS = 7 * 24 * 3600;

    private final JsonObject data;
    /** Installation id of each refresh token, and of each auth token. */
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, String> authTokens = new ConcurrentHashMap<>();

    FirebaseApi(JsonObject data) {
        this.data = data;
    }

    Answer answer(Request request) {
        List<String> path = request.path;
        JsonObject firebase = data.getAsJsonObject("firebase");
        if (path.size() < 4 || !path.get(1).equals("v1") || !path.get(2).equals("projects") || !request.method.equals("POST")) {
            return Answer.fault(404, "NOT_FOUND", "No such resource");
        }
        if (path.get(0).equals(INSTALLATIONS) && path.get(3).equals(firebase.get("projectId").getAsString())) {
            if (path.size() == 5 && path.get(4).equals("installations")) {
                return createInstallation(request);
            }
            if (path.size() == 7 && path.get(6).equals("authTokens:generate")) {
                return generateAuthToken(request, path.get(5));
            }
        }
        if (path.get(0).equals(REMOTE_CONFIG) && path.size() == 6 && path.get(3).equals(firebase.get("projectNumber").getAsString())
                && path.get(5).endsWith(":fetch")) {
            return fetch(request);
        }
        return Answer.fault(404, "NOT_FOUND", "No such resource");
    }

    /** projects/{id}/installations: registers the installation id that the SDK made. */
    private Answer createInstallation(Request request) {
        // The request's API key header is never checked here, whereas the Firebase Installations
        // service rejects a call that lacks a valid API key.
        String fid = request.json().get("fid").getAsString();
        String refreshToken = UUID.randomUUID().toString();
        refreshTokens.put(refreshToken, fid);
        JsonObject body = new JsonObject();
        body.addProperty("name", "projects/" + data.getAsJsonObject("firebase").get("projectId").getAsString() + "/installations/" + fid);
        body.addProperty("fid", fid);
        body.addProperty("refreshToken", refreshToken);
        body.add("authToken", authToken(fid));
        return Answer.ok(body);
    }

    /** projects/{id}/installations/{fid}/authTokens:generate, with "FIS_v2 <refresh token>". */
    private Answer generateAuthToken(Request request, String fid) {
        String authorization = request.header("Authorization");
        String refreshToken = authorization == null ? "" : authorization.replaceFirst("^FIS_v2 ", "");
        if (!fid.equals(refreshTokens.get(refreshToken))) {
            return Answer.fault(401, "UNAUTHENTICATED", "Unknown refresh token");
        }
        return Answer.ok(authToken(fid));
    }

    private JsonObject authToken(String fid) {
        // Auth tokens here are random UUID strings, unlike Firebase Installations, which issues
        // signed JWTs as auth tokens.
        String token = UUID.randomUUID().toString();
        authTokens.put(token, fid);
        JsonObject authToken = new JsonObject();
        authToken.addProperty("token", token);
        authToken.addProperty("expiresIn", TOKEN_SECONDS + "s");
        return authToken;
    }

    /** projects/{number}/namespaces/firebase:fetch: the active entries for a known installation. */
    private Answer fetch(Request request) {
        String fid = authTokens.get(String.valueOf(request.header("X-Goog-Firebase-Installations-Auth")));
        if (fid == null || !fid.equals(request.json().get("appInstanceId").getAsString())) {
            return Answer.fault(401, "UNAUTHENTICATED", "Unknown installation");
        }
        String gateway = "http://" + request.header("Host") + "/";
        JsonObject hosts = new JsonObject();
        JsonObject services = new JsonObject();
        JsonObject environments = data.getAsJsonObject("environments");
        for (String name : environments.keySet()) {
            JsonObject environment = environments.getAsJsonObject(name);
            String host = environment.get("host").getAsString();
            JsonObject hostEntry = new JsonObject();
            hostEntry.addProperty("url", gateway + name);
            hostEntry.addProperty("apiKey", environment.get("apiKey").getAsString());
            hosts.add(host, hostEntry);
            JsonObject environmentServices = new JsonObject();
            JsonObject known = data.getAsJsonObject("services");
            for (String service : known.keySet()) {
                JsonObject pattern = new JsonObject();
                pattern.addProperty("urlPattern", known.getAsJsonObject(service).get("urlPattern").getAsString());
                JsonObject entry = new JsonObject();
                entry.addProperty("host", host);
                entry.addProperty("version", known.getAsJsonObject(service).get("version").getAsString());
                entry.add("service", pattern);
                environmentServices.add(service, entry);
            }
            JsonObject mapper = new JsonObject();
            mapper.add("services", environmentServices);
            services.add(name, mapper);
        }
        JsonObject remoteConfig = data.getAsJsonObject("remoteConfig");
        JsonObject entries = new JsonObject();
        entries.addProperty("maintenanceMode", remoteConfig.get("maintenanceMode").toString());
        entries.addProperty("updatehubonlogin", remoteConfig.get("updatehubonlogin").toString());
        entries.addProperty("zentaTixIds", remoteConfig.get("zentaTixIds").toString());
        entries.addProperty("api_gateway_hosts", hosts.toString());
        entries.addProperty("api_gateway_services", services.toString());
        JsonObject body = new JsonObject();
        body.add("entries", entries);
        // This stub always answers the state UPDATE with template version 1, while Remote Config
        // can also answer NO_CHANGE, NO_TEMPLATE or EMPTY_CONFIG and gives the template's real
        // version number.
        body.addProperty("state", "UPDATE");
        body.addProperty("templateVersion", "1");
        return Answer.ok(body);
    }
}
