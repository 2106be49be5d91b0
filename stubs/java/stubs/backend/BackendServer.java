/*
 * Stand-in for the app's servers: the main API, OAuth, the comment service, the update server,
 * the log endpoints (and, as later work adds them, the ad server and the Valtarel SDK's
 * endpoints). One loopback HTTP server plays all of them, each under the path its host gets from
 * the app's cinema.backend setting: the main API and the comment service under /v5.0/, update
 * under /software/rest/, OAuth under /oauth/, logs under /log/, the log service's token host
 * under /sls/. Beside it runs the MQTT broker (Broker).
 * State is seeded from backend/data.json and changed by the requests.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class BackendServer {

    static final Logger LOGGER = Logger.getLogger("BackendServer");

    /** Path prefixes of the hosts, as the app's base URLs carry them. */
    static final String MAIN = "/v5.0/";
    static final String UPDATE = "/software/rest/";
    static final String OAUTH = "/oauth/";
    static final String LOG = "/log/";
    static final String SLS = "/sls/";
    static final String ROOT = "/";

    /** The app's result codes. */
    static final String OK = "0";
    static final String TOKEN_INVALID = "190410000000";
    static final String SESSION_FAIL = "50007";
    static final String REFRESH_SESSION_ERROR = "50008";
    static final String LOGIN_INFO_INVALID = "25009";
    static final String PHONE_CODE_ERROR = "122007900005";
    static final String PHONE_IS_NULL = "25012";
    static final String PHONE_LAWLESSNESS = "25016";
    static final String OPERATE_OFTEN = "25017";
    static final String PASSWORD_WRONG = "122010000000";
    static final String PASSWORD_LOCKED = "122011111111";
    static final String NO_MOVIE = "17003";
    static final String VIP_OVERDUE = "99999";
    static final String VERIFY_FAIL = "10777";
    static final String SYSTEM_ERROR = "10999";

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Who may call a route: anyone, or only a caller holding a live API token (verify_info). */
    enum Auth { NONE, TOKEN }

    interface Handler {
        Object handle(Call call) throws ApiError;
    }

    private final HttpServer http;
    final Store store;
    private Broker broker;
    private final List<Route> routes = new ArrayList<>();

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        Account.register(this);
        Content.register(this);
        LiveHelper.register(this);
        Criticism.register(this);
        MovieDetail.register(this);
        Halls.register(this);
        Actors.register(this);
        Orders.register(this);
        Notices.register(this);
        Cashier.register(this);
        Tickets.register(this);
        Widgets.register(this);
        Entry.register(this);
        Assistant.register(this);
        GroupChats.register(this);
        Playback.register(this);
        Settings.register(this);
        Cloud.register(this);
        Browse.register(this);
        Ads.register(this);
        ArDevices.register(this);
        Nearby.register(this);
        Classify.register(this);
        CloseFriends.register(this);
        // Literal routes win over routes with {parameters} of the same length.
        routes.sort(Comparator.comparingInt(r -> r.paramCount));
    }

    /**
     * Starts the server on 127.0.0.1 and the MQTT broker on the next port; port 0 takes a free pair,
     * so that runs side by side on one machine don't clash.
     */
    public static BackendServer start(int port) throws IOException {
        for (int tries = 1; ; tries++) {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer server = new BackendServer(http, Store.load());
            http.createContext("/", server::serve);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            server.broker = Broker.start(server.store, server.port() + 1);
            if (server.broker != null || port != 0 || tries == 20) {
                LOGGER.info("backend stand-in listening on " + server.baseUrl());
                return server;
            }
            server.stop();
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's cinema.backend setting, e.g. http://127.0.0.1:18080/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        if (broker != null) {
            broker.stop();
        }
    }

    /** The push token the user's device last reported for a push type, or null. */
    public String pushToken(int userId, String type) {
        synchronized (store) {
            return store.pushTokens.get(userId + "/" + type);
        }
    }

    /** A live token's verify_info for the user, as another phone of theirs would send it. */
    public String verifyInfo(int userId) {
        return store.issueToken(userId, "").verifyInfo;
    }

    /** Publishes a message to the app's MQTT clients on the topic (none when the broker did not start). */
    void publish(String topic, JsonObject message) {
        if (broker != null) {
            broker.publish(topic, message);
        }
    }

    /** The SMS code last issued for this phone number, or null. */
    public String lastSmsCode(String phone) {
        return store.lastSmsCode(phone);
    }

    /** How many plays the stand-in has counted for a trailer. */
    public int trailerWatchCount(String trailerId) {
        return store.trailer(trailerId).get("watch_count").getAsInt();
    }

    /** The ids of the user's favourite movies, as the favourites route lists them. */
    public List<Integer> favorites(int userId) {
        List<Integer> ids = new ArrayList<>();
        synchronized (store) {
            Store.array(store.user(userId), "favorites").forEach(id -> ids.add(id.getAsInt()));
        }
        return ids;
    }

    /** The movie ids on a user's list ("reservations", "shaken_movies"), oldest first. */
    public List<Integer> userIds(int userId, String list) {
        List<Integer> ids = new ArrayList<>();
        synchronized (store) {
            Store.array(store.user(userId), list).forEach(id -> ids.add(id.getAsInt()));
        }
        return ids;
    }

    /** The user's appraisal of a movie as the server keeps it: 1 like, -1 tread, 0 none. */
    public int like(int userId, int movieId) {
        return store.like(store.user(userId), movieId);
    }

    /** The movie ids of the user's play records, as the history route lists them. */
    public List<Integer> history(int userId) {
        List<Integer> ids = new ArrayList<>();
        synchronized (store) {
            Store.array(store.user(userId), "history").forEach(h -> ids.add(h.getAsJsonObject().get("movie_id").getAsInt()));
        }
        return ids;
    }

    /** The ids of the reviews the user wrote, as the stand-in keeps them. */
    public List<String> reviews(int userId) {
        List<String> ids = new ArrayList<>();
        synchronized (store) {
            for (com.google.gson.JsonElement r : store.data.getAsJsonArray("reviews")) {
                if (r.getAsJsonObject().get("user_id").getAsInt() == userId) {
                    ids.add(r.getAsJsonObject().get("id").getAsString());
                }
            }
        }
        return ids;
    }

    /** A copy of the user's record as the stand-in now keeps it (lists, blocks, reports made). */
    public JsonObject user(int userId) {
        synchronized (store) {
            return store.user(userId).deepCopy();
        }
    }

    /** A copy of a top-level list of the stand-in's state ("reports", "notices", ...). */
    public com.google.gson.JsonArray list(String key) {
        synchronized (store) {
            return Store.array(store.data, key).deepCopy();
        }
    }

    /** The ids of the movies the user has reserved. */
    public List<Integer> reservations(int userId) {
        List<Integer> ids = new ArrayList<>();
        synchronized (store) {
            Store.array(store.user(userId), "reservations").forEach(id -> ids.add(id.getAsInt()));
        }
        return ids;
    }

    /** The ids of the users the user follows. */
    public List<Integer> follows(int userId) {
        List<Integer> ids = new ArrayList<>();
        synchronized (store) {
            Store.array(store.user(userId), "follows").forEach(id -> ids.add(id.getAsInt()));
        }
        return ids;
    }

    /** Where the user's latest play record of the movie stopped (play_length), or -1 without one. */
    public int playLength(int userId, int movieId) {
        synchronized (store) {
            for (JsonElement h : Store.array(store.user(userId), "history")) {
                if (h.getAsJsonObject().get("movie_id").getAsInt() == movieId) {
                    return h.getAsJsonObject().get("play_length").getAsInt();
                }
            }
        }
        return -1;
    }

    /** A copy of the hall (channel) with this id, or null. */
    public JsonObject channel(String id) {
        synchronized (store) {
            for (JsonElement e : store.data.getAsJsonArray("channels")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return e.getAsJsonObject().deepCopy();
                }
            }
        }
        return null;
    }

    /** The user's unread notices of a type (SYSTEM, PRAISE, COMMENT) or unread chat messages (CHAT). */
    public int unread(int userId, String type) {
        return Notices.unread(store, userId, type);
    }

    /** The texts two users wrote to each other, oldest first. */
    public List<String> chat(int userId, int contactId) {
        return Notices.chat(store, userId, contactId);
    }

    /** Ends the life of every API token issued so far, as their expiry would. */
    public void expireTokens() {
        store.expireTokens();
    }

    /** The names on a user's list ("wishes", "asked_movies"), oldest first. */
    public List<String> userList(String phone, String list) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : Store.array(store.userByPhone(phone), list)) {
            names.add(e.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    /** The feedback the user has sent (satisfaction, content), oldest first. */
    public List<JsonObject> feedback(String phone) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            Store.array(store.userByPhone(phone), "feedback").forEach(f -> out.add(f.getAsJsonObject().deepCopy()));
        }
        return out;
    }

    /** The users who reserved a hall's screening notice (bulletin). */
    public List<Integer> reservations(String bulletinId) {
        List<Integer> ids = new ArrayList<>();
        synchronized (store) {
            for (JsonElement b : store.data.getAsJsonArray("bulletins")) {
                if (b.getAsJsonObject().get("id").getAsString().equals(bulletinId)) {
                    Store.array(b.getAsJsonObject(), "reserved_by").forEach(id -> ids.add(id.getAsInt()));
                }
            }
        }
        return ids;
    }

    /** The ids of the devices the user is signed in on, in the order they first signed in. */
    public List<String> devices(String phone) {
        List<String> ids = new ArrayList<>();
        synchronized (store) {
            Store.array(store.userByPhone(phone), "devices").forEach(d -> ids.add(d.getAsJsonObject().get("device_id").getAsString()));
        }
        return ids;
    }

    /** The launcher icon key the user chose through icon/use_icon ("" when none). */
    public String appIcon(String phone) {
        synchronized (store) {
            return Content.s(store.userByPhone(phone), "app_icon");
        }
    }

    /** Copies of the user's orders (number, product, price, status, pay_type), oldest first. */
    public List<JsonObject> orders(int userId) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            Store.array(store.user(userId), "orders").forEach(o -> out.add(o.getAsJsonObject().deepCopy()));
        }
        return out;
    }

    /** The texts of the user's conversation with the AI assistant, questions and answers, oldest first. */
    public List<String> assistantHistory(String phone) {
        List<String> texts = new ArrayList<>();
        synchronized (store) {
            Store.array(store.userByPhone(phone), "assistant_history").forEach(m -> texts.add(m.getAsJsonObject().get("text").getAsString()));
        }
        return texts;
    }

    /** The messages of the user's chat of the AI role group, oldest first; empty without one. */
    public List<String> groupChat(String groupId, String phone) {
        List<String> texts = new ArrayList<>();
        synchronized (store) {
            JsonElement uid = store.userByPhone(phone).get("id");
            for (JsonElement t : Store.array(store.data, "group_topics")) {
                JsonObject topic = t.getAsJsonObject();
                if (topic.get("group_id").getAsString().equals(groupId) && Store.array(topic, "members").contains(uid)) {
                    Store.array(topic, "messages").forEach(m -> texts.add(m.getAsJsonObject().get("message").getAsString()));
                }
            }
        }
        return texts;
    }

    /** A field of the user's record ("password", "teen_password"; an object as JSON), "" when it has none. */
    public String userText(String phone, String key) {
        synchronized (store) {
            JsonElement e = store.userByPhone(phone).get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    /** Puts a new release of the app on the update server: version name, version code, forced or not. */
    public void publishRelease(String version, int versionCode, boolean forced) {
        synchronized (store) {
            JsonObject release = store.data.getAsJsonArray("releases").get(0).getAsJsonObject().deepCopy();
            release.addProperty("id", versionCode);
            release.addProperty("version", version);
            release.addProperty("species", String.valueOf(versionCode));
            release.addProperty("path", "apk/cinema-" + versionCode + ".apk");
            release.addProperty("isForceUpdate", forced ? 1 : 0);
            release.addProperty("updateContent", "新版本 " + version);
            store.data.getAsJsonArray("releases").add(release);
        }
    }

    /** The names of the files and folders in the user's cloud disk. */
    public List<String> cloudFiles(int userId) {
        return Cloud.names(store, userId);
    }

    /** A copy of the user's cloud disk record (visit policy, collects, history), or null without one. */
    public JsonObject cloudDisk(int userId) {
        return Cloud.disk(store, userId);
    }

    /** The cloud store takes each part of an upload with one permit of this (a test drains it to hold parts up). */
    public final java.util.concurrent.Semaphore cloudParts = new java.util.concurrent.Semaphore(Integer.MAX_VALUE);

    /** A ranged file part is sent up to its half, then the rest with one permit of this (a test drains it to hold a download halfway). */
    public final java.util.concurrent.Semaphore mediaHalves = new java.util.concurrent.Semaphore(Integer.MAX_VALUE);

    /** Requests whose path ends with one of these answer HTTP 500 (a test adds a route's path to make it fail). */
    public final java.util.Set<String> failingPaths = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** Whether the stand-in still accepts the session. */
    public boolean sessionLive(String sessionId) {
        return store.liveSession(sessionId) != null;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer server = start(port);
        System.out.println("cinema.backend=" + server.baseUrl());
    }

    // ---- routing ----

    void route(String method, String prefix, String pattern, Auth auth, Handler handler) {
        routes.add(new Route(method, prefix + pattern, auth, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String method = exchange.getRequestMethod();
            if (failingPaths.stream().anyMatch(path::endsWith)) {
                send(exchange, 500, "text/plain; charset=utf-8", new byte[0]);
                return;
            }
            for (Route route : routes) {
                Map<String, String> params = route.match(method, path);
                if (params == null) {
                    continue;
                }
                Call call = new Call(this, exchange, params);
                Object result;
                try {
                    if (route.auth == Auth.TOKEN) {
                        call.token = store.liveToken(call.header("verify_info"));
                        if (call.token == null) {
                            throw new ApiError(TOKEN_INVALID, "token invalid");
                        }
                    }
                    result = route.handler.handle(call);
                } catch (ApiError e) {
                    result = Raw.json(e.envelope());
                }
                reply(exchange, result);
                return;
            }
            LOGGER.warning("no such path: " + method + " " + path);
            send(exchange, 404, "application/json; charset=utf-8",
                    new ApiError(SYSTEM_ERROR, "no such path: " + path).envelope().toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            LOGGER.log(Level.WARNING, "request failed", e);
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void reply(HttpExchange exchange, Object result) throws IOException {
        if (result instanceof Raw) {
            Raw raw = (Raw) result;
            raw.headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
            if (raw.heldHalfway != null) {
                exchange.getResponseHeaders().set("Content-Type", raw.contentType);
                exchange.sendResponseHeaders(raw.status, raw.body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(raw.body, 0, raw.body.length / 2);
                    out.flush();
                    raw.heldHalfway.acquireUninterruptibly();
                    out.write(raw.body, raw.body.length / 2, raw.body.length - raw.body.length / 2);
                }
                return;
            }
            send(exchange, raw.status, raw.contentType, raw.body);
            return;
        }
        JsonObject body = result instanceof Reply ? ((Reply) result).envelope() : new Reply(result).envelope();
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- request and reply types ----

    private static final class Route {
        final String method;
        final String[] segments;
        final Auth auth;
        final Handler handler;
        final int paramCount;

        Route(String method, String pattern, Auth auth, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.auth = auth;
            this.handler = handler;
            int count = 0;
            for (String s : segments) {
                if (s.startsWith("{")) {
                    count++;
                }
            }
            this.paramCount = count;
        }

        Map<String, String> match(String method, String path) {
            if (!this.method.equals("*") && !this.method.equalsIgnoreCase(method)) {
                return null;
            }
            String[] parts = split(path);
            if (parts.length != segments.length) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (segments[i].startsWith("{")) {
                    params.put(segments[i].substring(1, segments[i].length() - 1), decode(parts[i]));
                } else if (!segments[i].equals(parts[i])) {
                    return null;
                }
            }
            return params;
        }

        private static String[] split(String path) {
            String trimmed = path.replaceAll("^/+|/+$", "");
            return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** One request: path parameters, query, form or JSON body, headers, and the caller's token. */
    static final class Call {
        final BackendServer server;
        final Map<String, String> path;
        final Map<String, String> query;
        private final HttpExchange exchange;
        private final byte[] raw;
        private final String body;
        Store.Token token;

        Call(BackendServer server, HttpExchange exchange, Map<String, String> path) throws IOException {
            this.server = server;
            this.exchange = exchange;
            this.path = path;
            this.query = parseForm(exchange.getRequestURI().getRawQuery());
            this.raw = readAll(exchange.getRequestBody());
            this.body = new String(raw, StandardCharsets.UTF_8);
        }

        String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }

        String query(String name) {
            String value = query.get(name);
            return value == null ? "" : value;
        }

        String body() {
            return body;
        }

        /** The body's bytes as sent (an uploaded file). */
        byte[] bytes() {
            return raw;
        }

        Map<String, String> form() {
            return parseForm(body);
        }

        /**
         * The JSON object body. An org.json.JSONObject sent through Gson arrives wrapped in
         * "nameValuePairs"; that wrapper is taken off.
         */
        JsonObject json() throws ApiError {
            try {
                JsonElement element = JsonParser.parseString(body.isEmpty() ? "{}" : body);
                JsonObject object = element.getAsJsonObject();
                if (object.size() == 1 && object.has("nameValuePairs") && object.get("nameValuePairs").isJsonObject()) {
                    return object.getAsJsonObject("nameValuePairs");
                }
                return object;
            } catch (RuntimeException e) {
                throw new ApiError(VERIFY_FAIL, "body is not a JSON object");
            }
        }

        int pathInt(String name) throws ApiError {
            return toInt(path.get(name), name);
        }

        String base() {
            return server.baseUrl();
        }

        Store store() {
            return server.store;
        }

        /** The logged-in user behind the token; the session has failed when there is none. */
        int userId() throws ApiError {
            if (token == null || token.userId == 0) {
                throw new ApiError(SESSION_FAIL, "not logged in");
            }
            return token.userId;
        }

        /** The token's user, who must be the user the path names. */
        int ownUserId(String pathName) throws ApiError {
            int uid = pathInt(pathName);
            if (uid != userId()) {
                throw new ApiError(SESSION_FAIL, "session does not belong to user " + uid);
            }
            return uid;
        }

        private static Map<String, String> parseForm(String raw) {
            Map<String, String> map = new HashMap<>();
            if (raw == null || raw.isEmpty()) {
                return map;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                } else if (!pair.isEmpty()) {
                    map.put(decode(pair), "");
                }
            }
            return map;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    static int toInt(String value, String name) throws ApiError {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(VERIFY_FAIL, name + " is not a number: " + value);
        }
    }

    static int toIntOr(String value, int fallback) {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The app's envelope: error_code "0" and the payload in content, plus any extra fields. */
    static final class Reply {
        final Object content;
        final Map<String, Object> extras = new HashMap<>();

        Reply(Object content) {
            this.content = content;
        }

        Reply with(String key, Object value) {
            extras.put(key, value);
            return this;
        }

        JsonObject envelope() {
            JsonObject o = new JsonObject();
            o.addProperty("error_code", OK);
            o.addProperty("error_info", "");
            o.addProperty("message", "success");
            o.addProperty("date", now());
            o.addProperty("timestamp", System.currentTimeMillis());
            o.add("content", GSON.toJsonTree(content));
            for (Map.Entry<String, Object> e : extras.entrySet()) {
                o.add(e.getKey(), GSON.toJsonTree(e.getValue()));
            }
            return o;
        }
    }

    /** A body sent as it is (a log service answer, an image, a part of a file with its status and headers). */
    static final class Raw {
        final String contentType;
        final byte[] body;
        int status = 200;
        final Map<String, String> headers = new HashMap<>();
        /** Holds the second half of the body until it gives a permit (null: sent at once). */
        java.util.concurrent.Semaphore heldHalfway;

        Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }

        static Raw json(JsonElement element) {
            return new Raw("application/json; charset=utf-8", GSON.toJson(element).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A failure the app reads from error_code (and, on the OAuth side, from code). */
    static final class ApiError extends Exception {
        final String code;

        ApiError(String code, String info) {
            super(info);
            this.code = code;
        }

        JsonObject envelope() {
            JsonObject o = new JsonObject();
            o.addProperty("error_code", code);
            o.addProperty("code", code);
            o.addProperty("error_info", getMessage());
            o.addProperty("message", getMessage());
            o.addProperty("date", now());
            o.addProperty("timestamp", System.currentTimeMillis());
            o.add("content", null);
            return o;
        }
    }
}
