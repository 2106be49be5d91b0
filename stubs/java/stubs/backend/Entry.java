/*
 * Stand-in for the main API's path that the app's system entry points call: user/scan_by_type,
 * which turns the secret_key of a scanned QR code into the address the app opens. The codes are
 * the "scan_codes" seed of backend/data.json: a cloud-disk code names its terminal code and owner,
 * a movie code its movie. An unknown or expired code, or one whose movie left the catalogue, is
 * answered with an error code whose last six digits tell the app what to do (900005: show the
 * message as a toast). A code the server has withdrawn keeps, in "refused", the error code it is
 * answered with now, and in "message" what the app is told: 900001 member-only (renew), 900002 the
 * session ended (sign out), 900008 the public error page, whose address on this server is the
 * message.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Auth;
import stubs.backend.BackendServer.Call;

import static stubs.backend.BackendServer.MAIN;
import static stubs.backend.Content.i;
import static stubs.backend.Content.s;

final class Entry {

    /** A scanned code the server does not know, or no longer honours: shown as a toast. */
    static final String SCAN_CODE_INVALID = "127001900005";

    private Entry() {
    }

    static void register(BackendServer s) {
        s.route("POST", MAIN, "user/scan_by_type", Auth.TOKEN, Entry::scanByType);
    }

    private static Object scanByType(Call c) throws ApiError {
        c.userId();
        String key = c.query("request_key");
        JsonObject code = null;
        for (JsonElement e : c.store().data.getAsJsonArray("scan_codes")) {
            if (s(e.getAsJsonObject(), "key").equals(key)) {
                code = e.getAsJsonObject();
            }
        }
        if (code == null || (code.has("expired") && code.get("expired").getAsBoolean())) {
            throw new ApiError(SCAN_CODE_INVALID, "二维码已失效，请刷新后重新扫描");
        }
        if (code.has("refused")) {
            String refused = s(code, "refused");
            throw new ApiError(refused, refused.endsWith("900008") ? c.base() + s(code, "message") : s(code, "message"));
        }
        if (code.has("terminal_code")) {
            return "pumpkin://belrafen.cn/clouddisk/home?terminal_code=" + s(code, "terminal_code")
                    + "&user_id=" + i(code, "user_id");
        }
        int movie = i(code, "movie_id");
        if (c.store().movie(movie) == null) {
            throw new ApiError(SCAN_CODE_INVALID, "该影片已下架");
        }
        return "pumpkin://belrafen.cn/source/movie?id=" + movie;
    }
}
