/*
 * Stand-in for the AI role group chat paths of the app's main API (group_chat/...): the AI role
 * groups one can open a chat of, a user's chat (topic) of a group that the user creates and invites
 * friends into, its members, its messages (kept per topic, the role's opening words first), the tip
 * that reaches the other members over MQTT when one writes or quits (they then fetch the message),
 * removing members, quitting and disbanding. The role answers each line with the catalogue's movies
 * the line names. State: the "ai_groups" seed of backend/data.json and the
 * "group_topics" the requests add.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Auth;
import stubs.backend.BackendServer.Call;

import static stubs.backend.BackendServer.MAIN;
import static stubs.backend.Content.i;
import static stubs.backend.Content.s;

final class GroupChats {

    /** Message types: a line of the system, a line someone wrote. */
    private static final int SYSTEM = 1;
    private static final int TEXT = 2;
    /** Member types: the AI role, the owner, a member. */
    private static final int ROLE = 1;
    private static final int OWNER = 2;
    private static final int MEMBER = 3;

    private GroupChats() {
    }

    static void register(BackendServer s) {
        s.route("GET", MAIN, "group_chat/group_chat_list", Auth.TOKEN, GroupChats::groups);
        s.route("GET", MAIN, "group_chat/group_chat_user_role", Auth.TOKEN, GroupChats::role);
        s.route("POST", MAIN, "group_chat/create_group_chat", Auth.TOKEN, GroupChats::create);
        s.route("POST", MAIN, "group_chat/group_chat_send_message", Auth.TOKEN, GroupChats::send);
        s.route("GET", MAIN, "group_chat/group_chat_record", Auth.TOKEN, GroupChats::record);
        s.route("GET", MAIN, "group_chat/group_chat_new_message", Auth.TOKEN, GroupChats::newMessage);
        s.route("GET", MAIN, "group_chat/group_detail", Auth.TOKEN, GroupChats::detail);
        s.route("GET", MAIN, "group_chat/group_chat_user_list", Auth.TOKEN, GroupChats::members);
        s.route("GET", MAIN, "group_chat/list_user_friend_group", Auth.TOKEN, GroupChats::friends);
        s.route("GET", MAIN, "group_chat/search_by_phone_group_chat", Auth.TOKEN, GroupChats::searchByPhone);
        s.route("POST", MAIN, "group_chat/join_group_chat", Auth.TOKEN, GroupChats::join);
        s.route("POST", MAIN, "group_chat/group_chat_kick_out", Auth.TOKEN, GroupChats::kickOut);
        s.route("POST", MAIN, "group_chat/quit_group_chat", Auth.TOKEN, GroupChats::quit);
        s.route("POST", MAIN, "group_chat/disband_group_chat", Auth.TOKEN, GroupChats::disband);
        s.route("GET", MAIN, "group_chat/get_group_chat_user_list", Auth.TOKEN, GroupChats::myChats);
    }

    private static JsonObject group(Call c, String groupId) throws ApiError {
        for (JsonElement e : c.store().data.getAsJsonArray("ai_groups")) {
            if (s(e.getAsJsonObject(), "group_id").equals(groupId)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(BackendServer.VERIFY_FAIL, "no group " + groupId);
    }

    private static JsonArray topics(Call c) {
        if (!c.store().data.has("group_topics")) {
            c.store().data.add("group_topics", new JsonArray());
        }
        return c.store().data.getAsJsonArray("group_topics");
    }

    private static JsonObject topic(Call c, String topicId) throws ApiError {
        for (JsonElement e : topics(c)) {
            if (s(e.getAsJsonObject(), "group_topic_id").equals(topicId)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(BackendServer.VERIFY_FAIL, "no group chat " + topicId);
    }

    /** The chat of the group the user is in (as owner or member), or null. */
    private static JsonObject topicOf(Call c, String groupId, int uid) {
        for (JsonElement e : topics(c)) {
            JsonObject t = e.getAsJsonObject();
            if (s(t, "group_id").equals(groupId) && Store.array(t, "members").contains(new JsonPrimitive(uid))) {
                return t;
            }
        }
        return null;
    }

    private static JsonObject memberTopic(Call c, String topicId, int uid) throws ApiError {
        JsonObject t = topic(c, topicId);
        if (!Store.array(t, "members").contains(new JsonPrimitive(uid))) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "not a member of " + topicId);
        }
        return t;
    }

    private static String name(Call c, int uid) {
        return s(c.store().user(uid), "nickname");
    }

    private static JsonObject addMessage(Call c, JsonObject topic, int uid, int type, String text) {
        JsonArray messages = topic.getAsJsonArray("messages");
        JsonObject m = new JsonObject();
        m.addProperty("id", s(topic, "group_topic_id") + "_" + (messages.size() + 1));
        m.addProperty("user_id", uid);
        m.addProperty("message", text);
        m.addProperty("message_type", type);
        m.addProperty("create_time", BackendServer.now());
        messages.add(m);
        return m;
    }

    private static JsonObject showMessage(Call c, JsonObject topic, JsonObject m) {
        int uid = i(m, "user_id");
        JsonObject g;
        try {
            g = group(c, s(topic, "group_id"));
        } catch (ApiError e) {
            g = new JsonObject();
        }
        int type = uid == 0 ? ROLE : uid == i(topic, "owner") ? OWNER : MEMBER;
        JsonObject o = new JsonObject();
        o.addProperty("id", s(m, "id"));
        o.addProperty("create_time", s(m, "create_time"));
        o.addProperty("message", s(m, "message"));
        o.addProperty("message_type", i(m, "message_type"));
        o.addProperty("user_id", uid == 0 ? s(g, "open_role_id") : String.valueOf(uid));
        o.addProperty("user_name", uid == 0 ? s(g, "open_role_name") : name(c, uid));
        o.addProperty("head_img_url", Content.url(c, uid == 0 ? s(g, "group_poster") : s(c.store().user(uid), "photo")));
        o.addProperty("user_type", type);
        o.addProperty("user_type_desc", type == ROLE ? "AI" : type == OWNER ? "群主" : "");
        return o;
    }

    /** The AI role groups, pinned first, with the caller's chat of each and its last lines. */
    private static Object groups(Call c) throws ApiError {
        int uid = c.userId();
        List<JsonObject> all = new ArrayList<>();
        c.store().data.getAsJsonArray("ai_groups").forEach(e -> all.add(e.getAsJsonObject()));
        all.sort((a, b) -> i(b, "group_sort") - i(a, "group_sort"));
        int size = Math.max(1, BackendServer.toIntOr(c.query("page_size"), 10));
        int from = Math.min(all.size(), Math.max(0, BackendServer.toIntOr(c.query("page_num"), 1) - 1) * size);
        JsonArray data = new JsonArray();
        synchronized (c.store()) {
            for (JsonObject g : all.subList(from, Math.min(all.size(), from + size))) {
                JsonObject o = Content.expand(c, g).getAsJsonObject();
                JsonObject t = topicOf(c, s(g, "group_id"), uid);
                o.addProperty("group_topic_id", t == null ? "" : s(t, "group_topic_id"));
                JsonArray last = new JsonArray();
                if (t != null) {
                    JsonArray messages = t.getAsJsonArray("messages");
                    for (int k = Math.max(0, messages.size() - 2); k < messages.size(); k++) {
                        last.add(showMessage(c, t, messages.get(k).getAsJsonObject()));
                    }
                }
                o.add("last_record_list", last);
                data.add(o);
            }
        }
        JsonObject content = new JsonObject();
        content.addProperty("has_next", from + size < all.size() ? 1 : 0);
        content.add("data", data);
        return content;
    }

    /** What the caller is in the group's chat: 0 none yet, the owner or a member (invited or entered). */
    private static Object role(Call c) throws ApiError {
        int uid = c.userId();
        JsonObject g = group(c, c.query("group_id"));
        JsonObject o = new JsonObject();
        synchronized (c.store()) {
            JsonObject t = topicOf(c, s(g, "group_id"), uid);
            o.addProperty("group_id", s(g, "group_id"));
            o.addProperty("group_topic_id", t == null ? "" : s(t, "group_topic_id"));
            o.addProperty("head_img_url", Content.url(c, s(c.store().user(uid), "photo")));
            o.addProperty("relation_status", t == null ? 0 : 1);
            o.addProperty("user_id", String.valueOf(uid));
            o.addProperty("user_name", name(c, uid));
            o.addProperty("user_type", t == null ? 0 : i(t, "owner") == uid ? OWNER : MEMBER);
            o.addProperty("enter_status", t != null && Store.array(t, "entered").contains(new JsonPrimitive(uid)) ? 1 : 0);
            o.addProperty("invite_friend_name", t == null ? "" : name(c, i(t, "owner")));
            o.addProperty("group_poster", Content.url(c, s(g, "group_poster")));
            o.addProperty("group_name", s(g, "group_name"));
        }
        return o;
    }

    /** A new chat of the group, owned by the caller, opened by the role's first words. */
    private static Object create(Call c) throws ApiError {
        int uid = c.userId();
        JsonObject g = group(c, c.query("group_id"));
        JsonObject t;
        synchronized (c.store()) {
            if (topicOf(c, s(g, "group_id"), uid) != null) {
                throw new ApiError(BackendServer.VERIFY_FAIL, "already in a chat of " + s(g, "group_id"));
            }
            t = new JsonObject();
            t.addProperty("group_topic_id", "gt" + (topics(c).size() + 1) + "_" + uid);
            t.addProperty("group_id", s(g, "group_id"));
            t.addProperty("owner", uid);
            JsonArray members = new JsonArray();
            members.add(uid);
            t.add("members", members);
            t.add("entered", new JsonArray());
            t.add("messages", new JsonArray());
            addMessage(c, t, 0, TEXT, s(g, "open_content"));
            topics(c).add(t);
        }
        JsonObject o = new JsonObject();
        o.addProperty("group_id", s(g, "group_id"));
        o.addProperty("group_name", s(g, "group_name"));
        o.addProperty("group_poster", Content.url(c, s(g, "group_poster")));
        o.addProperty("group_title", s(g, "description"));
        o.addProperty("group_topic_id", s(t, "group_topic_id"));
        return o;
    }

    private static JsonObject status(boolean ok) {
        JsonObject o = new JsonObject();
        o.addProperty("status", ok);
        return o;
    }

    /** Tells the chat's members, over MQTT, that a message is there to fetch. */
    private static void tip(Call c, JsonObject topic, JsonObject m) {
        JsonObject content = new JsonObject();
        content.addProperty("message_id", s(m, "id"));
        content.addProperty("group_topic_id", s(topic, "group_topic_id"));
        JsonObject msg = new JsonObject();
        msg.addProperty("msg_type", "ai_group_send_message_tip");
        msg.addProperty("msg_code", "300");
        msg.add("content", content);
        c.server.publish("ai_group/" + s(topic, "group_topic_id"), msg);
    }

    /**
     * ENTER (the first entry of a member says so in the chat), CHAT (user_message is kept and the
     * members are tipped) or LEAVE.
     */
    private static Object send(Call c) throws ApiError {
        int uid = c.userId();
        JsonObject body = c.json();
        String operate = s(body, "user_operate");
        JsonObject m = null;
        JsonObject reply = null;
        JsonObject t;
        synchronized (c.store()) {
            t = memberTopic(c, s(body, "group_topic_id"), uid);
            if ("ENTER".equals(operate)) {
                JsonArray entered = t.getAsJsonArray("entered");
                if (!entered.contains(new JsonPrimitive(uid))) {
                    entered.add(uid);
                    if (i(t, "owner") != uid) {
                        m = addMessage(c, t, uid, SYSTEM, name(c, uid) + " 加入了群聊");
                    }
                }
            } else if ("CHAT".equals(operate)) {
                String text = s(body, "user_message").trim();
                if (text.isEmpty()) {
                    throw new ApiError(BackendServer.VERIFY_FAIL, "the message is empty");
                }
                m = addMessage(c, t, uid, TEXT, text);
                reply = addMessage(c, t, 0, TEXT, roleReply(c, name(c, uid), text));
            } else if (!"LEAVE".equals(operate)) {
                throw new ApiError(BackendServer.VERIFY_FAIL, "unknown user_operate " + operate);
            }
        }
        if (m != null) {
            tip(c, t, m);
        }
        if (reply != null) {
            tip(c, t, reply);
        }
        return status(true);
    }

    /** The role answers a line with the catalogue's movies it names. */
    private static String roleReply(Call c, String who, String text) {
        List<JsonObject> found = Assistant.matches(c, text);
        if (found.isEmpty()) {
            return "@" + who + " 片库里没有和「" + text + "」相关的片子，换个片名、演员或类型说说？";
        }
        StringBuilder names = new StringBuilder();
        for (JsonObject movie : found) {
            names.append("《").append(s(movie, "name")).append("》");
        }
        return "@" + who + " 说到这个，去看看" + names + "吧。";
    }

    /** A page of the chat's messages before previous_id, oldest first. */
    private static Object record(Call c) throws ApiError {
        int uid = c.userId();
        int size = Math.max(1, BackendServer.toIntOr(c.query("page_size"), 20));
        JsonArray data = new JsonArray();
        JsonObject content = new JsonObject();
        synchronized (c.store()) {
            JsonObject t = memberTopic(c, c.query("group_topic_id"), uid);
            JsonArray messages = t.getAsJsonArray("messages");
            int end = messages.size();
            for (int k = 0; k < messages.size(); k++) {
                if (s(messages.get(k).getAsJsonObject(), "id").equals(c.query("previous_id"))) {
                    end = k;
                }
            }
            int from = Math.max(0, end - size);
            for (int k = from; k < end; k++) {
                data.add(showMessage(c, t, messages.get(k).getAsJsonObject()));
            }
            content.addProperty("has_next", from > 0 ? 1 : 0);
            content.addProperty("previous_id", from < end ? s(messages.get(from).getAsJsonObject(), "id") : "");
        }
        content.add("data", data);
        content.addProperty("history_toast", "没有更早的消息了");
        content.addProperty("next_id", "");
        content.addProperty("message_type", TEXT);
        return content;
    }

    private static Object newMessage(Call c) throws ApiError {
        int uid = c.userId();
        String id = c.query("message_id");
        synchronized (c.store()) {
            JsonObject t = memberTopic(c, id.contains("_") ? id.substring(0, id.lastIndexOf('_')) : id, uid);
            for (JsonElement e : t.getAsJsonArray("messages")) {
                if (s(e.getAsJsonObject(), "id").equals(id)) {
                    return showMessage(c, t, e.getAsJsonObject());
                }
            }
        }
        throw new ApiError(BackendServer.VERIFY_FAIL, "no message " + id);
    }

    private static Object detail(Call c) throws ApiError {
        int uid = c.userId();
        JsonObject g = group(c, c.query("group_id"));
        JsonObject o = new JsonObject();
        o.addProperty("description", s(g, "description"));
        o.addProperty("group_id", s(g, "group_id"));
        o.addProperty("group_label", i(g, "group_label"));
        o.addProperty("group_label_desc", s(g, "group_label_desc"));
        o.addProperty("group_name", s(g, "group_name"));
        o.addProperty("group_poster", Content.url(c, s(g, "group_poster")));
        o.addProperty("group_sort", i(g, "group_sort"));
        synchronized (c.store()) {
            JsonObject t = topicOf(c, s(g, "group_id"), uid);
            o.addProperty("group_topic_id", t == null ? "" : s(t, "group_topic_id"));
        }
        o.addProperty("id", i(g, "id"));
        o.addProperty("group_status", 1);
        return o;
    }

    /** The role, the owner, then the members. */
    private static Object members(Call c) throws ApiError {
        int uid = c.userId();
        JsonArray list = new JsonArray();
        synchronized (c.store()) {
            JsonObject t = memberTopic(c, c.query("group_topic_id"), uid);
            JsonObject g = group(c, s(t, "group_id"));
            list.add(member(c, t, s(g, "open_role_id"), s(g, "open_role_name"), s(g, "group_poster"), ROLE));
            list.add(member(c, t, String.valueOf(i(t, "owner")), name(c, i(t, "owner")), s(c.store().user(i(t, "owner")), "photo"), OWNER));
            for (JsonElement e : t.getAsJsonArray("members")) {
                if (e.getAsInt() != i(t, "owner")) {
                    list.add(member(c, t, e.getAsString(), name(c, e.getAsInt()), s(c.store().user(e.getAsInt()), "photo"), MEMBER));
                }
            }
        }
        return list;
    }

    private static JsonObject member(Call c, JsonObject t, String id, String name, String img, int type) {
        JsonObject o = new JsonObject();
        o.addProperty("group_id", s(t, "group_id"));
        o.addProperty("group_topic_id", s(t, "group_topic_id"));
        o.addProperty("head_img_url", Content.url(c, img));
        o.addProperty("relation_status", 1);
        o.addProperty("user_id", id);
        o.addProperty("user_name", name);
        o.addProperty("user_type", type);
        o.addProperty("selected", false);
        o.addProperty("operate_type", 0);
        return o;
    }

    /** A user as the invite page shows them: a friend (both follow each other) or not, in the chat or not. */
    private static JsonObject invitee(Call c, JsonObject t, JsonObject viewer, JsonObject u) {
        boolean friend = Store.array(viewer, "follows").contains(u.get("id")) && Store.array(u, "follows").contains(viewer.get("id"));
        JsonObject o = new JsonObject();
        o.addProperty("gender", i(u, "gender"));
        o.addProperty("friend_status", friend ? 3 : Store.array(viewer, "follows").contains(u.get("id")) ? 1 : 0);
        o.addProperty("head_portrait", Content.url(c, s(u, "photo")));
        o.addProperty("relation_status", Store.array(t, "members").contains(u.get("id")) ? 1 : 0);
        o.addProperty("remark_nickname", "");
        o.addProperty("status", 1);
        o.addProperty("user_id", s(u, "id"));
        o.addProperty("user_nickname", s(u, "nickname"));
        o.addProperty("user_widget", "");
        o.addProperty("selected", false);
        return o;
    }

    private static Object friends(Call c) throws ApiError {
        int uid = c.userId();
        JsonArray data = new JsonArray();
        synchronized (c.store()) {
            JsonObject t = memberTopic(c, c.query("group_topic_id"), uid);
            JsonObject viewer = c.store().user(uid);
            for (JsonObject u : c.store().users()) {
                JsonObject o = invitee(c, t, viewer, u);
                if (i(u, "id") != uid && i(o, "friend_status") == 3) {
                    data.add(o);
                }
            }
        }
        JsonObject content = new JsonObject();
        content.add("data", data);
        content.addProperty("next_page", false);
        content.addProperty("total", data.size());
        return content;
    }

    private static Object searchByPhone(Call c) throws ApiError {
        int uid = c.userId();
        synchronized (c.store()) {
            JsonObject t = memberTopic(c, c.query("group_topic_id"), uid);
            JsonObject u = c.store().userByPhone(c.query("phone"));
            if (u == null || i(u, "id") == uid) {
                throw new ApiError(BackendServer.VERIFY_FAIL, "没有找到这个手机号的用户");
            }
            return invitee(c, t, c.store().user(uid), u);
        }
    }

    private static List<Integer> userIds(JsonObject body) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : Store.array(body, "user_ids")) {
            ids.add(BackendServer.toIntOr(e.getAsString(), 0));
        }
        return ids;
    }

    /** The owner adds friends to the chat; they see it among their chats and are welcomed on entry. */
    private static Object join(Call c) throws ApiError {
        int uid = c.userId();
        JsonObject body = c.json();
        synchronized (c.store()) {
            JsonObject t = memberTopic(c, s(body, "group_topic_id"), uid);
            JsonObject viewer = c.store().user(uid);
            for (int id : userIds(body)) {
                JsonObject u = c.store().user(id);
                if (u == null || i(invitee(c, t, viewer, u), "friend_status") != 3) {
                    throw new ApiError(BackendServer.VERIFY_FAIL, "only friends can be invited");
                }
                if (topicOf(c, s(t, "group_id"), id) != null) {
                    throw new ApiError(BackendServer.VERIFY_FAIL, s(u, "nickname") + " 已在这个角色的群聊里");
                }
                t.getAsJsonArray("members").add(id);
            }
        }
        return status(true);
    }

    private static JsonObject ownTopic(Call c, String topicId, int uid) throws ApiError {
        JsonObject t = topic(c, topicId);
        if (i(t, "owner") != uid) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "only the owner may do this");
        }
        return t;
    }

    private static Object kickOut(Call c) throws ApiError {
        int uid = c.userId();
        JsonObject body = c.json();
        synchronized (c.store()) {
            JsonObject t = ownTopic(c, s(body, "group_topic_id"), uid);
            for (int id : userIds(body)) {
                if (id != uid) {
                    t.getAsJsonArray("members").remove(new JsonPrimitive(id));
                    t.getAsJsonArray("entered").remove(new JsonPrimitive(id));
                    addMessage(c, t, id, SYSTEM, name(c, id) + " 被移出了群聊");
                }
            }
        }
        return status(true);
    }

    private static Object quit(Call c) throws ApiError {
        int uid = c.userId();
        synchronized (c.store()) {
            JsonObject t = memberTopic(c, c.query("group_topic_id"), uid);
            if (i(t, "owner") == uid) {
                throw new ApiError(BackendServer.VERIFY_FAIL, "the owner disbands the chat instead");
            }
            t.getAsJsonArray("members").remove(new JsonPrimitive(uid));
            t.getAsJsonArray("entered").remove(new JsonPrimitive(uid));
            tip(c, t, addMessage(c, t, uid, SYSTEM, name(c, uid) + " 退出了群聊"));
        }
        return status(true);
    }

    private static Object disband(Call c) throws ApiError {
        int uid = c.userId();
        synchronized (c.store()) {
            topics(c).remove(ownTopic(c, c.query("group_topic_id"), uid));
        }
        return status(true);
    }

    /** The chats the caller is in, with each one's last line. */
    private static Object myChats(Call c) throws ApiError {
        int uid = c.userId();
        JsonArray data = new JsonArray();
        synchronized (c.store()) {
            for (JsonElement e : topics(c)) {
                JsonObject t = e.getAsJsonObject();
                if (!Store.array(t, "members").contains(new JsonPrimitive(uid))) {
                    continue;
                }
                JsonObject g = group(c, s(t, "group_id"));
                JsonArray messages = t.getAsJsonArray("messages");
                JsonObject last = showMessage(c, t, messages.get(messages.size() - 1).getAsJsonObject());
                JsonObject o = new JsonObject();
                o.addProperty("group_id", s(g, "group_id"));
                o.addProperty("group_name", s(g, "group_name"));
                o.addProperty("group_poster", Content.url(c, s(g, "group_poster")));
                o.addProperty("group_topic_id", s(t, "group_topic_id"));
                o.addProperty("message", s(last, "message"));
                o.addProperty("username", s(last, "user_name"));
                o.addProperty("user_type", i(t, "owner") == uid ? OWNER : MEMBER);
                data.add(o);
            }
        }
        JsonObject content = new JsonObject();
        content.add("data", data);
        content.addProperty("has_next", 0);
        content.addProperty("history_toast", "");
        content.addProperty("next_id", "");
        content.addProperty("previous_id", "");
        return content;
    }
}
