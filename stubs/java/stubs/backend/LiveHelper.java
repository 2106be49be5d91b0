/*
 * Stand-in for the hall play helper paths of the app's main API (live_helper/*): a hall owner's
 * helper keeps the hall playing a queue of movies and episodes for the time bought; a seed-VOD
 * title (data.json's seed_price) costs its owner that many seeds when queued. State is the
 * "helpers" seed of backend/data.json and the users' seeds, changed by the requests.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Auth;
import stubs.backend.BackendServer.Call;

import static stubs.backend.BackendServer.MAIN;
import static stubs.backend.Content.s;
import static stubs.backend.Content.i;

final class LiveHelper {

    /** Queue entry states: waiting, played, playing, removed. */
    private static final int WAITING = 1;
    private static final int PLAYED = 2;
    private static final int PLAYING = 4;
    private static final int REMOVED = 5;

    private LiveHelper() {
    }

    static void register(BackendServer s) {
        s.route("GET", MAIN, "live_helper/get_live_play_helper", Auth.TOKEN, LiveHelper::helperInfo);
        s.route("GET", MAIN, "live_helper/buy_helper_url", Auth.TOKEN, c -> Content.expand(c, c.store().data.getAsJsonObject("pages").get("helper_urls")));
        s.route("GET", MAIN, "live_helper/get_helper_list_data", Auth.TOKEN, LiveHelper::queue);
        s.route("POST", MAIN, "live_helper/helper_auto_change_movie", Auth.TOKEN, LiveHelper::next);
        s.route("POST", MAIN, "live_helper/update_live_player_helper", Auth.TOKEN, LiveHelper::update);
        s.route("POST", MAIN, "live_helper/update_theater_list_status", Auth.TOKEN, LiveHelper::updateQueue);
        s.route("POST", MAIN, "live_helper/add_theater_helper_movie", Auth.TOKEN, LiveHelper::add);
        s.route("GET", MAIN, "live_helper/get_episode_list", Auth.TOKEN, LiveHelper::episodes);
        s.route("GET", MAIN, "pumpkin_online/get_need_pumpkin_seeds_for_hall", Auth.TOKEN, LiveHelper::seedsForHall);
        s.route("POST", MAIN, "search/get_filtrate_result_for_hall", Auth.TOKEN, LiveHelper::searchForHall);
        s.route("GET", MAIN, "search/get_search_recommend_hot_for_channel", Auth.TOKEN, LiveHelper::hotForHall);
    }

    private static JsonObject status(boolean ok) {
        JsonObject o = new JsonObject();
        o.addProperty("status", ok);
        return o;
    }

    /** The helper found by a field ("id" or "channel_id"), which must belong to the caller when owned is set. */
    private static JsonObject helper(Call c, String field, String value, boolean owned) throws ApiError {
        for (JsonElement e : c.store().data.getAsJsonArray("helpers")) {
            JsonObject h = e.getAsJsonObject();
            if (s(h, field).equals(value)) {
                if (owned && i(h, "user_id") != c.userId()) {
                    throw new ApiError(BackendServer.SESSION_FAIL, "helper " + s(h, "id") + " belongs to another user");
                }
                return h;
            }
        }
        throw new ApiError(BackendServer.VERIFY_FAIL, "no helper for " + field + " " + value);
    }

    /**
     * Seconds of helper time left: what was bought less what was used, and while the helper is
     * hung up (status 1) the time since it was hung up runs too (a seed helper hung up counts
     * from the server's start).
     */
    private static long left(JsonObject h) {
        long now = System.currentTimeMillis();
        if (i(h, "status") == 1 && !h.has("hung_at")) {
            h.addProperty("hung_at", now);
        }
        long used = i(h, "used_seconds") + (i(h, "status") == 1 ? (now - h.get("hung_at").getAsLong()) / 1000 : 0);
        return Math.max(0, i(h, "bought_seconds") - used);
    }

    /** The entries still to play: the playing one first, then the waiting ones, the highest sort first. */
    private static List<JsonObject> active(JsonObject h) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Store.array(h, "movies")) {
            int state = i(e.getAsJsonObject(), "status");
            if (state == WAITING || state == PLAYING) {
                list.add(e.getAsJsonObject());
            }
        }
        // Stable: entries of the same sort keep the order they were added in.
        list.sort(Comparator.comparingInt((JsonObject m) -> i(m, "status") == PLAYING ? 0 : 1)
                .thenComparing(Comparator.comparingInt((JsonObject m) -> i(m, "sort")).reversed()));
        return list;
    }

    /** The duration of an entry: the movie's, or the episode's for a series. */
    private static int duration(Call c, JsonObject entry) {
        JsonObject m = c.store().movie(i(entry, "movie_id"));
        if (m == null) {
            return 0;
        }
        for (JsonElement se : Store.array(m, "seasons")) {
            for (JsonElement ep : Store.array(se.getAsJsonObject(), "episodes")) {
                if (s(ep.getAsJsonObject(), "id").equals(s(entry, "serious_id"))) {
                    return i(ep.getAsJsonObject(), "duration");
                }
            }
        }
        return i(m, "duration");
    }

    private static JsonObject entry(Call c, JsonObject h, JsonObject e) {
        JsonObject m = c.store().movie(i(e, "movie_id"));
        JsonObject o = new JsonObject();
        o.addProperty("channel_id", s(h, "channel_id"));
        o.addProperty("helper_id", s(h, "id"));
        o.addProperty("user_id", String.valueOf(i(h, "user_id")));
        o.addProperty("movie_id", String.valueOf(i(e, "movie_id")));
        o.addProperty("movie_img", m == null ? "" : Content.url(c, s(m, "horizontal")));
        o.addProperty("program_type", s(e, "program_type"));
        o.addProperty("season_id", s(e, "season_id"));
        o.addProperty("serious_id", s(e, "serious_id"));
        o.addProperty("movie_name", s(e, "movie_name"));
        o.addProperty("movie_duration", String.valueOf(duration(c, e)));
        o.addProperty("sort", i(e, "sort"));
        o.addProperty("movie_list_id", s(e, "id"));
        o.addProperty("itemViewType", 0);
        o.addProperty("userSelectedStatus", false);
        o.addProperty("isOnDemand", false);
        return o;
    }

    /**
     * A hall's helper. When its time runs out while hung up the server releases it (status 3);
     * end_time is when the time left runs out if it stays hung up; movie_play_time is what the
     * queue takes to play (seconds), and movie_need_time the minutes of helper time it needs
     * beyond what is left.
     */
    private static Object helperInfo(Call c) throws ApiError {
        c.userId();
        JsonObject h = helper(c, "channel_id", c.query("channel_id"), false);
        synchronized (c.store()) {
            long left = left(h);
            if (left == 0 && i(h, "status") == 1) {
                h.addProperty("used_seconds", i(h, "bought_seconds"));
                h.addProperty("status", 3);
                h.remove("hung_at");
                h.addProperty("updated", String.valueOf(System.currentTimeMillis()));
            }
            long end = System.currentTimeMillis() + left * 1000;
            JsonArray list = new JsonArray();
            long playTime = 0;
            for (JsonObject e : active(h)) {
                list.add(entry(c, h, e));
                playTime += duration(c, e);
            }
            JsonObject owner = c.store().user(i(h, "user_id"));
            JsonObject o = new JsonObject();
            o.addProperty("helper_id", s(h, "id"));
            o.addProperty("channel_id", s(h, "channel_id"));
            o.addProperty("user_id", String.valueOf(i(h, "user_id")));
            o.addProperty("username", owner == null ? "" : s(owner, "nickname"));
            o.addProperty("effect_time", left);
            o.addProperty("total_effect_time", i(h, "bought_seconds"));
            o.addProperty("status", i(h, "status"));
            o.addProperty("trap_begin", h.get("trap_begin").getAsBoolean());
            o.addProperty("trap_end", h.get("trap_end").getAsBoolean());
            o.addProperty("create_time", s(h, "created"));
            o.addProperty("update_time", s(h, "updated"));
            o.addProperty("end_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(end)));
            o.addProperty("end_timestamp", end);
            o.addProperty("movie_need_time", String.valueOf(Math.max(0, (playTime - left + 59) / 60)));
            o.addProperty("movie_play_time", playTime);
            o.addProperty("movie_count", i(h, "max_movies"));
            o.add("hall_movie_list_model_list", list);
            return o;
        }
    }

    private static Object queue(Call c) throws ApiError {
        JsonObject h = helper(c, "id", c.query("helper_id"), true);
        JsonArray list = new JsonArray();
        synchronized (c.store()) {
            for (JsonObject e : active(h)) {
                list.add(entry(c, h, e));
            }
        }
        return list;
    }

    /** The playing entry is played; the first waiting one plays. status is false when none waits. */
    private static Object next(Call c) throws ApiError {
        if (BackendServer.toIntOr(c.query("user_id"), c.userId()) != c.userId()) {
            throw new ApiError(BackendServer.SESSION_FAIL, "session does not belong to user " + c.query("user_id"));
        }
        JsonObject h = helper(c, "channel_id", c.query("channel_id"), true);
        synchronized (c.store()) {
            List<JsonObject> list = active(h);
            int from = !list.isEmpty() && i(list.get(0), "status") == PLAYING ? 1 : 0;
            if (list.size() <= from) {
                return status(false);
            }
            if (from == 1) {
                list.get(0).addProperty("status", PLAYED);
            }
            list.get(from).addProperty("status", PLAYING);
            return status(true);
        }
    }

    /** The owner hangs the helper up (1) or releases it (2), and sets whether openings and endings are skipped. */
    private static Object update(Call c) throws ApiError {
        JsonObject body = c.json();
        JsonObject h = helper(c, "id", s(body, "id"), true);
        int state = BackendServer.toIntOr(s(body, "status"), 0);
        if (state != 1 && state != 2) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "status must be 1 or 2");
        }
        synchronized (c.store()) {
            long left = left(h);
            if (state == 1 && left == 0) {
                return status(false);
            }
            h.addProperty("used_seconds", i(h, "bought_seconds") - left);
            h.remove("hung_at");
            h.addProperty("status", state);
            left(h);
            for (String key : new String[]{"trap_begin", "trap_end"}) {
                if (body.has(key)) {
                    h.addProperty(key, body.get(key).getAsBoolean());
                }
            }
            h.addProperty("updated", String.valueOf(System.currentTimeMillis()));
        }
        return status(true);
    }

    /** Sets the sort and state of queue entries of the caller's helpers. */
    private static Object updateQueue(Call c) throws ApiError {
        JsonArray changes;
        try {
            changes = JsonParser.parseString(c.body()).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "body is not a JSON array");
        }
        synchronized (c.store()) {
            List<Runnable> apply = new ArrayList<>();
            for (JsonElement change : changes) {
                JsonObject ch = change.getAsJsonObject();
                int state = BackendServer.toIntOr(s(ch, "status"), 0);
                if (state != WAITING && state != PLAYED && state != PLAYING && state != REMOVED) {
                    throw new ApiError(BackendServer.VERIFY_FAIL, "no such state " + s(ch, "status"));
                }
                JsonObject found = null;
                for (JsonElement e : c.store().data.getAsJsonArray("helpers")) {
                    for (JsonElement m : Store.array(e.getAsJsonObject(), "movies")) {
                        if (s(m.getAsJsonObject(), "id").equals(s(ch, "id"))) {
                            helper(c, "id", s(e.getAsJsonObject(), "id"), true);
                            found = m.getAsJsonObject();
                        }
                    }
                }
                if (found == null) {
                    throw new ApiError(BackendServer.VERIFY_FAIL, "no queue entry " + s(ch, "id"));
                }
                JsonObject entry = found;
                int sort = BackendServer.toIntOr(s(ch, "sort"), i(entry, "sort"));
                apply.add(() -> {
                    entry.addProperty("status", state);
                    entry.addProperty("sort", sort);
                });
            }
            apply.forEach(Runnable::run);
        }
        return status(true);
    }

    /** Queues a movie, or an episode of a series, at the end of the caller's helper queue while it has room. */
    private static Object add(Call c) throws ApiError {
        JsonObject body = c.json();
        JsonObject h = helper(c, "id", s(body, "helper_id"), true);
        if (!s(body, "channel_id").isEmpty() && !s(body, "channel_id").equals(s(h, "channel_id"))) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "helper " + s(h, "id") + " is not of hall " + s(body, "channel_id"));
        }
        JsonObject m = c.store().movie(BackendServer.toIntOr(s(body, "movie_id"), -1));
        if (m == null) {
            throw new ApiError(BackendServer.NO_MOVIE, "no movie " + s(body, "movie_id"));
        }
        boolean film = s(body, "program_type").equals("MOVIE");
        String season = "";
        String episode = "";
        String name = s(m, "name");
        if (!film) {
            for (JsonElement se : Store.array(m, "seasons")) {
                for (JsonElement ep : Store.array(se.getAsJsonObject(), "episodes")) {
                    if (s(ep.getAsJsonObject(), "id").equals(s(body, "serious_id"))) {
                        season = s(se.getAsJsonObject(), "id");
                        episode = s(ep.getAsJsonObject(), "id");
                        name = s(m, "name") + " " + s(ep.getAsJsonObject(), "name");
                    }
                }
            }
            if (episode.isEmpty()) {
                throw new ApiError(BackendServer.NO_MOVIE, "no episode " + s(body, "serious_id") + " of movie " + i(m, "id"));
            }
        }
        synchronized (c.store()) {
            List<JsonObject> list = active(h);
            if (list.size() >= i(h, "max_movies")) {
                throw new ApiError(BackendServer.VERIFY_FAIL, "the queue is full");
            }
            for (JsonElement e : Store.array(h, "movies")) {
                JsonObject q = e.getAsJsonObject();
                boolean same = film ? i(q, "movie_id") == i(m, "id") && s(q, "serious_id").isEmpty() : s(q, "serious_id").equals(episode);
                if (same && (i(q, "status") == WAITING || i(q, "status") == PLAYING)) {
                    throw new ApiError(BackendServer.VERIFY_FAIL, "already queued");
                }
            }
            JsonObject user = c.store().user(c.userId());
            if (i(user, "seeds") < i(m, "seed_price")) {
                throw new ApiError(Cashier.NOT_ENOUGH_SEEDS, "南瓜籽余额不足");
            }
            int sort = Integer.MAX_VALUE;
            for (JsonObject q : list) {
                sort = Math.min(sort, i(q, "sort"));
            }
            JsonObject e = new JsonObject();
            e.addProperty("id", c.store().nextId("ml"));
            e.addProperty("movie_id", i(m, "id"));
            e.addProperty("program_type", film ? "MOVIE" : "TV_SHOWS");
            e.addProperty("season_id", season);
            e.addProperty("serious_id", episode);
            e.addProperty("movie_name", name);
            e.addProperty("sort", list.isEmpty() ? 0 : sort - 1);
            e.addProperty("status", list.isEmpty() ? PLAYING : WAITING);
            if (!h.has("movies")) {
                h.add("movies", new JsonArray());
            }
            h.getAsJsonArray("movies").add(e);
            if (i(m, "seed_price") > 0) {
                user.addProperty("seeds", i(user, "seeds") - i(m, "seed_price"));
                JsonObject record = new JsonObject();
                record.addProperty("id", "sd" + System.nanoTime());
                record.addProperty("date", BackendServer.now());
                record.addProperty("title", "放映厅点播" + s(m, "name"));
                record.addProperty("type", "EXCHANGE_MOVIE");
                record.addProperty("num", -i(m, "seed_price"));
                Store.list(user, "seed_records").add(record);
            }
            return entry(c, h, e);
        }
    }

    /**
     * What queueing a seed-VOD title in a hall takes: consume, its seeds (data.json's seed_price,
     * 0 for another title), and possess, the seeds the caller has.
     */
    private static Object seedsForHall(Call c) throws ApiError {
        JsonObject m = c.store().movie(BackendServer.toIntOr(c.query("movie_id"), -1));
        if (m == null) {
            throw new ApiError(BackendServer.NO_MOVIE, "no movie " + c.query("movie_id"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("consume", i(m, "seed_price"));
        o.addProperty("possess", i(c.store().user(c.userId()), "seeds"));
        return o;
    }

    /** The episodes of a series, marked when they are in the hall helper's queue and when playing. */
    private static Object episodes(Call c) throws ApiError {
        JsonObject m = c.store().movie(BackendServer.toIntOr(c.query("movie_id"), -1));
        if (m == null) {
            throw new ApiError(BackendServer.NO_MOVIE, "no movie " + c.query("movie_id"));
        }
        JsonObject h = helper(c, "channel_id", c.query("channel_id"), true);
        JsonArray result = new JsonArray();
        synchronized (c.store()) {
            List<JsonObject> list = active(h);
            for (JsonElement se : Store.array(m, "seasons")) {
                JsonObject season = se.getAsJsonObject();
                for (JsonElement ep : Store.array(season, "episodes")) {
                    JsonObject episode = ep.getAsJsonObject();
                    boolean queued = false;
                    boolean playing = false;
                    for (JsonObject q : list) {
                        if (s(q, "serious_id").equals(s(episode, "id"))) {
                            queued = true;
                            playing = i(q, "status") == PLAYING;
                        }
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("movie_id", String.valueOf(i(m, "id")));
                    o.addProperty("movie_serious_index", i(episode, "index"));
                    o.addProperty("stage_photo", Content.url(c, s(m, "horizontal")));
                    o.addProperty("movie_duration", i(episode, "duration"));
                    o.addProperty("movie_serious_id", s(episode, "id"));
                    o.addProperty("movie_season_id", s(season, "id"));
                    o.addProperty("movie_season_is_show", Store.array(m, "seasons").size() > 1 ? 1 : 0);
                    o.addProperty("movie_parent_id", String.valueOf(i(m, "id")));
                    o.addProperty("movie_season_name_desc", s(season, "name"));
                    o.addProperty("movie_serious_name_desc", s(episode, "name"));
                    o.addProperty("live_helper_selected_status", queued);
                    o.addProperty("live_helper_playing_status", playing);
                    result.add(o);
                }
            }
        }
        return result;
    }

    /** Whether the movie waits or plays in the queue of the hall's helper (false when the hall has none). */
    private static boolean queued(Call c, String channel, int movieId) {
        for (JsonElement e : c.store().data.getAsJsonArray("helpers")) {
            if (s(e.getAsJsonObject(), "channel_id").equals(channel)) {
                for (JsonObject q : active(e.getAsJsonObject())) {
                    if (i(q, "movie_id") == movieId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The catalogue search, each hit marked when it is in the hall helper's queue. */
    private static Object searchForHall(Call c) throws ApiError {
        JsonObject content = (JsonObject) Content.filterResult(c, c.json());
        synchronized (c.store()) {
            for (JsonElement e : content.getAsJsonArray("data")) {
                JsonObject o = e.getAsJsonObject();
                o.addProperty("live_helper_selected_status", queued(c, c.query("channel_id"), i(o, "movie_id")));
            }
        }
        return content;
    }

    /** The most watched movies, for a hall's helper: each marked when queued, seed movies marked as such. */
    private static Object hotForHall(Call c) {
        List<JsonObject> movies = c.store().movies();
        movies.sort(Comparator.comparingInt((JsonObject m) -> i(m, "hot")).reversed());
        JsonArray items = new JsonArray();
        synchronized (c.store()) {
            for (JsonObject m : movies) {
                JsonObject o = new JsonObject();
                o.addProperty("movie_id", i(m, "id"));
                o.addProperty("movie_name", s(m, "name"));
                o.addProperty("movie_type", i(m, "type"));
                o.addProperty("movie_image_url", Content.url(c, s(m, "horizontal")));
                o.addProperty("seed_movie_status", m.has("seed_price") ? 1 : 0);
                o.addProperty("live_helper_selected_status", queued(c, c.query("channel_id"), i(m, "id")));
                items.add(o);
            }
        }
        return items;
    }
}
