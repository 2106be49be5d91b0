/*
 * Stand-in for what the app's main API answers about playing and keeping a movie beside its play
 * addresses: a seed-VOD title's pay fields on its detail and the user's seed count, the offline
 * download of a movie or an episode (a series' seasons and episodes on its detail page, the
 * download addresses of each clarity and the file itself, served in byte ranges; only a member
 * whose VIP is active, vip_state 2, may download), the
 * trailer feed of films to come with their reservations, the splendid trailers of a home row with their
 * play addresses, short dramas (categories, dramas,
 * episodes, the drama recommended after one ends (the next of the catalogue): the first "free" episodes of a drama play, the others stay locked unless the user
 * bought them, playlets_bought; the dramas a user played, latest first, with the last episode played,
 * playlets_watched, which the user may remove), the play-speed products with their orders, which stay unpaid, a
 * movie's share codes (share_codes), the highlights guide of trailed movies, the playback-repair
 * test (its list of CDNs to measure, the diagnoses it hands in), the comments and replies on
 * commentary videos with their praises and share keys (narrate_comments, narrate_shares), and the
 * free samples of hit films with their play address (experience_films), and the deluxe (HDR)
 * membership's preview pages with its test video (deluxe). Built from
 * backend/data.json, changed by the requests.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Auth;
import stubs.backend.BackendServer.Call;
import stubs.backend.BackendServer.Raw;

import static stubs.backend.BackendServer.MAIN;
import static stubs.backend.BackendServer.ROOT;
import static stubs.backend.Content.i;
import static stubs.backend.Content.s;

final class Playback {

    /** The clarities a movie is downloaded in: name, size tag, resolution. */
    private static final String[][] CLARITIES = {{"超清", "1080P", "1920*1080"}, {"高清", "720P", "1280*720"}};

    /** Bytes of the served file per second of the movie, so a file is small but its size is the movie's. */
    private static final int BYTES_PER_SECOND = 32;

    private Playback() {
    }

    static void register(BackendServer s) {
        s.route("POST", MAIN, "movie/get_download_url", Auth.TOKEN, Playback::downloadUrls);
        s.route("GET", ROOT, "media/download/{movie_id}/{file}", Auth.NONE, Playback::file);
        s.route("GET", MAIN, "movie/get_prevue_list", Auth.TOKEN, Playback::prevues);
        s.route("GET", MAIN, "movie/get_prevue_play_url/{prevue_id}", Auth.TOKEN, Playback::prevueUrl);
        s.route("POST", MAIN, "movie/add_or_del_reservation", Auth.TOKEN, Playback::reserve);
        s.route("GET", MAIN, "movie/get_preview_list_data", Auth.TOKEN, Playback::previewList);
        s.route("POST", MAIN, "movie/get_play_url_for_splendid", Auth.TOKEN, Playback::splendidUrls);
        s.route("GET", MAIN, "user/get_user_seed/{user_id}", Auth.TOKEN, c -> i(c.store().user(c.ownUserId("user_id")), "seeds"));
        s.route("GET", MAIN, "order/get_product_list_by_goods_key/{goods_key}", Auth.TOKEN, Playback::goods);
        s.route("GET", MAIN, "playlet/get_cool_drama_category", Auth.TOKEN, Playback::playletCategories);
        s.route("GET", MAIN, "playlet/get_home_cool_drama", Auth.TOKEN, Playback::playlets);
        s.route("GET", MAIN, "app/get_episode_segment_info", Auth.TOKEN, Playback::episodes);
        s.route("GET", MAIN, "playlet/get_cool_drama_movie_url", Auth.TOKEN, Playback::episodeUrl);
        s.route("GET", MAIN, "app/get_play_end_recommend", Auth.TOKEN, Playback::nextPlaylet);
        s.route("GET", MAIN, "playlet/get_my_cool_drama_list", Auth.TOKEN, Playback::myPlaylets);
        s.route("POST", MAIN, "playlet/delect_my_cool_drama_list", Auth.TOKEN, Playback::deleteMyPlaylet);
        s.route("GET", MAIN, "share/get_share_qr_code", Auth.TOKEN, Playback::shareCode);
        s.route("GET", MAIN, "conf/get_new_network_test_conf_info", Auth.TOKEN, Playback::testConf);
        s.route("POST", MAIN, "network_analysis/network_analysis_info", Auth.TOKEN, Playback::diagnosis);
        s.route("GET", MAIN, "trailler/get_trailer_by_type/{page_type}/{page_num}/{page_size}", Auth.TOKEN, Playback::guide);
        s.route("GET", MAIN, "video_narrate/get_commentary_video_list", Auth.TOKEN, Playback::narrations);
        s.route("GET", MAIN, "video_narrate/get_movie_related_information", Auth.TOKEN, Playback::narrations);
        s.route("GET", MAIN, "video_narrate/get_video_narrate_detail", Auth.TOKEN, Playback::narration);
        s.route("GET", MAIN, "video_narrate/get_collection_video_list", Auth.TOKEN, Playback::narrationCollection);
        s.route("POST", MAIN, "video_narrate/click_video_like", Auth.TOKEN, Playback::likeNarration);
        s.route("GET", MAIN, "video_narrate/get_video_narrate_comment_list", Auth.TOKEN, Playback::narrationComments);
        s.route("GET", MAIN, "video_narrate/get_video_narrate_reply_list", Auth.TOKEN, Playback::narrationReplies);
        s.route("POST", MAIN, "video_narrate/write_video_narrate_comment", Auth.TOKEN, Playback::writeNarrationComment);
        s.route("POST", MAIN, "video_narrate/write_video_narrate_reply", Auth.TOKEN, Playback::writeNarrationReply);
        s.route("POST", MAIN, "video_narrate/praise_video_narrate_comment", Auth.TOKEN, c -> praiseNarration(c, "comment_id", true));
        s.route("POST", MAIN, "video_narrate/cancel_praise_video_narrate_comment", Auth.TOKEN, c -> praiseNarration(c, "comment_id", false));
        s.route("POST", MAIN, "video_narrate/praise_video_narrate_reply", Auth.TOKEN, c -> praiseNarration(c, "reply_id", true));
        s.route("POST", MAIN, "video_narrate/cancel_praise_video_narrate_reply", Auth.TOKEN, c -> praiseNarration(c, "reply_id", false));
        s.route("GET", MAIN, "video_narrate/get_video_narrate_share_key", Auth.TOKEN, Playback::narrationShareKey);
        s.route("GET", MAIN, "movie/get_experience_list", Auth.TOKEN, Playback::experienceFilms);
        s.route("GET", MAIN, "app/get_media_url_for_over_date", Auth.TOKEN, Playback::sampleUrls);
        s.route("GET", MAIN, "conf/deluxe_preview_page", Auth.TOKEN, c -> deluxePage(c, "preview_page"));
        s.route("GET", MAIN, "conf/deluxe_test_video", Auth.TOKEN, Playback::deluxeVideo);
        s.route("GET", MAIN, "conf/deluxe_preview_end_page", Auth.TOKEN, c -> deluxePage(c, "preview_end_page"));
        s.route("GET", MAIN, "conf/hdr_not_support_desc", Auth.TOKEN, c -> deluxePage(c, "not_support"));
        s.route("GET", MAIN, "conf/membership_vertical_view_page", Auth.TOKEN, c -> deluxePage(c, c.query("member_type") + "_membership"));
    }

    /** The movie, or the movie holding the episode, and the duration of what the id names. */
    private static Object[] playable(Call c, int id) throws ApiError {
        JsonObject m = c.store().movie(id);
        if (m != null && i(m, "type") == 1) {
            return new Object[]{m, i(m, "duration")};
        }
        for (JsonObject movie : c.store().movies()) {
            for (JsonElement se : Store.array(movie, "seasons")) {
                for (JsonElement ep : Store.array(se.getAsJsonObject(), "episodes")) {
                    if (i(ep.getAsJsonObject(), "id") == id) {
                        return new Object[]{movie, i(ep.getAsJsonObject(), "duration")};
                    }
                }
            }
        }
        throw new ApiError(BackendServer.NO_MOVIE, "no movie or episode " + id);
    }

    /** The download entries of an id, one per clarity: a detail page's download list, or get_download_url's answer. */
    private static JsonArray clarities(Call c, int id) {
        JsonArray list = new JsonArray();
        for (String[] clarity : CLARITIES) {
            JsonObject u = new JsonObject();
            u.addProperty("movie_id", id);
            u.addProperty("media_name", clarity[0]);
            u.addProperty("media_size", clarity[1]);
            u.addProperty("media_resolution", clarity[2]);
            u.addProperty("media_url", c.base() + "media/download/" + id + "/" + clarity[1] + ".mp4");
            list.add(u);
        }
        return list;
    }

    /**
     * A seed-VOD title's fields (data.json's seed_price, vod_price, effect): seed_movie_status_int
     * 1, exchange_status_int 1 once the caller has bought it (bought_movies), the seeds it takes
     * and its two ways to pay, seeds ("S") or pay per view ("R").
     */
    static void seedFields(JsonObject m, JsonObject user, JsonObject o) {
        if (i(m, "seed_price") == 0) {
            return;
        }
        boolean bought = false;
        for (JsonElement b : user == null ? new JsonArray() : Store.array(user, "bought_movies")) {
            bought |= i(b.getAsJsonObject(), "movie_id") == i(m, "id");
        }
        o.addProperty("seed_movie_status_int", 1);
        o.addProperty("exchange_status_int", bought ? 1 : 0);
        o.addProperty("need_seed_number_str", String.valueOf(i(m, "seed_price")));
        o.addProperty("effect_time_desc", s(m, "effect"));
        o.addProperty("goods_key", "movie_" + i(m, "id"));
        JsonArray types = new JsonArray();
        JsonObject seeds = new JsonObject();
        seeds.addProperty("goods_paid_type", "S");
        seeds.addProperty("product_code", "seed_movie_" + i(m, "id"));
        seeds.addProperty("seed_price", i(m, "seed_price"));
        types.add(seeds);
        JsonObject pay = new JsonObject();
        pay.addProperty("goods_paid_type", "R");
        pay.addProperty("product_code", "vod_movie_" + i(m, "id"));
        pay.addProperty("product_price", i(m, "vod_price"));
        pay.addProperty("product_price_desc", String.format("¥%d.%02d", i(m, "vod_price") / 100, i(m, "vod_price") % 100));
        types.add(pay);
        o.add("demand_movie_type_list", types);
    }

    /**
     * The detail page's download fields: movie_download_state 1 (may be downloaded) for an
     * active member, 0 for others; the clarities of a movie.
     */
    static void detailFields(Call c, JsonObject m, JsonObject user, JsonObject o) {
        seedFields(m, user, o);
        o.addProperty("movie_download_state", user != null && i(user, "vip_state") == 2 ? 1 : 0);
        if (i(m, "type") != 1) {
            seasons(c, m, i(o, "movie_download_state"), o);
        }
        o.add("movie_download_url_list", i(m, "type") == 1 ? clarities(c, i(m, "id")) : new JsonArray());
    }

    /**
     * A series' seasons: each with its id, name and episode count; the season asked for
     * (movie_season_id, else the first) also with its episodes, each with the download state
     * given and its clarities, and the clarities to choose from; the others with an empty
     * episode list (the app counts every season's list).
     */
    private static void seasons(Call c, JsonObject m, int downloadState, JsonObject o) {
        JsonArray seasons = Store.array(m, "seasons");
        int asked = BackendServer.toIntOr(c.path.get("movie_season_id"), 0);
        boolean known = false;
        for (JsonElement se : seasons) {
            known |= i(se.getAsJsonObject(), "id") == asked;
        }
        JsonArray list = new JsonArray();
        for (JsonElement se : seasons) {
            JsonObject season = se.getAsJsonObject();
            JsonArray episodes = Store.array(season, "episodes");
            JsonObject item = new JsonObject();
            item.addProperty("movie_id", i(season, "id"));
            item.addProperty("movie_name", s(season, "name"));
            item.addProperty("movie_season_now_number", i(season, "index"));
            item.addProperty("movie_season_now_number_str", s(season, "name"));
            item.addProperty("movie_total_number", episodes.size());
            item.addProperty("movie_update_number", episodes.size());
            item.addProperty("movie_total_number_str", "共" + episodes.size() + "集");
            item.addProperty("movie_update_number_str", "共" + episodes.size() + "集");
            JsonArray series = new JsonArray();
            item.add("movie_series_list", series);
            if (known ? i(season, "id") == asked : list.size() == 0) {
                for (JsonElement e : episodes) {
                    JsonObject episode = e.getAsJsonObject();
                    JsonObject ep = new JsonObject();
                    ep.addProperty("movie_id", i(episode, "id"));
                    ep.addProperty("movie_number", i(episode, "index"));
                    ep.addProperty("movie_number_str", s(episode, "name"));
                    ep.addProperty("movie_duration", i(episode, "duration"));
                    ep.addProperty("movie_image_url", Content.url(c, s(m, "horizontal")));
                    ep.addProperty("movie_season_id", i(season, "id"));
                    ep.addProperty("movie_download_state", downloadState);
                    ep.add("movie_download_url_list", clarities(c, i(episode, "id")));
                    series.add(ep);
                }
                item.add("movie_download_resolution_list", clarities(c, i(season, "id")));
            }
            list.add(item);
        }
        o.addProperty("movie_season_is_show", seasons.size() > 1 ? 1 : 0);
        o.addProperty("movie_season_number_str", seasons.size() + "季");
        o.add("movie_season_list", list);
    }

    /** The download addresses of a movie or an episode (form field movie_id), one per clarity. */
    private static Object downloadUrls(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        int id = BackendServer.toInt(c.form().get("movie_id"), "movie_id");
        playable(c, id);
        if (i(user, "vip_state") != 2) {
            throw new ApiError(BackendServer.VIP_OVERDUE, "membership has ended");
        }
        JsonObject o = new JsonObject();
        o.addProperty("movie_id", String.valueOf(id));
        o.add("movie_download_url", clarities(c, id));
        return o;
    }

    /**
     * The file of a movie or episode: its length follows the duration, its bytes the id and the
     * clarity. A Range header ("bytes=from-to") is answered with that part (206).
     */
    private static Object file(Call c) throws ApiError {
        int id = c.pathInt("movie_id");
        int length = (Integer) playable(c, id)[1] * BYTES_PER_SECOND;
        byte[] seed = (id + "/" + c.path.get("file") + "\n").getBytes(StandardCharsets.UTF_8);
        int from = 0;
        int to = length - 1;
        String range = c.header("Range");
        if (range.startsWith("bytes=")) {
            String[] parts = range.substring(6).split("-", -1);
            from = Math.min(length, BackendServer.toIntOr(parts[0], 0));
            to = Math.min(length - 1, parts.length > 1 && !parts[1].isEmpty() ? BackendServer.toIntOr(parts[1], to) : to);
        }
        byte[] body = new byte[Math.max(0, to - from + 1)];
        for (int k = 0; k < body.length; k++) {
            body[k] = seed[(from + k) % seed.length];
        }
        Raw raw = new Raw("video/mp4", body);
        if (!range.isEmpty()) {
            raw.heldHalfway = c.server.mediaHalves;
            raw.status = 206;
            raw.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        return raw;
    }

    /** The caller's user record, or null for a guest. */
    private static JsonObject caller(Call c) {
        return c.token == null || c.token.userId == 0 ? null : c.store().user(c.token.userId);
    }

    /** The movie a trailer id (or a movie id) names, or null. */
    private static JsonObject movieOf(Call c, String id) {
        JsonObject m = c.store().movie(BackendServer.toIntOr(id, 0));
        JsonObject t = c.store().trailer(id);
        return m != null ? m : t == null ? null : c.store().movie(i(t, "movie_id"));
    }

    /** How many users have reserved the movie. */
    private static int reservations(Call c, int movieId) {
        int count = 0;
        for (JsonElement u : c.store().data.getAsJsonArray("users")) {
            count += Store.array(u.getAsJsonObject(), "reservations").contains(new JsonPrimitive(movieId)) ? 1 : 0;
        }
        return count;
    }

    /** Every trailer of the catalogue, most watched first, with the caller's reservation of its movie. */
    private static Object prevues(Call c) {
        JsonObject user = caller(c);
        List<JsonObject> items = new ArrayList<>();
        synchronized (c.store()) {
            for (JsonObject m : c.store().movies()) {
                for (JsonElement e : Store.array(m, "trailers")) {
                    JsonObject t = e.getAsJsonObject();
                    int id = i(m, "id");
                    JsonObject o = new JsonObject();
                    o.addProperty("prevue_id", s(t, "id"));
                    o.addProperty("movie_id", id);
                    o.addProperty("movie_type", i(m, "type"));
                    o.addProperty("movie_name", s(m, "name"));
                    o.addProperty("movie_title", s(t, "title"));
                    o.addProperty("movie_score", s(m, "score"));
                    o.addProperty("movie_desc", s(m, "desc"));
                    o.addProperty("movie_duration", i(t, "duration"));
                    o.addProperty("movie_cover_image_url", Content.url(c, s(m, "horizontal")));
                    o.addProperty("prevue_pic_str", Content.url(c, s(m, "horizontal")));
                    o.addProperty("movie_reservation_status", user != null
                            && Store.array(user, "reservations").contains(new JsonPrimitive(id)) ? 1 : 0);
                    o.addProperty("movie_reservation_num", String.valueOf(reservations(c, id)));
                    o.addProperty("movie_reservation_date", s(m, "year"));
                    o.addProperty("movie_reservation_desc", reservations(c, id) + "人想看");
                    o.addProperty("watch_count", i(t, "watch_count"));
                    items.add(o);
                }
            }
        }
        items.sort(Comparator.comparingInt((JsonObject o) -> i(o, "watch_count")).reversed());
        for (int k = 0; k < items.size(); k++) {
            items.get(k).addProperty("movie_index", String.valueOf(k + 1));
        }
        return items;
    }

    /**
     * The splendid trailers of a home row (tem_id; every movie when it names none): its movies that
     * have trailers, in the row's order, a coming film (a row of type 5) as a trailer with its
     * release text, with the caller's reservation and favourite of each; teen mode keeps the teen movies.
     */
    private static Object previewList(Call c) {
        JsonObject user = caller(c);
        List<JsonObject> movies = c.store().movies();
        for (JsonElement e : c.store().data.getAsJsonArray("home_rows")) {
            if (s(e.getAsJsonObject(), "id").equals(c.query("tem_id"))) {
                movies.clear();
                for (JsonElement id : Store.array(e.getAsJsonObject(), "movies")) {
                    movies.add(c.store().movie(id.getAsInt()));
                }
            }
        }
        List<JsonObject> items = new ArrayList<>();
        synchronized (c.store()) {
            for (JsonObject m : movies) {
                if (Store.array(m, "trailers").size() == 0
                        || !c.query("teenager_model_api_text").isEmpty() && !m.get("teen").getAsBoolean()) {
                    continue;
                }
                JsonPrimitive id = new JsonPrimitive(i(m, "id"));
                JsonObject coming = Browse.coming(c, i(m, "id"));
                JsonObject o = new JsonObject();
                o.addProperty("movie_id", String.valueOf(i(m, "id")));
                o.addProperty("movie_type", i(m, "type"));
                o.addProperty("movie_img", Content.url(c, s(m, "poster")));
                o.addProperty("movie_name_img", Content.url(c, s(m, "horizontal")));
                o.addProperty("movie_category_type", coming == null ? "MOVIE" : "TRAILER");
                o.addProperty("movie_release_time", coming == null ? s(m, "year") : s(coming, "online_time"));
                o.addProperty("prevue_status", true);
                o.addProperty("booking_status", user != null && Browse.reserved(c, user, i(m, "id")) ? 1 : 0);
                o.addProperty("collection_status", user != null && Store.array(user, "favorites").contains(id) ? 1 : 0);
                items.add(o);
            }
        }
        return items;
    }

    /** The play address of the first trailer of each movie asked for (movie_ids), in that order. */
    private static Object splendidUrls(Call c) throws ApiError {
        JsonObject body = c.json();
        List<JsonObject> content = new ArrayList<>();
        for (JsonElement e : Store.array(body, "movie_ids")) {
            JsonObject m = c.store().movie(BackendServer.toIntOr(e.getAsString(), 0));
            if (m == null || Store.array(m, "trailers").size() == 0) {
                continue;
            }
            JsonObject t = Store.array(m, "trailers").get(0).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("movie_id", String.valueOf(i(m, "id")));
            o.addProperty("trailer_id", s(t, "id"));
            o.addProperty("media_name", "高清");
            o.addProperty("media_size", "720P");
            o.addProperty("media_url", Content.trailerMediaUrl(c, s(t, "id")));
            o.addProperty("player_type", s(body, "media_type"));
            o.addProperty("trailer_duration", i(t, "duration"));
            content.add(o);
        }
        return content;
    }

    /**
     * The highlights guide: one page of the movies that have trailers, the movie of the most
     * watched trailers first, each with its trailer's title as the recommendation.
     */
    private static Object guide(Call c) throws ApiError {
        List<JsonObject> items = new ArrayList<>();
        synchronized (c.store()) {
            for (JsonObject m : c.store().movies()) {
                JsonArray trailers = Store.array(m, "trailers");
                if (trailers.size() == 0) {
                    continue;
                }
                JsonObject t = trailers.get(0).getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("movie_id", i(m, "id"));
                o.addProperty("movie_name", s(m, "name"));
                o.addProperty("movie_country", s(m, "country"));
                o.addProperty("movie_director", s(m, "director"));
                o.addProperty("movie_year", s(m, "year"));
                o.addProperty("movie_image_url", Content.url(c, s(m, "poster")));
                o.addProperty("recommend_desc", s(t, "title"));
                o.addProperty("watch_count", i(t, "watch_count"));
                items.add(o);
            }
        }
        items.sort(Comparator.comparingInt((JsonObject o) -> i(o, "watch_count")).reversed());
        int size = Math.max(1, BackendServer.toInt(c.path.get("page_size"), "page_size"));
        int from = Math.max(0, BackendServer.toInt(c.path.get("page_num"), "page_num") - 1) * size;
        return items.subList(Math.min(from, items.size()), Math.min(from + size, items.size()));
    }

    // ---- the playback-repair test ----

    /** What the repair test measures: no CDN of its own runs here, so the list of CDNs to test is empty. */
    private static Object testConf(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("network_test_status", "on");
        o.add("network_test_url_list", new JsonArray());
        return o;
    }

    /**
     * Keeps a device's diagnosis (diagnoses: the user, the DNS servers, the address that played)
     * and answers the address to test-play: the one the diagnosis names, else the test clip.
     */
    private static Object diagnosis(Call c) throws ApiError {
        JsonObject body = c.json();
        JsonObject play = body.has("playInfo") && body.get("playInfo").isJsonObject() ? body.getAsJsonObject("playInfo") : new JsonObject();
        String url = s(play, "playUrl").isEmpty() ? c.base() + "media/repair/test.mp4" : s(play, "playUrl");
        JsonObject record = new JsonObject();
        record.addProperty("user_id", c.userId());
        record.addProperty("dns", s(body, "dnsInfo"));
        record.addProperty("play_url", url);
        synchronized (c.store()) {
            if (!c.store().data.has("diagnoses")) {
                c.store().data.add("diagnoses", new JsonArray());
            }
            c.store().data.getAsJsonArray("diagnoses").add(record);
        }
        JsonObject o = new JsonObject();
        o.addProperty("play_url", url);
        return o;
    }

    /** A trailer's play address (the player's media_type beside it). */
    private static Object prevueUrl(Call c) throws ApiError {
        JsonObject t = c.store().trailer(c.path.get("prevue_id"));
        if (t == null) {
            throw new ApiError(BackendServer.NO_MOVIE, "no trailer " + c.path.get("prevue_id"));
        }
        JsonObject source = new JsonObject();
        source.addProperty("media_name", "高清");
        source.addProperty("media_url", Content.trailerMediaUrl(c, s(t, "id")));
        source.addProperty("media_size", "720P");
        source.addProperty("media_resolution", "1280x720");
        source.addProperty("default_rate", 1);
        source.addProperty("player_type", c.query("media_type"));
        JsonArray sources = new JsonArray();
        sources.add(source);
        JsonObject o = new JsonObject();
        o.addProperty("prevue_id", s(t, "id"));
        o.addProperty("movie_id", i(t, "movie_id"));
        o.addProperty("movie_duration", i(t, "duration"));
        o.add("prevue_play_url", sources);
        JsonArray content = new JsonArray();
        content.add(o);
        return content;
    }

    /**
     * Reserves (status 1) or cancels (status 0) the caller's reservation of a movie, named by its id
     * or one of its trailers' ids: result_code 0 reserved, 666 cancelled.
     */
    private static Object reserve(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        Map<String, String> form = c.form();
        JsonObject m = movieOf(c, form.get("movie_id"));
        if (m == null) {
            throw new ApiError(BackendServer.NO_MOVIE, "no movie " + form.get("movie_id"));
        }
        boolean add = BackendServer.toInt(form.get("status"), "status") == 1;
        JsonPrimitive id = new JsonPrimitive(i(m, "id"));
        synchronized (c.store()) {
            if (!user.has("reservations")) {
                user.add("reservations", new JsonArray());
            }
            JsonArray reserved = user.getAsJsonArray("reservations");
            reserved.remove(id);
            if (add) {
                reserved.add(id);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("result_code", add ? "0" : "666");
        o.addProperty("result_desc", add ? "预约成功" : "已取消预约");
        return o;
    }

    /**
     * A movie's share: a new code is kept with its sharer and movie (share_codes), and the answer
     * carries the page address of the code with the movie's name, description and poster.
     */
    private static Object shareCode(Call c) throws ApiError {
        String movieId = c.query("movie_id");
        JsonObject m = movieOf(c, movieId);
        if (m == null) {
            throw new ApiError(BackendServer.NO_MOVIE, "no movie " + movieId);
        }
        JsonObject record = new JsonObject();
        synchronized (c.store()) {
            JsonArray codes = Store.array(c.store().data, "share_codes");
            record.addProperty("code", "s" + (codes.size() + 1));
            record.addProperty("user_id", c.userId());
            record.addProperty("movie_id", i(m, "id"));
            if (!c.store().data.has("share_codes")) {
                c.store().data.add("share_codes", codes);
            }
            codes.add(record);
        }
        JsonObject o = new JsonObject();
        o.addProperty("share_qr_code", c.base() + "share/" + s(record, "code"));
        o.addProperty("share_title", s(m, "name"));
        o.addProperty("share_desc", s(m, "desc"));
        o.addProperty("share_img", Content.url(c, s(m, "poster")));
        return o;
    }

    // ---- short dramas ----

    private static JsonObject playlet(Call c, String key) throws ApiError {
        for (JsonElement e : Store.array(c.store().data, "playlets")) {
            if (s(e.getAsJsonObject(), "key").equals(key)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(BackendServer.NO_MOVIE, "no short drama " + key);
    }

    /** Whether the user may play the drama's episode: one of its free ones, or one the user bought. */
    private static boolean canPlay(JsonObject user, JsonObject playlet, int index, String episodeKey) {
        return index < i(playlet, "free") || user != null && Store.array(user, "playlets_bought").contains(new JsonPrimitive(episodeKey));
    }

    private static Object playletCategories(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.array(c.store().data, "playlet_categories")) {
            JsonObject o = new JsonObject();
            o.addProperty("category_key", s(e.getAsJsonObject(), "key"));
            o.addProperty("category_name", s(e.getAsJsonObject(), "name"));
            o.addProperty("category_desc", s(e.getAsJsonObject(), "desc"));
            o.addProperty("online_status", "1");
            list.add(o);
        }
        return list;
    }

    /** One page (from 1, arg1 a page) of a category's dramas. */
    private static Object playlets(Call c) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : Store.array(c.store().data, "playlets")) {
            JsonObject p = e.getAsJsonObject();
            if (!s(p, "category").equals(c.query("category_key"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("playlet_key", s(p, "key"));
            o.addProperty("playlet_name", s(p, "name"));
            o.addProperty("playlet_desc", s(p, "desc"));
            o.addProperty("playlet_vertical_img", Content.url(c, s(p, "img")));
            o.addProperty("playlet_category", s(p, "category"));
            o.addProperty("finish_status", p.get("finished").getAsBoolean());
            o.addProperty("playlet_number_str", "共" + Store.array(p, "episodes").size() + "集");
            items.add(o);
        }
        int size = Math.max(1, BackendServer.toIntOr(c.query("arg1"), 30));
        int page = Math.max(1, BackendServer.toIntOr(c.query("page"), 1));
        BackendServer.Reply reply = Content.page(items, page - 1, size);
        JsonObject content = new JsonObject();
        content.add("data", BackendServer.GSON.toJsonTree(reply.content));
        content.addProperty("next_page", (Boolean) reply.extras.get("next_page"));
        content.addProperty("total", items.size());
        return content;
    }

    /** A drama's episodes, each with whether the caller may play it; the asked episode is the current one. */
    private static Object episodes(Call c) throws ApiError {
        JsonObject user = caller(c);
        JsonObject p = playlet(c, c.query("playlet_key"));
        JsonArray episodes = Store.array(p, "episodes");
        JsonArray list = new JsonArray();
        for (int k = 0; k < episodes.size(); k++) {
            JsonObject e = episodes.get(k).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("playlet_key", s(e, "key"));
            o.addProperty("playlet_name", s(p, "name") + " 第" + (k + 1) + "集");
            o.addProperty("playlet_vertical_img", Content.url(c, s(p, "img")));
            o.addProperty("can_play_status", canPlay(user, p, k, s(e, "key")));
            o.addProperty("current_playlet", s(e, "key").equals(c.query("playlet_episode_key")));
            o.addProperty("segment_key", s(p, "key") + "_1");
            o.addProperty("playlet_number", k + 1);
            o.addProperty("playler_desc", s(p, "desc"));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("playlet_key", s(p, "key"));
        data.addProperty("playlet_name", s(p, "name"));
        data.addProperty("playlet_desc", s(p, "desc"));
        data.addProperty("playlet_total_number", p.get("finished").getAsBoolean() ? episodes.size() : episodes.size() + 1);
        data.addProperty("playlet_update_number", episodes.size());
        data.add("playlet_episode_info", list);
        JsonObject content = new JsonObject();
        content.add("data", data);
        content.addProperty("total", episodes.size());
        content.addProperty("next_page", false);
        content.addProperty("current_page", 1);
        return content;
    }

    /** The drama recommended after the asked one's last episode: the next of the catalogue, round to the first. */
    private static Object nextPlaylet(Call c) throws ApiError {
        JsonObject asked = playlet(c, c.query("playlet_key"));
        JsonArray all = Store.array(c.store().data, "playlets");
        int k = 0;
        while (all.get(k) != asked) {
            k++;
        }
        if (all.size() < 2) {
            throw new ApiError(BackendServer.NO_MOVIE, "no short drama after " + c.query("playlet_key"));
        }
        JsonObject p = all.get((k + 1) % all.size()).getAsJsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("playlet_key", s(p, "key"));
        o.addProperty("playlet_name", s(p, "name"));
        o.addProperty("playlet_desc", s(p, "desc"));
        o.addProperty("playlet_vertical_img", Content.url(c, s(p, "img")));
        o.addProperty("finish_status", p.get("finished").getAsBoolean());
        return o;
    }

    /** An episode's play address; a locked episode has none (VIP_OVERDUE). */
    private static Object episodeUrl(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        String key = c.query("playlet_key");
        for (JsonElement e : Store.array(c.store().data, "playlets")) {
            JsonObject p = e.getAsJsonObject();
            JsonArray episodes = Store.array(p, "episodes");
            for (int k = 0; k < episodes.size(); k++) {
                JsonObject ep = episodes.get(k).getAsJsonObject();
                if (!s(ep, "key").equals(key)) {
                    continue;
                }
                if (!canPlay(user, p, k, key)) {
                    throw new ApiError(BackendServer.VIP_OVERDUE, "episode " + key + " is locked");
                }
                JsonObject u = new JsonObject();
                u.addProperty("playlet_key", key);
                u.addProperty("media_name", "高清");
                u.addProperty("media_size", "720P");
                u.addProperty("media_resolution", "720*1280");
                u.addProperty("media_url", c.base() + "media/playlet/" + key + ".m3u8");
                u.addProperty("default_rate", 1);
                JsonArray urls = new JsonArray();
                urls.add(u);
                JsonObject o = new JsonObject();
                o.addProperty("playlet_key", key);
                o.addProperty("playlet_name", s(p, "name") + " 第" + (k + 1) + "集");
                o.addProperty("playlet_duration", String.valueOf(i(ep, "duration")));
                o.add("playlet_url_list", urls);
                return o;
            }
        }
        throw new ApiError(BackendServer.NO_MOVIE, "no episode " + key);
    }

    /** Records the user's play of a drama's episode (the player's play record over MQTT): the drama goes first. */
    static void recordPlay(Store store, int userId, String playletKey, String episodeKey) {
        synchronized (store) {
            for (JsonElement e : Store.array(store.data, "playlets")) {
                JsonObject p = e.getAsJsonObject();
                if (s(p, "key").equals(playletKey) && episodeIndex(p, episodeKey) >= 0) {
                    JsonArray watched = Store.list(store.user(userId), "playlets_watched");
                    removeWatched(watched, playletKey);
                    JsonObject w = new JsonObject();
                    w.addProperty("key", playletKey);
                    w.addProperty("episode", episodeKey);
                    watched.add(w);
                    return;
                }
            }
        }
        BackendServer.LOGGER.info("no episode " + episodeKey + " of short drama " + playletKey);
    }

    private static int episodeIndex(JsonObject playlet, String episodeKey) {
        JsonArray episodes = Store.array(playlet, "episodes");
        for (int k = 0; k < episodes.size(); k++) {
            if (s(episodes.get(k).getAsJsonObject(), "key").equals(episodeKey)) {
                return k;
            }
        }
        return -1;
    }

    private static boolean removeWatched(JsonArray watched, String playletKey) {
        for (int k = 0; k < watched.size(); k++) {
            if (s(watched.get(k).getAsJsonObject(), "key").equals(playletKey)) {
                watched.remove(k);
                return true;
            }
        }
        return false;
    }

    /** One page (arg0 its size, arg1 the page from 1) of the dramas the caller played, the latest first. */
    private static Object myPlaylets(Call c) throws ApiError {
        JsonArray watched = Store.array(c.store().user(c.userId()), "playlets_watched");
        List<JsonObject> items = new ArrayList<>();
        for (int k = watched.size() - 1; k >= 0; k--) {
            JsonObject w = watched.get(k).getAsJsonObject();
            JsonObject p = playlet(c, s(w, "key"));
            JsonObject o = new JsonObject();
            o.addProperty("playlet_key", s(p, "key"));
            o.addProperty("playlet_name", s(p, "name"));
            o.addProperty("playlet_desc", "全" + Store.array(p, "episodes").size() + "集");
            o.addProperty("playlet_vertical_img", Content.url(c, s(p, "img")));
            o.addProperty("playlet_category", categoryName(c, s(p, "category")));
            o.addProperty("finish_status", p.get("finished").getAsBoolean());
            o.addProperty("playlet_number_str", "看到第" + (episodeIndex(p, s(w, "episode")) + 1) + "集");
            items.add(o);
        }
        int size = Math.max(1, BackendServer.toIntOr(c.query("arg0"), 30));
        int page = Math.max(1, BackendServer.toIntOr(c.query("arg1"), 1));
        BackendServer.Reply reply = Content.page(items, page - 1, size);
        JsonObject content = new JsonObject();
        content.add("data", BackendServer.GSON.toJsonTree(reply.content));
        content.addProperty("next_page", (Boolean) reply.extras.get("next_page"));
        content.addProperty("total", items.size());
        return content;
    }

    private static String categoryName(Call c, String key) {
        for (JsonElement e : Store.array(c.store().data, "playlet_categories")) {
            if (s(e.getAsJsonObject(), "key").equals(key)) {
                return s(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /** Removes a drama from the caller's played dramas. */
    private static Object deleteMyPlaylet(Call c) throws ApiError {
        String key = c.query("playlet_key");
        if (!removeWatched(Store.list(c.store().user(c.userId()), "playlets_watched"), key)) {
            throw new ApiError(BackendServer.NO_MOVIE, "short drama " + key + " is not among the user's");
        }
        return null;
    }

    // ---- play speed ----

    /** The lab's products sold under a goods key (data.json's lab_products, priced in yuan). */
    private static JsonArray products(Call c, String goodsKey) throws ApiError {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.store().data.getAsJsonArray("lab_products")) {
            if (s(e.getAsJsonObject(), "goods_key").equals(goodsKey)) {
                out.add(e);
            }
        }
        if (out.size() == 0) {
            throw new ApiError(BackendServer.NO_MOVIE, "no goods " + goodsKey);
        }
        return out;
    }

    private static String price(int cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    /** The products sold under a goods key, with their prices in cents and as text. */
    private static Object goods(Call c) throws ApiError {
        JsonArray list = new JsonArray();
        for (JsonElement e : products(c, c.path.get("goods_key"))) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("product_code", s(p, "product_code"));
            o.addProperty("goods_paid_type", s(p, "goods_paid_type"));
            o.addProperty("product_price", i(p, "product_price") * 100);
            o.addProperty("product_price_desc", "¥" + price(i(p, "product_price") * 100));
            o.addProperty("out_product_price", price(i(p, "product_price") * 100));
            o.addProperty("seed_price", i(p, "seed_price"));
            o.addProperty("default_status", i(p, "default_status"));
            o.addProperty("priority", i(p, "priority"));
            list.add(o);
        }
        return list;
    }

    // ---- narration videos ----

    private static JsonObject narrationVideo(Call c, String id) throws ApiError {
        for (JsonElement e : Store.array(c.store().data, "narrate_videos")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(BackendServer.VERIFY_FAIL, "no narration video " + id);
    }

    /**
     * Narration videos, newest first, a page (numbered from 1) at a time: all of them for the
     * commentary list, or those about movie_id, the movie's related videos.
     */
    private static Object narrations(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        String movieId = c.query("movie_id");
        List<JsonObject> items = new ArrayList<>();
        synchronized (c.store()) {
            for (JsonElement e : Store.array(c.store().data, "narrate_videos")) {
                JsonObject v = e.getAsJsonObject();
                JsonObject m = c.store().movie(i(v, "movie_id"));
                if (m != null && (movieId.isEmpty() || movieId.equals(s(m, "id")))) {
                    items.add(Content.narration(c, v, m, user));
                }
            }
        }
        items.sort(Comparator.comparing((JsonObject o) -> s(o, "last_update_time")).reversed());
        for (int k = 0; k < items.size(); k++) {
            items.get(k).addProperty("index", String.valueOf(k + 1));
        }
        String page = c.query(movieId.isEmpty() ? "page_number" : "page_num");
        return Content.pageObject(items, Content.firstIsOne(BackendServer.toIntOr(page, 1)), BackendServer.toIntOr(c.query("page_size"), 10));
    }

    /** One narration video, opened by its id (simple_id). */
    private static Object narration(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        synchronized (c.store()) {
            JsonObject v = narrationVideo(c, c.query("simple_id"));
            return Content.narration(c, v, c.store().movie(i(v, "movie_id")), user);
        }
    }

    /** The videos of a narration collection in the collection's order. */
    private static Object narrationCollection(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        JsonArray list = new JsonArray();
        synchronized (c.store()) {
            for (JsonElement e : Store.array(c.store().data, "narrate_collections")) {
                if (s(e.getAsJsonObject(), "id").equals(c.query("collection_id"))) {
                    for (JsonElement id : Store.array(e.getAsJsonObject(), "videos")) {
                        JsonObject v = narrationVideo(c, id.getAsString());
                        JsonObject item = Content.narration(c, v, c.store().movie(i(v, "movie_id")), user);
                        item.addProperty("index", String.valueOf(list.size() + 1));
                        list.add(item);
                    }
                    return list;
                }
            }
        }
        throw new ApiError(BackendServer.VERIFY_FAIL, "no narration collection " + c.query("collection_id"));
    }

    /** The user likes a narration video (click_key 1) or takes the like back (-1). */
    private static Object likeNarration(Call c) throws ApiError {
        JsonPrimitive uid = new JsonPrimitive(c.userId());
        String key = c.query("click_key");
        if (!"1".equals(key) && !"-1".equals(key)) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "click_key " + key);
        }
        synchronized (c.store()) {
            JsonObject v = narrationVideo(c, c.query("video_id"));
            if (!v.has("like_users")) {
                v.add("like_users", new JsonArray());
            }
            JsonArray likes = v.getAsJsonArray("like_users");
            likes.remove(uid);
            if ("1".equals(key)) {
                likes.add(uid);
            }
            return likes.size();
        }
    }

    // ---- narration comments (narrate_comments: each comment holds its replies) and share keys ----

    /** The comment or reply with the id, as [comment, reply or null]. */
    private static JsonObject[] narrationComment(Call c, String id) throws ApiError {
        for (JsonElement e : Store.array(c.store().data, "narrate_comments")) {
            JsonObject comment = e.getAsJsonObject();
            if (s(comment, "id").equals(id)) {
                return new JsonObject[]{comment, null};
            }
            for (JsonElement r : Store.array(comment, "replies")) {
                if (s(r.getAsJsonObject(), "id").equals(id)) {
                    return new JsonObject[]{comment, r.getAsJsonObject()};
                }
            }
        }
        throw new ApiError(BackendServer.VERIFY_FAIL, "no narration comment " + id);
    }

    private static void author(Call c, JsonObject o, String prefix, int id) {
        JsonObject u = c.store().user(id);
        o.addProperty(prefix + "user_id", String.valueOf(id));
        o.addProperty(prefix + "user_name", u == null ? "" : s(u, "nickname"));
        o.addProperty(prefix + "user_img", u == null ? "" : Content.url(c, s(u, "photo")));
    }

    private static JsonObject narrationReplyItem(Call c, JsonObject comment, JsonObject r, int viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s(r, "id"));
        o.addProperty("comment_id", s(comment, "id"));
        author(c, o, "", i(r, "user_id"));
        o.addProperty("widget_url", "");
        o.addProperty("reply_comment_id", s(r, "reply_to"));
        if (!s(r, "reply_to").isEmpty()) {
            try {
                JsonObject[] to = narrationComment(c, s(r, "reply_to"));
                author(c, o, "reply_", i(to[1] == null ? to[0] : to[1], "user_id"));
            } catch (ApiError gone) {
                o.addProperty("reply_comment_id", "");
            }
        }
        o.addProperty("reply_content", s(r, "content"));
        o.addProperty("create_time_desc", s(r, "created"));
        JsonArray praises = Store.array(r, "praise_users");
        o.addProperty("praise_count", praises.size());
        o.addProperty("praise_status", praises.contains(new JsonPrimitive(viewer)) ? 1 : 0);
        return o;
    }

    /**
     * A video's comments, newest first, a page (numbered from 1) at a time, each with its first
     * reply; total counts comments and replies.
     */
    private static Object narrationComments(Call c) throws ApiError {
        int viewer = c.userId();
        List<JsonObject> items = new ArrayList<>();
        int total = 0;
        synchronized (c.store()) {
            narrationVideo(c, c.query("video_id"));
            for (JsonElement e : Store.array(c.store().data, "narrate_comments")) {
                JsonObject comment = e.getAsJsonObject();
                if (!s(comment, "video_id").equals(c.query("video_id"))) {
                    continue;
                }
                JsonArray replies = Store.array(comment, "replies");
                total += 1 + replies.size();
                JsonObject o = new JsonObject();
                o.addProperty("id", s(comment, "id"));
                author(c, o, "", i(comment, "user_id"));
                o.addProperty("widget_url", "");
                o.addProperty("content", s(comment, "content"));
                o.addProperty("create_time_desc", s(comment, "created"));
                o.addProperty("reply_count", replies.size());
                JsonArray praises = Store.array(comment, "praise_users");
                o.addProperty("praise_count", praises.size());
                o.addProperty("praise_status", praises.contains(new JsonPrimitive(viewer)) ? 1 : 0);
                JsonArray first = new JsonArray();
                if (replies.size() > 0) {
                    first.add(narrationReplyItem(c, comment, replies.get(0).getAsJsonObject(), viewer));
                }
                o.add("reply", first);
                o.addProperty("created", s(comment, "created"));
                items.add(o);
            }
        }
        items.sort(Comparator.comparing((JsonObject o) -> s(o, "created")).reversed());
        JsonObject page = Content.pageObject(items, Content.firstIsOne(BackendServer.toIntOr(c.query("page_number"), 1)),
                BackendServer.toIntOr(c.query("page_size"), 10));
        page.addProperty("total", total);
        return page;
    }

    /**
     * A comment's replies after the first one (which the comment list carries), oldest first, a
     * page at a time, leaving out ignore_ids.
     */
    private static Object narrationReplies(Call c) throws ApiError {
        int viewer = c.userId();
        List<String> ignored = java.util.Arrays.asList(c.query("ignore_ids").split(","));
        List<JsonObject> items = new ArrayList<>();
        synchronized (c.store()) {
            JsonObject[] found = narrationComment(c, c.query("comment_id"));
            if (found[1] != null) {
                throw new ApiError(BackendServer.VERIFY_FAIL, "not a comment " + c.query("comment_id"));
            }
            JsonArray replies = Store.array(found[0], "replies");
            for (int k = 1; k < replies.size(); k++) {
                JsonObject r = replies.get(k).getAsJsonObject();
                if (!ignored.contains(s(r, "id"))) {
                    items.add(narrationReplyItem(c, found[0], r, viewer));
                }
            }
        }
        return Content.pageObject(items, Content.firstIsOne(BackendServer.toIntOr(c.query("page_number"), 1)),
                BackendServer.toIntOr(c.query("page_size"), 5));
    }

    private static String text(JsonObject body, String name) throws ApiError {
        String value = body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString().trim() : "";
        if (value.isEmpty()) {
            throw new ApiError(BackendServer.VERIFY_FAIL, name + " is empty");
        }
        return value;
    }

    private static JsonObject written(JsonObject record, int uid) {
        record.addProperty("user_id", uid);
        record.addProperty("created", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        record.add("praise_users", new JsonArray());
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        return o;
    }

    /** The user comments on a narration video (commentary_id); the video counts one comment more. */
    private static Object writeNarrationComment(Call c) throws ApiError {
        JsonObject body = c.json();
        int uid = c.userId();
        synchronized (c.store()) {
            JsonObject v = narrationVideo(c, text(body, "commentary_id"));
            JsonObject record = new JsonObject();
            record.addProperty("id", c.store().nextId("nc"));
            record.addProperty("video_id", s(v, "id"));
            record.addProperty("content", text(body, "content"));
            record.add("replies", new JsonArray());
            Store.list(c.store().data, "narrate_comments").add(record);
            v.addProperty("comments", i(v, "comments") + 1);
            return written(record, uid);
        }
    }

    /** The user replies to a comment (comment_id), or to one of its replies (reply_comment_id). */
    private static Object writeNarrationReply(Call c) throws ApiError {
        JsonObject body = c.json();
        int uid = c.userId();
        synchronized (c.store()) {
            JsonObject[] found = narrationComment(c, text(body, "comment_id"));
            String to = body.has("reply_comment_id") && !body.get("reply_comment_id").isJsonNull()
                    ? body.get("reply_comment_id").getAsString() : "";
            if (found[1] != null || (!to.isEmpty() && narrationComment(c, to)[0] != found[0])) {
                throw new ApiError(BackendServer.VERIFY_FAIL, "no such comment to reply to");
            }
            JsonObject record = new JsonObject();
            record.addProperty("id", c.store().nextId("nr"));
            record.addProperty("content", text(body, "reply_content"));
            record.addProperty("reply_to", to);
            Store.array(found[0], "replies").add(record);
            JsonObject v = narrationVideo(c, s(found[0], "video_id"));
            v.addProperty("comments", i(v, "comments") + 1);
            return written(record, uid);
        }
    }

    /** The user praises a comment or a reply, or takes the praise back. */
    private static Object praiseNarration(Call c, String param, boolean praise) throws ApiError {
        JsonPrimitive uid = new JsonPrimitive(c.userId());
        synchronized (c.store()) {
            JsonObject[] found = narrationComment(c, c.query(param));
            JsonObject target = found[1] == null ? found[0] : found[1];
            if ("comment_id".equals(param) != (found[1] == null)) {
                throw new ApiError(BackendServer.VERIFY_FAIL, "wrong kind of " + c.query(param));
            }
            JsonArray praises = Store.list(target, "praise_users");
            praises.remove(uid);
            if (praise) {
                praises.add(uid);
            }
            return praises.size();
        }
    }

    /** A key that shares a narration video for its user (narrate_shares); the video counts one share more. */
    private static Object narrationShareKey(Call c) throws ApiError {
        int uid = c.userId();
        if (uid != BackendServer.toIntOr(c.query("share_user_id"), 0)) {
            throw new ApiError(BackendServer.SESSION_FAIL, "share for another user");
        }
        JsonObject record = new JsonObject();
        synchronized (c.store()) {
            JsonObject v = narrationVideo(c, c.query("video_id"));
            JsonArray shares = Store.list(c.store().data, "narrate_shares");
            record.addProperty("key", "#" + s(v, "id") + "-" + (shares.size() + 1) + "# " + s(v, "name"));
            record.addProperty("video_id", s(v, "id"));
            record.addProperty("user_id", uid);
            shares.add(record);
            v.addProperty("shares", i(v, "shares") + 1);
        }
        JsonObject o = new JsonObject();
        o.addProperty("key", s(record, "key"));
        return o;
    }

    // ---- free sampling of hit films (experience_films: the movie and the seconds of its sample) ----

    private static JsonObject experienceFilm(Call c, int movieId) {
        for (JsonElement e : Store.array(c.store().data, "experience_films")) {
            if (i(e.getAsJsonObject(), "movie_id") == movieId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The films offered as samples, a page (numbered from 1) at a time, with their sample's span. */
    private static Object experienceFilms(Call c) throws ApiError {
        c.userId();
        List<JsonObject> items = new ArrayList<>();
        synchronized (c.store()) {
            for (JsonElement e : Store.array(c.store().data, "experience_films")) {
                JsonObject f = e.getAsJsonObject();
                JsonObject m = c.store().movie(i(f, "movie_id"));
                if (m == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("movie_id", String.valueOf(i(m, "id")));
                o.addProperty("preview_movie_id", String.valueOf(i(m, "id")));
                o.addProperty("movie_type", i(m, "type"));
                o.addProperty("movie_name", s(m, "name"));
                o.addProperty("movie_score", s(m, "score"));
                o.addProperty("movie_director", s(m, "director"));
                o.addProperty("movie_year", s(m, "year"));
                o.addProperty("movie_country", s(m, "country"));
                o.addProperty("movie_duration", i(m, "duration"));
                o.addProperty("movie_desc", s(m, "desc"));
                o.addProperty("preview_desc", s(f, "desc"));
                o.addProperty("movie_play_desc", Content.genreNames(c, m));
                o.addProperty("movie_horizontal_pic_str", Content.url(c, s(m, "horizontal")));
                o.addProperty("movie_vertical_pic", Content.url(c, s(m, "poster")));
                o.addProperty("preview_start_time", i(f, "start"));
                o.addProperty("preview_end_time", i(f, "end"));
                items.add(o);
            }
        }
        return Content.pageObject(items, Content.firstIsOne(BackendServer.toIntOr(c.query("next_page"), 1)),
                BackendServer.toIntOr(c.query("page_size"), 10));
    }

    /**
     * The play address of a film's sample, for a user whose membership is not active: only a
     * film offered as a sample has one.
     */
    private static Object sampleUrls(Call c) throws ApiError {
        c.userId();
        int id = BackendServer.toInt(c.query("movie_id"), "movie_id");
        JsonObject f;
        synchronized (c.store()) {
            f = experienceFilm(c, id);
        }
        if (f == null) {
            throw new ApiError(BackendServer.NO_MOVIE, "no sample of movie " + id);
        }
        JsonObject u = new JsonObject();
        u.addProperty("movie_id", id);
        u.addProperty("media_name", "超清");
        u.addProperty("media_size", "1080P");
        u.addProperty("media_url", c.base() + "media/sample/" + id + "/1080P.m3u8");
        u.addProperty("default_rate", 1);
        JsonArray urls = new JsonArray();
        urls.add(u);
        JsonObject o = new JsonObject();
        o.addProperty("movie_id", String.valueOf(id));
        o.add("movie_url_list", urls);
        o.add("subtitleUrlList", new JsonArray());
        return o;
    }

    /** A page of the deluxe (HDR) membership's preview, as the seed's "deluxe" holds it. */
    private static Object deluxePage(Call c, String key) throws ApiError {
        JsonElement page = c.store().data.getAsJsonObject("deluxe").get(key);
        if (page == null) {
            throw new ApiError(BackendServer.SYSTEM_ERROR, "no deluxe page " + key);
        }
        return Content.expand(c, page);
    }

    /** The deluxe test video: its HDR version for a device that plays HDR (as the app says), else its plain one. */
    private static Object deluxeVideo(Call c) {
        JsonObject video = c.store().data.getAsJsonObject("deluxe").getAsJsonObject("test_video");
        boolean hdr = Boolean.parseBoolean(c.query("supported_device"));
        JsonObject o = new JsonObject();
        o.addProperty("video_title", s(video, "title"));
        o.addProperty("video_size", s(video, hdr ? "hdr_size" : "size"));
        o.addProperty("video_url", c.base() + "media/deluxe/" + s(video, "id") + (hdr ? "_hdr" : "") + ".mp4");
        return o;
    }
}
