/*
 * Stand-in for the main API's category pages (category/*): the list of category pages with their
 * "all" buttons, and a page's rows of movies. Read from "phone_categories" and the home rows of
 * backend/data.json; the movie cards are the home feed's, each with its key (the movie id), by which
 * a tap opens the movie.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer.Auth;
import stubs.backend.BackendServer.Call;

import static stubs.backend.BackendServer.MAIN;
import static stubs.backend.Content.i;
import static stubs.backend.Content.s;

final class Classify {

    private Classify() {
    }

    static void register(BackendServer s) {
        s.route("POST", MAIN, "category/get_phone_category", Auth.TOKEN, Classify::pages);
        s.route("GET", MAIN, "category/get_phone_category_movie_list/{category_page_type}/{page_number}/{page_count}", Auth.TOKEN, Classify::rows);
    }

    /** The category pages, in their order. */
    private static Object pages(Call c) {
        JsonArray result = new JsonArray();
        for (JsonElement e : c.store().data.getAsJsonArray("phone_categories")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("category_id", s(p, "id"));
            o.addProperty("category_name", s(p, "name"));
            o.addProperty("category_index", s(p, "index"));
            o.addProperty("category_image_url", s(p, "image"));
            o.addProperty("category_view_button_id", s(p, "button_id"));
            o.addProperty("category_view_button_name", s(p, "button_name"));
            o.addProperty("category_view_button_show", s(p, "button_show"));
            result.add(o);
        }
        return result;
    }

    /** A page (from 0) of the rows of one category page, each with its movie cards. */
    private static Object rows(Call c) throws BackendServer.ApiError {
        String pageId = c.path.get("category_page_type");
        List<String> wanted = new ArrayList<>();
        for (JsonElement e : c.store().data.getAsJsonArray("phone_categories")) {
            if (s(e.getAsJsonObject(), "id").equals(pageId)) {
                Store.array(e.getAsJsonObject(), "rows").forEach(r -> wanted.add(r.getAsString()));
            }
        }
        JsonObject user = c.token == null || c.token.userId == 0 ? null : c.store().user(c.token.userId);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.store().data.getAsJsonArray("home_rows")) {
            JsonObject row = e.getAsJsonObject();
            if (!wanted.contains(s(row, "id"))) {
                continue;
            }
            JsonArray contents = new JsonArray();
            for (JsonElement id : Store.array(row, "movies")) {
                JsonObject m = c.store().movie(id.getAsInt());
                if (m == null) {
                    continue;
                }
                JsonObject detail = Content.card(c, m, user);
                detail.addProperty("category_id", s(row, "id"));
                detail.addProperty("category_name", s(row, "name"));
                detail.addProperty("movie_index", String.valueOf(contents.size() + 1));
                detail.addProperty("key", String.valueOf(i(m, "id")));
                contents.add(detail);
            }
            JsonObject entity = new JsonObject();
            entity.addProperty("category_id", s(row, "id"));
            entity.addProperty("category_name", s(row, "name"));
            entity.addProperty("category_type", i(row, "type"));
            entity.addProperty("category_index", s(row, "index"));
            entity.addProperty("category_page_code", s(row, "page_code"));
            entity.add("contents", contents);
            rows.add(entity);
        }
        return Content.page(rows, c.pathInt("page_number"), c.pathInt("page_count"));
    }
}
