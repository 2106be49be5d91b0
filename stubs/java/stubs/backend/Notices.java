/*
 * Stand-in for the message paths of the app's main API (notice/...): system, like and comment
 * notices with their unread counts, and private chats between users. State is the "notices" and
 * "chats" seed of backend/data.json; sent messages are added, read receipts (MQTT, see Broker)
 * mark them read.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Auth;
import stubs.backend.BackendServer.Call;

import static stubs.backend.BackendServer.MAIN;
import static stubs.backend.Content.s;
import static stubs.backend.BackendServer.UPDATE;

final class Notices {

    /** The notice types the app lists, with their names. */
    private static final String[][] TYPES = {{"SYSTEM", "系统消息"}, {"PRAISE", "赞"}, {"COMMENT", "评论"}};

    /** Send results: sent, the sender blocks the receiver, the receiver blocks the sender. */
    private static final String SENT = "0000";
    private static final String BLOCKING = "1101";
    private static final String BLOCKED = "1102";

    private Notices() {
    }

    static void register(BackendServer s) {
        s.route("GET", MAIN, "notice/get_notify_summary/{user_id}", Auth.TOKEN, Notices::summary);
        s.route("GET", MAIN, "notice/get_notify_summary/{user_id}/{type}/{page_number}/{page_count}", Auth.TOKEN, Notices::list);
        // message library, on the host of its own (software/rest/): its client sends no token, so
        // the caller is the user the path names
        s.route("GET", UPDATE, "notice/get_remind_navigation_list/{user_id}", Auth.NONE, Notices::remind);
        s.route("GET", UPDATE, "conf/notify_url", Auth.NONE, Notices::pageUrls);
        s.route("GET", MAIN, "notice/get_send_status/{send_user_id}/{receive_user_id}", Auth.TOKEN, Notices::sendStatus);
        s.route("GET", MAIN, "notice/get_user_message_list/{user_id}/{contact_user_id}/{page_number}/{page_count}", Auth.TOKEN, Notices::messages);
        s.route("POST", MAIN, "notice/send_message", Auth.TOKEN, Notices::send);
        s.route("POST", MAIN, "user/add_or_del_black_user", Auth.TOKEN, Notices::blockUser);
        s.route("GET", MAIN, "user/get_blacklist_user_info/{user_id}/{page_number}/{page_count}", Auth.TOKEN, Notices::blockedUsers);
        s.route("GET", MAIN, "notice/get_notice_list/{user_id}/{page_number}/{page_count}", Auth.TOKEN, Notices::contacts);
        s.route("POST", MAIN, "notice/delete_contact_user", Auth.TOKEN, Notices::deleteContact);
        // the message centre's page, which the app's web view shows
        s.route("GET", BackendServer.ROOT, "h5/notify.html", Auth.NONE, Notices::notifyPage);
    }

    private static int n(JsonObject o, String key) {
        return BackendServer.toIntOr(s(o, key), 0);
    }

    /** The notices of a user of one type, newest first. */
    private static List<JsonObject> notices(Store store, int uid, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Store.array(store.data, "notices")) {
            JsonObject o = e.getAsJsonObject();
            if (n(o, "user_id") == uid && s(o, "type").equals(type)) {
                list.add(0, o);
            }
        }
        return list;
    }

    private static int unread(List<JsonObject> list) {
        int count = 0;
        for (JsonObject o : list) {
            count += o.get("read").getAsBoolean() ? 0 : 1;
        }
        return count;
    }

    /** Unread notices of a type; "CHAT" counts the unread messages sent to the user. */
    static int unread(Store store, int uid, String type) {
        synchronized (store) {
            if (!type.equals("CHAT")) {
                return unread(notices(store, uid, type));
            }
            int count = 0;
            for (JsonElement e : Store.array(store.data, "chats")) {
                JsonObject m = e.getAsJsonObject();
                count += n(m, "to") == uid && !m.get("read").getAsBoolean() ? 1 : 0;
            }
            return count;
        }
    }

    /** A read receipt: every notice of the type, or the chat message with this id sent to the user, is read. */
    static void markRead(Store store, int uid, String type, String messageId) {
        synchronized (store) {
            if (!type.equals("CHAT")) {
                notices(store, uid, type).forEach(o -> o.addProperty("read", true));
                return;
            }
            for (JsonElement e : Store.array(store.data, "chats")) {
                JsonObject m = e.getAsJsonObject();
                if (n(m, "to") == uid && s(m, "id").equals(messageId)) {
                    m.addProperty("read", true);
                }
            }
        }
    }

    private static Object summary(Call c) throws ApiError {
        int uid = c.ownUserId("user_id");
        JsonArray content = new JsonArray();
        synchronized (c.store()) {
            for (String[] type : TYPES) {
                List<JsonObject> list = notices(c.store(), uid, type[0]);
                JsonObject o = new JsonObject();
                o.addProperty("notifyType", type[0]);
                o.addProperty("notifyTypeKey", type[0]);
                o.addProperty("notifyTypeName", type[1]);
                o.addProperty("lastNotifyTime", list.isEmpty() ? "" : s(list.get(0), "time"));
                o.addProperty("unreadNum", unread(list));
                o.addProperty("userId", String.valueOf(uid));
                content.add(o);
            }
        }
        return content;
    }

    private static Object list(Call c) throws ApiError {
        int uid = c.ownUserId("user_id");
        int page = Math.max(1, c.pathInt("page_number"));
        int count = Math.max(1, c.pathInt("page_count"));
        JsonArray content = new JsonArray();
        synchronized (c.store()) {
            List<JsonObject> list = notices(c.store(), uid, c.path.get("type"));
            for (int i = (page - 1) * count; i < Math.min(list.size(), page * count); i++) {
                JsonObject o = list.get(i);
                JsonObject row = new JsonObject();
                row.addProperty("notifyId", s(o, "id"));
                row.addProperty("notifyIndexStr", String.valueOf(i));
                row.addProperty("notifyTime", s(o, "time"));
                row.addProperty("readStatus", o.get("read").getAsBoolean());
                row.addProperty("userId", uid);
                JsonObject event = o.getAsJsonObject("event").deepCopy();
                JsonObject actor = c.store().user(n(event, "actionUserId"));
                if (actor != null) {
                    event.add("actionUser", chatUser(c, actor));
                }
                row.add("notifyEvent", event);
                content.add(row);
            }
        }
        return content;
    }

    /** The badge of the message entry: all unread notices and chat messages. */
    private static Object remind(Call c) throws ApiError {
        int uid = user(c, c.pathInt("user_id")).get("id").getAsInt();
        int total = unread(c.store(), uid, "CHAT");
        for (String[] type : TYPES) {
            total += unread(c.store(), uid, type[0]);
        }
        JsonObject content = new JsonObject();
        content.addProperty("total_num", total);
        return content;
    }

    /** The message centre's pages on this server (h5/, like the other configured pages), for a movie or comment when named. */
    private static Object pageUrls(Call c) {
        String about = c.query("movie_id").isEmpty() ? "" : "?movie_id=" + c.query("movie_id");
        if (!c.query("comment_id").isEmpty()) {
            about += (about.isEmpty() ? "?" : "&") + "comment_id=" + c.query("comment_id");
        }
        JsonObject content = new JsonObject();
        content.addProperty("notify_url", Content.url(c, "h5/notify.html" + about));
        content.addProperty("chat_url", Content.url(c, "h5/chat.html"));
        return content;
    }

    /** Whether one of the two blocks the other (user records' "blocked_users"). */
    private static String block(Store store, int from, int to) {
        synchronized (store) {
            if (Store.array(store.user(from), "blocked_users").contains(new JsonPrimitive(to))) {
                return BLOCKING;
            }
            return Store.array(store.user(to), "blocked_users").contains(new JsonPrimitive(from)) ? BLOCKED : SENT;
        }
    }

    private static JsonObject user(Call c, int id) throws ApiError {
        JsonObject u = c.store().user(id);
        if (u == null) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "no user " + id);
        }
        return u;
    }

    private static Object sendStatus(Call c) throws ApiError {
        int uid = c.ownUserId("send_user_id");
        user(c, c.pathInt("receive_user_id"));
        String code = block(c.store(), uid, c.pathInt("receive_user_id"));
        JsonObject content = new JsonObject();
        content.addProperty("code", code);
        content.addProperty("msg", "");
        content.addProperty("content", code.equals(SENT));
        return content;
    }

    private static JsonObject chatUser(Call c, JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.get("id").getAsInt());
        o.addProperty("user_nickname", s(u, "nickname"));
        o.addProperty("user_photo", Content.url(c, s(u, "photo")));
        o.addProperty("user_gender", s(u, "gender"));
        return o;
    }

    /** A stored message as the app's ChatMessage. */
    private static JsonObject message(Call c, JsonObject m, int index) {
        JsonObject o = new JsonObject();
        o.addProperty("messageId", s(m, "id"));
        JsonObject body = new JsonObject();
        body.addProperty("resourceType", s(m, "type"));
        body.addProperty("resourceContent", s(m, "content"));
        o.add("messageContent", body);
        o.addProperty("messageTime", s(m, "time"));
        o.add("sendUser", chatUser(c, c.store().user(n(m, "from"))));
        o.add("receiveUser", chatUser(c, c.store().user(n(m, "to"))));
        o.addProperty("send", true);
        o.addProperty("readStatus", m.get("read").getAsBoolean());
        o.addProperty("index", index);
        return o;
    }

    /** The messages between the user and a contact, a page counted from the newest, oldest first. */
    private static Object messages(Call c) throws ApiError {
        int uid = c.ownUserId("user_id");
        int contact = c.pathInt("contact_user_id");
        user(c, contact);
        int page = Math.max(1, c.pathInt("page_number"));
        int count = Math.max(1, c.pathInt("page_count"));
        JsonArray content = new JsonArray();
        synchronized (c.store()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : Store.array(c.store().data, "chats")) {
                JsonObject m = e.getAsJsonObject();
                if (n(m, "from") == uid && n(m, "to") == contact || n(m, "from") == contact && n(m, "to") == uid) {
                    list.add(m);
                }
            }
            int end = Math.max(0, list.size() - (page - 1) * count);
            for (int i = Math.max(0, end - count); i < end; i++) {
                content.add(message(c, list.get(i), i));
            }
        }
        return content;
    }

    /** Stores a message from the caller to another user, unless one blocks the other. */
    private static Object send(Call c) throws ApiError {
        Map<String, String> form = c.form();
        int uid = c.userId();
        if (BackendServer.toInt(form.get("send_user_id"), "send_user_id") != uid) {
            throw new ApiError(BackendServer.SESSION_FAIL, "session does not belong to the sender");
        }
        int to = BackendServer.toInt(form.get("receive_user_id"), "receive_user_id");
        user(c, to);
        String text = form.getOrDefault("content", "").trim();
        if (text.isEmpty() || to == uid) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "a message needs a text and another user");
        }
        String code = block(c.store(), uid, to);
        JsonObject content = new JsonObject();
        content.addProperty("code", code);
        content.addProperty("msg", "");
        JsonObject m = new JsonObject();
        synchronized (c.store()) {
            if (!c.store().data.has("chats")) {
                c.store().data.add("chats", new JsonArray());
            }
            JsonArray chats = c.store().data.getAsJsonArray("chats");
            m.addProperty("id", c.store().nextId("m"));
            m.addProperty("from", uid);
            m.addProperty("to", to);
            m.addProperty("type", form.getOrDefault("resource_type", "TEXT"));
            m.addProperty("content", text);
            m.addProperty("time", BackendServer.now());
            m.addProperty("read", false);
            if (code.equals(SENT)) {
                chats.add(m);
            }
        }
        content.add("content", message(c, m, BackendServer.toIntOr(form.get("index"), 0)));
        return content;
    }

    /** The caller blocks (type 1) or unblocks (type 2) another user's messages. */
    private static Object blockUser(Call c) throws ApiError {
        Map<String, String> form = c.form();
        int uid = c.userId();
        if (BackendServer.toInt(form.get("user_id"), "user_id") != uid) {
            throw new ApiError(BackendServer.SESSION_FAIL, "session does not belong to the user");
        }
        int other = BackendServer.toInt(form.get("blacklist_user_id"), "blacklist_user_id");
        user(c, other);
        String type = form.getOrDefault("type", "");
        if (other == uid || !type.equals("1") && !type.equals("2")) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "cannot change the block of user " + other + " by type " + type);
        }
        synchronized (c.store()) {
            JsonObject u = c.store().user(uid);
            if (!u.has("blocked_users")) {
                u.add("blocked_users", new JsonArray());
            }
            JsonArray blocked = u.getAsJsonArray("blocked_users");
            blocked.remove(new JsonPrimitive(other));
            if (type.equals("1")) {
                blocked.add(other);
            }
        }
        JsonObject content = new JsonObject();
        content.addProperty("code", SENT);
        content.addProperty("msg", "");
        return content;
    }

    /** What the user and a contact wrote to each other, oldest first (for tests). */
    static List<String> chat(Store store, int a, int b) {
        List<String> texts = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : Store.array(store.data, "chats")) {
                JsonObject m = e.getAsJsonObject();
                if (n(m, "from") == a && n(m, "to") == b || n(m, "from") == b && n(m, "to") == a) {
                    texts.add(s(m, "content"));
                }
            }
        }
        return texts;
    }

    /** A page (from 1) of the items. */
    private static JsonArray page(List<JsonObject> items, int page, int count) {
        JsonArray content = new JsonArray();
        int from = (Math.max(1, page) - 1) * Math.max(1, count);
        for (int i = from; i < Math.min(items.size(), from + Math.max(1, count)); i++) {
            content.add(items.get(i));
        }
        return content;
    }

    /**
     * A like (PRAISE) or a reply (COMMENT) by one user on another's review becomes an unread notice
     * of its author. Its resource is the subject (column) that holds the review's movie, as the
     * app's likes and comments lists open it by resourceId; the review itself is the action's
     * resource (actionResourceId), which the message centre's page opens.
     */
    static void notify(Store store, int to, int from, String type, String text, JsonObject review) {
        if (to == from || store.user(to) == null) {
            return;
        }
        synchronized (store) {
            if (!store.data.has("notices")) {
                store.data.add("notices", new JsonArray());
            }
            JsonArray all = store.data.getAsJsonArray("notices");
            JsonObject event = new JsonObject();
            event.addProperty("actionType", type);
            event.addProperty("actionUserId", String.valueOf(from));
            event.addProperty("actionContent", text);
            event.addProperty("actionTime", BackendServer.now());
            event.addProperty("actionResourceId", s(review, "id"));
            event.addProperty("resourceId", subject(store, BackendServer.toIntOr(s(review, "movie_id"), 0)));
            event.addProperty("resourceContent", s(review, "content"));
            JsonObject o = new JsonObject();
            o.addProperty("id", store.nextId("n"));
            o.addProperty("user_id", to);
            o.addProperty("type", type);
            o.addProperty("time", BackendServer.now());
            o.addProperty("read", false);
            o.add("event", event);
            all.add(o);
        }
    }

    /** The first column of the topics that holds the movie, "" when none does. */
    private static String subject(Store store, int movieId) {
        for (JsonElement t : Store.array(store.data, "column_templates")) {
            for (JsonElement col : Store.array(t.getAsJsonObject(), "columns")) {
                if (Store.array(col.getAsJsonObject(), "movies").contains(new JsonPrimitive(movieId))) {
                    return s(col.getAsJsonObject(), "id");
                }
            }
        }
        return "";
    }

    /** The users the caller keeps out of private chat. */
    private static Object blockedUsers(Call c) throws ApiError {
        int uid = c.ownUserId("user_id");
        List<JsonObject> items = new ArrayList<>();
        synchronized (c.store()) {
            for (JsonElement id : Store.array(c.store().user(uid), "blocked_users")) {
                JsonObject u = c.store().user(id.getAsInt());
                JsonObject o = new JsonObject();
                o.addProperty("blacklistId", id.getAsString());
                o.addProperty("blacklistUserId", id.getAsInt());
                o.addProperty("status", u == null ? 0 : 1);
                o.addProperty("userNickname", u == null ? "" : s(u, "nickname"));
                o.addProperty("userHead", u == null ? "" : Content.url(c, s(u, "photo")));
                o.addProperty("userGender", u == null ? "" : s(u, "gender"));
                o.addProperty("userPhone", "");
                o.addProperty("blacklistTime", "");
                items.add(o);
            }
        }
        return page(items, c.pathInt("page_number"), c.pathInt("page_count"));
    }

    /** The caller's recent contacts: each user the caller chatted with, the latest message first. */
    private static Object contacts(Call c) throws ApiError {
        int uid = c.ownUserId("user_id");
        List<JsonObject> items = new ArrayList<>();
        synchronized (c.store()) {
            JsonArray hidden = Store.array(c.store().user(uid), "hidden_contacts");
            java.util.Map<Integer, JsonObject> latest = new java.util.LinkedHashMap<>();
            java.util.Map<Integer, Integer> unread = new java.util.HashMap<>();
            for (JsonElement e : Store.array(c.store().data, "chats")) {
                JsonObject m = e.getAsJsonObject();
                int other = n(m, "from") == uid ? n(m, "to") : n(m, "to") == uid ? n(m, "from") : 0;
                if (other == 0) {
                    continue;
                }
                JsonObject last = latest.get(other);
                if (last == null || s(m, "time").compareTo(s(last, "time")) >= 0) {
                    latest.put(other, m);
                }
                unread.merge(other, n(m, "to") == uid && !m.get("read").getAsBoolean() ? 1 : 0, Integer::sum);
            }
            for (java.util.Map.Entry<Integer, JsonObject> e : latest.entrySet()) {
                JsonObject m = e.getValue();
                // a deleted contact comes back with a newer message
                if (hidden.contains(new JsonPrimitive(e.getKey() + "@" + s(m, "time")))) {
                    continue;
                }
                JsonObject u = c.store().user(e.getKey());
                JsonObject user = new JsonObject();
                user.addProperty("user_id", e.getKey());
                user.addProperty("user_nickname", u == null ? "" : s(u, "nickname"));
                user.addProperty("user_photo", u == null ? "" : Content.url(c, s(u, "photo")));
                user.addProperty("user_gender", u == null ? "" : s(u, "gender"));
                user.addProperty("status", u == null ? 0 : 1);
                JsonObject o = new JsonObject();
                o.addProperty("contactId", String.valueOf(e.getKey()));
                o.addProperty("userId", uid);
                o.add("contactUser", user);
                o.addProperty("lastMsgContent", s(m, "content"));
                o.addProperty("lastMsgTime", s(m, "time"));
                o.addProperty("unreadNum", String.valueOf(unread.get(e.getKey())));
                items.add(o);
            }
        }
        items.sort((a, b) -> s(b, "lastMsgTime").compareTo(s(a, "lastMsgTime")));
        return page(items, c.pathInt("page_number"), c.pathInt("page_count"));
    }

    /** Takes a contact off the caller's recent contacts, until a newer message comes. */
    private static Object deleteContact(Call c) throws ApiError {
        Map<String, String> form = c.form();
        int uid = c.userId();
        if (BackendServer.toInt(form.get("user_id"), "user_id") != uid) {
            throw new ApiError(BackendServer.SESSION_FAIL, "session does not belong to the user");
        }
        int other = BackendServer.toInt(form.get("contact_user_id"), "contact_user_id");
        String last = "";
        synchronized (c.store()) {
            for (JsonElement e : Store.array(c.store().data, "chats")) {
                JsonObject m = e.getAsJsonObject();
                if ((n(m, "from") == uid && n(m, "to") == other || n(m, "from") == other && n(m, "to") == uid) && s(m, "time").compareTo(last) > 0) {
                    last = s(m, "time");
                }
            }
            JsonObject u = c.store().user(uid);
            if (!u.has("hidden_contacts")) {
                u.add("hidden_contacts", new JsonArray());
            }
            u.getAsJsonArray("hidden_contacts").add(other + "@" + last);
        }
        JsonObject content = new JsonObject();
        content.addProperty("code", SENT);
        content.addProperty("msg", "");
        content.addProperty("content", !last.isEmpty());
        return content;
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    /**
     * The message centre page. Without a user_id it asks the app's bridge for the signed-in user
     * (jsObj.getBeautifulSnowUser) and loads itself for that user; with one it lists the user's
     * notices, newest first, and a tap hands the notice to the app (jsObj.msgJSInterface): a like
     * or comment opens the review it was on (77, its actionResourceId), a link its page; above them the likes and the comments on
     * me open the app's lists of them (30003, 30002).
     */
    private static Object notifyPage(Call c) throws ApiError {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>消息中心</title></head><body>");
        int uid = BackendServer.toIntOr(c.query("user_id"), 0);
        if (uid == 0) {
            page.append("<script>var u = JSON.parse(jsObj.getBeautifulSnowUser() || '{}');")
                    .append("if (u.user_id) { location.replace(location.href + (location.search ? '&' : '?') + 'user_id=' + u.user_id); }</script>");
        } else {
            user(c, uid);
            List<JsonObject> all = new ArrayList<>();
            synchronized (c.store()) {
                for (String[] type : TYPES) {
                    all.addAll(notices(c.store(), uid, type[0]));
                }
            }
            all.sort((a, b) -> s(b, "time").compareTo(s(a, "time")));
            for (String[] list : new String[][] {{"30003", "赞我的"}, {"30002", "评论我的"}}) {
                JsonObject jump = new JsonObject();
                jump.addProperty("msgType", list[0]);
                jump.add("paramsJsonStr", new JsonObject());
                page.append("<a onclick='jsObj.msgJSInterface(" + html(BackendServer.GSON.toJson(BackendServer.GSON.toJson(jump))) + ")'>").append(list[1]).append("</a> ");
            }
            page.append("<ul>");
            for (JsonObject o : all) {
                JsonObject event = o.getAsJsonObject("event");
                JsonObject actor = c.store().user(n(event, "actionUserId"));
                JsonObject params = new JsonObject();
                String msgType = "";
                if (!s(event, "actionResourceId").isEmpty()) {
                    msgType = "77";
                    params.addProperty("comment_id", s(event, "actionResourceId"));
                } else if (!s(event, "redirectIntent").isEmpty()) {
                    msgType = "LINK";
                    params.addProperty("webUrl", s(event, "redirectIntent"));
                }
                JsonObject message = new JsonObject();
                message.addProperty("msgType", msgType);
                message.add("paramsJsonStr", params);
                page.append("<li").append(msgType.isEmpty() ? "" : " onclick='jsObj.msgJSInterface(" + html(BackendServer.GSON.toJson(BackendServer.GSON.toJson(message))) + ")'")
                        .append(">").append(actor == null ? "" : html(s(actor, "nickname")) + " ")
                        .append(html(s(event, "actionContent"))).append(" <small>").append(html(s(o, "time"))).append("</small></li>");
            }
            page.append("</ul>");
        }
        page.append("</body></html>");
        return new BackendServer.Raw("text/html; charset=utf-8", page.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
