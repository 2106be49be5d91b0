/*
 * Stand-in for the main API's paths of a user's own ledger: pumpkin seed records and their daily
 * income, VIP orders (which stay unpaid here: no payment is ever taken), movies bought earlier
 * and movie wishes. Read from the "seed_records", "orders", "bought_movies" and "wishes" of the
 * users in backend/data.json, changed by the requests.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Auth;
import stubs.backend.BackendServer.Call;
import stubs.backend.BackendServer.Reply;

import static stubs.backend.BackendServer.MAIN;
import static stubs.backend.Content.s;
import static stubs.backend.Content.i;

final class Orders {

    private Orders() {
    }

    static void register(BackendServer s) {
        s.route("GET", MAIN, "user/get_user_seed_inc/{user_id}", Auth.TOKEN, Orders::seedIncome);
        s.route("GET", MAIN, "user/get_user_seed_list/{user_id}/{page_number}/{page_count}", Auth.TOKEN, Orders::seedRecords);
        s.route("GET", MAIN, "user/user_orders/{user_id}/{page_num}/{page_count}", Auth.TOKEN, Orders::orders);
        s.route("GET", MAIN, "movie/get_has_pay_movies", Auth.TOKEN, Orders::boughtMovies);
        s.route("GET", MAIN, "movie/get_user_wish_list", Auth.TOKEN, Orders::wishes);
        s.route("POST", MAIN, "movie/delete_user_wish", Auth.TOKEN, Orders::deleteWish);
    }

    /** The seeds earned per day (income records only), oldest day first. */
    private static Object seedIncome(Call c) throws ApiError {
        JsonObject user = c.store().user(c.ownUserId("user_id"));
        TreeMap<String, Integer> perDay = new TreeMap<>();
        synchronized (c.store()) {
            for (JsonElement e : Store.array(user, "seed_records")) {
                JsonObject r = e.getAsJsonObject();
                if (i(r, "num") > 0) {
                    perDay.merge(s(r, "date").split(" ")[0], i(r, "num"), Integer::sum);
                }
            }
        }
        JsonArray content = new JsonArray();
        perDay.forEach((day, seeds) -> {
            JsonObject o = new JsonObject();
            o.addProperty("businessDate", day);
            o.addProperty("seedNum", seeds);
            content.add(o);
        });
        return content;
    }

    /** A page (from 0) of the user's seed income and expense records, newest first. */
    private static Object seedRecords(Call c) throws ApiError {
        int uid = c.ownUserId("user_id");
        List<JsonObject> rows = new ArrayList<>();
        synchronized (c.store()) {
            for (JsonElement e : Store.array(c.store().user(uid), "seed_records")) {
                JsonObject r = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("_id", s(r, "id"));
                o.addProperty("userId", uid);
                o.addProperty("businessDate", s(r, "date"));
                o.addProperty("businessType", s(r, "title"));
                o.addProperty("businessStatus", s(r, "type"));
                o.addProperty("inOut", i(r, "num") < 0 ? "OUT" : "IN");
                o.addProperty("seedNum", (i(r, "num") > 0 ? "+" : "") + i(r, "num"));
                if (r.has("review")) {
                    JsonObject review = review(c, s(r, "review"));
                    JsonObject detail = new JsonObject();
                    detail.addProperty("_id", s(r, "review"));
                    detail.addProperty("movieId", review == null ? 0 : i(review, "movie_id"));
                    detail.addProperty("userId", review == null ? 0 : i(review, "user_id"));
                    detail.addProperty("commentContent", review == null ? "" : s(review, "content"));
                    o.add("businessDetail", detail);
                }
                rows.add(0, o);
            }
        }
        return Content.page(rows, c.pathInt("page_number"), c.pathInt("page_count"));
    }

    private static JsonObject review(Call c, String id) {
        for (JsonElement e : Store.array(c.store().data, "reviews")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A page (from 0, as the records page counts) of the user's orders, newest first, with the paging state beside it. */
    private static Object orders(Call c) throws ApiError {
        int uid = c.ownUserId("user_id");
        int pageNumber = Math.max(0, c.pathInt("page_num"));
        int size = Math.max(1, c.pathInt("page_count"));
        List<JsonObject> rows = new ArrayList<>();
        synchronized (c.store()) {
            for (JsonElement e : Store.array(c.store().user(uid), "orders")) {
                JsonObject r = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("id", i(r, "id"));
                o.addProperty("order_number", s(r, "number"));
                o.addProperty("order_desc_str", s(r, "status"));
                o.addProperty("product_desc_str", s(r, "product"));
                o.addProperty("create_date_str", s(r, "date"));
                o.addProperty("order_pic_status", 0);
                o.addProperty("price", s(r, "price"));
                o.addProperty("user_end_date_str", s(c.store().user(uid), "vip_end"));
                rows.add(0, o);
            }
        }
        int from = Math.min(rows.size(), pageNumber * size);
        int to = Math.min(rows.size(), from + size);
        int pages = (rows.size() + size - 1) / size;
        JsonObject paging = new JsonObject();
        paging.addProperty("first_page", pageNumber == 0);
        paging.addProperty("last_page", to >= rows.size());
        paging.addProperty("page_number", pageNumber);
        paging.addProperty("page_size", size);
        paging.addProperty("total_page", pages);
        paging.addProperty("total_size", rows.size());
        return new Reply(new ArrayList<>(rows.subList(from, to))).with("extended_content", paging);
    }

    /** A page (from 1) of the movies the user bought, with next_page and total. */
    private static Object boughtMovies(Call c) throws ApiError {
        int uid = c.userId();
        int pageNumber = Math.max(1, BackendServer.toIntOr(c.query("page"), 1));
        List<JsonObject> rows = new ArrayList<>();
        synchronized (c.store()) {
            for (JsonElement e : Store.array(c.store().user(uid), "bought_movies")) {
                JsonObject b = e.getAsJsonObject();
                JsonObject m = c.store().movie(i(b, "movie_id"));
                JsonObject o = new JsonObject();
                o.addProperty("movie_id", String.valueOf(i(m, "id")));
                o.addProperty("movie_name", s(m, "name"));
                o.addProperty("movie_type", i(m, "type"));
                o.addProperty("movie_country", s(m, "country"));
                o.addProperty("movie_year", s(m, "year"));
                o.addProperty("movie_score", s(m, "score"));
                o.addProperty("movie_vertical_pic", Content.url(c, s(m, "poster")));
                o.addProperty("movie_horizontal_pic_str", Content.url(c, s(m, "horizontal")));
                o.addProperty("remaining_expiration_date", s(b, "left"));
                o.addProperty("show_criticism_status", true);
                rows.add(o);
            }
        }
        Reply page = Content.page(rows, pageNumber - 1, 30);
        JsonObject content = new JsonObject();
        content.add("data", BackendServer.GSON.toJsonTree(page.content));
        content.add("next_page", BackendServer.GSON.toJsonTree(page.extras.get("next_page")));
        content.addProperty("total", rows.size());
        return content;
    }

    /** A page (from 1) of the user's wishes, newest first; a catalogue title links to its movie. */
    private static Object wishes(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        List<JsonObject> rows = new ArrayList<>();
        synchronized (c.store()) {
            for (JsonElement e : Store.array(user, "wishes")) {
                JsonObject w = e.getAsJsonObject();
                JsonObject m = null;
                for (JsonObject movie : c.store().movies()) {
                    if (s(movie, "name").equals(s(w, "name"))) {
                        m = movie;
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("movie_name", s(w, "name"));
                o.addProperty("wish_movie_time", s(w, "time"));
                o.addProperty("cur_status", m == null ? "0" : "1");
                o.addProperty("cur_status_str", m == null ? "求片中" : "已上线");
                if (m != null) {
                    o.addProperty("movie_id", String.valueOf(i(m, "id")));
                    o.addProperty("movie_type", i(m, "type"));
                    o.addProperty("movie_image_url", Content.url(c, s(m, "poster")));
                }
                rows.add(0, o);
            }
        }
        int pageNumber = Math.max(1, BackendServer.toIntOr(c.query("page_num"), 1));
        Reply page = Content.page(rows, pageNumber - 1, BackendServer.toIntOr(c.query("page_size"), 20));
        JsonObject content = new JsonObject();
        content.add("data", BackendServer.GSON.toJsonTree(page.content));
        content.add("next_page", BackendServer.GSON.toJsonTree(page.extras.get("next_page")));
        content.addProperty("total", rows.size());
        return content;
    }

    /** The wish named wish_movie_name leaves the caller's wishes. */
    private static Object deleteWish(Call c) throws ApiError {
        String name = s(Account.decrypted(c.json()), "wish_movie_name");
        JsonObject user = c.store().user(c.userId());
        boolean removed = false;
        synchronized (c.store()) {
            JsonArray wishes = Store.array(user, "wishes");
            for (int k = wishes.size() - 1; k >= 0; k--) {
                if (s(wishes.get(k).getAsJsonObject(), "name").equals(name)) {
                    wishes.remove(k);
                    removed = true;
                }
            }
        }
        JsonObject content = new JsonObject();
        content.addProperty("status", removed);
        return content;
    }
}
