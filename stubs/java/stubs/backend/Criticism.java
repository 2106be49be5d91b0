/*
 * Stand-in for the review lobby's actions on the app's main API and comment service: likes,
 * follows, writing and deleting reviews, blocking reviewers and share records. State is the
 * "reviews" and "users" seed of backend/data.json, changed by the requests (the lobby itself is
 * listed by Content).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Auth;
import stubs.backend.BackendServer.Call;

import static stubs.backend.BackendServer.MAIN;
import static stubs.backend.Content.s;

final class Criticism {

    /** Like types: a review, a reply. Follow types: follow, cancel. Content types: add, delete. Share type of a review. */
    private static final int FILM_COMMENT = 1;
    private static final int FOLLOW = 1;
    private static final int CANCEL_FOLLOW = 2;
    private static final int ADD = 1;
    private static final int DELETE = 2;
    private static final int COMMENT_SHARE = 1;

    /** The app's result codes inside content. */
    private static final int FOLLOW_OK = 2000;
    private static final int ALREADY_FOLLOWED = 2002;
    private static final int ADD_OK = 3000;
    private static final int DELETE_OK = 3003;
    private static final int DELETE_FAIL = 3004;
    /** Error codes of a review interaction the server holds back (see refuseWhileHeld). */
    private static final String UPDATE_NEEDED = "127030900004";
    private static final String REVIEW_HELD = "127031900006";

    private Criticism() {
    }

    static void register(BackendServer s) {
        s.route("POST", MAIN, "criticism/like_criticism", Auth.TOKEN, Criticism::like);
        s.route("POST", MAIN, "criticism/commit_or_cancel_follow", Auth.TOKEN, Criticism::follow);
        s.route("POST", MAIN, "criticism/add_or_del_content", Auth.TOKEN, Criticism::addOrDelete);
        s.route("POST", MAIN, "share/add_share_record", Auth.TOKEN, Criticism::share);
        // comment service: its client sends no session or token, so the caller is the user_id it names
        s.route("POST", MAIN, "criticism/add_shield_reviewers", Auth.NONE, Criticism::block);
        // writing a review: the movies to choose from, the chosen movie, the text colours
        s.route("GET", MAIN, "movie/get_choose_content_movie_page/{user_id}/{type}/{page_number}/{page_count}", Auth.TOKEN, Criticism::chooseMovies);
        s.route("GET", MAIN, "movie/get_basic_movie_info/{movie_id}", Auth.TOKEN, Criticism::basicMovieInfo);
        s.route("GET", MAIN, "criticism/get_comment_color_list", Auth.TOKEN, Criticism::colors);
        // a review's thread: its responses (main API) and, on the comment service, the review,
        // its responses and their replies
        s.route("POST", MAIN, "criticism/add_or_del_review", Auth.TOKEN, Criticism::addOrDeleteResponse);
        s.route("GET", MAIN, "criticism/comment", Auth.NONE, Criticism::thread);
        s.route("GET", MAIN, "criticism/response_list", Auth.NONE, Criticism::responses);
        s.route("GET", MAIN, "criticism/reply_list", Auth.NONE, Criticism::replies);
        // replies to a response's replies, reports, and the review blacklist of the settings
        s.route("POST", MAIN, "criticism/reply", Auth.TOKEN, Criticism::addReply);
        s.route("DELETE", MAIN, "criticism/reply", Auth.TOKEN, Criticism::deleteReply);
        s.route("POST", MAIN, "criticism/inform_criticism", Auth.TOKEN, Criticism::report);
        s.route("POST", MAIN, "criticism/reply/report", Auth.TOKEN, Criticism::reportReply);
        s.route("GET", MAIN, "criticism/get_all_black_reviewers_for_setting", Auth.NONE, Criticism::blockedReviewers);
        s.route("POST", MAIN, "criticism/delete_shield_reviewers", Auth.NONE, Criticism::unblock);
    }

    private static JsonObject review(Call c, String id) throws ApiError {
        for (JsonElement e : c.store().data.getAsJsonArray("reviews")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(BackendServer.VERIFY_FAIL, "no review " + id);
    }

    /**
     * Refuses an interaction with a review with an error code whose last six digits tell the app
     * what to do: 900004 (update the app) while a forced release is newer than the caller's app
     * (its app_version_code header), 900006 (a dialog of the message) while a report of the review waits.
     */
    private static void refuseWhileHeld(Call c, String reviewId) throws ApiError {
        int installed = BackendServer.toIntOr(c.header("app_version_code"), 0);
        for (JsonElement e : Store.array(c.store().data, "releases")) {
            JsonObject release = e.getAsJsonObject();
            if (BackendServer.toIntOr(s(release, "isForceUpdate"), 0) == 1
                    && BackendServer.toIntOr(s(release, "species"), 0) > installed) {
                throw new ApiError(UPDATE_NEEDED, "请更新到最新版本");
            }
        }
        for (JsonElement e : Store.array(c.store().data, "reports")) {
            if (s(e.getAsJsonObject(), "kind").equals("review") && s(e.getAsJsonObject(), "id").equals(reviewId)) {
                throw new ApiError(REVIEW_HELD, "该影评被举报，正在审核中，暂时不能互动");
            }
        }
    }

    /** The array under key, added to o when missing. */
    private static JsonArray list(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    /** The caller likes a review once; the answer carries the review's like count. */
    private static Object like(Call c) throws ApiError {
        JsonObject body = c.json();
        if (BackendServer.toIntOr(s(body, "type"), 0) != FILM_COMMENT) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "only reviews can be liked here");
        }
        int uid = c.userId();
        JsonObject data = new JsonObject();
        JsonObject content = new JsonObject();
        synchronized (c.store()) {
            JsonObject r = review(c, s(body, "movie_comment_id"));
            refuseWhileHeld(c, s(r, "id"));
            JsonArray praise = list(r, "praise_users");
            if (!praise.contains(new JsonPrimitive(uid))) {
                praise.add(uid);
                Notices.notify(c.store(), BackendServer.toIntOr(s(r, "user_id"), 0), uid, "PRAISE", "赞了你的影评", r);
            }
            content.addProperty("total", praise.size());
            data.addProperty("movie_comment_id", s(r, "id"));
            data.addProperty("movie_comment_user_id", s(r, "user_id"));
        }
        data.addProperty("praise_user_id", String.valueOf(uid));
        data.addProperty("praise_time", BackendServer.now());
        data.addProperty("privilege_status", 0);
        data.addProperty("comment_color_privilege", "");
        content.addProperty("codeDesc", "");
        content.add("data", data);
        return content;
    }

    /** The caller follows or stops following a user; total is that user's number of followers. */
    private static Object follow(Call c) throws ApiError {
        JsonObject body = c.json();
        int uid = c.userId();
        int type = BackendServer.toIntOr(s(body, "type"), 0);
        int target = BackendServer.toInt(s(body, "be_followed_user_id"), "be_followed_user_id");
        if (c.store().user(target) == null || target == uid) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "cannot follow user " + target);
        }
        JsonObject content = new JsonObject();
        synchronized (c.store()) {
            JsonArray follows = list(c.store().user(uid), "follows");
            JsonPrimitive id = new JsonPrimitive(target);
            if (type == FOLLOW) {
                boolean already = follows.contains(id);
                if (!already) {
                    follows.add(id);
                }
                content.addProperty("code", already ? ALREADY_FOLLOWED : FOLLOW_OK);
                content.addProperty("message", already ? "您已经关注过了" : "关注成功");
            } else if (type == CANCEL_FOLLOW) {
                follows.remove(id);
                content.addProperty("code", FOLLOW_OK);
                content.addProperty("message", "已取消关注");
            } else {
                throw new ApiError(BackendServer.VERIFY_FAIL, "unknown follow type " + type);
            }
            int followers = 0;
            for (JsonObject u : c.store().users()) {
                followers += Store.array(u, "follows").contains(id) ? 1 : 0;
            }
            content.addProperty("total", followers);
        }
        return content;
    }

    /** Writes a review on a movie, or deletes one of the caller's reviews. */
    private static Object addOrDelete(Call c) throws ApiError {
        JsonObject body = c.json();
        int uid = c.userId();
        int type = BackendServer.toIntOr(s(body, "type"), 0);
        JsonObject content = new JsonObject();
        synchronized (c.store()) {
            JsonArray reviews = c.store().data.getAsJsonArray("reviews");
            if (type == DELETE) {
                JsonObject r = review(c, s(body, "_id"));
                boolean own = BackendServer.toIntOr(s(r, "user_id"), 0) == uid;
                if (own) {
                    reviews.remove(r);
                }
                content.addProperty("code", own ? DELETE_OK : DELETE_FAIL);
                content.addProperty("message", own ? "删除成功" : "只能删除自己的影评");
                return content;
            }
            if (type != ADD) {
                throw new ApiError(BackendServer.VERIFY_FAIL, "unknown content type " + type);
            }
            int movieId = BackendServer.toInt(s(body, "movie_id"), "movie_id");
            String text = s(body, "comment_content").trim();
            if (c.store().movie(movieId) == null || text.isEmpty()) {
                throw new ApiError(BackendServer.VERIFY_FAIL, "a review needs a movie and a text");
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", c.store().nextId("r"));
            r.addProperty("user_id", uid);
            r.addProperty("movie_id", movieId);
            r.addProperty("content", text);
            r.addProperty("created", BackendServer.now());
            r.add("praise_users", new JsonArray());
            r.add("responses", new JsonArray());
            r.addProperty("color_privilege", s(body, "comment_color_privilege"));
            r.addProperty("shares", 0);
            r.add("images", body.has("images_url") && body.get("images_url").isJsonArray() ? body.getAsJsonArray("images_url") : new JsonArray());
            reviews.add(r);
            JsonObject data = new JsonObject();
            data.addProperty("_id", s(r, "id"));
            data.addProperty("user_id", String.valueOf(uid));
            data.addProperty("movie_id", String.valueOf(movieId));
            data.addProperty("comment_content", text);
            data.addProperty("create_date", s(r, "created"));
            data.addProperty("type", ADD);
            data.addProperty("response_count", 0);
            data.add("image_url", r.get("images"));
            data.add("response_comments", new JsonArray());
            content.addProperty("code", ADD_OK);
            content.addProperty("message", "发布成功");
            content.add("data", data);
        }
        return content;
    }

    /** Records a share; a review's share counts it, and the answer is the number of shares of what was shared. */
    private static Object share(Call c) throws ApiError {
        JsonObject body = c.json();
        int type = BackendServer.toIntOr(s(body, "type"), 0);
        String id = s(body, "comment_id");
        synchronized (c.store()) {
            if (type == COMMENT_SHARE) {
                JsonObject r = review(c, id);
                r.addProperty("shares", BackendServer.toIntOr(s(r, "shares"), 0) + 1);
                return s(r, "shares");
            }
            JsonArray records = list(c.store().data, "share_records");
            JsonObject record = new JsonObject();
            record.addProperty("user_id", c.userId());
            record.addProperty("type", type);
            record.addProperty("id", id);
            records.add(record);
            int count = 0;
            for (JsonElement e : records) {
                JsonObject o = e.getAsJsonObject();
                count += s(o, "id").equals(id) && BackendServer.toIntOr(s(o, "type"), 0) == type ? 1 : 0;
            }
            return String.valueOf(count);
        }
    }

    /**
     * The movies a user may review, by category: the user's play records, favourites, then the
     * catalogue most watched first; a category with no movie is left out.
     */
    private static Object chooseMovies(Call c) throws ApiError {
        JsonObject user = c.store().user(c.ownUserId("user_id"));
        java.util.List<JsonObject> hot = c.store().movies();
        hot.sort(java.util.Comparator.comparingInt((JsonObject m) -> BackendServer.toIntOr(s(m, "hot"), 0)).reversed());
        JsonArray history = new JsonArray();
        for (JsonElement e : Store.array(user, "history")) {
            history.add(e.getAsJsonObject().get("movie_id"));
        }
        JsonArray all = new JsonArray();
        hot.forEach(m -> all.add(m.get("id")));
        JsonArray categories = new JsonArray();
        String[][] names = {{"play_record", "最近观看"}, {"like", "我的收藏"}, {"hot", "热门影片"}};
        JsonArray[] ids = {history, Store.array(user, "favorites"), all};
        for (int k = 0; k < names.length; k++) {
            JsonArray contents = new JsonArray();
            for (JsonElement id : ids[k]) {
                JsonObject m = c.store().movie(id.getAsInt());
                if (m != null) {
                    JsonObject o = Content.card(c, m, user);
                    o.addProperty("movie_index", String.valueOf(contents.size()));
                    o.addProperty("icon_color", "");
                    o.addProperty("need_seed_desc_str", "");
                    contents.add(o);
                }
            }
            if (contents.size() > 0) {
                JsonObject category = new JsonObject();
                category.addProperty("category_id", names[k][0]);
                category.addProperty("category_name", names[k][1]);
                category.addProperty("category_type", 1);
                category.addProperty("classification_type", 1);
                category.add("contents", contents);
                categories.add(category);
            }
        }
        return categories;
    }

    /** Name, poster, director, actors and score of the movie being reviewed. */
    private static Object basicMovieInfo(Call c) throws ApiError {
        JsonObject m = c.store().movie(c.pathInt("movie_id"));
        if (m == null) {
            throw new ApiError(BackendServer.NO_MOVIE, "no movie " + c.path.get("movie_id"));
        }
        return Content.card(c, m, c.store().user(c.userId()));
    }

    /**
     * The text colours of a review. A colour that needs a privilege is counted from the user's
     * "comment_colors" (count "0" locks it); the seed's default colour needs none ("-1") and is chosen.
     */
    private static Object colors(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        JsonObject held = user.has("comment_colors") ? user.getAsJsonObject("comment_colors") : new JsonObject();
        JsonArray colors = new JsonArray();
        for (JsonElement e : c.store().data.getAsJsonArray("comment_colors")) {
            JsonObject seed = e.getAsJsonObject();
            String privilege = s(seed, "privilege");
            boolean free = seed.has("default") && seed.get("default").getAsBoolean();
            JsonObject o = new JsonObject();
            o.addProperty("privilege_color_name", s(seed, "name"));
            o.addProperty("comment_color_value", s(seed, "value"));
            o.addProperty("comment_color_privilege", privilege);
            o.addProperty("privilege_count", free ? "-1" : String.valueOf(BackendServer.toIntOr(s(held, privilege), 0)));
            o.addProperty("default_choose_status", free ? 1 : 0);
            colors.add(o);
        }
        return colors;
    }

    /** Replies shown inside a response; reply_list pages go on after them. */
    private static final int REPLIES_SHOWN = 2;
    private static final int RESPONSE_PAGE = 30;
    private static final int REPLY_PAGE = 10;

    /** The comment service's caller: the user of its session_id header, 0 for nobody. */
    private static int viewer(Call c) {
        Store.Session session = c.store().liveSession(c.header("session_id"));
        return session == null ? 0 : session.userId;
    }

    private static JsonObject response(JsonObject review, String id) throws ApiError {
        for (JsonElement e : list(review, "responses")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(BackendServer.VERIFY_FAIL, "no response " + id);
    }

    /** The review holding the response with this id. */
    private static JsonObject reviewOfResponse(Call c, String id) throws ApiError {
        for (JsonElement e : c.store().data.getAsJsonArray("reviews")) {
            for (JsonElement p : list(e.getAsJsonObject(), "responses")) {
                if (s(p.getAsJsonObject(), "id").equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new ApiError(BackendServer.VERIFY_FAIL, "no response " + id);
    }


    /** An author as the thread shows it, seen by the viewer. */
    private static JsonObject author(Call c, int id, int viewer) {
        JsonObject u = c.store().user(id);
        JsonObject o = new JsonObject();
        o.addProperty("user_id", id);
        o.addProperty("user_name", u == null ? "" : s(u, "nickname"));
        o.addProperty("avatar_url", u == null ? "" : Content.url(c, s(u, "photo")));
        o.addProperty("user_gender", u == null ? "" : s(u, "gender"));
        o.addProperty("user_level", u == null ? "" : "LV" + s(u, "level"));
        o.addProperty("user_status", u == null ? "0" : "1");
        o.addProperty("is_follow", viewer != 0 && Store.array(c.store().user(viewer), "follows").contains(new JsonPrimitive(id)));
        o.addProperty("is_official", false);
        o.addProperty("self_status", id == viewer ? 1 : 0);
        o.addProperty("widget_url", "");
        return o;
    }

    private static JsonObject reply(Call c, JsonObject response, JsonObject y, int viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("reply_id", s(y, "id"));
        o.addProperty("response_id", s(response, "id"));
        o.addProperty("reply_comment_id", s(y, "reply_comment_id"));
        o.addProperty("reply_content", s(y, "content"));
        o.addProperty("create_time", s(y, "created"));
        o.addProperty("created_at", s(y, "created"));
        o.addProperty("audit_status", 1);
        o.addProperty("reply_status", 1);
        o.addProperty("self_status", BackendServer.toIntOr(s(y, "user_id"), 0) == viewer ? 1 : 0);
        o.add("user", author(c, BackendServer.toIntOr(s(y, "user_id"), 0), viewer));
        JsonObject to = new JsonObject();
        JsonObject target = c.store().user(BackendServer.toIntOr(s(y, "reply_user_id"), 0));
        to.addProperty("reply_user_id", BackendServer.toIntOr(s(y, "reply_user_id"), 0));
        to.addProperty("reply_user_name", target == null ? "" : s(target, "nickname"));
        o.add("reply_user", to);
        return o;
    }

    private static JsonObject responseItem(Call c, JsonObject review, JsonObject p, int viewer) {
        JsonArray praise = list(p, "praise_users");
        JsonArray replies = list(p, "replies");
        int uid = BackendServer.toIntOr(s(p, "user_id"), 0);
        JsonObject o = new JsonObject();
        o.addProperty("comment_id", s(review, "id"));
        o.addProperty("response_id", s(p, "id"));
        o.addProperty("response_content", s(p, "content"));
        o.addProperty("create_date", s(p, "created"));
        o.addProperty("created_at", s(p, "created"));
        o.addProperty("praise_count", String.valueOf(praise.size()));
        o.addProperty("is_praise", praise.contains(new JsonPrimitive(viewer)));
        o.addProperty("is_follow", viewer != 0 && Store.array(c.store().user(viewer), "follows").contains(new JsonPrimitive(uid)));
        o.addProperty("reply_count", replies.size());
        o.addProperty("audit_status", 1);
        o.addProperty("response_status", 1);
        o.addProperty("self_status", uid == viewer ? 1 : 0);
        o.add("user", author(c, uid, viewer));
        JsonArray shown = new JsonArray();
        for (int k = 0; k < Math.min(REPLIES_SHOWN, replies.size()); k++) {
            shown.add(reply(c, p, replies.get(k).getAsJsonObject(), viewer));
        }
        o.add("reply_comments", shown);
        return o;
    }

    /** A review with its author, movie and counts, as its thread's head shows it. */
    private static Object thread(Call c) throws ApiError {
        int viewer = viewer(c);
        synchronized (c.store()) {
            JsonObject r = review(c, c.query("comment_id"));
            JsonObject m = c.store().movie(BackendServer.toIntOr(s(r, "movie_id"), 0));
            JsonArray praise = list(r, "praise_users");
            JsonObject o = new JsonObject();
            o.addProperty("comment_id", s(r, "id"));
            o.addProperty("comment_content", s(r, "content"));
            String color = "";
            for (JsonElement e : c.store().data.getAsJsonArray("comment_colors")) {
                if (s(e.getAsJsonObject(), "privilege").equals(s(r, "color_privilege"))) {
                    color = s(e.getAsJsonObject(), "value");
                }
            }
            o.addProperty("comment_color_privilege", color);
            o.addProperty("create_date", s(r, "created"));
            o.addProperty("created_at", s(r, "created"));
            o.addProperty("is_official", false);
            o.addProperty("is_praise", praise.contains(new JsonPrimitive(viewer)));
            o.addProperty("praise_count", String.valueOf(praise.size()));
            o.addProperty("response_count", String.valueOf(list(r, "responses").size()));
            o.addProperty("self_status", BackendServer.toIntOr(s(r, "user_id"), 0) == viewer ? 1 : 0);
            o.addProperty("audit_status", 1);
            o.add("user", author(c, BackendServer.toIntOr(s(r, "user_id"), 0), viewer));
            JsonObject movie = new JsonObject();
            if (m != null) {
                JsonObject card = Content.card(c, m, c.store().user(viewer));
                movie.addProperty("movie_id", card.get("movie_id").getAsInt());
                movie.addProperty("movie_name", s(card, "movie_name"));
                movie.addProperty("movie_director", s(card, "movie_director"));
                movie.addProperty("movie_actor", s(card, "movie_actor"));
                movie.addProperty("movie_poster", s(card, "movie_image_url"));
                movie.addProperty("movie_horizontal_img", s(card, "movie_horizontal_pic_str"));
                movie.addProperty("movie_year", s(card, "movie_year"));
                movie.addProperty("movie_country", s(card, "movie_country"));
                movie.addProperty("movie_category", s(card, "movie_category"));
            }
            o.add("movie", movie);
            JsonArray images = new JsonArray();
            list(r, "images").forEach(img -> images.add(Content.url(c, img.getAsString())));
            o.add("images_url", images);
            return o;
        }
    }

    /** A page of a review's responses, best (most liked) or newest first. */
    private static Object responses(Call c) throws ApiError {
        int viewer = viewer(c);
        java.util.List<JsonObject> items = new java.util.ArrayList<>();
        synchronized (c.store()) {
            JsonObject r = review(c, c.query("comment_id"));
            java.util.List<JsonObject> all = new java.util.ArrayList<>();
            list(r, "responses").forEach(p -> all.add(p.getAsJsonObject()));
            java.util.Comparator<JsonObject> newest = java.util.Comparator.comparing((JsonObject p) -> s(p, "created")).reversed();
            all.sort("best".equals(c.query("sort"))
                    ? java.util.Comparator.comparingInt((JsonObject p) -> -list(p, "praise_users").size()).thenComparing(newest)
                    : newest);
            for (JsonObject p : all) {
                items.add(responseItem(c, r, p, viewer));
            }
        }
        return Content.page(items, BackendServer.toIntOr(c.query("page_number"), 0), RESPONSE_PAGE);
    }

    /** A page of a response's replies after the ones its item already shows, oldest first. */
    private static Object replies(Call c) throws ApiError {
        int viewer = viewer(c);
        java.util.List<JsonObject> items = new java.util.ArrayList<>();
        synchronized (c.store()) {
            String id = c.query("response_id");
            JsonObject p = response(reviewOfResponse(c, id), id);
            JsonArray replies = list(p, "replies");
            for (int k = REPLIES_SHOWN; k < replies.size(); k++) {
                items.add(reply(c, p, replies.get(k).getAsJsonObject(), viewer));
            }
        }
        return Content.page(items, BackendServer.toIntOr(c.query("page_number"), 0), REPLY_PAGE);
    }

    /** The caller responds to a review, or deletes one of the caller's responses. */
    private static Object addOrDeleteResponse(Call c) throws ApiError {
        JsonObject body = c.json();
        int uid = c.userId();
        int type = BackendServer.toIntOr(s(body, "type"), 0);
        JsonObject content = new JsonObject();
        synchronized (c.store()) {
            if (type == DELETE) {
                String id = s(body, "_id");
                JsonObject r = reviewOfResponse(c, id);
                JsonObject p = response(r, id);
                boolean own = BackendServer.toIntOr(s(p, "user_id"), 0) == uid;
                if (own) {
                    list(r, "responses").remove(p);
                }
                content.addProperty("code", own ? DELETE_OK : DELETE_FAIL);
                content.addProperty("message", own ? "删除成功" : "只能删除自己的回应");
                return content;
            }
            if (type != ADD) {
                throw new ApiError(BackendServer.VERIFY_FAIL, "unknown response type " + type);
            }
            JsonObject r = review(c, s(body, "comment_id"));
            refuseWhileHeld(c, s(r, "id"));
            String text = s(body, "response_content").trim();
            if (text.isEmpty()) {
                throw new ApiError(BackendServer.VERIFY_FAIL, "a response needs a text");
            }
            JsonObject p = new JsonObject();
            p.addProperty("id", c.store().nextId("p"));
            p.addProperty("user_id", uid);
            p.addProperty("content", text);
            p.addProperty("created", BackendServer.now());
            p.add("praise_users", new JsonArray());
            p.add("replies", new JsonArray());
            list(r, "responses").add(p);
            Notices.notify(c.store(), BackendServer.toIntOr(s(r, "user_id"), 0), uid, "COMMENT", text, r);
            JsonObject data = new JsonObject();
            data.addProperty("_id", s(p, "id"));
            data.addProperty("comment_id", s(r, "id"));
            data.addProperty("comment_user_id", s(r, "user_id"));
            data.addProperty("user_id", String.valueOf(uid));
            data.addProperty("response_content", text);
            data.addProperty("create_date", s(p, "created"));
            data.addProperty("type", ADD);
            data.addProperty("audit_status", 1);
            data.addProperty("response_status", 1);
            data.addProperty("privilege_status", 0);
            content.addProperty("code", ADD_OK);
            content.addProperty("message", "回应成功");
            content.add("data", data);
        }
        return content;
    }

    /** The user named by user_id stops seeing a reviewer. */
    private static Object block(Call c) throws ApiError {
        int uid = BackendServer.toInt(c.query("user_id"), "user_id");
        int blocked = BackendServer.toInt(c.query("black_user_id"), "black_user_id");
        if (c.store().user(blocked) == null || blocked == uid) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "cannot block user " + blocked);
        }
        JsonObject content = new JsonObject();
        synchronized (c.store()) {
            JsonArray list = list(c.store().user(uid), "blocked_reviewers");
            if (!list.contains(new JsonPrimitive(blocked))) {
                list.add(blocked);
            }
        }
        content.addProperty("add_status", true);
        content.addProperty("shield_desc", "已屏蔽该用户的影评");
        return content;
    }

    /** Reply results: added; too long. Report kinds kept with a report: a review, a response, a reply. */
    private static final int REPLY_OK = 3000;
    private static final int REPLY_FAIL = 3002;
    private static final int REPLY_MAX = 200;
    private static final int REPORT_OK = 1;

    /** The caller answers a response, or one of its replies (reply_comment_id), of a review. */
    private static Object addReply(Call c) throws ApiError {
        JsonObject body = c.json();
        int uid = c.userId();
        String text = s(body, "reply_content").trim();
        JsonObject content = new JsonObject();
        synchronized (c.store()) {
            String id = s(body, "response_id");
            JsonObject p = response(reviewOfResponse(c, id), id);
            if (text.isEmpty() || text.length() > REPLY_MAX) {
                content.addProperty("result", REPLY_FAIL);
                content.addProperty("msg", "回复需要 1 到 " + REPLY_MAX + " 个字");
                return content;
            }
            JsonObject y = new JsonObject();
            y.addProperty("id", c.store().nextId("y"));
            y.addProperty("user_id", uid);
            y.addProperty("reply_user_id", BackendServer.toIntOr(s(body, "reply_user_id"), BackendServer.toIntOr(s(p, "user_id"), 0)));
            y.addProperty("reply_comment_id", s(body, "reply_comment_id"));
            y.addProperty("content", text);
            y.addProperty("created", BackendServer.now());
            list(p, "replies").add(y);
            content.addProperty("result", REPLY_OK);
            content.addProperty("reply_id", s(y, "id"));
            content.addProperty("msg", "回复成功");
        }
        return content;
    }

    /** The caller deletes one of the caller's replies. */
    private static Object deleteReply(Call c) throws ApiError {
        int uid = c.userId();
        String id = c.query("reply_id");
        synchronized (c.store()) {
            for (JsonElement e : c.store().data.getAsJsonArray("reviews")) {
                for (JsonElement p : list(e.getAsJsonObject(), "responses")) {
                    JsonArray replies = list(p.getAsJsonObject(), "replies");
                    for (JsonElement y : replies) {
                        if (s(y.getAsJsonObject(), "id").equals(id)) {
                            boolean own = BackendServer.toIntOr(s(y.getAsJsonObject(), "user_id"), 0) == uid;
                            if (own) {
                                replies.remove(y);
                            }
                            JsonObject content = new JsonObject();
                            content.addProperty("code", own ? DELETE_OK : DELETE_FAIL);
                            content.addProperty("msg", own ? "删除成功" : "只能删除自己的回复");
                            return content;
                        }
                    }
                }
            }
        }
        throw new ApiError(BackendServer.VERIFY_FAIL, "no reply " + id);
    }

    /**
     * Keeps a report of what the caller reported, why (reasons and text); kind is review, response, reply
     * or user (a user reported from their homepage, which sends no id).
     */
    private static Object keepReport(Call c, String kind, String id, JsonArray reasons, String text) throws ApiError {
        int uid = c.userId();
        if ((id.isEmpty() && !kind.equals("user")) || (reasons.size() == 0 && text.trim().isEmpty())) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "a report needs what and why");
        }
        JsonObject report = new JsonObject();
        report.addProperty("user_id", uid);
        report.addProperty("kind", kind);
        report.addProperty("id", id);
        report.add("reasons", reasons);
        report.addProperty("text", text);
        report.addProperty("created", BackendServer.now());
        synchronized (c.store()) {
            list(c.store().data, "reports").add(report);
        }
        JsonObject content = new JsonObject();
        content.addProperty("code", REPORT_OK);
        content.addProperty("result", REPORT_OK);
        content.addProperty("msg", "举报成功");
        content.addProperty("message", "举报成功");
        return content;
    }

    /**
     * A report of a review (type 1) or of a response or reply (type 2), from the report page or the menu;
     * a user reported from their homepage comes as type 1 with an empty _id.
     */
    private static Object report(Call c) throws ApiError {
        JsonObject body = c.json();
        JsonObject inform = body.has("inform_contents") && body.get("inform_contents").isJsonObject() ? body.getAsJsonObject("inform_contents") : new JsonObject();
        JsonArray reasons = new JsonArray();
        if (inform.has("inform_type") && inform.get("inform_type").isJsonArray()) {
            for (JsonElement e : inform.getAsJsonArray("inform_type")) {
                if (!e.isJsonNull() && !e.getAsString().isEmpty() && !reasons.contains(e)) {
                    reasons.add(e);
                }
            }
        }
        String kind = s(body, "_id").isEmpty() ? "user" : BackendServer.toIntOr(s(body, "type"), 0) == FILM_COMMENT ? "review" : "response";
        return keepReport(c, kind, s(body, "_id"), reasons, s(inform, "infrom_content"));
    }

    /** A report of a reply, from the reply's menu. */
    private static Object reportReply(Call c) throws ApiError {
        JsonObject body = c.json();
        JsonObject content = body.has("content") && body.get("content").isJsonObject() ? body.getAsJsonObject("content") : new JsonObject();
        JsonArray reasons = content.has("type") && content.get("type").isJsonArray() ? content.getAsJsonArray("type") : new JsonArray();
        return keepReport(c, "reply", s(body, "reply_id"), reasons, s(content, "reason"));
    }

    /** A page (from 1) of the reviewers the user named by user_id has blocked. */
    private static Object blockedReviewers(Call c) throws ApiError {
        JsonObject user = c.store().user(BackendServer.toInt(c.query("user_id"), "user_id"));
        java.util.List<JsonObject> items = new java.util.ArrayList<>();
        synchronized (c.store()) {
            for (JsonElement id : user == null ? new JsonArray() : Store.array(user, "blocked_reviewers")) {
                JsonObject u = c.store().user(id.getAsInt());
                JsonObject o = new JsonObject();
                o.addProperty("user_id", id.getAsInt());
                o.addProperty("status", u == null ? 0 : 1);
                o.addProperty("user_nickname", u == null ? "" : s(u, "nickname"));
                o.addProperty("user_photo", u == null ? "" : Content.url(c, s(u, "photo")));
                o.addProperty("user_gender", u == null ? "" : s(u, "gender"));
                items.add(o);
            }
        }
        int count = Math.max(1, BackendServer.toIntOr(c.query("page_count"), 30));
        int from = (Math.max(1, BackendServer.toIntOr(c.query("page_num"), 1)) - 1) * count;
        JsonArray page = new JsonArray();
        items.subList(Math.min(from, items.size()), Math.min(from + count, items.size())).forEach(page::add);
        return page;
    }

    /** The user named by user_id sees a blocked reviewer again. */
    private static Object unblock(Call c) throws ApiError {
        JsonObject user = c.store().user(BackendServer.toInt(c.query("user_id"), "user_id"));
        if (user == null) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "no user " + c.query("user_id"));
        }
        boolean removed;
        synchronized (c.store()) {
            removed = list(user, "blocked_reviewers").remove(new JsonPrimitive(BackendServer.toInt(c.query("black_user_id"), "black_user_id")));
        }
        JsonObject content = new JsonObject();
        content.addProperty("delete_status", removed);
        return content;
    }
}
