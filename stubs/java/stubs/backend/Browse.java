/*
 * Stand-in for the main API's browsing paths beside the five tabs: rankings (broad_list/*), topic
 * templates and their columns (movie/get_column_*), the shake suggestion and its play addresses (shark/*), the
 * renew guide's home (app/renew_guide_list and its rows, home/get_home_list and its rows on return, the title categories, the close friends in a room
 * with the user, the guidance to the AI assistant, the favourite marks of the daily picks, the remind of reserved films come online), reservations of
 * coming films (movie/book_or_cancel_movie, the booking list; Playback keeps movie/add_or_del_reservation) and the
 * bulk deletes of favourites. Rankings, topics and coming films are read from "broad_lists",
 * "column_templates" and the home rows of type 5 in backend/data.json; reservations and favourites
 * are the users' own lists, changed by the requests.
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

import static stubs.backend.BackendServer.MAIN;
import static stubs.backend.Content.i;
import static stubs.backend.Content.s;

final class Browse {

    private Browse() {
    }

    static void register(BackendServer s) {
        s.route("GET", MAIN, "broad_list/get_broad_list", Auth.TOKEN, Browse::rankings);
        s.route("GET", MAIN, "broad_list/get_broad_list_catg_info", Auth.TOKEN, Browse::rankingInfo);
        s.route("GET", MAIN, "broad_list/get_broad_list_info", Auth.TOKEN, Browse::rankingMovies);
        s.route("GET", MAIN, "movie/get_column_list", Auth.TOKEN, Browse::columns);
        s.route("GET", MAIN, "movie/get_column_detail", Auth.TOKEN, Browse::columnMovies);
        s.route("GET", MAIN, "shark/shark_it_off", Auth.TOKEN, Browse::shake);
        s.route("POST", MAIN, "shark/add_shark_it_off_movie_record", Auth.TOKEN, Browse::shakeRecord);
        s.route("GET", MAIN, "shark/shark_it_off/video_url/v3/{movie_id}", Auth.TOKEN, Browse::shakeUrls);
        s.route("GET", MAIN, "app/renew_guide_list", Auth.TOKEN, Browse::renewGuide);
        s.route("GET", MAIN, "home/get_home_horizontal_list_detail_for_renew_guide", Auth.TOKEN, Browse::renewGuideRow);
        s.route("GET", MAIN, "home/get_home_list", Auth.TOKEN, Browse::renewGuide);
        s.route("GET", MAIN, "home/get_home_horizontal_list_detail", Auth.TOKEN, Browse::renewGuideRow);
        s.route("GET", MAIN, "home/get_home_title_category_list", Auth.TOKEN, Browse::titleCategories);
        s.route("GET", MAIN, "home/get_home_close_friend_list", Auth.TOKEN, Browse::closeFriends);
        s.route("GET", MAIN, "home/get_home_guidance", Auth.TOKEN, Browse::guidance);
        s.route("GET", MAIN, "movie/get_movie_is_collect", Auth.TOKEN, Browse::collectStatus);
        s.route("GET", MAIN, "movie/get_book_movie_remind", Auth.TOKEN, Browse::bookRemind);
        s.route("GET", MAIN, "movie/get_user_wish_remind", Auth.TOKEN, Browse::wishRemind);
        s.route("POST", MAIN, "movie/book_or_cancel_movie", Auth.TOKEN, Browse::bookOrCancel);
        s.route("GET", MAIN, "movie/get_booking_movie_list", Auth.TOKEN, Browse::bookings);
        s.route("GET", MAIN, "movie/get_booking_status", Auth.TOKEN, Browse::bookingStatus);
        s.route("GET", MAIN, "search/get_search_guidance", Auth.TOKEN, Browse::searchGuidance);
        s.route("DELETE", MAIN, "user/user_movie_favorite/{user_id}/delete_all", Auth.TOKEN, Browse::deleteAllFavorites);
        s.route("POST", MAIN, "movie/delete_collect_movie", Auth.TOKEN, Browse::deleteFavorites);
        s.route("POST", MAIN, "movie/delete_all_collect_movie", Auth.TOKEN, Browse::deleteAllFavorites);
    }

    // ---- rankings ----

    private static JsonObject ranking(Call c, String id) throws ApiError {
        for (JsonElement e : c.store().data.getAsJsonArray("broad_lists")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(BackendServer.VERIFY_FAIL, "no ranking " + id);
    }

    /** The catalogue in a ranking's order: by heat ("hot") or by score ("score"). */
    private static List<JsonObject> ranked(Call c, JsonObject ranking) {
        List<JsonObject> movies = c.store().movies();
        if (s(ranking, "order").equals("score")) {
            movies.sort(Comparator.comparingDouble((JsonObject m) -> Double.parseDouble(s(m, "score"))).reversed());
        } else {
            movies.sort(Comparator.comparingInt((JsonObject m) -> i(m, "hot")).reversed());
        }
        return movies.subList(0, Math.min(movies.size(), Math.max(1, i(ranking, "size"))));
    }

    /** Every ranking with its first three movies. */
    private static Object rankings(Call c) {
        JsonArray content = new JsonArray();
        for (JsonElement e : c.store().data.getAsJsonArray("broad_lists")) {
            JsonObject r = e.getAsJsonObject();
            JsonArray top = new JsonArray();
            List<JsonObject> movies = ranked(c, r);
            for (int k = 0; k < Math.min(3, movies.size()); k++) {
                JsonObject o = new JsonObject();
                o.addProperty("sort", k + 1);
                o.addProperty("movie_name", s(movies.get(k), "name"));
                o.addProperty("stage_photo", Content.url(c, s(movies.get(k), "horizontal")));
                top.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", s(r, "id"));
            o.addProperty("name", s(r, "name"));
            o.add("movie_list", top);
            content.add(o);
        }
        return content;
    }

    private static Object rankingInfo(Call c) throws ApiError {
        JsonObject r = ranking(c, c.query("id"));
        JsonObject o = new JsonObject();
        o.addProperty("title", s(r, "name"));
        o.addProperty("desc", s(r, "desc"));
        o.addProperty("img", Content.url(c, s(r, "img")));
        return o;
    }

    /** A ranking's movies in order, each with the caller's favourite mark. */
    private static Object rankingMovies(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        JsonArray content = new JsonArray();
        for (JsonObject m : ranked(c, ranking(c, c.query("id")))) {
            JsonObject o = Content.card(c, m, user);
            o.addProperty("movie_horizontal_pic", Content.url(c, s(m, "horizontal")));
            o.addProperty("user_movie_collection_status", i(o, "is_user_favorite"));
            o.addProperty("movie_season_is_show", 0);
            o.add("movie_season_list", new JsonArray());
            content.add(o);
        }
        return content;
    }

    // ---- topics and columns ----

    private static JsonObject template(Call c, String id) throws ApiError {
        for (JsonElement e : c.store().data.getAsJsonArray("column_templates")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(BackendServer.VERIFY_FAIL, "no topic " + id);
    }

    /** A page (from 1) of a topic's columns, as {data, next_page, total}. */
    private static Object columns(Call c) throws ApiError {
        JsonArray all = Store.array(template(c, c.query("tem_id")), "columns");
        int size = Math.max(1, BackendServer.toIntOr(c.query("page_size"), 20));
        int from = Math.max(0, BackendServer.toIntOr(c.query("page_num"), 1) - 1) * size;
        JsonArray data = new JsonArray();
        for (int k = from; k < Math.min(all.size(), from + size); k++) {
            JsonObject col = all.get(k).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("column_id", s(col, "id"));
            o.addProperty("column_name", s(col, "name"));
            o.addProperty("column_desc", s(col, "desc"));
            o.addProperty("column_img", Content.url(c, s(col, "img")));
            data.add(o);
        }
        JsonObject content = new JsonObject();
        content.add("data", data);
        content.addProperty("next_page", from + size < all.size());
        content.addProperty("total", all.size());
        return content;
    }

    /** A column's movies with the caller's favourite and reservation marks. */
    private static Object columnMovies(Call c) throws ApiError {
        String id = c.query("column_id");
        JsonObject user = c.store().user(c.userId());
        for (JsonElement t : c.store().data.getAsJsonArray("column_templates")) {
            for (JsonElement e : Store.array(t.getAsJsonObject(), "columns")) {
                JsonObject col = e.getAsJsonObject();
                if (!s(col, "id").equals(id)) {
                    continue;
                }
                JsonArray content = new JsonArray();
                for (JsonElement mid : Store.array(col, "movies")) {
                    JsonObject m = c.store().movie(mid.getAsInt());
                    if (m == null) {
                        continue;
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("movie_id", String.valueOf(i(m, "id")));
                    o.addProperty("movie_name", s(m, "name"));
                    o.addProperty("movie_desc", s(m, "desc"));
                    o.addProperty("movie_type", String.valueOf(i(m, "type")));
                    o.addProperty("movie_category_type", Content.genreNames(c, m));
                    o.addProperty("movie_horizontal_pic", Content.url(c, s(m, "horizontal")));
                    o.addProperty("movie_icon", Content.url(c, s(m, "poster")));
                    o.addProperty("movie_name_img", "");
                    o.addProperty("movie_release_time", s(m, "year"));
                    o.addProperty("index", content.size());
                    o.addProperty("collect_status", Store.array(user, "favorites").contains(new JsonPrimitive(i(m, "id"))) ? 1 : 0);
                    o.addProperty("booking_status", reserved(c, user, i(m, "id")) ? 1 : 0);
                    content.add(o);
                }
                return content;
            }
        }
        throw new ApiError(BackendServer.VERIFY_FAIL, "no column " + id);
    }

    // ---- shake ----

    /**
     * A movie for a shake: the n-th (by the shake count) of the catalogue's movies the caller has
     * not played yet, most watched first; when every movie has been played, the one played longest
     * ago to play on.
     */
    private static Object shake(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        int times = Math.max(1, BackendServer.toIntOr(c.query("times"), 1));
        List<JsonObject> fresh = new ArrayList<>();
        List<JsonObject> played = new ArrayList<>();
        synchronized (c.store()) {
            for (JsonObject m : c.store().movies()) {
                boolean seen = false;
                for (JsonElement h : Store.array(user, "history")) {
                    seen |= i(h.getAsJsonObject(), "movie_id") == i(m, "id");
                }
                (seen ? played : fresh).add(m);
            }
        }
        fresh.sort(Comparator.comparingInt((JsonObject m) -> i(m, "hot")).reversed());
        boolean renew = fresh.isEmpty();
        JsonObject m = renew ? played.get(played.size() - 1) : fresh.get((times - 1) % fresh.size());
        JsonObject o = new JsonObject();
        o.addProperty("movie_id", String.valueOf(i(m, "id")));
        o.addProperty("movie_name", s(m, "name"));
        o.addProperty("movie_type", i(m, "type"));
        o.addProperty("movie_catg", Content.genreNames(c, m).split("/")[0]);
        o.addProperty("movie_img", Content.url(c, s(m, "poster")));
        o.addProperty("shark_type", renew ? "PLAY_RECORD" : "SHARK");
        o.addProperty("shark_it_of_desc", s(m, "desc"));
        o.addProperty("play_record_desc", renew ? "上次看到《" + s(m, "name") + "》" : "");
        o.addProperty("play_desc", s(m, "name"));
        // A series offers its seasons to pick from (the app plays a season picked as a series).
        JsonArray seasons = new JsonArray();
        for (JsonElement se : Store.array(m, "seasons")) {
            JsonObject season = se.getAsJsonObject();
            JsonObject bean = new JsonObject();
            bean.addProperty("movie_id", s(season, "id"));
            bean.addProperty("movie_name", s(season, "name"));
            bean.addProperty("play_desc", s(m, "name") + " " + s(season, "name"));
            bean.addProperty("movie_season_index", s(season, "index"));
            bean.addProperty("movie_season_now_number", s(season, "name"));
            seasons.add(bean);
        }
        o.addProperty("movie_season_is_show", seasons.size() > 0 ? 1 : 0);
        o.add("movie_season_list", seasons);
        return o;
    }

    /**
     * The play addresses of a shake suggestion: a movie's own; of a series, those of the episode
     * asked for (movie_serious_id, else the first of the season) of the season asked for
     * (movie_season_id, else the first), with the season's episodes.
     */
    private static Object shakeUrls(Call c) throws ApiError {
        int id = BackendServer.toInt(c.path.get("movie_id"), "movie_id");
        JsonObject m = c.store().movie(id);
        JsonArray seasons = m == null ? new JsonArray() : Store.array(m, "seasons");
        if (seasons.size() == 0) {
            return Content.playUrls(c, id);
        }
        JsonObject season = seasons.get(0).getAsJsonObject();
        for (JsonElement se : seasons) {
            season = s(se.getAsJsonObject(), "id").equals(c.query("movie_season_id")) ? se.getAsJsonObject() : season;
        }
        JsonArray episodes = Store.array(season, "episodes");
        if (episodes.size() == 0) {
            throw new ApiError(BackendServer.NO_MOVIE, "season " + s(season, "id") + " has no episode");
        }
        JsonObject episode = episodes.get(0).getAsJsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement e : episodes) {
            JsonObject ep = e.getAsJsonObject();
            episode = s(ep, "id").equals(c.query("movie_serious_id")) ? ep : episode;
            JsonObject o = new JsonObject();
            o.addProperty("movie_id", s(ep, "id"));
            o.addProperty("movie_serious_index", i(ep, "index"));
            o.addProperty("movie_numer_desc", s(ep, "name"));
            list.add(o);
        }
        JsonObject o = (JsonObject) Content.playUrls(c, i(episode, "id"));
        o.addProperty("movie_season_id", s(season, "id"));
        o.addProperty("movie_serious_id", s(episode, "id"));
        o.add("movie_serious_list", list);
        return o;
    }

    private static Object shakeRecord(Call c) throws ApiError {
        int uid = c.userId();
        int movieId = BackendServer.toInt(c.form().get("movie_id"), "movie_id");
        if (c.store().movie(movieId) == null) {
            throw new ApiError(BackendServer.NO_MOVIE, "no movie " + movieId);
        }
        synchronized (c.store()) {
            Store.list(c.store().user(uid), "shaken_movies").add(movieId);
        }
        return done(true);
    }

    // ---- the renew guide's home ----

    /** A movie as the new-style home's daily picks and rows carry it. */
    private static JsonObject homeItem(Call c, JsonObject m, int index) {
        JsonObject o = new JsonObject();
        o.addProperty("movie_id", String.valueOf(i(m, "id")));
        o.addProperty("movie_name", s(m, "name"));
        o.addProperty("movie_type", String.valueOf(i(m, "type")));
        o.addProperty("img", Content.url(c, s(m, "poster")));
        o.addProperty("horizontal_img", Content.url(c, s(m, "horizontal")));
        o.addProperty("score", s(m, "score"));
        o.addProperty("year", s(m, "year"));
        o.addProperty("country", s(m, "country"));
        o.addProperty("movie_category", Content.genreNames(c, m).replace('/', ' '));
        o.addProperty("movie_degree", s(m, "degree"));
        o.addProperty("movie_duration", String.valueOf(i(m, "duration") / 60));
        o.addProperty("movie_desc", s(m, "desc"));
        o.addProperty("index", String.valueOf(index));
        return o;
    }

    private static JsonObject template(String id, String name, String type, int index) {
        JsonObject o = new JsonObject();
        o.addProperty("tem_id", id);
        o.addProperty("tem_name", name);
        o.addProperty("tem_index", String.valueOf(index));
        o.addProperty("show_mode", "HORIZONTAL");
        o.addProperty("assembly_show_type", "NARROW");
        o.addProperty("assembly_recommend_status", "MOVIE");
        if (type != null) {
            o.addProperty("assembly_type", type);
        }
        return o;
    }

    /**
     * The home a member sees before renewing: the catalogue's daily picks (a coming film among them
     * as a trailer with its online date and the caller's reservation of it), then the caller's play
     * history (when there is one), the guidance to the AI assistant, the users nearby and the home
     * rows of movies (type 1); each row's movies come by renewGuideRow, the guidance by guidance,
     * the users by Nearby. The same home answers home/get_home_list when the page comes back.
     */
    private static Object renewGuide(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        JsonArray daily = new JsonArray();
        for (JsonObject m : c.store().movies()) {
            if (m.has("daily") && m.get("daily").getAsBoolean()) {
                JsonObject item = homeItem(c, m, daily.size() + 1);
                JsonObject coming = coming(c, i(m, "id"));
                if (coming != null) {
                    item.addProperty("movie_category_type", "TRAILER");
                    item.addProperty("movie_release_time", s(coming, "online_time"));
                    item.addProperty("booking_status", reserved(c, user, i(m, "id")) ? 1 : 0);
                }
                daily.add(item);
            }
        }
        JsonArray rows = new JsonArray();
        synchronized (c.store()) {
            if (Store.array(user, "history").size() > 0) {
                // Played movies change while the user is away: the row is fetched again on return.
                rows.add(template("history", "观看历史", "PLAY_HISTORY", 1));
                rows.get(0).getAsJsonObject().addProperty("must_refresh_status", true);
            }
        }
        JsonObject guide = template("guidance", "AI助手", "GUIDANCE", rows.size() + 1);
        guide.addProperty("assembly_background_img", Content.url(c, "guidance_bg.png"));
        rows.add(guide);
        rows.add(template("nearby", "附近的人", "PEOPLE_NEARBY", rows.size() + 1));
        for (JsonElement e : c.store().data.getAsJsonArray("home_rows")) {
            if (i(e.getAsJsonObject(), "type") == 1) {
                rows.add(template(s(e.getAsJsonObject(), "id"), s(e.getAsJsonObject(), "name"), null, rows.size() + 1));
            }
        }
        JsonObject o = new JsonObject();
        o.add("daily_recommend_list", daily);
        o.add("home_template_info_list", rows);
        return o;
    }

    /** A row of the renew guide's home (tem_id): the caller's play history, newest first, or a home row's movies. */
    private static Object renewGuideRow(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        String id = c.query("tem_id");
        JsonArray items = new JsonArray();
        String name = "观看历史";
        if (id.equals("history")) {
            synchronized (c.store()) {
                for (JsonElement h : Store.array(user, "history")) {
                    JsonObject m = c.store().movie(i(h.getAsJsonObject(), "movie_id"));
                    if (m != null) {
                        JsonObject item = homeItem(c, m, items.size() + 1);
                        item.addProperty("play_length", String.valueOf(i(h.getAsJsonObject(), "play_length")));
                        items.add(item);
                    }
                }
            }
        } else {
            JsonObject row = null;
            for (JsonElement e : c.store().data.getAsJsonArray("home_rows")) {
                row = s(e.getAsJsonObject(), "id").equals(id) ? e.getAsJsonObject() : row;
            }
            if (row == null) {
                throw new ApiError(BackendServer.VERIFY_FAIL, "no row " + id);
            }
            name = s(row, "name");
            for (JsonElement m : Store.array(row, "movies")) {
                items.add(homeItem(c, c.store().movie(m.getAsInt()), items.size() + 1));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("catg_name", name);
        o.add("catg_item_list", items);
        o.addProperty("show_more_status", false);
        o.addProperty("must_refresh_status", false);
        return o;
    }

    /** The genres of the catalogue's movies of the page type (ALL, MOVIE: type 1, SERIES: type 2), in the genres' order. */
    private static Object titleCategories(Call c) {
        String page = c.query("current_home_page_type");
        int type = page.equals("MOVIE") ? 1 : page.equals("SERIES") ? 2 : 0;
        JsonArray content = new JsonArray();
        for (JsonElement e : c.store().data.getAsJsonArray("genres")) {
            JsonObject g = e.getAsJsonObject();
            boolean used = false;
            for (JsonObject m : c.store().movies()) {
                used |= (type == 0 || i(m, "type") == type) && Store.array(m, "genres").contains(g.get("id"));
            }
            if (used) {
                JsonObject o = new JsonObject();
                o.addProperty("category_id", s(g, "id"));
                o.addProperty("category_name", s(g, "name"));
                o.addProperty("category_page_type", page);
                content.add(o);
            }
        }
        return content;
    }

    /** The other user of each close-friend room (pumpkin_online/create_lover_channel) the caller is in, newest first. */
    private static Object closeFriends(Call c) throws ApiError {
        int uid = c.userId();
        List<JsonObject> friends = new ArrayList<>();
        synchronized (c.store()) {
            for (JsonElement e : Store.list(c.store().data, "lover_channels")) {
                JsonObject room = e.getAsJsonObject();
                JsonArray users = Store.array(room, "users");
                if (!users.contains(new JsonPrimitive(uid))) {
                    continue;
                }
                int other = users.get(0).getAsInt() == uid ? users.get(1).getAsInt() : users.get(0).getAsInt();
                JsonObject friend = c.store().user(other);
                JsonObject m = c.store().movie(i(room, "movie_id"));
                JsonObject o = new JsonObject();
                o.addProperty("user_id", String.valueOf(other));
                o.addProperty("user_nickname", s(friend, "nickname"));
                o.addProperty("head_portrait", Content.url(c, s(friend, "photo")));
                o.addProperty("gender", s(friend, "gender"));
                o.addProperty("msg_type", "live");
                o.addProperty("channel_id", s(room, "id"));
                o.addProperty("movie_id", String.valueOf(i(room, "movie_id")));
                o.addProperty("play_timestamp", s(room, "created"));
                o.addProperty("posters_url_h", m == null ? "" : Content.url(c, s(m, "horizontal")));
                o.addProperty("posters_url_v", m == null ? "" : Content.url(c, s(m, "poster")));
                friends.add(0, o);
            }
        }
        JsonArray content = new JsonArray();
        friends.forEach(content::add);
        return content;
    }

    /**
     * The guidance row: the AI assistant offers more films of the genre the caller watched last
     * (of the catalogue's most watched film when the caller has played none); a tap asks it.
     */
    private static Object guidance(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        JsonObject m = null;
        synchronized (c.store()) {
            JsonArray history = Store.array(user, "history");
            if (history.size() > 0) {
                m = c.store().movie(i(history.get(0).getAsJsonObject(), "movie_id"));
            }
        }
        String seen = m != null ? "看过" : "大家都在看";
        if (m == null) {
            List<JsonObject> movies = c.store().movies();
            movies.sort(Comparator.comparingInt((JsonObject o) -> i(o, "hot")).reversed());
            m = movies.get(0);
        }
        String genre = Content.genreNames(c, m).split("/")[0];
        JsonObject ask = new JsonObject();
        ask.addProperty("send_word", "推荐几部" + genre + "片");
        ask.addProperty("jump_type", "HOME_COMPONENT");
        JsonObject info = new JsonObject();
        info.addProperty("current_skin", Content.url(c, s(c.store().data.getAsJsonObject("assistant"), "head_img")));
        info.addProperty("guidance_icon", Content.url(c, "guidance_go.png"));
        info.addProperty("title", seen + "《" + s(m, "name") + "》，问问AI助手还有哪些" + genre + "片");
        info.addProperty("terminal_code", "640026");
        info.addProperty("terminal_extend_value", ask.toString());
        JsonObject o = new JsonObject();
        o.addProperty("tem_id", c.query("tem_id"));
        o.addProperty("catg_name", "AI助手");
        o.add("guidance_info", info);
        o.addProperty("must_refresh_status", "false");
        o.addProperty("show_more_status", "false");
        return o;
    }

    /** The caller's favourite mark of each movie id of id_text (comma separated). */
    private static Object collectStatus(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        return marks(c, "collect_status", movieId -> {
            synchronized (c.store()) {
                return Store.array(user, "favorites").contains(new JsonPrimitive(movieId));
            }
        });
    }

    /** A mark (1 or 0) under key of each movie id of id_text (comma separated). */
    private static JsonArray marks(Call c, String key, java.util.function.IntPredicate marked) {
        JsonArray content = new JsonArray();
        for (String id : c.query("id_text").split(",")) {
            int movieId = BackendServer.toIntOr(id, -1);
            if (movieId < 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("movie_id", String.valueOf(movieId));
            o.addProperty(key, marked.test(movieId) ? 1 : 0);
            content.add(o);
        }
        return content;
    }

    /** The caller's reserved films that are online: their row's online date (online_time's first ten characters) has come. */
    private static Object bookRemind(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        String today = BackendServer.now().substring(0, 10);
        List<Integer> ids = new ArrayList<>();
        synchronized (c.store()) {
            Store.array(user, "reservations").forEach(id -> ids.add(id.getAsInt()));
        }
        List<JsonObject> online = new ArrayList<>();
        for (int id : ids) {
            JsonObject row = coming(c, id);
            String date = row == null ? "" : s(row, "online_time");
            if (date.length() >= 10 && date.substring(0, 10).compareTo(today) <= 0) {
                online.add(c.store().movie(id));
            }
        }
        return remind(c, online);
    }

    /** The caller's wishes (user/add_movie_wish) that the catalogue now holds, by the movie's name. */
    private static Object wishRemind(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        List<String> names = new ArrayList<>();
        synchronized (c.store()) {
            Store.array(user, "wishes").forEach(w -> names.add(s(w.getAsJsonObject(), "name")));
        }
        List<JsonObject> online = new ArrayList<>();
        for (JsonObject m : c.store().movies()) {
            if (names.contains(s(m, "name"))) {
                online.add(m);
            }
        }
        return remind(c, online);
    }

    private static JsonObject remind(Call c, List<JsonObject> movies) {
        JsonArray list = new JsonArray();
        for (JsonObject m : movies) {
            JsonObject o = new JsonObject();
            o.addProperty("movie_id", String.valueOf(i(m, "id")));
            o.addProperty("movie_name", s(m, "name"));
            o.addProperty("movie_vertical_pic", Content.url(c, s(m, "poster")));
            o.addProperty("movie_type", "movie");
            o.addProperty("movie_category", String.valueOf(i(m, "type") - 1));
            o.addProperty("movie_horizontal_pic_str", Content.url(c, s(m, "horizontal")));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("booking_movie_list", list);
        o.addProperty("remind_status", list.size() > 0);
        o.addProperty("single_status", list.size() == 1);
        return o;
    }

    // ---- reservations ----

    /** The coming films: the movies of the home rows of type 5, with their release text. */
    static JsonObject coming(Call c, int movieId) {
        for (JsonElement e : c.store().data.getAsJsonArray("home_rows")) {
            JsonObject row = e.getAsJsonObject();
            if (i(row, "type") == 5 && Store.array(row, "movies").contains(new JsonPrimitive(movieId))) {
                return row;
            }
        }
        return null;
    }

    static boolean reserved(Call c, JsonObject user, int movieId) {
        synchronized (c.store()) {
            return Store.array(user, "reservations").contains(new JsonPrimitive(movieId));
        }
    }

    /** Reserves (add) or cancels a coming film for the user; false when nothing changed. */
    private static boolean reserve(Call c, int uid, int movieId, boolean add) throws ApiError {
        if (coming(c, movieId) == null) {
            throw new ApiError(BackendServer.NO_MOVIE, "no coming film " + movieId);
        }
        synchronized (c.store()) {
            JsonArray list = Store.list(c.store().user(uid), "reservations");
            JsonPrimitive id = new JsonPrimitive(movieId);
            if (add == list.contains(id)) {
                return false;
            }
            if (add) {
                list.add(id);
            } else {
                list.remove(id);
            }
            return true;
        }
    }

    /** The new-style pages' button: status 1 books, 0 cancels. */
    private static Object bookOrCancel(Call c) throws ApiError {
        int uid = c.userId();
        if (BackendServer.toInt(c.query("user_id"), "user_id") != uid) {
            throw new ApiError(BackendServer.SESSION_FAIL, "session does not belong to user " + c.query("user_id"));
        }
        reserve(c, uid, BackendServer.toInt(c.query("movie_id"), "movie_id"), BackendServer.toInt(c.query("status"), "status") == 1);
        return done(true);
    }

    /** A page (from 1) of the user's reserved films, latest reservation first. */
    private static Object bookings(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        List<Integer> ids = new ArrayList<>();
        synchronized (c.store()) {
            Store.array(user, "reservations").forEach(id -> ids.add(0, id.getAsInt()));
        }
        int size = Math.max(1, BackendServer.toIntOr(c.query("page_size"), 20));
        int from = Math.max(0, BackendServer.toIntOr(c.query("page_num"), 1) - 1) * size;
        JsonArray data = new JsonArray();
        for (int k = from; k < Math.min(ids.size(), from + size); k++) {
            JsonObject m = c.store().movie(ids.get(k));
            JsonObject row = coming(c, ids.get(k));
            JsonObject o = new JsonObject();
            o.addProperty("movie_id", String.valueOf(i(m, "id")));
            o.addProperty("movie_name", s(m, "name"));
            o.addProperty("movie_type", i(m, "type"));
            o.addProperty("movie_year", s(m, "year"));
            o.addProperty("movie_country", s(m, "country"));
            o.addProperty("movie_score", s(m, "score"));
            o.addProperty("movie_icon", Content.url(c, s(m, "poster")));
            o.addProperty("movie_horizontal_pic_str", Content.url(c, s(m, "horizontal")));
            o.addProperty("movie_index", String.valueOf(k + 1));
            o.addProperty("online_status", false);
            o.addProperty("online_time", row == null ? "" : s(row, "online_time"));
            data.add(o);
        }
        JsonObject content = new JsonObject();
        content.add("data", data);
        content.addProperty("next_page", from + size < ids.size());
        content.addProperty("total", ids.size());
        return content;
    }

    /** The reservation state of each movie id of id_text (comma separated). */
    private static Object bookingStatus(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        return marks(c, "booking_status", movieId -> reserved(c, user, movieId));
    }

    // ---- search for expired members ----

    /** The line over the results: how many catalogue titles hold the word. */
    private static Object searchGuidance(Call c) throws ApiError {
        c.userId();
        String word = c.query("search_key").trim();
        int hits = 0;
        for (JsonObject m : c.store().movies()) {
            hits += !word.isEmpty() && s(m, "name").contains(word) ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("title", word);
        o.addProperty("describe_prefix", hits > 0 ? "片库中有" : "片库中没有");
        o.addProperty("highlight_key_word", hits > 0 ? String.valueOf(hits) : word);
        o.addProperty("describe_suffix", hits > 0 ? "部相关影片" : "，可以求片");
        o.addProperty("terminal_code", "");
        o.addProperty("terminal_extend_value", "");
        return o;
    }

    // ---- favourites ----

    private static Object deleteAllFavorites(Call c) throws ApiError {
        int uid = c.path.containsKey("user_id") ? c.ownUserId("user_id") : c.userId();
        synchronized (c.store()) {
            JsonArray favorites = Store.list(c.store().user(uid), "favorites");
            while (favorites.size() > 0) {
                favorites.remove(0);
            }
        }
        return done(true);
    }

    /** Removes the favourites named by movie_id (comma separated). */
    private static Object deleteFavorites(Call c) throws ApiError {
        int uid = c.userId();
        for (String id : c.query("movie_id").split(",")) {
            c.store().setFavorite(uid, BackendServer.toInt(id, "movie_id"), false);
        }
        return done(true);
    }

    private static JsonObject done(boolean status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }
}
