/*
 * Stand-in for the close-friend room paths of the app's main API (pumpkin_online/*lover*, the seat
 * and token paths of the room): a room that two users open for a movie (after one agreed to the
 * other's request to watch together), who has joined it and in which seat, what it plays (the
 * play addresses only for a member, vip_state 2, as for the halls), its scene and the RTC token a
 * phone asks for before it joins the room's voice and video. Opening a room tells both users'
 * phones over MQTT (code 217) to go in. State: the "lover_channels" list; the scenes are the
 * "lover_templates" of backend/data.json.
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

final class CloseFriends {

    /** The error code of a room that is closed or unknown (the app leaves the room on it). */
    private static final String CLOSED = "280610000000";

    private CloseFriends() {
    }

    static void register(BackendServer s) {
        s.route("POST", MAIN, "pumpkin_online/create_lover_channel", Auth.TOKEN, CloseFriends::create);
        s.route("POST", MAIN, "pumpkin_online/join_lover_channel", Auth.TOKEN, CloseFriends::join);
        s.route("GET", MAIN, "pumpkin_online/get_lover_friends_channel_detail", Auth.TOKEN, CloseFriends::detail);
        s.route("POST", MAIN, "pumpkin_online/channel_friend_token_apply", Auth.TOKEN, CloseFriends::token);
        s.route("GET", MAIN, "pumpkin_online/get_seat_info_data", Auth.TOKEN, CloseFriends::seats);
        s.route("GET", MAIN, "pumpkin_online/get_lover_friend_seat_count", Auth.TOKEN, CloseFriends::seatCount);
        s.route("GET", MAIN, "pumpkin_online/get_lover_friends_templates", Auth.TOKEN, CloseFriends::templates);
        s.route("GET", MAIN, "app/get_query_friend_remark_name", Auth.TOKEN, CloseFriends::remarkNames);
    }

    private static JsonObject room(Call c, String id) throws ApiError {
        for (JsonElement e : Store.list(c.store().data, "lover_channels")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(CLOSED, "密友厅已关闭");
    }

    /** A room the caller is one of the two users of. */
    private static JsonObject ownRoom(Call c, String id, int uid) throws ApiError {
        JsonObject room = room(c, id);
        for (JsonElement u : room.getAsJsonArray("users")) {
            if (u.getAsInt() == uid) {
                return room;
            }
        }
        throw new ApiError(CLOSED, "你不在这个密友厅");
    }

    /**
     * The client id of the user's phone: the caller's own; for the other user the phone that asked
     * the caller to watch together, else the one they last signed in on.
     */
    private static String phoneOf(Call c, int userId, int caller) {
        if (userId == caller) {
            return c.header("device_id").isEmpty() && c.header("cid").isEmpty() ? "" : Nearby.phone(c);
        }
        String phone = "";
        for (JsonElement e : Store.list(c.store().data, "watch_applies")) {
            JsonObject a = e.getAsJsonObject();
            if (i(a, "from_user_id") == userId && s(a, "master_id").equals(String.valueOf(caller))) {
                phone = s(a, "device_id");
            }
        }
        if (phone.isEmpty()) {
            for (JsonElement e : Store.array(c.store().user(userId), "devices")) {
                phone = c.store().cidFor(s(e.getAsJsonObject(), "device_id"));
            }
        }
        return phone;
    }

    /** Opens a room for the two users and the movie, at the position given; both phones are told to go in. */
    private static Object create(Call c) throws ApiError {
        int uid = c.userId();
        int movieId = BackendServer.toIntOr(c.query("movie_id"), 0);
        int[] users = {BackendServer.toIntOr(c.query("user_id"), 0), BackendServer.toIntOr(c.query("user_id2"), 0)};
        JsonObject movie = c.store().movie(movieId);
        if (movie == null || (users[0] != uid && users[1] != uid) || c.store().user(users[0]) == null
                || c.store().user(users[1]) == null || users[0] == users[1]) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "no room for movie " + movieId + " and users " + users[0] + ", " + users[1]);
        }
        JsonObject room = new JsonObject();
        synchronized (c.store()) {
            JsonArray rooms = Store.list(c.store().data, "lover_channels");
            room.addProperty("id", c.store().nextId("lf"));
            room.addProperty("movie_id", movieId);
            room.addProperty("position", BackendServer.toIntOr(c.query("current_position"), 0));
            room.addProperty("owner", uid);
            JsonArray ids = new JsonArray();
            ids.add(users[0]);
            ids.add(users[1]);
            room.add("users", ids);
            room.add("joined", new JsonArray());
            JsonArray templates = Store.list(c.store().data, "lover_templates");
            room.addProperty("template_id", templates.size() > 0 ? s(templates.get(0).getAsJsonObject(), "id") : "");
            room.addProperty("created", BackendServer.now());
            rooms.add(room);
        }
        for (int i = 0; i < 2; i++) {
            JsonObject other = c.store().user(users[1 - i]);
            JsonObject content = new JsonObject();
            content.addProperty("channel_id", s(room, "id"));
            content.addProperty("user_id", String.valueOf(users[1 - i]));
            content.addProperty("hall_user_name", s(other, "nickname"));
            content.addProperty("head_photo", Content.url(c, s(other, "photo")));
            content.addProperty("movie_name", s(movie, "name"));
            content.addProperty("time", 3);
            JsonObject m = new JsonObject();
            m.addProperty("msg_code", "217");
            m.addProperty("msg_type", "lover_friends");
            m.addProperty("device_id", phoneOf(c, users[i], uid));
            m.addProperty("timestamp", System.currentTimeMillis() / 1000);
            m.add("content", content);
            c.server.publish("user/" + users[i], m);
        }
        JsonObject o = new JsonObject();
        o.addProperty("channel_id", s(room, "id"));
        return o;
    }

    /** The caller goes into a room of theirs and takes the next free seat. */
    private static Object join(Call c) throws ApiError {
        int uid = c.userId();
        JsonObject body = c.json();
        synchronized (c.store()) {
            JsonObject room = ownRoom(c, s(body, "channel_id"), uid);
            JsonArray joined = room.getAsJsonArray("joined");
            boolean in = false;
            for (JsonElement u : joined) {
                in |= u.getAsInt() == uid;
            }
            if (!in) {
                joined.add(uid);
            }
            JsonObject o = new JsonObject();
            o.addProperty("channel_id", s(room, "id"));
            o.addProperty("status", true);
            return o;
        }
    }

    private static JsonObject template(Call c, String id) {
        for (JsonElement e : Store.list(c.store().data, "lover_templates")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The room: its owner, its scene and what it plays (the play addresses for a member only). */
    private static Object detail(Call c) throws ApiError {
        int uid = c.userId();
        JsonObject room;
        synchronized (c.store()) {
            room = ownRoom(c, c.query("channel_id"), uid).deepCopy();
        }
        JsonObject owner = c.store().user(i(room, "owner"));
        JsonObject movie = c.store().movie(i(room, "movie_id"));
        JsonObject o = new JsonObject();
        o.addProperty("channel_id", s(room, "id"));
        o.addProperty("channel_name", s(owner, "nickname") + "的密友厅");
        o.addProperty("channel_title", s(movie, "name"));
        o.addProperty("channel_type", "FRIEND");
        o.addProperty("play_status", true);
        JsonObject own = new JsonObject();
        own.addProperty("user_id", s(owner, "id"));
        own.addProperty("user_name", s(owner, "nickname"));
        own.addProperty("user_img", Content.url(c, s(owner, "photo")));
        own.addProperty("user_gender", s(owner, "gender"));
        o.add("channel_owner", own);
        JsonObject play = new JsonObject();
        play.addProperty("live_id", i(movie, "id"));
        play.addProperty("movie_id", s(movie, "id"));
        play.addProperty("live_name", s(movie, "name"));
        play.addProperty("movie_type", i(movie, "type"));
        play.addProperty("movie_horizontal_img", Content.url(c, s(movie, "horizontal")));
        play.addProperty("start_position", i(room, "position"));
        play.add("movie_season_list", new JsonArray());
        JsonArray urls = new JsonArray();
        if (i(c.store().user(uid), "vip_state") == 2) {
            JsonObject u = new JsonObject();
            u.addProperty("movie_id", i(movie, "id"));
            u.addProperty("media_name", "高清");
            u.addProperty("media_resolution", "1280*720");
            u.addProperty("media_size", "720P");
            u.addProperty("media_url", c.base() + "media/movie/" + i(movie, "id") + "/720P.m3u8");
            u.addProperty("default_rate", 1);
            urls.add(u);
        }
        play.add("media_url_list", urls);
        o.add("online_play_detail", play);
        JsonObject scene = template(c, s(room, "template_id"));
        if (scene != null) {
            o.add("template_info", scene);
        }
        return o;
    }

    /** The RTC and captions tokens for the caller in a room of theirs. */
    private static Object token(Call c) throws ApiError {
        int uid = c.userId();
        JsonObject room;
        synchronized (c.store()) {
            room = ownRoom(c, c.query("channel_id"), uid);
        }
        String token = c.store().cidFor("rtc:" + s(room, "id") + ":" + uid);
        JsonObject rtc = new JsonObject();
        rtc.addProperty("app_id", "cinema");
        rtc.addProperty("channel_id", s(room, "id"));
        rtc.addProperty("user_id", String.valueOf(uid));
        rtc.addProperty("nonce", token.substring(3));
        rtc.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000 + 86400));
        rtc.addProperty("token", token);
        JsonObject nls = new JsonObject();
        nls.addProperty("app_key", "cinema");
        nls.addProperty("token", token);
        nls.addProperty("expire_time", String.valueOf(System.currentTimeMillis() / 1000 + 86400));
        nls.addProperty("device_id", c.header("device_id"));
        JsonObject o = new JsonObject();
        o.add("rtc_token", rtc);
        o.add("nls_token", nls);
        return o;
    }

    /** Who sits where: the users who joined the room, in the order they came in. */
    private static Object seats(Call c) throws ApiError {
        int uid = c.userId();
        JsonArray seats = new JsonArray();
        synchronized (c.store()) {
            JsonObject room = ownRoom(c, c.query("channel_id"), uid);
            for (JsonElement e : room.getAsJsonArray("joined")) {
                JsonObject u = c.store().user(e.getAsInt());
                JsonObject seat = new JsonObject();
                seat.addProperty("seat_index", seats.size());
                seat.addProperty("id", s(room, "id") + "-" + seats.size());
                seat.addProperty("user_id", s(u, "id"));
                seat.addProperty("user_name", s(u, "nickname"));
                seat.addProperty("photo", Content.url(c, s(u, "photo")));
                seat.addProperty("widget_url", "");
                seat.addProperty("sex", s(u, "gender"));
                seats.add(seat);
            }
        }
        return seats;
    }

    private static Object seatCount(Call c) throws ApiError {
        int uid = c.userId();
        synchronized (c.store()) {
            JsonObject room = ownRoom(c, c.query("channel_id"), uid);
            JsonObject o = new JsonObject();
            o.addProperty("seat_num", room.getAsJsonArray("joined").size());
            o.addProperty("seat_max", 6);
            return o;
        }
    }

    private static Object templates(Call c) throws ApiError {
        c.userId();
        synchronized (c.store()) {
            return Store.list(c.store().data, "lover_templates").deepCopy();
        }
    }

    /** The names the caller gave their friends: none are kept here, so the friends' own names show. */
    private static Object remarkNames(Call c) throws ApiError {
        c.userId();
        return new JsonArray();
    }
}
