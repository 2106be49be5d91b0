/*
 * Stand-in for the projection hall paths of the app's main API (pumpkin_online/*): open a hall for
 * a movie, list the open halls hot or new, pick one at random, a hall's detail with what it plays,
 * who is in it, its chat (bullet_screen/*), a member as the hall shows them, and leaving it. State is
 * the "channels" seed of backend/data.json, changed by the requests (joining is MovieDetail's
 * join_channel). The chat's text messages, the owner's play controls, change of movie, removals and
 * the dissolving of a hall reach the hall's viewers as MQTT messages on live_broadcast/<hall>; reports are kept with the
 * hall; a share key names a hall and opens it for the user who pastes it.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Auth;
import stubs.backend.BackendServer.Call;
import stubs.backend.BackendServer.Reply;

import static stubs.backend.BackendServer.MAIN;

final class Halls {

    private Halls() {
    }

    static void register(BackendServer s) {
        s.route("POST", MAIN, "pumpkin_online/create_channel", Auth.TOKEN, Halls::create);
        s.route("GET", MAIN, "pumpkin_online/get_channels_by_type", Auth.TOKEN, Halls::byType);
        s.route("GET", MAIN, "pumpkin_online/random_channel", Auth.TOKEN, Halls::random);
        s.route("GET", MAIN, "pumpkin_online/get_channel_detail", Auth.TOKEN, Halls::detail);
        s.route("GET", MAIN, "pumpkin_online/get_online_users", Auth.TOKEN, Halls::onlineUsers);
        s.route("POST", MAIN, "pumpkin_online/exit", Auth.TOKEN, Halls::exit);
        s.route("GET", MAIN, "bullet_screen/get_bullet_list/{channel_id}", Auth.TOKEN, Halls::bullets);
        s.route("POST", MAIN, "bullet_screen/add_bullet_screen_for_emoji", Auth.TOKEN, Halls::addBullet);
        s.route("POST", MAIN, "bullet_screen/add_welcome", Auth.TOKEN, Halls::welcome);
        // asked only by a hall's screen, for its owner and viewers
        s.route("GET", MAIN, "user/get_user_statistics", Auth.TOKEN, Halls::userStatistics);
        s.route("POST", MAIN, "pumpkin_online/update_play_status", Auth.TOKEN, Halls::playStatus);
        s.route("POST", MAIN, "pumpkin_online/change_channel_movie", Auth.TOKEN, Halls::changeMovie);
        s.route("POST", MAIN, "pumpkin_online/update_channel", Auth.TOKEN, Halls::setType);
        s.route("POST", MAIN, "pumpkin_online/remove_user", Auth.TOKEN, Halls::removeUser);
        s.route("POST", MAIN, "pumpkin_online/dismiss", Auth.TOKEN, Halls::dismiss);
        s.route("POST", MAIN, "pumpkin_online/inform_channel", Auth.TOKEN, Halls::report);
        s.route("POST", MAIN, "pumpkin_online/get_share_channel_key", Auth.TOKEN, Halls::shareKey);
        s.route("POST", MAIN, "pumpkin_online/shear_board_surprise", Auth.TOKEN, Halls::openShareKey);
        // the old live page (LiveActivity): its channel list and a channel's stream
        s.route("GET", MAIN, "pumpkin_online/get_online_channel_list", Auth.TOKEN, Halls::onlineChannels);
        s.route("POST", MAIN, "pumpkin_online/get_online_play_url", Auth.TOKEN, Halls::onlinePlayUrl);
    }

    private static String s(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int i(JsonObject o, String key) {
        return BackendServer.toIntOr(s(o, key), 0);
    }

    private static List<JsonObject> open(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : c.store().data.getAsJsonArray("channels")) {
            if (s(e.getAsJsonObject(), "dismissed").isEmpty()) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject openHall(Call c, String id) throws ApiError {
        for (JsonObject ch : open(c)) {
            if (s(ch, "id").equals(id)) {
                return ch;
            }
        }
        throw new ApiError(BackendServer.VERIFY_FAIL, "no open hall " + id);
    }

    /** A public hall showing the movie, owned by the caller, with the caller in it. */
    private static Object create(Call c) throws ApiError {
        int uid = c.userId();
        if (BackendServer.toIntOr(c.query("user_id"), uid) != uid) {
            throw new ApiError(BackendServer.SESSION_FAIL, "session does not belong to user " + c.query("user_id"));
        }
        JsonObject m = c.store().movie(BackendServer.toInt(c.query("movie_id"), "movie_id"));
        if (m == null) {
            throw new ApiError(BackendServer.NO_MOVIE, "no movie " + c.query("movie_id"));
        }
        JsonObject ch = new JsonObject();
        synchronized (c.store()) {
            JsonArray channels = c.store().data.getAsJsonArray("channels");
            ch.addProperty("id", "ch" + (channels.size() + 1) + "_" + System.currentTimeMillis() % 100000);
            ch.addProperty("name", s(c.store().user(uid), "nickname") + "的放映厅");
            ch.addProperty("type", "PUBLIC");
            ch.addProperty("owner", uid);
            ch.addProperty("img", s(m, "horizontal"));
            ch.addProperty("movie_id", i(m, "id"));
            ch.addProperty("created", BackendServer.now());
            ch.addProperty("dismissed", "");
            ch.addProperty("earnings", "0.00");
            ch.addProperty("play_length", 0);
            ch.addProperty("top_join", 1);
            ch.add("joins", new JsonArray());
            JsonArray online = new JsonArray();
            online.add(uid);
            ch.add("online", online);
            channels.add(ch);
        }
        JsonObject o = new JsonObject();
        o.addProperty("user_id", String.valueOf(uid));
        o.addProperty("channel_id", s(ch, "id"));
        o.addProperty("msg", "");
        return o;
    }

    private static JsonObject liveUser(Call c, JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", s(u, "id"));
        o.addProperty("user_name", s(u, "nickname"));
        o.addProperty("user_img", Content.url(c, s(u, "photo")));
        o.addProperty("user_gender", s(u, "gender"));
        o.addProperty("widget_url", "");
        return o;
    }

    /**
     * The open public halls, "new" newest first, otherwise (hot) most watched first; search_key
     * filters by hall or movie name. "follow_showing" lists the open halls, public or for friends,
     * of the hosts the caller follows.
     */
    private static Object byType(Call c) throws ApiError {
        JsonObject viewer = c.store().user(c.userId());
        String key = c.query("search_key");
        boolean follow = "follow_showing".equals(c.query("channel_type"));
        List<JsonObject> halls = new ArrayList<>();
        for (JsonObject ch : open(c)) {
            JsonObject m = c.store().movie(i(ch, "movie_id"));
            boolean shown = follow ? !"PRIVATE".equals(s(ch, "type")) && Store.array(viewer, "follows").contains(ch.get("owner"))
                    : "PUBLIC".equals(s(ch, "type"));
            if (shown && (key.isEmpty() || s(ch, "name").contains(key) || s(m, "name").contains(key))) {
                halls.add(ch);
            }
        }
        if ("new".equals(c.query("channel_type"))) {
            halls.sort(Comparator.comparing((JsonObject ch) -> s(ch, "created")).reversed());
        } else {
            halls.sort(Comparator.comparingInt((JsonObject ch) -> Store.array(ch, "online").size() * 10 + Store.array(ch, "joins").size()).reversed());
        }
        int size = Math.max(1, BackendServer.toIntOr(c.query("page_size"), 10));
        int from = Math.min(halls.size(), Math.max(0, BackendServer.toIntOr(c.query("page_num"), 1) - 1) * size);
        JsonArray data = new JsonArray();
        for (JsonObject ch : halls.subList(from, Math.min(halls.size(), from + size))) {
            JsonObject owner = c.store().user(i(ch, "owner"));
            JsonObject m = c.store().movie(i(ch, "movie_id"));
            JsonObject o = new JsonObject();
            o.addProperty("channel_id", s(ch, "id"));
            o.addProperty("channel_title", s(ch, "name"));
            o.addProperty("channel_name", s(owner, "nickname"));
            o.addProperty("channel_type", s(ch, "type"));
            o.addProperty("channel_img", Content.url(c, s(ch, "img")));
            o.addProperty("movie_id", s(ch, "movie_id"));
            o.addProperty("create_user_id", s(ch, "owner"));
            o.addProperty("create_user_name", s(owner, "nickname"));
            o.addProperty("create_user_img", Content.url(c, s(owner, "photo")));
            o.addProperty("create_user_widget_url", "");
            o.addProperty("follow_status", Store.array(viewer, "follows").contains(ch.get("owner")) ? 1 : 0);
            o.addProperty("official_status", 0);
            o.addProperty("user_level_desc", "LV" + i(owner, "level"));
            o.addProperty("need_seed_desc", "");
            o.addProperty("play_status", 1);
            o.addProperty("is_search_result", key.isEmpty() ? 0 : 1);
            JsonArray users = new JsonArray();
            for (JsonElement id : Store.array(ch, "online")) {
                JsonObject u = c.store().user(id.getAsInt());
                if (u != null) {
                    users.add(liveUser(c, u));
                }
            }
            o.addProperty("live_user_count", String.valueOf(users.size()));
            o.addProperty("current_join_user_count", String.valueOf(users.size()));
            o.add("live_users", users);
            o.addProperty("movie_name", s(m, "name"));
            data.add(o);
        }
        JsonObject content = new JsonObject();
        content.add("data", data);
        content.addProperty("total", halls.size());
        content.addProperty("next_page", from + size < halls.size());
        return content;
    }

    /** One open public hall the caller is not in, at random; none when there is none. */
    private static Object random(Call c) throws ApiError {
        int uid = c.userId();
        List<JsonObject> halls = new ArrayList<>();
        for (JsonObject ch : open(c)) {
            if ("PUBLIC".equals(s(ch, "type")) && !Store.array(ch, "online").contains(new JsonPrimitive(uid))) {
                halls.add(ch);
            }
        }
        if (halls.isEmpty()) {
            return new Reply(null);
        }
        JsonObject ch = halls.get((int) (Math.random() * halls.size()));
        JsonObject o = new JsonObject();
        o.addProperty("channel_id", s(ch, "id"));
        o.addProperty("create_user_id", s(ch, "owner"));
        o.addProperty("official_status", 0);
        return o;
    }

    /**
     * The hall, its owner and what it plays: the movie and its play addresses, for a member (vip_state 2)
     * and, in the public channels that the live page lists (which the renewal page offers to expired
     * members), for everyone; private and friends' halls give others none.
     */
    private static Object detail(Call c) throws ApiError {
        JsonObject viewer = c.store().user(c.userId());
        JsonObject ch = openHall(c, c.query("channel_id"));
        JsonObject owner = c.store().user(i(ch, "owner"));
        JsonObject m = c.store().movie(i(ch, "movie_id"));
        JsonObject o = new JsonObject();
        o.addProperty("channel_id", s(ch, "id"));
        o.addProperty("channel_name", s(ch, "name"));
        o.addProperty("official_status", 0);
        // the halls here are all users' own: PUBLIC or PRIVATE as the app names them
        o.addProperty("channel_type", s(ch, "type").equals("FRIEND") ? "FRIEND" : s(ch, "type") + "_CREATE_BY_USER");
        o.addProperty("default_status", true);
        o.addProperty("play_status", true);
        JsonObject ow = new JsonObject();
        ow.addProperty("user_id", s(owner, "id"));
        ow.addProperty("user_name", s(owner, "nickname"));
        ow.addProperty("user_gender", s(owner, "gender"));
        ow.addProperty("widget_url", "");
        o.add("channel_owner", ow);
        JsonObject play = new JsonObject();
        play.addProperty("live_id", s(m, "id"));
        play.addProperty("live_name", s(m, "name"));
        play.addProperty("start_position", i(ch, "position"));
        play.addProperty("season_id", "");
        play.addProperty("movie_horizontal_img", Content.url(c, s(m, "horizontal")));
        play.addProperty("movie_type", i(m, "type"));
        play.addProperty("movie_season_is_show", 0);
        play.add("movie_season_list", new JsonArray());
        if (i(viewer, "vip_state") == 2 || "PUBLIC".equals(s(ch, "type"))) {
            JsonArray urls = new JsonArray();
            String[][] clarities = {{"超清", "1080P", "1920*1080"}, {"高清", "720P", "1280*720"}};
            for (String[] clarity : clarities) {
                JsonObject u = new JsonObject();
                u.addProperty("movie_id", i(m, "id"));
                u.addProperty("live_id", i(m, "id"));
                u.addProperty("media_name", clarity[0]);
                u.addProperty("media_resolution", clarity[2]);
                u.addProperty("media_size", clarity[1]);
                u.addProperty("media_url", c.base() + "media/movie/" + i(m, "id") + "/" + clarity[1] + ".m3u8");
                u.addProperty("default_rate", urls.size() == 0 ? 1 : 0);
                urls.add(u);
            }
            play.add("media_url_list", urls);
        }
        o.add("online_play_detail", play);
        return o;
    }

    /** Who is in the hall now. */
    private static Object onlineUsers(Call c) throws ApiError {
        c.userId();
        JsonObject ch = openHall(c, c.query("channel_id"));
        JsonArray users = new JsonArray();
        for (JsonElement id : Store.array(ch, "online")) {
            JsonObject u = c.store().user(id.getAsInt());
            if (u != null) {
                JsonObject v = liveUser(c, u);
                v.addProperty("user_id", i(u, "id"));
                v.addProperty("user_level", "LV" + i(u, "level"));
                users.add(v);
            }
        }
        JsonObject content = new JsonObject();
        content.add("data", users);
        content.addProperty("total", users.size());
        content.addProperty("total_parse", String.valueOf(users.size()));
        return content;
    }

    /** The caller leaves the hall. */
    private static Object exit(Call c) throws ApiError {
        int uid = c.userId();
        synchronized (c.store()) {
            Store.array(openHall(c, c.query("channel_id")), "online").remove(new JsonPrimitive(uid));
        }
        return new Reply(null);
    }

    /** The hall's chat, oldest first. */
    private static Object bullets(Call c) throws ApiError {
        c.userId();
        JsonArray list = new JsonArray();
        synchronized (c.store()) {
            for (JsonElement e : Store.array(openHall(c, c.path.get("channel_id")), "bullets")) {
                JsonObject b = e.getAsJsonObject();
                JsonObject u = c.store().user(i(b, "user_id"));
                JsonObject o = new JsonObject();
                o.addProperty("content", s(b, "content"));
                o.addProperty("color", "#ffffff");
                o.addProperty("user_id", i(b, "user_id"));
                o.addProperty("name", s(u, "nickname"));
                o.addProperty("send_time", s(b, "time"));
                o.addProperty("head_portrait", Content.url(c, s(u, "photo")));
                o.addProperty("gender", i(u, "gender"));
                o.addProperty("use_level", i(u, "level"));
                o.addProperty("widget_url", "");
                list.add(o);
            }
        }
        return list;
    }

    /** A chat message (text or emoji) of the caller, kept in the hall's chat. */
    private static Object addBullet(Call c) throws ApiError {
        int uid = c.userId();
        JsonObject body = c.json();
        JsonObject b = new JsonObject();
        b.addProperty("user_id", uid);
        b.addProperty("type", s(body, "type"));
        b.addProperty("content", s(body, "content"));
        b.addProperty("content_url", s(body, "content_url"));
        b.addProperty("time", BackendServer.now());
        synchronized (c.store()) {
            JsonObject ch = openHall(c, s(body, "channel_id"));
            if (!ch.has("bullets")) {
                ch.add("bullets", new JsonArray());
            }
            ch.getAsJsonArray("bullets").add(b);
        }
        if (s(body, "type").isEmpty()) {
            // a text message reaches the hall's viewers, the sender too, as the chat reads it (101)
            JsonObject u = c.store().user(uid);
            JsonObject m = new JsonObject();
            m.addProperty("content", s(b, "content"));
            m.addProperty("color", "#ffffff");
            m.addProperty("userId", uid);
            m.addProperty("name", s(u, "nickname"));
            m.addProperty("headPortrait", Content.url(c, s(u, "photo")));
            m.addProperty("gender", i(u, "gender"));
            m.addProperty("userLevel", i(u, "level"));
            m.addProperty("widgetUrl", "");
            m.addProperty("sendTime", String.valueOf(System.currentTimeMillis()));
            m.addProperty("messageStatus", "0");
            JsonArray detail = new JsonArray();
            detail.add(m);
            JsonObject content = new JsonObject();
            content.addProperty("number", 1);
            content.add("detail", detail);
            broadcast(c, s(body, "channel_id"), "101", content);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        return o;
    }

    /** The welcome of the caller entering an open hall. */
    private static Object welcome(Call c) throws ApiError {
        c.userId();
        openHall(c, c.form().get("channel_id"));
        return new Reply(null).with("add_status", true);
    }

    /** Another user as a hall shows them: photo, follows and fans, whether each follows the other, reviews. */
    private static Object userStatistics(Call c) throws ApiError {
        JsonObject me = c.store().user(c.userId());
        JsonObject u = c.store().user(BackendServer.toInt(c.query("index_user_id"), "index_user_id"));
        if (u == null) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "no user " + c.query("index_user_id"));
        }
        int fans = 0;
        int reviews = 0;
        synchronized (c.store()) {
            for (JsonElement e : c.store().data.getAsJsonArray("users")) {
                fans += Store.array(e.getAsJsonObject(), "follows").contains(u.get("id")) ? 1 : 0;
            }
            for (JsonElement e : c.store().data.getAsJsonArray("reviews")) {
                reviews += i(e.getAsJsonObject(), "user_id") == i(u, "id") ? 1 : 0;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("user_img", Content.url(c, s(u, "photo")));
        o.addProperty("user_follow_count", Store.array(u, "follows").size());
        o.addProperty("user_fans_count", fans);
        o.addProperty("follow_status", Store.array(me, "follows").contains(u.get("id")) ? 1 : 0);
        o.addProperty("followed_status", Store.array(u, "follows").contains(me.get("id")) ? 1 : 0);
        o.addProperty("widget_url", "");
        o.addProperty("comment_count", reviews);
        return o;
    }

    /** The hall's list under the key, added to it when it has none yet. */
    private static JsonArray kept(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    private static Object ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        return o;
    }

    /** The open hall, which the caller must own. */
    private static JsonObject ownHall(Call c, String id) throws ApiError {
        JsonObject ch = openHall(c, id);
        if (i(ch, "owner") != c.userId()) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "not the owner of " + id);
        }
        return ch;
    }

    /** Tells the hall's viewers over MQTT: msg_code as MsgType reads it, with its content. */
    private static void broadcast(Call c, String channelId, String code, JsonObject content) {
        content.addProperty("channel_id", channelId);
        JsonObject msg = new JsonObject();
        msg.addProperty("msg_code", code);
        msg.addProperty("msg_type", "live_broadcast");
        msg.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        msg.add("content", content);
        c.server.publish("live_broadcast/" + channelId, msg);
    }

    /**
     * The owner paused (1), resumed (2), or sought forward (3) or back (4) to a position in ms:
     * kept as the hall's position and passed on to the viewers.
     */
    private static Object playStatus(Call c) throws ApiError {
        JsonObject body = c.json();
        String id = s(body, "channel_id");
        long position = BackendServer.toIntOr(s(body, "last_operate_movie_timestamp"), 0);
        String[] codes = {"108", "109", "106", "107"};
        int type = i(body, "type");
        if (type < 1 || type > codes.length) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "unknown play action " + type);
        }
        synchronized (c.store()) {
            JsonObject ch = ownHall(c, id);
            ch.addProperty("position", position);
            ch.addProperty("paused", type == 1);
        }
        JsonObject content = new JsonObject();
        content.addProperty("start_play_timestamp", position);
        broadcast(c, id, codes[type - 1], content);
        return ok();
    }

    /** The owner's hall plays another movie from its start; the viewers reload it. */
    private static Object changeMovie(Call c) throws ApiError {
        String id = c.query("channel_id");
        JsonObject m = c.store().movie(BackendServer.toInt(c.query("movie_id"), "movie_id"));
        if (m == null) {
            throw new ApiError(BackendServer.NO_MOVIE, "no movie " + c.query("movie_id"));
        }
        synchronized (c.store()) {
            JsonObject ch = ownHall(c, id);
            ch.addProperty("movie_id", i(m, "id"));
            ch.addProperty("img", s(m, "horizontal"));
            ch.addProperty("position", 0);
        }
        broadcast(c, id, "110", new JsonObject());
        return ok();
    }

    /** The owner makes the hall public (listed) or private. */
    private static Object setType(Call c) throws ApiError {
        String type = c.query("channel_type");
        if (!type.equals("PUBLIC_CREATE_BY_USER") && !type.equals("PRIVATE_CREATE_BY_USER")) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "unknown hall type " + type);
        }
        synchronized (c.store()) {
            ownHall(c, c.query("channel_id")).addProperty("type", type.substring(0, type.indexOf('_')));
        }
        return ok();
    }

    /** The owner puts a viewer out of the hall; the viewer is told. */
    private static Object removeUser(Call c) throws ApiError {
        String id = c.query("channel_id");
        int removed = BackendServer.toInt(c.query("remove_user_id"), "remove_user_id");
        synchronized (c.store()) {
            JsonObject ch = ownHall(c, id);
            if (removed == i(ch, "owner") || !Store.array(ch, "online").remove(new JsonPrimitive(removed))) {
                throw new ApiError(BackendServer.VERIFY_FAIL, "user " + removed + " is not a viewer of " + id);
            }
            kept(ch, "removed").add(removed);
        }
        JsonObject content = new JsonObject();
        content.addProperty("user_id", String.valueOf(removed));
        broadcast(c, id, "111", content);
        return ok();
    }

    /** The owner ends the hall: it is closed and its viewers are told. */
    private static Object dismiss(Call c) throws ApiError {
        String id = c.form().get("channel_id");
        synchronized (c.store()) {
            JsonObject ch = ownHall(c, id);
            ch.addProperty("dismissed", BackendServer.now());
            ch.add("online", new JsonArray());
        }
        JsonObject content = new JsonObject();
        content.addProperty("dissolution_detail", "放映厅已被房主解散");
        broadcast(c, id, "105", content);
        return ok();
    }

    /** A viewer reports the hall for a reason; the report is kept with the hall. */
    private static Object report(Call c) throws ApiError {
        String reason = c.query("inform_type");
        if (reason.isEmpty()) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "no reason given");
        }
        JsonObject r = new JsonObject();
        r.addProperty("user_id", c.userId());
        r.addProperty("inform_type", reason);
        r.addProperty("time", BackendServer.now());
        synchronized (c.store()) {
            kept(openHall(c, c.query("channel_id")), "reports").add(r);
        }
        return ok();
    }

    /** A share key for the hall, kept with what it opens; the app copies it for pasting. */
    private static Object shareKey(Call c) throws ApiError {
        JsonObject body = c.json();
        JsonObject ch = openHall(c, s(body, "channel_id"));
        String code = Long.toString(Math.abs(new java.util.Random().nextLong()) % 2176782336L, 36).toUpperCase();
        String key = "【" + s(ch, "name") + "】复制口令打开App加入放映厅 ¥" + code + "¥";
        JsonObject share = new JsonObject();
        share.addProperty("share_type", s(body, "share_type").isEmpty() ? "LIVE" : s(body, "share_type"));
        share.addProperty("channel_id", s(ch, "id"));
        share.addProperty("movie_id", s(ch, "movie_id"));
        share.addProperty("share_user_id", String.valueOf(c.userId()));
        synchronized (c.store()) {
            if (!c.store().data.has("share_keys")) {
                c.store().data.add("share_keys", new JsonObject());
            }
            c.store().data.getAsJsonObject("share_keys").add(code, share);
        }
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        return o;
    }

    /** What a pasted share key opens: the hall, who shared it, and the route the app follows. */
    private static Object openShareKey(Call c) throws ApiError {
        c.userId();
        String text = c.form().get("share_key");
        int from = text == null ? -1 : text.indexOf('¥');
        int to = from < 0 ? -1 : text.indexOf('¥', from + 1);
        JsonObject share = null;
        synchronized (c.store()) {
            JsonObject keys = c.store().data.getAsJsonObject("share_keys");
            if (to > from + 1 && keys != null && keys.has(text.substring(from + 1, to))) {
                share = keys.getAsJsonObject(text.substring(from + 1, to));
            }
        }
        if (share == null) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "no such share key");
        }
        JsonObject ch = openHall(c, s(share, "channel_id"));
        JsonObject sharer = c.store().user(i(share, "share_user_id"));
        JsonObject m = c.store().movie(i(ch, "movie_id"));
        JsonObject redirect = new JsonObject();
        redirect.addProperty("redirect_type", s(share, "share_type"));
        redirect.addProperty("redirect_param", share.toString());
        JsonObject o = new JsonObject();
        o.addProperty("share_user_id", s(share, "share_user_id"));
        o.addProperty("share_user_name", s(sharer, "nickname"));
        o.addProperty("share_user_img", Content.url(c, s(sharer, "photo")));
        o.addProperty("share_img", Content.url(c, s(ch, "img")));
        o.addProperty("share_title", s(sharer, "nickname") + "邀请你加入放映厅");
        o.addProperty("share_sub_title", s(ch, "name"));
        o.addProperty("desc", "正在放映《" + s(m, "name") + "》");
        o.addProperty("clear_status", true);
        o.addProperty("need_follow_status", false);
        o.add("redirect_info", redirect);
        return o;
    }

    /** The open public halls as live channels, a page at a time; the first is the default one. */
    private static Object onlineChannels(Call c) throws ApiError {
        c.userId();
        List<JsonObject> halls = new ArrayList<>();
        for (JsonObject ch : open(c)) {
            if ("PUBLIC".equals(s(ch, "type"))) {
                halls.add(ch);
            }
        }
        int size = Math.max(1, BackendServer.toIntOr(c.query("page_size"), 10));
        int page = Math.max(1, BackendServer.toIntOr(c.query("page_num"), 1));
        int from = Math.min(halls.size(), (page - 1) * size);
        JsonArray data = new JsonArray();
        for (JsonObject ch : halls.subList(from, Math.min(halls.size(), from + size))) {
            JsonObject o = new JsonObject();
            o.addProperty("channel_id", s(ch, "id"));
            o.addProperty("channel_name", s(ch, "name"));
            o.addProperty("channel_img", Content.url(c, s(ch, "img")));
            // the live page's 频道列表 tab draws each row from search_channel_img
            o.addProperty("search_channel_img", Content.url(c, s(ch, "img")));
            o.addProperty("default_status", halls.indexOf(ch) == 0);
            data.add(o);
        }
        JsonObject paging = new JsonObject();
        paging.addProperty("page_number", page);
        paging.addProperty("page_size", size);
        paging.addProperty("total_size", halls.size());
        paging.addProperty("total_page", Math.max(1, (halls.size() + size - 1) / size));
        return new Reply(data).with("extended_content", paging);
    }

    /** What the channel (form field channel_id) plays, as its detail gives it. */
    private static Object onlinePlayUrl(Call c) throws ApiError {
        c.query.put("channel_id", c.form().getOrDefault("channel_id", ""));
        return ((JsonObject) detail(c)).get("online_play_detail");
    }
}
