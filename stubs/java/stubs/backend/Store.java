/*
 * State of the backend stand-in that replaces the app's servers: the catalogue and users seeded
 * from backend/data.json, and what requests create (device ids, SMS codes, login codes, sessions,
 * API tokens, MQTT tokens, play counts).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject data;
    private final JsonObject limits;
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> movies = new LinkedHashMap<>();
    private final Map<String, JsonObject> trailers = new LinkedHashMap<>();
    private final Map<String, String> cidByDevice = new HashMap<>();
    private final Map<String, Sms> smsByPhone = new HashMap<>();
    private final Map<String, Grant> randomCodes = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, Grant> mqttTokens = new HashMap<>();
    /** Push tokens by "user id/push type". */
    final Map<String, String> pushTokens = new HashMap<>();
    /** Per phone: wrong passwords in a row, and when the last one came. */
    private final Map<String, long[]> passwordFailures = new HashMap<>();
    private int nextUserId;
    /** Per prefix, the number of the next new record id (see nextId). */
    private final Map<String, Integer> nextIds = new HashMap<>();
    int logsReceived;

    static final class Sms {
        final String code;
        final long sentAt;
        final long expires;

        Sms(String code, long sentAt, long expires) {
            this.code = code;
            this.sentAt = sentAt;
            this.expires = expires;
        }
    }

    /** A one-time code or MQTT token granted to a user until a time. */
    static final class Grant {
        final int userId;
        final long expires;

        Grant(int userId, long expires) {
            this.userId = userId;
            this.expires = expires;
        }
    }

    static final class Session {
        final String id;
        final int userId;
        long expires;

        Session(String id, int userId, long expires) {
            this.id = id;
            this.userId = userId;
            this.expires = expires;
        }
    }

    static final class Token {
        final String token;
        final String verifyInfo;
        final int userId;
        final String sessionId;
        long expires;

        Token(String token, String verifyInfo, int userId, String sessionId, long expires) {
            this.token = token;
            this.verifyInfo = verifyInfo;
            this.userId = userId;
            this.sessionId = sessionId;
            this.expires = expires;
        }
    }

    private Store(JsonObject data) {
        this.data = data;
        this.limits = data.getAsJsonObject("limits");
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            users.put(user.get("id").getAsInt(), user);
            nextUserId = Math.max(nextUserId, user.get("id").getAsInt() + 1);
        }
        for (JsonElement e : data.getAsJsonArray("movies")) {
            JsonObject movie = e.getAsJsonObject();
            movies.put(movie.get("id").getAsInt(), movie);
            for (JsonElement t : array(movie, "trailers")) {
                JsonObject trailer = t.getAsJsonObject();
                trailer.addProperty("movie_id", movie.get("id").getAsInt());
                trailers.put(trailer.get("id").getAsString(), trailer);
            }
        }
    }

    static Store load() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/backend/data.json")) {
            if (in == null) {
                throw new IOException("backend/data.json is not on the class path");
            }
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    /**
     * A new record id of any area: the prefix and the next number of the prefix's counter, which
     * starts past the highest number that an id of the state (the prefix and digits) carries.
     */
    synchronized String nextId(String prefix) {
        int n = nextIds.computeIfAbsent(prefix, p -> highest(data, p) + 1);
        nextIds.put(prefix, n + 1);
        return prefix + n;
    }

    private static int highest(JsonElement e, String prefix) {
        int max = 0;
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                max = Math.max(max, highest(entry.getValue(), prefix));
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                max = Math.max(max, highest(x, prefix));
            }
        } else if (e.isJsonPrimitive() && e.getAsString().matches(java.util.regex.Pattern.quote(prefix) + "\\d{1,9}")) {
            max = Integer.parseInt(e.getAsString().substring(prefix.length()));
        }
        return max;
    }

    static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private long ttl(String key) {
        return limits.get(key).getAsLong() * 1000L;
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    // ---- catalogue and users ----

    synchronized JsonObject user(int id) {
        return users.get(id);
    }

    synchronized JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) {
            if (u.get("phone").getAsString().equals(phone)) {
                return u;
            }
        }
        return null;
    }

    synchronized List<JsonObject> users() {
        return new ArrayList<>(users.values());
    }

    /** Registers a phone number met for the first time at an SMS login. */
    synchronized JsonObject register(String phone, String areaCode) {
        JsonObject defaults = data.getAsJsonObject("new_user");
        int id = nextUserId++;
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("phone", phone);
        u.addProperty("area_code", areaCode == null || areaCode.isEmpty() ? "+86" : areaCode);
        u.addProperty("password", "");
        u.addProperty("nickname", defaults.get("nickname_prefix").getAsString() + phone.substring(Math.max(0, phone.length() - 4)));
        u.addProperty("gender", "0");
        u.addProperty("photo", "");
        u.addProperty("vip_state", defaults.get("user_vip_state").getAsInt());
        u.addProperty("user_type_int", defaults.get("user_type_int").getAsInt());
        u.addProperty("vip_type", "");
        u.addProperty("vip_start", "");
        u.addProperty("vip_end", "");
        u.addProperty("seeds", 0);
        u.addProperty("level", 1);
        u.addProperty("area_type", 1);
        u.addProperty("p2p_status", 0);
        u.addProperty("registered", BackendServer.now());
        users.put(id, u);
        BackendServer.LOGGER.info("registered user " + id + " for " + phone);
        return u;
    }

    synchronized void setRealName(int userId, String name, String idNumber) {
        JsonObject u = users.get(userId);
        u.addProperty("real_name", name);
        u.addProperty("id_card", idNumber);
    }

    synchronized void putPushToken(int userId, String type, String token) {
        pushTokens.put(userId + "/" + type, token);
    }

    JsonObject movie(int id) {
        return movies.get(id);
    }

    List<JsonObject> movies() {
        return new ArrayList<>(movies.values());
    }

    JsonObject trailer(String id) {
        return trailers.get(id);
    }

    synchronized int addTrailerPlay(JsonObject trailer) {
        int count = trailer.get("watch_count").getAsInt() + 1;
        trailer.addProperty("watch_count", count);
        return count;
    }

    // ---- devices ----

    synchronized String cidFor(String deviceId) {
        return cidByDevice.computeIfAbsent(deviceId, d -> "cid" + hex(12));
    }

    // ---- SMS codes ----

    /** Issues a new 4-digit code (the sign-in page logs in once four digits are typed) for the phone, unless one was sent too recently. */
    synchronized String issueSms(String phone) throws BackendServer.ApiError {
        long now = System.currentTimeMillis();
        Sms last = smsByPhone.get(phone);
        if (last != null && now - last.sentAt < ttl("sms_resend_seconds")) {
            throw new BackendServer.ApiError(BackendServer.OPERATE_OFTEN, "code sent too often");
        }
        String code = String.format("%04d", RANDOM.nextInt(10_000));
        smsByPhone.put(phone, new Sms(code, now, now + ttl("sms_code_ttl_seconds")));
        BackendServer.LOGGER.info("SMS code for " + phone + ": " + code);
        return code;
    }

    synchronized String lastSmsCode(String phone) {
        Sms sms = smsByPhone.get(phone);
        return sms == null ? null : sms.code;
    }

    /** Checks the code for the phone; a matching code is used up. */
    synchronized void checkSms(String phone, String code) throws BackendServer.ApiError {
        Sms sms = smsByPhone.get(phone);
        if (sms == null || sms.expires < System.currentTimeMillis() || !sms.code.equals(code)) {
            throw new BackendServer.ApiError(BackendServer.PHONE_CODE_ERROR, "验证码错误或已过期，请重新输入");
        }
        smsByPhone.remove(phone);
    }

    // ---- passwords ----

    /** Checks the password; after too many wrong ones the phone is locked for a while. */
    synchronized void checkPassword(String phone, String password) throws BackendServer.ApiError {
        int max = limits.get("password_max_failures").getAsInt();
        long now = System.currentTimeMillis();
        long[] failures = passwordFailures.get(phone);
        if (failures != null && now - failures[1] > ttl("password_lock_seconds")) {
            failures = null;
        }
        if (failures != null && failures[0] >= max) {
            throw new BackendServer.ApiError(BackendServer.PASSWORD_LOCKED, "too many wrong passwords");
        }
        JsonObject u = userByPhone(phone);
        String stored = u == null || !u.has("password") ? "" : u.get("password").getAsString();
        if (stored.isEmpty() || !stored.equals(password)) {
            long count = failures == null ? 1 : failures[0] + 1;
            passwordFailures.put(phone, new long[]{count, now});
            if (count >= max) {
                throw new BackendServer.ApiError(BackendServer.PASSWORD_LOCKED, "too many wrong passwords");
            }
            throw new BackendServer.ApiError(BackendServer.PASSWORD_WRONG, "wrong phone or password");
        }
        passwordFailures.remove(phone);
    }

    // ---- login codes, sessions, tokens ----

    /** The one-time code a login hands out, to be exchanged for a session. */
    synchronized String issueRandomCode(int userId) {
        String code = hex(16);
        randomCodes.put(code, new Grant(userId, System.currentTimeMillis() + ttl("random_code_ttl_seconds")));
        return code;
    }

    synchronized Session openSession(String randomCode) throws BackendServer.ApiError {
        Grant grant = randomCodes.remove(randomCode);
        if (grant == null || grant.expires < System.currentTimeMillis()) {
            throw new BackendServer.ApiError(BackendServer.SESSION_FAIL, "login code unknown or expired");
        }
        Session s = new Session("sid" + hex(16), grant.userId, System.currentTimeMillis() + ttl("session_ttl_seconds"));
        sessions.put(s.id, s);
        return s;
    }

    synchronized Session liveSession(String id) {
        Session s = sessions.get(id);
        if (s == null || s.expires < System.currentTimeMillis()) {
            sessions.remove(id);
            return null;
        }
        return s;
    }

    synchronized Session refreshSession(String id) {
        Session s = liveSession(id);
        if (s != null) {
            s.expires = System.currentTimeMillis() + ttl("session_ttl_seconds");
        }
        return s;
    }

    /** Ends the session and every token issued on it. */
    synchronized Session deleteSession(String id) {
        Session s = sessions.remove(id);
        tokens.values().removeIf(t -> t.sessionId.equals(id));
        return s;
    }

    synchronized Token issueToken(int userId, String sessionId) {
        Token t = new Token(hex(16), hex(16), userId, sessionId, System.currentTimeMillis() + ttl("token_ttl_seconds"));
        tokens.put(t.verifyInfo, t);
        return t;
    }

    /** The token whose verify_info the caller sent, while it and its session live. */
    synchronized Token liveToken(String verifyInfo) {
        Token t = tokens.get(verifyInfo);
        if (t == null || t.expires < System.currentTimeMillis()
                || (!t.sessionId.isEmpty() && liveSession(t.sessionId) == null)) {
            tokens.remove(verifyInfo);
            return null;
        }
        return t;
    }

    synchronized void expireTokens() {
        for (Token t : tokens.values()) {
            t.expires = 0;
        }
    }

    synchronized Map.Entry<String, Grant> issueMqttToken(int userId) {
        String token = hex(20);
        Grant grant = new Grant(userId, System.currentTimeMillis() + ttl("mqtt_token_ttl_seconds"));
        mqttTokens.put(token, grant);
        return Map.entry(token, grant);
    }

    /** Whether the MQTT token was issued to this user (the broker's user name is the user id) and still lives. */
    synchronized boolean mqttTokenValid(String userName, byte[] token) {
        Grant grant = token == null ? null : mqttTokens.get(new String(token, StandardCharsets.UTF_8));
        return grant != null && grant.expires >= System.currentTimeMillis() && String.valueOf(grant.userId).equals(userName);
    }

    // ---- what users do with movies (HTTP routes and MQTT messages) ----

    static JsonArray list(JsonObject user, String key) {
        if (!user.has(key)) {
            user.add(key, new JsonArray());
        }
        return user.getAsJsonArray(key);
    }

    /** Adds or removes a favourite of the user; the new count. */
    synchronized int setFavorite(int userId, int movieId, boolean add) {
        JsonArray favorites = list(users.get(userId), "favorites");
        JsonPrimitive id = new JsonPrimitive(movieId);
        if (add && !favorites.contains(id)) {
            favorites.add(id);
        } else if (!add) {
            favorites.remove(id);
        }
        return favorites.size();
    }

    /** The user's appraisal of a movie: 1 like, -1 tread, 0 none. */
    synchronized void setLike(int userId, int movieId, int state) {
        JsonObject user = users.get(userId);
        if (!user.has("movie_likes")) {
            user.add("movie_likes", new JsonObject());
        }
        user.getAsJsonObject("movie_likes").addProperty(String.valueOf(movieId), state);
    }

    synchronized int like(JsonObject user, int movieId) {
        JsonObject likes = user == null ? null : user.getAsJsonObject("movie_likes");
        return likes == null || !likes.has(String.valueOf(movieId)) ? 0 : likes.get(String.valueOf(movieId)).getAsInt();
    }

    /** Keeps where the user stopped in a movie as their latest play record of it. */
    synchronized void addPlayRecord(int userId, int movieId, int seasonId, int episodeId, int playLength) {
        JsonArray history = list(users.get(userId), "history");
        for (int k = history.size() - 1; k >= 0; k--) {
            if (history.get(k).getAsJsonObject().get("movie_id").getAsInt() == movieId) {
                history.remove(k);
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("movie_id", movieId);
        record.addProperty("season_id", seasonId);
        record.addProperty("episode_id", episodeId);
        record.addProperty("play_length", playLength);
        record.addProperty("play_time", BackendServer.now());
        history.add(record);
    }

    /** Removes the user's play records of the given movies; the number removed. */
    synchronized int removePlayRecords(int userId, Set<Integer> movieIds) {
        JsonArray history = list(users.get(userId), "history");
        int removed = 0;
        for (int k = history.size() - 1; k >= 0; k--) {
            if (movieIds.contains(history.get(k).getAsJsonObject().get("movie_id").getAsInt())) {
                history.remove(k);
                removed++;
            }
        }
        return removed;
    }

    synchronized void clearHistory(int userId) {
        users.get(userId).add("history", new JsonArray());
    }

    /** New temporary log service credentials: access key id, secret, security token. */
    String[] issueSlsKey() {
        return new String[]{"STS." + hex(8), hex(15), hex(32)};
    }
}
