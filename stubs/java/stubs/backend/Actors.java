/*
 * Stand-in for the actor paths of the app's main API (actor/*) that the actor and crew pages call:
 * the page's tabs, a person's profile, films, career, videos and the people they worked with. A
 * person's films are the catalogue's movies that name them in the cast or as director, plus the
 * films the "actors" seed of backend/data.json lists outside the catalogue (which can only be
 * wished for); wishes and favourites are the caller's own.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Auth;
import stubs.backend.BackendServer.Call;

import static stubs.backend.BackendServer.MAIN;
import static stubs.backend.Content.s;

final class Actors {

    private static final String DATA_FROM = "资料来源：片方提供";

    private Actors() {
    }

    static void register(BackendServer s) {
        s.route("GET", MAIN, "actor/get_tabs", Auth.TOKEN, c -> c.store().data.getAsJsonArray("actor_tabs"));
        s.route("GET", MAIN, "actor/get_actor_desc", Auth.TOKEN, Actors::desc);
        s.route("GET", MAIN, "actor/get_actor_films", Auth.TOKEN, Actors::films);
        s.route("GET", MAIN, "actor/get_actor_way", Auth.TOKEN, Actors::way);
        s.route("GET", MAIN, "actor/get_actor_vedio_list", Auth.TOKEN, Actors::videos);
        s.route("GET", MAIN, "actor/get_relatedActor_list_by_actor_id", Auth.TOKEN, Actors::related);
        s.route("GET", MAIN, "movie/get_movie_list_by_actor/{actor_name_str}", Auth.TOKEN, Actors::byName);
    }

    private static JsonObject actor(Call c, String id) throws ApiError {
        for (JsonElement e : c.store().data.getAsJsonArray("actors")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(BackendServer.VERIFY_FAIL, "no actor " + id);
    }

    private static boolean acts(JsonObject movie, JsonObject actor) {
        return Store.array(movie, "actors").contains(new JsonPrimitive(s(actor, "id")));
    }

    private static boolean directs(JsonObject movie, JsonObject actor) {
        return s(movie, "director").equals(s(actor, "name"));
    }

    /** The catalogue movies the person acted in or directed, newest first. */
    private static List<JsonObject> movies(Call c, JsonObject actor) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject m : c.store().movies()) {
            if (acts(m, actor) || directs(m, actor)) {
                result.add(m);
            }
        }
        result.sort(Comparator.comparing((JsonObject m) -> s(m, "year")).reversed());
        return result;
    }

    /** The person's jobs, space separated, from what the catalogue credits them with. */
    private static String jobs(Call c, JsonObject actor) {
        boolean acts = false;
        boolean directs = false;
        for (JsonObject m : c.store().movies()) {
            acts |= acts(m, actor);
            directs |= directs(m, actor);
        }
        return ((acts ? "演员 " : "") + (directs ? "导演" : "")).trim();
    }

    private static JsonObject person(Call c, JsonObject actor) {
        JsonObject o = new JsonObject();
        o.addProperty("actor_id", s(actor, "id"));
        o.addProperty("actor_cn_name", s(actor, "name"));
        o.addProperty("actor_en_name", s(actor, "en_name"));
        o.addProperty("actor_img", Content.url(c, s(actor, "photo")));
        o.addProperty("actor_country", s(actor, "country"));
        o.addProperty("actor_job", jobs(c, actor));
        return o;
    }

    private static Object desc(Call c) throws ApiError {
        JsonObject actor = actor(c, c.query("actor_id"));
        JsonObject o = person(c, actor);
        o.addProperty("nick_name", s(actor, "nick_name"));
        o.addProperty("birth", s(actor, "birth"));
        o.addProperty("blood_type", s(actor, "blood_type"));
        o.addProperty("born_in", s(actor, "born_in"));
        o.addProperty("tall", s(actor, "tall"));
        o.addProperty("constellation", s(actor, "constellation"));
        o.addProperty("graduate", s(actor, "graduate"));
        return o;
    }

    private static boolean wished(JsonObject user, String name) {
        for (JsonElement e : Store.array(user, "wishes")) {
            if (s(e.getAsJsonObject(), "name").equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** One film of the person: a catalogue movie (playable, with the caller's favourite mark) or one outside it. */
    private static JsonObject film(Call c, JsonObject actor, JsonObject m, JsonObject user, boolean inCatalogue) {
        String id = inCatalogue ? s(m, "id") : "";
        JsonObject o = new JsonObject();
        o.addProperty("film_id", id);
        o.addProperty("pumpkin_movie_id", id);
        o.addProperty("actor_id", s(actor, "id"));
        o.addProperty("movie_name", s(m, "name"));
        o.addProperty("poster_url", Content.url(c, s(m, "poster")));
        o.addProperty("country", s(m, "country"));
        o.addProperty("movie_type", Content.genreNames(c, m));
        o.addProperty("movie_long", m.has("duration") ? m.get("duration").getAsInt() / 60 + "分钟" : "");
        o.addProperty("produced_date", s(m, "year"));
        o.addProperty("v_type", s(m, "type"));
        o.addProperty("prevue_status", Store.array(m, "trailers").size() > 0);
        o.addProperty("collection_status", inCatalogue && Store.array(user, "favorites").contains(m.get("id")) ? 1 : 0);
        o.addProperty("wished_status", !inCatalogue && wished(user, s(m, "name")));
        return o;
    }

    /** A page (page_num from 1) of the person's films, newest year first, grouped by year. */
    private static Object films(Call c) throws ApiError {
        JsonObject actor = actor(c, c.query("actor_id"));
        JsonObject user = c.store().user(c.userId());
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : movies(c, actor)) {
            all.add(film(c, actor, m, user, true));
        }
        for (JsonElement e : Store.array(actor, "other_films")) {
            all.add(film(c, actor, e.getAsJsonObject(), user, false));
        }
        all.sort(Comparator.comparing((JsonObject f) -> s(f, "produced_date")).reversed());
        List<JsonObject> slice = slice(c, all);
        Map<String, JsonArray> years = new LinkedHashMap<>();
        for (JsonObject f : slice) {
            years.computeIfAbsent(s(f, "produced_date"), y -> new JsonArray()).add(f);
        }
        JsonArray actorData = new JsonArray();
        for (Map.Entry<String, JsonArray> year : years.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("film_year", year.getKey());
            group.add("movie_list", year.getValue());
            actorData.add(group);
        }
        return pageOf(c, actorData, all.size());
    }

    /** The part of a list that the page_num (from 1) and page_size of the query ask for. */
    private static List<JsonObject> slice(Call c, List<JsonObject> all) {
        int size = Math.max(1, BackendServer.toIntOr(c.query("page_size"), 10));
        int from = Math.min(all.size(), Math.max(0, BackendServer.toIntOr(c.query("page_num"), 1) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static JsonObject pageOf(Call c, JsonArray actorData, int total) {
        int size = Math.max(1, BackendServer.toIntOr(c.query("page_size"), 10));
        JsonObject data = new JsonObject();
        data.add("actor_data", actorData);
        data.addProperty("data_from", DATA_FROM);
        JsonObject content = new JsonObject();
        content.add("data", data);
        content.addProperty("total", total);
        content.addProperty("next_page", BackendServer.toIntOr(c.query("page_num"), 1) * size < total);
        return content;
    }

    /** The person's career: a line per film, oldest first. */
    private static Object way(Call c) throws ApiError {
        JsonObject actor = actor(c, c.query("actor_id"));
        List<JsonObject> films = movies(c, actor);
        StringBuilder way = new StringBuilder();
        for (int i = films.size() - 1; i >= 0; i--) {
            JsonObject m = films.get(i);
            way.append(s(m, "year")).append("年，").append(directs(m, actor) ? "执导" : "出演")
                    .append("《").append(s(m, "name")).append("》。\n");
        }
        JsonObject o = new JsonObject();
        o.addProperty("actor_star_way", way.toString().trim());
        o.addProperty("data_from", DATA_FROM);
        return o;
    }

    /** The trailers of the person's films, as the person's videos. */
    private static Object videos(Call c) throws ApiError {
        JsonObject actor = actor(c, c.query("actor_id"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : movies(c, actor)) {
            for (JsonElement t : Store.array(m, "trailers")) {
                JsonObject trailer = t.getAsJsonObject();
                JsonObject v = new JsonObject();
                v.addProperty("video_id", s(trailer, "id"));
                v.addProperty("title", s(trailer, "title"));
                v.addProperty("description", s(m, "desc"));
                v.addProperty("duration", s(trailer, "duration"));
                v.addProperty("vedio_img", Content.url(c, s(m, "horizontal")));
                v.addProperty("vedio_url", Content.trailerMediaUrl(c, s(trailer, "id")));
                v.addProperty("video_size", "");
                all.add(v);
            }
        }
        JsonArray items = new JsonArray();
        slice(c, all).forEach(items::add);
        return pageOf(c, items, all.size());
    }

    /** The people who share films with the person, most shared first. */
    private static Object related(Call c) throws ApiError {
        JsonObject actor = actor(c, c.query("actor_id"));
        List<JsonObject> films = movies(c, actor);
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : c.store().data.getAsJsonArray("actors")) {
            JsonObject other = e.getAsJsonObject();
            int shared = 0;
            for (JsonObject m : films) {
                shared += !other.equals(actor) && (acts(m, other) || directs(m, other)) ? 1 : 0;
            }
            if (shared > 0) {
                JsonObject o = person(c, other);
                o.addProperty("cooperation_num", String.valueOf(shared));
                result.add(o);
            }
        }
        result.sort(Comparator.comparingInt((JsonObject o) -> Integer.parseInt(s(o, "cooperation_num"))).reversed());
        return result;
    }

    /** The catalogue films of the person with the given name (none for an unknown name), newest first. */
    private static Object byName(Call c) {
        JsonArray result = new JsonArray();
        for (JsonElement e : c.store().data.getAsJsonArray("actors")) {
            JsonObject actor = e.getAsJsonObject();
            if (!s(actor, "name").equals(c.path.get("actor_name_str"))) {
                continue;
            }
            for (JsonObject m : movies(c, actor)) {
                JsonObject o = new JsonObject();
                o.addProperty("movie_id", m.get("id").getAsInt());
                o.addProperty("movie_name", s(m, "name"));
                o.addProperty("movie_index", String.valueOf(result.size() + 1));
                o.addProperty("movie_image_url", Content.url(c, s(m, "poster")));
                o.addProperty("movie_status_int", 1);
                o.addProperty("movie_type", Content.i(m, "type"));
                result.add(o);
            }
        }
        return result;
    }
}
