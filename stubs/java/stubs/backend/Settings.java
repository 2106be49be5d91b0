/*
 * Stand-in for the settings and account-security paths of the app's main API: the devices a user
 * has signed in on (kept on the user's record from the device_id header of each login) and their
 * removal, the account's device limit (config limit_device), deactivated accounts, setting the
 * login password with an SMS code, what others see on the user's homepage, the teenager-mode
 * password, the privacy switches, customer service's contact, the sign-in background, the launcher icons
 * (seed app_icons; the app knows an icon by the lowercase MD5 of its name, and a VIP icon needs vip_state 2)
 * and the web pages (h5/) the settings open.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Map;

import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Auth;
import stubs.backend.BackendServer.Call;

import static stubs.backend.BackendServer.MAIN;
import static stubs.backend.BackendServer.ROOT;
import static stubs.backend.Content.s;

final class Settings {

    /** What the server answers to a user past the device limit (the app opens the device removal page). */
    static final String DEVICE_LIMIT = "131501900009";
    /** What a login to a deactivated account is answered (the app opens the deactivated-account page). */
    static final String WRITTEN_OFF = "121401900010";
    /** A wrong SMS code when the password is set. */
    static final String SMS_CODE_ENTER_ERROR = "343110000000";

    private Settings() {
    }

    static void register(BackendServer s) {
        s.route("GET", MAIN, "user/get_all_equipments/{user_id}/{current_page}/{page_size}", Auth.TOKEN, Settings::devices);
        s.route("POST", MAIN, "user/del_equipments", Auth.TOKEN, Settings::removeDevices);
        s.route("POST", MAIN, "user/send_sms_code_by_user_id", Auth.TOKEN, Settings::sendCodeToUser);
        s.route("POST", MAIN, "user/user_update_pwd_by_code_v2", Auth.TOKEN, Settings::setPasswordByCode);
        s.route("GET", MAIN, "conf/get_models", Auth.TOKEN, c -> c.store().data.getAsJsonArray("teen_models"));
        s.route("GET", MAIN, "user/get_password_status", Auth.TOKEN, Settings::teenPasswordStatus);
        s.route("POST", MAIN, "user/add_password", Auth.TOKEN, Settings::addTeenPassword);
        s.route("POST", MAIN, "user/verify_password", Auth.TOKEN, Settings::verifyTeenPassword);
        s.route("POST", MAIN, "user/update_password", Auth.TOKEN, Settings::updateTeenPassword);
        s.route("GET", MAIN, "user/get_user_setting/{user_id}", Auth.TOKEN, Settings::homepageSettings);
        s.route("POST", MAIN, "user/add_or_remove_user_setting", Auth.TOKEN, Settings::changeHomepageSetting);
        // the web pages the answers above name (h5/...): a page with its title
        s.route("GET", ROOT, "h5/{name}", Auth.NONE, Settings::page);
        s.route("GET", MAIN, "customer/get_customer_info", Auth.TOKEN, c -> c.store().data.getAsJsonObject("customer_service"));
        s.route("GET", MAIN, "user/get_privacy_switch_list", Auth.TOKEN, Settings::privacySwitches);
        s.route("POST", MAIN, "user/post_rules_switch_status_to_service", Auth.TOKEN, Settings::setPrivacySwitch);
        // the app's converter reads LoginBgResult (no content field of its own) from content, and
        // its observer then reads error_code there
        s.route("GET", MAIN, "icon/get_all_app_icon", Auth.TOKEN, c -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : c.store().data.getAsJsonArray("app_icons")) {
                rows.add(appIcon(c, e.getAsJsonObject()));
            }
            return rows;
        });
        s.route("POST", MAIN, "icon/use_icon", Auth.TOKEN, Settings::useIcon);
        s.route("GET", MAIN, "icon/get_user_cur_app_icon", Auth.TOKEN, c -> appIcon(c, seedIcon(c, currentIcon(c))));
        s.route("GET", MAIN, "conf/get_background_info", Auth.TOKEN, c -> {
            JsonObject o = new JsonObject();
            o.addProperty("error_code", BackendServer.OK);
            o.addProperty("login_background_image_url", Content.url(c, c.store().data.get("login_background").getAsString()));
            return o;
        });
    }

    /** A plain HTML page titled from the seed's h5_titles (the file name when it has none). */
    private static Object page(Call c) {
        String name = c.path.get("name");
        String title = s(c.store().data.getAsJsonObject("h5_titles"), name);
        title = (title.isEmpty() ? name : title).replace("&", "&amp;").replace("<", "&lt;");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1></body></html>";
        return new BackendServer.Raw("text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---- launcher icons ----

    /** The key the app knows an icon by: the lowercase MD5 hex of its name. */
    static String iconId(String name) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(name.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The seed icon with this key, or null. */
    private static JsonObject seedIcon(Call c, String iconId) {
        for (JsonElement e : c.store().data.getAsJsonArray("app_icons")) {
            if (iconId(s(e.getAsJsonObject(), "name")).equals(iconId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The caller's chosen icon, else the default one (type 0). */
    private static String currentIcon(Call c) throws ApiError {
        String chosen = s(c.store().user(c.userId()), "app_icon");
        if (!chosen.isEmpty()) {
            return chosen;
        }
        for (JsonElement e : c.store().data.getAsJsonArray("app_icons")) {
            if (s(e.getAsJsonObject(), "type").equals("0")) {
                return iconId(s(e.getAsJsonObject(), "name"));
            }
        }
        return "";
    }

    /** use_status 1: the caller may use it; 2: a VIP icon for a caller who is not VIP (the app opens the pay page). */
    private static JsonObject appIcon(Call c, JsonObject seed) throws ApiError {
        boolean usable = !seed.get("vip").getAsBoolean() || c.store().user(c.userId()).get("vip_state").getAsInt() == 2;
        JsonObject o = new JsonObject();
        o.addProperty("icon_id", iconId(s(seed, "name")));
        o.addProperty("icon_name", s(seed, "icon_name"));
        o.addProperty("icon_url", Content.url(c, s(seed, "image")));
        o.addProperty("sub_icon_url", seed.get("vip").getAsBoolean() ? Content.url(c, "svip.png") : "");
        o.addProperty("type", s(seed, "type"));
        o.addProperty("use_status", usable ? "1" : "2");
        o.addProperty("unlock_condition", usable);
        o.addProperty("button_title", usable ? "立即使用" : "开通会员使用");
        return o;
    }

    private static Object useIcon(Call c) throws ApiError {
        String iconId = c.query("icon_id");
        JsonObject seed = seedIcon(c, iconId);
        if (seed == null) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "unknown icon " + iconId);
        }
        JsonObject icon = appIcon(c, seed);
        if (!icon.get("unlock_condition").getAsBoolean()) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "a VIP icon for a user who is not VIP");
        }
        synchronized (c.store()) {
            c.store().user(c.userId()).addProperty("app_icon", iconId);
        }
        return icon;
    }

    // ---- devices ----

    /** A login from the caller's device: the device joins the user's devices, or its last login moves on. */
    static void loggedIn(Call c, JsonObject user) {
        String id = c.header("device_id");
        if (id.isEmpty()) {
            return;
        }
        synchronized (c.store()) {
            JsonObject device = null;
            for (JsonElement e : Store.array(user, "devices")) {
                if (s(e.getAsJsonObject(), "device_id").equals(id)) {
                    device = e.getAsJsonObject();
                }
            }
            if (device == null) {
                if (!user.has("devices")) {
                    user.add("devices", new JsonArray());
                }
                device = new JsonObject();
                device.addProperty("device_id", id);
                device.addProperty("device_type", "PHONE");
                // the app sends the phone's name URL-encoded (UTF-8)
                String info = c.header("device_info").isEmpty() ? c.header("device_type") : c.header("device_info");
                device.addProperty("device_info", URLDecoder.decode(info, StandardCharsets.UTF_8));
                user.getAsJsonArray("devices").add(device);
            }
            device.addProperty("last_login", BackendServer.now());
        }
    }

    private static int limit(Call c) {
        return c.store().data.getAsJsonObject("config").get("limit_device").getAsInt();
    }

    /** Refuses a login to an account its owner has deactivated (written off). */
    static void writtenOffGate(JsonObject user) throws ApiError {
        if (user != null && user.has("written_off") && user.get("written_off").getAsBoolean()) {
            throw new ApiError(WRITTEN_OFF, "account deactivated");
        }
    }

    /** Refuses the caller while the user is signed in on more devices than the account allows. */
    static void deviceGate(Call c) throws ApiError {
        if (c.token != null && c.token.userId != 0
                && Store.array(c.store().user(c.token.userId), "devices").size() > limit(c)) {
            throw new ApiError(DEVICE_LIMIT, "signed in on more devices than the account allows");
        }
    }

    /** The user's devices, a page at a time, the caller's own marked current (1). */
    private static Object devices(Call c) throws ApiError {
        int uid = c.ownUserId("user_id");
        int page = c.pathInt("current_page");
        int size = Math.max(1, c.pathInt("page_size"));
        JsonArray all = Store.array(c.store().user(uid), "devices");
        JsonArray rows = new JsonArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int k = page * size; k < Math.min(all.size(), (page + 1) * size); k++) {
            JsonObject d = all.get(k).getAsJsonObject();
            boolean current = s(d, "device_id").equals(c.header("device_id"));
            JsonObject o = new JsonObject();
            o.addProperty("device_id", s(d, "device_id"));
            o.addProperty("device_info", s(d, "device_info"));
            o.addProperty("device_type", s(d, "device_type"));
            o.addProperty("is_current_device", current ? 1 : 0);
            o.addProperty("is_current_device_desc", current ? "本机" : "");
            try {
                o.addProperty("last_login_time", format.parse(s(d, "last_login")).getTime());
            } catch (ParseException e) {
                throw new ApiError(BackendServer.SYSTEM_ERROR, "bad last_login of device " + s(d, "device_id"));
            }
            o.addProperty("last_login_time_desc", s(d, "last_login"));
            o.addProperty("login_device_limit", limit(c));
            o.addProperty("user_id", String.valueOf(uid));
            o.addProperty("icon", "");
            rows.add(o);
        }
        JsonObject extended = new JsonObject();
        extended.addProperty("page_number", page);
        extended.addProperty("page_size", size);
        extended.addProperty("total_page", (all.size() + size - 1) / size);
        extended.addProperty("total_size", all.size());
        extended.addProperty("first_page", page == 0);
        extended.addProperty("last_page", (page + 1) * size >= all.size());
        return new BackendServer.Reply(rows).with("extended_content", extended);
    }

    /** Signs the user out of the listed devices (del_type 0) or of every device but the caller's (1). */
    private static Object removeDevices(Call c) throws ApiError {
        int uid = c.userId();
        JsonObject body = Account.decrypted(c.json());
        int type = body.has("del_type") ? body.get("del_type").getAsInt() : 0;
        JsonArray listed = body.has("device_id_list") ? body.getAsJsonArray("device_id_list") : new JsonArray();
        boolean removed = false;
        synchronized (c.store()) {
            Iterator<JsonElement> it = Store.array(c.store().user(uid), "devices").iterator();
            while (it.hasNext()) {
                String id = s(it.next().getAsJsonObject(), "device_id");
                boolean named = type == 1 ? !id.equals(c.header("device_id")) : listed.contains(new com.google.gson.JsonPrimitive(id));
                if (named) {
                    it.remove();
                    removed = true;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("del_result", removed);
        return o;
    }

    // ---- what others see on my homepage ----

    /** The homepage lists others may see: 1 shown (the default), 2 hidden. */
    private static final String[] HOMEPAGE_LISTS = {"collection", "history", "like", "like_commentary"};

    /** The privacy switches (seed privacy_switches), each on unless the user turned it off. */
    private static Object privacySwitches(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        JsonObject saved = user.has("privacy_switches") ? user.getAsJsonObject("privacy_switches") : new JsonObject();
        JsonArray rows = new JsonArray();
        for (JsonElement e : c.store().data.getAsJsonArray("privacy_switches")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            String type = s(row, "secret_type");
            row.addProperty("open_status", !saved.has(type) || saved.get(type).getAsBoolean());
            rows.add(row);
        }
        return rows;
    }

    private static Object setPrivacySwitch(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        String type = c.query("rules_name");
        boolean known = false;
        for (JsonElement e : c.store().data.getAsJsonArray("privacy_switches")) {
            known |= s(e.getAsJsonObject(), "secret_type").equals(type);
        }
        if (!known) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "unknown privacy switch " + type);
        }
        synchronized (c.store()) {
            if (!user.has("privacy_switches")) {
                user.add("privacy_switches", new JsonObject());
            }
            user.getAsJsonObject("privacy_switches").addProperty(type, Boolean.parseBoolean(c.query("is_open_rules")));
        }
        return null;
    }

    private static Object homepageSettings(Call c) throws ApiError {
        JsonObject user = c.store().user(c.ownUserId("user_id"));
        JsonObject o = new JsonObject();
        for (String list : HOMEPAGE_LISTS) {
            JsonObject saved = user.has("homepage_settings") ? user.getAsJsonObject("homepage_settings") : new JsonObject();
            o.addProperty(list + "_status", saved.has(list) ? saved.get(list).getAsInt() : 1);
        }
        return o;
    }

    private static Object changeHomepageSetting(Call c) throws ApiError {
        Map<String, String> form = c.form();
        JsonObject user = caller(c, form);
        String list = form.getOrDefault("setting_type", "");
        int value = BackendServer.toIntOr(form.get("type_value"), 0);
        if (!java.util.List.of(HOMEPAGE_LISTS).contains(list) || (value != 1 && value != 2)) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "unknown setting " + list + "=" + form.get("type_value"));
        }
        synchronized (c.store()) {
            if (!user.has("homepage_settings")) {
                user.add("homepage_settings", new JsonObject());
            }
            user.getAsJsonObject("homepage_settings").addProperty(list, value);
        }
        return null;
    }

    // ---- login password ----

    /** Sends an SMS code to the signed-in user's own phone. */
    private static Object sendCodeToUser(Call c) throws ApiError {
        int uid = c.userId();
        if (BackendServer.toIntOr(c.query("user_id"), 0) != uid) {
            throw new ApiError(BackendServer.SESSION_FAIL, "session does not belong to user " + c.query("user_id"));
        }
        c.store().issueSms(c.store().user(uid).get("phone").getAsString());
        return "";
    }

    /** Sets the login password (8 to 18 characters, not all digits or all letters) once the SMS code matches. */
    private static Object setPasswordByCode(Call c) throws ApiError {
        int uid = c.userId();
        JsonObject body = Account.decrypted(c.json());
        JsonObject user = c.store().user(uid);
        String pwd = s(body, "pwd");
        if (pwd.length() < 8 || pwd.length() > 18 || pwd.matches("\\d+") || pwd.matches("[a-zA-Z]+")) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "password not valid");
        }
        try {
            c.store().checkSms(user.get("phone").getAsString(), s(body, "code"));
        } catch (ApiError e) {
            throw new ApiError(SMS_CODE_ENTER_ERROR, e.getMessage());
        }
        synchronized (c.store()) {
            user.addProperty("password", pwd);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        return o;
    }

    // ---- teenager mode ----

    private static JsonObject caller(Call c, Map<String, String> params) throws ApiError {
        int uid = c.userId();
        if (params.containsKey("user_id") && BackendServer.toIntOr(params.get("user_id"), 0) != uid) {
            throw new ApiError(BackendServer.SESSION_FAIL, "session does not belong to user " + params.get("user_id"));
        }
        return c.store().user(uid);
    }

    private static JsonObject status(boolean value, String key) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    /** Whether the user has set a teenager-mode password. */
    private static Object teenPasswordStatus(Call c) throws ApiError {
        return status(!s(caller(c, c.query), "teen_password").isEmpty(), "teen_mode_status");
    }

    private static String fourDigits(Map<String, String> form, String key) throws ApiError {
        String pwd = form.getOrDefault(key, "");
        if (!pwd.matches("\\d{4}")) {
            throw new ApiError(BackendServer.VERIFY_FAIL, key + " must be four digits");
        }
        return pwd;
    }

    private static Object addTeenPassword(Call c) throws ApiError {
        Map<String, String> form = c.form();
        JsonObject user = caller(c, form);
        String pwd = fourDigits(form, "password");
        synchronized (c.store()) {
            user.addProperty("teen_password", pwd);
        }
        return status(true, "status");
    }

    private static Object verifyTeenPassword(Call c) throws ApiError {
        Map<String, String> form = c.form();
        JsonObject user = caller(c, form);
        return status(!s(user, "teen_password").isEmpty() && s(user, "teen_password").equals(form.get("password")), "status");
    }

    private static Object updateTeenPassword(Call c) throws ApiError {
        Map<String, String> form = c.form();
        JsonObject user = caller(c, form);
        if (s(user, "teen_password").isEmpty() || !s(user, "teen_password").equals(form.get("old_password"))) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "原密码错误");
        }
        String pwd = fourDigits(form, "password");
        synchronized (c.store()) {
            user.addProperty("teen_password", pwd);
        }
        return status(true, "status");
    }
}
