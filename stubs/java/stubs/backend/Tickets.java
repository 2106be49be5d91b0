/*
 * Stand-in for the main API's paths of electronic ticket stubs. A movie of "ticket_stub_movies"
 * in backend/data.json gives a stub: one for watching ("WATCH"), earned by a user whose play
 * record of the movie reaches its watch_seconds and then claimed once into the user's
 * "ticket_stubs", or one for buying the movie ("VOD"), which the user holds once the movie is
 * among the user's "bought_movies" (nothing is bought here: payments stay unpaid).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Auth;
import stubs.backend.BackendServer.Call;

import static stubs.backend.BackendServer.MAIN;
import static stubs.backend.Content.s;
import static stubs.backend.Content.i;

final class Tickets {
    static final String NOT_WATCHED = "20701";
    static final String CLAIMED = "20702";

    private Tickets() {
    }

    static void register(BackendServer s) {
        s.route("GET", MAIN, "movie/get_by_user_id_movie_id", Auth.TOKEN, Tickets::stubInfo);
        s.route("POST", MAIN, "ticket_stub/take_movie_ticket_stub_home", Auth.TOKEN, Tickets::claim);
        s.route("GET", MAIN, "user/get_by_user_id_position_list", Auth.TOKEN, Tickets::positionList);
        s.route("GET", MAIN, "ticket_stub/get_user_movie_ticket_stub_list", Auth.TOKEN, Tickets::stubList);
    }

    private static JsonObject stubMovie(Call c, int movieId) {
        for (JsonElement e : Store.array(c.store().data, "ticket_stub_movies")) {
            if (i(e.getAsJsonObject(), "movie_id") == movieId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject claimed(JsonObject user, int movieId) {
        for (JsonElement e : Store.array(user, "ticket_stubs")) {
            if (i(e.getAsJsonObject(), "movie_id") == movieId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean bought(JsonObject user, int movieId) {
        for (JsonElement e : Store.array(user, "bought_movies")) {
            if (i(e.getAsJsonObject(), "movie_id") == movieId) {
                return true;
            }
        }
        return false;
    }

    /** The seconds the user's play records of the movie reach. */
    private static int watched(JsonObject user, int movieId) {
        int seconds = 0;
        for (JsonElement e : Store.array(user, "history")) {
            if (i(e.getAsJsonObject(), "movie_id") == movieId) {
                seconds = Math.max(seconds, i(e.getAsJsonObject(), "play_length") / 1000);
            }
        }
        return seconds;
    }

    private static JsonObject movieInfo(Call c, JsonObject m, JsonObject stubMovie) {
        JsonObject o = new JsonObject();
        o.addProperty("movie_id", i(m, "id"));
        o.addProperty("movie_name", s(m, "name"));
        o.addProperty("movie_english_name", "");
        o.addProperty("poster_url", Content.url(c, s(m, "poster")));
        o.addProperty("year", s(m, "year"));
        o.addProperty("country", s(m, "country"));
        o.addProperty("director", s(m, "director"));
        if (stubMovie != null && "VOD".equals(s(stubMovie, "position"))) {
            JsonObject type = new JsonObject();
            type.addProperty("goods_paid_type", "R");
            type.addProperty("product_code", "vod_" + i(m, "id"));
            type.addProperty("product_price", i(stubMovie, "price"));
            type.addProperty("product_price_desc", s(stubMovie, "price_desc"));
            JsonArray types = new JsonArray();
            types.add(type);
            JsonObject goods = new JsonObject();
            goods.addProperty("movie_name", s(m, "name"));
            goods.addProperty("effect_time_desc", s(stubMovie, "effect_time_desc"));
            goods.add("demand_movie_type_list", types);
            o.add("movie_goods_info", goods);
        }
        return o;
    }

    /** The user's stub of the movie: -1 not earned (or not bought), 0 earned, 1 held. */
    private static JsonObject stub(Call c, JsonObject user, JsonObject m, JsonObject stubMovie) {
        int movieId = i(m, "id");
        JsonObject o = new JsonObject();
        String position = s(stubMovie, "position");
        o.addProperty("position", position);
        o.addProperty("type", "STANDARD");
        o.addProperty("front_image", Content.url(c, "ticket_front_" + movieId + ".png"));
        o.addProperty("back_image", Content.url(c, "ticket_back_" + movieId + ".png"));
        JsonObject held = claimed(user, movieId);
        if ("VOD".equals(position)) {
            o.addProperty("take_status", bought(user, movieId) ? 1 : -1);
        } else {
            int need = i(stubMovie, "watch_seconds");
            int seen = watched(user, movieId);
            o.addProperty("take_status", held != null ? 1 : seen >= need ? 0 : -1);
            o.addProperty("playback_duration", seen);
            o.addProperty("remaining_playback_time", Math.max(0, need - seen));
        }
        if (held != null) {
            o.addProperty("ticket_stub_no", i(held, "no"));
            o.addProperty("get_time", s(held, "time"));
        }
        return o;
    }

    /** The stubs the user holds: claimed ones, then those of the movies bought. */
    private static List<JsonObject> held(Call c, JsonObject user, String position) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : Store.array(c.store().data, "ticket_stub_movies")) {
            JsonObject stubMovie = e.getAsJsonObject();
            int movieId = i(stubMovie, "movie_id");
            boolean holds = "VOD".equals(s(stubMovie, "position")) ? bought(user, movieId) : claimed(user, movieId) != null;
            if (holds && (position.isEmpty() || position.equals(s(stubMovie, "position")))) {
                JsonObject m = c.store().movie(movieId);
                JsonObject row = new JsonObject();
                row.add("movie_info", movieInfo(c, m, stubMovie));
                row.add("ticket_stub", stub(c, user, m, stubMovie));
                rows.add(row);
            }
        }
        return rows;
    }

    private static JsonObject userInfo(Call c, JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("gender", BackendServer.toIntOr(s(user, "gender"), 0));
        o.addProperty("nick_name", s(user, "nickname"));
        o.addProperty("head_portrait", Content.url(c, s(user, "photo")));
        o.addProperty("user_widget", "");
        return o;
    }

    /** The stub page: the user, the count of stubs held and, for a movie, its stub. */
    private static Object stubInfo(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        JsonObject o = new JsonObject();
        synchronized (c.store()) {
            o.addProperty("ticket_stub_num", held(c, user, "").size());
            o.addProperty("rule_url", c.base() + "h5/ticket_stub_rule.html");
            o.add("user_info", userInfo(c, user));
            JsonObject share = new JsonObject();
            share.addProperty("share_circle_of_friends_status", false);
            share.addProperty("share_wechat_status", false);
            share.addProperty("share_collection_status", false);
            share.addProperty("share_weibo_status", false);
            share.addProperty("share_activity_status", false);
            share.addProperty("share_url", "");
            o.add("share_info", share);
            JsonArray positions = new JsonArray();
            positions.add("WATCH");
            positions.add("VOD");
            o.add("position_list", positions);
            int movieId = BackendServer.toIntOr(c.query("movie_id"), 0);
            JsonObject m = movieId == 0 ? null : c.store().movie(movieId);
            if (m != null) {
                JsonObject stubMovie = stubMovie(c, movieId);
                o.add("movie_info", movieInfo(c, m, stubMovie));
                if (stubMovie != null) {
                    o.add("ticket_stub", stub(c, user, m, stubMovie));
                }
            }
        }
        return o;
    }

    /** Claims the watching stub of a movie the user has watched long enough; once only. */
    private static Object claim(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        int movieId = BackendServer.toIntOr(c.query("movie_id"), 0);
        synchronized (c.store()) {
            JsonObject stubMovie = stubMovie(c, movieId);
            if (stubMovie == null || !"WATCH".equals(s(stubMovie, "position"))
                    || watched(user, movieId) < i(stubMovie, "watch_seconds")) {
                throw new ApiError(NOT_WATCHED, "观看时长不足，暂不能领取");
            }
            if (claimed(user, movieId) != null) {
                throw new ApiError(CLAIMED, "已领取过该影片的票根");
            }
            int no = 0;
            for (JsonObject u : c.store().users()) {
                no += Store.array(u, "ticket_stubs").size();
            }
            JsonObject held = new JsonObject();
            held.addProperty("movie_id", movieId);
            held.addProperty("no", no + 1);
            held.addProperty("time", BackendServer.now());
            if (!user.has("ticket_stubs")) {
                user.add("ticket_stubs", new JsonArray());
            }
            user.getAsJsonArray("ticket_stubs").add(held);
        }
        return stubInfo(c);
    }

    /** A page (from 1) of the stubs the user holds at a position (value: WATCH or VOD). */
    private static Object positionList(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        List<JsonObject> rows;
        synchronized (c.store()) {
            rows = held(c, user, c.query("value"));
        }
        int size = Math.max(1, BackendServer.toIntOr(c.query("page_size"), 20));
        int from = Math.min(rows.size(), (Math.max(1, BackendServer.toIntOr(c.query("page_num"), 1)) - 1) * size);
        JsonArray data = new JsonArray();
        rows.subList(from, Math.min(rows.size(), from + size)).forEach(data::add);
        JsonObject o = new JsonObject();
        o.addProperty("total", rows.size());
        o.add("data", data);
        return o;
    }

    /** The ticket folder: every stub the user holds. */
    private static Object stubList(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        JsonArray list = new JsonArray();
        synchronized (c.store()) {
            for (JsonObject row : held(c, user, "")) {
                row.addProperty("user_name", s(user, "nickname"));
                list.add(row);
            }
        }
        JsonObject o = new JsonObject();
        o.add("user_info", userInfo(c, user));
        o.add("movie_list", list);
        o.addProperty("app_download_url", "");
        return o;
    }
}
