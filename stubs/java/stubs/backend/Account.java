/*
 * Stand-in for the app's OAuth server and the account paths of its main API: device ids, API
 * tokens, sessions, MQTT tokens, SMS codes, logins with a code or a password, user records.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Auth;
import stubs.backend.BackendServer.Call;

import static stubs.backend.BackendServer.MAIN;
import static stubs.backend.BackendServer.OAUTH;

final class Account {

    /**
     * The body encryption of the app's ParamsInterceptor (AES/CBC/PKCS5Padding with its KEY and
     * IV, each taken as UTF-8 bytes cut or zero-padded to 16, ciphertext in Base64), undone here.
     */
    private static final String AES_KEY = "AES_KEY_PLACEHOLDER";
    private static final String AES_IV = "AES_IV_PLACEHOLDER";
    /** What the user info answers for a user served abroad (the app then asks for the international user). */
    static final String OVERSEAS_USER = "122501000000";

    private Account() {
    }

    static void register(BackendServer s) {
        // OAuth host
        s.route("GET", OAUTH, "device/device_info", Auth.NONE, Account::deviceInfo);
        s.route("GET", OAUTH, "apply_api_token", Auth.NONE, Account::applyToken);
        s.route("GET", OAUTH, "session/apply_session", Auth.NONE, Account::applySession);
        s.route("*", OAUTH, "session/apply_session_v2", Auth.NONE, Account::applySession);
        s.route("GET", OAUTH, "session/refresh_session", Auth.NONE, Account::refreshSession);
        s.route("POST", OAUTH, "session/delete_session", Auth.NONE, Account::deleteSession);
        s.route("GET", OAUTH, "mqtt_token/apply", Auth.NONE, Account::mqttToken);
        // main API
        s.route("POST", MAIN, "user/send_phone_verify_code", Auth.TOKEN, Account::sendCode);
        s.route("POST", MAIN, "user/user_login_v2", Auth.TOKEN, Account::loginWithCode);
        s.route("POST", MAIN, "user/user_login_v6", Auth.TOKEN, Account::loginWithPassword);
        s.route("GET", MAIN, "user/get_ip_status", Auth.TOKEN, Account::ipStatus);
        s.route("GET", MAIN, "user/v2/{user_id}", Auth.TOKEN, Account::userInfo);
        s.route("GET", MAIN, "user/get_user_fan_list/{user_id}/{page_number}/{page_count}", Auth.TOKEN, c -> relations(c, false));
        s.route("GET", MAIN, "user/get_user_follow_list/{user_id}/{page_number}/{page_count}", Auth.TOKEN, c -> relations(c, true));
        s.route("GET", MAIN, "user/get_user_level/{user_id}", Auth.TOKEN, Account::level);
        s.route("GET", MAIN, "medal/get_all_medal/{user_id}", Auth.TOKEN, Account::medals);
        s.route("GET", MAIN, "conf/get_lab_info_status", Auth.TOKEN, Account::labInfo);
        s.route("GET", MAIN, "user/get_dispatch_cdn_status/{user_id}", Auth.TOKEN, Account::cdnStatus);
        s.route("GET", MAIN, "user/get_international_user/{user_id}", Auth.TOKEN, Account::internationalUser);
        s.route("GET", MAIN, "user/is_show_wallet/{user_id}", Auth.TOKEN, Account::showWallet);
        s.route("GET", MAIN, "user/get_wallet_info/{user_id}", Auth.TOKEN, Account::walletInfo);
        s.route("POST", MAIN, "user/real_name/submit", Auth.TOKEN, Account::submitRealName);
        s.route("POST", MAIN, "user/{phone}/add_feedback", Auth.TOKEN, Account::addFeedback);
        s.route("GET", MAIN, "personal_center/get_user_password_setting_status", Auth.TOKEN, Account::passwordSet);
        s.route("POST", MAIN, "push/report_push_token", Auth.TOKEN, Account::reportPushToken);
        s.route("GET", MAIN, "person_widget/get_widget_mine_list", Auth.TOKEN, Account::myWidgets);
        s.route("GET", MAIN, "user/get_other_user_info/{user_id}/{other_user_id}", Auth.TOKEN, Account::otherUserInfo);
        s.route("GET", MAIN, "user/get_black_user_status/{user_id}/{view_user_id}", Auth.TOKEN, Account::blackStatus);
        s.route("GET", MAIN, "user/get_user_achieve", Auth.TOKEN, Account::achieve);
        s.route("POST", MAIN, "user/login_by_qr_code_v2", Auth.TOKEN, Account::loginByQrCode);
        s.route("GET", MAIN, "user/fetch_phone_area_list", Auth.TOKEN, Account::phoneAreas);
    }

    // ---- OAuth ----

    private static Object deviceInfo(Call c) throws ApiError {
        String deviceId = c.header("device_id");
        if (deviceId.isEmpty()) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "device_id missing");
        }
        JsonObject content = new JsonObject();
        content.addProperty("cid", c.store().cidFor(deviceId));
        content.addProperty("device_id", deviceId);
        return content;
    }

    /** user_id in a header, "" and "0" meaning nobody. */
    private static int headerUser(Call c) throws ApiError {
        String id = c.header("user_id");
        return id.isEmpty() ? 0 : BackendServer.toInt(id, "user_id");
    }

    /** A token for the session's user, or an anonymous one when no user is named. */
    private static Object applyToken(Call c) throws ApiError {
        String sessionId = c.header("session_id");
        int claimed = headerUser(c);
        Store.Session session = sessionId.isEmpty() ? null : c.store().liveSession(sessionId);
        if (claimed != 0 && (session == null || session.userId != claimed)) {
            throw new ApiError(BackendServer.SESSION_FAIL, "session invalid for user " + claimed);
        }
        Store.Token t = session == null ? c.store().issueToken(0, "") : c.store().issueToken(session.userId, session.id);
        JsonObject content = new JsonObject();
        content.addProperty("token", t.token);
        content.addProperty("verify_info", t.verifyInfo);
        content.addProperty("expire_time", t.expires);
        return content;
    }

    private static Object applySession(Call c) throws ApiError {
        String code = c.query("random_code");
        if (code.isEmpty()) {
            code = c.form().getOrDefault("random_code", "");
        }
        Store.Session s = c.store().openSession(code);
        int claimed = headerUser(c);
        if (claimed != 0 && claimed != s.userId) {
            c.store().deleteSession(s.id);
            throw new ApiError(BackendServer.SESSION_FAIL, "login code belongs to another user");
        }
        return session(s);
    }

    private static Object refreshSession(Call c) throws ApiError {
        Store.Session s = c.store().refreshSession(c.header("session_id"));
        if (s == null) {
            throw new ApiError(BackendServer.REFRESH_SESSION_ERROR, "session unknown or expired");
        }
        return session(s);
    }

    private static Object deleteSession(Call c) throws ApiError {
        Store.Session s = c.store().deleteSession(c.header("session_id"));
        if (s == null) {
            throw new ApiError(BackendServer.REFRESH_SESSION_ERROR, "session unknown");
        }
        JsonObject content = new JsonObject();
        content.addProperty("session_id", "");
        content.addProperty("user_id", s.userId);
        return content;
    }

    private static JsonObject session(Store.Session s) {
        JsonObject content = new JsonObject();
        content.addProperty("session_id", s.id);
        content.addProperty("user_id", s.userId);
        content.addProperty("expire_time", s.expires);
        return content;
    }

    private static Object mqttToken(Call c) throws ApiError {
        int claimed = headerUser(c);
        if (claimed != 0) {
            Store.Session s = c.store().liveSession(c.header("session_id"));
            if (s == null || s.userId != claimed) {
                throw new ApiError(BackendServer.SESSION_FAIL, "session invalid for user " + claimed);
            }
        }
        Map.Entry<String, Store.Grant> grant = c.store().issueMqttToken(claimed);
        JsonObject content = new JsonObject();
        content.addProperty("token", grant.getKey());
        content.addProperty("start_time", BackendServer.now());
        content.addProperty("end_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(grant.getValue().expires)));
        return content;
    }

    // ---- SMS code and logins ----

    /** Mainland numbers (no area code, or +86) have 11 digits starting with 1; others 5 to 15 digits. */
    private static void checkPhone(String phone, String areaCode) throws ApiError {
        if (phone == null || phone.isEmpty()) {
            throw new ApiError(BackendServer.PHONE_IS_NULL, "phone number missing");
        }
        boolean mainland = areaCode == null || areaCode.isEmpty() || areaCode.equals("+86") || areaCode.equals("86");
        if (mainland ? !phone.matches("1\\d{10}") : !phone.matches("\\d{5,15}")) {
            throw new ApiError(BackendServer.PHONE_LAWLESSNESS, "phone number not valid");
        }
    }

    private static Object sendCode(Call c) throws ApiError {
        Map<String, String> form = c.form();
        String phone = form.getOrDefault("phone", "");
        checkPhone(phone, form.get("area_code"));
        c.store().issueSms(phone);
        return "";
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static Object loginWithCode(Call c) throws ApiError {
        JsonObject body = c.json();
        String phone = text(body, "phone");
        String area = text(body, "area_code");
        checkPhone(phone, area);
        c.store().checkSms(phone, text(body, "code"));
        JsonObject user = c.store().userByPhone(phone);
        Settings.writtenOffGate(user);
        boolean first = user == null;
        if (first) {
            user = c.store().register(phone, area);
        }
        return login(c, user, first);
    }

    private static Object loginWithPassword(Call c) throws ApiError {
        JsonObject body = decrypted(c.json());
        String phone = text(body, "phone");
        checkPhone(phone, text(body, "area_code"));
        c.store().checkPassword(phone, text(body, "pwd"));
        Settings.writtenOffGate(c.store().userByPhone(phone));
        return login(c, c.store().userByPhone(phone), false);
    }

    /**
     * What a login answers: the user record plus the one-time code for session/apply_session;
     * old_vip_status is 0 only on the login that registered the user.
     */
    private static JsonObject login(Call c, JsonObject user, boolean first) {
        int id = user.get("id").getAsInt();
        Settings.loggedIn(c, user);
        JsonObject content = userInfo(c, user, true);
        content.addProperty("random_code", c.store().issueRandomCode(id));
        content.addProperty("end_date", user.get("vip_end").getAsString());
        content.addProperty("old_vip_status", first ? 0 : 1);
        content.addProperty("show_ad_status", overseas(user));
        return content;
    }

    /** A body the app sent as {"data": AES(Base64)} is decrypted; any other body is read as it is. */
    static JsonObject decrypted(JsonObject body) throws ApiError {
        if (body.size() != 1 || !body.has("data") || !body.get("data").isJsonPrimitive()) {
            return body;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key16(AES_KEY), "AES"), new IvParameterSpec(key16(AES_IV)));
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(body.get("data").getAsString()));
            JsonElement element = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8));
            return element.getAsJsonObject();
        } catch (Exception e) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "body could not be decrypted");
        }
    }

    static byte[] key16(String text) {
        byte[] raw = text.getBytes(StandardCharsets.UTF_8);
        byte[] key = new byte[16];
        System.arraycopy(raw, 0, key, 0, Math.min(16, raw.length));
        return key;
    }

    // ---- users ----

    private static Object ipStatus(Call c) {
        // Every caller of this stand-in is on this machine, so it is taken as domestic.
        JsonObject content = new JsonObject();
        content.addProperty("status", false);
        content.add("data", c.store().data.getAsJsonArray("areas").get(0));
        return content;
    }

    private static Object userInfo(Call c) throws ApiError {
        int uid = c.pathInt("user_id");
        boolean self = uid == c.userId();
        JsonObject user = c.store().user(uid);
        if (user == null) {
            throw new ApiError(self ? BackendServer.LOGIN_INFO_INVALID : BackendServer.SYSTEM_ERROR, "no user " + uid);
        }
        if (self && overseas(user)) {
            throw new ApiError(OVERSEAS_USER, "served abroad: see user/get_international_user");
        }
        return userInfo(c, user, self);
    }

    /**
     * The user info of a user served abroad, answered with the overseas code, with the
     * international membership (NEW_USER, VIP, PAST_DUE); anyone else's as user/v2 has it.
     */
    private static Object internationalUser(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        if (!overseas(user)) {
            return userInfo(c);
        }
        JsonObject o = userInfo(c, user, true);
        int vip = user.get("vip_state").getAsInt();
        o.addProperty("international_user_type", vip == 2 ? "VIP" : vip == 3 ? "PAST_DUE" : "NEW_USER");
        o.addProperty("international_user_start_date", Content.s(user, "vip_start"));
        o.addProperty("international_user_end_date", Content.s(user, "vip_end"));
        return new BackendServer.Reply(o).with("error_code", OVERSEAS_USER);
    }

    /** A user served abroad ("overseas" in data.json), who is shown ads. */
    static boolean overseas(JsonObject user) {
        return user.has("overseas") && user.get("overseas").getAsBoolean();
    }

    /**
     * Another user's UserInfo as the caller sees it, with the relation: follow_status 1 when the
     * caller follows them (else 0), enhanced_friend_status as in the follow lists (0 both, 1 caller, 3 they, 4 neither).
     */
    private static Object otherUserInfo(Call c) throws ApiError {
        JsonObject viewer = c.store().user(c.userId());
        JsonObject user = c.store().user(c.pathInt("other_user_id"));
        if (user == null) {
            throw new ApiError(BackendServer.SYSTEM_ERROR, "no user " + c.pathInt("other_user_id"));
        }
        JsonObject o = userInfo(c, user, user == viewer);
        boolean iFollow = Store.array(viewer, "follows").contains(user.get("id"));
        boolean followsMe = Store.array(user, "follows").contains(viewer.get("id"));
        o.addProperty("follow_status", iFollow ? 1 : 0);
        o.addProperty("enhanced_friend_status", user == viewer ? -1 : iFollow ? (followsMe ? 0 : 1) : (followsMe ? 3 : 4));
        return o;
    }

    /** Whether the caller has the viewed user in its private-message blacklist (the user's "blocked_users", kept by Notices). */
    private static Object blackStatus(Call c) throws ApiError {
        JsonObject viewer = c.store().user(c.userId());
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("msg", "成功!");
        o.addProperty("content", Store.array(viewer, "blocked_users").contains(new com.google.gson.JsonPrimitive(c.pathInt("view_user_id"))));
        return o;
    }

    /** How many medals a user holds (all_count) and the picture of the first of them (achieve_pic). */
    /**
     * Signs another device in by its QR code's key: a key the stand-in issued (seed qr_logins) and
     * nobody used yet is confirmed for the caller, who gets the device's access token and end date
     * (the caller's VIP end), encrypted as the app's Cryptography opens them; any other key is refused.
     */
    private static Object loginByQrCode(Call c) throws ApiError {
        int uid = c.userId();
        String key = c.form().getOrDefault("short_url_key", "");
        synchronized (c.store()) {
            for (JsonElement e : c.store().data.getAsJsonArray("qr_logins")) {
                JsonObject qr = e.getAsJsonObject();
                if (text(qr, "key").equals(key) && !qr.has("user_id")) {
                    qr.addProperty("user_id", uid);
                    JsonObject tv = new JsonObject();
                    tv.addProperty("tv_access_token", "tv-" + key + "-" + uid);
                    tv.addProperty("time_limit_end_date", c.store().user(uid).get("vip_end").getAsString());
                    try {
                        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key16("YOUR_AES_KEY_16B"), "AES"),
                                new IvParameterSpec(key16("YOUR_AES_IV_16BY")));
                        return Base64.getEncoder().encodeToString(cipher.doFinal(tv.toString().getBytes(StandardCharsets.UTF_8)));
                    } catch (Exception x) {
                        throw new ApiError(BackendServer.SYSTEM_ERROR, "encryption failed");
                    }
                }
            }
        }
        throw new ApiError("121001900005", "二维码已失效，请在设备上刷新后重新扫描");
    }

    /** The seed's phone areas, grouped under the first letter of their English names, A to Z. */
    private static Object phoneAreas(Call c) {
        java.util.TreeMap<String, JsonArray> groups = new java.util.TreeMap<>();
        for (JsonElement e : c.store().data.getAsJsonArray("areas")) {
            JsonObject area = e.getAsJsonObject();
            groups.computeIfAbsent(text(area, "country_name_en").substring(0, 1).toUpperCase(java.util.Locale.ROOT),
                    k -> new JsonArray()).add(area);
        }
        JsonArray out = new JsonArray();
        groups.forEach((letter, areas) -> {
            JsonObject group = new JsonObject();
            group.addProperty("key", letter);
            group.add("data", areas);
            out.add(group);
        });
        return out;
    }

    private static Object achieve(Call c) throws ApiError {
        c.userId();
        int uid = BackendServer.toInt(c.query("other_user_id"), "other_user_id");
        JsonObject u = c.store().user(uid);
        if (u == null) {
            throw new ApiError(BackendServer.SYSTEM_ERROR, "no user " + uid);
        }
        JsonArray held = Store.array(u, "medals");
        String pic = "";
        for (JsonElement e : c.store().data.getAsJsonArray("medal_categories")) {
            for (JsonElement m : Store.array(e.getAsJsonObject(), "medals")) {
                if (pic.isEmpty() && held.size() > 0 && held.get(0).equals(m.getAsJsonObject().get("key"))) {
                    pic = Content.url(c, m.getAsJsonObject().get("img").getAsString());
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("all_count", String.valueOf(held.size()));
        o.addProperty("achieve_pic", pic);
        return o;
    }

    /** The fields of the app's UserInfo, from the user's record; the phone only for the user himself. */
    static JsonObject userInfo(Call c, JsonObject u, boolean self) {
        int id = u.get("id").getAsInt();
        Store store = c.store();
        JsonObject o = new JsonObject();
        o.addProperty("user_id", id);
        o.addProperty("user_nickname", u.get("nickname").getAsString());
        String phone = u.get("phone").getAsString();
        o.addProperty("user_phone", self ? phone : "");
        o.addProperty("user_phone_screat", masked(phone));
        o.addProperty("user_photo", Content.url(c, u.get("photo").getAsString()));
        o.addProperty("user_gender", u.get("gender").getAsString());
        o.addProperty("user_date_of_birth", u.has("birthday") ? u.get("birthday").getAsString() : "");
        int vip = u.get("vip_state").getAsInt();
        o.addProperty("user_vip_state", vip);
        o.addProperty("user_type_int", u.get("user_type_int").getAsInt());
        o.addProperty("user_vip_type", u.get("vip_type").getAsString());
        o.addProperty("user_vip_start_date", u.get("vip_start").getAsString());
        o.addProperty("user_vip_end_date", u.get("vip_end").getAsString());
        o.addProperty("user_vip_start_date_desc", u.get("vip_start").getAsString());
        o.addProperty("user_vip_end_date_desc", u.get("vip_end").getAsString());
        o.addProperty("vip_duration_desc", left(u.get("vip_end").getAsString()));
        o.addProperty("phone_area_type", u.get("area_type").getAsInt());
        o.addProperty("user_seed_int", u.get("seeds").getAsInt());
        o.addProperty("user_now_level", u.get("level").getAsInt());
        o.addProperty("integral_url", store.data.get("integral_url").getAsString());
        for (JsonElement e : Store.array(u, "widgets")) {
            JsonObject worn = e.getAsJsonObject();
            for (JsonElement k : store.data.getAsJsonArray("widgets")) {
                if (worn.get("wearing").getAsBoolean() && text(k.getAsJsonObject(), "id").equals(text(worn, "id"))) {
                    o.addProperty("widgetId", text(worn, "id"));
                    o.addProperty("widgetUrl", Content.url(c, text(k.getAsJsonObject(), "img")));
                }
            }
        }
        o.addProperty("user_level_str", "LV" + u.get("level").getAsInt());
        int follows = Store.array(u, "follows").size();
        int fans = 0;
        for (JsonObject other : store.users()) {
            if (Store.array(other, "follows").contains(u.get("id"))) {
                fans++;
            }
        }
        int reviews = 0;
        for (JsonElement r : store.data.getAsJsonArray("reviews")) {
            if (r.getAsJsonObject().get("user_id").getAsInt() == id) {
                reviews++;
            }
        }
        o.addProperty("user_follow_count_str", String.valueOf(follows));
        o.addProperty("user_fun_count_str", String.valueOf(fans));
        o.addProperty("user_comment_count_str", String.valueOf(reviews));
        o.addProperty("user_movie_total_str", String.valueOf(Store.array(u, "history").size()));
        o.add("user_movie_chart_list", watchChart(u));
        o.addProperty("show_ad_status", overseas(u));
        o.addProperty("playback_speed_status", vip == 2);
        // The deluxe (HDR) membership's state as the record holds it; none opened is 0.
        o.addProperty("user_deluxe_state", u.has("deluxe_state") ? u.get("deluxe_state").getAsInt() : 0);
        o.addProperty("status", 1);
        return o;
    }

    /** The time left until the membership's end (a date), in years, months and days; "" once ended or without one. */
    private static String left(String end) {
        if (end.isEmpty()) {
            return "";
        }
        Period p = Period.between(LocalDate.parse(BackendServer.now().substring(0, 10)), LocalDate.parse(end));
        if (p.isNegative() || p.isZero()) {
            return "";
        }
        return "剩余" + (p.getYears() > 0 ? p.getYears() + "年" : "") + (p.getMonths() > 0 ? p.getMonths() + "个月" : "")
                + (p.getDays() > 0 ? p.getDays() + "天" : "");
    }

    /** Minutes the user watched on each of the last seven days (by their play records), the oldest first. */
    private static JsonArray watchChart(JsonObject u) {
        JsonArray chart = new JsonArray();
        LocalDate today = LocalDate.parse(BackendServer.now().substring(0, 10));
        for (int back = 6; back >= 0; back--) {
            String day = today.minusDays(back).toString();
            long millis = 0;
            for (JsonElement h : Store.array(u, "history")) {
                JsonObject record = h.getAsJsonObject();
                if (record.get("play_time").getAsString().startsWith(day)) {
                    millis += record.get("play_length").getAsLong();
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("searchDate", day.substring(5));
            o.addProperty("movieDayTime", String.valueOf(millis / 60_000));
            chart.add(o);
        }
        return chart;
    }

    /**
     * The users a user follows (follows) or who follow them (fans), each with its relation to the
     * caller: 0 both follow, 1 the caller follows, 3 it follows the caller, 4 neither, -1 the
     * caller. A user's own lists page from 1, another's from 0, as the app asks for them.
     */
    private static Object relations(Call c, boolean follows) throws ApiError {
        JsonObject viewer = c.store().user(c.userId());
        int uid = c.pathInt("user_id");
        JsonObject target = c.store().user(uid);
        if (target == null) {
            throw new ApiError(BackendServer.SYSTEM_ERROR, "no user " + uid);
        }
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject u : c.store().users()) {
            boolean listed = follows ? Store.array(target, "follows").contains(u.get("id"))
                    : Store.array(u, "follows").contains(target.get("id"));
            if (listed) {
                boolean iFollow = Store.array(viewer, "follows").contains(u.get("id"));
                boolean followsMe = Store.array(u, "follows").contains(viewer.get("id"));
                JsonObject row = new JsonObject();
                row.addProperty("user_id", u.get("id").getAsInt());
                row.addProperty("user_nickname", u.get("nickname").getAsString());
                row.addProperty("user_photo", Content.url(c, u.get("photo").getAsString()));
                row.addProperty("user_gender", u.get("gender").getAsString());
                row.addProperty("status", 1);
                row.addProperty("enhanced_friend_status", u == viewer ? -1 : iFollow ? (followsMe ? 0 : 1) : (followsMe ? 3 : 4));
                users.add(row);
            }
        }
        int page = c.pathInt("page_number");
        return Content.page(users, uid == c.userId() ? Math.max(0, page - 1) : page, c.pathInt("page_count"));
    }

    /**
     * A user's level and what each higher level of the seed's "levels" asks for: login days
     * (the user's login_days) and hours watched (the user's play records).
     */
    private static Object level(Call c) throws ApiError {
        c.userId();
        JsonObject u = c.store().user(c.pathInt("user_id"));
        if (u == null) {
            throw new ApiError(BackendServer.SYSTEM_ERROR, "no user " + c.pathInt("user_id"));
        }
        int now = u.get("level").getAsInt();
        int days = u.has("login_days") ? u.get("login_days").getAsInt() : 0;
        long millis = 0;
        for (JsonElement h : Store.array(u, "history")) {
            millis += h.getAsJsonObject().get("play_length").getAsLong();
        }
        int hours = (int) (millis / 3_600_000);
        JsonArray levels = c.store().data.getAsJsonArray("levels");
        JsonArray next = new JsonArray();
        double progress = now;
        for (JsonElement e : levels) {
            JsonObject l = e.getAsJsonObject();
            int level = l.get("level").getAsInt();
            if (level <= now) {
                continue;
            }
            int needDays = l.get("login_days").getAsInt();
            int needHours = l.get("watch_hours").getAsInt();
            float dayShare = Math.min(1f, days / (float) needDays);
            float hourShare = Math.min(1f, hours / (float) needHours);
            JsonObject o = new JsonObject();
            o.addProperty("level", level);
            o.addProperty("nowLevel", "LV" + level);
            o.addProperty("levelName", l.get("name").getAsString());
            o.addProperty("countLoginday", needDays);
            o.addProperty("loginDays", Math.max(0, needDays - days));
            o.addProperty("loginDaysProportion", dayShare);
            o.addProperty("watchHours", Math.max(0, needHours - hours));
            o.addProperty("movieTime", hours);
            o.addProperty("watchHoursProportion", hourShare);
            o.addProperty("levelProportion", (dayShare + hourShare) / 2);
            if (level == now + 1) {
                progress = now + (dayShare + hourShare) / 2;
            }
            next.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("user_photo", Content.url(c, u.get("photo").getAsString()));
        o.addProperty("user_now_level_str", String.valueOf(now));
        o.addProperty("total_level_str", String.valueOf(levels.size()));
        o.addProperty("user_level_str", "LV" + now);
        o.addProperty("user_level_progress_str", progress);
        o.addProperty("user_seed_int", u.get("seeds").getAsInt());
        o.add("user_all_next_level", next);
        return o;
    }

    /** The seed's medal categories, each medal marked as held when it is in the user's "medals". */
    private static Object medals(Call c) throws ApiError {
        c.userId();
        JsonObject u = c.store().user(c.pathInt("user_id"));
        if (u == null) {
            throw new ApiError(BackendServer.SYSTEM_ERROR, "no user " + c.pathInt("user_id"));
        }
        JsonArray held = Store.array(u, "medals");
        JsonArray categories = new JsonArray();
        int total = 0;
        for (JsonElement e : c.store().data.getAsJsonArray("medal_categories")) {
            JsonObject cat = e.getAsJsonObject();
            JsonArray list = new JsonArray();
            int count = 0;
            for (JsonElement me : Store.array(cat, "medals")) {
                JsonObject m = me.getAsJsonObject();
                boolean has = held.contains(m.get("key"));
                count += has ? 1 : 0;
                JsonObject o = new JsonObject();
                o.addProperty("collectionKey", m.get("key").getAsString());
                o.addProperty("hasCount", has ? "1" : "0");
                o.addProperty("honorConditions", has ? "已解锁" : m.get("conditions").getAsString());
                o.addProperty("honorImg", Content.url(c, m.get("img").getAsString()));
                o.addProperty("honorMatch", m.get("conditions").getAsString());
                o.addProperty("honorName", m.get("name").getAsString());
                o.addProperty("honorType", cat.get("type").getAsString());
                o.addProperty("honorUri", m.get("uri").getAsString());
                o.addProperty("get", has);
                list.add(o);
            }
            total += count;
            JsonObject o = new JsonObject();
            o.addProperty("medalCatgName", cat.get("name").getAsString());
            o.addProperty("medalCatgPic", Content.url(c, cat.get("pic").getAsString()));
            o.addProperty("medalCatgType", cat.get("type").getAsString());
            o.addProperty("movieHonorsCount", String.valueOf(count));
            o.addProperty("movieHonorsTotal", String.valueOf(list.size()));
            o.add("medalList", list);
            categories.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("honorsCount", String.valueOf(total));
        o.add("medalCatgEntityList", categories);
        return o;
    }

    /** The lab's experiments: play speed, unlocked for the caller while a VIP (as the profile's playback_speed_status). */
    private static Object labInfo(Call c) throws ApiError {
        boolean unlocked = c.store().user(c.userId()).get("vip_state").getAsInt() == 2;
        JsonObject o = new JsonObject();
        o.addProperty("lab_type", "play_speed");
        o.addProperty("goods_key", "play_speed");
        o.addProperty("name", "倍速播放");
        o.addProperty("lock_status", unlocked);
        o.addProperty("lock_status_desc", unlocked ? "已解锁" : "未解锁");
        JsonArray list = new JsonArray();
        list.add(o);
        return list;
    }

    private static Object cdnStatus(Call c) throws ApiError {
        int uid = c.ownUserId("user_id");
        return String.valueOf(c.store().user(uid).get("p2p_status").getAsInt());
    }

    // ---- wallet, real name, push ----

    /** "1" when the user holds a wallet (a hall owner's account), else "0". */
    private static Object showWallet(Call c) throws ApiError {
        JsonObject user = c.store().user(c.ownUserId("user_id"));
        return user.has("wallet") ? "1" : "0";
    }

    /** The user's wallet: what came in and went out (yuan), the balance, the binding and real name. */
    private static Object walletInfo(Call c) throws ApiError {
        int uid = c.ownUserId("user_id");
        JsonObject user = c.store().user(uid);
        if (!user.has("wallet")) {
            throw new ApiError(BackendServer.SYSTEM_ERROR, "user " + uid + " has no wallet");
        }
        JsonObject w = user.getAsJsonObject("wallet");
        int in = w.get("in").getAsInt();
        int out = w.get("out").getAsInt();
        String idCard = text(user, "id_card");
        JsonObject content = new JsonObject();
        content.addProperty("user_id", String.valueOf(uid));
        content.addProperty("amount", (double) (in - out));
        content.addProperty("user_in_amount", in);
        content.addProperty("user_out_amount", out);
        content.addProperty("bind_type", text(w, "bind_type"));
        content.addProperty("bind_uid", text(w, "bind_uid"));
        content.addProperty("user_real_name", text(user, "real_name"));
        content.addProperty("user_id_card", idCard.length() > 8 ? idCard.substring(0, 4) + "**********" + idCard.substring(idCard.length() - 4) : idCard);
        return content;
    }

    /**
     * Records the caller's real name and resident ID number (18 characters whose last is the
     * ISO 7064 MOD 11-2 check character); the reply carries status beside the envelope.
     */
    private static Object submitRealName(Call c) throws ApiError {
        int uid = c.userId();
        Map<String, String> form = c.form();
        String name = form.getOrDefault("user_name", "").trim();
        String number = form.getOrDefault("user_number", "").trim().toUpperCase(java.util.Locale.ROOT);
        if (name.length() < 2 || !validIdNumber(number)) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "name or ID number not valid");
        }
        c.store().setRealName(uid, name, number);
        // the app's converter reads RealNameStatusEntity from content
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        return o;
    }

    /**
     * Keeps the signed-in user's feedback (star rating, tags and Base64 remark) on the user's
     * record. The path names the user's phone as the app holds it: masked (user_phone_screat).
     */
    private static Object addFeedback(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        String phone = user.get("phone").getAsString();
        if (!phone.equals(c.path.get("phone")) && !masked(phone).equals(c.path.get("phone"))) {
            throw new ApiError(BackendServer.SESSION_FAIL, "session does not belong to phone " + c.path.get("phone"));
        }
        JsonObject body = c.json();
        JsonObject entry = new JsonObject();
        entry.addProperty("satisfaction", body.has("satisfaction") ? body.get("satisfaction").getAsInt() : 0);
        entry.addProperty("content", body.has("content") ? body.get("content").getAsString() : "");
        entry.addProperty("time", System.currentTimeMillis());
        synchronized (c.store()) {
            if (!user.has("feedback")) {
                user.add("feedback", new com.google.gson.JsonArray());
            }
            user.getAsJsonArray("feedback").add(entry);
        }
        return null;
    }

    /** Whether the signed-in user (the user_id asked about) has a login password. */
    private static Object passwordSet(Call c) throws ApiError {
        int uid = c.userId();
        if (BackendServer.toIntOr(c.query("user_id"), 0) != uid) {
            throw new ApiError(BackendServer.SESSION_FAIL, "session does not belong to user " + c.query("user_id"));
        }
        JsonObject user = c.store().user(uid);
        return user.has("password") && !user.get("password").getAsString().isEmpty();
    }

    /** The phone as shown to others: the middle four digits starred. */
    static String masked(String phone) {
        return phone.length() > 7 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    static boolean validIdNumber(String number) {
        if (!number.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int k = 0; k < 17; k++) {
            sum += (number.charAt(k) - '0') * weights[k];
        }
        return "10X98765432".charAt(sum % 11) == number.charAt(17);
    }

    /** Keeps the push token of the caller (user 0 before a login) for the push type. */
    private static Object reportPushToken(Call c) throws ApiError {
        String type = c.query("push_type");
        String token = c.query("push_token");
        if (type.isEmpty() || token.isEmpty()) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "push_type or push_token missing");
        }
        c.store().putPushToken(c.token.userId, type, token);
        return true;
    }

    // ---- widgets ----

    /**
     * The widgets (avatar decorations) the user owns, the worn one first. Each one's effective
     * type follows from its validity window and the clock: forever without an end, coming before
     * its start, over after its end, limit in between.
     */
    static Object myWidgets(Call c) throws ApiError {
        int uid = c.userId();
        if (BackendServer.toIntOr(c.query("user_id"), uid) != uid) {
            throw new ApiError(BackendServer.SESSION_FAIL, "session does not belong to user " + c.query("user_id"));
        }
        JsonObject user = c.store().user(uid);
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : Store.array(user, "widgets")) {
            JsonObject owned = e.getAsJsonObject();
            JsonObject w = null;
            for (JsonElement k : c.store().data.getAsJsonArray("widgets")) {
                if (text(k.getAsJsonObject(), "id").equals(text(owned, "id"))) {
                    w = k.getAsJsonObject();
                }
            }
            if (w == null) {
                continue;
            }
            String start = text(owned, "start");
            String end = text(owned, "end");
            long startMs;
            long endMs;
            try {
                startMs = start.isEmpty() ? 0 : format.parse(start).getTime();
                endMs = end.isEmpty() ? 0 : format.parse(end).getTime();
            } catch (java.text.ParseException ex) {
                throw new ApiError(BackendServer.SYSTEM_ERROR, "bad validity of widget " + text(w, "id"));
            }
            String type = end.isEmpty() ? "forever" : startMs > now ? "coming" : endMs < now ? "over" : "limit";
            JsonObject o = new JsonObject();
            o.addProperty("widget_id", text(w, "id"));
            o.addProperty("widget_name", text(w, "name"));
            o.addProperty("widget_url", Content.url(c, text(w, "img")));
            o.addProperty("widget_wearing", owned.has("wearing") && owned.get("wearing").getAsBoolean() ? 1 : 0);
            o.addProperty("widget_new", owned.has("new") && owned.get("new").getAsBoolean() ? 1 : 0);
            o.addProperty("effective_type", type);
            o.addProperty("effective_time_start", start);
            o.addProperty("effective_time_end", end);
            o.addProperty("effective_time_million_start", start.isEmpty() ? "" : String.valueOf(startMs));
            o.addProperty("effective_time_million_end", end.isEmpty() ? "" : String.valueOf(endMs));
            items.add(o);
        }
        items.sort(java.util.Comparator.comparingInt((JsonObject o) -> o.get("widget_wearing").getAsInt()).reversed());
        return items;
    }
}
