/*
 * Stand-in for the nearby-people paths of the app's main API (nearby/*): the user's shared
 * location (real or virtual), the users whose shared location lies near it with what they are
 * watching (a page of them, and the home's row of them), and asking one of them to watch together:
 * the request reaches the asked user's phones over MQTT (code 231) and their answer the asker's
 * phone (232). State is the "location" a user
 * record gets when its user shares one (the "nearby_locations" of backend/data.json seed some, by
 * user id) and the "watch_applies" list.
 */
package stubs.backend;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Auth;
import stubs.backend.BackendServer.Call;

import static stubs.backend.BackendServer.MAIN;

final class Nearby {

    /** How far away (km) a user still counts as near. */
    private static final double NEAR_KM = 50;

    private static final String[] FIELDS = {"city", "country", "province", "district", "latitude", "longitude",
            "enable_location_status", "virtual_location_status", "enable_together_watch_status"};

    private Nearby() {
    }

    static void register(BackendServer s) {
        s.route("GET", MAIN, "nearby/get_user_location", Auth.TOKEN, Nearby::location);
        s.route("POST", MAIN, "nearby/add_user_location", Auth.TOKEN, Nearby::save);
        s.route("POST", MAIN, "nearby/update_user_location", Auth.TOKEN, Nearby::save);
        s.route("POST", MAIN, "nearby/get_nearby_users", Auth.TOKEN, Nearby::users);
        s.route("POST", MAIN, "nearby/friend_apply", Auth.TOKEN, Nearby::apply);
        s.route("POST", MAIN, "nearby/friend_apply_cancel", Auth.TOKEN, Nearby::cancel);
        s.route("POST", MAIN, "nearby/friend_apply_agree", Auth.TOKEN, Nearby::agree);
        s.route("GET", MAIN, "nearby/get_home_nearby_users", Auth.TOKEN, Nearby::homeUsers);
    }

    private static String s(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    private static double d(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The user's shared location, the seeded one until the user shares one; null when none. */
    private static JsonObject at(Call c, JsonObject user) {
        JsonObject seeded = c.store().data.has("nearby_locations") ? c.store().data.getAsJsonObject("nearby_locations") : new JsonObject();
        if (!user.has("location") && seeded.has(s(user, "id"))) {
            user.add("location", seeded.getAsJsonObject(s(user, "id")).deepCopy());
        }
        return user.has("location") ? user.getAsJsonObject("location") : null;
    }

    /** The caller's shared location (all zero when none is shared). */
    private static Object location(Call c) throws ApiError {
        int uid = c.userId();
        JsonObject user = c.store().user(uid);
        JsonObject o = new JsonObject();
        synchronized (c.store()) {
            JsonObject at = at(c, user);
            for (String key : FIELDS) {
                if (at != null && at.has(key)) {
                    o.add(key, at.get(key));
                }
            }
        }
        o.addProperty("id", uid);
        o.addProperty("user_id", uid);
        return o;
    }

    /** Adds or updates the caller's location with the fields sent (the others stay). */
    private static Object save(Call c) throws ApiError {
        int uid = c.userId();
        JsonObject body = c.json();
        JsonObject user = c.store().user(uid);
        synchronized (c.store()) {
            if (at(c, user) == null) {
                user.add("location", new JsonObject());
            }
            JsonObject at = user.getAsJsonObject("location");
            for (String key : FIELDS) {
                if (body.has(key) && !body.get(key).isJsonNull()) {
                    at.add(key, body.get(key));
                }
            }
            at.addProperty("update_time", BackendServer.now());
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        return o;
    }

    /**
     * The users near the place asked about (the coordinates sent, else the caller's shared
     * location), nearest first, page by page, each with the movie they watch last.
     */
    private static Object users(Call c) throws ApiError {
        return near(c, c.json());
    }

    /**
     * The home's row of the users near the place sent in the query (else the caller's shared
     * location), nearest first; empty when the caller shares no place, and the home drops the row.
     */
    private static Object homeUsers(Call c) throws ApiError {
        JsonObject ask = new JsonObject();
        ask.addProperty("latitude", c.query("latitude"));
        ask.addProperty("longitude", c.query("longitude"));
        JsonArray near;
        try {
            near = ((JsonObject) near(c, ask)).getAsJsonArray("data");
        } catch (ApiError e) {
            near = new JsonArray();
        }
        JsonObject o = new JsonObject();
        o.addProperty("tem_id", c.query("tem_id"));
        o.addProperty("catg_name", "附近的人在看");
        o.addProperty("format_distance", near.size() > 0 ? s(near.get(0).getAsJsonObject(), "format_distance") : "");
        o.addProperty("must_refresh_status", false);
        o.addProperty("show_more_status", near.size() > 0);
        o.add("nearby_users_list", near);
        return o;
    }

    private static Object near(Call c, JsonObject body) throws ApiError {
        int uid = c.userId();
        double lat = d(body, "latitude");
        double lon = d(body, "longitude");
        synchronized (c.store()) {
            if (lat == 0 && lon == 0) {
                JsonObject at = at(c, c.store().user(uid));
                lat = d(at, "latitude");
                lon = d(at, "longitude");
            }
            if (lat == 0 && lon == 0) {
                throw new ApiError("380110000000", "no location shared");
            }
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject u : c.store().users()) {
                JsonObject at = at(c, u);
                if (Content.i(u, "id") == uid || at == null || d(at, "latitude") == 0) {
                    continue;
                }
                double km = Places.distance(new LatLonPoint(lat, lon), new LatLonPoint(d(at, "latitude"), d(at, "longitude"))) / 1000;
                if (km <= NEAR_KM) {
                    near.add(card(c, u, at, km));
                }
            }
            near.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
            int size = Math.max(1, BackendServer.toIntOr(s(body, "page_size"), 10));
            int page = Math.max(1, BackendServer.toIntOr(s(body, "page_num"), 1));
            JsonArray data = new JsonArray();
            near.stream().skip((long) (page - 1) * size).limit(size).forEach(data::add);
            JsonObject o = new JsonObject();
            o.add("data", data);
            o.addProperty("next_page", page * size < near.size());
            o.addProperty("total", near.size());
            return o;
        }
    }

    private static JsonObject card(Call c, JsonObject u, JsonObject at, double km) {
        JsonObject o = new JsonObject();
        String id = s(u, "id");
        o.addProperty("id", id);
        for (String key : new String[]{"city", "country", "province", "district"}) {
            o.addProperty(key, s(at, key));
        }
        o.addProperty("distance", km);
        o.addProperty("format_distance", km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", km));
        o.addProperty("enable_location_status", Boolean.parseBoolean(s(at, "enable_location_status")));
        o.addProperty("virtual_location_status", Boolean.parseBoolean(s(at, "virtual_location_status")));
        JsonObject point = new JsonObject();
        JsonArray xy = new JsonArray();
        xy.add(d(at, "longitude"));
        xy.add(d(at, "latitude"));
        point.add("coordinates", xy);
        point.addProperty("type", "Point");
        o.add("location", point);
        JsonArray ids = new JsonArray();
        ids.add(id);
        o.add("user_ids", ids);
        JsonObject info = new JsonObject();
        info.addProperty("user_id", id);
        info.addProperty("user_nickname", s(u, "nickname"));
        info.addProperty("head_portrait", Content.url(c, s(u, "photo")));
        info.addProperty("gender", BackendServer.toIntOr(s(u, "gender"), 0));
        info.addProperty("status", 1);
        info.addProperty("user_widget", "");
        JsonArray infos = new JsonArray();
        infos.add(info);
        o.add("user_infos", infos);
        o.addProperty("watch_user_num", 1);
        JsonArray history = u.has("history") ? u.getAsJsonArray("history") : new JsonArray();
        JsonObject last = history.size() > 0 ? history.get(0).getAsJsonObject() : new JsonObject();
        JsonObject m = last.has("movie_id") ? c.store().movie(Content.i(last, "movie_id")) : null;
        o.addProperty("movie_id", s(last, "movie_id"));
        o.addProperty("movie_season_id", s(last, "season_id"));
        o.addProperty("movie_assemble_id", s(last, "episode_id"));
        o.addProperty("play_length", s(last, "play_length"));
        o.addProperty("play_time", s(last, "play_time"));
        o.addProperty("movie_name", s(m, "name"));
        o.addProperty("channel_id", "");
        JsonObject movie = new JsonObject();
        movie.addProperty("movie_name", s(m, "name"));
        movie.addProperty("year", s(m, "year"));
        movie.addProperty("country", s(m, "country"));
        movie.addProperty("classifications", "");
        movie.addProperty("poster_url", m == null ? "" : Content.url(c, s(m, "poster")));
        o.add("movie_info", movie);
        return o;
    }

    /** Asks the user of the card to watch together: the request is kept until answered or cancelled. */
    private static Object apply(Call c) throws ApiError {
        int uid = c.userId();
        JsonObject body = c.json();
        JsonObject o = new JsonObject();
        synchronized (c.store()) {
            JsonArray applies = Store.list(c.store().data, "watch_applies");
            String id = c.store().nextId("wa");
            JsonObject a = body.deepCopy();
            a.addProperty("id", id);
            a.addProperty("from_user_id", uid);
            a.addProperty("status", "waiting");
            a.addProperty("time", BackendServer.now());
            a.addProperty("device_id", phone(c));
            applies.add(a);
            o.addProperty("id", id);
            JsonObject from = c.store().user(uid);
            JsonObject content = new JsonObject();
            content.addProperty("id", id);
            content.addProperty("user_id", String.valueOf(uid));
            content.addProperty("master_id", s(a, "master_id"));
            content.addProperty("nick_name", s(from, "nickname"));
            content.addProperty("header", Content.url(c, s(from, "photo")));
            content.addProperty("widget", "");
            content.addProperty("distance", s(a, "distance"));
            content.addProperty("channel_id", s(a, "channel_id"));
            c.server.publish("user/" + s(a, "master_id"), message("231", "", content));
        }
        return o;
    }

    /** The client id of the calling phone: the one it sends, or the one issued for its device. */
    static String phone(Call c) {
        return !c.header("cid").isEmpty() ? c.header("cid") : c.store().cidFor(c.header("device_id"));
    }

    private static JsonObject message(String code, String deviceId, JsonObject content) {
        JsonObject m = new JsonObject();
        m.addProperty("msg_code", code);
        m.addProperty("msg_type", "channel_invite");
        m.addProperty("device_id", deviceId);
        m.addProperty("timestamp", System.currentTimeMillis() / 1000);
        m.add("content", content);
        return m;
    }

    /**
     * The asked user answers a request made to them (agree "1" or "0"); the answer reaches the phone
     * that asked, with the close-friend room to join when the asked user is already in one.
     */
    private static Object agree(Call c) throws ApiError {
        int uid = c.userId();
        JsonObject body = c.json();
        synchronized (c.store()) {
            for (JsonElement e : Store.list(c.store().data, "watch_applies")) {
                JsonObject a = e.getAsJsonObject();
                if (!s(a, "id").equals(s(body, "id")) || !s(a, "master_id").equals(String.valueOf(uid))) {
                    continue;
                }
                if (!"waiting".equals(s(a, "status"))) {
                    throw new ApiError(BackendServer.VERIFY_FAIL, "request " + s(a, "id") + " is " + s(a, "status"));
                }
                boolean agreed = "1".equals(s(body, "agree"));
                String channel = s(body, "channel_id");
                a.addProperty("status", agreed ? "agreed" : "refused");
                JsonObject content = new JsonObject();
                content.addProperty("id", s(a, "id"));
                content.addProperty("agree", agreed ? "1" : "0");
                content.addProperty("channel_id", agreed && !channel.isEmpty() && !"null".equals(channel) ? channel : "");
                content.addProperty("master_id", String.valueOf(uid));
                c.server.publish("user/" + s(a, "from_user_id"), message("232", s(a, "device_id"), content));
                JsonObject o = new JsonObject();
                o.addProperty("id", s(a, "id"));
                return o;
            }
        }
        throw new ApiError(BackendServer.VERIFY_FAIL, "no request " + s(body, "id"));
    }

    private static Object cancel(Call c) throws ApiError {
        int uid = c.userId();
        synchronized (c.store()) {
            for (JsonElement e : Store.list(c.store().data, "watch_applies")) {
                JsonObject a = e.getAsJsonObject();
                if (s(a, "id").equals(c.query("id")) && Content.i(a, "from_user_id") == uid) {
                    a.addProperty("status", "cancelled");
                    JsonObject o = new JsonObject();
                    o.addProperty("id", s(a, "id"));
                    return o;
                }
            }
        }
        throw new ApiError(BackendServer.VERIFY_FAIL, "no request " + c.query("id"));
    }
}
