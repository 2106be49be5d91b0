/*
 * Stand-in for what a movie's detail page asks of the app's main API and comment service beside
 * the movie itself: its cast and crew, its reviews with their responses, its products, the
 * open projection hall showing it and joining that hall. Built from the catalogue, reviews and
 * channels of backend/data.json, changed by the requests.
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
import static stubs.backend.Content.s;

final class MovieDetail {

    private MovieDetail() {
    }

    static void register(BackendServer s) {
        s.route("GET", MAIN, "actor/get_actor_list_by_movie_id", Auth.TOKEN, MovieDetail::cast);
        s.route("GET", MAIN, "shopping/get_product_list_by_movie", Auth.TOKEN, MovieDetail::products);
        s.route("GET", MAIN, "pumpkin_online/get_live_by_movie/{movie_id}", Auth.TOKEN, MovieDetail::liveByMovie);
        s.route("POST", MAIN, "pumpkin_online/join_channel", Auth.TOKEN, MovieDetail::joinChannel);
        // comment service: its client names the caller in the user_id header
        s.route("GET", MAIN, "criticism/comment_list", Auth.NONE, MovieDetail::comments);
    }

    private static int i(JsonObject o, String key) {
        return BackendServer.toIntOr(s(o, key), 0);
    }

    private static JsonObject movie(Call c, String id) throws ApiError {
        JsonObject m = c.store().movie(BackendServer.toIntOr(id, 0));
        if (m == null) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "no movie " + id);
        }
        return m;
    }

    private static JsonObject actorByName(Call c, String name) {
        for (JsonElement a : c.store().data.getAsJsonArray("actors")) {
            if (s(a.getAsJsonObject(), "name").equals(name)) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject person(Call c, JsonObject actor, String name, String job) {
        JsonObject o = new JsonObject();
        o.addProperty("actor_id", actor == null ? "" : s(actor, "id"));
        o.addProperty("actor_cn_name", name);
        o.addProperty("actor_en_name", "");
        o.addProperty("actor_img", actor == null ? "" : Content.url(c, s(actor, "photo")));
        o.addProperty("actor_country", "");
        o.addProperty("actor_job", job);
        return o;
    }

    /** The movie's director, then its actors, one page (numbered from 1) at a time. */
    private static Object cast(Call c) throws ApiError {
        JsonObject m = movie(c, c.query("movie_id"));
        List<JsonObject> people = new ArrayList<>();
        if (!s(m, "director").isEmpty()) {
            people.add(person(c, actorByName(c, s(m, "director")), s(m, "director"), "导演"));
        }
        for (JsonElement id : Store.array(m, "actors")) {
            for (JsonElement a : c.store().data.getAsJsonArray("actors")) {
                if (s(a.getAsJsonObject(), "id").equals(id.getAsString())) {
                    people.add(person(c, a.getAsJsonObject(), s(a.getAsJsonObject(), "name"), "演员"));
                }
            }
        }
        int size = Math.max(1, BackendServer.toIntOr(c.query("page_size"), 20));
        int from = Math.min(people.size(), (Math.max(1, BackendServer.toIntOr(c.query("page_num"), 1)) - 1) * size);
        int to = Math.min(people.size(), from + size);
        JsonObject content = new JsonObject();
        content.addProperty("total", people.size());
        content.addProperty("next_page", to < people.size());
        JsonArray data = new JsonArray();
        people.subList(from, to).forEach(data::add);
        content.add("data", data);
        return content;
    }

    /** The movie's products; the catalogue sells none, so the list is empty for a known movie. */
    private static Object products(Call c) throws ApiError {
        JsonObject m = movie(c, c.query("id"));
        JsonArray list = new JsonArray();
        for (JsonElement p : Store.array(c.store().data, "products")) {
            if (i(p.getAsJsonObject(), "movie_id") == i(m, "id")) {
                list.add(Content.expand(c, p));
            }
        }
        return list;
    }

    private static JsonObject openChannel(Call c, int movieId) {
        for (JsonElement e : c.store().data.getAsJsonArray("channels")) {
            JsonObject ch = e.getAsJsonObject();
            if (i(ch, "movie_id") == movieId && s(ch, "dismissed").isEmpty() && "PUBLIC".equals(s(ch, "type"))) {
                return ch;
            }
        }
        return null;
    }

    /** The open public hall showing the movie, with who is watching; no content when there is none. */
    private static Object liveByMovie(Call c) throws ApiError {
        JsonObject m = movie(c, c.path.get("movie_id"));
        JsonObject ch;
        JsonObject o = new JsonObject();
        synchronized (c.store()) {
            ch = openChannel(c, i(m, "id"));
            if (ch == null) {
                return new Reply(null);
            }
            JsonObject owner = c.store().user(i(ch, "owner"));
            o.addProperty("movie_id", s(m, "id"));
            o.addProperty("create_user_id", s(ch, "owner"));
            o.addProperty("create_user_name", owner == null ? "" : s(owner, "nickname"));
            o.addProperty("channel_id", s(ch, "id"));
            o.addProperty("channel_img", Content.url(c, s(ch, "img")));
            o.addProperty("channel_name", s(ch, "name"));
            JsonArray users = new JsonArray();
            for (JsonElement id : Store.array(ch, "online")) {
                JsonObject u = c.store().user(id.getAsInt());
                if (u != null) {
                    JsonObject lu = new JsonObject();
                    lu.addProperty("user_id", s(u, "id"));
                    lu.addProperty("user_name", s(u, "nickname"));
                    lu.addProperty("user_img", Content.url(c, s(u, "photo")));
                    lu.addProperty("user_gender", s(u, "gender"));
                    users.add(lu);
                }
            }
            o.addProperty("live_user_count", String.valueOf(users.size()));
            o.add("live_users", users);
        }
        return o;
    }

    /** The caller enters an open hall: the join is recorded and the caller is among those online. */
    private static Object joinChannel(Call c) throws ApiError {
        int uid = c.userId();
        String id = c.query("channel_id");
        JsonObject content = new JsonObject();
        synchronized (c.store()) {
            JsonObject ch = null;
            for (JsonElement e : c.store().data.getAsJsonArray("channels")) {
                ch = s(e.getAsJsonObject(), "id").equals(id) ? e.getAsJsonObject() : ch;
            }
            if (ch == null || !s(ch, "dismissed").isEmpty()) {
                throw new ApiError(BackendServer.VERIFY_FAIL, "no open hall " + id);
            }
            JsonObject join = new JsonObject();
            join.addProperty("user_id", uid);
            join.addProperty("time", BackendServer.now());
            Store.array(ch, "joins").add(join);
            if (!Store.array(ch, "online").contains(new JsonPrimitive(uid))) {
                Store.array(ch, "online").add(uid);
            }
        }
        content.addProperty("user_id", String.valueOf(uid));
        content.addProperty("channel_id", id);
        return content;
    }

    /** A movie's reviews, best (most liked) or newest first, ten a page from page 0. */
    private static Object comments(Call c) throws ApiError {
        JsonObject m = movie(c, c.query("movie_id"));
        JsonObject viewer = c.store().user(BackendServer.toIntOr(c.header("user_id"), 0));
        List<JsonObject> reviews = new ArrayList<>();
        synchronized (c.store()) {
            for (JsonElement e : c.store().data.getAsJsonArray("reviews")) {
                if (i(e.getAsJsonObject(), "movie_id") == i(m, "id")) {
                    reviews.add(e.getAsJsonObject().deepCopy());
                }
            }
        }
        Comparator<JsonObject> byDate = Comparator.comparing((JsonObject r) -> s(r, "created"));
        if ("new".equals(c.query("sort"))) {
            reviews.sort(byDate.reversed());
        } else {
            reviews.sort(Comparator.comparingInt((JsonObject r) -> Store.array(r, "praise_users").size()).thenComparing(byDate).reversed());
        }
        int from = Math.min(reviews.size(), Math.max(0, BackendServer.toIntOr(c.query("page_number"), 0)) * 10);
        JsonArray list = new JsonArray();
        for (JsonObject r : reviews.subList(from, Math.min(reviews.size(), from + 10))) {
            list.add(comment(c, m, r, viewer));
        }
        JsonObject content = new JsonObject();
        content.add("comment_list", list);
        content.addProperty("total", reviews.size());
        return content;
    }

    private static JsonObject user(Call c, JsonObject u, JsonObject viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u == null ? 0 : i(u, "id"));
        o.addProperty("user_name", u == null ? "" : s(u, "nickname"));
        o.addProperty("avatar_url", u == null ? "" : Content.url(c, s(u, "photo")));
        o.addProperty("user_gender", u == null ? "" : s(u, "gender"));
        o.addProperty("user_level", u == null ? "" : "LV" + i(u, "level"));
        o.addProperty("user_status", "1");
        o.addProperty("is_follow", u != null && viewer != null && Store.array(viewer, "follows").contains(u.get("id")));
        o.addProperty("self_status", u != null && viewer != null && i(viewer, "id") == i(u, "id") ? 1 : 0);
        return o;
    }

    private static JsonObject comment(Call c, JsonObject m, JsonObject r, JsonObject viewer) {
        JsonObject author = c.store().user(i(r, "user_id"));
        JsonArray praise = Store.array(r, "praise_users");
        JsonObject o = new JsonObject();
        o.addProperty("comment_id", s(r, "id"));
        o.addProperty("comment_content", s(r, "content"));
        o.add("user", user(c, author, viewer));
        o.addProperty("created_at", s(r, "created"));
        o.addProperty("create_date", s(r, "created"));
        o.addProperty("share_count", String.valueOf(i(r, "shares")));
        o.addProperty("response_count", String.valueOf(Store.array(r, "responses").size()));
        o.addProperty("praise_count", String.valueOf(praise.size()));
        o.addProperty("is_praise", viewer != null && praise.contains(viewer.get("id")));
        o.addProperty("is_follow", viewer != null && Store.array(viewer, "follows").contains(r.get("user_id")));
        o.addProperty("audit_status", 1);
        JsonObject movie = new JsonObject();
        movie.addProperty("movie_id", i(m, "id"));
        movie.addProperty("movie_name", s(m, "name"));
        movie.addProperty("movie_poster", Content.url(c, s(m, "poster")));
        movie.addProperty("movie_director", s(m, "director"));
        o.add("movie", movie);
        JsonArray images = new JsonArray();
        for (JsonElement img : Store.array(r, "images")) {
            images.add(Content.url(c, img.getAsString()));
        }
        o.add("images_url", images);
        JsonArray responses = new JsonArray();
        for (JsonElement e : Store.array(r, "responses")) {
            JsonObject reply = e.getAsJsonObject();
            JsonObject u = c.store().user(i(reply, "user_id"));
            JsonObject ru = new JsonObject();
            ru.addProperty("user_id", i(reply, "user_id"));
            ru.addProperty("user_name", u == null ? "" : s(u, "nickname"));
            ru.addProperty("user_status", "1");
            JsonObject response = new JsonObject();
            response.add("user", ru);
            response.addProperty("response_content", s(reply, "content"));
            response.addProperty("response_id", s(reply, "id"));
            responses.add(response);
        }
        o.add("response_comments", responses);
        return o;
    }
}
