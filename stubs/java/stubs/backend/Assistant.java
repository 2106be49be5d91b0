/*
 * Stand-in for the AI film assistant's paths of the app's main API (ai_assistant/...): its name and
 * picture, a welcome for the page it is opened from, the conversation it keeps per user, the voices
 * it reads answers with, and the answer to a question, streamed as server-sent events. The answer
 * is computed from the catalogue: the movies whose name, director, cast, genre, country or year the
 * question names; the cards of the answer are those movies, and the user's cloud files whose names
 * share a word with the question are offered beside them; the summary of a cloud video names the
 * movie its file's name holds. State: the "assistant" seed of backend/data.json and each user's
 * "assistant_history".
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Auth;
import stubs.backend.BackendServer.Call;
import stubs.backend.BackendServer.Raw;

import static stubs.backend.BackendServer.MAIN;
import static stubs.backend.Content.i;
import static stubs.backend.Content.s;

final class Assistant {

    private Assistant() {
    }

    static void register(BackendServer s) {
        s.route("GET", MAIN, "ai_assistant/ai_head_img", Auth.TOKEN, Assistant::head);
        s.route("GET", MAIN, "ai_assistant/assistant_welcome", Auth.TOKEN, Assistant::welcome);
        s.route("GET", MAIN, "ai_assistant/assistant_history", Auth.TOKEN, Assistant::history);
        s.route("GET", MAIN, "ai_assistant/voice_timbre_list", Auth.TOKEN, Assistant::voices);
        s.route("GET", MAIN, "ai_assistant/sdk_params", Auth.TOKEN, Assistant::sdkParams);
        s.route("POST", MAIN, "ai_assistant/assistant_ask", Auth.TOKEN, Assistant::ask);
        s.route("GET", MAIN, "ai_assistant/get_movie_card_info", Auth.TOKEN, Assistant::cards);
        s.route("GET", MAIN, "ai_assistant/search_drive", Auth.TOKEN, Assistant::searchDrive);
        s.route("GET", MAIN, "ai_assistant/video_analysis", Auth.TOKEN, Assistant::videoAnalysis);
    }

    private static JsonObject seed(Call c) {
        return c.store().data.getAsJsonObject("assistant");
    }

    private static JsonArray history(JsonObject user) {
        if (!user.has("assistant_history")) {
            user.add("assistant_history", new JsonArray());
        }
        return user.getAsJsonArray("assistant_history");
    }

    private static Object head(Call c) throws ApiError {
        c.userId();
        JsonObject o = new JsonObject();
        o.addProperty("ai_head_img", Content.url(c, s(seed(c), "head_img")));
        o.addProperty("ai_name", s(seed(c), "name"));
        o.addProperty("resource_value", "");
        o.addProperty("terminal_code", "");
        return o;
    }

    /** The welcome of the page type (the default one for an unknown type), with a new session. */
    private static Object welcome(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        JsonObject welcomes = seed(c).getAsJsonObject("welcomes");
        String type = c.query("page_type");
        String text = welcomes.has(type) ? s(welcomes, type) : s(welcomes, "DEFAULT");
        JsonObject voice = voice(c, user, "");
        JsonObject o = new JsonObject();
        o.addProperty("voice_type", s(voice, "voice_type"));
        o.addProperty("voice_name", s(voice, "voice_name"));
        o.addProperty("jwt_token", "");
        o.addProperty("session_id", "s" + UUID.randomUUID().toString().substring(0, 8));
        o.addProperty("message_id", "");
        o.addProperty("welcome_msg", text.replace("{name}", s(user, "nickname")).replace("{count}", String.valueOf(c.store().movies().size())));
        return o;
    }

    /** The user's conversation, oldest first: the latest page_size messages before previous_id. */
    private static Object history(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        int size = Math.max(1, BackendServer.toIntOr(c.query("page_size"), 20));
        List<JsonObject> all = new ArrayList<>();
        synchronized (c.store()) {
            for (JsonElement e : history(user)) {
                all.add(e.getAsJsonObject());
            }
        }
        int end = all.size();
        String before = c.query("previous_id");
        for (int k = 0; k < all.size() && !before.isEmpty(); k++) {
            if (s(all.get(k), "message_id").equals(before)) {
                end = k;
            }
        }
        int from = Math.max(0, end - size);
        JsonArray data = new JsonArray();
        for (JsonObject m : all.subList(from, end)) {
            JsonObject o = new JsonObject();
            for (String key : new String[]{"create_time", "message_id", "session_id", "text", "type", "user_id", "message_type"}) {
                o.addProperty(key, s(m, key));
            }
            o.addProperty("show_time", s(m, "create_time").length() >= 16 ? s(m, "create_time").substring(11, 16) : "");
            o.add("movie_names", m.has("movie_names") ? m.get("movie_names").deepCopy() : new JsonArray());
            data.add(o);
        }
        JsonObject content = new JsonObject();
        content.add("data", data);
        content.addProperty("has_next", from > 0 ? 1 : 0);
        content.addProperty("history_toast", from > 0 ? "" : "没有更早的对话了");
        content.addProperty("next_id", from > 0 ? s(all.get(from), "message_id") : "");
        content.addProperty("previous_id", before);
        return content;
    }

    /** The voice of this type, else the user's chosen one, else the first. */
    private static JsonObject voice(Call c, JsonObject user, String type) {
        JsonArray voices = seed(c).getAsJsonArray("voices");
        String wanted = type.isEmpty() ? s(user, "assistant_voice") : type;
        for (JsonElement v : voices) {
            if (s(v.getAsJsonObject(), "voice_type").equals(wanted)) {
                return v.getAsJsonObject();
            }
        }
        return voices.get(0).getAsJsonObject();
    }

    private static Object voices(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        String selected = s(voice(c, user, c.query("voice_type")), "voice_type");
        JsonArray list = new JsonArray();
        for (JsonElement v : seed(c).getAsJsonArray("voices")) {
            JsonObject o = v.getAsJsonObject().deepCopy();
            o.addProperty("voice_select", s(o, "voice_type").equals(selected) ? "1" : "0");
            list.add(o);
        }
        return list;
    }

    /** The speech engine's parameters for the voice: a token for this user that ends in an hour. */
    private static Object sdkParams(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        JsonObject voice = voice(c, user, c.query("voice_type"));
        synchronized (c.store()) {
            user.addProperty("assistant_voice", s(voice, "voice_type"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("expire_time", 3600);
        o.addProperty("jwt_token", UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("app_id", s(seed(c), "app_id"));
        o.addProperty("voice_name", s(voice, "voice_name"));
        o.addProperty("voice_type", s(voice, "voice_type"));
        o.addProperty("voice_exist", "1");
        o.addProperty("speed", s(voice, "speed"));
        o.addProperty("volume", s(voice, "volume"));
        o.addProperty("pitch", s(voice, "pitch"));
        return o;
    }

    /** The words a question names: its space-separated parts and every two characters in a row. */
    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String part : text.toLowerCase(Locale.ROOT).split("[\\s,，。？?！!、]+")) {
            if (part.length() >= 2) {
                words.add(part);
            }
            for (int k = 0; k + 2 <= part.length(); k++) {
                words.add(part.substring(k, k + 2));
            }
        }
        return words;
    }

    private static boolean names(String question, String value, List<String> words) {
        if (value.isEmpty()) {
            return false;
        }
        String v = value.toLowerCase(Locale.ROOT);
        if (question.contains(v)) {
            return true;
        }
        for (String w : words) {
            if (v.contains(w)) {
                return true;
            }
        }
        return false;
    }

    private static String genreNames(Call c, JsonObject m) {
        StringBuilder out = new StringBuilder();
        for (JsonElement g : Store.array(m, "genres")) {
            for (JsonElement genre : c.store().data.getAsJsonArray("genres")) {
                if (s(genre.getAsJsonObject(), "id").equals(g.getAsString())) {
                    out.append(out.length() > 0 ? "/" : "").append(s(genre.getAsJsonObject(), "name"));
                }
            }
        }
        return out.toString();
    }

    private static String actorNames(Call c, JsonObject m) {
        StringBuilder out = new StringBuilder();
        for (JsonElement a : Store.array(m, "actors")) {
            for (JsonElement actor : c.store().data.getAsJsonArray("actors")) {
                if (s(actor.getAsJsonObject(), "id").equals(a.getAsString())) {
                    out.append(out.length() > 0 ? "、" : "").append(s(actor.getAsJsonObject(), "name"));
                }
            }
        }
        return out.toString();
    }

    /** The catalogue's movies the question names, by name, director, cast, genre, country or year. */
    static List<JsonObject> matches(Call c, String question) {
        String q = question.toLowerCase(Locale.ROOT);
        List<String> words = words(question);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : c.store().movies()) {
            boolean hit = names(q, s(m, "name"), words) || q.contains(s(m, "director")) && !s(m, "director").isEmpty()
                    || q.contains(s(m, "year")) && !s(m, "year").isEmpty() || q.contains(s(m, "country")) && !s(m, "country").isEmpty();
            for (String part : (genreNames(c, m) + "/" + actorNames(c, m).replace("、", "/")).split("/")) {
                hit |= !part.isEmpty() && q.contains(part.toLowerCase(Locale.ROOT));
            }
            if (hit) {
                found.add(m);
            }
        }
        found.sort((a, b) -> Double.compare(BackendServer.toIntOr(s(b, "hot"), 0), BackendServer.toIntOr(s(a, "hot"), 0)));
        return found;
    }

    private static JsonObject event(String sessionId, String messageId, String text, boolean end, List<String> movieNames, JsonObject globalSearch) {
        JsonObject x = new JsonObject();
        x.addProperty("session_id", sessionId);
        x.addProperty("message", text);
        x.addProperty("md_message", text);
        x.addProperty("message_end_status", end);
        x.addProperty("message_id", messageId);
        x.addProperty("message_type", globalSearch != null ? "GLOBAL_SEARCH" : "");
        JsonArray names = new JsonArray();
        movieNames.forEach(names::add);
        x.add("movie_names", names);
        x.add("global_search", globalSearch);
        JsonObject content = new JsonObject();
        content.addProperty("code", "0");
        content.add("content", x);
        content.addProperty("message", "success");
        JsonObject o = new JsonObject();
        o.add("content", content);
        o.addProperty("date", BackendServer.now());
        o.addProperty("error_code", "0");
        o.addProperty("error_info", "");
        o.addProperty("international_code", "");
        o.addProperty("message", "success");
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        return o;
    }

    /**
     * The answer to the question (JSON text, session_id), computed from the catalogue and kept in
     * the user's history with the question; sent as one event per line of the answer, the last one
     * marked as the end and carrying the movies found.
     */
    private static Object ask(Call c) throws ApiError {
        int uid = c.userId();
        JsonObject body = c.json();
        String question = s(body, "text").trim();
        if (question.isEmpty()) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "the question is empty");
        }
        String sessionId = s(body, "session_id").isEmpty() ? "s" + UUID.randomUUID().toString().substring(0, 8) : s(body, "session_id");
        List<JsonObject> found = matches(c, question);
        List<String> lines = new ArrayList<>();
        List<String> movieNames = new ArrayList<>();
        if (found.isEmpty()) {
            lines.add("片库里没有找到和「" + question + "」相关的影片，换个片名、演员或类型问问我吧。");
        } else {
            lines.add("为你找到 " + found.size() + " 部和「" + question + "」相关的影片：\n");
            for (JsonObject m : found) {
                movieNames.add(s(m, "name"));
                lines.add("《" + s(m, "name") + "》" + s(m, "year") + " · " + s(m, "country") + " · " + genreNames(c, m)
                        + "，导演" + s(m, "director") + "，主演" + actorNames(c, m) + "，评分 " + s(m, "score") + "。" + s(m, "desc") + "\n");
            }
        }
        JsonObject globalSearch = null;
        if (!found.isEmpty()) {
            globalSearch = new JsonObject();
            globalSearch.addProperty("msg", "片库里的 " + found.size() + " 部影片");
            JsonArray movies = new JsonArray();
            for (JsonObject m : found) {
                JsonObject o = new JsonObject();
                o.addProperty("poster_url", Content.url(c, s(m, "poster")));
                o.addProperty("movie_name", s(m, "name"));
                o.addProperty("movie_id", s(m, "id"));
                o.addProperty("movie_type", s(m, "type"));
                o.addProperty("jump_url", c.base() + "h5/movie/" + s(m, "id"));
                o.addProperty("movie_desc", s(m, "desc"));
                movies.add(o);
            }
            globalSearch.add("movies", movies);
        }
        String messageId;
        synchronized (c.store()) {
            JsonArray history = history(c.store().user(uid));
            messageId = "m" + uid + "_" + (history.size() + 2);
            history.add(message("m" + uid + "_" + (history.size() + 1), sessionId, String.valueOf(uid), "ASK", question, new ArrayList<>()));
            JsonObject answer = message(messageId, sessionId, "0", "ANSWER", String.join("", lines), movieNames);
            JsonArray ids = new JsonArray();
            found.forEach(m -> ids.add(i(m, "id")));
            answer.add("movie_ids", ids);
            answer.addProperty("question", question);
            history.add(answer);
        }
        StringBuilder out = new StringBuilder();
        for (int k = 0; k < lines.size(); k++) {
            boolean end = k == lines.size() - 1;
            JsonObject e = event(sessionId, messageId, lines.get(k), end, movieNames, end ? globalSearch : null);
            out.append("data:").append(BackendServer.GSON.toJson(e)).append("\n\n");
        }
        return new Raw("text/event-stream; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The summary of a cloud video (file_id) that the cloud player shows: the catalogue's movie whose
     * name the file's name holds, the longest such name, told as the assistant's answer is; streamed
     * as events that each carry the text so far, the last one marked as the end.
     */
    private static Object videoAnalysis(Call c) throws ApiError {
        c.userId();
        JsonObject file = null;
        for (JsonElement e : c.store().data.getAsJsonArray("cloud_files")) {
            if (s(e.getAsJsonObject(), "file_id").equals(c.query("file_id"))) {
                file = e.getAsJsonObject();
            }
        }
        if (file == null) {
            throw new ApiError(Cloud.NO_FILE, "no such file: " + c.query("file_id"));
        }
        String name = s(file, "name");
        JsonObject movie = null;
        for (JsonObject m : c.store().movies()) {
            if (!s(m, "name").isEmpty() && name.contains(s(m, "name")) && (movie == null || s(m, "name").length() > s(movie, "name").length())) {
                movie = m;
            }
        }
        List<String> lines = new ArrayList<>();
        if (movie == null) {
            lines.add("没能在片库里找到「" + name + "」出自哪部影片。");
        } else {
            lines.add("这段视频出自《" + s(movie, "name") + "》（" + s(movie, "year") + " · " + s(movie, "country") + " · " + genreNames(c, movie) + "）。");
            lines.add("导演" + s(movie, "director") + "，主演" + actorNames(c, movie) + "。");
            lines.add(s(movie, "desc"));
        }
        String sessionId = "s" + UUID.randomUUID().toString().substring(0, 8);
        StringBuilder text = new StringBuilder();
        StringBuilder out = new StringBuilder();
        for (int k = 0; k < lines.size(); k++) {
            text.append(lines.get(k));
            JsonObject x = new JsonObject();
            x.addProperty("is_end", k == lines.size() - 1);
            x.addProperty("session_id", sessionId);
            x.addProperty("text", text.toString());
            x.addProperty("type", "sub");
            JsonObject o = new JsonObject();
            o.add("content", x);
            o.addProperty("error_code", "0");
            o.addProperty("message", "success");
            out.append("data:").append(BackendServer.GSON.toJson(o)).append("\n\n");
        }
        return new Raw("text/event-stream; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject message(String id, String sessionId, String userId, String type, String text, List<String> movieNames) {
        JsonObject o = new JsonObject();
        o.addProperty("message_id", id);
        o.addProperty("session_id", sessionId);
        o.addProperty("user_id", userId);
        o.addProperty("type", type);
        o.addProperty("text", text);
        o.addProperty("message_type", "");
        o.addProperty("create_time", BackendServer.now());
        JsonArray names = new JsonArray();
        movieNames.forEach(names::add);
        o.add("movie_names", names);
        return o;
    }

    /** The movie cards of an answer the user was given: the movies it found. */
    private static Object cards(Call c) throws ApiError {
        JsonObject user = c.store().user(c.userId());
        JsonArray list = new JsonArray();
        JsonObject answer = null;
        synchronized (c.store()) {
            for (JsonElement e : history(user)) {
                if (s(e.getAsJsonObject(), "message_id").equals(c.query("message_id"))) {
                    answer = e.getAsJsonObject();
                }
            }
        }
        if (answer == null || Store.array(answer, "movie_ids").size() == 0) {
            return list;
        }
        JsonArray details = new JsonArray();
        StringBuilder names = new StringBuilder();
        for (JsonElement id : Store.array(answer, "movie_ids")) {
            JsonObject m = c.store().movie(id.getAsInt());
            JsonObject d = new JsonObject();
            d.addProperty("detail_desc", s(m, "desc"));
            d.addProperty("movie_desc", s(m, "desc"));
            d.addProperty("movie_id", s(m, "id"));
            d.addProperty("movie_name", s(m, "name"));
            d.addProperty("movie_post_url", Content.url(c, s(m, "poster")));
            d.addProperty("movie_type", s(m, "type"));
            d.addProperty("resource_type", "MOVIE");
            d.addProperty("resource_value", s(m, "id"));
            d.addProperty("size", "");
            d.addProperty("terminal_code", "");
            details.add(d);
            names.append(names.length() > 0 ? "、" : "").append("《").append(s(m, "name")).append("》");
        }
        list.add(card(s(answer, "session_id"), s(answer, "message_id"), "MOVIE", "「" + s(answer, "question") + "」的片单", names.toString(), details));
        return list;
    }

    private static JsonObject card(String sessionId, String messageId, String jumpType, String title, String description, JsonArray details) {
        JsonObject o = new JsonObject();
        o.addProperty("description", description);
        o.addProperty("jump_type", jumpType);
        o.addProperty("message_id", messageId);
        o.add("movie_details", details);
        o.addProperty("push_type", jumpType);
        o.addProperty("session_id", sessionId);
        o.addProperty("title", title);
        o.addProperty("itemTypeKey", 0);
        return o;
    }

    /** The user's cloud files whose names share a word with query_str, as one card. */
    private static Object searchDrive(Call c) throws ApiError {
        int uid = c.userId();
        String query = c.query("query_str");
        List<String> words = words(query);
        JsonArray details = new JsonArray();
        synchronized (c.store()) {
            for (JsonElement e : Store.array(c.store().data, "cloud_files")) {
                JsonObject f = e.getAsJsonObject();
                if (i(f, "user_id") == uid && names(query.toLowerCase(Locale.ROOT), s(f, "name"), words)) {
                    JsonObject d = new JsonObject();
                    d.addProperty("detail_desc", s(f, "name"));
                    d.addProperty("movie_desc", s(f, "name"));
                    d.addProperty("movie_id", s(f, "file_id"));
                    d.addProperty("movie_name", s(f, "name"));
                    d.addProperty("movie_post_url", "");
                    d.addProperty("movie_type", "");
                    d.addProperty("resource_type", "FILE");
                    d.addProperty("resource_value", s(f, "file_id"));
                    d.addProperty("size", s(f, "size"));
                    d.addProperty("terminal_code", "");
                    details.add(d);
                }
            }
        }
        JsonArray list = new JsonArray();
        if (details.size() > 0) {
            list.add(card("", "", "DRIVE", "云盘里的文件", details.size() + " 个文件", details));
        }
        return list;
    }
}
