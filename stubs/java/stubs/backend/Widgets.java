/*
 * Stand-in for the main API's paths of avatar widgets (person_widget/...): the user's own widgets
 * (Account's list), the widgets on offer ("widget_offers" of backend/data.json: claimable while
 * their window is open, coming before it), claiming one into the user's "widgets", wearing one
 * the user owns, and marking a new one as seen.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Auth;
import stubs.backend.BackendServer.Call;

import static stubs.backend.BackendServer.MAIN;
import static stubs.backend.Content.s;

final class Widgets {
    static final String NOT_ON_OFFER = "20801";
    static final String NOT_OWNED = "20802";

    private Widgets() {
    }

    static void register(BackendServer s) {
        s.route("GET", MAIN, "person_widget/get_widget_list", Auth.TOKEN, Widgets::list);
        s.route("POST", MAIN, "person_widget/get_widget", Auth.TOKEN, Widgets::claim);
        s.route("POST", MAIN, "person_widget/ware_widget", Auth.TOKEN, Widgets::wear);
        s.route("POST", MAIN, "person_widget/report_select_widget", Auth.TOKEN, Widgets::seen);
    }

    /** forever without an end, coming before its start, over after its end, limit in between. */
    private static String type(JsonObject window) throws ApiError {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        try {
            String start = s(window, "start");
            String end = s(window, "end");
            if (!start.isEmpty() && format.parse(start).getTime() > now) {
                return "coming";
            }
            return end.isEmpty() ? "forever" : format.parse(end).getTime() < now ? "over" : "limit";
        } catch (ParseException e) {
            throw new ApiError(BackendServer.SYSTEM_ERROR, "bad validity of widget " + s(window, "id"));
        }
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A page of the user's widgets (mine), of those on offer now (time_limit) or to come (coming_soon). */
    @SuppressWarnings("unchecked")
    private static Object list(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        JsonArray data = new JsonArray();
        String request = c.query("request_id");
        if (request.equals("mine")) {
            ((List<JsonObject>) Account.myWidgets(c)).forEach(data::add);
        } else {
            synchronized (c.store()) {
                for (JsonElement e : Store.array(c.store().data, "widget_offers")) {
                    JsonObject offer = e.getAsJsonObject();
                    String type = type(offer);
                    if (type.equals("coming") != request.equals("coming_soon")) {
                        continue;
                    }
                    JsonObject w = find(c.store().data.getAsJsonArray("widgets"), s(offer, "id"));
                    JsonObject owned = find(Store.array(user, "widgets"), s(offer, "id"));
                    JsonObject o = new JsonObject();
                    o.addProperty("widget_id", s(w, "id"));
                    o.addProperty("widget_name", s(w, "name"));
                    o.addProperty("widget_url", Content.url(c, s(w, "img")));
                    o.addProperty("widget_wearing", owned != null && owned.get("wearing").getAsBoolean() ? 1 : 0);
                    o.addProperty("widget_new", 0);
                    o.addProperty("effective_type", type);
                    o.addProperty("effective_time_start", s(offer, "start"));
                    o.addProperty("effective_time_end", s(offer, "end"));
                    data.add(o);
                }
            }
        }
        JsonObject content = new JsonObject();
        content.add("data", data);
        content.addProperty("next_page", false);
        return content;
    }

    private static JsonObject done() {
        JsonObject content = new JsonObject();
        content.addProperty("status", true);
        return content;
    }

    /** Claims a widget on offer now; the user then owns it until the offer's end. */
    private static Object claim(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        String id = c.query("widget_id");
        synchronized (c.store()) {
            JsonObject offer = find(Store.array(c.store().data, "widget_offers"), id);
            if (offer == null || type(offer).equals("coming") || type(offer).equals("over")
                    || find(Store.array(user, "widgets"), id) != null) {
                throw new ApiError(NOT_ON_OFFER, "挂件不可领取");
            }
            JsonObject owned = new JsonObject();
            owned.addProperty("id", id);
            owned.addProperty("start", BackendServer.now());
            owned.addProperty("end", s(offer, "end"));
            owned.addProperty("wearing", false);
            owned.addProperty("new", true);
            if (!user.has("widgets")) {
                user.add("widgets", new JsonArray());
            }
            user.getAsJsonArray("widgets").add(owned);
        }
        return done();
    }

    /** Wears a widget the user owns and may use now; the one worn before comes off. */
    private static Object wear(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        String id = c.query("widget_id");
        synchronized (c.store()) {
            JsonObject owned = find(Store.array(user, "widgets"), id);
            if (owned == null || type(owned).equals("coming") || type(owned).equals("over")) {
                throw new ApiError(NOT_OWNED, "挂件不可佩戴");
            }
            for (JsonElement e : Store.array(user, "widgets")) {
                e.getAsJsonObject().addProperty("wearing", e == owned);
            }
        }
        return done();
    }

    /** A new widget the user has looked at is new no more. */
    private static Object seen(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        synchronized (c.store()) {
            JsonObject owned = find(Store.array(user, "widgets"), c.query("widget_id"));
            if (owned != null) {
                owned.addProperty("new", false);
            }
        }
        return done();
    }
}
