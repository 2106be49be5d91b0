/*
 * Stand-in for the content side of the app's servers: configuration, splash, update check, log
 * settings, the home feed, search, the trailer feed, the review lobby of the comment service, and
 * the images the other answers point at. Everything is built from the catalogue in
 * backend/data.json and the caller's own records.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;

import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Auth;
import stubs.backend.BackendServer.Call;
import stubs.backend.BackendServer.Raw;
import stubs.backend.BackendServer.Reply;

import static stubs.backend.BackendServer.LOG;
import static stubs.backend.BackendServer.MAIN;
import static stubs.backend.BackendServer.ROOT;
import static stubs.backend.BackendServer.SLS;
import static stubs.backend.BackendServer.UPDATE;

final class Content {

    private Content() {
    }

    static void register(BackendServer s) {
        // configuration and start-up
        s.route("GET", MAIN, "conf", Auth.TOKEN, Content::conf);
        s.route("GET", MAIN, "conf/get_splash", Auth.TOKEN, Content::splash);
        s.route("GET", UPDATE, "soft/getNewApp/{channels}/{species}/{platform}", Auth.NONE, Content::newApp);
        s.route("GET", LOG, "get_log_set_model", Auth.NONE, Content::logSet);
        s.route("POST", LOG, "{version}/submit_log", Auth.NONE, Content::logUpload);
        s.route("GET", SLS, "get_sls_token", Auth.NONE, Content::slsToken);
        s.route("GET", MAIN, "conf/get_playback_speed_control_status", Auth.TOKEN, c -> page(c, "play_speed_control"));
        s.route("GET", MAIN, "conf/get_law_system_config", Auth.TOKEN, c -> page(c, "law_system"));
        s.route("GET", MAIN, "conf/get_accusation_config", Auth.TOKEN, c -> page(c, "accusation"));
        s.route("GET", MAIN, "conf/get_customer_config", Auth.TOKEN, c -> page(c, "customer"));
        s.route("GET", MAIN, "conf/get_activity_status", Auth.TOKEN, c -> page(c, "activity_status"));
        s.route("GET", MAIN, "conf/get_icons", Auth.TOKEN, c -> page(c, "icons"));
        s.route("GET", MAIN, "activity/get_activity_by_page", Auth.TOKEN, Content::activityPage);
        // home tab
        s.route("GET", MAIN, "home/{page_number}/{page_count}", Auth.TOKEN, c -> {
            Settings.deviceGate(c);
            return home(c, c.pathInt("page_number"), c.pathInt("page_count"), false);
        });
        s.route("GET", MAIN, "home/get_teenager_home", Auth.TOKEN,
                c -> home(c, BackendServer.toInt(c.query("page_number"), "page_number"), BackendServer.toInt(c.query("page_count"), "page_count"), true));
        s.route("GET", MAIN, "home/get_daily_prevue_for_home", Auth.TOKEN, Content::daily);
        s.route("GET", MAIN, "home/get_home_banner", Auth.TOKEN, Content::banners);
        s.route("GET", MAIN, "home/get_home_info", Auth.TOKEN, Content::homeInfo);
        s.route("GET", MAIN, "home/get_vip_list_user_info", Auth.TOKEN, c -> jumpMenu(c, "vip_list"));
        s.route("GET", MAIN, "home/get_welfare", Auth.TOKEN, c -> jumpMenu(c, "welfare"));
        s.route("GET", MAIN, "personal_center/get_setting_list", Auth.TOKEN, c -> jumpMenu(c, "settings", 1));
        s.route("GET", MAIN, "shopping/get_shopping_entrance", Auth.TOKEN, c -> page(c, "shopping"));
        s.route("GET", MAIN, "movie/get_movie_list/{category_id}/{page_number}/{page_count}/{sort_type}/{category_index}", Auth.TOKEN, Content::categoryMovies);
        s.route("GET", MAIN, "movie/get_movie_list/{category_id}/{page_number}/{page_count}", Auth.TOKEN, Content::categoryMovies);
        s.route("POST", MAIN, "movie/get_search_all_movie", Auth.TOKEN, Content::countryMovies);
        s.route("POST", MAIN, "user/user_movie_favorite", Auth.TOKEN, c -> setFavorite(c, true));
        s.route("DELETE", MAIN, "user/user_movie_favorite", Auth.TOKEN, c -> setFavorite(c, false));
        s.route("GET", MAIN, "user/user_movie_favorite/{user_id}/{page_number}/{page_count}", Auth.TOKEN, Content::favorites);
        s.route("GET", MAIN, "user/user_movie_play_record/{user_id}/{page_number}/{page_count}", Auth.TOKEN, Content::playRecords);
        s.route("POST", MAIN, "movie/delete_history", Auth.TOKEN, Content::deleteHistory);
        s.route("GET", MAIN, "movie/get_like_movie_list/{user_id}/{page_number}/{page_count}", Auth.TOKEN, Content::likedMovies);
        s.route("POST", MAIN, "movie/delete_like_movie", Auth.TOKEN, Content::deleteLikes);
        s.route("POST", MAIN, "movie/delete_all_like_movie", Auth.TOKEN, Content::deleteAllLikes);
        s.route("POST", MAIN, "movie/delete_all_history", Auth.TOKEN, Content::deleteAllHistory);
        // search tab
        s.route("GET", MAIN, "conf/get_search_icons", Auth.TOKEN, Content::searchIconsV2);
        s.route("GET", MAIN, "search/get_filtrate", Auth.TOKEN, Content::filters);
        s.route("POST", MAIN, "search/get_filtrate_result", Auth.TOKEN, c -> filterResult(c, c.json()));
        s.route("GET", MAIN, "search/get_search_result", Auth.TOKEN, c -> filterResult(c, BackendServer.GSON.toJsonTree(c.query).getAsJsonObject()));
        s.route("GET", MAIN, "movie/get_recommend_search_key", Auth.TOKEN, Content::recommendKey);
        s.route("GET", MAIN, "movie/get_search_recommend_hot", Auth.TOKEN, Content::recommendHot);
        s.route("GET", MAIN, "search/get_search_icons_v2", Auth.TOKEN, Content::searchIconsV2);
        s.route("GET", MAIN, "search/get_tag_auto_complete_list", Auth.TOKEN, Content::tagAutoComplete);
        s.route("GET", MAIN, "search/get_tag_search_result_by_tag_id", Auth.TOKEN, Content::tagMovies);
        s.route("GET", MAIN, "movie/get_hot_movies", Auth.TOKEN, Content::hotMovies);
        s.route("GET", MAIN, "movie/get_movie_hot_search", Auth.TOKEN, Content::movieHotSearch);
        s.route("POST", MAIN, "movie/get_movie_search", Auth.TOKEN, Content::movieSearch);
        s.route("POST", MAIN, "movie/get_new_movie_search_words", Auth.TOKEN, Content::searchWords);
        s.route("POST", MAIN, "movie/get_new_movie_search", Auth.TOKEN, Content::newMovieSearch);
        s.route("GET", MAIN, "movie/ask_for_movie/{keyword}", Auth.TOKEN, Content::askForMovie);
        s.route("GET", MAIN, "movie/ask_movie_desc", Auth.TOKEN, c -> askMovieDesc(c, c.query("keyword")));
        s.route("POST", MAIN, "movie/ask_for_third_movie", Auth.TOKEN, c -> askMovieDesc(c, c.query("url_encoder")));
        s.route("POST", MAIN, "movie/add_no_search_movie", Auth.TOKEN, c -> addWish(c, "wish_movie_name", "wish_source"));
        s.route("POST", MAIN, "user/add_movie_wish", Auth.TOKEN, c -> addWish(c, "movie_name", ""));
        // find tab
        s.route("GET", MAIN, "trailler/get_category_by_type/{type}", Auth.TOKEN, Content::findCategories);
        s.route("GET", MAIN, "trailler/get_category_value_by_id/{type}/{category_id}/{page_number}/{page_count}/{line_number}", Auth.TOKEN, Content::findItems);
        s.route("GET", MAIN, "trailler/get_trailler_play_url/{trailler_id}", Auth.TOKEN, Content::trailerUrl);
        s.route("POST", MAIN, "trailler/add_play_record", Auth.TOKEN, Content::addTrailerPlay);
        s.route("GET", MAIN, "trailler/get_more_trailer_list/{user_id}", Auth.TOKEN, Content::newArrivals);
        s.route("GET", MAIN, "video_narrate/get_user_like_video_list", Auth.TOKEN, Content::likedNarrations);
        s.route("GET", MAIN, "trailler/get_play_end_comment", Auth.TOKEN, Content::playEndComment);
        s.route("GET", MAIN, "trailler/get_new_arrival_movie/{movie_id}", Auth.TOKEN, Content::newArrivalMovie);
        s.route("GET", MAIN, "movie/get_movie_info_by_id/{user_id}/{movie_id}/{movie_season_id}", Auth.TOKEN, Content::movieInfo);
        s.route("GET", MAIN, "movie/get_movie_recommend/{user_id}/{movie_id}", Auth.TOKEN, Content::movieRecommend);
        s.route("GET", MAIN, "movie/get_play_end_recommend_movies/{user_id}/{movie_id}", Auth.TOKEN, Content::movieRecommend);
        s.route("POST", MAIN, "media/get_movie_all_url", Auth.TOKEN, Content::playUrls);
        s.route("GET", MAIN, "movie/get_movie_season_list_by_id/{movie_season_id}", Auth.TOKEN, Content::seasonEpisodes);
        // projection halls
        s.route("GET", MAIN, "pumpkin_online/get_recent_channel", Auth.TOKEN, c -> channels(c, false));
        s.route("GET", MAIN, "pumpkin_online/get_create_channel_history", Auth.TOKEN, c -> channels(c, true));
        s.route("GET", MAIN, "pumpkin_online/get_bulletin_board_list", Auth.TOKEN, Content::bulletins);
        s.route("POST", MAIN, "pumpkin_online/reserve_bulletin_board", Auth.TOKEN, Content::reserveBulletin);
        s.route("GET", MAIN, "pumpkin_online/get_renew_last_movie_info/{episode_id}", Auth.TOKEN, Content::renewMovie);
        s.route("GET", MAIN, "pumpkin_online/get_friends_channels_list", Auth.TOKEN, Content::friendsChannels);
        s.route("GET", MAIN, "pumpkin_online/get_channel_setting", Auth.TOKEN, Content::channelSetting);
        s.route("POST", MAIN, "pumpkin_online/update_channel_setting", Auth.TOKEN, Content::updateChannelSetting);
        // review tab (comment service, on the main API's base URL)
        s.route("POST", MAIN, "criticism/get_lobby_list_by_tab", Auth.NONE, Content::lobby);
        s.route("GET", MAIN, "criticism/get_comment_by_user_id/{user_id}/{page_number}/{page_count}", Auth.TOKEN, Content::userReviews);
        s.route("GET", MAIN, "criticism/get_all_black_reviewers", Auth.NONE, Content::blockedReviewers);
        // images named by the answers above
        s.route("GET", ROOT, "img/{name}", Auth.NONE, Content::image);
    }

    // ---- helpers ----

    /** An image name becomes this server's img/ URL; h5/ and apk/ paths are put on this server. */
    static String url(Call c, String value) {
        if (value == null || value.isEmpty() || value.startsWith("http")) {
            return value == null ? "" : value;
        }
        if (value.endsWith(".png")) {
            return c.base() + "img/" + value;
        }
        return value.startsWith("h5/") || value.startsWith("apk/") ? c.base() + value : value;
    }

    /** A deep copy of seed data with its image and page names made into URLs. */
    static JsonElement expand(Call c, JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return e;
        }
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), expand(c, entry.getValue()));
            }
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                copy.add(expand(c, item));
            }
            return copy;
        }
        if (e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(url(c, e.getAsString()));
        }
        return e;
    }

    /** One page (numbered from 0) of a list, with next_page and total beside it. */
    static Reply page(List<?> items, int pageNumber, int pageCount) {
        int size = Math.max(1, pageCount);
        int from = Math.min(items.size(), Math.max(0, pageNumber) * size);
        int to = Math.min(items.size(), from + size);
        List<?> slice = new ArrayList<>(items.subList(from, to));
        return new Reply(slice).with("next_page", to < items.size()).with("total", items.size());
    }

    static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int i(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static JsonObject seed(Call c, String key) {
        return c.store().data.getAsJsonObject(key);
    }

    /** The caller's user record, or null for a caller who has not logged in. */
    private static JsonObject caller(Call c) {
        return c.token == null || c.token.userId == 0 ? null : c.store().user(c.token.userId);
    }

    private static boolean isFavorite(JsonObject user, int movieId) {
        return user != null && Store.array(user, "favorites").contains(new JsonPrimitive(movieId));
    }

    static String genreNames(Call c, JsonObject movie) {
        List<String> names = new ArrayList<>();
        for (JsonElement id : Store.array(movie, "genres")) {
            for (JsonElement g : c.store().data.getAsJsonArray("genres")) {
                if (g.getAsJsonObject().get("id").getAsString().equals(id.getAsString())) {
                    names.add(g.getAsJsonObject().get("name").getAsString());
                }
            }
        }
        return String.join("/", names);
    }

    private static String actorNames(Call c, JsonObject movie) {
        List<String> names = new ArrayList<>();
        for (JsonElement id : Store.array(movie, "actors")) {
            for (JsonElement a : c.store().data.getAsJsonArray("actors")) {
                if (a.getAsJsonObject().get("id").getAsString().equals(id.getAsString())) {
                    names.add(a.getAsJsonObject().get("name").getAsString());
                }
            }
        }
        return String.join("/", names);
    }

    private static int episodeCount(JsonObject movie) {
        int count = 0;
        for (JsonElement season : Store.array(movie, "seasons")) {
            count += Store.array(season.getAsJsonObject(), "episodes").size();
        }
        return count;
    }

    private static String firstTrailer(JsonObject movie) {
        JsonArray trailers = Store.array(movie, "trailers");
        return trailers.size() == 0 ? "" : s(trailers.get(0).getAsJsonObject(), "id");
    }

    /** The fields every movie card of the app reads. */
    static JsonObject card(Call c, JsonObject m, JsonObject user) {
        int id = i(m, "id");
        JsonObject o = new JsonObject();
        o.addProperty("movie_id", id);
        o.addProperty("movie_name", s(m, "name"));
        o.addProperty("movie_title", s(m, "title"));
        o.addProperty("movie_type", i(m, "type"));
        o.addProperty("movie_score", s(m, "score"));
        o.addProperty("movie_year", s(m, "year"));
        o.addProperty("movie_country", s(m, "country"));
        o.addProperty("movie_category", genreNames(c, m));
        o.addProperty("movie_degree", s(m, "degree"));
        o.addProperty("movie_desc", s(m, "desc"));
        o.addProperty("movie_director", s(m, "director"));
        o.addProperty("movie_actor", actorNames(c, m));
        o.addProperty("movie_duration", i(m, "duration"));
        o.addProperty("movie_image_url", url(c, s(m, "poster")));
        o.addProperty("movie_cover_image_url", url(c, s(m, "poster")));
        o.addProperty("movie_horizontal_pic_str", url(c, s(m, "horizontal")));
        o.addProperty("movie_total_number", episodeCount(m));
        o.addProperty("movie_update_number", episodeCount(m));
        o.addProperty("movie_status_int", 1);
        o.addProperty("seed_movie_status_int", 0);
        o.addProperty("exchange_status_int", 0);
        o.addProperty("trailler_id", firstTrailer(m));
        o.addProperty("is_user_favorite", isFavorite(user, id) ? 1 : 0);
        return o;
    }

    // ---- configuration and start-up ----

    private static Object conf(Call c) {
        JsonObject content = expand(c, seed(c, "config")).getAsJsonObject();
        content.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        content.add("splash_info", splashContent(c));
        return content;
    }

    private static Object splash(Call c) {
        return splashContent(c);
    }

    /** The splash, closed once it has expired; a link to a movie that is not there is dropped. */
    private static JsonObject splashContent(Call c) {
        JsonObject o = expand(c, seed(c, "splash")).getAsJsonObject();
        try {
            if (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(s(o, "expire_time")).getTime() < System.currentTimeMillis()) {
                o.addProperty("open_status", false);
            }
        } catch (ParseException e) {
            o.addProperty("open_status", false);
        }
        if (s(o, "link_type").equals("MOVIE") && c.store().movie(BackendServer.toIntOr(s(o, "link_id"), -1)) == null) {
            o.addProperty("link_type", "NONE");
            o.addProperty("link_id", "");
        }
        return o;
    }

    /**
     * The newest release for the platform and channel that is newer than the caller's version
     * code (the species segment); no content when the caller is up to date.
     */
    private static Object newApp(Call c) throws ApiError {
        int platform = c.pathInt("platform");
        int installed = c.pathInt("species");
        String channel = c.path.get("channels");
        JsonObject best = null;
        for (JsonElement e : c.store().data.getAsJsonArray("releases")) {
            JsonObject r = e.getAsJsonObject();
            int species = Integer.parseInt(s(r, "species"));
            boolean channelOk = s(r, "channels").equals("all") || List.of(s(r, "channels").split(",")).contains(channel);
            if (i(r, "platform") == platform && channelOk && species > installed
                    && (best == null || species > Integer.parseInt(s(best, "species")))) {
                best = r;
            }
        }
        return best == null ? null : expand(c, best);
    }

    private static Object logSet(Call c) {
        JsonObject result = seed(c, "log_set").deepCopy();
        result.addProperty("current_time", String.valueOf(System.currentTimeMillis()));
        JsonObject body = new JsonObject();
        body.add("result", result);
        return Raw.json(body);
    }

    private static Object logUpload(Call c) {
        synchronized (c.store()) {
            c.store().logsReceived++;
        }
        JsonObject body = new JsonObject();
        body.addProperty("operate_code", c.body().isEmpty() ? "400" : "200");
        body.addProperty("operate_message", c.body().isEmpty() ? "empty log" : "received");
        return Raw.json(body);
    }

    /**
     * Temporary credentials for the log service, whose end point is this server; the project and
     * log stores come from the seed. Sent bare under operate_result, as the log host answers.
     */
    private static Object slsToken(Call c) {
        JsonObject sls = seed(c, "sls");
        String[] key = c.store().issueSlsKey();
        JsonObject result = new JsonObject();
        result.addProperty("end_point", c.base() + "sls/");
        result.addProperty("sls_project", s(sls, "project"));
        result.addProperty("sls_logstore", s(sls, "logstore"));
        result.addProperty("sls_logstore_v2", s(sls, "logstore_v2"));
        result.addProperty("access_key_id", key[0]);
        result.addProperty("access_key_secret", key[1]);
        result.addProperty("security_token", key[2]);
        JsonObject body = new JsonObject();
        body.add("operate_result", result);
        return Raw.json(body);
    }

    private static Object page(Call c, String key) {
        return expand(c, seed(c, "pages").get(key));
    }

    private static Object activityPage(Call c) {
        JsonObject pages = seed(c, "pages").getAsJsonObject("activities");
        JsonElement page = pages.get(c.query("page_type"));
        if (page == null) {
            JsonObject empty = new JsonObject();
            empty.addProperty("group_uni_key", c.query("page_type"));
            empty.add("group_list", new JsonArray());
            return empty;
        }
        JsonObject expanded = expand(c, page).getAsJsonObject();
        // an activity's page address travels inside its resource_value, itself a JSON text
        for (JsonElement item : Store.array(expanded, "group_list")) {
            String value = s(item.getAsJsonObject(), "resource_value");
            if (value.startsWith("{")) {
                JsonObject inner = JsonParser.parseString(value).getAsJsonObject();
                item.getAsJsonObject().addProperty("resource_value", expand(c, inner).toString());
            }
        }
        return expanded;
    }

    // ---- home tab ----

    /** Rows of the home feed, a page of them at a time; teenager mode keeps the movies marked teen. */
    private static Object home(Call c, int pageNumber, int pageCount, boolean teen) {
        JsonObject user = caller(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.store().data.getAsJsonArray("home_rows")) {
            JsonObject row = e.getAsJsonObject();
            JsonArray contents = new JsonArray();
            for (JsonElement id : Store.array(row, "movies")) {
                JsonObject m = c.store().movie(id.getAsInt());
                if (m == null || (teen && !m.get("teen").getAsBoolean())) {
                    continue;
                }
                JsonObject detail = card(c, m, user);
                detail.addProperty("category_id", s(row, "id"));
                detail.addProperty("category_name", s(row, "name"));
                detail.addProperty("category_type", i(row, "type"));
                detail.addProperty("movie_index", String.valueOf(contents.size() + 1));
                detail.addProperty("prevue_id", firstTrailer(m));
                if (i(row, "type") == 5) {
                    detail.addProperty("movie_reservation_status", user != null && Store.array(user, "reservations").contains(new JsonPrimitive(i(m, "id"))) ? 1 : 0);
                    detail.addProperty("movie_reservation_date_desc", s(row, "online_time"));
                }
                contents.add(detail);
            }
            if (contents.size() == 0) {
                continue;
            }
            JsonObject entity = new JsonObject();
            entity.addProperty("category_id", s(row, "id"));
            entity.addProperty("category_name", s(row, "name"));
            entity.addProperty("category_type", i(row, "type"));
            entity.addProperty("category_index", s(row, "index"));
            entity.addProperty("classification_type", i(row, "classification_type"));
            entity.addProperty("category_page_code", s(row, "page_code"));
            entity.add("contents", contents);
            rows.add(entity);
        }
        return page(rows, pageNumber, pageCount);
    }

    /**
     * A page (from 0) of a category's movies: a home row's movies in the row's order, or a
     * genre's movies by heat; sort 1 puts the newest first, sort 2 the most watched.
     */
    private static Object categoryMovies(Call c) throws ApiError {
        String category = c.path.get("category_id");
        List<JsonObject> movies = new ArrayList<>();
        for (JsonElement e : c.store().data.getAsJsonArray("home_rows")) {
            if (s(e.getAsJsonObject(), "id").equals(category)) {
                Store.array(e.getAsJsonObject(), "movies").forEach(id -> movies.add(c.store().movie(id.getAsInt())));
            }
        }
        for (JsonObject m : byHeat(c)) {
            if (Store.array(m, "genres").contains(new JsonPrimitive(category))) {
                movies.add(m);
            }
        }
        int sort = BackendServer.toIntOr(c.path.get("sort_type"), 0);
        if (sort == 1) {
            movies.sort(Comparator.comparing((JsonObject m) -> s(m, "year")).reversed());
        } else if (sort == 2) {
            movies.sort(Comparator.comparingInt((JsonObject m) -> i(m, "hot")).reversed());
        }
        JsonArray listed = listed(c, movies);
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement e : listed) {
            e.getAsJsonObject().addProperty("category_id", category);
            items.add(e);
        }
        return page(items, c.pathInt("page_number"), c.pathInt("page_count"));
    }

    /** A page (from 0) of the movies of a country (type "country", the search's country filter), by heat. */
    private static Object countryMovies(Call c) {
        Map<String, String> form = c.form();
        String name = keyword(form.getOrDefault("name", "")).trim();
        String type = form.getOrDefault("type", "");
        List<JsonObject> movies = new ArrayList<>();
        for (JsonObject m : byHeat(c)) {
            if ("country".equals(type) && s(m, "country").equals(name)) {
                movies.add(m);
            }
        }
        int size = Math.max(1, BackendServer.toIntOr(form.get("page_count"), 30));
        int from = Math.min(movies.size(), Math.max(0, BackendServer.toIntOr(form.get("page_number"), 0)) * size);
        JsonObject content = new JsonObject();
        content.addProperty("type_str", type);
        content.addProperty("type_desc_str", name);
        content.add("movie_list", listed(c, movies.subList(from, Math.min(movies.size(), from + size))));
        return content;
    }

    /** The daily picks: the movies marked daily, with the caller's favourite marks. */
    private static Object daily(Call c) {
        JsonObject user = caller(c);
        JsonArray result = new JsonArray();
        for (JsonElement e : c.store().data.getAsJsonArray("daily_rows")) {
            JsonObject row = e.getAsJsonObject();
            JsonArray picks = new JsonArray();
            for (JsonObject m : c.store().movies()) {
                if (!m.get("daily").getAsBoolean()) {
                    continue;
                }
                int id = i(m, "id");
                JsonObject pick = new JsonObject();
                pick.addProperty("movie_id", id);
                pick.addProperty("movie_name", s(m, "name"));
                pick.addProperty("movie_type", i(m, "type"));
                pick.addProperty("movie_year", s(m, "year"));
                pick.addProperty("movie_country", s(m, "country"));
                pick.addProperty("movie_category", genreNames(c, m));
                pick.addProperty("movie_degree", s(m, "degree"));
                pick.addProperty("movie_duration", String.valueOf(i(m, "duration")));
                pick.addProperty("movie_image_url", url(c, s(m, "poster")));
                pick.addProperty("movie_horizontal_pic", url(c, s(m, "horizontal")));
                pick.addProperty("movie_index", String.valueOf(picks.size() + 1));
                pick.addProperty("daily_recommend_desc", s(m, "desc"));
                pick.addProperty("daily_recommend_icon", url(c, s(row, "daily_recommend_icon")));
                pick.addProperty("trailler_id", firstTrailer(m));
                pick.addProperty("trailler_movieId", String.valueOf(id));
                pick.addProperty("trailer_media_url", firstTrailer(m).isEmpty() ? "" : trailerMediaUrl(c, firstTrailer(m)));
                pick.addProperty("favorite_status", isFavorite(user, id) ? 1 : 0);
                pick.addProperty("is_user_favorite", isFavorite(user, id) ? 1 : 0);
                picks.add(pick);
            }
            JsonObject entity = new JsonObject();
            entity.addProperty("category_id", s(row, "id"));
            entity.addProperty("category_name", s(row, "name"));
            entity.addProperty("category_type", i(row, "type"));
            entity.addProperty("catg_id", s(row, "id"));
            entity.addProperty("catg_name", s(row, "name"));
            entity.addProperty("catg_type", String.valueOf(i(row, "type")));
            entity.addProperty("catg_index", s(row, "index"));
            entity.addProperty("classification_type", i(row, "classification_type"));
            entity.addProperty("daily_recommend_index_str", s(row, "index"));
            entity.add("catg_list", picks);
            result.add(entity);
        }
        return result;
    }

    /** The banners: the three most watched movies, each opening the movie. */
    private static Object banners(Call c) {
        List<JsonObject> movies = c.store().movies();
        movies.sort(Comparator.comparingInt((JsonObject m) -> i(m, "hot")).reversed());
        JsonArray result = new JsonArray();
        for (JsonObject m : movies.subList(0, Math.min(3, movies.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("banner_id", String.valueOf(i(m, "id")));
            o.addProperty("banner_index", String.valueOf(result.size() + 1));
            o.addProperty("banner_name", s(m, "name"));
            o.addProperty("banner_title", s(m, "desc"));
            o.addProperty("banner_image_url", url(c, s(m, "horizontal")));
            o.addProperty("banner_logo_image_url", url(c, s(m, "poster")));
            o.addProperty("banner_type", 1);
            o.addProperty("banner_ad_type", "");
            o.addProperty("banner_ad_url", "");
            result.add(o);
        }
        return result;
    }

    /** The home rows as the home page lists them (catg_*; carg_name is the app's own spelling). */
    private static Object homeInfo(Call c) {
        JsonArray home = new JsonArray();
        for (JsonElement e : c.store().data.getAsJsonArray("home_rows")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("catg_id", s(row, "id"));
            o.addProperty("carg_name", s(row, "name"));
            o.addProperty("catg_type", i(row, "type"));
            o.addProperty("catg_index", s(row, "index"));
            home.add(o);
        }
        JsonObject content = new JsonObject();
        content.addProperty("epg_id", "");
        content.addProperty("schedule_id", "");
        content.add("home", home);
        return content;
    }

    /**
     * The jump items of a menu for the page named by page_name; an item is for VIP users, for
     * the others ("free", also a caller who has not logged in) or for all; one that opens a movie
     * not in the catalogue is left out. The list is the envelope's content.
     */
    private static Object jumpMenu(Call c, String menu) throws ApiError {
        return jumpMenu(c, menu, BackendServer.toInt(c.query("page_name"), "page_name"));
    }

    /** The same for a menu with a single page (the personal centre's setting list). */
    private static Object jumpMenu(Call c, String menu, int pageName) throws ApiError {
        JsonObject user = caller(c);
        String audience = user != null && i(user, "vip_state") == 2 ? "vip" : "free";
        JsonArray items = new JsonArray();
        for (JsonElement e : Store.array(seed(c, "jump_menus").getAsJsonObject(menu), String.valueOf(pageName))) {
            JsonObject item = e.getAsJsonObject();
            JsonObject value = item.getAsJsonObject("value");
            if (!s(item, "for").equals("all") && !s(item, "for").equals(audience)
                    || value.has("movie_id") && c.store().movie(BackendServer.toIntOr(s(value, "movie_id"), -1)) == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("menuTitle", s(item, "title"));
            o.addProperty("menuDefaultIcon", url(c, s(item, "icon")));
            o.addProperty("resourceValue", expand(c, value).toString());
            o.addProperty("terminalCode", s(item, "code"));
            items.add(o);
        }
        return items;
    }

    /** Adds (POST) or removes (DELETE) a favourite of the caller; the content is the new count. */
    private static Object setFavorite(Call c, boolean add) throws ApiError {
        int uid = c.userId();
        JsonObject body = c.json();
        if (body.has("user_id") && i(body, "user_id") != 0 && i(body, "user_id") != uid) {
            throw new ApiError(BackendServer.SESSION_FAIL, "session does not belong to user " + i(body, "user_id"));
        }
        int movieId = i(body, "movie_id");
        if (c.store().movie(movieId) == null) {
            throw new ApiError(BackendServer.NO_MOVIE, "no movie " + movieId);
        }
        return String.valueOf(c.store().setFavorite(uid, movieId, add));
    }

    /** The user's favourites, pages from 1; older client classes read the list from "data" too. */
    private static Object favorites(Call c) throws ApiError {
        JsonObject user = c.store().user(c.ownUserId("user_id"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement id : Store.array(user, "favorites")) {
            JsonObject m = c.store().movie(id.getAsInt());
            if (m != null) {
                JsonObject f = card(c, m, user);
                f.addProperty("movie_icon", url(c, s(m, "poster")));
                items.add(f);
            }
        }
        Reply reply = page(items, firstIsOne(c.pathInt("page_number")), c.pathInt("page_count"));
        return reply.with("data", reply.content);
    }

    /** The movies the user liked (appraisal 1), pages from 1, as {data, next_page, total}. */
    private static Object likedMovies(Call c) throws ApiError {
        JsonObject user = c.store().user(c.ownUserId("user_id"));
        List<JsonObject> items = new ArrayList<>();
        JsonObject likes = user.has("movie_likes") ? user.getAsJsonObject("movie_likes") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : likes.entrySet()) {
            JsonObject m = c.store().movie(Integer.parseInt(e.getKey()));
            if (m != null && e.getValue().getAsInt() == 1) {
                JsonObject f = card(c, m, user);
                f.addProperty("movie_icon", url(c, s(m, "poster")));
                items.add(f);
            }
        }
        Reply reply = page(items, firstIsOne(c.pathInt("page_number")), c.pathInt("page_count"));
        JsonObject content = new JsonObject();
        content.add("data", BackendServer.GSON.toJsonTree(reply.content));
        content.add("next_page", BackendServer.GSON.toJsonTree(reply.extras.get("next_page")));
        content.addProperty("total", items.size());
        return content;
    }

    /** Drops the user's like of each movie in movie_id (comma-separated). */
    private static Object deleteLikes(Call c) throws ApiError {
        int uid = c.userId();
        for (String id : c.query("movie_id").split(",")) {
            if (!id.trim().isEmpty()) {
                c.store().setLike(uid, BackendServer.toInt(id.trim(), "movie_id"), 0);
            }
        }
        return done(true);
    }

    /** Drops every like of the user. */
    private static Object deleteAllLikes(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        synchronized (c.store()) {
            if (user.has("movie_likes")) {
                user.getAsJsonObject("movie_likes").entrySet().removeIf(e -> e.getValue().getAsInt() == 1);
            }
        }
        return done(true);
    }

    /** The user's play records, newest first, pages from 1. */
    private static Object playRecords(Call c) throws ApiError {
        int uid = c.ownUserId("user_id");
        JsonObject user = c.store().user(uid);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : Store.array(user, "history")) {
            JsonObject record = e.getAsJsonObject();
            JsonObject m = c.store().movie(i(record, "movie_id"));
            if (m == null) {
                continue;
            }
            JsonObject h = card(c, m, user);
            h.addProperty("user_id", uid);
            h.addProperty("play_length", i(record, "play_length"));
            h.addProperty("play_time", s(record, "play_time"));
            for (JsonElement se : Store.array(m, "seasons")) {
                JsonObject season = se.getAsJsonObject();
                if (i(season, "id") != i(record, "season_id")) {
                    continue;
                }
                h.addProperty("movie_season_id", i(season, "id"));
                h.addProperty("movie_season_index", i(season, "index"));
                h.addProperty("movie_season_index_str", s(season, "name"));
                h.addProperty("movie_season_is_show", 1);
                for (JsonElement ep : Store.array(season, "episodes")) {
                    JsonObject episode = ep.getAsJsonObject();
                    if (i(episode, "id") == i(record, "episode_id")) {
                        h.addProperty("movie_season_series_id", i(episode, "id"));
                        h.addProperty("movie_season_series_index", i(episode, "index"));
                        h.addProperty("movie_season_series_index_str", s(episode, "name"));
                        h.addProperty("movie_duration", i(episode, "duration"));
                    }
                }
            }
            items.add(h);
        }
        items.sort(Comparator.comparing((JsonObject h) -> s(h, "play_time")).reversed());
        Reply reply = page(items, firstIsOne(c.pathInt("page_number")), c.pathInt("page_count"));
        return reply.with("data", reply.content);
    }

    /** Removes the caller's play records of the movies named in movie_id (ids joined by commas). */
    private static Object deleteHistory(Call c) throws ApiError {
        Set<Integer> ids = new HashSet<>();
        for (String id : c.query("movie_id").split(",")) {
            ids.add(BackendServer.toInt(id.trim(), "movie_id"));
        }
        return done(c.store().removePlayRecords(c.userId(), ids) > 0);
    }

    private static Object deleteAllHistory(Call c) throws ApiError {
        c.store().clearHistory(c.userId());
        return done(true);
    }

    private static JsonObject done(boolean status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    // ---- search tab ----

    /** The filter rows, taken from the catalogue: genres, countries and years; then the sort. */
    private static Object filters(Call c) {
        JsonArray result = new JsonArray();
        JsonArray types = new JsonArray();
        types.add(option("movie_types", "全部", ""));
        for (JsonElement g : c.store().data.getAsJsonArray("genres")) {
            types.add(option("movie_types", s(g.getAsJsonObject(), "name"), s(g.getAsJsonObject(), "id")));
        }
        TreeSet<String> countries = new TreeSet<>();
        TreeSet<String> years = new TreeSet<>(Comparator.reverseOrder());
        for (JsonObject m : c.store().movies()) {
            countries.add(s(m, "country"));
            years.add(s(m, "year"));
        }
        result.add(filterRow("1", "类型", "movie_types", types));
        result.add(filterRow("2", "地区", "movie_country", options("movie_country", countries)));
        result.add(filterRow("3", "年份", "movie_year", options("movie_year", years)));
        JsonArray sorts = new JsonArray();
        sorts.add(option("sort_type", "最热", "hot"));
        sorts.add(option("sort_type", "最新", "new"));
        result.add(filterRow("4", "排序", "sort_type", sorts));
        return result;
    }

    private static JsonArray options(String type, Iterable<String> values) {
        JsonArray array = new JsonArray();
        array.add(option(type, "全部", ""));
        for (String v : values) {
            array.add(option(type, v, v));
        }
        return array;
    }

    private static JsonObject option(String type, String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("filtrate_catg_type", type);
        o.addProperty("filtrate_name", name);
        o.addProperty("filtrate_type", value);
        return o;
    }

    private static JsonObject filterRow(String index, String name, String type, JsonArray options) {
        JsonObject o = new JsonObject();
        o.addProperty("filtrate_catg_index", index);
        o.addProperty("filtrate_catg_name", name);
        o.addProperty("filtrate_catg_type", type);
        o.add("filtrate_catg_obj", options);
        return o;
    }

    /** Movies holding every word of search_key and matching the chosen filters, most watched (or newest) first. */
    static Object filterResult(Call c, JsonObject body) {
        JsonObject user = caller(c);
        String[] words = s(body, "search_key").trim().toLowerCase(Locale.ROOT).split("\\s+");
        String genre = s(body, "movie_types");
        String country = s(body, "movie_country");
        String year = s(body, "movie_year");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject m : c.store().movies()) {
            String text = (s(m, "name") + " " + s(m, "title") + " " + s(m, "director") + " "
                    + actorNames(c, m) + " " + genreNames(c, m)).toLowerCase(Locale.ROOT);
            boolean match = true;
            for (String w : words) {
                match &= w.isEmpty() || text.contains(w);
            }
            match &= genre.isEmpty() || Store.array(m, "genres").contains(new JsonPrimitive(genre));
            match &= country.isEmpty() || s(m, "country").equals(country);
            match &= year.isEmpty() || s(m, "year").equals(year);
            if (match) {
                hits.add(m);
            }
        }
        if (s(body, "sort_type").equals("new")) {
            hits.sort(Comparator.comparing((JsonObject m) -> s(m, "year")).reversed());
        } else {
            hits.sort(Comparator.comparingInt((JsonObject m) -> i(m, "hot")).reversed());
        }
        int pageNumber = BackendServer.toIntOr(s(body, "page_num"), 0);
        int pageSize = Math.max(1, BackendServer.toIntOr(s(body, "page_size"), 30));
        List<JsonObject> data = new ArrayList<>();
        for (int k = pageNumber * pageSize; k < Math.min(hits.size(), (pageNumber + 1) * pageSize); k++) {
            JsonObject item = card(c, hits.get(k), user);
            item.addProperty("movie_index", String.valueOf(k + 1));
            item.addProperty("movie_icon", url(c, s(hits.get(k), "poster")));
            item.addProperty("movie_watch_count", i(hits.get(k), "hot"));
            Playback.seedFields(hits.get(k), user, item);
            data.add(item);
        }
        JsonObject content = new JsonObject();
        content.addProperty("total", hits.size());
        content.addProperty("total_page", (hits.size() + pageSize - 1) / pageSize);
        content.addProperty("next_page", (pageNumber + 1) * pageSize < hits.size());
        content.add("data", BackendServer.GSON.toJsonTree(data));
        return content;
    }

    /** The movies carrying a genre (a tag of the tag search), most watched first. */
    private static List<JsonObject> tagged(Call c, String genre) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject m : byHeat(c)) {
            if (Store.array(m, "genres").contains(new JsonPrimitive(genre))) {
                hits.add(m);
            }
        }
        return hits;
    }

    /** The tags (the catalogue's genres that movies carry) whose name holds tag_name, with their movie counts. */
    private static Object tagAutoComplete(Call c) {
        String key = c.query("tag_name").trim();
        List<JsonObject> tags = new ArrayList<>();
        for (JsonElement e : c.store().data.getAsJsonArray("genres")) {
            JsonObject g = e.getAsJsonObject();
            int count = tagged(c, s(g, "id")).size();
            if (count > 0 && s(g, "name").contains(key)) {
                JsonObject o = new JsonObject();
                o.addProperty("tag_id", BackendServer.toIntOr(s(g, "id"), 0));
                o.addProperty("tag_name", s(g, "name"));
                o.addProperty("movie_num", count);
                tags.add(o);
            }
        }
        return pageObject(tags, firstIsOne(BackendServer.toIntOr(c.query("page_num"), 1)), BackendServer.toIntOr(c.query("page_size"), 30));
    }

    /** The movies of the tag search_id, most watched first. */
    private static Object tagMovies(Call c) {
        List<JsonObject> movies = new ArrayList<>();
        for (JsonObject m : tagged(c, c.query("search_id"))) {
            JsonObject o = new JsonObject();
            o.addProperty("movie_id", i(m, "id"));
            o.addProperty("movie_name", s(m, "name"));
            o.addProperty("movie_score", s(m, "score"));
            o.addProperty("movie_type", i(m, "type"));
            o.addProperty("movie_vertical_pic", url(c, s(m, "poster")));
            movies.add(o);
        }
        return pageObject(movies, firstIsOne(BackendServer.toIntOr(c.query("page"), 1)), BackendServer.toIntOr(c.query("page_size"), 30));
    }

    /** The hint word: the most watched movie the caller has not played yet. */
    private static Object recommendKey(Call c) {
        JsonObject user = caller(c);
        JsonObject best = null;
        for (JsonObject m : c.store().movies()) {
            boolean played = false;
            for (JsonElement h : user == null ? new JsonArray() : Store.array(user, "history")) {
                played |= i(h.getAsJsonObject(), "movie_id") == i(m, "id");
            }
            if (!played && (best == null || i(m, "hot") > i(best, "hot"))) {
                best = m;
            }
        }
        JsonObject content = new JsonObject();
        content.addProperty("movie_name", best == null ? "" : s(best, "name"));
        content.addProperty("movie_id", best == null ? 0 : i(best, "id"));
        return content;
    }

    /** The hot list of the search page: every movie, most watched first, with its seasons. */
    private static Object recommendHot(Call c) {
        List<JsonObject> movies = c.store().movies();
        movies.sort(Comparator.comparingInt((JsonObject m) -> i(m, "hot")).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject m : movies) {
            JsonObject o = new JsonObject();
            o.addProperty("movie_id", i(m, "id"));
            o.addProperty("movie_name", s(m, "name"));
            o.addProperty("movie_type", i(m, "type"));
            o.addProperty("movie_score", s(m, "score"));
            o.addProperty("movie_image_url", url(c, s(m, "poster")));
            o.addProperty("movie_vertical_pic", url(c, s(m, "poster")));
            o.addProperty("movie_horizontal_pic", url(c, s(m, "horizontal")));
            JsonArray seasons = new JsonArray();
            for (JsonElement se : Store.array(m, "seasons")) {
                JsonObject season = se.getAsJsonObject();
                JsonObject bean = new JsonObject();
                bean.addProperty("movie_id", s(season, "id"));
                bean.addProperty("movie_name", s(m, "name") + " " + s(season, "name"));
                bean.addProperty("movie_season_index", s(season, "index"));
                bean.addProperty("movie_serious_total", Store.array(season, "episodes").size());
                bean.addProperty("play_desc", s(season, "name"));
                seasons.add(bean);
            }
            o.addProperty("movie_season_count", String.valueOf(seasons.size()));
            o.addProperty("movie_season_count_desc", seasons.size() == 0 ? "" : seasons.size() + "季");
            o.addProperty("movie_season_is_show", seasons.size() > 1 ? 1 : 0);
            o.add("movie_season_list", seasons);
            o.addProperty("seed_movie_status", 0);
            o.addProperty("exchange_status", 0);
            o.addProperty("drm_status", false);
            o.addProperty("prevue_status", Store.array(m, "trailers").size() > 0);
            items.add(o);
        }
        return new Reply(items).with("next_page", false).with("total", items.size());
    }

    /** The search page's tabs; the halls tab is there while a public hall is open. */
    private static Object searchIconsV2(Call c) {
        JsonArray icons = expand(c, c.store().data.get("search_icons")).getAsJsonArray();
        for (JsonElement e : c.store().data.getAsJsonArray("channels")) {
            JsonObject ch = e.getAsJsonObject();
            if (s(ch, "type").equals("PUBLIC") && s(ch, "dismissed").isEmpty()) {
                JsonObject live = new JsonObject();
                live.addProperty("icon_type", "search_live");
                live.addProperty("icon_name", "放映厅");
                icons.add(live);
                break;
            }
        }
        return icons;
    }

    /** The catalogue, most watched first. */
    private static List<JsonObject> byHeat(Call c) {
        List<JsonObject> movies = c.store().movies();
        movies.sort(Comparator.comparingInt((JsonObject m) -> i(m, "hot")).reversed());
        return movies;
    }

    /** Movies, most watched first, holding every word of the keyword in a name, director, actor or genre. */
    private static List<JsonObject> matches(Call c, String keyword) {
        String[] words = keyword.trim().toLowerCase(Locale.ROOT).split("\\s+");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject m : byHeat(c)) {
            String text = (s(m, "name") + " " + s(m, "title") + " " + s(m, "director") + " "
                    + actorNames(c, m) + " " + genreNames(c, m)).toLowerCase(Locale.ROOT);
            boolean match = !keyword.trim().isEmpty();
            for (String w : words) {
                match &= text.contains(w);
            }
            if (match) {
                hits.add(m);
            }
        }
        return hits;
    }

    /** A movie in the list form of the search answers (the app's Favorite). */
    private static JsonObject listed(Call c, JsonObject m, JsonObject user, int index) {
        JsonObject o = card(c, m, user);
        o.addProperty("movie_index", String.format("%04d", index));
        o.addProperty("movie_icon", url(c, s(m, "poster")));
        o.addProperty("movie_logo_image_url", url(c, s(m, "horizontal")));
        o.addProperty("prevue_status", Store.array(m, "trailers").size() > 0);
        o.addProperty("user_movie_like", c.store().like(user, i(m, "id")));
        return o;
    }

    private static JsonArray listed(Call c, List<JsonObject> movies) {
        JsonObject user = caller(c);
        JsonArray result = new JsonArray();
        for (JsonObject m : movies) {
            result.add(listed(c, m, user, result.size() + 1));
        }
        return result;
    }

    /** The hot search lists: one per movie type, most watched first, ranked from 0001. */
    private static Object hotMovies(Call c) {
        JsonObject names = seed(c, "type_names");
        Map<Integer, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject m : byHeat(c)) {
            JsonArray group = groups.computeIfAbsent(i(m, "type"), t -> new JsonArray());
            JsonObject o = new JsonObject();
            o.addProperty("movie_id", i(m, "id"));
            o.addProperty("movie_name", s(m, "name"));
            o.addProperty("movie_image_url", url(c, s(m, "poster")));
            o.addProperty("movie_index", String.format("%04d", group.size() + 1));
            o.addProperty("movie_vip_state", "1");
            o.addProperty("movie_score", s(m, "score"));
            o.addProperty("need_seed_desc_str", "");
            o.addProperty("need_seed_number_str", "");
            o.addProperty("icon_color", "");
            o.addProperty("seed_movie_status_int", 0);
            group.add(o);
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<Integer, JsonArray> g : groups.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("title", s(names, String.valueOf(g.getKey())));
            o.add("title_value", g.getValue());
            result.add(o);
        }
        return result;
    }

    private static Object movieHotSearch(Call c) {
        return listed(c, byHeat(c));
    }

    /** The movies that hold every word of the keyword. */
    private static Object movieSearch(Call c) {
        return listed(c, matches(c, c.form().getOrDefault("keyword", "")));
    }

    /**
     * Words for what is typed: the countries whose name holds it (type_str "country"), then the
     * movies it finds (type_str "movie"); nothing for an empty keyword.
     */
    private static Object searchWords(Call c) {
        String keyword = c.form().getOrDefault("keyword", "").trim();
        JsonArray words = new JsonArray();
        for (String country : countries(c, keyword)) {
            JsonObject o = new JsonObject();
            o.addProperty("movie_name_str", country);
            o.addProperty("movie_country", country);
            o.addProperty("type_str", "country");
            words.add(o);
        }
        for (JsonObject m : matches(c, keyword)) {
            JsonObject o = new JsonObject();
            o.addProperty("movie_id", String.valueOf(i(m, "id")));
            o.addProperty("movie_name_str", s(m, "name"));
            o.addProperty("movie_country", s(m, "country"));
            o.addProperty("movie_year", s(m, "year"));
            o.addProperty("type_str", "movie");
            words.add(o);
        }
        return words;
    }

    /** The catalogue's countries whose name holds the keyword. */
    private static List<String> countries(Call c, String keyword) {
        TreeSet<String> found = new TreeSet<>();
        for (JsonObject m : c.store().movies()) {
            if (!keyword.isEmpty() && s(m, "country").contains(keyword)) {
                found.add(s(m, "country"));
            }
        }
        return new ArrayList<>(found);
    }

    /**
     * A search for a word of the given type ("movie", "country", or none for both): the
     * countries it names with their movies, and the movies it finds. When nothing is found the
     * type is "search_null" and the movie list holds what the caller may like instead: the most
     * watched movies the caller has not played.
     */
    private static Object newMovieSearch(Call c) {
        Map<String, String> form = c.form();
        String keyword = form.getOrDefault("keyword", "").trim();
        String type = form.getOrDefault("type", "");
        type = type.equals("movie") || type.equals("country") ? type : "";
        JsonObject user = caller(c);
        JsonArray countryList = new JsonArray();
        if (!type.equals("movie")) {
            for (String country : countries(c, keyword)) {
                List<JsonObject> movies = new ArrayList<>();
                for (JsonObject m : byHeat(c)) {
                    if (s(m, "country").equals(country)) {
                        movies.add(m);
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("country_name_str", country);
                o.add("movie_list", listed(c, movies));
                countryList.add(o);
            }
        }
        JsonArray movieList = type.equals("country") && countryList.size() == 0 ? new JsonArray() : listed(c, matches(c, keyword));
        if (countryList.size() == 0 && movieList.size() == 0) {
            type = "search_null";
            List<JsonObject> guess = new ArrayList<>();
            for (JsonObject m : byHeat(c)) {
                boolean played = false;
                for (JsonElement h : user == null ? new JsonArray() : Store.array(user, "history")) {
                    played |= i(h.getAsJsonObject(), "movie_id") == i(m, "id");
                }
                if (!played) {
                    guess.add(m);
                }
            }
            movieList = listed(c, guess);
        }
        JsonObject countries = new JsonObject();
        countries.addProperty("country_type_str", "地区");
        countries.add("country_movie_list", countryList);
        JsonObject movies = new JsonObject();
        movies.addProperty("movie_type_str", "影片");
        movies.add("movie_type_list", movieList);
        JsonObject content = new JsonObject();
        content.addProperty("type_str", type);
        content.add("country_type_entity", countries);
        content.add("movie_type_entity", movies);
        return content;
    }

    /** A keyword the app encoded before the request encoded it again, in plain text. */
    private static String keyword(String value) {
        return value.contains("%") ? BackendServer.decode(value) : value;
    }

    /** Adds a name to one of the caller's lists, once. */
    private static void addOnce(Call c, String list, JsonObject entry) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        synchronized (c.store()) {
            if (!user.has(list)) {
                user.add(list, new JsonArray());
            }
            for (JsonElement e : user.getAsJsonArray(list)) {
                if (s(e.getAsJsonObject(), "name").equals(s(entry, "name"))) {
                    return;
                }
            }
            entry.addProperty("time", BackendServer.now());
            user.getAsJsonArray(list).add(entry);
        }
    }

    /** A search that found nothing asks for the movie: the word joins the caller's asked movies. */
    private static Object askForMovie(Call c) throws ApiError {
        JsonObject entry = new JsonObject();
        entry.addProperty("name", keyword(c.path.get("keyword")).trim());
        addOnce(c, "asked_movies", entry);
        return null;
    }

    /**
     * What is known of a movie the search did not find: a catalogue movie whose name or story
     * holds the word, with its story; the outside source (youku_movie) is not reached from here.
     */
    private static Object askMovieDesc(Call c, String keyword) {
        String word = keyword(keyword).trim().toLowerCase(Locale.ROOT);
        JsonObject content = new JsonObject();
        content.add("pumpkin_movie", null);
        content.add("youku_movie", null);
        for (JsonObject m : word.isEmpty() ? new ArrayList<JsonObject>() : byHeat(c)) {
            if ((s(m, "name") + " " + s(m, "desc")).toLowerCase(Locale.ROOT).contains(word)) {
                JsonObject o = new JsonObject();
                o.addProperty("movie_image", url(c, s(m, "horizontal")));
                o.addProperty("movie_icon", url(c, s(m, "poster")));
                o.addProperty("desc", s(m, "desc"));
                o.addProperty("icon", "");
                content.add("pumpkin_movie", o);
                break;
            }
        }
        return content;
    }

    /** The caller wishes for a movie the catalogue lacks: the name joins the caller's wishes. */
    private static Object addWish(Call c, String nameField, String sourceField) throws ApiError {
        JsonObject body = c.json();
        String name = keyword(s(body, nameField)).trim();
        if (name.isEmpty()) {
            throw new ApiError(BackendServer.VERIFY_FAIL, nameField + " is empty");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("name", name);
        entry.addProperty("source", sourceField.isEmpty() ? "" : s(body, sourceField));
        addOnce(c, "wishes", entry);
        JsonObject content = new JsonObject();
        content.addProperty("add_status", true);
        return content;
    }

    /** A 1-based page number made 0-based for page(); 0 and less read as the first page. */
    static int firstIsOne(int pageNumber) {
        return Math.max(0, pageNumber - 1);
    }

    // ---- find tab ----

    private static Object findCategories(Call c) {
        String type = c.path.get("type");
        JsonArray result = new JsonArray();
        for (JsonElement e : c.store().data.getAsJsonArray("find_categories")) {
            JsonObject cat = e.getAsJsonObject();
            if (s(cat, "type").equals(type)) {
                JsonObject o = new JsonObject();
                o.addProperty("category_id", s(cat, "id"));
                o.addProperty("category_name", s(cat, "name"));
                o.addProperty("plist_name", s(cat, "name"));
                o.addProperty("category_index", s(cat, "index"));
                result.add(o);
            }
        }
        return result;
    }

    /** A page of a category's trailers; those named in play_records (already seen) go last. */
    private static Object findItems(Call c) throws ApiError {
        JsonObject cat = null;
        for (JsonElement e : c.store().data.getAsJsonArray("find_categories")) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "id").equals(c.path.get("category_id")) && s(o, "type").equals(c.path.get("type"))) {
                cat = o;
            }
        }
        if (cat == null) {
            throw new ApiError(BackendServer.NO_MOVIE, "no category " + c.path.get("category_id"));
        }
        String seen = c.query("play_records");
        JsonObject user = caller(c);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement id : Store.array(cat, "trailers")) {
            JsonObject t = c.store().trailer(id.getAsString());
            if (t == null) {
                continue;
            }
            JsonObject m = c.store().movie(i(t, "movie_id"));
            JsonObject o = card(c, m, user);
            o.addProperty("item_type", 1);
            o.addProperty("trailler_id", s(t, "id"));
            o.addProperty("categoryId", s(cat, "id"));
            o.addProperty("movie_title", s(t, "title"));
            o.addProperty("movie_duration", i(t, "duration"));
            o.addProperty("clip_watch_count", String.valueOf(i(t, "watch_count")));
            o.addProperty("clip_share_count", String.valueOf(i(t, "share_count")));
            o.addProperty("clip_comment_count", String.valueOf(i(t, "comment_count")));
            o.addProperty("movie_introduce_str", s(m, "desc"));
            items.add(o);
        }
        items.sort(Comparator.comparing((JsonObject o) -> !seen.isEmpty() && seen.contains(s(o, "trailler_id"))));
        int pageNumber = c.pathInt("page_number");
        int pageCount = Math.max(1, c.pathInt("page_count"));
        Reply reply = page(items, pageNumber, pageCount);
        JsonObject extended = new JsonObject();
        int totalPage = (items.size() + pageCount - 1) / pageCount;
        extended.addProperty("total_page", totalPage);
        extended.addProperty("total_size", items.size());
        extended.addProperty("page_number", pageNumber);
        extended.addProperty("page_size", pageCount);
        extended.addProperty("first_page", pageNumber == 0);
        extended.addProperty("last_page", pageNumber >= totalPage - 1);
        return reply.with("extended_content", extended);
    }

    static String trailerMediaUrl(Call c, String trailerId) {
        return c.base() + "media/trailer/" + trailerId + ".mp4";
    }

    private static Object trailerUrl(Call c) throws ApiError {
        JsonObject t = c.store().trailer(c.path.get("trailler_id"));
        if (t == null) {
            throw new ApiError(BackendServer.NO_MOVIE, "no trailer " + c.path.get("trailler_id"));
        }
        JsonObject source = new JsonObject();
        source.addProperty("media_name", "高清");
        source.addProperty("media_url", trailerMediaUrl(c, s(t, "id")));
        source.addProperty("media_size", "720P");
        source.addProperty("default_rate", 1);
        source.addProperty("media_resolution", "1280x720");
        source.addProperty("player_type", c.query("media_type"));
        JsonArray sources = new JsonArray();
        sources.add(source);
        JsonObject o = new JsonObject();
        o.addProperty("trailler_id", s(t, "id"));
        o.addProperty("movie_id", i(t, "movie_id"));
        o.addProperty("movie_duration", i(t, "duration"));
        o.add("trailler_play_url", sources);
        o.add("trailer_play_url", sources.deepCopy());
        JsonArray content = new JsonArray();
        content.add(o);
        return content;
    }

    private static Object addTrailerPlay(Call c) throws ApiError {
        JsonObject body = c.json();
        JsonObject t = c.store().trailer(s(body, "clip_id"));
        if (t == null) {
            throw new ApiError(BackendServer.NO_MOVIE, "no trailer " + s(body, "clip_id"));
        }
        return String.valueOf(c.store().addTrailerPlay(t));
    }

    /** New arrivals: every trailer, the newest movie year first; teen mode keeps the teen movies. */
    private static Object newArrivals(Call c) throws ApiError {
        boolean teen = !c.query("teenager_model_api_text").isEmpty();
        List<JsonObject> movies = c.store().movies();
        movies.sort(Comparator.comparing((JsonObject m) -> s(m, "year")).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject m : movies) {
            if (teen && !m.get("teen").getAsBoolean()) {
                continue;
            }
            for (JsonElement e : Store.array(m, "trailers")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("movie_id", String.valueOf(i(m, "id")));
                o.addProperty("movie_type", i(m, "type"));
                o.addProperty("movie_name", s(m, "name"));
                o.addProperty("movie_name_img", url(c, s(m, "horizontal")));
                o.addProperty("movie_actor", actorNames(c, m));
                o.addProperty("movie_country", s(m, "country"));
                o.addProperty("movie_director", s(m, "director"));
                o.addProperty("movie_year", s(m, "year"));
                o.addProperty("movie_release_time", s(m, "year"));
                o.addProperty("movie_time", String.valueOf(i(m, "duration") / 60));
                o.addProperty("status", "1");
                o.addProperty("prevue_status", true);
                o.addProperty("clip_id", s(t, "id"));
                o.addProperty("trailer_name", s(t, "title"));
                o.addProperty("trailer_img", url(c, s(m, "horizontal")));
                o.addProperty("trailer_introduction", s(m, "desc"));
                o.addProperty("trailer_media_url", trailerMediaUrl(c, s(t, "id")));
                o.addProperty("trailer_media_size", "720P");
                o.addProperty("icon_color", "");
                items.add(o);
            }
        }
        return new Reply(pageObject(items, firstIsOne(BackendServer.toIntOr(c.query("page_number"), 1)),
                BackendServer.toIntOr(c.query("page_count"), 20))).with("total", items.size());
    }

    /** The commentary videos the user has liked, newest first. */
    /** The most praised review of the trailer's movie, shown when the trailer ends; empty when there is none. */
    private static Object playEndComment(Call c) {
        int movieId = BackendServer.toIntOr(c.query("movie_id"), 0);
        JsonObject best = null;
        for (JsonElement e : c.store().data.getAsJsonArray("reviews")) {
            JsonObject r = e.getAsJsonObject();
            if (i(r, "movie_id") == movieId && (best == null || Store.array(r, "praise_users").size() > Store.array(best, "praise_users").size())) {
                best = r;
            }
        }
        JsonObject o = new JsonObject();
        JsonObject author = best == null ? null : c.store().user(i(best, "user_id"));
        o.addProperty("user_id", best == null ? "" : String.valueOf(i(best, "user_id")));
        o.addProperty("user_photo", author == null ? "" : url(c, s(author, "photo")));
        o.addProperty("user_gender", author == null ? "" : s(author, "gender"));
        o.addProperty("comment_id", best == null ? "" : s(best, "id"));
        o.addProperty("comment_desc", best == null ? "" : s(best, "content"));
        o.addProperty("status", author == null ? 0 : 1);
        return o;
    }

    private static JsonObject movieOrFail(Call c) throws ApiError {
        JsonObject m = c.store().movie(c.pathInt("movie_id"));
        if (m == null) {
            throw new ApiError(BackendServer.NO_MOVIE, "no movie " + c.path.get("movie_id"));
        }
        return m;
    }

    /** A newly arrived movie with its first trailer. */
    private static Object newArrivalMovie(Call c) throws ApiError {
        JsonObject m = movieOrFail(c);
        JsonArray trailers = Store.array(m, "trailers");
        JsonObject t = trailers.size() == 0 ? new JsonObject() : trailers.get(0).getAsJsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("movie_id", String.valueOf(i(m, "id")));
        o.addProperty("play_movie_id", String.valueOf(i(m, "id")));
        o.addProperty("movie_name_img", url(c, s(m, "horizontal")));
        o.addProperty("movie_actor", actorNames(c, m));
        o.addProperty("movie_country", s(m, "country"));
        o.addProperty("movie_director", s(m, "director"));
        o.addProperty("movie_year", s(m, "year"));
        o.addProperty("movie_release_time", s(m, "year"));
        o.addProperty("movie_time", String.valueOf(i(m, "duration") / 60));
        o.addProperty("status", "1");
        o.addProperty("icon_color", "");
        o.addProperty("trailer_name", s(t, "title"));
        o.addProperty("trailer_img", url(c, s(m, "horizontal")));
        o.addProperty("trailer_introduction", s(m, "desc"));
        o.addProperty("trailer_media_url", t.has("id") ? trailerMediaUrl(c, s(t, "id")) : "");
        o.addProperty("trailer_media_size", t.has("id") ? "720P" : "");
        return o;
    }

    /** A movie's details; the favourite mark is the caller's. */
    private static Object movieInfo(Call c) throws ApiError {
        JsonObject m = movieOrFail(c);
        JsonObject user = caller(c);
        JsonObject o = card(c, m, user);
        o.addProperty("movie_vertical_pic", url(c, s(m, "poster")));
        o.addProperty("movie_horizontal_pic", url(c, s(m, "horizontal")));
        o.addProperty("prevue_status", Store.array(m, "trailers").size() > 0);
        o.addProperty("user_movie_like", c.store().like(user, i(m, "id")));
        Playback.detailFields(c, m, user, o);
        return o;
    }

    /**
     * The play addresses of a movie or of an episode (movie_id), one per clarity, the one the
     * caller asks for (resolution) as the default. Only a member whose VIP is active (vip_state 2)
     * gets them; others are answered 99999, which the app reads as "renew first".
     */
    private static Object playUrls(Call c) throws ApiError {
        if (BackendServer.toInt(c.query("user_id"), "user_id") != c.userId()) {
            throw new ApiError(BackendServer.SESSION_FAIL, "session does not belong to user " + c.query("user_id"));
        }
        return playUrls(c, BackendServer.toInt(c.query("movie_id"), "movie_id"));
    }

    /** The caller's play addresses of movie or episode id (also those of a shake suggestion). */
    static Object playUrls(Call c, int id) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        JsonObject m = c.store().movie(id);
        int duration = m == null ? 0 : i(m, "duration");
        for (JsonObject movie : c.store().movies()) {
            for (JsonElement se : Store.array(movie, "seasons")) {
                for (JsonElement ep : Store.array(se.getAsJsonObject(), "episodes")) {
                    if (i(ep.getAsJsonObject(), "id") == id) {
                        m = movie;
                        duration = i(ep.getAsJsonObject(), "duration");
                    }
                }
            }
        }
        if (m == null) {
            throw new ApiError(BackendServer.NO_MOVIE, "no movie " + id);
        }
        if (i(user, "vip_state") != 2) {
            throw new ApiError(BackendServer.VIP_OVERDUE, "membership has ended");
        }
        JsonArray urls = new JsonArray();
        String[][] clarities = {{"超清", "1080P", "1920*1080"}, {"高清", "720P", "1280*720"}};
        for (String[] clarity : clarities) {
            JsonObject u = new JsonObject();
            u.addProperty("movie_id", id);
            u.addProperty("media_name", clarity[0]);
            u.addProperty("media_title", clarity[0]);
            u.addProperty("media_size", clarity[1]);
            u.addProperty("media_resolution", clarity[2]);
            u.addProperty("media_url", c.base() + "media/movie/" + id + "/" + clarity[1] + ".m3u8");
            u.addProperty("media_type", 0);
            u.addProperty("default_rate", clarity[1].equals(c.query("resolution")) ? 1 : 0);
            u.addProperty("subtitle_status", 0);
            urls.add(u);
        }
        boolean asked = false;
        for (JsonElement u : urls) {
            asked |= i(u.getAsJsonObject(), "default_rate") == 1;
        }
        if (!asked) {
            urls.get(0).getAsJsonObject().addProperty("default_rate", 1);
        }
        JsonObject o = new JsonObject();
        o.addProperty("movie_id", String.valueOf(id));
        o.addProperty("movie_duration", String.valueOf(duration));
        o.addProperty("user_vip_status", 1);
        o.addProperty("p_client_ip", "127.0.0.1");
        o.addProperty("playback_speed_status", user.has("playback_speed_status") && user.get("playback_speed_status").getAsBoolean());
        o.add("movie_url_list", urls);
        o.add("subtitleUrlList", new JsonArray());
        // A 4K title has its deluxe (HDR) version; whether the device plays it is what the app reports.
        o.addProperty("deluxe_ready", "4K".equals(s(m, "degree")));
        o.addProperty("supported_device", Boolean.parseBoolean(c.query("supported_device")));
        for (JsonElement h : Store.array(user, "history")) {
            if (i(h.getAsJsonObject(), "movie_id") == i(m, "id")) {
                o.addProperty("play_length", String.valueOf(i(h.getAsJsonObject(), "play_length")));
            }
        }
        return o;
    }

    /** A season's episodes, in order, for the player's episode menu. */
    private static Object seasonEpisodes(Call c) throws ApiError {
        int seasonId = c.pathInt("movie_season_id");
        for (JsonObject m : c.store().movies()) {
            for (JsonElement se : Store.array(m, "seasons")) {
                JsonObject season = se.getAsJsonObject();
                if (i(season, "id") != seasonId) {
                    continue;
                }
                JsonArray episodes = new JsonArray();
                for (JsonElement e : Store.array(season, "episodes")) {
                    JsonObject episode = e.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.addProperty("movie_id", String.valueOf(i(episode, "id")));
                    o.addProperty("movie_numer_desc", s(episode, "name"));
                    o.addProperty("movie_serious_index", i(episode, "index"));
                    o.addProperty("movie_duration", String.valueOf(i(episode, "duration")));
                    o.addProperty("stage_photo", url(c, s(m, "horizontal")));
                    episodes.add(o);
                }
                JsonObject o = new JsonObject();
                o.addProperty("movie_id", String.valueOf(seasonId));
                o.addProperty("movie_name", s(m, "name"));
                o.addProperty("movie_season_index", s(season, "name"));
                o.addProperty("movie_season_now_number", i(season, "index"));
                o.addProperty("movie_serious_count", episodes.size());
                o.add("movie_serious_list", episodes);
                return o;
            }
        }
        throw new ApiError(BackendServer.NO_MOVIE, "no season " + seasonId);
    }

    /** Other movies sharing a genre with this one, those sharing most first. */
    private static Object movieRecommend(Call c) throws ApiError {
        JsonObject m = movieOrFail(c);
        JsonArray genres = Store.array(m, "genres");
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject other : c.store().movies()) {
            if (i(other, "id") != i(m, "id") && shared(genres, other) > 0) {
                others.add(other);
            }
        }
        others.sort(Comparator.comparingInt((JsonObject other) -> shared(genres, other)).reversed());
        JsonObject user = caller(c);
        JsonArray content = new JsonArray();
        for (JsonObject other : others) {
            content.add(card(c, other, user));
        }
        return content;
    }

    private static int shared(JsonArray genres, JsonObject movie) {
        int count = 0;
        for (JsonElement g : Store.array(movie, "genres")) {
            count += genres.contains(g) ? 1 : 0;
        }
        return count;
    }

    private static Object likedNarrations(Call c) throws ApiError {
        c.userId();
        JsonObject user = c.store().user(BackendServer.toInt(c.query("user_id"), "user_id"));
        if (user == null) {
            throw new ApiError(BackendServer.SYSTEM_ERROR, "no user " + c.query("user_id"));
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : c.store().data.getAsJsonArray("narrate_videos")) {
            JsonObject v = e.getAsJsonObject();
            JsonArray likes = Store.array(v, "like_users");
            JsonObject m = c.store().movie(i(v, "movie_id"));
            if (m == null || !likes.contains(user.get("id"))) {
                continue;
            }
            items.add(narration(c, v, m, user));
        }
        items.sort(Comparator.comparing((JsonObject o) -> s(o, "last_update_time")).reversed());
        for (int k = 0; k < items.size(); k++) {
            items.get(k).addProperty("index", String.valueOf(k + 1));
        }
        return pageObject(items, firstIsOne(BackendServer.toIntOr(c.query("page_num"), 1)), BackendServer.toIntOr(c.query("page_size"), 30));
    }

    /** A narration video about movie m as the list player shows it to the user. */
    static JsonObject narration(Call c, JsonObject v, JsonObject m, JsonObject user) {
        JsonArray likes = Store.array(v, "like_users");
        JsonObject o = new JsonObject();
        o.addProperty("video_id", s(v, "id"));
        o.addProperty("video_author_id", String.valueOf(i(v, "author")));
        o.addProperty("video_media_url", c.base() + "media/narrate/" + s(v, "id") + ".mp4");
        o.addProperty("video_media_size", Math.min(i(v, "width"), i(v, "height")) + "P");
        o.addProperty("video_duration", i(v, "duration"));
        o.addProperty("video_horizontal_img", url(c, s(m, "horizontal")));
        o.addProperty("trailer_vertical_img", url(c, s(m, "poster")));
        o.addProperty("movie_horizontal_img", url(c, s(m, "horizontal")));
        o.addProperty("video_name", s(v, "name"));
        o.addProperty("video_introduction", s(v, "intro"));
        o.addProperty("movie_id", String.valueOf(i(m, "id")));
        o.addProperty("play_movie_id", String.valueOf(i(m, "id")));
        o.addProperty("movie_type", i(m, "type"));
        o.addProperty("movie_name", s(m, "name"));
        o.addProperty("movie_year", s(m, "year"));
        o.addProperty("movie_score", s(m, "score"));
        o.addProperty("movie_country", s(m, "country"));
        o.addProperty("movie_desc", s(m, "desc"));
        o.addProperty("movie_category", genreNames(c, m));
        o.addProperty("status", true);
        o.addProperty("online_status", true);
        o.addProperty("wish_status", isFavorite(user, i(m, "id")));
        o.addProperty("prevue_status", Store.array(m, "trailers").size() > 0);
        o.addProperty("user_like_status", user != null && likes.contains(user.get("id")));
        o.addProperty("number_of_likes", likes.size());
        o.addProperty("number_of_likes_str", String.valueOf(likes.size()));
        o.addProperty("number_of_comments", i(v, "comments"));
        o.addProperty("number_of_comments_str", String.valueOf(i(v, "comments")));
        o.addProperty("number_of_shares", i(v, "shares"));
        o.addProperty("number_of_shares_str", String.valueOf(i(v, "shares")));
        o.addProperty("last_update_time", s(v, "updated"));
        o.addProperty("resolution_width", i(v, "width"));
        o.addProperty("resolution_height", i(v, "height"));
        for (JsonElement e : Store.array(c.store().data, "narrate_collections")) {
            JsonObject col = e.getAsJsonObject();
            JsonArray videos = Store.array(col, "videos");
            if (videos.contains(v.get("id"))) {
                JsonObject bean = new JsonObject();
                bean.addProperty("collection_id", s(col, "id"));
                bean.addProperty("collection_name", s(col, "name"));
                int position = 1;
                while (!videos.get(position - 1).equals(v.get("id"))) {
                    position++;
                }
                bean.addProperty("collection_video_position", String.valueOf(position));
                bean.addProperty("collection_update_str", "共" + videos.size() + "集");
                o.add("collection", bean);
                o.addProperty("show_collection_status", true);
            }
        }
        return o;
    }

    /** A page as an object {data, total, next_page}, the form of the content of several answers. */
    static JsonObject pageObject(List<JsonObject> items, int pageNumber, int pageSize) {
        Reply page = page(items, pageNumber, pageSize);
        JsonObject content = new JsonObject();
        content.add("data", BackendServer.GSON.toJsonTree(page.content));
        content.addProperty("total", items.size());
        content.add("next_page", BackendServer.GSON.toJsonTree(page.extras.get("next_page")));
        return content;
    }

    // ---- projection halls ----

    /**
     * The halls the user has joined lately (their last join first), or those the user has
     * opened (newest first). channel_status 0 is an open hall, 1 a dismissed one.
     */
    private static Object channels(Call c, boolean created) throws ApiError {
        int uid = c.userId();
        if (BackendServer.toIntOr(c.query("user_id"), uid) != uid) {
            throw new ApiError(BackendServer.SESSION_FAIL, "session does not belong to user " + c.query("user_id"));
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : c.store().data.getAsJsonArray("channels")) {
            JsonObject ch = e.getAsJsonObject();
            String lastJoin = "";
            for (JsonElement j : Store.array(ch, "joins")) {
                if (i(j.getAsJsonObject(), "user_id") == uid && s(j.getAsJsonObject(), "time").compareTo(lastJoin) > 0) {
                    lastJoin = s(j.getAsJsonObject(), "time");
                }
            }
            if (created ? i(ch, "owner") != uid : lastJoin.isEmpty()) {
                continue;
            }
            JsonObject m = c.store().movie(i(ch, "movie_id"));
            int joins = Store.array(ch, "joins").size();
            JsonObject o = new JsonObject();
            o.addProperty("channel_id", s(ch, "id"));
            o.addProperty("channel_name", s(ch, "name"));
            o.addProperty("channel_type", s(ch, "type"));
            o.addProperty("channel_img", url(c, s(ch, "img")));
            o.addProperty("channel_status", s(ch, "dismissed").isEmpty() ? 0 : 1);
            o.addProperty("channel_earnings", s(ch, "earnings"));
            o.addProperty("channel_popularity", String.valueOf(joins * 10 + Store.array(ch, "online").size()));
            o.addProperty("create_time", s(ch, "created"));
            o.addProperty("dismiss_time", s(ch, "dismissed"));
            o.addProperty("title", m == null ? "" : s(m, "name"));
            o.addProperty("current_join_user_count", String.valueOf(Store.array(ch, "online").size()));
            o.addProperty("top_join_user_count", String.valueOf(i(ch, "top_join")));
            o.addProperty("total_join_user_count", String.valueOf(joins));
            o.addProperty("participate_count", String.valueOf(joins));
            o.addProperty("play_length", String.valueOf(i(ch, "play_length")));
            o.addProperty("sort_time", created ? s(ch, "created") : lastJoin);
            items.add(o);
        }
        items.sort(Comparator.comparing((JsonObject o) -> s(o, "sort_time")).reversed());
        items.forEach(o -> o.remove("sort_time"));
        return pageObject(items, firstIsOne(BackendServer.toIntOr(c.query("page_num"), 1)), BackendServer.toIntOr(c.query("page_size"), 10));
    }

    /**
     * The hall notice board. A notice of an open hall can be reserved (followed); the caller's
     * own reservation and the button follow from who has reserved it; channel_user_id names the
     * hall's owner when that is the caller.
     */
    private static Object bulletins(Call c) throws ApiError {
        int uid = c.userId();
        JsonArray result = new JsonArray();
        synchronized (c.store()) {
            for (JsonElement e : c.store().data.getAsJsonArray("bulletins")) {
                JsonObject b = e.getAsJsonObject();
                JsonObject ch = channel(c, s(b, "channel_id"));
                boolean reservable = b.get("reservable").getAsBoolean() && ch != null && s(ch, "dismissed").isEmpty();
                boolean mine = reservable && Store.array(b, "reserved_by").contains(new JsonPrimitive(uid));
                boolean owner = ch != null && i(ch, "owner") == uid;
                JsonObject o = new JsonObject();
                o.addProperty("bulletin_id", s(b, "id"));
                o.addProperty("icon", url(c, s(b, "icon")));
                o.addProperty("text", s(b, "text"));
                o.addProperty("reserve_status", reservable);
                o.addProperty("user_reserve_status", mine);
                o.addProperty("show_button_status", reservable && !owner);
                o.addProperty("button_text", mine ? "已预约" : reservable && !owner ? "预约" : "");
                o.addProperty("channel_user_id", reservable && owner ? String.valueOf(uid) : "");
                result.add(o);
            }
        }
        return result;
    }

    private static JsonObject channel(Call c, String id) {
        for (JsonElement e : c.store().data.getAsJsonArray("channels")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Reserves a notice for the caller; the content is the notice's reservation count. */
    private static Object reserveBulletin(Call c) throws ApiError {
        int uid = c.userId();
        String id = c.form().getOrDefault("bulletin_id", "");
        synchronized (c.store()) {
            for (JsonElement e : c.store().data.getAsJsonArray("bulletins")) {
                JsonObject b = e.getAsJsonObject();
                if (!s(b, "id").equals(id)) {
                    continue;
                }
                JsonObject ch = channel(c, s(b, "channel_id"));
                if (!b.get("reservable").getAsBoolean() || ch == null || !s(ch, "dismissed").isEmpty() || i(ch, "owner") == uid) {
                    throw new ApiError(BackendServer.VERIFY_FAIL, "notice " + id + " cannot be reserved");
                }
                JsonArray reserved = Store.array(b, "reserved_by");
                if (!reserved.contains(new JsonPrimitive(uid))) {
                    reserved.add(uid);
                }
                return String.valueOf(reserved.size());
            }
        }
        throw new ApiError(BackendServer.VERIFY_FAIL, "no notice " + id);
    }

    /** The open halls of the users the caller follows, the newest first. */
    private static Object friendsChannels(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        List<JsonObject> open = new ArrayList<>();
        for (JsonElement e : c.store().data.getAsJsonArray("channels")) {
            JsonObject ch = e.getAsJsonObject();
            if (s(ch, "dismissed").isEmpty() && Store.array(user, "follows").contains(ch.get("owner"))) {
                open.add(ch);
            }
        }
        open.sort(Comparator.comparing((JsonObject ch) -> s(ch, "created")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject ch : open) {
            JsonObject owner = c.store().user(i(ch, "owner"));
            String widget = "";
            for (JsonElement w : Store.array(owner, "widgets")) {
                if (w.getAsJsonObject().has("wearing") && w.getAsJsonObject().get("wearing").getAsBoolean()) {
                    for (JsonElement k : c.store().data.getAsJsonArray("widgets")) {
                        if (s(k.getAsJsonObject(), "id").equals(s(w.getAsJsonObject(), "id"))) {
                            widget = url(c, s(k.getAsJsonObject(), "img"));
                        }
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("channel_id", s(ch, "id"));
            o.addProperty("channel_type", s(ch, "type"));
            o.addProperty("create_user_id", String.valueOf(i(owner, "id")));
            o.addProperty("create_user_name", s(owner, "nickname"));
            o.addProperty("create_user_gender", s(owner, "gender"));
            o.addProperty("create_user_img", url(c, s(owner, "photo")));
            o.addProperty("create_user_widget_url", widget);
            list.add(o);
        }
        JsonObject content = new JsonObject();
        content.addProperty("total", list.size());
        content.add("friends_watching_list", list);
        return content;
    }

    /** The hall, which must exist and be open. */
    private static JsonObject openChannel(Call c, String id) throws ApiError {
        JsonObject ch = channel(c, id);
        if (ch == null || !s(ch, "dismissed").isEmpty()) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "no open hall " + id);
        }
        return ch;
    }

    /**
     * The caller's switches in a hall: voice (phonetics) and the small window (fenestella), on
     * until the caller turns them off; sys_phonetics is whether the hall has voice at all.
     */
    private static Object channelSetting(Call c) throws ApiError {
        int uid = c.userId();
        JsonObject ch = openChannel(c, c.query("channel_id"));
        JsonObject mine;
        synchronized (c.store()) {
            mine = ch.has("settings") ? ch.getAsJsonObject("settings").getAsJsonObject(String.valueOf(uid)) : null;
            mine = mine == null ? new JsonObject() : mine.deepCopy();
        }
        JsonObject o = new JsonObject();
        o.addProperty("phonetics", mine.has("phonetics") ? i(mine, "phonetics") : 1);
        o.addProperty("fenestella", mine.has("fenestella") ? i(mine, "fenestella") : 1);
        o.addProperty("sys_phonetics", ch.has("voice") && !ch.get("voice").getAsBoolean() ? 0 : 1);
        return o;
    }

    /** Keeps the caller's switches (each "0" or "1"; one left empty is not changed). */
    private static Object updateChannelSetting(Call c) throws ApiError {
        int uid = c.userId();
        JsonObject body = c.json();
        if (BackendServer.toIntOr(s(body, "user_id"), uid) != uid) {
            throw new ApiError(BackendServer.SESSION_FAIL, "session does not belong to user " + s(body, "user_id"));
        }
        JsonObject ch = openChannel(c, s(body, "channel_id"));
        synchronized (c.store()) {
            if (!ch.has("settings")) {
                ch.add("settings", new JsonObject());
            }
            JsonObject all = ch.getAsJsonObject("settings");
            JsonObject mine = all.has(String.valueOf(uid)) ? all.getAsJsonObject(String.valueOf(uid)) : new JsonObject();
            for (String key : new String[]{"phonetics", "fenestella"}) {
                String value = s(body, key);
                if (value.equals("0") || value.equals("1")) {
                    mine.addProperty(key, Integer.parseInt(value));
                } else if (!value.isEmpty()) {
                    throw new ApiError(BackendServer.VERIFY_FAIL, key + " must be 0 or 1");
                }
            }
            all.add(String.valueOf(uid), mine);
        }
        JsonObject o = new JsonObject();
        o.addProperty("update_status", true);
        return o;
    }

    /** The movie an episode (or a movie id given as one) belongs to, for the renew card. */
    private static Object renewMovie(Call c) throws ApiError {
        c.userId();
        int id = BackendServer.toInt(c.path.get("episode_id"), "episode_id");
        JsonObject found = c.store().movie(id);
        for (JsonObject m : c.store().movies()) {
            for (JsonElement se : Store.array(m, "seasons")) {
                for (JsonElement ep : Store.array(se.getAsJsonObject(), "episodes")) {
                    if (i(ep.getAsJsonObject(), "id") == id) {
                        found = m;
                    }
                }
            }
        }
        if (found == null) {
            throw new ApiError(BackendServer.NO_MOVIE, "no episode " + id);
        }
        JsonObject o = new JsonObject();
        o.addProperty("movie_name", s(found, "name"));
        o.addProperty("movie_horizontal_pic", url(c, s(found, "horizontal")));
        o.addProperty("movie_name_img", url(c, s(found, "horizontal")));
        o.addProperty("movie_actor", actorNames(c, found).replace('/', ','));
        o.addProperty("movie_category", genreNames(c, found).replace('/', ','));
        o.addProperty("prevue_status", Store.array(found, "trailers").size() > 0);
        return o;
    }

    // ---- review tab (comment service) ----

    /** Reviews for the lobby: recommend by likes, latest by date, follow for the followed users. */
    private static Object lobby(Call c) throws ApiError {
        JsonObject body = c.json();
        int uid = BackendServer.toIntOr(s(body, "user_id"), 0);
        String tab = s(body, "tab_type");
        JsonObject viewer = c.store().user(uid);
        List<JsonObject> reviews = new ArrayList<>();
        for (JsonElement e : c.store().data.getAsJsonArray("reviews")) {
            JsonObject r = e.getAsJsonObject();
            if (tab.equals("follow") && (viewer == null || !Store.array(viewer, "follows").contains(r.get("user_id")))) {
                continue;
            }
            reviews.add(r);
        }
        Comparator<JsonObject> byDate = Comparator.comparing((JsonObject r) -> s(r, "created"));
        if (tab.equals("recommend")) {
            reviews.sort(Comparator.comparingInt((JsonObject r) -> Store.array(r, "praise_users").size()).thenComparing(byDate).reversed());
        } else {
            reviews.sort(byDate.reversed());
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject r : reviews) {
            items.add(review(c, r, viewer));
        }
        return page(items, BackendServer.toIntOr(s(body, "page_number"), 0), BackendServer.toIntOr(s(body, "page_count"), 10));
    }

    /** A user's reviews, the newest first, pages from 0. */
    private static Object userReviews(Call c) throws ApiError {
        JsonObject viewer = c.store().user(c.userId());
        int uid = c.pathInt("user_id");
        List<JsonObject> reviews = new ArrayList<>();
        for (JsonElement e : c.store().data.getAsJsonArray("reviews")) {
            if (i(e.getAsJsonObject(), "user_id") == uid) {
                reviews.add(e.getAsJsonObject());
            }
        }
        reviews.sort(Comparator.comparing((JsonObject r) -> s(r, "created")).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject r : reviews) {
            items.add(review(c, r, viewer));
        }
        JsonObject extended = new JsonObject();
        extended.addProperty("total_size", items.size());
        return page(items, c.pathInt("page_number"), c.pathInt("page_count")).with("extended_content", extended);
    }

    private static JsonObject review(Call c, JsonObject r, JsonObject viewer) {
        JsonObject author = c.store().user(i(r, "user_id"));
        JsonObject m = c.store().movie(i(r, "movie_id"));
        JsonArray praise = Store.array(r, "praise_users");
        JsonObject o = new JsonObject();
        o.addProperty("_id", s(r, "id"));
        o.addProperty("userId", i(r, "user_id"));
        o.addProperty("userNameStr", author == null ? "" : s(author, "nickname"));
        o.addProperty("userPic", author == null ? "" : url(c, s(author, "photo")));
        o.addProperty("userGender", author == null ? "" : s(author, "gender"));
        o.addProperty("user_level_str", author == null ? "" : "LV" + i(author, "level"));
        o.addProperty("movieId", i(r, "movie_id"));
        o.addProperty("movieType", m == null ? 0 : i(m, "type"));
        o.addProperty("movieNameStr", m == null ? "" : s(m, "name"));
        o.addProperty("moviePicStr", m == null ? "" : url(c, s(m, "poster")));
        o.addProperty("movieDirector", m == null ? "" : s(m, "director"));
        o.addProperty("movieActorStr", m == null ? "" : actorNames(c, m));
        o.addProperty("commentContent", s(r, "content"));
        o.addProperty("createDate", s(r, "created"));
        o.addProperty("createDateStr", s(r, "created"));
        o.addProperty("responseCount", String.valueOf(Store.array(r, "responses").size()));
        o.addProperty("shareCount", String.valueOf(i(r, "shares")));
        o.addProperty("praiseCount", String.valueOf(praise.size()));
        boolean praised = viewer != null && praise.contains(viewer.get("id"));
        boolean follows = viewer != null && Store.array(viewer, "follows").contains(r.get("user_id"));
        o.addProperty("praise", praised);
        o.addProperty("is_praise", praised);
        o.addProperty("follow", follows);
        o.addProperty("is_follow", follows);
        o.addProperty("selfStatus", viewer != null && i(viewer, "id") == i(r, "user_id") ? 1 : 0);
        o.addProperty("auditStatus", 1);
        o.addProperty("commentStatus", 1);
        o.addProperty("status", 1);
        JsonArray images = new JsonArray();
        for (JsonElement img : Store.array(r, "images")) {
            images.add(url(c, img.getAsString()));
        }
        o.add("imagesUrl", images);
        o.add("responseComments", new JsonArray());
        return o;
    }

    private static Object blockedReviewers(Call c) {
        JsonObject user = c.store().user(BackendServer.toIntOr(c.query("user_id"), 0));
        return user == null ? new JsonArray() : Store.array(user, "blocked_reviewers");
    }

    // ---- images ----

    /** A plain picture for any image name the answers hand out, shaded by its name. */
    private static Object image(Call c) throws ApiError {
        String name = c.path.get("name");
        boolean wide = name.contains("_h") || name.startsWith("splash") || name.startsWith("law") || name.startsWith("activity");
        BufferedImage img = new BufferedImage(wide ? 320 : 180, wide ? 180 : 252, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.75f);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new ApiError(BackendServer.SYSTEM_ERROR, "image failed");
        }
        return new Raw("image/png", out.toByteArray());
    }
}
