/*
 * Stand-in for the meeting cloud's REST endpoints that the app calls over HTTPS: USG privacy
 * versions, signing and content, the CTS device privacy statements, USG avatars and user details,
 * the version (upgrade) query, and the MMC conference auth of a join by link. One small HTTPS
 * server on 127.0.0.1 (self-signed key made with the JDK's keytool); it answers from what was
 * published or uploaded to it, from the native SDK stand-in's log-in (tokens, uuid) and from its
 * meeting registry (MeetingEngine).
 */
package com.huawei.cloudlink.restserver;

import com.huawei.hwmsdk.jni.IHwmLogin;
import com.huawei.hwmsdk.jni.MeetingEngine;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Start with {@link #start(int)} (0 for an ephemeral port), then point the app's server-address
 * setting at {@link #getAddress()} / {@link #getPort()}. Documents and versions are published with
 * the publish methods; avatars, signatures and the like arrive through the endpoints.
 */
public final class RestStubServer {
    private static final String KEY_PASSWORD = "reststub";

    private static RestStubServer instance;

    /** privacy type -> published document. */
    private final Map<Integer, PrivacyDoc> privacyDocs = new ConcurrentHashMap<>();

    /** "uuid|privacyType" -> signed version (accepted signatures only). */
    private final Map<String, String> signatures = new ConcurrentHashMap<>();

    /** uuid -> avatar image. */
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();

    /** uuid -> {name, mobile, email} registered for the directory. */
    private final Map<String, JSONObject> profiles = new ConcurrentHashMap<>();

    /** software type -> published version. */
    private final Map<String, JSONObject> versions = new ConcurrentHashMap<>();

    /** path -> file published for download (e.g. the experience meeting's intro video). */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** Access tokens whose validity the cloud ended. */
    private final java.util.Set<String> expiredTokens = ConcurrentHashMap.newKeySet();

    private final HttpsServer server;

    private static final class PrivacyDoc {
        final String version;

        final String content;

        PrivacyDoc(String version, String content) {
            this.version = version;
            this.content = content;
        }
    }

    private RestStubServer(int port) throws IOException {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(createSslContext()));
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "RestStubServer");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the server (once; later calls return the running one).
     *
     * @param port the port, or 0 for any free one
     */
    public static synchronized RestStubServer start(int port) throws IOException {
        if (instance == null) {
            instance = new RestStubServer(port);
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            instance = null;
        }
    }

    public String getAddress() {
        return server.getAddress().getAddress().getHostAddress();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    // ---- what the cloud holds, published by its operators (tests, the start) ----------------

    /**
     * Publishes a document version (privacyType as the app's PrivacyType values) with its text.
     */
    public void publishPrivacy(int privacyType, String version, String content) {
        privacyDocs.put(privacyType, new PrivacyDoc(version, content));
    }

    /**
     * Publishes an app version for a software type (e.g. "cloudlink-android").
     */
    public void publishVersion(String softwareType, String version, boolean isForce, String description,
            String descriptionEn, String downloadPath) {
        try {
            versions.put(softwareType, new JSONObject().put("upgradingVersion", version)
                    .put("isForceUpgrade", isForce).put("versionDescription", description)
                    .put("versionDescriptionEn", descriptionEn).put("versionPath", downloadPath)
                    .put("isTrialVersion", false));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Publishes a file for download at a path of this server (e.g. "/experience/en-US/intro.mp4").
     */
    public void publishFile(String path, byte[] content) {
        files.put(path, content.clone());
    }

    /**
     * Registers a user of the company directory.
     */
    public void putUserProfile(String uuid, String name, String mobile, String email) {
        try {
            profiles.put(uuid, new JSONObject().put("id", uuid).put("name", name).put("mobile", mobile)
                    .put("email", email));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Ends the validity of an access token (as when its lifetime runs out): requests carrying it
     * get 401 until the client refreshes its token.
     */
    public void expireToken(String token) {
        expiredTokens.add(token);
    }

    /**
     * The version the user with this uuid signed for a type, or null.
     */
    public String getSignedVersion(String uuid, int privacyType) {
        return signatures.get(uuid + "|" + privacyType);
    }

    /**
     * The answer to a version query of the SDK (fields as QueryVersionInfoResult has them).
     */
    public JSONObject queryVersion(String softwareType, String currentVersion) throws JSONException {
        JSONObject published = versions.get(softwareType);
        if (published == null) {
            return new JSONObject().put("upgradingVersion", currentVersion).put("isConsistent", true);
        }
        JSONObject answer = new JSONObject(published.toString());
        answer.put("isConsistent", published.getString("upgradingVersion").equals(currentVersion));
        return answer;
    }

    // ---- HTTP ---------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        try {
            route(exchange);
        } catch (JSONException | RuntimeException e) {
            send(exchange, 400, error("USG.000400", "bad request: " + e.getMessage()));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        switch (path) {
            case "/v1/usg/acs/privacy/latestversion":
                latestVersion(exchange, parseInt(query.get("privacyType")), null);
                return;
            case "/v1/usg/acs/privacy/online/latestversion": {
                String uuid = authorizedUuid(exchange);
                if (uuid != null) {
                    latestVersion(exchange, parseInt(query.get("privacy_type")), uuid);
                }
                return;
            }
            case "/v1/usg/acs/privacy/sign":
                sign(exchange);
                return;
            case "/v1/usg/acs/privacy/latestcontent":
            case "/v1/cts/device/tms/privacystatements":
                content(exchange, parseInt(query.containsKey("privacyType") ? query.get("privacyType")
                        : query.get("privacy_type")));
                return;
            case "/v1/cts/device/tms/privacystatements/url":
                deviceUrls(exchange, parseInt(query.get("privacy_type")));
                return;
            case "/v1/usg/abs/profile-images":
                if ("POST".equals(method)) {
                    uploadAvatar(exchange);
                } else {
                    downloadAvatar(exchange, query.get("id"));
                }
                return;
            case "/v1/usg/abs/users/details":
                userDetails(exchange);
                return;
            case "/v1/usg/version/latest":
                send(exchange, 200, queryVersion(query.get("softwareType"), query.get("currentVersion")));
                return;
            case "/v1/mmc/management/conferences/authConf":
            case "/v1/mmc/management/conferences/anonymous/auth":
                confAuth(exchange, query.get("conferenceID"));
                return;
            default:
                byte[] file = files.get(path);
                if (file == null) {
                    send(exchange, 404, error("USG.000404", "no such endpoint"));
                    return;
                }
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file);
                }
        }
    }

    private String baseUrl() {
        return "https://" + getAddress() + ":" + getPort();
    }

    private void latestVersion(HttpExchange exchange, int type, String uuid) throws IOException, JSONException {
        PrivacyDoc doc = privacyDocs.get(type);
        if (doc == null) {
            send(exchange, 404, error("USG.000404", "no document of type " + type));
            return;
        }
        String docUrl = baseUrl() + "/privacy/" + type + "/" + doc.version;
        JSONObject answer = new JSONObject().put("privacyType", type).put("version", doc.version)
                .put("privacyFileUrl", docUrl + "/zh-CN").put("privacyFileUrlEn", docUrl + "/en-US")
                .put("serviceProtocolUrl", baseUrl() + "/service/zh-CN")
                .put("serviceProtocolUrlEn", baseUrl() + "/service/en-US")
                .put("privacyChangeUrl", docUrl + "/changes/zh-CN").put("privacyChangeUrlEn", docUrl + "/changes/en-US");
        if (uuid != null) {
            String signed = getSignedVersion(uuid, type);
            answer.put("signedVersion", signed == null ? "" : signed);
        }
        send(exchange, 200, answer);
    }

    private void sign(HttpExchange exchange) throws IOException, JSONException {
        String uuid = authorizedUuid(exchange);
        if (uuid == null) {
            return;
        }
        JSONObject body = new JSONObject(new String(readBody(exchange), StandardCharsets.UTF_8));
        int type = body.getInt("privacyType");
        PrivacyDoc doc = privacyDocs.get(type);
        String version = body.getString("version");
        if (doc == null || !doc.version.equals(version)) {
            send(exchange, 400, error("USG.000401", "unknown version " + version));
            return;
        }
        if (body.getBoolean("acceptSign")) {
            signatures.put(uuid + "|" + type, version);
        } else {
            signatures.remove(uuid + "|" + type);
        }
        send(exchange, 200, new JSONObject().put("version", version).put("acceptSign", body.getBoolean("acceptSign")));
    }

    private void content(HttpExchange exchange, int type) throws IOException, JSONException {
        PrivacyDoc doc = privacyDocs.get(type);
        if (doc == null) {
            send(exchange, 404, error("USG.000404", "no document of type " + type));
            return;
        }
        send(exchange, 200, new JSONObject().put("version", doc.version).put("content",
                Base64.getEncoder().encodeToString(doc.content.getBytes(StandardCharsets.UTF_8))));
    }

    private void deviceUrls(HttpExchange exchange, int type) throws IOException, JSONException {
        PrivacyDoc doc = privacyDocs.get(type);
        if (doc == null) {
            send(exchange, 404, error("CTS.000404", "no document of type " + type));
            return;
        }
        String docUrl = baseUrl() + "/privacy/" + type + "/" + doc.version;
        send(exchange, 200, new JSONObject().put("version", doc.version)
                .put("privacy_statement_zh_url", docUrl + "/zh-CN").put("privacy_statement_en_url", docUrl + "/en-US")
                .put("protocol_statement_zh_url", baseUrl() + "/service/zh-CN")
                .put("protocol_statement_en_url", baseUrl() + "/service/en-US"));
    }

    private void uploadAvatar(HttpExchange exchange) throws IOException, JSONException {
        String uuid = authorizedUuid(exchange);
        if (uuid == null) {
            return;
        }
        byte[] image = readBody(exchange);
        if (image.length == 0) {
            send(exchange, 400, error("USG.000404", "empty image"));
            return;
        }
        avatars.put(uuid, image);
        send(exchange, 200, new JSONObject().put("id", uuid));
    }

    private void downloadAvatar(HttpExchange exchange, String id) throws IOException, JSONException {
        if (authorizedUuid(exchange) == null) {
            return;
        }
        byte[] image = id == null ? null : avatars.get(id);
        if (image == null) {
            send(exchange, 404, error("USG.060401", "no avatar"));
            return;
        }
        String etag = sha256(image);
        exchange.getResponseHeaders().set("Etag", etag);
        if (etag.equals(exchange.getRequestHeaders().getFirst("if-none-match"))) {
            exchange.sendResponseHeaders(304, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, image.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(image);
        }
    }

    private void userDetails(HttpExchange exchange) throws IOException, JSONException {
        String self = authorizedUuid(exchange);
        if (self == null) {
            return;
        }
        JSONArray ids = new JSONObject(new String(readBody(exchange), StandardCharsets.UTF_8)).getJSONArray("ids");
        JSONObject login = loginState();
        JSONArray users = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            String id = ids.getString(i);
            JSONObject profile = profiles.get(id);
            if (profile != null) {
                users.put(profile);
            } else if (id.equals(self)) {
                users.put(new JSONObject().put("id", self).put("account", login.optString("account"))
                        .put("name", login.optString("userName")).put("mobile", "").put("email", ""));
            }
        }
        send(exchange, 200, new JSONObject().put("users", users));
    }

    private void confAuth(HttpExchange exchange, String confId) throws IOException, JSONException {
        MeetingEngine.Meeting meeting = MeetingEngine.findMeeting(confId);
        if (meeting == null || meeting.isEnded()) {
            send(exchange, 404, error("MMC.111070", "conference not found"));
            return;
        }
        String random = exchange.getRequestHeaders().getFirst("X-Password");
        if (random == null || !random.equals(meeting.getRandom())) {
            send(exchange, 403, error("MMC.111071", "link password wrong"));
            return;
        }
        send(exchange, 200, new JSONObject().put("conferenceID", meeting.getConfId())
                .put("siteUrl", getAddress()).put("random", meeting.getRandom()).put("idPrefix", ""));
    }

    /**
     * The uuid of the logged-in user when the request carries its current access token; else
     * answers 401 and returns null.
     */
    private String authorizedUuid(HttpExchange exchange) throws IOException, JSONException {
        String token = exchange.getRequestHeaders().getFirst("X-Auth-Token");
        if (token == null) {
            token = exchange.getRequestHeaders().getFirst("X-Access-Token");
        }
        JSONObject login = loginState();
        String current = login.optString("accessToken");
        if (token == null || current.isEmpty() || !current.equals(token) || expiredTokens.contains(token)) {
            send(exchange, 401, error("USG.000401", "token invalid"));
            return null;
        }
        return login.optString("uuid");
    }

    private static JSONObject loginState() throws JSONException {
        JSONObject wrapped = new JSONObject(IHwmLogin.getInstance().getLoginStateInfo());
        JSONObject state = wrapped.optJSONObject("loginStateInfo");
        return state == null ? new JSONObject() : state;
    }

    private static JSONObject error(String code, String msg) {
        try {
            return new JSONObject().put("error_code", code).put("error_msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("x-request-id", Long.toHexString(System.nanoTime()));
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> result = new HashMap<>();
        if (rawQuery == null) {
            return result;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            result.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return result;
    }

    private static int parseInt(String value) {
        return value == null ? -1 : Integer.parseInt(value.trim());
    }

    private static String sha256(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A TLS context with a fresh self-signed key for 127.0.0.1, made by the JDK's keytool.
     */
    private static SSLContext createSslContext() throws IOException {
        File dir = Files.createTempDirectory("reststub").toFile();
        File store = new File(dir, "server.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        ProcessBuilder builder = new ProcessBuilder(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", KEY_PASSWORD, "-keypass",
                KEY_PASSWORD).redirectErrorStream(true);
        try {
            Process process = builder.start();
            process.getInputStream().readAllBytes();
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keyStore.load(in, KEY_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, KEY_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
