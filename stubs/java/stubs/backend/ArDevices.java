/*
 * Stand-in for the main API's AR headset paths (ar_device/*): the headsets bound to a user
 * ("ar_devices" of backend/data.json), one headset's state as it last reported it, verifying and
 * binding a headset, unbinding it, its lock password and lock (a wrong password unlocks nothing
 * and is counted), the commands the app sends to it through the server (rename, clear cache,
 * factory reset, home layout; published to the headset on MQTT topic ar_device/<device_id>), and
 * the movies downloaded or downloading on it.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Auth;
import stubs.backend.BackendServer.Call;

import static stubs.backend.BackendServer.MAIN;
import static stubs.backend.Content.i;
import static stubs.backend.Content.s;

final class ArDevices {
    static final String NO_DEVICE = "64001";
    static final String BOUND_ELSEWHERE = "64002";
    static final int UNLOCK_TRIES = 5;

    private ArDevices() {
    }

    static void register(BackendServer s) {
        s.route("GET", MAIN, "ar_device/ar_list_user_ar_device", Auth.TOKEN, ArDevices::list);
        s.route("GET", MAIN, "ar_device/ar_device_detail", Auth.TOKEN, ArDevices::detail);
        s.route("POST", MAIN, "ar_device/ar_device_verify", Auth.TOKEN, ArDevices::verify);
        s.route("POST", MAIN, "ar_device/ar_add_user_device", Auth.TOKEN, ArDevices::bind);
        s.route("POST", MAIN, "ar_device/ar_activate", Auth.NONE, ArDevices::activate);
        s.route("POST", MAIN, "ar_device/ar_unbind", Auth.TOKEN, ArDevices::unbind);
        s.route("GET", MAIN, "ar_device/ar_lock_status", Auth.TOKEN, ArDevices::lockStatus);
        s.route("POST", MAIN, "ar_device/ar_update_pwd", Auth.TOKEN, ArDevices::updatePassword);
        s.route("POST", MAIN, "ar_device/ar_lock", Auth.TOKEN, ArDevices::lock);
        s.route("POST", MAIN, "ar_device/ar_unlock", Auth.TOKEN, ArDevices::unlock);
        s.route("POST", MAIN, "ar_device/ar_send_mqtt", Auth.TOKEN, ArDevices::command);
        s.route("GET", MAIN, "ar_device/ar_download_finish_list", Auth.TOKEN, ArDevices::downloaded);
        s.route("GET", MAIN, "ar_device/ar_download_in_progress_list", Auth.TOKEN, ArDevices::downloading);
        s.route("POST", MAIN, "ar_device/ar_download_remove_movie", Auth.TOKEN, ArDevices::remove);
    }

    private static JsonArray devices(Call c) {
        if (!c.store().data.has("ar_devices")) {
            c.store().data.add("ar_devices", new JsonArray());
        }
        return c.store().data.getAsJsonArray("ar_devices");
    }

    private static JsonObject device(Call c, String id) throws ApiError {
        for (JsonElement e : devices(c)) {
            if (s(e.getAsJsonObject(), "device_id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(NO_DEVICE, "no headset " + id);
    }

    /** The caller's own headset. */
    private static JsonObject own(Call c, String id) throws ApiError {
        JsonObject d = device(c, id);
        if (i(d, "user_id") != c.userId()) {
            throw new ApiError(BOUND_ELSEWHERE, "headset " + id + " is not the caller's");
        }
        return d;
    }

    private static JsonObject status(boolean ok) {
        JsonObject o = new JsonObject();
        o.addProperty("status", ok);
        return o;
    }

    private static Object list(Call c) throws ApiError {
        int uid = c.userId();
        JsonArray list = new JsonArray();
        synchronized (c.store()) {
            for (JsonElement e : devices(c)) {
                JsonObject d = e.getAsJsonObject();
                if (i(d, "user_id") == uid) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", list.size() + 1);
                    o.addProperty("device_id", s(d, "device_id"));
                    o.addProperty("device_name", s(d, "device_name"));
                    o.addProperty("user_id", uid);
                    o.addProperty("lock_status", d.has("locked") && d.get("locked").getAsBoolean() ? 1 : 0);
                    o.addProperty("online_status", s(d, "online_status"));
                    o.addProperty("create_time", s(d, "bound"));
                    o.addProperty("update_time", s(d, "bound"));
                    o.addProperty("last_report_time", s(d, "last_report_time"));
                    list.add(o);
                }
            }
        }
        return list;
    }

    private static Object detail(Call c) throws ApiError {
        synchronized (c.store()) {
            JsonObject d = own(c, c.query("device_id"));
            JsonObject o = new JsonObject();
            for (String key : new String[]{"device_id", "device_name", "battery_percent_age", "cache_size", "version_name", "wifi_name", "online_status"}) {
                o.addProperty(key, s(d, key));
            }
            o.addProperty("total_size", d.get("total_size").getAsLong());
            o.addProperty("available_size", d.get("available_size").getAsLong());
            o.addProperty("download_movie_num", String.valueOf(Store.array(d, "downloaded").size()));
            return o;
        }
    }

    /** A headset may be bound when it exists and no other user holds it. */
    private static Object verify(Call c) throws ApiError {
        int uid = c.userId();
        synchronized (c.store()) {
            JsonObject d = device(c, c.query("device_id"));
            if (i(d, "user_id") != 0 && i(d, "user_id") != uid) {
                throw new ApiError(BOUND_ELSEWHERE, "该设备已被其他账号绑定");
            }
        }
        return status(true);
    }

    private static Object bind(Call c) throws ApiError {
        int uid = c.userId();
        JsonObject body = c.json();
        synchronized (c.store()) {
            JsonObject d = device(c, s(body, "device_id"));
            if (i(d, "user_id") != 0 && i(d, "user_id") != uid) {
                throw new ApiError(BOUND_ELSEWHERE, "该设备已被其他账号绑定");
            }
            d.addProperty("user_id", uid);
            d.addProperty("bound", BackendServer.now());
        }
        return status(true);
    }

    /**
     * The headset's own call once it is on Wi-Fi: it binds itself to the user whose live session the
     * phone handed it over Bluetooth.
     */
    private static Object activate(Call c) throws ApiError {
        JsonObject body = c.json();
        synchronized (c.store()) {
            Store.Session session = c.store().liveSession(s(body, "phone_session"));
            if (session == null || !String.valueOf(session.userId).equals(s(body, "user_id"))) {
                throw new ApiError(BackendServer.TOKEN_INVALID, "session invalid");
            }
            JsonObject d = device(c, s(body, "device_id"));
            if (i(d, "user_id") != 0 && i(d, "user_id") != session.userId) {
                throw new ApiError(BOUND_ELSEWHERE, "该设备已被其他账号绑定");
            }
            d.addProperty("user_id", session.userId);
            d.addProperty("bound", BackendServer.now());
            d.addProperty("online_status", "ONLINE");
            d.addProperty("wifi_name", s(body, "wifi_name"));
        }
        return status(true);
    }

    /** A locked headset stays bound until it is unlocked. */
    private static Object unbind(Call c) throws ApiError {
        synchronized (c.store()) {
            JsonObject d = own(c, c.query("device_id"));
            if (d.has("locked") && d.get("locked").getAsBoolean()) {
                throw new ApiError(BackendServer.VERIFY_FAIL, "请先解除设备锁定");
            }
            d.addProperty("user_id", 0);
        }
        return status(true);
    }

    private static Object lockStatus(Call c) throws ApiError {
        synchronized (c.store()) {
            JsonObject d = own(c, c.query("device_id"));
            JsonObject o = new JsonObject();
            o.addProperty("lock_status", d.has("locked") && d.get("locked").getAsBoolean());
            return o;
        }
    }

    /** The lock password: four digits. */
    private static Object updatePassword(Call c) throws ApiError {
        String pwd = c.query("pwd");
        if (!pwd.matches("[0-9]{4}")) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "请设置4位安全密码");
        }
        synchronized (c.store()) {
            own(c, c.query("device_id")).addProperty("pwd", pwd);
        }
        return status(true);
    }

    private static Object lock(Call c) throws ApiError {
        synchronized (c.store()) {
            JsonObject d = own(c, c.query("device_id"));
            if (s(d, "pwd").isEmpty()) {
                throw new ApiError(BackendServer.VERIFY_FAIL, "请先设置安全密码");
            }
            d.addProperty("locked", true);
            d.addProperty("error_times", 0);
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("mqtt_msg_type", "LOCK_DEVICE");
        c.server.publish("ar_device/" + c.query("device_id"), msg);
        return status(true);
    }

    /**
     * The password typed on the headset: the right one unlocks it, a wrong one is counted and
     * refused, and after UNLOCK_TRIES wrong ones it is refused until it is set again.
     */
    private static Object unlock(Call c) throws ApiError {
        JsonObject o = new JsonObject();
        synchronized (c.store()) {
            JsonObject d = own(c, c.query("device_id"));
            int errors = i(d, "error_times");
            boolean right = errors < UNLOCK_TRIES && s(d, "pwd").equals(c.query("pwd"));
            errors = right ? 0 : Math.min(UNLOCK_TRIES, errors + 1);
            d.addProperty("error_times", errors);
            if (right) {
                d.addProperty("locked", false);
            }
            o.addProperty("unlock_result_status", right ? "1" : "0");
            o.addProperty("error_times", String.valueOf(errors));
            o.addProperty("remaining_times", String.valueOf(UNLOCK_TRIES - errors));
            o.addProperty("can_unlock_right_now", errors < UNLOCK_TRIES ? "1" : "0");
            o.addProperty("retry_time_second", "0");
        }
        return o;
    }

    /** A command for the headset: applied to its state here and passed on to it over MQTT. */
    private static Object command(Call c) throws ApiError {
        JsonObject body = c.json();
        String id = s(body, "target_device_id");
        String type = s(body, "mqtt_msg_type");
        synchronized (c.store()) {
            JsonObject d = own(c, id);
            if (!"ONLINE".equals(s(d, "online_status"))) {
                throw new ApiError(BackendServer.VERIFY_FAIL, "设备已离线，请稍后重试！");
            }
            switch (type) {
                case "MODIFY_DEVICE_NAME":
                    if (s(body, "new_device_name").trim().isEmpty()) {
                        throw new ApiError(BackendServer.VERIFY_FAIL, "设备名称不能为空");
                    }
                    d.addProperty("device_name", s(body, "new_device_name").trim());
                    break;
                case "CLEAR_CACHE":
                    d.addProperty("cache_size", "0B");
                    break;
                case "FACTORY_RESET":
                    d.addProperty("cache_size", "0B");
                    d.add("downloaded", new JsonArray());
                    d.add("downloading", new JsonArray());
                    break;
                case "DELETE_DOWNLOADING_MOVIE":
                case "CHANGE_HOME_LAYOUT":
                    break;
                default:
                    throw new ApiError(BackendServer.VERIFY_FAIL, "unknown command " + type);
            }
        }
        c.server.publish("ar_device/" + id, body);
        return status(true);
    }

    /** The movies on the headset, each with the fields the app's list reads. */
    private static JsonArray movies(Call c, String key) throws ApiError {
        JsonArray list = new JsonArray();
        synchronized (c.store()) {
            for (JsonElement e : Store.array(own(c, c.query("device_id")), key)) {
                JsonObject entry = e.getAsJsonObject();
                JsonObject m = c.store().movie(i(entry, "movie_id"));
                JsonObject o = entry.deepCopy();
                o.addProperty("movie_id", s(entry, "movie_id"));
                o.addProperty("movie_name", s(m, "name"));
                o.addProperty("movie_type", i(m, "type"));
                o.addProperty("movie_horizontal_pic", Content.url(c, s(m, "horizontal")));
                o.addProperty("movie_season_is_show", 0);
                o.addProperty("movie_show_type", "");
                if (!o.has("season_info_list")) {
                    o.add("season_info_list", new JsonArray());
                }
                list.add(o);
            }
        }
        return list;
    }

    private static Object downloaded(Call c) throws ApiError {
        return movies(c, "downloaded");
    }

    private static Object downloading(Call c) throws ApiError {
        return movies(c, "downloading");
    }

    private static Object remove(Call c) throws ApiError {
        String movie = c.query("movie_id");
        boolean removed = false;
        synchronized (c.store()) {
            JsonObject d = own(c, c.query("device_id"));
            for (String key : new String[]{"downloaded", "downloading"}) {
                JsonArray list = Store.array(d, key);
                for (int k = list.size() - 1; k >= 0; k--) {
                    if (s(list.get(k).getAsJsonObject(), "movie_id").equals(movie)) {
                        list.remove(k);
                        removed = true;
                    }
                }
            }
        }
        if (!removed) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "movie " + movie + " is not on the headset");
        }
        return status(true);
    }
}
