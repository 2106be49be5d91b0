/*
 * Stand-in for the ad server (ad_info, ad_record, ad_show_config) and the ad play-log host: an ad
 * service can't be had here, so it serves no ad. Each position the app asks for is noted in the
 * state's "ad_requests", and each report or play record it sends in "ad_reports".
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubs.backend.BackendServer.Auth;
import stubs.backend.BackendServer.Call;

final class Ads {
    static final String AD = "/ad/";
    static final String AD_DATA = "/ad-data/";

    private Ads() {
    }

    static void register(BackendServer s) {
        s.route("GET", AD, "ad_info/terminal/get_advertiser", Auth.NONE, Ads::advertiser);
        s.route("GET", AD, "ad_show_config/get_advertiser_config_info", Auth.NONE, c -> new JsonObject());
        s.route("POST", AD, "ad_record/receive_terminal_report", Auth.NONE, Ads::report);
        s.route("POST", AD_DATA, "advertise_play_record/add", Auth.NONE, Ads::report);
    }

    private static JsonArray noted(Call c, String key) {
        if (!c.store().data.has(key)) {
            c.store().data.add(key, new JsonArray());
        }
        return c.store().data.getAsJsonArray(key);
    }

    /** The ads of a position: none. */
    private static Object advertiser(Call c) {
        synchronized (c.store()) {
            noted(c, "ad_requests").add(c.query("advertiser_position"));
        }
        return new JsonArray();
    }

    private static Object report(Call c) {
        synchronized (c.store()) {
            noted(c, "ad_reports").add(c.body());
        }
        return new JsonObject();
    }
}
