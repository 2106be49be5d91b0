/*
 * Builds the JSON text of the client's event messages: favourites, likes, deletions, read
 * receipts, playback records, casting and scan login. Each public method checks its required
 * arguments and returns an empty string if any is null or empty. Otherwise it puts the event
 * fields into a content map and wraps that in an envelope with msg_type, a millisecond timestamp,
 * device_id, app_version and app_type, then serializes it with fastjson. The playback-record
 * builders also call getWatchMode, which reads the ModeManager singleton when the message is
 * built. monitorService, scanQRLogin and startTvScreen skip the argument check, and monitorService
 * writes a flat map with no content.
 */
package cn.belrafen.cinema.utils;

import cn.belrafen.cinema.mode.ModeManager;
import cn.belrafen.terminal.Version;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields and only static methods. Each call builds fresh maps, so calls share no state
 * apart from what ModeManager and Version return.
 */
public class MqttMessageFormatAph {
    /**
     * 当前观看模式，优先级：AI 模式 > 青少年模式 > 标准模式 > 懒人模式
     */
    private static String getWatchMode() {
        // Each later check overwrites this value. The last mode that reports true decides the
        // result.
        String mode;
        // This seeds the value: "lazy" if lazy mode is on, otherwise "standard". When no mode
        // reports true, the result is "standard".
        if (ModeManager.Companion.getInstance().isLazyMode()) {
            mode = "lazy";
        } else {
            mode = "standard";
        }
        // Example: if lazy and standard both report true, "lazy" from the seed is replaced here by
        // "standard". If teenager is also true, the next check replaces it again.
        if (ModeManager.Companion.getInstance().isStandMode()) {
            mode = "standard";
        }
        if (ModeManager.Companion.getInstance().isTeenagerMode()) {
            mode = "teenager";
        }
        // Because this check runs last, AI mode wins over every other flag. With teenager and AI
        // both true, the result is "mode_ai".
        if (ModeManager.Companion.getInstance().isAIMode()) {
            mode = "mode_ai";
        }
        return mode;
    }

    /**
     * 收藏电影
     *
     * @param userId        用户唯一标识
     * @param isKids        是否儿童模式
     * @param deviceId      设备唯一标识
     * @param movieId       电影id
     * @param like_or_not   收藏状态
     * @param appVersionStr app版本
     */
    public static String collectionMovie(String userId, boolean isKids, String deviceId,
                                         String movieId, String like_or_not, String appVersionStr) {

        // "".equalsIgnoreCase(x) is true only for the empty string, so a value of spaces passes.
        // The null test comes first in each pair, and || stops at the first failing field. isKids
        // is a primitive and appVersionStr is not checked.
        if (userId == null || "".equalsIgnoreCase(userId) ||
                deviceId == null || "".equalsIgnoreCase(deviceId) ||
                movieId == null || "".equalsIgnoreCase(movieId) ||
                like_or_not == null || "".equalsIgnoreCase(like_or_not)) {
            // An empty string, not null or an exception, means the input was rejected. Callers
            // need to test for "" before using the result.
            return "";
        }
        Map<String, Object> contentMap = new HashMap<String, Object>();
        contentMap.put("user_id", userId);
        // The boolean becomes one of two fixed user_type strings: true gives "children" and false
        // gives "standard".
        if (isKids) {
            contentMap.put("user_type", "children");
        } else {
            contentMap.put("user_type", "standard");
        }
        contentMap.put("movie_id", movieId);
        // like_or_not is copied as given. Only emptiness is checked, not which values are allowed.
        contentMap.put("state", like_or_not);

        // The outer envelope has the same keys in every builder except monitorService. msg_type
        // tells the message kinds apart.
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("msg_type", "collection_movie");
        // Adding "" turns the long into its decimal text, so timestamp is a JSON string. For
        // example, 1234567890123L becomes "1234567890123".
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("device_id", deviceId);
        map.put("app_version", appVersionStr);
        // app_type is read from Version each time a message is built, not cached here.
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);
        // fastjson writes the nested content map as a nested JSON object under "content".
        return JSON.toJSONString(map);
    }

    /**
     * 评论消息回执（对收的消息已读）
     *
     * @param receive_message_user_id 接收消息用用户id
     * @param deviceId                设备唯一标识
     * @param appVersionStr           app版本
     */
    public static String commentMessageReadReceipt(String receive_message_user_id, String deviceId,
                                                   String appVersionStr) {

        // Only the receiver id and device id are required. Either one being null or empty makes
        // the method return "".
        if (receive_message_user_id == null || "".equalsIgnoreCase(receive_message_user_id) ||
                deviceId == null || "".equalsIgnoreCase(deviceId)) {
            return "";
        }

        Map<String, Object> contentMap = new HashMap<String, Object>();
        // The content has only the receiver id. pointToPointMessageReadReceipt also sends the
        // sender's id.
        contentMap.put("receive_message_user_id", receive_message_user_id);

        Map<String, Object> map = new HashMap<String, Object>();

        // This builder, customerMessageReadReceipt, likeCommentMessageReadReceipt and
        // systemMessageReadReceipt build the same shape. Only msg_type differs between them.
        map.put("msg_type", "comment_message_read_receipt");
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("device_id", deviceId);
        map.put("app_version", appVersionStr);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);
        return JSON.toJSONString(map);
    }

    /**
     * 客户消息回执（对收的消息已读）
     *
     * @param receive_message_user_id 接收消息用用户id
     * @param deviceId                设备唯一标识
     * @param appVersionStr           app版本
     */
    public static String customerMessageReadReceipt(String receive_message_user_id, String deviceId,
                                                    String appVersionStr) {

        // Same required fields as the comment receipt: receiver id and device id.
        if (receive_message_user_id == null || "".equalsIgnoreCase(receive_message_user_id) ||
                deviceId == null || "".equalsIgnoreCase(deviceId)) {
            return "";
        }

        Map<String, Object> contentMap = new HashMap<String, Object>();
        // The receiver id is stored under the same key that the other receipt builders use.
        contentMap.put("receive_message_user_id", receive_message_user_id);

        Map<String, Object> map = new HashMap<String, Object>();

        // msg_type is the only thing that marks this as a customer receipt rather than another
        // receipt kind.
        map.put("msg_type", "customer_message_read_receipt");
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("device_id", deviceId);
        map.put("app_version", appVersionStr);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);
        return JSON.toJSONString(map);
    }

    /**
     * 删除所有收藏电影
     *
     * @param userId        用户唯一标识
     * @param isKids        是否儿童模式
     * @param deviceId      设备唯一标识
     * @param appVersionStr app版本
     */

    public static String deleteAllCollectionMovie(String userId, boolean isKids, String deviceId,
                                                  String appVersionStr) {
        // No movie id is required because the content names only the user, not a single movie.
        if (userId == null || "".equalsIgnoreCase(userId) ||
                deviceId == null || "".equalsIgnoreCase(deviceId)) {
            return "";
        }
        Map<String, Object> contentMap = new HashMap<String, Object>();
        contentMap.put("user_id", userId);
        // Same children/standard mapping as collectionMovie, so the message targets the favourites
        // of that user type.
        if (isKids) {
            contentMap.put("user_type", "children");
        } else {
            contentMap.put("user_type", "standard");
        }

        Map<String, Object> map = new HashMap<String, Object>();

        // The msg_type alone tells this apart from a single-favourite message.
        map.put("msg_type", "delete_all_collection_movie");
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("device_id", deviceId);
        map.put("app_version", appVersionStr);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);
        return JSON.toJSONString(map);

    }

    /**
     * 删除所有播放记录
     *
     * @param userId        用户唯一标识
     * @param deviceId      设备唯一标识
     * @param appVersionStr app版本
     */
    public static String deleteAllPlayMovieRecord(String userId,
                                                  String deviceId, String appVersionStr) {
        // Unlike deleteAllCollectionMovie, there is no isKids argument, so the content has no
        // user_type key.
        if (userId == null || "".equalsIgnoreCase(userId) ||
                deviceId == null || "".equalsIgnoreCase(deviceId)) {
            return "";
        }
        Map<String, Object> contentMap = new HashMap<String, Object>();
        // user_id is the only content field.
        contentMap.put("user_id", userId);

        Map<String, Object> map = new HashMap<String, Object>();

        // Pairs with deletePlayMovieRecord, which uses "delete_play_record" and also sends
        // movie_id.
        map.put("msg_type", "delete_all_play_record");
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("device_id", deviceId);
        map.put("app_version", appVersionStr);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);
        return JSON.toJSONString(map);
    }

    /**
     * 删除播放记录
     *
     * @param userId        用户唯一标识
     * @param deviceId      设备唯一标识
     * @param movieId       电影ID（movie_id）
     * @param appVersionStr app版本
     */
    public static String deletePlayMovieRecord(String userId,
                                               String deviceId, String movieId, String appVersionStr) {
        // The user, device and movie id are all required. A missing movie id gives "" rather than
        // a message without a target.
        if (userId == null || "".equalsIgnoreCase(userId) ||
                deviceId == null || "".equalsIgnoreCase(deviceId) ||
                movieId == null || "".equalsIgnoreCase(movieId)) {
            return "";
        }
        Map<String, Object> contentMap = new HashMap<String, Object>();
        contentMap.put("user_id", userId);
        // movie_id is the only thing that tells this apart from deleting all play records.
        contentMap.put("movie_id", movieId);

        Map<String, Object> map = new HashMap<String, Object>();

        // The msg_type for removing one movie's play record.
        map.put("msg_type", "delete_play_record");
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("device_id", deviceId);
        map.put("app_version", appVersionStr);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);
        return JSON.toJSONString(map);
    }

    /**
     * 投屏成功
     *
     * @param user_id               用户id
     * @param device_id             电视设备唯一标识
     * @param device_name           设备名字
     * @param movie_id              电影id
     * @param movie_season_id       电影季id
     * @param movie_season_index    电影季index
     * @param movie_season_series_id 系列id
     * @param movie_season_series_index  系列index
     * @param playLength             视频总时长
     * @param phoneDeviceId          手机设备id
     * @param appVersionStr          app版本
     */
    public static String goScreenDeviceSuccess(String user_id, String device_id,
                                               String device_name, String movie_id, String movie_season_id, String movie_season_index,
                                               String movie_season_series_id, String movie_season_series_index,
                                               String playLength, String phoneDeviceId, String appVersionStr) {
        // Every argument except appVersionStr must be non-empty. Some fields use equals and others
        // equalsIgnoreCase, but against the empty literal both are true only for "".
        if (user_id == null || "".equalsIgnoreCase(user_id) ||
                device_id == null || "".equalsIgnoreCase(device_id) ||
                device_name == null || "".equals(device_name) ||
                movie_id == null || "".equals(movie_id) ||
                movie_season_id == null || "".equals(movie_season_id) ||
                movie_season_index == null || "".equals(movie_season_index) ||
                movie_season_series_id == null || "".equals(movie_season_series_id) ||
                movie_season_series_index == null || "".equals(movie_season_series_index) ||
                playLength == null || "".equals(playLength) ||
                phoneDeviceId == null || "".equals(phoneDeviceId)) {
            return "";
        }
        Map<String, Object> contentMap = new HashMap<String, Object>();
        // Here device_id is the TV device. The phone's id goes separately under phone_device_id.
        contentMap.put("device_id", device_id);
        contentMap.put("device_name", device_name);
        contentMap.put("movie_id", movie_id);
        contentMap.put("movie_season_id", movie_season_id);
        contentMap.put("movie_season_index", movie_season_index);
        contentMap.put("movie_season_series_id", movie_season_series_id);
        contentMap.put("movie_season_series_index", movie_season_series_index);
        // playLength is copied as a string. Its unit and format are not checked.
        contentMap.put("play_length", playLength);
        contentMap.put("phone_device_id", phoneDeviceId);
        // user_id is written last, but a HashMap keeps no insertion order, so this position has no
        // meaning.
        contentMap.put("user_id", user_id);

        Map<String, Object> map = new HashMap<String, Object>();

        map.put("msg_type", "go_screen_device_success");
        map.put("timestamp", System.currentTimeMillis() + "");
        // The envelope device_id is the TV device here. startTvScreen puts the phone device in its
        // envelope instead.
        map.put("device_id", device_id);
        map.put("app_version", appVersionStr);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);
        return JSON.toJSONString(map);
    }

    /**
     * 喜欢评论消息回执（对收的消息已读）
     *
     * @param receive_message_user_id 接收消息用用户id
     * @param deviceId                设备唯一标识
     * @param appVersionStr           app版本
     */
    public static String likeCommentMessageReadReceipt(String receive_message_user_id, String deviceId,
                                                       String appVersionStr) {

        // Receiver id and device id are required. An empty value for either one gives "".
        if (receive_message_user_id == null || "".equalsIgnoreCase(receive_message_user_id) ||
                deviceId == null || "".equalsIgnoreCase(deviceId)) {
            return "";
        }

        Map<String, Object> contentMap = new HashMap<String, Object>();
        // The content is the receiver id alone, the same as the other single-field receipts.
        contentMap.put("receive_message_user_id", receive_message_user_id);

        Map<String, Object> map = new HashMap<String, Object>();

        // The msg_type for a receipt marking received comment-like notices as read.
        map.put("msg_type", "like_comment_message_read_receipt");
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("device_id", deviceId);
        map.put("app_version", appVersionStr);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);
        return JSON.toJSONString(map);
    }

    /**
     * 喜欢电影
     *
     * @param userId        用户唯一标识
     * @param isKids        是否儿童模式
     * @param deviceId      设备唯一标识
     * @param movieId       电影ID（movie_id）
     * @param like_or_not   喜欢状态
     * @param appVersionStr app版本
     */
    public static String likeMovie(String userId, boolean isKids, String deviceId,
                                   String movieId, String like_or_not, String appVersionStr) {
        // The same four required fields as collectionMovie: user, device, movie id and state.
        if (userId == null || "".equalsIgnoreCase(userId) ||
                deviceId == null || "".equalsIgnoreCase(deviceId) ||
                movieId == null || "".equalsIgnoreCase(movieId) ||
                like_or_not == null || "".equalsIgnoreCase(like_or_not)) {
            return "";
        }
        Map<String, Object> contentMap = new HashMap<String, Object>();
        contentMap.put("user_id", userId);
        // Same content keys as collectionMovie. Only msg_type differs.
        contentMap.put("movie_id", movieId);

        // true gives "children" and false gives "standard", the same mapping as the favourites
        // builders.
        if (isKids) {
            contentMap.put("user_type", "children");
        } else {
            contentMap.put("user_type", "standard");
        }
        // The like state is copied as given, with no check of allowed values.
        contentMap.put("state", like_or_not);

        Map<String, Object> map = new HashMap<String, Object>();

        // The msg_type for liking a movie.
        map.put("msg_type", "like_movie");
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("device_id", deviceId);
        map.put("app_version", appVersionStr);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);
        return JSON.toJSONString(map);
    }

    /**
     * 电影评论点赞
     *
     * @param userId           用户唯一标识
     * @param deviceId         设备唯一标识
     * @param movieComment_id  电影评论ID
     * @param like_comment_or_not 喜欢状态
     * @param appVersionStr    app版本
     */
    public static String likeMovieComment(String userId, String deviceId,
                                          String movieComment_id, String like_comment_or_not,
                                          String appVersionStr) {
        // The user, device, comment id and like state must all be non-empty.
        if (userId == null || "".equalsIgnoreCase(userId) ||
                deviceId == null || "".equalsIgnoreCase(deviceId) ||
                movieComment_id == null || "".equalsIgnoreCase(movieComment_id) ||
                like_comment_or_not == null || "".equalsIgnoreCase(like_comment_or_not)) {
            return "";
        }
        Map<String, Object> contentMap = new HashMap<String, Object>();
        contentMap.put("user_id", userId);
        // The comment id goes under movie_comment_id, and the content has no movie_id or user_type
        // key. This is how the content differs from likeMovie's.
        contentMap.put("movie_comment_id", movieComment_id);
        contentMap.put("state", like_comment_or_not);

        Map<String, Object> map = new HashMap<String, Object>();

        // The msg_type string is the same as likeMovie's. The content keys are what differ.
        map.put("msg_type", "like_movie");
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("device_id", deviceId);
        map.put("app_version", appVersionStr);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);
        return JSON.toJSONString(map);
    }

    /**
     * 电影评论回复点赞
     *
     * @param userId                  用户唯一标识
     * @param deviceId                设备唯一标识
     * @param movie_comment_reply_id  电影评论回复ID
     * @param like_comment_reply_or_not 喜欢状态
     * @param appVersionStr           app版本
     */
    public static String likeMovieCommentReply(String userId, String deviceId,
                                               String movie_comment_reply_id, String like_comment_reply_or_not,
                                               String appVersionStr) {
        // The user, device, reply id and like state must all be non-empty.
        if (userId == null || "".equalsIgnoreCase(userId) ||
                deviceId == null || "".equalsIgnoreCase(deviceId) ||
                movie_comment_reply_id == null || "".equalsIgnoreCase(movie_comment_reply_id) ||
                like_comment_reply_or_not == null || "".equalsIgnoreCase(like_comment_reply_or_not)) {
            return "";
        }
        Map<String, Object> contentMap = new HashMap<String, Object>();
        contentMap.put("user_id", userId);
        // The reply id is stored under comment_reply_id, not under a key with a movie_ prefix.
        contentMap.put("comment_reply_id", movie_comment_reply_id);
        contentMap.put("state", like_comment_reply_or_not);

        Map<String, Object> map = new HashMap<String, Object>();

        // The same msg_type as likeMovie and likeMovieComment. comment_reply_id in the content
        // marks this as a reply like.
        map.put("msg_type", "like_movie");
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("device_id", deviceId);
        map.put("app_version", appVersionStr);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);
        return JSON.toJSONString(map);
    }

    /**
     * 上线下线、订阅和取消订阅信息统计
     *
     * @param operateType   操作类型
     * @param userId        用户唯一标识
     * @param cid           客户端ID
     * @param sessionId     session流水号
     * @param topic         topic名字
     * @param groupId       群id
     * @param clientId      客户端id
     * @param qos           服务质量
     * @param topicFilters  主题过滤
     * @param appVersionStr app版本
     */
    public static String monitorService(String operateType, String userId,
                                        String cid, String sessionId,
                                        String topic, String groupId, String clientId, String qos,
                                        String topicFilters, String appVersionStr) {
        // There is no argument check, so this builder never returns the empty string. Every value
        // goes straight into one flat map with no content object and no device_id.
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("msg_type", "monitor_service");
        // As in the other builders, timestamp is the current milliseconds as decimal text.
        map.put("timestamp", System.currentTimeMillis() + "");
        // operate_type is copied as given. Nothing here limits which operations it can name.
        map.put("operate_type", operateType);
        map.put("user_id", userId);
        // cid and client_id are separate arguments and separate keys. The code does not relate
        // them.
        map.put("cid", cid);
        map.put("session_id", sessionId);
        map.put("topic", topic);
        map.put("group_id", groupId);
        map.put("client_id", clientId);
        // qos is taken and written as a string, so any number-to-text conversion happens in the
        // caller.
        map.put("qos", qos);
        // topic_filters is one string. If there are several filters, the caller must combine them
        // beforehand.
        map.put("topic_filters", topicFilters);
        map.put("app_version", appVersionStr);
        map.put("app_type", Version.getAppType());
        return JSON.toJSONString(map);
    }

    /**
     * 播放好友直播记录
     *
     * @param user_id               用户id
     * @param device_id             设备唯一标识
     * @param movie_id              电影id
     * @param movie_season_id       电影季id
     * @param movie_season_index    电影季index
     * @param movie_season_series_id      系列id
     * @param movie_season_series_index    系列index
     * @param movie_url             在线播放地址
     * @param play_start_time       客户端开始播放时间
     * @param playLength            播放长度
     * @param play_time             播放进度
     * @param state                 播放状态
     * @param appVersionStr         app版本
     * @param friendLiveRoomId      好友直播房间ID
     * @param userType              用户类型
     */
    public static String playCloseFriendRecord(String user_id,
                                               String device_id, String movie_id, String movie_season_id,
                                               String movie_season_index, String movie_season_series_id, String movie_season_series_index,
                                               String movie_url, String play_start_time, String playLength,
                                               String play_time, String state, String appVersionStr,
                                               String friendLiveRoomId, String userType) {
        // Twelve fields must be non-empty. userType and friendLiveRoomId are not checked, so
        // either can be null in the content.
        if (user_id == null || "".equalsIgnoreCase(user_id) ||
                device_id == null || "".equalsIgnoreCase(device_id) ||
                movie_id == null || "".equalsIgnoreCase(movie_id) ||
                movie_season_id == null || "".equalsIgnoreCase(movie_season_id) ||
                movie_season_index == null || "".equalsIgnoreCase(movie_season_index) ||
                movie_season_series_id == null || "".equalsIgnoreCase(movie_season_series_id) ||
                movie_season_series_index == null || "".equalsIgnoreCase(movie_season_series_index) ||
                movie_url == null || "".equalsIgnoreCase(movie_url) ||
                play_start_time == null || "".equalsIgnoreCase(play_start_time) ||
                playLength == null || "".equalsIgnoreCase(playLength) ||
                play_time == null || "".equalsIgnoreCase(play_time) ||
                state == null || "".equalsIgnoreCase(state)) {
            return "";
        }

        Map<String, Object> contentMap = new HashMap<String, Object>();
        // The content has the same playback fields as the other record builders, plus
        // live_broadcast_id.
        contentMap.put("user_id", user_id);
        contentMap.put("movie_id", movie_id);
        contentMap.put("movie_season_id", movie_season_id);
        contentMap.put("movie_season_index", movie_season_index);
        contentMap.put("movie_season_series_id", movie_season_series_id);
        contentMap.put("movie_season_series_index", movie_season_series_index);
        contentMap.put("movie_url", movie_url);
        // The argument play_start_time is stored under the shorter key start_time, as in every
        // playback builder.
        contentMap.put("start_time", play_start_time);
        contentMap.put("play_length", playLength);
        contentMap.put("play_time", play_time);
        contentMap.put("state", state);
        contentMap.put("user_type", userType);
        // The room id uses the key live_broadcast_id, the same key playLiveBroadcastRecord uses
        // for its room.
        contentMap.put("live_broadcast_id", friendLiveRoomId);
        // watch_mode is computed now, when the message is built. A mode change after this call is
        // not reflected in the returned text.
        contentMap.put("watch_mode", getWatchMode());

        Map<String, Object> map = new HashMap<String, Object>();

        // The msg_type for playback in a friend's live room.
        map.put("msg_type", "play_live_bestie_record");
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("device_id", device_id);
        map.put("app_version", appVersionStr);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);
        return JSON.toJSONString(map);
    }

    /**
     * 播放网盘记录
     *
     * @param userId                 用户唯一标识
     * @param deviceId               设备唯一标识
     * @param movieId                电影id
     * @param movieSeasonId          电影季id
     * @param movie_season_index     电影季index
     * @param movie_season_series_id 系列id
     * @param movie_season_series_index 系列index
     * @param movie_url              在线播放地址
     * @param playStartTime          客户端开始播放时间
     * @param playLength             播放长度
     * @param play_time              播放进度
     * @param playState              播放状态
     * @param appVersionStr          app版本
     * @param userType               用户类别
     */
    public static String playCloudDiskRecord(String userId, String deviceId,
                                             String movieId, String movieSeasonId, String movie_season_index,
                                             String movie_season_series_id, String movie_season_series_index,
                                             String movie_url, String playStartTime, String playLength,
                                             String play_time, String playState, String appVersionStr,
                                             String userType) {
        // The same twelve required fields as playMovieRecord. userType is not checked here.
        if (userId == null || "".equalsIgnoreCase(userId) ||
                deviceId == null || "".equalsIgnoreCase(deviceId) ||
                movieId == null || "".equalsIgnoreCase(movieId) ||
                movieSeasonId == null || "".equalsIgnoreCase(movieSeasonId) ||
                movie_season_index == null || "".equalsIgnoreCase(movie_season_index) ||
                movie_season_series_id == null || "".equalsIgnoreCase(movie_season_series_id) ||
                movie_season_series_index == null || "".equalsIgnoreCase(movie_season_series_index) ||
                movie_url == null || "".equalsIgnoreCase(movie_url) ||
                playStartTime == null || "".equalsIgnoreCase(playStartTime) ||
                playLength == null || "".equalsIgnoreCase(playLength) ||
                play_time == null || "".equalsIgnoreCase(play_time) ||
                playState == null || "".equalsIgnoreCase(playState)) {
            return "";
        }
        Map<String, Object> contentMap = new HashMap<String, Object>();
        contentMap.put("user_id", userId);
        contentMap.put("movie_id", movieId);
        // movieSeasonId goes under movie_season_id, matching the snake_case keys of the other
        // builders.
        contentMap.put("movie_season_id", movieSeasonId);
        contentMap.put("movie_season_index", movie_season_index);
        contentMap.put("movie_season_series_id", movie_season_series_id);
        contentMap.put("movie_season_series_index", movie_season_series_index);
        contentMap.put("movie_url", movie_url);
        // The start time is written under start_time, and playLength under play_length on the next
        // line.
        contentMap.put("start_time", playStartTime);
        contentMap.put("play_length", playLength);
        contentMap.put("play_time", play_time);
        // playState is written under the generic key state.
        contentMap.put("state", playState);
        contentMap.put("user_type", userType);
        // Like the other record builders, this adds the current watch mode from getWatchMode.
        contentMap.put("watch_mode", getWatchMode());

        Map<String, Object> map = new HashMap<String, Object>();

        // The msg_type is the only thing that tells cloud-disk playback apart from a regular play
        // record with the same content keys.
        map.put("msg_type", "play_cloud_disk");
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("device_id", deviceId);
        map.put("app_version", appVersionStr);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);
        return JSON.toJSONString(map);
    }

    /**
     * 播放短剧记录
     *
     * @param user_id           用户id
     * @param device_id         设备唯一标识
     * @param parent_playlet_key  父短剧key
     * @param playlet_key         短剧key
     * @param movie_url         在线播放地址
     * @param play_start_time   客户端开始播放时间
     * @param playLength        播放长度
     * @param play_time         当前播放进度
     * @param state             播放状态
     * @param appVersionStr     app版本
     * @param userType          用户类别
     */
    public static String playCoolDramaRecord(String user_id, String device_id,
                                             String parent_playlet_key, String playlet_key,
                                             String movie_url, String play_start_time, String playLength,
                                             String play_time, String state, String appVersionStr,
                                             String userType) {
        // Nine fields must be non-empty. Short dramas are identified by the two playlet keys
        // instead of movie, season and series ids.
        if (user_id == null || "".equalsIgnoreCase(user_id) ||
                device_id == null || "".equalsIgnoreCase(device_id) ||
                parent_playlet_key == null || "".equalsIgnoreCase(parent_playlet_key) ||
                playlet_key == null || "".equalsIgnoreCase(playlet_key) ||
                movie_url == null || "".equalsIgnoreCase(movie_url) ||
                play_start_time == null || "".equalsIgnoreCase(play_start_time) ||
                playLength == null || "".equalsIgnoreCase(playLength) ||
                play_time == null || "".equalsIgnoreCase(play_time) ||
                state == null || "".equalsIgnoreCase(state)) {
            return "";
        }

        Map<String, Object> contentMap = new HashMap<String, Object>();
        contentMap.put("user_id", user_id);
        // The parent key and the episode key are sent side by side. The content has no movie_id.
        contentMap.put("parent_playlet_key", parent_playlet_key);
        contentMap.put("playlet_key", playlet_key);
        contentMap.put("movie_url", movie_url);
        // The start time is stored under start_time, like the movie playback records.
        contentMap.put("start_time", play_start_time);
        contentMap.put("play_length", playLength);
        contentMap.put("play_time", play_time);
        contentMap.put("state", state);
        contentMap.put("user_type", userType);
        // watch_mode is read at build time, as in the other playback builders.
        contentMap.put("watch_mode", getWatchMode());

        Map<String, Object> map = new HashMap<String, Object>();

        // The msg_type for short-drama playback.
        map.put("msg_type", "play_short_drama");
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("device_id", device_id);
        map.put("app_version", appVersionStr);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);
        return JSON.toJSONString(map);
    }

    /**
     * 播放免费影片记录
     *
     * @param userId              用户id
     * @param deviceId            设备唯一标识
     * @param movieId             电影id
     * @param movieSeasonId       电影季id
     * @param movie_season_index  电影季index
     * @param movie_season_series_id 系列id
     * @param movie_season_series_index 系列index
     * @param movie_url           在线播放地址
     * @param playStartTime       客户端开始播放时间
     * @param playLength          播放长度
     * @param play_time           播放进度
     * @param playState           播放状态
     * @param appVersionStr       app版本
     * @param userType            用户类别
     */
    public static String playGoodMovieRecord(String userId, String deviceId,
                                             String movieId, String movieSeasonId,
                                             String movie_season_index, String movie_season_series_id, String movie_season_series_index,
                                             String movie_url, String playStartTime, String playLength,
                                             String play_time, String playState, String appVersionStr,
                                             String userType) {
        // The same twelve required fields as playMovieRecord. userType can still be null.
        if (userId == null || "".equalsIgnoreCase(userId) ||
                deviceId == null || "".equalsIgnoreCase(deviceId) ||
                movieId == null || "".equalsIgnoreCase(movieId) ||
                movieSeasonId == null || "".equalsIgnoreCase(movieSeasonId) ||
                movie_season_index == null || "".equalsIgnoreCase(movie_season_index) ||
                movie_season_series_id == null || "".equalsIgnoreCase(movie_season_series_id) ||
                movie_season_series_index == null || "".equalsIgnoreCase(movie_season_series_index) ||
                movie_url == null || "".equalsIgnoreCase(movie_url) ||
                playStartTime == null || "".equalsIgnoreCase(playStartTime) ||
                playLength == null || "".equalsIgnoreCase(playLength) ||
                play_time == null || "".equalsIgnoreCase(play_time) ||
                playState == null || "".equalsIgnoreCase(playState)) {
            return "";
        }

        Map<String, Object> contentMap = new HashMap<String, Object>();
        contentMap.put("user_id", userId);
        // The content layout matches playMovieRecord key for key.
        contentMap.put("movie_id", movieId);
        contentMap.put("movie_season_id", movieSeasonId);
        contentMap.put("movie_season_index", movie_season_index);
        contentMap.put("movie_season_series_id", movie_season_series_id);
        contentMap.put("movie_season_series_index", movie_season_series_index);
        contentMap.put("movie_url", movie_url);
        contentMap.put("start_time", playStartTime);
        contentMap.put("play_length", playLength);
        contentMap.put("play_time", play_time);
        contentMap.put("state", playState);
        contentMap.put("user_type", userType);
        // watch_mode is computed at the moment of the call.
        contentMap.put("watch_mode", getWatchMode());

        Map<String, Object> map = new HashMap<String, Object>();

        // msg_type "play_free" is what marks this record apart from "play_record".
        map.put("msg_type", "play_free");
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("device_id", deviceId);
        map.put("app_version", appVersionStr);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);
        return JSON.toJSONString(map);
    }

    /**
     * 播放直播记录
     *
     * @param liveBroadcastId     直播房间id
     * @param userId              用户id
     * @param deviceId            设备唯一标识
     * @param movieId             电影id
     * @param movieSeasonId       电影季id
     * @param movie_season_index  电影季index
     * @param movie_season_series_id 系列id
     * @param movie_season_series_index 系列index
     * @param movie_url           播放地址
     * @param playStartTime       客户端开始播放时间
     * @param playLength          播放长度
     * @param play_time           播放进度
     * @param playState           播放状态
     * @param appVersionStr       app版本
     * @param userType            用户类别
     */
    public static String playLiveBroadcastRecord(String liveBroadcastId, String userId, String deviceId,
                                                 String movieId,
                                                 String movieSeasonId, String movie_season_index, String movie_season_series_id,
                                                 String movie_season_series_index, String movie_url, String playStartTime,
                                                 String playLength, String play_time, String playState, String appVersionStr,
                                                 String userType) {

        // This is the only playback builder whose required list includes userType.
        // liveBroadcastId, whose value goes into the content, is not checked.
        if (userId == null || "".equalsIgnoreCase(userId) ||
                deviceId == null || "".equalsIgnoreCase(deviceId) ||
                movieId == null || "".equalsIgnoreCase(movieId) ||
                movieSeasonId == null || "".equalsIgnoreCase(movieSeasonId) ||
                movie_season_index == null || "".equalsIgnoreCase(movie_season_index) ||
                movie_season_series_id == null || "".equalsIgnoreCase(movie_season_series_id) ||
                movie_season_series_index == null || "".equalsIgnoreCase(movie_season_series_index) ||
                movie_url == null || "".equalsIgnoreCase(movie_url) ||
                playStartTime == null || "".equalsIgnoreCase(playStartTime) ||
                playLength == null || "".equalsIgnoreCase(playLength) ||
                play_time == null || "".equalsIgnoreCase(play_time) ||
                userType == null || "".equalsIgnoreCase(userType) ||
                playState == null || "".equalsIgnoreCase(playState)) {
            return "";
        }

        Map<String, Object> contentMap = new HashMap<String, Object>();
        // The room id is the first content field, but HashMap order does not carry into the
        // output.
        contentMap.put("live_broadcast_id", liveBroadcastId);
        contentMap.put("user_id", userId);
        contentMap.put("movie_id", movieId);
        contentMap.put("movie_season_id", movieSeasonId);
        contentMap.put("movie_season_index", movie_season_index);
        contentMap.put("movie_season_series_id", movie_season_series_id);
        contentMap.put("movie_season_series_index", movie_season_series_index);
        contentMap.put("movie_url", movie_url);
        // The start time is stored under start_time.
        contentMap.put("start_time", playStartTime);
        contentMap.put("play_length", playLength);
        contentMap.put("play_time", play_time);
        contentMap.put("state", playState);
        contentMap.put("user_type", userType);
        // The watch mode is sampled now, so it reflects the mode when this record is built.
        contentMap.put("watch_mode", getWatchMode());

        Map<String, Object> map = new HashMap<String, Object>();

        // The msg_type for live-broadcast playback.
        map.put("msg_type", "play_live_broadcast_record");
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("device_id", deviceId);
        map.put("app_version", appVersionStr);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);
        return JSON.toJSONString(map);
    }

    /**
     * 播放记录
     *
     * @param userId                 用户id
     * @param deviceId               设备唯一标识
     * @param movieId                电影id
     * @param movie_season_id        电影季id
     * @param movie_season_index     电影季index
     * @param movie_season_series_id 系列id
     * @param movie_season_series_index 系列index
     * @param movie_url              在线播放地址
     * @param play_start_time        客户端开始播放时间
     * @param playLength             播放长度
     * @param play_time              播放进度
     * @param state                  播放状态
     * @param appVersionStr          app版本
     * @param user_type_str          用户类别
     */
    public static String playMovieRecord(String userId, String deviceId, String movieId,
                                         String movie_season_id, String movie_season_index,
                                         String movie_season_series_id, String movie_season_series_index,
                                         String movie_url, String play_start_time, String playLength,
                                         String play_time, String state, String appVersionStr,
                                         String user_type_str) {
        // Twelve required fields. user_type_str and appVersionStr are not checked.
        if (userId == null || "".equalsIgnoreCase(userId) ||
                deviceId == null || "".equalsIgnoreCase(deviceId) ||
                movieId == null || "".equalsIgnoreCase(movieId) ||
                movie_season_id == null || "".equalsIgnoreCase(movie_season_id) ||
                movie_season_index == null || "".equalsIgnoreCase(movie_season_index) ||
                movie_season_series_id == null || "".equalsIgnoreCase(movie_season_series_id) ||
                movie_season_series_index == null || "".equalsIgnoreCase(movie_season_series_index) ||
                movie_url == null || "".equalsIgnoreCase(movie_url) ||
                play_start_time == null || "".equalsIgnoreCase(play_start_time) ||
                playLength == null || "".equalsIgnoreCase(playLength) ||
                play_time == null || "".equalsIgnoreCase(play_time) ||
                state == null || "".equalsIgnoreCase(state)) {
            return "";
        }

        Map<String, Object> contentMap = new HashMap<String, Object>();
        contentMap.put("user_id", userId);
        contentMap.put("movie_id", movieId);
        contentMap.put("movie_season_id", movie_season_id);
        contentMap.put("movie_season_index", movie_season_index);
        contentMap.put("movie_season_series_id", movie_season_series_id);
        contentMap.put("movie_season_series_index", movie_season_series_index);
        contentMap.put("movie_url", movie_url);
        // The start time is stored under the key start_time.
        contentMap.put("start_time", play_start_time);
        contentMap.put("play_length", playLength);
        contentMap.put("play_time", play_time);
        contentMap.put("state", state);
        // The argument user_type_str fills the same user_type key the other builders use.
        contentMap.put("user_type", user_type_str);
        // watch_mode comes from getWatchMode at build time.
        contentMap.put("watch_mode", getWatchMode());

        Map<String, Object> map = new HashMap<String, Object>();

        // The base playback msg_type. Other playback kinds reuse these content keys under
        // different msg_type values.
        map.put("msg_type", "play_record");
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("device_id", deviceId);
        map.put("app_version", appVersionStr);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);
        return JSON.toJSONString(map);
    }

    /**
     * 点对点消息回执（对收的消息已读）
     *
     * @param receive_message_user_id 接收消息用户ID
     * @param deviceId                设备唯一标识
     * @param send_message_user_id    发送消息用户ID
     * @param appVersionStr           app版本
     */
    public static String pointToPointMessageReadReceipt(String receive_message_user_id, String deviceId,
                                                        String send_message_user_id, String appVersionStr) {

        // The receiver, device and sender ids are all required. This receipt has the most required
        // fields of the receipt builders.
        if (receive_message_user_id == null || "".equalsIgnoreCase(receive_message_user_id) ||
                deviceId == null || "".equalsIgnoreCase(deviceId) ||
                send_message_user_id == null || "".equalsIgnoreCase(send_message_user_id)) {
            return "";
        }

        Map<String, Object> contentMap = new HashMap<String, Object>();
        contentMap.put("receive_message_user_id", receive_message_user_id);
        // Only this receipt carries the sender's id, so it can refer to one conversation.
        contentMap.put("send_message_user_id", send_message_user_id);

        Map<String, Object> map = new HashMap<String, Object>();

        // Its msg_type has no kind prefix, unlike the comment, customer, like and system receipts.
        map.put("msg_type", "message_read_receipt");
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("device_id", deviceId);
        map.put("app_version", appVersionStr);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);
        return JSON.toJSONString(map);
    }

    /**
     * 扫码登录
     *
     * @param user_id    用户ID
     * @param deviceId   设备唯一标识
     * @param userInfo   登录用户信息
     * @param appVersionStr          app版本
     */
    public static String scanQRLogin(String user_id, String deviceId, Object userInfo, String appVersionStr) {
        // There is no argument check, so this always returns JSON, even when every argument is
        // null.
        Map<String, Object> contentMap = new HashMap<String, Object>();
        contentMap.put("user_id", user_id);
        // deviceId appears twice: in the content here and again as the envelope device_id.
        contentMap.put("device_id", deviceId);
        // userInfo is typed Object and is handed to fastjson as it is. How it serializes depends
        // on its runtime type.
        contentMap.put("user_info", userInfo);

        Map<String, Object> map = new HashMap<String, Object>();

        // The msg_type for a scan login.
        map.put("msg_type", "scan_login");
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("device_id", deviceId);
        map.put("app_version", appVersionStr);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);
        return JSON.toJSONString(map);
    }

    /**
     * 我的投屏设备
     *
     * @param user_id         用户id
     * @param device_id       电视设备唯一标识
     * @param device_name     设备名
     * @param phone_device_id app端设备唯一标识
     * @param appVersionStr   app版本
     */
    public static String showMyScreenDevices(String user_id, String device_id,
                                             String device_name, String phone_device_id, String appVersionStr) {
        // The user, TV device, device name and phone device id must all be non-empty.
        // appVersionStr is not checked.
        if (user_id == null || "".equalsIgnoreCase(user_id) ||
                device_id == null || "".equalsIgnoreCase(device_id) ||
                device_name == null || "".equals(device_name) ||
                phone_device_id == null || "".equals(phone_device_id)) {
            return "";
        }
        Map<String, Object> contentMap = new HashMap<String, Object>();
        // Like goScreenDeviceSuccess, device_id here is the TV and phone_device_id is the handset.
        contentMap.put("device_id", device_id);
        contentMap.put("device_name", device_name);
        contentMap.put("phone_device_id", phone_device_id);
        contentMap.put("user_id", user_id);

        Map<String, Object> map = new HashMap<String, Object>();

        // The msg_type for the user's list of casting devices.
        map.put("msg_type", "my_screen_device");
        map.put("timestamp", System.currentTimeMillis() + "");
        // The envelope device_id is the TV device, the same as in goScreenDeviceSuccess.
        map.put("device_id", device_id);
        map.put("app_version", appVersionStr);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);
        return JSON.toJSONString(map);
    }

    /**
     * 投屏播放
     *
     * @param user_id                   用户id
     * @param device_id                 电视设备唯一标识
     * @param device_name               设备名字
     * @param movie_id                  电影id
     * @param movie_season_id           电影季id
     * @param movie_season_index        电影季index
     * @param movie_season_series_id    系列id
     * @param movie_season_series_index 系列index
     * @param playLength                视频总时长
     * @param appVersionStr             app版本
     * @param phone_device_id           手机设备id
     */
    public static String startTvScreen(String user_id, String device_id, String device_name,
                                       String movie_id, String movie_season_id,
                                       String movie_season_index, String movie_season_series_id, String movie_season_series_index,
                                       String playLength,
                                       String appVersionStr, String phone_device_id) {

        // This builder checks no arguments, unlike goScreenDeviceSuccess with similar inputs, so
        // it always returns JSON.
        Map<String, Object> contentMap = new HashMap<String, Object>();
        contentMap.put("user_id", user_id);
        contentMap.put("movie_id", movie_id);
        contentMap.put("movie_season_id", movie_season_id);
        contentMap.put("movie_season_index", movie_season_index);
        contentMap.put("movie_season_series_id", movie_season_series_id);
        contentMap.put("movie_season_series_index", movie_season_series_index);
        // Content device_id and device_name describe the TV that will play. phone_device_id is not
        // in the content.
        contentMap.put("device_id", device_id);
        contentMap.put("device_name", device_name);
        contentMap.put("play_length", playLength);

        Map<String, Object> map = new HashMap<String, Object>();

        // The msg_type that starts playback on the TV.
        map.put("msg_type", "start_tv_screen");
        map.put("timestamp", System.currentTimeMillis() + "");
        // Here the envelope device_id is the phone's id, while the content holds the TV's id.
        // goScreenDeviceSuccess does the reverse.
        map.put("device_id", phone_device_id);
        map.put("app_version", appVersionStr);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);
        return JSON.toJSONString(map);
    }

    /**
     * 系统消息回执（对收的消息已读）
     *
     * @param receive_message_user_id 接收消息用户ID
     * @param deviceId                设备唯一标识
     * @param appVersionStr           app版本
     */
    public static String systemMessageReadReceipt(String receive_message_user_id, String deviceId,
                                                  String appVersionStr) {

        // Receiver id and device id must be non-empty.
        if (receive_message_user_id == null || "".equalsIgnoreCase(receive_message_user_id) ||
                deviceId == null || "".equalsIgnoreCase(deviceId)) {
            return "";
        }

        Map<String, Object> contentMap = new HashMap<String, Object>();
        // As with the other receipts, the receiver id is the only content field.
        contentMap.put("receive_message_user_id", receive_message_user_id);

        Map<String, Object> map = new HashMap<String, Object>();

        // The msg_type is what marks this as a system receipt.
        map.put("msg_type", "system_message_read_receipt");
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("device_id", deviceId);
        map.put("app_version", appVersionStr);
        map.put("app_type", Version.getAppType());
        map.put("content", contentMap);
        return JSON.toJSONString(map);
    }


}
