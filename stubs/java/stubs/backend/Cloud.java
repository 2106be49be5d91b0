/*
 * Stand-in for the cloud disk paths of the app's main API (cloud_disk/...) and for the cloud store
 * (PDS) server that the store's SDK talks to, under pds/ on this host (getPdsInfo's domain_host).
 * State: the "cloud_disks" (by user id), "cloud_files" and "cloud_news" seed of backend/data.json,
 * and the cloud store's "cloud_uploads" (files whose parts are still coming in); opening a disk,
 * uploads, folders, renames, moves, deletes, collects, hides, plays (continue watching), likes and comments
 * change it. Orders made here stay unpaid.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Auth;
import stubs.backend.BackendServer.Call;
import stubs.backend.BackendServer.Raw;
import stubs.backend.BackendServer.Reply;

import static stubs.backend.BackendServer.MAIN;
import static stubs.backend.BackendServer.ROOT;
import static stubs.backend.Content.i;
import static stubs.backend.Content.s;

final class Cloud {

    /** The app's code for "this user has not opened a cloud disk": it opens the agreement page. */
    static final String NO_DISK = "340000000000";
    static final String NO_FILE = "340100000000";
    private static final String P = "cloud_disk/";
    private static final long GB = 1024L * 1024 * 1024;
    /** The one capacity upgrade offered: product code, size, price. */
    private static final String[] EXPANSION = {"cloud_space_1t", "1T", "30.00"};

    private Cloud() {
    }

    static void register(BackendServer s) {
        s.route("GET", MAIN, P + "get_cloud_disk_user_infor", Auth.TOKEN, Cloud::userInfo);
        s.route("GET", MAIN, P + "get_cloud_disk_create_user", Auth.TOKEN, Cloud::createUser);
        s.route("GET", MAIN, P + "get_cloud_disk_user_expansion_status", Auth.TOKEN, Cloud::expansionStatus);
        s.route("GET", MAIN, P + "get_cloud_disk_expansion_prop", Auth.TOKEN, Cloud::expansionProp);
        s.route("GET", MAIN, P + "get_cloud_disk_create_order", Auth.TOKEN, Cloud::createOrder);
        s.route("GET", MAIN, P + "get_pds_info", Auth.TOKEN, Cloud::pdsInfo);
        s.route("GET", MAIN, P + "get_cloud_disk_latest_updates", Auth.TOKEN, Cloud::latestUpdates);
        s.route("GET", MAIN, P + "get_cloud_disk_latest_updates_more", Auth.TOKEN, Cloud::latestUpdatesMore);
        s.route("GET", MAIN, P + "get_cloud_disk_news_circle_list", Auth.TOKEN, Cloud::newsList);
        s.route("GET", MAIN, P + "get_cloud_play_histor_two", Auth.TOKEN, c -> history(c, 2));
        s.route("GET", MAIN, P + "get_cloud_play_histor_all", Auth.TOKEN, c -> history(c, Integer.MAX_VALUE));
        s.route("GET", MAIN, P + "get_pds_file_list", Auth.TOKEN, Cloud::fileList);
        s.route("GET", MAIN, P + "search_file_list", Auth.TOKEN, Cloud::search);
        s.route("GET", MAIN, P + "get_collect_list", Auth.TOKEN, Cloud::collectList);
        s.route("POST", MAIN, P + "create_cloud_file", Auth.TOKEN, Cloud::createFile);
        s.route("POST", MAIN, P + "update_file_info", Auth.TOKEN, Cloud::rename);
        s.route("POST", MAIN, P + "delete_file", Auth.TOKEN, Cloud::delete);
        s.route("POST", MAIN, P + "move_file", Auth.TOKEN, Cloud::move);
        s.route("POST", MAIN, P + "add_file_to_collect", Auth.TOKEN, c -> collect(c, true));
        s.route("POST", MAIN, P + "remove_file_from_collect", Auth.TOKEN, c -> collect(c, false));
        s.route("POST", MAIN, P + "lock_files", Auth.TOKEN, Cloud::lock);
        s.route("GET", MAIN, P + "obtain_file_url", Auth.TOKEN, Cloud::fileUrl);
        s.route("GET", MAIN, P + "get_file_detail", Auth.TOKEN, Cloud::fileDetail);
        s.route("GET", MAIN, P + "get_play_url_by_file_id", Auth.TOKEN, Cloud::playUrl);
        s.route("GET", MAIN, P + "get_cloud_disk_follow_list", Auth.TOKEN, Cloud::followList);
        s.route("GET", MAIN, "search/search_user_by_phone", Auth.TOKEN, Cloud::searchUser);
        s.route("GET", MAIN, P + "get_cloud_disk_news_circle_notice_info", Auth.TOKEN, c -> new JsonArray());
        s.route("POST", MAIN, P + "cloud_disk_news_circle_detail", Auth.TOKEN, Cloud::newsDetail);
        s.route("GET", MAIN, P + "get_cloud_disk_news_circle_comment", Auth.TOKEN, Cloud::newsComments);
        s.route("POST", MAIN, P + "cloud_disk_news_circle_publish", Auth.TOKEN, Cloud::newsPublish);
        s.route("POST", MAIN, P + "cloud_disk_news_circle_praise", Auth.TOKEN, c -> newsPraise(c, true));
        s.route("POST", MAIN, P + "cloud_disk_news_circle_cancel_praise", Auth.TOKEN, c -> newsPraise(c, false));
        s.route("POST", MAIN, P + "cloud_disk_news_circle_report", Auth.TOKEN, Cloud::newsReport);
        s.route("POST", MAIN, P + "cloud_disk_news_circle_delete", Auth.TOKEN, Cloud::newsDelete);
        s.route("GET", MAIN, P + "get_cloud_disk_create_share", Auth.TOKEN, Cloud::createShare);
        s.route("GET", MAIN, P + "get_cloud_make_hot_num", Auth.TOKEN, Cloud::makeHotNum);
        s.route("POST", MAIN, P + "share_and_make_hot_the_file", Auth.TOKEN, Cloud::makeHot);
        s.route("GET", MAIN, P + "get_cloud_disk_visit_prop", Auth.TOKEN, Cloud::visitProp);
        s.route("POST", MAIN, P + "update_cloud_disk_visit_manager", Auth.TOKEN, Cloud::updateVisit);
        s.route("GET", MAIN, P + "get_pds_unload_setting", Auth.TOKEN, Cloud::unloadSetting);
        s.route("POST", MAIN, "personal_center/save_unload_setting", Auth.TOKEN, Cloud::saveUnload);
        s.route("GET", MAIN, "user/get_consume_user_tip_record", Auth.TOKEN, Cloud::tipRecords);
        s.route("GET", MAIN, "user/get_owner_user_id", Auth.TOKEN, Cloud::visitState);
        s.route("GET", MAIN, P + "get_cloud_disk_share_token_by_user", Auth.TOKEN, c -> shareToken(c, c.query("owner_user_id")));
        s.route("GET", MAIN, P + "get_cloud_disk_share_token_by_share_id", Auth.TOKEN, Cloud::shareTokenByShare);
        s.route("GET", MAIN, P + "get_cloud_disk_share_friend_list", Auth.TOKEN, Cloud::friendFiles);
        s.route("GET", MAIN, P + "obtain_share_file_url", Auth.TOKEN, Cloud::shareFileUrl);
        s.route("GET", MAIN, P + "get_cloud_disk_create_reward_order", Auth.TOKEN, Cloud::rewardOrder);
        s.route("GET", MAIN, P + "get_pds_pay_status", Auth.TOKEN, Cloud::payStatus);
        s.route("POST", MAIN, P + "create_pds_order", Auth.TOKEN, Cloud::saveOrder);
        s.route("POST", MAIN, P + "copy_file", Auth.TOKEN, Cloud::copyFile);
        s.route("GET", MAIN, P + "get_pds_search_result", Auth.TOKEN, Cloud::searchAll);
        s.route("GET", MAIN, P + "get_cloud_screen_tv_url", Auth.TOKEN, Cloud::videoUrl);
        s.route("GET", MAIN, P + "get_share_play_url_by_file_id", Auth.TOKEN, Cloud::sharePlayUrl);
        s.route("GET", MAIN, P + "get_cloud_disk_friend_relations", Auth.TOKEN, Cloud::friendRelations);
        // the cloud store's own server, as the SDK calls it with the drive's token
        s.route("POST", ROOT, "pds/v2/file/create", Auth.NONE, Cloud::pdsCreate);
        s.route("POST", ROOT, "pds/v2/file/upload_part", Auth.NONE, Cloud::pdsPart);
        s.route("POST", ROOT, "pds/v2/file/complete", Auth.NONE, Cloud::pdsComplete);
        s.route("POST", ROOT, "pds/v2/file/get", Auth.NONE, Cloud::pdsGet);
        s.route("POST", ROOT, "pds/v2/file/copy", Auth.NONE, Cloud::pdsCopy);
        s.route("GET", ROOT, "pds/v2/file/download/{file_id}", Auth.NONE, Cloud::pdsDownload);
    }

    // ---- state ----

    static JsonObject disk(Store store, int uid) {
        synchronized (store) {
            JsonObject disks = obj(store.data, "cloud_disks");
            return disks.has(String.valueOf(uid)) ? disks.getAsJsonObject(String.valueOf(uid)).deepCopy() : null;
        }
    }

    static List<String> names(Store store, int uid) {
        List<String> names = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : Store.array(store.data, "cloud_files")) {
                if (i(e.getAsJsonObject(), "owner_user_id") == uid) {
                    names.add(s(e.getAsJsonObject(), "name"));
                }
            }
        }
        return names;
    }

    private static JsonObject data(Call c) {
        return c.store().data;
    }

    private static JsonObject obj(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) {
            o.add(key, new JsonObject());
        }
        return o.getAsJsonObject(key);
    }

    private static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    private static JsonObject disk(Call c, int uid) {
        JsonObject disks = obj(data(c), "cloud_disks");
        return disks.has(String.valueOf(uid)) ? disks.getAsJsonObject(String.valueOf(uid)) : null;
    }

    /** The caller's disk; a caller who has not opened one gets the "no disk" error. */
    private static JsonObject ownDisk(Call c) throws ApiError {
        JsonObject disk = disk(c, c.userId());
        if (disk == null) {
            throw new ApiError(NO_DISK, "cloud disk not opened");
        }
        return disk;
    }

    private static List<JsonObject> files(Call c) {
        List<JsonObject> out = new ArrayList<>();
        arr(data(c), "cloud_files").forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** The record of list whose key holds value, or null. */
    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (s(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject file(Call c, String fileId) {
        return find(arr(data(c), "cloud_files"), "file_id", fileId);
    }

    /** One of the caller's own files. */
    private static JsonObject ownFile(Call c, String fileId) throws ApiError {
        JsonObject f = file(c, fileId);
        if (f == null || i(f, "owner_user_id") != c.userId()) {
            throw new ApiError(NO_FILE, "no such file: " + fileId);
        }
        return f;
    }

    private static long used(Call c, int uid) {
        long sum = 0;
        for (JsonObject f : files(c)) {
            if (i(f, "owner_user_id") == uid && !s(f, "type").equals("folder")) {
                sum += f.get("bytes").getAsLong();
            }
        }
        return sum;
    }

    static String bytes(long n) {
        if (n < 1024) {
            return n + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double v = n;
        int u = -1;
        while (v >= 1024 && u < units.length - 1) {
            v /= 1024;
            u++;
        }
        return String.format(Locale.ROOT, "%.1f%s", v, units[u]);
    }

    /** video, image or others, by the type the uploader names (video/..., image/...) or else the name's extension. */
    private static String category(String name, String mime) {
        String m = mime.toLowerCase(Locale.ROOT);
        String n = name.toLowerCase(Locale.ROOT);
        if (m.startsWith("video") || n.matches(".*\\.(mp4|mkv|mov|avi|3gp)")) {
            return "video";
        }
        if (m.startsWith("image") || n.matches(".*\\.(jpg|jpeg|png|gif|webp|bmp)")) {
            return "image";
        }
        return "others";
    }

    private static JsonObject userOf(Call c, int uid) {
        JsonObject u = c.store().user(uid);
        return u == null ? new JsonObject() : u;
    }

    private static boolean follows(Call c, int uid, int target) {
        return Store.array(userOf(c, uid), "follows").contains(new JsonPrimitive(target));
    }

    private static String thumbnail(Call c, JsonObject f) {
        String t = s(f, "thumbnail");
        if (!t.isEmpty()) {
            return Content.url(c, t);
        }
        return s(f, "category").equals("image") ? c.base() + "pds/v2/file/download/" + s(f, "file_id") : "";
    }

    /** A file as the app's file lists read it (PdsFileEntity). */
    private static JsonObject fileJson(Call c, JsonObject f, int viewer) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"file_id", "drive_id", "parent_file_id", "name", "type", "category", "create_time", "update_time"}) {
            o.addProperty(key, s(f, key));
        }
        o.addProperty("owner_user_id", s(f, "owner_user_id"));
        o.addProperty("size", s(f, "type").equals("folder") ? "" : bytes(f.get("bytes").getAsLong()));
        o.addProperty("thumbnail", thumbnail(c, f));
        o.addProperty("hidden", f.has("hidden") && f.get("hidden").getAsBoolean());
        JsonObject disk = disk(c, viewer);
        o.addProperty("starred", disk != null && Store.array(disk, "collects").contains(f.get("file_id")));
        o.addProperty("custom_tag", "");
        o.addProperty("audit_status", "AUDIT_PASS");
        o.addProperty("copy_available", true);
        o.addProperty("frozen", false);
        return o;
    }

    /** The folder of collected files, which leads the root of every disk. */
    private static JsonObject collectFolder(JsonObject disk) {
        JsonObject o = new JsonObject();
        o.addProperty("file_id", "my_collections");
        o.addProperty("drive_id", s(disk, "drive_id"));
        o.addProperty("parent_file_id", "root");
        o.addProperty("name", "我的收藏");
        o.addProperty("type", "folder");
        o.addProperty("custom_tag", "my_collections");
        o.addProperty("hidden", false);
        o.addProperty("owner_user_id", s(disk, "user_id"));
        o.addProperty("update_time", s(disk, "create_time"));
        o.addProperty("create_time", s(disk, "create_time"));
        return o;
    }

    /** Folders first, then by the key the app asks for (updated_at, name, size), ASC or DESC. */
    private static void sort(List<JsonObject> list, String orderBy, String direction) {
        Comparator<JsonObject> by;
        if (orderBy.equals("name")) {
            by = Comparator.comparing(f -> s(f, "name"));
        } else if (orderBy.equals("size")) {
            by = Comparator.comparingLong(f -> f.get("bytes").getAsLong());
        } else {
            by = Comparator.comparing((JsonObject f) -> s(f, "update_time")).thenComparingInt(f -> i(f, "seq"));
        }
        if (!"ASC".equalsIgnoreCase(direction)) {
            by = by.reversed();
        }
        list.sort(Comparator.comparing((JsonObject f) -> !s(f, "type").equals("folder")).thenComparing(by));
    }

    /** One page of files from marker (an offset) on, as {next_marker, items}. */
    private static JsonObject filePage(Call c, List<JsonObject> list, String marker, String limit, List<JsonObject> lead) {
        int from = Math.max(0, BackendServer.toIntOr(marker, 0));
        int size = Math.max(1, BackendServer.toIntOr(limit, 30));
        JsonArray items = new JsonArray();
        if (from == 0 && lead != null) {
            lead.forEach(items::add);
        }
        for (int k = from; k < Math.min(list.size(), from + size); k++) {
            items.add(fileJson(c, list.get(k), c.token.userId));
        }
        JsonObject o = new JsonObject();
        o.addProperty("next_marker", from + size < list.size() ? String.valueOf(from + size) : "");
        o.add("items", items);
        return o;
    }

    private static JsonObject result(boolean ok) {
        JsonObject o = new JsonObject();
        o.addProperty("action_result", ok);
        return o;
    }

    // ---- the user's disk ----

    private static Object userInfo(Call c) throws ApiError {
        synchronized (c.store()) {
            JsonObject disk = ownDisk(c);
            JsonObject user = userOf(c, c.userId());
            long used = used(c, c.userId());
            JsonObject o = new JsonObject();
            o.addProperty("user_id", String.valueOf(c.userId()));
            o.addProperty("user_name", s(user, "nickname"));
            o.addProperty("user_img", Content.url(c, s(user, "photo")));
            o.addProperty("drive_id", s(disk, "drive_id"));
            o.addProperty("drive_key", s(disk, "drive_id"));
            o.addProperty("visit_type", s(disk, "visit_type"));
            o.addProperty("tip_amount", s(disk, "tip_amount"));
            o.addProperty("tip_product_code", s(disk, "tip_product_code"));
            o.addProperty("capacity", disk.get("capacity").getAsLong());
            o.addProperty("used_capacity", used);
            o.addProperty("capacity_str", bytes(disk.get("capacity").getAsLong()));
            o.addProperty("used_capacity_str", bytes(used));
            o.addProperty("share_id", "share_" + c.userId());
            o.addProperty("share_status", true);
            o.addProperty("enable_status", true);
            o.addProperty("upload_status", true);
            o.addProperty("download_status", true);
            return o;
        }
    }

    /** Opens the caller's disk (the agreement's "agree"): a drive of the seed's free capacity. */
    private static Object createUser(Call c) throws ApiError {
        int uid = c.userId();
        synchronized (c.store()) {
            if (disk(c, uid) == null) {
                JsonObject disk = new JsonObject();
                disk.addProperty("user_id", String.valueOf(uid));
                disk.addProperty("drive_id", "drive_" + uid);
                disk.addProperty("capacity", 10 * GB);
                disk.addProperty("visit_type", "FOLLOW");
                disk.addProperty("create_time", BackendServer.now());
                obj(data(c), "cloud_disks").add(String.valueOf(uid), disk);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        return o;
    }

    /** is_purchase_status: the upgrade may still be bought; capacity_status: the space is nearly full. */
    private static Object expansionStatus(Call c) throws ApiError {
        synchronized (c.store()) {
            JsonObject disk = ownDisk(c);
            JsonObject o = new JsonObject();
            o.addProperty("is_purchase_status", !(disk.has("expanded") && disk.get("expanded").getAsBoolean()));
            o.addProperty("capacity_status", used(c, c.userId()) * 10 >= disk.get("capacity").getAsLong() * 9);
            return o;
        }
    }

    private static Object expansionProp(Call c) throws ApiError {
        ownDisk(c);
        JsonObject item = new JsonObject();
        item.addProperty("sort_num", 1);
        item.addProperty("product_code", EXPANSION[0]);
        item.addProperty("size", EXPANSION[1]);
        item.addProperty("price", EXPANSION[2]);
        JsonArray list = new JsonArray();
        list.add(item);
        return new Reply(list);
    }

    /** An unpaid order for the upgrade; the disk grows only when an order is paid, which never happens here. */
    private static Object createOrder(Call c) throws ApiError {
        if (!c.query("product_code").equals(EXPANSION[0])) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "no such product: " + c.query("product_code"));
        }
        synchronized (c.store()) {
            JsonObject order = new JsonObject();
            order.addProperty("order_no", c.store().nextId("CD"));
            order.addProperty("pay_type", c.query("pay_type"));
            order.addProperty("product_code", EXPANSION[0]);
            order.addProperty("status", "unpaid");
            arr(ownDisk(c), "orders").add(order);
            JsonObject o = new JsonObject();
            o.addProperty("order_no", s(order, "order_no"));
            o.addProperty("order_url", "");
            o.addProperty("notify_url", c.base() + "pay/notify");
            return o;
        }
    }

    /** The drive and a token for the cloud store's SDK, which talks to this host's pds/. */
    private static Object pdsInfo(Call c) throws ApiError {
        synchronized (c.store()) {
            JsonObject disk = ownDisk(c);
            String token = UUID.randomUUID().toString().replace("-", "");
            obj(data(c), "pds_tokens").addProperty(token, c.userId());
            JsonObject o = new JsonObject();
            o.addProperty("domain_id", "cinema");
            o.addProperty("drive_id", s(disk, "drive_id"));
            o.addProperty("token", token);
            o.addProperty("domain_host", c.base() + "pds/");
            return o;
        }
    }

    // ---- home: friends' updates, news circle, continue watching ----

    private static JsonArray fileData(Call c, List<JsonObject> list, int from, int count) {
        JsonArray out = new JsonArray();
        for (int k = from; k < Math.min(list.size(), from + count); k++) {
            JsonObject f = list.get(k);
            JsonObject o = new JsonObject();
            o.addProperty("thumbnail", thumbnail(c, f));
            for (String key : new String[]{"drive_id", "file_id", "name", "category", "parent_file_id", "owner_user_id"}) {
                o.addProperty(key, s(f, key));
            }
            out.add(o);
        }
        return out;
    }

    /** A user's visible files, newest first. */
    private static List<JsonObject> publicFiles(Call c, int uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : files(c)) {
            if (i(f, "owner_user_id") == uid && !s(f, "type").equals("folder") && !(f.has("hidden") && f.get("hidden").getAsBoolean())) {
                list.add(f);
            }
        }
        sort(list, "updated_at", "DESC");
        return list;
    }

    /** The users the caller follows who share files, three files each, one page of users from marker on. */
    private static Object latestUpdates(Call c) throws ApiError {
        int uid = c.userId();
        synchronized (c.store()) {
            List<JsonObject> users = new ArrayList<>();
            for (JsonElement id : Store.array(userOf(c, uid), "follows")) {
                if (disk(c, id.getAsInt()) != null && !publicFiles(c, id.getAsInt()).isEmpty()) {
                    users.add(userOf(c, id.getAsInt()));
                }
            }
            int from = BackendServer.toIntOr(c.query("marker"), 0);
            int size = Math.max(1, BackendServer.toIntOr(c.query("page_size"), 10));
            JsonArray updates = new JsonArray();
            for (int k = from; k < Math.min(users.size(), from + size); k++) {
                JsonObject u = users.get(k);
                List<JsonObject> list = publicFiles(c, i(u, "id"));
                JsonObject o = new JsonObject();
                o.addProperty("user_id", s(u, "id"));
                o.addProperty("user_name", s(u, "nickname"));
                o.addProperty("avatar_url", Content.url(c, s(u, "photo")));
                o.addProperty("user_gender", s(u, "gender"));
                o.addProperty("widget_url", "");
                o.addProperty("is_followed", true);
                o.addProperty("has_next", list.size() > 3);
                o.addProperty("next_marker", list.size() > 3 ? "3" : "");
                o.add("files", fileData(c, list, 0, 3));
                updates.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("next_marker", from + size < users.size() ? String.valueOf(from + size) : "");
            o.add("latest_updates", updates);
            return o;
        }
    }

    private static Object latestUpdatesMore(Call c) throws ApiError {
        c.userId();
        synchronized (c.store()) {
            List<JsonObject> list = publicFiles(c, BackendServer.toInt(c.query("user_id"), "user_id"));
            int from = BackendServer.toIntOr(c.query("marker"), 0);
            int size = Math.max(1, BackendServer.toIntOr(c.query("arg0"), 5));
            JsonObject o = new JsonObject();
            o.addProperty("next_marker", from + size < list.size() ? String.valueOf(from + size) : "");
            o.add("files", fileData(c, list, from, size));
            return o;
        }
    }

    private static JsonObject newsJson(Call c, JsonObject n, int viewer) {
        JsonObject u = userOf(c, i(n, "user_id"));
        JsonObject o = new JsonObject();
        o.addProperty("id", s(n, "id"));
        o.addProperty("user_id", s(n, "user_id"));
        o.addProperty("user_name", s(u, "nickname"));
        o.addProperty("user_avatar", Content.url(c, s(u, "photo")));
        o.addProperty("content_text", s(n, "content_text"));
        o.addProperty("create_time", s(n, "create_time"));
        o.addProperty("update_time", s(n, "create_time"));
        JsonArray praises = Store.array(n, "praises");
        o.addProperty("praise", praises.contains(new JsonPrimitive(viewer)));
        o.addProperty("praise_num", praises.size());
        o.addProperty("response_num", Store.array(n, "comments").size());
        o.addProperty("audit_status", 1);
        o.addProperty("region", "");
        JsonObject f = n.has("file_id") ? file(c, s(n, "file_id")) : null;
        if (f != null) {
            JsonObject info = new JsonObject();
            for (String key : new String[]{"category", "drive_id", "file_id", "name", "owner_user_id", "parent_file_id", "type"}) {
                info.addProperty(key, s(f, key));
            }
            info.addProperty("size", bytes(f.get("bytes").getAsLong()));
            info.addProperty("thumbnail", thumbnail(c, f));
            info.addProperty("share_id", s(n, "share_id"));
            info.addProperty("user_name", s(u, "nickname"));
            o.add("share_file_info", info);
            JsonObject share = new JsonObject();
            for (String key : new String[]{"name", "share_id", "size", "thumbnail", "type"}) {
                share.add(key, info.get(key));
            }
            o.add("share_info", share);
            o.addProperty("share_id", s(n, "share_id"));
        }
        return o;
    }

    /** The news circle, newest first, pages from 1. */
    private static Object newsList(Call c) throws ApiError {
        int uid = c.userId();
        synchronized (c.store()) {
            List<JsonObject> all = new ArrayList<>();
            arr(data(c), "cloud_news").forEach(e -> all.add(0, e.getAsJsonObject()));
            int page = Math.max(1, BackendServer.toIntOr(c.query("page_number"), 1));
            int size = Math.max(1, BackendServer.toIntOr(c.query("page_size"), 10));
            JsonArray items = new JsonArray();
            for (int k = (page - 1) * size; k < Math.min(all.size(), page * size); k++) {
                items.add(newsJson(c, all.get(k), uid));
            }
            JsonObject o = new JsonObject();
            o.add("items", items);
            o.addProperty("next_page", page * size < all.size());
            o.addProperty("total", String.valueOf(all.size()));
            return o;
        }
    }

    /** The cloud videos the caller played, last played first, with where each stopped. */
    private static Object history(Call c, int max) throws ApiError {
        synchronized (c.store()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : Store.array(ownDisk(c), "history")) {
                JsonObject h = e.getAsJsonObject();
                JsonObject f = file(c, s(h, "file_id"));
                if (f == null || out.size() >= max) {
                    continue;
                }
                JsonObject o = new JsonObject();
                for (String key : new String[]{"category", "file_id", "name", "owner_user_id", "parent_file_id", "type"}) {
                    o.addProperty(key, s(f, key));
                }
                o.addProperty("owner_user_name", s(userOf(c, i(f, "owner_user_id")), "nickname"));
                o.addProperty("size", bytes(f.get("bytes").getAsLong()));
                // the app shows name + suffix
                String name = s(f, "name");
                int dot = name.contains(".") ? name.lastIndexOf('.') : name.length();
                o.addProperty("name", name.substring(0, dot));
                o.addProperty("suffix", name.substring(dot));
                o.addProperty("thumbnail", thumbnail(c, f));
                o.addProperty("play_length", i(h, "play_length"));
                out.add(o);
            }
            return new Reply(out);
        }
    }

    // ---- my files ----

    private static Object fileList(Call c) throws ApiError {
        synchronized (c.store()) {
            JsonObject disk = ownDisk(c);
            String parent = c.query("parent_id").isEmpty() ? "root" : c.query("parent_id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : files(c)) {
                if (i(f, "owner_user_id") == c.userId() && s(f, "parent_file_id").equals(parent)) {
                    list.add(f);
                }
            }
            sort(list, c.query("order_by"), c.query("order_direction"));
            List<JsonObject> lead = parent.equals("root") ? List.of(collectFolder(disk)) : null;
            return filePage(c, list, c.query("marker"), c.query("limit"), lead);
        }
    }

    /** The caller's files whose name holds the keyword (case aside). */
    private static Object search(Call c) throws ApiError {
        String keyword = c.query("keyword").trim().toLowerCase(Locale.ROOT);
        if (keyword.isEmpty()) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "keyword is empty");
        }
        synchronized (c.store()) {
            ownDisk(c);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : files(c)) {
                if (i(f, "owner_user_id") == c.userId() && s(f, "name").toLowerCase(Locale.ROOT).contains(keyword)) {
                    list.add(f);
                }
            }
            sort(list, "updated_at", "DESC");
            return filePage(c, list, c.query("marker"), c.query("limit"), null);
        }
    }

    private static Object collectList(Call c) throws ApiError {
        synchronized (c.store()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement id : Store.array(ownDisk(c), "collects")) {
                JsonObject f = file(c, id.getAsString());
                if (f != null) {
                    list.add(f);
                }
            }
            return filePage(c, list, c.query("marker"), c.query("limit"), null);
        }
    }

    private static boolean nameTaken(Call c, int uid, String parent, String name) {
        for (JsonObject f : files(c)) {
            if (i(f, "owner_user_id") == uid && s(f, "parent_file_id").equals(parent) && s(f, "name").equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject newFile(Call c, int uid, String parent, String name, String type, long bytes, String category) {
        JsonObject f = new JsonObject();
        f.addProperty("file_id", c.store().nextId("f"));
        f.addProperty("drive_id", "drive_" + uid);
        f.addProperty("owner_user_id", uid);
        f.addProperty("parent_file_id", parent);
        f.addProperty("name", name);
        f.addProperty("type", type);
        f.addProperty("category", category);
        f.addProperty("bytes", bytes);
        f.addProperty("create_time", BackendServer.now());
        f.addProperty("update_time", BackendServer.now());
        f.addProperty("seq", BackendServer.toIntOr(s(f, "file_id").substring(1), 0));
        arr(data(c), "cloud_files").add(f);
        return f;
    }

    /**
     * A new folder (no file_id), or the report of a file the SDK uploaded (its file_id), which
     * takes the name and category the app gives it.
     */
    private static Object createFile(Call c) throws ApiError {
        JsonObject body = c.json();
        String name = s(body, "name").trim();
        if (name.isEmpty()) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "name is empty");
        }
        synchronized (c.store()) {
            ownDisk(c);
            String parent = s(body, "parent_file_id").isEmpty() ? "root" : s(body, "parent_file_id");
            if (!s(body, "file_id").isEmpty()) {
                JsonObject f = ownFile(c, s(body, "file_id"));
                f.addProperty("reported", true);
                return result(true);
            }
            if (nameTaken(c, c.userId(), parent, name)) {
                throw new ApiError(BackendServer.VERIFY_FAIL, "a file named " + name + " is already there");
            }
            newFile(c, c.userId(), parent, name, "folder", 0, "");
            return result(true);
        }
    }

    private static Object rename(Call c) throws ApiError {
        JsonObject body = c.json();
        String name = s(body, "name").trim();
        if (name.isEmpty()) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "name is empty");
        }
        synchronized (c.store()) {
            JsonObject f = ownFile(c, s(body, "file_id"));
            f.addProperty("name", name);
            f.addProperty("update_time", BackendServer.now());
            return result(true);
        }
    }

    private static void deleteTree(Call c, String fileId) {
        for (JsonObject child : files(c)) {
            if (s(child, "parent_file_id").equals(fileId)) {
                deleteTree(c, s(child, "file_id"));
            }
        }
        arr(data(c), "cloud_files").remove(file(c, fileId));
    }

    private static Object delete(Call c) throws ApiError {
        synchronized (c.store()) {
            deleteTree(c, s(ownFile(c, c.query("file_id")), "file_id"));
            return result(true);
        }
    }

    private static Object move(Call c) throws ApiError {
        JsonObject body = c.json();
        synchronized (c.store()) {
            JsonObject f = ownFile(c, s(body, "file_id"));
            String to = s(body, "to_parent_id").isEmpty() ? "root" : s(body, "to_parent_id");
            // the target must be one of the caller's folders, and not the file itself or inside it
            for (String p = to; !p.equals("root"); p = s(ownFile(c, p), "parent_file_id")) {
                if (p.equals(s(f, "file_id")) || !s(ownFile(c, p), "type").equals("folder")) {
                    throw new ApiError(BackendServer.VERIFY_FAIL, "cannot move into " + to);
                }
            }
            f.addProperty("parent_file_id", to);
            f.addProperty("update_time", BackendServer.now());
            return result(true);
        }
    }

    /** Adds or removes files (the caller's or others') in the caller's collection. */
    private static Object collect(Call c, boolean add) throws ApiError {
        JsonObject body = c.json();
        synchronized (c.store()) {
            JsonArray collects = arr(ownDisk(c), "collects");
            for (JsonElement e : Store.array(body, "files")) {
                JsonPrimitive id = new JsonPrimitive(s(e.getAsJsonObject(), "file_id"));
                if (file(c, id.getAsString()) == null) {
                    throw new ApiError(NO_FILE, "no such file: " + id.getAsString());
                }
                collects.remove(id);
                if (add) {
                    collects.add(id);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", true);
            o.addProperty("action_result", true);
            return o;
        }
    }

    /** Hides the caller's files from visitors (is_cancel_collect carries the new state: true hides, false shows). */
    private static Object lock(Call c) throws ApiError {
        boolean show = !Boolean.parseBoolean(c.query("is_cancel_collect"));
        synchronized (c.store()) {
            for (String id : c.query("ids").split(",")) {
                if (!id.trim().isEmpty()) {
                    ownFile(c, id.trim()).addProperty("hidden", !show);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", true);
            o.addProperty("action_result", true);
            return o;
        }
    }

    private static Object fileUrl(Call c) throws ApiError {
        synchronized (c.store()) {
            JsonObject f = ownFile(c, c.query("file_id"));
            JsonObject o = new JsonObject();
            o.addProperty("drive_id", s(f, "drive_id"));
            o.addProperty("file_id", s(f, "file_id"));
            o.addProperty("download_url", c.base() + "pds/v2/file/download/" + s(f, "file_id"));
            return o;
        }
    }

    private static Object fileDetail(Call c) throws ApiError {
        synchronized (c.store()) {
            JsonObject f = file(c, c.query("play_id"));
            if (f == null) {
                throw new ApiError(NO_FILE, "no such file: " + c.query("play_id"));
            }
            JsonObject u = userOf(c, i(f, "owner_user_id"));
            JsonObject o = new JsonObject();
            o.addProperty("size", bytes(f.get("bytes").getAsLong()));
            o.addProperty("create_time", s(f, "create_time"));
            o.addProperty("owner_user_id", s(f, "owner_user_id"));
            o.addProperty("user_name", s(u, "nickname"));
            o.addProperty("user_img", Content.url(c, s(u, "photo")));
            o.addProperty("name", s(f, "name"));
            o.addProperty("title", s(f, "name"));
            return o;
        }
    }

    /** The play address of one of the caller's videos; the play goes on the caller's continue-watching list. */
    private static Object playUrl(Call c) throws ApiError {
        synchronized (c.store()) {
            JsonObject disk = ownDisk(c);
            JsonObject f = ownFile(c, c.query("file_id"));
            if (!s(f, "category").equals("video")) {
                throw new ApiError(NO_FILE, "not a video: " + s(f, "file_id"));
            }
            JsonArray history = arr(disk, "history");
            int playLength = 0;
            for (int k = history.size() - 1; k >= 0; k--) {
                if (s(history.get(k).getAsJsonObject(), "file_id").equals(s(f, "file_id"))) {
                    playLength = i(history.get(k).getAsJsonObject(), "play_length");
                    history.remove(k);
                }
            }
            JsonObject h = new JsonObject();
            h.addProperty("file_id", s(f, "file_id"));
            h.addProperty("play_length", playLength);
            JsonArray reordered = new JsonArray();
            reordered.add(h);
            reordered.addAll(history);
            disk.add("history", reordered);
            return media(c, f, playLength);
        }
    }

    /** The play address of a video the caller may see (own, or a friend's open disk), for casting. */
    private static Object videoUrl(Call c) throws ApiError {
        synchronized (c.store()) {
            JsonObject f = visibleFile(c, c.query("file_id"));
            if (!s(f, "category").equals("video")) {
                throw new ApiError(NO_FILE, "not a video: " + s(f, "file_id"));
            }
            return media(c, f, 0);
        }
    }

    /**
     * A friend's video: its play address, also on a disk that asks the viewer to follow or tip first,
     * where the answer's error_code says so (the player shows a preview then); a disk closed
     * otherwise refuses it.
     */
    private static Object sharePlayUrl(Call c) throws ApiError {
        synchronized (c.store()) {
            JsonObject f = file(c, c.query("file_id"));
            int viewer = c.userId();
            if (f == null || !s(f, "category").equals("video")
                    || i(f, "owner_user_id") != viewer && f.has("hidden") && f.get("hidden").getAsBoolean()) {
                throw new ApiError(NO_FILE, "no such video: " + c.query("file_id"));
            }
            String code = visitCode(c, viewer, i(f, "owner_user_id"));
            if (!code.equals(BackendServer.OK) && !code.equals("340400000000") && !code.equals("344210000000")) {
                throw new ApiError(code, "the owner's disk is not open to you");
            }
            JsonObject envelope = media(c, f, 0).envelope();
            envelope.addProperty("error_code", code);
            envelope.addProperty("message", code.equals(BackendServer.OK) ? "success" : "follow or tip to watch it all");
            return Raw.json(envelope);
        }
    }

    private static Reply media(Call c, JsonObject f, int playLength) {
        JsonObject media = new JsonObject();
        media.addProperty("default_rate", 1);
        media.addProperty("media_name", "原画");
        media.addProperty("media_resolution", "original");
        media.addProperty("url", c.base() + "pds/v2/file/download/" + s(f, "file_id"));
        JsonArray mediaList = new JsonArray();
        mediaList.add(media);
        JsonObject o = new JsonObject();
        o.addProperty("drive_id", s(f, "drive_id"));
        o.addProperty("file_id", s(f, "file_id"));
        o.addProperty("play_length", playLength);
        o.add("media_list", mediaList);
        return new Reply(o);
    }

    // ---- follows ----

    private static JsonObject person(Call c, JsonObject u, int viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("owner_user_id", s(u, "id"));
        o.addProperty("nick_name", s(u, "nickname"));
        o.addProperty("head_portrait", Content.url(c, s(u, "photo")));
        o.addProperty("widget_url", "");
        o.addProperty("gender", s(u, "gender"));
        o.addProperty("has_payed", false);
        o.addProperty("is_follower", follows(c, viewer, i(u, "id")));
        return o;
    }

    /** The users the caller follows, pages from 1. */
    private static Object followList(Call c) throws ApiError {
        int uid = c.userId();
        synchronized (c.store()) {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement id : Store.array(userOf(c, uid), "follows")) {
                if (c.store().user(id.getAsInt()) != null) {
                    all.add(person(c, c.store().user(id.getAsInt()), uid));
                }
            }
            int page = Math.max(1, BackendServer.toIntOr(c.query("page_num"), 1));
            int size = Math.max(1, BackendServer.toIntOr(c.query("page_size"), 20));
            JsonArray data = new JsonArray();
            for (int k = (page - 1) * size; k < Math.min(all.size(), page * size); k++) {
                data.add(all.get(k));
            }
            JsonObject o = new JsonObject();
            o.addProperty("total", all.size());
            o.add("data", data);
            o.addProperty("next_page", page * size < all.size());
            return o;
        }
    }

    /** Other users whose phone number holds the digits asked for (user_phone), or whose name holds user_name. */
    private static Object searchUser(Call c) throws ApiError {
        int uid = c.userId();
        String phone = c.query("user_phone").trim();
        String name = c.query("user_name").trim();
        if (phone.isEmpty() == name.isEmpty() || !phone.isEmpty() && !phone.matches("\\d{3,11}")) {
            throw new ApiError(BackendServer.PHONE_LAWLESSNESS, "not a phone number: " + phone);
        }
        JsonArray data = new JsonArray();
        for (JsonObject u : c.store().users()) {
            boolean match = phone.isEmpty() ? s(u, "nickname").contains(name) : s(u, "phone").contains(phone);
            if (i(u, "id") != uid && match) {
                data.add(person(c, u, uid));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", data.size());
        o.addProperty("next_page", false);
        o.add("data", data);
        return new Reply(o);
    }

    // ---- news circle ----

    private static JsonObject news(Call c, String id) throws ApiError {
        JsonObject post = find(arr(data(c), "cloud_news"), "id", id);
        if (post == null) {
            throw new ApiError(NO_FILE, "no such post: " + id);
        }
        return post;
    }

    private static Object newsDetail(Call c) throws ApiError {
        synchronized (c.store()) {
            return newsJson(c, news(c, c.query("info_id")), c.userId());
        }
    }

    /** A post's comments and replies, oldest first, pages from 1. */
    private static Object newsComments(Call c) throws ApiError {
        int uid = c.userId();
        synchronized (c.store()) {
            JsonArray all = Store.array(news(c, c.query("info_id")), "comments");
            int page = Math.max(1, BackendServer.toIntOr(c.query("page_number"), 1));
            int size = Math.max(1, BackendServer.toIntOr(c.query("arg3"), 20));
            JsonArray items = new JsonArray();
            for (int k = (page - 1) * size; k < Math.min(all.size(), page * size); k++) {
                JsonObject m = all.get(k).getAsJsonObject().deepCopy();
                JsonObject from = userOf(c, i(m, "publish_user_id"));
                JsonObject to = userOf(c, i(m, "target_user_id"));
                m.addProperty("publish_user_name", s(from, "nickname"));
                m.addProperty("publish_user_avatar", Content.url(c, s(from, "photo")));
                m.addProperty("target_user_name", s(to, "nickname"));
                m.addProperty("target_user_avatar", Content.url(c, s(to, "photo")));
                // the page's rows read status as the kind: 1 a comment on the post, 2 a reply to a comment
                m.addProperty("status", s(m, "reply_id").isEmpty() ? 1 : 2);
                items.add(m);
            }
            JsonObject o = new JsonObject();
            o.add("items", items);
            o.addProperty("total", String.valueOf(all.size()));
            o.addProperty("next_page", page * size < all.size());
            return o;
        }
    }

    /** type 1: a post (with the file of its share_id), 2: a comment on a post, 3: a reply to a comment. */
    private static Object newsPublish(Call c) throws ApiError {
        int uid = c.userId();
        JsonObject body = c.json();
        String text = s(body, "content").trim();
        if (text.isEmpty()) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "content is empty");
        }
        synchronized (c.store()) {
            JsonObject o = new JsonObject();
            if (s(body, "type").equals("1")) {
                ownDisk(c);
                JsonObject post = new JsonObject();
                post.addProperty("id", c.store().nextId("n"));
                post.addProperty("user_id", uid);
                post.addProperty("content_text", text);
                post.addProperty("create_time", BackendServer.now());
                JsonObject share = s(body, "share_id").isEmpty() ? null : share(c, s(body, "share_id"));
                if (share != null && !Store.array(share, "files").isEmpty()) {
                    post.addProperty("share_id", s(share, "share_id"));
                    post.addProperty("file_id", Store.array(share, "files").get(0).getAsString());
                }
                arr(data(c), "cloud_news").add(post);
                o = newsJson(c, post, uid);
            } else {
                JsonObject post = news(c, s(body, "information_id"));
                JsonObject m = new JsonObject();
                m.addProperty("id", c.store().nextId("m"));
                m.addProperty("information_id", s(post, "id"));
                m.addProperty("information_user_id", s(post, "user_id"));
                m.addProperty("publish_user_id", String.valueOf(uid));
                m.addProperty("target_user_id", s(body, "target_user_id"));
                m.addProperty("reply_id", s(body, "reply_id"));
                m.addProperty("comment_id", s(body, "reply_id"));
                m.addProperty("content_text", text);
                m.addProperty("create_time", BackendServer.now());
                m.addProperty("update_time", BackendServer.now());
                m.addProperty("audit_status", 1);
                arr(post, "comments").add(m);
                o.addProperty("id", s(m, "id"));
                o.addProperty("content_text", text);
                o.addProperty("user_id", String.valueOf(uid));
                o.addProperty("create_time", s(m, "create_time"));
                o.addProperty("update_time", s(m, "create_time"));
            }
            return o;
        }
    }

    private static Object newsPraise(Call c, boolean praise) throws ApiError {
        int uid = c.userId();
        synchronized (c.store()) {
            JsonArray praises = arr(news(c, c.query("info_id")), "praises");
            praises.remove(new JsonPrimitive(uid));
            if (praise) {
                praises.add(uid);
            }
            return new Reply(true);
        }
    }

    private static Object newsReport(Call c) throws ApiError {
        int uid = c.userId();
        if (c.query("reason").trim().isEmpty()) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "no reason given");
        }
        synchronized (c.store()) {
            JsonObject report = new JsonObject();
            report.addProperty("user_id", uid);
            report.addProperty("reason", c.query("reason"));
            arr(news(c, c.query("info_id")), "reports").add(report);
            return new Reply(true);
        }
    }

    /** Deletes the caller's own post, or a comment or reply the caller wrote (info_id names either). */
    private static Object newsDelete(Call c) throws ApiError {
        int uid = c.userId();
        String id = c.query("info_id");
        synchronized (c.store()) {
            JsonArray posts = arr(data(c), "cloud_news");
            JsonObject post = find(posts, "id", id);
            if (post != null) {
                if (i(post, "user_id") != uid) {
                    throw new ApiError(BackendServer.VERIFY_FAIL, "not your post");
                }
                posts.remove(post);
                return new Reply(true);
            }
            for (JsonElement e : posts) {
                JsonArray comments = arr(e.getAsJsonObject(), "comments");
                JsonObject m = find(comments, "id", id);
                if (m != null && i(m, "publish_user_id") == uid) {
                    comments.remove(m);
                    return new Reply(true);
                }
            }
            throw new ApiError(NO_FILE, "no such post: " + id);
        }
    }

    // ---- sharing, heat, visits, saving by others, tips ----

    private static JsonObject share(Call c, String id) {
        return find(arr(data(c), "cloud_shares"), "share_id", id);
    }

    /** A list the app sends as "[a, b]" (a list in a query map). */
    private static List<String> listParam(String raw) {
        List<String> out = new ArrayList<>();
        for (String part : raw.replaceAll("^\\[|\\]$", "").split(",")) {
            String v = part.trim();
            if (!v.isEmpty() && !v.equals("null")) {
                out.add(v);
            }
        }
        return out;
    }

    /** A share of the caller's public files for share_day days: by link (share_type 1) or to friends (share_friend_list). */
    private static Object createShare(Call c) throws ApiError {
        int uid = c.userId();
        List<String> files = listParam(c.query("file_list"));
        if (files.isEmpty()) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "no file to share");
        }
        synchronized (c.store()) {
            ownDisk(c);
            JsonObject share = new JsonObject();
            share.addProperty("share_id", c.store().nextId("s"));
            share.addProperty("user_id", uid);
            share.addProperty("share_type", c.query("share_type"));
            share.addProperty("share_day", BackendServer.toIntOr(c.query("share_day"), 7));
            share.addProperty("create_time", BackendServer.now());
            JsonArray list = new JsonArray();
            JsonObject first = null;
            for (String id : files) {
                JsonObject f = ownFile(c, id);
                if (f.has("hidden") && f.get("hidden").getAsBoolean()) {
                    throw new ApiError(BackendServer.VERIFY_FAIL, "file is hidden: " + id);
                }
                first = first == null ? f : first;
                list.add(id);
            }
            share.add("files", list);
            JsonArray friends = new JsonArray();
            listParam(c.query("share_friend_list")).forEach(friends::add);
            share.add("friends", friends);
            arr(data(c), "cloud_shares").add(share);
            JsonObject o = new JsonObject();
            o.addProperty("share_id", s(share, "share_id"));
            o.addProperty("share_name", s(first, "name"));
            o.addProperty("create_user_id", String.valueOf(uid));
            o.addProperty("share_url", c.base() + "h5/cloud_share.html?share_id=" + s(share, "share_id"));
            o.addProperty("thumbnail", thumbnail(c, first));
            return o;
        }
    }

    /** Each disk may heat up three files. */
    private static int hotLeft(Call c, JsonObject disk) {
        return 3 - Store.array(disk, "hot_files").size();
    }

    private static Object makeHotNum(Call c) throws ApiError {
        synchronized (c.store()) {
            JsonObject o = new JsonObject();
            o.addProperty("available_times", hotLeft(c, ownDisk(c)));
            o.addProperty("user_id", String.valueOf(c.userId()));
            return o;
        }
    }

    private static Object makeHot(Call c) throws ApiError {
        synchronized (c.store()) {
            JsonObject disk = ownDisk(c);
            JsonObject f = ownFile(c, c.query("share_file_id"));
            if (hotLeft(c, disk) <= 0 || s(f, "type").equals("folder")) {
                return result(false);
            }
            arr(disk, "hot_files").add(s(f, "file_id"));
            f.addProperty("update_time", BackendServer.now());
            return result(true);
        }
    }

    /** The tip amounts a disk owner may ask of visitors, and the platform's share. */
    private static final String[][] TIPS = {{"tip_1", "1.00"}, {"tip_5", "5.00"}, {"tip_10", "10.00"}};

    private static String tipAmount(String code) {
        for (String[] t : TIPS) {
            if (t[0].equals(code)) {
                return t[1];
            }
        }
        return null;
    }

    private static Object visitProp(Call c) throws ApiError {
        JsonArray list = new JsonArray();
        for (String[] t : TIPS) {
            JsonObject o = new JsonObject();
            o.addProperty("product_code", t[0]);
            o.addProperty("tip_amount", t[1]);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("service_charge", "10");
        o.add("tip_prop_list", list);
        return o;
    }

    /** FOLLOW: followers may visit; TIP: visitors tip the amount of product_code first. */
    private static Object updateVisit(Call c) throws ApiError {
        String state = c.query("curr_visit_state");
        String amount = tipAmount(c.query("product_code"));
        if (!state.equals("FOLLOW") && !(state.equals("TIP") && amount != null)) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "bad visit policy: " + state + " " + c.query("product_code"));
        }
        synchronized (c.store()) {
            JsonObject disk = ownDisk(c);
            disk.addProperty("visit_type", state);
            disk.addProperty("tip_product_code", state.equals("TIP") ? c.query("product_code") : "");
            disk.addProperty("tip_amount", state.equals("TIP") ? amount : "");
            JsonObject o = new JsonObject();
            o.addProperty("status", true);
            return o;
        }
    }

    private static JsonObject goods(String code) {
        JsonObject g = new JsonObject();
        g.addProperty("tip_code", code);
        g.addProperty("tip_code_name", tipAmount(code) + "元");
        g.addProperty("price", tipAmount(code));
        return g;
    }

    /** Whether fans may save (转存) a file: not_available, free, or paid at a tip price. */
    private static Object unloadSetting(Call c) throws ApiError {
        synchronized (c.store()) {
            JsonObject f = ownFile(c, c.query("file_id"));
            JsonObject o = new JsonObject();
            o.addProperty("file_id", s(f, "file_id"));
            o.addProperty("copy_status", f.has("copy_status") ? s(f, "copy_status") : "not_available");
            if (!s(f, "copy_tip_code").isEmpty()) {
                o.add("payment_goods", goods(s(f, "copy_tip_code")));
            }
            return o;
        }
    }

    private static Object saveUnload(Call c) throws ApiError {
        String status = c.query("status");
        boolean paid = status.equals("paid");
        if (!status.equals("not_available") && !status.equals("free") && !paid || paid && tipAmount(c.query("tip_code")) == null) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "bad save setting: " + status + " " + c.query("tip_code"));
        }
        synchronized (c.store()) {
            JsonObject f = ownFile(c, c.query("cur_file_id"));
            f.addProperty("copy_status", status);
            f.addProperty("copy_tip_code", paid ? c.query("tip_code") : "");
            JsonObject o = new JsonObject();
            o.addProperty("copy_status", status);
            o.addProperty("action_result", true);
            return o;
        }
    }

    /** The tips the caller paid (orders here stay unpaid, so only paid records of the seed show). */
    private static Object tipRecords(Call c) throws ApiError {
        synchronized (c.store()) {
            List<JsonObject> paid = new ArrayList<>();
            for (JsonElement e : Store.array(ownDisk(c), "tips")) {
                JsonObject t = e.getAsJsonObject();
                if (s(t, "status").equals("paid")) {
                    JsonObject to = userOf(c, i(t, "be_tip_user_id"));
                    JsonObject o = new JsonObject();
                    o.addProperty("price", s(t, "price"));
                    o.addProperty("tip_type", s(t, "tip_type"));
                    o.addProperty("user_nickname", s(to, "nickname"));
                    o.addProperty("user_photo", Content.url(c, s(to, "photo")));
                    o.addProperty("time", s(t, "time"));
                    o.addProperty("be_tip_user_id", s(t, "be_tip_user_id"));
                    paid.add(o);
                }
            }
            int page = Math.max(1, BackendServer.toIntOr(c.query("page_num"), 1));
            int size = Math.max(1, BackendServer.toIntOr(c.query("page_size"), 20));
            JsonArray data = new JsonArray();
            for (int k = (page - 1) * size; k < Math.min(paid.size(), page * size); k++) {
                data.add(paid.get(k));
            }
            JsonObject o = new JsonObject();
            o.addProperty("total", paid.size());
            o.addProperty("next_page", page * size < paid.size());
            o.add("data", data);
            return o;
        }
    }

    // ---- a friend's disk ----

    /** The owner's disk answers the viewer: "0" open, or why it is closed (follow or tip first). */
    private static String visitCode(Call c, int viewer, int owner) {
        JsonObject disk = disk(c, owner);
        if (disk == null) {
            return "340200000000";
        }
        if (viewer == owner) {
            return BackendServer.OK;
        }
        if (s(disk, "visit_type").equals("TIP")) {
            return Store.array(disk, "tipped_by").contains(new JsonPrimitive(viewer)) ? BackendServer.OK : "344210000000";
        }
        return follows(c, viewer, owner) ? BackendServer.OK : "340400000000";
    }

    private static int fans(Call c, int uid) {
        int n = 0;
        for (JsonObject u : c.store().users()) {
            n += follows(c, i(u, "id"), uid) ? 1 : 0;
        }
        return n;
    }

    private static JsonObject shareUser(Call c, int owner, int viewer) {
        JsonObject u = userOf(c, owner);
        JsonObject o = new JsonObject();
        o.addProperty("user_status", disk(c, owner) == null ? 0 : 1);
        o.addProperty("user_avatar", Content.url(c, s(u, "photo")));
        o.addProperty("share_user_id", String.valueOf(owner));
        o.addProperty("user_name", s(u, "nickname"));
        o.addProperty("user_follow_count", Store.array(u, "follows").size());
        o.addProperty("user_fans_count", fans(c, owner));
        o.addProperty("is_followed", follows(c, viewer, owner));
        return o;
    }

    private static Object visitState(Call c) throws ApiError {
        int viewer = c.userId();
        int owner = BackendServer.toInt(c.query("owner_user_id"), "owner_user_id");
        synchronized (c.store()) {
            JsonObject disk = disk(c, owner);
            JsonObject o = shareUser(c, owner, viewer);
            o.remove("is_followed");
            o.addProperty("drive_file_count", publicFiles(c, owner).size());
            o.addProperty("tip_product_code", disk == null ? "" : s(disk, "tip_product_code"));
            o.addProperty("tip_amount", disk == null ? "" : s(disk, "tip_amount"));
            o.addProperty("status", visitCode(c, viewer, owner).equals(BackendServer.OK));
            return new Reply(o);
        }
    }

    private static Object shareToken(Call c, String ownerId) throws ApiError {
        int owner = BackendServer.toInt(ownerId, "owner_user_id");
        synchronized (c.store()) {
            JsonObject disk = disk(c, owner);
            if (disk == null) {
                throw new ApiError("340200000000", "this user has no cloud disk");
            }
            JsonObject o = new JsonObject();
            o.addProperty("drive_id", s(disk, "drive_id"));
            o.addProperty("token", "share_" + owner + "_" + c.userId());
            return o;
        }
    }

    private static Object shareTokenByShare(Call c) throws ApiError {
        synchronized (c.store()) {
            JsonObject share = share(c, c.query("share_id"));
            if (share == null) {
                throw new ApiError("340300000000", "the share link is no longer valid");
            }
            return shareToken(c, s(share, "user_id"));
        }
    }

    /**
     * A folder of the owner's visible files (or those whose name holds keyword), with the owner, the
     * files the owner shared to the viewer (share_file) and the visit code as error_code: the app
     * shows a closed disk's files in preview mode under the follow or tip offer.
     */
    private static Object friendFiles(Call c) throws ApiError {
        int viewer = c.userId();
        int owner = BackendServer.toInt(c.query("target_user_id"), "target_user_id");
        synchronized (c.store()) {
            String code = visitCode(c, viewer, owner);
            String parent = c.query("parent_id").isEmpty() ? "root" : c.query("parent_id");
            String keyword = c.query("keyword").trim();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : files(c)) {
                boolean hidden = f.has("hidden") && f.get("hidden").getAsBoolean();
                boolean inPlace = keyword.isEmpty() ? s(f, "parent_file_id").equals(parent)
                        : s(f, "name").contains(keyword) && !s(f, "type").equals("folder");
                if (i(f, "owner_user_id") == owner && !hidden && inPlace) {
                    list.add(f);
                }
            }
            sort(list, c.query("order_by"), c.query("order_direction"));
            JsonObject content = code.equals("340200000000") ? new JsonObject() : filePage(c, list, c.query("marker"), c.query("limit"), null);
            content.add("share_user", shareUser(c, owner, viewer));
            content.add("share_file", sharedTo(c, owner, viewer));
            JsonObject envelope = new Reply(content).envelope();
            envelope.addProperty("error_code", code);
            envelope.addProperty("message", code.equals(BackendServer.OK) ? "success" : "follow or tip to visit this disk");
            return Raw.json(envelope);
        }
    }

    /** The files the owner shared to the viewer (share_friend_list), latest share first, each once. */
    private static JsonArray sharedTo(Call c, int owner, int viewer) {
        JsonArray out = new JsonArray();
        List<String> seen = new ArrayList<>();
        JsonArray shares = arr(data(c), "cloud_shares");
        for (int k = shares.size() - 1; k >= 0; k--) {
            JsonObject share = shares.get(k).getAsJsonObject();
            if (i(share, "user_id") != owner || !Store.array(share, "friends").contains(new JsonPrimitive(String.valueOf(viewer)))) {
                continue;
            }
            for (JsonElement id : Store.array(share, "files")) {
                JsonObject f = file(c, id.getAsString());
                if (f != null && !seen.contains(id.getAsString()) && !(f.has("hidden") && f.get("hidden").getAsBoolean())) {
                    seen.add(id.getAsString());
                    out.add(fileJson(c, f, viewer));
                }
            }
        }
        return out;
    }

    /** A file the viewer may open: the viewer's own, or a visible file of a disk open to the viewer. */
    private static JsonObject visibleFile(Call c, String fileId) throws ApiError {
        JsonObject f = file(c, fileId);
        int viewer = c.userId();
        if (f == null || i(f, "owner_user_id") != viewer && f.has("hidden") && f.get("hidden").getAsBoolean()) {
            throw new ApiError(NO_FILE, "no such file: " + fileId);
        }
        // a disk that opens to followers or tippers answers with what it asks of the viewer
        String code = visitCode(c, viewer, i(f, "owner_user_id"));
        if (!code.equals(BackendServer.OK)) {
            throw new ApiError(code, "the owner's disk is not open to you");
        }
        return f;
    }

    private static Object shareFileUrl(Call c) throws ApiError {
        synchronized (c.store()) {
            JsonObject f = visibleFile(c, c.query("file_id"));
            JsonObject o = new JsonObject();
            o.addProperty("drive_id", s(f, "drive_id"));
            o.addProperty("file_id", s(f, "file_id"));
            o.addProperty("download_url", c.base() + "pds/v2/file/download/" + s(f, "file_id"));
            return o;
        }
    }

    private static JsonObject unpaidOrder(Call c, String kind, int owner, String code, String fileId) {
        JsonObject order = new JsonObject();
        order.addProperty("order_no", c.store().nextId(kind));
        order.addProperty("user_id", c.token.userId);
        order.addProperty("owner_user_id", owner);
        order.addProperty("product_code", code);
        order.addProperty("file_id", fileId);
        order.addProperty("pay_type", c.query("pay_type"));
        order.addProperty("status", "unpaid");
        arr(data(c), "cloud_orders").add(order);
        JsonObject o = new JsonObject();
        o.addProperty("order_no", s(order, "order_no"));
        o.addProperty("order_url", "");
        o.addProperty("notify_url", c.base() + "pay/notify");
        return o;
    }

    /** The tip that opens a TIP disk: an unpaid order at the owner's amount. */
    private static Object rewardOrder(Call c) throws ApiError {
        c.userId();
        int owner = BackendServer.toInt(c.query("owner_user_id"), "owner_user_id");
        synchronized (c.store()) {
            JsonObject disk = disk(c, owner);
            if (disk == null || !s(disk, "visit_type").equals("TIP") || !s(disk, "tip_product_code").equals(c.query("tip_product_code"))) {
                throw new ApiError(BackendServer.VERIFY_FAIL, "no such tip: " + c.query("tip_product_code"));
            }
            if (!c.query("coupon_code").isEmpty()) {
                throw new ApiError("344610000000", "coupon expired");
            }
            return unpaidOrder(c, "CT", owner, c.query("tip_product_code"), "");
        }
    }

    /** Whether the caller may save the owner's file: free, paid (with its price), or not at all. */
    private static Object payStatus(Call c) throws ApiError {
        synchronized (c.store()) {
            JsonObject f = visibleFile(c, c.query("file_id"));
            String status = f.has("copy_status") ? s(f, "copy_status") : "not_available";
            JsonObject o = new JsonObject();
            o.addProperty("copy_status", status);
            o.addProperty("action_result", status.equals("free"));
            o.addProperty("fail_reason", status.equals("not_available") ? "文件不可转存" : "");
            if (status.equals("paid")) {
                o.add("payment_goods", goods(s(f, "copy_tip_code")));
            }
            return o;
        }
    }

    private static Object saveOrder(Call c) throws ApiError {
        synchronized (c.store()) {
            JsonObject f = visibleFile(c, c.query("file_id"));
            if (!s(f, "copy_status").equals("paid") || !s(f, "copy_tip_code").equals(c.query("tip_code"))) {
                throw new ApiError(BackendServer.VERIFY_FAIL, "this file is not for sale at " + c.query("tip_code"));
            }
            return unpaidOrder(c, "CS", i(f, "owner_user_id"), c.query("tip_code"), s(f, "file_id"));
        }
    }

    /** Saves a copy of a friend's file into the caller's disk; a priced file stays behind its (unpaid) order. */
    private static Object copyFile(Call c) throws ApiError {
        int uid = c.userId();
        synchronized (c.store()) {
            ownDisk(c);
            JsonObject f = visibleFile(c, c.query("file_id"));
            String status = f.has("copy_status") ? s(f, "copy_status") : "not_available";
            JsonObject o = new JsonObject();
            o.addProperty("copy_status", status);
            if (!status.equals("free")) {
                o.addProperty("action_result", false);
                o.addProperty("fail_reason", status.equals("paid") ? "请先支付" : "文件不可转存");
                return o;
            }
            String parent = c.query("to_parent_id").isEmpty() ? "root" : c.query("to_parent_id");
            String name = s(f, "name");
            for (int n = 1; nameTaken(c, uid, parent, name); n++) {
                name = s(f, "name") + " (" + n + ")";
            }
            JsonObject copy = newFile(c, uid, parent, name, s(f, "type"), f.get("bytes").getAsLong(), s(f, "category"));
            copy.addProperty("content", s(f, "content"));
            copy.addProperty("thumbnail", s(f, "thumbnail"));
            o.addProperty("action_result", true);
            return o;
        }
    }

    /** Everyone's visible files whose name holds search_key, pages from 1, each with its owner's name. */
    private static Object searchAll(Call c) throws ApiError {
        int viewer = c.userId();
        String key = c.query("search_key").trim();
        if (key.isEmpty()) {
            throw new ApiError(BackendServer.VERIFY_FAIL, "search_key is empty");
        }
        synchronized (c.store()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : files(c)) {
                if (!(f.has("hidden") && f.get("hidden").getAsBoolean()) && s(f, "name").contains(key)) {
                    list.add(f);
                }
            }
            sort(list, "updated_at", "DESC");
            int page = Math.max(1, BackendServer.toIntOr(c.query("page_num"), 1));
            int size = Math.max(1, BackendServer.toIntOr(c.query("page_size"), 30));
            JsonArray data = new JsonArray();
            for (int k = (page - 1) * size; k < Math.min(list.size(), page * size); k++) {
                JsonObject o = fileJson(c, list.get(k), viewer);
                o.addProperty("user_name", s(userOf(c, i(list.get(k), "owner_user_id")), "nickname"));
                data.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            o.addProperty("total", list.size());
            o.addProperty("next_page", page * size < list.size());
            return o;
        }
    }

    /** The users the caller follows or is followed by (2: both ways, 1: followed by the caller, 3: a fan), to share a file with. */
    private static Object friendRelations(Call c) throws ApiError {
        int uid = c.userId();
        synchronized (c.store()) {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject u : c.store().users()) {
                int id = i(u, "id");
                boolean out = follows(c, uid, id);
                boolean in = follows(c, id, uid);
                if (id == uid || !out && !in) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("user_id", String.valueOf(id));
                o.addProperty("nick_name", s(u, "nickname"));
                o.addProperty("head_portrait", Content.url(c, s(u, "photo")));
                o.addProperty("gender", s(u, "gender"));
                o.addProperty("user_widget", "");
                o.addProperty("enhanced_friend_status", out && in ? 2 : out ? 1 : 3);
                o.addProperty("status", out ? 1 : 0);
                all.add(o);
            }
            int page = Math.max(1, BackendServer.toIntOr(c.query("arg0"), 1));
            int size = Math.max(1, BackendServer.toIntOr(c.query("page_size"), 20));
            JsonArray data = new JsonArray();
            for (int k = (page - 1) * size; k < Math.min(all.size(), page * size); k++) {
                data.add(all.get(k));
            }
            JsonObject o = new JsonObject();
            o.addProperty("next_page", page * size < all.size());
            o.add("data", data);
            return o;
        }
    }

    // ---- the cloud store (PDS) server ----

    /** The user whose drive token the SDK sends (Authorization: Bearer ...). */
    private static int pdsUser(Call c) throws ApiError {
        String auth = c.header("Authorization").replaceFirst("^Bearer ", "");
        JsonObject tokens = obj(data(c), "pds_tokens");
        if (auth.isEmpty() || !tokens.has(auth)) {
            throw new ApiError("AccessTokenInvalid", "access token invalid");
        }
        return tokens.get(auth).getAsInt();
    }

    /** Refused when the user's disk has no room left for bytes more. */
    private static void room(Call c, int uid, long bytes) throws ApiError {
        if (used(c, uid) + bytes > disk(c, uid).get("capacity").getAsLong()) {
            throw new ApiError("QuotaExhausted", "space not enough");
        }
    }

    /** Opens an upload of a file of the given size into a folder of the token's drive; its parts come next. */
    private static Object pdsCreate(Call c) throws ApiError {
        int uid = pdsUser(c);
        JsonObject body = c.json();
        synchronized (c.store()) {
            JsonObject disk = disk(c, uid);
            if (disk == null || !s(disk, "drive_id").equals(s(body, "drive_id"))) {
                throw new ApiError("ForbiddenDrive", "not the token's drive: " + s(body, "drive_id"));
            }
            long size = body.has("size") ? body.get("size").getAsLong() : 0;
            room(c, uid, size);
            String parent = s(body, "parent_file_id").isEmpty() ? "root" : s(body, "parent_file_id");
            if (!parent.equals("root") && (file(c, parent) == null || i(file(c, parent), "owner_user_id") != uid)) {
                throw new ApiError("NotFound.ParentFile", "no such folder: " + parent);
            }
            JsonObject up = new JsonObject();
            up.addProperty("upload_id", c.store().nextId("up"));
            up.addProperty("owner_user_id", uid);
            up.addProperty("parent_file_id", parent);
            up.addProperty("name", s(body, "name"));
            up.addProperty("mime_type", s(body, "mime_type"));
            up.addProperty("size", size);
            up.addProperty("parts", 0);
            up.addProperty("content", "");
            arr(data(c), "cloud_uploads").add(up);
            return Raw.json(up);
        }
    }

    private static JsonObject upload(Call c, int uid, String uploadId) throws ApiError {
        JsonObject up = find(arr(data(c), "cloud_uploads"), "upload_id", uploadId);
        if (up == null || i(up, "owner_user_id") != uid) {
            throw new ApiError("NotFound.Upload", "no such upload: " + uploadId);
        }
        return up;
    }

    /** Takes the next part of an upload (a part it already holds is taken once). */
    private static Object pdsPart(Call c) throws ApiError {
        int uid = pdsUser(c);
        c.server.cloudParts.acquireUninterruptibly();
        synchronized (c.store()) {
            JsonObject up = upload(c, uid, c.query("upload_id"));
            int n = BackendServer.toIntOr(c.query("part_number"), 0);
            if (n > i(up, "parts") + 1 || n < 1) {
                throw new ApiError("PartNotSequential", "part " + n + " after " + i(up, "parts"));
            }
            if (n == i(up, "parts") + 1) {
                byte[] held = Base64.getDecoder().decode(s(up, "content"));
                byte[] all = java.util.Arrays.copyOf(held, held.length + c.bytes().length);
                System.arraycopy(c.bytes(), 0, all, held.length, c.bytes().length);
                up.addProperty("content", Base64.getEncoder().encodeToString(all));
                up.addProperty("parts", n);
                up.addProperty("received", all.length);
            }
            JsonObject o = new JsonObject();
            o.addProperty("part_number", n);
            return Raw.json(o);
        }
    }

    /** Stores an upload whose parts have all come as a file of the drive; a name already in the folder gets " (n)". */
    private static Object pdsComplete(Call c) throws ApiError {
        int uid = pdsUser(c);
        synchronized (c.store()) {
            JsonObject up = upload(c, uid, s(c.json(), "upload_id"));
            byte[] content = Base64.getDecoder().decode(s(up, "content"));
            if (content.length != up.get("size").getAsLong()) {
                throw new ApiError("PartNotCompleted", content.length + " of " + s(up, "size") + " bytes came");
            }
            room(c, uid, content.length);
            String parent = s(up, "parent_file_id");
            if (!parent.equals("root") && file(c, parent) == null) {
                throw new ApiError("NotFound.ParentFile", "no such folder: " + parent);
            }
            String name = s(up, "name");
            String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
            for (int n = 1; nameTaken(c, uid, parent, name); n++) {
                name = base + " (" + n + ")" + ext;
            }
            JsonObject f = newFile(c, uid, parent, name, "file", content.length, category(name, s(up, "mime_type")));
            f.addProperty("content", s(up, "content"));
            arr(data(c), "cloud_uploads").remove(up);
            JsonObject o = new JsonObject();
            o.addProperty("file_id", s(f, "file_id"));
            o.addProperty("drive_id", s(f, "drive_id"));
            o.addProperty("file_name", name);
            return Raw.json(o);
        }
    }

    private static JsonObject pdsFile(Call c) throws ApiError {
        int uid = pdsUser(c);
        JsonObject body = c.json();
        JsonObject f = file(c, s(body, "file_id"));
        if (f == null || i(f, "owner_user_id") != uid) {
            throw new ApiError("NotFound.File", "no such file: " + s(body, "file_id"));
        }
        return f;
    }

    private static JsonObject pdsMeta(Call c, JsonObject f) {
        JsonObject o = new JsonObject();
        o.addProperty("file_id", s(f, "file_id"));
        o.addProperty("parent_file_id", s(f, "parent_file_id"));
        o.addProperty("drive_id", s(f, "drive_id"));
        o.addProperty("name", s(f, "name"));
        o.addProperty("type", s(f, "type"));
        o.addProperty("category", s(f, "category"));
        o.addProperty("thumbnail", thumbnail(c, f));
        o.addProperty("created_at", s(f, "create_time"));
        o.addProperty("updated_at", s(f, "update_time"));
        return o;
    }

    private static Object pdsGet(Call c) throws ApiError {
        synchronized (c.store()) {
            return Raw.json(pdsMeta(c, pdsFile(c)));
        }
    }

    private static Object pdsCopy(Call c) throws ApiError {
        synchronized (c.store()) {
            JsonObject f = pdsFile(c);
            JsonObject body = c.json();
            String parent = s(body, "to_parent_file_id").isEmpty() ? "root" : s(body, "to_parent_file_id");
            String name = s(body, "new_name").isEmpty() ? s(f, "name") : s(body, "new_name");
            JsonObject copy = newFile(c, i(f, "owner_user_id"), parent, name, s(f, "type"), f.get("bytes").getAsLong(), s(f, "category"));
            copy.addProperty("content", s(f, "content"));
            return Raw.json(pdsMeta(c, copy));
        }
    }

    /** A file's bytes (its address is what obtain_file_url and the play address give). */
    private static Object pdsDownload(Call c) throws ApiError {
        synchronized (c.store()) {
            JsonObject f = file(c, c.path.get("file_id"));
            if (f == null) {
                throw new ApiError(NO_FILE, "no such file");
            }
            String type = s(f, "category").equals("image") ? "image/png" : "video/mp4";
            return new Raw(type, Base64.getDecoder().decode(s(f, "content")));
        }
    }
}
